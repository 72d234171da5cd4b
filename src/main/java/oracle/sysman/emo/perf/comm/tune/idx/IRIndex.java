/*
 * Holds an existing index as its owner, name and column names in position order, and tests whether
 * a recommended index has exactly the same columns in the same order.
 */
package oracle.sysman.emo.perf.comm.tune.idx;

import java.util.List;

////////////////////////////////////////////////////////////////////////////////////////
//  Class representing an existing index from the database
////////////////////////////////////////////////////////////////////////////////////////
class IRIndex
{
   private String   m_owner;
   private String   m_name;
   private List     m_colList;

   IRIndex(String owner, String name, List colList)
   {
      m_owner = owner;
      m_name = name;
      m_colList = colList;
   }

   /////////////////////////////////////////////////////////
   //  Are two indexes equal? ie., over the same columns
   /////////////////////////////////////////////////////////
   public boolean equals(RecomIndex rIndex)
   {
      IRCol cols[] = rIndex.getCols();
      // A length mismatch returns early, so a prefix never matches: existing [A] against
      // recommended [A,B] is false.
      if (m_colList.size() != cols.length)
         return false;
      for (int i=0; i < cols.length ; ++i)
      {
         // Order matters: existing [A,B] against recommended [B,A] fails at i=0.
         if (!((String)m_colList.get(i)).equals(cols[i].getName()))
            return false;
      }

      return true;
   }
}
