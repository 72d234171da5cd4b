// Stand-in for the management server SDK class oracle.sysman.emSDK.events.IncidentCount (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.events;

public class IncidentCount {
    public IncidentCount() {}
    public Object getCriticalCount() { return null; }
    public Object getEscalatedCount() { return null; }
    public Object getFatalCount() { return null; }
    public Object getWarningCount() { return null; }
}
