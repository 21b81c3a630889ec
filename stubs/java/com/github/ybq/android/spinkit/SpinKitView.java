/*
 * Stand-in for com.github.ybq.android.spinkit.SpinKitView (Android-SpinKit, served only by
 * JitPack): an indeterminate ProgressBar usable in XML; setIndeterminateDrawable(Sprite) is the
 * ProgressBar's own, a Sprite being a Drawable.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
