/*
 * Shows a member's albums in one list row that holds six horizontal galleries: photo, voice and
 * video, each split into a normal and a 开心 section (isCharge 0 and 1). Building the row in getView
 * starts a chain of page-1 requests through HttpUtilNew, and each reply reaches the handler, which
 * fills that section's list and then asks for the next section. The six refresh methods share one
 * pattern: append the page to the section's list, update its count label and page bounds, bind the
 * gallery the first time, and hide the section while its list is empty. Scrolling a gallery to its
 * end requests its next page with the load-more flag, and tapping an item opens a details screen
 * chosen by media type.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.PsersionShowDMListBean;
import com.net.tech.kaikaiba.bean.PsersionShowDMListBean.PsersionShowDMBean;
import com.net.tech.kaikaiba.bean.PsersionShowDMListBean.PsersionShowDMBean.PsersionShowDMSingle;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList.ShowDMAlbum.Album;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.HorizontalListView;
import com.net.tech.kaikaiba.myview.HorizontalListView.OnEndListener;
import com.net.tech.kaikaiba.ui.ShowDMAlbumDetails;
import com.net.tech.kaikaiba.ui.ShowDMAlbumDetailsForVideo;
import com.net.tech.kaikaiba.ui.ShowDMAlbumDetailsForVoice;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-row adapter. The gallery, label and layout fields below are set only when getView
 * inflates the row, so each refresh method needs getView to have run before any reply arrives.
 */
public class PersionShowDMAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Each gallery gets its adapter, end listener and click listener in the first successful reply
	 * for its section.
	 */
	private HorizontalListView persion_photo_normal_gallery,
			persion_photo_unnormal_gallery, persion_voice_normal_gallery,
			persion_voice_unnormal_gallery, persion_video_normal_gallery,
			persion_video_unnormal_gallery;
	/**
	 * Count labels, rewritten on every successful reply with the server's total count.
	 */
	private TextView persion_photo_normal_number,persion_photo_unnormal_number,persion_voice_normal_number,persion_voice_unnormal_number,
	persion_video_normal_number,persion_video_unnormal_number;
	/**
	 * Section containers, switched between GONE and VISIBLE by whether the matching list is empty.
	 */
	private LinearLayout persion_photo_normal_layout,persion_photo_unnormal_layout,persion_voice_normal_layout,persion_voice_unnormal_layout,
	persion_video_normal_layout,persion_video_unnormal_layout;
	/**
	 * Gallery adapters stay null until their section's first successful reply, and that null check
	 * decides between first-time binding and notifyDataSetChanged.
	 */
	private PersionPhotoGallerAdapter photoNormal_adapter;
	// 秀媒-开心美图
	private PersionPhotoGallerAdapter photoUnNormal_adapter;
	// 秀媒-开心音频
	private PersionVoiceGallerAdapter voiceUnNormal_adapter;
	// 秀媒-开心视频
	private PersionVideoGallerAdapter videoUnNormal_adapter;

	private PersionVoiceGallerAdapter voiceNormal_adapter;

	private PersionVideoGallerAdapter videoNormal_adapter;

	/**
	 * Items per section, in order of arrival. A refresh reply clears one of these before
	 * appending, a load-more reply only appends, and the click handlers index into them by gallery
	 * position.
	 */
	private List<PsersionShowDMSingle> persion_photo_nomal = new ArrayList<PsersionShowDMSingle>();
	private List<PsersionShowDMSingle> persion_photo_unnomal = new ArrayList<PsersionShowDMSingle>();
	private List<PsersionShowDMSingle> persion_voice_nomal = new ArrayList<PsersionShowDMSingle>();
	private List<PsersionShowDMSingle> persion_voice_unnomal = new ArrayList<PsersionShowDMSingle>();
	private List<PsersionShowDMSingle> persion_video_nomal = new ArrayList<PsersionShowDMSingle>();
	private List<PsersionShowDMSingle> persion_video_unnomal = new ArrayList<PsersionShowDMSingle>();

	/**
	 * Member id passed to every album request.
	 */
	private String smileID;
	// 判断是刷新还是加载更多 0刷新 1加载更多
	public int isRefresh = 0;
	/**
	 * Request type sent for load-more; replies carrying it append without clearing and never
	 * advance the chain. Both flags are plain fields, so changing one changes both what is sent
	 * and how replies are read.
	 */
	public int isMore=1;
	/**
	 * Current and last page per section, both starting at 1 so that 1 < 1 blocks paging until a
	 * reply sets them from pageNumber and pageCount.
	 */
	private int persion_photo_normal_thisPage=1;
	private int persion_photo_normal_maxPage=1;
	private int persion_photo_unnormal_thisPage=1;
	private int persion_photo_unnormal_maxPage=1;
	private int persion_voice_normal_thisPage=1;
	private int persion_voice_normal_maxPage=1;
	private int persion_voice_unnormal_thisPage=1;
	private int persion_voice_unnormal_maxPage=1;
	private int persion_video_normal_thisPage=1;
	private int persion_video_normal_maxPage=1;
	private int persion_video_unnormal_thisPage=1;
	private int persion_video_unnormal_maxPage=1;
	/**
	 * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
	 * creates the adapter. The replies it handles update views, so the adapter has to be created
	 * on the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// A successful refresh response requests page 1 of the next section in this order: photo
			// normal (0,0), photo unnormal (0,1), voice normal (1,0), voice unnormal (1,1), video
			// normal (2,0), video unnormal (2,1). The last one ends the chain. A failed response
			// stops the chain, so later sections are not requested until getView runs again.
			case HttpUtilNew.MEMBER_SHOW_ALBUMS:
				// Each branch casts msg.obj to the list bean; a null obj neither fills the section
				// nor shows a message.
				PsersionShowDMListBean bean_info;
				// arg1是判断是第几个页面（普通图片、开心图片、普通音频、开心音频、普通视频、开心视频）
				// 图片0 音频1 视频2
				// arg2 0是普通 1是开心
				int type = msg.arg1;
				// arg1 and arg2 pick the section; pairs outside 0–2 and 0–1 match no branch and
				// are ignored.
				int isCharge = msg.arg2;
				if (type == 0) {// 图片
					if (isCharge == 0) {// 普通
						bean_info = (PsersionShowDMListBean) msg.obj;
						// success is compared as a string, so any value other than "true" takes
						// the error branch.
						if (bean_info != null
								&& bean_info.success.equals("true")) {
							// The request type comes from the message's data bundle and is
							// compared with isRefresh. A refresh drops the old items first;
							// load-more appends, so 10 items plus a 10-item page 2 gives 20.
							if (msg.getData().getInt("requestType")==isRefresh) {
								persion_photo_nomal.clear();
							}
							refreshPhotoNormal(bean_info.getData());
							// The next section is requested only after a refresh, so paging this
							// gallery leaves the sections after it as they are.
							if (msg.getData().getInt("requestType")==isRefresh) {
								requestData(0, 1, "1",isRefresh);
							}
						} else if (bean_info != null) {
							// The server's error text is toasted and the section keeps its current
							// items and page numbers.
							T.showShort(mContext, bean_info.getErrorMessage());
						}
					} else if (isCharge == 1) {// 开心
						bean_info = (PsersionShowDMListBean) msg.obj;
						if (bean_info != null
								&& bean_info.success.equals("true")) {
							if (msg.getData().getInt("requestType")==isRefresh) {
							persion_photo_unnomal.clear();
							}
							refreshPhotoUnNormal(bean_info.getData());
							if (msg.getData().getInt("requestType")==isRefresh) {
								requestData(1, 0, "1",isRefresh);
							}
						} else if (bean_info != null) {
							T.showShort(mContext, bean_info.getErrorMessage());
						}
					}
				} else if (type == 1) {// 音频
					if (isCharge == 0) {// 普通
						bean_info = (PsersionShowDMListBean) msg.obj;
						if (bean_info != null
								&& bean_info.success.equals("true")) {
							if (msg.getData().getInt("requestType")==isRefresh) {
							persion_voice_nomal.clear();
							}
							refreshVoiceNormal(bean_info.getData());
							if (msg.getData().getInt("requestType")==isRefresh) {
								requestData(1, 1, "1",isRefresh);
							}
						} else if (bean_info != null) {
							T.showShort(mContext, bean_info.getErrorMessage());
						}
					} else if (isCharge == 1) {// 开心
						bean_info = (PsersionShowDMListBean) msg.obj;
						if (bean_info != null
								&& bean_info.success.equals("true")) {
							if (msg.getData().getInt("requestType")==isRefresh) {
							persion_voice_unnomal.clear();
							}
							refreshVoiceUnNormal(bean_info.getData());
							if (msg.getData().getInt("requestType")==isRefresh) {
								requestData(2, 0, "1",isRefresh);
							}
						} else if (bean_info != null) {
							T.showShort(mContext, bean_info.getErrorMessage());
						}
					}
				} else if (type == 2) {// 视频
					if (isCharge == 0) {// 普通
						bean_info = (PsersionShowDMListBean) msg.obj;
						if (bean_info != null
								&& bean_info.success.equals("true")) {
							if (msg.getData().getInt("requestType")==isRefresh) {
							persion_video_nomal.clear();
							}
							refresnVideoNormal(bean_info.getData());
							if (msg.getData().getInt("requestType")==isRefresh) {
								requestData(2, 1, "1",isRefresh);
							}
						} else if (bean_info != null) {
							T.showShort(mContext, bean_info.getErrorMessage());
						}
					} else if (isCharge == 1) {// 开心
						bean_info = (PsersionShowDMListBean) msg.obj;
						if (bean_info != null
								&& bean_info.success.equals("true")) {
							if (msg.getData().getInt("requestType")==isRefresh) {
							persion_video_unnomal.clear();
							}
							refreshVideoUnNormal(bean_info.getData());
						} else if (bean_info != null) {
							T.showShort(mContext, bean_info.getErrorMessage());
						}
					}
				}
				break;
			// arg1 and arg2 are not read here, so no section is changed; only a fixed message is
			// shown.
			case HttpUtilNew.ERROR:// 网络异常
				T.showShort(mContext, "网络异常");
				break;
			}
		}

	};

	/**
	 * The context serves inflation, toasts, HTTP calls and starting details screens; smileID
	 * selects whose albums are loaded.
	 */
	public PersionShowDMAdapter(Context mContext, String smileID) {
		this.mContext = mContext;
		this.smileID = smileID;
		inflater=LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// Always one row: the whole page is a single inflated layout holding all six sections.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		// The position doubles as item and id; with one row both are 0.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are looked up only when a fresh row is inflated. On reuse, the field references
		// from the earlier inflation stay in use and the holder carries nothing.
		if (convertView == null) {
			viewHolder = new ViewHolder();
		// Inflated with a null parent, so the root's layout_ attributes are not applied against
		// the list.
		convertView = inflater.inflate(R.layout.activity_persion_page4, null);
		persion_photo_normal_gallery = (HorizontalListView) convertView
				.findViewById(R.id.persion_photo_normal_gallery);
		persion_photo_unnormal_gallery = (HorizontalListView) convertView
				.findViewById(R.id.persion_photo_unnormal_gallery);
		persion_voice_normal_gallery = (HorizontalListView) convertView
				.findViewById(R.id.persion_voice_normal_gallery);
		persion_voice_unnormal_gallery = (HorizontalListView) convertView
				.findViewById(R.id.persion_voice_unnormal_gallery);
		persion_video_normal_gallery = (HorizontalListView) convertView
				.findViewById(R.id.persion_video_normal_gallery);
		persion_video_unnormal_gallery = (HorizontalListView) convertView
				.findViewById(R.id.persion_video_unnormal_gallery);
		persion_photo_normal_number = (TextView) convertView
				.findViewById(R.id.persion_photo_normal_number);
		persion_photo_unnormal_number = (TextView) convertView
				.findViewById(R.id.persion_photo_unnormal_number);
		persion_voice_normal_number = (TextView) convertView
				.findViewById(R.id.persion_voice_normal_number);
		persion_voice_unnormal_number = (TextView) convertView
				.findViewById(R.id.persion_voice_unnormal_number);
		persion_video_normal_number = (TextView) convertView
				.findViewById(R.id.persion_video_normal_number);
		persion_video_unnormal_number = (TextView) convertView
				.findViewById(R.id.persion_video_unnormal_number);
		persion_photo_normal_layout=(LinearLayout) convertView
				.findViewById(R.id.persion_photo_normal_layout);
		persion_photo_unnormal_layout=(LinearLayout) convertView
				.findViewById(R.id.persion_photo_unnormal_layout);
		persion_voice_normal_layout=(LinearLayout) convertView
				.findViewById(R.id.persion_voice_normal_layout);
		persion_voice_unnormal_layout=(LinearLayout) convertView
				.findViewById(R.id.persion_voice_unnormal_layout);
		persion_video_normal_layout=(LinearLayout) convertView
				.findViewById(R.id.persion_video_normal_layout);
		persion_video_unnormal_layout=(LinearLayout) convertView
				.findViewById(R.id.persion_video_unnormal_layout);
		convertView.setTag(viewHolder);
		}else {
		viewHolder=(ViewHolder) convertView.getTag();
		}
		// Runs on every getView call, whether the row is new or reused, and restarts the chain at
		// photo normal page 1 as a refresh. Each refresh reply then clears its own section before
		// appending.
		requestData(0, 0, "1",isRefresh);
		return convertView;
	}

	// 请求数据
	private void requestData(int type, int isCharge, String pageNumber,int isRequest) {
		// The handler reads the section back from arg1 and arg2 of the reply. pageNumber travels
		// as a string, for example "2", and isRequest is either isRefresh or isMore.
		HttpUtilNew.getInstents(mContext).getMemberShowAlbums(mContext,
				smileID, type, isCharge, pageNumber,isRequest, handler);
	}

	/**
	 * Applies one successful page of normal photos. The other five refresh methods repeat these
	 * steps with their own list, label, page fields, adapter and request pair.
	 */
	protected void refreshPhotoNormal(PsersionShowDMBean data) {
		
		// The page is appended in server order, so a refresh relies on the handler having cleared
		// the list first.
		persion_photo_nomal.addAll(data.getList());
		// The label shows the server's total, not the loaded count: page 1 with 10 items and
		// totalCount 35 reads 普通美图35个.
		persion_photo_normal_number.setText("普通美图"+data.getTotalCount()+"个");
		// Page fields change only for non-empty strings. An empty pageNumber keeps the previous
		// page, so the next end-of-list request asks for the same page + 1 again.
		if (!data.getPageNumber().equals("")) {
			persion_photo_normal_thisPage=Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			persion_photo_normal_maxPage=Integer.parseInt(data.getPageCount());
		}
		// Only the first successful reply builds the adapter and attaches listeners; later replies
		// just notify, so listeners are never stacked.
		if (photoNormal_adapter== null) {
			photoNormal_adapter = new PersionPhotoGallerAdapter(mContext, persion_photo_nomal);
			persion_photo_normal_gallery.setOnEndListener(new OnEndListener() {
				
				@Override
				public void isEnd() {
					// Loads more only while pages remain. With thisPage 2 and maxPage 3 this
					// requests "3"; once that reply sets thisPage to 3, 3 < 3 stops further
					// requests.
					if (persion_photo_normal_thisPage<persion_photo_normal_maxPage) {
						requestData(0, 0, (persion_photo_normal_thisPage+1)+"",isMore);
					}
				}
			});
			persion_photo_normal_gallery.setAdapter(photoNormal_adapter);
			persion_photo_normal_gallery
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The tapped position is looked up in this section's list, which holds
							// the items in the order they were appended.
							PsersionShowDMSingle bean=persion_photo_nomal.get(position);
							Intent intent=new Intent(mContext, ShowDMAlbumDetails.class);
							// Album is an inner class of an inner class, so throwaway
							// ShowDMAlbumList and ShowDMAlbum instances are built only to
							// construct it. The ten fields copied below carry the tapped item to
							// the details screen.
							Album mAlbum = new ShowDMAlbumList().new ShowDMAlbum().new Album();
							mAlbum.setAlbumID(bean.getAlbumID());
							mAlbum.setType(bean.getType());
							mAlbum.setAlbumName(bean.getAlbumName());
							mAlbum.setIsCharge(bean.getIsCharge());
							mAlbum.setChargeAmount(bean.getChargeAmount());
							mAlbum.setChargeUnit(bean.getChargeUnit());
							mAlbum.setDescr(bean.getDescr());
							mAlbum.setCreatedBy(bean.getCreatedBy());
							mAlbum.setTotalNum(bean.getTotalNum());
							mAlbum.setCoverImage(bean.getCoverImage());
							// The album id is sent twice, alone under "albumID" and inside the
							// Album under "mAlbum".
							intent.putExtra("albumID", mAlbum.getAlbumID());
							intent.putExtra("mAlbum", mAlbum);
							// Starting the activity from the stored context.
							mContext.startActivity(intent);
						}
					});
		} else {
			// Later pages and refreshes reach the already-bound gallery through this notify call.
			photoNormal_adapter.notifyDataSetChanged();
		}
		// Visibility follows the list size after this reply, so a section whose first page is
		// empty stays hidden.
		if (persion_photo_nomal.size()==0) {
			persion_photo_normal_layout.setVisibility(View.GONE);
		}else {
			persion_photo_normal_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same steps for 开心 photos, requested as type 0 with isCharge 1; taps also open
	 * ShowDMAlbumDetails.
	 */
	protected void refreshPhotoUnNormal(PsersionShowDMBean data) {
		persion_photo_unnomal.addAll(data.getList());
		persion_photo_unnormal_number.setText("开心美图"+data.getTotalCount()+"个");
		if (!data.getPageNumber().equals("")) {
			persion_photo_unnormal_thisPage=Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			persion_photo_unnormal_maxPage=Integer.parseInt(data.getPageCount());
		}
		if (photoUnNormal_adapter== null) {
			photoUnNormal_adapter = new PersionPhotoGallerAdapter(mContext, persion_photo_unnomal);
			persion_photo_unnormal_gallery.setOnEndListener(new OnEndListener() {
				
				@Override
				public void isEnd() {
					if (persion_photo_unnormal_thisPage<persion_photo_unnormal_maxPage) {
						// Pages this section with the load-more flag, so its reply only appends
						// and leaves the sections after it untouched.
						requestData(0, 1, (persion_photo_unnormal_thisPage+1)+"",isMore);
					}
				}
			});
			persion_photo_unnormal_gallery.setAdapter(photoUnNormal_adapter);
			persion_photo_unnormal_gallery
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							PsersionShowDMSingle bean=persion_photo_unnomal.get(position);
							Intent intent=new Intent(mContext, ShowDMAlbumDetails.class);
							Album mAlbum = new ShowDMAlbumList().new ShowDMAlbum().new Album();
							mAlbum.setAlbumID(bean.getAlbumID());
							mAlbum.setType(bean.getType());
							mAlbum.setAlbumName(bean.getAlbumName());
							mAlbum.setIsCharge(bean.getIsCharge());
							mAlbum.setChargeAmount(bean.getChargeAmount());
							mAlbum.setChargeUnit(bean.getChargeUnit());
							mAlbum.setDescr(bean.getDescr());
							mAlbum.setCreatedBy(bean.getCreatedBy());
							mAlbum.setTotalNum(bean.getTotalNum());
							mAlbum.setCoverImage(bean.getCoverImage());
							intent.putExtra("albumID", mAlbum.getAlbumID());
							intent.putExtra("mAlbum", mAlbum);
							mContext.startActivity(intent);
						}
					});
		}else {
			photoUnNormal_adapter.notifyDataSetChanged();
		}
		if (persion_photo_unnomal.size()==0) {
			persion_photo_unnormal_layout.setVisibility(View.GONE);
		}else {
			persion_photo_unnormal_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same steps for normal voice, type 1 with isCharge 0, using the voice gallery adapter.
	 */
	protected void refreshVoiceNormal(PsersionShowDMBean data) {
		persion_voice_nomal.addAll(data.getList());
		persion_voice_normal_number.setText("普通音频"+data.getTotalCount()+"个");
		if (!data.getPageNumber().equals("")) {
			persion_voice_normal_thisPage=Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			persion_voice_normal_maxPage=Integer.parseInt(data.getPageCount());
		}
		if (voiceNormal_adapter== null) {
			voiceNormal_adapter = new PersionVoiceGallerAdapter(mContext, persion_voice_nomal);
			persion_voice_normal_gallery.setOnEndListener(new OnEndListener() {
				
				@Override
				public void isEnd() {
					if (persion_voice_normal_thisPage<persion_voice_normal_maxPage) {
						requestData(1, 0, (persion_voice_normal_thisPage+1)+"",isMore);
					}
				}
			});
			persion_voice_normal_gallery.setAdapter(voiceNormal_adapter);
			persion_voice_normal_gallery
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							PsersionShowDMSingle bean=persion_voice_nomal.get(position);
							// Voice items open ShowDMAlbumDetailsForVoice instead of the photo
							// details screen.
							Intent intent=new Intent(mContext, ShowDMAlbumDetailsForVoice.class);
							Album mAlbum = new ShowDMAlbumList().new ShowDMAlbum().new Album();
							mAlbum.setAlbumID(bean.getAlbumID());
							mAlbum.setType(bean.getType());
							mAlbum.setAlbumName(bean.getAlbumName());
							mAlbum.setIsCharge(bean.getIsCharge());
							mAlbum.setChargeAmount(bean.getChargeAmount());
							mAlbum.setChargeUnit(bean.getChargeUnit());
							mAlbum.setDescr(bean.getDescr());
							mAlbum.setCreatedBy(bean.getCreatedBy());
							mAlbum.setTotalNum(bean.getTotalNum());
							mAlbum.setCoverImage(bean.getCoverImage());
							intent.putExtra("albumID", mAlbum.getAlbumID());
							intent.putExtra("mAlbum", mAlbum);
							mContext.startActivity(intent);
						}
					});
		}else {
			voiceNormal_adapter.notifyDataSetChanged();
		}
		if (persion_voice_nomal.size()==0) {
			persion_voice_normal_layout.setVisibility(View.GONE);
		}else {
			persion_voice_normal_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same steps for 开心 voice, type 1 with isCharge 1.
	 */
	protected void refreshVoiceUnNormal(PsersionShowDMBean data) {
		persion_voice_unnomal.addAll(data.getList());
		persion_voice_unnormal_number.setText("开心音频"+data.getTotalCount()+"个");
		if (!data.getPageNumber().equals("")) {
			persion_voice_unnormal_thisPage=Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			persion_voice_unnormal_maxPage=Integer.parseInt(data.getPageCount());
		}
		if (voiceUnNormal_adapter== null) {
			voiceUnNormal_adapter = new PersionVoiceGallerAdapter(mContext, persion_voice_unnomal);
			persion_voice_unnormal_gallery.setOnEndListener(new OnEndListener() {
				
				@Override
				public void isEnd() {
					if (persion_voice_unnormal_thisPage<persion_voice_unnormal_maxPage) {
						// Requests the next 开心 voice page under the same thisPage < maxPage rule
						// as the photo galleries.
						requestData(1, 1, (persion_voice_unnormal_thisPage+1)+"",isMore);
					}
				}
			});
			persion_voice_unnormal_gallery.setAdapter(voiceUnNormal_adapter);
			persion_voice_unnormal_gallery
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							PsersionShowDMSingle bean=persion_voice_unnomal.get(position);
							Intent intent=new Intent(mContext, ShowDMAlbumDetailsForVoice.class);
							Album mAlbum = new ShowDMAlbumList().new ShowDMAlbum().new Album();
							mAlbum.setAlbumID(bean.getAlbumID());
							mAlbum.setType(bean.getType());
							mAlbum.setAlbumName(bean.getAlbumName());
							mAlbum.setIsCharge(bean.getIsCharge());
							mAlbum.setChargeAmount(bean.getChargeAmount());
							mAlbum.setChargeUnit(bean.getChargeUnit());
							mAlbum.setDescr(bean.getDescr());
							mAlbum.setCreatedBy(bean.getCreatedBy());
							mAlbum.setTotalNum(bean.getTotalNum());
							mAlbum.setCoverImage(bean.getCoverImage());
							intent.putExtra("albumID", mAlbum.getAlbumID());
							intent.putExtra("mAlbum", mAlbum);
							mContext.startActivity(intent);
						}
					});
		}else {
			voiceUnNormal_adapter.notifyDataSetChanged();
		}
		if (persion_voice_unnomal.size()==0) {
			persion_voice_unnormal_layout.setVisibility(View.GONE);
		}else {
			persion_voice_unnormal_layout.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Same steps for normal video, type 2 with isCharge 0, using the video gallery adapter.
	 */
	protected void refresnVideoNormal(PsersionShowDMBean data) {
		persion_video_nomal.addAll(data.getList());
		persion_video_normal_number.setText("普通视频"+data.getTotalCount()+"个");
		if (!data.getPageNumber().equals("")) {
			persion_video_normal_thisPage=Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			persion_video_normal_maxPage=Integer.parseInt(data.getPageCount());
		}
		if (videoNormal_adapter== null) {
			videoNormal_adapter = new PersionVideoGallerAdapter(mContext, persion_video_nomal);
			persion_video_normal_gallery.setOnEndListener(new OnEndListener() {
				
				@Override
				public void isEnd() {
					if (persion_video_normal_thisPage<persion_video_normal_maxPage) {
						requestData(2, 0, (persion_video_normal_thisPage+1)+"",isMore);
					}
				}
			});
			persion_video_normal_gallery.setAdapter(videoNormal_adapter);
			persion_video_normal_gallery
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							PsersionShowDMSingle bean=persion_video_nomal.get(position);
							// Video items open ShowDMAlbumDetailsForVideo.
							Intent intent=new Intent(mContext, ShowDMAlbumDetailsForVideo.class);
							Album mAlbum = new ShowDMAlbumList().new ShowDMAlbum().new Album();
							mAlbum.setAlbumID(bean.getAlbumID());
							mAlbum.setType(bean.getType());
							mAlbum.setAlbumName(bean.getAlbumName());
							mAlbum.setIsCharge(bean.getIsCharge());
							mAlbum.setChargeAmount(bean.getChargeAmount());
							mAlbum.setChargeUnit(bean.getChargeUnit());
							mAlbum.setDescr(bean.getDescr());
							mAlbum.setCreatedBy(bean.getCreatedBy());
							mAlbum.setTotalNum(bean.getTotalNum());
							mAlbum.setCoverImage(bean.getCoverImage());
							intent.putExtra("albumID", mAlbum.getAlbumID());
							intent.putExtra("mAlbum", mAlbum);
							mContext.startActivity(intent);
						}
					});
		}else {
			videoNormal_adapter.notifyDataSetChanged();
		}
		if (persion_video_nomal.size()==0) {
			persion_video_normal_layout.setVisibility(View.GONE);
		}else {
			persion_video_normal_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same steps for 开心 video, type 2 with isCharge 1. It is the last section of the chain and,
	 * unlike the other five, is private.
	 */
	private void refreshVideoUnNormal(PsersionShowDMBean data) {
		persion_video_unnomal.addAll(data.getList());
		persion_video_unnormal_number.setText("开心视频"+data.getTotalCount()+"个");
		if (!data.getPageNumber().equals("")) {
			persion_video_unnormal_thisPage=Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			persion_video_unnormal_maxPage=Integer.parseInt(data.getPageCount());
		}
		if (videoUnNormal_adapter== null) {
			videoUnNormal_adapter = new PersionVideoGallerAdapter(mContext, persion_video_unnomal);
			persion_video_unnormal_gallery.setOnEndListener(new OnEndListener() {
				
				@Override
				public void isEnd() {
					if (persion_video_unnormal_thisPage<persion_video_unnormal_maxPage) {
						// Paging here is the only way this section loads beyond page 1.
						requestData(2, 1, (persion_video_unnormal_thisPage+1)+"",isMore);
					}
				}
			});
			persion_video_unnormal_gallery.setAdapter(videoUnNormal_adapter);
			persion_video_unnormal_gallery
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							PsersionShowDMSingle bean=persion_video_unnomal.get(position);
							Intent intent=new Intent(mContext, ShowDMAlbumDetailsForVideo.class);
							Album mAlbum = new ShowDMAlbumList().new ShowDMAlbum().new Album();
							mAlbum.setAlbumID(bean.getAlbumID());
							mAlbum.setType(bean.getType());
							mAlbum.setAlbumName(bean.getAlbumName());
							mAlbum.setIsCharge(bean.getIsCharge());
							mAlbum.setChargeAmount(bean.getChargeAmount());
							mAlbum.setChargeUnit(bean.getChargeUnit());
							mAlbum.setDescr(bean.getDescr());
							mAlbum.setCreatedBy(bean.getCreatedBy());
							mAlbum.setTotalNum(bean.getTotalNum());
							mAlbum.setCoverImage(bean.getCoverImage());
							intent.putExtra("albumID", mAlbum.getAlbumID());
							intent.putExtra("mAlbum", mAlbum);
							mContext.startActivity(intent);
						}
					});
		}else {
			videoUnNormal_adapter.notifyDataSetChanged();
		}
		// Like the others, it hides the section when both the refresh and any load-more pages left
		// the list empty.
		if (persion_video_unnomal.size()==0) {
			persion_video_unnormal_layout.setVisibility(View.GONE);
		}else {
			persion_video_unnormal_layout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Stored as the row's tag but has no fields; all view references live in the adapter's own
	 * fields.
	 */
	class ViewHolder{
		
	}
}
