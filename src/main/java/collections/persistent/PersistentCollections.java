/*
 * Factory for empty collections: the list comes from VectorUtils.persistentVectorOf and the set
 * from OrderedSet's companion emptyOf, each typed as a mutable persistent interface.
 */
package collections.persistent;

import orderedset.OrderedSet;
import vector.VectorUtils;

public abstract class PersistentCollections {

    public static final MutablePersistentList emptyPersistentList() {
        MutablePersistentList emptyList = VectorUtils.persistentVectorOf();
        return emptyList;
    }

    public static final MutablePersistentSet emptyPersistentSet() {
        MutablePersistentSet emptySet = OrderedSet.Companion.emptyOf();
        return emptySet;
    }
}
