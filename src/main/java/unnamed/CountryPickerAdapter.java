/*
 * Renders picker rows with a label and, for Country items, an image loaded from the item's URL.
 * The item equal to the current selection shows a progress spinner in place of its radio button,
 * and changing the selection redraws the whole list.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.images.FPImageView;
import com.global.foodpanda.android.data.models.Country;

public class CountryPickerAdapter<T> extends SectionedPickerAdapter<T> {

    private T selectedItem;

    public CountryPickerAdapter() {
        super(null);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater(parent.getContext()).inflate(R.layout.countries_picker_line, parent, false);
            ProgressBar progressBar = convertView.findViewById(R.id.progress);
            // The tint is applied only when a row view is created, and recycled views keep it.
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(parent.getContext(), R.color.green), PorterDuff.Mode.SRC_ATOP);
        }
        T item = getItem(position);
        if (item != null) {
            // Both indicators are set in each branch, so a recycled row never shows both at once.
            if (item.equals(selectedItem)) {
                convertView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.radio).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.radio).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.progress).setVisibility(View.GONE);
            }
            ((TextView) convertView.findViewById(R.id.text)).setText(item.toString());
            // The tag is overwritten on each bind, so it always names the item currently shown.
            convertView.findViewById(R.id.text).setTag("Picker : " + item.toString());
            FPImageView image = convertView.findViewById(R.id.image);
            if (item instanceof Country) {
                image.setVisibility(View.VISIBLE);
                image.loadUrl(((Country) item).getImageUrl(), FPImageView.getDefaultImageLoader());
            } else {
                image.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public T getSelected() {
        return selectedItem;
    }

    public void setSelected(T item) {
        // This compares references, not equals(): an equal but distinct object still triggers a
        // redraw, while passing the same object again does not.
        if (selectedItem != item) {
            selectedItem = item;
            notifyDataSetChanged();
        }
    }
}
