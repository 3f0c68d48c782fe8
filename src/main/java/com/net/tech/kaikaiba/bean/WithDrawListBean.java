/*
 * Holds a page of withdrawal orders: the data of WithDrawListBean is a WithDrawList with paging
 * and sort fields and a list of WithDraw records. Both nested levels are non-static inner classes
 * and Serializable, so serializing a record also writes the page and the outer bean it belongs to.
 * Values are strings read through getters, and failureDescr is the only field with a setter.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 查询提现订单
 *
 */
public class WithDrawListBean extends BaseBean implements Serializable {

    /**
     * A fixed serialVersionUID pins this class's stream identity, so recompiling alone does not
     * stop stored instances from being read. The nested classes declare none and get computed
     * values.
     */
    private static final long serialVersionUID = 1L;
    private WithDrawList data;

    public WithDrawList getData() {
        return data;
    }

    public class WithDrawList implements Serializable {

        /**
         * Paging values are text, so a caller must parse pageNumber, pageCount and totalCount
         * before comparing them; compared as text, "10" sorts before "9".
         */
        private String pageNumber;
        private String pageSize;
        private String totalCount;
        private String pageCount;
        private String property;
        private String keyword;
        private String orderBy;
        private String orderType;
        /**
         * Null until filled; the getter hands out the stored list itself, so changes made through
         * it show up here.
         */
        private List<WithDraw> list;

        public String getPageNumber() {
            return pageNumber;
        }

        public String getPageSize() {
            return pageSize;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public String getPageCount() {
            return pageCount;
        }

        public String getProperty() {
            return property;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getOrderBy() {
            return orderBy;
        }

        public String getOrderType() {
            return orderType;
        }

        public List<WithDraw> getList() {
            return list;
        }

        /**
         * Same fields as WithDrawApply plus failureDescr; the amount is text and must be parsed
         * before arithmetic.
         */
        public class WithDraw implements Serializable {
            // 会员ID
            private String smileID;
            // 订单号
            private String orderNo;
            // 批次号
            private String batchNo;
            // 支付账号
            private String alipayAccount;
            // 支付姓名
            private String alipayName;
            // 提现金额
            private String amount;
            // 订单状态
            private String orderStatus;
            // 创建时间
            private String createDate;
            // 备注
            private String descr;
            // 失败描述
            private String failureDescr;

            public String getFailureDescr() {
                return failureDescr;
            }

            /**
             * The only setter in this file, so failureDescr can be replaced after loading while
             * the other fields cannot be changed through this class.
             */
            public void setFailureDescr(String failureDescr) {
                this.failureDescr = failureDescr;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getBatchNo() {
                return batchNo;
            }

            public String getAlipayAccount() {
                return alipayAccount;
            }

            public String getAlipayName() {
                return alipayName;
            }

            public String getAmount() {
                return amount;
            }

            public String getSmileID() {
                return smileID;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getDescr() {
                return descr;
            }

        }

    }


}
