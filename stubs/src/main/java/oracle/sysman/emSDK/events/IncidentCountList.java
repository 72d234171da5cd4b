// Stand-in for the management server SDK class oracle.sysman.emSDK.events.IncidentCountList (the server is not available here).
package oracle.sysman.emSDK.events;

/** The open incidents of each of a list of targets, by severity (a target not in the list has none). */
public class IncidentCountList {
    private final java.util.Map<String, IncidentCount> counts = new java.util.HashMap<>();

    public IncidentCountList() {}

    void put(oracle.sysman.emSDK.tgt.Target target, IncidentCount count) {
        counts.put(EventAccessManager.key(target), count);
    }

    private IncidentCount of(oracle.sysman.emSDK.tgt.Target target) {
        IncidentCount c = counts.get(EventAccessManager.key(target));
        return c == null ? new IncidentCount() : c;
    }

    public int getCriticalCount(oracle.sysman.emSDK.tgt.Target a0) { return of(a0).getCriticalCount(); }
    public int getEscalatedCount(oracle.sysman.emSDK.tgt.Target a0) { return of(a0).getEscalatedCount(); }
    public int getFatalCount(oracle.sysman.emSDK.tgt.Target a0) { return of(a0).getFatalCount(); }
    public int getWarningCount(oracle.sysman.emSDK.tgt.Target a0) { return of(a0).getWarningCount(); }
}
