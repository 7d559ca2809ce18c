/*
 * A callback that delivers a list of MyCourseInfo items to whichever class implements it.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.MyCourseInfo;

import java.util.List;

public interface OnInitMyCourseInfoCompleteListener {
    public void getMyCourseInfo(List<MyCourseInfo> bean);
}
