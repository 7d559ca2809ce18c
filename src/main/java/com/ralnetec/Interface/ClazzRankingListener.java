/*
 * A callback that delivers a list of ClazzRanking entries to its implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.ClazzRanking;

import java.util.List;

public interface ClazzRankingListener {

	public void getClazzRanking(List<ClazzRanking> clazzRankings);
	
}
