/*
 * Turns a DescribeEvents XML reply into a DescribeEventsResponse, and turns a failed reply into an
 * exception. deserializeDescribeEventsOperationBody first steps into the DescribeEventsResponse
 * wrapper element. It then reads the DescribeEventsResult fields into the caller's builder and
 * hands each Event element to deserializeEventDocument. Both functions read from the same
 * XmlDeserializer, so each Event read must consume exactly one Event struct before control returns
 * to the list loop. throwDescribeEventsError reads the whole body, parses it as an XML error and
 * ends by throwing on every path.
 */
package aws.sdk.kotlin.services.neptune.transform

import aws.sdk.kotlin.runtime.UnknownServiceErrorException
import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.xml.parseRestXmlErrorResponse
import aws.sdk.kotlin.services.neptune.model.DescribeEventsResponse
import aws.sdk.kotlin.services.neptune.model.Event
import aws.sdk.kotlin.services.neptune.model.NeptuneException
import aws.sdk.kotlin.services.neptune.model.SourceType
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.xml.XmlCollectionName
import aws.smithy.kotlin.runtime.serde.xml.XmlDeserializer
import aws.smithy.kotlin.runtime.serde.xml.XmlNamespace
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName
import java.time.Instant

/**
 * Fills the given builder in place and returns nothing, so fields absent from the XML are left
 * untouched on the builder.
 */
internal fun deserializeDescribeEventsOperationBody(builder: DescribeEventsResponse.Builder, payload: ByteArray) {
    val deserializer = XmlDeserializer(payload)
    // The result descriptor is the wrapper's only field. findNextFieldIndex must return its index
    // when the first child of DescribeEventsResponse is DescribeEventsResult.
    val resultDescriptor = SdkFieldDescriptor(SerialKind.Struct, XmlSerialName("DescribeEventsResult"))
    val wrapperDescriptor = SdkObjectDescriptor.build {
        trait(XmlSerialName("DescribeEventsResponse"))
        field(resultDescriptor)
    }

    // the result struct is nested inside the response wrapper element
    val wrapper = deserializer.deserializeStruct(wrapperDescriptor)
    // Any other first child, or none at all, stops parsing with a DeserializationException instead
    // of reading the wrong element as the result.
    if (wrapper.findNextFieldIndex() != resultDescriptor.index) throw DeserializationException("failed to unwrap DescribeEvents response")

    val EVENTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, XmlSerialName("Events"), XmlCollectionName("Event"))
    val MARKER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, XmlSerialName("Marker"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(XmlNamespace("http://rds.amazonaws.com/doc/2014-10-31/"))
        trait(XmlSerialName("DescribeEventsResult"))
        field(EVENTS_DESCRIPTOR)
        field(MARKER_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
            // Reads fields in whatever order they appear. findNextFieldIndex gives null once the
            // struct has no more children, which ends the loop, and an element that matches no
            // descriptor is skipped.
            loop@while (true) {
                when (findNextFieldIndex()) {
                    EVENTS_DESCRIPTOR.index -> builder.events =
                        deserializer.deserializeList(EVENTS_DESCRIPTOR) {
                            val events = mutableListOf<Event>()
                            // Entries with no value are consumed by deserializeNull and dropped,
                            // so three Event elements where one is empty yield a list of two.
                            while (hasNextElement()) {
                                if (nextHasValue()) {
                                    // Reads through the shared deserializer, so the position
                                    // advances past this Event before the next hasNextElement
                                    // check.
                                    events.add(deserializeEventDocument(deserializer))
                                } else {
                                    deserializeNull()
                                }
                            }
                            events
                        }
                    MARKER_DESCRIPTOR.index -> builder.marker = deserializeString()
                    null -> break@loop
                    else -> skipValue()
                }
            }
        }
}

internal suspend fun throwDescribeEventsError(context: ExecutionContext, response: HttpResponse): Nothing {
    // Reading consumes the body, so later steps use these bytes and the response rebuilt from them
    // by withPayload.
    val payload = response.body.readAll()

    val wrappedResponse = response.withPayload(payload)

    // Any failure in this block, whether a null payload or XML that parseRestXmlErrorResponse
    // cannot read, becomes an UnknownServiceErrorException. It carries the original exception as
    // its cause and metadata set from the response alone, with null details.
    val errDetails = try {
        // payload must exist, if not this is a deserialization failure
        checkNotNull(payload) { "unable to parse error from empty response" }

        parseRestXmlErrorResponse(payload)
    } catch (ex: Exception) {
        val err = UnknownServiceErrorException("failed to parse response as awsQuery error", ex)
        setAseErrorMetadata(err, wrappedResponse, null)
        throw err
    }

    // Every parsed error surfaces as the generic NeptuneException, with the error metadata.
    throw NeptuneException(errDetails.message).also { setAseErrorMetadata(it, wrappedResponse, errDetails) }
}

internal fun deserializeEventDocument(deserializer: XmlDeserializer): Event {
    val builder = Event.Builder()
    val DATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, XmlSerialName("Date"))
    val EVENTCATEGORIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, XmlSerialName("EventCategories"), XmlCollectionName("EventCategory"))
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, XmlSerialName("Message"))
    val SOURCEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, XmlSerialName("SourceArn"))
    val SOURCEIDENTIFIER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, XmlSerialName("SourceIdentifier"))
    val SOURCETYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, XmlSerialName("SourceType"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(XmlSerialName("Event"))
        field(DATE_DESCRIPTOR)
        field(EVENTCATEGORIES_DESCRIPTOR)
        field(MESSAGE_DESCRIPTOR)
        field(SOURCEARN_DESCRIPTOR)
        field(SOURCEIDENTIFIER_DESCRIPTOR)
        field(SOURCETYPE_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // Instant.parse accepts only ISO-8601 instant text and throws
                // DateTimeParseException otherwise, which propagates out of the whole body
                // deserialization.
                DATE_DESCRIPTOR.index -> builder.date = Instant.parse(deserializeString())
                EVENTCATEGORIES_DESCRIPTOR.index -> builder.eventCategories =
                    deserializer.deserializeList(EVENTCATEGORIES_DESCRIPTOR) {
                        val categories = mutableListOf<String>()
                        // As with Events, empty EventCategory entries are consumed and dropped
                        // rather than kept as nulls.
                        while (hasNextElement()) {
                            if (nextHasValue()) {
                                categories.add(deserializeString())
                            } else {
                                deserializeNull()
                            }
                        }
                        categories
                    }
                MESSAGE_DESCRIPTOR.index -> builder.message = deserializeString()
                SOURCEARN_DESCRIPTOR.index -> builder.sourceArn = deserializeString()
                SOURCEIDENTIFIER_DESCRIPTOR.index -> builder.sourceIdentifier = deserializeString()
                SOURCETYPE_DESCRIPTOR.index -> builder.sourceType = SourceType.fromValue(deserializeString())
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
