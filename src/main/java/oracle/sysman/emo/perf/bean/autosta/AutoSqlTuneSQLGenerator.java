/*
 * Builds the PL/SQL that applies edits to the automatic SQL tuning task's parameters. getEditSQLs
 * compares the current and original attribute snapshots and emits one parameter-setting call per
 * changed value, filling the templates in AutoSqlTuneSQLList. The whole result is a single
 * BEGIN...END block, so all changes go to the database as one statement.
 */
package oracle.sysman.emo.perf.bean.autosta;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class AutoSqlTuneSQLGenerator extends DBObjectSQLGenerator
{

	/**
	 * Returns a <code>AutoSqlTuneSQLGenerator</code> which can be used for
	 * getting the SQL statements specific to an <code>AutoSqlTune</code>.
	 */
	public static AutoSqlTuneSQLGenerator getSQLGenerator()
	{
		return new AutoSqlTuneSQLGenerator();
	}

	/**
	 * Compromise between dbms_sqltune.set_tuning_task_parameter and dbms_sqltune.set_auto_tuning_task_parameter
	 * Preferred version is the second one, hence the boolean argument
	 */
	public String getAttrSQL(String attrName , String attrVal, boolean is112OrHigher )
	{
		// The binding order follows the templates: the name fills the quoted first %s and the
		// value fills the bare second %s, so the value must already be a SQL expression.
		String[] bindings = new String[2];
		bindings[0]=attrName;
		bindings[1]=attrVal;
		
		if ( is112OrHigher)
		{
			return doSubs(AutoSqlTuneSQLList.setTaskParam112, bindings);		
		}
		else
		{
			return doSubs(AutoSqlTuneSQLList.setTaskParam, bindings);		
		}
	}

	public Vector getEditSQLs(BaseAdminObject object)
	{
		// Returns null rather than an empty Vector when no attribute differs. Current fields must
		// be non-null, since equals is called on them.
		Vector stmts = new Vector();
		StringBuffer strbuf = new StringBuffer();
		AutoSqlTune obj = (AutoSqlTune) object;
		boolean is112OrHigher = obj.getEMConnection().isVersionEqualOrHigher("11.2");
		AutoSqlTuneAttributes current = (AutoSqlTuneAttributes) obj.getCurrentAttributes();
		AutoSqlTuneAttributes original =  (AutoSqlTuneAttributes)obj.getOriginalAttributes();

		if( !current.m_localTimeLimit.equals(original.m_localTimeLimit))
			strbuf.append(getAttrSQL("LOCAL_TIME_LIMIT", toNumberLiteral(current.m_localTimeLimit), is112OrHigher) );
		// A text value is quoted with doubled single quotes, so TRUE becomes 'TRUE' and O'x
		// becomes 'O''x'.
		if( !current.m_acceptProfile.equals(original.m_acceptProfile))
			strbuf.append(getAttrSQL("ACCEPT_SQL_PROFILES", "'" + current.m_acceptProfile.replace("'", "''") + "'", is112OrHigher) );
		if( !current.m_maxProfileExec.equals(original.m_maxProfileExec))
			strbuf.append(getAttrSQL("MAX_SQL_PROFILES_PER_EXEC", toNumberLiteral(current.m_maxProfileExec), is112OrHigher) );		
		if( !current.m_maxProfileAll.equals(original.m_maxProfileAll))
			strbuf.append(getAttrSQL("MAX_AUTO_SQL_PROFILES", toNumberLiteral(current.m_maxProfileAll), is112OrHigher) );		

		// Example: if only LOCAL_TIME_LIMIT changed to 60, the one statement is "BEGIN\n" plus the
		// call with TO_NUMBER('60') plus "END;\n".
		if ( strbuf.length() > 0)
		{
			strbuf.insert(0, "BEGIN\n");
			strbuf.append("END;\n");

			stmts.addElement(strbuf.toString());
			return stmts;
		}
		
		return null;
	}

	/**
	 * No drop statements exist for this object.
	 */
	public Vector getDropSQLs(DBObject object)
	{
		return null;
	}

	/**
	 * Wraps a numeric parameter value as a quoted string literal converted by TO_NUMBER.
	 */
	private static String toNumberLiteral(String value)
	{
		// Example: 60 becomes TO_NUMBER('60'); a quote inside the value is doubled before it is
		// wrapped.
		return "TO_NUMBER('" + value.replace("'", "''") + "')";
	}
}
