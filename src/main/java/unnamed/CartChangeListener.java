package unnamed;

import android.view.View;

/**
 * Hears changes of the cart and taps on its rows. Each implementer overrides what it uses.
 */
public interface CartChangeListener {

    default void onCartChanged() {
    }

    default void onCartItemClick(int position, View view) {
    }
}
