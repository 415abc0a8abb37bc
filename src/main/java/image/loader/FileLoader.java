package image.loader;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

import la.n_2;
import la.o_2;

/**
 * Handles File models, built around the Uri to InputStream loader that the factory looks up.
 */
public class FileLoader extends la.a_2<InputStream> implements StreamModelLoader<File> {
	public FileLoader(n_2<Uri, InputStream> uriLoader) {
		super(uriLoader);
	}

	public static class Factory implements o_2<File, InputStream> {
		@Override
		public n_2<File, InputStream> a(Context context, la.c_2 m) {
			// A fresh lookup through m happens each time a loader is created.
			return new FileLoader(m.a(Uri.class, InputStream.class));
		}

		@Override
		public void a() {
		}
	}
}
