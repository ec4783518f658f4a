/*
 * Base for the app's screens: onCreate inflates the layout id that a subclass returns from
 * setLayout, binds annotated views with ButterKnife, then calls inItViews, so subclasses can use
 * bound views there. The open helpers hide the keyboard, start the next screen and swap in a fade
 * animation. The clear-top variants also finish the activities below this one in the task. Each
 * screen's base context is wrapped by Calligraphy, and a nested dialog fragment shows a message
 * with an optional title.
 */
package com.evlalor.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.evlalor.utils.Global;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends ActivityManagePermission {

    private boolean isPermissionGranted=false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        // Binding must follow setContentView, since it looks views up in the inflated layout, and
        // must come before inItViews, which uses them.
        ButterKnife.bind(this);
        inItViews();
    }

    public void openActivity(Class to) {
        Global.hideKeyboard(this);

        Intent i = new Intent(this,to);
        startActivity(i);
        // Called after startActivity so the fade replaces the default transition of that launch.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void openClearTopActivity(Class to) {

        Global.hideKeyboard(this);

        Intent i = new Intent(this,to);
        // setFlags first replaces any flags the Intent had; the next line then adds the new-task
        // and clear-task pair on top.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        // finishAffinity closes this activity and those below it with the same affinity, so back
        // cannot return to them.
        finishAffinity();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void openIntent(Intent intent) {
        Global.hideKeyboard(this);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void openClearTopIntent(Intent intent) {

        Global.hideKeyboard(this);

        // addFlags keeps any flags the caller already put on the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishAffinity();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    protected abstract int setLayout();

    protected abstract void inItViews();

    public boolean askForPermission()
    {
        // The flag is reset before each request, and the method returns true only if
        // permissionGranted has already run by the time askCompactPermissions returns.
        isPermissionGranted=false;
        askCompactPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"
                ,"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionResult() {
            @Override
            public void permissionGranted() {
                isPermissionGranted=true;
            }

            @Override
            public void permissionDenied() {
            }

            @Override
            public void permissionForeverDenied() {
            }
        });
        return isPermissionGranted;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every screen gets a Calligraphy-wrapped context, which is how its custom fonts are
        // applied.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button; returning true marks the
        // event handled.
        onBackPressed();
        return true;
    }

    public static final class MessageDialogFragment extends DialogFragment {

        private static final String ARG_MESSAGE = "message";
        private static final String ARG_TITLE_ID = "title_id";

        /**
         * Title and message travel in the arguments Bundle so they survive the fragment being
         * recreated.
         */
        public static DialogFragment newInstance(int titleId, String message) {
            DialogFragment fragment = new MessageDialogFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_TITLE_ID, titleId);
            args.putString(ARG_MESSAGE, message);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            int titleId = getArguments().getInt(ARG_TITLE_ID);
            String message = getArguments().getString(ARG_MESSAGE);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                        }
                    });

            // A titleId of 0 means no title; 0 is also what getInt returns when the key is absent.
            if (titleId != 0) {
                builder.setTitle(titleId);
            }
            return builder.create();
        }
    }

}
