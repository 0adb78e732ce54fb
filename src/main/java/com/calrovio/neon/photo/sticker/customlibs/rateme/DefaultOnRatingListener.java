package com.calrovio.neon.photo.sticker.customlibs.rateme;

/**
 * Base class for listeners passed to {@link RateMeDialog.Builder#setOnRatingListener}.
 */
public abstract class DefaultOnRatingListener implements OnRatingListener {
}
