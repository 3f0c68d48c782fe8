/*
 * Shows and edits the signed-in member's profile inside a retained fragment, then saves it to the
 * server. The stored Member fills the basic rows at once, and the profile-details request started
 * in initView fills every row once its result reaches mHandler. Clicks open input, choice and date
 * dialogs or start other screens; the dialogs and picker screens write back into the row
 * TextViews. Saving reads all those TextViews: with a picked icon it uploads the image first and
 * sends the profile update only after the upload succeeds, and a successful update stores the
 * returned member and closes the activity.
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
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.IconUploadBean;
import com.net.tech.kaikaiba.bean.Member;
import com.net.tech.kaikaiba.bean.MemberDetails;
import com.net.tech.kaikaiba.bean.MemberDetailsBean;
import com.net.tech.kaikaiba.bean.UserLoginBean;
import com.net.tech.kaikaiba.callbackinterface.CallBack;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.location.LocationChoiceActivity;
import com.net.tech.kaikaiba.myview.DatePickerFragment;
import com.net.tech.kaikaiba.ui.dialog.ChoiceMoreDialog;
import com.net.tech.kaikaiba.ui.dialog.ChoiceSingleDialog;
import com.net.tech.kaikaiba.ui.dialog.MeInfoInPutDialog;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.GetDateInfo;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Hosts the edit form and also implements CallBack, so the date picker and the gender dialog can
 * report the user's choice back into birthday and gender.
 */
public class MePersionInfoEditBaseFragment extends Fragment implements
		View.OnClickListener, CallBack {

	private Context mContext;
	private View pageView;
	/**
	 * Public static, so code holding no reference to this fragment can still reach the avatar
	 * view; onDestroyView clears it only while it still points into this fragment's layout.
	 */
	public static ImageView me_edit_icon_img;
	private RelativeLayout icon_layout;
	private RelativeLayout nice_name_layout;
	private RelativeLayout gender_layout;
	private RelativeLayout birthday_layout;
	private RelativeLayout sign_layout;
	private RelativeLayout user_level_layout;
	private RelativeLayout alipay_layout;
	private RelativeLayout phone_layout;
	private TextView edit_nickname_txt;
	private TextView gender_txt;
	public static ImageView edit_me_gender;
	private TextView edit_me_birthday_txt;
	private TextView edit_me_sign_txt;
	private TextView edit_user_level_txt;

	/**
	 * Local image picked as the new avatar; when it is set, initData shows this image instead of
	 * loading the server photo, and the PROFILE_FILE_UPDATE branch clears it after a successful
	 * upload.
	 */
	public static Uri iconPathUri;
	/**
	 * File path of the avatar waiting to be uploaded; a non-empty value makes saving upload it
	 * first and makes isUnchanged report a change.
	 */
	public static String iconPath;

	/**
	 * Member read from shared preferences in initData; the gender row and the alipay text in
	 * refreshUI read from it.
	 */
	private Member member;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	/**
	 * One listener for every avatar load; it fades an image in only the first time that URI is
	 * displayed.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	private static final int EDIT_SIGN = 100;
	private EditText textNickName;// 昵称
	/**
	 * Nickname kept on the retained instance; initData puts it back on the rebuilt view when it is
	 * non-empty.
	 */
	private String nicekName;// 昵称
	private String content;
	/**
	 * Holds a gender code ("0", "1" or "2") after refreshUI, or whatever callBackGender last
	 * passed in; the figure list and the label screen both read it.
	 */
	private String gender;
	/**
	 * Date last picked in callBack; because the instance is retained, initData can write it back
	 * after the view is rebuilt.
	 */
	private String birthday;

	private RelativeLayout blood_type_layout;
	private RelativeLayout birth_place_layout;
	private RelativeLayout education_layout;
	private RelativeLayout occupation_layout;
	private RelativeLayout income_layout;
	private RelativeLayout car_house_layout;
	private RelativeLayout single_layout;
	private RelativeLayout smoke_layout;
	private RelativeLayout faith_layout;
	private RelativeLayout figure_layout;
	private RelativeLayout interest_layout;
	private RelativeLayout my_label_layout;
	private TextView edit_me_zodiac_txt;
	private TextView edit_me_age_txt;
	private TextView edit_me_constellation_txt;
	private TextView edit_me_blood_type_txt;
	/**
	 * Public static like the avatar view, for code outside this fragment; onDestroyView clears it
	 * under the same rule.
	 */
	public static TextView edit_me_birth_place_txt;
	private TextView edit_me_education_txt;
	public static TextView edit_me_occupation_txt;
	private TextView edit_me_income_txt;
	private TextView edit_me_car_house_txt;
	private TextView edit_me_single_txt;
	private TextView edit_me_smoke_txt;
	private TextView edit_me_faith_txt;
	private TextView edit_me_figure_txt;
	private TextView edit_me_interest_txt;
	public static TextView edit_me_my_label_txt;
	private TextView phone_edit_me_sign_txt;
	private TextView alipay_edit_me_sign_txt;

	/**
	 * Waiting dialog opened when saving starts; the handler closes it on the final result, on a
	 * failed upload or on a network error.
	 */
	private Dialog mDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained instance keeps its fields, such as birthday and gender, across a
		// configuration change, so initData can put the user's edits back on the new view.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		pageView = inflater.inflate(R.layout.activity_persion_edit, container,
				false);
		// initView must run first: it looks up every view that initData writes to and builds the
		// image options that initData passes to the loader.
		initView();
		initData();
		return pageView;
	}

	@Override
	public void onDestroyView() {
		// Clears each static view only when it still holds this page's view, so a newer instance
		// that has already replaced it keeps its own reference.
		if (me_edit_icon_img == pageView.findViewById(R.id.me_edit_icon_img)) {
			me_edit_icon_img = null;
		}
		if (edit_me_gender == pageView.findViewById(R.id.edit_me_gender)) {
			edit_me_gender = null;
		}
		if (edit_me_birth_place_txt == pageView.findViewById(R.id.edit_me_birth_place_txt)) {
			edit_me_birth_place_txt = null;
		}
		if (edit_me_occupation_txt == pageView.findViewById(R.id.edit_me_occupation_txt)) {
			edit_me_occupation_txt = null;
		}
		if (edit_me_my_label_txt == pageView.findViewById(R.id.edit_me_my_label_txt)) {
			edit_me_my_label_txt = null;
		}
		super.onDestroyView();
	}

	private void initData() {
		// Reads the member saved at login; the code below calls methods on it without a null
		// check, so a saved member must exist before the page opens.
		member = (Member) SharepreferenceUtil.getObject(getActivity(),
				SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
		// A picked but not yet uploaded avatar takes priority over the stored photo URL.
		if (iconPathUri != null) {
			me_edit_icon_img.setImageURI(iconPathUri);
		} else {
			ImageLoader.getInstance().displayImage(member.getSmallPhotoUrl(),
					me_edit_icon_img, options, animateFirstListener);
		}
		edit_nickname_txt.setText(member.getNickname());
		edit_me_birthday_txt.setText(member.getBirthday());
		edit_me_sign_txt.setText(member.getSignature());
		edit_user_level_txt.setText("Lv." + member.getRankID());
		// Stored gender codes map to labels: "0" shows 男, "1" shows 女, and anything else leaves
		// the row blank.
		if (member.getGender().equals("0")) {
			gender_txt.setText("男");
		} else if (member.getGender().equals("1")) {
			gender_txt.setText("女");
		} else {
			gender_txt.setText("");
		}

		// An empty stored phone shows the unbound prompt; the phone row's click opens the binding
		// screen only in that same case.
		if (SharepreferenceUtil.getUserPhone(mContext).equals("")) {
			phone_edit_me_sign_txt.setText("未绑定手机");
		} else {
			phone_edit_me_sign_txt.setText(SharepreferenceUtil
					.getUserPhone(mContext));
		}
		alipay_edit_me_sign_txt.setText(member.getAlipayAccount());

		// The checks below overwrite the stored values with edits the retained instance still
		// holds, so those edits survive the view being rebuilt.
		if (content != null && !content.equals("")) {
			edit_me_sign_txt.setText(content);
		}
		if (birthday != null && !birthday.equals("")) {
			edit_me_birthday_txt.setText(birthday);
		}
		if (nicekName != null && !nicekName.equals("")) {
			edit_nickname_txt.setText(nicekName);
		}
		if (gender != null && !gender.equals("")) {
			// gender may hold a code from refreshUI or a label from callBackGender.
			if (gender.equals("0")) {
				gender_txt.setText("男");
			} else if (gender.equals("1")) {
				gender_txt.setText("女");
			} else if (gender.equals("男") || gender.equals("女")) {
				gender_txt.setText(gender);
			} else {
				gender_txt.setText("");
			}
		}
	}

	/**
	 * Builds the display options, looks up every row and its value view, makes this fragment the
	 * click handler for every row, and finally starts the details request.
	 */
	private void initView() {
		// 使用DisplayImageOption.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img)
				.showImageForEmptyUri(R.drawable.icon_default_img)
				.showImageOnFail(R.drawable.icon_default_img)
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true).build(); // 是否考虑JPEG图像EXIF参数（旋转，翻转）

		// Every lookup below must find its id in this layout; a missing id leaves a null field,
		// which fails once a listener is set on it or text is written to it.
		icon_layout = (RelativeLayout) pageView.findViewById(R.id.icon_layout);
		nice_name_layout = (RelativeLayout) pageView
				.findViewById(R.id.nice_name_layout);
		gender_layout = (RelativeLayout) pageView
				.findViewById(R.id.gender_layout);
		birthday_layout = (RelativeLayout) pageView
				.findViewById(R.id.birthday_layout);
		sign_layout = (RelativeLayout) pageView.findViewById(R.id.sign_layout);
		user_level_layout = (RelativeLayout) pageView
				.findViewById(R.id.user_level_layout);
		alipay_layout = (RelativeLayout) pageView
				.findViewById(R.id.alipay_layout);

		// Assigning the static fields here replaces any view a previous instance left in them.
		me_edit_icon_img = (ImageView) pageView
				.findViewById(R.id.me_edit_icon_img);
		edit_nickname_txt = (TextView) pageView
				.findViewById(R.id.edit_nickname_txt);
		edit_me_gender = (ImageView) pageView.findViewById(R.id.edit_me_gender);
		edit_me_birthday_txt = (TextView) pageView
				.findViewById(R.id.edit_me_birthday_txt);
		edit_me_sign_txt = (TextView) pageView
				.findViewById(R.id.edit_me_sign_txt);
		gender_txt = (TextView) pageView.findViewById(R.id.gender_txt);
		edit_user_level_txt = (TextView) pageView
				.findViewById(R.id.edit_user_level_txt);
		alipay_edit_me_sign_txt = (TextView) pageView
				.findViewById(R.id.alipay_edit_me_sign_txt);

		phone_layout = (RelativeLayout) pageView
				.findViewById(R.id.phone_layout);
		phone_edit_me_sign_txt = (TextView) pageView
				.findViewById(R.id.phone_edit_me_sign_txt);

		blood_type_layout = (RelativeLayout) pageView
				.findViewById(R.id.blood_type_layout);
		birth_place_layout = (RelativeLayout) pageView
				.findViewById(R.id.birth_place_layout);
		education_layout = (RelativeLayout) pageView
				.findViewById(R.id.education_layout);
		occupation_layout = (RelativeLayout) pageView
				.findViewById(R.id.occupation_layout);
		income_layout = (RelativeLayout) pageView
				.findViewById(R.id.income_layout);
		car_house_layout = (RelativeLayout) pageView
				.findViewById(R.id.car_house_layout);
		single_layout = (RelativeLayout) pageView
				.findViewById(R.id.single_layout);
		smoke_layout = (RelativeLayout) pageView
				.findViewById(R.id.smoke_layout);
		faith_layout = (RelativeLayout) pageView
				.findViewById(R.id.faith_layout);
		figure_layout = (RelativeLayout) pageView
				.findViewById(R.id.figure_layout);
		interest_layout = (RelativeLayout) pageView
				.findViewById(R.id.interest_layout);
		my_label_layout = (RelativeLayout) pageView
				.findViewById(R.id.my_label_layout);

		edit_me_zodiac_txt = (TextView) pageView
				.findViewById(R.id.edit_me_zodiac_txt);
		edit_me_age_txt = (TextView) pageView
				.findViewById(R.id.edit_me_age_txt);
		edit_me_constellation_txt = (TextView) pageView
				.findViewById(R.id.edit_me_constellation_txt);
		edit_me_blood_type_txt = (TextView) pageView
				.findViewById(R.id.edit_me_blood_type_txt);
		edit_me_birth_place_txt = (TextView) pageView
				.findViewById(R.id.edit_me_birth_place_txt);
		edit_me_education_txt = (TextView) pageView
				.findViewById(R.id.edit_me_education_txt);
		edit_me_occupation_txt = (TextView) pageView
				.findViewById(R.id.edit_me_occupation_txt);
		edit_me_income_txt = (TextView) pageView
				.findViewById(R.id.edit_me_income_txt);
		edit_me_car_house_txt = (TextView) pageView
				.findViewById(R.id.edit_me_car_house_txt);
		edit_me_single_txt = (TextView) pageView
				.findViewById(R.id.edit_me_single_txt);
		edit_me_smoke_txt = (TextView) pageView
				.findViewById(R.id.edit_me_smoke_txt);
		edit_me_faith_txt = (TextView) pageView
				.findViewById(R.id.edit_me_faith_txt);
		edit_me_figure_txt = (TextView) pageView
				.findViewById(R.id.edit_me_figure_txt);
		edit_me_interest_txt = (TextView) pageView
				.findViewById(R.id.edit_me_interest_txt);
		edit_me_my_label_txt = (TextView) pageView
				.findViewById(R.id.edit_me_my_label_txt);

		// Each row sends its click to onClick, which tells the rows apart by view id.
		icon_layout.setOnClickListener(this);
		nice_name_layout.setOnClickListener(this);
		gender_layout.setOnClickListener(this);
		birthday_layout.setOnClickListener(this);
		sign_layout.setOnClickListener(this);
		phone_layout.setOnClickListener(this);
		user_level_layout.setOnClickListener(this);
		alipay_layout.setOnClickListener(this);

		blood_type_layout.setOnClickListener(this);
		birth_place_layout.setOnClickListener(this);
		education_layout.setOnClickListener(this);
		occupation_layout.setOnClickListener(this);
		income_layout.setOnClickListener(this);
		car_house_layout.setOnClickListener(this);
		single_layout.setOnClickListener(this);
		smoke_layout.setOnClickListener(this);
		faith_layout.setOnClickListener(this);
		figure_layout.setOnClickListener(this);
		interest_layout.setOnClickListener(this);
		my_label_layout.setOnClickListener(this);

		// Sent before initData fills the rows from the stored member; when the PROFILE_DETAILS
		// result is handled, refreshUI overwrites those rows with the server's values.
		requestData();

	}

	/**
	 * Requests the full profile with the saved access token; the result comes back as a
	 * PROFILE_DETAILS message to mHandler.
	 */
	public void requestData() {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getProfileDetails(mContext, token,
				mHandler);
	}

	@Override
	public void onClick(View v) {
		// Dialog rows pass the TextView to the dialog, which puts the choice into it. Screen rows
		// start another activity for a result, which reaches the host activity through the given
		// request code.
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			// When the form still matches the stored member, the page closes at once; only when
			// something differs does it ask whether to discard the edits.
			if (isUnchanged()) {
				getActivity().finish();
			} else {
				DialogUtil.getTipBox(mContext, "是否放弃保存？",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								getActivity().finish();
							}
						});
			}

			break;
		// Same flow as sendData: upload the avatar first when one is pending, otherwise send the
		// profile update directly.
		case R.id.done_but:// 修改资料完成
			mDialog = DialogUtil.getWatting(mContext);
			if (iconPath != null && !iconPath.equals("")) {
				uploadIconFile();
			} else {
				updatePersionInfo();
			}
			break;
		case R.id.icon_layout:// 上传图片
			// Puts the photo selector in single-photo mode before starting it with request code 0
			// from the host activity.
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.SINGLE_PHOTO;
			CommonUtils.launchActivityForResult(getActivity(),
					PhotoSelectorActivity.class, 0);
			break;
		case R.id.user_level_layout:// 等级规则说明
			Intent intent = new Intent(mContext, WebPageActivity.class);
			intent.putExtra("url",
					"https://www.app.example/page/App/grade.html");
			intent.putExtra("title", "等级说明");
			mContext.startActivity(intent);
			break;
		case R.id.nice_name_layout:
			MeInfoInPutDialog dialog_input = new MeInfoInPutDialog(mContext,
					edit_nickname_txt.getText().toString());
			dialog_input.initView(edit_nickname_txt);
			dialog_input.setHit("请输入您的昵称");
			dialog_input.show();
			break;
		case R.id.gender_layout:
			// The gender picker opens only while the stored gender is "2"; once "0" or "1" is
			// stored, clicking the row does nothing.
			if (member != null && member.getGender().equals("2")) {
				DialogUtil.getGenderBox(mContext, gender_txt.getText()
						.toString(), gender_txt, this);
			}
			break;
		case R.id.sign_layout:
			MeInfoInPutDialog dialog_input2 = new MeInfoInPutDialog(mContext,
					edit_me_sign_txt.getText().toString());
			dialog_input2.setHit("请输入您的爱的表白");
			dialog_input2.initView(edit_me_sign_txt);
			dialog_input2.show();
			break;
		case R.id.birthday_layout:// 生日
			showDatePickerDialog(v);

			break;
		case R.id.blood_type_layout:// 血型
			List<String> items = new ArrayList<String>();
			items.add("A型");
			items.add("B型");
			items.add("O型");
			items.add("AB型");
			items.add("其它");
			// The current row text is passed in so the dialog can show the existing choice;
			// setContentTextView makes the dialog write the new choice back into that row.
			ChoiceSingleDialog dialog = new ChoiceSingleDialog(mContext,
					" 血型", items, null, 3, edit_me_blood_type_txt.getText()
							.toString(),false);
			dialog.setContentTextView(edit_me_blood_type_txt);
			dialog.show();

			break;
		case R.id.birth_place_layout:// 出生地

			// The result goes to the host activity, not to this fragment, because
			// startActivityForResult is called on the activity; request code 98 marks the birth
			// place and 99 below marks the occupation.
			Intent intent_loca = new Intent(mContext,
					LocationChoiceActivity.class);
			((Activity) mContext)
					.startActivityForResult(intent_loca, 98);
			break;
		case R.id.education_layout:// 学历
			List<String> items_edu = new ArrayList<String>();
			items_edu.add("初中");
			items_edu.add("中专/职高/技校");
			items_edu.add("高中");
			items_edu.add("大专");
			items_edu.add("本科");
			items_edu.add("硕士");
			items_edu.add("博士");
			items_edu.add("博士后");
			items_edu.add("其它");
			ChoiceSingleDialog dialog_edu = new ChoiceSingleDialog(mContext,
					" 学历", items_edu, null, 3, edit_me_education_txt.getText()
							.toString(),true);
			dialog_edu.setContentTextView(edit_me_education_txt);
			dialog_edu.show();
			break;
		case R.id.occupation_layout:// 职业
			Intent intent_job = new Intent(mContext, MyJobChice.class);
			((Activity) mContext)
					.startActivityForResult(intent_job, 99);

			break;
		case R.id.income_layout:// 月收入
			List<String> items_income = new ArrayList<String>();
			items_income.add("无收入");
			items_income.add("0-3千");
			items_income.add("3千-6千");
			items_income.add("6千-1万");
			items_income.add("1万-3万");
			items_income.add("3万以上");

			ChoiceSingleDialog dialog_income = new ChoiceSingleDialog(
					mContext, " 月收入", items_income, null, 3, edit_me_income_txt
							.getText().toString(),false);
			dialog_income.setContentTextView(edit_me_income_txt);
			dialog_income.show();
			break;
		case R.id.car_house_layout:// 是否有车房
			List<String> items_cars = new ArrayList<String>();
			items_cars.add("有房有车");
			items_cars.add("有房无车");
			items_cars.add("有车无房");
			items_cars.add("无房无车");

			ChoiceSingleDialog dialog_cars = new ChoiceSingleDialog(mContext,
					" 是否有车房", items_cars, null, 3,
					edit_me_car_house_txt.getText().toString(),false);
			dialog_cars.setContentTextView(edit_me_car_house_txt);
			dialog_cars.show();
			break;
		case R.id.single_layout:// 是否单身
			List<String> items_single = new ArrayList<String>();
			items_single.add("单身");
			items_single.add("恋爱中");
			items_single.add("已婚");

			ChoiceSingleDialog dialog_single = new ChoiceSingleDialog(mContext,
					" 是否单身", items_single, null, 3, edit_me_single_txt
							.getText().toString(),false);
			dialog_single.setContentTextView(edit_me_single_txt);
			dialog_single.show();

			break;
		case R.id.smoke_layout:// 是否抽烟
			List<String> items_smoke = new ArrayList<String>();
			items_smoke.add("否");
			items_smoke.add("是");

			ChoiceSingleDialog dialog_smoke = new ChoiceSingleDialog(mContext,
					" 是否抽烟", items_smoke, null, 2, edit_me_smoke_txt.getText()
							.toString(),false);
			dialog_smoke.setContentTextView(edit_me_smoke_txt);
			dialog_smoke.show();
			break;
		case R.id.faith_layout:// 信仰
			List<String> items_faith = new ArrayList<String>();
			items_faith.add("无");
			items_faith.add("佛教");
			items_faith.add("基督教");
			items_faith.add("伊斯兰教");
			items_faith.add("其它");

			ChoiceSingleDialog dialog_faith = new ChoiceSingleDialog(mContext,
					" 宗教信仰", items_faith, null, 3, edit_me_faith_txt.getText()
							.toString(),false);
			dialog_faith.setContentTextView(edit_me_faith_txt);
			dialog_faith.show();
			break;
		case R.id.figure_layout:// 身材描述
			// The image list is passed next to the names, so index i of each list describes the
			// same body shape.
			List<Integer> imgItem = new ArrayList<Integer>();
			List<String> items_figure;
			// gender may hold a code from refreshUI ("0") or a label from callBackGender ("男"),
			// so both male forms are checked. Anything else, including null, gets the female list.
			// Each name list must keep the same length and order as its image list: 7 and 7 here,
			// 5 and 5 below.
			if (gender != null
					&& (gender.equals("男") || gender.equals("0"))) {
				items_figure = new ArrayList<String>();
				items_figure.add("梨型");
				items_figure.add("番茄型");
				items_figure.add("雪人型");
				items_figure.add("黄瓜型");
				items_figure.add("板砖型");
				items_figure.add("四季豆型");
				items_figure.add("三角薯片型");
				imgItem.add(R.drawable.figure_men_1);
				imgItem.add(R.drawable.figure_men_2);
				imgItem.add(R.drawable.figure_men_3);
				imgItem.add(R.drawable.figure_men_4);
				imgItem.add(R.drawable.figure_men_5);
				imgItem.add(R.drawable.figure_men_6);
				imgItem.add(R.drawable.figure_men_7);
			} else {
				items_figure = new ArrayList<String>();
				items_figure.add("沙漏型");
				items_figure.add("H型");
				items_figure.add("梨型");
				items_figure.add("苹果型");
				items_figure.add("倒三角型");

				imgItem.add(R.drawable.figure_female_1);
				imgItem.add(R.drawable.figure_female_2);
				imgItem.add(R.drawable.figure_female_3);
				imgItem.add(R.drawable.figure_female_4);
				imgItem.add(R.drawable.figure_female_5);
			}

			// The figure dialog receives imgItem so every option appears with its picture.
			ChoiceSingleDialog dialog_figure = new ChoiceSingleDialog(mContext,
					" 身材描述", items_figure, imgItem, 3, edit_me_figure_txt
							.getText().toString(),false);
			dialog_figure.setContentTextView(edit_me_figure_txt);
			dialog_figure.show();
			break;
		case R.id.interest_layout:// 兴趣爱好
			List<String> items_interest = new ArrayList<String>();
			items_interest.add("电影");
			items_interest.add("追剧");
			items_interest.add("音乐");
			items_interest.add("阅读");
			items_interest.add("画画");
			items_interest.add("跳舞");
			items_interest.add("运动");
			items_interest.add("旅游");
			items_interest.add("摄影");
			items_interest.add("社交");
			items_interest.add("美食");
			items_interest.add("游戏");
			items_interest.add("其它");

			// Interests go to the multi-choice dialog, which also writes its result into the row
			// text.
			ChoiceMoreDialog dialog_more = new ChoiceMoreDialog(mContext,
					" 兴趣爱好", items_interest, 3, edit_me_interest_txt.getText()
							.toString(),false);
			dialog_more.setContentTextView(edit_me_interest_txt);
			dialog_more.show();
			break;
		case R.id.my_label_layout:
			// Request code 96 marks the label result; the current label text is passed so the
			// screen can show the existing choices.
			Intent intent_label = new Intent(mContext, MyLabelChoice.class);
			// gender may be a code, a label or null here, depending on which of refreshUI or
			// callBackGender ran last.
			intent_label.putExtra("gender", gender);
			intent_label.putExtra("title", "我的标签(可多选)");
			intent_label.putExtra("choiceStr", edit_me_my_label_txt.getText()
					.toString());
			((Activity) mContext)
					.startActivityForResult(intent_label, 96);
			break;
		case R.id.phone_layout:// 绑定手机号码
			// Only an account with no bound phone can open the binding screen; with a phone bound,
			// the row does nothing.
			if (SharepreferenceUtil.getUserPhone(mContext).equals("")) {
				Intent intent_phone = new Intent(mContext,
						BindPhoneActivity.class);
				mContext.startActivity(intent_phone);
			}
			break;
		case R.id.alipay_layout:// 支付宝提现帐号
			// With no payout account saved the add screen opens at once; with one saved, the user
			// must confirm before replacing it.
			if (SharepreferenceUtil.getUserAlipayAccount(mContext).equals("")) {
				Intent intent_alipary = new Intent(mContext,
						AlipayAccountAdd.class);
				mContext.startActivity(intent_alipary);
			} else {
				DialogUtil.getTipBox(mContext, "修改现有支付宝提现帐号？", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent_alipary = new Intent(mContext,
								AlipayAccountAdd.class);
						mContext.startActivity(intent_alipary);

					}
				});

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Compares the form with the member saved in preferences: nickname, gender code, signature,
	 * birthday, and that no avatar is waiting to be uploaded.
	 */
	private boolean isUnchanged() {
		boolean result = false;
		Member member = (Member) SharepreferenceUtil.getObject(mContext,
				SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
		String nickname = edit_nickname_txt.getText().toString();
		String gender = gender_txt.getText().toString();
		// Maps the label back to the stored code the same way updatePersionInfo does, so a blank
		// row counts as "2".
		if (gender.equals("男")) {
			gender = "0";
		} else if (gender.equals("女")) {
			gender = "1";
		} else {
			gender = "2";
		}
		String signature = edit_me_sign_txt.getText().toString();
		String birthday = edit_me_birthday_txt.getText().toString();

		// Birthday rule: when the stored birthday is null the field must be empty, otherwise it
		// must match exactly. For example, stored null with field "" counts as unchanged, while
		// stored "1990-05-20" with field "" counts as changed.
		if (member.getNickname().equals(nickname)
				&& gender.equals(member.getGender())
				&& signature.equals(member.getSignature())
				&& ((member.getBirthday() != null) || birthday.equals(""))
				&& ((member.getBirthday() == null) || birthday.equals(member
						.getBirthday())) && (iconPath == null || iconPath.equals(""))) {
			result = true;
		}
		return result;

	}

	/**
	 * Opens the waiting dialog and then takes the same two-step save path as the done button.
	 */
	public void sendData() {
		mDialog = DialogUtil.getWatting(mContext);
		if (iconPath != null && !iconPath.equals("")) {
			uploadIconFile();
		} else {
			updatePersionInfo();
		}
	}

	/**
	 * Sends every row's current text; the gender label becomes a code first, so 男 sends "0", 女
	 * sends "1" and a blank row sends "2". The result arrives as PROFILE_UPDATE.
	 */
	public void updatePersionInfo() {
		Member member = (Member) SharepreferenceUtil.getObject(mContext,
				SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
		String nickname = edit_nickname_txt.getText().toString();
		String gender = gender_txt.getText().toString();
		if (gender.equals("男")) {
			gender = "0";
		} else if (gender.equals("女")) {
			gender = "1";
		} else {
			gender = "2";
		}
		String signature = edit_me_sign_txt.getText().toString();
		String birthday = edit_me_birthday_txt.getText().toString();
		File file = null;
		if (iconPath != null && !iconPath.equals("")) {
			file = new File(iconPath);
		}

		String blood_type = edit_me_blood_type_txt.getText().toString();
		String birth_place = edit_me_birth_place_txt.getText().toString();
		String education = edit_me_education_txt.getText().toString();
		String occupation = edit_me_occupation_txt.getText().toString();
		String income = edit_me_income_txt.getText().toString();
		String car_house = edit_me_car_house_txt.getText().toString();
		String single = edit_me_single_txt.getText().toString();
		String smoke = edit_me_smoke_txt.getText().toString();
		String faith = edit_me_faith_txt.getText().toString();
		String figure = edit_me_figure_txt.getText().toString();
		String interest = edit_me_interest_txt.getText().toString();
		String label = edit_me_my_label_txt.getText().toString();

		// Uses the token from the stored member, which saveMember sets on the member it saves.
		HttpUtilNew.getInstents(mContext).getProfileUpdate(mContext,
				member.getAccessToken(), nickname, gender, signature, birthday,
				blood_type, birth_place, education, occupation, income,
				car_house, single, smoke, faith, figure, interest, label,
				mHandler);
	}

	/**
	 * Fills every row from the server's profile details and runs only from the PROFILE_DETAILS
	 * branch, after the view is known to exist.
	 */
	protected void refreshUI(MemberDetails data) {

		GetDateInfo getDateInfo = new GetDateInfo();
		edit_nickname_txt.setText(data.getNickname());
		edit_me_birthday_txt.setText(data.getBirthday());
		edit_me_sign_txt.setText(data.getSignature());
		edit_user_level_txt.setText("Lv." + data.getRankID());
		// Stores the raw code here and in the private-info fragment, so both keep the same gender
		// for their own choices.
		this.gender = data.getGender();
		MePersionInfoEditPrivateFragment.gender = data.getGender();
		if (data.getGender().equals("0")) {
			gender_txt.setText("男");
		} else if (data.getGender().equals("1")) {
			gender_txt.setText("女");
		} else {
			gender_txt.setText("");
		}

		if (SharepreferenceUtil.getUserPhone(mContext).equals("")) {
			phone_edit_me_sign_txt.setText("未绑定手机");
		} else {
			phone_edit_me_sign_txt.setText(SharepreferenceUtil
					.getUserPhone(mContext));
		}
		// The payout account comes from the Member loaded in initData, not from the details
		// response.
		alipay_edit_me_sign_txt.setText(member.getAlipayAccount());

		// Zodiac, age and constellation are worked out only for a non-empty birthday in yyyy-MM-dd
		// form; with an empty birthday those rows keep their old text.
		if (data.getBirthday() != null && !data.getBirthday().equals("")) {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date myDate = null;
			try {
				myDate = dateFormat.parse(data.getBirthday());
			} catch (ParseException e) {
				e.printStackTrace();
			}

			edit_me_zodiac_txt.setText(getDateInfo.getZodica(myDate));
			edit_me_age_txt.setText(getDateInfo.getAge(myDate) + "");
			edit_me_constellation_txt.setText(getDateInfo
					.getConstellation(myDate));
		}

		edit_me_blood_type_txt.setText(data.getBloodType());
		edit_me_birth_place_txt.setText(data.getBirthPlace());
		edit_me_education_txt.setText(data.getEducation());
		edit_me_occupation_txt.setText(data.getProfessional());
		edit_me_income_txt.setText(data.getMonthIncome());
		edit_me_car_house_txt.setText(data.getHaveCarHouse());
		edit_me_single_txt.setText(data.getMaritalStatus());
		edit_me_smoke_txt.setText(data.getSmoke());
		edit_me_faith_txt.setText(data.getReligion());
		edit_me_figure_txt.setText(data.getFigureDescr());
		edit_me_interest_txt.setText(data.getInterest());
		edit_me_my_label_txt.setText(data.getLabel());

	}

	/**
	 * Writes the uploaded small-image path into the stored member, so later loads of this page
	 * show the new avatar.
	 */
	protected void saveImage(String smallImageFilePath) {
		Member member = (Member) SharepreferenceUtil.getObject(mContext,
				SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
		member.setSmallPhotoUrl(smallImageFilePath);
		SharepreferenceUtil.saveObject(member, mContext,
				SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
	}

	/**
	 * Uploads the picked avatar with the saved token; the result arrives as PROFILE_FILE_UPDATE,
	 * which then sends the profile update.
	 */
	private void uploadIconFile() {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);

		File file = null;
		if (iconPath != null && !iconPath.equals("")) {
			file = new File(iconPath);
		}
		HttpUtilNew.getInstents(mContext).getProfileFileUpdate(mContext, token,
				file, mHandler);
	}

	/**
	 * Runs after a successful update: the returned member gets the current access token and is
	 * saved over the stored login member.
	 */
	protected void saveMember(Member data) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		data.setAccessToken(token);
		Member member = (Member) SharepreferenceUtil.getObject(mContext,
				SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
		String nickname = edit_nickname_txt.getText().toString();
		// Maps the gender label to its code the same way updatePersionInfo does.
		String gender = gender_txt.getText().toString();
		if (gender.equals("男")) {
			gender = "0";
		} else if (gender.equals("女")) {
			gender = "1";
		} else {
			gender = "2";
		}
		String signature = edit_me_sign_txt.getText().toString();
		String birthday = edit_me_birthday_txt.getText().toString();
		member.setNickname(nickname);
		member.setGender(gender);
		member.setSignature(signature);
		member.setBirthday(birthday);
		SharepreferenceUtil.saveObject(data, mContext,
				SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);

	}

	/**
	 * 昵称
	 */
	private DialogInterface.OnClickListener nicekOk = new DialogInterface.OnClickListener() {
		// Empty input closes the dialog and keeps the old nickname; otherwise the text goes into
		// the row and into the retained nickname.
		public void onClick(DialogInterface dialog, int which) {
			if (!textNickName.getText().toString().equals("")) {
				edit_nickname_txt.setText(textNickName.getText().toString());
				nicekName = textNickName.getText().toString();
				dialog.dismiss();
			} else {
				dialog.dismiss();
			}
		}
	};

	/**
	 * Gives the picker the birthday row and this fragment, so a picked date comes back through
	 * callBack.
	 */
	public void showDatePickerDialog(View view) {
		DatePickerFragment datePicker = new DatePickerFragment(
				edit_me_birthday_txt, this);
		datePicker.show(getActivity().getSupportFragmentManager(), "日期选择");

	}

	@Override
	public void callBack(String date) {
		this.birthday = date;
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date myDate = null;
		try {
			myDate = dateFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		GetDateInfo getDateInfo = new GetDateInfo();
		edit_me_zodiac_txt.setText(getDateInfo.getZodica(myDate));
		edit_me_age_txt.setText(getDateInfo.getAge(myDate) + "");
		edit_me_constellation_txt.setText(getDateInfo.getConstellation(myDate));
	}
	
	@Override
	public void callBackGender(String gender) {
		// Replaces the stored gender with the value the gender dialog passes in, which the figure
		// and label choices then use.
		this.gender = gender;
	}

	/**
	 * Receives every HTTP result for this page; msg.what tells the result types apart and msg.obj
	 * holds the parsed bean.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Final step of a save: the waiting dialog is closed before the result is checked, so
			// it disappears on success and on failure.
			case HttpUtilNew.PROFILE_UPDATE:// 保存资料结果

				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}

				UserLoginBean baseBean = (UserLoginBean) msg.obj;
				// success is compared as the string "true"; on success the returned member is
				// stored and the host activity finishes.
				if (baseBean != null && baseBean.success.equals("true")) {

					saveMember(baseBean.data);
					((Activity) mContext).finish();
					T.showShort(mContext, "保存成功");
				} else {
					if (baseBean != null) {
						T.showShort(mContext, baseBean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.PROFILE_DETAILS:// 获取资料详情结果
				MemberDetailsBean bean = (MemberDetailsBean) msg.obj;
				// getView() is null once the view is destroyed, so a response arriving after that
				// is ignored instead of writing to views that are gone.
				if (bean != null && bean.success.equals("true") && getView() != null) {
					refreshUI(bean.getData());
				}
				break;

			case HttpUtilNew.PROFILE_FILE_UPDATE:// 头像上传结果
				IconUploadBean base = (IconUploadBean) msg.obj;
				// On a successful upload the new photo path is stored before the profile update is
				// sent, and the waiting dialog stays open until that update returns.
				if (base != null && base.success.equals("true")) {
					if (base.getData() != null) {
						saveImage(base.getData().getSmallImageFilePath());
					}
					updatePersionInfo();
					// 已上传，不再当作待上传的头像
					iconPath = null;
					iconPathUri = null;
				} else {
					// A failed upload only closes the waiting dialog; no profile update is sent,
					// and iconPath stays set for the next save.
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				break;
			case HttpUtilNew.ERROR:// 网络异常
				// Any network error ends whichever step is running and tells the user.
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				T.showShort(mContext, "网络异常");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Fades a loaded image in only the first time its URI is displayed.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so the record of shown URIs is shared by every listener and
		 * guarded for adds from any thread; it only grows while the process lives.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap gets no fade and its URI is not recorded.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// For example, the first load of a URI fades in over 500 ms and records it; a
				// later load of the same URI appears without the fade.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
