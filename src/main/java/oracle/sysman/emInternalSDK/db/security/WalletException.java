package oracle.sysman.emInternalSDK.db.security;

/**
 * Raised when a keystore (wallet) operation on a database fails; the message carries the cause,
 * for a database error its error code and text.
 */
public class WalletException extends Exception
{
    private static final long serialVersionUID = 1L;

    public WalletException()
    {
        super();
    }

    public WalletException(String message)
    {
        super(message);
    }

    public WalletException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
