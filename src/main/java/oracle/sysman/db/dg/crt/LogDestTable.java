package oracle.sysman.db.dg.crt;

import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Table data source listing the active archive log destinations
 * that target a standby.
 */

public class LogDestTable extends SimpleTableUIDataSource
{

   /**
   * Destination Id Column
   **/
   public static final int ID_COLUMN_INDEX = 0;

   /**
   * Destination Column
   **/
   public static final int DEST_COLUMN_INDEX = 1;

   /**
    * Hold the sql error.
    *
    */
   private String sqlError;

   private String[] columnNames = new String[2];

   private String[][] mData;

   private ResourceBundle m_DGBundle;

   public final int[] columnTypes =
   {
      0, 0
   };

   /**
    * Constructor.
    *
    * @param conn the connection.
    */
   public LogDestTable(EMConnection conn, ResourceBundle bundle, CreateBean bean)
   {
      // The same version check picks the query here and decides below whether to inspect standby
      // names; both must stay in step.
      String SELECT_SQL;

      if (bean.getPrmySess().isVersionEqualOrHigher("10.1.0.3"))
         SELECT_SQL =
                  "select dest_id, destination from v$archive_dest "
                        + "where status != 'INACTIVE' and target = 'STANDBY' "
                        + "  and db_unique_name='NONE'";
      else
         SELECT_SQL =
                  "select dest_id, destination from v$archive_dest "
                        + "where status != 'INACTIVE' and target = 'STANDBY'";
      // The table serves as its own two-dimensional data source, so getRowCount and getDataAt read
      // mData directly.
      setTwoDDataSource(this);
      setIndexOfFirstVisibleRow(0);

      m_DGBundle = bundle;

      columnNames[0] = StandbyUtil.getMessage("DEST_ID", m_DGBundle);
      columnNames[1] = StandbyUtil.getMessage("DESTINATION", m_DGBundle);
      if (bean.getPrmySess().isVersionEqualOrHigher("10.1.0.3"))
      {
         String name = null;

         // check to see if we already have a log archive dest to the
         // standby (be it remote or on-node)

         // keep in mind that the name of the standby may be intersperesed with
         // other standbys, so the first check can't be made on the first record
         // of this table

         String stdbysSQL = "select db_unique_name from v$archive_dest "
                  + "where status <> 'INACTIVE' and target = 'STANDBY'";
         boolean matchFound = false;
         boolean allValidNames = true;
         try
         {
            // Every active standby destination is scanned, because the standby named by getSpName
            // may sit among other standbys and need not come first.
            String[] stdBYs = StandbyUtil.executeQuery(conn, stdbysSQL);
            for (int i = 0; i < stdBYs.length; i++)
            {
               if (bean.getSpName().equals(stdBYs[i]))
               {
                  matchFound = true;
                  // A destination already targets this standby by name, so the table is forced to
                  // show.
                  bean.setOverrideShowLogDestTable(true);
               }
            }

            // Without a name match, any destination still named None leaves allValidNames false
            // and the override unset.
            if (!matchFound)
            {
               // need to look for a 'None'
               for (int i = 0; i < stdBYs.length; i++)
                  if (stdBYs[i].equalsIgnoreCase("None")) allValidNames = false;
            }

            // When every destination carries a real name, the table is shown even without a match;
            // with no rows at all it is also shown.
            if (allValidNames) bean.setOverrideShowLogDestTable(true);

         }
         catch (SQLException e)
         {
            // A failed name query is kept for getSQLError and leaves the override unchanged; the
            // main query below still runs and may overwrite this message.
            sqlError = e.getMessage();
         }

      }// if release is at least 10.1
      try
      {
         // If this query fails, mData is left empty so the table shows no rows; callers should
         // check getSQLError first.
         mData = StandbyUtil.executeMultiColQuery(conn, SELECT_SQL, 2);
      }
      catch (SQLException e)
      {
         sqlError = e.getMessage();
         mData = new String[0][2];
      }
   }

   /**
    * The number of columns.
    *
    * @return the number of columns.
    */
   public int getColumnCount()
   {
      return columnNames.length;
   }

   /**
    * The type of the column.
    *
    * @param columnIndex the index of the column.
    * @return the column tyoe.
    */
   public int getColumnType(int columnIndex)
   {
      // Both columns use type 0; an index outside 0..1 throws ArrayIndexOutOfBoundsException.
      return columnTypes[columnIndex];
   }

   /**
    * The name of the columns.
    *
    * @return the column names.
    */
   public String[] getColumnNames()
   {
      return columnNames;
   }

   /**
    * The sorting status.
    *
    * @param columnIndex the index of the column.
    * @return the sorting status.
    */
   public int getColumnSortingStatus(int columnIndex)
   {
      return 0;
   }

   /**
    * The number of rows.
    *
    * @return the number of rows.
    */
   public int getRowCount()
   {
      return mData.length;
   }

   /**
    * The data at the specified row and column index.
    *
    * @param row the row index.
    * @param col the column index.
    * @return the data.
    */
   public Object getDataAt(int row, int col)
   {
      return mData[row][col];
   }

   /**
    * Sets the data in each cell.
    *
    * @param rowIndex the row index.
    * @param columnIndex the column index.
    * @param obj the data.
    */
   public void setDataAt(int rowIndex, int columnIndex, Object obj)
   {
   }

   /**
    * Check for read-only cells.
    *
    * @param rowIndex the row index.
    * @param columnIndex the column index.
    * @return <code>true</code> if the cell is read-only.<br>
    *         <code>false</code> otherwise.
    */
   public boolean isReadOnly(int rowIndex, int columnIndex)
   {
      return true;
   }

   /**
    * gets the maximum length of information a cell can hold.
    *
    * @param col the column position.
    * @return the maximum length value.
    */
   public int getMaximumLength(int col)
   {
      switch (col)
      {
         case ID_COLUMN_INDEX:
            // Six characters are enough for the numeric destination id.
            return 6;
         case DEST_COLUMN_INDEX:
            return 50;
         default:
            return 20;
      }
   }

   /**
    * gets the string description.
    *
    * @param row the row position.
    * @param col the column position.
    * @return the description.
    */
   public String getShortDescAt(int row, int col)
   {
      switch (col)
      {
         case ID_COLUMN_INDEX:
            // Reads mData without a bounds check; the row must be below getRowCount.
            return StandbyUtil.getMessage("DEST_ID", m_DGBundle) + ": " + mData[row][col];
         case DEST_COLUMN_INDEX:
            return StandbyUtil.getMessage("DESTINATION", m_DGBundle) + ": " + mData[row][col];
         default:
            return null;
      }
   }

   /**
    * Get the sql error.
    *
    * @return the sql error is it exists.
    */
   public String getSQLError()
   {
      return sqlError;
   }

}
