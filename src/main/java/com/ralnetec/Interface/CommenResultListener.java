/*
 * A callback that hands a comment result back as an unparsed String.
 */
package com.ralnetec.Interface;

public interface CommenResultListener {

	public void getCommentResult(String object);
	
}
