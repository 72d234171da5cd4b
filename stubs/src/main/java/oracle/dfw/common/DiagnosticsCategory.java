// Stand-in for the vendor library class oracle.dfw.common.DiagnosticsCategory (the library is not available here).
package oracle.dfw.common;

public class DiagnosticsCategory {
}
