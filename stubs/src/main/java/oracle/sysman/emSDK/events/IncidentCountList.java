// Stand-in for the management server SDK class oracle.sysman.emSDK.events.IncidentCountList (the server is not available here).
package oracle.sysman.emSDK.events;

public class IncidentCountList {
    public IncidentCountList() {}
    public int getCriticalCount(oracle.sysman.emSDK.tgt.Target a0) { return 0; }
    public int getEscalatedCount(oracle.sysman.emSDK.tgt.Target a0) { return 0; }
    public int getFatalCount(oracle.sysman.emSDK.tgt.Target a0) { return 0; }
    public int getWarningCount(oracle.sysman.emSDK.tgt.Target a0) { return 0; }
}
