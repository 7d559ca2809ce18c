/*
 * Wraps a list of MyClassBeans; the list is stored and returned as given and is null until set.
 */
package com.ralnetec.bean;

import java.util.List;

public class MyClassBean {
	private List<MyClassBeans> myClassBeans;

	public List<MyClassBeans> getMyClassBeans() {
		return myClassBeans;
	}

	public void setMyClassBeans(List<MyClassBeans> myClassBeans) {
		this.myClassBeans = myClassBeans;
	}
}
