/*
 * Activity that shows the comments for the CommentActivityBean passed in as the "bean" extra,
 * fetched by its participate ID, and lets a logged-in user add a comment. It loads page 0 at start
 * and on pull-down, and the next page when RefreshLayout asks to load more and pages remain. All
 * replies arrive in mHandler. A list reply replaces or extends list and updates the page counters.
 * A successful add reloads from page 0 and raises the bean's comment count by one.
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
import com.net.tech.kaikaiba.bean.CommentActivityBean;
import com.net.tech.kaikaiba.bean.CommentBean;
import com.net.tech.kaikaiba.bean.CommentListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.CommentActivityDetailAdapter;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动评论详情
 * 
 */
public class MyCommentActivityDetialActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener{

	private Context mContext;
	
	private RefreshLayout myRefreshListView;
	private ListView listView;
	private CommentActivityDetailAdapter adapter;
	/**
	 * Shared with the adapter; the handler clears or appends to it before refreshing.
	 */
	private List<CommentBean> list=new ArrayList<CommentBean>();
	private EditText commint_edit_text;
	private Button commint_but;
	private CommentActivityBean bean;
	
	/**
	 * Request tags sent with each request; the handler reads them back from msg.arg1 to decide
	 * whether to clear the list.
	 */
	private int isRefresh=0;
	private int isMore=1;
	private int thisPage=1;
	private int maxPage=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joke_detial);
		mContext=this;
		// initActionBar is called before initView, which uses the inherited title and backImg.
		initActionBar();
		initView();
		// initData runs last because the adapter it builds needs listView and commint_edit_text
		// from initView.
		initData();
	}
	private void initData() {
		// The bean is read first; both refreshData and requestData use it.
		bean=(CommentActivityBean) getIntent().getSerializableExtra("bean");
		refreshData();
		requestData(0, isRefresh);
	}
	/**请求数据*/
	private void requestData(int page,int requestType){
		HttpUtilNew.getInstents(mContext).getActivityCommentsList(mContext,bean.getParticipateID(),page+"", mHandler, requestType);
	}
	
	private void initView() {
		listView=(ListView)findViewById(R.id.joke_detial_list);
		listView.addHeaderView(new View(mContext));//增加头布局为了当刷新的时候处于最顶部
		title.setText("详情");
		myRefreshListView=(RefreshLayout)findViewById(R.id.swipeRefreshLayout);
		myRefreshListView.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		commint_edit_text = (EditText) findViewById(R.id.commint_edit_txt);
		commint_but = (Button) findViewById(R.id.commint_but);
		commint_but.setOnClickListener(this);
		backImg.setOnClickListener(this);
	}
	private void refreshData() {
		if (adapter==null) {
			adapter=new CommentActivityDetailAdapter(mContext,bean,list,commint_edit_text);
			listView.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}
	}
	protected void addCommentNum() {
		try {
			// Example: a count of "5" becomes "6"; a count that won't parse is left as it is and
			// the stack trace is printed.
			bean.setCommentsCount((Integer.parseInt(bean.getCommentsCount())+1)+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**更新数据*/
	private void upData(CommentListBean bean,int requestType){
		// Empty page fields leave the previous counters in place.
		if (!bean.getData().getPageNumber().equals("")) {
			thisPage=Integer.parseInt(bean.getData().getPageNumber());
		}
		if (!bean.getData().getPageCount().equals("")) {
			maxPage=Integer.parseInt(bean.getData().getPageCount());
		}
		refreshData();
		
		if (requestType==isRefresh) {
			// Position 0 is the empty header view, so 1 is the first comment.
			listView.setSelection(1);//跳到第一个item
		}
	}
	
	@Override
	public void onLoad() {
		// Example: at thisPage 1 of maxPage 3, page 2 is requested; at 3 of 3 the load indicator
		// is just turned off.
		if (thisPage<maxPage) {
			requestData(thisPage+1, isMore);
		}else {
			myRefreshListView.setLoading(false);
		}
	}
	@Override
	public void onRefresh() {
		// A refresh asks for page 0, while load-more counts up from the page number the server
		// returned.
		requestData(0, isRefresh);
	}
	
	
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply, errors included, stops both the refresh and the load-more indicators.
			if (myRefreshListView!=null&&myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			if (myRefreshListView!=null) {
				myRefreshListView.setLoading(false);
			}
			switch (msg.what) {
			case HttpUtilNew.ACTIVITY_COMMENT_LIST:
				// This local bean is the response and hides the activity's bean field within this
				// case.
				CommentListBean bean=(CommentListBean) msg.obj;
				if (bean != null&&bean.success.equals("true")) {
					// A missing or empty list leaves the shown comments and the page counters
					// unchanged, even on a refresh.
					if (bean.getData().getList()!=null&&!bean.getData().getList().isEmpty()) {
						int requestType=msg.arg1;
						if (requestType==isRefresh) {
							list.clear();
						}
						list.addAll(bean.getData().getList());
						upData(bean,requestType);
					}
				}else if (bean != null) {
					T.showShort(mContext, bean.getErrorMessage());
				}
				break;
			case HttpUtilNew.ACTIVITY_COMMENT_ADD:
				BaseBean baseBean=(BaseBean) msg.obj;
				if (baseBean != null&&baseBean.success.equals("true")) {
					// Reloads from page 0 to fetch the new comment; the scroll position uses the
					// list size plus the header before that reload arrives.
					requestData(0, isRefresh);
					listView.setSelection(list.size()+1);
					// The count is raised locally, not read from the reply.
					addCommentNum();
				}else if (baseBean != null) {
					T.showShort(mContext, baseBean.getErrorMessage());
				}
				break;
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			default:
				break;
			}
		}
	}; 
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.commint_but:
			reuqestAddComment();
			break;
		default:
			break;
		}
	}
	/** 请求添加评论 */
	private void reuqestAddComment() {
		// Sends only when the text is not blank and checkLogin passes.
		if (isNoNull()&&SharepreferenceUtil.checkLogin(mContext)) {
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getActivityCommentsAdd(mContext,token, bean.getParticipateID(), commint_edit_text.getText().toString(),mHandler);
			// The field is cleared and the keyboard hidden right after sending, before the reply
			// arrives.
			commint_edit_text.setText("");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(commint_edit_text.getWindowToken(),0);
		}
	}
	/** 判断评论是否为空 */
	private boolean isNoNull() {
		String conent=commint_edit_text.getText().toString();
		// Text made only of whitespace counts as empty.
		if (conent.trim().equals("")) {
			return false;
		}
		return true;
	}
}
