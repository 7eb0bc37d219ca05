/*
 * Binds cursor rows of list items to recycled row views. newView inflates a row once, fills a
 * DetailGroupHolder, attaches the click listeners and stores the holder as the view's tag.
 * bindView refreshes the holder's id and quantity for each row it binds, so the listeners always
 * act on the current row. Quantity and selection changes are written through ResolverInterface.
 * The row itself is redrawn only when a new cursor is bound. setBuildMode toggles the check boxes
 * by rebinding the visible rows.
 */
package com.belronix.rainbow.list;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belronix.generic.SQLHelper;
import com.belronix.rainbow.list.managers.PhotoManager;

/**
 * The rows of the active list's items. In build mode each row shows a check box
 * that selects the item for the edit-mode actions.
 */
public class DetailAdapter extends CursorAdapter {
    private DetailListFrag detailListFrag;
    private ResolverInterface resolverIf;
    /**
     * Read in bindView only, so a change takes effect through setBuildMode's rebind.
     */
    private boolean inBuildMode = false;
    private MultiSelectListener multiSelectListener;

    /**
     * The adapter's context is the fragment's activity, so the fragment must already be attached
     * when this runs.
     */
    public DetailAdapter(Cursor cursor, DetailListFrag f, boolean autoRequery) {
        super(f.getActivity(), cursor, autoRequery);

        this.detailListFrag = f;
        this.resolverIf = ResolverInterface.getInstance();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View groupView = inflater.inflate(R.layout.detail_list_view_item, parent, false);
        // One holder per inflated view. The listeners below read id and quantity from it at click
        // time, not from this cursor position.
        final DetailGroupHolder groupInfo = new DetailGroupHolder();

        groupInfo.imgPhoto = (ImageView) groupView.findViewById(R.id.list_row_photo_icon);
        groupInfo.imgNote = (ImageView) groupView.findViewById(R.id.list_row_note_icon);
        groupInfo.tNotePreview = (TextView) groupView.findViewById(R.id.list_row_notes_preview);
        groupInfo.tNameAboveIcon = (TextView) groupView.findViewById(R.id.detail_row_item_name_above_icon);
        groupInfo.tNameCenter = (TextView) groupView.findViewById(R.id.detail_row_item_name_center);
        groupInfo.tQty = (TextView) groupView.findViewById(R.id.list_row_qty_text);
        groupInfo.ibIncrement = (ImageButton) groupView.findViewById(R.id.detail_group_ib_increment);
        groupInfo.ibDecrement = (ImageButton) groupView.findViewById(R.id.detail_group_ib_decrement);
        groupInfo.cbSelect = (CheckBox) groupView.findViewById(R.id.detail_list_item_cb_select);

        RainbowListActivity activity = (RainbowListActivity) detailListFrag.getActivity();
        Typeface roReg = activity.getTypeface(RainbowListActivity.TYPEFACE_ROBOTO_REGULAR);
        groupInfo.tNotePreview.setTypeface(roReg);

        groupInfo.ibIncrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed count changes only after the cursor reloads and bindView runs
                // again.
                resolverIf.setDetailsQuantity(v.getContext().getContentResolver(), groupInfo.id, groupInfo.quantity + 1);
            }
        });
        groupInfo.ibDecrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 1: a tap at quantity 1 writes nothing.
                if (groupInfo.quantity > 1) {
                    resolverIf.setDetailsQuantity(v.getContext().getContentResolver(), groupInfo.id, groupInfo.quantity - 1);
                }
            }
        });
        groupInfo.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked in bindView fires this listener. Without the guard, every rebind
                // would write the stored value back and call react.
                if (groupInfo.binding) {
                    return;
                }
                resolverIf.setDetailsMultiselect(buttonView.getContext().getContentResolver(), groupInfo.id, isChecked ? RainbowDatabase.DETAILS_MULTISELECT_YES : RainbowDatabase.DETAILS_MULTISELECT_NO);
                if (multiSelectListener != null) {
                    multiSelectListener.react();
                }
            }
        });

        groupView.setTag(groupInfo);

        return groupView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        DetailGroupHolder groupInfo = (DetailGroupHolder) view.getTag();

        // Fixed column positions: 0 id, 2 name, 3 status, 4 quantity, 5 notes and 12 multiselect.
        // The cursor's projection must keep this order.
        groupInfo.id = cursor.getInt(0);
        groupInfo.quantity = cursor.getInt(4);
        String name = cursor.getString(2);
        String notes = cursor.getString(5);
        boolean purchased = "item_status_purchased".equals(cursor.getString(3));

        String[] photoPaths = new PhotoManager(context).getPhotoPaths(cursor);
        // A single empty path counts as no photo: [""] gives false, ["a.jpg"] gives true, and any
        // two paths give true.
        boolean hasPhoto = photoPaths.length > 1 || (photoPaths.length == 1 && photoPaths[0].length() > 0);
        boolean hasNotes = notes != null && notes.length() > 0;

        // The name sits above the icons when a photo or note icon shows, and centered otherwise.
        // The unused name view is hidden.
        TextView tName = (hasPhoto || hasNotes) ? groupInfo.tNameAboveIcon : groupInfo.tNameCenter;
        groupInfo.tNameAboveIcon.setVisibility(tName == groupInfo.tNameAboveIcon ? View.VISIBLE : View.GONE);
        groupInfo.tNameCenter.setVisibility(tName == groupInfo.tNameCenter ? View.VISIBLE : View.GONE);
        tName.setText(SQLHelper.decode(name));
        // Both branches are needed because a recycled view may still carry the strike-through from
        // another row.
        if (purchased) {
            tName.setPaintFlags(tName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tName.setPaintFlags(tName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        groupInfo.imgPhoto.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        groupInfo.imgNote.setVisibility(hasNotes ? View.VISIBLE : View.GONE);
        groupInfo.tNotePreview.setVisibility(hasNotes ? View.VISIBLE : View.GONE);
        groupInfo.tNotePreview.setText(hasNotes ? notes : "");
        // Quantity 1 shows nothing, while 3 shows "x 3".
        groupInfo.tQty.setText(groupInfo.quantity > 1 ? "x " + groupInfo.quantity : "");

        groupInfo.binding = true;
        groupInfo.cbSelect.setVisibility(inBuildMode ? View.VISIBLE : View.GONE);
        groupInfo.cbSelect.setChecked(cursor.getInt(12) == RainbowDatabase.DETAILS_MULTISELECT_YES);
        groupInfo.binding = false;
    }

    public void setMultiSelectListener(MultiSelectListener multiSelectListener) {
        this.multiSelectListener = multiSelectListener;
    }

    public void setBuildMode(boolean inBuildMode) {
        this.inBuildMode = inBuildMode;
        // Rebinds the visible rows so their check boxes appear or disappear at once.
        notifyDataSetChanged();
    }

    public static class DetailGroupHolder {
        ImageView imgPhoto;
        ImageView imgNote;
        TextView tNotePreview;
        TextView tNameAboveIcon;
        TextView tNameCenter;
        TextView tQty;
        ImageButton ibIncrement, ibDecrement;
        CheckBox cbSelect;
        boolean binding;
        int quantity;
        int id;
    }

    /**
     * react is called after each toggle by the user, once the new multiselect value has been
     * written.
     */
    public interface MultiSelectListener {
        void react();
    }
}
