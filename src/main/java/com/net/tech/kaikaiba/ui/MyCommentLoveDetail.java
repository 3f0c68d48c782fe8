/*
 * Shows one item with its comment list and lets the signed-in user post a new comment. The item
 * arrives as a serialized intent extra; onCreate builds the views, then initData attaches the
 * adapter and requests page 0. Pull-to-refresh and load-more both call requestData with a tag, and
 * mHandler reads msg.arg1 to tell a refresh that replaces the list from a page that is appended. A
 * successful post reloads the list and raises the comment count kept in the item bean, which the
 * adapter also holds.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.CommentBean;
import com.net.tech.kaikaiba.bean.CommentJokeBean;
import com.net.tech.kaikaiba.bean.CommentListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.CommentLoveDetailAdapter;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyCommentLoveDetail extends BaseActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener  {
	private String from;
	private ListView listView;
	private RefreshLayout myRefreshListView;
	private EditText commint_edit_text;
	private InputMethodManager imm;
	private List<CommentBean> list = new ArrayList<CommentBean>();
	private CommentLoveDetailAdapter adapter;
	private CommentJokeBean bean;
	
	/**
	 * Request tags passed to requestData and compared with msg.arg1 in mHandler: 0 marks a refresh
	 * that replaces the list, 1 marks a page to append.
	 */
	private int isRefresh = 0;
	private int isMore = 1;
	/**
	 * Paging state taken from the last reply; onLoad compares the two values to decide whether
	 * another page exists.
	 */
	private int thisPage = 1;
	private int maxPage = 1;
	
	private Button commint_but;
	private Context mContext;
	
	/**
	 * Runs on the main thread for each network reply and first stops both the refresh and the
	 * load-more indicators, whatever the outcome.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(null != myRefreshListView){
				if(myRefreshListView.isRefreshing()){
					myRefreshListView.setRefreshing(false);
				}
				myRefreshListView.setLoading(false);
			}
			
			switch (msg.what) {
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			case HttpUtilNew.GET_JOKE_COMMENT:
				CommentListBean mCommentJokeListBean = (CommentListBean)msg.obj;
				if(null != mCommentJokeListBean && mCommentJokeListBean.success.equals("true")){
					// An empty page leaves the current list untouched, even when the request was a
					// refresh.
					if(null != mCommentJokeListBean.getData().getList() && !mCommentJokeListBean.getData().getList().isEmpty()){
						int requestType = msg.arg1;
						if (requestType == isRefresh) {
							list.clear();
							
						}
						
						list.addAll(mCommentJokeListBean.getData().getList());
						// Paging state and scroll position are updated only after the list holds
						// the new rows.
						upData(mCommentJokeListBean,requestType);
					}
					
				}else{
					if(null != mCommentJokeListBean){
						T.showShort(mContext, mCommentJokeListBean.getErrorMessage());
					}
				}
				
				break;
			case HttpUtilNew.GET_JOKE_COMMENT_ADD:
				 BaseBean bb = (BaseBean)msg.obj;
				if(null != bb && bb.success.equals("true")){
					
						// After a successful post, the first page is fetched again as a refresh.
						// The selection below uses the list size from before that reply arrives,
						// plus one for the header view.
						requestData(0, isRefresh);
						listView.setSelection(list.size()+1); 
						// Raises the comment count stored in the item bean that the adapter was
						// built with.
						addCommentNum();
					
					
				}else{
					if(null != bb){
						T.showShort(mContext, bb.getErrorMessage());
					}
				}
				
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_joke_detial);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mContext = this;
		initActionBar();
		initView();
		initData();
	}

private void initData() {
		// The item extra is required, because requestData and the adapter both read it; without it
		// bean is null and getJokeID cannot be called.
		bean = (CommentJokeBean) getIntent().getSerializableExtra("bean");
		from = getIntent().getStringExtra("form");
		// The adapter is attached before the first request, so each reply only has to notify it.
		refreshData();
		requestData(0,isRefresh);
	}
	/**
	 * pageIndex is sent as a string, and isRequest is handed on together with mHandler; the
	 * handler compares msg.arg1 with isRefresh to choose between replacing and appending.
	 */
	private void requestData(int pageIndex,int isRequest) {
		HttpUtilNew.getInstents(mContext).getJokeComment(mContext,bean.getJokeID(), pageIndex+"", mHandler, isRequest);
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.joke_detial_list);
		// An empty header takes position 0, so the first comment sits at position 1, which upData
		// selects after a refresh.
		listView.addHeaderView(new View(mContext));
		title.setText("详情");
		myRefreshListView = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		myRefreshListView.setColorSchemeResources(android.R.color.holo_blue_bright,
		        android.R.color.holo_green_light, android.R.color.holo_orange_light,
		        android.R.color.holo_red_light);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		commint_edit_text = (EditText) findViewById(R.id.commint_edit_txt);
		commint_but = (Button) findViewById(R.id.commint_but);
		commint_but.setOnClickListener(this);
		backImg.setOnClickListener(this);
	}
	
	
	private void refreshData() {
		if(adapter == null){
				// Created once over the shared list; later calls only notify it, because rows are
				// changed in place.
				adapter = new CommentLoveDetailAdapter(mContext, bean, list,commint_edit_text);
				listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	
	protected void addCommentNum() {
		try {
			// The count is kept as a string, so "7" becomes "8". A non-numeric value throws, is
			// caught, and leaves the count unchanged.
			bean.setCommentsCount(Integer.parseInt(bean.getCommentsCount())+1+"");
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	 private void upData(CommentListBean commentJokeListBean,int requestType) {
	 	// An empty page field keeps the previous value. For example, pageNumber "2" with pageCount
	 	// "5" lets onLoad ask for page 3.
	 	if (!commentJokeListBean.getData().getPageNumber().equals("")) {
				thisPage = Integer.parseInt(commentJokeListBean.getData().getPageNumber());
		}
		if (!commentJokeListBean.getData().getPageCount().equals("")) {
			maxPage = Integer.parseInt(commentJokeListBean.getData().getPageCount());
		}
		refreshData();
			// Only a refresh jumps back to the first comment; appended pages keep the current
			// scroll position.
			if(requestType==isRefresh){
				listView.setSelection(1);
			}
    }
	  @Override
	  public void onLoad() {
			// With thisPage 5 and maxPage 5, no request is made and the footer indicator is
			// cleared at once.
			if (thisPage < maxPage) {
				requestData(thisPage + 1, isMore);
			} else {
				myRefreshListView.setLoading(false);
			}
	}

	@Override
	public void onRefresh() {
		requestData(0,isRefresh);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout://返回
			finish();
			break;
		case R.id.commint_but://发送评论
			reuqestAddComment();
			
		break;
		default:
			break;
		}
		
	}
	private void reuqestAddComment() {
		// Nothing is sent for blank text or when checkLogin reports that no user is logged in.
		if (isNoNull() && SharepreferenceUtil.checkLogin(mContext)) {
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getJokeCommentAdd(mContext, token ,
					bean.getJokeID(), commint_edit_text.getText().toString(), mHandler);
			// The text is read into the request before the field is cleared, and the keyboard is
			// hidden without waiting for the reply.
			commint_edit_text.setText("");
			imm.hideSoftInputFromWindow(commint_edit_text.getWindowToken(),0); //隐藏键盘
		}
	}
	/**
	 * 判断输入内容是否不为空。
	 */
	private boolean isNoNull() {
		String conent = commint_edit_text.getText().toString();
		// Input made only of whitespace counts as empty.
		if (conent.trim().equals("")) {
			return false;
		}
		return true;
	}
}
