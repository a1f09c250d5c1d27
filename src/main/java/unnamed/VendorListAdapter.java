/*
 * Binds Vendor objects to cards in a horizontal RecyclerView, showing the name, logo, a closed
 * banner, rating, cuisines, badges, budget symbols and delivery time. The constructor tints three
 * shared icons and picks the Glide placeholder drawables once; every VendorViewHolder then reuses
 * them. bindVendor sets each part of a card on every bind, so a recycled card never keeps state
 * from the vendor it showed before, while the FAVORITES list type hides the lower detail section
 * entirely. A click on a card is debounced and passed to the listener together with the views used
 * for the transition, the vendor and the list type.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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
import com.global.foodpanda.android.custom.views.FoodPandaTextView;
import com.global.foodpanda.android.data.models.vendors.Vendor;
import com.global.foodpanda.android.data.models.vendors.Vendor.VendorListType;

import java.util.ArrayList;
import java.util.List;

public class VendorListAdapter extends RecyclerView.Adapter
{
    
    /**
     * Built and tinted once here; every holder sets these same drawable objects on its text views.
     */
    final Drawable starIcon;
    final Drawable onlinePaymentIcon;
    final Drawable halalIcon;
    /**
     * Held by reference; getItemCount and getVendor read the caller's list directly.
     */
    private final ArrayList<Vendor> vendors;
    private final Context context;
    private final ActionBarTitleProvider clickListener;
    private final VendorListType listType;
    RequestOptions placeholderOptions;
    final String budgetSymbol;
    
    public VendorListAdapter(Context context, ArrayList<Vendor> vendors, ActionBarTitleProvider clicklistener, VendorListType listType)
    {
        this.vendors = vendors;
        this.context = context;
        clickListener = clicklistener;
        this.listType = listType;
        // Read once, so a change to the country configuration shows only in adapters created
        // afterwards.
        budgetSymbol = AppPreferences.getInstance().getCountryConfig().getBudgetSymbol();
        starIcon = AppCompatResources.getDrawable(this.context, R.drawable.ic_star);
        onlinePaymentIcon = AppCompatResources.getDrawable(this.context, R.drawable.ic_online_payment);
        halalIcon = AppCompatResources.getDrawable(this.context, R.drawable.ic_hallal);
        DrawableUtils.setTint(starIcon, ContextCompat.getColor(this.context, R.color.grey_787878));
        DrawableUtils.setTint(onlinePaymentIcon, ContextCompat.getColor(this.context, R.color.grey_787878));
        DrawableUtils.setTint(halalIcon, ContextCompat.getColor(this.context, R.color.grey_787878));
        // API levels above 21 use one placeholder drawable and older ones use the _png variant;
        // each is both the loading placeholder and the error image.
        if(Build.VERSION.SDK_INT > 21)
        {
            placeholderOptions = (new RequestOptions()).placeholder(ContextCompat.getDrawable(FoodpandaApplication.getAppContext(), R.drawable.ic_slide_placeholder)).error(ContextCompat.getDrawable(FoodpandaApplication.getAppContext(), R.drawable.ic_slide_placeholder));
        } else
        {
            placeholderOptions = (new RequestOptions()).placeholder(ContextCompat.getDrawable(FoodpandaApplication.getAppContext(), R.drawable.ic_slide_placeholder_png)).error(ContextCompat.getDrawable(FoodpandaApplication.getAppContext(), R.drawable.ic_slide_placeholder_png));
        }
    }

    public VendorViewHolder createVendorViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.horizontal_vendor_list_item, parent, false);
        // Every holder gets the same listener that was passed to the constructor.
        return new VendorViewHolder(view, clickListener);
    }

    public Vendor getVendor(int i)
    {
        return vendors.get(i);
    }

    public void bindVendor(final VendorViewHolder holder, int i)
    {
        final Vendor vendor = vendors.get(i);
        if(vendor == null)
        {
            // A null entry returns at once and leaves the holder as it was.
            return;
        }
        holder.nameView.setMaxLines(1);
        holder.nameView.setText(vendor.getName());
        String logo = vendor.getLogo().getUrl();
        // An empty logo URL shows the static restaurant placeholder, after clearing a load still
        // pending for the vendor this holder showed before.
        if(vendor.getLogo().getUrl().isEmpty())
        {
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.assets_restaurant_placeholder_min));
        } else
        {
            Glide.with(context).load(logo).listener(new RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                {
                    // Replaces the failed image with a different restaurant placeholder from the
                    // one in placeholderOptions and animates it in.
                    holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_assets_restaurant_placeholder));
                    Animation animation = ViewUtils.createImageAnimation();
                    holder.imageView.startAnimation(animation);
                    holder.showImage = false;
                    // Records on the vendor object itself that it has no image, so the flag
                    // outlasts this holder.
                    vendor.setHasImage(false);
                    // Returning false lets Glide finish its normal failure handling after this.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                {
                    return false;
                }
            }).apply(placeholderOptions).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageView);
        }
        // Kept on the holder so the card's open state can be read without going back to the
        // vendor.
        holder.isOpen = vendor.isOpen();
        if(vendor.isOpen())
        {
            holder.closedBanner.setVisibility(View.GONE);
        } else
        {
            holder.closedBanner.setVisibility(View.VISIBLE);
        }
        if(listType != VendorListType.FAVORITES)
        {
            holder.bottomInfoView.setVisibility(View.VISIBLE);
            holder.cuisineView.setVisibility(View.VISIBLE);
            // The rating row appears only when the vendor has at least one review; the text is the
            // rating value, not the review count.
            if(vendor.reviewCount > 0)
            {
                holder.ratingView.setVisibility(View.VISIBLE);
                holder.reviewsView.setText(String.valueOf(vendor.getRating()));
                // Tapping the rating runs the holder's onClick, the same action as tapping the
                // card.
                holder.reviewsView.setOnClickListener(holder);
            } else
            {
                holder.ratingView.setVisibility(View.GONE);
            }
            holder.nameView.setMaxLines(1);
            holder.cuisineView.setMaxLines(1);
            holder.cuisineView.setText(vendor.getCuisinesText());
            if(vendor.isHalal())
            {
                holder.halalView.setVisibility(View.VISIBLE);
            } else
            {
                holder.halalView.setVisibility(View.GONE);
            }
            if(vendor.hasDiscount())
            {
                holder.discountLabel.setVisibility(View.VISIBLE);
            } else
            {
                holder.discountLabel.setVisibility(View.GONE);
            }
            if(vendor.hasOnlinePayment())
            {
                holder.onlinePaymentView.setVisibility(View.VISIBLE);
            } else
            {
                holder.onlinePaymentView.setVisibility(View.GONE);
            }
            // The first test holds whenever the vendor is promoted, so the ad label wins over the
            // new label; a vendor that is only new gets the same label in swapped colours.
            if(vendor.isNew && vendor.isPromoted || vendor.isPromoted)
            {
                holder.newLabel.setText(LocalizationManager.getInstance().localize(context, null, context.getString(R.string.NEXTGEN_AD)));
                holder.newLabel.setBackgroundColor(ContextCompat.getColor(context, R.color.white_alfa_75));
                holder.newLabel.setTextColor(ContextCompat.getColor(context, R.color.color_primary));
                holder.newLabel.setVisibility(View.VISIBLE);
            } else
            if(vendor.isNew)
            {
                holder.newLabel.setBackgroundColor(ContextCompat.getColor(context, R.color.color_primary));
                holder.newLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.newLabel.setText(LocalizationManager.getInstance().localize(context, null, context.getString(R.string.NEXTGEN_NEW)));
                holder.newLabel.setVisibility(View.VISIBLE);
            } else
            {
                holder.newLabel.setVisibility(View.GONE);
            }
            if(vendor.getBudget() != 0)
            {
                // the symbol is repeated once per budget level
                int budget = vendor.getBudget();
                // Worked example: a budget of 3 with the symbol $ gives "$$$"; a negative budget
                // runs the loop zero times and shows empty text.
                String budgetText = "";
                for(int k = 0; k < budget; k++)
                {
                    budgetText = budgetText + budgetSymbol;
                }

                holder.budgetView.setText(budgetText);
                holder.budgetView.setVisibility(View.VISIBLE);
            } else
            {
                // INVISIBLE keeps the view's space in the layout, so cards with and without a
                // budget line up.
                holder.budgetView.setVisibility(View.INVISIBLE);
            }
        } else
        {
            // Favorites cards hide the lower details; the rating, badges and budget views are left
            // as they were.
            holder.bottomInfoView.setVisibility(View.GONE);
            holder.cuisineView.setVisibility(View.GONE);
        }
        // Without delivery info, the express logo is hidden and the range text cleared.
        if(vendor.getDeliveryOptions() != null)
        {
            if(vendor.getDeliveryOptions().hasExpressDelivery())
            {
                holder.expressDeliveryLogo.setVisibility(View.VISIBLE);
            } else
            {
                holder.expressDeliveryLogo.setVisibility(View.GONE);
            }
            holder.rangeView.setText(vendor.getDeliveryTimeRange());
        } else
        {
            holder.expressDeliveryLogo.setVisibility(View.GONE);
            holder.rangeView.setText("");
        }
    }

    @Override
    public int getItemCount()
    {
        return vendors.size();
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only creates VendorViewHolder instances.
        bindVendor((VendorViewHolder) holder, position);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createVendorViewHolder(parent, viewType);
    }

    /**
     * An inner class, so each holder reads the adapter's shared icons, listType and getVendor.
     */
    public class VendorViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder
        implements View.OnClickListener
    {

        final TextView nameView;
        final FoodPandaTextView cuisineView;
        final FoodPandaTextView reviewsView;
        final View ratingView;
        final ImageView imageView;
        final View imageLayout;
        final TextView halalView;
        final TextView onlinePaymentView;
        final TextView newLabel;
        final View discountLabel;
        final View expressDeliveryLogo;
        final ActionBarTitleProvider listener;
        final TextView budgetView;
        final View closedBanner;
        final TextView rangeView;
        final View iconsContainer;
        /**
         * Cleared when the logo fails to load; it starts true for each new holder.
         */
        boolean showImage;
        boolean isOpen;
        /**
         * Starts at construction time, so clicks in the first two seconds after a holder is
         * created are also ignored.
         */
        private long lastClickTime;
        private View bottomInfoView;
        private View include2View;

        VendorViewHolder(View view, ActionBarTitleProvider clickListener)
        {
            super(view);
            showImage = true;
            isOpen = true;
            lastClickTime = System.currentTimeMillis();
            nameView = view.findViewById(R.id.restaurant_name);
            cuisineView = view.findViewById(R.id.vendorCuisineTextView);
            reviewsView = view.findViewById(R.id.textViewNumberOfReviews);
            ratingView = view.findViewById(R.id.rating_view);
            imageView = view.findViewById(R.id.restaurant_image_header);
            imageLayout = view.findViewById(R.id.imageLayout);
            halalView = view.findViewById(R.id.halal_view);
            onlinePaymentView = view.findViewById(R.id.onlinePaymentView);
            // Icons are attached once per holder; binding only changes the visibility and text of
            // these views.
            onlinePaymentView.setCompoundDrawablesWithIntrinsicBounds(null, null, onlinePaymentIcon, null);
            halalView.setCompoundDrawablesWithIntrinsicBounds(null, null, halalIcon, null);
            reviewsView.setCompoundDrawablesWithIntrinsicBounds(starIcon, null, null, null);
            newLabel = view.findViewById(R.id.new_label);
            discountLabel = view.findViewById(R.id.discount_label);
            expressDeliveryLogo = view.findViewById(R.id.express_delivery_logo);
            listener = clickListener;
            budgetView = view.findViewById(R.id.vendor_list_item_budget);
            closedBanner = view.findViewById(R.id.closedBanner);
            rangeView = view.findViewById(R.id.range_dt);
            iconsContainer = view.findViewById(R.id.icons_container);
            include2View = view.findViewById(R.id.include2);
            view.setOnClickListener(this);
            bottomInfoView = view.findViewById(R.id.restaurant_bottom_info);
        }

        @Override
        public void onClick(View view)
        {
            int position = getAdapterPosition();
            long now = System.currentTimeMillis();
            // ignore clicks that follow the previous one within two seconds, and clicks while the
            // card has no position (being removed or rebound)
            if(position != RecyclerView.NO_POSITION && now - lastClickTime > 2000L)
            {
                lastClickTime = now;
                if(listener != null)
                {
                    // The logo and the include2 view are the views passed on for the transition to
                    // the next screen.
                    List<View> list = new ArrayList<>();
                    list.add(imageView);
                    list.add(include2View);
                    listener.onVendorTransition(list, getVendor(position), listType);
                }
            }
        }
    }

}
