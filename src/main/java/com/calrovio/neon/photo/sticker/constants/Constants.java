package com.calrovio.neon.photo.sticker.constants;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Image loading options shared by the screens and adapters.
 */
public class Constants {
    /**
     * Full-size load of the picked photo, not cached, so a new pick is always read again.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.NONE)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    /**
     * Sticker thumbnails, cached in memory since the lists show them again on every refresh.
     */
    public static DisplayImageOptions optionsadapter = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
}
