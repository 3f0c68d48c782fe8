/*
 * Collects an album name and a free-or-charged choice, then submits them with the album type
 * through HttpUtilNew.getShowDMAlbumAdd and closes the screen when the reply reports success.
 * onCreate inflates layoutId, and initView wires the click targets and picks the labels from
 * albumType. onClick toggles isCharge and the price field, and the done button runs checkNull
 * before releaseAddAlbum. The reply comes back as a Message on mHandler, which dismisses the wait
 * dialog that releaseAddAlbum opened. Subclasses replace albumType and layoutId in their
 * constructors, which finish before onCreate reads them.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

/**
 * 创建美图库：填写库名，选择免费或收费（收费时填每张的开开币），提交 /show/album/add 后关闭。
 * 音频库、视频库见子类 ShowDMAddAlbumForVoice / ShowDMAddAlbumForVideo
 */
public class ShowDMAddAlbum extends BaseActivity implements View.OnClickListener {

	private Context mContext;

	private EditText add_album_name, price_number_edit;

	private ImageView free_checkbox, not_free_checkbox;

	/**
	 * Shared by releaseAddAlbum and mHandler so the reply can dismiss the wait dialog; it stays
	 * null until the first submit.
	 */
	private Dialog mDialog;
	// 0展示 1音乐 2影片
	protected String albumType = "0";
	/**
	 * Protected and non-final so subclass constructors can overwrite it: Java runs these
	 * initializers first and the subclass constructor body after them, so onCreate sees the
	 * subclass values.
	 */
	protected int layoutId = R.layout.activity_show_dm_add_album;
	// 0是免费 1是收费 默认免费
	private String isCharge = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(layoutId);
		initView();
	}

	private void initView() {
		// initActionBar is called before backImg, done_but and title are used below.
		initActionBar();
		backImg.setOnClickListener(this);
		done_but.setVisibility(View.VISIBLE);
		done_but.setOnClickListener(this);
		add_album_name = (EditText) findViewById(R.id.add_album_name);
		free_checkbox = (ImageView) findViewById(R.id.free_choice_image);
		not_free_checkbox = (ImageView) findViewById(R.id.no_free_choice_image);
		((RelativeLayout) findViewById(R.id.free_layout)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.not_free_layout)).setOnClickListener(this);
		price_number_edit = (EditText) findViewById(R.id.price_number_edit);
		// Starts disabled to match the default isCharge of "0"; only the charged choice enables
		// it.
		price_number_edit.setEnabled(false);
		TextView add_album_txt = (TextView) findViewById(R.id.add_album_txt);
		TextView type_1 = (TextView) findViewById(R.id.type_1);
		TextView type_2 = (TextView) findViewById(R.id.type_2);
		TextView type_2_1 = (TextView) findViewById(R.id.type_2_1);
		TextView price_number_txt = (TextView) findViewById(R.id.price_number_txt);
		// 文案与 MeShowDMEditAlbum 一致
		if (albumType.equals("1")) {
			title.setText("创建音频库");
			add_album_txt.setText("音频库名称：");
			type_1.setText("普通音频：");
			type_2.setText("开心音频：");
			type_2_1.setText("请设置每个音频播放标准:");
			price_number_txt.setText("开开币 /个");
		} else if (albumType.equals("2")) {
			title.setText("创建视频库");
			add_album_txt.setText("视频库名称：");
			type_1.setText("普通视频：");
			type_2.setText("开心视频：");
			type_2_1.setText("请设置每个视频播放标准:");
			price_number_txt.setText("开开币 /个");
		} else {
			// Any albumType other than "1" or "2", including the default "0", gets the
			// picture-library wording.
			title.setText("创建美图库");
			add_album_txt.setText("美图库名称：");
			type_1.setText("普通美图：");
			type_2.setText("开心美图：");
			type_2_1.setText("请设置每张图片浏览标准:");
			price_number_txt.setText("开开币 /张");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.done_but:
			// When checkNull fails nothing is sent, so no wait dialog opens.
			if (checkNull()) {
				releaseAddAlbum();
			}
			break;
		case R.id.free_layout:
			isCharge = "0";
			free_checkbox.setVisibility(View.VISIBLE);
			not_free_checkbox.setVisibility(View.GONE);
			price_number_edit.setEnabled(false);
			break;
		case R.id.not_free_layout:
			isCharge = "1";
			free_checkbox.setVisibility(View.GONE);
			not_free_checkbox.setVisibility(View.VISIBLE);
			price_number_edit.setEnabled(true);
			// Focus moves to the price field as soon as it is enabled, ready for the amount.
			price_number_edit.requestFocus();
			break;
		default:
			break;
		}
	}

	// 创建相册；免费时不带金额
	private void releaseAddAlbum() {
		String albumName = add_album_name.getText().toString();
		String userToken = SharepreferenceUtil.getUserAccessToken(mContext);
		// A free album sends an empty amount even if a price was typed before the user switched
		// back to free.
		String chargeAmount = isCharge.equals("1") ? price_number_edit.getText().toString() : "";
		mDialog = DialogUtil.getWatting(mContext, "创建中");
		HttpUtilNew.getInstents(mContext).getShowDMAlbumAdd(mContext, userToken, albumType, albumName,
				isCharge, chargeAmount, "", mHandler);
	}

	// 检查输入项
	private boolean checkNull() {
		boolean result = false;
		// The name is trimmed, so a name made only of spaces is rejected; the price is required
		// only while isCharge is "1".
		if (add_album_name.getText().toString().trim().equals("")) {
			T.showLong(mContext, "相册名不可为空");
		} else if (isCharge.equals("1") && price_number_edit.getText().toString().equals("")) {
			T.showLong(mContext, "请设置收费金额");
		} else {
			result = true;
		}
		return result;
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is dismissed for every message, before the switch, so an error reply or
			// an unexpected code does not leave it showing.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			switch (msg.what) {
			case HttpUtilNew.SHOW_DM_ALBUMS_ADD:
				BaseBean baseBean = (BaseBean) msg.obj;
				// Only a success value of exactly "true" closes the screen. A false reply shows
				// the server's error message and keeps the form open for another try, and a null
				// body shows nothing.
				if (baseBean != null && "true".equals(baseBean.success)) {
					T.showShort(mContext, "创建成功");
					finish();
				} else if (baseBean != null) {
					T.showShort(mContext, baseBean.getErrorMessage());
				}
				break;
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			default:
				break;
			}
		}
	};
}
