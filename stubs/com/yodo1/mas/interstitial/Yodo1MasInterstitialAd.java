// Stand-in for the Yodo1 MAS interstitial ad (not served by any registry here): it shows nothing.
// loadAd marks the ad loaded on the main thread; showAd leaves it not loaded.
package com.yodo1.mas.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Yodo1MasInterstitialAd {

    private static final Yodo1MasInterstitialAd instance = new Yodo1MasInterstitialAd();
    private boolean loaded;

    public static Yodo1MasInterstitialAd getInstance() {
        return instance;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }

    public void showAd(Activity activity, String placement) {
        loaded = false;
    }
}
