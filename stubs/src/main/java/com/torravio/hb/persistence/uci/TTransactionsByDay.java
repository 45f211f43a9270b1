// Stand-in for the host platform: transactions of the day entity (TTRANSACCIONESDIA).
package com.torravio.hb.persistence.uci;

import java.sql.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TTRANSACCIONESDIA")
public class TTransactionsByDay {

	@Id
	private String pk;
	private Date fcontable;

	protected TTransactionsByDay() {
	}
}
