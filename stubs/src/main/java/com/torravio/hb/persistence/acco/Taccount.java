// Stand-in for the host platform: account entity (TCUENTA).
package com.torravio.hb.persistence.acco;

import java.sql.Date;
import java.sql.Timestamp;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTA")
public class Taccount {

	@EmbeddedId
	private TaccountKey pk;
	private Timestamp fdesde;
	private String cuentaanterior;
	private String cuentainterbancaria;
	private String cmoneda;
	private Integer csucursal;
	private Integer coficina;
	private String cusuario_oficialcuenta;
	private String csubsistema;
	private String cagrupacioncontable;
	private String cclasificacioncontable;
	private String cgrupoproducto;
	private String cproducto;
	private String ctipobanca;
	private String cestatuscuenta;
	private Integer cpersona_cliente;
	private String nombrecuenta;
	private Integer nivelseguridad;
	private String ctiposegmento;
	private Date fapertura;
	private Integer csucursal_apertura;
	private Integer coficina_apertura;
	private String cusuario_ingreso;

	protected Taccount() {
	}

	public Taccount(TaccountKey pk, Timestamp fdesde, String cuentaanterior, String cuentainterbancaria) {
		this.pk = pk;
		this.fdesde = fdesde;
		this.cuentaanterior = cuentaanterior;
		this.cuentainterbancaria = cuentainterbancaria;
	}

	public TaccountKey getPk() {
		return pk;
	}

	public String getCmoneda() {
		return cmoneda;
	}

	public String getCsubsistema() {
		return csubsistema;
	}

	public Integer getCsucursal() {
		return csucursal;
	}

	public Integer getCoficina() {
		return coficina;
	}

	public String getNombrecuenta() {
		return nombrecuenta;
	}

	public String getCagrupacioncontable() {
		return cagrupacioncontable;
	}

	public String getCclasificacioncontable() {
		return cclasificacioncontable;
	}

	public Date getFapertura() {
		return fapertura;
	}

	public void setCmoneda(String cmoneda) {
		this.cmoneda = cmoneda;
	}

	public void setCsucursal(Integer csucursal) {
		this.csucursal = csucursal;
	}

	public void setCoficina(Integer coficina) {
		this.coficina = coficina;
	}

	public void setCusuario_oficialcuenta(String cusuario_oficialcuenta) {
		this.cusuario_oficialcuenta = cusuario_oficialcuenta;
	}

	public void setCsubsistema(String csubsistema) {
		this.csubsistema = csubsistema;
	}

	public void setCagrupacioncontable(String cagrupacioncontable) {
		this.cagrupacioncontable = cagrupacioncontable;
	}

	public void setCclasificacioncontable(String cclasificacioncontable) {
		this.cclasificacioncontable = cclasificacioncontable;
	}

	public void setCgrupoproducto(String cgrupoproducto) {
		this.cgrupoproducto = cgrupoproducto;
	}

	public void setCproducto(String cproducto) {
		this.cproducto = cproducto;
	}

	public void setCtipobanca(String ctipobanca) {
		this.ctipobanca = ctipobanca;
	}

	public void setCestatuscuenta(String cestatuscuenta) {
		this.cestatuscuenta = cestatuscuenta;
	}

	public void setCpersona_cliente(Integer cpersona_cliente) {
		this.cpersona_cliente = cpersona_cliente;
	}

	public void setNombrecuenta(String nombrecuenta) {
		this.nombrecuenta = nombrecuenta;
	}

	public void setNivelseguridad(Integer nivelseguridad) {
		this.nivelseguridad = nivelseguridad;
	}

	public void setCtiposegmento(String ctiposegmento) {
		this.ctiposegmento = ctiposegmento;
	}

	public void setCuentaanterior(String cuentaanterior) {
		this.cuentaanterior = cuentaanterior;
	}

	public void setFapertura(Date fapertura) {
		this.fapertura = fapertura;
	}

	public void setCsucursal_apertura(Integer csucursal_apertura) {
		this.csucursal_apertura = csucursal_apertura;
	}

	public void setCoficina_apertura(Integer coficina_apertura) {
		this.coficina_apertura = coficina_apertura;
	}

	public void setCusuario_ingreso(String cusuario_ingreso) {
		this.cusuario_ingreso = cusuario_ingreso;
	}

	public void setCuentainterbancaria(String cuentainterbancaria) {
		this.cuentainterbancaria = cuentainterbancaria;
	}
}
