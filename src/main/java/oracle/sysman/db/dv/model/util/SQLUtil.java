/*
 * Replaces a null string with the empty string; others pass unchanged.
 */
package oracle.sysman.db.dv.model.util;

public class SQLUtil 
{
	public static String replaceNullWithEmptyString(String str)
	{
		return (str == null) ? "" : str;
	}
}
