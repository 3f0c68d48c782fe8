/*
 * Sends user feedback. The send button passes the typed text, the stored access token and device
 * details (SDK version, model and app version name) to HttpUtilNew, and the reply comes back
 * through mHandler on the main thread. A success value of "true" shows a thank-you toast and
 * closes the screen. A failed reply shows the server's error message, and an ERROR message shows a
 * network toast.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.DeviceInfo;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

public class FeelBack extends BaseActivity implements OnClickListener{
	
	private Context mContext;
	private EditText feel_back_edit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feel_back);
		
		mContext=this;
		initView();
	}

	private void initView() {
		// The inherited title, backImg and done_but views are used only after initActionBar.
		initActionBar();
		title.setText("意见反馈");
		// Back closes the screen only if backImg carries the id title_back_but_layout, the id
		// onClick checks.
		backImg.setOnClickListener(this);
		
		done_but.setVisibility(View.VISIBLE);
		done_but.setOnClickListener(this);
		done_but.setBackgroundResource(R.drawable.but_send);
		done_but.setText("发送");
		
		feel_back_edit=(EditText) findViewById(R.id.feel_back_edit);
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.done_but:
			feelBack();
			break;

		default:
			break;
		}
		
	}
	
	private void feelBack() {
		
		String token=SharepreferenceUtil.getUserAccessToken(mContext);
		// The text is sent exactly as typed, whether empty or not.
		String feelback_content=feel_back_edit.getText().toString();
		String mobileOS=DeviceInfo.getVersionSdk(mContext);
		String mobileModel=DeviceInfo.getModel(mContext);
		String appVersion=DeviceInfo.getSoftVersionName(mContext);
		HttpUtilNew.getInstents(mContext).getFeedBackAdd(mContext, token, feelback_content, "", mobileOS, mobileModel, appVersion, mHandler);
    
	}
	
	
	
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler=new Handler(){
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
	
			case HttpUtilNew.FEEDBACK_ADD:
				BaseBean base=(BaseBean) msg.obj;
				// A null reply does nothing, and only a successful one closes the screen.
				if(base!=null&&base.success.equals("true")){

					T.showShort(mContext, "您的反馈已提交，感谢您参与帮助我们完善");
					finish();
				}else if(base!=null){
					T.showShort(mContext, base.getErrorMessage());
				}
				break;

				
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			
			}
		}
		
	};
	
	
	
	
}
