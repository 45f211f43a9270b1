// Stand-in for the host platform: subaccount id entity (TSUBCUENTAID).
package com.torravio.hb.persistence.acco;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSUBCUENTAID")
public class Tsubaccountid {

	@EmbeddedId
	private TsubaccountidKey pk;

	protected Tsubaccountid() {
	}

	public Tsubaccountid(TsubaccountidKey pk) {
		this.pk = pk;
	}
}
