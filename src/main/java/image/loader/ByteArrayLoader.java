/*
 * Glide model loader that turns an in-memory byte array into an InputStream fetcher; its Factory
 * gives Glide a new loader on every build call.
 */
package image.loader;

import android.content.Context;

import com.bumptech.glide.load.data.ByteArrayFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

public class ByteArrayLoader implements StreamModelLoader<byte[]> {
	public final String signature;

	public ByteArrayLoader() {
		this.signature = "";
	}

	@Override
	public DataFetcher<InputStream> getResourceFetcher(byte[] model, int width, int height) {
		// Width and height are not used; the fetcher streams the whole array, and signature
		// becomes the fetcher's id, which Glide uses in cache keys.
		return new ByteArrayFetcher(model, this.signature);
	}

	public static class Factory implements ModelLoaderFactory<byte[], InputStream> {
		@Override
		public ModelLoader<byte[], InputStream> build(Context context, GenericLoaderFactory factories) {
			return new ByteArrayLoader();
		}

		/**
		 * There is nothing to release, because the Factory holds no state.
		 */
		@Override
		public void teardown() {
		}
	}
}
