/*
 * A callback that passes a single CollectionButton bean through getCollectionBtn to its
 * implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.CollectionButton;

public interface OnInitCollectionButtonCompleteListener {
    public void getCollectionBtn(CollectionButton bean);
}
