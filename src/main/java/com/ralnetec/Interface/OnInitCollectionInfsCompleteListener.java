/*
 * A callback that delivers a list of CollectionInf items to whichever class implements it.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.CollectionInf;

import java.util.List;

public interface OnInitCollectionInfsCompleteListener {
    public void getCollectionInfs(List<CollectionInf> bean);
}
