/*
 * Drives a custom action bar that switches between a normal mode (compare, settings and social
 * center buttons) and an edit mode for selecting items in the detail list. The selection count is
 * read from ItemManager's selected-items cursor, and refresh() uses it to swap the selected and
 * not-selected containers, slide a tick button in or out and fade in the toolbar. Menu and toolbar
 * actions re-count the selection and then hand off to the fragment tagged "DetailListFrag", or
 * show a toast when nothing is selected. Every view is looked up in onActivityCreated, so the
 * other methods assume it has already run; tickShown, ibTickWidth and ibTickInitX are shared by
 * showTick, hideTick and refresh.
 */
package com.belronix.rainbow.list;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.dialogfrags.RainbowCompareDialogFragment;
import com.belronix.rainbow.list.managers.ItemManager;
import com.belronix.rainbow.list.settings.SettingActivity;
import com.belronix.rainbow.list.social.SocialCenterActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ActionBarFragment extends RainbowListBaseFragment {

    /**
     * Used as the log tag and as the LAUNCHER extra sent to the social center.
     */
    public static final String TAG = ActionBarFragment.class.getSimpleName();
    public static final boolean DEBUG = false;
    /**
     * Request code passed to startActivityForResult when the compare app is launched.
     */
    public static final int RAINBOW_COMPARE_REQUEST_CODE = 1;

    /**
     * The normal and edit layouts stay mutually exclusive: showEditMode and hideEditMode always
     * set one VISIBLE and the other GONE.
     */
    LinearLayout normalModeLayout;
    ImageButton ibCompare;
    ImageButton ibSettings;
    ImageButton ibSocialCenter;
    Drawable normalSocialCenter;
    Drawable newMsgSocialCenter;

    LinearLayout editModeLayout;
    TextView tItemSelected;
    /**
     * Edit mode shows one of these two containers at a time; showEditSelectedMode and
     * showEditNotSelectedMode swap them.
     */
    LinearLayout editModeSelectedContainer;
    LinearLayout editModeNotSelectedContainer;
    ImageButton ibCopy;
    ImageButton ibDelete;
    ImageButton ibMore;
    ImageButton ibMoreNthSelected;
    ImageButton ibTick;
    LinearLayout editBackContainer;
    DropdownPopup dropDown;
    View divider;
    /**
     * Last count read by refreshCount; refresh() branches on it.
     */
    int itemCount;
    /**
     * True from showTick until hideTick; refresh() checks it so the show animations are not
     * started again while items stay selected.
     */
    boolean tickShown = false;
    /**
     * Stays 0 until a layout pass gives the tick a non-zero width; showTick slides the tick right
     * by this amount.
     */
    float ibTickWidth;
    /**
     * Parked position one tick width left of where layout placed the button, so the tick waits
     * there until it is shown.
     */
    float ibTickInitX;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The two-argument inflate attaches the layout to container when container is non-null,
        // and in that case returns container rather than the inflated layout.
        return inflater.inflate(R.layout.action_bar_layout, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up in the whole activity hierarchy, not only in this fragment's own
        // view.
        Activity act = getActivity();
        normalSocialCenter = act.getResources().getDrawable(R.drawable.social_group_holo_dark);
        newMsgSocialCenter = act.getResources().getDrawable(R.drawable.new_message);

        normalModeLayout = (LinearLayout) act.findViewById(R.id.action_bar_normal_mode_layout);
        ibCompare = (ImageButton) act.findViewById(R.id.action_bar_ib_compare);
        ibSettings = (ImageButton) act.findViewById(R.id.action_bar_ib_setting);
        ibSocialCenter = (ImageButton) act.findViewById(R.id.action_bar_ib_social_center);

        ibSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSettingActivity();
                }
            });

        ibCompare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRainbowCompare();
            }
   	    });

        ibSocialCenter.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
            public void onClick(final View v) {
                // Opens the social center, then after one second restores the normal icon,
                // clearing any new-message icon set by showSocialCenterBtnNewMessage.
                showSyncCenter();
				v.postDelayed(new Runnable() {
					@Override
					public void run() {
						showSocialCenterBtnNormal();
					}
				}, 1000);
            }
            });

        editModeLayout = (LinearLayout) act.findViewById(R.id.action_bar_edit_mode_layout);
        tItemSelected = (TextView) act.findViewById(R.id.action_bar_txt_item_selected);
        editModeSelectedContainer =
            (LinearLayout) act.findViewById(R.id.action_bar_edit_mode_selected);
        editModeNotSelectedContainer =
            (LinearLayout) act.findViewById(R.id.action_bar_edit_mode_not_selected);
        // One listener serves both copy and delete and dispatches on the clicked view's id.
        final EditModeOnClickListener editModeListener = new EditModeOnClickListener();
        ibCopy = (ImageButton) act.findViewById(R.id.action_bar_ib_copy);
        ibDelete = (ImageButton) act.findViewById(R.id.action_bar_ib_delete);
        ibCopy.setOnClickListener(editModeListener);
        ibDelete.setOnClickListener(editModeListener);
        editBackContainer = (LinearLayout) act.findViewById(R.id.action_bar_edit_mode_back_container);
        // The back area leaves build mode through the detail fragment, which is found by its tag.
        editBackContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChakLog.d(TAG, "editBackContainer::onClick");
                DetailListFrag frag = (DetailListFrag)
                    getActivity().getSupportFragmentManager().findFragmentByTag("DetailListFrag");
                frag.exitBuildMode();
            }
        });
        // setupBtnMore assigns ibMore, which enableToolbar and disableToolbar use, so it has to
        // run before either of them.
        setupBtnMore();
        divider = act.findViewById(R.id.action_bar_divider);
        ibTick = (ImageButton) act.findViewById(R.id.action_bar_ib_tick);
        // Tapping the tick clears every selection; refresh() then counts zero, hides the tick and
        // shows the not-selected container.
        ibTick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailListFrag frag = (DetailListFrag)
                    getActivity().getSupportFragmentManager().findFragmentByTag("DetailListFrag");
                frag.deselectAll();
                refresh();
            }
        });

		// With animation on, the tick is measured after layout and parked one width to the left;
		// otherwise it is simply hidden until showTick makes it visible.
		if (enableAnimation()) {
	        ibTick.getViewTreeObserver()
	          .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	          @Override
	          public void onGlobalLayout() {
	              // Layout can run before the button has a size, so the listener stays registered
	              // until a non-zero width is seen and is removed only then.
	              ibTickWidth = ibTick.getWidth();
	              if (ibTickWidth > 0) {
	                  // Below API 16 only removeGlobalOnLayoutListener exists;
	                  // removeOnGlobalLayoutListener was added in API 16.
	                  if (Build.VERSION.SDK_INT < 16) {
                          ibTick.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	                  } else {
                          ibTick.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	                  }
	                  // Example: a tick laid out at x=300 with width 48 is moved to ibTickInitX =
	                  // 252; showTick later slides it by +48, back to 300.
	                  ibTickInitX = ibTick.getX() - ibTickWidth;
	                  ibTick.setX(ibTickInitX);
	              }
	          }
	        });
		} else {
			ibTick.setVisibility(View.INVISIBLE);
		}
    }

    @Override
    public void onResume() {
    	super.onResume();
    	// Detail state clears the title and master state shows All Lists; in any other state the
    	// title is left as it is.
    	TextView txtActionBarTitle = (TextView) getActivity().findViewById(R.id.action_bar_title);
    	if (((RainbowListActivity) getActivity()).isDetailState()) {
    		txtActionBarTitle.setText("");
    	}
    	else if (((RainbowListActivity) getActivity()).isMasterState()) {
    		txtActionBarTitle.setText("All Lists");
    	}
    }
    
    /**
     * On 'Launch Rainbow Compare' Btn is clicked.
     */
    public void startRainbowCompare() {
		// The compare app counts as installed only if the package manager returns its info;
		// NameNotFoundException leaves the flag false.
		String RAINBOW_COMPARE_PACKAGE_NAME = "com.belronix.rainbow.compare";
		Boolean isRainbowCompareInstalled = false;
		try {
			// Flags 0 asks for no extra package details; only whether the lookup succeeds matters
			// here.
			PackageInfo rainbowPackageInfo = getActivity().getPackageManager()
					.getPackageInfo(RAINBOW_COMPARE_PACKAGE_NAME, 0);
			isRainbowCompareInstalled = (rainbowPackageInfo != null);
		} catch (PackageManager.NameNotFoundException e) {
			// DO NOTHING
		}
		// If installed, the app is started from its launch intent for a result; if not, a dialog
		// fragment is shown instead.
		if (isRainbowCompareInstalled) {
			Intent intent = getActivity().getPackageManager()
					.getLaunchIntentForPackage(RAINBOW_COMPARE_PACKAGE_NAME);
			getActivity().startActivityForResult(intent, RAINBOW_COMPARE_REQUEST_CODE);
		} else {
			// Dialog
			RainbowCompareDialogFragment compareFrag = new RainbowCompareDialogFragment();
			compareFrag.show(getActivity().getSupportFragmentManager(),
					RainbowCompareDialogFragment.TAG);
		}

    }

    public void startSettingActivity() {
		Intent intent = new Intent(getActivity(), SettingActivity.class);
		startActivity(intent);
    }

    /**
     * Example: when the count goes from 0 to 1, this shows the selected container, slides in the
     * tick and fades in the toolbar. When it goes from 1 to 2, tickShown is already true, so only
     * the label changes. When it drops to 0, the tick is hidden and the not-selected container
     * returns.
     */
    public void refresh() {
        refreshCount();
        if (itemCount > 0) {
            if (!tickShown) {
                showEditSelectedMode();
                showTick();
                enableToolbar();
            }
        } else {
            hideTick();
            showEditNotSelectedMode();
        }
    }

    /**
     * Retrieve the the number of selected items on Detail View.
     */
    public void refreshCount() {
        // Each call queries the selected rows again and closes the cursor once the count is taken.
        final ItemManager im = new ItemManager(getActivity());
        Cursor cursor = im.getAllSelectedItemsFromDetails();
        itemCount = cursor.getCount();
        cursor.close();
        setSelectedItemCount(itemCount);
    }

    /**
     * Starts edit mode with the label reading Edit Mode; the selected and not-selected containers
     * keep whatever visibility they last had.
     */
    public void enterEditMode() {
        setSelectedItemCount(0);
        showEditMode();
    }

    public void showEditMode() {
        editModeLayout.setVisibility(View.VISIBLE);
        normalModeLayout.setVisibility(View.GONE);
    }

    public void showEditSelectedMode() {
        editModeSelectedContainer.setVisibility(View.VISIBLE);
        editModeNotSelectedContainer.setVisibility(View.GONE);
    }

    public void showEditNotSelectedMode() {
        editModeSelectedContainer.setVisibility(View.GONE);
        editModeNotSelectedContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The tick and containers are reset before the edit layout is hidden, so the next entry starts
     * from the not-selected state.
     */
    public void exitEditMode() {
        hideTick();
        showEditNotSelectedMode();
        hideEditMode();
    }

    /**
     * Focus moves to the normal layout once edit mode is gone.
     */
    public void hideEditMode() {
        editModeLayout.setVisibility(View.GONE);
        normalModeLayout.setVisibility(View.VISIBLE);
        normalModeLayout.requestFocus();
    }

    /**
     * Example: a count of 3 shows "3 selected", and 0 shows "Edit Mode".
     */
    public void setSelectedItemCount(int count) {
        if (count != 0) {
            tItemSelected.setText(count + " selected");
        } else {
            tItemSelected.setText("Edit Mode");
        }
    }

    /**
     * tickShown is set before any animation starts, so a refresh() arriving meanwhile will not
     * start a second slide.
     */
    public void showTick() {
        tickShown = true;
        if (enableAnimation()) {
	        // If the width is not measured yet, the slide waits 100 ms so the layout listener can
	        // record it; the runnable reads ibTickWidth when it runs, so a width that is still 0
	        // slides by nothing.
	        if (ibTickWidth <= 0) {
	            ibTick.postDelayed(new Runnable() {
	                @Override
	                public void run() {
	                    // xBy moves relative to the current position, which is why refresh() calls
	                    // showTick only when tickShown is false.
	                    ibTick.animate().setDuration(200);
	                    ibTick.animate().xBy(ibTickWidth);
	                }
	            }, 100);
	        } else {
	            ibTick.post(new Runnable() {
	                @Override
	                public void run() {
	                    ibTick.animate().setDuration(200);
	                    ibTick.animate().xBy(ibTickWidth);
	                }
	            });
	        }
        } else {
        	// Without animation the tick just becomes visible on the next pass of the UI thread's
        	// queue.
        	ibTick.post(new Runnable() {
				@Override
				public void run() {
					ibTick.setVisibility(View.VISIBLE);
				}
			});
        }
    }

    public void hideTick() {
        // The tick slides back only once its width has been measured; hideTick animates to the
        // absolute ibTickInitX, so it lands correctly from any current offset.
        if (enableAnimation() && (ibTickWidth > 0)) {
            ibTick.animate().setDuration(200);
            ibTick.animate().x(ibTickInitX);
        } else {
            ibTick.setVisibility(View.INVISIBLE);
        }
        tickShown = false;
    }

    public void showSocialCenterBtnNewMessage() {
    	ibSocialCenter.setImageResource(R.drawable.new_message);
    }

    public void showSocialCenterBtnNormal() {
    	ibSocialCenter.setImageResource(R.drawable.social_group_holo_dark);
    }

    /**
     * Each toolbar view is made VISIBLE at alpha 0 and then fades to opaque over 200 ms.
     */
    public void enableToolbar() {
		if (enableAnimation()) {
			final int duration = 200;
	        // Alpha is zeroed before each view is made visible so none of them flashes at full
	        // opacity before its fade begins.
	        ibMore.setAlpha(0f);
	        ibMore.setVisibility(View.VISIBLE);
	        ibCopy.setAlpha(0f);
	        ibCopy.setVisibility(View.VISIBLE);
	        ibDelete.setAlpha(0f);
	        ibDelete.setVisibility(View.VISIBLE);
	        divider.setAlpha(0f);
	        divider.setVisibility(View.VISIBLE);

	        // animate toolbar
	        ibMore.animate().setDuration(duration).alpha(1).setListener(new Animator.AnimatorListener() {
	            @Override
	            public void onAnimationStart(Animator animation) {
	            }

	            @Override
	            public void onAnimationRepeat(Animator animation) {
	            }

	            @Override
	            public void onAnimationEnd(Animator animation) {
	                // Runs when the fade finishes; each view's animator holds a single listener,
	                // so this replaces any INVISIBLE listener left by disableToolbar.
	                ibMore.setVisibility(View.VISIBLE);
	            }

	            @Override
	            public void onAnimationCancel(Animator animation) {
	            }
	        });
	        ibCopy.animate().setDuration(duration).alpha(1).setListener(new Animator.AnimatorListener() {
	            @Override
	            public void onAnimationStart(Animator animation) {
	            }

	            @Override
	            public void onAnimationRepeat(Animator animation) {
	            }

	            @Override
	            public void onAnimationEnd(Animator animation) {
	                ibCopy.setVisibility(View.VISIBLE);
	            }

	            @Override
	            public void onAnimationCancel(Animator animation) {
	            }
	        });
	        ibDelete.animate().setDuration(duration).alpha(1).setListener(new Animator.AnimatorListener() {
	            @Override
	            public void onAnimationStart(Animator animation) {
	            }

	            @Override
	            public void onAnimationRepeat(Animator animation) {
	            }

	            @Override
	            public void onAnimationEnd(Animator animation) {
	                ibDelete.setVisibility(View.VISIBLE);
	            }

	            @Override
	            public void onAnimationCancel(Animator animation) {
	            }
	        });
	        divider.animate().setDuration(duration).alpha(1).setListener(new Animator.AnimatorListener() {
	            @Override
	            public void onAnimationStart(Animator animation) {
	            }

	            @Override
	            public void onAnimationRepeat(Animator animation) {
	            }

	            @Override
	            public void onAnimationEnd(Animator animation) {
	            	divider.setVisibility(View.VISIBLE);
	            }

	            @Override
	            public void onAnimationCancel(Animator animation) {
	            }
	        });
		} else {
			// Without animation, all four views appear at once.
			ibMore.setVisibility(View.VISIBLE);
			ibCopy.setVisibility(View.VISIBLE);
			ibDelete.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		}
    }

    /**
     * Fades the four toolbar views out and then marks each INVISIBLE, so it keeps its space but
     * receives no touches. No duration is set here, so each view's animator keeps the duration it
     * last had, such as the 200 ms from enableToolbar.
     */
    public void disableToolbar() {
		if (enableAnimation()) {
	        ibMore.animate().alpha(0).setListener(new Animator.AnimatorListener() {
	            @Override
	            public void onAnimationStart(Animator animation) {
	            }

	            @Override
	            public void onAnimationRepeat(Animator animation) {
	            }

	            @Override
	            public void onAnimationEnd(Animator animation) {
	                ibMore.setVisibility(View.INVISIBLE);
	            }

	            @Override
	            public void onAnimationCancel(Animator animation) {
	            }
	        });
	        ibCopy.animate().alpha(0).setListener(new Animator.AnimatorListener() {
	            @Override
	            public void onAnimationStart(Animator animation) {
	            }

	            @Override
	            public void onAnimationRepeat(Animator animation) {
	            }

	            @Override
	            public void onAnimationEnd(Animator animation) {
	                ibCopy.setVisibility(View.INVISIBLE);
	            }

	            @Override
	            public void onAnimationCancel(Animator animation) {
	            }
	        });
	        ibDelete.animate().alpha(0).setListener(new Animator.AnimatorListener() {
	            @Override
	            public void onAnimationStart(Animator animation) {
	            }

	            @Override
	            public void onAnimationRepeat(Animator animation) {
	            }

	            @Override
	            public void onAnimationEnd(Animator animation) {
	                ibDelete.setVisibility(View.INVISIBLE);
	            }

	            @Override
	            public void onAnimationCancel(Animator animation) {
	            }
	        });
	        divider.animate().alpha(0).setListener(new Animator.AnimatorListener() {
	            @Override
	            public void onAnimationStart(Animator animation) {
	            }

	            @Override
	            public void onAnimationRepeat(Animator animation) {
	            }

	            @Override
	            public void onAnimationEnd(Animator animation) {
	            	divider.setVisibility(View.INVISIBLE);
	            }

	            @Override
	            public void onAnimationCancel(Animator animation) {
	            }
	        });
		} else {
			ibMore.setVisibility(View.INVISIBLE);
			ibCopy.setVisibility(View.INVISIBLE);
			ibDelete.setVisibility(View.INVISIBLE);
			divider.setVisibility(View.INVISIBLE);
		}
    }

    /**
     * Indexes into the list built by getMenuList; each value must match the order in which the
     * entries are added there.
     */
    public static final int POS_SELECT_ALL = 0;
    public static final int POS_MOVE = 1;
    public static final int POS_SPLIT = 2;
    public static final int POS_MARK_DONE = 3;
    public static final int POS_MARK_NOT_DONE = 4;
    public static final int POS_SEND = 5;

    /**
     * The same list feeds both dropdowns, and CustomItemClickListener maps a clicked position back
     * through the POS_ constants.
     */
    public List<String> getMenuList() {
        List<String> list = new ArrayList<String>();
        list.add("Select all");
        list.add("Move");
        list.add("Split");
        list.add("Mark as done");
        list.add("Unmark as done");
        list.add("Send");

        return list;
    }

    /**
     * Two dropdowns share the same menu, one anchored to ibMore and one to ibMoreNthSelected. Both
     * use one item listener, so an entry acts the same from either button.
     */
    public void setupBtnMore() {
        List<String> list = getMenuList();
        ibMore = (ImageButton) getActivity().findViewById(R.id.action_bar_ib_more);
        ibMoreNthSelected =
            (ImageButton) getActivity().findViewById(R.id.action_bar_ib_more_nothing_selected);

        final DropdownPopup dropDownSelected = new DropdownPopup(getActivity(), ibMore, list);
        final DropdownPopup dropDownNthSelected = new DropdownPopup(getActivity(), ibMoreNthSelected, list);
        CustomItemClickListener itemClickListener = new CustomItemClickListener();
        dropDownSelected.setOnItemClickListener(itemClickListener);
        dropDownNthSelected.setOnItemClickListener(itemClickListener);

        ibMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDownSelected.toggle();
            }
        });
        ibMoreNthSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDownNthSelected.toggle();
            }
        });
    }

    private class CustomItemClickListener implements AdapterView.OnItemClickListener {
        public CustomItemClickListener() {
            super();
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
            // Positions outside 0 to 5 match no case and are ignored.
            switch (pos) {
                case POS_SELECT_ALL:
                    selectAll();
                    break;
                case POS_MOVE:
                    showMultiMoveDialog();
                    break;
                case POS_SPLIT:
                    showSplitDialog();
                    break;
                case POS_MARK_DONE:
                    // The detail fragment's own mark constants are passed straight through to
                    // markSelected.
                    markSelected(DetailListFrag.MARK_AS_DONE);
                    break;
                case POS_MARK_NOT_DONE:
                    markSelected(DetailListFrag.MARK_AS_NOT_DONE);
                    break;
                case POS_SEND:
                    showSendDialog();
                    break;
                default:
                    // DO NOTHING
            }
        }
    }

    public void showBackButton() {
        editBackContainer.setVisibility(View.VISIBLE);
    }

    public void hideBackButton() {
        editBackContainer.setVisibility(View.GONE);
    }

    /**
     * Counts the selection the same way refreshCount does but changes neither the field nor the
     * label; the local itemCount shadows the field. Every action below calls it so that it acts on
     * the current selection.
     */
    public int getSelectionCount() {
        final ItemManager im = new ItemManager(getActivity());
        Cursor cursor = im.getAllSelectedItemsFromDetails();
        int itemCount = cursor.getCount();
        cursor.close();
        return itemCount;
    }

    /**
     * After the detail fragment selects every item, refresh() brings the count label, tick and
     * toolbar in line with the new selection.
     */
    public void selectAll() {
        DetailListFrag frag = (DetailListFrag) getActivity()
        		.getSupportFragmentManager().findFragmentByTag("DetailListFrag");
        frag.selectAll();
        refresh();
    }

    /**
     * Show confirmation dialog for abt to Delete items.
     */
    public void deleteSelected() {
        // The fresh count goes to confirmMultiDelete; a count of zero shows a toast instead.
        int itemCount = getSelectionCount();

        if (itemCount > 0) {
            DetailListFrag frag = (DetailListFrag) getActivity()
            		.getSupportFragmentManager().findFragmentByTag("DetailListFrag");
            frag.confirmMultiDelete(itemCount);
        } else {
            Toast t = Toast.makeText(getActivity(), "No item is selected.", Toast.LENGTH_SHORT);
            t.show();
        }
    }

    /**
     * Show Copy dialog
     */
    public void showMultiCopyDialog() {
        int itemCount = getSelectionCount();

        if (itemCount > 0) {
            DetailListFrag frag = (DetailListFrag) getActivity()
            		.getSupportFragmentManager().findFragmentByTag("DetailListFrag");
            frag.showMultiCopyDialog(itemCount);
        } else {
            Toast t = Toast.makeText(getActivity(), "No item is selected.", Toast.LENGTH_SHORT);
            t.show();
        }
    }

    /**
     * Show Split dialog
     */
    public void showSplitDialog() {
        int itemCount = getSelectionCount();

        if (itemCount > 0) {
            DetailListFrag frag = (DetailListFrag) getActivity()
            		.getSupportFragmentManager().findFragmentByTag("DetailListFrag");
            frag.showSplitDialog(itemCount);
        } else {
            Toast t = Toast.makeText(getActivity(), "No item is selected.", Toast.LENGTH_SHORT);
            t.show();
        }
    }

    /**
     * Show Send dialog for the selected items.
     */
    public void showSendDialog() {
        int itemCount = getSelectionCount();

        if (itemCount > 0) {
            DetailListFrag frag = (DetailListFrag) getActivity()
            		.getSupportFragmentManager().findFragmentByTag("DetailListFrag");
            // Unlike the other actions, this one does not pass the count; the detail fragment
            // receives true instead.
            frag.showSendListDialog(true);
        } else {
            Toast t = Toast.makeText(getActivity(), "No item is selected.", Toast.LENGTH_SHORT);
            t.show();
        }
    }

    public void showMultiMoveDialog() {
        int itemCount = getSelectionCount();

        if (itemCount > 0) {
            DetailListFrag frag = (DetailListFrag) getActivity()
            		.getSupportFragmentManager().findFragmentByTag("DetailListFrag");
            frag.showMultiMoveDialog(itemCount);
        } else {
            Toast t = Toast.makeText(getActivity(), "No item is selected.", Toast.LENGTH_SHORT);
            t.show();
        }
    }

    /**
     * @param opt 0 to mark as done; 1 to mark as not done;
     */
    public void markSelected(int opt) {
        int itemCount = getSelectionCount();

        if (itemCount > 0) {
            DetailListFrag frag = (DetailListFrag) getActivity()
            		.getSupportFragmentManager().findFragmentByTag("DetailListFrag");
            // The item switch passes DetailListFrag.MARK_AS_DONE or MARK_AS_NOT_DONE as opt.
            frag.markSelected(opt);
        } else {
            Toast t = Toast.makeText(getActivity(), "No item is selected.", Toast.LENGTH_SHORT);
            t.show();
        }
    }

    /**
     * A tap is a down event followed by an up event at the view's centre.
     */
    public void simulateTap(View view) {
        simulateTouch(view, MotionEvent.ACTION_DOWN);
        simulateTouch(view, MotionEvent.ACTION_UP);
    }

    /**
     * Dispatches a touch event with the given action at the centre of the view.
     */
    public void simulateTouch(View view, int action) {
        // Both times come from uptimeMillis, the clock MotionEvent uses; eventTime is set 100 ms
        // after downTime.
        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis() + 100;
        // Example: a view at x=100, y=50 with size 40×20 gets the point (120, 60); getWidth()/2 is
        // integer division, so a width of 41 also adds 20.
        float x = (view.getX() + view.getWidth()/2);
        float y = (view.getY() + view.getHeight()/2);
        int metaState = 0;
        MotionEvent motionEvent = MotionEvent.obtain(
                    downTime,
                    eventTime,
                    action,
                    x,
                    y,
                    metaState
                );
        // The event goes straight to this view, so only it and its children see it.
        view.dispatchTouchEvent(motionEvent);
    }

    /**
     * Casts the host to RainbowListActivity, as onResume does, and leaves showing the dialog to
     * it.
     */
    public void showLoginRegisterDialog() {
    	RainbowListActivity act = (RainbowListActivity) getActivity();
		act.showLoginDialog();
    }
    
	public void showSyncCenter() {
		final Intent intent = new Intent(getActivity(), SocialCenterActivity.class);
		// The LAUNCHER extra is set to this class's simple name.
		intent.putExtra("LAUNCHER", TAG);
		startActivity(intent);
	}

    /**
     * Ids other than delete and copy match no case and do nothing.
     */
    class EditModeOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.action_bar_ib_delete:
                    deleteSelected();
                    break;
                case R.id.action_bar_ib_copy:
                    showMultiCopyDialog();
                    break;
            }
        }
    }

}
