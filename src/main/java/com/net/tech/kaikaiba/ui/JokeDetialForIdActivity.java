/*
 * Provides the same joke detail and comment screen, but is opened with only a "jokeID" extra, so
 * the joke itself is fetched first and the comment list waits for it. mHandler receives the
 * GET_JOKE_DETAIL reply, stores the JokeBean, builds the adapter, and only then requests the first
 * comment page. Until that happens bean is null, no adapter is attached, and refresh or post
 * actions do nothing except stop the refresh indicator. After that, thisPage, maxPage and the
 * isRefresh/isMore codes carried in msg.arg1 decide whether comment replies replace or extend the
 * list.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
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
import com.net.tech.kaikaiba.bean.JokeBean;
import com.net.tech.kaikaiba.bean.JokeDetailBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.SmileDetailAdapter;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class JokeDetialForIdActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	private Context mContext;
	private JokeBean bean;
	private ListView listView;
	private SmileDetailAdapter adapter;
	private List<CommentBean> list = new ArrayList<CommentBean>();
	private EditText commint_edit_text;
	private Button commint_but;
	private int isRefresh = 0;
	private int isMore = 1;
	private int thisPage = 1;
	private int maxPage = 1;
	private RefreshLayout myRefreshListView;
	private InputMethodManager imm;
	private String from;
	/**
	 * This is the only input taken from the Intent; every other joke field comes from the detail
	 * reply.
	 */
	private String jokeID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joke_detial);
		imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
		mContext = this;
		initActionBar();
		initView();
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		 jokeID = intent.getStringExtra("jokeID");
		
		requestJokeData();
	}
	private void requestJokeData(){
		// The reply comes back to mHandler as GET_JOKE_DETAIL, which starts the comment loading.
		HttpUtilNew.getInstents(mContext).getJokeDetail(mContext, jokeID, mHandler);
	}
	private void requestData(int page, int type) {
		// Before the detail reply, bean is null, so a pull-to-refresh only stops its animation and
		// sends no request.
		if(bean!=null){
			HttpUtilNew.getInstents(mContext).getJokeComment(mContext, bean.getJokeID(), "" + page, mHandler, type);
		  }else{
			  if(myRefreshListView!=null&&myRefreshListView.isRefreshing()){
				 myRefreshListView.setRefreshing(false);
				 }
		   }
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.joke_detial_list);
		// An empty header view shifts every comment's list position by one, which is why
		// selections below use 1 and list.size()+1.
		listView.addHeaderView(new View(mContext));
		title.setText("详情");
		
		myRefreshListView = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		myRefreshListView.setColorSchemeResources(android.R.color.holo_blue_bright,
				  android.R.color.holo_green_light,
		          android.R.color.holo_orange_light,
		          android.R.color.holo_red_light);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		
		
		commint_edit_text =(EditText) findViewById(R.id.commint_edit_txt);
		commint_but = (Button) findViewById(R.id.commint_but);
		commint_but.setOnClickListener(this);
		backImg.setOnClickListener(this);
	}

	private void refreshData() {
		// The first call comes from the detail reply, so the adapter is built with the fetched
		// bean; later calls only notify it about changes to the shared list.
		if (adapter == null) {
			adapter = new SmileDetailAdapter(mContext, bean, list,commint_edit_text);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	protected void addCommentNum() {
		try{
			// Example: "12" becomes "13"; a count that cannot be parsed is caught and left
			// unchanged.
			bean.setCommentsCount(String.valueOf(Integer.parseInt(bean.getCommentsCount())+1));
		}catch (Exception ex){
            ex.printStackTrace();
		}
	}
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any reply, including the detail reply, ends the pull-to-refresh animation.
			if(myRefreshListView!=null&&myRefreshListView.isRefreshing()){
			myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			case HttpUtilNew.GET_JOKE_COMMENT:// 评论列表
				CommentListBean commbean = (CommentListBean) msg.obj;
				// Load-more state is cleared here only for replies to isMore requests.
				if (msg.arg1 == isMore) {
					myRefreshListView.setLoading(false);
				}
				if (commbean != null && commbean.success.equals("true")) {
					// An empty page leaves the list and the page counters as they were.
					if (commbean.getData().getList() != null && !commbean.getData().getList().isEmpty()) {
						int datatype = msg.arg1;
						if (datatype == isRefresh) {
							list.clear();
						}
						list.addAll(commbean.getData().getList());
						upData(commbean, datatype);
					}
				} else {
					if(commbean!=null){
					T.showShort(mContext, commbean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.GET_JOKE_COMMENT_ADD:// 添加评论
				BaseBean baseBean = (BaseBean) msg.obj;
				if (baseBean != null && baseBean.success.equals("true")) {
					  // Reloads with page "0" as isRefresh, which replaces the list; the selection
					  // below uses the size from before that reply arrives.
					  requestData(0,isRefresh);
					  listView.setSelection(list.size()+1);
					  addCommentNum();
				} else {
					if(baseBean!=null){
					T.showShort(mContext, baseBean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.ERROR:
				myRefreshListView.setLoading(false);
				T.showShort(mContext, "网络异常");
				break;
			// The order matters here: bean must be set before refreshData builds the adapter with
			// it and before requestData reads its id.
			case HttpUtilNew.GET_JOKE_DETAIL:// 笑话详情
				JokeDetailBean jokeBean= (JokeDetailBean) msg.obj;
				if (jokeBean != null && jokeBean.success.equals("true")) {
					bean =jokeBean.getData();
					refreshData();
					requestData(0, isRefresh);
				} else {
					if(jokeBean!=null){
					T.showShort(mContext, jokeBean.getErrorMessage());
					}
				}
				
				break;
				
			default:
				break;
			}
		};

	};

	private void upData(CommentListBean bean,int type) {
		// An empty pageNumber or pageCount keeps the previous value.
		if(!bean.getData().getPageNumber().equals("")){
			thisPage = Integer.parseInt(bean.getData().getPageNumber());
		}
		if(!bean.getData().getPageCount().equals("")){
			maxPage = Integer.parseInt(bean.getData().getPageCount());
		}
		refreshData();
		if(type==isRefresh){
			listView.setSelection(1);
		}

	}

	@Override
	public void onLoad() {
		// Example: with thisPage 2 and maxPage 3, page 3 is requested as isMore; at thisPage 3 the
		// load indicator is just stopped.
		if(thisPage<maxPage){
		   requestData(thisPage+1,isMore);
		}else{
			myRefreshListView.setLoading(false);
		}
	}

	@Override
	public void onRefresh() {
		// Sends the same request as the detail reply's first load, page "0" with isRefresh, so the
		// list is replaced.
		requestData(0,isRefresh);
		
	}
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
	private void reuqestAddComment() {
		// 详情未加载成功时没有可评论的笑话
		if(bean!=null&&isNoNull()&&SharepreferenceUtil.checkLogin(mContext)){
			String token=SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getJokeCommentAdd(mContext, token, bean.getJokeID(), commint_edit_text.getText().toString(), mHandler);
			commint_edit_text.setText("");
			imm.hideSoftInputFromWindow(commint_edit_text.getWindowToken(), 0); //强制隐藏键盘
		}
		
	}
	private boolean isNoNull() {
		String conent=commint_edit_text.getText().toString();
		// Input made only of whitespace counts as empty.
		if(conent.trim().equals("")){
			return false;
		}else{
			return true;
		}
	}
}
