/*
 * A single-method callback that returns the cancel operation's result as a raw String.
 */
package com.ralnetec.Interface;

public interface CancelStatueListener {

	public void getCancelStatueResult(String object);
	
}
