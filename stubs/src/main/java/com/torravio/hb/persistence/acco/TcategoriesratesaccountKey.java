// Stand-in for the host platform: key of the account category rates entity (TCUENTACATEGORIASTASAS).
package com.torravio.hb.persistence.acco;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

@Embeddable
public class TcategoriesratesaccountKey extends AbstractKey {

	private String ccuenta;
	private String categoria_capital;
	private String cgrupobalance_capital;
	private String categoria;
	private String cgrupobalance;
	private Timestamp fhasta;
	private Integer cpersona_compania;
	private String ctasareferencial;
	private String cmoneda;

	protected TcategoriesratesaccountKey() {
	}

	public TcategoriesratesaccountKey(String ccuenta, String categoria_capital, String cgrupobalance_capital, String categoria, String cgrupobalance, Timestamp fhasta, Integer cpersona_compania, String ctasareferencial, String cmoneda) {
		this.ccuenta = ccuenta;
		this.categoria_capital = categoria_capital;
		this.cgrupobalance_capital = cgrupobalance_capital;
		this.categoria = categoria;
		this.cgrupobalance = cgrupobalance;
		this.fhasta = fhasta;
		this.cpersona_compania = cpersona_compania;
		this.ctasareferencial = ctasareferencial;
		this.cmoneda = cmoneda;
	}

	public String getCategoria() {
		return categoria;
	}
}
