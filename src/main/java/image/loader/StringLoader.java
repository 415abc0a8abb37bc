package image.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import la.n_2;
import la.o_2;
import la.r_2;

/**
 * Handles String models, built around the Uri to InputStream loader looked up through m.
 */
public class StringLoader extends r_2<InputStream> implements StreamModelLoader<String> {
	public StringLoader(n_2<Uri, InputStream> uriLoader) {
		super(uriLoader);
	}

	public static class Factory implements o_2<String, InputStream> {
		@Override
		public n_2<String, InputStream> a(Context context, la.c_2 m) {
			return new StringLoader(m.a(Uri.class, InputStream.class));
		}

		@Override
		public void a() {
		}
	}
}
