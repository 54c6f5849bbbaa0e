/*
 * Holds the optional inputs of a DescribeEvents call; each defaults to null, and null fields are
 * left out of the encoded form body.
 */
package aws.sdk.kotlin.services.neptune.model

import java.time.Instant

class DescribeEventsRequest(
    val duration: Int? = null,
    val endTime: Instant? = null,
    val eventCategories: List<String>? = null,
    val filters: List<Filter>? = null,
    val marker: String? = null,
    val maxRecords: Int? = null,
    val sourceIdentifier: String? = null,
    val sourceType: SourceType? = null,
    val startTime: Instant? = null,
)
