/*
 * Holds a lazily created singleton plus two deprecated static helpers that redirect the player to
 * a store page for updates. openTaptapUpdateWeb only checks whether the package com.taptap is
 * installed. toMarket reads TAPTAP_APP_ID and TAPTAP_UPDATE from ALLALIO's SDK params and uses
 * that check to pick a target. With the app installed it sends a deep link; without it, it opens
 * the web page.
 */
package com.ly.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class ALLALIOExt {

    private static ALLALIOExt instance = null;

    /**
     * Creates the instance on the first call and returns that same object afterwards; both helpers
     * are static and never touch it.
     */
    public static ALLALIOExt getInstance() {
        if (instance == null) {
            instance = new ALLALIOExt();
        }
        return instance;
    }


    /**
     * 判断是否安装了taptap
     */
    @Deprecated
    public static boolean openTaptapUpdateWeb(Activity activity){
        boolean tapTapInstalled = false;
        try {
            // A missing package throws NameNotFoundException, which is caught and logged, so the
            // method returns false instead of propagating.
            PackageInfo packageInfo = activity.getPackageManager()
                    .getPackageInfo("com.taptap", 0);
            if (packageInfo != null) {
                tapTapInstalled = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return tapTapInstalled;
    }


    @Deprecated
    public static void toMarket(Activity activity) {
        String taptap_appid = ALLALIO.getInstance().getSDKParams().getString("TAPTAP_APP_ID").trim();
        String istaptapupdate = ALLALIO.getInstance().getSDKParams().getString("TAPTAP_UPDATE");
        // A blank id ends the method before any intent is built, since both targets embed the id.
        if (taptap_appid == null || taptap_appid.trim().length() == 0) {
            return;
        }

        // Only the exact string "1" enables the redirect; null or any other value makes the call
        // do nothing.
        if (istaptapupdate != null && istaptapupdate.equals("1")) {
            boolean isInstallTapTap = openTaptapUpdateWeb(activity);
            if (isInstallTapTap == false) {
                Intent intent = new Intent();
                // Without the app, a plain ACTION_VIEW on the web page URL with the id appended
                // lets any browser handle it.
                intent.setData(Uri.parse("https://www.taptap.com/app/"+taptap_appid));
                intent.setAction(Intent.ACTION_VIEW);
                activity.startActivity(intent);
            }else{
                String url = "taptap://taptap.com/app?app_id=" + taptap_appid + "&source=outer|update";
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Pinning the package means only that app can receive the deep link; a launch
                // failure is logged, not thrown.
                intent.setPackage("com.taptap");
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
