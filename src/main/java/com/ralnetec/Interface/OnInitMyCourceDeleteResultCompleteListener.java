/*
 * A callback that passes a single MyCourceDeleteResult bean through getMydeleteInfoResult to its
 * implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.MyCourceDeleteResult;

public interface OnInitMyCourceDeleteResultCompleteListener {
    public void getMydeleteInfoResult(MyCourceDeleteResult bean);
}
