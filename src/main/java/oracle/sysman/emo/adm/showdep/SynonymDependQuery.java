/*
 * Builds SQL that finds what a synonym depends on and what depends on it, then runs it through the
 * inherited execute method. Each lookup first calls the superclass version with the raw arguments,
 * then doubles single quotes in the name and schema before splicing them into string literals.
 * Every row carries a type, name, owner, a HARD or SOFT label and a relation tag.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class SynonymDependQuery extends oracle.sysman.emo.adm.showdep.DependQuery
{
	public SynonymDependQuery(EMConnection conn)
	{
		super(conn);
	}
	
	/**
	 * Doubles each single quote so the value fits inside a SQL string literal, e.g. a'b becomes
	 * a''b; null is returned as null.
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
		return "SYNONYM";
	}
	
	public void getDependencies(String name, String schemaName) 
		throws AdminObjectException
	{
		// Called before escaping, so the superclass receives the unescaped arguments.
		super.getDependencies(name, schemaName);
		name = escapeQuotes(name);
		schemaName = escapeQuotes(schemaName);
		
		// The database-link branch filters on both synonym name and owner.
		String sql = "SELECT 'USER', '" + schemaName + "', NULL, 'HARD', 'OWNER' FROM DUAL "+
				"UNION SELECT 'DBLINK', db_link, owner, 'SOFT', 'DBLINK' FROM SYS.DBA_SYNONYMS "+
				"WHERE synonym_name = '" + name + "' AND owner = '" + schemaName + "' AND db_link IS NOT NULL " +
				"UNION SELECT DO.object_type, DS.table_name, DS.table_owner, 'HARD', 'ON_OBJECT' FROM SYS.DBA_SYNONYMS DS,SYS.DBA_OBJECTS DO "+
				"WHERE DS.synonym_name = '" + name + "' AND DS.owner = '" + schemaName + "' AND DS.db_link IS NULL "+
				"AND DS.table_owner = DO.owner AND DO.object_name = DS.table_name UNION SELECT referenced_type, referenced_name, referenced_owner, 'SOFT', 'REFERENCED' FROM SYS.DBA_DEPENDENCIES "+
				"WHERE type = 'SYNONYM' AND owner = '" + schemaName + "' AND name = '" + name + "'"; 
		// UNION drops duplicate rows; the first branch always yields the schema itself as a USER
		// row.
		this.execute(sql);			
	}
	
	public void getDependents(String name, String schemaName) throws AdminObjectException
	{
		super.getDependents(name, schemaName);
		name = escapeQuotes(name);
		schemaName = escapeQuotes(schemaName);
		// Lists objects whose dependency records reference this synonym, sorted by object type.
		String sql = 
				"SELECT type, name, owner, 'SOFT', 'REFERENCED' FROM SYS.DBA_DEPENDENCIES "+
				"WHERE referenced_type = 'SYNONYM' AND referenced_owner = '" + schemaName + 
				"' AND referenced_name = '" + name + 
				"' ORDER BY type";
				
			this.execute(sql);			
	}		
	
	
}
