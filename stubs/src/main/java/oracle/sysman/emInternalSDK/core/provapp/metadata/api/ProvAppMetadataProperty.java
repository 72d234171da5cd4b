// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty (the server is not available here).
package oracle.sysman.emInternalSDK.core.provapp.metadata.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;

/** One metadata property: a name and a value (a string, or a comma-separated list). */
public class ProvAppMetadataProperty
{
    private final String m_id;
    private final String m_name;
    private final Object m_value;

    public ProvAppMetadataProperty(String name, Object value)
    {
        this(name, name, value);
    }

    public ProvAppMetadataProperty(String id, String name, Object value)
    {
        m_id = id;
        m_name = name;
        m_value = value;
    }

    public String getPropertyId() { return m_id; }
    public String getPropertyName() { return m_name; }
    public Object getPropertyValue() { return m_value; }

    public String getPropertyValueAsString() throws ProvAppIllegalDataFormatException
    {
        if (m_value == null || m_value instanceof String)
            return (String) m_value;
        if (m_value instanceof List)
            return String.join(",", asStrings((List<?>) m_value));
        return m_value.toString();
    }

    public List<String> getPropertyValueAsList() throws ProvAppIllegalDataFormatException
    {
        if (m_value == null)
            return new ArrayList<>();
        if (m_value instanceof List)
            return asStrings((List<?>) m_value);
        List<String> l = new ArrayList<>();
        for (String s : Arrays.asList(m_value.toString().split(",")))
            if (!s.trim().isEmpty())
                l.add(s.trim());
        return l;
    }

    public Boolean getPropertyValueAsBoolean() throws ProvAppIllegalDataFormatException
    {
        String s = getPropertyValueAsString();
        if (s == null)
            return null;
        if (!"true".equalsIgnoreCase(s.trim()) && !"false".equalsIgnoreCase(s.trim()))
            throw new ProvAppIllegalDataFormatException("Property " + m_name + " is not a boolean: " + s);
        return Boolean.valueOf(s.trim());
    }

    public Integer getPropertyValueAsInteger() throws ProvAppIllegalDataFormatException
    {
        String s = getPropertyValueAsString();
        if (s == null)
            return null;
        try
        {
            return Integer.valueOf(s.trim());
        }
        catch (NumberFormatException e)
        {
            throw new ProvAppIllegalDataFormatException("Property " + m_name + " is not an integer: " + s);
        }
    }

    private static List<String> asStrings(List<?> l)
    {
        List<String> r = new ArrayList<>();
        for (Object o : l)
            r.add(o == null ? null : o.toString());
        return r;
    }
}
