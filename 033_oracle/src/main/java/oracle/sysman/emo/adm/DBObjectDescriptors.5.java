package oracle.sysman.emo.adm;

import oracle.sysman.db.conn.DBConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Holds shared static descriptors, one plain and one CDB per object kind. The setSearch*Sql
 * methods choose the search SQL for a connection, and any exception is swallowed, so a
 * descriptor's SQL can stay unset.
 */
public class DBObjectDescriptors
{
  /* OBJECT DESCRIPTOR VARIABLES */
	public static DBObjectDescriptor s_indexDesc;
	/**
	 * Each s_cdb_* field is the container counterpart of the field above it and is only configured
	 * when isCDB is true.
	 */
	public static DBObjectDescriptor s_cdb_indexDesc;
	
	// Object descriptor for handling triggers
    public static DBObjectDescriptor s_triggerDesc;
    public static DBObjectDescriptor s_cdb_triggerDesc;

	// Object descriptor for handling synonyms
	public static DBObjectDescriptor s_synonymDesc;
	public static DBObjectDescriptor s_cdb_synonymDesc;

    // Object descriptor for handling sequences
    public static DBObjectDescriptor s_sequenceDesc;
    public static DBObjectDescriptor s_cdb_sequenceDesc;

	/***************************************************************
	** PRIVATE METHODS
	***************************************************************/
  private static void setSearchTriggersSql(EMConnection conn, boolean isCDB)
  {
    // conn is already typed EMConnection, so this test only rejects null; a null conn returns
    // without touching either descriptor.
    if(conn != null && conn instanceof EMConnection) 
    {
      try {
        EMConnection emConn =(EMConnection)conn;
        // The MCW info is fetched before the CDB test, so s_triggerDesc must be set even for a CDB
        // call; if it is null the exception is caught and s_cdb_triggerDesc is not configured
        // either.
        DBObjectsMCWInfo mcw = s_triggerDesc.getMCWInfo();

        // In the CDB case only the descriptor flags are set here; no SQL is written.
        if (isCDB)
        {
            setDBObjectDescptr(true, false, s_cdb_triggerDesc);
        }
        else if (!emConn.hasAdditionalDbappsPrivs() && !emConn.hasOEMMonitorRole()
                || !emConn.isVersionEqualOrHigher("9.0"))
        {
        	// Reached when the connection has neither extra privilege, or is below 9.0: && binds
        	// tighter than ||, so a pre-9.0 connection lands here even with both privileges. This
        	// variant reads the dba_* views and returns the object status as stored.
        	mcw.setSQL("SELECT t.owner, t.trigger_name, t.trigger_type, t.triggering_event," +
        			" t.base_object_type, t.table_owner, t.table_name, o.status," +
        			" decode(t.status, 'ENABLED', 'YES', 'NO')" +
        			" FROM sys.dba_triggers t, sys.dba_objects o" +
        			" WHERE t.owner = o.owner AND t.trigger_name=o.object_name AND o.object_type='TRIGGER'" +
        			" AND t.owner like ? AND t.trigger_name like ? AND o.status like ?" +
        			" ORDER BY 1,2,3");
        }
        else if (emConn.isOptionSupported((short) 25))
        {
              // Tested before the 12.0 check so that a connection reporting option 25 gets the
              // _CURRENT_EDITION_OBJ query rather than the obj$ one; it also drops users whose
              // type# is 2. All four variants bind owner, trigger name, status in that order and
              // return the same nine columns sorted on the first three, with status 1 shown as
              // VALID and anything else as INVALID.
              mcw.setSQL("SELECT t.owner, t.trigger_name," +
                    " t.trigger_type, t.triggering_event," +
                    " t.base_object_type, t.table_owner, t.table_name," +
                    " decode(o.status, 1, 'VALID', 'INVALID')," +
                    " decode(t.status, 'ENABLED', 'YES', 'NO')" +
                " FROM sys.dba_triggers t, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u" +
                " WHERE t.owner LIKE ? AND t.owner = u.name" +
                " AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.name = t.trigger_name AND o.type# = 12 AND o.status LIKE ? AND u.type# != 2" +
                " ORDER BY 1, 2, 3");
        }
        else if (emConn.isVersionEqualOrHigher("12.0"))
        {
              // Same as the query above but on sys.obj$ and without the user type# filter.
              mcw.setSQL("SELECT t.owner, t.trigger_name," +
                    " t.trigger_type, t.triggering_event," +
                    " t.base_object_type, t.table_owner, t.table_name," +
                    " decode(o.status, 1, 'VALID', 'INVALID')," +
                    " decode(t.status, 'ENABLED', 'YES', 'NO')" +
                " FROM sys.dba_triggers t, sys.obj$ o, sys.\"_BASE_USER\" u" +
                " WHERE t.owner LIKE ? AND t.owner = u.name" +
                " AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.name = t.trigger_name AND o.type# = 12 AND o.status LIKE ?" +
                " ORDER BY 1, 2, 3");
        }
        else
        {
              // Below 12.0 the users come from sys.user$ instead of _BASE_USER.
              mcw.setSQL("SELECT t.owner, t.trigger_name," +
                    " t.trigger_type, t.triggering_event," +
                    " t.base_object_type, t.table_owner, t.table_name," +
                    " decode(o.status, 1, 'VALID', 'INVALID')," +
                    " decode(t.status, 'ENABLED', 'YES', 'NO')" +
                " FROM sys.dba_triggers t, sys.obj$ o, sys.user$ u" +
                " WHERE t.owner LIKE ? AND t.owner = u.name" +
                " AND o.name LIKE ? AND o.owner# = u.user# AND o.linkname is null AND o.name = t.trigger_name AND o.type# = 12 AND o.status LIKE ?" +
                " ORDER BY 1, 2, 3");
        }
      } // END: try
      catch (Exception ex) {
      //do nothing so the query is not initialized
      }
    }
  }

  /**
   * With extra privileges the index SQL reads the dictionary tables directly. Otherwise it uses
   * dba_indexes and dba_ind_columns, except for an ATPD target, whose SQL is left null. If emConn
   * is not a DBConnectionWrapper the cast throws, the exception is caught and the SQL likewise
   * stays unset.
   */
  private static void setSearchIndexesSql(EMConnection conn, boolean isCDB)
  {
    if(conn != null && conn instanceof EMConnection) {
      try {
        EMConnection emConn =(EMConnection)conn;
        // As with triggers, s_indexDesc must be set before a CDB call, or the CDB descriptor is
        // never configured.
        DBObjectsMCWInfo mcw = s_indexDesc.getMCWInfo();
        if (isCDB)
        {
            // The flag pair here is (false, true), the reverse of the one used for triggers,
            // synonyms and sequences.
            setDBObjectDescptr(false, true, s_cdb_indexDesc);
        }
        else if(emConn.hasAdditionalDbappsPrivs())
        {
            if (emConn.isOptionSupported((short) 25))
            {
                // Every variant returns one row per indexed column: table owner, table, column,
                // owner, index, table type, tablespace, partitioned, last analyzed. Rows are
                // sorted by index owner, index name and column position, and the binds are owner,
                // then index name. Tablespace is blank for partitioned indexes, the attribute
                // column name wins over the plain column name when the outer join finds one, and
                // last analyzed is text in YYYY-MM-DD HH24:MI:SS. Option 25 is tested before 12.0,
                // as for triggers.
                mcw.setSQL("SELECT iu.name table_owner," +
                    " io.name tablename," +
                    " decode(ac.name, null, c.name, ac.name) column_name," +
                    " u.name owner,"+
                    " o.name index_name," +
                    " DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX'," +
                    " 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 'UNDEFINED') table_type," +
                    " DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name," +
                    " DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned," +
                    " to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed" +
                " FROM sys.ts$ ts, sys.\"_BASE_USER\" iu, sys.\"_CURRENT_EDITION_OBJ\" io," +
                    " sys.\"_BASE_USER\" u, sys.ind$ i, sys.\"_CURRENT_EDITION_OBJ\" o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic" +
                " WHERE u.name LIKE ? AND o.name LIKE ?" +
                    " AND io.owner# = iu.user#" +
                    " AND i.type# <> 4" +
                    " AND o.obj# = i.obj# " +
                    " AND ic.bo# = c.obj# " +
                    " AND ic.bo# = io.obj# " +
                    " AND ic.obj# = o.obj# " +
                    " AND u.user# = o.owner# " +
                    " AND c.obj# = ac.obj#(+) " +
                    " AND c.intcol# = ac.intcol#(+)" +
                    " AND i.ts# = ts.ts# (+) "+
                    " AND bitand(o.flags, 128) != 128  "+
                    " AND bitand(i.flags, 4096) = 0 "+
                    " AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
                    " AND iu.type# != 2 AND u.type# != 2" +
                    " ORDER BY 4,5,ic.pos#");
            }
            else if (emConn.isVersionEqualOrHigher("12.0"))
            {
            	  // Differs from the option 25 query only in using sys.obj$ and not filtering out
            	  // user type# 2.
            	  mcw.setSQL("SELECT iu.name table_owner," +
            	      " io.name tablename," +
            	      " decode(ac.name, null, c.name, ac.name) column_name," +
            	      " u.name owner,"+
            	      " o.name index_name," +
            	      " DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX'," +
            	      " 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 'UNDEFINED') table_type," +
            	      " DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name," +
            	      " DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned," +
            	      " to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed" +
            	      " FROM sys.ts$ ts, sys.\"_BASE_USER\" iu, sys.obj$ io," +
            	      " sys.\"_BASE_USER\" u, sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic" +
            	      " WHERE u.name LIKE ? AND o.name LIKE ?" +
            	      " AND io.owner# = iu.user#" +
            	      " AND i.type# <> 4" +
            	      " AND o.obj# = i.obj# " +
            	      " AND ic.bo# = c.obj# " +
            	      " AND ic.bo# = io.obj# " +
            	      " AND ic.obj# = o.obj# " +
            	      " AND u.user# = o.owner# " +
            	      " AND c.obj# = ac.obj#(+) " +
            	      " AND c.intcol# = ac.intcol#(+)" +
            	      " AND i.ts# = ts.ts# (+) "+
            	      " AND bitand(o.flags, 128) != 128  "+
            	      " AND bitand(i.flags, 4096) = 0 "+
            	      " AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
            	      " ORDER BY 4,5,ic.pos#");
            }
            else if (emConn.isVersionEqualOrHigher("10.0"))
            {
                // Below 12.0 both user joins use sys.user$ instead of _BASE_USER.
                mcw.setSQL("SELECT iu.name table_owner," +
                " io.name tablename," +
                " decode(ac.name, null, c.name, ac.name) column_name," +
                " u.name owner,"+
                " o.name index_name," +
                " DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX'," +
                " 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 'UNDEFINED') table_type," +
                " DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name," +
                " DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned," +
                " to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed" +
                " FROM sys.ts$ ts, sys.user$ iu, sys.obj$ io," +
                " sys.user$ u, sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic" +
                " WHERE u.name LIKE ? AND o.name LIKE ?" +
                " AND io.owner# = iu.user#" +
                " AND i.type# <> 4" +
                " AND o.obj# = i.obj# " +
                " AND ic.bo# = c.obj# " +
                " AND ic.bo# = io.obj# " +
                " AND ic.obj# = o.obj# " +
                " AND u.user# = o.owner# " +
                " AND c.obj# = ac.obj#(+) " +
                " AND c.intcol# = ac.intcol#(+)" +
                " AND i.ts# = ts.ts# (+) "+
                " AND bitand(o.flags, 128) != 128  "+
                " AND bitand(i.flags, 4096) = 0 "+
                " AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
                " ORDER BY 4,5,ic.pos#");
            }
            else
            {
                // Before 10.0 the same query runs without the bitand(o.flags, 128) filter.
                mcw.setSQL("SELECT iu.name table_owner," +
                " io.name tablename," +
                " decode(ac.name, null, c.name, ac.name) column_name," +
                " u.name owner,"+
                " o.name index_name," +
                " DECODE(io.type#, 0, 'NEXT OBJECT', 1, 'INDEX'," +
                " 2, 'TABLE', 3, 'CLUSTER', 4, 'VIEW', 5, 'SYNONYM', 6, 'SEQUENCE', 'UNDEFINED') table_type," +
                " DECODE(BITAND(i.property, 2), 2, '', ts.name) tablespace_name," +
                " DECODE(BITAND(i.property, 2), 2, 'YES', 'NO') partitioned," +
                " to_char(i.analyzetime,'YYYY-MM-DD HH24:MI:SS') last_analyzed" +
                " FROM sys.ts$ ts, sys.user$ iu, sys.obj$ io," +
                " sys.user$ u, sys.ind$ i, sys.obj$ o, sys.attrcol$ ac, sys.col$ c, sys.icol$ ic" +
                " WHERE u.name LIKE ? AND o.name LIKE ?" +
                " AND io.owner# = iu.user#" +
                " AND i.type# <> 4" +
                " AND o.obj# = i.obj# " +
                " AND ic.bo# = c.obj# " +
                " AND ic.bo# = io.obj# " +
                " AND ic.obj# = o.obj# " +
                " AND u.user# = o.owner# " +
                " AND c.obj# = ac.obj#(+) " +
                " AND c.intcol# = ac.intcol#(+)" +
                " AND i.ts# = ts.ts# (+) "+
                " AND bitand(i.flags, 4096) = 0 "+
                " AND decode(bitand(i.property, 1024),0,ic.intcol#,ic.spare2) = c.intcol# " +
                " ORDER BY 4,5,ic.pos#");
            }
        }
      //
      // Target is display only
      // mcw SQL remains null
      //
        else if(((DBConnectionWrapper)emConn).isATPD())
        {
        }
        else {
          // The 10.0 view query adds a.dropped='NO'; the older view query is otherwise identical.
          if(emConn.isVersionEqualOrHigher("10.0"))
          {
            mcw.setSQL("SELECT a.table_owner, a.table_name, b.column_name,"+
                      " a.owner, a.index_name,  a.table_type,"+
                      "   DECODE(a.partitioned,'YES','',a.tablespace_name),"+
                      " a.partitioned,"+
                      "    to_char(a.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed"+
                      "   FROM sys.dba_indexes a, sys.dba_ind_columns b"+
                    "   WHERE a.owner like ? AND a.index_name like ? AND a.index_type <> 'IOT - TOP'" +
                    "   AND a.dropped='NO'"+
                    "   AND a.owner = b.index_owner AND a.table_owner = b.table_owner" +
                    "   AND a.index_name = b.index_name AND a.table_name = b.table_name" +
                    "   ORDER BY 4,5,b.column_position");
          }
          else
          {
            mcw.setSQL("SELECT a.table_owner, a.table_name, b.column_name,"+
                      " a.owner, a.index_name, a.table_type,"+
                      "   DECODE(a.partitioned,'YES','',a.tablespace_name),"+
                      " a.partitioned,"+
                      "    to_char(a.last_analyzed,'YYYY-MM-DD HH24:MI:SS') last_analyzed"+
                      "   FROM sys.dba_indexes a, sys.dba_ind_columns b"+
                    "   WHERE a.owner like ? AND a.index_name like ? AND a.index_type <> 'IOT - TOP'" +
                    "   AND a.owner = b.index_owner AND a.table_owner = b.table_owner" +
                    "   AND a.index_name = b.index_name AND a.table_name = b.table_name" +
                    "   ORDER BY 4,5,b.column_position");
          }
        }
      } // END: try
      catch (Exception ex) {
        //do nothing so the query is not initialized
      }
    }
  }


  /**
   * javaInstalled is read before the CDB test and chooses between the Java long-name and plain
   * variants in every branch, including CDB.
   */
  private static void setSearchSynonymsSql(EMConnection conn, boolean isCDB)	{
    if(conn != null && conn instanceof EMConnection) {
      try {
        EMConnection emConn =(EMConnection)conn;
        DBObjectsMCWInfo mcw = s_synonymDesc.getMCWInfo();
        boolean javaInstalled = emConn.isOptionSupported((short) 19);
		if (isCDB)
        {
            // mcw is switched to the CDB descriptor, so the CDB SQL lands there and
            // s_synonymDesc's SQL is left unchanged.
            mcw = s_cdb_synonymDesc.getMCWInfo();
            setDBObjectDescptr(true, false, s_cdb_synonymDesc);
            if (javaInstalled)
            {
                // Binds owner, synonym name, then container name. Containers are joined on CON_ID,
                // and rows sort by container, owner, synonym and table owner.
                mcw.setSQL(
                        "SELECT pdb.name, s.owner, s.synonym_name," +
                                " s.table_owner, dbms_java.longname(s.table_name), s.db_link" +
                                " FROM v$containers pdb, sys.cdb_synonyms s" +
                                " WHERE s.owner like ? AND s.synonym_name like ? and pdb.name like ? and pdb.CON_ID=s.CON_ID " +
                                " ORDER BY 1,2,3,4");
            }
            else
            {
                mcw.setSQL(
                        "SELECT pdb.name, s.owner, s.synonym_name," +
                                " s.table_owner, s.table_name, s.db_link" +
                                " FROM v$containers pdb, sys.cdb_synonyms s" +
                                " WHERE s.owner like ? AND s.synonym_name like ? and pdb.name like ? and pdb.CON_ID=s.CON_ID " +
                                " ORDER BY 1,2,3,4");
            }
        }
        else if(emConn.hasAdditionalDbappsPrivs())
        {
          if(javaInstalled)
          {
            if (emConn.isOptionSupported((short) 25))
            {
              // These dictionary queries have no ORDER BY, unlike the dba_synonyms variants, so
              // row order is not fixed. The long name comes from javasnm, falling back to the
              // stored name when no row matches. Option 25 is tested before 12.0, as for triggers.
              mcw.setSQL(
                "SELECT t.owner, t.syno, t.table_owner," +
                " nvl((select longname from javasnm where short = t.table_name), t.table_name) table_name," +
                " t.dblink FROM" +
                " (SELECT s.obj#, u.name owner, o.name syno, s.owner table_owner," +
                " s.name table_name , s.node dblink, o.obj# obj" +
                " FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.\"_CURRENT_EDITION_OBJ\" o" +
                " WHERE u.name LIKE ? AND o.name LIKE ?" +
                " AND o.obj# = s.obj#" +
                " AND o.type# = 5" +
                " AND u.type# != 2" +
                " AND o.owner# = u.user#) t ");
            }
            else if (emConn.isVersionEqualOrHigher("12.0"))
            {
                            mcw.setSQL(
                "SELECT t.owner, t.syno, t.table_owner," +
                " nvl((select longname from javasnm where short = t.table_name), t.table_name) table_name," +
                " t.dblink FROM" +
                " (SELECT s.obj#, u.name owner, o.name syno, s.owner table_owner," +
                " s.name table_name , s.node dblink, o.obj# obj" +
                " FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.obj$ o" +
                " WHERE u.name LIKE ? AND o.name LIKE ?" +
                " AND o.obj# = s.obj#" +
                " AND o.type# = 5" +
                " AND o.owner# = u.user#) t ");
            }
            else
            {
              mcw.setSQL(
                  "SELECT t.owner, t.syno, t.table_owner," +
                  " nvl((select longname from javasnm where short = t.table_name), t.table_name) table_name," +
                  " t.dblink FROM" +
                  " (SELECT s.obj#, u.name owner, o.name syno, s.owner table_owner," +
                  " s.name table_name , s.node dblink, o.obj# obj" +
                  " FROM sys.user$ u, sys.syn$ s, sys.obj$ o" +
                  " WHERE u.name LIKE ? AND o.name LIKE ?" +
                  " AND o.obj# = s.obj#" +
                  " AND o.type# = 5" +
                  " AND o.owner# = u.user#) t "
              );
            }
          }
          else
          {
            // Same four-branch order as the Java variants, returning the stored table name
            // unchanged.
            if (emConn.isOptionSupported((short) 25))
            {
              mcw.setSQL(
                "SELECT t.owner, t.syno, t.table_owner, t.table_name, t.dblink FROM" +
                " (SELECT s.obj#, u.name owner, o.name syno, s.owner table_owner," +
                " s.name table_name , s.node dblink, o.obj# obj" +
                " FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.\"_CURRENT_EDITION_OBJ\" o" +
                " WHERE u.name LIKE ? AND o.name LIKE ?" +
                " AND o.obj# = s.obj#" +
                " AND o.type# = 5" +
                " AND u.type# != 2" +
                " AND o.owner# = u.user#) t ");
            }
            else if (emConn.isVersionEqualOrHigher("12.0"))
            {
                mcw.setSQL(
                "SELECT t.owner, t.syno, t.table_owner, t.table_name, t.dblink FROM" +
                " (SELECT s.obj#, u.name owner, o.name syno, s.owner table_owner," +
                " s.name table_name , s.node dblink, o.obj# obj" +
                " FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.obj$ o" +
                " WHERE u.name LIKE ? AND o.name LIKE ?" +
                " AND o.obj# = s.obj#" +
                " AND o.type# = 5" +
                " AND o.owner# = u.user#) t ");
            }
            else 
            {
              mcw.setSQL(
                  "SELECT t.owner, t.syno, t.table_owner, t.table_name, t.dblink FROM" +
	                  " (SELECT s.obj#, u.name owner, o.name syno, s.owner table_owner," +
	                  " s.name table_name , s.node dblink, o.obj# obj" +
	                  " FROM sys.user$ u, sys.syn$ s, sys.obj$ o" +
	                  " WHERE u.name LIKE ? AND o.name LIKE ?" +
	                  " AND o.obj# = s.obj#" +
	                  " AND o.type# = 5" +
	                  " AND o.owner# = u.user#) t ");
            }
          }
        }
        else
        {
          if (javaInstalled)
          {
            // Both view variants return owner, synonym, table owner, table name and db link,
            // sorted on the first three.
            mcw.setSQL(
                    "SELECT s.owner, s.synonym_name," +
                    " s.table_owner, dbms_java.longname(s.table_name), s.db_link" +
                    " FROM sys.dba_synonyms s" +
                    " WHERE s.owner like ? AND s.synonym_name like ?" +
                    " ORDER BY 1,2,3"
            );
          }
          else
          {
            mcw.setSQL(
                    "SELECT s.owner, s.synonym_name," +
                    " s.table_owner, s.table_name, s.db_link" +
                    " FROM sys.dba_synonyms s" +
                    " WHERE s.owner like ? AND s.synonym_name like ?" +
                    " ORDER BY 1,2,3"
            );
          }
        }
      }
      catch (Exception ex)
      {
        //do nothing so the query is not initialized
      }
    }
  }
  /**
   * As with the other kinds, a CDB call only sets the flags on s_cdb_sequenceDesc, and
   * s_sequenceDesc must still be set beforehand.
   */
  private static void setSearchSequencesSql(EMConnection conn, boolean isCDB) {
    if(conn != null && conn instanceof EMConnection) 
    {
      try {
        EMConnection emConn =(EMConnection)conn;
        DBObjectsMCWInfo mcw = s_sequenceDesc.getMCWInfo();
        if (isCDB)
        {
            setDBObjectDescptr(true, false, s_cdb_sequenceDesc);

        }
        else if(emConn.hasAdditionalDbappsPrivs())
        {
        if (emConn.isOptionSupported((short) 25))
        {
          // A min or max equal to its sentinel shows as 'Unlimited'. Oracle DECODE takes its
          // result type from the first result, a string here, so other limits also come back as
          // text, and ORDER BY 1, 2, 3 sorts the min column as text. cycle# and order$ map 0 to N
          // and 1 to Y; any other value gives null.
          mcw.setSQL(
            "SELECT u.name," +
            " o.name," +
            " DECODE(s.minvalue, -99999999999999999999999999, 'Unlimited', minvalue)," +
            " DECODE(s.maxvalue, 999999999999999999999999999, 'Unlimited', maxvalue)," +
            " s.increment$," +
            " DECODE(s.cycle#, 0, 'N', 1, 'Y'), DECODE(s.order$, 0, 'N', 1, 'Y')," +
            " s.cache" +
            " FROM sys.\"_BASE_USER\" u, sys.seq$ s, sys.\"_CURRENT_EDITION_OBJ\" o" +
            " WHERE u.name LIKE ?" +
            " AND u.user# = o.owner#" +
            " AND o.obj# = s.obj#" +
            " AND o.name LIKE ?" +
            " AND u.type# != 2" +
            " ORDER BY 1, 2, 3"
          );
        }
        else if (emConn.isVersionEqualOrHigher("12.0"))
        {
                mcw.setSQL(
                        "SELECT u.name," +
                        " o.name," +
                        " DECODE(s.minvalue, -99999999999999999999999999, 'Unlimited', minvalue)," +
                        " DECODE(s.maxvalue, 999999999999999999999999999, 'Unlimited', maxvalue)," +
                        " s.increment$," +
                        " DECODE(s.cycle#, 0, 'N', 1, 'Y'), DECODE(s.order$, 0, 'N', 1, 'Y')," +
                        " s.cache" +
                        " FROM sys.\"_BASE_USER\" u, sys.seq$ s, sys.obj$ o" +
                        " WHERE u.name LIKE ?" +
                        " AND u.user# = o.owner#" +
                        " AND o.obj# = s.obj#" +
                        " AND o.name LIKE ?" +
                        " ORDER BY 1, 2, 3"
                );
        }
        else
        {
            mcw.setSQL(
                    "SELECT u.name," +
                    " o.name," +
                    " DECODE(s.minvalue, -99999999999999999999999999, 'Unlimited', minvalue)," +
                    " DECODE(s.maxvalue, 999999999999999999999999999, 'Unlimited', maxvalue)," +
                    " s.increment$," +
                    " DECODE(s.cycle#, 0, 'N', 1, 'Y'), DECODE(s.order$, 0, 'N', 1, 'Y')," +
                    " s.cache" +
                    " FROM sys.user$ u, sys.seq$ s, sys.obj$ o" +
                    " WHERE u.name LIKE ?" +
                    " AND u.user# = o.owner#" +
                    " AND o.obj# = s.obj#" +
                    " AND o.name LIKE ?" +
                    " ORDER BY 1, 2, 3"
            );
        }
        }
        else
        {
          // The view variant applies the same sentinel mapping but returns cycle_flag and
          // order_flag as stored.
          mcw.setSQL(
                  "SELECT sequence_owner, sequence_name, "+
                  "decode(min_value, -99999999999999999999999999, 'Unlimited', min_value),  "+
                  "decode(max_value, 999999999999999999999999999, 'Unlimited', max_value),  "+
                  "increment_by, cycle_flag, order_flag, cache_size "+
                  "FROM sys.dba_sequences WHERE sequence_owner like ? " +
                  "AND sequence_name like ?  "+
                  "ORDER BY 1,2,3");
        }
      }
      catch (Exception ex) {
        //do nothing so the query is not initialized
      }
    }
  }

}
