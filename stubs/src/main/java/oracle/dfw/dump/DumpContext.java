// Stand-in for the vendor library class oracle.dfw.dump.DumpContext (the library is not available here).
package oracle.dfw.dump;

public class DumpContext {
}
