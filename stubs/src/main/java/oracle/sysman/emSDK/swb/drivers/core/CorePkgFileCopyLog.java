// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CorePkgFileCopyLog (the server is not available here).
// A file copied into an incident package: its id and incident.
package oracle.sysman.emSDK.swb.drivers.core;

public class CorePkgFileCopyLog {
    private final long m_fileId;
    private Long m_incidentId;
    CorePkgFileCopyLog(long fileId) { m_fileId = fileId; }
    public long getFileId() { return m_fileId; }
    public void setIncidentId(Long a0) { m_incidentId = a0; }
}
