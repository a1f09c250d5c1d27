/*
 * Offers a guest an account under the order's email. The constructor inflates the layout. setup
 * must run before any click: it stores the checkout response and the owning Fragment, shows the
 * email and wires the create-account button. A click builds a customer map from that email and the
 * typed password and sends it with CreateCustomerRequest. The response listener then writes a
 * success or failure message into the message view.
 */
package com.global.foodpanda.android.custom.views.checkout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.CheckoutResponse;

import java.util.HashMap;

import unnamed.CreateCustomerRequest;
import unnamed.ResponseListener;

/**
 * Offers a guest who just ordered an account under the order's email: a password is all it takes.
 */
public class CreateAccountGuestView extends LinearLayout implements View.OnClickListener {
    private CheckoutResponse checkoutResponse;
    private Fragment owner;
    private EditText passwordView;
    private TextView messageView;

    public CreateAccountGuestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With attachToRoot true, this LinearLayout becomes the parent of the inflated views, so
        // findViewById in setup finds them.
        LayoutInflater.from(context).inflate(R.layout.create_account_guest_view, this, true);
    }

    /**
     * @param screenName the screen it is shown on, for tracking
     */
    public void setup(CheckoutResponse checkoutResponse, Fragment owner, String screenName) {
        this.checkoutResponse = checkoutResponse;
        this.owner = owner;
        ((TextView) findViewById(R.id.guest_email)).setText(checkoutResponse.getEmail());
        passwordView = findViewById(R.id.guest_password);
        messageView = findViewById(R.id.guest_message);
        findViewById(R.id.guest_create_account).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The email comes from the stored checkout response and the password is read at click
        // time, so both reflect the state when the button is pressed.
        HashMap<String, String> customer = new HashMap<>();
        customer.put("email", checkoutResponse.getEmail());
        customer.put("password", passwordView.getText().toString());
        // Each click builds and executes a new request with the owner Fragment, so repeated clicks
        // send repeated requests.
        new CreateCustomerRequest(customer, owner, new ResponseListener<HashMap<String, Object>>() {
            @Override
            public void onResponse(HashMap<String, Object> response) {
                // Only the message text changes on success or error; the password field and the
                // button stay as they are.
                messageView.setText(R.string.GUEST_ACCOUNT_CREATED);
            }

            @Override
            public void onError(VolleyError error) {
                messageView.setText(R.string.GUEST_ACCOUNT_FAILED);
            }
        }).execute();
    }
}
