package oracle.sysman.emo.util.dbclone;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;

/**
 * Builds and runs small Perl scripts on a remote host through the agent, to check and prepare
 * clone sources and destinations. Each verify method returns the list from runPerlScript: exit
 * value, severity and output. The output is split on the given delimiter when there is one.
 */
public class DBCloneVerify extends DBVerifyRemoteOp
{

  private static final Category m_logger = Category.getInstance("em.jobs.dbclone");
  private static final String CLONE_UTIL_PL = "require \"db/dbclone/clone_util.pl\";\n";
  private static final String DB_CLONE_PL = "require \"db/dbclone/db_clone.pl\";\n";
  private static final String perlbinpath = "%perlbin%/perl";

  /* --
   * verifySidWithOratab()
   *
   * Purpose: Check the SID against the oratab entries
   *
   * Parameters:
   *   repConn        database connection
   * targetName    Target name
   *   targetType    Target type
   *   credRef     Credential Reference
   * sid      OracleSID
   * locale      Locale
   *
   * Returns: A list with exit value, severity, and output
   *
   */
  public static ArrayList verifySidWithOratab(Connection repConn, String targetName, String targetType,
                                 EMCredentialReference credRef, String sid, Locale locale)
  {

    // Prints the oratab check result as a single value; no delimiter is used.
    String script = new StringBuffer(CLONE_UTIL_PL)
                    .append("$sid = $ARGV[0];\n")
                   .append("$retVal = oratabCheck($sid);\n")
                    .append("print \"$retVal\";\n")
                    .append("exit 0;\n").toString();

        String[] arguments    = { sid };

        // No output delimeter for this
        String outputDelimeter = (String) null;

        return runPerlScript(repConn, targetName, targetType,
                       credRef, script, arguments, outputDelimeter, locale);
    }

  /* --
   * verifySidWithProcess()
   *
   * Purpose: To verify Sid with set of running database instances
   *
   * Parameters:
   *   repConn        database connection
   *   targetName    Target name
   *   targetType    Target type
   *   credRef     Credential Reference
   * sid      OracleSID
   * locale      Locale
   *
   * Returns: A list with exit value, severity, and output
   *
   */
  public static ArrayList verifySidWithProcess(Connection repConn, String targetName, String targetType,
                                      EMCredentialReference credRef, String sid, Locale locale)
  {

        // Same form as the oratab check, but calls instanceCheck.
        String script = new StringBuffer(CLONE_UTIL_PL)
                       .append("$sid = $ARGV[0];\n")
                    .append("$retVal = instanceCheck($sid);\n")
                       .append("print \"$retVal\";\n")
                       .append("exit 0;\n").toString();

        String[] arguments    = { sid };

        // No output delimeter for this
        String outputDelimeter = (String) null;

        return runPerlScript(repConn, targetName, targetType,
                       credRef, script, arguments, outputDelimeter, locale);
    }


  public static ArrayList verifySid(Connection repConn, String targetName, String targetType,
                                           EMCredentialReference credRef, String sid,
                                           String oracleHome, String oracleBaseConfig,
                                           String version, Locale locale, String omsPerlPath)
        throws IOException
    {

    // The 10.2 helper file is read on this side and inlined into the script, after clone_util.pl
    // is required. Its subs, such as isOracleVersionCompatible, then exist on the remote host. A
    // read failure throws IOException before anything runs.
    String clone_util_10_2_pl = getFileContent(new StringBuffer(omsPerlPath).append(System.getProperty("file.separator"))
                                                      .append("clone_util_10_2.pl").toString());

        String runAsUser = getPDPRunAsUser(credRef);

        // With no run-as user set in the credential, the credential's user name is used, so the
        // owner check below still has a user.
        if (runAsUser == null || runAsUser.trim().equals(""))
       {
            runAsUser = getUserName(credRef);
        }

    // Output fields are joined with "###" in this order: version check, instance check, oratab
    // check, init.ora/spfile check, owner check, shared memory size, TNS_ADMIN. If the version
    // check contains "NOK", only that first field is printed.
    StringBuffer script = new StringBuffer(CLONE_UTIL_PL)
               .append(clone_util_10_2_pl)
                                      .append("my $sid = $ARGV[0];\n")
                                      .append("my $oracleHome = $ARGV[1];\n")
                                      .append("my $user = $ARGV[2];\n")
                                      .append("my $version = $ARGV[3];\n")
                       .append("my $runAsUser = $ARGV[4];\n")
                       .append("my $oracleBaseConfig = $ARGV[5];\n")
                       .append("my $retVal = isOracleVersionCompatible($oracleHome, $version, $oracleBaseConfig);\n")
                       .append("$retVal .= \"###\";\n")
                       .append("if($retVal =~ \"NOK\"){\n")
                       .append("  print \"$retVal\";\n")
                       .append("  exit 0;\n")
                       .append("}\n")
                       .append("$retVal .= instanceCheck($sid, $oracleHome);\n")
                       .append("$retVal .= \"###\";\n")
                       .append("$retVal .= oratabCheck($sid);\n")
                       .append("$retVal .= \"###\";\n")
                       .append("$retVal .= initoraSpfileCheck($oracleHome, $sid);\n")
                       .append("$retVal .= \"###\";\n");

       // runAsUser is non-empty unless getUserName also gave nothing. Only then does the owner
       // check fall back to $user, the host user name.
       if (runAsUser != null && runAsUser.length() > 0)
       {
        script = script.append("$retVal .= isOwnerOfOracleExecutable($runAsUser, $oracleHome);\n");
    }
    else
    {
        script = script.append("$retVal .= isOwnerOfOracleExecutable($user, $oracleHome);\n");
    }

    script = script.append("$retVal .= \"###\";\n")
               .append("$retVal .= getSharedMemorySize();\n")
               .append("$retVal .= \"###\";\n")
           .append("my $tns = getTNS_ADMIN($oracleHome);\n")
           .append("if($tns eq \"\"){\n")
               .append("  $retVal .= \" \";\n")
           .append("}\n")
           .append("else {\n")
           .append("  $retVal .= $tns;\n")
           .append("}\n")
           .append("$retVal .= \"###\";\n")
           .append("print \"$retVal\";\n")
           .append("exit 0;\n");

        // Get the username
        String username = oracle.sysman.db.util.dbclone.DBCloneUtil.getHostUserName(credRef);

        // The order must match $ARGV[0..5] in the script.
        String[] arguments = { sid, oracleHome, username, version, runAsUser, oracleBaseConfig };

        // The output delimeter
        String outputDelimeter = "###";

        return runPerlScript(repConn, targetName, targetType,
                             credRef, script.toString(), arguments, outputDelimeter, locale);
    }


    public static ArrayList createEmptyFile(Connection repConn, String targetName,
                                    String targetType, EMCredentialReference credRef, String dir,
                                    Locale locale)
    {
        // $ARGV[0] is the directory where the zero-size file is created.
        String script = new StringBuffer(CLONE_UTIL_PL)
                    .append("$dir = $ARGV[0];\n")
                       .append("$retVal = createZeroSizeFile($dir);\n")
                       .append("print \"$retVal\";\n")
                       .append("exit 0;\n").toString();

        String[] arguments    = { dir };

        // No output delimeter for this
        String outputDelimeter = (String) null;

        return runPerlScript(repConn, targetName, targetType,
                       credRef, script, arguments, outputDelimeter, locale);
    }

    public static ArrayList createSignaturedFile(Connection repConn, String targetName,
                                    String targetType, EMCredentialReference credRef,
                                    String dir, Locale locale, String clone_util_10_2)
        throws IOException
    {
        // Appends the file name to the directory given in clone_util_10_2. This script uses only
        // the 10.2 helpers and does not require clone_util.pl.
        clone_util_10_2 = new StringBuffer(clone_util_10_2)
                 .append(System.getProperty("file.separator"))
                 .append("clone_util_10_2.pl").toString();

        String clone_util_10_2_pl = getFileContent(clone_util_10_2);

        String script = new StringBuffer(clone_util_10_2_pl)
                    .append("my $dir = $ARGV[0];\n")
                       .append("my $retVal = createSignatureFile_10_2($dir);\n")
                       .append("print \"$retVal\";\n")
                       .append("exit 0;\n").toString();

        String[] arguments    = { dir };

        // No output delimeter for this
        String outputDelimeter = (String) null;

        return runPerlScript(repConn, targetName, targetType,
                       credRef, script, arguments, outputDelimeter, locale);
    }

    public static ArrayList removeFile(Connection repConn, String targetName,
                                    String targetType, EMCredentialReference credRef,
                                    String fileName, Locale locale)
    {
        // Requires only db_common.pl. Nothing is printed, so the result carries just the exit
        // value.
        String script = new StringBuffer("require \"db/db_common.pl\";\n")
                    .append("$fileName = $ARGV[0];\n")
                       .append("removeFile($fileName);\n")
                       .append("exit 0;\n").toString();

        String[] arguments    = { fileName };

        // No output delimeter for this
        String outputDelimeter = (String) null;

        return runPerlScript(repConn, targetName, targetType,
                       credRef, script, arguments, outputDelimeter, locale);
    }

  public static ArrayList ftpGet(Connection repConn,
                                  String srcTargetName, String srcTargetType, EMCredentialReference sourceCredRef,
                                  String destTargetName, String destTargetType, EMCredentialReference destCredRef,
                                  String srcFile, String destFile, Locale locale)
    {

        // Get the username/password
        String srcUsername  = oracle.sysman.db.util.dbclone.DBCloneUtil.getHostUserName(sourceCredRef);
        String srcPassword    = oracle.sysman.db.util.dbclone.DBCloneUtil.getHostPassword(sourceCredRef);

        // Only the source password is written into the script. It is absent from the arguments
        // array, so srcFile is $ARGV[2], not $ARGV[3].
        String script = new StringBuffer(DB_CLONE_PL)
                    .append("$srcTargetName = $ARGV[0];\n")
                       .append("$srcUsername = $ARGV[1];\n")
                       .append("$srcPassword = q'").append(escapeSingleQuotes(srcPassword)).append("';\n")
                       .append("$srcFile = $ARGV[2];\n")
                       .append("$destFile = $ARGV[3];\n")
                       .append("$format = $ARGV[4];\n")
               .append("mkdir(getDirname($destFile));\n")
                       .append("my $hideOutput = \"\";\n")
                       .append("ftpGet($srcTargetName, $srcUsername, $srcPassword, $srcFile, $destFile, $format, $hideOutput, $hideOutput);\n")
                       .append("my $retVal = filesExist($destFile);\n")
               .append("my @retVals = split /:/, $retVal;\n")
               .append("$retVal = $retVals[0];\n")
               .append("if($retVal eq \"OK\"){\n")
               .append("  my $signature = getOutputFromFile($destFile);\n")
               .append("  if(($signature ne 'createSignatureFile_SIGNATURE') && ($signature !~ 'DBClone')){\n")
               .append("    $retVal = \"NOK\";\n")
               .append("  }\n")
               .append("}\n")
               .append("removeFile($destFile);\n")
                       .append("print \"ftpGet:\";\n")
           .append("print \"$retVal\";\n")
                       .append("exit 0;\n").toString();

        // The order must match $ARGV[0..4] in the script. "binary" is passed as $format.
        String[] arguments    = {  srcTargetName, srcUsername, srcFile, destFile, "binary" };

        // No output delimeter for this
        String outputDelimeter = (String) null;

        // Runs on the destination host with the destination credential. That host pulls the file
        // from the source.
        return runPerlScript(repConn, destTargetName, destTargetType,
                           destCredRef, script, arguments,
                       outputDelimeter, locale);
    }

  /* --
   * verifySrcOptionsForNewBS()
   *
   * Purpose: Execute systems commands and dss commands required for source options
   *          verification.
   *
   * Parameters:
   * repConn      Database connection to repository
   * targetName    Target name (hostname or oracle sid)
   * targetType    Target type (host or oracle database)
   * credRef     Credential Reference
   * location    The place where source options are stored
   * subDirPath    The sub directory under the location
   * locale      The Locale
   * clone_util_10_2 The path where the pl script is located
   *
   * Returns: A list with exit value, severity, and output
   *
   */
  public static ArrayList verifySrcOptionsForNewBS(Connection repConn,
                                          String targetName, String targetType,
                                          EMCredentialReference credRef,
                                          String location, String subDirPath, Locale locale,
                                          String oracleHome, Boolean isOHROOH, String oracleSid,
                                          String oracleHome2, Boolean isOH2ROOH,
                                          String sourceDBUsername, String sourceDBPassword,
                                          String[] externalFiles, String clone_util_10_2)
      throws IOException
    {

        // With externalFiles null, the empty string is passed, so getFilesSize gets no file names.
        String fileNames = "";

        if (externalFiles != null)
        {
          StringBuffer tmpBuffer = new StringBuffer();
          for (int i=0; i<externalFiles.length; i++)
        {
              // Each name is trimmed and followed by ":::". For example, {" a", "b "} becomes
              // "a:::b:::". A null element throws NullPointerException.
              tmpBuffer.append(externalFiles[i].trim());
              tmpBuffer.append(":::");
           }

           fileNames = tmpBuffer.toString();
        }

        String clone_util_10_2_pl = getFileContent(new StringBuffer(clone_util_10_2)
                                .append(System.getProperty("file.separator"))
                                 .append("clone_util_10_2.pl").toString());

        String runAsUser = getPDPRunAsUser(credRef);

        if (runAsUser == null || runAsUser.trim().equals(""))
        {
               runAsUser = getUserName(credRef);
           }

    StringBuffer script = new StringBuffer(CLONE_UTIL_PL)
                       .append(clone_util_10_2_pl)
                       .append("my $fileNames = $ARGV[9];\n")
                       .append("my $location = $ARGV[0];\n")
                       .append("my $subDirPath = $ARGV[1];\n")
                       .append("my $user = $ARGV[2];\n")
                   .append("my $oracleHome = $ARGV[3];\n")
                   .append("my $isOHROOH = $ARGV[4];\n")
                   .append("my $oracleSid = $ARGV[5];\n")
                   .append("my $oracleHome2 = $ARGV[6];\n")
                   .append("my $isOH2ROOH = $ARGV[7];\n")
                   .append("my $runAsUser = $ARGV[8];\n")
           .append("my $sourceDBUserName = q'").append(escapeSingleQuotes(sourceDBUsername)).append("';\n")
           .append("my $sourceDBPassword = q'").append(escapeSingleQuotes(sourceDBPassword)).append("';\n")
                       .append("my $existingDir = findNearestExistingParentDir($location);\n")
                       .append("my $retVal = \"$existingDir\";\n")
                       .append("$retVal .= \"###\";\n")
                       .append("if(($existingDir eq \"\") || ($existingDir eq \".\")){\n")
                       .append("  $retVal = \"###\";\n")
                       .append("  print \"$retVal\";\n")
                       .append("  exit 0;\n")
                       .append("}\n")
                   .append("my %oracleHomes = ($oracleHome, $isOHROOH, $oracleHome2, $isOH2ROOH);\n")
                       .append("$retVal .= checkIsFileInROOH($location, \\%oracleHomes);\n")
                   .append("$retVal .= \"###\";\n")
                       .append("$retVal .= dirWritePermission($existingDir);\n")
                       .append("$retVal .= \"###\";\n")
                   .append("$retVal .= getFreeSpace($existingDir);\n")
                       .append("$retVal .= \"###\";\n")
                       .append("$retVal .= getUniqueDirName($subDirPath);\n")
                       .append("$retVal .= \"###\";\n")
                   .append("$retVal .= testLocalConnection($oracleHome, $oracleSid, $sourceDBUserName, $sourceDBPassword);\n")
                   .append("$retVal .= \"###\";\n");

           if (runAsUser != null && runAsUser.length() > 0)
           {
            script = script.append("$retVal .= isOwnerOfOracleExecutable($runAsUser, $oracleHome);\n");
        }
        else
        {
            script = script.append("$retVal .= isOwnerOfOracleExecutable($user, $oracleHome);\n");
        }

        script = script.append("$retVal .= \"###\";\n")
                       .append("$retVal .= getFilesSize($fileNames);\n")
                       .append("print \"$retVal\";\n")
                       .append("exit 0;\n");

        // Get the username
        String username = oracle.sysman.db.util.dbclone.DBCloneUtil.getHostUserName(credRef);

           // The Boolean flags must not be null. They become "1" or "0" so Perl can test them as
           // true or false.
           String isOHROOHNumeric = isOHROOH.booleanValue() ? "1" : "0";

           String isOH2ROOHNumeric = isOH2ROOH.booleanValue() ? "1" : "0";

        // The order must match $ARGV[0..9] in the script.
        String[] arguments = { location, subDirPath, username,
                           oracleHome, isOHROOHNumeric, oracleSid,
                           oracleHome2, isOH2ROOHNumeric, runAsUser, fileNames };

        // The output delimeter
        String outputDelimeter = "###";

        return runPerlScript(repConn, targetName, targetType,
                       credRef, script.toString(), arguments, outputDelimeter, locale);
    }

  /* --
   * verifySrcOptionsForExistBS()
   *
   * Purpose: Execute systems commands and dss commands required for source options
   *          verification.
   *
   * Parameters:
   * repConn      Database connection to repository
   * targetName    Target name (hostname or oracle sid)
   * targetType    Target type (host or oracle database)
   * credRef     Credential Reference
   * location    The place where source options are stored
   * filePath    Contains input file names delimetered by ":"
   * locale      The Locale
   *
   * Returns: A list with exit value, severity, and output
   *
   */
  public static ArrayList verifySrcOptionsForExistBS(Connection repConn,
                        String targetName, String targetType,
                                                  EMCredentialReference credRef,
                                                  String location, String filePath,
                                                  Locale locale)
    {

        String script = new StringBuffer(CLONE_UTIL_PL)
                    .append("$location = $ARGV[0];\n")
                       .append("$filePath = $ARGV[1];\n")
                       .append("$retVal = dirExists($location);\n")
                       .append("$retVal .= \":\";\n")
                       .append("if($retVal eq \"NOK:\"){\n")
                       .append("  print \"$retVal\";\n")
                       .append("  exit 0;\n")
                       .append("}\n")
                       .append("$retVal .= dirReadPermission($location);\n")
                       .append("$retVal .= \":\";\n")
                       .append("$retVal .= filesExist($filePath);\n")
                       .append("print \"$retVal\";\n")
                       .append("exit 0;\n").toString();

        String[] arguments    = { location, filePath };

        // The output delimeter
        String outputDelimeter = ":";

        return runPerlScript(repConn, targetName, targetType,
                           credRef, script, arguments, outputDelimeter, locale);
    }

  /* --
   * verifySrcOptionsForRMANBS()
   *
   * Purpose: Execute systems commands and dss commands required for source options
   *          verification (RMAN backup).
   *
   * Parameters:
   * repConn      Database connection to repository
   * targetName    Target name (hostname or oracle sid)
   * targetType    Target type (host or oracle database)
   * credRef     Credential Reference
   * workDir     The place where source options are stored
   * subDirPath    The sub directory under the workDir for backup
   * backupLoc    The backup location of RMAN backup
   * oracleHome    The oracle home
   * oracleSid    The oracle Sid
   * sourceDBUserName  The source database credential username
   * sourceDBPassword The source database credential password
   * filteredParams The filtered parameters
   * clone_util_10_2 The path where the pl script is located
   * locale      The Locale
   *
   * Returns: A list with exit value, severity, and output
   *
   */
  public static ArrayList verifySrcOptionsForRMANBS(Connection repConn, String targetName,
                                String targetType, EMCredentialReference credRef, String workDir,
                                String subDirPath, String backupLoc, String oracleHome,
                                String oracleSid, String sourceDBUsername, String sourceDBPassword,
                                                      String filteredParams, String clone_util_10_2,
                                                   Locale locale) throws IOException
    {

        String clone_util_10_2_pl = getFileContent(new StringBuffer(clone_util_10_2)
                                 .append(System.getProperty("file.separator"))
                                 .append("clone_util_10_2.pl").toString());

        // Get username/password for the host
        String username = oracle.sysman.db.util.dbclone.DBCloneUtil.getHostUserName(credRef);
        String password = oracle.sysman.db.util.dbclone.DBCloneUtil.getHostPassword(credRef);

        // Output fields joined by "###": directory check, write permission, free space, unique
        // directory name, RMAN backup check. If workDir does not exist, the output is just
        // "NOK###".
        String script = new StringBuffer(CLONE_UTIL_PL)
                             .append(clone_util_10_2_pl)
                       .append("my $workDir = $ARGV[0];\n")
                       .append("my $subDirPath = $ARGV[1];\n")
                       .append("my $backupLoc = $ARGV[2];\n")
                       .append("my $oracleHome = $ARGV[3];\n")
                       .append("my $oracleSid = $ARGV[4];\n")
                       .append("my $filteredParams = q'").append(escapeSingleQuotes(filteredParams)).append("';\n")
                       .append("my $sourceDBUserName = q'").append(escapeSingleQuotes(sourceDBUsername)).append("';\n")
                       .append("my $sourceDBPassword = q'").append(escapeSingleQuotes(sourceDBPassword)).append("';\n")
                       .append("my $hostUserName = q'").append(escapeSingleQuotes(username)).append("';\n")
                       .append("my $hostPassword = q'").append(escapeSingleQuotes(password)).append("';\n")
                       .append("my $existingDir = dirExists($workDir);\n")
                       .append("my $retVal = \"$existingDir\";\n")
                       .append("$retVal .= \"###\";\n")
                       .append("if($retVal eq \"NOK###\"){\n")
                       .append("  print \"$retVal\";\n")
                       .append("  exit 0;\n")
                       .append("}\n")
                       .append("$retVal .= dirWritePermission($workDir);\n")
                       .append("$retVal .= \"###\";\n")
                       .append("$retVal .= getFreeSpace($workDir);\n")
                       .append("$retVal .= \"###\";\n")
                       .append("$retVal .= getUniqueDirName($subDirPath);\n")
                       .append("$retVal .= \"###\";\n")
                       .append("setHostCredential($hostUserName, $hostPassword, 'N', 'N');\n")
                       .append("$retVal .= checkRMANBackup($oracleHome, $oracleSid, ")
                               .append("$sourceDBUserName, $sourceDBPassword, ")
                       .append("$backupLoc, $subDirPath, ")
                       .append("$filteredParams);\n")
                       .append("$retVal .= \"###\";\n")
                       .append("print \"$retVal\";\n")
                       .append("exit 0;\n").toString();

        // Only the path values go through $ARGV. Credentials and filteredParams are inlined above.
        String[] arguments    = { workDir, subDirPath, backupLoc, oracleHome, oracleSid };

        // The output delimeter
        String outputDelimeter = "###";

        return runPerlScript(repConn, targetName, targetType,
                                             credRef, script, arguments, outputDelimeter, locale);
    }

    /* --
     * verifyArchivingPage()
     *
     * Purpose: Execute systems commands required for archiving verification.
     *
     * Parameters:
     * repConn      Database connection to repository
     * targetName	 Target name (hostname)
     * targetType    Target type (host)
     * credRef     Credential Reference
     * location    Place where filePath stored
     * filePath    Contains input file names delimetered by ":"
     * locale      The Locale
     *
     * Returns: A list with exit value, severity, and output
     *
     */
    public static ArrayList verifyArchivingPage(Connection repConn, String targetName,
                          String targetType, EMCredentialReference credRef, String location,
                          String filePath, Locale locale)
    {

        String script = new StringBuffer(CLONE_UTIL_PL)
                    .append("$location = $ARGV[0];\n")
                       .append("$filePath = $ARGV[1];\n")
                       .append("$retVal = dirExists($location);\n")
                       .append("$retVal .= \":\";\n")
                       .append("if($retVal eq \"NOK:\"){\n")
                       .append("  print \"$retVal\";\n")
                       .append("  exit 0;\n")
                       .append("}\n")
                       .append("$retVal .= dirWritePermission($location);\n")
                       .append("$retVal .= \":\";\n")
                       .append("if($filePath eq \"\"){\n")
                       .append("  print \"$retVal\";\n")
                       .append("  exit 0;\n")
                       .append("}\n")
                       .append("$retVal .= filesExist($filePath);\n")
                       .append("$retVal .= dirPermission($filePath);\n")
                       .append("$retVal .= \":\";\n")
                       .append("print \"$retVal\";\n")
                       .append("exit 0;\n").toString();

        String[] arguments    = { location, filePath };

        // The output delimeter
        String outputDelimeter = ":";

        return runPerlScript(repConn, targetName, targetType,
                                             credRef, script, arguments, outputDelimeter, locale);
    }

  /* --
   * verifyNetConfigFileLocation()
   *
   * Purpose: Execute systems commands required for net configuration step in target options.
   *
   * Parameters:
   * repConn      Database connection to repository
   * targetName    Target name (hostname)
   * targetType    Target type (host)
   * credRef     Credential Reference
   * location    Place where filePathes stored
   * filePathes    Contains input file names
   * locale      The Locale
   *
   * Returns: A list with exit value, severity, and output
   *
   */
  public static ArrayList verifyNetConfigFileLocation(Connection repConn,
                                             String targetName, String targetType,
                                                       EMCredentialReference credRef, String location,
                                                       String[] filePathes, Locale locale)
    {

        // filePathes must not be null. Each entry is trimmed and ended with ":::", the list form
        // the Perl helpers take.
        StringBuffer tmpBuffer = new StringBuffer();
        for (int i=0; i<filePathes.length; i++)
        {
             tmpBuffer.append(filePathes[i].trim());
             tmpBuffer.append(":::");
        }

        String fileNames = tmpBuffer.toString();

        String script = new StringBuffer(CLONE_UTIL_PL)
                     .append("$fileNames = $ARGV[1];\n")
                        .append("$location = $ARGV[0];\n")
                     .append("$retVal = dirExists($location);\n")
                     .append("$retVal .= \":\";\n")
                     .append("if($retVal eq \"NOK:\"){\n")
                     .append("  print \"$retVal\";\n")
                     .append("  exit 0;\n")
                     .append("}\n")
                        .append("$retVal .= dirWritePermission($location);\n")
                     .append("$retVal .= \":\";\n")
                        .append("$retVal .= filesExist($fileNames);\n")
                        .append("$retVal .= dirsPermission($fileNames);\n")
                     .append("$retVal .= \":\";\n")
                     .append("print \"$retVal\";\n")
                        .append("exit 0;\n").toString();

        String[] arguments    = { location, fileNames };

        // The output delimeter
        String outputDelimeter = ":";

        return runPerlScript(repConn, targetName, targetType,
                             credRef, script, arguments, outputDelimeter, locale);
    }

    /* -- filesValidated()
     *
     * Purpose: to check the versions of target database and input files
     *          to avoid mix-up
     *
     * Parameters:
     * repConn     Database connection to repository
     * targetName    Target name (hostname)
     * targetType    Target type (host)
     * credRef     DSS collector credential
     * fileNames   Files for checking
     * locale      The Locale
     *
     * Returns: An array with the result of the file checks
     *
     */
    public static ArrayList filesValidated(Connection repConn,
                                           String targetName, String targetType,
                                           EMCredentialReference credRef, String[] fileNames,
                                           Locale locale, String srcOH, boolean isSrcROOH,
                                           String destOH, boolean isDestROOH, String omsPerlPath, boolean skipROOHCheck)
        throws IOException
    {

        // fileNames must not be null. It is joined as "a:::b:::", the same as the other list
        // arguments.
        StringBuffer tmpBuffer = new StringBuffer();
        for (int i=0; i<fileNames.length; i++)
        {
             tmpBuffer.append(fileNames[i].trim());
             tmpBuffer.append(":::");
        }

        String fileName = tmpBuffer.toString();

        String clone_util_10_2_pl = getFileContent(new StringBuffer(omsPerlPath)
                                .append(System.getProperty("file.separator"))
                                 .append("clone_util_10_2.pl").toString());

        StringBuffer scriptBuf = new StringBuffer(CLONE_UTIL_PL)
                                        .append(clone_util_10_2_pl);

        // The three flags are written as literal 1 or 0 lines rather than passed as arguments.
        // $ARGV then holds only the file list and the two homes.
        if (skipROOHCheck)
        {
            scriptBuf.append("my $skipROOHCheck = 1;\n");
          }
          else
        {
            scriptBuf.append("my $skipROOHCheck = 0;\n");
        }

        if (isSrcROOH)
        {
            scriptBuf.append("my $isSrcROOH = 1;\n");
        }
        else
        {
            scriptBuf.append("my $isSrcROOH = 0;\n");
        }

        if (isDestROOH)
        {
            scriptBuf.append("my $isDestROOH = 1;\n");
        }
        else
        {
            scriptBuf.append("my $isDestROOH = 0;\n");
        }

        String script = scriptBuf.append("my $fileName = $ARGV[0];\n")
                                   .append("my $srcOH = $ARGV[1];\n")
                               .append("my $destOH = $ARGV[2];\n")
                           .append("my $retVal = filesCheckingNew($fileName, $srcOH, $isSrcROOH, $destOH, $isDestROOH, $skipROOHCheck);\n")
                               .append("print \"$retVal\";\n")
                                 .append("exit 0;\n").toString();

        String[] arguments = { fileName, srcOH, destOH };

        // The output delimeter
        String outputDelimeter = ":";

        return runPerlScript(repConn, targetName, targetType,
                             credRef, script, arguments, outputDelimeter, locale);

    }

    /* -- filesSizeChecking()
     *
     * Purpose: to check the file size in tempdir
     *
     * Parameters:
     * repConn     Database connection to repository
     * targetName    Target name (hostname)
     * targetType    Target type (host)
     * credRef     DSS collector credential
     * fileNames   Files for checking
     * fileSizes   Expected sizes of the files
     * locale      The Locale
     *
     * Returns: An array with the result of the size check
     *
     */
    public static ArrayList filesSizeChecking(Connection repConn,
                                              String targetName, String targetType,
                                              EMCredentialReference credRef, String[] fileNames,
                                              String[] fileSizes, Locale locale)
    {

        // Names and sizes are joined separately. Entries pair up by position, so both arrays are
        // expected in the same order. A null entry throws NullPointerException on trim.
        StringBuffer tmpBuffer = new StringBuffer();
        for (int i=0; i<fileNames.length; i++)
        {
             tmpBuffer.append(fileNames[i].trim());
             tmpBuffer.append(":::");
        }

        String fileName = tmpBuffer.toString();

        tmpBuffer = new StringBuffer();
        for (int i=0; i<fileSizes.length; i++)
        {
             tmpBuffer.append(fileSizes[i].trim());
             tmpBuffer.append(":::");
        }

        String fileSize = tmpBuffer.toString();

        String script = new StringBuffer(CLONE_UTIL_PL)
                    .append("my $fileName = $ARGV[0];\n")
                       .append("my $fileSize = $ARGV[1];\n")
                       .append("my $retVal = filesSizeChecking($fileName, $fileSize);\n")
                       .append("print \"$retVal\";\n")
                       .append("exit 0;\n").toString();

        String[] arguments = { fileName, fileSize };

        // The output delimeter
        String outputDelimeter = "###";

        return runPerlScript(repConn, targetName, targetType,
                                             credRef, script, arguments, outputDelimeter, locale);
    }

    /*
     * get file from remote host B into a local temporary file,
     * processing tar file or external temporary file
     * Parameters:
     * repConn       - Database connection to EM repository
     * targetName    - Target name of the collector
     * targetType    - Target type of the collector
 * credRef       - DSS collector credential
     * EMDFilePath   - the file path on the remote host
     * EMFileName    - prefix of the local temporary file name
     * EMFileType    - suffix of the local temporary file name
     * isBinaryFile  - boolean indicating whether the file under consideration is a binary file
     * Returns       - the local file name 
     */    
  public static String getFileFromEMD(Connection repConn,
                     String targetName, String targetType,
                                      EMCredentialReference credRef,
                                      String EMDFilePath,
                                      String EMFileName, String EMFileType,
                                      Locale locale, boolean isBinaryFile)
        throws Exception
    {

        // Fails before any remote work if the connection or target is missing. The message is
        // localized through getMessage.
        if (repConn == null)
      {
      m_logger.error("DBCloneVerify.getFileFromEMD(): No repository connection!");
      throw new Exception(getMessage(locale, "ERR_NOREPCON"));
        }

        if ((targetName == null) || (targetType == null))
      {
      m_logger.error("DBCloneVerify.getFileFromEMD(): No target specified!");
      throw new Exception(getMessage(locale, "ERR_NOTARGET"));
    }

        /* Will get hold of the readers and streams in finally method */
    InputStream inputStream                                 = null;
        FileOutputStream fileOutputStream                     = null;
        OutputStreamWriter fileWriter                         = null;
        InputStreamReader inputStreamReader                     = null;
        File file                                             = null;
        String filePath                                         = null;
        BufferedInputStream buffInputStreamReader               = null;
        BufferedOutputStream outputStreamWriter                 = null;

  try
      {
         if (m_logger.isDebugEnabled())
         m_logger.debug("DBCloneVerify.getFileFromEMD(): EMDFilePath on Destination: "
                       + EMDFilePath);

      /* Create RemoteCtrl object to obtain the remote agent. */
      RemoteCtrl remoteCtrl = createRemoteEMDClient(repConn, targetName, targetType);
      EMDClient client = remoteCtrl.getAgent();
      if (client == null)
      {
         m_logger.error("DBCloneVerify.getFileFromEMD(): Null EMDClient!");
             throw new Exception(getMessage(locale, "ERR_NOCLIENT"));
      }
      // The remote file is opened first; the local temporary file is created only after that.
      inputStream = remoteCtrl.remoteGet(credRef, EMDFilePath, false);

        /* Write the file to a local temporary file */
    file = File.createTempFile(EMFileName,EMFileType);
    filePath         = file.getAbsolutePath();

    if(m_logger.isDebugEnabled())
        {
        m_logger.debug("DBCloneVerify.getFileFromEMD(): "
            + filePath + " created.");
        m_logger.debug("Given File is Binary  : " + isBinaryFile);
        }

        // Binary files are copied as raw bytes. Text files are decoded and re-encoded with this
        // JVM's default charset on both sides.
        if (isBinaryFile)
        {
          buffInputStreamReader = new BufferedInputStream(inputStream);
          outputStreamWriter = new BufferedOutputStream(new FileOutputStream(filePath));
          // Copies in chunks of 32768 (32 KiB). read returns -1 only at end of stream, which ends
          // the loop, and each chunk is flushed as written.
          int l = 32768;
          byte[] array = new byte[l];
        int len = 0;
          while ((len = buffInputStreamReader.read(array, 0, l)) >= 0)
            {
            outputStreamWriter.write(array, 0, len);
            outputStreamWriter.flush();
            }
        }
        else
        {
          fileOutputStream =  new FileOutputStream(file);
          fileWriter = new OutputStreamWriter(fileOutputStream, Charset.defaultCharset());
          inputStreamReader = new InputStreamReader(inputStream, Charset.defaultCharset());
        int l = 32768;
        char[] array = new char[l];
        int len = 0;
          while ((len = inputStreamReader.read(array, 0, l)) >= 0)
            {
            fileWriter.write(array, 0, len);
            fileWriter.flush();
            }
        }
      }
      catch(Exception e)
      {
      m_logger.error("DBCloneVerify.getFileFromEMD(): Exception: "
                    + EMDFilePath + ": " + e.toString());
      // Rethrows as a plain Exception whose message starts with the remote path, so the log and
      // caller can see which file failed.
      Exception e1 = new Exception (EMDFilePath + ": " + e.toString());
      throw e1;
      }
      finally
      {
        // Close failures are logged and swallowed, so they never replace the result or the
        // exception from the try block.
        try {
          if (fileWriter!=null) fileWriter.close();
          if (inputStream!=null) inputStream.close();
          if (outputStreamWriter!=null) outputStreamWriter.close();
          if (inputStreamReader!=null) inputStreamReader.close();
          if (buffInputStreamReader!=null) buffInputStreamReader.close();
    }
    catch(Exception e)
    {
          m_logger.error("DBCloneVerify.getFileFromEMD(): Finally Exception: "+e.toString());
    }
      }

      return filePath;
    }
    
    /*
     * get file from remote host B into a local temporary file,
     * text file processing
     * @param repConn Database connection to EM repository
     * @param targetName Target name of the collector
     * @param targetType Target type of the collector
     * @param credRef DSS collector credential
     * @param EMDFilePath the file path on the remote host
     * @param EMFileName prefix of the local temporary file name
     * @param EMFileType suffix of the local temporary file name
     * @return the local file name
     * @exception Exception on failure
     */
    public static String getFileFromEMD(Connection repConn,
                     String targetName, String targetType,
                                      EMCredentialReference credRef,
                                      String EMDFilePath,
                                      String EMFileName, String EMFileType,
                                      Locale locale)
    throws Exception
    {
      if (m_logger.isDebugEnabled())
      {
         m_logger.debug("Calling overloaded method getFileFromEMD with isBinaryFile set to false");
         }
         // Text mode is the default for callers that do not say otherwise.
         return getFileFromEMD(repConn, targetName, targetType,
                            credRef, EMDFilePath, EMFileName, EMFileType,
                            locale, false);
       }

    /*
     * Put file from local EM cache to remote host B
     *
     * Parameters:
     * repConn       - Database connection to EM repository
     * targetName    - Target name of the collector
     * targetType    - Target type of the collector
     * credRef         - DSS collector credential
     * file         - local file on EM cache; needs to be full path
     * EMDFilePath   - the destination file path on the remote host
     * isBinaryFile  - boolean indicating if the file to be put is a binary file  
     * Returns       - nothing
     */    
        
        
  public static void putFileToEMD(Connection repConn,
                     String targetName, String targetType, 
                                      EMCredentialReference credRef,
                                      String file, String EMDFilePath, 
                                      Locale locale, boolean isBinaryFile)
        throws Exception
    {

        if (repConn == null)
      {
      m_logger.error("DBCloneVerify.putFileToEMD(): No repository connection!");
      throw new Exception(getMessage(locale, "ERR_NOREPCON"));
      }

      if ((targetName == null) || (targetType == null))
      {
      m_logger.error("DBCloneVerify.putFileToEMD(): No target specified!");
      throw new Exception(getMessage(locale, "ERR_NOTARGET"));
      }
      
        /* Will get hold of the readers and streams in finally method */
        InputStream inputStream                                 = null;
        BufferedReader inputStreamReader                     = null;
        BufferedInputStream buffInputStreamReader               = null;
        FileInputStream fis                                     = null;
      
      try
      {
         if (m_logger.isDebugEnabled())
        {
        m_logger.debug("DBCloneVerify.putFileToEMD(): EMDFilePath on Destination: "
                       + EMDFilePath);
                m_logger.debug("Given File is Binary  : " + isBinaryFile);
        }

      /* Create RemoteCtrl object to obtain the remote agent. */
      RemoteCtrl remoteCtrl = createRemoteEMDClient(repConn, targetName, targetType);
      EMDClient client = remoteCtrl.getAgent();
      if (client == null)
      {
         m_logger.error("DBCloneVerify.putFileToEMD(): Null EMDClient!");
             throw new Exception(getMessage(locale, "ERR_NOCLIENT"));
      }
      
        /* Put the file on EM cache to Remote host B */
        File localFile = new File(file);
      // The local file's byte length is passed with the stream to remotePut. A missing file gives
      // length 0, and the FileInputStream then throws FileNotFoundException.
      long length = localFile.length();        
        fis = new FileInputStream(file);                               
        inputStream = remoteCtrl.remotePut(credRef,fis, length ,EMDFilePath,false);
             
      if(isBinaryFile)
        {
          buffInputStreamReader = new BufferedInputStream(inputStream);
        }
        else
        {
          inputStreamReader = new BufferedReader
            (new InputStreamReader(inputStream, Charset.defaultCharset()));
        }
      }
      catch(Exception e)
      {
      m_logger.error("DBCloneVerify.putFileToEMD(): Exception: "+e.toString());
      // Rethrows the original exception unchanged, unlike getFileFromEMD.
      throw e;
      }
      finally
      {
        try {
          // The stream returned by remotePut and the local file stream are closed here.
          if (inputStream!=null) inputStream.close();
          if (fis!=null) fis.close();
        }
      catch(Exception e)
      {
          m_logger.error("DBCloneVerify.putFileToEMD(): Finally Exception: "+e.toString());
          }
      }
        
      return;
    }

    /*
     * Put file from local EM cache to remote host B
     *
     * Parameters:
     * repConn     - Database connection to EM repository
     * targetName    - Target name of the collector
     * targetType    - Target type of the collector
     * credRef     - DSS collector credential
     * file         - local file
     * EMDFilePath   - the destination file path on the remote host
     * Returns       - nothing
     */
    public static void putFileToEMD(Connection repConn,
                     String targetName, String targetType, 
                                      EMCredentialReference credRef,
                                      String file, String EMDFilePath, 
                                      Locale locale)
    throws Exception
    {
      if (m_logger.isDebugEnabled())
    {
      m_logger.debug("Calling overloaded method putFileToEMD with isBinaryFile set to false");
          }
      // Text mode is the default for callers that do not say otherwise.
      putFileToEMD(repConn, targetName, targetType,
                            credRef, file, EMDFilePath, 
                            locale, false);
    }


    /*
     * Check whether database is archive-enabled, enable it if not
     *
     * Parameters:
     * repConn   - Database connection to repository
     * targetName    - Target name (hostname or oracle sid)
     * targetType    - Target type (host or oracle database)
     * credRef         - Credential Reference
     * OracleHome    - Oracle Home of source database
     * OracleSid         - Oracle Sid of source database
     * sourceDBUsername  - Source database user
     * sourceDBPassword  - Source database password
     * srcline      - Sql script input string specifying source database version
     * pfileName    - if spfile is in use, this is the pfile we should reset
     * initParam    - user modified init parameters
     * Returns: A list with exit value, severity and error message text
     *          exit value: 0 for success
     *       4097 for internal error
     *       otherwise the exit value of the remote script
     */
  public static ArrayList checkAndSwitchLogMode(Connection repConn, String targetName, String targetType,
                                                 EMCredentialReference credRef, String OracleHome, String OracleSid,
                         String sourceDBUsername, String sourceDBPassword, String srcline,
                         String pfileName, InitParamAttributes initParam, Locale locale)
    {

        ArrayList params            = new ArrayList();

        EMDClient client            = null;
        RemoteOperationResult result      = null;
        String command            = null;
        String[] args            = null;
        String datafileNum            = "";
        ArrayList tmp     = new ArrayList();
        String errMsg                   = null;
        String severity            = null;
        int exitVal            = 0;

        // ":::" stands for "no value". An empty string argument would otherwise disappear or shift
        // the positional $ARGV[3..5] that checkAndSwitchLogMode reads.
        String pfileFullName         = ":::";
        String modifiedParams      = ":::";
        String modifiedValues      = ":::";

        if (pfileName != null && (!pfileName.equals("")))
        {
          pfileFullName = pfileName;
        }

        if (initParam != null)
          {
        // User modified parameter names/values; ":::" when there are none
        modifiedParams = initParam.getUserModifiedInitParametersNames();
        modifiedValues = initParam.getUserModifiedInitParametersValues();
          // Empty parameter lists from initParam are mapped to the same ":::" placeholder.
          if (modifiedParams.equals("")) modifiedParams = ":::";
            if (modifiedValues.equals("")) modifiedValues = ":::";
           }

        /* Check target name */
        if (repConn == null)
        {   //cannot continue without repository connection
            return errBundle (4097, "error", getMessage(locale, "ERR_NOREPCON"));
        }

        if ((targetName == null) || (targetType == null))
        {  //cannot continue without target name
            return errBundle (4097, "error", getMessage(locale, "ERR_NOTARGET"));
        }

            // Stdin input
            String stdin = new StringBuffer(DB_CLONE_PL)
                         .append("$oracle_home = $ARGV[0]; \n")
                         .append("$oracle_sid = $ARGV[1]; \n")
                         .append("$sourceDBUserName = $ARGV[2]; \n")
                         .append("$sourceDBPassword = q'").append(escapeSingleQuotes(sourceDBPassword)).append("';\n")
                         .append("set_env($oracle_home, $oracle_sid); \n")
             .append(srcline)
             .append("checkAndSwitchLogMode($ARGV[3], $ARGV[4], $ARGV[5]); \n")
                         .append("exit 0;\n").toString();

        /******************************************************
         *  run the function remotely on the selected host
         ******************************************************/

        command       = perlbinpath;
        // The "-" makes perl read the program from stdin. The values after it become $ARGV[0],
        // $ARGV[1] and so on in the script.
        args = new String[]{ "-", OracleHome, OracleSid, sourceDBUsername, pfileFullName,modifiedParams, modifiedValues};

        if (exitVal == 0)
        {   //continue if previous step succeeds

            RemoteCtrl remoteCtrl = null;

            /****************************
             * obtain remote DSS client
             ****************************/
            try
            {
                remoteCtrl = createRemoteEMDClient(repConn, targetName, targetType);
                client = remoteCtrl.getAgent();
            }
            catch (SQLException e)
            {
                return errBundle(4097, "error", e.getMessage());
            }
            if (client == null)
            {
                return errBundle(4097, "error", getMessage(locale, "ERR_NOCLIENT"));
            }

            /*****************************
             * run function remotely
             *****************************/
            result = remoteOp(remoteCtrl, credRef, command, args, stdin, locale);

            exitVal = result.getExitVal();
            // A non-zero remote exit returns at once, with the script output as the message. 4097
            // is used only for failures on this side: no connection, no target, SQL error or no
            // agent.
            if (exitVal != 0)
            {
                errMsg = result.getOutput();
                return errBundle (exitVal, "error", errMsg);
            }

            // Get the output
            String output = result.getOutput();

            if (m_logger.isDebugEnabled())
            {
                m_logger.debug("DBCloneObject.checkAndSwitchLogMode(): Output: " + output + "\n");
            }
        }

        // Success list: "0", an empty severity and an empty message.
        params.add(new Integer(exitVal).toString());
        params.add(severity  == null ? "" : severity);
        params.add(errMsg == null ? "" : errMsg);

        return params;
    }

    /*
     * Get the max log sequence number, its timestamp and the spfile
     *
     * Parameters:
     * repConn     - Database connection to repository
     * targetName    - Target name (hostname or oracle sid)
     * targetType    - Target type (host or oracle database)
     * credRef         - Credential Reference
     * OracleHome    - Oracle Home of source database
     * OracleSid         - Oracle Sid of source database
     * sourceDBUsername  - Source database user
     * sourceDBPassword  - Source database password
     * srcline      - Sql script input string specifying source database version
     * Returns: A list with exit value, severity, error message text,
     *          max sequence number, spfile and max timestamp
     *          exit value: 0 for success
     *       4097 for internal error
     *       otherwise the exit value of the remote script
     */
  public static ArrayList getMaxLogSequenceNum(Connection repConn, String targetName,
                        String targetType, EMCredentialReference credRef, String OracleHome,
                        String OracleSid, String sourceDBUsername, String sourceDBPassword,
                        String srcline, Locale locale, String clone_util_10_2)
      throws IOException
    {

        ArrayList params            = new ArrayList();

        EMDClient client            = null;
        RemoteOperationResult result      = null;
        String command            = null;
        String[] args            = null;
        String errMsg            = null;
        String severity            = null;
        int exitVal            = 0;
        String maxSeq            = null;
        String maxStamp            = null;
        String spfile           = "";
        StringTokenizer st        = null;

        /* Check target name */
        if (repConn == null)
        {   //cannot continue without repository connection
            return errBundle (4097, "error", getMessage(locale, "ERR_NOREPCON"));
        }

        if ((targetName == null) || (targetType == null))
        {  //cannot continue without target name
            return errBundle (4097, "error", getMessage(locale, "ERR_NOTARGET"));
        }

        String clone_util_10_2_pl = getFileContent(clone_util_10_2);

        // Stdin input
        String stdin = new StringBuffer(DB_CLONE_PL)
                      .append("$oracle_home = $ARGV[0]; \n")
                      .append("$oracle_sid = $ARGV[1]; \n")
                      .append("$sourceDBUserName = $ARGV[2]; \n")
                      .append("$sourceDBPassword = q'").append(escapeSingleQuotes(sourceDBPassword)).append("';\n")
                      .append("set_env($oracle_home, $oracle_sid); \n")
                      .append(srcline)
                      .append(clone_util_10_2_pl)
                      .append("getMaxStamp();\n")
                      .append("getMaxSeqNum(); \n")
                      .append("exit 0;\n").toString();

        /******************************************************
         *  run the function remotely on the selected host
         ******************************************************/
        command       = perlbinpath;
        args = new String[]{ "-", OracleHome, OracleSid, sourceDBUsername};

        if (exitVal == 0)
        {   //continue if previous step succeeds

            RemoteCtrl remoteCtrl = null;

            /****************************
             * obtain remote DSS client
             ****************************/
            try
            {
                remoteCtrl = createRemoteEMDClient(repConn, targetName, targetType);
                client = remoteCtrl.getAgent();
            }
            catch (SQLException e)
            {
                return errBundle(4097, "error", e.getMessage());
            }
            if (client == null)
            {
                return errBundle(4097, "error", getMessage(locale, "ERR_NOCLIENT"));
            }

            /*****************************
             * run function remotely
             *****************************/
            result = remoteOp(remoteCtrl, credRef, command, args, stdin, locale);

            exitVal = result.getExitVal();
            if (exitVal != 0)
            {
                errMsg = result.getOutput();
                return errBundle (exitVal, "error", errMsg);
            }

            // Get the output
            String output = result.getOutput();

            if (m_logger.isDebugEnabled())
            {
                m_logger.debug("DBCloneObject.getMaxLogSequenceNum(): output START: " + output);
                m_logger.debug("DBCloneObject.getMaxLogSequenceNum(): output END");
            }

            // Parse the output lines, skipping the label prefix of each
            st = new StringTokenizer(output, "\n");
            if (st.hasMoreTokens())
            {
                maxStamp = st.nextToken().substring(11).trim();
            }
            if (st.hasMoreTokens())
            {
                maxSeq = st.nextToken().substring(9).trim();
            }
            if (st.hasMoreTokens())
            {
                spfile = st.nextToken().substring(8).trim();
            }
        }

        params.add(new Integer(exitVal).toString());
        params.add(severity  == null ? "" : severity);
        params.add(errMsg == null ? "" : errMsg);
        // The list order is exit value, severity, message, max sequence, spfile, max stamp. This
        // differs from the order the lines are parsed in, so callers index by this order.
        params.add(maxSeq);
        params.add(spfile);
        params.add(maxStamp);
        return params;
    }

    /*
     * StartLsnr
     *
     * Parameters:
     * repConn       - Database connection to repository
     * targetName    - Target name (hostname or oracle sid)
     * targetType    - Target type (host or oracle database)
     * credRef       - Credential Reference
     * OracleHome    - Oracle Home of source database
     * OracleSid     - Oracle Sid of source database
     * listenername  - name of listener
     * listenerfile  - full path name of listener.ora
     *
     * Note: The list does not return any non-error information
     */
  public static ArrayList startLsnr(Connection repConn, String targetName, String targetType,
                    EMCredentialReference credRef, String OracleHome, String OracleSid,
                    String listenername, String listenerfile, Locale locale)
    {

        ArrayList params            = new ArrayList();

        EMDClient client            = null;
        RemoteOperationResult result      = null;
        String command            = null;
        String[] args            = null;
        String errMsg            = null;
        String severity            = null;
        int exitVal            = 0;

        // Stdin input
        String stdin = new StringBuffer(DB_CLONE_PL)
                      .append("$oracle_home = $ARGV[0]; \n")
                      .append("$oracle_sid = $ARGV[1]; \n")
                      .append("$listenerName = $ARGV[2]; \n")
                      .append("$listenerFile = $ARGV[3]; \n")
                      .append("set_env($oracle_home, $oracle_sid); \n")
                      .append("startLsnr($listenerName, $listenerFile); \n")
                      .append("exit 0;\n").toString();

        /******************************************************
         *  run the function remotely on the selected host
         ******************************************************/
        command       = perlbinpath;
        // No repository or target null checks here. A null repConn reaches createRemoteEMDClient.
        args = new String[]{ "-", OracleHome, OracleSid, listenername, listenerfile};

        if (exitVal == 0)
        {   //check previous step

            RemoteCtrl remoteCtrl = null;

            /****************************
             * obtain remote DSS client
             ****************************/
            try
            {
                remoteCtrl = createRemoteEMDClient(repConn, targetName, targetType);
                client = remoteCtrl.getAgent();
            }
            catch (SQLException e)
            {
                return errBundle(4097, "error", e.getMessage());
            }
            if (client == null)
            {
                return errBundle(4097, "error", getMessage(locale, "ERR_NOCLIENT"));
            }

            /*****************************
             * run function remotely
             *****************************/
            result = remoteOp(remoteCtrl, credRef, command, args, stdin, locale);

            exitVal = result.getExitVal();
            // The debug line prints args[0..3]: "-", home, SID and listener name, but not
            // listenerfile.
            if (m_logger.isDebugEnabled())  m_logger.debug(new StringBuffer("DBCloneObject.startLsnr(): args: ")
                                            .append(args[0]).append(" ")
                        .append(args[1]).append(" ")
                        .append(args[2]).append(" ")
                        .append(args[3]).toString());

            if (exitVal != 0)
            {
                errMsg = result.getOutput();
                return errBundle (exitVal, "error", errMsg);
            }
        }

        params.add(new Integer(exitVal).toString());
        params.add(severity  == null ? "" : severity);
        params.add(errMsg == null ? "" : errMsg);
        return params;
    }

    /*
     * Get the max* settings and the character set of the source database
     *
     * Parameters:
     * repConn     - Database connection to repository
     * targetName    - Target name (hostname or oracle sid)
     * targetType    - Target type (host or oracle database)
     * credRef         - Credential Reference
     * OracleHome    - Oracle Home of source database
     * OracleSid         - Oracle Sid of source database
     * sourceDBUsername  - Source database user
     * sourceDBPassword  - Source database password
     * srcline      - Sql script input string specifying source database version
     * Returns: A list with exit value, severity, error message text
     *          and the parsed values
     *          exit value: 0 for success
     *       4097 for internal error
     *       otherwise the exit value of the remote script
     */
  public static ArrayList getMaxInfo(Connection repConn, String targetName,
                                      String targetType, EMCredentialReference credRef,
                                      String OracleHome, String OracleSid,
                                      String sourceDBUsername, String sourceDBPassword,
                                      String srcline, Locale locale)
    {

        ArrayList params            = new ArrayList();

        EMDClient client            = null;
        RemoteOperationResult result      = null;
        String command            = null;
        String[] args            = null;
        String errMsg            = null;
        String severity            = null;
        int exitVal            = 0;
        String mlogf            = null;
        String mlogm            = null;
        String mdatf            = null;
        String minst            = null;
        String mlogh            = null;
        String chset            = null;
        StringTokenizer st        = null;

        // Stdin input
        String stdin = new StringBuffer(DB_CLONE_PL)
                      .append("$oracle_home = $ARGV[0]; \n")
                      .append("$oracle_sid = $ARGV[1]; \n")
                      .append("$sourceDBUserName = $ARGV[2]; \n")
                      .append("$sourceDBPassword = q'").append(escapeSingleQuotes(sourceDBPassword)).append("';\n")
                      .append("set_env($oracle_home, $oracle_sid); \n")
                      .append(srcline)
                      .append("getMaxInfo(); \n")
                      .append("exit 0;\n").toString();

        /******************************************************
         *  run the function remotely on the selected host
         ******************************************************/
        command       = perlbinpath;
        args = new String[]{ "-", OracleHome, OracleSid, sourceDBUsername};

        if (exitVal == 0)
        {   //check previous step

            RemoteCtrl remoteCtrl = null;

            /****************************
             * obtain remote DSS client
             ****************************/
            try
            {
                remoteCtrl = createRemoteEMDClient(repConn, targetName, targetType);
                client = remoteCtrl.getAgent();
            }
            catch (SQLException e)
            {
                return errBundle(4097, "error", e.getMessage());
            }
            if (client == null)
            {
                return errBundle(4097, "error", getMessage(locale, "ERR_NOCLIENT"));
            }

            /*****************************
             * run function remotely
             *****************************/
            result = remoteOp(remoteCtrl, credRef, command, args, stdin, locale);

            exitVal = result.getExitVal();
            if (m_logger.isDebugEnabled())  m_logger.debug(new StringBuffer("DBCloneObject.getMaxLogSequenceNum(): args: ")
                                           .append(args[0]).append(" ")
                        .append(args[1]).append(" ")
                        .append(args[2]).append(" ")
                        .append(args[3]).toString());

            if (exitVal != 0)
            {
                errMsg = result.getOutput();
                return errBundle (exitVal, "error", errMsg);
            }

            // Get the output
            String output = result.getOutput();

            if (m_logger.isDebugEnabled())
            {
                m_logger.debug("DBCloneObject.getMaxLogSequenceNum(): output: " + output);
            }

            // Parse the output lines, skipping the 7-character label prefix of each
            st = new StringTokenizer(output, "\n");
            if (st.hasMoreTokens())
            {
                mlogf = st.nextToken().substring(7).trim();
            }
            if (st.hasMoreTokens())
            {
                mlogm = st.nextToken().substring(7).trim();
            }
            if (st.hasMoreTokens())
            {
                mdatf = st.nextToken().substring(7).trim();
            }
            if (st.hasMoreTokens())
            {
                minst = st.nextToken().substring(7).trim();
            }
            if (st.hasMoreTokens())
            {
                mlogh =  st.nextToken().substring(7).trim();
            }
            if (st.hasMoreTokens())
            {
                chset =  st.nextToken().substring(7).trim();
            }
        }

        // The list order is exit value, severity, message, then mlogf, mlogm, mdatf, minst, mlogh,
        // chset. Callers read the values by position.
        params.add(new Integer(exitVal).toString());
    params.add(severity  == null ? "" : severity);
    params.add(errMsg == null ? "" : errMsg);
    params.add(mlogf);
    params.add(mlogm);
    params.add(mdatf);
    params.add(minst);
    params.add(mlogh);
    params.add(chset);
    return params;
    }

    /*
     * Backup major network configuration files listener.ora, sqlnet.ora and tnsnames.ora
     *
     * Parameters:
     * repConn     - Database connection to repository
     * targetName    - Target name (hostname or oracle sid)
     * targetType    - Target type (host or oracle database)
     * credRef      - Credential Reference
     * listenerFile          - listener configuration file
     * listenerBk            - listener backup file
     * tnsnamesFile    - tnsnames configuration file
     * tnsnamesBk      - tnsnames backup file
     * sqlnetFile            - sqlnet configuration file
     *
     * Returns: A list with exit value, severity and error message text
     *          exit value: 0 for success
     *       4097 for internal error
     *       otherwise the exit value of the remote script
     */
  public static ArrayList backupNetworkConfigFiles(Connection repConn, String targetName,
                                                   String targetType, 
                                       EMCredentialReference credRef, String listenerFile,
                       String listenerBk, String tnsnamesFile,
                       String tnsnamesBk, String sqlnetFile, Locale locale)
    {

        ArrayList params            = new ArrayList();

        EMDClient client            = null;
        RemoteOperationResult result      = null;
        String command            = null;
        String[] args            = null;
        String datafileNum            = "";
        ArrayList tmp     = new ArrayList();
        String errMsg            = null;
        String severity            = null;
        int exitVal            = 0;

        /* Check target name */
        if (repConn == null)
        {   //cannot continue without repository connection
            return errBundle (4097, "error", getMessage(locale, "ERR_NOREPCON"));
        }

        if ((targetName == null) || (targetType == null))
        {  //cannot continue without target name
            return errBundle (4097, "error", getMessage(locale, "ERR_NOTARGET"));
        }

            // Stdin input
            String stdin = new StringBuffer(CLONE_UTIL_PL)
                         .append("$listenerFile = $ARGV[0]; \n")
                         .append("$listenerBk = $ARGV[1]; \n")
                         .append("$tnsnamesFile = $ARGV[2]; \n")
                         .append("$tnsnamesBk = $ARGV[3]; \n")
                         .append("$sqlnetFile = $ARGV[4]; \n")
                         .append("backupNetConfigFiles($listenerFile, $listenerBk, $tnsnamesFile, ")
                             .append("$tnsnamesBk, $sqlnetFile);\n")
                         .append("`$exit`;\n").toString();

        /******************************************************
         *  run the function remotely on the selected host
         ******************************************************/
        command       = perlbinpath;
        args = new String[]{ "-", listenerFile, listenerBk, tnsnamesFile, tnsnamesBk, sqlnetFile};

        if (exitVal == 0)
        {   //continue if previous step succeeds

            RemoteCtrl remoteCtrl = null;

            /****************************
             * obtain remote DSS client
             ****************************/
            try
            {
                remoteCtrl = createRemoteEMDClient(repConn, targetName, targetType);
                client = remoteCtrl.getAgent();
            }
            catch (SQLException e)
            {
                return errBundle(4097, "error", e.getMessage());
            }
            if (client == null)
            {
                return errBundle(4097, "error", getMessage(locale, "ERR_NOCLIENT"));
            }

            /*****************************
             * run function remotely
             *****************************/
            result = remoteOp(remoteCtrl, credRef, command, args, stdin, locale);

            exitVal = result.getExitVal();
            if (exitVal != 0)
            {
                errMsg = result.getOutput();
                return errBundle (exitVal, "error", errMsg);
            }
        }

        params.add(new Integer(exitVal).toString());
        params.add(severity  == null ? "" : severity);
        params.add(errMsg == null ? "" : errMsg);

        return params;
    }

    /*
     * Backup a single file by copying it to the backup path.
     *
     * Parameters:
     * repConn       - Database connection to repository
     * targetName    - Target name (hostname or oracle sid)
     * targetType    - Target type (host or oracle database)
     * credRef       - Credential Reference
     * file          - file to backup
     * fileBk        - backup file path
     *
     * Returns: A list with exit value, severity and error message text
     *          exit value: 0 for success
     *                      4097 for internal error
     *          all other exit values are return values from backup command.
     */
  public static ArrayList backupFile(Connection repConn, String targetName,
                    String targetType, EMCredentialReference credRef,
                    String file, String fileBk, Locale locale)
    {

        ArrayList params            = new ArrayList();

        EMDClient client            = null;
        RemoteOperationResult result      = null;
        String command            = null;
        String[] args            = null;
        String datafileNum            = "";
        ArrayList tmp     = new ArrayList();
        String errMsg            = null;
        String severity            = null;
        int exitVal            = 0;

        /* Check target name */
        if (repConn == null)
        {   //cannot continue without repository connection
            return errBundle (4097, "error", getMessage(locale, "ERR_NOREPCON"));
        }

        if ((targetName == null) || (targetType == null))
        {  //cannot continue without target name
            return errBundle (4097, "error", getMessage(locale, "ERR_NOTARGET"));
        }

            // Stdin input
            String stdin = new StringBuffer("require \"db/db_common.pl\";\n")
                         .append("$file = $ARGV[0]; \n")
                         .append("$fileBk = $ARGV[1]; \n")
                         .append("copyFile($file, $fileBk);\n")
                         .append("`$exit`;\n").toString();

        /******************************************************
         *  run the function remotely on the selected host
         ******************************************************/
        command       = perlbinpath;
        // The order matches $ARGV[0] (source) and $ARGV[1] (backup path) for copyFile.
        args = new String[]{ "-", file, fileBk};

        if (exitVal == 0)
        {
            //continue if previous step succeeds

            RemoteCtrl remoteCtrl = null;

            /****************************
             * obtain remote DSS client
             ****************************/
            try
            {
                remoteCtrl = createRemoteEMDClient(repConn, targetName, targetType);
                client = remoteCtrl.getAgent();
            }
            catch (SQLException e)
            {
                return errBundle(4097, "error", e.getMessage());
            }
            if (client == null)
            {
                return errBundle(4097, "error", getMessage(locale, "ERR_NOCLIENT"));
            }

            /*****************************
             * run function remotely
             *****************************/
            result = remoteOp(remoteCtrl, credRef, command, args, stdin, locale);

            exitVal = result.getExitVal();
            if (exitVal != 0)
            {
                errMsg = result.getOutput();
                return errBundle (exitVal, "error", errMsg);
            }
        }

        params.add(new Integer(exitVal).toString());
        params.add(severity  == null ? "" : severity);
        params.add(errMsg == null ? "" : errMsg);

        return params;
    }

    /* -- getFreePort()
     *
     * Purpose: get a free port
     *
     * Parameters:
     * repConn     Database connection to repository
     * targetName    Target name (hostname)
     * targetType    Target type (host)
     * credRef     DSS collector credential
     * locale      The Locale
     *
     * Returns: An array with the result of the free port lookup
     *
     */
    public static  ArrayList getFreePort(Connection repConn,
                                         String targetName, String targetType,
                                         EMCredentialReference credRef, Locale locale)
    {

        // No arguments and no delimiter; the single printed value is the free port result.
        String script = new StringBuffer(CLONE_UTIL_PL)
                    .append("$retVal = getFreePort();\n")
                        .append("print \"$retVal\";\n")
                        .append("exit 0;\n").toString();

        String[] arguments = null;

        // No output delimeter for this one
        String outputDelimeter = (String) null;

        return runPerlScript(repConn, targetName, targetType,
                                             credRef, script, arguments, outputDelimeter, locale);
    }

  public static  ArrayList getFreePortAfterStartingPort(Connection repConn,
                                         String targetName, String targetType,
                                         EMCredentialReference credRef, String startingPort, String clone_util_10_2,
                     Locale locale)
        throws IOException
    {

        clone_util_10_2 = new StringBuffer(clone_util_10_2)
                 .append(System.getProperty("file.separator"))
           .append("clone_util_10_2.pl").toString();

        // The starting port is inlined as a q'...' literal, so no arguments are passed.
        String script = new StringBuffer(getFileContent(clone_util_10_2))
                  .append("my $startingPort = q'").append(escapeSingleQuotes(startingPort)).append("';\n")
                  .append("my $retVal = getFreePortAfterStartingPort($startingPort);\n")
                  .append("print \"$retVal\";\n")
                  .append("exit 0;\n").toString();

    String[] arguments = null;

    // No output delimeter for this one
    String outputDelimeter = (String) null;

    return runPerlScript(repConn, targetName, targetType,
                         credRef, script, arguments, outputDelimeter, locale);
    }



    /**
     * -- filesPermissonCheck()
     * Purpose: to check the permission of files,
     * file2 are directory
     * Parameters:
     * repConn     Database connection to repository
     * targetName    Target name (hostname)
     * targetType    Target type (host)
     * credRef     DSS collector credential
     * locale      the locale
     * fileNames1   one set of files
     * fileNames2   another set of files
     * Returns: An array consists of the information of files' permission
     */
    public static ArrayList filesPermissonCheck(Connection repConn,
                                                String targetName, String targetType,
                                                    EMCredentialReference credRef, String[] fileNames1,
                                                    String[] fileNames2, Locale locale)
    {

        // Both arrays must be non-null. The first is checked for read permission and the second as
        // directories.
        StringBuffer tmpBuffer = new StringBuffer();
        for (int i=0; i<fileNames1.length; i++)
        {
             tmpBuffer.append(fileNames1[i].trim());
             tmpBuffer.append(":::");
        }

        String fileName1 = tmpBuffer.toString();

        tmpBuffer = new StringBuffer();
        for (int i=0; i<fileNames2.length; i++)
        {
             tmpBuffer.append(fileNames2[i].trim());
             tmpBuffer.append(":::");
        }

        String fileName2 = tmpBuffer.toString();

        String script = new StringBuffer(CLONE_UTIL_PL)
                    .append("my $fileName1 = $ARGV[0];\n")
                       .append("my $fileName2 = $ARGV[1];\n")
                       .append("my $retVal = filesReadPermission($fileName1);\n")
                       .append("$retVal .= dirsPermission($fileName2);\n")
                       .append("$retVal .= \":\";\n")
                       .append("print \"$retVal\";\n")
                       .append("exit 0;\n").toString();

        String[] arguments = { fileName1, fileName2 };

        // The output delimeter
        String outputDelimeter = ":";

        return runPerlScript(repConn, targetName, targetType,
                                             credRef, script, arguments, outputDelimeter, locale);
    }

    /**
     *
     * Purpose: check whether the file system paths are raw devices
     * Parameters:
     * repConn     Database connection to repository
     * targetName    Target name (hostname)
     * targetType    Target type (host)
     * credRef     DSS collector credential
     * fileNames   files to check
     * locale      the locale
     * clone_util_10_2 The path where the pl script is located
     * Returns: An array with the result of the raw device check
     */
    public static ArrayList areRawDevices(Connection repConn, String targetName, String targetType,
                                              EMCredentialReference credRef, String[] fileNames,
                                              Locale locale, String clone_util_10_2)
        throws IOException
    {
        // fileNames must not be null. The joined list is $ARGV[0] for checkRawDevices.
        StringBuffer tmpBuffer = new StringBuffer();
        for (int i=0; i<fileNames.length; i++)
        {
             tmpBuffer.append(fileNames[i].trim());
             tmpBuffer.append(":::");
        }

        String fileName = tmpBuffer.toString();

        clone_util_10_2 = clone_util_10_2 + System.getProperty("file.separator") +
                          "clone_util_10_2.pl";

        String script = new StringBuffer(getFileContent(clone_util_10_2))
                     .append("my $fileName = $ARGV[0];\n")
                     .append("my $retVal = checkRawDevices($fileName);\n")
                     .append("print \"$retVal\";\n")
                     .append("exit 0;\n").toString();

        String[] arguments = { fileName };

        // The output delimeter
        String outputDelimeter = ":";

        return runPerlScript(repConn, targetName, targetType,
                             credRef, script, arguments, outputDelimeter, locale);
    }

  /**
     * @param repConn            connection to EM repository
     * @param targetName         Target name (hostname)
     * @param targetType         Target type (host)
     * @param credRef            DSS collector credential
     * @param locale             The Locale
     * @param omsPerlPath        Path to the OMS perl collection
     * @param oracleHome         Oracle_home of source cluster DB default ASMB instance 
     * @param dbUniqueName       db_unique_name of the source database
     * @return String            Contains the path of the password file
     */
   public static String getPasswdFilePathFromCRS
                        (Connection repConn, String targetName, String targetType,
                         EMCredentialReference credRef, Locale locale, String omsPerlPath,
                         String oracleHome, String dbUniqueName)
    throws IOException
  {
     if(m_logger.isDebugEnabled())
     {
       m_logger.debug("DBCloneVerify.getPasswdFilePathFromCRS(): Entering with "
                        + "targetName=" + targetName
                        + ", targetType=" + targetType
                        + ", omsPerlPath=" + omsPerlPath
            + ", oracleHome=" + oracleHome 
            + ", dbUniqueName=" + dbUniqueName);
     }
     String passwdFilePath = null;
     
    // Run "srvctl config database" on the target and read the password file
    // location from its output
    StringBuilder cmd = new StringBuilder();
    cmd.append(DBVerify.getFileContent(
             ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath)));            
    // Removing the locale variables makes srvctl print its labels in its default language. The
    // Java side searches for the literal text "Password file:".
    cmd.append("\ndelete $ENV{LANG};");
    cmd.append("\ndelete $ENV{NLS_LANG};");
    cmd.append("\ndelete $ENV{LC_ALL};");

    cmd.append("\nmy $oracle_home= $ARGV[0];");
    
    // $ARGV[1] is dbUniqueName, from the argument array passed below.
    cmd.append("\nmy $args = \"config database -db $ARGV[1]\";");
    cmd.append("\nmy ($ err, $output) = &executeSRVCTL($oracle_home, $args);");
    cmd.append("\nprint $output;");
    ArrayList res = runPerlScript
     (repConn, targetName, targetType, credRef, cmd.toString(),
      new String[] { oracleHome, dbUniqueName }, null, locale);
    String propName = "Password file:";
    
    String result = null;
    boolean isPropFound = false;
    if(res != null){
     Iterator  itr = res.iterator();
     while (itr.hasNext())
     {
       String tmp = (String)itr.next();
       // Takes the first returned element that contains the label. A label followed by a newline
       // and a space means srvctl had no path to report, so null is returned.
       if(tmp.contains(propName)){
        isPropFound = true;
        result = tmp;
        String blankPwString = "Password file: \n ";
        if (tmp.contains(blankPwString))
        {
          if(m_logger.isDebugEnabled())
          {
            m_logger.debug("DBCloneVerify.getPasswdFilePathFromCRS(): " +
                           "Password file information not available.");
          }
          return null;
        }
        break;
        }
      }
    }
     
    
    // No "Password file:" label anywhere in the output also yields null, the same as a blank
    // entry.
    if(!isPropFound)
    {
      return null;
    }

    int pwdFileIndex =  (result != null) ? result.indexOf(propName) : -1;
    if (pwdFileIndex >= 0)
    {

       // If the keyword is found in the stream then Passwdfile
       // located is further processed to extract the file path.
      String pwdFileLoc =
          result.substring(pwdFileIndex+propName.length()).trim();

       pwdFileLoc =
           pwdFileLoc.split("\\s+")[0];

       if (pwdFileLoc != null && pwdFileLoc.length() > 0)
        passwdFilePath = pwdFileLoc;

    }
     if(m_logger.isDebugEnabled())
     {
     m_logger.debug("DBCloneVerify.getPasswdFilePathFromCRS(): " +
                    "leaving with " + passwdFilePath);
     }
    return passwdFilePath;
  }

   /**
     * @param repConn            connection to EM repository
     * @param targetName         Target name (hostname)
     * @param targetType         Target type (host)
     * @param credRef            DSS collector credential
     * @param locale             The Locale
     * @param omsPerlPath        Path to the OMS perl collection
     * @param oracleHome         Oracle_home of source cluster DB default ASMB instance 
     * @param hostName        hostname
     * @return String            the ASM instance name, or null if not found
     */
  public static String getASMOracleSID(Connection repConn, String targetName, String targetType,
                         EMCredentialReference credRef, Locale locale, String omsPerlPath,
                         String oracleHome, String hostName)
    throws IOException
  {
     if(m_logger.isDebugEnabled())
     {
       m_logger.debug("DBCloneVerify.getASMOracleSID(): Entering with "
                        + "targetName=" + targetName
                        + ", targetType=" + targetType
                        + ", omsPerlPath=" + omsPerlPath
              + ", oracleHome=" + oracleHome 
              + ", hostName=" + hostName);           
     }
     String asmOracleSID = null;
     
    // Run "srvctl status asm" and pick the ASM instance running on the given host
    StringBuilder cmd = new StringBuilder();
    cmd.append(DBVerify.getFileContent(
             ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath)));            
    cmd.append("\nmy $oracle_home= $ARGV[0];");
    cmd.append("\nmy $args = \"status asm -S 1\";");
    cmd.append("\nmy ($ err, $output) = &executeSRVCTL($oracle_home, $args);");
    cmd.append("\nprint $output;");
    ArrayList res = runPerlScript
     (repConn, targetName, targetType, credRef, cmd.toString(), new String[] { oracleHome }, "\n", locale);
    // Matches on the first DNS label as well as the full name, because srvctl may print either.
    // For example "node1.dom" also matches lines containing "node1". hostName must not be null,
    // since the next line lowercases it.
    String shortHostName= ((hostName != null) && hostName.indexOf(".") > 0 ) ? hostName.substring(0, hostName.indexOf(".")).toLowerCase() : null;
    hostName = hostName.toLowerCase();  
    String s = null;
    for (Object o : res)
     {
     s = (String) o;
     if(s.indexOf("inst_name") != -1 && (s.toLowerCase().contains(hostName) || ( shortHostName != null && s.toLowerCase().contains(shortHostName)))){
       // Skips the nine characters of "inst_name" and the two characters after it, then takes
       // everything up to the next "}". Lines with no "inst_name" are skipped.
       asmOracleSID = s.substring(s.indexOf("inst_name") + 11, s.indexOf("}", s.indexOf("inst_name") + 11));
       break;
      }
     }
     if(m_logger.isDebugEnabled())
     {
       m_logger.debug("DBCloneVerify.getASMOracleSID(): first attempt to get asmOracleSID = " +  asmOracleSID);           
     }
     // Second attempt. Asks srvctl only about the node named by the remote host's own short
     // hostname, then takes the first line that mentions inst_name.
     if(asmOracleSID == null){
       if(m_logger.isDebugEnabled())
       {
         m_logger.debug("DBCloneVerify.getASMOracleSID(): trying again with local hostname");
       }
        cmd = new StringBuilder();
        cmd.append(DBVerify.getFileContent(
           ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath)));            
        cmd.append("\nmy $oracle_home= $ARGV[0];");
        // Perl's hostname builtin, not an argument, so this uses the remote machine's own idea of
        // its name. The split keeps only the part before the first dot.
        cmd.append("\nmy $os_hostname = hostname;");
        cmd.append("\nmy @tokens = split /\\./, $os_hostname;");
        cmd.append("\n$os_hostname = shift(@tokens);");
        cmd.append("\nmy $args = \"status asm -S 1 -n $os_hostname\";");
        cmd.append("\nmy ($ err, $output) = &executeSRVCTL($oracle_home, $args);");
        cmd.append("\nprint $output;");
     res = runPerlScript
      (repConn, targetName, targetType, credRef, cmd.toString(), new String[] { oracleHome }, "\n", locale);
        
     for (Object o : res)
      {
      s = (String) o;
      if(m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneVerify.getASMOracleSID(): Processing return string: " +  s);
      }

      if(s !=null && s.indexOf("inst_name") != -1){
        asmOracleSID = s.substring(s.indexOf("inst_name") + 11, s.indexOf("}", s.indexOf("inst_name") + 11));
        if(m_logger.isDebugEnabled())
        {
          m_logger.debug("DBCloneVerify.getASMOracleSID(): Found SID: " +  asmOracleSID);
        }
        break;
       }      
      }
        
     }


    if(m_logger.isDebugEnabled())
     {
    m_logger.debug("DBCloneVerify.getASMOracleSID(): Leaving with " + asmOracleSID);
     }
    return asmOracleSID;
  }
}
