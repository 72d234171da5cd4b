package oracle.sysman.emo.util.workload;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * IconKeyDataSource defines the abstraction layer between the data and a data fetching layer
 *     that may be used for displaying the data in a SimpleTable.
 */
public class IconKeyDataSource extends AbstractTwoDDataSource
{
    /**
     * Has to match the number of entries in s_columnNames, s_columnTypes and each row of
     * m_dataSource.
     */
    public static final int COLUMN_SIZE = 3;

    /**
     * @see #getDataAt(int,int)
     */
    public static final int COLUMN_INDEX_ICON        = 0;
    public static final int COLUMN_INDEX_STATUS      = 1;
    public static final int COLUMN_INDEX_DESCRIPTION = 2;
    

    
    public int getColumnCount()
    {
       return COLUMN_SIZE;
    }

    public int getColumnType(int columnIndex)
    {
    
        // Column indexes outside the type table fall back to the base class type.
        if ((columnIndex >= 0) && (columnIndex < s_columnTypes.length))
        {
            return s_columnTypes[columnIndex];
        }

        return super.getColumnType(columnIndex);
    }

    
        /**
     * Returns the localized column names for display in a table
     * @return String[] array containing the column names
     */
    public String[] getColumnNames()
    {
        // The result has one name per entry of s_columnNames; a null entry gives an empty header.
        final String[] retValue = new String[s_columnNames.length];

        for (int i = 0; i < retValue.length; i++)
        {
            if (s_columnNames[i] == null)
            {
                retValue[i] = "";
            }
            else {
                // Each entry holds the message key first and the bundle name second.
                final ResourceBundle bundle = getResourceBundle(s_columnNames[i][1]);
                retValue[i] = bundle.getString(s_columnNames[i][0]);
            }
        }

        return retValue;
    }

    
     /**
     * Returns the number of rows defined in the table.
     * @return int number of rows
     */
    public int getRowCount()
    {
        // The row count is fixed by the static table, so the key always shows the same eight
        // statuses.
        return m_dataSource.length;
    }

    
    public Object getDataAt( final int rowIndex, final int columnIndex)
    {
        // Indexes out of range on either axis give null instead of throwing.
        if ((rowIndex >= 0) && (rowIndex < m_dataSource.length))
        {
            Object[] rowArray = m_dataSource[rowIndex];
            if ((columnIndex >= 0) && (columnIndex < rowArray.length))
            {
                return rowArray[columnIndex];
            }
            return null;
        }
        return null;
    }
    
    

    
      /**
     * Returns the ResourceBundle object for the given bundle name.
     *
     * @param bundleName the fully qualified resource bundle name
     * @return ResourceBundle
     */
    public ResourceBundle getResourceBundle(final String bundleName)
    {
        // Loaded for the current locale on every call.
        return ResourceBundle.getBundle(bundleName, getLocale());
    }


   



    
    private static final String s_columnNames[][] =
    {
        {"ICON",             WorkloadMsg.class.getName()}, 
        {"STATUS",           WorkloadMsg.class.getName()},
        {"DESCRIPTION",      WorkloadMsg.class.getName()}
    };   
    
    
    /**
     * Only the icon column uses type 101; status and description use type 0.
     */
    private static final int s_columnTypes[] =
    {
        101,                         // icon
        0,                           // status
        0                            // description
    };
    
    
    
     /**
      * Each row holds an image path relative to the context path, then two message keys into
      * WorkloadMsg for the status and its description.
      */
     final static private Object m_dataSource[][] =
     {
         { "/images/database/schema/notstartedind_status.gif",  "NOT_STARTED",     "NOT_STARTED_DESCRIPTION" },
         { "/images/database/schr/scheduled.gif",               "SCHEDULED",       "SCHEDULED_DESCRIPTION" },
         { "/images/database/schr/running.gif",                 "IN_PROGRESS",     "IN_PROGRESS_DESCRIPTION" },
         { "/images/database/schr/ok.gif",                      "COMPLETED",       "COMPLETED_DESCRIPTION" },
         { "/images/database/schr/stopped.gif",                 "INTERRUPTED",     "INTERRUPTED_DESCRIPTION" },
         { "/images/database/workload/cancelled_status.gif",    "CANCELLED",       "CANCELLED_DESCRIPTION" },
         { "/images/database/schr/failed.gif",                  "FAILED",          "FAILED_DESCRIPTION" },
         { "/images/database/workload/unknown.gif",             "MANUAL_UNKNOWN",  "UNKNOWN_DESCRIPTION" },
         
     };
   
   
     
    
}
