package oracle.sysman.db.adm.inst;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.model.OraSQL;
import oracle.sysman.emo.perf.bean.activity.HistMultiTabActivityBean;
import oracle.sysman.emo.perf.bean.activity.MultiTabActivityBean;
import oracle.sysman.emo.perf.bean.activity.MultiTabActivityDetails;
import oracle.sysman.emo.perf.bean.activity.table.HistMultiTabActivityTable;
import oracle.sysman.emo.perf.bean.activity.table.MultiTabActivitySqlTable;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSqlClassData;
import oracle.sysman.emo.perf.metric.ash.AshSqlEventData;

/**
 * Base Controller class for Top Activity for Sessions and Top Activity - Wait Class Activity pages.
 * This page contains the following elements
 * <OL>
 * <LI> Summary Charts (Session /SQL)
 * <LI> Session/SQL/Service/Module/Action/Client/Files/Objects/PLSQL tabs
 * </OL>
 */
public abstract class MultiTabActivityController extends BaseActivityController
{

  /**
   * Method used to set bean properties from request inputs.
   * 
   * @param pageInfo PageInfo input
   * @param dbObject Bean to be initialized with input parameters
   */
  @Override
  protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
  {
    super.setBeanProperties(pageInfo, dbObject);
  }

  /**
   * Method to set request attributes for SQLTuning Task errors 
   * 
   * @param pageInfo PageInfo data for perf home page
   * @see BaseActivityController#setRequestAttributes(PageInfo)
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {    
    // Attributes set by the parent come first, so the tab and error attributes set below are added
    // on top of them.
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Creates the HTTP session if it is absent, because the cached SQL tuning messages read below
    // are held per session.
    request.getSession(true);
    // The bean must be a MultiTabActivityDetails; any other type fails here with a
    // ClassCastException.
    MultiTabActivityDetails activity = (MultiTabActivityDetails)getBean(pageInfo);
    
    //disable the sql tuning buttons and disable buttons if no SQLs are being displayed in the table
    request.setAttribute("disableSqlTuningButtons", (activity.getSqlTable().getRowCount() < 1)? Boolean.TRUE: Boolean.FALSE);

    
    // display sqltuning task error
    @SuppressWarnings("unchecked")
    Hashtable errorsSqlTuning = (Hashtable)getCachedObject(pageInfo, SqltuneController.class.getName(), "sqlTuningTask_error");
    // A tuning error is shown only once: it is removed from the cache right after it is copied to
    // the page.
    if (errorsSqlTuning != null)
    {
      setDBError((String)errorsSqlTuning.get("mainText"), pageInfo);
      removeCachedObject(pageInfo, SqltuneController.class.getName(), "sqlTuningTask_error");
    }
    // display sqltuning task message
    @SuppressWarnings("unchecked")
    Hashtable infoSqlTuning = (Hashtable)getCachedObject(pageInfo, SqltuneController.class.getName(), "sqlTuningTask_info");
    // The info message is also shown only once and removed after it is set as a request attribute.
    if (infoSqlTuning != null)
    {
      request.setAttribute("info", infoSqlTuning);
      removeCachedObject(pageInfo, SqltuneController.class.getName(), "sqlTuningTask_info");
    }
   //set the tab index for getting to the active tab for radio button case 
    activity.setTabName(request.getParameter(TAB_NAME_PARAM));
    request.setAttribute(TAB_NAME_PARAM, request.getParameter(TAB_NAME_PARAM));
    // Reads the tab name again from the request, so the tab index always matches the tabName
    // parameter, not the bean.
    _setTabIndex(request);
  }
  @Override
  protected Object getSourceObject(PageInfo pageInfo, String source)
  throws IntrospectionException, InvocationTargetException, IllegalAccessException
  {
    // DO NOT CALL setBeanProperties() HERE !!!
    return super.getSourceObject(pageInfo, source);
  }
  
  /**
   * 
   * @param event String ( Should be changeTab OR ChooseAction)
   * @param pageInfo PageInfo
   */
  @Override
  protected String onEvent(String event, PageInfo pageInfo)
  {
     HttpServletRequest request = pageInfo.getServletRequest();
     
     // Changing tabs re-renders the default page, which runs setRequestAttributes again and so
     // recomputes the tab index.
     if (CHANGE_TAB_EVENT.equals(event))//getDefaultPage also calls setRequestAttributes, which sets the tab index.
      return getDefaultPage(pageInfo);
     else if(CHOOSE_ACTION.equals(event))
     {
       // The form is submitted first so the bean holds the chosen action name before it is read.
       onSubmitForm(pageInfo);
       MultiTabActivityDetails bean = (MultiTabActivityDetails)getBean(pageInfo);
       String actionName = bean.getActionEventName();
       // Throws NullPointerException if the bean has no action name. An unknown name falls through
       // to the default page.
       if(actionName.equals(ACTION_RUN_TUNING_ADVISOR))
       return onSqlTuning(pageInfo);
       else if(actionName.equals(ACTION_CREATE_STS))
         return onCreateSTS(pageInfo);
       return getDefaultPage(pageInfo);
     }
    return super.onEvent(event, pageInfo);
  }
  /**
   * This sets the Classic Tab Index for maintaining the selected tab style
   * @param request HttpServletRequest
   */
  private void _setTabIndex(HttpServletRequest request)
  {
    String tabName = request.getParameter(TAB_NAME_PARAM);
    Integer tabIndex = null;
    // Each known tab name maps to a fixed index. A null or unknown name falls back to the overview
    // tab at index 0.
    if (SQL_TAB.equals(tabName))
    {
      tabIndex = SQL_TAB_INDEX;
    }
    else if (SESSION_TAB.equals(tabName))
    {
      tabIndex = SESSION_TAB_INDEX;
    }
    else if (SERVICE_TAB.equals(tabName))
    {
      tabIndex = SERVICE_TAB_INDEX;
    }
    else if (MODULE_TAB.equals(tabName))
    {
      tabIndex = MODULE_TAB_INDEX;
    }
    else if (ACTION_TAB.equals(tabName))
    {
      tabIndex = ACTION_TAB_INDEX;
    }
    else if (CLIENT_TAB.equals(tabName))
    {
      tabIndex = CLIENT_TAB_INDEX;
    }
    else if (USERIO_FILE_TAB.equals(tabName))
    {
      tabIndex = USERIO_FILE_TAB_INDEX;
    }
    else if (USERIO_OBJ_TAB.equals(tabName))
    {
      tabIndex = USERIO_OBJ_TAB_INDEX;
    }
    else if (PLSQL_TAB.equals(tabName))
    {
      tabIndex = PLSQL_TAB_INDEX;
    }
    else
    {
      tabIndex = OVERVIEW_TAB_INDEX;
      // This assignment is not read again in this method.
      tabName = OVERVIEW_TAB;
    }
    
    request.setAttribute(TAB_INDEX_ATTR, tabIndex );
  }
  /**
   * Method to SQL Tuning action(Single/Multiple Statements)
   *  
   * @param pageInfo PageInfo
   * @return default html
   */
  protected String onSqlTuning(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletRequestDataSet tableRows = new ServletRequestDataSet(request, "sqlTable");
    int[] indices = SelectionUtils.getSelectedIndices(tableRows);
    // With no rows selected, an error is shown and the page is not forwarded.
    if (indices.length <= 0)
    {
      ResourceBundle dbmsg =NLSUtil.getBundle(DBMsg.class.getName(),(HttpServletRequest)pageInfo.getServletRequest());
      setDBError(dbmsg.getString("NO_STATEMENTS_SELECTED_ERROR"), pageInfo);
      return getDefaultPage(pageInfo);
    }
        
    String backURL = getBackURL(pageInfo);
    
    String url = null;
    // Two or more selected statements go through a tuning set. A single statement links straight
    // to the tuning page.
    if (indices.length > 1)
    {
      SQLTuningSet sts;
      try
      {
        sts = createSQLTuningSetBean(pageInfo);
        // The set is cached under "sts_bean@" plus its name so the tuning wizard can find it by
        // the name passed in the URL.
        RootController.setCachedObject(pageInfo, SqltuneController.class.getName(),"sts_bean@" + sts.getSTSName() , sts);
        //get the tuning wizard URL
        url = LinkingUtil.getSqlTuningOptionsURL(request.getContextPath(), request.getParameter("target"),
                                                 request.getParameter("type"), sts.getSTSName(), backURL);
      }
      catch (SQLException e)
      {
        // When building the set fails, the database message is shown on the current page and no
        // forward happens.
        setDBError(e.getMessage(), pageInfo);
        return getDefaultPage(pageInfo);
      }
    }
    else
    {//single statement
      if (_isHistorical(pageInfo))// if historical
      {
        HistMultiTabActivityBean bean = (HistMultiTabActivityBean)getBean(pageInfo);
        OraSQL sql = ((HistMultiTabActivityTable)bean.getSqlTable()).getOraSQLAt(indices[0]);
        // The first and last snapshot ids bound the interval. With an empty array, the index 0
        // access throws.
        long[] snapIds = bean.getSnapIdsForDetailInterval();
        url = LinkingUtil.getSqlTuningOneStmtURLHist(request.getContextPath(), 
                                                  request.getParameter("target"),
                                                  request.getParameter("type"),
                                                  sql.getHashValue(), sql.getPlanHashValue(),
                                                  backURL, Long.toString(snapIds[0]),
                                                  Long.toString(snapIds[snapIds.length - 1]));
      }// eof if historical
      else
      {
        MultiTabActivityBean bean = (MultiTabActivityBean)getBean(pageInfo);
        // The row data is either an AshSqlClassData or an AshSqlEventData. Any other type fails
        // the cast in the else branch.
        AshData ashData = ((MultiTabActivitySqlTable)bean.getSqlTable()).getAshData(indices[0]);
        url = LinkingUtil.getSqlTuningOneStmtURL(request.getContextPath(), 
                                                 bean.getTargetName(),
                                                 bean.getTargetType(),
                                                 (ashData instanceof AshSqlClassData)? ((AshSqlClassData)ashData).getSqlId() : ((AshSqlEventData)ashData).getSqlId(),
                                                 (ashData instanceof AshSqlClassData)? Long.toString(((AshSqlClassData)ashData).getSqlPlanHash()): Long.toString(((AshSqlEventData)ashData).getSqlPlanHash()), 
                                                 backURL);
                        
      }      
    }//eof single statement
    
    // Returning null tells the framework to use the page forward to the tuning URL instead of
    // rendering a page.
    PageForward pf = new PageForward(url, true);
    setPageForward(pageInfo, pf);
    return null;
  }// eof on sql tuning
 
  /**
   *  Method used to create STS Bean that can be passed to sql tuning LPs. 
   * 
   * @param pageInfo PageInfo
   * @return SQLTuningSet
   * @throws SQLException
   */
  protected SQLTuningSet createSQLTuningSetBean(PageInfo pageInfo)
      throws SQLException
  {
    // The name is made unique by the current time in milliseconds, e.g. "TOP_SQL_1700000000000".
    // Two sets made in the same millisecond would get the same name.
    String stsName = "TOP_SQL_" + (new Date()).getTime();
    SQLTuningSet sts = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    ServletRequestDataSet tableRows = new ServletRequestDataSet(request, "sqlTable");
    // The selection is read again from the request and must match the rows chosen in the caller.
    int[] indices = SelectionUtils.getSelectedIndices(tableRows);
    if (!_isHistorical(pageInfo)) // for  Multi Tab activity beans
    {      
     MultiTabActivityBean bean = (MultiTabActivityBean)getBean(pageInfo);
     Vector<SQLStmt> sqlStmts = new Vector<SQLStmt>();
     for (int i = 0; i < indices.length; i++) 
     {
       AshData ashData = ((MultiTabActivitySqlTable)bean.getSqlTable()).getAshData(indices[i]);
       String sqlId = (ashData instanceof AshSqlClassData)? ((AshSqlClassData)ashData).getSqlId() : ((AshSqlEventData)ashData).getSqlId();
       long planHash = (ashData instanceof AshSqlClassData)? ((AshSqlClassData)ashData).getSqlPlanHash(): ((AshSqlEventData)ashData).getSqlPlanHash();      
       SQLStmt statement = new SQLStmt(sqlId, null, planHash);
       // Data source 0 is used for live statements and data source 1 for historical ones. Only
       // these two values are shown in this code.
       statement.setDataSource(0);
       sqlStmts.addElement(statement);  
     }
      //initialize all the statement from cursor cache from database
      SQLStmt.initAll(getEMConnection(pageInfo), (SQLStmt[])sqlStmts.toArray(new SQLStmt[0]));
      //initialize the sqltuning set bean
      sts = new SQLTuningSet();
      sts.setSTSName(stsName);
      sts.setSTSOwner(getEMConnection(pageInfo).getUserName());
      sts.setSTSDescription(rb.getString("STS_DESC_BY_TOP_SQL"));
      sts.setStatements(sqlStmts);      
    }//eo Multi Tab  beans
    else
    {//for Historical Multi Tab Bean
      HistMultiTabActivityBean bean = (HistMultiTabActivityBean)getBean(pageInfo);
      long[] snapIds = bean.getSnapIdsForDetailInterval();

      Vector<SQLStmt> sqlStmts = new Vector<SQLStmt>();
      for (int i = 0; i < indices.length; i++)
      {
        OraSQL sql = ((HistMultiTabActivityTable)bean.getSqlTable()).getOraSQLAt(indices[i]);
        // Historical rows with no SQL are skipped, so the set may hold fewer statements than were
        // selected.
        if (sql != null)
        {
          String sqlId = sql.getHashValue();
          String planHash = sql.getPlanHashValue();
          // A missing or empty plan hash becomes 0 so that Long.parseLong does not fail.
          if (planHash == null || planHash.equals(""))
          {
            planHash = "0";
          }
          SQLStmt statement = new SQLStmt(sqlId, null, Long.parseLong(planHash));
          statement.setDataSource(1);
          // Snapshot ids are narrowed to int here, but are kept as full long strings on the set
          // below.
          statement.setBeginSnapId((int)snapIds[0]);
          statement.setEndSnapId((int)snapIds[(snapIds.length - 1)]);
          sqlStmts.addElement(statement);
        }        
      }// Eof for
      //initialize all the statement from database
      SQLStmt.initAll(getEMConnection(pageInfo), (SQLStmt[])sqlStmts.toArray(new SQLStmt[0]));
      //initialize the sqltuning set bean
      sts = new SQLTuningSet();
      sts.setSTSName(stsName);
      sts.setSTSOwner(getEMConnection(pageInfo).getUserName());
      sts.setSTSDescription(rb.getString("STS_DESC_BY_TOP_SQL"));      
      sts.setStartSnapID(Long.toString(snapIds[0]));
      sts.setEndSnapID(Long.toString(snapIds[snapIds.length-1]));
      sts.setStatements(sqlStmts);    
    }// eof Historical Multi Tab Bean
    return sts;
  }
  
  /**
   *Method to create a SQL Tuning Set from the selected statements
   * 
   * @param pageInfo PageInfo
   * @return default html
   */
  protected String onCreateSTS(PageInfo pageInfo) 
  { 
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletRequestDataSet tableRows = new ServletRequestDataSet(request, "sqlTable");
    int[] indices = SelectionUtils.getSelectedIndices(tableRows);
    if (indices.length <= 0)
    {
      ResourceBundle dbmsg =NLSUtil.getBundle(DBMsg.class.getName(),(HttpServletRequest)pageInfo.getServletRequest());
      setDBError(dbmsg.getString("NO_STATEMENTS_SELECTED_ERROR"), pageInfo);
      return getDefaultPage(pageInfo);
    }
        
    String backURL = getBackURL(pageInfo);
    
    String url = null;
    SQLTuningSet sts;
    try
    {
      sts = createSQLTuningSetBean(pageInfo);
      // The set is cached under the fixed key "stsObj", so a later create replaces any earlier one
      // still in the session.
      RootController.setCachedObject(pageInfo, SqlSetController.class.getName(),"stsObj", sts);
      //get the create STS URL
      url = LinkingUtil.getCreateStsURL(request.getContextPath(), request.getParameter("target"),
                                        request.getParameter("type"), backURL);
    }
    catch (SQLException e)
    {
      // If building the set fails, the database message is shown on the current page and no
      // forward happens.
      setDBError(e.getMessage(), pageInfo);
      return getDefaultPage(pageInfo);
    }
    
    PageForward pf = new PageForward(url, true);
    setPageForward(pageInfo, pf);
    return null;
  }// eof on Create STS

  /**
   * These indexes give the order of the tabs and must match how the page lays out its tab bar.
   */
  private static final Integer OVERVIEW_TAB_INDEX = new Integer(0);
  private static final Integer SQL_TAB_INDEX = new Integer(1);
  private static final Integer SESSION_TAB_INDEX = new Integer(2);
  private static final Integer USERIO_FILE_TAB_INDEX = new Integer(3);
  private static final Integer USERIO_OBJ_TAB_INDEX = new Integer(4);
  private static final Integer MODULE_TAB_INDEX = new Integer(5);
  private static final Integer ACTION_TAB_INDEX = new Integer(6);
  private static final Integer SERVICE_TAB_INDEX = new Integer(7);
  private static final Integer CLIENT_TAB_INDEX = new Integer(8);
  private static final Integer PLSQL_TAB_INDEX = new Integer(9);

  protected static final String CHANGE_TAB_EVENT = "changeTab";
  private static final String CHOOSE_ACTION = "chooseAction";
  private static final String ACTION_RUN_TUNING_ADVISOR = "runSTA";
  private static final String ACTION_CREATE_STS = "createSTS";

  private static final String OVERVIEW_TAB = "overview";
  private static final String SESSION_TAB = "session";
  private static final String SQL_TAB = "sql";
  private static final String SERVICE_TAB = "service";
  private static final String MODULE_TAB = "module";
  private static final String ACTION_TAB = "action";
  private static final String CLIENT_TAB = "client";
  private static final String USERIO_FILE_TAB = "userIOFile";
  private static final String USERIO_OBJ_TAB = "userIOObj";
  private static final String PLSQL_TAB = "plsql";

  protected static final String TAB_NAME_PARAM = "tabName";
  private static final String TAB_INDEX_ATTR = "tabIndex";
  protected static final String WAIT_CLASS_PARAM = "waitClass";
}
