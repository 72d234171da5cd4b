/*
 * Supplies the rows, cells, links, column headings and sort order for a table of the busiest
 * sessions, built from ASH sample data that the parent activity bean passes to setData. Each row
 * holds an AshSessionClassData when the parent is in CPU or overview mode and an
 * AshSessionEventData otherwise, so every accessor checks _isCpu and _isOverview before casting.
 * Display positions are mapped through COLUMN_INDEXES to the TOP_SESS constants, which gives the
 * order activity, SID, QC session ID, user name, program. User names come from a value resolver
 * whose map setData refreshes with the user ids of all rows. Links to session details carry the
 * time window set by the slider of the parent's wait area chart.
 */
package oracle.sysman.emo.perf.bean.activity.table;

import java.text.MessageFormat;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.activity.MultiTabActivityDetails;
import oracle.sysman.emo.perf.bean.activity.SMActivityDetails;
import oracle.sysman.emo.perf.bean.activity.ServiceActivityDetails;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.ash.AshSessionClassData;
import oracle.sysman.emo.perf.metric.ash.AshSessionEventData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

public class MultiTabActivitySessionTable extends MultiTabActivityTable
{
  // Field indexes
  protected static final int TOP_SESS_WAIT_EVENT_COLUMN          =  0;
  /**
   * These are logical column constants. Display position p uses COLUMN_INDEXES[p], so position 2
   * is TOP_SESS_QC_SID_COLUMN (4) and position 3 is TOP_SESS_USER_NAME_COLUMN (2).
   */
  protected static final int TOP_SESS_SID_COLUMN                 =  1;
  protected static final int TOP_SESS_USER_NAME_COLUMN           =  2;
  protected static final int TOP_SESS_PROGRAM_COLUMN             =  3;
  protected static final int TOP_SESS_QC_SID_COLUMN              =  4;

  /**
   * There is one display column per entry of COLUMN_INDEXES, and getColumnCount returns this
   * count.
   */
  protected static final int TOP_SESS_COLUMN_COUNT               =  5;

  /**
   * Constructor
   * 
   * @param parentBean
   */
  public MultiTabActivitySessionTable(DBMonitoringObject parentBean) {
    super(parentBean);
  }

  /**
   * Constructor
   * 
   * @param parentBean
   * @param topCount
   */
  public MultiTabActivitySessionTable(DBMonitoringObject parentBean, int topCount) {
    super(parentBean, topCount);
  }

  /** 
   * Return the labal of the table 
   */
  public String getHeader()
  {
    // Overview mode is tested first, so it wins over CPU mode. Otherwise the heading names the
    // parent's current wait class.
    if(((MultiTabActivityDetails)m_parentBean).isOverview())
      return getBundle().getString("TOP_SESSIONS_HEADER");
    if (((MultiTabActivityDetails)m_parentBean).isCpu())
      return getBundle().getString("TOP_WORKING_SESSIONS");
    else
    {
      Object[] args = new Object[1];
      args[0] = ((MultiTabActivityDetails)m_parentBean).getWaitClass();
      // MessageFormat fills the bundle pattern with the wait class as its only argument.
      return MessageFormat.format(getBundle().getString("WAIT_EVENTS_SESS_FOR_CLASS"), args);
    }
  }

  /** 
   * Generates the url of the table cell. In case of this
   * table, return the SessionDetail Url
   */
  protected String getUrlForKey(int rowIndex)
  {
    // The one-argument form treats the row as display column 0. That maps to the wait event
    // column, which falls to the default case and gives null.
    return getUrlForKey(rowIndex, TOP_SESS_WAIT_EVENT_COLUMN);
  }

  /** 
   * Generates the url of the table cell. In case of this
   * table, return the SessionDetail Url
   * @param rowIndex
   * @param columnIndex
   * @return url
   */
  protected String getUrlForKey(int rowIndex, int columnIndex)
  {
    // The switch is on the logical column, not the display position, so display column 2 reaches
    // the QC case and display column 3 reaches the user case.
    switch(COLUMN_INDEXES[columnIndex])
    {
    case TOP_SESS_SID_COLUMN:
      String sessionId ;
      String sessionSerialNumber ;
      // The row type depends on the parent's mode, and casting to the other type would throw
      // ClassCastException.
      if(_isCpu() || _isOverview())
      {
         sessionId = String.valueOf(((AshSessionClassData)m_ashDataList.getAshData(rowIndex)).getSessionId());
         sessionSerialNumber = String.valueOf(((AshSessionClassData)m_ashDataList.getAshData(rowIndex)).getSessionSerialNumber());
      }
      else
      {
         sessionId = String.valueOf(((AshSessionEventData)m_ashDataList.getAshData(rowIndex)).getSessionId());
         sessionSerialNumber = String.valueOf(((AshSessionEventData)m_ashDataList.getAshData(rowIndex)).getSessionSerialNumber());
      }
      // A session id of 0 yields an empty string rather than a link. For example, id 0 gives ""
      // while id 145 gets a session details URL.
      if(sessionId != null && !"0".equals(sessionId))
      {
        WaitEventAreaChart waterWaitEventAreaChart = ((MultiTabActivityDetails)m_parentBean).getWaitAreaChart();
        // Without the wait area chart no link is built and null is returned. With it, each slider
        // bound that is set is passed as a decimal string, and an unset bound is passed as null.
        if (waterWaitEventAreaChart != null)
        {
          String leftStr = null;
          String rightStr = null;
          if (waterWaitEventAreaChart.getSliderLeft() != null)
          {
            // The slider value is cast to Long, so a value of another type would make this cast
            // throw.
            long leftTime = ((Long)waterWaitEventAreaChart.getSliderLeft()).longValue(); 
            leftStr = String.valueOf(leftTime);
          }
          
          if (waterWaitEventAreaChart.getSliderRight() != null)
          {
            long rightTime = ((Long)waterWaitEventAreaChart.getSliderRight()).longValue();
            rightStr = String.valueOf(rightTime);
          }


          // The link opens session details on its waitDetails view. "2" or "1" is chosen by
          // whether the connection reports version 10.0 or higher, and the refresh choice is read
          // from an attribute of the current request.
          return LinkingUtil.getSessionDetailsURL(
                                  m_parentBean.getContextPath(),
                                  "/console/database/instance/sessionDetails",
                                  "doLoad",
                                  m_parentBean.getTargetName(), 
                                  m_parentBean.getTargetType(),
                                  sessionId,
                                  sessionSerialNumber,
                                  "waitDetails",
                                  ((m_parentBean.getConnection().isVersionEqualOrHigher("10.0")) ? "2" : "1"),
                                  (String)m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"),
                                  leftStr,
                                  rightStr);
          
        }
        return null;
      }
      else
        return "";
    case TOP_SESS_USER_NAME_COLUMN:
    {
      String userName = _getUserName(rowIndex);
      // _getUserName returns the dropped-user label when the resolver has no name, so the
      // _hasUserName check keeps dropped users unlinked. A failed lookup gives "" and also no
      // link.
      if (userName != null && !userName.equals("") && _hasUserName(rowIndex))
      {
        String context = m_parentBean.getContextPath();
        String target = m_parentBean.getTargetName();
        String type = m_parentBean.getTargetType();
        String waitClass = ((MultiTabActivityDetails)m_parentBean).getWaitClass();
        String cancelURL;
        // the cancel link leads back to the page the table is shown on
        if (m_parentBean instanceof ServiceActivityDetails)
        {
          // ServiceActivityDetails is tested before SMActivityDetails. Any other parent returns to
          // its wait details tab for the current wait class.
          String service = ((ServiceActivityDetails)m_parentBean).getService();
          cancelURL = LinkingUtil.getServiceActivityURL(context, target, type, waitClass, service, null);
        }
        else if (m_parentBean instanceof SMActivityDetails)
        {
          String service = ((SMActivityDetails)m_parentBean).getService();
          String module = ((SMActivityDetails)m_parentBean).getModule();
          cancelURL = LinkingUtil.getSMActivityURL(context, target, type, service, module, null);
        }
        else
        {
          cancelURL = LinkingUtil.getWaitDetailsTabURL(context, target, type, waitClass, null);
        }
        return LinkingUtil.getViewUserURL(context, target, type, userName, cancelURL);
      }
      return null;
    }
  case TOP_SESS_QC_SID_COLUMN:
      // This builds a session details link for the row's query coordinator session in the same way
      // as the SID case: a coordinator id of 0 gives "", and a missing wait area chart gives null.
      String qcSessId ;
      String qcSessSerialNumber ;
      if(_isCpu() || _isOverview())
      {
        qcSessId = String.valueOf(((AshSessionClassData)m_ashDataList.getAshData(rowIndex)).getQCSessId());
        qcSessSerialNumber = String.valueOf(((AshSessionClassData)m_ashDataList.getAshData(rowIndex)).getQCSSNum());
      }
      else
      {
         qcSessId = String.valueOf(((AshSessionEventData)m_ashDataList.getAshData(rowIndex)).getQCSessId());
         qcSessSerialNumber = String.valueOf(((AshSessionEventData)m_ashDataList.getAshData(rowIndex)).getQCSSNum());
      }
      if(qcSessId != null && !"0".equals(qcSessId))
      {
        WaitEventAreaChart waterWaitEventAreaChart = ((MultiTabActivityDetails)m_parentBean).getWaitAreaChart();
        if (waterWaitEventAreaChart != null)
        {
          String leftStr = null;
          String rightStr = null;
          if (waterWaitEventAreaChart.getSliderLeft() != null)
          {
            long leftTime = ((Long)waterWaitEventAreaChart.getSliderLeft()).longValue(); 
            leftStr = String.valueOf(leftTime);
          }
          
          if (waterWaitEventAreaChart.getSliderRight() != null)
          {
            long rightTime = ((Long)waterWaitEventAreaChart.getSliderRight()).longValue();
            rightStr = String.valueOf(rightTime);
          }


          // Only the coordinator's session id and serial number go into the link, so the instance
          // number that cluster cells show is not passed.
          return LinkingUtil.getQCSessionDetailsURL(
                                  m_parentBean.getContextPath(),
                                  "/console/database/instance/sessionDetails",
                                  "doLoad",
                                  m_parentBean.getTargetName(), 
                                  m_parentBean.getTargetType(),
                                  qcSessId,
                                  qcSessSerialNumber,
                                  "waitDetails",
                                  ((m_parentBean.getConnection().isVersionEqualOrHigher("10.0")) ? "2" : "1"),
                                  (String)m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"),
                                  leftStr,
                                  rightStr);
          
        }
        return null;
      }
      else
        return "";
    default:
        return null;
    }
  }

  /**
   * Update the users names
   * 
   * @param ashData
   * @param sampleCount 
   * 
   */
  public void setData(AshData[][] ashData, int sampleCount)
  {
    // The parent fills m_ashDataList first, and _getUserIDs then reads it.
    super.setData(ashData, sampleCount);

    try 
    {
      // This loads names for every row's user id in one call. Any exception is ignored so the data
      // update still completes, and names then come from whatever the resolver already holds.
      _getValueResolver().updateUsersMap(_getUserIDs(), m_parentBean.getConnection()); 
    }
    catch (Exception e) 
    {
    }
  }

  /**
   * A user id is resolved through the value resolver. A null name becomes the localized
   * dropped-user label, and any exception becomes "".
   */
  private String _getUserName(long userId)
  {
    try
    {
      String userName = _getValueResolver().getUserName(userId);
      return (userName == null ? getBundle().getString("DROPPED_USER") : userName);
    }
    catch (Exception e)
    {
      return ""; 
    }    
  }
  
  /**
   * Returns true if a user name is known for the user of the row, otherwise false.
   * 
   * @param rowIndex
   * @return
   */
  private boolean _hasUserName(int rowIndex)
  {
    // The lookup is repeated here, rather than calling _getUserName, so that a real name can be
    // told apart from the dropped-user label that _getUserName puts in place of null.
    long userId = (_isCpu() || _isOverview() ? ((AshSessionClassData)m_ashDataList.getAshData(rowIndex)).getUserId() : ((AshSessionEventData)m_ashDataList.getAshData(rowIndex)).getUserId());
    
    String username = null;
    try
    {
      username = _getValueResolver().getUserName(userId);
    }
    catch (Exception e)
    {
    }
    // This is true only when the resolver returned a name; null and an exception both give false.
    return username != null;    
  }
  
  /**
   * Returns the user name of the row, the dropped user label if
   * the user is unknown, or a zero length String on failure
   * @param rowIndex
   */
  private String _getUserName(int rowIndex)
  {
    // This overload takes an int row index. It passes the long user id, which selects the other
    // overload to do the lookup.
    long userId = (_isCpu() || _isOverview() ? ((AshSessionClassData)m_ashDataList.getAshData(rowIndex)).getUserId() : ((AshSessionEventData)m_ashDataList.getAshData(rowIndex)).getUserId());
    return _getUserName(userId);
  }

  /** 
   * This function is called by getDataAt(int, int)
   * and generates the data specified by the given row.
   * This function is a utility function and returns
   * data that is dependent upon the key. 
   * @param rowIndex
   * @return
   */
  protected String getDisplayValueForKey(int rowIndex)
  {
    // Position 0 maps to the wait event column, which has no case below, so this returns null.
    return getDisplayValueForKey(rowIndex, TOP_SESS_WAIT_EVENT_COLUMN);
  }
  
  /** 
   * This function is called by getDataAt(int, int)
   * and generates the data specified by the given row.
   * This function is a utility function and returns
   * data that is dependent upon the key. 
   * @param rowIndex
   * @param columnIndex
   * @return
   */
  protected String getDisplayValueForKey(int rowIndex, int columnIndex)
  { 
    switch(COLUMN_INDEXES[columnIndex])
    {
    case TOP_SESS_SID_COLUMN:
      return String.valueOf((_isCpu() || _isOverview() ? ((AshSessionClassData)m_ashDataList.getAshData(rowIndex)).getSessionId() : ((AshSessionEventData)m_ashDataList.getAshData(rowIndex)).getSessionId()));
    case TOP_SESS_USER_NAME_COLUMN:
      return _getUserName(rowIndex);
    case TOP_SESS_PROGRAM_COLUMN:
      return (_isCpu() || _isOverview() ? ((AshSessionClassData)m_ashDataList.getAshData(rowIndex)).getProgram() : ((AshSessionEventData)m_ashDataList.getAshData(rowIndex)).getProgram());
    case TOP_SESS_QC_SID_COLUMN:
    {
      String qcSessId ="";
      // On a cluster instance the QC cell shows instance:session, so instance 2 and session 145
      // give "2:145". Elsewhere it shows the session id alone. A coordinator of 0, or 0:0 on a
      // cluster, shows as an empty cell, and hasQC relies on that.
      if(!RacTargetUtil.isClusterInstance(m_parentBean.getConnection(),m_parentBean.getTargetName()))
      {
        qcSessId = String.valueOf((_isCpu() || _isOverview() ? ((AshSessionClassData)m_ashDataList.getAshData(rowIndex)).getQCSessId() : ((AshSessionEventData)m_ashDataList.getAshData(rowIndex)).getQCSessId()));
        if(qcSessId.equals("0"))
        return "";
        else
        return qcSessId;
      }
      else
      {
    qcSessId = String.valueOf((_isCpu() || _isOverview() ? ((AshSessionClassData)m_ashDataList.getAshData(rowIndex)).getQCInstId() : ((AshSessionEventData)m_ashDataList.getAshData(rowIndex)).getQCInstId()))+":"+
                  String.valueOf((_isCpu() || _isOverview() ? ((AshSessionClassData)m_ashDataList.getAshData(rowIndex)).getQCSessId() : ((AshSessionEventData)m_ashDataList.getAshData(rowIndex)).getQCSessId()));
      if(qcSessId.equals("0:0"))
        return "";
       else
        return qcSessId;
     }
      
    }
    default:
        return null;
    }
  }

  /** 
   * Gets the name of the key Column for the table 
   */
  protected String getColumnNameForKey()
  {
    // Passing 0 matches no case below, because this switch takes logical constants and
    // TOP_SESS_WAIT_EVENT_COLUMN has no case, so the result is null.
    return getColumnNameForKey(0);
  }
  
  /** 
   * Gets the name of the key Column for the table 
   */
  protected String getColumnNameForKey(int columnIndex)
  {
    // Unlike the other switches, this one takes a logical constant directly, as getColumnNames
    // passes it, and does not map it through COLUMN_INDEXES.
    switch(columnIndex)
    {
    case TOP_SESS_SID_COLUMN:
      return getBundle().getString("LOCK_SID");
    case TOP_SESS_USER_NAME_COLUMN:
      return getBundle().getString("USR_NAME");
    case TOP_SESS_PROGRAM_COLUMN:
      return getBundle().getString("PROGRAM");
    case TOP_SESS_QC_SID_COLUMN:
       return getBundle().getString("QC_SESSION_ID_HEADER");
    default:
        return null;
    }
  }

  /** 
   * compare 2 keys 
   */
  protected int compareKeys(AshData obj1, AshData obj2, boolean ascending)
  {
    // Index 0 maps to the wait event column, for which compareKeys leaves the result at 0, so any
    // two keys compare equal here.
    return compareKeys(obj1, obj2, ascending, 0);
  }


  protected int compareKeys(AshData obj1, AshData obj2, boolean ascending, int columnIndex)
  {
    int comparisonRes = 0;
    switch(COLUMN_INDEXES[columnIndex])
    {
    case TOP_SESS_SID_COLUMN:
    {
       long sessId1 = (_isCpu() || _isOverview() ? ((AshSessionClassData)obj1).getSessionId() : ((AshSessionEventData)obj1).getSessionId());
       long sessId2 = (_isCpu() || _isOverview() ? ((AshSessionClassData)obj2).getSessionId() : ((AshSessionEventData)obj2).getSessionId());
      
       // This is a three-way comparison without subtraction. For example, 7 against 12 gives -1
       // ascending; descending swaps the operands and gives 1.
       if(ascending)
         comparisonRes =  (sessId1 > sessId2) ? 1 : (sessId1 < sessId2 ? -1: 0);
       else
         comparisonRes = (sessId2 > sessId1) ? 1 : (sessId2 < sessId1 ? -1 : 0);
      break;
    }
    case TOP_SESS_USER_NAME_COLUMN:
    {
       // getUserId returns long, so this calls the id overload of _getUserName. Names compare
       // lexically, dropped users sort under their label, and failed lookups ("") come before
       // every name when ascending.
       String userName1 = _getUserName((_isCpu() || _isOverview() ? ((AshSessionClassData)obj1).getUserId() : ((AshSessionEventData)obj1).getUserId()));
       String userName2 = _getUserName((_isCpu() || _isOverview() ? ((AshSessionClassData)obj2).getUserId() : ((AshSessionEventData)obj2).getUserId()));
      if(ascending)
        comparisonRes =  userName1.compareTo(userName2);
      else
        comparisonRes = userName2.compareTo(userName1);
      break;
    }
    case TOP_SESS_PROGRAM_COLUMN:
      String program1 = (_isCpu() || _isOverview() ? ((AshSessionClassData)obj1).getProgram() : ((AshSessionEventData)obj1).getProgram());
      String program2 = (_isCpu() || _isOverview() ? ((AshSessionClassData)obj2).getProgram() : ((AshSessionEventData)obj2).getProgram());
      
      if(ascending)
        comparisonRes = program1.compareTo(program2);
      else
        comparisonRes = program2.compareTo(program1);
      break;
    case TOP_SESS_QC_SID_COLUMN:
        long qcSessId1 = (_isCpu() || _isOverview() ? ((AshSessionClassData)obj1).getQCSessId() : ((AshSessionEventData)obj1).getQCSessId());
        // Only the coordinator's session id is compared; the instance number that cluster cells
        // show is ignored.
        long qcSessId2 = (_isCpu() || _isOverview() ? ((AshSessionClassData)obj2).getQCSessId() : ((AshSessionEventData)obj2).getQCSessId());
       
        if(ascending)
          comparisonRes =  (qcSessId1 > qcSessId2) ? 1 : (qcSessId1 < qcSessId2 ? -1: 0);
        else
          comparisonRes = (qcSessId2 > qcSessId1) ? 1 : (qcSessId2 < qcSessId1 ? -1 : 0);
       break;
    default:
    // The wait event column is not ordered here; _compareEvents orders it by sample counts.
    break;
    }
    return comparisonRes;

  }

  /**
   * This orders two AshKeyAndData entries. The activity column compares total sample counts, so
   * counts 30 against 12 give 1 ascending and -1 descending. Any other column compares the first
   * AshData of each entry through compareKeys.
   */
  protected int _compareEvents(Object e1, Object e2, boolean ascending, int columnIndex)
  {
    // Null checks run before the casts. A null entry sorts after a non-null one in both
    // directions: e1 null against a non-null e2 returns 1 even when descending.
    if (e1 == null && e2 == null)
      return 0;
    else if (e1 == null && e2 != null)
      return 1;
    else if (e1 != null && e2 == null)
      return -1;

    int comparisonRes = 0;
    AshKeyAndData a1 = (AshKeyAndData)e1;
    AshKeyAndData a2 = (AshKeyAndData)e2;
    switch(COLUMN_INDEXES[columnIndex])
    {
    case TOP_SESS_WAIT_EVENT_COLUMN:
    {
      int count1 = a1.getTotalCount();
      int count2 = a2.getTotalCount();
      
      if(ascending)
        comparisonRes = (count1 > count2) ? 1 : ((count1 < count2) ? -1: 0);
      else
        comparisonRes = (count2 > count1) ? 1 : ((count2 < count1) ? -1: 0);
        
      break;
    }
    default:
      // This returns directly, so comparisonRes is not used for these columns.
      return this.compareKeys(a1.getFirstAshData(), a2.getFirstAshData(), ascending, columnIndex);
    }

    return comparisonRes;

  }

  /**
   * Returns the Url at the specified location
   * @see TwoDTableDataSource.getUrlAt
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    String value = null;

    // Only SID, QC session ID and user name cells carry links; the activity and program cells
    // return null.
    if(COLUMN_INDEXES[columnIndex] == TOP_SESS_SID_COLUMN || COLUMN_INDEXES[columnIndex] == TOP_SESS_QC_SID_COLUMN || COLUMN_INDEXES[columnIndex] == TOP_SESS_USER_NAME_COLUMN)
      value = getUrlForKey(rowIndex, columnIndex);
    
    return value;
  }  
  
  /**
   * Returns the value in the cell
   * @see TwoDTableDataSource.getDataAt
   * Overridden
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object value = null;
    // The switch has only a default case, so every column goes through getDisplayValueForKey, and
    // display column 0 therefore yields null here.
    switch (columnIndex)
    {

      default:
        value = getDisplayValueForKey(rowIndex, columnIndex);
    }
    
    return value;
  } 
 
  /**
   * Returns the value in the specified cell. In case of this
   * table, getDataAt returns value according to the column index.<br>
   * This method returns the value to display on the NumberBar
   * 
   * @param rowIndex
   * @param columnIndex
   * @param itemIndex
   * @return
   */
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {        
    Object value = null;
    // In CPU mode every bar is drawn in PerfColorUtil.CPU_COLOR; other modes leave the colouring
    // to the parent.
    if(_isCpu()) //for CPU we color the bars in one color
      return super.getDataAt(rowIndex, columnIndex, itemIndex, PerfColorUtil.CPU_COLOR);
    else
    {
      return super.getDataAt(rowIndex, columnIndex, itemIndex);
    }
  }  
  
  /**
  * overrides the TwoDTableDataSource function and initializes the source
  */ 
 protected void initTwoDDataSource()
 {
    
   // m_node selects the empty view or the ok view. When there is data, the rows are sorted on
   // display column 0, the activity column, with ascending set to false.
   if (!_isDataAvailable())
     m_node = "emptyNode";
   else
   {
     m_node = "okNode";
     //sort
     super.getSortingStatus();
     this.sort(0, false);
   }
 }
  
  /** 
   * This function is used by TableModel.
   * @see TwoDTableDataSource.getColumnTypes
   */
   public int[] getColumnTypes()
  {
    // The array is built on the first call and cached in m_columnTypes. Its entries follow display
    // order, as COLUMN_INDEXES and getColumnNames do, so reordering columns means changing all
    // three together.
    if (m_columnTypes == null)
      {
        int[] columnTypes = new int[]
        {
         103, //ACTIVITY_PER 
         100,  //SID
         100, // QC Session ID
         100,  // User Name   
         0  // Program
        };
        m_columnTypes = columnTypes;
      }
    return m_columnTypes;
  }


  public String[] getColumnNames()
  {
    // The array is cached on the first call. Headings are looked up by logical constant in the
    // same display order as COLUMN_INDEXES.
    if (m_columnNames == null)
    {
         
      String[] columnNames = new String[]
                             { getBundle().getString("ACTIVITY_PER"),
                               getColumnNameForKey(TOP_SESS_SID_COLUMN),
                               getColumnNameForKey(TOP_SESS_QC_SID_COLUMN),
                               getColumnNameForKey(TOP_SESS_USER_NAME_COLUMN), 
                                getColumnNameForKey(TOP_SESS_PROGRAM_COLUMN)
                              
      };
      m_columnNames = columnNames;
    }

    return m_columnNames;
  }

  public int getColumnCount()
  {
    return TOP_SESS_COLUMN_COUNT;
  }

  private long[]  _getUserIDs()
  {
    // There is one id per row, in list order. Each row is cast according to the current mode, so
    // the mode must match the data loaded.
    long[] userIDs = new long[m_ashDataList.size()];
    for(int i = 0; i < m_ashDataList.size(); i++)
    {
      userIDs[i] = (_isCpu()||_isOverview() ? ((AshSessionClassData)m_ashDataList.getAshData(i)).getUserId() : ((AshSessionEventData)m_ashDataList.getAshData(i)).getUserId());
    }    
    return userIDs;
  }
  
  /**
   * Update the users names
   */
  public void setData(AshData[] ashData, int sampleCount)
  {
    // This works like the two-dimensional setData: it loads the rows, then refreshes the
    // resolver's user names and ignores any failure.
    super.setData(ashData, sampleCount);    
    try 
    {
      _getValueResolver().updateUsersMap(_getUserIDs(), m_parentBean.getConnection()); 
    }
    catch (Exception e) 
    {
    }
    
  }
  
  
  /**
   * QC column is displayed only for 11g db
   *
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // for QC Session column, isColumnHidden will be true if version < 11.0
    if (COLUMN_INDEXES[columnIndex] == TOP_SESS_QC_SID_COLUMN && !((m_parentBean.getConnection()).isVersionEqualOrHigher("11.0")))
      return true;
    // This is reached when the version is 11.0 or higher, because the version test above runs
    // first and hides the QC column without scanning any rows. Here the QC column is still hidden
    // when hasQC finds no row with a coordinator, and other columns defer to the parent.
    if (COLUMN_INDEXES[columnIndex] == TOP_SESS_QC_SID_COLUMN && !hasQC())
      return true;
    else
      return super.isColumnHidden(columnIndex);
  }
  
  /*
   * Returns true if the table has QC session.
   */
  protected boolean hasQC()
  {
    // The scan reads display column 2, the QC cell, which is "" for a zero coordinator. The first
    // non-empty cell ends the scan with true, and an empty table gives false.
    int numRow = getRowCount();
    for(int i = 0; i< numRow ; i++)
    {
      // table column 2 displays the QC session id
      if(! "".equals((String)getDataAt(i, 2)))
      {
        return true;
      }
    }
    return false;
  }
  private boolean _isCpu()
  {
    // The parent must be a MultiTabActivityDetails, and the mode it reports decides which row type
    // every accessor casts to.
    return ((MultiTabActivityDetails)m_parentBean).isCpu();
  }
  
  private boolean _isOverview()
  {
    return ((MultiTabActivityDetails)m_parentBean).isOverview();
  }
  
 

  // column indexes to be supported
  private static final int[] COLUMN_INDEXES = new int[]
                               {
                                TOP_SESS_WAIT_EVENT_COLUMN,
                                TOP_SESS_SID_COLUMN,
                                TOP_SESS_QC_SID_COLUMN,
                                TOP_SESS_USER_NAME_COLUMN, 
                                TOP_SESS_PROGRAM_COLUMN
                              };

}
