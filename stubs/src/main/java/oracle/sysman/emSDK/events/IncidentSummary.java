// Stand-in for the management server SDK class oracle.sysman.emSDK.events.IncidentSummary (the server is not available here).
package oracle.sysman.emSDK.events;

public class IncidentSummary {
    public IncidentSummary() {}
    public java.util.Date getCreationDate() { return null; }
    public String getEscalationLevel(java.util.Locale a0) { return null; }
    public java.util.Date getLastUpdatedDate() { return null; }
    public String getMessage(java.util.Locale a0) { return null; }
    public String getSeverityIconPath() { return null; }
    public String getSeverityLabel(java.util.Locale a0) { return null; }
}
