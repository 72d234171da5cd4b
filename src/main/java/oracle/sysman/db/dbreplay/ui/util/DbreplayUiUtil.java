package oracle.sysman.db.dbreplay.ui.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.ui.JobResultsIntegrationFactory;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Helpers of the database replay pages: messages (bundle {@link #BUNDLE}), message dialogs, the
 * application module, job status labels and text formatting.
 */
public final class DbreplayUiUtil
{
  /** Resource bundle of the database replay pages. */
  public static final String BUNDLE = "oracle.sysman.db.dbreplay.ui.DbreplayUiMsg";

  /** Data control of the database replay application module. */
  public static final String DATA_CONTROL = "DbReplayAppModelDataControl";

  /** Job status of an execution, by execution id. */
  private static final String s_getJobStatus =
    "SELECT status FROM mgmt$job_execution_history WHERE execution_id = HEXTORAW(?)";

  private DbreplayUiUtil()
  {
  }

  /**
   * The message of the key, formatted with the arguments; the key itself when the bundle has no
   * such message.
   */
  public static String getString(String key, Object... args)
  {
    String pattern;
    try
    {
      pattern = ResourceBundle.getBundle(BUNDLE, getLocale()).getString(key);
    }
    catch (MissingResourceException e)
    {
      pattern = key;
    }
    return (args == null || args.length == 0) ? pattern : MessageFormat.format(pattern, args);
  }

  private static Locale getLocale()
  {
    Locale locale = (FacesContext.getCurrentInstance() != null) ? AdfUtil.getClientLocale() : null;
    return (locale != null) ? locale : Locale.getDefault();
  }

  public static boolean isEmpty(String s)
  {
    return DbreplayPojoUtil.isEmpty(s);
  }

  /** The text without leading and trailing blanks; null stays null. */
  public static String trimString(String s)
  {
    return (s == null) ? null : s.trim();
  }

  /**
   * The text cut to at most maxLength characters, ending in "..." when it was cut; null stays
   * null.
   */
  public static String trimTextValue(String text, int maxLength)
  {
    if (text == null || text.length() <= maxLength)
    {
      return text;
    }
    if (maxLength <= 3)
    {
      return text.substring(0, Math.max(0, maxLength));
    }
    return text.substring(0, maxLength - 3) + "...";
  }

  /**
   * A duration in milliseconds as hours, minutes and seconds, formatted with a pattern taking the
   * three (e.g. "%02d:%02d:%02d").
   */
  public static String convertMilliSec(long millis, String format)
  {
    long hours = TimeUnit.MILLISECONDS.toHours(millis);
    long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours);
    long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
    return String.format(format, hours, minutes, seconds);
  }

  /** Logs a message at the level. */
  public static void log(java.util.logging.Logger logger, java.util.logging.Level level, String message)
  {
    if (logger != null && logger.isLoggable(level))
    {
      logger.log(level, message);
    }
  }

  /** Logs a message with the exception at the level. */
  public static void log(java.util.logging.Logger logger, java.util.logging.Level level, String message,
                         Throwable t)
  {
    DbreplayPojoUtil.log(logger, level, message, t);
  }

  /** The database replay application module of the current page. */
  public static DbReplayAppModel getApplicationModule()
  {
    BindingContext context = BindingContext.getCurrent();
    DCDataControl dataControl = (context != null) ? context.findDataControl(DATA_CONTROL) : null;
    if (dataControl == null)
    {
      throw new IllegalStateException("No data control " + DATA_CONTROL);
    }
    return (DbReplayAppModel) dataControl.getApplicationModule();
  }

  /** Shows a message in a dialog. */
  public static void showMessageDialog(AdfUtil.MESSAGE_TYPE type, String message)
  {
    AdfUtil.showMessageDialog(type, "", message);
  }

  /** Shows the message of a key, formatted with the arguments, in a dialog. */
  public static void showMessageDialogByKey(AdfUtil.MESSAGE_TYPE type, String key, Object... args)
  {
    showMessageDialog(type, getString(key, args));
  }

  /** Shows a message on the page. */
  public static void passMessage(AdfUtil.MESSAGE_TYPE type, String summary, String detail)
  {
    AdfUtil.passMessage(type, summary, detail);
  }

  /** Shows the message of a key, formatted with the arguments, on the page. */
  public static void passMessageByKey(AdfUtil.MESSAGE_TYPE type, String key, Object... args)
  {
    passMessage(type, getString(key, args), "");
  }

  /** The message type of a page message box type (error, warning, info, confirmation). */
  public static AdfUtil.MESSAGE_TYPE getAdfMessageType(String pageMessageType)
  {
    if (pageMessageType == null)
    {
      return AdfUtil.MESSAGE_TYPE.INFORMATION;
    }
    String t = pageMessageType.trim().toLowerCase(Locale.ENGLISH);
    if (t.startsWith("err"))
      return AdfUtil.MESSAGE_TYPE.ERROR;
    if (t.startsWith("warn"))
      return AdfUtil.MESSAGE_TYPE.WARNING;
    if (t.startsWith("fatal"))
      return AdfUtil.MESSAGE_TYPE.FATAL;
    if (t.startsWith("conf"))
      return AdfUtil.MESSAGE_TYPE.CONFIRMATION;
    return AdfUtil.MESSAGE_TYPE.INFORMATION;
  }

  /** Whether messages are waiting to be shown for the current request (e.g. validation errors). */
  public static boolean getPendingMessagesExist()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    return fc != null && fc.getMessages().hasNext();
  }

  /** Adds an error message to a component (or the page when there is none). */
  public static void addErrorMessage(UIComponent component, String summary, String detail)
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    if (fc != null)
    {
      fc.addMessage((component != null) ? component.getClientId(fc) : null,
                    new FacesMessage(FacesMessage.SEVERITY_ERROR, summary, detail));
    }
  }

  /** Registers the breadcrumb of the database replay pages for the job pages linked from them. */
  public static void registerJobUiBreadcrumb()
  {
    JobResultsIntegrationFactory.instance().setBreadcrumbClass("dbreplay",
      "oracle.sysman.db.dbreplay.ui.DbreplayJobResultsIntegration");
  }

  /**
   * Opens the workload analyzer report of the workload the event's component names (attribute
   * workloadId) in a new window.
   */
  public static void launchWorkloadAnalyzerReportWindow(ActionEvent event)
  {
    UIComponent component = (event != null) ? event.getComponent() : null;
    Object workloadId = (component != null) ? component.getAttributes().get("workloadId") : null;
    if (workloadId == null)
    {
      workloadId = AdfUtil.resolveVariable("bindings.WorkloadId.inputValue");
    }
    Map<String, String> propMap = new HashMap<String, String>();
    propMap.put("reportDataType", "1");
    propMap.put("reportEntityId", String.valueOf(workloadId));
    propMap.put("reportDataName", "workload_analyzer_report");
    propMap.put("_em.noNav", Boolean.TRUE.toString());
    String url = URLUtil.getURL("/em/console/database/workload/report", propMap);
    AdfUtil.addScript("window.open(\"" + url + "\", \"WORKLOAD_ANALYZER_REPORT_" + workloadId + "\", \"" +
                      "location=0,status=1,scrollbars=1,width=1000,height=750,resizable=1,menubar=1,titlebar=1" +
                      "\");");
  }

  /**
   * The label of the status of a job execution, in the user's language; "not available" when the
   * execution is unknown.
   */
  public static String getJobExecutionStatusLabel(String executionId) throws SQLException
  {
    if (isEmpty(executionId))
    {
      return getString("VALUE_NA");
    }
    Connection repConn = DbreplayPojoUtil.getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(s_getJobStatus);
      stmt.setString(1, executionId);
      rs = stmt.executeQuery();
      if (!rs.next())
      {
        return getString("VALUE_NA");
      }
      String status = rs.getString(1);
      for (Status s : Status.values())
      {
        if (s.name().equalsIgnoreCase(status) || s.name().replace('_', ' ').equalsIgnoreCase(status))
        {
          String label = s.getString(getLocale());
          return (label != null) ? label : status;
        }
      }
      return status;
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
  }
}
