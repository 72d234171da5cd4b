/*
 * Database driver for the diagnostic framework. It adds a locale-specific message bundle to the
 * core driver. It also adds lazily built incident, package, checker and user-action managers, each
 * given this driver, a database ADR access method, and a way to get a JDBC connection to the
 * monitored target. getTargetConnection reads the target name and type from the context passed to
 * setContext. When no target login exists yet, it logs in with the parent target's credential, and
 * it returns null whenever that path fails.
 */
package oracle.sysman.dbTarget.swb.driver.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.swb.console.SwbMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.core.AdrAccessMethod;
import oracle.sysman.emSDK.swb.drivers.core.CoreDriver;

public class DBDriver extends CoreDriver
{
  /**
   * The logger for this class.
   */
  private static Log4jLogger s_logger = Log4jLogger.getLogger(DBDriver.class);

  /**
   * The base context setup runs first, then the SwbMsg bundle is loaded for the context's locale.
   * getDBResourceBundle returns null until this has run, and ResourceBundle.getBundle throws
   * MissingResourceException if no bundle is found.
   */
  public void setContext(DiagDriverContext driverContext)
                                                  throws DiagException
  {
    super.setContext(driverContext);
    Locale    locale  = driverContext.getLocale();
    m_dbResourceBundle = ResourceBundle.getBundle(SwbMsg.class.getName(), locale);
  }
  public ResourceBundle getDBResourceBundle()
  {
    return m_dbResourceBundle;
  }

  /**
   * Creates one incident manager per driver on first request. The method is synchronized so that
   * two concurrent first calls cannot build two instances; the other three manager getters follow
   * the same pattern.
   */
  public synchronized DBIncidentManager getIncidentManager()
  {
    if (m_incidentManager == null)
      m_incidentManager = new DBIncidentManager(this);
    
    return m_incidentManager;
  }

  public synchronized DBPackageManager getPackageManager()
  {
    if (null == m_packageManager)
      m_packageManager = new DBPackageManager(this);

    return m_packageManager;
  }

  public synchronized DBCheckerManager getCheckerManager()
  {
    if (null == m_checkerManager)
      m_checkerManager = new DBCheckerManager(this);

    return m_checkerManager;
  }

  public synchronized DBUserActionManager getUserActionManager()
  {
    if (null == m_userActionManager)
      m_userActionManager = new DBUserActionManager(this);

    return m_userActionManager;
  }

  /**
   * Get the target connection.
   *
   * @return The target connection.
   */
  public Connection getTargetConnection()
  {
    DiagDriverContext driverContext = getContext();
    String targetName = driverContext.getTargetName();
    String targetType = driverContext.getTargetType();


    try {
      EMSecurityContext securityContext =
                                  EMSecurityContext.getSecurityContext();
      EMTargetConnection targetConnection =
                                    securityContext.getTargetConnection(targetName, targetType);

      if (targetConnection == null) {

        // Target is not logged into. Automatically log in by
        // retrieving the doTargetLogin service and calling it.
        // If there is no credential for the current user,
        // it retrieves parent's credentials

        EMTargetLoginService targetLoginService =
                                      securityContext.getTargetLoginService();

        Connection connection = EMSecurityContext.getConnection();
        // The parent's name is resolved through the repository connection, and its type is derived
        // from the target type alone. The login below uses the parent target's credential.
        String parentTargetName = ClusterUtil.getParent(connection, targetName, targetType);
        String parentTargetType = ClusterUtil.getParentType(targetType);
        EMCredentialReference credentialReference = targetLoginService.
                                              getParentTargetCredential(parentTargetName, parentTargetType);

        // Without a parent credential no login is attempted, and the caller gets null.
        if (credentialReference == null) {
          return null;
        }

        try {
          EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, connection);
          targetLoginService.doTargetLogin(credentialReference, targetInfo);
        } catch(RuntimeException re) {
          throw re;
        } catch (EMCredentialException credExcp) {
          s_logger.error(credExcp.getMessage(), credExcp);
          return null;
        } catch (Exception authExcp) {
          s_logger.error(authExcp.getMessage(), authExcp);
          return null;
        }

        // Looked up again after the login; if the login still registered no connection, the check
        // below yields null.
        targetConnection = securityContext.getTargetConnection(targetName, targetType);

      }
      return ((targetConnection != null)?(Connection)targetConnection.getConnection() : null);

    } catch (SQLException e) {
      // A SQLException from the parent lookup, the target info or the connection retrieval is
      // logged and falls through to return null. Callers must therefore handle a null connection.
      s_logger.error(e.getLocalizedMessage(), e);
    }

    return null;
  }



  //-------------------------------------------------------------
  //            Protected Methods
  //-------------------------------------------------------------

    protected AdrAccessMethod getAdrAccessMethod() throws DiagException
    {
      // Returns a new access method on every call, bound to the current context.
      return new DBAdrAccessMethod(getContext());
    }

  //-------------------------------------------------------------
  //            Private Variables
  //-------------------------------------------------------------
  private ResourceBundle      m_dbResourceBundle;
  /**
   * These are created on first request by the synchronized getters and then reused for the life of
   * the driver.
   */
  private DBIncidentManager        m_incidentManager;
  private DBPackageManager         m_packageManager;
  private DBCheckerManager         m_checkerManager;
  private DBUserActionManager m_userActionManager;
}
