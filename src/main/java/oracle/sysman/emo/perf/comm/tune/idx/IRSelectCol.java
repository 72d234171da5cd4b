/*
 * Reads a selected column's data type and average length from DBA_TAB_COLUMNS into fields
 * inherited from IRCol, querying at most once per object after a successful run.
 */
package oracle.sysman.emo.perf.comm.tune.idx;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.qsma.QsmaSqlColumnRef;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;

class IRSelectCol extends IRCol
{
   protected IRSelectCol(QsmaSqlColumnRef qCol, IRTable tab)
   {
      super(qCol, tab);
   }

   ////////////////////////////////////////////////////
   //  Get stats from the database
   ////////////////////////////////////////////////////
   protected void getStats(ConnectionWrapper connWrap)
      throws SQLException
   {
      // don't get stats if already queried
      if (m_queryDone)
         return;
   
      // do the query
      PreparedStatement stmt = null;
      ResultSet rSet = null;
      try
      {
         stmt = connWrap.prepareStatement(m_statsQuery);
         // Binds owner, table name and column name in the order of the three placeholders, taking
         // the first two from the owning table.
         stmt.setString(1, getTable().getSchema());
         stmt.setString(2, getTable().getName());
         stmt.setString(3, getName());
         rSet = stmt.executeQuery();
   
         // Only the first row is read; if no row matches, the fields keep their earlier values.
         if (rSet.next())
         {
            m_dataType = rSet.getString(1);

            // read select col, set average column length
            m_avgColLen = rSet.getInt(2);
         }
      }
      finally
      {
         // Close failures are swallowed so they never replace an exception thrown by the query
         // itself.
         try
         {
            if (stmt != null) stmt.close();
            if (rSet != null) rSet.close();
         }
         catch(Exception e){}
      }
   
      // Set only when the query completes without throwing, so a failed call leaves the flag false
      // and the next call tries again.
      m_queryDone = true;
   }

///////////////////////////////////////////////////////////////////////////////////////
//  Private data
///////////////////////////////////////////////////////////////////////////////////////
   private static String m_statsQuery =
      "SELECT DATA_TYPE, AVG_COL_LEN " +
      "FROM DBA_TAB_COLUMNS " +
      "WHERE OWNER = ? AND TABLE_NAME = ? AND COLUMN_NAME =?";
}
