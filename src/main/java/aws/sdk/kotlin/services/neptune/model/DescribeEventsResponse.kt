/*
 * Holds the decoded events and marker; parsing fills the mutable Builder, then build() constructs
 * the response from its fields.
 */
package aws.sdk.kotlin.services.neptune.model

class DescribeEventsResponse(val events: List<Event>?, val marker: String?) {
    class Builder {
        var events: List<Event>? = null
        var marker: String? = null

        fun build() = DescribeEventsResponse(events, marker)
    }
}
