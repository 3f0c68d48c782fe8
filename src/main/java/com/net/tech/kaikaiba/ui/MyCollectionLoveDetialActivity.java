/*
 * Shows one saved item with its comments in a paged, pull-to-refresh list and lets a signed-in
 * user post a new comment. onCreate builds the views before initData, because the adapter created
 * in refreshData needs listView and the comment box. initData takes the item from the "bean"
 * intent extra, shows it, and requests comment page 0 as a refresh. mHandler receives both comment
 * pages and the result of posting. Pages replace or extend the list, update the page counters and
 * refresh the adapter. A successful post reloads page 0 and raises the item's comment count by
 * one.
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
import com.net.tech.kaikaiba.bean.CollectionJokeBean;
import com.net.tech.kaikaiba.bean.CommentBean;
import com.net.tech.kaikaiba.bean.CommentListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.CollectionLoveDetailAdapter;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionLoveDetialActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener{

	private ListView listView;
	private CollectionLoveDetailAdapter adapter;
	private List<CommentBean> list = new ArrayList<CommentBean>();
	private CollectionJokeBean bean;
	private Context mContext;
	private String from;
	private RefreshLayout myRefreshListView;
	private EditText commint_edit_text;
	private Button commint_but;
	private InputMethodManager imm;
	/**
	 * These request tags are compared with msg.arg1: 0 replaces the comments, and 1 appends a
	 * further page.
	 */
	private int isRefresh = 0;
	private int isMore = 1;
	private int thisPage = 1;
	private int maxPage = 1;

	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_joke_detial);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		mContext = this;
		initActionBar();
		initView();
		initData();
	}

	private void initData() {
		// The item must be present in the extras, because requestData and posting read its detail
		// without a null check.
		bean = (CollectionJokeBean) getIntent().getSerializableExtra("bean");
		from = getIntent().getStringExtra("form");
		refreshData();
		// The first load, onRefresh and the reload after posting all ask for page 0, while onLoad
		// asks for thisPage + 1.
		requestData(0,isRefresh);
	}

	private void requestData(int page,int requestType) {
		HttpUtilNew.getInstents(mContext).getJokeComment(mContext, bean.getDetail().getJokeID(), page + "", mHandler,requestType);
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.joke_detial_list);
		listView.addHeaderView(new View(mContext));
		title.setText("详情");
		myRefreshListView = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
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
		if (adapter == null) {
			adapter = new CollectionLoveDetailAdapter(mContext, bean, list, commint_edit_text);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Both the spinner and the load-more indicator stop on every reply, whatever its type.
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			if (myRefreshListView != null) {
				myRefreshListView.setLoading(false);
			}
			switch (msg.what) {
			case HttpUtilNew.GET_JOKE_COMMENT:
				CommentListBean commentBean = (CommentListBean) msg.obj;
				if (commentBean != null && commentBean.success.equals("true")) {
					// An empty page changes nothing: the old comments and page counters stay, even
					// after a refresh.
					if (commentBean.getData().getList() != null && !commentBean.getData().getList().isEmpty()) {
						int requestType = msg.arg1;
						if(requestType == isRefresh){
							list.clear();
						}
						list.addAll(commentBean.getData().getList());
						upData(commentBean,requestType);
					}
				} else {
					if(commentBean!=null)
					T.showShort(mContext, commentBean.getErrorMessage());
				}
				break;
			case HttpUtilNew.GET_JOKE_COMMENT_ADD:
				BaseBean addBean = (BaseBean) msg.obj;
				if (addBean != null && addBean.success.equals("true")) {
					requestData(0,isRefresh);
					// This scrolls using the list size before the reload arrives, plus one for the
					// empty header; with 10 comments it selects position 11.
					listView.setSelection(list.size()+1);
					addCommentNum();
				} else {
					if(addBean!=null)
					T.showShort(mContext, addBean.getErrorMessage());
				}
				break;
			case HttpUtilNew.ERROR:
				T.showShort(mContext,"网络异常");
				break;
			default:
				break;
			}
		}

	};

	protected void addCommentNum() {
		try {
			// The count is kept as a string, so "7" becomes "8". A value that cannot be parsed is
			// left as it was, since the exception is caught.
			bean.getDetail().setCommentsCount((Integer.parseInt(bean.getDetail().getCommentsCount())+1)+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The parameter bean hides the item field of the same name. Empty page strings keep the old
	 * counters; for example, pageNumber "1" and pageCount "3" let onLoad ask for page 2.
	 */
	private void upData(CommentListBean bean,int requestType) {
		if (!bean.getData().getPageNumber().equals("")) {
			thisPage = Integer.parseInt(bean.getData().getPageNumber());
		}
		if (!bean.getData().getPageCount().equals("")) {
			maxPage = Integer.parseInt(bean.getData().getPageCount());
		}
		refreshData();
		if (requestType == isRefresh) {  // after a refresh, jump to the first item below the header
			listView.setSelection(1);
		}
	}

	@Override
	public void onLoad() {
		// Once thisPage reaches maxPage, no request is made and only the loading indicator stops.
		if (thisPage < maxPage) {
			requestData(thisPage + 1,isMore);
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
		case R.id.title_back_but_layout: {
			finish();
		}
			break;
		case R.id.commint_but:
			reuqestAddComment();
			break;
		default:
			break;
		}

	}

	private void reuqestAddComment() {
		// Only non-blank text from a signed-in user is posted. The box is cleared and the keyboard
		// hidden right after sending, before any reply arrives.
		if (isNoNull() && SharepreferenceUtil.checkLogin(mContext)) {
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getJokeCommentAdd(mContext, token, bean.getDetail().getJokeID(),
					commint_edit_text.getText().toString(), mHandler);
			commint_edit_text.setText("");
			imm.hideSoftInputFromWindow(commint_edit_text.getWindowToken(), 0);
		}
	}

	private boolean isNoNull() {
		String conent = commint_edit_text.getText().toString();
		// Whitespace-only input such as "   " trims to empty and is not sent.
		return !conent.trim().equals("");
	}

}
