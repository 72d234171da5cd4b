package oracle.sysman.emo.adm.osm;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.osm.util.CheckDiskgroupObject;

/**
 * SQL Generator for disk group check objects
 */
public class CheckDGSQLGenerator extends EMObjectSQLGenerator
{

	/**
	 * get edit SQLs
	 *
	 * @param object BaseAdminObject
	 * @return Vector of sqls for editing
	 */
	public Vector getEditSQLs(BaseAdminObject object)
	{
		CheckDiskgroupObject  obj = (CheckDiskgroupObject)object;

		Vector stmts = new Vector(1);
		StringBuffer sql = new StringBuffer();

		sql.append(getSqlCheck(obj));

		stmts.addElement(sql.toString());
		return stmts;
	}

	private static String getSqlCheck(CheckDiskgroupObject object)
	{
		// Any option other than "repair", in any case, gives an empty suffix, so the statement
		// ends in "CHECK " and runs without repair. A null option throws here.
		String option = object.getOption();

		option = option.equalsIgnoreCase("REPAIR")
		         ? "REPAIR"
		         : "";

		// The name is concatenated into the DDL, so it is checked first.
		return "ALTER DISKGROUP " + checkDiskgroupName(object.getDiskgroupName()) +
		  " CHECK " + option;
	}

	/**
	 * Accepts only names made of the characters Oracle allows in a
	 * nonquoted identifier (letters, digits, _, $ and #).
	 */
	private static String checkDiskgroupName(String name)
	{
		// Null passes through and appears as "null" in the SQL. The empty string also passes,
		// because the loop never runs.
		if (name == null)
			return name;

		for (int i = 0; i < name.length(); i++)
		{
			char c = name.charAt(i);

			// Character.isLetterOrDigit also accepts non-ASCII letters and digits, not only A to Z
			// and 0 to 9.
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#')
				throw new IllegalArgumentException("Invalid disk group name: " + name);
		}

		return name;
	}
}
