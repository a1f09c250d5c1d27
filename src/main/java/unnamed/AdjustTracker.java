/*
 * Sends the app's analytics events to Adjust: sessions, account actions, cart and voucher steps,
 * restaurant listings and views, deals, dishes and completed orders. Most tracking methods start
 * from ExternalAppHelper.addDefaultParams and enrich the map from the ShoppingCart singleton and
 * stored country data through addLocationParams, addRestaurantParams and addCartItems. They then
 * hand it to addParameters, which splits the keys into callback and partner parameters, before
 * calling Adjust.trackEvent. Several view methods send a pair of events, where the second reuses
 * the same map after addSessionCounts adds to it in place. lastDuration carries the session length
 * from trackSessionDuration to trackSessionSummary, and session time and count live in
 * AppPreferences, kept current by updateSession.
 */
package unnamed;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.global.foodpanda.android.data.models.CountryLocalData;
import com.global.foodpanda.android.data.models.checkout.LocalShoppingCartProduct;
import com.global.foodpanda.android.data.models.checkout.ShoppingCart;
import com.global.foodpanda.android.data.models.checkout.VendorCartProductResult;
import com.global.foodpanda.android.data.models.checkout.VendorCartResult;
import com.global.foodpanda.android.data.models.checkout.Voucher;
import com.global.foodpanda.android.data.models.vendors.Cuisine;
import com.global.foodpanda.android.data.models.vendors.Deal;
import com.global.foodpanda.android.data.models.vendors.Menu;
import com.global.foodpanda.android.data.models.vendors.MenuCategory;
import com.global.foodpanda.android.data.models.vendors.Vendor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends app events to Adjust.
 */
public abstract class AdjustTracker {

    /**
     * Seconds reported by the last successful trackSessionDuration call, later read by
     * trackSessionSummary; it stays 0 until that call succeeds.
     */
    public static long lastDuration;

    /**
     * Counts a new session when more than 30 minutes have passed since the last one.
     */
    public static void updateSession() {
        long lastSessionTime = AppPreferences.getLastSessionTime();
        // 1800000 ms is 30 minutes. The stored time becomes the moment the new session is counted,
        // so a gap of 31 minutes bumps the count while a gap of 29 does not.
        if (System.currentTimeMillis() - lastSessionTime > 1800000L) {
            AppPreferences.setLastSessionTime(System.currentTimeMillis());
            AppPreferences.setSessionCount(AppPreferences.getSessionCount() + 1);
        }
    }

    /**
     * Sends the duration event with the default parameters plus "duration"; any failure is logged
     * and leaves lastDuration unchanged.
     */
    public static void trackSessionDuration(long seconds) {

        try {
            String countryCode = API.getCountryCode();
            HashMap<String, String> params = ExternalAppHelper.addDefaultParams(new HashMap<String, String>(), countryCode);
            params.put("duration", seconds + "");
            AdjustEvent event = new AdjustEvent("i57egz");

            addParameters(event, params);
            Adjust.trackEvent(event);

            // Set only after Adjust.trackEvent returns, so a failed send keeps the previous value
            // for the session summary.
            lastDuration = seconds;

        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
    }

    /**
     * Adds the map of parameters as callback parameters, and the ones that are not in the callback-only list as partner parameters.
     */
    public static void addParameters(AdjustEvent event, HashMap<String, String> extraParams) {
        // Holds item_id apart so it never becomes a callback parameter and is only restored for
        // the partner set. A null map or a null event makes the whole method a no-op.
        String itemId;
        if (extraParams != null) {
            // Works on a copy, so removing keys here never changes the caller's map, which several
            // callers go on to reuse for a second event.
            HashMap<String, String> copyParams = new HashMap<>(extraParams);
            if (event != null) {
                if (copyParams.containsKey("item_id")) {
                    itemId = copyParams.remove("item_id");
                } else {
                    itemId = null;
                }
                // Every remaining key except item_id becomes a callback parameter, including the
                // ones removed just below.
                for (Map.Entry<String, String> entry : copyParams.entrySet()) {
                    event.addCallbackParameter(entry.getKey(), entry.getValue());
                }

                // keys sent only as callback parameters
                copyParams.remove("amount_sessions");
                copyParams.remove("user_id");
                copyParams.remove("display_size");
                copyParams.remove("device_manufacturer");
                copyParams.remove("zip_code");
                copyParams.remove("latitude");
                copyParams.remove("longitude");
                copyParams.remove("area_name");
                copyParams.remove("device");
                copyParams.remove("chain_name");
                copyParams.remove("restaurant_name");
                copyParams.remove("cuisine_names");
                copyParams.remove("menu_category_ids");
                copyParams.remove("menu_category_names");
                copyParams.remove("language_id");
                copyParams.remove("avg_restaurant_rating");
                copyParams.remove("restaurant_reviews");
                copyParams.remove("app_version");
                copyParams.remove("device_model");
                copyParams.remove("google_web_token");
                // item_id is put back after the removals, so it ends up as a partner parameter
                // only. The other keys not listed above are sent as both callback and partner
                // parameters.
                if (itemId != null) {
                    copyParams.put("item_id", itemId);
                }

                for (Map.Entry<String, String> entry : copyParams.entrySet()) {
                    event.addPartnerParameter(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Maps the type to an event case-insensitively. Any other value, including null, sends
     * nothing, because equalsIgnoreCase is called on the literal.
     */
    public static void trackAccountEvent(String type) {
        try {
            String countryCode = API.getCountryCode();
            HashMap<String, String> params = ExternalAppHelper.addDefaultParams(new HashMap<String, String>(), countryCode);
            AdjustEvent event = null;

            if ("Login".equalsIgnoreCase(type)) {
                event = new AdjustEvent("rz18ju");
            } else if ("Signup".equalsIgnoreCase(type)) {

                event = new AdjustEvent("u8xbe1");
            } else if ("Customer".equalsIgnoreCase(type)) {

                event = new AdjustEvent("y2vn9l");
            } else if ("Logout".equalsIgnoreCase(type)) {
                event = new AdjustEvent("wkjwpp");
            }

            // Unrecognized types leave event null and are silently dropped.
            if (event != null) {
                addParameters(event, params);
                Adjust.trackEvent(event);
            }

        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
    }

    /**
     * The price is sent with the currency of the current country from resolveCurrencyCode, which can
     * be null.
     */
    public static void trackAddToCart(String type, double price, int dishId, int vendorId) {
        // The dish and vendor ids go into the map before addDefaultParams, and the currency and
        // price are added after it.
        try {
            HashMap<String, String> dishParams = new HashMap<>();

            String countryCode = API.getCountryCode();
            String currencyCode = resolveCurrencyCode(countryCode);
            dishParams.put("dish_id", dishId + "");
            dishParams.put("vendor_id", vendorId + "");
            HashMap<String, String> params = ExternalAppHelper.addDefaultParams(dishParams, countryCode);
            params.put("currency", currencyCode);
            params.put("price", price + "");
            AdjustEvent event;
            // Only "AddToCart", in any case, picks the first event; every other type, null
            // included, sends the second.
            if ("AddToCart".equalsIgnoreCase(type)) {
                event = new AdjustEvent("snos3j");
            } else {
                event = new AdjustEvent("jly5k2");
            }
            addParameters(event, params);
            Adjust.trackEvent(event);
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
    }

    /**
     * Prefers the currency stored with the country's local data and falls back to the JDK's
     * Currency table for the region code. Any exception, such as a missing local data object, a
     * null country code or a region Currency.getInstance does not support, is printed and leaves
     * the result null.
     */
    public static String resolveCurrencyCode(String countryCode) {
        String currencyCode = null;
        try {
            currencyCode = AppPreferences.getCountryLocalData().getCountry().getCurrencyCode();
            if(currencyCode == null) {
                // An empty language with the country code as region is the form
                // Currency.getInstance(Locale) needs to look up that country's currency.
                Locale locale = new Locale("", countryCode);
                Currency currency = Currency.getInstance(locale);
                currencyCode = currency.getCurrencyCode();
            }
        } catch(Exception ignored) { ignored.printStackTrace(); }

        return currencyCode;
    }

    /**
     * Nothing is sent when shoppingCart is null. Otherwise the event carries vendor, dish ids,
     * guest flag, payment code, voucher and location, with the revenue set from payment and
     * currency.
     */
    public static void trackPurchase(double payment, String transactionId, ShoppingCart shoppingCart, String currency, boolean guestCheckout) {
        try {
            String countryCode = API.getCountryCode();
            HashMap<String, String> params = ExternalAppHelper.addDefaultParams(new HashMap<String, String>(), countryCode);
            params.put("transaction_id", transactionId);
            addLocationParams(params);

            if (shoppingCart != null) {
                // Stays empty when the cart has no products, and is then sent as an empty string.
                String dishIdsJson = "";
                if (shoppingCart.getVendor() != null) {
                    params.put("vendor_id", shoppingCart.getVendor().getId() + "");
                }

                if (shoppingCart.getProducts() != null) {
                    JSONArray dishIds = new JSONArray();
                    int index = 0;
                    for (LocalShoppingCartProduct product : shoppingCart.getProducts()) {
                        dishIds.put(product.getProduct().getId() + "");

                        // The string is assembled by position. Ids 5, 8 and 9 give ["5" then ,"8"
                        // then ,"9"], making ["5","8","9"]. A single id 5 takes the first branch
                        // and then the closing bracket below, giving ["5"].
                        if (index == 0) {
                            dishIdsJson = dishIdsJson + "[\"" + product.getProduct().getId() + "\"";
                        } else if (index == shoppingCart.getProducts().size() - 1) {
                            dishIdsJson = dishIdsJson + (",\"" + product.getProduct().getId() + "\"]");
                        } else {
                            dishIdsJson = dishIdsJson + ",\"" + product.getProduct().getId() + "\"";
                        }
                        if (index == 0 && index == shoppingCart.getProducts().size() - 1) {
                            dishIdsJson = dishIdsJson + "]";
                        }

                        index++;
                    }
                    // A later put under the same key replaces this value, so the hand-built string
                    // is what the event carries.
                    params.put("dish_ids", dishIds + "");
                }
                // Sent as "1" or "0" rather than as a Java boolean string.
                params.put("guest_sale", guestCheckout ? "1" : "0");
                if (shoppingCart.getPaymentType() != null) {
                    params.put("payment", shoppingCart.getPaymentType().code);
                }

                if (shoppingCart.getVoucher() != null) {
                    params.put("voucher", voucherToJson(shoppingCart.getVoucher()).toString());
                }

                params.put("dish_ids", dishIdsJson + "");

                AdjustEvent event = new AdjustEvent("3cmg34");

                addParameters(event, params);

                // Revenue is attached after the parameters and just before sending, using the
                // caller's currency rather than resolveCurrencyCode.
                event.setRevenue(payment, currency);
                Adjust.trackEvent(event);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
    }


    /**
     * The stored country data is dereferenced without a null check, so a null would throw here.
     * Callers without a try block let that exception through.
     */
    private static void addLocationParams(Map<String, String> params) {
        CountryLocalData countryLocalData = AppPreferences.getCountryLocalData();

        if (countryLocalData.getCity() != null) {
            params.put("city", countryLocalData.getCity().getName());
            params.put("city_id", countryLocalData.getCity().getId() + "");
        }

        if (countryLocalData.getArea() != null) {
            // The numeric area id is written first and then replaced by the external id when one
            // exists, so the external id takes precedence.
            params.put("area_id", countryLocalData.getArea().getId() + "");
            if (countryLocalData.getArea().getExternalId() != null) {
                params.put("area_id", countryLocalData.getArea().getExternalId() + "");
            }

            params.put("area_name", countryLocalData.getArea().getName());
            if (countryLocalData.getArea().getZipCode() != null) {
                params.put("zip_code", countryLocalData.getArea().getZipCode());
            }

            // Coordinates of exactly (0, 0) count as unset and are omitted. Either value being
            // nonzero is enough to send both.
            if (countryLocalData.getArea().getLat() != 0 || countryLocalData.getArea().getLng() != 0) {
                params.put("latitude", countryLocalData.getArea().getLatitude() + "");
                params.put("longitude", countryLocalData.getArea().getLongitude() + "");
            }

        }

        if (countryLocalData.getLanguage() != null) {
            params.put("language", (countryLocalData.getLanguage().getCode() + ""));
            params.put("language_id", (countryLocalData.getLanguage().getId() + ""));
        }
    }

    /**
     * The id is turned into a string and the other fields are stored as they are. If a put fails,
     * the error is logged and the object is returned with the fields added so far.
     */
    public static JSONObject voucherToJson(Voucher voucher) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("id", voucher.id + "");
            jsonObject.put("code", voucher.code);
            jsonObject.put("type", voucher.type);
            jsonObject.put("value", voucher.value);
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
        return jsonObject;
    }

    /**
     * The voucher parameter here holds only the entered code, as {"code": ...}, rather than the
     * full voucherToJson form.
     */
    public static void trackVoucherApplied(String promoCode) {
        ShoppingCart shoppingCart = ShoppingCart.getInstance();
        try {
            String countryCode = API.getCountryCode();
            HashMap<String, String> params = ExternalAppHelper.addDefaultParams(new HashMap<String, String>(), countryCode);

            if (shoppingCart != null && shoppingCart.getVendor() != null) {
                params.put("vendor_id", shoppingCart.getVendor().getId() + "");
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", promoCode);
            params.put("voucher", jsonObject.toString());
            AdjustEvent event = new AdjustEvent("gu1ggg");
            addParameters(event, params);
            Adjust.trackEvent(event);
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
    }

    /**
     * A missing cart, vendor or voucher only drops those keys; the event is still sent.
     */
    public static void trackCheckoutCart() {
        ShoppingCart shoppingCart = ShoppingCart.getInstance();
        try {
            String countryCode = API.getCountryCode();
            HashMap<String, String> params = ExternalAppHelper.addDefaultParams(new HashMap<String, String>(), countryCode);

            if (shoppingCart != null) {
                if (shoppingCart.getVendor() != null) {
                    params.put("vendor_id", shoppingCart.getVendor().getId() + "");
                }
                if (shoppingCart.getVoucher() != null) {
                    params.put("voucher", voucherToJson(shoppingCart.getVoucher()).toString());
                }
            }
            AdjustEvent event = new AdjustEvent("d0ehoi");
            addParameters(event, params);
            Adjust.trackEvent(event);
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
    }

    /**
     * The rejection reason is attached only when a cart exists; without one the event carries just
     * the default parameters.
     */
    public static void trackVoucherRejected(String rejectionReason) {
        ShoppingCart shoppingCart = ShoppingCart.getInstance();
        try {
            String countryCode = API.getCountryCode();
            HashMap<String, String> params = ExternalAppHelper.addDefaultParams(new HashMap<String, String>(), countryCode);

            if (shoppingCart != null) {
                if (shoppingCart.getVendor() != null) {
                    params.put("vendor_id", shoppingCart.getVendor().getId() + "");
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("rejection", rejectionReason);
                params.put("voucher", jsonObject.toString());
            }
            AdjustEvent event = new AdjustEvent("8j2ur1");
            addParameters(event, params);
            Adjust.trackEvent(event);
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
    }

    /**
     * Tracks session summary
     */
    public static void trackSessionSummary() {
        // There is no try block here, so any exception from the helpers reaches the caller.
        String countryCode = API.getCountryCode();
        HashMap<String, String> params = ExternalAppHelper.addDefaultParams(new HashMap<String, String>(), countryCode);
        params.put("duration", lastDuration + "");
        addLocationParams(params);
        AdjustEvent event = new AdjustEvent("8z8v28");
        addParameters(event, params);
        Adjust.trackEvent(event);


        // The second event reuses the same map plus amount_transactions and amount_sessions.
        // addParameters sends amount_sessions only as a callback parameter.
        AdjustEvent event1= new AdjustEvent("sfp3qr");
        addParameters(event1, addSessionCounts(params));
        Adjust.trackEvent(event1);
    }

    /**
     * Adds to the given map in place and returns that same map, so a caller's params and
     * sessionParams are one object. A null argument gets a fresh map.
     */
    private static HashMap<String, String> addSessionCounts(HashMap<String, String> params) {

        if(params == null) {
            params = new HashMap<>();
        }
        params.put("amount_transactions", AppPreferences.getTransactionCount() +"");
        params.put("amount_sessions", AppPreferences.getSessionCount() +"");
        return params;
    }

    public static void trackSearch(String searchQuery) {
        String countryCode = API.getCountryCode();
        HashMap<String, String> params = ExternalAppHelper.addDefaultParams(new HashMap<String, String>(), countryCode);
        params.put("search_query", searchQuery);
        addLocationParams(params);
        AdjustEvent event = new AdjustEvent("r6ur8p");
        addParameters(event, params);
        Adjust.trackEvent(event);
    }

    /**
     * vendors must be non-null, because takeFirst calls size() on it. restaurant_ids carries the
     * first 3 ids and item_id the first 10.
     */
    public static void trackRestaurantListing(List<Vendor> vendors, int totalAmount) {
        String countryCode = API.getCountryCode();
        HashMap<String, String> params = ExternalAppHelper.addDefaultParams(new HashMap<String, String>(), countryCode);
        addLocationParams(params);

        params.put("restaurant_ids", vendorIdsJson(takeFirst(vendors, 3)));
        params.put("amount_restaurants", totalAmount + "");
        params.put("item_id", vendorIdsJson(takeFirst(vendors, 10)));
        AdjustEvent event1 = new AdjustEvent("6l0l6b");
        addParameters(event1, params);
        Adjust.trackEvent(event1);

        AdjustEvent event2 = new AdjustEvent("j2exve");
        // sessionParams is params itself. The earlier event is unaffected, because addParameters
        // already copied its values into event1.
        HashMap<String, String> sessionParams = addSessionCounts(params);
        // Built from the whole vendor list, not a truncated one, and it stays an empty string when
        // no area_id was set.
        sessionParams.put("fb_content_id", buildContentIds(sessionParams, vendors));
        sessionParams.put("fb_content_type", "product");
        // Removing item_id keeps it off the second event; since this is the shared map, params
        // loses it too.
        sessionParams.remove("item_id");

        addParameters(event2, sessionParams);
        Adjust.trackEvent(event2);

        // Impressions go out as a separate event after both listing events.
        trackRestaurantImpressions(vendors);
    }

    /**
     * Produces a JSON-like array of quoted ids by position. Vendors 3 and 7 give ["3","7"], one
     * vendor 3 gives ["3"], and an empty list gives an empty string with no brackets.
     */
    private static String vendorIdsJson(List<Vendor> vendors) {
        String vendorIdsJson = "";
        int index = 0;
        for (Vendor vendor : vendors) {
            if(index==0) {
                vendorIdsJson = vendorIdsJson + ("[\"" + vendor.getId() + "\"");
            } else if(index == vendors.size()-1){
                vendorIdsJson = vendorIdsJson + ","+("\""+vendor.getId()+"\"]");
            } else {
                vendorIdsJson = vendorIdsJson + ",\"" + vendor.getId()+"\"";
            }

            if(index == 0 && index == vendors.size()-1) {
                vendorIdsJson = vendorIdsJson + "]";
            }
            index++;
        }
        return vendorIdsJson;
    }

    /**
     * Returns a subList view of at most itemsNr leading elements, backed by the input list. Asking
     * for 3 from 2 items returns both, and a null list throws.
     */
    public static <T> List<T> takeFirst(List<T> list, int itemsNr) {
        int len = list.size() <= itemsNr? list.size(): itemsNr;
        return list.subList(0, len);
    }

    /**
     * Each entry is the vendor id joined to the area id by an underscore. Vendors 7 and 9 in area
     * "12" give ["7_12","9_12"].
     */
    private static String buildContentIds(HashMap<String, String> sessionParams, List<Vendor> vendors) {
        String contentIds = "";

        if(sessionParams.containsKey("area_id"))  {
            String areaId = sessionParams.get("area_id");

            int index = 0;
            for (Vendor vendor : vendors) {
                if(index ==0) {
                    contentIds = contentIds + ("[\""+vendor.getId() +"_"+areaId+"\"");
                } else if(index == vendors.size()-1) {
                    contentIds = contentIds + "," +("\""+vendor.getId() +"_"+areaId+"\"]");
                } else {
                    contentIds = contentIds + ",\""+vendor.getId() +"_"+areaId+"\"";
                }
                if(index ==0 && index == vendors.size()-1) {
                    contentIds = contentIds+ "]";
                }
                index++;
            }
        }

        return contentIds;
    }


    /**
     * Each vendor becomes "restaurant_<id>". A null list sends nothing, while an empty list still
     * sends the event with no items.
     */
    public static void trackRestaurantImpressions(List<Vendor> vendors) {
        AdjustEvent event = new AdjustEvent("fnrhqn");

        List<String> vendorItems = new ArrayList<>();
        if(vendors != null) {
            for (Vendor vendor :vendors) {
                vendorItems.add("restaurant_"+vendor.getId());
            }
            ProductTrackingHelper.injectViewListing(event, vendorItems, ExternalAppHelper.getCustomerId());
            Adjust.trackEvent(event);
        }
    }

    /**
     * When the cart has no vendor, the events still go out with only default and location data,
     * and no fb_content_id is set.
     */
    public static void trackRestaurantView() {
        String countryCode = API.getCountryCode();
        HashMap<String, String> params = ExternalAppHelper.addDefaultParams(new HashMap<String, String>(), countryCode);
        ShoppingCart shoppingCart = ShoppingCart.getInstance();
        Vendor vendor = null;
        if (shoppingCart != null && shoppingCart.getVendor() != null) {
            vendor = shoppingCart.getVendor();
            addRestaurantParams(params, vendor);
        }
        addLocationParams(params);

        AdjustEvent event = new AdjustEvent("jpbgea");
        addParameters(event, params);
        Adjust.trackEvent(event);

        AdjustEvent event1 = new AdjustEvent("5lk7tr");
        HashMap<String, String> sessionParams = addSessionCounts(params);
        sessionParams.put("fb_content_type", "product");
        if(vendor != null && sessionParams.containsKey("area_id")) {
            // The content id pairs the cart vendor's id with the area id, for example "42_12".
            sessionParams.put("fb_content_id", vendor.getId()+"_"+sessionParams.get("area_id"));
        }
        addParameters(event1, sessionParams);
        Adjust.trackEvent(event1);
    }

    /**
     * Only the first menu's first three categories and the first three cuisines are sent. Their
     * names come from the lists' toString forms and their ids from hand-built arrays like
     * ["1","2"].
     */
    private static void addRestaurantParams(Map<String, String> params, Vendor vendor) {
        if(vendor != null) {
            params.put("restaurant_name", vendor.name + "");
            params.put("restaurant_id", vendor.getId() + "");
            // payment_methods is whatever the payment types collection prints as a string.
            params.put("payment_methods", vendor.getPaymentTypes()+"");

            if (vendor.chain != null) {
                params.put("chain_name", vendor.chain.name + "");
                params.put("chain_id", vendor.chain.id + "");
            }
            params.put("avg_restaurant_rating", vendor.rating + "");
            params.put("restaurant_reviews", vendor.reviewCount + "");


            // An empty menu list or a menu without categories skips both category keys entirely.
            if (vendor.menus != null && vendor.menus.size() > 0) {
                Menu menu = vendor.menus.get(0);
                if (menu != null && menu.getCategories() != null) {
                    List<MenuCategory> categories = menu.getCategories();
                    categories = takeFirst(categories, 3);
                    params.put("menu_category_names", categories.toString());
                    String menuCategoryIds = "";
                    int index = 0;

                    for(MenuCategory category : categories) {
                        if (index == 0) {
                            menuCategoryIds = menuCategoryIds + ("[\"" + category.getId() + "\"");
                        } else if(index==categories.size()-1) {
                            menuCategoryIds = menuCategoryIds + ",\"" + category.getId() +"\"]";
                        } else {
                            menuCategoryIds = menuCategoryIds + ",\"" + category.getId() +"\"";
                        }

                        if(index== 0 && index == categories.size()-1) {
                            menuCategoryIds = menuCategoryIds + "]";
                        }
                        index++;
                    }
                    params.put("menu_category_ids", menuCategoryIds);
                }
            }

            if (vendor.getCuisines() != null) {
                List<Cuisine> cuisines = vendor.getCuisines();
                cuisines = takeFirst(cuisines, 3);
                // cuisine_names is sent only as a callback parameter, while cuisine_ids is not in
                // that list and so is sent as a partner parameter too.
                params.put("cuisine_names", cuisines.toString() + "");
                String cuisineIds = "";
                int index = 0;
                for (Cuisine cuisine : cuisines) {
                    if(index == 0) {
                        cuisineIds = cuisineIds + ("[\"" + cuisine.getId() + "\"");
                    } else if(index==cuisines.size()-1) {
                        cuisineIds = cuisineIds + ",\"" + cuisine.getId() + "\"]";
                    } else {
                        cuisineIds = cuisineIds + ",\"" + cuisine.getId() + "\"";
                    }
                    if(index == 0 && index == cuisines.size()-1) {
                        cuisineIds = cuisineIds + "]";
                    }
                    index++;
                }
                params.put("cuisine_ids", cuisineIds);
            }
        }

    }

    /**
     * A null deal still produces both events, carrying only default and location parameters and no
     * fb_content_id.
     */
    public static void trackDealView(Deal deal) {
        String countryCode = API.getCountryCode();
        HashMap<String, String> params = ExternalAppHelper.addDefaultParams(new HashMap<String, String>(), countryCode);

        if (deal != null) {
            params.put("deal_id", "" + deal.getId());
            params.put("deal_description", deal.getDescription());
            params.put("deal_destination", deal.getDestination());
            params.put("destination_id", "" + deal.getDestinationId());
            params.put("discount_type", deal.getDiscountType());
            params.put("discount_amount", "" + deal.getDiscountAmount());
            params.put("min_order_value", "" + deal.getMinOrderValue());
            params.put("restaurant_id", "" + deal.getVendorId());
        }
        addLocationParams(params);

        AdjustEvent event = new AdjustEvent("iv63o2");
        addParameters(event, params);
        Adjust.trackEvent(event);

        AdjustEvent event1 = new AdjustEvent("1maj0q");

        HashMap<String, String> sessionParams = addSessionCounts(params);

        if(sessionParams.containsKey("area_id") && deal != null) {
            // Uses the deal's vendor id with the area id, for example vendor 42 in area "12" gives
            // "42_12".
            sessionParams.put("fb_content_id",deal.getVendorId()+"_"+sessionParams.get("area_id"));
        }
        sessionParams.put("fb_content_type", "product");

        addParameters(event1, sessionParams);
        Adjust.trackEvent(event1);

    }

    /**
     * The cart summary event is sent right after the checkout event, so one call produces two
     * events.
     */
    public static void trackCheckoutStart() {
        String countryCode = API.getCountryCode();
        HashMap<String, String> params = ExternalAppHelper.addDefaultParams(new HashMap<String, String>(), countryCode);
        addCartItems(params);
        addLocationParams(params);

        AdjustEvent event = new AdjustEvent("woqpwo");
        addParameters(event, params);
        Adjust.trackEvent(event);

        trackCartSummary();
    }

    /**
     * Fills params from the cart vendor and its products and does nothing when the cart or vendor
     * is missing. item_id is the vendor's id as a one-element array such as ["42"].
     */
    private static void addCartItems(HashMap<String, String> params) {
        ShoppingCart shoppingCart = ShoppingCart.getInstance();
        if (shoppingCart != null && shoppingCart.getVendor() != null) {
            Vendor vendor = shoppingCart.getVendor();
            addRestaurantParams(params, vendor);
            List<Vendor> vendors = new ArrayList<>(Collections.singletonList(vendor));
            vendors = takeFirst(vendors, 1);
            params.put("item_id", vendorIdsJson(vendors));

            if (shoppingCart.getProducts() != null) {

                int index = 0;
                for (LocalShoppingCartProduct product : shoppingCart.getProducts()) {
                    // Products without a variation are skipped and do not advance index.
                    if (product.getVariation() != null) {
                        JSONObject productCart = new JSONObject();
                        try {
                            if (product.getProduct() != null) {
                                productCart.put("dish_id", product.getProduct().getId() + "");
                                productCart.put("price", product.getProduct().price + "");
                            }

                            productCart.put("currency", resolveCurrencyCode(API.getCountryCode()));
                            productCart.put("quantity", product.getQuantity() + "");
                            // Keys run dish_id, dish_id1, dish_id2 and so on. Each value is a JSON
                            // object string such as
                            // {"dish_id":"5","price":"3.5","currency":...,"quantity":"2"}.
                            String key = index == 0 ? "dish_id" : "dish_id" + index;
                            params.put(key, productCart.toString());
                            // index advances only after a successful put, so a product whose JSON
                            // fails is logged and its key is reused by the next product.
                            index++;
                        } catch (JSONException e) {
                            Logger.error(e.getMessage(), e);
                        }
                    }
                }
            }

        }
    }

    /**
     * Sends nothing unless the cart has a vendor and a product list. The restaurant goes first as
     * a 0.01 item of quantity 1, followed by each product with a variation at its price, cast to
     * float.
     */
    public static void trackCartSummary() {
        AdjustEvent event = new AdjustEvent("jgyelw");
        ShoppingCart shoppingCart = ShoppingCart.getInstance();
        if (shoppingCart != null && shoppingCart.getVendor() != null && shoppingCart.getProducts() != null) {
            List<TrackedProduct> priceList = new ArrayList<>();
            priceList.add(new TrackedProduct(0.01f, 1, "restaurant_" + shoppingCart.getVendor().getId()));
            for (LocalShoppingCartProduct product : shoppingCart.getProducts()) {
                if (product.getVariation() != null) {
                    priceList.add(new TrackedProduct((float) product.getProduct().price, product.getQuantity(), "dish_" + product.getProduct().getId()));
                }
            }

            ProductTrackingHelper.injectCart(event, priceList, ExternalAppHelper.getCustomerId());
            Adjust.trackEvent(event);
        }
    }

    /**
     * Only one event, the session-enriched one, is sent. It combines location, cart-vendor
     * restaurant data, dish fields and session counts.
     */
    public static void trackDishView(double dishPrice, int dishId, String dishName, int quantity) {
        String countryCode = API.getCountryCode();
        HashMap<String, String> params = ExternalAppHelper.addDefaultParams(new HashMap<String, String>(), countryCode);
        addLocationParams(params);
        ShoppingCart shoppingCart = ShoppingCart.getInstance();
        Vendor vendor = null;
        if (shoppingCart != null && shoppingCart.getVendor() != null) {
            vendor = shoppingCart.getVendor();
            addRestaurantParams(params, vendor);
        }

        params.put("dish_id", dishId + "");
        params.put("dish_name", dishName);
        params.put("price", dishPrice + "");
        params.put("currency", resolveCurrencyCode(API.getCountryCode()));
        params.put("quantity", quantity + "");

        HashMap<String, String> sessionParams = addSessionCounts(params);
        AdjustEvent event1 = new AdjustEvent("1o0o0f");

        if(vendor != null && sessionParams.containsKey("area_id")) {
            sessionParams.put("fb_content_id", vendor.getId()+"_"+sessionParams.get("area_id"));
        }
        sessionParams.put("fb_content_type", "product");

        addParameters(event1, sessionParams);
        Adjust.trackEvent(event1);
    }

    public static void trackOrderCompleted(boolean newCustomer, double revenue, String transactionId) {
        String countryCode = API.getCountryCode();
        HashMap<String, String> params = ExternalAppHelper.addDefaultParams(new HashMap<String, String>(), countryCode);
        addCartItems(params);
        addLocationParams(params);
        params.put("new_customer", newCustomer + "");
        params.put("transaction_id", transactionId);
        ShoppingCart shoppingCart = ShoppingCart.getInstance();
        if (shoppingCart != null) {
            // Prefers the payment method name and falls back to the payment type's code.
            params.put("payment_method", shoppingCart.getPaymentMethodName() != null ? shoppingCart.getPaymentMethodName() : shoppingCart.getPaymentType().code);
        }
        AdjustEvent event = new AdjustEvent("mg4j9p");
        addParameters(event, params);
        Adjust.trackEvent(event);

    }

    /**
     * Sends one item event per product returned for the order, then always calls
     * trackOrderRevenue, even when vendorCartResult is null.
     */
    public static void trackOrderItems(VendorCartResult vendorCartResult, String transactionId, double transactionTotal) {

        if(vendorCartResult != null) {
            // The currency comes from CountryUtils here rather than from resolveCurrencyCode.
            String currency = CountryUtils.getCurrencyCode(API.getCountryCode());
            String countryCode = API.getCountryCode();
            ShoppingCart shoppingCart = ShoppingCart.getInstance();
            if(vendorCartResult.products != null && shoppingCart != null && shoppingCart.getVendor() != null) {
                for (VendorCartProductResult cartProductResult : vendorCartResult.products) {
                    // Each product gets a fresh map, so per-item keys never carry over between
                    // events.
                    HashMap<String, String> params = ExternalAppHelper.addDefaultParams(new HashMap<String, String>(), countryCode);
                    addLocationParams(params);
                    addRestaurantParams(params, shoppingCart.getVendor());

                    params.put("dish_id", cartProductResult.productId+"");
                    // The unit price is the line total divided by quantity, so a total of 12.0 for
                    // 3 items is sent as 4.0.
                    params.put("price", cartProductResult.getTotalPrice()/cartProductResult.quantity + "");
                    params.put("currency", currency);
                    params.put("quantity", cartProductResult.quantity + "");
                    params.put("transaction_id", transactionId);
                    params.put("transaction_total", transactionTotal+"");
                    params.put("payment_method", shoppingCart.getPaymentMethodName() != null ? shoppingCart.getPaymentMethodName() : shoppingCart.getPaymentType().code);
                    HashMap<String, String> sessionParams = addSessionCounts(params);
                    AdjustEvent event = new AdjustEvent("1cm78v");
                    sessionParams.put("fb_currency", currency);
                    sessionParams.put("fb_content_type", "product");

                    if(sessionParams.containsKey("area_id")) {
                        sessionParams.put("fb_content_id", shoppingCart.getVendor().getId()+"_"+sessionParams.get("area_id"));
                    }

                    addParameters(event, sessionParams);
                    Adjust.trackEvent(event);
                }
            }
        }

        trackOrderRevenue(vendorCartResult, transactionId);
    }

    /**
     * Like trackCartSummary, but it uses the products returned for the order and the transaction
     * id. Nothing is sent if the result, its products, the cart or the vendor is missing.
     */
    public static void trackOrderRevenue(VendorCartResult vendorCartResult, String transactionId) {
        AdjustEvent event = new AdjustEvent("mab7cp");
        ShoppingCart shoppingCart = ShoppingCart.getInstance();
        if (vendorCartResult != null && vendorCartResult.products != null && shoppingCart != null && shoppingCart.getVendor() != null) {
            List<TrackedProduct> priceList = new ArrayList<>();
            priceList.add(new TrackedProduct(0.01f, 1, "restaurant_" + shoppingCart.getVendor().getId()));
            for (VendorCartProductResult product : vendorCartResult.products) {
                // Each order line becomes one entry at its unit price (total divided by quantity),
                // cast to float, with "dish_" joined to the product id.
                priceList.add(new TrackedProduct((float) (product.getTotalPrice()/product.quantity), product.quantity, "dish_" + product.productId));
            }

            ProductTrackingHelper.injectTransaction(event, priceList, transactionId, ExternalAppHelper.getCustomerId());
            Adjust.trackEvent(event);
        }
    }

}
