package com.calrovio.neon.photo.sticker.activity;

import static android.os.Looper.getMainLooper;
import static com.calrovio.neon.photo.sticker.app.AdsTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.calrovio.neon.photo.sticker.R;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    /**
     * Builds and fully starts a SaveActivity with the given path in the picture_path extra.
     */
    private static SaveActivity save(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class).putExtra("picture_path", path);
        return Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
    }

    private static SaveActivity saveWithPicture() throws Exception {
        // A real 30x20 PNG, so the width check can tell a decoded picture from an empty view.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(CropFlowTest.png(30, 20));
        }
        return save(file.getAbsolutePath());
    }

    private static void tap(SaveActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles so work the click posts has run before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    private static String nextStarted(SaveActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static boolean rateDialogShown(SaveActivity activity) {
        // The rating dialog is found by the fragment tag it is added under.
        return activity.getFragmentManager().findFragmentByTag("custom-dialog") != null;
    }

    @Test
    public void theSavedPictureShowsAndTheLicenceCheckClosesTheScreen() throws Exception {
        SaveActivity activity = saveWithPicture();
        assertEquals(30, ((ImageView) activity.findViewById(R.id.picture)).getDrawable().getIntrinsicWidth());
        // The picture still shows, yet the screen is already finishing right after setup.
        assertTrue(activity.isFinishing());

        // A missing file leaves the image empty instead of failing the start.
        assertNull(((ImageView) save("/no/such/picture.png").findViewById(R.id.picture)).getDrawable());
    }

    @Test
    public void consentIsAskedOnceAndStoragePermissionsOnlyWhileMissing() throws Exception {
        SaveActivity activity = saveWithPicture();
        // Both storage permissions are asked for while neither is granted.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The default of true makes this fail if declining wrote nothing.
        assertFalse(activity.getSharedPreferences(BaseActivity.CONSENT_PREFS, 0)
                .getBoolean(BaseActivity.KEY_PERSONALIZED_ADS, true));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = saveWithPicture();
        // The same instance means the second start raised no new consent dialog.
        assertSame(consent, ShadowAlertDialog.getLatestAlertDialog());
        // No request at all once both permissions are granted.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void theControlsShareSaveAndNavigate() throws Exception {
        SaveActivity activity = saveWithPicture();
        tap(activity, R.id.activity_save_share_content_imageV);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stored = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must resolve to content that can be read.
        assertNotNull(activity.getContentResolver().openInputStream(stored));

        tap(activity, R.id.instagram_btn);
        // No Instagram app is installed under Robolectric, so the fallback toast shows.
        assertEquals("You Must Install Instagram App", ShadowToast.getTextOfLatestToast());

        tap(activity, R.id.activity_save_save_content_imageV);
        assertEquals(activity.getString(R.string.picture_saved), ShadowToast.getTextOfLatestToast());
        assertFalse(((InterstitialAd) field(activity, "mInterstitialAd")).isLoaded()); // loaded, then shown

        tap(activity, R.id.activity_save_home_img);
        assertEquals(MainActivity.class.getName(), nextStarted(activity));

        tap(activity, R.id.activity_save_rate_app_imageV);
        assertTrue(rateDialogShown(activity));
    }

    @Test
    public void theBackKeyAsksForARatingOrShowsAnAdAndGoesHome() throws Exception {
        // rate_type is static and outlives a test. A value of 1 makes back ask for a rating.
        SaveActivity.rate_type = 1;
        SaveActivity activity = saveWithPicture();
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(rateDialogShown(activity));

        // Back from another app (after a share), back still asks.
        SaveActivity returned = Robolectric.buildActivity(SaveActivity.class, activity.getIntent()).setup().pause().resume().get();
        returned.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(rateDialogShown(returned));

        activity = saveWithPicture();
        // With -1, back shows the ad and goes home, and it restores rate_type to 1.
        SaveActivity.rate_type = -1;
        activity.onBackPressed();
        assertEquals(1, SaveActivity.rate_type);
        // The ad of the activity's own Ads object. Showing it consumes it.
        assertFalse(((InterstitialAd) field(field(activity, "ads"), "mmInterstitialAd")).isLoaded());
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
    }
}
