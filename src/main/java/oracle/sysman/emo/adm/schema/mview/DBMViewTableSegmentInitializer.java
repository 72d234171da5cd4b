/*
 * Reads the storage settings of a materialized view's underlying table from dba_tables and copies
 * them into the view's table segment attributes. initSegmentAttributes binds the schema and the
 * original object name and runs one query. If a row exists, it passes the open result set to
 * initializeTableSegmentAttributes, which reads the columns by position. Missing values arrive as
 * sentinels chosen in the SQL rather than as nulls, and storage flags are left to the superclass.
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

/*
   DESCRIPTION
    Initializes the table segment attributes of a materialized view
    from the database connection.
 */
 
public class DBMViewTableSegmentInitializer extends SchemaObjectSegmentInitializer
{
  /** 
   **------------------------------------------------------------------------------
   ** initSegmentAttributes: SchemaObjectSegment initialization routine for a MView
   ** ---
   **<br>
   ** Called by Schema to initialize the SchemaObjectSegment Attributes object<br>                                                     
   ** @param attribute the MView attributes, conn the connection
                                             <br>
   ** @exception throws AdminObjectException     
   **--------------------------------------------------------------------------------
   **/

  public final void initSegmentAttributes(SchemaAttributes attribute, EMConnection conn)
    throws AdminObjectException
  {
    MViewAttributes mviewAttr  = (MViewAttributes)attribute;
    PreparedStatement stmt = null;
    ResultSet         result = null;


    try 
      {
	int paramIndex = 1;
	if (conn == null)
	  {
	    // A null connection becomes a SQLException with no message, so the wrapped text below ends
	    // in 'null'.
	    throw new SQLException();
	  }
  
	stmt = conn.prepareStatement(getGeneralInitializationSQL(conn));
	stmt.setString(paramIndex++, mviewAttr.getSchemaName());
	// Binds the original object name, which DBMViewInitializer.initialize records only when the
	// view row exists.
	stmt.setString(paramIndex++, mviewAttr.getOrigObjName());
	result = stmt.executeQuery();
	// With no row for the table, m_tableSegmentAttr is left as it was.
	if (result.next())
	  {
	    initializeTableSegmentAttributes(conn, mviewAttr.m_tableSegmentAttr, result,mviewAttr);
	  }
      }
    catch (SQLException e)
      {
	throw new AdminObjectException("Failed initialize Table object: "+e.getMessage());
      }
    finally
      {
	JDBCUtil.close(stmt,  result);
      }
  }

  private final String getGeneralInitializationSQL(EMConnection conn)
  {
    // Nulls become sentinels: -1 for counts and percentages. Extents are divided down to
    // kilobytes, with -1024 as the null value so that it also ends as -1; e.g. INITIAL_EXTENT
    // 65536 gives 64. Logging maps YES to 1, NO to 0 and anything else to -1.
    return "SELECT NVL(TABLESPACE_NAME, ' '), " +
    "NVL(PCT_FREE, -1), NVL(PCT_USED, -1), NVL(INI_TRANS, -1), NVL(MAX_TRANS, -1), " +
    "(NVL(INITIAL_EXTENT, -1024) / 1024), (NVL(NEXT_EXTENT, -1024) / 1024), NVL(MIN_EXTENTS, -1), NVL(MAX_EXTENTS, -1), " +
    "NVL(PCT_INCREASE, -1), NVL(FREELISTS, -1), " +
    "NVL(FREELIST_GROUPS, -1), NVL(BUFFER_POOL, 'DEFAULT'), DECODE(LOGGING, 'YES', 1, 'NO', 0, -1), " +
    "-1 FROM sys.dba_tables WHERE owner = ? AND table_name = ?";
  }

  /**
   * Any SQLException while reading the row is rethrown as an AdminObjectException with a
   * TableSegment-specific message.
   */
  protected final void initializeTableSegmentAttributes(EMConnection conn, 
							SchemaObjectSegmentAttributes segAttrs, 
							ResultSet result, 
							MViewAttributes mviewAttrs)
    throws AdminObjectException
  {
    try 
      {
	// Columns are read by position, so this order must stay in step with the select list in
	// getGeneralInitializationSQL.
	segAttrs.setTblspcName(result.getString(1));
	segAttrs.setPctFree(result.getInt(2));
	segAttrs.setPctUsed(result.getInt(3)); 
	segAttrs.setInitTrans(result.getInt(4)); 
	segAttrs.setMaxTrans(result.getInt(5)); 
	segAttrs.setInitExtentSize(result.getInt(6)); 
	segAttrs.setNextExtentSize(result.getInt(7)); 
	segAttrs.setMinExtents(result.getInt(8)); 
	segAttrs.setMaxExtents(result.getInt(9)); 
	segAttrs.setPctIncrease(result.getInt(10));
	segAttrs.setFreeLists(result.getInt(11));
	segAttrs.setFreeListGroups(result.getInt(12));
	segAttrs.setBufferPool(result.getString(13));
	segAttrs.setLogging(result.getInt(14));
      }
    catch (SQLException e)
      {
	throw new AdminObjectException("Failed initialize TableSegment object: "+e.getMessage());
      }      
  }


  /**
   **------------------------------------------------------------------------------
   ** setStorageFlags(Attributes attrs, 
   **                 SchemaObjectSegmentAttributes currSegAttrs)
   ** ---
   **<br> 
   ** Delegates to the superclass to set the storage flags
   **--------------------------------------------------------------------------------
   **/

  public final void setStorageFlags(Attributes attrs,
                                          SchemaObjectSegmentAttributes currSegAttrs)
  {
    // Storage flags for the view's table segment are set exactly as the superclass sets them, and
    // final stops subclasses from changing that.
    super.setStorageFlags(attrs,currSegAttrs);



  }
}
