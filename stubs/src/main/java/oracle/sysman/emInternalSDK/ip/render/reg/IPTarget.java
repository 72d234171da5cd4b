// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.ip.render.reg.IPTarget (the server is not available here).
package oracle.sysman.emInternalSDK.ip.render.reg;

/** A target an information publisher report element is rendered for. */
public class IPTarget
{
    private final String m_name;
    private final String m_type;
    private final String m_tz;

    public IPTarget(String name, String type)
    {
        this(name, type, null);
    }

    public IPTarget(String name, String type, String timezoneRegion)
    {
        m_name = name;
        m_type = type;
        m_tz = timezoneRegion;
    }

    public String getName() { return m_name; }
    public String getType() { return m_type; }
    /** The target's time zone region, or null when not known. */
    public String getTZ() { return m_tz; }

    @Override
    public String toString()
    {
        return m_type + ":" + m_name;
    }
}
