// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties (the server is not available here).
package oracle.sysman.emInternalSDK.core.provapp.metadata.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;

/** The properties and tags of one version of a provisioning application's metadata. */
public class ProvAppVersionProperties
{
    private final String m_version;
    private final Map<String, ProvAppMetadataProperty> m_props = new LinkedHashMap<>();
    private final Map<String, ProvAppTag> m_tags = new LinkedHashMap<>();

    public ProvAppVersionProperties(String version)
    {
        m_version = version;
    }

    public String getVersion() { return m_version; }

    public void addProperty(ProvAppMetadataProperty p) { m_props.put(p.getPropertyName(), p); }
    public void addTag(ProvAppTag t) { m_tags.put(t.getTagName(), t); }

    public ProvAppMetadataProperty getProperty(String name) throws ProvAppMetadataNotFoundException
    {
        ProvAppMetadataProperty p = m_props.get(name);
        if (p == null)
            throw new ProvAppMetadataNotFoundException("No property " + name + " in metadata version " + m_version);
        return p;
    }

    public List<ProvAppMetadataProperty> getVersionProperties() throws java.sql.SQLException
    {
        return new ArrayList<>(m_props.values());
    }

    public ProvAppTag getTag(String name) throws ProvAppMetadataNotFoundException
    {
        ProvAppTag t = m_tags.get(name);
        if (t == null)
            throw new ProvAppMetadataNotFoundException("No tag " + name + " in metadata version " + m_version);
        return t;
    }
}
