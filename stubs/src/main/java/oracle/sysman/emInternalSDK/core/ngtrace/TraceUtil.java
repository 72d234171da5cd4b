// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.ngtrace.TraceUtil (the server is not available here).
package oracle.sysman.emInternalSDK.core.ngtrace;

/** Marks a background thread's work as done for a user and session in the server's request tracing. */
public class TraceUtil {
    private static final ThreadLocal<String[]> CURRENT = new ThreadLocal<String[]>();

    public void startTracingBGThread(String user, String sessionId) {
        CURRENT.set(new String[] { user, sessionId });
    }

    public void stopTracingBGThread() {
        CURRENT.remove();
    }

    /** { user, session id } being traced on this thread; null when none. */
    public static String[] getCurrentTrace() {
        return CURRENT.get();
    }
}
