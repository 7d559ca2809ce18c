/*
 * A callback that hands the token response back to its implementer as a raw String.
 */
package com.ralnetec.Interface;

public interface RongyunTokenListener {

	public void getRongyunInfo(String reult);
	
}
