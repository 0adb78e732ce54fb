/*
 * Keeps keyed entries as ".txt" files in a directory under the app's external files folder and
 * converts bitmaps to and from PNG bytes. The constructor and getInstance both point the static
 * context and directory at the given context and create the folder, so even a reused instance
 * follows the latest caller. remove deletes one file per key and clear deletes every file in the
 * folder, with missing files ignored.
 */
package com.calrovio.neon.photo.sticker.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {


    static AISPreference aisPreference;
    static File prefFile;
    private static Context context;

    public AISPreference(Context mContext) {
        context = mContext;
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    public static AISPreference getInstance(Context mContext) {
        context = mContext;
        if (aisPreference == null) {
            aisPreference = new AISPreference(context);
        }
        // Runs on every call, not only the first, so the directory is recreated if it was deleted.
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;
    }

    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public Bitmap deserializeBitmap(byte[] b) {
        // Null input gives null; bytes that are not a decodable image make decodeByteArray return
        // null as well.
        if (b != null)
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        else
            return null;
    }

    public void remove(String... key) {
        for (String pref : key) {
            // Each key maps to its own file; keys that have no file are skipped.
            File file = new File(prefFile, pref + ".txt");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void clear() {
        // listFiles returns null if the directory cannot be read; then there is nothing to delete.
        File[] files = prefFile.listFiles();
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }

}
