/*
 * Shows a vertical list of menus, each row holding a title and a horizontal RecyclerView of that
 * menu's categories. Each bind gives the nested list a new layout manager and a new
 * MenuCategoryAdapter carrying the row's position as the menu index. Both category clicks and
 * title clicks reach the same shared MenuClickListener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.components.CustomLinearLayoutManager;
import com.global.foodpanda.android.data.models.vendors.Menu;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    final Context context;
    final MenuClickListener listener;
    final ArrayList<Menu> menus;
    final LayoutInflater inflater;

    public MenuAdapter(Context context, ArrayList<Menu> menus, MenuClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.menus = menus;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.menu_list_item, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        Menu menu = menus.get(position);

        holder.nameView.setText(menu.getName());

        // These settings are applied again on every bind, including to a recycled row's nested
        // list.
        holder.categoriesList.setLayoutManager(new CustomLinearLayoutManager(FoodpandaApplication.getAppContext(), LinearLayoutManager.HORIZONTAL, false));
        holder.categoriesList.setHasFixedSize(true);
        holder.categoriesList.setItemViewCacheSize(20);
        holder.categoriesList.setDrawingCacheEnabled(true);
        holder.categoriesList.setNestedScrollingEnabled(false);

        MenuCategoryAdapter adapter = new MenuCategoryAdapter(context, menu.getCategories(), listener, position);
        holder.categoriesList.setAdapter(adapter);

        // Only the last menu row shows the bottom view, and setting GONE otherwise clears it on
        // recycled rows; with four menus, only position 3 shows it.
        if (position == getItemCount() - 1) {
            holder.bottomView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        View seeAllView;
        View bottomView;
        RecyclerView categoriesList;

        public MenuViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.menu_name);
            nameView.setOnClickListener(this);
            seeAllView = view.findViewById(R.id.see_all_action);
            bottomView = view.findViewById(R.id.bottom_view);
            categoriesList = view.findViewById(R.id.menu_categories_list);
            seeAllView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Title and see-all clicks both report the row's current adapter position with
            // category id 0. While a layout change is pending, getAdapterPosition can return
            // RecyclerView.NO_POSITION.
            listener.onMenuClick(getAdapterPosition(), 0);
        }
    }
}
