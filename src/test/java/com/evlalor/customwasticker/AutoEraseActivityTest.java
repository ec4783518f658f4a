/*
 * Drives the erase screen under Robolectric with real graphics. Each test starts the screen on a
 * known two-colour bitmap, sends touches placed so the brush target lands on chosen bitmap points,
 * and reads back what the draw view renders. The helpers mirror DrawView's fit-and-centre mapping
 * and its finger offset. They also idle the main looper after each action so posted work has run,
 * and static fields carry the bitmap in and the result out.
 */
package com.evlalor.customwasticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives bitmaps real pixel storage and drawing, which the pixel checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoEraseActivityTest {

    private AutoEraseActivity activity;
    private ActivityController<AutoEraseActivity> controller;

    /**
     * A 100x100 bitmap: red, with a blue ring from 40 to 60 around a red centre that the ring
     * keeps apart from the outer red.
     */
    @Before
    public void setUp() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Rows and columns 40 to 59 are blue within 5 px of that square's edge and red from 45 to
        // 54, so the inner red never touches the outer red.
        for (int y = 40; y < 60; y++) {
            for (int x = 40; x < 60; x++) {
                bitmap.setPixel(x, y, x < 45 || x >= 55 || y < 45 || y >= 55 ? Color.BLUE : Color.RED);
            }
        }
        // Both static fields are set before the activity is built, because the first test finds
        // the bitmap already shown on open.
        EditImageActivity.mEditedBitmap = bitmap;
        EraseBackgroundActivity.isNeedToRefresh = false;
        activity = start(new Intent(RuntimeEnvironment.getApplication(), AutoEraseActivity.class));
    }

    private AutoEraseActivity start(Intent intent) {
        controller = Robolectric.buildActivity(AutoEraseActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Where bitmap point (x, y) stands in the draw view, which shows the 100x100 bitmap fitted
     * and centred.
     */
    private float[] inView(float x, float y) {
        int width = activity.drawView.getWidth();
        int height = activity.drawView.getHeight();
        // This uses the same scale as the fit matrix. In a 400x600 view the scale is 4 and the
        // bitmap starts 100 px down, so bitmap point (10, 20) is at view (40, 180).
        float scale = Math.min(width, height) / 100f;
        return new float[]{(width - 100 * scale) / 2 + x * scale, (height - 100 * scale) / 2 + y * scale};
    }

    /**
     * Touches so that the brush target stands on bitmap point (x, y).
     */
    private void touch(int action, float x, float y) {
        float[] point = inView(x, y);
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                point[0], point[1] + AutoEraseActivity.offset, 0);
        activity.drawView.dispatchTouchEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The colour that the screen shows at bitmap point (x, y), read from the drawing cache as Done
     * does.
     */
    private int pixel(float x, float y) {
        // Destroying the cache first makes the read reflect the bitmap after the latest step.
        activity.drawView.destroyDrawingCache();
        float[] point = inView(x, y);
        return activity.drawView.getDrawingCache().getPixel((int) point[0], (int) point[1]);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithTheBitmapInDrawingMode() {
        assertEquals(Color.RED, pixel(10, 10));
        assertEquals(Color.BLUE, pixel(42, 50));
        assertFalse(activity.undoButton.isEnabled());
        assertFalse(activity.redoButton.isEnabled());
        assertEquals(View.VISIBLE, activity.targetImageView.getVisibility());
        assertEquals(View.INVISIBLE, activity.loadingModal.getVisibility());
        assertTrue(activity.drawViewLayout.getBackground() != null);
        assertFalse(activity.gestureView.getController().getSettings().isPanEnabled());
    }

    @Test
    public void dragErasesAlongItsPathAndUndoRedoStepThroughIt() {
        // Only ACTION_DOWN takes a snapshot, so this drag is a single undo step.
        touch(MotionEvent.ACTION_DOWN, 10, 20);
        touch(MotionEvent.ACTION_MOVE, 50, 20);
        touch(MotionEvent.ACTION_UP, 90, 20);
        assertEquals(Color.TRANSPARENT, pixel(10, 20));
        assertEquals(Color.TRANSPARENT, pixel(70, 20));
        // Point (70, 80) is far below the stroke along y = 20 and stays red.
        assertEquals(Color.RED, pixel(70, 80));
        assertTrue(activity.undoButton.isEnabled());
        assertFalse(activity.redoButton.isEnabled());

        click(activity.undoButton);
        // One undo restores every pixel of the drag and leaves nothing more to undo.
        assertEquals(Color.RED, pixel(70, 20));
        assertFalse(activity.undoButton.isEnabled());
        assertTrue(activity.redoButton.isEnabled());

        click(activity.redoButton);
        assertEquals(Color.TRANSPARENT, pixel(70, 20));
        assertTrue(activity.undoButton.isEnabled());
        assertFalse(activity.redoButton.isEnabled());
    }

    @Test
    public void liftingASecondFingerMovesTheBrushTarget() {
        // The pointer index 1 is packed above ACTION_POINTER_INDEX_SHIFT, and lifting it at x 33
        // should move the target's centre there.
        activity.drawView.dispatchTouchEvent(MotionEvent.obtain(0, 0,
                MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 33, 44, 0));
        assertEquals(33, activity.targetImageView.centerx, 0);
    }

    @Test
    public void autoClearErasesTheConnectedAreaOfTheTouchedColour() throws Exception {
        click(activity.autoClearButton);
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_UP, 5, 5);
        // The fill runs on a worker thread, so the modal is still showing right after the lift.
        // The loop then polls for up to 10 s, idling the main looper so the posted write-back can
        // run.
        assertEquals(View.VISIBLE, activity.loadingModal.getVisibility());
        long deadline = System.currentTimeMillis() + 10000;
        while (activity.loadingModal.getVisibility() == View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.INVISIBLE, activity.loadingModal.getVisibility());
        // The outer red reaches both corners around the ring, so both are erased. The ring and the
        // red centre it encloses stay.
        assertEquals(Color.TRANSPARENT, pixel(5, 5));
        assertEquals(Color.TRANSPARENT, pixel(95, 95));
        assertEquals(Color.BLUE, pixel(42, 50));
        assertEquals(Color.RED, pixel(50, 50));
        assertTrue(activity.undoButton.isEnabled());
    }

    @Test
    public void zoomAndAutoClearCanBeSwitchedBetweenAgain() {
        click(activity.zoomButton);
        click(activity.autoClearButton);
        assertFalse(activity.gestureView.getController().getSettings().isPanEnabled());
        click(activity.zoomButton);
        assertTrue(activity.zoomButton.isActivated());
        assertTrue(activity.gestureView.getController().getSettings().isZoomEnabled());
        // Zoom mode allows zooming up to 2x and hides the brush target.
        assertEquals(2f, activity.gestureView.getController().getSettings().getMaxZoom(), 0);
        assertEquals(View.GONE, activity.targetImageView.getVisibility());
    }

    @Test
    public void doneStoresTheResultBorderedOnlyWhenAColourIsGiven() {
        int width = activity.drawView.getWidth();
        int height = activity.drawView.getHeight();
        click(activity.done);
        // Without a border colour, the stored result is as wide as the draw view, because it is
        // taken from what the view renders.
        assertEquals(width, EditImageActivity.mEditedBitmap.getWidth());
        assertTrue(EraseBackgroundActivity.isNeedToRefresh);
        assertTrue(activity.isFinishing());
        controller.destroy();
        // Destroying the activity must leave the stored result usable.
        assertFalse(EditImageActivity.mEditedBitmap.isRecycled());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoEraseActivity.class)
                .putExtra("CUTOUT_EXTRA_BORDER_COLOR", Color.WHITE);
        activity = start(intent);
        click(activity.done);
        Bitmap result = EditImageActivity.mEditedBitmap;
        // The border adds 45 px on each side, 90 in all, as getBorderedBitmap does for size 45.
        assertEquals(width + 90, result.getWidth());
        assertEquals(height + 90, result.getHeight());
        assertEquals(Color.WHITE, result.getPixel(result.getWidth() / 2, 50));
        // Corner (0, 0) is at least 45 px across and 45 px down from any drawn pixel. That is a
        // chamfer distance of at least 45 * 4 = 180, past the limit 3 * 45 = 135, so the corner
        // stays transparent.
        assertEquals(Color.TRANSPARENT, result.getPixel(0, 0));
    }
}
