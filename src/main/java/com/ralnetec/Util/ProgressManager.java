/*
 * Keeps a single app-wide progress dialog in static fields. getInstance closes any dialog already
 * showing and shows a new one for the given context. dismiss closes it and clears both fields, so
 * show() only works between getInstance and dismiss.
 */
package com.ralnetec.Util;

import android.content.Context;

import com.ralnetec.Widget.ProgressDialog;

public class ProgressManager {
	private static ProgressDialog progressDialog;
	private static ProgressManager instance;

	private ProgressManager() {
		
	}
	/**
	 * A new instance and a new dialog are created on every call, and the previous dialog is
	 * dismissed first so two never stack.
	 */
	public static ProgressManager getInstance(Context mContext) {
		if(progressDialog !=null){
			progressDialog.dismiss();
		}
		instance =new ProgressManager();
			progressDialog = ProgressDialog.show(mContext);
		return instance;
	}
	
	public void show(){
		progressDialog.show();
	}

	public void dismiss() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		instance = null;
		progressDialog = null;
	}
}
