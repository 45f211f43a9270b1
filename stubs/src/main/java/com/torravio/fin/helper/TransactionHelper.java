// Stand-in for the host platform: the transaction data of the running transaction.
package com.torravio.fin.helper;

public class TransactionHelper {

	private static final ThreadLocal<TransactionData> DATA = new ThreadLocal<TransactionData>();

	public static TransactionData getTransactionData() {
		return DATA.get();
	}

	public static void setTransactionData(TransactionData pData) {
		DATA.set(pData);
	}
}
