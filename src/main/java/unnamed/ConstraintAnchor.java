package unnamed;

/**
 * One side of a ConstraintWidget, connected to the anchor of another widget through target.
 */
public class ConstraintAnchor {

    public final ConstraintWidget owner;
    public ConstraintAnchor target;

    public ConstraintAnchor(ConstraintWidget owner) {
        this.owner = owner;
    }
}
