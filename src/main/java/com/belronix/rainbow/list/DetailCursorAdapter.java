/*
 * Drives an expandable list in which each group row expands into a single child row showing one
 * item's photos and notes. Group rows come from the adapter's cursor and are set up entirely when
 * inflated. getChildrenCursor fetches the one matching item row through ResolverInterface, and
 * bindChildView fills the child view from that row. Each view carries a holder in its tag that
 * caches its subviews; a child's holder also keeps a note mode, which the click handlers change
 * and bindChildView reads to choose which note widgets show. Saving notes writes through
 * ResolverInterface, using the item id recorded in the holder at bind time.
 */
package com.belronix.rainbow.list;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CursorTreeAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belronix.bitmap.BitmapLoader;
import com.belronix.generic.Assert;
import com.belronix.generic.ChakException;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.managers.PhotoManager;

public class DetailCursorAdapter extends CursorTreeAdapter {
    private static final String TAG = "DetailCursorTreeAdapter";

    /**
     * Fragment that owns the list. It supplies the activity for the content resolver and
     * typefaces, and it receives add-photo requests.
     */
    private DetailListFrag detailListFrag;
    /**
     * Only isInBuildMode and setBuildMode read or write this flag.
     */
    private boolean inBuildMode = false;

    public DetailCursorAdapter(Cursor cursor, DetailListFrag f) {
        super(cursor, f.getActivity());

        this.detailListFrag = f;
    }

    public DetailCursorAdapter(Cursor cursor, DetailListFrag f, boolean autoRequery) {
        super(cursor, f.getActivity(), autoRequery);

        this.detailListFrag = f;
    }

    /**
     * Reuses the holder that newChildView stored in the tag, so the view must have been created
     * there. Column 0 is taken as the item id and column 5 as its notes text. The id is kept in
     * the holder so that saveNote later writes to the same row.
     */
    @Override
    protected void bindChildView(View view, Context context, Cursor cursor, boolean isLastChild) {
        DetailChildHolder childInfo = (DetailChildHolder) view.getTag();

        ResolverInterface.getInstance();

        // Final so that the click listeners below capture the id of the row being bound now.
        final int itemId = cursor.getInt(0);
        childInfo.id = itemId;

        ChakLog.d(TAG, "bindChildView()::id " + itemId);

        final LinearLayout lPhoto = childInfo.lActualPhotoContainer;
        final LinearLayout scrollViewContainer = childInfo.llPhotoBar;

        String notes = cursor.getString(5);

        // Photo stuff
        PhotoManager pm = new PhotoManager(context);
        String[] photoPaths = pm.getPhotoPaths(cursor);

        // Several paths, or exactly one non-empty path, count as having photos. A single
        // zero-length entry is treated like no photos, so the add-photo bar shows instead of the
        // strip.
        if( photoPaths.length > 1 || (photoPaths.length == 1 && photoPaths[0].length() > 0) ) {
            childInfo.bEmptyPhoto.setVisibility(View.GONE);
            scrollViewContainer.setVisibility(View.VISIBLE);
            BitmapLoader bmpLoader = new BitmapLoader(context);
            bmpLoader.reloadPhotos(context, lPhoto, photoPaths);
        }
        else {
            childInfo.bEmptyPhoto.setVisibility(View.VISIBLE);
            scrollViewContainer.setVisibility(View.GONE);
        }
        // End Photo stuff

        // initialize the state of the child's note status
        if( childInfo.noteMode == ChildMode.NOTE_EDIT ) {
            childInfo.bEmptyNotes.setVisibility(View.GONE);
            childInfo.edtNotes.setVisibility(View.VISIBLE);
            childInfo.rNoteButtons.setVisibility(View.VISIBLE);
            childInfo.tNotesLabel.setVisibility(View.VISIBLE);
            childInfo.lNotesInfo.setVisibility(View.GONE);

            childInfo.edtNotes.requestFocus();
        }
        else if( notes.length() > 0 ) {
            childInfo.tNotes.setText(notes);

            childInfo.bEmptyNotes.setVisibility(View.GONE);
            childInfo.edtNotes.setVisibility(View.GONE);
            childInfo.rNoteButtons.setVisibility(View.GONE);
            childInfo.tNotesLabel.setVisibility(View.VISIBLE);
            childInfo.lNotesInfo.setVisibility(View.VISIBLE);
        }
        else {
            childInfo.bEmptyNotes.setVisibility(View.VISIBLE);
            childInfo.edtNotes.setVisibility(View.GONE);
            childInfo.rNoteButtons.setVisibility(View.GONE);
            childInfo.tNotesLabel.setVisibility(View.GONE);
            childInfo.lNotesInfo.setVisibility(View.GONE);
        }

        // Both the small add button and the empty-bar button ask the fragment to add a photo for
        // this item.
        childInfo.ibAddPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    detailListFrag.addItemPhoto(itemId);
            }
        });

        childInfo.bEmptyPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    detailListFrag.addItemPhoto(itemId);
            }
        });

        // Each listener keeps the whole row view, not the holder, and reads the holder from the
        // row's tag at click time.
        childInfo.bCancelNotes.setOnClickListener(new CustomOnClickListener(view));
        childInfo.bSaveNotes.setOnClickListener(new CustomOnClickListener(view));
        childInfo.bEmptyNotes.setOnClickListener(new CustomOnClickListener(view));
        childInfo.ibEditNote.setOnClickListener(new CustomOnClickListener(view));

        view.setTag(childInfo);
    }

    @Override
    protected void bindGroupView(View view, Context context, Cursor cursor, boolean isExpanded) {
        // Do nothing here
    }

    /**
     * Each group is a details record. Column 0 of the group cursor is its id, which is used to
     * fetch the one item row shown as the group's only child. The assertion requires that exactly
     * one row comes back.
     */
    @Override
    protected Cursor getChildrenCursor(Cursor groupCursor) {
        ResolverInterface ri = ResolverInterface.getInstance();

        int groupId = groupCursor.getInt(0);

        Cursor resultsCursor = ri.getItemByDetailsId(
                detailListFrag.getActivity().getContentResolver(), groupId);

        Assert.isTrue(resultsCursor.getCount()==1);

        ChakLog.d(TAG, "getChildrenCursor():: group & child id " + groupId);

        return resultsCursor;
    }

    /**
     * Inflates the child layout and caches its subviews in a DetailChildHolder whose noteMode
     * starts as NOT_SET, which bindChildView treats like normal display.
     */
    @Override
    protected View newChildView(Context context, Cursor cursor, boolean isLastChild, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View childView = inflater.inflate(R.layout.detail_list_view_child_item, parent, false);
        DetailChildHolder childInfo = new DetailChildHolder();

        childInfo.viewType = BaseHolder.TYPE_CHILD;

        childInfo.bEmptyPhoto = (Button) childView.findViewById(R.id.detail_child_ib_add_empty_photo_bar);
        childInfo.llPhotoBar = (LinearLayout) childView.findViewById(R.id.detail_child_photo_bar_layout);
        childInfo.lActualPhotoContainer = (LinearLayout) childView.findViewById(R.id.detail_child_photo_layout);
        childInfo.ibAddPhoto = (ImageButton) childView.findViewById(R.id.detail_child_ib_add_photo);
        childInfo.scrollViewPhoto = (HorizontalScrollView) childView.findViewById(R.id.detail_child_photo_scroll_view);
        childInfo.bEmptyNotes = (Button) childView.findViewById(R.id.detail_child_ib_add_empty_notes_bar);
        childInfo.tNotesLabel = (TextView) childView.findViewById(R.id.detail_child_notes_label);
        childInfo.lNotesInfo = (LinearLayout) childView.findViewById(R.id.detail_child_notes_info_layout);
        childInfo.tNotes = (TextView) childView.findViewById(R.id.detail_child_notes_info);
        childInfo.edtNotes = (EditText) childView.findViewById(R.id.detail_child_notes_info_edit);
        childInfo.ibEditNote = (ImageButton) childView.findViewById(R.id.detail_child_ib_edit_note);
        childInfo.rNoteButtons = (RelativeLayout) childView.findViewById(R.id.detail_child_notes_buttons);
        childInfo.bCancelNotes = (ImageButton) childView.findViewById(R.id.detail_child_ib_cancel_notes);
        childInfo.bSaveNotes = (ImageButton) childView.findViewById(R.id.detail_child_ib_save_notes);

        childView.setTag(childInfo);

        return childView;
    }

    /**
     * Group rows are fully set up here because bindGroupView does nothing. Only the notes preview
     * gets a typeface, the regular Roboto face taken from the hosting RainbowListActivity. The
     * cast requires the fragment's activity to be that class.
     */
    @Override
    protected View newGroupView(Context context, Cursor cursor, boolean isExpanded, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View groupView = inflater.inflate(R.layout.detail_list_view_item, parent, false);
        DetailGroupHolder groupInfo = new DetailGroupHolder();

        groupInfo.viewType = BaseHolder.TYPE_GROUP;
        groupInfo.groupContainer = (LinearLayout) groupView.findViewById(R.id.detail_list_group_container);
        groupInfo.imgPhoto = (ImageView) groupView.findViewById(R.id.list_row_photo_icon);
        groupInfo.imgNote = (ImageView) groupView.findViewById(R.id.list_row_note_icon);
        groupInfo.tNotePreview = (TextView) groupView.findViewById(R.id.list_row_notes_preview);
        groupInfo.tNameAboveIcon = (TextView) groupView.findViewById(R.id.detail_row_item_name_above_icon);
        groupInfo.tNameCenter = (TextView) groupView.findViewById(R.id.detail_row_item_name_center);
        groupInfo.tQty = (TextView) groupView.findViewById(R.id.list_row_qty_text);
        groupInfo.ibIncrement = (ImageButton) groupView.findViewById(R.id.detail_group_ib_increment);
        groupInfo.ibDecrement = (ImageButton) groupView.findViewById(R.id.detail_group_ib_decrement);

        RainbowListActivity activity = (RainbowListActivity)detailListFrag.getActivity();

        activity.getTypeface(RainbowListActivity.TYPEFACE_ROBOTO_BOLD_CONDENSED);
        Typeface roReg =  activity.getTypeface(RainbowListActivity.TYPEFACE_ROBOTO_REGULAR);
        activity.getTypeface(RainbowListActivity.TYPEFACE_ROBOTO_THIN);
        activity.getTypeface(RainbowListActivity.TYPEFACE_ROBOTO_LIGHT);

        groupInfo.tNotePreview.setTypeface(roReg);

        groupView.setTag(groupInfo);

        return groupView;
    }

    /**
     * Shared base for view tags, so code can tell group holders from child holders by viewType.
     */
    public class BaseHolder {
        static final int TYPE_GROUP = 0;
        static final int TYPE_CHILD = 1;

        int viewType = TYPE_GROUP;
    }

    public class DetailGroupHolder extends BaseHolder {
        LinearLayout groupContainer;
        LinearLayout lIndicator;
        ImageView imgPhoto;
        ImageView imgNote;
        TextView tNotePreview;
        TextView tNameAboveIcon;
        TextView tNameCenter;
        ImageButton ibIndicator;
        CheckBox cbPurchased;
        TextView tQty;
        ImageButton ibIncrement, ibDecrement;
        int id;
    }

    class DetailChildHolder extends BaseHolder {
        /**
         * Holds one of the ChildMode values. CustomOnClickListener sets it and bindChildView reads
         * it.
         */
        int noteMode = ChildMode.NOT_SET;

        int id; // the id of this child.
        Button bEmptyPhoto, bEmptyNotes;
        LinearLayout llPhotoBar;
        LinearLayout lActualPhotoContainer;
        ImageButton ibIncrement, ibDecrement;
        TextView tQty, tNotes, tNotesLabel;
        ImageButton ibAddPhoto;
        HorizontalScrollView scrollViewPhoto;
        LinearLayout lNotesInfo;
        RelativeLayout rNoteButtons;
        ImageButton bCancelNotes;
        ImageButton bSaveNotes;
        EditText edtNotes;
        ImageButton ibEditNote;
    }

    /**
     * Note display states stored in DetailChildHolder.noteMode.
     */
    class ChildMode {
        static final int NOT_SET = 0;
        static final int EMPTY_NOTE = 1;
        static final int NOTE_EDIT = 2;
        static final int NOTE_NORMAL = 3;
    }

    /**
     * Handles the four note buttons of one child row, choosing the action by the clicked view's
     * id. Any other id throws ChakException.
     */
    class CustomOnClickListener implements View.OnClickListener {
        View rowView;

        CustomOnClickListener(View view) {
            this.rowView = view;
        }

        @Override
        public void onClick(View view) {
            DetailChildHolder childInfoForModify = (DetailChildHolder)rowView.getTag();
            final DetailChildHolder childInfo = childInfoForModify;

            InputMethodManager imm = (InputMethodManager)view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            switch( view.getId() ) {
                // Cancel discards the edit without saving. notifyDataSetChanged then makes
                // bindChildView rebuild the row from the stored notes in normal mode.
                case R.id.detail_child_ib_cancel_notes:
                    childInfoForModify.noteMode = ChildMode.NOTE_NORMAL;
                    rowView.setTag(childInfoForModify);
                    exitNoteEditMode(childInfo, view.getContext());
                    notifyDataSetChanged();
                    break;
                // Save stores the editor text for this item and hides the keyboard. Setting
                // NOTE_NORMAL makes the next bind show the notes read-only.
                case R.id.detail_child_ib_save_notes:
                    childInfoForModify.noteMode = ChildMode.NOTE_NORMAL;
                    rowView.setTag(childInfoForModify);
                    saveAndExitNoteEditMode(childInfo, view.getContext());
                    break;
                // Starting from an empty note, this opens the editor directly. Only the save
                // button is made visible here, not the whole button group.
                case R.id.detail_child_ib_add_empty_notes_bar:
                    childInfoForModify.noteMode = ChildMode.NOTE_EDIT;
                    rowView.setTag(childInfoForModify);

                    childInfo.bEmptyNotes.setVisibility(View.GONE);

                    childInfo.edtNotes.setVisibility(View.VISIBLE);
                    childInfo.bSaveNotes.setVisibility(View.VISIBLE);
                    childInfo.tNotesLabel.setVisibility(View.VISIBLE);
                    childInfo.lNotesInfo.setVisibility(View.GONE);


                    childInfo.edtNotes.requestFocus();
                    imm.showSoftInput(childInfo.edtNotes, InputMethodManager.SHOW_IMPLICIT);
                    break;

                // Editing an existing note fills the editor with the text currently shown, then
                // opens it with the save and cancel group visible.
                case R.id.detail_child_ib_edit_note:
                    childInfoForModify.noteMode = ChildMode.NOTE_EDIT;
                    rowView.setTag(childInfoForModify);

                    childInfo.bEmptyNotes.setVisibility(View.GONE);

                    childInfo.edtNotes.setVisibility(View.VISIBLE);
                    childInfo.rNoteButtons.setVisibility(View.VISIBLE);

                    childInfo.edtNotes.setText(childInfo.tNotes.getText());
                    childInfo.tNotesLabel.setVisibility(View.VISIBLE);
                    childInfo.lNotesInfo.setVisibility(View.GONE);

                    childInfo.edtNotes.requestFocus();
                    imm.showSoftInput(childInfo.edtNotes, InputMethodManager.SHOW_IMPLICIT);
                    break;

                default:
                    throw new ChakException("CustomOnClickListner: unhandled id");
            }
        }
    }

    /**
     * Only clears focus and hides the soft keyboard. The note widgets' visibility is reset the
     * next time the row is bound.
     */
    public void exitNoteEditMode(DetailChildHolder childInfo, Context context) {
        childInfo.edtNotes.clearFocus();

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(childInfo.edtNotes.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Writes the editor's current text as the notes of the item whose id bindChildView stored in
     * the holder.
     */
    public void saveNote(DetailChildHolder childInfo, Context context) {
        ResolverInterface ri = ResolverInterface.getInstance();

        ri.setDetailsNotes(context.getContentResolver(), childInfo.id,
                childInfo.edtNotes.getText().toString());
    }

    public void saveAndExitNoteEditMode(DetailChildHolder childInfo, Context context) {
        saveNote(childInfo, context);
        exitNoteEditMode(childInfo, context);
    }

    public boolean isInBuildMode() {
        return this.inBuildMode;
    }

    public void setBuildMode(boolean inBuildMode) {
        this.inBuildMode = inBuildMode;
    }

    /**
     * Maps a group row view back to its group index. The list's flat position is turned into a
     * packed expandable position, and the group part is taken from that. For example, with group 0
     * expanded to its one child, the next group's view sits at flat position 2 and yields group 1.
     */
    public long getGroupPos(ExpandableListView listView, View groupView) {
        int flatListPos = listView.getPositionForView(groupView);
        long packedPos = listView.getExpandableListPosition(flatListPos);
        long packedPosGroup = ExpandableListView.getPackedPositionGroup(packedPos);

        ChakLog.d(TAG, "Flat List Pos: " + flatListPos);
        ChakLog.d(TAG, "Packed Pos : " + packedPos);
        ChakLog.d(TAG, "packedPosGroup: " + packedPosGroup);

        return packedPosGroup;
    }

}
