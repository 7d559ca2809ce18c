/*
 * A callback that passes a UserInfoResultBean to whoever implements getClassUserInfo.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.UserInfoResultBean;

public interface ClassUserInfoListener {

	public void getClassUserInfo(UserInfoResultBean mUserInfoResultBean);
	
}
