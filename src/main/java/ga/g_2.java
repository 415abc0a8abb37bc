package ga;

import java.io.IOException;
import java.io.InputStream;

import la.d_2;

/** Fetches an http URL. */
public class g_2 extends c_2<InputStream> {
    public final d_2 url;

    public g_2(d_2 url) {
        this.url = url;
    }

    @Override
    public InputStream a() throws IOException {
        return data = url.a().openStream();
    }
}
