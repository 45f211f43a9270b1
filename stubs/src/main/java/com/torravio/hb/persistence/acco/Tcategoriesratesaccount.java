// Stand-in for the host platform: account category rates entity (TCUENTACATEGORIASTASAS).
package com.torravio.hb.persistence.acco;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTACATEGORIASTASAS")
public class Tcategoriesratesaccount {

	@EmbeddedId
	private TcategoriesratesaccountKey pk;
	private Timestamp fdesde;
	@Column(precision = 19, scale = 6)
	private BigDecimal tasabase;
	private String relacionmatematica;
	@Column(precision = 19, scale = 6)
	private BigDecimal margen;
	@Column(precision = 19, scale = 6)
	private BigDecimal tasa;

	protected Tcategoriesratesaccount() {
	}

	public Tcategoriesratesaccount(TcategoriesratesaccountKey pk, Timestamp fdesde, BigDecimal tasabase, String relacionmatematica, BigDecimal margen, BigDecimal tasa) {
		this.pk = pk;
		this.fdesde = fdesde;
		this.tasabase = tasabase;
		this.relacionmatematica = relacionmatematica;
		this.margen = margen;
		this.tasa = tasa;
	}

	public TcategoriesratesaccountKey getPk() {
		return pk;
	}

	public BigDecimal getTasa() {
		return tasa;
	}

	public void setTasa(BigDecimal tasa) {
		this.tasa = tasa;
	}
}
