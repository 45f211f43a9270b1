// Stand-in for the host platform: look-ups by SQL.
package com.torravio.common.helper;

import com.torravio.fin.helper.FinancialHelper;
import com.torravio.hb.persistence.loc.Taccountingdatebranch;

public class SqlHelper {

	private static final SqlHelper INSTANCE = new SqlHelper();

	public static SqlHelper getInstance() {
		return INSTANCE;
	}

	public Taccountingdatebranch getAccountingdate(Integer pCompany, Integer pBranch) throws Exception {
		return FinancialHelper.getInstance().getAccountingdate(pCompany, pBranch);
	}
}
