/*
 * Shorthand for a Glide ModelLoader whose output type is fixed to InputStream.
 */
package image.loader;

import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

public interface StreamModelLoader<T> extends ModelLoader<T, InputStream> {
}
