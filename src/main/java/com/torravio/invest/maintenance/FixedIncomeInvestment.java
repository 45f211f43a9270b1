/*
 * Opens a fixed-income investment account. getAccountCode builds a number from the company, the
 * investment subsystem, product group, product, banking type, segment, branch and currency, and
 * appends a single-digit verifier. createAccount then writes the account-id row, the account row
 * and subaccount 0 for that number. executeNormal copies the number into record 0 of the
 * investment and rating tables. Both helpers read product group and product from record 0 of
 * TCUENTA into instance fields. The number is generated first because createAccount and both table
 * records need it.
 */
package com.torravio.invest.maintenance;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.financial.acco.NumberCheck;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.general.secuence.AccountCode;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.TaccountKey;
import com.torravio.hb.persistence.acco.Taccountid;
import com.torravio.hb.persistence.acco.TaccountidKey;
import com.torravio.hb.persistence.acco.Tsubaccountid;
import com.torravio.hb.persistence.acco.TsubaccountidKey;
import com.torravio.processor.maintenance.MaintenanceCommand;
import com.torravio.view.acco.AccountStatusTypes;

import java.sql.Date;

public class FixedIncomeInvestment extends MaintenanceCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * CPR is the account type stored on every Taccountid row this class creates.
	 */
	private static final String ACCOUNT_TYPE = "CPR";

	/**
	 * These are defaults only, and so is PRODUCT below. Both are overwritten from TCUENTA record 0
	 * whenever getAccountCode or createAccount runs.
	 */
	private String PRODUCT_GROUP = "01";

	private String PRODUCT = "001";

	/**
	 * This field is static, so the value createAccount assigns is shared by every instance. After
	 * the first call it holds the ACTIVE status instead of this initial value.
	 */
	private static String ACCOUNT_STATUS = "002";

	public static final String HQL_SCUENTA = "SELECT count(t.pk.ccuenta) FROM Tinvestmentaccount t";

	@Override
	public Detail executeNormal(Detail detail) throws Exception {

		/* Se genera el numero de Cuenta */
		String ccuenta = this.getAccountCode(detail);
		/* Se ingresa cuenta en la tabla tcuenta */
		this.createAccount(ccuenta, detail);

		/* Se asigna el número de Cuenta generado */
		Table table = detail.findTableByName("TCUENTAINVERSIONES");
		// Only record 0 receives the generated number; any other records in the table keep their
		// values.
		table.findRecordByNumber(0).findFieldByName("CCUENTA").setValue(ccuenta);
		/* Se agrega el numero de cuenta al a tabla de calificacion */
		table = detail.findTableByName("TCUENTAINVERSIONESCALIFICACION");
		table.findRecordByNumber(0).findFieldByName("CCUENTA").setValue(ccuenta);
		/* Se suspende la validacion de la cuenta */
		detail.findTableByName("TCUENTA").setSpecial(true);
		return detail;
	}

	private void createAccount(String ccuenta, Detail detail) throws Exception {
		// Determina los valores para la tabla de cuenta
		Integer cliente = detail.findFieldByName("CLIENTE").getIntegerValue();
		String nombrecliente = detail.findFieldByName("NOMBRECLIENTE").getStringValue();
		String tipobanca = detail.findFieldByName("TIPOBANCA").getStringValue();
		String tiposegmento = detail.findFieldByName("TIPOSEGMENTO").getStringValue();
		String moneda = detail.findFieldByName("MONEDA").getStringValue();
		String subsistema = detail.findFieldByName("SUBSISTEMA").getStringValue();
		String agrupcontable = detail.findFieldByName("AGRUPCONTABLE").getStringValue();
		String clasifcontable = detail.findFieldByName("CLASIFCONTABLE").getStringValue();
		String ejecutivo = detail.findFieldByName("EJECUTIVO").getStringValue();
		Table table = detail.findTableByName("TCUENTAINVERSIONES");
		Table tableAccount = detail.findTableByName("TCUENTA");
		String fvaluacion = table.findRecordByNumber(0).findFieldByName("FVALUACION").getStringValue();
		// Product group and product come from record 0 of TCUENTA, as for the account number.
		PRODUCT_GROUP = tableAccount.findRecordByNumber(0).findFieldByName("CGRUPOPRODUCTO").getStringValue();
		PRODUCT = tableAccount.findRecordByNumber(0).findFieldByName("CPRODUCTO").getStringValue();
		ACCOUNT_STATUS = AccountStatusTypes.ACTIVE.getStatus();
		// Actualiza el codigo de la Cuenta en la tabla taccountid
		TaccountidKey accountidKey = new TaccountidKey(ccuenta, detail.getCompany());
		// The account-id row links the new number and company to the account type CPR.
		Taccountid accountid = new Taccountid(accountidKey, ACCOUNT_TYPE);
		// Crea los datos para la cuenta principal
		TaccountKey taccountKey = new TaccountKey(ccuenta, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP,
				detail.getCompany());
		// The default expiry timestamp in the key marks this row as the account's current version.
		Taccount account = new Taccount(taccountKey, ApplicationDates.getDBTimestamp(), ccuenta, ccuenta);
		// Valores obtenidos de la interfaz
		account.setCmoneda(moneda);
		account.setCsucursal(detail.getOriginBranch());
		account.setCoficina(detail.getOriginOffice());
		account.setCusuario_oficialcuenta(ejecutivo);
		account.setCsubsistema(subsistema);
		account.setCagrupacioncontable(agrupcontable);
		account.setCclasificacioncontable(clasifcontable);
		account.setCgrupoproducto(PRODUCT_GROUP);
		account.setCproducto(PRODUCT);
		account.setCtipobanca(tipobanca);
		account.setCestatuscuenta(ACCOUNT_STATUS);
		account.setCpersona_cliente(cliente);
		account.setNombrecuenta(nombrecliente);
		account.setNivelseguridad(detail.getSecuritylevel());
		account.setCtiposegmento(tiposegmento);
		account.setCuentaanterior(ccuenta);
		// The opening date is the valuation date FVALUACION, converted from its string form to
		// java.sql.Date by BeanManager.
		account.setFapertura((Date) BeanManager.convertObject(fvaluacion, Date.class));
		// Valores por defecto
		account.setCsucursal_apertura(detail.getOriginBranch());
		account.setCoficina_apertura(detail.getOriginOffice());
		account.setCusuario_ingreso(detail.getUser());
		// Valor copiado del numero Cuenta
		account.setCuentainterbancaria(ccuenta);
		// Subcuenta 0 de la cuenta
		TsubaccountidKey subaccountidKey = new TsubaccountidKey(ccuenta, detail.getCompany(), 0);
		// Subaccount 0 is created alongside the account and keyed by the same number and company.
		Tsubaccountid subaccountid = new Tsubaccountid(subaccountidKey);
		// Ingresa los valores en la base de datos
		Helper.saveOrUpdate(accountid);
		Helper.saveOrUpdate(account);
		Helper.saveOrUpdate(subaccountid);
	}

	public String getAccountCode(Detail pDetail) throws Exception {
		// The banking type, segment and currency read here feed AccountCode. The same detail
		// values that createAccount stores on the account therefore also shape its number.
		String tipobanca = pDetail.findFieldByName("TIPOBANCA").getStringValue();
		String tiposegmento = pDetail.findFieldByName("TIPOSEGMENTO").getStringValue();
		String moneda = pDetail.findFieldByName("MONEDA").getStringValue();
		Table tableAccount = pDetail.findTableByName("TCUENTA");
		PRODUCT_GROUP = tableAccount.findRecordByNumber(0).findFieldByName("CGRUPOPRODUCTO").getStringValue();
		PRODUCT = tableAccount.findRecordByNumber(0).findFieldByName("CPRODUCTO").getStringValue();
		AccountCode accountCode = new AccountCode(pDetail.getCompany(), SubsystemTypes.INVEST.getCode(),
				PRODUCT_GROUP, PRODUCT, tipobanca, tiposegmento,
				pDetail.getOriginBranch());
		accountCode.setMoneda(moneda);
		// Suppose generateAccountCode returns a base whose verifier is 10 or more: the loop
		// generates another base. Once a base yields, say, 7, the returned number is that base
		// followed by "7", one character longer than the base.
		int check = 0;
		String accountnumber;
		// Se genera un nuevo codigo hasta obtener un digito verificador de una cifra
		do {
			accountnumber = accountCode.generateAccountCode();
			NumberCheck nCh = new NumberCheck(accountnumber);
			check = nCh.getVerifierDigit();
		} while (check > 9);
		accountnumber = accountnumber + check;
		return accountnumber;
	}

	@Override
	public Detail executeReverse(Detail detail) throws Exception {
		// Reversal makes no changes and returns the detail as received.
		return detail;
	}

}
