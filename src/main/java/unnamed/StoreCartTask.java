package unnamed;

import android.os.AsyncTask;

import com.global.foodpanda.android.data.models.checkout.ShoppingCart;

/**
 * Writes a cart to the cart cache off the main thread.
 */
public class StoreCartTask extends AsyncTask<ShoppingCart, Void, Void> {
    @Override
    protected Void doInBackground(ShoppingCart... carts) {
        if (carts.length > 0) {
            CartCache.save(carts[0]);
        }
        return null;
    }
}
