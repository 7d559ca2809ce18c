/*
 * A callback that delivers one Message bean through getMessageCenter to its implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.Message;

public interface MessageCenterListener {

	public void getMessageCenter(Message message);
	
}
