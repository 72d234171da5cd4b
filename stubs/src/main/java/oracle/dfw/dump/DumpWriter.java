// SKELETON stand-in for the vendor library class oracle.dfw.dump.DumpWriter.
package oracle.dfw.dump;

public class DumpWriter {
}
