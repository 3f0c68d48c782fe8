/*
 * Lists image paths from MediaStore, newest first, in a plain ListView. SELECT_MODEL, a static
 * read in onCreate, picks between returning on a single tap and checking several items before
 * pressing 完成. done wraps the picks as PhotoModel under "photos" and either starts the
 * EXTRA_TARGET class, forwarding "album", or sets RESULT_OK, then finishes.
 */
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.photoselector.model.PhotoModel;
import com.photoselector.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the photo selector library's PhotoSelectorActivity: lists the device's images
 * (MediaStore, newest first); SINGLE_PHOTO returns the tapped one, MORE_PHOTO the checked ones
 * on "完成". The ArrayList of PhotoModel goes back under "photos" as the result, or, when
 * CommonUtils gave a target class, to that class (with the "album" extra) instead.
 */
public class PhotoSelectorActivity extends Activity {

	public static final int SINGLE_PHOTO = 0;
	public static final int MORE_PHOTO = 1;
	/** 选择模式，启动前由调用方设置 */
	public static int SELECT_MODEL = SINGLE_PHOTO;

	private final List<String> paths = new ArrayList<String>();
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择图片");
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		listView = new ListView(this);
		if (SELECT_MODEL == MORE_PHOTO) {
			Button done = new Button(this);
			done.setText("完成");
			done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
					SparseBooleanArray checked = listView.getCheckedItemPositions();
					for (int i = 0; i < paths.size(); i++) {
						if (checked.get(i)) {
							photos.add(new PhotoModel(paths.get(i)));
						}
					}
					done(photos);
				}
			});
			root.addView(done);
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, paths));
		} else {
			listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, paths));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
					photos.add(new PhotoModel(paths.get(position)));
					done(photos);
				}
			});
		}
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	private void done(ArrayList<PhotoModel> photos) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("photos", photos);
		Class<?> target = (Class<?>) getIntent().getSerializableExtra(CommonUtils.EXTRA_TARGET);
		if (target != null) {
			Intent intent = new Intent(this, target);
			intent.putExtras(bundle);
			Serializable album = getIntent().getSerializableExtra("album");
			if (album != null) {
				intent.putExtra("album", album);
			}
			startActivity(intent);
		} else {
			setResult(RESULT_OK, new Intent().putExtras(bundle));
		}
		finish();
	}
}
