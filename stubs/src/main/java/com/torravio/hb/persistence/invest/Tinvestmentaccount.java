// Stand-in for the host platform: investment account entity (TCUENTAINVERSIONES).
package com.torravio.hb.persistence.invest;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTAINVERSIONES")
public class Tinvestmentaccount {

	@EmbeddedId
	private TinvestmentaccountKey pk;
	private Timestamp fdesde;
	private String ctipotitulovalor;
	private Integer cpersona_emisor;
	private String isindocument;
	@Column(precision = 19, scale = 6)
	private BigDecimal valornominal;
	@Column(precision = 19, scale = 6)
	private BigDecimal valorprima;
	@Column(precision = 19, scale = 6)
	private BigDecimal valordescuento;
	@Column(precision = 19, scale = 6)
	private BigDecimal interesacumulado;
	private Integer plazo;
	private String cbasecalculo;
	private String ctipocuota;
	private Integer cfrecuencia_cupones;
	private Integer numerocupones;
	private Date finiciopagos;
	private Date fvencimiento;
	private Date fvaluacion;
	@Column(precision = 19, scale = 6)
	private BigDecimal porcentajepreciovaluacion;
	private String ccuenta_pago;

	protected Tinvestmentaccount() {
	}

	public TinvestmentaccountKey getPk() {
		return pk;
	}

	public Timestamp getFdesde() {
		return fdesde;
	}

	public BigDecimal getValornominal() {
		return valornominal;
	}

	public BigDecimal getValorprima() {
		return valorprima;
	}

	public BigDecimal getValordescuento() {
		return valordescuento;
	}

	public BigDecimal getInteresacumulado() {
		return interesacumulado;
	}

	public Integer getPlazo() {
		return plazo;
	}

	public String getCbasecalculo() {
		return cbasecalculo;
	}

	public String getCtipocuota() {
		return ctipocuota;
	}

	public Integer getCfrecuencia_cupones() {
		return cfrecuencia_cupones;
	}

	public Integer getNumerocupones() {
		return numerocupones;
	}

	public Date getFiniciopagos() {
		return finiciopagos;
	}

	public Date getFvencimiento() {
		return fvencimiento;
	}

	public Date getFvaluacion() {
		return fvaluacion;
	}

	public BigDecimal getPorcentajepreciovaluacion() {
		return porcentajepreciovaluacion;
	}

	public String getCcuenta_pago() {
		return ccuenta_pago;
	}

	public void setValornominal(BigDecimal valornominal) {
		this.valornominal = valornominal;
	}

	public void setValordescuento(BigDecimal valordescuento) {
		this.valordescuento = valordescuento;
	}

	public void setInteresacumulado(BigDecimal interesacumulado) {
		this.interesacumulado = interesacumulado;
	}

	public void setPorcentajepreciovaluacion(BigDecimal porcentajepreciovaluacion) {
		this.porcentajepreciovaluacion = porcentajepreciovaluacion;
	}
}
