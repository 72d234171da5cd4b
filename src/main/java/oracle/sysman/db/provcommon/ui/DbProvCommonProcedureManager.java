package oracle.sysman.db.provcommon.ui;

import java.io.IOException;
import java.sql.SQLException;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Ends the interview of a provisioning procedure from its wizard's Cancel and Submit buttons. It
 * works on the procedure configuration held by the page model bean
 * db_provcommon_configprop_pagemodel ({@link DbProvCommonProcedureConfigData}).
 * <p>
 * An interview embedded in another procedure's interview is finished (saving the configuration on
 * submit) and hands control back to the outer one. Otherwise, submit submits the configuration
 * under the page model's instance name and goes to the page tracking the run (or to the
 * procedure activity page), and cancel goes back to the procedure library.
 */
public class DbProvCommonProcedureManager
{
  /** Name of the page flow bean holding the procedure configuration. */
  public static final String PROC_CONFIG_PAGE_MODEL = "db_provcommon_configprop_pagemodel";

  private static final Logger s_log = Logger.getLogger(DbProvCommonProcedureManager.class);

  public DbProvCommonProcedureManager()
  {
  }

  /**
   * Submits the procedure and goes to the procedure activity page.
   *
   * @param containerId the naming container errors are reported in; null for the page
   */
  public void processSubmit(String containerId)
  {
    processSubmit(false, containerId);
  }

  /**
   * Submits the procedure (or finishes an embedded interview, saving it).
   *
   * @param trackExecution true to go to the page tracking the submitted run, false to go to the
   *          procedure activity page
   * @param containerId the naming container errors are reported in; null for the page
   */
  public void processSubmit(boolean trackExecution, String containerId)
  {
    DbProvCommonProcedureConfigData procData = getProcedureConfigData();
    if (procData == null)
    {
      reportError(containerId, "The procedure configuration of the interview is not available.", null);
      return;
    }
    try
    {
      InterviewContext intwCtx = procData.getIntwCtx();
      if (intwCtx != null && intwCtx.isEmbedded())
      {
        intwCtx.finishInterview(true);
        return;
      }

      ProcedureConfiguration procConfig = procData.getProcConfig();
      if (procConfig == null)
      {
        reportError(containerId, "The procedure configuration of the interview is not available.", null);
        return;
      }
      ProcedureManagerFactory factory = procData.getManagerFactory();
      String instanceName = procData.getProcedureInstanceName();
      String submissionId = DbProvCommonUtil.isNullOrEmpty(instanceName)
                            ? factory.getManager().submitProcedure(procConfig)
                            : factory.getManager().submitProcedure(procConfig, instanceName);
      s_log.info("Submitted the procedure " + instanceName + ", submission id " + submissionId);

      ServletContext servletCtx = getServletContext();
      String url = trackExecution
                   ? factory.getUIManager().getExecutionTrackingURL(submissionId, servletCtx)
                   : factory.getUIManager().getProcedureActivityURL(servletCtx);
      redirect(url);
    }
    catch (PAFException e)
    {
      reportError(containerId, "The procedure could not be submitted: " + e.getMessage(), e);
    }
    catch (SQLException e)
    {
      reportError(containerId, "The procedure could not be submitted: " + e.getMessage(), e);
    }
  }

  /**
   * Leaves the interview without submitting: an embedded interview is finished without saving,
   * any other goes back to the procedure library.
   *
   * @param containerId the naming container errors are reported in; null for the page
   */
  public void processCancel(String containerId)
  {
    DbProvCommonProcedureConfigData procData = getProcedureConfigData();
    try
    {
      InterviewContext intwCtx = (procData == null) ? null : procData.getIntwCtx();
      if (intwCtx != null && intwCtx.isEmbedded())
      {
        intwCtx.finishInterview(false);
        return;
      }
      ProcedureManagerFactory factory = (procData == null) ? null : procData.getManagerFactory();
      if (factory != null)
      {
        redirect(factory.getUIManager().getProcedureManagerURL(getServletContext()));
      }
    }
    catch (PAFException e)
    {
      reportError(containerId, "The interview could not be cancelled: " + e.getMessage(), e);
    }
    catch (SQLException e)
    {
      reportError(containerId, "The interview could not be cancelled: " + e.getMessage(), e);
    }
  }

  private DbProvCommonProcedureConfigData getProcedureConfigData()
  {
    Object obj = DbProvCommonUIUtil.getEMObject(PROC_CONFIG_PAGE_MODEL, true);
    return (obj instanceof DbProvCommonProcedureConfigData) ? (DbProvCommonProcedureConfigData) obj : null;
  }

  private ServletContext getServletContext()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    return (fc == null) ? null : (ServletContext) fc.getExternalContext().getContext();
  }

  // Sends the browser to the URL; a missing URL or faces context leaves the page as it is.
  private void redirect(String url)
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    if (fc == null || DbProvCommonUtil.isNullOrEmpty(url))
    {
      s_log.info("No page to go to after the interview (url " + url + ")");
      return;
    }
    ExternalContext ec = fc.getExternalContext();
    try
    {
      ec.redirect(url);
      fc.responseComplete();
    }
    catch (IOException e)
    {
      s_log.severe("Unable to go to " + url + ": " + e.getMessage(), e);
    }
  }

  private void reportError(String containerId, String message, Throwable e)
  {
    if (e != null)
    {
      s_log.severe(message, e);
    }
    else
    {
      s_log.severe(message);
    }
    DbProvCommonUIUtil.addErrorMessage(containerId, message, message);
  }
}
