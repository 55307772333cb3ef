package com.app.tpdd.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {
    //当前应用的 versionCode
    public static int getCurrVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
