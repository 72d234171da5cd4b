// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppProcedureInfo (the server is not available here).
package oracle.sysman.emInternalSDK.core.provapp.datahandler.api;

import java.util.Date;

import oracle.sysman.emSDK.core.job.procedure.ProcedureType;

/** What the repository knows of one deployment procedure. */
public class ProvAppProcedureInfo
{
    /** A message id (or text) to translate for display. */
    public static class DisplayString
    {
        private final String m_string;

        public DisplayString(String string)
        {
            m_string = string;
        }

        public String getString()
        {
            return m_string;
        }

        @Override
        public String toString()
        {
            return m_string;
        }
    }

    private String m_guid;
    private String m_name;
    private DisplayString m_displayName;
    private DisplayString m_description;
    private String m_typeDescription;
    private String m_version;
    private String m_createdBy;
    private String m_lastModifiedBy;
    private Date m_lastUpdated;
    private boolean m_oracle;
    private ProcedureType m_procedureType;

    public ProvAppProcedureInfo()
    {
    }

    public String getGUID() { return m_guid; }
    public void setGUID(String v) { m_guid = v; }
    public String getName() { return m_name; }
    public void setName(String v) { m_name = v; }
    public DisplayString getDisplayName() { return m_displayName; }
    public void setDisplayName(DisplayString v) { m_displayName = v; }
    public DisplayString getDescription() { return m_description; }
    public void setDescription(DisplayString v) { m_description = v; }
    public String getTypeDescription() { return m_typeDescription; }
    public void setTypeDescription(String v) { m_typeDescription = v; }
    public String getVersion() { return m_version; }
    public void setVersion(String v) { m_version = v; }
    public String getCreatedBy() { return m_createdBy; }
    public void setCreatedBy(String v) { m_createdBy = v; }
    public String getLastModifiedBy() { return m_lastModifiedBy; }
    public void setLastModifiedBy(String v) { m_lastModifiedBy = v; }
    public Date getLastUpdated() { return m_lastUpdated; }
    public void setLastUpdated(Date v) { m_lastUpdated = v; }
    public boolean isOracle() { return m_oracle; }
    public void setOracle(boolean v) { m_oracle = v; }
    public ProcedureType getProcedureType() { return m_procedureType; }
    public void setProcedureType(ProcedureType v) { m_procedureType = v; }
}
