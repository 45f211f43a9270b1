// Stand-in for the host platform: key of the balance entity (TSALDOS).
package com.torravio.hb.persistence.fin;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

@Embeddable
public class TbalanceKey extends AbstractKey {

	private String particion;
	private String ccuenta;
	private Integer cpersona_compania;
	private Integer subcuenta;
	private Integer ssubcuenta;
	private String categoria;
	private String cgrupobalance;
	private Integer csucursal;
	private Integer coficina;
	private String cmoneda_cuenta;
	private Timestamp fhasta;

	protected TbalanceKey() {
	}

	public String getCcuenta() {
		return ccuenta;
	}

	public Integer getCpersona_compania() {
		return cpersona_compania;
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

	public Integer getCsucursal() {
		return csucursal;
	}

	public Integer getCoficina() {
		return coficina;
	}

	public String getCmoneda_cuenta() {
		return cmoneda_cuenta;
	}
}
