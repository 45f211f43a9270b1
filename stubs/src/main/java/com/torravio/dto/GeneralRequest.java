// Stand-in for the host platform: the header of a request.
package com.torravio.dto;

import java.sql.Date;

public class GeneralRequest {

	private Integer company;
	private String language;
	private String subsystem;
	private String transaction;
	private String version;
	private String user;
	private Integer originBranch;
	private Integer originOffice;
	private Integer securitylevel;
	private String messageid;
	private Date accountingdate;
	private Date nextaccountingdate;

	public Integer getCompany() {
		return company;
	}

	public void setCompany(Integer pCompany) {
		this.company = pCompany;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String pLanguage) {
		this.language = pLanguage;
	}

	public String getSubsystem() {
		return subsystem;
	}

	public void setSubsystem(String pSubsystem) {
		this.subsystem = pSubsystem;
	}

	public String getTransaction() {
		return transaction;
	}

	public void setTransaction(String pTransaction) {
		this.transaction = pTransaction;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String pVersion) {
		this.version = pVersion;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String pUser) {
		this.user = pUser;
	}

	public Integer getOriginBranch() {
		return originBranch;
	}

	public Integer getOriginbranch() {
		return originBranch;
	}

	public void setOriginBranch(Integer pOriginBranch) {
		this.originBranch = pOriginBranch;
	}

	public Integer getOriginOffice() {
		return originOffice;
	}

	public void setOriginOffice(Integer pOriginOffice) {
		this.originOffice = pOriginOffice;
	}

	public Integer getSecuritylevel() {
		return securitylevel;
	}

	public void setSecuritylevel(Integer pSecuritylevel) {
		this.securitylevel = pSecuritylevel;
	}

	public String getMessageid() {
		return messageid;
	}

	public void setMessageid(String pMessageid) {
		this.messageid = pMessageid;
	}

	public Date getAccountingdate() {
		return accountingdate;
	}

	public void setAccountingdate(Date pAccountingdate) {
		this.accountingdate = pAccountingdate;
	}

	public Date getNextaccountingdate() {
		return nextaccountingdate;
	}

	public void setNextaccountingdate(Date pNextaccountingdate) {
		this.nextaccountingdate = pNextaccountingdate;
	}
}
