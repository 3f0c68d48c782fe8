/*
 * Drives the main screen through its bottom tabs and the pages of each tab's pager, and through
 * the start screen's data loading and version prompt. It also covers the city chooser that filters
 * jokes and the title-bar menu and shake. Jokes, banners and versions are planted in the shared
 * server store. The helpers find the fragment a tab shows, or a pager's current page, after
 * pending fragment work has run. Tests touching store data other tests read put it back in a
 * finally.
 */
package com.net.tech.kaikaiba.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.account.ScreenTest;
import com.net.tech.kaikaiba.location.LocationChoiceForHostActivity;
import com.net.tech.kaikaiba.ui.CRFragmentBillboard;
import com.net.tech.kaikaiba.ui.CRFragmentShowDMIndex;
import com.net.tech.kaikaiba.ui.CRFragmentWelfare;
import com.net.tech.kaikaiba.ui.CommunityRemitFragment;
import com.net.tech.kaikaiba.ui.FateRaderActivity;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.MeFragment;
import com.net.tech.kaikaiba.ui.SmileFragment;
import com.net.tech.kaikaiba.ui.SmileFragmentSelected;
import com.net.tech.kaikaiba.ui.UserLogin;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Account;
import stubserver.JokesData;
import stubserver.Store;

/** The main screen, its tabs and pages, system data, the title bar's city, menu and shake. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ScreenTest {

	@Test
	public void mainScreenSwitchesTabsAndPages() throws Exception {
		HostMainActivity main = mainScreen();
		// The first tab shown after opening is the smile tab.
		SmileFragment smile = (SmileFragment) shown(main);
		ViewPager pages = (ViewPager) smile.getView().findViewById(R.id.vPager);
		assertEquals(View.VISIBLE, main.findViewById(R.id.release_kxl_but).getVisibility());
		tap(smile.getView().findViewById(R.id.top_tab_selected));
		// Tapping the "selected" top tab moves the pager to index 1, where the release button
		// switches to release_dm_but.
		waitFor(() -> pages.getCurrentItem() == 1);
		assertEquals(View.VISIBLE, main.findViewById(R.id.release_dm_but).getVisibility());
		tap(smile.getView().findViewById(R.id.top_tab_picture));
		// In the smile tab, the picture top tab shows the rankings page.
		assertTrue(pageOf(smile, pages) instanceof CRFragmentBillboard);

		tap(main.findViewById(R.id.btn_container_address_list));
		CommunityRemitFragment community = (CommunityRemitFragment) shown(main);
		ViewPager crPages = (ViewPager) community.getView().findViewById(R.id.viewpager);
		tap(community.getView().findViewById(R.id.top_tab_picture));
		assertTrue(pageOf(community, crPages) instanceof CRFragmentWelfare);

		tap(main.findViewById(R.id.btn_container_quanzi_list));
		assertTrue(shown(main) instanceof MeFragment);
		// center_title is a static view on HostMainActivity, so it is read from the class, not the
		// instance.
		assertEquals("我的", HostMainActivity.center_title.getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.message_but).getVisibility());
		tap(main.findViewById(R.id.btn_container_conversation));
		assertTrue(shown(main) instanceof SmileFragment);
		// a main screen opened again starts on the first page, so its title bar offers the city choice
		tap(mainScreen().findViewById(R.id.location_but));
	}

	@Test
	public void startUpLoadsBannersRanksAndTellsOfANewVersion() throws Exception {
		// moduleID "21" is also the key the banner is cached under, which is checked below.
		Map<String, String> banner = new LinkedHashMap<String, String>();
		banner.put("id", "1");
		banner.put("moduleID", "21");
		banner.put("backImage", server.store.saveFile("b.png", new byte[] { 1 }));
		server.store.banners.add(banner);
		String old = server.store.version.get("version");
		// Raising the server's version makes the app see an update and show its description "新功能".
		server.store.version.put("version", "9.9");
		server.store.version.put("descr", "新功能");
		// The version and banner are put back in finally so later tests do not get the update
		// dialog.
		try {
			final Activity start = launcher().get();
			// The start screen caches the version bean under VERSION/VERSION_DETAIL; waiting for
			// "9.9" there means the check has finished.
			waitFor(() -> "9.9".equals(version(start)));
			HostMainActivity main = mainScreenOf(start);
			// The latest dialog is the update prompt, whose message is the version's descr.
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals("新功能", shadowOf(dialog).getMessage().toString());
			assertNotNull(SharepreferenceUtil.getObject(main, "SYSTEM_BANNER", "21"));
			assertNotNull(SharepreferenceUtil.getObject(main, "SYSTEM_RANK_BEAN", "SYSTEM_RANK_BEAN_INFO"));
		} finally {
			server.store.version.put("version", old);
			server.store.banners.remove(banner);
		}
	}

	@Test
	public void cityChoiceFiltersTheJokes() throws Exception {
		Account author = login("13600000041");
		joke(author, "北京市", "北京的笑话");
		HostMainActivity main = mainScreen();
		SmileFragmentSelected selected = (SmileFragmentSelected) pageOf((SmileFragment) shown(main),
				(ViewPager) shown(main).getView().findViewById(R.id.vPager));
		// Waits until at least one joke row shows, beyond headers and footers, before the city is
		// changed.
		ListView list = (ListView) selected.getView().findViewById(R.id.my_friend_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		tap(main.findViewById(R.id.location_but));
		Intent choose = shadowOf(main).getNextStartedActivityForResult().intent;
		// The chooser is built as a real activity from the intent main started for a result, so
		// its result can be fed back.
		Activity cities = Robolectric.buildActivity(LocationChoiceForHostActivity.class, choose).setup().get();
		ListView cityList = (ListView) cities.findViewById(R.id.list_view);
		// Index 0 is "全国"; index 1 is the only city with a joke, "北京市".
		assertEquals("全国", cityList.getAdapter().getItem(0));
		clickItem(cityList, 1);
		assertEquals("北京市", shadowOf(cities).getResultIntent().getStringExtra("city"));
		shadowOf(main).receiveResult(choose, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		// The button shows the name without its last character, "北京", while the static
		// locationCity keeps "北京市".
		assertEquals("北京", ((Button) main.findViewById(R.id.location_but)).getText().toString());
		assertEquals("北京市", HostMainActivity.locationCity);

		joke(author, "上海市", "上海的笑话");
		joke(author, "北京市", "北京的新笑话");
		selected.onRefresh();
		// Of the three jokes now stored, only the two in "北京市" pass the filter, so 2 rows show.
		waitFor(() -> jokesShown(list) == 2);
	}

	@Test
	public void popMenuItemsAndShakeOpenSearchAndTheFateRadar() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		// The accelerometer must exist before the main screen opens, or the screen has no sensor
		// to listen to.
		shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		HostMainActivity main = mainScreen();
		menuItem(main, 0);
		PopupWindow search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(search.isShowing());
		assertNotNull(search.getContentView().findViewById(R.id.search_edit));

		menuItem(main, 2);
		// Menu item 2 asks for login first, then opens the fate radar with "from" set to "more".
		started(main, UserLogin.class);
		login("13600000042");
		menuItem(main, 2);
		assertEquals("more", started(main, FateRaderActivity.class).getStringExtra("from"));

		SensorEvent shake = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				new float[] { 30, 30, 9.8f }).build();
		shadowSensors.sendSensorEventToListeners(shake);
		assertEquals("more", started(main, FateRaderActivity.class).getStringExtra("from"));
	}

	private void menuItem(HostMainActivity main, int index) {
		tap(main.findViewById(R.id.popu_list_but));
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		ListView items = (ListView) menu.getContentView().findViewById(R.id.lv_popmenu);
		// The title-bar menu holds three items: search, cross and the radar.
		assertEquals(3, items.getAdapter().getCount());
		items.performItemClick(null, index, index);
	}

	private HostMainActivity mainScreenOf(Activity start) throws Exception {
		// Runs the main looper ahead by two seconds, so the start screen's delayed hand-off to the
		// main screen happens.
		org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		return next(start, HostMainActivity.class);
	}

	private static String version(Activity a) {
		Object v = SharepreferenceUtil.getObject(a, "VERSION", "VERSION_DETAIL");
		return v == null ? null : ((com.net.tech.kaikaiba.bean.VersionCheckBean.VersionBean) v).getVersion();
	}

	/** The one tab fragment the main screen shows. */
	private static Fragment shown(HostMainActivity main) {
		// Runs committed tab switches first; otherwise the old tab can still look visible.
		main.getSupportFragmentManager().executePendingTransactions();
		Fragment found = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f.getId() == R.id.fragment_container && f.isAdded() && !f.isHidden()) {
				// Fails if two fragments are visible in the container; returns null if none is.
				assertEquals(null, found);
				found = f;
			}
		}
		return found;
	}

	/** The page fragment a tab's pager shows now, its view made. */
	private static Fragment pageOf(Fragment tab, ViewPager pager) {
		// Lets posted pager work run so the current page is attached before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		tab.getFragmentManager().executePendingTransactions();
		Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
		// A page whose view is not yet made fails here rather than later in the test.
		assertNotNull(page.getView());
		return page;
	}

	private static int jokesShown(ListView list) {
		// A list not yet given an adapter counts as showing 0 jokes.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A joke (category 1) released by author in a city, set up on the server. */
	private void joke(Account author, String city, String content) {
		// Holds the store's lock, as the other setup code does, while the joke is built and put
		// in.
		synchronized (server.store) {
			JokesData.Joke j = new JokesData.Joke();
			j.jokeID = server.store.nextId();
			j.categoryID = "1";
			j.jokeType = "1";
			j.content = content;
			j.createdBy = author.smileID;
			j.createdDate = Store.now();
			j.city = city;
			// The other location fields are empty strings rather than null, so only the city
			// decides the filter.
			j.province = j.area = j.address = j.longitude = j.latitude = "";
			server.store.area(JokesData.class).jokes.put(j.jokeID, j);
		}
	}
}
