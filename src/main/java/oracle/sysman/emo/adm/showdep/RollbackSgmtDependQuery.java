/*
 * Looks up the tablespace that holds a rollback segment by querying SYS.DBA_ROLLBACK_SEGS and
 * passing the SQL to the inherited execute; the constructor calls setNoDependents and
 * getDependents is empty.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class RollbackSgmtDependQuery extends oracle.sysman.emo.adm.showdep.DependQuery
{
	public RollbackSgmtDependQuery(EMConnection conn)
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
		return "ROLLBACK SEGMENT";
	}	
	
	public void getDependencies(String name, String schemaName) throws AdminObjectException
	{
		super.getDependencies(name, schemaName);
		name = escapeQuotes(name);
		
		// The segment is matched by name alone; schemaName goes only to the superclass call and is
		// neither escaped nor used in this SQL.
		String sql =
				"SELECT 'TABLESPACE', tablespace_name, NULL, 'HARD', 'STORAGE' FROM SYS.DBA_ROLLBACK_SEGS " +
				"WHERE segment_name = '" + name + "'";		
		
		this.execute(sql);			
	}

	public void getDependents(String name, String schemaName) throws AdminObjectException
	{
	
	}
}
