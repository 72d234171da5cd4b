/*
 * Builds a database conversion job from fixed sample settings and submits it. The constructor
 * gives a ConvertObject the same ConvertAttributes instance that setDefault later fills with
 * target, conversion-option and job values. The longer setDefault overload also opens the
 * repository connection. main reads command-line arguments, builds named-credential references,
 * then calls setDefault before submitConvertJob, because the ConvertObject reads whatever the
 * shared attributes hold when it submits.
 */
package oracle.sysman.emo.util.convert;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionHelper;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;

/**
 * ConvertTest class is only for testing purpose.
 */

public class ConvertTest
{
  /**
   * Every class in this package logs to the "em.jobs.convert" category, so all messages from the
   * conversion code end up in one log stream.
   */
  private static final Category m_logger = Category.getInstance("em.jobs.convert");
  private ConvertAttributes     m_convertAttr = null;
  private ConvertObject         m_convertObj  = null;

  public ConvertTest()
  {
    // The attributes object must exist before the ConvertObject is built, because the
    // ConvertObject keeps this instance and reads it at submit time.
    m_convertAttr = new ConvertAttributes();
    m_convertObj = new ConvertObject(m_convertAttr);
  }


  /**
   * Initialize ConvertAttributes object with default values.
   */
  public void setDefault(EMCredentialReference hostCredsRef, EMCredentialReference dbCredsRef, String jobName, String jobOwner)
  {
    // Target and credential attributes
    String hostName = "testhost.example";
    // These are fixed sample values for the target database; a real run against another host would
    // need them edited here.
    String oracleHome = "/private2/oracle/10.1.0.2";
    String oracleSid = "v10102";
    String dbName = "V10102";
    String dbVersion = "10.1.0.2.0";
    String archiveMode = "NOARCHIVELOG";
    String changeTrackingFlag = "N";
    String flashbackFlag = "N";
    String targetName = "database";
    String targetType = "oracle_database";
    // Array-valued attributes use ":::" as the element separator. A lone ":::" is what
    // ConvertUtil.convertStringArrayToString returns for a one-element array holding an empty
    // string.
    String dbInstancesArray = ":::";
    String asmInstancesArray = ":::";

    // Arguments are positional and must follow the parameter order of setTargetAttributes; the
    // last parameter is passed as null.
    m_convertAttr.setTargetAttributes(hostName, hostCredsRef, dbName, dbCredsRef, oracleHome, oracleSid, dbVersion, archiveMode, changeTrackingFlag, flashbackFlag, targetName, targetType, dbInstancesArray, asmInstancesArray, null);

    // Conversion options
    String isMigrateDBFiles = "Y";
    String isMigrateRecoveryFiles = "Y";
    String deleteArchLocation = "ALL";
    String spfileUsed = "N";
    String pfileFullName = "/private2/oracle/10.1.0.2/dbs/initv10102.ora";

    String dbFilesLoc = "+DATA1";
    String dbFileIDsArray = ":::";
    String dbFileLocsArray = ":::";
    String isMigrateSPFile = "N";
    String uniqueSpfile = ":::";

    String isDeleteSourceDB = "N";
    String multiplexLocsArray = ":::";
    String recoveryFilesLoc = "+DATA2";
    String recoveryFilesSize = "1073741824";
    String isSetupRecoveryAreaOnly = "N";
    String logBackupLoc = "/private2/oracle/10.1.0.2/dbs/v10102_121";

    String hotMigration = "N";
    String suspendSwitchDatabase = "N";

    String isMigrateArchivedLogs = "N";
    String parallelizeCopying = "Y";
    String cpuCount = "4";
    String asmTest = "Y";

    // Notification
    String addressTo = "notify.user@example.com";
    String addressFrom = "sender@example.com";
    String notificationSubject = "Notification Subject : Testing";
    String notificationMessage = "Notification Message : Testing the suspend notification.";
    String notificationFlag = "N";
    String actualSuspend = "N";
    String phase = "";
    String errorMessage = "";
    String errorFlag = "N";
    String conversionCompleted = "N";
    String cancelRequested = "N";


    // All 33 values are strings passed by position, and yes/no flags are given as "Y" or "N". A
    // value placed in the wrong slot would silently configure the wrong option rather than fail to
    // compile.
    m_convertAttr.setConversionOptions(isMigrateDBFiles, isMigrateRecoveryFiles, deleteArchLocation, spfileUsed, pfileFullName, dbFilesLoc, dbFileIDsArray, dbFileLocsArray, isMigrateSPFile, uniqueSpfile, isDeleteSourceDB, multiplexLocsArray, recoveryFilesLoc, recoveryFilesSize, isSetupRecoveryAreaOnly, logBackupLoc, hotMigration, suspendSwitchDatabase, isMigrateArchivedLogs, parallelizeCopying, cpuCount, asmTest, addressTo, addressFrom, notificationSubject, notificationMessage, notificationFlag, actualSuspend, phase, errorMessage, errorFlag, conversionCompleted, cancelRequested);


    // Job attributes
    String jobDescription = "This is a default job for testing purpose only!";

    // The fourth parameter becomes the job owner; when called from the overload below, it is the
    // repository user name.
    m_convertAttr.setJobAttributes(jobName, jobOwner, jobDescription, null);

  }


  /**
   * Overload setDefault() method. Initialize ConvertAttributes object with
   * default values. Meanwhile, initialize database repository connection using
   * the passed in prarameters.
   */
  public void setDefault(EMCredentialReference hostCredsRef, EMCredentialReference dbCredsRef, String jobName, String repoHost, String repoPort, String repoSid, String repoUsername, String repoPassword)
  {
    // Call setDefault() to initialize the ConvertAttributes
    setDefault(hostCredsRef, dbCredsRef, jobName, repoUsername);

    // Initialize database repository connection
    try
    {
      // Loads the Oracle JDBC driver class by name before the connection is opened; if it is
      // missing, the error is logged and rethrown, and no repository connection is set.
      Class.forName("oracle.jdbc.OracleDriver");

      // The thin-driver URL is built as host:port:SID. With the usage example's values it becomes
      // "jdbc:oracle:thin:@testhost.example:15091:0429". The result is cast to OracleConnection,
      // as setRepConnection expects.
      m_convertAttr.setRepConnection((OracleConnection)ConnectionHelper.getConnection("jdbc:oracle:thin:@" + repoHost + ":" + repoPort + ":" + repoSid, repoUsername, repoPassword));
    }
    catch (ClassNotFoundException e)
    {
      m_logger.error("ConvertTest.setDefault(): ClassNotFoundException: " + e);
      throw new RuntimeException("ConvertTest.setDefault(): repository connection failed", e);
    }
    catch (SQLException e)
    {
      // Wrapping the error in RuntimeException lets it leave setDefault without a checked
      // exception; main's catch block still intercepts it.
      m_logger.error("ConvertTest.setDefault(): SQLException: " + e);
      throw new RuntimeException("ConvertTest.setDefault(): repository connection failed", e);
    }
  }


  /**
   * Submit the convert job.
   */
  public String submitConvertJob()
    throws Exception
  {
    // Submission reads whatever the shared attributes hold at this moment, so setDefault has to
    // run first.
    return m_convertObj.submitConvertJob();
  }


  /**
   * Main method for the test.
   */
  public static void main(String argv[])
  {
      // n is a cursor into argv and advances by one for each argument consumed.
      int n=0;
      
      int argc = argv.length;

      // Only the first four arguments (repository host, port, SID and job name) are required,
      // although the usage text lists ten. With fewer than four, main prints the usage text and
      // returns without submitting anything.
      if (argc < 4)
      {
        DBVerifyRemoteOp._printMesg("ConvertTest.main(): Usage: runclass em oracle.sysman.emo.util.convert.ConvertTest <repHost> <repPort> <repSID>"+
            " <jobName> <repUsername> <repPassword> <hostCredsOwner> <hostCredsName> <dbCredsOwner> <dbCredsName>\n"
            +"Example: runclass em oracle.sysman.emo.util.convert.ConvertTest testhost.example 15091 0429 job20 repUsername repPassword hostNamedCredsOwner hostNamedCreds dbNamedCredsOwner dbNamedCreds\n");
        return;
      }

      String s_repoHost = argv[n++];
      String s_repoPort = argv[n++];
      String s_repoSid = argv[n++];
      String jobName = argv[n++];
      // Optional arguments default to null when they are not supplied.
      String repUsername = null;
      String repPassword = null;
      String hostCredsOwner = null;
      String hostCredsName = null;
      String dbCredsOwner = null;
      String dbCredsName = null;
      
      // Optional arguments are read strictly in order, each only if present. For example, with six
      // arguments the user name and password are set, but both credential owners and names stay
      // null.
      if (n<argc)
      {
          repUsername = argv[n++];
      }
      if (n<argc)
      {
          repPassword = argv[n++];
      }
      if (n<argc)
      {
          hostCredsOwner = argv[n++];
      }
      if (n<argc)
      {
          hostCredsName = argv[n++];
      }
      if (n<argc)
      {
          dbCredsOwner = argv[n++];
      }
      if (n<argc)
      {
          dbCredsName = argv[n++];
      }      

    try
    {
      ConvertTest convertTest = new ConvertTest();
      
        // Both credential references are built before setDefault runs. An EMCredentialException
        // from createReferenceUsingCredName therefore stops the run before any connection is
        // attempted.
        convertTest.setDefault(createReferenceUsingCredName(hostCredsOwner,hostCredsName),
                    createReferenceUsingCredName(dbCredsOwner,dbCredsName),jobName, s_repoHost, s_repoPort, s_repoSid, repUsername, repPassword);
      // The execution ID returned by submitConvertJob is only printed; it is not stored.
      String execId = convertTest.submitConvertJob();

      // Print out the execution ID
      DBVerify._printMesg("Got the Exec Id: " + execId + " for the job:" + jobName);
    }
    catch (Exception e)
    {
      // Only a fixed failure line is printed here, and the exception text is discarded. Details of
      // repository-connection failures appear only in the log written by setDefault.
      DBVerify._printMesg("FAILED: ConvertTest:main()");
    }
  }

/*
    Code to create reference to EMCredentialReferenceForCredName
*/
    private static EMCredentialReferenceForCredName createReferenceUsingCredName(String credOwner,String credname)
            throws EMCredentialException
    { 
        //create the extra info Bag
        Map<String,String> map = new HashMap<String,String>();
        //create the activity
        EMActivity activity = EMCredentialObjectFactory.createActivity("DEFAULT_PLUGIN","DEFAULT_FUNCTIONALITY","DEFAULT_ACTION","DEFAULT_SUBACTION");
        // The extra-info bag is built from an empty map, so the reference carries only the owner,
        // name and default activity values.
        EMCredsExtraInfo info = EMCredentialObjectFactory.createEMCredsExtraInfo(map );
        //using the named credentials to create the ref.
        return EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(credOwner,credname,info,activity);
    } 
}
