// Stand-in for the vendor library class oracle.cluster.verification.OverallStatus (the library is not available here).
package oracle.cluster.verification;

public class OverallStatus {
}
