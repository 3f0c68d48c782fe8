/*
 * Lets the user choose the kind of post to create: image, voice or video. Image opens the photo
 * selector in multi-select mode, while voice and video open their recorder screens with a from
 * extra of "selectType" and expect no result back.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.video.VideoNewActivity;
import com.net.tech.kaikaiba.voice.VoiceNewActivity;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

public class ShowDMSelectType extends BaseActivity implements View.OnClickListener{


	private ImageView video_img;
	private ImageView image_img;
	private ImageView voice_img;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		setContentView(R.layout.activity_show_dm_select_type);
		initView();
		initData();
	}

	private void initData() {

	}

	private void initView() {
		
		// Sets up the action bar before its title and back button are used below.
		initActionBar();
		title.setText("选择类型");
		backImg.setOnClickListener(this);
		video_img=(ImageView)findViewById(R.id.video_img);
		image_img=(ImageView)findViewById(R.id.image_img);
		voice_img=(ImageView)findViewById(R.id.voice_img);
		video_img.setOnClickListener(this);
		image_img.setOnClickListener(this);
		voice_img.setOnClickListener(this);	
	
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;


		case R.id.image_img:
			// SELECT_MODEL is a static field on PhotoSelectorActivity, so it must be set before
			// the launch; ShowDMReleaseVideo checks the same field.
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.MORE_PHOTO;
			CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class,ShowDMRelease.class);
		
			break;
			
		case R.id.voice_img:
			// Started without a result; only the from extra tells the recorder where the request
			// came from.
			Intent intent=new Intent(mContext,VoiceNewActivity.class);
			intent.putExtra("from", "selectType");
			mContext.startActivity(intent);
			break;
			
		case R.id.video_img:
			Intent videoItnent=new Intent(mContext,VideoNewActivity.class);
			videoItnent.putExtra("from", "selectType");
			mContext.startActivity(videoItnent);
		
			break;
		}
	}


}
