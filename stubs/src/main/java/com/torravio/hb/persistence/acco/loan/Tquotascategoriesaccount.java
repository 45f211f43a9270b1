// Stand-in for the host platform: account quota categories entity (TCUENTACUOTASCATEGORIAS).
package com.torravio.hb.persistence.acco.loan;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TCUENTACUOTASCATEGORIAS")
public class Tquotascategoriesaccount {

	@EmbeddedId
	private TquotascategoriesaccountKey pk;
	@Column(precision = 19, scale = 6)
	private BigDecimal valorcategoria;

	protected Tquotascategoriesaccount() {
	}

	public Tquotascategoriesaccount(TquotascategoriesaccountKey pk, BigDecimal valorcategoria) {
		this.pk = pk;
		this.valorcategoria = valorcategoria;
	}

	public TquotascategoriesaccountKey getPk() {
		return pk;
	}

	public BigDecimal getValorcategoria() {
		return valorcategoria;
	}

	public void setValorcategoria(BigDecimal valorcategoria) {
		this.valorcategoria = valorcategoria;
	}
}
