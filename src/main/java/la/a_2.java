package la;

import android.net.Uri;

import java.io.File;

/** Loads a File through the Uri loader. */
public class a_2<Y> implements n_2<File, Y> {
    public final n_2<Uri, Y> uriLoader;

    public a_2(n_2<Uri, Y> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public ga.c_2<Y> a(Object model, int width, int height) {
        return uriLoader.a(Uri.fromFile((File) model), width, height);
    }
}
