package collections.persistent;

import markers.MappedMarker;

import java.util.Collection;

/**
 * Joins Collection with MappedMarker. It declares nothing of its own.
 */
public interface PersistentCollection extends Collection, MappedMarker {

}
