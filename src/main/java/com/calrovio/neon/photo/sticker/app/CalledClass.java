/*
 * Shows the app's rate-me dialog, either when RateUs's conditions hold or on demand through
 * showRateMe. Both paths use one builder that sets colours, email feedback, the app icon and the
 * share and OK buttons. The rating listener logs each action. For refusal, dismissal or share
 * actions it also sets SaveActivity.rate_type to -1 and calls RateMeDialogTimer.setOptOut with
 * false. The dialog is added through the activity's fragment manager, so the context passed in
 * must be an Activity.
 */
package com.calrovio.neon.photo.sticker.app;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.calrovio.neon.photo.sticker.R;
import com.calrovio.neon.photo.sticker.activity.SaveActivity;
import com.calrovio.neon.photo.sticker.customlibs.rateme.DefaultOnRatingListener;
import com.calrovio.neon.photo.sticker.customlibs.rateme.OnRatingListener;
import com.calrovio.neon.photo.sticker.customlibs.rateme.RateMeDialog;
import com.calrovio.neon.photo.sticker.customlibs.rateme.RateMeDialogTimer;

import java.util.Arrays;

public class CalledClass {
    public static void RateUs(Context context) {
        // Shows the dialog only when RateMeDialogTimer.shouldShowRateDialog passes for the
        // arguments 3 and 6 and wasRated reports no earlier rating.
        if (RateMeDialogTimer.shouldShowRateDialog(context, 3, 6) && !RateMeDialogTimer.wasRated(context)) {
            showCustomRateMeDialog(context);
        }
    }

    public static void showRateMe(Context context) {
        showCustomRateMeDialog(context);
    }

    private static void showCustomRateMeDialog(final Context mContext) {
        RateMeDialog dialog = new RateMeDialog.Builder(mContext.getPackageName(),
                mContext.getString(R.string.app_name))
                .setHeaderBackgroundColor(mContext.getResources().getColor(R.color.colorDark))
                .setBodyBackgroundColor(mContext.getResources().getColor(R.color.white))
                .setBodyTextColor(mContext.getResources().getColor(R.color.colorAccent))
                .enableFeedbackByEmail("feedback@mail.example")
                .showAppIcon(R.mipmap.ic_launcher)
                .setShowShareButton(true)
                .setShowOKButtonByDefault(true)
                .setOnRatingListener(new DefaultOnRatingListener() {
                    @Override
                    public void onRating(OnRatingListener.RatingAction action, float rating) {
                        Log.d("Rate", action.name());
                        // Actions are matched by their enum name as a string, so renaming a
                        // RatingAction constant would silently stop it from matching here.
                        if (Arrays.asList("LOW_RATING_REFUSED_TO_GIVE_FEEDBACK","SHARED_APP",
                                "DISMISSED_WITH_BACK_OR_CLICK","DISMISSED_WITH_CROSS","SHARED_APP").contains(action.name())) {
                            SaveActivity.rate_type=-1;
                            RateMeDialogTimer.setOptOut(mContext.getApplicationContext(), false);

                        }
                    }

                    // These methods meet the listener's Parcelable contract; nothing is written,
                    // so the listener carries no state when parcelled.
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }
                })
                .setRateButtonPressedBackgroundColor(mContext.getResources().getColor(R.color.colorAccent))
                .setShowShareButton(true)

                .build();
        // The cast requires mContext to be an Activity, and the tag names this dialog fragment
        // within that activity's fragment manager.
        dialog.show(((Activity) mContext).getFragmentManager(), "custom-dialog");
    }
}
