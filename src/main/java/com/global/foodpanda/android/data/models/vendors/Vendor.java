/*
 * Holds one vendor as plain fields: public ones for summary data that other code reads or sets
 * directly, and private ones that are read only through getters. A few getters derive values
 * rather than return a field: the cuisine text, online payment, discount, delivery and the two
 * delivery-time strings. The only private state changed after creation is the image-failure flag,
 * through setHasImage, while applyParams sets the public searchHash. CREATOR lets the vendor
 * travel in Android parcels through the JsonParcelable base.
 */
package com.global.foodpanda.android.data.models.vendors;

import com.global.foodpanda.android.data.models.City;
import com.global.foodpanda.android.data.models.JsonParcelable;
import com.global.foodpanda.android.data.models.PaymentType;

import java.util.HashMap;
import java.util.List;

/**
 * A restaurant or shop. The vendor lists carry the summary fields; /vendors/{id} adds menus,
 * schedule and details.
 */
public class Vendor extends JsonParcelable {

    /**
     * Android finds a Parcelable's static CREATOR to rebuild it. Here it comes from the base
     * class's creator helper for Vendor.class.
     */
    public static final Creator<Vendor> CREATOR = creator(Vendor.class);

    /**
     * The horizontal lists a vendor card can sit in.
     */
    public enum VendorListType {
        FAVORITES, GROUPED
    }

    public int id;
    public String name;
    public double rating;
    public int reviewCount;
    public boolean isNew;
    public boolean isPromoted;
    public double deliveryFee;
    public double expressCompensation;
    public List<FoodCharacteristic> foodCharacteristics;
    public Category category;
    public Chain chain;
    public List<Menu> menus;
    public City city;
    public String address;
    public String addressDetails;
    public String deepLinkUrl;
    public String searchHash;
    public String trackingLabel;

    private String type;
    private String url;
    private Image logo;
    private Image heroImage;
    /**
     * Stored inverted so that Java's default of false leaves every new vendor with hasImage() true
     * until setHasImage(false) is called.
     */
    private boolean imageFailed;
    private boolean open;
    private boolean halal;
    private boolean acceptsVouchers;
    private int budget;
    private double minimumOrderAmount;
    private int minimumDeliveryTime;
    private int maximumDeliveryTime;
    private int menuType;
    /**
     * Boxed Double, so a coordinate can be null instead of defaulting to 0.0. Callers of
     * getLatitude and getLongitude must allow for null before unboxing.
     */
    private Double latitude;
    private Double longitude;
    private String description;
    private List<Cuisine> cuisines;
    private List<PaymentType> paymentTypes;
    private List<Deal> deals;
    private DeliveryOptions deliveryOptions;
    private Schedule schedule;
    private Details details;
    private MetaData metaData;

    public Vendor(int id) {
        this.id = id;
    }

    /**
     * A vendor known only by the data an order keeps of it; its details are loaded by id.
     */
    public Vendor(Vendor data) {
        // Only id and name are taken from data; every other field keeps its default (null, 0 or
        // false). For example, isOpen() is false and hasImage() is true until the full vendor is
        // loaded.
        this.id = data.id;
        this.name = data.name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public double getRating() {
        return rating;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public Image getLogo() {
        return logo;
    }

    public Image getHeroImage() {
        return heroImage;
    }

    /**
     * False once an image of this vendor failed to load, so later screens show the placeholder.
     */
    public boolean hasImage() {
        return !imageFailed;
    }

    public void setHasImage(boolean hasImage) {
        imageFailed = !hasImage;
    }

    /**
     * The shared-element transition needs the vendor's image.
     */
    public boolean supportsTransition() {
        return hasImage();
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isHalal() {
        return halal;
    }

    public boolean acceptsVouchers() {
        return acceptsVouchers;
    }

    public int getBudget() {
        return budget;
    }

    public double getMinimumOrder() {
        return minimumOrderAmount;
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    /**
     * Minutes, as text, e.g. "30".
     */
    public String getDeliveryTime() {
        // Only the minimum is used: min 30 and max 45 give "30". VendorFilterHandler parses this
        // string back with Integer.parseInt to compare it with the group minutes.
        return String.valueOf(minimumDeliveryTime);
    }

    /**
     * E.g. "30-45 min".
     */
    public String getDeliveryTimeRange() {
        // With min 30 and max 45 this gives "30-45 min". With neither field set it gives "0-0
        // min".
        return minimumDeliveryTime + "-" + maximumDeliveryTime + " min";
    }

    public List<Cuisine> getCuisines() {
        return cuisines;
    }

    /**
     * The cuisine names joined, e.g. "Pizza, Pasta"; "" without cuisines.
     */
    public String getCuisinesText() {
        StringBuilder text = new StringBuilder();
        // Null cuisines yield "". The separator is added before every name except the first, so
        // there is no trailing comma.
        if (cuisines != null) {
            for (Cuisine cuisine : cuisines) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(cuisine.getName());
            }
        }
        return text.toString();
    }

    public List<PaymentType> getPaymentTypes() {
        return paymentTypes;
    }

    /**
     * True when some payment type is paid online, i.e. is neither cash nor no payment.
     */
    public boolean hasOnlinePayment() {
        if (paymentTypes != null) {
            for (PaymentType paymentType : paymentTypes) {
                // The constant is on the left, so a payment type whose code is null is not equal
                // to either value and counts as online. [cash, creditcard] returns true at
                // creditcard; [cash, no_payment] returns false.
                if (!"cash".equals(paymentType.code) && !"no_payment".equals(paymentType.code)) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<Deal> getDeals() {
        return deals;
    }

    public boolean hasDiscount() {
        // Null and empty deal lists both report no discount.
        return deals != null && !deals.isEmpty();
    }

    public DeliveryOptions getDeliveryOptions() {
        return deliveryOptions;
    }

    public boolean hasDelivery() {
        // Null options mean no delivery. The delivery flag has no getter, so it is read as a
        // field, which the enclosing class is allowed to do.
        return deliveryOptions != null && deliveryOptions.delivery;
    }

    public int getMenuType() {
        return menuType;
    }

    public List<Menu> getMenus() {
        return menus;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * HTML.
     */
    public String getDescription() {
        return description;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public Details getDetails() {
        return details;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    /**
     * Applies the parameters of a link to this vendor: "searchHash" opens its search results.
     */
    public void applyParams(HashMap<String, String> params) {
        // Without the key, searchHash keeps its current value. A key mapped to null sets
        // searchHash to null.
        if (params != null && params.containsKey("searchHash")) {
            searchHash = params.get("searchHash");
        }
    }

    public static class Image {
        private String url;

        public String getUrl() {
            // A missing url becomes "", so callers can pass the result on without a null check.
            return url == null ? "" : url;
        }
    }

    public static class Category {
        public int id;
        public String name;
    }

    public static class Chain {
        public int id;
        public String name;
    }

    public static class DeliveryOptions {
        private boolean delivery;
        private boolean pickup;
        private boolean expressDelivery;

        public boolean hasPickup() {
            return pickup;
        }

        public boolean hasExpressDelivery() {
            return expressDelivery;
        }
    }

    public static class Details {
        private boolean searchEnabled;

        public boolean isSearchEnabled() {
            return searchEnabled;
        }
    }

    public static class Schedule {
        private boolean open;
        private boolean pickupAvailable;
        private List<VendorOpening> openingHours;
        private List<VendorOpening> pickupHours;

        public boolean isOpen() {
            return open;
        }

        public boolean isPickupAvailable() {
            return pickupAvailable;
        }

        public List<VendorOpening> getOpeningHours() {
            return openingHours;
        }

        public List<VendorOpening> getPickupHours() {
            return pickupHours;
        }
    }
}
