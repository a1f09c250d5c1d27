/*
 * Builds absolute request URLs for the backend API as strings, most of them starting with
 * ApiConfig.getBaseUrl(). Query strings are joined either by hand-written "?" and "&" or through
 * appendQuery, which picks the separator from what the URL already holds, and withNoCache adds a
 * nocache parameter through that same method. areaParam turns an Area into either coordinates or
 * an area id, depending on the stored configuration, and the vendor-list builders share path
 * templates kept in static fields computed when the class is initialized.
 */
package unnamed;

import android.text.TextUtils;

import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.data.models.Area;
import com.global.foodpanda.android.data.models.City;

import java.util.HashMap;
import java.util.Locale;

public abstract class ApiUrls {

    /**
     * The area id is formatted into "area_id=%s" and appendQuery adds "?" because the path has
     * none, so area 12 gives base + "/locations/geometry?area_id=12".
     */
    public static final String getLocationGeometryUrl(int areaId) {
        return ApiConfig.getBaseUrl() +
                appendQuery("/locations/geometry", String.format("area_id=%s", areaId));
    }

    public static String getOauthTokenUrl() {
        String full = ApiConfig.getBaseUrl() + "/oauth2/token";
        // The token URL is the only URL here that gets nocache with no other query, so it ends up
        // as "/oauth2/token?nocache=...".
        return withNoCache(full);
    }

    /**
     * Passes 20 to CountryUtils.randomString and appends the result as nocache through
     * appendQuery, so it joins with "?" when the URL has no query yet and with "&" when it does.
     */
    public static String withNoCache(String url) {
        return appendQuery(url, String.format("nocache=%s", CountryUtils.randomString(20)));
    }

    /**
     * A null url is returned as null and an empty or null query returns url unchanged; otherwise
     * the separator depends on the url: none if it ends in "?", "&" if "?" appears elsewhere, and
     * "?" if it has none, e.g. "/a" + "x=1" gives "/a?x=1", "/a?y=2" gives "/a?y=2&x=1".
     */
    public static String appendQuery(String url, String query) {
        if (url == null || TextUtils.isEmpty(query))
            return url;

        if (url.contains("?")) {
            // A trailing "?" means the query section is open but empty, so the query is added
            // without a separator, e.g. "/areas/geocoding?" + "area_id=7" gives
            // "/areas/geocoding?area_id=7".
            if ("?".equalsIgnoreCase(url.substring(url.length() - 1))) {
                url += query;
            } else {
                url += "&" + query;
            }
        } else {
            url += "?" + query;
        }

        return url;
    }

    public static String getConfigurationUrl() {
        // The result still holds a %s placeholder for the brand, which the caller must fill with
        // String.format before use.
        return ApiConfig.getBaseUrl() + "/configuration?brand=%s";
    }

    public static String getCitiesUrl() {
        return ApiConfig.getBaseUrl() + "/cities";
    }

    /**
     * The path already ends in "?", so appendCityId adds city_id with no separator; with a null
     * city the URL is returned ending in a bare "?".
     */
    public static String getAreasGeocodingUrl(City city) {
        String path = "/areas/geocoding?";
        path = appendCityId(path, city);
        return ApiConfig.getBaseUrl() + path;
    }

    public static String getAreaGeocodingUrl(Area area) {
        // area must be non-null because getId is called on it; area 7 gives base +
        // "/areas/geocoding?area_id=7".
        return ApiConfig.getBaseUrl() +
                appendQuery("/areas/geocoding?", String.format("area_id=%s", String.valueOf(area.getId())));
    }

    /**
     * Leaves path unchanged when it is empty or city is null; otherwise appendQuery adds city_id
     * with whichever separator the path needs.
     */
    private static String appendCityId(String path, City city) {
        if (!TextUtils.isEmpty(path) && city != null) {
            path = appendQuery(path, String.format("city_id=%s", String.valueOf(city.getId())));
        }
        return path;
    }

    /**
     * The name is formatted in as given, and because the path already holds "?", city_id follows
     * with "&": name "Main" and city 3 give "/areas/geocoding?name=Main&city_id=3".
     */
    public static String getAreasGeocodingByNameUrl(City city, String name) {
        String path = String.format("/areas/geocoding?name=%1$s", name);
        path = appendCityId(path, city);
        return ApiConfig.getBaseUrl() + path;
    }

    /**
     * Parameters come in fixed order: name, include_extended_details=false, city_id when city is
     * non-null, and area_id only when prevAreaId is above zero.
     */
    public static String getAddressGeocodingUrl(String name, City city, int prevAreaId) {
        String path = String.format("/addresses/geocoding?name=%1$s&include_extended_details=false", name);
        path = appendCityId(path, city);

        if (prevAreaId > 0) {
            path = appendQuery(path, String.format("area_id=%s", prevAreaId));
        }

        return ApiConfig.getBaseUrl() + path;
    }

    public static String getExtendedDetailsUrl(String detailsId) {
        return ApiConfig.getBaseUrl() + String.format("/addresses/extended_details?extended_details_id=%1$s", detailsId);
    }

    /**
     * Sort codes 1 to 4 map to server sort names and any other value, including 0, adds no sort
     * parameter; e.g. sort 1 with area id 5 and no coordinates gives the vendorsPath URL ending
     * "&area_id=5&sort=rating_desc".
     */
    public static String getVendorsUrl(Area area, int sort) {
        String sortParam = "";
        switch (sort) {
            case 1:
                sortParam = "rating_desc";
                break;
            case 2:
                sortParam = "minimum_order_amount_asc";
                break;
            case 3:
                sortParam = "minimum_delivery_fee_asc";
                break;
            case 4:
                sortParam = "minimum_delivery_time_asc";
                break;
        }

        // vendorsPath's only %s is at its end, so the area parameter is placed after the include
        // list.
        String vendorsUrl = ApiConfig.getBaseUrl() + String.format(vendorsPath, areaParam(area));
        String sortUrl = sortParam(sortParam);

        // sortParam returns "" for an empty sort name, so no stray "&" is added for unknown sort
        // codes.
        if (!sortUrl.isEmpty()) {
            vendorsUrl = vendorsUrl + "&" + sortUrl;
        }

        return vendorsUrl;
    }

    /**
     * Same sort mapping and assembly as getVendorsUrl; only the favoritesPath template differs.
     */
    public static String getFavoriteVendorsUrl(Area area, int sort) {
        String sortParam = "";
        switch (sort) {
            case 1:
                sortParam = "rating_desc";
                break;
            case 2:
                sortParam = "minimum_order_amount_asc";
                break;
            case 3:
                sortParam = "minimum_delivery_fee_asc";
                break;
            case 4:
                sortParam = "minimum_delivery_time_asc";
                break;
        }

        String vendorsUrl = ApiConfig.getBaseUrl() + String.format(favoritesPath, areaParam(area));
        String sortUrl = sortParam(sortParam);

        if (!sortUrl.isEmpty()) {
            vendorsUrl = vendorsUrl + "&" + sortUrl;
        }

        return vendorsUrl;
    }

    /**
     * Same sort mapping and assembly as getVendorsUrl; only the customisedGroupPath template
     * differs.
     */
    public static String getCustomisedGroupVendorsUrl(Area area, int sort) {
        String sortParam = "";
        switch (sort) {
            case 1:
                sortParam = "rating_desc";
                break;
            case 2:
                sortParam = "minimum_order_amount_asc";
                break;
            case 3:
                sortParam = "minimum_delivery_fee_asc";
                break;
            case 4:
                sortParam = "minimum_delivery_time_asc";
                break;
        }

        String vendorsUrl = ApiConfig.getBaseUrl() + String.format(customisedGroupPath, areaParam(area));
        String sortUrl = sortParam(sortParam);

        if (!sortUrl.isEmpty()) {
            vendorsUrl = vendorsUrl + "&" + sortUrl;
        }

        return vendorsUrl;
    }

    /**
     * sortName must be non-null; an empty name yields "" instead of "sort=".
     */
    private static String sortParam(String sortName) {
        return (!sortName.isEmpty()) ? String.format("sort=%s", sortName) : "";
    }

    /**
     * The configuration is read on each call, so a change to usesCoordinates affects the next URL
     * built; with coordinates the doubles print in Double.toString form, e.g.
     * "latitude=1.5&longitude=103.8", otherwise "area_id=5", and a null area gives "".
     */
    private static String areaParam(Area area) {
        if (area != null) {

            if (AppPreferences.getInstance().getConfig().usesCoordinates()) {
                return String.format("latitude=%1$s&longitude=%2$s", "" + area.getLatitude(), "" + area.getLongitude());
            } else {
                return String.format("area_id=%s", "" + area.getId());
            }
        }

        return "";
    }

    public static String getDiscountsUrl(Area area) {
        // A null area leaves the URL ending in "/discounts?" with nothing after it.
        return ApiConfig.getBaseUrl() + String.format("/discounts?%s", areaParam(area));
    }

    public static String getVendorsMetadataUrl(Area area) {
        return ApiConfig.getBaseUrl() + String.format("/vendors/metadata?%s", areaParam(area));
    }

    public static String getVendorDetailUrl(int vendorId, Area area) {
        // vendorDetailPath already contains "?", so appendQuery joins the area parameter with "&",
        // and a null area adds nothing.
        return appendQuery(ApiConfig.getBaseUrl() + String.format(vendorDetailPath, vendorId), areaParam(area));
    }

    public static String getVendorMetadataUrl(int vendorId, Area area) {
        return ApiConfig.getBaseUrl() + String.format("/vendors/%s/metadata?%s", vendorId, areaParam(area));
    }

    /**
     * query must be non-null; the page size is fixed at 25, menuGroupId 0 means no menu filter,
     * and Locale.US keeps %d digits ASCII, e.g. vendor 9, offset 25, empty query and menu 0 give
     * "/vendors/9/products?include=product_variations,discounts&offset=25&limit=25".
     */
    public static String getVendorProductsUrl(int vendorId, int menuGroupId, String query, int offset) {
        String queryWithPrefix = "";
        if (!query.isEmpty()) {
            queryWithPrefix = String.format("&query=%s", query);
        }

        String vendorProductsUrl = ApiConfig.getBaseUrl() + String.format(Locale.US, "/vendors/%d/products?include=product_variations,discounts&offset=%d&limit=25", vendorId, offset);
        if (!queryWithPrefix.isEmpty()) {
            vendorProductsUrl += queryWithPrefix;
        }

        if (menuGroupId != 0) {
            String menuGroupIdWithPrefix = String.format(Locale.US, "&menu_id=%d", menuGroupId);
            vendorProductsUrl += menuGroupIdWithPrefix;
        }

        return vendorProductsUrl;
    }

    /**
     * Unlike getVendorProductsUrl, query comes before offset and menuGroupId after it in the
     * argument list; each filter is added only when nonzero or non-empty, in the order query,
     * menu_id, menu_category_id.
     */
    public static String getVendorProductsFilteredUrl(int vendorId, String query, int offset, int menuGroupId, int menuProductCategoryId) {

        String menuGroupIdWithPrefix = "";
        String menuProductCategoryIdWithPrefix = "";
        String queryWithPrefix = "";

        if (menuGroupId != 0) {
            menuGroupIdWithPrefix = String.format(Locale.US, "&menu_id=%d", menuGroupId);
        }

        if (menuProductCategoryId != 0) {
            menuProductCategoryIdWithPrefix = String.format(Locale.US, "&menu_category_id=%d", menuProductCategoryId);
        }

        if (!query.isEmpty()) {
            queryWithPrefix = String.format("&query=%s", query);
        }

        String vendorProductsFilteredUrl = ApiConfig.getBaseUrl() + String.format(Locale.US, "/vendors/%d/products?include=product_variations,discounts&offset=%d&limit=25", vendorId, offset);

        if (!queryWithPrefix.isEmpty()) {
            vendorProductsFilteredUrl += queryWithPrefix;
        }

        if (!menuGroupIdWithPrefix.isEmpty()) {
            vendorProductsFilteredUrl += menuGroupIdWithPrefix;
        }

        if (!menuProductCategoryIdWithPrefix.isEmpty()) {
            vendorProductsFilteredUrl += menuProductCategoryIdWithPrefix;
        }

        return vendorProductsFilteredUrl;
    }

    public static String getOrderHistoryUrl(Area area, int offset, int limit) {
        // limit is always sent and is the first parameter, so every later addition here joins with
        // "&".
        String path = ApiConfig.getBaseUrl() + String.format("/orders/order_history?limit=%s", limit);

        String areaParam = areaParam(area);
        if (!TextUtils.isEmpty(areaParam)) {
            path += "&" + areaParam;
        }

        // The offset is sent only when positive.
        if (offset > 0) {
            path += String.format("&offset=%s", offset);
        }

        // nocache is added last; area null, offset 0 and limit 10 give
        // "/orders/order_history?limit=10&nocache=...".
        path = withNoCache(path);

        return path;
    }

    public static String getCmsUrl() {
        return ApiConfig.getBaseUrl() + "/cms";
    }

    public static String getCmsAuthenticationUrl() {
        return appendPath("/cms/authentication-cas-info");
    }

    /**
     * path is concatenated with no separator, so it must supply its own leading slash.
     */
    public static String appendPath(String path) {
        return ApiConfig.getBaseUrl() + path;
    }

    public static String getForgotPasswordUrl(String email) {
        // The email is formatted into the path segment as given, and nocache joins with "&"
        // because allow_deeplink already opened the query.
        return withNoCache(ApiConfig.getBaseUrl() + String.format("/customers/forgot_password/%1$s?allow_deeplink=true", email));
    }

    public static String getReviewsUrl(int vendorId, int limit, int offset) {
        String url = ApiConfig.getBaseUrl() + String.format("/reviews?vendor_id=%s&limit=%s", vendorId, limit);
        // Only offset 0 is left out; any other value, negative ones included, is appended.
        if (offset == 0) {
            return url;
        }
        return url + String.format("&offset=%s", offset);
    }

    public static String getReviewsBaseUrl() {
        return ApiConfig.getBaseUrl() + "/reviews";
    }

    public static String getCalculateOrderUrl() {
        return withNoCache(ApiConfig.getBaseUrl() + "/orders/calculate");
    }

    public static String getCustomerAddressesUrl(int vendorId) {
        String url = ApiConfig.getBaseUrl() + "/customers/addresses";

        // vendor_id is added only for positive ids, and withNoCache then joins with "&" or "?"
        // accordingly: vendor 4 gives "/customers/addresses?vendor_id=4&nocache=...".
        if (vendorId > 0) {
            url = appendQuery(url, String.format("vendor_id=%s", vendorId));
        }

        return withNoCache(url);
    }

    /**
     * Unlike getCustomerAddressesUrl, no nocache parameter is added here.
     */
    public static String getVouchersUrl(int vendorId) {
        String url = ApiConfig.getBaseUrl() + "/vouchers";

        if (vendorId > 0) {
            url = appendQuery(url, String.format("vendor_id=%s", String.valueOf(vendorId)));
        }

        return url;
    }

    public static String getWalletBalanceUrl() {
        return ApiConfig.getBaseUrl() + "/wallet/balance";
    }

    public static String getGuestOrderUrl() {
        return withNoCache(ApiConfig.getBaseUrl() + "/orders/guest_order");
    }

    public static String getCustomerAddressUrl(int id) {
        return withNoCache(ApiConfig.getBaseUrl() + String.format("/customers/addresses/%s", id));
    }

    public static String getCustomersUrl() {
        return withNoCache(ApiConfig.getBaseUrl() + "/customers");
    }

    public static String getCustomerPasswordUrl() {
        // include is added first with "?", then nocache follows with "&".
        return withNoCache(appendQuery(ApiConfig.getBaseUrl() + "/customers/password", "include=oauth_access_token"));
    }

    public static String getOrdersUrl() {
        // Like getConfigurationUrl, the result keeps a %s brand placeholder, and nocache is
        // appended after it with "&".
        return withNoCache(ApiConfig.getBaseUrl() + "/orders?brand=%s");
    }

    public static String getTranslationsUrl() {
        return ApiConfig.getBaseUrl() + "/translations";
    }

    public static String getReverseGeocodingUrl(double latitude, double longitude, boolean onlyArea) {

        // onlyArea selects the areas or the addresses endpoint; both ask for one result, and %s on
        // a double uses Double.toString, so 52.5 prints as "52.5".
        String path = onlyArea ? String.format("/areas/geocoding_reverse?latitude=%1$s&longitude=%2$s&limit=1", latitude, longitude) :
                String.format("/addresses/geocoding_reverse?latitude=%1$s&longitude=%2$s&limit=1", latitude, longitude);
        return ApiConfig.getBaseUrl() + path;
    }

    public static String getEmailCheckUrl() {
        return withNoCache(ApiConfig.getBaseUrl() + "/customers/email-check");
    }

    public static String getSocialLoginUrl() {
        return withNoCache(ApiConfig.getBaseUrl() + "/social-login");
    }

    public static String getOrderInfoUrl(String orderCodeKey, boolean includeVendorCart, Area area) {
        String url;
        // Both branches build the same path; include=vendor,vendor_cart is added only when
        // includeVendorCart is true, and the area parameter follows, skipped for a null area
        // because appendQuery ignores an empty query.
        if (includeVendorCart) {
            url = ApiConfig.getBaseUrl() + String.format("/orders/%s/info", orderCodeKey);
            url = appendQuery(url, "include=vendor,vendor_cart");
        } else {
            url = ApiConfig.getBaseUrl() + String.format("/orders/%s/info", orderCodeKey);
        }
        url = appendQuery(url, areaParam(area));
        return url;
    }

    public static String getOrderStatusUrl(String orderCode) {
        return ApiConfig.getBaseUrl() + String.format("/orders/%s/status", orderCode);
    }

    public static String getDelayedOrderStatusUrl(String orderCode) {
        return ApiConfig.getBaseUrl() + String.format("/orders/%s/status/delayed", orderCode);
    }

    public static String getConfirmationUrl() {
        return withNoCache(ApiConfig.getBaseUrl() + "/customers/confirmation");
    }

    public static String getVerificationUrl() {
        return withNoCache(ApiConfig.getBaseUrl() + "/customers/verification");
    }

    public static String getMobilePhoneUrl() {
        return withNoCache(ApiConfig.getBaseUrl() + "/customers/mobilephone");
    }

    public static String getNewsletterSubscribeUrl() {
        return ApiConfig.getBaseUrl() + "/newsletter/subscribe";
    }

    public static String getNewsletterUnsubscribeUrl() {
        return ApiConfig.getBaseUrl() + "/newsletter/unsubscribe";
    }

    public static String getResetUrl() {
        return ApiConfig.getBaseUrl() + "/customers/reset";
    }

    public static String getRequestHelpUrl() {
        return withNoCache(ApiConfig.getBaseUrl() + "/customers/request-help");
    }

    public static String getDirectPayCardsUrl() {
        return withNoCache(ApiConfig.getBaseUrl() + "/payments/directpay/cards");
    }

    public static String getDirectPayMobilesUrl() {
        return withNoCache(ApiConfig.getBaseUrl() + "/payments/directpay/mobiles");
    }

    /**
     * With order_code_key "A1" and no card_id the path becomes
     * "/payments/directpay/payment_card/A1/0"; null or empty params leave only the base URL plus
     * nocache.
     */
    public static String getPaymentCardUrl(HashMap<String, String> params) {
        String url = "";
        if (params != null && !params.isEmpty()) {
            String commonUrl = "/payments/directpay/payment_card/";

            if (params.containsKey("order_code_key"))
                commonUrl = commonUrl.concat(params.get("order_code_key"));

            if (params.containsKey("card_id"))
                commonUrl += "/" + params.get("card_id");
            else
                commonUrl += "/" + 0;

            url = commonUrl;
        }
        return withNoCache(ApiConfig.getBaseUrl() + url);
    }

    /**
     * Unlike getPaymentCardUrl, null or empty params return "" with no base URL, and no card
     * segment is ever added.
     */
    public static String getPaymentMobileUrl(HashMap<String, String> params) {
        String url = "";
        if (params != null && !params.isEmpty()) {
            String commonUrl = "/payments/directpay/payment_mobile/";

            if (params.containsKey("order_code_key"))
                commonUrl = commonUrl.concat(params.get("order_code_key"));

            url = commonUrl;
            url = withNoCache(ApiConfig.getBaseUrl() + url);
        }
        return url;
    }

    public static String getDirectPayCardUrl(String cardId) {
        return withNoCache(ApiConfig.getBaseUrl() + "/payments/directpay/cards/" + cardId);
    }

    public static String getDirectPayMobileUrl(String mobileId) {
        return withNoCache(ApiConfig.getBaseUrl() + "/payments/directpay/mobile/" + mobileId);
    }

    public static String getMobileProvidersUrl() {
        return withNoCache(ApiConfig.getBaseUrl() + "/payments/directpay/mobileproviders");
    }

    public static String getOrderTrackingUrl(String orderCode) {
        return withNoCache(ApiConfig.getBaseUrl() + String.format("/orders/%s/tracking", orderCode));
    }

    public static String getServicesUrl() {
        return withNoCache(ApiConfig.getBaseUrl() + "/services");
    }

    /**
     * Static finals are computed once, when the class is initialized, so later changes to the
     * config base URL or the payment type are not reflected in them.
     */
    public static final String updateUrl = FoodpandaApplication.getConfigBaseUrl() + "/uploads/update.json";

    /**
     * Holds three positional placeholders, environment, version and brand, which the caller must
     * fill.
     */
    public static final String mobileCountriesUrl = FoodpandaApplication.getConfigBaseUrl() + "/configuration/getmobilecountries?environment=%1$s&platform=android&version=%2$s&brand=%3$s";

    /**
     * The trailing %s receives areaParam in getVendorsUrl; the payment type is fixed into the
     * string at class initialization.
     */
    private static final String vendorsPath = "/vendors?payment_type=" + FoodpandaApplication.getPaymentType() + "&include=cuisines,discounts,food_characteristics,payment_types&%s";

    private static final String favoritesPath = "/favorite/vendors?payment_type=" + FoodpandaApplication.getPaymentType() + "&include=cuisines,food_characteristics,payment_types&%s";

    private static final String customisedGroupPath = "/customised-group/vendors?payment_type=" + FoodpandaApplication.getPaymentType() + "&include=cuisines,food_characteristics,payment_types&%s";

    /**
     * The %s is the vendor id; the template already opens the query with "?", which
     * getVendorDetailUrl relies on.
     */
    private static final String vendorDetailPath = "/vendors/%s?payment_type=" + FoodpandaApplication.getPaymentType() + "&include=menu_categories,payment_types,discounts,cuisines";
}
