/*
 * Prepares the far sync control file and parameter file on the primary's host. executeFSStep must
 * run createSrcDestTempDirs first, because that method sets srcTempDir, which createControlFile
 * and createInitFile both write into. The control file is made by SQL against the primary
 * instance. The parameter file is made by a remote Perl script that loads clone_util_10_2.pl, sets
 * the environment and credentials, and writes the filtered parameters. Both temp-directory names
 * and a same-host flag are stored as job variables for later steps.
 */
package oracle.sysman.db.dg.func;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.dbclone.InitParamAttributes;

public class CreateControlInitFiles extends FSDGAbstractComputeStep
{
  /**
   * Timestamped temp directory on the source host, set by createSrcDestTempDirs and read by the
   * two file-creating methods.
   */
  private String srcTempDir;
  /**
   * Matching directory name under m_destTemp; it is only published as DEST_FILES_TEMP_DIR and is
   * not created here.
   */
  private String destTempDir;

  public Object executeFSStep()
    throws Exception
  {
    createSrcDestTempDirs();

    createControlFile();

    createInitFile();

    return null;
  }

  private void createSrcDestTempDirs()
    throws Exception
  {
    printToDebugJob("FS_SRC_TEMP_DIR_CREATION", new String[] { this.m_srcHostName });

    // One Date feeds both names, so the two directories get the same suffix; non-digits are
    // stripped from the timestamp text, so a time part "12:30:45.5" contributes "1230455".
    Date currentDate = new Date();
    this.srcTempDir = (this.m_srcTemp + this.m_srcDirLim + this.m_fsSid + "_" + 
      new Timestamp(currentDate.getTime()).toString().replaceAll("[^0-9]", ""));

    this.destTempDir = (this.m_destTemp + this.m_destDirLim + this.m_fsSid + "_" + 
      new Timestamp(currentDate.getTime()).toString().replaceAll("[^0-9]", ""));

    ArrayList resParams = DBVerifyRemoteOp.mkDir(getNormalRepConn(), this.m_srcHostName, "host", 
      this.m_srcHostCred, this.srcTempDir, NLSUtil.getClientLocale());
    // mkDir returns a list with an error message at index 2 and a status at index 3; a non-empty
    // message aborts before the status is read.
    String errMsg = (String)resParams.get(2);
    if (errMsg.length() != 0) {
      throw new Exception(errMsg);
    }
    String retVal = (String)resParams.get(3);

    // Any status other than OK is also a failure, reported with the directory and host.
    if (retVal.equals("OK")) {
      printToDebugJob("FS_SRC_TEMP_DIR_SUCCESS", new String[] { this.srcTempDir, this.m_srcHostName });
      
      try
      {
        setVariableValue("FS_FILES_TEMP_DIR", this.srcTempDir);
        setVariableValue("DEST_FILES_TEMP_DIR", this.destTempDir);

        // Host names are compared ignoring case, so "HostA" and "hosta" count as the same host and
        // give NO.
        if (!(this.m_srcHostName.equalsIgnoreCase(this.m_fsHostName)))
        {
          setVariableValue("IS_DIFF_HOST", "YES");
        }
        else
          setVariableValue("IS_DIFF_HOST", "NO");
      }
      catch (LockedVariableException e)
      {
        // A locked job variable can't be set; the error is logged and rethrown with the original
        // message.
        this.m_logger.error("INTERNAL_ERROR");
        throw new Exception(e.getMessage());
      }
    }
    else
      throw new Exception(StandbyUtil.getMessage("FS_SRC_TEMP_DIR_FAIL", new String[] { this.srcTempDir, this.m_srcHostName }, this.m_dgBundle));
  }

  private void createControlFile() throws Exception
  {
    printToDebugJob("FS_CONTROL_FILE_CREATION", new String[] { this.m_srcHostName });
    String ctrlFileName = this.srcTempDir + this.m_srcDirLim + "control01.ctl";
    // The file name sits inside a single-quoted SQL literal; control01.ctl is the name
    // CopyControlInitFile later looks for.
    String sql = "ALTER DATABASE CREATE FAR SYNC INSTANCE CONTROLFILE AS " + "'" + ctrlFileName + "'";

    // The statement runs against the primary's master instance with the source database
    // credentials.
    executeSQLQuery(this.m_srcDBMasterInstTargetName, "oracle_database", this.m_srcDBCred, sql, null);

    printToDebugJob("FS_CONTROL_FILE_CREATED", new String[] { ctrlFileName, this.m_srcHostName });
  }

  private void createInitFile() throws Exception
  {
    printToDebugJob("FS_INIT_FILE_CREATION", new String[] { this.m_srcHostName });
    String pfile = this.srcTempDir + this.m_srcDirLim + this.m_pFileName;

    String[] filteredInitParamsArray = InitParamAttributes.FILTERED_TEMP_INSTANCE_INIT_PARAMETERS;

    String filteredInitParams = DBCloneUtil.convertStringArrayToString(filteredInitParamsArray);

    String omsPerlPath = DBVerify.getOMSPerlPath(getExecutionContext().getServletContext(), null);
    String fileSeparator = EMServletUtil.isEmbeddedDBConsoleMode() ? File.separator : "/";

    String dbUserId = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBUserName(this.m_srcDBCred);
    String dbUserPassword = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBPassword(this.m_srcDBCred);

    StringBuffer input1 = new StringBuffer();
    // The library text comes first, so the subroutine calls appended after it follow its
    // definitions in the script.
    input1.append(DBVerifyRemoteOp.getFileContent(omsPerlPath + fileSeparator + "clone_util_10_2.pl"));

    // The Oracle home is backslash-converted first, so only its single quotes need escaping; the
    // SID, user and password are not converted, so their backslashes are doubled as well.
    input1.append("my $oracleHome = '" + escapePerlQuotes(DBCloneUtil.convertBackslash(this.m_srcOH)) + "';\n");
    input1.append("my $oracleSid = '" + escapePerlSingleQuoted(this.m_srcSid) + "';\n");
    input1.append("&set_env($oracleHome, $oracleSid);\n");
    input1.append("my $dbUserId = '" + escapePerlSingleQuoted(dbUserId) + "';\n");
    // The credentials are written into the script text itself, so the escaping stops a quote or
    // backslash in the password from ending the literal early.
    input1.append("my $dbUserPassword = '" + escapePerlSingleQuoted(dbUserPassword) + "';\n");
    input1.append("&setSrcDBCredential($dbUserId, $dbUserPassword);\n");
    input1.append("setRedoTransportUser();\n");
    input1.append("my $filteredInitParams = \"" + filteredInitParams + "\";\n");
    // This value goes into a double-quoted literal, so quotes, $ and @ are escaped against
    // interpolation.
    input1.append("my $pfileFullName = \"" + escapePerlInterpolation(DBCloneUtil.convertBackslash(pfile)) + "\";\n");
    input1.append("createSourceInitParamFileOMS($pfileFullName, $filteredInitParams);\n");
    input1.append("exit 0; \n");

    runRemoteScript(this.m_srcHostName, this.m_srcHostCred, input1.toString());

    printToDebugJob("FS_INIT_FILE_CREATED", new String[] { pfile, this.m_srcHostName });
  }

  // Escapes backslashes and single quotes so the value stays inside a Perl single-quoted literal.
  private static String escapePerlSingleQuoted(String value)
  {
    if (value == null) {
      return null;
    }
    // Backslashes are doubled before quotes are escaped; in the reverse order the backslash added
    // for each quote would be doubled too, so a'b would become a\\'b instead of a\'b.
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }

  // Escapes single quotes of a backslash-converted value for a Perl single-quoted literal.
  private static String escapePerlQuotes(String value)
  {
    if (value == null) {
      return null;
    }
    return value.replace("'", "\\'");
  }

  // Escapes quotes and interpolation characters of a backslash-converted value for a Perl double-quoted literal.
  private static String escapePerlInterpolation(String value)
  {
    if (value == null) {
      return null;
    }
    return value.replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");
  }
}
