/*
 * A TextView that adds nothing, whose two-argument constructor lets layouts inflate it with XML
 * attributes.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's own text view, inflated from its layouts.
 */
public class MTextView extends TextView {

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
