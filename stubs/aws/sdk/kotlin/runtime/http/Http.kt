// Stand-in for the runtime package aws.sdk.kotlin.runtime.http.
package aws.sdk.kotlin.runtime.http

import aws.sdk.kotlin.runtime.AwsServiceException
import aws.sdk.kotlin.runtime.protocol.xml.ErrorDetails
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.response.HttpResponse

/**
 * Builds a fresh response from the payload alone, ignoring the receiver.
 */
fun HttpResponse.withPayload(payload: ByteArray?) = HttpResponse(HttpBody(payload ?: ByteArray(0)))

fun setAseErrorMetadata(exception: AwsServiceException, response: HttpResponse, errorDetails: ErrorDetails?) {
    exception.response = response
    exception.errorCode = errorDetails?.code
    exception.requestId = errorDetails?.requestId
}
