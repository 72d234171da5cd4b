// SKELETON stand-in for the vendor library class weblogic.diagnostics.context.DiagnosticContextHelper.
package weblogic.diagnostics.context;

public class DiagnosticContextHelper {
}
