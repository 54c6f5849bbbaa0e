/*
 * Checks how DescribeEvents XML replies are decoded and how error bodies map to exceptions. decode
 * wraps a fragment in a DescribeEventsResponse root and deserializes it into a fresh Builder.
 * error runs the error thrower on a response holding the given body and returns whatever it
 * throws.
 */
package aws.sdk.kotlin.services.neptune.transform

import aws.sdk.kotlin.runtime.UnknownServiceErrorException
import aws.sdk.kotlin.services.neptune.model.DescribeEventsResponse
import aws.sdk.kotlin.services.neptune.model.NeptuneException
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.DeserializationException
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFails
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import kotlinx.coroutines.runBlocking

class DescribeEventsOperationDeserializerTest {
    private fun decode(result: String) = DescribeEventsResponse.Builder().also {
        deserializeDescribeEventsOperationBody(it, "<DescribeEventsResponse>$result</DescribeEventsResponse>".toByteArray())
    }.build()

    private fun error(body: String) =
        assertFails { runBlocking { throwDescribeEventsError(ExecutionContext(), HttpResponse(HttpBody(body.toByteArray()))) } }

    @Test
    fun decodesReply() {
        // The first Event has an unknown <X/> child that must be skipped; the empty <Event/> must
        // add no entry, or single() below fails.
        val response = decode(
            "<DescribeEventsResult><Events><Event><Date>1970-01-01T00:00:00Z</Date><X/><EventCategories><EventCategory>" +
                "backup</EventCategory></EventCategories><Message>m</Message><SourceArn>a</SourceArn><SourceIdentifier>" +
                "i</SourceIdentifier><SourceType>db-cluster</SourceType></Event><Event/></Events><Marker>n</Marker></DescribeEventsResult>",
        )
        val e = response.events!!.single()
        // Printing the list makes one string that compares every field; DbCluster shows that
        // db-cluster maps to that enum constant.
        assertEquals("[1970-01-01T00:00:00Z, [backup], m, a, i, DbCluster, n]", "${listOf(e.date, e.eventCategories, e.message, e.sourceArn, e.sourceIdentifier, e.sourceType, response.marker)}")
        // With no Events element, events stays null rather than an empty list.
        assertEquals(null, decode("<DescribeEventsResult/>").events)
        // An unknown element before DescribeEventsResult must fail instead of being skipped.
        assertFailsWith<DeserializationException> { decode("<X/><DescribeEventsResult/>") }
    }

    @Test
    fun raisesErrors() {
        val error = assertIs<NeptuneException>(error("<ErrorResponse><Error><Code>C</Code><Message>bad</Message></Error><RequestId>r</RequestId></ErrorResponse>"))
        assertEquals("[bad, C, r]", "${listOf(error.message, error.errorCode, error.requestId)}")
        assertNotNull(error.response)
        // Both bodies expect the generic exception, with the parse failure as its cause and the
        // original bytes kept.
        for (body in listOf("not xml", "")) {
            val unknown = assertIs<UnknownServiceErrorException>(error(body))
            assertNotNull(unknown.cause)
            assertEquals(body, unknown.response!!.body.bytes.decodeToString())
        }
    }
}
