/*
 * Describes the version returned by an update check as a BaseBean whose data is one VersionBean.
 * All fields are strings read through getters, including the version code, the minimum version,
 * and the upgrade type and URL.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;

/**
 * 检查是否有更新实体类
 *
 */
public class VersionCheckBean extends BaseBean {
    private VersionBean data;

    public VersionBean getData() {
        return data;
    }

    /**
     * versionCode and minVersion are strings; if they hold numbers, comparing them as text puts
     * "10" before "9", so parse them first. As a non-static inner class, it keeps a reference to
     * its VersionCheckBean.
     */
    public class VersionBean implements Serializable {
        // 版本ID
        private String versionCode;
        // 版本名称
        private String version;
        // 版本OS
        private String versionOS;
        // 版本描述
        private String descr;
        // 升级方式
        private String upgradeType;
        // 升级url
        private String upgradeUrl;
        // 最小版本
        private String minVersion;
        // 记录状态
        private String status;
        // 创建时间
        private String createDate;

        public String getVersion() {
            return version;
        }

        public String getVersionOS() {
            return versionOS;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getDescr() {
            return descr;
        }

        public String getUpgradeType() {
            return upgradeType;
        }

        public String getUpgradeUrl() {
            return upgradeUrl;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String getStatus() {
            return status;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
