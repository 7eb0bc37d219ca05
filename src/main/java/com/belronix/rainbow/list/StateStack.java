/*
 * ArrayList used as a stack of screen states. The last element is the top and index 0 is the root.
 * On an empty stack isRoot returns false and getCurrentState returns null.
 */
package com.belronix.rainbow.list;

import com.belronix.generic.Assert;
import com.belronix.rainbow.list.RainbowListActivity.STATE;

import java.util.ArrayList;

public class StateStack extends ArrayList<STATE> {

	public static final String TAG = StateStack.class.getSimpleName();

	public boolean isRoot(STATE s) {
		boolean is_root = false;

		if (size() <= 0) {
			;
		} else if (s.equals(get(0))) {
			is_root = true;
		}

		return is_root;
	}

	public STATE getCurrentState() {

		STATE state = null;
		int size = size();
		if (size > 0) {
			state = get(size() - 1);
		}

		return state;
	}

	public STATE getPreviousState() {
		int size = size();
		// Needs at least two entries: for [A, B, C] this returns B.
		Assert.isTrue(size >= 2, "There's not previous state");
		return get(size - 2);
	}

}
