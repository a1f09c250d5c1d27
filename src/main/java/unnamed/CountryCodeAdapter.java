/*
 * Supplies list rows for a list of country codes, each showing the country name with its dial code
 * and, when one exists, a flag image. Row views are reused: the first bind stores a view holder in
 * the view's tag, and later binds read it back instead of searching the view again.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.global.foodpanda.android.R;

import java.util.List;
import java.util.Locale;

public class CountryCodeAdapter extends BaseAdapter {

    private List<CountryCode> countries;
    private LayoutInflater inflater;

    public CountryCodeAdapter(List<CountryCode> countries) {
        this.countries = countries;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        CountryCodeViewHolder holder;
        final CountryCode country = countries.get(position);
        if (view == null) {
            holder = new CountryCodeViewHolder();
            // The inflater is created from the first parent's context and kept for later rows.
            view = getInflater(parent.getContext()).inflate(R.layout.mobile_code_row, parent, false);
            holder.titleView = view.findViewById(R.id.row_title);
            holder.flagView = view.findViewById(R.id.row_icon);
            view.setTag(holder);
        } else {
            holder = (CountryCodeViewHolder) view.getTag();
        }

        Context context = parent.getContext();
        String dialCode = country.getDialCode();
        holder.titleView.setText(context.getString(R.string.NEXTGEN_COUNTRY_MOBILE_FORMAT, country.getName(), dialCode));

        // Lowercasing with Locale.ENGLISH keeps the resource name the same under every device
        // locale; for example, ISO code "DE" gives "flag_de".
        String flagName = "flag_" + country.getIsoCode().toLowerCase(Locale.ENGLISH);
        int icon = CountryUtils.getFlagResId(flagName);
        // A negative id means no flag was found. INVISIBLE, unlike GONE, keeps the icon's space in
        // the layout for rows without a flag.
        if (icon >= 0) {
            holder.flagView.setImageResource(icon);
            holder.flagView.setVisibility(View.VISIBLE);
        } else {
            holder.flagView.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    private LayoutInflater getInflater(Context context) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        return inflater;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return getCountry(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public CountryCode getCountry(int position) {
        return countries.get(position);
    }

    static class CountryCodeViewHolder {
        public TextView titleView;
        public ImageView flagView;

        CountryCodeViewHolder() {
        }
    }
}
