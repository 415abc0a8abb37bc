package ga;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/** Fetches a byte array as a stream. */
public class b_2 extends c_2<InputStream> {
    public final byte[] bytes;
    public final String id;

    public b_2(byte[] bytes, String id) {
        this.bytes = bytes;
        this.id = id;
    }

    @Override
    public InputStream a() {
        return data = new ByteArrayInputStream(bytes);
    }
}
