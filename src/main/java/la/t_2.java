package la;

import java.net.URL;

/** Loads a URL through the URL model loader. */
public class t_2<Y> implements n_2<URL, Y> {
    public final n_2<d_2, Y> urlLoader;

    public t_2(n_2<d_2, Y> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public ga.c_2<Y> a(Object model, int width, int height) {
        return urlLoader.a(new d_2((URL) model), width, height);
    }
}
