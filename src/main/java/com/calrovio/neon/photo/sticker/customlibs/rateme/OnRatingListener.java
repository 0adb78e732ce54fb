package com.calrovio.neon.photo.sticker.customlibs.rateme;

import android.os.Parcelable;

/**
 * Told the outcome of the rate dialog. Parcelable so that it can travel in the dialog's arguments
 * and survive a fragment re-creation.
 */
public interface OnRatingListener extends Parcelable {

    /** One value per way the dialog can end. */
    enum RatingAction {
        /**
         * HIGH_RATING_WENT_TO_STORE is also reported for a low rating when no feedback email is
         * set, since rate() then goes to the store.
         */
        HIGH_RATING_WENT_TO_STORE,
        LOW_RATING_GAVE_FEEDBACK,
        LOW_RATING_REFUSED_TO_GIVE_FEEDBACK,
        SHARED_APP,
        DISMISSED_WITH_CROSS,
        DISMISSED_WITH_BACK_OR_CLICK
    }

    /** Called once per dialog with how it ended and the stars chosen (0 if none). */
    void onRating(RatingAction action, float rating);
}
