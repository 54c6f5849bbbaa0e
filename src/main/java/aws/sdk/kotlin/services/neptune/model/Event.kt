/*
 * One decoded event. Every field is nullable because any element may be absent from the reply. The
 * parser sets Builder fields as elements arrive, and build() passes them to the constructor in
 * declaration order.
 */
package aws.sdk.kotlin.services.neptune.model

import java.time.Instant

class Event(
    val date: Instant?,
    val eventCategories: List<String>?,
    val message: String?,
    val sourceArn: String?,
    val sourceIdentifier: String?,
    val sourceType: SourceType?,
) {
    class Builder {
        var date: Instant? = null
        var eventCategories: List<String>? = null
        var message: String? = null
        var sourceArn: String? = null
        var sourceIdentifier: String? = null
        var sourceType: SourceType? = null

        fun build() = Event(date, eventCategories, message, sourceArn, sourceIdentifier, sourceType)
    }
}
