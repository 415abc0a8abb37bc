/*
 * Maps String models to InputStreams for Glide; the superclass turns each string into a Uri and
 * passes it on to the Uri loader.
 */
package image.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

/**
 * Handles String models, built around the Uri to InputStream loader looked up through factories.
 */
public class StringLoader extends com.bumptech.glide.load.model.StringLoader<InputStream> implements StreamModelLoader<String> {
	public StringLoader(ModelLoader<Uri, InputStream> uriLoader) {
		super(uriLoader);
	}

	public static class Factory implements ModelLoaderFactory<String, InputStream> {
		@Override
		public ModelLoader<String, InputStream> build(Context context, GenericLoaderFactory factories) {
			// buildModelLoader is queried on every build, so a new loader uses whatever Uri loader
			// is registered at that time.
			return new StringLoader(factories.buildModelLoader(Uri.class, InputStream.class));
		}

		@Override
		public void teardown() {
		}
	}
}
