/*
 * It has the same getCommentResult(String) signature as CommenResultListener, so one class can
 * implement both with a single method.
 */
package com.ralnetec.Interface;

/**
 * 新评论提交接口
 */
public interface CommentListener {

	public void getCommentResult(String object);
	
}
