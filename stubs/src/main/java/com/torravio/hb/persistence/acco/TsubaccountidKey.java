// Stand-in for the host platform: key of the subaccount id entity (TSUBCUENTAID).
package com.torravio.hb.persistence.acco;

import com.torravio.hb.persistence.AbstractKey;

import javax.persistence.Embeddable;

@Embeddable
public class TsubaccountidKey extends AbstractKey {

	private String ccuenta;
	private Integer cpersona_compania;
	private Integer subcuenta;

	protected TsubaccountidKey() {
	}

	public TsubaccountidKey(String ccuenta, Integer cpersona_compania, Integer subcuenta) {
		this.ccuenta = ccuenta;
		this.cpersona_compania = cpersona_compania;
		this.subcuenta = subcuenta;
	}
}
