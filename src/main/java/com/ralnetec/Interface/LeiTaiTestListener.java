/*
 * A callback that passes a single LeiTaiTest object through getLeiTaiTest to its implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.LeiTaiTest;

public interface LeiTaiTestListener {

	public void getLeiTaiTest(LeiTaiTest recommendGonglei);
	
}
