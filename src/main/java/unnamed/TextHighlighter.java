/*
 * Colours every case-insensitive occurrence of a search term in a text and puts the result into
 * the TextView. An empty text or term sets the plain text with no colouring.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a text with the parts that match a search highlighted in a colour.
 */
public class TextHighlighter {
    public static void highlight(TextView textView, String text, String highlight, int colorRes) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(highlight)) {
            textView.setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        String lower = text.toLowerCase(Locale.getDefault());
        String word = highlight.toLowerCase(Locale.getDefault());
        int color = ContextCompat.getColor(textView.getContext(), colorRes);
        // Each search resumes after the previous match, so matches never overlap: "aaa" with "aa"
        // colours only the first two letters.
        for (int start = lower.indexOf(word); start >= 0; start = lower.indexOf(word, start + word.length())) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }
}
