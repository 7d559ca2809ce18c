/*
 * A callback that passes one CourceDetailAndListBean through getCourceDetailAndListBean to its
 * implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.CourceDetailAndListBean;

public interface OnInitCourceDetailAndListBeanCompleteListener {
    public void getCourceDetailAndListBean(CourceDetailAndListBean bean);
}
