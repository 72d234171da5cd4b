// Stand-in for the application server class weblogic.diagnostics.context.DiagnosticContextHelper: the execution context id
// (ECID) of the work running on the thread.
package weblogic.diagnostics.context;

public class DiagnosticContextHelper {
    /** The thread's execution context id: made when the thread first asks (no server request brings one here), kept after. */
    private static final ThreadLocal<String> ECID = ThreadLocal.withInitial(() -> java.util.UUID.randomUUID().toString());

    public static String getContextId() {
        return ECID.get();
    }
}
