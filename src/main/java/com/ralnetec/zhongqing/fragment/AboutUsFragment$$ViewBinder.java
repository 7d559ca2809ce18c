/*
 * Links AboutUsFragment's version label to its layout: bind finds the required tv_version view and
 * stores it in mTvVersion, and unbind nulls the field so the fragment stops holding the view.
 */
package com.ralnetec.zhongqing.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnetec.zhongqing.R;

public class AboutUsFragment$$ViewBinder<T extends com.ralnetec.zhongqing.fragment.AboutUsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
  }

  @Override public void unbind(T target) {
    target.mTvVersion = null;
  }
}
