// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException (the server is not available here).
package oracle.sysman.emInternalSDK.core.provapp.metadata.exception;

public class ProvAppMetadataNotFoundException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ProvAppMetadataNotFoundException()
    {
    }

    public ProvAppMetadataNotFoundException(String message)
    {
        super(message);
    }

    public ProvAppMetadataNotFoundException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ProvAppMetadataNotFoundException(Throwable cause)
    {
        super(cause);
    }
}
