/*
 * Shows a restaurant's details screen: header image, rating, budget, cuisines, address with map,
 * description, payment types, opening and pickup hours, and reviews. onCreate takes the vendor
 * from the "vendor" argument or from the shopping cart. onCreateView builds the layout and fills
 * the header fields. If the vendor has no schedule or opening hours, it first loads the full
 * vendor through MenuLoadTask, whose callback swaps in the result and fills the detail sections;
 * otherwise it fills them at once. onActivityCreated then binds the address and map, opens a
 * closed-restaurant dialog when the schedule says closed, or finishes the activity when there is
 * no vendor. Scrolling the collapsing app bar toggles a toolbar title.
 */
package unnamed;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.activities.FPClosedDialogActivity;
import com.global.foodpanda.android.activities.RestaurantActivity;
import com.global.foodpanda.android.custom.activities.FoodPandaActivity;
import com.global.foodpanda.android.custom.views.FoodPandaTextView;
import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.PaymentType;
import com.global.foodpanda.android.data.models.Review;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;
import com.global.foodpanda.android.data.models.vendors.Vendor;
import com.global.foodpanda.android.data.models.vendors.VendorOpening;

import java.util.ArrayList;
import java.util.List;

public class RestaurantDetailsFragment extends BaseActivityFragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private TextView titleView;

    private ImageView headerImage;
    private FoodPandaTextView descriptionView;

    private LinearLayout reviewsContainer;
    private ViewGroup paymentTypesContainer;

    /**
     * Set in onCreate and possibly replaced by vendorCallback; buildAddress, showDescription and
     * onOffsetChanged read it without a null check, so they rely on it being set.
     */
    private Vendor vendor;

    private AppBarLayout appBar;

    private View descriptionContainer;
    private View openingHoursContainer;
    private RecyclerView openingHoursList;
    private View pickupHoursContainer;
    private RecyclerView pickupHoursList;
    /**
     * Stays null until ReviewsCallback receives a non-empty page, and is handed as-is to the
     * reviews dialog.
     */
    private ArrayList<Review> reviews;
    /**
     * Total entries reported by the reviews response, which can exceed the number of reviews held
     * in the reviews list.
     */
    private int reviewCount = 0;

    /**
     * Replaces the vendor only on a non-null response, then fills the detail sections; a null
     * response or an error leaves the screen as already drawn.
     */
    private final ResponseListener<Vendor> vendorCallback = new ResponseListener<Vendor>() {
        @Override
        public void onResponse(Vendor response) {
            if (response != null) {
                vendor = response;
                populateVendorDetails();
            }
        }

        @Override
        public void onError(VolleyError error) {
            // do nothing
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle arguments = getArguments();
        // An explicit "vendor" argument wins over the cart's vendor; with neither, vendor stays
        // null and onActivityCreated finishes the activity.
        if (arguments != null && arguments.containsKey("vendor")) {
            vendor = arguments.getParcelable("vendor");
        } else if (ShoppingCart.getInstance() != null) {
            vendor = ShoppingCart.getInstance().getVendor();
        }
    }

    /**
     * Must run after toolbar and collapsingToolbar are looked up in onCreateView. It hides the
     * activity's own action bar, installs this fragment's toolbar in its place, and adds the
     * inflated title view that onOffsetChanged shows and hides. The collapsing layout's built-in
     * title is disabled so only that view displays the name.
     */
    private void setupToolbar() {
        ((FoodPandaActivity) getActivity()).getSupportActionBar().hide();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.simple_menu, toolbar, false);
        titleView = view.findViewById(R.id.title);
        toolbar.addView(view);
        collapsingToolbar.setTitleEnabled(false);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //bind data if vendor is passed
        if (vendor != null) {
            bindVendor(getView(), vendor, savedInstanceState);
            if (vendor.getSchedule()!=null && !vendor.getSchedule().isOpen()) {
                ((RestaurantActivity) getActivity()).setSkipBackStack(true);
                Intent intent = new Intent(FoodpandaApplication.getInstance(), FPClosedDialogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("FP_restaurant_name", vendor.name);
                intent.putExtras(bundle);
                // The intent is started from the application context rather than an activity,
                // which Android only allows with FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                FoodpandaApplication.getInstance().startActivity(intent);
            }
        } else {
            getActivity().finish();
        }
    }

    private void bindVendor(View view, Vendor vendor, Bundle savedInstanceState) {

        if (vendor != null) {
            FoodPandaTextView textViewLocation = view.findViewById(R.id.textViewLocation);
            textViewLocation.setText(buildAddress());

            // The map is added only when both coordinates are present; otherwise its container
            // keeps its layout visibility.
            if (vendor.getLatitude() != null && vendor.getLongitude() != null) {
                setupMap(view, vendor, savedInstanceState);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((RestaurantActivity) getActivity()).resetToolbar();
    }

    /**
     * Joins city, address and address details with ", ", skipping empty parts. For example, city
     * "Berlin", address "Main St 1" and no details give "Berlin, Main St 1". The HTML details are
     * parsed by Html.fromHtml and then converted to plain text by the string concatenation.
     */
    private String buildAddress() {
        String address = "";
        if (vendor.city != null) {
            address = vendor.city.getName();
        }

        if (!TextUtils.isEmpty(vendor.address)) {
            address = address + ", " + vendor.address;
        }
        if (!TextUtils.isEmpty(vendor.addressDetails)) {
            address = address + ", " + Html.fromHtml(vendor.addressDetails);
        }

        return address;
    }

    private void setupMap(View view, Vendor vendor, Bundle savedInstanceState) {
        if (vendor != null) {
            // On restore the child fragment manager recreates the map fragment itself, so adding
            // it again would stack a second copy.
            if (savedInstanceState == null) {
                showChildFragment(R.id.containerMapFragment, VendorMapFragment.newInstanceForVendor(vendor), false);
            }
            // The container is made visible on every call because each onCreateView inflates a
            // fresh layout.
            view.findViewById(R.id.containerMapFragment).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String imageUrl;
        View view = inflater.inflate(R.layout.fragment_restaurant_details, container, false);
        View infoContainer = view.findViewById(R.id.info_container);

        toolbar = view.findViewById(R.id.toolbar);

        appBar = view.findViewById(R.id.header);
        // Registering here makes onOffsetChanged fire as the header collapses, which drives the
        // title and the icon tint.
        appBar.addOnOffsetChangedListener(this);
        collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setContentScrimColor(ContextCompat.getColor(getContext(),R.color.action_bar_bkg));

        // Needs toolbar and collapsingToolbar, which are found on the lines just above.
        setupToolbar();

        TextView textViewOrderInfo = view.findViewById(R.id.min_order_delivery_info);
        TextView textViewVendorName = view.findViewById(R.id.restaurant_name);
        TextView textViewRating = view.findViewById(R.id.rating_text);
        textViewRating.setOnClickListener(this);
        TextView textViewRatingValue = view.findViewById(R.id.rating_text_value);
        TextView textViewRatingCount = view.findViewById(R.id.rating_text_count);
        TextView textViewDescription = view.findViewById(R.id.vendor_info);
        TextView textViewBudget = view.findViewById(R.id.vendor_budget_info);
        TextView textViewDeliveryTime = view.findViewById(R.id.range_dt);
        View overlay = view.findViewById(R.id.overlay);

        headerImage = view.findViewById(R.id.header_image);
        FoodPandaTextView textViewReadMore = view.findViewById(R.id.textViewReviewReadMore);
        descriptionContainer = view.findViewById(R.id.description_container);
        descriptionView = view.findViewById(R.id.descriptionVendor);

        openingHoursContainer = view.findViewById(R.id.openingHoursLayout);
        pickupHoursList = view.findViewById(R.id.pickup_hours_list);

        // Both hour lists get layout managers here because showOpeningHours and showPickupHours
        // only set adapters.
        pickupHoursList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        openingHoursList = view.findViewById(R.id.opening_hours_list);
        openingHoursList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        pickupHoursContainer = view.findViewById(R.id.pickup_hours_main_container);
        paymentTypesContainer = view.findViewById(R.id.containerPaymentTypes);
        reviewsContainer = view.findViewById(R.id.reviewLayout);

        // Repeated budget times further down; for example, budget 3 with symbol "$" gives "$$$",
        // and budget 0 gives an empty label.
        final String currencySymbol = AppPreferences.getInstance().getConfiguration().getCurrencySymbol();
        textViewReadMore.setOnClickListener(this);

        View closedTag = view.findViewById(R.id.closed_tag);
        if (vendor != null) {
            textViewDeliveryTime.setText(vendor.getDeliveryTimeRange());
            textViewOrderInfo.setText(String.format(getString(R.string.NEXTGEN_MIN_ORDER_DELIVERY_FEE), vendor.getMinimumOrder(), vendor.getDeliveryFee()));
            textViewVendorName.setText(vendor.getDisplayName());

            // A rating of exactly 0.0 is treated as no rating, and all three rating views are
            // hidden.
            if (vendor.getRating() != 0.0) {
                Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_star);
                DrawableUtils.setTint(drawable, ContextCompat.getColor(getContext(), R.color.grey_787878));
                textViewRating.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                // A rating of 4.5 becomes "4.5 ∙ ", with a bullet separator before the value and
                // count views.
                textViewRating.setText(String.valueOf(vendor.getRating()) + " \u2219 ");
                textViewRatingValue.setText(String.valueOf(vendor.getRating()));
                textViewRatingCount.setText("(" + vendor.getReviewCount() + ")");
            } else {
                textViewRatingValue.setVisibility(View.GONE);
                textViewRatingCount.setVisibility(View.GONE);
                textViewRating.setVisibility(View.GONE);
            }

            int budget = vendor.getBudget();
            String dollar = "";
            for (int index = 0; index < budget; index++) {
                dollar += currencySymbol;
            }

            textViewBudget.setText(dollar);
            textViewDescription.setText(vendor.getCuisinesText());
            ViewUtils.fadeIn(textViewDescription, 400);

            // A failed load falls back to the placeholder. Returning false from both callbacks
            // lets Glide continue its normal handling, including the cross-fade into headerImage.
            if (vendor.hasImage()) {
                imageUrl = vendor.getHeroImage().getUrl();
                Glide.with(getContext()).load(imageUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                showPlaceholderImage();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                headerImage.setImageDrawable(resource);
                                return false;
                            }
                        })
                        .apply(new RequestOptions())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(headerImage);
            } else {
                showPlaceholderImage();
            }

            // Without a schedule or opening hours the detail sections would be empty, so the full
            // vendor is fetched first and filled in by vendorCallback. Otherwise the sections are
            // filled now, which is safe because all their views were found above.
            if (vendor.getSchedule() == null || vendor.getSchedule().getOpeningHours() == null) {
                Area area = AppPreferences.getInstance().getArea();
                new MenuLoadTask(vendor, area, requestOwner, vendorCallback).execute();
            } else {
                populateVendorDetails();
            }


            if (!vendor.isOpen()) {
                // Closed vendors get a dark translucent overlay on the header and the closed tag.
                overlay.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_alpha_60));
                closedTag.setVisibility(View.VISIBLE);
            }

            ViewUtils.fadeIn(infoContainer, 400);
        }
        return view;
    }

    private void showPlaceholderImage() {
        // Devices above API 21 get ic_main_vendor_image; API 21 and lower get the _png variant.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            headerImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_main_vendor_image));
        } else {
            headerImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_main_vendor_image_png));
        }
    }

    /**
     * Fills every detail section from the current vendor, then requests reviews, which
     * ReviewsCallback renders when they arrive.
     */
    private void populateVendorDetails() {
        showDescription();
        showPaymentTypes();
        showOpeningHours();
        showPickupHours();

        startRequest(new ReviewsFetchTask(vendor.getId(), 5, 0, this, new ReviewsCallback()));
    }

    private void showDescription() {
        // A null or empty description hides the whole section; otherwise its HTML is rendered as
        // styled text.
        if (vendor.getDescription() == null || vendor.getDescription().isEmpty()) {
            descriptionContainer.setVisibility(View.GONE);
        } else {
            descriptionContainer.setVisibility(View.VISIBLE);
            descriptionView.setText(Html.fromHtml(vendor.getDescription()));
        }
    }

    private void showPaymentTypes() {
        // Each payment type that is not coded "no_payment" (matched case-insensitively) adds one
        // inflated row to the container.
        LayoutInflater inflater = LayoutInflater.from(FoodpandaApplication.getInstance());
        if (vendor.getPaymentTypes() != null) {
            for (PaymentType paymentType: vendor.getPaymentTypes()) {
                if ("no_payment".equalsIgnoreCase(paymentType.code)) {
                    continue;
                }
                ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.adapter_payment_type, paymentTypesContainer, false);
                FoodPandaTextView textViewPaymentType = parent.findViewById(R.id.textViewPaymentType);
                textViewPaymentType.setText(paymentType.title);
                paymentTypesContainer.addView(parent);
            }
        }
    }

    private void showOpeningHours() {
        // Missing schedule data hides the section rather than showing an empty list.
        if (vendor == null || vendor.getSchedule() == null || vendor.getSchedule().getOpeningHours() == null) {
            openingHoursContainer.setVisibility(View.GONE);
        } else {
            List<VendorOpening> openingHours = vendor.getSchedule().getOpeningHours();
            openingHoursContainer.setVisibility(View.VISIBLE);
            OpeningHoursAdapter adapter = new OpeningHoursAdapter(getContext(), openingHours);
            openingHoursList.setAdapter(adapter);
        }
    }

    private void showPickupHours() {
        // Pickup hours also require the schedule to report pickup as available; the hours list
        // alone is not enough.
        if (vendor == null || vendor.getSchedule() == null || vendor.getSchedule().getPickupHours() == null || !vendor.getSchedule().isPickupAvailable()) {
            pickupHoursContainer.setVisibility(View.GONE);
        } else {
            List<VendorOpening> openingHours = vendor.getSchedule().getPickupHours();
            pickupHoursContainer.setVisibility(View.VISIBLE);
            OpeningHoursAdapter adapter = new OpeningHoursAdapter(getContext(), openingHours);
            pickupHoursList.setAdapter(adapter);
        }
    }

    private void showReviews() {
        // Clearing first keeps repeated calls from duplicating rows, and an empty list leaves the
        // container untouched.
        reviewsContainer.removeAllViews();
        if (!reviews.isEmpty()) {
            for (Review review : reviews) {
                ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(getActivity())
                        .inflate(R.layout.review_layout, reviewsContainer, false);
                FoodPandaTextView name = layout.findViewById(R.id.textViewName);
                FoodPandaTextView date = layout.findViewById(R.id.textViewDate);
                RatingBar ratingBar = layout.findViewById(R.id.ratingBar);
                FoodPandaTextView commentView = layout.findViewById(R.id.textViewComment);
                FoodPandaTextView commentTitleView = layout.findViewById(R.id.textViewCommentTitle);
                // A null entry still adds a row, but its fields are left as inflated.
                if (review != null) {
                    name.setText(review.authorName);
                    date.setText(DateFormats.REVIEW_DATE_FORMAT.format(review.date));
                    ratingBar.setRating(review.rating);

                    if (!TextUtils.isEmpty(review.comment)) {
                        commentView.setText(review.comment);
                        commentView.setVisibility(View.VISIBLE);
                    } else {
                        commentView.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(review.title)) {
                        commentTitleView.setText(review.title);
                        commentTitleView.setVisibility(View.VISIBLE);
                    } else {
                        commentTitleView.setVisibility(View.GONE);
                    }
                }
                // Every inflated row gets a freshly generated id, and its tag holds the review's
                // string form.
                layout.setId(CountryUtils.generateViewId(null));
                layout.setTag(review != null ? review.toString() : null);
                reviewsContainer.addView(layout);
            }
            reviewsContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String getScreenName() {
        return RestaurantDetailsFragment.class.getSimpleName();
    }

    @Override
    public void onClick(View v) {
        // Only the Read More view opens the reviews dialog.
        if (v.getId() == R.id.textViewReviewReadMore) {
            showReviewsDialog();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int colorWhite = ContextCompat.getColor(getContext(), R.color.white);
        int minimumHeight = ViewCompat.getMinimumHeight(collapsingToolbar);

        // The title shows once the visible header height drops below twice the collapsed minimum.
        // For example, with height 600 and minimum 100, an offset of -450 leaves 150, which is
        // below 200, so the title shows; an offset of -300 leaves 300, so it hides.
        if (collapsingToolbar.getHeight() + verticalOffset < minimumHeight * 2) {
            titleView.setText(vendor.getDisplayName());
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (toolbar != null) {
            // The navigation icon is re-tinted white on every offset change.
            toolbar.getNavigationIcon().setColorFilter(colorWhite, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Responses can arrive after the fragment has left, so results are used only while it is added
     * and not detached. Empty or missing pages keep any reviews already shown.
     */
    private class ReviewsCallback implements ResponseListener<ApiResponse<Review>> {

        @Override
        public void onResponse(ApiResponse<Review> response) {
            if (isAdded() && !isDetached() && response != null && response.getItems() != null && !response.getItems().isEmpty()) {
                reviews = response.getItems();
                reviewCount = response.getTotalEntries();
                showReviews();
            }
        }

        @Override
        public void onError(VolleyError error) {
            //DO NOTHING
        }
    }

    private void showReviewsDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The dialog is shown through the child fragment manager under the tag
        // "ReviewsDialogFragment", with the loaded reviews and the total count.
        showDialog(ReviewsDialogFactory.newInstance(reviews, reviewCount, vendor.getId()), "ReviewsDialogFragment", fragmentManager);
    }
}
