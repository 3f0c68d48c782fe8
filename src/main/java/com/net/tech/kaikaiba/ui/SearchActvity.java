/*
 * Searches users by keyword. onClick trims the text, shows a waiting dialog and requests results
 * through HttpUtilNew. mHandler closes the dialog on any message and, on success, refills two
 * parallel lists: userList with the User objects and nameList with their nicknames. nameList backs
 * the string adapter. A tapped row opens PersionActivityNew for the userList entry at the same
 * position, so the two lists must stay in step.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.SearchUserList;
import com.net.tech.kaikaiba.bean.User;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索用户: 按关键字查找用户, 点击结果打开其个人主页
 */
public class SearchActvity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Context mContext;
	private EditText key_word;
	private ListView list;
	private ArrayAdapter<String> adapter;
	/**
	 * Index-aligned with nameList: row i in the list shows nameList[i], the nickname of
	 * userList[i].
	 */
	private List<User> userList = new ArrayList<User>();
	private List<String> nameList = new ArrayList<String>();
	private Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_user_search);
		initView();
	}

	private void initView() {
		initActionBar();
		title.setText("搜索");
		backImg.setOnClickListener(this);
		key_word = (EditText) findViewById(R.id.key_word);
		((Button) findViewById(R.id.but)).setOnClickListener(this);
		list = (ListView) findViewById(R.id.list);
		adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, nameList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.but:
			// Whitespace-only input trims to "" and is refused before any dialog is shown or
			// request sent.
			String word = key_word.getText().toString().trim();
			if (word.equals("")) {
				T.showShort(mContext, "请输入搜索内容");
				return;
			}
			// Each search stores a new dialog here, and mHandler dismisses whichever dialog was
			// stored last.
			mDialog = DialogUtil.getWatting(mContext);
			HttpUtilNew.getInstents(mContext).getSearchList(mContext, word, mHandler);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mContext, PersionActivityNew.class);
		// position indexes userList directly, which holds because the list has no header view and
		// nameList was built from userList in the same order.
		intent.putExtra("smileid", userList.get(position).getSmileID());
		mContext.startActivity(intent);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed before the switch, so the dialog closes for errors and unhandled codes as
			// well.
			if (mDialog != null && mDialog.isShowing())
				mDialog.dismiss();
			switch (msg.what) {
			case 100:
				SearchUserList bean = (SearchUserList) msg.obj;
				if (bean != null && "true".equals(bean.success)) {
					// Both lists are cleared and rebuilt together. A null userList from the server
					// leaves both empty, which also triggers the "没有找到相关用户" toast below.
					userList.clear();
					nameList.clear();
					if (bean.userList != null) {
						userList.addAll(bean.userList);
					}
					for (User user : userList) {
						nameList.add(user.getNickname());
					}
					adapter.notifyDataSetChanged();
					if (userList.isEmpty()) {
						T.showShort(mContext, "没有找到相关用户");
					}
				} else if (bean != null) {
					T.showShort(mContext, bean.getErrorMessage());
				}
				break;
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			}
		}
	};
}
