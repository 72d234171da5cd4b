/*
 * Holds SQL text and column positions for looking up schemas, tables, views, procedures, clusters,
 * schedules, types, tablespaces, database links, compile errors, rollback segments, object
 * privileges and tablespace storage defaults. Many lookups come as a set: one form reads
 * dictionary views such as dba_tables, and the Priv forms read base tables such as user$ and obj$,
 * or the quoted _BASE_USER and _CURRENT_EDITION_OBJ. The forms in a set return their columns in
 * the same order, so the code reading rows can stay the same whichever one runs. Each ? is a JDBC
 * bind filled left to right, and most name filters use LIKE, so callers may pass % patterns.
 */
package oracle.sysman.emo.adm.schema;

public class SchemaSQLList
{
   /**
    * One bind, a LIKE pattern on the user name such as SC%; returns one column of names in sorted
    * order.
    */
   public static final String GetSchemas = 
		"SELECT username FROM sys.dba_users WHERE username LIKE ? ORDER BY username";
	/**
	 * Same single column as GetSchemas, read from user$ and keeping only rows with type#=1.
	 */
	public static final String GetSchemasPriv =
		"SELECT name FROM sys.user$ WHERE type#=1 and name LIKE ? ORDER BY name";
	public static final String GetSchemasPriv12 =
		"SELECT name FROM sys.\"_BASE_USER\" WHERE type#=1 and name LIKE ? ORDER BY name";
	/**
	 * Matches owner exactly rather than with LIKE, so the bind must be a full schema name.
	 */
	public static final String GetTables = 
		"SELECT table_name FROM sys.dba_tables WHERE owner = ? order by table_name";
	/**
	 * Two binds in order, the owner pattern and then the table pattern; NESTED = 'NO' leaves
	 * nested tables out.
	 */
	public static final String GetSchemaTables = 
		"SELECT owner, table_name FROM sys.dba_tables WHERE owner like ? and " +
		"table_name like ? and NESTED = 'NO' ORDER BY table_name";
	/**
	 * Same as GetSchemaTables plus dropped='NO', so tables marked dropped are left out.
	 */
	public static final String GetSchemaTables10g = 
		"SELECT owner, table_name FROM sys.dba_tables WHERE owner like ? and " +
		"table_name like ? and NESTED = 'NO'   AND dropped='NO' ORDER BY table_name";
	/**
	 * Joins user$, obj$ and tab$ on owner and object numbers; bitand(t.property, 1) = 0 keeps rows
	 * whose low property bit is clear.
	 */
	public static final String GetSchemaTablesPriv =
		"SELECT u.name, o.name FROM sys.user$ u, sys.obj$ o, sys.tab$ t " +
		"WHERE u.name like ? and o.name like ? and o.owner# = u.user# and " +
		"t.obj# = o.obj# and bitand(t.property, 1) = 0 ORDER BY o.name";
	
	/**
	 * Adds bitand(o.flags, 128) != 128 to GetSchemaTablesPriv, dropping rows with that flag bit
	 * set.
	 */
	public static final String GetSchemaTablesPriv10g =
		"SELECT u.name, o.name FROM sys.user$ u, sys.obj$ o, sys.tab$ t " +
		"WHERE u.name like ? and o.name like ? and o.owner# = u.user# " +
		"AND bitand(o.flags, 128) != 128 " +
		"AND t.obj# = o.obj# and bitand(t.property, 1) = 0 ORDER BY o.name";

	/**
	 * Like GetSchemaTablesPriv10g, but over _BASE_USER and _CURRENT_EDITION_OBJ and leaving out
	 * users with type# 2; the double quotes are needed because these names begin with an
	 * underscore.
	 */
	public static final String GetSchemaTablesPriv112E =
		"SELECT u.name, o.name FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, sys.tab$ t " +
		"WHERE u.name like ? and o.name like ? and o.owner# = u.user# " +
		"AND bitand(o.flags, 128) != 128 " +
		"AND t.obj# = o.obj# and bitand(t.property, 1) = 0 " +
		"AND u.type# !=2 ORDER BY o.name";

	/**
	 * Same filters as GetSchemaTablesPriv10g, with _BASE_USER in place of user$.
	 */
	public static final String GetSchemaTablesPriv12 =
		"SELECT u.name, o.name FROM sys.\"_BASE_USER\" u, sys.obj$ o, sys.tab$ t " +
		"WHERE u.name like ? and o.name like ? and o.owner# = u.user# " +
		"AND bitand(o.flags, 128) != 128 " +
		"AND t.obj# = o.obj# and bitand(t.property, 1) = 0 ORDER BY o.name";
	/**
	 * Two binds in order, the owner pattern and then the view pattern, sorted by view name only.
	 */
	public static final String GetSchemaViews = 
		"SELECT owner, view_name FROM sys.dba_views WHERE owner like ? and " +
		"view_name like ? ORDER BY view_name";
	/**
	 * Keeps obj$ rows with type#=4; the procedure and cluster queries below filter on 7 and 3 in
	 * the same way.
	 */
	public static final String GetSchemaViewsPriv = 
		"SELECT u.name,o.name FROM sys.user$ u, sys.obj$ o "+
		"WHERE u.name like ? and o.name like ? and o.owner# = u.user# and o.type#=4 "+
		"ORDER BY o.name";	
	public static final String GetSchemaViewsPriv112E = 
		"SELECT u.name,o.name FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o "+
		"WHERE u.name like ? and o.name like ? and o.owner# = u.user# " + 
		"and u.type# !=2 and o.type#=4 "+
		"ORDER BY o.name";
	public static final String GetSchemaViewsPriv12 = 
		"SELECT u.name,o.name FROM sys.\"_BASE_USER\" u, sys.obj$ o "+
		"WHERE u.name like ? and o.name like ? and o.owner# = u.user# and o.type#=4 "+
		"ORDER BY o.name";
   /**
    * ORDER BY 1, 2 sorts by owner and then name, unlike the table and view lists, which sort by
    * name only.
    */
   public static final String GetSchemaProcedures = 
		"SELECT owner, object_name FROM sys.dba_objects " + 
		"WHERE object_type = 'PROCEDURE' AND owner like ? AND object_name like ? " +
		"ORDER BY 1, 2";
	public static final String GetSchemaProceduresPriv = 
		"SELECT u.name,o.name FROM sys.user$ u, sys.obj$ o "+
		"WHERE u.name like ? and o.name like ? and o.owner# = u.user# and o.type#=7 "+
		"ORDER BY 1,2";
	public static final String GetSchemaProceduresPriv112E = 
		"SELECT u.name,o.name FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o "+
		"WHERE u.name like ? and o.name like ? and o.owner# = u.user# and u.type# !=2 and o.type#=7 "+
		"ORDER BY 1,2";
	public static final String GetSchemaProceduresPriv12 = 
		"SELECT u.name,o.name FROM sys.\"_BASE_USER\" u, sys.obj$ o "+
		"WHERE u.name like ? and o.name like ? and o.owner# = u.user# and o.type#=7 "+
		"ORDER BY 1,2";

   /**
    * Two binds, the owner pattern and then the cluster pattern, sorted by owner and then name.
    */
   public static final String GetSchemaClusters = 
		"SELECT owner, cluster_name FROM sys.dba_clusters " +
		"WHERE owner like ? AND cluster_name like ? ORDER BY 1, 2";
   public static final String GetSchemaClustersPriv = 
		"SELECT u.name,o.name FROM sys.user$ u, sys.obj$ o "+
		"WHERE u.name like ? and o.name like ? and o.owner# = u.user# and o.type#=3 "+
		"ORDER BY 1,2";
   public static final String GetSchemaClustersPriv112E = 
		"SELECT u.name,o.name FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o "+
		"WHERE u.name like ? and o.name like ? and o.owner# = u.user# and u.type# !=2 and o.type#=3 "+
		"ORDER BY 1,2";
   public static final String GetSchemaClustersPriv12 = 
		"SELECT u.name,o.name FROM sys.\"_BASE_USER\" u, sys.obj$ o "+
		"WHERE u.name like ? and o.name like ? and o.owner# = u.user# and o.type#=3 "+
		"ORDER BY 1,2";

   /**
    * Reads all_scheduler_schedules rather than a dba_ view, and this list has no Priv form.
    */
   public static final String GetSchemaSchedules = 
		"SELECT owner, schedule_name FROM all_scheduler_schedules " +
		"WHERE owner like ? AND schedule_name like ? ORDER BY 1, 2";

	/**
	 * Two binds, the owner pattern and then the type pattern, sorted by type name only.
	 */
	public static final String GetSchemaType = 	
		"SELECT owner, type_name FROM sys.dba_types WHERE owner like ? and " + 
		"type_name like ? ORDER BY type_name";

	/**
	 * No binds; in LIKE each _ matches exactly one character, so the two patterns accept one or
	 * two characters after the word and before a space.
	 */
	public static final String GetDBBanner =
		"SELECT BANNER FROM V$VERSION WHERE BANNER LIKE '%Oracle_ %' OR BANNER LIKE '%Oracle__ %'";

   /**
    * One bind, a LIKE pattern on the tablespace name.
    */
   public static final String GetTablespaces = 
		"SELECT tablespace_name FROM sys.dba_tablespaces WHERE tablespace_name LIKE ? ORDER BY 1";

	/**
	 * One bind, a LIKE pattern on the link name.
	 */
	public static final String GetDBLinks = 
		"SELECT db_link FROM sys.dba_db_links WHERE db_link LIKE ? ORDER BY 1";

	/**
	 * Owner and name must match exactly and type is fixed to 'TYPE'; GetBodyErrors reads the 'TYPE
	 * BODY' rows the same way. Rows come back in sequence order as line, position and text.
	 */
	public static final String GetErrors =
		"SELECT line, position, text FROM sys.dba_errors WHERE owner = ? AND name = ? AND type = 'TYPE'"+
		" ORDER BY sequence";

	public static final String GetBodyErrors =
		"SELECT line, position, text FROM sys.dba_errors WHERE owner = ? AND name = ? AND type = 'TYPE BODY'"+
		" ORDER BY sequence";

	/**
	 * One bind, the exact user name, giving that user's default tablespace.
	 */
	public static final String GetUserTablespace =
		"SELECT default_tablespace FROM sys.dba_users WHERE username = ?";

	public static final String GetUserTempTablespace =
		"SELECT temporary_tablespace FROM sys.dba_users WHERE username = ?";

	/**
	 * Takes no binds and returns every segment name.
	 */
	public static final String GetRollbackSegments =
		"SELECT segment_name FROM sys.dba_rollback_segs";

	/**
	 * Two exact binds, owner and then object name; returns privilege, grantee, grantor and
	 * grantable.
	 */
	public static final String GetObjectPrivileges =
		"SELECT privilege, grantee, grantor, grantable FROM sys.dba_tab_privs WHERE " +
		"owner = ? and table_name = ?";

	/**
	 * Returns the same four columns as GetObjectPrivileges: an odd option$ becomes 'YES' and an
	 * even one 'NO', and only rows with a null col# are kept. The binds are the owner and then the
	 * object name.
	 */
	public static final String GetObjectPrivilegesPriv =
		"SELECT tpm.name, ue.name, ur.name, " +
		"       decode(mod(oa.option$,2), 1, 'YES', 'NO') FROM sys.objauth$ oa, sys.obj$ o, sys.user$ u, sys.user$ ur, sys.user$ ue, " +
		"     table_privilege_map tpm WHERE oa.obj# = o.obj#   and oa.grantor# = ur.user# " +
		"  and oa.grantee# = ue.user# " +
		"  and oa.col# is null " +
		"  and oa.privilege# = tpm.privilege " +
		"  and u.user# = o.owner# " +
		"  and u.name = ? " +
		"  and o.name = ? ";
	
	/**
	 * Adds type# !=2 to each of the three user joins of GetObjectPrivilegesPriv.
	 */
	public static final String GetObjectPrivilegesPriv112E =
		"SELECT tpm.name, ue.name, ur.name, " +
		"       decode(mod(oa.option$,2), 1, 'YES', 'NO') FROM sys.objauth$ oa, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u, sys.\"_BASE_USER\" ur, sys.\"_BASE_USER\" ue, " +
		"     table_privilege_map tpm WHERE oa.obj# = o.obj#   and oa.grantor# = ur.user# " +
		"  and oa.grantee# = ue.user# " +
		"  and oa.col# is null " +
		"  and oa.privilege# = tpm.privilege " +
		"  and u.user# = o.owner# " +
		"  and u.type# !=2 " +
		"  and ur.type# !=2 " +
		"  and ue.type# !=2 " +
		"  and u.name = ? " +
		"  and o.name = ? ";

	/**
	 * Same as GetObjectPrivilegesPriv with _BASE_USER in place of user$ for the owner, grantor and
	 * grantee.
	 */
	public static final String GetObjectPrivilegesPriv12 =
		"SELECT tpm.name, ue.name, ur.name, " +
		"       decode(mod(oa.option$,2), 1, 'YES', 'NO') FROM sys.objauth$ oa, sys.obj$ o, sys.\"_BASE_USER\" u, sys.\"_BASE_USER\" ur, sys.\"_BASE_USER\" ue, " +
		"     table_privilege_map tpm WHERE oa.obj# = o.obj#   and oa.grantor# = ur.user# " +
		"  and oa.grantee# = ue.user# " +
		"  and oa.col# is null " +
		"  and oa.privilege# = tpm.privilege " +
		"  and u.user# = o.owner# " +
		"  and u.name = ? " +
		"  and o.name = ? ";

	/**
	 * 1-based JDBC positions of the nine columns returned by the two storage default queries
	 * below.
	 */
	public final static byte STOR_INITIAL_EXTENT_COL = 1;
	public final static byte STOR_NEXT_EXTENT_COL = 2;
	public final static byte STOR_MIN_EXTENTS_COL = 3;
	public final static byte STOR_MAX_EXTENTS_COL = 4;
	public final static byte STOR_PCT_INCREASE_COL = 5;
	public final static byte STOR_LOGGING_COL = 6;
	public final static byte STOR_EXTENT_MANAGEMENT_COL = 7;
	public final static byte STOR_SEGMENT_SPACE_MANAGEMENT_COL = 8;
	public final static byte STOR_SEGMENT_EXTENT_ALLOCATION_COL = 9;
	/**
	 * Sizes are divided by 1024, so a 65536-byte initial extent reads back as 64. The DECODE
	 * columns turn text into numbers, for example allocation_type UNIFORM gives 1, SYSTEM gives 2
	 * and anything else 0.
	 */
	public static final String GetDefaultTablespaceStorage90 = "SELECT (initial_extent / 1024), (next_extent / 1024), " +
		"min_extents, max_extents, pct_increase, DECODE(logging, 'LOGGING', 1, 0) logging, " +
		"DECODE(extent_management, 'DICTIONARY', 1, 0) extent_mgmt " + 
		", DECODE(segment_space_management, 'AUTO', 1, 0) seg_space_mgmt, " +
		"DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM',  2, 0) extent_allocation " +
		"FROM sys.dba_tablespaces WHERE tablespace_name = ?";
		
	/**
	 * Same nine columns as GetDefaultTablespaceStorage90, except that column 8 is the constant 0
	 * instead of a reading of segment_space_management.
	 */
	public static final String GetDefaultTablespaceStorage = "SELECT (initial_extent / 1024), (next_extent / 1024), " +
		"min_extents, max_extents, pct_increase, DECODE(logging, 'LOGGING', 1, 0) logging, " +
		"DECODE(extent_management, 'DICTIONARY', 1, 0) extent_mgmt, 0 seg_space_mgmt, "		+
		"DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM',  2, 0) extent_allocation FROM sys.dba_tablespaces WHERE "+
		"tablespace_name = ?";
}
