/*
 * Lists the products that the server returns for a search hash taken from the fragment arguments,
 * searched within the vendor currently in the shopping cart. onCreateView builds a RecyclerView
 * over the fragment's own products list and fires a SearchRequest. When the answer comes, its
 * products are appended to that list and the adapter is refreshed. Tapping a row opens a product
 * picker for the product at that index. The hash stored by createArguments is sent as the query
 * text.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;
import com.global.foodpanda.android.data.models.vendors.Product;

import java.util.ArrayList;

/**
 * The cart vendor's products found for a search hash that a link carried.
 */
public class SearchResultsFragment extends BaseFragment implements ProductClickListener {
    private static final String ARG_HASH = "search_hash";

    private final ArrayList<Product> products = new ArrayList<>();
    private RecyclerView productsList;

    public static Bundle createArguments(String searchHash) {
        Bundle args = new Bundle();
        args.putString(ARG_HASH, searchHash);
        return args;
    }

    @Override
    protected String getScreenName() {
        return SearchResultsFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        productsList = new RecyclerView(getContext());
        productsList.setLayoutManager(new LinearLayoutManager(getContext()));
        productsList.setAdapter(new ProductListAdapter(getContext(), products, this, null, true, 0));
        // Menu id 0 and offset 0 ask for the first page. The cart must already hold a vendor,
        // because its id is read here.
        new SearchRequest(ShoppingCart.getInstance().getVendor().getId(), 0, getArguments().getString(ARG_HASH), 0,
                new ResponseListener<SearchResponse>() {
                    @Override
                    public void onResponse(SearchResponse response) {
                        if (response != null && response.getProducts() != null) {
                            // Results are appended to the same list object the adapter was given,
                            // so notifyDataSetChanged is enough to show them.
                            products.addAll(response.getProducts());
                            productsList.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }
                }, this).execute();
        return productsList;
    }

    @Override
    public void onProductClicked(int productIndex, View viewClicked) {
        // Indexes outside 0..size-1 are ignored instead of opening a picker.
        if (productIndex >= 0 && productIndex < products.size()) {
            ProductPickerDialog.newInstance(products.get(productIndex)).show(getChildFragmentManager(), "picker_tag");
        }
    }

    @Override
    public void onProductImageClicked(String imageUrl) {
    }
}
