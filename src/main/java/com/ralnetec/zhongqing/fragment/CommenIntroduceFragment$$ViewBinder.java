/*
 * Binds CommenIntroduceFragment's title and body labels: bind finds both required views by id and
 * casts them into mTvIntroTitle and mTvIntro, and unbind nulls both fields so the fragment stops
 * holding the views.
 */
package com.ralnetec.zhongqing.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnetec.zhongqing.R;

public class CommenIntroduceFragment$$ViewBinder<T extends com.ralnetec.zhongqing.fragment.CommenIntroduceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_introduce_title, "field 'mTvIntroTitle'");
    target.mTvIntroTitle = finder.castView(view, R.id.tv_introduce_title, "field 'mTvIntroTitle'");
    view = finder.findRequiredView(source, R.id.tv_introduce, "field 'mTvIntro'");
    target.mTvIntro = finder.castView(view, R.id.tv_introduce, "field 'mTvIntro'");
  }

  @Override public void unbind(T target) {
    target.mTvIntroTitle = null;
    target.mTvIntro = null;
  }
}
