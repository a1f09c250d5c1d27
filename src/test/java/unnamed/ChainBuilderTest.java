/*
 * Builds a horizontal chain of five ConstraintWidgets joined through their anchors and checks what
 * ChainBuilder.build collects: the size, the first, last-visible, head and end widgets, the
 * match-constraint widgets and their weights, and the rewritten next-chain and next-match links.
 * match makes a widget whose horizontal dimension (index 0) is MATCH_CONSTRAINT with a given
 * default and weight. connect joins the right anchor of one widget to the left anchor of the next
 * in both directions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class ChainBuilderTest {

    private static ConstraintWidget match(int matchDefault, float weight) {
        ConstraintWidget widget = new ConstraintWidget();
        widget.dimensionBehaviours[0] = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        widget.matchConstraintDefaults[0] = matchDefault;
        widget.weights[0] = weight;
        return widget;
    }

    private static void connect(ConstraintWidget left, ConstraintWidget right) {
        left.anchors[1].target = right.anchors[0];
        right.anchors[0].target = left.anchors[1];
    }

    @Test
    public void horizontalChainCollectsMatchWidgetsAndWeights() {
        ConstraintWidget fixed = new ConstraintWidget();
        ConstraintWidget spread = match(0, 2f);
        ConstraintWidget gone = match(0, 5f);
        // With visibility 8, the gone widget's weight of 5 stays out of the total: only spread's 2
        // and percent's 1 are counted, giving 3.
        gone.visibility = 8;
        ConstraintWidget percent = match(2, 1f);
        ConstraintWidget outside = new ConstraintWidget();
        connect(fixed, spread);
        connect(spread, gone);
        connect(gone, percent);
        // one-way link: outside does not point back, so the chain ends at percent
        percent.anchors[1].target = outside.anchors[0];
        // A leftover link on the last widget, which build is expected to clear, as the final
        // assertion checks.
        percent.nextChainWidgets[0] = fixed;

        ChainBuilder chain = new ChainBuilder(fixed, 0, false);
        chain.build();

        assertEquals(4, chain.chainSize);
        assertSame(fixed, chain.firstWidget);
        assertSame(percent, chain.lastVisibleWidget);
        assertSame(fixed, chain.headWidget);
        assertSame(percent, chain.endWidget);
        // Both spread and percent count as matches, but only spread, with match default 0, is put
        // in matchWidgets. percent, with default 2, is still linked as spread's next match.
        assertEquals(2, chain.matchCount);
        assertEquals(3f, chain.totalWeight, 0f);
        assertEquals(Arrays.asList(spread), chain.matchWidgets);
        assertTrue(chain.hasPositiveWeight && !chain.hasBothWeights);
        assertSame(spread, chain.firstMatch);
        assertSame(percent, chain.lastMatch);
        assertSame(percent, spread.nextMatchWidgets[0]);
        // The next-chain links are rebuilt in chain order and include the gone widget: fixed,
        // spread, gone, percent.
        assertSame(spread, fixed.nextChainWidgets[0]);
        assertSame(gone, spread.nextChainWidgets[0]);
        assertSame(percent, gone.nextChainWidgets[0]);
        assertNull(percent.nextChainWidgets[0]);
    }
}
