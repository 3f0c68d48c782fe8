/*
 * Lets a logged-in user bind a phone number: an SMS code is requested for the typed number, then
 * the number and code are submitted with the stored access token. Both network calls report back
 * through mHandler on the main thread, which dismisses the waiting dialog and shows errors. A
 * successful code request restarts a 120-second countdown: a Timer thread decrements timeTmp and
 * posts TIME messages that relabel the send button. A successful binding writes the number into
 * the saved member and the user phone preference before finishing.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.Member;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.StringUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机
 * 
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private Button send_message_code_but;
	private EditText user_forgetpwd_name;
	private EditText user_phone_code_name;
	private Dialog mDialog;
	private TimerTask task;
	private Timer timer;
	/**
	 * Seconds left in the countdown; startTime resets it to 120 and each Timer tick lowers it by
	 * one on the Timer's own thread.
	 */
	private int timeTmp = 120;
	/**
	 * Message code that the countdown task posts to mHandler.
	 */
	private static final int TIME = 103;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_user_bind_phone);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Cancel the countdown and drop pending messages so that no TIME message or network result
		// is handled after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter and D-pad center are consumed here, so they never reach any view on this screen.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		initActionBar();
		title.setText("绑定手机");
		backImg.setOnClickListener(this);
		done_but.setVisibility(View.VISIBLE);
		done_but.setOnClickListener(this);
		
		user_forgetpwd_name = (EditText) findViewById(R.id.user_forgetpwd_name);
		send_message_code_but = (Button) findViewById(R.id.send_message_code_but);
		user_phone_code_name = (EditText) findViewById(R.id.user_phone_code_name);
		send_message_code_but.setOnClickListener(this);
	}
	
	public void startTime() {
		// The first tick fires at once, so the button shows 119 immediately. Tick k leaves 120 -
		// k, so the 120th tick, about 119 seconds in, reaches 0 and stops the timer.
		timeTmp = 120;
		task = new TimerTask() {
			public void run() {
				timeTmp--;
				mHandler.sendEmptyMessage(TIME);
			}
		};
		// A cancelled Timer cannot be rescheduled, so each countdown needs a new one.
		timer = new Timer();
		timer.schedule(task, 0, 1000);
		send_message_code_but.setClickable(false);
	}

	public void stopTime() {
		// The button label is restored even if this timer was already cancelled, since cancel can
		// be called more than once.
		if (timer != null) {
			timer.cancel();
			send_message_code_but.setClickable(true);
			send_message_code_but.setText(StringUtil.getStringById(
					R.string.regist_send_message_code, mContext));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.done_but:
			// Only the code length is validated before submitting.
			if (checkNull()) {
				String phone = user_forgetpwd_name.getText().toString();
				String code = user_phone_code_name.getText().toString();
				mDialog = DialogUtil.getWatting(mContext);
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				HttpUtilNew.getInstents(mContext).getProfileMobileBinding(mContext,token, phone, code ,mHandler);
				
			}
			break;
		case R.id.send_message_code_but:
			if (checkPhone()) {
				// Locked while the request is in flight; it is re-enabled only on a failed result
				// or a network error.
				user_forgetpwd_name.setEnabled(false);
				// 发送短信验证码
				String phone = user_forgetpwd_name.getText().toString();
				mDialog = DialogUtil.getWatting(mContext);
				HttpUtilNew.getInstents(mContext).getSendPhoneCode(mContext,HttpUtilNew.SEND_CODE_FOR_BIND, phone,mHandler);
			}
			break;

		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.SEND_CODE:// 发送验证码结果
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				BaseBean code_bean = (BaseBean) msg.obj;
				if (code_bean != null) {
					// stopTime runs first so that an earlier countdown's Timer is cancelled before
					// a new one starts.
					if (code_bean.success.equals("true")) {// 成功之后重新开始倒计时
						stopTime();
						startTime();
					} else {
						user_forgetpwd_name.setEnabled(true);
						// 操作失败 展示失败
						T.showLong(mContext, code_bean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.PROFILE_MOBILE_BINDING:// 绑定手机结果
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				BaseBean baseBean = (BaseBean) msg.obj;
				if(baseBean != null && baseBean.success.equals("true")){
					T.showShort(mContext, "绑定成功");
					saveBindPhone();
					finish();
				}else if(baseBean != null){
					T.showShort(mContext, baseBean.getErrorMessage());
				}
				break;
			case TIME:
				// At 0 the countdown ends and the button becomes clickable again with its original
				// text.
				if (timeTmp > 0) {
					send_message_code_but.setText(timeTmp + "");
				}
				// 验证码倒计时超过后停止Timer任务
				else {
					stopTime();
				}
				break;
			case HttpUtilNew.ERROR:// 网络异常 无法获取数据
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				user_forgetpwd_name.setEnabled(true);
				T.showShort(mContext, "网络异常");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 检查手机号码是否为11位
	 */
	private boolean checkPhone() {
		String phone = user_forgetpwd_name.getText().toString();
		// Exactly 11 characters are required; for example, a 10-digit entry is rejected with a
		// toast.
		if (phone.equals("") || phone.length() != 11) {
			T.showShort(mContext, R.string.regist_phone_no_empty);
			return false;
		}
		return true;
	}

	private boolean checkNull() {
		String name = user_forgetpwd_name.getText().toString();
		String code = user_phone_code_name.getText().toString();
		// Only the SMS code is checked, and it must be exactly 6 characters.
		if (code.length() != 6) {
            T.showShort(mContext, "请输入6位有效验证码");
            return false;
		}
		return true;
	}

	/***
	 * 保存绑定的手机号码
	 */
	protected void saveBindPhone() {
		String phone = user_forgetpwd_name.getText().toString();
		Member loginMember = (Member) SharepreferenceUtil.getObject(mContext,
				SharepreferenceUtil.LOGIN_MEMBER_BEAN,
				SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
		// Without a stored member, only the standalone phone preference is updated.
		if (loginMember != null) {
			loginMember.setMobileNum(phone);
			SharepreferenceUtil.saveObject(loginMember, mContext,
					SharepreferenceUtil.LOGIN_MEMBER_BEAN,
					SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
		}
		SharepreferenceUtil.saveUserPhone(mContext, phone);
	}
}
