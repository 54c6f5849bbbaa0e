/*
 * Encodes a DescribeEventsRequest as a form-url body for the DescribeEvents action. The object
 * descriptor carries the Action and Version literals as traits.
 * serializeDescribeEventsOperationBody writes each non-null request property in the order of its
 * calls. Each Filter in the list is written by serializeFilterDocument into the same
 * FormUrlSerializer through asSdkSerializable. toByteArray runs only after the struct block
 * closes, so the returned bytes hold every field.
 */
package aws.sdk.kotlin.services.neptune.transform

import aws.sdk.kotlin.services.neptune.model.DescribeEventsRequest
import aws.sdk.kotlin.services.neptune.model.Filter
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.formurl.FormUrlCollectionName
import aws.smithy.kotlin.runtime.serde.formurl.FormUrlSerialName
import aws.smithy.kotlin.runtime.serde.formurl.FormUrlSerializer
import aws.smithy.kotlin.runtime.serde.formurl.QueryLiteral
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.time.TimestampFormat

/**
 * A null property produces no key at all, so the server sees it as absent rather than empty.
 */
internal fun serializeDescribeEventsOperationBody(context: ExecutionContext, input: DescribeEventsRequest): ByteArray {
    val serializer = FormUrlSerializer()
    val DURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, FormUrlSerialName("Duration"))
    val ENDTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, FormUrlSerialName("EndTime"))
    // In the query encoding a list is flattened into numbered keys under the collection name, so
    // two categories give keys of the form EventCategories.EventCategory.1 and .2.
    val EVENTCATEGORIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, FormUrlSerialName("EventCategories"), FormUrlCollectionName("EventCategory"))
    val FILTERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, FormUrlSerialName("Filters"), FormUrlCollectionName("Filter"))
    val MARKER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, FormUrlSerialName("Marker"))
    val MAXRECORDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, FormUrlSerialName("MaxRecords"))
    val SOURCEIDENTIFIER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, FormUrlSerialName("SourceIdentifier"))
    val SOURCETYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, FormUrlSerialName("SourceType"))
    val STARTTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, FormUrlSerialName("StartTime"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(FormUrlSerialName("DescribeEventsMessage"))
        trait(QueryLiteral("Action", "DescribeEvents"))
        trait(QueryLiteral("Version", "2014-10-31"))
        field(DURATION_DESCRIPTOR)
        field(ENDTIME_DESCRIPTOR)
        field(EVENTCATEGORIES_DESCRIPTOR)
        field(FILTERS_DESCRIPTOR)
        field(MARKER_DESCRIPTOR)
        field(MAXRECORDS_DESCRIPTOR)
        field(SOURCEIDENTIFIER_DESCRIPTOR)
        field(SOURCETYPE_DESCRIPTOR)
        field(STARTTIME_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.duration?.also { field(DURATION_DESCRIPTOR, it) }
        // Timestamps go out as ISO-8601 text, the same form the response Date is parsed from.
        input.endTime?.also { field(ENDTIME_DESCRIPTOR, it, TimestampFormat.ISO_8601) }
        // The outer null check decides whether listField runs at all. A missing list writes
        // nothing, while an empty non-null list still enters listField with no elements.
        if (input.eventCategories != null) {
            listField(EVENTCATEGORIES_DESCRIPTOR) {
                input.eventCategories?.forEach { serializeString(it) }
            }
        }
        if (input.filters != null) {
            listField(FILTERS_DESCRIPTOR) {
                // asSdkSerializable pairs the Filter with serializeFilterDocument, so each one is
                // written as a nested struct list element.
                input.filters?.forEach { serializeSdkSerializable(asSdkSerializable(it, ::serializeFilterDocument)) }
            }
        }
        input.marker?.also { field(MARKER_DESCRIPTOR, it) }
        input.maxRecords?.also { field(MAXRECORDS_DESCRIPTOR, it) }
        input.sourceIdentifier?.also { field(SOURCEIDENTIFIER_DESCRIPTOR, it) }
        // The enum is sent as its value string, which SourceType.fromValue on the response side
        // maps back.
        input.sourceType?.also { field(SOURCETYPE_DESCRIPTOR, it.value) }
        input.startTime?.also { field(STARTTIME_DESCRIPTOR, it, TimestampFormat.ISO_8601) }
    }

    return serializer.toByteArray()
}

/**
 * Writes one Filter as a nested struct: Name when non-null, then Values as Value entries. It
 * returns nothing; the output stays in the serializer it is called with, once per Filter.
 */
internal fun serializeFilterDocument(serializer: FormUrlSerializer, input: Filter) {
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, FormUrlSerialName("Name"))
    val VALUES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, FormUrlSerialName("Values"), FormUrlCollectionName("Value"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(FormUrlSerialName("Filter"))
        field(NAME_DESCRIPTOR)
        field(VALUES_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.name?.also { field(NAME_DESCRIPTOR, it) }
        // The same null-versus-empty rule as the request lists applies: only a null Values list is
        // left out.
        if (input.values != null) {
            listField(VALUES_DESCRIPTOR) {
                input.values?.forEach { serializeString(it) }
            }
        }
    }
}
