/*
 * A callback that delivers one DataTongji bean to whichever class implements it.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.DataTongji;

public interface DataTongjiListener {

	public void getDataTongjiBean(DataTongji dataTongji);
	
}
