/*
 * Keeps one process-wide PackageQueryHelper, created on the first getHelper call under the
 * instance lock from the application context when one exists, else from the given context; later
 * calls return that helper whatever context they pass.
 */
package app.pkg;

import android.content.Context;

public class PackageQueryHelperHolder {
    public static PackageQueryHelperHolder instance = new PackageQueryHelperHolder();
    public PackageQueryHelper cached = null;

    public final synchronized PackageQueryHelper getOrCreate(Context context) {
        if (cached == null) {
            Context ctx = (context.getApplicationContext() != null) ? context.getApplicationContext() : context;
            cached = new PackageQueryHelper(ctx);
        }
        return cached;
    }

    public static PackageQueryHelper getHelper(Context context) {
        return instance.getOrCreate(context);
    }
}
