package com.calrovio.neon.photo.sticker.customlibs.rateme;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Decides when to ask for a rating. The first launch's date, the launch count and the opt-out and
 * rated flags are kept in the SharedPreferences file {@link #PREFS_NAME}.
 */
public class RateMeDialogTimer {
    public static final String PREFS_NAME = "rate_me_timer";
    /** Time of the first launch, in System.currentTimeMillis() milliseconds. */
    public static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_OPT_OUT = "opt_out";
    private static final String KEY_RATED = "rated";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Counts one launch; the first call also stores the first launch's date.
     */
    public static void onStart(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit()
                .putInt(KEY_LAUNCHES, prefs.getInt(KEY_LAUNCHES, 0) + 1);
        // Written only once, so later launches never move the first launch's date.
        if (!prefs.contains(KEY_FIRST_LAUNCH)) {
            editor.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        }
        editor.apply();
    }

    /**
     * True when not opted out, at least {@code days} days have passed since the first launch and
     * the app has been launched at least {@code launches} times. With no first launch stored, no
     * time has passed yet.
     */
    public static boolean shouldShowRateDialog(Context context, int days, int launches) {
        SharedPreferences prefs = prefs(context);
        long now = System.currentTimeMillis();
        return !prefs.getBoolean(KEY_OPT_OUT, false)
                && now - prefs.getLong(KEY_FIRST_LAUNCH, now) >= TimeUnit.DAYS.toMillis(days)
                && prefs.getInt(KEY_LAUNCHES, 0) >= launches;
    }

    /**
     * This flag isn't consulted by shouldShowRateDialog. Only the opt-out set with it stops
     * prompts.
     */
    public static boolean wasRated(Context context) {
        return prefs(context).getBoolean(KEY_RATED, false);
    }

    /**
     * Passing false re-enables prompts even after a rating, since shouldShowRateDialog doesn't
     * read the rated flag.
     */
    public static void setOptOut(Context context, boolean optOut) {
        prefs(context).edit().putBoolean(KEY_OPT_OUT, optOut).apply();
    }

    /** Marks the app as rated, which also opts out of further prompts. */
    static void setRated(Context context) {
        prefs(context).edit().putBoolean(KEY_RATED, true).putBoolean(KEY_OPT_OUT, true).apply();
    }
}
