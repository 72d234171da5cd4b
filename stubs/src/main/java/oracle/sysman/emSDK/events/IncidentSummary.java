// Stand-in for the management server SDK class oracle.sysman.emSDK.events.IncidentSummary (the server is not available here).
package oracle.sysman.emSDK.events;

/** An incident of a target as the repository holds it (MGMT$INCIDENTS): its id, message, severity, escalation and dates. */
public class IncidentSummary {
    private String id;
    private String message;
    private String severity;
    private int escalationLevel;
    private java.util.Date created;
    private java.util.Date updated;

    public IncidentSummary() {}

    IncidentSummary(String id, String message, String severity, int escalationLevel, java.util.Date created, java.util.Date updated) {
        this.id = id;
        this.message = message;
        this.severity = severity;
        this.escalationLevel = escalationLevel;
        this.created = created;
        this.updated = updated;
    }

    String getId() { return id; }
    public java.util.Date getCreationDate() { return created; }
    /** The escalation level: 0 (not escalated) to 5. */
    public String getEscalationLevel(java.util.Locale a0) { return escalationLevel == 0 ? "-" : String.valueOf(escalationLevel); }
    public java.util.Date getLastUpdatedDate() { return updated; }
    public String getMessage(java.util.Locale a0) { return message; }
    public String getSeverityIconPath() { return "images/severity_" + String.valueOf(severity).toLowerCase(java.util.Locale.ROOT) + ".gif"; }
    public String getSeverityLabel(java.util.Locale a0) { return severity; }
}
