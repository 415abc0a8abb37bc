package ga;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

/** Fetches a local Uri (file, content or android.resource) through the ContentResolver. */
public class j_2 extends c_2<InputStream> {
    public final Context context;
    public final Uri uri;

    public j_2(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public InputStream a() throws FileNotFoundException {
        return data = context.getContentResolver().openInputStream(uri);
    }
}
