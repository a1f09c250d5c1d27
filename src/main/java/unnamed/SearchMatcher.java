package unnamed;

/**
 * Matches a search query against texts: every word of the query must occur in the text. Both are
 * expected in the same normalized form (e.g. lower case). An empty query matches every text.
 */
public class SearchMatcher {
    private final String[] words;

    public SearchMatcher(String query) {
        String trimmed = query == null ? "" : query.trim();
        words = trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
    }

    public boolean matches(String text) {
        if (text == null) {
            return words.length == 0;
        }
        for (String word : words) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }
}
