package com.net.tech.kaikaiba.jokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.JokeBean;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.SmileFragmentSelected;
import com.net.tech.kaikaiba.ui.SmileFragmentWord;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubserver.Account;

/** The joke and QJQ lists on the main screen, by city, keyword and day. */
@RunWith(RobolectricTestRunner.class)
public class JokeListTest extends JokesTestBase {

	/** 3.1: the newest jokes of category 1 show, newest first; a city picked on the title bar filters them; the list is cached. */
	@Test
	public void newestJokesByCity() throws Exception {
		Account a = login("13700000101");
		joke(a, "1", "北京的笑话").city = "北京市";
		joke(a, "1", "上海的笑话").city = "上海市";
		joke(a, "5", "一个亲见钦");
		HostMainActivity host = mainScreen();
		SmileFragmentSelected p0 = page(host, SmileFragmentSelected.class);
		ListView list = p0.getListView();
		waitFor(() -> list.getAdapter() != null && shown(list).size() == 2);
		assertEquals(Arrays.asList("上海的笑话", "北京的笑话"), shown(list));
		// a tap on the second card opens that joke
		clickItem(list, 2);
		assertEquals("北京的笑话", ((JokeBean) shadowOf(host).getNextStartedActivity().getSerializableExtra("bean")).getContent());

		// the city chooser answers request 100
		HostMainActivity.location_but.performClick();
		shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("city", "北京"));
		assertEquals("北京", HostMainActivity.location_but.getText().toString());
		p0.onRefresh();
		waitFor(() -> shown(list).equals(Arrays.asList("北京的笑话")));

		p0.onDestroy();
		List<?> cached = (List<?>) SharepreferenceUtil.getObject(host, "SELECTED_JOKE_BEAN", "SELECTED_JOKE_BEAN_INFO");
		assertEquals(1, cached.size());
	}

	/** 3.1, paging: pulled up at its end, the list loads the next page; past the last page it asks for nothing. */
	@Test
	public void pullUpAtTheEndLoadsTheNextPage() throws Exception {
		Account a = login("13700000104");
		for (int i = 1; i <= 12; i++) {
			joke(a, "1", "笑话" + i);
		}
		HostMainActivity host = mainScreen();
		SmileFragmentSelected p0 = page(host, SmileFragmentSelected.class);
		ListView list = p0.getListView();
		waitFor(() -> list.getAdapter() != null && shown(list).size() == 10);
		RefreshLayout refresh = (RefreshLayout) list.getParent();
		pullUp(list, refresh);
		waitFor(() -> shown(list).size() == 12);
		assertEquals("笑话1", shown(list).get(11));
		int footers = list.getFooterViewsCount();
		pullUp(list, refresh);
		assertEquals(12, shown(list).size());
		assertEquals(footers, list.getFooterViewsCount());
	}

	/** 3.5: the QJQ page lists category 5 only. */
	@Test
	public void qjqPostsList() throws Exception {
		Account a = login("13700000102");
		joke(a, "5", "亲见钦一");
		joke(a, "1", "笑话一");
		HostMainActivity host = mainScreen();
		ListView list = (ListView) page(host, SmileFragmentWord.class).getView().findViewById(R.id.word_list);
		waitFor(() -> list.getAdapter() != null && shown(list).equals(Arrays.asList("亲见钦一")));
	}

	/** 3.6 and 3.7: the title bar's menu searches the shown page by keyword, or "crosses" to a chosen day. */
	@Test
	public void searchAndCrossFromTheMenu() throws Exception {
		Account a = login("13700000103");
		joke(a, "1", "猫的笑话");
		joke(a, "1", "狗的笑话");
		joke(a, "1", "旧笑话").createdDate = "2015-06-01 10:00:00";
		HostMainActivity host = mainScreen();
		ListView list = page(host, SmileFragmentSelected.class).getListView();
		waitFor(() -> list.getAdapter() != null && shown(list).size() == 3);

		View menu = menuItem(host, 0);
		EditText keyword = (EditText) menu.findViewById(R.id.search_edit);
		keyword.setText("猫");
		menu.findViewById(R.id.search_but).performClick();
		waitFor(() -> shown(list).equals(Arrays.asList("猫的笑话")));

		View cross = menuItem(host, 1);
		cross.findViewById(R.id.pass_through_txt).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.getDatePicker().updateDate(2015, 5, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2015-06-01", ((TextView) cross.findViewById(R.id.pass_through_txt)).getText().toString());
		cross.findViewById(R.id.pass_through_but).performClick();
		waitFor(() -> shown(list).equals(Arrays.asList("旧笑话")));
	}

	/** Opens the title bar's menu, taps item index, and answers the popup that opens. */
	private View menuItem(HostMainActivity host, int index) {
		HostMainActivity.popu_list_but.performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) menu.getContentView().findViewById(R.id.lv_popmenu);
		items.performItemClick(null, index, index);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup != menu && popup.isShowing());
		return popup.getContentView();
	}
}
