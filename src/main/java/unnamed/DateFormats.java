/*
 * Holds one shared review-date format: day, short month name, full year.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormats {
    /**
     * The default locale is read once, when the class loads.
     */
    public static final DateFormat REVIEW_DATE_FORMAT = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
}
