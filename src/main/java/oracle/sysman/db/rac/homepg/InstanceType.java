/*
 * Maps each instance type to a lowercase display label, returned by toString, and parses such a
 * label back into its constant.
 */
package oracle.sysman.db.rac.homepg;

public enum InstanceType
{
	NORMAL("regular"), 
	PARALLEL_QUERY("read-mostly");

	private String type;

	InstanceType(String type)
	{
		this.type = type;
	}

	public String toString()
	{
		return this.type;
	}

	/**
	 * Surrounding whitespace is trimmed before matching, but the comparison is exact and
	 * case-sensitive. So " regular " yields NORMAL, while "REGULAR" throws.
	 */
	public static InstanceType toInstanceType(String typeStr) throws Exception
	{
		InstanceType retVal = null;

		if (typeStr == null)
		{
			throw new Exception("Null literal value for Instance Type");
		}

		typeStr = typeStr.trim();

		if (NORMAL.toString().equals(typeStr)) {
                        retVal = NORMAL;
                }
		else if (PARALLEL_QUERY.toString().equals(typeStr)) {
                        retVal = PARALLEL_QUERY;
                }
                else {
                        throw new Exception("Invalid literal value for Instance Type : " + typeStr);
                }

                return retVal;
        }

}
