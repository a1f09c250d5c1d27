package unnamed;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's shared Glide request settings.
 */
public class ImageOptions {

    /**
     * Loaded images fade in over the placeholder.
     */
    public static DrawableTransitionOptions defaultTransition() {
        return DrawableTransitionOptions.withCrossFade();
    }

    /**
     * No transformation: the image view's own scale type applies.
     */
    public static RequestOptions defaultOptions() {
        return new RequestOptions();
    }

    public static RequestOptions centerCrop() {
        return RequestOptions.centerCropTransform();
    }
}
