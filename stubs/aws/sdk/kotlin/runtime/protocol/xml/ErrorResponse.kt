// Stand-in for the runtime package aws.sdk.kotlin.runtime.protocol.xml.
package aws.sdk.kotlin.runtime.protocol.xml

import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.xml.XmlDeserializer

class ErrorDetails(val code: String?, val message: String?, val requestId: String?)

/**
 * Throws on a bare <Error> root, which the SDK accepts.
 */
fun parseRestXmlErrorResponse(payload: ByteArray): ErrorDetails {
    val root = XmlDeserializer(payload).current
    fun text(name: String) = root.getElementsByTagName(name).item(0)?.textContent
    if (text("Error") == null) throw DeserializationException("no <Error> element")
    return ErrorDetails(text("Code"), text("Message"), text("RequestId"))
}
