/*
 * Shows a date picker dialog that opens on today's date. When 完成 is tapped, it formats the chosen
 * date as year-MM-dd, hands it to the CallBack and writes the same text into the TextView. A date
 * later than today is swapped for today's date unless anyDay is set. The TextView and callback
 * arrive only through the two-argument constructor. A fragment built with the no-argument
 * constructor has no callback and dismisses itself in onCreate before any dialog is built.
 */
package com.net.tech.kaikaiba.myview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.TextView;

import com.net.tech.kaikaiba.callbackinterface.CallBack;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment{
	
	/**
	 * Gets the formatted date before dateText is updated. It is null only after the no-argument
	 * constructor, and onCreate uses that null as its signal to close.
	 */
	private CallBack call;
	
	DatePickerDialog.OnDateSetListener listener;
	/**
	 * Receives exactly the string passed to call. It must be non-null once 完成 is tapped, because
	 * setText is called on it without a check.
	 */
	TextView dateText;
	/** true: a day after today stays (a date's day); otherwise it becomes today (a birthday) */
	public boolean anyDay;
	
    public DatePickerFragment(TextView dateText, CallBack call) {
    	this.dateText = dateText;
    	this.call = call;
    }

    /** The system remakes a shown picker this way after a rotation or restore; it has no TextView or callback, so it closes */
    public DatePickerFragment() {
    }

    /**
     * setShowsDialog(false) comes before dismiss so that onCreateDialog, which dereferences call
     * inside its button handler, is never used for a fragment that has no callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	if (call == null) {
    		setShowsDialog(false);
    		dismiss();
    	}
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), which is the form DatePickerDialog expects
        // for its month argument.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        
        final DatePickerDialog mDialog = new DatePickerDialog(getActivity(), listener, year, month, day);
        mDialog.setCancelable(false);
        // Touching outside the dialog does not close it, so it closes only through its buttons or
        // the back key.
        mDialog.setCanceledOnTouchOutside(false);
        // Reads year, month and day straight from the picker at the moment the button is tapped.
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成",  
                new DialogInterface.OnClickListener() {  
                    public void onClick(DialogInterface dialog, int which) {  
                        DatePicker datePicker = mDialog.getDatePicker();  
                        int year = datePicker.getYear();  
                        int monthOfYear = datePicker.getMonth();  
                        int dayOfMonth = datePicker.getDayOfMonth();
                        
                        String str_year = year + "";
                        String str_monthOfYear = "";
                        // Pads month and day to two digits. Month index 2 becomes "03" and day 7
                        // becomes "07", so the result reads year-03-07.
                        if((monthOfYear+1) <= 9) {
                        	str_monthOfYear = "0"+(monthOfYear+1);
                        } else {
                        	str_monthOfYear = ""+(monthOfYear+1);
                        }
        				String str_dayOfMonth = "";
        				if(dayOfMonth <= 9){
        					str_dayOfMonth = "0"+dayOfMonth;
        				}else{
        					str_dayOfMonth = ""+dayOfMonth;
        				}
                        
                        // Unless anyDay, a date after today is replaced by today's date.
                        if(anyDay || isNotAfterToday(year, monthOfYear, dayOfMonth)) {
                        	// The callback fires first, then the TextView shows the identical
                        	// string.
                        	call.callBack(str_year+"-"+str_monthOfYear+"-"+str_dayOfMonth);
                        	dateText.setText(str_year+"-"+str_monthOfYear+"-"+str_dayOfMonth);
                        } else {
                        	// A date after today falls back to today
                        	final Calendar c = Calendar.getInstance();
                			// Today is read again here, at tap time, so the fallback uses the
                			// current date rather than the date when the dialog opened.
                			int c_year = c.get(Calendar.YEAR);
                			int c_month = c.get(Calendar.MONTH);
                			int c_day = c.get(Calendar.DAY_OF_MONTH);
                			
                			String str_c_year = c_year + "";
                            String str_c_month = "";
                            if((c_month+1) <= 9) {
                            	str_c_month = "0"+(c_month+1);
                            } else {
                            	str_c_month = ""+(c_month+1);
                            }
                			String str_c_day = "";
                			if(c_day <= 9){
                				str_c_day = "0"+c_day;
            				}else{
            					str_c_day = ""+c_day;
            				}
                			call.callBack(str_c_year+"-"+str_c_month+"-"+str_c_day);
                			dateText.setText(str_c_year+"-"+str_c_month+"-"+str_c_day);
                        }
                    }  
                });  
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",  
                new DialogInterface.OnClickListener() {  
  
                    public void onClick(DialogInterface dialog, int which) {  
                        // Cancel only logs. Neither call nor dateText is touched, so the field
                        // keeps its previous text.
                        System.out.println("BUTTON_NEGATIVE~~");  
                    }  
                });  
        return mDialog; 
    }
    
    // Returns true when the given date is not after today
    private boolean isNotAfterToday(int year, int monthOfYear, int dayOfMonth) {
    	// Today itself counts as true.
    	boolean notAfterToday = true;
    	final Calendar c = Calendar.getInstance();
		int c_year = c.get(Calendar.YEAR);
		int c_month = c.get(Calendar.MONTH);
		int c_day = c.get(Calendar.DAY_OF_MONTH);
		// Compares the year, then the zero-based month, then the day. Any earlier year skips every
		// inner check and stays true. The same year and month with a day one past today gives
		// false.
		if(year >= c_year) {
			if(year > c_year) {
				notAfterToday = false;
			} else {
				if(monthOfYear > c_month) {
					notAfterToday = false;
				} else {
					// Only the current month reaches the day comparison; an earlier month in the
					// same year keeps true.
					if(monthOfYear >= c_month) {
						if(dayOfMonth > c_day) {
							notAfterToday = false;
						}
					}
				}
			}
		}
		return notAfterToday;
	}
}
