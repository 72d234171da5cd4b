package oracle.sysman.emo.net.config.listener;

import java.io.BufferedReader;
import java.io.StringReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.net.lsnr.ListenerMsg;
import oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg;
import oracle.sysman.emSDK.core.eml.target.MultiTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.util.table.UIXDataSource;

import org.apache.log4j.Category;

public class LsnrTargetsTable extends UIXDataSource
{
    private static final Category s_log =
        Category.getInstance(LsnrTargetsTable.class);

    private LsnrSegmentBean m_lsnrSegmentBean;
    
    // Column indexes
    protected static final int  COL_IDX_DETAILS          = 0;
    protected static final int  COL_IDX_TARGET_TYPE         = 1;
    protected static final int  COL_IDX_HOST             = 2;
    protected static final int  COL_IDX_EXE_STATUS       = 3;
    protected static final int  COL_IDX_EXE_START        = 4;
    protected static final int  COL_IDX_EXE_END          = 5;
    protected static final int  COL_IDX_ELAPSED_TIME     = 6;
    protected static final int  COL_IDX_REMOVE           = 7;
    protected static final int  COL_IDX_REAL_TARGET_TYPE = 8;
    protected static final int  COL_IDX_AVAILABILITY  = 9;
    protected static final int  COL_IDX_HOST_MSG         = 10;
    protected static final int  COL_IDX_HOST_MSG_TYPE    = 11;   
   
    // Additional columns for listener info used in multiple actions
    protected static final int  COL_IDX_ORACLE_HOME      = 14;
    protected static final int  COL_IDX_LSNR_ORA_DIR     = 15;
    protected static final int  COL_IDX_PROCESSEDFLAG    = 16;
    protected static final int  COL_IDX_RESULTS          = 17; 
 
    /** Show more values column */
    protected static final int  COL_IDX_SHOW_MORE        = 18;
    protected static final int COL_IDX_TIMEZONE = 19;
    protected static final int COL_IDX_LSNR_NAME = 20;

    protected static final int COL_IDX_LOG_DIR = 21; // logDir
    protected static final int COL_IDX_LOG_FILE= 22; // logDir+logFile
    protected static final int COL_IDX_LOG_STATUS = 23; // log_status from configuration details

    protected static final int COL_IDX_TRACE_DIR = 24; //trace_dir
    protected static final int COL_IDX_TRACE_FILE= 25; //trace_dir+trace_file
    protected static final int COL_IDX_TRACE_STATUS = 26; //trace_status
    protected static final int COL_IDX_SERVICE_NAMES = 27;
    // Increase the NUM_COLS when new column is added
    private static final int NUM_COLS = 28;

    // Column type codes as understood by UIXDataSource
    private static int m_columnTypes[] =
                                               { 0,   // details disclosure (0)
                                                 0,   // target name (1)
                                                 0,   // host (2)
                                                 0,   // exe status (3)
                                                 2,   // exe start (4)
                                                 2,   // exe end (5)
                                                 5,   // elapsed time (6)
                                                 0,   // remove column (7)
                                                 0,   // target type (8)
                                                 0,   // availability status (9)
                                                 0,   // host message (10)
                                                 0,   // host message type (11)
                                                 0,   // n/a (12)
                                                 0,   // n/a (13)
                                                 0,   // INSTANCE_ORACLE_HOME (14)
                                                 0,   // INSTANCE DIRECTORY (15)
                                                 3,   // PROCESSEDFLAG (16)
                                                 0,   // RESULTS (17)
                                                 0,   // show more (18)
                                                 0,   // TIMEZONE (19)
                                                 0,   // listener name (20)
                                                 0,   // log dir (21)
                                                 0,   // logdir+log_file (22)
                                                 0,   // log status (23)
                                                 0,   // trace dir (24)
                                                 0,   // trace dir+trace file (25)
                                                 0,   // trace status (26)
                                                 0    // service names (27)
                                               };
    
    private PageInfo m_pageInfo;

    /*
     * SQL to get the list of LSNR targets for composite or cluster based on the type,
     * excluding listeners that are members of a cluster in the composite
     */                                            
     private static final String GROUP_LISTENER_DATA = 
        "select t.target_name,  t.host_name, t.target_guid," +
                       "  a.current_status, h.property_value, s.property_value,t.target_type,t.timezone_region, k.property_value from " +
		       "mgmt_flat_target_assoc f,  mgmt_targets g, mgmt_targets t," +
		       "  mgmt_current_availability a,  mgmt_target_properties h," +
		       "  mgmt_target_properties s,  mgmt_target_properties k " +
                       " where f.is_membership=1 and g.target_name=? and g.target_type=?" +
                       " and t.target_type='oracle_listener' and t.target_name NOT IN" +
                       " ( select member_target_name from sysman.mgmt$rac_memberships where composite_target_type='cluster' and composite_target_name IN" +
                       " (select t.target_name from sysman.mgmt_flat_target_assoc f,sysman.mgmt_targets g,sysman.mgmt_targets t where f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid and g.target_name=? and g.target_type='composite' )) and" +
		       " h.property_name='OracleHome' and s.property_name='ListenerOraDir' and k.property_name='LsnrName'" +
                     " and f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid" +
		       " and f.assoc_target_guid=a.target_guid and f.assoc_target_guid=h.target_guid" +
		       " and f.assoc_target_guid=s.target_guid and f.assoc_target_guid=k.target_guid"; 
   
    
    /**
     * These fields contain the image values for the indicator icons 
     */
    private String m_statusImgGood; 
    private String m_statusImgBad;
    private String m_statusImgGoodStatic;  
    private String m_statusImgBadStatic;
    
    /**
     * These fields contain the text values for the indicator text 
     */
    private String m_statusMsgGood;
    private String m_statusMsgBad;

    /**
     * This contains the "not yet tried execution message
     */
    private String m_noExeConductedMsg;

    public LsnrTargetsTable()
    {
    }
    
    /**
     * Constructs the listener table and fills it with the listeners of the target
     * @param bean the listener segment bean
     * @param pageInfo the pageInfo for the current action
     */
    public LsnrTargetsTable(LsnrSegmentBean bean, PageInfo pageInfo)
    {
        // The type array must have NUM_COLS entries, in the same order as the COL_IDX constants.
        // Indexes 12 and 13 are unused placeholders.
        super(m_columnTypes);

        m_pageInfo = pageInfo;
        m_lsnrSegmentBean = bean;

        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle mtrb = NLSUtil.getBundle(
          MultiTargetMsg.class.getName(),
          request);

        // Get the NO_EXECUTION_CONDUCTED name
        m_noExeConductedMsg = mtrb.getString("NO_EXECUTION_CONDUCTED");

        // Image paths are prefixed with the context path. The show-more page later compares images
        // to these exact strings.
        m_statusImgGood = request.getContextPath() + "/images/okind_active.gif";
        m_statusImgBad = request.getContextPath() + "/images/criticalind_active.gif";
        m_statusImgGoodStatic = request.getContextPath() + "/images/okind_status.gif";
        m_statusImgBadStatic = request.getContextPath() + "/images/criticalind_status.gif";

        m_statusMsgGood = mtrb.getString("EXECUTION_STATUS_GOOD");
        m_statusMsgBad = mtrb.getString("EXECUTION_STATUS_BAD");         
        
        // To hide the column if the event is view configuration details
        String event = request.getParameter("executeApp");
        // Throws if the request has no executeApp parameter. Only "viewConfDetails" hides the
        // status and elapsed-time columns.
        if (event.equals("viewConfDetails"))
        {
            setColumnRendered(COL_IDX_EXE_STATUS, false);
            setColumnRendered(COL_IDX_ELAPSED_TIME, false);
        }   
        else {
            // Render the status and elapsed time columns
            setColumnRendered(COL_IDX_EXE_STATUS, true);
            setColumnRendered(COL_IDX_ELAPSED_TIME, true); 
        }

        initializeTableWithListeners(pageInfo);
        
    }

    
    /**
     * Look in the repository and set the supported listeners that will be shown
     */
    private void initializeTableWithListeners(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String targetName = m_lsnrSegmentBean.getTargetName();
        String targetType = m_lsnrSegmentBean.getTargetType();
        
        // Get repository connection
        EMConnection repConn =
                  MultiTargetUtil.getRepositoryConnection(pageInfo);
        // Without a repository connection the table stays empty, and no error is logged.
        if (repConn == null)
            return;
            
        PreparedStatement stmt = null;
        ResultSet result = null;

        String query = GROUP_LISTENER_DATA;

        int numRows = 0;

        try
        {
            stmt = repConn.prepareStatement(query);
            // Parameters 1 and 3 are both the target name. The third one limits the cluster
            // exclusion subquery to clusters under the composite of that name.
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            stmt.setString(3, targetName);   
            
            // Execute the query
            result = stmt.executeQuery();
            
            // numRows is counted but never read.
            while(result.next()) {
                String name = result.getString(1);
                String host = result.getString(2);
                String target_guid = result.getString(3);
                int availability = result.getInt(4);
               String oracleHome = result.getString(5);
               String listenerOraDir = result.getString(6);
               String targettype = result.getString(7);
               String timezone = result.getString(8);
               String lsnrName = result.getString(9);
            
               addRow(pageInfo, name, host, targettype, availability,
                           oracleHome, listenerOraDir, timezone, lsnrName);
                
                numRows++;
            }
        }catch (Exception e)
        {
           e.printStackTrace();
           s_log.error("Exception in initializeTableWithListeners()", e);
           return;
        } finally {          
            // Ensure we close the connection
            JDBCUtil.close(stmt, result);
        }

    }

    @Override
    public void setColumnRendered(final int columnIndex, final boolean value)
    {
        super.setColumnRendered(columnIndex, value);
    }
    /**
     * To add a single row in the column
     */

    private void addRow(PageInfo pageInfo, String targetName, String hostName, String targetType,
                         int availability, String oracleHome, String listenerOraDir, String timezone, String lsnrName) 
    {
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle lsnrRb = NLSUtil.getBundle(
    ListenerMsg.class.getName(),
        request);   
        /**
         * Add the table with one new row
         */
        addRows(1);
        
        // The new row is always appended last, so its index is the length minus one.
        int rowIdx = this.getLength() - 1;

        /**
         * Link the listener name to the listener home page
         */
        String dest = MultiTargetUtil.getTargetURL(pageInfo,  
                                           "net/lsnr/home",
                                           targetName,
                                           "oracle_listener",
                                           "All",
                                            null, true);
        setDataAt(rowIdx, COL_IDX_TARGET_TYPE, targetName);
        setUrlAt(rowIdx, COL_IDX_TARGET_TYPE, dest);

        // The type column always shows "Listener", because the query only returns oracle_listener
        // targets.
        setDataAt(rowIdx, COL_IDX_REAL_TARGET_TYPE, "Listener");
        // An availability status of 1 is shown as started. Every other value, including a null
        // status read as 0, is shown as stopped.
        if (availability == 1) 
        {
          setDataAt(rowIdx, COL_IDX_AVAILABILITY, lsnrRb.getString("LISTENER_STATUS_STARTED"));
        }
        else { 
          setDataAt(rowIdx, COL_IDX_AVAILABILITY, lsnrRb.getString("LISTENER_STATUS_STOPPED")); 
        }

        /**
         * Add the host to the table
         */
        ServletContext context = pageInfo.getServletContext();

        IntegrationManager im = IntegrationManager.getInstance(context);

        URLGenerator ug = im.getTargetURLGenerator("host");

        HashMap paramsMap = new HashMap(2);

        paramsMap.put("target", hostName);
        paramsMap.put("type", "host");

        dest = ug.getURL(context, request, paramsMap);

        setDataAt(rowIdx, COL_IDX_HOST, hostName);
        setUrlAt(rowIdx, COL_IDX_HOST, dest);
        
        // Add the dummy Elapsed time at the starting
        setDataAt(rowIdx, COL_IDX_ELAPSED_TIME, new Long(0));

        /**
         * Add the remove dialog box to the table
         */
        dest = request.getContextPath() + "/images/remove_enabled.gif";

        
        setImageAt(rowIdx, COL_IDX_REMOVE, dest);

        setUrlAt(rowIdx, COL_IDX_REMOVE, getRemoveDest(pageInfo));
        
        setUrlAt(rowIdx, COL_IDX_SHOW_MORE, getShowMoreDest(pageInfo));
       
       // Initial message for column
        
        setDataAt(rowIdx, COL_IDX_RESULTS, m_noExeConductedMsg);
 
        setDataAt(rowIdx, COL_IDX_ORACLE_HOME, oracleHome);
        
        setDataAt(rowIdx, COL_IDX_LSNR_ORA_DIR, listenerOraDir);
       // support for multiple timezones
        setDataAt(rowIdx, COL_IDX_TIMEZONE, timezone);
        setDataAt(rowIdx, COL_IDX_LSNR_NAME, lsnrName);
    }
    
    /**
     * Gets the detail disclosure list of objects.
     * @return DataObjectList out
     */
    private DataObjectList getDetailDisclosureList()
    {
        // When paging, rows start at getStartIndex() - 1, which treats the start index as 1-based.
        // One disclosure item is created per visible slot. On the last page this may include
        // indexes past the final row.
        int listSize;
        int row = 0;

        /**
         * If we're showing all items, make the list the same size as our total
         * data length. Otherwise, make the list the same length as the
         * block/viewing region length.
         */
        if (isShowAll())
        {
            listSize = getLength();
            row = 0;
        }
        else
        {
            listSize = getBlockSize();
          
            row = getStartIndex() - 1;
        }

        ListDataObjectList disclosedList = new ListDataObjectList(listSize);

        /**
         * Add entries to the list for each count in the length.
         */
        for (int i = 0; i < listSize; i++)
        {
            LsnrTargetDisclosedItem disclosedItem = new LsnrTargetDisclosedItem(this, row, COL_IDX_DETAILS);

            disclosedList.addItem(disclosedItem);

            row++;
        }

        return disclosedList;
    }

    /**
     * Sets the boolean value of the disclosure indicator (i.e. should it be
     * disclosed or not)
     *
     * @param row the row to be set
     * @param value the disclosure state; true for disclosed, false for undisclosed
     */
    public void toggleDetailsCell(int row, boolean value)
    {
        // The details column holds a Boolean that controls whether the row's detail area is
        // disclosed.
        setDataAt(row, COL_IDX_DETAILS, new Boolean(value));
    }

    /**
     * utility method to show all table rows on disclosure
     */
    public void showAllDetails()
    {
        // set the boolean values in appropriate index in table to true
        for (int row = 0; row < getLength(); row++)
        {
            setDataAt(row, COL_IDX_DETAILS, new Boolean(true));
        }
    }
    public void hideAllDetails()
    {
        // set the boolean values in appropriate index in table to false
        for (int row = 0; row < getLength(); row++)
        {
            setDataAt(row, COL_IDX_DETAILS, new Boolean(false));
        }
    }


    /**
     * get the url used to remove an instance (line)
     */
    private String getRemoveDest(PageInfo pageInfo)
    {
        return  MultiTargetUtil.getTargetURL(
                                       pageInfo,
                                       "net/listener/lsnrSegment",  
                                       m_lsnrSegmentBean.getTargetName(),
                                       m_lsnrSegmentBean.getTargetType(),
                                       m_lsnrSegmentBean.getCtxType(),
                                       "remove",
                                       false);
    }
    
    /*
     * This sets the pageinfo object for our use in getting results
     */
    public void setPageInfo(PageInfo pageInfo) 
    {
        m_pageInfo = pageInfo;
    }
    
    /**
     * standard selectValue
     * @see UIXDataSource#selectValue(RenderingContext, Object)
     */
    @Override
    public Object selectValue(RenderingContext context, Object select)
    {
        // A null selector is turned into an empty string so the equals chain below cannot throw.
        // It then falls through to the superclass.
        if (select == null)
        {
            select = "";
        }

        Object retVal = null;

        
        if (select.equals("renderShowAllHideAllDetailsLinks"))
        {
            // Render show all/hide all only when atleast one target is availble to show it
            if (this.getLength() == 0)
            {
                retVal = new Boolean(false);
            }
            else
            {
                retVal = new Boolean(true);
            }
        }
        else if (select.equals("detailDisclosureList"))
        {
            retVal = getDetailDisclosureList();
        }
        else if (select.equals("results"))
        {
            // Snip the clobResults
            String clobResults = (String) getDataAt(m_rowIndex, COL_IDX_RESULTS);
            StringReader sr = new StringReader(clobResults);
            BufferedReader br = new BufferedReader(sr);

            StringBuffer results = new StringBuffer();
            // Only return 10 or fewer lines
            for (int i = 1; i <= 10; i++)
            {
                // Get the lines and set them in the table
                String line = null;
                try
                {
                    line = br.readLine();
                }
                catch (Exception e)
                {
                    break;
                }
                if (line == null)
                {
                    break;
                }

                if (i > 1)
                {
                    results.append("\n");
                }
                results.append(line);
            }
            // Return the 10 line snip
            retVal = results;
            
            return retVal;
        }
        
        else if (select.equals("renderDetailsColumnShowMore"))
        {
            // Snip the clobResults
            String clobResults = (String) getDataAt(m_rowIndex, COL_IDX_RESULTS);
            StringReader sr = new StringReader(clobResults);
            BufferedReader br = new BufferedReader(sr);
            // Count the number of lines (not the entire length) up to 11 total
            boolean moreThanTenLines = false;
            // Reads up to 11 lines. The result is true only if an 11th line exists, which matches
            // the 10-line limit of the "results" snippet.
            for (int i = 1; i <= 11; i++)
            {
                String line = null;
                try
                {
                    line = br.readLine();
                }
                catch (Exception e)
                {
                    break;
                }
                if (line == null)
                {
                    break;
                }
                if (i == 11)
                {
                    moreThanTenLines = true;
                }
            }
            // Return boolean indicating whether results has more than 10 lines
            retVal = new Boolean(moreThanTenLines);
            
            return retVal;
        }

        else if (select.equals("detailsColumnShowMoreDestination"))
        {
            // Send the row
            String url = getUrlAt(m_rowIndex, COL_IDX_SHOW_MORE);
            retVal = url + "&rownum=" + String.valueOf(m_rowIndex);
        }

        else if (select.equals("listenerColumn"))
        {
            retVal = getDataAt(m_rowIndex, COL_IDX_TARGET_TYPE);
        }

        else if (select.equals("listenerColumnSortable"))
        {
            retVal = this.getColumnSortingStatusString(COL_IDX_TARGET_TYPE);
        }

        
        else if (select.equals("listenerColumnDestination"))
        {
            retVal = getUrlAt(m_rowIndex, COL_IDX_TARGET_TYPE);
        }

        // Target type column
        else if (select.equals("targetTypeColumn"))
        {
            retVal = getDataAt(m_rowIndex, COL_IDX_REAL_TARGET_TYPE);
        }
        else if (select.equals("availabilityColumnSortable"))
        {
            retVal = this.getColumnSortingStatusString(COL_IDX_AVAILABILITY);
        }
        else if (select.equals("availabilityColumn"))
        {
            retVal = getDataAt(m_rowIndex, COL_IDX_AVAILABILITY);
        }
        else if (select.equals("hostColumnSortable"))
        {
            retVal = this.getColumnSortingStatusString(COL_IDX_HOST);
        }
        else if (select.equals("hostColumn"))
        {
            retVal = getDataAt(m_rowIndex, COL_IDX_HOST);
        }
        else if (select.equals("hostColumnDestination"))
        {
            retVal = getUrlAt(m_rowIndex, COL_IDX_HOST);
        }
        else if (select.equals("hostColumnMessage"))
        {
            retVal = getDataAt(m_rowIndex, COL_IDX_HOST_MSG);
        }
        else if (select.equals("hostColumnMessageType"))
        {
            retVal = getDataAt(m_rowIndex, COL_IDX_HOST_MSG_TYPE);
        }
        else if (select.equals("renderExecutionStatusColumn"))
        {
            retVal = new Boolean(isColumnRendered(COL_IDX_EXE_STATUS));
        }
        else if (select.equals("executionStatusColumn"))
        {
            retVal = getDataAt(m_rowIndex, COL_IDX_EXE_STATUS);
        }
        else if (select.equals("executionStatusColumnIcon"))
        {
            retVal = getImageAt(m_rowIndex, COL_IDX_EXE_STATUS);
        }
        else if (select.equals("executionStatusColumnDestination"))
        {
            String url = getUrlAt(m_rowIndex, COL_IDX_EXE_STATUS);
            if (url == null)
            {
                retVal = null;
            }
            else
            {
                retVal = url + "&rownum=" + String.valueOf(m_rowIndex);
            }
        }

        else if (select.equals("renderElapsedTimeColumn"))
        {
            retVal = new Boolean(isColumnRendered(COL_IDX_ELAPSED_TIME));
        }

        else if (select.equals("elapsedTimeColumnSortable"))
        {
            retVal = this.getColumnSortingStatusString(COL_IDX_ELAPSED_TIME);
        }

        
        else if (select.equals("elapsedTimeColumn"))
        {
            retVal = getDataAt(m_rowIndex, COL_IDX_ELAPSED_TIME);
        }
        else if (select.equals("removeColumnIcon"))
        {
            retVal = getImageAt(m_rowIndex, COL_IDX_REMOVE);
        }
        else if (select.equals("removeColumnDestination"))
        {
            // Builds a client-side form submit script that posts the remove event with this row
            // index. The remove URL stored on the row is not used here.
            String dest  = "submitForm('lsnrSegment',true,{event:'remove',value:'"  + String.valueOf(m_rowIndex) + "'})";

            retVal = dest;
        }

        else if (select.equals("startIndex"))
        {
            retVal = new Integer(this.getStartIndex());
        }
        else if (select.equals("rowData"))
        {
            retVal = this.getRowData();
        }
        // Configuration detail columns
        else if(select.equals("logFileColumn")) {
          retVal = getDataAt(m_rowIndex, COL_IDX_LOG_FILE);
        }
        else if(select.equals("logStatusColumn")) {
          retVal = getDataAt(m_rowIndex, COL_IDX_LOG_STATUS);
        }
        else if(select.equals("traceFileColumn")) {
          retVal = getDataAt(m_rowIndex, COL_IDX_TRACE_FILE);
          
        }
        else if(select.equals("traceStatusColumn")) {
          retVal = getDataAt(m_rowIndex, COL_IDX_TRACE_STATUS);
        }
        else if(select.equals("serviceNamesColumn")) {
          retVal = getDataAt(m_rowIndex, COL_IDX_SERVICE_NAMES);
        }
        else
        {
            retVal = super.selectValue(context, select);
        }

        return retVal;
    }
    
    /**
     * @see UIXDataSource#sort(int, boolean)
     */
    @Override
    public void sort(int columnIndex, boolean ascending)
    {
        // Here we perform custom sorts when dictated by the model
        // In this case instead of searching by icon column, we search by message
        int sortIndex = 0;
        // Sort listener column by target name
        if (columnIndex == 0)
        {
            sortIndex = COL_IDX_TARGET_TYPE;
        }
        // Sort availability by msg column
        if (columnIndex == 1)
        {
            sortIndex = COL_IDX_AVAILABILITY;
        }
        if (columnIndex == 2)
        {
            sortIndex = COL_IDX_HOST;
        }
        if (columnIndex == 4)
        {
            sortIndex = COL_IDX_ELAPSED_TIME;
        }

        super.sort(sortIndex, ascending);
    }


    /**
     * initialize the message column
     */
    public void initializeMessages()
    {
        for (int i = 0; i < this.getLength(); i++)
        {
            // Resets host messages to empty strings, not null, before a new round of actions.
            setDataAt(i, COL_IDX_HOST_MSG, "");
            setDataAt(i, COL_IDX_HOST_MSG_TYPE, "");
        }
    }
    
    
    /**
     * Row shown by the show-more getters. It defaults to the first row until setShowMoreRow is
     * called.
     */
    private int m_showMoreRow = 0;
    
    /**
     * This is the row number for the "Show More" page
     * @param value the row number to show
     */
    public void setShowMoreRow(int value)
    {
        m_showMoreRow = value;
    }
    
    /**
     * Gets the name of the target to show
     * @return the the name of the target to show
     */
    public String getShowMoreTarget()
    {
        // Column 1 holds the listener target name despite its constant name. addRow puts the name
        // and home-page link there.
        return (String)getDataAt(m_showMoreRow, COL_IDX_TARGET_TYPE);
    }
    
    /**
     * Gets the img to show for the result status on the show more page
     * @return the image
     */
    public String getShowMoreExeStatusImage()
    {
        String img = getImageAt(m_showMoreRow, COL_IDX_EXE_STATUS);
        if (img == null)
        {
            img = "";
        }
        // The active indicator icons used in the table are swapped for their static variants on
        // the show-more page. Any other image is returned unchanged.
        if (img.equals(m_statusImgGood))
        {
            img = m_statusImgGoodStatic;
        }
        else if (img.equals(m_statusImgBad))
        {
            img = m_statusImgBadStatic;
        }
        return img;
    }
    
    /**
     * Gets the text result status on the show more page
     * @return the text result status
     */
    public String getShowMoreText()
    {
      return new String((String) getDataAt(m_showMoreRow, COL_IDX_RESULTS));
    }
    
    /**
     * Gets the execute status for the show more page
     * @return the status
     */
    public String getShowMoreExeStatusText()
    {
        return (String) getDataAt(m_showMoreRow, COL_IDX_EXE_STATUS);
    }
    
    /**
     * Gets the execute date start for the show more page
     * @return the date
     */
    public String getShowMoreExecuteDateStart()
    {
        return getFormattedDate(m_showMoreRow, COL_IDX_EXE_START);
    }
    
    /**
     * Gets the execute date end for the show more page
     * @return the date
     */
    public String getShowMoreExecuteDateEnd()
    {
        return getFormattedDate(m_showMoreRow, COL_IDX_EXE_END);
    }
    
    /**
     * Gets the execute time elapsed (seconds)for the show more page
     * @return the elapsed time
     */
    public String getShowMoreExecuteElapsedTime()
    {
       // Assumes the elapsed-time cell holds a Long. addRow seeds 0, and setStartEndTime replaces
       // it.
       return ((Long)getDataAt(m_showMoreRow, COL_IDX_ELAPSED_TIME)).toString();
    }
    
    /**
     * Formats the date in the given cell using the timezone of the row.
     * @return the formatted date
     */
    public String getFormattedDate(int row, int col)
    {
        // Get the dates and convert from GMT to TZ regionified
        Date date = (Date) getDataAt(row, col);
        String timezone = (String) getDataAt(row, COL_IDX_TIMEZONE);
        if (date != null && timezone != null)
        {
            date = convertGMTDateToRegionDate(date, timezone);
        }
        // A null timezone falls through to the locale-only format. A null date yields the literal
        // text "Unknown" and is never shifted.
        return _getFormattedDate(date, timezone);
    }
    private String _getFormattedDate(Date date, String timezone)
    {

        if (date == null)
        {

            return "Unknown";
        }
        if (timezone == null)
        {

            return NLSUtil.getFormattedDate(m_lsnrSegmentBean.getLocale(), date);
        }
        else
        {
            
            return NLSUtil.getFormattedDateWithTZ(m_lsnrSegmentBean.getLocale(), date, timezone);
        }
    }
    
    /**
     * Re-expresses a GMT instant as the same wall-clock fields in the row's region, then stamps
     * those fields onto a GMT calendar. The result is not the same instant. Its GMT reading shows
     * the region's local time. For example, 12:00:00 GMT in a region at GMT-5 yields a Date whose
     * GMT fields read 07:00:00. Milliseconds are not copied, so the millisecond value comes from
     * the moment calReg was created.
     */
    private Date convertGMTDateToRegionDate(Date dateGMT, String region)
    {
        // Read the date in the region's timezone
        Calendar calGMT = Calendar.getInstance(TimeZone.getTimeZone(region));
        calGMT.setTime(dateGMT);
        // Get the constituent fields of the date and assign to a GMT calendar object
        int year = calGMT.get(Calendar.YEAR);
        int month = calGMT.get(Calendar.MONTH);
        int day = calGMT.get(Calendar.DATE);
        int hour = calGMT.get(Calendar.HOUR_OF_DAY);
        int min = calGMT.get(Calendar.MINUTE);
        int sec = calGMT.get(Calendar.SECOND);
        Calendar calReg = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calReg.set(Calendar.YEAR, year);
        calReg.set(Calendar.MONTH, month);
        calReg.set(Calendar.DATE, day);
        calReg.set(Calendar.HOUR_OF_DAY, hour);
        calReg.set(Calendar.MINUTE, min);
        calReg.set(Calendar.SECOND, sec);
        // Return the Date object of the sync'd calendar object
        return calReg.getTime();
    }
    /**
     * Gets the "Show More" link destination. This is the destination to go for details about the result.
     * @return the destination
     */
    private String getShowMoreDest(PageInfo pageInfo)
    {
        return MultiTargetUtil.getTargetURL(pageInfo,  
                                       "net/listener/lsnrSegment",
                                       m_lsnrSegmentBean.getTargetName(),
                                       m_lsnrSegmentBean.getTargetType(),
                                       m_lsnrSegmentBean.getCtxType(),
                                        "showMore",
                                        false);
    }
    
    
    /*
     * Number of configuration lines read for a listener
     */
    private static final int CONFIGURATION_ITEMS = 10;
    
    /**
     * This sets the results on the configuration details action
     */
    public void setConfDetails(int rowIdx, String results) {

    // Resolves the bundle from the bean's locale rather than the request, so this method needs no
    // PageInfo.
    ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(),m_lsnrSegmentBean.getLocale());

     String altMsg = rb.getString("LSNR_DETAILS_NOT_AVAILABLE");

    // Each line has the form key=value
    StringReader sr = new StringReader(results);
    BufferedReader br = new BufferedReader(sr);
    String line =null;
    int idx =0;
    String val = "", dir = "";
    // A newly constructed reader is never null, so this check never returns.
    if (br == null) return;

    // The results are read positionally. Line i maps to a fixed column, so the order of lines in
    // the results is part of the contract. Only lines 0 to 6 are used, and lines 7 to 9 are read
    // but ignored. Fewer lines than expected leave the remaining columns unset.
    for (int i = 0; i < CONFIGURATION_ITEMS; i++) {
    try {
      line = br.readLine();
      if (line == null) break;

      // Based on the index u have to get the values
      idx = line.indexOf("=");

      // Takes everything after the first '='. A line without '=' gives idx -1, so the whole line
      // becomes the value.
      val = line.substring(idx+1, line.length());
      switch (i) {
        case 0: // Trace directory

          // Only a value of exactly one space counts as missing. An empty value or other
          // whitespace is stored as is.
          if (!val.equals(" "))
            setDataAt(rowIdx, COL_IDX_TRACE_DIR, val);
          else
            setDataAt(rowIdx, COL_IDX_TRACE_DIR, altMsg);

          break;

        case 1: // Trace file

          // Case 1 relies on case 0 having stored the trace directory on the earlier line. If the
          // directory was missing, the file column gets the "not available" message with the file
          // name appended.
          dir = (String) getDataAt(rowIdx, COL_IDX_TRACE_DIR);
          val = dir + val;

          // After concatenation with the directory, val equals a single space only when both parts
          // are empty strings. So the fallback message is almost never used here.
          if (!val.equals(" "))
            setDataAt(rowIdx, COL_IDX_TRACE_FILE, val);
          else
            setDataAt(rowIdx, COL_IDX_TRACE_FILE, altMsg);

        break;
        case 2:

          if (!val.equals(" "))
            setDataAt(rowIdx, COL_IDX_TRACE_STATUS, val);
          else
            setDataAt(rowIdx, COL_IDX_TRACE_STATUS, altMsg);

          break;
        case 3:

          if (!val.equals(" "))
            setDataAt(rowIdx, COL_IDX_LOG_DIR, val);
          else
            setDataAt(rowIdx, COL_IDX_LOG_DIR, altMsg);
            break;

        case 4: //Log File
          // Same dependency as case 1. The log directory from line 3 is prefixed to the log file
          // name.
          dir = (String) getDataAt(rowIdx, COL_IDX_LOG_DIR);
          val = dir + val;

          if (!val.equals(" "))
            setDataAt(rowIdx, COL_IDX_LOG_FILE, val);
          else
            setDataAt(rowIdx, COL_IDX_LOG_FILE, altMsg);

          break;

          case 5:

            if (!val.equals(" "))
              setDataAt(rowIdx, COL_IDX_LOG_STATUS, val);
            else
              setDataAt(rowIdx, COL_IDX_LOG_STATUS, altMsg);

            break;
          case 6: // SERVICE NAME
            if (!val.equals(" "))
              setDataAt(rowIdx, COL_IDX_SERVICE_NAMES, val);
            else
              setDataAt(rowIdx, COL_IDX_SERVICE_NAMES, altMsg);

            break;

         } // end switch

       } // end try block


      catch (Exception e) {

        // Any failure stops parsing for this row. Columns already set stay filled, and later ones
        // stay unset.
        s_log.error("Exception in LsnrTargetsTables:setConfDetails() =",e);
        return;

      } // end catch
    } // end for
    }

    

    /**
     * Once all executions are conducted, call this one
     */
    public void doExecutionCompleteTasks(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle mtrb = NLSUtil.getBundle(
          MultiTargetMsg.class.getName(),
          request);
          String noResultsMsg = mtrb.getString("NO_RESULTS_AVAILABLE");

        for (int row = 0; row < this.getLength(); row++)
        {
            // Set the boolean values to hide the detail row
            setDataAt(row, COL_IDX_DETAILS, new Boolean(false));
            // Every row's status cell links to the show-more page once executions finish.
            // selectValue appends the row number to that link.
            setUrlAt(row, COL_IDX_EXE_STATUS, getShowMoreDest(pageInfo));
            
            // If no results, the jsp page will show no results
            String results = (String) getDataAt(row, COL_IDX_RESULTS);
            // An empty results string marks the row as failed even if execution status was set
            // good earlier. A null results value would throw here, so every row must hold a string
            // in the results column. addRow seeds each row with the "no execution" message for
            // this reason.
            if (results.equals(""))
            {
                // If no results, set the image to bad
                setDataAt(row, COL_IDX_EXE_STATUS, m_statusMsgBad);
                setImageAt(row, COL_IDX_EXE_STATUS, m_statusImgBad);
                setDataAt(row, COL_IDX_RESULTS, noResultsMsg);
            }
        }          
        // Clears the bean's list of in-progress executions. This must come after the rows are
        // finalized.
        m_lsnrSegmentBean.resetExecutingList();

    }
    
    /**
     * Sets the given cell, the execution status and the processed flag of the row
     * @param rowIndex The row of the table
     * @param colIndex The col of the table
     * @param obj  The object being set
     * @param executionStatus  true if the execution went ok, false otherwise.
     */
    public void setDataUsingTargetname(int rowIndex, int colIndex, Object obj, boolean executionStatus)
    {
        // Set the referenced column (usually results, but do it anyway) in the table
        super.setDataAt(rowIndex, colIndex, obj);
        // Set the indicator for whether it was successful
        setExecutionStatus(rowIndex, executionStatus);
        // Set the column used to check if execution was done
        super.setDataAt(rowIndex, COL_IDX_PROCESSEDFLAG, new Boolean(true));
    
    }
    /**
     * Set the execution status of this row
     * @param row The row in the table
     * @param statusGood If true, all OK
     */
    public void setExecutionStatus(int row, boolean statusGood)
    {
        // Set the Execution text and image
        if (statusGood)
        {
            setDataAt(row, COL_IDX_EXE_STATUS, m_statusMsgGood);
            setImageAt(row, COL_IDX_EXE_STATUS, m_statusImgGood);
        }
        else
        {
            setDataAt(row, COL_IDX_EXE_STATUS, m_statusMsgBad);
            setImageAt(row, COL_IDX_EXE_STATUS, m_statusImgBad);
        }

    }
    
    /**
     * Set the start/end times for execution.
     * @param rowIndex The rowIndex to set
     * @param starttime Start time
     * @param endtime End time
     */
    public void setStartEndTime(int rowIndex, Date starttime, Date endtime)
    {
        if (rowIndex >= 0 && rowIndex < getLength())
        {
            // Set start and end time
            setDataAt(rowIndex, COL_IDX_EXE_START, starttime);
            setDataAt(rowIndex, COL_IDX_EXE_END, endtime);
            // Set the elapsed time
            long elapsedTime = endtime.getTime() - starttime.getTime();
            setDataAt(rowIndex, COL_IDX_ELAPSED_TIME, new Long(elapsedTime/1000));
        }
    }
    
    /**
     * Updates the listener availability text after a start or stop action.
     */
    public void updateAvailibiltyStatus(int rowIdx, String action, int status, HttpServletRequest request)
    {
	ResourceBundle lsnrRb = NLSUtil.getBundle(
    ListenerMsg.class.getName(),
        request);
        
        // A status of -1 means the action is treated as failed and the availability text is left
        // unchanged. Actions other than "start" and "stop" also change nothing.
        if ((action.equals("start")) && (status != -1))
        {
          setDataAt(rowIdx, COL_IDX_AVAILABILITY, lsnrRb.getString("LISTENER_STATUS_STARTED"));
            
        }
        else if ((action.equals("stop")) && (status != -1)){ 
          setDataAt(rowIdx, COL_IDX_AVAILABILITY, lsnrRb.getString("LISTENER_STATUS_STOPPED"));
        }
    }
    

}
