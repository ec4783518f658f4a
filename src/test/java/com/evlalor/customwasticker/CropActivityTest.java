/*
 * Checks CropActivity's done button and its file helper under native graphics. The bitmap goes in
 * through EditImageActivity.mEditedBitmap, the click goes through the bound fabNext, and the main
 * looper is idled before the result is read back from the same field.
 */
package com.evlalor.customwasticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    private CropActivity openAndClickDone(Bitmap bitmap) {
        // The static field is set before the activity is built, so the screen starts with that
        // bitmap.
        EditImageActivity.mEditedBitmap = bitmap;
        CropActivity activity = Robolectric.buildActivity(CropActivity.class).setup().get();
        activity.fabNext.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void doneReplacesTheBitmapWithTheCentredSquare() {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The centred square of a 300x200 bitmap spans x 50 to 249, so the blue pixel at (50, 0)
        // becomes the square's corner (0, 0).
        bitmap.setPixel(50, 0, Color.BLUE);
        CropActivity activity = openAndClickDone(bitmap);
        assertEquals(200, EditImageActivity.mEditedBitmap.getWidth());
        assertEquals(200, EditImageActivity.mEditedBitmap.getHeight());
        assertEquals(Color.BLUE, EditImageActivity.mEditedBitmap.getPixel(0, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneWithoutABitmapToastsAndStays() {
        // With no bitmap, the activity toasts fail_to_crop and stays open.
        CropActivity activity = openAndClickDone(null);
        assertEquals(activity.getString(R.string.fail_to_crop), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bitmapConvertToFileWritesADecodableFile() {
        CropActivity activity = Robolectric.buildActivity(CropActivity.class).setup().get();
        // Writing a 30x20 bitmap and decoding the file must give the same size back.
        File file = activity.bitmapConvertToFile(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        Bitmap read = BitmapFactory.decodeFile(file.getPath());
        assertEquals(30, read.getWidth());
        assertEquals(20, read.getHeight());
    }
}
