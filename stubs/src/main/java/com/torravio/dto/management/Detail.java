// Stand-in for the host platform: a request with its header, fields, tables and values.
package com.torravio.dto.management;

import com.torravio.dto.GeneralRequest;
import com.torravio.dto.batch.BatchRequest;
import com.torravio.dto.financial.FinancialRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Detail extends GeneralRequest {

	private final FieldList fields = new FieldList();
	private final List<Table> tables = new ArrayList<Table>();
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private BatchRequest batchrequest;

	public List<Field> getFields() {
		return fields.getFields();
	}

	public Field findFieldByName(String pName) {
		return fields.findFieldByName(pName);
	}

	public Field findFieldByNameCreate(String pName) {
		return fields.findFieldByNameCreate(pName);
	}

	public List<Table> getTables() {
		return tables;
	}

	public Table findTableByName(String pName) {
		for (Table table : tables) {
			if (table.getName().equals(pName)) {
				return table;
			}
		}
		return null;
	}

	public void addTable(Table pTable) {
		tables.add(pTable);
	}

	public Object get(String pKey) {
		return values.get(pKey);
	}

	public void put(String pKey, Object pValue) {
		values.put(pKey, pValue);
	}

	public Map<String, Object> getValues() {
		return values;
	}

	/**
	 * The same BatchRequest on every call, so an account put on it stays for the commands that
	 * follow.
	 */
	public BatchRequest getBatchrequest() {
		if (batchrequest == null) {
			batchrequest = new BatchRequest(getCompany(), getAccountingdate(), getNextaccountingdate(), getSubsystem(),
					getTransaction(), getVersion());
		}
		return batchrequest;
	}

	public FinancialRequest toFinancialRequest() {
		return new FinancialRequest(getCompany(), getSubsystem(), getTransaction(), getVersion(), getAccountingdate(),
				getAccountingdate());
	}
}
