package unnamed;

/**
 * Another name for ResourceCompat.
 */
public class ResourceUtils extends ResourceCompat {
}
