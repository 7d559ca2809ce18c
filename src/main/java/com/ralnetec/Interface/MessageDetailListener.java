/*
 * A callback that delivers one MessageDetail object to whichever class implements it.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.MessageDetail;

public interface MessageDetailListener {

	public void getMessageDetail(MessageDetail mMessageDetail);
	
}
