// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.uifwk.license.PackAccessInfo (the server is not available here).
package oracle.sysman.emInternalSDK.core.uifwk.license;

/** Whether access to a management pack is granted. */
public class PackAccessInfo
{
    private final String m_packName;
    private final boolean m_access;

    public PackAccessInfo(String packName, boolean access)
    {
        m_packName = packName;
        m_access = access;
    }

    public String getPackName() { return m_packName; }
    public boolean getPackAccess() { return m_access; }
}
