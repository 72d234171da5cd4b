// Stand-in for the vendor library class oracle.dfw.dump.DumpResult (the library is not available here).
package oracle.dfw.dump;

public class DumpResult {
}
