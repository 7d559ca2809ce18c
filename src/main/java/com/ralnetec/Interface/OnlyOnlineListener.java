/*
 * A callback that delivers one OnlyOnline bean through getOnlyOnlineInfo to its implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.OnlyOnline;

public interface OnlyOnlineListener {

	public void getOnlyOnlineInfo(OnlyOnline mOnlyOnline);
	
}
