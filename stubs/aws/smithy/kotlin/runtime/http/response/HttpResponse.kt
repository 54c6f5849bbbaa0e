// Stand-in for the runtime package aws.smithy.kotlin.runtime.http.response.
package aws.smithy.kotlin.runtime.http.response

import aws.smithy.kotlin.runtime.http.HttpBody

class HttpResponse(val body: HttpBody)
