/*
 * Holds one page of comments on a show: ShowTimeCommentListBean exposes a ShowTimeCommentList
 * paging object whose list holds ShowTimeComment items, each with an optional list of
 * ShowTimeCommentFileInfo pictures. Every field has a getter only and no class here assigns one.
 * All nested types are inner classes tied to their enclosing object.
 */
package com.net.tech.kaikaiba.bean;

import com.net.tech.kaikaiba.http.HttpUtilNew;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

public class ShowTimeCommentListBean extends BaseBean{

	public class ShowTimeCommentList implements Serializable {
		private String pageNumber;
		private String pageSize;
		private String totalCount;
		private String pageCount;
		private String property;
		private String keyword;
		private String orderBy;
		private String orderType;
		private List<ShowTimeComment> list;
		public String getKeyword() {
			return keyword;
		}
		public List<ShowTimeComment> getList() {
			return list;
		}
		public String getOrderBy() {
			return orderBy;
		}
		public String getOrderType() {
			return orderType;
		}
		public String getPageCount() {
			return pageCount;
		}
		public String getPageNumber() {
			return pageNumber;
		}
		public String getPageSize() {
			return pageSize;
		}
		public String getProperty() {
			return property;
		}
		public String getTotalCount() {
			return totalCount;
		}

		
		public class ShowTimeComment implements Serializable {
			private String commentID;
			private String content;
			private String smileID;
			/**
			 * soundUrl and videoUrl are plain strings returned without the image host prefix,
			 * unlike smallPhotoUrl and the picture paths.
			 */
			private String soundUrl;
			private String videoUrl;
			private String nickname;
			private String smallPhotoUrl;
			private String commentDate;
			private String showID;
			
			public String getCommentDate() {
				return commentDate;
			}
			public String getCommentID() {
				return commentID;
			}
			public String getContent() {
				return content;
			}
			public String getShowID() {
				return showID;
			}
			
			private List<ShowTimeCommentFileInfo> pictureUrl;
			public List<ShowTimeCommentFileInfo> getPictureUrl() {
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
			public String getNickname() {
				return nickname;
			}
			public String getSmallPhotoUrl() {
				// A null path gives "" so callers can use the result directly; only after that
				// does the scheme test run.
				if (smallPhotoUrl == null) {
					return "";
				}
				return smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:") ? smallPhotoUrl : HttpUtil.FILE_PREFIX + smallPhotoUrl;
			}
			
			public class ShowTimeCommentFileInfo implements Serializable {

				private String fileID;
				// 原始文件路径
				private String sourceFilePath;
				// 略缩图文件路径
				private String thumbnailImagePath;
				//宽
				private int width;
				//高
				private int height;
				
				
				public String getFileID() {
					return fileID;
				}
				public String getSourceFilePath() {
					return HttpUtil.FILE_PREFIX + sourceFilePath;
				}
				public String getThumbnailImagePath() {
					return HttpUtil.FILE_PREFIX + thumbnailImagePath;
				}
				public int getWidth() {
					return width;
				}
				public int getHeight(int screenWidth) {
					// Same scaling as ShowTimeBean's file info: height over width times the width
					// left after HttpUtilNew.VIEW_MARGIN, truncated; for example width 200 and
					// height 100 give half the available width. A zero width makes the float
					// result infinite or NaN before the int cast.
					return (int) ((float) height / width * (screenWidth - HttpUtilNew.VIEW_MARGIN));
				}

				
			}
		}
	}
	
	/**
	 * Has no setter here, so getData returns null unless something assigns the field directly.
	 */
	private ShowTimeCommentList data;
	public ShowTimeCommentList getData() {
		return data;
	}
}
