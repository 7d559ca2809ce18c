package com.ralnetec.Fragment;

import android.support.v4.app.Fragment;

/**
 * Body of RegisterActivity, which nothing opens (its entry, the Head's right text, is hidden on
 * the login screen). The app has no registration request to make, so the page stays empty.
 */
public class Register extends Fragment {

}
