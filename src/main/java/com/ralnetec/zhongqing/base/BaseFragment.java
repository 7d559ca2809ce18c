package com.ralnetec.zhongqing.base;

import android.content.pm.PackageManager;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * The zhongqing line's fragment base, joined with the app's com.ralnetec.Fragment.BaseFragment
 * (setResource, initView, initOther, startActivity(Class)). It binds the subclasses' @Bind fields
 * before their initView runs and adds showToast, finish and getVersionCodeStr.
 */
public abstract class BaseFragment extends com.ralnetec.Fragment.BaseFragment {

    /**
     * The parent's onCreateView calls this right after inflating, before initOther; subclasses
     * call super.initView() first.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    protected void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finishes the host activity.
     */
    protected void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The app's version name from the package info.
     */
    protected String getVersionCodeStr() {
        try {
            return getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
