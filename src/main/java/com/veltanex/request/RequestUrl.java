/*
 * Chooses the endpoint for ad load requests: either a URL read reflectively from the host app's
 * build configuration, or a fixed staging or production address. With the flag methods as written,
 * getUrl always returns the production address.
 */
package com.veltanex.request;

import android.content.Context;

import com.veltanex.AppContextHolder;

public class RequestUrl {

    /**
     * リクエストを送信するURLを取得します。
     * @return リクエストを送信するURL
     */
    public static String getUrl() {
        // 優先順位: BuildConfig URL > Staging > Production
        if (usesBuildConfigUrl()) {
            return getBuildConfigUrl();
        }

        // Staging is checked before production, so if both flags returned true the staging address
        // would win.
        if (isStaging()) {
            return "https://stg-adreq-v1.adserver.example/load_ad";
        } else if (isProduction()) {
            return "https://adreq-v1.adserver.example/load_ad";
        } else {
            return "https://stg-adreq-v1.adserver.example/load_ad";
        }
    }

    /**
     * BuildConfigのGAD_REQUEST_URLを使うか
     */
    public static boolean usesBuildConfigUrl() {
        return false;
    }

    /**
     * BuildConfig経由で設定されたURLを取得
     */
    private static String getBuildConfigUrl() {
        Context context = AppContextHolder.getContext();
        try {
            // The class name is built from the app's package name, so the field is found only when
            // the host's BuildConfig lives in that package.
            Class appBuildConfig = Class.forName(context.getPackageName() + ".BuildConfig");
            String gadRequestUrl = (String) appBuildConfig.getField("GAD_REQUEST_URL").get(null);
            return gadRequestUrl + "/load_ad";
        } catch (Exception e) {
            // Any failure lands here and gives the local address: a missing class, a missing
            // field, a failed cast or a null context.
            return "http://10.0.2.2:3000/load_ad";
        }
    }

    /**
     * 本番環境に接続するか
     */
    public static boolean isProduction() {
        return true;
    }

    public static boolean isFallbackEnabled() {
        return false;
    }

    /**
     * ステージング環境に接続するか
     */
    public static boolean isStaging() {
        return false;
    }

}
