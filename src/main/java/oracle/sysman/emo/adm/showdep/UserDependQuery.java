/*
 * Collects what a database user depends on and what depends on it. getDependencies reports the
 * user's default and temporary tablespaces and profile as SOFT rows. getDependents joins SOFT rows
 * for objects that reference the user with HARD rows for everything the user owns, plus
 * version-gated branches for types and schema triggers. In both methods only the escaped user name
 * enters the SQL; the schema argument goes only to the superclass call.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class UserDependQuery extends DependQuery
{

  public UserDependQuery(EMConnection connection)
  {
    super(connection);
  }

  public static String getQuerySourceType()
  {
    return "USER";
  }



  /** 
   * Gets dependencies of the selected user:<ul>
   *   <li>tablespace [soft] - tablespace referenced by the user; it can be default
   *                           tablespace or temporary tablespace
   *   <li>profile [soft] - profile assigned to the user</ul>
   * @param	objectName	name of the user to display
   */

  public void getDependencies(String objectName, String schema) throws AdminObjectException
  {
    super.getDependencies(objectName, schema);

    objectName = escapeLiteral(objectName);
	
    // The equality test makes the first three branches mutually exclusive. With default USERS and
    // temporary TEMP, two rows come back, tagged DEF_TABLESPACE and TEMP_TABLESPACE. With both set
    // to USERS, a single DEF_AND_TEMP_TABLESPACE row comes back. The profile branch always adds
    // one row for an existing user.
    String sql =
      "SELECT 'TABLESPACE', " +
      "temporary_tablespace, " +
      "NULL, " +
      "'SOFT', " +
      "'TEMP_TABLESPACE', " +
       "NULL" +
      " FROM SYS.DBA_USERS WHERE username = '" + objectName + "' and temporary_tablespace <> default_tablespace " +
      " UNION SELECT 'TABLESPACE', " +
      "default_tablespace, " +
      "NULL, " +
      "'SOFT', " +
      "'DEF_TABLESPACE', " +
       "NULL" +
      " FROM SYS.DBA_USERS WHERE username = '" + objectName + "' and temporary_tablespace <> default_tablespace " +
      " UNION SELECT 'TABLESPACE', " +
      "default_tablespace, " +
      "NULL, " +
      "'SOFT', " +
      "'DEF_AND_TEMP_TABLESPACE', " +
       "NULL" +
      " FROM SYS.DBA_USERS WHERE username = '" + objectName + "' and temporary_tablespace = default_tablespace " +
      " UNION SELECT 'PROFILE', " +
      "profile, " +
      "NULL, " +
      "'SOFT', " +
      "'PROFILE', " +
       "NULL" +
      " FROM SYS.DBA_USERS WHERE username = '" + objectName + "'";

    execute(sql);
  }
  
  /** 
   * Gets dependents of the selected user:<ul>
   *   <li>objects referencing the user [soft]
   *   <li>objects owned by the user, snapshots, snapshot logs, refresh groups,
   *       types and schema triggers [hard]</ul>
   * 
   * @param	objectName	name of the user to display
   */
   
  public void getDependents(String objectName, String schema) throws AdminObjectException
  {
    super.getDependents(objectName, schema);

    objectName = escapeLiteral(objectName);
	
    String triggerSql;
    String typeSql;

	// Both optional fragments start empty, so the final concatenation adds nothing on older
	// versions. Each non-empty fragment begins with UNION, so it can be appended as is.
	typeSql="";
	
    // From 8.0 on, object types come from DBA_TYPES and collection types from DBA_COLL_TYPES.
    // Together they stand in for the TYPE rows that the owned-object query below filters out.
    if (compareDBVersionTo("8.0") >= 0)
    {
      typeSql =
	" UNION SELECT 'OBJECT TYPE', " +
	"type_name, " +
	"owner, " +
	"'HARD', " +
	"'OWNER', " +
	"NULL " +
	"FROM SYS.DBA_TYPES " +
	"WHERE owner = '" + objectName + "' " +
	"AND typecode = 'OBJECT' " +
        // Collection types are shown as table type for nested tables, array type for varrays
	" UNION SELECT decode(coll_type, 'TABLE', 'TABLE TYPE', " +
	"'VARYING ARRAY', 'ARRAY TYPE', 'TYPE'), " +
	"type_name, " +
	"owner, " +
	"'HARD', " +
	"'OWNER', " +
	"NULL " +
	"FROM SYS.DBA_COLL_TYPES " +
	"WHERE owner = '" + objectName + "'";
    }
    
    triggerSql="";
    
    // Triggers are matched on table_owner, so a trigger owned by another user but defined on this
    // schema is still listed, with its own owner.
    if (compareDBVersionTo("8.1") >= 0)
    {
    	// schema-level triggers defined on the user's schema
    	triggerSql = " UNION SELECT 'TRIGGER', " +
    				"trigger_name, " +
    				"owner, " +
    				"'HARD', " +
    				"'ON_OBJECT', " +
    				"NULL " +
    				"FROM SYS.DBA_TRIGGERS " +
    				"WHERE table_owner = '" + objectName + "' AND " +
    				"base_object_type = 'SCHEMA'";
    	
    }
    

    // Objects whose dependency row names this user as the referenced owner come back as SOFT
    // REFERENCED rows. The trailing UNION joins the owned-object query appended next.
    String sql =
    "SELECT type, name, owner, 'SOFT', 'REFERENCED', NULL FROM SYS.DBA_DEPENDENCIES WHERE referenced_type = 'USER' AND " + "referenced_owner = '" + objectName + "' UNION " ;
    
    // Lists owned objects, leaving out partitions, types, generated objects and names starting
    // with RUPD$. The MINUS removes, by name alone, snapshot tables and names, IOT top indexes,
    // indexes on snapshot tables, snapshot log tables and triggers, and indexes on log tables. The
    // snapshot branches below report these instead. Because the match is on name, an owned object
    // sharing a name with one of these is dropped too. USE_MERGE is only an optimizer hint.
    sql = sql +
	"SELECT /*+ USE_MERGE */ " +
     "     DO.object_type " +
     "    ,DO.object_name " +
     "    ,DO.owner " +
     "    ,'HARD', 'OWNER', NULL " +
     " FROM " +
     "      SYS.DBA_OBJECTS DO " +
     "    ,(SELECT object_name " +
     "        FROM " +
     "             SYS.DBA_OBJECTS " +
     "       WHERE " +
     "             owner = '" + objectName + "' " +
     "         AND object_type != 'TABLE PARTITION' " +
     "         AND object_type != 'INDEX PARTITION' " +
     "         AND object_type != 'TYPE' " +
     "         AND object_type != 'TYPE BODY' " +
     "         AND generated = 'N' " +
     "         AND object_name NOT LIKE 'RUPD$%' " +
     "       MINUS " +
     "        (SELECT table_name " +
     "           FROM SYS.DBA_SNAPSHOTS " +
     "          WHERE owner = '" + objectName + "' " +
     "         UNION ALL " +
     "         SELECT name " +
     "           FROM SYS.DBA_SNAPSHOTS " +
     "          WHERE owner = '" + objectName + "' " +
     "         UNION ALL " +
     "         SELECT index_name " +
     "           FROM SYS.DBA_INDEXES " +
     "          WHERE owner = '" + objectName + "' " +
     "            AND index_type = 'IOT - TOP' " +
     "         UNION ALL " +
     "         SELECT I.index_name " +
     "           FROM SYS.DBA_INDEXES I, SYS.DBA_SNAPSHOTS S " +
     "          WHERE " +
     "           I.table_owner = '" + objectName + "' " +
     "           and S.owner = '" + objectName + "' " +
     "           and I.table_name = S.table_name " +
     "         UNION ALL " +
     "         SELECT log_table " +
     "           FROM SYS.DBA_SNAPSHOT_LOGS " +
     "          WHERE log_owner = '" + objectName + "' " +
     "         UNION ALL " +
     "         SELECT log_trigger " +
     "           FROM SYS.DBA_SNAPSHOT_LOGS " +
     "          WHERE log_owner = '" + objectName + "' " +
     "            and log_trigger IS NOT NULL " +
     "         UNION ALL " +
     "         SELECT I.index_name " +
     "           FROM SYS.DBA_INDEXES I, SYS.DBA_SNAPSHOT_LOGS S " +
     "          WHERE I.table_owner = '" + objectName + "' " +
     "            AND S.log_owner = '" + objectName + "' " +
     "            AND I.table_name = S.log_table " +
     "        ) " +
     ") NAMES" +
     " WHERE " +
     "      DO.owner = '" + objectName + "' " +
  "   AND DO.object_type != 'TABLE PARTITION' " +
  "   AND DO.object_type != 'INDEX PARTITION' " +
  "   AND DO.object_type != 'TYPE' " +
  "   AND DO.object_type != 'TYPE BODY' " +
  "   AND DO.generated = 'N' " +
  "   AND DO.object_name = NAMES.object_name";
  // Snapshots, snapshot logs and refresh groups owned by the user are added as HARD OWNER rows,
  // followed by the optional type and trigger fragments. UNION removes exact duplicate rows across
  // all branches.
  sql = sql + " UNION SELECT 'SNAPSHOT', " +
    "name, " +
    "owner, " +
    "'HARD', " +
    "'OWNER', " +
    "NULL " +
    "FROM SYS.DBA_SNAPSHOTS " +
    "WHERE owner = '" + objectName + "'" +
    " UNION SELECT 'SNAPSHOT LOG', " +
    "log_table, " +
    "log_owner, " +
    "'HARD', " +
    "'OWNER', " +
    "NULL " +
    "FROM SYS.DBA_SNAPSHOT_LOGS " +
    "WHERE log_owner = '" + objectName + "'" +
	" UNION SELECT 'REFRESH GROUP', " +
	"rname, " +
	"rowner, " +
	"'HARD', " +
	"'OWNER', " +
	"NULL " +
	"FROM SYS.DBA_REFRESH " +
	"WHERE rowner = '" + objectName + "'" +
	typeSql + triggerSql;

   execute(sql);
  }

  public boolean isConstrRelevant()
  {
    return true;
  }

  /**
   * Doubles each single quote so O'HARA becomes O''HARA. A null value, or one with no quote, is
   * returned unchanged.
   */
  private static String escapeLiteral(String value)
  {
    if (value == null || value.indexOf('\'') < 0)
      return value;
    StringBuffer buf = new StringBuffer(value.length() + 8);
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      buf.append(c);
      if (c == '\'')
        buf.append(c);
    }
    return buf.toString();
  }
}
