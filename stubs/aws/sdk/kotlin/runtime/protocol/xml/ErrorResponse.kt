// Stand-in for the runtime package aws.sdk.kotlin.runtime.protocol.xml.
package aws.sdk.kotlin.runtime.protocol.xml

import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.xml.XmlDeserializer
import org.w3c.dom.Element

class ErrorDetails(val message: String?)

fun parseRestXmlErrorResponse(payload: ByteArray): ErrorDetails {
    val error = XmlDeserializer(payload).current.getElementsByTagName("Error").item(0) as Element?
        ?: throw DeserializationException("no <Error> element")
    return ErrorDetails(error.getElementsByTagName("Message").item(0)?.textContent)
}
