/*
 * Crop screen: inItViews puts the shared EditImageActivity.mEditedBitmap into a CropImageView. The
 * done button replaces that bitmap with the cropped result and closes the screen, while a null
 * crop shows a failure toast and keeps the screen open. A helper writes a bitmap to a PNG file in
 * the cache folder.
 */
package com.evlalor.customwasticker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.isseiaoki.simplecropview.CropImageView;
import com.evlalor.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropActivity extends BaseActivity {

    @BindView(R.id.cropView)
    CropImageView cropView;
    @BindView(R.id.fab_cropDone)
    FloatingActionButton fabNext;
    @BindView(R.id.adView)
    AdView adView;

    @Override
    protected void inItViews() {

        // With no shared bitmap the crop view stays empty; any exception from setting the bitmap
        // is printed and ignored.
        if (EditImageActivity.mEditedBitmap != null) {
            try {
                cropView.setImageBitmap(EditImageActivity.mEditedBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("9BE8707E2ED2397AC39B743D41D8CCFF")
                .addTestDevice("754733F9C635849B30620AB1F7EE4E7D")
                .build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.fab_cropDone)
    public void onViewClicked() {
        // Ignores taps while a crop is already in progress.
        if (cropView.isCropping()) {
            return;
        }
        try {
            Bitmap cropped = cropView.getCroppedBitmap();
            // A null result leaves mEditedBitmap unchanged and the screen open; an exception is
            // only printed, which also leaves the screen open.
            if (cropped != null) {
                EditImageActivity.mEditedBitmap = cropped;
                finish();
            } else {
                Toast.makeText(this, R.string.fail_to_crop, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isPossibleCrop(final int width, final int height) {
        return false;
    }



    /**
     * Writes the bitmap as a PNG file in the app's cache folder. Returns null when writing fails.
     */
    public File bitmapConvertToFile(Bitmap bitmap) {
        // The millisecond timestamp keeps file names distinct between calls.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect; try-with-resources closes
            // the stream on both the success and the failure path.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_crop;
    }
}
