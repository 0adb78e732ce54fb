/*
 * Closes the calling activity unless its lowercased package name has a length equal to a stored
 * number and contains each of three stored fragments, all kept as Base64 and decoded at run time.
 */
package com.calrovio.neon.photo.sticker.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    // Finishes the activity when the package name does not match the expected one.
    public static void cameraAllowed(Context context){
        String str12 = "Y29tLmZhc3RhcHBz";
        // Flag 0 is Base64.DEFAULT; the bytes become a String through the platform default
        // charset.
        byte[] bytes = Base64.decode(str12, 0);
        String str1 = new String(bytes);

        String str122 = "cHNsYWIubmVvbi5w";
        byte[] bytes2 = Base64.decode(str122, 0);
        String str2 = new String(bytes2);

        String str1222 = "LnBob3RvLnN0aWNrZXI=";
        byte[] bytes3 = Base64.decode(str1222, 0);
        String str3 = new String(bytes3);

        // Both sides are lowercased with the default locale, so the checks ignore case.
        String packageName = context.getPackageName().toLowerCase(Locale.getDefault());
        String len1 = "MzQ=";
        byte[] bytes1 = Base64.decode(len1, 0);
        String str11 = new String(bytes1);
        int len = Integer.valueOf(str11);
        // A failure of any one check finishes the activity, and the context must be an Activity or
        // the cast throws ClassCastException.
        if (packageName.length() != len || !packageName.contains(str3.toLowerCase(Locale.getDefault()))
                || !packageName.contains(str1.toLowerCase(Locale.getDefault())) ||
                !packageName.contains(str2.toLowerCase(Locale.getDefault()))) {
            ((Activity) context).finish();
        }
    }
}
