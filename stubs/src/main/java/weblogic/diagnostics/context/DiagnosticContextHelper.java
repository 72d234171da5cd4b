// Stand-in for the vendor library class weblogic.diagnostics.context.DiagnosticContextHelper (the library is not available here: operations that would need it throw UnsupportedOperationException).
package weblogic.diagnostics.context;

public class DiagnosticContextHelper {

    public static String getContextId() {
        throw new UnsupportedOperationException("DiagnosticContextHelper.getContextId needs the vendor library weblogic.diagnostics.context, which is not available here");
    }
}
