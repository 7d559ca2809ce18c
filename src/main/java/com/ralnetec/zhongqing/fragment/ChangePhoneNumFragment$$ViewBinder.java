/*
 * Wires ChangePhoneNumFragment to its layout. bind looks up six required views by id, casts each
 * into the matching field, and attaches click listeners that forward confirm and send-code taps to
 * the fragment's handlers. unbind clears the same six fields.
 */
package com.ralnetec.zhongqing.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnetec.zhongqing.R;

public class ChangePhoneNumFragment$$ViewBinder<T extends com.ralnetec.zhongqing.fragment.ChangePhoneNumFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'mTvMsg'");
    target.mTvMsg = finder.castView(view, R.id.tv_msg, "field 'mTvMsg'");
    // findRequiredView fails with an error that includes this description if the id is absent, so
    // every listed view must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onTvConfirmClick'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap calls onTvConfirmClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTvConfirmClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send_verify_code, "field 'mTvSendVerfyCode' and method 'onTvSendVerfyCodeClick'");
    target.mTvSendVerfyCode = finder.castView(view, R.id.tv_send_verify_code, "field 'mTvSendVerfyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTvSendVerfyCodeClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phoneNum, "field 'mEtPhoneNum'");
    target.mEtPhoneNum = finder.castView(view, R.id.et_phoneNum, "field 'mEtPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'mEtVerificationCode'");
    target.mEtVerificationCode = finder.castView(view, R.id.et_verification_code, "field 'mEtVerificationCode'");
    view = finder.findRequiredView(source, R.id.til_phoneNum, "field 'mTilPhoneNum'");
    target.mTilPhoneNum = finder.castView(view, R.id.til_phoneNum, "field 'mTilPhoneNum'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTvMsg = null;
    target.mTvConfirm = null;
    target.mTvSendVerfyCode = null;
    target.mEtPhoneNum = null;
    target.mEtVerificationCode = null;
    target.mTilPhoneNum = null;
  }
}
