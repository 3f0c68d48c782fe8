/*
 * Shows one collected activity with its paged comment list, and lets a logged-in user post a
 * comment. onCreate builds the views, then initData reads the bean from the "bean" intent extra,
 * attaches the adapter and asks for page 0 as a refresh. Every reply arrives on mHandler, which
 * uses msg.arg1 to tell a refresh (replace rows) from a load-more (append rows) and updates list,
 * thisPage and maxPage through upData. A successful post triggers a fresh reload and adds one to
 * the bean's comment count.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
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
import com.net.tech.kaikaiba.bean.CollectionActivityBean;
import com.net.tech.kaikaiba.bean.CommentBean;
import com.net.tech.kaikaiba.bean.CommentListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.MyCollectionActivityDetailAdapter;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动类收藏详情页
 * @ClassName: MyCollectionActivityDetial
 */
public class MyCollectionActivityDetial extends BaseActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	private RefreshLayout myRefreshListView;
	private ListView listView;
	private List<CommentBean> list = new ArrayList<>();
	private MyCollectionActivityDetailAdapter adapter;
	private Context mContext;
	private CollectionActivityBean bean;
	private Button commint_but;
	private EditText commint_edit_text;
	
	/**
	 * isRefresh and isMore are request-type tags passed to HttpUtilNew; mHandler reads them back
	 * as msg.arg1.
	 */
	private int isRefresh = 0;//下拉刷新
	private int isMore = 1;//上拉加载
	/**
	 * upData sets these from the server's pageNumber and pageCount, and onLoad compares them to
	 * decide whether another page exists.
	 */
	private int thisPage = 1;
	private int maxPage = 1;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_joke_detial);
		mContext=this;
		initActionBar();
		// initView must run first, because refreshData in initData passes listView and
		// commint_edit_text to the adapter.
		initView();
		initData();
	}

	
	
	private void initData() {
		// requestData and reuqestAddComment both dereference bean.getDetail(), so the starting
		// intent must carry this extra.
		bean = (CollectionActivityBean) getIntent().getSerializableExtra("bean");
		// The adapter is attached while list is still empty, so the screen renders before the
		// first reply arrives.
		refreshData();
		requestData(0, isRefresh);
	}



	private void requestData(int page,int requestType) {
		HttpUtilNew.getInstents(mContext).getActivityCommentsList(mContext, 
				bean.getDetail().getParticipateID(),  page+"",
				mHandler,requestType);
	}



	private void initView() {
		listView=(ListView)findViewById(R.id.joke_detial_list);
		// The empty header sits at position 0, so comment rows start at position 1;
		// setSelection(1) in upData relies on this.
		listView.addHeaderView(new View(mContext));
		
		title.setText("详情");
		myRefreshListView=(RefreshLayout)findViewById(R.id.swipeRefreshLayout);
		myRefreshListView.setColorSchemeResources(android.R.color.holo_blue_bright, 
                android.R.color.holo_green_light, 
                android.R.color.holo_orange_light, 
                android.R.color.holo_red_light);
	    myRefreshListView.setOnRefreshListener(this);
	    myRefreshListView.setOnLoadListener(this);
	    
		commint_edit_text=(EditText)findViewById(R.id.commint_edit_txt);
		commint_but=(Button)findViewById(R.id.commint_but);
		commint_but.setOnClickListener(this);
		
		backImg.setOnClickListener(this);
	}

	
	
	private void refreshData() {
		if(adapter==null){
			// The adapter keeps this same list instance, so later clear and addAll calls show up
			// after notifyDataSetChanged.
			adapter = new MyCollectionActivityDetailAdapter(mContext, bean, list, commint_edit_text);
			listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	
	protected void addCommentNum() {
		try {
			// The count is stored as a string: "4" becomes "5". A non-numeric value throws and is
			// caught, leaving the count unchanged.
			bean.getDetail().setCommentsCount((Integer.parseInt(bean.getDetail().getCommentsCount())+1)+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			 // Any reply, including an error, stops the pull-to-refresh spinner.
			 if (myRefreshListView != null && myRefreshListView.isRefreshing())
		            {
				 myRefreshListView.setRefreshing(false);
		            }
			switch (msg.what) {
			case HttpUtilNew.ERROR://网络连接失败
				T.showShort(mContext, "网络异常");
				myRefreshListView.setLoading(false);
				break;
			case HttpUtilNew.ACTIVITY_COMMENT_LIST://评论列表
				CommentListBean  commentListBean  = (CommentListBean ) msg.obj;
				// The load-more indicator is cleared before success is checked, so a failed page
				// also ends it.
				if(msg.arg1==isMore){
					myRefreshListView.setLoading(false);
				}
				if(commentListBean!=null&&commentListBean.success.equals("true")){
					// An empty or null page changes nothing, so a refresh that returns no comments
					// keeps the old rows and the old paging values.
					if(commentListBean.getData().getList()!=null&&!commentListBean.getData().getList().isEmpty()){
						int requesttype = msg.arg1;
						if(requesttype==isRefresh){
							list.clear();
						}
						list.addAll(commentListBean.getData().getList());
						upData(commentListBean,requesttype);
					}
				}else{
					if (commentListBean != null) {
						T.showShort(mContext, commentListBean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.ACTIVITY_COMMENT_ADD://添加评论
				BaseBean addBean = (BaseBean) msg.obj; 
				 if(addBean!=null&&addBean.success.equals("true")){
					 requestData(0, isRefresh);
					 // This runs before the reload's reply, so it scrolls using the current list
					 // size.
					 listView.setSelection(list.size()+1);
					 addCommentNum();
				 }else{
					 if (addBean != null) {
							T.showShort(mContext, addBean.getErrorMessage());
						}
				 }
				break;
			default:
				break;
			}
		};

	};
	
	private void upData(CommentListBean bean, int requesttype) {
		// Empty strings skip the parse and keep the previous value. With pageNumber "2" and
		// pageCount "3", onLoad will next request page 3.
		if (!bean.getData().getPageNumber().equals("")) {
			thisPage = Integer.parseInt(bean.getData().getPageNumber());
		}
		if (!bean.getData().getPageCount().equals("")) {
			maxPage = Integer.parseInt(bean.getData().getPageCount());
		}
		refreshData();
		if (requesttype == isRefresh) {
			listView.setSelection(1);
		}
	}



	@Override
	public void onLoad() {
		// With thisPage 3 and maxPage 3, no request is sent and the indicator is simply turned
		// off.
		if (thisPage < maxPage) {
			requestData(thisPage+1,isMore);
		} else {
			myRefreshListView.setLoading(false);
		}
	}



	@Override
	public void onRefresh() {
		// A refresh always asks for page 0; the reply's pageNumber then resets thisPage.
		requestData(0,isRefresh);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//titlebar 左侧
				case R.id.title_back_but_layout:
					this.finish();
					break;
				case R.id.commint_but:
					reuqestAddComment();
				default:
					break;
				}
	}



	private void reuqestAddComment() {
		// Blank text or a logged-out user makes the tap do nothing here.
		if (isNoNull()) {// 校验非空
			if (SharepreferenceUtil.checkLogin(mContext)) {//校验登录
				String userTocken = SharepreferenceUtil.getUserAccessToken(mContext);
				HttpUtilNew.getInstents(mContext).getActivityCommentsAdd(mContext, 
						userTocken, 
						bean.getDetail().getParticipateID(), 
						commint_edit_text.getText().toString(), 
						mHandler);
				// The field is cleared and the keyboard is hidden as soon as the request is sent,
				// without waiting for the reply.
				commint_edit_text.setText("");
				InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(commint_edit_text.getWindowToken(), 0);
			}
		}
	}
	private boolean isNoNull() {
		String conent=commint_edit_text.getText().toString();
		// Whitespace-only input counts as empty.
		return !conent.trim().equals("");
	}
}
