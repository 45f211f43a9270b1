// Stand-in for the host platform: batch settings, read from batch.properties.
package com.torravio.batch.helper;

import com.torravio.common.properties.PropertiesHandler;

public class BatchParameters {

	private static final BatchParameters INSTANCE = new BatchParameters();

	public static BatchParameters getInstance() {
		return INSTANCE;
	}

	public String getStringValue(String pKey) throws Exception {
		return PropertiesHandler.getConfig("batch").getString(pKey);
	}
}
