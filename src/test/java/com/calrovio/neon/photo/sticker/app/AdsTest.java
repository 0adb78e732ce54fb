/*
 * Exercises Ads.showInterstitial with the stub InterstitialAd, whose load completes only when the
 * main looper is idled and whose show clears the loaded flag and fires the close callback at once.
 * Idling before a call decides whether an ad is ready, and the reflective helper reads Ads'
 * private ad so a test can see whether it was used.
 */
package com.calrovio.neon.photo.sticker.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calrovio.neon.photo.sticker.activity.MainActivity;
import com.calrovio.neon.photo.sticker.activity.SaveActivity;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own set-up activity
     * and an empty started-activity queue.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Only fields declared on the owner's own runtime class are found, not inherited ones; an
     * absent name throws NoSuchFieldException.
     */
    public static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static boolean adLoaded(Ads ads) throws Exception {
        return ((InterstitialAd) field(ads, "mmInterstitialAd")).isLoaded();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks one start; with
     * none queued it returns null and this line throws.
     */
    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withNoAdLoadedTheFollowUpRunsAtOnce() {
        Ads ads = new Ads(activity);
        ads.showInterstitial(MainActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted());
        ads.showInterstitial(new Intent(activity, SaveActivity.class));
        assertEquals(SaveActivity.class.getName(), nextStarted());
        ads.showInterstitial(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoadedAdIsShownAndTheActivityStartsWhenItCloses() throws Exception {
        Ads ads = new Ads(activity);
        shadowOf(getMainLooper()).idle();
        ads.showInterstitial(MainActivity.class);
        assertFalse(adLoaded(ads));
        assertEquals(MainActivity.class.getName(), nextStarted());

        shadowOf(getMainLooper()).idle();
        ads.showInterstitial(new Intent(activity, SaveActivity.class));
        assertFalse(adLoaded(ads));
        assertEquals(SaveActivity.class.getName(), nextStarted());
    }

    @Test
    public void theContextOverloadShowsTheAdOnlyOnItsCountersTurn() throws Exception {
        Ads ads = new Ads(activity);
        shadowOf(getMainLooper()).idle();
        ads.showInterstitial(MainActivity.class); // resets the shared counter
        shadowOf(getMainLooper()).idle();
        for (int call = 1; call <= 3; call++) {
            Activity caller = Robolectric.buildActivity(Activity.class).create().get();
            ads.showInterstitial(caller);
            assertTrue(caller.isFinishing());
            // Calls 1 and 2 leave the idled ad loaded and call 3 uses it, so after the reset the
            // ad waits for the counter's third turn while the caller finishes every time.
            assertEquals(call < 3, adLoaded(ads));
        }
    }
}
