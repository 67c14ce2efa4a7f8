/*
 * Image view whose measured height is always one and a half times its measured width, whatever
 * height the parent allows. The three constructors only pass their arguments on to ImageView, so
 * the view can be built from code or inflated from layout XML.
 */
package com.dalrano.mangareader2020jv.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimeImageView extends ImageView {
    public AnimeImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first so that getMeasuredWidth below holds the width the parent granted.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // Integer math truncates, so width 200 gives 300 and width 101 gives 151 (15150 / 100).
        int height = 150 * width / 100;
        // Replaces the height from super, so a height limit set by the parent is not kept.
        setMeasuredDimension(width, height);
    }

    public AnimeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
