/*
 * Builds an in-memory table of local workload captures that are not yet synchronized with the
 * repository. populate clears the rows, picks a capture collection from the bean's transfer
 * direction and purpose, and adds one row per unsynchronized capture. Each row also keeps the
 * CapturedWorkloadBean in its last column, so findRow and removeCapture can locate it by identity.
 * sort reorders the row list in place and records the sorted column in m_sortingStatus, which
 * resort reads to repeat that sort. The format helpers turn raw row values into localized text.
 */
package oracle.sysman.emo.util.workload;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;

public class LocalCapturesDataSource extends AbstractTwoDDataSource
{

	/**
	 * Indexes into each row array, filled by getRow. COLUMN_INDEX_CAPTURED_WORKLOAD also holds the
	 * bean that findRow matches on.
	 */
	public static final int COLUMN_INDEX_SELECTED = 0;
	public static final int COLUMN_INDEX_CAPTURE_NAME = 1;
	public static final int COLUMN_INDEX_CAPTURE_DIRECTORY = 2;
	public static final int COLUMN_INDEX_CAPTURE_START_TIME = 3;
	public static final int COLUMN_INDEX_CAPTURE_DURATION = 4;
	public static final int COLUMN_INDEX_CAPTURE_SIZE = 5;
	public static final int COLUMN_INDEX_CAPTURE_AWR_EXPORTED = 6;
	public static final int COLUMN_INDEX_CAPTURED_WORKLOAD = 7;


	
    /**
     * One entry per column. A null entry gives an empty header, and each other pair holds a
     * message key and the class name of the bundle it lives in.
     */
    private static final String s_columnNames[][] =
    {
        null,
        {"NAME",               WorkloadMsg.class.getName()},
		{"DIRECTORY_OBJECT",   WorkloadMsg.class.getName()},
		{"START_TIME",         WorkloadMsg.class.getName()},
        {"DURATION",           WorkloadMsg.class.getName()},
        {"CAPTURE_SIZE",       WorkloadMsg.class.getName()},
        {"AWR_DATA_EXPORTED",  WorkloadMsg.class.getName()},
        null,
    };    
    
    /**
     * Eight type codes, one per column. Its length is the column count used by getColumnCount and
     * getRow, so it must stay the same length as s_columnNames.
     */
    private static final int s_columnTypes[] =
    {
        0,          // selected
        0,          // name
        108,        // directory
		2,          // start time
		1,          // duration
		1,          // size
	    0,      	// awr exported	
        0,       	// captured workload
		
    };     
    
    /**
     * Each element is an Object[] row built by getRow. List order is the display order, and sort
     * reorders it in place.
     */
    private final List m_dataSource = new ArrayList();
    // 0: unsortable, 1: sortable, 2: sorted ascending, 3: sorted descending
    private int        m_sortingStatus[] =
    { 
        0,
        1,
        1,
        3,  
        1,
        1,
        1,
        1,
        0
    };
  
    private static final Logger s_logger = Logger.getLogger("db.util.workload");

    
    public int getColumnCount()
    {
        // Column count follows s_columnTypes, which gives 8.
        return s_columnTypes.length;
    }

    public int getColumnType(int columnIndex)
    {

        // Indexes outside the table fall back to the superclass's type.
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
      
        final String[] retValue = new String[s_columnNames.length];
     
        for (int i = 0; i < retValue.length; i++)
        {
            // Null entries, for the selection and captured-workload columns, give an empty header.
            // A pair with a null bundle name would use the key itself as the text.
            if (s_columnNames[i] == null)
            {
                retValue[i] = "";
            }
            else if (s_columnNames[i][1] != null) {
                final ResourceBundle bundle = ResourceBundle.getBundle(s_columnNames[i][1],getLocale());
                retValue[i] = bundle.getString(s_columnNames[i][0]);
            } else {
                retValue[i] =  s_columnNames[i][0];
            }
            
        }
        
       
        return retValue;
    }
    
    /**
     * Returns the sorting status of a column in a table.
     *
     * @param columnIndex index of the column in user interface
     * @return int the sorting status of the column
     */
    public int getColumnSortingStatus(int columnIndex)
    {
        // Indexes outside m_sortingStatus fall back to the superclass.
        if ((columnIndex >= 0) && (columnIndex < m_sortingStatus.length))
        {
            return m_sortingStatus[columnIndex];
        }

        return super.getColumnSortingStatus(columnIndex);
    }    
    
    
    
    /**
     * Returns the number of rows defined in the table.
     * @return int number of rows
     */
    public int getRowCount()
    {
        return m_dataSource.size();
    }    
  

    public Object getDataAt( final int rowIndex, final int columnIndex)
    {
        // Out-of-range rows or columns give null instead of throwing.
        if ((rowIndex >= 0) && (rowIndex < m_dataSource.size()))
        {
            final Object rowArray[] = (Object [])m_dataSource.get(rowIndex);

            if ((columnIndex >= 0) && (columnIndex < rowArray.length)) {
                return rowArray[columnIndex];
             }
            else {
                return null;
            }
        }
        else
        {
            return null;
        }
    } 
    
    
    public void sort(int columnIndex, boolean isAscending)
    {
        // Out-of-range columns and columns with status 0 (unsortable) are ignored without changing
        // order or status.
        if ((columnIndex >= 0) && (columnIndex < m_sortingStatus.length))
        {
            if (m_sortingStatus[columnIndex] != 0)
            {
                // The list itself is reordered, so the row index that getDataAt and setDataAt see
                // for a given capture changes after a sort.
                Collections.sort( m_dataSource, new RowComparator(columnIndex, isAscending) );
                // All sortable columns go back to 1 before this column is marked, so at most one
                // column is ever marked 2 or 3.
                resetSortingStatus();
                // For example, sort(4, true) leaves column 4 at 2 and every other column at 1 or
                // 0.
                m_sortingStatus[columnIndex] = isAscending ? 2
                         : 3;
            }
        }
    } 

    public boolean isSorted()
    {
        for( int colI = 0; colI < m_sortingStatus.length; ++ colI)
        {
            int sortingStatus = m_sortingStatus[colI];

            // True as soon as any column is marked ascending or descending. Start time is marked 3
            // from the start, so this is true before any sort has run.
            if ((sortingStatus == 2) ||
                (sortingStatus == 3))
            {
                return true;
            }
        }

        return false;
    }

    public void resort()
    {
        int columnIndex = -1;
        boolean isAscending = false;

        // Takes the first column marked 2 or 3. Since sort keeps at most one column marked, that
        // is the only one.
        for( int i = 0; i < m_sortingStatus.length; ++ i)
        {
            if( m_sortingStatus[i] == 2)
            {
                columnIndex = i;
                isAscending = true;
                break;
            }
            else if( m_sortingStatus[i] == 3)
            {
                columnIndex = i;
                break;
            }
        }

        // When nothing is marked, for example after resetSortingStatus, the order is left alone.
        // Otherwise the same column and direction are sorted again, which is start time descending
        // with the initial statuses.
        if ( columnIndex != -1)
        {
            sort( columnIndex, isAscending);
        }
    }  
    
    public void resetSortingStatus()
    {
        // Columns at 0 stay unsortable, and every other column returns to 1, unsorted.
        for (int i = 0; i < m_sortingStatus.length; i++)
        {
            if (m_sortingStatus[i] != 0)
            {
                m_sortingStatus[i] = 1;
            }
        }
    }     
    
   
    public void setDataAt(int rowIndex, int columnIndex, Object value)
    {
        // An out-of-range row or column, or a null row, leaves the data unchanged without any
        // error.
        if ((rowIndex >= 0) && (rowIndex < m_dataSource.size()))
        {
            final Object rowArray[] = (Object [])m_dataSource.get(rowIndex);
            if (rowArray == null)
                return;
            if ((columnIndex < 0) || (columnIndex >= rowArray.length))
            {
                return;
            }
            else
            {
                rowArray[columnIndex] = value;
            }
        }        
    }  
    
    public void populate(PageInfo pageInfo, CaptureReplayBaseBean bean) throws SQLException
    {
        // The bean check comes before the clear, so a null bean leaves the previous rows in place.
        if (bean == null)
        {
            throw new IllegalArgumentException("bean == null");
        }
        // Rows are rebuilt from scratch on every call.
        m_dataSource.clear();

        long                  dbId = bean.getSelectedTargetDbId(pageInfo);
        String[]              target   = bean.getSelectedDatabase(pageInfo);
		Collection            captures = null;

        // For preprocess downloads, keep only the captures of the selected database
        if ("DOWNLOAD".equals(bean.getTransferDirection()))
        {
            // For a preprocess download, only CapturedWorkloadBean entries whose dbId equals the
            // selected target's dbId are kept, and other objects are dropped. Any other download
            // leaves captures null, so no rows are added.
            if ("PREPROCESS".equals(bean.getTransferPurpose()))
            {
                Collection allCaptures = bean.getCapturesFromSelectedTarget(pageInfo);
                captures = new ArrayList();
                for(Iterator captureIter = allCaptures.iterator(); captureIter.hasNext();)
                {
                    Object captureObj = captureIter.next();

                    if (captureObj instanceof CapturedWorkloadBean)
                    {
                        CapturedWorkloadBean capture = (CapturedWorkloadBean)captureObj;

                        if (capture.getDbId() == dbId)
                        {
                            captures.add(capture);
                        }
                    }
                }
            }
            else
            {
               // If DOWNLOAD and not PREPROCESS, local capture list not needed
                if (s_logger.isFineEnabled())
                {
                    s_logger.fine("Skipping population of LocalCaptures for non-preprocess downloads");
                }
            }
        }
        else
        {
            // If not DOWNLOAD, retrieve local captures.
            if (dbId > -1)
            {
                // Local captures are read only for a dbId of 0 or more. A negative dbId leaves
                // captures null and the table empty.
                captures = CaptureBean.getLocalCaptures(pageInfo, dbId);
            }
        }

       // May be no captures for selected database in local repository
        if((captures != null) && (!captures.isEmpty()) && (target != null))
        {
            final String targetName = target[0];
            final String targetType = target[1];

            final ConnectionService connSvc =
                    (ConnectionService) ServiceUtil.getService(
                            pageInfo.getServletContext(),
                            ConnectionService.class.getName());
            // One repository connection is obtained for the request and used to check every
            // capture's synchronized state.
            EMConnection repCxn =
                    (EMConnection) connSvc.getConnection(
                            pageInfo.getServletRequest());

            for(Iterator captureIter = captures.iterator(); captureIter.hasNext();)
            {
                // The cast needs every element to be a CapturedWorkloadBean. In the preprocess
                // branch that holds because other objects were filtered out above.
                CapturedWorkloadBean capture = (CapturedWorkloadBean)captureIter.next();

                // Only captures not yet synchronized with the repository become rows. Each one is
                // given the selected target's name and type before its row is built.
                if (!capture.isSynchronized(repCxn))
                {                    
                    // Set target name and type of captures
                    capture.setTargetName(targetName);
                    capture.setTargetType(targetType);
                    addCapture(capture);
                }
            }
        }
    }
       
    public String getTimeFormatted(Timestamp time)
    {
        return CaptureReplayBaseBean.formatDate(time, getLocale());
    }
    
    public String getStatusFormatted(String status)
    {
        return CaptureReplayBaseBean.getStatusFormatted(status, getLocale());
    }    

    public String getDurationFormatted(long seconds)
    {
        return CaptureReplayBaseBean.formatDuration(seconds);
    }      
    
    public String getSizeFormatted(long capturesizeInMb)
    {
        // Divides the stored size by 1.048576E06 before formatting with 2 and 2 as the digit
        // arguments. For example, a stored size of 2097152 gives 2.0.
        return CaptureReplayBaseBean.formatNumber(capturesizeInMb / 1.048576E06, 2, 2, getLocale());
    }

    public String getAwrExportedFormatted(String awrExported)
    {
        return CaptureReplayBaseBean.getAwrStatusFormatted(awrExported, getLocale());
    }
    
     /**
     * Returns the ResourceBundle object for the given bundle name.
     *
     * @param bundleName the fully qualified resource bundle name
     *
     * @return ResourceBundle
     */
    public ResourceBundle getResourceBundle(String bundleName)
    {
        return ResourceBundle.getBundle(bundleName, getLocale());
    } 
    

    
    /**
     * Add to the model a capture object.
     *
     * @param capture capture object
     */
    private void addCapture(CapturedWorkloadBean capture)
    {
        // Appends at the end without re-sorting, so resort must be called to restore the recorded
        // order.
        m_dataSource.add(getRow(capture));
    }

     void removeCapture(CapturedWorkloadBean capture)
    {
        // A capture with no row is ignored. A matching row is removed as that exact array.
        Object[] captureRow = findRow(capture);

        if (captureRow != null) {
           m_dataSource.remove(captureRow);
        }

    }

    /**
     * Find the row in the model corresponding to the capture.
     *
     * @param capture capture object
     *
     * @return Object[] the row corresponding to the capture, null if not found
     */
    private Object[] findRow(CapturedWorkloadBean capture)
    {
        Object[] foundRow = null;

        for(int rowI = 0; rowI < m_dataSource.size(); rowI++)
        {
            Object[] captureRow = (Object[])m_dataSource.get(rowI);
            Object captureObj = captureRow[COLUMN_INDEX_CAPTURED_WORKLOAD];

            // Compares with ==, so only the bean instance stored by getRow matches, not an equal
            // copy, and the first match wins.
            if(captureObj == capture)
            {
                foundRow = captureRow;
                break;
            }
        }

        return foundRow;
    }

    /**
     * Build a new table row for the capture.
     *
     * @param capture capture object
     *
     * @return Object[] the new row holding the capture's values
     */
    private Object[] getRow(CapturedWorkloadBean capture)
    {
        // The array size comes from getColumnCount (8), so every index constant fits. Column 0,
        // selected, is left null here and can be filled later through setDataAt.
        Object[] row = new Object[getColumnCount()];

        row[COLUMN_INDEX_CAPTURE_NAME] = capture.getName();
        row[COLUMN_INDEX_CAPTURE_DIRECTORY] = capture.getDirectory();
        row[COLUMN_INDEX_CAPTURE_START_TIME] = capture.getStartTime();
        // Duration and size are boxed into Long objects because the row is an Object array.
        row[COLUMN_INDEX_CAPTURE_DURATION] = new Long(capture.getDurationSecs());
        row[COLUMN_INDEX_CAPTURE_SIZE] = new Long(capture.getCaptureSize());
        row[COLUMN_INDEX_CAPTURE_AWR_EXPORTED] = capture.getAwrExported();
        row[COLUMN_INDEX_CAPTURED_WORKLOAD] = capture;
        return row;
    }
}
