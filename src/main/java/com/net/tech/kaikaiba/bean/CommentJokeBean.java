/*
 * Carries one comment on a joke together with that joke: text, type, picture, sound and video
 * lists, author name, photo and rank, location strings, and counters and flags, all held as
 * strings except the media lists. Most fields have no setter, so outside code can fill them only
 * through reflection or Java deserialization. The setters that exist cover gender, most counters,
 * and the praise, favorite, favorite-member and love flags. getSmallPhotoUrl and the nested
 * CommentJokeFileInfo turn stored paths into full addresses by putting HttpUtil.FILE_PREFIX in
 * front, and CommentJokeFileInfo also scales its stored size to a given width.
 */
package com.net.tech.kaikaiba.bean;

import com.net.tech.kaikaiba.http.HttpUtilNew;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

public class CommentJokeBean implements Serializable
{
    private String commentID;
    private String jokeID;
    private String commentContent;
    private String commentDate;
    private String jokeType;
    private String content;
    private List<FileInfo> pictureUrl;
    private List<FileInfo> soundUrl;
    private List<FileInfo> videoUrl;
    private String createdBy;
    private String nickname;
    private String smallPhotoUrl;
    private String rankID;
    private String commentsCount;
    private String goodCount;
    private String badCount;
    private String isPraise;
    private String isFavorite;
    private String shareCount;
    private String viewCount;
    /**
     * Starts at "0" rather than null, so an object made by the constructor reports "0" favorites
     * until setFavoriteCount or a mapper writes another value.
     */
    private String favoriteCount = "0";
    private String gender;
    private String province;
    private String city;
    private String area;
    private String address;
    private String longitude;
    private String isFavoriteMember;
    private String loveCount;
    private String isLove;

    public String getLoveCount()
    {
        return loveCount;
    }

    public void setLoveCount(String loveCount)
    {
        this.loveCount = loveCount;
    }

    public String getIsLove()
    {
        return isLove;
    }

    public void setIsLove(String isLove)
    {
        this.isLove = isLove;
    }

    public String getGender()
    {
        return gender;
    }

    public void setGender(String gender)
    {
        this.gender = gender;
    }

    public String getProvince()
    {
        return province;
    }

    public String getCity()
    {
        return city;
    }

    public String getArea()
    {
        return area;
    }

    public String getAddress()
    {
        return address;
    }

    public void setIsFavoriteMember(String isFavoriteMember)
    {
        this.isFavoriteMember = isFavoriteMember;
    }

    public String getIsFavoriteMember()
    {
        return isFavoriteMember;
    }

    public void setGoodCount(String goodCount)
    {
        this.goodCount = goodCount;
    }

    public void setBadCount(String badCount)
    {
        this.badCount = badCount;
    }

    public void setCommentsCount(String commentsCount)
    {
        this.commentsCount = commentsCount;
    }

    public String getShareCount()
    {
        return shareCount;
    }

    public void setShareCount(String shareCount)
    {
        this.shareCount = shareCount;
    }

    public String getViewCount()
    {
        return viewCount;
    }

    public String getFavoriteCount()
    {
        return favoriteCount;
    }

    public void setFavoriteCount(String favoriteCount)
    {
        this.favoriteCount = favoriteCount;
    }

    public void setIsPraise(String isPraise)
    {
        this.isPraise = isPraise;
    }

    public void setIsFavorite(String isFavorite)
    {
        this.isFavorite = isFavorite;
    }

    public String getGoodCount()
    {
        return goodCount;
    }

    public String getBadCount()
    {
        return badCount;
    }

    public String getCommentsCount()
    {
        return commentsCount;
    }

    public String getRankID()
    {
        return rankID;
    }

    public String getIsPraise()
    {
        return isPraise;
    }

    public String getIsFavorite()
    {
        return isFavorite;
    }

    public String getCommentID()
    {
        return commentID;
    }

    public String getJokeID()
    {
        return jokeID;
    }

    public String getCommentContent()
    {
        return commentContent;
    }

    public String getCommentDate()
    {
        return commentDate;
    }

    public String getJokeType()
    {
        return jokeType;
    }

    public String getContent()
    {
        return content;
    }

    public List<FileInfo> getPictureUrl()
    {
        return pictureUrl;
    }

    public List<FileInfo> getSoundUrl()
    {
        return soundUrl;
    }

    public List<FileInfo> getVideoUrl()
    {
        return videoUrl;
    }

    public String getCreatedBy()
    {
        return createdBy;
    }

    public String getNickname()
    {
        return nickname;
    }

    /**
     * Returns smallPhotoUrl unchanged when it begins with "http:" or "https:". Any other value is taken as a
     * path and put after the image host prefix, e.g. "/a/b.jpg" becomes the host followed by
     * "/a/b.jpg".
     */
    public String getSmallPhotoUrl()
    {
        if (smallPhotoUrl == null || smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:"))
        {
            return smallPhotoUrl;
        } else
        {
            return HttpUtil.FILE_PREFIX + smallPhotoUrl;
        }
    }

    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing CommentJokeBean
     * and cannot be created without one; the outer class's media lists are typed with the
     * top-level FileInfo, not this class.
     */
    public class CommentJokeFileInfo implements Serializable
    {
        private String fileID;
        private String sourceFilePath;
        private String thumbnailImagePath;
        private int width;
        private int height;

        public String getFileID()
        {
            return fileID;
        }

        /**
         * Prefixes without any check, unlike FileInfo: a null path yields FILE_PREFIX followed by
         * the text "null", and a value already starting with "http:" gets the prefix too.
         */
        public String getSourceFilePath()
        {
            return HttpUtil.FILE_PREFIX + sourceFilePath;
        }

        public String getThumbnailImagePath()
        {
            return HttpUtil.FILE_PREFIX + thumbnailImagePath;
        }

        public int getWidth()
        {
            return width;
        }

        /**
         * Returns the height the file takes when drawn at width wid less HttpUtilNew.VIEW_MARGIN,
         * keeping the stored aspect ratio. Example: height 600, width 800, and wid minus the
         * margin equal to 401 give 0.75 × 401 = 300.75, which the cast truncates to 300. A stored
         * width of 0 makes the ratio non-finite, and the float-to-int cast then yields 0 for NaN
         * or an int limit for an infinity.
         */
        public int getHeight(int wid)
        {
            return (int) (((float) height / width) * (wid - HttpUtilNew.VIEW_MARGIN));
        }
    }
}
