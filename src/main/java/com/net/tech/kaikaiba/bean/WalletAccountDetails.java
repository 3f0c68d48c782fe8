/*
 * Models a wallet snapshot as a BaseBean whose data is one AccountDetails. AccountDetails holds
 * the balance, the coin and praise counts, and the totals as strings. It nests a DetailsInfo with
 * income and spending figures split into balance, coin and praise parts, plus a total for each
 * direction. Each level is a non-static inner class reached through the getter of the level above,
 * so a caller walks getData() and then getAccountInOut(), checking each result for null.
 */
package com.net.tech.kaikaiba.bean;

public class WalletAccountDetails extends BaseBean {
    private AccountDetails data;

    public AccountDetails getData() {
        return data;
    }

    /**
     * Every amount is a string; any sum must parse each value first, and an unset field stays null
     * rather than zero.
     */
    public class AccountDetails {
        // 会员ID
        private String smileID;
        // 余额
        private String balance;
        // 笑币
        private String smileCoins;
        // 总赞同数
        private String totalPraiseNum;
        // 可用赞同数
        private String availablePraiseNum;
        // 总交易额
        private String totalAccount;
        // 创建时间
        private String createDate;
        // 更新时间
        private String updateDate;
        /**
         * Breakdown of income and spending; it is null when not filled, so check it before reading
         * its fields.
         */
        private DetailsInfo accountInOut;

        public String getSmileID() {
            return smileID;
        }

        public String getBalance() {
            return balance;
        }

        public String getSmileCoins() {
            return smileCoins;
        }

        public String getTotalPraiseNum() {
            return totalPraiseNum;
        }

        public String getAvailablePraiseNum() {
            return availablePraiseNum;
        }

        public String getTotalAccount() {
            return totalAccount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public DetailsInfo getAccountInOut() {
            return accountInOut;
        }

        /**
         * The per-kind fields and the totals are stored separately. Nothing here checks that
         * totalAccountIn equals the sum of the income parts, or that totalAccountOut equals the
         * sum of the spending parts.
         */
        public class DetailsInfo {
            // 总收入
            private String totalAccountIn;
            // 余额收入
            private String balanceIn;
            // 笑币收入
            private String smileCoinsIn;
            // 赞同收入
            private String praiseIn;
            // 总支出
            private String totalAccountOut;
            // 余额支出
            private String balanceOut;
            // 笑币支出
            private String smileCoinsOut;
            // 赞同支出
            private String praiseOut;

            public String getTotalAccountIn() {
                return totalAccountIn;
            }

            public String getBalanceIn() {
                return balanceIn;
            }

            public String getSmileCoinsIn() {
                return smileCoinsIn;
            }

            public String getPraiseIn() {
                return praiseIn;
            }

            public String getTotalAccountOut() {
                return totalAccountOut;
            }

            public String getBalanceOut() {
                return balanceOut;
            }

            public String getSmileCoinsOut() {
                return smileCoinsOut;
            }

            public String getPraiseOut() {
                return praiseOut;
            }
        }
    }
}
