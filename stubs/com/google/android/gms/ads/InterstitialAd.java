/*
 * Stand-in for the ad service's full-screen ad. A load with a unit id loads, posted to the main
 * thread; without one nothing loads. show() of a loaded ad posts its opening and closing to the
 * listener set by then, and leaves the ad unloaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            });
        }
    }

    public void show() {
        if (loaded) {
            loaded = false;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdClosed();
                }
            });
        }
    }
}
