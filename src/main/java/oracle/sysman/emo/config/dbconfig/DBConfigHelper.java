/*
 * Builds the text of Perl scripts that start, shut down, restart or drop a database target, run
 * post-creation SQL, set up ASM and recreate the password file. Each instance reads its inputs
 * from the parameter map given to the constructor, under keys such as "targetOracleHome",
 * "targetSID" and "omsPerlPath". Start and stop work is delegated to DBStateUtil. The other
 * methods concatenate helper-library file content read from under "omsPerlPath" with Perl variable
 * assignments and calls, escaping values for double-quoted or q'' strings. Post-creation SQL comes
 * either from a comma-separated list of script files or from a large job parameter read from the
 * repository as a CLOB. Nothing is executed here; every method only returns script text or null.
 */
package oracle.sysman.emo.config.dbconfig;

import java.io.IOException;
import java.io.Reader;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.security.misc.Checksum;
import oracle.sql.CLOB;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

// The helper class to do the following
// 1. Generate db config scripts
// 2. Generate db start/shutdown scripts

public class DBConfigHelper {
  /**
   * Logger used only for the debug trace in readDataFromClob.
   */
  private static final Category s_log = Category.getInstance(DBConfigHelper.class);

  /**
   * These two Perl require lines head the oratab script built by getAddAsmToOratabScript, ahead of
   * the asmConfig.pl content; ASM_CONFIG_PL names the file read from the "config" directory under
   * omsPerlPath.
   */
  private static final String DB_CLONE_PL     = "require \"db/dbclone/db_clone.pl\";\n";
  private static final String CLONE_UTIL_PL   = "require \"db/dbclone/clone_util.pl\";\n";
  private static final String EMD_COMMON_PL   = "emd_common.pl";
  private static final String DB_COMMON_PL    = "db_common.pl";
  private static final String RMAN_PL         = "rman_o.pl";
  private static final String ASM_CONFIG_PL   = "asmConfig.pl";

  //
  // Other variable
  //

  HashMap commandParameters = new HashMap();

  //
  // Constructor
  //

  public DBConfigHelper(HashMap cmdParams)
  {
    // The caller's map is kept by reference, not copied, so later changes the caller makes to it
    // are seen by every script built afterwards.
    commandParameters = cmdParams;
  }

  //
  // private helper methods
  //
  private static String perlEscape(String value) {
    // Escapes a value for a Perl double-quoted string and passes null through unchanged. Java
    // string concatenation then writes a null result as the four letters null.
    return (value == null) ? null : RecUtils.getEscapedOutputForPerl(value);
  }

  private static String perlQuoteEscape(String value) {
    // Used for values placed inside Perl q'...' literals, where an unescaped single quote would
    // end the literal early.
    return (value == null) ? null : DBVerify.escapeSingleQuotes(value);
  }

  /**
   * Returns rman_o.pl content, then the DB state library content, then the caller's input. If
   * "omsPerlPath" is absent, both libraries are skipped and only the input is returned. With no
   * libraries and null input the result is an empty string.
   */
  private String prependPerlScript(String input) throws IOException {
    StringBuffer inputBuffer = new StringBuffer("");

    String rman_pl = null;
    String dbstate_pl = null;
    String omsPerlPath = (String)commandParameters.get("omsPerlPath");
    if ( omsPerlPath != null ) {
      // With omsPerlPath "/oms/perl" on a Unix host this yields "/oms/perl/db/rman/rman_o.pl".
      String omsRmanPerlPath  = omsPerlPath + System.getProperty("file.separator") + "db"
          + System.getProperty("file.separator") + "rman" +System.getProperty("file.separator") + "rman_o.pl";
      if ( omsRmanPerlPath != null ) {
        // A null result from getFileContent appends nothing, so a file that cannot be read leaves
        // out only its own part.
        rman_pl = DBVerify.getFileContent(omsRmanPerlPath);
        if( rman_pl != null ) {
          inputBuffer.append(rman_pl);
        }
      }
      String omsDBStatePerlPath = DBStateUtil.getOMSDBStatePerlPath(omsPerlPath);
      if ( omsDBStatePerlPath != null ) {
        // The DB state library path comes from DBStateUtil rather than being built here; a null
        // path or null content skips it.
        dbstate_pl = DBVerify.getFileContent(omsDBStatePerlPath);
        if( dbstate_pl != null ) {
          inputBuffer.append(dbstate_pl);
        }
      }
    }

    // append the input
    if ( input != null ) {
         inputBuffer.append(input);
    }
    return (inputBuffer.toString());
  }

    /**
     * This function extracts the large parameter using getLargeParameter method of EMD Job Manager and returns it
     */

    private String extractLargeParam(String jobID, String executionID, Connection reposConnection) throws IOException, SQLException
    {
        // Stays null when either id is missing or the repository has no "postCreateScript"
        // parameter for this job execution.
        String script = null;

        if ( (jobID != null) && (executionID != null) ) {
            CLOB postSqlScriptClob = null;

            try {
                postSqlScriptClob = JobManager.instance().getLargeParameter(reposConnection,jobID, executionID,
                                                                   "postCreateScript");
            } finally {
                // The repository connection is closed here even if the lookup fails. Callers must
                // therefore make any other use of that connection before calling this method.
                JDBCUtil.close(reposConnection);
            }

            if( postSqlScriptClob != null)
            {
                // The character stream is closed in the finally block below, whether or not
                // reading succeeds.
                Reader instream = postSqlScriptClob.getCharacterStream();
                try {
                script = readDataFromClob(instream,postSqlScriptClob.getChunkSize());
                } finally {
                    if (instream != null)
                        instream.close();
                }
            }
        }
        return script;
    }

    /**
     * Reads the CLOB data from 'instream' and returns it in a String
     */

  private String readDataFromClob(Reader instream,int chunkSize)
                                         throws IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("DBConfigHelper .readDataFromClob()");

      StringBuffer data = new StringBuffer("");
    // A null stream or a zero chunk size returns an empty string, not null.
    if ( (instream != null) && (chunkSize != 0) ) {
      char[] buffer = new char[chunkSize];

      int nRead = 0;
      // Reads chunkSize characters at a time until -1. With chunkSize 8 and 20 characters, the
      // reads return 8, 8 and 4, and then -1 ends the loop.
      while ((nRead = instream.read(buffer)) != -1)
      {
          String tmpStr = new String(buffer, 0, nRead);
          data.append(tmpStr);
      }
    }
    return ( data.toString());
  }


  //
  // public methods
  //

  public String getDeleteSpfileScript() throws IOException {
    // Neither value is checked for null; both go straight into the path built by
    // getDefaultParamfile.
    String oracleHome = (String) commandParameters.get("targetOracleHome");
    String targetSID  = (String) commandParameters.get("targetSID");
    String spfile = getDefaultParamfile(oracleHome,targetSID,"SPFILE");

    StringBuffer stdin = new StringBuffer();

    // With home "/u01/db" and SID "orcl", the spfile is "/u01/db/dbs/spfileorcl.ora". Its path is
    // escaped for Perl and handed to removeFile.
    stdin.append("my $fileName = \"" + RecUtils.getEscapedOutputForPerl(spfile) + "\";\n" +
                 "removeFile($fileName);\n");

    // The library prefix is put in front of the removeFile statements.
    return (prependPerlScript(stdin.toString()));
  }

  public String getShutdownDatabaseScript(String shutdownState) {
    // Retrieve the following parameters
    //@omsPerlPath
    //@OracleHome
    //@OracleSID
    //@SysPassword

    String omsPerlPath = (String)commandParameters.get("omsPerlPath");
    // User, password and role come from the map; the caller supplies only the shutdown state.
    String oracleHome = (String)commandParameters.get("targetOracleHome");
    String targetSID = (String)commandParameters.get("targetSID");
    String targetDbPassword = (String)commandParameters.get("targetDBPassword");
    String targetDBUser = (String)commandParameters.get("targetDBUser");
    String targetDBRole = (String)commandParameters.get("targetDBRole");

    // The steps run in a fixed order: common header for the target type, then the shutdown body,
    // then the global footer. Each step returns the script text built so far.
    String commonScripts = DBStateUtil.createCommonScripts("oracle_database",omsPerlPath);
    String shutdownScripts = DBStateUtil.appendDatabaseShutdownScripts(commonScripts, "oracle_database",
                                                                       oracleHome, targetSID,
                                            null, targetDBUser, targetDbPassword, targetDBRole,
                                            null, null,
                                            null, true, shutdownState, null, false, true, null);
    shutdownScripts = DBStateUtil.appendGlobalFooterScripts(shutdownScripts, "oracle_database");
    return (shutdownScripts);
  }

    /**
   * DROP DATABASE script
   */
  public String getDropDatabaseScript() {
    String omsPerlPath = (String)commandParameters.get("omsPerlPath");
    String oracleHome = (String)commandParameters.get("targetOracleHome");
    String targetSID = (String)commandParameters.get("targetSID");
    String targetDbPassword = (String)commandParameters.get("targetDBPassword");
    String targetDBUser = (String)commandParameters.get("targetDBUser");
    String targetDBRole = (String)commandParameters.get("targetDBRole");

    // A one-statement list turned into the String array that generateRestartScripts takes.
    Vector scripts = new Vector();
    scripts.add("DROP DATABASE");
    String[] postRestartSQL = new String[scripts.size()];
    scripts.toArray(postRestartSQL);

    // Passes "abort" and "restrict mount" together with the DROP DATABASE array to the restart
    // generator. The positional boolean and null arguments follow that method's signature.
    String script = DBStateUtil.generateRestartScripts(omsPerlPath, "oracle_database",
                                                       oracleHome, targetSID,
                                                       null, targetDBUser, targetDbPassword, targetDBRole,
                                                       null, null, true, "abort", null,
                                                       "restrict mount",
                                                       postRestartSQL,
                                                       "restrict mount", false, false, false);
    return (script);
  }



  /**
   * Forwards the caller's SQL array and target state to generateRestartScripts with "abort" as the
   * shutdown mode. getCreateSPFileScript is one caller.
   */
  public String getRestartPerlScript(String[] preShutdownSQL, String state) {
    String omsPerlPath = (String)commandParameters.get("omsPerlPath");
    String oracleHome = (String)commandParameters.get("targetOracleHome");
    String targetSID = (String)commandParameters.get("targetSID");
    String targetDbPassword = (String)commandParameters.get("targetDBPassword");
    String targetDBUser = (String)commandParameters.get("targetDBUser");
    String targetDBRole = (String)commandParameters.get("targetDBRole");

    String script = DBStateUtil.generateRestartScripts(omsPerlPath, "oracle_database", oracleHome, targetSID,
                                                       null, targetDBUser, targetDbPassword, targetDBRole,
                                                       null, null,
                                                       true, "abort", preShutdownSQL,
                                                       state, null, null, false, false, true);
    return (script);
  }

  /**
   * The SQL array may be null, as getDBStartupScript passes it.
   */
  public String getStartupPerlScript(String[] postStartupSQL, String state) {
    String omsPerlPath = (String)commandParameters.get("omsPerlPath");
    String oracleHome = (String)commandParameters.get("targetOracleHome");
    String targetSID = (String)commandParameters.get("targetSID");
    String targetDbPassword = (String)commandParameters.get("targetDBPassword");
    String targetDBUser = (String)commandParameters.get("targetDBUser");
    String targetDBRole = (String)commandParameters.get("targetDBRole");

    String script = DBStateUtil.generateStartupScripts(omsPerlPath, "oracle_database", oracleHome, targetSID,
                                                       null, targetDBUser, targetDbPassword, targetDBRole,
                                                       null, null, true, state, postStartupSQL, null, false, false);
    return (script);
  }

  /**
   * The ASM variant passes null user and password, so only the role from the map is supplied. It
   * also passes "nomount" where the plain startup passes null.
   */
  public String getASMStartupPerlScript(String[] postStartupSQL, String state) {
    String omsPerlPath = (String)commandParameters.get("omsPerlPath");
    String oracleHome = (String)commandParameters.get("targetOracleHome");
    String targetSID  = (String)commandParameters.get("targetSID");
    String targetDbPassword = null;
    String targetDBUser = null;
    String targetDBRole = (String)commandParameters.get("targetDBRole");

    String script = DBStateUtil.generateStartupScripts(omsPerlPath, "oracle_database", oracleHome, targetSID,
                                                       null, targetDBUser, targetDbPassword, targetDBRole,
                                                       null, null, true, state, postStartupSQL, "nomount", false, false);
    return (script);
  }

  /**
   * Builds the default parameter or password file path from the home, SID and a type of "PWDFILE",
   * "PFILE" or anything else, which means SPFILE. The windows case is chosen when the last
   * separator in the home is a backslash.
   */
  public static String getDefaultParamfile(String oracleHome, String oracleSID, String type) {
     int index = RecUtils.findLastSeparator(oracleHome);
     boolean isWindows = false;
     // Used as is when findLastSeparator finds no separator, giving a forward-slash "dbs" path.
     String dir = oracleHome + "/dbs/";

     if (index >= 0) {
        char delimiter = oracleHome.charAt(index);
        if ((int) delimiter == (int) '\\')
        {
           // "C:\app\db" with SID "orcl" and type "PWDFILE" gives
           // "C:\app\db\database\pwdorcl.ora".
           dir = oracleHome + delimiter + "database" + delimiter;
           isWindows = true;
        }
        else
           dir = oracleHome + delimiter + "dbs" + delimiter;
     }

     // The type is compared as the argument of equals, so a null type is safe and falls through to
     // the spfile name.
     if ("PWDFILE".equals(type))
     {
        if (isWindows)
        {
           return dir + "pwd" + oracleSID + ".ora";
        }
        else
        {
           // "/u01/db" with SID "orcl" gives "/u01/db/dbs/orapworcl", with no extension.
           return dir + "orapw" + oracleSID;
        }
     }
     else if ("PFILE".equals(type))
     {
       return dir + "init" + oracleSID + ".ora";
     }
     else
     {
        return dir + "spfile" + oracleSID + ".ora";
     }

  }

  public String getPostConfigScript(String jobID, String executionID, Connection reposConn)
              throws SQLException, IOException, InvalidArgumentException {
      // A null descriptor makes the full overload look one up from "databaseType".
      return getPostConfigScript(jobID,executionID, null, reposConn);
  }

  public String getPostConfigScript(String jobID, String executionID, String tnsDescriptor, Connection reposConn)
              throws SQLException, IOException, InvalidArgumentException
  {
    String sqlScript = null;
    // Returns null unless "postCreateScriptExist" is exactly "Y".
    if((commandParameters.get("postCreateScriptExist") != null) &&
       (((String)commandParameters.get("postCreateScriptExist")).equals("Y")))
    {
      String isPostCreateScriptFile = (String)commandParameters.get("postCreateIsScriptFile");
      String postCreateScriptFiles = (String)commandParameters.get("postCreateScriptFile");
      String omsPerlPath = (String)commandParameters.get("omsPerlPath");
      String oracleHome = (String)commandParameters.get("targetOracleHome");
      String targetSID = (String)commandParameters.get("targetSID");
      String targetDbPassword = (String)commandParameters.get("targetDBPassword");
      String targetDBUser = (String)commandParameters.get("targetDBUser");
      String targetDBRole = (String)commandParameters.get("targetDBRole");
      String dbType	= (String)commandParameters.get("databaseType");
      String targetDbName = (String)commandParameters.get("targetGdbName");

      // A descriptor is looked up only when the caller gave none. "dbTypeSI" and "dbTypeRAC" each
      // pick a target type; the RAC case also passes "racRefServiceName". Any other type leaves
      // the descriptor null.
      if(tnsDescriptor==null){
        String targetDbType = null;
              if(dbType != null && dbType.equals("dbTypeSI")){
          targetDbType = "oracle_database";
          // This lookup uses reposConn before extractLargeParam below closes it.
          tnsDescriptor = DBConnectionUtil.getConnectDescriptor(targetDbName, targetDbType, null, null, reposConn);
              }else if(dbType != null && dbType.equals("dbTypeRAC")){
          targetDbType = "rac_database";
          String racServiceName = (String)commandParameters.get("racRefServiceName");
          tnsDescriptor = DBConnectionUtil.getConnectDescriptor(targetDbName, targetDbType, racServiceName, null, reposConn);
        }
      }

      // ha_dbstate_o.pl is read directly under omsPerlPath and placed first, ahead of the
      // statements that call set_env_var and executeSQLPlusSYSDBA.
      String ha_state_pl = DBVerify.getFileContent(omsPerlPath + System.getProperty("file.separator") + "ha_dbstate_o.pl");

      StringBuffer input = new StringBuffer();
            input.append(ha_state_pl);
      input.append("my $tns = \"" + perlEscape(tnsDescriptor) + "\"; \n");
      input.append("my $script = \"\";\n");
      input.append("my $oracle_home = \"" + RecUtils.getEscapedOutputForPerl(oracleHome) + "\"; \n");
      // The SID is set empty because the connection goes through $tns.
      input.append("set_env_var($oracle_home, \"\"); \n");
      input.append("push(@SQLCMDS, 'set echo off'); \n");

      if (isPostCreateScriptFile != null && isPostCreateScriptFile.equals("Y"))
      {
        // Each comma-separated file becomes its own "@file" command. "a.sql,b.sql" yields two
        // pushes, q'@a.sql' and q'@b.sql'. StringTokenizer skips empty tokens, so "a.sql,,b.sql"
        // also yields two.
        StringTokenizer tokenizer = new StringTokenizer(postCreateScriptFiles,",");
        while(tokenizer.hasMoreTokens())
        {
          input.append("$script = q'" + DBVerify.escapeSingleQuotes("@" + tokenizer.nextToken()) + "';\n");
          input.append("push(@SQLCMDS, $script); \n");
        }
      }
      else
      {
        // Call the function to extract the data from CLOB
        String postConfigScriptText = extractLargeParam(jobID,executionID,reposConn);
        // The whole script text is stored as one q'' literal with its single quotes escaped, then
        // pushed as a single command.
        input.append("$script = q'" + DBVerify.escapeSingleQuotes(postConfigScriptText) + "';\n");
        input.append("push(@SQLCMDS, $script); \n");
      }

      // The value returned by executeSQLPlusSYSDBA becomes the script's exit code.
      input.append("my $errorCode=executeSQLPlusSYSDBA(\"" + perlEscape(targetDBUser) + "\", \"" + perlEscape(targetDbPassword) + "\", $tns);\n");
      input.append("exit $errorCode; \n");

      sqlScript = input.toString();
    }

    return sqlScript;
  }


/**
 * Same shape as getPostConfigScript, but the connection descriptor comes from the given CDB name,
 * type and PDB service, and the environment uses a real SID.
 */
public String getPostPDBConfigScript(String jobID, String executionID, String pdbEnvVarValue, boolean isWindows, Connection reposConn,String targetCdbName, String targetCdbType, String pdbServiceName)
              throws SQLException, IOException
  {
    String sqlScript = null;
    if((commandParameters.get("postCreateScriptExist") != null) &&
       (((String)commandParameters.get("postCreateScriptExist")).equals("Y")))
    {
      String isPostCreateScriptFile = (String)commandParameters.get("postCreateIsScriptFile");
      String postCreateScriptFiles = (String)commandParameters.get("postCreateScriptFile");
      String omsPerlPath = (String)commandParameters.get("omsPerlPath");
      String oracleHome = (String)commandParameters.get("targetOracleHome");
      String targetSID = (String)commandParameters.get("targetSID");
      String targetDbPassword = (String)commandParameters.get("targetDBPassword");
      String targetDBUser = (String)commandParameters.get("targetDBUser");
      String dbType	= (String)commandParameters.get("databaseType");

          if (dbType != null && dbType.equals("dbTypeRAC")) {
        // For RAC targets, the SID used for the environment is replaced by "racRefSID".
        targetSID	= (String)commandParameters.get("racRefSID");
          }

      String tns = null;
      try{
        // InvalidArgumentException is wrapped in SQLException so this method declares only
        // SQLException and IOException. The lookup runs before extractLargeParam closes the
        // connection.
        tns = DBConnectionUtil.getConnectDescriptor(targetCdbName, targetCdbType, pdbServiceName, null, reposConn);
      }catch (InvalidArgumentException e){
        throw new SQLException(e);
      }

      String ha_state_pl = DBVerify.getFileContent(omsPerlPath + System.getProperty("file.separator") + "ha_dbstate_o.pl");

      StringBuffer input = new StringBuffer();
      input.append(ha_state_pl);
      input.append("my $script = \"\";\n");
      input.append("my $oracle_home = \"" + RecUtils.getEscapedOutputForPerl(oracleHome) + "\"; \n");
      input.append("my $sid = \"" + perlEscape(targetSID) + "\";\n");

      //set environment
      input.append("set_env_var($oracle_home, $sid); \n");
      // A null or blank value sets no variable. Otherwise it goes to LOCAL on Windows and TWO_TASK
      // elsewhere, the variables that give the client a default connect identifier.
      if((pdbEnvVarValue != null) && (!pdbEnvVarValue.trim().equals("")))
            {
        if(isWindows){
          input.append("$ENV{LOCAL}= q'" + perlQuoteEscape(pdbEnvVarValue) + "';\n");
        }else{
          input.append("$ENV{TWO_TASK}= q'" + perlQuoteEscape(pdbEnvVarValue) + "';\n");
        }
      }

      input.append("push(@SQLCMDS, 'set echo off'); \n");

      if (isPostCreateScriptFile != null && isPostCreateScriptFile.equals("Y"))
      {
        StringTokenizer tokenizer = new StringTokenizer(postCreateScriptFiles,",");
        while(tokenizer.hasMoreTokens())
        {
          input.append("$script = q'" + DBVerify.escapeSingleQuotes("@" + tokenizer.nextToken()) + "';\n");
          input.append("push(@SQLCMDS, $script); \n");
        }
      }
      else
      {
        // Call the function to extract the data from CLOB
        String postConfigScriptText = extractLargeParam(jobID,executionID,reposConn);
        input.append("$script = q'" + DBVerify.escapeSingleQuotes(postConfigScriptText) + "';\n");
        input.append("push(@SQLCMDS, $script); \n");
      }

      // Unlike getPostConfigScript, the descriptor is written inline as an escaped string instead
      // of through a $tns variable.
      input.append("my $errorCode=executeSQLPlusSYSDBA(\"" + perlEscape(targetDBUser) + "\", \"" + perlEscape(targetDbPassword) + "\", \"" + perlEscape(tns) + "\") ;\n");
      input.append("exit $errorCode; \n");

      sqlScript = input.toString();
    }

    return sqlScript;
  }


  public String getPostAsmCreateScript(String jobID, String executionID, Connection reposConn, String targetSID)
              throws SQLException, IOException
  {
    String sqlScript = null;
    // This method tests for "yes", not the "Y" used by the other post-create methods, both here
    // and for "postCreateIsScriptFile".
    if((commandParameters.get("postCreateScriptExist") != null) &&
       (((String)commandParameters.get("postCreateScriptExist")).equals("yes")))
    {
      String isPostCreateScriptFile = (String)commandParameters.get("postCreateIsScriptFile");
      String postCreateScriptFile = (String)commandParameters.get("postCreateScriptFile");
      String omsPerlPath = (String)commandParameters.get("omsPerlPath");
      String oracleHome = (String)commandParameters.get("targetOracleHome");
      String targetDbPassword = (String)commandParameters.get("targetDBPassword");
      String targetDBUser = (String)commandParameters.get("targetDBUser");
      String targetDBRole = (String)commandParameters.get("targetDBRole");

      // With omsPerlPath "/oms/perl" on Unix this is "/oms/perl/config/asmConfig.pl". Its content
      // is appended without a null check.
      String omsAsmConfigPerlPath = omsPerlPath + System.getProperty("file.separator") + "config"
        + System.getProperty("file.separator") + ASM_CONFIG_PL;
      String asm_config_pl = DBVerify.getFileContent(omsAsmConfigPerlPath);

      StringBuffer input = new StringBuffer();
            input.append(asm_config_pl);

      input.append("my $oracle_home = \"" + RecUtils.getEscapedOutputForPerl(oracleHome) + "\"; \n" +
            "my $oracle_sid = \"" + perlEscape(targetSID) + "\"; \n" +
      "set_env_var($oracle_home, $oracle_sid); \n"
            + "my $dbUserName = \"" + perlEscape(targetDBUser) + "\"; \n"
            + "my $dbUserPasswd = \"" + perlEscape(targetDbPassword) + "\"; \n"
            + "my $dbRole = \"" + perlEscape(targetDBRole) + "\"; \n");

      if (isPostCreateScriptFile != null && isPostCreateScriptFile.equals("yes"))
      {
        // Only one file is used here; the value is not split on commas.
        input.append("my $script = q'" + DBVerify.escapeSingleQuotes("@" + postCreateScriptFile) + "';\n");
        // A role of "sysasm", after trimming and ignoring case, selects run112AsmScript. Any other
        // role, or a null role, selects runPre112AsmScript.
        if(targetDBRole!=null && targetDBRole.trim().equalsIgnoreCase("sysasm"))
          input.append("run112AsmScript($dbUserName,$dbUserPasswd,$script);\n");
        else
          input.append("runPre112AsmScript($dbUserName,$dbUserPasswd,$script);\n");
      }
      else
      {
        // Call the function to extract the data from CLOB
        String postCreateScriptText = extractLargeParam(jobID,executionID,reposConn);
        input.append("my $script = q'" + DBVerify.escapeSingleQuotes(postCreateScriptText) + "';\n");
        if(targetDBRole!=null && targetDBRole.trim().equalsIgnoreCase("sysasm"))
          input.append("run112AsmScript($dbUserName,$dbUserPasswd,$script);\n");
        else
          input.append("runPre112AsmScript($dbUserName,$dbUserPasswd,$script);\n");
      }

      if(targetDBRole!=null && targetDBRole.trim().equalsIgnoreCase("sysasm"))
      {
        String hostTargetType = (String)commandParameters.get("hostTargetType");
        String dgsToBeMounted  = (String)commandParameters.get("diskGroupsToMount");
        // Disk groups are mounted on all nodes only with the sysasm role, a host target type of
        // "Cluster" and a non-null "diskGroupsToMount".
        if (hostTargetType != null && hostTargetType.equals("Cluster") && (commandParameters.get("diskGroupsToMount") != null) )
        {
          input.append("my $dgsToBeMounted = \"" + perlEscape(dgsToBeMounted) + "\"; \n" +
                "mountDGsOnAllNodes($dgsToBeMounted, $oracle_home); \n");
        }
      }

      // The script ends with exit code 0 after the calls above.
      input.append("exit 0; \n");

      sqlScript = input.toString();
    }

    return sqlScript;
  }

  public String getAddAsmToOratabScript() throws IOException {
    // Retrieve the following parameters
    //@omsPerlPath
    //@OracleHome
    //@OracleSID
    //@SysPassword

    String omsPerlPath = (String)commandParameters.get("omsPerlPath");
    // Password, user and role are read but not placed in this script.
    String oracleHome = (String)commandParameters.get("targetOracleHome");
    String targetSID = (String)commandParameters.get("targetSID");
    String targetDbPassword = (String)commandParameters.get("targetDBPassword");
    String targetDBUser = (String)commandParameters.get("targetDBUser");
    String targetDBRole = (String)commandParameters.get("targetDBRole");

    StringBuffer inputBuffer = new StringBuffer();

    // The require lines go first, then the asmConfig.pl content, then the calls.
    inputBuffer.append(DB_CLONE_PL);
    inputBuffer.append(CLONE_UTIL_PL);

    String omsAsmConfigPerlPath = omsPerlPath + System.getProperty("file.separator") + "config" + System.getProperty("file.separator") + ASM_CONFIG_PL;
    if( omsAsmConfigPerlPath != null ) {
      // A null file content is skipped, leaving only the require lines and the calls.
      String asm_pl = DBVerify.getFileContent(omsAsmConfigPerlPath);
      if( asm_pl != null ) {
        inputBuffer.append(asm_pl);
      }
    }
    // Sets the home and SID variables, calls set_env, then adds the oratab entry, then runs
    // runOradimAsm, in that order.
    inputBuffer.append("my $oracle_home = \"" + perlEscape(oracleHome) + "\"; \n" +
        "my $oracle_sid = \"" + perlEscape(targetSID) + "\"; \n" +
        "set_env" + "(\"" + RecUtils.getEscapedOutputForPerl(oracleHome) + "\", \"" + perlEscape(targetSID) + "\"); \n" +
        "addAsmEntryToOratab();\n" +
        "runOradimAsm();\n" +
        "exit 0;\n");

    return (inputBuffer.toString());

  }

  public String getCreateSPFileScript(String startupState) {
    String oracleHome = (String)commandParameters.get("targetOracleHome");
    String targetSID  = (String)commandParameters.get("targetSID");

    // With "/u01/db" and "orcl", the SQL becomes CREATE SPFILE='/u01/db/dbs/spfileorcl.ora' FROM
    // PFILE='/u01/db/dbs/initorcl.ora'.
    String spfile = getDefaultParamfile(oracleHome,targetSID,"SPFILE");

    String pfile = getDefaultParamfile(oracleHome,targetSID,"PFILE");

    String[] preShutdownSQL = new String[1];
    // Both paths are escaped for Perl double-quoted text, not for SQL, before being embedded in
    // the statement.
    preShutdownSQL[0] = "CREATE SPFILE='" + RecUtils.getEscapedOutputForPerl(spfile) +
                        "' FROM PFILE='" + RecUtils.getEscapedOutputForPerl(pfile) + "'";

    // The CREATE SPFILE statement is the SQL array of a restart whose final state is startupState.
    return( getRestartPerlScript(preShutdownSQL, startupState) );
  }

  public String getDBStartupScript(String startupState){
    // No extra SQL runs after startup.
    return( getStartupPerlScript(null, startupState) );
  }

  public String getASMStartupScript(String startupState){
     // Taken from "JOB_PARAM_TARGET_DB_VERSION"; "10.2" leads to the empty statement, "11.2" to
     // the GRANT.
     String dbHomeVersion = (String) commandParameters.get("JOB_PARAM_TARGET_DB_VERSION");
     String[] postStartupSQL = new String[1];

     // Dotted parts compare as numbers: "11.1" or later adds GRANT SYSASM TO SYS after startup,
     // otherwise an empty statement is passed.
     if (VersionUtil.compareVersion(dbHomeVersion, "11.1") >= 0)
        postStartupSQL[0]="GRANT SYSASM TO SYS";
     else
        postStartupSQL[0]="";

    // The one-element array always goes to the ASM startup, even when it holds the empty
    // statement.
    return( getASMStartupPerlScript(postStartupSQL, startupState) );
  }

  public String getCreatePasswordFileCommand() throws IOException {
    String oracleHome = (String) commandParameters.get("targetOracleHome");
    String targetSID  = (String) commandParameters.get("targetSID");
    String dbPassword = (String) commandParameters.get("targetDBPassword");
    String dbHomeVersion = (String) commandParameters.get("JOB_PARAM_TARGET_DB_VERSION");

    StringBuffer stdin = new StringBuffer();

    // First find password file and remove it
    String passwordFileName = getDefaultParamfile(oracleHome,targetSID, "PWDFILE");

    // Any existing password file is removed before a new one is created.
    stdin.append("my $fileName = \"" + RecUtils.getEscapedOutputForPerl(passwordFileName) + "\";\n" +
                 "removeFile($fileName);\n");
    // OUI home, sid
    stdin.append("$target_home = q'").append(perlQuoteEscape(oracleHome)).append("'; \n")
        .append("$target_sid = q'").append(perlQuoteEscape(targetSID)).append("'; \n")
                .append("&br_set_target_env(); \n")
                .append("$dbName = q'").append(perlQuoteEscape(targetSID)).append("'; \n");

    // Now hash password
    String sepw = null;
    // Version check compares the dotted parts as numbers, so "9.2" sorts below "10.2".
    if (VersionUtil.compareVersion(dbHomeVersion, "10.2") >= 0) {
      try {
        // The password's UTF-8 bytes are hashed with MD5. BigInteger reads the 16 digest bytes as
        // a signed two's-complement number, toString(16) writes it in hex without leading zeros,
        // and a "0" is then put in front.
        byte[] epw = Checksum.MD5(dbPassword.getBytes("UTF-8"), null);
                BigInteger bepw = new BigInteger(epw);
        sepw = bepw.toString(16);
        sepw = "0" + sepw;
      }
      catch (Exception e) {}
    }
    // The first argument of br_createPasswordFile is q'YES' when a hashed value is written and
    // q'NO' when the escaped plain password is.
    if (sepw != null) {
      stdin.append("$dbPassword = q'").append(sepw).append("'; \n")
        .append("my $result = &br_createPasswordFile(q'YES',q'").append(perlQuoteEscape(passwordFileName)).append("');\n");
    }
    else {
      stdin.append("$dbPassword = q'").append(perlQuoteEscape(dbPassword)).append("'; \n")
        .append("my $result = &br_createPasswordFile(q'NO' ,q'").append(perlQuoteEscape(passwordFileName)).append("');\n");
    }

    // The Java "\n" places a real newline inside the Perl double-quoted log text. The script then
    // exits with br_createPasswordFile's result.
    stdin.append("EMD_PERL_DEBUG(\"createPasswordFile result=$result\n\");\n").append("exit($result);\n");

    // The library prefix is put in front, ahead of calls such as removeFile and
    // br_createPasswordFile.
    return (prependPerlScript(stdin.toString()));
  }

}
