/*
 * A single-method contract that takes a source Context and the activity Class to start.
 */
package com.ralnetec.Interface;

import android.content.Context;

/**
 * activity 关联
 */
public  interface IScattered {
        public void startActivity(Context ActivityFrom, Class ActivityTo);
}
