/*
 * Runs one connection test as a Task. execute() calls doTestConnection(), which copies the
 * monitoring credential into a TestConnectionBean, adds cloud wallet settings for some target
 * types, and asks TestConnectionHandler for a JDBC connection. The connection is closed at once,
 * and only the fact that one was obtained is kept in result. getResult() reads that flag, so it is
 * meaningful only after execute() has returned normally.
 */
package oracle.sysman.db.discovery.ui.testconn;

import java.sql.Connection;

import oracle.sysman.db.conf.Task;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.testconn.TestConnectionBean;
import oracle.sysman.db.discovery.testconn.TestConnectionHandler;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class TestConnectionTask extends Task
{
  private static final Log4jLogger m_log = Log4jLogger.getLogger(TestConnectionTask.class);
	private MonitorCredential monCred;
	/**
	 * Stays false until execute() completes without an exception. A failed attempt throws out of
	 * execute() and leaves the earlier value in place.
	 */
	private boolean result = false;

	public TestConnectionTask(MonitorCredential monCred)
	{
		this.monCred = monCred;
	}

  @Override
  protected void execute() throws Exception
  {
    result = doTestConnection();
  }

  public boolean getResult()
  {
    return result;
  }

  private boolean doTestConnection() throws Exception
  {
    m_log.debug("Executing TestConnectionTask.doTestConnection()");
    boolean success = false;
    Connection targetConn = null;
    // Passed unchanged to the TestConnectionBean constructor; nothing else here reads it.
    int maxChecksForCompletion = 300;

    try {
      String monitorUserName        = monCred.getMonitorUsername();
      String monitorPassword        = monCred.getMonitorPassword();
      String monitorRole            = monCred.getMonitorRole();
      String connectString          = monCred.getConnectString();
      String preferredConnectString = monCred.getPreferredConnectString();

	  DBConnectionStringBuilder dbConnStrBuilder	= monCred.getConnStrBuilder();
      TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName,
                                                               monitorPassword,
                                                               monitorRole,
                                                               connectString,
                                                               preferredConnectString,
                                                               maxChecksForCompletion,
                                                               monCred.getAgentUrl(), dbConnStrBuilder);
	  	  
	  String targetType = monCred.getTargetType();
	  testConnBean.setTargetType(targetType);
	  
	  // cloud ADW target, or cloud ATP target over a secure (TCPS) connection
	  if (null != connectString)
	  {
		  // Only the exact strings "tcps" or "TCPS" are matched, so a connect string holding a
		  // mixed-case form such as "Tcps" counts as not secure.
		  boolean isSecureTarget = connectString.contains("tcps") || connectString.contains("TCPS");
		  // Example: type "ORACLE_CLOUD_ATP" with a connect string containing "TCPS" passes,
		  // because the type is compared ignoring case, and gets wallet properties. The same type
		  // over plain TCP does not. An ADW type gets them whatever the protocol.
		  if (null != targetType && !targetType.isEmpty() && (targetType.equalsIgnoreCase("oracle_cloud_adw")
				  || (targetType.equalsIgnoreCase("oracle_cloud_atp") && isSecureTarget)))
		  {
			  //update cloud wallet properties
			  testConnBean.updateWalletProperties(monCred.getTsLocation(), monCred.getTsType(), monCred.getTsPassword(),
					  monCred.getKsLocation(), monCred.getKsType(), monCred.getKsPassword());
		  }
	  }

      TestConnectionHandler connectionHandler = new TestConnectionHandler();
      // this call would throw exceptions; let them propogate up!!
      targetConn = connectionHandler.getConnection(testConnBean);
    }
    finally
    {
      // clean up resources
      if(targetConn != null)
      {
        // The connection only proves that one can be opened, so it is closed before returning. The
        // local reference stays non-null after the close, and the success check below relies on
        // that.
        JDBCUtil.close(targetConn);
      }
      m_log.debug("Leaving TestConnectionTask.testConnectionDb()");
    }

    if(targetConn != null)
    {
      success = true;
    }

    return success;
  }
}
