package image.loader;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

import la.n_2;
import la.o_2;
import la.t_2;

/**
 * Handles URL models, built around the la.d_2 to InputStream loader looked up through m.
 */
public class UrlLoader extends t_2<InputStream> {
	public UrlLoader(n_2<la.d_2, InputStream> urlLoader) {
		super(urlLoader);
	}

	public static class Factory implements o_2<URL, InputStream> {
		@Override
		public n_2<URL, InputStream> a(Context context, la.c_2 m) {
			return new UrlLoader(m.a(la.d_2.class, InputStream.class));
		}

		@Override
		public void a() {
		}
	}
}
