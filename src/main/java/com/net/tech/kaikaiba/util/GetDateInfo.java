/*
 * Derives the Chinese zodiac animal, the star sign and the age in whole years from a birth date,
 * each returning "" for null. The zodiac uses a per-year Spring Festival table, so a birth before
 * that year's festival gets the previous year's animal.
 */
package com.net.tech.kaikaiba.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 由出生日期算生肖、星座和周岁年龄
 */
public class GetDateInfo {

	/**
	 * Indexed by (year - 1900) mod 12, starting with the rat.
	 */
	private static final String[] ZODIAC = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪" };

	/**
	 * 1900~2100 年每年春节（农历正月初一）的日期：字符减 '0' 为 1 月 21 日之后的天数
	 */
	private static final String SPRING_FESTIVAL = ":MB8J>4G<1D9L@5H=2E;NB7J?3G<2D9K@5H>3E:MB6I?4G<1D8K@6H>3F:LB7I?4G<0C9K@6I=2E:LA7J?4G<NC8K@6I>2D:MA7J?3F;1C8LA5H=2D:MB7J?4F;1D8KA5G<2E:MB7I>3F;1D9K@5H<2E;MB7I>3F<0C8K?5H=2E:MA6I?3F<1C8K@5H=3D9LA6I?4F;0C";

	/** 各月中下一个星座开始的日子，如 1 月 20 日起为水瓶座 */
	private static final int[] CONSTELLATION_START = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
	private static final String[] CONSTELLATION = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
			"巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };

	/**
	 * 生肖：以春节为界，春节前出生的属上一年的生肖（1900 年为鼠年）
	 */
	public String getZodica(Date date) {
		if (date == null) {
			return "";
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int year = c.get(Calendar.YEAR);
		int index = year - 1900;
		// For years outside the table the festival check is skipped, and the calendar year alone
		// decides.
		if (index >= 0 && index < SPRING_FESTIVAL.length()) {
			Calendar festival = Calendar.getInstance();
			// clear zeroes the time fields so both calendars fall at midnight and before compares
			// dates only.
			festival.clear();
			// A day past 31 rolls into February, because Calendar is lenient by default.
			festival.set(year, Calendar.JANUARY, 21 + SPRING_FESTIVAL.charAt(index) - '0');
			Calendar day = Calendar.getInstance();
			day.clear();
			day.set(year, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			if (day.before(festival)) {
				year--;
			}
		}
		// Adding 12 before the second modulo keeps the index non-negative before 1900; for 1899,
		// (-1 % 12 + 12) % 12 = 11, the pig.
		return ZODIAC[((year - 1900) % 12 + 12) % 12];
	}

	/**
	 * 星座
	 */
	public String getConstellation(Date date) {
		if (date == null) {
			return "";
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		// Before the start day, the sign is the one that began in the previous month, stored at
		// index month; from the start day on it is index month + 1. For January 25, 25 >= 20 gives
		// index 1, 水瓶座; late December uses index 12, the second 摩羯座 entry.
		return day < CONSTELLATION_START[month] ? CONSTELLATION[month] : CONSTELLATION[month + 1];
	}

	/**
	 * 周岁年龄：今年还没过生日的减一岁
	 */
	public String getAge(Date date) {
		if (date == null) {
			return "";
		}
		Calendar birth = Calendar.getInstance();
		birth.setTime(date);
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
						&& now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			// A person born on 15 June, checked on 14 June 24 years later, gets 24 - 1 = 23.
			age--;
		}
		return String.valueOf(age);
	}
}
