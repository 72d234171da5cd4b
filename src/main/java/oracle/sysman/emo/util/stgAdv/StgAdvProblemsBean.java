package oracle.sysman.emo.util.stgAdv;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DataSet;
import oracle.cabo.ui.data.PagedDataObjectList;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.stgAdv.StgAdvMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.DBObjUtils;

/**
 * This class holds all the data for the storage problems.  The data in the bean is used to populate the
 * Storage Problems page.
 */
public class StgAdvProblemsBean implements StgAdvConstants, DataSet
{
  private Boolean                 m_agentVerGT101                   = Boolean.FALSE;
  private int                     m_rowIndex;
  private int                     m_startIndex                      = 1;
  private String                  m_target                          = null,
                                  m_targetType                      = null;

  private ArrayList               m_problemObjects                  = new ArrayList();
  private HashMap                 m_tablespaceList                  = new HashMap();
  private ArrayList               m_shrinkableObjects               = null;
  private PerfProblems            m_perfProblems                    = null;
  private DBObject                m_curObject                       = null;

  private DateFormat              m_dateFormat                      = null;
  private NumberFormat            m_numberFormat                    = null;
  private Locale                  m_locale                          = null;
  private ResourceBundle          m_resources                       = null;
  private String                  m_contextPath                     = null;
  MessageFormat                   m_orMsgFormat                     = null;
  private String                  m_targetGuid                      = null;

  // Resource keys of the recommendation texts, indexed by recommendation code
  private static String[]         s_recMsgs                         = new String[2];
  static
  {
    s_recMsgs[0] = "R_SHRINK";
    s_recMsgs[1] = "R_REORG_SEGMENT";
  }

  private SpacerBean              m_spacerBean2_1                   = new SpacerBean(2, 1);
  private SpacerBean              m_spacerBean1_1                   = new SpacerBean(1, 1);

  private SpacerBean              m_spacerBean20_1                  = new SpacerBean(20, 1);
  private String                  m_pageHeader                      = null;

  private ImageBean               m_warningImageBean                = null;
  private ImageBean               m_criticalImageBean               = null;

  private Timestamp               m_refreshTimestamp                = null;

  private Timestamp               m_lastCollectionTimestamp         = null;

  private HashMap                 m_objectTypes                     = null;
  private Boolean                 m_noShrinkableObjects             = Boolean.TRUE;
  private Boolean                 m_noReorgableObjects              = Boolean.TRUE;
  int[]                           m_columnSortingStatus;
  // Indicates if any problems are selected or not.
  // True - problems are selected, False otherwise
  private boolean                 m_hasSelections                   = false;

  // Index of the currently selected tab
  private int                     m_selectedTab                     = 0;

  // This list consists of comparator for each sortable column in the table
  private Comparator[]            m_columnsComparator;


  private StgAdvProblemsBean()
  {
  }

  /**
   * Constructor for the StgAdvProblemsBean
   *
   * @param   locale       The User's locale.
   * @param   target       The name of the database
   * @param   targetType   The type of the target
   */
  public StgAdvProblemsBean(Locale locale, String target, String targetType)
  {
    m_locale = locale;
    m_dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
    m_numberFormat = NumberFormat.getNumberInstance(locale);
    // Space values are always shown with at least two decimals, for example 3 as "3.00" in an
    // English locale.
    m_numberFormat.setMinimumFractionDigits(2);
    m_resources = ResourceBundle.getBundle(StgAdvMsg.class.getName(), locale);
    m_orMsgFormat = new MessageFormat(m_resources.getString("R_OR"));

    ResourceBundle sdkMsgs = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);

    // get Severity strings from sdkui bundle
    String warningMsg = sdkMsgs.getString("SEV_WARNING");
    String criticalMsg = sdkMsgs.getString("SEV_CRITICAL");

    m_warningImageBean = new ImageBean("/em/images/warning.gif", warningMsg);
    m_criticalImageBean = new ImageBean("/em/images/critical.gif", criticalMsg);

    ResourceBundle dbMsgs = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
    // Retrieve the page header once from the DB resource bundle
    m_pageHeader = dbMsgs.getString("STG_PERF");

    m_objectTypes = DBObjUtils.getObjectTypeStrs(locale);

    m_target = target;
    m_targetType = targetType;

    // Initializing Array for the Column Sorting Status
    m_columnSortingStatus = new int[13];
    // Initializing List of Column's Comparator classes
    m_columnsComparator = new Comparator[13];

    // Initializing Float Column's Comparator class
    for (int i = 0; i < FLOAT_COMPARATORS.length; i++)
    {
      // Every column that has a comparator starts as sortable (status 1) with no direction.
      setColumnSortingStatus(FLOAT_COMPARATORS[i], 1);
      m_columnsComparator[FLOAT_COMPARATORS[i]] = new ComparatorFloat(FLOAT_COMPARATORS[i]);
    }
    // Initializing Integer Column's Comparator class
    for (int i = 0; i < INTEGER_COMPARATORS.length; i++)
    {
      setColumnSortingStatus(INTEGER_COMPARATORS[i], 1);
      m_columnsComparator[INTEGER_COMPARATORS[i]] = new ComparatorInteger(INTEGER_COMPARATORS[i]);
    }
    // Initializing String Column's Comparator class
    for (int i = 0; i < STRING_COMPARATORS.length; i++)
    {
      setColumnSortingStatus(STRING_COMPARATORS[i], 1);
      m_columnsComparator[STRING_COMPARATORS[i]] = new ComparatorString(STRING_COMPARATORS[i]);
    }
    m_perfProblems = new PerfProblems();
  }

  public void setTargetGuid(String targetGuid)
  {
    m_targetGuid = targetGuid;
  }

  /**
   * Refresh all the data for the Storage Problems page.
   *
   * @param   reposConn    The database connection to use when retrieving repository data.
   *
   * @exception  java.sql.SQLException  Thrown if there is an error retrieving repository
   *                                    data.
   */
  public void refreshData(EMConnection reposConn) throws SQLException
  {
    m_problemObjects = m_perfProblems.getData(reposConn, m_targetGuid, m_resources, m_locale,
                                              m_tablespaceList, m_agentVerGT101);
    // Both flags are reset to TRUE on every refresh so values from an earlier refresh never
    // linger. They become FALSE only if the new data reports the matching recommendation.
    m_noReorgableObjects = Boolean.TRUE;
    m_noShrinkableObjects = Boolean.TRUE;
    if (m_perfProblems.getHasReorgRec())
      m_noReorgableObjects = Boolean.FALSE;

    if (m_perfProblems.getHasShrinkRec())
      m_noShrinkableObjects = Boolean.FALSE;

    // The default order depends on the data. If there is no tablespace list it sorts descending by
    // logical column 9. Otherwise it sorts descending by column 4 when the agent collects
    // reclaimable space, or by column 6 when it does not. When sorting is not possible, it sorts
    // ascending by logical column 9, shown in column 11.
    if (m_perfProblems.getCanSortRec())
    {
      if (m_tablespaceList == null || m_tablespaceList.isEmpty())
      {
        // Indexes 9 and 6 go through sort's shift for values of 6 and above, so
        // setColumnSortingStatus on the next line writes the shifted slot. Only that slot ends up
        // set: sort marks it and the next line sets it again to 3.
        sort(9, false);
        setColumnSortingStatus(11, 3);
      }
      else
      {
        if (getAgentVerGT101())
        {
          sort(4, false);
          setColumnSortingStatus(4, 3);
        }
        else
        {
          sort(6, false);
          setColumnSortingStatus(8, 3);
        }
      }
    }
    else
    {
      // Slot 10 is cleared before sorting, but sort resets every slot to 1 afterwards, so this
      // value does not survive.
      m_columnSortingStatus[10] = 0;
      sort(9, true);
      setColumnSortingStatus(11, 2);
    }

    // Clearing this forces the shrinkable list to be rebuilt from the refreshed problem objects.
    m_shrinkableObjects = null;
    m_lastCollectionTimestamp = PerfProblems.getLastCollectionTime(reposConn, m_targetGuid);
    m_refreshTimestamp = new Timestamp((new Date()).getTime());
  }

  /**
   * Get the next row of data in the table.
   * The returned value is bound to individual cells of the table.
   *
   * @param   index    The index now being processed.
   *
   * @return  The object (this) from which the data is to be retrieved.
   */
  public DataObject getItem(int index)
  {
    // This sets the current row used by every selectValue call that follows, until the next
    // getItem. Values selected for a row are read only after this call.
    m_rowIndex = index;
    m_curObject = (DBObject)m_problemObjects.get(m_rowIndex);

    return this;
  }

  /**
   * Gets the DBObject with the given id.
   *
   * @param   id       The ID of the DBObject to get.
   *
   */
  public DBObject getDBObject(int id)
  {
    // This is a linear search by id that returns the first match, or null when no object has that
    // id.
    DBObject problemObj = null;

    int numObjects = m_problemObjects.size();

    for (int i = 0; i < numObjects; i++)
    {
      DBObject obj = (DBObject)m_problemObjects.get(i);
      if (obj.getId() == id)
      {
        problemObj = obj;
        break;
      }
    }
    return problemObj;
  }

  /**
   * Gets the current tab selected
   *
   * @return value of m_selectedTab member
   */
  public int getSelectedTab()
  {
    // This prints to standard output on every call.
    System.out.println("*** In getSelectedTab() " + m_selectedTab);
    return m_selectedTab;
  }

  /**
   * Sets the currently selected tab
   *
   * @param selectedTab value of Storage problems tab
   */
  public void setSelectedTab(int selectedTab)
  {
    m_selectedTab = selectedTab;
  }


  /**
   * Returns True if agent collects Reclaimable Space details, False otherwise.
   */
  public Boolean getAgentVerGT101()
  {
    return m_agentVerGT101;
  }

  /**
   * Indicates whether agent collects Reclaimable Space details.
   * <ul>
   * <li>True if agent collects them
   * <li>False otherwise
   * </ul>
   */
  public void setAgentVerGT101(Boolean agentVerGT101)
  {
    m_agentVerGT101 = agentVerGT101;
  }

  /**
   * This method sets the start index of table.
   * The valid values are 1..Number of Recommendations
   *
   * @param   startIndex    The index from which the table is displayed.
   */
  public void setStartIndex(int startIndex)
  {
    m_startIndex = startIndex;
  }

    /**
   * The start index of table
   */
  public int getStartIndex()
  {
    return m_startIndex;
  }

  /**
   * This method gets the number of rows in the data set.
   *
   * The returned value is the number of rows in the table.
   */
  public int getLength()
  {
    return m_problemObjects.size();
  }


  /**
   * Get the tablespace list.
   */
  public HashMap getTablespaceList()
  {
    return m_tablespaceList;
  }



   /**
     * Select the data for the state and pass it back to
     * the framework.
     *
     * This method is called for each data point needed for each selection.
     *
     * @param   context   Context requesting the selected element.
     * @param   select    Data element selection.
     *
     * @return          Selection data.
    */
  public Object selectValue(RenderingContext context, Object select)
  {
    // Keys that are not matched return null. The key is compared with equals, so a null select
    // throws.
    Object retVal = null;

    if (select.equals("schema"))        // Get the "Schema" list
    {
      retVal = m_curObject.m_owner;
    }
    else if (select.equals("segmentType"))        // Get the "Segment Type" list.
    {
      retVal = getSegmentDisplayName();
    }
    else if (select.equals("tablespace"))        // Get the "Tablespace" list.
    {
      retVal = m_curObject.m_tablespace;
    }
    else if (select.equals("sortSegment"))  // Get the status of sorting of Segment Column.
    { //.. can be "ascending" or "descending" or "yes" or "no".
      retVal = getColumnSortingStatusString(1);
    }
    else if (select.equals("segment"))        // Get the "Segment Name" list.
    {
      // Despite the "segment" key, this returns the localized object-type string keyed by the
      // segment type.
      retVal = m_objectTypes.get(m_curObject.m_segmentType);
    }
    else if (select.equals("sortSegmentType"))  // Get the status of sorting of SegmentType Column.
    { //.. can be "ascending" or "descending" or "yes" or "no".
      retVal = getColumnSortingStatusString(12);
    }
    else if (select.equals("totalSpace"))        // Get the "Total Space" list.
    {
      // The formatted space values assume the object has a wasted-space problem. If the getter
      // returns null, NumberFormat.format throws.
      retVal = m_numberFormat.format(getTotalSpace(m_curObject));
    }
    else if (select.equals("usedSpace"))        // Get the "Used Space" list.
    {
      retVal = m_numberFormat.format(getUsedSpace(m_curObject));
    }
    else if (select.equals("wastedSpace"))        // Get the "Wasted Space" list.
    {
      retVal = m_numberFormat.format(getWastedSpace(m_curObject));
    }
    else if (select.equals("wastedSpacePercentage"))   // Get the "Wasted Space Percentage" list.
    {
      retVal = getWastedSpacePercentage(m_curObject);
    }
    else if (select.equals("reclaimableSpace")) // Get the "Reclaimable Space(MB)" list.
    {
      retVal = m_numberFormat.format(getReclaimableSpace(m_curObject));
    }
    else if (select.equals("reclaimableSpacePercentage")) // Get the "Reclaimable Space(%)" list.
    {
      retVal = getReclaimableSpacePercentage(m_curObject);
    }
    else if (select.equals("sortWastedSpace"))  // Get the status of sorting of WastedSpace Column.
    { //.. can be "ascending" or "descending" or "yes" or "no".
      retVal = getColumnSortingStatusString(6);
    }
    else if (select.equals("sortReclaimableSpace")) // Get the status of sorting of Reclaimable Space Column.
    { //.. can be "ascending" or "descending" or "yes" or "no".
      retVal = getColumnSortingStatusString(4);
    }
    else if (select.equals("sortTotalSpace"))  // Get the status of sorting of TotalSpace Column.
    { //.. can be "ascending" or "descending" or "yes" or "no".
      retVal = getColumnSortingStatusString(2);
    }
    else if (select.equals("sortUsedSpace"))  // Get the status of sorting of UsedSpace Column.
    { //.. can be "ascending" or "descending" or "yes" or "no".
      retVal = getColumnSortingStatusString(3);
    }
    else if (select.equals("sortWastedSpacePercentage"))   // Get the status of sorting of WastedSpacePercentage Column.
    {
      retVal = getColumnSortingStatusString(7);
    }
    else if (select.equals("sortReclaimableSpacePercentage"))   // Get the status of sorting of ReclaimableSpacePercentage Column.
    {
      retVal = getColumnSortingStatusString(5);
    }
    else if (select.equals("rowChaining"))        // Get the "Row Chaining(%)" list.
    {
      retVal = getRowChaining(m_curObject);
    }
    else if (select.equals("totalRows"))        // Get the "Total Rows" list.
    {
      retVal = getTotalRows(m_curObject);
    }
    else if (select.equals("recText"))        // Get the "Recommendations" list.
    {
      retVal = getRecText(m_curObject);
    }
    else if (select.equals("recLink"))        // Get the "Recommendations ref" list.
    {
      retVal = getRecDest(m_curObject);
    }
    else if (select.equals("sortRowChaining"))  // Get the status of sorting of rowChaining Column.
    { //.. can be "ascending" or "descending" or "yes" or "no".
      retVal = getColumnSortingStatusString(9);
    }
    else if (select.equals("sortTotalRows"))  // Get the status of sorting of TotalRows Column.
    { //.. can be "ascending" or "descending" or "yes" or "no".
      retVal = getColumnSortingStatusString(8);
    }
    else if (select.equals("sortRecommendations"))  // Get the status of sorting of recommendations Column.
    { //.. can be "ascending" or "descending" or "yes" or "no".
      retVal = getColumnSortingStatusString(10);
    }
    else if (select.equals("pageHeader")) // Get the header text of the page.
    {
      retVal = getPageHeader();
    }
    else if (select.equals("hasRecommendations"))   // Get the flag which will inform if any recommendations exists.
    { //flag informs if any recommendations exists.
      // The three flag keys return directly. They are Booleans and need no further handling.
      return getHasRecommendations();
    }
    else if (select.equals("noShrinkableObjects"))   // Get the flag which will inform if there are Shrinkable Objects.
    { //flag informs if no shrinkable objects exists.
      return m_noShrinkableObjects;
    }
    else if (select.equals("noReorgableObjects"))   // Get the flag which will inform if there are Reorgable Objects.
    { //flag informs if no reorgable objects exists.
      return m_noReorgableObjects;
    }
    else if (select.equals("numRows"))        // Get the number of rows that need to be displayed.
    {
      retVal = new Integer(m_problemObjects.size());
    }
    else if (select.equals("selectedTab")) // Get the currently selected tab.
    {
      retVal = new Integer(m_selectedTab);
    }
    else if (select.equals("isSelected")) // check if element is selected currently.
    {
      // This reads the row set by the last getItem call, not m_curObject, but both refer to the
      // same list position.
      DBObject object = (DBObject)m_problemObjects.get(m_rowIndex);
      if (object.m_selected == true)
        retVal = Boolean.TRUE;
      else
        retVal = Boolean.FALSE;
    }
    else if (select.equals("sortSchema")) // Get the status if sorting is allowed on Schema Column.
    {
      retVal = getColumnSortingStatusString(0);
    }
    else if (select.equals("sortTablespace")) // Get the status if sorting is allowed on tablespace Column.
    {
      retVal = getColumnSortingStatusString(11);
    }
    else if (select.equals("startIndex")) // Get the starting index where the table rows are displayed.
    {
      retVal = new Integer(getStartIndex());
    }
    else if (select.equals("rowData")) // The DataObjectList containing RowData for the table.
    {
      retVal = getRowData();
    }
    else if (select.equals("refreshTimestamp"))
    {
      if (m_refreshTimestamp != null)
        retVal = m_dateFormat.format(m_refreshTimestamp);
    }
    else if (select.equals("lastCollectionTimestamp"))
    {
      if (m_lastCollectionTimestamp != null)
        retVal = m_dateFormat.format(m_lastCollectionTimestamp);
    }
    else if (select.equals("displayCollectionTimestamp"))
    {
      //Show the Collection Timestamp only if one was collected
      if (m_lastCollectionTimestamp == null)
        retVal = new Boolean(false);
      else
        retVal = new Boolean(true);
    }
    else if (select.equals("destination"))
    {
      retVal = getProblemsURL("doLoad", null);
    }
    else if (select.equals("reorgDestination"))
    {
      retVal = getProblemsURL("reorg", null);
    }
    else if (select.equals("shrinkDestination"))
    {
      retVal = getProblemsURL("shrink", null);
    }

    return retVal;
  }

  private DataObjectList getRowData()
  {
    // 10 rows per page
    PagedDataObjectList pdol = new PagedDataObjectList(this, 10, m_startIndex - 1);
    return pdol;
  }

  /**
   * A row-chaining problem always leads to a reorg recommendation. Otherwise the wasted-space
   * problem decides: a shrink recommendation (code 0) gives shrink, and anything else gives reorg.
   * This logic requires that an object without row chaining has a wasted-space problem.
   */
  private String getRecText(DBObject curObject)
  {
    boolean recReorg = false;
    boolean recShrink = false;

    String recText = null;

    DetectedProblem problem = curObject.getRowChainingProblem();
    if (problem != null)
    {
      recReorg = true;
    }
    if (!recReorg)
    {
      DetectedProblem spaceProblem = curObject.getWastedSpaceProblem();
      if (spaceProblem.hasRecommendation(0))
        recShrink = true;
      else
        recReorg = true;
    }

    if (recReorg)
    {
      recText = getRecommendationString(1);
    }
    else
    {
      recText = getRecommendationString(0);
    }
    // The chosen text is stored on the object as well as returned, so it can be used later, for
    // example when sorting by the recommendation text.
    curObject.setRecText(recText);
    return recText;

  }


  /**
   * This uses the same choice between reorg and shrink as getRecText, so the link always matches
   * the text shown in that row.
   */
  private String getRecDest(DBObject curObject)
  {
    boolean recReorg = false;
    boolean recShrink = false;

    DetectedProblem problem = curObject.getRowChainingProblem();
    if (problem != null)
    {
      recReorg = true;
    }
    if (!recReorg)
    {
      DetectedProblem spaceProblem = curObject.getWastedSpaceProblem();
      if (spaceProblem.hasRecommendation(0))
        recShrink = true;
      else
        recReorg = true;
    }

    if (recReorg)
      return getProblemsURL("reorgObject", Integer.toString(curObject.getId()));
    else
      return getProblemsURL("shrinkObject", Integer.toString(curObject.getId()));
  }

  private Number getWastedSpace(DBObject curObject)
  {
    DetectedProblem problem = curObject.getWastedSpaceProblem();
    if (problem != null)
    {
      return problem.getUnused();
    }
    else
    {
      return null;
    }
  }

  private Number getReclaimableSpace(DBObject curObject)
  {
    DetectedProblem problem = curObject.getWastedSpaceProblem();
    if (problem != null)
    {
      return problem.getReclaimable();
    }
    else
    {
      return null;
    }
  }

  private Number getReclaimableSpacePercentage(DBObject curObject)
  {
    DetectedProblem problem = curObject.getWastedSpaceProblem();
    if (problem != null)
    {
      return problem.getReclaimablePercentage();
    }
    else
    {
      return null;
    }
  }

  private Number getWastedSpacePercentage(DBObject curObject)
  {
    DetectedProblem problem = curObject.getWastedSpaceProblem();
    if (problem != null)
    {
      return problem.getPercentage();
    }
    else
    {
      return null;
    }
  }

  private Number getTotalSpace(DBObject curObject)
  {
    DetectedProblem problem = curObject.getWastedSpaceProblem();
    if (problem != null)
    {
      return problem.getTotal();
    }
    else
    {
      return null;
    }
  }

  private Number getUsedSpace(DBObject curObject)
  {
    DetectedProblem problem = curObject.getWastedSpaceProblem();
    if (problem != null)
    {
      return problem.getUsed();
    }
    else
    {
      return null;
    }
  }

  private Number getRowChaining(DBObject curObject)
  {
    DetectedProblem problem = curObject.getRowChainingProblem();
    if (problem != null)
    {
      return problem.getPercentage();
    }
    else
    {
      return null;
    }
  }

  private Number getTotalRows(DBObject curObject)
  {
    DetectedProblem problem = curObject.getRowChainingProblem();
    if (problem != null)
    {
      return problem.getTotal();
    }
    else
    {
      return null;
    }
  }


  /**
   * Creates the severity icon which will be shown on the storage problems page.
   *
   * @param   severity    The severity of the alert.
   *
   * @return  The constructed icon.
   */
  private UINode getSeverityIcon(int severity)
  {
    CellFormatBean cf = new CellFormatBean();
    ImageBean iconBean = null;

    // 1 is critical; every other severity gets the warning icon
    switch (severity)
     {
      case 1                     : iconBean = m_criticalImageBean;
                                   break;
      default                    : iconBean = m_warningImageBean;
                                   break;
    }

    cf.addIndexedChild(iconBean);
    cf.setVAlign("top");

    return cf;
  }

  /**
   * Gets the URL for the problems page.
   *
   * @param   event    The event for the region controller.
   * @param   rowId    The id of the row that was clicked.
   *
   * @return  The URL for the problems page.
   */
  private String getProblemsURL(String event, String rowId)
   {
    HashMap props = new HashMap();
    props.put("event", event);

    // objIdx is added only for per-row events. Page-level events carry just the target and type.
    if(rowId != null)
     {
      props.put("objIdx", rowId);
    }

    props.put("target", m_target);
    props.put("type", m_targetType);

    return URLUtil.getURL("problems", props);
  }


    /**
   * Gets the context path of the application that is used to construct the URL for launching other forms
   *
   */
  private String getContextPath()
  {
    return m_contextPath;
  }

    /**
   * Sets the context path of the application that is used to construct the URL for launching other forms
   *
   */
  public void setContextPath(String contextPath)
  {
    m_contextPath = contextPath;
  }


  /**
   * Creates the appropriate recommendation link to be included on the Storage Problems page.
   *
   * @param   recCode  The type of recommendation (0 = shrink, 1 = reorg).
   * @param   url  The URL of the page to be launched when the recommendation link is clicked.
   * @param   hasMoreRecs  True if this table space has multiple recommendations. False otherwise.
   *
   * @return  The recommendation link bean.
   */
  private UINode getRecLink(int recCode, String url, boolean hasMoreRecs)
   {
    RowLayoutBean rowLayout = new RowLayoutBean();

    rowLayout.addIndexedChild(m_spacerBean20_1);

    String rec = getRecommendationString(recCode);
    LinkBean recommendation = new LinkBean(rec, url);
    rowLayout.addIndexedChild(recommendation);

    if (hasMoreRecs)
    {
      rowLayout.addIndexedChild(m_spacerBean20_1);
      StyledTextBean orString = new StyledTextBean(m_resources.getString("R_OR"), "OraTableCellText");

      rowLayout.addIndexedChild(orString);
    }

    return rowLayout;
  }

    /**
     * Get the string that describes how recommendation must be taken care of.
     *
     * @param   recommendation The recommendation code (0 = shrink, 1 = reorg).
     *
     * @return    The recommendation string.
     */
     private String getRecommendationString(int recommendation)
      {
      // The code is used directly as an index into s_recMsgs, so only 0 (shrink) and 1 (reorg) are
      // valid. Any other value throws ArrayIndexOutOfBoundsException.
      return m_resources.getString(s_recMsgs[recommendation]);
    }


  /**
   * Gets the header for the storage problems page.
   *
   * @return  The page header.
   */
  public String getPageHeader()
  {
    return m_pageHeader;
  }


  /**
   *
   * @param   curObject  The object to reorganize, or null to launch for schema objects.
   * @param   cancelURL  The URL to return to on cancel.
   *
   * Returns the URL of the reorg wizard
   */
  public String getReorgURL(DBObject curObject, String cancelURL)
   {

    HashMap props = new HashMap();
    props.put("event", "launch");
    props.put("ltype", "reorgObjects");
    props.put("target", m_target);
    props.put("type", m_targetType);

    // A given object launches the wizard for that single object, adding the partition when
    // present. A null object launches it for schema objects in general. Both paths pass cancelURL.
    if(curObject != null)
     {
      props.put("lctx", "schemaObject");
      props.put("oname", curObject.m_object);
      props.put("otype", curObject.m_objectType);
      props.put("sname", curObject.m_owner);
      props.put("cancelURL", cancelURL);
      // Partition Object
      if (curObject.m_partition != null)
      {
        props.put("pname", curObject.m_partition);
      }
    }
    else
     {
      props.put("lctx", "schemaObjects");
      props.put("cancelURL", cancelURL);
    }

    // m_contextPath must be set through setContextPath first. Otherwise the URL starts with
    // "null".
    String controllerURL = m_contextPath + "/console/database/reorg/reorg";
    return URLUtil.getURL(controllerURL, props);
  }


/**
 *
 * @param   tablespaceName  tablespace which will have all its reorgable objects added in launch reorg wizard
 * @param   cancelURL       The URL to return to on cancel.
 *
 * Returns the URL of the reorg wizard

 */

  public String getReorgURLTablespace(String tablespaceName, String cancelURL)
  {
    HashMap props = new HashMap();
    props.put("event", "launch");
    props.put("ltype", "reorgObjects");
    props.put("target", m_target);
    props.put("type", m_targetType);
    props.put("oname", tablespaceName);
    props.put("lctx", "tablespace");
    props.put("cancelURL", cancelURL);
    String controllerURL = m_contextPath + "/console/database/reorg/reorg";
    return URLUtil.getURL(controllerURL, props);
  }


  /**
   * Generate list of shrinkable objects.
   * @return an arraylist of shrinkable objects
   */
  public ArrayList getShrinkableObjects()
  {
    return(getObjectsWithRecommendation(0));
  }

   /**
   * Generate list of re-orgable objects.
   * @return an arraylist of re-orgable objects
   */
  public ArrayList getReorgObjects()
  {
    return(getObjectsWithRecommendation(1));
  }

  /**
   * @param tablespaces An arrayList of all tablespace names.
   * @return An arrayList of tableSpace names which have atlest one shrinkable object.
   */
  public ArrayList getTablespaceWithShrinkableObjects(ArrayList tablespaces)
  {
    int numObjects = m_problemObjects.size();
    ArrayList newList = new ArrayList();
    for (int i = 0; i < numObjects; i++)
    {
      DBObject obj = (DBObject) m_problemObjects.get(i);
      DetectedProblem wastedSpaceProblem = obj.getWastedSpaceProblem();
      // A tablespace is listed only once, and only if it is in the given list and holds an object
      // with a shrink recommendation (code 0) on its wasted-space problem.
      if (wastedSpaceProblem != null && wastedSpaceProblem.hasRecommendation(0))
      {
        String tablespaceName = obj.m_tablespace;
        if (tablespaces.contains(tablespaceName) && !newList.contains(tablespaceName))
        {
          newList.add(tablespaceName);
        }
      }
    }
    return newList;
  }

  /**
   * Accepts a tablespaceName. Returns true if atlest one object in that tablespace is Reorgable.
   * @param tbName  Name of tablespace
   * @return true if atleast one object in tbName is Reorgable.
   */
  public boolean checkTablespaceHasReorgObjects(String tbName)
  {
    if (tbName == null)
    {
      //Since tbName is null meaning object doesn't belongs to any tablespace.
      return false;
    }

    int numObjects = m_problemObjects.size();
    for (int i = 0; i < numObjects; i++)
    {
      DBObject obj = (DBObject) m_problemObjects.get(i);
      DetectedProblem wastedSpaceProblem = obj.getWastedSpaceProblem();
      // Only the wasted-space problem is checked here for a reorg recommendation (code 1). Objects
      // that are reorgable only through row chaining do not count.
      if (wastedSpaceProblem != null && wastedSpaceProblem.hasRecommendation(1))
      {
        String tablespaceName = obj.m_tablespace;
        if (tbName.equals(tablespaceName))
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Returns those objects that has a particular type of recommendation and are selected.
   * @param rec the integer representing the tyype of recommendation:either shrink or reorg.
   * @return an arraylist of selected objects with a particular TYPE of recommendation.
   */
  private ArrayList getObjectsWithRecommendation(int rec)
  {
    int numObjects = m_problemObjects.size();
    ArrayList objects = new ArrayList(numObjects);

    // collect the selected objects
    for (int i = 0; i < numObjects; i++)
    {
      DBObject obj = (DBObject) m_problemObjects.get(i);
      if (obj.m_selected == true)
      {
        DetectedProblem wastedSpaceProblem = obj.getWastedSpaceProblem();
        DetectedProblem rowChainingProblem = obj.getRowChainingProblem();
        if (wastedSpaceProblem != null && wastedSpaceProblem.hasRecommendation(rec))
        {
          objects.add(obj);
        }
        else if (rowChainingProblem != null && rowChainingProblem.hasRecommendation(rec))
        {
          objects.add(obj);
        }
      }
    }

    return objects;
  }


  /**
   * The method creates a string that can be displayed for the "Segment" column.
   * For segment type codes 1 and 5 this is the object name alone; otherwise the
   * partition and the large object column, when present, are appended with "." separators.
   *
   */
  private String getSegmentDisplayName()
  {
    // Segment type codes 1 and 5 show the bare object name. Every other code appends ".partition"
    // and then ".lobColumn" when present, for example "T1.P2.C3".
    int segType = m_curObject.m_segTypeCode;
    if ( (segType != 1) && (segType != 5) )
    {
      StringBuffer sb = new StringBuffer(m_curObject.m_object);

      if(m_curObject.m_partition != null)
       {
        sb.append(".");
        sb.append(m_curObject.m_partition);
      }
      if(m_curObject.m_lobCol != null)
       {
        sb.append(".");
        sb.append(m_curObject.m_lobCol);
      }

      return sb.toString();
    }
    else
    {
      return m_curObject.m_object;
    }
  }

  /**
   * Tells whether any problems are selected for correction.
   * @return true if at least one problem is selected
   */
  public boolean hasSelections()
  {
    return m_hasSelections;
  }

  /**
   * The method select the objects which are checked in the UI.
   * @param selections Selected rows of the current table page
   */
  public void setTableSelections(int[] selections)
  {
    // jot the selected objects..
    if ((m_problemObjects == null) || (m_problemObjects.size() == 0))
    {
      return;
    }

    // Only the rows on the current page are cleared, because 10 rows are shown per page. For
    // example, with m_startIndex 11 and 25 objects, rows 10 to 19 are cleared. Selections on other
    // pages are kept.
    int endVal = Math.min(10 + m_startIndex - 1, m_problemObjects.size());

    // clear the old table selection
    for (int i = m_startIndex - 1; i < endVal; i++)
    {
      DBObject obj = (DBObject) m_problemObjects.get(i);
      obj.m_selected = false;
    }

    // This flag reflects only the latest page's selections, not selections still held on other
    // pages.
    m_hasSelections = (selections.length > 0);

    for (int i = 0; i < selections.length; i++)
    {
      // Selections are page-relative row numbers, converted to list positions by adding
      // m_startIndex - 1. With m_startIndex 11, selection 0 maps to list position 10.
      DBObject obj = (DBObject) m_problemObjects.get(selections[i] + m_startIndex - 1);
      obj.m_selected = true;
    }
  }

    /**
    * Sets the Sorting Status of the Column
    */
  public void setColumnSortingStatus(int columnIndex, int sortingStatus)
  {
      m_columnSortingStatus[columnIndex] = sortingStatus;
  }

    /**
    * Gets the Sorting Status of the Column
    */
  public int getColumnSortingStatus(int columnIndex)
  {
      return m_columnSortingStatus[columnIndex];
  }

    /**
    * Gets the Sorting Status of the Column as a String
    */
  public String getColumnSortingStatusString(int columnIndex)
  {
      int colSortingStatus = getColumnSortingStatus(columnIndex);
      if(colSortingStatus == 0)
          return("no");
      if(colSortingStatus == 1)
          return("yes");
      if(colSortingStatus == 2)
          return("ascending");
      if(colSortingStatus == 3)
          return("descending");

      return(null);
  }

    /**
    * Sort the table data by the column specified.
    */
  public void sort(int columnIndex, boolean ascending)
  {
      // Logical column indexes 6 and above are shifted by two before the comparator lookup, so a
      // logical 6 becomes slot 8 and a logical 10 becomes slot 12. The status slot marked
      // afterwards is the shifted one, not the index the caller passed.
      if (columnIndex >= 6)
          columnIndex += 2; // Since logical index does not corresponds to display index of table.

      /**
       * Get the Comparator of the corresponding column.
       */;
      Comparator comparator = m_columnsComparator[columnIndex];

      // Only columns listed in the FLOAT, INTEGER or STRING comparator groups have a comparator.
      // Sorting any other slot throws with the localized NO_COMPARATOR message naming the shifted
      // index.
      if (comparator == null)
      {
          String[] args = {Integer.toString(columnIndex)};
          MessageFormat msgFormat = new MessageFormat(m_resources.getString("NO_COMPARATOR"));
          String msg = msgFormat.format(args);
          throw new RuntimeException(msg);
      }

      /**
       * Set the Sorting Order of comparator
       */;
      ((ComparatorBase)comparator).setAscending(ascending);

      /**
       * Sort the data by passing the Arraylist and Comparator object
       */;
      // This sorts the shared problem list in place, so row indexes used by getItem, the current
      // selections and setTableSelections all refer to the new order afterwards.
      Collections.sort(m_problemObjects, comparator);

      /**
       * Reset the Sorting Status of all the columns
       */;
      // Every column is reset to sortable ("yes", status 1) before the sorted column is marked. At
      // most one column shows ascending or descending after any sort, even columns that have no
      // comparator.
      for(int i=0; i<m_columnSortingStatus.length; i++)
          m_columnSortingStatus[i] = 1;

      /**
       * Set the Sorting Status
       */;
    // Status 2 means ascending and status 3 means descending, matching the strings returned by
    // getColumnSortingStatusString.
    m_columnSortingStatus[columnIndex] = ascending ? 2 : 3;
  }

  /**
   * Every loaded problem object counts as a recommendation, so this is TRUE exactly when the list
   * is not empty.
   */
  private Boolean getHasRecommendations()
  {
    //Returns true if there are any recommendations
    int numRecommendations = m_problemObjects.size();
    if ( numRecommendations > 0 )
      return Boolean.TRUE;
    else
      return Boolean.FALSE;
  }

}
