/*
 * Models a WHERE-clause column of one table and counts its references as joins, equality
 * predicates or other predicates. The constructor sorts the first reference and add() sorts each
 * later one by the same rules. getStats loads data type, distinct count and average length from
 * DBA_TAB_COLUMNS once it has succeeded. A weight set from outside is the only key compareTo uses.
 */
package oracle.sysman.emo.perf.comm.tune.idx;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.qsma.QsmaSqlColumnRef;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;

class IRWhereCol extends IRCol
{
   IRWhereCol(QsmaSqlColumnRef qCol, IRTable tab)
   {
      super(qCol, tab);
      // Join is tested first, so a join reference counts only as a join whatever its operator;
      // exactly one of the three counters starts at 1.
      if (qCol.getAnalysisJoin())
      {
         m_numJoin = 1;
         m_numEqual = 0;
         m_numUnequal = 0;
      }
      else if (isOperatorEqual(qCol.getAnalysisOperator()))
      {
         m_numJoin = 0;
         m_numEqual = 1;
         m_numUnequal = 0;
      }
      else
      {
         m_numJoin = 0;
         m_numEqual = 0;
         m_numUnequal = 1;
      }
   }

   private static boolean isOperatorEqual(int oper)
   {
      // Only codes 1 and 12 count as equality; every other code, unknown ones included, goes to
      // the unequal count.
      if ((oper == 1) || 
          (oper == 12))
         return true;
      else
         return false;
   }

   protected void setWeight(double weight)
   {
      m_weight = weight;
   }

   protected double getWeight()
   {
      return m_weight;
   }

   protected long getNumDistinct()
   {
      return m_numDistinct;
   }

   protected int getNumEqual()
   {
      return m_numEqual;
   }

   protected int getNumJoin()
   {
      return m_numJoin;
   }

   protected int getNumUnequal()
   {
      return m_numUnequal;
   }

   ////////////////////////////////////////////////////
   //  Get statistics from the database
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
         stmt.setString(1, getTable().getSchema());
         stmt.setString(2, getTable().getName());
         stmt.setString(3, getName());
         rSet = stmt.executeQuery();

         if (rSet.next())
         {
            // read data type
            m_dataType = rSet.getString(1);

            // read number distinct as long
            long numDistinct = rSet.getLong(2);
            // getLong yields 0 for a NULL, and a zero is replaced by the optimizer default; if no
            // row matches, m_numDistinct stays 0.
            m_numDistinct = (numDistinct == 0 ? setDefaultNumDistinct() : numDistinct);

            // read average column length
            m_avgColLen = rSet.getInt(3);
         }
      }
      finally
      {
         try
         {
            if (stmt != null) stmt.close();
            if (rSet != null) rSet.close();
         }
         catch(Exception e){}
      }

      // Reached only when no exception escapes, so a failed query is retried on the next call.
      m_queryDone = true;
   }

   /////////////////////////////////////////////////////////////////////
   //  Add a query column
   /////////////////////////////////////////////////////////////////////
   protected void add(QsmaSqlColumnRef qCol)
   {
      // bump up the numbers of equality/unequality columns
      if (qCol.getAnalysisJoin())
         m_numJoin++;
      else if (isOperatorEqual(qCol.getAnalysisOperator()))
         m_numEqual++;
      else
         m_numUnequal++;
   }

   public String toString()
   {
      return (getName() +
              " avgLen=" + m_avgColLen +
              " dataType=" + m_dataType +
              " numDistinct=" + m_numDistinct +
              "\n\tnumEqual=" + m_numEqual + " numUnequal=" + m_numUnequal +
              " numJoin=" + m_numJoin);
   }

   public int compareTo(Object o)
   {
      double weight = ((IRWhereCol)o).getWeight();
      // Sorts in descending weight: a column of weight 3.0 against one of 1.5 returns -1 and comes
      // first; equal weights return 0.
      if (m_weight > weight)
         return -1;
      else if (m_weight < weight)
         return 1;
      else
         return 0;
   }

///////////////////////////////////////////////////////////////////////////////////////
//  Private data
///////////////////////////////////////////////////////////////////////////////////////
   private long     m_numDistinct;
   /**
    * Zero until setWeight is called.
    */
   private double   m_weight;
   private int      m_numEqual;
   private int      m_numUnequal;
   private int      m_numJoin;

   /////////////////////////////////////////////////////////
   //  Get default values for stats
   /////////////////////////////////////////////////////////
   private long setDefaultNumDistinct()
   {
      return OptimizerDefaults.getColNumDistinct(8.1);
   }

   private static String m_statsQuery =
      "SELECT DATA_TYPE, NUM_DISTINCT, AVG_COL_LEN " +
      "FROM DBA_TAB_COLUMNS " +
      "WHERE OWNER = ? AND TABLE_NAME = ? AND COLUMN_NAME =?";
}
