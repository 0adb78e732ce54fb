/*
 * Puts a 120×100 grey photo where EditActivity reads it, starts the activity and taps the first
 * and third sticker in the row. It then saves and decodes the PNG named in the intent that opens
 * SaveActivity, and checks the photo and both stickers at their expected places.
 */
package com.calrovio.neon.photo.sticker.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrovio.neon.photo.sticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @Test
    public void stickersTappedOverThePhotoAreSavedWithItAsAPng() throws Exception {
        Bitmap photo = Bitmap.createBitmap(120, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        // This must happen before the activity is built, because onCreate reads the image while
        // setting up.
        BaseActivity.setFinalCropedImage(photo);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        ImageView shown = activity.findViewById(R.id.edit_photo);
        assertSame(photo, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.stickers_list)).getChildAt(0);
        // The test expects exactly three sticker assets to be shown in the row.
        assertEquals(3, row.getChildCount());
        row.getChildAt(0).performClick();
        row.getChildAt(2).performClick();
        // Runs any work posted to the main thread before the frame's children are counted.
        shadowOf(getMainLooper()).idle();
        // The photo plus the two added stickers.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.edit_frame)).getChildCount());

        activity.findViewById(R.id.edit_save).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("picture_path"));
        // The frame, and so the saved PNG, is expected to be as wide as the photo.
        assertEquals(120, saved.getWidth());
        // A point near the bottom-right corner should still show the grey photo, away from the
        // stickers along the top edge.
        assertEquals(Color.GRAY, saved.getPixel(110, 90));
        String[] stickers = activity.getAssets().list("sticker");
        // The first sticker sits at margin 0, so point (24, 24) matches it directly. The second
        // sticker sits one sticker width to the right, so its (24, 24) is read at 72 = 48 + 24,
        // which holds for 48-pixel stickers.
        assertEquals(sticker(activity, stickers[0]).getPixel(24, 24), saved.getPixel(24, 24));
        assertEquals(sticker(activity, stickers[2]).getPixel(24, 24), saved.getPixel(72, 24));
        // Makes sure the two stickers chosen really differ there, so the two checks above can't
        // both pass with the same image.
        assertNotEquals(saved.getPixel(24, 24), saved.getPixel(72, 24));
    }

    private static Bitmap sticker(EditActivity activity, String name) throws Exception {
        return BitmapFactory.decodeStream(activity.getAssets().open("sticker/" + name));
    }
}
