package unnamed;

/**
 * A widget in a constraint layout, as ChainBuilder walks it: four anchors (left, right, top,
 * bottom; two per orientation), and per orientation its dimension behaviour, match-constraint
 * default, weight and the next widgets of its chain and of its match list.
 */
public class ConstraintWidget {

    public enum DimensionBehaviour {
        FIXED, MATCH_CONSTRAINT
    }

    public ConstraintAnchor[] anchors = new ConstraintAnchor[]{
            new ConstraintAnchor(this), new ConstraintAnchor(this),
            new ConstraintAnchor(this), new ConstraintAnchor(this)};
    public DimensionBehaviour[] dimensionBehaviours =
            new DimensionBehaviour[]{DimensionBehaviour.FIXED, DimensionBehaviour.FIXED};
    public int[] matchConstraintDefaults = new int[2];
    public float[] weights = new float[2];
    public ConstraintWidget[] nextChainWidgets = new ConstraintWidget[2];
    public ConstraintWidget[] nextMatchWidgets = new ConstraintWidget[2];
    // View.VISIBLE 0, INVISIBLE 4, GONE 8
    int visibility;

    public int getVisibility() {
        return visibility;
    }
}
