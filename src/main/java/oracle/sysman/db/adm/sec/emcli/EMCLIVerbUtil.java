package oracle.sysman.db.adm.sec.emcli;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

/**
 * Helpers shared by the database security EM CLI verbs (show_db_account, show_db_profile,
 * update_db_account_status, TDE operations).
 */
public class EMCLIVerbUtil
{
  private EMCLIVerbUtil()
  {
  }

  /**
   * Whether the EM user running the verb holds the given target privilege (DB_USER_ADMIN,
   * CONNECT_TARGET, ...) on the target.
   *
   * @return 0 when the privilege is held, 1 when it is not
   */
  public static int checkTargetPrivs(String targetType, String targetName, String privilege)
  {
    return EMAuthzService.checkEMTargetPermission(privilege, targetName, targetType) ? 0 : 1;
  }

  /**
   * Opens a connection to the database target with the given credentials, at the address the
   * repository holds for the target (the cluster's address for a cluster database).
   */
  public static Connection getTargetConnection(Connection repConn, String targetType,
                                               String targetName, DBCreds cred)
    throws SQLException
  {
    String tnsaddr = null;
    if ("rac_database".equals(targetType))
      tnsaddr = CredsUtil.getRacTNSAddr(repConn, targetName);
    else
      tnsaddr = CredsUtil.getTNSAddr(repConn, targetName, targetType);

    if (tnsaddr == null)
      throw new SQLException("No connect descriptor found for target " + targetName +
                             " (" + targetType + ")");

    Connection conn = ConnectionService.getInstance().createConnection(
                          CredsUtil.formDescriptor(tnsaddr), cred, false, false);
    if (conn == null)
      throw new SQLException("Could not connect to target " + targetName +
                             " (" + targetType + ")");
    return conn;
  }
}
