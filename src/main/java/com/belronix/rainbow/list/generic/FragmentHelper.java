/*
 * Finds the detail and master list fragments by tag in the activity's support fragment manager.
 * The context must be a FragmentActivity, and a fragment not found yields null.
 */
package com.belronix.rainbow.list.generic;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.belronix.rainbow.list.DetailListFrag;
import com.belronix.rainbow.list.MasterListFrag;

public class FragmentHelper {
	public static DetailListFrag getDetailListFrag(Context con){
		FragmentActivity fa = (FragmentActivity)con;
		return (DetailListFrag)fa.getSupportFragmentManager().findFragmentByTag("DetailListFrag");
	}
	public static MasterListFrag getMasterListFrag(Context con){
		FragmentActivity fa = (FragmentActivity)con;
		return (MasterListFrag)fa.getSupportFragmentManager().findFragmentByTag(MasterListFrag.TAG);
	}
}
