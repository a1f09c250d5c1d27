package unnamed;

/**
 * A drawer whose open state can be asked.
 */
public interface DrawerStateListener {
    boolean isOpen();
}
