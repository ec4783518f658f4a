/*
 * Checks the behaviour that ContactUsActivity shares through BaseActivity: starting, the
 * navigation helpers, the storage permission request, the message dialog fragment and up
 * navigation. Started intents, requested permissions and dialogs are read from Robolectric's
 * shadows. The last test checks BottomFadingRecyclerView on its own, on a list that is measured,
 * laid out and scrolled by hand.
 */
package com.evlalor.customwasticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalor.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private ContactUsActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the layout and bindings
        // exist before each test.
        activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
    }

    @Test
    public void startSetsTheLayoutBindsViewsAndWrapsTheContext() {
        assertNotNull(activity.findViewById(R.id.frame_contactUS));
        assertNotNull(activity.edtName);
        assertNotNull(activity.adView);
        // The base context being a Calligraphy wrapper shows that the context was wrapped before
        // it was attached.
        assertTrue(activity.getBaseContext() instanceof CalligraphyContextWrapper);
    }

    @Test
    public void openActivityStartsTheScreenWithAFade() {
        activity.openActivity(CropActivity.class);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), started.getComponent().getClassName());
        // Opening a screen sets fade_in as the entering animation and keeps the caller open.
        assertEquals(android.R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void clearTopStartsAFreshTaskAndKeepsTheCallersFlags() {
        // These three flags clear any existing task so the new screen starts alone, and the caller
        // finishes itself.
        int fresh = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        activity.openClearTopActivity(CropActivity.class);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(fresh, started.getFlags());
        assertTrue(activity.isFinishing());

        activity.openClearTopIntent(new Intent(activity, AutoEraseActivity.class)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        started = shadowOf(activity).getNextStartedActivity();
        // Flags the caller put on the intent are kept, and the three flags are added to them.
        assertEquals(fresh | Intent.FLAG_GRANT_READ_URI_PERMISSION, started.getFlags());
    }

    @Test
    public void askForPermissionAsksUntilStorageIsGranted() {
        // While storage is not granted, the method returns false and requests two permissions,
        // read and write storage.
        assertFalse(activity.askForPermission());
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(activity.askForPermission());
    }

    private Dialog showDialog(int titleId) {
        // newInstance takes a title resource id and the message text.
        BaseActivity.MessageDialogFragment.newInstance(titleId, "Saved")
                .show(activity.getSupportFragmentManager(), "message");
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void messageDialogShowsATitleOnlyForANonZeroId() {
        Dialog dialog = showDialog(R.string.fail_to_crop);
        assertEquals("Saved", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.fail_to_crop), title.getText().toString());
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        dialog = showDialog(0);
        // A title id of 0 means no title, so the title view is not shown.
        assertFalse(dialog.findViewById(androidx.appcompat.R.id.alertTitle).isShown());
    }

    @Test
    public void upArrowActsAsBack() {
        // Up navigation returns true and finishes the activity, as back would.
        assertTrue(activity.onSupportNavigateUp());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recyclerViewFadesAtTheBottomOnly() throws Exception {
        BottomFadingRecyclerView list = new BottomFadingRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int type) {
                TextView row = new TextView(activity);
                // Twenty 50 px rows give 1000 px of content in a 200 px window. After a 300 px
                // scroll there is content both above and below, yet only the bottom edge may fade.
                row.setHeight(50);
                return new RecyclerView.ViewHolder(row) { };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 20;
            }
        });
        list.setVerticalFadingEdgeEnabled(true);
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 200);
        list.scrollBy(0, 300);
        // getBottomFadingEdgeStrength is protected in View, so the test calls it by reflection.
        java.lang.reflect.Method bottom = View.class.getDeclaredMethod("getBottomFadingEdgeStrength");
        bottom.setAccessible(true);
        assertTrue((float) bottom.invoke(list) > 0);
        assertEquals(0f, list.getTopFadingEdgeStrength(), 0);
    }
}
