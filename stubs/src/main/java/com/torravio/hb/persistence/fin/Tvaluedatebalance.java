// Stand-in for the host platform: value-date balance entity (TSALDOSFECHAVALOR).
package com.torravio.hb.persistence.fin;

import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSALDOSFECHAVALOR")
public class Tvaluedatebalance {

	@EmbeddedId
	private TvaluedatebalanceKey pk;
	private String cmoneda;
	private Date fvalordesde;
	private Date fvencimiento;
	@Column(precision = 19, scale = 6)
	private BigDecimal provisiondia;
	@Column(precision = 19, scale = 6)
	private BigDecimal tasaaplicada;
	@Column(precision = 19, scale = 6)
	private BigDecimal tasadia;
	@Column(precision = 19, scale = 6)
	private BigDecimal montoparaprovision;
	@Column(precision = 19, scale = 6)
	private BigDecimal saldomonedacuenta;
	private String principal;

	protected Tvaluedatebalance() {
	}

	public Tvaluedatebalance(TvaluedatebalanceKey pk, String cmoneda) {
		this.pk = pk;
		this.cmoneda = cmoneda;
	}

	public void setFvalordesde(Date fvalordesde) {
		this.fvalordesde = fvalordesde;
	}

	public void setFvencimiento(Date fvencimiento) {
		this.fvencimiento = fvencimiento;
	}

	public void setProvisiondia(BigDecimal provisiondia) {
		this.provisiondia = provisiondia;
	}

	public void setTasaaplicada(BigDecimal tasaaplicada) {
		this.tasaaplicada = tasaaplicada;
	}

	public void setTasadia(BigDecimal tasadia) {
		this.tasadia = tasadia;
	}

	public void setMontoparaprovision(BigDecimal montoparaprovision) {
		this.montoparaprovision = montoparaprovision;
	}

	public void setSaldomonedacuenta(BigDecimal saldomonedacuenta) {
		this.saldomonedacuenta = saldomonedacuenta;
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
	}
}
