// Stand-in for the installer library class oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException (the installer library is not available here).
package oracle.sysman.oii.oiit;

/** The inventory lock is held by someone else. */
public class OiitTargetLockNotAvailableException extends Exception
{
    private static final long serialVersionUID = 1L;

    public OiitTargetLockNotAvailableException(String message)
    {
        super(message);
    }
}
