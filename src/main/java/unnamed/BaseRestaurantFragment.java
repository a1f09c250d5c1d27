/*
 * Base for restaurant screens that tells a host to show or hide the View Shopping Cart button.
 * onAttach picks the host listener: the parent fragment if it implements
 * RestaurantFragmentListener, otherwise the activity. onStart then shows or hides the button,
 * based on the subclass's requiresCart answer and whether the shared ShoppingCart has items. The
 * listener is cleared in onDetach, so it is only usable between onAttach and onDetach.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.global.foodpanda.android.activities.RestaurantActivity;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;

abstract public class BaseRestaurantFragment extends BaseFragment {

    protected RestaurantFragmentListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that implements the listener takes precedence; otherwise the activity
        // is cast, which throws ClassCastException if it does not implement
        // RestaurantFragmentListener.
        if (getParentFragment() instanceof RestaurantFragmentListener) {
            listener = (RestaurantFragmentListener) getParentFragment();
        } else {
            listener = (RestaurantFragmentListener) getActivity();
        }
    }

    public interface CartListener {
        /**
         * show View Shopping Cart button
         */
        void showCart();

        /**
         * Hide View Shopping Cart button
         */
        void hideCart();

    }

    /**
     * Subclasses decide here whether their page may show the cart button at all.
     */
    abstract protected boolean requiresCart();
    abstract protected int getPageIndex();

    public interface RestaurantFragmentListener extends CartListener {
        void onCartUpdated(boolean available);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((RestaurantActivity) getActivity()).resetToolbar();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        ShoppingCart cart = ShoppingCart.getInstance();
        // The button shows only when the page wants it and a non-empty cart exists; a missing
        // cart, an empty cart or requiresCart() false all hide it.
        if (requiresCart()) {
            if (cart == null || cart.isEmpty()) {
                listener.hideCart();
            } else {
                listener.showCart();
            }
        } else {
            listener.hideCart();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached host from being held or called.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            selectPage(getPageIndex());
        }
    }

    private void selectPage(int p) {
        //do nothing
    }
}
