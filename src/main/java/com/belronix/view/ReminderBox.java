/*
 * Builds a labeled box for the add screen from XML attributes. init reads the label, a flag that
 * hides the toggle, and a required detail layout id, then inflates the box layout into itself and
 * fills a ViewStub with that detail layout. Both attribute constructors run init, while creating
 * the box in code without attributes is rejected. The detail view's visibility is set through
 * refresh, driven by the enabled flag, and through the show and hide methods.
 */
package com.belronix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belronix.generic.Assert;
import com.belronix.rainbow.list.R;

/**
 * Looks like a reminder box element for adding specific details in the 'add' screen. Shows a
 * label with an optional toggle and inflates a caller-supplied detail layout into a stub.
 *
 */
public class ReminderBox extends RelativeLayout {
    public static final String TAG = ReminderBox.class.getSimpleName();
    public static final boolean DEBUG = false;

    /**
     * Inflating with this as root returns that root, so boxContainer is the box itself.
     */
    RelativeLayout boxContainer;
    LinearLayout labelContainer;
    ToggleButton bToggle;
    TextView tLabel;
    View detailView;

    /**
     * Read by refresh to choose between showing and hiding the details; it starts true.
     */
    boolean enabled = true;

    public ReminderBox(Context context) {
        super(context);
        throw new RuntimeException("This constructor is not supported.");
    }

    public ReminderBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public ReminderBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(final Context context, final AttributeSet attrs) {
        // Styling
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ReminderBox, 0, 0);
        String name = a.getString(R.styleable.ReminderBox_boxLabel);
        boolean hideToggle = a.getBoolean(R.styleable.ReminderBox_hideToggle, false);
        // -1 marks a missing detailLayout attribute so the check below can catch it.
        int detailLayoutId = a.getResourceId(R.styleable.ReminderBox_detailLayout, -1);
        a.recycle();

        // The stub needs a real layout id; any id at or below zero fails this check.
        Assert.isTrue((detailLayoutId > 0), "Details layout not supplied");

        // Inflate the element
        boxContainer = (RelativeLayout) ((LayoutInflater) context
                // Constant that identifies the Layout Inflater service.
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                // Inflate a view from an XML layout resource: Voilla!
                .inflate(R.layout.reminder_add_box_layout, this);

        // Initialize member references
        labelContainer = (LinearLayout) boxContainer.findViewById(R.id.label_switch_container);
        tLabel = (TextView) boxContainer.findViewById(R.id.label);
        bToggle = (ToggleButton) boxContainer.findViewById(R.id.toggle);

        if (hideToggle) {
            bToggle.setVisibility(View.GONE);
        }

        ViewStub stub = (ViewStub) boxContainer.findViewById(R.id.stub);
        // The layout must be set before inflate, and inflate replaces the stub with the new view,
        // so it can run only once per box.
        stub.setLayoutResource(detailLayoutId);
        detailView = stub.inflate();

        tLabel.setText(name);

        // Start with 'enabled', update as needed
        refresh();
    }

    /**
     * Since enabled is still true after init, this shows the details without animation.
     */
    private void refresh() {
        if (enabled) {
            showDetails(false);
        }
        else {
            hideDetails(false);
        }
    }

    private void getStats() {
        enabled = true;
    }

    public void showDetails(boolean animate) {
        if (!animate) {
            detailView.setVisibility(View.VISIBLE);
        }
    }

    public void showDetails() {
        showDetails(true);
    }

    public void hideDetails(boolean animate) {
        if (!animate) {
            detailView.setVisibility(View.GONE);
        }
    }

    public void hideDetails() {
        hideDetails(true);
    }

    public ToggleButton getToggleButton() {
        // Looks the toggle up by id on each call; it returns the same view held in bToggle, even
        // when hideToggle has made it GONE.
        return (ToggleButton)this.findViewById(R.id.toggle);
    }

}
