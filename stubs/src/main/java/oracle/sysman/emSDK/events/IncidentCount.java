// Stand-in for the management server SDK class oracle.sysman.emSDK.events.IncidentCount (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.events;

public class IncidentCount {
    public IncidentCount() {}
    public int getCriticalCount() { return 0; }
    public int getEscalatedCount() { return 0; }
    public int getFatalCount() { return 0; }
    public int getWarningCount() { return 0; }
}
