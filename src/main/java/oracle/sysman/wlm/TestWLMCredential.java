/*
 * Checks a user name and password for a cluster target by trying to open a workload-management
 * connection with them, and reports the outcome as an EMTestResult. The three-argument
 * testCredential wraps the call in a basic test context. The four-argument form runs the check
 * only for the basic test type. The check reads the target's ClusterName and CRSVersion properties
 * from the repository and fetches its QoSConfig metric through an agent client. It passes both,
 * with the credentials, to WLMUtil.getConnectionWithCreds. An exception is logged and kept as the
 * failure reason.
 */
package oracle.sysman.wlm;

import java.sql.Connection;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.wlm.client.WLMFactoryProxy;
import oracle.sysman.wlm.client.WLMLibException;

import org.apache.log4j.Category;

public class TestWLMCredential implements EMTestCredentials 
{

  /**
   * Shared by all instances; the credential check and the metric fetch both log their stack traces
   * here.
   */
  private static Category s_log = Category.getInstance("db.wlm");


  public TestWLMCredential() 
  {
    super();  
  }

  public EMTestResult testCredential(String targetName, String targetType, EMCredential cred)
  {
    TestWLMCredsContext context = new TestWLMCredsContext (TestWLMCredsContext.BASIC);
    return testCredential (targetName, targetType, cred, context);
  }

  public EMTestResult testCredential(String targetName, String targetType, EMCredential cred, EMTestContext context)
  {
    String testType = context.getTestType();
    if (testType.equals (TestWLMCredsContext.BASIC)){
      return validateWLMCredentials(targetName, targetType, cred);
    } else {
      // Any test type other than basic is not checked and gets status 0, the same status a passed
      // check returns.
      return new EMTestResult(targetName, targetType, 0, "Test type:"+testType, null);
    }
  }

  public EMTestResult validateWLMCredentials(String targetName, String targetType, EMCredential cred) 
  {
    boolean valid = true;
    String userName;
    String passWord;
    WLMFactoryProxy fp = null;
    Exception failure_reason = null;
    try
    {
      userName = new String(cred.getAttributeValue("UserName"));
      passWord = new String(cred.getAttributeValue("Password"));      

      TargetInstance tgt = new TargetInstance(targetType, targetName);
      Connection conn = DBConnectionUtil.getReposConnection();
      // Loads the target's properties from the repository into tgt, so the ClusterName and
      // CRSVersion reads below find values.
      MemberRefreshREPUtil.getPropertiesOfTarget(conn, tgt, null);
      String clusterName = tgt.getProperty("ClusterName");
      String crsVersion = tgt.getProperty("CRSVersion");

      // getMetricResult runs first; on failure it returns null instead of throwing, so the
      // connection is still tried with a null metric result.
      fp = WLMUtil.getConnectionWithCreds(userName, passWord,
                                          getMetricResult(targetName, targetType), 
                                          clusterName, crsVersion);
    }
    catch(WLMLibException we) 
    {
      ClusterUtil.logStackTrace(s_log, "TestWLMCredentials.validateWLMCredentials()\n", we);
      failure_reason = we;
    }
    catch(Exception e)
    {
      ClusterUtil.logStackTrace(s_log, "TestWLMCredentials.validateWLMCredentials()\n", e);
      failure_reason = e;
    }
    // A null proxy counts as a failure even when nothing was thrown, and failure_reason then stays
    // null.
    if (fp == null)
    {
      valid = false;
    }
    if (valid){
      return new EMTestResult(targetName, targetType, 0, "", null);
    } else {
      return new EMTestResult(targetName, targetType, -1, "QOS Connection Test Failed", failure_reason);
    }

  } 

  /**
   * Any error is logged and turned into a null return.
   */
  public MetricResult getMetricResult ( String m_targetName, String m_targetType)
  {
    try
    {
      Connection m_repConn = null;
      EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
      m_repConn = ctx.getConnection();
      EMDClient emdClient = DBVerify.createRemoteEMDClient(m_repConn, m_targetName, m_targetType);

      MetricQuery metric = new MetricQuery(m_targetType, m_targetName, "QoSConfig");
      return (MetricResult) emdClient.getMetric(metric, false);
    }
    catch(Exception e)
    {
      ClusterUtil.logStackTrace(s_log, "TestWLMCredentials.getMetricResult()\n", e);
    }

    return null; 
  }    
 
}
