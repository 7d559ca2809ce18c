/*
 * A callback that delivers a PaperSubmitResult object through getPaperSubmitResult to its
 * implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.PaperSubmitResult;

public interface PaperSubmitListener {

	public void getPaperSubmitResult(PaperSubmitResult mPaperSubmitResult);
	
}
