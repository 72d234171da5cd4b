/*
 * A checked exception for validation failures that can carry an ERROR_CODE naming which check
 * failed. Only the ERROR_CODE constructor sets the code. The message and cause constructors leave
 * it null until setErrorCode is called.
 */
package oracle.sysman.db.provisioning.model.common.validate;

@SuppressWarnings("serial")
public class DbProvisioningValidationException extends Exception
{
    //Error code for validation failures
    public enum ERROR_CODE
    {
        TARGET_EMPTY, DUPLICATE_TARGET, FAIL_FETCHING_OH_OB_FROM_REPOS, PROVISIONING_NOT_SUPPORTED_FOR_OPC
    }

    private ERROR_CODE errCode;

    public DbProvisioningValidationException(ERROR_CODE errCode)
    {
        this.errCode = errCode;
    }

    public DbProvisioningValidationException(Throwable cause)
    {
        super(cause);
    }

    public DbProvisioningValidationException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public DbProvisioningValidationException(String message)
    {
        super(message);
    }

    /**
     * Returns null when the exception was built from only a message or a cause.
     */
    public ERROR_CODE getErrorCode()
    {
        return errCode;
    }

    public void setErrorCode(ERROR_CODE errorCode)
    {
        this.errCode = errorCode;
    }

}
