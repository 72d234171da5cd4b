package oracle.sysman.db.adm.inst;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.adm.instance.swrf.SnapshotsInitializer;
import oracle.sysman.emo.perf.bean.hdm.FindingHistoryBean;
import oracle.sysman.emo.perf.bean.hdm.HDMConstants;
import oracle.sysman.emo.perf.bean.hdm.HDMFindingDetails;
import oracle.sysman.emo.perf.bean.hdm.HDMProperties;
import oracle.sysman.emo.perf.bean.hdm.HDMResults;
import oracle.sysman.emo.perf.bean.hdm.HDMWaitsBean;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.InstanceShutdownException;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

public class HdmController extends BaseController
{
  private static Log4jLogger s_log = Log4jLogger.getInstance(
    HDMConstants.LOG_CATEGORY_NAME);

  protected String onZoomInOut(String event, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    HDMWaitsBean b = null;
    // On the results page a missing snapshot list ends the event with the timeout handling; on
    // other pages the bean is re-initialised and the zoom continues.
    if(getResultsPage(pageInfo).equals(pageName))
    {
      b = getWaitsBean(pageInfo);
      if(b.getSnapshots() == null)
        return handleWaitBeanTimeout(pageInfo);
    }
    else
    {
      HDMProperties p = getPropertiesBean(pageInfo);
      b = getCreateWaitsBean(pageInfo);
      if(b.getSnapshots() == null)
        handleCreateWaitBeanTimeout(pageInfo, b, p);
    }

    String taskID = request.getParameter(HDMConstants.TASK_ID_PARAM);

    try
    {
      if(getRunHdmPage(pageInfo).equals(pageName))
      {
        if(event.equals("zoomIn"))
          b.zoomIn();
        else if(event.equals("zoomOut"))
          b.zoomOut();

        setupWaitsBean(b, pageInfo, false);
        HDMProperties p = getPropertiesBean(pageInfo);
        p.updateLastUpdatedTime();
      }
      else if(getResultsPage(pageInfo).equals(pageName))
      {
        if(event.equals("zoomIn"))
          b.zoomIn(taskID);
        else if(event.equals("zoomOut"))
          b.zoomOut(taskID);

        setupWaitsBean(b, pageInfo, true);
        HDMResults hdmBean = (HDMResults)getBean(pageInfo);
        hdmBean.updateLastUpdatedTime();
        if(hdmBean != null && b != null && taskID != null)
        {
          // Same-end-time tasks are reset before the task name choices and time range are rebuilt
          // from the zoomed bean.
          b.resetSameEndTimeTasks();
          initTaskNameChoices(hdmBean, b, taskID);
          initTimeRange(hdmBean, b, taskID);
        }
      }
    }
    catch(ParseException e)
    {
      logStackTrace(e);
      setValidationError(e.getMessage(), pageInfo);
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
    }
    catch(InvalidIntervalException iie)
    {
      logStackTrace(iie);
      setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM", "warning",
        pageInfo);
    }
    catch(NoSuchInstanceException e)
    {
      logStackTrace(e);
      setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", "error", pageInfo);
    }
    // The same page is always returned, so errors set above appear on the page the user was
    // viewing.
    return pageName;
  }

  protected void onSort(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    if(source != null && source.equals("recTable"))
    {
      try
      {
        if(source != null && !source.equals(""))
        {
          String value = request.getParameter("value");
          String state = "";
          // Without a value, column 0 is sorted and state stays empty, which takes the false
          // branch below.
          int columnIndex = 0;
          if(value != null && !value.equals(""))
          {
            // A non-numeric value throws here and is rethrown below as a ServletException.
            columnIndex = Integer.parseInt(value);
            state = request.getParameter("state");
          }

          HDMFindingDetails findingDetails = (HDMFindingDetails)
            getFindingDetailsBean(pageInfo);

          if(state != null && !state.trim().equals(""))
          {
            boolean ascending = false;
            if(state.equals("ascending"))
              ascending = true;
            // The bean receives the negation of ascending, so only the state "ascending" passes
            // false; any other non-blank state passes true.
            findingDetails.sortRecTable(columnIndex, (!ascending));
          }
          else
          {
            findingDetails.sortRecTable(columnIndex, false);
          }
        }
      }
      catch(Exception e)
      {
        // Any failure, including a bad column number, is logged and rethrown as a
        // ServletException.
        logException(e);
        throw new ServletException(e.toString());
      }
    }
    else
    {
      super.onSort(pageInfo);
    }
  }

  protected String handleSort(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // persist the form state
    onSubmitForm(pageInfo);

    onSort(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    if(source != null &&
      (source.equals("recTable") || source.equals("breakdownTable")))
    {
      Help.setHelpTopic(request, "oemdba_consens_addm_finding_details_page");
      return prepareFindingPage(pageInfo, request);
    }

    if(source != null && source.equals("selectFindingTable"))
    {
      Help.setHelpTopic(request, "oemdba_consens_addm_page");
      setRequestAttributes(pageInfo);
      return getSelectFindingPage(pageInfo);
    }

     Help.setHelpTopic(request, "oemdba_consens_addm_page");
    return getDefaultPage(pageInfo);
  }

  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // persist the form state
    onSubmitForm(pageInfo);

    onGoto(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    String pageName = request.getParameter("pageName");

    // If its a instancesFTableUI then we need to go to FindingDetails page
    if(pageName != null && pageName.equals(getFindingDetailsPage(pageInfo)) ||
       (source != null && source.equals("recTable")) ||
       (source != null && source.equals("instancesFTableUI")) ||
        "breakdownTable".equals(source))
    {
      Help.setHelpTopic(request, "oemdba_consens_addm_finding_details_page");
      return getFindingDetailsPage(pageInfo);
    }

    if(source != null && source.equals("selectFindingTable"))
      return getSelectFindingPage(pageInfo);

    if(source != null && source.equals("directivesTable"))
    {
      request.setAttribute(getDirectivesBeanName(pageInfo),
        getDirectivesBean(pageInfo));
      return getDirectivesPage(pageInfo);
    }

    Help.setHelpTopic(request, "oemdba_consens_addm_page");
    return getDefaultPage(pageInfo);
  }

  protected void onGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");

    if(source != null &&
       ((source.equals("selectFindingTable")) ||
       (source.equals("instancesTableUI")) ||
       (source.equals("instancesFTableUI")) ||
       source.equals("breakdownTable")))
    {
      super.onGoto(pageInfo);
    }
    else if(source != null && source.equals("recTable"))
    {
      String value = request.getParameter("value");
      // A missing value starts at row 1, and an unparsable one keeps that default.
      if(value == null)
        value = "1";

      int start = 1;
      try
      {
        start = Integer.parseInt(value);
      }
      catch(NumberFormatException e)
      {
        // keep the default start index
      }

      HDMFindingDetails findingDetails = (HDMFindingDetails)
        getFindingDetailsBean(pageInfo);
      findingDetails.setRecStartIndex(start);
    }
    else
    {
      super.onSort(pageInfo);
    }
  }

  private void setSelectedRows(PageInfo pageInfo, String source)
  {
    String ROWCOUNT = ":length";
    String SELECTED = "selected";
    HttpServletRequest request = pageInfo.getServletRequest();
    HDMFindingDetails findingDetails = (HDMFindingDetails)
      getFindingDetailsBean(pageInfo);

    int indexOfFirstVisibleRow = 0;
    try
    {
      indexOfFirstVisibleRow = 0;
    }
    catch(Exception e)
    {
      // do nothing
    }

    // find out the length of the table
    String lengthParam = request.getParameter(source+ROWCOUNT);
    request.getParameter(source + ":selected");

    // force deselection in the bean for display.
    int length = 0;
    // the length may not have been specified
    // if there are no rows, so check.
    if(null != lengthParam)
      length = Integer.parseInt(lengthParam);

    // deselect all rows in the bean (necessary when input is non-rendered
    // because of no-rows available)
    Vector offRows = new Vector();
    // offRows starts with every row index shown. Each selected row is removed from it below, and
    // whatever remains is then deselected. For example, with length 3 and row 1 posted as
    // selected, rows 0 and 2 are cleared and row 1 is set.
    for ( int i = 0 ; i < length ; i++ )
      offRows.addElement(Integer.toString(i + indexOfFirstVisibleRow));

    // get all form parameter names.
    Enumeration theEnum = request.getParameterNames();
    while(theEnum.hasMoreElements())
    {
      String name = (String) theEnum.nextElement();
      StringTokenizer tokenizer = new StringTokenizer(name, ":");

      // a selected parameter is named "<source>:selected" and holds the row index
      if(source.equals(tokenizer.nextToken()) &&
         SELECTED.equals(tokenizer.nextToken()))
      {
        String index = request.getParameter(name);
        int idx = Integer.parseInt(index);
        index = Integer.toString(idx + indexOfFirstVisibleRow);
        // Vector.remove(Object) matches by String equality, so the index must be formatted the
        // same way as the entries added above.
        offRows.remove(index);
        findingDetails.setRecSelected(Integer.valueOf(index), true);
      }
    }

    // compensate for no-rendered input boxes of
    // the already-selected rows in the form
    theEnum = offRows.elements();
    while(theEnum.hasMoreElements())
    {
      String index = (String) theEnum.nextElement();
      findingDetails.setRecSelected(Integer.valueOf(index), false);
    }
  }



  public PageForward handleRequest(String path,
                                   Map properties,
                                   Map queryParams,
                                   ServletContext context,
                                   HttpServletRequest request,
                                   HttpServletResponse response)
    throws IOException, ServletException
  {
    String event = request.getParameter("event");
    // saveToFile is intercepted before normal dispatch because it writes the report as a file
    // download rather than forwarding to a page.
    if(event != null && event.equals("saveToFile"))
      return handleSaveToFile(path, properties, queryParams, context, request,
                              response);
    else
      return super.handleRequest(path, properties, queryParams, context,
                                 request, response);
  }

  private PageForward handleSaveToFile(String path,
                                       Map properties,
                                       Map queryParams,
                                       ServletContext context,
                                       HttpServletRequest request,
                                       HttpServletResponse response)
  {
    PageInfo pageInfo = new PageInfo(path, properties, queryParams, context,
                                     request, response);
    HDMResults bean = (HDMResults)getBean(pageInfo);
    // The download is named from the task ID, e.g. task 42 gives addm_42.html.
    return super.handleSaveToFileHelper("addm_" + bean.getTaskID() + ".html",
      bean.getTaskReport(), path, properties, queryParams, context, request,
      response);
  }

  private void refreshHDMRuns(PageInfo pageInfo)
  {
    HDMWaitsBean b = getWaitsBean(pageInfo);
    b.resetHDMRuns();
  }

  private void refreshSnapshots(PageInfo pageInfo)
  {
    try
    {
      BaseController.getInstance(pageInfo).invalidateSnapshots();
    }
    catch(Throwable t)
    {
      ExceptionLogger log = new ExceptionLogger(s_log);
      if(log.isErrorEnabled())
      {
        log.error(t + ": " + t.getMessage());
        log.logStackTrace(t);
      }
    }
  }

  protected String runADDMNow(PageInfo pageInfo)
    throws ServletException
  {
    final HttpServletRequest request = pageInfo.getServletRequest();

    //create the generic process bean that will hold all the values
    ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
    SimpleProcessBean processBean =
      new SimpleProcessBean(NLSUtil.getClientLocale(request), new TakeSnapshotThread());
    processBean.setEMConnection(getEMConnection(pageInfo));
    // Success and error both return to the results page; only the cancel target can come from the
    // request.
    processBean.setErrorURL(getHDMResultsURL(pageInfo));
    processBean.setSuccessURL(getHDMResultsURL(pageInfo));
    String cancelUrl = request.getParameter("cancelURL");
    // An empty cancelURL is treated like a missing one.
    if (cancelUrl == null || cancelUrl.equals(""))
    {
      cancelUrl = getHDMResultsURL(pageInfo);
    }
    processBean.setCancelURL(cancelUrl);
    processBean.setSuccessMsg(rb.getString("RUN_ADDM_NOW_SUCCESSFUL"));
    processBean.setTitle(rb.getString("RUN_ADDM_NOW"));
    processBean.setInstructionText(rb.getString("RUN_ADDM_PROCESSING"));
    processBean.setControllerDest("/console/database/instance/hdm");

    // only one step
    processBean.addStep(rb.getString("RUNNING_ADDM"));

    return startProcessing(pageInfo, processBean);
  }

  private class TakeSnapshotThread extends SimpleProcessThread
  {
    /**
     * This runs the single step added in runADDMNow, taking a snapshot on the process bean's
     * connection.
     */
    protected String doRun()
    {
      return SnapshotsInitializer.takeSnapshot(getEMConnection());
    }
  }

  // get the url to the ADDM results page
  private String getHDMResultsURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String dbPageNum = request.getParameter("dbPageNum");
    // If either parameter is missing, both are blanked so the URL never carries one without the
    // other.
    if (target == null || type == null)
    {
      target = "";
      type = "";
    }
    String hdmLatestResultsUrl = request.getContextPath() +
      "/console/database/instance/hdm" +
      "?target=" + URLUtil.encode(target) +
      "&type=" + URLUtil.encode(type) +
      "&dbPageNum=" + dbPageNum;

    return hdmLatestResultsUrl;
  }


  public SQLTuningSet createSQLTuningSetBean(
    PageInfo pageInfo, EMConnection conn, String[] sqlIDArray,
    String startSnapID, String endSnapID)
    throws SQLException
  {
    Vector sqlStmts = new Vector();

    // An empty ID array yields a tuning set with no statements. Both snapshot IDs must parse as
    // ints, or NumberFormatException is thrown before any database call.
    for(int i = 0; i < sqlIDArray.length; i++)
    {
      SQLStmt statement = new SQLStmt(sqlIDArray[i], null, -1L);
      statement.setBeginSnapId(Integer.parseInt(startSnapID));
      statement.setEndSnapId(Integer.parseInt(endSnapID));
      statement.setDataSource(1);
      sqlStmts.addElement(statement);
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    // Statements are initialised from the database before being placed in the set.
    SQLStmt.initAll(conn, (SQLStmt[])sqlStmts.toArray(new SQLStmt[0]));

    SQLTuningSet tuningset = new SQLTuningSet();
    // The name takes the current epoch milliseconds, e.g. ADDM_1700000000000, so two sets created
    // in the same millisecond share a name.
    tuningset.setSTSName("ADDM_" + new Date().getTime());
    tuningset.setSTSOwner(conn.getUserName());
    tuningset.setSTSDescription(rb.getString("STS_DESC_BY_ADDM"));
    tuningset.setStatements(sqlStmts);
    tuningset.setStartSnapID(startSnapID);
    tuningset.setEndSnapID(endSnapID);

    return tuningset;
  }

  // checks if the refreshChoice is custom
  private static boolean _isHistorical(PageInfo pageInfo)
  {
    // The constant is on the left so a missing refreshChoice yields false rather than an
    // exception.
    return "HIST_CUST".equals(
      pageInfo.getServletRequest().getParameter("refreshChoice")
      );
  }

  protected FindingHistoryBean getFindingHistoryBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    FindingHistoryBean object = (FindingHistoryBean)
      super.getCachedObject(pageInfo, getFindingHistoryBeanName());

    // The bean is created once per cache key and reused on later requests.
    if(object == null)
    {
      try
      {
        Locale locale = NLSUtil.getClientLocale(request);
        object = (FindingHistoryBean)FindingHistoryBean.class.newInstance();

        String name = request.getParameter("name");
        object.setName(name);
        object.setLocale(locale);
        setBeanProperties(pageInfo, object);

        object.init(getEMConnection(pageInfo));
        object.setDefaultTimeRange(11, 24);
      }
      catch(Exception e)
      {
        logStackTrace(e);
      }

      if(object != null)
      {
        super.setCachedObject(pageInfo, getFindingHistoryBeanName(), object);
      }
    }

    return object;
  }

  private void setupFindingHistoryBean(
    FindingHistoryBean histBean, PageInfo pageInfo, boolean withHDM)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    NLSUtil.getClientLocale(request);
    TimeInterval timeInterval = histBean.getTimeInterval();

    String exceptionType = null;

    // Use the custom interval when both timestamps are given, otherwise
    // the default interval.
    try
    {
      long startTimestamp = -1;
      long endTimestamp = -1;

      String startTimestampStr = request.getParameter("startTimestamp");
      if (startTimestampStr != null)
      {
        // Parsing through Double accepts fractional or exponent forms and truncates toward zero,
        // e.g. "1700000000000.9" becomes 1700000000000. A non-numeric value is not caught here.
        startTimestamp =
          Double.valueOf(startTimestampStr).longValue();
      }

      String endTimestampStr = request.getParameter("endTimestamp");
      if (endTimestampStr != null)
      {
        endTimestamp =
          Double.valueOf(endTimestampStr).longValue();
      }

      // -1 marks a missing timestamp; the custom interval is used only when both are present,
      // otherwise the default interval applies.
      if ((startTimestamp != -1) && (endTimestamp != -1))
      {
        histBean.initTimeInterval(startTimestamp, endTimestamp);
      }
      else
      {
        histBean.initDefaultTimeInterval();
      }
    }
    catch(InvalidIntervalException iie)
    {
      logStackTrace(iie);
      exceptionType = "warning";
      setIntervalWarningsOrErrors(
        "INTERVAL_INVALID_SNAP_NUM", exceptionType, pageInfo);
    }
    catch(SQLException e)
    {
      // A database error here leaves exceptionType null, so validation and charting below still
      // run.
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
    }
    catch(NoSuchInstanceException e)
    {
      logStackTrace(e);
      exceptionType = "error";
      setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", exceptionType,
        pageInfo);
    }

    // This re-reads the interval because the init calls above may have replaced it; the snapshot
    // count check below must see the new one.
    timeInterval = histBean.getTimeInterval();
    if (exceptionType == null)
    {
      boolean validateDone = false;
      // This loop repeats only after an InstanceShutdownException, which is logged without setting
      // validateDone; every other outcome ends it, so a shutdown that keeps recurring keeps the
      // loop going.
      while (!validateDone)
      {
        try
        {
          // validate the time interval
          histBean.validateTimeInterval();

          // reject an interval that covers fewer than three snapshots
          if(histBean.getInstance().getSnapshotTimestamps(timeInterval.getInterval()).length < 3)
          {
            histBean.setIntervalValid(false);
            throw new InvalidIntervalException();
          }

          validateDone = true;
        }
        catch(InvalidIntervalException iie)
        {
          logStackTrace(iie);
          exceptionType = "warning";
          setIntervalWarningsOrErrors(
            "INTERVAL_INVALID_SNAP_NUM", exceptionType, pageInfo);
          validateDone = true;
        }
        catch(NoSuchInstanceException nsie)
        {
          logStackTrace(nsie);
          exceptionType = "error";
          setIntervalWarningsOrErrors(
            "NO_STATSPACK_FOUND", exceptionType, pageInfo);
          validateDone = true;
        }
        catch(SQLException e)
        {
          logStackTrace(e);
          exceptionType = "warning";
          setIntervalWarningsOrErrors(
           "INTERVAL_INVALID_SNAP_NUM", exceptionType, pageInfo);
          validateDone = true;
        }
        catch(InstanceShutdownException ise)
        {
          logStackTrace(ise);
        }
      }
    }

    // Invoke chart engine ONLY IF THE INTERVAL IS VALID.
    if (exceptionType == null)
    {
      EMConnection conn = null;
      try
      {
        histBean.getWaitAreaChart().populate(
          pageInfo.getServletContext(), request);
      }
      catch(Exception e)
      {
        logStackTrace(e);

        if(e instanceof SQLException)
          setDBError(e.getMessage(), pageInfo);
        else
          setValidationError(e.getMessage(), pageInfo);
      }

      // Update the slider.
      String leftEdge = request.getParameter("leftEdge");
      String rightEdge = request.getParameter("rightEdge");

      // Update the histBean, its snapshot rec objects & slider according to
      // leftEdge and rightedge
      updateHistBeanSlider(histBean, leftEdge, rightEdge);
    }

  }

  /**
   *
   * Update the histBean, its snapshot rec objects & slider according to
   * leftEdge and rightedge.
   *Updates the data snapshot recs and the end points for the slider.
   *@param histBean the finding history bean to update
   *@param leftEdge left edge of the slider
   *@param rightEdge right edge of the slider
   */
  private void updateHistBeanSlider(FindingHistoryBean histBean,
                                    String leftEdge,
                                    String rightEdge)
  {
    // Both edges are required; with either missing, the slider is left unchanged.
    if (leftEdge != null && rightEdge != null)
    {
      try
      {
        Double leftDouble = new Double(leftEdge);
        Double rightDouble = new Double(rightEdge);

        // Fractional edge values are truncated to whole longs before updating the slider.
        Long leftLong = new Long(leftDouble.longValue());
        Long rightLong = new Long(rightDouble.longValue());

        histBean.updateSlider(leftLong, rightLong);
      }
      catch (Exception e)
      {
        logDebug("leftEdge = " + leftEdge + ", rightEdge = " + rightEdge);
        logStackTrace(e);
      }
    }
  }

  protected static String getFindingHistoryBeanName()
  {
    // This name is the cache key that getFindingHistoryBean reads and writes.
    return "findingHistoryBean";
  }
}
