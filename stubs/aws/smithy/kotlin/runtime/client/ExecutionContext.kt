// Stand-in for the runtime package aws.smithy.kotlin.runtime.client.
package aws.smithy.kotlin.runtime.client

class ExecutionContext
