/*
 * Base fragment that builds its own item, list and active-list managers, a navigation state stack
 * and a long-click listener in onCreate. It also holds one static ResolverInterface shared by
 * every instance. That reference is reassigned from ResolverInterface.getInstance() in onCreate,
 * onActivityCreated and refreshDbInterface, so it always reflects the latest of those calls. The
 * state, nextState and backButtonBusy accessors read and write fields on the host activity, so
 * every fragment of that activity sees the same values. These accessors need the fragment to be
 * attached to a RainbowListActivity, otherwise the cast or the null activity fails.
 */
package com.belronix.rainbow.list;

import android.content.ContentResolver;
import android.os.Bundle;

import com.belronix.app.BaseFragment;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.RainbowListActivity.STATE;
import com.belronix.rainbow.list.generic.GenericOnLongClickListener;
import com.belronix.rainbow.list.managers.ActiveListManager;
import com.belronix.rainbow.list.managers.ItemManager;
import com.belronix.rainbow.list.managers.ListManager;

public class RainbowListBaseFragment extends BaseFragment {

	private static final String TAG = "BaseFragment";

	/**
	 * Static, so every fragment instance shares this reference and the most recent assignment
	 * wins.
	 */
	protected static ResolverInterface dbInterface;

	ActiveListManager activeListMgr;
	ItemManager itemMgr;
	ListManager listMgr;
	protected StateStack stateStack;

	GenericOnLongClickListener genericOnLongClickListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dbInterface = ResolverInterface.getInstance();
		itemMgr = new ItemManager(getActivity());
		listMgr = new ListManager(getActivity());
		activeListMgr = new ActiveListManager(getActivity());
		stateStack = new StateStack();
		genericOnLongClickListener = new GenericOnLongClickListener();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Fetched again after the activity exists, so the shared reference matches the singleton
		// current at that point.
		dbInterface = ResolverInterface.getInstance();
	}

	public boolean isDatabaseEmpty() {
		// A count of zero or below counts as empty.
		return dbInterface.getItemCountOfMaster(getActivity().getContentResolver()) <= 0 ? true
				: false;
	}

	public void refreshDbInterface() {
		dbInterface = ResolverInterface.getInstance();
	}

	public int setItemStatus(ContentResolver cr, int item_id, String status) {
		return dbInterface.setDetailsItemStatus(cr, item_id, status);
	}

	public String getItemStat(ContentResolver cr, int item_id) {
		return dbInterface.getDetailsItemStatus(cr, item_id);
	}

	public int setFavStatus(ContentResolver cr, int master_id, String status) {
		return dbInterface.setMasterFavStat(cr, master_id, status);
	}

	public String getFavStat(ContentResolver cr, int master_id) {
		return dbInterface.getMasterFavStat(cr, master_id);

	}

	/***
	 * Whether to enable list animations. This method returns false if device
	 * version < 13.
	 * 
	 * @return true if to enable list animations
	 */
	public boolean enableAnimation() {

		return Settings.enableAnimation();

	}

	public ResolverInterface getResolverInterface() {
		return dbInterface;
	}

	public ContentResolver getContentResolver() {
		return getActivity().getContentResolver();
	}

	/**
	 * Writes to the activity field, so sibling fragments observe the change immediately.
	 */
	public void setState(STATE state) {
		((RainbowListActivity) getActivity()).state = state;
	}

	public STATE getState() {
		return ((RainbowListActivity) getActivity()).state;
	}

	public void setNextState(STATE state) {
		((RainbowListActivity) getActivity()).nextState = state;
	}

	public STATE getNextState() {
		return ((RainbowListActivity) getActivity()).nextState;
	}

	public void clearStack() {
		stateStack.clear();
	}

	public void pushToStack(STATE state) {
		// Duplicates are allowed; pushing the same state twice leaves two entries.
		stateStack.add(state);
		ChakLog.d(TAG, "Stack size is now " + stateStack.size());
	}

	/**
	 * Pop the top of the stack. If state doesn't match, no pop happens.
	 * 
	 * @param state
	 * @return the top of the stack
	 */
	public STATE popFromStack(STATE state) {
		// Null when the stack is empty, which also skips the removal below.
		STATE ret = stateStack.getCurrentState();
		if (ret != null && ret.equals(state)) {
			// pop only if the top state is EXPECTED state
			stateStack.remove(stateStack.size() - 1);
		}
		// Returns the top even when nothing was removed: with stack [A, B], popFromStack(A)
		// returns B and leaves the stack unchanged.
		return ret;
	}

	public boolean isInStack(STATE state) {

		boolean ret = false;
		// Scans the whole stack; the result is true if any entry equals the argument.
		for (STATE s : stateStack) {
			if (s.equals(state)) {
				ret = true;
			}
		}
		return ret;
	}

	public void dumpStack() {
		ChakLog.d(TAG, "dumpStack");
		for (STATE state : stateStack) {
			ChakLog.d(TAG, "dumpStack()::" + state.toString());
		}
	}

	public GenericOnLongClickListener getGenericOnLongClickListener() {
		return genericOnLongClickListener;
	}

	public void setBackButtonBusy(boolean b) {
		((RainbowListActivity) getActivity()).backButtonBusy = b;
	}

	public boolean isBackButtonBusy() {
		return ((RainbowListActivity) getActivity()).backButtonBusy;
	}

}
