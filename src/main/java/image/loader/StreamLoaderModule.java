/*
 * Registers this package's loader factories with Glide for seven model types: File, Integer
 * resource ids, String, Uri, URL, GlideUrl and byte[]. Each factory yields an InputStream.
 * Glide.buildStreamModelLoader then builds its loaders for those types from these factories.
 * applyOptions leaves the builder's defaults unchanged.
 */
package image.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * Named in the manifest, so Glide registers these stream loaders when it is first used.
 */
public class StreamLoaderModule implements GlideModule {
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
	}

	@Override
	public void registerComponents(Context context, Glide glide) {
		glide.register(File.class, InputStream.class, new FileLoader.Factory());
		glide.register(Integer.class, InputStream.class, new ResourceLoader.Factory());
		glide.register(String.class, InputStream.class, new StringLoader.Factory());
		glide.register(Uri.class, InputStream.class, new UriLoader.Factory());
		glide.register(URL.class, InputStream.class, new UrlLoader.Factory());
		glide.register(GlideUrl.class, InputStream.class, new GlideUrlLoader.Factory());
		glide.register(byte[].class, InputStream.class, new ByteArrayLoader.Factory());
	}
}
