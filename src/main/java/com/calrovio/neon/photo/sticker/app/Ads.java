/*
 * Wraps one Google Mobile Ads interstitial, which is requested as soon as an Ads object is built.
 * When the ad is loaded, each show method installs an AdListener whose onAdClosed requests a fresh
 * ad and then runs a follow-up action: finishing the activity, starting an activity, or nothing.
 * It then shows the ad; when no ad is loaded, the follow-up runs at once. countClickIntertitial is
 * static, so every Ads instance shares it; only showInterstitial(Context) compares it with
 * MaxIntertitial, and the Class and Intent variants just reset it after showing.
 */
package com.calrovio.neon.photo.sticker.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {

    /**
     * From a counter of 1, and with no other method touching it, showInterstitial(Context) shows
     * an ad on its third call: calls raise the counter to 2, 3 and then 4, which reaches this
     * limit.
     */
    private int MaxIntertitial = 4; //Can change according your requirement
    private static int countClickIntertitial = 1;

    private InterstitialAd mmInterstitialAd;
    private Context mContext;

    public Ads(@NonNull Context context) {
        mContext = context;

        String baseString = "Y2EtYXBwLXB1Yi05OTUxNDM3NTg3MDkzMDQ4LzgyMDY1ODE2Mzk=";
        byte[] valueDecoded = Base64.decode(baseString, Base64.DEFAULT);

        mmInterstitialAd = new InterstitialAd(context);
        mmInterstitialAd.setAdUnitId(new String(valueDecoded));
        // Loading is asynchronous, so calls made before it finishes take the not-loaded branch.
        mmInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial(Context context) {

        countClickIntertitial++;

        // With no loaded ad, the activity finishes at once, so callers reach the same end state
        // with or without an ad.
        if (mmInterstitialAd == null || !mmInterstitialAd.isLoaded()) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else {

            if (countClickIntertitial >= MaxIntertitial) {
                // Finishing waits until the ad is closed, and the counter resets only when an ad
                // is actually shown.
                showInterstitialThen(context);
                countClickIntertitial = 1;
            } else {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }
    }

    public void showInterstitialEditor() {

        countClickIntertitial++;

        // Nothing is shown here without a loaded ad, but the counter has still advanced.
        if (mmInterstitialAd == null || !mmInterstitialAd.isLoaded()) {

        } else {

            // setAdListener replaces any listener set by an earlier call, so only the latest
            // follow-up runs when the ad closes.
            mmInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });

            mmInterstitialAd.show();
        }
    }

    public void showInterstitial(Class<?> cls) {

        countClickIntertitial++;

        if (mmInterstitialAd == null || !mmInterstitialAd.isLoaded()) {
            // Starts the activity from the context given to the constructor, not from the caller's
            // context.
            mContext.startActivity(new Intent(mContext, cls));

        } else {
            showInterstitialThen(cls);
            countClickIntertitial = 1;
        }
    }

    public void showInterstitial(Intent intent) {

        countClickIntertitial++;

        if (mmInterstitialAd == null || !mmInterstitialAd.isLoaded()) {
            mContext.startActivity(intent);

        } else {
            showInterstitialThen(intent);
            countClickIntertitial = 1;
        }
    }

    /**
     * Shows the ad with no follow-up action and leaves the shared counter unchanged.
     */
    public void selfInterstitial(Intent intent) {
        if (mmInterstitialAd == null || !mmInterstitialAd.isLoaded()) {

        } else {
            selfInvokerInter();
        }
    }

    private void selfInvokerInter() {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        mmInterstitialAd.show();
    }

    /**
     * Requesting a new ad in onAdClosed keeps one pending for the next call, since an interstitial
     * that has been shown can't be shown again.
     */
    private void showInterstitialThen(final Context context) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });


        mmInterstitialAd.show();
    }

    private void showInterstitialThen(final Class<?> cls) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(new Intent(mContext, cls));
            }
        });

        mmInterstitialAd.show();
    }

    private void showInterstitialThen(final Intent intent) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }
        });

        mmInterstitialAd.show();
    }
}
