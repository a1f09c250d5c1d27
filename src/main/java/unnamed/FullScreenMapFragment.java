/*
 * Shows live tracking of an order in full screen. An embedded OrderMapFragment gets the package,
 * restaurant and customer coordinates from the arguments, and around it are a dismissible status
 * banner, a headline and a time bar. onCreateView reads the arguments and attaches the map, and
 * only then does onViewCreated bind the views and apply the initial status. The EventBus handlers
 * assume both have run. Order updates change the banner, headline or timer, progress events update
 * the remaining time, route events reach the map, and hidden status codes or a close event leave
 * the screen through back press.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.views.FoodPandaTextView;
import com.global.foodpanda.android.data.models.Coordinates;
import com.global.foodpanda.android.data.models.checkout.orderStatus.OrderStatusDetailsResponse;
import com.global.foodpanda.android.data.models.checkout.orderStatus.OrderStatusDisplay;

public class FullScreenMapFragment extends BaseActivityFragment implements View.OnClickListener {
    private ProgressBar timeBar;
    private FoodPandaTextView headline;
    private View liveTimerLabel;
    private TextView statusText;
    private View topToast;
    private OrderMapFragment mapFragment;
    private OrderStatusDetailsResponse orderDetails;
    private Coordinates packageCoordinates;
    private Coordinates restaurantCoordinates;
    private Coordinates customerCoordinates;
    /**
     * Status code last applied to the banner. It starts at 0, so any first nonzero code is
     * applied, while a first code of 0 would be ignored.
     */
    private int currentStatus = 0;
    private long elapsedMillis = 0;
    private boolean isActive = false;
    private View rootContainer;


    @Override
    protected String getScreenName() {
        return FullScreenMapFragment.class.getSimpleName();
    }

    /**
     * Each value is stored in the arguments bundle so it survives fragment recreation.
     * onCreateView reads them back.
     */
    public static FullScreenMapFragment newInstance(OrderStatusDetailsResponse details,
                                                    Coordinates packageCoordinates,
                                                    Coordinates restaurantCoordinates,
                                                    Coordinates customerCoordinates) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("order_details_response", details);
        bundle.putParcelable("package_coordinates", packageCoordinates);
        bundle.putParcelable("restaurant_coordinates", restaurantCoordinates);
        bundle.putParcelable("customer_coordinates", customerCoordinates);

        FullScreenMapFragment fragment = new FullScreenMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.full_screen_map_layout, container, false);

        Bundle args = getArguments();
        if (args != null) {
            packageCoordinates = args.getParcelable("package_coordinates");
            restaurantCoordinates = args.getParcelable("restaurant_coordinates");
            customerCoordinates = args.getParcelable("customer_coordinates");
            orderDetails = args.getParcelable("order_details_response");
        }

        // The arguments must carry the order details, because orderDetails is used here without a
        // null check. An order without an id source gives an empty id to the map.
        String userOrderId = (orderDetails.getOrder() != null) ? orderDetails.getOrder().getOrderId() : "";

        // A map fragment restored with this one, or kept while this view was gone, is reused.
        mapFragment = (OrderMapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment);
        if (mapFragment == null) {
            mapFragment = OrderMapFragment.newInstance(userOrderId, packageCoordinates, restaurantCoordinates, customerCoordinates);
            // commitAllowingStateLoss lets the add go through even after state is saved; such a
            // transaction can be lost on restore.
            getChildFragmentManager().beginTransaction().add(R.id.map_fragment, mapFragment).commitAllowingStateLoss();
        }

        v.findViewById(R.id.close).setOnClickListener(this);
        rootContainer = v.findViewById(R.id.root_constraint_container);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timeBar = view.findViewById(R.id.time_bar);
        headline = view.findViewById(R.id.headline);
        liveTimerLabel = view.findViewById(R.id.live_timer_label);

        topToast = view.findViewById(R.id.top_toast);
        topToast.setOnClickListener(this);
        statusText = view.findViewById(R.id.order_status);
        // The initial status is applied before the special codes are handled, so for codes 92 and
        // 15 the banner text is still set, which onEvent does not do for them.
        if (orderDetails != null) {
            OrderStatusDisplay status = orderDetails.getStatusDisplay();
            int statusCode = status.getCode();
            updateStatus(status.getText(), statusCode);
            if (statusCode == 92) {
                hideLiveTimer();
            } else if (statusCode == 15) {
                showRiderArrived();
            }
        }
    }

    private void updateStatus(String text, int status) {
        // Repeated codes are dropped, so a banner the user tapped away is not shown again.
        // Example: code 5 is shown, the user hides it, and another update with code 5 changes
        // nothing. A new code with empty text hides the banner instead.
        if (currentStatus != status) {
            currentStatus = status;
            if (!text.isEmpty()) {
                statusText.setText(text);
                showTopToast();
            } else {
                hideTopToast();
            }
        }
    }

    private void showTopToast() {
        ViewUtils.show(topToast);
    }

    private void hideTopToast() {
        ViewUtils.hide(topToast);
    }

    @Override
    public void onClick(View v) {
        // Close leaves through the activity's back handling, and tapping the banner only hides it.
        switch (v.getId()) {
            case R.id.close:
                getActivity().onBackPressed();
                break;
            case R.id.top_toast:
                hideTopToast();
                break;
        }
    }

    private void hideLiveTimer() {
        liveTimerLabel.setVisibility(View.GONE);
    }

    private void showRiderArrived() {
        timeBar.setVisibility(View.GONE);
        headline.setText(LocalizationManager.getInstance().localize(FoodpandaApplication.getAppContext(), null, getString(R.string.NEXTGEN_RIDER_ARRIVED)));
    }


    /**
     * The localized pattern is filled with the minute count as a string, and the progress value
     * goes straight to the bar.
     */
    private void showTimeLeft(long minutesLeft, int progress) {
        String timeLeft = String.format(LocalizationManager.getInstance().localize(FoodpandaApplication.getAppContext(), null, getString(R.string.NEXTGEN_MINUTES_LEFT_PARAM)),
                String.valueOf(minutesLeft));
        headline.setText(timeLeft);
        timeBar.setProgress(progress);
    }

    public void onEvent(OrderUpdateEvent event) {
        int status = event.getStatus();
        // A code in HIDDEN_CODES closes the screen. Codes 92 and 15 only change the timer or
        // headline and leave currentStatus and the banner as they were.
        if (!CountryUtils.contains(OrderStatusDisplay.HIDDEN_CODES, status)) {
            if (status == 92) {
                hideLiveTimer();
            } else if (status == 15) {
                showRiderArrived();
            } else {
                updateStatus(event.getText(), status);
            }
        } else {
            getActivity().onBackPressed();
        }
    }

    public void onEvent(OrderProgressEvent event) {
        showTimeLeft(event.getMinutesLeft(), event.getProgress());
    }

    public void onEvent(RouteUpdateEvent event) {
        // mapFragment is set in onCreateView, so this relies on the view having been created
        // before route events arrive.
        mapFragment.updateRoute(event.route);
    }

    public void onEvent(LowSignalEvent event) {
        Toast  toast = Toast.makeText(getContext(), LocalizationManager.getInstance().localize(getContext(), null, null, R.string.NEXTGEN_RIDER_LOW_SIGNAL), Toast.LENGTH_LONG);
        // The toast is raised by the container's measured height plus 20 pixels from the bottom.
        // Before layout the measured height is 0.
        toast.setGravity(Gravity.BOTTOM,0, rootContainer.getMeasuredHeight() + 20);
        toast.show();
    }

    public void onEvent(CloseOrderEvent event) {
        getActivity().onBackPressed();
    }
}
