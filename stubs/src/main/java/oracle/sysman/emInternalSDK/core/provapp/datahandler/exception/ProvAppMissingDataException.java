// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException (the server is not available here).
package oracle.sysman.emInternalSDK.core.provapp.datahandler.exception;

public class ProvAppMissingDataException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ProvAppMissingDataException()
    {
    }

    public ProvAppMissingDataException(String message)
    {
        super(message);
    }

    public ProvAppMissingDataException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ProvAppMissingDataException(Throwable cause)
    {
        super(cause);
    }
}
