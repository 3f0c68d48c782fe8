/*
 * Returns the paths produced by a file upload: data is a list of UploadFile entries, each giving a
 * compressed and an original photo path.
 */
package com.net.tech.kaikaiba.bean;

import java.util.List;

/**
 * 文件上传 返回实体类
 *
 */

public class UploadFileBean extends BaseBean {
    private List<UploadFile> data;

    public List<UploadFile> getData() {
        return data;
    }

    /**
     * Paths are returned as stored, with no prefix added.
     */
    public class UploadFile {
        // 压缩文件路径
        private String smallPhotoPath;
        // 原始文件路径
        private String sourcePhotoPath;

        public String getSmallPhotoPath() {
            return smallPhotoPath;
        }

        public String getSourcePhotoPath() {
            return sourcePhotoPath;
        }
    }
}
