// Stand-in for the management server SDK class oracle.sysman.emSDK.events.IncidentCount (the server is not available here).
package oracle.sysman.emSDK.events;

/** The open incidents of a target by severity, and how many of them are escalated. */
public class IncidentCount {
    int fatal;
    int critical;
    int warning;
    int escalated;

    public IncidentCount() {}
    public int getCriticalCount() { return critical; }
    public int getEscalatedCount() { return escalated; }
    public int getFatalCount() { return fatal; }
    public int getWarningCount() { return warning; }
}
