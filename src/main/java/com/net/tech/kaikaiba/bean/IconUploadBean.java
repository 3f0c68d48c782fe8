/*
 * Carries the paths returned after an icon upload: data holds a source path and a small-image
 * path.
 */
package com.net.tech.kaikaiba.bean;

/**
 *  Json Bean 层  用，用于用户修改图标  图标上传后返回图片路径
 */
public class IconUploadBean extends BaseBean
{
    private UploadFile data;

    public UploadFile getData()
    {
        return data;
    }

    public class UploadFile
    {
        private String sourceFilePath;
        private String smallImageFilePath;

        /**
         * Both paths are returned exactly as stored, without the FILE_PREFIX step the other beans
         * apply.
         */
        public String getSmallImageFilePath()
        {
            return smallImageFilePath;
        }

        public String getSourceFilePath()
        {
            return sourceFilePath;
        }
    }
}
