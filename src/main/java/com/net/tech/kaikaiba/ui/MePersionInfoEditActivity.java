/*
 * Shows the logged-in member's profile, read from shared preferences, and lets the user change
 * avatar, nickname, gender, birthday and signature, with rows that open phone binding, the Alipay
 * account screen and a level page. Edits live in the TextViews and in a few pending fields.
 * initData runs on every onResume, loads the stored member and then lays the pending fields over
 * it, so choices made in other screens or dialogs survive the reload. Done shows a waiting dialog;
 * if a cropped avatar exists it is uploaded first, and mHandler passes a successful upload on to
 * updatePersionInfo. A successful profile-update message saves the returned member and closes the
 * screen. Both back paths call isUnchanged to decide whether to ask before discarding edits.
 */
package com.net.tech.kaikaiba.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.IconUploadBean;
import com.net.tech.kaikaiba.bean.Member;
import com.net.tech.kaikaiba.bean.UserLoginBean;
import com.net.tech.kaikaiba.callbackinterface.CallBack;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.DatePickerFragment;
import com.net.tech.kaikaiba.util.CropImageUtils;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MePersionInfoEditActivity extends BaseActivity implements View.OnClickListener,CallBack {

	private RelativeLayout icon_layout;
	private RelativeLayout nice_name_layout;
	private RelativeLayout gender_layout;
	private RelativeLayout birthday_layout;
	private RelativeLayout sign_layout;
	private RelativeLayout user_level_layout;
	private RelativeLayout alipay_layout;
	
	private TextView edit_nickname_txt;
	private TextView edit_me_sign_txt;
	private ImageView edit_me_gender;
	private TextView edit_me_birthday_txt;
	private ImageView me_edit_icon_img;
	private TextView gender_txt;
	private TextView edit_user_level_txt;
	private TextView alipay_edit_me_sign_txt;;

	private EditText textNickName;
	private RelativeLayout phone_layout;
	private TextView phone_edit_me_sign_txt;
	private DisplayImageOptions options;
	private Member member;
	private Context mContext;
	private Dialog mDialog;

	/**
	 * Pending edits from the signature screen, the date picker and the gender dialog; initData
	 * puts them over the stored member's values so a resume does not wipe them. iconPath is the
	 * cropped avatar's file path, and when it is non-empty, done uploads it first.
	 */
	private String content;
	private String birthday;
	private String gender;
	private String iconPath;

	/**
	 * Nickname confirmed in the edit dialog, kept for the same reason as the fields above.
	 */
	private String nicekName;

	/**
	 * Request code for MePersionSignEditActivity; onActivityResult reads that screen's result
	 * under this code.
	 */
	private static final int EDIT_SIGN=100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_persion_edit);
		mContext=this;
		initView();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter and D-pad center are reported as handled, so these keys never reach the focused
		// view or the click listeners; all other keys take the normal path.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		 case KeyEvent.KEYCODE_ENTER:
			return true;

		default:
		}

		return super.dispatchKeyEvent(event);
	}
	
	private void initData() {
		
		// Re-read on every resume, so a member saved by another screen is picked up. A cropped
		// image URI, when present, is shown in place of the stored remote photo.
		member=(Member) SharepreferenceUtil.getObject(MePersionInfoEditActivity.this, SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
		if(iconPathUri!=null){
			me_edit_icon_img.setImageURI(iconPathUri);
		}else{
			ImageLoader.getInstance().displayImage(member.getSmallPhotoUrl(), me_edit_icon_img, options, animateFirstListener);
		}
		
		edit_nickname_txt.setText(member.getNickname());
		edit_me_birthday_txt.setText(member.getBirthday());
		edit_me_sign_txt.setText(member.getSignature());
		edit_user_level_txt.setText("Lv." + member.getRankID());
		// Gender codes: "0" is 男, "1" is 女, anything else shows as empty. isUnchanged maps the labels
		// back the same way.
		if(member.getGender().equals("0")){
			gender_txt.setText("男");
		}else if(member.getGender().equals("1")){
			gender_txt.setText("女");
		}else{
			gender_txt.setText("");
		}
		// An empty stored phone means none is bound; onClick uses the same test to decide whether
		// the phone row opens binding.
		if(SharepreferenceUtil.getUserPhone(mContext).equals("")){
			phone_edit_me_sign_txt.setText("未绑定手机");
		}else{
			phone_edit_me_sign_txt.setText(SharepreferenceUtil.getUserPhone(mContext));
		}
		alipay_edit_me_sign_txt.setText(member.getAlipayAccount());
		
		// Runs after the stored values: each non-empty pending edit replaces the member's value.
		// An empty pending value is not applied, so the stored value shows again.
		if(content!=null&&!content.equals("")){
			edit_me_sign_txt.setText(content);
		}
		if(birthday!=null&&!birthday.equals("")){
			edit_me_birthday_txt.setText(birthday);
		}
		if(nicekName!=null&&!nicekName.equals("")){
			edit_nickname_txt.setText(nicekName);
		}
		if(gender!=null&&!gender.equals("")){
			gender_txt.setText(gender);
		}
	}

	private void initView() {

		initActionBar();
		// The placeholder icon covers loading, an empty URL and failure; RGB_565 and sampled
		// scaling lower bitmap memory, and both memory and disk caching are on.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img).showImageForEmptyUri(R.drawable.icon_default_img)
				.showImageOnFail(R.drawable.icon_default_img).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();

		title.setText("个人资料");
		backImg.setOnClickListener(this);
		done_but.setVisibility(View.VISIBLE);
		done_but.setOnClickListener(this);
		icon_layout = (RelativeLayout) findViewById(R.id.icon_layout);
		nice_name_layout = (RelativeLayout) findViewById(R.id.nice_name_layout);
		gender_layout = (RelativeLayout) findViewById(R.id.gender_layout);
		birthday_layout = (RelativeLayout) findViewById(R.id.birthday_layout);
		sign_layout = (RelativeLayout) findViewById(R.id.sign_layout);
		user_level_layout=(RelativeLayout) findViewById(R.id.user_level_layout);
		alipay_layout=(RelativeLayout) findViewById(R.id.alipay_layout);
		me_edit_icon_img = (ImageView) findViewById(R.id.me_edit_icon_img);
		edit_nickname_txt = (TextView) findViewById(R.id.edit_nickname_txt);
		edit_me_gender = (ImageView) findViewById(R.id.edit_me_gender);
		edit_me_birthday_txt = (TextView) findViewById(R.id.edit_me_birthday_txt);
		edit_me_sign_txt=(TextView) findViewById(R.id.edit_me_sign_txt);
		gender_txt=(TextView) findViewById(R.id.gender_txt);
		edit_user_level_txt=(TextView) findViewById(R.id.edit_user_level_txt);
		alipay_edit_me_sign_txt=(TextView) findViewById(R.id.alipay_edit_me_sign_txt);
		phone_layout=(RelativeLayout) findViewById(R.id.phone_layout);
		phone_edit_me_sign_txt=(TextView) findViewById(R.id.phone_edit_me_sign_txt);
		icon_layout.setOnClickListener(this);
		nice_name_layout.setOnClickListener(this);
		gender_layout.setOnClickListener(this);
		birthday_layout.setOnClickListener(this);
		sign_layout.setOnClickListener(this);
		phone_layout.setOnClickListener(this);
		user_level_layout.setOnClickListener(this);
		alipay_layout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			// When nothing was edited, this path closes without asking.
			if (isUnchanged()) {
				finish();
			} else {
				DialogUtil.getTipBox(mContext, "是否放弃保存？",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								finish();
							}
						});
			}
			break;
		case R.id.done_but:
			// Only mHandler dismisses this waiting dialog. With a cropped avatar the upload runs
			// first and its success message calls updatePersionInfo; otherwise updatePersionInfo
			// runs at once.
			mDialog = DialogUtil.getWatting(mContext);
			if (iconPath != null && !iconPath.equals("")) {
				uploadIconFile();
			} else {
				updatePersionInfo();
			}
			break;
		case R.id.icon_layout:
			// Single-photo mode is set on the static field before launching, and onActivityResult
			// checks the same field when reading the result.
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.SINGLE_PHOTO;
			// 请求码0：选择图片
			CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, 0);
			break;
		case R.id.user_level_layout:
			Intent intent2 = new Intent(mContext, WebPageActivity.class);
			intent2.putExtra("url", "https://app.example/page/App/grade.html");
			intent2.putExtra("title", "等级说明");
			mContext.startActivity(intent2);
			break;
		case R.id.nice_name_layout: {
			String content = edit_nickname_txt.getText().toString();
			// The returned EditText is kept so that nicekOk can read the typed text when the
			// dialog is confirmed.
			textNickName = DialogUtil.getEditBox(mContext, content, nicekOk, "请输入昵称");
		}
			break;
		case R.id.gender_layout:
            // The gender picker opens only while the stored gender is "2", the code isUnchanged
            // gives any label other than 男 or 女; once a gender is stored, this row does nothing.
            if(member!=null&&member.getGender().equals("2")){
            	  DialogUtil.getGenderBox(mContext, gender_txt.getText().toString(), gender_txt,this);
            }
			break;
		case R.id.sign_layout:
			Intent intent0 = new Intent(mContext, MePersionSignEditActivity.class);
			intent0.putExtra("content", edit_me_sign_txt.getText());
			((Activity) mContext).startActivityForResult(intent0, EDIT_SIGN);
			break;
		case R.id.birthday_layout:
			showDatePickerDialog(v);
			break;
		case R.id.phone_layout:
			// Binding opens only when no phone is stored; a bound phone can't be changed from this
			// row.
			if(SharepreferenceUtil.getUserPhone(mContext).equals("")){
				Intent intent1 = new Intent(mContext, BindPhoneActivity.class);
				mContext.startActivity(intent1);
			}
			break;
		case R.id.alipay_layout:
			// Without a stored Alipay account the add screen opens at once; with one, the user
			// confirms first and the same screen is opened for the change.
			if(SharepreferenceUtil.getUserAlipayAccount(mContext).equals("")){
				Intent intent1 = new Intent(mContext, AlipayAccountAdd.class);
				mContext.startActivity(intent1);
			}else{
				DialogUtil.getTipBox(mContext, "修改现有支付宝提现帐号？", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent1 = new Intent(mContext, AlipayAccountAdd.class);
						mContext.startActivity(intent1);
					}
				});
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled and consumed here; repeated events from a held key
		// go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (isUnchanged()) {
				finish();
			} else {
				DialogUtil.getTipBox(mContext, "是否放弃保存？",
						new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int which) {
						dialog.dismiss();
						finish();
					}
				});
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 是否未做修改
	 * 
	 * @return 未修改返回true
	 */
	private boolean isUnchanged() {
		// Compares what the screen now shows with the stored member. Any gender label other than 男
		// or 女 becomes "2", so an empty label matches a stored "2".
		Member member = (Member) SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
		String nickname=edit_nickname_txt.getText().toString();
		String gender=gender_txt.getText().toString();
		if(gender.equals("男")){
			gender="0";
		}else if(gender.equals("女")){
			gender="1";
		}else{
			gender="2";
		}
		String sign=edit_me_sign_txt.getText().toString();
		String birthday=edit_me_birthday_txt.getText().toString();
		// Birthday counts as unchanged when the stored value is null and the field is empty, or
		// when the field equals the stored value. A non-empty iconPath always counts as a change,
		// because a new avatar is waiting to upload.
		boolean flag = member.getNickname().equals(nickname) 
				&& gender.equals(member.getGender()) 
				&& sign.equals(member.getSignature()) 
				&& !(member.getBirthday() == null && (!birthday.equals("")))
				&& !(member.getBirthday()!=null&&(!birthday.equals(member.getBirthday()))) 
				&& !(iconPath != null && (!iconPath.equals("")));
		return flag;
	}

	/**
	 * 读取当前编辑的个人信息
	 */
	private void updatePersionInfo() {
		// Collects the edited values using the same codes as isUnchanged: 男 becomes "0", 女 becomes
		// "1", anything else becomes "2".
		Member member = (Member) SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
		String nickName = edit_nickname_txt.getText().toString();
		String gender = gender_txt.getText().toString();
		if(gender.equals("男")){
			gender="0";
		}else if(gender.equals("女")){
			gender="1";
		}else{
			gender="2";
		}
		String sign = edit_me_sign_txt.getText().toString();
		String birthday = edit_me_birthday_txt.getText().toString();
		File icon=null;
		if (iconPath != null && !iconPath.equals("")) {
			 icon = new File(iconPath);
		}
	}

	/**
	 * 保存更新图片的路径
	 * @param smallImageFilePath
	 */
	protected void saveImage(String smallImageFilePath) {
		// Read, change, write back: only the small photo URL of the stored member is replaced, and
		// the other stored fields keep their values.
		Member member = (Member) SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
		member.setSmallPhotoUrl(smallImageFilePath);
		SharepreferenceUtil.saveObject(member, mContext, SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
	}
	
	/**
	 * 上传头像
	 */
	private void uploadIconFile() {
		//上传文件
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// icon stays null when no path is set, but onClick calls this method only when iconPath is
		// non-empty. The upload result reaches mHandler.
		File icon=null;
		if (iconPath != null && !iconPath.equals("") ) {
			 icon=new File(iconPath);
		}
		HttpUtilNew.getInstents(mContext).getProfileFileUpdate(mContext, token, icon, mHandler);
	}

	protected void saveMember(Member member) {
		// The stored access token is copied onto the member before saving, so the saved object
		// keeps the current token whatever the response carried.
		String token=SharepreferenceUtil.getUserAccessToken(mContext);
		member.setAccessToken(token);
		SharepreferenceUtil.saveObject(member, mContext, SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
	}

	public void showDatePickerDialog(View v) {
		// The picker writes into the birthday TextView and reports the date through callBack,
		// which keeps it in birthday for initData to apply again.
		DatePickerFragment datePicker = new DatePickerFragment(this.edit_me_birthday_txt,this);
		datePicker.show(getSupportFragmentManager(), "日期选择");
	}

	/**
	 * URI of the cropped avatar; while it is set, initData shows it instead of the remote photo.
	 */
	private Uri iconPathUri;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picked photo does not become the avatar directly: the first selected photo goes to the
		// cropper, and only the crop result fills iconPath.
		if(requestCode==0&&resultCode==RESULT_OK){//选择图片
			if(data!=null&&data.getExtras()!=null){
				if(PhotoSelectorActivity.SELECT_MODEL==PhotoSelectorActivity.SINGLE_PHOTO){//单选
					@SuppressWarnings("unchecked")
					List<PhotoModel> photos=(List<PhotoModel>) data.getExtras().getSerializable("photos");
					if(photos!=null&&!photos.isEmpty()){
						PhotoModel mPhotoModel=photos.get(0);
						CropImageUtils.cropImage(MePersionInfoEditActivity.this, Uri.fromFile(new File(mPhotoModel.getOriginalPath())));
					}
				}
			}
		}else if(requestCode==CropImageUtils.REQUEST_CROP){//裁剪图片
			// The crop result is read from CropImageUtils' static URI without checking resultCode.
			// If the path lookup throws, iconPath and iconPathUri keep their previous values.
			if(CropImageUtils.cropImageUri!=null){
				try {
					iconPath = CropImageUtils.getImagePathUriPath(mContext,CropImageUtils.cropImageUri);
					iconPathUri=CropImageUtils.cropImageUri;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else if(requestCode==EDIT_SIGN&&resultCode==Activity.RESULT_OK){
			if(data!=null&&data.getExtras()!=null){
				Bundle bundle2=data.getExtras();
				// Kept for initData, which runs on the following onResume and shows it in place of
				// the stored signature.
				content = bundle2.getString("content");
			}
		}
	}
	

	/**
	 * Displays images once, then never again
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static, so every listener instance shares it for the life of the process; the
		 * synchronized wrapper guards concurrent lookups and adds.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(final String imageUri, View view,
				final Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Each URI fades in over 500 ms only on its first successful load; later loads of
				// the same URI show without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	
	@Override
	protected void onResume() {
		super.onResume();
		// initData runs here rather than in onCreate, so the screen refreshes each time it returns
		// to the front, for example after the signature, crop, phone or Alipay screens.
		initData();
	}

	@Override
	public void callBack(String date) {
		// DatePickerFragment passes the chosen date here; initData applies it again on the next
		// resume.
		birthday=date;
	}
	
	@Override
	public void callBackGender(String gender){
	    // Receives the value from the gender dialog; initData writes it into gender_txt as given,
	    // and isUnchanged and updatePersionInfo then map that text to a code.
	    this.gender=gender;
	}
	
    private DialogInterface.OnClickListener nicekOk = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// An empty nickname is ignored: the dialog closes and the previous name stays.
			if(!textNickName.getText().toString().equals("")){
				edit_nickname_txt.setText(textNickName.getText().toString());
				nicekName=textNickName.getText().toString();
				dialog.dismiss();
			}else{
				dialog.dismiss();
			}
		}
	};
	
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.PROFILE_FILE_UPDATE://头像上传结果
				IconUploadBean base=(IconUploadBean) msg.obj;
				// success is compared as the string "true". On success, the returned small image
				// path is saved to the stored member before the profile step runs; on failure the
				// waiting dialog closes without a message.
				if(base!=null&&base.success.equals("true")){
					if(base.getData()!=null){
						saveImage(base.getData().getSmallImageFilePath());
					}
					updatePersionInfo();
				}else if(mDialog!=null&&mDialog.isShowing()){
					mDialog.dismiss();
				}
				break;
			case HttpUtilNew.PROFILE_UPDATE://个人信息保存结果
				if(mDialog!=null&&mDialog.isShowing()){
					mDialog.dismiss();
				}
				// The waiting dialog closes first whatever the outcome. On success the returned
				// member replaces the stored one, the screen finishes and a toast confirms. A
				// failed response shows its error message; a null body shows nothing.
				UserLoginBean baseBean=(UserLoginBean) msg.obj;
				if(baseBean!=null&&baseBean.success.equals("true")){
					Member member=baseBean.data;
					saveMember(member);
					((Activity)mContext).finish();
					T.showShort(mContext, "保存成功");
				}else if(baseBean!=null){
					T.showShort(mContext, baseBean.getErrorMessage());
				}
				break;
			case HttpUtilNew.ERROR://网络错误
				if(mDialog!=null&&mDialog.isShowing()){
					mDialog.dismiss();
				}
				T.showShort(mContext, "网络异常");
				break;
			default:
				break;
			}
		}
	};
}
