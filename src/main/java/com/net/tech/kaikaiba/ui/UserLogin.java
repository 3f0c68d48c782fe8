/*
 * Login screen offering account-and-password login and third-party login through QQ and WeChat via
 * the Umeng social SDK. If an access token is already stored, it opens the main screen and closes.
 * Every server call passes mHandler, whose replies close the waiting dialog and, on success, store
 * the member with saveSp and finish the activity. For third-party login, the OAuth and
 * platform-info callbacks fill the uid, unionid, nickname, gender and profile_img fields before
 * asking the server to log in. When the server answers with error code "107", the handler
 * registers the account from those same fields.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.Member;
import com.net.tech.kaikaiba.bean.UserLoginBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.BindPushAlias;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.StringUtil;
import com.net.tech.kaikaiba.util.T;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

public class UserLogin extends BaseActivity implements View.OnClickListener {
	/**
	 * Static so SDK callbacks and the handler can reach the live screen; onDestroy clears it only
	 * when it still points at the instance being destroyed.
	 */
	public static Context mContext;
	private Button but_regist, user_login_but;
	private TextView but_forget_pwd;
	private EditText userName, userPwd;
	/** 第三方登录-微信 */
	private LinearLayout wechat_login_layout;
	/** 第三方登录-qq */
	private LinearLayout qq_login_layout;
	private HttpUtilNew mHttpUtil;
	/**
	 * QQ user id from the authorization bundle, kept so a "107" reply can register with it.
	 */
	private String uid;
	/**
	 * Profile fields shared by both third-party flows: the platform-info callbacks fill them, and
	 * registration reuses them.
	 */
	private String nickname;
	private String gender;
	private String profile_img;
	/**
	 * WeChat user id read from platform info, used for WeChat login and registration.
	 */
	private String unionid;
	private Dialog mDialog;
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");// 友盟微信和qq
	/**
	 * Handles the reply to every request. It first dismisses the waiting dialog, then drops the
	 * message if mContext has been cleared, so replies arriving after onDestroy do nothing.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mDialog != null && mDialog.isShowing())
				mDialog.dismiss();
			if (mContext == null)
				return;
			switch (msg.what) {
			case HttpUtilNew.ERROR:
				if (mDialog != null && mDialog.isShowing())
					mDialog.dismiss();
				break;
			case HttpUtilNew.LOGIN:
				UserLoginBean bean = (UserLoginBean) msg.obj;
				if (bean != null) {
					// saveSp runs before finish, so the token, phone and account are stored first;
					// on failure only the first server error is shown.
					if (bean.success.equals("true")) {
						T.showLong(mContext, R.string.login_success);
						saveSp(bean.data);
						((Activity) mContext).finish();
					} else {
						if (bean.errors != null && !bean.errors.isEmpty()) {
							T.showLong(mContext, bean.errors.get(0).errorMsg);
						}
					}
				}
				break;
			case HttpUtilNew.THIRD_LOGIN_QQ:
				UserLoginBean thirdbeanQQ = (UserLoginBean) msg.obj;
				if (thirdbeanQQ != null) {
					if (thirdbeanQQ.success.equals("true")) {
						T.showLong(mContext, R.string.login_success);
						// 保存用户信息
						saveSp(thirdbeanQQ.data);
						((Activity) mContext).finish();
					} else {
						if (thirdbeanQQ.errors != null
								&& !thirdbeanQQ.errors.isEmpty()) {
							// Error "107" switches from login to registration with the profile
							// stored by getUserInfo. The nickname is passed twice and an empty
							// string is the sixth argument, and the same handler receives the
							// reply.
							if (thirdbeanQQ.errors.get(0).errorCode
									.equals("107")) {
								// 去注册
								HttpUtilNew.getInstents(mContext)
										.getMemberThirdRegister(mContext, uid,
												"QQ", nickname, nickname,
												gender, "", profile_img,
												mHandler);
							} else {
								T.showShort(mContext,
										thirdbeanQQ.getErrorMessage());
							}
						}
					}
				}
				break;
			// Reply to a third-party registration; success is handled exactly like a normal login.
			case HttpUtilNew.THIRD_REGIST:
				UserLoginBean registbean = (UserLoginBean) msg.obj;
				if (registbean != null) {
					if (registbean.success.equals("true")) {
						T.showLong(mContext, R.string.login_success);
						saveSp(registbean.data);
						((Activity) mContext).finish();
					} else {
						if (registbean.errors != null
								&& !registbean.errors.isEmpty()) {
							T.showLong(mContext, registbean.errors.get(0).errorMsg);
						}
					}
				}
				break;
			case HttpUtilNew.THIRD_LOGIN_WEI_CHAT:
				UserLoginBean thirdbeanWeiChat = (UserLoginBean) msg.obj;
				if (thirdbeanWeiChat != null) {
					if (thirdbeanWeiChat.success.equals("true")) {
						T.showLong(mContext, R.string.login_success);
						saveSp(thirdbeanWeiChat.data);
						((Activity) mContext).finish();
					} else {
						if (thirdbeanWeiChat.errors != null
								&& !thirdbeanWeiChat.errors.isEmpty()) {
							// Same "107" fallback as QQ, but keyed by unionid with platform name
							// "WeiChat".
							if (thirdbeanWeiChat.errors.get(0).errorCode
									.equals("107")) {
								// 去注册
								HttpUtilNew.getInstents(mContext)
										.getMemberThirdRegister(mContext,
												unionid, "WeiChat", nickname,
												nickname, gender, "",
												profile_img, mHandler);
							} else {
								T.showShort(mContext,
										thirdbeanWeiChat.getErrorMessage());
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before any other setup because checkLogin and the helpers read it.
		mContext = this;
		setContentView(R.layout.activity_user_login);
		mHttpUtil = HttpUtilNew.getInstents(mContext);
		// finish() does not end onCreate, so iniView still sets up the views even when the screen
		// is leaving.
		checkLogin();// 判人是否登陆
		iniView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer instance may already have replaced the static reference; clearing it only when
		// it is this one keeps that instance working.
		if (mContext == this)
			mContext = null;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Consumes Enter and D-pad center so they never act on the focused view.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return true;
		default:
			return super.dispatchKeyEvent(event);
		}
	}

	private void checkLogin() {
		String access = SharepreferenceUtil.getUserAccessToken(mContext);
		// Any non-empty stored token counts as logged in; the token is not validated here.
		if (!access.equals("")) {// 已经登陆
			goToActivity(HostMainActivity.class);
			((Activity) mContext).finish();
		}

	}

	private void iniView() {
		userName = (EditText) findViewById(R.id.user_login_name);
		userPwd = (EditText) findViewById(R.id.user_login_pwd);
		but_regist = (Button) findViewById(R.id.but_regist);
		but_forget_pwd = (Button) findViewById(R.id.but_forget_pwd);
		user_login_but = (Button) findViewById(R.id.user_login_but);
		but_regist.setOnClickListener(this);
		user_login_but.setOnClickListener(this);
		but_forget_pwd.setOnClickListener(this);
		// Puts the cursor after any text already in the fields.
		userName.setSelection(userName.getText().toString().length());
		userPwd.setSelection(userPwd.getText().toString().length());
		wechat_login_layout = (LinearLayout) findViewById(R.id.wechat_login_layout);
		qq_login_layout = (LinearLayout) findViewById(R.id.qq_login_layout);
		wechat_login_layout.setOnClickListener(this);
		qq_login_layout.setOnClickListener(this);
		// 用户名改变时清空密码
		userName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit to the user name wipes the password, so a password typed for one name
				// is not submitted with another.
				userPwd.setText(null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// initActionBar runs before backImg, title and regist_txt are used.
		initActionBar();
		backImg.setOnClickListener(this);
		title.setText(StringUtil.getStringById(R.string.app_login, mContext));
		regist_txt.setVisibility(View.VISIBLE);
		regist_txt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.regist_txt:
			Intent intent = new Intent(mContext, UserRegistStep1.class);
			mContext.startActivity(intent);
			break;
		case R.id.user_login_but:
			if (checkNull()) {
				String userNameStr = userName.getText().toString();
				String pwd = userPwd.getText().toString();
				mDialog = DialogUtil.getWatting(mContext);
				mHttpUtil.getUserLogin(mContext, userNameStr, pwd, mHandler);
			}
			break;
		// Opens the same registration screen as regist_txt in the action bar.
		case R.id.but_regist:
			Intent intent1 = new Intent(mContext, UserRegistStep1.class);
			mContext.startActivity(intent1);
			break;
		case R.id.but_forget_pwd:
			Intent intent2 = new Intent(mContext, UserFindPwd.class);
			mContext.startActivity(intent2);
			break;
		case R.id.qq_login_layout:
			// 点击qq登录按钮
			login(SHARE_MEDIA.QQ);
			break;
		case R.id.wechat_login_layout:
			// WeChat authorization is tried only when the app is installed; the QQ path has no
			// such check.
			if (checkApkExist(mContext)) {
				loginWeChat();
			} else {
				T.showShort(mContext, "请您检查您是否安装微信");
			}
			break;
		}
	}

	/**
	 * 判断是否安装微信
	 * 
	 * @param context
	 * @return
	 */
	boolean checkApkExist(Context context) {
		// Builds a new WeChat API object on each call just to ask whether the app is installed.
		IWXAPI mWeixinAPI = WXAPIFactory.createWXAPI(this,
				"YOUR_WECHAT_APP_ID", false);
		boolean isWeixin = mWeixinAPI.isWXAppInstalled();
		return isWeixin;
	}

	/**
	 * 微信登录
	 */
	private void loginWeChat() {
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(mContext, "YOUR_WECHAT_APP_ID",
				"YOUR_WECHAT_APP_SECRET");
		// Registers the WeChat platform with the SDK before authorizing, again on every tap.
		wxHandler.addToSocialSDK();

		mController.doOauthVerify(mContext, SHARE_MEDIA.WEIXIN,
				new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform) {
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						// 获取相关授权信息
						mController.getPlatformInfo(UserLogin.mContext,
								SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {
									@Override
									public void onStart() {
										Toast.makeText(UserLogin.mContext,
												"获取平台数据开始...",
												Toast.LENGTH_SHORT).show();

									}

									@Override
									public void onComplete(int status,
											Map<String, Object> info) {
										// Only status 200 with data continues; anything else ends
										// with no server call and no message.
										if (status == 200 && info != null) {
											unionid = info.get("unionid")
													.toString();// 微信用户唯一id
											nickname = info.get("nickname")
													.toString();
											// Converts WeChat's sex code to the server's code
											// before storing it in gender.
											gender = getWeiChatGender(info.get(
													"sex").toString());
											profile_img = info.get("headimgurl")
													.toString();// 头像
											HttpUtilNew
													.getInstents(mContext)
													.getMemberThirdLogin(
															mContext,
															unionid,
															"WeiChat",
															mHandler);
										}
									}
								});

					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						Toast.makeText(UserLogin.mContext, "授权取消",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 微信端性别转换为服务器端性别代码
	 */
	private String getWeiChatGender(String sex) {
		// Traced: "0" gives "1", "1" gives "0", and any other value gives "2".
		String result = "";
		if (sex.equals("0")) {
			result = "1";
		} else if (sex.equals("1")) {
			result = "0";
		} else {
			result = "2";
		}
		return result;
	}

	// 客户端登录
	private void login(final SHARE_MEDIA platform) {
		// 添加qq平台
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) mContext,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		// Authorizes with the platform passed in, after registering the QQ handler. On success,
		// the uid from the result bundle leads to getUserInfo.
		mController.doOauthVerify(mContext, platform, new SocializeListeners.UMAuthListener() {

			@Override
			public void onCancel(SHARE_MEDIA media) {

			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				uid = value.getString("uid");
				// A missing or empty uid stops the flow with a toast, so no server call is made
				// without an id.
				if (!TextUtils.isEmpty(uid)) {
					getUserInfo(platform);
				} else {
					Toast.makeText(UserLogin.mContext, "授权失败...",
							Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA media) {

			}

			@Override
			public void onStart(SHARE_MEDIA media) {

			}
		});
	}

	private void getUserInfo(SHARE_MEDIA platform) {

		mController.getPlatformInfo(mContext, platform, new SocializeListeners.UMDataListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(int status, Map<String, Object> info) {

				// Reads name, picture and gender by key, converts gender with getGender, then logs
				// in with uid under platform "QQ".
				nickname = (String) info.get("screen_name"); // 昵称
				profile_img = (String) info.get("profile_image_url");// 用户头像
				gender = (String) info.get("gender"); // 性别
				gender = getGender(gender);

				HttpUtilNew.getInstents(mContext).getMemberThirdLogin(mContext,
						uid, "QQ", mHandler);

			}
		});
	}

	/**
	 * 服务器端  性别 0 ,1 ,2代表(男,女,未知)
	 */
	protected String getGender(String gender) {
		// "男" gives "0", "女" gives "1", and any other value gives "2".
		String result = "";
		if (gender.equals("男")) {
			result = "0";
		} else if (gender.equals("女")) {
			result = "1";
		} else {
			result = "2";
		}
		return result;
	}

	private void loginQQ() {
		// Authorizes QQ and only shows a toast at each callback stage; it fetches no profile and
		// makes no server call.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) mContext,
				"YOUR_QQ_APP_ID_2", "YOUR_QQ_APP_KEY_2");
		qqSsoHandler.addToSocialSDK();

		mController.doOauthVerify(mContext, SHARE_MEDIA.QQ, new SocializeListeners.UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
				Toast.makeText(UserLogin.mContext, "授权开始",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				Toast.makeText(UserLogin.mContext, "授权错误", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				Toast.makeText(UserLogin.mContext, "授权完成", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Toast.makeText(UserLogin.mContext, "授权取消", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	private boolean checkNull() {
		boolean flag = false;
		String userNameStr = userName.getText().toString();
		String pwd = userPwd.getText().toString();
		// The name is checked before the password, so with both empty only the name message shows.
		if (userNameStr.equals("")) {
			T.showShort(mContext, R.string.login_username_not_empty);
		} else if (pwd.equals("")) {
			T.showShort(mContext, R.string.login_pwd_not_empty);
		} else {
			flag = true;
		}
		return flag;
	}

	protected void saveSp(Member member) {
		// Stores the whole member, then the token, phone and account separately. The token is read
		// back after saving, so the sign request uses the stored value, and the push alias is
		// bound last.
		SharepreferenceUtil.saveObject(member, mContext, SharepreferenceUtil.LOGIN_MEMBER_BEAN,
				SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
		SharepreferenceUtil.saveUserAccessToken(mContext,
				member.getAccessToken());
		SharepreferenceUtil.saveUserPhone(mContext, member.getMobileNum());
		SharepreferenceUtil.saveUserAlipayAccount(mContext,
				member.getAlipayAccount());
		String accessToken = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberCenterLoginsign(mContext,
				accessToken);
		BindPushAlias.bind(mContext);
	}

}
