// Stand-in for the host platform: key of the currency exchange rate entity (TMONEDATIPOSCAMBIO).
package com.torravio.hb.persistence.gene;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;

import javax.persistence.Embeddable;

@Embeddable
public class TexchangecurrencyKey extends AbstractKey {

	private String cmoneda;
	private String ctipocotizacion;
	private Integer cpersona_compania;
	private Integer secuencia;
	private Timestamp fhasta;

	protected TexchangecurrencyKey() {
	}

	public TexchangecurrencyKey(String cmoneda, String ctipocotizacion, Integer cpersona_compania, Integer secuencia, Timestamp fhasta) {
		this.cmoneda = cmoneda;
		this.ctipocotizacion = ctipocotizacion;
		this.cpersona_compania = cpersona_compania;
		this.secuencia = secuencia;
		this.fhasta = fhasta;
	}
}
