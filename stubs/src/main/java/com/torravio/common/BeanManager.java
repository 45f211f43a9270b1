// Stand-in for the host platform: value conversion between String, Integer, BigDecimal and dates.
package com.torravio.common;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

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
		if (pClass == Timestamp.class) {
			return pValue instanceof java.util.Date ? new Timestamp(((java.util.Date) pValue).getTime())
					: text.length() == 10 ? Timestamp.valueOf(text + " 00:00:00") : Timestamp.valueOf(text);
		}
		throw new IllegalArgumentException("No conversion to " + pClass.getName());
	}
}
