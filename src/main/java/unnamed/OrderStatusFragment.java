package unnamed;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.activities.OrderStatusActivity;
import com.global.foodpanda.android.data.models.checkout.LastOrder;
import com.global.foodpanda.android.data.models.checkout.orderStatus.OrderStatusDetailsResponse;
import com.global.foodpanda.android.data.models.checkout.orderStatus.OrderStatusDisplay;
import com.global.foodpanda.android.net.base.ApiError;

import de.greenrobot.event.EventBus;

/**
 * The order of the code in the arguments ("oc"): its four steps, the time left, the vendor and
 * the items. The status is polled until the order is delivered; each answer is posted on the bus
 * (OrderUpdateEvent, OrderProgressEvent, RouteUpdateEvent, LowSignalEvent, CloseOrderEvent) for
 * the map over it.
 */
public class OrderStatusFragment extends BaseActivityFragment implements View.OnClickListener {
    static final long POLL_INTERVAL_MILLIS = 30000;

    // Step states for StatusTracker.
    public static final int STEP_ACTIVE = 1;
    public static final int STEP_WAITING = 2;
    public static final int STEP_DONE = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StatusTracker tracker = new StatusTracker();
    private String orderCode;
    private OrderStatusDetailsResponse details;
    private OrderRoute route;
    private boolean finished;

    private TextView[] stepViews;
    private TextView statusText;
    private TextView timeText;
    private TextView vendorName;
    private RecyclerView items;
    private View trackButton;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            poll();
        }
    };

    @Override
    protected String getScreenName() {
        return OrderStatusFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderCode = getArguments().getString("oc");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_status_fragment, container, false);
        stepViews = new TextView[]{view.findViewById(R.id.step_received), view.findViewById(R.id.step_accepted),
                view.findViewById(R.id.step_on_the_way), view.findViewById(R.id.step_delivered)};
        statusText = view.findViewById(R.id.order_status_text);
        timeText = view.findViewById(R.id.order_time);
        vendorName = view.findViewById(R.id.order_vendor_name);
        items = view.findViewById(R.id.order_items);
        items.setLayoutManager(new LinearLayoutManager(getContext()));
        trackButton = view.findViewById(R.id.track_order);
        trackButton.setOnClickListener(this);
        trackButton.setEnabled(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!finished) {
            poll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(poll);
    }

    private void poll() {
        // The order is loaded with each poll, so the map opens with its latest status.
        new OrderInfoRequest(orderCode, requestOwner, new ResponseListener<OrderStatusDetailsResponse>() {
            @Override
            public void onResponse(OrderStatusDetailsResponse response) {
                showDetails(response);
            }

            @Override
            public void onError(VolleyError error) {
            }
        }).execute();
        new OrderStatusRequest(orderCode, requestOwner, new ResponseListener<OrderStatus>() {
            @Override
            public void onResponse(OrderStatus response) {
                showStatus(response);
            }

            @Override
            public void onError(VolleyError error) {
                if (error instanceof ApiError) {
                    // The server does not know the order (any more): polling ends.
                    finished = true;
                    statusText.setText(((ApiError) error).getErrorMessage());
                    EventBus.getDefault().post(new CloseOrderEvent());
                } else {
                    schedulePoll();
                }
            }
        }).execute();
    }

    private void schedulePoll() {
        handler.removeCallbacks(poll);
        // An answer that comes after onStop does not start polling again.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            handler.postDelayed(poll, POLL_INTERVAL_MILLIS);
        }
    }

    private void showDetails(OrderStatusDetailsResponse response) {
        details = response;
        if (getView() == null || items.getAdapter() != null) {
            return;
        }
        vendorName.setText(response.getVendorData().getName());
        items.setAdapter(new CartAdapter(getContext(), response.getProducts(), null, true));
        trackButton.setEnabled(route != null);
    }

    private void showStatus(OrderStatus status) {
        if (getView() == null) {
            return;
        }
        OrderStatusDisplay display = status.getStatusDisplay();
        statusText.setText(display.getText());
        EventBus.getDefault().post(new OrderUpdateEvent(display.getCode(), display.getText()));
        // Delivered (92) or cancelled (99): the stored last order is no longer on its way.
        if (display.getCode() >= 92) {
            LastOrder lastOrder = AppPreferences.getLastOrder();
            if (lastOrder != null && orderCode.equals(lastOrder.getOrderCode())) {
                lastOrder.setActive(false);
                AppPreferences.setLastOrder(lastOrder);
            }
        }
        if (CountryUtils.contains(OrderStatusDisplay.HIDDEN_CODES, display.getCode())) {
            // No status is shown for such an order any more: polling ends.
            finished = true;
            ViewUtils.hide(timeText);
            return;
        }
        int step = setSteps(display.getCode());
        // The time left counts until the rider is at the door; the map then shows the arrival.
        if (step < 3) {
            timeText.setText(String.format(LocalizationManager.getInstance().localize(getContext(), null, null, R.string.NEXTGEN_MINUTES_LEFT_PARAM),
                    String.valueOf(status.getMinutesLeft())));
            EventBus.getDefault().post(new OrderProgressEvent(status.getMinutesLeft(), status.getProgress()));
        } else {
            ViewUtils.hide(timeText);
        }
        if (tracker.isComplete()) {
            finished = true;
            return;
        }
        requestRoute();
        schedulePoll();
    }

    /**
     * Codes rise with the order's way: below 4 it is received, below 12 accepted, below 15 on the
     * way, below 92 at the door, from 92 delivered. Steps before the current one are done. Gives
     * the current step (4 when all are done).
     */
    private int setSteps(int code) {
        int current = code < 4 ? 0 : code < 12 ? 1 : code < 15 ? 2 : code < 92 ? 3 : 4;
        int[] states = new int[4];
        for (int i = 0; i < states.length; i++) {
            states[i] = i < current ? STEP_DONE : i == current ? STEP_ACTIVE : STEP_WAITING;
            stepViews[i].setEnabled(states[i] != STEP_WAITING);
            stepViews[i].setSelected(states[i] == STEP_DONE);
        }
        tracker.setFirstState(states[0]);
        tracker.setSecondState(states[1]);
        tracker.setThirdState(states[2]);
        tracker.setFourthState(states[3]);
        return current;
    }

    private void requestRoute() {
        new OrderTrackingRequest(orderCode, requestOwner, new ResponseListener<OrderRoute>() {
            @Override
            public void onResponse(OrderRoute response) {
                route = response;
                trackButton.setEnabled(details != null);
                EventBus.getDefault().post(new RouteUpdateEvent(response));
            }

            @Override
            public void onError(VolleyError error) {
                EventBus.getDefault().post(new LowSignalEvent());
            }
        }).execute();
    }

    @Override
    public void onClick(View view) {
        // The rider carries the package from the vendor to the customer.
        ((OrderStatusActivity) getActivity()).showOrderStatus(details, getView(), route.getRider(), route.getVendor(), route.getCustomer());
        // Polled now, so the map gets its time left without waiting for the next poll.
        if (!finished) {
            handler.removeCallbacks(poll);
            poll();
        }
    }
}
