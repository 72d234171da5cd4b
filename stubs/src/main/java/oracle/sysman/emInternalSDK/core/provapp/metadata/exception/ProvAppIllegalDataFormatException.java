// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException (the server is not available here).
package oracle.sysman.emInternalSDK.core.provapp.metadata.exception;

public class ProvAppIllegalDataFormatException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ProvAppIllegalDataFormatException()
    {
    }

    public ProvAppIllegalDataFormatException(String message)
    {
        super(message);
    }

    public ProvAppIllegalDataFormatException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ProvAppIllegalDataFormatException(Throwable cause)
    {
        super(cause);
    }
}
