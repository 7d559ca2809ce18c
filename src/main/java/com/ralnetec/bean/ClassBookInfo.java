package com.ralnetec.bean;

/**
 * An entry of the class address book.
 */
public class ClassBookInfo {
	private String company;
	private LoginInf.Student student;

	public String getCompany() {
		return company;
	}

	public LoginInf.Student getStudent() {
		return student;
	}
}
