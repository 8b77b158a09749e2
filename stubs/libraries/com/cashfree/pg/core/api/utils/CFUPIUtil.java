// Stand-in for the Cashfree payment SDK (com.cashfree.pg), a payment service that cannot be had here:
// lists the installed apps that open a upi://pay link, with their names and icons.
package com.cashfree.pg.core.api.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class CFUPIUtil {
    public interface UPIAppsCallback {
        void onUPIAppsFetched(ArrayList<CFUPIApp> apps);
    }

    public static void getInstalledUPIApps(Context context, UPIAppsCallback callback) {
        PackageManager pm = context.getPackageManager();
        ArrayList<CFUPIApp> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), 0)) {
            apps.add(new CFUPIApp(info.activityInfo.packageName, String.valueOf(info.loadLabel(pm)), iconBase64(info.loadIcon(pm))));
        }
        callback.onUPIAppsFetched(apps);
    }

    private static String iconBase64(Drawable icon) {
        if (icon == null) {
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 48, 48);
        icon.draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
