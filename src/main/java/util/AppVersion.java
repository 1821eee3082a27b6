/*
 * Reads the app's version name from the package manager once and caches it in a volatile field,
 * using double-checked locking. Lookup errors are swallowed and leave the field null, so the next
 * call tries again; a null or empty name is returned as "".
 */
package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

public abstract class AppVersion {
    private static volatile String versionName;

    public static String getVersionName(Context context) {
        if (versionName == null) {
            synchronized (AppVersion.class) {
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    // The second null check keeps the first thread's value when several threads
                    // waited on the lock.
                    if (info != null && versionName == null) {
                        versionName = info.versionName;
                    }
                } catch (Throwable th) {
                }
            }
        }
        return TextUtils.isEmpty(versionName) ? "" : versionName;
    }
}
