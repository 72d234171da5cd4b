package oracle.sysman.emo.util.data;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.impexp.MonitorMsg;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * MonitorJobsTableDS is a data source producer class for the list of data
 * pump jobs.
 * It provides the job names, owners, statuses and percent done of each job,
 * and a monitor link for each job name.
 */
public class MonitorJobsTableDS extends SimpleTableUIDataSource

{
    // The strings used as column names in the jobs table.
    private String[] m_columnNames = null;

    private HttpServletRequest m_requestObject = null;

    // Column indices of the job fields
    public static final int JOB_NAME_INDEX = 0;
    public static final int JOB_OWNER_INDEX = 1;
    public static final int JOB_STATUS_INDEX = 2;
    /**
     * PERCENT_DONE_INDEX is 3, but there are only three column ids. The column count stays 3, and
     * index 3 is reached only through the cigar and size lookups.
     */
    public static final int PERCENT_DONE_INDEX = 3;

    // Table column ui resource message ids
    private static String[] m_columnNameIDs =
                    { "JOB_NAME", "JOB_OWNER", "JOB_STATUS" };

    // Column types
    private int[] m_columnTypes =
                    { 100,
                      0, 0,
                    };
    
    // Handle to the Monitor (that model class that is putting the data in)
    private MonitorJobsBean m_monitorJobsBean;

    // Handle of the selected index (in the jobs table).
    private int m_selectedIndex = 0;
    
    private Locale m_locale = Locale.getDefault();
    
    // Monitor page URLs for the job name links, one per row
    private Vector m_jobNameURLs = new Vector();
    
    /**
     * The bean has to be loaded before this point, because populate reads its job names only once.
     */
    public MonitorJobsTableDS(MonitorJobsBean monitorJobsBean)
    {
    	m_monitorJobsBean =  monitorJobsBean;
    	this.setLocale(m_monitorJobsBean.getLocale());
    	// populate runs once. Jobs added to the bean afterwards get no URL, and getUrlAt would
    	// throw for those rows.
    	this.populate();
    }

    /**
     * Builds the monitor link URL for each job name.
     */
    private void populate()
    {
    	Vector jobs = this.m_monitorJobsBean.getJobNames();
    	Vector jobOwners = this.m_monitorJobsBean.getJobOwners();
        // jobOwners is read but not used when building the links.
        Vector tables = (Vector) jobs;        
        Enumeration e = tables.elements();

        int row = 0;
        while (e.hasMoreElements())
        {
        	String jobName = (String)e.nextElement();
            String rawURL = this.m_monitorJobsBean.getCancelURL();

            HashMap linkProps = new HashMap();
            linkProps.put("event", "monitorDatapumpJob");
            linkProps.put("oname", jobName);
            linkProps.put("otype", "monitorDatapumpJobType");
            linkProps.put("target", this.m_monitorJobsBean.getTarget());
            linkProps.put("type", this.m_monitorJobsBean.getTargetType());
            linkProps.put("cancelURL", rawURL);
            // rowId is the position in the job list, which follows the bean's ORDER BY job_name.
            // For example, the third job gets rowId 2.
            linkProps.put("rowId", Integer.toString(row));
            
            String url = m_monitorJobsBean.getContextPath() + "/console/database/data/monitor";
            // The link goes to the monitor page with the job as the object name, and the bean's
            // cancel URL is passed along as cancelURL.
            url = URLUtil.getURL(url, linkProps);
            this.m_jobNameURLs.add(url);
            row++;
        }
    }
    
    /**
     * Get the locale to be used to resolve the column names.
     * 
     * @return Locale The Locale to be used to resolve the column names.
     */
    protected Locale getLocale()
    {
        return m_locale;
    }
    public void setLocale(Locale l)
    {
    	m_locale = l;
    }

    /**
     * Get the type of the column. The percent done column is a cigar column.
     * 
     * @param columnIndex The index of the column for which to return the type
     * @return int The type of the column.
     */
    @Override
    public int getColumnType(int columnIndex)
    {
    	// Index 3 reports 103 even though m_columnTypes has only three entries. Any other index
    	// above 2 throws.
    	if ( columnIndex == PERCENT_DONE_INDEX )
    	{
    		return 103;
    	}
        return m_columnTypes[columnIndex];
    }

    @Override
    public int getColumnCount()
    {
        return m_columnNameIDs.length;
    }

    @Override
    public int getRowCount()
    {
        if (m_monitorJobsBean.getJobNames() == null)
        {
            return 0;
        }
        return m_monitorJobsBean.getJobNames().size();
    }

    /**
     * Get the translated column names, resolving them on first use.
     * 
     * @return String[] The column names.
     */
    @Override
    public String[] getColumnNames()
    {
        // The names are resolved once, with the locale in effect on the first call.
        if (m_columnNames == null)
        {
            m_columnNames = getTranslatedText(m_columnNameIDs);
        }
        return m_columnNames;
    }

    /**
     * Translate the given message ids using the monitor messages.
     * 
     * @param textIDs The message ids to translate.
     * @return String[] The translated texts.
     */
    private String[] getTranslatedText(String[] textIDs)
    {
        if (textIDs == null)
        {
            return null;
        }
        int length = textIDs.length;
        String[] columnNames = new String[length];
        ResourceBundle monitorRb = ResourceBundle.getBundle(MonitorMsg.class.getName(), getLocale());
        for (int i = 0; i < length; i++)
        {
            // Starting from an empty name means a missing message id gives a blank header rather
            // than an exception.
            String name = "";
            try
            {
                name = monitorRb.getString(textIDs[i]);
            }
            catch (MissingResourceException e)
            {
                // A missing message leaves the column name empty
            }
            columnNames[i] = name;
        }
        return columnNames;
    }
   
    /**
     * Indicates whether or not a particular table cell should be read-only based
     * on its row and column index.
     * 
     * @param rowIndex The index of the row of the cell.
     * @param columnIndex The index of the column of the cell.
     * @return boolean True, if the cell is read-only.
     */
    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        return true;
    }

    /**
     * Get the maximum number of characters allowed the text field at the
     * specified column.
     * 
     * @param columnIndex The index of the column for which to return the
     *            maximum length in characters of a cell.
     * @return int The maximum length in characters of a cell.
     */
    @Override
    public int getMaximumLength(int columnIndex)
    {
        // Columns outside 0 to 3 return 0 here rather than throwing.
        if (columnIndex == JOB_NAME_INDEX)
        {
            return 40;
        }
        else if (columnIndex == JOB_OWNER_INDEX)
        {
            return 40;
        }
        else if (columnIndex == JOB_STATUS_INDEX)
        {
            return 10;
        }
        else if (columnIndex == PERCENT_DONE_INDEX)
        {
            return 40;
        }
        return 0;
    }


    /**
     * Get a vector that holds the data for the indicated column of cells.
     * 
     * @param columnIndex The index of the column for which to return the vector.
     * @return Vector The vector that holds the Strings to be displayed in the
     *         indicated column.
     */
    private Vector getVectorAt(int columnIndex)
    {
        Vector vector = null;

        if (columnIndex == JOB_NAME_INDEX)
        {
            vector = m_monitorJobsBean.getJobNames();
        }
        else if (columnIndex == JOB_OWNER_INDEX)
        {
            vector = m_monitorJobsBean.getJobOwners();
        }
        else if (columnIndex == JOB_STATUS_INDEX)
        {
            vector = m_monitorJobsBean.getJobStatuses();
        }
        else if (columnIndex == PERCENT_DONE_INDEX)
        {
            vector = m_monitorJobsBean.getPercentsDone();
        }
        return vector;
    }
    
    /**
     * Get the data held in a specific row and column of cells.
     * 
     * @param rowIndex The index of the row to which the cell belongs.
     * @param columnIndex The index of the column to which the cell belongs.
     * @return Object The item held at the indicated row and column.
     */
    @Override
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        Vector vector = getVectorAt(columnIndex);
        
        if ( vector == null )
        {
            return null;
        }
        // elementAt throws ArrayIndexOutOfBoundsException when rowIndex is at or beyond the size
        // of that column's vector.
        return vector.elementAt(rowIndex);
    }

    /**
     * Get the icon for the specified row and column index
     * 
     * @param rowIndex The row index of the icon to return.
     * @param columnIndex The column index of the icon to return.
     * @return String the icon.
     */
    @Override
    public String getImageAt(int rowIndex, int columnIndex)
    {
        // Returns the cell data as a String.
    	return (String)getDataAt(rowIndex, columnIndex);
    }
    
    @Override
    public String getUrlAt(int rowIndex, int columnIndex)
    {
        // Only the job name column carries a link. The URL at each row index was built by populate
        // for the job at that index.
        if (columnIndex == JOB_NAME_INDEX) // JOB_NAME
	    {
	        return (String)m_jobNameURLs.get(rowIndex);
	    }
	    
        return null;
    }

    public void setRequestObject(HttpServletRequest request)
    {
        // A null request is ignored, so the last non-null request stays in use.
        if (request != null)
        {
            m_requestObject = request;
        }
    }

    /**
     * Get the HttpServletRequest
     * 
     * @return m_requestObject - the HttpServletRequest
     */
    public HttpServletRequest getRequestObject()
    {
        return m_requestObject;
    }
    
    public int getCigarColumnIndex()
    {
    	return PERCENT_DONE_INDEX;
    }

    public int getSizeColumnIndex()
    {
    	return PERCENT_DONE_INDEX;
    }
    
    /**
     * columnIndex is ignored. This always returns the percent done cell of the row.
     */
    public String getPercentDoneData(int rowIndex, int columnIndex)
    {
    	return (String)getDataAt(rowIndex, PERCENT_DONE_INDEX );
    }
    
}
