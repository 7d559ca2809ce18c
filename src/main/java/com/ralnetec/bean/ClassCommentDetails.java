package com.ralnetec.bean;

import java.util.List;

/**
 * A page of the class discussion.
 */
public class ClassCommentDetails {
	private List<Comment> commentList;

	public List<Comment> getCommentList() {
		return commentList;
	}
}
