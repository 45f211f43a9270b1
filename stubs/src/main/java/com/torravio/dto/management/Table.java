// Stand-in for the host platform: a table of a request (records, criteria, paging).
package com.torravio.dto.management;

import java.util.ArrayList;
import java.util.List;

public class Table {

	private final String name;
	private final List<Record> records = new ArrayList<Record>();
	private final List<Criterion> criteria = new ArrayList<Criterion>();
	private Integer pageNumber = 1;
	private Integer requestedRecords = 10;
	private boolean financial;
	private boolean special;

	public Table(String pName) {
		this.name = pName;
	}

	public String getName() {
		return name;
	}

	public List<Record> getRecords() {
		return records;
	}

	public Record findRecordByNumber(int pNumber) {
		for (Record record : records) {
			if (record.getNumber() == pNumber) {
				return record;
			}
		}
		return null;
	}

	public void addRecord(Record pRecord) {
		records.add(pRecord);
	}

	public void clearRecords() {
		records.clear();
	}

	public List<Criterion> getCriteria() {
		return criteria;
	}

	public Criterion findCriterionByName(String pName) {
		for (Criterion criterion : criteria) {
			if (criterion.getName().equals(pName)) {
				return criterion;
			}
		}
		return null;
	}

	public Integer getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(Integer pPageNumber) {
		this.pageNumber = pPageNumber;
	}

	public Integer getRequestedRecords() {
		return requestedRecords;
	}

	public void setRequestedRecords(Integer pRequestedRecords) {
		this.requestedRecords = pRequestedRecords;
	}

	public boolean isFinancial() {
		return financial;
	}

	public void setFinancial(boolean pFinancial) {
		this.financial = pFinancial;
	}

	public void setSpecial(boolean pSpecial) {
		this.special = pSpecial;
	}
}
