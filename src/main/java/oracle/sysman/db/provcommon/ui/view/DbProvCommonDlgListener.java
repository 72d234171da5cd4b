package oracle.sysman.db.provcommon.ui.view;

import java.io.IOException;

import javax.faces.context.FacesContext;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Base of the confirmation dialog listeners of a provisioning wizard (submit, cancel): after the
 * user confirms, the browser is sent to the page the interview was launched to return to.
 */
public abstract class DbProvCommonDlgListener
{
  /** The interview parameter naming the page to return to when no specific one is given. */
  public static final String RETURN_URL = "RETURN_URL";

  private static final Logger s_log = Logger.getLogger(DbProvCommonDlgListener.class);

  protected DbProvCommonDlgListener()
  {
  }

  /**
   * Sends the browser to the URL of the interview parameter (for example RETURN_SUBMIT_URL or
   * RETURN_CANCEL_URL), else to the interview's RETURN_URL, else to the given URL.
   *
   * @param returnUrlParam name of the interview parameter holding the URL
   * @param defaultUrl the URL used when the interview names none
   */
  protected void redirectUI(String returnUrlParam, String defaultUrl)
  {
    String url = getInterviewParam(returnUrlParam);
    if (DbProvCommonUtil.isNullOrEmpty(url))
    {
      url = getInterviewParam(RETURN_URL);
    }
    if (DbProvCommonUtil.isNullOrEmpty(url))
    {
      url = defaultUrl;
    }
    FacesContext fc = FacesContext.getCurrentInstance();
    if (fc == null || DbProvCommonUtil.isNullOrEmpty(url))
    {
      s_log.info("No page to return to (url " + url + ")");
      return;
    }
    try
    {
      fc.getExternalContext().redirect(url);
      fc.responseComplete();
    }
    catch (IOException e)
    {
      s_log.severe("Unable to go to " + url + ": " + e.getMessage(), e);
      DbProvCommonUIUtil.addErrorMessage(null, "Error", "Unable to go to " + url + ": " + e.getMessage());
    }
  }

  // The value of a parameter the interview was launched with, or null.
  private String getInterviewParam(String name)
  {
    if (name == null)
    {
      return null;
    }
    Object obj = DbProvCommonUIUtil.getEMObject("db_provcommon_configprop_pagemodel", true);
    if (!(obj instanceof DbProvCommonProcedureConfigData))
    {
      return null;
    }
    InterviewContext intwCtx = ((DbProvCommonProcedureConfigData) obj).getIntwCtx();
    InterviewParams params = (intwCtx == null) ? null : intwCtx.getInterviewParams();
    Object value = (params == null) ? null : params.get(name);
    return (value == null) ? null : value.toString();
  }
}
