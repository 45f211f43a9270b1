// Stand-in for the host platform: key of the account quota categories entity (TCUENTACUOTASCATEGORIAS).
package com.torravio.hb.persistence.acco.loan;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

@Embeddable
public class TquotascategoriesaccountKey extends AbstractKey {

	private String ccuenta;
	private Timestamp fhasta;
	private Integer cpersona_compania;
	private Integer subcuenta;
	private Integer ssubcuenta;
	private String categoria;
	private String cgrupobalance;

	protected TquotascategoriesaccountKey() {
	}

	public TquotascategoriesaccountKey(String ccuenta, Timestamp fhasta, Integer cpersona_compania, Integer subcuenta, Integer ssubcuenta, String categoria, String cgrupobalance) {
		this.ccuenta = ccuenta;
		this.fhasta = fhasta;
		this.cpersona_compania = cpersona_compania;
		this.subcuenta = subcuenta;
		this.ssubcuenta = ssubcuenta;
		this.categoria = categoria;
		this.cgrupobalance = cgrupobalance;
	}

	public Integer getSubcuenta() {
		return subcuenta;
	}

	public Integer getSsubcuenta() {
		return ssubcuenta;
	}

	public String getCategoria() {
		return categoria;
	}

	public String getCgrupobalance() {
		return cgrupobalance;
	}
}
