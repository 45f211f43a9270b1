// Stand-in for the host platform: value conversion to String, Integer, BigDecimal and Date.
package com.torravio.common;

import java.math.BigDecimal;
import java.sql.Date;

public class BeanManager {

	public static Object convertObject(Object pValue, Class<?> pClass) {
		if (pValue == null || "".equals(pValue)) {
			return null;
		}
		if (pClass.isInstance(pValue)) {
			return pValue;
		}
		String text = pValue.toString().trim();
		if (pClass == String.class) {
			return text;
		}
		if (pClass == Integer.class) {
			return new BigDecimal(text).intValueExact();
		}
		if (pClass == BigDecimal.class) {
			return new BigDecimal(text);
		}
		if (pClass == Date.class) {
			return pValue instanceof java.util.Date ? new Date(((java.util.Date) pValue).getTime()) : Date.valueOf(text.substring(0, 10));
		}
		throw new IllegalArgumentException("No conversion to " + pClass.getName());
	}
}
