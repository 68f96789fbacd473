/*
 * Marker type joining java.util.Collection with Kotlin's KMappedMarker; it declares no members.
 */
package collections.persistent;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Collection;

public interface PersistentCollection extends Collection, KMappedMarker {

}
