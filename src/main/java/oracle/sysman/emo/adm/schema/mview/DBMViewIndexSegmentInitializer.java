/*
 * Loads the storage settings of a materialized view's index from the data dictionary into its
 * index segment attributes. initSegmentAttributes queries sys.dba_indexes by owner and index name,
 * and initializeIndexSegmentAttributes copies the one matching row, column by column, into the
 * attributes and a fresh storage clause object. setStorageFlags adjusts which segment options are
 * offered for this kind of segment.
 */
package oracle.sysman.emo.adm.schema.mview;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.schema.SchemaAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentInitializer;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClauseAttributes;

public class DBMViewIndexSegmentInitializer
  extends SchemaObjectSegmentInitializer
{
  /**
   * Shared instance, created on the first call to getInstance and returned by every later call.
   */
  private static DBMViewIndexSegmentInitializer s_instance = null;

  public static DBMViewIndexSegmentInitializer getInstance()
  {
    if (s_instance == null) {
      s_instance = new DBMViewIndexSegmentInitializer();
    }
    return s_instance;
  }

  public void initSegmentAttributes(SchemaAttributes attribute, EMConnection conn)
    throws AdminObjectException
  {
    MViewAttributes mviewAttr = (MViewAttributes)attribute;
    PreparedStatement stmt = null;
    ResultSet result = null;
    try {
      int i = 1;
      if (conn == null) throw new SQLException();
      stmt = conn.prepareStatement(getGeneralInitializationSQL(conn));
      // Parameter order matches the two placeholders in the query: owner first, then index name.
      stmt.setString(i++, mviewAttr.m_schemaName);
      stmt.setString(i++, mviewAttr.m_indexName);
      result = stmt.executeQuery();

      // Only the first row is read; when no index matches, the segment attributes are left as they
      // were.
      if (result.next())
        initializeIndexSegmentAttributes(conn, mviewAttr.m_indexSegmentAttr, result);
    }
    catch (SQLException e)
    {
      // Query and read failures surface as AdminObjectException carrying the driver message.
      throw new AdminObjectException("Failed initialize Index object: " + e.getMessage());
    } finally {
      // Runs on both success and failure so the statement and result set are released.
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Column positions follow the SELECT in getGeneralInitializationSQL, so reordering either side
   * breaks the mapping.
   */
  protected void initializeIndexSegmentAttributes(EMConnection conn, SchemaObjectSegmentAttributes current, ResultSet result)
    throws AdminObjectException
  {
    try
    {
      current.setTblspcName(result.getString(1));

      current.setPctFree(result.getInt(2));

      current.setInitTrans(result.getInt(3));

      current.setMaxTrans(result.getInt(4));

      // A new storage object replaces any earlier one before the extent values are filled in.
      current.setStorageAttributes(new SchemaObjectStorageClauseAttributes());

      // Columns 5 and 6 already hold kilobytes: an INITIAL_EXTENT of 65536 bytes is read as 64,
      // and a null extent becomes -1024 / 1024 = -1.
      current.getStorageAttributes().setInitExtentSize(result.getInt(5));

      current.getStorageAttributes().setNextExtentSize(result.getInt(6));

      current.getStorageAttributes().setMinExtents(result.getInt(7));

      current.getStorageAttributes().setMaxExtents(result.getInt(8));

      current.getStorageAttributes().setPctIncrease(result.getInt(9));

      current.getStorageAttributes().setFreeLists(result.getInt(10));

      current.getStorageAttributes().setFreeListGroups(result.getInt(11));

      // Arrives as 'DEFAULT' when the dictionary has no buffer pool.
      current.getStorageAttributes().setBufferPool(result.getString(12));

      // Logging is encoded as 1 for YES, 0 for NO and -1 for anything else.
      current.setLogging(result.getInt(13));
    }
    catch (SQLException e) {
      throw new AdminObjectException("Failed initialize IndexSegment object: " + e.getMessage());
    }
  }

  public void setStorageFlags(Attributes attrs, SchemaObjectSegmentAttributes segAttrs)
  {
    super.setStorageFlags(attrs, segAttrs);

    // After the inherited flags are set, PCTUSED and logging are marked unavailable for this
    // segment.
    segAttrs.setPctUsedAvailable(false);

    segAttrs.setLoggingAvailable(false);
  }

  private String getGeneralInitializationSQL(EMConnection conn)
  {
    // Thirteen columns, read by position in initializeIndexSegmentAttributes; NVL turns missing
    // numeric settings into -1 so getInt does not read a NULL.
    return "SELECT NVL(TABLESPACE_NAME, ''), NVL(PCT_FREE, -1), NVL(INI_TRANS, -1), NVL(MAX_TRANS, -1), (NVL(INITIAL_EXTENT, -1024) / 1024), (NVL(NEXT_EXTENT, -1024) / 1024), NVL(MIN_EXTENTS, -1), NVL(MAX_EXTENTS, -1), NVL(PCT_INCREASE, -1), NVL(FREELISTS, -1), NVL(FREELIST_GROUPS, -1), NVL(BUFFER_POOL, 'DEFAULT'), DECODE(LOGGING, 'YES', 1, 'NO', 0, -1) FROM sys.dba_indexes WHERE owner = ? AND index_name = ?";
  }
}
