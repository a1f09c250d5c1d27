/*
 * Lets an object take a back press and report the outcome as a boolean.
 */
package unnamed;

public interface BackPressHandler {
    boolean handleBackPress();
}
