/*
 * A callback that passes a single TypeTitle object through gettype to its implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.TypeTitle;

public interface OnInitTipeTitleListener {

	public void gettype(TypeTitle type);
}
