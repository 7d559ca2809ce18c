package com.ralnetec.bean;

/**
 * The arena result: the share of challengers beaten, 0-100.
 */
public class SubmitGoneLeiResult {
	private String fightPercent;

	public String getFightPercent() {
		return fightPercent;
	}
}
