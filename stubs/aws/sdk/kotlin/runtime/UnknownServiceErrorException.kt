// Stand-in for the runtime package aws.sdk.kotlin.runtime.
package aws.sdk.kotlin.runtime

import aws.smithy.kotlin.runtime.http.response.HttpResponse

class UnknownServiceErrorException(message: String?, cause: Throwable?) : RuntimeException(message, cause) {
    var response: HttpResponse? = null
}
