package unnamed;

import android.net.Uri;
import android.os.Bundle;

/**
 * Unpacks a deep link URI (extra "deep_link") into the extras: each query parameter becomes an
 * extra, e.g. "app://open?s=u" gives "s" = "u".
 */
public class DeepLinkParser {
    public static final String EXTRA_DEEP_LINK = "deep_link";

    public static void parse(Bundle extras) {
        if (extras == null || extras.getString(EXTRA_DEEP_LINK) == null) {
            return;
        }
        Uri uri = Uri.parse(extras.getString(EXTRA_DEEP_LINK));
        if (uri.isOpaque()) {
            return;
        }
        for (String name : uri.getQueryParameterNames()) {
            if (!extras.containsKey(name)) {
                extras.putString(name, uri.getQueryParameter(name));
            }
        }
    }
}
