// Stand-in for the runtime package aws.smithy.kotlin.runtime.serde.formurl.
package aws.smithy.kotlin.runtime.serde.formurl

import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.traitOf
import aws.smithy.kotlin.runtime.time.TimestampFormat
import java.net.URLEncoder
import java.time.Instant

class FormUrlSerialName(val name: String)
class FormUrlCollectionName(val member: String)
class QueryLiteral(val key: String, val value: String)

class FormUrlSerializer private constructor(private val pairs: MutableList<String>, private val prefix: String) {
    constructor() : this(mutableListOf(), "")

    private var count = 0

    private val SdkFieldDescriptor.key get() = prefix + traitOf<FormUrlSerialName>()!!.name

    private fun write(key: String, value: String) { pairs += key + "=" + URLEncoder.encode(value, Charsets.UTF_8) }

    internal fun beginStruct(descriptor: SdkObjectDescriptor) =
        descriptor.traits.filterIsInstance<QueryLiteral>().forEach { write(it.key, it.value) }

    fun field(descriptor: SdkFieldDescriptor, value: String) = write(descriptor.key, value)

    fun field(descriptor: SdkFieldDescriptor, value: Int) = field(descriptor, value.toString())

    /**
     * Ignores format and always writes Instant.toString, unlike the SDK, which formats by it.
     */
    fun field(descriptor: SdkFieldDescriptor, value: Instant, format: TimestampFormat) = field(descriptor, value.toString())

    fun listField(descriptor: SdkFieldDescriptor, block: FormUrlSerializer.() -> Unit) {
        val list = FormUrlSerializer(pairs, descriptor.key + "." + descriptor.traitOf<FormUrlCollectionName>()!!.member + ".")
        list.block()
        if (list.count == 0) write(descriptor.key, "")
    }

    fun serializeString(value: String) = write(prefix + ++count, value)

    fun serializeSdkSerializable(value: (FormUrlSerializer) -> Unit) = value(FormUrlSerializer(pairs, prefix + ++count + "."))

    fun toByteArray() = pairs.joinToString("&").toByteArray()
}
