package oracle.sysman.emo.util.testdb;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;

/**
 * Base class of the steps of a test database (clone) configuration job. The steps share a
 * TestDBConfigHelper through the context ("TestDBConfigHelper"), and write their progress to the
 * job output with writeOutput. A step with nothing to roll back keeps the default undo, which
 * does nothing and succeeds.
 */
public abstract class TestDBConfigStep extends DBConfigStep
{
  public TestDBConfigStep()
  {
    super();
  }

  /**
   * Connects to a database target with a database credential, the target's connect address being
   * read through the repository connection.
   */
  protected EMConnection createTargetConnection(String targetName, String targetType,
                                                EMCredential cred, Connection reposConn)
    throws SQLException, InvalidArgumentException
  {
    return (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, cred, reposConn);
  }

  /**
   * Connects to the database a connect descriptor names (a recovery catalog, say) with a database
   * credential.
   */
  protected EMConnection createTargetConnection(String connectDescriptor, EMCredential cred)
    throws SQLException, InvalidArgumentException
  {
    return (EMConnection) DBConnectionUtil.getConnection(connectDescriptor, cred, false);
  }
}
