/*
 * Shows one released joke with its paged comments and a box for posting a new comment. The joke
 * bean comes from the intent extra "bean", and comment requests keyed by its joke ID go through
 * HttpUtilNew with mHandler as the callback. The handler replaces the shared list on refresh
 * replies and appends on load-more replies, taking thisPage and maxPage from each reply to bound
 * onLoad. A successful post is followed by a refresh and a local increment of the joke's comment
 * count.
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
import com.net.tech.kaikaiba.bean.CommentListBean;
import com.net.tech.kaikaiba.bean.ReleaseJokeBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.ReleaseSmileDetailAdapter;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyReleaseJokeDetialActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener{

	private Context mContext;
	private ListView listView;
	private ReleaseSmileDetailAdapter adapter;
	private List<CommentBean> list = new ArrayList<CommentBean>();
	/**
	 * Request-type codes that travel with each request; the handler compares msg.arg1 with them.
	 */
	private int isRefresh = 0;
	private int isMore = 1;
	private int thisPage = 1;
	private int maxPage = 1;
	private RefreshLayout myRefreshListView;
	private ReleaseJokeBean bean;
	private EditText commint_edit_text;
	private Button commint_but;
	private String from;
	/**
	 * Fetched once in onCreate and reused each time a comment is sent, to hide the keyboard.
	 */
	private InputMethodManager imm; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joke_detial);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
		mContext = this;
		initActionBar();
		initView();

		initData();
	}

	private void initData() {
		// bean is required here: requestData reads its joke ID right after, and posting reads its
		// status.
		bean = (ReleaseJokeBean) getIntent().getSerializableExtra("bean");
		from = getIntent().getStringExtra("form");
		
		// The adapter is created before any reply so the list has one attached; later calls only
		// notify it of changes to list.
		refreshData();
		requestData(0,isRefresh);
	}

	private void requestData(int page,int requestType) {
		HttpUtilNew.getInstents(mContext).getJokeComment(mContext, bean.getJokeID(),page+"", mHandler, requestType);
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.joke_detial_list);
		// With this header at position 0, setSelection(1) lands on the first comment.
		listView.addHeaderView(new View(mContext));
		title.setText("详情");
		myRefreshListView = (RefreshLayout)findViewById(R.id.swipeRefreshLayout);
		myRefreshListView.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		commint_edit_text = (EditText) findViewById(R.id.commint_edit_txt);
		commint_but = (Button)findViewById(R.id.commint_but);
		commint_but.setOnClickListener(this);
		backImg.setOnClickListener(this);
	}

	private void refreshData() {
		if (adapter==null) {
			adapter = new ReleaseSmileDetailAdapter(mContext, bean, list,commint_edit_text);
			listView.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}
	}

	protected void addCommentNum() {
		try{
			// The comment count is a string: "12" becomes "13". A non-integer value stays as it
			// is, because the parse failure is caught and printed.
			bean.setCommentsCount(Integer.parseInt(bean.getCommentsCount())+1+"");
			}catch(Exception e){
				e.printStackTrace();
			}
	}
	private void upData(CommentListBean bean, int requestType) {
		if (!bean.getData().getPageNumber().equals("")) {
			thisPage = Integer.parseInt(bean.getData().getPageNumber());
		}
		if (!bean.getData().getPageCount().equals("")) { 
			maxPage = Integer.parseInt(bean.getData().getPageCount());
		}
		refreshData();
		// Scrolling back to the top happens only for a refresh, so loading more keeps the reader's
		// place.
		if (requestType==isRefresh) {
			listView.setSelection(1);
		}
	}

	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (myRefreshListView!=null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			case HttpUtilNew.GET_JOKE_COMMENT:
				CommentListBean bean = (CommentListBean) msg.obj;
				if (bean == null||!bean.success.equals("true")) {
					if (bean!=null) {
						T.showShort(mContext, bean.getErrorMessage());
					}
					return;
				}
				// For a successful load-more reply, the footer indicator is cleared even when the
				// page is empty.
				if (msg.arg1!=isRefresh) {
					myRefreshListView.setLoading(false);
				}
				// An empty page changes no data, including thisPage and maxPage.
				if (bean.getData().getList()!=null && !bean.getData().getList().isEmpty()) {
					int requestType = msg.arg1; 
					if (requestType==isRefresh) {
						list.clear();
					}else{
						myRefreshListView.setLoading(false);
					}
					list.addAll(bean.getData().getList());
					upData(bean,requestType);
				}
				break;

			case HttpUtilNew.GET_JOKE_COMMENT_ADD:
				BaseBean baseBean = (BaseBean) msg.obj;
				if (baseBean==null||!baseBean.success.equals("true")) {
					if (baseBean!=null) {
						T.showShort(mContext, baseBean.getErrorMessage());
					}
					return;
				}
				// Page 0 is requested as a refresh so the new comment arrives with the rest; the
				// selection below uses the list size from before that reply is handled.
				requestData(0, isRefresh);
				listView.setSelection(list.size()+1);
				addCommentNum();
				break;				
			default:
				break;
			}
		};
	};

	@Override
	public void onLoad() {
		// Example: with thisPage 1 and maxPage 2, page 2 is fetched with isMore; with both at 2,
		// only the loading indicator is cleared.
		if (thisPage<maxPage) {
			requestData(thisPage + 1, isMore);
		}else {
			myRefreshListView.setLoading(false);
		}		
	}

	@Override
	public void onRefresh() {
		requestData(0, isRefresh);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.commint_but:
			reuqestAddComment();
			break;
		}	
	}

	private void reuqestAddComment() { 
		// Only a bean with status "1" accepts comments, and any other status ignores the tap.
		// Empty or whitespace-only text and a failed login check also return early.
		if (bean.getStatus().equals("1")) {
			if (!isNoNull()) { 
				return;
			}
			if (!SharepreferenceUtil.checkLogin(mContext)) {
				return;
			}
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getJokeCommentAdd(mContext, token, bean.getJokeID(), commint_edit_text.getText().toString(),mHandler);
			// The input is cleared and the keyboard hidden as soon as the request is sent, not
			// when the server confirms it.
			commint_edit_text.setText(""); 
			imm.hideSoftInputFromWindow(commint_edit_text.getWindowToken(), 0);
		}
	}
	
	private boolean isNoNull() {
		// True only when the text contains a non-whitespace character.
		String conent = commint_edit_text.getText().toString();
		return !conent.trim().equals("");
	}

}
