package unnamed;

/**
 * A country's mobile dialing code, e.g. iso "SG", name "Singapore", dial code "+65".
 */
public class CountryCode {

    private final String isoCode;
    private final String name;
    private final String dialCode;

    public CountryCode(String isoCode, String name, String dialCode) {
        this.isoCode = isoCode;
        this.name = name;
        this.dialCode = dialCode;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }
}
