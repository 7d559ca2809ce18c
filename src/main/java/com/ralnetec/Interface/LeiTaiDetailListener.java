/*
 * A callback that delivers one LeiTaiDetail object through getLeiTaiDetail to its implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.LeiTaiDetail;

public interface LeiTaiDetailListener {

	public void getLeiTaiDetail(LeiTaiDetail recommendGonglei);
	
}
