/*
 * Stand-in for the crop view library, which no registry serves: its crop frame is the centred
 * square as large as the image's shorter side.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    private Bitmap bitmap;
    private boolean cropping;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
    }

    public boolean isCropping() {
        return cropping;
    }

    /**
     * The part of the bitmap inside the crop frame, or null when the view holds no bitmap.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        cropping = true;
        try {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Always the centred square of the shorter side, unlike the library, where the user
            // moves and resizes the crop frame.
            return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        } finally {
            cropping = false;
        }
    }
}
