// SKELETON stand-in for the vendor library class oracle.dfw.common.DiagnosticsCategory.
package oracle.dfw.common;

public class DiagnosticsCategory {
}
