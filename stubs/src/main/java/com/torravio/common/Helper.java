// Stand-in for the host platform: the current thread's Hibernate session.
package com.torravio.common;

import java.io.Serializable;

import org.hibernate.SQLQuery;
import org.hibernate.Session;

public class Helper {

	private static final ThreadLocal<Session> SESSION = new ThreadLocal<Session>();

	public static void setSession(Session pSession) {
		SESSION.set(pSession);
	}

	public static Session getSession() {
		return SESSION.get();
	}

	public static void saveOrUpdate(Object pBean) {
		getSession().saveOrUpdate(pBean);
	}

	public static Object getBean(Class<?> pClass, Serializable pKey) {
		return getSession().get(pClass, pKey);
	}

	public static SQLQuery createSQLQuery(String pSql) {
		return getSession().createSQLQuery(pSql);
	}

	public static void flushTransaction() {
		getSession().flush();
	}
}
