/*
 * A dialog fragment that shows one vendor's reviews in a list and fetches more as the user scrolls
 * to the end. newInstance packs the initial reviews, the total count and the vendor id into the
 * arguments. onCreate builds the adapter from those arguments and starts the first fetch before
 * any view exists. The scroll listener asks for more when the last item is visible and the
 * reported total exceeds what the adapter holds. The callback appends each page, takes the
 * server's total and redraws the title, and the isLoading flag shared by listener and callback
 * stops the listener from starting a second fetch while one is pending.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.views.FoodPandaButton;
import com.global.foodpanda.android.data.models.Review;

import java.text.NumberFormat;
import java.util.ArrayList;

public class ReviewsDialogFactory extends BaseDialogFragment implements View.OnClickListener {
    private FoodPandaButton backButton;
    private ReviewsAdapter reviewsAdapter;
    private View footerView;

    private int availableReviews;
    private int vendorId;

    /**
     * loadReviews sets this to true and both callback methods set it back to false; the scroll
     * listener starts no fetch while it is true.
     */
    boolean isLoading = false;

    public static ReviewsDialogFactory newInstance(ArrayList<Review> reviews,
                                               int availableReviews,
                                               int vendorId) {
        ReviewsDialogFactory fragment = new ReviewsDialogFactory();
        Bundle args = new Bundle();
        args.putParcelableArrayList("reviews", reviews);
        args.putInt("available_reviews", availableReviews);
        args.putInt("vendor_id", vendorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlmostFullWidthDialog);
        ArrayList<Review> reviews = getArguments().getParcelableArrayList("reviews");
        reviewsAdapter = new ReviewsAdapter(reviews);
        availableReviews = getArguments().getInt("available_reviews");
        vendorId = getArguments().getInt("vendor_id");
        // The first fetch starts here, before onCreateView has run, so its callback can arrive
        // while footerView is still null; onSuccess checks footerView for that reason.
        loadReviews();
    }

    public void loadReviews() {
        isLoading = true;
        // The adapter's current item count is sent with each request, so the value grows as pages
        // are appended.
        new ReviewsFetchTask(vendorId, 10, reviewsAdapter.getItemCount(), null, new ReviewsLoadCallback()).send();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_reviews, container, false);
        backButton = view.findViewById(R.id.buttonBack);
        backButton.setOnClickListener(this);
        footerView = view.findViewById(R.id.footerView);

        RecyclerView reviewsView = view.findViewById(android.R.id.list);
        reviewsView.setLayoutManager(new LinearLayoutManager(FoodpandaApplication.getAppContext()));
        reviewsView.addItemDecoration(new DrawableDividerDecoration(
                        ContextCompat.getDrawable(getContext(), R.drawable.grey_color_separator)));
        reviewsView.setAdapter(reviewsAdapter);
        reviewsView.addOnScrollListener(new ReviewsScrollListener());

        return view;
    }

    private void updateTitle() {
        // The count is formatted with the default locale's grouping, so 1234 shows as "1,234" in
        // an English locale.
        backButton.setFormattedText(R.string.NEXTGEN_X_REVIEWS, NumberFormat.getNumberInstance().format(availableReviews));
    }

    @Override
    protected String getScreenName() {
        return "Restaurant Reviews Screen";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonBack) {
            dismiss();
        }
    }

    class ReviewsScrollListener extends RecyclerView.OnScrollListener {
        private boolean isDragging = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // This is true only while a finger drags the list; a fling or settle clears it, so the
            // keyboard is hidden only on touch-driven scrolling.
            isDragging = newState == RecyclerView.SCROLL_STATE_DRAGGING;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolling, with dy above zero, can hide the keyboard or trigger a
            // fetch.
            if (dy > 0) {
                if (isDragging) {
                    recyclerView.requestFocus();
                    ViewUtils.hideKeyboard(getActivity(), recyclerView);
                }

                LinearLayoutManager layoutManager =
                        (LinearLayoutManager)recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // The end is reached when the first visible position plus the visible child count
                // covers all items; with 5 children visible from position 15 of 20 items, 15 + 5
                // >= 20 holds.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // More reviews exist only while the reported total exceeds the held count;
                    // once they match, the footer is hidden and no fetch starts.
                    if (availableReviews > reviewsAdapter.getItemCount()) {
                        if (!isLoading) {
                            footerView.setVisibility(View.VISIBLE);
                            loadReviews();
                        }
                    } else {
                        footerView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    class ReviewsLoadCallback implements Callback<ApiResponse<Review>> {
        @Override
        public void onSuccess(ApiResponse<Review> response) {
            // Views are touched only while the fragment is still attached and not being removed.
            if (isAdded() && !isDetached() && !isRemoving()
                    && footerView != null) {
                footerView.setVisibility(View.GONE);
                if (response != null
                        && response.getItems() != null
                        && reviewsAdapter != null
                        && response.getItems().size() > 0) {
                    // Each page replaces the total with the server's figure, so the title follows
                    // the latest response rather than the value passed to newInstance.
                    availableReviews = response.getTotalEntries();
                    reviewsAdapter.addReviews(response.getItems());
                    reviewsAdapter.notifyDataSetChanged();
                    updateTitle();
                } else if (reviewsAdapter != null && reviewsAdapter.getItemCount() > 0) {
                    // The reviews given at opening were all there are: they stay shown.
                    updateTitle();
                } else {
                    // An empty or missing page dismisses the dialog when it has nothing to show.
                    // State loss is allowed because the response may arrive after the state was
                    // saved.
                    dismissAllowingStateLoss();
                }
            }

            // The flag is cleared even when the fragment is gone, so a later fetch is not blocked.
            isLoading = false;
        }

        @Override
        public void onError(VolleyError error) {
            // The footer is hidden only while the fragment is attached; the flag below is cleared
            // in every case.
            if (isAdded() && !isDetached() && !isRemoving()) {
                footerView.setVisibility(View.GONE);
            }

            isLoading = false;
        }
    }
}
