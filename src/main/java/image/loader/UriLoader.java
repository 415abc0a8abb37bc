package image.loader;

import android.content.Context;
import android.net.Uri;

import ga.i_2;
import ga.j_2;

import java.io.InputStream;

import la.n_2;
import la.o_2;
import la.s_2;

/**
 * Handles Uri models. The la.d_2 to InputStream loader from m is passed on to the superclass.
 */
public class UriLoader extends s_2<InputStream> implements StreamModelLoader<Uri> {
	public UriLoader(Context context, n_2<la.d_2, InputStream> urlLoader) {
		super(context, urlLoader);
	}

	@Override
	public ga.c_2<InputStream> a(Context context, Uri uri) {
		// Fetcher for a Uri, read through the given context.
		return new j_2(context, uri);
	}

	@Override
	public ga.c_2<InputStream> a(Context context, String model) {
		// Only the application context's AssetManager is handed on, so the fetcher keeps no
		// reference to the passed context.
		return new i_2(context.getApplicationContext().getAssets(), model);
	}

	public static class Factory implements o_2<Uri, InputStream> {
		@Override
		public n_2<Uri, InputStream> a(Context context, la.c_2 m) {
			return new UriLoader(context, m.a(la.d_2.class, InputStream.class));
		}

		@Override
		public void a() {
		}
	}
}
