package oracle.sysman.emo.perf.comm.tune.idx;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Tables are keyed by "schema.name", so one entry per table regardless of how many aliases
 * reference it.
 */
class IRTableMap extends HashMap
{
   protected void put(IRTable tab)
   {
      put(getKey(tab), tab);
   }

   protected void remove(IRTable tab)
   {
      remove(getKey(tab));
   }

   protected static String getKey(IRTable tab)
   {
      return getKey(tab.getSchema(), tab.getName());
   }

   protected static String getKey(String schema, String name)
   {
      return (schema + "." + name);
   }

   protected Vector getTables()
   {
      Vector tabs = new Vector(size());
      Iterator iter = values().iterator();
      while (iter.hasNext())
         tabs.add(iter.next());
      return tabs;
   }

   protected IRTable get(String schema, String name)
   {
      return (IRTable) get(getKey(schema, name));
   }

   /////////////////////////////////////////////////////////////////////
   //  Given a column name, find the table it belongs to
   //
   //  If more than one table has the same column name, we just take
   //  the first one.
   /////////////////////////////////////////////////////////////////////
   protected IRTable getTableForCol(String tabName, String colName)
   {
      Iterator iter = values().iterator();
      while (iter.hasNext())
      {
         IRTable tab = (IRTable) iter.next();

         // check if table matches, if name given
         if (tabName == null || tab.getName().equals(tabName))
         {
            // check if column for the table
            if (tab.hasColumn(colName))
               return tab;
         }
      }

      return null;
   }

   protected IRTable getTableForCol(String colName)
   {
      return getTableForCol(null, colName);
   }
 
   protected IRTable getTableForAlias(String alias)
   {
      Iterator iter = values().iterator();
      while (iter.hasNext())
      {
         IRTable tab = (IRTable) iter.next();
         // Throws NullPointerException if a table in the map has a null alias.
         if (tab.getAlias().equals(alias))
            return tab;
      }

      return null;
   }
}
