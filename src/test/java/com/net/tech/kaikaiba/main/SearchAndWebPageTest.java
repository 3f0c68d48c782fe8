/*
 * Checks the member search, reached from the main screen's action menu, and the in-app web page.
 * Search refuses an empty keyword with a toast, lists a member found by nickname, opens that
 * member's page with their smile id, and reports when nobody matches. The web page test builds the
 * activity directly with an address and a title. It then drives the web view client's error
 * callback, and calls the JavaScript bridge by reflection to reach the login screen and the share
 * board.
 */
package com.net.tech.kaikaiba.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.account.ScreenTest;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
import com.net.tech.kaikaiba.ui.SearchActvity;
import com.net.tech.kaikaiba.ui.UserLogin;
import com.net.tech.kaikaiba.ui.WebPageActivity;
import com.net.tech.kaikaiba.ui.share.CustomShareBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import stubserver.Account;

/** Search members from the main screen's menu; the web page, its error page and its JS login and share. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndWebPageTest extends ScreenTest {

	@Test
	public void searchFindsMembersByNicknameAndOpensTheirPage() throws Exception {
		Account found = login("13600000061");
		HostMainActivity main = mainScreen();
		// Robolectric's clickMenuItem reports whether the activity handled the item, so this
		// assertion also checks that the search action is handled.
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_search));
		Activity search = next(main, SearchActvity.class);
		click(search, R.id.but);
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		type(search, R.id.key_word, found.nickname);
		click(search, R.id.but);
		final ListView list = (ListView) search.findViewById(R.id.list);
		// Results come from the stub server asynchronously, and the poll succeeds only if exactly
		// one row comes back for the nickname.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(found.nickname, list.getAdapter().getItem(0));
		clickItem(list, 0);
		assertEquals(found.smileID, started(search, PersionActivityNew.class).getStringExtra("smileid"));
		// A keyword that matches no member is answered with the no-user toast.
		type(search, R.id.key_word, "没有这个人1360");
		click(search, R.id.but);
		waitToast("没有找到相关用户");
	}

	@Test
	public void webPageLoadsItsAddressAndAnswersItsScript() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)
				.putExtra("url", "http://www.app.example/kkbpage/a.html").putExtra("title", "活动");
		Activity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.web_page);
		assertEquals("http://www.app.example/kkbpage/a.html", shadowOf(web).getLastLoadedUrl());
		// a page that fails shows the app's own error page, packed with its assets
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "failed", "http://www.app.example/kkbpage/a.html");
		assertEquals("file:///android_asset/noname.html", shadowOf(web).getLastLoadedUrl());
		// Reading one byte shows that the error page really is present in the app's assets.
		assertTrue(page.getAssets().open("noname.html").read() != -1);
		Object js = shadowOf(web).getJavascriptInterface("jscallback");
		// The bridge is reached only as a plain Object, so CallBack is looked up by name and made
		// accessible before each call.
		Method callBack = js.getClass().getMethod("CallBack", String.class);
		callBack.setAccessible(true);
		// Argument "0" must lead to the login screen and "1" to the share board, and the test
		// polls for each result.
		callBack.invoke(js, "0");
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		started(page, UserLogin.class);
		callBack.invoke(js, "1");
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof CustomShareBoard);
		PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(board.isShowing());
	}
}
