package collections.persistent;

import markers.MappedMarker;

import java.util.Set;

/**
 * Joins Set with MappedMarker. It declares nothing of its own.
 */
public interface PersistentSet extends Set, PersistentCollection, MappedMarker {

}
