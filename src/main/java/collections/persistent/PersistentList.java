/*
 * A list that can hand out index-range views: persistentSubList wraps this list in a
 * PersistentSubList that maps indexes onto the list it was cut from.
 */
package collections.persistent;

import kotlinx.collections.immutable.internal.ListImplementation;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.collections.AbstractList;

import java.util.List;

public interface PersistentList extends List, PersistentCollection, KMappedMarker {

    default PersistentList persistentSubList(int fromIndex, int toIndex) {
        return new PersistentList.PersistentSubList(this, fromIndex, toIndex);
    }

    /**
     * A view of a view always points at the original root and adds the offsets, so nested views
     * never chain. Example: on a root of 10, persistentSubList(2, 8) gives offset 2 and size 6.
     * Calling persistentSubList(1, 3) on that view is checked against size 6 and yields root
     * indexes 3 and 4, so its get(0) reads root.get(3).
     */
    public static final class PersistentSubList extends AbstractList implements PersistentList {

        private final PersistentList root;
        private final int offset;
        private final int endIndex;
        private int size;

        @Override
        public PersistentList persistentSubList(int fromIndex, int toIndex) {
            ListImplementation.checkRangeIndexes$kotlinx_collections_immutable(fromIndex, toIndex, this.size);
            return new PersistentList.PersistentSubList(this.root, fromIndex + this.offset, this.offset + toIndex);
        }

        @Override
        public List subList(int fromIndex, int toIndex) {
            return persistentSubList(fromIndex, toIndex);
        }

        public PersistentSubList(PersistentList root, int offset, int endIndex) {
            this.root = root;
            this.offset = offset;
            this.endIndex = endIndex;
            // Fails unless 0 <= offset <= endIndex <= root.size(); size is computed once, here.
            ListImplementation.checkRangeIndexes$kotlinx_collections_immutable(offset, endIndex, root.size());
            this.size = endIndex - offset;
        }

        @Override
        public int getSize() {
            return this.size;
        }

        @Override
        public Object get(int index) {
            ListImplementation.checkElementIndex$kotlinx_collections_immutable(index, this.size);
            return this.root.get(this.offset + index);
        }
    }
}
