/*
 * Checks that a DescribeEvents request encodes to the expected form body: the fixed Action and
 * Version pairs come first, list items get one-based indexes under their collection names, and
 * null fields are left out.
 */
package aws.sdk.kotlin.services.neptune.transform

import aws.sdk.kotlin.services.neptune.model.DescribeEventsRequest
import aws.sdk.kotlin.services.neptune.model.Filter
import aws.sdk.kotlin.services.neptune.model.SourceType
import aws.smithy.kotlin.runtime.client.ExecutionContext
import java.time.Instant
import kotlin.test.Test
import kotlin.test.assertEquals

class DescribeEventsOperationSerializerTest {
    @Test
    fun encodesRequest() {
        val filters = listOf(Filter("a", listOf("x y")), Filter("b", listOf("1", "2")))
        // 60 fills duration by position; the empty category list must still appear as
        // EventCategories= with no value, a space as + and colons as %3A.
        val input = DescribeEventsRequest(60, eventCategories = listOf(), filters = filters, sourceType = SourceType.DbInstance, startTime = Instant.EPOCH)
        assertEquals(
            "Action=DescribeEvents&Version=2014-10-31&Duration=60&EventCategories=&Filters.Filter.1.Name=a" +
                "&Filters.Filter.1.Values.Value.1=x+y&Filters.Filter.2.Name=b&Filters.Filter.2.Values.Value.1=1" +
                "&Filters.Filter.2.Values.Value.2=2&SourceType=db-instance&StartTime=1970-01-01T00%3A00%3A00Z",
            serializeDescribeEventsOperationBody(ExecutionContext(), input).decodeToString(),
        )
    }
}
