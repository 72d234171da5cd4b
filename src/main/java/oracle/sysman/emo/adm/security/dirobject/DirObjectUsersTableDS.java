package oracle.sysman.emo.adm.security.dirobject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.sec.DirectoryObjectMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * <b>Purpose:</b> Data source specific to the DirObject attributes object
 * <p>
 * <b>Public methods</b>
 * <ul>
 * <li> {@link #getColumnCount}   Returns the number of columns the table should have
 * <li> {@link #getColumnType}    Returns the column type for the specified index
 * <li> {@link #getColumnNames}   Returns the names defined for the columns
 * <li> {@link #getRowCount}      Returns the number of entries the table should have
 * <li> {@link #getDataAt}        Returns the data for the row and column
 *
 * </ul>
 */
public class DirObjectUsersTableDS extends AbstractTwoDDataSource
{
   /** Index of the User Name table entry. */
   public final static short USER_NAME_INDEX = 0;
   /** Index of the Read Access table entry. */
   public final static short READ_ACCESS_INDEX = 1;
   /** Index of the Write Access table entry. */
   public final static short WRITE_ACCESS_INDEX = 2;

   private int[] viewModeColumnTypes;
   private String[] columnNames;
   private boolean viewMode;
   private UserAccessList list;
   private DirObjectUsersTableUI tableUI;
   private EMConnection m_conn=null;

   public DirObjectUsersTableDS(UserAccessList list, boolean viewMode, Locale locale, EMConnection conn)
   {
      super();
      this.list = list;
      this.viewMode = viewMode;
      setLocale(locale);
      setEMConnection(conn);
      initialize();
   }


   public EMConnection getEMConnection()
   {
      return m_conn;
   }
   public void setEMConnection(EMConnection conn)
   {
      m_conn = conn;
   }
   /**
    * Returns the number of columns the table should have.
    * @return int The number of columns the table should have.
    */
   public int getColumnCount()
   {
      return viewModeColumnTypes.length;
   }

   /*
    * Returns the column type for the specified index.
    * @return int The column type for the specified index.
    */
   public int getColumnType(int columnIndex)
   {
      if (viewMode)
      {
         return viewModeColumnTypes[columnIndex];
      }
      else
      {
         return columnTypes[columnIndex];
      }
   }

   /**
    * Returns the names defined for the columns.
    * @return mixed The names defined for the columns.
    */
   public String[] getColumnNames()
   {
      return columnNames;
   }

   /**
    * Returns the number of entries the table should have.
    * @return int The number of entries the table should have.
    */
   public int getRowCount()
   {
      if (list != null)
      {
         return list.size();
      }
      else
      {
         return -1;
      }
   }

   /**
    * Returns the TableUI associated with me. This is used by the dir obj table.
    * @return The TableUI associated with me.
    */
   public DirObjectUsersTableUI getDirObjectUsersTableUI()
   {
      if (tableUI == null)
      {
         tableUI = new DirObjectUsersTableUI( this );
      }
      return tableUI;
   }

   /**
    * Returns the data for the row and column.
    * @param rowIndex
    * @param columnIndex
    * @return See the JavaDoc for the data source Interface for a description.
    */
   public Object getDataAt(int rowIndex, int columnIndex)
   {
      boolean val = true;
      if ( list != null && rowIndex < list.size() )
      {
         UserAccess access = (UserAccess) list.elementAt(rowIndex);
         switch(columnIndex)
         {
            case USER_NAME_INDEX:
               return (Object)access.getUserName();
            case READ_ACCESS_INDEX:
               if(viewMode && access.getUserName().equals("SYS"))
                  return massageBooleanValue(val);
               return massageBooleanValue(access.isReadAccess());
            case WRITE_ACCESS_INDEX:
               if(viewMode && access.getUserName().equals("SYS"))
                  return massageBooleanValue(val);
               return massageBooleanValue(access.isWriteAccess());
         }
      }
      return "";
   }


   public boolean isReadOnly(int rowIndex, int columnIndex)
   {

      UserAccess access = (UserAccess)list.elementAt(rowIndex);
      String username = access.getUserName();
      return (viewMode || columnIndex == 0 || username.equals("SYS") ||
              (columnIndex == 2 && !getEMConnection().isVersionEqualOrHigher("9.0")));
    }

   private void initialize()
   {
      // Set the column types
      setColumnTypes();

      // Set the view mode column types
      setViewModeColumnTypes();

      // Set up the column names.
      setColumnNames();
   }

   /**
    * Used to set up the column types for the table.
    */
   private void setColumnTypes()
   {
      columnTypes = new int[3];

      // User Name
      columnTypes[USER_NAME_INDEX] = 0;
      // Read Access
      columnTypes[READ_ACCESS_INDEX] = 3;
      // Write Access
      columnTypes[WRITE_ACCESS_INDEX] = 3;
   }

   /**
    * Used to set up the view mode column types for the table.
    */
   private void setViewModeColumnTypes()
   {
      viewModeColumnTypes = new int[3];

      // User Name
      viewModeColumnTypes[USER_NAME_INDEX] = 0;
      // Read Access
      viewModeColumnTypes[READ_ACCESS_INDEX] = 0;
      // Write Access
      viewModeColumnTypes[WRITE_ACCESS_INDEX] = 0;
   }

   /**
    * Used to set up the column names for the table.
    */
   private void setColumnNames()
   {
      columnNames = new String[3];
      ResourceBundle rb = ResourceBundle.getBundle(DirectoryObjectMsg.class.getName(), getLocale());

      // User Name
      columnNames[USER_NAME_INDEX] = rb.getString("USER_NAME");

      // Read Access
      columnNames[READ_ACCESS_INDEX] = rb.getString("READ_ACCESS");

      // Write Access
      columnNames[WRITE_ACCESS_INDEX] = rb.getString("WRITE_ACCESS");
   }

   private Object massageBooleanValue(boolean flag)
   {
      if(viewMode)
         return flag?"Yes":"No";
      return new Boolean(flag);
   }

   public List getMultiSelection()
   {
      ArrayList selection = new ArrayList();

      // Report the selection state of the visible block of rows only.
      int firstRow = getDirObjectUsersTableUI().getIndexOfFirstVisibleRow();
      int BLOCK_SIZE = 10;
      int size = Math.min(BLOCK_SIZE, getRowCount() - firstRow);

      for ( int i = 0; i < size; i++ )
      {
         HashMap hm = new HashMap();
         int index = firstRow + i;
         if(index > getRowCount())
            break;
         UserAccess data = (UserAccess)list.elementAt(index);
         hm.put("selected", new Boolean(data.isSelected()));
         selection.add(hm);
      }
      return selection;
   }
}
