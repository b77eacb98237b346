/*
 * An ImageView that adds nothing, whose two-argument constructor lets layouts inflate it with XML
 * attributes.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app's own image view, inflated from its layouts.
 */
public class SelectableRoundedImageView extends ImageView {

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
