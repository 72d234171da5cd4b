// SKELETON stand-in for the vendor library class oracle.dfw.dump.DiagnosticDump.
package oracle.dfw.dump;

public class DiagnosticDump {
}
