package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.images.FPImageView;
import com.global.foodpanda.android.data.models.Country;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Picker list adapter with optional first-letter section headers, text filtering and an optional
 * single empty row. View types: 0 item, 1 header, 2 empty row.
 */
public class SectionedPickerAdapter<T> extends BaseAdapter
    implements SectionIndexer
{

    /**
     * Cached row count, recomputed by updateCount whenever notifyDataSetChanged runs.
     */
    private int itemCount;
    private String highlightText;
    private LookupMap<String, String> normalizedCache;
    private String filterPrefix;
    private ArrayList<T> filteredItems;
    protected ArrayList<T> items;
    protected String filterText;
    protected Filter.FilterListener filterListener;
    protected boolean sectioned;
    protected boolean emptyItemEnabled;
    protected TreeMap<String, Integer> sectionIndex;
    protected String sectionTitles[];
    protected Filter filter;
    private LayoutInflater inflater;

    public SectionedPickerAdapter(Filter.FilterListener filterlistener)
    {
        sectioned = false;
        emptyItemEnabled = false;
        normalizedCache = new LookupMap<>();
        filterListener = filterlistener;
        updateCount();
    }

    /**
     * Counts items plus one row per header. For example, 5 items under A and B give 7 rows. An
     * empty result adds one row only when a prefix exists and the empty row is enabled.
     */
    private void updateCount()
    {
        int i = 0;
        if(filteredItems != null)
        {
            i = filteredItems.size();
        }
        // section headers take one row each
        if(i > 0 && sectioned && sectionTitles != null)
        {
            i += sectionTitles.length;
        }
        // an empty result with a search prefix may show one extra row
        if(filteredItems != null && filteredItems.isEmpty() && hasFilterPrefix() && isEmptyItemEnabled())
        {
            i++;
        }
        itemCount = i;
    }

    private boolean hasFilterPrefix()
    {
        // A prefix counts only from two characters upward.
        return filterPrefix != null && filterPrefix.length() > 1;
    }

    protected boolean isEmptyItemEnabled()
    {
        return emptyItemEnabled;
    }

    @Override
    public boolean isEnabled(int i)
    {
        // Header rows cannot be selected.
        return getItemViewType(i) != 1;
    }

    @Override
    public Object[] getSections()
    {
        return sectionTitles;
    }

    @Override
    public int getPositionForSection(int i)
    {
        // With no index or an out-of-range section, this falls back to the last row.
        if(sectionIndex == null || sectionTitles.length <= i)
        {
            return getCount() - 1;
        } else
        {
            return sectionIndex.get(sectionTitles[i]).intValue();
        }
    }

    @Override
    public int getSectionForPosition(int i)
    {
        int j = -1;
        if(sectionTitles != null)
        {
            String titles[] = sectionTitles;
            int k = titles.length;
            int l = 0;
            do
            {
                if(l >= k)
                {
                    break;
                }
                String s = titles[l];
                if(sectionIndex.get(s).intValue() > i)
                {
                    break;
                }
                j++;
                l++;
            } while(true);
        }
        return j < 0 ? 0 : j;
    }

    @Override
    public long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public int getCount()
    {
        return itemCount;
    }

    /**
     * Maps a list row to its item by removing the headers before it. With headers at 0 and 3, row
     * 4 skips two headers and returns filteredItems[2]. Header and empty rows return null.
     */
    @Override
    public T getItem(int i)
    {
        if(filteredItems == null || filteredItems.isEmpty())
        {
            return null;
        }
        if(!sectioned)
        {
            return filteredItems.get(i);
        }
        int j = getItemViewType(i);
        if(j == 1 || j == 2)
        {
            return null;
        }
        i -= countHeadersBefore(i);
        return filteredItems.get(i);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // Type 2 uses getEmptyView, which gives no view in this class.
        int j = getItemViewType(i);
        if(j == 0)
        {
            view = getItemView(i, view, viewgroup);
        } else
        if(j == 1)
        {
            view = getHeaderView(i, view, viewgroup);
        } else
        if(j == 2)
        {
            view = getEmptyView(i, view, viewgroup);
        }
        return view;
    }

    protected View getItemView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
        {
            view = getInflater(viewgroup.getContext()).inflate(R.layout.items_picker_line, viewgroup, false);
        }
        T obj = getItem(i);
        if(obj != null)
        {
            TextView textview = view.findViewById(R.id.item_picker_line_text);
            if(textview != null)
            {
                TextHighlighter.highlight(textview, obj.toString(), highlightText, R.color.color_primary);
                textview.setTag((new StringBuilder()).append("Picker : ").append(obj.toString()).toString());
            }
            FPImageView fpimageview = view.findViewById(R.id.item_picker_line_flag_imageview);
            if(fpimageview != null)
            {
                if(obj instanceof Country)
                {
                    fpimageview.setVisibility(View.VISIBLE);
                    fpimageview.loadImage(((Country)obj).getFlagUrl(), FPImageView.getDefaultImageLoader());
                } else
                {
                    fpimageview.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }

    protected View getEmptyView(int i, View view, ViewGroup viewgroup)
    {
        return null;
    }

    protected View getHeaderView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
        {
            view = getInflater(viewgroup.getContext()).inflate(R.layout.items_picker_header_line, viewgroup, false);
        }
        int j = getSectionForPosition(i);
        ((TextView)view.findViewById(R.id.text)).setText(sectionTitles[j].toUpperCase(Locale.getDefault()));
        return view;
    }

    /**
     * The inflater is created from the first context passed in and reused afterwards.
     */
    protected LayoutInflater getInflater(Context context)
    {
        if(inflater == null)
        {
            inflater = LayoutInflater.from(context);
        }
        return inflater;
    }

    private int countHeadersBefore(int i)
    {
        if(sectionTitles != null)
        {
            String titles[] = sectionTitles;
            int j = titles.length;
            int count = 0;
            for(int k = 0; k < j; k++)
            {
                String s = titles[k];
                if(sectionIndex.get(s).intValue() < i)
                {
                    count++;
                }
            }

            return count;
        } else
        {
            return 0;
        }
    }

    public void setHighlight(String s)
    {
        highlightText = s;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged()
    {
        updateCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount()
    {
        return 3;
    }

    @Override
    public int getItemViewType(int i)
    {
        // The empty row exists only at position 0, only when filtering left nothing, a prefix of
        // at least two characters is set and the option is enabled.
        if(filteredItems != null && filteredItems.isEmpty() && hasFilterPrefix() && isEmptyItemEnabled() && i == 0)
        {
            return 2;
        }
        if(!sectioned)
        {
            return 0;
        }
        int section = getSectionForPosition(i);
        // A row is a header only when it equals its section's recorded start position.
        return sectionTitles.length <= section || sectionIndex.get(sectionTitles[section]).intValue() != i ? 0 : 1;
    }

    public void setFilterPrefix(String s)
    {
        filterPrefix = s;
    }

    /**
     * Stores a shallow copy of the list. With filter text set, filtering runs through the Filter
     * and reports later. Without it, sections are rebuilt at once and the listener gets the count.
     * A null or empty list rebuilds sections without notifying the listener.
     */
    public void setItems(ArrayList<T> arraylist)
    {
        if(arraylist != null)
        {
            items = (ArrayList)arraylist.clone();
        } else
        {
            items = null;
        }
        filterText = StringSanitizer.sanitize(filterText);
        if(items != null && items.size() > 0)
        {
            if(!TextUtils.isEmpty(filterText))
            {
                getFilter().filter(filterText);
                return;
            } else
            {
                updateSections((ArrayList)items.clone());
                if(filterListener != null)
                {
                    filterListener.onFilterComplete(filteredItems.size());
                    return;
                }
            }
        } else
        {
            updateSections(items);
            return;
        }
    }

    /**
     * Results are cached per raw string, and an empty cached result is recomputed on each call.
     * Lowercasing happens after the cache lookup, so cached values keep their case.
     */
    private String normalize(String s)
    {
        String s1 = "";
        if(!TextUtils.isEmpty(s))
        {
            String s2 = normalizedCache.get(s);
            if(TextUtils.isEmpty(s2))
            {
                s2 = CountryUtils.cleanText(CountryUtils.normalizeText(s));
                normalizedCache.put(s, s2);
            }
            s1 = s2.toLowerCase(Locale.getDefault());
        }
        return s1;
    }

    @SuppressLint("DefaultLocale")
    public Filter getFilter()
    {
        if(filter == null)
        {
            filter = new Filter() {

                @Override
                protected void publishResults(CharSequence charsequence, android.widget.Filter.FilterResults filterresults)
                {
                    filterText = charsequence.toString();
                    updateSections((ArrayList)filterresults.values);
                    if(filterListener != null)
                    {
                        filterListener.onFilterComplete(filterresults.count);
                    }
                }

                @Override
                protected android.widget.Filter.FilterResults performFiltering(CharSequence charsequence)
                {
                    filterText = charsequence.toString();
                    String s = normalize(charsequence.toString());
                    ArrayList<T> arraylist = new ArrayList<>();
                    SearchMatcher matcher = new SearchMatcher(s);
                    if(items != null)
                    {
                        for(T obj : items)
                        {
                            addIfMatches(matcher, arraylist, obj);
                        }
                    }
                    android.widget.Filter.FilterResults results = new android.widget.Filter.FilterResults();
                    results.values = arraylist;
                    results.count = arraylist.size();
                    highlightText = s;
                    return results;
                }

                private void addIfMatches(SearchMatcher matcher, ArrayList<T> arraylist, T obj)
                {
                    String s = normalize(obj.toString());
                    if(matcher.matches(s))
                    {
                        arraylist.add(obj);
                    }
                }

            };
        }
        return filter;
    }

    /**
     * Changing the mode rebuilds headers from the current filtered list.
     */
    public void setSectioned(boolean flag)
    {
        if(flag != sectioned)
        {
            sectioned = flag;
            updateSections(filteredItems);
        }
    }

    /**
     * Drops items whose toString() is empty and assigns each header the position of its first
     * item's row. For "Apple", "Avocado", "Banana" this gives A→0 and B→3, with 5 rows in total.
     */
    protected void updateSections(ArrayList<T> arraylist)
    {
        arraylist = removeEmptyItems(arraylist);
        String s = null;
        TreeMap<String, Integer> treemap = new TreeMap<>();
        ArrayList<String> arraylist1 = new ArrayList<>();
        int i = 0;
        if(arraylist != null)
        {
            for(T obj : arraylist)
            {
                String s1 = getSectionKey(obj);
                if(s1 != null && s1.length() > 0)
                {
                    // a header's position is its index plus the items before it
                    if(!treemap.containsKey(s1))
                    {
                        // The header count so far plus the items so far. Titles keep first-seen
                        // order, and a letter that reappears later gets no second header.
                        treemap.put(s1, Integer.valueOf(treemap.size() + i));
                        arraylist1.add(s1);
                    }
                    if(!s1.equals(s) && sectioned)
                    {
                        s = s1;
                    }
                    i++;
                }
            }
        }
        String titles[] = new String[arraylist1.size()];
        arraylist1.toArray(titles);
        sectionTitles = titles;
        sectionIndex = treemap;
        filteredItems = arraylist;
        notifyDataSetChanged();
    }

    private ArrayList<T> removeEmptyItems(ArrayList<T> arraylist)
    {
        ArrayList<T> arraylist1 = new ArrayList<>();
        if(arraylist == null)
        {
            return arraylist1;
        }
        for(T obj : arraylist)
        {
            String s = obj.toString();
            if(s != null && s.length() > 0)
            {
                arraylist1.add(obj);
            }
        }
        return arraylist1;
    }

    /**
     * The key is the first character uppercased in the default locale; an empty string gives null.
     */
    protected String getSectionKey(T obj)
    {
        if(obj.toString() != null && obj.toString().length() > 0)
        {
            return obj.toString().substring(0, 1).toUpperCase(Locale.getDefault());
        } else
        {
            return null;
        }
    }

    /**
     * Converts an item to its row, or returns -1 when it is absent. Sectioned rows add one row per
     * earlier title plus the item's own header: "Banana" at index 2 under the second title gives 2
     * + 1 + 1 = 4.
     */
    public int getPositionOf(T obj)
    {
        int j;
        if(filteredItems != null && obj != null)
        {
            j = filteredItems.indexOf(obj);
        } else
        {
            j = -1;
        }
        if(!sectioned || j < 0)
        {
            return j;
        }
        int i = j;
        if(sectionIndex != null)
        {
            i = j;
            if(obj != null)
            {
                int l = 0;
                String key = getSectionKey(obj);
                String titles[] = sectionTitles;
                int k = titles.length;
                i = 0;
                do
                {
                    if(i >= k)
                    {
                        break;
                    }
                    String s = titles[i];
                    if(s.equals(key))
                    {
                        break;
                    }
                    l++;
                    i++;
                } while(true);
                i = j + l + 1;
            }
        }
        return i;
    }

    /**
     * Toggling the empty row rebuilds sections so the row count updates.
     */
    public void setEmptyItemEnabled(boolean flag)
    {
        if(flag != emptyItemEnabled)
        {
            emptyItemEnabled = flag;
            updateSections(filteredItems);
        }
    }
}
