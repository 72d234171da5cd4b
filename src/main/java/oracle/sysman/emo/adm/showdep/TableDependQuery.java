/*
 * Builds and runs data dictionary queries that list what a database table depends on and what
 * depends on it, each SELECT giving the same six columns: kind, name, owner, HARD or SOFT,
 * relation, and an optional detail such as a constraint or partition name. getDependencies picks
 * query text by privilege level, editions and server version, then calls checkTableType, whose
 * partitioned and IOT flags choose the tablespace queries. It joins the non-empty queries with
 * UNION ALL and flattens their bind values in the same order before one execute call.
 * getDependents and getCheckDependents instead pass a query array and a parallel array of bind
 * arrays. The two flags are shared state, valid only after checkTableType has run for the current
 * table.
 */
package oracle.sysman.emo.adm.showdep;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.adm.osm.ofs.util;

public class TableDependQuery extends DependQuery
{
/**
 * Set only by checkTableType, which clears them first for each table.
 */
private boolean m_partitioned = false;
/**
 * True only when the first DBA_TABLES row reports an IOT_TYPE of exactly IOT.
 */
private boolean m_bIOT = false;

  /**
   * Hands the connection to the base class; no table is chosen until a query method is called.
   */
  public TableDependQuery(EMConnection conn)
  {
    super(conn);
  }


  /**
   * Key for the object kind this query serves; being static, it can be read without an instance.
   */
  public static String getQuerySourceType()
  {
     return "TABLE";
  }


  @Override
  public void getDependencies(String name, String schema)
  throws AdminObjectException
  {
    super.getDependencies(name, schema);

    // Name of the TAB$ column linking a clustered table to its cluster; every branch below assigns
    // it before the cluster queries splice it in.
    String bobj_clu;
    // Each non-empty value starts with " UNION " (seven characters), which is cut off before the
    // text is added to the query list.
    String typeSql = null;

    // Bind arrays for the two placeholder orders the queries use; the four-value one serves the
    // table query plus the partitions query.
    String[] paramSchema_Name = {schema, name};
    String[] paramName_Schema = {name, schema};
    String[] paramSchema_Name_Schema_Name = {schema, name, schema, name};

    // Without the extra privileges only DBA views are queried; with them the SYS base tables are
    // read directly, picking the current edition and skipping users of type 2 when editions are
    // on.
    if (!connHasAdditionalDbappsPrivs())
    {
      bobj_clu = "BOBJ#";

      // The decode turns a COLLECTION typecode into ARRAY and appends the referenced type, so
      // OBJECT with TYPE reads "OBJECT TYPE".
      typeSql =
        " UNION SELECT decode (typecode, 'COLLECTION', 'ARRAY', typecode) " +
	     "||' '||d.referenced_type, t.type_name, t.owner, 'HARD', " +
        "'TYPE', NULL " +
        "FROM dba_dependencies d,  dba_types t " +
        "WHERE d.owner = ? " +
	     "AND d.name  = ? " +
        "AND d.referenced_name = t.type_name " +
	     "AND d.referenced_owner=t.owner";
    }
    else if (editionsEnabled())
    {
      bobj_clu = "BOBJ#";

      // Lists object and collection types (typecodes 108 and 122) used by the table's non-hidden
      // columns, reading names from the current edition. The inner join on tt.toid keeps only
      // columns that have a type row.
      typeSql =
  	" UNION SELECT distinct " +
	  "decode(tt.typecode, 108, 'OBJECT TYPE', 122, 'ARRAY TYPE', NULL), " +
	  "ot.name, ut.name, 'HARD', 'TYPE', NULL " +
	  "FROM sys.col$ c, sys.\"_CURRENT_EDITION_OBJ\" o, " +
	  "sys.\"_BASE_USER\" u, sys.coltype$ ac, " +
	  "sys.\"_CURRENT_EDITION_OBJ\" ot, sys.\"_BASE_USER\" ut, sys.type$ tt " +
	  "WHERE o.obj# = c.obj# AND o.owner# = u.user# " +
	  "AND bitand(c.property, 32) = 0 " +
	  "/* not hidden column */ " +
	  "AND c.obj# = ac.obj#(+) AND c.col# = ac.col#(+) " +
	  "AND ac.toid = ot.oid$(+) AND ot.owner# = ut.user#(+) " +
	  "AND (o.type# in (3, 4) " +
	  "/* cluster, view */ " +
	  "  OR " +
	  "   (o.type# = 2 " +
	  "    /* tables, excluding iot - overflow and nested tables */ " +
	  "    AND " +
	  "    not exists (select null " +
          "             from sys.tab$ t " +
          "            where t.obj# = o.obj# " +
          "              and (bitand(t.property, 512) = 512 or " +
          "                        bitand(t.property, 8192) = 8192)))) " +
	  "AND u.name = ? AND o.name = ? AND " +
	  "tt.toid = ac.toid AND " +
	  "(tt.typecode = 108 OR tt.typecode = 122) " +
	  "AND u.type# !=2 ";
    }
    else if (compareDBVersionTo("12.0")>=0)
    {
      bobj_clu = "BOBJ#";

      // Same query as the edition form, but reads OBJ$ directly and has no user-type filter.
      typeSql =
  	" UNION SELECT distinct " +
	  "decode(tt.typecode, 108, 'OBJECT TYPE', 122, 'ARRAY TYPE', NULL), " +
	  "ot.name, ut.name, 'HARD', 'TYPE', NULL " +
	  "FROM sys.col$ c, sys.obj$ o, " +
	  "sys.\"_BASE_USER\" u, sys.coltype$ ac, " +
	  "sys.obj$ ot, sys.\"_BASE_USER\" ut, sys.type$ tt " +
	  "WHERE o.obj# = c.obj# AND o.owner# = u.user# " +
	  "AND bitand(c.property, 32) = 0 " +
	  "/* not hidden column */ " +
	  "AND c.obj# = ac.obj#(+) AND c.col# = ac.col#(+) " +
	  "AND ac.toid = ot.oid$(+) AND ot.owner# = ut.user#(+) " +
	  "AND (o.type# in (3, 4) " +
	  "/* cluster, view */ " +
	  "  OR " +
	  "   (o.type# = 2 " +
	  "    /* tables, excluding iot - overflow and nested tables */ " +
	  "    AND " +
	  "    not exists (select null " +
          "             from sys.tab$ t " +
          "            where t.obj# = o.obj# " +
          "              and (bitand(t.property, 512) = 512 or " +
          "                        bitand(t.property, 8192) = 8192)))) " +
	  "AND u.name = ? AND o.name = ? AND " +
	  "tt.toid = ac.toid AND " +
	  "(tt.typecode = 108 OR tt.typecode = 122) ";
    }
    else if (compareDBVersionTo("8.0")>=0)
    {
      bobj_clu = "BOBJ#";

      // Same query again, reading users from USER$ instead of _BASE_USER.
      typeSql =
	" UNION SELECT distinct " +
	  "decode(tt.typecode, 108, 'OBJECT TYPE', 122, 'ARRAY TYPE', NULL), " +
	  "ot.name, ut.name, 'HARD', 'TYPE', NULL " +
	  "FROM sys.col$ c, sys.obj$ o, " +
	  "sys.user$ u, sys.coltype$ ac, " +
	  "sys.obj$ ot, sys.user$ ut, sys.type$ tt " +
	  "WHERE o.obj# = c.obj# AND o.owner# = u.user# " +
	  "AND bitand(c.property, 32) = 0 " +
	  "/* not hidden column */ " +
	  "AND c.obj# = ac.obj#(+) AND c.col# = ac.col#(+) " +
	  "AND ac.toid = ot.oid$(+) AND ot.owner# = ut.user#(+) " +
	  "AND (o.type# in (3, 4) " +
	  "/* cluster, view */ " +
	  "  OR " +
	  "   (o.type# = 2 " +
	  "    /* tables, excluding iot - overflow and nested tables */ " +
	  "    AND " +
	  "    not exists (select null " +
          "             from sys.tab$ t " +
          "            where t.obj# = o.obj# " +
          "              and (bitand(t.property, 512) = 512 or " +
          "                        bitand(t.property, 8192) = 8192)))) " +
	  "AND u.name = ? AND o.name = ? AND " +
	  "tt.toid = ac.toid AND " +
	  "(tt.typecode = 108 OR tt.typecode = 122) ";
    }
    else
    {
      // Before 8.0 the cluster link in TAB$ is the CLU# column, not BOBJ#; the cluster queries
      // splice this column name into their text.
      bobj_clu = "CLU#";
      // Empty, so the type query is skipped when the list is built.
      typeSql = "";
    }

    // Must run before the tablespace queries are chosen, since it sets the partitioned and IOT
    // flags they depend on.
    checkTableType(schema, name);

    String tableTSQuery = "";
    // Stays empty for a non-partitioned table, which later selects the two-value binding for the
    // tablespace entry.
    String partitionsTSQuery = "";

    // An index-organized table keeps its storage in its IOT - TOP index, so its tablespaces are
    // read from the index views instead of the table views.
    if (m_partitioned)
    {
	if (m_bIOT)
	{
		// Default tablespace of the partitioned IOT's top index.
		tableTSQuery =
			" UNION " +
			"SELECT 'TABLESPACE', p.DEF_TABLESPACE_NAME, NULL, 'HARD', 'STORAGE', NULL " +
			"FROM SYS.DBA_PART_INDEXES p, DBA_INDEXES i " +
			"WHERE p.owner = ?  " +
			"AND p.table_name = ? " +
			"AND i.owner = p.owner " +
			"AND p.index_name = i.index_name " +
			"AND i.index_type = 'IOT - TOP'";

		// One row per partition of the top index, with the partition name in the last column.
		partitionsTSQuery =
			" UNION " +
			"SELECT 'TABLESPACE', p.TABLESPACE_NAME, NULL, 'HARD', 'STORAGE', p.PARTITION_NAME " +
			"FROM DBA_IND_PARTITIONS p, DBA_INDEXES i " +
			"WHERE p.index_owner = ? AND p.index_owner = i.owner and i.table_name = ? " +
			"and i.index_name = p.index_name and i.index_type = 'IOT - TOP'";
	}
	else
	{
		// Default tablespace recorded for the partitioned table.
		tableTSQuery =
                        " UNION " +
                        "SELECT 'TABLESPACE', DEF_TABLESPACE_NAME, NULL, 'HARD', 'STORAGE', NULL " +
                        "FROM SYS.DBA_PART_TABLES " +
                        "WHERE owner = ? " +
                        "AND table_name = ?";

		// One row per table partition, giving its tablespace and partition name.
		partitionsTSQuery =
			" UNION " +
			"SELECT 'TABLESPACE', TABLESPACE_NAME, NULL, 'HARD', 'STORAGE', PARTITION_NAME " +
			"FROM DBA_TAB_PARTITIONS " +
			"WHERE table_owner = ? AND table_name = ?";
	}
    }
    else
    {
	if (m_bIOT)
	{
		// DISTINCT folds repeated tablespace rows into one.
		tableTSQuery =
                        " UNION " +
                        "SELECT distinct 'TABLESPACE', TABLESPACE_NAME, NULL, 'HARD', 'STORAGE', NULL " +
                        "FROM SYS.DBA_INDEXES " +
                        "WHERE owner = ? " +
                        "AND table_name = ? " +
			"AND index_type = 'IOT - TOP'";
	}
	else
	{
        	// Temporary tables are excluded, so a temporary table gives no tablespace row.
        	tableTSQuery =
                        " UNION " +
                        "SELECT distinct 'TABLESPACE', TABLESPACE_NAME, NULL, 'HARD', 'STORAGE', NULL " +
                        "FROM SYS.DBA_TABLES " +
                        "WHERE owner = ? " +
                        "AND table_name = ? " +
			"AND TEMPORARY <> 'Y'";
	}
    }

    String userSql = "";

    // Any exception from stripping, checking or quoting the schema ends the method before any
    // query runs.
    try {
      // Double quotes are removed before the name check, so a quoted schema is validated as its
      // bare name.
      String sSchema = util.stripeDoubleQuotes(schema);
      // The schema is put into the text as a checked, quoted literal rather than bound, which is
      // why its entry in the binding array is null.
      userSql = "SELECT 'USER', " + SQLCheckUtil.enquoteLiteral(
          SQLCheckUtil.SimpleSQLName(sSchema)) + ", NULL, 'HARD', " +
          "'OWNER', NULL FROM DUAL ";
    }
    catch(Exception e)
    {
      //schema name is not valid - no point in continuing
      return;
    }

    // drop the leading " UNION "
    String tableTSSql = tableTSQuery.substring(7);
    // Chosen only once the partitions text is known.
    String[] paramTableTSSql;

    // The partitions query keeps its leading UNION, so it joins the table query inside the same
    // entry of the list.
    tableTSSql = tableTSSql + partitionsTSQuery;

    // Every form below binds the table name first and then the owner, matching paramName_Schema.
    String clusterSql = null;
    if (!connHasAdditionalDbappsPrivs())
    {
      // Cluster name and owner come straight from the table's DBA_TABLES row.
      clusterSql =
        "SELECT 'CLUSTER', cluster_name NAME, cluster_owner NAME, 'HARD', " +
	     "'CLUSTER', NULL FROM dba_tables WHERE table_name = ? and " +
        "owner =?";

    }
    else
      if (editionsEnabled())
      {
	  // Joins the table's TAB$ row to the cluster object through the column named in bobj_clu,
	  // skipping users of type 2 on both sides.
	  clusterSql =
  	    "SELECT distinct 'CLUSTER', CO.NAME, CU.NAME, 'HARD', 'CLUSTER', NULL " +
	    "FROM SYS.\"_CURRENT_EDITION_OBJ\" O, " +
	    "SYS.\"_BASE_USER\" U, " +
	    "SYS.TAB$ T, " +
	    "SYS.\"_CURRENT_EDITION_OBJ\" CO, " +
	    "SYS.\"_BASE_USER\" CU " +
	    "WHERE O.OWNER# = U.USER# " +
	    "AND CO.OWNER# = CU.USER# " +
	    "AND O.NAME = ? " +
	    "AND U.NAME = ? " +
	    "AND T.OBJ# = O.OBJ# " +
	    "AND T."+bobj_clu+" = CO.OBJ# " +
	    "AND U.TYPE# !=2 " +
	    "AND CU.TYPE# !=2 ";
      }
    else
      if (compareDBVersionTo("12.0")>=0)
      {
        // Same join against OBJ$, with no user-type filter.
        clusterSql =
	    "SELECT distinct 'CLUSTER', CO.NAME, CU.NAME, 'HARD', 'CLUSTER', NULL " +
	    "FROM SYS.OBJ$ O, " +
	    "SYS.\"_BASE_USER\" U, " +
	    "SYS.TAB$ T, " +
	    "SYS.OBJ$ CO, " +
	    "SYS.\"_BASE_USER\" CU " +
	    "WHERE O.OWNER# = U.USER# " +
	    "AND CO.OWNER# = CU.USER# " +
	    "AND O.NAME = ? " +
	    "AND U.NAME = ? " +
	    "AND T.OBJ# = O.OBJ# " +
	    "AND T."+bobj_clu+" = CO.OBJ# " +
            " ";
      }
    else
      {
        // Oldest form, using USER$; before 8.0 the splice yields T.CLU#.
        clusterSql =
          "SELECT distinct 'CLUSTER', CO.NAME, CU.NAME, 'HARD', 'CLUSTER', NULL " +
          "FROM SYS.OBJ$ O, " +
          "SYS.USER$ U, " +
          "SYS.TAB$ T, " +
          "SYS.OBJ$ CO, " +
          "SYS.USER$ CU " +
          "WHERE O.OWNER# = U.USER# " +
          "AND CO.OWNER# = CU.USER# " +
          "AND O.NAME = ? " +
          "AND U.NAME = ? " +
          "AND T.OBJ# = O.OBJ# " +
          "AND T."+bobj_clu+" = CO.OBJ# " +
        " ";
      }
    // Referenced tables of this table's foreign keys, one row per constraint.
    String tableSql = "SELECT distinct 'TABLE', other.table_name, other.owner, 'HARD', " +
		"'FK_REF_OBJECT', this.constraint_name FROM SYS.DBA_CONSTRAINTS this, " +
		"SYS.DBA_CONSTRAINTS other WHERE other.constraint_name = " +
		"this.r_constraint_name AND this.owner = ? AND this.table_name = " +
		"? AND this.constraint_type = 'R' AND this.r_owner = other.owner";


    // Finds the snapshot whose table_name column matches this table, with the owner tested on the
    // snapshot's owner.
    String snapshotSql = "SELECT distinct 'SNAPSHOT', name, owner, 'HARD', 'SNAPSHOT', NULL " +
       			"FROM DBA_SNAPSHOTS WHERE table_name = ? AND owner = ?";

    // Snapshot log whose master is this table; the owner is matched on log_owner.
    String snapshotLogSql = "SELECT distinct 'SNAPSHOT LOG', log_table, log_owner, " +
		       		"'HARD', 'SNAPSHOT_LOG', NULL FROM DBA_SNAPSHOT_LOGS " +
	               		"WHERE master = ? AND log_owner = ? ";

    String objTabTypesSql = "";
    // Removes the leading " UNION " so the type query can stand as its own entry.
    if (!(typeSql.equals("")))
      objTabTypesSql = typeSql.substring(7);

    // Entries must line up index for index with parametersBinding below.
    String [] sqls = {clusterSql, objTabTypesSql, snapshotSql, snapshotLogSql, tableSql, tableTSSql, userSql};
    // The partitions query binds its own schema and name after the table query's, so it needs four
    // values; otherwise only two are bound.
    paramTableTSSql = partitionsTSQuery.trim().length()>0? paramSchema_Name_Schema_Name:paramSchema_Name;
    // Each row binds the query at the same index in sqls, in the order its placeholders appear;
    // cluster and the two snapshot queries take name first, the rest schema first. The user query
    // has its schema inlined, so it binds nothing.
    String [][] parametersBinding = {paramName_Schema, paramSchema_Name, paramName_Schema,paramName_Schema,paramSchema_Name, paramTableTSSql ,null};

    // For example, a non-partitioned table before 8.0 has an empty type query, which is skipped.
    // That leaves six queries and 2+2+2+2+2+0 = 10 bind values.
    String sqlString = "";
    List<String> params = new ArrayList<String>();
    for (int i = 0; i < sqls.length; i++)
    {
      // Empty entries are skipped together with their bindings, so placeholders and values stay
      // aligned only because both arrays share the index.
      if ( sqls[i] == null || "".equals(sqls[i]))
        continue;

      // The first kept query starts the text; later ones are prefixed with UNION ALL, so rows
      // repeated across entries are kept.
      if (sqlString.equals(""))
        sqlString+=sqls[i];
      else
        sqlString+=" UNION ALL "+sqls[i];

      if (parametersBinding[i] != null)
      {
        for( int j = 0 ; j < parametersBinding[i].length; j++)
        {
          params.add(parametersBinding[i][j]);
        }
      }

    }
    // Its length equals the number of placeholders in sqlString, since each kept query added
    // exactly its own values.
    String[] paramsArray = new String[params.size()];
    params.toArray(paramsArray);
    // Runs the whole combined statement with the flattened bind values.
    execute(sqlString, paramsArray);
  }


  @Override
  public void getDependents(String name, String schema)
  throws AdminObjectException
  {
    super.getDependents(name, schema);

    // Stays empty before 8.0, so every index is listed then.
    String indexTypeClause = "";

    String[] paramSchema_Name = {schema, name};
    String[] paramName_Schema = {name, schema};
    // Ten values, a schema then name pair for each of the five placeholder pairs in unionSql, in
    // order.
    String[] paramUnionSql = {schema, name, schema, name, schema, name, schema, name, schema, name};

    if (compareDBVersionTo("8.0")>=0)
    {
      // From 8.0 the IOT top index and LOB indexes are left out, as they belong to the table
      // itself rather than being separate dependents.
      indexTypeClause = " AND index_type != 'IOT - TOP' " +
	                "AND index_type != 'LOB'";
    }

    // Five queries merged with UNION, which drops duplicate rows. They cover objects recorded in
    // DBA_DEPENDENCIES, triggers other than snapshot-log triggers, indexes, and tables whose
    // foreign keys point at this table. In that last case, the detail column holds the referencing
    // constraint.
    String unionSql = "SELECT type, name, owner, 'SOFT', 'REFERENCED', NULL " +
		      "FROM SYS.DBA_DEPENDENCIES WHERE referenced_type = " +
		      "'TABLE' AND referenced_owner = ? AND referenced_name = ? " +
                      " AND type != 'UNDEFINED' " +
		      "UNION SELECT 'TRIGGER', trigger_name, owner, 'HARD', 'ON_OBJECT', NULL " +
		      "FROM SYS.DBA_TRIGGERS WHERE table_owner = ? " +
		      "AND table_name = ? AND trigger_name NOT IN " +
		      "(SELECT log_trigger FROM SYS.DBA_SNAPSHOT_LOGS " +
		      "WHERE log_owner = ? AND master = ?) " +
		      " UNION SELECT 'INDEX', index_name, owner, 'HARD', 'ON_OBJECT', NULL " +
		      "FROM SYS.DBA_INDEXES WHERE table_owner = ? AND table_name = ? " + indexTypeClause +
		      " UNION SELECT 'TABLE', other.table_name, other.owner, 'HARD', 'FK_REF_OBJECT', " +
		      "other.constraint_name FROM SYS.DBA_CONSTRAINTS this, SYS.DBA_CONSTRAINTS other " +
		      "WHERE this.constraint_name = other.r_constraint_name AND this.owner = ? AND " +
		      "this.table_name = ? AND other.constraint_type = 'R' AND other.r_owner = " +
		      "this.owner";

    String synonymSql = "SELECT distinct 'SYNONYM', synonym_name, owner, 'HARD', 'ON_OBJECT', NULL " +
			"FROM SYS.DBA_SYNONYMS WHERE table_owner = ? AND table_name = ?";


    // Binds the name first, matching paramName_Schema.
    String snapshotSql = "SELECT distinct 'SNAPSHOT', name, owner, 'HARD', 'ON_OBJECT', " +
			"NULL FROM SYS.DBA_SNAPSHOTS WHERE master = ? AND master_owner = ?";

    String snapshotLogSql = "SELECT distinct 'SNAPSHOT LOG', log_table, log_owner, 'HARD', " +
			"'ON_OBJECT', NULL FROM SYS.DBA_SNAPSHOT_LOGS WHERE master = ? " +
			"AND log_owner = ?";

    // Passed as an array of queries with a parallel array of bind arrays rather than as one joined
    // string.
    String sqls[] = {unionSql, snapshotSql, snapshotLogSql, synonymSql};
    // Pairs by index with sqls: ten values for the union, name first for the snapshot and log
    // queries, schema first for synonyms.
    String parametersBinding[][] = {paramUnionSql, paramName_Schema, paramName_Schema,paramSchema_Name};
    execute(sqls, parametersBinding);
  }

  /**
   * Like getDependents, but also lists the table's check constraints.
   * @param name String
   * @param schema String
   * @throws AdminObjectException
   */
  public void getCheckDependents(String name, String schema)
          throws AdminObjectException {
      // Calls the base getDependents, not this class's, so the queries below replace those of
      // getDependents rather than add to them.
      super.getDependents(name, schema);

      String indexTypeClause = "";

      String[] paramSchema_Name = {
                                  schema, name};
      String[] paramName_Schema = {
                                  name, schema};
      // Twelve values, one schema then name pair per placeholder pair, including the extra check
      // constraint query.
      String[] paramUnionSql = {
                               schema, name, schema, name, schema, name, schema, name, schema, name, schema, name};

      if (compareDBVersionTo("8.0") >= 0) {
          indexTypeClause = " AND index_type != 'IOT - TOP' " +
                            "AND index_type != 'LOB'";
      }

      // Same union as getDependents, plus a sixth query giving one row per constraint of type C,
      // with its name in the detail column; in Oracle that type also covers NOT NULL constraints.
      String unionSql = "SELECT type, name, owner, 'SOFT', 'REFERENCED', NULL " +
                        "FROM SYS.DBA_DEPENDENCIES WHERE referenced_type = " +
                        "'TABLE' AND referenced_owner = ? AND referenced_name = ? " +
                        "AND type != 'UNDEFINED' " +
                        "UNION SELECT 'TRIGGER', trigger_name, owner, 'HARD', 'ON_OBJECT', NULL " +
                        "FROM SYS.DBA_TRIGGERS WHERE table_owner = ? " +
                        "AND table_name = ? AND trigger_name NOT IN " +
                        "(SELECT log_trigger FROM SYS.DBA_SNAPSHOT_LOGS " +
                        "WHERE log_owner = ? AND master = ?) " +
                        " UNION SELECT 'INDEX', index_name, owner, 'HARD', 'ON_OBJECT', NULL " +
                        "FROM SYS.DBA_INDEXES WHERE table_owner = ? AND table_name = ? " +
                        indexTypeClause +
                        " UNION SELECT 'TABLE', other.table_name, other.owner, 'HARD', 'FK_REF_OBJECT', " +
                        "other.constraint_name FROM SYS.DBA_CONSTRAINTS this, SYS.DBA_CONSTRAINTS other " +
                        "WHERE this.constraint_name = other.r_constraint_name AND this.owner = ? AND " +
                        "this.table_name = ? AND other.constraint_type = 'R' AND other.r_owner = " +
                        "this.owner UNION SELECT 'TABLE', table_name, owner, 'HARD', 'CHECK', constraint_name FROM SYS.DBA_CONSTRAINTS " +
                        "WHERE owner = ? AND table_name = ? AND constraint_type = 'C'";


      String synonymSql =
              "SELECT distinct 'SYNONYM', synonym_name, owner, 'HARD', 'ON_OBJECT', NULL " +
              "FROM SYS.DBA_SYNONYMS WHERE table_owner = ? AND table_name = ?";

      String snapshotSql =
              "SELECT distinct 'SNAPSHOT', name, owner, 'HARD', 'ON_OBJECT', " +
              "NULL FROM SYS.DBA_SNAPSHOTS WHERE master = ? AND master_owner = ?";

      String snapshotLogSql = "SELECT distinct 'SNAPSHOT LOG', log_table, log_owner, 'HARD', " +
                              "'ON_OBJECT', NULL FROM SYS.DBA_SNAPSHOT_LOGS WHERE master = ? " +
                              "AND log_owner = ?";

      // Same query order and bindings as getDependents, with only the union text and its values
      // longer.
      String sqls[] = {
                      unionSql, snapshotSql, snapshotLogSql, synonymSql};
      String parametersBinding[][] = {
                                     paramUnionSql, paramName_Schema, paramName_Schema, paramSchema_Name};
      execute(sqls, parametersBinding);
  }


  @Override
  public boolean isConstrRelevant()
  {
    // Constraints are always treated as relevant for tables.
    return true;
  }

  /**
   * checkTableType, reads whether the table is partitioned and/or
   *  index-organized
   */

  protected void checkTableType(String schemaName, String tableName)
  throws AdminObjectException
  {
    m_partitioned = false;
    m_bIOT = false;

    // Before 8.0 both flags stay false, so plain table queries are used.
    if (compareDBVersionTo("8.0")<0)
      return;

    // Reads both flag columns for the exact owner and table name.
    String sql =
      "SELECT partitioned, iot_type " +
      "FROM sys.dba_tables " +
      "WHERE owner=? " +
      "AND table_name=?";

    String[] parameters = new String[2];
    parameters[0] = schemaName;
    parameters[1] = tableName;

    // Rows come back as strings indexed by row and column, with the columns in select order.
    String[][] result = initialize(sql, parameters);
    int len = result.length;

    // Only the first row is read; if the table is not found both flags stay false.
    if (len>0)
    {
      // Only the exact value YES sets the flag; a null column leaves it false.
      if ("YES".equals(result[0][0]))
        m_partitioned = true;

      // Any other IOT_TYPE value, including null, leaves the flag false.
      if ("IOT".equals(result[0][1]))
        m_bIOT = true;
    }
  }
}
