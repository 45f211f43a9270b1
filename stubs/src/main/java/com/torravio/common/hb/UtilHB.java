// Stand-in for the host platform: HQL with named parameters on the current session.
package com.torravio.common.hb;

import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;

import java.sql.Timestamp;
import java.util.List;

import org.hibernate.query.Query;

public class UtilHB {

	private Query<?> query;

	public UtilHB() {
	}

	public UtilHB(String pSentence) {
		setSentence(pSentence);
	}

	public void setSentence(String pSentence) {
		this.query = Helper.getSession().createQuery(pSentence);
	}

	public void setString(String pName, String pValue) {
		query.setParameter(pName, pValue);
	}

	public void setInteger(String pName, Integer pValue) {
		query.setParameter(pName, pValue);
	}

	public void setTimestamp(String pName, Timestamp pValue) {
		query.setParameter(pName, pValue);
	}

	public void setReadonly(boolean pReadonly) {
		query.setReadOnly(pReadonly);
	}

	public Object getObject() {
		return query.uniqueResult();
	}

	public List getList() throws TorravioException {
		List<?> list = query.list();
		if (list.isEmpty()) {
			throw new TorravioException("HB004", "NO EXISTEN REGISTROS", new Object[] {});
		}
		return list;
	}
}
