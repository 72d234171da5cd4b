package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.InflaterInputStream;
import javax.xml.parsers.ParserConfigurationException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sql.RAW;
import oracle.sql.ROWID;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.DiffClassifier;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

public class CMCompareProcessor extends CMComparison {
  private boolean m_sameSourceDB = false;

  // Get source database ID of a baseline
  private static String s_getBLSrcID =
      "begin ? := mgmt_cm.get_baseline_source_id(?); end;";

  // Get DDL from XML reader
  private String getDDLFromXMLReader (int objType, String schema, 
                                      Reader r, boolean rightSide, 
                                      DocumentHolder dh) throws Throwable {
    // Schema maps are applied only to the right side, so right-side objects are renamed into
    // left-side schema names before DDL is generated from them.
    if (rightSide && hasMappableSchemas(objType) && hasSchemaMapEntries()) {
      r = schemaMapFullXML (r, objType);
    }

    // The value 268435456 (0x10000000) is passed only when all partitioning is to be ignored;
    // 0x100 is ORed in below in every case, so the result is either 0x100 or 0x10000100.
    int xformParams = getIgnoreAllPartitioning() ? 268435456 : 0;

    // Always add the 0x100 transform flag
    xformParams = (xformParams | 0x100);

    String theDDL = generateDDL (0,
                                 objType,
                                 r,
                                 xformParams,
                                 dh);

    return theDDL;
  }

  private XMLDocument getXmlDocFromXmlReader (Reader r, int objType,
                                              boolean rightSide) {
    // If necessary, apply schema maps
    if (rightSide && hasMappableSchemas(objType) && hasSchemaMapEntries()) {
      r = schemaMapFullXML (r, objType);
    }
    XMLDocument xmlDoc = null;

    try {
      // Should white space of this object type be ignored
      boolean ignoreWS = sxmlSupported (objType);

      // Any parse failure is printed and null is returned, so callers must handle a null document.
      xmlDoc = (XMLDocument)CMXMLUtils.parseXMLDocument (r, ignoreWS, false);
    } catch (Throwable t) {
      t.printStackTrace();
    }

    return xmlDoc;
  } // getXmlDocFromXmlReader

  private String getHashKey (CMDBObjID cmo, boolean rightSide, 
                             DocumentHolder dh, String masterTbl) 
    throws SQLException {
    String ddl = null;

    // If we've cached the DDL
    if (dh != null && dh.theDDL != null) {
      ddl = dh.theDDL;
    } else {
      // get the ddl
      ddl = getOneObjDDL (cmo, rightSide, dh, masterTbl);

      // cache off the ddl
      if (dh != null) dh.theDDL = ddl;
    }

    // encode it
    String hashV = null;
    try {
      // An encoding failure is printed and null is returned as the hash key.
      hashV = CMIOUtils.getEncodedKey(ddl);
    } catch (Throwable t) {
      System.out.println ("Caught exception getting hash value: ");
      t.printStackTrace();
    }

    return hashV;
  } // getHashKey

  protected void getInfo() throws SQLException {
    // Currently, this captures all the info we need
    getComparisonInfo();
  }

  private void getComparisonInfo() throws SQLException {
    // Get the owner
    PreparedStatement stmt = null;
    OracleResultSet rs = null;
    try {
      stmt =
        getReposConnection().prepareStatement ("SELECT " + 
                                               "left_type, left_id, left_version, right_type, right_id, right_version, " +
                                               "comparison_owner " + 
                                               "FROM mgmt_cm_comparisons WHERE " + 
                                               "comparison_guid = hextoraw(?)");

      stmt.setString (1, getCMObjectID());
      rs = (OracleResultSet)stmt.executeQuery();

      // When no comparison row exists, only a debug message is written; the left and right fields
      // keep their earlier values, and getLeftType() or leftSrcID may then be null.
      if (rs.next()) {
        setLeftType (rs.getString(1));
        setLeftID (rs.getRAW (2));
        setLeftVersion (rs.getInt (3));

        setRightType (rs.getString(4));
        setRightID (rs.getRAW (5));
        setRightVersion (rs.getInt (6));

        setOwner (rs.getString(7));
      } else {
        if (s_log.isDebugEnabled())
          s_log.info ("getComparisonInfo: No info found");
      }

      // Are the databases the same?
      RAW leftSrcID = getLeftID();

      // A baseline ("B") is compared through the database it was taken from, so a baseline and a
      // live database count as the same source when the IDs match.
      if (getLeftType().equals("B")) {
        // left is a baseline - use its source database ID
        leftSrcID = getBLSourceDatabaseID (getLeftID());
      }

      // Right side
      RAW rightSrcID = getRightID();

      if (getRightType().equals("B")) {
        // right is a baseline - use its source database ID
        rightSrcID = getBLSourceDatabaseID (getRightID());
      }

      // Now, check
      if (leftSrcID.equals(rightSrcID)) {
        m_sameSourceDB = true;
      }
    } 
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  } // getComparisonInfo

  // Get source database ID (as RAW) for a baseline
  private RAW getBLSourceDatabaseID (RAW blID) throws SQLException {
    Connection repConn = getReposConnection();
    OracleCallableStatement call = null;
    RAW dbID = null;

    try {
      call =
        (OracleCallableStatement)repConn.prepareCall (s_getBLSrcID);
      // Set up the binds
      // The return type
      call.registerOutParameter (1, -2);
      // The input param - the baseline ID
      call.setRAW (2, blID);

      call.execute();

      dbID = call.getRAW(1);
    } finally {
      JDBCUtil.close(call);
    }

    return dbID;
  }

  // Get the left or right version used by the previous comparison version
  private int getPrevComparisonBLVersion (boolean rightSide) 
    throws SQLException {
    int prevVersion = 0;

    PreparedStatement stmt = null;
    OracleResultSet rs = null;
    try {
      stmt =
        getReposConnection().prepareStatement ("select " +
                       "left_version, right_version from " +
                                               "mgmt_cm_comparison_versions where " +
                                               "comparison_guid = hextoraw(?) and " +
                                               "comparison_version = ?"
                                               );
      stmt.setString (1, getCMObjectID());
      stmt.setInt (2, getPreviousVersion());
      rs = (OracleResultSet)stmt.executeQuery();

      if (rs.next()) {
        // Returns 0 when the previous comparison version has no row.
        prevVersion = rs.getInt (rightSide ? 2 : 1);
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return prevVersion;
  } // getPrevComparisonBLVersion

  protected String getGetPrevExecIdSQL() {
    // Takes the execution ID of the highest comparison version below the given one, whatever its
    // status, unlike s_getPrevVersion which accepts only status 'OK'.
    return "select rawtohex(job_execution_id) from " +
      "mgmt_cm_comparison_versions where " + 
      "comparison_guid = hextoraw(?) and " +
      "comparison_version = (select max(comparison_version) " +
      "from mgmt_cm_comparison_versions where " + 
      "comparison_guid = hextoraw(?) " +
      "and comparison_version < ?)";
  }

  protected String getGetPrevVersionSQL() {
    return s_getPrevVersion;
  }

  protected String getSetDateSQL() {
    return "begin mgmt_cm.set_compare_date(" + 
           "hextoraw(?), ?, ?); end;";
  }

  // The latest earlier successful version of a comparison
  private static String s_getPrevVersion =
    "select max(comparison_version) " + 
    "from mgmt_cm_comparison_versions where " +
    "comparison_guid = hextoraw(?) and " +
    "comparison_version < ? and version_status = 'OK'";

  /**
   * Fills the session temporary table with one row per schema map entry (left, right). The unique
   * constraint on the pair makes a second insert of the same pair fail.
   */
  private void initSchemaMapGTT (EMConnection conn) throws SQLException {
    try {
      conn.executeDDL(
        "CREATE GLOBAL TEMPORARY TABLE " +
        "MGMT$CM_SCHEMAMAP_GTT (" +
        "LEFT_SCHEMA VARCHAR2(30) NOT NULL, " +
        "RIGHT_SCHEMA VARCHAR2(30) NOT NULL, " +
        "CONSTRAINT MGMT$CM_SCHEMAMAP_GTT_UC UNIQUE (LEFT_SCHEMA, RIGHT_SCHEMA)" +
        ") ON COMMIT PRESERVE ROWS"
      );
    } catch (SQLException e) {
      // ORA-00955 means the name is already used, so an existing temporary table is reused; any
      // other error is logged and rethrown.
      if (e.getErrorCode() != 955) {
        if (s_log.isDebugEnabled())
          s_log.info("init (MGMT$CM_SCHEMAMAP_GTT): " + e.getMessage());
        throw e;
      }
    }

    getReposConnection();

    PreparedStatement insertStmt = null;

    try {
      insertStmt = conn.prepareStatement(
        "INSERT INTO mgmt$cm_schemamap_gtt (left_schema, right_schema) " +
        "VALUES (?, ?)"
      );

      // Insert one row per schema map entry
      Set smEntries = getSchemaMapHashMap().entrySet();
      Iterator smIter = smEntries.iterator();

      for (; smIter.hasNext(); ) {
        Map.Entry smEntry = (Map.Entry)smIter.next();

        String leftSchema = (String)smEntry.getKey();
        String rightSchema = (String)smEntry.getValue();

        insertStmt.clearParameters();
        insertStmt.setString(1, leftSchema);
        insertStmt.setString(2, rightSchema);
     
        try {
          insertStmt.execute();
        } catch (SQLException e) {
          // If the exception is a unique constraint violation
          // something has gone wrong prior to populating this
          // table.
          //
          // We should never get here, but bail out gracefully
          // if we do anyway.

          if (e.getErrorCode() == 1)
            break;
          else
            throw e;
        }
      }
    } finally {
      JDBCUtil.close(insertStmt);
    }
  } // initSchemaMapGTT

  private void cleanupSchemaMapGTT (EMConnection conn) throws SQLException {
    try {
      // The truncate must come first: with ON COMMIT PRESERVE ROWS a drop fails while this session
      // still holds rows in the table.
      conn.executeDDL("TRUNCATE TABLE MGMT$CM_SCHEMAMAP_GTT");
      conn.executeDDL("DROP TABLE MGMT$CM_SCHEMAMAP_GTT");
    } catch (SQLException e) {
      // ORA-14452 is raised when the temporary table is still in use by another session; that case
      // is skipped silently and other errors are only logged, never rethrown.
      if (e.getErrorCode() != 14452) {
        if (s_log.isDebugEnabled())
          s_log.info("cleanupObjsGTT: " + e.getMessage());
      }
    }
  } // cleanupSchemaMapGTT

  private void classifyDiffs() throws SQLException {
    OraclePreparedStatement stmt = null;
    OraclePreparedStatement updStmt = null;
    OracleResultSet rs = null;

    try {
      stmt =
        (OraclePreparedStatement)getReposConnection().
          prepareStatement(s_getObjsForClassification);

      stmt.setString(1, getCMObjectID());
      stmt.setInt(2, getVersion());
      rs = (OracleResultSet)stmt.executeQuery();

      updStmt = (OraclePreparedStatement)getReposConnection().
          prepareStatement(s_updateObjDiffClasses);

      // Classifier
      DiffClassifier dc = new DiffClassifier();

      // Every selected row is classified and updated through its rowid, so the row locks taken by
      // FOR UPDATE stay held until the caller's transaction ends.
      while (rs.next()) {
        int iType = rs.getInt (1);
        String type = CMProcessor.intTypeToMDAPIType(iType);
        String schema = rs.getString(2);
        String name = rs.getString(3);
        oracle.sql.BLOB xmlBlob = rs.getBLOB(4);
        oracle.sql.ROWID rid = rs.getROWID(5);

        // Diffs should only show up in comparisons where the objects
        // are not new, but lets be on the safe side.
        if (xmlBlob != null) {
          // Now do the classification
          XMLDocument xmlDoc = null;

          // The differences BLOB is stored deflated; it is inflated here and read as UTF-8,
          // falling back to the platform charset if UTF-8 is not supported.
          InputStream xmlis = new InflaterInputStream(xmlBlob.getBinaryStream());
          Reader r = null;

          try {
            r = new InputStreamReader(xmlis, "UTF-8");
          } catch (UnsupportedEncodingException e) {
            r = new InputStreamReader(xmlis);
          }

          try {
            // Parse failures are only logged at debug level; xmlDoc stays null and the row gets
            // the fallback class below.
            xmlDoc = (XMLDocument)CMXMLUtils.parseXMLDocument(r, true, false);
          } catch (XMLParseException xpe) {
            if (s_log.isDebugEnabled())
              s_log.debug("Failed to parse " + type + " " +
                (schema != null ? schema + "." : "") + name, xpe);
          } catch (ParserConfigurationException pce) {
            if (s_log.isDebugEnabled())
              s_log.debug("Failed to parse " + type + " " +
                (schema != null ? schema + "." : "") + name, pce);
          } catch (SAXException se) {
            if (s_log.isDebugEnabled())
              s_log.debug("Failed to parse " + type + " " +
                (schema != null ? schema + "." : "") + name, se);
          } catch (IOException ioe) {
            if (s_log.isDebugEnabled())
              s_log.debug("Failed to parse " + type + " " +
                (schema != null ? schema + "." : "") + name, ioe);
          }

          // 0x200000000L is the fallback class stored whenever the BLOB cannot be parsed or
          // classified, so every row selected here still gets its diff_classes set.
          long diffClasses = 0x200000000L;
          if (xmlDoc != null) {
            try {
              diffClasses = dc.classify(iType, xmlDoc);
            } catch (XMLAccessorException xae) {
              if (s_log.isDebugEnabled())
                s_log.debug("Failed to classify " + type + " " +
                  (schema != null ? schema + "." : "") + name, xae);
            }
          }

          // Store the classification in the object's diff_classes column
          updStmt.clearParameters();
          updStmt.setLong(1, diffClasses);
          updStmt.setROWID(2, rid);

          updStmt.execute();
        }
      }
    } finally {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(updStmt);
    }
  }

  protected String getSSIDCall() {
    return "begin ? := mgmt_cm.get_comparison_scope_spec(hextoraw(?)); end;";
  }

  /**
   * Only objects in state 4 and first seen in this comparison version are classified; FOR UPDATE
   * locks those rows for the rowid update that follows.
   */
  static private String s_getObjsForClassification =
    "select object_type, object_schema, object_name, differences, rowid " +
    "from mgmt_cm_comparison_objects where " +
    "comparison_guid = hextoraw(?) and " +
    "first_version = ? and " +
    "state = 4 for update";

  static private String s_updateObjDiffClasses =
    "update mgmt_cm_comparison_objects set " +
    "diff_classes = ? where rowid = ?";


  /**
   * Builds the list of right-side objects in mapped schemas and reports each under its mapped left
   * schema. Columns are type code, schema, name, last DDL time and master, ordered by those first
   * three columns so the result can be merged with the left-side list.
   */
  private String getMappedObjsSQL(Connection conn) {
    String decodeIndex = ", 'INDEX', 1";
    String omitIndex   = " ";
    String getIndexes  = " ";
    String excludeRecycle = " ";

    String patternClause = " ";
    String pubSynSelect = " ";

    // Supply the appropriate pattern clause
    // If using patterns, the following clause will be added to the
    // where clause used for all SELECTs
    // col is the name of the column containing the object name
    if (patternsUsed()) {
      patternClause = " AND " + getPatternClause("object_name") + " ";
    }

    // From 10.0 on, indexes are left out of the main select and taken from sys.ind$ in getIndexes
    // instead, and objects in the recyclebin are excluded.
    if (((EMConnection)conn).isVersionEqualOrHigher("10.0")) {
      decodeIndex = " ";
      omitIndex = "AND d.object_type != 'INDEX' ";

      // If on 10g, exclude objects in recyclebin
      excludeRecycle = "AND d.object_id NOT IN " + 
                         "(SELECT obj# FROM sys.recyclebin$) ";

      getIndexes = "UNION " + 
                   "SELECT 1, " +
                          "sm.left_schema, " +
                          "d.object_name, " +
                          " (SELECT max(o2.last_ddl_time) " +
                          "FROM dba_objects o2 " +
                          " WHERE d.owner = o2.owner " +
                          "AND d.object_name = o2.object_name " +
                          " AND o2.object_type like 'INDEX%'), " +
                          "null " +
                   "FROM dba_objects d, mgmt$cm_schemamap_gtt sm, sys.ind$ i " +
                   "WHERE d.owner = sm.right_schema " +
                   "AND d.object_type = 'INDEX' " +
                   "AND d.object_type IN " + getTypeList() + " " +
                   "AND d.generated='N' " + 
                   // Index must be an indirect table index and valid
                   " AND d.object_id = i.obj# " +
                   "AND bitand(i.property, 8208) != 8208 " +
                   // Exclude all special MV logs, snapshots
                   " AND d.object_name NOT LIKE 'I_MLOG$%' " + 
                   " AND d.object_name NOT LIKE 'SYS_C_SNAP$%' " + excludeRecycle + 
                   patternClause;
    }

    // Public synonyms are added only when they are not already covered, meaning PUBLIC is not
    // among the included schemas or type bit 4 is not set in the typemask. Such synonyms are
    // matched through their target owner, and their owner stays PUBLIC.
    if (getIncludePublicSynonyms() && 
      (!includesPublic() || (getTypemask() & (1 << 4)) == 0)) {
      pubSynSelect = " UNION ALL " +
        "SELECT 4, o.owner, o.object_name, o.last_ddl_time, null " +
        "FROM dba_objects o, dba_synonyms s, mgmt$cm_schemamap_gtt sm " +
        "WHERE o.owner = 'PUBLIC' " +
        "AND o.owner = s.owner " +
        "AND s.table_owner = sm.right_schema " +
        "AND o.object_name = s.synonym_name " + patternClause;
    }

    return "SELECT * FROM " + 
                  "(SELECT decode (d.object_type " +
                                  decodeIndex + ", " +
                                  "'VIEW', " + 2 + ", " +
                                  "'TRIGGER', " + 3 + ", " +
                                  "'SYNONYM', " + 4 + ", " +
                                  "'PACKAGE', " + 5 + ", " +
                                  "'PACKAGE BODY', " + 6 + ", " +
                                  "'PROCEDURE', " + 7 + ", " +
                                  "'FUNCTION', " + 8 + ", " +
                                  "'SEQUENCE', " + 9 + ", " +
                                  "'CLUSTER', " + 13 + ", " +
                                  "-1), " +
                         "sm.left_schema, " +
                         "d.object_name, " +
                         "d.last_ddl_time, " +
                         "null FROM dba_objects d, mgmt$cm_schemamap_gtt sm " +
                  "WHERE d.owner = sm.right_schema " +
                    "AND d.object_type IN " + getTypeList() + " " +
                    // Exclude the types that are selected separately
                    // or not handled here
                    "AND d.object_type != 'DATABASE LINK' " +
                    "AND d.object_type != 'MATERIALIZED VIEW' " +
                    "AND d.object_type != 'TYPE' " +
                    "AND d.object_type != 'TYPE BODY' " +
                    "AND d.object_type != 'TABLE' " + 
                    "AND d.object_type != 'VIEW' " + 
                    "AND d.object_type != 'SEQUENCE' " +
                    " AND d.generated='N' " + // No system-generated objects
                    omitIndex + excludeRecycle +  patternClause +
                  // Add on tables
                  "UNION " +
                  "SELECT " + 0 + ", " +
                         "sm.left_schema, " +
                         "d.object_name, " +
                         " (SELECT max(o2.last_ddl_time) " +
                          "FROM dba_objects o2 " +
                          " WHERE d.owner = o2.owner " +
                          "AND d.object_name = o2.object_name " +
                          " AND o2.object_type like 'TABLE%'), " +
                          "null " +
                  "FROM dba_objects d, mgmt$cm_schemamap_gtt sm, sys.tab$ t " +
                  "WHERE d.owner = sm.right_schema " +
                    "AND d.object_type = 'TABLE' " +
                    "AND d.object_type IN " + getTypeList() + " " +
                    // Attach alias to table so we can filter bad objects
                    "AND d.object_id = t.obj# " +
                    // Valid, unpartitioned table, not indr
                    // (8192 indicates partitioned)
                    "AND bitand(t.property, 512+8192) = 0 " +
                    // iot2 NOT SET
                    " AND bitand(t.flags, 536870912) = 0 " +
                    // !nested
                    // temp + sess spec + trans spec
                    " AND bitand(t.property, 512+8192+131072) = 0 " +
                    // Exclude mv logs (implicitly-created items)
                    " AND d.object_name NOT LIKE 'MLOG$%' " +
                    // Exclude repgroup_mv_count items
                    "AND d.object_name NOT LIKE 'RUPD$%' " + 
                     excludeRecycle + patternClause + 
                  // Finally, add on views and sequences
                  "UNION ALL " +
                  "SELECT decode (d.object_type, " +
                                 "'VIEW', " + 2 + ", " +
                                 "'SEQUENCE', " + 9 + ", " +
                               "-1), " +
                         "sm.left_schema, " +
                         "d.object_name, " +
                         "d.last_ddl_time, " +
                         "null " +
                  "FROM dba_objects d, mgmt$cm_schemamap_gtt sm " +
                  "WHERE d.owner = sm.right_schema AND " +
                        "(d.object_type = 'VIEW' OR " + 
                         "d.object_type = 'SEQUENCE') " +
                        // Exclude advanced queuing items
                        "AND d.object_name NOT LIKE 'AQ$%' " + patternClause +

                  getIndexes +

                  pubSynSelect +

                 ") ORDER BY 1 ASC, 2 ASC, 3 ASC";
  }

  // Objects of the left side in the mapped schemas
  private String getLeftMappedObjsSQL(Connection conn) throws SQLException{
    String decodeIndex = ", 'INDEX', 1";
    String omitIndex   = " ";
    String getIndexes  = " ";
    String excludeRecycle = " ";

    String patternClause = " ";
    String pubSynSelect = " ";

    // Supply the appropriate pattern clause
    // If using patterns, the following clause will be added to the
    // where clause used for all SELECTs
    // col is the name of the column containing the object name
    if (patternsUsed()) {
      patternClause = " AND " + getPatternClause("object_name") + " ";
    }

    if (((EMConnection)conn).isVersionEqualOrHigher("10.0")) {
      decodeIndex = " ";
      omitIndex = "AND d.object_type != 'INDEX' ";

      // If on 10g, exclude objects in recyclebin
      excludeRecycle = "AND object_id NOT IN " +
                      "(SELECT obj# FROM sys.recyclebin$) ";

      getIndexes = "UNION " +
                   "SELECT 1, " +
                          "d.owner, " +
                          "d.object_name, " +
                          " (SELECT max(o2.last_ddl_time) " +
                          "FROM dba_objects o2 " +
                          " WHERE d.owner = o2.owner " +
                          "AND d.object_name = o2.object_name " +
                          " AND o2.object_type like 'INDEX%'), " +
                          "null " +
                   "FROM dba_objects d, mgmt$cm_schemamap_gtt sm, sys.ind$ i " +
                   "WHERE d.owner = sm.left_schema " +
                   "AND d.object_type = 'INDEX' " +
                   "AND d.object_type IN " + getTypeList() + " " +
                   "AND d.generated='N' " + 
                   // Index must be an indirect table index and valid
                   " AND d.object_id = i.obj# " +
                   "AND bitand(i.property, 8208) != 8208 " +
                   // Exclude all special MV logs, snapshots
                   " AND d.object_name NOT LIKE 'I_MLOG$%' " +
                   " AND d.object_name NOT LIKE 'SYS_C_SNAP$%' " + excludeRecycle +
                   patternClause;
    }

    if (getIncludePublicSynonyms() && 
      (!includesPublic() || (getTypemask() & (1 << 4)) == 0)) {
      pubSynSelect = " UNION ALL " +
        "SELECT 4, o.owner, o.object_name, o.last_ddl_time, null " +
        "FROM dba_objects o, dba_synonyms s, mgmt$cm_schemamap_gtt sm " +
        "WHERE o.owner = 'PUBLIC' " +
        "AND o.owner = s.owner " +
        "AND s.table_owner = sm.left_schema " +
        "AND o.object_name = s.synonym_name " + patternClause;
    }

    return "SELECT * FROM " +
                  "(SELECT decode (d.object_type " +
                                  decodeIndex + ", " +
                                  "'VIEW', " + 2 + ", " +
                                  "'TRIGGER', " + 3 + ", " +
                                  "'SYNONYM', " + 4 + ", " +
                                  "'PACKAGE', " + 5 + ", " +
                                  "'PACKAGE BODY', " + 6 + ", " +
                                  "'PROCEDURE', " + 7 + ", " +
                                  "'FUNCTION', " + 8 + ", " +
                                  "'SEQUENCE', " + 9 + ", " +
                                  "'CLUSTER', " + 13 + ", " +
                                  "-1), " +
                         "d.owner, " +
                         "d.object_name, " +
                         "d.last_ddl_time, " +
                         "null FROM dba_objects d, mgmt$cm_schemamap_gtt sm " +
                  " WHERE d.owner = sm.left_schema " +
                  " AND d.object_type IN " + getTypeList() + " " +
                    // Exclude the types that are selected separately
                    // or not handled here
                    "AND d.object_type != 'DATABASE LINK' " +
                    "AND d.object_type != 'MATERIALIZED VIEW' " +
                    "AND d.object_type != 'TYPE' " +
                    "AND d.object_type != 'TYPE BODY' " +
                    "AND d.object_type != 'TABLE' " +
                    " AND d.generated='N' " + // No system-generated objects
                    omitIndex + excludeRecycle + patternClause +
                  // Add on tables
                  "UNION " +
                  "SELECT " + 0 + ", " +
                         "d.owner, " +
                         "d.object_name, " +
                          " (SELECT max(o2.last_ddl_time) " +
                          "FROM dba_objects o2 " +
                          " WHERE d.owner = o2.owner " +
                          "AND d.object_name = o2.object_name " +
                          " AND o2.object_type like 'TABLE%'), " +
                          "null " +
                  "FROM dba_objects d, mgmt$cm_schemamap_gtt sm, sys.tab$ t " +
                  " WHERE d.owner = sm.left_schema " +
                  "AND d.object_type = 'TABLE' " +
                  "AND d.object_type IN " + getTypeList() + " " +
                    // Attach alias to table so we can filter bad objects
                    "AND d.object_id = t.obj# " +
                    // Valid, unpartitioned table, not indr
                    // (8192 indicates partitioned)
                    "AND bitand(t.property, 512+8192) = 0 " +
                    // iot2 NOT SET
                    " AND bitand(t.flags, 536870912) = 0 " +
                    // !nested
                    // temp + sess spec + trans spec
                    " AND bitand(t.property, 512+8192+131072) = 0 " +
                    // Exclude mv logs (implicitly-created items)
                    " AND d.object_name NOT LIKE 'MLOG$%' " +
                    // Exclude repgroup_mv_count items
                    "AND d.object_name NOT LIKE 'RUPD$%' " + 
                    excludeRecycle + patternClause +

                  getIndexes +

                  pubSynSelect +

                  ") ORDER BY 1 ASC, 2 ASC, 3 ASC";
  }

  protected String getSetJobExecIdSQL() {
    return "begin mgmt_cm.set_comparison_execution_id(hextoraw(?), ?, ?); end;";
  }

  /**
   * Objects named in mgmt$cm_ssnames_gtt are looked up in the mapped right schemas. Type 12 rows
   * carry the mview log table with its master in the fifth column and a null DDL time.
   */
  private static final String s_mappedObjectModeSQL =
    "SELECT * FROM ( " +
    "SELECT decode (d.object_type " + 
           ", 'TABLE', " + 0 + 
           ", 'INDEX', " + 1 +
           ", 'VIEW', " + 2 + 
           ", 'TRIGGER', " + 3 +
           ", 'SYNONYM', " + 4 +
           ", 'PACKAGE', " + 5 +
           ", 'PACKAGE BODY', " + 6 +
           ", 'PROCEDURE', " + 7 +
           ", 'FUNCTION', " + 8 +
           ", 'SEQUENCE', " + 9 +
           ", 'DATABASE LINK', " + 10 +
           ", 'MATERIALIZED VIEW', " + 11 +
           ", 'CLUSTER', " + 13 + 
           ", 'TYPE', " + 19 + 
           ", -1), " +
           "sm.left_schema, d.object_name, d.last_ddl_time, null " +
    " FROM dba_objects d, mgmt$cm_ssnames_gtt t1, " +
    " mgmt$cm_schemamap_gtt sm " +
    " WHERE d.object_name = t1.name " +
    " AND d.owner = sm.right_schema " +
    " AND t1.schema = sm.left_schema " +
    " AND d.object_type = t1.object_type" + 
    // Pick up the 'master' tables for mview logs
    " UNION " +
    "SELECT " + 12 + ", " +
       "sm.left_schema, l.log_table, null, l.master  " +
    " FROM dba_mview_logs l, mgmt$cm_ssnames_gtt t1, " +
    " mgmt$cm_schemamap_gtt sm  " +
    " WHERE l.log_owner = sm.right_schema " +
    " AND t1.schema = sm.left_schema " +
    "    AND l.log_table = t1.name " +
    "    AND t1.object_type = '" + intTypeToObjType(12) + "'" +
    ")  ORDER BY 1 ASC, 2 ASC, 3 ASC";

  private static final Category s_log = Category.
                                          getInstance(CMCompareProcessor.class);
}
