/*
 * Builds a two-column table of environment checks for the user to acknowledge: a message key for
 * each check item and a Boolean acknowledgement. populate clears the list and adds one row per
 * entry in s_userChecks, each starting unacknowledged. Headers come from the CaptureMsg bundle,
 * and the check keys are stored untranslated. Only the first column can be sorted, and sort keeps
 * at most one column marked. isAllSelected reports whether no acknowledgement is false.
 */
package oracle.sysman.emo.util.workload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.workload.CaptureMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Capture/Replay environment check table data source.
 */
public class EnvironmentCheckDataSource extends AbstractTwoDDataSource
{
   public static final int  COLUMN_SIZE  = 2;

   public static final int  COLUMN_INDEX_CHECK_ITEM  = 0;
   public static final int  COLUMN_INDEX_ACKNOWLEDGE  = 1;

   /**
    * Both are keys in the CaptureMsg bundle, so getColumnNames throws MissingResourceException if
    * either is missing.
    */
   private static String[] s_columnNames = {
      "CHECK_ITEM",
      "ACKNOWLEDGE"
   };

   private static int[] s_columnTypes = {
      0,
      108
   };

   /**
    * Rows are added in this order, and each key is later translated by the UI data source when it
    * is displayed.
    */
   private static String[] s_userChecks = {
      "CHECK_USER_DISK_SPACE",
      "CHECK_USER_BACKUP"
   };

   /**
    * The acknowledgement column is 0, so sort ignores it and only the check-item column can be
    * reordered.
    */
   private int[] m_sortingStatus = {
      1,
      0
   };

   private List m_dataSource = new ArrayList();

   /**
    * The constructor.
    */
   public EnvironmentCheckDataSource()
   {
      super();
   }

   // -----------------------------------------------------------------
   // SortingTableModel
   // -----------------------------------------------------------------

   public int getColumnCount()
   {
      return COLUMN_SIZE;
   }

   public int getColumnType(int columnIndex)
   {
      if ((columnIndex >= 0) && (columnIndex < s_columnTypes.length))
         return s_columnTypes[columnIndex];
      else
         return super.getColumnType(columnIndex);
   }

   public String[] getColumnNames()
   {
      ResourceBundle resourceBundle = ResourceBundle.getBundle(
         CaptureMsg.class.getName(), getLocale());
      String[] columnNames = new String[s_columnNames.length];
      for (int i = 0; i < columnNames.length; i++)
      {
         if (s_columnNames[i] == null)
            columnNames[i] = "";
         else
            columnNames[i] = resourceBundle.getString(s_columnNames[i]);
      }
      return columnNames;
   }

   public int getColumnSortingStatus(int columnIndex)
   {
      if ((columnIndex >= 0) && (columnIndex < m_sortingStatus.length))
         return m_sortingStatus[columnIndex];
      else
         return super.getColumnSortingStatus(columnIndex);
   }

   // -----------------------------------------------------------------
   // TwoDTableModel
   // -----------------------------------------------------------------

   public int getRowCount()
   {
      return m_dataSource.size();
   }

   /**
    * Writes to rows or columns that are out of range, or to a null row, are silently dropped.
    */
   public void setDataAt(int rowIndex, int columnIndex, Object obj)
   {
      if ((rowIndex >= 0) && (rowIndex < m_dataSource.size()))
      {
         Object[] row =
            (Object[]) m_dataSource.get(rowIndex);
         if (row != null)
         {
            if ((columnIndex >= 0) && (columnIndex < row.length))
               row[columnIndex] = obj;
         }
      }
   }

   public Object getDataAt(int rowIndex, int columnIndex)
   {
      if ((rowIndex >= 0) && (rowIndex < m_dataSource.size()))
      {
         Object[] row =
            (Object[]) m_dataSource.get(rowIndex);
         if ((columnIndex >= 0) && (columnIndex < row.length))
            return row[columnIndex];
         else
            return null;
      }
      else
         return null;
   }

   // -----------------------------------------------------------------
   // AbstractTwoDDataSource
   // -----------------------------------------------------------------

   public void sort(int columnIndex, boolean ascending)
   {
      if ((columnIndex >= 0) && (columnIndex < m_sortingStatus.length) &&
          (m_sortingStatus[columnIndex] != 0))
      {
         // The Boolean values travel with their rows, so sorting does not separate an
         // acknowledgement from its check.
         Collections.sort(m_dataSource, new RowComparator(columnIndex, ascending));
         resetSortingStatus();
         m_sortingStatus[columnIndex] = ascending ?
            2 :
            3;
      }
   }

   // -----------------------------------------------------------------
   // Public
   // -----------------------------------------------------------------

   public void resetSortingStatus()
   {
      for (int i = 0; i < m_sortingStatus.length; i++)
         if (m_sortingStatus[i] != 0)
            m_sortingStatus[i] = 1;
   }

   public ResourceBundle getResourceBundle(String bundleName)
   {
      return ResourceBundle.getBundle(bundleName, getLocale());
   }

   /**
    * Gets whether or not all checks are selected.
    */
   public boolean isAllSelected()
   {
      Object[] row;
      Iterator rowIter = m_dataSource.iterator();
      while (rowIter.hasNext())
      {
         row = (Object[]) rowIter.next();
         // Rows shorter than two entries are skipped, and only a Boolean false counts as
         // unacknowledged, so an empty table or a null value gives true.
         if (row.length > COLUMN_INDEX_ACKNOWLEDGE)
         {
            Object column = row[COLUMN_INDEX_ACKNOWLEDGE];
            if (column instanceof Boolean && !((Boolean) column).booleanValue())
               return false;
         }
      }
      return true;
   }

   public void populate()
   {
      // Clearing first stops repeated calls from duplicating rows, but it also discards any
      // acknowledgements already set.
      m_dataSource.clear();
      populateUserChecks();
   }

   // -----------------------------------------------------------------
   // Private
   // -----------------------------------------------------------------

   private void populateUserChecks()
   {
      int checkI;
      for (checkI = 0; checkI < s_userChecks.length; checkI++)
         m_dataSource.add(
            getRow(new Check(s_userChecks[checkI], false)));
   }

   private Object[] getRow(Check check)
   {
      Object row[] = new Object[COLUMN_SIZE];
      row[COLUMN_INDEX_CHECK_ITEM] = check.m_checkItem;
      // Only the wrapped value matters, because isAllSelected reads it through booleanValue.
      row[COLUMN_INDEX_ACKNOWLEDGE] = new Boolean(check.m_acknowledged);
      return row;
   }

   // -----------------------------------------------------------------
   // Check
   // -----------------------------------------------------------------

   private class Check
   {
      String m_checkItem  = null;
      boolean m_acknowledged = false;

      Check(String checkItem, boolean acknowledged)
      {
         m_checkItem = checkItem;
         m_acknowledged = acknowledged;
      }
   }
}
