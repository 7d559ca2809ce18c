/*
 * Fragment whose setResource returns 0 and whose initView looks up a ListView with id lv in the
 * host activity.
 */
package com.ralnetec.Fragment;

import android.widget.ListView;

import com.ralnetec.adpter.ListAdapter;
import com.ralnetec.zhongqing.R;

public class SecrchReault extends BaseFragment {
    private ListView listview;

    @Override
    protected int setResource() {
        return 0;
    }

    private ListAdapter result;

    @Override
    protected void initView() {
        super.initView();
        listview = (ListView) getActivity().findViewById(R.id.lv);
    }
}
