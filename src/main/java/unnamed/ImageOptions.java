package unnamed;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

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
}
