/*
 * Static entry points that forward each call unchanged to ComparatorChain or IntArrays, so callers
 * reach these comparator and index helpers through one class.
 */
package app.collect;

import function.Function1;

import java.util.Comparator;

public abstract class Comparators extends ComparatorBase {

    public static Comparator naturalOrder() {
        return ComparatorChain.naturalOrder();
    }

    public static int orderedIndex(int x, int... items) {
        return IntArrays.orderedIndex(x, items);
    }

    public static Comparator chain(Function1... fx) {
        return ComparatorChain.chain(fx);
    }

    public static int compareValues(Comparable a, Comparable b) {
        return ComparatorChain.compareValues(a, b);
    }
}
