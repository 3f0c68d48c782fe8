/*
 * Holds the full, unpaged list of rank definitions as a BaseBean whose data is a list of Rank
 * objects. Each Rank exposes its name, experience value, exchange limits and withdrawal bounds as
 * strings through getters, with no setters.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 不分页，获取全部
 *
 */
public class SystemRankBean extends BaseBean {
    private List<Rank> data;

    public List<Rank> getData() {
        return data;
    }

    /**
     * Limits and bounds are text, so a caller checking an amount against withdrawMinValue and
     * withdrawMaxValue must parse both first. Because Rank is an inner class, each Rank keeps a
     * reference to its SystemRankBean.
     */
    public class Rank implements Serializable {
        // 等级ID
        private String rankID;
        // 等级名称
        private String rankName;
        // 经验值
        private String experValue;
        // 提成赞同数
        private String exchangePraiseLimit;
        // 提成笑币数
        private String exchangeSmileCoinsLimit;
        // 提现最小金额
        private String withdrawMinValue;
        // 提现最大金额
        private String withdrawMaxValue;
        // 是否默认
        private String isDefault;

        public String getRankID() {
            return rankID;
        }

        public String getRankName() {
            return rankName;
        }

        public String getExperValue() {
            return experValue;
        }

        public String getExchangePraiseLimit() {
            return exchangePraiseLimit;
        }

        public String getExchangeSmileCoinsLimit() {
            return exchangeSmileCoinsLimit;
        }

        public String getWithdrawMinValue() {
            return withdrawMinValue;
        }

        public String getWithdrawMaxValue() {
            return withdrawMaxValue;
        }

        public String getIsDefault() {
            return isDefault;
        }
    }
}
