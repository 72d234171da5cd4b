/*
 * Runs one administrative operation against a database, RAC database or pluggable database target
 * and reports the outcome in a DbAdminOpStatus. execute first fills a CommandInfo with the target
 * and resolved database and host credentials. It then runs up to three stages in a fixed order: an
 * srvctl command (RAC targets, START/STOP only), a batch of SQL statements, and a blackout. A
 * stage whose status is "FAILED" ends the call before later stages run. The private helpers choose
 * the SQL or srvctl text from the constant, from whether the target is a PDB, and from whether the
 * database (or a PDB's parent) is RAC.
 */
package oracle.sysman.db.restfulapi.admin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.CommandInfo;
import oracle.sysman.emo.config.RemoteCommand;
import oracle.sysman.emo.config.RemoteCommandStatus;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public enum Action {

  START("Start the target, for Pluggable Database this will be treated as OPEN."), 
  STOP("Stop the target, for Pluggable Database this will be treated as CLOSE. "), 
  CREATE_USER("Create target level user. \"userInfo\" should be used to provide details for the new user."), 
  DROP_USER("Drop target level user. \"userInfo\" should be used to provide details for the user to be deleted."), 
  BLACKOUT("Start/end blackout on the given target."), 
  SQL("Scope [::] seperated SQLs to be executed on the target database/pluggable database.");

  /**
   * Human-readable text for the constant, set once by the constructor and returned unchanged by
   * getDescription.
   */
  private String desc;

  private final static Logger s_log = Logger.getLogger(Action.class);

  public String getDescription() {
    return desc;
  }

  Action(String desc) {
    this.desc = desc;
  }

  /**
   * Each stage overwrites the command status, so the returned status belongs to the last stage
   * that ran. Blackout problems are never thrown; they only set the blackout message, so callers
   * must check it separately.
   */
  public DbAdminOpStatus execute(DbAdminInfo info) throws Exception {

    CommandInfo commandInfo = new CommandInfo();
    commandInfo.setTargetName(info.getTargetName());
    commandInfo.setTargetType(info.getTargetType());
    commandInfo.setOmsPerlPath(info.getOmsPerlPath());
    commandInfo.setDbCredRef(DbAdminUtil.getCredentialReference(
        info.getDbCreds(), info.getTargetName(), info.getTargetType(),
        "DBCredsSYSDBA"));

    Database database = TargetUtils.getDatabase(info.getTargetName(),
        info.getTargetType());

    // Host credentials are resolved against the database's host name with target type "host", not
    // against the database target itself.
    commandInfo.setHostCredRef(DbAdminUtil.getCredentialReference(
        info.getHostCreds(), database.getDbHost().getName(), "host",
        "HostCredsNormal"));

    DbAdminOpStatus adminOpStatus = new DbAdminOpStatus();
    StringBuffer msg = new StringBuffer();

    if ("rac_database".equalsIgnoreCase(info.getTargetType())) {
      String srvctlCmd = getRacSrvctlCommand(info);
      if (!DbAdminUtil.isNullOrEmpty(srvctlCmd)) {
        ArrayList<String> commands = new ArrayList<String>();
        commands.add(srvctlCmd);
        commandInfo.setCommands(commands);
        RemoteCommandStatus commandStatus = RemoteCommand.SRVCTL
            .execute(commandInfo);
        // The CRLF keeps srvctl output on its own line ahead of any SQL output appended below.
        msg.append(commandStatus.getMessage()).append("\r\n");
        adminOpStatus.setCommandStatus(commandStatus);
        // Only the exact, case-sensitive status "FAILED" stops the flow; any other value lets the
        // SQL and blackout stages run.
        if (commandStatus.getStatus().equals("FAILED")) {
          adminOpStatus.setCommandStatus(commandStatus);
          return adminOpStatus;
        }
      }
    }

    List<String> sqls = getSqlList(info);
    if (!sqls.isEmpty()) {
      commandInfo.setCommands(sqls);
      RemoteCommandStatus commandStatus = RemoteCommand.SQL
          .execute(commandInfo);
      msg.append(commandStatus.getMessage());
      // The SQL status carries the combined srvctl and SQL text. When SQL is skipped, the srvctl
      // status keeps only its own message.
      commandStatus.setMessage(msg.toString());
      adminOpStatus.setCommandStatus(commandStatus);
      if (commandStatus.getStatus().equals("FAILED")) {
        adminOpStatus.setCommandStatus(commandStatus);
        return adminOpStatus;
      }
    }

    String blackout = info.getBlackoutTarget();
    if (!DbAdminUtil.isNullOrEmpty(blackout)) {
      // Upper-casing with a fixed locale lets lower- or mixed-case input match BlackoutMode
      // constant names the same way under any default locale.
      blackout = blackout.toUpperCase(Locale.US);
      BlackoutMode blackoutMode = null;
      try {
        blackoutMode = BlackoutMode.valueOf(blackout);
      } catch (IllegalArgumentException e) {
        adminOpStatus.setBlackoutMessage("Unknown blackout mode: " + blackout);
      }
      if (blackoutMode != null) {
        try {
          // The blackout runs on the connection of the current EMExecutionContext, not through the
          // remote command used for SQL and srvctl.
          String blackoutMessage = blackoutMode.execute(EMExecutionContext
              .getExecutionContext().getConnection(), info.getTargetName(),
              info.getTargetType(), info.getBlackoutName(),
              info.getBlackoutSchedule());
          adminOpStatus.setBlackoutMessage(blackoutMessage);
        } catch (Exception e) {
          s_log.severe(
              "Error while executing blackout on target: "
                  + info.getTargetName(), e);
          adminOpStatus
              .setBlackoutMessage("Error while executing blackout op: "
                  + e.getLocalizedMessage());
        }
      }
    }

    return adminOpStatus;
  }

  private String getAdminSql(DbAdminInfo info) throws Exception {

    // PDB targets get ALTER PLUGGABLE DATABASE statements; every other target gets
    // STARTUP/SHUTDOWN. Both share the user SQL builders.
    if (DbAdminUtil.isTargetPDB(info))
      return getPdbAdminSql(info);

    return getDbAdminSql(info);
  }

  /**
   * Only START and STOP produce a command; every other constant returns "", which makes execute
   * skip the srvctl stage.
   */
  private String getRacSrvctlCommand(DbAdminInfo info) throws Exception {
    String cmd = "";
    switch (this) {
    case START:
      cmd = getSrvctlStartCmd(info);
      break;
    case STOP:
      cmd = getSrvctlStopCmd(info);
      break;
    }

    return cmd;
  }

  private String getSrvctlStartCmd(DbAdminInfo info) throws Exception {

    // For a database named "orcl" with no open mode, this yields: srvctl start database -d orcl -o
    // "OPEN". The option is quoted because an OpenMode command may contain spaces.
    StringBuffer cmd = new StringBuffer("srvctl start database -d");
    Database d = TargetUtils.getDatabase(info.getTargetName(),
        info.getTargetType());
    String dbName = d.getName();
    cmd.append(" ").append(dbName);
    if (DbAdminUtil.isNullOrEmpty(info.getOpenMode())) {
      cmd.append(" ").append("-o").append(" ").append("\"").append("OPEN")
          .append("\"");
    } else {
      // valueOf needs the exact constant name; an unknown mode throws IllegalArgumentException out
      // of execute before anything runs.
      String optionCmd = OpenMode.valueOf(info.getOpenMode()).getSqlCommand();
      cmd.append(" ").append("-o").append(" ").append("\"").append(optionCmd)
          .append("\"");
    }
    return cmd.toString();
  }

  private String getSrvctlStopCmd(DbAdminInfo info) throws Exception {

    // For "orcl" with no close mode, this yields: srvctl stop database -d orcl -o NORMAL. Unlike
    // start, the option is not quoted.
    StringBuffer cmd = new StringBuffer("srvctl stop database -d");
    Database d = TargetUtils.getDatabase(info.getTargetName(),
        info.getTargetType());
    String dbName = d.getName();
    cmd.append(" ").append(dbName);
    if (DbAdminUtil.isNullOrEmpty(info.getCloseMode())) {
      cmd.append(" ").append("-o").append(" ").append("NORMAL");
    } else {
      String optionCmd = CloseMode.valueOf(info.getCloseMode())
          .getSqlCommand();
      cmd.append(" ").append("-o").append(" ").append(optionCmd);
    }
    return cmd.toString();
  }

  private String getDbAdminSql(DbAdminInfo info) {
    String sql = "";
    // BLACKOUT and SQL fall through to "", so only caller-supplied SQL (if any) is sent for them.
    switch (this) {
    case START:
      sql = getDbStartupSql(info);
      break;
    case STOP:
      sql = getDbShutdownSql(info);
      break;

    case CREATE_USER:
      sql = getCreateuserSql(info);
      break;
    case DROP_USER:
      sql = getDeleteuserSql(info);
      break;
    }

    return sql;
  }

  private String getPdbAdminSql(DbAdminInfo info) {

    String sql = "";

    switch (this) {
    case START:
      sql = getPdbStartupSql(info);
      break;
    case STOP:
      sql = getPdbShutdownSql(info);
      break;

    case CREATE_USER:
      sql = getCreateuserSql(info);
      break;
    case DROP_USER:
      sql = getDeleteuserSql(info);
      break;
    }
    return sql;
  }

  private String getCreateuserSql(DbAdminInfo info) {
    // A null userInfo yields "", which getSqlList drops. Identifiers are double-quoted, so they
    // are used with the exact case given. Example: name APP, no profile, auth type password,
    // password pw, unlocked gives: CREATE USER "APP" PROFILE "DEFAULT" IDENTIFIED BY "pw" ACCOUNT
    // UNLOCK, followed by a trailing space.
    StringBuffer sql = new StringBuffer();
    DatabaseUser user = info.getUserInfo();
    if (user != null) {
      String userName = user.getName();
      sql.append("CREATE USER");
      sql.append(" ").append("\"").append(userName).append("\"");

      String profile = user.getProfile();
      if (DbAdminUtil.isNullOrEmpty(profile)) {
        profile = "DEFAULT";
      }
      sql.append(" ").append("PROFILE").append(" ").append("\"")
          .append(profile).append("\"");

      String authType = user.getAuthType();
      // Any auth type other than PASSWORD (in any case) adds no IDENTIFIED clause.
      if ("PASSWORD".equalsIgnoreCase(authType)) {
        String password = user.getPassword();
        sql.append(" ").append("IDENTIFIED BY").append(" ");
        sql.append("\"").append(password).append("\"");
      }

      String tablespace = user.getTablespace();
      if (!DbAdminUtil.isNullOrEmpty(tablespace)) {
        sql.append(" ").append("DEFAULT TABLESPACE").append(" ");
        sql.append("\"").append(tablespace).append("\"");
      }

      String tempTablespace = user.getTempTablespace();
      if (!DbAdminUtil.isNullOrEmpty(tempTablespace)) {
        sql.append(" ").append("TEMPORARY TABLESPACE").append(" ");
        sql.append("\"").append(tempTablespace).append("\"");
      }
      sql.append(" ").append("ACCOUNT").append(" ");
      String lock = user.isLocked() ? "LOCK" : "UNLOCK";
      sql.append(lock).append(" ");

      String container = user.getContainer();
      if (!DbAdminUtil.isNullOrEmpty(container)) {
        // The container value is appended unquoted after the trailing space left by the lock
        // clause.
        sql.append(" ").append("CONTAINER = ").append(container);
      }
    }
    return sql.toString();
  }

  private String getDeleteuserSql(DbAdminInfo info) {
    // Unlike the create builder, this dereferences userInfo directly, so DROP_USER requires
    // userInfo to be present. Example: APP with cascade gives DROP USER "APP" CASCADE.
    StringBuffer sql = new StringBuffer("DROP USER");
    sql.append(" ").append("\"").append(info.getUserInfo().getName())
        .append("\"");
    if (info.getUserInfo().isCascade()) {
      sql.append(" ").append("CASCADE");
    }
    return sql.toString();
  }

  /**
   * The action's own statement always comes first, followed by the caller's statements in order.
   * Example: sql "A::B" after a STARTUP statement gives [STARTUP, A, B]. Tokens are not trimmed,
   * and split discards trailing empty tokens.
   */
  private List<String> getSqlList(DbAdminInfo info) throws Exception {

    String adminSql = getAdminSql(info);
    List<String> sqlList = new ArrayList<>();
    if (!DbAdminUtil.isNullOrEmpty(adminSql)) {
      sqlList.add(adminSql);
    }
    // support for more sqls, separated by "::"
    if (!DbAdminUtil.isNullOrEmpty(info.getSql())) {
      String[] tokens = info.getSql().split("::");
      for (String token : tokens) {
        sqlList.add(token);
      }
    }
    return sqlList;
  }

  private String getDbStartupSql(DbAdminInfo info) {
    // RAC databases are started by srvctl in execute, so no STARTUP statement is produced for
    // them.
    if ("rac_database".equalsIgnoreCase(info.getTargetType())) {
      return "";
    }
    StringBuffer sql = new StringBuffer();
    // With an open mode the result is "STARTUP OPEN " plus the mode's command. Without one it is
    // plain "STARTUP".
    sql.append("STARTUP");
    if (!DbAdminUtil.isNullOrEmpty(info.getOpenMode())) {
      sql.append(" ");
      sql.append("OPEN");
      sql.append(" ");
      sql.append(OpenMode.valueOf(info.getOpenMode()).getSqlCommand());
    }
    return sql.toString();
  }

  private String getPdbStartupSql(DbAdminInfo info) {

    StringBuffer sql = new StringBuffer();
    sql.append("ALTER PLUGGABLE DATABASE OPEN");
    if (!DbAdminUtil.isNullOrEmpty(info.getOpenMode())) {
      sql.append(" ");
      sql.append(OpenMode.valueOf(info.getOpenMode()).getSqlCommand());
    }

    // When the parent container database is RAC, the PDB is opened on all instances, not only the
    // one the SQL connects to.
    if ("rac_database".equalsIgnoreCase(getParentDbType(info.getTargetName()))) {
      sql.append(" ");
      sql.append("instances = ALL");
    }

    return sql.toString();
  }

  private String getParentDbType(String pdbTargetName) {
    // If the parent lookup throws PDBException, the error is logged and the single-instance
    // default is returned, so no "instances = ALL" clause is added.
    String parentDbType = "oracle_database";
    try {
      ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(pdbTargetName);
      parentDbType = cdb.getTargetType();
    } catch (PDBException pdbe) {
      s_log.severe("Error while getting parent database of " + pdbTargetName,pdbe);
    }
    return parentDbType;
  }

  private String getDbShutdownSql(DbAdminInfo info) {
    // Same rule as startup: RAC shutdown is left to srvctl, and the empty string is dropped by
    // getSqlList.
    if ("rac_database".equalsIgnoreCase(info.getTargetType())) {
      return "";
    }

    StringBuffer sql = new StringBuffer();
    sql.append("SHUTDOWN");
    if (!DbAdminUtil.isNullOrEmpty(info.getCloseMode())) {
      sql.append(" ");
      sql.append(CloseMode.valueOf(info.getCloseMode()).getSqlCommand());
    }
    return sql.toString();
  }

  private String getPdbShutdownSql(DbAdminInfo info) {

    StringBuffer sql = new StringBuffer();
    sql.append("ALTER PLUGGABLE DATABASE CLOSE");
    if (!DbAdminUtil.isNullOrEmpty(info.getCloseMode())) {
      sql.append(" ");
      sql.append(CloseMode.valueOf(info.getCloseMode()).getSqlCommand());
    }
    // Mirrors the PDB open case so that a PDB on a RAC parent is closed on every instance.
    if ("rac_database".equalsIgnoreCase(getParentDbType(info.getTargetName()))) {
      sql.append(" ");
      sql.append("instances = ALL");
    }
    return sql.toString();
  }
}
