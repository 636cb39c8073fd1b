package com.apps.zaiwan.managecash.model;

/**
 * A bank card entered for a withdrawal: a row of TableNames.BANKCARD_TABLE (bankcard, username,
 * bankname, indentity), and a row of the card list, where type "0" is a card and "1" the add-card
 * row.
 */
public class BankBean {

	private String type;
	private String bankcard;
	private String username;
	private String bankname;
	private String indentity;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBankcard() {
		return bankcard;
	}

	public void setBankcard(String bankcard) {
		this.bankcard = bankcard;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public void setIndentity(String indentity) {
		this.indentity = indentity;
	}
}
