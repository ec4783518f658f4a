/*
 * Builds an outline around a bitmap's shape. It enlarges the canvas by size px on every side and
 * draws src in the middle. Two raster passes then give every pixel its chamfer distance to src's
 * non-transparent pixels. Pixels within size steps of the shape are painted color, and src is
 * drawn again on top.
 */
package com.evlalor.autocrop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public class BitmapUtility {

    /**
     * Returns a bitmap size px larger on each side, with src in the middle over a border of color
     * that follows the outline of src's opaque shape out to size px.
     */
    public static Bitmap getBorderedBitmap(Bitmap src, int color, int size) {
        // For example, size 45 on a 100x80 source gives a 190x170 result.
        int w = src.getWidth() + 2 * size;
        int h = src.getHeight() + 2 * size;
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, size, size, null);
        int[] pixels = new int[w * h];
        result.getPixels(pixels, 0, w, 0, 0, w, h);

        // Chamfer distance (3 a step, 4 a diagonal step) from each pixel to the shape.
        int far = Integer.MAX_VALUE / 2;
        // far is half of Integer.MAX_VALUE, so adding 3 or 4 to it during the passes cannot
        // overflow.
        int[] d = new int[w * h];
        for (int i = 0; i < d.length; i++) {
            // Any alpha above 0 counts as shape, so faint antialiased edge pixels also start at
            // distance 0.
            d[i] = Color.alpha(pixels[i]) > 0 ? 0 : far;
        }
        // The forward pass uses the left, upper and two upper-diagonal neighbours, which this pass
        // has already settled. The backward pass below uses the mirrored neighbours, and the two
        // passes together give each pixel its shortest path.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                if (x > 0) d[i] = Math.min(d[i], d[i - 1] + 3);
                if (y > 0) {
                    d[i] = Math.min(d[i], d[i - w] + 3);
                    if (x > 0) d[i] = Math.min(d[i], d[i - w - 1] + 4);
                    if (x < w - 1) d[i] = Math.min(d[i], d[i - w + 1] + 4);
                }
            }
        }
        for (int y = h - 1; y >= 0; y--) {
            for (int x = w - 1; x >= 0; x--) {
                int i = y * w + x;
                if (x < w - 1) d[i] = Math.min(d[i], d[i + 1] + 3);
                if (y < h - 1) {
                    d[i] = Math.min(d[i], d[i + w] + 3);
                    if (x < w - 1) d[i] = Math.min(d[i], d[i + w + 1] + 4);
                    if (x > 0) d[i] = Math.min(d[i], d[i + w - 1] + 4);
                }
            }
        }
        for (int i = 0; i < d.length; i++) {
            // The limit 3 * size equals size straight steps. For size 45 it is 135, which is only
            // about 33 diagonal steps at 4 each, so the border is slightly narrower on diagonals.
            pixels[i] = d[i] <= 3 * size ? color : Color.TRANSPARENT;
        }
        // setPixels overwrites the whole result, src included, so src is drawn again over the
        // border.
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        canvas.drawBitmap(src, size, size, null);
        return result;
    }
}
