/*
 * Opens a JDBC connection to a monitored database using the monitoring credential kept in the
 * repository.
 */
package oracle.sysman.svrgenmet.emcli;

import java.sql.Connection;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class TargetDBConnection
{
  private static Log4jLogger s_log;
  static{
    s_log = Log4jLogger.getInstance(TargetDBConnection.class);
  }
  /**
   * Fetches the DBCredsMonitoring credential for the target through the security context's
   * credential service, then lets DBConnectionUtil open the connection with the repository
   * connection. The caller owns the returned connection and must close it, as SiDbTarget does in
   * finally.
   */
  public static Connection getTargetMonitorConnection(Connection repConn, String target, String type)
          throws Exception {
    EMCredentialService service = EMSecurityContext.getCredentialService();
    EMCredential creds = service.getMonitoringCredential(repConn, target, type, "DBCredsMonitoring");
    if (s_log.isInfoEnabled())
      s_log.info("getTargetMonitorConnection for the target [, targetName=" + target + ", targetType=" + type + "]");
    return DBConnectionUtil.getConnection(target, type, creds, repConn);
  }
}
