/*
 * Reacts to main-screen ad events: a closed ad triggers reloading ads, and a failed load logs its
 * error code.
 */
package app.media.listeners;

import android.util.Log;

import ads.AdEventListener;

import com.sysatia.addaudiotovideo.MainActivity;

public class MainAdCallback extends AdEventListener {
    public final MainActivity activity;

    public MainAdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Reloading on close keeps an ad ready for the next time one is shown.
        MainActivity.loadAds(activity);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("", "onAdFailedToLoad: " + errorCode);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
    }
}
