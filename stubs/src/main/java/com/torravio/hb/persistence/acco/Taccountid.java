// Stand-in for the host platform: account id entity (TCUENTAID).
package com.torravio.hb.persistence.acco;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTAID")
public class Taccountid {

	@EmbeddedId
	private TaccountidKey pk;
	private String ctipocuenta;

	protected Taccountid() {
	}

	public Taccountid(TaccountidKey pk, String ctipocuenta) {
		this.pk = pk;
		this.ctipocuenta = ctipocuenta;
	}
}
