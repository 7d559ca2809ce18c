/*
 * A callback that delivers one ClassCommentDetails object to whoever implements it.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.ClassCommentDetails;

public interface ClassCommentInfosListener {

	public void getClassCommentInfosResult(ClassCommentDetails classCommentDetails);

}
