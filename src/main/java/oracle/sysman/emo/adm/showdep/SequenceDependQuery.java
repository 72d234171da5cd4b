/*
 * Builds dependency queries for a sequence: its only dependency is the owning user, selected as a
 * constant row from DUAL, and its dependents are the objects that DBA_DEPENDENCIES records as
 * referencing it. Both methods hand their SQL to the inherited execute.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class SequenceDependQuery extends oracle.sysman.emo.adm.showdep.DependQuery
{
	public SequenceDependQuery(EMConnection conn)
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
		return "SEQUENCE";
	}
	
	public void getDependencies(String name, String schemaName) throws AdminObjectException
	{
		super.getDependencies(name, schemaName);
		// Only the schema is escaped here because the name does not appear in this query.
		schemaName = escapeQuotes(schemaName);
	
		String sql = "SELECT 'USER', '" + schemaName + "', NULL, 'HARD', 'OWNER' FROM DUAL";
		
		this.execute(sql);
	}
	
	public void getDependents(String name, String schemaName) throws AdminObjectException
	{
		super.getDependents(name, schemaName);
		name = escapeQuotes(name);
		schemaName = escapeQuotes(schemaName);
		
		// Rows are tagged SOFT and REFERENCED and sorted by the dependent object's type.
		String sql = 
				"SELECT type, name, owner, 'SOFT', 'REFERENCED' FROM SYS.DBA_DEPENDENCIES "+
				"WHERE referenced_type = 'SEQUENCE' AND referenced_owner = '" + schemaName + 	"' " +
				"AND referenced_name = '" + name + "' ORDER BY type";
				
		this.execute(sql);			
	}
}
