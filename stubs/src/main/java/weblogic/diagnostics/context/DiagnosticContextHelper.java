// Stand-in for the application server class weblogic.diagnostics.context.DiagnosticContextHelper: outside the server no
// request carries an execution context id, so there is none.
package weblogic.diagnostics.context;

public class DiagnosticContextHelper {
    public static String getContextId() {
        return null;
    }
}
