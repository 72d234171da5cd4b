// Stand-in for the management server SDK class oracle.sysman.emSDK.events.IncidentCount (the server is not available here).
package oracle.sysman.emSDK.events;

public class IncidentCount {
    public IncidentCount() {}
    public int getCriticalCount() { return 0; }
    public int getEscalatedCount() { return 0; }
    public int getFatalCount() { return 0; }
    public int getWarningCount() { return 0; }
}
