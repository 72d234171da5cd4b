package oracle.sysman.emo.perf.bean.emergperf;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.bean.emergencyADDM.EmergencyCredentialsBean;
import oracle.sysman.emo.perf.metric.rt.EmergPerfDataCollCtxt;
import oracle.sysman.emo.smap.DBInstance;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

public abstract class EmergPerfPageBean
extends EmergPerfMonitoringBean
{
  /**
   * Both target arguments are required; null values fail fast rather than later in data
   * collection.
   */
  public EmergPerfPageBean(String targetType, String targetName)
  {
    if (targetName == null)
    {
      throw new IllegalArgumentException("targetName == null");
    }
    if (targetType == null)
    {
      throw new IllegalArgumentException("targetType == null");
    }
    this.m_targetType = targetType;
    this.m_targetName = targetName;
  }
  
  @Override
  public void initializeData()
  {
  	//initialize the instance specific data
    initializeHangAnalyzeBean();
    initializeWaitsChartBean();
    initializeIOChartBeans();
    initializeHostChartBean();
  }
  
  public void initializeIOChartBeans()
  {
    EmergPerfPageBeanInitializer.initializeIOChartBeans(this);
  }
  
  public void initializeWaitsChartBean()
  {
    EmergPerfPageBeanInitializer.initializeWaitsChartBean(this);
  }
  
  public void initializeHostChartBean()
  {
    EmergPerfPageBeanInitializer.initializeHostChartBean(this);
  }
  
  public void initializeHangAnalyzeBean()
  {
    EmergPerfPageBeanInitializer.initializeHangAnalyzeBean(this);
  }
  
  public static ArrayList getIOColors()
  {
    return DBInstance.getIOColors();
  }
  
  public String outputXML(List<String> perfCompList)
  {
    return EmergPerfPageBeanInitializer.outputXML(this, perfCompList);
  }
  
  public String outputXMLMetadata()
  {
    return EmergPerfPageBeanInitializer.outputXMLMetadata(this);
  }
  
  /**
   * Kills an OS process on the database host with the given host credentials and returns true only
   * when the remote command exits with 0. sessId is not used in this method.
   */
  public static boolean killSession(String sessId, String processId, Connection reposConn, String targetName, String targetType, EMCredentialReference hostCreds, EmergPerfTargetHelper helper)
  {
    boolean killSuccessful = false;
    try
    {
      // the process id ends up in a shell command, so only plain numeric ids are accepted
      if (processId == null || !processId.matches("\\d+")) {
        s_log.fine("Invalid process id: " + processId);
        return killSuccessful;
      }
      
      String dbHostOS = helper.getDbHostOS();
      String dbOracleHome = helper.getDbOracleHome();
      String dbOracleSID = helper.getDbOracleSID();
      
      s_log.fine(" OracleHome: " + dbOracleHome + ", dbHostOS:" + dbHostOS + ", dbOracleSID:" + dbOracleSID);
      
      String command = "";String[] args = null;
      String errMsg = "";
      // Windows branch when the host OS string is a substring of "WINDOWS", e.g. "windows" or
      // "WIN"; this test compares in the reverse order of a normal contains check, so an empty OS
      // string also matches. A null OS string throws here, and the catch below turns that into a
      // failed kill.
      if ("WINDOWS".indexOf(dbHostOS.toUpperCase()) >= 0)
      {
        // The Perl script receives the Oracle home, SID and process id as script arguments rather
        // than text spliced into the script. It sets the database environment, runs orakill and
        // exits with orakill's status.
        String script = "require \"db/db_common.pl\";\nmy $oracle_home = $ARGV[0];\nmy $sid = $ARGV[1];\nmy $pid = $ARGV[2];\nset_env_var($oracle_home,$sid);\nmy $retVal = `orakill $sid $pid`;\nprint $retVal;\nexit $?;\n";
        
        String dboh = DBCloneUtil.convertBackslash(dbOracleHome);
        
        args = new String[] { dboh, dbOracleSID, processId };
        
        ArrayList resArr = DBVerifyRemoteOp.runPerlScript(
          reposConn, targetName, targetType, hostCreds, script, args, null, 
          EMExecutionContext.getExecutionContext().getLocale());
        // runPerlScript results are read by position: element 0 is the exit status as a string,
        // and success is exactly "0". Element 2 holds the error text used on failure.
        if ((resArr.get(0) != null) && (((String)resArr.get(0)).equals("0"))) {
          killSuccessful = true;
        } else {
          errMsg = resArr.get(2) != null ? (String)resArr.get(2) : "";
        }
      }
      else
      {
        command = "sh";
        // On non-Windows hosts the kill runs through "sh -c" as one command string, so the
        // digits-only check on processId above is what keeps this string to a plain numeric pid.
        args = new String[] { "-c", "kill -9 " + processId };
        
        hostCreds.getCredential();
        RemoteCtrl remoteCtrl = new RemoteCtrl(helper.getEmdURL());
        
        RemoteOperationResult res = remoteCtrl.remoteOperation(
          hostCreds, command, args, "", false);
        if (res.getExitVal() == 0) {
          killSuccessful = true;
        } else {
          errMsg = res.getOutput();
        }
      }
      if (!killSuccessful) {
        s_log.fine("Killing process " + processId + " failed with error: " + 
          errMsg);
      } else {
        s_log.fine("Killing process " + processId + " succeeded ");
      }
    }
    catch (Exception e)
    {
      // Any failure, including a null helper field or a credential error, is logged and reported
      // as false; no exception reaches the caller.
      s_log.severe("Error while killing a session", e);
    }
    finally
    {
      // The repository connection is always closed here, even on success or a caught exception, so
      // callers must not use the passed connection after this call.
      JDBCUtil.close(reposConn);
    }
    return killSuccessful;
  }
  
  public static boolean killSession(String sessId, String processId, Connection reposConn, HttpSession sess, String targetName, String targetType, EmergencyCredentialsBean credCache)
  {
    EmergPerfTargetHelper helper = 
      EmergPerfTargetHelper.getEmergPerfTargetHelper(sess, targetName, targetType);
    // The helper is loaded from the repository before the kill because killSession reads the host
    // OS, Oracle home, SID and agent URL from it.
    helper.initializeDataFromRepos(reposConn, sess);
    return killSession(sessId, processId, reposConn, targetName, targetType, credCache.getHostCred(), 
      helper);
  }
  
  public boolean killSession(String sessId, String processId)
  {
    return killSession(sessId, processId, getConnection(), this.m_targetName, this.m_targetType, getDbHostCredRef(), 
      getTargetHelper());
  }
  
  public EmergPerfDataCollCtxt createEmergPerfDatatCollCtxt()
  {
    // The context is built once per bean and then reused, so later changes to credentials or
    // target data are not picked up on later calls.
    if (this.m_cachedCtxt == null)
    {
      Connection reposConn = getConnection();
      EmergPerfDataCollCtxt ctxt = null;
      ctxt = createEmergPerfDatatCollCtxt(reposConn, this.m_targetName, this.m_targetType, getEmergCredsBean(), 
        getTargetHelper());
      // This connection is closed only on the normal path; an exception thrown by getTargetHelper
      // or getEmergCredsBean would skip the close.
      JDBCUtil.close(reposConn);
      this.m_cachedCtxt = ctxt;
    }
    return this.m_cachedCtxt;
  }
  
  public static EmergPerfDataCollCtxt createEmergPerfDatatCollCtxt(Connection repConn, String targetName, String targetType, EmergencyCredentialsBean creds)
  {
    return createEmergPerfDatatCollCtxt(repConn, targetName, targetType, creds, 
      null);
  }
  
  /**
   * With a null helper, a new one is created and loaded from repConn, and the caller still owns
   * repConn. Returns null when building the context throws, and the cause is logged.
   */
  private static EmergPerfDataCollCtxt createEmergPerfDatatCollCtxt(Connection repConn, String targetName, String targetType, EmergencyCredentialsBean creds, EmergPerfTargetHelper target)
  {
    if (target == null)
    {
      target = EmergPerfTargetHelper.getEmergPerfTargetHelper(targetName, 
        targetType);
      target.initializeDataFromRepos(repConn);
    }
    EmergPerfDataCollCtxt ctxt = null;
    try
    {
      ctxt = new EmergPerfDataCollCtxt(targetName, targetType);
      ctxt.setDbVersion(target.getDBVersion());
      ctxt.setVersionCat(target.getDBVersionCat());
      ctxt.setTMClient(target.getTMClient());
      if ((creds != null) && (creds.getSysdbaCred() != null)) {
        ctxt.setSysdbaCreds(creds.getSysdbaCred().getCredential());
      }
      if ((creds != null) && (creds.getHostCred() != null)) {
        ctxt.setHostCreds(creds.getHostCred().getCredential());
      }
      if (target.isRacInst())
      {
        ctxt.setIsRacInst(target.isRacInst());
        ctxt.setRacInstNum(target.getRacInstNum());
      }
      // A target that is neither a RAC instance nor a RAC database gets "local" analysis; any RAC
      // target gets "global".
      if ((!target.isRacInst()) && (!target.isRacDB())) {
        ctxt.setAnalysisArea("local");
      } else {
        ctxt.setAnalysisArea("global");
      }
    }
    catch (Exception e)
    {
      s_log.fine("Exception while creating Emerg Perf Data Collection context");
      s_log.severe(e.getMessage(), e);
      ctxt = null;
    }
    return ctxt;
  }
  
  public boolean isHyperThreaded()
  {
    EmergPerfTargetHelper target = getTargetHelper();
    return target.isHyperThreaded();
  }
  
  public String getMaxCpuThreads()
  {
    EmergPerfTargetHelper target = getTargetHelper();
    Integer totalNumThreads = null;
    totalNumThreads = target.getNumThreads();
    // Returns null when the helper has no thread count, so callers must treat null as unknown
    // rather than zero.
    if (totalNumThreads == null) {
      return null;
    }
    return totalNumThreads.toString();
  }
  
  public String getMaxCpu()
  {
    Integer totalNumThreads = null;
    EmergPerfTargetHelper target = getTargetHelper();
    // This reads the core count, unlike getMaxCpuThreads, which reads the thread count.
    totalNumThreads = target.getNumCores();
    if (totalNumThreads == null)
    {
      return null;
    }
    return totalNumThreads.toString();
  }
  
  public static EMTestResult validateDbHostCreds(String targetName, String targetType, EMCredentialReference dbHostCred)
  throws EMCredentialException
  {
    EMTestResult res = null;
    TestHostCredential test = new TestHostCredential();
    res = test.testCredential(targetName, targetType, 
      dbHostCred.getCredential());
    return res;
  }
  
  public static ArrayList isDBAMember(String targetName, String targetType, EMCredentialReference dbHostCred)
  throws SQLException
  {
    // Both isDBAMember and isOwnerOfOracleProcess open their own repository connection and always
    // close it in finally.
    EMSecurityContext.getSecurityContext();ArrayList res = null;
    Connection repConn = null;
    try
    {
      repConn = EMSecurityContext.getConnection();
      res = DBVerifyRemoteOp.isDBAMember(
        repConn, targetName, 
        targetType, dbHostCred, EMExecutionContext.getExecutionContext().getLocale());
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
    return res;
  }
  
  public static ArrayList isOwnerOfOracleProcess(String targetName, String targetType, String oracleHome, EMCredentialReference dbHostCred)
  throws SQLException
  {
    EMSecurityContext.getSecurityContext();ArrayList res = null;
    Connection repConn = null;
    try
    {
      // The user that privilege delegation runs as takes precedence over the credential's own user
      // name.
      String username = DBVerifyRemoteOp.getPDPRunAsUser(dbHostCred);
      if (username == null) {
        username = DBVerifyRemoteOp.getUserName(dbHostCred);
      }
      // A root user is treated as owning the Oracle process without running the remote check. The
      // result uses the same four-slot layout as runPerlScript, with status "0" in slot 0 and "OK"
      // in slot 3.
      if ("root".equalsIgnoreCase(username))
      {
        res = new ArrayList();
        res.add("0");
        res.add("");
        res.add("");
        res.add("OK");
        return res;
      }
      repConn = EMSecurityContext.getConnection();
      
      String script = "require \"db/db_common.pl\";\nrequire \"db/dbclone/clone_util.pl\";\nmy $user = $ARGV[0];\nmy $oracle_home = $ARGV[1];\nmy $retVal = isOwnerOfOracleExecutable($user,$oracle_home);\nprint \"$retVal\";\n`$exit`;\n";
      
      String[] arguments = { username, oracleHome };
      
      String outputDelimeter = null;
      res = DBVerifyRemoteOp.runPerlScript(
        repConn, 
        targetName, targetType, dbHostCred, script, arguments, outputDelimeter, 
        EMExecutionContext.getExecutionContext().getLocale());
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
    return res;
  }
  
  public String getSysmetricTabSelection()
  {
    return this.m_sysmetricTabSelection;
  }
  
  public String getAvgActSessTabSelection()
  {
    return this.m_avgActSessTabSelection;
  }
  
  public String getHangAnalysisTabSelection()
  {
    return this.m_hanganalysisTabSelection;
  }
  
  public boolean getOnHostCpuTab()
  {
    return TAB_HOST.equals(getSysmetricTabSelection());
  }
  
  public boolean getOnIOTab()
  {
    return TAB_IO.equals(getSysmetricTabSelection());
  }
  
  public boolean getOnActSessTab1()
  {
    return TAB_ACTIVE_SESS1.equals(getAvgActSessTabSelection());
  }
  
  public boolean getOnActSessTab2()
  {
    return TAB_ACTIVE_SESS2.equals(getAvgActSessTabSelection());
  }
  
  public boolean getOnFinalBlockerTab()
  {
    return TAB_FINAL_BLOCKERS.equals(getHangAnalysisTabSelection());
  }
  
  public boolean getOnBlockedSesssionsTab()
  {
    return TAB_BLOCKED_SESSIONS.equals(getHangAnalysisTabSelection());
  }
  
  public void setWaitsChartBean(EmergPerfWaitsChartBean m_waitsChartBean)
  {
    this.m_waitsChartBean = m_waitsChartBean;
  }
  
  public EmergPerfWaitsChartBean getWaitsChartBean()
  {
    return this.m_waitsChartBean;
  }
  
  public void setIORateChartBean(EmergPerfIOChartBean m_IORateChartBean)
  {
    this.m_IORateChartBean = m_IORateChartBean;
  }
  
  public EmergPerfIOChartBean getIORateChartBean()
  {
    return this.m_IORateChartBean;
  }
  
  public void setIOLatencyChartBean(EmergPerfIOChartBean m_IOLatencyChartBean)
  {
    this.m_IOLatencyChartBean = m_IOLatencyChartBean;
  }
  
  public EmergPerfIOChartBean getIOLatencyChartBean()
  {
    return this.m_IOLatencyChartBean;
  }
  
  public void setHanganalyzeBean(EmergPerfHangAnalyzeBean m_hanganalyzeBean)
  {
    this.m_hanganalyzeBean = m_hanganalyzeBean;
  }
  
  public EmergPerfHangAnalyzeBean getHanganalyzeBean()
  {
    return this.m_hanganalyzeBean;
  }
  
  public void setHostChartBean(EmergPerfHostChartBean m_hostChartBean)
  {
    this.m_hostChartBean = m_hostChartBean;
  }
  
  public EmergPerfHostChartBean getHostChartBean()
  {
    return this.m_hostChartBean;
  }
  
  public void setIOThroughputChartBean(EmergPerfIOChartBean m_IOThroughputChartBean)
  {
    this.m_IOThroughputChartBean = m_IOThroughputChartBean;
  }
  
  public EmergPerfIOChartBean getIOThroughputChartBean()
  {
    return this.m_IOThroughputChartBean;
  }
  
  private EmergPerfWaitsChartBean m_waitsChartBean = new EmergPerfWaitsChartBean(this);
  private EmergPerfIOChartBean m_IORateChartBean = new EmergPerfIOChartBean(this);
  private EmergPerfIOChartBean m_IOLatencyChartBean = new EmergPerfIOChartBean(this);
  private EmergPerfHangAnalyzeBean m_hanganalyzeBean = new EmergPerfHangAnalyzeBean(this);
  private EmergPerfHostChartBean m_hostChartBean = new EmergPerfHostChartBean(this);
  private EmergPerfIOChartBean m_IOThroughputChartBean = new EmergPerfIOChartBean(this);
  /**
   * All three tab selections start at "1", which is the host CPU, first active-sessions and
   * final-blockers tab.
   */
  private String m_sysmetricTabSelection = "1";
  private String m_avgActSessTabSelection = "1";
  private String m_hanganalysisTabSelection = "1";
  private EmergPerfDataCollCtxt m_cachedCtxt = null;
  /**
   * Tab ids are compared as strings, so each public String constant must match the selection value
   * stored in its group. Ids repeat across groups: "1" and "2" are used in each of the three
   * groups.
   */
  private static final int _TAB_HOST = 1;
  public static final String TAB_HOST = String.valueOf(1);
  private static final int _TAB_IO = 2;
  public static final String TAB_IO = String.valueOf(2);
  private static final int _TAB_ACTIVE_SESS1 = 1;
  public static final String TAB_ACTIVE_SESS1 = String.valueOf(1);
  private static final int _TAB_ACTIVE_SESS2 = 2;
  public static final String TAB_ACTIVE_SESS2 = String.valueOf(2);
  private static final int _TAB_FINAL_BLOCKERS = 1;
  public static final String TAB_FINAL_BLOCKERS = String.valueOf(1);
  private static final int _TAB_BLOCKED_SESSIONS = 2;
  public static final String TAB_BLOCKED_SESSIONS = String.valueOf(2);
  private static final String ROOT_USR = "root";
  private static Logger s_log = Logger.getLogger(EmergPerfPageBean.class);
}
