/*
 * Starts the given activity class from the caller's context with an explicit intent, keeping no
 * state between calls.
 */
package com.ralnetec.InterfaceEntity;

import android.content.Context;
import android.content.Intent;

import com.ralnetec.Interface.IScattered;

public class FirstScattered implements IScattered {

	@Override
	public void startActivity(Context con, Class TotalActivity) {
		Intent intent = new Intent(con, TotalActivity);
		con.startActivity(intent);
	}

}
