// Stand-in for the host platform: currency exchange rate entity (TMONEDATIPOSCAMBIO).
package com.torravio.hb.persistence.gene;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TMONEDATIPOSCAMBIO")
public class Texchangecurrency {

	@EmbeddedId
	private TexchangecurrencyKey pk;
	@Column(precision = 19, scale = 6)
	private BigDecimal cotizacionaplicar;

	protected Texchangecurrency() {
	}

	public BigDecimal getCotizacionaplicar() {
		return cotizacionaplicar;
	}
}
