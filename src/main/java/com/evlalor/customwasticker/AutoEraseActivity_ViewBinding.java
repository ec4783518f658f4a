/*
 * Binds AutoEraseActivity's views. The constructor looks up each required view under the given
 * root, casts it and stores it in the activity's fields. It attaches debounced click listeners
 * that call onViewClicked, onDoneClicked and onZoomClicked, and keeps those three views so unbind
 * can detach their listeners. unbind clears the activity fields and the listeners and can run only
 * once; a second call throws IllegalStateException.
 */
package com.evlalor.customwasticker;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.google.android.gms.ads.AdView;
import com.evlalor.autocrop.DrawView;
import com.evlalor.utils.TargetImageView;

/**
 * Provides unbinding for {@link AutoEraseActivity} activity view bindings.
 */
public class AutoEraseActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a repeated unbind is detected.
     */
    private AutoEraseActivity target;

    private View autoClearButtonView;
    private View doneView;
    private View zoomButtonView;

    public AutoEraseActivity_ViewBinding(AutoEraseActivity target) {
        // Uses the decor view as root, so every id is searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * @param target The activity to unbind views from.
     * @param source The root view of the activity's layout.
     */
    public AutoEraseActivity_ViewBinding(final AutoEraseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the description string when the id is missing from the
        // layout, so a renamed id surfaces at bind time.
        view = Utils.findRequiredView(source, R.id.auto_clear_button, "field 'autoClearButton' and method 'onViewClicked'");
        target.autoClearButton = Utils.castView(view, R.id.auto_clear_button, "field 'autoClearButton'", Button.class);
        autoClearButtonView = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so one tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Views without click handlers are found and cast in one step.
        target.undoButton = Utils.findRequiredViewAsType(source, R.id.undo, "field 'undoButton'", Button.class);
        target.redoButton = Utils.findRequiredViewAsType(source, R.id.redo, "field 'redoButton'", Button.class);
        view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'onDoneClicked'");
        target.done = Utils.castView(view, R.id.done, "field 'done'", Button.class);
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDoneClicked();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.photo_edit_toolbar, "field 'toolbar'", Toolbar.class);
        target.drawView = Utils.findRequiredViewAsType(source, R.id.drawView, "field 'drawView'", DrawView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressBar.class);
        target.loadingModal = Utils.findRequiredViewAsType(source, R.id.loadingModal, "field 'loadingModal'", FrameLayout.class);
        target.drawViewLayout = Utils.findRequiredViewAsType(source, R.id.drawViewLayout, "field 'drawViewLayout'", FrameLayout.class);
        target.gestureView = Utils.findRequiredViewAsType(source, R.id.gestureView, "field 'gestureView'", GestureFrameLayout.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        target.targetImageView = Utils.findRequiredViewAsType(source, R.id.targetView, "field 'targetImageView'", TargetImageView.class);
        view = Utils.findRequiredView(source, R.id.zoom_button, "field 'zoomButton' and method 'onZoomClicked'");
        target.zoomButton = Utils.castView(view, R.id.zoom_button, "field 'zoomButton'", Button.class);
        zoomButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onZoomClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AutoEraseActivity target = this.target;
        // Guards against a double unbind, since the target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.autoClearButton = null;
        target.undoButton = null;
        target.redoButton = null;
        target.done = null;
        target.toolbar = null;
        target.drawView = null;
        target.loadingView = null;
        target.loadingModal = null;
        target.drawViewLayout = null;
        target.gestureView = null;
        target.adView = null;
        target.targetImageView = null;
        target.zoomButton = null;

        // Listeners are removed from the kept views because each anonymous listener holds a
        // reference to the activity.
        autoClearButtonView.setOnClickListener(null);
        autoClearButtonView = null;
        doneView.setOnClickListener(null);
        doneView = null;
        zoomButtonView.setOnClickListener(null);
        zoomButtonView = null;
    }
}
