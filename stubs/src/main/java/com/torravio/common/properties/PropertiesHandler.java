// Stand-in for the host platform: settings read from <name>.properties on the class path.
package com.torravio.common.properties;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesHandler {

	private final Properties properties = new Properties();

	private String name;

	public static PropertiesHandler getConfig(String pName) throws Exception {
		PropertiesHandler handler = new PropertiesHandler();
		handler.name = pName;
		try (InputStream in = PropertiesHandler.class.getResourceAsStream("/" + pName + ".properties")) {
			handler.properties.load(in);
		}
		return handler;
	}

	/**
	 * A system property <name>.<key> overrides the file.
	 */
	public String getString(String pKey) {
		return System.getProperty(name + "." + pKey, properties.getProperty(pKey));
	}

	public boolean getBoolean(String pKey) {
		return Boolean.parseBoolean(getString(pKey));
	}
}
