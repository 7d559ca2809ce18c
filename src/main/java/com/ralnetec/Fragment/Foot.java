/*
 * Bottom navigation bar built from four radio buttons that all send their clicks to onClick. Only
 * the second button has an action: it creates a new Lesson fragment and hands it to the
 * FragmentManagerListener supplied through setFragmentManager. The host must register that
 * listener before the button is pressed.
 */
package com.ralnetec.Fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralnetec.zhongqing.R;

public class Foot extends BaseFragment implements View.OnClickListener {
	public FragmentTransaction fragmentTransaction;
	public RadioGroup mRadioGroup;
	public RadioButton mRadioButton0;
	public RadioButton mRadioButton1;
	public RadioButton mRadioButton2;
	public RadioButton mRadioButton3;
	FragmentManagerListener fragmentManagerListener;
	@Override
	protected int setResource() {
		return R.layout.foot;
	}

	@Override
	protected void initView() {
		super.initView();
		mRadioGroup=(RadioGroup) view.findViewById(R.id.foot_RadioGroup);
		mRadioButton0=(RadioButton) view.findViewById(R.id.foot_0_RadioButton);
		mRadioButton1=(RadioButton) view.findViewById(R.id.foot_1_RadioButton);
		mRadioButton2=(RadioButton) view.findViewById(R.id.foot_2_RadioButton);
		mRadioButton3=(RadioButton) view.findViewById(R.id.foot_3_RadioButton);
		mRadioButton0.setOnClickListener(this);
		mRadioButton1.setOnClickListener(this);
		mRadioButton2.setOnClickListener(this);
		mRadioButton3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.foot_1_RadioButton:{
			Fragment fragment=new Lesson();
			// The fragment is not shown here; the registered listener is responsible for placing
			// it.
			fragmentManagerListener.getListener(fragment);
		}
		break;
		default:
			break;
		}
	}
	
	/**
	 * Implemented by the host so that a fragment chosen by the bar can be swapped into its layout.
	 */
	public interface FragmentManagerListener {
		public void getListener(Fragment fragment);
	}
	public void setFragmentManager(FragmentManagerListener  fragmentManagerListener) {
		this.fragmentManagerListener=fragmentManagerListener;
	}
}
