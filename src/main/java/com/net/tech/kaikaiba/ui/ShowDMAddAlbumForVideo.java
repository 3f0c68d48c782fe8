/*
 * Runs the album creation screen with album type "2" and a video layout.
 */
package com.net.tech.kaikaiba.ui;

import com.net.tech.kaikaiba.R;

/**
 * 创建视频库：同 ShowDMAddAlbum，相册类型为 "2"
 */
public class ShowDMAddAlbumForVideo extends ShowDMAddAlbum {

	public ShowDMAddAlbumForVideo() {
		albumType = "2";
		layoutId = R.layout.activity_show_dm_add_album_for_video;
	}
}
