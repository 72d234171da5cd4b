// SKELETON stand-in for the vendor library class oracle.dfw.dump.DumpResult.
package oracle.dfw.dump;

public class DumpResult {
}
