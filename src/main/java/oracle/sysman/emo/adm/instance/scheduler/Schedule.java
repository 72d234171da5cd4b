/*
 * Models a scheduler schedule being created or edited. It keeps current and original
 * ScheduleAttributes, each holding a DBScheduleBean that most getters and setters delegate to.
 * initializeAll gives both beans the connection and the default time zone, then loads an existing
 * schedule. For event-based schedules, a lazily built QueueDataSource filtered by the search
 * fields supplies queue names and the secure flag. The URL methods build javascript links that
 * open list-of-values dialogs for queue, schema, time zone and agent.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.inst.SchedulesMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaObject;

public class Schedule extends SchemaObject
{
  /**
   * Created on first use by getSQLGenerator and reused afterwards.
   */
  private ScheduleSQLGenerator m_scheduleSQLGenerator = null;

  /**
   * Shared by getRealQueueDataSource, getQueueDataSource, getQueueNames and getScheduleBean.
   * resetQueueDataSource replaces it together with the UI wrapper.
   */
  private QueueDataSource m_queueDataSource = null;

  private QueueUIDataSource m_queueUIDataSource = null;

  /**
   * Search filters handed to QueueDataSource, where null or empty matches every owner or name. The
   * setters uppercase values that are not double-quoted.
   */
  private String m_searchQueueSchema = null;
  private String m_searchQueueObject = null;

  private String m_cancelURL = "";

  private boolean m_needInit = false;


  public Schedule()
  {
    // Both attribute sets start with a bean carrying the ScheduleAttributes constructor defaults.
    setCurrentAttributes(new ScheduleAttributes());
    setOriginalAttributes(new ScheduleAttributes());
  }

  public EMObjectSQLGenerator getSQLGenerator()
  {
    if (m_scheduleSQLGenerator == null)
      m_scheduleSQLGenerator = ScheduleSQLGenerator.getSQLGenerator();

    return m_scheduleSQLGenerator;
  }

  public EMObjectInitializer getInitializer()
  {
    int iniType = getInitializationType();

    // Only initialization type 0 has an initializer. setLocale casts and uses this result, so it
    // relies on the type being 0.
    if (iniType == 0)
    {
      return ScheduleInitializer.getInstance();
    }
    else
    {
      return null;
    }
  }

  public void initializeAll() throws AdminObjectException
  {
    EMConnection conn = getEMConnection();
    // Without a connection, both beans keep their defaults. Loading an existing schedule below
    // still runs.
    if( conn != null )
    {
      ((ScheduleAttributes) getCurrentAttributes()).m_scheduleBean.
              setConnection(conn);
      ((ScheduleAttributes) getOriginalAttributes()).m_scheduleBean.
              setConnection(conn);

      DBScheduleBean sb = ((ScheduleAttributes) getCurrentAttributes()).
                          m_scheduleBean;
      // The default time zone is read after the bean has its connection, then copied to both beans
      // so current and original start equal.
      String tz = sb.getDefaultTimeZone();
      ((ScheduleAttributes) getCurrentAttributes()).m_scheduleBean.
              setTimeZone(tz);
      ((ScheduleAttributes) getOriginalAttributes()).m_scheduleBean.
              setTimeZone(tz);
    }

    // Existing schedules are loaded from the database; new ones keep their defaults.
    if (!isCreating())
    {
      initialize();
    }
  }

  public Object getScheduleBean()
  {

    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    String scheduleType = current.m_scheduleBean.getEventScheduleTypeSB();

    // The secure flag is refreshed only for "useEvent" schedules, using the key schema + "." +
    // object.
    if( (scheduleType != null) &&
        (scheduleType.equals("useEvent")) )
    {
      String queueName = current.m_scheduleBean.getQueueSchema() + "." +
                         current.m_scheduleBean.getQueueObject();

      // The source is rebuilt when none exists or the selected queue was absent from the last
      // load. The rebuild uses the search filters, not the selected queue, so the queue may still
      // be missing, and isQueueSecure then reports false.
      if( m_queueDataSource == null )
      {
        resetQueueDataSource();
      }
      else
      {
        Boolean isQueueExist = m_queueDataSource.checkQueueExist( queueName );
        if( isQueueExist == null )
        {
          resetQueueDataSource();
        }
      }

      // Only the current bean's secure flag is updated; the original keeps its value.
      if( m_queueDataSource.isQueueSecure(queueName) )
      {
        current.m_scheduleBean.setIsSecure(true);
      }
      else
      {
        current.m_scheduleBean.setIsSecure(false);
      }
    }

    return current.m_scheduleBean;
  }

  public void setInternalSchemaName(String val)
  {
    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    current.m_schemaName = val;
  }

  /**
   * A blank internal schema falls back to the connection's user name. If that lookup throws
   * SQLException, the blank value is returned.
   */
  public String getInternalSchemaName()
  {
    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    String schemaName = current.m_schemaName;

    try
    {
      if (schemaName == null ||
          schemaName.trim().length() == 0)
      {
        schemaName = getEMConnection().getUserName();
      }
    }
    catch (SQLException e)
    {}

    return schemaName;
  }

  /**
   * A null name yields "". Otherwise the display form of the prepForSQL value stored by
   * setScheduleName is returned.
   */
  public String getScheduleName()
  {
    String name = getName();
    if (name == null)
      { name = ""; return ""; }
    else
      { return BeanUtils.prepForDisplay(name); }
  }

  public void setScheduleName(String name)
  {
    setName(BeanUtils.prepForSQL(name));
  }

  public void setComments(String comment)
  {
    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    current.m_comments = comment;
  }

  public String getComments()
  {

    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    return current.m_comments;

  }

  public void setStartDate(String date)
  {
    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    current.m_startDate = date;
  }

  public String getStartDate()
  {
    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    return current.m_startDate;
  }

  public void setEndDate(String date)
  {
    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    current.m_endDate = date;
  }

  public String getEndDate()
  {
    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    return current.m_endDate;
  }

  public String getRecurrenceExpr()
  {
    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    return current.m_rExpr;
  }

  public String getRepeatCount()
  {
    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    // Appending "" converts the bean's repeat count to a String.
    return current.m_scheduleBean.getRepeatCountSB() + "";
  }

  public String getRepeatType()
  {
    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    return current.m_scheduleBean.getRepeatTypeSB();
  }

  public String getDisplayRepeatType()
  {
    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    return current.m_scheduleBean.getDisplayRepeatType();
  }

  public String getDisplayWeeklyDays()
  {
    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    return current.m_scheduleBean.getDisplayWeeklyDays();
  }

  public String getDisplayHoursOfTheDay()
  {
    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    return current.m_scheduleBean.getDisplayHoursOfTheDay();
  }

  public String getDisplayMonthlyDays()
  {
    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    return current.m_scheduleBean.getDisplayMonthlyDays();
  }

  public String getDisplayYearlyDays()
  {
    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    return current.m_scheduleBean.getDisplayYearlyDays();
  }

  public String getDisplayFreq()
  {
    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    return current.m_scheduleBean.getDisplayFreq();
  }

  public String getRepeatTime()
  {
    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    return current.m_scheduleBean.getRepeatTime();
  }

  public String getIcalExpr()
  {
    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    return current.m_scheduleBean.getIcalExpr();
  }

  public void setIcalExpr(String s)
  {
    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    current.m_scheduleBean.setIcalExpr(s);
  }

  /**
   * When editing, the header is the localized prefix followed by schema.name.
   */
  public String getHeader()
  {

    ResourceBundle rb = ResourceBundle.getBundle(SchedulesMsg.class.getName(),
            getLocale());
    String header = "";

    if (isCreating())
    {
      header = rb.getString("CREATE_SCHEDULE");
    }
    else
    {

      header = rb.getString("EDIT_SCHEDULE") + getSchemaName() + "." +
               getScheduleName();
    }

    return header;
  }

  public String getViewHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SchedulesMsg.class.getName(),
            getLocale());
    return rb.getString("VIEW_SCHEDULE") + getSchemaName() + "." +
           getScheduleName();
  }

  /**
   * Opens the queue list dialog at the selectQueueName event with _em.noNav=true. The target and
   * type request parameters are copied onto the URL. The trailing "return false;" stops the link
   * from also navigating.
   */
  public String getQueueURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("_em.noNav", "true");
    String url = "schedule?event=selectQueueName&state=create";
    
    url = URLUtil.appendQueryParams(url,props);
    return "javascript:" +
              "openWindow(window, '" +
              ParamUtil.appendParams(url, "target,type", request) +
              "','lovWindow',{width:700, height:500},true,'dialog',myCallBack);"+
              "return false;";
    
    
  }

   /**
    * Same dialog link as getQueueURL, but for the selectSchemaName event.
    */
   public String getSchemaURL(PageInfo pageInfo)
    {
      HttpServletRequest request=pageInfo.getServletRequest();
      HashMap props = new HashMap();
      props.put("_em.noNav", "true");
      String url = "schedule?event=selectSchemaName&state=create";
      
      url = URLUtil.appendQueryParams(url,props);
      return "javascript:" +
              "openWindow(window, '" +
              ParamUtil.appendParams(url, "target,type", request) +
              "','lovWindow',{width:700, height:500},true,'dialog',myCallBack);"+
              "return false;";
      
    }

  /**
   * Adds one message per missing field under the keys "scheduleName" and "schemaName". It does not
   * clear errors, so an unchanged table means both fields passed.
   */
  public void validate(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(SchedulesMsg.class.getName(),
            getLocale());
    String name = getScheduleName();

    if (name == null || name.equals(""))
    {
      errors.put("scheduleName", rb.getString("NAME_SPECIFY"));
    }

    String schemaName = getSchemaName();

    if (schemaName == null || schemaName.equals(""))
    {
      errors.put("schemaName", rb.getString("OWNER_SPECIFY"));
    }
  }

  public String getDestination()
  {
    return "schedule";
  }

  public void setLocale(Locale val)
  {
    super.setLocale(val);
    // Relies on getInitializer returning a non-null ScheduleInitializer, which holds only for
    // initialization type 0.
    ScheduleInitializer sinit = (ScheduleInitializer)getInitializer();
    sinit.setLocale(val);
    ScheduleAttributes current = (ScheduleAttributes) getCurrentAttributes();
    ScheduleAttributes orig = (ScheduleAttributes) getOriginalAttributes();
    if (current != null && current.m_scheduleBean != null)
    {
      current.m_scheduleBean.setLocale(val);
    }
    if (orig != null && orig.m_scheduleBean != null)
    {
      orig.m_scheduleBean.setLocale(val);
    }

  }

  public void setCancelURL(String url)
  {
    m_cancelURL = url;
  }

  public String getCancelURL()
  {
    return m_cancelURL;
  }

  public void setNeedInit(boolean needInit)
  {
    m_needInit = needInit;
  }

  public boolean getNeedInit()
  {
    return m_needInit;
  }


  /**
   * In edit mode, sname and oname identify the existing schedule to the dialog. In create mode,
   * only event, state and _em.noNav are sent.
   */
  public String getSelectTimeZoneURL(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();

    String mode = "create";

    if(!isCreating())
    {
      mode = "edit";
      props.put("sname", getInternalSchemaName());
      props.put("oname", getName());
    }

    props.put("event", "selectTimeZone");
    props.put("state", mode );
    props.put("_em.noNav", "true");
    String url = URLUtil.getURL("schedule", props, null, true);

    return "javascript:" +
              "openWindow(window, '" +
              ParamUtil.appendParams(url, "target,type", request) +
              "','lovWindow',{width:700, height:500},true,'dialog',myCallBack);"+
              "return false;";

  }


  /**
   * Built the same way as getSelectTimeZoneURL, but for the selectAgent event.
   */
  public String getSelectAgentURL(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();

    String mode = "create";

    if(!isCreating())
    {
      mode = "edit";
      props.put("sname", getInternalSchemaName());
      props.put("oname", getName());
    }

    props.put("event", "selectAgent");
    props.put("state", mode );
    props.put("_em.noNav", "true");
    String url = URLUtil.getURL("schedule", props, null, true);

    return "javascript:" +
              "openWindow(window, '" +
              ParamUtil.appendParams(url, "target,type", request) +
              "','lovWindow',{width:700, height:500},true,'dialog',myCallBack);"+
              "return false;";

  }

  /**
   * Built once from the current search filters. Later filter changes take effect only after
   * resetQueueDataSource.
   */
  public QueueDataSource getRealQueueDataSource()
  {
    if( m_queueDataSource == null )
    {
      m_queueDataSource = new QueueDataSource(getEMConnection(),
                                              getSearchQueueSchema(),
                                              getSearchQueueObject());
      m_queueDataSource.setLocale(getLocale());
    }
    return m_queueDataSource;
  }

  /**
   * When no UI wrapper exists, a new data source is also queried and stored, so the wrapper and
   * the field share one instance.
   */
  public QueueUIDataSource getQueueDataSource()
  {
    if( m_queueUIDataSource == null )
    {
      m_queueDataSource = new QueueDataSource(getEMConnection(),
                                              getSearchQueueSchema(),
                                              getSearchQueueObject());
      m_queueDataSource.setLocale(getLocale());

      m_queueUIDataSource = new QueueUIDataSource(m_queueDataSource);
    }
    return m_queueUIDataSource;
  }

  /**
   * Loads the queues on first call. Afterwards, it returns the rows from the most recent load.
   */
  public Vector getQueueNames()
  {
    if( m_queueDataSource == null )
    {
      resetQueueDataSource();
    }

    return m_queueDataSource.getQueueNames();
  }


  /**
   * Reruns the queue query with the current search filters and rebuilds the UI wrapper around the
   * new source.
   */
  public void resetQueueDataSource()
  {
    m_queueDataSource = null;
    m_queueUIDataSource = null;

    m_queueDataSource = new QueueDataSource(getEMConnection(),
                                            getSearchQueueSchema(),
                                            getSearchQueueObject());
    m_queueUIDataSource = new QueueUIDataSource(m_queueDataSource);
    m_queueDataSource.setLocale( getLocale() );
  }

  public String getSearchQueueSchema()
  {
    return m_searchQueueSchema;
  }

  /**
   * A double-quoted value is kept exactly as typed; otherwise it is uppercased, for example
   * "scott" becomes "SCOTT".
   */
  public void setSearchQueueSchema(String val)
  {
    m_searchQueueSchema = val;
    if( !SearchKeyUtils.isDoubleQuoted( val ) )
    {
      m_searchQueueSchema = m_searchQueueSchema.toUpperCase();
    }
  }

  public String getSearchQueueObject()
  {
    return m_searchQueueObject;
  }

  public void setSearchQueueObject(String val)
  {
    m_searchQueueObject = val;
    if( !SearchKeyUtils.isDoubleQuoted( val ) )
    {
      m_searchQueueObject = m_searchQueueObject.toUpperCase();
    }
  }

}
