/*
 * Builds Oracle segment-shrink DDL for a schema object and its related segments. initMainSegment
 * queries the data dictionary views to fill a RelatedSegmentAttrs with its tablespace management
 * settings, row movement and container or master table name. isRowMovementValid and
 * isTablespaceValid then test those stored values. getSegmentShrinkSQL, getRelatedSegmentSQL and
 * getCheckShrinkSQL assemble ALTER ... SHRINK SPACE statements from a shared header clause and
 * shrink clause. generateShrinkSQLScript wraps a list of such statements into one anonymous PL/SQL
 * block.
 */
package oracle.sysman.emo.adm.schema.utilities.shrink;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.schema.utilities.RelatedSegmentAttrs;

/**
 * Holds no fields, so every result depends only on the arguments and on the attributes already
 * stored in each RelatedSegmentAttrs.
 */
public class SegmentShrink implements SegmentShrinkConst {


  /**
   * For table-- check for row movement of the segment and its dependent objects
   * It returns true if row movement is enabled or "N/A"
   */
  public boolean isRowMovementValid(RelatedSegmentAttrs segment) {
    boolean rowMovementValid = true;

    // Reads the value that initMainSegment stores. An empty value passes because initMainSegment
    // blanks row movement for partitioned tables and IOTs. For example, "DISABLED" gives false.
    rowMovementValid = segment.getRowMovement().equals("ENABLED") ||
        segment.getRowMovement().equals("");

    return rowMovementValid;

  }


  /**
   * Check for conditions that disables shrink capability of the underlying tablespace
   * Returns false for local, manual tablespace
   */

  public boolean isTablespaceValid(RelatedSegmentAttrs segment) {
    boolean tablespaceValid = true;

    // LOCAL with MANUAL gives false, and LOCAL with AUTO gives true. An empty extent-management
    // value also passes. This happens when initMainSegment skipped the dba_tablespaces lookup and
    // the field kept an empty value.
    tablespaceValid =
        (segment.getTablespaceExtentMgmt().equals("LOCAL") &&
         segment.getTablespaceSegMgmt().equals("AUTO")) ||
        segment.getTablespaceExtentMgmt().equals("");

    return tablespaceValid;
  }

  /**
   * Each branch finds a tablespace name and, for tables, row movement. Only a non-empty tablespace
   * triggers the final dba_tablespaces query. With a null connection, or an object type outside
   * the four handled, the segment is left unchanged.
   */
  public void initMainSegment(EMConnection conn,
                              RelatedSegmentAttrs seg) {
    String type = seg.getObjectType();
    String tablespace = "";
    PreparedStatement stmt = null;
    ResultSet result = null;

    try {
      if (conn != null) {
        if ("INDEX".equals(type)) {
          stmt =
              conn.prepareStatement("SELECT tablespace_name " +
                                    "FROM dba_indexes " +
                                    "WHERE owner=? AND index_name=?");
          stmt.setString(1, seg.getSchemaName());
          stmt.setString(2, seg.getObjectName());
          result = stmt.executeQuery();
          // If no row matches, the tablespace stays empty and the tablespace-management lookup
          // below is skipped.
          if (result.next()) {
            tablespace = result.getString(1);
          }
        } else if ("TABLE".equals(type)) {
          stmt =
              conn.prepareStatement("SELECT tablespace_name, row_movement, iot_type, partitioned " +
                                    "FROM dba_tables " +
                                    "WHERE owner=? AND table_name=?");
          stmt.setString(1, seg.getSchemaName());
          stmt.setString(2, seg.getObjectName());
          String iot = "";
          String part = "";
          result = stmt.executeQuery();
          if (result.next()) {
            tablespace = result.getString(1);
            seg.setRowMovement(result.getString(2));
            iot = result.getString(3);
            part = result.getString(4);
          }
          // Partitioned tables get an empty tablespace and row movement. This skips the
          // dba_tablespaces query, so both validity checks see empty values for them.
          if ("YES".equals(part)) {
            tablespace = "";
            seg.setRowMovement("");
          }
          // The segment of an index-organized table belongs to its index, so the tablespace is
          // taken from the first dba_indexes row for that table. The earlier statement is closed
          // before its variables are reused, so it is not left open.
          if ("IOT".equals(iot)) {
            seg.setRowMovement("");
            JDBCUtil.close(stmt, result);
            stmt =
                conn.prepareStatement("SELECT tablespace_name " +
                                      "FROM dba_indexes " +
                                      "WHERE table_owner=? AND table_name=?");
            stmt.setString(1, seg.getSchemaName());
            stmt.setString(2, seg.getObjectName());
            result = stmt.executeQuery();
            if (result.next()) {
              tablespace = result.getString(1);
            }
          }
        } else if ("MATERIALIZED VIEW".equals(type)) {
          stmt =
              conn.prepareStatement("SELECT container_name " +
                                    "FROM dba_mviews " +
                                    "WHERE owner=? AND mview_name=?");
          stmt.setString(1, seg.getSchemaName());
          stmt.setString(2, seg.getObjectName());
          result = stmt.executeQuery();
          if (result.next()) {
            // The container table name is kept as the dependent segment name. It is also the name
            // used for the dba_tables lookup just below.
            seg.setDependentSegName(result.getString(1));
          }
          if (seg.getDependentSegName() != null &&
              !seg.getDependentSegName().equals("")) {
            JDBCUtil.close(stmt, result);
            stmt =
                conn.prepareStatement("SELECT tablespace_name, row_movement, iot_type, partitioned " +
                                      "FROM dba_tables " +
                                      "WHERE owner=? AND table_name=?");
            stmt.setString(1, seg.getSchemaName());
            stmt.setString(2, seg.getDependentSegName());
            result = stmt.executeQuery();
            if (result.next()) {
              tablespace = result.getString(1);
              seg.setRowMovement(result.getString(2));
            }
          }
        } else if ("MATERIALIZED VIEW LOG".equals(type)) {
          stmt =
              conn.prepareStatement("SELECT master " +
                                    "FROM dba_mview_logs " +
                                    "WHERE log_owner=? AND log_table=?");
          stmt.setString(1, seg.getSchemaName());
          stmt.setString(2, seg.getObjectName());
          result = stmt.executeQuery();
          if (result.next()) {
            // The master table name is stored as the dependent segment name. getSegmentShrinkSQL
            // later uses it in place of the object name.
            seg.setDependentSegName(result.getString(1));
          }
          if (seg.getDependentSegName() != null &&
              !seg.getDependentSegName().equals("")) {
            JDBCUtil.close(stmt, result);
            stmt =
                conn.prepareStatement("SELECT tablespace_name, row_movement, iot_type, partitioned " +
                                      "FROM dba_tables " +
                                      "WHERE owner=? AND table_name=?");
            stmt.setString(1, seg.getSchemaName());
            // Binds the log table's own object name. The master name only decides whether this
            // query runs.
            stmt.setString(2, seg.getObjectName());
            result = stmt.executeQuery();
            if (result.next()) {
              tablespace = result.getString(1);
              seg.setRowMovement(result.getString(2));
            }
          }
        }
        // Closes the branch's last statement before the tablespace query takes over the same
        // variables.
        JDBCUtil.close(stmt, result);

        // getString can return null for a NULL tablespace_name, so both null and empty skip the
        // lookup.
        if (tablespace != null && !tablespace.equals("")) {
          stmt =
              conn.prepareStatement("SELECT extent_management, segment_space_management " +
                                    "FROM dba_tablespaces " +
                                    "WHERE tablespace_name=?");
          stmt.setString(1, tablespace);
          result = stmt.executeQuery();
          if (result.next()) {
            seg.setTablespaceExtentMgmt(result.getString(
                1));
            seg.setTablespaceSegMgmt(result.getString(2));
          }
        }
      }
    } catch (SQLException e) {
      // on failure the segment attributes are left as they are
    } finally {
      // Closes whichever statement and result set were opened last, including after a
      // SQLException.
      JDBCUtil.close(stmt, result);
    }
  }

  // --------------------------------------------------------------------------
  //  Creates shrink sql script
  // --------------------------------------------------------------------------
  public String generateShrinkSQLScript(Vector sqlList) {

    // Each entry is placed unchanged between single quotes. For example, two statements A and B
    // give "\n begin \n EXECUTE IMMEDIATE 'A'; \n EXECUTE IMMEDIATE 'B'; \n end; ". An empty list
    // yields a block with no statements.
    StringBuffer shrinkSqlScript = new StringBuffer();
    Iterator iter = sqlList.iterator();
    String sql;
    shrinkSqlScript.append("\n begin ");

    while (iter.hasNext()) {
      sql = (String) iter.next();
      shrinkSqlScript.append("\n EXECUTE IMMEDIATE '");
      shrinkSqlScript.append(sql);
      shrinkSqlScript.append("'; ");
    }

    shrinkSqlScript.append("\n end; ");

    return shrinkSqlScript.toString();
  }

  /**
   * This routine generates the ALTER ... SHRINK SPACE [CASCADE] [COMPACT]
   * shrink SQL statement for a main segment
   * @param seg RelatedSegmentAttrs
   * @return sql String
   */
  public final String getSegmentShrinkSQL(RelatedSegmentAttrs seg,
                                          boolean defrag, boolean cascade) {
    String sName = seg.getSchemaName();
    String oName = seg.getObjectName();
    String oType = seg.getObjectType();
    // For a materialized view log, the header names the master table stored by initMainSegment.
    // This produces ALTER MATERIALIZED VIEW LOG ON schema.master.
    if("MATERIALIZED VIEW LOG".equals(oType)) {
      oName = seg.getDependentSegName();
    }
    // For example, table EMP in schema SCOTT with defrag and cascade both true gives ALTER TABLE,
    // then the quoted SCOTT.EMP, then " SHRINK SPACE CASCADE COMPACT ".
    StringBuffer sql = getHeaderClause(sName, oName, oType);

    sql = sql.append(getShrinkClause(defrag, cascade));

    return sql.toString();
  }

  public final ArrayList getRelatedSegmentSQL(ArrayList relatedSegments,
                                              boolean defrag) {

    // The list is walked from its last element to its first, so the last segment's statement comes
    // first in the result. Cascade is always false here, so each related segment is shrunk by its
    // own statement.
    ArrayList sqls = new ArrayList();

    //Need to get the shrink sql in the order of least level of dependency.
    for (int i = relatedSegments.size() - 1; i >= 0; i--) {
      RelatedSegmentAttrs currSeg = (RelatedSegmentAttrs) relatedSegments.get(
          i);
      // Segments not flagged as dependent get a full ALTER ... SHRINK statement. Dependent ones
      // get the MODIFY form for their partition or LOB.
      if (!currSeg.getDependent()) {
        sqls.add(getSegmentShrinkSQL(currSeg, defrag, false));
      } else {
        sqls.add(getDependentSegmentSQL(currSeg, defrag));
      }

    }

    return sqls;
  }

  public final ArrayList getCheckShrinkSQL(ArrayList relatedSegments) {
    // Uses the same reverse order as getRelatedSegmentSQL. The entries added are StringBuffer
    // objects, not Strings.
    ArrayList sqls = new ArrayList();
    StringBuffer sql = null;

    for (int i = relatedSegments.size() - 1; i >= 0; i--) {
      sql = new StringBuffer();
      RelatedSegmentAttrs currSeg = (RelatedSegmentAttrs) relatedSegments.get(
          i);
      String currSchema = currSeg.getSchemaName();
      String currObj = currSeg.getObjectName();
      String currType = currSeg.getObjectType();
      if (!currSeg.getDependent()) {
        // For example, a table gives ALTER TABLE schema.object SHRINK SPACE CHECK, with the names
        // quoted.
        sql =
            sql.append(getHeaderClause(currSchema, currObj, currType)).
            append(" SHRINK SPACE ").append("CHECK");
      } else {
        // Built with defrag false, so no COMPACT appears before CHECK.
        sql = sql.append(getDependentSegmentSQL(currSeg, false)).append("CHECK");
      }
      sqls.add(sql);
    }

    return sqls;
  }

  private final StringBuffer getHeaderClause(String schemaName,
                                             String objectName,
                                             String objectType) {
    // For a materialized view log, " ON" follows the type, giving ALTER MATERIALIZED VIEW LOG ON
    // schema.name. Other types give ALTER type schema.name.
    StringBuffer header = new StringBuffer("");
    header = header.append("ALTER ").append(objectType);
    if("MATERIALIZED VIEW LOG".equals(objectType)) {
      header = header.append(" ON");
    }
    header =
        header.append(" ").append(BeanUtils.addQuotes(schemaName)).append(".").
        append(
            BeanUtils.addQuotes(objectName));
    return header;
  }


  /**
   * This routine generates the MODIFY PARTITION/ MODIFY SUBPARTITION/ MODIFY LOB/
   * MODIFY PARTITION LOB/ MODIFY SUBPARTITION LOB shrink SQL statements
   * @param seg RelatedSegmentAttrs
   * @return sql String
   */
  private final String getDependentSegmentSQL(RelatedSegmentAttrs seg,
                                              boolean defrag) {
    // A null segment yields an empty string, not a statement.
    if (seg == null) {
      return "";
    }

    StringBuffer sql = getHeaderClause(seg.getSchemaName(), seg.
                                       getObjectName(), seg.getObjectType());
    sql = sql.append(" MODIFY ");

    // The dependent segment type selects the MODIFY form. Any other type leaves the statement
    // ending at " MODIFY " with no shrink clause.
    String type = seg.getDependentSegType();

    if ("TABLE PARTITION".equals(type) ||
        "INDEX PARTITION".equals(type)) {
      sql =
          sql.append("PARTITION ").append(BeanUtils.addQuotes(seg.
                                       getDependentSegName())).append(
              getShrinkClause(defrag, false));
    } else if ("TABLE SUBPARTITION".equals(type) ||
               "INDEX SUBPARTITION".equals(type)) {
      sql =
          sql.append("SUBPARTITION ").append(BeanUtils.addQuotes(seg.
                                          getDependentSegName())).append(
              getShrinkClause(defrag, false));
    } else if ("LOBSEGMENT".equals(type)) {
      // Tracing the appends gives " MODIFY  LOB( col ) ( SHRINK SPACE )" when defrag is false,
      // with a doubled space after MODIFY.
      sql =
          sql.append(" LOB").append("( ").append(BeanUtils.addQuotes(seg.
                                                getLobColName())).
          append(" ) ")
          .append("(").
          append(getShrinkClause(defrag, false)).append(")");
    } else if ("LOB PARTITION".equals(type)) {
      // Names the partition before the LOB column, for example MODIFY PARTITION p LOB( col ) (
      // SHRINK SPACE COMPACT ) when defrag is true.
      sql =
          sql.append("PARTITION ").append(BeanUtils.addQuotes(seg.
                                       getDependentSegName()))
          .append(" LOB").append("( ").append(BeanUtils.addQuotes(seg.
                                              getLobColName())).
          append(
              " ) ")
          .append("(").
          append(getShrinkClause(defrag, false)).append(")");
    } else if ("LOB SUBPARTITION".equals(type)) {
      sql =
          sql.append("SUBPARTITION ").append(BeanUtils.addQuotes(seg.
                                          getDependentSegName())).
          append(" LOB").append("( ").append(BeanUtils.addQuotes(seg.
                                            getLobColName())).
          append(
              " ) ")
          .append("(").
          append(getShrinkClause(defrag, false)).append(")");
    }

    return sql.toString();
  }


  /**
   * This routine generates the SHRINK SPACE\ SHRINK SPACE COMPACT shrink
   * SQL statements
   * @param defrag boolean
   * @param cascade boolean
   * @return sql String
   */
  private final String getShrinkClause(boolean defrag, boolean cascade) {
    // Both leading and trailing spaces are kept, so callers can append directly. CASCADE always
    // precedes COMPACT; for example, both flags true give " SHRINK SPACE CASCADE COMPACT ".
    StringBuffer sql = new StringBuffer(" SHRINK SPACE ");
    if (cascade) {
      sql = sql.append("CASCADE ");
    }
    if (defrag) {
      sql = sql.append("COMPACT ");
    }
    return sql.toString();
  }

}
