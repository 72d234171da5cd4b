// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails (the server is not available here).
package oracle.sysman.emInternalSDK.core.provapp.metadata.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;

/** The metadata of one provisioning application (type and subtype), by version. */
public class ProvAppMetadataDetails
{
    private final String m_appType;
    private final String m_subType;
    private final Map<String, ProvAppVersionProperties> m_versions = new LinkedHashMap<>();

    public ProvAppMetadataDetails(String appType, String subType)
    {
        m_appType = appType;
        m_subType = subType;
    }

    public String getApplicationType() { return m_appType; }
    public String getApplicationSubType() { return m_subType; }

    public void addVersion(ProvAppVersionProperties version)
    {
        m_versions.put(version.getVersion(), version);
    }

    public ProvAppVersionProperties getVersion(String version) throws ProvAppMetadataNotFoundException
    {
        ProvAppVersionProperties v = m_versions.get(version);
        if (v == null)
            throw new ProvAppMetadataNotFoundException("No metadata of version " + version + " for " + m_appType + "/" + m_subType);
        return v;
    }

    public List<ProvAppVersionProperties> getVersions()
    {
        return new ArrayList<>(m_versions.values());
    }
}
