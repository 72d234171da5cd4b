// Stand-in for the installer library class oracle.sysman.oii.oiic.OiicStandardInventorySession (the installer library is not available here).
package oracle.sysman.oii.oiic;

import java.io.IOException;

import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;

/** A session on the host's software inventory, opened by a named tool; the inventory library is not here. */
public class OiicStandardInventorySession
{
    private final String m_tool;
    private final String m_version;

    public OiicStandardInventorySession(String toolName, String toolVersion)
    {
        m_tool = toolName;
        m_version = toolVersion;
    }

    public void initSession(int accessMode) throws OiitTargetLockNotAvailableException, IOException
    {
        throw new IOException("The software inventory cannot be opened by " + m_tool + " " + m_version
                              + ": the installer library is not available");
    }

    /** Ends the session; no session is ever opened here, so there is nothing to release. */
    public void endSession()
    {
    }
}
