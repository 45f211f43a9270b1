// Stand-in for the host platform: a query criterion of a table.
package com.torravio.dto.management;

public class Criterion {

	private final String name;
	private final Object value;

	public Criterion(String pName, Object pValue) {
		this.name = pName;
		this.value = pValue;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
