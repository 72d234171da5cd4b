package oracle.sysman.emo.perf.bean.wait;

import java.text.MessageFormat;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSessionClassData;
import oracle.sysman.emo.util.ValueResolver;

/**
 * This class is used to display the top N sessions 
 * chart.
 *
 */
public class
WaitDetailsSessionPie extends WaitDetailsPie
{

  public
  WaitDetailsSessionPie(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }
  
  /**
   * @inheritDoc
   */
  protected String getKeyDisplayValue(int rowIdx)
  {
    try
    {
      String userName = _getUserName(rowIdx);
      // Label is "user(sid)"; a failed lookup yields an empty label instead of an exception.
      String sid = String.valueOf(((AshSessionClassData)m_pieData[rowIdx]).getSessionId()); 
      return userName + "(" + sid + ")";
    }
    catch (Exception e)
    {
      return "";
    }
  }
  
  /**
   * @inheritDoc
   */
  public String getHeader()
  {
    return MessageFormat.format(getBundle().getString("TOP_SESS_FOR_CLASS"), ((WaitDetails) m_parentBean).getWaitClass()); 
  }
  
  /**
    * Generate the url for the cell at the specified row in the
    * key column.
    *
    * @param rowIndex index of the row
    * @return the generated url; null if no url is to be generated
    */
  protected String
  getUrlForKey(int rowIndex)
  {
    String sessionId = String.valueOf(((AshSessionClassData) m_pieData[rowIndex]).getSessionId());
    String serialNum =  String.valueOf(((AshSessionClassData) m_pieData[rowIndex]).getSessionSerialNumber());

    // A session ID of 0 gets no details link.
    if (sessionId != null 
        && !"0".equals(sessionId))
    {
      
        return LinkingUtil.getSessionDetailsURL(m_parentBean.getContextPath(),
                                                sessionId,
                                                serialNum,
                                                m_parentBean.getTargetName(),
                                                m_parentBean.getTargetType());
    }
    else
    {
      return null;
    }
  }

  /* Determines if the session at the given row has a user name or not */
  private boolean _hasUserName(int rowIndex)
  {
    String username = null;
    long userId = ((AshSessionClassData) m_pieData[rowIndex]).getUserId();

    try
    {
      username = _getValueResolver().getUserName(userId);
    }
    catch (Exception e)
    {
      // ignore if unable to fetch remaining info
    }

    return (username!=null);
  }


  /* Get the user name corresponding to the session at the given row */
  private String _getUserName(int rowIndex)
    throws Exception
  {
    long userId = ((AshSessionClassData) m_pieData[rowIndex]).getUserId();
    String userName = _getValueResolver().getUserName(userId);

    // A user ID that no longer resolves is shown with the dropped-user label rather than null.
    return (userName==null)? getBundle().getString("DROPPED_USER") : userName;
  }

  /* Get an array of all the user IDs */
  private long[] _getUserIDs()
  {
      long[] userIDs = new long[m_pieData.length];

      for (int i=0; i<m_pieData.length; i++)
      {
          userIDs[i] = ((AshSessionClassData) m_pieData[i]).getUserId();
      }

      return userIDs;
  }

 public void 
 setData(AshData[] ashData, int sampleCount, int topCount)
 {
   // The pie data must be set first, since the user IDs are read from m_pieData.
   super.setData(ashData, sampleCount, topCount);
   try
   {
    // initialize map with list of all users
    _getValueResolver().updateUsersMap(_getUserIDs(), m_parentBean.getConnection());
   }
   catch (Exception e)
   {
      // ignore if unable to fetch remaining info
   }
 }
 
  /* get the valueresolver */
  private ValueResolver _getValueResolver()
    throws Exception
  {
    return ValueResolver.getValueResolver(m_parentBean.getConnection());
  }

}
