package oracle.sysman.emo.adm.schema;

import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * The DestSchemaAndObjectDataSource class that provides 2 dimensional data(SchemaAndObject
 *  and Name) to the UI for displaying the grid.
 *
 */

public class DestSchemaAndObjectDataSource extends AbstractTwoDDataSource
{
   public static final int SCHEMA_COL    = 0;
   public static final int OBJECT_NAME_COL = 1;

   // column types: string, string, checkbox
   private static final int[]   columnTypes = {0,
                                              0,
                                              105};

   private static final String[] columnNames = {"SCHEMA_NAME",
                                               "OBJECT_NAME",
                                               ""};

   // 1 = natural, 2 = ascending, 3 = descending
   private int[] sortingStatus = {1, 
                                  1,
                                  1};

   private Vector m_objects = null;

   /**
    * Constructor
    *
    * We use vectors here to store the DestSchemaAndObject entries to enable
    * sorting, and deletion of elements.
    */
   public DestSchemaAndObjectDataSource(Vector objs) 
   {
        super();
        m_objects = objs;
   }

   /**
    * This function allows client programs to reset the Table object at
    * run-time
    */
   public void setObjects(Vector objs)
   {
      m_objects = objs;
      // The new Vector is sorted in place, so the caller's Vector is reordered too.
      resort();
   }

   // Implementation of getColumnCount

   public int getColumnCount()
   {
      return columnNames.length;
   }

   // Implementation of getColumnType

   public int getColumnType(int columnIndex)
   {
      return columnTypes[columnIndex];
   }

   // Implementation of getColumnNames if required

   public String[] getColumnNames()
   {
      ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
      String[] newcol = new String[columnNames.length];
      for (int i=0; i<columnNames.length; i++)
      {
         if (columnNames[i].equals(""))
              newcol[i] = "";
         else
            newcol[i] = rb.getString(columnNames[i]);
      }
      return newcol;
   }

   // Implementation of getColumnSortingStatus

   public int getColumnSortingStatus(int columnIndex)
   {
      return sortingStatus[columnIndex];
   }

   // Implementation of getRowCount

   public int getRowCount()
   {
      // A null Vector counts as an empty table; the other accessors do not guard against null.
      if(m_objects == null)
         return 0;

      return m_objects.size();
   }

   // Implementation of getDataAt

   public Object getDataAt(int rowIndex, int columnIndex)
   {
       String objName;
       String schema;
       
       // Each element must be a DestSchemaAndObject or the cast throws ClassCastException.
       DestSchemaAndObject object = (DestSchemaAndObject) m_objects.elementAt(rowIndex);
       objName = object.getObjectName();
       schema  = object.getSchema();       
       
       if ( columnIndex == 0)
       {
          return schema ;
       }
       else if( columnIndex == 1)
       {
         return objName;
       }
       else if(columnIndex == 2)
       {
          // Column 2, the checkbox, gets the qualified name schema.object, each part quoted if it
          // holds a dot, e.g. "A.B".OBJ.
          return getSchemaName(schema) + "." + getObjectName(objName);  
       }
       else 
       {
           return null;
       }

   }   

   private String getSchemaName(String schema)
   {
     String tmp = BeanUtils.prepForDisplay(schema);
     // A name with a dot that is not already quoted is wrapped in double quotes so the dot is not
     // taken as the separator; names starting with a quote are left as they are.
     if((tmp != null) && (tmp.indexOf(".") >=0) && tmp.charAt(0) != '"')
       return "\"" + tmp + "\"";
     return tmp;
   }

   private String getObjectName(String objName)
   {
     String tmp = BeanUtils.prepForDisplay(objName);
     if((tmp != null) && (tmp.indexOf(".") >=0) && tmp.charAt(0) != '"')
       return "\"" + tmp + "\"";
     return tmp;
   }
   // Implementation of setDataAt

   public void setDataAt(int rowIndex, int columnIndex, Object obj)
   {
      // Replaces the whole row regardless of column, so a value that is not a DestSchemaAndObject
      // will break getDataAt and sorting.
      m_objects.setElementAt(obj, rowIndex);
   }

   // Implementation of isReadOnly

    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        return true; // All are read-only for now
    }

    // The comparator class

    class RowComparator implements Comparator
    {
        private int columnIndex;
        private boolean ascending;

        public RowComparator(int columnIndex, boolean ascending)
        {
            this.columnIndex = columnIndex;
            this.ascending = ascending;
        }

        public int compare(Object o1, Object o2)
        {
            DestSchemaAndObject obj1 = (DestSchemaAndObject)o1;
            DestSchemaAndObject obj2 = (DestSchemaAndObject)o2;
            // Any column other than the object name column, including the checkbox column, sorts
            // by schema.
            boolean isObj = (columnIndex == DestSchemaAndObjectDataSource.OBJECT_NAME_COL);
            if (ascending)
            {
                return obj1.compare(obj2, isObj);
            }
            else
            {
                // Descending order swaps the operands rather than negating the result.
                return obj2.compare(obj1, isObj);
            }
        }

        public boolean equals(Object obj)
        {
            if (!(obj instanceof RowComparator))
            {
                return false;
            }

            RowComparator c = (RowComparator) obj;
            return (c.columnIndex == columnIndex) && (c.ascending == ascending);
        }
    }

    // Implementation of sort method

    public void sort(int columnIndex, boolean ascending)
    {
        Collections.sort(m_objects, new RowComparator(columnIndex, ascending));

        // Set all sorting status to natural
        for (int i=0; i<sortingStatus.length; i++)
        {
            sortingStatus[i] = 1;
        }
        // Now set the sorting status of the current column
        sortingStatus[columnIndex] = ascending ? 2 : 3;
    }

    // Resort the data source according to its current sort status
    private void resort()
    {
        // Reapplies the first non-natural column; m_objects must not be null when one is set, or
        // sorting fails.
        for (int i=0; i<sortingStatus.length; i++)
        {
            if (sortingStatus[i] != 1)
            {
                sort(i, sortingStatus[i] == 2);
                break;
            }
        }
    }
}
