package image.loader;

import android.content.Context;

import java.io.InputStream;

import la.n_2;
import la.o_2;

/**
 * Wraps a byte array as its own data source. Every instance passes the same fixed signature
 * string.
 */
public class ByteArrayLoader implements StreamModelLoader<byte[]> {
	public final String signature;

	public ByteArrayLoader() {
		this.signature = "";
	}

	@Override
	public ga.c_2 a(Object model, int width, int height) {
		byte[] data = (byte[])model;
		return new ga.b_2(data, this.signature);
	}

	public static class Factory implements o_2<byte[], InputStream> {
		@Override
		public n_2<byte[], InputStream> a(Context context, la.c_2 m) {
			return new ByteArrayLoader();
		}

		@Override
		public void a() {
		}
	}
}
