/*
 * Draws the erase screen's brush target ring over whatever image the view shows. The erase screen
 * sets the public fields, and the ring moves on the next draw.
 */
package com.evlalor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Brush target of the erase screen: a circle of radius width around (centerx, centery - offset),
 * the point that the draw view erases.
 */
public class TargetImageView extends AppCompatImageView {

    /**
     * These fields have no setters that invalidate the view, so the caller must redraw after
     * changing them.
     */
    public float offset;
    public float centerx;
    public float centery;
    public float width;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TargetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xFFFF4081);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing offset above the centre matches DrawView when offset is set to
        // AutoEraseActivity.offset, because DrawView erases that far above the finger.
        canvas.drawCircle(centerx, centery - offset, width, paint);
    }
}
