/*
 * Builds a Perl program that runs the commands of a CommandInfo, one after another, from the bin
 * directory of the database target's Oracle home. The program is the ha_dbstate_o.pl library text
 * followed by definitions for the TNS descriptor, Oracle home and credentials, a connect string
 * built from them, and one executeSRVCTL call per command. The first command that returns a
 * non-zero code ends the script with that code; otherwise it exits 0.
 */
package oracle.sysman.emo.config.dbconfig;

import java.sql.Connection;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emo.config.CommandInfo;
import oracle.sysman.emo.config.ExecuteRemoteCommand;
import oracle.sysman.emo.config.PerlUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Executes SRVCTL commands.
 */
public class ExecuteRemoteSRVCTL extends  ExecuteRemoteCommand {

  private static final String DB_STATE_PERL_FILE = "ha_dbstate_o.pl";

  /**
   * Constructs perl script that executes SRVCTL commands
   * @return script text
   * @throws Exception
   */
  public String constructPerlScript() throws Exception {
    CommandInfo info = getCommandInfo();
    Map<String, String> targetProps = TargetUtil.getTargetProperties(info.getTargetName(), info.getTargetType());

    // The same builder is used whatever the target type.
    return (getRACStateChangeScript(targetProps, info));
  }
  /**
   * construct perl script to start/stop RAC database
   * @param targetProps
   * @param info
   * @return script text
   * @throws Exception
   */
  private String getRACStateChangeScript(Map<String, String> targetProps, CommandInfo info)
          throws Exception {

    // Get the service name,
    String racServiceName = null;
    // Only rac_database targets pass a service name when the TNS descriptor is resolved.
    if("rac_database".equals(info.getTargetType()) ) {
      if ( targetProps.containsKey("ServiceName") )
      racServiceName  = (String)targetProps.get("ServiceName");
    }

    String oracleHome = null;
    if(targetProps.containsKey("OracleHome")) oracleHome = (String) targetProps.get("OracleHome");

    Connection  reposConn = EMExecutionContext.getExecutionContext().getConnection();
    String tnsDesc = DBConnectionUtil.getConnectDescriptor(info.getTargetName(),
                                                          info.getTargetType(), racServiceName, null, reposConn);
    // Load the script
    String ha_state_pl = DBVerifyRemoteOp.
      getFileContent(info.getOmsPerlPath() + System.getProperty("file.separator") + DB_STATE_PERL_FILE);
    StringBuffer input = new StringBuffer();
    input.append(ha_state_pl);

    //step: Define the environment variables
    input.append(PerlUtil.perlNewVaribleStatement("tns", tnsDesc)).append("\n");
    input.append(PerlUtil.perlNewVaribleStatement("script", "")).append("\n");
    input.append(PerlUtil.perlNewVaribleStatement("oracle_home", RecUtils.getEscapedOutputForPerl(oracleHome))).append("\n");
    input.append("set_env_var($oracle_home, \"\"); \n");

    String dbUser = ConfigUtil.getDBUsername(info.getDbCredRef());
    String dbPwd = ConfigUtil.getDBPassword(info.getDbCredRef());
    String dbRole = ConfigUtil.getDBRole(info.getDbCredRef());

    input.append(PerlUtil.perlNewVaribleStatement("dbUsername", dbUser)).append("\n");
    input.append(PerlUtil.perlNewVaribleStatement("dbPassword", dbPwd)).append("\n");
    input.append(PerlUtil.perlNewVaribleStatement("dbRole", dbRole)).append("\n");

    // The connect string joins user, password, TNS descriptor and role, and is handed to every
    // command.
    input.append("my $connStr = &constructConnectStr($dbUsername, $dbPassword, $tns, $dbRole);").append("\n");

    // Starting at 0 means an empty command list exits with 0.
    input.append("my $errorCode = 0;\n");
    for(String cmd : info.getCommands()) {
        // Each command is escaped and prefixed with "$ENV{ORACLE_HOME}/bin/", so "srvctl stop
        // database -d orcl" becomes "$ENV{ORACLE_HOME}/bin/srvctl stop database -d orcl".
        String srvctlCommand =  "$ENV{ORACLE_HOME}/bin/"+ RecUtils.getEscapedOutputForPerl(cmd);
        input.append(PerlUtil.perlNewVaribleStatement("srvctl_cmd", srvctlCommand)).append("\n");
        input.append("$errorCode= &executeSRVCTL($srvctl_cmd, $connStr);\n");
        // Stops at the first failing command, so later commands are skipped.
        input.append("exit $errorCode if ($errorCode); \n");
    }
    input.append("exit $errorCode; \n");
    return (input.toString());
  }

  /**
   * Returns DB host target
   * @return target
   * @throws Exception
   */
  public String getHostTarget() throws Exception {
    // Resolves the database target and returns the name of its host target.
    Database database = TargetUtils.getDatabase(getCommandInfo().getTargetName(), getCommandInfo().getTargetType());
    return database.getDbHost().getName();
  }

  /**
   * Returns the input arguments for the remote command
   * @return empty array
   */
  public String [] getInputArgs() {
    return new String [0];
  }

}
