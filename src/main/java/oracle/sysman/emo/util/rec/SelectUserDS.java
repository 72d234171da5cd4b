/*
 * Supplies a one-column, read-only table of user names taken from the CatalogItemObject's user
 * list at construction. The constructor fills the header from the resource bundle and registers
 * the object as its own two-dimensional data source. Row count and cell values then read straight
 * from the stored Vector. Sorting and editing are no-ops, and getSelectedIndex preselects the
 * first row when there is at most one.
 */
package oracle.sysman.emo.util.rec;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class SelectUserDS extends SimpleTableUIDataSource
{

      public static final int USER_COLUMN_INDEX = 0;

      private CatalogItemObject m_catalogItemObject;

      private ResourceBundle m_resourceBundle;

      private String [] s_columnNames;

      private int selectedIndex = -1;

      private Vector m_selectUserList = new Vector();
      // no sorting on the single column
      private int m_sortingStatus[] = {1};

      /* data defining the table layout: one string column */
      public final static int [] s_columnTypes = {
                  0
      };


      SelectUserDS(CatalogItemObject object, ResourceBundle bundle)
      {
            int i = 0;
            m_catalogItemObject = object;
            m_resourceBundle = bundle;

            s_columnNames = new String [1];

            s_columnNames[i++] = m_resourceBundle.getString("SELECT_USER_OBJECT");

            // Keeps the returned Vector itself rather than a copy, so later changes to it show up
            // in getRowCount and getDataAt.
            setSelectUserList(object.getUserList());
            setTwoDDataSource(this);
            setIndexOfFirstVisibleRow(0);
      }


      public void setSelectUserList(Vector userList)
      {
            m_selectUserList = userList;
      }

      /**
       * get number of columns
       */
      public int getColumnCount()
      {
            return s_columnNames.length;
      }

      /**
       * get the type of a column. Used to determine what kind of uicell to use
       * in TreeTable view
       */
      public int getColumnType(int columnIndex)
      {
            return s_columnTypes[columnIndex];
      }

      /**
       * get names for columns
       */
      public String[] getColumnNames()
      {
            return s_columnNames;
      }


      /**
       * m_sortingStatus has a single entry, so any index other than 0 throws.
       */
      public int getColumnSortingStatus(int columnIndex)
      {
            return m_sortingStatus[columnIndex];
      }

      /**
       * get number of rows
       */
      public int getRowCount()
      {
            return m_selectUserList.size();
      }

      /**
       * With selectedIndex at -1 the row count decides. Three users give -1 and leave the choice
       * open, while one user or an empty list gives 0.
       */
      public int getSelectedIndex()
      {
            if (selectedIndex != -1)
            {
                  return selectedIndex;
            }

            return ((getRowCount() > 1) ? -1 : 0);
      }

      public void setDataAt(int rowIndex, int columnIndex, Object obj)
      {
      }

      public boolean isReadOnly(int rowIndex, int columnIndex)
      {
            return true;
      }

      /**
       * An empty list yields null for every cell. Otherwise, a row index outside the list makes
       * elementAt throw, and a non-String element makes the cast throw.
       */
      public Object getDataAt(int rowIndex, int columnIndex)
      {
            if (getRowCount() > 0)
            {
                  switch (columnIndex)
                  {
                  case USER_COLUMN_INDEX:
                        return (String) m_selectUserList.elementAt(rowIndex);

                  default:
                        return null;
                  }
            }

            return null;

      }

      public void sort(int columnIndex, boolean ascending)
      {
      }

      public int getMaximumLength(int columnIndex)
      {
            switch (columnIndex)
            {
            case USER_COLUMN_INDEX:
                  return 31;
            default:
                  return 5;
            }
      }

}
