/*
 * Drives CalledClass's two rate-me entry points on a live MainActivity: the dialog fragment is
 * found by tag after idling the main looper, stars are set and buttons clicked by view tag, and
 * each outcome is judged by the started intent, the single "Rate" log entry, the static
 * SaveActivity.rate_type and RateMeDialogTimer.wasRated. RateUs is checked against its
 * launch-count and day gates, set through RateMeDialogTimer.onStart and the stored first-launch
 * time.
 */
package com.calrovio.neon.photo.sticker.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrovio.neon.photo.sticker.R;
import com.calrovio.neon.photo.sticker.activity.MainActivity;
import com.calrovio.neon.photo.sticker.activity.SaveActivity;
import com.calrovio.neon.photo.sticker.customlibs.rateme.RateMeDialogTimer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalledClassTest {
    private static final long DAY = 24 * 3600 * 1000L;
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rate_type is static and outlives each activity, so setting it to 1 gives every test the
        // same start that assertOutcome compares against.
        SaveActivity.rate_type = 1;
    }

    private DialogFragment shown() {
        // Idling runs pending fragment transactions, so a shown or dismissed dialog is in its
        // final state before the lookup; null means no dialog is up.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("custom-dialog");
    }

    private DialogFragment show() {
        CalledClass.showRateMe(activity);
        return shown();
    }

    private View view(DialogFragment f, String tag) {
        return f.getDialog().getWindow().getDecorView().findViewWithTag(tag);
    }

    /** Sets the stars, clicks, checks the dialog is gone; returns the started intent. */
    private Intent click(DialogFragment f, float stars, String tag) {
        ((RatingBar) view(f, "rating")).setRating(stars);
        view(f, tag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown());
        // Null when the click started nothing, as on the low-rating path, where a feedback offer
        // appears instead.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void answer(int button) { // on the feedback offer
        // The feedback offer is a plain AlertDialog rather than the tagged fragment, so it is
        // reached as the latest shown alert.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertOutcome(String action, int rateType, boolean rated) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Rate"); // CalledClass logs each action
        // Exactly one entry is expected since the last clear, so each scenario must end with
        // assertOutcome before the next one acts.
        assertEquals(1, logs.size());
        assertEquals(action, logs.get(0).msg);
        assertEquals(rateType, SaveActivity.rate_type);
        assertEquals(rated, RateMeDialogTimer.wasRated(activity));
        // Clearing the log and resetting rate_type let several scenarios share one test; wasRated
        // lives in preferences and is not reset, so the rated scenario is kept last.
        ShadowLog.clear();
        SaveActivity.rate_type = 1;
    }

    @Test
    public void highRatingOpensStore() {
        DialogFragment f = show();
        assertTrue(f.getDialog().isShowing());
        assertEquals(activity.getString(R.string.app_name), ((TextView) view(f, "title")).getText().toString());
        Intent store = click(f, 4, "rate");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertOutcome("HIGH_RATING_WENT_TO_STORE", 1, true);
    }

    @Test
    public void lowRatingOffersFeedbackByEmail() {
        // Three stars already counts as low, so nothing starts and the feedback offer appears;
        // refusing it sets rate_type to -1 and leaves the app unrated.
        assertNull(click(show(), 3, "rate"));
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertOutcome("LOW_RATING_REFUSED_TO_GIVE_FEEDBACK", -1, false);

        assertNull(click(show(), 1, "rate"));
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertOutcome("LOW_RATING_GAVE_FEEDBACK", 1, true);
    }

    @Test
    public void shareCrossAndBackAreDismissals() {
        Intent chooser = click(show(), 5, "share");
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));
        assertOutcome("SHARED_APP", -1, false);

        assertNull(click(show(), 5, "close"));
        assertOutcome("DISMISSED_WITH_CROSS", -1, false);

        DialogFragment f = show();
        assertTrue(shadowOf(f.getDialog()).isCancelableOnTouchOutside());
        f.getDialog().onBackPressed();
        assertNull(shown());
        assertOutcome("DISMISSED_WITH_BACK_OR_CLICK", -1, false);
    }

    private void firstLaunch(long ago) {
        // Mode 0 is MODE_PRIVATE; commit writes synchronously, so the next RateUs reads a first
        // launch placed ago milliseconds before now.
        activity.getSharedPreferences(RateMeDialogTimer.PREFS_NAME, 0).edit()
                .putLong(RateMeDialogTimer.KEY_FIRST_LAUNCH, System.currentTimeMillis() - ago).commit();
    }

    private DialogFragment rateUs() {
        CalledClass.RateUs(activity);
        return shown();
    }

    @Test
    public void rateUsWaitsForThreeDaysAndSixLaunchesUntilRated() {
        assertNull(rateUs()); // first launch, by setUp
        for (int i = 0; i < 4; i++) RateMeDialogTimer.onStart(activity);
        // Three days and one minute satisfies the day rule, so the null on the next line comes
        // from having only five launches.
        firstLaunch(3 * DAY + 60000);
        assertNull(rateUs()); // 5 launches
        RateMeDialogTimer.onStart(activity);
        click(rateUs(), 0, "close"); // 6 launches, the date kept
        // One hour short of three days stops the dialog even with six launches, so the day rule
        // gates it on its own.
        firstLaunch(3 * DAY - 3600000);
        assertNull(rateUs());
        firstLaunch(3 * DAY + 60000);
        click(rateUs(), 5, "rate"); // rating also opts out: undo that, rated alone must stop it
        RateMeDialogTimer.setOptOut(activity, false);
        assertNull(rateUs());
    }
}
