/*
 * Stand-in for the checkerboard drawable library, which no registry serves: light grey and white
 * squares over the drawable's bounds.
 */
package top.defaults.checkerboarddrawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Paints white and light grey squares, 20 pixels each, over the bounds, shifting odd rows by one
 * square so the colours alternate.
 */
public class CheckerboardDrawable extends Drawable {

    private static final int SQUARE = 20;
    private final Paint paint = new Paint();

    public static CheckerboardDrawable create() {
        return new CheckerboardDrawable();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        canvas.clipRect(bounds);
        canvas.drawColor(0xFFFFFFFF);
        paint.setColor(0xFFCCCCCC);
        for (int y = bounds.top; y < bounds.bottom; y += SQUARE) {
            for (int x = bounds.left + ((y - bounds.top) / SQUARE % 2) * SQUARE; x < bounds.right; x += 2 * SQUARE) {
                canvas.drawRect(x, y, x + SQUARE, y + SQUARE, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
