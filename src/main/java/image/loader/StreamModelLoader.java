package image.loader;

import java.io.InputStream;

import la.n_2;

/**
 * Loader for any model type T whose data is always an InputStream.
 */
public interface StreamModelLoader<T> extends n_2<T, InputStream> {
}
