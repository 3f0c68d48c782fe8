/*
 * Collects an invitation code on the first registration screen and hands it on to UserRegistStep3
 * in a Bundle under the key "invitation". The back button closes the screen, and the public static
 * mContext lets the later registration screens finish this one once sign-up ends.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.util.StringUtil;
import com.net.tech.kaikaiba.util.T;

public class UserRegistStep1 extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Holds the live instance so other registration screens can finish it; it is set in onCreate
	 * and cleared in onDestroy.
	 */
	public static Context mContext;

	private EditText regist_nickname;
	private Button regist_but;
	
	private String nickName;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_user_regist_step_1);
        initView();
    } 

    @Override
    protected void onDestroy() {
        // Cleared only while it still points at this instance, so a newer instance that has
        // already replaced it is not wiped out.
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }

    /**
	 * 初始化控件
	 */
	private void initView() {

		regist_nickname = (EditText) findViewById(R.id.user_regist_nicename);
		regist_but = (Button) findViewById(R.id.user_regist_nicek_name_next_step_but);
		regist_but.setOnClickListener(this);
		
		
		/**
		 * Action Bar
		 */
		initActionBar();
		backImg.setOnClickListener(this);
		title.setText(StringUtil.getStringById(R.string.app_regist,mContext));
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			this.finish();
			break;
		case R.id.user_regist_nicek_name_next_step_but: {
			// The nickname field's text is sent as the invitation code.
			String invitation = regist_nickname.getText().toString();
			// An empty field falls back to a fixed default code, so the next screen always gets a
			// non-empty value.
			if (invitation.equals("") || invitation == null) {
				invitation = "100063" ;
			}

			Bundle bundle = new Bundle();
			bundle.putString("invitation", invitation);
			goToActivity(UserRegistStep3.class, bundle);
			break;
		}
		}
	}
	
	
	/**
	 * 非空校验
	 * @return
	 */
	private boolean checkNull(){
		// Rejects an empty name or one longer than 50 characters, shows a long toast for the first
		// rule that fails, and keeps the text in nickName.
		nickName = regist_nickname.getText().toString() ;
		if (nickName.equals("")) {
			T.showLong(mContext, StringUtil.getStringById(R.string.regist_nick_name_no_empty,mContext));
		}else if(nickName.length()>50){
			T.showLong(mContext, StringUtil.getStringById(R.string.regist_nick_name_wrong_length,mContext));
		}else{
			return true ;
		}
		return false ;
	}
}
