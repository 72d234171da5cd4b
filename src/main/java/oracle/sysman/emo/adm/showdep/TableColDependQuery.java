/*
 * Finds the snapshot logs kept on a table and passes that query to the inherited execute;
 * getDependencies runs nothing, and isConstrRelevant always returns true.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class TableColDependQuery extends oracle.sysman.emo.adm.showdep.DependQuery
{
	public TableColDependQuery(EMConnection conn)
	{
		super(conn);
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
		return "TABLE COLUMNS";
	}
	
	public void getDependencies(String name, String schemaName)
		throws AdminObjectException
	{
	}
	
	public void getDependents(String name, String schemaName) throws AdminObjectException
	{
		super.getDependents(name, schemaName);
		name = escapeQuotes(name);
		schemaName = escapeQuotes(schemaName);
	
		// Unlike the five-column queries of the other classes here, this one selects a sixth
		// column, always null; rows match logs whose master is name and whose log_owner is
		// schemaName.
		String sql = "SELECT 'SNAPSHOT LOG', log_table, log_owner, 'HARD', 'SNAPSHOT_LOG', null "+
			"from sys.dba_snapshot_logs where master = '" + name + "'" + 
			" and log_owner = '" + schemaName + "'";
				
		this.execute(sql);			
	}
	
	public boolean isConstrRelevant()
	{
		return true;
	}	
	
}
