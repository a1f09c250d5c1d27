/*
 * Builds VendorListAdapter2 directly over four vendors parsed from API-shaped JSON and checks
 * which vendor rows its filters leave and how its rows bind. setUp resets the static state the
 * adapter reads: the filter handler instance, the selected service header and the country
 * configuration. The filter pass runs asynchronously, so assertShown polls through TestApi.waitFor
 * until the vendor names match in order. bind either creates a holder for the view type of a
 * position or rebinds a recycled holder, the way RecyclerView does.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;
import com.global.foodpanda.android.data.models.vendors.FoodCharacteristic;
import com.global.foodpanda.android.data.models.vendors.Vendor;
import com.global.foodpanda.android.utils.VendorFilterHandler;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.testutil.TestApi;

/**
 * The vendor list's rows and filter rules, on vendors as the API sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorListAdapterTest {
    /**
     * Fields are picked for the filters: ids 1 and 4 are halal, ids 1, 2 and 4 deliver for free
     * while id 3 charges 2.5, the two pizza vendors share budget 2, and only id 4 has a rating and
     * reviews.
     */
    private static final String VENDORS = "["
            + "{id:1,name:'Pizza Place',logo:{url:''},budget:2,deliveryFee:0,halal:true,cuisines:[{name:'Pizza'}],deliveryOptions:{delivery:true}},"
            + "{id:2,name:'Sushi Bar',logo:{url:''},budget:3,deliveryFee:0,cuisines:[{name:'Sushi'}],deliveryOptions:{delivery:true}},"
            + "{id:3,name:'Pizza Two',logo:{url:''},budget:2,deliveryFee:2.5,reviewCount:0,cuisines:[{name:'Pizza'}],deliveryOptions:{delivery:true}},"
            + "{id:4,name:'Curry',logo:{url:''},budget:1,deliveryFee:0,halal:true,rating:4.5,reviewCount:3,cuisines:[{name:'Indian'}],deliveryOptions:{delivery:true}}]";

    private final Context context = RuntimeEnvironment.getApplication();
    private ArrayList<Vendor> vendors;

    @Before
    public void setUp() {
        // Clears filters and the header left by earlier tests, since both are static and change
        // which rows exist.
        VendorFilterHandler.setInstance(null);
        FoodpandaApplication.setSelectedFooterInfo(null);
        // A fresh configuration replaces whatever an earlier test stored in the shared
        // preferences.
        AppPreferences.getCountryLocalData().setConfiguration(ApiClient.getGson().fromJson(
                "{groupMinutes:30,budgetSymbol:'$',favoritesEnabled:true}", ApiConfiguration.class));
        // The TypeToken keeps the element type, so Gson builds Vendor objects rather than maps.
        vendors = ApiClient.getGson().fromJson(VENDORS, new TypeToken<ArrayList<Vendor>>() { }.getType());
    }

    @Test
    public void cuisinesAndBudgetsAreEitherOrCharacteristicsMustAllHold() {
        VendorListAdapter2 adapter = adapter();
        // Cuisines match without regard to case and are joined with or: pizza and SUSHI keep ids 1
        // to 3 and drop Curry.
        adapter.setCuisineFilters(new ArrayList<>(Arrays.asList("pizza", "SUSHI")));
        assertShown(adapter, "Pizza Place", "Sushi Bar", "Pizza Two");

        // Budgets are also joined with or; all three remaining vendors have budget 2 or 3, so the
        // list is unchanged.
        adapter.setBudgetFilters(new ArrayList<>(Arrays.asList(3, 2)));
        assertShown(adapter, "Pizza Place", "Sushi Bar", "Pizza Two");

        // A characteristic must hold on top of the other filters: Pizza Two has a fee of 2.5, so
        // free delivery drops it.
        FoodCharacteristic freeDelivery = new FoodCharacteristic(R.string.NEXTGEN_FREE_DELIVERY, null, R.string.NEXTGEN_FREE_DELIVERY);
        adapter.setCharacteristicFilters(new ArrayList<>(Arrays.asList(freeDelivery)));
        assertShown(adapter, "Pizza Place", "Sushi Bar");

        // Only budget 2 now, so Sushi Bar, at budget 3, leaves as well.
        adapter.setBudgetFilters(new ArrayList<>(Arrays.asList(2)));
        assertShown(adapter, "Pizza Place");
    }

    @Test
    public void pickupAndExpressFiltersPassOverVendorsWithoutDeliveryOptions() {
        // Kiosk has no deliveryOptions at all and must simply be left out by the pickup and
        // express checks.
        vendors.add(ApiClient.getGson().fromJson("{id:5,name:'Kiosk',logo:{url:''}}", Vendor.class));
        vendors.add(ApiClient.getGson().fromJson("{id:6,name:'Noodle Stop',logo:{url:''},deliveryOptions:{pickup:true,expressDelivery:true}}", Vendor.class));
        VendorListAdapter2 adapter = adapter();
        adapter.setCharacteristicFilters(new ArrayList<>(Arrays.asList(
                new FoodCharacteristic(R.string.NEXTGEN_PICK_UP, null, R.string.NEXTGEN_PICK_UP),
                new FoodCharacteristic(R.string.NEXTGEN_EXPRESS_DELIVERY, null, R.string.NEXTGEN_EXPRESS_DELIVERY))));
        // Noodle Stop is the only vendor with both pickup and express delivery; the first four
        // offer delivery only.
        assertShown(adapter, "Noodle Stop");
    }

    @Test
    public void filterRowFollowsTheServiceHeader() {
        FoodpandaApplication.setSelectedFooterInfo(ApiClient.getGson().fromJson("{name:'Food delivery'}", FooterInfo.class));
        VendorListAdapter2 adapter = adapter();
        adapter.setCuisineFilters(new ArrayList<>(Arrays.asList("Indian")));
        assertShown(adapter, "Curry");

        // With a header, position 0 is the header, 1 the filter row listing the cuisine, and 2 the
        // row that shows the "All" label passed to the constructor.
        assertEquals("Food delivery", ((TextView) bind(adapter, 0, null).itemView).getText().toString());
        assertEquals("Indian", ((TextView) bind(adapter, 1, null).itemView.findViewById(R.id.filtersTextView)).getText().toString());
        assertEquals("All", ((TextView) bind(adapter, 2, null).itemView).getText().toString());
    }

    @Test
    public void recycledRowsShowIconsAndRatingAgain() {
        VendorListAdapter2 adapter = adapter();
        assertShown(adapter, "Pizza Place", "Sushi Bar", "Pizza Two", "Curry");
        // Position 2 binds a vendor without icons, then the same holder is rebound to position 4;
        // the icons must come back to VISIBLE rather than keep GONE from the last vendor.
        RecyclerView.ViewHolder row = bind(adapter, 2, null);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.icons_container).getVisibility());
        bind(adapter, 4, row);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.icons_container).getVisibility());

        // Cards bind by list index: index 2 is Pizza Two with reviewCount 0, so the rating is
        // hidden, and index 3 is Curry with its 4.5 rating.
        VendorListAdapter cards = new VendorListAdapter(context, vendors, null, Vendor.VendorListType.GROUPED);
        RecyclerView.ViewHolder card = cards.onCreateViewHolder(new FrameLayout(context), 0);
        cards.onBindViewHolder(card, 2);
        assertEquals(View.GONE, card.itemView.findViewById(R.id.rating_view).getVisibility());
        cards.onBindViewHolder(card, 3);
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.rating_view).getVisibility());
        assertEquals("4.5", ((TextView) card.itemView.findViewById(R.id.textViewNumberOfReviews)).getText().toString());
    }

    @Test
    public void emptyListShowsTheEmptyStateAndTheBottomRow() {
        vendors.clear();
        VendorListAdapter2 adapter = adapter();
        // Runs any update the adapter posted for the empty list before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();

        // Without a header, the two rows are the no-restaurants message and the bottom row with
        // the recommend link.
        assertEquals(2, adapter.getItemCount());
        assertEquals(context.getString(R.string.NEXTGEN_NO_RESTAURANTS), ((TextView) bind(adapter, 0, null).itemView).getText().toString());
        assertEquals(View.VISIBLE, bind(adapter, 1, null).itemView.findViewById(R.id.recommend_restaurant).getVisibility());
    }

    @Test
    public void emptyListUnderTheServiceHeaderShowsTheEmptyStateOnce() {
        FoodpandaApplication.setSelectedFooterInfo(ApiClient.getGson().fromJson("{name:'Food delivery'}", FooterInfo.class));
        vendors.clear();
        VendorListAdapter2 adapter = adapter();
        shadowOf(Looper.getMainLooper()).idle();

        // Header, empty message and bottom row make three, and the empty message appears only
        // once.
        assertEquals(3, adapter.getItemCount());
        assertEquals("Food delivery", ((TextView) bind(adapter, 0, null).itemView).getText().toString());
        assertEquals(context.getString(R.string.NEXTGEN_NO_RESTAURANTS), ((TextView) bind(adapter, 1, null).itemView).getText().toString());
        assertEquals(View.VISIBLE, bind(adapter, 2, null).itemView.findViewById(R.id.recommend_restaurant).getVisibility());
    }

    private VendorListAdapter2 adapter() {
        // Two empty vendor lists and nulls fill the other arguments; "All" is the label that
        // filterRowFollowsTheServiceHeader reads back.
        return new VendorListAdapter2(context, null, "All", vendors, new ArrayList<Vendor>(), new ArrayList<Vendor>(), null, null);
    }

    private RecyclerView.ViewHolder bind(VendorListAdapter2 adapter, int position, RecyclerView.ViewHolder recycled) {
        RecyclerView.ViewHolder holder = recycled != null ? recycled
                : adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * Waits for the adapter's filter pass, then compares the vendor rows.
     */
    private static void assertShown(VendorListAdapter2 adapter, String... names) {
        List<String> expected = Arrays.asList(names);
        // The names are compared in order, so the right vendors in another order do not match.
        TestApi.waitFor(() -> expected.equals(shown(adapter)));
    }

    private static List<String> shown(VendorListAdapter2 adapter) {
        List<String> shown = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // getVendorAt gives null for rows that hold no vendor, such as the header or the
            // filter row, so only vendor names are collected.
            Vendor vendor = adapter.getVendorAt(position);
            if (vendor != null) {
                shown.add(vendor.getName());
            }
        }
        return shown;
    }
}
