// Stand-in for the runtime package aws.smithy.kotlin.runtime.serde.xml.
package aws.smithy.kotlin.runtime.serde.xml

import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.traitOf
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

class XmlSerialName(val name: String)
class XmlCollectionName(element: String)
class XmlNamespace(uri: String)

class XmlDeserializer(payload: ByteArray) {
    internal var current: Element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(payload.inputStream()).documentElement

    fun deserializeStruct(descriptor: SdkObjectDescriptor) = Iterator(descriptor.fields)

    inner class Iterator(private val fields: List<SdkFieldDescriptor>) {
        private val children = current.childNodes.let { nodes -> (0 until nodes.length).map(nodes::item).filterIsInstance<Element>() }
        private var next = 0

        private fun advance() = children.getOrNull(next)?.also { current = it; next++ }

        fun findNextFieldIndex(): Int? =
            advance()?.let { element -> fields.find { it.traitOf<XmlSerialName>()?.name == element.nodeName }?.index ?: -1 }

        fun hasNextElement() = advance() != null

        fun nextHasValue() = current.hasChildNodes()

        fun deserializeNull(): Nothing? = null

        fun deserializeString(): String = current.textContent

        // Empty here, unlike the SDK's skipValue, which consumes the current element's contents.
        fun skipValue() {}
    }
}
