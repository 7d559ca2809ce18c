/*
 * A callback that delivers one LoginInf bean through getuserInf to whichever class implements it.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.LoginInf;

public interface OnInitLoginInfCompleteListener {

	public void getuserInf(LoginInf loginInf);
}
