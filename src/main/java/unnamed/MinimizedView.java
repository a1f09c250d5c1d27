/*
 * Marker type for the minimized chat views; it adds nothing to ViewBinding.
 */
package unnamed;

public interface MinimizedView extends ViewBinding {

}
