/*
 * Screen for binding an Alipay account. It pre-fills the name and account number from preferences
 * and sends both to the server when neither is empty. Only after the server confirms success does
 * it store them back into preferences and close. The values sent are held in boundName and
 * boundNumber until mHandler receives the result.
 */
package com.net.tech.kaikaiba.ui;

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
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

/**
 * 绑定支付宝界面
 */
public class AlipayAccountAdd extends BaseActivity implements View.OnClickListener {

	private Button user_withdrawals_but;
	private Context mContext;
	private EditText alipay_name;
	private EditText alipay_unmber;
	/**
	 * Copies of the values that were sent, read by mHandler once the bind result arrives.
	 */
	private String boundName;
	private String boundNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_alipay_account_add);
		initView();
		initData();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
	    case KeyEvent.KEYCODE_ENTER:
	    case KeyEvent.KEYCODE_DPAD_CENTER:
	        return true;
		default:
			return super.dispatchKeyEvent(event);
		}

	}
	private void initData() {
		alipay_name.setText(SharepreferenceUtil.getUserAlipayAccountName(mContext));
		alipay_unmber.setText(SharepreferenceUtil.getUserAlipayAccount(mContext));
	}

	private void initView() {
		initActionBar();
		title.setText("绑定支付宝");
		backImg.setOnClickListener(this);
		user_withdrawals_but = (Button) findViewById(R.id.user_withdrawals_but);
		user_withdrawals_but.setOnClickListener(this);
		alipay_name = (EditText) findViewById(R.id.alipay_name);
		alipay_unmber = (EditText) findViewById(R.id.alipay_unmber);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.user_withdrawals_but:
			// When either field is empty, nothing is sent and no message is shown.
			if (checkNull()) {
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				String name = alipay_name.getText().toString();
				String number = alipay_unmber.getText().toString();
				boundName = name;
				boundNumber = number;
				// The result arrives on mHandler as PROFILE_ALIPAY_BINDING, or as ERROR on a
				// network failure.
				HttpUtilNew.getInstents(mContext).getProfileAlipayBinding(mContext,
						token, number,name, mHandler);
			}
			break;
		}
	}

	// 绑定支付宝的回调
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			case HttpUtilNew.PROFILE_ALIPAY_BINDING:// 绑定支付宝
				if (msg != null) {
					BaseBean basebean = (BaseBean) msg.obj;
					// On failure the screen stays open so the user can edit the fields and send
					// again.
					if (basebean != null && basebean.success.equals("true")) {
						T.showShort(mContext, "绑定成功");
						String number = boundNumber;
						String name = boundName;
						// Saved locally only after the server confirms. The values saved are the
						// ones sent with the request.
						SharepreferenceUtil.saveUserAlipayAccount(mContext,
								number);
						SharepreferenceUtil.saveUserAlipayAccountName(mContext,
								name);
						finish();
						
					} else {
						if(basebean!=null)
						T.showShort(mContext, basebean.getErrorMessage());
					}
				}
				break;
			}
		};
	};

	/**
	 * Returns true only when both fields are non-empty; text made only of spaces counts as filled.
	 */
	private boolean checkNull() {
		String name = alipay_name.getText().toString();
		String number = alipay_unmber.getText().toString();
		if (name.equals("") || number.equals("")) {

			return false;
		}
		return true;
	}

}
