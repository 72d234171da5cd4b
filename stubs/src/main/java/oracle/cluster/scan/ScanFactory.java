// SKELETON stand-in for the vendor library class oracle.cluster.scan.ScanFactory.
package oracle.cluster.scan;

public class ScanFactory {
}
