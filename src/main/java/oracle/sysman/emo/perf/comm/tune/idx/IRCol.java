package oracle.sysman.emo.perf.comm.tune.idx;

import java.sql.SQLException;

import oracle.qsma.QsmaSqlColumnRef;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;

/**
 * A column of a table that the index recommender considers, as referenced by the analysed
 * statement (in its select list or its where conditions), with the statistics read from the
 * database (data type and average length).
 */
abstract class IRCol implements Comparable
{
   protected IRCol(QsmaSqlColumnRef qCol, IRTable tab)
   {
      m_name = qCol.getName();
      m_table = tab;
   }

   protected String getName()
   {
      return m_name;
   }

   protected IRTable getTable()
   {
      return m_table;
   }

   protected String getDataType()
   {
      return m_dataType;
   }

   protected int getAvgColLen()
   {
      return m_avgColLen;
   }

   ////////////////////////////////////////////////////
   //  Get stats from the database
   ////////////////////////////////////////////////////
   protected abstract void getStats(ConnectionWrapper connWrap)
      throws SQLException;

   /**
    * Columns are the same when they have the same name in the same table.
    */
   public boolean equals(Object o)
   {
      if (this == o)
         return true;
      if (!(o instanceof IRCol))
         return false;
      IRCol other = (IRCol)o;
      if (m_name == null ? other.m_name != null : !m_name.equals(other.m_name))
         return false;
      if (m_table == other.m_table)
         return true;
      return (m_table != null) && (other.m_table != null) && m_table.equals(other.m_table);
   }

   public int hashCode()
   {
      return (m_name == null) ? 0 : m_name.hashCode();
   }

   /**
    * Orders columns by name; subclasses order by their own measures.
    */
   public int compareTo(Object o)
   {
      String otherName = ((IRCol)o).getName();
      if (m_name == null)
         return (otherName == null) ? 0 : -1;
      return (otherName == null) ? 1 : m_name.compareTo(otherName);
   }

   public String toString()
   {
      return (getName() + " avgLen=" + m_avgColLen + " dataType=" + m_dataType);
   }

///////////////////////////////////////////////////////////////////////////////////////
//  Data shared with the subclasses
///////////////////////////////////////////////////////////////////////////////////////
   /** Whether the statistics have been read */
   protected boolean m_queryDone = false;
   protected String  m_dataType;
   protected int     m_avgColLen;

   private String  m_name;
   private IRTable m_table;
}
