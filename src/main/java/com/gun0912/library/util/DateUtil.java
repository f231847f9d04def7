/*
 * Binds the dateToAgo attribute: shows a Date as abbreviated time relative to now, e.g. three
 * minutes earlier reads like "3 min. ago".
 */
package com.gun0912.library.util;

import android.databinding.BindingAdapter;
import android.text.format.DateUtils;
import android.widget.TextView;

import java.util.Date;

public class DateUtil {
	@BindingAdapter("bind:dateToAgo")
	public static void convertDateToAgoText(TextView textView, Date date) {


		CharSequence dateString = DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), 0L, DateUtils.FORMAT_ABBREV_RELATIVE);

		textView.setText(dateString);
	}
}
