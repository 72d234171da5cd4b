/*
 * Keeps a sortable in-memory table of database directory objects, one Object[] row per directory
 * holding its name, its path and the name again as a form value. populate queries all_directories
 * for names matching a LIKE pattern, clears the rows and rebuilds them through addDirectoryObject
 * and getRow. Sort state lives in m_sortingStatus: 0 means the column refuses sorting, 1 sortable
 * but unsorted, 2 ascending and 3 descending. sort updates that state, and resort replays
 * whichever column is marked so a reload keeps the last order the user chose. Column headers are
 * looked up in resource bundles for the current locale.
 */
package oracle.sysman.emo.util.workload;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Database Directory Objects table data source.
 */
public class DirectoryObjectsDataSource extends AbstractTwoDDataSource
{
   public static final int  COLUMN_SIZE  = 3;

   public static final int  COLUMN_INDEX_NAME  = 0;
   public static final int  COLUMN_INDEX_PATH  = 1;
   public static final int  COLUMN_INDEX_NAME_FORM_VALUE  = 2;

   /**
    * Each entry pairs a message key with the bundle class that holds it; the null entry gives the
    * form-value column an empty header.
    */
   private static final String[][] s_columnNames = {
      {"NAME", WorkloadMsg.class.getName()},
      {"PATH", DBObjectMsg.class.getName()},
      null
   };

   private static final int[] s_columnTypes = {
      0,
      109,
      105
   };

   /**
    * The third column starts at 0, so sort ignores any request to order by the form value.
    */
   private int[] m_sortingStatus = {
      1,
      1,
      0
   };

   private List m_dataSource = new ArrayList();

   /**
    * The constructor.
    */
   public DirectoryObjectsDataSource()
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
      // An entry whose bundle name is null would be used as literal header text.
      String[] columnNames = new String[s_columnNames.length];
      for (int i = 0; i < columnNames.length; i++)
      {
         if (s_columnNames[i] == null)
            columnNames[i] = "";
         else if (s_columnNames[i][1] != null)
         {
            ResourceBundle resourceBundle = getResourceBundle(
               s_columnNames[i][1]);
            // ResourceBundle.getString throws MissingResourceException if the key is absent from
            // the bundle.
            columnNames[i] = resourceBundle.getString(s_columnNames[i][0]);
         }
         else
            columnNames[i] = s_columnNames[i][0];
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

   public Object getDataAt(int rowIndex, int columnIndex)
   {
      // Out-of-range rows or columns give null instead of an exception, so callers need not check
      // bounds first.
      if ((rowIndex >= 0) && (rowIndex < getRowCount()))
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

   public Object[] getRow(int rowIndex)
   {
      if ((rowIndex >= 0) && (rowIndex < getRowCount()))
         return (Object[]) m_dataSource.get(rowIndex);
      else
         return null;
   }

   // -----------------------------------------------------------------
   // AbstractTwoDModel
   // -----------------------------------------------------------------

   public void sort(int columnIndex, boolean ascending)
   {
      // A request for column 2 or for an index outside 0..2 leaves both the row order and the sort
      // state unchanged.
      if ((columnIndex >= 0) && (columnIndex < m_sortingStatus.length) &&
          (m_sortingStatus[columnIndex] != 0))
      {
         Collections.sort(m_dataSource, new RowComparator(columnIndex, ascending));
         // Other columns are cleared before this one is marked, so at most one column is ever 2 or
         // 3, which resort relies on.
         resetSortingStatus();
         m_sortingStatus[columnIndex] = ascending ?
            2 :
            3;
      }
   }

   public void resort()
   {
      // -1 means no column is marked sorted. For a status of {1, 3, 0} the loop stops at index 1
      // and calls sort(1, false).
      int sortColumn = -1;
      boolean ascending = false;
      for (int i = 0; i < m_sortingStatus.length; i++)
      {
         if (m_sortingStatus[i] == 2)
         {
            sortColumn = i;
            ascending = true;
            break;
         }
         else if (m_sortingStatus[i] == 3)
         {
            sortColumn = i;
            break;
         }
      }
      if (sortColumn != -1)
         sort(sortColumn, ascending);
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

   /**
    * A null pageInfo or a missing connection returns early and leaves the existing rows as they
    * are.
    */
   public void populate(PageInfo pageInfo, String searchDirectoryObjectName)
      throws SQLException
   {
      // get connection
      if (pageInfo == null)
         return;

      HttpServletRequest request = pageInfo.getServletRequest();
      EMConnection conn = LoginController.getEMConnection(request);
      if (conn == null)
         return;

      PreparedStatement stmt = null;
      ResultSet result = null;
      try
      {
         stmt = conn.prepareStatement(
            "SELECT directory_name, directory_path FROM all_directories WHERE directory_name LIKE ? ORDER BY directory_name");
         if (stmt != null)
         {
            // The pattern is bound as a parameter as given, so any wildcards have to come from the
            // caller.
            stmt.setString(1, searchDirectoryObjectName);
            result = stmt.executeQuery();
            if (result != null)
            {
               // Rows are cleared only after the query returns a result set, so if prepare or
               // execute throws, the previous rows stay.
               m_dataSource.clear();
               while (result.next())
                  addDirectoryObject(new DirectoryObject(result.getString(1), result.getString(2)));
            }
         }
      }
      finally
      {
         // Runs on every path, including a thrown SQLException, so the statement and result set
         // are closed either way.
         JDBCUtil.close(stmt, result);
      }
   }

   // -----------------------------------------------------------------
   // Private
   // -----------------------------------------------------------------

   public ResourceBundle getResourceBundle(String bundleName)
   {
      return ResourceBundle.getBundle(bundleName, getLocale());
   }

   private void addDirectoryObject(DirectoryObject directoryObject)
   {
      m_dataSource.add(getRow(directoryObject));
   }

   private Object[] getRow(DirectoryObject directoryObject)
   {
      Object row[] = new Object[COLUMN_SIZE];
      row[COLUMN_INDEX_NAME] = directoryObject.m_name;
      row[COLUMN_INDEX_PATH] = directoryObject.m_path;
      // The name is stored a second time so column 2 can carry it as the submitted form value
      // while column 0 shows it.
      row[COLUMN_INDEX_NAME_FORM_VALUE] = directoryObject.m_name;
      return row;
   }

   // -----------------------------------------------------------------
   // DirectoryObject
   // -----------------------------------------------------------------

   private static class DirectoryObject
   {
      /**
       * Both values come straight from the query, so either may be null if the database returns
       * null.
       */
      String m_name = null;
      String m_path = null;

      DirectoryObject(String name, String path)
      {
         m_name = name;
         m_path = path;
      }
   }
}
