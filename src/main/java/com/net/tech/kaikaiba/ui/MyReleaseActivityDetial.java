/*
 * Shows one released activity with its paged comment list and lets the user post a comment on it.
 * The activity bean arrives as the intent extra "bean", every request goes through HttpUtilNew
 * with mHandler as the callback, and the handler fills the list that the adapter displays. A reply
 * whose arg1 equals isRefresh replaces the list, while isMore appends, and thisPage and maxPage
 * from each reply decide whether onLoad asks for another page. A successful post triggers a
 * refresh and raises the bean's comment count locally.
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
import com.net.tech.kaikaiba.bean.ReleaseActivityBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.MyReleaseActivityDetailAdapter;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyReleaseActivityDetial extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener{

	private Context mContext;
	private ListView listView;
	private MyReleaseActivityDetailAdapter adapter;
	private List<CommentBean> list = new ArrayList<CommentBean>();
	/**
	 * Request-type codes sent with each request; the handler tells refresh replies from load-more
	 * replies by comparing msg.arg1 with these values.
	 */
	private int isRefresh = 0;
	private int isMore = 1;
	/**
	 * Paging state taken from the last non-empty reply; onLoad fetches thisPage + 1 only while it
	 * is below maxPage.
	 */
	private int thisPage = 1;
	private int maxPage = 1;
	private RefreshLayout myRefreshListView;
	private ReleaseActivityBean bean;
	private EditText commint_edit_text;
	private Button commint_but;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joke_detial);
		mContext = this;
		initActionBar();
		// initView has to run before initData, because refreshData builds the adapter from
		// listView and commint_edit_text.
		initView();		
		initData();
	}

	private void initData() {
		// bean must be present, since requestData and reuqestAddComment read it without a check.
		bean = (ReleaseActivityBean) getIntent().getSerializableExtra("bean");
		// Attaches the adapter over the still-empty list before the first reply; later calls only
		// notify it, so the list is changed in place, never replaced.
		refreshData(); 
		requestData(0,isRefresh); 				
	}

	private void requestData(int page,int requestType) { 
		HttpUtilNew.getInstents(mContext).getActivityCommentsList(mContext, bean.getParticipateID(),page+"", mHandler, requestType);
	}
	
	private void initView() {
		listView = (ListView) findViewById(R.id.joke_detial_list);
		// This empty header takes position 0, so comment positions are shifted by one and
		// setSelection(1) lands on the first comment.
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
			adapter = new MyReleaseActivityDetailAdapter(mContext, bean, list,commint_edit_text);
			listView.setAdapter(adapter); 
		}else {
			adapter.notifyDataSetChanged(); 
		}
	}
	
	protected void addCommentNum() {
		try{
			// The count is kept as a string: "7" becomes "8". A value that is not an integer, such
			// as "", is left unchanged because the parse exception is caught and printed.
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
		// Only a refresh scrolls back to the first comment; appended pages keep the current scroll
		// position.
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
			case HttpUtilNew.ACTIVITY_COMMENT_LIST:
				CommentListBean bean = (CommentListBean) msg.obj;
				if (bean == null||!bean.success.equals("true")) {
					if (bean!=null) {
						T.showShort(mContext, bean.getErrorMessage());
					}
					return;
				}
				if (msg.arg1!=isRefresh) {
					myRefreshListView.setLoading(false);
				}
				// An empty or missing list leaves list, thisPage and maxPage as they were.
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
				
			case HttpUtilNew.ACTIVITY_COMMENT_ADD:
				BaseBean baseBean = (BaseBean) msg.obj;
				if (baseBean==null||!baseBean.success.equals("true")) {
					if (baseBean!=null) {
						T.showShort(mContext, baseBean.getErrorMessage());
					}
					return;
				}
				// The new comment is fetched by a first-page refresh instead of being inserted
				// locally; the selection below uses the list size from before that reply is
				// handled.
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
		if (thisPage<maxPage) {
			// Example: with thisPage 2 and maxPage 3, page 3 is requested as a load-more; with
			// thisPage 3, nothing is requested and only the loading indicator is cleared.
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
		// Posting is possible only when the bean's status is "1"; for any other status the button
		// does nothing. Blank text or a failed login check also stops before any request.
		if (bean.getStatus().equals("1")) {
			if (!isNoNull()) {
				return;
			}
			if (!SharepreferenceUtil.checkLogin(mContext)) {
				return;
			}
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getActivityCommentsAdd(mContext, token, bean.getParticipateID(), commint_edit_text.getText().toString(),mHandler);
			// The text box is cleared and the keyboard hidden right after sending, without waiting
			// for the server's reply.
			commint_edit_text.setText("");
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(commint_edit_text.getWindowToken(), 0);  
		}
	}
	
	private boolean isNoNull() {
		String conent = commint_edit_text.getText().toString();
		return !conent.trim().equals("");
	}
	
}
