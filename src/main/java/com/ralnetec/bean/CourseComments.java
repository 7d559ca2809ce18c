package com.ralnetec.bean;

import java.util.List;

/**
 * A page of course comments; commentNum is the course's total.
 */
public class CourseComments {
	private List<Comment> commentList;
	private int commentNum;

	public List<Comment> getCommentList() {
		return commentList;
	}

	public int getCommentNum() {
		return commentNum;
	}
}
