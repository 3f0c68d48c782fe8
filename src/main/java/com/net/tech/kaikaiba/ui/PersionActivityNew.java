/*
 * Shows one member's profile: a header with avatar, counters, follow button and fate heart sits
 * above six tabs, and each tab has its own container and ListView. A tab click stores its index in
 * selectType and calls imgDisplay. imgDisplay moves the single shared header to that tab's list,
 * then sends the tab's first request, builds its adapter, or redraws an adapter built earlier.
 * Requests go through HttpUtilNew: profile, private and follow replies come back on handler, and
 * paged release replies on mHandler, which clears or extends the per-tab lists and page counters.
 * onScroll reads those counters and the mHasRequestedMore flag to ask for the next page at most
 * once per reply. initView must run before initData, and smileID must be known before any request
 * is sent.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.Member;
import com.net.tech.kaikaiba.bean.MemberCommonBean;
import com.net.tech.kaikaiba.bean.MemberDetails;
import com.net.tech.kaikaiba.bean.MemberDetailsBean;
import com.net.tech.kaikaiba.bean.MemberPersionBean;
import com.net.tech.kaikaiba.bean.PersionMemberBean;
import com.net.tech.kaikaiba.bean.ReleaseActivityBean;
import com.net.tech.kaikaiba.bean.ReleaseActivityListBean;
import com.net.tech.kaikaiba.bean.ReleaseJokeBean;
import com.net.tech.kaikaiba.bean.ReleaseJokeListBean;
import com.net.tech.kaikaiba.bean.ReleaseShowTimeBean;
import com.net.tech.kaikaiba.bean.ReleaseShowTimeListBean;
import com.net.tech.kaikaiba.bean.ShowTimeMemberBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.adapter.KPartyDateAdapter;
import com.net.tech.kaikaiba.ui.adapter.PersionBaseAdapter;
import com.net.tech.kaikaiba.ui.adapter.PersionCRShowTimeAdapter;
import com.net.tech.kaikaiba.ui.adapter.PersionPrivateBaseAdapter;
import com.net.tech.kaikaiba.ui.adapter.PersionReleaseLoveListAdapter;
import com.net.tech.kaikaiba.ui.adapter.PersionReleaseSmileListAdapter;
import com.net.tech.kaikaiba.ui.adapter.PersionShowDMAdapter;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own click, scroll and item-click listener. onClick handles the back button, the
 * present and follow icons and the six tab layouts, onScroll drives paging of the joke and qjq
 * tabs, and onItemClick opens a show-time detail page.
 */
public class PersionActivityNew extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	private ListView list_persion_info;
	private ListView list_persion_private_info;
	private LinearLayout persion_info_display_layout;
	private ImageView persion_info_display_icon_img;
	private TextView persion_info_display_nickname;

	private ImageView persion_gender_img;
	private TextView persion_gender_number;
	private TextView persion_sign;
	private ImageView isFavorite_img;

	private TextView kk_love_text;
	private TextView kk_id_text;
	private TextView kkb_all_text;
	private TextView kk_praise_text;
	private TextView kk_focus_number;
	private TextView fate_number;
	private ImageView heart_img;
	private ImageView me_img;
	private ImageView present_img;

	private RelativeLayout swipeRefreshLayout_persion_info;
	private RelativeLayout swipeRefreshLayout_persion_private_info;
	private RelativeLayout swipeRefreshLayout_joke;
	private RelativeLayout swipeRefreshLayout_qjq;
	private RelativeLayout swipeRefreshLayout_showtime;
	private RelativeLayout swipeRefreshLayout_activity;

	private ListView release_list_joke;
	private ListView release_list_qjq;
	private ListView release_list_showtime;
	private ListView release_list_activity;

	private RelativeLayout top_tab_info_layout;
	private RelativeLayout top_tab_private_layout;
	private RelativeLayout top_tab_happy_lu_layout;
	private RelativeLayout top_tab_qjq_layout;
	private RelativeLayout top_tab_dm_layout;
	private RelativeLayout top_tab_party_layout;

	private ImageView top_tab_info_img;
	private ImageView top_tab_private_img;
	private ImageView top_tab_happy_lu_img;
	private ImageView top_tab_qjq_img;
	private ImageView top_tab_adm_img;
	private ImageView top_tab_party_img;

	/**
	 * Inflated once and shared by every tab list. A View can have only one parent, so imgDisplay
	 * detaches it from whichever list holds it before another list adds it.
	 */
	private View headView;
	/**
	 * Built in initData, so it is null before then. It shows the default drawable while loading,
	 * for an empty URI and on failure, decodes in RGB_565, and caches in memory and on disk.
	 */
	private DisplayImageOptions options;
	private Context mContext;
	/**
	 * One listener is passed to every displayImage call here, so an image URI fades in only the
	 * first time it is shown, whichever view shows it.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private PersionBaseAdapter baseAdapter;
	private PersionMemberBean.PersionMember bean;
	/**
	 * Set only by a good MEMBER_INFO reply; until then a tap on the present icon does nothing.
	 */
	private MemberDetails dataMember;
	private PersionPrivateBaseAdapter privateBaseAdapter;

	/**
	 * Optional member from the intent. When present it fills the header at once and supplies
	 * smileID; otherwise smileID comes from the smileid extra.
	 */
	private ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle member;
	/**
	 * Backing lists for the paged tabs. mHandler clears or appends to them, and refreshData builds
	 * the joke and qjq adapters over lisJoke and lisQjq.
	 */
	private List<ReleaseJokeBean> lisJoke = new ArrayList<ReleaseJokeBean>();
	private List<ReleaseJokeBean> lisQjq = new ArrayList<ReleaseJokeBean>();
	private List<ReleaseShowTimeBean> lisShowtime = new ArrayList<ReleaseShowTimeBean>();
	private List<ReleaseActivityBean> listActivity = new ArrayList<ReleaseActivityBean>();

	private PersionReleaseSmileListAdapter jokeAdapter;
	private PersionReleaseLoveListAdapter qjqAdapter;
	private PersionShowDMAdapter showDM;
	private KPartyDateAdapter activityAdapter;
	private PersionCRShowTimeAdapter showTimeAdapter;
	/**
	 * Markers passed as the last argument of getMemberRelease. mHandler compares msg.arg1 with
	 * isRefresh: equal clears the list before the page is appended, and any other value such as
	 * isMore only appends.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	/**
	 * Current and last page per tab, both starting at 1. Until a reply sets them, thisPage is not
	 * below maxPage and onScroll asks for nothing more.
	 */
	private int thisPageJoke = 1;
	private int maxPageJoke = 1;
	private int thisPageQjq = 1;
	private int maxPageQjq = 1;
	private int thisPageShowtime = 1;
	private int maxPageShowtime = 1;
	private int thisPageActivity = 1;
	private int maxPageActivity = 1;

	/**
	 * Index of the open tab, 0 to 5 in the order info, private, happy_lu, qjq, dm, party. onClick
	 * sets it before imgDisplay, and refreshData, onScroll and onLoadMoreItems read it.
	 */
	private int selectType = 0;
	private String smileID;
	/**
	 * Null until a good MEMBER_COMMON_INFO reply. Its isFavorite is "0" when the member is not
	 * followed; otherwise it holds the value the add reply returned, which the follow icon later
	 * sends as the favorite ID to delete.
	 */
	private MemberCommonBean.MemberCommon memberCommon;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_persion);
		mContext = this;
		// initView must come first because initData writes into header views that initView looks
		// up.
		initView();
		initData();
	}

	/**
	 * Builds the image options, fills the header from an intent member if there is one, and
	 * settles smileID. It then asks for the common member info and opens tab 0. The options are
	 * built before any displayImage call below uses them.
	 */
	private void initData() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img)
				.showImageForEmptyUri(R.drawable.icon_default_img)
				.showImageOnFail(R.drawable.icon_default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
		member = (ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle) getIntent()
				.getSerializableExtra("member");
		if (member != null) {
			ImageLoader.getInstance().displayImage(member.getSmallPhotoUrl(),
					persion_info_display_icon_img, options, animateFirstListener);
			persion_info_display_nickname.setText(member.getNickname());
			persion_sign.setText(member.getSignature());
			smileID = member.getSmileID();
		} else {
			smileID = getIntent().getStringExtra("smileid");
		}
		// smileID is set above before this call and before imgDisplay, since both requests send
		// it.
		refreshDataForMember();
		// selectType still holds its default 0 here, so this opens the info tab. With no
		// baseAdapter yet, it sends the MEMBER_INFO request.
		imgDisplay(0);
	}

	/**
	 * Asks for the header data. The reply arrives on handler as MEMBER_COMMON_INFO and is applied
	 * by refreshUIForMember.
	 */
	private void refreshDataForMember() {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberCommonInfo(mContext, token,
				smileID, handler);
	}

	/**
	 * The parameter hides the field of the same name. Values 0 and 1 ask for member or private
	 * info with the reply on handler. Values 2 and 3 call getMemberRelease with type "1" or "5"
	 * and the given page, reply on mHandler, and pass isRequest along. For example 3 with page "2"
	 * asks for type "5", page "2". Any other value sends nothing.
	 */
	private void requestData(int selectType, String page, int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		switch (selectType) {
		case 0:
			HttpUtilNew.getInstents(mContext).getMemberInfo(mContext, token,
					smileID, handler);
			break;
		case 1:
			HttpUtilNew.getInstents(mContext).getMemberSecretInfo(mContext,
					token, smileID, handler);
			break;
		case 2:
			HttpUtilNew.getInstents(mContext).getMemberRelease(mContext, token,
					"1", smileID, "1", page, mHandler, isRequest);
			break;
		case 3:
			HttpUtilNew.getInstents(mContext).getMemberRelease(mContext, token,
					"5", smileID, "1", page, mHandler, isRequest);
			break;
		default:
			break;
		}
	}

	/**
	 * Looks up the six tab containers and their lists in the activity layout, inflates the shared
	 * header and finds its widgets. It makes this activity the click listener for back, follow,
	 * present and the six tab layouts. Every later method that touches these fields depends on
	 * this having run.
	 */
	private void initView() {
		this.initActionBar();
		title.setText("TA\u7684\u4e3b\u9875");
		title.setTextColor(getResources().getColor(R.color.white));
		action_bar_title_bg.setBackgroundResource(R.drawable.smile_bar_top_tab_bg);
		backImg.setOnClickListener(this);

		swipeRefreshLayout_persion_info = (RelativeLayout) findViewById(R.id.swipeRefreshLayout_persion_info);
		swipeRefreshLayout_persion_private_info = (RelativeLayout) findViewById(R.id.swipeRefreshLayout_persion_private_info);
		swipeRefreshLayout_joke = (RelativeLayout) findViewById(R.id.swipeRefreshLayout_joke);
		swipeRefreshLayout_qjq = (RelativeLayout) findViewById(R.id.swipeRefreshLayout_qjq);
		swipeRefreshLayout_showtime = (RelativeLayout) findViewById(R.id.swipeRefreshLayout_showtime);
		swipeRefreshLayout_activity = (RelativeLayout) findViewById(R.id.swipeRefreshLayout_activity);

		list_persion_info = (ListView) findViewById(R.id.list_persion_info);
		list_persion_private_info = (ListView) findViewById(R.id.list_persion_private_info);

		release_list_joke = (ListView) findViewById(R.id.release_list_joke);
		release_list_qjq = (ListView) findViewById(R.id.release_list_qjq);
		release_list_showtime = (ListView) findViewById(R.id.release_list_showtime);
		release_list_activity = (ListView) findViewById(R.id.release_list_activity);

		// Inflated with no parent so it can later be added to a list as a header.
		headView = LayoutInflater.from(mContext).inflate(
				R.layout.persion_top_new, null);
		persion_info_display_layout = (LinearLayout) headView
				.findViewById(R.id.persion_info_display_layout);

		persion_info_display_icon_img = (ImageView) headView
				.findViewById(R.id.persion_info_display_icon_img);
		persion_info_display_nickname = (TextView) headView
				.findViewById(R.id.persion_info_display_nickname);

		persion_gender_img = (ImageView) headView
				.findViewById(R.id.persion_gender_img);
		persion_gender_number = (TextView) headView
				.findViewById(R.id.persion_gender_number);
		persion_sign = (TextView) headView.findViewById(R.id.persion_sign);
		isFavorite_img = (ImageView) headView.findViewById(R.id.isFavorite_img);
		isFavorite_img.setOnClickListener(this);
		kk_love_text = (TextView) headView.findViewById(R.id.kk_love_text);
		kk_id_text = (TextView) headView.findViewById(R.id.kk_id_text);
		kkb_all_text = (TextView) headView.findViewById(R.id.kkb_all_text);
		kk_praise_text = (TextView) headView.findViewById(R.id.kk_praise_text);
		kk_focus_number = (TextView) headView.findViewById(R.id.kk_focus_number);
		fate_number = (TextView) headView.findViewById(R.id.fate_number);
		heart_img = (ImageView) headView.findViewById(R.id.heart_img);
		me_img = (ImageView) headView.findViewById(R.id.me_img);

		top_tab_info_layout = (RelativeLayout) headView
				.findViewById(R.id.top_tab_info_layout);
		top_tab_private_layout = (RelativeLayout) headView
				.findViewById(R.id.top_tab_private_layout);
		top_tab_happy_lu_layout = (RelativeLayout) headView
				.findViewById(R.id.top_tab_happy_lu_layout);
		top_tab_qjq_layout = (RelativeLayout) headView
				.findViewById(R.id.top_tab_qjq_layout);
		top_tab_dm_layout = (RelativeLayout) headView
				.findViewById(R.id.top_tab_dm_layout);
		top_tab_party_layout = (RelativeLayout) headView
				.findViewById(R.id.top_tab_party_layout);

		top_tab_info_img = (ImageView) headView
				.findViewById(R.id.top_tab_info_img);
		top_tab_private_img = (ImageView) headView
				.findViewById(R.id.top_tab_private_img);

		top_tab_happy_lu_img = (ImageView) headView
				.findViewById(R.id.top_tab_happy_lu_img);
		top_tab_qjq_img = (ImageView) headView
				.findViewById(R.id.top_tab_qjq_img);
		top_tab_adm_img = (ImageView) headView
				.findViewById(R.id.top_tab_adm_img);
		top_tab_party_img = (ImageView) headView
				.findViewById(R.id.top_tab_party_img);

		present_img = (ImageView) headView.findViewById(R.id.present_img);
		present_img.setOnClickListener(this);
		top_tab_info_layout.setOnClickListener(this);
		top_tab_private_layout.setOnClickListener(this);
		top_tab_happy_lu_layout.setOnClickListener(this);
		top_tab_qjq_layout.setOnClickListener(this);
		top_tab_dm_layout.setOnClickListener(this);
		top_tab_party_layout.setOnClickListener(this);
		title_back_but.setBackgroundResource(R.drawable.but_title_white_back);
		// This field is declared further down but assigned here with the other header views;
		// refreshUIForMember shows or hides it by gender.
		persion_gender_layout = (LinearLayout) headView
				.findViewById(R.id.persion_gender_layout);
	}

	/**
	 * Switches the visible tab. It detaches the shared header, shows the tab's indicator image and
	 * its container while hiding the other five of each, then loads or redraws that tab's content.
	 */
	public void imgDisplay(int type) {
		// Runs before the case below so that a list there can add headView without it still
		// belonging to the previous list.
		detachHeadView(headView);
		switch (type) {
		case 0:
			top_tab_info_img.setVisibility(View.VISIBLE);
			top_tab_private_img.setVisibility(View.GONE);

			top_tab_happy_lu_img.setVisibility(View.GONE);
			top_tab_qjq_img.setVisibility(View.GONE);
			top_tab_adm_img.setVisibility(View.GONE);
			top_tab_party_img.setVisibility(View.GONE);

			swipeRefreshLayout_persion_info.setVisibility(View.VISIBLE);
			swipeRefreshLayout_persion_private_info.setVisibility(View.GONE);
			swipeRefreshLayout_joke.setVisibility(View.GONE);
			swipeRefreshLayout_qjq.setVisibility(View.GONE);
			swipeRefreshLayout_showtime.setVisibility(View.GONE);
			swipeRefreshLayout_activity.setVisibility(View.GONE);
			// Only the MEMBER_INFO reply builds baseAdapter. A null adapter therefore means no
			// reply yet and the request is sent; otherwise the list is only redrawn.
			if (baseAdapter == null) {
				requestData(0, "1", this.isRefresh);
			} else {
				baseAdapter.notifyDataSetChanged();
			}
			break;
		case 1:
			top_tab_info_img.setVisibility(View.GONE);
			top_tab_private_img.setVisibility(View.VISIBLE);
			top_tab_happy_lu_img.setVisibility(View.GONE);
			top_tab_qjq_img.setVisibility(View.GONE);
			top_tab_adm_img.setVisibility(View.GONE);
			top_tab_party_img.setVisibility(View.GONE);

			swipeRefreshLayout_persion_info.setVisibility(View.GONE);

			swipeRefreshLayout_persion_private_info.setVisibility(View.VISIBLE);
			swipeRefreshLayout_joke.setVisibility(View.GONE);
			swipeRefreshLayout_qjq.setVisibility(View.GONE);
			swipeRefreshLayout_showtime.setVisibility(View.GONE);
			swipeRefreshLayout_activity.setVisibility(View.GONE);
			// Same rule as tab 0: privateBaseAdapter exists only after a good private reply.
			if (privateBaseAdapter == null) {
				requestData(1, "1", this.isRefresh);
			} else {
				privateBaseAdapter.notifyDataSetChanged();
			}
			break;
		case 2:
			top_tab_info_img.setVisibility(View.GONE);
			top_tab_private_img.setVisibility(View.GONE);
			top_tab_happy_lu_img.setVisibility(View.VISIBLE);
			top_tab_qjq_img.setVisibility(View.GONE);
			top_tab_adm_img.setVisibility(View.GONE);
			top_tab_party_img.setVisibility(View.GONE);

			swipeRefreshLayout_persion_info.setVisibility(View.GONE);
			swipeRefreshLayout_persion_private_info.setVisibility(View.GONE);
			swipeRefreshLayout_joke.setVisibility(View.VISIBLE);
			swipeRefreshLayout_qjq.setVisibility(View.GONE);
			swipeRefreshLayout_showtime.setVisibility(View.GONE);
			swipeRefreshLayout_activity.setVisibility(View.GONE);
			// Loads only on first use. refreshData builds jokeAdapter and attaches the header
			// before the request goes out, so updateDataJoke can notify it when the reply arrives.
			// Both calls read selectType, which onClick has already set to 2.
			if (jokeAdapter == null && lisJoke.isEmpty()) {
				this.refreshData();
				requestData(selectType, "1", this.isRefresh);
			}
			break;
		case 3:
			top_tab_info_img.setVisibility(View.GONE);
			top_tab_private_img.setVisibility(View.GONE);
			top_tab_happy_lu_img.setVisibility(View.GONE);
			top_tab_qjq_img.setVisibility(View.VISIBLE);
			top_tab_adm_img.setVisibility(View.GONE);
			top_tab_party_img.setVisibility(View.GONE);
			swipeRefreshLayout_persion_info.setVisibility(View.GONE);
			swipeRefreshLayout_persion_private_info.setVisibility(View.GONE);
			swipeRefreshLayout_joke.setVisibility(View.GONE);
			swipeRefreshLayout_qjq.setVisibility(View.VISIBLE);
			swipeRefreshLayout_showtime.setVisibility(View.GONE);
			swipeRefreshLayout_activity.setVisibility(View.GONE);
			// Same as the happy_lu tab, but for lisQjq and qjqAdapter with selectType 3.
			if (qjqAdapter == null && lisQjq.isEmpty()) {
				this.refreshData();
				requestData(selectType, "1", isRefresh);
			}
			break;
		case 4:
			top_tab_info_img.setVisibility(View.GONE);
			top_tab_private_img.setVisibility(View.GONE);
			top_tab_happy_lu_img.setVisibility(View.GONE);
			top_tab_qjq_img.setVisibility(View.GONE);
			top_tab_adm_img.setVisibility(View.VISIBLE);
			top_tab_party_img.setVisibility(View.GONE);
			swipeRefreshLayout_persion_info.setVisibility(View.GONE);
			swipeRefreshLayout_persion_private_info.setVisibility(View.GONE);
			swipeRefreshLayout_joke.setVisibility(View.GONE);
			swipeRefreshLayout_qjq.setVisibility(View.GONE);
			swipeRefreshLayout_showtime.setVisibility(View.VISIBLE);
			swipeRefreshLayout_activity.setVisibility(View.GONE);
			// This uses smileID from the intent, so the tab does not depend on the 202 reply
			// having arrived.
			if (showDM == null) {
				showDM = new PersionShowDMAdapter(mContext,
						smileID);
				release_list_showtime.addHeaderView(headView);
				release_list_showtime.setAdapter(showDM);
			} else {
				showDM.notifyDataSetChanged();
			}
			break;
		case 5:
			top_tab_info_img.setVisibility(View.GONE);
			top_tab_private_img.setVisibility(View.GONE);

			top_tab_happy_lu_img.setVisibility(View.GONE);
			top_tab_qjq_img.setVisibility(View.GONE);
			top_tab_adm_img.setVisibility(View.GONE);
			top_tab_party_img.setVisibility(View.VISIBLE);

			swipeRefreshLayout_persion_info.setVisibility(View.GONE);
			swipeRefreshLayout_persion_private_info.setVisibility(View.GONE);
			swipeRefreshLayout_joke.setVisibility(View.GONE);
			swipeRefreshLayout_qjq.setVisibility(View.GONE);
			swipeRefreshLayout_showtime.setVisibility(View.GONE);
			swipeRefreshLayout_activity.setVisibility(View.VISIBLE);

			// Built once and given only the context here. This activity sends no request for this
			// tab, and later visits only redraw it.
			if (activityAdapter == null) {
				activityAdapter = new KPartyDateAdapter(mContext);
				release_list_activity.addHeaderView(headView);
				release_list_activity.setAdapter(activityAdapter);
			} else {
				activityAdapter.notifyDataSetChanged();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Handles profile, private and follow replies. It is created with the activity on its thread,
	 * so each case updates views directly. A reply counts as good only when its success field is
	 * the string "true".
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.MEMBER_SECRET_INFO:
				MemberPersionBean secret_bean = (MemberPersionBean) msg.obj;
				// A null or failed private reply leaves the tab without an adapter and shows no
				// message, so the next visit to tab 1 asks again.
				if (secret_bean != null && secret_bean.success.equals("true")) {
					refreshUISecret(secret_bean.getData());
				}
				break;
			case HttpUtilNew.MEMBER_COMMON_INFO:
				MemberCommonBean bean = (MemberCommonBean) msg.obj;
				if (bean != null && bean.success.equals("true")) {
					refreshUIForMember(bean.getData());
				} else {
					if (bean != null) {
						T.showShort(mContext, bean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.MEMBER_INFO:
				MemberDetailsBean bean_info = (MemberDetailsBean) msg.obj;
				if (bean_info != null && bean_info.success.equals("true")) {
					dataMember = bean_info.getData();
					refreshUI(bean_info.getData());
				}
				break;

			case HttpUtilNew.MEMBER_FAVORITES_ADD:
				if (msg != null) {
					BaseDataBean basebean = (BaseDataBean) msg.obj;
					// The reply's data becomes isFavorite, so the next tap sends it to the delete
					// request as the favorite ID.
					if (basebean.success.equals("true")) {
						isFavorite_img.setImageResource(R.drawable.focus_press);
						memberCommon.setIsFavorite(basebean.getData());
						T.showShort(mContext, "\u6dfb\u52a0\u5173\u6ce8\u6210\u529f");
					} else {
						if (basebean != null) {
							T.showShort(mContext, basebean.getErrorMessage());
						}
					}
				}

				break;
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:
				if (msg != null) {
					BaseBean basebean = (BaseBean) msg.obj;
					if (basebean.success.equals("true")) {
						isFavorite_img.setImageResource(R.drawable.focus_nor_new);
						// Resetting to "0" makes the next tap on the icon send an add request
						// again.
						memberCommon.setIsFavorite("0");
						T.showShort(mContext, "\u53d6\u6d88\u5173\u6ce8\u6210\u529f");
					} else {
						if (basebean != null) {
							T.showShort(mContext, basebean.getErrorMessage());
						}
					}
				}

				break;
			default:
				break;
			}
		};
	};

	public void onClick(View v) {
		// Each tab case sets selectType before imgDisplay because imgDisplay, refreshData and
		// requestData read the field, not the argument, for tabs 2 and 3.
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.present_img:
			Intent intent = new Intent(mContext, WelfareReSalute.class);
			intent.putExtra("url",
					"https://www.app.example/kkbpage/kffl/#/goodsList/virtual/100");
			// The extras and the launch depend on dataMember, so before the MEMBER_INFO reply the
			// tap does nothing.
			if (dataMember != null) {
				intent.putExtra("nickName", dataMember.getNickname());
				intent.putExtra("smileID", dataMember.getSmileID());
				mContext.startActivity(intent);
			}
			break;
		case R.id.isFavorite_img:
			// Nothing happens when the user is not logged in, or before the common info reply has
			// set memberCommon.
			if (SharepreferenceUtil.checkLogin(mContext)) {
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				if (memberCommon != null) {
					if (memberCommon.getIsFavorite().equals("0")) {// 未关注
						getMemberFavoritesAdd(token, "0");
					} else {// 取消关注
						getMemberFavoritesDelete(token,
								memberCommon.getIsFavorite());
					}
				}
			}
			break;
		case R.id.top_tab_info_layout:
			selectType = 0;
			imgDisplay(0);
			break;
		case R.id.top_tab_private_layout:
			selectType = 1;
			imgDisplay(1);
			break;
		case R.id.top_tab_happy_lu_layout:
			selectType = 2;
			imgDisplay(2);
			break;
		case R.id.top_tab_qjq_layout:
			selectType = 3;
			imgDisplay(3);
			break;
		case R.id.top_tab_dm_layout:
			selectType = 4;
			imgDisplay(4);
			break;
		case R.id.top_tab_party_layout:
			selectType = 5;
			imgDisplay(5);
			break;
		default:
			break;
		}
	}

	/**
	 * 添加关注
	 * 
	 * @param token
	 * @param sourceType
	 */
	public void getMemberFavoritesAdd(String token, String sourceType) {
		// Needs memberCommon to be set; onClick checks it before calling. The reply comes back on
		// handler as MEMBER_FAVORITES_ADD.
		String smileId = memberCommon.getSmileID();
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext,
				token, sourceType, smileId, handler);
	}

	/**
	 * 取消关注
	 * 
	 * @param token
	 * @param favoriteID
	 */
	public void getMemberFavoritesDelete(String token, String favoriteID) {
		// favoriteID is the non-"0" isFavorite value stored from the add reply. The reply comes
		// back on handler as MEMBER_FAVORITES_DELETE.
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext,
				token, favoriteID, handler);
	}

	/**
	 * The same request tab 0 sends, but for an explicit ID; the reply comes back on handler as
	 * MEMBER_INFO.
	 */
	private void requestData(String smileID) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberInfo(mContext, token,
				smileID, handler);
	}

	/**
	 * Stores the common info for the follow button and fills the header: gender, counters, follow
	 * state, avatar and fate heart. It also compares smileID with the logged-in member kept in
	 * preferences to tell whether this page is the user's own.
	 */
	protected void refreshUIForMember(final MemberCommonBean.MemberCommon data) {
		this.memberCommon = data;
		// Gender "0" or "1" picks an icon and shows the row; any other value hides the gender row.
		if (data.getGender().equals("0")) {
			persion_gender_layout.setVisibility(View.VISIBLE);
			persion_gender_img.setImageResource(R.drawable.men_persion);
		} else if (data.getGender().equals("1")) {
			persion_gender_img.setImageResource(R.drawable.femel_persion);
			persion_gender_layout.setVisibility(View.VISIBLE);
		} else {
			persion_gender_layout.setVisibility(View.GONE);
		}
		persion_info_display_nickname.setText(data.getNickname());
		kk_id_text.setText("\u5f00\u5f00\u53f7:" + data.getSmileID());
		kkb_all_text.setText("\u8d22\u5bcc  " + data.getTotalAmount());
		kk_praise_text.setText("\u8d5e  " + data.getTotalPraiseNum());
		kk_love_text.setText("\u7231\u5fc3\u503c  " + data.getLoveCount());
		kk_focus_number.setText("\u5173\u6ce8  " + data.getFavoriteCount());

		fate_number.setText("\u7f18\u5206\u6307\u6570:" + data.getFateValue());

		// "0" shows the not-followed icon, and any other value shows the followed one, matching
		// how onClick chooses add or delete.
		if (data.getIsFavorite().equals("0")) {
			isFavorite_img.setImageResource(R.drawable.focus_nor_new);
		} else {
			isFavorite_img.setImageResource(R.drawable.focus_press);
		}
		ImageLoader.getInstance().displayImage(data.getSmallPhotoUrl(),
				persion_info_display_icon_img, options, animateFirstListener);
		Member member = (Member) SharepreferenceUtil.getObject(mContext,
				SharepreferenceUtil.LOGIN_MEMBER_BEAN, SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
		// On the user's own page the follow and present icons, the user's avatar, heart and fate
		// value are hidden, and the title changes.
		if (member != null && smileID.equals(member.getSmileID())) {
			isFavorite_img.setVisibility(View.GONE);
			title.setText("\u4e2a\u4eba\u4e3b\u9875");
			me_img.setVisibility(View.GONE);
			heart_img.setVisibility(View.GONE);
			fate_number.setVisibility(View.GONE);
			present_img.setVisibility(View.GONE);
			isFavorite_img.setVisibility(View.GONE);
		} else {
			title.setText("TA\u7684\u4e3b\u9875");
		}

		// me_img shows the logged-in member's own avatar next to the heart, so it is filled only
		// when a stored member exists.
		if (member != null) {
			ImageLoader.getInstance().displayImage(member.getSmallPhotoUrl(),
					me_img, options, animateFirstListener);
		}

		// Maps the fate value to one of eleven heart images in steps of 8.8: exactly 0 gives
		// fate_0, and fate_n covers values above 8.8·(n−1) up to 8.8·n. For example, 20.0 is above
		// 17.6 and at most 26.4, so it gets fate_3. Values below 0 or above 88 leave the image
		// unchanged, and text that is not a number makes parseFloat throw.
		if (data.getFateValue() != null && !data.getFateValue().equals("")) {
			float fateValue = Float.parseFloat(data.getFateValue());
			if (fateValue == 0.0F) {
				heart_img.setImageResource(R.drawable.fate_0);
			} else if (fateValue > 0.0F && fateValue <= 8.8F) {
				heart_img.setImageResource(R.drawable.fate_1);
			} else if (fateValue > 8.8F && fateValue <= 17.6F) {
				heart_img.setImageResource(R.drawable.fate_2);
			} else if (fateValue > 17.6F && fateValue <= 26.4F) {
				heart_img.setImageResource(R.drawable.fate_3);
			} else if (fateValue > 26.4F && fateValue <= 35.2F) {
				heart_img.setImageResource(R.drawable.fate_4);
			} else if (fateValue > 35.2F && fateValue <= 44.0F) {
				heart_img.setImageResource(R.drawable.fate_5);
			} else if (fateValue > 44.0F && fateValue <= 52.8F) {
				heart_img.setImageResource(R.drawable.fate_6);
			} else if (fateValue > 52.8F && fateValue <= 61.6F) {
				heart_img.setImageResource(R.drawable.fate_7);
			} else if (fateValue > 61.6F && fateValue <= 70.4F) {
				heart_img.setImageResource(R.drawable.fate_8);
			} else if (fateValue > 70.4F && fateValue <= 79.2F) {
				heart_img.setImageResource(R.drawable.fate_9);
			} else if (fateValue > 79.2F && fateValue <= 88.0F) {
				heart_img.setImageResource(R.drawable.fate_10);
			}
		}

		persion_sign.setText(data.getSignature());

	}

	protected void refreshDtat(final PersionMemberBean.PersionMember data) {
	}

	/**
	 * Builds a new private adapter for each good reply and adds the header, which imgDisplay(1)
	 * detached from its previous list before sending the request.
	 */
	protected void refreshUISecret(final List<MemberPersionBean.MemberPersion> data) {
		privateBaseAdapter = new PersionPrivateBaseAdapter(mContext, data,
				smileID);
		list_persion_private_info.addHeaderView(headView);
		list_persion_private_info.setAdapter(privateBaseAdapter);
	}

	/**
	 * Creating baseAdapter here is what makes later visits to tab 0 only redraw instead of
	 * requesting again.
	 */
	protected void refreshUI(final MemberDetails data) {
		baseAdapter = new PersionBaseAdapter(mContext, data);
		list_persion_info.addHeaderView(headView);
		list_persion_info.setAdapter(baseAdapter);
	}

	/** Takes the shared header out of the list that holds it, so another list can add it. */
	static void detachHeadView(View headView) {
		// Only a list parent is handled; with no parent, or a parent of another kind, nothing
		// changes. removeViewInLayout removes the header without asking for a new layout, and
		// invalidateViews then redraws the remaining rows.
		if (headView.getParent() instanceof AbsListView) {
			AbsListView parent = (AbsListView) headView.getParent();
			parent.removeViewInLayout(headView);
			parent.invalidateViews();
		}
	}

	private LinearLayout persion_gender_layout;

	/**
	 * Handles paged release replies. The joke and love cases first clear mHasRequestedMore so
	 * scrolling can ask again. On success each case clears its list when arg1 equals isRefresh and
	 * then appends the page; on failure only the reply's error text is shown.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.MEMBER_CENTER_RELEASE_HANDLER_JOKE:
				mHasRequestedMore = false;
				ReleaseJokeListBean jokeBean = (ReleaseJokeListBean) msg.obj;
				if (jokeBean != null && jokeBean.success.equals("true")
						&& jokeBean.getData() != null) {
					if (msg.arg1 == isRefresh) {
						lisJoke.clear();
					}
					updateDataJoke(jokeBean.getData());
				} else {
					if (jokeBean != null) {
						T.showShort(mContext, jokeBean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.MEMBER_CENTER_RELEASE_HANDLER_LOVE:
				mHasRequestedMore = false;
				ReleaseJokeListBean loveBean = (ReleaseJokeListBean) msg.obj;
				if (loveBean != null && loveBean.success.equals("true")
						&& loveBean.getData() != null) {
					if (msg.arg1 == isRefresh) {
						lisQjq.clear();
					}
					updateDataLove(loveBean.getData());
				} else {
					if (loveBean != null) {
						T.showShort(mContext, loveBean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.MEMBER_CENTER_RELEASE_HANDLER_SHOWTIME:
				ReleaseShowTimeListBean showtimeBean = (ReleaseShowTimeListBean) msg.obj;
				if (showtimeBean != null && showtimeBean.success.equals("true")
						&& showtimeBean.getData() != null) {
					if (msg.arg1 == isRefresh) {
						lisShowtime.clear();
					}
					updateDataShowtime(showtimeBean.getData());
				} else {
					if (showtimeBean != null) {
						T.showShort(mContext, showtimeBean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.MEMBER_CENTER_RELEASE_HANDLER_ACTIVITY:
				ReleaseActivityListBean activityBean = (ReleaseActivityListBean) msg.obj;
				if (activityBean != null && activityBean.success.equals("true")) {
					if (msg.arg1 == isRefresh) {
						listActivity.clear();
					}
					updateDataActivity(activityBean.getData());
				} else {
					if (activityBean != null) {
						T.showShort(mContext, activityBean.getErrorMessage());
					}
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Copies the page counters from the reply, appends the rows and redraws; an empty page string
	 * keeps the previous counter. For example, pageNumber "2" and pageCount "5" give thisPageJoke
	 * 2 and maxPageJoke 5, so reaching the end asks for page 3. jokeAdapter already exists because
	 * imgDisplay(2) called refreshData before the first request.
	 */
	protected void updateDataJoke(ReleaseJokeListBean.ReleaseJokeList data) {
		if (!data.getPageNumber().equals("")) {
			this.thisPageJoke = Integer.parseInt(data.getPageNumber());
		}

		if (!data.getPageCount().equals("")) {
			this.maxPageJoke = Integer.parseInt(data.getPageCount());
		}

		if (data.getList() != null) {
			lisJoke.addAll(data.getList());
		}

		jokeAdapter.notifyDataSetChanged();
	}

	/**
	 * Same as updateDataJoke, for the qjq counters, lisQjq and qjqAdapter.
	 */
	protected void updateDataLove(ReleaseJokeListBean.ReleaseJokeList data) {
		if (!data.getPageNumber().equals("")) {
			this.thisPageQjq = Integer.parseInt(data.getPageNumber());
		}

		if (!data.getPageCount().equals("")) {
			this.maxPageQjq = Integer.parseInt(data.getPageCount());
		}

		if (data.getList() != null) {
			lisQjq.addAll(data.getList());
		}

		qjqAdapter.notifyDataSetChanged();
	}

	/**
	 * Updates the show-time counters and list. The refreshData call acts only while tab 2 or 3 is
	 * open.
	 */
	protected void updateDataShowtime(ReleaseShowTimeListBean.ReleaseShowTimeList data) {
		if (!data.getPageNumber().equals("")) {
			this.thisPageShowtime = Integer.parseInt(data.getPageNumber());
		}

		if (!data.getPageCount().equals("")) {
			this.maxPageShowtime = Integer.parseInt(data.getPageCount());
		}

		if (data.getList() != null) {
			lisShowtime.addAll(data.getList());
		}

		refreshData();
	}

	/**
	 * Reads the page strings the same way as the other update methods, then appends the party
	 * rows.
	 */
	protected void updateDataActivity(ReleaseActivityListBean.ReleaseActivityList data) {
		if (!data.getPageNumber().equals("")) {
			this.thisPageShowtime = Integer.parseInt(data.getPageNumber());
		}

		if (!data.getPageCount().equals("")) {
			this.maxPageShowtime = Integer.parseInt(data.getPageCount());
		}

		if (data.getList() != null) {
			listActivity.addAll(data.getList());
		}

		refreshData();
	}

	/**
	 * On first use, creates the adapter for tab 2 or 3 over lisJoke or lisQjq and adds the shared
	 * header to its list; later calls only redraw. Other selectType values change nothing.
	 */
	private void refreshData() {
		switch (selectType) {
		case 2:
			if (jokeAdapter == null) {
				jokeAdapter = new PersionReleaseSmileListAdapter(mContext,
						lisJoke);
				release_list_joke.addHeaderView(headView);
				release_list_joke.setAdapter(jokeAdapter);
			} else {
				jokeAdapter.notifyDataSetChanged();
			}
			break;
		case 3:
			if (qjqAdapter == null) {
				qjqAdapter = new PersionReleaseLoveListAdapter(mContext, lisQjq);
				release_list_qjq.addHeaderView(headView);
				release_list_qjq.setAdapter(qjqAdapter);
			} else {
				qjqAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Opens the show-time detail page for the tapped row, passing that row's bean from
	 * lisShowtime.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(mContext,
				MyReleaseShowTimeDetialActivity.class);
		// the list has a header view, so positions are shifted by one
		intent.putExtra("bean", lisShowtime.get(position - 1));
		mContext.startActivity(intent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Loads the next page when the last visible row reaches the end and the open tab's counters
	 * (jokes on tab 2, love posts otherwise) report more pages. For example, first 10, visible 5
	 * and total 15 gives 15 >= 15.
	 */
	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// onScroll fires many times while the list rests at its end. This flag lets only one
		// request through until mHandler clears it on a joke or love reply.
		if (mHasRequestedMore) {
			return;
		}

		int lastInScreen = firstVisibleItem + visibleItemCount;
		// On tab 2 the joke counters decide whether more pages exist; on any other tab the qjq
		// counters do.
		if (lastInScreen >= totalItemCount
				&& (selectType == 2 ? thisPageJoke < maxPageJoke : thisPageQjq < maxPageQjq)) {
			// Set before the request so that scroll events arriving before the reply cannot send
			// the same page twice.
			mHasRequestedMore = true;
			onLoadMoreItems();
		}
	}

	private boolean mHasRequestedMore;

	private void onLoadMoreItems() {
		// Asks for the page after the open tab's current one, marked isMore so the reply is
		// appended. For example, thisPageJoke 2 on tab 2 sends page "3".
		requestData(selectType, ((selectType == 2 ? thisPageJoke : thisPageQjq) + 1) + "", this.isMore);
	}

	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading. The URI list is
	 * static, so all instances share it for the life of the process.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Grows by one entry per distinct URI and is never cleared here, so a URI fades in at most
		 * once.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap means nothing was loaded, so there is nothing to animate and the URI
			// is not recorded.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
