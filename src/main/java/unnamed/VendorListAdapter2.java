/*
 * Feeds a RecyclerView with a vertical vendor list built from mixed rows: event positions, a
 * service header, then either a filter summary row or up to three horizontal vendor carousels, a
 * title row, one row per matching vendor, and a closing row, with an empty-state row in place of
 * vendors when there are none. The filter setters store criteria in fields and rerun one shared
 * Filter with the current name text. Its worker-side pass keeps the vendors that meet every
 * criterion. Its result step replaces displayedVendors, recomputes hasActiveFilters, reports the
 * count to the VendorItemListener and redraws everything. getItemCount, getItemViewType and the
 * position helpers all derive row indexes from the same inputs (event count, footerInfo, section
 * flags, hasActiveFilters), so any change to one must be matched in the others.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.components.CustomLinearLayoutManager;
import com.global.foodpanda.android.custom.views.FoodPandaTextView;
import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;
import com.global.foodpanda.android.data.models.events.LocalEvent;
import com.global.foodpanda.android.data.models.vendors.Cuisine;
import com.global.foodpanda.android.data.models.vendors.FoodCharacteristic;
import com.global.foodpanda.android.data.models.vendors.Vendor;
import com.global.foodpanda.android.utils.VendorFilterHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter type, so onCreateViewHolder and onBindViewHolder work with
 * plain ViewHolder and cast to BaseViewHolder, which every holder here extends.
 */
public class VendorListAdapter2 extends RecyclerView.Adapter implements Filterable {

    /**
     * Row kinds returned by getItemViewType and switched on in createItemHolder; only their
     * distinctness matters. A position no helper claims gets -1, which falls to the blank default
     * holder.
     */
    private static final int EVENTS_VIEW_TYPE = 0;

    private static final int HEADER_VIEW_TYPE = 1;

    private static final int SERVICE_HEADER_VIEW_TYPE = 9;

    private static final int GROUPED_VIEW_TYPE = 2;

    private static final int CUSTOMIZED_GROUP_VIEW_TYPE = 3;

    private static final int FAVORITES_GROUP_VIEW_TYPE = 4;

    private static final int VENDOR_VIEW_TYPE = 5;

    private static final int FILTER_VIEW_TYPE = 6;

    private static final int BOTTOM_VIEW_TYPE = 7;

    private static final int EMPTY_VIEW_TYPE = 8;

    /**
     * Static, so all instances share one value and the last constructed adapter's context wins;
     * the static holder classes read it for layout managers, titles and translations, so an
     * adapter must exist before they are built.
     */
    private static Context context;

    /**
     * Cuisine names matched case-insensitively against each vendor's cuisines; null or empty means
     * no cuisine constraint.
     */
    private ArrayList<String> cuisineFilters;

    /**
     * Selected characteristics; a vendor lacking any one of them is dropped. Null or empty means
     * no constraint.
     */
    private ArrayList<FoodCharacteristic> characteristicFilters;

    /**
     * Budget levels, sorted ascending by setBudgetFilters; a vendor passes if its level equals any
     * entry.
     */
    private ArrayList<Integer> budgetFilters;

    /**
     * Built on the first getFilter call and reused, so every setter feeds the same Filter, and a
     * new filter() call drops earlier requests that have not started yet.
     */
    private Filter filter;

    /**
     * Never compared with vendor names: any non-null value limits the list to discounted vendors,
     * counts as an active filter and is appended to the filter summary.
     */
    private String searchQuery;

    /**
     * Last text seen by performFiltering, handed back to filter() by each setter so that changing
     * another criterion keeps the name search; null matches every name.
     */
    private String currentFilterText;

    /**
     * Source list that every filter pass reads. getItemCount and the position helpers call isEmpty
     * on it, so it must not be null once the list is drawn.
     */
    private ArrayList<Vendor> allVendors;

    /**
     * Output of the last filter pass, in allVendors order; null until the first results are
     * published, or when allVendors was null at filtering time.
     */
    private ArrayList<Vendor> displayedVendors;

    /**
     * Never null after the constructor; its size offsets every row that follows the events.
     */
    private ArrayList<LocalEvent> events;

    private LayoutInflater inflater;

    /**
     * Set by setDisplayedVendors; when true, the filter summary row replaces the three carousels
     * and the vendor rows shift accordingly.
     */
    private boolean hasActiveFilters = false;

    /**
     * Receives the vendor count, filter reset, sort dialog and recommend callbacks; it is also
     * handed to the filter and bottom holders.
     */
    private final VendorItemListener listener;

    /**
     * Passed to vendor rows, which report item taps and review taps to it, and to the three
     * carousels for their inner adapters.
     */
    private final ActionBarTitleProvider vendorClickListener;

    /**
     * Repeated once per budget level in each vendor row, e.g. level 3 with symbol S shows SSS.
     */
    final String budgetSymbol;

    /**
     * Tinted grey once in the constructor; the same three Drawable instances are attached to the
     * text views of every vendor row.
     */
    final Drawable starDrawable;

    final Drawable onlinePaymentDrawable;

    final Drawable halalDrawable;

    private final String headerTitle;

    /**
     * Computed once from the initial vendor list by VendorFilterHandler; filter passes never
     * recompute it. It must be non-null whenever no filter is active, because the row-count code
     * calls isEmpty on it.
     */
    private ArrayList<Vendor> groupedVendors;

    /**
     * Shown as the favorites carousel. getGroupedPosition calls isEmpty on this list and on
     * otherGroupVendors on every view-type lookup, before any flag is checked, so both must be
     * non-null.
     */
    private ArrayList<Vendor> favoriteVendors;

    private ArrayList<Vendor> otherGroupVendors;

    private ApiConfiguration apiConfiguration;

    /**
     * Each flag makes its carousel count as one row, and only while no filter is active.
     */
    private boolean showGroupedSection;

    private boolean showOtherGroupSection;

    private boolean showFavoritesSection;

    /**
     * Glide options that show the vendor-list drawable while an image loads and the same drawable
     * if it fails; the constructor picks the variant by API level.
     */
    RequestOptions imageOptions;

    /**
     * Category id to keep, or a negative value to keep every category; starts at -1. It narrows
     * the list but does not count toward hasActiveFilters.
     */
    private int categoryFilter = -1;

    /**
     * Service info taken from the application class; when non-null it adds a service header row
     * right after the event positions and shifts every later row by one.
     */
    private FooterInfo footerInfo;

    /**
     * Stores the inputs, starts the first filter pass and prepares the shared drawables and image
     * options. Filtering is asynchronous, so displayedVendors stays null until the first results
     * are published.
     */
    public VendorListAdapter2(Context context, List<LocalEvent> events, String headerTitle,
            ArrayList<Vendor> vendors,
            ArrayList<Vendor> favoriteVendors, ArrayList<Vendor> otherGroups, VendorItemListener listener,
            ActionBarTitleProvider vendorClickListener) {
        this.allVendors = vendors;
        this.context = context;
        // allVendors is assigned just before this call because the pass reads it;
        // currentFilterText is still null, so the first pass keeps every vendor by name.
        getFilter().filter(currentFilterText);
        this.listener = listener;
        this.vendorClickListener = vendorClickListener;
        this.headerTitle = headerTitle;
        groupedVendors = VendorFilterHandler.getInstance().getGroupedVendors(vendors);
        this.favoriteVendors = favoriteVendors;
        this.otherGroupVendors = otherGroups;
        apiConfiguration = AppPreferences.getInstance().getConfiguration();
        // Section visibility is fixed here from the configuration, the login (favorites) and the
        // lists passed in. Later changes to those lists do not update these flags.
        showGroupedSection = apiConfiguration.isGroupedVendorsEnabled() && groupedVendors != null
                && !groupedVendors.isEmpty();
        showOtherGroupSection =
                apiConfiguration.isCustomizedGroupEnabled() && otherGroupVendors != null
                        && !otherGroupVendors.isEmpty();
        showFavoritesSection =
                apiConfiguration.isFavoritesEnabled() && AppPreferences.isLoggedIn() && favoriteVendors != null
                        && !favoriteVendors.isEmpty();
        // The given List is cast, so it must be an ArrayList or null; any other List type fails
        // with ClassCastException.
        this.events = events != null ? (ArrayList<LocalEvent>) events : new ArrayList<>();
        budgetSymbol = AppPreferences.getInstance().getConfiguration().getBudgetSymbol();
        starDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_star);
        onlinePaymentDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_online_payment);
        halalDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_hallal);
        DrawableUtils.setTint(starDrawable, ContextCompat.getColor(context, R.color.grey_787878));
        DrawableUtils.setTint(onlinePaymentDrawable, ContextCompat.getColor(context, R.color.grey_787878));
        DrawableUtils.setTint(halalDrawable, ContextCompat.getColor(context, R.color.grey_787878));
        // Above API 21 the vendor-list drawable serves as placeholder and error image; API 21 and
        // lower use its PNG variant.
        if (Build.VERSION.SDK_INT > 21) {
            imageOptions = new RequestOptions()
                    .placeholder(ContextCompat.getDrawable(FoodpandaApplication.getAppContext(),
                            R.drawable.ic_normal_vendor_list))
                    .error(ContextCompat.getDrawable(FoodpandaApplication.getAppContext(),
                            R.drawable.ic_normal_vendor_list));
        } else {
            imageOptions = new RequestOptions()
                    .placeholder(ContextCompat.getDrawable(FoodpandaApplication.getAppContext(),
                            R.drawable.ic_normal_vendor_list_png))
                    .error(ContextCompat.getDrawable(FoodpandaApplication.getAppContext(),
                            R.drawable.ic_normal_vendor_list_png));
        }
        footerInfo = FoodpandaApplication.getFooterInfo();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected Filter.FilterResults performFiltering(CharSequence filterText) {
                    // Runs on the Filter's worker thread. Saving the text here is what lets the
                    // setters replay it. The cast accepts null, but a CharSequence that is not a
                    // String fails it.
                    currentFilterText = (String) filterText;
                    // Stays null when allVendors is null, and publishResults then stores a null
                    // displayedVendors.
                    ArrayList<Vendor> filteredList = null;
                    if (allVendors != null) {
                        filteredList = new ArrayList<>();
                        for (Vendor vendor : allVendors) {
                            // A vendor is kept only when all six checks pass. Each check returns
                            // true when its criterion is unset, so with nothing set every vendor
                            // is kept.
                            if (matchesQuery(vendor, currentFilterText)
                                    && matchesCharacteristics(vendor, characteristicFilters)
                                    && matchesCuisines(vendor, cuisineFilters)
                                    && matchesDiscount(vendor, searchQuery)
                                    && matchesBudget(vendor, budgetFilters)
                                    && matchesCategory(vendor, categoryFilter)) {
                                filteredList.add(vendor);
                            }
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredList;
                    return filterResults;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence charSequence,
                        FilterResults filterResults) {
                    // Hands the list (null included) to setDisplayedVendors; the cast matches the
                    // ArrayList built in performFiltering.
                    setDisplayedVendors((ArrayList<Vendor>) filterResults.values);
                }


                @SuppressLint("DefaultLocale")
                private boolean matchesQuery(Vendor vendor, String filterText) {
                    return filterText == null
                            ||
                            TextUtil.nonNull(vendor.name).toLowerCase()
                                    .contains(filterText.toLowerCase());
                }

                // Visits every selected characteristic without stopping early; the flag only ever
                // goes from true to false, so a vendor must satisfy all of them. Built-in options
                // are recognised by title resource id, e.g. delivery plus open rejects an open
                // vendor that has no delivery.
                private boolean matchesCharacteristics(Vendor vendor,
                        ArrayList<FoodCharacteristic> characteristicFilters) {
                    boolean fulfillsLogistics = true;
                    if (characteristicFilters != null && !characteristicFilters.isEmpty()) {
                        for (FoodCharacteristic filterChar : characteristicFilters) {
                            if (R.string.NEXTGEN_DELIVERY == filterChar.getTitleResId()
                                    && !vendor.hasDelivery()) {
                                fulfillsLogistics = false;
                            }
                            if (R.string.NEXTGEN_PICK_UP == filterChar.getTitleResId()
                                    && (vendor.getDeliveryOptions() == null || !vendor.getDeliveryOptions().hasPickup())) {
                                fulfillsLogistics = false;
                            }
                            // Free delivery needs delivery and a fee of exactly 0.0.
                            if (R.string.NEXTGEN_FREE_DELIVERY == filterChar.getTitleResId()
                                    && (!vendor.hasDelivery() || vendor.deliveryFee != 0.0)) {
                                fulfillsLogistics = false;
                            }
                            if (R.string.NEXTGEN_HAS_DISCOUNT == filterChar.getTitleResId()
                                    && !vendor.hasDiscount()) {
                                fulfillsLogistics = false;
                            }
                            if (R.string.NEXTGEN_IS_OPEN == filterChar.getTitleResId()
                                    && !vendor.isOpen()) {
                                fulfillsLogistics = false;
                            }
                            if (R.string.NEXTGEN_ONLINE_PAYMENT_AVAILABLE == filterChar.getTitleResId()
                                    && !vendor.hasOnlinePayment()) {
                                fulfillsLogistics = false;
                            }
                            if (R.string.NEXTGEN_ACCEPT_VOUCHERS == filterChar.getTitleResId()
                                    && !vendor.acceptsVouchers()) {
                                fulfillsLogistics = false;
                            }
                            if (R.string.NEXTGEN_EXPRESS_DELIVERY == filterChar.getTitleResId()
                                    && (vendor.getDeliveryOptions() == null
                                    || !vendor.getDeliveryOptions().hasExpressDelivery())) {
                                fulfillsLogistics = false;
                            }
                            // A characteristic with a non-null name must also be in
                            // vendor.foodCharacteristics, found via contains and so via
                            // FoodCharacteristic equality; this applies on top of any title-id
                            // check above.
                            if (filterChar.getName() != null && !vendor.foodCharacteristics.contains(filterChar)) {
                                fulfillsLogistics = false;
                            }
                        }
                    }
                    return fulfillsLogistics;
                }

                // Any one selected cuisine is enough: the first case-insensitive name match
                // returns true. With cuisines selected, a vendor with null cuisines fails; e.g.
                // [Thai, sushi] keeps a vendor that lists Sushi.
                private boolean matchesCuisines(Vendor vendor,
                        ArrayList<String> cuisineFilters) {
                    if (cuisineFilters != null && !cuisineFilters.isEmpty()) {
                        for (String cuisineFilter : cuisineFilters) {
                            if (vendor.getCuisines() != null) {
                                for (Cuisine cuisine : vendor.getCuisines()) {
                                    if (cuisineFilter.equalsIgnoreCase(cuisine.getName())) {
                                        return true;
                                    }
                                }
                            }
                        }
                        return false;
                    }
                    return true;
                }

                // Only the presence of searchQuery matters here, not its content.
                private boolean matchesDiscount(Vendor vendor, String searchQuery) {
                    return searchQuery == null || vendor.hasDiscount();
                }

                // Passes if the vendor's budget equals any selected level, with each Integer
                // unboxed for the comparison; e.g. [1, 3] keeps budget 3 and drops budget 2. A
                // null entry throws on unboxing.
                private boolean matchesBudget(Vendor vendor,
                        ArrayList<Integer> budgetFilters) {
                    if (budgetFilters != null && !budgetFilters.isEmpty()) {
                        for (Integer budget : budgetFilters) {
                            if (vendor.getBudget() == budget) {
                                return true;
                            }
                        }
                        return false;
                    }
                    return true;
                }

                // A negative id turns this check off, and vendors with no category always pass,
                // whatever id is set.
                private boolean matchesCategory(Vendor vendor, int filter) {
                    return filter < 0 || vendor.category == null || vendor.category.id == filter;
                }
            };
        }

        return filter;
    }

    /**
     * Called from publishResults. The criteria counted here decide whether the filter row or the
     * carousels show: cuisines, characteristics, searchQuery, budgets and a non-zero sort option
     * count, while the name text and the category do not. notifyDataSetChanged is needed because a
     * flip of hasActiveFilters moves every row after the service header.
     */
    private void setDisplayedVendors(ArrayList<Vendor> vendors) {
        displayedVendors = vendors;
        hasActiveFilters = (cuisineFilters != null && !cuisineFilters.isEmpty()) || (
                characteristicFilters != null && !characteristicFilters.isEmpty())
                || searchQuery != null || (budgetFilters != null && !budgetFilters.isEmpty())
                || VendorFilterHandler.getInstance().getSortOption() != 0;
        // The count is reported only for a real list, so a pass over a null allVendors sends
        // nothing.
        if (displayedVendors != null && listener != null) {
            listener.onVendorCountChanged(displayedVendors.size());
        }
        notifyDataSetChanged();
    }




    /*-------
    *Create/bind holders for all items
    * ---------*/

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Each type inflates its own layout from the parent's context; the default branch builds
        // an empty-View holder for any other type, such as the -1 that getItemViewType returns for
        // unclaimed positions.
        BaseViewHolder holder;
        switch (viewType) {
            case SERVICE_HEADER_VIEW_TYPE:
                holder = createServiceHeaderHolder(parent.getContext(), parent);
                break;
            case EVENTS_VIEW_TYPE:
                holder = createEventsHolder(parent.getContext(), parent);
                break;
            case HEADER_VIEW_TYPE:
                holder = createHeaderHolder(parent.getContext(), parent);
                break;
            case GROUPED_VIEW_TYPE:
                holder = createGroupedHolder(parent.getContext(), parent);
                break;
            case CUSTOMIZED_GROUP_VIEW_TYPE:
                holder = createCustomizedGroupHolder(parent.getContext(), parent);
                break;
            case FAVORITES_GROUP_VIEW_TYPE:
                holder = createFavoritesGroupHolder(parent.getContext(), parent);
                break;
            case VENDOR_VIEW_TYPE:
                holder = createVendorHolder(parent.getContext(), parent);
                break;
            case BOTTOM_VIEW_TYPE:
                holder = createBottomHolder(parent.getContext(), parent);
                break;
            case EMPTY_VIEW_TYPE:
                holder = createEmptyHolder(parent.getContext(), parent);
                break;
            case FILTER_VIEW_TYPE:
                holder = createFilterHolder(parent.getContext(), parent);
                break;

            default: {
                View view = new View(parent.getContext());
                holder = new BaseViewHolder(view);
            }
        }

        return holder;
    }

    /**
     * Dispatches on the holder's class, not on position; BottomViewHolder, EmptyViewHolder and a
     * plain BaseViewHolder match no branch and need no binding. Only vendor rows use the position.
     */
    public void bindItem(BaseViewHolder holder, int position) {
        if (holder instanceof EventsViewHolder) {
            bindEventsHolder((EventsViewHolder) holder);
        } else if (holder instanceof ServiceHeaderViewHolder) {
            bindServiceHeaderHolder((ServiceHeaderViewHolder) holder);
        } else if (holder instanceof HeaderViewHolder) {
            bindHeaderHolder((HeaderViewHolder) holder);
        } else if (holder instanceof FavoritesViewHolder) {
            bindFavoritesHolder((FavoritesViewHolder) holder);
        } else if (holder instanceof TimeGroupViewHolder) {
            bindGroupedHolder((TimeGroupViewHolder) holder);
        } else if (holder instanceof CustomizedGroupViewHolder) {
            bindCustomizedGroupHolder((CustomizedGroupViewHolder) holder);
        } else if (holder instanceof VendorViewHolder) {
            bindVendorHolder((VendorViewHolder) holder, position);
        } else if (holder instanceof FilterViewHolder) {
            bindFilterHolder((FilterViewHolder) holder);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }


    @Override
    public int getItemCount() {
        // Starts at one row. With vendors present and results in, it adds the vendor rows, the
        // title and the bottom row, then either the filter row or one per shown carousel, then one
        // per event and the service header; e.g. 10 vendors, no filters, favorites and grouped
        // carousels, 2 events and footerInfo give 10 + 2 + 2 + 2 + 1 = 17.
        int count = 1;
        if (displayedVendors != null && !allVendors.isEmpty()) {
            count = displayedVendors.size() + 1 + 1;
            if (hasActiveFilters) {
                count++;
            } else {
                if (!favoriteVendors.isEmpty() && showFavoritesSection) {
                    count++;
                }
                if (!groupedVendors.isEmpty() && showGroupedSection) {
                    count++;
                }
                if (!otherGroupVendors.isEmpty() && showOtherGroupSection) {
                    count++;
                }
            }
            // Each event takes a position, but only position 0 gets the events row holding the
            // whole nested list; in this branch positions 1 to events.size() - 1 match no row kind
            // and get blank views.
            if (!events.isEmpty()) {
                count += events.size();
            }
        } else if (allVendors.isEmpty()) {
            // With no vendors at all: event positions, the empty-state row and the bottom row;
            // e.g. no events, no filters and footerInfo give 0 + 2 + 1 = 3 rows: service header,
            // empty state, bottom.
            count = events.size() + 2;
        }
        if (footerInfo != null) {
            count += 1;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Each helper returns -1 for an absent row, which no valid position equals, and the checks
        // run in order. The first slot after the service header goes to the filter row when
        // filters are active, and otherwise to the first shown carousel, so those rows never
        // collide.
        int eventsHeader = getEventsHeaderPosition();
        int footerPosition = getFooterPosition();
        int filterPosition = getFilterPosition();
        int bottomPosition = getBottomPosition();
        int otherGroupHeader = getOtherGroupPosition();
        int favoritesHeader = getFavoritesPosition();
        int groupedHeader = getGroupedPosition();
        int vendorsHeader = getVendorsStartPosition();
        if (position == eventsHeader) {
            return EVENTS_VIEW_TYPE;
        } else if (position == footerPosition) {
            return SERVICE_HEADER_VIEW_TYPE;
        } else if (position == filterPosition) {
            return FILTER_VIEW_TYPE;
        } else if (position == otherGroupHeader) {
            return CUSTOMIZED_GROUP_VIEW_TYPE;
        } else if (position == favoritesHeader) {
            return FAVORITES_GROUP_VIEW_TYPE;
        } else if (position == groupedHeader) {
            return GROUPED_VIEW_TYPE;
        } else if (position == vendorsHeader) {
            return HEADER_VIEW_TYPE;
        } else if (position < bottomPosition && position > getVendorsStartPosition()) {
            if (!allVendors.isEmpty()) {
                return VENDOR_VIEW_TYPE;
            } else {
                return EMPTY_VIEW_TYPE;
            }
        } else if (position >= bottomPosition) {
            return BOTTOM_VIEW_TYPE;
        }
        // Reached for positions no helper claims, e.g. the extra event positions while vendors are
        // shown.
        return -1;
    }

    private int getEventsHeaderPosition() {
        // The events row exists only when there are events, and then always sits first.
        return !events.isEmpty() ? 0 : -1;
    }

    private int getFilterPosition() {
        // The filter row follows the events and the service header.
        int footerPosition = footerInfo != null ? 1 : 0;
        return isFiltered() ? events.size() + footerPosition : -1;
    }

    private int getFooterPosition() {
        // The service header sits right after the event positions, e.g. at index 2 with two
        // events.
        return footerInfo != null ? events.size() : -1;
    }

    private int getOtherGroupPosition() {
        // First carousel slot, used only while no filter is active.
        int footerPosition = footerInfo != null ? 1 : 0;
        return (!isFiltered() && showOtherGroupSection && !otherGroupVendors.isEmpty())
                ? events.size() + footerPosition : -1;
    }

    private int getFavoritesPosition() {
        // Favorites follow the service header and, when it is shown, the customized carousel; e.g.
        // two events, footerInfo and the customized carousel put favorites at 2 + 1 + 1 = 4.
        int otherGroupPosition = (!otherGroupVendors.isEmpty() && showOtherGroupSection) ? 1 : 0;
        int footerPosition = footerInfo != null ? 1 : 0;
        // A logged-in user is required here and in showFavoritesSection alike.
        return !isFiltered() && AppPreferences.isLoggedIn() && showFavoritesSection
                && !favoriteVendors.isEmpty() ? events.size() + otherGroupPosition + footerPosition
                : -1;
    }

    private int getGroupedPosition() {
        // The grouped carousel comes last of the three, after whichever of the customized and
        // favorites carousels are shown.
        int eventsCount = events.size();
        int favoritesPosition = (!favoriteVendors.isEmpty() && showFavoritesSection) ? 1 : 0;
        int otherGroupPosition = (!otherGroupVendors.isEmpty() && showOtherGroupSection) ? 1 : 0;
        int footerPosition = footerInfo != null ? 1 : 0;
        return !isFiltered() && showGroupedSection
                ? eventsCount + favoritesPosition + otherGroupPosition + footerPosition : -1;
    }

    private int getVendorsStartPosition() {
        // Index of the title row; vendors start one after it, and it is -1 when there are no
        // vendors. Active filters contribute the filter row instead of the carousels, e.g. two
        // events, footerInfo and filters on give 2 + 1 + 1 = 4, so the first vendor is at 5.
        int eventsCount = events.size();
        int groupedPositions = 0;
        int favoritesPosition = 0;
        int otherGroupPosition = 0;
        int footerPosition = footerInfo != null ? 1 : 0;
        int filtersPosition = 1;
        if (isFiltered()) {
            filtersPosition = 1;
        } else {
            filtersPosition = 0;
            groupedPositions = !groupedVendors.isEmpty() && showGroupedSection ? 1 : 0;
            favoritesPosition = !favoriteVendors.isEmpty() && showFavoritesSection ? 1 : 0;
            otherGroupPosition = !otherGroupVendors.isEmpty() && showOtherGroupSection ? 1 : 0;
        }
        return !allVendors.isEmpty()
                ? eventsCount + filtersPosition + groupedPositions + otherGroupPosition
                + favoritesPosition + footerPosition : -1;
    }

    private int getBottomPosition() {
        // First position of the bottom row; getItemViewType also gives this type to any later
        // position no earlier check claims. With vendors it is one past the last vendor row;
        // before the first filter results arrive it stays 0.
        int fixedPositions = 0;
        if (displayedVendors != null && !allVendors.isEmpty()) {
            fixedPositions = getVendorsStartPosition() + displayedVendors.size() + 1;
        } else if (allVendors.isEmpty()) {
            // With no vendors, the bottom row follows the events, the service header and the
            // empty-state row.
            fixedPositions = events.size() + (footerInfo != null ? 1 : 0) + 1;
        }

        return fixedPositions;
    }

    private EventsViewHolder createEventsHolder(Context context,
            ViewGroup parent) {
        // Inflated without attaching, since RecyclerView adds the view to the parent itself.
        View view = getInflater(context).inflate(R.layout.events_list, parent, false);
        return new EventsViewHolder(view);
    }

    private ServiceHeaderViewHolder createServiceHeaderHolder(Context context,
            ViewGroup parent) {
        View view =
                getInflater(context).inflate(R.layout.vendor_list_service_header, parent, false);
        return new ServiceHeaderViewHolder(view);
    }

    private HeaderViewHolder createHeaderHolder(Context context,
            ViewGroup parent) {
        View view =
                getInflater(context).inflate(R.layout.vendor_list_header, parent, false);
        return new HeaderViewHolder(view);
    }

    private FavoritesViewHolder createFavoritesGroupHolder(Context context,
            ViewGroup parent) {
        // The three carousel kinds share groups_list_layout and differ only in holder class, title
        // and bound list.
        View view = getInflater(context).inflate(R.layout.groups_list_layout, parent, false);
        return new FavoritesViewHolder(view, vendorClickListener);
    }

    private TimeGroupViewHolder createGroupedHolder(Context context, ViewGroup parent) {
        View view = getInflater(context).inflate(R.layout.groups_list_layout, parent, false);
        return new TimeGroupViewHolder(view, vendorClickListener);
    }

    private CustomizedGroupViewHolder createCustomizedGroupHolder(Context context,
            ViewGroup parent) {
        View view = getInflater(context).inflate(R.layout.groups_list_layout, parent, false);
        return new CustomizedGroupViewHolder(view, vendorClickListener);
    }

    private VendorViewHolder createVendorHolder(Context context, ViewGroup parent) {
        View view = getInflater(context).inflate(R.layout.vendor_list_item, parent, false);
        return new VendorViewHolder(view, vendorClickListener);
    }

    private BottomViewHolder createBottomHolder(Context context, ViewGroup parent) {
        View view =
                getInflater(context).inflate(R.layout.vendor_list_bottom_layout, parent, false);
        return new BottomViewHolder(view, listener);
    }

    private EmptyViewHolder createEmptyHolder(Context context, ViewGroup parent) {
        View view =
                getInflater(context).inflate(R.layout.empty_restaurant_list, parent, false);
        return new EmptyViewHolder(view);
    }

    private FilterViewHolder createFilterHolder(Context context, ViewGroup parent) {
        View view =
                getInflater(context).inflate(R.layout.restaurant_filter_layout, parent, false);
        return new FilterViewHolder(view, listener);
    }

    private LayoutInflater getInflater(Context context) {
        // The inflater is created from the first context passed in and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        return inflater;
    }

    public Vendor getVendorAt(int position) {
        // Maps a position into displayedVendors by subtracting the title row index plus one, e.g.
        // title at 5 puts position 6 at index 0; any non-vendor position gives null.
        return getItemViewType(position) == VENDOR_VIEW_TYPE
                ? displayedVendors.get(position - (getVendorsStartPosition() + 1)) : null;
    }

    public void setCuisineFilters(ArrayList<String> cuisineFilters) {
        // Each setter keeps the caller's list reference and reruns filtering with the current name
        // text; every later pass reads that same list, so changes the caller makes to it take
        // effect on the next pass.
        this.cuisineFilters = cuisineFilters;
        getFilter().filter(currentFilterText);
    }

    public void setCategoryFilter(int filter) {
        // A negative id clears the category filter.
        this.categoryFilter = filter;
        getFilter().filter(currentFilterText);
    }

    public void setCharacteristicFilters(ArrayList<FoodCharacteristic> characteristicFilters) {
        this.characteristicFilters = characteristicFilters;
        getFilter().filter(currentFilterText);
    }

    public void setBudgetFilters(ArrayList<Integer> budgetFilters) {
        if (budgetFilters != null) {
            // Sorts the caller's list in place, so the filter summary lists levels in ascending
            // order, e.g. [3, 1] becomes [1, 3].
            Collections.sort(budgetFilters);
        }

        this.budgetFilters = budgetFilters;
        getFilter().filter(currentFilterText);
    }

    public void setSearchQuery(String searchQuery) {
        // Null clears the discount-only limit; the name text itself is set through
        // getFilter().filter.
        this.searchQuery = searchQuery;
        getFilter().filter(currentFilterText);
    }

    private boolean isFiltered() {
        return hasActiveFilters;
    }



    /*------
    * Binder methods for the holders
    * --------*/

    private void bindFilterHolder(FilterViewHolder holder) {
        // A fresh click listener is set on every bind and replaces the previous one.
        holder.deleteFiltersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.resetAllFilters();
            }
        });
        if (holder.filtersText != null) {
            //build message
            String filterText = "";
            // The summary joins, in order, the sort title, cuisine names, characteristic names or
            // translated titles, the search query and the budget levels. Every piece ends in ", ",
            // so a non-empty summary always has exactly those two trailing characters to cut
            // below.
            if (VendorFilterHandler.getInstance().getSortOption() != 0) {
                filterText =
                        LocalizationManager.getInstance().getText(FoodpandaApplication.getAppContext(), null, null,
                                VendorFilterHandler.getInstance().getSortOptionTitle()) + ", ";
            }
            if (cuisineFilters != null) {
                for (String filterCuisine : cuisineFilters) {
                    filterText += filterCuisine + ", ";
                }
            }
            if (characteristicFilters != null) {
                for (FoodCharacteristic foodChar : characteristicFilters) {
                    // Null entries are skipped; characteristics without a name show their
                    // translated title resource.
                    if (foodChar != null) {
                        if (foodChar.getName() != null) {
                            filterText += foodChar.getName() + ", ";
                        } else {
                            filterText +=
                                    LocalizationManager.getInstance().getText(FoodpandaApplication.getAppContext(),
                                            null, null, foodChar.getTitleResId()) + ", ";
                        }
                    }
                }
            }
            if (searchQuery != null) {
                filterText += searchQuery + ", ";
            }
            if (budgetFilters != null && !budgetFilters.isEmpty()) {
                // The budget label appears once, then each level as its symbol repeated, e.g. [1,
                // 2] with symbol S adds "<label> S, SS, ".
                filterText +=
                        LocalizationManager.getInstance().getText(FoodpandaApplication.getAppContext(), null, null,
                                R.string.NEXTGEN_BUDGET) + " ";
                String budgetSymbol = AppPreferences.getInstance().getConfiguration().getBudgetSymbol();
                for (Integer budget : budgetFilters) {
                    for (int i = 0; i < budget; i++) {
                        filterText += budgetSymbol;
                    }
                    filterText += ", ";
                }
            }
            // E.g. no sort, cuisines [Thai] and budget [2] with symbol S build "Thai, <label> SS,
            // " and end as "Thai, <label> SS"; an empty summary is left as it is.
            filterText = !filterText.isEmpty() ? filterText.substring(0, filterText.length() - 2)
                    : filterText;
            holder.filtersText.setText(filterText);
        }
    }

    private void setTextOrHide(TextView textView, String text) {
        // Null or empty text hides the view; any other text is parsed as HTML, so markup in it is
        // rendered rather than shown literally.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(Html.fromHtml(text));
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void bindEventsHolder(final EventsViewHolder holder) {
        // A new nested adapter is made on each bind; with no events the holder keeps whatever
        // adapter it already had.
        if (!events.isEmpty()) {
            EventsAdapter adapter = new EventsAdapter(context, events);
            holder.eventsList.setAdapter(adapter);
        }
    }

    private void bindHeaderHolder(final HeaderViewHolder holder) {
        holder.titleText.setText(headerTitle);
    }

    private void bindServiceHeaderHolder(final ServiceHeaderViewHolder holder) {
        if (footerInfo != null) {
            holder.serviceTitle.setText(footerInfo.getName());
        } else {
            holder.serviceTitle.setVisibility(View.GONE);
        }
    }

    private void bindFavoritesHolder(final FavoritesViewHolder holder) {
        // Rechecks the same conditions that give this row a position, then builds a new horizontal
        // adapter with the FAVORITES list type on every bind.
        if (!favoriteVendors.isEmpty() && showFavoritesSection) {
            VendorListAdapter listAdapter =
                    new VendorListAdapter(context, favoriteVendors, holder.listener,
                            Vendor.VendorListType.FAVORITES);
            holder.favoritesList.setAdapter(listAdapter);
            // showScrollHint starts true. On the first bind the list jumps to item 1 and, after 800
            // ms, smooth-scrolls back to 0 and clears the flag. Later binds skip the jump.
            if (holder.showScrollHint) {
                holder.favoritesList.scrollToPosition(1);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.favoritesList.smoothScrollToPosition(0);
                    holder.showScrollHint = false;
                }
            }, 800);
        }
    }

    private void bindGroupedHolder(final TimeGroupViewHolder holder) {
        // Same pattern as the favorites carousel, using the grouped list and the GROUPED list
        // type: jump to item 1 while the hint is pending, then scroll back after 800 ms.
        if (groupedVendors != null && !groupedVendors.isEmpty() && showGroupedSection) {
            VendorListAdapter listAdapter =
                    new VendorListAdapter(context, groupedVendors, holder.listener, Vendor.VendorListType.GROUPED);
            holder.groupsList.setAdapter(listAdapter);
            if (holder.showScrollHint) {
                holder.groupsList.scrollToPosition(1);
            }
            if (groupedVendors.size() > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.groupsList.smoothScrollToPosition(0);
                        holder.showScrollHint = false;
                    }
                }, 800);
            }
        }
    }

    private void bindCustomizedGroupHolder(final CustomizedGroupViewHolder holder) {
        // The inner adapter uses the GROUPED list type, as the grouped carousel does.
        if (otherGroupVendors != null && !otherGroupVendors.isEmpty() && showOtherGroupSection) {
            VendorListAdapter listAdapter =
                    new VendorListAdapter(context, otherGroupVendors, holder.listener, Vendor.VendorListType.GROUPED);
            holder.groupsList.setAdapter(listAdapter);
            if (holder.showScrollHint) {
                holder.groupsList.scrollToPosition(1);
            }
            if (otherGroupVendors.size() > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.groupsList.smoothScrollToPosition(0);
                        holder.showScrollHint = false;
                    }
                }, 800);
            }
        }
    }

    private void bindVendorHolder(final VendorViewHolder holder, int itemPosition) {
        // Holders are recycled, so every vendor-dependent view is set both ways. The delivery
        // block is hidden first and shown again only when the vendor has delivery options.
        Vendor vendor = getVendorAt(itemPosition);
        holder.includeLayout.setVisibility(View.GONE);
        if (vendor != null) {
            // The rating shows only with at least one review; the text is the rating value, and
            // taps on it reach the holder's onClick, which opens reviews.
            if (vendor.reviewCount > 0) {
                holder.ratingView.setVisibility(View.VISIBLE);
                holder.reviewsText.setText(String.valueOf(vendor.getRating()));
                holder.reviewsText.setOnClickListener(holder);
            } else {
                holder.ratingView.setVisibility(View.GONE);
            }
            // Visibility follows vendor.name, while the text shown is then replaced by
            // getDisplayName().
            setTextOrHide(holder.nameText, vendor.name);
            holder.nameText.setText(vendor.getDisplayName());
            if (!vendor.getCuisinesText().isEmpty()) {
                holder.cuisineText.setVisibility(View.VISIBLE);
                holder.cuisineText.setText(vendor.getCuisinesText());
            } else {
                holder.cuisineText.setVisibility(View.GONE);
            }
            // getLogo() is dereferenced without a check, so every vendor must carry a logo object.
            final String imageUrl = vendor.getLogo().getUrl();
            // An empty logo URL clears a load still pending for the holder's previous vendor and
            // shows the local placeholder. It also marks the vendor model as having no logo, which
            // changes that shared Vendor object.
            if (vendor.getLogo().getUrl().isEmpty()) {
                Glide.with(context).clear(holder.imageView);
                holder.imageVisible = false;
                vendor.setHasImage(false);
                holder.imageView.setImageDrawable(
                        AppCompatResources.getDrawable(context, R.drawable.assets_restaurant_placeholder_min));
            } else {
                // Loads with the placeholder and error drawables from imageOptions and a
                // cross-fade; returning false from both callbacks lets Glide carry on with its
                // normal handling.
                Glide.with(context).load(imageUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model,
                                    Target<Drawable> target,
                                    boolean isFirstResource) {
                                // A failed load marks the row as having no image, which leaves the
                                // image and delivery block out of the shared views on a tap, and
                                // flags the vendor object the same way.
                                ViewUtils.handleImageError(holder.imageView);
                                holder.imageVisible = false;
                                vendor.setHasImage(false);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                    Target<Drawable> target,
                                    DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .apply(imageOptions)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.imageView);
            }
            holder.isOpen = vendor.isOpen();
            if (vendor.isOpen()) {
                holder.closedTag.setVisibility(View.GONE);
            } else {
                holder.closedTag.setVisibility(View.VISIBLE);
            }
            if (vendor.isHalal()) {
                holder.halalText.setVisibility(View.VISIBLE);
            } else {
                holder.halalText.setVisibility(View.GONE);
            }
            if (vendor.hasDiscount()) {
                holder.discountLabel.setVisibility(View.VISIBLE);
            } else {
                holder.discountLabel.setVisibility(View.GONE);
            }
            if (vendor.hasOnlinePayment()) {
                holder.onlinePaymentText.setVisibility(View.VISIBLE);
            } else {
                holder.onlinePaymentText.setVisibility(View.GONE);
            }
            // The icon row is hidden only when neither halal nor online payment applies.
            if (!vendor.isHalal() && !vendor.hasOnlinePayment()) {
                holder.iconsContainer.setVisibility(View.GONE);
            } else {
                holder.iconsContainer.setVisibility(View.VISIBLE);
            }
            // The condition reduces to isPromoted: a promoted vendor gets the ad label whether new
            // or not, and only a new vendor that is not promoted gets the new label.
            if (vendor.isNew && vendor.isPromoted || vendor.isPromoted) {
                holder.newLabel.setText(LocalizationManager.getInstance().translate(context, null,
                        context.getString(R.string.NEXTGEN_AD)));
                holder.newLabel.setBackgroundDrawable(ContextCompat.getDrawable(context,
                        R.drawable
                                .rectangle_rounded_corners_white));
                holder.newLabel.setTextColor(ContextCompat.getColor(context, R.color.color_primary));
                holder.newLabel.setVisibility(View.VISIBLE);
            } else if (vendor.isNew) {
                holder.newLabel.setBackgroundDrawable(ContextCompat.getDrawable(context,
                        R.drawable
                                .rectangle_rounded_corners_left));
                holder.newLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.newLabel.setText(LocalizationManager.getInstance().translate(context, null,
                        context.getString(R.string.NEXTGEN_NEW)));
                holder.newLabel.setVisibility(View.VISIBLE);
            } else {
                holder.newLabel.setVisibility(View.GONE);
            }
            // Budget 0 hides the text with INVISIBLE, which keeps its space in the layout; e.g.
            // budget 2 with symbol S shows SS.
            if (vendor.getBudget() != 0) {
                int budget = vendor.getBudget();
                String budgetString = "";
                for (int j = 0; j < budget; j++) {
                    budgetString += budgetSymbol;
                }
                holder.budgetText.setText(budgetString);
                holder.budgetText.setVisibility(View.VISIBLE);
            } else {
                holder.budgetText.setVisibility(View.INVISIBLE);
            }
            // Vendors without delivery options keep the delivery block hidden by the reset at the
            // top.
            if (vendor.getDeliveryOptions() != null) {
                if (vendor.getDeliveryOptions().hasExpressDelivery()) {
                    holder.expressDeliveryLogo.setVisibility(View.VISIBLE);
                } else {
                    holder.expressDeliveryLogo.setVisibility(View.GONE);
                }
                holder.includeLayout.setVisibility(View.VISIBLE);
                holder.deliveryTimeText.setText(vendor.getDeliveryTimeRange());
            }
        }
    }


    /*----
    *Holders for the items in the adapter
    * --------*/

    static class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * Common parent that lets createItemHolder return one type; the default case uses it
         * directly with an empty View.
         */
        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Not static, because its constructor reads the adapter's shared drawables; taps on the row
     * and on the review count both arrive in onClick.
     */
    class VendorViewHolder extends BaseViewHolder implements View.OnClickListener {

        final TextView nameText;

        final ImageView imageView;

        final View imageLayout;

        final View closedTag;

        final TextView cuisineText;

        final TextView reviewsText;

        final TextView halalText;

        final View iconsContainer;

        final View ratingView;

        final TextView discountLabel;

        final TextView newLabel;

        final TextView onlinePaymentText;

        final ActionBarTitleProvider listener;

        final View expressDeliveryLogo;

        final TextView budgetText;

        final TextView deliveryTimeText;

        /**
         * Starts at construction time, so the two-second window in onClick is also counted from
         * when the holder was made.
         */
        private long lastClickTime = System.currentTimeMillis();

        final View includeLayout;

        /**
         * Set false when the vendor has no logo URL or the image failed; while false, a tap sends
         * an empty shared-view list.
         */
        boolean imageVisible = true;

        boolean isOpen = true;

        VendorViewHolder(View itemView, ActionBarTitleProvider listener) {
            super(itemView);
            nameText = itemView.findViewById(R.id.restaurant_name);
            imageView = itemView.findViewById(R.id.restaurant_image_header);
            imageLayout = itemView.findViewById(R.id.imageLayout);
            closedTag = itemView.findViewById(R.id.closed_tag);
            halalText = itemView.findViewById(R.id.halal_view);
            onlinePaymentText = itemView.findViewById(R.id.onlinePaymentView);
            discountLabel = itemView.findViewById(R.id.discount_label);
            newLabel = itemView.findViewById(R.id.new_label);
            expressDeliveryLogo = itemView.findViewById(R.id.express_delivery_logo);
            this.listener = listener;
            budgetText = itemView.findViewById(R.id.vendor_list_item_budget);
            cuisineText = itemView.findViewById(R.id.vendorCuisineTextView);
            reviewsText = itemView.findViewById(R.id.textViewNumberOfReviews);
            ratingView = itemView.findViewById(R.id.rating_view);
            deliveryTimeText = itemView.findViewById(R.id.range_dt);
            includeLayout = itemView.findViewById(R.id.include2);
            iconsContainer = itemView.findViewById(R.id.icons_container);
            // The whole row is clickable; the review text gets this same listener in
            // bindVendorHolder.
            itemView.setOnClickListener(this);
            // Icons go on the right of the halal and payment labels and on the left of the review
            // count.
            onlinePaymentText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    onlinePaymentDrawable, null);
            halalText.setCompoundDrawablesWithIntrinsicBounds(null, null, halalDrawable,
                    null);
            reviewsText.setCompoundDrawablesWithIntrinsicBounds(starDrawable, null, null,
                    null);
        }

        @Override
        public void onClick(View v) {
            // Tells the two click sources apart by view id; review taps are not time-limited.
            switch (v.getId()) {
                case R.id.textViewNumberOfReviews:
                    if (listener != null) {
                        // getAdapterPosition is a row index in this adapter that includes the rows
                        // before the vendors; getVendorAt converts such an index to a vendor.
                        listener.openVendorReviews(getAdapterPosition());
                    }
                    break;
                default: {
                    long millis = System.currentTimeMillis();
                    if (millis - lastClickTime > 2000) { //ignore clicks within two seconds of the last one
                        lastClickTime = millis;
                        if (listener != null) {
                            //views of the clicked list item
                            List<View> sharedViews = new ArrayList<>();
                            // The image and delivery block are added only when an image is shown;
                            // otherwise an empty list goes to the listener.
                            if (imageVisible) {
                                sharedViews.add(imageView);
                                sharedViews.add(includeLayout);
                            }
                            listener.onVendorClick(sharedViews,
                                    getAdapterPosition());
                        }
                    }
                }

            }
        }
    }

    /**
     * Holds the vertical nested list of events; its layout manager is built from the adapter's
     * static context.
     */
    static class EventsViewHolder extends BaseViewHolder {

        RecyclerView eventsList;

        public EventsViewHolder(View itemView) {
            super(itemView);
            eventsList = itemView.findViewById(R.id.events_list);
            eventsList.setLayoutManager(new LinearLayoutManager(context));
            // With nested scrolling off, the inner list does not take part in the outer list's
            // scrolling.
            eventsList.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Horizontal carousel of favorite vendors; showScrollHint lives on the holder, so the scroll
     * hint runs once per holder rather than once per adapter.
     */
    static class FavoritesViewHolder extends BaseViewHolder {

        private RecyclerView favoritesList;

        final ActionBarTitleProvider listener;

        private boolean showScrollHint = true;

        FavoritesViewHolder(View itemView, ActionBarTitleProvider listener) {
            super(itemView);
            this.listener = listener;
            final TextView titleText = itemView.findViewById(R.id.groups_title);
            // The title is translated once, when the holder is made, not on each bind.
            titleText.setText(LocalizationManager.getInstance().translate(context, null,
                    context.getString(R.string.NEXTGEN_FAVORITES)));
            favoritesList = itemView.findViewById(R.id.groups_list);
            favoritesList
                    .setLayoutManager(new CustomLinearLayoutManager(FoodpandaApplication.getAppContext(),
                            LinearLayoutManager.HORIZONTAL, false));
            // Fixed size, a 20-view cache and the drawing cache set up the carousel; nested
            // scrolling is off, as in the events list.
            favoritesList.setHasFixedSize(true);
            favoritesList.setItemViewCacheSize(20);
            favoritesList.setDrawingCacheEnabled(true);
            favoritesList.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Title row above the vendor rows, showing headerTitle.
     */
    static class HeaderViewHolder extends BaseViewHolder {

        final FoodPandaTextView titleText;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.header_title);
        }
    }


    /**
     * Service header row, filled from footerInfo.
     */
    static class ServiceHeaderViewHolder extends BaseViewHolder {

        final FoodPandaTextView serviceTitle;

        ServiceHeaderViewHolder(View itemView) {
            super(itemView);
            serviceTitle = itemView.findViewById(R.id.service_title);
        }
    }

    /**
     * Carousel for grouped vendors, titled with a minute count taken from the configuration.
     */
    static class TimeGroupViewHolder extends BaseViewHolder {

        private RecyclerView groupsList;

        final ActionBarTitleProvider listener;

        private boolean showScrollHint = true;

        private FoodPandaTextView titleText;

        TimeGroupViewHolder(View itemView, ActionBarTitleProvider listener) {
            super(itemView);
            this.listener = listener;
            titleText = itemView.findViewById(R.id.groups_title);
            // Read once at holder creation and formatted into the NEXTGEN_GROUP_X_MINS string,
            // e.g. 30 gives a title with 30 in it; a later configuration change needs a new holder
            // to show.
            int groupMins = AppPreferences.getInstance().getConfiguration().getGroupMinutes();
            titleText.setText(
                    String.format(context
                            .getString(R.string.NEXTGEN_GROUP_X_MINS), groupMins));
            groupsList = itemView.findViewById(R.id.groups_list);
            groupsList
                    .setLayoutManager(new CustomLinearLayoutManager(FoodpandaApplication.getAppContext(),
                            LinearLayoutManager.HORIZONTAL, false));
            groupsList.setHasFixedSize(true);
            groupsList.setItemViewCacheSize(20);
            groupsList.setDrawingCacheEnabled(true);
            groupsList.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Carousel for the customized group list, set up like the grouped one but with a fixed
     * translated title.
     */
    static class CustomizedGroupViewHolder extends BaseViewHolder {

        private RecyclerView groupsList;

        final ActionBarTitleProvider listener;

        private boolean showScrollHint = true;

        private FoodPandaTextView titleText;

        CustomizedGroupViewHolder(View itemView,
                ActionBarTitleProvider listener) {
            super(itemView);
            this.listener = listener;
            titleText = itemView.findViewById(R.id.groups_title);
            titleText.setText(LocalizationManager.getInstance().translate(context, null,
                    context.getString(R.string.NEXTGEN_CUSTOMIZED_GROUP)));
            groupsList = itemView.findViewById(R.id.groups_list);
            groupsList
                    .setLayoutManager(new CustomLinearLayoutManager(FoodpandaApplication.getAppContext(),
                            LinearLayoutManager.HORIZONTAL, false));
            groupsList.setHasFixedSize(true);
            groupsList.setItemViewCacheSize(20);
            groupsList.setDrawingCacheEnabled(true);
            groupsList.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Filter summary row; the delete button is wired in bindFilterHolder, the tap on the summary
     * here.
     */
    static class FilterViewHolder extends BaseViewHolder {

        final ImageView deleteFiltersButton;

        final FoodPandaTextView filtersText;

        final View filtersLayout;

        final VendorItemListener listener;

        FilterViewHolder(View itemView, VendorItemListener listener) {
            super(itemView);
            this.filtersLayout = itemView.findViewById(R.id.filtersLayout);
            this.filtersText = itemView.findViewById(R.id.filtersTextView);
            this.deleteFiltersButton =
                    itemView.findViewById(R.id.deleteFiltersButton);
            this.listener = listener;
            // A tap on the summary opens the sort choice.
            filtersLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FilterViewHolder.this.listener.openSortDialog();
                }
            });
        }
    }

    /**
     * Closing row under the vendors; its button reports recommend requests, and taps are ignored
     * when there is no listener.
     */
    static class BottomViewHolder extends BaseViewHolder implements View.OnClickListener {

        final VendorItemListener listener;

        BottomViewHolder(View itemView, VendorItemListener listener) {
            super(itemView);
            this.listener = listener;
            View recommendButton = itemView.findViewById(R.id.recommend_restaurant);
            recommendButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onRecommendRestaurantClicked();
            }
        }
    }

    /**
     * Empty-state row shown when allVendors is empty; it only displays its layout and needs no
     * binding.
     */
    static class EmptyViewHolder extends BaseViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);

        }
    }
}
