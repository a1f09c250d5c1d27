/*
 * Lists help pages by title in an AdapterView-style list, where each row is a single text view.
 * The list is empty until setPages supplies pages.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.views.FoodPandaTextView;
import com.global.foodpanda.android.data.models.HelpPage;

import java.util.ArrayList;

/**
 * A simple adapter that uses Help Page as Items
 */
public class HelpPageAdapter extends BaseAdapter {

    private ArrayList<HelpPage> pages;

    public HelpPageAdapter() {
    }

    @Override
    public Object getItem(int position) {
        return getPage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // Before setPages the list is null, which counts as zero rows, so getView and getPage are
        // never asked for a position.
        return pages != null ? pages.size() : 0;
    }

    public HelpPage getPage(int position) {
        return pages.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_help, parent, false);
        }
        // The cast needs the root of the adapter_help layout to be a FoodPandaTextView.
        FoodPandaTextView itemView = (FoodPandaTextView) convertView;
        HelpPage page = getPage(position);
        itemView.setText(page.getTitle());

        return itemView;
    }

    public void setPages(ArrayList<HelpPage> pages) {
        // The given list is kept, not copied.
        this.pages = pages;
        notifyDataSetChanged();
    }
}
