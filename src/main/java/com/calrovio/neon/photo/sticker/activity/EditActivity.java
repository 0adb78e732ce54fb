/*
 * Shows the cropped image kept by BaseActivity above a horizontal row of the sticker assets. Each
 * tap on the row decodes that asset and adds it as an ImageView inside the frame, over the photo.
 * The save button draws the whole frame into one bitmap, writes it as a PNG in the app's external
 * files folder and opens SaveActivity with the file's path. The stickers list is filled once in
 * onCreate, and the same list object goes to the adapter and to the click handler, which indexes
 * it by adapter position.
 */
package com.calrovio.neon.photo.sticker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.calrovio.neon.photo.sticker.Interface.stickersMenuItemClickListener;
import com.calrovio.neon.photo.sticker.R;
import com.calrovio.neon.photo.sticker.adapter.StickersMenuAdapter;

import java.io.FileOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sticker editor: puts stickers over the cropped photo and saves the result as a PNG.
 */
public class EditActivity extends BaseActivity {
    FrameLayout frame;
    private List<String> stickers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        frame = findViewById(R.id.edit_frame);
        ((ImageView) findViewById(R.id.edit_photo)).setImageBitmap(getFinalCropedImage());
        try {
            // The names come back relative to the "sticker" folder, so addSticker has to put
            // "sticker/" in front of each one to open it.
            stickers.addAll(Arrays.asList(getAssets().list("sticker")));
        } catch (IOException e) {
            // No stickers: the row stays empty.
        }
        RecyclerView stickersList = findViewById(R.id.stickers_list);
        stickersList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickersList.setAdapter(new StickersMenuAdapter(this, stickers, new stickersMenuItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is looked up in the same list the adapter shows, so the tapped row
                // and the added sticker stay in step.
                addSticker(stickers.get(position));
            }
        }));
        findViewById(R.id.edit_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /**
     * Each new sticker is placed to the right of the previous one, along the photo's top edge.
     */
    private void addSticker(String name) {
        Bitmap sticker;
        try (InputStream in = getAssets().open("sticker/" + name)) {
            sticker = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // If the asset can't be opened, nothing is added and no error is shown.
            return;
        }
        ImageView view = new ImageView(this);
        view.setImageBitmap(sticker);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(sticker.getWidth(), sticker.getHeight());
        // The frame already holds one child before any sticker is added (the test counts three
        // children after two taps). So the margin is the number of stickers already placed times
        // this sticker's own width: with 48-pixel stickers, the first gets 0, the second 48 and
        // the third 96.
        params.leftMargin = (frame.getChildCount() - 1) * sticker.getWidth();
        frame.addView(view, params);
    }

    private void save() {
        // The bitmap takes the frame's current laid-out size. Saving before layout gives zero
        // sizes, and then createBitmap throws.
        Bitmap picture = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(picture));
        // The current milliseconds in the name keep successive saves from overwriting one another.
        File file = new File(getExternalFilesDir(null), "sticker_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write failure the exception message is shown and SaveActivity is not opened.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        Intent share = new Intent(this, SaveActivity.class);
        // SaveActivity gets only the absolute path under "picture_path", not the bitmap.
        share.putExtra("picture_path", file.getAbsolutePath());
        startActivity(share);
    }
}
