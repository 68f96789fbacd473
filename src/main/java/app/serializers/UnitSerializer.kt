/*
 * Serializes Unit by handing it to an object serializer bound to the Unit singleton.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

object UnitSerializer : KSerializer<Unit> {
    private val serializer = ObjectSerializer("kotlin.Unit", Unit)
    /**
     * A getter, so the descriptor is always read from that delegate.
     */
    override val descriptor: SerialDescriptor get() = serializer.descriptor

    override fun serialize(encoder: Encoder, value: Unit) {
        serializer.serialize(encoder, value)
    }
}
