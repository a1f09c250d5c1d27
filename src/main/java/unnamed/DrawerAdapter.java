/*
 * Feeds a navigation drawer list whose row 0 is a header and whose later rows are the visible
 * navigation items, sorted by sortOrder. updateItems rebuilds the item list from a map and
 * replaces the header item, and getItemAt maps each adapter position back to one of them for
 * binding. Every view holder gets the one SelectionListener and, on a click, passes it the item it
 * was last bound to. The header shows the signed-in user's name, email and picture, or a log-in
 * prompt when nobody is logged in.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.images.FPImageView;
import com.global.foodpanda.android.custom.views.FoodPandaTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.DrawerViewHolder> {

    private final SelectionListener listener;
    private List<NavigationItem> items;

    private NavigationItem headerItem;

    /**
     * updateItems has to run here because getItemCount reads items, which is null until then.
     */
    public DrawerAdapter(Map<Integer, NavigationItem> navigationItems, NavigationItem navigationItem, SelectionListener listener) {
        this.listener = Preconditions.checkNotNull(listener);
        updateItems(navigationItems, navigationItem);
    }

    public void updateItems(Map<Integer, NavigationItem> navigationItems, NavigationItem navigationItem) {
        Preconditions.checkNotNull(navigationItems);
        Preconditions.checkNotNull(navigationItem);
        // A new list replaces the old one, so later additions or removals in the map do not reach
        // the adapter until updateItems runs again.
        items = new ArrayList<>();
        for (NavigationItem item : navigationItems.values()) {
            if (item.isVisible()) {
                items.add(item);
            }
        }
        // Sorting makes the map's iteration order matter only among items with equal sortOrder,
        // which Collections.sort keeps in that order because it is stable.
        Collections.sort(items, new ItemOrderComparator());
        headerItem = navigationItem;
        notifyDataSetChanged();
    }

    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type 0 inflates the header layout and 1 the item layout, matching getItemViewType.
        switch (viewType) {
            case 0: {
                View view = inflater.inflate(R.layout.drawer_list_header, parent, false);
                return new HeaderViewHolder(view, listener);
            }
            case 1: {
                View view = inflater.inflate(R.layout.drawer_list_item, parent, false);
                return new ItemViewHolder(view, listener);
            }
        }
        throw new IllegalStateException("Invalid view type");
    }

    @Override
    public void onBindViewHolder(DrawerViewHolder holder, int position) {
        holder.bind(getItemAt(position));
    }

    private NavigationItem getItemAt(int position) {
        switch (getItemViewType(position)) {
            case 0: {
                return headerItem;
            }
            case 1: {
                // Positions are offset by one for the header: with three items, positions 1 to 3
                // map to indexes 0 to 2, and anything else throws.
                if (position < 1 || position > items.size()) {
                    throw new IllegalStateException("Invalid position : " + position);
                }
                return items.get(position - 1);
            }
        }
        throw new IllegalStateException("Invalid view type");

    }

    @Override
    public int getItemCount() {
        // one extra row for the header
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public void setSelectedPosition(int position) {
        // This matches each item's own position field, not the adapter position. Each item is
        // marked selected exactly when that field equals the argument, which also clears any
        // earlier selection.
        for (NavigationItem item : items) {
            item.setSelected(item.position == position);
        }
        notifyDataSetChanged();
    }

    public interface SelectionListener {
        void onSelect(NavigationItem item);
    }

    public static class HeaderViewHolder extends DrawerViewHolder {

        private final FoodPandaTextView nameView;
        private final FoodPandaTextView emailView;
        private final FPImageView pictureView;
        private NavigationItem item;

        public HeaderViewHolder(View view, final SelectionListener listener) {
            super(view, listener);
            nameView = view.findViewById(R.id.drawer_header_name_textview);
            emailView = view.findViewById(R.id.drawer_header_email_textview);
            pictureView = view.findViewById(R.id.drawer_header_picture_imageview);
        }

        @Override
        protected void notifyClick(SelectionListener listener) {
            listener.onSelect(item);
        }

        @Override
        public void bind(NavigationItem item) {
            this.item = item;
            refresh();
        }

        private void refresh() {
            // Login state is read on each bind, so the header shows a change only after the row is
            // bound again, for example after notifyDataSetChanged.
            if (AppPreferences.isLoggedIn()) {
                showProfile();
            } else {
                showLoginPrompt();
            }
        }

        private void showLoginPrompt() {
            LocalizationManager localizationManager = LocalizationManager.getInstance();
            String label = localizationManager.getString(FoodpandaApplication.getAppContext(), null, null, R.string.NEXTGEN_LOG_IN_TO_YOUR_ACCOUNT);
            nameView.setText(label);
            emailView.setVisibility(View.GONE);
            // INVISIBLE keeps the picture's space in the layout, while the email line is removed
            // with GONE.
            pictureView.setVisibility(View.INVISIBLE);
        }

        private String buildPictureUrl(String facebookId) {
            return "https://graph.facebook.com/" + facebookId + "/picture?type=square";
        }

        private void showProfile() {
            // Without a user or profile, the views keep whatever the previous bind set.
            if (AppPreferences.getUser() == null || AppPreferences.getUser().getProfile() == null) {
                return;
            }
            TreeMap<String, String> profile = AppPreferences.getUser().getProfile();
            showEmail(profile);
            showName(profile);
            showPicture();
        }

        private void showEmail(Map<String, String> profile) {
            String value = profile.get("email");
            if (!TextUtils.isEmpty(value)) {
                emailView.setText(value);
                emailView.setVisibility(View.VISIBLE);
            } else {
                emailView.setVisibility(View.GONE);
            }
        }

        private void showPicture() {

            String facebookId = AppPreferences.getFacebookId();
            if (!TextUtils.isEmpty(facebookId)) {
                String pictureUrl = buildPictureUrl(facebookId);
                pictureView.loadUrl(pictureUrl, FPImageView.buildOptions(0, 16777215));
                pictureView.setVisibility(View.VISIBLE);
            } else {
                pictureView.setVisibility(View.INVISIBLE);
            }
        }

        private void showName(Map<String, String> profile) {
            // Missing names become empty strings, so a first name "Ann" with no last name shows
            // "Ann " with a trailing space.
            String firstName = StringUtil.nullToEmpty(profile.get("first_name"));
            String lastName = StringUtil.nullToEmpty(profile.get("last_name"));
            String fullName = firstName + " " + lastName;
            nameView.setText(fullName);
        }
    }

    public static class ItemViewHolder extends DrawerViewHolder {
        private final FoodPandaTextView titleView;
        private final FoodPandaTextView notificationView;
        private NavigationItem item;
        private View divider;

        public ItemViewHolder(View view, final SelectionListener listener) {
            super(view, listener);
            titleView = view.findViewById(R.id.drawer_item_title);
            notificationView = view.findViewById(R.id.drawer_item_notification);
            divider = view.findViewById(R.id.divider);
        }

        @Override
        protected void notifyClick(SelectionListener listener) {
            listener.onSelect(item);
        }

        @Override
        public void bind(NavigationItem item) {
            this.item = item;
            // Each view state below is set in both branches of its check, so a recycled holder
            // shows nothing from the item it showed before.
            titleView.setCustomText(item.title);
            // The icon goes on the left side at its intrinsic size, with no top, right or bottom
            // drawable.
            titleView.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
            if (TextUtils.isEmpty(item.getNotification())) {
                notificationView.setVisibility(View.GONE);
            } else {
                notificationView.setText(item.getNotification());
                notificationView.setVisibility(View.VISIBLE);
            }

            if (item.isSelected()) {
                titleView.setSelected(true);
                titleView.applySelectedStyle();
            } else {
                titleView.setSelected(false);
                titleView.applyNormalStyle();
            }

            if (item.hasDivider()) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        }
    }

    public abstract static class DrawerViewHolder extends RecyclerView.ViewHolder {
        public DrawerViewHolder(View view, final SelectionListener listener) {
            super(view);
            // The listener is installed once per holder and calls the subclass at click time, so
            // it reports whatever item was bound last; before any bind that item is null.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyClick(listener);
                }
            });
        }

        protected abstract void notifyClick(SelectionListener listener);

        public abstract void bind(NavigationItem item);
    }

    /**
     * As a raw Comparator it casts both arguments to NavigationItem, so comparing any other type
     * throws ClassCastException.
     */
    static class ItemOrderComparator implements Comparator {

        private ItemOrderComparator() {

        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareItems((NavigationItem) lhs, (NavigationItem) rhs);
        }

        public int compareItems(NavigationItem item1, NavigationItem item2) {
            return compareInts(item1.sortOrder, item2.sortOrder);
        }

        private int compareInts(int int1, int int2) {
            // An explicit three-way comparison, unlike int1 - int2, cannot overflow; for example,
            // 2 against 5 gives -1, and 5 against 5 gives 0.
            return int1 < int2 ? -1 : int1 == int2 ? 0 : 1;
        }
    }
}
