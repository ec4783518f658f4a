/*
 * The crop and erase screens read and replace the edited bitmap through this single static field.
 */
package com.evlalor.customwasticker;

import android.graphics.Bitmap;

/**
 * The edit screen lies outside this code; the screens here share the bitmap being edited through
 * this field.
 */
public class EditImageActivity {
    public static Bitmap mEditedBitmap;
}
