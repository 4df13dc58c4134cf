// Stand-in for an ad SDK's click-through helper: opens a URL in the browser.
package links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public final class UrlOpener {
    public static String normalizeUrl(String url) {
        String trimmed = url.trim();
        return Uri.parse(trimmed).getScheme() == null ? "http://" + trimmed : trimmed;
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void runOnMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
