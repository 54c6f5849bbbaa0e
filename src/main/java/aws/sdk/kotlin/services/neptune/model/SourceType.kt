/*
 * Maps wire strings such as db-cluster to enum constants; fromValue gives null for an unrecognised
 * string rather than throwing.
 */
package aws.sdk.kotlin.services.neptune.model

enum class SourceType(val value: String) {
    DbCluster("db-cluster"),
    DbClusterSnapshot("db-cluster-snapshot"),
    DbInstance("db-instance"),
    DbParameterGroup("db-parameter-group"),
    DbSecurityGroup("db-security-group"),
    DbSnapshot("db-snapshot");

    companion object {
        fun fromValue(value: String) = entries.firstOrNull { it.value == value }
    }
}
