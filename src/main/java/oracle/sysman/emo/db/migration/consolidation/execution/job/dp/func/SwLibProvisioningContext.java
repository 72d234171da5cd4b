/*
 * Supplies a software-library provisioning context backed by a connection given by the caller. The
 * caller user name is taken from the current EMExecutionContext when the object is built.
 * Auto-commit is switched off, so committing is left to the caller, and setRollbackOnly does
 * nothing.
 */
package oracle.sysman.emo.db.migration.consolidation.execution.job.dp.func;

import java.sql.Connection;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.util.logging.Logger;

public class SwLibProvisioningContext implements ProvisionContext
{

  private Connection _conn;
  /**
   * Field initializers run before the constructor body, so _user already holds the EM user when
   * setCallerUsername is called.
   */
  private String     _user         = EMExecutionContext.getExecutionContext().getEMUser();
  private String     m_user;
  public static final String       defaultCompPath = "COMP_Components";
  private static final Logger s_log = 
            Logger.getLogger(SwLibProvisioningContext.class);
  public SwLibProvisioningContext(Connection conn) throws Exception {
    setCallerUsername(_user);
    _conn = conn;
    // With auto-commit off, changes made through this connection stay uncommitted until the
    // connection's owner commits them.
    _conn.setAutoCommit(false);
  }

  public java.sql.Connection getRepositoryConnection() throws ProvisionContextException {
    return _conn;
  }


  public void setRollbackOnly()
  {
    //noop
  }

  public String getCallerUsername() {
    return m_user;
  }

  public void setCallerUsername(String user) {
    m_user = user;
  }
}
