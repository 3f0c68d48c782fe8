/*
 * A DatePickerDialog that asks only for year and month: the Holo spinner style lets the
 * constructor hide the calendar and the day spinner, and the title is rewritten to year and month
 * when the dialog is built and on every change.
 */
package com.net.tech.kaikaiba.myview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * 只选年月的日期对话框：滚轮式 DatePicker 隐藏“日”，标题显示所选年月
 */
public class CustomerDatePickerDialog extends DatePickerDialog {

	/**
	 * @param month 从 0 开始
	 */
	public CustomerDatePickerDialog(Context context, OnDateSetListener callBack, int year, int month) {
		// Holo 主题下是滚轮，才能隐藏“日”
		super(context, android.R.style.Theme_Holo_Light_Dialog, callBack, year, month, 1);
		DatePicker picker = getDatePicker();
		picker.setCalendarViewShown(false);
		// Looks up the platform's internal "day" view id at run time; if nothing is found, the day
		// spinner simply stays visible.
		View day = picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
		if (day != null) {
			day.setVisibility(View.GONE);
		}
		setYearMonthTitle(year, month);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
		super.onDateChanged(view, year, month, dayOfMonth);
		setYearMonthTitle(year, month);
	}

	private void setYearMonthTitle(int year, int month) {
		// month is 0-based, so month 0 shows as 1月.
		setTitle(year + "年" + (month + 1) + "月");
	}
}
