/*
 * Lets Glide load Android resource ids as InputStreams; each Factory build creates a new
 * ResourceLoader wired to the Uri loader registered at that moment.
 */
package image.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

/**
 * Handles Integer models, built around the context and the Uri to InputStream loader looked up
 * through factories.
 */
public class ResourceLoader extends com.bumptech.glide.load.model.ResourceLoader<InputStream> implements StreamModelLoader<Integer> {
	public ResourceLoader(Context context, ModelLoader<Uri, InputStream> uriLoader) {
		// The superclass turns the Integer id into a resource Uri from context's resources and
		// hands that Uri to uriLoader.
		super(context, uriLoader);
	}

	public static class Factory implements ModelLoaderFactory<Integer, InputStream> {
		@Override
		public ModelLoader<Integer, InputStream> build(Context context, GenericLoaderFactory factories) {
			return new ResourceLoader(context, factories.buildModelLoader(Uri.class, InputStream.class));
		}

		@Override
		public void teardown() {
		}
	}
}
