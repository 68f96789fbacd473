/*
 * Marker set type joining java.util.Set with PersistentCollection; it declares no members.
 */
package collections.persistent;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Set;

public interface PersistentSet extends Set, PersistentCollection, KMappedMarker {

}
