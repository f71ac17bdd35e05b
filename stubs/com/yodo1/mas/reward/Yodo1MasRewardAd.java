// Stand-in for the Yodo1 MAS rewarded ad (not served by any registry here): it shows nothing.
// loadAd marks the ad loaded and tells the listener on the main thread, as the real SDK answers
// later; showAd reports opened, earned and closed and leaves the ad not loaded.
package com.yodo1.mas.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Yodo1MasRewardAd {

    private static final Yodo1MasRewardAd instance = new Yodo1MasRewardAd();
    private Yodo1MasRewardAdListener listener;
    private boolean loaded;

    public static Yodo1MasRewardAd getInstance() {
        return instance;
    }

    public void setAdListener(Yodo1MasRewardAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null)
                listener.onRewardAdLoaded(this);
        });
    }

    public void showAd(Activity activity, String placement) {
        loaded = false;
        if (listener != null) {
            listener.onRewardAdOpened(this);
            listener.onRewardAdEarned(this);
            listener.onRewardAdClosed(this);
        }
    }
}
