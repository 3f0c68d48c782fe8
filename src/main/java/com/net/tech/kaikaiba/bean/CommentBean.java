/*
 * Holds one comment on a joke, with its IDs, text, date, author nickname and photo, and media.
 * Pictures come as a list of CommentFileInfo, while sound and video are single strings returned
 * unchanged. Photo and picture paths become full addresses by prefixing HttpUtil.FILE_PREFIX,
 * unless they are null or already begin with "http:" or "https:".
 */
package com.net.tech.kaikaiba.bean;

import com.net.tech.kaikaiba.http.HttpUtilNew;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

/**
 * Does not implement Serializable itself, although its nested CommentFileInfo does.
 */
public class CommentBean {

	private String commentID;
	private String content;
	private String jokeID;
	private String commentDate;
	private List<CommentFileInfo> pictureUrl;
	private String soundUrl;
	private String videoUrl;
	private String createdBy; 
	private String nickname;
	private String smallPhotoUrl;
	private String smileID;
	
	public String getNickname() {
		return nickname;
	}
	public String getSmallPhotoUrl() {
		// A null value and values starting with "http:" or "https:" pass through; others get the
		// image host prefixed.
		return smallPhotoUrl == null || smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:")?smallPhotoUrl:HttpUtil.FILE_PREFIX + smallPhotoUrl;
	}
	public String getCommentDate() {
		return commentDate;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public String getCommentID() {
		return commentID;
	}
	public String getContent() {
		return content;
	}
	public String getJokeID() {
		return jokeID;
	}
	public List<CommentFileInfo> getPictureUrl() {
		return pictureUrl;
	}
	public String getSmileID() {
		return smileID;
	}
	public String getSoundUrl() {
		return soundUrl;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	
	/**
	 * Static nested class, so instances hold no reference to a CommentBean and can be created on
	 * their own.
	 */
	public static class CommentFileInfo implements Serializable{
		private String fileID;
		private String sourceFilePath;
		private String thumbnailImagePath;
		private int width;
		private int height;
		
		public String getFileID() {
			return fileID;
		}
		public String getSourceFilePath() {
			// Returns the value unchanged when it is null or starts with "http:" or "https:" and
			// prefixes the image host otherwise.
			return sourceFilePath == null || sourceFilePath.startsWith("http:") || sourceFilePath.startsWith("https:")?sourceFilePath:HttpUtil.FILE_PREFIX + sourceFilePath;
		}
		/**
		 * Follows the same rule as getSourceFilePath. "/t.jpg" becomes HttpUtil.FILE_PREFIX +
		 * "/t.jpg", while null and values beginning "https:" come back unchanged.
		 */
		public String getThumbnailImagePath() {
			return thumbnailImagePath == null || thumbnailImagePath.startsWith("http:") || thumbnailImagePath.startsWith("https:")?thumbnailImagePath:HttpUtil.FILE_PREFIX + thumbnailImagePath;
		}
		public int getWidth() {
			return width;
		}
		public int getHeight(int width) {
			// Scales the stored height-to-width ratio to width − HttpUtilNew.VIEW_MARGIN and
			// truncates. A stored width of 0 gives infinity or NaN, so the cast returns an extreme
			// int value or 0.
			float scale = (float) height / (float) this.width;
			int newHeight = (int) (scale * (width - HttpUtilNew.VIEW_MARGIN));
			return newHeight;
		}			
	}	
}
