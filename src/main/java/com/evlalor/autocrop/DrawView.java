/*
 * Erases a private, mutable copy of a bitmap by touch. Manual strokes are drawn with a CLEAR
 * paint; auto clear flood-fills a colour region to transparent on a worker thread. Touch points go
 * through the inverse of the fit-and-centre matrix that onDraw uses, so erasing lands on the
 * pixels shown. Each erase step first pushes a full snapshot onto the undo stack, and undo and
 * redo swap the current bitmap with a stacked one. setLoadingModal must be called before any auto
 * clear, which shows the modal with no null check.
 */
package com.evlalor.autocrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.evlalor.customwasticker.AutoEraseActivity;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Shows the bitmap being erased, fitted inside the view and centred, and erases it at the brush
 * target, AutoEraseActivity.offset px above the finger. Each erase step can be undone and redone.
 */
public class DrawView extends View {

    /**
     * ZOOM makes onTouchEvent decline every event, so the gesture is not consumed here. AUTO_CLEAR
     * acts only when the finger lifts. MANUAL_CLEAR erases along the whole drag.
     */
    public enum DrawViewAction { MANUAL_CLEAR, AUTO_CLEAR, ZOOM }

    /**
     * Brush diameter in view pixels, the erase screen's brush size.
     */
    private static final float BRUSH_SIZE = 70;
    /**
     * Largest difference of any ARGB channel from the touched colour that auto clear still erases.
     */
    private static final int TOLERANCE = 32;

    /**
     * bitmapCanvas draws into this bitmap, so the canvas must be rebuilt whenever bitmap is
     * replaced.
     */
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each entry is a whole bitmap, so memory grows by one bitmap per erase step until setBitmap
     * clears both stacks.
     */
    private final Deque<Bitmap> undoSteps = new ArrayDeque<>();
    private final Deque<Bitmap> redoSteps = new ArrayDeque<>();
    private DrawViewAction action = DrawViewAction.MANUAL_CLEAR;
    private Button undoButton;
    private Button redoButton;
    private FrameLayout loadingModal;
    private float lastX;
    private float lastY;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR sets every pixel the stroke covers to fully transparent, whatever the paint
        // colour.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setBitmap(Bitmap source) {
        // Copying with mutable set to true gives a bitmap the canvas can write into. With null
        // there is nothing to draw, and touches are declined.
        bitmap = source == null ? null : source.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCanvas = bitmap == null ? null : new Canvas(bitmap);
        undoSteps.clear();
        redoSteps.clear();
        updateButtons();
        invalidate();
    }

    public void setAction(DrawViewAction action) {
        this.action = action;
    }

    public void setButtons(Button undoButton, Button redoButton) {
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        updateButtons();
    }

    public void setLoadingModal(FrameLayout loadingModal) {
        this.loadingModal = loadingModal;
    }

    public void undo() {
        step(undoSteps, redoSteps);
    }

    public void redo() {
        step(redoSteps, undoSteps);
    }

    private void step(Deque<Bitmap> from, Deque<Bitmap> to) {
        if (from.isEmpty()) {
            return;
        }
        // The current bitmap moves to the opposite stack, so an undo followed by a redo returns to
        // the same bitmap object.
        to.push(bitmap);
        bitmap = from.pop();
        // The old canvas still targets the bitmap that was just stacked, so later strokes need a
        // new canvas.
        bitmapCanvas = new Canvas(bitmap);
        updateButtons();
        invalidate();
    }

    /**
     * Keeps the bitmap as it is before a new erase step; a new step drops what could be redone.
     */
    private void startStep() {
        undoSteps.push(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        redoSteps.clear();
        updateButtons();
    }

    private void updateButtons() {
        // setButtons sets both buttons together, so testing one of them tells whether they have
        // been given.
        if (undoButton != null) {
            undoButton.setEnabled(!undoSteps.isEmpty());
            redoButton.setEnabled(!redoSteps.isEmpty());
        }
    }

    /**
     * Maps the bitmap into the view: fitted inside it and centred.
     */
    private Matrix fitMatrix() {
        // CENTER scales by the smaller of the width and height ratios and centres the result. For
        // example, a 100x100 bitmap in a 400x600 view is scaled by 4 and shifted 100 px down.
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, fitMatrix(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || action == DrawViewAction.ZOOM) {
            return false;
        }
        Matrix toBitmap = new Matrix();
        fitMatrix().invert(toBitmap);
        // Moving the point up by offset erases under the brush target circle rather than under the
        // finger.
        float[] point = {event.getX(), event.getY() - AutoEraseActivity.offset};
        toBitmap.mapPoints(point);
        int masked = event.getActionMasked();
        if (action == DrawViewAction.AUTO_CLEAR) {
            // Returning true for every event keeps the gesture coming to this view, so its
            // ACTION_UP arrives.
            if (masked == MotionEvent.ACTION_UP) {
                autoClear((int) point[0], (int) point[1]);
            }
            return true;
        }
        if (masked == MotionEvent.ACTION_DOWN) {
            // The snapshot is taken only on ACTION_DOWN, so one whole drag is one undo step.
            startStep();
            // Starting the segment at the down point makes the first drawLine a dot, which the
            // round cap draws as a circle.
            lastX = point[0];
            lastY = point[1];
        }
        if (masked == MotionEvent.ACTION_DOWN || masked == MotionEvent.ACTION_MOVE || masked == MotionEvent.ACTION_UP) {
            // The brush stays BRUSH_SIZE view pixels wide whatever the scale. At scale 4 the
            // inverse maps radius 35 to 8.75, giving a stroke 17.5 bitmap pixels wide.
            clearPaint.setStrokeWidth(toBitmap.mapRadius(BRUSH_SIZE / 2) * 2);
            bitmapCanvas.drawLine(lastX, lastY, point[0], point[1], clearPaint);
            lastX = point[0];
            lastY = point[1];
            invalidate();
        }
        return true;
    }

    /**
     * Erases, as one step, every pixel connected to (x, y) whose colour is within TOLERANCE of the
     * colour there. The fill runs off the main thread with the loading modal shown.
     */
    private void autoClear(int x, int y) {
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        // A point outside the bitmap, such as a touch beside the fitted image, starts no step.
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return;
        }
        startStep();
        // target keeps the touched bitmap. The fill result is written into it even if undo or redo
        // has swapped bitmap by the time the fill is done.
        final Bitmap target = bitmap;
        final int[] pixels = new int[w * h];
        target.getPixels(pixels, 0, w, 0, 0, w, h);
        loadingModal.setVisibility(VISIBLE);
        new Thread(() -> {
            int seed = pixels[y * w + x];
            boolean[] seen = new boolean[w * h];
            // Each index is marked seen before it is pushed, so it is pushed at most once and w *
            // h slots always suffice.
            int[] stack = new int[w * h];
            int top = 0;
            stack[top++] = y * w + x;
            seen[y * w + x] = true;
            while (top > 0) {
                int i = stack[--top];
                pixels[i] = Color.TRANSPARENT;
                int px = i % w;
                // Left and right neighbours are dropped at the row ends so the fill does not wrap
                // onto the next row. Up and down neighbours that fall out of range are caught by
                // the bounds test below.
                int[] next = {px > 0 ? i - 1 : -1, px < w - 1 ? i + 1 : -1, i - w, i + w};
                for (int n : next) {
                    // Comparing with the seed colour rather than with the neighbour stops the fill
                    // from creeping across a gradual gradient.
                    if (n >= 0 && n < w * h && !seen[n] && similar(pixels[n], seed)) {
                        seen[n] = true;
                        stack[top++] = n;
                    }
                }
            }
            // post runs the write-back on the UI thread, which draws the bitmap, and hides the
            // modal only after the pixels are in place.
            post(() -> {
                target.setPixels(pixels, 0, w, 0, 0, w, h);
                loadingModal.setVisibility(INVISIBLE);
                invalidate();
            });
        }).start();
    }

    /**
     * All four channels must be within TOLERANCE. For example, 0xFFFF0000 and 0xFFE00000 differ by
     * 31 in red and match, while red and blue differ by 255 and do not.
     */
    private static boolean similar(int a, int b) {
        return Math.abs(Color.alpha(a) - Color.alpha(b)) <= TOLERANCE
                && Math.abs(Color.red(a) - Color.red(b)) <= TOLERANCE
                && Math.abs(Color.green(a) - Color.green(b)) <= TOLERANCE
                && Math.abs(Color.blue(a) - Color.blue(b)) <= TOLERANCE;
    }
}
