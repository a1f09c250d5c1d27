package unnamed;

import android.view.View;

/**
 * Hears taps on product rows and on their images. Each implementer overrides what it uses.
 */
public interface ProductClickListener {
    void onProductClicked(int productIndex, View viewClicked);

    default void onProductImageClicked(String imageUrl) {
    }
}
