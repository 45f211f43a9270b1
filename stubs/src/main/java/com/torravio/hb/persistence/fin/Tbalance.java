// Stand-in for the host platform: balance entity (TSALDOS).
package com.torravio.hb.persistence.fin;

import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TSALDOS")
public class Tbalance {

	@EmbeddedId
	private TbalanceKey pk;
	private Date fdesde;
	private String csubsistema;
	private String cestatuscuenta;
	private String cclasificacioncontable;
	private String cestadooperacion;
	private String ctiposaldocategoria;
	private String codigoplazo;
	private String principal;
	@Column(precision = 19, scale = 6)
	private BigDecimal saldomonedacuenta;
	@Column(precision = 19, scale = 6)
	private BigDecimal provisiondia;
	@Column(precision = 19, scale = 6)
	private BigDecimal ajusteinteres;
	@Column(precision = 19, scale = 6)
	private BigDecimal capitalreducido;
	private Date finicio;
	private Date fvencimiento;

	protected Tbalance() {
	}

	public TbalanceKey getPk() {
		return pk;
	}

	public Date getFdesde() {
		return fdesde;
	}

	public String getCsubsistema() {
		return csubsistema;
	}

	public String getCestatuscuenta() {
		return cestatuscuenta;
	}

	public String getCclasificacioncontable() {
		return cclasificacioncontable;
	}

	public String getCestadooperacion() {
		return cestadooperacion;
	}

	public String getCtiposaldocategoria() {
		return ctiposaldocategoria;
	}

	public String getCodigoplazo() {
		return codigoplazo;
	}

	public String getPrincipal() {
		return principal;
	}

	public BigDecimal getSaldomonedacuenta() {
		return saldomonedacuenta;
	}

	public BigDecimal getProvisiondia() {
		return provisiondia;
	}

	public BigDecimal getAjusteinteres() {
		return ajusteinteres;
	}

	public BigDecimal getCapitalreducido() {
		return capitalreducido;
	}

	public Date getFinicio() {
		return finicio;
	}

	public Date getFvencimiento() {
		return fvencimiento;
	}

	public void setProvisiondia(BigDecimal provisiondia) {
		this.provisiondia = provisiondia;
	}

	public void setAjusteinteres(BigDecimal ajusteinteres) {
		this.ajusteinteres = ajusteinteres;
	}
}
