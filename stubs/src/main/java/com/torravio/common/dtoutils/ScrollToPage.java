// Stand-in for the host platform: fills a table with one page of query results.
package com.torravio.common.dtoutils;

import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;

import org.hibernate.ScrollableResults;

public class ScrollToPage {

	/**
	 * The query reads one row beyond the requested records; that row is not added.
	 */
	public ScrollToPage(ScrollableResults pResults, Table pTable, String[] pColumns) {
		pTable.clearRecords();
		int number = 0;
		while (pResults.next()) {
			if (number == pTable.getRequestedRecords().intValue()) {
				break;
			}
			Record record = new Record(number++);
			for (int i = 0; i < pColumns.length; i++) {
				record.findFieldByNameCreate(pColumns[i]).setValue(pResults.get(i));
			}
			pTable.addRecord(record);
		}
		pResults.close();
	}
}
