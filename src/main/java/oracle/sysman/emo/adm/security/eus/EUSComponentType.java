package oracle.sysman.emo.adm.security.eus;

/**
 * A value object class for the various EUS components.
 * 
 */

public class EUSComponentType
{
	int _iComponentTypeId = 0;

	/**
	 * Constructor
	 */
	public EUSComponentType(int iComponentTypeId)
	{
		_iComponentTypeId = iComponentTypeId;
	}

	/**
	 * @return the iComponentTypeId
	 */
	public int getType()
	{
		return _iComponentTypeId;
	}

	public boolean equals(Object obj)
	{
		if (obj instanceof EUSComponentType)
		{
			EUSComponentType compType = (EUSComponentType) obj;
			// Two types are equal exactly when their numeric ids match.
			return getType() == compType.getType();
		}
		return false;

	}

	/**
	 * This does not override Object.hashCode, because the names differ in case. Hash-based
	 * collections therefore still use identity hashing, even though equals compares type ids.
	 */
	public int hashcode()
	{
		return getType();
	}

	public String toString()
	{
		return String.valueOf(getType());
	}

}
