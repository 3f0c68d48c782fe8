/*
 * Runs the profile step of registration: it takes the invitation, phone, pwd and code extras from
 * the launching Intent and adds a name, gender, birthday from a date picker, and an avatar picked
 * through PhotoSelectorActivity and then cropped. Pressing the submit button first runs checkNull,
 * then shows a waiting dialog and starts the register request through HttpUtilNew, which reports
 * back through mHandler. On success the handler stores the returned member data and finishes this
 * screen and the other registration and login screens. Each of these screens exposes a static
 * mContext so the others can find and finish it.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.Member;
import com.net.tech.kaikaiba.bean.UserLoginBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.BindPushAlias;
import com.net.tech.kaikaiba.util.CropImageUtils;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.StringUtil;
import com.net.tech.kaikaiba.util.T;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public class UserRegistStep2 extends BaseActivity implements
		View.OnClickListener, DatePickerDialog.OnDateSetListener {
	
	/**
	 * Message what code that mHandler handles as the register response.
	 */
	private static final int REQUEST_REGIST_INFO = 100;
	private static final int ERROR = 110;
	
	/**
	 * The live instance, also read by mHandler to skip work once the screen is gone.
	 */
	public static Context mContext;
	// 下一步提交
	private Button user_regist_but;
	// 姓名 昵称
	private EditText user_regist_name_edit;
	// 生日
	private EditText user_regist_birthday_edit;
	private LinearLayout regist_birthday_choose_layout;
	// 用户头像
	private ImageView regist_icon_img;
	// 用户性別
	private Button gender_men_but, gender_female_but;
	private ImageView gender_men_choose, gender_female_choose;
	// 性别默认是男性
	private String gender = "0";
	// 头像名称,存储头像的路径信息
	private String iconPath = "";
	// 生日信息
	private String birthday = "";
	//同意协议
	private ImageView agreement_img;
	private TextView agreement_kkb_text;
	
	/**
	 * Starts true, so the agreement counts as accepted until the user taps the image to toggle it
	 * off.
	 */
	private boolean isAgreement = true;

	// 提示对话框
	private Dialog mDialog;
	
	/**
	 * These four come from the launching Intent's extras and go unchanged into the register
	 * request; any missing key leaves its field null.
	 */
	private String invitation ;
	private String phone;
	private String pwd;
	private String code;
	
	// 访问接口类
	private HttpUtilNew mHttpUtil;
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The waiting dialog is closed before the null check, so it does not stay open even
			// when the message is dropped.
			if (mDialog != null && mDialog.isShowing())
				mDialog.dismiss();
			// mContext is nulled in onDestroy, so a reply that arrives after the screen is closed
			// is ignored.
			if (mContext == null)
				return;
			switch (msg.what) {
				case REQUEST_REGIST_INFO:
					UserLoginBean bean = (UserLoginBean) msg.obj;
					if (bean != null) {
						// The server reports success as the string "true". On failure only the
						// first error message is shown, and a bean with neither success nor errors
						// shows nothing.
						if (bean.success.equals("true")){
							T.showLong(mContext, "注册成功");
							saveSp(bean.data);
							clearnPage() ;
						}else if(bean.errors != null && !bean.errors.isEmpty()){	
							T.showLong(mContext, bean.errors.get(0).errorMsg);
						}
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_user_regist_step_2);
		// 初始化网络请求类
		mHttpUtil = HttpUtilNew.getInstents(mContext);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		if (mContext == this) {
			mContext = null;
		}
		super.onDestroy();
	}
	
	/**
	 * 屏蔽回车键和确认键
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter and D-pad center are consumed on both key down and key up, so they never reach the
		// views; every other key is handled normally.
		switch (event.getKeyCode()) {
		// 回车键和确认键不做处理
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return true;

		default:
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		user_regist_name_edit = (EditText) findViewById(R.id.user_regist_name_edit);
		user_regist_birthday_edit = (EditText) findViewById(R.id.user_regist_birthday_edit);
		regist_icon_img = (ImageView) findViewById(R.id.regist_icon_img);
		gender_men_but = (Button) findViewById(R.id.gender_men_but);
		gender_female_but = (Button) findViewById(R.id.gender_female_but);
		regist_birthday_choose_layout = (LinearLayout) findViewById(R.id.regist_birthday_choose_layout);
		gender_men_choose = (ImageView) findViewById(R.id.gender_men_choose);
		gender_female_choose = (ImageView) findViewById(R.id.gender_female_choose);

		regist_icon_img.setOnClickListener(this);
		gender_men_but.setOnClickListener(this);
		gender_female_but.setOnClickListener(this);
		regist_birthday_choose_layout.setOnClickListener(this);
		user_regist_birthday_edit.setOnClickListener(this);

		user_regist_but = (Button) findViewById(R.id.user_regist_but);
		user_regist_but.setOnClickListener(this);
		
		
		agreement_img = (ImageView) findViewById(R.id.agreement_img);
		agreement_kkb_text = (TextView) findViewById(R.id.agreement_kkb_text);
		agreement_img.setOnClickListener(this);
		agreement_kkb_text.setOnClickListener(this);
		

		/**
		 * Action Bar
		 */
		initActionBar();
		backImg.setOnClickListener(this);
		title.setText(StringUtil.getStringById(R.string.regist_personal_data,mContext));
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras() ;
		if(bundle != null){
			invitation = bundle.getString("invitation") ;
			phone = bundle.getString("phone") ;
			pwd = bundle.getString("pwd") ;
			code = bundle.getString("code") ;
		}
	}

	@Override
	public void onClick(View v) {
		// A dialog left open from an earlier action is closed before any click is handled.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			String content = "您正处于注册中，是否确定退出？";
			// Confirming exits the whole flow: it finishes this screen and whichever of steps 1
			// and 3 are still alive.
			DialogUtil.getTipBox(mContext, content,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							((Activity) mContext).finish();
							if(UserRegistStep1.mContext != null){
								((Activity)UserRegistStep1.mContext).finish();
							}
							if(UserRegistStep3.mContext != null){
								((Activity)UserRegistStep3.mContext).finish();
							}
						}
					});
			break;
		case R.id.regist_icon_img: {
			// Sets single-photo mode before launching; onActivityResult only reads the result list
			// while this mode is still set.
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.SINGLE_PHOTO;
			CommonUtils.launchActivityForResult(this,
					PhotoSelectorActivity.class, 0);
			break;
		}
		case R.id.regist_birthday_choose_layout:
			showDatePickerDialog(v);
			break;
		case R.id.user_regist_birthday_edit:
			showDatePickerDialog(v);
			break;
		case R.id.gender_men_but:
			showGender(R.id.gender_men_but);
			break;
		case R.id.gender_female_but:
			showGender(R.id.gender_female_but);
			break;
		case R.id.agreement_img:
			// Flips the flag and swaps the image so the icon always shows the current state.
			if(isAgreement){
				isAgreement = false ;
				agreement_img.setImageResource(R.drawable.agree_icon);
			}else{
				isAgreement = true ;
				agreement_img.setImageResource(R.drawable.agree_icon_press);
			}
			break ;
		case R.id.agreement_kkb_text:
			Intent intent = new Intent(mContext, WebPageActivity.class);
			intent.putExtra("title","“开开亲亲”用户使用协议" ) ;
			intent.putExtra("url", "https://www.app.example/kkbpage/v20/user/user_protocol.html");
			mContext.startActivity(intent) ;
			break ;
		case R.id.user_regist_but:
			if(checkNull()){
				// checkNull has already ensured iconPath is not empty, so the file points at the
				// cropped avatar.
				File file = new File(iconPath);
				String nicename = user_regist_name_edit.getText().toString() ;
				mDialog = DialogUtil.getWatting(mContext);
				// The entered name is passed in two parameters. gender and birthday keep their
				// defaults ("0" and "") unless the user changed them.
				mHttpUtil.getRegister(mContext, nicename, nicename, gender, birthday, phone, pwd, code, file, invitation, mHandler);
			}
			
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press opens the confirmation; returning true stops the
		// default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			String content = "您正处于注册中，是否确定退出？";
			DialogUtil.getTipBox(mContext, content,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							((Activity) mContext).finish();
							if(UserRegistStep1.mContext != null){
								((Activity)UserRegistStep1.mContext).finish();
							}
							if(UserRegistStep3.mContext != null){
								((Activity)UserRegistStep3.mContext).finish();
							}
						}
					});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sets "0" for men and "1" for women and moves the check mark to match.
	 */
	private void showGender(int type) {
		// Any other id changes neither the check marks nor the value.
		switch (type) {
		case R.id.gender_men_but:
			gender_men_choose.setVisibility(View.VISIBLE);
			gender_female_choose.setVisibility(View.GONE);
			gender = "0" ;
			break;
		case R.id.gender_female_but:
			gender_men_choose.setVisibility(View.GONE);
			gender_female_choose.setVisibility(View.VISIBLE);
			gender = "1" ;
			break;
		}
	}

	public void showDatePickerDialog(View view) {
		// The picker opens at today's date, and the chosen date comes back through onDateSet.
		Calendar c = Calendar.getInstance();
		new DatePickerDialog(this, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * 处理选图和裁剪的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the first selected photo is cropped. REQUEST_CROP is handled as the crop result.
		if (requestCode == 0
				&& resultCode == Activity.RESULT_OK) {
			// Request code 0 matches the one given when PhotoSelectorActivity was launched, and
			// cropping hands off to CropImageUtils, whose result arrives under REQUEST_CROP.
			if (data != null && data.getExtras() != null) {
				if (PhotoSelectorActivity.SELECT_MODEL == PhotoSelectorActivity.SINGLE_PHOTO) {
					@SuppressWarnings("unchecked")
					List<PhotoModel> photos = (List<PhotoModel>) data
							.getExtras().getSerializable("photos");
					if (photos != null && !photos.isEmpty()) {
						PhotoModel mPhotoModel = photos.get(0);
						// 进行图片裁剪
						CropImageUtils.cropImage(this,
								Uri.fromFile(new File(mPhotoModel.getOriginalPath())));
					}
				}
			}
		} else if ((requestCode == CropImageUtils.REQUEST_CROP)
				&& CropImageUtils.cropImageUri != null) {
			// The bitmap is shown before the path is stored, so if the path lookup throws, the
			// image is shown but iconPath keeps its old value and checkNull still blocks an empty
			// one.
			try {
				// 给路径
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(
						getContentResolver(), CropImageUtils.cropImageUri);
				// 显示
				regist_icon_img.setImageBitmap(bitmap);
				iconPath = CropImageUtils.getImagePathUriPath(mContext,
						CropImageUtils.cropImageUri);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 非空校验
	 * @return
	 */
	private boolean checkNull() {
		// The checks run in order (name, then avatar, then agreement), and only the first failure
		// shows a short toast.
		String userNicname = user_regist_name_edit.getText().toString();
		if (userNicname.equals("")) {
			T.showShort(mContext, R.string.regist_nick_name_no_empty);
		} else if (iconPath.equals("")) {
			T.showShort(mContext, R.string.pls_up_pic);
		}else if(!isAgreement ){
			T.showShort(mContext, "您尚未同意开开亲亲用户使用协议");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 保存本地化信息
	 * @param bean
	 */
	protected void saveSp(Member bean) {
		// 保存用户信息
		SharepreferenceUtil.saveObject(bean, mContext,
				SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
		// 保存用户授权信息
		SharepreferenceUtil.saveUserAccessToken(mContext,
				bean.getAccessToken());
		// 保存用户手机号
		SharepreferenceUtil.saveUserPhone(mContext,
				bean.getMobileNum());
		// 用户支付宝账号
		SharepreferenceUtil.saveUserAlipayAccount(mContext,
				bean.getAlipayAccount());

		// The token is read back from preferences after being saved above and is then used for the
		// keep-login call. The push alias is bound last, after the member data is stored.
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// 保持登录
		HttpUtilNew.getInstents(mContext).getMemberCenterLoginsign(
				mContext, token);
		// 绑定推送别名
		BindPushAlias.bind(mContext);
	}

	/**
	 *  清理页面
	 */
	protected void clearnPage() {
		((Activity) mContext).finish();
		// Each screen is finished only if its static context is still set, meaning it has not been
		// destroyed.
		if(UserRegistStep1.mContext != null){
			((Activity)UserRegistStep1.mContext).finish();
		}
		if(UserRegistStep3.mContext != null){
			((Activity)UserRegistStep3.mContext).finish();
		}
		if(UserLogin.mContext != null){
			((Activity)UserLogin.mContext).finish();
		}
	}

	/**
	 * 时间回调
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The picker gives a zero-based month, so one is added and nothing is zero-padded: year
		// 1990, monthOfYear 4, day 7 gives "1990-5-7".
		birthday = new StringBuilder(String.valueOf(year)).append("-")
				.append((monthOfYear + 1)).append("-").append(dayOfMonth)
				.toString();
		user_regist_birthday_edit.setText(birthday);
	}

}
