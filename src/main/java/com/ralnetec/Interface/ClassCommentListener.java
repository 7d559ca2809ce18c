/*
 * A callback that hands over a comment submission state as a plain String.
 */
package com.ralnetec.Interface;

public interface ClassCommentListener {

	public void getClassCommentResult(String commentState);
	
}
