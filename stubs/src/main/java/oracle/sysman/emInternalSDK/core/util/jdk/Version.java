// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.util.jdk.Version (the server is not available here).
package oracle.sysman.emInternalSDK.core.util.jdk;

@SuppressWarnings("rawtypes")
public class Version implements Comparable
{
    private final String m_value;

    public Version(String value)
    {
        m_value = value == null ? "" : value.trim();
    }

    public int compareTo(Object object)
    {
        String other = object == null ? "" : object.toString().trim();
        return VersionUtil.compareVersion(m_value, other);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Version && compareTo(o) == 0;
    }

    @Override
    public int hashCode()
    {
        return m_value.replaceAll("(\\.0+)+$", "").hashCode();
    }

    @Override
    public String toString()
    {
        return m_value;
    }
}
