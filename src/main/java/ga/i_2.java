package ga;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/** Fetches an asset by its path. */
public class i_2 extends c_2<InputStream> {
    public final AssetManager assets;
    public final String path;

    public i_2(AssetManager assets, String path) {
        this.assets = assets;
        this.path = path;
    }

    @Override
    public InputStream a() throws IOException {
        return data = assets.open(path);
    }
}
