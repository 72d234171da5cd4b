// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.api.PlatformDetails (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.api;

/** A platform as the patch service (ARU) numbers it. */
public class PlatformDetails
{
    private final String m_aruId;
    private final String m_name;

    public PlatformDetails(String aruId, String name)
    {
        m_aruId = aruId;
        m_name = name;
    }

    public String getAruID() { return m_aruId; }
    public String getPlatformName() { return m_name; }
    public String getName() { return m_name; }
}
