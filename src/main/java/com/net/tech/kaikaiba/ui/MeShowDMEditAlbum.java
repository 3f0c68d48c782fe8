/*
 * Fills the form from the album it receives, sets the charge controls to match its charge code,
 * and picks label texts from its type code. Pressing done checks the name and, when charged, the
 * price, then copies the edits into that album object and sends an update request that replies
 * through mHandler. The handler closes the wait dialog opened for the request and then reports the
 * outcome. The album, the charge flag and the type code are shared by setup, clicks and the
 * request.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

/**
 * Edits an existing album. It fills the form from the "mAlbum" extra, lets the user switch between
 * free and charged, and sends the update. On success it hands the edited album back and closes.
 */
public class MeShowDMEditAlbum extends BaseActivity implements View.OnClickListener {

	private Context mContext;

	private TextView type_1, type_2, type_2_1, add_album_txt, price_number_txt;

	private EditText add_album_name, price_number_edit;

	private RelativeLayout free_layout, not_free_layout;

	private ImageView free_checkbox, not_free_checkbox;

	/**
	 * Wait dialog opened by releaseEditAlbum; it is null until the first submit, so the handler
	 * checks it before dismissing.
	 */
	private Dialog mDialog;
	// 默认为0展示 1音乐 2影片
	private String albumType = "0";
	// 0是免费 1是收费 默认免费
	private String isCharge = "0";

	/**
	 * The album being edited; releaseEditAlbum writes the new name, charge flag and amount into
	 * this object, and the same object is handed back on success.
	 */
	private ShowDMAlbumList.ShowDMAlbum.Album mAlbum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the anonymous handler can use the activity as a context and cast it back to
		// Activity to set the result.
		mContext = this;
		setContentView(R.layout.activity_show_dm_add_album);
		// initView must run before initData, which writes into the views it looks up.
		initView();
		initData();
	}

	private void initData() {
		// The caller must supply this extra; with none, mAlbum is null and the getters below
		// throw.
		mAlbum = (ShowDMAlbumList.ShowDMAlbum.Album) getIntent().getSerializableExtra("mAlbum");
		add_album_name.setText(mAlbum.getAlbumName());
		// The type is sent back unchanged in the update; the form offers no way to change it.
		albumType = mAlbum.getType();
		// Only charge code "1" selects the charged state and loads the stored amount; any other
		// value falls to the free state with the price field disabled.
		if (mAlbum.getIsCharge().equals("1")) {
			isCharge = "1";
			price_number_edit.setEnabled(true);
			free_checkbox.setVisibility(View.GONE);
			not_free_checkbox.setVisibility(View.VISIBLE);
			price_number_edit.setEnabled(true);
			price_number_edit.requestFocus();
			price_number_edit.setText(mAlbum.getChargeAmount());
		} else {
			isCharge = "0";
			price_number_edit.setEnabled(false);
			free_checkbox.setVisibility(View.VISIBLE);
			not_free_checkbox.setVisibility(View.GONE);
			price_number_edit.setEnabled(false);
		}
		// Going by the labels, "0" is pictures, "1" audio and "2" video; any other code gets the
		// same picture labels as "0".
		if (mAlbum.getType().equals("0")) {
			title.setText("管理美图库");
			add_album_txt.setText("美图库名称：");
			type_1.setText("普通美图：");
			type_2.setText("开心美图：");
			type_2_1.setText("请设置每张图片浏览标准:");
			price_number_txt.setText("开开币 /张");
		} else if (mAlbum.getType().equals("1")) {
			title.setText("管理影音库");
			add_album_txt.setText("音频库名称：");
			type_1.setText("普通音频：");
			type_2.setText("开心音频：");
			type_2_1.setText("请设置每个音频播放标准:");
			price_number_txt.setText("开开币 /个");
		} else if (mAlbum.getType().equals("2")) {
			title.setText("管理影音库");
			add_album_txt.setText("视频库名称：");
			type_1.setText("普通视频：");
			type_2.setText("开心视频：");
			type_2_1.setText("请设置每个视频播放标准:");
			price_number_txt.setText("开开币 /个");
		} else {
			title.setText("管理美图库");
			add_album_txt.setText("美图库名称：");
			type_1.setText("普通美图：");
			type_2.setText("开心美图：");
			type_2_1.setText("请设置每张图片浏览标准:");
			price_number_txt.setText("开开币 /张");
		}
	}

	/**
	 * Wires the back and done buttons and the two charge rows to onClick; the price field starts
	 * disabled until initData or a tap on the charged row enables it.
	 */
	private void initView() {
		initActionBar();
		backImg.setOnClickListener(this);
		done_but.setVisibility(View.VISIBLE);
		done_but.setOnClickListener(this);
		add_album_name = (EditText) findViewById(R.id.add_album_name);
		free_checkbox = (ImageView) findViewById(R.id.free_choice_image);
		not_free_checkbox = (ImageView) findViewById(R.id.no_free_choice_image);
		free_layout = (RelativeLayout) findViewById(R.id.free_layout);
		not_free_layout = (RelativeLayout) findViewById(R.id.not_free_layout);
		free_layout.setOnClickListener(this);
		not_free_layout.setOnClickListener(this);
		add_album_txt = (TextView) findViewById(R.id.add_album_txt);
		type_1 = (TextView) findViewById(R.id.type_1);
		type_2 = (TextView) findViewById(R.id.type_2);
		type_2_1 = (TextView) findViewById(R.id.type_2_1);
		price_number_txt = (TextView) findViewById(R.id.price_number_txt);
		price_number_edit = (EditText) findViewById(R.id.price_number_edit);
		price_number_edit.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.done_but:
			// A failed check has already shown a toast, and nothing is sent.
			if (checkNull()) {
				releaseEditAlbum();
			}
			break;
		case R.id.free_layout:
			// Choosing free disables the price field but keeps its text, so releaseEditAlbum still
			// sends that text as the amount with isCharge "0".
			isCharge = "0";
			price_number_edit.setEnabled(false);
			free_checkbox.setVisibility(View.VISIBLE);
			not_free_checkbox.setVisibility(View.GONE);
			price_number_edit.setEnabled(false);
			break;
		case R.id.not_free_layout:
			isCharge = "1";
			price_number_edit.setEnabled(true);
			free_checkbox.setVisibility(View.GONE);
			not_free_checkbox.setVisibility(View.VISIBLE);
			price_number_edit.setEnabled(true);
			price_number_edit.requestFocus();
			break;
		default:
			break;
		}
	}

	// 修改相册
	private void releaseEditAlbum() {
		// Values are read at submit time and not trimmed, so a name of only spaces passes
		// checkNull.
		String albumName = add_album_name.getText().toString();
		String userToken = SharepreferenceUtil.getUserAccessToken(mContext);
		String chargeAmount = price_number_edit.getEditableText().toString();
		// The album is changed before the reply arrives, so after a failed request it already
		// holds the unsent edits.
		mAlbum.setAlbumName(albumName);
		mAlbum.setIsCharge(isCharge);
		mAlbum.setChargeAmount(chargeAmount);
		mDialog = DialogUtil.getWatting(mContext, "修改中");
		// The reply reaches mHandler as SHOW_DM_ALBUMS_UPDATE or ERROR.
		HttpUtilNew.getInstents(mContext).getShowDMAlbumUpdate(mContext,
				userToken, mAlbum.getAlbumID(), albumType, albumName, isCharge,
				chargeAmount, "", mHandler);
	}

	// 检查输入项
	private boolean checkNull() {
		// True only when the name is non-empty and, if charged, the price is non-empty; e.g. name
		// "a", isCharge "1" and price "" show the amount toast and return false. The price is not
		// parsed, so any non-empty text passes.
		boolean result = false;
		if (add_album_name.getText().toString().equals("")) {
			T.showLong(mContext, "相册名不可为空");
		} else {
			String price = price_number_edit.getEditableText().toString();
			if (isCharge.equals("1") && price.equals("")) {
				T.showLong(mContext, "请设置收费金额");
			} else {
				result = true;
			}
		}
		return result;
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.SHOW_DM_ALBUMS_UPDATE:
				if (mDialog!=null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				BaseBean baseBean = (BaseBean) msg.obj;
				// A null bean shows a generic failure text; any success value other than "true"
				// shows the server's error message.
				if (baseBean==null || !baseBean.success.equals("true")) {
					T.showShort(mContext, baseBean == null ? "修改失败" : baseBean.getErrorMessage());
				}else {
					// The edited album goes back under the same "mAlbum" key it came in with.
					T.showShort(mContext, "修改成功");
					((Activity)mContext).setResult(RESULT_OK, new Intent().putExtra("mAlbum", mAlbum));
					((Activity)mContext).finish();
				}
				
				break;
			// The form is left as it is, so the user can press done again.
			case HttpUtilNew.ERROR:
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				T.showShort(mContext, "网络异常");
				break;
			default:
				break;
			}
		};
	};

}
