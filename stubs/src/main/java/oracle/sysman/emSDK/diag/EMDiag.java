// Stand-in for the management server SDK class oracle.sysman.emSDK.diag.EMDiag (the server is not available here).
package oracle.sysman.emSDK.diag;

/** Records an incident of the server: its message, arguments and exception go to the server's log under a new incident id. */
public class EMDiag {

    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger(EMDiag.class.getName());
    private static final java.util.concurrent.atomic.AtomicLong INCIDENTS = new java.util.concurrent.atomic.AtomicLong();

    public EMDiag() {}

    public oracle.sysman.emSDK.diag.EMDiagResult captureDiagData(String a0, Object[] a1, Object a2, Object a3, Object a4) {
        String incident = String.valueOf(INCIDENTS.incrementAndGet());
        String context = java.util.UUID.randomUUID().toString();
        LOG.log(java.util.logging.Level.SEVERE, "Incident " + incident + " (execution context " + context + "): " + a0
            + (a1 == null ? "" : " " + java.util.Arrays.toString(a1)), a2 instanceof Throwable ? (Throwable) a2 : null);
        return new EMDiagResult(incident, context);
    }
}
