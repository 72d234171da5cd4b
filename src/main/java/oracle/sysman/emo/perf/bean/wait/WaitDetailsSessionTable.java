/*
 * Builds the top-sessions table for the wait-details view from ASH rows. In CPU or overview mode
 * the parent WaitDetails bean holds per-class rows (AshSessionClassData); in any other mode it
 * holds per-event rows (AshSessionEventData), and every accessor casts each row to match. setData
 * loads the rows and then fills the value resolver's user and PDB maps, which the user-name and
 * PDB-name lookups read later. Display values, links and sort comparisons take an external column
 * position and map it to an internal column id through COLUMN_INDEXES. Links depend on the area
 * chart's slider bounds, the database version and whether the target is a CDB.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.text.MessageFormat;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.ash.AshSessionClassData;
import oracle.sysman.emo.perf.metric.ash.AshSessionEventData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.util.PDBInfo;

public class WaitDetailsSessionTable extends WaitDetailsTable
{

  protected WaitDetailsSessionTable(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  /**
   * The checks run in order: overview, then CPU, then the formatted wait-class text. If both the
   * overview and CPU flags are set, the overview header wins.
   */
  public String getHeader()
  {
    if (((WaitDetails) m_parentBean).isOverview()) {
        return getBundle().getString("TOP_SESSIONS_HEADER");
    } else if (((WaitDetails) m_parentBean).isCpu()) {
        return getBundle().getString("TOP_WORKING_SESSIONS");
    } else {
        return MessageFormat.format(getBundle().getString("WAIT_EVENTS_SESS_FOR_CLASS"), ((WaitDetails) m_parentBean).getWaitClass());
    }
  }

  /**
   * The key column is external position 0, which COLUMN_INDEXES maps to the wait event id. No case
   * in the two-argument switch handles that id, so this returns null.
   */
  protected String getUrlForKey(int rowIndex)
  {
    return getUrlForKey(rowIndex, TOP_SESS_WAIT_EVENT_COLUMN);
  }

  /**
   * columnIndex is an external position and is translated first; for example, external 2 maps to
   * internal 4, the QC session id. Only the SID, user name and QC SID columns build links, and
   * every other column falls through to null.
   */
  protected String getUrlForKey(int rowIndex, int columnIndex)
  {
    switch (COLUMN_INDEXES[columnIndex])
    {
      case TOP_SESS_SID_COLUMN:
        // In CPU or overview mode each row is cast to AshSessionClassData, otherwise to
        // AshSessionEventData. The same ternary cast appears throughout the class.
        String sid = String.valueOf(_isCpu() || _isOverview() ? ((AshSessionClassData) m_ashDataList.getAshData(rowIndex)).getSessionId() : ((AshSessionEventData) m_ashDataList.getAshData(rowIndex)).getSessionId());
        String serial = String.valueOf(_isCpu() || _isOverview() ? ((AshSessionClassData) m_ashDataList.getAshData(rowIndex)).getSessionSerialNumber() : ((AshSessionEventData) m_ashDataList.getAshData(rowIndex)).getSessionSerialNumber());
        // A session id of 0 gives an empty string rather than null, so the cell shows no link.
        if(sid == null || "0".equals(sid) ) {
          return "";
        }
        WaitEventAreaChart waitEventAreaChart = ((WaitDetails) m_parentBean).getWaitAreaChart();
        //to avoid NPE at the time of filling remember to check for null slider left and right before typecasting to long
        long leftTime = 0, rightTime = 0;
        // Both slider bounds must be present before either is unboxed. Otherwise both times stay 0
        // and the link carries "0" as the start and the end.
        if (waitEventAreaChart.getSliderLeft() != null && waitEventAreaChart.getSliderRight() != null) {
        	leftTime = (Long) waitEventAreaChart.getSliderLeft();
            rightTime = (Long) waitEventAreaChart.getSliderRight();
          }
        long centerTime = (leftTime +  rightTime) / 2;
    	  // The link carries the target, the SID and serial number, the origin page "waitDetails",
    	  // a "2" or "1" flag chosen by whether the connection version is at least 10.0, the
    	  // refresh choice stored on the request, and the slider window.
    	  return LinkingUtil.getSessionDetailsURL(m_parentBean.getContextPath(), "/console/database/instance/sessionDetails", "doLoad", m_parentBean.getTargetName(), m_parentBean.getTargetType(),
                              sid, serial, "waitDetails",
                              (m_parentBean.getConnection().isVersionEqualOrHigher("10.0")) ? "2" : "1",
                                                  (String) m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"), String.valueOf(leftTime), String.valueOf(rightTime)); 		

      case TOP_SESS_USER_NAME_COLUMN:
        String userName = _getUserName(rowIndex);
        // _getUserName replaces a missing name with a placeholder label, so _hasUserName is what
        // tells a real name apart from that label. A placeholder gets no link.
        if ((userName == null || userName.equals("") || _hasUserName(rowIndex) == false))
        {
          return null;
        }
        String contextPathForUser = m_parentBean.getContextPath();
        String targetName = m_parentBean.getTargetName();
        String targetType = m_parentBean.getTargetType();
        // The cancel target is the wait-details tab for the current wait class.
        String cancelURL = LinkingUtil.getWaitDetailsTabURL(contextPathForUser, targetName, targetType, ((WaitDetails) m_parentBean).getWaitClass(), null);
        // In a CDB, getPDBLink appends the container's target parameters; in any other case it
        // appends an empty string.
        return LinkingUtil.getViewUserURL(contextPathForUser, targetName, targetType, userName, cancelURL) + getPDBLink(rowIndex);

      case TOP_SESS_QC_SID_COLUMN:
        String qcSid = String.valueOf(_isCpu() || _isOverview() ? ((AshSessionClassData) m_ashDataList.getAshData(rowIndex)).getQCSessId() : ((AshSessionEventData) m_ashDataList.getAshData(rowIndex)).getQCSessId());
        String qcSSNum = String.valueOf(_isCpu() || _isOverview() ? ((AshSessionClassData) m_ashDataList.getAshData(rowIndex)).getQCSSNum() : ((AshSessionEventData) m_ashDataList.getAshData(rowIndex)).getQCSSNum());
        // A coordinator session id of 0 means the row has no query coordinator, so no link is
        // built.
        if(qcSid == null || "0".equals(qcSid)) {
          return "";
        }
        WaitEventAreaChart waitEventAreaChart2 = ((WaitDetails) m_parentBean).getWaitAreaChart();
        // As in the SID case, both times stay 0 if either slider bound is null.
        long leftTime2 = 0, rightTime2 = 0;
        if (waitEventAreaChart2.getSliderLeft() != null && waitEventAreaChart2.getSliderRight() != null) {
          leftTime2 = (Long) waitEventAreaChart2.getSliderLeft();
          rightTime2 = (Long) waitEventAreaChart2.getSliderRight();
        }
        long centerTime2 = (leftTime2 +  rightTime2) / 2;
        // This uses the same parameters as the SID link, but with the coordinator's session id and
        // serial number, passed to the QC variant of the link builder.
        return LinkingUtil.getQCSessionDetailsURL(m_parentBean.getContextPath(), "/console/database/instance/sessionDetails", "doLoad", m_parentBean.getTargetName(), m_parentBean.getTargetType(),
                              qcSid, qcSSNum, "waitDetails",
                              (m_parentBean.getConnection().isVersionEqualOrHigher("10.0")) ? "2" : "1",
                                                  (String) m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"), String.valueOf(leftTime2), String.valueOf(rightTime2));

    }

    // The wait event, program and PDB name columns reach this line.
    return null;
  }

  /**
   * Returns a query-string fragment of the form "&cmeTarget=<target>&cmeType=<type>". It returns
   * "" when the target is not a CDB or the name is empty. It also returns "" on any exception,
   * including the NullPointerException raised when the lookup yields no PDBInfo.
   */
  protected String getPDBLink(int rowIndex)
  {
    try 
    {
      if (!m_parentBean.getIsCDB())
      {
        return "";
      }

      String name = getPDBName(rowIndex);
      if (name == null || name.equals(""))
      {
        return "";
      }

      PDBInfo pdb =  _getValueResolver().getInfoForPDBName(name);
      return "&cmeTarget=" + pdb.getTargetName() + "&cmeType=" +pdb.getTargetType();
    }
    catch (Exception e)
    {
      return "";
    }
  }

  /**
   * The superclass stores the rows first, and only then are the resolver maps refreshed. The
   * refresh reads user and container ids from the rows just stored, so the order matters.
   */
  public void setData(AshData[][] dataList, int samples)
  {
    super.setData(dataList, samples);
    setupValueResolverMaps();
  }

  /**
   * A CDB loads the PDB maps first and then the user map keyed by user and container id. A non-CDB
   * loads users over the parent bean's connection. Any exception is swallowed, so later lookups
   * may find nothing and show placeholder names.
   */
  protected void setupValueResolverMaps()
  {
    try {
      if (m_parentBean.getIsCDB())
      {
        _getValueResolver().updatePDBMaps(m_parentBean.getTargetName(), m_parentBean.getTargetType());
        _getValueResolver().updateUsersMapCDB(_getUserIDs(), _getConIDs());
      } else {
        _getValueResolver().updateUsersMap(_getUserIDs(), m_parentBean.getConnection());
      }
    }catch (Exception e){ /* ignore */ }
  }

  protected String _getUserName(long userID)
  {
    // A container id of -1 selects the non-CDB lookup in _retrieveUserName.
    return _getUserName(userID, -1);
  }

  /**
   * Returns null both when the resolver has no name and when the lookup throws. Callers cannot
   * tell these two cases apart.
   */
  protected String _retrieveUserName(long userId, long conId)
  {
    String userName = null;
    try
    {
      if (conId == -1)
      {
        userName = _getValueResolver().getUserName(userId);
      }
      else
      {
        userName = _getValueResolver().getUserNameCDB(userId, conId);
      }
      
    }
    catch (Exception e){}
    return userName;
  }
  
  /**
   * A null name becomes the UNKNOWN label when the database is mounted and the DROPPED_USER label
   * otherwise.
   */
  protected String _getUserName(long userID, long conId)
  {
    String userNameValue = _retrieveUserName(userID, conId);
    if( userNameValue == null )
    {
      if (_isMounted())
        return getBundle().getString("UNKNOWN");
      else
        return getBundle().getString("DROPPED_USER");
    }
    else
      return userNameValue;
  }
  
  /**
   * Runs the same lookup as _getUserName(int) but reports only whether a real name exists, before
   * any placeholder is substituted.
   */
  protected boolean _hasUserName( int rowIndex )
  {
    long userId = ( _isCpu() || _isOverview() ) ? ((AshSessionClassData)m_ashDataList.getAshData( rowIndex )).getUserId() : ((AshSessionEventData) m_ashDataList.getAshData( rowIndex )).getUserId();
    long conId = -1;
    // The container id is read only in a CDB; otherwise -1 keeps the plain user lookup.
    if (m_parentBean.getIsCDB())
    {
      conId = (_isCpu() || _isOverview()) ? ((AshSessionClassData)m_ashDataList.getAshData( rowIndex )).getConId() : ((AshSessionEventData) m_ashDataList.getAshData( rowIndex )).getConId();
    }
    return ( _retrieveUserName( userId, conId ) != null );
  }
  
  protected String _getUserName( int rowIndex )
  {
    long userId = ( _isCpu() || _isOverview() ) ? ((AshSessionClassData)m_ashDataList.getAshData( rowIndex )).getUserId() : ((AshSessionEventData) m_ashDataList.getAshData( rowIndex )).getUserId();
    long conId = -1;
    if (m_parentBean.getIsCDB())
    {
      conId = (_isCpu() || _isOverview()) ? ((AshSessionClassData)m_ashDataList.getAshData( rowIndex )).getConId() : ((AshSessionEventData) m_ashDataList.getAshData( rowIndex )).getConId();
    }
    return _getUserName(userId, conId);
  }

  /**
   * As with getUrlForKey, key column 0 maps to the wait event id, which has no display case, so
   * this returns null.
   */
  protected String getDisplayValueForKey(int rowIndex)
  {
    return getDisplayValueForKey(rowIndex, TOP_SESS_WAIT_EVENT_COLUMN);
  }

  /**
   * Resolves the row's container id to a PDB name, and a null name becomes the UNKNOWN label. Any
   * exception, including a lookup that yields no info for the id, returns "".
   */
  protected String getPDBName(int rowIndex)
  {
    try
    {
      long conId = (_isCpu() || _isOverview()) ? ((AshSessionClassData)m_ashDataList.getAshData( rowIndex )).getConId() : ((AshSessionEventData) m_ashDataList.getAshData( rowIndex )).getConId();
      String name = _getValueResolver().getInfoForConId(conId).getName();

      if (name !=  null)
      {
        return name;
      }
      else
      {
        return getBundle().getString("UNKNOWN");
      }
    }
    catch (Exception e)
    {
      return "";
    }
  }

  protected String getDisplayValueForKey(int rowIndex, int columnIndex)
  {
    switch (COLUMN_INDEXES[columnIndex])
    {
      case TOP_SESS_SID_COLUMN:
        return String.valueOf(_isCpu() || _isOverview() ? ((AshSessionClassData) m_ashDataList.getAshData(rowIndex)).getSessionId() : ((AshSessionEventData) m_ashDataList.getAshData(rowIndex)).getSessionId());

      case TOP_SESS_USER_NAME_COLUMN:
        return _getUserName(rowIndex);

      case TOP_SESS_PROGRAM_COLUMN:
        return _isCpu() || _isOverview() ? ((AshSessionClassData) m_ashDataList.getAshData(rowIndex)).getProgram() : ((AshSessionEventData) m_ashDataList.getAshData(rowIndex)).getProgram();

      case TOP_SESS_QC_SID_COLUMN:
        String qcSid = "";
        // On a RAC instance the coordinator is shown as instance:session, so instance 2 and
        // session 135 give "2:135". Elsewhere only the session id is shown. In both forms a zero
        // id shows as "", and hasQC relies on that empty string.
        if (RacTargetUtil.isRacInstance(m_parentBean.getServletRequest(), m_parentBean.getTargetName()))
        {
          qcSid = String.valueOf( _isCpu() || _isOverview() ? ((AshSessionClassData) m_ashDataList.getAshData(rowIndex)).getQCInstId() : ((AshSessionEventData) m_ashDataList.getAshData(rowIndex)).getQCInstId())
            + ":" + String.valueOf( _isCpu() || _isOverview() ? ((AshSessionClassData) m_ashDataList.getAshData(rowIndex)).getQCSessId() : ((AshSessionEventData) m_ashDataList.getAshData(rowIndex)).getQCSessId());
          if (qcSid.equals("0:0"))
          {
            return "";
          }
        }
        else
        {
          qcSid = String.valueOf(_isCpu() || _isOverview() ? ((AshSessionClassData) m_ashDataList.getAshData(rowIndex)).getQCSessId() : ((AshSessionEventData) m_ashDataList.getAshData(rowIndex)).getQCSessId());
          if (qcSid.equals("0"))
          {
            return "";
          }
        }
        return qcSid;

      case TOP_SESS_PDB_NAME_COLUMN:
        return getPDBName(rowIndex);
    }
    return null;
  }

  protected String getColumnNameForKey()
  {
    return getColumnNameForKey(TOP_SESS_WAIT_EVENT_COLUMN);
  }

  /**
   * Unlike the other switches, this one takes an internal column id directly, so getColumnNames
   * passes internal constants to it.
   */
  protected String getColumnNameForKey(int columnIndex)
  {
    switch (columnIndex)
    {
      case TOP_SESS_SID_COLUMN:
        return getBundle().getString("LOCK_SID");

      case TOP_SESS_USER_NAME_COLUMN:
        return getBundle().getString("USR_NAME");

      case TOP_SESS_PROGRAM_COLUMN:
        return getBundle().getString("PROGRAM");

      case TOP_SESS_QC_SID_COLUMN:
        return getBundle().getString("QC_SESSION_ID_HEADER");

      case TOP_SESS_PDB_NAME_COLUMN:
        return getBundle().getString("PDB_NAME");
    }
    return null;
  }

  protected int compareKeys(AshData obj1, AshData obj2, boolean ascending)
  {
    return compareKeys(obj1, obj2, ascending, TOP_SESS_WAIT_EVENT_COLUMN);
  }

  /**
   * Compares two rows on the column that COLUMN_INDEXES maps to. It returns 0 for the wait event
   * and PDB name ids. When descending, it swaps the operands instead of negating the result.
   */
  protected int compareKeys(AshData obj1, AshData obj2, boolean ascending, int columnIndex)
  {
    int comparisonRes = 0;
    switch (COLUMN_INDEXES[columnIndex])
    {
      case TOP_SESS_SID_COLUMN:
        long sessId1 = _isCpu() || _isOverview() ? ((AshSessionClassData) obj1).getSessionId() : ((AshSessionEventData) obj1).getSessionId();
        long sessId2 = _isCpu() || _isOverview() ? ((AshSessionClassData) obj2).getSessionId() : ((AshSessionEventData) obj2).getSessionId();
        if (ascending)
        {
          comparisonRes = sessId1 > sessId2 ? 1 : (sessId1 < sessId2 ? -1 : 0);
        }
        else
        {
          comparisonRes = sessId2 > sessId1 ? 1 : (sessId2 < sessId1 ? -1 : 0);
        }
        break;

      case TOP_SESS_USER_NAME_COLUMN:
        long userId1 = ((_isCpu() || _isOverview()) ? ((AshSessionClassData) obj1).getUserId() : ((AshSessionEventData) obj1).getUserId());
        long userId2 = ((_isCpu() || _isOverview()) ? ((AshSessionClassData) obj2).getUserId() : ((AshSessionEventData) obj2).getUserId());
        // In a non-CDB the container id is -1, so names resolve the same way as on display.
        long conId1 = !m_parentBean.getIsCDB() ? -1 : ((_isCpu() || _isOverview()) ? ((AshSessionClassData) obj1).getConId() : ((AshSessionEventData) obj1).getConId());
        long conId2 = !m_parentBean.getIsCDB() ? -1 : ((_isCpu() || _isOverview()) ? ((AshSessionClassData) obj2).getConId() : ((AshSessionEventData) obj2).getConId());
        String userName1 = _getUserName(userId1, conId1);
        String userName2 = _getUserName(userId2, conId2);
        // The comparison uses the resolved names, so unresolved users sort by their placeholder
        // text.
        comparisonRes = ascending ? userName1.compareTo(userName2) : userName2.compareTo(userName1);
        break;

      case TOP_SESS_PROGRAM_COLUMN:
        String program1= _isCpu() || _isOverview() ? ((AshSessionClassData) obj1).getProgram() : ((AshSessionEventData) obj1).getProgram();
        String program2 = _isCpu() || _isOverview() ? ((AshSessionClassData) obj2).getProgram() : ((AshSessionEventData) obj2).getProgram();
      
        
        comparisonRes = ascending ? program1.compareTo(program2) : program2.compareTo(program1);
        break;

      case TOP_SESS_QC_SID_COLUMN:
        long qcSid1 = _isCpu() || _isOverview() ? ((AshSessionClassData) obj1).getQCSessId() : ((AshSessionEventData) obj1).getQCSessId();
        long qcSid2 = _isCpu() || _isOverview() ? ((AshSessionClassData) obj2).getQCSessId() : ((AshSessionEventData) obj2).getQCSessId();
        if (ascending)
        comparisonRes = qcSid1 > qcSid2 ? 1 : (qcSid1 < qcSid2 ? -1 : 0);
        else
        comparisonRes = qcSid2 > qcSid1 ? 1 : (qcSid2 < qcSid1 ? -1 : 0);
        break;
    }
    return comparisonRes;
  }

  /**
   * Null entries sort after non-null ones whatever the direction: (null, x) gives 1 and (x, null)
   * gives -1.
   */
  protected int _compareEvents(Object e1, Object e2, boolean ascending, int columnIndex)
  {
    if (e1 == null && e2 == null)
    {
      return 0;
    }
    else if (e1 == null && e2 != null)
    {
      return 1;
    }
    else if (e1 != null && e2 == null)
    {
      return -1;
    }

    int comparisonRes = 0;
    AshKeyAndData a1 = (AshKeyAndData) e1;
    AshKeyAndData a2 = (AshKeyAndData) e2;

    // The external index is mapped here and passed on unmapped, because compareKeys maps it again
    // itself.
    switch (COLUMN_INDEXES[columnIndex])
    {
      case TOP_SESS_WAIT_EVENT_COLUMN:
        int count1 = a1.getTotalCount();
        int count2 = a2.getTotalCount();
        if (ascending)
          comparisonRes = count1 > count2 ? 1 : (count1 < count2 ? -1 : 0);
        else
          comparisonRes = count2 > count1 ? 1 : (count2 < count1 ? -1 : 0);
        break;

      default:
        // For every other column the comparison uses only the first ASH row of each entry.
        comparisonRes = compareKeys(a1.getFirstAshData(), a2.getFirstAshData(), ascending, columnIndex);
        break;
    }
    return comparisonRes;
  }

  /**
   * A mounted database gets no links at all. In any other state only the SID, QC SID and user name
   * columns are asked for a URL.
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    String value = null;
    if (_isMounted() == true )
    {
      return null;
    }

    if (COLUMN_INDEXES[columnIndex] == TOP_SESS_SID_COLUMN || COLUMN_INDEXES[columnIndex] == TOP_SESS_QC_SID_COLUMN || COLUMN_INDEXES[columnIndex] == TOP_SESS_USER_NAME_COLUMN )
    {
      value = getUrlForKey(rowIndex, columnIndex);
    }

    return value;
  }

  /**
   * getDataAt grabs the data for the specific coordinates
   * @param rowIndex value of selected row
   * @param columnIndex value of selected column
   * @return Object containing the data at specified coordinates
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object value = null;
    // Every column goes to getDisplayValueForKey. For external column 0 that call returns null.
    switch (columnIndex)
    {
      default:
        value = getDisplayValueForKey(rowIndex, columnIndex);
        break;
    }
    return value;
  }

  /**
   * getDataAt grabs the data for the specific coordinates
   * @param rowIndex value of selected row
   * @param columnIndex value of selected column
   * @param index index of the item within the cell
   * @return Object containing the data at specified coordinates
   */
  public Object getDataAt(int rowIndex, int columnIndex, int index)
  {
    Object value = null;
    // CPU mode passes the CPU color to the superclass; other modes use the superclass's own
    // variant.
    if(_isCpu()) {
      return super.getDataAt(rowIndex, columnIndex, index, PerfColorUtil.CPU_COLOR);
    }
    return super.getDataAt(rowIndex, columnIndex, index);
  }

  /**
   * With no data this selects "emptyNode". Otherwise it selects "okNode", reads the sorting status
   * and sorts on column 0 with the flag false.
   */
  protected void initTwoDDataSource()
  {
    if (!_isDataAvailable())
    {
      m_node = "emptyNode";
    }
    else
    {
      m_node = "okNode";
      getSortingStatus();
      sort(TOP_SESS_WAIT_EVENT_COLUMN, false);
    }
  }

  public int[] getColumnTypes()
  {
    // The types are built once and cached in the field, in external column order.
    if (m_columnTypes == null)
    {
      // activity, session id, QC session id, PDB name, user name, program
      final int[] columnTypes = { 103, 100, 100, 0, 100, 0 };

      m_columnTypes = columnTypes;
    }
    return m_columnTypes;
  }

  public String[] getColumnNames()
  {
    // The names are built once and cached, in the same external order as COLUMN_INDEXES, with
    // activity first.
    if (m_columnNames == null)
    {
      final String[] columnNames =
      {
        getBundle().getString("ACTIVITY_PER"),
        getColumnNameForKey(TOP_SESS_SID_COLUMN),
        getColumnNameForKey(TOP_SESS_QC_SID_COLUMN),
        getColumnNameForKey(TOP_SESS_PDB_NAME_COLUMN),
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

  private long[] _getUserIDs()
  {
    // One entry per row, in row order. This array and the one from _getConIDs are aligned by row
    // index.
    long[] userIDs = new long[m_ashDataList.size()];
    for ( int idx = 0; idx < m_ashDataList.size(); idx++ )
    {
      userIDs[idx] = (_isCpu() || _isOverview()) ? ((AshSessionClassData) m_ashDataList.getAshData(idx)).getUserId() : ((AshSessionEventData) m_ashDataList.getAshData(idx)).getUserId();
    }
    return userIDs;
  }

  private long[] _getConIDs()
  {
    long[] conIDs = new long[m_ashDataList.size()];
    for ( int idx = 0; idx < m_ashDataList.size(); idx++ )
    {
      conIDs[idx] = (_isCpu() || _isOverview()) ? ((AshSessionClassData) m_ashDataList.getAshData(idx)).getConId() : ((AshSessionEventData) m_ashDataList.getAshData(idx)).getConId();
    }
    return conIDs;
  }

  public void setData(AshData[] dataList, int samples)
  {
    super.setData(dataList, samples);
    setupValueResolverMaps();
  }

  /**
   *  Hides the QC session column below version 11.0 or when no row has a QC session,
   *  and the PDB name column when the target is not a CDB.
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // An exception while getting either connection leaves it null, which hides the QC column
    // instead of propagating the error.
    EMConnection conn = null;
    OracleConnection unwrapped_conn = null;
    try 
    {
      conn = m_parentBean.getConnection();
      unwrapped_conn = m_parentBean.getConnection().getUnWrappedConnection();
    }
    catch (Exception e){}
    
    // The QC column is hidden when there is no connection or the version is below 11.0. This check
    // runs first, so the row scan in hasQC is skipped.
    if (COLUMN_INDEXES[columnIndex] == TOP_SESS_QC_SID_COLUMN && (conn == null || unwrapped_conn == null || !conn.isVersionEqualOrHigher("11.0") ))
    {
      return true;
    }

    if (COLUMN_INDEXES[columnIndex] == TOP_SESS_QC_SID_COLUMN && !hasQC())
    {
      return true;
    }

    // The PDB name column is shown only for a CDB target.
    if (COLUMN_INDEXES[columnIndex] == TOP_SESS_PDB_NAME_COLUMN && !m_parentBean.getIsCDB())
    {
      return true;
    }

    return super.isColumnHidden(columnIndex);
  }

  /**
   * Scans the rows and returns true at the first non-empty QC display value. Rows without a
   * coordinator display "", so a table where every QC id is zero, or an empty table, gives false.
   */
  protected boolean hasQC()
  {
    boolean hasQC = false;
    int numRow = getRowCount();
    int i = 0;
    while (i < numRow)
    {
      // external column 2 maps to the QC session id
      if (!"".equals((String) getDataAt(i, 2)))
      {
        return true;
      }
      i++;
    }
    return hasQC;
  }

  protected boolean _isMounted()
  {
    return ((WaitDetails) m_parentBean).isMounted();
  }

  protected boolean _isCpu()
  {
    return ((WaitDetails) m_parentBean).isCpu();
  }

  protected boolean _isOverview()
  {
    return ((WaitDetails) m_parentBean).isOverview();
  }

  // Column number
  protected static final int TOP_SESS_WAIT_EVENT_COLUMN  = 0;
  /**
   * These internal ids are the switch cases used throughout. An external position reaches them
   * only through COLUMN_INDEXES, so external 4 maps to the user name id 2.
   */
  protected static final int TOP_SESS_SID_COLUMN         = 1;
  protected static final int TOP_SESS_USER_NAME_COLUMN   = 2;
  protected static final int TOP_SESS_PROGRAM_COLUMN     = 3;
  protected static final int TOP_SESS_QC_SID_COLUMN      = 4;
  protected static final int TOP_SESS_PDB_NAME_COLUMN    = 5;
  protected static final int TOP_SESS_COLUMN_COUNT       = 6;

  // Internal to external column mapping
  protected static final int[] COLUMN_INDEXES = { TOP_SESS_WAIT_EVENT_COLUMN, TOP_SESS_SID_COLUMN, TOP_SESS_QC_SID_COLUMN, TOP_SESS_PDB_NAME_COLUMN, TOP_SESS_USER_NAME_COLUMN, TOP_SESS_PROGRAM_COLUMN };
}
