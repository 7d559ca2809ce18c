/*
 * A callback that delivers a list of LeiTaiList items to whichever class implements it.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.LeiTaiList;

import java.util.List;

public interface LeiTaiListListener {

	public void getLeiTaiList(List<LeiTaiList> recommendGongleis);
	
}
