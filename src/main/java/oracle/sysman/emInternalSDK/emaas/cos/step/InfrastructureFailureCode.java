package oracle.sysman.emInternalSDK.emaas.cos.step;

/** 
 * Enumeration for some global (shared) error codes to be used in reporting infrastructure step errors.
 */
public enum InfrastructureFailureCode
{
	/** Indicates the lack of retrievable credential information required by a step to execute. */
	CREDENTIAL_NOT_FOUND(1);

	private final int errorCode;

	/**
	 * Each constant carries the numeric code passed to the int-based InfrastructureException
	 * constructors.
	 */
	private InfrastructureFailureCode(int errorCode)
	{
		this.errorCode = errorCode;
	}

	public int getErrorCode()
	{
		return errorCode;
	}
}
