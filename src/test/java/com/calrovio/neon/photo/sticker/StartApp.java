/*
 * setup drives MainActivity through creation to a visible, laid-out state, and the test then works
 * on its window's decor view. print walks that tree depth first, writing one line per view
 * indented two spaces per level, with any TextView's text in quotes. The same decor view is then
 * drawn into a bitmap of its laid-out size and compressed to PNG.
 */
package com.calrovio.neon.photo.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrovio.neon.photo.sticker.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * Starts the app's launcher, MainActivity, under Robolectric (mvn test -Dtest=StartApp): prints the
 * views it shows and writes a picture of its screen to target/MainActivity.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        print(screen, "");
        // The size comes from the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream doesn't create folders, so target must already exist under the working
        // directory.
        try (FileOutputStream out = new FileOutputStream("target/MainActivity.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName()
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        // Children are visited in index order, so the printed order follows the view tree's
        // drawing order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
