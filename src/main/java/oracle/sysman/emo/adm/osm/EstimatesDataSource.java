/*
 * Table model listing the ASM work estimates in v$asm_estimate, one row per estimate, holding disk
 * group name, statement ID, timestamp and estimated work as strings. initialize fills it through
 * showHistory. showHistory replaces all rows on each call, using the connection obtained from the
 * parent class.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class EstimatesDataSource extends TableDataSource
{
	final static public int S_NUM_COLS = 4;

	final static public String DISKGROUP = "diskGroup";

	final static public String STATEMENT_ID = "statementID";

	final static public String TIME_STAMP = "timeStamp";

	final static public String ESTIMATED_TIME = "estimatedTime";

	private static final int[] s_columnTypes = {0, 0, 0, 0};

	private static final String[] s_columnIDs = {DISKGROUP, STATEMENT_ID, TIME_STAMP, ESTIMATED_TIME};

	public static final int DISKGROUP_INDEX = 0;

	public static final int STATEMENT_ID_INDEX = 1;

	public static final int TIME_STAMP_INDEX = 2;
	
	public static final int ESTIMATED_TIME_INDEX = 3;
	
	private final static String S_SORT_DISK_GROUP = "sortDiskGroup";

	private static final HashMap s_colIndexMap = new HashMap(S_NUM_COLS);

	static
	{
		s_colIndexMap.put(DISKGROUP, new Integer(DISKGROUP_INDEX));
		s_colIndexMap.put(STATEMENT_ID, new Integer(STATEMENT_ID_INDEX));
		s_colIndexMap.put(TIME_STAMP, new Integer(TIME_STAMP_INDEX));
		s_colIndexMap.put(ESTIMATED_TIME, new Integer(ESTIMATED_TIME_INDEX));
	}

	private static final HashMap s_sortIndexMap = new HashMap(1);
	static
	{
		s_sortIndexMap.put(S_SORT_DISK_GROUP, new Integer(DISKGROUP_INDEX));
	}
	protected EMConnection m_emConnection = null;
	/**
	 * Plain constructor. Either the object will be populated manually,
	 * or initialize will be called to populate it.
	 */
	public EstimatesDataSource()
	{
		super(null, s_columnTypes, s_colIndexMap, s_sortIndexMap);
	}

	/**
	 * Failures are only logged. A missing connection leaves any existing rows in place; other
	 * errors leave the table empty.
	 */
	public void initialize()
	{
		try
		{
			showHistory();
		}
		catch (Exception ae)
		{
			s_log.error("Estimates initialization error: " + ae.toString());
		}
	}

  /**
   * Rows are numbered from 0 in result order, since the query has no ORDER BY.
   */
  public void showHistory() throws SQLException, AdminObjectException
   {

   String sql = null;
   int row = 0;
   EMConnection emConnection = super.getOSMConnection();
   PreparedStatement stmt = null;
   ResultSet result = null;
   sql = "select dg.name , es.statement_id , es.timestamp , es.est_work "
    + " from v$asm_diskgroup dg , v$asm_estimate es "
    + " where dg.group_number = es.group_number /* " + "EM" + " */ ";

   if (emConnection == null)
    {
     throw new SQLException("No OSM Connection Available");
    }

   try
   {
     stmt = emConnection.prepareStatement(sql);
     result = stmt.executeQuery();
     // Clearing happens only after the query has run, so a failed execution reaches the handler,
     // which clears the rows there instead.
     removeAllRows();
     while(result != null && result.next())
      {
       addRows(1);
       setDataAt(row, DISKGROUP_INDEX, result.getString(1));
       setDataAt(row, STATEMENT_ID_INDEX, result.getString(2));
       setDataAt(row, TIME_STAMP_INDEX, result.getString(3));
       setDataAt(row, ESTIMATED_TIME_INDEX, result.getString(4));
       row++;
      }
	}
   catch (Exception e)
    {
	   // Any failure, including a bad column read, clears the partial rows and is rethrown as an
	   // AdminObjectException carrying only the message.
	   removeAllRows();
      s_log.error("initialize", e);
      throw new AdminObjectException(e.getMessage());
    }
	finally{
		JDBCUtil.close(stmt,result);
	}

	}
}
