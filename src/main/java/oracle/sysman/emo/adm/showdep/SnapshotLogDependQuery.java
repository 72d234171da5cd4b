/*
 * Builds the dependency query for a snapshot log: the owning user from DUAL plus the master table
 * recorded for that log table in DBA_SNAPSHOT_LOGS. The SQL goes to the inherited execute; the
 * constructor calls setNoDependents and getDependents runs nothing.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class SnapshotLogDependQuery extends oracle.sysman.emo.adm.showdep.DependQuery
{
	public SnapshotLogDependQuery(EMConnection conn)
	{
		super(conn);
		this.setNoDependents();
	}

	private static String escapeQuotes(String value)
	{
		if (value == null)
			return null;
		StringBuffer buf = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (c == '\'')
				buf.append('\'');
			buf.append(c);
		}
		return buf.toString();
	}

	public static String getQuerySourceType()
	{
		return "SNAPSHOT";
	}	
	
	public void getDependencies(String name, String schemaName)
		throws AdminObjectException
	{
		super.getDependencies(name, schemaName);
		name = escapeQuotes(name);
		schemaName = escapeQuotes(schemaName);
		
		// UNIQUE collapses repeated master rows for the same log into one TABLE row; name is
		// matched against the log_table column.
		String sql = "SELECT 'USER', '" + schemaName + "', NULL, 'HARD', 'OWNER' FROM DUAL "+
				"UNION SELECT UNIQUE 'TABLE', master, log_owner, 'HARD', 'ON_OBJECT' FROM SYS.DBA_SNAPSHOT_LOGS " +
				"WHERE log_table = '" + name + "' AND log_owner = '" + schemaName + "'" ;
		
		this.execute(sql);	
	}
	
	public void getDependents(String name, String schemaName) throws AdminObjectException
	{
		
	}	
}
