/*
 * RecyclerView whose top fading edge is disabled, so only the bottom edge can fade when fading
 * edges are turned on.
 */
package com.evlalor.customwasticker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class BottomFadingRecyclerView extends RecyclerView {
    public BottomFadingRecyclerView(Context context) {
        super(context);
    }

    public BottomFadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomFadingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A strength of 0 draws no top fade at any scroll position.
     */
    @Override
    protected float getTopFadingEdgeStrength() {
        return 0.0f;
    }
}
