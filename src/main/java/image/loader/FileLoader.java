/*
 * Adapts Glide's generic File loader to InputStream output, so a File model is loaded through
 * whichever Uri-to-InputStream loader Glide has registered.
 */
package image.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.File;
import java.io.InputStream;

public class FileLoader extends com.bumptech.glide.load.model.FileLoader<InputStream> implements StreamModelLoader<File> {
	/**
	 * The superclass converts each File into a file Uri and hands it to uriLoader, which does the
	 * actual loading.
	 */
	public FileLoader(ModelLoader<Uri, InputStream> uriLoader) {
		super(uriLoader);
	}

	public static class Factory implements ModelLoaderFactory<File, InputStream> {
		@Override
		public ModelLoader<File, InputStream> build(Context context, GenericLoaderFactory factories) {
			// A fresh lookup through factories happens each time a loader is created.
			return new FileLoader(factories.buildModelLoader(Uri.class, InputStream.class));
		}

		/**
		 * There is nothing to release, because the Factory holds no state.
		 */
		@Override
		public void teardown() {
		}
	}
}
