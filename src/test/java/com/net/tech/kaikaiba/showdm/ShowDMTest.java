package com.net.tech.kaikaiba.showdm;

import com.google.gson.JsonObject;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.net.tech.kaikaiba.AppTest;
import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.CRFragmentShowDMIndex;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.MeShowDMPersionAlbum;
import com.net.tech.kaikaiba.ui.ShowDMPhotoDetails;

import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Account;
import stubserver.ShowData;
import stubserver.Store;

/** What the ShowDM tests share: albums and their items made on the server for setup. */
public abstract class ShowDMTest extends AppTest {

	protected ShowData data() {
		return server.store.area(ShowData.class);
	}

	/** A new member with that phone who has not logged in on this device. */
	protected Account member(String phone) {
		synchronized (server.store) {
			Account a = server.store.newAccount();
			a.mobileNum = phone;
			a.password = "123456";
			a.nickname = "owner" + phone;
			server.store.byPhone.put(phone, a);
			return a;
		}
	}

	/** An album of the owner: type 0 photos, 1 voice, 2 video; price > 0 makes it charged. */
	protected ShowData.Album album(Account owner, String type, String name, int price) {
		synchronized (server.store) {
			ShowData.Album al = new ShowData.Album();
			al.albumID = server.store.nextId();
			al.type = type;
			al.albumName = name;
			al.isCharge = price > 0 ? "1" : "0";
			al.chargeAmount = String.valueOf(price);
			al.descr = "";
			al.createdBy = owner.smileID;
			al.createdDate = Store.now();
			data().albums.put(al.albumID, al);
			return al;
		}
	}

	/** An item of the album with a small file of the album's kind (a photo is a real PNG). */
	protected ShowData.Show show(ShowData.Album al, String content) throws Exception {
		byte[] png = image("png");
		synchronized (server.store) {
			ShowData.Show s = new ShowData.Show();
			s.showID = server.store.nextId();
			s.albumID = al.albumID;
			s.type = al.type;
			s.content = content;
			s.createdBy = al.createdBy;
			s.createdDate = Store.now();
			s.city = "";
			String url = al.type.equals("0") ? server.store.saveFile("p.png", png)
					: server.store.saveFile(al.type.equals("1") ? "v.amr" : "v.mp4", new byte[] { 1, 2, 3 });
			s.file = new JsonObject();
			s.file.addProperty("fileID", s.showID);
			s.file.addProperty("sourceFilePath", url);
			s.file.addProperty("thumbnailImagePath", al.type.equals("0") ? "" : server.store.saveFile("t.png", new byte[] { 1 }));
			s.file.addProperty("duration", "3");
			s.file.addProperty("width", 100);
			s.file.addProperty("height", 100);
			data().shows.put(s.showID, s);
			return s;
		}
	}
	protected HostMainActivity host;

	/** The main screen the start page opens, on its ShowDM page, with the feed's first answer shown. */
	protected StaggeredGridView openFeed() throws Exception {
		host = mainScreen();
		tap(host.findViewById(R.id.top_tab_selected));
		waitFor(() -> feed() != null && feed().getView() != null);
		return (StaggeredGridView) feed().getView().findViewById(R.id.grid_view);
	}

	/** The feed's newest item, a photo show, opened as a user taps it on the main screen. */
	protected Activity openDetails(final String content) throws Exception {
		final StaggeredGridView grid = openFeed();
		waitFor(() -> shows(grid, content));
		clickCell(grid, 0);
		final Activity details = next(host, ShowDMPhotoDetails.class);
		waitFor(() -> ((TextView) details.findViewById(R.id.content_txt)).getText().toString().equals(content));
		return details;
	}

	/** My albums as a user opens them: the main screen's "我的" tab, then its ShowDM row. */
	protected MeShowDMPersionAlbum myAlbums() throws Exception {
		host = meTab();
		tap(host.findViewById(R.id.me_show_dm_layout));
		return next(host, MeShowDMPersionAlbum.class);
	}

	protected Fragment feed() {
		for (Fragment f : host.getSupportFragmentManager().getFragments()) {
			for (Fragment c : f.getChildFragmentManager().getFragments()) {
				if (c instanceof CRFragmentShowDMIndex) {
					return c;
				}
			}
			if (f instanceof CRFragmentShowDMIndex) {
				return f;
			}
		}
		return null;
	}

	/** Taps the index-th item of a grid with header cells (GridViewWithHeaderAndFooter) once it is there. */
	protected static void clickCell(final AbsListView grid, final int index) throws Exception {
		waitFor(() -> cell(grid, index) >= 0);
		clickItem(grid, cell(grid, index));
	}

	protected static int cell(AbsListView grid, int index) {
		ListAdapter a = grid.getAdapter();
		for (int p = 0; a != null && p < a.getCount(); p++) {
			if (a.getItem(p) != null) {
				return p + index < a.getCount() && a.getItem(p + index) != null ? p + index : -1;
			}
		}
		return -1;
	}

	/**
	 * My albums' voice-and-video tab, from the main screen, and the index-th album there opened
	 * (the member gets a photo album, so the first tab's answer is in before the tab changes).
	 */
	protected <T extends Activity> T openMediaAlbum(Account me, int index, Class<T> cls) throws Exception {
		album(me, "0", "photos", 0);
		MeShowDMPersionAlbum mine = myAlbums();
		final GridView grid = (GridView) mine.findViewById(R.id.persion_album_list);
		waitFor(() -> cell(grid, 0) >= 0);
		tap(mine.findViewById(R.id.activity_page_top_select_layout_hot));
		waitFor(() -> cell(grid, 0) >= 0 && !"photos".equals(((TextView) grid.getAdapter().getView(cell(grid, 0), null, grid)
				.findViewById(R.id.acount_title_txt)).getText().toString()));
		clickCell(grid, index);
		return next(mine, cls);
	}

	/** Taps the album screen's "管理" and that item of its menu: 0 edit the album, 1 manage items, 2 delete the album. */
	protected static void manage(Activity details, int item) throws Exception {
		tap(details.findViewById(R.id.no_bg_txt));
		clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), item);
	}

	protected static boolean shows(StaggeredGridView grid, String content) {
		ListAdapter a = grid.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			TextView text = (TextView) a.getView(i, null, grid).findViewById(R.id.item_content);
			if (text != null && content.equals(text.getText().toString())) {
				return true;
			}
		}
		return false;
	}

}
