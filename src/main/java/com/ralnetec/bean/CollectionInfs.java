package com.ralnetec.bean;

import java.util.List;

/**
 * Wraps a list of CollectionInf in a public field that also has accessors.
 */
public class CollectionInfs {
	public List<CollectionInf> list;

	public List<CollectionInf> getList() {
		return list;
	}

	public void setList(List<CollectionInf> list) {
		this.list = list;
	}
	
	
}
