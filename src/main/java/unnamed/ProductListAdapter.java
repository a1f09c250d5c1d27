/*
 * Binds a list of products into product_list_item rows and sends taps back to a
 * ProductClickListener. Each bind loads the image with Glide and formats the default variation's
 * price. When the showCartCount flag is set, it also counts that product's units in the shared
 * ShoppingCart singleton. The owner changes the same list it passed in and then notifies the
 * adapter, which reads from it on every bind.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.checkout.LocalShoppingCartProduct;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;
import com.global.foodpanda.android.data.models.vendors.Product;

import java.util.List;

/**
 * Product rows: image, title, description, price and, when asked, how many of it the cart holds. A
 * row tap goes to the click listener with the row's position, a tap on the image with its url.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied. The owner fills or clears this same list and notifies the
     * adapter, and getProducts hands it back.
     */
    private final List<Product> products;
    private final ProductClickListener clickListener;
    /**
     * When false, the cart-count badge stays hidden whatever the cart holds.
     */
    private final boolean showCartCount;

    /**
     * @param pageSize the number of products a page of results brings
     */
    public ProductListAdapter(Context context, List<Product> products, ProductClickListener clickListener,
                              CartChangeListener cartListener, boolean showCartCount, int pageSize) {
        this.inflater = LayoutInflater.from(context);
        this.products = products;
        this.clickListener = clickListener;
        this.showCartCount = showCartCount;
    }

    public List<Product> getProducts() {
        return products;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(inflater.inflate(R.layout.product_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        Product product = products.get(position);
        String imageUrl = product.getImageUrl();
        // A null or empty url hides the image and skips Glide. Visibility is set on every bind
        // because a recycled holder keeps the previous row's state.
        holder.imageView.setVisibility(imageUrl == null || imageUrl.isEmpty() ? View.GONE : View.VISIBLE);
        if (holder.imageView.getVisibility() == View.VISIBLE) {
            // If loading fails, the placeholder drawable is shown in its place.
            Glide.with(holder.imageView.getContext()).load(imageUrl)
                    .apply(RequestOptions.errorOf(R.drawable.ic_product_placeholder)).into(holder.imageView);
        }
        holder.titleView.setText(product.getName());
        holder.descriptionView.setText(product.getDescription());
        // A product without a default variation shows an empty price instead of failing.
        holder.priceView.setText(product.getDefaultVariation() != null
                ? CountryUtils.formatPrice(product.getDefaultVariation().getPrice()) : "");
        // Sums the quantities of every cart line whose product has this id, so lines of 2 and 1
        // give a badge of 3. Lines with a null product are skipped.
        int count = 0;
        for (LocalShoppingCartProduct cartProduct : ShoppingCart.getInstance().getProducts()) {
            if (cartProduct.getProduct() != null && cartProduct.getProduct().getId() == product.getId()) {
                count += cartProduct.getQuantity();
            }
        }
        // The badge shows only when counting is on and the count is above zero. Its text is set
        // even while it is hidden.
        holder.countView.setVisibility(showCartCount && count > 0 ? View.VISIBLE : View.GONE);
        holder.countView.setText(String.valueOf(count));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView imageView;
        final TextView titleView;
        final TextView descriptionView;
        final TextView priceView;
        final TextView countView;

        ProductViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.product_list_image);
            titleView = view.findViewById(R.id.product_list_title);
            descriptionView = view.findViewById(R.id.product_list_description);
            priceView = view.findViewById(R.id.product_list_price);
            countView = view.findViewById(R.id.product_list_count);
            // The row and its image share this one listener, and onClick tells them apart by the
            // view that was tapped.
            view.setOnClickListener(this);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // An image tap reports the product's image url instead of a row click and does not
            // fall through to onProductClicked.
            if (view == imageView) {
                clickListener.onProductImageClicked(products.get(getAdapterPosition()).getImageUrl());
                return;
            }
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the list is changing,
            // so receivers check the range, as ProductsFragment does.
            clickListener.onProductClicked(getAdapterPosition(), view);
        }
    }
}
