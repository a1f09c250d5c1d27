/*
 * Helpers for payment card input: detectBrand matches a number's leading digits against per-brand
 * prefix tables, getValidLengths and getCodeLength give expected lengths for a brand name,
 * isValidLuhn checks the Luhn checksum after stripping non-digits, and randomBytes draws from one
 * shared SecureRandom. The prefix map keeps insertion order, which detectBrand depends on.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public class CardUtils {

    private static final String BRAND_UNKNOWN = "unknown";

    private static final String BRAND_VISA = "visa";

    private static final String BRAND_MASTERCARD = "mastercard";

    private static final String BRAND_AMEX = "amex";

    // Card number prefixes

    private static final String visaPrefixes[] = { "4" };

    private static final String mastercardPrefixes[] = {
            "51", "52", "53", "54", "55", "22", "23", "24", "25", "26", "27"
    };

    private static final String amexPrefixes[] = { "34", "37" };

    private static final String jcbPrefixes[] = { "3", "2131", "1800" };

    private static final String cupPrefixes[] = { "62" };

    private static final int amexLengths[] = { 15 };

    private static final int visaLengths[] = { 13, 16, 19 };

    private static final int mastercardLengths[] = { 16 };

    private static final int jcbLengths[] = { 16 };

    private static final int cupLengths[] = { 13, 14, 15, 16, 17, 18, 19 };

    private static final LinkedHashMap<String, String[]> prefixesByBrand;
    private static final LinkedHashMap<String, int[]> lengthsByBrand;

    static {
        // Order is amex, mastercard, cup, jcb, visa; jcb owns the one-digit prefix "3", so amex
        // must be tried first or "34..." would match jcb.
        prefixesByBrand = new LinkedHashMap<>();
        prefixesByBrand.put("amex", amexPrefixes);
        prefixesByBrand.put("mastercard", mastercardPrefixes);
        prefixesByBrand.put("cup", cupPrefixes);
        prefixesByBrand.put("jcb", jcbPrefixes);
        prefixesByBrand.put("visa", visaPrefixes);

        lengthsByBrand = new LinkedHashMap<>();
        // Amex uses amexLengths, a single length of 15.
        lengthsByBrand.put("amex", amexLengths);
        lengthsByBrand.put("mastercard", mastercardLengths);
        lengthsByBrand.put("cup", cupLengths);
        lengthsByBrand.put("jcb", jcbLengths);
        lengthsByBrand.put("visa", visaLengths);
    }

    /**
     * No stripping is done, so the number must start with its digits; the first matching prefix in
     * map order wins, e.g. "3530..." misses amex, mastercard and cup and matches jcb's "3".
     */
    public static String detectBrand(String cardNumber) {

        if (cardNumber == null || cardNumber.length() < 4) {
            return BRAND_UNKNOWN;
        }

        for (Map.Entry<String, String[]> entry : prefixesByBrand.entrySet()) {
            for (String prefix : entry.getValue()) {
                if (cardNumber.startsWith(prefix)) {
                    return entry.getKey();
                }
            }
        }

        return BRAND_UNKNOWN;
    }

    public static int[] getValidLengths(String brand) {
        int DEFAULT_LENGTH = 16;
        // An unknown brand gets a new {16}; a known brand gets the stored array itself, not a
        // copy.
        return lengthsByBrand.containsKey(brand) ? lengthsByBrand.get(brand) : new int[]{DEFAULT_LENGTH};
    }

    /**
     * A null number throws from stripNonDigits; digits are read right to left and every second one
     * is doubled, so "18" gives 8 + 2 = 10, which is valid.
     */
    public static boolean isValidLuhn(String cardNumber) {
        // remove any non-digit character (including spaces) from the number string
        cardNumber = stripNonDigits(cardNumber);

        int sum = 0;

        boolean alternate = false;
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            int value = Integer.parseInt(cardNumber.substring(i, i + 1));
            if (alternate) {
                value *= 2;
                if (value > 9) {
                    // For doubled values 10 to 18 this equals the sum of the two digits, e.g. 7
                    // doubles to 14 and becomes 5.
                    value = (value % 10) + 1;
                }
            }
            sum += value;
            alternate = !alternate;
        }

        // A string with no digits leaves sum at 0 and counts as valid.
        return sum % 10 == 0;
    }

    public static String stripNonDigits(String in) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            if (Character.isDigit(c)) {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }

    public static int getCodeLength(String brand) {
        // A null brand throws NullPointerException; only "amex" gives 4.
        if (brand.equals(BRAND_AMEX)) {
            return 4;
        } else {
            return 3;
        }
    }

    public static String normalizeBrand(String brand) {
        // Only "master" is rewritten; a null brand throws because switch on a null string does.
        switch (brand) {
            case "master":
                return BRAND_MASTERCARD;
        }
        return brand;
    }

    private static SecureRandom random = new SecureRandom();

    /**
     * Synchronized so callers share the one generator under a lock; a negative count throws
     * NegativeArraySizeException.
     */
    public static synchronized byte[] randomBytes(int count) {
        byte[] content = new byte[count];
        random.nextBytes(content);
        return content;
    }

}
