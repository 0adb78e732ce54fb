/*
 * Checks AISPreference under Robolectric. remove should delete only the files in its prefFile
 * folder named after the given keys plus ".txt", passing over a key with no file, and clear should
 * leave the folder empty. A bitmap passed through serializeBitmap and deserializeBitmap should
 * come back with the same pixels, and deserializing null should give null.
 */
package com.calrovio.neon.photo.sticker.Preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AISPreferenceTest {

    @Test
    public void removeDeletesNamedKeysAndClearEmptiesTheFolder() throws Exception {
        AISPreference preference = AISPreference.getInstance(RuntimeEnvironment.getApplication());
        File a = new File(AISPreference.prefFile, "a.txt");
        File b = new File(AISPreference.prefFile, "b.txt");
        File c = new File(AISPreference.prefFile, "c.txt");
        // Creating the files also shows that prefFile names an existing folder once getInstance
        // has run.
        assertTrue(a.createNewFile() && b.createNewFile() && c.createNewFile());

        // "absent" has no file; the test expects remove to carry on past it and still delete "b".
        preference.remove("a", "absent", "b");
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());

        preference.clear();
        assertEquals(0, AISPreference.prefFile.listFiles().length);
    }

    @Test
    public void serializedBitmapComesBackWithTheSamePixels() {
        AISPreference preference = AISPreference.getInstance(RuntimeEnvironment.getApplication());
        // The transparent pixel checks that alpha survives the round trip, not just the colour.
        int[] pixels = {Color.RED, Color.GREEN, Color.BLUE, Color.TRANSPARENT};
        Bitmap bitmap = Bitmap.createBitmap(pixels, 2, 2, Bitmap.Config.ARGB_8888);

        Bitmap back = preference.deserializeBitmap(preference.serializeBitmap(bitmap));
        int[] read = new int[4];
        // A stride of 2 reads the 2×2 bitmap row by row, in the same order as the source array.
        back.getPixels(read, 0, 2, 0, 0, 2, 2);
        assertArrayEquals(pixels, read);
        assertNull(preference.deserializeBitmap(null));
    }
}
