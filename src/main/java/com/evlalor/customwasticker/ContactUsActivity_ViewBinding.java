/*
 * Binds ContactUsActivity's three text fields and its ad view into the activity, and wires a
 * debounced click on frame_contactUS to onViewClicked. That frame is kept here so unbind can
 * remove the listener. unbind nulls the fields and the listener, and a second call throws
 * IllegalStateException.
 */
package com.evlalor.customwasticker;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

/**
 * Provides unbinding for {@link ContactUsActivity} activity view bindings.
 */
public class ContactUsActivity_ViewBinding implements Unbinder {
    private ContactUsActivity target;

    private View frameContactUsView;

    public ContactUsActivity_ViewBinding(ContactUsActivity target) {
        // Using the decor view as root searches the whole window for each id.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * @param target The activity to unbind views from.
     * @param source The root view of the activity's layout.
     */
    public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
        this.target = target;

        target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
        target.edtMsg = Utils.findRequiredViewAsType(source, R.id.edtMsg, "field 'edtMsg'", EditText.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        // The frame has no field in the activity; it is looked up only to attach the click
        // handler.
        View view = Utils.findRequiredView(source, R.id.frame_contactUS, "method 'onViewClicked'");
        frameContactUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ContactUsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so any later unbind fails at the check above.
        this.target = null;

        target.edtName = null;
        target.edtEmail = null;
        target.edtMsg = null;
        target.adView = null;

        frameContactUsView.setOnClickListener(null);
        frameContactUsView = null;
    }
}
