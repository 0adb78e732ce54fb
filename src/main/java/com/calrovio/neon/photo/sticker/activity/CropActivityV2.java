/*
 * Loads the picture named by the "imageuri" extra, scales it to fit the main layout and shows it
 * in a cropper whose aspect ratio is picked from a horizontal bottom menu. Save stores the cropped
 * bitmap through BaseActivity.setFinalCropedImage and opens EditActivity through the Ads helper,
 * while close only finishes. initCrop must bind the views and the image loader before onCreate
 * uses them, and the scaling waits for layout by posting a runnable to main_layout.
 */
package com.calrovio.neon.photo.sticker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.calrovio.neon.photo.sticker.Interface.bottomMenuItemClickListener;
import com.calrovio.neon.photo.sticker.R;
import com.calrovio.neon.photo.sticker.adapter.StickersCatMenuAdapter;
import com.calrovio.neon.photo.sticker.app.Ads;
import com.calrovio.neon.photo.sticker.constants.Constants;
import com.calrovio.neon.photo.sticker.model.BottomMenuModel;
import com.calrovio.neon.photo.sticker.model.MenuLoad;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CropActivityV2 extends AppCompatActivity{
    private ImageLoader imageLoader;
    private StickersCatMenuAdapter mbottomMenuAdapter;
    RelativeLayout rl_cropper_layout, main_layout;
    private RecyclerView BottomMenuRecyclerView;
    LinearLayoutManager horizontalLayoutManager;
    /**
     * The adapter holds this same list, so items added after setAdapter appear once
     * notifyDataSetChanged runs; the click listener looks items up in it by position.
     */
    private List<BottomMenuModel> BottomMenuList = new ArrayList<>();
    private Ads ads;
    ImageView btnClose, btnSave;
    CropImageView iv_cropimage;
    RelativeLayout rl_cropresize;
    /**
     * Full-size loaded image; the cropper shows a scaled copy, and save checks this field to tell
     * whether anything was loaded.
     */
    Bitmap origBitmap;
    public DisplayImageOptions options = Constants.options;
    private RelativeLayout ration_9_16, ration_1_1, ration_16_9, ration_3_2, ration_free;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_v2);
        // Must run first: it assigns imageLoader and every view that the following lines
        // dereference.
        initCrop();
        ads = new Ads(getApplicationContext());
        // ImageLoader is used as a singleton, so init receives the instance fetched in initCrop.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no photo in the cropper, or no cropped image, the screen closes without
                // opening the editor.
                if (origBitmap == null || iv_cropimage.getCroppedImage() == null) {
                    finish();
                    return;
                }
                // The cropped bitmap travels to the editor through this static setter instead of
                // the intent.
                BaseActivity.setFinalCropedImage(iv_cropimage.getCroppedImage());
                Intent editactivity = new Intent(CropActivityV2.this, EditActivity.class);
                editactivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The Ads helper is handed the intent, and this screen finishes right after
                // handing it over.
                ads.showInterstitial(editactivity);
                finish();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The caller must supply this extra; a content Uri is passed as is, and anything else is
        // treated as a file path and gets the file scheme so the image loader can read it.
        String imageuri = getIntent().getStringExtra("imageuri");
        if (imageuri.contains("content")) {
            origBitmap = imageLoader.loadImageSync(imageuri, options);
        } else {
            origBitmap = imageLoader.loadImageSync("file://" + imageuri, options);
        }
        // A null bitmap makes setCropLayout return at once, so the cropper stays hidden.
        setCropLayout(origBitmap);
    }

    // Fits the bitmap into main_layout keeping its aspect ratio and shows the cropper.
    private void setCropLayout(final Bitmap bitmap) {
        if (bitmap == null) return;
        // Posting defers the work until main_layout has been laid out, so getWidth and getHeight
        // return measured sizes rather than zero.
        main_layout.post(new Runnable() {
            @Override
            public void run() {
                float layoutRatio, bitmapRatio;
                layoutRatio = (1.0f * main_layout.getWidth()) / main_layout.getHeight();
                bitmapRatio = (1.0f * bitmap.getWidth()) / bitmap.getHeight();
                int mWidth, mHeight;
                // A layout that is wider in ratio than the bitmap fits by height, otherwise by
                // width. Example: a 1080x1920 layout (0.5625) and a 2000x1000 bitmap (2.0) take
                // the else branch, giving width 1080 and height 1000*1080/2000 = 540; a 1000x4000
                // bitmap (0.25) gives height 1920 and width 1000*1920/4000 = 480.
                if (layoutRatio > bitmapRatio) {
                    mHeight = main_layout.getHeight();
                    // A zero size would divide by zero in the integer scaling below, so the screen
                    // closes instead.
                    if (mHeight == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                        finish();
                        return;
                    }
                    mWidth = (bitmap.getWidth() * mHeight) / bitmap.getHeight();
                } else {
                    mWidth = main_layout.getWidth();
                    if (mWidth == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                        finish();
                        return;
                    }
                    mHeight = (bitmap.getHeight() * mWidth) / bitmap.getWidth();
                }
                // Filtering is off, so scaling uses nearest-neighbour sampling; integer division
                // above truncates the computed side.
                Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, mWidth, mHeight, false);
                // The cropper container gets exactly the scaled size and is centered, so the crop
                // frame lines up with the image edges.
                RelativeLayout.LayoutParams mLayout = new RelativeLayout.LayoutParams(mWidth, mHeight);
                mLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rl_cropresize.setLayoutParams(mLayout);
                iv_cropimage.setImageBitmap(newBitmap);
                rl_cropper_layout.setVisibility(View.VISIBLE);
                rl_cropper_layout.bringToFront();
            }
        });
    }

    public void initCrop() {
        // Runs before the other lookups; the listener field it passes is already set because field
        // initializers run before onCreate.
        loadMenu();
        imageLoader = ImageLoader.getInstance();
        iv_cropimage = findViewById(R.id.iv_cropview);
        main_layout = findViewById(R.id.main_layout);
        rl_cropper_layout = findViewById(R.id.rl_cropper_layout);
        btnClose = findViewById(R.id.closeBtn);
        btnSave = findViewById(R.id.saveBtn);
        rl_cropresize = findViewById(R.id.rl_cropresize);
    }

    private void loadMenu(){
        MenuLoad menuLoad = new MenuLoad(this);
        BottomMenuRecyclerView = findViewById(R.id.BottomMenuRecycleView);
        mbottomMenuAdapter = new StickersCatMenuAdapter(getApplicationContext(), BottomMenuList, listener);
        // Horizontal and not reversed, so items run left to right in list order.
        horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        BottomMenuRecyclerView.setLayoutManager(horizontalLayoutManager);
        BottomMenuRecyclerView.setAdapter(mbottomMenuAdapter);
        BottomMenuList.addAll(menuLoad.getBottomMenuCropList());
        mbottomMenuAdapter.notifyDataSetChanged();
    }

    bottomMenuItemClickListener listener = new bottomMenuItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The scroll uses the view's adapter position while the switch below uses the position
            // reported by the adapter; both point into BottomMenuList.
            int recyclePosition = BottomMenuRecyclerView.getChildPosition(view);
            // Offset that centers the tapped item: a 1080-wide list and a 200-wide item give 540 -
            // 100 = 440.
            int offset = BottomMenuRecyclerView.getWidth()/2 - view.getWidth()/2;
            horizontalLayoutManager.scrollToPositionWithOffset(recyclePosition, offset);
            // Item id 1 frees the crop frame; ids 2 to 12 fix it to the width:height ratio given;
            // any other id leaves the cropper as it is.
            switch (BottomMenuList.get(position).getItemId()) {
                case 1:
                    iv_cropimage.setFixedAspectRatio(false);
                    break;

                case 2:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(1, 1);
                    break;

                case 3:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 1);
                    break;

                case 4:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(3, 2);
                    break;

                case 5:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 3);
                    break;

                case 6:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 3);
                    break;

                case 7:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 4);
                    break;

                case 8:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 5);
                    break;

                case 9:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(7, 5);
                    break;

                case 10:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 7);
                    break;

                case 11:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(16, 9);
                    break;

                case 12:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(9, 16);
                    break;
            }

        }
    };
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


}
