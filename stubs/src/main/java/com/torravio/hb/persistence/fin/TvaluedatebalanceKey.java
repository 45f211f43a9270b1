// Stand-in for the host platform: key of the value-date balance entity (TSALDOSFECHAVALOR).
package com.torravio.hb.persistence.fin;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Date;

import javax.persistence.Embeddable;

@Embeddable
public class TvaluedatebalanceKey extends AbstractKey {

	private String categoria;
	private String ccuenta;
	private String cgrupobalance;
	private Integer cpersona_companiacuenta;
	private Integer subcuenta;
	private Integer ssubcuenta;
	private Date fvalorhasta;

	public TvaluedatebalanceKey() {
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	public void setCcuenta(String ccuenta) {
		this.ccuenta = ccuenta;
	}

	public void setCgrupobalance(String cgrupobalance) {
		this.cgrupobalance = cgrupobalance;
	}

	public void setCpersona_companiacuenta(Integer cpersona_companiacuenta) {
		this.cpersona_companiacuenta = cpersona_companiacuenta;
	}

	public void setSubcuenta(Integer subcuenta) {
		this.subcuenta = subcuenta;
	}

	public void setSsubcuenta(Integer ssubcuenta) {
		this.ssubcuenta = ssubcuenta;
	}

	public void setFvalorhasta(Date fvalorhasta) {
		this.fvalorhasta = fvalorhasta;
	}
}
