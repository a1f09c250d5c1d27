/*
 * Walks a chain of widgets that point at each other through their anchors, starting from the
 * widget given to the constructor. It records what later sizing work needs: the first and last
 * non-GONE widgets, the last widget reached, and the match-constraint widgets with their weights.
 * The walk also rewrites each widget's nextChainWidgets and nextMatchWidgets slot for the
 * orientation, so the widgets form two singly linked lists. The fields hold results only after
 * build(), which walks at most once per instance.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public class ChainBuilder {

    protected ConstraintWidget firstWidget;
    protected ConstraintWidget lastVisibleWidget;
    // weights
    protected float totalWeight;
    /**
     * Set to the starting widget, or to the last widget reached when orientation is 0 and
     * headFirst is true.
     */
    protected ConstraintWidget headWidget;
    protected ConstraintWidget endWidget;
    protected ConstraintWidget firstMatch;
    protected ConstraintWidget lastMatch;
    protected boolean hasPositiveWeight;
    protected boolean hasNegativeWeight;
    protected boolean hasBothWeights;
    protected ArrayList<ConstraintWidget> matchWidgets;
    /**
     * Counts modes 0, 2 and 3, while matchWidgets and the weight flags take only modes 0 and 3.
     */
    protected int matchCount;
    protected int chainSize;
    protected ConstraintWidget widget;
    private int orientation;
    private boolean built;
    private boolean headFirst;

    public ChainBuilder(ConstraintWidget widget, int orientation, boolean headFirst) {
        this.totalWeight = 0;
        this.headFirst = false;
        this.widget = widget;
        this.orientation = orientation;
        this.headFirst = headFirst;
    }

    private static boolean isMatchConstrained(
            ConstraintWidget widget, int orientation) {
        return widget.getVisibility() != View.GONE
                && widget.dimensionBehaviours[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                && (widget.matchConstraintDefaults[orientation] == 0
                || widget.matchConstraintDefaults[orientation] == 3);
    }

    private void buildChain() {
        int offset = orientation * 2;
        ConstraintWidget previous = this.widget;
        ConstraintWidget next = this.widget;
        ConstraintWidget firstVisibleWidget = this.widget;
        ConstraintWidget widget = this.widget;
        boolean done = false;
        while (!done) {
            // chainSize counts every widget reached, including GONE ones. Only the
            // other counters skip those.
            chainSize++;
            // Clearing both slots first drops links left by an earlier walk over the same widgets.
            // The chain slot is filled on the next step, and the match slot only when a later
            // match widget appears.
            widget.nextChainWidgets[orientation] = null;
            widget.nextMatchWidgets[orientation] = null;
            if (widget.getVisibility() != View.GONE) {
                if (firstWidget == null) {
                    firstWidget = widget;
                }
                lastVisibleWidget = widget;
                if (widget.dimensionBehaviours[orientation]
                        == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                        && (widget.matchConstraintDefaults[orientation] == 0
                        || widget.matchConstraintDefaults[orientation] == 3
                        || widget.matchConstraintDefaults[orientation] == 2)) {
                    matchCount++;
                    float weight = widget.weights[orientation];
                    // Weights of zero or below add nothing: weights 2, -1 and 3 give a total of 5.
                    // A weight of exactly 0 still counts as positive below.
                    if (weight > 0) {
                        totalWeight += weight;
                    }
                    if (isMatchConstrained(widget, orientation)) {
                        if (weight < 0) {
                            hasNegativeWeight = true;
                        } else {
                            hasPositiveWeight = true;
                        }
                        if (matchWidgets == null) {
                            matchWidgets = new ArrayList<>();
                        }
                        matchWidgets.add(widget);
                    }
                    if (firstMatch == null) {
                        firstMatch = widget;
                    }
                    if (lastMatch != null) {
                        lastMatch.nextMatchWidgets[orientation] = widget;
                    }
                    lastMatch = widget;
                }
            }
            // On the first step both are the starting widget, so no widget links to itself.
            if (previous != widget) {
                previous.nextChainWidgets[orientation] = widget;
            }
            previous = widget;
            // A neighbour is accepted only on a mutual link: this widget's anchor at offset + 1
            // targets another widget whose anchor at offset targets back to this one. A one-way
            // link ends the chain.
            ConstraintAnchor anchor = widget.anchors[offset + 1].target;
            if (anchor != null) {
                ConstraintWidget suspect = anchor.owner;
                ConstraintAnchor anchor2 = suspect.anchors[offset].target;
                if (anchor2 != null && anchor2.owner == widget) {
                    next = suspect;
                } else {
                    next = null;
                }
            } else {
                next = null;
            }
            if (next == null) {
                // Staying on the last widget reached lets endWidget be set from it, even when that
                // widget is GONE.
                next = widget;
                done = true;
            }
            widget = next;
        }
        endWidget = widget;
        if (orientation == 0 && headFirst) {
            headWidget = endWidget;
        } else {
            headWidget = this.widget;
        }
        hasBothWeights = hasPositiveWeight && hasNegativeWeight;
    }

    public void build() {
        // Later calls keep the first walk's results, because walking again would add to the
        // counters and weights a second time.
        if (!built) {
            buildChain();
        }
        built = true;
    }
}
