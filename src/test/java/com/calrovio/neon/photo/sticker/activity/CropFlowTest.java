package com.calrovio.neon.photo.sticker.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrovio.neon.photo.sticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropFlowTest {

    /**
     * A blank image, since the tests depend only on its size.
     */
    static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static CropActivityV2 crop(String imageuri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivityV2.class);
        // imageuri may be a file path or a content uri.
        CropActivityV2 activity = Robolectric.buildActivity(CropActivityV2.class, intent.putExtra("imageuri", imageuri)).setup().get();
        // Runs the work the cropper posted to the main thread before anything is checked.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theButtonAsksForAnImageAndThePickedUriOpensTheCropper() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.pickBtn).performClick();
        // Captures the pick intent, since no real picker answers under Robolectric.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Delivers the result to onActivityResult with the request code used for this intent.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CropActivityV2.class.getName(), next.getComponent().getClassName());
        assertEquals(picked.toString(), next.getStringExtra("imageuri"));
    }

    @Test
    public void aFileIsFittedCroppedToTheChosenRatioAndHandedToTheEditor() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 300 × 100 is a 3:1 photo.
            out.write(png(300, 100));
        }
        CropActivityV2 activity = crop(file.getAbsolutePath());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
        ViewGroup.LayoutParams fitted = activity.findViewById(R.id.rl_cropresize).getLayoutParams();
        View main = activity.findViewById(R.id.main_layout);
        // Fitted to the layout's width with the photo's ratio. A 480 px wide layout gives 480 ×
        // 160.
        assertEquals(main.getWidth(), fitted.width);
        assertEquals(main.getWidth() / 3, fitted.height);

        ViewGroup menu = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.BottomMenuRecycleView)).getChildAt(0);
        // One item per MenuLoad crop ratio. Child 1 is "1:1", item id 2.
        assertEquals(12, menu.getChildCount());
        assertEquals("1:1", ((TextView) menu.getChildAt(1).findViewById(R.id.iv_text)).getText());
        // After 1:1 is chosen, the saved crop must come out square.
        menu.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.saveBtn).performClick();

        Bitmap cropped = BaseActivity.getFinalCropedImage();
        assertTrue(cropped.getWidth() > 0);
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // The editor is started and read from the application's shadow, as the cropper finishes
        // itself.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aContentUriShowsTheCropperAndAnUnreadableImageLeavesItHidden() {
        // Served by the shadow content resolver as a 40 × 80 PNG.
        Uri uri = Uri.parse("content://photos.example/3");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png(40, 80)));
        CropActivityV2 activity = crop(uri.toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
        activity.findViewById(R.id.closeBtn).performClick();
        assertTrue(activity.isFinishing());

        // An unreadable path keeps the cropper hidden. Save then just finishes without starting
        // the editor.
        activity = crop("/no/such/photo.png");
        assertEquals(View.GONE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
        activity.findViewById(R.id.saveBtn).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
