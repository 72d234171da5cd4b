/*
 * Lists the objects a tablespace rests on and the objects that rest on it, by building one UNION
 * query over Oracle's data dictionary and passing it to the inherited execute. getDependencies
 * covers the tablespace's data and temp files. getDependents covers rollback segments, users and
 * quotas, clusters, tables, indexes, partitions, LOB storage and IOT overflow storage.
 * getDependents picks among four statement forms: DBA_ views when connHasAdditionalDbappsPrivs is
 * false, with clauses gated on 8.0 and 8.1 version checks, or SYS base tables otherwise, split by
 * editionsEnabled and a 12.0 check. Both query methods call their superclass version first and
 * finish with a single execute call.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

/**
 * Dependency query for the TABLESPACE source type. It declares no fields, so the connection, the
 * version and privilege checks and execute all come from the superclass side. Dependent rows have
 * the shape (object type, name, owner, HARD or SOFT, reason tag, sub-name), where the sub-name is
 * a partition or LOB column or NULL. Dependency rows use the first five of these columns.
 */
public class TablespaceDependQuery extends DependQuery {
  /**
   * The connection goes straight to the superclass, and every statement built below runs through
   * it by way of the inherited execute.
   */
  public TablespaceDependQuery(EMConnection argConn) {
    super(argConn);
  }
  
  /**
   * Static, so the "TABLESPACE" label can be read without a connection or an instance.
   */
  public static String getQuerySourceType(){
    return "TABLESPACE";
  }
  
  /**
   * Returns true for every tablespace, with no check of the object or the connection.
   */
  public boolean isConstrRelevant() { return true; }

  // Doubles single quotes so the value can be placed inside a SQL string literal.
  private static String escapeLiteral(String value) {
    // Null passes through as null. Example: a value O'X becomes O''X, which reads back as O'X once
    // it sits between the single quotes of a SQL literal.
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Runs one two-branch query. Each row is ('DATAFILE', file path, NULL owner, 'HARD', 'STORAGE'),
   * so files from DBA_TEMP_FILES carry the same DATAFILE tag as ordinary data files.
   */
  public void getDependencies(String argTablespaceName, String owner) throws AdminObjectException
  {
    // The superclass receives the name exactly as passed in, before the quotes are doubled on the
    // next line.
    super.getDependencies(argTablespaceName, owner);
    // Escaping has to happen before the concatenation below, because the name is pasted between
    // single quotes in both WHERE clauses. An embedded quote left undoubled would end the literal
    // early.
    argTablespaceName = escapeLiteral(argTablespaceName);
    // UNION combines rows from the two file views and drops any rows that are exact duplicates
    // across them.
    String sqlStmt =
    //  Data and temp files of the tablespace as dependencies.
    "SELECT 'DATAFILE', file_name, NULL, 'HARD', 'STORAGE' FROM" +
    " SYS.DBA_DATA_FILES WHERE tablespace_name = '" +
    argTablespaceName + "'" +
    " UNION SELECT 'DATAFILE', file_name, NULL, 'HARD', 'STORAGE' FROM" +
    " SYS.DBA_TEMP_FILES WHERE tablespace_name = '" + argTablespaceName + "'";
    
    // The finished statement goes to the inherited execute, which handles the result rows.
    execute(sqlStmt);
  }

  /**
   * Builds exactly one statement and runs it once. The DBA_ view form is put together from
   * optional clause strings appended to a fixed core. The three privileged forms are each written
   * out in full, with the escaped name pasted into every quoted literal.
   */
  public void getDependents(String argTablespaceName, String owner) throws AdminObjectException {
    // As in getDependencies, the superclass sees the raw name. In the privileged branch,
    // escapeLiteral is applied only afterwards.
    super.getDependents(argTablespaceName, owner);
    String sqlStmt;
    // The clause strings start empty, so any piece that a version check leaves unset contributes
    // nothing to the final concatenation. Below 8.0, only clause2 is filled, as a plain
    // DBA_INDEXES branch that tags every index 'STORAGE'.
    String clause2 = "";
    String clause3 = "";
    String clause5 = "";
    // iot_overflow_clause is a complete extra UNION branch. iot_overflow_clause2, by contrast, is
    // a bare AND condition and only works when it is placed right after the plain DBA_TABLES WHERE
    // clause.
    String iot_overflow_clause = "";
    String iot_overflow_clause2 = "";
    
    // Without the extra privilege, the statement reads only DBA_ views, and the name goes through
    // SQLCheckUtil.SimpleSQLName and enquoteLiteral. With the privilege, the else branch reads SYS
    // tables and uses escapeLiteral instead. In the 8.0 path, clause2 maps index_type through
    // DECODE. For example, a 'LOB' index on table T owned by S gives
    // ('TABLE','T','S','HARD','LOB_INDEX_STORAGE',NULL). An 'IOT - TOP' index gives its table
    // tagged 'STORAGE', and any other type gives the index itself.
    if (!connHasAdditionalDbappsPrivs()) {
      // if this is a version of Oracle compatible with this query
      if (compareDBVersionTo("8.0") >= 0) {
       
        // Indexes built in the tablespace; LOB and IOT top indexes are reported as their tables.
        clause2 =
             " UNION SELECT" +
             " DECODE( index_type, 'LOB', 'TABLE'," +
             " 'IOT - TOP', 'TABLE'," +
             " 'INDEX'), " +
             " DECODE( index_type, 'LOB', table_name," +
             " 'IOT - TOP', table_name," +
             " index_name), " +
             " DECODE( index_type, 'LOB', table_owner," +
             " 'IOT - TOP', table_owner," +
             " owner), " +
             " 'HARD', " +
             " DECODE( index_type, 'LOB', 'LOB_INDEX_STORAGE'," +
             " 'STORAGE'), NULL" +
             " FROM SYS.DBA_INDEXES" +
             " WHERE tablespace_name = " +
             SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(argTablespaceName));

        // clause3 collects partition-level storage through six UNION branches. Table partitions
        // skip tables whose iot_type is 'IOT_OVERFLOW'; those are reported instead under the
        // owning IOT's iot_name, tagged 'IOT_OVERFLOW_STORAGE'. Index partitions skip 'LOB' and
        // 'IOT - TOP' indexes, and 'IOT - TOP' partitions are reported as their table. The last
        // two branches list partitioned tables and partitioned non-LOB indexes whose default
        // tablespace is this one, tagged 'DEF_TABLESPACE' with a NULL sub-name.
        clause3 = 
        " UNION SELECT 'TABLE', p.table_name, p.table_owner, 'HARD'," +
        " 'PARTITION_STORAGE', PARTITION_NAME" +
        " FROM SYS.DBA_TAB_PARTITIONS p, SYS.DBA_TABLES t" +
        " WHERE p.tablespace_name = " +
        SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(argTablespaceName)) +
        " AND p.table_name = t.table_name" +
        " AND p.table_owner = t.owner" +
        " AND (t.iot_type != 'IOT_OVERFLOW' OR t.iot_type IS NULL)" +
        " UNION SELECT 'INDEX', p.index_name, p.index_owner, 'HARD'," +
        " 'PARTITION_STORAGE', PARTITION_NAME" +
        " FROM SYS.DBA_IND_PARTITIONS p, SYS.DBA_INDEXES i" +
        " WHERE p.tablespace_name = " +
        SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(argTablespaceName)) +
        " AND p.index_name = i.index_name" +
        " AND p.index_owner = i.owner" +
        " AND i.index_type != 'LOB'" +
        " AND i.index_type != 'IOT - TOP'" +
        " UNION SELECT 'TABLE', table_name, table_owner, 'HARD'," +
        " 'PARTITION_STORAGE', partition_name" +
        " FROM sys.dba_ind_partitions p, sys.dba_indexes i" +
        " WHERE p.tablespace_name = " +
        SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(argTablespaceName)) +
        " AND p.index_name = i.index_name" +
        " AND p.index_owner = i.owner" +
        " AND i.index_type = 'IOT - TOP'" + //from the overflow segment, get the base table name
        " UNION SELECT 'TABLE', t.iot_name, t.owner, 'HARD'," +
        " 'IOT_OVERFLOW_STORAGE', partition_name" +
        " FROM sys.dba_tab_partitions p, sys.dba_tables t" +
        " WHERE p.tablespace_name = " +
        SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(argTablespaceName)) +
        " AND p.table_name = t.table_name" +
        " AND p.table_owner = t.owner" +
        " AND t.iot_type = 'IOT_OVERFLOW'" + //iot overflow segment as partitions
        " UNION SELECT 'TABLE', pt.table_name, pt.owner, 'HARD'," +
        " 'DEF_TABLESPACE', NULL" +
        " FROM SYS.DBA_PART_TABLES pt, SYS.DBA_TABLES t" +
        " WHERE pt.def_tablespace_name = " +
        SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(argTablespaceName)) +
        " AND pt.table_name = t.table_name" +
        " AND pt.owner = t.owner" +
        " AND (t.iot_type != 'IOT_OVERFLOW' OR t.iot_type IS NULL)" +
        " UNION SELECT 'INDEX', i.index_name, i.owner, 'HARD'," +
        " 'DEF_TABLESPACE', NULL" +
        " FROM SYS.DBA_PART_INDEXES pi, SYS.DBA_INDEXES i" +
        " WHERE i.partitioned = 'YES'" +
        " AND i.index_type != 'LOB'" +
        " AND i.index_name = pi.index_name" +
        " AND i.owner = pi.owner" +
        " AND pi.def_tablespace_name = " +
        SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(argTablespaceName));

        // Finds LOB segments by joining DBA_LOBS to DBA_SEGMENTS on segment name and owner,
        // filtered to this tablespace. It reports the owning table, tagged 'LOB_STORAGE', with the
        // LOB column name as the sub-name.
        clause5 = " UNION SELECT 'TABLE', table_name, l.owner, 'HARD', 'LOB_STORAGE', column_name" +
                  " FROM SYS.DBA_LOBS l, SYS.DBA_SEGMENTS s" +
                  " WHERE l.segment_name = s.segment_name and l.owner = s.owner and s.tablespace_name = " +
                  SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(argTablespaceName));
                  

        // This check is reached only after the 8.0 check has passed. Subpartition rows are
        // appended to clause3 with the same 'PARTITION_STORAGE' tag, and the view's PARTITION_NAME
        // column serves as the sub-name.
        if (compareDBVersionTo("8.1") >= 0) {
          // Create sub select for dependents when connected to 8i or later and no extra privs
          clause3 += " UNION SELECT 'TABLE', table_name, table_owner, 'HARD'," +
                     " 'PARTITION_STORAGE', PARTITION_NAME" +
                      " FROM SYS.DBA_TAB_SUBPARTITIONS" +
                      " WHERE tablespace_name = " +
                      SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(argTablespaceName));
        }
        // Rows with iot_name set are kept out of the plain table branch, so an overflow table is
        // not listed as a table in its own right; iot_overflow_clause lists it under its IOT
        // instead.
        iot_overflow_clause2 = " AND iot_name IS NULL";
        // Each overflow table stored here becomes ('TABLE', iot_name, owner, 'HARD',
        // 'IOT_OVERFLOW_STORAGE', NULL), so the row names the index-organized table that owns the
        // overflow.
        iot_overflow_clause = " UNION SELECT 'TABLE', iot_name, owner, 'HARD', 'IOT_OVERFLOW_STORAGE', NULL" +
                      " FROM SYS.DBA_TABLES" +
                      " WHERE tablespace_name = " +
                      SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(argTablespaceName)) +
                      "AND iot_name IS NOT NULL";
      } else {
      // This is a pre-8.0 version, build dependency query for pre-8.0
       clause2 = " UNION SELECT 'INDEX', index_name, owner, 'HARD', 'STORAGE', NULL" +
                      " FROM SYS.DBA_INDEXES" +
                      " WHERE tablespace_name = " +
                       SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(argTablespaceName));

      }
      
      // The fixed branches come first, then the optional pieces in a fixed order.
      // iot_overflow_clause2 must directly follow the DBA_TABLES WHERE clause, because it extends
      // that branch's WHERE clause rather than adding a branch. The three user branches are
      // mutually exclusive: a user whose default and temporary tablespace are both this one yields
      // a single DEF_AND_TEMP_TABLESPACE row instead of a DEF row plus a TEMP row. Quota rows are
      // separate and can add another row for the same user. The substr length 7 matches the seven
      // characters of '_SYSSMU'.
      sqlStmt =
     "SELECT 'ROLLBACK SEGMENT', segment_name, NULL, 'HARD', 'STORAGE', NULL" +
     " FROM SYS.DBA_ROLLBACK_SEGS" +
     " WHERE tablespace_name = " +
     SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(argTablespaceName)) +
     " AND substr(segment_name, 1, 7) != '_SYSSMU' " +// system-managed undo segments are excluded
     " UNION SELECT 'USER', username, NULL, 'SOFT', 'DEF_TABLESPACE', NULL" +
     " FROM SYS.DBA_USERS" +
     " WHERE default_tablespace = " +
     SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(argTablespaceName)) +
     " AND default_tablespace <> temporary_tablespace " +
     " UNION SELECT 'USER', username, NULL, 'SOFT', 'TEMP_TABLESPACE', NULL" +
     " FROM SYS.DBA_USERS" +
     " WHERE temporary_tablespace = " +
     SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(argTablespaceName)) +
     " AND default_tablespace <> temporary_tablespace " +
     " UNION SELECT 'USER', username, NULL, 'SOFT', 'DEF_AND_TEMP_TABLESPACE', NULL" +
     " FROM SYS.DBA_USERS" +
     " WHERE default_tablespace = " +
     SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(argTablespaceName)) +
     " AND default_tablespace = temporary_tablespace " +
     " UNION SELECT 'USER', username, NULL, 'SOFT', 'TABLESPACE_QUOTA', NULL" +
     " FROM SYS.DBA_TS_QUOTAS" +
     " WHERE tablespace_name = " +
     SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(argTablespaceName))+
     " UNION SELECT 'CLUSTER', cluster_name, owner, 'HARD', 'STORAGE', NULL" +
     " FROM SYS.DBA_CLUSTERS" +
     " WHERE tablespace_name = " +
     SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(argTablespaceName)) +
     " UNION SELECT 'TABLE', table_name, owner, 'HARD', 'STORAGE', NULL" +
     " FROM SYS.DBA_TABLES" +
     " WHERE tablespace_name = " +
     SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(argTablespaceName)) +
     iot_overflow_clause2
     + clause3
     + clause2 + clause5 + iot_overflow_clause;
     
    }
    else
    {
      // the name is placed inside quoted literals below
      argTablespaceName = escapeLiteral(argTablespaceName);
      // The three privileged forms share one branch layout and differ in the SYS objects that
      // supply names. This form joins "_CURRENT_EDITION_OBJ" and "_BASE_USER" and adds u.type# !=
      // 2 style filters. The 12.0 form joins obj$ with "_BASE_USER" and has no such filters. The
      // older form joins obj$ with user$.
      if(editionsEnabled())// edition-aware dictionary views
      { 
      	// Unlike the DBA_ form, table partitions are handled in a single branch. A DECODE on
      	// iot_type turns an 'IOT_OVERFLOW' partition into its iot_name and owner, tagged
      	// 'IOT_OVERFLOW_STORAGE', and turns any other partition into the partitioned table, tagged
      	// 'PARTITION_STORAGE'. Index rows from ind$ use type#: 8 and 4 report the base object io
      	// with its owner iu, and 8 alone is tagged 'LOB_INDEX_STORAGE'. LOB rows come from two
      	// selects joined by union all, split on whether bit 32 of tab$.property is clear or set,
      	// as the inline notes mark.
      	sqlStmt ="  SELECT 'ROLLBACK SEGMENT' segment_name , u.name, NULL, 'HARD', 'STORAGE', NULL"+
                 "   FROM  SYS.UNDO$ u, sys.ts$ ts "+
                 "WHERE ts.name = '"+argTablespaceName+"' and u.ts#=ts.ts#  and  u.status$ != 1 and "+
                 "substr(u.name,1,7) != '_SYSSMU'  "+
                 "UNION   SELECT 'USER',   u.name, NULL, 'SOFT', 'DEF_TABLESPACE', NULL "+
                 "FROM sys.\"_BASE_USER\" u, sys.ts$ dts  "+
                 "WHERE   dts.name = '"+argTablespaceName+"' and u.datats# = dts.ts#  "+
                 "and u.tempts# != u.datats# and  u.type# = 1   "+
                 "UNION   SELECT 'USER',   u.name, NULL, 'SOFT', 'TEMP_TABLESPACE', NULL "+
                 "FROM sys.\"_BASE_USER\" u, sys.ts$ tts  "+
                 "WHERE   tts.name = '"+argTablespaceName+"' and u.tempts# = tts.ts#  "+
                 "and u.tempts# != u.datats# and  u.type# = 1   "+
                 "UNION   SELECT 'USER',   u.name, NULL, 'SOFT', 'DEF_AND_TEMP_TABLESPACE', NULL "+
                 "FROM sys.\"_BASE_USER\" u,  sys.ts$ tts "+
                 "WHERE   tts.name = '"+argTablespaceName+"' and u.tempts# = tts.ts#  "+
                 "and u.tempts# = u.datats# " +
                 "and  u.type# = 1     "+
                 "UNION       SELECT 'USER',   username, NULL, 'SOFT', 'TABLESPACE_QUOTA', NULL "+
                 "FROM SYS.DBA_TS_QUOTAS   WHERE tablespace_name = '"+argTablespaceName+"'   "+
                 "UNION   SELECT 'CLUSTER', o.name, u.name,   'HARD', 'STORAGE', NULL "+
                 "FROM  sys.ts$ ts, sys.clu$ clu, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u "+
                 "WHERE   ts.name =  '"+argTablespaceName+"' and clu.ts# = ts.ts# and o.obj# = clu.obj# "+
                 "and u.user# =  o.owner# " +
                 "AND u.type# !=2    "+
                 "UNION   SELECT 'TABLE',DECODE(t.iot_type,'IOT_OVERFLOW', t.iot_name,  p.table_name),"+
                 "DECODE(t.iot_type,'IOT_OVERFLOW', t.owner,p.table_owner),  'HARD',"+ 
                 "     DECODE(t.iot_type,  'IOT_OVERFLOW','IOT_OVERFLOW_STORAGE','PARTITION_STORAGE'), "+
                 " partition_name FROM sys.dba_tab_partitions p, sys.dba_tables t WHERE  p.tablespace_name = '"+argTablespaceName+"' AND "+
                 "p.table_name = t.table_name AND  p.table_owner = t.owner   "+
                 "UNION  SELECT decode(i.index_type,'IOT - TOP','TABLE','INDEX'), decode(i.index_type,'IOT - TOP',i.table_name,p.index_name),  "+
                 "decode(i.index_type,'IOT - TOP',i.table_owner,p.index_owner),  'HARD', 'PARTITION_STORAGE', PARTITION_NAME "+
                 "FROM SYS.DBA_IND_PARTITIONS p, SYS.DBA_INDEXES i WHERE p.tablespace_name = '"+argTablespaceName+"' "+
                 "AND p.index_name =  i.index_name AND p.index_owner = i.owner AND i.index_type != 'LOB'  "+
                 "UNION SELECT 'TABLE', pt.table_name, pt.owner, 'HARD', 'DEF_TABLESPACE', NULL FROM   SYS.DBA_PART_TABLES pt, "+
                 "SYS.DBA_TABLES t WHERE pt.def_tablespace_name =   '"+argTablespaceName+"' AND pt.table_name = t.table_name "+
                 "AND pt.owner = t.owner AND  (t.iot_type != 'IOT_OVERFLOW' OR t.iot_type IS NULL)  "+
                 "UNION  SELECT 'INDEX',  i.index_name, i.owner, 'HARD', 'DEF_TABLESPACE', NULL FROM  "+
                 "SYS.DBA_PART_INDEXES pi, SYS.DBA_INDEXES i WHERE i.partitioned = 'YES' AND  i.index_type != 'LOB' "+
                 "AND i.index_name = pi.index_name AND i.owner =  pi.owner AND pi.def_tablespace_name = '"+argTablespaceName+"'  "+
                 "UNION   SELECT 'TABLE',   table_name, table_owner, 'HARD', 'PARTITION_STORAGE', PARTITION_NAME "+
                 "FROM   SYS.DBA_TAB_SUBPARTITIONS WHERE tablespace_name = '"+argTablespaceName+"'     "+
                 "UNION   SELECT   DECODE( i.type#, 8, 'TABLE', 4, 'TABLE', 'INDEX'),   DECODE( i.type#, 8, io.name, 4, "+
                 "io.name, o.name),"+
                 "     DECODE( i.type#, 8, iu.name,4, iu.name, u.name),   'HARD',  DECODE( i.type#, 8, 'LOB_INDEX_STORAGE', "+
                 "'STORAGE'), NULL "+
                 "  FROM sys.ts$ ts, sys.ind$ i, sys.\"_BASE_USER\" u, sys.\"_BASE_USER\" iu, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_CURRENT_EDITION_OBJ\""+
                 "  io WHERE   ts.name = '"+argTablespaceName+"' and i.ts# = ts.ts#   and bitand(i.flags, 4096) = 0   and bitand(i.property, 34) = 0   "+
                 "and i.type# != 9   "+
                 "and u.user# = o.owner#  and o.obj# = i.obj#   and i.bo# = io.obj#   and io.owner# = iu.user#   and u.type# !=2   and iu.type# !=2  "+ 
                 " UNION   select 'TABLE',o.name, u.name,  'HARD','LOB_STORAGE',decode(bitand(c.property, 1), 1, ac.name, c.name)  "+
                 "from sys.\"_CURRENT_EDITION_OBJ\" o, sys.col$ c, sys.attrcol$ ac, sys.tab$ ta,       sys.lob$ l, sys.\"_CURRENT_EDITION_OBJ\" lo, sys.\"_CURRENT_EDITION_OBJ\" io, "+
                 "sys.\"_BASE_USER\" u, sys.ts$ ts  where   ts.name = '"+argTablespaceName+"'   "+
                 "and o.owner# = u.user#  and o.obj# = c.obj#   and c.obj# = l.obj#   and c.intcol# = l.intcol#    and l.lobj# = lo.obj#    "+
                 "and l.ind# = io.obj#   and l.ts# = ts.ts#   and c.obj# = ac.obj#(+)   and c.intcol# = ac.intcol#(+)   "+
                 "and bitand(c.property,32768) != 32768          /* not unused column */   and o.obj# = ta.obj#   "+
                 "and bitand(ta.property, 32) != 32          /* not partitioned table */   and u.type# !=2  "+
                 "union all   "+
                 "select 'TABLE',o.name, u.name, 'HARD','LOB_STORAGE',decode(bitand(c.property,  1), 1, ac.name, c.name)   "+
                 "from sys.\"_CURRENT_EDITION_OBJ\" o, sys.col$ c, sys.attrcol$ ac, sys.partlob$ plob,       sys.lob$ l, sys.\"_CURRENT_EDITION_OBJ\" lo, "+
                 "sys.\"_CURRENT_EDITION_OBJ\" io, sys.ts$ ts1, sys.tab$ ta,       sys.partobj$ po, sys.ts$ ts2, sys.\"_BASE_USER\" u  "+
                 "where     ts1.name = '"+argTablespaceName+"'   "+
                 "and o.owner# = u.user#   and o.obj# = c.obj#   and c.obj# = l.obj#   and c.intcol# = l.intcol#   and l.lobj# = lo.obj#   "+
                 "and l.ind# = io.obj#   and l.lobj# = plob.lobj#   "+
                 "and plob.defts# = ts1.ts# (+)   and c.obj# = ac.obj#(+)   and c.intcol# = ac.intcol#(+)   and bitand(c.property,32768) != 32768"+
                 "          /* not unused column */   and o.obj# = ta.obj#   and bitand(ta.property, 32) = 32                /* partitioned table */"+
                 "   and o.obj# = po.obj#   and po.defts# = ts2.ts#   and u.type# !=2    "+
                 " UNION   select 'TABLE',  decode((bitand(t.property, 512)+bitand(t.flags,  536870912)),0, o.name, co.name), "+
                 "              u.name, 'HARD', decode((bitand(t.property, 512)+bitand(t.flags,  536870912)),0, 'STORAGE','IOT_OVERFLOW_STORAGE'), NULL    "+
                 " FROM     sys.ts$ ts, sys.tab$ t, sys.seg$ s, sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" co, sys.\"_CURRENT_EDITION_OBJ\" o,    "+
                 "   sys.\"_CURRENT_EDITION_OBJ\" cx, sys.\"_BASE_USER\" cu  "+
                 "where   ts.name = '"+argTablespaceName+"'     and t.ts# = ts.ts#   and bitand(t.property, 4194400) = 0   and bitand(t.property, 1) = 0    "+
                 " and t.file# = s.file# (+)   and t.block# = s.block# (+)   and t.ts# = s.ts# (+)   and o.owner# = u.user#   "+
                 "and u.type# !=2   and cu.type# !=2   and o.obj# = t.obj#   and t.bobj# = co.obj# (+)   "+
                 "and t.dataobj# = cx.obj# (+)    and cx.owner# = cu.user# (+)      and cx.owner# = cu.user# (+) ";
		        
      	
      }
      else 
      {
      // compareDBVersionTo is called once and its result is kept in whichversion. A non-negative
      // value selects the 12.0 form; anything lower falls through to the user$ form.
      int whichversion=compareDBVersionTo("12.0");
      if(whichversion >=0)
      {
        // Same branch layout as the edition form, with names taken from obj$ and users from
        // "_BASE_USER". The final table branch uses the sum
        // bitand(t.property,512)+bitand(t.flags,536870912). When the sum is 0, the row names the
        // table itself, tagged 'STORAGE'. When it is nonzero, the row names co, the object reached
        // through t.bobj#, tagged 'IOT_OVERFLOW_STORAGE'.
        sqlStmt =
      	"  SELECT 'ROLLBACK SEGMENT' segment_name , u.name, NULL, 'HARD', 'STORAGE', NULL"+
                 "   FROM  SYS.UNDO$ u, sys.ts$ ts "+
                 "WHERE ts.name = '"+argTablespaceName+"' and u.ts#=ts.ts#  and  u.status$ != 1 and "+
                 "substr(u.name,1,7) != '_SYSSMU'  "+
                 "UNION   SELECT 'USER',   u.name, NULL, 'SOFT', 'DEF_TABLESPACE', NULL "+
                 "FROM sys.\"_BASE_USER\" u, sys.ts$ dts  "+
                 "WHERE   dts.name = '"+argTablespaceName+"' and u.datats# = dts.ts#  "+
                 "and u.tempts# != u.datats# and  u.type# = 1  "+
                 "UNION   SELECT 'USER',   u.name, NULL, 'SOFT', 'TEMP_TABLESPACE', NULL "+
                 "FROM sys.\"_BASE_USER\" u, sys.ts$ tts  "+
                 "WHERE   tts.name = '"+argTablespaceName+"' and u.tempts# = tts.ts#  "+
                 "and u.tempts# != u.datats# and  u.type# = 1   "+
                 "UNION   SELECT 'USER',   u.name, NULL, 'SOFT', 'DEF_AND_TEMP_TABLESPACE', NULL "+
                 "FROM sys.\"_BASE_USER\" u,  sys.ts$ tts "+
                 "WHERE   tts.name = '"+argTablespaceName+"' and u.tempts# = tts.ts#  "+
                 "and u.tempts# = u.datats# " +
                 "and  u.type# = 1     "+
                 "UNION       SELECT 'USER',   username, NULL, 'SOFT', 'TABLESPACE_QUOTA', NULL "+
                 "FROM SYS.DBA_TS_QUOTAS   WHERE tablespace_name = '"+argTablespaceName+"'   "+
                 "UNION   SELECT 'CLUSTER', o.name, u.name,   'HARD', 'STORAGE', NULL "+
                 "FROM  sys.ts$ ts, sys.clu$ clu, sys.obj$ o, sys.\"_BASE_USER\" u "+
                 "WHERE   ts.name =  '"+argTablespaceName+"' and clu.ts# = ts.ts# and o.obj# = clu.obj# and u.user# =  o.owner# "+
                 "     UNION   SELECT 'TABLE',DECODE(t.iot_type,'IOT_OVERFLOW', t.iot_name,  p.table_name),"+
                 "DECODE(t.iot_type,'IOT_OVERFLOW', t.owner,p.table_owner),  'HARD',"+ 
                 "     DECODE(t.iot_type,  'IOT_OVERFLOW','IOT_OVERFLOW_STORAGE','PARTITION_STORAGE'), "+
                 " partition_name FROM sys.dba_tab_partitions p, sys.dba_tables t WHERE  p.tablespace_name = '"+argTablespaceName+"' AND "+
                 "p.table_name = t.table_name AND  p.table_owner = t.owner   "+
                 "UNION  SELECT decode(i.index_type,'IOT - TOP','TABLE','INDEX'), decode(i.index_type,'IOT - TOP',i.table_name,p.index_name),  "+
                 "decode(i.index_type,'IOT - TOP',i.table_owner,p.index_owner),  'HARD', 'PARTITION_STORAGE', PARTITION_NAME "+
                 "FROM SYS.DBA_IND_PARTITIONS p, SYS.DBA_INDEXES i WHERE p.tablespace_name = '"+argTablespaceName+"' "+
                 "AND p.index_name =  i.index_name AND p.index_owner = i.owner AND i.index_type != 'LOB'  "+
                 "UNION SELECT 'TABLE', pt.table_name, pt.owner, 'HARD', 'DEF_TABLESPACE', NULL FROM   SYS.DBA_PART_TABLES pt, "+
                 "SYS.DBA_TABLES t WHERE pt.def_tablespace_name =   '"+argTablespaceName+"' AND pt.table_name = t.table_name "+
                 "AND pt.owner = t.owner AND  (t.iot_type != 'IOT_OVERFLOW' OR t.iot_type IS NULL)  "+
                 "UNION  SELECT 'INDEX',  i.index_name, i.owner, 'HARD', 'DEF_TABLESPACE', NULL FROM  "+
                 "SYS.DBA_PART_INDEXES pi, SYS.DBA_INDEXES i WHERE i.partitioned = 'YES' AND  i.index_type != 'LOB' "+
                 "AND i.index_name = pi.index_name AND i.owner =  pi.owner AND pi.def_tablespace_name = '"+argTablespaceName+"'  "+
                 "UNION   SELECT 'TABLE',   table_name, table_owner, 'HARD', 'PARTITION_STORAGE', PARTITION_NAME "+
                 "FROM   SYS.DBA_TAB_SUBPARTITIONS WHERE tablespace_name = '"+argTablespaceName+"'     "+
                 "UNION   SELECT   DECODE( i.type#, 8, 'TABLE', 4, 'TABLE', 'INDEX'),   DECODE( i.type#, 8, io.name, 4, "+
                 "io.name, o.name),"+
                 "     DECODE( i.type#, 8, iu.name,4, iu.name, u.name),   'HARD',  DECODE( i.type#, 8, 'LOB_INDEX_STORAGE', "+
                 "'STORAGE'), NULL "+
                 "  FROM sys.ts$ ts, sys.ind$ i, sys.\"_BASE_USER\" u, sys.\"_BASE_USER\" iu, sys.obj$ o, sys.obj$ "+
                 " io WHERE   ts.name = '"+argTablespaceName+"' and i.ts# = ts.ts#   and bitand(i.flags, 4096) = 0   and bitand(i.property, 34) = 0   "+
                 "and i.type# != 9   "+
                 "and u.user# = o.owner#  and o.obj# = i.obj#   and i.bo# = io.obj#   and io.owner# = iu.user#  "+ 
                 " UNION   select 'TABLE',o.name, u.name,  'HARD','LOB_STORAGE',decode(bitand(c.property, 1), 1, ac.name, c.name)  "+
                 "from sys.obj$ o, sys.col$ c, sys.attrcol$ ac, sys.tab$ ta,       sys.lob$ l, sys.obj$ lo, sys.obj$ io, "+
                 "sys.\"_BASE_USER\" u, sys.ts$ ts  where   ts.name = '"+argTablespaceName+"'   "+
                 "and o.owner# = u.user#  and o.obj# = c.obj#   and c.obj# = l.obj#   and c.intcol# = l.intcol#    and l.lobj# = lo.obj#    "+
                 "and l.ind# = io.obj#   and l.ts# = ts.ts#   and c.obj# = ac.obj#(+)   and c.intcol# = ac.intcol#(+)   "+
                 "and bitand(c.property,32768) != 32768          /* not unused column */   and o.obj# = ta.obj#   "+
                 "and bitand(ta.property, 32) != 32          /* not partitioned table */  "+
                 "union all   "+
                 "select 'TABLE',o.name, u.name, 'HARD','LOB_STORAGE',decode(bitand(c.property,  1), 1, ac.name, c.name)   "+
                 "from sys.obj$ o, sys.col$ c, sys.attrcol$ ac, sys.partlob$ plob,       sys.lob$ l, sys.obj$ lo, "+
                 "sys.obj$ io, sys.ts$ ts1, sys.tab$ ta,       sys.partobj$ po, sys.ts$ ts2, sys.\"_BASE_USER\" u  "+
                 "where     ts1.name = '"+argTablespaceName+"'   "+
                 "and o.owner# = u.user#   and o.obj# = c.obj#   and c.obj# = l.obj#   and c.intcol# = l.intcol#   and l.lobj# = lo.obj#   "+
                 "and l.ind# = io.obj#   and l.lobj# = plob.lobj#   "+
                 "and plob.defts# = ts1.ts# (+)   and c.obj# = ac.obj#(+)   and c.intcol# = ac.intcol#(+)   and bitand(c.property,32768) != 32768"+
                 "          /* not unused column */   and o.obj# = ta.obj#   and bitand(ta.property, 32) = 32                /* partitioned table */"+
                 "   and o.obj# = po.obj#   and po.defts# = ts2.ts#    "+
                 " UNION   select 'TABLE',  decode((bitand(t.property, 512)+bitand(t.flags,  536870912)),0, o.name, co.name), "+
                 "              u.name, 'HARD', decode((bitand(t.property, 512)+bitand(t.flags,  536870912)),0, 'STORAGE','IOT_OVERFLOW_STORAGE'), NULL    "+
                 " FROM     sys.ts$ ts, sys.tab$ t, sys.seg$ s, sys.\"_BASE_USER\" u, sys.obj$ co, sys.obj$ o,    "+
                 "   sys.obj$ cx, sys.\"_BASE_USER\" cu  "+
                 "where   ts.name = '"+argTablespaceName+"'     and t.ts# = ts.ts#   and bitand(t.property, 4194400) = 0   and bitand(t.property, 1) = 0    "+
                 " and t.file# = s.file# (+)   and t.block# = s.block# (+)   and t.ts# = s.ts# (+)   and o.owner# = u.user#   "+
                 "and o.obj# = t.obj#   and t.bobj# = co.obj# (+)   "+
                 "and t.dataobj# = cx.obj# (+)    and cx.owner# = cu.user# (+)      and cx.owner# = cu.user# (+) ";
      }
      else
      {
     // Same branch layout again, but users and owners are read from user$. The user tags come from
     // comparing datats# and tempts#. For example, a user whose datats# and tempts# both point at
     // this tablespace matches only the DEF_AND_TEMP_TABLESPACE branch, because the other two
     // branches require tempts# != datats#.
     sqlStmt =
     "  SELECT 'ROLLBACK SEGMENT' segment_name , u.name, NULL, 'HARD', 'STORAGE', NULL"+
                 "   FROM  SYS.UNDO$ u, sys.ts$ ts "+
                 "WHERE ts.name = '"+argTablespaceName+"' and u.ts#=ts.ts#  and  u.status$ != 1 and "+
                 "substr(u.name,1,7) != '_SYSSMU'  "+
                 "UNION   SELECT 'USER',   u.name, NULL, 'SOFT', 'DEF_TABLESPACE', NULL "+
                 "FROM sys.user$ u, sys.ts$ dts  "+
                 "WHERE   dts.name = '"+argTablespaceName+"' and u.datats# = dts.ts#  "+
                 "and u.tempts# != u.datats# and  u.type# = 1  "+
                 "UNION   SELECT 'USER',   u.name, NULL, 'SOFT', 'TEMP_TABLESPACE', NULL "+
                 "FROM sys.user$ u, sys.ts$ tts  "+
                 "WHERE   tts.name = '"+argTablespaceName+"' and u.tempts# = tts.ts#  "+
                 "and u.tempts# != u.datats# and  u.type# = 1   "+
                 "UNION   SELECT 'USER',   u.name, NULL, 'SOFT', 'DEF_AND_TEMP_TABLESPACE', NULL "+
                 "FROM sys.user$ u,  sys.ts$ tts "+
                 "WHERE   tts.name = '"+argTablespaceName+"' and u.tempts# = tts.ts#  "+
                 "and u.tempts# = u.datats# " +
                 "and  u.type# = 1     "+
                 "UNION       SELECT 'USER',   username, NULL, 'SOFT', 'TABLESPACE_QUOTA', NULL "+
                 "FROM SYS.DBA_TS_QUOTAS   WHERE tablespace_name = '"+argTablespaceName+"'   "+
                 "UNION   SELECT 'CLUSTER', o.name, u.name,   'HARD', 'STORAGE', NULL "+
                 "FROM  sys.ts$ ts, sys.clu$ clu, sys.obj$ o, sys.user$ u "+
                 "WHERE   ts.name =  '"+argTablespaceName+"' and clu.ts# = ts.ts# and o.obj# = clu.obj# and u.user# =  o.owner# "+
                 "     UNION   SELECT 'TABLE',DECODE(t.iot_type,'IOT_OVERFLOW', t.iot_name,  p.table_name),"+
                 "DECODE(t.iot_type,'IOT_OVERFLOW', t.owner,p.table_owner),  'HARD',"+ 
                 "     DECODE(t.iot_type,  'IOT_OVERFLOW','IOT_OVERFLOW_STORAGE','PARTITION_STORAGE'), "+
                 " partition_name FROM sys.dba_tab_partitions p, sys.dba_tables t WHERE  p.tablespace_name = '"+argTablespaceName+"' AND "+
                 "p.table_name = t.table_name AND  p.table_owner = t.owner   "+
                 "UNION  SELECT decode(i.index_type,'IOT - TOP','TABLE','INDEX'), decode(i.index_type,'IOT - TOP',i.table_name,p.index_name),  "+
                 "decode(i.index_type,'IOT - TOP',i.table_owner,p.index_owner),  'HARD', 'PARTITION_STORAGE', PARTITION_NAME "+
                 "FROM SYS.DBA_IND_PARTITIONS p, SYS.DBA_INDEXES i WHERE p.tablespace_name = '"+argTablespaceName+"' "+
                 "AND p.index_name =  i.index_name AND p.index_owner = i.owner AND i.index_type != 'LOB'  "+
                 "UNION SELECT 'TABLE', pt.table_name, pt.owner, 'HARD', 'DEF_TABLESPACE', NULL FROM   SYS.DBA_PART_TABLES pt, "+
                 "SYS.DBA_TABLES t WHERE pt.def_tablespace_name =   '"+argTablespaceName+"' AND pt.table_name = t.table_name "+
                 "AND pt.owner = t.owner AND  (t.iot_type != 'IOT_OVERFLOW' OR t.iot_type IS NULL)  "+
                 "UNION  SELECT 'INDEX',  i.index_name, i.owner, 'HARD', 'DEF_TABLESPACE', NULL FROM  "+
                 "SYS.DBA_PART_INDEXES pi, SYS.DBA_INDEXES i WHERE i.partitioned = 'YES' AND  i.index_type != 'LOB' "+
                 "AND i.index_name = pi.index_name AND i.owner =  pi.owner AND pi.def_tablespace_name = '"+argTablespaceName+"'  "+
                 "UNION   SELECT 'TABLE',   table_name, table_owner, 'HARD', 'PARTITION_STORAGE', PARTITION_NAME "+
                 "FROM   SYS.DBA_TAB_SUBPARTITIONS WHERE tablespace_name = '"+argTablespaceName+"'     "+
                 "UNION   SELECT   DECODE( i.type#, 8, 'TABLE', 4, 'TABLE', 'INDEX'),   DECODE( i.type#, 8, io.name, 4, "+
                 "io.name, o.name),"+
                 "     DECODE( i.type#, 8, iu.name,4, iu.name, u.name),   'HARD',  DECODE( i.type#, 8, 'LOB_INDEX_STORAGE', "+
                 "'STORAGE'), NULL "+
                 "  FROM sys.ts$ ts, sys.ind$ i, sys.user$ u, sys.user$ iu, sys.obj$ o, sys.obj$ "+
                 " io WHERE   ts.name = '"+argTablespaceName+"' and i.ts# = ts.ts#   and bitand(i.flags, 4096) = 0   and bitand(i.property, 34) = 0   "+
                 "and i.type# != 9   "+
                 "and u.user# = o.owner#  and o.obj# = i.obj#   and i.bo# = io.obj#   and io.owner# = iu.user#  "+ 
                 " UNION   select 'TABLE',o.name, u.name,  'HARD','LOB_STORAGE',decode(bitand(c.property, 1), 1, ac.name, c.name)  "+
                 "from sys.obj$ o, sys.col$ c, sys.attrcol$ ac, sys.tab$ ta,       sys.lob$ l, sys.obj$ lo, sys.obj$ io, "+
                 "sys.user$ u, sys.ts$ ts  where   ts.name = '"+argTablespaceName+"'   "+
                 "and o.owner# = u.user#  and o.obj# = c.obj#   and c.obj# = l.obj#   and c.intcol# = l.intcol#    and l.lobj# = lo.obj#    "+
                 "and l.ind# = io.obj#   and l.ts# = ts.ts#   and c.obj# = ac.obj#(+)   and c.intcol# = ac.intcol#(+)   "+
                 "and bitand(c.property,32768) != 32768          /* not unused column */   and o.obj# = ta.obj#   "+
                 "and bitand(ta.property, 32) != 32          /* not partitioned table */  "+
                 "union all   "+
                 "select 'TABLE',o.name, u.name, 'HARD','LOB_STORAGE',decode(bitand(c.property,  1), 1, ac.name, c.name)   "+
                 "from sys.obj$ o, sys.col$ c, sys.attrcol$ ac, sys.partlob$ plob,       sys.lob$ l, sys.obj$ lo, "+
                 "sys.obj$ io, sys.ts$ ts1, sys.tab$ ta,       sys.partobj$ po, sys.ts$ ts2, sys.user$ u  "+
                 "where     ts1.name = '"+argTablespaceName+"'   "+
                 "and o.owner# = u.user#   and o.obj# = c.obj#   and c.obj# = l.obj#   and c.intcol# = l.intcol#   and l.lobj# = lo.obj#   "+
                 "and l.ind# = io.obj#   and l.lobj# = plob.lobj#   "+
                 "and plob.defts# = ts1.ts# (+)   and c.obj# = ac.obj#(+)   and c.intcol# = ac.intcol#(+)   and bitand(c.property,32768) != 32768"+
                 "          /* not unused column */   and o.obj# = ta.obj#   and bitand(ta.property, 32) = 32                /* partitioned table */"+
                 "   and o.obj# = po.obj#   and po.defts# = ts2.ts#    "+
                 " UNION   select 'TABLE',  decode((bitand(t.property, 512)+bitand(t.flags,  536870912)),0, o.name, co.name), "+
                 "              u.name, 'HARD', decode((bitand(t.property, 512)+bitand(t.flags,  536870912)),0, 'STORAGE','IOT_OVERFLOW_STORAGE'), NULL    "+
                 " FROM     sys.ts$ ts, sys.tab$ t, sys.seg$ s ,sys.user$ u, sys.obj$ co, sys.obj$ o,    "+
                 "   sys.obj$ cx, sys.user$ cu  "+
                 "where   ts.name = '"+argTablespaceName+"'     and t.ts# = ts.ts#   and bitand(t.property, 4194400) = 0   and bitand(t.property, 1) = 0    "+
                 " and t.file# = s.file# (+)   and t.block# = s.block# (+)   and t.ts# = s.ts# (+)   and o.owner# = u.user#   "+
                 "and o.obj# = t.obj#   and t.bobj# = co.obj# (+)   "+
                 "and t.dataobj# = cx.obj# (+)    and cx.owner# = cu.user# (+)      and cx.owner# = cu.user# (+) ";
     }
      }
    }
    
    // Each of the four paths assigns sqlStmt, which satisfies Java's definite-assignment rule, and
    // exactly one statement reaches the inherited execute per call.
    execute( sqlStmt);
  } 


 }
