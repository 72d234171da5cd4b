// Stand-in for the management server SDK class oracle.sysman.emSDK.events.EventAccessManager (the server is not available here).
package oracle.sysman.emSDK.events;

public class EventAccessManager {
    public EventAccessManager() {}
    public static oracle.sysman.emSDK.events.IncidentCountList getIncidentCounts(java.util.List a0, int a1, Object a2) throws java.sql.SQLException { return null; }
    public static oracle.sysman.emSDK.events.IncidentCount getIncidentCountsWithRelatedTargets(oracle.sysman.emSDK.tgt.Target a0, int a1, String a2, Object a3) { return null; }
    public static String getIncidentURL(oracle.sysman.emSDK.events.IncidentSummary a0, javax.servlet.ServletContext a1, javax.servlet.http.HttpServletRequest a2) { return null; }
    public static java.util.ArrayList getIncidents(oracle.sysman.emSDK.tgt.Target a0, Object a1) throws java.sql.SQLException { return new java.util.ArrayList<>(); }
}
