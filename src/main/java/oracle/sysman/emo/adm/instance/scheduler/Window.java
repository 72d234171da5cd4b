/*
 * Models a scheduler window as an admin object that keeps two WindowAttributes sets: the current
 * values being edited and the original values loaded from the database. Each set holds a
 * DBScheduleBean. Ordinary getters read the current set, and the getOriginal* getters read the
 * original set. For an existing window, commit compares each original value with its current one
 * and builds a single anonymous PL/SQL block of DBMS_SCHEDULER calls. Its positional binds are
 * listed as BindValueObject entries in the same order as the placeholders. Creating a window is
 * handed to the superclass, while open and close run SQL produced by WindowSQLGenerator. After an
 * edit commit succeeds, the original set becomes a clone of the current one, so the next
 * comparison starts from the saved state.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.TIMESTAMPTZ;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.WindowMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.SchemaObjectUIDataSource;

/**
 * Every cast of getCurrentAttributes or getOriginalAttributes to WindowAttributes below relies on
 * the constructor having filled both slots with WindowAttributes instances.
 */
public class Window extends SchemaObject {
  /**
   * SQL generator.
   */
  private WindowSQLGenerator m_sqlGenerator = null;

  /**
   * getHeader compares getMode() against these two values alongside the plain numbers it uses: 0
   * for create, 1 for edit and 2 for view.
   */
  public static final int OPEN_MODE  = 4;
  public static final int CLOSE_MODE = 5;

  /**
   * Only stored and returned by this class; it defaults to the string "TRUE".
   */
  private String m_dropForce = "TRUE";
  /**
   * Requested duration for a manual open, kept apart from the schedule bean's duration;
   * getOpenDuration combines the two fields, so the defaults give 60 minutes.
   */
  private int m_openDurationHour = 1, m_openDurationMinute = 0;
  private String m_openForce        = "FALSE";
  /**
   * Cache filled by getNamedSchedule and cleared only by resetNamedSchedule.
   */
  private Schedule m_namedSchedule = null;
  // list of dependent jobs for the current schedule
  private Vector m_dependentJobs = null;

  /**
   ** Default Constructor
   **/
  public Window() {
    // Both slots start as fresh WindowAttributes objects, so the casts in every accessor succeed
    // even before initialize runs.
    setCurrentAttributes(new WindowAttributes());
    setOriginalAttributes(new WindowAttributes());
  }

  /**
   ** Returns Window SQL generator.
   ** @return Window SQL generator.
   **/
  public EMObjectSQLGenerator getSQLGenerator()
  {
    // Created on first use and reused by later calls, including the casts in open and close.
    if (m_sqlGenerator == null)
    {
      m_sqlGenerator = WindowSQLGenerator.getInstance();
    }

    return m_sqlGenerator;
  }

  /**
   ** Returns current SQL text to be executed to save changes.
   ** @return SQL statements to be saved, one per line.
   **/
  public String getSQLText() {
    Vector SQLs;
    String sql = "";

    // A new window takes the create statements and an existing one the edit statements.
    if (isCreating())
      SQLs = getCreateSQLs();
    else
      SQLs = getEditSQLs();

    if (SQLs != null) {
      for (int i = 0; i < SQLs.size(); i++) {
        // Each statement ends with a newline; a null vector leaves the result as the empty string.
        sql += (String)SQLs.elementAt(i) + "\n";
      }
    }

    return sql;
  }

  
  /**
   * Returns the initializer for this AdminObject class.
   * @return
   */
  public EMObjectInitializer getInitializer()
  {
    return  WindowInitializer.getInstance();
  }

  
  /**
   * Initializes both current and original attributes.
   */
  public void initializeAll() throws AdminObjectException
  {
    initialize();
  }

  
  /**
   * Initializes current attributes.
   */
  public void initialize() throws AdminObjectException
  {
    EMConnection conn = getEMConnection();
    // When creating, both beans receive the connection before getDefaultTimeZone is called. Both
    // are then given the same zone, so original and current start from identical time zone
    // settings.
    if (isCreating())
    {
      ((WindowAttributes)getCurrentAttributes()).m_scheduleBean.setConnection(conn);
      ((WindowAttributes)getOriginalAttributes()).m_scheduleBean.setConnection(conn);
      
      DBScheduleBean sb = ((WindowAttributes)getCurrentAttributes()).m_scheduleBean;
      String tz = sb.getDefaultTimeZone();
      ((WindowAttributes)getCurrentAttributes()).m_scheduleBean.setTimeZone(tz);
      ((WindowAttributes)getOriginalAttributes()).m_scheduleBean.setTimeZone(tz);
    }
    // Runs in both the create and the edit case, after the create-only bean setup above.
    super.initialize();
  }


  /**
    ** Returns window name.
    ** @return window name.
    **/
  public String getWindowName() {
    String name = getName();

    // A null name becomes "" rather than null; any other name passes through prepForDisplay.
    if(name == null)
    {
      name = "";
      return "";
    }

    return BeanUtils.prepForDisplay(name);
  }

  /**
    ** Sets window name.
    ** @param name window name.
    **/
  public void setWindowName(String name) {

    // The name is stored in its prepForSQL form, and getWindowName applies prepForDisplay when
    // reading it back.
    setName(BeanUtils.prepForSQL(name));
  }

  /**
   * Returns whether associated resource plan is null or not.
   */
  public boolean isNonEmptyResourcePlan()
  {
    // A plan that is null, empty or only whitespace counts as empty.
    if (getResourcePlan()!=null && !getResourcePlan().trim().equals(""))
      return true;
    else
      return false;
  }
  
  /**
    ** Returns resource plan name for Window.
    ** @return Resource plan name.
    **/
  public String getResourcePlan() {

    WindowAttributes current;

    current = (WindowAttributes)getCurrentAttributes();

    return current.m_resourcePlan;
  }

  /**
   ** Sets resource plan name for Window.
   ** @param resourcePlan Resource plan name.
   **/
  public void setResourcePlan(String resourcePlan) {

    WindowAttributes current;

    current = (WindowAttributes)getCurrentAttributes();

    current.m_resourcePlan = resourcePlan;

  }

  /**
    ** Returns Original resource plan name for Window
    ** @return Original resource plan name.
    **/
  public String getOriginalResourcePlan() {

    WindowAttributes orig;

    orig =(WindowAttributes) getOriginalAttributes();

    return orig.m_resourcePlan;
  }

  /**
   ** Returns whether the window is enabled.
   ** @return boolean value in string form to indicate that the window is enabled ("TRUE") or disabled ("FALSE").
   **/
  public String getEnabled() {

    WindowAttributes current;

    current = (WindowAttributes)getCurrentAttributes();

    return current.m_enabled;
  }

  /**
   ** Sets whether the window is enabled.
   ** @param enabled boolean value to indicate whether the window is enabled ("TRUE") or disabled ("FALSE").
   **/
  public void setEnabled(String enabled) {

    WindowAttributes current;

    current = (WindowAttributes)getCurrentAttributes();

    current.m_enabled = enabled;

  }

  /**
   ** Returns whether the window was originally enabled.
   ** @return boolean value in string form to indicate that the window is enabled ("TRUE") or disabled ("FALSE").
   **/

  public String getOriginalEnabled() {

    WindowAttributes orig;

    orig =(WindowAttributes) getOriginalAttributes();

    return orig.m_enabled;
  }

  /**
   ** Returns Windows's priority among other windows.
   ** @return Priority level in string form.
   **/
  public String getPriority() {

    WindowAttributes current;

    current = (WindowAttributes)getCurrentAttributes();

    return current.m_priority;
  }

  /**
   ** Sets Windows's priority among other windows. 
   ** @param priority Priority level in string form.
   **/
  public void setPriority(String priority) {

    WindowAttributes current;

    current = (WindowAttributes)getCurrentAttributes();

    current.m_priority = priority;

  }
      
  /**
   ** Returns Original Windows's priority among other windows. 
   ** @return Priority level in string form.
   **/
  public String getOriginalPriority() {

    WindowAttributes orig;

    orig = (WindowAttributes)getOriginalAttributes();

    return orig.m_priority;
  }

  /**
   ** Returns window's comment.
   ** @return Comment.
   **/
  public String getComment() {

    WindowAttributes current;

    current = (WindowAttributes)getCurrentAttributes();

    return current.m_comment;
  }

  /**
   ** Sets Windows's comment. 
   ** @param comment Comment.
   **/
  public void setComment(String comment) {

    WindowAttributes current;

    current = (WindowAttributes)getCurrentAttributes();

    current.m_comment = comment;


  }

  /**
   ** Returns Original Window's comment. 
   ** @return Comment.
   **/
  public String getOriginalComment() {

    WindowAttributes orig;

    orig = (WindowAttributes)getOriginalAttributes();

    return orig.m_comment;
  }

  /**
   ** Returns Windows's start time.
   ** @return Start date.
   **/
  public String getStartDate() {
    
    // For a "now" schedule type the literal string "null" is returned. commit treats that value as
    // a request to start immediately.
    DBScheduleBean schBean = getScheduleBean();
    
    // Check if the type is "now"
    if (schBean.getScheduleTypeSB().equals("now"))
    {
      return "null";
    }
    else
    {
      // commit puts this string directly into the SQL text (directVal true), not as a bind value.
      return schBean.getStartTIMESTAMPTZStr();
    }
  }

  /**
   ** Returns Original Windows's start time.
   ** @return Start date.
   **/
  public String getOriginalStartDate() {
    
    DBScheduleBean schBean = getOriginalScheduleBean();
    
    // Check if the type is "now"
    if (schBean.getScheduleTypeSB().equals("now"))
    {
      return "null";
    }
    else
    {
      return schBean.getStartTIMESTAMPTZStr();
    }
  }

  /**
   ** Returns window duration in minutes.
   ** @return Duration value.
   **/
  public String getDuration() {
    
    DBScheduleBean schBean = getScheduleBean();
    // Returned as text so commit can compare original and current durations with equals.
    return String.valueOf(schBean.getDuration());
  }

  /**
   ** Returns original window duration in minutes.
   ** @return Duration value.
   **/
  public String getOriginalDuration() {
    
    DBScheduleBean schBean = getOriginalScheduleBean();
    return String.valueOf(schBean.getDuration());
  }
  
  /**
   ** Returns Windows's schedule name
   ** @return Schedule name.
   **/
  public String getScheduleName() {
    WindowAttributes current;

    current = (WindowAttributes)getCurrentAttributes();
    // If unset, the name is filled in lazily from column 1 of the first data-source row and stored
    // in the current attributes. With no rows it stays null or empty.
    if (current.m_scheduleName == null || current.m_scheduleName.equals("")) {
      SchemaObjectUIDataSource schemaObjDS = getSchemaObjectUIDataSource();
      if (schemaObjDS.getRowCount() > 0)
        current.m_scheduleName = (String)schemaObjDS.getDataAt(0,1);
    }
    return current.m_scheduleName;
  }

  /**
   ** Returns Windows's schedule schema
   ** @return Schedule schema name.
   **/
  public String getScheduleSchema() {
    WindowAttributes current;

    current = (WindowAttributes)getCurrentAttributes();
    // Same lazy fill as getScheduleName, but from column 0 of the first row.
    if (current.m_scheduleSchema == null || current.m_scheduleSchema.equals("")) {
      SchemaObjectUIDataSource schemaObjDS = getSchemaObjectUIDataSource();
      if (schemaObjDS.getRowCount() > 0)
        current.m_scheduleSchema = (String)schemaObjDS.getDataAt(0,0);
    }
    return current.m_scheduleSchema;
  }
  
  /**
   ** Returns Windows's display schedule 
   ** @return Display  schedule e.g. Oracle.orcl.
   **/
  public String getDisplaySchedule() {
    
    // Gives "schema.name", with each part passed through prepForDisplay separately.
    return BeanUtils.prepForDisplay(getScheduleSchema())+"."+BeanUtils.prepForDisplay(getScheduleName()); 
  }

  public String getRepeatInterval() {
    try {
      DBScheduleBean schBean = getScheduleBean();

      String expr = null;
	   
      // An "ical" event type takes the iCal expression, and any other type takes the schedule
      // expression. A non-empty expression is wrapped in single quotes: abc becomes 'abc'. An
      // empty or null expression gives the literal "null", and a SQLException gives "".
      if("ical".equals(schBean.getEventScheduleTypeSB()))
      {
        expr = schBean.getIcalExpr();
      }
      else
      {
        expr = schBean.getScheduleExpr();
      }
      String schedule = "null";

      if (expr != null && !expr.equals(""))
        schedule = "'"+expr+"'";		

      return schedule;
      
    } catch (SQLException e )  {
      return "";
    }
  }

  /**
   ** Sets Windows's schedule schema.
   ** @param schedule schema name
   **/
  public void setScheduleSchema(String scheduleSchema) {
    WindowAttributes current;

    current = (WindowAttributes)getCurrentAttributes();

    current.m_scheduleSchema = scheduleSchema;
  }

  /**
   ** Sets Windows's schedule .
   ** @param schedule  name
   **/
  public void setScheduleName(String scheduleName) {
    WindowAttributes current;

    current = (WindowAttributes)getCurrentAttributes();

    current.m_scheduleName = scheduleName;
  }

  /**
   ** Returns Windows's original schedule schema
   ** @return Schedule schema name.
   **/
  public String getOriginalScheduleSchema() {
    WindowAttributes original;

    original = (WindowAttributes)getOriginalAttributes();
    return original.m_scheduleSchema;
  }

  /**
   ** Returns Windows's original schedule name
   ** @return Schedule name.
   **/
  public String getOriginalScheduleName() {
    WindowAttributes original;

    original = (WindowAttributes)getOriginalAttributes();
    return original.m_scheduleName;
  }

  /**
   ** Returns original Repeat Interval
   ** @return Repeat Interval.
   **/
  public String getOriginalRepeatInterval() {
    try {
      DBScheduleBean schBean = getOriginalScheduleBean();
      String expr = null;
	  
      // Mirrors getRepeatInterval but reads the original bean, so commit can compare the two
      // strings directly.
      if("ical".equals(schBean.getEventScheduleTypeSB()))
      {
        expr = schBean.getIcalExpr();
      }
      else
      {
        expr = schBean.getScheduleExpr();
      }
      String schedule = "null";

      if (expr != null && !expr.equals(""))
      schedule = "'"+expr+"'";		

      return schedule;
    } catch (SQLException e )  {
      return "";
    }
  }

  /**
   ** Returns Windows's schedule type
   ** @return Schedule type.
   **/
  public String getScheduleType() {
    WindowAttributes current;

    current = (WindowAttributes)getCurrentAttributes();
    return current.m_scheduleType;
  }

  /**
   ** Sets Windows's schedule type
   ** @param schedule type
   **/
  public void setScheduleType(String scheduleType) {
    WindowAttributes current;

    current = (WindowAttributes)getCurrentAttributes();

    current.m_scheduleType = scheduleType;
  }

  /**
   ** Returns original Windows's schedule type
   ** @return Original Schedule type.
   **/
  public String getOriginalScheduleType() {
    WindowAttributes orig;

    orig =(WindowAttributes) getOriginalAttributes();

    return orig.m_scheduleType;
  }
  
  /**
   ** Returns Windows's end time
   ** @return  end_date.
   **/
  public String getEndDate() {
    
    // An "indefinite" repeat-until type returns the literal "null", which commit turns into
    // SET_ATTRIBUTE_NULL for END_DATE.
    DBScheduleBean schBean = getScheduleBean();
    
    // Check if the window repeats indefinitely
    if (schBean.getRepeatUntilTypeSB().equals("indefinite"))
    {
      return "null";
    }
    else
    {
      return schBean.getEndTIMESTAMPTZStr();
    }
  }
  
  
  /**
   ** Returns Originals Windows's end date
   ** @return  end_date.
   **/
  public String getOriginalEndDate() {
    
    DBScheduleBean schBean = getOriginalScheduleBean();
    
    // Check if the window repeats indefinitely
    if (schBean.getRepeatUntilTypeSB().equals("indefinite"))
    {
      return "null";
    }
    else
    {
      return schBean.getEndTIMESTAMPTZStr();
    }
  }

  /**
   ** Returns the drop force flag
   ** @return Drop force flag.
   **/
  public String getDropForce()
  {
    return m_dropForce;
  }

  /**
   ** Sets the drop force flag
   **/
  public void setDropForce(String dropForce)
  {
    m_dropForce = dropForce;
  }

  /**
   ** Returns Window editor header.
   ** @return Editor header.
   **/
  public String getHeader() {

    ResourceBundle DBObjRB = ResourceBundle.getBundle(DBObjectMsg.class.getName(),getLocale());
    ResourceBundle windowRB = ResourceBundle.getBundle(WindowMsg.class.getName(),getLocale());

    // Modes 0, 1 and 2 use the shared create, edit and view headers. OPEN_MODE and CLOSE_MODE use
    // window-specific messages, and any other mode falls back to "WINDOW: name".
    if(getMode() == 0) {

      MessageFormat msgFormat = new MessageFormat(DBObjRB.getString("CREATE_OBJ_HDR"));
      Object[] args = {windowRB.getString("WINDOW")};
      return msgFormat.format(args);
    } else if(getMode() == 1) {

      MessageFormat msgFormat = new MessageFormat(DBObjRB.getString("EDIT_OBJ_HDR"));
      Object[] args = new String[2];
      args[0] = windowRB.getString("WINDOW");
      args[1] = getWindowName();
      return msgFormat.format(args);
    } else if(getMode() == 2) {

      MessageFormat msgFormat = new MessageFormat(DBObjRB.getString("VIEW_OBJ_HDR"));
      Object[] args = new String[2];
      args[0] = windowRB.getString("WINDOW");
      args[1] = getWindowName();
      return msgFormat.format(args);
    } else if(getMode() == OPEN_MODE) {
      MessageFormat msgFmt = new MessageFormat(windowRB.getString("OPEN_WINDOW_BIND"));
      Object[] args = {(Object)getWindowName()};
      return msgFmt.format(args);
    } else if(getMode() == CLOSE_MODE) {
      MessageFormat msgFmt = new MessageFormat(windowRB.getString("CLOSE_WINDOW_BIND"));
      Object[] args = {(Object)getWindowName()};
      return msgFmt.format(args);
    } else {
      return windowRB.getString("WINDOW")+": "+getWindowName();
    }
  }

  /**
   * Gets object name
   * @return
   */
  public String getObjectName()
  {
    return getWindowName();
  }

  /**
   * Sets object name
   * @param name
   */
  public void setObjectName(String name)
  {
    setWindowName(name);
  }

  /**
   * Validates input.
   * @param errors
   */
  public void validate(Hashtable errors) {
    ResourceBundle DBObjRB = ResourceBundle.getBundle(DBObjectMsg.class.getName(),getLocale());
    // An empty name stores a message under the "objectName" key; callers detect errors by the
    // entries placed in the table.
    if(getObjectName() == null || getObjectName().equals(""))
      errors.put("objectName", DBObjRB.getString("NO_NAME_ERROR"));
  }

  public Vector getResourcePlans()
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    Vector resourcePlans = new Vector();

    try {
      // The list starts with a blank entry so that "no plan" can be chosen. If the query fails
      // before any rows are read, only the current plan is added, so the list still contains the
      // selected value.
      stmt = getEMConnection().prepareStatement("SELECT distinct plan FROM dba_rsrc_plans");
      result = stmt.executeQuery();

      resourcePlans.addElement(" ");
      while (result.next())
      {
        resourcePlans.addElement(result.getString(1));
      }
    }
    catch (SQLException e)
    {
      // add the initial values
      resourcePlans.addElement(getResourcePlan());
    }
    finally
    {
      // The statement and result set are closed on both the success and the failure path.
      JDBCUtil.close(stmt, result);
    }
    return resourcePlans;
  }

  public DBScheduleBean getScheduleBean() {
    WindowAttributes current;
  
    current = (WindowAttributes)getCurrentAttributes();
    return current.m_scheduleBean;
  }

  public DBScheduleBean getOriginalScheduleBean() {
    WindowAttributes original;
  
    original = (WindowAttributes)getOriginalAttributes();
    return original.m_scheduleBean;
  }

  public int getDurationHour()
  {
    return getScheduleBean().getDurationHourSB();
  }

  public int getDurationMinute()
  {
    return getScheduleBean().getDurationMinuteSB();
  }

  public int getOpenDurationHour()
  {
    return m_openDurationHour;
  }

  public void setOpenDurationHour(int openDurationHour)
  {
    m_openDurationHour = openDurationHour;
  }

  public int getOpenDurationMinute()
  {
    return m_openDurationMinute;
  }

  public void setOpenDurationMinute(int openDurationMinute)
  {
    m_openDurationMinute = openDurationMinute;
  }

  public int getOpenDuration()
  {
    // Total minutes from the two fields: 1 hour and 30 minutes gives 90.
    return (m_openDurationHour * 60) + m_openDurationMinute;
  }

  public void open() throws AdminObjectException
  {
    EMConnection conn = getEMConnection();
    // open and close both require a connection. Each takes its statement from the generator and
    // rethrows a SQLException as an AdminObjectException that carries the driver message.
    if (conn == null)
    {
      throw new AdminObjectException("There is no existing database connection");
    }

    String sql = ((WindowSQLGenerator)getSQLGenerator()).getOpenSQL(this);
    try
    {
      conn.executeDDL(sql);
    }
    catch (SQLException ex)
    {
      throw new AdminObjectException("Failed to open window: "+ex.getMessage());
    }
  }

  public String getOpenForce()
  {
    return m_openForce;
  }

  public void setOpenForce(String openForce)
  {
    m_openForce = openForce;
  }
    
  public void close() throws AdminObjectException
  {
    EMConnection conn = getEMConnection();
    if (conn == null)
    {
      throw new AdminObjectException("There is no existing database connection");
    }

    String sql = ((WindowSQLGenerator)getSQLGenerator()).getCloseSQL(this);
    try
    {
      conn.executeDDL(sql);
    }
    catch (SQLException ex)
    {
      throw new AdminObjectException("Failed to close window: "+ex.getMessage());
    }
  }
    
  public String getStartDateStr() {

    WindowAttributes current = (WindowAttributes)getCurrentAttributes();

    return current.m_startDateExpr;
  }
  
  public String getEndDateStr() {

    WindowAttributes current = (WindowAttributes)getCurrentAttributes();

    return current.m_endDateExpr;
  }

  public String getTimeStampTZStr(TIMESTAMPTZ timestamp) throws SQLException
  {
    // A null timestamp gives "". Otherwise its bytes are converted to a Date through the
    // connection and formatted for this object's locale.
    if (timestamp == null) return "";
    byte[] bArray = timestamp.toBytes(); 
    Date scheduleTime = TIMESTAMPTZ.toDate(getEMConnection(), bArray);  
    return NLSUtil.getFormattedDate(this.getLocale(), scheduleTime);
  }

  public String getScheduleDestination() 
  {
    // The pick-list URL is built on getDestination with the selectSchemaAndObject event, in a
    // 700x500 window.
    return "javascript:launchLov('"+getDestination()+"?event=selectSchemaAndObject&_em.noNav=true',700,500)";
  }

  public String getDestination()
  {
    return "/em/console/database/instance/schr/window";
  }

  /**
    ** Returns the object type used for searching.
    ** @return String search object type.
    **/
  public String getSearchObjectType() {

    // Searches for schedule objects; the named schedule of a window is chosen through this search.
    return "SCHEDULE";
  }

  public int getRepeatCount()
  {
    return getScheduleBean().getRepeatCountSB();
  }

  public Schedule getNamedSchedule() throws AdminObjectException
  {
    // Returns the cached schedule when there is one. Empty schema or name returns null without
    // caching. Otherwise the existing Schedule is loaded, given this window's connection, schema
    // and locale, and fully initialized. Call resetNamedSchedule to force a reload after the
    // schedule name changes.
    if (m_namedSchedule == null)
    {
      String scheduleSchema = getScheduleSchema();
      if (scheduleSchema == null || scheduleSchema.equals(""))
      {
        return null;
      }

      String scheduleName = getScheduleName();
      if (scheduleName == null || scheduleName.equals(""))
      {
        return null;
      }

      AdminObjectContext context = new AdminObjectContext();

      m_namedSchedule = (Schedule)AdminObjectFactory.getExistingObject(Schedule.class.getName(), scheduleName, context, false);
      m_namedSchedule.setEMConnection(getEMConnection());
      m_namedSchedule.setInternalSchemaName(scheduleSchema);
      m_namedSchedule.setLocale(getLocale());
      m_namedSchedule.initializeAll();
    }

    return m_namedSchedule;
  }

  public void resetNamedSchedule()
  {
    m_namedSchedule = null;
  }

  /**
   * True exactly when getScheduleName, including its lazy fill from the data source, yields a
   * non-empty name.
   */
  public boolean getShowNamedScheduleDetail()
  {
    String scheduleName = getScheduleName();
    if (scheduleName == null || scheduleName.equals(""))
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * Returns the warning message for deleting Window
   **/
  public String getWarnMsg()
  {
    ResourceBundle rb = ResourceBundle.getBundle(WindowMsg.class.getName(), getLocale());
    MessageFormat msgFormat = new MessageFormat(rb.getString("DEL_QUES"));
    Object[] args = {getWindowName()};

    return msgFormat.format(args);
  }
  
  /**
   * Returns whether any scheduler jobs use this window as schedule;
   * the jobs found are kept for getDependentJobs().
   **/
  public boolean getHasDependentJobs() throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try {
      EMConnection con = getEMConnection();
      if (con == null)
        return false;
  
      // Jobs are matched on schedule_name equal to the raw getName() value and reported as
      // "owner.job_name".
      stmt = con.prepareStatement("SELECT CONCAT(owner, CONCAT('.', job_name)) FROM all_scheduler_jobs WHERE schedule_name = ?");
  
      stmt.setString(1, getName());
  
      result = stmt.executeQuery();
      // The dependent-job list is refilled on every call. A query failure is passed to the caller.
      if (m_dependentJobs == null)
      {
        m_dependentJobs = new Vector();
      }
      else
      {
        m_dependentJobs.clear();
      }
  
      while (result.next())
      {
        m_dependentJobs.add(result.getString(1));
      }
  
      return (m_dependentJobs.size() > 0);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Null until getHasDependentJobs has run at least once.
   */
  public Vector getDependentJobs()
  {
    return m_dependentJobs;
  }

  public String getSchemaName()
  {
    // Windows are always reported as owned by SYS; commit likewise qualifies the name with "SYS".
    return "SYS";
  }
    
  public String getRepeatType() {
    WindowAttributes current;
  
    current = (WindowAttributes)getCurrentAttributes();
    
    return current.m_scheduleBean.getRepeatTypeSB();
  }

  public String getDisplayRepeatType() {
    WindowAttributes current;
  
    current = (WindowAttributes)getCurrentAttributes();
    
    return current.m_scheduleBean.getDisplayRepeatType();
  }

  public String getDisplayWeeklyDays() {
    WindowAttributes current;
  
    current = (WindowAttributes)getCurrentAttributes();
    
    return current.m_scheduleBean.getDisplayWeeklyDays();
  }

  public String getDisplayMonthlyDays() {
    WindowAttributes current;
  
    current = (WindowAttributes)getCurrentAttributes();
    
    return current.m_scheduleBean.getDisplayMonthlyDays();
  }

  public String getDisplayYearlyDays() { 
    WindowAttributes current;
  
    current = (WindowAttributes)getCurrentAttributes();
    
    return current.m_scheduleBean.getDisplayYearlyDays();
  }

  public String getDisplayFreq() {
    WindowAttributes current;
  
    current = (WindowAttributes)getCurrentAttributes();
    
    return current.m_scheduleBean.getDisplayFreq();
  }

  public String getRepeatTime() {
    WindowAttributes current;
  
    current = (WindowAttributes)getCurrentAttributes();
    
    return current.m_scheduleBean.getRepeatTime();
  }

  public void setLocale(Locale val)
  {
    super.setLocale(val);
    
    WindowAttributes current = (WindowAttributes)getCurrentAttributes();
    WindowAttributes orig = (WindowAttributes)getOriginalAttributes();

    // The locale is passed on to both schedule beans; the null checks let this run when either
    // attribute set or bean is absent.
    if (current != null && current.m_scheduleBean != null)
      current.m_scheduleBean.setLocale(val);
    if (orig != null && orig.m_scheduleBean != null)
      orig.m_scheduleBean.setLocale(val);
  }

  /**
   * Returns the javascript URL that opens the time zone selection dialog.
   */
  public String getSelectTimeZoneURL(PageInfo pageInfo)
  {  
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    String name = getName();
    // A new window (mode 0) or an unnamed one sends the literal "null" as oname.
    if (name == null || "".equals(name) || getMode()==0)
    {
      name="null";
    }

    props.put("oname", name);
    props.put("event", "selectTimeZone");
    props.put("_em.noNav", "true");
 
    String url = URLUtil.getURL("window", props, null, true);

    // The current request's target and type parameters are carried into the dialog URL before it
    // is wrapped in the openWindow call.
    url = ParamUtil.appendParams(url,"target,type", request);
    url = "javascript:openWindow(window, '"+url+"','lovWindow',{width:700, height:500},true,'dialog',myCallBack);return false;";
    return url;
  }

  public void setSearchSchemaName(String val)
  {
    // Values not in double quotes are upper-cased, so abc is stored as ABC; a double-quoted value
    // is kept exactly as typed.
    m_searchSchema = val;

    if (!SearchKeyUtils.isDoubleQuoted(val))
      m_searchSchema = m_searchSchema.toUpperCase();
  }

  public String getSearchSchemaName()
  {
    return m_searchSchema;
  }

  public void setSearchObjectName(String val)
  {
    m_searchObject = val;

    if (!SearchKeyUtils.isDoubleQuoted(val))
      m_searchObject = m_searchObject.toUpperCase();
  }

  public String getSearchObjectName()
  {
    return m_searchObject;
  }

  private ResourceBundle getBundle(String className) {
    return ResourceBundle.getBundle(className,getLocale());
  }


/**
 * This function returns SQL to modify a Window
 *
 * @param  attrName          attribute name
 * @param  directVal         boolean to indicate if the value should be taken directly or as a string
 * @param  value             attribute value (for directVal use only)
 * @return  String           SQL
 **/
public String getAlterWinSQL (String attrName, boolean directVal, String value)
{
  // The window name is always a bind placeholder. With directVal the value is inserted into the
  // SQL text as written, which is needed for expressions. For example, ("DURATION", true,
  // "numtodsinterval(30, 'minute')") gives " DBMS_SCHEDULER.SET_ATTRIBUTE(name=>?,
  // attribute=>'DURATION', value=>numtodsinterval(30, 'minute'));". Without directVal a second
  // placeholder is used.
  StringBuffer strbuf = new StringBuffer();

  strbuf.append (" DBMS_SCHEDULER.SET_ATTRIBUTE(name=>?, attribute=>'");
  strbuf.append (attrName);
  if (directVal)
  {
    strbuf.append("', value=>");
    strbuf.append(value);
    strbuf.append(");");
  }
  else
    strbuf.append("', value=>?);");

  return strbuf.toString();
}//getAlterWinSQL

public String getAlterWinNullSQL(String attrName)
{
  // Produces a call with a single placeholder, for the window name only.
  StringBuffer strbuf = new StringBuffer ();
  
  strbuf.append(" DBMS_SCHEDULER.SET_ATTRIBUTE_NULL(name=>?, attribute=>'");
  strbuf.append(attrName);
  strbuf.append("');");
  return strbuf.toString();
}//getAlterWinNullSQL

public void addAttrNull (String attrib, StringBuffer sql, List listOfValues,BindValueObject bindValueObject)
{
  // Appends the null-setting call and its single name bind, keeping the SQL text and the bind list
  // in step.
  sql.append(getAlterWinNullSQL(attrib));
  listOfValues.add(bindValueObject);
}//addAttrNull

public void addStingAttr (String value, List listOfValues,BindValueObject bindValueObject)
{
  // Adds two binds in placeholder order, first the window name and then the value, to match
  // name=>? and value=>?. Type 1 marks a string bind, which the binding loop in commit relies on.
  BindValueObject bvo = new BindValueObject();
  {
    bvo.type  = 1;
    bvo.value = value;
    listOfValues.add(bindValueObject);
    listOfValues.add(bvo); 
  }

}//addStingAttr

private String getEnabledSQL(String enabled)
{
  // Disabling passes force=>TRUE, and both calls take the window name as their only bind.
  String EnableWindow = " DBMS_SCHEDULER.ENABLE(name=>?);";
  String DisableWindow = " DBMS_SCHEDULER.DISABLE(name=>?, force=>TRUE);";
  return "TRUE".equals(enabled) ? EnableWindow : DisableWindow;
}//getEnabledSQL 

/*
* Saves new or changed Window object.
* */
public void commit() throws AdminObjectException
{
  EMConnection myConn = getEMConnection();
  if (myConn == null)
  {
    throw new AdminObjectException("There is no existing database connection");
  }
  
  try
  {
    // New windows are saved by the superclass commit; everything below handles edits of an
    // existing window.
    if (isCreating())
    {
      super.commit();
    }
    else
    {
      StringBuffer strbuf = new StringBuffer(); 
      Vector listOfValues = new Vector();
      String prepStmt=null;     
      // The name is quoted and qualified with SYS. A single BindValueObject is shared by every
      // name placeholder in the block.
      String eWindowName = "\"SYS\"." + BeanUtils.addQuotes(getName());
      BindValueObject winNameObject = new BindValueObject();
      {
         winNameObject.type  = 1;
         winNameObject.value = eWindowName;
      }
      
      //RESOURCEPLAN
      if ( !getOriginalResourcePlan().equals(getResourcePlan()) )
      {
        strbuf.append(getAlterWinSQL("RESOURCE_PLAN",false,""));
        addStingAttr(getResourcePlan(), listOfValues, winNameObject);
      }
      
      //PRIORITY
      if ( !getOriginalPriority().equals(getPriority()) )
      {
        strbuf.append(getAlterWinSQL("WINDOW_PRIORITY",false,""));
       
        addStingAttr(getPriority(), listOfValues, winNameObject);
      }
      
      //COMMENT
      if ( !getOriginalComment().equals(getComment()) )
      {
        strbuf.append(getAlterWinSQL("COMMENTS",false,""));
      
        addStingAttr(getComment(), listOfValues, winNameObject);
      }


      //Schedule type
      if ( !getOriginalScheduleType().equals(getScheduleType()) )
      {
        strbuf.append(getAlterWinSQL("SCHEDULE_TYPE",false,""));
        addStingAttr(getScheduleType(), listOfValues, winNameObject);
      }

      //START DATE
      if (! getScheduleType().equals("NAMED") && (
           getOriginalScheduleType().equals("NAMED") ||
           !getOriginalStartDate().equals(getStartDate())))
      {
        if ( getStartDate().equalsIgnoreCase("NULL") ) 
        {
           WindowAttributes current =(WindowAttributes) getCurrentAttributes();           
           strbuf.append(getAlterWinSQL("START_DATE", true, current.m_scheduleBean.getImmediateStartDate()));
           listOfValues.add(winNameObject);    
        }
        else
        {
          strbuf.append(getAlterWinSQL("START_DATE", true, getStartDate())); 
          listOfValues.add(winNameObject);        	
        }
      }
      

      //WINDOW_DURATION
      if ( !getOriginalDuration().equals(getDuration()) )
      {
        // The minute count is converted into an interval expression, so 90 gives
        // numtodsinterval(90, 'minute').
        String temp="numtodsinterval(" + getDuration() + ", 'minute')";
        strbuf.append(getAlterWinSQL ("DURATION", true, temp ));
        listOfValues.add(winNameObject);         
      }
      
      //Schedule Name and Schedule Schema
      if (! getScheduleType().equals("CALENDAR_STRING") && (
          getOriginalScheduleType().equals("CALENDAR_STRING") ||
           !getOriginalScheduleSchema().equals(getScheduleSchema()) || 
           !getOriginalScheduleName().equals(getScheduleName()) )) 
      {      
        strbuf.append(getAlterWinSQL("SCHEDULE_NAME",false,""));
        addStingAttr(BeanUtils.addQuotes(getScheduleSchema())+"."+BeanUtils.addQuotes(getScheduleName()),
                                         listOfValues, winNameObject);
      }
         
      //REPEAT INTERVAL 
      if (!getScheduleType().equals("NAMED") && (
          getOriginalScheduleType().equals("NAMED") ||
          !getOriginalRepeatInterval().equals(getRepeatInterval())))
      {
        // "null" clears the interval through SET_ATTRIBUTE_NULL. A quoted value has its quotes
        // stripped before binding, so 'abc' is bound as abc. Any other value, such as "" from a
        // failed read, is bound as it is.
        if("NULL".equalsIgnoreCase(getRepeatInterval()))
        {
           addAttrNull("REPEAT_INTERVAL", strbuf,listOfValues, winNameObject); 
        }
        else if( getRepeatInterval().startsWith("'")  )
        {
          String interval = getRepeatInterval();
          strbuf.append(getAlterWinSQL("REPEAT_INTERVAL",false,"")); 
          addStingAttr(interval.substring(1, interval.length() - 1), listOfValues, winNameObject);
        }
        else
        {
          strbuf.append(getAlterWinSQL ("REPEAT_INTERVAL",false,""));
          addStingAttr(getRepeatInterval(), listOfValues,winNameObject); 
        }
                
      }

      //End Time
      // The end time is only updated for windows that are not based on a named schedule
      if (!getScheduleType().equals("NAMED") && 
          (getOriginalScheduleType().equals("NAMED") ||
          !getOriginalEndDate().equals(getEndDate())))
      {
        // "NULL" clears END_DATE; any other end date is inserted directly into the SQL text.
        if ( getEndDate().equalsIgnoreCase("NULL") )
        {
          addAttrNull ("END_DATE", strbuf,listOfValues, winNameObject);
        }
        else
        {
          strbuf.append(getAlterWinSQL ("END_DATE",true, getEndDate()));
          listOfValues.add(winNameObject);
        }
      }
      
      String enabled = getEnabled();
      if (enabled != null && !enabled.equals(""))
      {
        // If any attribute changed and the window was originally enabled, a DISABLE call is put at
        // the front. Its name bind is also put at the front of the list so positions stay aligned.
        // The window is re-enabled at the end only when the current value is "TRUE".
        if (strbuf.length() > 0)
        {
          if ("TRUE".equals(getOriginalEnabled()))
          {
            strbuf.insert(0, getEnabledSQL("FALSE"));
            listOfValues.insertElementAt(winNameObject,0);
          }

          if ("TRUE".equals(enabled))
          {
            strbuf.append(getEnabledSQL("TRUE"));
            listOfValues.add(winNameObject);
          }
        }
        else
        {
          // With no attribute changes, ENABLE or DISABLE is emitted only when the enabled flag
          // itself changed.
          if (!enabled.equals(getOriginalEnabled()))
          {
            strbuf.append(getEnabledSQL(enabled));
            listOfValues.add(winNameObject);
          }
        }
      }

   
       if (strbuf.length() > 0) {
        // Wraps the calls as one anonymous block, for example "BEGIN
        // DBMS_SCHEDULER.DISABLE(name=>?, force=>TRUE); ... END;", so all changes run in a single
        // execution.
        strbuf.insert(0, "BEGIN");
        strbuf.append("END;");
        prepStmt = strbuf.toString();
      }
       
      // When nothing changed, the RESTORED_ORIGINAL message is thrown as an
      // AdminObjectInfoException.
      if (prepStmt == null)
      {
        ResourceBundle rb = getBundle(DBObjectMsg.class.getName());
        String objectNotChanged = rb.getString("RESTORED_ORIGINAL");
        throw new AdminObjectInfoException(objectNotChanged);
      }
      
      OraclePreparedStatement stmt = null;
      ResultSet result = null;
      
      try
      {       
          stmt = (OraclePreparedStatement)myConn.prepareStatement(prepStmt);

          //Set prepare Statement
          int i=1;
          // Binds follow list order, and the parameter index advances only for type 1 entries.
          for (byte j = 0; j < listOfValues.size(); j++) 
          {
            BindValueObject current = (BindValueObject)listOfValues.get(j);
            if(current.type == 1)
               stmt.setString(i++, (String)current.value);
          }
          

        // The whole block runs in this one call.
        result = stmt.executeQuery();
      }
      catch(SQLException e)
      {
        throw e;
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
      
      //sync current and original 
      Attributes curr = getCurrentAttributes();
      // Runs only after the block succeeds, so a later commit compares against the values just
      // saved.
      setOriginalAttributes((Attributes)curr.clone());
      setModified(false);

    }

  } catch (SQLException e)
  {
    // Any SQLException from either path is rethrown as an AdminObjectException whose text is the
    // FAILED_TO_COMMIT message with the driver message filled in.
    MessageFormat fmt =
      new MessageFormat(getBundle(DBObjectMsg.class.getName()).getString("FAILED_TO_COMMIT"));

    Object[] args = new Object[] {e.getMessage()};

    throw new AdminObjectException(fmt.format(args));
  }
}//commit

  
}
