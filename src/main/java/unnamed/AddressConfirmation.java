package unnamed;

/**
 * Whether the user has confirmed where to deliver: the session holds a delivery address.
 */
public class AddressConfirmation {

    public static boolean isConfirmed() {
        return AppPreferences.getSavedAddress() != null;
    }
}
