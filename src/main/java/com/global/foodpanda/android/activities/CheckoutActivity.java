/*
 * Each change to the cart (opening, a quantity change, a voucher entry) asks the server to price
 * it through calculate, and showCart rebuilds the lines, totals and the place-order button from
 * the answer. The ShoppingCart singleton is the shared state: pricing, payment type, address and
 * lock are all set on it before PlaceOrderRequest sends it. After the order is placed, a
 * direct-pay type goes through pay, which may call saveCard and come back with payItem set. Every
 * path ends in showOrder. Any payment failure still shows the placed order.
 */
package com.global.foodpanda.android.activities;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.activities.FoodPandaActivity;
import com.global.foodpanda.android.data.models.Address;
import com.global.foodpanda.android.data.models.CheckoutResponse;
import com.global.foodpanda.android.data.models.CountryLocalData;
import com.global.foodpanda.android.data.models.Customer;
import com.global.foodpanda.android.data.models.PaymentType;
import com.global.foodpanda.android.data.models.checkout.LastOrder;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;
import com.global.foodpanda.android.data.models.checkout.VendorCartProductResult;
import com.global.foodpanda.android.data.models.checkout.VendorCartResult;
import com.global.foodpanda.android.data.models.checkout.Voucher;
import com.global.foodpanda.android.data.models.payment.DPObject;
import com.global.foodpanda.android.net.base.ApiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.API;
import unnamed.AdjustTracker;
import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.AppPreferences;
import unnamed.CalculateOrderRequest;
import unnamed.Callback;
import unnamed.CardUtils;
import unnamed.CartAdapter;
import unnamed.CartCache;
import unnamed.CartChangeListener;
import unnamed.CountryUtils;
import unnamed.CustomerRequest;
import unnamed.DirectPayItemsRequest;
import unnamed.DirectPayRequest;
import unnamed.IntentFactory;
import unnamed.OrderStatusLoggedOutFragment;
import unnamed.PaymentAdapter;
import unnamed.PlaceOrderRequest;
import unnamed.ResponseListener;
import unnamed.SwipeViewHolder;

/**
 * The current cart priced by the server, a voucher, the payment type and, for a guest, the contact
 * details; places the order and opens its status. A tap on a cart line takes one item off it, a
 * sideways swipe the whole line. A customer whose mobile number is not verified verifies it first.
 */
public class CheckoutActivity extends FoodPandaActivity implements CartChangeListener,
        PaymentAdapter.PositionClickListener, View.OnClickListener {
    /**
     * Request code for the verification screen; onActivityResult places the order only when this
     * request returns RESULT_OK.
     */
    private static final int SMS_VERIFICATION = 1;
    private ShoppingCart cart;
    /**
     * The priced products from the last server answer, which is the list CartAdapter shows;
     * showCart replaces it completely each time.
     */
    private final List<VendorCartProductResult> lines = new ArrayList<>();
    /**
     * Saved cards or mobiles of the chosen direct-pay type. The list is cleared on each type
     * change and filled later by the request's answer; onPositionClick indexes into it.
     */
    private final ArrayList<DPObject> payItems = new ArrayList<>();
    private CartAdapter cartAdapter;
    private RecyclerView payItemsList;
    /**
     * The saved card or mobile in use, or the card saveCard just stored; null means a typed card
     * number (or none) is used.
     */
    private DPObject payItem;
    private TextView subtotalView;
    private TextView deliveryFeeView;
    private TextView discountView;
    private TextView totalView;
    private TextView minimumOrderView;
    private TextView errorView;
    private EditText voucherView;
    // Set when a voucher is entered, so that only its own pricing reports it as applied.
    private boolean voucherEntered;
    private EditText cardNumberView;
    private View placeOrderButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout_activity);
        setupToolbar();
        setTitle(R.string.CHECKOUT_TITLE);
        cart = ShoppingCart.getInstance();
        // Nothing can be priced without a vendor and items; the return keeps the rest of setup
        // from calling getVendor().getPaymentTypes() on a null vendor.
        if (cart.getVendor() == null || cart.isEmpty()) {
            finish();
            return;
        }

        RecyclerView cartList = findViewById(R.id.checkout_cart_list);
        cartList.setLayoutManager(new LinearLayoutManager(this));
        cartAdapter = new CartAdapter(this, lines, this, false);
        cartList.setAdapter(cartAdapter);
        // Drag directions are 0, so rows cannot be moved; they can only be swiped left or right.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView view, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
                // Quantity 0 makes setQuantity drop the whole line from the cart and the list.
                setQuantity(holder.getAdapterPosition(), 0);
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView view, RecyclerView.ViewHolder holder, float dX, float dY, int state, boolean active) {
                // Only the holder's foreground view follows the finger, so whatever sits behind it
                // stays in place; every holder must be a SwipeViewHolder or the cast fails.
                getDefaultUIUtil().onDraw(c, view, ((SwipeViewHolder) holder).getForegroundView(), dX, dY, state, active);
            }

            @Override
            public void clearView(RecyclerView view, RecyclerView.ViewHolder holder) {
                getDefaultUIUtil().clearView(((SwipeViewHolder) holder).getForegroundView());
            }
        }).attachToRecyclerView(cartList);
        subtotalView = findViewById(R.id.checkout_subtotal);
        deliveryFeeView = findViewById(R.id.checkout_delivery_fee);
        discountView = findViewById(R.id.checkout_discount);
        totalView = findViewById(R.id.checkout_total);
        minimumOrderView = findViewById(R.id.checkout_minimum_order);
        errorView = findViewById(R.id.checkout_error);
        voucherView = findViewById(R.id.checkout_voucher);
        cardNumberView = findViewById(R.id.checkout_card_number);
        payItemsList = findViewById(R.id.checkout_payment_items);
        payItemsList.setLayoutManager(new LinearLayoutManager(this));
        placeOrderButton = findViewById(R.id.checkout_place_order);
        placeOrderButton.setOnClickListener(this);
        findViewById(R.id.checkout_voucher_apply).setOnClickListener(this);
        // The guest fields are shown only to a logged-out user, and placeOrder reads them only in
        // that case.
        findViewById(R.id.checkout_guest_fields).setVisibility(AppPreferences.isLoggedIn() ? View.GONE : View.VISIBLE);

        RadioGroup paymentTypesGroup = findViewById(R.id.checkout_payment_types);
        // "no_payment" is no way to pay, so it is not offered
        final List<PaymentType> paymentTypes = new ArrayList<>();
        if (cart.getVendor().getPaymentTypes() != null) {
            for (PaymentType type : cart.getVendor().getPaymentTypes()) {
                if (!"no_payment".equalsIgnoreCase(type.code)) {
                    paymentTypes.add(type);
                }
            }
        }
        for (int i = 0; i < paymentTypes.size(); i++) {
            RadioButton button = new RadioButton(this);
            // Ids start at 1, and onCheckedChanged maps them back with checkedId - 1; for example,
            // the third type gets id 3 and is read back as index 2.
            button.setId(i + 1);
            button.setText(paymentTypes.get(i).title);
            paymentTypesGroup.addView(button);
        }
        paymentTypesGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectPaymentType(paymentTypes.get(checkedId - 1));
            }
        });
        if (!paymentTypes.isEmpty()) {
            // Checking the first button fires the listener, so paymentTypes[0] is set on the cart
            // and its saved items are requested. With no types, nothing is selected here.
            paymentTypesGroup.check(1);
        }
        AdjustTracker.trackCheckoutStart();
        // First pricing; until it answers, the totals and lines are empty.
        calculate();
    }

    private void calculate() {
        new CalculateOrderRequest(cart, this, new ResponseListener<VendorCartResult>() {
            @Override
            public void onResponse(VendorCartResult result) {
                // Checked before showCart replaces the cart's voucher with the server's, so a
                // voucher counts as applied only when it was just entered and this pricing
                // succeeded.
                if (voucherEntered && cart.getVoucher() != null) {
                    AdjustTracker.trackVoucherApplied(cart.getVoucher().code);
                }
                // Cleared so that later repricings, such as quantity changes, do not report the
                // voucher again.
                voucherEntered = false;
                showCart(result);
            }

            @Override
            public void onError(VolleyError error) {
                // a refused voucher is dropped and the cart priced without it
                if (cart.getVoucher() != null) {
                    // Any failed pricing while a voucher is on the cart drops the voucher and
                    // prices again. The repeat has no voucher, so it cannot come back into this
                    // branch; the error is still shown.
                    AdjustTracker.trackVoucherRejected(error instanceof ApiError ? ((ApiError) error).getErrorMessage() : null);
                    cart.setVoucher(null);
                    calculate();
                }
                showError(error);
            }
        }).execute();
    }

    private void showCart(VendorCartResult result) {
        // The server's product list replaces the lines; a null list leaves the cart list empty.
        lines.clear();
        if (result.products != null) {
            lines.addAll(result.products);
        }
        cartAdapter.notifyDataSetChanged();
        // The cart takes the voucher as the server returned it, which may be null.
        cart.setVoucher(result.getVoucher());
        subtotalView.setText(getString(R.string.CHECKOUT_SUBTOTAL, CountryUtils.formatPrice(result.getSubtotal())));
        deliveryFeeView.setText(getString(R.string.CHECKOUT_DELIVERY_FEE, CountryUtils.formatPrice(result.getDeliveryFee())));
        // A discount of zero or less is hidden.
        discountView.setVisibility(result.getDiscount() > 0 ? View.VISIBLE : View.GONE);
        discountView.setText(getString(R.string.CHECKOUT_DISCOUNT, CountryUtils.formatPrice(result.getDiscount())));
        totalView.setText(getString(R.string.CHECKOUT_TOTAL, CountryUtils.formatPrice(result.getTotal())));
        minimumOrderView.setVisibility(result.isBelowMinimumOrder() ? View.VISIBLE : View.GONE);
        // Shows what is left to reach the minimum: a minimum of 10.00 with a subtotal of 7.50
        // shows 2.50. The view is only visible while the cart is below the minimum.
        minimumOrderView.setText(getString(R.string.CHECKOUT_MINIMUM_ORDER,
                CountryUtils.formatPrice(result.getMinimumOrderAmount() - result.getSubtotal())));
        // Ordering needs at least the minimum and one line. placeOrder also disables the button
        // while its request runs.
        placeOrderButton.setEnabled(!result.isBelowMinimumOrder() && !lines.isEmpty());
    }

    private void showError(VolleyError error) {
        // Shows the server's own message when the error is an ApiError that has one; otherwise it
        // shows a generic failure text.
        String message = error instanceof ApiError ? ((ApiError) error).getErrorMessage() : null;
        errorView.setText(message != null ? message : getString(R.string.CHECKOUT_FAILED));
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * A direct-pay type lists the customer's saved cards or mobiles; a card type also takes a new
     * card number.
     */
    private void selectPaymentType(PaymentType type) {
        cart.setPaymentType(type);
        // Reset so that a card picked under the previous type is never sent with this one.
        payItem = null;
        payItems.clear();
        // A direct-pay type is recognised by its code prefix. A card number field is shown only
        // for the direct-pay types that do not take a phone.
        boolean directPay = type.code != null && type.code.startsWith("directpay");
        payItemsList.setVisibility(directPay ? View.VISIBLE : View.GONE);
        cardNumberView.setVisibility(directPay && !type.supportsPhone() ? View.VISIBLE : View.GONE);
        payItemsList.setAdapter(new PaymentAdapter(this, type, payItems, this));
        // Saved items are fetched only for a logged-in customer; a guest gets an empty list.
        if (directPay && AppPreferences.isLoggedIn()) {
            new DirectPayItemsRequest(type.supportsPhone(), this, new ResponseListener<ApiResponse<DPObject>>() {
                @Override
                public void onResponse(ApiResponse<DPObject> response) {
                    payItems.addAll(response.getItems());
                    payItemsList.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onError(VolleyError error) {
                    showError(error);
                }
            }).execute();
        }
    }

    @Override
    public void onPositionClick(int position) {
        // A position outside the current list is ignored.
        if (position >= 0 && position < payItems.size()) {
            payItem = payItems.get(position);
            // The saved item's name fills the field and the field is locked; because payItem is
            // now set, isCardValid skips checking the typed number.
            cardNumberView.setText(payItem.getName());
            cardNumberView.setEnabled(false);
        }
    }

    @Override
    public void onCartItemClick(int position, View view) {
        // A position outside the cart's products is ignored.
        if (position < 0 || position >= cart.getProducts().size()) {
            return;
        }
        // One item less: at quantity 1 this passes 0, and setQuantity removes the line.
        setQuantity(position, cart.getProducts().get(position).getQuantity() - 1);
    }

    private void setQuantity(int position, int quantity) {
        cart.setQuantity(position, quantity);
        // The row is removed from the adapter at once; the repricing that follows rebuilds the
        // lines from the server's answer.
        if (quantity <= 0) {
            cartAdapter.removeItem(position);
        }
        if (cart.isEmpty()) {
            // With the last item gone the screen closes, because there is nothing left to price.
            finish();
        } else {
            calculate();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.checkout_voucher_apply) {
            // The code is trimmed, and a blank code changes nothing.
            String code = voucherView.getText().toString().trim();
            if (!code.isEmpty()) {
                Voucher voucher = new Voucher();
                voucher.code = code;
                cart.setVoucher(voucher);
                // This marks the next successful pricing as the voucher's own. The old error is
                // hidden so it does not stay on screen during the new pricing.
                voucherEntered = true;
                errorView.setVisibility(View.GONE);
                calculate();
            }
        } else if (id == R.id.checkout_place_order && AppPreferences.isLoggedIn()) {
            // A logged-in customer's profile is fetched first. A verified mobile places the order
            // at once; otherwise SMS verification runs, and onActivityResult resumes the order.
            new CustomerRequest(this, new Callback<Customer>() {
                @Override
                public void onSuccess(Customer customer) {
                    if (customer.isMobileVerified()) {
                        placeOrder();
                    } else {
                        startActivityForResult(new Intent(CheckoutActivity.this, SmsVerificationActivity.class), SMS_VERIFICATION);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    showError(error);
                }
            }).execute();
        } else if (id == R.id.checkout_place_order) {
            // A guest is not verified and orders directly.
            placeOrder();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SMS_VERIFICATION && resultCode == RESULT_OK) {
            placeOrder();
        }
    }

    /**
     * A new card number must be a known brand's length and pass the Luhn check.
     */
    private boolean isCardValid() {
        // Nothing needs checking when the card field is hidden or a saved item is chosen.
        if (cardNumberView.getVisibility() != View.VISIBLE || payItem != null) {
            return true;
        }
        // Non-digits are stripped, and the detected brand gives the allowed lengths. Only a number
        // of an allowed length goes on to the Luhn check; any other length is rejected.
        String number = CardUtils.stripNonDigits(cardNumberView.getText().toString());
        for (int length : CardUtils.getValidLengths(CardUtils.detectBrand(number))) {
            if (number.length() == length) {
                return CardUtils.isValidLuhn(number);
            }
        }
        return false;
    }

    private void placeOrder() {
        if (!isCardValid()) {
            errorView.setText(R.string.CHECKOUT_CARD_INVALID);
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        errorView.setVisibility(View.GONE);
        // The map stays null for a logged-in customer, and isGuest is derived from that.
        HashMap<String, String> guest = null;
        if (!AppPreferences.isLoggedIn()) {
            guest = new HashMap<>();
            guest.put("name", text(R.id.checkout_name));
            guest.put("email", text(R.id.checkout_email));
            guest.put("phone", text(R.id.checkout_phone));
            guest.put("address", text(R.id.checkout_address));
        }
        final boolean isGuest = guest != null;
        CountryLocalData location = AppPreferences.getCountryLocalData();
        // The typed address line is combined with the area and city stored in preferences; the
        // same field also fills the guest's "address" entry.
        final Address address = new Address(text(R.id.checkout_address), location.getArea(), location.getCity());
        cart.setAddress(address);
        // The cart is locked and the button disabled while the order is in flight; onError undoes
        // both so the user can retry.
        cart.setLocked(true);
        placeOrderButton.setEnabled(false);
        new PlaceOrderRequest(cart, guest, this, new ResponseListener<CheckoutResponse>() {
            @Override
            public void onResponse(CheckoutResponse response) {
                // The payment type is read before the cart is cleared, so the payment step uses
                // the type of the order just placed.
                PaymentType type = cart.getPaymentType();
                AppPreferences.setAddress(address);
                AdjustTracker.trackPurchase(response.getTotal(), response.getOrderCode(), cart,
                        AdjustTracker.resolveCurrencyCode(API.getCountryCode()), isGuest);
                // a new empty cart of the same vendor, for the menu still open below
                ShoppingCart.clear();
                ShoppingCart.getInstance().setVendor(cart.getVendor());
                // The cached cart is cleared along with the singleton, so the placed items do not
                // come back.
                CartCache.save(null);
                // Direct-pay types are paid before the order is shown; all other types show it at
                // once.
                if (type != null && type.code != null && type.code.startsWith("directpay")) {
                    pay(type, response, isGuest);
                } else {
                    showOrder(response, isGuest);
                }
            }

            @Override
            public void onError(VolleyError error) {
                cart.setLocked(false);
                placeOrderButton.setEnabled(true);
                showError(error);
            }
        }).execute();
    }

    private void pay(final PaymentType type, final CheckoutResponse order, final boolean isGuest) {
        // A logged-in customer with a typed card (not a phone type and no saved item) stores the
        // card first. saveCard calls back here with payItem set, so this branch is not taken
        // twice. A guest pays without a card_id.
        if (payItem == null && !type.supportsPhone() && !isGuest) {
            saveCard(type, order);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("order_code_key", order.getOrderCode());
        if (payItem != null) {
            // The card id is sent only when a saved or newly stored item is present.
            params.put("card_id", payItem.getId());
        }
        new DirectPayRequest(type.supportsPhone(), params, this, new ResponseListener<HashMap<String, Object>>() {
            @Override
            public void onResponse(HashMap<String, Object> response) {
                showOrder(order, isGuest);
            }

            @Override
            public void onError(VolleyError error) {
                showError(error);
                // The order already exists, so it is shown even when payment fails, together with
                // the error.
                showOrder(order, isGuest);
            }
        }).execute();
    }

    /**
     * A new card is saved under the customer; the order is then paid with the saved card's id.
     */
    private void saveCard(final PaymentType type, final CheckoutResponse order) {
        final HashMap<String, String> card = new HashMap<>();
        card.put("cardNumber", CardUtils.stripNonDigits(cardNumberView.getText().toString()));
        new ApiRequest<DPObject>(this, new ResponseListener<DPObject>() {
            @Override
            public void onResponse(DPObject saved) {
                // The stored card becomes payItem, and paying resumes as a customer.
                payItem = saved;
                pay(type, order, false);
            }

            @Override
            public void onError(VolleyError error) {
                showError(error);
                // If the card cannot be stored, the order is shown unpaid along with the error.
                showOrder(order, false);
            }
        }, DPObject.class) {
            @Override
            protected String getUrl() {
                return ApiUrls.getDirectPayCardsUrl();
            }

            @Override
            protected Object getBody() {
                // The body is the map holding only the stripped card number.
                return card;
            }
        }.execute();
    }

    /**
     * The order becomes the last order (the home screen's active-order button); a customer goes on to
     * the order's status, a guest is offered an account.
     */
    private void showOrder(CheckoutResponse order, boolean isGuest) {
        // The order is recorded before either branch, so guests and customers both get it as their
        // last order.
        AppPreferences.setLastOrder(new LastOrder(order.getOrderCode()));
        if (isGuest) {
            // A guest's status replaces the checkout content and the activity stays open; a
            // customer gets the status screen with the order code under "oc", and checkout closes.
            showFragment(OrderStatusLoggedOutFragment.newInstance(order), null, false, R.id.checkout_container);
        } else {
            startActivity(IntentFactory.orderStatusIntent(this).putExtra("oc", order.getOrderCode()));
            finish();
        }
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }
}
