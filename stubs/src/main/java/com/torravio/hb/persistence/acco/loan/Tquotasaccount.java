// Stand-in for the host platform: account quotas entity (TCUENTACUOTAS).
package com.torravio.hb.persistence.acco.loan;

import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTACUOTAS")
public class Tquotasaccount {

	@EmbeddedId
	private TquotasaccountKey pk;
	@Column(precision = 19, scale = 6)
	private BigDecimal capital;
	@Column(precision = 19, scale = 6)
	private BigDecimal interes;
	private Date fvencimiento;
	private Date fpago;

	protected Tquotasaccount() {
	}

	public Tquotasaccount(TquotasaccountKey pk, BigDecimal capital, BigDecimal interes, Date fvencimiento) {
		this.pk = pk;
		this.capital = capital;
		this.interes = interes;
		this.fvencimiento = fvencimiento;
	}

	public TquotasaccountKey getPk() {
		return pk;
	}

	public BigDecimal getInteres() {
		return interes;
	}

	public Date getFpago() {
		return fpago;
	}

	public void setInteres(BigDecimal interes) {
		this.interes = interes;
	}

	public void setFpago(Date fpago) {
		this.fpago = fpago;
	}
}
