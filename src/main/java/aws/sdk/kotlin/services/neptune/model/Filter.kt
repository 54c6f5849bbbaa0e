/*
 * A named filter with its values, encoded as numbered form pairs.
 */
package aws.sdk.kotlin.services.neptune.model

class Filter(val name: String? = null, val values: List<String>? = null)
