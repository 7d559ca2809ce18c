/*
 * A callback that passes a single HotSearchBean object through getHotSearch to its implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.HotSearchBean;

public interface OnInitHotSearchBeanCompleteListener {
    public void getHotSearch(HotSearchBean hotSearchs);
}
