/*
 * Builds the data behind a statistics console page for one database target. initializeData
 * resolves the target from the page context when unset, stores the sname/oname/otype request
 * parameters, and reads the target's version once into m_dbVersion. Based on that version it
 * builds a pie model of statistics status and a bar model of auto-task runs, plus the operation
 * list with detail URLs and bar widths. All queries go through the target connection from the
 * security context. barClickHandler relies on the opid and operation lists that initializeData
 * fills, and displayConfirmation shows a one-shot dialog held in a session compartment.
 */
package oracle.sysman.db.optstats.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.db.adm.Compartment;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.stats.StatsMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.dbrat.DBSpaUtil;
import oracle.sysman.emo.util.stats.OptJobListReportHandler;

/**
 * getTargetName, getTargetType and their setters are not declared here, so they come from
 * EMObject; the getters below are only meaningful after initializeData has run for the current
 * request.
 */
public class OptStatsConsoleBean extends EMObject
{

  /**
   * Request parameter name under which getOperationUrl passes the kind of operation, such as
   * gather or lock.
   */
  private final static String ACTION_TYPE = "actionType";
  private final static String ONE_CLICK_TYPE = "oneClickType";

  private final static Logger m_log = Logger.getLogger(OptStatsConsoleBean.class);
  /**
   * Rows from OptJobListReportHandler; initializeData adds a detail URL and a pixel width to each
   * map in place.
   */
  private ArrayList<HashMap> m_operationList;
  private GraphDataModel m_statsStatusModel = null;
  private GraphDataModel m_optAutoTaskStatusModel = null;
  /**
   * The longest operation gets this width and the others scale linearly: durations of 500 and 2000
   * ms become 25 and 100 pixels.
   */
  private int MAX_SPACER_LENGTH = 100; // max # of pixels on the spacer bar

  /**
   * Seven bar chart series labels; index i names the value stored at rowItems[i] in
   * getOptAutoTaskStatusData.
   */
  String[] m_optAutotaskStatusLegend = new String[7];
  /**
   * Start-time labels, one per auto-task run in query order, passed as the bar chart's column
   * labels.
   */
  String m_cols[] ;

  /**
   * Version property of the target, read lazily and reused by every version check.
   */
  private String m_dbVersion;

  /**
   * Set only when the status query fails with error code 12801 on target type oracle_cloud_atp;
   * reset at the start of each status query.
   */
  private boolean m_atpdPieQueryBug = false;

  public OptStatsConsoleBean()
  {
  }

  public void initializeData()
  {
    HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();

    HttpSession session = request.getSession();
    
    Connection conn = null;
    // Falls back to the page context only when either value is missing, so a target set earlier is
    // kept.
    if (getTargetName() == null || getTargetType() == null)
    {
      EMContext emContext = EMContext.getCurrentEMContext();

      ContextObject pageContext = emContext.getPageContext();

      String targetName = pageContext.getName();
      String targetType = pageContext.getType();

      setTargetName(targetName);
      setTargetType(targetType);
    }
    // The stored parameters must be in place before any operation or cancel URL is built.
    storeRequestParameters(request);

    EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();

    EMTargetConnection tconn = securityManager.getTargetConnection(getTargetName(), getTargetType());
    
    // The pie model is built only when a connection exists and the version is at least 10;
    // otherwise m_statsStatusModel keeps its previous value, null at first.
    if(tconn != null && getDbVersionGte10())
    {
      // Get Global Statistics Status
      List<Object[]> list = getOptStatsStatusData();

      m_statsStatusModel = transformListToPieGraphDataModel(list);
     }

    //Get the Auto Task Status
     m_optAutoTaskStatusModel = new GraphDataModel();

      if(tconn != null && getDbVersionGte12())
      {
        conn = (Connection)tconn.getConnection();

        // The legend must be filled before the chart is built because its strings become the row
        // labels; getOptAutoTaskStatusData also sets m_cols, which is read on the next line.
        initializeAutoTaskStatusLegend();
        double[][] autotaskData = (double[][])null;

        autotaskData = getOptAutoTaskStatusData();
        // When the query returned no rows the data is null, and createDataSourceForBarChart
        // returns an empty model.
        m_optAutoTaskStatusModel = createDataSourceForBarChart(m_cols,m_optAutotaskStatusLegend, autotaskData, true);


        m_operationList = (ArrayList<HashMap>)OptJobListReportHandler.getOptJobListStatsReport(conn, request);

        // Starting at 1 keeps the division in the second loop defined even when every duration is
        // 0.
        int max_duration = 1;
        int duration;
        String destUrl;
        // The first pass attaches each row's detail URL and finds the longest duration; widths can
        // only be scaled once that maximum is known.
        for (HashMap hm : m_operationList)
        {
          HashMap<String, Object> props = new HashMap<String, Object>();
          props.put("event", "jobDetailReport");
          props.put("id", hm.get("id"));
          props.put("session_id", hm.get("session_id"));
          props.put("target", getTargetName());
          props.put("type", getTargetType());
          destUrl = URLUtil.getURL("/em/console/database/stats/stats", props, null, true);

          duration = (Integer)hm.get(OptJobListReportHandler.DURATION_MS);
          if (duration > max_duration)
            max_duration = duration;

          hm.put(OptJobListReportHandler.URL, destUrl);
        }
        
        // The second pass scales each width: with a maximum of 2000 ms, a 500 ms row gets 500 /
        // 2000 * 100 = 25.0 pixels.
        for (HashMap hm : m_operationList)
        {
          duration = (Integer)hm.get(OptJobListReportHandler.DURATION_MS);
          hm.put(OptJobListReportHandler.DURATION_PX, (double)duration / max_duration * MAX_SPACER_LENGTH);
        }
      }

      // Show the error message passed in the request, if any.
    HashMap errors = (HashMap)(request.getAttribute("errors"));
    // The errors map is placed in the request by whatever forwarded here; only its mainText entry
    // is shown.
    if (errors != null)
    {
      String msg = (String)errors.get("mainText");
      if (msg != null)
      {
        
        FacesContext context = FacesContext.getCurrentInstance();
        FacesMessage fm = new FacesMessage();
        fm.setSeverity(FacesMessage.SEVERITY_ERROR);
        fm.setDetail(msg);
        // A null client id makes this a global message rather than one tied to a component.
        FacesContext.getCurrentInstance().addMessage(null, fm);
      }
    }
    
    // Display the confirmation dialog for the last action, if any
    displayConfirmation(request);
  }

  /**
   * Builds a link to the stats controller with the event, the action type (left out when empty, as
   * for the view link), the stored object filters and a cancelURL back to this console, then
   * copies target and type from the current request through ParamUtil.
   */
  private String getOperationUrl(String event, String action_type)
  {
    HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().
      getExternalContext().getRequest();
    HashMap<String, Object> props = new HashMap<String, Object>();
    if (event != null)
    {
      props.put("event", event);
    }
    if (action_type != null && !action_type.isEmpty())
    {
      props.put(ACTION_TYPE, action_type);
    }
    if (m_sname != null) props.put("sname", m_sname);
    if (m_oname != null) props.put("oname", m_oname);
    if (m_otype != null) props.put("otype", m_otype);

    props.put("cancelURL",getCancelUrl());
    
    String url = URLUtil.getURL("/em/console/database/stats/stats", props, null, true);
    url = ParamUtil.appendParams(url, "target,type", request);
    return url;
  }

  /**
   * Each operation link differs only in its action type; gather yields
   * event=launch&actionType=gather plus the shared parameters.
   */
  public String getGatherUrl()  { return getOperationUrl("launch", "gather"); }
  public String getRestoreUrl() { return getOperationUrl("launch", "restore"); }
  public String getLockUrl()    { return getOperationUrl("launch", "lock"); }
  public String getUnlockUrl()  { return getOperationUrl("launch", "unlock"); }
  public String getViewUrl()    { return getOperationUrl("viewReportObjectsAnalyzed", ""); }
  public String getDeleteUrl()  { return getOperationUrl("launch", "delete");}
  /**
   * Links to the SPIASummary page with a refresh event and a one-click type of pending statistics,
   * scoped only by target name and type.
   */
  public String getSpaValidationResultsUrl()
  {
    HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().
          getExternalContext().getRequest();
   
    HashMap<String, Object> props = new HashMap<String, Object>();

    props.put("target", getTargetName());
    props.put("type", getTargetType());
  
    props.put("event", "refresh");
    props.put("oneClickType", "oneclick_pending_stats");
      
    return URLUtil.getURL("/em/console/database/instance/SPIASummary", props, null, true);
  }

  /**
   * Returns to this console with the same target and object filters, so the page reopens at the
   * scope the user left.
   */
  public String getCancelUrl()
  {
    HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().
          getExternalContext().getRequest();
    String url = "/em/faces/db-optstats-console";
    HashMap<String, Object> props = new HashMap<String, Object>();

    props.put("target", getTargetName());
    props.put("type", getTargetType());
    if (m_sname != null) props.put("sname", m_sname);
    if (m_oname != null) props.put("oname", m_oname);
    if (m_otype != null) props.put("otype", m_otype);

    url = URLUtil.getURL(url,props);
    return url;
  }

  /**
   * Unlike the other links, this path is built from the request's context path rather than a fixed
   * /em prefix.
   */
  public String getAutoTaskUrl()
  {
    HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().
          getExternalContext().getRequest();
    HashMap<String, Object> props = new HashMap<String, Object>();

    props.put("target", getTargetName());
    props.put("type", getTargetType());
    props.put("event", "doConfig");
    props.put("pageName", "autotask");

    return URLUtil.getURL(request.getContextPath() + "/console/database/instance/autoTask", props, null, true);
  }
  public String getGlobalOptionsUrl()
  {
    HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().
          getExternalContext().getRequest();
    HashMap<String, Object> props = new HashMap<String, Object>();

    props.put("target", getTargetName());
    props.put("type", getTargetType());
    props.put("event", "editPreferences");

    return URLUtil.getURL("/em/console/database/stats/stats", props, null, true);
  }
    
  /**
   * Object-level options carry only target and type, not the stored schema or object filters.
   */
  public String getObjectLevelOptionsUrl()
  {
    HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().
          getExternalContext().getRequest();
    HashMap<String, Object> props = new HashMap<String, Object>();

    props.put("target", getTargetName());
    props.put("type", getTargetType());

    return URLUtil.getURL("/em/console/database/stats/options", props, null, true);
  }

  /**
   * Last URL resolved by getDetailReportUrl(String); the public no-argument getter returns it.
   */
  private String m_destDetailReportUrl = null;
  /**
   * Opid of each auto-task run in query order, so bar chart column i maps back to the run at index
   * i.
   */
  private ArrayList<String> m_optAutoTaskOperationList;

  public String getDetailReportUrl()
  {
    return m_destDetailReportUrl;
  }

  /**
   * Searches m_operationList linearly for a row whose id equals op_id and returns null when none
   * matches. A match yields the same detail URL that initializeData builds, which is also cached
   * in m_destDetailReportUrl. It expects m_operationList to have been filled by initializeData.
   */
  private String getDetailReportUrl(String op_id)
  {
    HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().
          getExternalContext().getRequest();
    
    HashMap<String, String> operation = null;
    for (HashMap<String, String> hm : m_operationList)
    {
      if (op_id.equals(hm.get("id")))
      {
        operation = hm;
        break;
      }
    }
      
    if (operation == null)
      return null;
      
    HashMap<String, Object> props = new HashMap<String, Object>();
    props.put("event", "jobDetailReport");
    props.put("id", operation.get("id"));
    props.put("session_id", operation.get("session_id"));
    props.put("target", getTargetName());
    props.put("type", getTargetType());
    m_destDetailReportUrl = URLUtil.getURL("/em/console/database/stats/stats", props, null, true);
    
    return m_destDetailReportUrl;
  }
  
  public GraphDataModel getStatsStatusModel()
  {
    return m_statsStatusModel;
  }
    
  public GraphDataModel getOptAutoTaskStatusModel()
  {
    return m_optAutoTaskStatusModel;
  }

  public List getOperationList()
  {
    return m_operationList;
  }

  /**
   * Get the ResourceBundle
   * oracle.sysman.db.optstats.ui.DbOptstatsUiMsg
   * for the locale of the current view.
   */
  private static ResourceBundle getBundle()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    // The bundle follows the locale of the current view, so chart labels match the page language.
    Locale locale = fc.getViewRoot().getLocale();
    
    ResourceBundle bundle = null;
    try
    {
      bundle = ResourceBundle.getBundle("oracle.sysman.db.optstats.ui.DbOptstatsUiMsg", locale);
    }
    catch(MissingResourceException e)
    {
      // When the bundle is missing this logs a warning and returns null.
      m_log.warning("Missing Resource Bundle"+e.getMessage(), e);
    }
    return bundle;
  }

  /*
   * This method is to get all the data needed to populate the pie chart
   */
  private List<Object[]> getOptStatsStatusData()
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    Double bckupTS = null;
    ResourceBundle rb = getBundle();
    ArrayList<Object[]> statsStatusList = new ArrayList<Object[]>();
    // Clears the flag first so it reflects only the outcome of this query.
    setAtpdPieQueryBug(false);
    try
    {
      EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();

      EMTargetConnection tconn = securityManager.getTargetConnection(getTargetName(), getTargetType());
      //Get Database Target Connection
      if(tconn != null)
      {
        conn = (Connection)tconn.getConnection();
      }

      //Get Statistics Status 
      if (conn != null)
      {
        // Each result row holds a stale-status value and an object count, read by the column
        // indexes from OptStatsSQLList.
        stmt = conn.prepareStatement(OptStatsSQLList.OPTStats_STATUS_SQL);
        result = stmt.executeQuery();
        String title = null;
        while (result != null && result.next())
        {
          Object[] rowItems = new Object[3];
          
          String statstatus = result.getString(OptStatsSQLList.STATUS_INDEX);
          // The count arrives as a string and is parsed into the pie slice value.
          double percentage = Double.parseDouble(result.getString(OptStatsSQLList.COUNT_INDEX));

          //Check if Stats Status is No,YES,NULL.
          //In NULL Case the stats have never been gathered.
          if (statstatus != null && !statstatus.isEmpty() )
          {
            // NO means the statistics are not stale (fresh) and YES means stale; a null or empty
            // status, handled below, means statistics were never gathered.
            if (statstatus.equals("NO"))
            {
              title = rb.getString("FRESH_STATS");
            }
            else if(statstatus.equals("YES"))
            {
              title = rb.getString("STALE_STATS");
            }
          }
          else
          {
            title = rb.getString("NO_STATS");
          }
          rowItems[0] = title;
          rowItems[1] = percentage;
          statsStatusList.add(rowItems);
        }
      }
    }
    catch (SQLException sqle)
    {
      // Apart from setting the flag, the error is only logged, and the rows collected so far,
      // possibly none, are still returned.
      int code = sqle.getErrorCode();
      if (code == 12801 && "oracle_cloud_atp".equals(getTargetType()))
      {
        setAtpdPieQueryBug(true);
      }
      m_log.warning("Error "+sqle.getMessage(), sqle);
    }
    finally
    {
      // Statement and result set are closed whether the query succeeded or failed.
      JDBCUtil.close(stmt, result);
    }
    return statsStatusList;
  }
  
  /**
   * Label order must match the value order in getOptAutoTaskStatusData: completed, in progress,
   * pending, timed out, skipped, unknown, failed.
   */
  public void initializeAutoTaskStatusLegend()
   {
    ResourceBundle rb = getBundle();
  
    m_optAutotaskStatusLegend[0] = rb.getString("PERCENT_COMPLETED"); 
    m_optAutotaskStatusLegend[1] = rb.getString("PERCENT_IN_PROGRESS"); 
    m_optAutotaskStatusLegend[2] = rb.getString("PERCENT_IN_PENDING"); 
    m_optAutotaskStatusLegend[3] = rb.getString("PERCENT_TIMED_OUT"); 
    m_optAutotaskStatusLegend[4] = rb.getString("PERCENT_SKIPPED"); 
    m_optAutotaskStatusLegend[5] = rb.getString("PERCENT_UNKNOWN");
    m_optAutotaskStatusLegend[6] = rb.getString("PERCENT_FAILED");  
   }

  /**
   * Turns each auto-task run row into seven percentages of its total and records, in the same row
   * order, the run's start time in m_cols and its opid in m_optAutoTaskOperationList. Returns null
   * when there are no rows.
   */
  private double[][] getOptAutoTaskStatusData()
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    ResourceBundle rb = getBundle();
    ArrayList<String> cols = new ArrayList<String>();
    ArrayList<double[]> optAutotaskStatusList = new ArrayList<double[]>(0);
    // Replaced on every call so bar columns and opids always come from the same query.
    m_optAutoTaskOperationList = new ArrayList<String>();
    double[][] optAutotaskStatusData = (double[][])null;

    try 
    {
        EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();

        EMTargetConnection tconn = securityManager.getTargetConnection(getTargetName(), getTargetType());
        //Get Database Target Connection
        if(tconn != null)
        {
           conn = (Connection)tconn.getConnection();
        }

        if (conn != null)
        {
             stmt = conn.prepareStatement(OptStatsSQLList.OPTSTATS_AUTOTASK_STATUS);
            result = stmt.executeQuery();

            // Reading the timestamp through a UTC calendar makes the labels independent of the
            // server's default time zone.
            Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);

            int total,completed,failed,skipped,timed_out,pending,in_progress,unknown;
            while (result != null && result.next())
            {
               double[] rowItems = new double[7];
               total       = result.getInt("total");
               completed   = result.getInt("completed");
               failed      = result.getInt("failed");
               skipped     = result.getInt("skipped");
               timed_out   = result.getInt("timed_out");
               pending     = result.getInt("pending");
               in_progress = result.getInt("in_progress");
               unknown     = result.getInt("unknown");

              String op_id = result.getString("opid");
              m_optAutoTaskOperationList.add(op_id);
              
              // The label joins java.sql.Date and Time text, giving the form yyyy-mm-dd hh:mm:ss.
              String start_time= result.getDate("start_time", cal).toString() + " " + result.getTime("start_time", cal).toString();
              cols.add(start_time);
                          
              // With total 20, completed 15 and failed 5, slot 0 holds 75.0 and slot 6 holds 25.0,
              // and the other slots hold 0.0.
              rowItems[0] = (double)completed/total * 100 ;
              rowItems[1] = (double)in_progress/total * 100;
              rowItems[2]  = (double)pending/total * 100;
              rowItems[3] = (double)timed_out/total * 100;
              rowItems[4]  = (double)skipped/total * 100;
              rowItems[5]  = (double)unknown/total * 100;
              rowItems[6]  = (double)failed/total * 100;

              optAutotaskStatusList.add(rowItems);
            }
         }

         // Set even when no rows were read, in which case it is an empty array.
         m_cols = new String[cols.size()];
         m_cols = cols.toArray(m_cols);

         if (optAutotaskStatusList != null && optAutotaskStatusList.size() > 0)
         {
             // toArray fills the sized array with the row arrays themselves, giving one row per
             // run with seven values each.
             optAutotaskStatusData = new double[optAutotaskStatusList.size()][1];
             optAutotaskStatusData = optAutotaskStatusList.toArray(optAutotaskStatusData);
         }
    }
    catch (SQLException sqle)
    {
           m_log.warning("Error "+sqle.getMessage(), sqle);
           // After a query error the column labels hold one null entry and the returned data
           // remains null.
           m_cols = new String[1];
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return optAutotaskStatusData;
  }

  /**
   * Uses the pre-12 text under the same condition, no connection or version below 12, that makes
   * initializeData skip the bar chart.
   */
  public String getNoAutoTaskDataMessage()
  {
    EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();

    EMTargetConnection tconn = securityManager.getTargetConnection(getTargetName(),
                                                                   getTargetType());
    ResourceBundle rb = getBundle();

    if (tconn == null || !getDbVersionGte12()) {
      return rb.getString("No_AUTO_TASK_DATA_AVAILABLE_PRE12");
    }
    return rb.getString("No_AUTO_TASK_DATA_AVAILABLE");
  }

  /**
   * Boxes every double into a Double while keeping each row's length, then wraps the labels and
   * values in a LocalXMLDataSource. When hasData is false or the array is null it returns an empty
   * model instead.
   */
  public static GraphDataModel createDataSourceForBarChart(String[] cols, String[] rows, double[][] doubleArray, boolean hasData) 
  {
    if (hasData && doubleArray != null) 
        {
      Object[][] dataArray = new Object[doubleArray.length][];
      for (int i = 0; i < doubleArray.length; i++) 
            {
                  dataArray[i] = new Object[doubleArray[i].length];
                  for (int j = 0; j < doubleArray[i].length; j++) 
                  {
                          dataArray[i][j] = Double.valueOf(doubleArray[i][j]);
                  }
          } 

      LocalXMLDataSource dataSource = new LocalXMLDataSource(cols, rows, dataArray);
          return new GraphDataModel(dataSource);
    } 
    else 
    {
      return new GraphDataModel();
    }
  } 
 
  /**
   * To transform List of Object Array to Pie Chart GraphDataModel.
   * @param objs
   * @return GraphDataModel
   */
  private GraphDataModel transformListToPieGraphDataModel(List<Object[]> objs)
  {
    GraphDataModel graphData = null ;
    LocalXMLDataSource ds = null;

    String[] columnLabels = null;
    String[] seriesLabels = null;
    Object[][] data = (Object[][])null;

    ResourceBundle rb = getBundle();
    // One column labelled with the object count; each status becomes a series whose value is its
    // count.
    columnLabels = new String[1];
    columnLabels[0] = rb.getString("NUMBER_OF_OBJECTS");
    // A null list gives a null model. Rows (Fresh, 80) and (Stale, 20) give series {Fresh, Stale}
    // and data[0] = {80.0, 20.0}.
    if(objs != null)
    {
      seriesLabels = new String[objs.size()];
      data = new Object[1][objs.size()];

      for(int i=0; i<objs.size(); i++)
      {
        Object[] obj = objs.get(i);
        seriesLabels[i] = (String)obj[0];
        data[0][i]= (Double)obj[1] ;
      }
      
      ds = new LocalXMLDataSource( columnLabels, seriesLabels,
                               data);
      graphData = new GraphDataModel() ;
      graphData.setDataSource( ds );
    }
    return graphData ;
  }


  
  /**
   * Handles only clicks on data items. The clicked column indexes m_optAutoTaskOperationList to
   * get an opid, which getDetailReportUrl resolves against m_operationList. Navigation to the
   * detail report happens only when that opid is found.
   */
  public void barClickHandler(ClickEvent event) 
  {
    String value = null;
    
    ComponentHandle handle = event.getComponentHandle() ;
    if ((Object)handle instanceof DataComponentHandle) 
    {
            DataComponentHandle dhandle = (DataComponentHandle)(Object)handle;
            value = dhandle.getValue("dataValue").toString();
	     
            int column = dhandle.getColumn();
            String op_id = m_optAutoTaskOperationList.get(column);
            String url = getDetailReportUrl(op_id);
            if (url != null)
            {
              HttpServletRequest request =
                (HttpServletRequest)FacesContext.getCurrentInstance().
                  getExternalContext().getRequest();
              HttpSession session = request.getSession();
              
              FacesContext  context = FacesContext.getCurrentInstance();
              // The outcome string must match a navigation rule; the target page reads the URL
              // stored by getDetailReportUrl.
              context.getApplication().getNavigationHandler().handleNavigation(context, null,"goto_db-optstats-detailReport");
              
            }
    } 
  }

  /**
   * Returns the cached version when it is non-empty; otherwise reads the target's Version
   * property. After a TargetException the field is unchanged and may still be null.
   */
  private String initDbVersion()
  {
    if (m_dbVersion != null && !"".equals(m_dbVersion)) {
      return m_dbVersion;
    }
        
    try
    {
      TargetInstance t = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
      m_dbVersion = t.getProperty("Version");
    }
    catch (TargetException e)
    {
      m_log.warning("Error "+e.getMessage(), e);
    }
    
    return m_dbVersion;
  }
  
  /**
   * False when the version is unknown, because getCompareVersion treats null as below every
   * threshold.
   */
  public boolean getDbVersionGte10()
  {
    initDbVersion();
    return getCompareVersion(m_dbVersion, "10");
  }
  
  public boolean getDbVersionGte12()
  {
    initDbVersion();
    return getCompareVersion(m_dbVersion, "12");
  }
  
  public boolean getDbVersionGte11()
  {
    initDbVersion();
    return getCompareVersion(m_dbVersion, "11");
  }
  
  /**
   * Returns false for a null version or when VersionUtil.compareVersion returns -1; any other
   * comparison result gives true.
   */
  public static boolean getCompareVersion(String dbVersion, String compareVersion) {
    if (dbVersion==null)
      return Boolean.FALSE;
    if (VersionUtil.compareVersion(dbVersion, compareVersion) == -1)
      return Boolean.FALSE;
    return Boolean.TRUE;
  }
  
  /**
   * Reported only for version 10 and above, the only case in which the status query runs.
   */
  public boolean getAtpdPieQueryBug() {
    return m_atpdPieQueryBug && getDbVersionGte10();
  }

  private void setAtpdPieQueryBug ( boolean isBug )
  {
    m_atpdPieQueryBug = isBug;
  }

  /**
   * The autonomous check depends only on the target type string.
   */
  public boolean getIsAutonomousDb()
  {
    String tgtType = getTargetType();
    return DBSpaUtil.isAutonomousDatabase(tgtType);
  }

  /**
   * Schema, object name and object type filters from the request; null when absent, and carried
   * into the operation and cancel URLs.
   */
  private String m_sname = null;
  private String m_oname = null;
  private String m_otype = null;

  private void storeRequestParameters(HttpServletRequest request)
  {
    m_sname = request.getParameter("sname");
    m_oname = request.getParameter("oname");
    m_otype = request.getParameter("otype");
  }

  /**
   * Returns an empty string without an object; with oname EMP it returns " - EMP".
   */
  public String getObjectName()
  {
    if (m_oname == null)
      return "";
    
    return " - " + m_oname;
  }

  protected String getStatsCachedObjectKey(HttpServletRequest request, String key)
  {
    String newkey="";
    if (request.getParameter("sname") != null)
      newkey = key + "@@" + request.getParameter("sname");
    if (request.getParameter("oname") != null)
    {
      if (newkey.equals(""))
          newkey = key + "@@" + request.getParameter("oname");
      else
          newkey = newkey + "@@" + request.getParameter("oname");
    }
      
    if (newkey.equals(""))
      return key;
      
    return newkey;
  }

  /**
   * Finds the compartment named by compartmentKey through RootController and reads the entry under
   * the scoped key.
   */
  protected Object getCachedObject(HttpServletRequest request, String compartmentKey, String key)
  {
    String newkey = getStatsCachedObjectKey(request, key);
      
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    Compartment compartment = RootController.getCompartment(context, request, compartmentKey);

    return compartment.get(newkey);
  }

  /**
   * Uses the same scoped key as getCachedObject, so entries are removed for the same schema and
   * object.
   */
  protected void removeCachedObject(HttpServletRequest request, String compartmentKey, String key)
  {
    String newkey = getStatsCachedObjectKey(request, key);

    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    Compartment compartment = RootController.getCompartment(context, request, compartmentKey);
    compartment.remove(newkey);
  }
    
  /**
   * Shows a confirmation dialog once per stored job action. Entries are removed as soon as they
   * are read, so a reload does not show the dialog again.
   */
  protected void displayConfirmation(HttpServletRequest request)
  {
    String compartmentKey = request.getParameter("compartmentKey");
    if (compartmentKey != null)
    {
      // All four entries are cleared whenever displayConfirmation exists, even if its value is not
      // "true".
      String displayConfirmation = (String)getCachedObject(request, compartmentKey, "displayConfirmation");
      if (displayConfirmation != null)
      {
        // remove object from compartment
        removeCachedObject(request, compartmentKey, "displayConfirmation");
      
        String jobAction = (String)getCachedObject(request, compartmentKey, "jobAction");
        if (jobAction != null)
          removeCachedObject(request, compartmentKey, "jobAction");
        
        String destPage = (String)getCachedObject(request, compartmentKey, "destPage");
        if (destPage != null)
          removeCachedObject(request, compartmentKey, "destPage");
          
        String displayJobName = (String)getCachedObject(request, compartmentKey, "displayJobName");
        if (displayJobName != null)
          removeCachedObject(request, compartmentKey, "displayJobName");
          
        // Only the string "true" shows the dialog.
        if (displayConfirmation.equals("true"))
        {
          String linkText = jobAction;
          if (displayJobName != null)
          {
            ResourceBundle rb = NLSUtil.getBundle(StatsMsg.class.getName(), request);

            // With a destination page the job name is an HTML link; otherwise it is appended as
            // plain text after the task-name label.
            if (destPage != null)
              linkText = "<html><body>" + jobAction + " " + rb.getString("STATS_SPA_TASK_NAME") + " <a title=\"" + displayJobName + "\" href=\"" +destPage + "\">" + displayJobName + "</a></body></html>";
            else
              linkText = linkText + " " + rb.getString("STATS_SPA_TASK_NAME") + " " + displayJobName;
          }
          // The dialog shows the job action alone when no job name was stored.
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", linkText, true);
	}
      }
    }
  }
}
