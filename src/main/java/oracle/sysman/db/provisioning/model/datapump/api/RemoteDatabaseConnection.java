package oracle.sysman.db.provisioning.model.datapump.api;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;

/**
 * Access to one database target over JDBC, with the credential it was created with.
 */
public interface RemoteDatabaseConnection
{
  /**
   * Opens a new JDBC connection to the database; the caller closes it.
   */
  public Connection createConnection() throws SQLException, TargetException, EMCredentialException;

  /**
   * The connect descriptor of the database target, as read from the repository.
   */
  public String getConnectionDescriptor() throws TargetException, SQLException;

  /**
   * The connect descriptor of the database target that reaches it through the instance of the
   * given reference target.
   */
  public String getConnectionDescriptor(String refTargetName, String refTargetType) throws TargetException, SQLException;
}
