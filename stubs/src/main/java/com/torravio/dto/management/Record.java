// Stand-in for the host platform: one numbered record of a table.
package com.torravio.dto.management;

public class Record extends FieldList {

	private final int number;

	public Record(int pNumber) {
		this.number = pNumber;
	}

	public int getNumber() {
		return number;
	}
}
