package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;
import com.google.gson.Gson;

/**
 * Keeps one cart on disk, so a cart outlives the process while its restaurant screen is away.
 */
public class CartCache {
    private static final String PREFERENCES = "cart_cache";
    private static final String KEY_ID = "cart_id";
    private static final String KEY_CART = "cart";

    private static SharedPreferences preferences() {
        return FoodpandaApplication.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Null forgets the stored cart.
     */
    public static synchronized void save(ShoppingCart cart) {
        if (cart == null) {
            preferences().edit().clear().commit();
        } else {
            preferences().edit()
                    .putString(KEY_ID, cart.getCartId())
                    .putString(KEY_CART, new Gson().toJson(cart))
                    .commit();
        }
    }

    public static String getStoredCartId() {
        return preferences().getString(KEY_ID, null);
    }

    /**
     * @return the stored cart with that id, or null when there is none or it was given up
     */
    public static synchronized ShoppingCart restore(String cartId) {
        if (cartId == null || !cartId.equals(getStoredCartId())) {
            return null;
        }
        ShoppingCart cart = new Gson().fromJson(preferences().getString(KEY_CART, null), ShoppingCart.class);
        return cart != null && cart.isValid() ? cart : null;
    }
}
