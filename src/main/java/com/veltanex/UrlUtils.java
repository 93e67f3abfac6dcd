package com.veltanex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

public class UrlUtils {

    public static boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }

    /** The link that a click leads to: the asset's URL without surrounding blanks. */
    public static String getLandingUrl(String url) {
        return url == null ? null : url.trim();
    }

    /** Throws ActivityNotFoundException when no app on the device opens the link. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
