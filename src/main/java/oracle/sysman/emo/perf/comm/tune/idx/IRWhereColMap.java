package oracle.sysman.emo.perf.comm.tune.idx;

import java.util.HashMap;
import java.util.Iterator;

import oracle.qsma.QsmaSqlColumnRef;

class IRWhereColMap extends HashMap
{
   /////////////////////////////////////////////////////////////
   //  Constructor taking table as argument
   /////////////////////////////////////////////////////////////
   protected IRWhereColMap(IRTable table)
   {
      m_table = table;
   }

   /////////////////////////////////////////////////////////////////////
   //  Add a where column and return it
   /////////////////////////////////////////////////////////////////////
   protected IRWhereCol add(QsmaSqlColumnRef qCol)
   {
      // get a where column
      IRWhereCol whereCol = (IRWhereCol) get(qCol.getName());
      // The first reference to a column creates it with one count; later ones only increment its
      // counters.
      if (whereCol == null)
      {
         whereCol = new IRWhereCol(qCol, m_table);
         put(qCol.getName(), whereCol);
      }
      else  // column already exists; just add this query column
      {
         whereCol.add(qCol);
      }

      return whereCol;
   }

   protected IRWhereColMap getWhereColsEqualAndJoin()
   {
      // get a clone
      IRWhereColMap colMap = (IRWhereColMap) clone();

      // iterate columns; remove all those with neither equality nor join conditions
      Iterator i = colMap.keySet().iterator();
      while (i.hasNext())
      {
         String key = (String) i.next();
         IRWhereCol col = (IRWhereCol) colMap.get(key);
         // Keeps columns with at least one equality or join reference, even if they also have
         // unequal ones.
         if ((col.getNumEqual() == 0) && (col.getNumJoin() == 0))
            i.remove();
      }

      return colMap;
   }

   protected IRWhereColMap getWhereColsOnlyUnequal()
   {
      // get a clone
      IRWhereColMap colMap = (IRWhereColMap) clone();

      // iterate columns; remove all those with equality or join conditions
      Iterator i = colMap.keySet().iterator();
      while (i.hasNext())
      {
         String key = (String) i.next();
         IRWhereCol col = (IRWhereCol) colMap.get(key);
         // Keeps only columns used solely with non-equality operators; together with the equality
         // and join map this partitions the columns.
         if ((col.getNumEqual() != 0) || (col.getNumJoin() != 0))
            i.remove();
      }

      return colMap;
   }

   private IRTable   m_table;
}
