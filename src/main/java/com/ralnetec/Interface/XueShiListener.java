/*
 * A callback that delivers one XueShiBean through getXueShiData to whichever class implements it.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.XueShiBean;

public interface XueShiListener {

	public void getXueShiData(XueShiBean xueShiBean);
	
}
