// Stand-in for the runtime package aws.smithy.kotlin.runtime.time.
package aws.smithy.kotlin.runtime.time

enum class TimestampFormat { ISO_8601 }
