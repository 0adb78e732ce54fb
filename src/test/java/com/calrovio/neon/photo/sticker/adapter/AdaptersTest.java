/*
 * Drives two list adapters through one RecyclerView. StickersCatMenuAdapter gets the twelve crop
 * items and StickersMenuAdapter gets three names; for each, a tap must report its position and
 * highlight only that row, setSel must move the highlight, and -1 must clear it. A second test
 * shows each sticker asset through stickerItemsAdapter and Universal Image Loader, and checks that
 * addList replaces the contents and clear empties them.
 */
package com.calrovio.neon.photo.sticker.adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calrovio.neon.photo.sticker.R;
import com.calrovio.neon.photo.sticker.model.MenuLoad;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by both adapters in the first test, so the second tap appends to the first: [3, 1].
     */
    private final List<Integer> clicked = new ArrayList<>();
    private final RecyclerView list = new RecyclerView(app, null);

    /**
     * Collects the indexes of rows whose iv_bg background colour equals the given colour resource;
     * the cast expects a plain ColorDrawable background.
     */
    private List<Integer> highlighted(int color) {
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            // The resource is resolved through the application, so the check compares real colour
            // values, not resource ids.
            if (((ColorDrawable) row.getChildAt(i).findViewById(R.id.iv_bg).getBackground()).getColor() == app.getColor(color)) {
                rows.add(i);
            }
        }
        return rows;
    }

    @Test
    public void aTapReportsItsPositionAndHighlightsThatRowAlone() {
        StickersCatMenuAdapter menu = new StickersCatMenuAdapter(app, new MenuLoad(app).getBottomMenuCropList(),
                (view, position) -> clicked.add(position));
        list.setAdapter(menu);
        ((ViewGroup) list.getChildAt(0)).getChildAt(3).performClick();
        assertEquals(Arrays.asList(3), clicked);
        // Only row 3 carries black_02, so the tap moved the highlight to that row alone.
        assertEquals(Arrays.asList(3), highlighted(R.color.black_02));
        menu.setSel(5);
        assertEquals(Arrays.asList(5), highlighted(R.color.black_02));
        menu.setSel(-1);
        // After -1 no row carries the highlight colour.
        assertEquals(Arrays.asList(), highlighted(R.color.black_02));

        StickersMenuAdapter stickers = new StickersMenuAdapter(app, Arrays.asList("a.png", "b.png", "c.png"),
                (view, position) -> clicked.add(position));
        list.setAdapter(stickers);
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(Arrays.asList(3, 1), clicked);
        // The sticker adapter highlights with Stickers_Background rather than black_02.
        assertEquals(Arrays.asList(1), highlighted(R.color.Stickers_Background));
        stickers.setSel(2);
        assertEquals(Arrays.asList(2), highlighted(R.color.Stickers_Background));
        stickers.setSel(-1);
        assertEquals(Arrays.asList(), highlighted(R.color.Stickers_Background));
    }

    @Test
    public void stickerItemsShowTheStickerAtPathAndNameTaggedWithTheName() throws Exception {
        // The loader has to be initialised before getView asks it for images.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        stickerItemsAdapter adapter = new stickerItemsAdapter(app);
        adapter.setpath("sticker");
        String[] names = app.getAssets().list("sticker");
        adapter.addList(Arrays.asList(names));
        assertEquals(names.length, adapter.getCount());
        for (int i = 0; i < names.length; i++) {
            ImageView image = adapter.getView(i, null, new FrameLayout(app)).findViewById(R.id.ivSticker);
            // Each image view is tagged with its sticker name.
            assertEquals(names[i], image.getTag());
            // Images load asynchronously. This polls up to 250 times with 20 ms sleeps, about 5
            // seconds, and idles the main looper each time so the posted display step can run.
            for (int wait = 0; wait < 250 && image.getDrawable() == null; wait++) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idle();
            }
            Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
            Bitmap asset = BitmapFactory.decodeStream(app.getAssets().open("sticker/" + names[i]));
            // Compares the centre of the shown bitmap with the asset's pixel (24, 24), which is
            // the centre of a 48-pixel sticker, so the check holds whatever size the view scales
            // it to.
            assertEquals(asset.getPixel(24, 24), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        }
        adapter.addList(Arrays.asList("only.png"));
        // One item after adding one name shows that addList replaces the earlier names rather than
        // appending to them.
        assertEquals(1, adapter.getCount());
        adapter.clear();
        assertEquals(0, adapter.getCount());
    }
}
