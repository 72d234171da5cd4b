/*
 * Prepares and checks the deployment procedure names on the schedule page. The constructor picks a
 * name pattern by database kind: single instance, RAC One or RAC. It fills the pattern with an
 * underscore and the current epoch seconds, and stores the result only if the bean has no name
 * yet; the saved procedure name gets the same treatment with its own prefix. onNext then requires
 * a non-blank deployment procedure name, and save persists through saveDP.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.text.MessageFormat;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;

public class SchedulePageModel extends EmdbcBasePageModel
{
  private static final Logger s_log = Logger.getLogger(SchedulePageModel.class);

  public SchedulePageModel()
  {
    CreateDbDataBean createDbBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");

    DbCreateBean dbcBean = createDbBean.getDbCreateBean();

    String dpName = null;

    if (!dbcBean.isRacDb())
    {
      // The suffix is "_" followed by System.currentTimeMillis() divided by 1000, passed as
      // argument {0} of the localized pattern.
      dpName = MessageFormat.format(getConfigBundle().getString("EMDBC_DP_NAME"), "_" + (System.currentTimeMillis() / 1000));
    }
    else if (dbcBean.isRacOneDb())
    {
      dpName = MessageFormat.format(getConfigBundle().getString("EMDBC_RACONE_DP_NAME"), "_" + (System.currentTimeMillis() / 1000));
    }
    else
    {
      dpName = MessageFormat.format(getConfigBundle().getString("EMDBC_RAC_DP_NAME"), "_" + (System.currentTimeMillis() / 1000));
    }

    // A name already in the bean survives revisits of the page. The generated name is only applied
    // when the current one is null or blank.
    if (dbcBean.getDeplProcName() == null || dbcBean.getDeplProcName().trim().equals(""))
    {
      dbcBean.setDeplProcName(dpName);
    }

    String configDpName = getCreateDbDataBean().getSavedDPName();
    if (configDpName == null || configDpName.trim().equals(""))
    {
      // The clock is read again here, so this suffix can differ by a second from the deployment
      // procedure name's suffix.
      configDpName = getConfigBundle().getString("SAVED_DP_PREFIX") + "_" + (System.currentTimeMillis() / 1000);
      getCreateDbDataBean().setSavedDPName(configDpName);
    }
  }

  private void doLocalValidation() throws Exception
  {
    DbCreateBean dbcBean = getCreateDbDataBean().getDbCreateBean();

    // Whitespace-only names count as missing. The thrown message is the localized SPECIFY_DP_NAME
    // text.
    if (dbcBean.getDeplProcName() == null || dbcBean.getDeplProcName().trim().equals(""))
    {
      throw new Exception(getConfigBundle().getString("SPECIFY_DP_NAME"));
    }

    return;
  }

  public void onPrev() throws Exception
  {
  }

  public String onNext() throws Exception
  {
    CreateDbDataBean createDbBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    createDbBean.getDbCreateBean();

    // A validation failure throws out of onNext before it can return.
    this.doLocalValidation();

    return null;
  }

  public String getValidationCacheKey()
  {
    return "emdbcSchedule";
  }

  public void save() throws Exception
  {
    CreateDbDataBean createDbBean = getCreateDbDataBean();

    createDbBean.saveDP();
  }
}
