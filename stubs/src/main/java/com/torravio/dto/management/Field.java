// Stand-in for the host platform: a named value of a request.
package com.torravio.dto.management;

import com.torravio.common.BeanManager;

import java.math.BigDecimal;

public class Field {

	private final String name;
	private Object value;

	public Field(String pName, Object pValue) {
		this.name = pName;
		this.value = pValue;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object pValue) {
		this.value = pValue;
	}

	public String getStringValue() {
		return (String) BeanManager.convertObject(value, String.class);
	}

	public Integer getIntegerValue() {
		return (Integer) BeanManager.convertObject(value, Integer.class);
	}

	public BigDecimal getBigDecimalValue() {
		return (BigDecimal) BeanManager.convertObject(value, BigDecimal.class);
	}
}
