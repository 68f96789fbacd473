/*
 * Set counterpart whose plus and minus each return a MutablePersistentSet.
 */
package collections.persistent;

public interface MutablePersistentSet extends PersistentSet, PersistentCollection {

    public MutablePersistentSet plus(Object element);

    public MutablePersistentSet minus(Object element);
}
