/*
 * Answers package queries through its Context's PackageManager: application or package info by
 * name, and whether the app behind the current binder call is an instant app.
 */
package app.pkg;

import compat.CompatUtils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

public class PackageQueryHelper {
    public final Context context;

    public PackageQueryHelper(Context context) {
        this.context = context;
    }

    public ApplicationInfo getAppInfo(String pkg, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(pkg, flags);
    }

    public boolean isCallerInstantApp() {
        // A call from this app's own UID is answered for this context; any other caller is
        // resolved to a package name from its UID, and false is returned when instant apps aren't
        // supported or no name comes back.
        if (Binder.getCallingUid() == Process.myUid()) {
            return CompatUtils.isInstantApp(context);
        }
        String pkg;
        if (CompatUtils.supportsInstantApps()) {
            pkg = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (pkg != null) {
                return context.getPackageManager().isInstantApp(pkg);
            }
        }
        return false;
    }

    public PackageInfo getPackageInfo(String pkg, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(pkg, flags);
    }
}
