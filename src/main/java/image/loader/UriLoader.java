/*
 * Loads Uri models as InputStreams for Glide; the superclass picks a fetcher by the Uri's form,
 * sending local and asset Uris to the two overrides here and remote ones to the GlideUrl loader.
 */
package image.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

/**
 * Handles Uri models. The GlideUrl to InputStream loader from factories is passed on to the
 * superclass.
 */
public class UriLoader extends com.bumptech.glide.load.model.UriLoader<InputStream> implements StreamModelLoader<Uri> {
	public UriLoader(Context context, ModelLoader<GlideUrl, InputStream> urlLoader) {
		super(context, urlLoader);
	}

	@Override
	protected DataFetcher<InputStream> getLocalUriFetcher(Context context, Uri uri) {
		// Used for local Uris such as content and file Uris; the fetcher opens the stream through
		// the content resolver of the given context.
		return new StreamLocalUriFetcher(context, uri);
	}

	@Override
	protected DataFetcher<InputStream> getAssetPathFetcher(Context context, String model) {
		// The AssetManager comes from the application context, so the fetcher keeps no reference
		// to a shorter-lived context passed in; model is the path within the assets.
		return new StreamAssetPathFetcher(context.getApplicationContext().getAssets(), model);
	}

	public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
		@Override
		public ModelLoader<Uri, InputStream> build(Context context, GenericLoaderFactory factories) {
			// The GlideUrl loader is looked up on each build, so remote Uris use whichever
			// GlideUrl loader is registered then.
			return new UriLoader(context, factories.buildModelLoader(GlideUrl.class, InputStream.class));
		}

		@Override
		public void teardown() {
		}
	}
}
