/*
 * Presents a list of items as ListView rows with optional first-letter section headers, a search
 * filter and an optional extra row for an empty search result. setItems copies the list, then
 * either runs the filter or passes the copy straight to updateSections. The filter's background
 * step normalizes the query and each item's toString text and collects matches, and its result
 * step calls updateSections. updateSections drops items with empty text, records the row of each
 * section header, stores the visible list and calls notifyDataSetChanged, which recomputes the row
 * count. getItemViewType, getItem and getSectionForPosition all turn row positions into items
 * through these header rows, so sectionIndex and filteredItems must always be replaced together.
 */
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

public class SectionedPickerAdapter<T> extends BaseAdapter
    implements SectionIndexer
{

    /**
     * Cached row count, recomputed by updateCount on every notifyDataSetChanged so that getCount
     * stays cheap.
     */
    private int itemCount;
    private String highlightText;
    /**
     * Maps raw item or query text to its normalized form so that repeated filtering does not
     * normalize the same string twice.
     */
    private LookupMap<String, String> normalizedCache;
    private String filterPrefix;
    /**
     * Items currently shown, in display order and without header rows; null until updateSections
     * first runs.
     */
    private ArrayList<T> filteredItems;
    /**
     * Shallow copy of the list last passed to setItems; the filter always searches this full list.
     */
    protected ArrayList<T> items;
    protected String filterText;
    protected Filter.FilterListener filterListener;
    protected boolean sectioned;
    protected boolean emptyItemEnabled;
    /**
     * Maps each section key to the adapter row of its header; filled by updateSections together
     * with sectionTitles.
     */
    protected TreeMap<String, Integer> sectionIndex;
    /**
     * Section keys in order of first appearance in filteredItems; the array index is the section
     * number.
     */
    protected String sectionTitles[];
    protected Filter filter;
    private LayoutInflater inflater;

    public SectionedPickerAdapter(Filter.FilterListener listener)
    {
        sectioned = false;
        emptyItemEnabled = false;
        normalizedCache = new LookupMap<>();
        filterListener = listener;
        updateCount();
    }

    private void updateCount()
    {
        // Worked count: three items in two sections with sectioning on gives 3 + 2 = 5 rows; no
        // items, prefix "ab" and the empty row enabled gives 0 + 1 = 1 row.
        int count = 0;
        if(filteredItems != null)
        {
            count = filteredItems.size();
        }
        // section headers take one row each
        if(count > 0 && sectioned && sectionTitles != null)
        {
            count += sectionTitles.length;
        }
        // an empty result with a search prefix may show one extra row
        if(filteredItems != null && filteredItems.isEmpty() && hasFilterPrefix() && isEmptyItemEnabled())
        {
            count++;
        }
        itemCount = count;
    }

    private boolean hasFilterPrefix()
    {
        // A prefix must have at least two characters before the empty-result row can appear.
        return filterPrefix != null && filterPrefix.length() > 1;
    }

    protected boolean isEmptyItemEnabled()
    {
        return emptyItemEnabled;
    }

    @Override
    public boolean isEnabled(int i)
    {
        // Header rows (type 1) cannot be clicked; item rows and the empty-result row can.
        return getItemViewType(i) != 1;
    }

    @Override
    public Object[] getSections()
    {
        return sectionTitles;
    }

    @Override
    public int getPositionForSection(int section)
    {
        // Before any sections exist, or for a section number past the end, this falls back to the
        // last row.
        if(sectionIndex == null || sectionTitles.length <= section)
        {
            return getCount() - 1;
        } else
        {
            return sectionIndex.get(sectionTitles[section]).intValue();
        }
    }

    @Override
    public int getSectionForPosition(int position)
    {
        // Counts the titles whose header row is at or before the position and returns the last
        // such section; with headers at rows 0 and 3, rows 0 to 2 give 0 and row 4 gives 1.
        int section = -1;
        if(sectionTitles != null)
        {
            String titles[] = sectionTitles;
            int count = titles.length;
            int index = 0;
            do
            {
                if(index >= count)
                {
                    break;
                }
                String title = titles[index];
                // Stops at the first header past the position; this relies on header rows rising
                // with the title index, as updateSections records them.
                if(sectionIndex.get(title).intValue() > position)
                {
                    break;
                }
                section++;
                index++;
            } while(true);
        }
        // Positions before any header, or a list with no titles, still map to section 0.
        return section < 0 ? 0 : section;
    }

    @Override
    public long getItemId(int i)
    {
        // Every row reports id 0, so the ListView cannot tell rows apart by id.
        return 0L;
    }

    @Override
    public int getCount()
    {
        return itemCount;
    }

    @Override
    public T getItem(int position)
    {
        // An empty list returns null even when the empty-result row is shown.
        if(filteredItems == null || filteredItems.isEmpty())
        {
            return null;
        }
        if(!sectioned)
        {
            return filteredItems.get(position);
        }
        int viewType = getItemViewType(position);
        if(viewType == 1 || viewType == 2)
        {
            return null;
        }
        // Removes the headers above the row to get the list index; with headers at rows 0 and 3,
        // row 4 subtracts 2 and gives filteredItems index 2.
        position -= countHeadersBefore(position);
        return filteredItems.get(position);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        // Dispatches by type so that subclasses override getItemView, getHeaderView or
        // getEmptyView rather than getView, which is final.
        int viewType = getItemViewType(position);
        if(viewType == 0)
        {
            view = getItemView(position, view, parent);
        } else
        if(viewType == 1)
        {
            view = getHeaderView(position, view, parent);
        } else
        if(viewType == 2)
        {
            view = getEmptyView(position, view, parent);
        }
        return view;
    }

    protected View getItemView(int position, View view, ViewGroup parent)
    {
        if(view == null)
        {
            view = getInflater(parent.getContext()).inflate(R.layout.items_picker_line, parent, false);
        }
        T item = getItem(position);
        if(item != null)
        {
            TextView textView = view.findViewById(R.id.item_picker_line_text);
            if(textView != null)
            {
                // Marks the part of the row text that matches highlightText, the normalized query
                // stored by the filter.
                TextHighlighter.highlight(textView, item.toString(), highlightText, R.color.color_primary);
                textView.setTag("Picker : " + item.toString());
            }
            FPImageView flagView = view.findViewById(R.id.item_picker_line_flag_imageview);
            if(flagView != null)
            {
                // Only Country items show a flag; any other item hides the view, so a recycled row
                // does not keep a flag from a previous item.
                if(item instanceof Country)
                {
                    flagView.setVisibility(View.VISIBLE);
                    flagView.loadImage(((Country)item).getFlagUrl(), FPImageView.getDefaultImageLoader());
                } else
                {
                    flagView.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }

    protected View getEmptyView(int position, View view, ViewGroup parent)
    {
        // Subclasses that turn on the empty-result row are expected to override this to supply its
        // view.
        return null;
    }

    protected View getHeaderView(int position, View view, ViewGroup parent)
    {
        if(view == null)
        {
            view = getInflater(parent.getContext()).inflate(R.layout.items_picker_header_line, parent, false);
        }
        int section = getSectionForPosition(position);
        ((TextView)view.findViewById(R.id.text)).setText(sectionTitles[section].toUpperCase(Locale.getDefault()));
        return view;
    }

    protected LayoutInflater getInflater(Context context)
    {
        if(inflater == null)
        {
            // The inflater is created from the first parent context and reused for every later
            // row.
            inflater = LayoutInflater.from(context);
        }
        return inflater;
    }

    private int countHeadersBefore(int position)
    {
        // Counts headers strictly before the position; getItem only calls this for item rows, so
        // the row's own section header is included.
        if(sectionTitles != null)
        {
            String titles[] = sectionTitles;
            int length = titles.length;
            int count = 0;
            for(int index = 0; index < length; index++)
            {
                String title = titles[index];
                if(sectionIndex.get(title).intValue() < position)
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

    public void setHighlight(String text)
    {
        highlightText = text;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged()
    {
        // Recomputes the count before the base class notifies observers, so the list sees the new
        // getCount.
        updateCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount()
    {
        // Type 0 is an item row, 1 a section header and 2 the empty-result row.
        return 3;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The empty-result row is only ever row 0, and only when all four conditions hold.
        if(filteredItems != null && filteredItems.isEmpty() && hasFilterPrefix() && isEmptyItemEnabled() && position == 0)
        {
            return 2;
        }
        if(!sectioned)
        {
            return 0;
        }
        int section = getSectionForPosition(position);
        // A row is a header when it equals its section's recorded header row; with headers at 0
        // and 3, row 3 is type 1 and row 4 is type 0. The length check covers a list with no
        // titles.
        return sectionTitles.length <= section || sectionIndex.get(sectionTitles[section]).intValue() != position ? 0 : 1;
    }

    public void setFilterPrefix(String prefix)
    {
        filterPrefix = prefix;
    }

    public void setItems(ArrayList<T> list)
    {
        if(list != null)
        {
            // ArrayList.clone is shallow: the adapter gets its own list object but shares the item
            // objects with the caller.
            items = (ArrayList)list.clone();
        } else
        {
            items = null;
        }
        // Keeps the text of the last search so that a new list is filtered the same way.
        filterText = StringSanitizer.sanitize(filterText);
        if(items != null && items.size() > 0)
        {
            if(!TextUtils.isEmpty(filterText))
            {
                // Filter.filter runs asynchronously, so the rows and the listener update later,
                // from publishResults.
                getFilter().filter(filterText);
                return;
            } else
            {
                updateSections((ArrayList)items.clone());
                if(filterListener != null)
                {
                    // The listener gets the same kind of count that publishResults reports after a
                    // search.
                    filterListener.onFilterComplete(filteredItems.size());
                    return;
                }
            }
        } else
        {
            // A null or empty list clears the sections, and the listener is not told about it.
            updateSections(items);
            return;
        }
    }

    private String normalize(String text)
    {
        String result = "";
        if(!TextUtils.isEmpty(text))
        {
            String normalized = normalizedCache.get(text);
            // An empty cached value is recomputed on each call, so text that normalizes to empty
            // is not served from the cache.
            if(TextUtils.isEmpty(normalized))
            {
                normalized = CountryUtils.cleanText(CountryUtils.normalizeText(text));
                normalizedCache.put(text, normalized);
            }
            // Lower-casing happens after the cache lookup, so the cache stores the normalized text
            // before case folding.
            result = normalized.toLowerCase(Locale.getDefault());
        }
        return result;
    }

    @SuppressLint("DefaultLocale")
    public Filter getFilter()
    {
        if(filter == null)
        {
            // Created once and reused, so each search goes through the same Filter instance.
            filter = new Filter() {

                @Override
                protected void publishResults(CharSequence constraint, android.widget.Filter.FilterResults results)
                {
                    filterText = constraint.toString();
                    // results.values always holds the ArrayList built in performFiltering.
                    updateSections((ArrayList)results.values);
                    if(filterListener != null)
                    {
                        filterListener.onFilterComplete(results.count);
                    }
                }

                @Override
                protected android.widget.Filter.FilterResults performFiltering(CharSequence constraint)
                {
                    filterText = constraint.toString();
                    // The query and each item's text are normalized the same way before
                    // SearchMatcher compares them.
                    String query = normalize(constraint.toString());
                    ArrayList<T> matches = new ArrayList<>();
                    SearchMatcher matcher = new SearchMatcher(query);
                    if(items != null)
                    {
                        for(T item : items)
                        {
                            addIfMatches(matcher, matches, item);
                        }
                    }
                    android.widget.Filter.FilterResults results = new android.widget.Filter.FilterResults();
                    results.values = matches;
                    results.count = matches.size();
                    // The highlight uses the normalized query, so it is applied with the same text
                    // the match used.
                    highlightText = query;
                    return results;
                }

                private void addIfMatches(SearchMatcher matcher, ArrayList<T> matches, T item)
                {
                    String text = normalize(item.toString());
                    if(matcher.matches(text))
                    {
                        matches.add(item);
                    }
                }

            };
        }
        return filter;
    }

    public void setSectioned(boolean enabled)
    {
        if(enabled != sectioned)
        {
            sectioned = enabled;
            // Rebuilds from the current visible list, which refreshes the count and the header
            // rows; nothing happens when the value does not change.
            updateSections(filteredItems);
        }
    }

    protected void updateSections(ArrayList<T> list)
    {
        // Also turns a null list into an empty one, so filteredItems is never null after this
        // runs.
        list = removeEmptyItems(list);
        String lastKey = null;
        TreeMap<String, Integer> index = new TreeMap<>();
        ArrayList<String> titleList = new ArrayList<>();
        // Worked index: "Apple", "Avocado", "Banana" give A at 0 + 0 = 0 and B at 1 + 2 = 3, so
        // the rows read header A, Apple, Avocado, header B, Banana. The layout assumes each key's
        // items are adjacent.
        int itemsSoFar = 0;
        if(list != null)
        {
            for(T item : list)
            {
                String key = getSectionKey(item);
                if(key != null && key.length() > 0)
                {
                    // a header's position is its index plus the items before it
                    if(!index.containsKey(key))
                    {
                        index.put(key, index.size() + itemsSoFar);
                        titleList.add(key);
                    }
                    if(!key.equals(lastKey) && sectioned)
                    {
                        lastKey = key;
                    }
                    itemsSoFar++;
                }
            }
        }
        String titles[] = new String[titleList.size()];
        titleList.toArray(titles);
        // Titles keep their order of first appearance, not the sorted order of the TreeMap.
        sectionTitles = titles;
        sectionIndex = index;
        filteredItems = list;
        // Sections are built even when sectioned is false, so turning sectioning on later needs
        // only a rebuild.
        notifyDataSetChanged();
    }

    private ArrayList<T> removeEmptyItems(ArrayList<T> list)
    {
        ArrayList<T> result = new ArrayList<>();
        if(list == null)
        {
            return result;
        }
        for(T item : list)
        {
            // Items whose toString is empty are dropped, so getSectionKey always gets text here.
            String text = item.toString();
            if(text != null && text.length() > 0)
            {
                result.add(item);
            }
        }
        return result;
    }

    protected String getSectionKey(T item)
    {
        if(item.toString() != null && item.toString().length() > 0)
        {
            // The key is the first character in upper case for the default locale, so "apple" and
            // "Avocado" share the key "A".
            return item.toString().substring(0, 1).toUpperCase(Locale.getDefault());
        } else
        {
            return null;
        }
    }

    public int getPositionOf(T item)
    {
        int itemIndex;
        if(filteredItems != null && item != null)
        {
            // indexOf compares with equals, so an equal item that is a different object is still
            // found.
            itemIndex = filteredItems.indexOf(item);
        } else
        {
            itemIndex = -1;
        }
        if(!sectioned || itemIndex < 0)
        {
            // With sectioning off, the list index is the row; an item that is not found gives -1.
            return itemIndex;
        }
        int position = itemIndex;
        if(sectionIndex != null)
        {
            position = itemIndex;
            if(item != null)
            {
                int headersBefore = 0;
                String key = getSectionKey(item);
                String titles[] = sectionTitles;
                int count = titles.length;
                position = 0;
                do
                {
                    if(position >= count)
                    {
                        break;
                    }
                    String title = titles[position];
                    if(title.equals(key))
                    {
                        break;
                    }
                    headersBefore++;
                    position++;
                } while(true);
                // Adds the headers of earlier sections plus the item's own header: "Banana" at
                // index 2 with key B after title A gives 2 + 1 + 1 = 4.
                position = itemIndex + headersBefore + 1;
            }
        }
        return position;
    }

    public void setEmptyItemEnabled(boolean enabled)
    {
        if(enabled != emptyItemEnabled)
        {
            emptyItemEnabled = enabled;
            // Rebuilding also recomputes the count, which adds or drops the empty-result row.
            updateSections(filteredItems);
        }
    }
}
