/*
 * Screen where the user erases parts of the shared edited bitmap with a DrawView, switching
 * between an auto-clear tool and a pan-and-zoom mode. inItViews loads the bitmap from
 * EditImageActivity.mEditedBitmap, wires undo and redo into the DrawView, and starts with gestures
 * off. Each touch is forwarded to the DrawView while a TargetImageView follows the finger as a
 * brush marker. The two mode buttons keep their activated states mutually exclusive. Done writes
 * the drawing cache back into EditImageActivity.mEditedBitmap, flags EraseBackgroundActivity to
 * refresh and closes the screen.
 */
package com.evlalor.customwasticker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evlalor.autocrop.BitmapUtility;
import com.evlalor.autocrop.DrawView;
import com.evlalor.base.BaseActivity;
import com.evlalor.utils.TargetImageView;

import java.io.IOException;

import top.defaults.checkerboarddrawable.CheckerboardDrawable;

public class AutoEraseActivity extends BaseActivity {

    @BindView(R.id.auto_clear_button)
    Button autoClearButton;
    @BindView(R.id.undo)
    Button undoButton;
    @BindView(R.id.redo)
    Button redoButton;
    @BindView(R.id.done)
    Button done;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.photo_edit_toolbar)
    Toolbar toolbar;
    @BindView(R.id.zoom_button)
    Button zoomButton;
    /**
     * Passed to the marker view as its offset on every updateBrush call; because it is static, a
     * change applies to every instance.
     */
    public static int offset = 150;
    private int MODE;

    /**
     * Brush diameter; the marker gets half of it, 35, as its width.
     */
    private float brushSize = 70;
    @BindView(R.id.drawView)
    DrawView drawView;
    @BindView(R.id.loadingView)
    ProgressBar loadingView;
    @BindView(R.id.loadingModal)
    FrameLayout loadingModal;
    @BindView(R.id.drawViewLayout)
    FrameLayout drawViewLayout;

    @BindView(R.id.gestureView)
    GestureFrameLayout gestureView;
    @BindView(R.id.targetView)
    TargetImageView targetImageView;

    private Point mainViewSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void inItViews() {

        setSupportActionBar(toolbar);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("9BE8707E2ED2397AC39B743D41D8CCFF")
                .addTestDevice("754733F9C635849B30620AB1F7EE4E7D")
                .build();
        adView.loadAd(adRequest);

        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            drawViewLayout.setBackgroundDrawable(CheckerboardDrawable.create());
        } else {
            drawViewLayout.setBackground(CheckerboardDrawable.create());
        }
        // The drawing cache must be on because onDoneClicked reads drawView.getDrawingCache().
        drawView.setDrawingCacheEnabled(true);
        drawView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        loadingModal.setVisibility(View.INVISIBLE);
        targetImageView.setVisibility(View.GONE);
        // The DrawView receives the modal so it can show the modal itself; the modal starts
        // hidden.
        drawView.setLoadingModal(loadingModal);
        targetImageView.invalidate();
        mainViewSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(mainViewSize);
        undoButton.setEnabled(false);
        undoButton.setOnClickListener(view -> undo());
        redoButton.setEnabled(false);
        redoButton.setOnClickListener(view -> redo());
        // The DrawView gets both buttons so it can enable them as its history changes; both start
        // disabled here.
        drawView.setButtons(undoButton, redoButton);
        // The marker starts at the screen centre, e.g. 540, 960 on a 1080 by 1920 display; the
        // halves use int division.
        updateBrush(mainViewSize.x / 2, mainViewSize.y / 2);
        drawView.setBitmap(EditImageActivity.mEditedBitmap);

        drawView.setOnTouchListener(new OnTouchListner());
        // At start gestures are off and the marker is shown, though no action has yet been set on
        // the DrawView.
        deactivateGestureView();
        zoomButton.setActivated(false);
        autoClearButton.setActivated(false);
    }

    /**
     * Moves the marker to x, y in the touched view's coordinates and redraws it; only the
     * TargetImageView's fields change, not the drawing.
     */
    public void updateBrush(final float x, final float y) {
        targetImageView.offset = offset;
        targetImageView.centerx = x;
        targetImageView.centery = y;
        targetImageView.width = brushSize / 2;
        targetImageView.invalidate();
    }

    void exitWithError(Exception ex) {
        // Hands the exception back to the caller under the CUTOUT_EXTRA_RESULT extra with result
        // code 3680, then closes.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("CUTOUT_EXTRA_RESULT", ex);
        setResult(3680, resultIntent);
        finish();
    }


    private void setDrawViewBitmap(Uri imagePath) {
        try {
            // Decodes the image behind the URI; an IOException closes the screen through
            // exitWithError.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imagePath);
            drawView.setBitmap(bitmap);
        } catch (IOException e) {
            exitWithError(e);
        }
    }

    private void undo() {
        drawView.undo();
    }

    private void redo() {
        drawView.redo();
    }

    private void drawOnTouchMove() {
    }

    @OnClick(R.id.auto_clear_button)
    public void onViewClicked() {

        // A second click on the active tool does nothing; otherwise panning and zooming are turned
        // off before auto-clear is set.
        if (!autoClearButton.isActivated()) {

            deactivateGestureView();
            drawView.setAction(DrawView.DrawViewAction.AUTO_CLEAR);
            autoClearButton.setActivated(true);
            zoomButton.setActivated(false);
        }

    }

    @OnClick(R.id.zoom_button)
    public void onZoomClicked() {

        // Switches to ZOOM: the DrawView action is set and the gesture layout is given pan, zoom
        // and double-tap.
        if (!zoomButton.isActivated()) {
            drawView.setAction(DrawView.DrawViewAction.ZOOM);
            zoomButton.setActivated(true);
            autoClearButton.setActivated(false);
            activateGestureView();
        }
    }

    private void deactivateGestureView() {

        // The marker is shown again because only the drawing mode uses it; zoom mode hides it.
        targetImageView.setVisibility(View.VISIBLE);

        GestureController gestureController = gestureView.getController();
        Settings settings = gestureController.getSettings();

        settings.setPanEnabled(false)
                .setZoomEnabled(false)
                .setDoubleTapEnabled(false);
    }

    private void activateGestureView() {
        targetImageView.setVisibility(View.GONE);
        GestureController gestureController = gestureView.getController();
        Settings settings = gestureController.getSettings();
        // Zoom is capped at 2x, with no overscroll and an overzoom factor of 2.
        settings.setMaxZoom(2.0f)
                .setDoubleTapZoom(-1f)
                .setPanEnabled(true)
                .setZoomEnabled(true)
                .setDoubleTapEnabled(true)
                .setOverscrollDistance(0f, 0f)
                .setOverzoomFactor(2f);
    }

    @OnClick(R.id.done)
    public void onDoneClicked() {

        // A border of width 45 is added only when a border colour was passed; any colour,
        // opaque white too, can be requested.
        if (getIntent().hasExtra("CUTOUT_EXTRA_BORDER_COLOR")) {
            // The default 0 is not used in practice, since the key's presence was checked just
            // above.
            int borderColor = getIntent().getIntExtra("CUTOUT_EXTRA_BORDER_COLOR", 0);
            EditImageActivity.mEditedBitmap = BitmapUtility.getBorderedBitmap(drawView.getDrawingCache(), borderColor, 45);
        } else {
            // A copy, as the drawing cache is recycled when the view detaches.
            EditImageActivity.mEditedBitmap = drawView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
        }

        // Static flag for EraseBackgroundActivity, set together with the new bitmap before the
        // screen closes.
        EraseBackgroundActivity.isNeedToRefresh = true;
        finish();

    }





    @Override
    protected int setLayout() {
        return R.layout.activity_auto_erase;
    }

    /**
     * Routes each touch to the DrawView and keeps the marker on the finger. It always returns
     * true, so the view consumes every event. Actions not listed, such as ACTION_CANCEL, are
     * neither forwarded nor used to move the marker.
     */
    private class OnTouchListner implements View.OnTouchListener {

        public boolean onTouch(View v, MotionEvent event) {


            // The masked action drops the pointer index bits, so POINTER_UP matches for any finger.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_POINTER_UP:
                    updateBrush(event.getX(), event.getY());
                    drawView.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_UP:
                    updateBrush(event.getX(), event.getY());
                    drawView.onTouchEvent(event);
                    break;
                // On DOWN the DrawView gets the event before the marker moves; in the other cases
                // the marker moves first.
                case MotionEvent.ACTION_DOWN:
                    drawView.onTouchEvent(event);
                    updateBrush(event.getX(), event.getY());
                    break;
            }

            return true;
        }
    }

}
