/*
 * Holds the page state for running a listener action (start, stop or view configuration details)
 * on one or more targets. This state includes localized titles and instruction texts read in
 * m_locale from the ListenerMsg and MultiTargetMsg bundles, result counts, a retry counter for
 * status polling, and a list of targets still executing. The counts move together:
 * incrementNumSucceeded and incrementNumFailed each also decrement m_numRemaining, so
 * m_numRemaining has to be set to the target count before results come in. Several text getters
 * branch on m_event, so it must be set before they are called.
 */
package oracle.sysman.emo.net.config.listener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.net.lsnr.ListenerMsg;
import oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class LsnrSegmentBean
{

  private static final Category s_log =
    Category.getInstance(LsnrSegmentBean.class);
    

  /**
   * Number of times the status checking is done
   */
  private static final int NUM_TRIES = 11;
  
  /**
   * Counter variable used to track the remaining number of tries
   * to check the status
   */
  private int num_retries_remaining = NUM_TRIES;
  
  /**
   * 
   * @return number of status checks left before giving up
   */
  public int getRetriesRemaining()
  {
    return num_retries_remaining;
  }
  
  /**
   * Decrement the status check counter
   *
   */
  public void decrementNumRetries()
  {
    // Has no lower bound, so repeated calls go below zero; ending the polling loop depends on the
    // caller reading getRetriesRemaining.
    num_retries_remaining--;
  }
  
  /**
   * Reset the status check loop counter
   *
   */
  public void resetNumRetries()
  {
    // Restores the full NUM_TRIES count of 11 tries.
    num_retries_remaining = NUM_TRIES;
  }
  
  /**
   * Credential segment state is stored and returned as given; the GUID starts as an empty string
   * rather than null.
   */
  protected EMCredsSegmentBean m_credSegBean = null;
  protected String m_credRefGuid = "";

  public void setCredRefGuid(String credRefGuid)
  {
    m_credRefGuid = credRefGuid;
  }

  public String getCredRefGuid()
  {
    return m_credRefGuid;
  }

  public void setCredSegBean(EMCredsSegmentBean credSegBean)
  {
    m_credSegBean = credSegBean;
  }

  public EMCredsSegmentBean getCredSegBean()
  {
    return m_credSegBean;
  }

  /**
   * Locale in which the user logged in
   */
  private Locale m_locale = Locale.getDefault();
  public Locale getLocale()
  { return m_locale; }

  public void setLocale(Locale value)
  { m_locale = value; }
  
  /**
   * Starts as null, unlike the other show-more strings, which start empty.
   */
  private String m_showMoreText = null;
  public String getShowMoreText()
  {
    return m_showMoreText;
  }

  public void setShowMoreText(String value)
  {
    m_showMoreText = value;
  }

  private String m_ctxType = "";
  public String getCtxType()
  {
    return m_ctxType;
  }

  public void setCtxType(String value)
  {
    m_ctxType = value;
  }
  
  private String m_showMoreExeStatusImage = "";
  public String getShowMoreExeStatusImage()
  {
    return m_showMoreExeStatusImage;
  }

  public void setShowMoreExeStatusImage(String value)
  {
    m_showMoreExeStatusImage = value;
  } 
  
  private String m_showMoreExeStatusText = "";
  public String getShowMoreExeStatusText()
  {
    return m_showMoreExeStatusText;
  }

  public void setShowMoreExeStatusText(String value)
  {
    m_showMoreExeStatusText = value;
  }
  
  private String m_showMoreExecuteDateStart = "";
  public String getShowMoreExecuteDateStart()
  {
   return m_showMoreExecuteDateStart;
  }

  public void setShowMoreExecuteDateStart(String value)
  {
    m_showMoreExecuteDateStart = value;
  }
  
  private String m_showMoreExecuteDateEnd = "";
  public String getShowMoreExecuteDateEnd()
  {
    return m_showMoreExecuteDateEnd;
  }

  public void setShowMoreExecuteDateEnd(String value)
  {
    m_showMoreExecuteDateEnd = value;
  }
  
  private String m_showMoreExecuteElapsedTime = "";
  public String getShowMoreExecuteElapsedTime()
  {
    return m_showMoreExecuteElapsedTime;
  }

  public void setShowMoreExecuteElapsedTime(String value)
  {
    m_showMoreExecuteElapsedTime = value;
  }
  
  private LsnrTargetsTable m_lsnrTargetsTable = null;
  public LsnrTargetsTable getLsnrTargetsTable()
  {
    return m_lsnrTargetsTable;
  }

  public void setLsnrTargetsTable(LsnrTargetsTable value)
  {
    m_lsnrTargetsTable = value;
  }
  
  private String m_title = "";
  public String getTitle()
  {
    return m_title;
  }

  public void setTitle(String value)
  {
    m_title = value;

  }
  
  private Date m_executeDate=null;
  public Date getExecuteDate()
  {
    return m_executeDate;
  }

  public void setExecuteDate(Date value)
  {
    m_executeDate = value;

  }

  /**
   * Result counters for the current action; the increment methods below adjust these together with
   * m_numRemaining.
   */
  private int m_numSucceeded = 0;

  public int getNumSucceeded()
  {
    return m_numSucceeded;
  }

  public void setNumSucceeded(int value)
  {
    m_numSucceeded = value;
  }

  private int m_numFailed = 0;

  public int getNumFailed()
  {
    return m_numFailed;
  }

  public void setNumFailed(int value)
  {
    m_numFailed = value;
  }

  private int m_numRemaining = 0;

  public int getNumRemaining()
  {
    return m_numRemaining;
  }

  public void setNumRemaining(int value)
  {
    m_numRemaining = value;
  }

  private String m_targetName;

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetName(String val)
  {
    m_targetName = val;
  }

  private String m_targetType;

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String val)
  {
    m_targetType = val;
  }

  private int m_refreshCount = 0;

  public int getRefreshCount()
  {
    return m_refreshCount;
  }

  public void setRefreshCount(int value)
  {
    m_refreshCount = value;
  }

  private String m_refreshRate = "5000";

  public String getRefreshRate()
  {
    return m_refreshRate;
  }

  public void setRefreshRate(String value)
  {
    m_refreshRate = value;
  }
  
  private LsnrSegmentAdminObject m_admObj = null;

  public void setLsnrSegmentAdminObject(LsnrSegmentAdminObject wpb)
  {
    m_admObj = wpb;
  }
  
  public LsnrSegmentAdminObject getLsnrSegmentAdminObject()
  {
    return m_admObj;
  }
  
  private String m_event ;
  
  public void setEvent(String event)
  {
    m_event = event;
  }
  
  public String getEvent()
  {
    return m_event;
  }
  
  public String getMainPageTitle(String action)
  {
    
      // action must be non-null. "start", "stop" and "viewConfDetails" select the event text, and
      // any other value leaves it empty, so the title is still formatted, just with a blank event
      // part.
      ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(),m_locale);
      String eventName = "";
      if( action.equals("start") )
      {
        eventName = rb.getString("EXECUTE_START");
      } else if ( action.equals("stop") ) {
        eventName = rb.getString("EXECUTE_STOP");
      } else if (action.equals("viewConfDetails") ) {
        eventName = rb.getString("VIEW_CONF_DETAILS");
      }
      
      // The LSNR_ACTION_TITLE pattern gets {0} = target name and {1} = event text. For example,
      // target lsnr1 with action "stop" yields the arguments lsnr1 and the EXECUTE_STOP text.
      MessageFormat mf = new MessageFormat(rb.getString("LSNR_ACTION_TITLE"));
      Object[] args = new Object[2];
      args[0] = getTargetName();
      args[1] = eventName;
      return mf.format(args);
    }
  
  private String m_returnDestination = "";
  
  public String getReturnDestination()
  {
    // The link back to the group page is built from this fixed path plus target, type and ctxType,
    // with event forced to refresh, all passed to URLUtil.getURL.
    final String path = "/em/console/target/groups/view/admin";
    Map props = new HashMap();
    props.put("target", getTargetName());
    props.put("type", getTargetType());
    props.put("event", "refresh");
    props.put("ctxType", getCtxType());
    return URLUtil.getURL(path, props);
     
  }   
    
  public String getConfDetailsText()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(),m_locale);
    return rb.getString("TEXT_FOR_CONFDETAILS_TABLE");
  }
  
  public String getInstructionText()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(),m_locale);
    MessageFormat mf = new MessageFormat(rb.getString("TEXT_FOR_SEGMENT_TABLE"));
    // The TEXT_FOR_SEGMENT_TABLE pattern takes one argument, {0}, which is the target name.
    Object[] args = { getTargetName()};
    return mf.format(args);
   }
  
    public String getCredHeader()
     {
      ResourceBundle mtrb = ResourceBundle.getBundle(MultiTargetMsg.class.getName(), m_locale);
      return mtrb.getString("HOST_CREDS");
     }
  
    public boolean isShowCancelInstr()
    {
     // m_event must be non-null here; the cancel instruction is hidden only for the "launch"
     // event.
     if(m_event.equals("launch"))
        return false;
      return true;
    }
    
    public void incrementNumSucceeded()
    {
      // Each finished target moves one unit from remaining to succeeded, so remaining plus
      // succeeded plus failed stays constant.
      m_numSucceeded++;
      m_numRemaining--;
    }
    
    public void incrementNumFailed()
    {
      m_numFailed++;
      m_numRemaining--;
    }

    public String getNumRemainingForDisplay()
    {
      ResourceBundle mtrb = ResourceBundle.getBundle(MultiTargetMsg.class.getName(), m_locale);
      // M_OF_N is filled with the remaining count and the row count of m_lsnrTargetsTable. For
      // example, 3 remaining of a 5-row table gives the arguments 3 and 5. The table must be set
      // first.
      MessageFormat messageFormat = new MessageFormat(mtrb.getString("M_OF_N"));
      Object[] args = 
      {
        new Integer(m_numRemaining),
        new Integer(m_lsnrTargetsTable.getLength()) 
      };
      return messageFormat.format(args);
    }
    
    public String getProcPageHeader()
    {
      ResourceBundle mtrb = ResourceBundle.getBundle(ListenerMsg.class.getName(), m_locale);
      String header="";
      
      // "launch" shows PROC_LAUNCH_CMD, and every other event shows PROC_EXECUTING_CMD; m_event
      // must be non-null.
      if(m_event.equals("launch"))
      {
        header = mtrb.getString("PROC_LAUNCH_CMD");
      }
      else
      {
        header = mtrb.getString("PROC_EXECUTING_CMD");
      }
      
      return header;
    }
    
    public String getProcPageInstrWait()
    {
      ResourceBundle mtrb = ResourceBundle.getBundle(ListenerMsg.class.getName(), m_locale);
      return mtrb.getString("PROC_EXE_INSTR_WAIT_HOSTS");
    }
    
    public String getProcPageInstrCancel()
    {
        // Unlike the wait instruction, which comes from ListenerMsg, this text is read from the
        // MultiTargetMsg bundle.
        ResourceBundle mtrb = ResourceBundle.getBundle(
          MultiTargetMsg.class.getName(), m_locale);
        return mtrb.getString("PROC_EXE_INSTR_CANCEL_HOSTS");
    }
    
    //--------------------------------------------------------//
    //---- Start Pending Job Count -------------------------//
    //--------------------------------------------------------//
  
    private ArrayList m_executingList = new ArrayList();
  

    private boolean m_executingCanceled = false;
  
    public void resetExecutingList()
    {
      // Replaces the list and zeroes the remaining count, but leaves the succeeded and failed
      // counts as they are.
      m_executingList = new ArrayList();
      m_numRemaining = 0;
    }
    
  
    public boolean isExecutingListContains(String jobName)
    {
      return m_executingList.contains(jobName);
    }

    public int getPendingJobCounts()
    {
      return m_executingList.size();
    }
  
    public String getJobIDFromList(int index)
    {
      // An out-of-range index returns null instead of throwing, so callers can probe past the end.
      if ((index < 0) || (index >= m_executingList.size()))
      {
        return null;
      }
      else
      {
        return (String)m_executingList.get(index);
      }
    }
  
    public void addTargetToExecutingList(String targetName)
    {
      if (m_executingList != null)
      {
        // Duplicate names are skipped, so each target appears once and getPendingJobCounts counts
        // distinct targets.
        if(!m_executingList.contains(targetName))
          {
            if (s_log.isDebugEnabled())
              {
                s_log.debug(Thread.currentThread().getName() +
                            " Adding target " + targetName + 
                            " to the executingList");
              }
            m_executingList.add(targetName);
          }
      }
    }
  
    public void removeTargetFromExecutingList(String targetName)
    {
      if (m_executingList != null)
        {
          if (s_log.isDebugEnabled())
            {
              s_log.debug(Thread.currentThread().getName() + 
                          " Removing target " + targetName + 
                          " from the executingList");
            }
          // Removes the one matching entry; a name that is not in the list leaves it unchanged.
          m_executingList.remove(targetName);
        }
    }

    //--------------------------------------------------------//
    //----- End Pending Job Count -------------------------//
    //--------------------------------------------------------//
}
