package oracle.sysman.emo.util.stats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.stats.StatsMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * OptJobListDataSource - Optimizer Statistics Job List Report Page
 */
public class OptJobListDataSource extends AbstractTwoDDataSource 
{

    protected boolean m_viewOnly = true;
    /**
     * Holds the rows as given by the caller; the constructor and setJobList store the list itself,
     * so later changes to it show in the table.
     */
    protected ArrayList<HashMap> m_tableData = new ArrayList();
    protected ArrayList<String> m_urlList = new ArrayList();        
    protected ResourceBundle m_rb = null;
    
    /**
     *  Table columns, in display order; the names are also resource keys.
     */
    protected enum COLUMN {
    
    NAME,
    TARGET,    
    STATUS,
    TOTAL_OBJECTS,
    NUM_COMPLETED,
    START_TIME,
    DURATION   
    }
   
    /**
     * Instantiates a new opt job list data source.
     * 
     * @param jobList
     *            the job list
     * @param locale
     *            the locale
     * @param pageInfo
     *            the page info
     */
    public OptJobListDataSource(ArrayList<HashMap> jobList, Locale locale,
            PageInfo pageInfo) {
        m_tableData = jobList;
        m_rb = ResourceBundle.getBundle(StatsMsg.class.getName(), locale);
        // Must run after m_tableData is set, since it builds one URL per row of that list.
        setURLList(pageInfo);
        setViewOnly(true);

    }

    /**
     * Rebuilds the list with one detail-report URL per row, in row order, carrying the row's "id"
     * and "session_id"; a null pageInfo leaves it empty. A later setJobList does not rebuild it.
     */
    public ArrayList<String> setURLList(PageInfo pageInfo)
    {
        m_urlList = new ArrayList();
        if (pageInfo == null)
            return m_urlList;
        
        pageInfo.getServletRequest();
        for (int i=0; i< m_tableData.size(); i++)
        {
            HashMap attr = (HashMap) m_tableData.get(i);
            HashMap props = new HashMap();
            props.put("event", "jobDetailReport");
            props.put("id", attr.get("id"));
            props.put("session_id", attr.get("session_id"));
            String destUrl = URLUtil.getURL("/em/console/database/stats/stats", props, null, true);
            m_urlList.add(destUrl);            
        }          
                
        return m_urlList;
    }
    
    public void setJobList(ArrayList<HashMap>  jobList)
    {
        m_tableData = jobList;
    }
    
    public ArrayList getJobList()
    {       
        return m_tableData;
    }
     
    @Override
    public int getColumnCount()
    {
        return COLUMN.values().length;
    }


    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.emSDK.data.TwoDDataSource#getUrlAt(int, int)
     */
    public String getUrlAt(int rowIndex, int colIndex) {
        // An empty URL list (null pageInfo) or a row index past its end throws
        // IndexOutOfBoundsException here rather than returning null; only the NAME column gets a
        // link.
        if (m_urlList != null && m_urlList.get(rowIndex)!=null && 
                colIndex == COLUMN.NAME.ordinal() )
               return (String)m_urlList.get(rowIndex);
        return null;
    }

    @Override
    public int getColumnType(int columnIndex)
    {
        // NAME and DURATION report type 100 and every other column type 0.
        int type = 0;
        if (columnIndex == COLUMN.NAME.ordinal() || columnIndex ==
        COLUMN.DURATION.ordinal())
                type = 100;
        return type;
    }
        
    /**
     * Gets the short desc at.
     * 
     * @param rowIndex
     *            the row index
     * @param columnIndex
     *            the column index
     * 
     * @return the short desc at
     */
    String getShortDescAt(int rowIndex, int columnIndex) 
    {
     //get the value at the corresponding position in m_tableData
    if (m_tableData!= null && (HashMap)m_tableData.get(rowIndex)!= null)
        {
            HashMap attr = (HashMap) m_tableData.get(rowIndex);
            Object data = null; 
            // Only DURATION has a tooltip, and only when the formatted value is exactly
            // "00:00:00", meaning a run shorter than one second.
            if (columnIndex == COLUMN.DURATION.ordinal()) 
            {
                String duration = (String)attr.get(OptJobListReportHandler.DURATION);
                if(duration != null && duration.equals
                        (OptJobListReportHandler.ZERO_DURATION))
                            return m_rb.getString("ZERO_DURATION_TOOLTIP");                
            }        
        }
        return null;
    }


    @Override
    public String[] getColumnNames()
    {
        String[] columnNames = null;
        columnNames = new String[COLUMN.values().length];
        int i=0;
        for (COLUMN col : COLUMN.values())        
        {        
            columnNames[i++] = m_rb.getString(col.name());        
         }      
     
        return columnNames;
    }

  /**
  * Gets the view only
  * 
  * @return m_viewOnly
  */
   public boolean getViewOnly()
    { 
         return m_viewOnly;
    }
    /**
   * Sets the view only
     * 
     * @param viewOnly
     *            information
      */
     public void setViewOnly(boolean viewOnly)
     {
      m_viewOnly = viewOnly;
    }

  /**
    * Gets the row count.
   * 
   * @return int
    */
   public int getRowCount()
   {
         // Throws NullPointerException if the job list was set to null, although getDataAt checks
         // for null.
         return m_tableData.size();
     }

    /**
     * Gets the data at.
     * 
     * @param rowIndex
     *            the row index
     * @param columnIndex
     *            the column index
     * 
     * @return Object
     */
    public Object getDataAt(int rowIndex, int columnIndex)
      {
         //get the value at the corresponding position in m_tableData
          if (m_tableData==null || (HashMap)m_tableData.get(rowIndex)== null)
              return null;
         HashMap attr = (HashMap) m_tableData.get(rowIndex);
         Object data = null; 
        for (COLUMN col : COLUMN.values())        
        {        
            if (columnIndex == col.ordinal()) 
            {
                // Row keys are the lower-cased column names, e.g. START_TIME reads "start_time",
                // which the report handler stores as a formatted date string.
                return attr.get(col.name().toLowerCase());
            }         
        }
        return data;        
        
    }
       
    /**
     * Sets the data at.
     * 
     * @param rowIndex
     *            the row index
     * @param columnIndex
     *            the column index
     * @param obj
     *            the obj
     */
    public void setDataAt(int rowIndex, int columnIndex, Object obj) 
    {        
        //called after the user made changes to the data
    }
   
        /* (non-Javadoc)
     * @see oracle.sysman.emSDK.data.TwoDDataSource#isReadOnly(int, int)
     */
    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        // Every cell follows the single view-only flag, which the constructor sets to true.
        return getViewOnly();
    
    }
      
}
