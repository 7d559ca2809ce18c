/*
 * Its single link call takes a foot fragment, another support-library Fragment and the host
 * Activity together.
 */
package com.ralnetec.Interface;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * fragment activity绑定
 */
public interface ILink {

        public void link(Fragment fragmentfoot, Fragment fragment, Activity activity);
}
