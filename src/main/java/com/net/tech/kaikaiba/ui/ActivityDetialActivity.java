/*
 * Shows one participation entry, passed in as the serializable "bean" extra, with its paged
 * comments, and lets a logged-in user post a new comment. The adapter is built from the bean, the
 * comment list and the input box, and it is shown before any comment arrives. requestCommentData
 * sends each page request to HttpUtilNew with mHandler; the handler replaces or appends comments
 * according to msg.arg1, and upData stores the paging counters. A successful post reloads the
 * comments from the start and raises the bean's comment count by one.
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
import com.net.tech.kaikaiba.bean.ActivityDetailBean;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.CommentBean;
import com.net.tech.kaikaiba.bean.CommentListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.ActivityDetailAdapter;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动参与的详细信息和评论
 *
 */
public class ActivityDetialActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener{
	
	private EditText commint_edit_text;/*输入框*/
	private Button commint_but;/*送出评论*/
	/**
	 * isRefresh (0) and isMore (1) tag each request so the handler can tell replies apart by
	 * msg.arg1. thisPage and maxPage decide in onLoad whether another page exists.
	 */
	private int isRefresh=0;
	private int isMore=1;
	private int thisPage=1;
	private int maxPage=1;
	private RefreshLayout myRefreshListView; 
	private ListView listView;
	private ActivityDetailAdapter adapter;
	private ActivityDetailBean bean;
	
	private List<CommentBean> list=new ArrayList<CommentBean>();
	
	private Context mContext;
	
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {/*说明刷新结束了*/
				myRefreshListView.setRefreshing(false);
			}
			BaseBean baseBean;
			CommentListBean commbean;
			switch (msg.what) {

			case HttpUtilNew.ACTIVITY_COMMENT_LIST:/*评论列表*/
				commbean=(CommentListBean) msg.obj;
				// Only load-more replies stop the footer here; the refresh spinner was already
				// stopped above.
				if(msg.arg1==isMore){
					myRefreshListView.setLoading(false);
				}
				if(commbean!=null&&commbean.success.equals("true")){
					// An empty comment page leaves the list as it was, even on refresh.
					if(commbean.getData().getList()==null||commbean.getData().getList().isEmpty()){/*没有评论*/
						
					}else{
						// A refresh reply replaces the shown comments and a load-more reply
						// appends them, then upData reads the page numbers. For an empty page
						// upData is never reached, so thisPage and maxPage keep their old values.
						int requestType=msg.arg1;
						if(requestType==isRefresh){				
							list.clear();					
						}
						list.addAll(commbean.getData().getList());
						upData(commbean,requestType);
					}
				}else if(commbean!=null){
					T.showShort(mContext, commbean.getErrorMessage());
				}
				break;
				
			case HttpUtilNew.ACTIVITY_COMMENT_ADD:/*发表活动的评论*/
				baseBean=(BaseBean) msg.obj;
				if(baseBean!=null&&baseBean.success.equals("true")){
					// After a successful post, the comments are requested again from page 0 as a
					// refresh. The list scrolls to list.size()+1, counting the blank header, and
					// the bean's count goes up by one.
					requestCommentData(0,isRefresh);
					listView.setSelection(list.size()+1);/*让其滑动到最后*/
					addCommentNum();
				}else if(baseBean!=null){
					T.showShort(mContext, baseBean.getErrorMessage());
				}
				break;

			case HttpUtilNew.ERROR:/*网络错误*/
				myRefreshListView.setLoading(false);
				T.showShort(mContext, "网络异常");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joke_detial);
		mContext=this;
		initActionBar();
		initView();
		initData();
		
	}
	
	/**
	 *初始化数据
	 */
	private void initData() {
		// bean must be set before refreshData and requestCommentData, since the adapter and the
		// request both read it.
		bean=(ActivityDetailBean) getIntent().getSerializableExtra("bean");/*获取包含发布人的信息*/
		refreshData();
		requestCommentData(0,isRefresh);
	}
	
	
	/**
	 * 请求评论的数据
	 */
	private void requestCommentData(int page,int requestType){
		HttpUtilNew.getInstents(mContext).getActivityCommentsList(mContext,bean.getParticipateID(), page+"", mHandler, requestType);
	}

	private void initView() {
		listView=(ListView) findViewById(R.id.joke_detial_list);
		// A blank header view takes position 0, which is why selections below are offset by one.
		listView.addHeaderView(new View(mContext));
		title.setText("详情");
		myRefreshListView=(RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		myRefreshListView.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		commint_edit_text=(EditText) findViewById(R.id.commint_edit_txt);
		commint_but=(Button) findViewById(R.id.commint_but);
		commint_but.setOnClickListener(this);
		backImg.setOnClickListener(this);
	}

	private void refreshData() {
		if(adapter==null){
			adapter=new ActivityDetailAdapter(mContext, bean,list,commint_edit_text);
			listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 更新评论的数据
	 */
	private void upData(CommentListBean commentListBean,int isRefresh){
		// Empty page fields keep the old counters. For example, pageNumber "1" with pageCount "3"
		// lets the next onLoad ask for page 2.
		if(!commentListBean.getData().getPageNumber().equals("")){
			thisPage=Integer.parseInt(commentListBean.getData().getPageNumber());
		}
		if(!commentListBean.getData().getPageCount().equals("")){
			maxPage=Integer.parseInt(commentListBean.getData().getPageCount());
		}
		refreshData();	
		// The parameter shadows the field, so this.isRefresh is the refresh tag 0. Only refresh
		// replies jump to position 1, the first row after the blank header.
		if(isRefresh==this.isRefresh){/*如果是刷新跳转*/
			listView.setSelection(1);/*刷新跳转到最前面*/
		}
	}
	
	protected void addCommentNum() {
		try{
			// Example: "5" becomes "6". A count that is not a number makes parseInt throw; the
			// exception is caught and printed, and the count stays unchanged.
			bean.setCommentsCount((Integer.parseInt(bean.getCommentsCount())+1)+"");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onLoad() {// 加载更多
		if(thisPage<maxPage){
			// Continues from thisPage+1 tagged isMore; once thisPage reaches maxPage only the
			// footer is stopped.
			requestCommentData(thisPage+1,isMore);
		}else{
			myRefreshListView.setLoading(false);
		}
	}

	@Override
	public void onRefresh() {// 更新
		// Refresh starts again at page 0, while onLoad continues from thisPage+1.
		requestCommentData(0,isRefresh);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.commint_but:/*送出评论*/
			reuqestAddComment();
			break;
		}
	}
	
	/**
	 * 发送添加评论
	 */
	private void reuqestAddComment(){
		// Blank input is dropped without a message, and a failed login check sends nothing.
		// Otherwise the text is read for the request before the box is cleared and the keyboard
		// hidden.
		if(isNoNull()){
			if(SharepreferenceUtil.checkLogin(mContext)){/*登陆*/
				String token=SharepreferenceUtil.getUserAccessToken(mContext);/*请求评论的*/
				HttpUtilNew.getInstents(mContext).getActivityCommentsAdd(mContext,token,bean.getParticipateID(),commint_edit_text.getText().toString(), mHandler);
				commint_edit_text.setText("");
				//隐藏软件盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

				imm.hideSoftInputFromWindow(commint_edit_text.getWindowToken(), 0);
				
			}
			
		}
	}
	
	/**
	 * 是否为空
	 */
	private boolean isNoNull(){
		String conent=commint_edit_text.getText().toString();
		// Whitespace-only input counts as empty, so it is never sent.
		if(conent.trim().equals("")){
			return false;
		}
		return true;
	}
	
}
