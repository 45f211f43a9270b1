// Stand-in for the host platform: key of the account quotas entity (TCUENTACUOTAS).
package com.torravio.hb.persistence.acco.loan;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

@Embeddable
public class TquotasaccountKey extends AbstractKey {

	private String ccuenta;
	private Timestamp fhasta;
	private Integer cpersona_compania;
	private Integer subcuenta;
	private Integer ssubcuenta;

	public TquotasaccountKey() {
	}

	public TquotasaccountKey(String ccuenta, Timestamp fhasta, Integer cpersona_compania, Integer subcuenta, Integer ssubcuenta) {
		this.ccuenta = ccuenta;
		this.fhasta = fhasta;
		this.cpersona_compania = cpersona_compania;
		this.subcuenta = subcuenta;
		this.ssubcuenta = ssubcuenta;
	}

	public Integer getSubcuenta() {
		return subcuenta;
	}

	public Integer getSsubcuenta() {
		return ssubcuenta;
	}
}
