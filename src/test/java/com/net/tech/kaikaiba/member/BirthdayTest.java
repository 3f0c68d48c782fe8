/*
 * Checks the fields the profile editor derives from a birthday: the Chinese zodiac animal, the
 * western constellation and the age. The first test uses the date picker dialog the way a user
 * would. The second finds the editor's base fragment and passes date strings to its callBack,
 * stepping across each boundary. The private editProfile opens the editor from the Me tab and
 * waits for the nickname to load before any date is set.
 */
package com.net.tech.kaikaiba.member;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.MePersionInfoEditActivityNew;
import com.net.tech.kaikaiba.ui.MePersionInfoEditBaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.Period;

/** The birthday: the picked date gives the Chinese zodiac, the constellation and the age. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayTest extends MemberTest {

	@Test
	public void pickedBirthdayShowsZodiacConstellationAndAge() throws Exception {
		Activity a = editProfile("13110000501");
		tap(a.findViewById(R.id.birthday_layout));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog counts months from zero, so 0 here is January, which confirms as
		// 1990-01-20.
		picker.updateDate(1990, 0, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "1990-01-20".equals(text(a, R.id.edit_me_birthday_txt)));
		// before the spring festival of 1990 (January 27): still the year of the snake
		assertEquals("蛇", text(a, R.id.edit_me_zodiac_txt));
		assertEquals("水瓶座", text(a, R.id.edit_me_constellation_txt));
		// The expected age is the number of whole years from the birthday to today, computed with
		// Period, so it changes with the day the test runs.
		assertEquals(String.valueOf(Period.between(LocalDate.of(1990, 1, 20), LocalDate.now()).getYears()),
				text(a, R.id.edit_me_age_txt));
	}

	/** The boundaries: the spring festival for the zodiac, each sign's first day, the birthday for the age. */
	@Test
	public void zodiacConstellationAndAgeBoundaries() throws Exception {
		Activity a = editProfile("13110000502");
		MePersionInfoEditBaseFragment base = null;
		// The loop keeps the last matching fragment; if there is none, base stays null.
		for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
			if (f instanceof MePersionInfoEditBaseFragment) {
				base = (MePersionInfoEditBaseFragment) f;
			}
		}
		// callBack takes a yyyy-MM-dd string. 1990-01-27 is already the horse, 2000-02-04 is still
		// the rabbit, and 1985-12-21 gives the ox.
		base.callBack("1990-01-27");
		assertEquals("马", text(a, R.id.edit_me_zodiac_txt));
		base.callBack("2000-02-04");
		assertEquals("兔", text(a, R.id.edit_me_zodiac_txt));
		base.callBack("1985-12-21");
		assertEquals("牛", text(a, R.id.edit_me_zodiac_txt));
		assertEquals("射手座", text(a, R.id.edit_me_constellation_txt));
		// Each sign is checked on its first day against the day before: December 22 for Capricorn,
		// March 21 for Aries.
		base.callBack("1985-12-22");
		assertEquals("摩羯座", text(a, R.id.edit_me_constellation_txt));
		base.callBack("1985-03-20");
		assertEquals("双鱼座", text(a, R.id.edit_me_constellation_txt));
		base.callBack("1985-03-21");
		assertEquals("白羊座", text(a, R.id.edit_me_constellation_txt));
		// A birthday twenty years back but tomorrow has not yet come round this year, so the age
		// shown is 19, one less than the difference in years.
		LocalDate tomorrow = LocalDate.now().plusDays(1).minusYears(20);
		base.callBack(tomorrow.toString());
		assertEquals("19", text(a, R.id.edit_me_age_txt));
	}

	/** The profile screen as a user opens it: the "我的" tab's row of the avatar and nickname. */
	private Activity editProfile(String phone) throws Exception {
		login(phone);
		Activity a = fromMeTab(R.id.persion_edit_info_layout, MePersionInfoEditActivityNew.class);
		// The nickname text is filled once the profile has loaded, and the tests read fields only
		// after that.
		waitFor(() -> !text(a, R.id.edit_nickname_txt).isEmpty());
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
