package oracle.sysman.db.discovery.testconn;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;

/**
 * Opens a connection on a worker thread and polls for the result, so a hung connect attempt ends
 * in a timeout instead of blocking the caller. The result and error fields are shared by the
 * caller and the worker and are volatile, and one instance should run one test at a time,
 * because each call resets both fields.
 */
public class TestClusterAsmConnectionHandler
{
  volatile EMConnection m_threadedGetConnectionResult = null; //Initialized in getConnection
  volatile SQLException m_threadedGetConnectionException = null; //Initialized in getConnection
  private boolean m_connectionAbandoned = false; //Guarded by this; initialized in getConnection

  public EMConnection getConnection(Map<String,String> props) throws SQLException
  {
    // Both fields are cleared before the worker starts, so a result or error left by an earlier
    // call is not mistaken for this one.
    m_connectionAbandoned = false;
    m_threadedGetConnectionException = null;
    m_threadedGetConnectionResult = null;
    Thread connectionThread = new Thread(new ConnectionThread(this, props));
    connectionThread.start();
    return getThreadedConnection();
  }

  /**
   * For a cluster ASM test, only the first map in the list supplies user name, password and role,
   * so the list must not be empty.
   */
  public EMConnection getConnection(List<Map<String,String>> props) throws SQLException
  {
    m_connectionAbandoned = false;
    m_threadedGetConnectionException = null;
    m_threadedGetConnectionResult = null;
    Thread connectionThread = new Thread(new ConnectionThread(this, props));
    connectionThread.start();
    return getThreadedConnection();
  }

  private EMConnection getThreadedConnection() throws SQLException
  {
    EMConnection connection = null;
      //Note m_threadedGetConnectionResult will be set to null
      //again in ConnectionThread.run before the actual connection call
  int i;
  // wait 20 seconds before timing out
  int maxChecksForCompletion = 200;
  // Polls every 100 ms, so 200 checks allow roughly 20 seconds. The loop ends early once a
  // connection is set.
  for (i = 0; ((i < maxChecksForCompletion) && (null== m_threadedGetConnectionResult)); i++)
  {
    //make sure connection call has not thrown an exception
    if (null != m_threadedGetConnectionException)
    {
      SQLException e = m_threadedGetConnectionException;

      m_threadedGetConnectionException = null;

      throw e;
    }
    else
    {
      //yield to other threads (and hope that our connection returns quickly)
      try
      {
      Thread.sleep(100, 0);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        i = maxChecksForCompletion;
        break;
      }
    }
  }

    // Reaching the limit without a connection means none arrived in time or the wait was
    // interrupted. An error recorded by the worker is rethrown; otherwise a timeout SQLException
    // is made with the raw key as its message.
    if (i == maxChecksForCompletion && null == m_threadedGetConnectionResult)
    {
      synchronized (this)
      {
        m_connectionAbandoned = true;
        if (null != m_threadedGetConnectionResult)
        {
          closeQuietly(m_threadedGetConnectionResult);
          m_threadedGetConnectionResult = null;
        }
      }
      if (null == m_threadedGetConnectionException)
      {
        //a SQLException has not been thrown. 
          //create one and throw it
          String connectFailMsg = "FAIL_CONNECT_SLOW_FIREWALL";
          m_threadedGetConnectionException = new SQLException(connectFailMsg);
      }
      
      SQLException e = m_threadedGetConnectionException;
      m_threadedGetConnectionException = null;
        throw e;
    }

    //m_threadedGetConnectionResult got connection
    connection = m_threadedGetConnectionResult;
    
    // Clearing the field keeps the next call from returning this same connection.
    m_threadedGetConnectionResult = null;
    
    return connection;
  }

  /**
   * A private inner class defining the generic Runnable that can be used as a condition to be run using our threaded approach.
   * 
   */
  private class ConnectionThread implements Runnable {
    private TestClusterAsmConnectionHandler m_handler;
    private Map<String, String> m_testConnBean;
    private List<Map<String, String>> m_testClusterAsmConnBean;

    /**
     * The caller's security context is captured here, in the constructor, because the worker
     * thread does not inherit it; run installs it on the new thread.
     */
    private EMSecurityContext m_secCtx;
    
      /**
     * ConnectionThread constructor
     * @param handler a reference to the parent class holding the data created by this thread
     * @param props a reference to the bean passed in from the test connector ui.
     */
    ConnectionThread(TestClusterAsmConnectionHandler handler, Map<String, String> props) {
      m_handler = handler;
        m_testConnBean = props;
      m_secCtx = EMSecurityContext.getSecurityContext();
    }

    /**
     * ConnectionThread constructor
     * @param handler a reference to the parent class holding the data created by this thread
     * @param props a reference to the bean passed in from the test connector ui.
     */
    ConnectionThread(TestClusterAsmConnectionHandler handler, List<Map<String, String>> props) {
      m_handler = handler;
      m_testClusterAsmConnBean = props;
      m_secCtx = EMSecurityContext.getSecurityContext();
    }
    

    @Override
      public void run() {
      EMSecurityContext.setSecurityContext(m_secCtx);

      DBConnectionStringBuilder builder = null;
      EMCredential credential = null;

      // This reset happens on the worker, which can race with the caller's poll loop; an error set
      // before this point would be erased.
      m_threadedGetConnectionException = null;
        m_threadedGetConnectionResult = null;
      try{
        if(m_testClusterAsmConnBean != null)
        {
            builder = ClusterAsmUtil.getDBConnectionStringBuilder(m_testClusterAsmConnBean);
            // get(0) throws IndexOutOfBoundsException on an empty list. That exception is not
            // caught, so no error gets recorded and the caller waits for the full timeout.
            credential = TestClusterAsmConnectionHandler.this.getCredential(m_testClusterAsmConnBean.get(0).get("UserName"), m_testClusterAsmConnBean.get(0).get("password"), m_testClusterAsmConnBean.get(0).get("Role"));
        }else{
            builder = ClusterAsmUtil.getDBConnectionStringBuilder(m_testConnBean);
            credential = TestClusterAsmConnectionHandler.this.getCredential(m_testConnBean.get("UserName"), m_testConnBean.get("password"), m_testConnBean.get("Role"));
        }
        EMConnection connection = m_handler.threadedGetConnection(builder,credential);
        synchronized (TestClusterAsmConnectionHandler.this)
        {
          if (m_connectionAbandoned && null != connection)
          {
            closeQuietly(connection);
            connection = null;
          }
          m_threadedGetConnectionResult = connection;
        }
      }catch(InvalidArgumentException iae)
      {
          // Checked failures are wrapped as SQLException so the poll loop can rethrow them as one
          // type.
          m_threadedGetConnectionException = new SQLException(iae);
      }catch(EMCredentialException eee)
      {
          m_threadedGetConnectionException = new SQLException(eee);
      }
      
      // This is not in a finally block, so a runtime exception thrown above skips clearing the
      // context.
      EMSecurityContext.clearSecurityContext();
    }
  }


  /**
   * Threaded Get connection method that is called by ConnectionThread.run.
   * This method uses DBConnectionUtil to get the connection for the given builder and credential.
   * @param builder
   * @param credential
   * @returns EMConnection
   */
  public EMConnection threadedGetConnection(DBConnectionStringBuilder builder,EMCredential credential) {

    EMConnection connection = null;
    boolean force_ssh = false;

    //pre-init value of connection exception
    m_threadedGetConnectionException = null;
    m_threadedGetConnectionResult = null;

    try
    {
      connection = (EMConnection) DBConnectionUtil.getConnection(builder, credential, force_ssh);
    }
    catch (SQLException e) {
      m_threadedGetConnectionException = e;
    }catch(InvalidArgumentException iae){
      m_threadedGetConnectionException = new SQLException(iae);
    }

    m_threadedGetConnectionResult = connection;
    return connection;
  }


    /**
     * Builds an ASM credential from the given parts. A null argument is simply omitted from the
     * attribute list rather than stored as empty.
     */
    private EMCredential getCredential(String userName, String password, String role) throws EMCredentialException
    {
        EMCredential credential = null;
        List<EMCredentialAttribute> attr = new ArrayList<EMCredentialAttribute>();
        if(userName!=null)
        {
            attr.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", userName.toCharArray()));
        }
        if(password!=null)
        {
            attr.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", password.toCharArray()));
        }
        if(role!=null)
        {
            attr.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole", role.toCharArray()));
        }
        credential = EMCredentialObjectFactory.createCredential("osm_instance","ASMCreds", attr);

        return credential;
    }

    private static void closeQuietly(EMConnection connection)
    {
        try
        {
            ((Connection) connection).close();
        }
        catch (SQLException e)
        {
        }
    }

}
