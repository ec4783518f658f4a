/*
 * Connects CropActivity's layout to its fields in the constructor and undoes that in unbind. The
 * constructor looks up the crop view, the done button and the ad view by id, casts them and
 * assigns them to the activity. It also makes the done button call onViewClicked. unbind may run
 * only once, after construction.
 */
package com.evlalor.customwasticker;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.isseiaoki.simplecropview.CropImageView;

/**
 * Provides unbinding for {@link CropActivity} activity view bindings.
 */
public class CropActivity_ViewBinding implements Unbinder {
    private CropActivity target;

    private View fabNextView;

    public CropActivity_ViewBinding(CropActivity target) {
        // Binding against the window's decor view reaches every view in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * @param target The activity to unbind views from.
     * @param source The root view of the activity's layout.
     */
    public CropActivity_ViewBinding(final CropActivity target, View source) {
        this.target = target;

        target.cropView = Utils.findRequiredViewAsType(source, R.id.cropView, "field 'cropView'", CropImageView.class);
        View view = Utils.findRequiredView(source, R.id.fab_cropDone, "field 'fabNext' and method 'onViewClicked'");
        target.fabNext = Utils.castView(view, R.id.fab_cropDone, "field 'fabNext'", FloatingActionButton.class);
        // The button is kept here so unbind can remove its listener after the activity's field has
        // been cleared.
        fabNextView = view;
        // Clicks go through Butterknife's debouncing listener, which filters rapid repeat clicks
        // before onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    }

    @Override
    public void unbind() {
        CropActivity target = this.target;
        // A second unbind fails at once, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cropView = null;
        target.fabNext = null;
        target.adView = null;

        fabNextView.setOnClickListener(null);
        fabNextView = null;
    }
}
