package com.ralnetec.bean;

/**
 * A serialized date; time is epoch milliseconds.
 */
public class CollectionCreateTime {
	private long time;

	public long getTime() {
		return time;
	}
}
