// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.ip.render.reg.IPTarget (the server is not available here).
package oracle.sysman.emInternalSDK.ip.render.reg;

/** A target an information publisher report element is rendered for. */
public class IPTarget
{
    private final String m_name;
    private final String m_type;
    private String m_id;
    private String m_tz;

    public IPTarget(String name, String type)
    {
        m_name = name;
        m_type = type;
    }

    public String getName() { return m_name; }
    public String getType() { return m_type; }
    /** The target's GUID, or null when not known. */
    public String getID() { return m_id; }
    public void setID(String id) { m_id = id; }
    /** The target's time zone region, or null when not known. */
    public String getTZ() { return m_tz; }
    public void setTZ(String tz) { m_tz = tz; }

    @Override
    public String toString()
    {
        return m_type + ":" + m_name;
    }
}
