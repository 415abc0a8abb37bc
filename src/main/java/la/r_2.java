package la;

import android.net.Uri;

import java.io.File;

/** Loads a String, a file path or the text of a Uri, through the Uri loader. */
public class r_2<Y> implements n_2<String, Y> {
    public final n_2<Uri, Y> uriLoader;

    public r_2(n_2<Uri, Y> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public ga.c_2<Y> a(Object model, int width, int height) {
        String text = (String) model;
        Uri uri = Uri.parse(text);
        if (text.startsWith("/") || uri.getScheme() == null) {
            uri = Uri.fromFile(new File(text));
        }
        return uriLoader.a(uri, width, height);
    }
}
