// Stand-in for the host platform: the platform's logger, writing to standard error.
package com.torravio.common.logger;

public class TorravioLogger {

	private static final TorravioLogger LOGGER = new TorravioLogger();

	public static TorravioLogger getLogger() {
		return LOGGER;
	}

	public void error(Object pMessage) {
		System.err.println(pMessage);
	}
}
