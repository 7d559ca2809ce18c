/*
 * A callback that delivers a list of MyClassBeans through getclass to its implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.MyClassBeans;

import java.util.List;

public interface OnInitMyClassListener {

	public void getclass(List<MyClassBeans> myclass);
}
