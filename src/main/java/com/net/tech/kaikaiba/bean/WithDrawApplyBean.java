/*
 * Represents the reply to a withdrawal request as a BaseBean whose data is one WithDrawApply
 * record. The record gives the order and batch numbers, the payout account and name, the amount,
 * the order status, the creation date and a remark, all as strings read through getters.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;

/**
 * 提现申请响应成功
 *
 */
public class WithDrawApplyBean extends BaseBean implements Serializable {
    private WithDrawApply data;

    public WithDrawApply getData() {
        return data;
    }

    /**
     * The amount stays text, so display or arithmetic code must parse it, and no value is checked
     * here. As an inner class, it keeps a reference to its WithDrawApplyBean, which is also
     * Serializable.
     */
    public class WithDrawApply implements Serializable {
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

        public String getAlipayName() {
            return alipayName;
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
