// Stand-in for the vendor diagnostics framework enum oracle.dfw.common.DiagnosticsCategory: what a diagnostic dump covers.
package oracle.dfw.common;

public enum DiagnosticsCategory {
    CONFIGURATION, PERFORMANCE, STATE, LOGS, OTHER
}
