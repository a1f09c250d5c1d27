package unnamed;

/**
 * A service of the services screen: its name, description, logo and the brand it sets.
 */
public class FooterInfo {
    private String name;
    private String description;
    private String imageUrl;
    private String brand;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBrand() {
        return brand;
    }
}
