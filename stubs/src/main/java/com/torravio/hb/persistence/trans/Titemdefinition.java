// Stand-in for the host platform: item definition entity (TDEFINICIONRUBROS).
package com.torravio.hb.persistence.trans;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TDEFINICIONRUBROS")
public class Titemdefinition {

	@EmbeddedId
	private TitemdefinitionKey pk;
	private String categoria;
	private String cgrupobalance;
	private String cestatuscuenta;
	private String provision;

	protected Titemdefinition() {
	}

	public TitemdefinitionKey getPk() {
		return pk;
	}

	public String getCategoria() {
		return categoria;
	}

	public String getCgrupobalance() {
		return cgrupobalance;
	}

	public String getCestatuscuenta() {
		return cestatuscuenta;
	}

	public String getProvision() {
		return provision;
	}
}
