// Stand-in for SpinKit's SpinKitView (the library is not served here): a plain indeterminate
// ProgressBar drawing one DoubleBounce shape.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.DoubleBounce;

public class SpinKitView extends ProgressBar {
    /**
     * SpinKit_Style and SpinKit_Color in attrs are ignored; the library's view reads both.
     */
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminateDrawable(new DoubleBounce());
    }
}
