/*
 * Shows the comment thread for one show, identified by the "showID" intent extra, with a header
 * row of member avatars above the comments and a text box for posting. On start it sends two
 * asynchronous requests through HttpUtilNew, one for the member list and one for comment page 1,
 * and each reply reaches mHandler, which dispatches on msg.what. Comments build up in listComment,
 * which is handed to the adapter. A reply tagged isRefresh in msg.arg1 clears the list first,
 * while one tagged isMore appends the next page. thisPage and maxPage, taken from each reply,
 * decide whether onLoad asks for another page, and a successful post triggers a fresh page-1
 * reload.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.CommentShowDMBean;
import com.net.tech.kaikaiba.bean.ShowTimeMemberBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.ShowDMPhotoCommentAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ShowDMCommentRelease extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	private ListView comment_show_dm_list;
	private LinearLayout persion_layout;
	private TextView persion_number_txt;
	private EditText commint_edit_text ;
	private Button commint_but;
	private RefreshLayout myRefreshListView;
	private ShowDMPhotoCommentAdapter adapter;

	private Context mContext;
	/**
	 * Filled only by refreshMember, which clears it and copies in the newest member list, so each
	 * reply replaces the old avatars.
	 */
	private List<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle> Memberlist = new ArrayList<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle>();
	private DisplayImageOptions options;
	/**
	 * Changed in place with clear and addAll rather than reassigned, and this same object is
	 * passed to the adapter when refreshData first creates it.
	 */
	private List<CommentShowDMBean.CommentShowDMListBean.CommentShowDMSingle> listComment = new ArrayList<CommentShowDMBean.CommentShowDMListBean.CommentShowDMSingle>();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private String showID ;//话剧秀ID
	private String albumName ;//相册名字
	
	/**
	 * Request-mode tags passed with each comment request and compared against msg.arg1 in
	 * mHandler, so a page-1 reload (0) can be told apart from a load-more append (1).
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	/**
	 * Both start at 1, so onLoad fetches nothing until a reply reports more pages; after a reply
	 * with pageNumber "2" and pageCount "5", onLoad asks for page "3".
	 */
	private int thisPage = 1;
	private int maxPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_show_dm_comment_release);
		initView();
		initData();
	}
	
	/**
	 * Runs after initView because it writes into title, which initActionBar sets up, and its
	 * replies update views that initView binds.
	 */
	private void initData(){
		showID = getIntent().getStringExtra("showID");
		albumName = getIntent().getStringExtra("albumName");
		title.setText(albumName);
		// Two independent requests; each reply is handled by its own msg.what case in mHandler.
		reuqestgetShowTimeMember();
		requestData("1", isRefresh);
	}

	/**
	 * page is a 1-based page number sent as a string, and isRequest should be isRefresh or isMore
	 * so that mHandler can choose between clearing and appending.
	 */
	private void requestData(String page, int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowDMCommentsList(mContext,
				token, showID, page, isRequest, mHandler);
	}
	
	private void reuqestgetShowTimeMember(){
		HttpUtilNew.getInstents(mContext).getShowFlowersMembers(mContext, "1", showID, mHandler);
	}

	private void initView() {
		initActionBar();
		backImg.setOnClickListener(this);
		// The header goes in before any adapter is set, because refreshData only calls setAdapter
		// once the first comment reply arrives, and older Android releases reject addHeaderView
		// after setAdapter.
		View header = this.getLayoutInflater().inflate(
				R.layout.listview_show_dm_comment_header_view, null);
		RelativeLayout member_layout = (RelativeLayout) header
				.findViewById(R.id.member_layout);
		member_layout.setOnClickListener(this);
		persion_layout = (LinearLayout) header
				.findViewById(R.id.persion_layout);
		comment_show_dm_list = (ListView) this
				.findViewById(R.id.comment_show_dm_list);
		comment_show_dm_list.addHeaderView(header);
		persion_number_txt = (TextView) header
				.findViewById(R.id.persion_number_txt);
		myRefreshListView = (RefreshLayout) this
				.findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		commint_edit_text = (EditText) this.findViewById(R.id.commint_edit_txt);
		commint_but = (Button) this.findViewById(R.id.commint_but);
		commint_but.setOnClickListener(this);
		// Shared by every avatar load; one placeholder drawable covers loading, empty URI and
		// failure, and RGB_565 uses half the memory per pixel of ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img)
				.showImageForEmptyUri(R.drawable.icon_default_img)
				.showImageOnFail(R.drawable.icon_default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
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
		case R.id.video_img:
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.MORE_PHOTO;
			CommonUtils.launchActivityForResult(this,
					PhotoSelectorActivity.class, ShowDMRelease.class);
			break;
		case R.id.member_layout: // 跳到参演成员列表页
			Intent intent = new Intent(mContext, MemberSendFlowerActivity.class);
			intent.putExtra("showID", showID);
			mContext.startActivity(intent);
			break;
		}
	}

	/**
	 * An empty pageNumber or pageCount keeps the previous value; a non-numeric one makes
	 * Integer.parseInt throw. This method only appends, so a refresh must clear listComment before
	 * calling it.
	 */
	protected void updateData(CommentShowDMBean.CommentShowDMListBean data) {
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		listComment.addAll(data.getList());
		refreshData();
	}

	/**
	 * The first call creates the adapter over listComment and attaches it; later calls only notify
	 * it, because the list object stays the same.
	 */
	private void refreshData() {
		if (adapter == null) {
			adapter = new ShowDMPhotoCommentAdapter(mContext, listComment);
			comment_show_dm_list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@SuppressLint("NewApi")
	protected void refreshMember(
			List<ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle> memberList,
			String totalCount) {
		// The avatar row is rebuilt from scratch on every member reply, so repeated replies do not
		// stack duplicate icons.
		Memberlist.clear();
		Memberlist.addAll(memberList);
		if (persion_layout != null) {
			persion_layout.removeAllViews();
		}
		for (int i = 0; i < Memberlist.size(); i++) {
			ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
			View view = LinearLayout.inflate(mContext,
					R.layout.item_join_member_icon, null);
			ImageView img = (ImageView) view.findViewById(R.id.member_icon_img);
			getImageView(Memberlist.get(i), img);
			view.setLayoutParams(lp);
			persion_layout.addView(view);
		}
		// The count shown is the server's totalCount, not Memberlist.size(), so it can be larger
		// than the number of avatars drawn.
		persion_number_txt.setText("等" + totalCount + "人献花了");
	}

	private void getImageView(
			ShowTimeMemberBean.ShowTimeMember.ShowTimeMemberSingle singleMember,
			ImageView img) {
		img.setAdjustViewBounds(true);
		ImageLoader.getInstance().displayImage(singleMember.getSmallPhotoUrl(),
				img, options, animateFirstListener);
	}

	/**
	 * As a static nested class it holds no reference to the activity. displayedImages is static
	 * too, so an image fades in only on the first load of its URI in the process, and reloads on
	 * any screen show it at once.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A failed load passes a null bitmap; the placeholder from options stays and the URI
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

	@Override
	public void onLoad() {
		// When the last page is already loaded, the loading state is cleared at once so the footer
		// does not stay visible.
		if(thisPage < maxPage){
			requestData(String.valueOf((thisPage+1)) , isMore);
		}else{
			myRefreshListView.setLoading(false);
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh always restarts from page 1; the isRefresh tag makes mHandler clear the
		// old comments.
		requestData("1", isRefresh);
	}
	
	/**
	 * Does nothing when the text is blank or checkLogin returns false. Otherwise the box is
	 * cleared and the keyboard hidden as soon as the request is sent, without waiting for the
	 * reply.
	 */
	private void reuqestAddComment(){
		if(isNoNull()){
			if(SharepreferenceUtil.checkLogin(mContext)){
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				HttpUtilNew.getInstents(mContext).getShowDMCommentsAdd(mContext, token, showID, commint_edit_text.getText().toString(),"", "", "", mHandler);
				commint_edit_text.setText("");
    			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    			imm.hideSoftInputFromWindow(commint_edit_text.getWindowToken(),0);
			}
		}
	}
	
	/**
	 * True only when the text has at least one non-whitespace character, so "   " counts as empty.
	 */
	private boolean isNoNull(){
		String conent = commint_edit_text.getText().toString();
		if(conent.trim().equals("")){
			return false ;
		}
		return true ;
	}
	
	/**
	 * Created as a field while the activity is built on the main thread, so it uses the main
	 * looper and every reply runs on the UI thread.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// Any reply, whatever its type, ends the pull-to-refresh spinner.
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			case 132:// 参演成员
				ShowTimeMemberBean Memberbean = (ShowTimeMemberBean) msg.obj;
				if (Memberbean == null
						|| !Memberbean.success.equals("true")) {
					if (Memberbean != null)
						T.showShort(mContext, Memberbean.getErrorMessage());
					return;
				}
				refreshMember(Memberbean.getData().getList(), Memberbean.getData().getTotalCount());
				break;
			case HttpUtilNew.SHOW_DM_COMMENTS_LIST:// 照片评论返回
				CommentShowDMBean commentBean = (CommentShowDMBean) msg.obj;
				if (commentBean == null
						|| !commentBean.success.equals("true")) {
					if (commentBean != null)
						T.showShort(mContext, commentBean.getErrorMessage());
					// Only a failed load-more resets the footer; a failed refresh leaves the list
					// as it was.
					if (msg.arg1 == isMore)
						myRefreshListView.setLoading(false);
					return;
				}
				int isRequest = msg.arg1 ;
				// A refresh clears the old comments and scrolls to the top before page 1 is
				// appended; a load-more only hides the footer and appends.
				if(isRequest == isRefresh){
					listComment.clear();
					comment_show_dm_list.setSelection(0);
				}else{
					myRefreshListView.setLoading(false);
				}
				updateData(commentBean.getData());
				break;
				case HttpUtilNew.SHOW_DM_COMMENT_ADD://照片评论添加
				BaseBean baseBean = (BaseBean) msg.obj;
				if (baseBean == null
						|| !baseBean.success.equals("true")) {
					if (baseBean != null)
						T.showShort(mContext, baseBean.getErrorMessage());
					return;
				}
				// After a successful post the comments reload from page 1. The header takes list
				// position 0, so comment i sits at position i+1.
				requestData("1", isRefresh);
				comment_show_dm_list.setSelection(listComment.size()+1);
				break;
			case HttpUtilNew.SHOW_INFO_VIEW:
				BaseBean base = (BaseBean) msg.obj;
				if (base == null
						|| !base.success.equals("true")) {
					if (base != null)
						T.showShort(mContext, base.getErrorMessage());
					return;
				}
				break;
			// A network error only resets the load-more footer; the spinner was already stopped
			// above.
			case HttpUtilNew.ERROR:
				myRefreshListView.setLoading(false);
				break;
			default:
				break;
			}
		}
	};

}
