/*
 * Lets Glide accept java.net.URL models; the superclass wraps each URL in a GlideUrl and delegates
 * the fetch to the GlideUrl loader.
 */
package image.loader;

import android.content.Context;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Handles URL models, built around the GlideUrl to InputStream loader looked up through factories.
 */
public class UrlLoader extends com.bumptech.glide.load.model.UrlLoader<InputStream> {
	public UrlLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
		super(urlLoader);
	}

	public static class Factory implements ModelLoaderFactory<URL, InputStream> {
		@Override
		public ModelLoader<URL, InputStream> build(Context context, GenericLoaderFactory factories) {
			// The GlideUrl loader is looked up each time build runs, so loaders built later pick
			// up a replaced GlideUrl factory.
			return new UrlLoader(factories.buildModelLoader(GlideUrl.class, InputStream.class));
		}

		@Override
		public void teardown() {
		}
	}
}
