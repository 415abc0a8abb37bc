package image.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import la.n_2;
import la.o_2;
import la.p_2;

/**
 * Handles Integer models, built around the context and the Uri to InputStream loader looked up
 * through m.
 */
public class ResourceLoader extends p_2<InputStream> implements StreamModelLoader<Integer> {
	public ResourceLoader(Context context, n_2<Uri, InputStream> uriLoader) {
		super(context, uriLoader);
	}

	public static class Factory implements o_2<Integer, InputStream> {
		@Override
		public n_2<Integer, InputStream> a(Context context, la.c_2 m) {
			return new ResourceLoader(context, m.a(Uri.class, InputStream.class));
		}

		@Override
		public void a() {
		}
	}
}
