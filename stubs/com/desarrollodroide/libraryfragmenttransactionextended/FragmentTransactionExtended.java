// Stand-in for FragmentTransactionExtended: puts the second fragment into the container through the transaction it is handed, without the animated transitions.
package com.desarrollodroide.libraryfragmenttransactionextended;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;

public class FragmentTransactionExtended {

	private final FragmentTransaction fragmentTransaction;
	private final Fragment secondFragment;
	private final int fragmentContainer;

	public FragmentTransactionExtended(Context context, FragmentTransaction fragmentTransaction, Fragment firstFragment,
			Fragment secondFragment, int fragmentContainer) {
		this.fragmentTransaction = fragmentTransaction;
		this.secondFragment = secondFragment;
		this.fragmentContainer = fragmentContainer;
	}

	public void addTransition(int transitionType) {
		// The animation is left out; commit() does the switch.
	}

	/** Replaces whatever the container holds with the second fragment and commits, with any addToBackStack the caller put on the transaction. */
	public void commit() {
		fragmentTransaction.replace(fragmentContainer, secondFragment);
		fragmentTransaction.commit();
	}
}
