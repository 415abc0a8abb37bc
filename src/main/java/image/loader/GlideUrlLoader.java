package image.loader;

import android.content.Context;

import java.io.InputStream;

import la.m_2;
import la.n_2;
import la.o_2;

/**
 * Returns a fetcher for a URL model, reusing an equal URL instance already held in the cache.
 */
public class GlideUrlLoader implements n_2 {
	public final m_2<la.d_2, la.d_2> modelCache;

	@Override
	public ga.c_2 a(Object model, int width, int height) {
		la.d_2 url = (la.d_2)model;
		m_2<la.d_2, la.d_2> mcache = this.modelCache;
		if (mcache != null) {
			// Width and height are not part of the key; 0, 0 is used for every lookup.
			la.d_2 cached = mcache.a(url, 0, 0);
			if (cached == null) {
				// On first sight the URL is stored as its own value, so later equal models map to
				// this instance.
				this.modelCache.a(url, 0, 0, url);
			} else {
				url = cached;
			}
		}

		return new ga.g_2(url);
	}

	public GlideUrlLoader(m_2<la.d_2, la.d_2> modelCache) {
		super();
		this.modelCache = modelCache;
	}

	public static class Factory implements o_2<la.d_2, InputStream> {
		/**
		 * One cache of 500 entries, shared by every loader this factory creates.
		 */
		public final m_2<la.d_2, la.d_2> cache = new m_2<>(500);

		@Override
		public n_2<la.d_2, InputStream> a(Context context, la.c_2 m) {
			return new GlideUrlLoader(this.cache);
		}

		@Override
		public void a() {
		}
	}
}
