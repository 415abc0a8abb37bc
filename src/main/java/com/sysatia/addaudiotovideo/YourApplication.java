/*
 * Initializes the Audience Network ads SDK when the process starts, before any activity or service
 * is created.
 */
package com.sysatia.addaudiotovideo;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class YourApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Facebook Audience Network SDK initialization
        AudienceNetworkAds.initialize(this);
    }
}
