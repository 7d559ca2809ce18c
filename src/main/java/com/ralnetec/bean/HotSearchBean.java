package com.ralnetec.bean;

import java.util.List;

/**
 * The hot search keywords.
 */
public class HotSearchBean {
	public List<String> hotlist;
}
