// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.dp.ProvDPFilter (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.dp;

import java.util.LinkedHashMap;
import java.util.Map;

/** Attribute values that deployment procedures must have to be listed. */
public class ProvDPFilter
{
    private final Map<String, String> m_filters = new LinkedHashMap<>();

    public ProvDPFilter()
    {
    }

    public void addFilter(String attribute, String value)
    {
        m_filters.put(attribute, value);
    }

    public String getFilter(String attribute)
    {
        return m_filters.get(attribute);
    }

    public Map<String, String> getFilters()
    {
        return new LinkedHashMap<>(m_filters);
    }
}
