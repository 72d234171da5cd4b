package oracle.sysman.ha.dataguard.ui.farsync;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.ha.dataguard.model.DGValidationMessage;

/**
 * Base for the page models of the create far sync wizard: the shared data bean, the wizard's
 * message bundle and the client locale, and the repository connection of the request.
 */
public abstract class FarSyncBasePageModel
{
  private static final String MSG_BUNDLE = "oracle.sysman.ha.dataguard.ui.farsync.HaFarSyncUiMsg";

  private FarSyncDataBean m_dataBean  = null;
  private ResourceBundle  m_msgBundle = null;
  private Locale          m_locale    = null;

  public FarSyncBasePageModel()
  {
    // Both are taken once, for the locale in effect when the model is built.
    m_locale = NLSUtil.getClientLocale();
    m_msgBundle = ResourceBundle.getBundle(MSG_BUNDLE, m_locale);
  }

  public void setDataBean(FarSyncDataBean dataBean)
  {
    m_dataBean = dataBean;
  }

  public FarSyncDataBean getDataBean()
  {
    return m_dataBean;
  }

  public ResourceBundle getMsgBundle()
  {
    return m_msgBundle;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public EMConnection getReposConn() throws SQLException
  {
    return (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
  }

  /**
   * Loads the page's data when the page is entered.
   */
  public abstract void initializeData() throws Exception;

  /**
   * Checks the page's input and fills the data bean with what the procedure needs. Errors are
   * thrown; the warnings are returned.
   */
  public abstract List<DGValidationMessage> performValidations() throws Exception;
}
