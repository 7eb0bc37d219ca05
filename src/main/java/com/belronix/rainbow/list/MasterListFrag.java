/*
 * Shows every shopping list as a row in a list view, fed by a CursorLoader on the content
 * provider's "master" path, with a bottom bar for search, add and the AI panel. When there are no
 * lists, or the user taps add, the list fades out and an empty view offers create, auto-generate
 * and import buttons, plus a manual name box. Screen changes are driven by a state stack and by a
 * current and next state from the base class. Back presses and button handlers set the next state
 * and call adjustEmptyView, which plays the exit animations and commits the new state in the
 * animation-end callbacks. Typing in the search box sets listFilter and restarts the loader, and
 * onCreateLoader then narrows the query to the names returned by the list search.
 */
package com.belronix.rainbow.list;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.belronix.app.RainbowDialog;
import com.belronix.datetime.ISO8601;
import com.belronix.generic.Assert;
import com.belronix.generic.ChakLog;
import com.belronix.generic.SQLHelper;
import com.belronix.generic.VerboseBoolean;
import com.belronix.marketing.UpgradeManager;
import com.belronix.rainbow.list.RainbowListActivity.STATE;
import com.belronix.rainbow.list.generic.RainbowListUtils;
import com.belronix.rainbow.list.generic.SearchResult;
import com.belronix.rainbow.list.managers.ItemManager;
import com.belronix.rainbow.list.managers.ListManager;
import com.belronix.rainbow.list.prediction.PredictionConstants;
import com.belronix.rainbow.list.prediction.PredictionManager;
import com.belronix.rainbow.list.reminder.ReminderListActivity;
import com.belronix.view.Animated;
import com.belronix.view.AnimatedButton;
import com.belronix.view.AnimatedListView;

import java.text.ParseException;
import java.util.Calendar;

/**
 * Acts as the loader callback for the master cursor and as the TextWatcher for the bottom-bar
 * search box. The touch listener always returns false, so it never consumes an event.
 */
public class MasterListFrag extends RainbowListBaseFragment implements
android.view.View.OnTouchListener,
        LoaderCallbacks<Cursor>, TextWatcher
{



    /**
     * Used as the log tag for every ChakLog call in this class.
     */
    public static final String TAG = MasterListFrag.class.getSimpleName();

    public static final boolean RECORD_VIDEO = false;

    //Request codes for startActivityForResult() to do things like scanning, voice recognition
    private static final int SPEECH_RECOGNITION_REQ_CODE = 0;
    /**
     * Passed to startActivityForResult by the voice and barcode launchers. onActivityResult only
     * forwards to super, so no result is read here.
     */
    private static final int BARCODE_SCANNER_REQ_CODE = 1;


    //==============================================================BEGIN==============
    //For list listview
    public AnimatedListView listView;
    /**
     * Created with a null cursor in setupListView; it only gets data through swapCursor in
     * onLoadFinished.
     */
    MasterAdapter cursorAdapter;
    FrameLayout emptyView;
    Cursor cursors;
    //
    //==============================================================FINISH==============

    //==============================================================BEGIN==============
    //For bottom control bar
    LinearLayout lbottomBar;
    /**
     * The AI, add and search buttons are hidden while searching and the search box takes their
     * place; cancelSearch reverses this.
     */
    ImageButton ibAI;
    Button btnAdd;
    ImageButton ibSearch;
    EditText edtSearchBox;
    LinearLayout beneathBottomBar;
    //
    //==============================================================FINISH==============

    //==============================================================BEGIN==============
    //For empty view
    RelativeLayout rlEmptyViewSubContainer;
    /**
     * The three menu buttons animate as a chain (create, then auto-generate, then import), so
     * exit-complete listeners are hung on the import button, the last one to finish.
     */
    AnimatedButton btnEmptyViewCreate;
    AnimatedButton btnEmptyViewAutogen;
    AnimatedButton btnEmptyViewImport;
    /**
     * Container for the manual name entry: the tip text, the name box and the accept button.
     */
    LinearLayout lEmptyViewAdd;
    TextView txtEmptyViewAddTip;
    Button btnEmptyViewAccept;
    EditText edtEmptyViewAdd;
    //
    //==============================================================FINISH==============

    //==============================================================BEGIN==============
    RelativeLayout rainbowListViewLyt;
    //


    //Booleans to control some test environment features
    public static final boolean DEBUG = false;
    //Other local variables
    String activeList;
    /**
     * Current search text. It is null until the first text change, and empty after cancelSearch.
     * Only a non-empty value makes onCreateLoader run a filtered query.
     */
    String listFilter;
    //
    boolean useEmptyView = false;
    boolean useBottomBarForAddingNewItem = false;
    /**
     * One-shot flag: set when a list is created and cleared by the next onLoadFinished, which then
     * scrolls to the bottom row.
     */
    boolean scrollToLastPos = false;
    Dialog dialogDeleteConfirmation;
    /**
     * Fetched in onActivityCreated; used to show and hide the soft keyboard for the search box and
     * the manual name box.
     */
    InputMethodManager imm;
    TextView dummyText;
    private ListManager listMgr;
    private ItemManager itemMgr;
    //Notification related
    RelativeLayout rlNotification;
    /**
     * The notification bar shows the search result count, and is hidden whenever the unfiltered
     * query runs.
     */
    TextView tNotification;

    private ResolverInterface resolverIf;

    private ContentResolver resolver;

    /**
     * Only delegates. Widget lookups wait for onActivityCreated, because they go through the
     * activity's view hierarchy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Sets up the managers, control bars, list view and empty view,
     * creates the sample list on first launch and starts the cursor loader.
     **/
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The resolver, managers and input manager must exist before anything below runs.
        // createSampleList, the click listeners and the empty-view check all use them.
        resolverIf = ResolverInterface.getInstance();
        resolver = getActivity().getContentResolver();
        itemMgr = new ItemManager(getActivity());
        listMgr = new ListManager(getActivity());
        imm = (InputMethodManager) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );

        // These look widgets up with getActivity().findViewById, so they rely on this fragment's
        // layout already being part of the activity's hierarchy.
        setupControlBars();
        setupListView();

        // Looked up before initLoader, because onCreateLoader and onLoadFinished show or hide this
        // bar.
        rlNotification = (RelativeLayout) getActivity().findViewById(R.id.master_notification_layout);
        tNotification = (TextView) getActivity().findViewById(R.id.notification_text);


        //Check if this is the first launch
        SharedPreferences settings = Preferences.getMySharedPreferences(getActivity());
        // False only on the first launch. The flag is written as true after createSampleList even
        // when list creation fails, so the sample is attempted once and never again.
        boolean init = settings.getBoolean("MASTER_ONE_TIME_INITIALIZATION", false);
        if(!init)
        {
            //Create a sample list with a few items
            createSampleList();
            SharedPreferences.Editor editor = Preferences.getEditor(getActivity());
            editor.putBoolean("MASTER_ONE_TIME_INITIALIZATION", true);
            // commit writes synchronously, so the flag is stored before the loader starts.
            editor.commit();
        }

        //Initialize values
        resetStateStack();
        // Runs after resetStateStack: with no lists, the fade-out ends in enterEmptyView, which
        // pushes MASTER_ADD_NEW_LIST on top of the fresh MASTER_NORMAL entry.
        launchEmptyViewIfNeeded();

        //Initialize the Cursor Loader
        getActivity().getSupportLoaderManager().initLoader(LoaderIds.MASTER, null, this);
    }

    /*
        Inflates the layout and registers the list view for the context menu
 */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list view is registered here for the context menu. setupListView later reassigns the
        // field from the activity lookup, which resolves to the same layout id.
        View view = inflater.inflate(R.layout.master_list_layout, null);
        listView = (AnimatedListView) view.findViewById(R.id.rainbow_master_list_view);
        registerForContextMenu(listView);
        return view;
    }



    @Override
    public void onCreateContextMenu (ContextMenu menu, View v, ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
        // Only long presses on the master list view get the rename/delete/merge/reminder menu.
        if(v.getId() == R.id.rainbow_master_list_view){
            getMenuInflater().inflate(R.menu.master_list_item_menu, menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean result = false;
        // Context item selections are offered to every fragment. Only the visible one acts and
        // returns true; a hidden one returns false, so the event can reach another fragment.
        if(getUserVisibleHint()){
            AdapterView.AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
            if(info == null && item.getMenuInfo() == null){
                //Special case to be implemented here, if required
            }
            // Delete takes the adapter row id (the master row id). The other actions take the
            // position and read columns from the adapter's cursor.
            switch(item.getItemId()){
                case R.id.master_list_item_rename:
                    renameDialog(info.position);
                    break;
                case R.id.master_list_item_delete:
                    deleteConfirmation(info.id);
                    break;
                case R.id.master_list_item_merge:
                    showMergeDialog(info.position);
                    break;
                case R.id.master_list_item_reminder:
                    showReminderActivity(info.position);
                    break;
            }
            // True once visible, even when the item id matches no case.
            result = true;
        }
        return result;
    }


    /**
     * Launch a reminder activity for a particular list,
     * identified by the position of the selected item (hence list) in the listview
     * @param pos
     *        The selected item in the listview
     */
    public void showReminderActivity(int pos){
        // The reminder screen opens only when UpgradeManager.guardFeature returns false.
        if(!UpgradeManager.guardFeature(getActivity()))
        {
            // getItem returns the adapter's cursor moved to pos. Column 9 holds the list uid, the
            // same index used by rename and merge, so these reads depend on the order of
            // MASTER_PROJECTION.
            Cursor c = (Cursor) listView.getAdapter().getItem(pos);
            String uid = c.getString(9);
            Bundle data = new Bundle();
            data.putString("BUNDLED_LIST_UID", uid);
            Intent intent = new Intent(getActivity(), ReminderListActivity.class);
            intent.putExtras(data);
            // Request code 4 is not matched anywhere, since onActivityResult only calls super.
            startActivityForResult(intent, 4);
        }

    }


    //Sets up the list view with its adapter and click listener, then the empty view
    @SuppressWarnings("deprecation")
    public void setupListView() {
        // Replaces the reference set in onCreateView with the view found through the activity,
        // then attaches the adapter and the row click handler.
        listView = (AnimatedListView) getActivity().findViewById(R.id.rainbow_master_list_view);

        //create array adapter for listView
        cursorAdapter = new MasterAdapter(getActivity(),this, null);

        // Assign adapter to ListView
        listView.setAdapter(cursorAdapter);

        //Declare listener (click event) for listView
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                //Show details
                MasterAdapter.MasterInfoHolder info = (MasterAdapter.MasterInfoHolder) view.getTag();
                // The row's view tag is the holder MasterAdapter keeps per row. Its id is turned
                // into the list uid through the resolver, and showList then opens that list's
                // details.
                String listUid = resolverIf.getMasterListUid(resolver, info.id);
                showList(listUid);

            }
        });



        //Setting up the empty view
        setupEmptyView();



    }

    public void setupEmptyView() {
        // The empty view's buttons and fields are searched inside emptyView, so they must belong
        // to that FrameLayout.
        emptyView = (FrameLayout) getActivity().findViewById(R.id.master_list_empty_view);
        rlEmptyViewSubContainer = (RelativeLayout) getActivity().findViewById(R.id.master_empty_view_sub_container);

        btnEmptyViewCreate = (AnimatedButton) emptyView.findViewById(R.id.master_empty_view_btn_create_new_list);
        btnEmptyViewAutogen = (AnimatedButton) emptyView.findViewById(R.id.master_empty_view_btn_auto_gen);
        btnEmptyViewImport = (AnimatedButton) emptyView.findViewById((R.id.master_empty_view_btn_import));
        lEmptyViewAdd = (LinearLayout) emptyView.findViewById(R.id.master_empty_view_layout_add);

        txtEmptyViewAddTip = (TextView) emptyView.findViewById(R.id.master_empty_view_txt_tips);
        btnEmptyViewAccept = (Button) emptyView.findViewById(R.id.master_empty_view_acccept_list_name);
        edtEmptyViewAdd = (EditText) emptyView.findViewById(R.id.master_empty_view_edt_add);


        edtEmptyViewAdd.setOnFocusChangeListener(new OnFocusChangeListener(){

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the manual box has focus, the window pans instead of resizing. Leaving
                // manual mode (adjustEmptyView) or having lists (launchEmptyViewIfNeeded) sets
                // ADJUST_RESIZE again.
                if(hasFocus)
                {
                    getActivity().getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                }
            }

        });

        btnEmptyViewAccept.setOnClickListener(new OnClickListener(){

            // Note: this method deals with manual mode's create button
            @Override
            public void onClick(View v){
                manualCreateConfirmation();
            }
        });

        btnEmptyViewCreate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                enterEmptyViewCreateMode();
            }
        });

        btnEmptyViewAutogen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A ParseException from predictWhatIWant ends the click with no prediction and no
                // message.
                try {
                    predictWhatIWant();
                } catch (ParseException e) {
                }
            }
        });



        btnEmptyViewImport.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                launchImportActivity();
            }
        });

        edtEmptyViewAdd.setOnEditorActionListener(new OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard behaves like the accept button. Returning false leaves the
                // action unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    manualCreateConfirmation();
                }

                return false;
            }

        });


    }

    /**
     * An empty name opens suggestListName instead of creating anything. For a name such as
     * "Groceries", createList either fails and toasts its message, or succeeds, and the screen
     * then animates from manual mode back to the list.
     */
    public void manualCreateConfirmation(){
        String newList = edtEmptyViewAdd.getText().toString();
        if(newList.length() > 0)
        {
            VerboseBoolean result = listMgr.createList(newList);
            if(!result.bool){
                Toast t = Toast.makeText(getActivity(), result.msg, Toast.LENGTH_SHORT);
                t.show();
            }
            else{
                imm.hideSoftInputFromWindow(edtEmptyViewAdd.getWindowToken(), 0);
                //Animate the change in data
                setNextState(STATE.MASTER_NORMAL);
                adjustEmptyView();
                //Scroll smoothly to last item (newly added one)
                scrollToLastPos();

                // Cleared so the box is blank the next time manual mode is entered without the
                // generated-name prefill.
                edtEmptyViewAdd.setText("");
            }
        }
        else
        {
            //Suggest list name using suggestListName() method
            suggestListName();
            // The keyboard is hidden so the suggestion dialog is not covered.
            imm.hideSoftInputFromWindow(edtEmptyViewAdd.getWindowToken(), 0);
        }
    }

    /**
     * Leaves the stack holding a single MASTER_NORMAL entry and hides the action bar back button.
     * Later pushes (search, empty view, manual mode) stack on top of it.
     */
    public void resetStateStack() {
        stateStack.clear();
        pushToStack(STATE.MASTER_NORMAL);

        RainbowListActivity activity = (RainbowListActivity) getActivity();
        activity.hideBackButton();




    }

    public void scrollToLastPos(){
        // Read and cleared in onLoadFinished.
        scrollToLastPos = true;
    }



    /**
     * Create a sample list named "Sample List" with a few items (5)
     *
     * Dependencies: None
     */
    public void createSampleList(){
        String sampleListName = "Sample List";
        // On success result.msg carries the new list's uid; on failure it carries the message text
        // (as the toasts elsewhere use it).
        VerboseBoolean result = listMgr.createList(sampleListName);
        if(result.bool)
        {
            ChakLog.d(TAG, DEBUG, "Sample list created successfully (UID = " + result.msg +")");
            String listUid = result.msg;
            // Each item is added to the new list with the number given as the third argument to
            // itemMgr.add.
            itemMgr.add(listUid, "Apple", 6);
            itemMgr.add(listUid, "Broccoli", 2);
            itemMgr.add(listUid, "Salmon", 1);
            itemMgr.add(listUid, "Lemon", 1);
            itemMgr.add(listUid, "Soap", 2);

            //Set favourite on the sample list
            int id = dbInterface.getMasterIdByListUid(resolver, listUid);
            dbInterface.setMasterFavStat(resolver, id, "fav_status_fav");

        }
        else
        {
            ChakLog.d(TAG, DEBUG, "Sample list creation failed");
        }
    }



    public void createVideoLists(){
    }

    /**
     * Tries "Predicted List 0", "Predicted List 1" and so on, and returns the first name with no
     * matching rows. For example, if 0 and 1 exist the result is "Predicted List 2". countList
     * starts at 1, so the loop body always runs at least once. Each cursor is closed before the
     * next query.
     */
    public static String generatePredictedListName(ContentResolver resolver, ResolverInterface resolverIf){

        String prefix = "Predicted List";
        String result = "";
        int i = 0;
        int countList = 1;

        while(countList != 0){
            result = prefix + " " + i;
            Cursor lists = resolverIf.getItemByMasterName(resolver, result);
            countList = lists.getCount();
            lists.close();
            i++;
        }

        return result;
    }
    public String generateListName() {

        // Uses the activity's dbInterface to produce a name, which serves as the suggestion and as
        // the manual-box prefill.
        return RainbowListUtils.generateListName(getActivity().getContentResolver(), ((RainbowListActivity)getActivity()).dbInterface);

    }

    /**
     * Brings up a dialog offering an auto-generated list name.
     * If yes is selected, a list with that name is created.
     */
    public void suggestListName(){

        // Computed once, so the Yes button creates exactly the name shown in the message.
        final String generatedName = generateListName();
        String title, message;

        DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Yes repeats the success path of manualCreateConfirmation, except that the box is
                // not cleared. No keeps the state as it is and brings the keyboard back over the
                // manual box.
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        //Create a list with the auto name
                        VerboseBoolean result = listMgr.createList(generatedName);
                        if(!result.bool){
                            Toast t = Toast.makeText(getActivity(), result.msg, Toast.LENGTH_SHORT);
                            t.show();
                        }
                        else{
                            imm.hideSoftInputFromWindow(edtEmptyViewAdd.getWindowToken(), 0);
                            //Animate the change in data
                            setNextState(STATE.MASTER_NORMAL);
                            adjustEmptyView();
                            //Scroll smoothly to last item (newly added one)
                            scrollToLastPos();
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        //Return to manual mode
                        imm.showSoftInput(edtEmptyViewAdd, InputMethodManager.SHOW_IMPLICIT);
                        break;
                }
            }
        };




        title = "List name cannot be empty.";
        // For example, with the generated name "List 3" this reads: Would you like to call it:-
        // then "List 3" ? on the next line.
        message = "Would you like to call it:-" + "\n" + "\"" + generatedName + "\" ?";

        // Add the buttons
        RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", dialogListener)
                .setNegativeButton("No", dialogListener)
                .show();
    }

    /**
     * Reverses hideListViewShowEmptyView: it restores the master title, hides the whole empty
     * view, fades the list back in (fillAfter keeps the final alpha), re-enables touches and shows
     * the bottom bar.
     */
    public void showListView() {
        String appName = getResources().getString(R.string.action_bar_master_title);
        RainbowListActivity activity = (RainbowListActivity) getActivity();
        activity.updateActionBarTitle(appName);
        hideEmptyView();
        Animation animFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        animFadeIn.setFillAfter(true);
        listView.startAnimation(animFadeIn);
        listView.setEnabled(true);
        showBottomBar();

    }

    /**
     * fillAfter keeps the list faded out, and setEnabled(false) blocks taps at once.
     * enterEmptyView, and with it the state push, runs only when the fade ends.
     */
    public void hideListViewShowEmptyView() {
        Animation animFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        animFadeOut.setFillAfter(true);
        animFadeOut.setAnimationListener(new AnimationListener(){


            @Override
            public void onAnimationEnd(Animation animation) {
                enterEmptyView();
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        listView.startAnimation(animFadeOut);
        listView.setEnabled(false);


    }

    public void setupControlBars() {
        setupInfoBar();
        setupBottomBar();
    }

    public void setupInfoBar() {

    }

    /**
     * One shared listener handles add and AI by view id, while search has its own listener. The
     * fragment is registered as the search box's TextWatcher, so every edit reaches
     * afterTextChanged.
     */
    public void setupBottomBar() {
        lbottomBar = (LinearLayout) getActivity().findViewById(R.id.master_bottom_bar_layout);
        ibAI = (ImageButton) getActivity().findViewById(R.id.master_bottom_bar_ib_ai);
        btnAdd = (Button) getActivity().findViewById(R.id.master_bottom_bar_btn_add);

        ibSearch = (ImageButton) getActivity().findViewById(R.id.master_bottom_bar_btn_search);
        edtSearchBox = (EditText) getActivity().findViewById(R.id.master_bottom_bar_search_box);

        beneathBottomBar = (LinearLayout) getActivity().findViewById(R.id.master_below_bottom);

        BottomBarOnClickListener bottomBarOnClickListener = new BottomBarOnClickListener(this);
        btnAdd.setOnClickListener(bottomBarOnClickListener);
        ibAI.setOnClickListener(bottomBarOnClickListener);

        ibSearch.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                initSearch();

            }

        });

        edtSearchBox.addTextChangedListener(this);
    }

    public void hideBottomBar() {
        // INVISIBLE keeps the bar's space in the layout, unlike the GONE used for the search
        // widgets.
        lbottomBar.setVisibility(View.INVISIBLE);
    }

    public void showBottomBar() {
        lbottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * MASTER_SEARCH is pushed so that the next back press reaches cancelSearch.
     */
    public void initSearch(){
        pushToStack(STATE.MASTER_SEARCH);
        ibAI.setVisibility(View.GONE);
        btnAdd.setVisibility(View.GONE);
        ibSearch.setVisibility(View.GONE);
        edtSearchBox.setVisibility(View.VISIBLE);
        edtSearchBox.requestFocus();
        imm.showSoftInput(edtSearchBox, InputMethodManager.SHOW_IMPLICIT);


    }

    public void cancelSearch(){
        // Pops only the search level, leaving MASTER_NORMAL on top.
        popFromStack(STATE.MASTER_SEARCH);
        ibAI.setVisibility(View.VISIBLE);
        btnAdd.setVisibility(View.VISIBLE);
        ibSearch.setVisibility(View.VISIBLE);
        // Clearing the text fires afterTextChanged. listFilter becomes "" and the loader restarts
        // unfiltered, which also hides the notification bar.
        edtSearchBox.setText("");
        edtSearchBox.setVisibility(View.GONE);
        imm.hideSoftInputFromWindow(edtSearchBox.getWindowToken(), 0);
    }

    /**
     * Called from the create button while the state is MASTER_ADD_NEW_LIST. Setting the next state
     * to manual makes adjustEmptyView slide the menu out and bring in the name box.
     */
    public void enterEmptyViewCreateMode() {
        //Transit state to manual create mode
        setNextState(STATE.MASTER_ADD_NEW_LIST_MANUAL);
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        adjustEmptyView();


    }

    /**
     * Entered at the end of the list fade-out, and again when leaving manual mode. It records the
     * empty-view state, shows the back button, hides the bottom bar and manual layout, then slides
     * the three menu buttons in one after another.
     */
    public void enterEmptyView() {
        //mark down the current state as adding new list ala empty view
        setState(RainbowListActivity.STATE.MASTER_ADD_NEW_LIST);

        //Push into stack to be able to return to master list
        pushToStack(RainbowListActivity.STATE.MASTER_ADD_NEW_LIST);

        //change the appBar title to "New List" and show back button
        RainbowListActivity activity = (RainbowListActivity) getActivity();
        activity.updateActionBarTitle("New List");
        activity.showBackButton();

        showEmptyView();
        hideBottomBar();
        lEmptyViewAdd.setVisibility(View.GONE);
        // The fade-out exit animations set here are replaced with slide-outs by adjustEmptyView
        // before any exit plays.
        btnEmptyViewCreate.equipAnimation(getActivity(), R.anim.slide_in_left,
                R.anim.fade_out);
        btnEmptyViewAutogen.equipAnimation(getActivity(), R.anim.slide_in_left,
                R.anim.fade_out);
        btnEmptyViewImport.equipAnimation(getActivity(), R.anim.slide_in_left,
                R.anim.fade_out);
        btnEmptyViewCreate.setNextView(btnEmptyViewAutogen);
        btnEmptyViewAutogen.setNextView(btnEmptyViewImport);

        //Start the animation chain by calling
        //playAnimation() on the first animated view in the chain

        btnEmptyViewCreate.playAnimation(AnimatedButton.PLAY_ENTER_ANIMATION);


    }

    /**
     * Moves from the current state to getNextState() with animation. From MASTER_ADD_NEW_LIST, the
     * menu slides out and the screen goes either to the list or to manual mode. From
     * MASTER_ADD_NEW_LIST_MANUAL, the name box fades out and the screen goes to the menu or to the
     * list. Callers set the next state first; onBackPressed also marks the back button busy, and
     * the end callbacks release it.
     */
    public void adjustEmptyView() {



        //Only runs when not in the normal list state
        if (!getState().equals(STATE.MASTER_NORMAL)) {



            // The menu buttons get slide-out exits here, whichever target is chosen.
            if (getState().equals(STATE.MASTER_ADD_NEW_LIST)) {

                //Hide the main menu


                btnEmptyViewCreate.equipAnimation(getActivity(), R.anim.slide_in_left,
                        R.anim.slide_out_left);
                btnEmptyViewAutogen.equipAnimation(getActivity(), R.anim.slide_in_left,
                        R.anim.slide_out_left);
                btnEmptyViewImport.equipAnimation(getActivity(), R.anim.slide_in_left,
                        R.anim.slide_out_left);


                // The stack is reset at the start, but the current state stays MASTER_ADD_NEW_LIST
                // until the exit chain ends.
                if (getNextState().equals(STATE.MASTER_NORMAL)) {
                    //Go to list view

                    resetStateStack();


                    // Hung on the import button, the last in the chain, so it fires once all three
                    // buttons are gone. It removes itself so later plays of the chain do not
                    // switch the screen again.
                    btnEmptyViewImport.setOnAnimationEndListener(new Animated.OnAnimationEndCustomListener(){

                        @Override
                        public void onAnimationEndCustom() {

                            hideEmptyViewMainMenu();
                            showListView();


                            // The next state goes back to UNKNOWN, so a finished transition is not
                            // replayed by a later adjustEmptyView call.
                            setNextState(STATE.UNKNOWN);
                            //Lock the current state
                            setState(STATE.MASTER_NORMAL);
                            //Free the back button
                            btnEmptyViewImport.setOnAnimationEndListener(null);
                            setBackButtonBusy(false);
                        }


                    });

                } else if (getNextState().equals(STATE.MASTER_ADD_NEW_LIST_MANUAL)) {
                    //go to manual mode

                    //Indicate this frag has gone into this level
                    pushToStack(STATE.MASTER_ADD_NEW_LIST_MANUAL);

                    //The manual add view fades in after the menu animation is complete
                    Animation animFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                    animFadeIn.setFillAfter(true);

                    // Prefilled with a generated name and fully selected: typing replaces it, and
                    // accepting it as is creates that name.
                    edtEmptyViewAdd.setText(generateListName());
                    edtEmptyViewAdd.selectAll();

                    btnEmptyViewImport.setOnAnimationEndListener(new Animated.OnAnimationEndCustomListener(){

                        @Override
                        public void onAnimationEndCustom() {
                            // The manual layout fades in only after the last menu button has slid
                            // out.
                            lEmptyViewAdd.startAnimation(animFadeIn);
                            hideEmptyViewMainMenu();
                            showManualMode();


                            btnEmptyViewImport.setOnAnimationEndListener(null);
                            setBackButtonBusy(false);
                        }

                    });

                    // In this branch the state is committed right away, before the animation ends,
                    // unlike the MASTER_NORMAL branch, which commits in its end callback.
                    setNextState(STATE.UNKNOWN);
                    //Lock the current state at manual
                    setState(STATE.MASTER_ADD_NEW_LIST_MANUAL);
                }

                //Start the animation chain
                btnEmptyViewCreate.playAnimation(AnimatedButton.PLAY_EXIT_ANIMATION);

            } else if (getState().equals(STATE.MASTER_ADD_NEW_LIST_MANUAL)) {

                //Hide the manual mode
                final Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
                anim.setFillAfter(true);


                // Undoes the pan mode set when the manual box took focus.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                if (getNextState().equals(STATE.MASTER_ADD_NEW_LIST)) {




                    //Pop this level of manual mode
                    popFromStack(STATE.MASTER_ADD_NEW_LIST_MANUAL);
                    //Go back to main menu

                    anim.setAnimationListener(new AnimationListener(){

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            hideManualMode();
                            // Rebuilds the menu and plays its slide-in chain again.
                            enterEmptyView();

                            setBackButtonBusy(false);
                            //Lock the current state
                            setState(STATE.MASTER_ADD_NEW_LIST);
                            //Finish the state
                            setNextState(STATE.UNKNOWN);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationStart(Animation animation) {

                            // The box and its layout lose enabled and focusable while fading, so
                            // they cannot take input or focus mid-animation. showManualMode
                            // restores them.
                            prepareManualModeForAnimation();
                        }

                    });
                } else if (getNextState().equals(STATE.MASTER_NORMAL)) {
                    //Go back to list view
                    resetStateStack();
                    anim.setAnimationListener(new AnimationListener(){

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            hideManualMode();

                            showListView();

                            setBackButtonBusy(false);
                            //Lock the current state
                            setState(STATE.MASTER_NORMAL);
                            //Finish the state
                            setNextState(STATE.UNKNOWN);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationStart(Animation animation) {

                            prepareManualModeForAnimation();
                        }

                    });
                }

                // One fade-out serves both targets; the listener attached above decides what
                // happens when it ends.
                lEmptyViewAdd.startAnimation(anim);

            }
        }


    }




    public void startVoiceRecognitionActivity() {
        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The free-form model asks the recognizer for unrestricted speech rather than short
        // web-search phrases.
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        startActivityForResult(i, SPEECH_RECOGNITION_REQ_CODE);

    }

    public void startBarcodeScannerActivity() {

        Intent intent = new Intent("com.google.zxing.client.android.SCAN");

        //Restrict the barcode to the zxing app's
        //barcode scanner (no other barcode scanner apps)
        intent.setPackage("com.google.zxing.client.android");
        // Extras are passed to the scanner; the result would arrive under
        // BARCODE_SCANNER_REQ_CODE.
        intent.putExtra("SCAN_MODE", "PRODUCT_MODE");
        startActivityForResult(intent, BARCODE_SCANNER_REQ_CODE);
    }

    /**
     * Only stores the name in activeList and always returns true.
     */
    public boolean setAsActiveList(String listName) {
        boolean result = true;
        activeList = listName;

        return result;
    }

    public void showSendListDialog(int pos) {
        Cursor cursor = (Cursor) listView.getAdapter().getItem(pos);
        // Column 1 is the stored name, which is passed on without SQLHelper.decode, unlike
        // renameDialog. The detail fragment must already be registered under the tag
        // "DetailListFrag".
        String listName = cursor.getString(1);
        DetailListFrag frag = (DetailListFrag) getActivity().getSupportFragmentManager().findFragmentByTag("DetailListFrag");
        frag.showSendListDialog(listName, true);
    }

    public boolean getBottomBarUsageAsAddNewItem() {
        return useBottomBarForAddingNewItem;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Acts on the top of the state stack. In MASTER_NORMAL, only the physical back key asks for
     * exit confirmation, and other callers do nothing. Search is cancelled. The menu returns to
     * the list when lists exist. Manual mode returns to the menu.
     */
    public void onBackPressed(RainbowListActivity activity, int callerId) {

        /*
            We need to see what the state should go back to:
            - Bring up an exit confirmation dialog
            - Go back to hierarchy state
         */
        STATE state = stateStack.getCurrentState();
        Assert.isTrue(state != null, "Null state");
        if (state.equals(STATE.MASTER_NORMAL) &&
                callerId == RainbowListActivity.BACK_BTN_CALLER_PHYSICAL) {
            activity.exitConfirmation();


        } else if (state.equals(STATE.MASTER_SEARCH)) {
            cancelSearch();
        } else if (state.equals(STATE.MASTER_ADD_NEW_LIST)) {


            // Check if there are any lists
            Assert.isTrue(dbInterface != null);
            // With at least one master row there is a list to go back to. With none, going back
            // would show an empty list, so exit confirmation is offered instead.
            if (dbInterface.getItemCountOfMaster(activity.getContentResolver()) > 0) {
                setNextState(STATE.MASTER_NORMAL);
                //Make the backbutton busy (not available to be pressed),
                //So that the animation is not interrupted
                setBackButtonBusy(true);
                adjustEmptyView();
            } else {
                //Ask leaving confirmation
                activity.exitConfirmation();
            }


        } else if (state.equals(STATE.MASTER_ADD_NEW_LIST_MANUAL)) {

            //Go back to default mode
            setNextState(STATE.MASTER_ADD_NEW_LIST);
            // Same lock as above, released when the manual box's fade-out ends.
            setBackButtonBusy(true);

            adjustEmptyView();
        }

    }



    public void showEmptyView() {
        rlEmptyViewSubContainer.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        btnEmptyViewCreate.setVisibility(View.VISIBLE);
        btnEmptyViewAutogen.setVisibility(View.VISIBLE);
        btnEmptyViewImport.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both sub-parts first and then the containers, so the next showEmptyView starts from a
     * state where everything is hidden.
     */
    public void hideEmptyView() {

        hideEmptyViewMainMenu();

        hideManualMode();

        rlEmptyViewSubContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    public void hideEmptyViewMainMenu() {
        btnEmptyViewCreate.setVisibility(View.GONE);
        btnEmptyViewAutogen.setVisibility(View.GONE);
        btnEmptyViewImport.setVisibility(View.GONE);
    }

    /**
     * Restores what prepareManualModeForAnimation turned off. requestFocus triggers the box's
     * focus listener, which switches to pan mode and shows the keyboard.
     */
    public void showManualMode() {
        lEmptyViewAdd.setVisibility(View.VISIBLE);
        edtEmptyViewAdd.setVisibility(View.VISIBLE);
        txtEmptyViewAddTip.setVisibility(View.VISIBLE);
        btnEmptyViewAccept.setVisibility(View.VISIBLE);

        edtEmptyViewAdd.setFocusable(true);
        edtEmptyViewAdd.setFocusableInTouchMode(true);
        edtEmptyViewAdd.requestFocus();

        edtEmptyViewAdd.setEnabled(true);

    }

    public void hideManualMode() {
        lEmptyViewAdd.setVisibility(View.GONE);
        edtEmptyViewAdd.setVisibility(View.GONE);
        txtEmptyViewAddTip.setVisibility(View.GONE);
        btnEmptyViewAccept.setVisibility(View.GONE);
    }

    /**
     * Turns off enabled and focusable on both the layout and the box for the length of a fade-out.
     */
    public void prepareManualModeForAnimation(){

        edtEmptyViewAdd.setEnabled(false);
        lEmptyViewAdd.setEnabled(false);
        lEmptyViewAdd.setFocusable(false);
        lEmptyViewAdd.setFocusableInTouchMode(false);
        edtEmptyViewAdd.setFocusable(false);
        edtEmptyViewAdd.setFocusableInTouchMode(false);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /*
        Implementations for LoaderCallback callbacks
     */
    @Override
    public CursorLoader onCreateLoader(int id, Bundle bundle) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content");
        builder.authority("com.belronix.rainbow.list.DatabaseContentProvider");
        builder.appendPath("master");
        Uri uri = builder.build();

        CursorLoader loader = null;
        boolean useDefaultLoader = true;
        if(listFilter != null && listFilter.length() > 0){
            //New filter
            useDefaultLoader = false;

            // The filter is encoded the same way names are stored. searchMaster returns the
            // matching names; buildSelection makes a selection on the "name" column with one
            // argument per name, and those names become the selection arguments.
            SearchResult<String> searchResult = listMgr.searchMaster(SQLHelper.encode(listFilter));
            // Kept in a field so that onLoadFinished, which runs for this same load, can show the
            // count.
            searchResultCount = searchResult.resultList.size();
            String selection = SQLHelper.buildSelection(searchResultCount, "name");
            for(String s : searchResult.resultList){

            }

            String[] selectionArgs = searchResult.resultList.toArray(new String[0]);
            loader = new CursorLoader(getActivity(), uri, RainbowDatabase.MASTER_PROJECTION,
                    selection, selectionArgs, null);
        }

        // With no filter, every master row is loaded with the provider's default order, and the
        // search notification is hidden.
        if(useDefaultLoader){
            hideNotificationBar();
            loader = new CursorLoader(
                    getActivity(),
                    uri, RainbowDatabase.MASTER_PROJECTION, null, null, null);
        }


        return loader;
    }

    /**
     * Written in onCreateLoader and read in onLoadFinished; it is only meaningful while listFilter
     * is non-empty.
     */
    int searchResultCount;

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // swapCursor hands back the previous cursor without closing it; the loader closes the
        // cursors it delivered.
        cursorAdapter.swapCursor(cursor);

        boolean disableNotification = true;
        if(listFilter != null && listFilter.length() > 0) {
            disableNotification = false;
            // For example, the filter "milk" with 3 matches shows: Found 3 result(s) for "milk" :-
            tNotification.setText("Found " + searchResultCount + " result(s) for " + "\"" + listFilter +
                    "\"" + " :-");
            showNotificationBar();
        }

        if(disableNotification){
            hideNotificationBar();
        }

        //Scroll to last added list
        if(scrollToLastPos){
            // Cleared before posting, so only this one load scrolls.
            scrollToLastPos = false;
            // Posted so the selection is applied after the list view has taken in the new cursor's
            // row count.
            listView.post(new Runnable(){
                @Override
                public void run() {

                    listView.setSelection(listView.getCount() - 1);
                }});
        }

    }



    /**
     * Drops the adapter's reference before the loader closes the cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // reset the cursor
        cursorAdapter.swapCursor(null);
    }

    public void restartLoader(LoaderManager lm){
        // Runs onCreateLoader again with the current listFilter, so for example after a rename or
        // merge the rows reflect the new data.
        lm.restartLoader(LoaderIds.MASTER, null, this);
    }

    public void showNotificationBar() {
        rlNotification.setVisibility(View.VISIBLE);
        tNotification.setVisibility(View.VISIBLE);
    }

    public void hideNotificationBar() {
        rlNotification.setVisibility(View.GONE);
        tNotification.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Restarts the loader only when the text differs from listFilter. The first call always
     * restarts, since listFilter starts null. For example, clearing "milk" to "" restarts once,
     * and a second "" does nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String newFilterText = s.toString();
        boolean updateFilterText = false;
        if(listFilter != null){
            if(!listFilter.equals(newFilterText)){
                updateFilterText = true;;
            }
        }
        else
        {
            //If there is nothing to compare, update it
            updateFilterText = true;
        }

        if(updateFilterText){
            listFilter = newFilterText;
            getActivity().getSupportLoaderManager().restartLoader(LoaderIds.MASTER, null, this);
        }

    }

    public void renameDialog(int pos) {

        // The adapter's cursor is moved to pos. Column 9 is the uid and column 1 the stored,
        // encoded name, which is decoded for display.
        Cursor cursor = (Cursor) listView.getAdapter().getItem(pos);
        String listUid = cursor.getString(9);
        String listName = cursor.getString(1);
        String displayedListName = SQLHelper.decode(listName);

        String title = "Rename " + displayedListName;

        // Carries the uid into the button handler, which uses it to rename the rows of this list.
        DialogInterface.OnClickListener resetDialogOnClickListener = new CustomDialogOnClickListener("rename", listUid, pos);
        LinearLayout renameDialogLayout = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.rename_dialog_layout, null);
        EditText renameNewName = (EditText)  renameDialogLayout.findViewById(R.id.alert_dialog_edt_new_name);

        renameNewName.setText(displayedListName);
        // The cursor is placed after the current name so typing appends to it.
        renameNewName.setSelection(displayedListName.length());
        RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
        builder.setTitle(title)
                .setView(renameDialogLayout)
                .setPositiveButton("Rename", resetDialogOnClickListener)
                .setNegativeButton("Cancel", resetDialogOnClickListener);

        final RainbowDialog dialog = builder.show();

        // Registered after show() because it needs the created dialog; it keeps the keyboard
        // visible while the rename field has focus.
        renameNewName.setOnFocusChangeListener(new OnFocusChangeListener(){

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }

        });

    }

    /**
     * Holds the target list uid and the row position for a dialog's buttons; the type string
     * selects the behaviour, and only "rename" is handled.
     */
    class CustomDialogOnClickListener implements DialogInterface.OnClickListener {
        String listUid;
        String type;
        int pos;
        public CustomDialogOnClickListener(String type, String listUid, int pos){
            this.listUid = listUid;
            this.type = type;
            this.pos = pos;
        }


        public void onClick(DialogInterface dialog, int which) {

            if(type.equals("rename")){
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        //Get the new edittext value

                        String newName = ((EditText)((RainbowDialog) dialog).findViewById(R.id.alert_dialog_edt_new_name)).
                                getText().toString();

                        //Check if empty string, if so dont perform update
                        //if non-empty string then
                        // (1) check if name already exists
                        // (2) if not, perform update
                        if(newName.length() > 0){
                            // The new name is encoded before both the uniqueness check and the
                            // updates, to match how names are stored.
                            String newNameEscaped = SQLHelper.encode(newName);
                            Cursor cursor = resolverIf.getItemByMasterName(resolver, newNameEscaped);
                            int listCount = cursor.getCount();
                            cursor.close();
                            // Any master row with that name blocks the rename. That includes the
                            // list itself, so renaming to the unchanged name also shows this
                            // toast.
                            if(listCount > 0){

                                //List with the same name already exists
                                Toast t = Toast.makeText(getActivity(), "List with the same name already exists. \n List name must be unique.", Toast.LENGTH_LONG);
                                t.show();
                            }
                            else{
                                //Update details
                                Cursor itemCursor = resolverIf.getItemByDetailsListUid(resolver, listUid);

                                if(itemCursor.getCount() > 0){
                                    // Every detail row of this list gets the new list name, using
                                    // the row id in column 0, before the master row is renamed.
                                    while(itemCursor.moveToNext()){
                                        int itemId = itemCursor.getInt(0);
                                        resolverIf.setDetailsListName(resolver, itemId, newNameEscaped);
                                    }
                                }
                                itemCursor.close();

                                //Update master
                                int id = resolverIf.getMasterIdByListUid(resolver, listUid);
                                // The master row id is looked up from the uid and then renamed.
                                resolverIf.setMasterName(getActivity().getContentResolver(), id, newNameEscaped);
                            }
                        }
                        else{
                            Toast t = Toast.makeText(getActivity(), "List Name cannot be empty.", Toast.LENGTH_SHORT);
                            t.show();
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        //Negative button cancelled
                        dialog.dismiss();
                        break;
                }
            }
        }
    }

    /**
     * id is the adapter row id, which is the master row id; it is narrowed to int for the name
     * lookup and for the delete.
     */
    public void deleteConfirmation(final long id){

        String listName = resolverIf.getMasterName(resolver, (int) id);
        listName = SQLHelper.decode(listName);


        String title = "Delete " + listName + "?";

        // Add the buttons
        RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
        builder.setTitle(title)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deleting then re-checks the count, so removing the last list moves the
                        // screen into the empty view.
                        deleteList(id);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // User cancelled the dialog
                    }
                })
                .show();
    }

    /**
     * With zero master rows the list fades out into the empty view. Otherwise the window is set to
     * resize for the keyboard.
     */
    public void launchEmptyViewIfNeeded(){
        int itemCount = ((RainbowListActivity) getActivity()).dbInterface.
                getItemCountOfMaster(getActivity().getContentResolver());
        if(itemCount == 0){
            hideListViewShowEmptyView();
        }
        else
        {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    //Attempt to delete a list from master list by id
    public void deleteList(long id){
        listMgr.deleteList((int) id);
        launchEmptyViewIfNeeded();
    }

    /**
     * Lists the names from ListNameAdapter in a dialog. Tapping a row calls mergeInto with this
     * list's uid and name as the first pair and the tapped list's as the second, then closes the
     * dialog.
     */
    public void showMergeDialog(String listName, String listUid) {

        String title = "Merge " + SQLHelper.decode(listName) + " with?";
        ListView listView = new ListView(getActivity());
        ListNameAdapter adapter = ListNameAdapter.getInstance(getActivity());
        listView.setAdapter(adapter);

        RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
        Dialog dialog = builder.setTitle(title)
                .setView(listView)
                .show();
        // Tapping outside the dialog cancels the merge without calling mergeInto.
        dialog.setCanceledOnTouchOutside(true);

        //Setting onItemOnClickListener
        listView.setOnItemClickListener(new OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int pos, long id) {
                ListNameAdapter.InfoHolder info = (ListNameAdapter.InfoHolder) view.getTag();

                listMgr.mergeInto(listUid, listName, info.listUid, info.listName);
                dialog.dismiss();
            }

        });


    }


    public void showMergeDialog(int pos) {
        // Reads the stored name from column 1 and the uid from column 9 at pos, then opens the
        // merge dialog for that list.
        Cursor cursor = (Cursor) listView.getAdapter().getItem(pos);
        String listName = cursor.getString(1);
        String listUid = cursor.getString(9);
        showMergeDialog(listName, listUid);
    }

    public void predictWhatIWant() throws ParseException{
        PredictionManager predictionMgr = new PredictionManager(getActivity());
        // The current time is parsed back into a Calendar, and that parse is the source of the
        // ParseException. DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        Calendar cal = ISO8601.toCalendar(ISO8601.now());
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        int weekOfMonth = cal.get(Calendar.WEEK_OF_MONTH);
        // The prediction uses the default size plus the current day of week and week of month.
        predictionMgr.predict(PredictionConstants.DEFAULT_PREDICTION_SIZE, dayOfWeek, weekOfMonth);
    }

    public void showList(String listUid){

        ChakLog.d(TAG, DEBUG, "Attempt to showList: " + listUid);
        // activeListMgr is inherited; the active uid must be set before the activity switches to
        // the details screen that shows it.
        activeListMgr.setActiveList(listUid);
        ((RainbowListActivity) getActivity()).showDetails();
    }

    public void launchImportActivity(){
        Intent intent = new Intent(getActivity(), ImportActivity.class);
        startActivity(intent);
    }

    public static void refresh(ContentResolver resolver){
        // Notifies observers registered on the master URI, such as a cursor the provider tied to
        // it, so they can reload.
        resolver.notifyChange(ResolverInterface.getUriOfMaster(),null);
    }



    class BottomBarOnClickListener implements View.OnClickListener {
        MasterListFrag listFrag;

        public BottomBarOnClickListener(MasterListFrag listFrag){
            this.listFrag = listFrag;
        }
        @Override
        public void onClick(View view) {
            // The AI button asks the hosting activity, taken from the view's context, to show its
            // panel. The add button starts the fade into the empty-view menu.
            switch(view.getId()){
                case R.id.master_bottom_bar_ib_ai:
                    RainbowListActivity act = (RainbowListActivity)view.getContext();
                    Assert.isTrue(act != null);
                    act.showAIPanel();
                    break;
                case R.id.master_bottom_bar_btn_add:
                    hideListViewShowEmptyView();
                    break;
            }
        }

    }


}
