package oracle.sysman.emo.perf.comm.tune.idx;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.qsma.QsmaSqlColumnRef;
import oracle.qsma.QsmaSqlTableRef;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;

////////////////////////////////////////////////////////////////////////////////////////
//  Class for modeling tables involved in the query analyzed
////////////////////////////////////////////////////////////////////////////////////////
class IRTable
{
   IRTable(QsmaSqlTableRef qTable)
   {
      m_schema = qTable.getOwnerName();
      m_name = qTable.getName();
      m_alias = qTable.getAliasName();

      // instantiate a hashset of all columns for this table; obtained by a query when required.
      m_colsFromDb = new HashSet();

      // instantiate a hashmap of select columns
      m_selectCols = new HashMap();

      // instantiate vector of maps of where columns
      m_whereColMapsVec = new Vector();

      // need at least one; contains all columns
      m_whereColMapsVec.add(new IRWhereColMap(this));

      m_indexesQueried = false;
      m_indexes = new Vector();
   }

   protected String getSchema()
   {
      return m_schema;
   }

   protected String getName()
   {
      return m_name;
   }

   protected long getNumRows()
   {
      return m_numRows;
   }

   protected long getAvgRowLen()
   {
      return m_avgRowLen;
   }

   protected IRSelectCol addSelectCol(QsmaSqlColumnRef qCol)
   {
      // collect select columns into the select hashmap
      IRSelectCol selCol = new IRSelectCol(qCol, this);
      // Keyed by column name, so a repeated select column replaces the earlier entry rather than
      // adding a second one.
      m_selectCols.put(qCol.getName(), selCol);

      return selCol;
   }

   /////////////////////////////////////////////////////////////////////
   //  Add a where column
   /////////////////////////////////////////////////////////////////////
   protected IRWhereCol addWhereCol(QsmaSqlColumnRef qCol, IRWhereColMap colMap)
   {
      return colMap.add(qCol);
   }

   /////////////////////////////////////////////////////////////////////
   //  Where column maps; tables may have more than one
   /////////////////////////////////////////////////////////////////////
   protected IRWhereColMap getWhereColMapAt(int index)
   {
      return (IRWhereColMap) m_whereColMapsVec.elementAt(index);
   }

   protected int getWhereColMapCount()
   {
      return m_whereColMapsVec.size();
   }

   /**
    * The clone is shallow; the new map shares the same IRWhereCol objects, so counts added through
    * one map are seen through the other.
    */
   protected IRWhereColMap splitWhereCols(IRWhereColMap wColMap)
   {
      IRWhereColMap newWColMap = (IRWhereColMap) wColMap.clone();
      m_whereColMapsVec.add(newWColMap);
      return newWColMap;
   }

   /**
    * Drops maps that ended up with no where columns; this may leave the table with no maps at all.
    */
   protected void collapseWhereColMaps()
   {
      Iterator i = m_whereColMapsVec.iterator();
      while (i.hasNext())
      {
         IRWhereColMap wColMap = (IRWhereColMap) i.next();
         if (wColMap.size() == 0)
            i.remove();
      }
   }

   ////////////////////////////////////////////////////////
   //  Get stats for the where columns
   ////////////////////////////////////////////////////////
   protected void getWhereColStats(ConnectionWrapper connWrap)
      throws SQLException
   {
      Iterator i = m_whereColMapsVec.iterator();
      while (i.hasNext())
      {
         IRWhereColMap wColMap = (IRWhereColMap) i.next();
         Iterator i2 = wColMap.values().iterator();
         while (i2.hasNext())
         {
            IRWhereCol wCol = (IRWhereCol) i2.next();
            wCol.getStats(connWrap);
         }
      }
   }

   /////////////////////////////////////////////////////////////////////////
   //  Get alias
   /////////////////////////////////////////////////////////////////////////
   protected String getAlias()
   {
      return m_alias;
   }

   /////////////////////////////////////////////////////////////////////////
   //  Does table have this column?
   //
   //  Checked against the columns read by setColsFromDb().
   /////////////////////////////////////////////////////////////////////////
   protected boolean hasColumn(String colName)
   {
      // Case-sensitive match against the names as returned by the dictionary query.
      return m_colsFromDb.contains(colName);
   }

   /////////////////////////////////////////////////////////////////////////
   //  Set columns from database; used by hasColumn().
   /////////////////////////////////////////////////////////////////////////
   protected void setColsFromDb(ConnectionWrapper connWrap)
      throws SQLException
   {
      PreparedStatement stmt = null;
      ResultSet rSet = null;
      try
      {
         // Rows are added to the existing set, so calling this twice just re-adds the same names.
         stmt = connWrap.prepareStatement(m_colQuery);
         stmt.setString(1, m_schema);
         stmt.setString(2, m_name);
         rSet = stmt.executeQuery();

         while (rSet.next())
         {
            m_colsFromDb.add(rSet.getString(1));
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
   }

   ////////////////////////////////////////////////////
   //  Get statistics from the database
   ////////////////////////////////////////////////////
   protected void getStats(ConnectionWrapper connWrap)
      throws SQLException
   {
      PreparedStatement stmt = null;
      ResultSet rSet = null;
      try
      {
         stmt = connWrap.prepareStatement(m_statsQuery);
         stmt.setString(1, m_schema);
         stmt.setString(2, m_name);
         rSet = stmt.executeQuery();
   
         if (rSet.next())
         {
            long numRows = rSet.getLong(1);
            // A zero from the dictionary, as with unanalyzed tables, is treated as missing and
            // replaced by the optimizer default.
            m_numRows = (numRows == 0 ? setDefaultNumRows() : numRows);

            int  avgRowLen = rSet.getInt(2);
            m_avgRowLen = (avgRowLen == 0 ? setDefaultAvgRowLen() : avgRowLen);
         }
         else  // table not available in dba_tables; use a set of defaults
         {
            // With no row, both values fall back to defaults so later cost arithmetic never sees
            // zero.
            m_numRows = setDefaultNumRows();
            m_avgRowLen = setDefaultAvgRowLen();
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
   }

   /////////////////////////////////////////////////////////////////////
   //  Get a map of all select columns
   /////////////////////////////////////////////////////////////////////
   protected HashMap getSelectCols()
   {
      return m_selectCols;
   }

   /////////////////////////////////////////////////////////
   //  Get default values for stats
   /////////////////////////////////////////////////////////
   private long setDefaultNumRows()
   {
      return OptimizerDefaults.getTabCardinality(8.1);
   }

   private int setDefaultAvgRowLen()
   {
      return OptimizerDefaults.getTabAvgRowLen(8.1);
   }

   /////////////////////////////////////////////////////////////////////
   //  Are two tables equal, ie., are they the same table?
   /////////////////////////////////////////////////////////////////////
   public boolean equals(IRTable tab)
   {
      // Compares only schema and name; the alias is ignored, so two references to one table with
      // different aliases are equal.
      return (m_schema.equals(tab.getSchema()) && m_name.equals(tab.getName()));
   }

   /////////////////////////////////////////////////////////////////////
   //  Does an existing index match a recommended index?
   //
   //  The method compares the column sets of the recommended index
   //  with an existing index.
   //
   //  It does this by querying the database for indexes on this table
   //  and storing them as IRIndex objects in a vector.  The vector is
   //  generated only the first time this method is called.
   /////////////////////////////////////////////////////////////////////
   protected boolean alreadyExists(RecomIndex rIndex, ConnectionWrapper connWrap)
      throws SQLException
   {
      // make sure that the existing index list is available
      if (!m_indexesQueried)
      {
         queryForIndexes(connWrap);
         m_indexesQueried = true;
      }

      // iterate collected indexes looking for a match
      Iterator i = m_indexes.iterator();
      while (i.hasNext())
      {
         IRIndex idx = (IRIndex)i.next();
         if (idx.equals(rIndex))
            return true;
      }
      return false;
   }

   ///////////////////////////////////////////////////////////////////////////
   //  Method to query for existing indexes on this table
   ///////////////////////////////////////////////////////////////////////////
   private void queryForIndexes(ConnectionWrapper connWrap)
      throws SQLException
   {
      PreparedStatement stmt = null;
      ResultSet rSet = null;
      try
      {
         // do the query
         stmt = connWrap.prepareStatement(m_indexesQuery);
         stmt.setString(1, m_schema);
         stmt.setString(2, m_name);
         rSet = stmt.executeQuery();

         // Rows arrive sorted by owner, index name and column position, so each index's columns
         // are contiguous and in key order; grouping relies on that ORDER BY.
         String prevIndex = null;
         String prevOwner = null;
         String currIndex = null;
         String currOwner = null;
         List colList = null;
         while(rSet.next())
         {
            // read row; INDEX_OWNER, INDEX_NAME, COLUMN_NAME from this query:
            //
            // SELECT INDEX_OWNER, INDEX_NAME, COLUMN_NAME
            // FROM DBA_IND_COLUMNS
            // WHERE TABLE_OWNER = ? and TABLE_NAME = ?
            // ORDER BY INDEX_OWNER, INDEX_NAME, COLUMN_POSITION
            currOwner = rSet.getString(1);
            currIndex = rSet.getString(2);
            // A change in either owner or name starts a new index, since two owners may have
            // indexes of the same name.
            if (prevIndex == null || !currOwner.equals(prevOwner) || !currIndex.equals(prevIndex))
            {
               // output existing non-empty index info
               if (prevIndex != null)
               {
                  IRIndex rIndex = new IRIndex(prevOwner, prevIndex, colList);
                  m_indexes.add(rIndex);
               }

               // reset for next index
               prevIndex = currIndex;
               prevOwner = currOwner;

               // set col in new index list
               colList = new ArrayList();
               colList.add(rSet.getString(3));
            }
            else
            {
               // still reading indexes all of the same name
               // add column name to the list
               colList.add(rSet.getString(3));
            }
         }

         // report last existing index
         if (prevIndex != null)
         {
            IRIndex rIndex = new IRIndex(prevOwner, prevIndex, colList);
            m_indexes.add(rIndex);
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
   }

   public String toString()
   {
      return (m_schema + "." + m_name);
   }

///////////////////////////////////////////////////////////////////////////////////////
//  Private data
///////////////////////////////////////////////////////////////////////////////////////
   private String  m_schema;
   private String  m_name;
   private String  m_alias;
   private long m_numRows;
   private int     m_avgRowLen;

   private boolean m_indexesQueried;

   private HashMap m_selectCols;

   private Vector  m_whereColMapsVec;

   private HashSet m_colsFromDb;

   private Vector  m_indexes;

   private static String m_statsQuery =
         "SELECT NUM_ROWS, AVG_ROW_LEN " +
         "FROM DBA_TABLES " +
         " WHERE OWNER = ? AND TABLE_NAME = ?";

   private static String m_colQuery =
         "SELECT COLUMN_NAME " +
         "FROM DBA_TAB_COLUMNS " +
         " WHERE OWNER = ? AND TABLE_NAME = ?";

   private static String m_indexesQuery =
      "SELECT INDEX_OWNER, INDEX_NAME, COLUMN_NAME " +
      " FROM DBA_IND_COLUMNS" +
      " WHERE TABLE_OWNER = ? AND TABLE_NAME = ?" +
      " ORDER BY INDEX_OWNER, INDEX_NAME, COLUMN_POSITION";

}
