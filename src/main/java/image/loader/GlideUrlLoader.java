/*
 * Fetches GlideUrl models over HTTP as InputStreams, using a model cache shared by every loader
 * from the same Factory so that equal URLs map to one GlideUrl instance.
 */
package image.loader;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

public class GlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {
	public final ModelCache<GlideUrl, GlideUrl> modelCache;

	@Override
	public DataFetcher<InputStream> getResourceFetcher(GlideUrl url, int width, int height) {
		// A null cache skips this step, and the given url is fetched as it is.
		if (this.modelCache != null) {
			// The cache is keyed by url with width and height fixed at 0, so one entry serves
			// every requested size.
			GlideUrl cached = this.modelCache.get(url, 0, 0);
			if (cached == null) {
				// On a miss, the url is stored as its own value, and later equal urls resolve to
				// this first instance.
				this.modelCache.put(url, 0, 0, url);
			} else {
				url = cached;
			}
		}

		// Requested size plays no part; the fetcher downloads the full resource.
		return new HttpUrlFetcher(url);
	}

	public GlideUrlLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
		super();
		this.modelCache = modelCache;
	}

	public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
		/**
		 * One cache of 500 entries per Factory, shared by all loaders it builds.
		 */
		public final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>(500);

		@Override
		public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
			return new GlideUrlLoader(this.cache);
		}

		@Override
		public void teardown() {
		}
	}
}
