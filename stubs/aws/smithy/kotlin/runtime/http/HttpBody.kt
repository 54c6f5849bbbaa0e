// Stand-in for the runtime package aws.smithy.kotlin.runtime.http.
package aws.smithy.kotlin.runtime.http

class HttpBody(val bytes: ByteArray)

suspend fun HttpBody.readAll(): ByteArray? = bytes.takeIf { it.isNotEmpty() }
