// Stand-in for the host platform: base of the composite entity keys.
package com.torravio.hb.persistence;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractKey implements Serializable {

	private Object[] values() {
		List<Object> values = new ArrayList<>();
		for (Field field : getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			try {
				field.setAccessible(true);
				values.add(field.get(this));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return values.toArray();
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null || other.getClass() != getClass()) {
			return false;
		}
		return Arrays.equals(values(), ((AbstractKey) other).values());
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(values());
	}
}
