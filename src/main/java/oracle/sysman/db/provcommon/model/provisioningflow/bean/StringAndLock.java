package oracle.sysman.db.provcommon.model.provisioningflow.bean;

/**
 * Pairs one string with a lock flag. toString returns the string alone.
 */
public class StringAndLock
{
	/**
	 * String
	 */
	private String stringValue;

	/**
	 * Locking of the variable
	 */
	private boolean lock;

	/**
	 * Constructor
	 * 
	 * @param aStringValue String to be associated
	 * @param bLock        true if locked and false if unlocked
	 */
	public StringAndLock(String aStringValue, boolean bLock)
	{
		stringValue = aStringValue;
		lock = bLock;
	}

	/**
	 * Get String
	 * 
	 * @return String
	 */
	public String getStringValue()
	{
		return stringValue;
	}

	/**
	 * Is Locked
	 * 
	 * @return True/False
	 */
	public boolean isLock()
	{
		return lock;
	}

	@Override
	public String toString()
	{
		// Returns null when constructed with a null value.
		return stringValue;
	}
}
