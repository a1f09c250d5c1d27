package unnamed;

/**
 * The animations' name for ViewUtils' fades.
 */
public class AnimationHelper extends ViewUtils {
}
