/*
 * Builds the Perl program that a remote command runs to apply the command list of a CommandInfo to
 * a database target. The target type chooses the builder: oracle_pdb and rac_database append SQL
 * to the ha_dbstate_o.pl library and run it through executeSQLPlusSYSDBA over a TNS descriptor
 * from the repository, oracle_database uses db/db_instance.pl and a change_db_state() call, and
 * any other type gets an empty script. Target properties and database credentials are read each
 * time a script is built, and no command-line arguments are passed.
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
 * Executes constructed SQL commands that require SysDBA Role on remote host.
 */
public class ExecuteRemoteSQL extends  ExecuteRemoteCommand {

  private static final String DB_STATE_PERL_FILE = "ha_dbstate_o.pl";
  private static final String DB_INSTANCE_PERL_FILE = "db/db_instance.pl";

  /**
   * Constructs perl script that executes SQL commands
   * @return script text
   * @throws Exception
   */
  public String constructPerlScript() throws Exception {
    CommandInfo info = getCommandInfo();
    // Properties are read once per call and handed to whichever builder is chosen.
    Map<String, String> targetProps = TargetUtil.getTargetProperties(info.getTargetName(), info.getTargetType());

    // The pdb match ignores case, while the other two types must match exactly.
    if("oracle_pdb".equalsIgnoreCase(info.getTargetType())) {
      return getPDBStateChangeScript(targetProps, info);
    }
    else if("oracle_database".equals(info.getTargetType())) {
      return getDBStateChangeScript(targetProps, info);
    }
    else if("rac_database".equals(info.getTargetType()) ) {
      // RAC databases reuse the pdb builder, the only one that reads ServiceName.
      return getPDBStateChangeScript(targetProps, info);
    }
    else
      return "";

  }

  private String getPDBStateChangeScript(Map<String, String> targetProps, CommandInfo info)
    throws Exception {

    // Get the service name,
    String racServiceName = null;
    // A service name is passed only for rac_database; for oracle_pdb it stays null.
    if("rac_database".equals(info.getTargetType()) ) {
      if ( targetProps.containsKey("ServiceName") ) {
      racServiceName  = (String)targetProps.get("ServiceName");
      }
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
    input.append(PerlUtil.perlNewVaribleStatement("tns", tnsDesc));
    // $script is declared empty here and reassigned for each command below.
    input.append(PerlUtil.perlNewVaribleStatement("script", ""));
    input.append(PerlUtil.perlNewVaribleStatement("oracle_home", RecUtils.getEscapedOutputForPerl(oracleHome)));
    input.append("set_env_var($oracle_home, \"\"); \n");

    input.append("push(@SQLCMDS, 'set echo off'); \n");
    for(String sql : info.getCommands()) {
      // Each command goes into a q'' literal after its single quotes are escaped, e.g. "alter
      // pluggable database p1 open" becomes $script = q'alter pluggable database p1 open'; before
      // it is pushed.
      input.append("$script = q'"+ DBVerifyRemoteOp.escapeSingleQuotes(sql)+"';\n");
      input.append("push(@SQLCMDS, $script); \n");
    }

    String dbUser = ConfigUtil.getDBUsername(info.getDbCredRef());
    String dbPwd = ConfigUtil.getDBPassword(info.getDbCredRef());

    // User and password are escaped for Perl double quotes; the credential's role is not read on
    // this path.
    input.append("my $errorCode=executeSQLPlusSYSDBA(\""+ RecUtils.getEscapedOutputForPerl(dbUser) + "\", \""
                 + RecUtils.getEscapedOutputForPerl(dbPwd) +"\", $tns);\n");

    input.append("exit $errorCode; \n");
    return (input.toString());
  }

  /**
   * Output is a require of db/db_instance.pl, assignments for home, SID, base, credentials, role
   * and target, and a single change_db_state() call.
   */
  private String getDBStateChangeScript(Map<String, String> targetProps, CommandInfo info)
    throws Exception {

    StringBuffer script = new StringBuffer();
    script.append(PerlUtil.perlRequireStatement(DB_INSTANCE_PERL_FILE)).append("\n");

    // add the oracle_home
    String oracleHome = null;
    // A missing property leaves its variable null, and that null is passed to
    // perlVariableStatement as is.
    if(targetProps.containsKey("OracleHome"))
    oracleHome = (String) targetProps.get("OracleHome");
    script.append(PerlUtil.perlVariableStatement("oracle_home", oracleHome)).append("\n");

    String sid = null;
    if(targetProps.containsKey("SID")) sid = (String) targetProps.get("SID");
    script.append(PerlUtil.perlVariableStatement("oracle_sid", sid)).append("\n");


    // add the ADR_BASE variable
    String base = null;
    if(targetProps.containsKey("AdrBase"))
    base = (String) targetProps.get("AdrBase");
    script.append(PerlUtil.perlVariableStatement("oracle_base", base)).append("\n");

    String dbUser = ConfigUtil.getDBUsername(info.getDbCredRef());
    String dbPwd = ConfigUtil.getDBPassword(info.getDbCredRef());
    String dbRole = ConfigUtil.getDBRole(info.getDbCredRef());

    script.append(PerlUtil.perlVariableStatement("username", dbUser)).append("\n");
    script.append(PerlUtil.perlVariableStatement("password", dbPwd)).append("\n");
    script.append(PerlUtil.perlVariableStatement("role", dbRole)).append("\n");
    script.append(PerlUtil.perlVariableStatement("target_name", info.getTargetName())).append("\n");
    script.append(PerlUtil.perlVariableStatement("target_type", info.getTargetType())).append("\n");

    String [] sqls = new String[info.getCommands().size()];
    for(int i=0; i<info.getCommands().size(); i++) {
      // Each command gets a terminating ";" and newline, so "shutdown immediate" becomes "shutdown
      // immediate;\n".
      sqls[i] = info.getCommands().get(i) + ";" + "\n";
    }

    // The statements are assigned as one array to the Perl variable named sqlListParseError.
    script.append(PerlUtil.perlVariableStatement("sqlListParseError", sqls)).append("\n");
    script.append("change_db_state();").append("\n");

    return(script.toString());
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
