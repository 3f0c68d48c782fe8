/*
 * Registration step that collects a phone number, SMS code and password, checks them locally, then
 * passes them with the invitation value to UserRegistStep2 in a Bundle. Sending a code locks the
 * phone field, shows a waiting dialog and asks HttpUtilNew to send it, with replies arriving on
 * mHandler. A successful reply starts a 120-second Timer whose ticks are posted to the same
 * handler, so the button is updated on the main thread. While that countdown runs the send button
 * is unclickable, and both back paths read that to decide whether to ask before leaving.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.StringUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户注册 STEP3 手机号验证
 * 
 */
public class UserRegistStep3 extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Public and static so other screens can reach this instance. The handler returns early once
	 * it is null, so replies or ticks that arrive after onDestroy are ignored.
	 */
	public static Context mContext;
	private EditText  user_regist_phone_number;
	private EditText  user_regist_pwd;
	private EditText  user_regist_pwd_again;
	private Button user_regist_but;
	private Button regist_send_message_code_but;
	private EditText user_regist_phone_code;
	private HttpUtilNew mHttpUtil;
	private String invitation;
	private static final int REQUEST_REGIST_INFO = 100;	
	/**
	 * Handled together with HttpUtilNew.ERROR: both only unlock the phone field.
	 */
	private static final int ERROR = 110;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_user_regist_step_3);
		
		mHttpUtil = HttpUtilNew.getInstents(mContext);
		initView();
		initData();
		
	}
	
    /**
     *  屏蔽确认键和回车键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming DPAD_CENTER and ENTER at dispatch stops them reaching any view, so the
        // keyboard enter key cannot trigger a button or move focus. All other keys pass through
        // normally.
        switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
	
	private void initData() {
		// Null when the extra is absent; it is forwarded unchanged under the "invitation" key.
		invitation = getIntent().getStringExtra("invitation");
	}

	private void initView() {
		
		user_regist_phone_number = (EditText) findViewById(R.id.user_regist_phone_number);
		user_regist_pwd = (EditText)findViewById(R.id.user_regist_pwd);
		user_regist_pwd_again = (EditText)findViewById(R.id.user_regist_pwd_again);
		user_regist_but = (Button)findViewById(R.id.user_regist_but);
		regist_send_message_code_but = (Button)findViewById(R.id.regist_send_message_code_but);
		user_regist_phone_code = (EditText) findViewById(R.id.user_regist_code);
		user_regist_but.setOnClickListener(this);
		regist_send_message_code_but.setOnClickListener(this);
		
		// Runs before backImg and title are used on the next lines.
		initActionBar();
		backImg.setOnClickListener(this);
		title.setText(StringUtil.getStringById(R.string.phone_number_check, mContext));
	}

	/**
	 * 120秒倒计时
	 */
	private TimerTask task;
	private Timer timer;
	/**
	 * Seconds left. startTime resets it to 120 and the timer thread decrements it before each tick
	 * is posted.
	 */
	private int timeTmp = 120;
	private static final int TIME = 103;
	/**
	 * Each call creates a new Timer that fires at once and then every 1000 ms. The first tick
	 * posts 119, so the button shows 119 down to 1, and the tick that brings the count to 0 makes
	 * the handler call stopTime. Callers run stopTime first so an older timer is cancelled before
	 * this field is overwritten.
	 */
	public void startTime() {
		timeTmp =120;
		task = new TimerTask() {			
			@Override
			public void run() {
				timeTmp--;
				mHandler.sendEmptyMessage(TIME);
			}
		};
		timer = new Timer();
		timer.schedule(task, 0, 1000);
		// Unclickable here is the flag both back handlers read to know a verification is in
		// progress.
		regist_send_message_code_but.setClickable(false);
		regist_send_message_code_but.setBackgroundResource(R.drawable.send_message_code_graw_bg);
		regist_send_message_code_but.setTextColor(mContext.getResources().getColor(R.color.phone_code));
	}
	/**
	 * Does nothing if no timer was ever started. Otherwise it cancels the timer and restores the
	 * label, background and white text. The field is not cleared, so repeat calls cancel an
	 * already cancelled Timer, which has no effect, and reset the button again.
	 */
	public void stopTime() {
		if (timer != null) {
			timer.cancel();
			regist_send_message_code_but.setClickable(true);
			regist_send_message_code_but.setText(StringUtil.getStringById(R.string.regist_send_message_code, mContext));
			regist_send_message_code_but.setBackgroundResource(R.drawable.send_message_code_bg);
			regist_send_message_code_but.setTextColor(mContext.getResources().getColor(R.color.white));
		}
	}
	
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Drops TIME ticks that were already queued before the timer was cancelled, so none touch
		// the button after destroy.
		mHandler.removeMessages(TIME);
		// Clears the static reference only if it still points at this instance, so a newer
		// instance's reference is not wiped.
		if (mContext == this) {
			mContext = null;
		}
		super.onDestroy();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message, including countdown ticks, first dismisses the waiting dialog shown
			// when the code request was sent.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			if (mContext == null)
				return;
		
			switch (msg.what) {
				case REQUEST_REGIST_INFO:
					BaseBean bean = (BaseBean) msg.obj;
					if (bean != null) {
						if (bean.success.equals("true")) {
							T.showLong(mContext, R.string.regist_success);
							goToActivity(HostMainActivity.class);
						} else {
							T.showLong(mContext, bean.getErrorMessage());
						}
					}
					break;
				case ERROR:
				// On a network or local error, unlocks the phone field so the number can be
				// corrected and a code resent.
				case HttpUtilNew.ERROR:// 网络异常
					user_regist_phone_number.setEnabled(true);
					break;
				case HttpUtilNew.SEND_CODE://获取验证码
					BaseBean code_bean = (BaseBean) msg.obj;
					if (code_bean != null) {
						if (code_bean.success.equals("true")) {
							// Stopping first cancels any countdown still running, so a repeated
							// success does not leave two timers posting ticks.
							stopTime();
							startTime();
						} else {
							T.showLong(mContext, code_bean.getErrorMessage());
							user_regist_phone_number.setEnabled(true);//发送失败后，可以更换手机号
						}
					} else {
						// A null reply also unlocks the phone field.
						user_regist_phone_number.setEnabled(true);
					}
					break;
				case TIME:
					// The count was already decremented before the tick was posted, so reaching 0
					// means all 120 seconds have passed.
					if (timeTmp > 0) {
						regist_send_message_code_but.setText(timeTmp + "");
					} else {
						stopTime();
					}
					break;
				// On success, forwards the same four values as the submit button and closes this
				// screen.
				case HttpUtilNew.CHECK_CODE:
					BaseBean checkBean = (BaseBean)msg.obj;
					if (null != checkBean) {
						if (checkBean.success.equals("true")) {
							Bundle bundle = new Bundle();
							bundle.putString("invitation", invitation);
							bundle.putString("phone", user_regist_phone_number.getText().toString());
							bundle.putString("pwd", user_regist_pwd.getText().toString());
							bundle.putString("code", user_regist_phone_code.getText().toString());
							goToActivity(UserRegistStep2.class, bundle);
							((Activity)mContext).finish();
						} else {
							T.showLong(mContext, checkBean.getErrorMessage());	
						}
					}
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		final String phone ;
		switch (v.getId()) {
			case R.id.user_regist_but://注册提交
				// Submitting does not contact the server. After checkNull passes, it forwards
				// invitation, phone, pwd and code to UserRegistStep2 and finishes this screen.
				if (checkNull()) {
					phone =user_regist_phone_number.getText().toString();
					String code =user_regist_phone_code.getText().toString();
					Bundle bundle = new Bundle();
					bundle.putString("invitation", invitation);
					bundle.putString("phone", user_regist_phone_number.getText().toString());
					bundle.putString("pwd", user_regist_pwd.getText().toString());
					bundle.putString("code", user_regist_phone_code.getText().toString());
					goToActivity(UserRegistStep2.class, bundle);
					((Activity)mContext).finish();
				}
				
				break;
			case R.id.regist_send_message_code_but://发送验证码
				
				if (checkPhone()) {
					// Locks the number the code is being sent to; the handler unlocks it on
					// failure or error.
					user_regist_phone_number.setEnabled(false);
					phone = user_regist_phone_number.getText().toString();
					// A new waiting dialog is stored in mDialog for each send, and the next
					// handler message dismisses it.
					mDialog = DialogUtil.getWatting(mContext);
					mHttpUtil.getSendPhoneCode(mContext,HttpUtilNew.SEND_CODE_FOR_REGIST, phone, mHandler);
				}
				break;
			case R.id.title_back_but_layout:
				// A clickable send button means no countdown is running, so the screen exits at
				// once. Otherwise the user is asked to confirm, and on confirming, step one is
				// also finished through its static context if that is still set.
				if (regist_send_message_code_but.isClickable()) {
					((Activity)mContext).finish();
				} else {
					String content ="您正处于手机验证中，是否确定退出？";
					DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							((Activity)mContext).finish();
							if (UserRegistStep1.mContext != null) {//同时关闭第一步
								((Activity)UserRegistStep1.mContext).finish();								
							}
						}
					};			
					DialogUtil.getTipBox(mContext,content, btnListener);
				}
				break;
		}

	}
	
	/**
	 * 捕获返回事件按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a BACK press is handled, and it is consumed in both branches.
		// Repeats and other keys get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() ==0) {
			if (regist_send_message_code_but.isClickable()) {
				((Activity)mContext).finish();
			} else {
				String content ="您正处于手机验证中，是否确定退出？";
				DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						((Activity)mContext).finish();
						if (UserRegistStep1.mContext != null) {//同时关闭第一步
							((Activity)UserRegistStep1.mContext).finish();								
						}
					}
				};			
				DialogUtil.getTipBox(mContext,content, btnListener);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}		
	}
	private Dialog mDialog;
	/**
	 * Checks only for exactly 11 characters, so an empty string also fails the length test. For
	 * example, "12345" is rejected with the empty-phone message, and the characters themselves are
	 * not checked.
	 */
	private boolean checkPhone() {

		String phone = user_regist_phone_number.getText().toString();
		if (phone.equals("") || phone.length() != 11) {
			T.showShort(mContext, R.string.regist_phone_no_empty);
			return false;
		}
		return true;
	}

	/**
	 * Checks in this order: phone, code not empty, code exactly 6 characters, password not empty,
	 * password equal to the repeat. The first check that fails shows a toast and returns false;
	 * for example, code "12345" passes the empty check and stops at the length check.
	 */
	private boolean checkNull() {
		String code = user_regist_phone_code.getText().toString();
		String pwd = user_regist_pwd.getText().toString() ;
		String pwdAgain = user_regist_pwd_again.getText().toString() ;
		
		if (!checkPhone()) {
			return false;
		}
		if (code == null || code.equals("")) {
			Toast.makeText(mContext, "验证码不可为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (code.length() != 6) {
			Toast.makeText(mContext, "请确认验证码为6位", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (pwd == null || pwd.equals("")) {
			Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!pwd.equals(pwdAgain)) {
			Toast.makeText(mContext, "重复密码错误", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}
	
	
	
}
