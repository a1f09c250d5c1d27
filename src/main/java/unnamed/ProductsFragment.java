/*
 * Lists a vendor's menus in one RecyclerView and the products of the chosen menu or category in
 * another. The fragment shares its products list with the ProductListAdapter: onMenuClick refills
 * it in place and notifies the adapter. The vendor comes from the arguments, or from the cart when
 * none was passed, and the first menu opens at once. Product taps either show the
 * ProductPickerDialog or add the product to the cart directly, and a successful direct add redraws
 * the rows so their cart counts update.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.checkout.LocalShoppingCartProduct;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;
import com.global.foodpanda.android.data.models.vendors.Menu;
import com.global.foodpanda.android.data.models.vendors.MenuCategory;
import com.global.foodpanda.android.data.models.vendors.Product;
import com.global.foodpanda.android.data.models.vendors.ProductVariation;
import com.global.foodpanda.android.data.models.vendors.Vendor;

import java.util.ArrayList;

/**
 * A vendor's menus with their categories on top, and the products of the picked menu or category
 * below. A product with a single variation and no choices goes straight into the cart; any other
 * opens the product picker.
 */
public class ProductsFragment extends MenuFragment implements MenuClickListener, ProductClickListener,
        CartChangeListener {
    /**
     * Tag of the picker dialog in the child fragment manager, used to tell whether a picker is
     * already showing.
     */
    private static final String PICKER_TAG = "picker_tag";

    private Vendor vendor;
    /**
     * Shared by reference with the ProductListAdapter, so it is refilled in place and never
     * replaced.
     */
    private final ArrayList<Product> products = new ArrayList<>();
    private RecyclerView productsList;

    public static ProductsFragment newInstance(Bundle args) {
        ProductsFragment fragment = new ProductsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return ProductsFragment.class.getSimpleName();
    }

    @Override
    protected boolean requiresCart() {
        return true;
    }

    @Override
    protected int getPageIndex() {
        return 0;
    }

    @Override
    public boolean isMenuExpanded() {
        // The menu counts as expanded once the products list exists and holds at least one
        // product.
        return productsList != null && !products.isEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_products, container, false);
        // A vendor parcelable under "vendor" is used first. Otherwise the cart's vendor is used,
        // and it must then be non-null because its menus are read next.
        vendor = getArguments() != null ? (Vendor) getArguments().getParcelable("vendor") : null;
        if (vendor == null) {
            vendor = ShoppingCart.getInstance().getVendor();
        }
        // A vendor with no menus gives an empty list. Otherwise the menus are copied into a new
        // list for the adapter.
        ArrayList<Menu> menus = vendor.getMenus() != null ? new ArrayList<>(vendor.getMenus()) : new ArrayList<Menu>();

        RecyclerView menusList = view.findViewById(R.id.menus_list);
        menusList.setLayoutManager(new LinearLayoutManager(getContext()));
        menusList.setAdapter(new MenuAdapter(getContext(), menus, this));

        productsList = view.findViewById(R.id.products_list);
        productsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // true turns on the cart-count badge on every product row.
        productsList.setAdapter(new ProductListAdapter(getContext(), products, this, this, true, 0));
        // Opening menu 0 with category 0 fills the products with every category of the first menu
        // before the view is returned.
        if (!menus.isEmpty()) {
            onMenuClick(0, 0);
        }
        return view;
    }

    /**
     * Category 0 lists every category of the menu.
     */
    @Override
    public void onMenuClick(int menuIndex, int categoryId) {
        // An out-of-range menu index, or a vendor without menus, leaves the current products as
        // they are.
        if (menuIndex < 0 || vendor.getMenus() == null || menuIndex >= vendor.getMenus().size()) {
            return;
        }
        products.clear();
        // For example, categoryId 12 keeps only category 12's products, while 0 appends the
        // products of all categories in their order. Categories with null products add nothing.
        for (MenuCategory category : vendor.getMenus().get(menuIndex).getCategories()) {
            if ((categoryId == 0 || category.getId() == categoryId) && category.getProducts() != null) {
                products.addAll(category.getProducts());
            }
        }
        productsList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onProductClicked(int productIndex, View viewClicked) {
        // Skips positions outside the list, such as RecyclerView.NO_POSITION from the adapter.
        if (productIndex < 0 || productIndex >= products.size()) {
            return;
        }
        Product product = products.get(productIndex);
        ProductVariation variation = product.getDefaultVariation();
        // Without a default variation, the tap does nothing.
        if (variation == null) {
            return;
        }
        // The picker opens when the default variation has toppings, when the product has choices,
        // or when there are several variations. For example, two variations without toppings still
        // open it.
        boolean several = product.getVariations() != null && product.getVariations().size() > 1;
        if (variation.hasToppings() || product.hasChoices() || several) {
            FragmentManager fm = getChildFragmentManager();
            // No second picker is shown while one with this tag is already in the child fragment
            // manager.
            if (fm.findFragmentByTag(PICKER_TAG) == null) {
                showDialog(ProductPickerDialog.newInstance(product), PICKER_TAG, fm);
            }
        } else {
            // A plain product goes in as a new line with its default variation. If the cart
            // refuses it, nothing is tracked or redrawn.
            LocalShoppingCartProduct cartProduct = new LocalShoppingCartProduct();
            cartProduct.setProduct(product);
            cartProduct.setVariation(variation);
            if (ShoppingCart.getInstance().addProduct(cartProduct)) {
                AdjustTracker.trackAddToCart("AddToCart", cartProduct.getTotalPrice(), product.getId(), ShoppingCart.getInstance().getVendor().getId());
                // Redraws the rows so the new cart count shows on the product.
                onCartChanged();
                if (getActivity() instanceof BasketHost) {
                    ((BasketHost) getActivity()).onNewItemAdded();
                }
            }
        }
    }

    /**
     * Image taps do nothing on this screen.
     */
    @Override
    public void onProductImageClicked(String imageUrl) {
    }

    /**
     * Refreshes the rows, whose cart counts changed.
     */
    @Override
    public void onCartChanged() {
        // Rebinding every row makes each one recount its quantity from the ShoppingCart.
        productsList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCartItemClick(int position, View view) {
    }
}
