package oracle.sysman.emo.perf.bean.sqlhist;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.bali.share.util.IntegerUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emInternalSDK.core.util.jdk.RingBuffer;
import oracle.sysman.emSDK.core.util.jdbc.StatementInfo;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class SqlHistoryDataSource extends AbstractTwoDDataSource
{
   /**
    * One entry per column; getColumnCount, getColumnSortingStatus and columnNames all rely on
    * these arrays having the same length of 4.
    */
   private int[]      columnTypes = { 100, 0, 0, 0 };

   private int[]      sortingStatus = {0, 0, 0, 0};

   /**
    * Resource keys looked up in DBMsg by getColumnNames; an empty entry yields an empty header
    * instead of a lookup.
    */
   private String[]   columnNames = {"SQL", "SPOT_SQL_DETAIL_TEXT", "DURATION", "URL"};

   private RingBuffer m_objects;

   // Are we going to show bind variables?
   private boolean b_SHOW_BIND_VARS = false;

   public SqlHistoryDataSource(RingBuffer objs)
   {
      m_objects = objs;
   }

   public void setObjects(RingBuffer objs)
   {
      m_objects = objs;
   }

   public void setShowBindVariables(boolean show)
   {
      b_SHOW_BIND_VARS = show;
   }

   public boolean getShowBindVariables()
   {
     return (b_SHOW_BIND_VARS);
   }

   public int getColumnCount()
   {
      return columnTypes.length;
   }

   public int getColumnType(int columnIndex)
   {
      return columnTypes[columnIndex];
   }

   public String[] getColumnNames()
   {
     ResourceBundle rb =
       ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
     String[] newcol = new String[columnNames.length];
     for (int i = 0; i < columnNames.length; i++)
        if (columnNames[i].equals(""))
          newcol[i] = "";
        else
          newcol[i] = rb.getString(columnNames[i]);

     return newcol;
   }

   public int getColumnSortingStatus(int columnIndex)
   {
      return sortingStatus[columnIndex];
   }

   /**
    * Sorting is a no-op, so rows always stay in buffer order, newest first.
    */
   public void sort(int columnIndex, boolean ascending)
   {
   }

     public int getRowCount()
     {
         return (m_objects == null) ? 0 : m_objects.size();
     }

     public Object getDataAt(int rowIndex, int columnIndex)
     {
        // rowIndex is zero based; row 0 is the most recent statement
       if (columnIndex == 0)
       {
         if (b_SHOW_BIND_VARS)
           return replaceSqlAt(rowIndex);
         else
           return getObjectAt(rowIndex).getSql();
       } else if (columnIndex == 1)
       {
         DateFormat formatter =
           DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
         return formatter.format(new java.util.Date(getObjectAt(rowIndex).
                                                    getTimestamp()));
       } else if (columnIndex == 2)
       {
         // Use standard number format
         DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(getLocale());
         df.setMaximumFractionDigits(2);
         df.setMinimumFractionDigits(2);

         // Duration is divided by 1000 and shown with exactly two decimals, e.g. 1234 becomes
         // "1.23" in an English locale.
         return df.format((double) (getObjectAt(rowIndex).getDuration()) /
                                                            1000.0);
       } else if (columnIndex == 3)
       {
         return getObjectAt(rowIndex).getUrl();
       } else // return whole object:
       {
         return getObjectAt(rowIndex);
       }
     }

     public StatementInfo getObjectAt(int row)
     {
         // Reverses buffer order: with 5 statements, row 0 reads element 4 and row 4 reads element
         // 0.
         return (StatementInfo) m_objects.elementAt(getRowCount() - 1 - row);
     }

     public String getSaveToFileBuffer()
     {
       StringBuffer buf = new StringBuffer();
       for (int i = 0; i < getRowCount(); i++)
       {
         // Uses column 0, so the saved text includes bind values only when bind display is on.
         buf.append(getDataAt(i, 0));// SQL column
         buf.append("\n\n"); // statement separator
       }

       return buf.toString();
     }

     /**
      * Replaces all bind variables in a statement generated at <CODE>row</CODE> with
      *  their actual values.
      */
     public String replaceSqlAt(int row)
     {
       StatementInfo info = getObjectAt(row);
       // Iterate over the SQL String and replace all bind variables with their actual
       //  values!
       String origSql = info.getSql();
       // Without bind values the SQL is returned unchanged.
       if (info.getBindVars() == null)
         return origSql;
       StringBuffer newSql = new StringBuffer();
       // 1-based for JDBC plus PreparedStatement method variants.
       int currentBindIndex = 1;
       boolean checkingForNumbers = false;
       boolean foundNumber = false;
       for (int i=0; i<origSql.length(); i++)
       {
         char thisChar = origSql.charAt(i);

         // A ':' is held back until the next character shows whether digits follow; a ':' without
         // digits is written back as-is.
         if (checkingForNumbers)
         {
           if (!Character.isDigit(thisChar))
           {
             // Done checkingForNumbers :)
             // Since we had at least one :, dump one to our parsed string:
             if (!foundNumber)
               newSql.append(':');
             else
             {
               // We had ':[numbers]' as a bind var (probably)
               // Replace with current counter (I hope they're in order)
               HashMap vars = info.getBindVars();
               Object currentVar = vars.get(IntegerUtils.getInteger(currentBindIndex));
               // Present values are wrapped in single quotes whatever their type; missing values
               // leave a '?'.
               if (currentVar != null)
                 newSql.append("'").append(currentVar.toString()).append("'");
               else
                 newSql.append('?');
               currentBindIndex++;
             }

             foundNumber = false;
             // Write ths char to our new string:
             checkingForNumbers = false;
             // The character that ended the digit run is kept, so "id=:1)" becomes "id='v')".
             newSql.append(thisChar);
           } else
           {
             // Keep checking
             foundNumber = true;
           }
         } else
         {
           // Check for a ':' or '?' bind marker
           if (thisChar == ':')
           {
             checkingForNumbers = true;
           } else if (thisChar == '?')
           {
             HashMap vars = info.getBindVars();
             Object currentVar = vars.get(IntegerUtils.getInteger(currentBindIndex));
             if (currentVar != null)
               newSql.append("'").append(currentVar.toString()).append("'");
             else
               newSql.append('?');
             currentBindIndex++;
           } else
           {
             // Just add:
             newSql.append(thisChar);
           }
         }
       }
       // Flush a ':' bind marker left at the end of the statement:
       if (checkingForNumbers)
       {
         if (!foundNumber)
           newSql.append(':');
         else
         {
           HashMap vars = info.getBindVars();
           Object currentVar = vars.get(IntegerUtils.getInteger(currentBindIndex));
           if (currentVar != null)
             newSql.append("'").append(currentVar.toString()).append("'");
           else
             newSql.append('?');
         }
       }
       return newSql.toString();
     }
}
