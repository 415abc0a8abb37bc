package la;

import android.content.Context;
import android.net.Uri;

/**
 * Loads a Uri: asset paths (file:///android_asset/...) and other local schemes through the two
 * abstract methods, http and https through the URL loader.
 */
public abstract class s_2<Y> implements n_2<Uri, Y> {
    public static final String ASSET_PREFIX = "/android_asset/";

    public final Context context;
    public final n_2<d_2, Y> urlLoader;

    public s_2(Context context, n_2<d_2, Y> urlLoader) {
        this.context = context;
        this.urlLoader = urlLoader;
    }

    public abstract ga.c_2<Y> a(Context context, Uri uri);

    public abstract ga.c_2<Y> a(Context context, String assetPath);

    @Override
    public ga.c_2<Y> a(Object model, int width, int height) {
        Uri uri = (Uri) model;
        String scheme = uri.getScheme();
        if ("file".equals(scheme) && uri.getPath().startsWith(ASSET_PREFIX)) {
            return a(context, uri.getPath().substring(ASSET_PREFIX.length()));
        }
        if ("file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme)) {
            return a(context, uri);
        }
        if (urlLoader != null && ("http".equals(scheme) || "https".equals(scheme))) {
            return urlLoader.a(new d_2(uri.toString()), width, height);
        }
        return null;
    }
}
