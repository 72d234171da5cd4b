package oracle.sysman.ha.dbru.ui;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.config.ui.validation.IValidationIntg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.ha.dbru.model.DBInfo;
import oracle.sysman.ha.dbru.model.DbruUtil;
import oracle.sysman.ha.dbru.model.DbruValidationMessage;

/**
 * Base for the rolling upgrade wizard page models. Holds the shared data bean and the wizard's
 * message bundle for the client locale, and gives default implementations of the validation
 * hooks, so a page overrides only what it needs.
 */
public abstract class DbruBasePageModel implements IValidationIntg
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(DbruBasePageModel.class);

  private ResourceBundle m_msgBundle   = null;
  private DbruDataBean   m_dataBean    = null;
  private boolean        m_initialized = false;

  public DbruBasePageModel()
  {
    Locale locale = NLSUtil.getClientLocale();
    // Loaded once for the locale in effect when the model is built.
    m_msgBundle = ResourceBundle.getBundle("oracle.sysman.ha.dbru.ui.HaDbruUiMsg", locale);
  }

  public ResourceBundle getMsgBundle()
  {
    return m_msgBundle;
  }

  public void setDataBean(DbruDataBean dataBean)
  {
    m_dataBean = dataBean;
  }

  public DbruDataBean getDataBean()
  {
    return m_dataBean;
  }

  /**
   * The repository connection of the current request, or null when none can be had (the failure
   * is logged); callers check for null.
   */
  public EMConnection getReposConn()
  {
    try
    {
      return (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException sqle)
    {
      s_log.error("DbruBasePageModel.getReposConn: Could not get the repository connection.", sqle);
      return null;
    }
  }

  /**
   * Loads the page's data. Subclasses that override this call it last, so the model is marked
   * initialized only once their own data is in place.
   */
  public void initializeData() throws UnsupportedOperationException
  {
    setInitialized(true);
  }

  public void setInitialized(boolean initialized)
  {
    m_initialized = initialized;
  }

  public boolean isInitialized()
  {
    return m_initialized;
  }

  /**
   * Checks the page's input before the page is left. Errors are thrown; the messages returned
   * stop the navigation and are shown to the user. The base has nothing to check and returns an
   * empty list.
   */
  public List<DbruValidationMessage> performLocalValidations() throws UnsupportedOperationException,
                                                                      ValidationException
  {
    return new ArrayList<DbruValidationMessage>();
  }

  /**
   * The databases whose hosts the remote validation of this page runs on; none by default.
   */
  public List<DBInfo> getValidationDBList()
  {
    return new ArrayList<DBInfo>();
  }

  public void previousValidationInvalidated()
  {
  }

  public ArrayList<ValidationStep> getValidationRequestSteps()
  {
    // Null means this page has no remote validation steps of its own.
    return null;
  }

  public void onReturnValidationResponse(boolean success) throws ValidationException
  {
  }

  public void beforeBeginRevalidation()
  {
  }

  public String getValidationCacheKey()
  {
    // Pages that keep this default share one cache entry.
    return "dbruCommonKey";
  }

  public boolean isSummaryMode()
  {
    return false;
  }

  /**
   * Registers this page as the validation listener, drops its cached steps and user responses,
   * lets the page reset its own state, then drops the cached counts.
   */
  public void invalidateValidationResults()
  {
    s_log.debug("DbruBasePageModel.invalidateValidationResults: Entered.");
    getDataBean().getValidationIntgBean().setValidationListener(this);
    getDataBean().getValidationIntgBean().clearStepsCache();
    getDataBean().getValidationIntgBean().clearUserResponse();

    previousValidationInvalidated();
    getDataBean().getValidationIntgBean().clearValidationCountsCache();
    s_log.debug("DbruBasePageModel.invalidateValidationResults: Leaving.");
  }

  /**
   * A database subscribed to an image whose deployed home is not the home the user entered is
   * upgraded into the entered home and so leaves the image: a warning to that effect is held
   * under the given message key and shown once before the page is left.
   */
  protected void performFleetDeployedValidation(DBInfo db, String msgKey)
  {
    String msg = MessageFormat.format(getMsgBundle().getString(msgKey),
                                      db.getTargetName(),
                                      db.getFleetDeployedOracleHome(),
                                      db.getDestOracleHome());
    s_log.debug("DbruBasePageModel.performFleetDeployedValidation: " + msg);
    addWarning(msgKey, db, msg);
  }

  /**
   * When tnsnames.ora is present in both the old and the new Oracle home of the database, the
   * procedure keeps the new home's file instead of copying the old one over it: a warning to that
   * effect is held under the given message key and shown once before the page is left.
   */
  protected void performTnsnamesValidation(DBInfo db, String omsPerlPath, String msgKey)
  {
    if (DbruUtil.isTnsnamesOraPresentInBothLocation(db, omsPerlPath))
    {
      String msg = MessageFormat.format(getMsgBundle().getString(msgKey),
                                        db.getTargetName(),
                                        db.getSrcOracleHome(),
                                        db.getDestOracleHome());
      s_log.debug("DbruBasePageModel.performTnsnamesValidation: " + msg);
      addWarning(msgKey, db, msg);
    }
  }

  private void addWarning(String msgKey, DBInfo db, String msg)
  {
    String key = msgKey + ":" + db.getTargetName();
    // A warning already held under the same key keeps its displayed flag, so it is not shown twice.
    if (!getDataBean().getWarningChecksMap().containsKey(key))
    {
      getDataBean().getWarningChecksMap().put(key,
          new DbruValidationMessage(DbruValidationMessage.MessageType.WARNING, msg));
    }
  }
}
