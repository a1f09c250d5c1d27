package com.global.foodpanda.android.data.models.checkout;

import com.global.foodpanda.android.data.models.vendors.Choice;
import com.global.foodpanda.android.data.models.vendors.Option;
import com.global.foodpanda.android.data.models.vendors.Product;
import com.global.foodpanda.android.data.models.vendors.ProductVariation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One cart line: a product in one variation, the options picked for its choices and a quantity.
 * Options are kept per group index and choice id.
 */
public class LocalShoppingCartProduct {
    private Product product;
    private ProductVariation variation;
    private int quantity = 1;
    private String category;
    private HashMap<String, ArrayList<Integer>> selectedOptions = new HashMap<>();

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public ProductVariation getVariation() {
        return variation;
    }

    /**
     * A new variation has other choices, so the options picked so far are dropped.
     */
    public void setVariation(ProductVariation variation) {
        if (this.variation != variation) {
            selectedOptions.clear();
        }
        this.variation = variation;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    private ArrayList<Integer> optionsOf(int groupIndex, int choiceId) {
        return selectedOptions.get(groupIndex + ":" + choiceId);
    }

    public boolean isOptionSelected(int groupIndex, int choiceId, int optionId) {
        ArrayList<Integer> options = optionsOf(groupIndex, choiceId);
        return options != null && options.contains(optionId);
    }

    public int getSelectedCount(int groupIndex, Choice choice) {
        ArrayList<Integer> options = optionsOf(groupIndex, choice.getId());
        return options == null ? 0 : options.size();
    }

    public boolean isMaximumReached(int groupIndex, Choice choice) {
        return choice.getMaximum() > 0 && getSelectedCount(groupIndex, choice) >= choice.getMaximum();
    }

    /**
     * Picking an option of a single selection choice replaces the one picked before.
     */
    public void selectOption(int groupIndex, Choice choice, Option option, boolean selected) {
        String key = groupIndex + ":" + choice.getId();
        ArrayList<Integer> options = selectedOptions.get(key);
        if (options == null) {
            options = new ArrayList<>();
            selectedOptions.put(key, options);
        }
        if (!selected) {
            options.remove(Integer.valueOf(option.getId()));
            if (options.isEmpty()) {
                selectedOptions.remove(key);
            }
        } else if (!options.contains(option.getId())) {
            if (choice.isSingleSelection()) {
                options.clear();
            }
            options.add(option.getId());
        }
    }

    /**
     * Each choice of the variation must hold at least its minimum and at most its maximum of
     * options; a required single selection choice exactly one.
     */
    public boolean hasValidChoices() {
        for (Choice choice : getChoices()) {
            int count = getSelectedCount(0, choice);
            int minimum = choice.isRequired() ? Math.max(1, choice.getMinimum()) : choice.getMinimum();
            int maximum = choice.isSingleSelection() ? 1 : choice.getMaximum();
            if (count < minimum || (maximum > 0 && count > maximum)) {
                return false;
            }
        }
        return true;
    }

    private List<Choice> getChoices() {
        if (variation == null || variation.getToppings() == null) {
            return new ArrayList<>();
        }
        return variation.getToppings();
    }

    /**
     * @return the variation price plus the picked options, for one item
     */
    public double getUnitPrice() {
        double price = variation != null ? variation.getPrice() : 0;
        for (Choice choice : getChoices()) {
            for (Option option : choice.getOptions()) {
                if (isOptionSelected(0, choice.getId(), option.getId())) {
                    price += option.getPrice();
                }
            }
        }
        return price;
    }

    public double getTotalPrice() {
        return getUnitPrice() * quantity;
    }

    /**
     * @return the picked option ids of the choice, in the order picked
     */
    public List<Integer> getSelectedOptionIds(Choice choice) {
        ArrayList<Integer> options = optionsOf(0, choice.getId());
        return options == null ? new ArrayList<Integer>() : options;
    }

    /**
     * Same product, variation and options: such lines add up instead of standing twice.
     */
    public boolean isSameItem(LocalShoppingCartProduct other) {
        return product != null && other.product != null && product.getId() == other.product.getId()
                && variation != null && other.variation != null && variation.getId() == other.variation.getId()
                && selectedOptions.equals(other.selectedOptions);
    }
}
