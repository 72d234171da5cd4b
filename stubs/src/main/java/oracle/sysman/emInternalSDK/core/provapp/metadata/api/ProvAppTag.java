// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppTag (the server is not available here).
package oracle.sysman.emInternalSDK.core.provapp.metadata.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A named group of metadata properties. */
public class ProvAppTag
{
    private final String m_name;
    private final Map<String, ProvAppMetadataProperty> m_props = new LinkedHashMap<>();

    public ProvAppTag(String name)
    {
        m_name = name;
    }

    public String getTagName() { return m_name; }

    public void addProperty(ProvAppMetadataProperty p) { m_props.put(p.getPropertyName(), p); }

    public ProvAppMetadataProperty getProvAppTagProperty(String name)
    {
        return m_props.get(name);
    }

    public List<ProvAppMetadataProperty> getProvAppTagProperties()
    {
        return new ArrayList<>(m_props.values());
    }
}
