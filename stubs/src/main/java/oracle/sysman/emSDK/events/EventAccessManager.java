// Stand-in for the management server SDK class oracle.sysman.emSDK.events.EventAccessManager (the server is not available here).
package oracle.sysman.emSDK.events;

/** The open incidents of targets, as the repository holds them (MGMT$INCIDENTS of the targets of MGMT_TARGETS). */
public class EventAccessManager {
    public EventAccessManager() {}

    /** The target's name and type (a Target keeps what it was set to), as a key. */
    static String key(oracle.sysman.emSDK.tgt.Target target) {
        return field(target, "name") + '\u0000' + field(target, "type");
    }

    private static String field(oracle.sysman.emSDK.tgt.Target target, String name) {
        try {
            java.lang.reflect.Field f = oracle.sysman.emSDK.tgt.Target.class.getDeclaredField(name);
            f.setAccessible(true);
            return (String) f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static java.sql.Connection repository(Object conn) throws java.sql.SQLException {
        java.sql.Connection c = conn instanceof java.sql.Connection ? (java.sql.Connection) conn : oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
        if (c == null) {
            throw new java.sql.SQLException("No repository connection");
        }
        return c;
    }

    private static final String OPEN_INCIDENTS = "SELECT i.SEVERITY, i.ESCALATION_LEVEL FROM MGMT$INCIDENTS i JOIN MGMT_TARGETS t ON t.TARGET_GUID = i.TARGET_GUID"
        + " WHERE t.TARGET_NAME = ? AND t.TARGET_TYPE = ? AND i.OPEN_STATUS = 1";

    private static IncidentCount count(java.sql.Connection c, oracle.sysman.emSDK.tgt.Target target) throws java.sql.SQLException {
        IncidentCount count = new IncidentCount();
        try (java.sql.PreparedStatement ps = c.prepareStatement(OPEN_INCIDENTS)) {
            ps.setString(1, field(target, "name"));
            ps.setString(2, field(target, "type"));
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    String severity = String.valueOf(rs.getString(1));
                    if (severity.equalsIgnoreCase("Fatal")) count.fatal++;
                    else if (severity.equalsIgnoreCase("Critical")) count.critical++;
                    else if (severity.equalsIgnoreCase("Warning")) count.warning++;
                    if (rs.getInt(2) > 0) count.escalated++;
                }
            }
        }
        return count;
    }

    /** The open incidents of each target of the list, by severity. */
    public static oracle.sysman.emSDK.events.IncidentCountList getIncidentCounts(java.util.List a0, int a1, Object a2) throws java.sql.SQLException {
        IncidentCountList list = new IncidentCountList();
        java.sql.Connection c = repository(a2);
        for (Object t : a0) {
            list.put((oracle.sysman.emSDK.tgt.Target) t, count(c, (oracle.sysman.emSDK.tgt.Target) t));
        }
        return list;
    }

    /** The open incidents of the target, by severity. */
    public static oracle.sysman.emSDK.events.IncidentCount getIncidentCountsWithRelatedTargets(oracle.sysman.emSDK.tgt.Target a0, int a1, String a2, Object a3) {
        try (java.sql.Connection c = repository(null)) {
            return count(c, a0);
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException("Can't read the incidents: " + e.getMessage(), e);
        }
    }

    /** The incident's page in the console's incident manager. */
    public static String getIncidentURL(oracle.sysman.emSDK.events.IncidentSummary a0, javax.servlet.ServletContext a1, javax.servlet.http.HttpServletRequest a2) {
        return (a2 == null ? "" : a2.getContextPath()) + "/console/incident?incidentId=" + a0.getId();
    }

    /** The open incidents of the target, newest first. */
    public static java.util.ArrayList getIncidents(oracle.sysman.emSDK.tgt.Target a0, Object a1) throws java.sql.SQLException {
        java.util.ArrayList<IncidentSummary> out = new java.util.ArrayList<>();
        java.sql.Connection c = repository(a1);
        try (java.sql.PreparedStatement ps = c.prepareStatement("SELECT i.INCIDENT_ID, i.SUMMARY_MSG, i.SEVERITY, i.ESCALATION_LEVEL, i.CREATION_DATE, i.LAST_UPDATED_DATE"
                + " FROM MGMT$INCIDENTS i JOIN MGMT_TARGETS t ON t.TARGET_GUID = i.TARGET_GUID WHERE t.TARGET_NAME = ? AND t.TARGET_TYPE = ? AND i.OPEN_STATUS = 1"
                + " ORDER BY i.LAST_UPDATED_DATE DESC")) {
            ps.setString(1, field(a0, "name"));
            ps.setString(2, field(a0, "type"));
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    out.add(new IncidentSummary(rs.getString(1), rs.getString(2), rs.getString(3), rs.getInt(4), rs.getTimestamp(5), rs.getTimestamp(6)));
                }
            }
        }
        return out;
    }
}
