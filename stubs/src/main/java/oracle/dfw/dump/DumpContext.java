// SKELETON stand-in for the vendor library class oracle.dfw.dump.DumpContext.
package oracle.dfw.dump;

public class DumpContext {
}
