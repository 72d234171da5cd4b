/*
 * Loads a queue table's physical storage settings from sys.dba_tables into the segment attributes
 * held by its QueueTableAttributes. One query is bound to the schema and queue table names. A
 * found row is copied column by column into the setters, and if no row is found the attributes
 * stay unchanged. Any failure is rethrown as AdminObjectException with the original message, and
 * the statement and result set are closed in every case.
 */
package oracle.sysman.emo.dist.streams.qtable;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.schema.SchemaAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentInitializer;

public class QueueTableSegmentInitializer extends SchemaObjectSegmentInitializer {
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.emo.adm.schema.SchemaObjectSegmentInitializer#initSegmentAttributes(oracle.sysman.emo.adm.schema.SchemaAttributes,
   *      oracle.sysman.emSDK.core.util.jdbc.EMConnection)
   */
  public final void initSegmentAttributes(SchemaAttributes attribute, EMConnection conn)
                                      throws AdminObjectException {
    // The cast requires a QueueTableAttributes, whose segment attributes object is filled in
    // place.
    QueueTableAttributes qTableAttribute = (QueueTableAttributes)attribute;
    SchemaObjectSegmentAttributes segAttrs = qTableAttribute.getSegmentAttributes();

    String stmtStr = null;

    PreparedStatement stmt = null;
    ResultSet result = null;

    try {
      // NVL turns missing numbers into -1 and a missing tablespace into a single space. Extent
      // sizes are divided by 1024 to give KB, with a default of -1024 so a missing extent still
      // reads as -1; for example, 65536 bytes gives 64. LOGGING maps YES to 1, NO to 0 and
      // anything else to -1. The fifteenth column is a constant -1 that is not read below.
      stmtStr =
        "SELECT NVL(TABLESPACE_NAME, ' '), " + "NVL(PCT_FREE, -1), " +
          "NVL(PCT_USED, -1), " + "NVL(INI_TRANS, -1), " + "NVL(MAX_TRANS, -1), " +
          "(NVL(INITIAL_EXTENT, -1024) / 1024), " + "(NVL(NEXT_EXTENT, -1024) / 1024), " +
          "NVL(MIN_EXTENTS, -1), " + "NVL(MAX_EXTENTS, -1), " + "NVL(PCT_INCREASE, -1), " +
          "NVL(FREELISTS, -1), " + "NVL(FREELIST_GROUPS, -1), " + "NVL(BUFFER_POOL, 'DEFAULT'), " +
          "DECODE(LOGGING, 'YES', 1, 'NO', 0, -1), " + "-1 " + "FROM sys.dba_tables " +
          "WHERE owner = ? AND table_name = ?";
      stmt = conn.prepareStatement(stmtStr);
      // Owner and table name are bound as given, so they must equal the dictionary values exactly,
      // including case.
      stmt.setString(1, qTableAttribute.getSchemaName());
      stmt.setString(2, qTableAttribute.getQTableName());
      result = stmt.executeQuery();

      // Only the first row is read, since owner and table name identify one table.
      if(result.next()) {
        segAttrs.setTblspcName(result.getString(1)); // tablespace_name
        segAttrs.setPctFree(result.getInt(2)); // pct_free
        segAttrs.setPctUsed(result.getInt(3)); // pct_used
        segAttrs.setInitTrans(result.getInt(4)); // init_trans
        segAttrs.setMaxTrans(result.getInt(5)); // max_trans
        segAttrs.setInitExtentSize(result.getInt(6)); // initial_extent
        // size is in KB
        segAttrs.setNextExtentSize(result.getInt(7)); // next_extent
        // size is in KB
        segAttrs.setMinExtents(result.getInt(8)); // min_extent
        segAttrs.setMaxExtents(result.getInt(9)); // max_extent
        segAttrs.setPctIncrease(result.getInt(10)); // pct_increase
        segAttrs.setFreeLists(result.getInt(11)); // freelists
        segAttrs.setFreeListGroups(result.getInt(12)); // freelist_groups
        segAttrs.setBufferPool(result.getString(13)); // buffer_pool
        segAttrs.setLogging(result.getInt(14)); // logging
      }
    }
    catch(Exception e) {
      // Only the message text of the cause is carried into the new exception.
      throw new AdminObjectException("Failed initialize QueueTableSegment object: " +
                                     e.getMessage());
    }
    finally {
      // Closing in finally releases the statement and result set whether the query succeeded,
      // found no row or failed.
      JDBCUtil.close(stmt, result);
    }
  }
}
