/*
 * A callback that delivers the edit-password response, typed as a HotSearchBean object.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.HotSearchBean;

public interface OnInitEditPwdResponseCompleteListener {
    public void getEditPwdResponse(HotSearchBean hotSearchBeans);
}
