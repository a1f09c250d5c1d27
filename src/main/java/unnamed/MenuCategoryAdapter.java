/*
 * Binds one menu's categories into a horizontal list. Each row shows the category name and an
 * image loaded with Glide, or a placeholder drawable when the category has no image URL. The
 * constructor builds one set of placeholder and error options that every load in the adapter
 * reuses. A click sends the listener the menu index fixed at construction together with the
 * clicked category's id.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.vendors.MenuCategory;

import java.util.ArrayList;

public class MenuCategoryAdapter extends RecyclerView.Adapter<MenuCategoryAdapter.MenuCategoryViewHolder> {

    final Context context;
    final MenuClickListener listener;
    final int menuIndex;
    final LayoutInflater inflater;
    final ArrayList<MenuCategory> categories;
    RequestOptions imageOptions;

    public MenuCategoryAdapter(Context context, ArrayList<MenuCategory> categories, MenuClickListener listener, int menuIndex) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.categories = categories;
        this.listener = listener;
        this.menuIndex = menuIndex;

        // Only API levels above LOLLIPOP, that is 22 and up, get ic_subcategory; LOLLIPOP itself
        // and older use ic_subcategory_placeholder. In both cases the same drawable serves as
        // placeholder and error image.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            imageOptions = new RequestOptions().placeholder(
                    ContextCompat.getDrawable(FoodpandaApplication.getAppContext(), R.drawable.ic_subcategory)).error(
                    ContextCompat.getDrawable(FoodpandaApplication.getAppContext(), R.drawable.ic_subcategory));
        } else {
            imageOptions = new RequestOptions().placeholder(
                    ContextCompat.getDrawable(FoodpandaApplication.getAppContext(), R.drawable.ic_subcategory_placeholder)).error(
                    ContextCompat.getDrawable(FoodpandaApplication.getAppContext(), R.drawable.ic_subcategory_placeholder));
        }
    }

    @Override
    public MenuCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.menu_category_list_item, parent, false);
        return new MenuCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuCategoryViewHolder holder, int position) {
        MenuCategory category = categories.get(position);

        holder.nameView.setText(category.getName());

        String imageUrl = category.getImageUrl();

        // Glide ties the request to the holder's ImageView, so a new load replaces any earlier one
        // still running for that view.
        if (!imageUrl.isEmpty()) {
            Glide.with(context)
                    .load(imageUrl)
                    .listener(new RequestListener<Drawable>() {
                        // Returning false from both callbacks lets Glide continue its default
                        // handling, setting either the loaded image or the error drawable on the
                        // view.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .apply(imageOptions)
                    .apply(RequestOptions.centerCropTransform())
                    .into(holder.imageView);
        } else {
            // A load still pending for the holder's earlier category must not overwrite the
            // placeholder.
            Glide.with(context).clear(holder.imageView);
            // This drawable is used at every API level, unlike the options built in the
            // constructor.
            holder.imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_subcategory_placeholder));
        }


        // Only the last category gets a 16dp right margin, converted to pixels for the current
        // density; a recycled holder bound to any other category gets none.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
        // With five categories, only position 4 gets the margin.
        params.rightMargin = position == categories.size() - 1 ? CountryUtils.dpToPx(16) : 0;
        holder.container.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class MenuCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        ImageView imageView;
        View container;

        public MenuCategoryViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.menu_category_name);
            imageView = view.findViewById(R.id.menu_category_image);
            container = view.findViewById(R.id.menu_category_item);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The category is read at click time from the holder's current adapter position, so it
            // follows later list changes, while menuIndex stays the value given when the adapter
            // was built.
            MenuCategory category = categories.get(getAdapterPosition());
            listener.onMenuClick(menuIndex, category.getId());
        }
    }
}
