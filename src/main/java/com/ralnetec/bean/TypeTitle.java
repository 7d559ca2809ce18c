package com.ralnetec.bean;

import java.util.List;

/**
 * The course type titles.
 */
public class TypeTitle {
	private List<String> cycleList;

	public List<String> getCycleList() {
		return cycleList;
	}
}
