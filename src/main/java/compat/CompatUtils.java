/*
 * Holds two platform lookups: a one-column content query that returns a file path, and an
 * instant-app check. The check is guarded by API level because PackageManager.isInstantApp()
 * exists only from API 26 (O).
 */
package compat;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

public class CompatUtils {
    /**
     * The "_data" column (the file path) of the first row the query gives, or null when there is
     * none.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            int index = cursor.getColumnIndex("_data");
            // An empty cursor and a row with no _data column (index -1) both give null. The
            // finally block closes the cursor on every path.
            return cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : null;
        } finally {
            cursor.close();
        }
    }

    public static boolean supportsInstantApps() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isInstantApp(Context context) {
        return supportsInstantApps() && context.getPackageManager().isInstantApp();
    }
}
