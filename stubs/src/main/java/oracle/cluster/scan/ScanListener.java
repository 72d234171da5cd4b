// SKELETON stand-in for the vendor library class oracle.cluster.scan.ScanListener.
package oracle.cluster.scan;

public class ScanListener {
}
