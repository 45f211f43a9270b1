// Stand-in for the host platform: transactions of the day entity (TTRANSACCIONESDIA).
package com.torravio.hb.persistence.uci;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TTRANSACCIONESDIA")
public class TTransactionsByDay {

	@Id
	private String pk;

	protected TTransactionsByDay() {
	}
}
