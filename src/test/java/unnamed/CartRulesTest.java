/*
 * Plain JUnit tests of ShoppingCart and LocalShoppingCartProduct, with no Robolectric runner,
 * built from Gson JSON fixtures. The pizza has one variation with a required crust choice (minimum
 * 1, maximum 1) and an optional extras choice (minimum 0, maximum 2). The cola has no toppings.
 * line builds a cart line from a product's default variation and selects options by id. cart
 * builds a cart for one vendor with a given minimum order.
 */
package unnamed;

import com.global.foodpanda.android.data.models.checkout.LocalShoppingCartProduct;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;
import com.global.foodpanda.android.data.models.vendors.Choice;
import com.global.foodpanda.android.data.models.vendors.Product;
import com.global.foodpanda.android.data.models.vendors.ProductVariation;
import com.global.foodpanda.android.data.models.vendors.Vendor;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The cart's rules: lines add up, choices stay within their minimum and maximum, totals, one
 * vendor per cart.
 */
public class CartRulesTest {
    private static final Gson GSON = new Gson();
    private final Product pizza = GSON.fromJson("{id:1001,name:'Margherita',variations:["
            + "{id:10011,name:'Regular',price:12.0,toppings:["
            + "{id:1,name:'Crust',minimum:1,maximum:1,options:[{id:1,name:'Thin',price:0},{id:2,name:'Thick',price:1.0}]},"
            + "{id:2,name:'Extra',minimum:0,maximum:2,options:[{id:3,name:'Olives',price:1.5},{id:4,name:'Ham',price:2.0},{id:5,name:'Egg',price:1.0}]}]}]}", Product.class);
    private final Product cola = GSON.fromJson("{id:1021,name:'Cola',variations:[{id:10211,name:'Cola',price:2.0}]}", Product.class);

    /**
     * Every choice of the default variation is scanned for each requested option id, and each
     * match is selected with index 0 and true. Ids that match nothing are ignored, as are all ids
     * when the variation has no toppings.
     */
    private LocalShoppingCartProduct line(Product product, int... optionIds) {
        LocalShoppingCartProduct line = new LocalShoppingCartProduct();
        line.setProduct(product);
        ProductVariation variation = product.getDefaultVariation();
        line.setVariation(variation);
        if (variation.hasToppings()) {
            for (int optionId : optionIds) {
                for (Choice choice : variation.getToppings()) {
                    for (com.global.foodpanda.android.data.models.vendors.Option option : choice.getOptions()) {
                        if (option.getId() == optionId) {
                            line.selectOption(0, choice, option, true);
                        }
                    }
                }
            }
        }
        return line;
    }

    private ShoppingCart cart(double minimumOrder) {
        ShoppingCart cart = new ShoppingCart();
        // The minimum is written straight into the JSON text, so 15 becomes "15.0".
        cart.setVendor(GSON.fromJson("{id:1,name:'Mario',minimumOrderAmount:" + minimumOrder + "}", Vendor.class));
        return cart;
    }

    @Test
    public void sameItemAddsUpAndOtherOptionsMakeANewLine() {
        ShoppingCart cart = cart(0);
        assertTrue(cart.addProduct(line(cola)));
        assertTrue(cart.addProduct(line(cola)));
        assertTrue(cart.addProduct(line(pizza, 1)));
        // The same pizza with crust option 2 instead of 1 is a different line. The two colas merge
        // into the first line with quantity 2, which leaves 3 lines.
        assertTrue(cart.addProduct(line(pizza, 2)));
        assertEquals(3, cart.getProducts().size());
        assertEquals(2, cart.getProducts().get(0).getQuantity());

        cart.setQuantity(0, 0);
        assertEquals(2, cart.getProducts().size());
    }

    @Test
    public void choicesMustStayWithinMinimumAndMaximum() {
        ShoppingCart cart = cart(0);
        // the crust is required
        assertFalse(cart.addProduct(line(pizza)));
        // Option 3 is an extra and no crust is picked, so the line still fails the crust minimum
        // of 1.
        assertFalse(cart.addProduct(line(pizza, 3)));

        // a single selection keeps the last pick only
        LocalShoppingCartProduct pizzaLine = line(pizza, 1, 2);
        Choice crust = pizza.getDefaultVariation().getToppings().get(0);
        assertEquals(1, pizzaLine.getSelectedCount(0, crust));
        // After crust picks 1 then 2, only option 2 (Thick), the later pick, is expected to stay
        // selected in choice 1.
        assertTrue(pizzaLine.isOptionSelected(0, 1, 2));

        // two extras is the maximum
        LocalShoppingCartProduct extras = line(pizza, 1, 3, 4);
        assertTrue(extras.isMaximumReached(0, pizza.getDefaultVariation().getToppings().get(1)));
        assertTrue(cart.addProduct(extras));
        // Options 3, 4 and 5 would be three extras, one over the maximum of 2. The add is rejected
        // and the cart keeps only the earlier line.
        assertFalse(cart.addProduct(line(pizza, 1, 3, 4, 5)));
        assertEquals(1, cart.getProducts().size());
    }

    @Test
    public void totalCountsOptionsAndQuantities() {
        ShoppingCart cart = cart(0);
        LocalShoppingCartProduct pizzaLine = line(pizza, 2, 3);
        pizzaLine.setQuantity(2);
        cart.addProduct(pizzaLine);
        cart.addProduct(line(cola));
        // (12 + 1 thick + 1.5 olives) x 2 + 2
        assertEquals(31.0, cart.getTotal(), 0.001);
    }

    @Test
    public void anotherVendorEmptiesTheCart() {
        // A minimum order of 15 is set but plays no part. Setting vendor 2 on a cart holding
        // vendor 1's cola is what empties it.
        ShoppingCart cart = cart(15);
        cart.addProduct(line(cola));
        cart.setVendor(GSON.fromJson("{id:2,name:'Sushi'}", Vendor.class));
        assertTrue(cart.isEmpty());
    }

    @Test
    public void lockedCartTakesNothing() {
        ShoppingCart cart = cart(0);
        cart.setLocked(true);
        assertFalse(cart.addProduct(line(cola)));
    }
}
