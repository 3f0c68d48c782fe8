/*
 * Runs the album creation screen with album type "1" and a voice layout.
 */
package com.net.tech.kaikaiba.ui;

import com.net.tech.kaikaiba.R;

/**
 * 创建音频库：同 ShowDMAddAlbum，相册类型为 "1"
 */
public class ShowDMAddAlbumForVoice extends ShowDMAddAlbum {

	public ShowDMAddAlbumForVoice() {
		albumType = "1";
		layoutId = R.layout.activity_show_dm_add_album_for_voice;
	}
}
