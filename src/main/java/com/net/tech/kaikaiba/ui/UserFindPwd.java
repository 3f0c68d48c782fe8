/*
 * Resets a password with a text-message code. The user enters an 11-character phone number and
 * requests a code, then submits the 6-character code with a new password of at least 6 characters.
 * Both requests go through HttpUtilNew with mHandler, and each reply arrives as a message on that
 * handler, which closes the waiting dialog and acts on the result. A successful code request
 * starts a 120-second countdown on a background Timer that posts TIME messages to the same
 * handler, so every view update runs on the handler's thread. A successful password update closes
 * the screen.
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
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.StringUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.Timer;
import java.util.TimerTask;

public class UserFindPwd extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private EditText user_forgetpwd_name;
	private Button send_message_code_but;
	private EditText user_forgetpwd_newpwd_name;
	private EditText user_phone_code_name;
	private Timer timer;
	private TimerTask task;
	/**
	 * Seconds left in the resend countdown. The timer thread decrements it, the handler reads it,
	 * and startTime resets it to 120 on each start.
	 */
	private int timeTmp = 120;
	/**
	 * Message code for countdown ticks only; it must differ from every HttpUtilNew code handled in
	 * the same switch.
	 */
	private static final int TIME = 103;
	/**
	 * Waiting dialog for the latest request; each reply case dismisses it only if it is still
	 * showing.
	 */
	private Dialog mDialog;
	/**
	 * Created while the activity is built on the main thread, so it runs its messages there; the
	 * Timer thread only posts TIME here and never touches the button itself.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TIME:
				// The first tick fires at once and shows 119; when the count reaches 0, stopTime
				// restores the button label instead.
				if (timeTmp > 0) {
					send_message_code_but.setText(timeTmp + "");
				} else {
					stopTime();
				}
				break;
			case HttpUtilNew.ERROR:
				if (mDialog != null && mDialog.isShowing())
					mDialog.dismiss();
				// Re-enables the phone field that was locked when the code request was sent.
				user_forgetpwd_name.setEnabled(true);
				break;
			case HttpUtilNew.SEND_CODE:
				if (mDialog != null && mDialog.isShowing())
					mDialog.dismiss();
				BaseBean code_bean = (BaseBean) msg.obj;
				if (code_bean != null) {
					if (code_bean.success.equals("true")) {
						// stopTime cancels any countdown still running before startTime creates a
						// new Timer, so two timers never decrement the shared counter together.
						stopTime();
						startTime();
					} else {
						T.showLong(mContext, code_bean.getErrorMessage());
						// A refused code request unlocks the phone field so the number can be
						// corrected.
						user_forgetpwd_name.setEnabled(true);
					}
				}

				break;
			case HttpUtilNew.PROFILE_PASSWORD_UPDATE:
				if (mDialog != null && mDialog.isShowing())
					mDialog.dismiss();
				BaseBean baseBean = (BaseBean) msg.obj;
				if (baseBean != null && baseBean.success.equals("true")) {
					T.showShort(mContext, "密码修改成功");
					finish();
				} else if (baseBean != null) {
					T.showShort(mContext, baseBean.getErrorMessage());
				}
				break;
			case HttpUtilNew.CHECK_CODE:
				BaseBean checkBean = (BaseBean) msg.obj;
				if (checkBean != null) {
					if (checkBean.success.equals("true")) {
						String userName = user_forgetpwd_name.getText().toString();
						String pwd = user_forgetpwd_newpwd_name.getText().toString();
						
					} else {
						T.showLong(mContext, checkBean.getErrorMessage());
						if (mDialog != null && mDialog.isShowing())
							mDialog.dismiss();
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
		mContext = this;
		setContentView(R.layout.activity_user_find_pwd);
		initView();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			// Cancels the countdown so the timer thread stops posting ticks once the screen is
			// gone.
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consumes Enter and D-pad center before any view sees them, so these keys never act on
		// the focused field or button.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return true;
		default:
			return super.dispatchKeyEvent(event);
		}
	}

	private void initView() {
		initActionBar();
		title.setText("忘记密码/设置密码");
		backImg.setOnClickListener(this);
		done_but.setVisibility(View.VISIBLE);
		done_but.setOnClickListener(this);
		user_forgetpwd_name = (EditText) findViewById(R.id.user_forgetpwd_name);
		send_message_code_but = (Button) findViewById(R.id.send_message_code_but);
		user_phone_code_name = (EditText) findViewById(R.id.user_phone_code_name);
		user_forgetpwd_newpwd_name = (EditText) findViewById(R.id.user_forgetpwd_newpwd_name);
		send_message_code_but.setOnClickListener(this);
	}

	public void startTime() {
		// The task runs immediately and then every 1000 ms, so the button counts from 119 down to
		// 1 over about two minutes before stopTime fires.
		timeTmp = 120;
		task = new TimerTask() {
			@Override
			public void run() {
				timeTmp--;
				mHandler.sendEmptyMessage(TIME);
			}
		};
		timer = new Timer();
		timer.schedule(task, 0, 1000);
		// Blocks repeat requests while the countdown runs; stopTime makes the button clickable
		// again.
		send_message_code_but.setClickable(false);
	}

	public void stopTime() {
		// Does nothing before startTime has created a timer; the cancelled timer stays referenced,
		// and cancelling it again later is allowed by Timer.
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
		case R.id.done_but:// 保存完成按钮
			if (checkNull()) {
				String userName = user_forgetpwd_name.getText().toString();
				String code = user_phone_code_name.getText().toString();
				mDialog = DialogUtil.getWatting(mContext);
				String mobileNum = user_forgetpwd_name.getText().toString();
				String newPassword = user_forgetpwd_newpwd_name.getText()
						.toString();
				// The reply comes back to mHandler under PROFILE_PASSWORD_UPDATE.
				HttpUtilNew.getInstents(mContext).getProfilePasswordUpdate(
						mContext, mobileNum, newPassword, code, mHandler);
			}
			break;
		case R.id.send_message_code_but:
			if (checkPhone()) {
				// Locks the number while the code request is pending, so the code goes to the
				// number still shown.
				user_forgetpwd_name.setEnabled(false);
				String phone = user_forgetpwd_name.getText().toString();
				mDialog = DialogUtil.getWatting(mContext);
				HttpUtilNew.getInstents(mContext).getSendPhoneCode(mContext,
						HttpUtilNew.SEND_CODE_FOR_FINDPWD, phone, mHandler);
				break;
			}
			break;
		}
	}

	private boolean checkPhone() {
		String phone = user_forgetpwd_name.getText().toString();
		// Accepts any text of exactly 11 characters without checking for digits; a 10-digit
		// number, for example, gets the empty-phone message.
		if (phone.equals("") || phone.length() != 11) {
			T.showShort(mContext, R.string.regist_phone_no_empty);
			return false;
		} else {
			return true;
		}
	}

	private boolean checkNull() {
		boolean flag = false;
		String userName = user_forgetpwd_name.getText().toString();
		String newPassword = user_forgetpwd_newpwd_name.getText().toString();
		String code = user_phone_code_name.getText().toString();
		// Checks stop at the first failure, so only one message shows: a code of "12345" fails
		// here even when the password is also too short.
		if (code.length() != 6) {
			T.showShort(mContext, "请输入6位有效验证码");
		} else if (newPassword.length() < 6) {
			T.showShort(mContext, "请输入6位或以上有效密码");
		} else {
			flag = true;
		}
		return flag;
	}

}
