/*
 * Runs one DB clone job from the command line. main reads the repository host, port, SID and job
 * name, plus up to six optional credentials, then builds the harness. The harness fills a shared
 * DBCloneAttributes with fixed source and destination settings, opens a repository JDBC connection
 * into it, and submits the job through DBCloneObject, printing the returned execution id.
 * setDefault must run before submitDBCloneJob, because the clone object reads the values and
 * connection that setDefault stores in the attributes.
 */
package oracle.sysman.emo.util.dbclone;

import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionHelper;
import oracle.sysman.emo.util.DBVerify;

import org.apache.log4j.Category;

/**
 * This class is a unit test class of DB clone.
 */
public class DBCloneTest
{
  private static final Category m_logger = Category.getInstance("em.jobs.dbclone");

  private DBCloneAttributes m_cloneAttr = null;
  private DBCloneObject     m_cloneObj  = null;

  public DBCloneTest()
  {
     // The same attributes instance is handed to DBCloneObject, so fields written later in
     // setDefault are seen by the clone object without passing them again.
     m_cloneAttr = new DBCloneAttributes();
     m_cloneObj  = new DBCloneObject(m_cloneAttr);
  }

  /**
   * Set default parameters for DB clone test only.
   *
   */
  public void setDefault(String srcUsername, String srcPassword, 
                         String destUsername, String destPassword, 
                         String jobName)
  {
    m_cloneAttr.m_srcHostName        = "src-host.example";                  // src host name
    m_cloneAttr.m_srcOracleHome      = "/private/oracle/o901";               // src oracle home 
    m_cloneAttr.m_srcDbName          = "o901";                               // src DB name
    m_cloneAttr.m_srcBsLocation      = "/private/backup";                   // src host backup storage location            
    m_cloneAttr.m_srcDbVersion       = "9.0.1.0.0";                          // src DB version            

    m_cloneAttr.m_destHostName       = "dest-host.example";                 // dest host name
    m_cloneAttr.m_destOracleHome     = "/private1/oracle_kits/v901";          // dest oracle home
    m_cloneAttr.m_destDbName         = "AUX901";                             // dest DB name
    m_cloneAttr.m_globalName         = "AUX901";
    m_cloneAttr.m_destBsLocation     = "/net/src-host.example/private/backup"; // dest host backup storage location

    m_cloneAttr.m_overrideDfDir      = "/private/oracle_kits/AUX901/oradata/AUX901"; // data file directory
    m_cloneAttr.m_overrideCfDir      = "/private/oracle_kits/AUX901/oradata/AUX901"; // control file directory
    m_cloneAttr.m_overrideLfDir      = "/private/oracle_kits/AUX901/oradata/AUX901"; // redo log file directory

    m_cloneAttr.m_jobName            = jobName;                              // clone job name

    m_cloneAttr.m_jobDescription     = "This is a default job for testing purpose only!"; // clone job description
    
    m_cloneAttr.m_scheduleBean       = null;
    
    // The connection starts as null; the ten-argument overload replaces it with a live repository
    // connection.
    m_cloneAttr.setRepConnection(null);                               // Database client connection
    
    m_cloneAttr.m_sameHost           = true;                                 // clone within same host or not
  }

  public void setDefault(String srcUsername, String srcPassword, 
                         String destUsername, String destPassword,
                         String jobName,
                         String repoHost, String repoPort, String repoSid,
                         String repoUsername, String repoPassword)
  {
    // The fixed settings are applied first, so the connection set below overwrites the null one
    // rather than being reset.
    setDefault(srcUsername, srcPassword, destUsername, destPassword, jobName);

    // Make a repository connection.
    try
    {
      // If the driver class cannot be loaded, the catch below only logs it, so the connection
      // stays null and the caller carries on.
      Class.forName("oracle.jdbc.driver.OracleDriver");

      // The thin URL is host:port:SID, for example dbhost, 1521 and orcl give
      // jdbc:oracle:thin:@dbhost:1521:orcl.
      m_cloneAttr.setRepConnection((OracleConnection)ConnectionHelper.getConnection("jdbc:oracle:thin:@" + repoHost + ":" + repoPort + ":" + repoSid, repoUsername, repoPassword));
     m_cloneAttr._printCloneAttributes();
    }
    catch (java.lang.ClassNotFoundException e)
    {
      m_logger.error("DBCloneTest.setDefault(): ClassNotFoundException: " + e);
    }
    catch (SQLException e)
    {
      m_logger.error("DBCloneTest.setDefault(): SQLException: " + e);
      // A failed connection is rethrown unchecked so that main's catch ends the run instead of
      // submitting a job with no repository.
      throw new RuntimeException("DBCloneTest.setDefault(): repository connection failed: " + e);
    }
  }

  public String submitDBCloneJob() throws Exception
  {
    return m_cloneObj.submitDBCloneJob();
  }

  public static void main(String[] argv)
  {
    int n = 0;
    int argc = argv.length;

    // The first four arguments are positional and required; with fewer, only the usage text is
    // printed.
    if(argc < 4) 
    {
       DBVerify._printMesg("DBCloneTest.main(): Usage: runclass em oracle.sysman.emo.util.dbclone.DBCloneTest " +
                 "<Host> <Port> <SID> <jobName> <repUsername> <repPassword> " +
                 "<sourceUsername> <sourcePassword> <destUsername> <destPassword>\n" +
                 "Example: runclass em oracle.sysman.emo.util.dbclone.DBCloneTest dest-host.example 15091 0429 job20 " +
                 "repUsername repPassword srcUsername srcPassword destUsername destPassword\n");      
      return;      
    }

    String s_repoHost = argv[n++];
    String s_repoPort = argv[n++];
    String s_repoSid  = argv[n++];

    String jobName         = argv[n++];
    String repUsername     = null;
    String repPassword     = null;
    String sourceUsername  = null;
    String sourcePassword  = null;
    String destUsername    = null;
    String destPassword    = null;

    // The optional values are consumed in a fixed order and each missing one stays null, e.g. six
    // arguments supply just the repository username and password.
    if(n < argc) repUsername = argv[n++];
    if(n < argc) repPassword = argv[n++];
    if(n < argc) sourceUsername = argv[n++];
    if(n < argc) sourcePassword = argv[n++];
    if(n < argc) destUsername = argv[n++];
    if(n < argc) destPassword = argv[n++];

    try
    {
       DBCloneTest cloneTest = new DBCloneTest();
       cloneTest.setDefault(sourceUsername, sourcePassword, destUsername, destPassword, jobName, 
                            s_repoHost, s_repoPort, s_repoSid, repUsername, repPassword);

       String execId = cloneTest.submitDBCloneJob();

       DBVerify._printMesg("Got the Exec Id: " + execId + " for the job:" + jobName);
    }
    catch(Exception e)
    {
       // Any failure, including a failed connection, prints only this generic line, without the
       // exception text.
       DBVerify._printMesg("FAILED: DBCloneTest:main()");
    }
  }
}
