package la;

import java.net.MalformedURLException;
import java.net.URL;

/** A URL model; two are equal when their URLs read the same. */
public class d_2 {
    public final String url;

    public d_2(String url) {
        this.url = url;
    }

    public d_2(URL url) {
        this(url.toString());
    }

    public URL a() throws MalformedURLException {
        return new URL(url);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof d_2 && url.equals(((d_2) other).url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return url;
    }
}
