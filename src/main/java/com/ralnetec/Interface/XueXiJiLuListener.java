/*
 * A callback that delivers one XueXiJiLuBean through getXueXiJiLuData to whichever class
 * implements it.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.XueXiJiLuBean;

public interface XueXiJiLuListener {

	public void getXueXiJiLuData(XueXiJiLuBean xueXiJiLuBean);
}
