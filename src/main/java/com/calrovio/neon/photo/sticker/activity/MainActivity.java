/*
 * Launcher screen whose single button opens the system picker for any image type. A successful
 * pick starts CropActivityV2 with the picked URI passed as a string under "imageuri". Every
 * onCreate also counts a launch with RateMeDialogTimer before calling CalledClass.RateUs.
 */
package com.calrovio.neon.photo.sticker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.calrovio.neon.photo.sticker.R;
import com.calrovio.neon.photo.sticker.app.CalledClass;
import com.calrovio.neon.photo.sticker.customlibs.rateme.RateMeDialogTimer;

/**
 * The launcher: picks a photo and hands it to the cropper.
 */
public class MainActivity extends AppCompatActivity {
    public static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.pickBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
            }
        });
        // This runs on every onCreate, so a re-created activity also adds one to the stored launch
        // count. The first call ever also stores the first-launch time.
        RateMeDialogTimer.onStart(this);
        CalledClass.RateUs(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a URI is ignored, and no crop
        // screen opens.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent crop = new Intent(this, CropActivityV2.class);
            crop.putExtra("imageuri", data.getData().toString());
            startActivity(crop);
        }
    }
}
