/*
 * Lists cart products in a RecyclerView, each row showing a name, a formatted price, an options
 * line and a quantity such as "2x". A flag fixed in the constructor picks between the normal cart
 * row layout and an order-status layout. Row taps go to the CartChangeListener with the row
 * position, and removeItem deletes a row and animates its removal. Holders expose a foreground
 * view through SwipeViewHolder.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.checkout.VendorCartProductResult;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartItemHolder> {
    final Context context;
    private List<VendorCartProductResult> products = new ArrayList<>();
    final CartChangeListener listener;
    private boolean orderStatusMode;

    public CartAdapter(Context context, List<VendorCartProductResult> productList, CartChangeListener listener, boolean orderStatusMode) {
        this.context = context;
        // The caller's list is kept, not copied, so removeItem also removes the product from that
        // list.
        products = productList;
        this.listener = listener;
        this.orderStatusMode = orderStatusMode;
    }

    @Override
    public CartItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = !orderStatusMode ? inflater.inflate(R.layout.cart_item_layout, parent, false)
                : inflater.inflate(R.layout.cart_item_layout_order_status, parent, false);
        return new CartItemHolder(view);
    }

    @Override
    public void onBindViewHolder(CartItemHolder holder, int position) {

        VendorCartProductResult product = products.get(position);
        holder.nameView.setText(product.getName());
        holder.priceView.setText(CountryUtils.formatPrice(product.getPrice()));
        String options = product.getOptions();
        String serverOptions = product.getServerOptions();

        // The two option strings are joined: "Large" and "Extra cheese" give "Large - Extra
        // cheese". If one string is empty the other is shown alone, and if both are empty the line
        // is hidden.
        if (options.isEmpty() && serverOptions.isEmpty()) {
            holder.descriptionView.setVisibility(View.GONE);
        } else {
            if (!options.isEmpty()) {
                if (!serverOptions.isEmpty()) {
                    options = options + " - " + serverOptions;
                }
            } else {
                options = serverOptions;
            }

            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(options);
        }


        // Formats with the default locale; for example, quantity 3 gives "3x".
        holder.quantityView.setText(String.format("%dx", product.getQuantity()));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void removeItem(int position) {
        // notifyItemRemoved keeps the other rows in place and lets the RecyclerView animate the
        // gap. The position must be valid for the list, or remove throws.
        products.remove(position);
        notifyItemRemoved(position);

    }

    public class CartItemHolder extends SwipeViewHolder implements View.OnClickListener {
        TextView quantityView, nameView, descriptionView, priceView;
        View foregroundView;
        View backgroundView;

        public CartItemHolder(View itemView) {
            super(itemView);

            foregroundView = itemView.findViewById(R.id.foreground_view);
            backgroundView = itemView.findViewById(R.id.background_view);

            quantityView = itemView.findViewById(R.id.product_quantity);
            nameView = itemView.findViewById(R.id.product_name);
            descriptionView = itemView.findViewById(R.id.product_description);
            priceView = itemView.findViewById(R.id.product_price);

            itemView.setOnClickListener(this);
        }

        @Override
        public View getForegroundView() {
            // Meets the SwipeViewHolder contract by returning the row's foreground_view layer.
            return foregroundView;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position can be RecyclerView.NO_POSITION, and the listener receives it
                // unchanged.
                listener.onCartItemClick(getAdapterPosition(), v);
            }
        }
    }
}
