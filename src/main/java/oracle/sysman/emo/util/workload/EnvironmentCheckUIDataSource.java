/*
 * Shows an EnvironmentCheckDataSource as a table with a translated check name and an
 * acknowledgement check box in each row. Values posted from the form arrive as strings and
 * setDataAt turns them into Booleans before storing them. getDataAt returns one shared
 * CheckBoxBean set to the requested row's state. reset writes false into every row, and
 * isAllSelected passes the question on to the underlying source.
 */
package oracle.sysman.emo.util.workload;

import java.util.ResourceBundle;

import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.sysman.db.rsc.workload.CaptureMsg;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * The UI data source for the environment check table.
 */
   public class EnvironmentCheckUIDataSource extends SimpleTableUIDataSource
{
   public static final String        SOURCE_NAME        = "environmentCheckUIDataSource";
   public static final String ON = "on";

   private EnvironmentCheckDataSource     m_dataSource = null;

   /**
    * One bean is shared by all rows and overwritten on each getDataAt call, so a reference kept
    * from an earlier row shows the state of whichever row was read last.
    */
   private CheckBoxBean m_acknowledge = new CheckBoxBean();

   /**
    * The constructor.
    */
   public EnvironmentCheckUIDataSource(EnvironmentCheckDataSource dataSource)
   {
      super(dataSource);
      m_dataSource = dataSource;
      setIndexOfFirstVisibleRow(0);

      ResourceBundle bundle = m_dataSource.getResourceBundle(CaptureMsg.class.getName());
      // The bundle is looked up once here, and a missing ACKNOWLEDGE key makes construction throw.
      m_acknowledge.setShortDesc(bundle.getString("ACKNOWLEDGE"));
   }

   // ----------------------------------------------------------------
   // Getters
   // ----------------------------------------------------------------

   public EnvironmentCheckUIDataSource getEnvironmentCheckUIDataSource()
   {
      return this;
   }

   public int getColumnAlignment(int columnIndex)
   {
      // Column 1 is the acknowledgement check box, which gets its own alignment code; other
      // columns use the superclass default.
      if (columnIndex == 1)
         return 203;
      else
         return super.getColumnAlignment(columnIndex);
   }

   public void setDataAt(int rowIndex, int columnIndex, Object obj)
   {
      // Only "on" becomes true; any other string is stored as false, so isAllSelected
      // treats it as not acknowledged.
      if (columnIndex == 1 && (obj instanceof String))
      {
         // check box is 'on' or 'off'
         if (ON.equals(obj))
            obj = Boolean.TRUE;
         else
            obj = Boolean.FALSE;
      }
      super.setDataAt(rowIndex, columnIndex, obj);
   }

   public Object getDataAt(int rowIndex, int columnIndex)
   {
      if ((rowIndex >= 0) && (rowIndex < m_dataSource.getRowCount()))
      {
         Object data = m_dataSource.getDataAt(rowIndex, columnIndex);
         ResourceBundle bundle = m_dataSource.getResourceBundle(CaptureMsg.class.getName());
         // Column 0 holds a message key such as CHECK_USER_DISK_SPACE, which is translated here on
         // every read.
         if ((data != null) && (data instanceof String) && (columnIndex == 0))
            return bundle.getString((String) data);
         else if (data instanceof Boolean && columnIndex == 1)
         {
            if (data != null)
               m_acknowledge.setChecked(((Boolean) data).booleanValue());
            else
               m_acknowledge.setChecked(false);
            // Each check box is named "1", the column index, whatever row it belongs to.
            m_acknowledge.setName(String.valueOf(columnIndex));

            return m_acknowledge;
         }
         else
            return data;
      }
      return null;
   }

   // ------------------------------------------------------------------
   // Public Methods
   // ------------------------------------------------------------------

   /**
    * Clears the acknowledgement of all environment checks.
    */
   public void reset()
   {
      int rowI;
      // Goes through this class's setDataAt, which passes a Boolean straight through, so every row
      // ends up false.
      for (rowI = m_dataSource.getRowCount()-1; rowI >= 0; rowI--)
         setDataAt(rowI, 1, Boolean.FALSE);
   }

   /**
    * Gets whether or not all checks are selected.
    */
   public boolean isAllSelected()
   {
      return m_dataSource.isAllSelected();
   }
}
