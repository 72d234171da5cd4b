/*
 * Checks the input of each page of a multi-page wizard and records localized problems in a
 * caller-supplied Hashtable, keyed by a field label or a fixed key. The public validate method
 * picks the checks by comparing the page path with the path constants. Most checks are local
 * string and number tests. The rest build a small Perl program (require lines, helper script text
 * read from the OMS perl directory, and a few lines of glue) and run it on the source or
 * destination host through a remote agent client, then parse output split on "###" or ":". The
 * TestDBObject is read and also updated: discovered credential references, ORACLE_BASE, TNS_ADMIN,
 * the Oracle home version, the GI home and the listener name and port are written back for later
 * pages and steps.
 */
package oracle.sysman.db.util.testdb;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.rsc.DBVerifyMsg;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.rsc.convert.ConvertMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.types.host.BaseHostCreds;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emo.config.netconfig.EMDNetContextProvider;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.rec.CatalogInfo;

import org.apache.log4j.Category;

/**
 * Holds no per-instance state; all inputs come from the TestDBObject and connections passed in,
 * and all results go into that object or the errors Hashtable.
 */
public class TestDBValidator
{
  /**
   * Debug output below is always guarded by isDebugEnabled, so message strings are built only when
   * debug logging is on.
   */
  private static final Category s_log = Category
      .getInstance(TestDBValidator.class);

  /**
   * Maximum length of the database-name part of the global name; validateGlobalDBName compares it
   * and DOMAIN_LIMIT with String.length().
   */
  private static final int      DBNAME_LIMIT                   = 8;
  private static final int      DOMAIN_LIMIT                   = 128;
  /**
   * Instance-name length cap enforced by validateDBInstanceName.
   */
  private static final int      SID_LIMIT_UNIX           = 12;
  private static final int      SID_LIMIT_NT           = 64;
  /**
   * Maximum length of the optional destination DB unique name, checked on the select-destination
   * page.
   */
  private static final int      DB_UNIQUE_NAME_LIMIT       = 30;
  /**
   * Lower bounds compared in validateMemoryMgmtParams against values parsed with Long.parseLong,
   * so the entered numbers must be whole numbers.
   */
  private static final int      TOTAL_MEMORY_SIZE_LOWER_LIMIT  = 384;

  private static final int      SGA_MEMORY_SIZE_LOWER_LIMIT    = 256;

  private static final int      PGA_MEMORY_SIZE_LOWER_LIMIT    = 32;
  /**
   * Result codes of verifyDouble. It parses with Long.parseLong, so "512" gives 100, "-5" gives
   * 102, and "1.5", "" or null give 101.
   */
  private static final int POSITIVE_DOUBLE_CODE = 100;
  private static final int INVALID_DOUBLE_CODE = 101;
  private static final int NEGATIVE_DOUBLE_CODE = 102;
  /**
   * Matched case-insensitively as a substring of the source OS type in isNT, so "Microsoft Windows
   * x64" counts as Windows.
   */
  private static final String OS_TYPE_NT = "Windows";
  /**
   * Perl require line placed at the start of scripts sent to a host; it loads the helper file from
   * the remote side, unlike the OMS file names below whose content is read locally and embedded in
   * the script text.
   */
  protected static final String DB_COMMON_PL = "require \"db/db_common.pl\";\n";
  /**
   * Lazily created by getInstance and then shared by every caller.
   */
  private static TestDBValidator thisInstance = null;
  private static final String CLONE_UTIL_PL = "require \"db/dbclone/clone_util.pl\";\n";
  /**
   * File names resolved under object.getOmsPerlPath(); config_common.pl sits one level down in the
   * config directory.
   */
  private static final String OMS_CLONE_UTIL_PL = "clone_util_10_2.pl";
  private static final String OMS_CONFIG_COMMON_PL = "config_common.pl";
  private  static final String OMS_DIR_CONFIG = "config";
  
  /**
   * Page paths compared with the pageName argument of validate; a page that matches none of them
   * gets no checks.
   */
  private static final String LAUNCH_PAGE = "/database/rec/config/testdb/launch";

  private static final String WIZ_BACKUP_TIME_PAGE = "/database/rec/config/testdb/backupAndTimeOptions";

  private static final String WIZ_SELECT_DEST_PAGE = "/database/rec/config/testdb/selectDest";

  private static final String WIZ_DEST_DB_CONF_PAGE = "/database/rec/config/testdb/destConfigurationSettings";

  private static final String WIZ_DEST_DB_STORAGE_PAGE = "/database/rec/config/testdb/destStorageOptions";

  private static final String WIZ_DEST_DB_STORAGE_ASM_PAGE = "/database/rec/config/testdb/destStorageOptionsAsm";

  private static final String WIZ_SCHEDULE_PAGE = "/database/rec/config/testdb/scheduleJob";
  
  private static final String CUSTOM_STORAGE_PAGE = "/database/rec/config/testdb/customStoragePage";
  
  private static final String ADV_DEST_CONF_PAGE = "/database/rec/config/testdb/advDestConfigOptions";

/**
 * Synchronized so two threads calling at the same time cannot each create an instance; later calls
 * return the stored one.
 */
public static synchronized TestDBValidator getInstance()
  {
    if (thisInstance == null)
    {
      thisInstance = new TestDBValidator();
    }
    return thisInstance;
  }

  /**
   * Delegates to TestDBUtil; validate treats a false result as an unknown destination host and
   * stops that page's checks.
   */
  private boolean validateHostTarget(String hostname, EMConnection reposConn)
      throws SQLException
  {
    TestDBUtil util = TestDBUtil.getInstance();
    return util.validateHostTarget(hostname, reposConn);
  }

  /**
   * Delegates to TestDBUtil; validate treats a null result as "nothing to report" and casts each
   * element of a non-null result to BackupFile as a missing backup.
   */
  private Vector validateBackups(TestDBObject object, 
                                 EMConnection targetConn, 
                                 EMConnection reposConnection) 
    throws Exception
  {
    TestDBUtil util = TestDBUtil.getInstance();
    return util.validateBackups(object, targetConn, reposConnection);
  }

  /**
   * Delegates to TestDBUtil; validate casts each element of the result to String and lists them as
   * datafiles without a backup.
   */
  private Vector validateDatafileBackups(TestDBObject object, 
                                         EMConnection targetConn) 
    throws Exception
  {
    TestDBUtil util = TestDBUtil.getInstance();
    return util.validateDatafileBackups(object, targetConn);
  }

  /**
   * When the source OS type is unknown (null or empty), a colon in the Oracle home marks Windows:
   * "C:\oracle\db" gives true and "/u01/app/db" gives false. Otherwise the upper-cased OS type
   * must contain "WINDOWS".
   */
  private static boolean isNT(TestDBObject object)
  {
    String osType = object.getSourceDBOS();
    if (osType == null || osType.equals(""))
    {
      String OH = object.getOracleHome();
      if (OH.indexOf(":") >= 0)
      {
        return true;
      }
    }
    if (osType != null && osType.toUpperCase().indexOf(OS_TYPE_NT.toUpperCase()) >= 0)
    {
      return true;
    }
    return false;
  }

  /**
   * Checks all names in one remote Perl run and returns an array parallel to fileNames. Entries
   * start false, so if the client cannot be created, the run throws, or the exit value is
   * non-zero, every entry stays false and a message is put under the ERROR label. Callers that
   * read false as "missing" cannot tell that case apart without looking at errors.
   */
  private boolean [] filesExist(EMConnection reposConn,
      String targetHost,
      EMCredentialReference credsRef,
      String [] fileNames, 
      Hashtable errors,
      Locale locale)
  {
    RemoteOperationResult result = null;
    ResourceBundle testDBMsgs = ResourceBundle.getBundle(TestDBMsg.class.getName(), locale);  
    boolean [] resultArray = new boolean[fileNames.length];
    int retVal = 0;
    try
    {
      RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(reposConn,
          targetHost,"host");
      String command = "%perlbin%/perl";
      // Get the perl script contents as input
      StringBuffer tmpBuffer = new StringBuffer();
      // Each trimmed name is followed by ":::", so {"/a.bkp", "/b.bkp"} becomes
      // "/a.bkp:::/b.bkp:::" and reaches the script as a single argument.
      for (int i = 0; i< fileNames.length; i++)
      {
        tmpBuffer.append(fileNames[i].trim());
        tmpBuffer.append(":::");
      }
      String fileName = DBCloneUtil.convertBackslash(tmpBuffer.toString());
      // The file names are passed as an argument, not embedded in the script
      String stdin = DB_COMMON_PL +
                     "my $fileName = $ARGV[0];\n" +
                     "my $retVal = filesExist($fileName);\n" +
                     "print \"$retVal\";\n"  + 
                     "`$exit`;\n";

      // "-" makes perl read the program from standard input; the joined list that follows becomes
      // $ARGV[0].
      String [] args = new String[2];
      args[0] = "-";
      args[1] = fileName;

      // Runs on targetHost with credsRef; the stdin text is the program itself.
      result = ConfigUtil.executeRemoteOp(client,credsRef,command,args,stdin);

    }
    catch(Exception e)
    {
      errors.put(testDBMsgs.getString("ERROR"), e.toString());
      if (s_log.isDebugEnabled()) s_log.debug("TestDBValidator.filesExist(): Error: " + e.toString());
      return resultArray;
    }

    // Reached only when the remote call returned, because every exception above leads to an early
    // return.
    retVal = result.getExitVal();
    if(retVal != 0)
    {
      String errMsg = result.getOutput();
      if (s_log.isDebugEnabled()) s_log.debug("ArchiveCurrentLogStep.filesExist(): Error: " + errMsg);
      errors.put(testDBMsgs.getString("ERROR"), errMsg);
    }
    else
    {
      String token = "";
      // StringTokenizer treats each ':' as a delimiter and skips empty tokens, so output
      // "OK:::NOK:::" yields "OK" then "NOK", marking index 0 true and index 1 false. Tokens map
      // to files by position, and only an exact "OK" after trimming sets true.
      StringTokenizer st = new StringTokenizer(result.getOutput(),":");
      int i = 0;
      while (st.hasMoreTokens())
      {
        token = st.nextToken().trim();
        if(token.equals("OK"))
        {
          resultArray[i] = true;      
        }
        i++;
      }
    }
    return resultArray;
  }

  /**
   * Verifies the specified ORACLE_HOME and that there is no instance with the
   * specified instance name. Also checks the oratab entry and the owner of the
   * oracle executable, and picks up ORACLE_BASE and TNS_ADMIN.
   */
  public static void verifyOraHomeInstAndBackupSettings(TestDBObject object,
                                                        EMConnection repConn, 
                                                        Locale locale, 
                                                        Hashtable errors) 
    throws IOException
  {
    // The helper script paths are built with the local file separator because the files are read
    // on this machine by getFileContent; an IOException from reading them propagates to the
    // caller.
    String clone_util_10_2 = object.getOmsPerlPath()
        + System.getProperty("file.separator") 
        + OMS_CLONE_UTIL_PL;
    String config_common = object.getOmsPerlPath()
        + System.getProperty("file.separator")
        + OMS_DIR_CONFIG 
        + System.getProperty("file.separator") 
        + OMS_CONFIG_COMMON_PL;
    
    RemoteOperationResult result = null;
    ResourceBundle testDBMsgs = ResourceBundle.getBundle(TestDBMsg.class.getName(), locale);  
    String clone_util_10_2_pl = DBVerifyRemoteOp.getFileContent(clone_util_10_2);
    String config_common_pl = DBVerifyRemoteOp.getFileContent(config_common);
    // Get the perl script contents as input; its output is delimited by ###
    StringBuffer script = 
                new StringBuffer(CLONE_UTIL_PL +
                                 clone_util_10_2_pl +
                                 config_common_pl +
                                 "my $sid = $ARGV[0];\n" +
                                 "my $oracleHome = $ARGV[1];\n" + 
                                 "my $user = $ARGV[2];\n" + 
                                 "my $version = $ARGV[3];\n" +
                                 "my $retVal = isOracleVersionCompatible($oracleHome, $version);\n" + 
                                 "$retVal .= \"###\";\n" +
                                 "if($retVal =~ \"NOK\"){\n" +  
                                 "  print \"$retVal\";\n" + 
                                 "  exit 0;\n" +
                                 "}\n"+
                                 "$retVal .= instanceCheck($sid, $oracleHome);\n" +
                                 "$retVal .= \"###\";\n" +
                                 "$retVal .= oratabCheck($sid);\n" +
                                 "$retVal .= \"###\";\n" +
                                 "$retVal .= isOwnerOfOracleExecutable($user, $oracleHome);\n" +
                                 "$retVal .= \"###\";\n" +
                                  "my $orab = getOracleBase($oracleHome);\n" + 
                                 "if($orab eq \"\"){\n" +
                                 "  $retVal .= \" \";\n" + 
                                 "}\n" +
                                 "else {\n" + 
                                 "  $retVal .= $orab;\n" + 
                                 "}\n" +
                                  "$retVal .= \"###\";\n" +
                                 "my $tns = getTNS_ADMIN($oracleHome);\n" + 
                                 "if($tns eq \"\"){\n" + 
                                 "  $retVal .= \" \";\n" + 
                                 "}\n" +
                                 "else {\n" +
                                 "  $retVal .= $tns;\n" + 
                                 "}\n" +
                                 "$retVal .= \"###\";\n");
    // The program prints one string with fields ending in "###": version check, instance check,
    // oratab check, executable-owner check, ORACLE_BASE and TNS_ADMIN. If the version field
    // contains "NOK", only that field is printed and perl exits 0. An empty base or TNS_ADMIN is
    // replaced by one space, so that field is never empty between delimiters.
    script = script.append("print \"$retVal\";\n");
    script = script.append("exit 0;\n");
    String [] arguments = null;
    String outputDelimeter = "###";
    RemoteCtrl client = null;
    try
    {
      // The client targets the destination host; if it cannot be created, the only result is an
      // ERROR entry and none of the object's fields are updated.
      client = DBVerifyRemoteOp.createRemoteEMDClient(repConn,
          object.getTestDBHost(),"host");
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled()) s_log.debug("EMDClient Error:",e);
      errors.put(testDBMsgs.getString("ERROR"), e.toString());
      return;
    }
    String command = "%perlbin%/perl";
    // Keep at most the first four components of the DB version
    String dbVersion = object.getDbVersion();
    String compDbVersion = dbVersion;
    if(compDbVersion != null && compDbVersion.length() != 0 )
    {
      StringTokenizer tk = new StringTokenizer(compDbVersion.trim(),".");
      String tmp = "";
      int  count = 0;
      while(tk.hasMoreTokens() && count++ < 4)
      {
        tmp = tmp + tk.nextToken() + ".";
      }
      compDbVersion = tmp.substring(0, tmp.length() - 1);
    }
    try
    {
      // get the user name    
      EMCredential destCred = object.getDestHostCredsRef()
         .getCredential();
      // The effective user of the destination credentials becomes $ARGV[2] for the owner check. A
      // credential that is not a BaseHostCreds throws ClassCastException, which the catch below
      // records under the ERROR label.
      String username = ((BaseHostCreds) destCred).getEffectiveUser();
      // After "-", the arguments become $ARGV[0] to $ARGV[3] in the script's order: instance name,
      // destination Oracle home, user, trimmed version.
      arguments = new String[] {
        "-", object.getTestDbInstName(),object.getTestDBOracleHome(),
        username,compDbVersion };
      result = ConfigUtil.executeRemoteOp(client, object.getDestHostCredsRef(), 
          command,arguments,script.toString());
    }
    catch (Exception e)
    {
      errors.put(testDBMsgs.getString("ERROR"), e.toString());
      return;
    }
    // A non-zero exit means the script did not finish. Output that equals the localized
    // bad-password text exactly is filed under "testDBHostUsername" so the page can mark the
    // credential field; any other output goes under the REMOTE_OP_ERROR label.
    int exitVal = result.getExitVal();
    if (exitVal != 0)
    {
      String errMsg = result.getOutput();
      if (errMsg.equals(ResourceBundle.getBundle(
              DBVerifyMsg.class.getName(), locale).getString(
              "ERR_BADPASSWORD")))
      {
        // Invalid host username and/or password provided
        errors.put("testDBHostUsername", errMsg);
      }
      else
      {
        errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), 
            locale).getString("REMOTE_OP_ERROR"), errMsg);
      }
      return;
    }
    // get the return values separated by ###
    ArrayList retVals = new ArrayList();
    if (s_log.isDebugEnabled()) s_log.debug(": Output: "
                + result.getOutput());
    retVals = DBVerifyRemoteOp.getTokens(result.getOutput(),
                                                       outputDelimeter);
    // The first field is either a failure code or, on success, the version of the destination
    // Oracle home. The codes map as follows: NOK1 means the directory is not valid on the host,
    // NOK2 an invalid Oracle home, NOK3 an incompatible home, and NOK4 insufficient privileges.
    String oraValid = (String) retVals.get(0);
    // Oracle Home is not valid
    if (oraValid == null || oraValid.equals("NOK1"))
    {
      // The directory-on-host message takes the home path and host name as its two arguments.
      Object [] args = new Object[] { object
          .getTestDBOracleHome(), object.getTestDBHost() };
      errors.put(testDBMsgs.getString("ORACLE_HOME"), 
                 MessageFormat.format(ResourceBundle.getBundle(
                          DBCloneCommonMsg.class.getName(), 
                          locale)
                          .getString("INVALID_DIR_ON_HOST_ERR"), 
                          args));
    }
    else
    {
    	// Reached only when the first field is not NOK1, so at most one of the NOK messages is
    	// recorded per call.
    	if (oraValid == null || oraValid.equals("NOK2"))
	    {
    		Object [] args = new Object[] { object
                                                  .getTestDBOracleHome() };
    		errors.put(testDBMsgs.getString("ORACLE_HOME"), 
    				MessageFormat.format(ResourceBundle.getBundle(
                            DBCloneCommonMsg.class.getName(), 
                            locale)
                            .getString("INVALID_OH_ERR"), 
                            args));
	    }
    }
    //Valid Destination Version
    if (oraValid != null && !oraValid.equals("NOK1") && !oraValid.equals("NOK2"))
    {
    	// Entered only for values other than NOK1 and NOK2; NOK3 and NOK4 are handled in this
    	// block.
    	if (oraValid == null || oraValid.equals("NOK3"))
	    {
    		Object [] args = new Object [] { object.getTestDBOracleHome() };
    		errors.put(testDBMsgs.getString("ORACLE_HOME"), 
    				           MessageFormat.format(
    				        		   ResourceBundle.getBundle(
    	                                               DBCloneCommonMsg.class.getName(), 
    	                                               locale).getString("INCOMPATIBLE_OH_ERR"), 
                               args));
    		
	    }
    	else
    	{
    	  if (oraValid == null || oraValid.equals("NOK4"))
    	  {
    		Object [] args = new Object[] { object
                      .getTestDBOracleHome() };
    		errors.put(testDBMsgs.getString("ORACLE_HOME"), 
    				   MessageFormat.format(ResourceBundle.getBundle(
                         DBCloneCommonMsg.class.getName(), 
                         locale)
                         .getString("INSUFFICIENT_PRIVILEGES_ERR"), 
                         args));    		
    	  }
    	  }
    }
    // Any first field other than NOK1 to NOK4 is taken as the destination home version. For
    // example, "11.2.0.4.0" is stored after trimming, and then fields 1 to 5 are read by position.
    if (oraValid != null && !oraValid.equals("NOK1") && !oraValid.equals("NOK2") && !oraValid.equals("NOK3") && !oraValid.equals("NOK4"))
    {
      // Set the dest oracle home verson into the object        
      object.setDestOracleHomeVersion(oraValid.trim());
      String instanceCheck = (String) retVals.get(1);
      String oraTabEntry = (String) retVals.get(2);
      String oraExeOwner = (String) retVals.get(3);
      // A missing owner field or "NOK" means the credential user does not own the oracle
      // executable; the method returns, so the instance, oratab, base and TNS steps are skipped.
      if (oraExeOwner == null){
    	  errors.put(testDBMsgs.getString("USERNAME"), 
    			  ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), 
    					                   locale).getString("DEST_HOST_CREDENTIAL_ERR"));
    	  return;
      }else if (oraExeOwner.equals("NOK")){
    	  errors.put(testDBMsgs.getString("USERNAME"), 
    			  ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), 
    					                   locale).getString("DEST_HOST_CREDENTIAL_ERR"));
    	  return;
      }
      // Any instance-check value other than "OK" means an instance with that name already exists.
      // The message names a Windows service or a process depending on isNT, and the method returns
      // before ORACLE_BASE and TNS_ADMIN are resolved.
      if (instanceCheck == null || instanceCheck.equals("OK"))
      {
      }
      else
      {
        if (isNT(object)) 
        {
          errors.put(testDBMsgs.getString("DEST_DB_INST_NAME"), 
                       ResourceBundle.getBundle(
                              DBCloneCommonMsg.class.getName(), 
                              locale).getString("DEST_SID_SERVICE"));
        }
        else
        {
          errors.put(testDBMsgs.getString("DEST_DB_INST_NAME"), 
                       ResourceBundle.getBundle(
                                 DBCloneCommonMsg.class.getName(), 
                                 locale).getString("DEST_SID_PROCESS"));
        }
        return;
      }
      // Unlike the instance check, an existing oratab entry records an error but does not return,
      // so ORACLE_BASE and TNS_ADMIN are still filled in.
      if (oraTabEntry == null || oraTabEntry.equals("OK"))
      {
      }
      else
      {
        errors.put(testDBMsgs.getString("DEST_DB_INST_NAME"), 
                   testDBMsgs.getString(
                              "INSTANCE_ALREADY_IN_ORATAB"));
      }

      // ORACLE_BASE is taken, in order, from the value already on the object, the remote result,
      // initDestOracleBase, and finally the destination Oracle home. A blank value at each stage
      // lets the next one apply, and the " " placeholder counts as blank after trim.
      String oraBase = (String) retVals.get(4);
      if ((object.getTestOracleBase() == null || object
          .getTestOracleBase().trim().equals(""))
          && oraBase != null
          && !oraBase.trim().equals(""))
      {
        object.setTestOracleBase(oraBase);
      }
      if (object.getTestOracleBase() == null
          || object.getTestOracleBase().trim().equals(""))
      {
        TestDBUtil.getInstance().initDestOracleBase(object,
            repConn);
      }
      if (object.getTestOracleBase() == null
          || object.getTestOracleBase().trim().equals(""))
      {
        // It was imporossible to get ORACLE_BASE location.
        // The only way left is to use ORACLE_HOME
        object.setTestOracleBase(object.getTestDBOracleHome());
      }
      // TNS_ADMIN follows the same order: the existing value, then the remote result, then the
      // default below.
      String tnsAdmin = (String) retVals.get(5);
      if ((object.getTestDBTnsAdmin() == null || object
          .getTestDBTnsAdmin().trim().equals(""))
          && tnsAdmin != null && !tnsAdmin.trim().equals(""))
      {
        object.setTestDBTnsAdmin(tnsAdmin);
      }
      if (object.getTestDBTnsAdmin() == null
          || object.getTestDBTnsAdmin().trim().equals(""))
      {
        // If TNS_ADMIN is still not set, fall back to ORACLE_HOME/network/admin
        String fileSeparator = null;
        String destOracleHome = object.getTestDBOracleHome();
        // The separator is taken from the remote home path itself, not the local JVM: "/u01/db"
        // gives "/u01/db/network/admin" and "C:\db" gives "C:\db\network\admin"; a path containing
        // any '/' uses '/'.
        if (destOracleHome.indexOf("/") != -1)
        { 
          fileSeparator = "/";
        }
        else 
        { 
          fileSeparator = "\\";
        }
        String testDBTnsAdmin = destOracleHome + fileSeparator +
                               "network" + fileSeparator +
                               "admin";
        object.setTestDBTnsAdmin(testDBTnsAdmin);
      }
    }
  }

  
  /**
   * Checks in one remote run that the listener port is free and that tnsDir has read/write
   * permission for the credential user. The port result is filed under the LISTENER_NAME label and
   * the permission result under the ERROR label. The helper functions come only from the embedded
   * clone_util_10_2.pl text, which is read when omsPerlPath is non-null.
   */
  private void verifyListenerSpecs(EMConnection repConn,
                                   String target,
                                   EMCredentialReference credsRef,
                                   String omsPerlPath,
                                   String tnsDir,
                                   String port,
                                   Hashtable errors,
                                   Locale locale)
  {
    ResourceBundle testDBMsgs = ResourceBundle.getBundle(TestDBMsg.class.getName(),
                                                         locale);  
    RemoteCtrl client = null;
    try
    {
      client = DBVerifyRemoteOp.createRemoteEMDClient(repConn,
                                                      target,
                                                      "host");
    }
    catch (SQLException e)
    {
      errors.put(testDBMsgs.getString("ERROR"), e.toString());
      return;
    }

    String command = "%perlbin%/perl";
    String outputDelimeter = "###";
    StringBuffer inputBuffer = new StringBuffer("");
    RemoteOperationResult result = null;
    // After "-", port and tnsDir become $ARGV[0] and $ARGV[1] of the program sent on stdin.
    String [] arguments = new String [] { "-", port, tnsDir};    
    if (omsPerlPath != null)
    {
      String omsClonePerlPath = omsPerlPath + System.getProperty("file.separator") +
                            OMS_CLONE_UTIL_PL;
      if (omsClonePerlPath != null)
      {
        String clone_pl = null;
        try
        {
          clone_pl = DBVerifyRemoteOp.getFileContent(omsClonePerlPath);
        }
        catch (IOException ioe)
        {
          errors.put(testDBMsgs.getString("ERROR"), ioe.toString());
          return;
        }
        if(clone_pl!=null)
        {
          inputBuffer.append(clone_pl);
        }
      }
    }
    
        // The program prints "<isPortFree result>###<dirPermission result>" and exits 0.
        inputBuffer.append("my $port = $ARGV[0]; \n" + 
                           "my $dirName    = $ARGV[1];\n" +
                           "my $retVal = isPortFree($port);\n" +
                           "$retVal .= \"###\";\n" +
                             "$retVal .= dirPermission($dirName);\n"+
                             "print \"$retVal\";\n"  + 
                             " exit 0;\n");

    try
    {
      result = ConfigUtil.executeRemoteOp(client, credsRef, command,arguments, inputBuffer.toString());
    }
    catch(Exception e)
    {
      errors.put(testDBMsgs.getString("ERROR"), e.toString());
      return;
    }
    // A non-zero exit files the script output under the REMOTE_OP_ERROR label and skips both
    // checks.
    int exitVal = result.getExitVal();
    if (exitVal != 0)
    {
      String errMsg = result.getOutput();
      errors.put(ResourceBundle.getBundle(
        DBCloneCommonMsg.class.getName(), locale).getString(
        "REMOTE_OP_ERROR"), errMsg);
      return;
    }
    // get the return values separated by ###
    ArrayList retVals = new ArrayList();
    if (s_log.isDebugEnabled()) s_log.debug(": Output: " + result.getOutput());
    retVals = DBVerifyRemoteOp.getTokens(result.getOutput(), outputDelimeter);
    // Only a trimmed "false" counts as an occupied port; any other value passes.
    String portFree = (String)retVals.get(0);
    // Port is occupied
    if(portFree.trim().equals("false"))
    {
      errors.put(testDBMsgs.getString("LISTENER_NAME"), testDBMsgs.getString("PORT_OCCUPIED"));
    }
    // R/W permission on the TNS directory
    String permission = (String)retVals.get(1);
    String username = "";
    try
    {
        // The user name is needed only for the log and the permission message; if it cannot be
        // read, the method returns before the permission result is looked at.
        username = ConfigUtil.getHostUsername(credsRef);
    }
    catch (EMCredentialException e)
    {
      errors.put(testDBMsgs.getString("ERROR"), e.toString());
      return;
    }
    // The permission field must equal "OK" exactly; any other value records NO_DIR_RW_PERM,
    // formatted with the user name and tnsDir.
    if (permission.equals("OK"))
    {
      if (s_log.isDebugEnabled()) s_log.debug("TestDBValidator.hasRWDirPermission(): User " + 
                           username + " has R/W permission on " + tnsDir);
    }
    else
    {
        // user does not have R/W permission on the specified dir
        if (s_log.isDebugEnabled()) s_log.debug("TestDBValidator.hasRWDirPermission(): User " + 
            username + " does not have R/W permission on " + tnsDir);
        MessageFormat msgFmt = new MessageFormat(testDBMsgs.getString("NO_DIR_RW_PERM"));
        Object [] args = { username, tnsDir };
        String msg = msgFmt.format(args);
        errors.put(testDBMsgs.getString("ERROR"), msg);
    }
  }

/**
 * Works like filesExist but for read/write permission: all directories are checked in one remote
 * run and the result array is parallel to dirNames. Entries start false, so a failed client,
 * failed run or non-zero exit returns all false with an entry in errors.
 */
private boolean [] verifyRWDirsPermission(EMConnection reposConn, 
                                         String target,
                                         EMCredentialReference credsRef,
                                         String [] dirNames,
                                         Hashtable errors,
                                         Locale locale)
{
  boolean [] resultArray = new boolean[dirNames.length];
  ResourceBundle testDBMsgs = 
      ResourceBundle.getBundle(TestDBMsg.class.getName(),
                               locale);  
  RemoteCtrl client = null;
  try
  {
    client = DBVerifyRemoteOp.createRemoteEMDClient(reposConn,
                                                    target,
                                                    "host");
  }
  catch (SQLException e)
  {
    errors.put(testDBMsgs.getString("ERROR"), e.toString());
    return resultArray;
  }
  String command = "%perlbin%/perl";
  // The remote program loads db_common.pl through require and calls dirsPermission on the
  // ":::"-joined list in $ARGV[0].
  String script = DB_COMMON_PL +
                  "$dirName    = $ARGV[0];\n" +
                  "$retVal = dirsPermission($dirName);\n" +
                  "print \"$retVal\";\n"  + 
                  "`$exit`;\n";
  StringBuffer tmpBuffer = new StringBuffer();
  // {"/u01/diag", "/stage"} becomes "/u01/diag:::/stage:::" before passing through
  // convertBackslash.
  for (int i = 0; i< dirNames.length; i++)
  {
    tmpBuffer.append(dirNames[i].trim());
    tmpBuffer.append(":::");
  }
  String dirName = DBCloneUtil.convertBackslash(tmpBuffer.toString());
  String [] arguments = new String [] { "-", dirName};    
  RemoteOperationResult result = null;
   try
   {
       result = ConfigUtil.executeRemoteOp(client, credsRef, command,arguments, script);
   }
   catch(Exception e)
   {
     errors.put(testDBMsgs.getString("ERROR"), e.toString());
     return resultArray;
   }
   int exitVal = result.getExitVal();
   if(exitVal != 0)
  {
    String errMsg = result.getOutput();
    if (s_log.isDebugEnabled()) s_log.debug("TestDBValidator.hasRWDirPermission(): Error: " + 
                         errMsg);
    errors.put(ResourceBundle.getBundle(
        DBCloneCommonMsg.class.getName(), locale).getString(
        "REMOTE_OP_ERROR"), errMsg);
    return resultArray;
   }
   String token = "";
   // As in filesExist, empty tokens between colons are skipped, so output "OK:::NOK:::" marks
   // dirNames[0] writable and dirNames[1] not, and the debug log names each directory by the same
   // index.
   StringTokenizer st = new StringTokenizer(result.getOutput(),":");
   int i = 0;
   while (st.hasMoreTokens())
   {
    token = st.nextToken().trim();
    if(token.equals("OK"))
    {
      resultArray[i] = true;      
      if (s_log.isDebugEnabled()) s_log.debug("TestDBValidator.hasRWDirPermission(): User " + 
                           "has R/W permission on " + dirNames[i]);
    }
    else if (s_log.isDebugEnabled()) 
    {
      s_log.debug("TestDBValidator.hasRWDirPermission(): User " + 
                  "does not have R/W permission on " + dirNames[i]);
    }
    i++;
   }
   return resultArray;
  }
  
  /**
   * Returns one of the three codes above; a parse failure of any kind, including null input,
   * leaves INVALID_DOUBLE_CODE.
   */
  private static int verifyDouble(String v)
  {
    int rst = INVALID_DOUBLE_CODE;
    try
    {
      long l = Long.parseLong(v);
      if (l < 0)
        rst = NEGATIVE_DOUBLE_CODE;
      else
        rst = POSITIVE_DOUBLE_CODE;
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled()) s_log.debug("TestDBValidator.verifyDouble(): " + 
                      "Exception occured while parsing the value: " + v);
    }
    return rst;
  }

  /**
   * Every character must pass DBCloneUtil.isAsciiAlphanumeric; an empty string passes because the
   * loop never runs.
   */
  private static boolean isSidCharValid(String sid)
  {
    for (int i = 0; i < sid.length(); i++)
    {
      char ch = sid.charAt(i);
      if (!oracle.sysman.db.util.dbclone.DBCloneUtil.isAsciiAlphanumeric(ch))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Runs the checks for one wizard page and reports only through errors, which callers inspect
   * afterwards. Messages are keyed by label, and Hashtable keeps one value per key, so a later put
   * under the same label (often the ERROR label) replaces the earlier message. A null pageName
   * fails the launch comparison and throws at the next equals call; the outer catch records that
   * under the ERROR label.
   */
  public void validate(TestDBObject object, Hashtable errors, String pageName,
      EMConnection reposConn, EMConnection targetConnection,
      Locale locale)
  {
    ResourceBundle testDBMsgs = ResourceBundle.getBundle(TestDBMsg.class.getName(), 
                                                         locale);  
    try
    {
      if (LAUNCH_PAGE.equals(pageName))
      {
        try
        {
          if (s_log.isDebugEnabled()) s_log.debug("Validating source-db host credentials.");
          // The source host credentials are checked against the source target name and type, and
          // the reference is stored on the object only if validateCreds does not throw.
          EMCredentialReference srcHostCredsRef = object.getSrcHostCreds().getCredentialReference(); 
          TestDBUtil.getInstance().validateCreds(reposConn, 
                                                 srcHostCredsRef, 
                                                 object.getTargetName(), 
                                                 object.getTargetType(),
                                                 locale);
          object.setSrcHostCredsRef(srcHostCredsRef);
        } 
        catch (Exception e)       
        {
          s_log.error("Failed to validate source-db host credentials.", e);
          // The failure message is filed under the fixed key "SourceDBHostCredentials"; the launch
          // page has no other checks.
          errors.put("SourceDBHostCredentials", e.getMessage());
        }
      }
      else if (pageName.equals(WIZ_SELECT_DEST_PAGE))
      {
        // The select-destination page runs its checks in a fixed order and returns at the first
        // failure: host target, host credentials, global name, instance name, unique name,
        // parallelism, then the remote Oracle home checks and the ASM, grid infrastructure and
        // Windows service user steps.
        ResourceBundle rb = ResourceBundle.getBundle(DBCloneCommonMsg.class
            .getName(), locale);
        String destDBGlobalName = object.getTestGlobalDbName();
        String destDBInstance = object.getTestDbInstName();
        String dbUniqueName = object.getTestDbUniqueName();
        String[] tempNames = null;
        String destDBName = null;
        String destDBDomain = null;
        try
        {
          if (!validateHostTarget(object.getTestDBHost(), reposConn))
          {
            errors.put("testDBHost", 
                        testDBMsgs.getString("DEST_HOST_NOT_VALID"));
            return;
          }
          try
          {
            if (s_log.isDebugEnabled()) s_log.debug("Validating destination-db host credentials.");
            EMCredentialReference destHostCredsRef = object.getDestHostCreds().getCredentialReference(); 
            TestDBUtil.getInstance().validateCreds(reposConn,
                                                   destHostCredsRef, 
                                                   object.getTestDBHost(), 
                                                   "host", locale);
            // The reference must be stored before verifyOraHomeInstAndBackupSettings and the
            // Windows service user lookup, because both read getDestHostCredsRef().
            object.setDestHostCredsRef(destHostCredsRef);
          } 
          catch (Exception e)       
          {
            s_log.error("Failed to validate destination-db host credentials.", e);
            errors.put("DestinationDBHostCredentials", e.getMessage());
            return;
          }

          // Dest DB Global Name validation
          if (destDBGlobalName != null && !destDBGlobalName.trim().equals(""))
          {
  				  // Element 0 of the split is used as the database name and element 1 as the
  				  // domain.
  				  tempNames = TestDBUtil.getInstance().getDBNameFromGlobalName(destDBGlobalName);
            destDBName = tempNames[0];
            destDBDomain = tempNames[1];
            validateGlobalDBName(destDBName, destDBDomain, errors, locale);
            // Any entry in errors stops the page here, including one already present when validate
            // was called.
            if (errors != null && !errors.isEmpty())
            {
              return;
            }
          }
          else
          {
            errors.put(testDBMsgs.getString("DEST_DBNAME"), 
                       testDBMsgs.getString("SPECIFY_DB_NAME"));
            return;
          }
          // Destination instance name validation
          if (destDBInstance != null && !destDBInstance.trim().equals(""))
          {
  		      validateDBInstanceName(destDBInstance, errors, locale);
            if (errors != null && !errors.isEmpty())
            {
              return;
            }
          }
          else
          {
            errors.put(testDBMsgs.getString("DEST_DB_INST_NAME"), 
                                               testDBMsgs.getString("SPECIFY_INST_NAME"));
            return;
          }
          // Destination DB unique name validation
          if (dbUniqueName != null && !dbUniqueName.trim().equals(""))
          {
            // The unique name is optional. When given, it must be at most 30 characters, pass
            // isDbnameValid, and differ from the source unique name ignoring case, so "PROD"
            // against a source "prod" is rejected.
            if(dbUniqueName.length() > DB_UNIQUE_NAME_LIMIT)
            {
              errors.put(testDBMsgs.getString("DEST_DB_UNIQUE_NAME"), 
                                                   rb.getString("DEST_SID_TOO_LONG"));
              return;
            }
            if (!oracle.sysman.db.util.dbclone.DBCloneUtil.isDbnameValid(dbUniqueName))
            {
              errors.put(testDBMsgs.getString("DEST_DB_UNIQUE_NAME"), 
                                                                 rb.getString("DBNAME_CHAR_INVALID"));
              return;
            }
            if (dbUniqueName.equalsIgnoreCase(object.getDbUniqueName()))
            {
              errors.put(testDBMsgs.getString("DEST_DB_UNIQUE_NAME"), 
                         testDBMsgs.getString("DB_UNIQUE_NAME_SAMEAS_SRC"));
              return;
            }
          }
          // degree of parallelism value should be greater than zero.
          if (object.getParallelism()!= null && !object.getParallelism().equals(""))
          {
            int i = -1;
            try
            {
              i = Integer.parseInt(object.getParallelism());
              if(i < 1)
              {
                errors.put(testDBMsgs.getString("DEGREE_OF_PARALLELISM"), 
                           testDBMsgs.getString(
                                     "INVALID_PARALLELIZATION_DEGREE"));
                return;
              }
            }
            catch(NumberFormatException e)
            {
              errors.put(testDBMsgs.getString("DEGREE_OF_PARALLELISM"), 
                         testDBMsgs.getString(
                                   "INVALID_PARALLELIZATION_DEGREE"));
              return;
            }
          }
          else
          {
            errors.put(testDBMsgs.getString("DEGREE_OF_PARALLELISM"), 
                       testDBMsgs.getString("INVALID_PARALLELIZATION_DEGREE"));
            return;
          }
          // Verify the destination host has the specified ORACLE_HOME and 
          // instance does not already exist in that ORACLE_HOME.
          verifyOraHomeInstAndBackupSettings(object, reposConn, 
                                             locale, errors);
          
          // If the source DB is 11.2 or above and the storage type is ASM,
          // check that the ASM version is 11.2 or higher.
          if (object.isVersion112AndAbove() && 
              object.getDatabaseStorageType() == 1)
          {
            // Storage type 1 together with an 11.2+ source triggers the ASM version check. It runs
            // only when the bean already holds a live ASM connection; that connection is fetched
            // with a throwaway Hashtable, so its own errors are not reported. Entries from the
            // Oracle home check above do not stop this and the later steps.
            TestDBASMBean asmBean = object.getConvertBean();
            if (asmBean != null && asmBean.getIsAsmConnected())
            {
              // ASM is connected
              EMConnection asmConn = (EMConnection) asmBean.getASMConnection(new Hashtable(), locale);
              // An ASM instance older than 11.2 records ASM_VERSION_NOT_COMPATIBLE under the
              // STORAGE_TYPE label; the remaining steps still run.
              if (!asmConn.isVersionEqualOrHigher("11.2"))
              {
                // ASM version is not compatible
                ResourceBundle convertRb = ResourceBundle.getBundle(ConvertMsg.class.getName(), 
                                                                    locale);
                errors.put(testDBMsgs.getString("STORAGE_TYPE"),
                                                convertRb.
                                                getString("ASM_VERSION_NOT_COMPATIBLE"));
              }
            }
          }
          // Verify grid infrastructure enabled Oracle homes 
          verifyGIHome(object, reposConn);
          // Get Windows Service user if source version is 12.1 or above
          if (object.isDB121orHigher())
          {
            // For 12.1+ sources the Windows service user of the destination home is looked up
            // through the OMS perl helpers; otherwise it is cleared, so a value from an earlier
            // pass through this page does not carry over.
            String winUser = ConfigUtil.getWindowsSvcUser(object.getTestDBHost(), 
                                                          object.getDestHostCredsRef(), 
                                                          object.getTestDBOracleHome(),
                                                          object.getOmsPerlPath());
            object.setWinSecUser(winUser);
          }
          else
          {
            // Clear the Windows service user for releases below 12.1
            object.setWinSecUser(null);
          }
        }
        catch (Exception e)
        {
          // Any exception in this page's block, including an IOException from reading the OMS
          // helper scripts, becomes a single ERROR entry.
          s_log.error("Error while validating oracle home of the destination host ", e);
          errors.put(testDBMsgs.getString("ERROR"), e.toString());
          return;
        }
      }
      else if (pageName.equals(WIZ_BACKUP_TIME_PAGE))
      {
        // A non-zero PITR type needs archive log mode. With archive logging on, type 2 needs a
        // non-blank SCN that Long.parseLong accepts: "1234567" passes and "12a4" records
        // SPECIFY_SCN.
        if (!object.isArchiveLogMode() && (object.getPitrType() != 0))
        {
          errors.put(testDBMsgs.getString("PITR"),
              testDBMsgs.getString("NO_ARCHIVELOG_LATEST"));
        }
        else
        {
          if((object.getPitrType() == 2))
          {
            String scn = object.getPitrScn();
            if(scn==null||scn.trim().equals(""))
            {
              errors.put(testDBMsgs.getString("SCN"),
                         testDBMsgs.getString("SPECIFY_SCN"));
              return;
            }
            else
            {
              long l = -1;
              try
              {
                l = Long.parseLong(scn);
              }
              catch(NumberFormatException ex)
              {
                errors.put(testDBMsgs.getString("SCN"),
                           testDBMsgs.getString("SPECIFY_SCN"));
                return;
              }
            }
          }
        }
        // Encryption type 2 requires both password fields to be non-blank and equal. The
        // comparison is exact and untrimmed, so "abc " and "abc" do not match.
        if (object.getEncryptionType() == 2)
        // Specify a different password"
        {
          if (object.getEncryptPassword() == null
              || object.getEncryptPassword().trim().equals("")
              || object.getConfEncryptPassword() == null
              || object.getConfEncryptPassword().trim().equals(""))
          {
            errors.put(testDBMsgs.getString("PASSWORD"),
                testDBMsgs.getString("SPECIFY_ENCRYPT_PASSWORD"));
          }
          else
          {
            if (!object.getEncryptPassword().equals(
                object.getConfEncryptPassword()))
            {
              errors.put(testDBMsgs.getString("PASSWORD"),
                  testDBMsgs.getString("MATCH_ENCRYPT_PASSWORD"));
            }
          }
        }
        // The recovery catalog is checked only when the catalog info says to use it; the target
        // registration check runs only after the catalog user connection succeeds.
        CatalogInfo info = object.getCatalogInfo();
        if ((info != null) && info.getUseRC())
        {
          boolean connect = info.verifyRcvcatUserConnection(reposConn, true, object.isDB10orHigher());
          if (!connect)
          {
            errors.put(testDBMsgs.getString("REC_CATALOG"),
                testDBMsgs.getString("REC_CAT_CONN_ERROR"));
          }
          else
          {
             info.verifyTargetInRC(reposConn, targetConnection, object.isDB10orHigher(), object.getDbStatus(), 
                         object.getDbName(), object.getDbID(),
                         ResourceBundle.getBundle(CommonMsg.class.getName(), locale));
          }
        }
        // Check that the datafiles are backed up and that the backups exist.
        try
        {
          // Datafiles without a backup are joined with ", " into one message, so ["/u01/a.dbf",
          // "/u01/b.dbf"] is shown as "/u01/a.dbf, /u01/b.dbf".
          Vector dataFiles = validateDatafileBackups(object, targetConnection);
          if(dataFiles != null && dataFiles.size() > 0)
          {
            MessageFormat msgFmt = new MessageFormat(testDBMsgs.getString("DATAFILE_NOT_BACKEDUP"));
            StringBuffer dfString = new StringBuffer();
            for (int i=0; i<dataFiles.size(); i++)
            {
              if (i != 0) 
              {
                dfString.append(", ");
              }
              dfString.append((String)dataFiles.get(i));
            }
            String[] args = new String[] {dfString.toString()};
            errors.put(testDBMsgs.getString("DATAFILE_NOT_BACKEDUP"), msgFmt.format(args));
          }
          // A null vector skips both the encryption and the missing-file checks. An empty vector
          // triggers the encryption check. Each missing file gets its own key, made of the PITR
          // label, a space and its index (for example "<label> 0", "<label> 1"), so the messages
          // do not replace one another in the Hashtable.
          Vector missingFiles = validateBackups(object, targetConnection, reposConn);
          if (missingFiles != null)
          {
            if (missingFiles.size() == 0)
            {
              // There are no missing backup files. It is possible that backups might be 
              // encrypted. Check the boolean flag in BackupFile object which indicates 
              // whether the backup is encrypted or not. If there is atleast one backup 
              // file encrypted and encryption type is 'NO ENCRYPTION', then error message 
              // needs to be displayed. The customer may choose a diffrent encryption type
              // or specify a password.
              Vector backupFiles = object.getBackupFiles();
              if (backupFiles != null)
              {
                for (int i=0; i<backupFiles.size() ; i++)
                {
                  BackupFile file = (BackupFile)backupFiles.get(i);
                  // Encryption type 0 with any encrypted backup records one BACKUPS_ENCRYPTED
                  // entry; the loop stops at the first match.
                  if (file.isEncrypted() && object.getEncryptionType() == 0)
                  {
                    // Backups are encrypted, but encryption type is no encryption
                    errors.put(testDBMsgs.getString("ENCRYPTION"),
                               testDBMsgs.getString("BACKUPS_ENCRYPTED"));
                    break;
                  }
                }
              }
            }              
            for (int i=0; i < missingFiles.size(); i++)
            {
              // If there are files that does not exists, then show error.
              MessageFormat msgFmt = 
                new MessageFormat(testDBMsgs.
                                  getString("BACKUP_FILE_NOT_PRESENT"));
              BackupFile file = (BackupFile)missingFiles.get(i);
              Object [] args = { file.getFileType(), file.getFilename() };
              String msg = msgFmt.format(args);
              errors.put(testDBMsgs.getString("PITR")+ " "+
                         Integer.toString(i),msg);
            }
          }
        }
        catch (Exception e)
        {
          // Entries recorded earlier on this page remain; the exception adds an ERROR entry that
          // may replace an earlier one under the same label.
          errors.put(testDBMsgs.getString("ERROR"), e.toString());
          if (s_log.isDebugEnabled()) s_log.debug("Validation failed at " + 
                           "backupAndTimeOptions page:", e);
        }
      }
      else if (pageName.equals(WIZ_DEST_DB_CONF_PAGE))
      {
        // On the destination configuration page, checks accumulate errors instead of stopping at
        // the first; only a failed Windows service credential check returns early.
        ResourceBundle rb = ResourceBundle.getBundle(
            DBCloneCommonMsg.class.getName(), locale);
        String destHost = object.getTestDBHost();
        String destOraHome = object.getTestDBOracleHome();
        // windows service user is specified
        if(isNT(object) && object.isWinSecHome())
        {
          // The Windows service credentials are validated only on Windows with a secure home
          // chosen and a reference present; the reference is stored on the object only when
          // validateWindowsSvcUser does not throw.
          if (object.getWinSvcHostCreds().getCredentialReference() != null)
          {
            try
            {
              if (s_log.isDebugEnabled()) s_log.debug("Validating destination-db host credentials.");
              EMCredentialReference winSvcCredsRef = object.getWinSvcHostCreds().getCredentialReference();
              ConfigUtil.validateWindowsSvcUser(destHost, 
                                                destOraHome, 
                                                object.getDestHostCredsRef(), 
                                                winSvcCredsRef, 
                                                object.getDbVersion(),
                                                object.getOmsPerlPath());
              object.setWinSvcHostCredsRef(winSvcCredsRef);
            } 
            catch (Exception e)
            {
              s_log.error("Failed to validate win svc host credentials.", e);
              errors.put("WindowsServiceUserCredentials", e.getMessage());
              return;
            }
          }
        }
        // memeory type has changed to admin managed?
        if (object.getMemoryMgmtType() == 1)
        {  
          // Memory management type 1 triggers the memory size checks.
          validateMemoryMgmtParams(object, errors, locale);
        }
        String listenerType = object.getListenerType();
        String listenerName = object.getListenerName();
        String listenerPort = object.getListenerPort();
        // For the grid infrastructure listener, a running default listener also sets the object's
        // listener name to "LISTENER" and its port. An exception records an ERROR entry and leaves
        // the flag false, so the grid listener error is recorded as well.
        if (listenerType != null && listenerType.equals("GRID_INFRA"))
        {
          boolean isListenerRunning = false;
          try
          {
            isListenerRunning = isDefaultListenerInGridInfraRunning(reposConn, object, errors);
          }
          catch (Exception e)
          {
            errors.put(testDBMsgs.getString("ERROR"), e.toString());
          }
          if (!isListenerRunning)
          {
            errors.put(rb.getString("LISTENER_GRID_INFRA_LABEL"), rb.getString("LISTENER_GRID_INFRA_ERROR"));
          }
        }
        else if(listenerName == null ||listenerName.trim().equals(""))
        {
          errors.put(testDBMsgs.getString("LISTENER_NAME"), testDBMsgs.getString("SPECIFY_LISTENER_NAME"));
        }
        else if (listenerPort == null ||listenerPort.trim().equals(""))
        {
          errors.put(testDBMsgs.getString("PORT"), 
                     testDBMsgs.getString("SPECIFY_LISTENER_PORT"));
        }
        else
        {
          String remoteTnsDir = object.getTestDBTnsAdmin();
          boolean nameExists = false;
          boolean portExists = false;
          boolean matchExists = false;
          // compare against the listeners already known on the destination host
          Vector destListeners = object.getDestListeners(reposConn);
          for (int i = 0; i <  destListeners.size(); i++)
          {
            LsnrBean bean = (LsnrBean)destListeners.get(i);
            if (listenerName.equals(bean.getName()))
            {
              nameExists = true;
              if (listenerPort.equals(bean.getPort()))
              {
                portExists = true;
                matchExists = true; 
                break;
              } 
            }
            else if (listenerPort.equals(bean.getPort()))
            {
              portExists = true;
              matchExists = false;
              break;
            }
          }
          // The condition holds when neither name nor port is known, or when both match one
          // listener. A new listener goes to verifyListenerSpecs; a match goes to the running and
          // permission checks; a partial match falls to the combination error below.
          if(!((nameExists || portExists) && !matchExists))
          {
            if(!matchExists)
            {
              verifyListenerSpecs(reposConn, 
                                  object.getTestDBHost(), 
                                  object.getDestHostCredsRef(),
                                  object.getOmsPerlPath(),
                                  remoteTnsDir, 
                                  object.getListenerPort(), 
                                  errors, locale);
            }
            else
            {
              RemoteCtrl client = null;
              try
              {
                client = DBVerifyRemoteOp.createRemoteEMDClient(reposConn,
                                                      object.getTestDBHost(),
                                                      "host");
                
              }
              catch (SQLException e)
              {
                errors.put(testDBMsgs.getString("ERROR"), e.toString());
              }
              // For a matching existing listener, the running check uses the destination home, the
              // listener name and TNS_ADMIN; only when it is down must its port be free.
              boolean isListenerRunning = EMDNetContextProvider.isListenerRunning
                  (client, object.getDestHostCredsRef(), 
                   object.getTestDBOracleHome(), 
                   listenerName, object.getTestDBTnsAdmin(), object.getOmsPerlPath());
              if (!isListenerRunning)
              {
                // If listener is not running, check is its port is free.
                // If the port is occupied then show error.                
                TestDBUtil testDBUtil = TestDBUtil.getInstance();
                boolean isListenerPortFree = testDBUtil.isPortFree(object, reposConn);
                if(!isListenerPortFree)
                {
                  MessageFormat msgFmt = new MessageFormat(
                      testDBMsgs.
                      getString("LSNR_DOWN_CURRENT_PORT_OCCUPIED"));
                  Object [] args = new Object [] { listenerName, object.getListenerPort() };
                  String errMsg = msgFmt.format(args);
                  errors.put(testDBMsgs.getString( "LISTENER_NAME"), errMsg);
                }
                
              }
              // TNS_ADMIN must be writable for the destination credential user. A false entry also
              // comes back when the remote check failed, and this message then goes under the same
              // ERROR label as that failure.
              boolean[] permissions = verifyRWDirsPermission(reposConn, 
                                                             object.getTestDBHost(), 
                                                             object.getDestHostCredsRef(),
                                                             new String [] { remoteTnsDir }, 
                                                             errors, locale);
              if (!permissions[0]) // TNS_ADMIN
              {   
                MessageFormat msgFmt = new MessageFormat(
                    testDBMsgs.getString("NO_DIR_RW_PERM"));
                Object [] args = { ConfigUtil.getHostUsername(
                    object.getDestHostCredsRef()), 
                                       remoteTnsDir };
                String msg = msgFmt.format(args);
                errors.put(testDBMsgs.getString("ERROR"), msg);
              }   
            }
          }
          else
          {
            // A name/port combination that conflicts with known listeners is reported, and
            // TNS_ADMIN permission is still checked so both problems can show at once.
            errors.put(testDBMsgs.getString("LISTENER_NAME"), 
                       testDBMsgs.getString("LSNR_NAME_PORT_COMBO_INCORRECT"));
            boolean[] permissions = verifyRWDirsPermission(reposConn, 
                   object.getTestDBHost(), 
                   object.getDestHostCredsRef(),
                   new String [] { remoteTnsDir }, 
                   errors, locale);
            String username = 
              ConfigUtil.getHostUsername(object.getDestHostCredsRef());
            if (!permissions[0]) // TNS_ADMIN
            {   
              MessageFormat msgFmt = new MessageFormat(
                                        testDBMsgs.getString("NO_DIR_RW_PERM"));
              Object [] args = { username, remoteTnsDir };
              String msg = msgFmt.format(args);
              errors.put(testDBMsgs.getString("ERROR"), msg);
            }
          }
        }
        // Post-clone script type 0 needs a script file path and type 1 needs inline SQL text. Type
        // 0 with a path also checks that the file exists on the destination host, where a failed
        // remote check also reads as not found.
        if (object.isExecutePostCloneScript() && object.getPostCloneScriptType() == 0 && (object.getPostCloneScriptFile() == null || object.getPostCloneScriptFile().length()==0))
        {
          // SQL file is null
          errors.put(rb.getString("CUSTOMER_SCRIPT_LOV_PROMPT"), 
                     rb.getString("NO_SQL_SCRIPT_FILE_ERR"));
        } 
        else if (object.isExecutePostCloneScript() && object.getPostCloneScriptType() == 1 && (object.getPostCloneScript() == null || object.getPostCloneScript().length()==0))
        {
          // SQL is null
          errors.put(rb.getString("CUSTOMER_SCRIPT_PROMPT"), 
                     rb.getString("NO_SQL_SCRIPT_ERR"));
        } 
        else if (object.isExecutePostCloneScript() && object.getPostCloneScriptType() == 0)
        {
          // Customer wants to run a post-clone SQL file. Verify if SQL file can be found at destination.
          String[] files = new String[1];
          files[0] = object.getPostCloneScriptFile();
          boolean[] filesExist = filesExist(reposConn, 
                                            object.getTestDBHost(), 
                                            object.getDestHostCredsRef(),
                                            files, errors, locale);
          if (!filesExist[0])
          {
            // SQL file is not found. 
            errors.put(rb.getString("CUSTOMER_SCRIPT_LOV_PROMPT"), 
                       rb.getString("GENERIC_INVALID_VALUE_ERR"));
          }
        }
        // Grid infrastructure registration is checked only when no other error exists. Its
        // messages use the fixed "titleText" and "mainText" keys, so a server pool message
        // replaces a GI_CHECK_FAIL message recorded just before it.
        if (errors.isEmpty())
        {
          if (object.isAddClonedDbToGIConfig())
          {
            try
            {
              String giHomeType = TestDBUtil.getInstance().getGIHomeType(object, reposConn);
              if (giHomeType != null && giHomeType.trim().length() > 0)
              {
                object.setGIHomeType(giHomeType);
              }
              else
              {
                MessageFormat msgFmt = new MessageFormat(
                    testDBMsgs.getString("GI_CHECK_FAIL"));
                Object [] args = {object.getTestDBHost()};
                String msg = msgFmt.format(args);
                errors.put("titleText", testDBMsgs.getString("ERROR"));
                errors.put("mainText", msg);
              }
              // The Boolean result is unboxed here; failures inside that method return false and
              // leave their own ERROR entry.
              if (isNodePartOfServerPool(object, reposConn, errors, testDBMsgs))
              {
                MessageFormat msgFmt = new MessageFormat(
                                                         testDBMsgs.getString("NODE_PART_OF_SERVERPOOL"));
                Object [] args = {object.getTestDBHost()};
                String msg = msgFmt.format(args);
                errors.put("titleText", testDBMsgs.getString("ERROR"));
                errors.put("mainText", msg);
              }
            }
            catch(Exception e)
            {
              errors.put("titleText", testDBMsgs.getString("ERROR"));
              errors.put("mainText", e.toString());
            }
          }
        }
      }
      else if (pageName.equals(WIZ_DEST_DB_STORAGE_ASM_PAGE))
      {
        // Check if source files in ASM can be found at destination. 
        validateCustomStorage(object, errors, reposConn, locale);
        // On the ASM storage page, the location checks run only when the custom storage checks
        // left errors empty. The diagnostic/audit base must be given and writable on the
        // destination host.
        if (errors == null || !errors.isEmpty()){}
        else
        {
          if (object.getDiagAudFileBaseLoc() == null ||
                    object.getDiagAudFileBaseLoc().trim().equals(""))
               {
                    errors.put(testDBMsgs.getString("DIAG_AUD_FILE_LOC"), 
                         testDBMsgs.getString("SPECIFY_DIAG_AUD_LOCATION"));
               }
               else
               {
                 boolean[] permissions = 
                   verifyRWDirsPermission(reposConn, object.getTestDBHost(), 
                                                    object.getDestHostCredsRef(),
                                                    new String []{ object.getDiagAudFileBaseLoc() },
                                                    errors, locale);
                 if (!permissions[0])
                 {
                   MessageFormat msgFmt = new MessageFormat(
                                  testDBMsgs.
                                    getString("NO_DIR_RW_PERM"));
                   Object [] args = {ConfigUtil.getHostUsername(
                         object.getDestHostCredsRef()),
                                                object.getDiagAudFileBaseLoc()};
                   String msg = msgFmt.format(args);
                   errors.put(testDBMsgs.getString("ERROR"), msg);

                 }
               }
               // Host names are compared ignoring case, so "DBHOST" and "dbhost" count as the same
               // host and both staging checks are skipped. Otherwise the destination stage must be
               // writable on the destination host and the source stage on the source host, each
               // with that host's credentials.
               if (!object.getHost().equalsIgnoreCase(object.getTestDBHost()))
               {
                 if (object.getDestStageLoc() == null || 
                     object.getDestStageLoc().trim().equals(""))
                 {
                   errors.put(testDBMsgs.getString("DEST_STAGE_LOCATION"), 
                              testDBMsgs.getString("SPECIFY_DEST_STAGE_LOCATION"));
                 }
                 else
                 {
                   boolean[] permissions = 
                                 verifyRWDirsPermission(reposConn, object.getTestDBHost(), 
                                                        object.getDestHostCredsRef(),                                          
                                                 new String [] { object.getDestStageLoc() }, errors, locale);
                   if (!permissions[0])
                   {
                     MessageFormat msgFmt = new MessageFormat(
                                  testDBMsgs.
                                    getString("NO_DIR_RW_PERM"));
                     Object [] args = {ConfigUtil.getHostUsername(
                         object.getDestHostCredsRef()),
                                                object.getDestStageLoc()};
                    String msg = msgFmt.format(args);
                    errors.put(testDBMsgs.getString("ERROR"), msg);

                   }
                 }
                 if (object.getSrcStageLoc() == null || 
                     object.getSrcStageLoc().trim().equals(""))
                 {
                   errors.put(testDBMsgs.getString("SRC_STAGE_LOCATION"), 
                                              testDBMsgs.getString("SPECIFY_SRC_STAGE_LOCATION"));
                 }
                 else
                 {
                   boolean[] permissions = 
                                 verifyRWDirsPermission(reposConn, object.getHost(), 
                                                                            object.getSrcHostCredsRef(),                                          
                                                                new String [] { object.getSrcStageLoc() }, errors, locale);
                   if (!permissions[0])
                   {
                     MessageFormat msgFmt = new MessageFormat(
                                  testDBMsgs.
                                    getString("NO_DIR_RW_PERM"));
                     Object [] args = {ConfigUtil.getHostUsername(
                         object.getSrcHostCredsRef()),object.getSrcStageLoc()};
                     String msg = msgFmt.format(args);
                     errors.put(testDBMsgs.getString("ERROR"), msg);

                   }
                 }
               }
        }
      }
      else if (pageName.equals(WIZ_DEST_DB_STORAGE_PAGE))
      {
        // Destination Storage Locations page
        validateCustomStorage(object, errors, reposConn, locale);

        boolean isNT = object.isNT("");
        // File format 1 with a non-blank storage location needs a path that isPathValid accepts
        // for the platform; a bad path returns at once, as does a bad fast recovery area path
        // below.
        if (object.getDatabaseFileFormat() == 1)
        {
          String destLocStoragePath = object.getDatabaseStorageLoc();
          if (destLocStoragePath != null && 
              !destLocStoragePath.trim().equals("") && 
                   !oracle.sysman.db.util.dbclone.DBCloneUtil.isPathValid(destLocStoragePath,isNT))
          {
            errors.put(testDBMsgs.getString("LOCATION"), 
                       testDBMsgs.getString("SPECIFY_DB_STORAGE_LOCATION"));
            return;
          }
        }
        String flashRecArea = object.getFlashRecStorageLoc();
        if (flashRecArea != null && flashRecArea.trim().length() > 0)
        {
          if (!oracle.sysman.db.util.dbclone.DBCloneUtil.isPathValid(flashRecArea,isNT))
          {
            errors.put(testDBMsgs.getString("LOCATION"), 
                testDBMsgs.getString("SPECIFY_FLASH_REC_STORAGE_LOCATION"));
            return;
          }
        }
        // Directories are collected in order, diagnostic base first and then destination stage, so
        // permissions[i] lines up with dirsArray[i]. Only the first unwritable one is reported
        // before returning.
        if (errors == null || !errors.isEmpty()){}
        else
        {
          Vector dirs = new Vector();
          if(object.getDiagAudFileBaseLoc()==null||object.getDiagAudFileBaseLoc().trim().equals(""))
          {
            errors.put(testDBMsgs.getString("DIAG_AUD_FILE_LOC"), testDBMsgs.getString("SPECIFY_DIAG_AUD_LOCATION"));
          }
          else
          {
            dirs.add(object.getDiagAudFileBaseLoc());
          }
          if (object.isFlashRecovery())
          {  
            if(object.getFlashRecStorageLoc() == null||object.getFlashRecStorageLoc().trim().equals(""))
            {
              errors.put(testDBMsgs.getString("FLASH_REC_AREA"), 
                         testDBMsgs.getString("SPECIFY_FLASH_REC_AREA"));
            }
            else
            {
              // A negative fast recovery area size is rejected; zero passes.
              if(object.getFlashRecAreaSize()<0)
              {
                errors.put(testDBMsgs.getString("FLASH_REC_AREA_SIZE"),
                           testDBMsgs.getString("SPECIFY_FLASH_REC_AREA_SIZE"));
              }
            }
          }
          if (!object.getHost().equalsIgnoreCase(object.getTestDBHost()))
          {
            if (object.getDestStageLoc() == null || 
                object.getDestStageLoc().trim().equals(""))
            {
              errors.put(testDBMsgs.getString("DEST_STAGE_LOCATION"), 
                         testDBMsgs.getString("SPECIFY_DEST_STAGE_LOCATION"));
            }
            else
            {
              dirs.add(object.getDestStageLoc());
            }
          }
          String[] dirsArray = new String[dirs.size()];
          for (int i=0; i<dirsArray.length; i++)
          {
            dirsArray[i] = (String)dirs.get(i);
          }
          // With an empty directory list, the returned array is empty and the loop below does
          // nothing.
          boolean[] permissions = verifyRWDirsPermission(reposConn, 
                                                      object.getTestDBHost(), 
                                                      object.getDestHostCredsRef(),                                            dirsArray,
                                                      errors, locale);
          for (int i=0; i<permissions.length; i++)
          {
            if (!permissions[i])
            {
              MessageFormat msgFmt = new MessageFormat(
                  testDBMsgs.getString("NO_DIR_RW_PERM"));
              Object [] args = {ConfigUtil.getHostUsername(
                  object.getDestHostCredsRef()),
                    dirsArray[i]};
              String msg = msgFmt.format(args);
              errors.put(testDBMsgs.getString("ERROR"), msg);
              return;
            }
          }
          
          if (!object.getHost().equalsIgnoreCase(object.getTestDBHost()))
          {
            if (object.getSrcStageLoc() == null || 
                object.getSrcStageLoc().trim().equals(""))
            {
              errors.put(testDBMsgs.getString("SRC_STAGE_LOCATION"), 
                          testDBMsgs.getString("SPECIFY_SRC_STAGE_LOCATION"));
            }
            else
            {
              // The source stage is checked on the source host with the source credentials; a
              // failure adds a message but does not return.
              boolean[] srcpermissions = verifyRWDirsPermission(reposConn, 
                                                      object.getHost(), 
                                                      object.getSrcHostCredsRef(),                                                                                 new String [] { object.getSrcStageLoc() },
                                                      errors, locale);
              if (!srcpermissions[0])
              {
                MessageFormat msgFmt = new MessageFormat(
                    testDBMsgs.getString("NO_DIR_RW_PERM"));
                Object [] args = {ConfigUtil.getHostUsername(
                    object.getSrcHostCredsRef()),
                                                   object.getSrcStageLoc()};
                String msg = msgFmt.format(args);
                errors.put(testDBMsgs.getString("ERROR"), msg);             
              } 
            }
          }
          // For file format 0, each source datafile, control file, redo member and tempfile path
          // is looked up on the destination host, only when no errors exist so far. Any that
          // already exist are listed, each followed by ", " (for example "/u01/a.dbf, /u01/c1.ctl,
          // "), and the method returns.
          if (errors.isEmpty() && object.getDatabaseFileFormat() == 0)
          {
            // destination- host storage - new file system
            Vector fileList = new Vector();
            for (int i = 0; i< object.getSrcDatafiles().size(); i++)
            {
              fileList.add(object.getSrcDatafiles().get(i));
            }
            for (int i = 0; i< object.getSrcControlFiles().size(); i++)
            {
              fileList.add(object.getSrcControlFiles().get(i));
            }        
            for (int i = 0; i< object.getSrcRedoMembers().size(); i++)
            {
              fileList.add(object.getSrcRedoMembers().get(i));
            }
            for (int i = 0; i< object.getSrcTempfiles().size(); i++)
            {
              fileList.add(object.getSrcTempfiles().get(i));
            }
            String [] files = new String[fileList.size()];
            fileList.toArray(files);
            
            boolean [] filesExist = filesExist(reposConn, object.getTestDBHost(),
                 object.getDestHostCredsRef(), files, errors, locale);
            StringBuffer existingFiles = new StringBuffer("");
            for (int i=0; i<filesExist.length; i++)
            {
              if(filesExist[i])
              {
                existingFiles.append(files[i] + ", ");
              }
            }
            if (!existingFiles.toString().trim().equals(""))
            {
              Object [] args = { existingFiles.toString() }; 
              errors.put(testDBMsgs.getString("DB_FILES_EXIST_IN_DEST"),
                         MessageFormat.format(
                           testDBMsgs.getString("DB_FILES_EXIST_IN_DEST"), args));
              return;
            } 
          }
        }
      }
      else if (pageName.equals(CUSTOM_STORAGE_PAGE))
      {
        // The custom storage page runs only the backup transfer and space checks.
        validateCustomStorage(object, errors, reposConn, locale);
  	}
      else if (pageName.equals(ADV_DEST_CONF_PAGE))
      {
    	// Storage type 1 checks the chosen ASM disk groups; any other type checks the destination
    	// file paths.
    	if(object.getDatabaseStorageType() == 1){
    		validateDiskGroups(object, errors, locale);
    	} else {
    		validateDatabaseFileLocations(object, errors, locale);
    	}
      }
    }
    catch (Exception e)
    {
      // Catches anything the page blocks did not, including runtime exceptions from null fields,
      // and records it under the ERROR label.
      errors.put(testDBMsgs.getString("ERROR"), e.toString());
      if (s_log.isDebugEnabled()) s_log.debug("Validation failed at " + 
                                   pageName + " page:", e);
    }
  }

  /**
   * Runs isNodePartOfSrvPool from config_common.pl on the destination host, passing the
   * destination Oracle home and the node name that ConfigUtil derives for the host. A client or
   * remote execution failure returns false and records an entry under the ERROR label.
   */
  private Boolean isNodePartOfServerPool(TestDBObject object,
                                         EMConnection repConn, 
                                         Hashtable errors,
                                         ResourceBundle testDBMsgs)
  {
    Boolean returnFlag = false;
    RemoteCtrl client = null;
    try
    {
      client = DBVerifyRemoteOp.createRemoteEMDClient(repConn,
                                                      object.getTestDBHost(),
                                                      "host");
    }
    catch (SQLException e)
    {
      errors.put(testDBMsgs.getString("ERROR"), e.toString());
      return returnFlag;
    }
    String config_common = object.getOmsPerlPath()
      + System.getProperty("file.separator")
      + OMS_DIR_CONFIG 
      + System.getProperty("file.separator") 
      + OMS_CONFIG_COMMON_PL;

    String config_pl = null;
    StringBuffer inputBuffer = new StringBuffer("");
    RemoteOperationResult result = null;
    try
    {
      config_pl = DBVerifyRemoteOp.getFileContent(config_common);
    }
    catch (IOException ioe)
    {
      errors.put(testDBMsgs.getString("ERROR"), ioe.toString());
    }
    if(config_pl!=null)
    {
      inputBuffer.append(config_pl);
      // The helper text is embedded first so the glue lines can call isNodePartOfSrvPool; the two
      // values after "-" become $ARGV[0] and $ARGV[1].
      inputBuffer.append("my $oracleHome = $ARGV[0]; \n" +
                         "my $nodeValue =  $ARGV[1]; \n" +
                         "my $retVal .= isNodePartOfSrvPool($oracleHome, $nodeValue); \n" +
                         "print \"$retVal\";\n");
      inputBuffer.append("exit 0;\n");
    }
    String command = "%perlbin%/perl";
    String [] arguments = new String [] { "-", object.getTestDBOracleHome(), ConfigUtil.getNodeNameForHost(object.getTestDBHost())};

    try 
    {
      result = ConfigUtil.executeRemoteOp(client, object.getDestHostCredsRef(), command,arguments, inputBuffer.toString());
    } 
    catch (Exception e) 
    {
      errors.put(testDBMsgs.getString("ERROR"), e.toString());
      return returnFlag;
    }

    int exitVal = result.getExitVal();
    // Only an exit value of -1 is treated as failure; otherwise the result is true only when the
    // output equals "true" exactly, without trimming.
    if (exitVal != -1)
    {
      String remoteOutput = result.getOutput();
      returnFlag = "true".equals(remoteOutput);
    }
    return returnFlag;
  }

  /**
   * Stores the grid infrastructure home when one is found, and sets a default listener type only
   * if none has been chosen: GRID_INFRA with a GI home and DEST_DB_HOME without one. Exceptions
   * are only logged, so the listener type then keeps its current value, possibly null.
   */
  public static void verifyGIHome(TestDBObject object, EMConnection reposConn)
  {
    try
    {
      String giHome = TestDBUtil.getInstance().getGridInfrastructureHome(object, reposConn);
      if (giHome != null && giHome.trim().length() > 0)
      {
        // Grid infrastructure home is present. Set it.
        object.setGIHome(giHome);
        if (object.getListenerType() == null)
        {
          // No listener type chosen yet; default to the grid infrastructure listener
          object.setListenerType("GRID_INFRA");
        }
      }
      else
      {
        if (object.getListenerType() == null)
        {
          // No listener type chosen yet; default to the destination DB home listener
          object.setListenerType("DEST_DB_HOME");
        }
      }
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled()) s_log.debug("Failed to get Grid Infrastructure home: " + e.toString());
    }
  }

  /**
   * Returns true only when the status fetched from the GI home equals "LISTENER_UP_AND_RUNNING".
   * In that case the listener name is set to "LISTENER" and the port is fetched: "1521" is stored,
   * while null, "", "ERROR_OCCURRED" or a value of 0 or below throws with a localized message. A
   * non-numeric port throws NumberFormatException to the caller. A SQLException records an
   * INTERNAL_ERR entry and returns false.
   */
  public static boolean  isDefaultListenerInGridInfraRunning(EMConnection repConn, 
                                                             TestDBObject object,
                                                             Hashtable errors) throws Exception
  {
    String targetName = object.getTestDBHost();
    EMCredentialReference credsRef = object.getDestHostCredsRef();
    String oracleHome = object.getGIHome();
    try
    {
      boolean running = 
        DBVerifyRemoteOp.fetchListenerStatusOnGridInfra(repConn, 
                                                        targetName, 
                                                        "host", 
                                                        credsRef, 
                                                        oracleHome, object.getLocale(),
                                                        new StringBuffer(object.getOmsPerlPath())
                                                        .append(System.getProperty("file.separator"))
                                                        .append(OMS_DIR_CONFIG)
                                                        .append(System.getProperty("file.separator"))
                                                        .append(OMS_CONFIG_COMMON_PL).toString()).equals(
                 "LISTENER_UP_AND_RUNNING");
      if (running)
      {
        // The name is set before the port is validated, so it remains "LISTENER" even when the
        // port lookup then throws.
        object.setListenerName("LISTENER");
        // Listener is default and running. Fetch port and set it.
        String portNum =  
             DBVerifyRemoteOp.fetchPortNumForGridInfraLsnr(repConn, 
                                    targetName, "host", credsRef,           
                                    object.getGIHome(),
                                    new StringBuffer(object.getOmsPerlPath())
                                     .append(System.getProperty("file.separator"))
                                     .append(OMS_DIR_CONFIG)
                                     .append(System.getProperty("file.separator"))
                                     .append(OMS_CONFIG_COMMON_PL).toString(), 
                                     object.getLocale());
        if (portNum == null ||
            (portNum != null && (portNum.equals("") || portNum.equals("ERROR_OCCURRED") || Integer.parseInt(portNum) <= 0)))
        {
           String errMsg = ResourceBundle.getBundle(
                                         DBCloneCommonMsg.class.getName(),object.getLocale() )
                                             .getString("LISTENER_PORT_FETCH_ERROR");
           if (s_log.isDebugEnabled() )  s_log.error("DBCloneBean._initCloneAttributes(): " + errMsg);
           throw new Exception(errMsg);
        }
        object.setListenerPort(portNum);
      }
      return running;
  	} 
  	catch (SQLException e)
  	{
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), object.getLocale()).getString("INTERNAL_ERR"), e.getMessage());
	  }
	  return false;
  }

  /**
   * Runs only when the destination host differs from the source host, ignoring case, and skips
   * archived logs throughout. ASM disk backups ("+" prefix) that need transfer stop it at once.
   * Other disk backups are checked where they should exist: at the destination if no transfer is
   * needed, or at the source if one is. For transfers, the summed source file sizes must fit in
   * the free space at the destination stage location.
   */
  private void validateCustomStorage(TestDBObject object, Hashtable errors, 
                                     EMConnection reposConn, Locale locale)
    {
      ResourceBundle testDBMsgs = ResourceBundle.getBundle(TestDBMsg.class.getName(), 
      locale);  
      // Backups need checking only when the destination host differs from the source
      if (!object.getHost().equalsIgnoreCase(object.getTestDBHost()))
      {
        Vector backupFiles = object.getBackupFiles();
        // If there are asm backups that need to be transferred, then
        // show error.
        for (int i=0; i<backupFiles.size(); i++)
        {
          BackupFile file =(BackupFile)backupFiles.get(i);
          if (!file.getFileType().equals("ARCHIVED LOG") && 
              file.getDeviceType().equals("DISK") && 
              file.getFilename() != null && 
              !file.getFilename().trim().equals("") && 
              file.getFilename().startsWith("+") && 
              file.isNeedsTransfer())
          {
            // ASM backups can not be transferred. Error needs to be displayed
            errors.put("TRANSFER_BACKUP", 
                       testDBMsgs.getString("CANNOT_TRF_ASM_BKUP"));
            return;
          }
        }
        Vector backupsToValidateAtDest = new Vector();
        Vector backupsToValidateAtSource = new Vector();
        // Only non-blank, non-ASM disk backups that are not archived logs are sorted; tape and
        // other device types are never checked here.
        for (int i=0; i<backupFiles.size(); i++)
        {
          BackupFile file =(BackupFile)backupFiles.get(i);
          if (!file.getFileType().equals("ARCHIVED LOG") && 
              file.getDeviceType().equals("DISK") && 
              file.getFilename() != null && 
              !file.getFilename().trim().equals("") && 
              !file.getFilename().startsWith("+"))
          {
            if (file.isNeedsTransfer())
            {
              backupsToValidateAtSource.add(file.getFilename());
            }
            else
            {
              backupsToValidateAtDest.add(file.getFilename());
            }
          }
        }
        // Check that the disk backups expected at the destination exist there
        if (backupsToValidateAtDest.size() > 0)
        {
          String [] bFiles = new String [backupsToValidateAtDest.size()];
          backupsToValidateAtDest.toArray(bFiles);
          boolean [] exists = filesExist(reposConn, object.getTestDBHost(),
              object.getDestHostCredsRef(), bFiles, errors, locale);
          StringBuffer missingBackups = new StringBuffer("");
          for (int j=0; j <exists.length; j++)
          {
            if (!exists[j])
            {
              // Missing names are separated by newlines, and the whole list goes under the fixed
              // key "DEST_MISSING_BACKUPS" before returning.
              missingBackups.append(bFiles[j] + "\n");    
            }
          }
          if (!missingBackups.toString().trim().equals(""))
          {
            errors.put("DEST_MISSING_BACKUPS", missingBackups.toString());            
            return;
          }
        }
        // Check that the disk backups to be transferred exist at the source
        if (errors.isEmpty() && backupsToValidateAtSource.size() > 0)
        {
          String [] bFiles = new String [backupsToValidateAtSource.size()];
          backupsToValidateAtSource.toArray(bFiles);
          boolean [] exists = filesExist(reposConn, object.getHost(),
              object.getSrcHostCredsRef(), bFiles, errors, locale);
          StringBuffer missingBackups = new StringBuffer("");
          for (int j=0; j <exists.length; j++)
          {
            if (!exists[j])
            {
              missingBackups.append(bFiles[j] + "\n");    
            }
          }
          if (!missingBackups.toString().trim().equals(""))
          {
            errors.put("SOURCE_MISSING_BACKUPS", missingBackups.toString());            
            return;
          }          
          try {
              // Get the total size of all the backup files that needs to be transfered
              // to destination
              long totalFileSize = 0;
              // Sizes are summed as KB in a long. A size that cannot be parsed throws, and it is
              // caught below.
              for(String fileName : bFiles) {

                  // get the size of the backup file present on the source host
                  ArrayList params_getFileSize = DBVerifyRemoteOp.getFileSize(reposConn, object.getHost(), 
                          "host", object.getSrcHostCredsRef(),
                          fileName, locale);
                  // As used here, the getFileSize list holds an exit code string at index 0 ("0"
                  // on success), error text at index 2 and the size at index 3.
                  String exitID = (String) params_getFileSize.get(0);
                  if (!exitID.equals("0"))
                  {
                      throw new Exception("Failed to get backup file size: " + params_getFileSize.get(2));
                  }
                  String fileSize = (String) params_getFileSize.get(3);
                  // Sizes are added as KB. For example, two files of 300000 and 250000 give
                  // 550000; with 500000 free at the stage location, the check fails and records
                  // NO_FREE_SPACE.
                  totalFileSize += Long.parseLong(fileSize);
              }
              if(s_log.isDebugEnabled())
                  s_log.debug("Total backup files size: " + totalFileSize + "KBytes");
              
              // Get the free space available at the destination
              long totalFreeSpace = 0;
              ArrayList params_getFreeSpace = DBVerifyRemoteOp.getFreeSpace(reposConn, object.getTestDBHost(), 
                      "host", object.getDestHostCredsRef(),
                      object.getDestStageLoc(), locale);
              // The getFreeSpace list uses the same layout: exit code at 0, error text at 2, free
              // KB at 3.
              String exitID = (String) params_getFreeSpace.get(0);
              if (!exitID.equals("0"))
              {
                  throw new Exception("Failed to get free space at destination host " + 
                                object.getTestDBHost() + ": " +
                                params_getFreeSpace.get(2));
              }
              String freeSpace = (String) params_getFreeSpace.get(3);
              totalFreeSpace = Long.parseLong(freeSpace);
              if(s_log.isDebugEnabled())
                  s_log.debug("Total free space at destination host " + object.getTestDBHost() + ": " + 
                              totalFreeSpace + "KBytes");
              
              // Equal space is enough; free space of exactly the total passes.
              if(totalFreeSpace >= totalFileSize)
                  return;
              else {
                  errors.put("NO_FREE_SPACE", 
                          MessageFormat.format(
                                    testDBMsgs.getString("CANNOT_TRANSFER_BACKUP"),
                                                                                  object.getTestDBHost()));
                  return;
              }
          }
          catch(Exception e)
          {
              // Any failure while measuring sizes or space is only logged and adds no error, so
              // the page then passes this check.
              if(s_log.isDebugEnabled())
                  s_log.debug("Failed to validate free space at destination host " + 
                              object.getTestDBHost(), e);
              return;
          }
        }
      }
  }
    
  /**
   * Gathers the distinct destination paths that isPathValid rejects across datafiles, tempfiles,
   * log files and control files, ignoring null or blank names. One message lists them under the
   * LOCATION label; a path used by several files is listed once.
   */
  private void validateDatabaseFileLocations(TestDBObject object, Hashtable errors, Locale locale){
	  
	  ResourceBundle testDBMsgs = ResourceBundle.getBundle(TestDBMsg.class.getName(),locale);  
	  
	  List<String> invalidLocList = new ArrayList<String>();
	  List<DBFileDetails> datafilesList = object.getDatafileDetails();
	  boolean isNT = object.isNT("");
	  if(datafilesList != null && datafilesList.size() > 0){
		  for (DBFileDetails iterDf : datafilesList){
			  String destLoc = iterDf.getDestName();
			  if (!invalidLocList.contains(destLoc) && 
					  (destLoc != null && destLoc.trim().length() > 0) && 
					  !oracle.sysman.db.util.dbclone.DBCloneUtil.isPathValid(destLoc, isNT)){
				  invalidLocList.add(destLoc);
			  }
		  }
	  }
	  
	  List<DBFileDetails> tempfilesList = object.getTempfileDetails();
	  if (tempfilesList != null && tempfilesList.size() > 0) {
		  for (DBFileDetails iterTf : tempfilesList){
			  String destLoc = iterTf.getDestName();
			  if (!invalidLocList.contains(destLoc) && 
					  (destLoc != null && destLoc.trim().length() > 0) && 
					  !oracle.sysman.db.util.dbclone.DBCloneUtil.isPathValid(destLoc, isNT)){
				  invalidLocList.add(destLoc);
			  }
		  }
	  }
	  
	  List<DBFileDetails> logFilesList = object.getLogFileDetails();
	  if (logFilesList != null && logFilesList.size() > 0) {
		  for (DBFileDetails iterLf : logFilesList){
			  String destLoc = iterLf.getDestName();
			  if (!invalidLocList.contains(destLoc) && 
					  (destLoc != null && destLoc.trim().length() > 0) && 
					  !oracle.sysman.db.util.dbclone.DBCloneUtil.isPathValid(destLoc, isNT)){
				  invalidLocList.add(destLoc);
			  }
		  }
	  }
	  
	  List<DBFileDetails> controlFilesList = object.getControlFileDetails();
	  if (controlFilesList != null && controlFilesList.size() > 0) {
		  for (DBFileDetails iterCf : controlFilesList){
			  String destLoc = iterCf.getDestName();
			  if (!invalidLocList.contains(destLoc) && 
					  (destLoc != null && destLoc.trim().length() > 0) && 
					  !oracle.sysman.db.util.dbclone.DBCloneUtil.isPathValid(destLoc, isNT)){
				  invalidLocList.add(destLoc);
			  }
		  }
	  }
	  
	  if (invalidLocList.size() > 0){
		  StringBuilder invalidLoc = new StringBuilder();
		  int count = 0;
		  for (String iterLoc : invalidLocList){
			  invalidLoc.append(iterLoc);
			  // Add comma in between values
			  if (count < invalidLocList.size() - 1){
				  invalidLoc.append(", ");
			  }
			  count ++;
		  }

		  	final String  errorMsg = testDBMsgs.getString("SPECIFY_DB_FILES_LOCATION") +": "+invalidLoc;
		  	errors.put(testDBMsgs.getString("LOCATION"), 
		  			errorMsg);
	        return;
	  }
  }
  
  /**
   * Uses the container details for a CDB and the tablespace details otherwise, and looks up each
   * destination disk group in the state map. A name missing from the map is invalid; any state
   * other than "MOUNTED" (including a missing one) counts as unmounted. Invalid names are reported
   * first and return, so the unmounted message appears only once every name is known.
   */
  private void validateDiskGroups(TestDBObject object, Hashtable errors, Locale locale){
	  
	  ResourceBundle testDBMsgs = ResourceBundle.getBundle(TestDBMsg.class.getName(),locale);  
	  Map<String,String> diskGroupMap = object.getDiskGroupStateMap();

	  List<DBFileDetails> detailsList = null;
	  List<String> invalidDGList = new ArrayList<String>();
	  List<String> unmountedDGList = new ArrayList<String>();
	  if (object.isCDB()){
		  detailsList =  object.getContainerDetails();
	  } else{
		  detailsList = object.getTablespaceDetails();
	  }
	  
	  if(detailsList != null && detailsList.size() > 0){
		  for (DBFileDetails iterTblspc : detailsList){
			  String diskGrp = iterTblspc.getDestName();
			  // With map {DATA: MOUNTED, FRA: DISMOUNTED} and names DATA, FRA, RECO, the first
			  // pass reports "RECO" as invalid; once RECO is corrected, "FRA" is reported as
			  // dismounted.
			  String state = diskGroupMap.get(diskGrp);
			  if (state == null && !invalidDGList.contains(diskGrp)){
				  invalidDGList.add(diskGrp);
			  }
			  if (!"MOUNTED".equals(state) && !unmountedDGList.contains(diskGrp)){
				  unmountedDGList.add(diskGrp);
			  }
		  }
	  }
	  
	  if (invalidDGList.size() > 0){
		  StringBuilder invalidDG = new StringBuilder();
		  int count = 0;
		  for (String iterDG : invalidDGList){
			  invalidDG.append(iterDG);
			  // Add comma in between values
			  if (count < invalidDGList.size() - 1){
				  invalidDG.append(", ");
			  }
			  count ++;
		  }

		  	final String  errorMsg = testDBMsgs.getString("DISKGROUP_INVALID_NAME") +": " + invalidDG;
		  	errors.put(testDBMsgs.getString("LOCATION"), 
		  			errorMsg);
	        return;
	  }
	  
	  if (unmountedDGList.size() > 0){
		  StringBuilder unmountedDG = new StringBuilder();
		  int count = 0;
		  for (String iterDG : unmountedDGList){
			  unmountedDG.append(iterDG);
			  // Add comma in between values
			  if (count < unmountedDGList.size() - 1){
				  unmountedDG.append(", ");
			  }
			  count ++;
		  }

		  	final String  errorMsg = testDBMsgs.getString("DISKGROUP_DISMOUNTED_ERROR") +": "+ unmountedDG;
		  	errors.put(testDBMsgs.getString("LOCATION"), 
		  			errorMsg);
	        return;
	  }

  }
  
  /**
   * Explicit memory type 0 checks only the total memory, against a minimum of 384. Any other type
   * checks SGA against 256 and PGA against 32, each independently, so both can record errors in
   * one call. For example, total "300" gives TOTAL_MEM_LOW_LIMIT, "1.5" gives
   * SPECIFY_VALID_MEM_VAL and "-1" gives SPECIFY_POSITIVE_MEM_VAL.
   */
  public static void validateMemoryMgmtParams(TestDBObject bean, Hashtable errors, Locale locale)
  {
    ResourceBundle testDBMsgs = ResourceBundle.getBundle(TestDBMsg.class.getName(), 
                                                         locale);  
    if (bean.getExplicitMemoryMgmtType() == 0)
    {
      // validate total physical memory
      int retval = verifyDouble(bean.getTotalMemory());
      if (retval == INVALID_DOUBLE_CODE)
      {
        errors.put(testDBMsgs.getString("TOTAL_MEM_SIZE"),
                   testDBMsgs.getString(
                             "SPECIFY_VALID_MEM_VAL"));
      }
      else if (retval == NEGATIVE_DOUBLE_CODE)
      {
        errors.put(testDBMsgs.getString("TOTAL_MEM_SIZE"),
                   testDBMsgs.getString(
                            "SPECIFY_POSITIVE_MEM_VAL"));
      }
      else if (Long.parseLong(bean.getTotalMemory()) < TOTAL_MEMORY_SIZE_LOWER_LIMIT)
      {
        errors.put(testDBMsgs.getString("TOTAL_MEM_SIZE"),
                   testDBMsgs.getString(
                      "TOTAL_MEM_LOW_LIMIT"));
      }
    }
    else
    {
      // validate total sga memory
      int retval = verifyDouble(bean.getTotalSGAMemory());
      if (retval == INVALID_DOUBLE_CODE)
      {
        errors.put(testDBMsgs.getString("TOTAL_SGA_SIZE"),
                   testDBMsgs.getString(
                             "SPECIFY_VALID_MEM_VAL"));
      }
      else if (retval == NEGATIVE_DOUBLE_CODE)
      {
        errors.put(testDBMsgs.getString("TOTAL_SGA_SIZE"),
                   testDBMsgs.getString(
                            "SPECIFY_POSITIVE_MEM_VAL"));
      }
      else if (Long.parseLong(bean.getTotalSGAMemory()) < SGA_MEMORY_SIZE_LOWER_LIMIT)
      {
        errors.put(testDBMsgs.getString("TOTAL_SGA_SIZE"),
                   testDBMsgs.getString(
                       "SGA_MEM_LOW_LIMIT"));
      }
      // validate pga target value
      retval = verifyDouble(bean.getPgaMemory());
      if (retval == INVALID_DOUBLE_CODE)
      {
        errors.put(testDBMsgs.getString("AGG_PGA_TARGET"),
                   testDBMsgs.getString(
                             "SPECIFY_VALID_MEM_VAL"));
      }
      else if (retval == NEGATIVE_DOUBLE_CODE)
      {
        errors.put(testDBMsgs.getString("AGG_PGA_TARGET"),
                   testDBMsgs.getString(
                            "SPECIFY_POSITIVE_MEM_VAL"));
      }
      else if (Long.parseLong(bean.getPgaMemory()) < PGA_MEMORY_SIZE_LOWER_LIMIT)
      {
        errors.put(testDBMsgs.getString("AGG_PGA_TARGET"),
                   testDBMsgs.getString(
                       "PGA_MEM_LOW_LIMIT"));
      }
    }
  }

    /**
     * Validate global db name 
     * 
     * @param dbName
     * @param domainName
     * @param errors
     * @param locale
     */
    public static void validateGlobalDBName(String dbName, String domainName, Hashtable errors, Locale locale)
    {
	ResourceBundle testDBMsgs = ResourceBundle.getBundle(TestDBMsg.class.getName(), locale);
	ResourceBundle cloneDBMsgs = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale);

	// Only the first failing rule is reported: a name over 8 characters such as "testdb123" (9),
	// then a domain over 128 characters, then invalid name characters.
	if (dbName.length() > DBNAME_LIMIT)
	{
	    errors.put(testDBMsgs.getString("DEST_GLOBAL_DBNAME"), cloneDBMsgs.getString("DEST_DBNAME_TOO_LONG"));
	}
	else if (domainName.length() > DOMAIN_LIMIT)
	{
	    errors.put(testDBMsgs.getString("DEST_GLOBAL_DBNAME"), 
			    cloneDBMsgs.getString("DEST_GLOBAL_NAME_TOO_LONG"));
	}
	else if (!oracle.sysman.db.util.dbclone.DBCloneUtil.isDbnameValid(dbName))
	{
	    errors.put(testDBMsgs.getString("DEST_GLOBAL_DBNAME"), 
			    cloneDBMsgs.getString("DBNAME_CHAR_INVALID"));
	}
    } 

    /**
     * Validate instance name 
     * 
     * @param dbInstanceName
     * @param errors
     * @param locale
     */
    public static void validateDBInstanceName(String dbInstanceName, Hashtable errors, Locale locale)
    {
	ResourceBundle testDBMsgs = ResourceBundle.getBundle(TestDBMsg.class.getName(), locale);
	ResourceBundle cloneDBMsgs  = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),locale);

	// A name over 12 characters, such as "testinstance1" (13), is rejected before the character
	// check; otherwise every character must be ASCII alphanumeric per isSidCharValid.
	if (dbInstanceName.length() > SID_LIMIT_UNIX) 
	{
	    errors.put(testDBMsgs.getString("DEST_DB_INST_NAME"), cloneDBMsgs.getString("DEST_SID_TOO_LONG"));
	}
	else if (!isSidCharValid(dbInstanceName))
	{
	    errors.put(testDBMsgs.getString("DEST_DB_INST_NAME"), cloneDBMsgs.getString("SID_CHAR_INVALID"));
	}
    }

}
