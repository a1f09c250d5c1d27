/*
 * Shows a dialog for one product in which the user picks a variation, toggles its topping options
 * and sets a quantity, all gathered in one LocalShoppingCartProduct. The product travels through
 * the fragment arguments as Gson JSON and is parsed back in onCreateView, which also builds the
 * variation buttons and selects one. Each variation change installs a new choices adapter, and
 * each option or quantity change redraws the quantity and the total on the add button. On add, a
 * refused line shows the error; an accepted one is tracked, the parent fragment and the activity
 * are told, and the dialog closes.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.checkout.LocalShoppingCartProduct;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;
import com.global.foodpanda.android.data.models.vendors.Choice;
import com.global.foodpanda.android.data.models.vendors.Product;
import com.global.foodpanda.android.data.models.vendors.ProductVariation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a product's variation, its options and a quantity, then puts it into the
 * cart. Choices outside their minimum and maximum keep it out of the cart.
 */
public class ProductPickerDialog extends BaseDialogFragment implements ChoiceListener, View.OnClickListener {
    private Product product;
    /**
     * The single line edited for the dialog's lifetime. The choices adapter, the price display and
     * finally ShoppingCart.addProduct all work on this same object.
     */
    private final LocalShoppingCartProduct cartProduct = new LocalShoppingCartProduct();
    private RecyclerView choicesList;
    private TextView quantityView;
    private TextView addButton;
    private TextView errorView;

    public static ProductPickerDialog newInstance(Product product) {
        ProductPickerDialog dialog = new ProductPickerDialog();
        Bundle args = new Bundle();
        // The product is stored as JSON so it survives the fragment being recreated. Parsing it in
        // onCreateView gives a fresh Product object, not the caller's.
        args.putString("product", new Gson().toJson(product));
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected String getScreenName() {
        return ProductPickerDialog.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title and applies the AlmostFullWidthDialog style. setStyle takes
        // effect only before the dialog is created, which is why it runs in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.AlmostFullWidthDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_product_picker, container, false);
        product = new Gson().fromJson(getArguments().getString("product"), Product.class);
        // Links the line to the parsed product before selectVariation sets its variation and
        // prices it below.
        cartProduct.setProduct(product);

        ((TextView) view.findViewById(R.id.picker_name)).setText(product.getName());
        ((TextView) view.findViewById(R.id.picker_description)).setText(product.getDescription());
        quantityView = view.findViewById(R.id.picker_quantity);
        addButton = view.findViewById(R.id.picker_add);
        errorView = view.findViewById(R.id.picker_error);
        choicesList = view.findViewById(R.id.picker_choices);
        choicesList.setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(R.id.picker_minus).setOnClickListener(this);
        view.findViewById(R.id.picker_plus).setOnClickListener(this);
        addButton.setOnClickListener(this);

        RadioGroup variationsGroup = view.findViewById(R.id.picker_variations);
        // A null variation list is treated as empty, which leads to the else branch below.
        final List<ProductVariation> variations = product.getVariations() != null
                ? product.getVariations() : new ArrayList<ProductVariation>();
        // Only two or more variations get radio buttons. Ids start at 1, so checkedId - 1 maps
        // back to the list index; for example, the third variation has id 3 and index 2.
        if (variations.size() > 1) {
            for (int i = 0; i < variations.size(); i++) {
                RadioButton button = new RadioButton(getContext());
                button.setId(i + 1);
                button.setText(variations.get(i).getName() + "  " + CountryUtils.formatPrice(variations.get(i).getPrice()));
                variationsGroup.addView(button);
            }
            variationsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    selectVariation(variations.get(checkedId - 1));
                }
            });
            // Checking the default variation's button fires the listener, which runs
            // selectVariation. If the default is not in the list, indexOf gives -1, the sum is 0,
            // and max picks button 1.
            variationsGroup.check(Math.max(1, variations.indexOf(product.getDefaultVariation()) + 1));
        } else {
            variationsGroup.setVisibility(View.GONE);
            // With zero or one variation, the group is hidden and the product's default variation
            // is used directly.
            selectVariation(product.getDefaultVariation());
        }
        return view;
    }

    /**
     * Each variation gets a new ChoicesAdapter over a copy of its toppings, or over an empty list
     * when it has none. The totals are then redrawn for the new variation.
     */
    private void selectVariation(ProductVariation variation) {
        cartProduct.setVariation(variation);
        List<Choice> choices = variation.hasToppings()
                ? new ArrayList<>(variation.getToppings()) : new ArrayList<Choice>();
        choicesList.setAdapter(new ChoicesAdapter(getContext(), this, 0, choices, cartProduct));
        updatePrice();
    }

    /**
     * Reads both the quantity and the total from the line, so it runs after every change of
     * variation, option or quantity.
     */
    private void updatePrice() {
        quantityView.setText(String.valueOf(cartProduct.getQuantity()));
        addButton.setText(String.format(getString(R.string.PICKER_ADD_TO_CART), CountryUtils.formatPrice(cartProduct.getTotalPrice())));
    }

    @Override
    public void onOptionClicked(int groupIndex, Choice choice, int childIndex, boolean wasChecked, boolean singleSelection) {
        // The option's new state is the opposite of wasChecked, so tapping a checked option clears
        // it. Any error left from a refused add is hidden.
        cartProduct.selectOption(groupIndex, choice, choice.getOptions().get(childIndex), !wasChecked);
        errorView.setVisibility(View.GONE);
        // a single selection unchecks the option picked before
        choicesList.getAdapter().notifyDataSetChanged();
        updatePrice();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.picker_minus) {
            // The quantity never drops below 1: pressing minus at 1 leaves it at 1.
            cartProduct.setQuantity(Math.max(1, cartProduct.getQuantity() - 1));
            updatePrice();
        } else if (id == R.id.picker_plus) {
            cartProduct.setQuantity(cartProduct.getQuantity() + 1);
            updatePrice();
        } else if (id == R.id.picker_add) {
            // The cart decides whether to take the line. On refusal the error shows and the dialog
            // stays open, so the user can change the choices and try again.
            if (!ShoppingCart.getInstance().addProduct(cartProduct)) {
                errorView.setVisibility(View.VISIBLE);
                return;
            }
            AdjustTracker.trackAddToCart("AddToCart", cartProduct.getTotalPrice(), product.getId(), ShoppingCart.getInstance().getVendor().getId());
            // The parent fragment and the activity are told only when they implement the matching
            // interface. dismissAllowingStateLoss closes the dialog even if the state was already
            // saved.
            if (getParentFragment() instanceof CartChangeListener) {
                ((CartChangeListener) getParentFragment()).onCartChanged();
            }
            if (getActivity() instanceof BasketHost) {
                ((BasketHost) getActivity()).onNewItemAdded();
            }
            dismissAllowingStateLoss();
        }
    }
}
