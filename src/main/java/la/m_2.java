package la;

import android.util.LruCache;

import java.util.Arrays;
import java.util.List;

/** A cache of values by model and size, keeping the most recently used. */
public class m_2<A, B> {
    public final LruCache<List<Object>, B> cache;

    public m_2(int size) {
        cache = new LruCache<>(size);
    }

    public B a(A model, int width, int height) {
        return cache.get(Arrays.asList(model, width, height));
    }

    public void a(A model, int width, int height, B value) {
        cache.put(Arrays.asList(model, width, height), value);
    }
}
