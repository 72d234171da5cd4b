/*
 * Turns an OsmUser bean into SQL statement strings for creating or editing a user. Creation yields
 * CREATE USER plus an optional GRANT; editing yields, in order, ALTER USER when the password
 * changed, GRANT for added privileges and REVOKE for removed ones, so an edit with no changes
 * returns an empty Vector. The one-argument overloads show real passwords, while passing false
 * masks them as ****** for display. quoteValue wraps every user name and password in double
 * quotes.
 */
package oracle.sysman.emo.adm.osm;

import java.util.ArrayList;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class OSMUserSQLGenerator extends EMObjectSQLGenerator
{
	public Vector getCreateSQLs(BaseAdminObject object, boolean showRealPwd)
	{
		OsmUser  bean = (OsmUser)object;
		Vector stmts = new Vector(1);
		
		stmts.addElement(getSqlCreateUser(bean, showRealPwd));
		// Skipped when nothing was selected, since an empty list would produce "GRANT  TO ..."
		// with no privilege names.
		if (bean.getSelectedPrivileges().size() > 0)
			stmts.addElement(getSqlGrantPrivileges(bean));
			
		return stmts;
	}

	public Vector getCreateSQLs(BaseAdminObject object)
	{
		return getCreateSQLs(object, true);
	}
	
	public Vector getEditSQLs(BaseAdminObject object, boolean showRealPwd)
	{
		OsmUser  bean = (OsmUser)object;
		Vector stmts = new Vector();
		
		if (bean.passwordChanged())
			stmts.addElement(getSqlEditUser(bean, showRealPwd));
		
		if (bean.getGrantPrivileges().size() > 0)
			stmts.addElement(getSqlGrantPrivileges(bean));
			
		if (bean.getRevokePrivileges().size() > 0)
			stmts.addElement(getSqlRevokePrivileges(bean));
		
		return stmts;
	}

	public Vector getEditSQLs(BaseAdminObject object)
	{
		return getEditSQLs(object, true);
 	}

	private String getSqlCreateUser(OsmUser object, boolean showRealPwd)
	{
		StringBuffer sqlBuff = new StringBuffer("CREATE USER ");
		
		sqlBuff.append(quoteValue(object.getUserName(), true)).append(" IDENTIFIED BY ");
		if (showRealPwd)
			sqlBuff.append(quoteValue(object.getPassword(), false));
		else
			sqlBuff.append("******");
		
		return sqlBuff.toString();
	}

	private String getSqlEditUser(OsmUser object, boolean showRealPwd)
	{
		StringBuffer sqlBuff = new StringBuffer("ALTER USER ");
		
		sqlBuff.append(quoteValue(object.getUserName(), true)).append(" IDENTIFIED BY ");
		if (showRealPwd)
		{
			sqlBuff.append(quoteValue(object.getPassword(), false));
			// With the old password shown, REPLACE appends it too, e.g. ALTER USER "U1" IDENTIFIED
			// BY "new" REPLACE "old".
			if (object.getShowOldPwd())
			{
				sqlBuff.append(" REPLACE ");
				sqlBuff.append(quoteValue(object.getOldPassword(), false));
			}
		}
		else
		{
			sqlBuff.append("******");
			if (object.getShowOldPwd())
			{
				sqlBuff.append(" REPLACE ");
				sqlBuff.append("******");				
			}
		}
		

		return sqlBuff.toString();
	}
	
	private String getSqlGrantPrivileges(OsmUser object)
	{
		ArrayList privs = null;
		// Creation and edit keep privileges in different lists: the selected ones when creating,
		// the newly granted ones when editing.
		if (object.isCreating())
			privs = object.getSelectedPrivileges();
		else
			privs = object.getGrantPrivileges();
		StringBuffer sqlBuff = new StringBuffer("GRANT ");
		
		for (int i = 0; i < privs.size(); i++)
		{
			if (i > 0)
				sqlBuff.append(",");

			// Each entry is a DictionaryData whose "text" value is appended as-is, comma
			// separated: entries P1 and P2 for user u give GRANT P1,P2 TO "U".
			String priv = (String)((DictionaryData)privs.get(i)).selectValue(null, "text");
			sqlBuff.append(priv);
		}
		sqlBuff.append(" TO ").append(quoteValue(object.getUserName(), true));
		
		return sqlBuff.toString();
	}

	/**
	 * Input already wrapped in double quotes keeps its case with the quotes stripped; otherwise
	 * upper=true uppercases it. E.g. ab gives "AB", "Ab" gives "Ab", and ab with upper=false gives
	 * "ab".
	 */
	private static String quoteValue(String value, boolean upper)
	{
		if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\""))
			value = value.substring(1, value.length() - 1);
		else if (upper)
			value = value.toUpperCase();
		// A double quote left inside the value would end the quoted name early, so it is rejected
		// with IllegalArgumentException.
		if (value.indexOf('"') >= 0)
			throw new IllegalArgumentException();
		return "\"" + value + "\"";
	}

	private String getSqlRevokePrivileges(OsmUser object)
	{
		ArrayList privs = object.getRevokePrivileges();
		StringBuffer sqlBuff = new StringBuffer("REVOKE ");
		
		for (int i = 0; i < privs.size(); i++)
		{
			if (i > 0)
				sqlBuff.append(",");

			String priv = (String)((DictionaryData)privs.get(i)).selectValue(null, "text");
			sqlBuff.append(priv);
		}
		// Mirrors the GRANT builder, but always reads the revoke list and uses FROM instead of TO.
		sqlBuff.append(" FROM ").append(quoteValue(object.getUserName(), true));
		
		return sqlBuff.toString();
	}
}
