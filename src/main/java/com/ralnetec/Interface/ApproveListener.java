/*
 * A single-method callback whose implementer receives the approve response as an unparsed String.
 */
package com.ralnetec.Interface;

/**
 * 获取点赞后返回的信息
 */
public interface ApproveListener {

	public void getApproveInfo(String object);
	
}
