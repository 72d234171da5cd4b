/*
 * Builds the SQL that lists what a refresh group relies on and passes it to the inherited execute;
 * the constructor calls setNoDependents, and getDependents runs no query. Each result row has five
 * columns: object type, name, owner, a HARD strength literal and a category literal.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class RefreshGroupDependQuery extends oracle.sysman.emo.adm.showdep.DependQuery
{
	public RefreshGroupDependQuery(EMConnection conn)
	{
		super(conn);
		this.setNoDependents();
	}
	
	/**
	 * Doubles each single quote so the value can sit inside a SQL string literal, e.g. AB'C
	 * becomes AB''C; null is returned as null.
	 */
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
		return "REFRESH GROUP";
	}	
	
	public void getDependencies(String name, String schemaName) throws AdminObjectException
	{
		super.getDependencies(name, schemaName);
		name = escapeQuotes(name);
		schemaName = escapeQuotes(schemaName);
		
		// The DUAL branch always yields the owning user, even when no refresh group matches the
		// name.
		String sql =
				"SELECT 'USER', '" + schemaName + "', NULL, 'HARD', 'OWNER' FROM DUAL "+
				"UNION SELECT 'ROLLBACK SEGMENT', rollback_seg, null, 'HARD', 'STORAGE' FROM SYS.DBA_REFRESH " +
				"WHERE rname = '" + name + "' AND rowner = '" + schemaName + "' AND rollback_seg IS NOT NULL "+
				"UNION SELECT 'SNAPSHOT', ss.name, ss.owner, 'HARD', 'SNAPSHOT' FROM SYS.DBA_SNAPSHOTS ss, SYS.DBA_REFRESH rg " +
				"WHERE rg.rname = '" + name + "' AND rg.rowner = '" + schemaName + "' AND ss.refresh_group = rg.refgroup";
		
		this.execute(sql);			
	}

	public void getDependents(String name, String schemaName) throws AdminObjectException
	{
	}
}
