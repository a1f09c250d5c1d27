package unnamed;

/**
 * Any presenter a ViewBuilder takes.
 */
public interface ParentPresenter {
}
