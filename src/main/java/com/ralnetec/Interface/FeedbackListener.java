/*
 * A callback that hands back the feedback submission status as a plain String.
 */
package com.ralnetec.Interface;

public interface FeedbackListener {

	public void getFeedback(String statue);
	
}
