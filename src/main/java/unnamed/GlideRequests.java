package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry to Glide's image requests for a context.
 */
public class GlideRequests {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
