// Stand-in for the management agent class oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.ccc.util;

/** A failure of the real-time configuration change monitoring (CCC). */
public class CCCException extends Exception
{
    private static final long serialVersionUID = 1L;

    public CCCException(String message)
    {
        super(message);
    }

    public CCCException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public CCCException(Throwable cause)
    {
        super(cause);
    }
}
