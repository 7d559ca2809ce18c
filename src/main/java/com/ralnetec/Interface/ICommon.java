/*
 * A contract for a screen built from head, body and foot support-library Fragments. It also has
 * helpers to start another activity class and to hide or show a given view.
 */
package com.ralnetec.Interface;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

public interface ICommon {
        public void common(Activity activity);
        public Fragment createBodyView();
        public Fragment createHeadView();
        public Fragment createFootView();

        public void startActivity(Class activityClass);
        public void HideView(View layout);
        public  void ShowView(View layout);
}
