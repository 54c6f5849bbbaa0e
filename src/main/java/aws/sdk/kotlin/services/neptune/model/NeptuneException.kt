/*
 * Neptune service error; code, request id and response are set after construction.
 */
package aws.sdk.kotlin.services.neptune.model

import aws.sdk.kotlin.runtime.AwsServiceException

class NeptuneException(message: String?) : AwsServiceException(message)
