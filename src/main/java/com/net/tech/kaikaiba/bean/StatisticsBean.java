/*
 * Carries wallet income and spending totals as a BaseBean whose data is a Statistics object with
 * four read-only string amounts.
 */
package com.net.tech.kaikaiba.bean;

/**
 * 我的钱包收支统计
 *
 */
public class StatisticsBean extends BaseBean {
    private Statistics data;

    public Statistics getData() {
        return data;
    }

    /**
     * Amounts are strings, so any sum or comparison needs parsing first; data and each field stay
     * null until filled.
     */
    public class Statistics {
        // 余额收入
        private String balanceIn;
        // 余额支出
        private String balanceOut;
        // 笑币收入
        private String smileCoinsIn;
        // 笑币支出
        private String smileCoinsOut;

        public String getBalanceIn() {
            return balanceIn;
        }

        public String getBalanceOut() {
            return balanceOut;
        }

        public String getSmileCoinsIn() {
            return smileCoinsIn;
        }

        public String getSmileCoinsOut() {
            return smileCoinsOut;
        }
    }
}
