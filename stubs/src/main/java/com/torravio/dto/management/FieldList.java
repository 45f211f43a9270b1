// Stand-in for the host platform: the fields of a request or of a record, by name.
package com.torravio.dto.management;

import java.util.ArrayList;
import java.util.List;

public class FieldList {

	private final List<Field> fields = new ArrayList<Field>();

	public List<Field> getFields() {
		return fields;
	}

	public Field findFieldByName(String pName) {
		for (Field field : fields) {
			if (field.getName().equals(pName)) {
				return field;
			}
		}
		return null;
	}

	public Field findFieldByNameCreate(String pName) {
		Field field = findFieldByName(pName);
		if (field == null) {
			field = new Field(pName, null);
			fields.add(field);
		}
		return field;
	}
}
