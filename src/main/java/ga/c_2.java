package ga;

import java.io.Closeable;
import java.io.IOException;

/** Fetches the data of a model; b() closes what a() opened. */
public abstract class c_2<T> {
    public T data;

    public abstract T a() throws Exception;

    public void b() {
        if (data instanceof Closeable) {
            try {
                ((Closeable) data).close();
            } catch (IOException ignored) {
                // Nothing is left to release.
            }
        }
    }
}
