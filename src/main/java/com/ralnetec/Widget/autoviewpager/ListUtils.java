/*
 * Null-tolerant size helper so callers need no null check before counting.
 */
package com.ralnetec.Widget.autoviewpager;

import java.util.List;

/**
 * List工具
 */
public class ListUtils {

	/**
	 * list的大小，null时为0
	 */
	public static int getSize(List<?> sourceList) {
		return sourceList == null ? 0 : sourceList.size();
	}

}
