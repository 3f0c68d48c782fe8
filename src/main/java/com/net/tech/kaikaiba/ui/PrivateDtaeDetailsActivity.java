/*
 * Shows one private date as a header built from a SecretDateSingle, with a paged list of sign-up
 * members below it. The date is first taken from the launching intent and later replaced by the
 * server's details. onCreate draws the intent copy, then requestData asks for the details and the
 * first member page. Replies reach mHandler, which stores the new details and redraws through
 * refreshDate, or clears and appends members through updateMembers. Pull-to-refresh repeats
 * requestData, and reaching the list end fetches the next page while thisPage is below maxPage.
 * The action buttons send the request that matches the user's role, and a successful result
 * triggers requestData again.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.PrivatePartakeMemberList;
import com.net.tech.kaikaiba.bean.SecretDateSingle;
import com.net.tech.kaikaiba.bean.SecretDateSingleData;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.PrivateDateDetailsAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 私约详情：约会信息、报名嘉宾名单，报名/接受/拒绝/取消，右上角进入派对讨论。
 * 当前用户与约会的关系取自 memberDateStatus："1" 被邀请(可接受/拒绝)，"0" 已报名、"9" 已接受(可取消报名)，
 * 其它为未参与(可报名)；发起者(createdBy 为自己)可取消约会，dateStatus 为 "2" 表示约会已取消。
 */
public class PrivateDtaeDetailsActivity extends BaseActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	private Context mContext;
	private SecretDateSingle single;
	private RefreshLayout myRefreshListView;
	private ListView memberListView;
	private PrivateDateDetailsAdapter adapter;
	/**
	 * Passed to the adapter in initView and only cleared or appended in place, never reassigned,
	 * followed by notifyDataSetChanged.
	 */
	private List<PrivatePartakeMemberList.PrivatePartakeMember.PartakeMember> memberList = new ArrayList<PrivatePartakeMemberList.PrivatePartakeMember.PartakeMember>();
	private ImageView icon_img, private_date_img_1;
	private TextView item_nickname, date_title_txt, date_time_txt, date_location_txt, describe_text,
			answer_number_text, item_status_txt;
	private Button ok_but, cancel_but;
	private DisplayImageOptions optionsIcon, options;

	/**
	 * Tags sent with member requests. mHandler compares msg.arg1 with isRefresh: a match clears
	 * the list before adding rows, and any other value stops the load-more indicator and appends.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	/**
	 * Both start at 1, so onLoad fetches nothing until a reply reports more than one page. With
	 * page 1 of 3, onLoad asks for "2".
	 */
	private int thisPage = 1;
	private int maxPage = 1;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply, including errors and action results, ends the pull-to-refresh spinner.
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			case HttpUtilNew.SECRET_DATE_DETAILS:/*约会详情*/
				SecretDateSingleData data = (SecretDateSingleData) msg.obj;
				// On a failed or empty reply, single keeps its previous value, so the header keeps
				// showing the last data it had.
				if (data != null && data.success.equals("true") && data.getData() != null) {
					single = data.getData();
					refreshDate();
				} else if (data != null) {
					T.showShort(mContext, data.getErrorMessage());
				}
				break;
			case HttpUtilNew.SECRET_DATE_MEMBERS:/*嘉宾名单*/
				PrivatePartakeMemberList members = (PrivatePartakeMemberList) msg.obj;
				// The load-more indicator is stopped even when the page reply fails. Trace: a
				// reply tagged 1 stops loading and appends; a reply tagged 0 clears memberList and
				// refills it.
				if (msg.arg1 != isRefresh) {
					myRefreshListView.setLoading(false);
				}
				if (members != null && members.success.equals("true") && members.getData() != null) {
					if (msg.arg1 == isRefresh) {
						memberList.clear();
					}
					updateMembers(members.getData());
				} else if (members != null) {
					T.showShort(mContext, members.getErrorMessage());
				}
				break;
			// On success both details and the first member page are fetched again, so the buttons
			// and the member list reflect the new status.
			case 195:/*报名、接受、拒绝、取消*/
				BaseBean bean = (BaseBean) msg.obj;
				if (bean != null && bean.success.equals("true")) {
					T.showShort(mContext, "操作成功");
					requestData();
				} else if (bean != null) {
					T.showShort(mContext, bean.getErrorMessage());
				}
				break;
			case HttpUtilNew.ERROR:
				// The refresh spinner was already stopped above; this also ends a pending
				// load-more.
				myRefreshListView.setLoading(false);
				T.showShort(mContext, "网络异常");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_date_details);
		mContext = this;
		// Must not be null: refreshDate and requestData read it at once, so the launching intent
		// has to carry "privateSingle".
		single = (SecretDateSingle) getIntent().getSerializableExtra("privateSingle");
		initView();
		refreshDate();
		requestData();
	}

	private void initView() {
		initActionBar();
		title.setText("约会详情");
		backImg.setOnClickListener(this);
		// 右上角进入派对讨论
		done_but.setVisibility(View.VISIBLE);
		done_but.setBackgroundResource(R.drawable.in_discuss_nor);
		done_but.setText("讨论");
		done_but.setOnClickListener(this);

		optionsIcon = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img)
				.showImageForEmptyUri(R.drawable.icon_default_img)
				.showImageOnFail(R.drawable.icon_default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();

		memberListView = (ListView) findViewById(R.id.private_date_answer_member_list);
		View header = getLayoutInflater().inflate(R.layout.activity_private_date_details_head_top, null);
		icon_img = (ImageView) header.findViewById(R.id.icon_img);
		private_date_img_1 = (ImageView) header.findViewById(R.id.private_date_img_1);
		item_nickname = (TextView) header.findViewById(R.id.item_nickname);
		date_title_txt = (TextView) header.findViewById(R.id.date_title_txt);
		date_time_txt = (TextView) header.findViewById(R.id.date_time_txt);
		date_location_txt = (TextView) header.findViewById(R.id.date_location_txt);
		describe_text = (TextView) header.findViewById(R.id.describe_text);
		answer_number_text = (TextView) header.findViewById(R.id.answer_number_text);
		item_status_txt = (TextView) header.findViewById(R.id.item_status_txt);
		// 头部在 setAdapter 之前加入
		memberListView.addHeaderView(header);
		adapter = new PrivateDateDetailsAdapter(mContext, memberList);
		memberListView.setAdapter(adapter);

		myRefreshListView = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);

		ok_but = (Button) findViewById(R.id.ok_but);
		cancel_but = (Button) findViewById(R.id.cancel_but);
		ok_but.setOnClickListener(this);
		cancel_but.setOnClickListener(this);
	}

	/**
	 * 请求详情和第一页嘉宾名单
	 */
	private void requestData() {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// The details and member requests are sent separately, and mHandler handles each reply on
		// its own, in whatever order they arrive.
		HttpUtilNew.getInstents(mContext).getSecretDateDetails(mContext, token, single.getDateID(), mHandler);
		// This always asks for page "1" tagged isRefresh, so its reply replaces the member list
		// rather than appending.
		HttpUtilNew.getInstents(mContext).getSecretDateMembers(mContext, "1", single.getDateID(), isRefresh, mHandler);
	}

	/**
	 * 显示约会信息，并按当前用户的身份显示操作按钮
	 */
	private void refreshDate() {
		ImageLoader.getInstance().displayImage(single.getSmallPhotoUrl(), icon_img, optionsIcon);
		if (single.getPictureList() != null && !single.getPictureList().isEmpty()) {
			private_date_img_1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(single.getPictureList().get(0).getSourceFilePath(), private_date_img_1, options);
		} else {
			private_date_img_1.setVisibility(View.GONE);
		}
		item_nickname.setText(single.getNickname());
		date_title_txt.setText(single.getDateTheme());
		// 有自定义时间用自定义时间，否则显示时间段
		if (single.getDateTime() != null && !single.getDateTime().equals("")) {
			date_time_txt.setText(single.getDateTime());
		} else {
			date_time_txt.setText(single.getDateFrom() + " - " + single.getDateTo());
		}
		date_location_txt.setText(single.getDateAddress());
		describe_text.setText(single.getDateDescr());

		// Buttons are reset before branching, so each branch only changes what differs; otherwise
		// a "拒绝" button shown for an invitation would stay after the status changes.
		ok_but.setVisibility(View.VISIBLE);
		cancel_but.setVisibility(View.GONE);
		// A missing status becomes "", which matches none of the codes below and falls to the
		// sign-up branch.
		String status = single.getMemberDateStatus() == null ? "" : single.getMemberDateStatus();
		// Branch order sets precedence: a cancelled date beats being the creator, which beats the
		// member status. A creator whose date has dateStatus "2" sees "约会已取消" and no ok button.
		if ("2".equals(single.getDateStatus())) {
			item_status_txt.setText("约会已取消");
			ok_but.setVisibility(View.GONE);
		} else if (SharepreferenceUtil.getSmileID(mContext).equals(single.getCreatedBy())) {
			item_status_txt.setText("我发起的约会");
			ok_but.setText("取消约会");
		} else if (status.equals("1")) {
			item_status_txt.setText("邀请你参加");
			ok_but.setText("接受");
			cancel_but.setText("拒绝");
			cancel_but.setVisibility(View.VISIBLE);
		} else if (status.equals("0") || status.equals("9")) {
			item_status_txt.setText(status.equals("9") ? "已接受" : "已报名");
			ok_but.setText("取消报名");
		} else {
			item_status_txt.setText("");
			ok_but.setText("我要报名");
		}
	}

	protected void updateMembers(PrivatePartakeMemberList.PrivatePartakeMember data) {
		// Null or empty page fields leave the previous thisPage and maxPage in place.
		if (data.getPageNumber() != null && !data.getPageNumber().equals(""))
			thisPage = Integer.parseInt(data.getPageNumber());
		if (data.getPageCount() != null && !data.getPageCount().equals(""))
			maxPage = Integer.parseInt(data.getPageCount());
		if (data.getList() != null)
			memberList.addAll(data.getList());
		// The server's total is preferred; with no total and 15 rows loaded, the text reads
		// "15人报名".
		answer_number_text.setText((data.getTotalCount() == null ? memberList.size() + "" : data.getTotalCount()) + "人报名");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		requestData();
	}

	@Override
	public void onLoad() {
		// With thisPage 2 and maxPage 2, no request is sent and the loading indicator is stopped
		// at once.
		if (thisPage < maxPage) {
			HttpUtilNew.getInstents(mContext).getSecretDateMembers(mContext, (thisPage + 1) + "", single.getDateID(), isMore, mHandler);
		} else {
			myRefreshListView.setLoading(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.done_but:/*派对讨论*/
			Intent intent = new Intent(mContext, PrivateDateDiscussActivity.class);
			intent.putExtra("dataID", single.getDateID());
			mContext.startActivity(intent);
			break;
		case R.id.ok_but:
			if (SharepreferenceUtil.checkLogin(mContext)) {
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				String status = single.getMemberDateStatus() == null ? "" : single.getMemberDateStatus();
				HttpUtilNew http = HttpUtilNew.getInstents(mContext);
				// These branches follow refreshDate's order so the request matches the label it
				// set. The cancelled check is absent here because refreshDate hides ok_but in that
				// case.
				if (SharepreferenceUtil.getSmileID(mContext).equals(single.getCreatedBy())) {
					http.getSecretDateCreatorCancel(mContext, token, single.getDateID(), mHandler);
				} else if (status.equals("1")) {
					http.getSecretDateAccept(mContext, token, single.getDateID(), mHandler);
				} else if (status.equals("0") || status.equals("9")) {
					http.getSecretDateResponderCancel(mContext, token, single.getDateID(), mHandler);
				} else {
					http.getSecretDateResponse(mContext, token, single.getDateID(), mHandler);
				}
			}
			break;
		case R.id.cancel_but:/*拒绝邀请*/
			// cancel_but is only made visible for status "1", so this runs only for an invitation.
			if (SharepreferenceUtil.checkLogin(mContext)) {
				HttpUtilNew.getInstents(mContext).getSecretDateRefuse(mContext,
						SharepreferenceUtil.getUserAccessToken(mContext), single.getDateID(), mHandler);
			}
			break;
		}
	}
}
