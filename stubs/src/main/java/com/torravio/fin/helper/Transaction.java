// Stand-in for the host platform: the item definitions of a transaction.
package com.torravio.fin.helper;

import com.torravio.balance.helper.provision.ProvisionItem;
import com.torravio.common.Helper;
import com.torravio.hb.persistence.trans.Titemdefinition;

import java.util.ArrayList;
import java.util.List;

public class Transaction {

	private static final String HQL_ITEMS = "from Titemdefinition t where t.pk.csubsistema = :subsystem "
			+ "and t.pk.ctransaccion = :transaction and t.pk.versiontransaccion = :version order by t.pk.rubro";

	private final List<Titemdefinition> items;

	public Transaction(String pSubsystem, String pTransaction, String pVersion) {
		this.items = Helper.getSession().createQuery(HQL_ITEMS, Titemdefinition.class)
				.setParameter("subsystem", pSubsystem).setParameter("transaction", pTransaction)
				.setParameter("version", pVersion).list();
	}

	public List<Titemdefinition> getTitemsdefinition() {
		return items;
	}

	public Titemdefinition getTitemdefinition(String pCategory, String pGroup, String pStatus) {
		for (Titemdefinition item : items) {
			if (pCategory.equals(item.getCategoria()) && pGroup.equals(item.getCgrupobalance())
					&& pStatus.equals(item.getCestatuscuenta())) {
				return item;
			}
		}
		return null;
	}

	public Titemdefinition getTitemdefinitionwithoutstatus(String pCategory, String pGroup) {
		for (Titemdefinition item : items) {
			if (pCategory.equals(item.getCategoria()) && pGroup.equals(item.getCgrupobalance())) {
				return item;
			}
		}
		return null;
	}

	/**
	 * The items marked as provision items (provision = "1") for the account status.
	 */
	public List<ProvisionItem> getProvisionItemsdefinition(String pStatus) {
		List<ProvisionItem> provisionitems = new ArrayList<ProvisionItem>();
		for (Titemdefinition item : items) {
			if ("1".equals(item.getProvision()) && pStatus.equals(item.getCestatuscuenta())) {
				provisionitems.add(new ProvisionItem(item));
			}
		}
		return provisionitems;
	}
}
