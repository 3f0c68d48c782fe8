/*
 * Holds one page of paid posts: paging and sort fields sit beside a list of post records, and each
 * post carries a list of image records. The three levels are nested non-static inner classes, so
 * each post and image object keeps a reference to the object that encloses it. Nearly every value
 * is kept as a String and read through getters; the only writers shown are the setters for the
 * praise and favourite flags. The image and avatar getters turn stored paths into URLs by
 * prepending HttpUtil.FILE_PREFIX, and the image height getter scales to screen width using
 * HttpUtilNew.VIEW_MARGIN.
 */
package com.net.tech.kaikaiba.bean;

import com.net.tech.kaikaiba.http.HttpUtilNew;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

/**
 * 付费贴JavaBean
 *
 */
public class ShowtimePaymentsBean implements Serializable {
    /**
     * Paging and sort values are stored as text, so a caller must parse them before any
     * arithmetic; an unset field stays null.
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
     * May be null when nothing has filled it; the getter returns the stored reference, so changes
     * made through it are visible in this bean.
     */
    private List<ShowtimePayments> list;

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

    public List<ShowtimePayments> getList() {
        return list;
    }

    /**
     * Non-static inner class: an instance can only be created through an enclosing
     * ShowtimePaymentsBean and keeps a reference to it, which Java serialization writes out along
     * with the post.
     */
    public class ShowtimePayments implements Serializable {
        // 显示贴ID
        private String showID;
        // 显示贴内容
        private String content;
        /**
         * Despite the name, this holds ShowtimePaymentsFileInfo objects, not URL strings.
         */
        private List<ShowtimePaymentsFileInfo> pictureUrl;
        // 地理位置
        private String location;
        // 经度
        private String longitude;
        // 纬度
        private String latitude;
        // 访问权限
        private String visitRight;
        // 查看次数
        private String viewCount;
        // 赞同次数
        private String goodCount;
        // 不赞同次数
        private String badCount;
        // 分享次数
        private String shareCount;
        // 转贴次数
        private String resendCount;
        // 评论次数
        private String commentsCount;
        // 创建者
        private String createdBy;
        // 创建时间
        private String createdDate;
        // 发布者昵称
        private String nickname;
        // 头像Url
        private String smallPhotoUrl;
        // 是否赞过
        private String isPraise;
        // 是否收藏
        private String isFavorite;
        // 是否付费贴
        private String isCharge;
        // 笑币数
        private String chargeAmount;
        // 解锁人数
        private String chargeCount;
        // 付费贴解锁时长
        private String chargeUnit;
        // 是否已支付
        private String isPay;
        // 是否已到期
        private String isExpire;
        // 付费贴到期时间
        private String expireDate;
        // 显示时间描述
        private String createdDateDescr;

        public String getShowID() {
            return showID;
        }

        public String getContent() {
            return content;
        }

        public List<ShowtimePaymentsFileInfo> getPictureUrl() {
            return pictureUrl;
        }

        public String getLocation() {
            return location;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getVisitRight() {
            return visitRight;
        }

        public String getViewCount() {
            return viewCount;
        }

        public String getGoodCount() {
            return goodCount;
        }

        public String getBadCount() {
            return badCount;
        }

        public String getShareCount() {
            return shareCount;
        }

        public String getResendCount() {
            return resendCount;
        }

        public String getCommentsCount() {
            return commentsCount;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * A null value or one already starting with "http:" or "https:" is returned unchanged.
         * Any other value gets the image host prepended.
         */
        public String getSmallPhotoUrl() {
            return smallPhotoUrl == null || smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:") ? smallPhotoUrl : HttpUtil.FILE_PREFIX + smallPhotoUrl;
        }

        public String getIsPraise() {
            return isPraise;
        }

        public String getIsFavorite() {
            return isFavorite;
        }

        public String getIsCharge() {
            return isCharge;
        }

        public String getChargeAmount() {
            return chargeAmount;
        }

        public String getChargeCount() {
            return chargeCount;
        }

        public String getChargeUnit() {
            return chargeUnit;
        }

        public String getIsPay() {
            return isPay;
        }

        public String getIsExpire() {
            return isExpire;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public String getCreatedDateDescr() {
            return createdDateDescr;
        }

        /**
         * Only isPraise and isFavorite have setters, so these two flags can be updated on a loaded
         * post without rebuilding it.
         */
        public void setIsPraise(String isPraise) {
            this.isPraise = isPraise;
        }

        public void setIsFavorite(String isFavorite) {
            this.isFavorite = isFavorite;
        }

        /**
         * Nested inside ShowtimePayments, so each image object keeps a reference to its post,
         * which in turn references the page bean.
         */
        public class ShowtimePaymentsFileInfo implements Serializable {
            // 附件ID(大图的附件ID)
            private String fileID;
            // 大图地址
            private String sourceFilePath;
            // 缩略图地址
            private String thumbnailImagePath;
            // 图片分辨率。宽
            private int width;
            // 图片分辨率。高
            private int height;

            public String getFileID() {
                return fileID;
            }

            public String getSourceFilePath() {
                // Unlike getSmallPhotoUrl, no check is made here: the prefix is joined to whatever
                // is stored, and a null path yields the prefix followed by the text "null".
                return HttpUtil.FILE_PREFIX + sourceFilePath;
            }

            public String getThumbnailImagePath() {
                // Same joining rule as getSourceFilePath, applied to the thumbnail path.
                return HttpUtil.FILE_PREFIX + thumbnailImagePath;
            }

            public int getWidth() {
                return width;
            }

            /**
             * Scales the stored aspect ratio to the drawable width screenWidth − VIEW_MARGIN. With
             * height 600 and width 400 the ratio is 1.5, so the result is 1.5 × (screenWidth −
             * VIEW_MARGIN), truncated toward zero by the int cast. The float cast keeps height /
             * width from being integer division, which would give 1 here. A width of 0 makes the
             * quotient infinite or NaN, and the cast turns that into an int extreme or 0.
             */
            public int getHeight(int screenWidth) {
                return (int) ((float) height / width * (screenWidth - HttpUtilNew.VIEW_MARGIN));
            }
        }
    }
}
