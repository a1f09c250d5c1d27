package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The separator drawn below each row but the last.
 */
public class DrawableDividerDecoration extends SeparatorItemDecoration {

    public DrawableDividerDecoration(Drawable divider) {
        super(divider, true);
    }
}
