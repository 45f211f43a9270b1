// Stand-in for the host platform: settings read from <name>.properties on the class path.
package com.torravio.common.properties;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesHandler {

	private final Properties properties = new Properties();

	public static PropertiesHandler getConfig(String pName) throws Exception {
		PropertiesHandler handler = new PropertiesHandler();
		try (InputStream in = PropertiesHandler.class.getResourceAsStream("/" + pName + ".properties")) {
			handler.properties.load(in);
		}
		return handler;
	}

	public String getString(String pKey) {
		return properties.getProperty(pKey);
	}

	public boolean getBoolean(String pKey) {
		return Boolean.parseBoolean(getString(pKey));
	}
}
