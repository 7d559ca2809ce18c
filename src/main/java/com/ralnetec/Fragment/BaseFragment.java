/*
 * Base for the app's fragments. onCreateView inflates the layout id returned by setResource,
 * stores the inflater, root view and fragment manager in fields, then calls initView and then
 * initOther. Subclasses therefore find their widgets in initView and attach listeners in
 * initOther. The empty onClick lets subclasses pass this as a click listener. The helpers restyle
 * a button according to whether its input fields are filled.
 */
package com.ralnetec.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnetec.zhongqing.R;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{

	protected LayoutInflater inflater;
	public View view;
	protected FragmentManager mFragmentManager;
	private int resource;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater=inflater;
		resource=setResource();
		// Inflated with no parent, so the layout's root layout params are ignored; view is set
		// before initView uses it.
		view=inflater.inflate(resource, null);
		mFragmentManager=getFragmentManager();
		initView();
		initOther();
		return view;
	}
	
	 protected abstract int setResource();
	 
	 protected void initView() {
		
	}

	protected void initOther() {
	
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	  /**
	   * The button is enabled, clickable, red and white-text only when both trimmed texts are
	   * non-empty; for example, "abc" and "  " give a gray, disabled button. Needs an attached
	   * activity for the colors.
	   */
	  public void isComplete2Argument(EditText editText1,EditText  editText2,TextView LoginOnclick){
		    String mEdit1=editText1.getText().toString().trim();
		    String mEdit2=editText2.getText().toString().trim();
		    LoginOnclick.setEnabled(!mEdit1.equals("") && !mEdit2.equals(""));
		    if(!mEdit1.equals("") && !mEdit2.equals("")){
		    	LoginOnclick.setBackgroundResource(R.drawable.login_style_red_bg);
		    	LoginOnclick.setClickable(true);
		    	LoginOnclick.setTextColor(getActivity().getResources().getColor(R.color.title_white));
		    }else{
		    	LoginOnclick.setBackgroundResource(R.drawable.login_style);
		    	LoginOnclick.setClickable(false);
		    	LoginOnclick.setTextColor(getActivity().getResources().getColor(R.color.title_textcolor_gray));
		    }
	      }
	  
	  /**
	   * Three-field version: it changes clickability and style but leaves the enabled state as it
	   * is.
	   */
	  public void isComplete3Argument(EditText editText1,EditText  editText2, EditText  editText3,TextView LoginOnclick){
		  String mEdit1=editText1.getText().toString().trim();
		    String mEdit2=editText2.getText().toString().trim();
		    String mEdit3=editText3.getText().toString().trim();
		    if(!mEdit1.equals("") && !mEdit2.equals("") && !mEdit3.equals("")){
		    	LoginOnclick.setBackgroundResource(R.drawable.login_style_red_bg);
		    	LoginOnclick.setClickable(true);
		    	LoginOnclick.setTextColor(getActivity().getResources().getColor(R.color.title_white));
		    }else{
		    	LoginOnclick.setBackgroundResource(R.drawable.login_style);
		    	LoginOnclick.setClickable(false);
		    	LoginOnclick.setTextColor(getActivity().getResources().getColor(R.color.title_textcolor_gray));
		    }
	  }
	  
	  protected void switchCheckBox(CheckBox mCheckBox){
		  if (mCheckBox.isChecked()) {
				mCheckBox.setChecked(false);
			} else {
				mCheckBox.setChecked(true);
			}
	  }
	  
	  /**
	   * Overload taking a class; starts it through the host activity with no extras.
	   */
	  protected void startActivity(Class TotalActivity) {
			Intent intent = new Intent(getActivity(), TotalActivity);
			getActivity().startActivity(intent);
		}  

}
