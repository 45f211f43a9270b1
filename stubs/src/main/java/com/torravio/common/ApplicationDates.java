// Stand-in for the host platform: application dates (default expiry and database time).
package com.torravio.common;

import java.sql.Date;
import java.sql.Timestamp;

public class ApplicationDates {

	public static final Timestamp DEFAULT_EXPIRY_TIMESTAMP = Timestamp.valueOf("2999-12-31 00:00:00");

	private static final ApplicationDates INSTANCE = new ApplicationDates();

	public static ApplicationDates getInstance() {
		return INSTANCE;
	}

	public static Timestamp getDefaultExpiryTimestamp() {
		return DEFAULT_EXPIRY_TIMESTAMP;
	}

	public static Date getDefaultExpiryDate() {
		return Date.valueOf("2999-12-31");
	}

	public static Timestamp getDBTimestamp() {
		return (Timestamp) Helper.getSession().createSQLQuery("select localtimestamp").uniqueResult();
	}

	public Timestamp getDataBaseTimestamp() {
		return getDBTimestamp();
	}
}
