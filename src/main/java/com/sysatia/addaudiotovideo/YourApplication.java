package com.sysatia.addaudiotovideo;

import android.app.Application;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.facebook.ads.AudienceNetworkAds;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import image.loader.ByteArrayLoader;
import image.loader.FileLoader;
import image.loader.GlideUrlLoader;
import image.loader.ResourceLoader;
import image.loader.StringLoader;
import image.loader.UriLoader;
import image.loader.UrlLoader;

/**
 * The ads SDK and the image loader are initialized once per process, before any activity starts.
 */
public class YourApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Facebook Audience Network SDK initialization
        AudienceNetworkAds.initialize(this);
        // Glide loads the thumbnails through the app's stream loaders.
        Glide glide = Glide.get(this);
        glide.register(File.class, InputStream.class, new FileLoader.Factory());
        glide.register(Integer.class, InputStream.class, new ResourceLoader.Factory());
        glide.register(String.class, InputStream.class, new StringLoader.Factory());
        glide.register(Uri.class, InputStream.class, new UriLoader.Factory());
        glide.register(URL.class, InputStream.class, new UrlLoader.Factory());
        glide.register(GlideUrl.class, InputStream.class, new GlideUrlLoader.Factory());
        glide.register(byte[].class, InputStream.class, new ByteArrayLoader.Factory());
    }
}
