package unnamed;

/**
 * Hears that an animation composition finished loading.
 */
public interface CompositionListener {
    void onCompositionLoaded(AnimationComposition composition);
}
