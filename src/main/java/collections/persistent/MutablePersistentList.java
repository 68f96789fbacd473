/*
 * Declares a list whose edit operations (insert, append, remove, filter, set) each return a
 * MutablePersistentList instead of void, plus a builder for grouped edits.
 */
package collections.persistent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMutableCollection;
import kotlin.jvm.internal.markers.KMutableList;

import java.util.Collection;
import java.util.List;

public interface MutablePersistentList extends PersistentList, PersistentCollection {

    MutablePersistentList addAt(int index, Object element);

    MutablePersistentList plus(Object element);

    MutablePersistentList plusAll(Collection elements);

    PersistentListBuilder builder();

    MutablePersistentList removeAt(int index);

    MutablePersistentList filter(Function1 predicate);

    MutablePersistentList minus(Object element);

    MutablePersistentList minusAll(Collection elements);

    MutablePersistentList setAt(int index, Object element);

    /**
     * A mutable java.util.List for batching changes; build() turns its state back into a
     * MutablePersistentList.
     */
    public interface PersistentListBuilder extends List, Collection, KMutableList, KMutableCollection {

        MutablePersistentList build();
    }
}
