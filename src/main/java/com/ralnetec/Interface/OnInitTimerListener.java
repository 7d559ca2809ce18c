/*
 * A callback that passes a single Timers object through getOnInitTimer to its implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.Timers;

public interface OnInitTimerListener {

	public void getOnInitTimer(Timers object);

}
