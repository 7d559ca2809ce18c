/*
 * A callback that delivers a list of ClassBookInfo items to its implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.ClassBookInfo;

import java.util.List;

public interface ClassBookInfosListener {

	public void getClassBookInfosResult(List<ClassBookInfo> classBookInfos);
	
}
