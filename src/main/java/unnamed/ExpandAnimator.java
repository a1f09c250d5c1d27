/*
 * Holds a panel's collapsed and open heights and its state, and moves between them either at once
 * through setExpanded or animated through expand and collapse. init sets the heights before use.
 * The animation changes the layout height frame by frame, then ends in setExpanded. That way the
 * final height, visibility and arrow angle match the unanimated path.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Expands and collapses a panel between two heights and turns its arrow.
 */
public class ExpandAnimator {
    private static final int DURATION = 250;

    private int collapsedHeight;
    private int expandedHeight;
    /**
     * Until init runs, the open layout height is wrap content.
     */
    private int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    public int getExpandedHeight() {
        return expandedHeight;
    }

    /**
     * @param layoutHeight the height the panel's layout params have when it is open
     */
    public void init(int collapsedHeight, int expandedHeight, int layoutHeight, boolean expanded) {
        this.collapsedHeight = collapsedHeight;
        this.expandedHeight = expandedHeight;
        this.layoutHeight = layoutHeight;
        this.expanded = expanded;
    }

    /**
     * Shows the state at once, without animation.
     */
    public void setExpanded(View panel, View arrow, boolean expanded) {
        this.expanded = expanded;
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        // The open state uses layoutHeight, for example WRAP_CONTENT, rather than the fixed
        // expandedHeight, so the panel can follow its content after opening.
        params.height = expanded ? layoutHeight : collapsedHeight;
        panel.setLayoutParams(params);
        // A collapsed height of 0 hides the panel with GONE, while a positive one keeps that strip
        // visible.
        panel.setVisibility(expanded || collapsedHeight > 0 ? View.VISIBLE : View.GONE);
        if (arrow != null) {
            arrow.setRotation(expanded ? 180f : 0f);
        }
    }

    public void expand(View panel, View arrow) {
        animate(panel, arrow, true);
    }

    public void collapse(View panel, View arrow) {
        animate(panel, arrow, false);
    }

    private void animate(final View panel, final View arrow, final boolean expand) {
        // The state flips at the start, so isExpanded reports the target while the animation runs.
        expanded = expand;
        final int from = expand ? collapsedHeight : expandedHeight;
        final int to = expand ? expandedHeight : collapsedHeight;
        // The panel is shown first because a GONE panel, collapsed to 0, would not be laid out
        // while its height grows.
        panel.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height moves linearly with interpolated time: from 0 to 400 at time 0.25 gives
                // 100.
                panel.getLayoutParams().height = (int) (from + (to - from) * interpolatedTime);
                panel.requestLayout();
            }
        };
        animation.setDuration(DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Resets to the exact end height, visibility and arrow angle, replacing the last
                // rounded frame.
                setExpanded(panel, arrow, expand);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        panel.startAnimation(animation);
        if (arrow != null) {
            arrow.animate().rotation(expand ? 180f : 0f).setDuration(DURATION).start();
        }
    }
}
