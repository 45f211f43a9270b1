// Stand-in for the host platform: date formats of the platform.
package com.torravio.common.helper;

import com.torravio.common.ApplicationDates;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class FormatDates {

	public static Date getDefaultExpiryDate() {
		return ApplicationDates.getDefaultExpiryDate();
	}

	public static Timestamp getDefaultExpiryTimestamp() {
		return ApplicationDates.getDefaultExpiryTimestamp();
	}

	/**
	 * The balance partition of a date: its year and month, e.g. 2999-12-31 gives 299912.
	 */
	public static String formatFPartition(Date pDate) {
		return new SimpleDateFormat("yyyyMM").format(pDate);
	}
}
