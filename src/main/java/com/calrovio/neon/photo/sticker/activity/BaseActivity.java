package com.calrovio.neon.photo.sticker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shared base of the screens: the activity as a context, the banner type, the cropped image handed
 * from the cropper to the editor, and the ads' consent step.
 */
public class BaseActivity extends AppCompatActivity {
    public static final String CONSENT_PREFS = "consent";
    public static final String KEY_PERSONALIZED_ADS = "personalized_ads";
    /**
     * Static so the bitmap outlives the screen that set it. The cropper stores it on save and the
     * editor reads it. Each set replaces the previous one.
     */
    private static Bitmap finalCropedImage;
    public Context context;
    public int mTypeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }

    public static Bitmap getFinalCropedImage() {
        return finalCropedImage;
    }

    /**
     * Asks once whether ads may be personalised and keeps the answer; once an answer is kept it
     * asks nothing. afterConsent, when given, runs once an answer is known.
     */
    public void checkForConsent(Activity activity, int typeBanner, final Runnable afterConsent) {
        mTypeBanner = typeBanner;
        final SharedPreferences prefs = activity.getSharedPreferences(CONSENT_PREFS, Context.MODE_PRIVATE);
        // Any kept answer, yes or no, skips the dialog, so the question is asked at most once.
        if (prefs.contains(KEY_PERSONALIZED_ADS)) {
            if (afterConsent != null) afterConsent.run();
            return;
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes stores true and No stores false. Either way the key now exists, which is
                // what stops the dialog next time.
                prefs.edit().putBoolean(KEY_PERSONALIZED_ADS, which == DialogInterface.BUTTON_POSITIVE).apply();
                if (afterConsent != null) afterConsent.run();
            }
        };
        // Not cancelable, so the only way out is a button, and afterConsent always runs after the
        // dialog.
        new AlertDialog.Builder(activity)
                .setMessage("May the ads shown in this app be personalised for you?")
                .setPositiveButton("Yes", answer)
                .setNegativeButton("No", answer)
                .setCancelable(false)
                .show();
    }
}
