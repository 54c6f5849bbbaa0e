// Stand-in for the runtime package aws.sdk.kotlin.runtime.
package aws.sdk.kotlin.runtime

import aws.smithy.kotlin.runtime.http.response.HttpResponse

/**
 * Plain exception whose mutable fields hold response, error code, request ID.
 */
open class AwsServiceException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause) {
    var response: HttpResponse? = null
    var errorCode: String? = null
    var requestId: String? = null
}

class UnknownServiceErrorException(message: String?, cause: Throwable?) : AwsServiceException(message, cause)
