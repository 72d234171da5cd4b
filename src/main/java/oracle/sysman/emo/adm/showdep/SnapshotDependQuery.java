/*
 * Builds the SQL for a materialized view's dependencies and dependents and hands it to the
 * inherited execute. Dependencies are the owning user, the master objects or database link it is
 * built on, and the tablespaces of its container table and that table's indexes; dependents are
 * views that reference it and refresh groups that contain it. The dependency query takes one of
 * two forms depending on the database version.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class SnapshotDependQuery extends oracle.sysman.emo.adm.showdep.DependQuery
{
	public SnapshotDependQuery(EMConnection conn)
	{
		super(conn);
	}
	
	/**
	 * Doubles single quotes so names stay inside SQL literals, e.g. AB'C becomes AB''C; null is
	 * returned unchanged.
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
		return "MATERIALIZED_VIEW";
	}
	
	public void getDependencies(String name, String schemaName)
		throws AdminObjectException
	{
		super.getDependencies(name, schemaName);
		name = escapeQuotes(name);
		schemaName = escapeQuotes(schemaName);
		
		String sql;
		// When compareDBVersionTo reports the database as below 8.1.6, the query reads master
		// tables from DBA_SNAPSHOTS and types each one as TABLE when there is no database link;
		// otherwise DBA_MVIEW_DETAIL_RELATIONS supplies each detail object with its own type.
		if (this.compareDBVersionTo("8.1.6") < 0)
		{
			sql = 
				"SELECT 'USER', '" + schemaName + "', NULL, 'HARD', 'OWNER' FROM DUAL "+
				"UNION SELECT 'TABLE', master, master_owner, 'HARD', 'ON_OBJECT' FROM SYS.DBA_SNAPSHOTS "+
				" WHERE master_link IS NULL AND name = '" + name + "' AND owner = '" + schemaName + "' "+
				"UNION SELECT 'DBLINK', master_link, NULL, 'HARD', 'ON_OBJECT' FROM SYS.DBA_SNAPSHOTS "+
				" WHERE master_link IS NOT NULL AND name = '" + name + "' AND owner = '" + schemaName + "' " +
				"UNION SELECT 'TABLESPACE', tbl.tablespace_name, NULL, 'HARD', 'STORAGE' FROM sys.dba_snapshots ss, sys.dba_tables tbl "+
				"WHERE tbl.owner = '" + schemaName + "' AND ss.name = '" + name + 
				"' AND ss.owner = '" + schemaName + "' AND tbl.table_name = ss.table_name " +
				"UNION SELECT 'TABLESPACE', idx.tablespace_name, NULL, 'HARD', 'STORAGE' FROM sys.dba_snapshots ss, sys.dba_indexes idx "+
				"WHERE idx.owner = '" + schemaName + "' AND ss.name = '" + name + 
				"' AND ss.owner = '" + schemaName + "' AND idx.table_name = ss.table_name"; 
		}
		else
		{
			// UNION drops repeated rows, so a container table and its indexes in the same
			// tablespace yield one TABLESPACE row.
			sql = 
				"SELECT 'USER', '" + schemaName + "', NULL, 'HARD', 'OWNER' FROM DUAL "+
				"UNION SELECT detailobj_type, detailobj_name, detailobj_owner, 'HARD', 'ON_OBJECT' FROM SYS.DBA_MVIEW_DETAIL_RELATIONS "+
				"WHERE mview_name = '" + name + "' AND owner = '" + schemaName + "' " +
				"UNION SELECT 'DBLINK', master_link, NULL, 'HARD', 'ON_OBJECT' FROM SYS.DBA_SNAPSHOTS "+
				"WHERE master_link IS NOT NULL AND name = '" + name + "' AND owner = '" + schemaName + "' " +
				"UNION SELECT 'TABLESPACE', tbl.tablespace_name, NULL, 'HARD', 'STORAGE' FROM sys.dba_snapshots ss, sys.dba_tables tbl "+
				"WHERE tbl.owner = '" + schemaName + "' AND ss.name = '" + name + 
				"' AND ss.owner = '" + schemaName + "' AND tbl.table_name = ss.table_name " +
				"UNION SELECT 'TABLESPACE', idx.tablespace_name, NULL, 'HARD', 'STORAGE' FROM sys.dba_snapshots ss, sys.dba_indexes idx "+
				"WHERE idx.owner = '" + schemaName + "' AND ss.name = '" + name + 
				"' AND ss.owner = '" + schemaName + "' AND idx.table_name = ss.table_name"; 
		}
		
		this.execute(sql);			
	}
	
	public void getDependents(String name, String schemaName) throws AdminObjectException
	{
		super.getDependents(name, schemaName);
		name = escapeQuotes(name);
		schemaName = escapeQuotes(schemaName);
	
		// ORDER BY type sorts the combined result of both branches; refresh groups are found
		// through DBA_REFRESH_CHILDREN entries of type SNAPSHOT.
		String sql = 
			"SELECT type, name, owner, 'SOFT', 'REFERENCED' FROM SYS.DBA_DEPENDENCIES "+
			"WHERE referenced_type = 'VIEW' AND referenced_owner = '" + schemaName + "' " +
			"AND referenced_name = '" + name + "' "+
			"UNION SELECT 'REFRESH GROUP', rname, rowner, 'SOFT', 'SNAPSHOT' FROM SYS.DBA_REFRESH_CHILDREN "+
			"WHERE type = 'SNAPSHOT' AND name = '" + name + "' " +
			"AND owner = '" + schemaName + "' ORDER BY type";
		
		this.execute(sql);			
	}
}
