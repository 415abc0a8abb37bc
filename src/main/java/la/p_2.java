package la;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

/** Loads a resource id through the Uri loader, as an android.resource Uri. */
public class p_2<Y> implements n_2<Integer, Y> {
    public final Context context;
    public final n_2<Uri, Y> uriLoader;

    public p_2(Context context, n_2<Uri, Y> uriLoader) {
        this.context = context;
        this.uriLoader = uriLoader;
    }

    @Override
    public ga.c_2<Y> a(Object model, int width, int height) {
        int id = (Integer) model;
        Resources resources = context.getResources();
        Uri uri = Uri.parse("android.resource://" + resources.getResourcePackageName(id) + "/"
                + resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id));
        return uriLoader.a(uri, width, height);
    }
}
