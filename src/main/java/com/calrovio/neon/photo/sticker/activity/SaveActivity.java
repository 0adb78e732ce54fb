/*
 * Shows the finished picture named by the "picture_path" extra and offers share, Instagram, rate,
 * home and save-toast actions through myActions. Share and Instagram first insert the bitmap into
 * MediaStore to obtain a content Uri. The back arrow and the back button both go through
 * showdialog, which reads the static rate_type and the is_return_to_activity flag that onPause
 * sets and onResume clears. Every resume also reruns the package check, the permission check and
 * ads initialization.
 */
package com.calrovio.neon.photo.sticker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calrovio.neon.photo.sticker.Preferences.CameraSc;
import com.calrovio.neon.photo.sticker.R;
import com.calrovio.neon.photo.sticker.app.Ads;
import com.calrovio.neon.photo.sticker.app.CalledClass;
import com.calrovio.neon.photo.sticker.permission.PermissionUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class SaveActivity extends BaseActivity {

    /**
     * Read by showdialog: the value -1 sends the next back press to an interstitial toward
     * MainActivity and resets this to 1; any other value shows the rate dialog.
     */
    public static int rate_type = 1;
    private InterstitialAd mInterstitialAd;
    ImageView picture;
    Bitmap bitmap;
    private Ads ads;
    /**
     * Set in onPause while is_ads_loaded is false and cleared in onResume.
     */
    private Boolean is_return_to_activity = false;
    private Boolean is_ads_loaded = false;
    LinearLayout noAds;
    LinearLayout ads_banner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        checkForConsent(this,0,null);

        picture = findViewById(R.id.picture);

        Intent i = getIntent();

        ads = new Ads(this);

        noAds = findViewById(R.id.no_ads);
        ads_banner = findViewById(R.id.ads_banner);

        // A non-null active network picks the banner container; without one the no-ads view is
        // shown instead.
        if(isNetworkConnected()){
            noAds.setVisibility(View.GONE);
            ads_banner.setVisibility(View.VISIBLE);
        }else{
            noAds.setVisibility(View.VISIBLE);
            ads_banner.setVisibility(View.GONE);
        }

        // The extra must be present, since loadImage builds a File from it; a missing file or an
        // undecodable one yields null, and the ImageView then keeps its layout image.
        bitmap = loadImage(i.getStringExtra("picture_path"));
        if (bitmap != null) {
            picture.setImageBitmap(bitmap);
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no default network is active.
        return cm.getActiveNetworkInfo() != null;
    }

    private void shareImage(Uri uri) {
        // A null Uri, such as from a failed MediaStore insert, makes sharing do nothing.
        if (uri != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Share Image Using"));
        }
    }

    public void showInterstitialAd() {
        // A new ad object is built and loaded on every call; it is shown only from onAdLoaded, so
        // nothing appears until a load succeeds.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load requests another ad, so a later successful load still reaches
                // onAdLoaded and shows it.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }
        });

    }

    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Inserting into MediaStore writes a new gallery entry on each call and returns its
        // content Uri as a string.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Image", null);
        // A null or empty path becomes a null Uri, which both callers pass on: shareImage then
        // does nothing.
        if (path != null && !path.isEmpty()) {
            return Uri.parse(path);
        }
        return null;
    }

    private Bitmap loadImage(String path) {
        File imgFile = new File(path);
        // Only an existing file is decoded; decodeFile itself returns null for data it cannot
        // read.
        if (imgFile.exists()) {
            return BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        }
        return null;
    }

    public void back(View v) {
        showdialog();
    }

    @Override
    public void onBackPressed() {
        showdialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        is_return_to_activity = false;
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // May finish this activity when the package check fails; the calls after it still run in
        // this resume.
        CameraSc.cameraAllowed(this);
        Log.e(getClass().getSimpleName(), "onResume()");
        PermissionUtils.verifyPermission(this);
        // mTypeBanner belongs to BaseActivity and is set back to 0 on every resume.
        mTypeBanner = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!is_ads_loaded) {
            is_return_to_activity = true;
        }
    }

    private void showdialog() {
        if (rate_type == -1) {
            rate_type = 1;
            // The rate dialog is skipped on this path; only the interstitial toward MainActivity
            // is requested.
            ads.showInterstitial(MainActivity.class);
        } else {
            // Back does nothing while the activity is paused; onResume clears the flag.
            if (!is_return_to_activity) {
                try {
                    // If the rate dialog throws, the fallback opens MainActivity and closes this
                    // screen.
                    CalledClass.showRateMe(this);
                } catch (Exception e) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
            }
        }
    }

    public void instagram(View v){
        // Returns null when the app is not installed, which leads to the toast below.
        Intent instagramIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
        PackageManager manager = context.getPackageManager();
        if(instagramIntent != null) {
            // Sharing needs a loaded bitmap and an activity that resolves the launch intent;
            // otherwise the tap does nothing, with no message.
            if (bitmap != null && instagramIntent.resolveActivity(manager) != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setPackage("com.instagram.android");
                // The stream Uri comes from a fresh MediaStore insert and may be null if that
                // insert fails.
                intent.putExtra(Intent.EXTRA_STREAM, getImageUri(getApplicationContext(), bitmap));
                intent.setType("image/jpeg");
                startActivity(intent);
            }
        }else{
            Toast.makeText(this, "You Must Install Instagram App", Toast.LENGTH_LONG).show();
        }
    }

    public void myActions(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.activity_save_share_content_imageV:
                if (bitmap != null) {
                    Uri uri = getImageUri(this, bitmap);
                    shareImage(uri);
                }
                break;
            // The back arrow in the layout finishes directly here, without the showdialog path
            // used by back().
            case R.id.activity_save_back_img:
                finish();
                break;
            case R.id.activity_save_rate_app_imageV:
                try {
                    CalledClass.showRateMe(this);
                } catch (Exception e) {
                }
                break;
            case R.id.activity_save_save_content_imageV:
                // Shows the saved message and then requests an interstitial; this branch writes
                // nothing itself.
                Toast.makeText(this, getResources().getString(R.string.picture_saved), Toast.LENGTH_SHORT).show();
                showInterstitialAd();
                break;
            case R.id.activity_save_home_img:
                // Starts MainActivity without finishing, so this screen stays on the back stack.
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.instagram_btn:
                instagram(v);
                break;
            default:
                break;
        }
    }
}
