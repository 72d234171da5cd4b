/*
 * Holds and prepares everything shown on the details page for one finding: the header, a nested
 * finding tree with impact bars, additional info text, a paged recommendation table with per-row
 * disclosure and selection state, rationale text, and a breakdown or instances table. init reloads
 * the locale resources and has HDMFindingDetailsInitializer fill the fields from the connection.
 * It then builds the disclosure state and the recommendation columns from what was loaded.
 * Rationale, breakdown and instance data are fetched later, on first request, through the same
 * initializer and cached in fields. Both bar builders use getCigarWidths, which splits a 150-pixel
 * bar into an impact piece and a remainder piece.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.awt.Color;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.bali.share.util.IntegerUtils;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.adm.util.NamedStringComparator;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;

/**
 * HDMFindingDetails
 *  Class to wrap the data for the finding details page
 *
 */
public class HDMFindingDetails extends DBMonitoringObject
{
   // persisted attributes
   protected String m_taskID = "-1";
   protected String m_taskName;
   protected String m_startSnapID;
   protected String m_endSnapID;
   protected Date m_startPeriodDate;
   protected Date m_endPeriodDate;
   /**
    * Denominator of getBenefitInPct. A value of zero makes that double division give Infinity or
    * NaN instead of a percent.
    */
   protected long m_dbElapsedTime;
   /**
    * Starts as an empty string, so the truncation methods can call length() until something else
    * is assigned.
    */
   protected String m_additionalInfo = "";
   /**
    * Cached tree built by the first call to getFindingTreeData and returned unchanged afterwards.
    */
   private DataObject m_rootUINode = null;
   /**
    * Root of the finding hierarchy. getAdditionalInfo looks up sub-findings in it by id and level,
    * and buildFindingsTree walks its children.
    */
   protected Finding m_currentRootFinding = new Finding();
   protected String m_currentFindingID = "";
   protected Vector m_waitsInfo = new Vector();
   /**
    * Assigned in init and used later by getRationale to load rationale text on demand.
    */
   protected EMConnection m_conn;
   /**
    * HDMMsg bundle. It is loaded in both the constructor and init, so getters that read labels
    * work even before init runs.
    */
   ResourceBundle m_rb         = null;
   // recommendation details
   protected GenDataObjectList m_detailsStateList = new GenDataObjectList();
   /**
    * One Boolean per recommendation row, at the same index as the row in m_recDetailsList. TRUE
    * means that row's details are disclosed.
    */
   ArrayList m_detailsState = new ArrayList();
   /**
    * Recommendation rows as DictionaryData with keys such as recType, recBenefit, filtered,
    * isSelected, selectionDisabled, recActionDetails, rationaleUrl and rationaleExists. The table
    * shows them in blocks of five.
    */
   protected GenDataObjectList m_recDetailsList = new GenDataObjectList();
   // recommendation details table paging
   private int m_currentRecTableVal = 1;

   private static int ADDITIONAL_INFO_SIZE_LIMIT = 200; // When to truncate the additional info, if it's longer than that.

   public static final int NUM_MAX_ACTIONS = 5; // maximum number of actions on the results page
   // querystring passed to this page..need to pass it back
   protected String m_contextPath;
   protected Map    m_pageProperties;
   /**
    * Appended as-is after an "&" to every additional-info popup URL that createNode builds.
    */
   protected String m_queryParams;

   // rationale
   protected String m_rationale;
   /**
    * Key used by getRationale to look up m_rationaleMap.
    */
   protected String m_currentRecID;
   /**
    * Rationale text keyed by recommendation id, filled by
    * HDMFindingDetailsInitializer.initializeRationale.
    */
   protected HashMap m_rationaleMap = new HashMap();

   /**
    * Both this and the level below are numeric strings. getAdditionalInfo parses them with
    * Integer.valueOf, which throws NumberFormatException on non-numeric text.
    */
   protected String m_subFindingID;
   protected String m_subFindingLevel;
   protected String m_lastError;
   protected String m_runAdvisorErrorMessage; // error messages returned by run advisor
   protected boolean m_bFindingAvailable = true; // is the finding still present in the awr repository
   /**
    * Locale number format limited to one fraction digit, so 12.34 is shown as "12.3". The
    * constructor and init replace it with an instance for the current locale.
    */
   private NumberFormat m_numberFormat = NumberFormat.getInstance();
   protected PageInfo m_pageInfo;

   // new ux fields
   private String m_impactInPct = "0";
   private String m_impactInMin = "0";
   private String m_message;
   protected boolean m_bFiltered = false;

   public static final int IMAGE_WIDTH   = 480;
   /**
    * Pixel height of every bar piece, kept as a string for ImageBean.setHeight.
    */
   static String        IMAGE_HEIGHT  = "15";
   /**
    * Width in pixels of a full bar, which represents 100 percent impact.
    */
   static final int _sTHRESHOLD_BAR_WIDTH = 150;

   public static final Color BENEFIT_COLOR    = new Color(0x00CC00);   // Green
   /**
    * IMPACT_COLOR fills the impact piece of each bar and REMAINING_COLOR fills the rest of the 150
    * pixels.
    */
   public static final Color IMPACT_COLOR     = new Color(0x004AE7);       // Blue
   public static final Color REMAINING_COLOR  = new Color(0xC6C3FF);       // RemainLightPurple

   /**
    * Width of the spacer placed between the bars and the value text in a finding tree row.
    */
   public static final int SEPERATOR_SPACE = 4;
   
   /**
    * Shown after the header on 10.2 and later, and returned by getName in that case.
    */
   String m_findingName = "";

   
   /* "Top-N" for instances and SQLs */
   protected String m_activeSession = "";
   /**
    * This and the next three lists are parallel lists filled by initializeInstanceData and handed
    * together to HDMFindingInstancesDataSource.
    */
   protected ArrayList m_instanceList = new ArrayList();
   protected ArrayList m_instanceImpactPctList = new ArrayList();
   protected ArrayList m_instanceTaskList = new ArrayList();
   protected ArrayList m_instanceFindingList = new ArrayList();
   /**
    * Built once by getInstancesTableUI and reused on later calls.
    */
   protected HDMFindingInstancesUIDataSource m_instancesUIDataSource;
   protected HDMFindingInstancesDataSource m_instancesDataSource;

   /**
    * Combined with m_bHasMoreFindings in getHasFilteredResults and getHasUnfilteredResults. The
    * filtered case adds a third recommendation column.
    */
   protected boolean m_bShowAllFindings = false;
   protected boolean m_bHasMoreFindings = false;

   /**
    * Fallback returned by getBreakdownTable when no table has been prepared for the current
    * dropdown choice.
    */
   HDMFindingDetailsSessionTable m_dummyTable =
           new HDMFindingDetailsSessionTable(this);

   /**
    * Breakdown tables keyed by dropdown choice, each loaded once by prepareBreakdownData.
    * getBreakdownTable reads the values back as TableUIDataSource.
    */
   private Map breakdownTableDataMap = new HashMap();

   /**
    * Breakdown dimension. init sets it to "instance" for RAC targets and "sql" otherwise, and
    * prepareBreakdownData replaces it.
    */
   private String m_dropdownChoice;
   
   // Used to render columns differently depending on db version.
   private boolean m_isVersionGte112;
   private static final String DB_112 = "11.2";

   /**
    * default constructor
    */
   public HDMFindingDetails()
   {
       // The format is reset here for the locale, overriding the default-locale instance from the
       // field initializer.
       m_rb = ResourceBundle.getBundle (HDMMsg.class.getName(), getLocale());
       m_numberFormat = NumberFormat.getNumberInstance(getLocale());
       m_numberFormat.setMaximumFractionDigits(1);
   }

   /**
    * initialize the page data
    */
   @Override
   public void init (EMConnection conn) throws SQLException
   {
       // Reloaded here so labels and number formats follow the locale in effect when init runs.
       m_rb = ResourceBundle.getBundle (HDMMsg.class.getName(), getLocale());
       m_numberFormat = NumberFormat.getNumberInstance(getLocale());
       m_numberFormat.setMaximumFractionDigits(1);

       m_contextPath    = getContextPath();
       m_pageProperties = getPageProperties();
        // initialize finding data from the repository
        HDMFindingDetailsInitializer.initialize(this, conn);
        // initialize details table state
        initializeDetailsState();

        // initializeDetailsState has already run on the rows loaded by the initializer, so there
        // is one disclosure entry per row. initRecTableColumns must also run after loading,
        // because its column count depends on the show-all and more-findings flags.
        m_conn = conn;
        initRecTableColumns();
        // Marks column index 1, the benefit column, as the sort column, passing false for the
        // direction flag.
        m_recDetailsList.setSortState(1, false);

    // decide whether to render certain stuff like breakdown dropdown
        String dbVersion = getConnection().getDBVersion();
        // Only a result of -1 clears the flag. Any other result sets it, and the flag decides
        // between the ASH breakdown section and the instances section.
        int compareVersion = VersionUtil.compareVersion(dbVersion,
                DB_112);
        m_isVersionGte112 = compareVersion == -1 ? false : true;
        
        // Default breakdown: by instance on a cluster database and by SQL otherwise.
        m_dropdownChoice = isRac() ? "instance" : "sql";
   }

   /* task params */

   public void setTaskID(String taskID)
   {
      // A null id or the latest-task marker leaves m_taskID at its previous value, which starts at
      // "-1".
      if(taskID!=null && !taskID.equals(HDMConstants.LATEST_HDM_TASK) )
      m_taskID = taskID;
   }

   /**
    * task name
    */
   public void setTaskName(String taskName) { m_taskName = taskName; }

   /**
    * task id
    */
   public String getTaskID() { return m_taskID; }

   /**
    * set start snapshot id
    */
   public void setStartSnapshotID(String startSnapshotID) { m_startSnapID = startSnapshotID; }

   /**
    * get start snapshot id
    */
   public String getStartSnapshotID() { return m_startSnapID; }

   /**
    * get end snapshot id
    */
   public String getEndSnapshotID() { return m_endSnapID; }

   /**
    * set end snapshot id
    */
   public void setEndSnapshotID(String endSnapshotID) { m_endSnapID = endSnapshotID; }

   /**
    * set start period date
    */
   public void setStartPeriodDate(Date startPeriodDate) { m_startPeriodDate = startPeriodDate; }

   /**
    * set end period date
    */
   public void setEndPeriodDate(Date endPeriodDate) { m_endPeriodDate = endPeriodDate; }

    /*
     * set db elapsed time
     */
    public void setDBElapsedTime(long dbElapsedTime) { m_dbElapsedTime = dbElapsedTime; }


    /**
     * On versions accepted by isGte11g the header reads as the label, a colon and the finding
     * name. Otherwise it is the label alone.
     */
    @Override
    public String getHeader() 
    {
        if (isGte11g())
        {
            return ( m_rb.getString("FINDING_DETAILS_HEADER") + ": " + m_findingName );
        }
        else
        {
            return m_rb.getString("FINDING_DETAILS_HEADER"); 
        }
    } 
    
    /**
     * is GTE 11g?
     *
     * @return
     */
    public boolean isGte11g()
    {
        // Compares against "10.2". Any version at or above 10.2 returns true, and a null version
        // returns false.
        String dbVersion   = getConnection().getDBVersion();
        if (dbVersion != null && VersionUtil.compareVersion(dbVersion, "10.2") >= 0)
        {
            return true;
        }
        else 
        { 
            return false;
        }

    }

    public String getFindingID() 
    { 
        return m_currentFindingID;
    }

    public void setFindingID( String findingID )
    {
        m_currentFindingID = findingID;
    }

    public String getFindingName()
    {
        return m_findingName;
    }

    public void setFindingName( String findingName )
    {
        m_findingName = findingName;
    }

    /**
     * Builds a findingDetails event link carrying the finding id, task id and target name and
     * type, under the context path plus the hdm path.
     */
    public String getFindingDetailsPageUrl()
    {
        HashMap props = new HashMap();
        props.put("event","findingDetails");
        props.put(HDMConstants.FINDING_ID_PARAM, m_currentFindingID);
        props.put(HDMConstants.TASK_ID_PARAM, m_taskID);
        props.put("target", getTargetName());
        props.put("type",   getTargetType());
        String url = m_contextPath+"/console/database/instance/hdm";
        return URLUtil.getURL(url, props);
    }

    /** -------------------------- Findings Tree ------------------------------ **/
    /**
     * getAdditionalInfo
     *    pane shown initially when the page loads
     *
     *
     * @return
     */
    public String getAdditionalInfo()
    {
        // With a sub-finding id set, the text comes from the matching node in the finding tree and
        // is not wrapped. A missing level or an unknown node gives "". Without a sub-finding id,
        // the root text is used.
        if( !(m_subFindingID==null || m_subFindingID.equals("")) )
        {
            int subFindingID = Integer.valueOf(m_subFindingID).intValue();
            if(!(m_subFindingLevel==null || m_subFindingLevel.equals("")))
            {
                int level = Integer.valueOf(m_subFindingLevel).intValue();
                Finding subFinding = m_currentRootFinding.getFinding(subFindingID,level);
                if(subFinding!=null)
                {
                    return (subFinding.getAdditionalInfo());
                }
                else return "";
            }
            else
            {
                return "";
            }
        }
        else
        if( m_additionalInfo!=null && !m_additionalInfo.equals("") )
        {
            // The root text is wrapped in a pre block so its line breaks and spacing survive in
            // HTML.
            return "<pre>\n" + m_additionalInfo + "</pre>\n";
        }
        else
        {
            return "";
        }
    }

    /**
     * getAdditionalInfoTruncatedStr
     *
     * @return
     */
    public String getAdditionalInfoTruncatedStr()
    {
        // Strings shorter than 200 characters are returned whole. Otherwise the first 200
        // characters are returned, because the end index of substring is exclusive.
        if( m_additionalInfo.length() < ADDITIONAL_INFO_SIZE_LIMIT )
           return m_additionalInfo;
        else
           return m_additionalInfo.substring(0, ADDITIONAL_INFO_SIZE_LIMIT);
    }

    /**
     * isAdditionalInfoTruncated
     *
     * @return
     */
    public boolean isAdditionalInfoTruncated()
    {
        // A string of exactly 200 characters counts as not truncated, and
        // getAdditionalInfoTruncatedStr returns all 200 of them.
        return (m_additionalInfo.length() > ADDITIONAL_INFO_SIZE_LIMIT);
    }

    /**
     * isAdditionalInfoAvailable
     *
     *
     * @return
     */
    public boolean isAdditionalInfoAvailable()
    {
        // Checks for null, unlike the two truncation methods above, which call length() directly.
        return ( m_additionalInfo!=null && m_additionalInfo.length() > 0 );
    }

    /** -------------------------- ! Waits ----------------------------- **/

    /**
     * getWaitsData
     *
     *
     * @return
     */
    public Vector getWaitsData()
    {
        return m_waitsInfo;
    }

    /** -------------------------- Recommendation Table ----------------------------- **/

    public DataObjectList getRecColHeaderData()
    {
        // Headers come from the ColumnInfo array set in initRecTableColumns.
        return m_recDetailsList.getColumnData();
    }


    /**
     * initRecTableColumns
     *
     */
    public void initRecTableColumns() 
    {
        // Builds two columns, recommendation and benefit, and adds a third "filtered" column only
        // when getHasFilteredResults is true. Each column sorts on its row key through
        // NamedStringComparator.
        ColumnInfo[] columnInfoArray = null;
        if (getHasFilteredResults()) 
        {
            columnInfoArray = new ColumnInfo[3];
        } 
        else 
        {
            // Only 2 columns
            columnInfoArray = new ColumnInfo[2];
        }
        
        columnInfoArray[0] = new ColumnInfo(m_rb.getString("RECO_COL_HEADER"), new NamedStringComparator("recType"), true);

        // The benefit header label comes from the SQLMsg bundle, not from m_rb.
        ResourceBundle rb    = ResourceBundle.getBundle (SQLMsg.class.getName(), getLocale());
        columnInfoArray[1] = new ColumnInfo(rb.getString("BENEFIT"), new NamedStringComparator("recBenefit"), true);
        if (getHasFilteredResults()) 
        {
            columnInfoArray[2] = new ColumnInfo(m_rb.getString("FILTERED_COLUMN"), new NamedStringComparator("filtered"), true);
        }
        

        m_recDetailsList.setColumnInfo(columnInfoArray);
        // Five rows per block. The start index is zero-based, so a table value of 6 gives start 5,
        // the first row of the second block.
        m_recDetailsList.setBlockSize(5);
        m_recDetailsList.setStart(m_currentRecTableVal-1);
    }

    /**
     * Takes the 1-based row index chosen in the pager and keeps the list's zero-based start in
     * step with it.
     */
    public void setRecStartIndex(int index)
    {
       m_currentRecTableVal = index;
       m_recDetailsList.setStart(m_currentRecTableVal-1);
    }

    public DataObjectList getRecTableData() { return m_recDetailsList ; }

    /**
     * initializeDetailsState
     *
     */
    public void initializeDetailsState()
    {
    // Discloses the first row and hides the rest. It appends without clearing, so the entries
    // match row positions only when m_detailsState starts empty.
    for( int i = 0; i< m_recDetailsList.getLength() ; i++)
    {
        if(i!=0)
        m_detailsState.add(Boolean.FALSE );
        else m_detailsState.add(Boolean.TRUE);
    }
    }

    public void setDetailsState(boolean bShow, int value)
    {
    // value is a row index that must already exist in m_detailsState; otherwise ArrayList.set
    // throws IndexOutOfBoundsException.
    m_detailsState.set(value, Boolean.valueOf(bShow));
    }

    public void setDetailsState(boolean bShow)
    {
    // Applies the same disclosure value to every row, as for show-all or hide-all.
    for( int i = 0; i< m_recDetailsList.getLength() ; i++)
    {
        m_detailsState.set(i, Boolean.valueOf(bShow));
    }
    }

    public DataObjectList getDetailsState()
    {
        // Builds a new list on each call, with one "disclosed" entry per row taken from
        // m_detailsState at the same index.
        GenDataObjectList recTableData = new GenDataObjectList();
        DictionaryData oneRow = null ;
        for( int i = 0; i< m_recDetailsList.getLength() ; i++)
        {
            oneRow = new DictionaryData();
            oneRow.put("disclosed", m_detailsState.get(i));
            recTableData.addItem(oneRow);
        }
       return recTableData ;
    }

    public int getRecTableBlockSize()
    {
        return m_recDetailsList.getBlockSize();
    }

    public int getRecTableValue()
    {
        return m_currentRecTableVal;
    }

    public int getRecTableMinValue()
    {
       return 1;
    }

    public int getRecTableMaxValue()
    {
        return m_recDetailsList.getMax();
    }

    public boolean isNoRecommendations()
    {
        // True when no recommendation rows were loaded; getNumRecGTEqOne is its inverse.
        return (m_recDetailsList.getLength()==0);
    }

    /**
     * getNumRecGTEqOne
     *
     * @return
     */
    public boolean getNumRecGTEqOne()
    {
       if (m_recDetailsList.getLength()>=1)
           return true;
        else
            return false;
    }

    public String getBenefit()
    {
     // Reads only the first row's benefit and returns "" when there are no rows.
     if(m_recDetailsList.getLength()<1)
         return "";

     DictionaryData firstRow = (DictionaryData)m_recDetailsList.getItem(0);  //Only first item is sent from backend
     return (String)firstRow.selectValue(null, "recBenefit");
    }

    public ListDataObjectList getRecActionDetails()
    {
     // Returns a new empty list when there are no rows, so callers can iterate without a null
     // check.
     if(m_recDetailsList.getLength()<1)
         return new ListDataObjectList ();
     DictionaryData firstRow = (DictionaryData)m_recDetailsList.getItem(0);  //Only first item is sent from backend
     return (ListDataObjectList)firstRow.selectValue(null, "recActionDetails");
    }

    public String getRationaleUrl()
    {
     if(m_recDetailsList.getLength()<1)
         return "";

     DictionaryData firstRow = (DictionaryData)m_recDetailsList.getItem(0);  //Only first item is sent from backend
     return (String)firstRow.selectValue(null, "rationaleUrl");
    }

    public boolean isRationaleExists()
    {
     if(m_recDetailsList.getLength()<1)
         return false;

     DictionaryData firstRow = (DictionaryData)m_recDetailsList.getItem(0);  //Only first item is sent from backend
     String rationaleExists = (String)firstRow.selectValue(null, "rationaleExists");
     // The flag is stored as a string, so only the exact text "true" counts.
     return rationaleExists!=null && rationaleExists.equals("true");
    }

/** -------------------------- Rationale ----------------------------- **/

    /**
     * setQueryParams
     *  necessary to set the other context parameters besides event.
     *
     * @param queryParams
     */
    public void setQueryParams( String queryParams )
    {
        m_queryParams = queryParams;
    }
    public void setRecID(String recID )
    {
        m_currentRecID = recID;
    }

     public String getRationale()
    {
        // On a cache miss, asks the initializer to load rationales using m_conn, which init must
        // have set, and then reads the map again. If the id is still absent the result is "", and
        // the next call tries to load again.
        Object rationaleObj = m_rationaleMap.get(m_currentRecID);
        String rationale = "";
        if(rationaleObj==null)
        {
            HDMFindingDetailsInitializer.initializeRationale(this, m_conn);
            rationale = (String)m_rationaleMap.get(m_currentRecID);
        }
        else rationale = (String)rationaleObj;

        if(rationale==null)
        rationale = "";

        return rationale;
    }
    /** -------------------------- Finding Tree ----------------------------- **/
    // table col header
    public DataObjectList getFindingTreeColumnHeaderData()
    {
        // Two headers, impact percentage and additional info, matching the two entries from
        // getFindingTreeColFormats.
        GenDataObjectList list = new GenDataObjectList(false);
        DictionaryData column = new DictionaryData();
        column.put("text",m_rb.getString("PERCENTAGE_FINDING_IMPACT"));
        list.addItem(column);
        column = new DictionaryData();
        column.put("text",m_rb.getString("ADDITIONAL_INFO_HEADER"));
        list.addItem(column);
        return list;
    }

    // tree data
    public DataObject getFindingTreeData()
    {
    // Built on first call only; later changes to m_currentRootFinding do not show until
    // m_rootUINode is reset.
    if(m_rootUINode == null)
    {
        m_rootUINode = buildFindingsTree();
    }
        return m_rootUINode;
    }

    private DataObject buildFindingsTree()
    {
        // A null root finding gives a null tree. The root node is expanded and disabled, while its
        // descendants are enabled.
        DictionaryData rootNode = null;
        if(m_currentRootFinding!=null)
        {
            rootNode = createNode(m_currentRootFinding, "expanded", true);
            ArrayList children = m_currentRootFinding.getChildren();
            buildFindingsTree(rootNode, children);
        }
        return rootNode;
    }

    /**
     * Turns one finding into a tree row with keys text, impactBar, expandable, nodes, disabled,
     * additionalInfoText and additionalInfoUrl.
     */
    private DictionaryData createNode(Finding rootFinding, String expandKey, boolean disabled)
    {
        DictionaryData data = new DictionaryData();

        data.put("text", rootFinding.getMessage());
        // The bar widths are computed from the plain impact value, while the text shown next to
        // the bar uses the locale number format (at most one fraction digit).
        data.put("impactBar", getFindingTreeImpactBar(String.valueOf(rootFinding.getImpact()),
                m_numberFormat.format(rootFinding.getImpact())));

        // Either "expanded" for nodes with children or "no" for leaves.
        data.put("expandable", expandKey);
        // Empty child list that buildFindingsTree fills afterwards.
        data.put("nodes", new GenDataObjectList(false));
        data.put("disabled", disabled);

        String additionalInfo = rootFinding.getAdditionalInfo();
        String additionalInfoText = "";
        String additionalInfoUrl = "";

        // The link and its label are added only when the finding has non-empty additional info;
        // otherwise both values stay "".
        if(additionalInfo!=null && !additionalInfo.equals("") )
        {
            additionalInfoText = m_rb.getString("ADDITIONAL_INFO_HEADER");
            additionalInfoUrl = getContextPath()+"/console/database/instance/hdm";
            HashMap props = new HashMap();
            props.put("event",HDMConstants.VIEW_FULL_ADDN_INFO_EVENT);
            props.put(HDMConstants.SUB_FINDING_ID, String.valueOf(rootFinding.getFindingID()));
            props.put(HDMConstants.SUB_FINDING_LEVEL, String.valueOf(rootFinding.getLevel()));
            // The URL carries the popup event and the sub-finding id and level, which
            // getAdditionalInfo later reads. The page query parameters follow after "&", and the
            // whole URL is wrapped in the popup link prefix and suffix.
            additionalInfoUrl = URLUtil.getURL(additionalInfoUrl,props,m_pageProperties);
            additionalInfoUrl+= "&"+m_queryParams;
            additionalInfoUrl = HDMConstants.POPUP_LINK_PRE + additionalInfoUrl +
                    HDMConstants.POPUP_LINK_ADDN_INFO_POST;
        }
        data.put("additionalInfoText", additionalInfoText);
        data.put("additionalInfoUrl", additionalInfoUrl);

        return data;
    }

    private void buildFindingsTree(DictionaryData parentNode, ArrayList children )
    {
        // Walks the tree depth-first. Each child node is fully built, including its own subtree,
        // before it is added to the parent's "nodes" list.
        if( children == null || children.size() == 0 )
        {
            return;
        }
        else
        {
            GenDataObjectList childList =
                    (GenDataObjectList)parentNode.selectValue(null, "nodes");

            if(childList == null)
            {
                childList = new GenDataObjectList(false);
            }

            int size = children.size();
            for( int i = 0; i < size ; i++ )
            {
                Finding finding = (Finding)children.get(i);
                DictionaryData childNode;
                // A finding with children is expanded and recursed into; a leaf gets "no" and no
                // recursion.
                if(finding.getChildren().size() > 0)
                {
                    childNode = createNode(finding, "expanded", false);
                    buildFindingsTree(childNode, finding.getChildren());
                }
                else
                {
                    childNode = createNode(finding, "no", false);
                }
                childList.addItem(childNode);
            }
        }
    }

    public void setSubFindingID( String subFindingID)
    {
        m_subFindingID = subFindingID;
    }

    public void setSubFindingLevel( String subFindingLevel )
    {
        m_subFindingLevel = subFindingLevel;
    }

    public void sortRecTable( int columnIndex, boolean bAscending )
    {
        m_recDetailsList.sort(columnIndex, bAscending);
    }

    /**
     * Treats the benefit as microseconds and converts it to minutes: 90000000 / 60000000 = 1.5,
     * shown as "1.5". Unparseable input falls back to -1, which gives a tiny negative value.
     */
    public String getBenefitInMin(String benefitStr)
    {
        double benefit = -1;
        try
        {
            benefit = Double.parseDouble(benefitStr);

        } catch (NumberFormatException e)
        {
           //ignore
        }
        double benefitInMin = benefit/(1000d*1000d*60d);
        return m_numberFormat.format(benefitInMin);
    }

    public String getBenefitInPct(String benefitStr)
    {
        double benefit = -1;
        try
        {
            benefit = Double.parseDouble(benefitStr);

        } catch (NumberFormatException e)
        {
           //ignore
        }
        // Percent of DB elapsed time in the same unit: 30000000 * 100 / 120000000 = 25, shown as
        // "25".
        double benefitInPct = benefit*100/m_dbElapsedTime;
        return m_numberFormat.format(benefitInPct);
    }

    public String getSqlTuningButtonText()
    {
        return m_rb.getString("SQL_TUNING_ADVISOR_BUTTON_LABEL");
    }

    /**
     * getSegmentAdvisorButtonText
     *
     * @return
     */
    public String getSegmentAdvisorButtonText()
    {
        return m_rb.getString("SEGMENT_ADVISOR_BUTTON_LABEL");
    }

    public String getImplementButtonText()
    {
        return m_rb.getString("IMPLEMENT_BUTTON_LABEL");
    }

    public void setRunAdvisorErrorMessage( String runAdvisorErrorMessage )
    {
        m_runAdvisorErrorMessage = runAdvisorErrorMessage;
    }

     /**
      * Joins the last error and the run-advisor error with no separator. If both are null the
      * result is null; if only the run-advisor error is set, it is returned alone.
      */
     public String getErrorMessage()
     {
      String fullErrorMsg = m_lastError;
      if(m_runAdvisorErrorMessage!=null)
      {
           if(m_lastError==null)
           { 
               fullErrorMsg = "";
           }
           fullErrorMsg += m_runAdvisorErrorMessage;
      }
      return fullErrorMsg;
     }

     public boolean isFindingAvailable() {
         return m_bFindingAvailable;
     }

    /**
     * Returns one map per recommendation row with its selected and selectionDisabled flags. A row
     * missing either Boolean throws NullPointerException when the value is unboxed.
     */
    public ArrayList getSelection()
    {
      ArrayList selected  = new ArrayList();
      int firstRow = 0;
      int numRows = m_recDetailsList.getLength();
      int length = numRows;
      for(int i=0; i < length ; i++)
      {
       HashMap hm = new HashMap();
       hm.put("selected", isRecItemSelected(i));
       hm.put("selectionDisabled", this.isRecItemDisabled(i));
       selected.add(hm);
      }
      return selected;
    }

    /**
     * Returns true iff a selection has been made from breakdown dropdown.
     * @return
     */
    public boolean isDropdownSelected() {
        return m_dropdownChoice != null && !"".equals(m_dropdownChoice);
    }
    
    public boolean isAshBreakdownSectionRendered() {
        // Only databases at 11.2 or later get the ASH breakdown section.
        return m_isVersionGte112;
    }
    
    public boolean isInstanceBreakdown() {
        return "instance".equals(m_dropdownChoice);
    }
    
    public String getDropdownChoice() {
        return m_dropdownChoice;
    }

    /**
     * Records the choice even when it is null, which makes getBreakdownTable fall back to
     * m_dummyTable. Each non-null choice is loaded once through getConnection() and then served
     * from the cache.
     */
    public void prepareBreakdownData(String dropdownChoice) {
        m_dropdownChoice = dropdownChoice;
        if(dropdownChoice == null) {
            return;
        }

        if (breakdownTableDataMap.get(dropdownChoice) == null) {
            IBreakdownTable table = HDMFindingDetailsInitializer.initializeAshBreakdownData(this, getConnection(), dropdownChoice);
            breakdownTableDataMap.put(dropdownChoice, table);
        }
    }

    /*
     * This retrieves the data for the currently selected dropdown choice,
     * falling back to an empty table if none has been prepared.
     */
    public TableUIDataSource getBreakdownTable() {

        // The cached value is cast to TableUIDataSource. An unprepared or null choice returns the
        // fallback table.
        TableUIDataSource table = (TableUIDataSource) breakdownTableDataMap.get(m_dropdownChoice);

        if (table == null)
            table = m_dummyTable;

        return table;
    }

    private boolean isRecItemSelected(int i)
    {
       DictionaryData currentRow = (DictionaryData)m_recDetailsList.getItem(i);
       Boolean isSelected = (Boolean)currentRow.selectValue(null, "isSelected");
       return isSelected.booleanValue();
    }

    /**
     * Stores the Boolean that isRecItemSelected and getSelectedSQLIDs read back.
     */
    public void setRecSelected(int index, boolean bSelected)
    {
       DictionaryData currentRow = (DictionaryData)m_recDetailsList.getItem(index);
       currentRow.put("isSelected",  Boolean.valueOf(bSelected));
    }

    private boolean isRecItemDisabled(int i)
    {
       DictionaryData currentRow = (DictionaryData)m_recDetailsList.getItem(i);
       Boolean isDisabled = (Boolean)currentRow.selectValue(null, "selectionDisabled");
       return isDisabled.booleanValue();
    }

    /**
     * Collects the non-empty sql_id of every action in every selected row, in row order and then
     * action order, keeping duplicates. If nothing is collected, it sets the run-advisor error
     * message and returns null.
     */
    public String[] getSelectedSQLIDs()
    {
        Vector  sqlIDList = new Vector();

        for(int i=0;i<m_recDetailsList.getLength();i++)
        {
           DictionaryData currentRow = (DictionaryData)m_recDetailsList.getItem(i);
           Boolean isSelected = (Boolean)currentRow.selectValue(null, "isSelected");
           if(isSelected.booleanValue())
           {
            ListDataObjectList recActionDetailsList = (ListDataObjectList)currentRow.selectValue(null, "recActionDetails");
            int numActions = recActionDetailsList.getLength();
            for(int j=0; j < numActions ; j++)
            {
                DictionaryData actionDetails = (DictionaryData)recActionDetailsList.getItem(j);
                String sqlID = (String)actionDetails.selectValue(null, "sql_id");
                if(sqlID !=null && !sqlID.equals(""))
                sqlIDList.addElement(sqlID);
            }
           }
        }


        if(sqlIDList.size() == 0)
        {
            m_runAdvisorErrorMessage = m_rb.getString("NO_SQL_TO_TUNE");
            return null;
        }

        String[] sqlIDSrtList = new String[sqlIDList.size()];
        for(int index=0; index < sqlIDList.size(); index++)
        {
          sqlIDSrtList[index] = (String)sqlIDList.elementAt(index) ;
        }

        return sqlIDSrtList;
    }

    /**
     * isAnySQLTuningAction
     *
     *
     * @return
     */
    public boolean isAnySQLTuningAction()
    {
       // Returns true at the first action whose actionCommandID is "1", marked as SQL tuning. Null
       // rows and null action lists are skipped.
       if(m_recDetailsList == null)
           return false;

       for(int i=0;i<m_recDetailsList.getLength();i++)
       {
               DictionaryData currentRow = (DictionaryData)m_recDetailsList.getItem(i);
               if( currentRow!=null)
               {
                 ListDataObjectList recActionDetailsList = (ListDataObjectList)currentRow.selectValue(null, "recActionDetails");
                 if( recActionDetailsList!=null)
                 {
                   int numActions = recActionDetailsList.getLength();
                   for(int j=0; j < numActions ; j++)
                   {
                    DictionaryData actionDetails = (DictionaryData)recActionDetailsList.getItem(j);
                    String commandId = (String)actionDetails.selectValue(null, "actionCommandID");
                    if(commandId!=null && commandId.equals("1")) //sql tuning
                    {
                         return true;
                    }
                   }
                 }
               }
        }
       return false;
    }

    /**
     * getRecTableColFormats
     *
     * @return
     */
    public DataObjectList getRecTableColFormats()
    {
         // Formats for two columns, 70% and 30% wide.
         GenDataObjectList list = new GenDataObjectList(false);
         DictionaryData column = new DictionaryData();
         column.put("columnDataFormat","textFormat");
         column.put("width","70%");
         list.addItem(column);
         column = new DictionaryData();
         column.put("columnDataFormat","textFormat");
         column.put("width","30%");
         list.addItem(column);
         return list;
    }

    /**
     * getFindingTreeColFormats
     *
     * @return
     */
    public DataObjectList getFindingTreeColFormats()
    {
         GenDataObjectList list = new GenDataObjectList(false);
         DictionaryData column = new DictionaryData();
         column.put("columnDataFormat","textFormat");
         list.addItem(column);
         column = new DictionaryData();
         column.put("columnDataFormat","textFormat");
         list.addItem(column);
         return list;
    }

  // New UX stuff
    public void setImpactInPct( String impactInPct )
    {
        m_impactInPct = impactInPct;
    }

    public String getImpactInPct()
    {
        return m_impactInPct;
    }

    public void setImpactInMin( String impactInMin )
    {
        m_impactInMin = impactInMin;
    }

    public String getImpactInMin()
    {
        return m_impactInMin;
    }

    public void setMessage( String message )
    {
        m_message = message;
    }

    public String getMessage()
    {
        return m_message;
    }

    // returns a flow layout with the two colored bars
    public UINode getImpactBar()
    {

        // Builds the impact bar for the page header without value text. If getCigarWidths fails,
        // the returned layout has no children.
        FlowLayoutBean imagerow = new FlowLayoutBean();

        Hashtable data = new Hashtable();
        // m_impactInPct is locale formatted, so it is parsed back to a plain number for the widths.
        String impact = m_impactInPct;
        try
        {
            // The parse turns locale text such as "12,5" under a German locale into 12.5, which
            // Float.valueOf in getCigarWidths accepts. On a parse failure the raw string is passed
            // on.
            impact = String.valueOf(m_numberFormat.parse(m_impactInPct));
        }
        catch (Exception e)
        {
        }
        HDMFindingDetails.getCigarWidths(data, impact);

        String imageName = "";
        String imageWidth = "";

        if (data.size() > 0)
        {
            // this is written as a loop in case we want to add more than two
            // pieces of info to the bar
            for (int i = 0; i < 2; i++)
            {
                if (i == 0)
                {
                    imageName = ChartColorTable.getDefault().getColorChip(this.IMPACT_COLOR);
                    imageWidth = (String) data.get("img0Width");
                }
                else if (i == 1)
                {
                    imageName = ChartColorTable.getDefault().getColorChip(this.REMAINING_COLOR);
                    imageWidth = (String) data.get("img1Width");
                }

                // Zero-width pieces are left out, so a 0% impact shows only the remainder and a
                // 100% impact shows only the impact piece.
                if (!imageWidth.equals("0")) // if this is a non-zero bar
                {
                    ImageBean image = new ImageBean();
                    image.setSource(imageName);
                    image.setWidth(imageWidth);
                    image.setHeight(this.IMAGE_HEIGHT);
                    image.setShortDesc(imageWidth);
                    imagerow.addIndexedChild(image);
                }
            }
        }

        return imagerow;

    }

    // returns a flow layout with the two colored bars and text next to it
    public static FlowLayoutBean getFindingTreeImpactBar(String impact)
    {
        // Uses the impact string both for the bar widths and as the text shown after the bar.
        return getFindingTreeImpactBar(impact, impact);
    }

    /**
     * Same bar as getImpactBar, followed by a spacer and the display text. Both are added even
     * when the widths could not be computed.
     */
    private static FlowLayoutBean getFindingTreeImpactBar(String impact, String text)
    {

        FlowLayoutBean imagerow = new FlowLayoutBean();

        Hashtable data = new Hashtable();
        HDMFindingDetails.getCigarWidths(data, impact);

        String imageName = "";
        String imageWidth = "";

        if (data.size() > 0)
        {
            // this is written as a loop in case we want to add more than two
            // pieces of info to the bar
            for (int i = 0; i < 2; i++)
            {
                if (i == 0)
                {
                    imageName = ChartColorTable.getDefault().getColorChip(HDMFindingDetails.IMPACT_COLOR);
                    imageWidth = (String) data.get("img0Width");
                }
                else if (i == 1)
                {
                    imageName = ChartColorTable.getDefault().getColorChip(HDMFindingDetails.REMAINING_COLOR);
                    imageWidth = (String) data.get("img1Width");
                }

                if (!imageWidth.equals("0")) // if this is a non-zero bar
                {
                    ImageBean image = new ImageBean();
                    image.setSource(imageName);
                    image.setWidth(imageWidth);
                    image.setHeight(IMAGE_HEIGHT);
                    image.setShortDesc(imageWidth);
                    imagerow.addIndexedChild(image);
                }
            }
        }

        SpacerBean spacer = new SpacerBean();
        spacer.setWidth(SEPERATOR_SPACE);

        imagerow.addIndexedChild(spacer);

        StyledTextBean styledTextBean = new StyledTextBean();
        styledTextBean.setText(text);
        imagerow.addIndexedChild(styledTextBean);

        return imagerow;

    }

    // returns the width of each bar, given a "%" and an HTML image length.
    // Hashtable data gets populated with the width values
    public static boolean getCigarWidths(Hashtable data, String curStr)
    {
        // The threshold is 100%, so k = 150 / 100 = 1.5 pixels per percent. For 33.3, val =
        // (int)(49.95 + 0.5) = 50, giving widths 50 and 100. Null, empty or unparseable input
        // returns false and leaves data untouched.
        String thrStr = "100";
        float current;
        float threshold;
        float k;
        int val;
        int limit;

        if (curStr == null || curStr.length() == 0)
        {
            return false;
        }

        current = 0;
        threshold = 0;

        try
        {
            current = Float.valueOf(curStr).floatValue();
            threshold = Float.valueOf(thrStr).floatValue();
        }
        catch (Exception e)
        {
            return false;
        }

        k = _sTHRESHOLD_BAR_WIDTH / threshold;

        val = (int) ((current * k) + 0.5);

        // if the impact is 0, no bar shows up.
        if (curStr.equals("0"))
        {
            val = 0;
        }

        limit = _sTHRESHOLD_BAR_WIDTH;

        // Caps the impact piece at the full width: 120% gives 180, which is cut to 150 with a
        // remainder of 0.
        if (val > limit)
            val = limit;
        data.put("img0Width", IntegerUtils.getString(val));
        data.put("img1Width", IntegerUtils.getString(limit - val));
        return true;
    }

    // tells us whether we should display the instances section or not.
    public boolean isInstancesSectionRendered()
    {
        // Only RAC targets below 11.2 show the instances section. From 11.2 on, the ASH breakdown
        // section is shown instead.
        return isRac() && !m_isVersionGte112;
    }

    /**
     * Creates the data source on first use, then the UI wrapper with m_rb and the context path.
     * Both are reused afterwards.
     */
    public HDMFindingInstancesUIDataSource getInstancesTableUI()
    {
        if (m_instancesUIDataSource == null)
        {
            if (m_instancesDataSource == null)
                m_instancesDataSource = getInstancesDataSource();
            this.m_instancesUIDataSource =
                    new HDMFindingInstancesUIDataSource(m_instancesDataSource, m_rb);
            this.m_instancesUIDataSource.setContextPath(this.getContextPath());
        }

        return m_instancesUIDataSource;

    }

    /**
     * The initializer fills the four parallel instance lists first; the data source then wraps
     * those same lists with the current locale.
     */
    private HDMFindingInstancesDataSource getInstancesDataSource()
    {
        if (this.m_instancesDataSource == null)
        {
            // initialize
            HDMFindingDetailsInitializer.initializeInstanceData(this, getConnection());
            m_instancesDataSource =
                    new HDMFindingInstancesDataSource(m_instanceList, m_instanceImpactPctList,
                                    m_instanceTaskList, m_instanceFindingList, m_rb);
            m_instancesDataSource.setLocale(getLocale());
        }

        return m_instancesDataSource;
    }

    // is this a rac?
    public boolean isRac()
    {
        // A target counts as RAC only when its type is exactly "rac_database".
        String targetType = getTargetType() ;
        if( targetType!=null && targetType.equals("rac_database" ) )
            return true;
        else
            return false;
    }

    public void setPageInfo(PageInfo pageInfo)
    {
        m_pageInfo = pageInfo;
    }

    public void setActiveSession(String activeSession) {
        m_activeSession = activeSession;
    }

    public String getActiveSession() {
        return m_activeSession;
    }

    /**
     * Returns the finding name on versions accepted by isGte11g and the finding message otherwise.
     */
    public String getName() {
        if (isGte11g())
        {
            return m_findingName;
        }
        else
        {
            return m_message;
        }
    }

    public void setFiltered(boolean filtered) {
        m_bFiltered = filtered;
    }

    public boolean isFiltered() {
        return m_bFiltered;
    }

    public String getFilteredString() {
        if (m_bFiltered)
            return m_rb.getString("YES");
        else
            return m_rb.getString("NO");
    }

    public void setShowAllFindings(boolean val) {
        m_bShowAllFindings = val;
    }

    public boolean getShowAllFindings() {
        return m_bShowAllFindings;
    }

    public void setHasMoreFindings(boolean val) {
        m_bHasMoreFindings = val;
    }

    public boolean getHasMoreFindings() {
        return m_bHasMoreFindings;
    }

    /**
     * True when more findings exist but not all are shown: show-all false and more-findings true.
     */
    public boolean getHasUnfilteredResults() {
        return !m_bShowAllFindings && m_bHasMoreFindings;
    }

    /**
     * True when all findings are shown and more exist. In that case initRecTableColumns adds the
     * third "filtered" column.
     */
    public boolean getHasFilteredResults() {
        return m_bShowAllFindings && m_bHasMoreFindings;
    }
    
}
