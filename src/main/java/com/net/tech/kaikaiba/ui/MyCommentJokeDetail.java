/*
 * Shows one joke passed in the "bean" extra together with its comments, and lets the signed-in
 * user post a new comment. Comment pages are fetched through HttpUtilNew, and replies come back to
 * mHandler, where msg.what tells a comment page from an add-comment result and msg.arg1 echoes the
 * request type. A refresh replaces list while a load-more appends to it, and thisPage and maxPage
 * taken from each reply decide whether onLoad asks for another page. After a comment is posted,
 * the comments are requested again with page argument 0 and the joke's comment count held in bean
 * is raised by one.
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
import com.net.tech.kaikaiba.ui.adapter.CommentSmileDetailAdapter;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyCommentJokeDetail extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
		RefreshLayout.OnLoadListener {

	private ListView listView;
	private Context mContext;
	private CommentJokeBean bean;
	private List<CommentBean> list = new ArrayList<CommentBean>();
	private RefreshLayout myRefreshListView;
	private CommentSmileDetailAdapter adapter;
	/**
	 * Request-type tags carried through msg.arg1; only isRefresh is tested, so anything else
	 * counts as a load-more.
	 */
	private int isRefresh = 0;
	private int isMore = 1;
	private int thisPage = 1;
	private int maxPage = 1;
	private EditText commint_edit_text;
	private Button commint_but;
	private InputMethodManager imm;
	private String from;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_joke_detial);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mContext = MyCommentJokeDetail.this;
		initActionBar();
		// initView must run before initData, because refreshData builds the adapter from listView
		// and commint_edit_text.
		initView();
		initData();

	}

	private void initData() {
		// The extra is required: requestData and addCommentNum read bean with no null check.
		bean = (CommentJokeBean) getIntent().getSerializableExtra("bean");
		from = getIntent().getStringExtra("form");
		// Builds the adapter before any reply, so the joke shows with an empty comment list while
		// the first page loads.
		refreshData();
		// The first load and every refresh pass page 0, while load-more passes thisPage + 1.
		requestData(0, isRefresh);
	}

	private void requestData(int page, int requestType) {
		HttpUtilNew.getInstents(mContext).getJokeComment(mContext,
				bean.getJokeID(), page + "", mHandler, requestType);
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.joke_detial_list);
		// The empty header sits at position 0, so setSelection(1) means the first row after it.
		listView.addHeaderView(new View(mContext));
		title.setText("详情");
		myRefreshListView = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		myRefreshListView.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);

		commint_edit_text = (EditText) findViewById(R.id.commint_edit_txt);
		commint_but = (Button) findViewById(R.id.commint_but);
		commint_but.setOnClickListener(this);
		backImg.setOnClickListener(this);
	}

	private void refreshData() {
		if (adapter == null) {
			adapter = new CommentSmileDetailAdapter(mContext, bean, list,
					commint_edit_text);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The refresh spinner is stopped for every reply, whatever its type or outcome.
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			case HttpUtilNew.GET_JOKE_COMMENT: {
				CommentListBean bean = (CommentListBean) msg.obj;
				if (bean == null || !bean.success.equals("true")) {
					if (bean != null) {
						T.showShort(mContext, bean.getErrorMessage());
					}
					return;
				}
				// An empty page leaves the current comments in place even for a refresh; for a
				// load-more it also stops the loading indicator.
				if (bean.getData().getList() == null
						|| bean.getData().getList().isEmpty()) {
					if (msg.arg1 != isRefresh) {
						myRefreshListView.setLoading(false);
					}
					return;
				}

				int requestType = msg.arg1;
				if (requestType == isRefresh) {
					list.clear();

				} else {
					myRefreshListView.setLoading(false);
				}
				// Comments are added here rather than in upData, which only updates paging and the
				// view.
				list.addAll(bean.getData().getList());
				upData(bean, requestType);
			}
				break;
			case HttpUtilNew.GET_JOKE_COMMENT_ADD: {
				BaseBean baseBean = (BaseBean) msg.obj;
				if (baseBean == null || !baseBean.success.equals("true")) {
					if (baseBean != null) {
						T.showShort(mContext, baseBean.getErrorMessage());
					}
					return;
				}
				// The reply is asynchronous, so list still holds the comments from before the
				// reload; with 5 comments this asks to scroll to position 6, counting the header.
				requestData(0, isRefresh);
				listView.setSelection(list.size() + 1);
				addCommentNum();
			}
				break;
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			}

		}
	};

	protected void addCommentNum() {
		try {
			// A count of "7" becomes "8"; a non-numeric count is caught and left unchanged.
			int num = Integer.parseInt(bean.getCommentsCount()) + 1;
			bean.setCommentsCount(num + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void upData(CommentListBean bean, int requestType) {
		// Empty strings keep the previous page values; a non-numeric value makes parseInt throw.
		if (!bean.getData().getPageNumber().equals("")) {
			thisPage = Integer.parseInt(bean.getData().getPageNumber());
		}
		if (!bean.getData().getPageCount().equals("")) {
			maxPage = Integer.parseInt(bean.getData().getPageCount());
		}
		refreshData();
		// Only a refresh jumps back to the first comment; a load-more keeps the current scroll
		// position.
		if (requestType == isRefresh) {
			listView.setSelection(1);
		}
	}

	@Override
	public void onLoad() {
		// With thisPage 1 and maxPage 2 this asks for page 2; at the last page it only clears the
		// loading indicator.
		if (thisPage < maxPage) {
			requestData(thisPage + 1, isMore);
		} else {
			myRefreshListView.setLoading(false);
		}
	}

	@Override
	public void onRefresh() {
		requestData(0, isRefresh);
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
		}

	}

	private void reuqestAddComment() {
		// Posting needs non-blank text and a true result from checkLogin; otherwise nothing is
		// sent and the text stays.
		if (isNoNull() && SharepreferenceUtil.checkLogin(mContext)) {
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew
					.getInstents(mContext)
					.getJokeCommentAdd(mContext, token, bean.getJokeID(),
							commint_edit_text.getText().toString(),
							mHandler);
			// The box is cleared and the keyboard hidden right after sending, before the reply, so
			// the text is not restored if posting fails.
			commint_edit_text.setText("");
			imm.hideSoftInputFromWindow(commint_edit_text.getWindowToken(), 0);
		}
	}

	/**
	 * Whitespace-only input counts as empty because the text is trimmed before the comparison.
	 */
	private boolean isNoNull() {// 判断评论内容是否为空
		String conent = commint_edit_text.getText().toString();
		if (conent.trim().equals("")) {
			return false;
		}

		return true;
	}

}
