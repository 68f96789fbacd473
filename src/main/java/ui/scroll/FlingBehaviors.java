/*
 * Returns the shared FlingDecayBehavior instance whatever node is passed.
 */
package ui.scroll;

import node.CompositionLocalNode;

public abstract class FlingBehaviors {

    public static final FlingBehavior getFlingBehavior(CompositionLocalNode node) {
        return FlingDecayBehavior.Instance;
    }
}
