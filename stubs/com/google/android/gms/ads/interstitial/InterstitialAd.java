/*
 * Stand-in for Google Mobile Ads: a full-screen ad. There is no ad server, so a load reports
 * onAdFailedToLoad, later, on the main thread, as the real one answers.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError("no ad server here"));
            }
        });
    }

    public abstract void show(Activity activity);
}
