/*
 * Backs the Segment Advisor wizard and its related task and automatic-job pages, keeping the
 * user's choices (scope, selected tablespaces, schema objects, related segments or a single
 * object, time limit, retention days) between requests. To create a task,
 * createShrinkAdvisorTasksAndObjects first runs generateAnalysisCreateSQL, which fills the
 * parallel arrays m_objectTypes/m_attr1/m_attr2/m_attr3 from whichever selection is set and writes
 * a PL/SQL block with placeholders. bindVariablesSql then binds values in exactly that placeholder
 * order, and after execution the new task id is read back from the fourth parameter. The remaining
 * methods query dictionary views for the automatic space advisor job's state, task details,
 * privileges and database version. Timestamps come back as fixed-format text and are reformatted
 * for the bean's locale.
 */
package oracle.sysman.emo.util.shrinkAdv;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.db.rsc.shrinkAdv.ShrinkAdvMsg;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.DBObjectsMCWInfo;
import oracle.sysman.emo.adm.instance.scheduler.Job;
import oracle.sysman.emo.adm.olap.util;
import oracle.sysman.emo.adm.schema.utilities.RelatedSegmentAttrs;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBObjUtils;

import org.apache.log4j.Category;

/**
 * Inherits the target connection, locale, page sequence, target credentials and the job name and
 * description from DBJobObject; the inherited job name doubles as the advisor task name in every
 * SQL statement built here.
 */
public class ShrinkAdvBean extends DBJobObject implements ShrinkAdvConstants
{
  private static final Category s_log = Category.getInstance("emo.util.shrinkAdv");

  /**
   * Default step count copied into m_numSteps; getShowScope, getIndexTrain and getShowSubmit
   * compare against the per-instance copy, so setting it to 3 hides the scope step and shifts the
   * train index.
   */
  private static int NUM_STEPS_IN_WIZARD = 4;

  private static String S_ADVISOR_NAME = "Object Space Growth Trend";

  /**
   * Created lazily by getSqlDateFormat and then reused for every timestamp this bean parses.
   */
  private java.text.SimpleDateFormat m_sqlDateFormat = null;

  /**
   * Number of wizard steps for this instance; getIsLastStep and getShowSubmit compare the
   * inherited page sequence against it.
   */
  private int                                    m_numSteps        = NUM_STEPS_IN_WIZARD;
  /**
   * Loaded in setLocale and used by setPageHeader, getAutomaticRecomDesc and getTimeLimitDisplay,
   * so those throw a NullPointerException until setLocale has run.
   */
  private ResourceBundle                         m_resources;

  /**
   * Either "tablespace" or "schema"; getTrainObjectHeader chooses its heading from it, and the
   * list-launch setters overwrite it.
   */
  private String m_launchType                      = "tablespace";
  /**
   * Only the value "getRecommendationsShrink" makes getAutomaticRecomDesc answer YES; every other
   * value answers NO.
   */
  private String m_automaticRecom                  = "getRecommendations";
  /**
   * "timeLimitLimited" turns on time-limit validation and adds the TIME_LIMIT parameter to the
   * generated block; the default "timeLimitUnlimited" leaves both out.
   */
  private String m_timeLimitBounds                 = "timeLimitUnlimited";

  /**
   * Text entered by the user; the create and show builders multiply it by 60 before using it as
   * TIME_LIMIT, and setTaskParams divides the stored parameter by 60 again for display.
   */
  private String m_timeLimit;
  /**
   * Retention in days as text; setTaskParamDefaults may replace the initial "30" with the
   * advisor's DAYS_TO_EXPIRE default.
   */
  private String m_numDaysToRetain                 = "30";
  /**
   * The four selection fields below are alternatives: generateCreateTargetObjectSQL uses the first
   * non-null one in the order tablespace, schema, related segments, single object.
   */
  private ShrinkAdvSchemaObjectsBean    m_selectedSchema                 = null;
  private ShrinkAdvTablespaceBean         m_selectedTablespace             = null;
  private ArrayList                        m_selectedRelatedSegments          = null;
  private ShrinkAdvRecommendationsBean     m_recommendationsBean           = null;
  private String                           m_selectedObject;
  private String                           m_selectedObjectType;
  private String                           m_selectedSchemaName;
  /**
   * Parallel to m_objectTypes: index j of the four arrays describes one advisor object, and
   * bindVariablesSql indexes all four by the length of m_objectTypes, so they must be at least
   * that long.
   */
  private String[]                         m_attr1;
  private String[]                         m_attr2;
  private String[]                         m_attr3;
  private String[]                         m_objectTypes                   = null;
  /**
   * The search setters trim their argument, so each of them throws a NullPointerException when
   * given null.
   */
  private String m_searchType;
  private String m_searchSchema;
  private String m_searchObjectName;
  private String m_searchPartitionName;
  private String m_searchSubPartitionName;
  private String m_searchTablespace;
  private String m_searchSize;
  private String m_lovCallingPage;

  private String m_recomType;
  private String m_searchIOReq;
  private String m_searchIOWait;

  private String m_pageHeader;
  private boolean m_drillDown = false;

  private PageInfo                m_pageInfo = null;

  /**
   * Maps each page name to the message key of its header; several pages share the same key, and a
   * page missing from the map makes setPageHeader fail.
   */
  private static final HashMap s_pageHeaders = new HashMap();

  /**
   * Set by createShrinkAdvisorTasksAndObjects from the task id returned by the block.
   */
  private String m_taskId;
  /**
   * The fields from here through m_tasktimelimit are cleared and refilled by setTaskParams;
   * m_taskRunningTime holds whole seconds.
   */
  int                  m_taskRunningTime;
  String               m_taskstartdate      = null;
  String               m_taskenddate        = null;
  String               m_taskerror          = null;
  String               m_taskowner          = null;
  String               m_recommendation_count = null;
  String               m_taskstatus         = null;
  String               m_taskscope          = null;
  String               m_tasktimelimit      = null;

  private String m_cancelURL;
  private boolean m_launchedAdvisorCentral = false;
  private boolean m_launchInSchemaList = false;
  private boolean m_launchInTablespaceList = false;

  /**
   * Display-only text built by generateAnalysisShowSQL, with values written as literals.
   */
  private StringBuffer m_showSql = new StringBuffer();
  /**
   * Executable block built by generateAnalysisCreateSQL, with "?" placeholders that
   * bindVariablesSql fills.
   */
  private StringBuffer m_sql = new StringBuffer();

  private boolean m_optionsHideShow = false;

  // Automated Task Information
  private String m_autoTaskStatus;
  /**
   * The fields from here through m_lastAutoTaskId are filled by getAutoJobInfo,
   * getLastAutoJobRunInfo, getSegsProcessedLastRun and getLastAutoTaskId, and are read back by the
   * plain getters.
   */
  private String m_retentionPeriod;
  private String m_lastRunDate;
  private String m_lastRunStatus;
  private String m_lastRunDuration;
  private String m_autoJobCount;
  private String m_nextRunDate;
  private String m_nextRunWindow;
  private String m_autoTaskScheduleType;
  private String m_lastAutoTaskId;
  /**
   * Recomputed on every getDisableConfigure call; getEnableConfigure only reads this cached value,
   * so it reflects the last getDisableConfigure call.
   */
  private boolean m_disableConfigure;

  private int m_selectedTab = 0;
  /**
   * "all" selects the all-recommendations messages; any other value selects the automatic-job
   * last-run messages.
   */
  private String m_viewTask = "all";

  static {
    // Registers the header message key for each wizard and report page at class load.
    s_pageHeaders.put(DBJobParams.pageNames[101],        "START_HEADER_BC");
    s_pageHeaders.put(DBJobParams.pageNames[102],   "SELECT_OBJECTS_TABLESPACES_HEADER");
    s_pageHeaders.put(DBJobParams.pageNames[107],         "SELECT_OBJECTS_TABLESPACES_ADD_HEADER");
    s_pageHeaders.put(DBJobParams.pageNames[104],   "SELECT_OBJECTS_SCHEMA_OBJECTS_HEADER");
    s_pageHeaders.put(DBJobParams.pageNames[108],         "SELECT_OBJECTS_SCHEMA_OBJECTS_ADD_HEADER");
    s_pageHeaders.put(DBJobParams.pageNames[112],         "SELECT_OBJECTS_SCHEMA_OBJECTS_HEADER");
    s_pageHeaders.put(DBJobParams.pageNames[109],   "SCHEDULE_HEADER");
    s_pageHeaders.put(DBJobParams.pageNames[110],           "RECOMMENDATION_DETAIL_HDR");
    s_pageHeaders.put(DBJobParams.pageNames[111],   "RECOMMENDATIONS_HEADER");
    s_pageHeaders.put(DBJobParams.pageNames[106],        "REVIEW_HEADER");
    s_pageHeaders.put(DBJobParams.pageNames[113],             "SHOW_SQL_HEADER");
    s_pageHeaders.put(DBJobParams.pageNames[114],   "SCHEDULE_SHRINK_HDR");
    s_pageHeaders.put(DBJobParams.pageNames[115],   "SHOW_SHRINK_SQL_HDR");
    s_pageHeaders.put(DBJobParams.pageNames[116], "SHRINK_OPT_HEADER");

    s_pageHeaders.put(DBJobParams.pageNames[117],                          "RECOMMENDATION_DETAIL_HDR");
    s_pageHeaders.put(DBJobParams.pageNames[118],       "ALL_RECOMMENDATIONS_HDR");

    s_pageHeaders.put(DBJobParams.pageNames[119],                                  "CONFIG_HDR");

    s_pageHeaders.put(DBJobParams.pageNames[120], "RECOMMENDATION_DETAIL_HDR");
   s_pageHeaders.put(DBJobParams.pageNames[121], "RECOMMENDATIONS_AUTO_JOB_LAST_RUN");

    s_pageHeaders.put(DBJobParams.pageNames[123],                          "CHAINED_ROW_ANALYSIS");
   }


  /**
   * A null target user name also counts as not SYS, so only a user named SYS in any letter case
   * gets false.
   */
  public boolean getNotHaveSysPrivs() {
    if (getTargetUserName() != null && getTargetUserName().equalsIgnoreCase("SYS")) {
      return false;
    }
    return true;
  }

  /**
   * Reloads the message bundle for the new locale and, when a target connection exists, passes the
   * locale on to it as well.
   */
  public void setLocale(Locale locale) {
    super.setLocale(locale);
    m_resources = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(), locale);
    if(getTargetConnection()!= null)
    getTargetConnection().setLocale(locale);
  }

  /**
   * Page sequences start at 1 and steps at 0, so sequence 1 is step 0.
   */
  public int getCurrentStep()
  {
    return getPageSequence() - 1;
  }

  public String getTaskId() {
    return m_taskId;
  }

  public void setTaskId(String taskId) {
    this.m_taskId = taskId;
   }

  public int getSelectedTab() {
    return m_selectedTab;
  }

  public void setSelectedTab(int selectedTab) {
    this.m_selectedTab = selectedTab;
   }

  public String getViewTask () {
    return m_viewTask;
  }

  public void setViewTask (String viewTask) {
    this.m_viewTask = viewTask;
  }

  public String getRecommendationTbInfo() {

    if (m_viewTask.equals("all")) {
       if (getIfVersion11202OrHigher()) {
         return getMessage("ALL_RECOMMENDATIONS_INFO_TB_FLASH");
       }
       else if (getIfVersion112OrHigher()) {
         return getMessage("ALL_RECOMMENDATIONS_INFO_TB");
       }
       else {
         return getMessage("ALL_RECOMMENDATIONS_INFO_TB_PRE112");
       }
    }
    else {

       if (getIfVersion11202OrHigher()) {
          return getMessage("AUTO_LAST_RUN_RECOMMENDATIONS_INFO_TB_FLASH");
       }
       else if (getIfVersion112OrHigher()) {
         return getMessage("AUTO_LAST_RUN_RECOMMENDATIONS_INFO_TB");
       }
       else {
         return getMessage("AUTO_LAST_RUN_RECOMMENDATIONS_INFO_TB_PRE112");
       }
    }
  }

  /**
   * Same choice as getRecommendationTbInfo but with only two version tiers, split at 11.2.
   */
  public String getRecommendationInfo() {

   if (m_viewTask.equals("all")) {
      if (getIfVersion112OrHigher()) {
         return getMessage("ALL_RECOMMENDATIONS_INFO");
      }
      else {
         return getMessage("ALL_RECOMMENDATIONS_INFO_PRE112");
      }
   }
   else {
      if (getIfVersion112OrHigher()) {
         return getMessage("AUTO_LAST_RUN_RECOMMENDATIONS_INFO");
      }
      else {
         return getMessage("AUTO_LAST_RUN_RECOMMENDATIONS_INFO_PRE112");
      }
   }
  }

  /**
   * Three tiers: 11.2 and later, 10gR2 up to 11.2, and anything older.
   */
  public String getRecommendationTaskInfo() {

   if (getIfVersion112OrHigher()) {
      return getMessage("RECOMMENDATIONS_INFO");
   }
   else if (getIfVersion10GR2OrHigher()) {
      return getMessage("RECOMMENDATIONS_INFO_PRE112");
   }
   else {
      return getMessage("RECOMMENDATIONS_INFO2");
   }
  }

  public String getRecommendationTaskTbInfo() {

   if (getIfVersion112OrHigher()) {
      return getMessage("RECOMMENDATIONS_INFO_TB");
   }
   else {
     return getMessage("RECOMMENDATIONS_INFO_TB_PRE112");
   }
  }

  public String getCancelURL() {
    return m_cancelURL;
  }

  public void setCancelURL(String cancelURL) {
    m_cancelURL = cancelURL;
  }

  public boolean getDrillDown()
  {
    return m_drillDown;
  }

  public void setDrillDown(boolean drillDown)
  {
    m_drillDown = drillDown;
  }

  public void setLaunchedAdvisorCentral(boolean launchedAdvisorCentral)
  {
    m_launchedAdvisorCentral = launchedAdvisorCentral;
  }

  public boolean getLaunchedAdvisorCentral()
  {
    return m_launchedAdvisorCentral;
  }

  public boolean getNotLaunchedAdvisorCentral()
  {
    return !m_launchedAdvisorCentral;
  }

  // Sets the page title
  public void setPageHeader(String pageName)
  {
    String msgID = (String) s_pageHeaders.get(pageName);
    String[] args = new String[1];
    if (pageName.equals(DBJobParams.pageNames[111])) {
      args[0] = getJobName();
    }
    else if (pageName.equals(DBJobParams.pageNames[110]) ||
                pageName.equals(DBJobParams.pageNames[117]) ||
                pageName.equals(DBJobParams.pageNames[120]))

    {
      args[0] = getSearchTablespace();
    }
    else {
      args[0] = getTargetName();
    }

    // A page name missing from s_pageHeaders yields a null key here, and getString then throws
    // instead of producing a header.
    MessageFormat msgFormat = new MessageFormat(m_resources.getString(msgID));
    m_pageHeader =  msgFormat.format(args);
  }

  public void setPageHeaderString(String pageHeader)
  {
    // The argument is a message key, not header text.
    m_pageHeader =  getMessage(pageHeader);
   }

  /**
   * Returns an empty table that has only the column names and types of the tablespace descriptor;
   * no rows are loaded here.
   */
  public TableUIDataSource getSelectedTablespaces()
  {
    DBObjectsMCWInfo tableInfo = DBObjectDescriptors.s_tablespaceDesc.getMCWInfo();
    TableUIDataSourceImpl tablespaceData = new TableUIDataSourceImpl(tableInfo.getColumnTypes());
    tablespaceData.setColumnNames(tableInfo.getColumnNames());
    return tablespaceData;
  }

  public String getPageHeader() {
    return  m_pageHeader;
  }

  public String getTitle()
  {
    Object[] args = new Object[1];
    args[0] = getPageHeader();
    // Wraps the current page header in the SDK's TITLE pattern, so setPageHeader or
    // setPageHeaderString must run first or the title shows null.
    return MessageFormat.format(
        ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).getString("TITLE"), args);
  }


  public String getLaunchType()
    {
      return m_launchType;
    }

  public void setLaunchType(String type)
  {
    m_launchType = type;
  }

  public String getAutomaticRecom()
  {
    return m_automaticRecom;
  }

  public void setAutomaticRecom(String automaticRecom)
  {
    m_automaticRecom = automaticRecom;
  }

  public String getTimeLimitBounds()
  {
    return m_timeLimitBounds;
  }

  public void setTimeLimitBounds(String timeLimitBounds)
  {
    m_timeLimitBounds = timeLimitBounds;
  }

  public String getAutomaticRecomDesc()
  {
    if (m_automaticRecom.equals("getRecommendationsShrink")) {
      return m_resources.getString("YES");
    }

    return m_resources.getString("NO");
  }

  public String getTimeLimit()
  {
    return m_timeLimit;
  }

  /**
   * The stored time limit is shown only when the limit is bounded; otherwise the localized
   * "unlimited" text is returned, whatever m_timeLimit holds.
   */
  public String getTimeLimitDisplay()
  {
    if (getTimeLimitBounds().equals("timeLimitUnlimited")) {
      return m_resources.getString("TIME_LIMIT_UNLIMITED");
    }
    return m_timeLimit;
  }

  public void setTimeLimit(String timeLimit)
  {
    m_timeLimit = timeLimit;
  }

  public String getNumDaysToRetain()
  {
    return m_numDaysToRetain;
  }

  public void setNumDaysToRetain(String numDaysToRetain)
  {
    m_numDaysToRetain = numDaysToRetain;
  }

  public ShrinkAdvSchemaObjectsBean getSelectedSchema()
  {
    return m_selectedSchema;
  }
  public void setSelectedSchema(ShrinkAdvSchemaObjectsBean selectedSchema)
  {

    m_selectedSchema = selectedSchema;
  }

  public String getSelectedObject()
  {
    return m_selectedObject;
  }


  public void setSelectedObject(String selectedObject)
  {
    m_selectedObject = selectedObject;
  }

  public String getSelectedSchemaName()
  {
    return m_selectedSchemaName;
  }

  public void setSelectedSchemaName(String selectedSchemaName)
  {
    m_selectedSchemaName = selectedSchemaName;
  }


  public String getSelectedObjectType()
  {
    return m_selectedObjectType;
  }


  public void setSelectedObjectType(String selectedObjectType)
  {
    m_selectedObjectType = selectedObjectType;
  }

  public String[] getAttr2() {
         return m_attr2;
   }

   public void setAttr2(String[] attr2) {
      m_attr2 = attr2;
   }

  public String[] getAttr1() {
         return m_attr1;
   }

   public void setAttr1(String[] attr1) {
      m_attr1 = attr1;
   }

  public String[] getAttr3() {
         return m_attr3;
   }

   public void setAttr3(String[] attr3) {
      m_attr3 = attr3;
   }

   public String[] getObjectTypes() {
      return m_objectTypes;
   }

   public void setObjectTypes(String[] objectTypes) {
      m_objectTypes = objectTypes;
   }


  public String getJobType() {
    return "SegmentAdv";
  }
  /**
   * Masks the password for the form: six asterisks when one is set, an empty string when it is
   * null or empty.
   */
  public String getSecretTargetPassword()
  {
    if ((getTargetPassword() == null) || getTargetPassword().equals("")) {
      return "";
    }
    return "******";
  }

  public void setSecretTargetPassword(String targetPassword)
  {
    // Ignores the mask value, so a form posted back unchanged keeps the stored password instead of
    // saving the asterisks.
    if ((targetPassword != null) && !targetPassword.equals("******")) {
      setTargetPassword(targetPassword);
    }
  }

  public ShrinkAdvTablespaceBean getSelectedTablespace()
  {
    return m_selectedTablespace;
  }


  public void setSelectedTablespace(ShrinkAdvTablespaceBean selectedTablespace)
  {
    m_selectedTablespace = selectedTablespace;

  }

 public ShrinkAdvRecommendationsBean getRecommendationsBean (){
   return m_recommendationsBean;
 }
 public void setRecommendationsBean (ShrinkAdvRecommendationsBean recommendationsBean){
   m_recommendationsBean = recommendationsBean;
 }

  public ArrayList getSelectedRelatedSegments(){
    return m_selectedRelatedSegments;
  }

  public void setSelectedRelatedSegments(ArrayList selectedRelatedSegments){
    m_selectedRelatedSegments = selectedRelatedSegments;
  }

  /**
   * Appends a random number from 0 to 9999998 to the prefix, for example prefix "SEG" and draw 42
   * give "SEG_42"; if SHA1PRNG is unavailable, the current milliseconds modulo 1000000 are used
   * instead.
   */
  protected String getUniqueJobName(String prefix, int id) {

    SecureRandom sRandom = null;
    String UID = null;
    int iRandom = 0;
    try{
         sRandom = SecureRandom.getInstance("SHA1PRNG");
         iRandom = sRandom.nextInt(9999999);
         UID = String.valueOf(iRandom);
    }catch(NoSuchAlgorithmException e) {
        s_log.error("ShrinkAdvBean : getUniqueJobName : Random Number Exception: "+e);
        UID = System.currentTimeMillis() % 1000000 + "";
    }
    return prefix + "_" + UID;
  }

  /**
   * A blank or whitespace-only inherited description is replaced by the localized default, so
   * callers never receive an empty description.
   */
  public String getJobDescription()
  {
   String jobDesc = super.getJobDescription();
   if (jobDesc == null || jobDesc.trim().length() == 0) {
     jobDesc = getMessage("DEFAULT_JOB_DESC");
   }
   return jobDesc;
  }

  public String getSearchType()
  {
    return m_searchType;
  }

  public void setSearchType(String searchType)
  {
    m_searchType = searchType;
  }

  public String getRecomType()
  {
    return m_recomType;
  }

  public void setRecomType(String recomType)
  {
    m_recomType = recomType;
  }

  public String getSearchSchema()
  {
    return m_searchSchema;
  }

  public void setSearchSchema(String searchSchema)
  {
    m_searchSchema = searchSchema.trim();
  }

  public String getSearchObjectName()
  {
    return m_searchObjectName;
  }

  public void setSearchObjectName(String searchObjectName)
  {
    m_searchObjectName = searchObjectName.trim();
  }

  public String getSearchPartitionName()
  {
    return m_searchPartitionName;
  }

  public void setSearchPartitionName(String searchPartitionName)
  {
    m_searchPartitionName = searchPartitionName.trim();
  }

  public String getSearchSubPartitionName()
  {
    return m_searchSubPartitionName;
  }

  public void setSearchSubPartitionName(String searchSubPartitionName)
  {
    m_searchSubPartitionName = searchSubPartitionName.trim();
  }


  public String getSearchTablespace()
  {
    return m_searchTablespace;
  }

  public void setSearchTablespace(String searchTablespace)
  {
      m_searchTablespace = searchTablespace.trim();
  }

  public String getLovCallingPage() {
    return m_lovCallingPage;
  }

  public void setLovCallingPage(String lovCallingPage)
  {
    m_lovCallingPage = lovCallingPage.trim();
  }

  public String getSearchSize()
  {
    return m_searchSize;
  }

  public void setSearchSize(String searchSize)
  {
    m_searchSize = searchSize.trim();
  }

  public String getSearchIOReq()
  {
    return m_searchIOReq;
  }

  public void setSearchIOReq(String searchIOReq)
  {
    m_searchIOReq = searchIOReq.trim();
  }

  public String getSearchIOWait()
  {
    return m_searchIOWait;
  }

  public void setSearchIOWait(String searchIOWait)
  {
    m_searchIOWait = searchIOWait.trim();
  }
  /**
   * Clears only the schema-object search fields; the LOV calling page, IO filters and
   * recommendation type keep their values.
   */
  public void resetSchemaObjectsSearchCriteria()
  {
    m_searchType = null;
    m_searchSchema = null;
    m_searchObjectName = null;
    m_searchPartitionName = null;
    m_searchSubPartitionName = null;
    m_searchTablespace = null;
    m_searchSize = null;
  }

  public void setPageInfo(PageInfo pageInfo)
  {
    m_pageInfo = pageInfo;
  }

  /**
   * True only on the final page, when the page sequence equals m_numSteps.
   */
  public Boolean getIsLastStep() {

    if (getPageSequence() == m_numSteps ){
        return Boolean.TRUE;
   }
   return Boolean.FALSE;
  }

  /**
   * True on the last three pages; with four steps that is page sequences 2, 3 and 4.
   */
  public Boolean getShowSubmit() {
    if ((getPageSequence() == m_numSteps) ||
        (getPageSequence() == (m_numSteps - 1)) ||
        (getPageSequence() == (m_numSteps - 2)) ) {
        return Boolean.TRUE;
    }
    return Boolean.FALSE;
  }

  public int getNumSteps()
  {
    return m_numSteps;
  }

  public void setNumSteps(int numSteps)
  {
    m_numSteps = numSteps;
  }


  /**
   * With three steps the scope step is missing, so the train index is shifted up by one: sequence
   * 1 gives step 0 and index 1. With any other count it equals the current step.
   */
  public int getIndexTrain()
  {
    if (m_numSteps == 3) {
      return  getCurrentStep() + 1;
    }

    return getCurrentStep();
  }

  public boolean getShowScope()
  {
    if(m_numSteps == 3)  {
      return false;
    } else {
      return true;
    }
  }



  /**
   * Runs three checks in order and stops after any check that leaves errors non-empty; an errors
   * table that already held entries on entry therefore stops after the first check. A missing job
   * name skips all the database checks.
   */
  public void validateDBScheduleOptions(Hashtable errors, Job jobBean) {

    if (getJobName() == null || getJobName().equals("")) {
      errors.put("jobName", getMessage("MSG_NO_JOB_NAME"));
    } else {

      ResourceBundle msgs = ResourceBundle.getBundle(SchemaMsg.class.getName(), getLocale());
      ResourceBundle bundle = ResourceBundle.getBundle(JobsMsg.class.getName(), getLocale());

      PreparedStatement stmt = null;
      EMConnection conn = getTargetConnection();
      ResultSet result=null;
      String taskName = getJobName();
      // Computed outside the try blocks, so a null target user name throws out of the method
      // instead of being logged.
      String dbuser = getTargetUserName().toUpperCase();

      try {
        // Rejects a task name that the connecting user already owns in dba_advisor_tasks.
        stmt = conn.prepareStatement( "SELECT count(*) from dba_advisor_tasks  where task_name = :1 and owner = :2 ");

        stmt.setString(1, taskName);
        stmt.setString(2, dbuser);
        result = stmt.executeQuery();

        boolean taskExists = false;
        if( result.next() ){
            if(result.getInt(1) > 0)
                taskExists = true;
        }

        if(taskExists){
          errors.put("jobName", msgs.getString("TASK_EXISTS"));
        }
      } catch(SQLException e) {
        s_log.warn(e.getMessage());
      } catch (Exception e) {
        s_log.warn(e.getMessage());
      } finally {
        JDBCUtil.close(stmt, result);
      }

      if (!errors.isEmpty()) {
        return;
      }

    try {
        // The scheduler job that runs the task is named "ADV_" plus the task name, so a job of
        // that name owned by the user is also reported as an existing task.
        String jobName = "ADV_" + taskName;
        stmt = conn.prepareStatement( "SELECT count(*) from dba_scheduler_jobs  where job_name = :1 and owner = :2 ");

        stmt.setString(1, jobName);
        stmt.setString(2, dbuser);
        result = stmt.executeQuery();

        boolean taskExists = false;
        if( result.next() ) {
            if(result.getInt(1) > 0)
                taskExists = true;
        }

        if(taskExists){
          errors.put("jobName", msgs.getString("TASK_EXISTS"));
        }
      } catch(SQLException e) {
        s_log.warn(e.getMessage());
      } catch (Exception e) {
        s_log.warn(e.getMessage());
      } finally {
        JDBCUtil.close(stmt, result);
      }

      if (!errors.isEmpty()) {
        return;
      }

      // verify if the given schedule name OR window name are valid schedule names OR window names
      try {
        // "3" means a named schedule and "4" a window or window group, as the inline comments
        // mark; other types get no lookup.
        String scheduleType = jobBean.getScheduleTypeBean().getUiScheduleType();
        if (scheduleType != null && scheduleType.equals("3"))  // Schedule
        {
          String scheduleName = jobBean.getScheduleTypeBean().getScheduleName();
          // Drops everything up to and including the first dot, so "SYS.NIGHTLY" becomes
          // "NIGHTLY"; with no dot indexOf gives -1 and substring(0) keeps the whole name.
          int firstDot = scheduleName.indexOf(".");
          scheduleName = scheduleName.substring(firstDot+1);

          stmt = conn.prepareStatement("select schedule_name from dba_scheduler_schedules where schedule_name = ?");
          stmt.setString(1, scheduleName);
          result = stmt.executeQuery();

          boolean scheduleExists = false;
          if(result.next()){
            scheduleExists = true;
          }
          if(!scheduleExists){
            errors.put("scheduleName", bundle.getString("SCHE_NAME"));
          }
        }
        // Check window or window group value
        else if (scheduleType != null && scheduleType.equals("4"))  // Window or Window Group
        {
          String windowName = jobBean.getScheduleTypeBean().getWindowName();
          int firstDot = windowName.indexOf(".");
          windowName = windowName.substring(firstDot+1);

          // Window groups are tried first and plain windows only when no group matches; either hit
          // is enough.
          stmt = conn.prepareStatement("select window_group_name from dba_scheduler_window_groups where window_group_name = ?");
          stmt.setString(1, windowName.trim());
          result = stmt.executeQuery();

          boolean windowExists = false;
          if(result.next()){
            windowExists = true;
          }
          else {
            // The first statement and result set are closed before the variables are reused,
            // because the finally block only closes the last ones.
            JDBCUtil.close(stmt, result);
            stmt = conn.prepareStatement("select window_name from dba_scheduler_windows where window_name = ?");
            stmt.setString(1, windowName.trim());
            result = stmt.executeQuery();

            if(result.next()){
              windowExists = true;
            }
          }

          if(!windowExists){
            errors.put("windowName", bundle.getString("SCHE_WINDOW"));
          }
        }

      } catch(SQLException e) {
        s_log.warn(e.getMessage());
      } catch (Exception e) {
        s_log.warn(e.getMessage());
      } finally {
        JDBCUtil.close(stmt, result);
      }
    }
  }


  /**
   * From 11.0 on, reads the auto space advisor client status and maps ENABLED to "TRUE"; older
   * releases read the scheduler job's enabled column directly. Any error, no row, or another
   * status leaves a value that fails the final TRUE test, so the answer is false.
   */
  public boolean getAutoJobStatus() {

          PreparedStatement stmt = null;
          ResultSet result = null;
          String enabled = "FALSE";
          try {
                EMConnection conn = getTargetConnection();

               if (getIfVersion11OrHigher()) {

                 stmt = conn.prepareStatement("SELECT status FROM dba_autotask_client WHERE client_name='auto space advisor'");
                 result = stmt.executeQuery();

                 if(result.next()) {
                   enabled = result.getString(1);
                   if ("ENABLED".equals(enabled))
                       enabled = "TRUE";
                 }
               }
               else {
                  stmt = conn.prepareStatement("select enabled from dba_scheduler_jobs where job_name='AUTO_SPACE_ADVISOR_JOB' and owner='SYS'");
                  result = stmt.executeQuery();
                  if(result.next()) {
                     enabled = result.getString(1);
                  }
               }
          } catch(Exception e) {
            s_log.error(e.getMessage());
          } finally {
            JDBCUtil.close(stmt, result);
          }
          // default to "disabled" state
          if(enabled!= null && enabled.trim().equalsIgnoreCase("TRUE"))
              return true;
          return false;
    }

  /**
   * Reads the automatic space advisor job, works out its next run date, sets m_autoTaskStatus to
   * enabled, disabled or not available, and returns it. SQL errors propagate after the statement
   * is closed, and no row leaves the status "not available".
   */
  public String getAutoJobInfo() throws SQLException {

          PreparedStatement stmt = null;
          ResultSet result = null;
          String enabled =  null;
          try {
                EMConnection conn = getTargetConnection();

              // The DECODE masks the job's flags and maps the listed combinations to schedule type
              // names; a combination not listed yields an empty value, which falls through to the
              // job's own next_run_date.
              stmt = conn.prepareStatement("select enabled, to_char(next_run_date, 'YYYY-MM-DD HH24:MI:SS'), schedule_name, "
                + "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384+2+1), "
                    + "       512, 'PLSQL_EXPR',  1024, 'NAMED', 1024+1, 'NON_EXIST', "
                    + "       2048, 'CALENDAR_STRING', 4096, 'WINDOW', 4096+2, 'WINDOW_GROUP', "
                    + "       8192, 'ONCE', 16384, 'NOW', '') schedule_type from dba_scheduler_jobs where job_name='AUTO_SPACE_ADVISOR_JOB' and owner='SYS'");
               result = stmt.executeQuery();

                  if(result.next()) {

                     enabled = result.getString(1);
                    String nextRunDate = result.getString(2);
                    m_nextRunWindow = result.getString(3);
                    m_autoTaskScheduleType  = result.getString(4);

                      // For a window group the earliest next start among its member windows is
                      // used, for a window that window's next start, and otherwise the job's own
                      // next_run_date; each result is reformatted for the locale.
                      if (m_autoTaskScheduleType != null && m_autoTaskScheduleType.equals("WINDOW_GROUP")) {
                         m_nextRunDate = getNextRunDateWindowGroup(m_nextRunWindow);
                      }
                      else if (m_autoTaskScheduleType != null && m_autoTaskScheduleType.equals("WINDOW")) {
                         m_nextRunDate = getNextRunDateWindow(m_nextRunWindow);
                      }
                      else {
                          m_nextRunDate = formatDateColumns(nextRunDate);
                      }
                   }
         } finally {
            JDBCUtil.close(stmt, result);
         }

     // Compares trimmed and case-insensitive, so any value other than TRUE or FALSE, including
     // null, is reported as not available.
     if((enabled!= null) && enabled.trim().equalsIgnoreCase("TRUE"))
              m_autoTaskStatus = getMessage("AUTOMATED_TASK_ENABLED");
     else if((enabled!= null) && enabled.trim().equalsIgnoreCase("FALSE"))
             m_autoTaskStatus = getMessage("AUTOMATED_TASK_DISABLED");
     else
             m_autoTaskStatus = getMessage("NOT_AVAILABLE");
     return m_autoTaskStatus;

   }

  /**
   * Configuration is disabled when the user is not SYS and lacks a direct ALTER grant on the job,
   * or when the last getAutoJobInfo call reported the job as not available. Short-circuiting means
   * the grant query only runs for users other than SYS.
   */
  public boolean getDisableConfigure() {
    if ((getNotHaveSysPrivs() && !getHasAlterJobPrivs())
        || (m_autoTaskStatus != null) && m_autoTaskStatus.equals(getMessage("NOT_AVAILABLE"))) {
      m_disableConfigure = true;
    } else {
      m_disableConfigure = false;
    }

    return m_disableConfigure;
  }

    public boolean getEnableConfigure() {
      return !m_disableConfigure;
    }

  /**
   * First resets m_lastAutoTaskId and loads the newest automatic task id whose end time has
   * passed. It then counts the completed control rows that have a segment type for that task.
   * Returns null when there is no such task or a query fails, and leaves m_lastAutoTaskId set for
   * getLastAutoTaskId.
   */
  public String getSegsProcessedLastRun() {
    PreparedStatement stmt = null;
    ResultSet result = null;
    String count = null;
    m_lastAutoTaskId = null;
    EMConnection conn = getTargetConnection();

        // get the last run task id.
        try {
            stmt = conn.prepareStatement("select max(auto_taskid) from sys.dba_auto_segadv_summary where end_time < systimestamp");
            result = stmt.executeQuery();
            if(result.next())
              m_lastAutoTaskId= result.getString(1);
        } catch(Exception e) {
          s_log.error(e.getMessage());
        }finally {
        JDBCUtil.close(stmt, result);
    }

    // Without a finished task there is nothing to count, so the second query is skipped.
    if (m_lastAutoTaskId == null)
      return count;

    try {

       // grab the job count.
      stmt = conn.prepareStatement(" select  count(*) from sys.dba_auto_segadv_ctl c where c.auto_taskid = ?  and c.status='COMPLETE' and c.segment_type IS NOT NULL");
      stmt.setString(1, m_lastAutoTaskId);
      result = stmt.executeQuery();

      if(result.next()) {
        count = result.getString(1);
      }
    } catch(Exception e) {
      s_log.error(e.getMessage());
    } finally {
      JDBCUtil.close(stmt, result);
    }

    return count;
  }

  /**
   * An unset or empty date is shown as the localized "not available" text; the same pattern is
   * used for the last run status and duration.
   */
  public String getLastRunDate() {
    if (m_lastRunDate != null && !m_lastRunDate.equals("")) {
      return m_lastRunDate;
    }
    else {
      return getMessage("NOT_AVAILABLE");
    }
  }

  public void setLastRunDate(String lastRunDate) {
    m_lastRunDate = lastRunDate;
  }

  public String getAutoTaskStatus() {
    return m_autoTaskStatus;
  }

  /**
   * Returns the cached id when one is present and otherwise runs the same newest-finished-task
   * query as getSegsProcessedLastRun. A null result stays uncached, so the next call queries
   * again.
   */
  public String getLastAutoTaskId() {

    if (m_lastAutoTaskId != null && !m_lastAutoTaskId.equals("")) {
      return m_lastAutoTaskId;
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    EMConnection conn = getTargetConnection();

        // get the last run task id.
        try {
            stmt = conn.prepareStatement("select max(auto_taskid) from sys.dba_auto_segadv_summary where end_time < systimestamp");
            result = stmt.executeQuery();
            if(result.next())
              m_lastAutoTaskId= result.getString(1);
        } catch(Exception e) {
          s_log.error(e.getMessage());
        } finally {
        JDBCUtil.close(stmt, result);
    }

    return m_lastAutoTaskId;
  }

  public String getNextRunDate() {
    return m_nextRunDate;
  }

  public void setNextRunDate(String nextRunDate) {
    m_nextRunDate = nextRunDate;
  }

  public String getNextRunWindow() {
    return m_nextRunWindow;
  }

  public void setNextRunWindow (String nextRunWindow) {
    m_nextRunWindow = nextRunWindow;
  }

  public String getAutoTaskScheduleType() {
    return m_autoTaskScheduleType;
  }

  public void setAutoTaskScheduleType (String autoTaskScheduleType) {
    m_autoTaskScheduleType = autoTaskScheduleType;
  }

  public String getAutoJobCount() {
    return m_autoJobCount;
  }

  public void setAutoJobCount (String autoJobCount) {
    m_autoJobCount = autoJobCount;
  }

// the last run status is only shown before 11g.
    public boolean getShowLastRunStatus() {
      // getIfVersion11OrHigher answers true when its check fails, so on an error the last run
      // status is hidden.
      if (getIfVersion11OrHigher()) {
        return false;
      }
      else
      {
        return true;
      }
    }

     public String getLastRunStatus() {
    if (m_lastRunStatus != null && !m_lastRunStatus.equals("")) {
      return m_lastRunStatus;
    }
    else {
      return getMessage("NOT_AVAILABLE");
    }
  }

  public void setLastRunStatus(String lastRunStatus) {
    m_lastRunStatus = lastRunStatus;
  }

   public String getLastRunDuration() {
    if (m_lastRunDuration != null && !m_lastRunDuration.equals("")) {
      return m_lastRunDuration;
    }
    else {
      return getMessage("NOT_AVAILABLE");
    }
  }

  public void setLastRunDuration(String lastRunDuration) {
    m_lastRunDuration = lastRunDuration;
  }


  // Verify information the last execution of the job.
  public void getLastAutoJobRunInfo() throws SQLException{

          // Fills the last-run fields for the automatic job: from 11.0 on, the latest history row
          // that created jobs; before that, the latest RUN log entry and the total run count. SQL
          // errors propagate after the statement is closed.
          PreparedStatement stmt = null;
          ResultSet result = null;
          String enabled =  "FALSE";
          try {
                EMConnection conn = getTargetConnection();
                 if (getIfVersion11OrHigher()) {

                    // Durations are converted to minutes as days*24*60 + hours*60 + minutes +
                    // seconds/60, so 2 h 15 m gives 135; NVL turns a missing interval into -1, and
                    // DESC ordering puts the latest window first.
                    stmt = conn.prepareStatement("SELECT to_char(h.window_start_time, 'YYYY-MM-DD HH24:MI:SS'), NVL(EXTRACT(DAY FROM h.window_duration)*24*60+EXTRACT(HOUR FROM "
                      + "h.window_duration)*60+EXTRACT(MINUTE FROM h.window_duration)+EXTRACT(SECOND FROM h.window_duration)/60,-1), "
                        + "NVL(EXTRACT(DAY FROM w.duration)*24*60+EXTRACT(HOUR FROM "
                        + "w.duration)*60+EXTRACT(MINUTE FROM w.duration)+EXTRACT(SECOND FROM w.duration)/60,-1) "
                        + "FROM dba_autotask_client_history h, dba_scheduler_windows w WHERE h.client_name='auto space advisor' "
                        + "AND h.window_name = w.window_name AND jobs_created <> 0 ORDER BY  h.window_start_time DESC");
                    result = stmt.executeQuery();
                    if(result.next()) {
                      // get fields from result set
                      String sDate = result.getString(1);
                      m_lastRunDate="";
                      if (sDate != null) {
                         m_lastRunDate = formatDateColumns(sDate);
                      }
                      // Fallbacks: a missing run duration takes the window's configured duration,
                      // both missing give 0, and a run longer than a positive window duration is
                      // capped, for example 300 with a window of 240 gives 240.
                      long duration=result.getLong(2);
                      long winDuration = result.getLong(3);
                      if (duration == -1)
                         duration = winDuration;
                      if (duration == -1)
                         duration = 0;
                      if (duration > winDuration && winDuration > 0)
                         duration = winDuration;
                      m_lastRunDuration=duration + "";
                    }
                }
                else {
                     // Before 11.0, the newest RUN entry in the job log is joined to its run
                     // details; the duration is in minutes truncated to two decimals, for example
                     // 1 m 30 s gives 1.5.
                     stmt = conn.prepareStatement("select l.status, to_char(l.log_date ,'YYYY-MM-DD HH24:MI:SS'), to_char(l.log_date, 'TZH:TZM'), "
                      + " TRUNC(EXTRACT(DAY FROM r.run_duration)*24*60+EXTRACT(HOUR FROM r.run_duration)*60+EXTRACT(MINUTE FROM "
                        + "r.run_duration)+EXTRACT(SECOND FROM r.run_duration)/60, 2) from dba_scheduler_job_log l, dba_scheduler_job_run_details r  where "
                        + "l.job_name='AUTO_SPACE_ADVISOR_JOB' and l.owner='SYS' and l.operation='RUN' and l.log_id=r.log_id order by l.log_date desc ");
                    result = stmt.executeQuery();
                    if(result.next()) {
                      // get fields from result set
                      m_lastRunStatus = result.getString(1);
                      String sDate = result.getString(2);
                      m_lastRunDate="";
                      if (sDate != null) {
                         m_lastRunDate = formatDateColumns(sDate);
                      }
                      m_lastRunDuration=result.getString(4);
                    }

                    // Closed before the variables are reused for the count query, since the
                    // finally block only closes the last pair.
                    JDBCUtil.close(stmt, result);

                    // grab the job count
                    stmt = conn.prepareStatement("select count(*) from dba_scheduler_job_log where job_name='AUTO_SPACE_ADVISOR_JOB' "
                         +  "and owner='SYS' and operation='RUN'");
                       result = stmt.executeQuery();
                        while (result.next())   {
                          m_autoJobCount = result.getString(1);
                        }
                }
         } finally {
            JDBCUtil.close(stmt, result);
         }
  }

  /**
   * Ordering by next_start_date makes the first row the member window that opens soonest; no row
   * returns null, and SQL errors propagate after the statement is closed.
   */
  public String getNextRunDateWindowGroup(String scheduleName) throws SQLException{
          PreparedStatement stmt = null;
          ResultSet result = null;
          String nextRunDate = null;
          try {
                EMConnection conn = getTargetConnection();
                    stmt = conn.prepareStatement("SELECT to_char(next_start_date,'YYYY-MM-DD HH24:MI:SS' ), to_char(next_start_date, 'TZH:TZM') "
                                                          + " FROM dba_scheduler_windows w, dba_scheduler_wingroup_members m "
                                                          + " WHERE window_group_name = ? AND w.window_name = m.window_name "
                                                          + " ORDER BY next_start_date ");
                                 stmt.setString(1, scheduleName);
                   result = stmt.executeQuery();

                    if(result.next()) {
                        // get fields from result set
                        String tsNextRunDate = result.getString(1);
                        nextRunDate = formatDateColumns(tsNextRunDate);
                    }
         } finally {
            JDBCUtil.close(stmt, result);
         }
          return nextRunDate;
  }

  /**
   * Same as the window-group lookup but for one window; no matching window returns null.
   */
  public String getNextRunDateWindow(String scheduleName) throws SQLException{
          PreparedStatement stmt = null;
          ResultSet result = null;
          String nextRunDate = null;
          try {
                EMConnection conn = getTargetConnection();
                    stmt = conn.prepareStatement("SELECT to_char(next_start_date,'YYYY-MM-DD HH24:MI:SS'), to_char(next_start_date, 'TZH:TZM') "
                                                          + " FROM dba_scheduler_windows where window_name = ? "
                                                          + " ORDER BY next_start_date ");
                                 stmt.setString(1, scheduleName);
                   result = stmt.executeQuery();

                    if(result.next()) {
                        // get fields from result set
                        String tsNextRunDate = result.getString(1);
                        nextRunDate = formatDateColumns(tsNextRunDate);

                    }
         } finally {
            JDBCUtil.close(stmt, result);
         }
          return nextRunDate;
  }

  // custom validation if the default validation is not enough.
  public void validateOptions(Hashtable errors)
  {

    // verify the time limit is specified if it should be.
    if(getTimeLimitBounds().equals("timeLimitLimited")) {
      // A bounded limit is required and must parse as a positive int: "" gives MSG_NO_TIME_LIMIT,
      // while "0", "-5" and "abc" all give MSG_TIME_LIMIT_NAN.
      if(getTimeLimit() == null ||
         getTimeLimit().equals("")) {
        errors.put("timeLimit", getMessage("MSG_NO_TIME_LIMIT"));
      }
      else { // make sure it is an integer


        try {
          int timeLimit = Integer.parseInt(getTimeLimit());
          if(timeLimit <= 0)
            errors.put("timeLimit", getMessage("MSG_TIME_LIMIT_NAN"));
        }
        catch(NumberFormatException ne) {
          errors.put("timeLimit", getMessage("MSG_TIME_LIMIT_NAN"));
        }
      }
    }

      // Retention is optional: an empty value passes, "30" passes, and "0", "-1" or "x" give
      // MSG_RETENTION_RESULT_NAN.
      if(getNumDaysToRetain() != null && !getNumDaysToRetain().equals("")) {
        try {
          int numDaysToRetain = Integer.parseInt(getNumDaysToRetain());
          if(numDaysToRetain <= 0)
            errors.put("numDaysToRetain", getMessage("MSG_RETENTION_RESULT_NAN"));
        }
        catch(NumberFormatException ne) {
          errors.put("numDaysToRetain", getMessage("MSG_RETENTION_RESULT_NAN"));
        }
    }
  }

  public String getMessage(String id)
  {
    // Looks the bundle up again on each call with the current locale instead of using m_resources;
    // a missing key throws MissingResourceException.
    ResourceBundle rb = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(), getLocale() );
    return rb.getString(id);
  }

  private String getATMessage(String id)
  {
    ResourceBundle rb = ResourceBundle.getBundle(AdvisorTasksMsg.class.getName(), getLocale() );
    return rb.getString(id);
  }


  public OracleConnection getRepositoryConnection()
  {
    // Uses the PageInfo stored by setPageInfo, so it needs that call first.
    return getRepositoryConnection(m_pageInfo);
  }

  private OracleConnection getRepositoryConnection(PageInfo pageInfo)
  {

    ConnectionService connSrv =     (ConnectionService) ServiceUtil.getService(
      pageInfo.getServletContext(),
      ConnectionService.class.getName());
    EMConnection conn = null;// MUST CALL RELEASE CONNECTION
    try {
      // Lookup failures are logged and null is returned; a connection that is returned must be
      // released by the caller, as the note above says.
      conn =       (EMConnection)    connSrv.getConnection(pageInfo.getServletRequest());
    } catch(Exception e) {
      s_log.error(e.getMessage());
    }
   return conn;
  }

  /**
   * Deletes the advisor task named by getJobName through the inherited target connection; if no
   * name is set, getJobName first generates a fresh one. SQL errors are only logged.
   */
  public void deleteShrinkAdvisorTask(PageInfo pageInfo)
  {
    OracleCallableStatement stmt = null;
    try
    {

      stmt = (OracleCallableStatement) m_targetConn.prepareCall(
                            " DECLARE "
                            + " task_name VARCHAR2(100); "
                            + " BEGIN"
                            + " task_name := ?;"
                            + "dbms_advisor.delete_task(task_name);"
                            + " END; ");
      String taskName = getJobName();

      stmt.setString(1, taskName);
      stmt.execute();

    }
    catch (SQLException ex)
    {
      s_log.error(ex.getMessage());
    }
    finally
    {
       JDBCUtil.close(stmt);
    }
  }

   /**
    * Returns null on success and a formatted SUBMIT_JOB_FAILED_EXC message on any failure,
    * including a non-numeric time limit or an empty selection.
    */
   public String createShrinkAdvisorTasksAndObjects(PageInfo pageInfo)
  {
    String error = null;
    OracleCallableStatement stmt = null;
    Connection conn = null;
    ResultSet result =null;
    try
    {
      conn = getTargetConnection();

      // Prepare the call to get this made.
      generateAnalysisCreateSQL(pageInfo);
      // The order matters: generateAnalysisCreateSQL must fill the object arrays and m_sql before
      // bindVariablesSql reads them.
      stmt = (OracleCallableStatement)conn.prepareCall(m_sql.toString());
      bindVariablesSql(pageInfo,  stmt);
      stmt.execute();
      // The fourth parameter is the task id placeholder of create_task, which bindVariablesSql
      // registers as an INTEGER out parameter.
      String taskId = Integer.toString(stmt.getInt(4));
      setTaskId(taskId);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      MessageFormat mf = new MessageFormat(getMessage("SUBMIT_JOB_FAILED_EXC"));
      Object[] args = { e.getMessage() };
      error = mf.format(args);
      return error;
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(result);
    }
    return error;

  }

   private void createTablespaceTaskObjects(PageInfo pageInfo)
  {
        // Produces one TABLESPACE object per selected row, with the name from column 0 in attr1
        // and a single space in attr2 and attr3.
        int rowCount = m_selectedTablespace.getRowCount();

        String[] attr1 = new String[rowCount];
        String[] attr2 = new String[rowCount];
        String[] attr3 = new String[rowCount];
        String[] tsObjectTypes = new String[rowCount];
        for (int i=0; i<m_selectedTablespace.getRowCount(); i++)
        {
          // get the name
           String objectName = (String)m_selectedTablespace.getDataAt(i, 0);
           tsObjectTypes[i] = "TABLESPACE";
           attr1[i] = objectName;
           attr2[i] = " ";
           attr3[i] = " ";

        }
        setObjectTypes(tsObjectTypes);
        setAttr1(attr1);
        setAttr2(attr2);
        setAttr3(attr3);
  }

  private void createSchemaTaskObjects(PageInfo pageInfo)
  {
    // Column 1 holds the localized object type; the client-locale type map turns it back into the
    // type keyword used in the SQL.
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap types = DBObjUtils.getObjectTypes(NLSUtil.getClientLocale(request));

    // Called for its side effect of creating and storing a job name when none is set yet.
    getJobName();

    int rowCount = m_selectedSchema.getRowCount();

    String[] attr1 = new String[rowCount];
    String[] attr2 = new String[rowCount];
    String[] attr3 = new String[rowCount];
    String[] tsObjectTypes = new String[rowCount];

        for (int i=0; i<m_selectedSchema.getRowCount(); i++)
        {
          // get the name
           String qname = (String)m_selectedSchema.getDataAt(i, 0);

           String objectType = (String)m_selectedSchema.getDataAt(i, 1);

           // Parse the name into its components
           String schema=null, objectName=null, partitionName=null;
           // A type missing from the map becomes null here, and the equals checks below then throw
           // a NullPointerException.
           objectType =(String) types.get(objectType);
           // Column 0 is a qualified name that getNames splits on dots and quotes;
           // "SCOTT"."EMP"."P1" gives SCOTT, EMP, P1 and a null fourth part.
           String names[] = getNames(qname);

           // Whole segments use schema and object name with a space for the partition; partitions
           // take the third part; every other type takes the fourth part, so A.B.P.SP gives SP.
           if(objectType.equals("TABLE") || objectType.equals("INDEX") || objectType.equals("LOB"))
           {
             schema =  names[0];
             objectName = names[1];
             partitionName=" ";
           }
           else if(objectType.equals("TABLE PARTITION") || objectType.equals("INDEX PARTITION") || objectType.equals("LOB PARTITION"))
           {
             schema =  names[0];
             objectName = names[1];
             partitionName=names[2];
           }
           else
           {
             schema =  names[0];
             objectName = names[1];
             partitionName=names[3];
           }
           tsObjectTypes[i] = objectType;
           attr1[i] = schema;
           attr2[i] = objectName;
           attr3[i] = partitionName;
        }
        setAttr1(attr1);
        setAttr2(attr2);
        setAttr3(attr3);
        setObjectTypes(tsObjectTypes);
  }

  private void createRelatedSegmentsTaskObjects(PageInfo pageInfo) {

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle msgs = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(),NLSUtil.getClientLocale(request));
    msgs.getString("TABLES");
    msgs.getString("INDEXES");
    msgs.getString("TABLE_PARTS");
    msgs.getString("INDEX_PARTS");

    getJobName();
    // One advisor object is produced per RelatedSegmentAttrs entry, in list order.
    int rowCount = m_selectedRelatedSegments.size();
    String[] tsObjectTypes = new String[rowCount];
    String[] attr1 = new String[rowCount];
    String[] attr2 = new String[rowCount];
    String[] attr3 = new String[rowCount];

    for (int i = 0; i < rowCount; i++) {

      RelatedSegmentAttrs currentSegment = (RelatedSegmentAttrs)m_selectedRelatedSegments.get(i);

      String schemaName = currentSegment.getSchemaName();
      String objName = currentSegment.getObjectName();
      String objectType = currentSegment.getObjectType();
      String depObjectType = currentSegment.getDependentSegType();
      String depObjectName = currentSegment.getDependentSegName();
      String lobPartName = currentSegment.getLobPartName();
      String lobSegName = currentSegment.getLobSegName();

      attr1[i] = schemaName;

    // Setting object type, attr1, attr2, attr3 based on segment's
    // dependent object type, dependent object name. If dependent
    // type is not present then taking base object type, object
    // name in its place.

       if( depObjectName == null || depObjectName.equals("") ) {
            tsObjectTypes[i] = objectType;
            attr2[i] = objName;
            attr3[i] = " ";
       }
       else if( depObjectType.equals("LOBSEGMENT") ){
            // A LOB segment is sent with type LOB and the dependent segment name in attr2.
            tsObjectTypes[i] = "LOB";
            attr2[i] = depObjectName;
            attr3[i] = " ";

       }
       else if( depObjectType.equals("LOB PARTITION") ||
                depObjectType.equals("LOB SUBPARTITION") ) {
            // LOB partitions and subpartitions name the LOB segment in attr2 and the LOB partition
            // in attr3.
            tsObjectTypes[i] = depObjectType;
            attr2[i] = lobSegName;
            attr3[i] = lobPartName;
       }
       else {
            // Any other dependent type keeps the base object name in attr2 and puts the dependent
            // segment name in attr3.
            tsObjectTypes[i] = depObjectType;
            attr2[i] = objName;
            attr3[i] = depObjectName;
       }
    }

        setObjectTypes(tsObjectTypes);
        setAttr1(attr1);
        setAttr2(attr2);
        setAttr3(attr3);

  }

  /**
   * Builds a single object whose attr1 is the whole selected object string and whose other
   * attributes are single spaces; a null type or name is copied as null.
   */
  private void createSelectedObject(PageInfo pageInfo)
  {
    String[] tsObjectTypes = new String[1];
    String[] attr1 = new String[1];
    String[] attr2 = new String[1];
    String[] attr3 = new String[1];
    tsObjectTypes[0] =  m_selectedObjectType ;
    attr1[0] =  m_selectedObject ;
    attr2[0] = " ";
    attr3[0] = " ";
    setObjectTypes(tsObjectTypes);
    setAttr1(attr1);
    setAttr2(attr2);
    setAttr3(attr3);
  }

  /**
   * Wraps the reset-and-execute block of generateAnalysisSQL for display as a one-entry list.
   */
  public Vector getAnalysisSQLDesc()
  {

    Vector sqlList = new Vector();
    sqlList.add(generateAnalysisSQL().toString());

    return sqlList;
  }

  /**
   * Returns whatever generateAnalysisShowSQL last built, or an empty string if it has not run.
   */
  public Vector getCreateTaskAndObjectsSQLDesc()
  {

    Vector sqlList = new Vector();
    sqlList.add(m_showSql.toString());

    return sqlList;
  }

  public StringBuffer  generateAnalysisSQL() {

    // getJobName generates and stores a name when none exists; the name is written into the block
    // as a literal between single quotes.
    String taskName = getJobName();
    getJobDescription();
    StringBuffer sql = new StringBuffer("DECLARE \n ");
    sql.append("taskname varchar2(100);");
    sql.append("\n BEGIN");
    sql.append("\n taskname := '");
    sql.append(taskName);
    sql.append("';");
    // The task is reset before it is executed, so it can be run again after an earlier execution.
    sql.append("\n dbms_advisor.reset_task(taskname);");
    sql.append("\n dbms_advisor.execute_task(taskname);");
    sql.append("\n END;");

    return sql;
  }


   public String getTrainObjectHeader() {

     if (m_launchType.equals("tablespace")) {
       return getMessage("SCOPE_TABLESPACES");
     }
     return getMessage("SCOPE_SCHEMAS");
   }

  /**
   * Passing true also forces the launch type to "schema"; passing false leaves the launch type
   * unchanged. setTablespaceListLaunch works the same way for "tablespace".
   */
  public void setSchemaListLaunch(boolean isList) {
    m_launchInSchemaList = isList;
    if (isList) {
      setLaunchType("schema");
    }
  }

  public boolean getSchemaListLaunch() {
    return m_launchInSchemaList;
  }

  public void setTablespaceListLaunch(boolean isList) {
    m_launchInTablespaceList = isList;
    if (isList) {
      setLaunchType("tablespace");
    }
  }

  public boolean getTablepsaceListLaunch() {
    return m_launchInTablespaceList;
  }

  public String getStartDate()
  {
    return m_taskstartdate;
  }


  public String getTaskStartDate()
  {
    return m_taskstartdate;
  }


  public void setStartDate(java.util.Date indate)
  {
    // Stores Date.toString text, and a null date throws; setTaskParams writes the same field with
    // locale-formatted text instead.
    m_taskstartdate = indate.toString();
  }

  public String getTaskEndDate()
  {
    return m_taskenddate;
  }
  public String getEndDate()
  {
    return m_taskenddate;
  }

  public String getTaskScope()
  {
    return m_taskscope;
  }

  public String getTaskError()
  {
    return m_taskerror;
  }

  public String getTaskOwner()
  {
    return m_taskowner;
  }

  public String getRecommendationCount()
  {
    return m_recommendation_count;
  }

  public String getTaskStatus()
  {
    return m_taskstatus;
  }

  public String getTaskTimeLimit()
  {
    return m_tasktimelimit;
  }

  public String getTaskRunningTime()
  {
    // Formats the whole seconds with locale grouping, for example 3600 becomes "3,600" in a US
    // locale.
    NumberFormat m_numberFormat = NumberFormat.getNumberInstance(getLocale());
    return m_numberFormat.format(m_taskRunningTime );
  }

  public boolean getIfVersionNot11OrHigher()
  {
     return !getIfVersion11OrHigher();
  }

 /**
  * Unlike the other version checks, this one answers false when there is no connection or the
  * check throws, so the positional create_object form is used in those cases.
  */
 public boolean getIfVersion122OrHigher()
 {
   boolean bResult = false;
   try
   {
     EMConnection conn = getTargetConnection();

     if(conn != null)
     {
       bResult = conn.isVersionEqualOrHigher("12.2");
     }
   }
   catch (Exception e)
   {
     s_log.error(e.getMessage());
   }
   return bResult;
 }

  public boolean getIfVersion11OrHigher()
  {

   try {
         EMConnection conn = getTargetConnection();
         if (!conn.isVersionEqualOrHigher("11.0"))
            return false;

    } catch(Exception e) {
            s_log.error(e.getMessage());
            return true; // error condition we will assume 10gR2 or higher are running
    }
    return true;
  }

  public boolean getIfVersion112OrHigher()
  {

   try {
         EMConnection conn = getTargetConnection();
         if (!conn.isVersionEqualOrHigher("11.2"))
            return false;

    } catch(Exception e) {
            s_log.error(e.getMessage());
            return true; // error condition we will assume 10gR2 or higher are running
    }
    return true;
  }

  public boolean getIfVersion11202OrHigher()
  {

   try {
         EMConnection conn = getTargetConnection();
         if (!conn.isVersionEqualOrHigher("11.2.0.2"))
            return false;

    } catch(Exception e) {
            s_log.error(e.getMessage());
            return true; // error condition we will assume 10gR2 or higher are running
    }
    return true;
  }

  public boolean getIfVersion10GR2OrHigher()
  {

   try {
         EMConnection conn = getTargetConnection();
         if (!conn.isVersionEqualOrHigher("10.2.0.0"))
            return false;

    } catch(Exception e) {
            s_log.error(e.getMessage());
            return true; // error condition we will assume 10gR2 or higher are running
    }
    return true;
  }

  /**
   * True for releases below 10.2 and also whenever the check throws.
   */
  public boolean getIfVersion10GR1()
  {

   try {
         EMConnection conn = getTargetConnection();
         if (conn.isVersionEqualOrHigher("10.2.0.0"))
            return false;

    } catch(Exception e) {
            s_log.error(e.getMessage());
            return true;
    }
    return true;
  }

   public boolean getOptionsHideShow() {
      return m_optionsHideShow;
   }
   public void setOptionsHideShow(boolean optionsHideShow) {
      m_optionsHideShow = optionsHideShow;
   }

  /**
   * Clears every task field first so that an unknown id leaves nulls, then reads the task, its
   * log, and its MODE and TIME_LIMIT parameters in one query. It copies the task name and
   * description into the bean's job name and description. For FATAL ERROR or INITIAL status it
   * replaces m_taskerror with the scheduler run details of the "ADV_" job. No matching row leaves
   * the status null, and the status check then throws and is logged.
   */
  public void setTaskParams(String taskId) {

    ResultSet result = null;
    PreparedStatement stmt = null;
    EMConnection conn = getTargetConnection();
    NumberFormat numberFormat;
    numberFormat = NumberFormat.getNumberInstance(getLocale());
    numberFormat.setMaximumFractionDigits(2);

    String taskName        = null;
    String taskDescription = null;
    m_taskstartdate      = null;
    m_taskenddate        = null;
    m_taskstatus         = null;
    m_tasktimelimit      = null;
    m_taskscope          = null;
    m_taskerror          = null;
    m_recommendation_count = null;
    m_taskowner          = null;

    try {
        // The end time minus the start time is a number of days, so multiplying by 24*60*60 gives
        // seconds; half a day gives 43200.
        stmt = conn.prepareStatement("SELECT t.task_name, t.description, to_char(l.execution_start, 'YYYY-MM-DD HH24:MI:SS'), "
           + "to_char(l.execution_end, 'YYYY-MM-DD HH24:MI:SS'), round((l.execution_end - l.execution_start) * 24 * 60 * 60), "
           + "l.status, p.scope, tl.time_limit, l.recommendation_count,t.owner "
           + "FROM dba_advisor_tasks t, "
           + "dba_advisor_log l, "
           + "(select parameter_value scope from dba_advisor_parameters where task_id = :1 and Parameter_name = 'MODE') p, "
           + "(select parameter_value time_limit from dba_advisor_parameters where task_id = :1 and Parameter_name = 'TIME_LIMIT') tl "
           + "WHERE t.task_id = :1 AND l.task_id = :1");

        stmt.setString(1, taskId);
        stmt.setString(2, taskId);
        stmt.setString(3, taskId);
        stmt.setString(4, taskId);
        result = stmt.executeQuery();

       // Only one row is expected; if more come back, the last row's values remain.
       while (result.next()) {

          taskName        = result.getString(1);
          taskDescription = result.getString(2);
          m_taskstartdate =  formatDateColumns(result.getString(3)) ;
          m_taskenddate   =  formatDateColumns(result.getString(4)) ;
          m_taskRunningTime = result.getInt(5);

          m_taskstatus    = result.getString(6);
          m_taskscope     = result.getString(7);

          m_tasktimelimit   = result.getString(8);
          // The stored limit is converted to minutes with at most two decimals, for example "90"
          // becomes "1.5"; text that is not numeric is kept unchanged.
          if(m_tasktimelimit != null) {

            try {
              float timeLimitFloat = Float.parseFloat(m_tasktimelimit);
               m_tasktimelimit =  numberFormat.format(timeLimitFloat/60);
            }
            catch(NumberFormatException ne) {
              // do nothing
            }
          }

          m_recommendation_count = result.getString(9);
          m_taskowner     = result.getString(10);
          // Set to NO_ERROR marker text first; only a failed or initial task gets its scheduler
          // details below.
          m_taskerror = "NO_ERROR";
        }

        // Rebinds the bean to the loaded task, so later calls such as deleteShrinkAdvisorTask or
        // generateAnalysisSQL act on it.
        setJobName(taskName);
        setJobDescription(taskDescription);

       if (m_taskstatus.equals("FATAL ERROR") || m_taskstatus.equals("INITIAL")) {

             String job_name = "ADV_"+ taskName;
             // Closed before reuse, because the finally block only closes the last pair.
             JDBCUtil.close(stmt, result);
             stmt = conn.prepareStatement
                 ("SELECT additional_info FROM dba_scheduler_job_run_details WHERE job_name = :1");
             stmt.setString(1, job_name);
             result = stmt.executeQuery();
            // Each run-details row overwrites the previous one, so the last row's additional_info
            // remains.
            while (result.next()) {
              m_taskerror = result.getString(1);
          }
       }

    }
    catch (SQLException e) {
      s_log.error(e.getMessage());
    }

    catch (Exception e1) {
      s_log.error(e1.getMessage());
    }
    finally{
      JDBCUtil.close(stmt, result);
    }
  }

  public String getTaskParams(String parameterName, String advisorName) {

    ResultSet result = null;
    PreparedStatement stmt = null;
    EMConnection conn = getTargetConnection();
    String parameterValue = null;
    try {
        // Both values are matched with LIKE, so they may contain wildcards; the last matching row
        // wins, and null is returned when nothing matches or the query fails.
        stmt = conn.prepareStatement("SELECT parameter_value from dba_advisor_def_parameters WHERE parameter_name LIKE ? and advisor_name LIKE ?");
        stmt.setString(1, parameterName);
        stmt.setString(2, advisorName);
        result = stmt.executeQuery();

        while (result.next())
          parameterValue  = result.getString(1);
    }
     catch (SQLException e) {
      s_log.error(e.getMessage());
    }catch (Exception e1) {
      s_log.error(e1.getMessage());
    }
    finally {
      JDBCUtil.close(stmt, result);
    }
    return parameterValue;
  }

  public void setTaskParamDefaults() {

      // A null default leaves the current retention value, including the initial "30", in place.
      String numDaysToRetain = getTaskParams("DAYS_TO_EXPIRE", "Default Advisor");
      if(!(numDaysToRetain == null))
          setNumDaysToRetain(numDaysToRetain);
   }


  // verifies if the user has the Advisor and Create job roles.
  public boolean getHasAdvisorPrivs() {

      // Requires ADVISOR plus CREATE JOB or CREATE ANY JOB among the session privileges; if the
      // query itself fails, both are assumed, so the user is allowed to continue.
      PreparedStatement stmt = null;
      ResultSet rs = null;
      boolean hasAdvisorPrivs = false;
      boolean hasJobPrivs = false;
      EMConnection conn = getTargetConnection();
     try {
          stmt = conn.prepareStatement("SELECT privilege from session_privs WHERE privilege IN ('ADVISOR', 'CREATE JOB', 'CREATE ANY JOB')");
          rs = stmt.executeQuery();

          while (rs.next()) {
                String privilege = rs.getString(1);
                if(privilege != null && privilege.equalsIgnoreCase("ADVISOR"))
                   hasAdvisorPrivs = true;
                else if(privilege != null && (privilege.equalsIgnoreCase("CREATE JOB") ||
                   privilege.equalsIgnoreCase("CREATE ANY JOB")))
                   hasJobPrivs = true;
            }
      } catch(SQLException e) {
        hasAdvisorPrivs = true; // if we fail on query due to insufficient privs, let them continue
        hasJobPrivs = true;
        s_log.warn(e.getMessage());
      }catch (Exception e1) {
        hasAdvisorPrivs = true;
        hasJobPrivs = true;
        s_log.warn(e1.getMessage());
      }
     finally {
       JDBCUtil.close(stmt, rs);
      }

      return hasAdvisorPrivs && hasJobPrivs;
    }



  // overloaded- verifies if the user has the Advisor and Create job roles
    public boolean getHasAdvisorPrivs(Hashtable errors) {

      // Same test as the other overload, but failures are written into errors instead of being
      // assumed away.
      PreparedStatement stmt = null;
      ResultSet rs = null;
      boolean hasAdvisorPrivs = false;
      boolean hasJobPrivs = false;
      EMConnection conn = getTargetConnection();
      ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale() );

     try {
          stmt = conn.prepareStatement("SELECT privilege from session_privs WHERE privilege IN ('ADVISOR', 'CREATE JOB', 'CREATE ANY JOB')");
          rs = stmt.executeQuery();

          while (rs.next()) {
                String privilege = rs.getString(1);
                if(privilege != null && privilege.equalsIgnoreCase("ADVISOR"))
                   hasAdvisorPrivs = true;
                else if(privilege != null && (privilege.equalsIgnoreCase("CREATE JOB") ||
                   privilege.equalsIgnoreCase("CREATE ANY JOB")))
                   hasJobPrivs = true;
            }
      } catch(SQLException e) {
        errors.put("titleText", rb.getString("ERRORS"));
        errors.put("mainText", e.getMessage());
      }catch (Exception ex) {
        errors.put("titleText", rb.getString("ERRORS"));
        errors.put("mainText", ex.getMessage());
      }
     finally {
       JDBCUtil.close(stmt, rs);
      }
     // A failed query leaves both flags false, so this block also runs after the catch and
     // replaces its mainText with the insufficient-privileges message; 10gR2 and later use the
     // advisor-tasks wording.
     if ( !hasAdvisorPrivs || !hasJobPrivs) {
       errors.put("titleText", rb.getString("ERRORS"));
       if (getIfVersion10GR2OrHigher())
          errors.put("mainText", getATMessage("INSUFFICIENT_PRIVS_WARNING_R2"));
        else
          errors.put("mainText", getMessage("INSUFFICIENT_PRIVS"));
     }

      return hasAdvisorPrivs && hasJobPrivs;
    }


    /**
     * Counts only ALTER grants on SYS.AUTO_SPACE_ADVISOR_JOB whose grantee is the user's own
     * upper-cased name; sign(count(*)) yields 0 or 1. Any error, including a null user name, gives
     * false.
     */
    public boolean getHasAlterJobPrivs() {

      PreparedStatement stmt = null;
      ResultSet rs = null;
      boolean hasAlterPrivs = false;

      EMConnection conn = getTargetConnection();
      try {
          stmt = conn.prepareStatement("SELECT sign(count(*)) from  dba_tab_privs WHERE privilege = 'ALTER' and owner = 'SYS' and table_name='AUTO_SPACE_ADVISOR_JOB' and grantee = ? ");
          stmt.setString(1, getTargetUserName().toUpperCase() );
          rs = stmt.executeQuery();
          if(rs.next())
             if(rs.getInt(1) > 0)
                hasAlterPrivs = true;
      } catch(SQLException e) {
        s_log.error(e.getMessage());
      } catch (Exception ex) {
        s_log.error(ex.getMessage());
      } finally {
       JDBCUtil.close(stmt, rs);
      }

      return hasAlterPrivs;
  }


  /**
   * Placeholder order, which bindVariablesSql must follow: task name, description, retention, the
   * create_task out id, four per object, and then the time limit when one is bounded.
   */
  public void generateAnalysisCreateSQL(PageInfo pageInfo) {

    String timeLimit =  getTimeLimit();
    if(timeLimit != null && !timeLimit.equals("")) {
      // Minutes become seconds, so "10" becomes "600"; non-numeric text throws
      // NumberFormatException here, which createShrinkAdvisorTasksAndObjects turns into its error
      // message.
      int timeLimitInt = Integer.parseInt(timeLimit)*60;
      timeLimit = Integer.toString(timeLimitInt);
    }

    String numDaysToRetain = getNumDaysToRetain();

    m_sql = new StringBuffer("DECLARE \n");
    m_sql.append("\ntaskname varchar2(100);");
    m_sql.append("\ntaskdesc varchar2(128);");
    m_sql.append("\ntask_id number;");
    m_sql.append("\nobject_id number;");
    m_sql.append("\ntimeLimit varchar2(25);");
    m_sql.append("\nnumDaysToRetain varchar2(25);");
    m_sql.append("\nobjectName varchar2(100);");
    m_sql.append("\nobjectType varchar2(100);");
    m_sql.append("\n\n BEGIN");
    m_sql.append("\n taskname := ? ;");
    m_sql.append("\n taskdesc := ? ;");
    m_sql.append("\n numDaysToRetain := ? ;");

    // The "?" in create_task is the fourth placeholder and receives the new task id as an out
    // value.
    m_sql.append("\n dbms_advisor.create_task('Segment Advisor',?,taskname,taskdesc,NULL);");
    // Fills the object arrays and appends one create_object call per object.
    generateCreateTargetObjectSQL(m_sql, pageInfo);
    m_sql.append("\n dbms_advisor.set_task_parameter(taskname, 'RECOMMEND_ALL', 'TRUE');");

    if(getTimeLimitBounds().equals("timeLimitLimited") && timeLimit != null && !timeLimit.equals(""))  {
      // The time limit placeholder comes after all create_object calls, so its bind index is 5
      // plus four times the object count.
      m_sql.append("\n timeLimit := ? ;");
      m_sql.append("\n dbms_advisor.set_task_parameter(taskname, 'TIME_LIMIT', timeLimit);");
    }

    // DAYS_TO_EXPIRE is set only for a non-empty retention, but the retention placeholder at index
    // 3 is always bound.
    if(numDaysToRetain != null && !numDaysToRetain.equals(""))
      m_sql.append("\n dbms_advisor.set_task_parameter(taskname, 'DAYS_TO_EXPIRE', numDaysToRetain);");

    m_sql.append("\n END;");
  }

  /**
   * Mirrors the placeholder order of generateAnalysisCreateSQL: with two objects and a bounded
   * limit, indexes 1 to 3 are inputs, 4 is the out id, 5 to 12 are the objects and 13 is the time
   * limit.
   */
  public void bindVariablesSql(PageInfo pageInfo, OracleCallableStatement stmt) throws SQLException
  {
    String taskName = getJobName();
    String taskDesc = getJobDescription();

    if (taskDesc != null) {
      // The description goes through util.stringToSQLString before it is bound; a null description
      // is bound as null.
      taskDesc = util.stringToSQLString(taskDesc);
    }

    String timeLimit = getTimeLimit();
    if(timeLimit != null && !timeLimit.equals("")) {
      int timeLimitInt = Integer.parseInt(timeLimit)*60;
      timeLimit = Integer.toString(timeLimitInt);
    }

    String numDaysToRetain = getNumDaysToRetain();

    int i = 1;
    stmt.setString(i++, taskName);
    stmt.setString(i++, taskDesc);

    stmt.setString(i++, numDaysToRetain);
    stmt.registerOutParameter(i++, Types.INTEGER);

    String[] objectTypes = getObjectTypes();
    String[] attr1 = getAttr1();
    String[] attr2 = getAttr2();
    String[] attr3 = getAttr3();

    // Every attribute array must be at least as long as objectTypes, or this loop throws
    // ArrayIndexOutOfBoundsException.
    for (int j = 0; j < objectTypes.length; j++)
    {
      stmt.setString(i++, objectTypes[j]);
      stmt.setString(i++, attr1[j]);
      stmt.setString(i++, attr2[j]);
      stmt.setString(i++, attr3[j]);
     }

    if(getTimeLimitBounds().equals("timeLimitLimited") && timeLimit != null && !timeLimit.equals(""))  {
      stmt.setString(i++, timeLimit);
    }
}

  //This is just for displaying through show sql.
  public void generateAnalysisShowSQL(PageInfo pageInfo) {

    // Produces the same block as generateAnalysisCreateSQL, with values inlined between single
    // quotes for display only; the create_task out id still shows as "?".
    String taskName = getJobName();
    String taskDesc = getJobDescription();


    if(taskDesc != null)
      taskDesc = util.stringToSQLString(taskDesc);

    String timeLimit =  getTimeLimit();
    if(timeLimit != null && !timeLimit.equals("")) {
      int timeLimitInt = Integer.parseInt(timeLimit)*60;
      timeLimit = Integer.toString(timeLimitInt);
    }

    String numDaysToRetain = getNumDaysToRetain();

    m_showSql = new StringBuffer("DECLARE \n");
    m_showSql.append("\ntaskname varchar2(100);");
    m_showSql.append("\ntaskdesc varchar2(128);");
    m_showSql.append("\ntask_id number;");
    m_showSql.append("\nobject_id number;");
    m_showSql.append("\ntimeLimit varchar2(25);");
    m_showSql.append("\nnumDaysToRetain varchar2(25);");
    m_showSql.append("\nobjectName varchar2(100);");
    m_showSql.append("\nobjectType varchar2(100);");
    m_showSql.append("\n\n BEGIN");
    m_showSql.append("\n taskname := '");
    m_showSql.append(taskName);
    m_showSql.append("';");
    m_showSql.append("\n taskdesc :='");
    m_showSql.append(taskDesc);
    m_showSql.append("';");
    m_showSql.append("\n numDaysToRetain :='");
    m_showSql.append(numDaysToRetain);
    m_showSql.append("';");

    m_showSql.append("\n dbms_advisor.create_task('Segment Advisor',?,taskname,taskdesc,NULL);");
    generateCreateTargetObjectShowSQL(m_showSql, pageInfo);
    m_showSql.append("\n dbms_advisor.set_task_parameter(taskname, 'RECOMMEND_ALL', 'TRUE');");

    // Uses the same conditions as the executable block, so the displayed statements match what is
    // run for the same inputs.
    if(getTimeLimitBounds().equals("timeLimitLimited") && timeLimit != null && !timeLimit.equals(""))  {
      m_showSql.append("\n timeLimit :='");
      m_showSql.append(timeLimit);
      m_showSql.append("';");
      m_showSql.append("\n dbms_advisor.set_task_parameter(taskname, 'TIME_LIMIT', timeLimit);");
    }

    if(numDaysToRetain != null && !numDaysToRetain.equals(""))
      m_showSql.append("\n dbms_advisor.set_task_parameter(taskname, 'DAYS_TO_EXPIRE', numDaysToRetain);");

    m_showSql.append("\n END;");
  }

  private void generateCreateTargetObjectSQL(StringBuffer sql, PageInfo pageInfo){
    // The first non-null selection wins; when none is set, the arrays keep their previous values,
    // and a null objectTypes array then throws in the loop.
    if (m_selectedTablespace != null)
      createTablespaceTaskObjects(pageInfo);
    else if (m_selectedSchema != null)
      createSchemaTaskObjects(pageInfo);
    else  if(m_selectedRelatedSegments != null)
      createRelatedSegmentsTaskObjects(pageInfo);
    else if(m_selectedObject != null)
      createSelectedObject(pageInfo);

    String[] objectTypes = getObjectTypes();
    getAttr1();
    getAttr2();
    getAttr3();

    // From 12.2 on, create_object is called with named arguments.
    boolean bDbVersion122OrHigher = getIfVersion122OrHigher();

    // The positional form and the 12.2 named form each take four placeholders per object, so the
    // binding order does not depend on the version.
    for (int i = 0; i < objectTypes.length; i++) {
      if (bDbVersion122OrHigher) {
        sql.append("\n dbms_advisor.create_object(task_name => taskname, object_type => ?, attr1 => ?, attr2 => ?, attr3 => ?, attr4 => NULL, object_id => object_id);");
      } else {
        sql.append("\n dbms_advisor.create_object(taskname, ?, ?, ?, ?, NULL, object_id );");
      }
    }

  }

  private void generateCreateTargetObjectShowSQL(StringBuffer sql, PageInfo pageInfo){

    // Recomputes the arrays from the same selection order as the executable builder, so both
    // describe the same objects.
    if (m_selectedTablespace != null)
      createTablespaceTaskObjects(pageInfo);
    else if (m_selectedSchema != null)
      createSchemaTaskObjects(pageInfo);
    else  if(m_selectedRelatedSegments != null)
      createRelatedSegmentsTaskObjects(pageInfo);
    else  if(m_selectedObject != null)
      createSelectedObject(pageInfo);

    String[] objectTypes = getObjectTypes();
    String[] attr1 = getAttr1();
    String[] attr2 = getAttr2();
    String[] attr3 = getAttr3();

    // From 12.2 on, create_object is called with named arguments.
    boolean bDbVersion122OrHigher = getIfVersion122OrHigher();

    for (int i = 0; i < objectTypes.length; i++) {
      if (bDbVersion122OrHigher) {

        // Values are copied between quotes as they are, without escaping, for display.
        sql.append("\n dbms_advisor.create_object( task_name => taskname, object_type => '");
        sql.append(objectTypes[i]);
        sql.append("', attr1 => '");
        sql.append(attr1[i]);
        sql.append("', attr2 => '");
        sql.append(attr2[i]);
        sql.append("', attr3 => '");
        sql.append(attr3[i]);
        sql.append("', attr4 => NULL, object_id => object_id);");
      } else {
        sql.append("\n dbms_advisor.create_object(taskname, '");
        sql.append(objectTypes[i]);
        sql.append("', '");
        sql.append(attr1[i]);
        sql.append("', '");
        sql.append(attr2[i]);
        sql.append("', '");
        sql.append(attr3[i]);
        sql.append("', NULL, object_id);");
      }
    }

  }

  public String getSchemaLovDestination()
  {
    // Builds the relative console link for the schema LOV event, appending the target name and
    // type without URL encoding.
    return "/em/console/database/shrinkAdv/shrinkAdv?event=launchSchemaLov&callingPageName="
        + "/database/shrinkAdv/wizAddSchemaObjects&target="
        + getTargetName() + "&type=" + getTargetType();
  }

  public String getTablespaceLovDestination() {

    // Same pattern for the tablespace LOV, with the calling page passed as the source parameter.
    return "/em/console/database/shrinkAdv/shrinkAdv?event=launchTablespaceLov&source=" +
        "/database/shrinkAdv/wizAddSchemaObjects&target=" + getTargetName() + "&type=" + getTargetType();
  }


  public String getJobName() {
     // A blank inherited name is replaced by a generated one and stored, so later calls return the
     // same name.
     String jobName = super.getDBJobName();
     if (jobName == null || jobName.trim().length() == 0) {
       jobName = generateTaskId();
       setDBJobName(jobName);
     }
     return jobName;
  }

  protected String generateTaskId()
  {

    SecureRandom sRandom = null;
    String UID = null;
    int iRandom = 0;
    try{
         sRandom = SecureRandom.getInstance("SHA1PRNG");
         iRandom = sRandom.nextInt(9999999);
         UID = String.valueOf(iRandom);
    }catch(NoSuchAlgorithmException e) {
        s_log.error("ShrinkAdvBean : generateTaskId : Random Number Exception: "+e);
        UID = String.valueOf(System.currentTimeMillis()%1000000);

    }
    // Job type plus a random number, upper-cased: a draw of 1234567 gives "SEGMENTADV_1234567";
    // without SHA1PRNG, the current milliseconds modulo 1000000 are used.
    return (getJobType() + "_" + UID).toUpperCase();
  }


  private String formatDateColumns(String theDate) {

        Calendar cal = new GregorianCalendar();
        String formattedDate;
        try {
           // Database text in yyyy-MM-dd HH:mm:ss form is reformatted as a MEDIUM date with a LONG
           // time in the bean's locale; null or unparsable input is returned unchanged.
           Date aDate = getSqlDateFormat().parse(theDate);
           cal.setTime(aDate);
           formattedDate = getNLSDateFormat().format(cal.getTime());
        }
        catch (Exception e) {
            formattedDate = theDate;
        }
        return formattedDate;
  }

  private DateFormat getNLSDateFormat() {
     return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, getLocale());
  }

  private SimpleDateFormat getSqlDateFormat(){
     if (m_sqlDateFormat == null) {
        // The timestamp text from the database is always in US English
        m_sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
      }
        return m_sqlDateFormat;
  }

  /**
   * Splits a dotted name into at most four parts, with quoted parts kept whole: "A.B".C gives A.B
   * and C, SCOTT.EMP gives SCOTT and EMP, and unused slots stay null. A null name returns four
   * nulls, and more than four parts overflow the array.
   */
  public String[] getNames(String name)
  {
    String[] names = new String[4];
    int i = 0;
    boolean doneParse = false;

    if(name == null)
      return names;

    while(!doneParse)
    {
      int len = name.length();
      if(name.startsWith("\""))
      {
        int indexOfQuote = name.indexOf("\"",1);
        // A closing quote that is not at the end of the string is taken to be followed by a dot,
        // which is skipped; a quote at the end ends the parse.
        if(indexOfQuote + 1 < len)
        {

          names[i++] = name.substring(1, indexOfQuote);
          name = name.substring(indexOfQuote + 2);
          // skip over the . character
        }
        else
        {
          names[i++] = name.substring(1, indexOfQuote);
          doneParse = true;
        }
      }
      else
      {
        // Unquoted parts end at the next dot, and the text after the last dot becomes the final
        // part.
        int indexOfDot = name.indexOf(".");

        if(indexOfDot < 0)
        {
          names[i++] = name;
          doneParse = true;
        }
        else
        {
          names[i++] = name.substring(0, indexOfDot);
          name = name.substring(indexOfDot + 1);
        }
      }
    }
    return names;
  }


}
