/*
 * Shows a list of strings as a drop-down popup below an anchor view. Every row is a fixed 150 dp
 * wide, and the popup's right edge is pulled 5 dp inside the anchor's right edge. A custom
 * ListView measures all rows so the popup is sized to its content, and a data-set observer reacts
 * when the adapter changes or is invalidated. Choosing a row calls the caller's listener, if one
 * was set, and then dismisses the popup.
 */
package com.belronix.rainbow.list;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belronix.generic.ChakLog;
import com.belronix.generic.DensityManager;

import java.util.List;

public class DropdownPopup extends PopupWindow {
    /**
     * Row width in dp. Both show's x offset and each row's layout width depend on it.
     */
    public static final float DROPDOWN_ITEM_WIDTH = 150;
    public static final float DROPDOWN_X_OFF  = 5; // dp to offset dropdown x inwards by
    public static final float DROPDOWN_Y_OFF = 5; // dp to offset dropdown y downwards by

    public static final String TAG = DropdownPopup.class.getSimpleName();

    View anchor;

    /**
     * Last size computed by DropdownListView.onMeasure, in pixels. It stays 0 until the list is
     * first measured.
     */
    int dropdownWidth = 0;
    int dropdownHeight = 0;

    private Context context;
    DropdownListView listView;
    DropdownListAdapter adapter;
    ListDataObserver observer;
    AdapterView.OnItemClickListener onItemClickListener;

    /**
     * The list view must exist before setAdapter runs, because setAdapter hands the adapter to it.
     * Until setOnItemClickListener is called, tapping a row only dismisses the popup.
     */
    public DropdownPopup(Context context, View anchor, List<String> list) {
        super(new View(context));

        this.context = context;

        DropdownListAdapter adapter = new DropdownListAdapter(context,
                R.layout.generic_dropdown_item, list);

        listView = new DropdownListView(context);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                    long id) {
                dismiss();
            }
        });
        this.anchor = anchor;

        setAdapter(adapter);
        setContentView(listView);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_light_grey_normal));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    /**
     * Sets a simple string list to this dropdown
     */
    public void setAdapter(DropdownListAdapter adapter) {
        if(observer == null) {
            observer = new ListDataObserver();
        } else if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;

        if(this.adapter != null) {
            adapter.registerDataSetObserver(observer);
        }

        listView.setAdapter(adapter);
    }

    /**
     * Replaces the dismiss-only listener set in the constructor. The stored listener is looked up
     * at click time, and the popup is dismissed after it returns.
     */
    public void setOnItemClickListener(final AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                    long id) {
                getOnItemClickListener().onItemClick(parent, view, pos, id);
                dismiss();
            }
        });
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public ArrayAdapter<String> getAdapter() {
        return adapter;
    }

    public void show() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        listView.setLayoutParams(params);
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                ChakLog.d(TAG, "ongloballayout. listview width is " + getListView().getWidth());
            }
        });

        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ChakLog.d(TAG, " anchor width: " + anchor.getMeasuredWidth());
        ChakLog.d(TAG, " dropdown width: " + this.dropdownWidth);
        // showAsDropDown aligns the popup's left edge with the anchor's left edge. Shifting it
        // right by the anchor width minus 155 dp makes the 150 dp rows end 5 dp inside the
        // anchor's right edge. For an anchor of 400 px where 155 dp converts to 310 px, xoff is 90
        // px.
        int xoff = anchor.getMeasuredWidth() - (int)DensityManager.convertDpToPixel(
                DROPDOWN_ITEM_WIDTH+DROPDOWN_X_OFF, context);
        int yoff = (int)DensityManager.convertDpToPixel(DROPDOWN_Y_OFF, context);
        showAsDropDown(anchor, xoff, yoff);
    }

    public ListView getListView() {
        return listView;
    }

    public void toggle() {
        if( this.isShowing() ) {
            dismiss();
        }
        else {
            show();
        }
    }

    /**
     * Forces every row to DROPDOWN_ITEM_WIDTH in pixels, whatever the item layout says. The cast
     * relies on the row having been inflated against the ListView, which gives it AbsListView
     * layout params.
     */
    class DropdownListAdapter extends ArrayAdapter<String> {

        DropdownListAdapter(Context c, int xml, List<String> l) {
            super(c, xml, l);
        }

        @Override
        public View getView(int pos, View cv, ViewGroup parent) {

            View view = super.getView(pos, cv, parent);

            AbsListView.LayoutParams params = (AbsListView.LayoutParams)view.getLayoutParams();

            params.width = (int)DensityManager.convertDpToPixel(DROPDOWN_ITEM_WIDTH, context);

            view.setLayoutParams(params);

            return view;
        }
    }

    /**
     * Runs show again only while the popup is visible. Invalidation always dismisses the popup.
     */
    class ListDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            if(DropdownPopup.this.isShowing()) {
                DropdownPopup.this.show();
            }
        }

        @Override
        public void onInvalidated() {
            DropdownPopup.this.dismiss();
        }
    }

    class DropdownListView extends ListView {
        DropdownListView(Context context) {
            super(context);
            setBackgroundColor(Color.BLACK);
        }

        /**
         * Sizes the list to its rows within the limits of the measure specs, and records the
         * result on the popup.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            ChakLog.d(TAG, "DropdownListView onMeasure()");

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            int[] childMeasure = measureAllChildren(widthMeasureSpec, heightMeasureSpec);

            int useW, useH;

            int childWidth = childMeasure[0];
            int childHeight = childMeasure[1];

            useH = heightSize;
            useW = widthSize;

            // The spec size is kept for EXACTLY, or when there are no rows, since the row size is
            // then -1. AT_MOST caps the content height at the limit, and UNSPECIFIED uses it
            // directly. For example, three 48 px rows with 1 px dividers give 147 px, so AT_MOST
            // 500 yields 147.
            if( !(heightMode == MeasureSpec.EXACTLY) && childHeight >= 0 ) {
                if( heightMode == MeasureSpec.AT_MOST )
                    useH = Math.min(heightSize, childHeight);
                else if( heightMode == MeasureSpec.UNSPECIFIED )
                    useH = childHeight;
            }

            if( !(widthMode == MeasureSpec.EXACTLY) && childWidth >= 0 ) {

                if( widthMode == MeasureSpec.AT_MOST )
                    useW = Math.min(widthSize, childWidth);
                else if( widthMode == MeasureSpec.UNSPECIFIED )
                    useW = childWidth;
            }

            // Stored so that show can log the measured width.
            DropdownPopup.this.dropdownWidth = useW;
            DropdownPopup.this.dropdownHeight = useH;


            setMeasuredDimension(useW, useH);
        }

        /**
         * Returns {width, height} in pixels, or {-1, -1} when the adapter is empty. The width is
         * the fixed row width, not any measured width. The height adds one divider after every
         * row, including the last.
         */
        public int[] measureAllChildren(int widthMeasureSpec, int heightMeasureSpec) {
            int[] m = {
                    -1, -1
            }; // the width and height

            ListAdapter adapter = getAdapter();
            int count = adapter.getCount();

            if( count > 0 ) {
                m[1] = 0;

                for( int i = 0;i < count;i++ )
                {
                    // getChildAt returns null past the attached children, in which case the
                    // adapter builds a fresh view to measure.
                    View convertView = getChildAt(i);
                    View v = getAdapter().getView(i, convertView, DropdownListView.this);

                    measureChild(v, widthMeasureSpec, heightMeasureSpec);

                    int w = v.getMeasuredWidth();
                    ChakLog.d(TAG, "Child # i width is " + w);
                    // every item has the same fixed width
                    m[0] = (int)DensityManager.convertDpToPixel(DROPDOWN_ITEM_WIDTH, context);
                    m[1] += v.getMeasuredHeight() + getDividerHeight();
                }
            }

            return m;
        }
    }

}
