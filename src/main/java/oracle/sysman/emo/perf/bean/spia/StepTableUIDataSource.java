package oracle.sysman.emo.perf.bean.spia;

import java.util.Hashtable;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * A UI Data Source for Table component displaying the Analysis Steps. This
 * wraps a 2-D array data source that come from database query into a 2-D array
 * specifically for displaying by Table component.
 * 
 */
public class StepTableUIDataSource extends SimpleTableUIDataSource
{

  static final Log4jLogger s_log = Log4jLogger
      .getLogger("em.db.perf.spia");

  public final static String SELECT_STS = "selectSTS";

  public final static String COLLECT_PERF_BEFORE_CHANGE = "collectPerfBeforeChange";

  public final static String COLLECT_PERF_AFTER_CHANGE = "collectPerfAfterChange";

  public final static String COMPARE = "compare";

  public final static String VIEW_ANALYSIS_RESULT = "viewAnalysisResult";

  public final static String SELECT_STS_DETAILS = "selectSTSDetails";

  public final static String ESTABLISH_INIT_ENV_DETAILS = "establishInitEnvDetails";

  public final static String COLLECT_PERF_BEFORE_CHANGE_DETAILS = "collectPerfBeforeChangeDetails";

  public final static String MAKE_CHANGE_DETAILS = "makeChangeDetails";

  public final static String COLLECT_PERF_AFTER_CHANGE_DETAILS = "collectPerfAfterChangeDetails";

  public final static String COMPARE_DETAILS = "compareDetails";

  /**
   * Constructor.
   * 
   * @param twoDDataSource
   *          two dimention data source
   */
  public StepTableUIDataSource(StepTwoDDataSource twoDDataSource)
  {
    super(twoDDataSource);
  }

  // Get analysis
  public Analysis getAnalysis()
  {
    return ((StepTwoDDataSource)twoDDataSource).getAnalysis();
  }

  // Override UIDataSource Interface methods

  /**
   * Get display image for cell at the specified row/column position.
   * 
   * @param rowIndex
   *          start with 0
   * @param columnIndex
   *          start with 0
   * @return String
   */
  public String getImageAt(int rowIndex, int columnIndex)
  {
    // Column 3 is the status column. Its value is used directly as the image key, so every status
    // string needs an image known to SPIAUtil.getImage.
    if (columnIndex == 3)
    {
      // Icon in STATUS column
      String value = (String)getDataAt(rowIndex, columnIndex);
      return SPIAUtil.getImage(value, getAnalysis().getContextPath());
    }
    else if (columnIndex == 4)
    {
      // Icons in DETAILS Column
      // don't show anything for initial status
      String status = ((StepTwoDDataSource)twoDDataSource).getStatus(rowIndex);
      // A step still in INITIAL status gets no details icon. getUrlAt makes the same check so that
      // no link is left without an icon.
      if ("INITIAL".equals(status))
      {
        return null;
      }
      return SPIAUtil.getImage("View Detail",
                               getAnalysis().getContextPath());
    }
    else if (columnIndex == 5)
    {
      // Enabled/Disabled icons for Execute
      return enableExecute(rowIndex) ? SPIAUtil
          .getImage("Execute Enabled",
                    getAnalysis().getContextPath()) : SPIAUtil
          .getImage("Execute Disabled",
                    getAnalysis().getContextPath());
    }

    return null;
  }

  /**
   * Determine when execute should be enabled.
   * 
   * @param rowIndex
   * @return boolean whether execute should be enabled
   */
  private boolean enableExecute(int rowIndex)
  {
    // get current row status and previous row status
    String currStatus = ((StepTwoDDataSource)twoDDataSource)
        .getStatus(rowIndex);
    // Row 0 has no predecessor, so it is treated as following a completed step. The first step can
    // then be executed whenever its own status allows it.
    String prevStatus = rowIndex > 0 ? ((StepTwoDDataSource)twoDDataSource)
        .getStatus(rowIndex - 1) : "COMPLETED";

    // Execute is offered only when this step is not already done, running or queued, and the
    // previous step has completed. The steps therefore run strictly in table order.
    if (!"COMPLETED".equals(currStatus)
        && !"EXECUTING".equals(currStatus)
        && !"SCHEDULED".equals(currStatus)
        && "COMPLETED".equals(prevStatus))
    {
      return true;
    }
    return false;
  }

  /**
   * Determines if a column shall be hidden
   * 
   * @param columnIndex
   *          column index
   * @return true if the column is hidden
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // Column 4 holds the details icon and link, but it is always hidden, so those details URLs are
    // built without being shown.
    if (columnIndex == 4)
    {
      // Details column needs to be hidden
      return true;
    }
    else
      return false;
  }

  /**
   * Get http url string for the image button at the specified row/column
   * position so that when user clicks on the image, the browser navigates to
   * the page represented by the url. If null is returned, no url shall be
   * assigned to the image button.
   * 
   * @param rowIndex
   *          start with 0
   * @param columnIndex
   *          start with 0
   * @return String
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {

    // Execute button
    if (columnIndex == 5)
    {
      // A disabled execute icon gets no link, so clicking it cannot start a step out of order.
      if (!enableExecute(rowIndex))
      {
        return null;
      }

      Analysis analysis = getAnalysis();
      Hashtable props = new Hashtable();
      if (analysis.m_taskName != null && analysis.m_taskName.length() > 0)
      {
        props.put("SPIATaskName", analysis.m_taskName);
      }

      // owner
      if (analysis.m_taskOwner != null && analysis.m_taskOwner.length() > 0
          && rowIndex != 0)
      {
        props.put("SPIATaskOwner", analysis.m_taskOwner);
      }

      props.put("target", analysis.getTargetName());
      props.put("type", analysis.getTargetType());

      // event
      String eventName = "";

      // beforeChange is only used for before collect and after collect event.
      String beforeChange = "true";

      // Rows 0 to 4 map to the checklist events. Any other row leaves eventName empty, and an
      // empty event is still put into the URL.
      switch (rowIndex)
      {
        case 0:
          eventName = SELECT_STS;
          break;
        case 1:
          eventName = COLLECT_PERF_BEFORE_CHANGE;
          beforeChange = "true";
          break;
        case 2:
          eventName = COLLECT_PERF_AFTER_CHANGE;
          beforeChange = "false";
          break;
        case 3:
          eventName = COMPARE;
          break;
        case 4:
          eventName = VIEW_ANALYSIS_RESULT;
          break;
      }

      props.put("event", eventName);
      props.put("beforeChange", beforeChange);

      return URLUtil.getURL(analysis.getContextPath()
          + "/console/database/instance/SPIAChecklist", props);
    }

    // STATUS column
    if (columnIndex == 3)
    {
      // Only rows 1 to 3 link their status to a scheduler job page. The step number is passed on
      // as the job step.
      if (rowIndex >= 1 && rowIndex <= 3)
      {
        return getJobDetailLink(rowIndex);
      }
    }

    // Details links
    if (columnIndex == 4)
    {
      // don't show anything for initial status
      String status = ((StepTwoDDataSource)twoDDataSource).getStatus(rowIndex);
      if ("INITIAL".equals(status))
      {
        return null;
      }

      Analysis analysis = getAnalysis();
      Hashtable props = new Hashtable();

      // Unlike the execute link, the name and owner are put in without a null or empty check.
      props.put("SPIATaskName", analysis.m_taskName);
      props.put("SPIATaskOwner", analysis.m_taskOwner);

      props.put("target", analysis.getTargetName());
      props.put("type", analysis.getTargetType());

      // event
      String eventName = "";
      // The details events use a different row mapping from the execute events, with rows 0 to 5.
      // For example, row 2 here is COLLECT_PERF_BEFORE_CHANGE_DETAILS, but for execute it is
      // COLLECT_PERF_AFTER_CHANGE.
      switch (rowIndex)
      {
        case 0:
          eventName = SELECT_STS_DETAILS;
          break;
        case 1:
          eventName = ESTABLISH_INIT_ENV_DETAILS;
          break;
        case 2:
          eventName = COLLECT_PERF_BEFORE_CHANGE_DETAILS;
          break;
        case 3:
          eventName = MAKE_CHANGE_DETAILS;
          break;
        case 4:
          eventName = COLLECT_PERF_AFTER_CHANGE_DETAILS;
          break;
        case 5:
          eventName = COMPARE_DETAILS;
          break;
      }

      props.put("event", eventName);

      return URLUtil.getURL(analysis.getContextPath()
          + "/console/database/instance/SPIAChecklist", props);
    }

    return null;
  }

  // return a url to jobs page
  protected String getJobDetailLink(int step)
  {
    Analysis analysis = getAnalysis();

    String taskName = analysis.getTaskNameForSql();
    if (taskName == null || taskName.length() == 0)
      return null;

    String taskOwner = analysis.getTaskOwnerForSql();

    String jobName = Analysis.getSchedulerJobName(taskName, step);

    // The cancel URL is joined by hand from the raw task name and owner, not the SQL forms, and is
    // then passed as a parameter of the job URL.
    String cancelURL = analysis.getContextPath()
        + "/console/database/instance/SPIAChecklist"
        + "?event=doLoad&SPIATaskName="
        + analysis.getTaskName()
        + "&SPIATaskOwner=" + analysis.getTaskOwner();

    // Construct the URL
    Hashtable props = new Hashtable();
    props.put("target", analysis.getTargetName());
    props.put("type", analysis.getTargetType());
    props.put("event", "view");
    props.put("sname", taskOwner);
    props.put("oname", jobName);
    props.put("cancelURL", cancelURL);

    return URLUtil.getURL(analysis.getContextPath()
        + "/console/database/instance/schr/job", props);
  }

}
