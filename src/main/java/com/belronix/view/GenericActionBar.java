/*
 * Builds an action bar from XML attributes. The two-argument constructor reads a title and up to
 * three icon resource ids, inflates the bar layout into itself, and binds the title text and the
 * image buttons. An icon button is made visible only when its attribute holds a positive id. The
 * back area is a container that takes focus and clicks in place of its image, and a registered
 * listener is called when that container is clicked.
 */
package com.belronix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belronix.rainbow.list.R;

/**
 * Generic action bar,
 * 
 *   XML-styleable title and up to three buttons.
 *   Can have back button as one custom widget view.
 *
 */
public class GenericActionBar extends LinearLayout {
    public static final String TAG = GenericActionBar.class.getSimpleName();
    public static final boolean DEBUG = false;

    /**
     * Inflating with this as root attaches the layout to the bar and returns that root, so this
     * field refers to the bar itself and all view lookups go through it.
     */
    LinearLayout overallContainer;
    LinearLayout backContainer;

    TextView tTitle;

    ImageButton ibBack;

    ImageButton ibOne;

    ImageButton ibTwo;

    ImageButton ibThree;

    boolean enabled = true;

    /**
     * Default for an absent icon attribute; it fails isValid, so the matching button stays as the
     * layout declares it.
     */
    private static final int INVALID_ID = -1;

    /**
     * Creating the bar in code without attributes is rejected, since the title and icons come only
     * from XML attributes.
     */
    public GenericActionBar(Context context) {
        super(context);
        throw new RuntimeException("This constructor is not supported.");
    }

    public GenericActionBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(final Context context, final AttributeSet attrs) {
        // Styling
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.GenericActionBar, 0, 0);
        // Every attribute is read before recycle, which returns the array to a shared pool so it
        // must not be read afterwards.
        String title = a.getString(R.styleable.GenericActionBar_barTitle);
        int b1 = a.getResourceId(R.styleable.GenericActionBar_buttonOneIcon, INVALID_ID);
        int b2 = a.getResourceId(R.styleable.GenericActionBar_buttonTwoIcon, INVALID_ID);
        int b3 = a.getResourceId(R.styleable.GenericActionBar_buttonThreeIcon, INVALID_ID);
        a.recycle();

        // Holds overall layout
        overallContainer = (LinearLayout) ((LayoutInflater) context
                // Constant that identifies the Layout Inflater service.
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                // Inflate a view from an XML layout resource: Voila!
                .inflate(R.layout.generic_action_bar, this);

        // Initialize member references
        tTitle = (TextView) overallContainer.findViewById(R.id.action_bar_title);
        // A missing barTitle attribute makes getString return null, which TextView shows as empty
        // text.
        tTitle.setText(title);

        ibBack = (ImageButton) overallContainer.findViewById(R.id.action_bar_back);
        backContainer = (LinearLayout) overallContainer.findViewById(R.id.action_bar_l_back);

        // Keep focus off the back image itself
        ibBack.setFocusable(false);
        ibBack.setFocusableInTouchMode(false);

        // Allow only container to handle both 'onFocus' and 'clicks'
        backContainer.setFocusable(true);
        backContainer.setFocusableInTouchMode(true);
        // Clickable lets the container receive the click that setOnBackPressListener hooks onto.
        backContainer.setClickable(true);

        ibOne = (ImageButton) overallContainer.findViewById(R.id.action_bar_button_one);
        ibTwo = (ImageButton) overallContainer.findViewById(R.id.action_bar_button_two);
        ibThree = (ImageButton) overallContainer.findViewById(R.id.action_bar_button_three);
        // Example: if only buttonOneIcon is set, b2 and b3 stay -1, so only ibOne is changed and
        // the other two keep the visibility from the inflated layout.
        setupButton(ibOne, b1);
        setupButton(ibTwo, b2);
        setupButton(ibThree, b3);
    }

    /**
     * Sets the icon and shows the button only for a valid id; it never hides a button, so an
     * invalid id leaves the layout's visibility in place.
     */
    private void setupButton(ImageButton ib, int resId) {
        if (isValid(resId)) {
            ib.setImageResource(resId);
            ib.setVisibility(VISIBLE);
        }
    }

    /**
     * Any id at or below zero counts as absent, which covers the -1 default.
     */
    public boolean isValid(int id) {
        return (id > 0);
    }

    private OnBackPressListener onBackPressListener;

    public interface OnBackPressListener {
        public void onBackPress();
    }

    /**
     * Each call replaces the earlier listener; the click handler sits on the back container, not
     * on the image button, and reads the field when the click happens.
     */
    public void setOnBackPressListener(final OnBackPressListener listener) {
        this.onBackPressListener = listener;
        backContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressListener.onBackPress();
            }
        });
    }

}
