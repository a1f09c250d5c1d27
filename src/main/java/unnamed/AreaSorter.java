package unnamed;

import com.global.foodpanda.android.data.models.Area;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Sorts areas by name and puts a letter header row before each first letter.
 */
public class AreaSorter {

    public static ArrayList<Area> addLetterHeaders(ArrayList<Area> areas) {
        ArrayList<Area> sorted = new ArrayList<>(areas);
        Collections.sort(sorted, new Comparator<Area>() {
            @Override
            public int compare(Area a, Area b) {
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        ArrayList<Area> result = new ArrayList<>();
        String letter = null;
        for (Area area : sorted) {
            String first = area.getName().isEmpty() ? "" : area.getName().substring(0, 1).toUpperCase(Locale.getDefault());
            if (!first.equals(letter)) {
                letter = first;
                result.add(Area.sectionHeader(letter));
            }
            result.add(area);
        }
        return result;
    }
}
