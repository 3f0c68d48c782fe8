/*
 * Shows a dialog where the user edits one text and picks one of two platforms, then writes the
 * text back, with the chosen platform's suffix appended, into a TextView supplied by the caller.
 * The constructor takes the starting text. setHit must be called before the dialog is first shown,
 * because onCreate reads hitStr only once. initView(TextView) must be called before OK is pressed
 * with non-empty text, because the OK handler writes to contentText. On creation, a suffix found
 * in the starting text sets choiceType and the highlight, and is stripped before the text reaches
 * the EditText. The option layouts, the OK button and the close image all share onClick, which
 * keeps choiceType and the highlight in step.
 */
package com.net.tech.kaikaiba.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;

/**
 * 类名: MeInfoInWeiBoPutDialog.java
 * 功能: 微博信息输入Dialog
 */
public class MeInfoInWeiBoPutDialog extends Dialog
		implements android.view.View.OnClickListener {
	private EditText whisper_input_edittext;
	private LinearLayout weibo_sina_layout, weibo_ten_layout;
	private TextView dialog_sina_txt, dialog_ten_txt;
	private Context mContext;
	private TextView contentText;
	private ImageView colse_img;
	private Button ok_but;
	private String hitStr, input;
	/**
	 * Selects which suffix OK appends; it stays 0 when the starting text carries neither suffix,
	 * so Sina is then chosen in state but not highlighted by initView.
	 */
	private int choiceType = 0;// 0:新浪，1:腾讯
	
	/**
	 * input must be non-null, since initView calls contains and length on it.
	 */
	public MeInfoInWeiBoPutDialog(Context context, String input) {
		super(context);
		mContext = context;
		this.input = input;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉Dialog标题 
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_me_info_weibo_input_display);
		initView();
	}
	
	private void initView() {
		whisper_input_edittext = (EditText) findViewById(R.id.whisper_input_edittext);
		weibo_sina_layout = (LinearLayout) findViewById(R.id.weibo_sina_layout);
		weibo_ten_layout = (LinearLayout) findViewById(R.id.weibo_ten_layout);
		weibo_sina_layout.setOnClickListener(this);
		weibo_ten_layout.setOnClickListener(this);
		dialog_sina_txt = (TextView) findViewById(R.id.dialog_sina_txt);
		dialog_ten_txt = (TextView) findViewById(R.id.dialog_ten_txt);
		
		// The Tencent suffix is tested first, so a text holding both suffixes picks Tencent and
		// loses only that suffix; for example, "abc（新浪微博）" gives choiceType 0 and the field shows
		// "abc".
		if (input.contains("（腾讯微博）")) {
			choiceType = 1;
			weibo_ten_layout.setBackgroundResource(R.drawable.choice_more_bg);
			weibo_sina_layout.setBackgroundResource(R.drawable.pass_no_bg);
			dialog_sina_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
			dialog_ten_txt.setTextColor(mContext.getResources().getColor(R.color.white));
			input = input.replace("（腾讯微博）", "");
		} else if (input.contains("（新浪微博）")) {
			choiceType = 0;
			weibo_ten_layout.setBackgroundResource(R.drawable.pass_no_bg);
			weibo_sina_layout.setBackgroundResource(R.drawable.choice_more_bg);
			dialog_sina_txt.setTextColor(mContext.getResources().getColor(R.color.white));
			dialog_ten_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
			input = input.replace("（新浪微博）", "");
		}
		
		colse_img = (ImageView) findViewById(R.id.colse_img);
		// hitStr is read only here, so a hint set after the dialog has been created is not shown.
		whisper_input_edittext.setHint(hitStr);
		
		ok_but = (Button) findViewById(R.id.ok_but);
		ok_but.setOnClickListener(this);
		colse_img.setOnClickListener(this);
		whisper_input_edittext.setText(input);
		// input already has its suffix stripped, so its length puts the cursor exactly at the end
		// of the shown text.
		whisper_input_edittext.setSelection(input.length());
		
		/**
		 * 屏蔽键盘回车发送
		 */
		whisper_input_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 注意，这是一定要判断event != null。因为在某些输入法上会返回null。
				if (event != null) {
                    int keyCode = event.getKeyCode();
                    // Returning true for Enter marks the editor action as handled, so the
                    // keyboard's Enter does not trigger the field's default action.
                    if(keyCode == KeyEvent.KEYCODE_ENTER) {
                        return true;
                    }
                }
                return false;
			}
		});
	}
	
	/**
	 * Stores the target that the OK handler writes the tagged text into.
	 */
	public void initView(final TextView contentText) {
		this.contentText = contentText;
	}
	
	public void setHit(String hit) {
		this.hitStr = hit;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.colse_img: {
			dismiss();
		}break;
		case R.id.ok_but: {
			String content = whisper_input_edittext.getText().toString();
			// An empty field leaves the target's old text unchanged, but the dialog still closes.
			if (!content.equals("")) {
				if (choiceType == 0) {
					contentText.setText(content + "（新浪微博）");
				} else if (choiceType == 1){
					contentText.setText(content + "（腾讯微博）");
				}
			}
			dismiss();
		}break;
		// Both selection cases repeat the highlight code from initView, so a style change must be
		// made in all of these places.
		case R.id.weibo_sina_layout: {
			choiceType = 0;
			weibo_ten_layout.setBackgroundResource(R.drawable.pass_no_bg);
			weibo_sina_layout.setBackgroundResource(R.drawable.choice_more_bg);
			dialog_sina_txt.setTextColor(mContext.getResources().getColor(R.color.white));
			dialog_ten_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
		}break;
		case R.id.weibo_ten_layout: {
			choiceType = 1;
			weibo_ten_layout.setBackgroundResource(R.drawable.choice_more_bg);
			weibo_sina_layout.setBackgroundResource(R.drawable.pass_no_bg);
			dialog_sina_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
			dialog_ten_txt.setTextColor(mContext.getResources().getColor(R.color.white));
		}break;
		}
	}
}
