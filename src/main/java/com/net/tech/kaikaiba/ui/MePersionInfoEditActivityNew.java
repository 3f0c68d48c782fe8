/*
 * Hosts the basic and private profile pages in one container and switches tabs by showing one page
 * and hiding the other, so both keep their views and state. The title bar's back and done buttons
 * and the hardware back key are forwarded to the visible page. onActivityResult takes the photo,
 * crop and picker results and, by request code, writes them into static views of the two page
 * classes or into the private page's view.
 */
package com.net.tech.kaikaiba.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.util.CropImageUtils;
import com.net.tech.kaikaiba.util.MyColors;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.util.List;

/**
 * 编辑个人资料：基本资料（MePersionInfoEditBaseFragment）和私密资料（MePersionInfoEditPrivateFragment）两个页卡，
 * 两页从本页发起的选择结果都回到本页，再写回各自的页面
 */
public class MePersionInfoEditActivityNew extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for the declaration text. Its result goes into the private page's
	 * edit_me_sign_txt.
	 */
	private static final int EDIT_SIGN = 100;

	private Context mContext;
	private MyColors mycolors;
	private TextView top_tab_info;// 基本资料
	private TextView top_tab_private;// 私密资料
	private MePersionInfoEditBaseFragment basePage;
	private MePersionInfoEditPrivateFragment privatePage;
	private int currIndex = 0;// 当前页卡

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info_edit);
		mContext = this;
		mycolors = new MyColors(getApplicationContext());
		initView();
		initFragment();
		selectTab(0);
	}

	private void initView() {
		initActionBar();
		title.setText("个人资料");
		// 返回和完成交给当前页卡处理（放弃保存提示、保存资料）
		backImg.setOnClickListener(this);
		done_but.setVisibility(View.VISIBLE);
		done_but.setOnClickListener(this);
		top_tab_info = (TextView) findViewById(R.id.top_tab_info);
		top_tab_private = (TextView) findViewById(R.id.top_tab_private);
		top_tab_info.setOnClickListener(this);
		top_tab_private.setOnClickListener(this);
	}

	/**
	 * 两个页面都加进来，切换时只显示/隐藏，这样两页的选择结果都能写回；页面保留实例，重建时取回原页面
	 */
	private void initFragment() {
		FragmentManager fm = getSupportFragmentManager();
		// After recreation the manager already holds both pages under these tags, and adding new
		// ones would stack duplicates.
		basePage = (MePersionInfoEditBaseFragment) fm.findFragmentByTag("base");
		privatePage = (MePersionInfoEditPrivateFragment) fm.findFragmentByTag("private");
		// Both pages are added in one transaction, so checking one tells whether both exist.
		if (basePage == null) {
			basePage = new MePersionInfoEditBaseFragment();
			privatePage = new MePersionInfoEditPrivateFragment();
			fm.beginTransaction().add(R.id.container, basePage, "base")
					.add(R.id.container, privatePage, "private").commit();
		}
	}

	private void selectTab(int index) {
		currIndex = index;
		// The selected tab gets tab_txt and the other gets tab_txt_nor.
		top_tab_info.setTextColor(mycolors.getColor(index == 0 ? R.color.tab_txt : R.color.tab_txt_nor));
		top_tab_private.setTextColor(mycolors.getColor(index == 1 ? R.color.tab_txt : R.color.tab_txt_nor));
		if (index == 0) {
			getSupportFragmentManager().beginTransaction().show(basePage).hide(privatePage).commit();
		} else {
			getSupportFragmentManager().beginTransaction().show(privatePage).hide(basePage).commit();
		}
	}

	/** 当前显示的页卡 */
	private View.OnClickListener currentPage() {
		// Both page classes implement View.OnClickListener, which is why either can be returned
		// here.
		return currIndex == 0 ? basePage : privatePage;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
		case R.id.done_but:
			currentPage().onClick(v);
			break;
		case R.id.top_tab_info:
			selectTab(0);
			break;
		case R.id.top_tab_private:
			selectTab(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 返回键同标题栏返回：有未保存的修改时先提示
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held key is handled. Returning true stops the default finish
		// and leaves the decision to the page.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			currentPage().onClick(backImg);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Photo selection uses request code 0. The result is used only in single-photo mode, and
		// only the first photo goes on to cropping.
		if (requestCode == 0 && resultCode == RESULT_OK) {// 选择图片，单选后去裁剪
			if (data != null && data.getExtras() != null
					&& PhotoSelectorActivity.SELECT_MODEL == PhotoSelectorActivity.SINGLE_PHOTO) {
				@SuppressWarnings("unchecked")
				List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
				if (photos != null && !photos.isEmpty()) {
					CropImageUtils.cropImage(this, Uri.fromFile(new File(photos.get(0).getOriginalPath())));
				}
			}
		} else if (requestCode == CropImageUtils.REQUEST_CROP && resultCode == RESULT_OK) {// 裁剪图片，保存时由基本资料页上传
			// cropImageUri is the static output address of the crop. Its path and uri are stored
			// for the base page to upload on save, and any failure is printed and skipped.
			if (CropImageUtils.cropImageUri != null) {
				try {
					MePersionInfoEditBaseFragment.iconPath = CropImageUtils.getImagePathUriPath(mContext,
							CropImageUtils.cropImageUri);
					MePersionInfoEditBaseFragment.iconPathUri = CropImageUtils.cropImageUri;
					MePersionInfoEditBaseFragment.me_edit_icon_img.setImageURI(CropImageUtils.cropImageUri);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			case 98:// 出生地
				MePersionInfoEditBaseFragment.edit_me_birth_place_txt.setText(bundle.getString("city"));
				break;
			case 88:// 居住地
				MePersionInfoEditPrivateFragment.edit_me_residence_txt.setText(bundle.getString("city"));
				break;
			case 99:// 职业，返回 "名称;说明"，只显示名称
				String job = bundle.getString("content");
				if (job != null) {
					// Teacher;Teaches shows Teacher, and a value without ; shows whole.
					MePersionInfoEditBaseFragment.edit_me_occupation_txt.setText(job.split(";")[0]);
				}
				break;
			case 96:// 我的标签
				MePersionInfoEditBaseFragment.edit_me_my_label_txt.setText(bundle.getString("label"));
				break;
			case 92:// 我喜欢Ta是
				MePersionInfoEditPrivateFragment.edit_me_who_i_like_txt.setText(bundle.getString("label"));
				break;
			case EDIT_SIGN:// 爱的表白（私密资料页）
				// The page's view may not exist yet, and in that case the text is dropped.
				if (privatePage.getView() != null) {
					((TextView) privatePage.getView().findViewById(R.id.edit_me_sign_txt))
							.setText(bundle.getString("content"));
				}
				break;
			default:
				break;
			}
		}
	}

}
