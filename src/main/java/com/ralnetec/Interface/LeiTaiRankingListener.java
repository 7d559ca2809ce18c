/*
 * A callback that passes a single LeiTaiRanking object through getLeiTaiRanking to its
 * implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.LeiTaiRanking;

public interface LeiTaiRankingListener {

	public void getLeiTaiRanking(LeiTaiRanking recommendGonglei);
	
}
