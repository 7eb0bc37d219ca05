package com.belronix.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuInflater;

public class BaseFragment extends Fragment {
	
	/**
	 * @return the FragmentManager of the managed Activity.
	 */
	public FragmentManager getSupportFragmentManager(){
		// getActivity() returns null while the fragment is not attached, so these helpers throw
		// NullPointerException before attach or after detach.
		return getActivity().getSupportFragmentManager();
	}
	
	/**
	 * Method which returns a transaction from the parent activity.
	 * 
	 * @return the FragmentTransasction for the managed Activity.
	 */
	
	public FragmentTransaction getSupportFragmentTransaction(){
		// Each call begins a new transaction, which the caller must commit.
		return getActivity().getSupportFragmentManager().beginTransaction();
	}
	
	public MenuInflater getMenuInflater(){
		return getActivity().getMenuInflater();
	}
	
	public LayoutInflater getLayoutInflater(){
		return getActivity().getLayoutInflater();
	}
}
