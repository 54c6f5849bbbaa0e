// Stand-in for the runtime package aws.smithy.kotlin.runtime.serde.
package aws.smithy.kotlin.runtime.serde

import aws.smithy.kotlin.runtime.serde.formurl.FormUrlSerializer
import aws.smithy.kotlin.runtime.serde.xml.XmlDeserializer

enum class SerialKind { Integer, List, String, Struct, Timestamp }

class SdkFieldDescriptor(val kind: SerialKind, vararg val traits: Any) {
    var index = 0
}

inline fun <reified T> SdkFieldDescriptor.traitOf(): T? = traits.firstNotNullOfOrNull { it as? T }

class SdkObjectDescriptor {
    val traits = mutableListOf<Any>()
    val fields = mutableListOf<SdkFieldDescriptor>()

    fun trait(trait: Any) { traits += trait }

    fun field(field: SdkFieldDescriptor) {
        field.index = fields.size
        fields += field
    }

    companion object {
        fun build(block: SdkObjectDescriptor.() -> Unit) = SdkObjectDescriptor().apply(block)
    }
}

class DeserializationException(message: String) : RuntimeException(message)

fun <T> XmlDeserializer.deserializeStruct(descriptor: SdkObjectDescriptor, block: XmlDeserializer.Iterator.() -> T): T =
    deserializeStruct(descriptor).block()

/**
 * Ignores descriptor and payload and iterates an empty list, unlike the SDK, which walks the
 * list's elements.
 */
fun <T> XmlDeserializer.deserializeList(descriptor: SdkFieldDescriptor, block: XmlDeserializer.Iterator.() -> T): T =
    Iterator(emptyList()).block()

fun FormUrlSerializer.serializeStruct(descriptor: SdkObjectDescriptor, block: FormUrlSerializer.() -> Unit) {
    beginStruct(descriptor)
    block()
}

fun <T> asSdkSerializable(input: T, serialize: (FormUrlSerializer, T) -> Unit): (FormUrlSerializer) -> Unit = { serialize(it, input) }
