/*
 * Shows one member's albums in a grid with two tabs, selected through type: "0" for the picture
 * library and "3" for the audio/video library, with the start tab chosen from the "from" extra.
 * Each request shows a wait dialog and sends the current type with a refresh or load-more tag
 * through HttpUtilNew. mHandler then dismisses the dialog, clears or appends albumList and
 * refreshes the adapter. Tapping an album opens a detail screen chosen by that album's own type,
 * and thisPage and maxPage from each reply decide whether load-more fetches again.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.GridViewWithHeaderAndFooter;
import com.net.tech.kaikaiba.myview.RefreshLayoutFroGridView;
import com.net.tech.kaikaiba.ui.adapter.ShowDMPersionAlbumListAdapter;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

//话剧秀相册
public class ShowDMPersionAlbum  extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayoutFroGridView.OnLoadListener, AdapterView.OnItemClickListener{
	private Context mContext;
	private RefreshLayoutFroGridView myRefreshListView;
	private GridViewWithHeaderAndFooter persion_album_list;
	private ShowDMPersionAlbumListAdapter adapter;
	private  View mListViewFooter;
	
	/**
	 * Read from the "smileID" intent extra and sent with every album request to getMemberAlbum.
	 */
	private String smileID;
	private String from ;
	private List<ShowDMAlbumList.ShowDMAlbum.Album> albumList = new ArrayList<ShowDMAlbumList.ShowDMAlbum.Album>();
	private ImageView video_img ; 
	private ImageView image_img ;
	
	/**
	 * Request-mode tags compared against msg.arg1 in mHandler: 0 replaces the grid contents, 1
	 * appends the next page.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	private int thisPage = 1;
	private int maxPage = 1;
	/**
	 * Holds "0" or "3"; onClick changes it only when the other tab is tapped, and each change
	 * triggers a page-1 reload.
	 */
	private String  type = "0" ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this ;
		setContentView(R.layout.activity_show_dm_persion_album);
		initView();
		initData();
	}
	
	private void initData(){
		// The refresh layout is bound here, not in initView, because it needs mListViewFooter,
		// which initView inflates, so initView must run first.
		myRefreshListView = (RefreshLayoutFroGridView) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		myRefreshListView.setListViewFooter(mListViewFooter);
		smileID = getIntent().getStringExtra("smileID");
		from = getIntent().getStringExtra("from");
		// Runs before type is chosen, so the adapter is always created with "0"; later refreshData
		// calls pass the current value through setType.
		refreshData();
		// Opening from "videoDetail" starts on the audio/video tab with type "3"; any other or
		// missing value starts on the picture tab.
		if(from != null && from.equals("videoDetail")){
			type = "3";
			setTopSelect(1);
		}else{
			type = "0" ;
			setTopSelect(0);
		}
		requestData("1", isRefresh , type);
	}
	
	private void initView(){
		initActionBar();
		title.setText("相册");
		title.setVisibility(View.GONE);
		backImg.setOnClickListener(this);
		// The same footer view is given to the grid and to the refresh layout, which shows it
		// while loading more.
		mListViewFooter = LayoutInflater.from(mContext).inflate(
				R.layout.listview_footer, null, false);
		activity_page_top_select_layout.setVisibility(View.VISIBLE);
		activity_page_top_select_new_txt.setText("美图库");
		activity_page_top_select_hot_txt.setText("影音库");
		host_page_top_select_layout_hot.setOnClickListener(this);
		host_page_top_select_layout_new.setOnClickListener(this);
		activity_page_top_select_hot_img.setImageResource(R.drawable.host_page_line_nor);
		persion_album_list = (GridViewWithHeaderAndFooter) this.findViewById(R.id.persion_album_list);
		persion_album_list.addHeaderView(new View(mContext));
		persion_album_list.addFooterView(mListViewFooter);
		persion_album_list.setOnItemClickListener(this);
	}
	
	/**
	 * Creates the adapter over albumList on the first call; later calls update its type before
	 * notifying it, so rows draw for the tab currently shown.
	 */
	private void refreshData(){
		if(adapter == null){
			adapter = new ShowDMPersionAlbumListAdapter(mContext, albumList , type);
			persion_album_list.setAdapter(adapter);
		}else{
			adapter.setType(type);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.activity_page_top_select_layout_new://美图库
			setTopSelect(0);
			// Tapping the tab that is already active only restyles it; no request is sent.
			if(type.equals("3")){
				type = "0";
				requestData("1", isRefresh , type);
			}
			break ;
		case R.id.activity_page_top_select_layout_hot://影音库
			setTopSelect(1);
			if(type.equals("0")){
				type = "3";
				requestData("1", isRefresh , type);
			}
			break ;
		case R.id.video_img:
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.MORE_PHOTO;
			CommonUtils.launchActivityForResult(this,
					PhotoSelectorActivity.class, ShowDMRelease.class);
			break;
		}
	}
	
	/**
	 * Only changes tab colours and underline visibility; type is left to the caller.
	 */
	private void setTopSelect(int select){
		switch(select){
		case 0://美图库
			activity_page_top_select_new_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
			activity_page_top_select_new_img.setVisibility(View.VISIBLE);
			activity_page_top_select_hot_txt.setTextColor(mContext.getResources().getColor(R.color.list_txt));
			activity_page_top_select_hot_img.setVisibility(View.INVISIBLE);
			break ;
		case 1://影音库
			activity_page_top_select_new_txt.setTextColor(mContext.getResources().getColor(R.color.list_txt));
			activity_page_top_select_new_img.setVisibility(View.INVISIBLE);
			activity_page_top_select_hot_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
			activity_page_top_select_hot_img.setVisibility(View.VISIBLE);
			break ;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 // An album whose totalNum is "0" shows a toast instead of opening. Otherwise its type
		 // picks the screen, "0", "2" or "1", and any other value opens nothing.
		 ShowDMAlbumList.ShowDMAlbum.Album mAlbum = albumList.get(position);
		 if(mAlbum.getTotalNum().equals("0")){
			 T.showLong(mContext, "该相册为空");
		 }else{
			 if(mAlbum.getType().equals("0")){//进入相册详情
					Intent intent = new Intent(mContext ,  ShowDMAlbumDetails.class);
					intent.putExtra("albumID", mAlbum.getAlbumID()) ;
					intent.putExtra("mAlbum", mAlbum);
					mContext.startActivity(intent);
				}else if(mAlbum.getType().equals("2")){//进入视频详情
					Intent intent = new Intent(mContext ,  ShowDMAlbumDetailsForVideo.class);
					intent.putExtra("albumID", mAlbum.getAlbumID()) ;
					intent.putExtra("mAlbum", mAlbum);
					mContext.startActivity(intent);
				}else if(mAlbum.getType().equals("1")){//进入声音详情
					Intent intent = new Intent(mContext ,  ShowDMAlbumDetailsForVoice.class);
					intent.putExtra("albumID", mAlbum.getAlbumID()) ;
					intent.putExtra("mAlbum", mAlbum);
					mContext.startActivity(intent);
				}
		 }
	}
	
	@Override
	public void onLoad() {
		// Load-more keeps the current type, so pages added to the grid come from the same tab.
		if(thisPage < maxPage){
			requestData(String.valueOf((thisPage+1)) , isMore , type);
		}else{
			myRefreshListView.setLoading(false);
		}

	}

	@Override
	public void onRefresh() {
		requestData("1", isRefresh , type);
	}
	
	/**
	 * Holds the most recent wait dialog; mHandler dismisses it on any reply.
	 */
	private Dialog mDialog;
	public void requestData(String page, int isRequest , String type) {
		mDialog = DialogUtil.getWatting(mContext, "数据请求中，请稍后");
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberAlbum(mContext, token,
				smileID, page , type , isRequest, mHandler);
	}
	
	/**
	 * Empty page fields keep the previous values, and non-numeric ones make parseInt throw. Albums
	 * are appended, so a refresh must clear albumList first.
	 */
	protected void updateData(ShowDMAlbumList.ShowDMAlbum data) {
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		albumList.addAll(data.getList());
		refreshData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// Every reply, whatever its type, stops the spinner and closes the wait dialog before
			// dispatching.
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			switch (msg.what) {
			case HttpUtilNew.MEMBER_SHOW_DM_ALBUMS:// 相册列表
				int requestType = msg.arg1 ;
				// On a successful refresh the old albums are cleared, page 1 is added and the grid
				// scrolls to the top. On failure the grid is unchanged and only the first error
				// message is shown.
				if(requestType == isRefresh ) {
					ShowDMAlbumList  bean = (ShowDMAlbumList) msg.obj ;
					if (bean == null || !bean.success.equals("true")) {
						if(bean != null  )
							if(bean.errors!= null && !bean.errors.isEmpty())
					    		T.showLong(mContext, bean.errors.get(0).errorMsg);
					} else {
						if(albumList == null)albumList = new ArrayList<ShowDMAlbumList.ShowDMAlbum.Album>();
						else albumList.clear();
						updateData(bean.getData());
						persion_album_list.setSelection(0);
					}
				}else{
					ShowDMAlbumList  bean = (ShowDMAlbumList) msg.obj ;
					// A load-more reply resets the footer first, whether it succeeded or not.
					myRefreshListView.setLoading(false);
					if (bean == null || !bean.success.equals("true")) {
						if(bean != null  )
							if(bean.errors!= null && !bean.errors.isEmpty())
					    		T.showLong(mContext, bean.errors.get(0).errorMsg);
					}else {
						if(albumList == null)albumList = new ArrayList<ShowDMAlbumList.ShowDMAlbum.Album>();
						updateData(bean.getData());
					}
				}
				break;
			// A network error only resets the load-more footer.
			case HttpUtilNew.ERROR:
				myRefreshListView.setLoading(false);
				break;
			}
		}
	};

}
