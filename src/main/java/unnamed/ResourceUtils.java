package unnamed;

import android.support.v4.content.ContextCompat;

/**
 * Another name for ContextCompat.
 */
public class ResourceUtils extends ContextCompat {
}
