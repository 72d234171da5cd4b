// Stand-in for the vendor library class oracle.cluster.verification.OverallStatus (the library is not available here).
package oracle.cluster.verification;

/** The overall outcome of a cluster verification. */
public enum OverallStatus {
    SUCCESSFUL,
    PARTIALLY_SUCCESSFUL,
    OPERATION_FAILED,
    UNKNOWN
}
