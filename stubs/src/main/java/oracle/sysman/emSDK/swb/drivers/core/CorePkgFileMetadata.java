// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CorePkgFileMetadata (the server is not available here).
// A file of an incident package, as a row of the diagnostic repository gives it (its FILE_ID and INCIDENT_ID).
package oracle.sysman.emSDK.swb.drivers.core;

public class CorePkgFileMetadata {
    private final Long m_fileId;
    private final Long m_incidentId;
    public CorePkgFileMetadata(IADRResult a0) throws oracle.sysman.emSDK.swb.DiagException {
        m_fileId = number(a0.getString("FILE_ID"));
        m_incidentId = number(a0.getString("INCIDENT_ID"));
    }
    private static Long number(String value) { return value == null ? null : Long.valueOf(value); }
    public Long getFileId() { return m_fileId; }
    public Long getIncidentId() { return m_incidentId; }
}
