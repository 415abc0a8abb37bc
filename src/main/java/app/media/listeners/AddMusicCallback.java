/*
 * Reacts to interstitial ad events on the add-music screen: closing an ad loads the next
 * interstitial, while opening the ad or leaving the app does nothing.
 */
package app.media.listeners;

import ads.AdEventListener;

import com.sysatia.addaudiotovideo.AddMusicActivity;

public class AddMusicCallback extends AdEventListener {
    public final AddMusicActivity activity;

    public AddMusicCallback(AddMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Loading here means a fresh interstitial is ready before showInterstitial is next called
        // after a mix finishes.
        AddMusicActivity.loadInterstitial(activity);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
    }
}
