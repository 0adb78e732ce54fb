package com.calrovio.neon.photo.sticker.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the storage permissions with which the app writes and reads pictures.
 */
public class PermissionUtils {
    /**
     * The request code that onRequestPermissionsResult receives for this request.
     */
    public static final int REQUEST_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Requests the storage permissions that aren't granted yet; asks for nothing when all are.
     */
    public static void verifyPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS_STORAGE) {
            // Activity's own checkSelfPermission and requestPermissions exist from API 23 on.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // Only the missing ones are requested, so a granted permission isn't asked for again.
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_STORAGE);
        }
    }
}
