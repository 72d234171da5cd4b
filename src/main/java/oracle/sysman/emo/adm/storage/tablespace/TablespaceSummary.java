/*
 * Builds a one-row table of database-wide tablespace space totals for a UIX page: allocated size,
 * space used, percent used, free space and tablespace count. Data comes from one of two initialize
 * methods. One takes totals the caller has already computed. The other runs an aggregate SQL query
 * against an EM connection, picking the query by database version and the connection's privileges.
 * selectValue then reads cells of the row at the inherited m_rowIndex, formats the sizes with the
 * NumberFormat that setLocale creates, and draws the percent as a bar image using the request from
 * setPageInfo; so setLocale and setPageInfo must be called before those selectors are rendered.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.Cigar;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Acts as a UIX data source whose five columns are defined by the index constants and
 * m_columnTypes, plus one extra image selector that is computed rather than stored.
 */
public class TablespaceSummary
  extends UIXDataSource
{

  // PRIVATE VARIABLES
  private static Logger s_log = Logger.getLogger(TablespaceSummary.class, null);

  /**
   * Selector strings the page binds to; selectValue maps each one to a column index below, so
   * renaming one here breaks the page binding.
   */
  private static final String S_ALLOCATED_SIZE_COLUMN = "allocatedSize";

  private static final String S_ALLOCATED_SPACE_USED_COLUMN = "allocatedSpaceUsed";

  private static final String S_ALLOCATED_SPACE_USED_PCT_COLUMN = "allocatedSpaceUsedPct";

  private static final String S_ALLOCATED_FREE_SPACE_COLUMN = "allocatedFreeSpace";

  private static final String S_TABLESPACES_COLUMN = "tablespaces";

  /**
   * Column positions in the single row; both initialize methods fill cells in exactly this order
   * by incrementing col, so the order here, in m_columnTypes and in the setDataAt calls must stay
   * in step.
   */
  private static final int S_ALLOCATED_SIZE_COLUMN_IDX = 0;

  private static final int S_ALLOCATED_SPACE_USED_COLUMN_IDX = 1;

  private static final int S_ALLOCATED_SPACE_USED_PCT_COLUMN_IDX = 2;

  private static final int S_ALLOCATED_FREE_SPACE_COLUMN_IDX = 3;

  private static final int S_TABLESPACES_COLUMN_IDX = 4;

  /**
   * Has no column of its own; selectValue builds the image from the percent-used cell.
   */
  private static final String S_ALLOCATED_SPACE_USED_PCT_IMG="allocatedSpaceUsedPctImg";

  /**
   * One type code per column in index order, handed to the superclass constructor; the four
   * numeric size/percent columns share one code and the count column uses another.
   */
  private static final int[] m_columnTypes = new int[] { 6, // S_ALLOCATED_SIZE_COLUMN_IDX
    6, // S_ALLOCATED_SPACE_USED_COLUMN_IDX
    6, // S_ALLOCATED_SPACE_USED_PCT_COLUMN_IDX
    6, // S_ALLOCATED_FREE_SPACE_COLUMN_IDX
    5 // S_TABLESPACES_COLUMN_IDX
  };

  /**
   * Registers the column types with the superclass; the table has no rows until an initialize
   * method runs.
   */
  public TablespaceSummary()
  {
    super(m_columnTypes);
  }

  // PRIVATE VARIABLES
  private PageInfo m_pageInfo = null;

  /**
   * Stays null until setLocale runs, and the size selectors in selectValue call format on it, so
   * setLocale must precede rendering those columns.
   */
  private NumberFormat m_doubleFormat = null;

  /**
   * Resolves a selector against the current row, m_rowIndex, maintained by the superclass; unknown
   * selectors fall through and return null.
   */
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retVal = null;

    // First see whether this value is one of the column selectors
    retVal = super.selectValue(context, select);

    // The superclass answers its own column selectors; only when it returns null are the names
    // defined in this class checked.
    if (retVal == null)
    // Null means it not one of the column selectors...
    {
      if (select.equals(S_ALLOCATED_SIZE_COLUMN))
      {
        retVal = getDataAt(m_rowIndex, S_ALLOCATED_SIZE_COLUMN_IDX);
        // NumberFormat.format accepts the stored Double as a Number, giving e.g. 1234.5 as
        // "1,234.500" in a US locale because of the three-digit settings from setLocale.
        retVal = m_doubleFormat.format(retVal);
      }
      else if (select.equals(S_ALLOCATED_SPACE_USED_COLUMN))
      {
        retVal = getDataAt(m_rowIndex, S_ALLOCATED_SPACE_USED_COLUMN_IDX);
        retVal = m_doubleFormat.format(retVal);
      }
      else if (select.equals(S_ALLOCATED_SPACE_USED_PCT_COLUMN))
      {
        // Percent and count use the superclass's getFormatDataAt instead of m_doubleFormat, so
        // they do not get the fixed three-decimal size format.
        retVal = getFormatDataAt(m_rowIndex, S_ALLOCATED_SPACE_USED_PCT_COLUMN_IDX);
      }
      else if (select.equals(S_ALLOCATED_FREE_SPACE_COLUMN))
      {
        retVal = getDataAt(m_rowIndex, S_ALLOCATED_FREE_SPACE_COLUMN_IDX);
        retVal = m_doubleFormat.format(retVal);
      }
      else if (select.equals(S_TABLESPACES_COLUMN))
      {
        retVal = getFormatDataAt(m_rowIndex, S_TABLESPACES_COLUMN_IDX);
      }
      else if (select.equals(S_ALLOCATED_SPACE_USED_PCT_IMG))
      {
        // Needs m_pageInfo set by setPageInfo; the request supplies both the message bundle locale
        // and the context for Cigar.
        HttpServletRequest request = m_pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Double used = (Double) this.getDataAt(m_rowIndex, S_ALLOCATED_SPACE_USED_PCT_COLUMN_IDX);
        // The scale is fixed at 100 because the stored value is already a percentage, so the bar
        // shows the percent used against a full 100.
        Double total = new Double(100);
        Hashtable data = new Hashtable();
        // Both values are passed as strings, e.g. a used percent of 42.5 becomes "42.5" and the
        // total "100.0".
        String usedStr = Float.toString(used.floatValue());
        String totalStr = Float.toString(total.floatValue());
        // Cigar fills the data table, which getCigarImage then turns into a UI node whose indexed
        // children are images.
        Cigar.getCigarData(request, data, usedStr,totalStr);
        UINode uinode = getCigarImage( data);       
        // Gives every image child the same localized short description; the cast requires that
        // every indexed child of the returned node is an ImageBean.
        for (int i = 0; i < uinode.getIndexedChildCount(); i++)
        {
          ImageBean image = (ImageBean) uinode.getIndexedChild(i);
          image.setShortDesc(rb.getString("ALLOCATED_SPACE_USED_PCT"));
        }
        retVal = uinode;
      }
    }

    // Null here means the selector matched nothing known to this class or its superclass.
    return retVal;
  }

  /**
   * Fills the row from totals already computed elsewhere instead of querying; the percent is
   * derived here, the other cells are stored as given.
   */
  public void initialize(int numTablespaces, double tbspTotalSizeDB, double tbspTotalUsedDB,
      double tbspTotalFreeDB)
  {
    double spaceUsedPercent = 0.0;

    
    // Clearing first keeps exactly one row even when initialize is called again on the same
    // instance.
    m_rows.clear();
    
    int col = 0;
    int row = 0;

    addRows(1);
    setDataAt(row, col++, Double.valueOf(tbspTotalSizeDB));
    setDataAt(row, col++, Double.valueOf(tbspTotalUsedDB));
    
    // Plain double division, e.g. 30 used of 120 gives 25.0; a zero total gives NaN (0/0) or
    // Infinity instead of an exception.
    spaceUsedPercent = (tbspTotalUsedDB / tbspTotalSizeDB) * 100;
    setDataAt(row, col++, Double.valueOf(spaceUsedPercent));

    setDataAt(row, col++, Double.valueOf(tbspTotalFreeDB));
    // The last column holds an Integer, not a Double, matching its separate type code; col is not
    // incremented since no column follows.
    setDataAt(row, col, Integer.valueOf(numTablespaces));

  }

  /**
   * Queries the database for the totals and fills the single row; sizes come back in gigabytes
   * because every SQL variant divides bytes by 1024 three times.
   */
  public void initialize(EMConnection conn)
    throws SQLException
  {

    // Local Variables
    PreparedStatement stmt = null;

    ResultSet result = null;

    String sql = null;

    double allocSize = 0.0;

    double spacedUsed = 0.0;

    double spaceUsedPercent = 0.0;

    // Fails early with an SQLException so callers handle a missing connection the same way as a
    // query failure.
    if (conn == null)
    {
      throw new SQLException("TablespaceSummary: No EM Connection Available");
    }

    // Used only when none of the version checks below match: per tablespace, summed data-file
    // bytes and summed free space are outer-joined, so tablespaces with no files or no free space
    // count as zero, and COUNT(*) counts tablespaces.
    sql = "SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "
        + "SUM(NVL((a.bytes - NVL(f.bytes, 0))/1024/1024/1024, 0)) as c2, "
        + "SUM(NVL(f.bytes, 0)/1024/1024/1024) as c3, "
        + "COUNT(*) as c4 "
        + "FROM sys.dba_tablespaces d, "
        + "(select tablespace_name, sum(bytes) bytes "
        + "from dba_data_files "
        + "group by tablespace_name) a, "
        + "(select tablespace_name, "
        + "sum(bytes) bytes "
        + "from dba_free_space "
        + "group by tablespace_name) f "
        + " WHERE d.tablespace_name = a.tablespace_name(+) "
        + "AND d.tablespace_name = f.tablespace_name(+)";

    // From 10.1.0 the total is split into three UNION ALL parts, permanent, locally managed
    // temporary and undo, and the outer SELECT sums the three rows into one row of four values.
    if (conn.isVersionEqualOrHigher("10.1.0"))
    {
      // Without the extra privileges, free space for permanent tablespaces comes from
      // dba_free_space; temporary used space is the sort-segment used blocks times block size;
      // undo used space is used_space times block size from dba_tablespace_usage_metrics.
      if (!conn.hasAdditionalDbappsPrivs() && !conn.hasOEMMonitorRole())
      {
    	sql = "SELECT sum(c1),sum(c2),sum(c3),sum(c4) FROM ( " // outermost select clause
        + "SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "
        + "SUM(NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024) as c2, "
        + "SUM(NVL(f.bytes, 0)/1024/1024/1024) as c3, "
        + "COUNT(*) as c4 "
        + "FROM   dba_tablespaces d, "
        + "(SELECT tablespace_name, "
        + "         SUM(bytes) bytes "
        + "         FROM dba_data_files "
        + "GROUP BY tablespace_name "
        + ") a, "
        + "(SELECT  tablespace_name, "
        + "         SUM(bytes) bytes "
        + "FROM     dba_free_space "
        + "GROUP BY tablespace_name "
        + ") f "
        + "WHERE  d.tablespace_name = a.tablespace_name(+) "
        + "AND d.tablespace_name = f.tablespace_name(+) "
        + "AND NOT d.contents    = 'UNDO' "
        + "AND NOT "
        + "   ( "
        + "         d.extent_management = 'LOCAL' "
        + "    AND d.contents          = 'TEMPORARY' "
        + ") "
        + "UNION ALL " // temporary space
        + "SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "
        + "SUM(NVL(t.ub*d.block_size, 0)/1024/1024/1024) as c2, "
        + "SUM((NVL(a.bytes ,0)/1024/1024/1024 - NVL((t.ub*d.block_size), 0)/1024/1024/1024)) as c3, "
        + "COUNT(*) as c4 "
        + "FROM   dba_tablespaces d, "
        + "(SELECT tablespace_name, "
        + "         SUM(bytes) bytes "
        + "FROM dba_temp_files "
        + "GROUP BY tablespace_name "
        + ") a, "
        + "(SELECT  ss.tablespace_name , "
        + "         sum(ss.used_blocks) ub "
        + "FROM     gv$sort_segment ss "
        + "GROUP BY ss.tablespace_name "
        + ") t "
        + "WHERE  d.tablespace_name   = a.tablespace_name(+) "
        + "AND d.tablespace_name   = t.tablespace_name(+) "
        + "AND d.extent_management = 'LOCAL' "
        + "AND d.contents          = 'TEMPORARY' "
        + "UNION ALL " // undo space
        + "SELECT  SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "
        + "SUM(NVL(u.bytes, 0)/1024/1024/1024) as c2, "
        + "SUM(NVL(a.bytes - NVL(u.bytes, 0), 0)/1024/1024/1024) as c3, "
        + "COUNT(*) as c4 "
        + "FROM     dba_tablespaces d, "
        + "(SELECT tablespace_name, "
        + "SUM(bytes) bytes "
        + "FROM dba_data_files "
        + "GROUP BY tablespace_name "
        + ") a, "
        + "(SELECT ts.tablespace_name, "
        + "um.used_space * ts.block_size bytes "
        + "FROM dba_tablespaces ts, "
        + "dba_tablespace_usage_metrics um "
        + "WHERE ts.tablespace_name = um.tablespace_name "
        + "AND ts.contents = 'UNDO' "
        + ") u "
        + "WHERE    d.tablespace_name = a.tablespace_name(+) "
        + "AND d.tablespace_name = u.tablespace_name(+) "
        + "AND d.contents        = 'UNDO' "
        + ") "; //end the outermost select UNION ALL clause  
      }
      else //have additionalDbappsPrivs or hasOEMMonitorRole
      {
    	// With the extra privileges or the monitor role, free space is read from
    	// dba_lmt_free_space and dba_dmt_free_space joined through sys.ts$ and dba_data_files,
    	// with blocks times block size, instead of dba_free_space; the temporary and undo parts
    	// match the branch above.
    	sql = "SELECT sum(c1),sum(c2),sum(c3),sum(c4) FROM ( "
    	    + "WITH "
    	    + "df AS "
    	    + "(SELECT tablespace_name, "
    	    + "SUM(bytes) bytes "
    	    + "FROM dba_data_files "
    	    + "GROUP BY tablespace_name), "
    	    + "tf AS "
    	    + "( "
    	    + "SELECT tablespace_name, "
    	    + "SUM(bytes) bytes "
    	    + "FROM dba_temp_files "
    	    + "GROUP BY tablespace_name) "
    	    + "SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "
    	    + "SUM(NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024) as c2, "
    	    + "SUM(NVL(f.bytes, 0)/1024/1024/1024) as c3, "
    	    + "COUNT(*) as c4 "
    	    + "FROM   dba_tablespaces d, "
    	    + "df a, "
    	    + "(SELECT ts.name tablespace_name, NVL(SUM(e.blocks * ts.blocksize), 0) bytes "
    	    + "FROM dba_lmt_free_space e, sys.ts$ ts, dba_data_files df "
    	    + "WHERE ts.name = df.tablespace_name AND ts.ts# = e.tablespace_id "
    	    + "AND e.file_id = df.relative_fno "
    	    + "GROUP BY ts.name "
    	    + "UNION ALL "
    	    + "SELECT ts.name tablespace_name, NVL(SUM(fs.blocks * ts.blocksize), 0) bytes "
    	    + "FROM dba_dmt_free_space fs, sys.ts$ ts, dba_data_files df "
    	    + "WHERE ts.name = df.tablespace_name AND ts.ts# = fs.tablespace_id "
    	    + "AND fs.file_id = df.relative_fno "
    	    + "GROUP BY ts.name "
    	    + ") f "
    	    + "WHERE  d.tablespace_name = a.tablespace_name(+) "
    	    + "AND d.tablespace_name = f.tablespace_name(+) "
    	    + "AND NOT d.contents    = 'UNDO' "
    	    + "AND NOT    (          d.extent_management = 'LOCAL' "
    	    + "    AND d.contents          = 'TEMPORARY' "
    	    + ") "
    	    + "UNION ALL "
    	    + "SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "
    	    + "SUM(NVL(t.ub*d.block_size, 0)/1024/1024/1024) as c2, "
    	    + "SUM((NVL(a.bytes ,0)/1024/1024/1024 - NVL((t.ub*d.block_size), 0)/1024/1024/1024)) as c3, "
    	    + "COUNT(*) as c4 "
    	    + "FROM   dba_tablespaces d, "
    	    + "tf a, "
    	    + "(SELECT  ss.tablespace_name ,          sum(ss.used_blocks) ub "
    	    + "FROM     gv$sort_segment ss GROUP BY ss.tablespace_name "
    	    + ") t "
    	    + "WHERE  d.tablespace_name   = a.tablespace_name(+) "
    	    + "AND d.tablespace_name   = t.tablespace_name(+) "
    	    + "AND d.extent_management = 'LOCAL' "
    	    + "AND d.contents          = 'TEMPORARY' "
    	    + "UNION ALL "
    	    + "SELECT  SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "
    	    + "SUM(NVL(u.bytes, 0)/1024/1024/1024) as c2, "
    	    + "SUM(NVL(a.bytes - NVL(u.bytes, 0), 0)/1024/1024/1024) as c3, "
    	    + "COUNT(*) as c4 "
    	    + "FROM     dba_tablespaces d, df a, "
    	    + "(SELECT ts.tablespace_name, um.used_space * ts.block_size bytes "
    	    + "FROM dba_tablespaces ts, dba_tablespace_usage_metrics um "
    	    + "WHERE ts.tablespace_name = um.tablespace_name "
    	    + "AND ts.contents = 'UNDO' "
    	    + ") u "
    	    + "WHERE    d.tablespace_name = a.tablespace_name(+) "
    	    + "AND d.tablespace_name = u.tablespace_name(+) "
    	    + "AND d.contents        = 'UNDO' "
    	    + ") ";
      }
    }
    else if (conn.isVersionEqualOrHigher("9.0.0"))
    {
      // For 9.x without the extra privileges, permanent free space again comes from
      // dba_free_space, but undo used space is the bytes of undo extents whose status is ACTIVE or
      // UNEXPIRED, since the usage-metrics view is not queried on this path.
      if (!conn.hasAdditionalDbappsPrivs() && !conn.hasOEMMonitorRole())
      {
        sql = "SELECT sum(c1),sum(c2),sum(c3),sum(c4) FROM ( "
        + "WITH "
        + "df AS "
        + "(SELECT tablespace_name, "
        + "SUM(bytes) bytes "
        + "FROM dba_data_files "
        + "GROUP BY tablespace_name), "
        + "tf AS "
        + "( "
        + "SELECT tablespace_name, "
        + "SUM(bytes) bytes "
        + "FROM dba_temp_files "
        + "GROUP BY tablespace_name) "
        + "SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "
        + "SUM(NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024) as c2, "
        + "SUM(NVL(f.bytes, 0)/1024/1024/1024) as c3, "
        + "COUNT(*) as c4 "
        + "FROM   dba_tablespaces d, "
        + "df a, "
        + "(SELECT  tablespace_name, "
        + "         SUM(bytes) bytes "
        + "FROM     dba_free_space "
        + "GROUP BY tablespace_name "
        + ") f "
        + "WHERE  d.tablespace_name = a.tablespace_name(+) "
        + "AND d.tablespace_name = f.tablespace_name(+) "
        + "AND NOT d.contents    = 'UNDO' "
        + "AND NOT "
        + "   ( "
        + "         d.extent_management = 'LOCAL' "
        + "    AND d.contents          = 'TEMPORARY' "
        + ") "
        + "UNION ALL "
        + "SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "
        + "SUM(NVL(t.ub*d.block_size, 0)/1024/1024/1024) as c2, "
        + "SUM((NVL(a.bytes ,0)/1024/1024/1024 - NVL((t.ub*d.block_size), 0)/1024/1024/1024)) as c3, "
        + "COUNT(*) as c4 "
        + "FROM   dba_tablespaces d, "
        + "tf a, "
        + "(SELECT  ss.tablespace_name , "
        + "         sum(ss.used_blocks) ub "
        + "FROM     gv$sort_segment ss "
        + "GROUP BY ss.tablespace_name "
        + ") t "
        + "WHERE  d.tablespace_name   = a.tablespace_name(+) "
        + "AND d.tablespace_name   = t.tablespace_name(+) "
        + "AND d.extent_management = 'LOCAL' "
        + "AND d.contents          = 'TEMPORARY' "
        + "UNION ALL "
        + "SELECT  SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "
        + "SUM(NVL(u.bytes, 0)/1024/1024/1024) as c2, "
        + "SUM(NVL(a.bytes - NVL(u.bytes, 0), 0)/1024/1024/1024) as c3, "
        + "COUNT(*) as c4 "
        + "FROM     dba_tablespaces d, df a, "
        + "(SELECT  tablespace_name, "
        + "        SUM(bytes) bytes "
        + "FROM     dba_undo_extents " 
        + "where   status in ('ACTIVE','UNEXPIRED') "
        + "GROUP BY tablespace_name "
        + ") u "
        + "WHERE    d.tablespace_name = a.tablespace_name(+) "
        + "AND d.tablespace_name = u.tablespace_name(+) "
        + "AND d.contents        = 'UNDO' "
        + ") ";
      } 
      else //hasAdditionalDbappsPrivs || hasOEMMonitorRole
      {
        // For 9.x with the extra privileges or monitor role, permanent free space uses the locally
        // and dictionary managed free-space views, while undo used space still comes from ACTIVE
        // and UNEXPIRED undo extents.
        sql = "SELECT sum(c1),sum(c2),sum(c3),sum(c4) FROM ( "
        + "WITH "
        + "df AS "
        + "("
        + "SELECT tablespace_name, SUM(bytes) bytes "
        + "FROM dba_data_files "
        + "GROUP BY tablespace_name), "
        + "tf AS "
        + "( "
        + "SELECT tablespace_name, SUM(bytes) bytes "
        + "FROM dba_temp_files "
        + "GROUP BY tablespace_name) "
        + "SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "
        + "SUM(NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024) as c2, "
        + "SUM(NVL(f.bytes, 0)/1024/1024/1024) as c3, "
        + "COUNT(*) as c4 "
        + "FROM   dba_tablespaces d, df a, "
        + "(SELECT ts.name tablespace_name, NVL(SUM(e.blocks * ts.blocksize), 0) bytes "
        + "FROM dba_lmt_free_space e, sys.ts$ ts, dba_data_files df "
        + "WHERE ts.name = df.tablespace_name AND ts.ts# = e.tablespace_id AND e.file_id = df.relative_fno "
        + "GROUP BY ts.name "
        + "UNION ALL "
        + "SELECT ts.name tablespace_name, NVL(SUM(fs.blocks * ts.blocksize), 0) bytes "
        + "FROM dba_dmt_free_space fs, sys.ts$ ts, dba_data_files df "
        + "WHERE ts.name = df.tablespace_name AND ts.ts# = fs.tablespace_id AND fs.file_id = df.relative_fno "
        + "GROUP BY ts.name ) f "
        + "WHERE  d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = f.tablespace_name(+) "
        + "AND NOT d.contents    = 'UNDO' AND NOT    "
        + "(          d.extent_management = 'LOCAL'     AND d.contents          = 'TEMPORARY' ) "
        + "UNION ALL "
        + "SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "
        + "SUM(NVL(t.ub*d.block_size, 0)/1024/1024/1024) as c2, "
        + "SUM((NVL(a.bytes ,0)/1024/1024/1024 - NVL((t.ub*d.block_size), 0)/1024/1024/1024)) as c3, "
        + "COUNT(*) as c4 "
        + "FROM   dba_tablespaces d, tf a, "
        + "(SELECT  ss.tablespace_name ,          sum(ss.used_blocks) ub "
        + "FROM     gv$sort_segment ss "
        + "GROUP BY ss.tablespace_name ) t "
        + "WHERE  d.tablespace_name   = a.tablespace_name(+) AND d.tablespace_name   = t.tablespace_name(+) "
        + "AND d.extent_management = 'LOCAL' AND d.contents          = 'TEMPORARY' "
        + "UNION ALL "
        + "SELECT  SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "
        + "SUM(NVL(u.bytes, 0)/1024/1024/1024) as c2, "
        + "SUM(NVL(a.bytes - NVL(u.bytes, 0), 0)/1024/1024/1024) as c3, "
        + "COUNT(*) as c4 "
        + "FROM     dba_tablespaces d, df a, "
        + "(SELECT  tablespace_name, "
        + "        SUM(bytes) bytes "
        + "FROM     dba_undo_extents "
        + "where   status in ('ACTIVE','UNEXPIRED') " 
        + "GROUP BY tablespace_name ) u "
        + "WHERE    d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) "
        + "AND d.contents        = 'UNDO' ) " ;
      }
    }
    else if (conn.isVersionEqualOrHigher("8.1.5"))
    {
      // For 8.1.5 up to 9.0.0 there are two parts only, with no separate undo part: all
      // tablespaces other than locally managed temporary ones use data and free space, and locally
      // managed temporary ones use temp files with sort-segment blocks times block size as used.
      sql = "SELECT sum(c1),sum(c2),sum(c3),sum(c4) FROM "
      + "(SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "
      + "SUM(NVL(a.bytes - NVL(f.bytes, 0), 0)/1024/1024/1024) as c2, "
      + "SUM(NVL(f.bytes, 0)/1024/1024/1024) as c3, "
      + "COUNT(*) as c4 "
      + "FROM sys.dba_tablespaces d, "
      + "(select tablespace_name, sum(bytes) bytes "
      + " from dba_data_files "
      + "group by tablespace_name) a, "
      + "(select tablespace_name, sum(bytes) bytes"
      + " from dba_free_space "
      + "group by tablespace_name) f "
      + "WHERE d.tablespace_name = a.tablespace_name(+) "
      + "AND d.tablespace_name = f.tablespace_name(+) "
      + "AND NOT (d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY') "
      + "UNION ALL "
      + "SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "
      + "SUM(NVL(t.bytes, 0)/1024/1024/1024) as c2, "
      + "SUM(NVL(a.bytes ,0)/1024/1024/1024 - NVL(t.bytes, 0)/1024/1024/1024) as c3, "
      + "COUNT(*) as c4 "
      + "FROM sys.dba_tablespaces d, "
      + "(select tablespace_name, sum(bytes) bytes "
      + "from dba_temp_files group by tablespace_name) a, "
      + "(select  ss.tablespace_name , "
      + "sum((ss.used_blocks*ts.block_size))  bytes "
      + "from gv$sort_segment ss, sys.dba_tablespaces ts "
      + "where ss.tablespace_name = ts.tablespace_name "
      + "group by ss.tablespace_name) t "
      + "WHERE d.tablespace_name = a.tablespace_name(+) "
      + "AND d.tablespace_name = t.tablespace_name(+) "
      + "AND d.extent_management = 'LOCAL' "
      + "AND d.contents = 'TEMPORARY')";
    }

    try
    {
      // Rows are cleared before the query runs, so if it throws, the table is left empty rather
      // than holding a stale row.
      m_rows.clear();

      stmt = conn.prepareStatement(sql);
      result = stmt.executeQuery();

      int col = 0;
      int row = 0;

      // The aggregate query yields a single row; if none comes back, no row is added and the table
      // stays empty.
      if (result.next())
      {
        addRows(1);
        // getDouble returns 0 for an SQL NULL sum, so an empty result set of tablespaces reads as
        // zero size.
        allocSize = result.getDouble(1);
        setDataAt(row, col++, Double.valueOf(allocSize));
        spacedUsed = result.getDouble(2);
        setDataAt(row, col++, Double.valueOf(spacedUsed));
        // Same derivation as the other initialize, e.g. 20 GB used of 50 GB gives 40.0; a zero
        // allocated size gives NaN or Infinity.
        spaceUsedPercent = (spacedUsed / allocSize) * 100;
        setDataAt(row, col++, Double.valueOf(spaceUsedPercent));
        // Free space is taken from the query's third column, not computed as size minus used, so
        // it follows each branch's own free-space source.
        setDataAt(row, col++, Double.valueOf(result.getDouble(3)));
        setDataAt(row, col, Integer.valueOf(result.getInt(4)));
      }
    }
    catch (SQLException e)
    {
      // Logs the failure with context, then rethrows so the caller still sees the original
      // SQLException.
      s_log.severe("TablespaceSummary:initialize", e);
      throw e;
    }
    finally
    {
      // Runs on success and failure alike, releasing the statement and result set opened above.
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Must be called before the image selector is rendered, since selectValue takes the servlet
   * request from this object.
   */
  public void setPageInfo(PageInfo pageInfo)
  {
    m_pageInfo = pageInfo;
  }

  /**
   * The superclass always receives the new locale, but the size format is built only on the first
   * call, so a later call with another locale leaves m_doubleFormat unchanged.
   */
  public void setLocale(Locale locale)
  {
    super.setLocale(locale);
    if (m_doubleFormat == null)
    {
      m_doubleFormat = NumberFormat.getInstance(locale);
      // Minimum and maximum both 3 force exactly three decimals, e.g. 2.5 shows as "2.500" and
      // 1234.56789 as "1,234.568" in a US locale, with grouping separators on.
      m_doubleFormat.setMaximumFractionDigits(3);
      m_doubleFormat.setMinimumFractionDigits(3);
      m_doubleFormat.setGroupingUsed(true);
    }
  }
  
}
