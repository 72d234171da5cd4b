package oracle.sysman.emo.util;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.auth.EMUserInfo;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.ha.HAEvent;
import oracle.sysman.emo.util.ha.HAEventAttributeConstants;
import oracle.sysman.emo.util.ha.HAEventAttributes;

import org.apache.log4j.Category;

public class DBStateUtil
{
  private static final Category m_log = Category.getInstance("emo.util");
  private static HAEvent m_evtService = HAEvent.getInstance();

  //Perl script
  private static final String PERL_CMD       = "%perlbin%/perl";
  public static final String DBSTATE_PL     = "ha_dbstate_o.pl";

  // Various start up options
  public static final String STARTUP_OPEN                   = "open";
  public static final String STARTUP_MOUNT                  = "mount";
  public static final String STARTUP_NOMOUNT                = "nomount";
  public static final String STARTUP_FORCE_OPEN             = "force open";
  public static final String STARTUP_FORCE_MOUNT            = "force mount";
  public static final String STARTUP_FORCE_NOMOUNT          = "force nomount";
  public static final String STARTUP_RESTRICT_OPEN          = "restrict open";
  public static final String STARTUP_RESTRICT_MOUNT         = "restrict mount";
  public static final String STARTUP_RESTRICT_NOMOUNT       = "restrict nomount";
  public static final String STARTUP_OPEN_RW                = "open read write";
  public static final String STARTUP_OPEN_R                 = "open read only";
  public static final String STARTUP_OPEN_RESETLOGS         = "open resetlogs";
  public static final String STARTUP_OPEN_NORESETLOGS       = "open noresetlogs";
  public static final String STARTUP_OPEN_RW_RESETLOGS      = "open read write resetlogs";
  public static final String STARTUP_OPEN_RW_NORESETLOGS    = "open read write noresetlogs";

  // SQLRunState - desired database state after startup
  public static final String SQLRUNSTATE_OPEN               = "open";
  public static final String SQLRUNSTATE_MOUNT              = "mount";
  public static final String SQLRUNSTATE_NOMOUNT            = "nomount";

  // Various shutdown options
  public static final String SHUTDOWN_NORMAL                = "normal";
  public static final String SHUTDOWN_IMMEDIATE             = "immediate";
  public static final String SHUTDOWN_TRANSACTIONAL         = "transactional";
  public static final String SHUTDOWN_ABORT                 = "abort";

  //Role
  public static final String ROLE_SYSDBA                    = "SYSDBA";
  public static final String ROLE_NORMAL                    = "NORMAL";

  // DBState exit code
  public static final int DBSTATE_SUCCESS_CODE     = 0;
  public static final int DBSTATE_ERROR_CODE       = 1;

  // DB status messages
  public static final String STATE_UNKNOWN         = "UNKNOWN";
  public static final String STATE_SHUTDOWN        = "SHUTDOWN";
  public static final String STATE_STARTED         = "STARTED";
  public static final String STATE_MOUNTED         = "MOUNTED";
  public static final String STATE_OPEN            = "OPEN";

  // DB action names
  public static final String START_DB    = "Start Database";
  public static final String SHUTDOWN_DB = "Shutdown Database";
  public static final String RESTART_DB  = "Restart Database";

  public static final String TARGET               = "Target";
  public static final String DATABASE_MANAGEMENT  = "Database Management";

  public static final int GENERAL_ERROR      = 1;
  public static final int PARSE_ERROR        = 2;
  /** Error code for invalid user credentials. */
  public static final int INVALID_CRED_ERROR = 3;
  public static final int UNKNOWN_ERROR = 4;
  public static final int INVALID_PROP_ERROR = 5;
   public static final int REMOTEOP_ERROR      = 6;

  public static final String FSFO_SQL           = "select FS_FAILOVER_STATUS from v$database";
  public static final String BROKER_SQL            = "select count(*) from x$vinst";
  public static final String NON_BROKER_SQL        = "select case when (((select count(*) from v$archive_dest d, v$archive_dest_status s where d.dest_id=s.dest_id(+) and d.target='STANDBY' and (s.type!='OAM' and s.type!='AVM' and s.type!='BACKUP APPLIANCE' and s.type!='RECOVERY APPLIANCE' and s.type !='UNKNOWN')) > 0 ) OR (database_role like '%STANDBY')) and ((select count(*) from x$vinst) = 0) then '1' else '0' end from v$database";
  public static final String STOP_BROKER           = "alter system set dg_broker_start=false";
  public static final String START_BROKER       = "alter system set dg_broker_start=true";
  public static final String STOP_BROKER_DISABLE_FSFO_JDBC  = "declare  rid integer;  indoc varchar2(4000);  outdoc varchar2(4000);  p integer;" +
      "begin  indoc:='<DO_CONFIGURE_DRC><EDIT_DRC fast_start_failover=\"DISABLED\"/> </DO_CONFIGURE_DRC>';  p := 1;" +
      "  dbms_drs.do_control(indoc, outdoc, rid, p);  execute immediate 'alter system set dg_broker_start=false';end;";
  public static final String START_BROKER_ENABLE_FSFO_JDBC  = "declare  rid integer;  indoc varchar2(4000);  outdoc varchar2(4000);  p integer;" +
      "  flags integer;  l_count integer;  sqlstr varchar2(256);begin  execute immediate 'alter system set dg_broker_start=true';  sqlstr := 'select flags from x$rfmp';" +
      "  flags := 0;  l_count := 0;  loop    execute immediate sqlstr into flags;    exit when BITAND(flags, 3353) = 1;    l_count := l_count + 1;" +
      "    exit when l_count = 180;    dbms_drs.sleep(1);  end loop;  indoc:='<DO_CONFIGURE_DRC><EDIT_DRC fast_start_failover=\"ENABLED\"/> </DO_CONFIGURE_DRC>';" +
      "  p := 1;  dbms_drs.do_control(indoc, outdoc, rid, p);end;";
  public static final String STOP_BROKER_DISABLE_FSFO_PERL  = "declare  rid integer;  indoc varchar2(4000);  outdoc varchar2(4000);  p integer;" +
      "begin  indoc:='<DO_CONFIGURE_DRC><EDIT_DRC fast_start_failover=\\\"DISABLED\\\"/> </DO_CONFIGURE_DRC>';  p := 1;" +
      "  dbms_drs.do_control(indoc, outdoc, rid, p);  execute immediate 'alter system set dg_broker_start=false';end;\n/\n";
  public static final String START_BROKER_ENABLE_FSFO_PERL  = "declare  rid integer;  indoc varchar2(4000);  outdoc varchar2(4000);  p integer;" +
      "  flags integer;  l_count integer;  sqlstr varchar2(256);begin  execute immediate 'alter system set dg_broker_start=true';  sqlstr := 'select flags from x\\$rfmp';" +
      "  flags := 0;  l_count := 0;  loop    execute immediate sqlstr into flags;    exit when BITAND(flags, 3353) = 1;    l_count := l_count + 1;" +
      "    exit when l_count = 180;    dbms_drs.sleep(1);  end loop;  indoc:='<DO_CONFIGURE_DRC><EDIT_DRC fast_start_failover=\\\"ENABLED\\\"/> </DO_CONFIGURE_DRC>';" +
      "  p := 1;  dbms_drs.do_control(indoc, outdoc, rid, p);end;\n/\n";
  public static final String STOP_DBMS_DRS_DISABLE_FSFO_JDBC  = "declare  l_out integer;begin  l_out :=DBMS_DRS.DISABLE_FS_FAILOVER();  execute immediate 'alter system set dg_broker_start=false';end;";
  public static final String START_DBMS_DRS_ENABLE_FSFO_JDBC  = "declare  l_out integer;  flags integer;  l_count integer;  sqlstr varchar2(256);begin" +
      "  execute immediate 'alter system set dg_broker_start=true';  sqlstr := 'select flags from x$rfmp';  flags := 0;  l_count := 0;  loop    execute immediate sqlstr into flags;    exit when BITAND(flags, 3353) = 1;    l_count := l_count + 1;" +
      "    exit when l_count = 180;    dbms_drs.sleep(1);  end loop;  l_out := DBMS_DRS.ENABLE_FS_FAILOVER(); end;";
  public static final String STOP_DBMS_DRS_DISABLE_FSFO_PERL  = "declare  l_out integer;begin  l_out :=DBMS_DRS.DISABLE_FS_FAILOVER();  execute immediate 'alter system set dg_broker_start=false';end;\n/\n";
  public static final String START_DBMS_DRS_ENABLE_FSFO_PERL  = "declare  l_out integer;  flags integer;  l_count integer;  sqlstr varchar2(256);begin" +
      "  execute immediate 'alter system set dg_broker_start=true';  sqlstr := 'select flags from x\\$rfmp';  flags := 0;  l_count := 0;  loop    execute immediate sqlstr into flags;" +
      "    exit when BITAND(flags, 3353) = 1;    l_count := l_count + 1;" +
      "    exit when l_count = 180;    dbms_drs.sleep(1);  end loop;  l_out := DBMS_DRS.ENABLE_FS_FAILOVER();end;\n/\n";

  /**
   * Method to shutdown database using a specified nodeList
   * @param omsPerlPath      the path for finding local dbstate.pl on OMS
   * @param targetType       the database type
   * @param emdURL           the EMD URL
   * @param oracleHome       the ORACLE_HOME of this database
   * @param localSID         host SID
   * @param dbName           database name
   * @param osUserName       OS user name
   * @param osUserPass       OS user password
   * @param nodeList         node list separated by ':'
   * @param isDB10i          is database 10.2 or above
   * @param shutdownOption   the SHUTDOWN option
   * @param extraShutdownOption the extra shutdown options
   * @param locale           the locale used by errors messages
   * @return DBStateResult   the output of shutdow process command
   */
  @Deprecated
  public static DBStateResult doDatabaseShutdownWithNodeList(String omsPerlPath,
                                                            String targetType,
                                                            String emdURL,
                                                            String oracleHome,
                                                            String localSID,
                                                            String dbName,
                                                            String osUserName,
                                                            String osUserPass,
                                                            String nodeList,
                                                            boolean isDB10i,
                                                            String shutdownOption,
                                                            String extraShutdownOption,
                                                            Locale locale)
  {
    DBStateResult result = new DBStateResult();
    // verify the parameters
    result = verifyDBProperties(targetType, emdURL, oracleHome, localSID, dbName, true, locale);
    if (result.hasErr())
    {
      return result;
    }

    //construct the command to run:
    //      1) generate the common script
    //      2) generate dbstate script
    //      3) generate and append the footer script
    String commonScripts = createCommonScripts(targetType, omsPerlPath);
    // pass dummy values for dbUserName, dbUserPass, dbUserRole, tns, instanceList, preShutdownSQL, restoreDBState, ignoreSQLShutdownError. These value are not in use.
    String shutdownScripts = appendDatabaseShutdownScripts(commonScripts,
                                                           targetType,
                                                           oracleHome,
                                                           localSID,
                                                           dbName,
                                                           null,
                                                           null,
                                                           null,
                                                           null,
                                                           null,
                                                           nodeList,
                                                           isDB10i,
                                                           shutdownOption,
                                                           null, false, false, extraShutdownOption);

    shutdownScripts = appendGlobalFooterScripts(shutdownScripts, targetType);

    // run the state script
    result = runStateScripts(shutdownScripts, emdURL, osUserName,
                             osUserPass, locale);
    return result;
  }

  /**
   * Method to startup database using a specified nodeList
   * @param omsPerlPath      the path for finding local dbstate.pl on OMS
   * @param targetType       the database type
   * @param emdURL           the EMD URL
   * @param oracleHome       the ORACLE_HOME of this database
   * @param localSID         host SID
   * @param dbName           database name
   * @param osUserName       OS user name
   * @param osUserPass       OS user password
   * @param nodeList         node list separated by ':'
   * @param isDB10i          is database 10.2 or above
   * @param startupOption    the STARTUP option
   * @param locale           the locale used by errors messages
   * @return DBStateResult   the output of startup process command
   */
  @Deprecated
  public static DBStateResult doDatabaseStartupWithNodeList(String omsPerlPath,
                                                           String targetType,
                                                           String emdURL,
                                                           String oracleHome,
                                                           String localSID,
                                                           String dbName,
                                                           String osUserName,
                                                           String osUserPass,
                                                           String nodeList,
                                                           boolean isDB10i,
                                                           String startupOption,
                                                           Locale locale)
  {
    DBStateResult result = new DBStateResult();
    // verify the parameters
    result = verifyDBProperties(targetType, emdURL, oracleHome, localSID, dbName, true, locale);
    if (result.hasErr())
    {
      return result;
    }

    //construct the command to run:
    //  1) generate the common script
    //  2) generate dbstate script
    //  3) generate and append the footer script
    // pass dummy values for dbUserName, dbUserPass, dbUserRole, tns, instanceList, postStartupSQL, sqlRunState, restoreDBState, bounceAfterPostSQL. These value are not in use.
    String startupScripts = generateStartupScripts(omsPerlPath, targetType,
                                                   oracleHome, localSID, dbName,
                                                   "", "", "SYSDBA", "",null,
                                                   nodeList, isDB10i,
                                                   startupOption, null, "", false,
                                                   false);


    // run the state script
    result = runStateScripts(startupScripts, emdURL, osUserName,
                             osUserPass, locale);

    return result;
  }
  /**
   * Method to startup database
   * @param omsPerlPath      the path for finding local dbstate.pl on OMS
   * @param targetName       the database name
   * @param targetType       the target type
   * @param emdURL           the EMD URL
   * @param oracleHome       the ORACLE_HOME of this database
   * @param localSID         host SID
   * @param dbName           database name
   * @param dbUserName       database user used for db connection
   * @param dbUserPass       db connection password
   * @param dbUserRole       db connection role
   * @param osUserName       OS user name
   * @param osUserPass       OS user password
   * @param isDB10i          is database 10.2 or above
   * @param startupOption    the STARTUP option
   * @param locale           the locale used by errors messages
   * @return DBStateResult   the output of startup process command
   */
  public static DBStateResult doDatabaseStartup(String omsPerlPath,
                                               String targetName,
                                               String targetType,
                                               String emdURL,
                                               String oracleHome,
                                               String localSID,
                                               String dbName,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               String tns,
                                               String osUserName,
                                               String osUserPass,
                                               String instanceList,
                                               boolean isDB10i,
                                               String startupOption,
                                               String[] postStartupSQL,
                                               String sqlRunState,
                                               boolean restoreDBState,
                                               boolean bounceAfterPostSQL,
                                               Locale locale,
                                               String emUser)
  {
    return doDatabaseStartup(omsPerlPath, targetName, targetType, emdURL,
                             oracleHome, localSID, dbName, dbUserName,
                             dbUserPass, dbUserRole, tns, osUserName,
                             osUserPass, instanceList, isDB10i, startupOption,
                             postStartupSQL, sqlRunState, restoreDBState,
                             bounceAfterPostSQL, locale, emUser, null);
  }
  public static DBStateResult doDatabaseStartup(String omsPerlPath,
                                                String targetName,
                                                String targetType,
                                                String emdURL,
                                                String oracleHome,
                                                String localSID,
                                                String dbName,
                                                String dbUserName,
                                                String dbUserPass,
                                                String dbUserRole,
                                                String tns,
                                                String osUserName,
                                                String osUserPass,
                                                String instanceList,
                                                boolean isDB10i,
                                                String startupOption,
                                                String[] postStartupSQL,
                                                String sqlRunState,
                                                boolean restoreDBState,
                                                boolean bounceAfterPostSQL,
                                                Locale locale,
                                                String emUser, PDPRuntime pdpRuntime)
  {
    DBStateResult result = new DBStateResult();
     // verify the parameters
     result = verifyDBProperties(targetType, emdURL, oracleHome,
                                 localSID, dbName, true, locale);
     if (result.hasErr())
     {
       return result;
     }

     // Generate the startup scripts
     String startupScripts = generateStartupScripts(omsPerlPath, targetType, oracleHome,
                                                    localSID, dbName,
                                                    dbUserName, dbUserPass,
                                                    dbUserRole, tns,
                                                    instanceList, isDB10i,
                                                    startupOption,
                                                    postStartupSQL,
                                                    sqlRunState,
                                                    restoreDBState,
                                                    bounceAfterPostSQL);


     // run the perl
     result = runStateScripts(startupScripts, emdURL, osUserName,
                              osUserPass, locale, pdpRuntime);

     // Handling audit and event
     doPublishHAEvent(result, START_DB, targetName, targetType,
                                  emUser, dbUserName, osUserName, instanceList,
                                  HAEventAttributeConstants.Operation.DATABASE_STARTUP);

    return result;
  }

  /**
   * Method to startup database, with the database properties taken from the page
   * @param pageInfo         PageInfo object
   * @param targetName       the database name
   * @param targetType       the target type
   * @param dbUserName       database user used for db connection
   * @param dbUserPass       db connection password
   * @param dbUserRole       db connection role
   * @param osUserName       OS user name
   * @param osUserPass       OS user password
   * @param isDB10i          is database 10.2 or above
   * @param startupOption    the STARTUP option
   * @return DBStateResult   the output of startup process command
   */
  public static DBStateResult doDatabaseStartup(PageInfo pageInfo,
                                                String targetName,
                                                String targetType,
                                                String dbUserName,
                                                String dbUserPass,
                                                String dbUserRole,
                                                String osUserName,
                                                String osUserPass,
                                                String instanceList,
                                                boolean isDB10i,
                                                String startupOption,
                                                String[] postStartupSQL,
                                                String sqlRunState,
                                                boolean restoreDBState,
                                                boolean bounceAfterPostSQL)
  {
     return doDatabaseStartup(pageInfo, targetName, targetType, dbUserName, dbUserPass,
                              dbUserRole, osUserName, osUserPass, instanceList, isDB10i,
                              startupOption, postStartupSQL, sqlRunState,
                              restoreDBState, bounceAfterPostSQL, null);
  }
  public static DBStateResult doDatabaseStartup(PageInfo pageInfo,
                                                String targetName,
                                                String targetType,
                                                String dbUserName,
                                                String dbUserPass,
                                                String dbUserRole,
                                                String osUserName,
                                                String osUserPass,
                                                String instanceList,
                                                boolean isDB10i,
                                                String startupOption,
                                                String[] postStartupSQL,
                                                String sqlRunState,
                                                boolean restoreDBState,
                                                boolean bounceAfterPostSQL,
                                                PDPRuntime pdpRuntime)
  {
    String[] dbProps = DBVerifyRemoteOp.getDBProperties(pageInfo, targetName, targetType, true);
    String omsPerlPath = getDBStatePerlPath(pageInfo);
    String emUser = LoginUtil.getUserName(pageInfo.getServletRequest());
    return doDatabaseStartup(omsPerlPath, targetName, targetType, dbProps[3], dbProps[2],
        dbProps[0], dbProps[1], dbUserName, dbUserPass, dbUserRole, dbProps[4],
        osUserName, osUserPass, instanceList, isDB10i, startupOption,
        postStartupSQL, sqlRunState, restoreDBState, bounceAfterPostSQL,
        pageInfo.getServletRequest().getLocale(), emUser, pdpRuntime);
  }

  /**
   * Method to startup database, RepConn based.
   * @see doDatabaseStartup(String omsPerlPath, String targetName, String targetType, String emdURL, String oracleHome, String localSID, String dbName, String dbUserName, String dbUserPass, String dbUserRole, String tns, String osUserName, String osUserPass, String instanceList, boolean isDB10i, String startupOption, String[] postStartupSQL, String sqlRunState, boolean restoreDBState, boolean bounceAfterPostSQL, Locale locale, String emUser, PDPRuntime pdpRuntime)
   */
  public static DBStateResult doDatabaseStartup(Connection repConn, String omsPerlPath,
                                                String targetName,
                                                String targetType,
                                                String dbUserName,
                                                String dbUserPass,
                                                String dbUserRole,
                                                String osUserName,
                                                String osUserPass,
                                                String instanceList,
                                                boolean isDB10i,
                                                String startupOption,
                                                String[] postStartupSQL,
                                                String sqlRunState,
                                                boolean restoreDBState,
                                                boolean bounceAfterPostSQL,
                                                Locale locale,
                                                String emUser)
  {
    return doDatabaseStartup(repConn, omsPerlPath, targetName, targetType,
                             dbUserName, dbUserPass, dbUserRole, osUserName,
                             osUserPass, instanceList, isDB10i, startupOption,
                             postStartupSQL, sqlRunState, restoreDBState,
                             bounceAfterPostSQL, locale, emUser, null);
  }

  /**
   * Method to startup database, RepConn based.
   * @see doDatabaseStartup(String omsPerlPath, String targetName, String targetType, String emdURL, String oracleHome, String localSID, String dbName, String dbUserName, String dbUserPass, String dbUserRole, String tns, String osUserName, String osUserPass, String instanceList, boolean isDB10i, String startupOption, String[] postStartupSQL, String sqlRunState, boolean restoreDBState, boolean bounceAfterPostSQL, Locale locale, String emUser, PDPRuntime pdpRuntime)
   */
  public static DBStateResult doDatabaseStartup(Connection repConn, String omsPerlPath,
                                                String targetName,
                                                String targetType,
                                                String dbUserName,
                                                String dbUserPass,
                                                String dbUserRole,
                                                String osUserName,
                                                String osUserPass,
                                                String instanceList,
                                                boolean isDB10i,
                                                String startupOption,
                                                String[] postStartupSQL,
                                                String sqlRunState,
                                                boolean restoreDBState,
                                                boolean bounceAfterPostSQL,
                                                Locale locale,
                                                String emUser, PDPRuntime pdpRuntime)
  {
    String[] dbProps = DBVerifyRemoteOp.getDBProperties(repConn, null, targetName, targetType);
    return doDatabaseStartup(omsPerlPath, targetName, targetType, dbProps[3], dbProps[2],
        dbProps[0], dbProps[1], dbUserName, dbUserPass, dbUserRole, dbProps[4],
        osUserName, osUserPass, instanceList, isDB10i, startupOption,
        postStartupSQL, sqlRunState, restoreDBState, bounceAfterPostSQL,
        locale, emUser, pdpRuntime);
  }

  /**
   * Add overload for Named Credential method needs.
   */
  public static DBStateResult doDatabaseStartup(Connection repConn, String omsPerlPath,
                                                String targetName,
                                                String targetType,
                                                String dbUserName,
                                                String dbUserPass,
                                                String dbUserRole,
                                                EMCredentialReference ecr,
                                                String instanceList,
                                                boolean isDB10i,
                                                String startupOption,
                                                String[] postStartupSQL,
                                                String sqlRunState,
                                                boolean restoreDBState,
                                                boolean bounceAfterPostSQL,
                                                Locale locale,
                                                String emUser)
  {
    return doDatabaseStartup(repConn, omsPerlPath, targetName, targetType,
                             dbUserName, dbUserPass, dbUserRole, ecr,
                             instanceList, isDB10i, startupOption, postStartupSQL,
                             sqlRunState, restoreDBState, bounceAfterPostSQL,
                             locale, emUser, true);
  }

  /**
   * Add overload for Named Credential method needs.
   */
  public static DBStateResult doDatabaseStartup(Connection repConn, String omsPerlPath,
                                              String targetName,
                                              String targetType,
                                              String dbUserName,
                                              String dbUserPass,
                                              String dbUserRole,
                                              EMCredentialReference ecr,
                                              String instanceList,
                                              boolean isDB10i,
                                              String startupOption,
                                              String[] postStartupSQL,
                                              String sqlRunState,
                                              boolean restoreDBState,
                                              boolean bounceAfterPostSQL,
                                              Locale locale,
                                              String emUser, boolean useEmdUrl)
  {
    // emdURL is not directly passed in, so fetch from DB properties.
    String[] dbProps = DBVerifyRemoteOp.getDBProperties(repConn, null, targetName, targetType);
    return doDatabaseStartup(omsPerlPath, targetName, targetType, useEmdUrl?dbProps[3]:null, dbProps[2],
        dbProps[0], dbProps[1], dbUserName, dbUserPass, dbUserRole, dbProps[4],
        ecr, instanceList, isDB10i, startupOption,
        postStartupSQL, sqlRunState, restoreDBState, bounceAfterPostSQL,
        locale, emUser);
  }

  /**
   * Method to startup database, RepConn based.
   * @see doDatabaseStartup(String omsPerlPath, String targetName, String targetType, String emdURL, String oracleHome, String localSID, String dbName, String dbUserName, String dbUserPass, String dbUserRole, String tns, String osUserName, String osUserPass, String instanceList, boolean isDB10i, String startupOption, String[] postStartupSQL, String sqlRunState, boolean restoreDBState, boolean bounceAfterPostSQL, Locale locale, String emUser, PDPRuntime pdpRuntime)
   */
  public static DBStateResult doDatabaseStartup(Connection repConn, String omsPerlPath,
                                                String targetName,
                                                String targetType,
                                                String oracleHome,
                                                String oracleSid,
                                                String dbUserName,
                                                String dbUserPass,
                                                String dbUserRole,
                                                String tns,
                                                String osUserName,
                                                String osUserPass,
                                                String instanceList,
                                                boolean isDB10i,
                                                String startupOption,
                                                String[] postStartupSQL,
                                                String sqlRunState,
                                                boolean restoreDBState,
                                                boolean bounceAfterPostSQL,
                                                Locale locale,
                                                String emUser)
  {
    return doDatabaseStartup(repConn, omsPerlPath, targetName, targetType,
                             oracleHome, oracleSid, dbUserName, dbUserPass,
                             dbUserRole, tns, osUserName, osUserPass,
                             instanceList, isDB10i, startupOption,
                             postStartupSQL, sqlRunState, restoreDBState,
                             bounceAfterPostSQL, locale, emUser, null);
  }

  /**
   * Method to startup database, RepConn based.
   * @see doDatabaseStartup(String omsPerlPath, String targetName, String targetType, String emdURL, String oracleHome, String localSID, String dbName, String dbUserName, String dbUserPass, String dbUserRole, String tns, String osUserName, String osUserPass, String instanceList, boolean isDB10i, String startupOption, String[] postStartupSQL, String sqlRunState, boolean restoreDBState, boolean bounceAfterPostSQL, Locale locale, String emUser, PDPRuntime pdpRuntime)
   */
  public static DBStateResult doDatabaseStartup(Connection repConn, String omsPerlPath,
                                                String targetName,
                                                String targetType,
                                                String oracleHome,
                                                String oracleSid,
                                                String dbUserName,
                                                String dbUserPass,
                                                String dbUserRole,
                                                String tns,
                                                String osUserName,
                                                String osUserPass,
                                                String instanceList,
                                                boolean isDB10i,
                                                String startupOption,
                                                String[] postStartupSQL,
                                                String sqlRunState,
                                                boolean restoreDBState,
                                                boolean bounceAfterPostSQL,
                                                Locale locale,
                                                String emUser, PDPRuntime pdpRuntime)
  {
    // emdURL is not directly passed in, so fetch from DB properties.
    String[] dbProps = DBVerifyRemoteOp.getDBProperties(repConn, null, targetName, targetType);
    return doDatabaseStartup(omsPerlPath, targetName, targetType, dbProps[3],
        oracleHome, oracleSid, dbProps[1], dbUserName, dbUserPass,
        dbUserRole, tns, osUserName, osUserPass, instanceList, isDB10i,
        startupOption, postStartupSQL, sqlRunState, restoreDBState, bounceAfterPostSQL,
        locale, emUser, pdpRuntime);
  }

  /**
   * Add overload for Named Credential method needs.
   */
  public static DBStateResult doDatabaseStartup(Connection repConn, String omsPerlPath,
                                              String targetName,
                                              String targetType,
                                              String oracleHome,
                                              String oracleSid,
                                              String dbUserName,
                                              String dbUserPass,
                                              String dbUserRole,
                                              String tns,
                                              EMCredentialReference ecr,
                                              String instanceList,
                                              boolean isDB10i,
                                              String startupOption,
                                              String[] postStartupSQL,
                                              String sqlRunState,
                                              boolean restoreDBState,
                                              boolean bounceAfterPostSQL,
                                              Locale locale,
                                              String emUser)
  {
    return doDatabaseStartup(repConn, omsPerlPath, targetName, targetType,
                             oracleHome, oracleSid, dbUserName, dbUserPass,
                             dbUserRole, tns, ecr, instanceList, isDB10i,
                             startupOption, postStartupSQL, sqlRunState,
                             restoreDBState, bounceAfterPostSQL, locale,
                             emUser, true);
  }
  /**
   * Add overload for Named Credential method needs.
   */
  public static DBStateResult doDatabaseStartup(Connection repConn, String omsPerlPath,
                                              String targetName,
                                              String targetType,
                                              String oracleHome,
                                              String oracleSid,
                                              String dbUserName,
                                              String dbUserPass,
                                              String dbUserRole,
                                              String tns,
                                              EMCredentialReference ecr,
                                              String instanceList,
                                              boolean isDB10i,
                                              String startupOption,
                                              String[] postStartupSQL,
                                              String sqlRunState,
                                              boolean restoreDBState,
                                              boolean bounceAfterPostSQL,
                                              Locale locale,
                                              String emUser, boolean useEmdUrl)
  {
    // emdURL is not directly passed in, so fetch from DB properties.
    String[] dbProps = DBVerifyRemoteOp.getDBProperties(repConn, null, targetName, targetType);
    return doDatabaseStartup(omsPerlPath, targetName, targetType, useEmdUrl?dbProps[3]:null,
        oracleHome, oracleSid, dbProps[1], dbUserName, dbUserPass,
        dbUserRole, tns, ecr, instanceList, isDB10i,
        startupOption, postStartupSQL, sqlRunState, restoreDBState,
        bounceAfterPostSQL,
        locale, emUser);
  }

  /**
   * Method to startup database, with EMDClient argument.
   * @param omsPerlPath      the path for finding local dbstate.pl on OMS
   * @param targetName       the database name
   * @param targetType       the database type
   * @param emdClient        the EMDClient
   * @param oracleHome       the ORACLE_HOME of this database
   * @param localSID         host SID
   * @param dbName           database name
   * @param dbUserName       database user used for db connection
   * @param dbUserPass       db connection password
   * @param dbUserRole       db connection role
   * @param tnsDescriptor    db connection descriptor
   * @param osUserName       OS user name
   * @param osUserPass       OS user password
   * @param instanceList     list of all the instances, separated by comma
   * @param startupOption    the STARTUP option
   * @param postStartupSQL   list of SQL statements to execute after startup
   * @param sqlRunState      NOMOUNT, MOUNT, OPEN - desired state after startup
   * @param restoreDBState   return the database to its original state, in the event of failure or
   *                         user cancelling, or leave database as is on failure or user cancelling
   * @param bounceAfterPostSQL leave database in sqlRunState or bounce to startupOption after sql statements execution
   * @param locale           the locale used by errors messages
   * @return DBStateResult   the output of startup process command
   */
  @Deprecated
  public static DBStateResult doDatabaseStartup(String omsPerlPath,
                                                String targetName,
                                                String targetType,
                                                EMDClient emdClient,
                                                String oracleHome,
                                                String localSID,
                                                String dbName,
                                                String dbUserName,
                                                String dbUserPass,
                                                String dbUserRole,
                                                String tnsDescriptor,
                                                String osUserName,
                                                String osUserPass,
                                                String instanceList,
                                                boolean isDB10i,
                                                String startupOption,
                                                String[] postStartupSQL,
                                                String sqlRunState,
                                                boolean restoreDBState,
                                                boolean bounceAfterPostSQL,
                                                Locale locale,
                                                String emUser)
  {
    return  doDatabaseStartup(omsPerlPath, targetName, targetType, emdClient,
                              oracleHome, localSID, dbName, dbUserName,
                              dbUserPass, dbUserRole, tnsDescriptor,
                              osUserName, osUserPass, instanceList,
                              isDB10i, startupOption, postStartupSQL,
                              sqlRunState, restoreDBState, bounceAfterPostSQL,
                              locale, emUser, null);
  }
  public static DBStateResult doDatabaseStartup(String omsPerlPath,
                                                String targetName,
                                                String targetType,
                                                EMDClient emdClient,
                                                String oracleHome,
                                                String localSID,
                                                String dbName,
                                                String dbUserName,
                                                String dbUserPass,
                                                String dbUserRole,
                                                String tnsDescriptor,
                                                String osUserName,
                                                String osUserPass,
                                                String instanceList,
                                                boolean isDB10i,
                                                String startupOption,
                                                String[] postStartupSQL,
                                                String sqlRunState,
                                                boolean restoreDBState,
                                                boolean bounceAfterPostSQL,
                                                Locale locale,
                                                String emUser, PDPRuntime pdpRuntime)
  {
    return doDatabaseStartup(omsPerlPath, targetName, targetType,
                             emdClient.getEMDUrl(), oracleHome, localSID, dbName,
                             dbUserName, dbUserPass, dbUserRole, tnsDescriptor,
                             osUserName, osUserPass, instanceList, isDB10i,
                             startupOption, postStartupSQL, sqlRunState,
                             restoreDBState, bounceAfterPostSQL, locale,
                             emUser, pdpRuntime);
  }

  /**
   * Method to shutdown database
   * @param omsPerlPath      the path for finding local dbstate.pl on OMS
   * @param targetName       the target name
   * @param targetType       the database type
   * @param emdURL           the EMD URL
   * @param oracleHome       the ORACLE_HOME of this database
   * @param localSID         host SID
   * @param dbName           database name
   * @param dbUserName       database user used for db connection
   * @param dbUserPass       db connection password
   * @param dbUserRole       db connection role
   * @param tnsDescriptor    db connection descriptor
   * @param osUserName       OS user name
   * @param osUserPass       OS user password
   * @param shutdownOption   the SHUTDOWN option
   * @param preShutdownSQL   list of SQL statements to execute before shutdown
   * @param restoreDBState   return the database to its original state, in the event of failure or
   *                         user cancelling, or leave database as is on failure or user cancelling
   * @param ignoreSQLShutdownError ignore output SQL statement, if shutdown is issued
   * @param extraOptions     the extra shotdown options
   * @param locale           the locale used by errors messages
   * @return DBStateResult   the output of shutdown process command
   */
  public static DBStateResult doDatabaseShutdown(String omsPerlPath,
                                                 String targetName,
                                                 String targetType,
                                                 String emdURL,
                                                 String oracleHome,
                                                 String localSID,
                                                 String dbName,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 String tnsDescriptor,
                                                 String osUserName,
                                                 String osUserPass,
                                                 String instanceList,
                                                 boolean isDB10i,
                                                 String shutdownOption,
                                                 String[] preShutdownSQL,
                                                 boolean restoreDBState,
                                                 boolean ignoreSQLShutdownError,
                                                 String extraOptions,
                                                 Locale locale,
                                                 String emUser)
  {
    return doDatabaseShutdown(omsPerlPath, targetName, targetType, emdURL,
                              oracleHome, localSID, dbName, dbUserName,
                              dbUserPass, dbUserRole, tnsDescriptor, osUserName,
                              osUserPass, instanceList, isDB10i, shutdownOption,
                              preShutdownSQL, restoreDBState,
                              ignoreSQLShutdownError, extraOptions, locale, emUser, null);
  }
  @Deprecated
  public static DBStateResult doDatabaseShutdown(String omsPerlPath,
                                                 String targetName,
                                                 String targetType,
                                                 String emdURL,
                                                 String oracleHome,
                                                 String localSID,
                                                 String dbName,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 String tnsDescriptor,
                                                 String osUserName,
                                                 String osUserPass,
                                                 String instanceList,
                                                 boolean isDB10i,
                                                 String shutdownOption,
                                                 String[] preShutdownSQL,
                                                 boolean restoreDBState,
                                                 boolean ignoreSQLShutdownError,
                                                 String extraOptions,
                                                 Locale locale,
                                                 String emUser, PDPRuntime pdpRuntime)
  {
    DBStateResult result = new DBStateResult();
    // verify the parameters
    result = verifyDBProperties(targetType, emdURL, oracleHome, localSID,
                                dbName, true, locale);
    if (result.hasErr())
    {
      return result;
    }

    String commonScripts = createCommonScripts(targetType, omsPerlPath);

    // Generate the shutdown scripts
    String shutdownScripts = appendDatabaseShutdownScripts(commonScripts,
                                               targetType,
                                               oracleHome,
                                               localSID,
                                               dbName,
                                               dbUserName,
                                               dbUserPass,
                                               dbUserRole,
                                               tnsDescriptor,
                                               instanceList,
                                               null,
                                               isDB10i,
                                               shutdownOption,
                                               preShutdownSQL,
                                               restoreDBState,
                                               ignoreSQLShutdownError,
                                               extraOptions);
    shutdownScripts = appendGlobalFooterScripts(shutdownScripts, targetType);

    // run the perl
    result = runStateScripts(shutdownScripts, emdURL, osUserName,
                              osUserPass, locale, pdpRuntime);

    // Handling audit and event
    doPublishHAEvent(result, SHUTDOWN_DB, targetName, targetType,
                                        emUser, dbUserName, osUserName, instanceList,
                                        HAEventAttributeConstants.Operation.DATABASE_SHUTDOWN);
    return result;
  }


  /**
   * Method to shutdown database, with the database properties taken from the page
   * @param pageInfo         PageInfo object
   * @param targetName       the target name
   * @param targetType       the database type
   * @param dbUserName       database user used for db connection
   * @param dbUserPass       db connection password
   * @param dbUserRole       db connection role
   * @param osUserName       OS user name
   * @param osUserPass       OS user password
   * @param instanceList     list of all the instances, separated by comma
   * @param isDB10i          is database 10.2 or above
   * @param shutdownOption   the SHUTDOWN option
   * @param preShutdownSQL   list of SQL statements to execute before shutdown
   * @param restoreDBState   return the database to its original state, in the event of failure or
   *                         user cancelling, or leave database as is on failure or user cancelling
   * @param ignoreSQLShutdownError ignore output SQL statement, if shutdown is issued
   * @return DBStateResult   the output of shutdown process command
   */
  public static DBStateResult doDatabaseShutdown(PageInfo pageInfo,
                                                 String targetName,
                                                 String targetType,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 String osUserName,
                                                 String osUserPass,
                                                 String instanceList,
                                                 boolean isDB10i,
                                                 String shutdownOption,
                                                 String[] preShutdownSQL,
                                                 boolean restoreDBState,
                                                 boolean ignoreSQLShutdownError)
  {
     return doDatabaseShutdown(pageInfo, targetName, targetType, dbUserName, dbUserPass,
                               dbUserRole, osUserName, osUserPass, instanceList, isDB10i,
                               shutdownOption, preShutdownSQL, restoreDBState,
                               ignoreSQLShutdownError, null);
  }
  public static DBStateResult doDatabaseShutdown(PageInfo pageInfo,
                                                 String targetName,
                                                 String targetType,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 String osUserName,
                                                 String osUserPass,
                                                 String instanceList,
                                                 boolean isDB10i,
                                                 String shutdownOption,
                                                 String[] preShutdownSQL,
                                                 boolean restoreDBState,
                                                 boolean ignoreSQLShutdownError,
                                                 PDPRuntime pdpRuntime)
  {
    String[] dbProps = DBVerifyRemoteOp.getDBProperties(pageInfo, targetName, targetType, true);
    String omsPerlPath = getDBStatePerlPath(pageInfo);
    String emUser = LoginUtil.getUserName(pageInfo.getServletRequest());
    return doDatabaseShutdown(omsPerlPath, targetName, targetType, dbProps[3], dbProps[2],
        dbProps[0], dbProps[1], dbUserName, dbUserPass, dbUserRole, dbProps[4],
        osUserName, osUserPass, instanceList, isDB10i, shutdownOption,
        preShutdownSQL, restoreDBState, ignoreSQLShutdownError, null,
        pageInfo.getServletRequest().getLocale(), emUser, pdpRuntime);
  }
  /**
   * Method to shutdown database, RepConn based.
   * @see doDatabaseShutdown(String omsPerlPath, String targetName, String targetType, String emdURL, String oracleHome, String localSID, String dbName, String dbUserName, String dbUserPass, String dbUserRole, String tnsDescriptor, String osUserName, String osUserPass, String instanceList, boolean isDB10i, String shutdownOption, String[] preShutdownSQL, boolean restoreDBState, boolean ignoreSQLShutdownError, String extraOptions, Locale locale, String emUser, PDPRuntime pdpRuntime)
   */
  public static DBStateResult doDatabaseShutdown(Connection repConn, String omsPerlPath,
                                                 String targetName,
                                                 String targetType,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 String osUserName,
                                                 String osUserPass,
                                                 String instanceList,
                                                 boolean isDB10i,
                                                 String shutdownOption,
                                                 String[] preShutdownSQL,
                                                 boolean restoreDBState,
                                                 boolean ignoreSQLShutdownError,
                                                 Locale locale,
                                                 String emUser)
  {
    return doDatabaseShutdown(repConn, omsPerlPath,
                              targetName, targetType,
                              dbUserName, dbUserPass, dbUserRole,
                              osUserName, osUserPass, instanceList, isDB10i,
                              shutdownOption, preShutdownSQL,
                              restoreDBState, ignoreSQLShutdownError,
                              locale, emUser, null);
  }

  /**
   * Method to shutdown database, RepConn based.
   * @see doDatabaseShutdown(String omsPerlPath, String targetName, String targetType, String emdURL, String oracleHome, String localSID, String dbName, String dbUserName, String dbUserPass, String dbUserRole, String tnsDescriptor, String osUserName, String osUserPass, String instanceList, boolean isDB10i, String shutdownOption, String[] preShutdownSQL, boolean restoreDBState, boolean ignoreSQLShutdownError, String extraOptions, Locale locale, String emUser, PDPRuntime pdpRuntime)
   */
  public static DBStateResult doDatabaseShutdown(Connection repConn, String omsPerlPath,
                                                 String targetName,
                                                 String targetType,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 String osUserName,
                                                 String osUserPass,
                                                 String instanceList,
                                                 boolean isDB10i,
                                                 String shutdownOption,
                                                 String[] preShutdownSQL,
                                                 boolean restoreDBState,
                                                 boolean ignoreSQLShutdownError,
                                                 Locale locale,
                                                 String emUser, PDPRuntime pdpRuntime)
  {
    String[] dbProps = DBVerifyRemoteOp.getDBProperties(repConn, null, targetName, targetType);
    return doDatabaseShutdown(omsPerlPath, targetName, targetType, dbProps[3], dbProps[2],
        dbProps[0], dbProps[1], dbUserName, dbUserPass, dbUserRole, dbProps[4],
        osUserName, osUserPass, instanceList, isDB10i, shutdownOption,
        preShutdownSQL, restoreDBState, ignoreSQLShutdownError, null ,
        locale, emUser, pdpRuntime);
  }

  public static DBStateResult doDatabaseShutdown(Connection repConn, String omsPerlPath,
                                                 String targetName,
                                                 String targetType,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 EMCredentialReference ecr,
                                                 String instanceList,
                                                 boolean isDB10i,
                                                 String shutdownOption,
                                                 String[] preShutdownSQL,
                                                 boolean restoreDBState,
                                                 boolean ignoreSQLShutdownError,
                                                 Locale locale,
                                                 String emUser)
  {
     return doDatabaseShutdown(repConn, omsPerlPath, targetName, targetType, dbUserName,
                               dbUserPass, dbUserRole, ecr, instanceList, isDB10i,
                               shutdownOption, preShutdownSQL, restoreDBState,
                               ignoreSQLShutdownError, locale, emUser, true);
  }
  public static DBStateResult doDatabaseShutdown(Connection repConn, String omsPerlPath,
                                                 String targetName,
                                                 String targetType,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 EMCredentialReference ecr,
                                                 String instanceList,
                                                 boolean isDB10i,
                                                 String shutdownOption,
                                                 String[] preShutdownSQL,
                                                 boolean restoreDBState,
                                                 boolean ignoreSQLShutdownError,
                                                 Locale locale,
                                                 String emUser, boolean useEmdUrl)
  {
    String[] dbProps = DBVerifyRemoteOp.getDBProperties(repConn, null, targetName, targetType);
    return doDatabaseShutdown(omsPerlPath, targetName, targetType, useEmdUrl?dbProps[3]:null, dbProps[2],
        dbProps[0], dbProps[1], dbUserName, dbUserPass, dbUserRole, dbProps[4],
        ecr, instanceList, isDB10i, shutdownOption,
        preShutdownSQL, restoreDBState, ignoreSQLShutdownError, null ,
        locale, emUser);
  }
  /**
   * Method to shutdown database, RepConn based.
   * @see doDatabaseShutdown(String omsPerlPath, String targetName, String targetType, String emdURL, String oracleHome, String localSID, String dbName, String dbUserName, String dbUserPass, String dbUserRole, String tnsDescriptor, String osUserName, String osUserPass, String instanceList, boolean isDB10i, String shutdownOption, String[] preShutdownSQL, boolean restoreDBState, boolean ignoreSQLShutdownError, String extraOptions, Locale locale, String emUser, PDPRuntime pdpRuntime)
   */
  public static DBStateResult doDatabaseShutdown(Connection repConn, String omsPerlPath,
                                                 String targetName,
                                                 String targetType,
                                                 String oracleHome,
                                                 String oracleSid,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 String tnsDescriptor,
                                                 String osUserName,
                                                 String osUserPass,
                                                 String instanceList,
                                                 boolean isDB10i,
                                                 String shutdownOption,
                                                 String[] preShutdownSQL,
                                                 boolean restoreDBState,
                                                 boolean ignoreSQLShutdownError,
                                                 Locale locale,
                                                 String emUser)
  {
    return doDatabaseShutdown(repConn, omsPerlPath, targetName, targetType,
                              oracleHome, oracleSid, dbUserName, dbUserPass,
                              dbUserRole, tnsDescriptor, osUserName, osUserPass,
                              instanceList, isDB10i, shutdownOption,
                              preShutdownSQL, restoreDBState,
                              ignoreSQLShutdownError, locale, emUser, null);
  }

  /**
   * Method to shutdown database, RepConn based.
   * @see doDatabaseShutdown(String omsPerlPath, String targetName, String targetType, String emdURL, String oracleHome, String localSID, String dbName, String dbUserName, String dbUserPass, String dbUserRole, String tnsDescriptor, String osUserName, String osUserPass, String instanceList, boolean isDB10i, String shutdownOption, String[] preShutdownSQL, boolean restoreDBState, boolean ignoreSQLShutdownError, String extraOptions, Locale locale, String emUser, PDPRuntime pdpRuntime)
   */
  public static DBStateResult doDatabaseShutdown(Connection repConn, String omsPerlPath,
                                                 String targetName,
                                                 String targetType,
                                                 String oracleHome,
                                                 String oracleSid,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 String tnsDescriptor,
                                                 String osUserName,
                                                 String osUserPass,
                                                 String instanceList,
                                                 boolean isDB10i,
                                                 String shutdownOption,
                                                 String[] preShutdownSQL,
                                                 boolean restoreDBState,
                                                 boolean ignoreSQLShutdownError,
                                                 Locale locale,
                                                 String emUser, PDPRuntime pdpRuntime)
  {
    // emdURL is not directly passed in, so fetch from DB properties.
    String[] dbProps = DBVerifyRemoteOp.getDBProperties(repConn, null, targetName, targetType);
    return doDatabaseShutdown(omsPerlPath, targetName, targetType, dbProps[3], oracleHome,
        oracleSid, dbProps[1], dbUserName, dbUserPass, dbUserRole, tnsDescriptor,
        osUserName, osUserPass, instanceList, isDB10i, shutdownOption,
        preShutdownSQL, restoreDBState, ignoreSQLShutdownError, null,
        locale, emUser, pdpRuntime);
  }

  /**
   * Add overload for Named Credential method needs.
   */
  public static DBStateResult doDatabaseShutdown(Connection repConn, String omsPerlPath,
                                                 String targetName,
                                                 String targetType,
                                                 String oracleHome,
                                                 String oracleSid,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 String tnsDescriptor,
                                                 EMCredentialReference ecr,
                                                 String instanceList,
                                                 boolean isDB10i,
                                                 String shutdownOption,
                                                 String[] preShutdownSQL,
                                                 boolean restoreDBState,
                                                 boolean ignoreSQLShutdownError,
                                                 Locale locale,
                                                 String emUser)
  {
    return doDatabaseShutdown(repConn, omsPerlPath,
                              targetName, targetType,
                              oracleHome, oracleSid,
                              dbUserName,
                              dbUserPass,
                              dbUserRole,
                              tnsDescriptor,
                              ecr,
                              instanceList,
                              isDB10i,
                              shutdownOption,
                              preShutdownSQL,
                              restoreDBState, ignoreSQLShutdownError,
                              locale, emUser, true);
  }
  /**
   * Add overload for Named Credential method needs.
   */
  public static DBStateResult doDatabaseShutdown(Connection repConn, String omsPerlPath,
                                                 String targetName,
                                                 String targetType,
                                                 String oracleHome,
                                                 String oracleSid,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 String tnsDescriptor,
                                                 EMCredentialReference ecr,
                                                 String instanceList,
                                                 boolean isDB10i,
                                                 String shutdownOption,
                                                 String[] preShutdownSQL,
                                                 boolean restoreDBState,
                                                 boolean ignoreSQLShutdownError,
                                                 Locale locale,
                                                 String emUser, boolean useEmdUrl)
  {
    // emdURL is not directly passed in, so fetch from DB properties.
    String[] dbProps = DBVerifyRemoteOp.getDBProperties(repConn, null, targetName, targetType);
    return doDatabaseShutdown(omsPerlPath, targetName, targetType, useEmdUrl?dbProps[3]:null, oracleHome,
        oracleSid, dbProps[1], dbUserName, dbUserPass, dbUserRole, tnsDescriptor,
        ecr, instanceList, isDB10i, shutdownOption,
        preShutdownSQL, restoreDBState, ignoreSQLShutdownError, null ,
        locale, emUser);
  }

  public static String genSrvctlPath(String oracleHome)
  {
    StringBuffer buffer = new StringBuffer();

    buffer.append(oracleHome);
    buffer.append("/bin/srvctl");

    return buffer.toString();
  }

  /**
   * Method to restart the database
   * @param omsPerlPath      the path for finding local dbstate.pl on OMS
   * @param targetName       the target name
   * @param targetType       the database type
   * @param emdClient        the EMD Client
   * @param oracleHome       the ORACLE_HOME of this database
   * @param localSID         host SID
   * @param dbName           database name
   * @param dbUserName       database user used for db connection
   * @param dbUserPass       db connection password
   * @param dbUserRole       db connection role
   * @param tnsDescriptor    db connection descriptor
   * @param osUserName       OS user name
   * @param osUserPass       OS user password
   * @param instanceList     list of all the instances, separated by comma
   * @param shutdownOption   the SHUTDOWN option
   * @param preShutdownSQL   list of SQL statements to execute before shutdown
   * @param startupOption    the STARTUP option
   * @param postStartupSQL   list of SQL statements to execute after startup
   * @param sqlRunState      NOMOUNT, MOUNT, OPEN - desired state after startup
   * @param restoreDBState   return the database to its original state, in the event of failure or
   *                         user cancelling, or leave database as is on failure or user cancelling
   * @param bounceAfterPostSQL leave database in sqlRunState or bounce to startupOption after sql statements execution
   * @param ignoreSQLShutdownError ignore output SQL statement, if shutdown is issued
   * @param locale           the locale used by errors messages
   * @return DBStateResult   the output of restart process command
   */
  @Deprecated
  public static DBStateResult doDatabaseRestart(String omsPerlPath,
                                               String targetName,
                                               String targetType,
                                               EMDClient emdClient,
                                               String oracleHome,
                                               String localSID,
                                               String dbName,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               String tnsDescriptor,
                                               String osUserName,
                                               String osUserPass,
                                               String instanceList,
                                               boolean isDB10i,
                                               String shutdownOption,
                                               String[] preShutdownSQL,
                                               String startupOption,
                                               String[] postStartupSQL,
                                               String sqlRunState,
                                               boolean restoreDBState,
                                               boolean bounceAfterPostSQL,
                                               boolean ignoreSQLShutdownError,
                                               Locale locale,
                                               String emUser)
  {
    return doDatabaseRestart(omsPerlPath, targetName, targetType,
                             emdClient, oracleHome, localSID, dbName,
                             dbUserName, dbUserPass, dbUserRole, tnsDescriptor,
                             osUserName, osUserPass, instanceList, isDB10i,
                             shutdownOption, preShutdownSQL, startupOption,
                             postStartupSQL, sqlRunState, restoreDBState,
                             bounceAfterPostSQL, ignoreSQLShutdownError, locale, emUser, null);
  }
  public static DBStateResult doDatabaseRestart(String omsPerlPath,
                                                String targetName,
                                                String targetType,
                                                EMDClient emdClient,
                                                String oracleHome,
                                                String localSID,
                                                String dbName,
                                                String dbUserName,
                                                String dbUserPass,
                                                String dbUserRole,
                                                String tnsDescriptor,
                                                String osUserName,
                                                String osUserPass,
                                                String instanceList,
                                                boolean isDB10i,
                                                String shutdownOption,
                                                String[] preShutdownSQL,
                                                String startupOption,
                                                String[] postStartupSQL,
                                                String sqlRunState,
                                                boolean restoreDBState,
                                                boolean bounceAfterPostSQL,
                                                boolean ignoreSQLShutdownError,
                                                Locale locale,
                                                String emUser, PDPRuntime pdpRuntime)
  {
    return doDatabaseRestart(omsPerlPath, targetName, targetType,
                             emdClient.getEMDUrl(),
                             oracleHome, localSID, dbName, dbUserName,
                             dbUserPass, dbUserRole, tnsDescriptor,
                             osUserName,
                             osUserPass, instanceList, isDB10i, shutdownOption,
                             preShutdownSQL, startupOption, postStartupSQL,
                             sqlRunState, restoreDBState, bounceAfterPostSQL,
                             ignoreSQLShutdownError, locale, emUser, pdpRuntime);
  }
  /**
   * Method to restart the database
   * @param omsPerlPath      the path for finding local dbstate.pl on OMS
   * @param targetName       the target name
   * @param targetType       the database type
   * @param emdURL           the EMD URL
   * @param oracleHome       the ORACLE_HOME of this database
   * @param localSID         host SID
   * @param dbName           database name
   * @param dbUserName       database user used for db connection
   * @param dbUserPass       db connection password
   * @param dbUserRole       db connection role
   * @param tnsDescriptor    db connection descriptor
   * @param osUserName       OS user name
   * @param osUserPass       OS user password
   * @param instanceList     list of all the instances, separated by comma
   * @param shutdownOption   the SHUTDOWN option
   * @param preShutdownSQL   list of SQL statements to execute before shutdown
   * @param startupOption    the STARTUP option
   * @param postStartupSQL   list of SQL statements to execute after startup
   * @param sqlRunState      NOMOUNT, MOUNT, OPEN - desired state after startup
   * @param restoreDBState   return the database to its original state, in the event of failure or
   *                         user cancelling, or leave database as is on failure or user cancelling
   * @param bounceAfterPostSQL leave database in sqlRunState or bounce to startupOption after sql statements execution
   * @param ignoreSQLShutdownError ignore output SQL statement, if shutdown is issued
   * @param locale           the locale used by errors messages
   * @return DBStateResult   the output of restart process command
   */
  public static DBStateResult doDatabaseRestart(String omsPerlPath,
                                               String targetName,
                                               String targetType,
                                               String emdURL,
                                               String oracleHome,
                                               String localSID,
                                               String dbName,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               String tnsDescriptor,
                                               String osUserName,
                                               String osUserPass,
                                               String instanceList,
                                               boolean isDB10i,
                                               String shutdownOption,
                                               String[] preShutdownSQL,
                                               String startupOption,
                                               String[] postStartupSQL,
                                               String sqlRunState,
                                               boolean restoreDBState,
                                               boolean bounceAfterPostSQL,
                                               boolean ignoreSQLShutdownError,
                                               Locale locale,
                                               String emUser)
  {
    return doDatabaseRestart(omsPerlPath, targetName, targetType,
                             emdURL, oracleHome, localSID, dbName, dbUserName,
                             dbUserPass, dbUserRole, tnsDescriptor, osUserName,
                             osUserPass, instanceList, isDB10i,
                             shutdownOption, preShutdownSQL,
                             startupOption, postStartupSQL,
                             sqlRunState, restoreDBState, bounceAfterPostSQL,
                             ignoreSQLShutdownError, locale, emUser, null);
  }
  public static DBStateResult doDatabaseRestart(String omsPerlPath,
                                                String targetName,
                                                String targetType,
                                                String emdURL,
                                                String oracleHome,
                                                String localSID,
                                                String dbName,
                                                String dbUserName,
                                                String dbUserPass,
                                                String dbUserRole,
                                                String tnsDescriptor,
                                                String osUserName,
                                                String osUserPass,
                                                String instanceList,
                                                boolean isDB10i,
                                                String shutdownOption,
                                                String[] preShutdownSQL,
                                                String startupOption,
                                                String[] postStartupSQL,
                                                String sqlRunState,
                                                boolean restoreDBState,
                                                boolean bounceAfterPostSQL,
                                                boolean ignoreSQLShutdownError,
                                                Locale locale,
                                                String emUser, PDPRuntime pdpRuntime)
  {
     DBStateResult result = new DBStateResult();

     // verify the parameters
     result = verifyDBProperties(targetType, emdURL, oracleHome, localSID,
                                 dbName, true, locale);
     if (result.hasErr())
     {
       return result;
     }

     // Generate the restart scripts
     String restartScripts = generateRestartScripts(omsPerlPath, targetType,
                                                    oracleHome, localSID, dbName,
                                                    dbUserName, dbUserPass,
                                                    dbUserRole, tnsDescriptor,
                                                    instanceList,
                                                    isDB10i, shutdownOption,
                                                    preShutdownSQL,
                                                    startupOption,
                                                    postStartupSQL,
                                                    sqlRunState,
                                                    restoreDBState,
                                                    bounceAfterPostSQL,
                                                    ignoreSQLShutdownError);


     // run the perl
     result = runStateScripts(restartScripts, emdURL, osUserName,
                              osUserPass, locale, pdpRuntime);

    // Handling audit and event
    doPublishHAEvent(result, RESTART_DB, targetName, targetType,
                                        emUser, dbUserName, osUserName, instanceList,
                                        HAEventAttributeConstants.Operation.DATABASE_RESTART);
    return result;
  }

  /**
   * Method to restart the database
   * @param pageInfo           PageInfo object.
   * @param targetName         the database name
   * @param targetType         the database type
   * @param dbUserName         database user used for db connection
   * @param dbUserPass         db connection password
   * @param dbUserRole         db connection role
   * @param osUserName         OS user name
   * @param osUserPass         OS user password
   * @param instanceList       list of all the instances, separated by comma
   * @param shutdownOption     the SHUTDOWN option
   * @param preShutdownSQL     list of SQL statements to execute before shutdown
   * @param startupOption      the STARTUP option
   * @param postStartupSQL     list of SQL statements to execute after startup
   * @param sqlRunState        NOMOUNT, MOUNT, OPEN - desired state after startup
   * @param restoreDBState     return the database to its original state, in the event of failure or
   *                           user cancelling, or leave database as is on failure or user cancelling
   * @param bounceAfterPostSQL leave database in sqlRunState or bounce to startupOption after sql statements execution
   * @param ignoreSQLShutdownError ignore output SQL statement, if shutdown is issued
   * @return DBStateResult     the output of restart process command
   */
  public static DBStateResult doDatabaseRestart(PageInfo pageInfo,
                                               String targetName,
                                               String targetType,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               String osUserName,
                                               String osUserPass,
                                               String instanceList,
                                               boolean isDB10i,
                                               String shutdownOption,
                                               String[] preShutdownSQL,
                                               String startupOption,
                                               String[] postStartupSQL,
                                               String sqlRunState,
                                               boolean restoreDBState,
                                               boolean bounceAfterPostSQL,
                                               boolean ignoreSQLShutdownError)
  {
    return doDatabaseRestart(pageInfo, targetName, targetType, dbUserName, dbUserPass, dbUserRole,
                             osUserName, osUserPass, instanceList, isDB10i, shutdownOption, preShutdownSQL, startupOption,
                             postStartupSQL, sqlRunState, restoreDBState, bounceAfterPostSQL, ignoreSQLShutdownError, null);
  }
  public static DBStateResult doDatabaseRestart(PageInfo pageInfo,
                                               String targetName,
                                               String targetType,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               String osUserName,
                                               String osUserPass,
                                               String instanceList,
                                               boolean isDB10i,
                                               String shutdownOption,
                                               String[] preShutdownSQL,
                                               String startupOption,
                                               String[] postStartupSQL,
                                               String sqlRunState,
                                               boolean restoreDBState,
                                               boolean bounceAfterPostSQL,
                                               boolean ignoreSQLShutdownError,
                                               PDPRuntime pdpRuntime)
  {
    String[] dbProps = DBVerifyRemoteOp.getDBProperties(pageInfo, targetName, targetType, true);
    String omsPerlPath = getDBStatePerlPath(pageInfo);
    String emUser = LoginUtil.getUserName(pageInfo.getServletRequest());
    return doDatabaseRestart(omsPerlPath, targetName, targetType, dbProps[3], dbProps[2],
        dbProps[0], dbProps[1], dbUserName, dbUserPass, dbUserRole,
        dbProps[4], osUserName, osUserPass, instanceList, isDB10i,
        shutdownOption, preShutdownSQL, startupOption, postStartupSQL, sqlRunState,
        restoreDBState, bounceAfterPostSQL, ignoreSQLShutdownError,
        pageInfo.getServletRequest().getLocale(), emUser, pdpRuntime);
  }

  /**
   * Method to restart the database, RepConn based.
   * @see doDatabaseRestart(String omsPerlPath, String targetName, String targetType, String emdURL, String oracleHome, String localSID, String dbName, String dbUserName, String dbUserPass, String dbUserRole, String tnsDescriptor, String osUserName, String osUserPass, String instanceList, boolean isDB10i, String shutdownOption, String[] preShutdownSQL, String startupOption, String[] postStartupSQL, String sqlRunState, boolean restoreDBState, boolean bounceAfterPostSQL, boolean ignoreSQLShutdownError, Locale locale, String emUser, PDPRuntime pdpRuntime)
   */
  public static DBStateResult doDatabaseRestart(Connection repConn, String omsPerlPath,
                                                String targetName,
                                                String targetType,
                                                String dbUserName,
                                                String dbUserPass,
                                                String dbUserRole,
                                                String osUserName,
                                                String osUserPass,
                                                String instanceList,
                                                boolean isDB10i,
                                                String shutdownOption,
                                                String[] preShutdownSQL,
                                                String startupOption,
                                                String[] postStartupSQL,
                                                String sqlRunState,
                                                boolean restoreDBState,
                                                boolean bounceAfterPostSQL,
                                                boolean ignoreSQLShutdownError,
                                                Locale locale,
                                                String emUser)
  {
    return doDatabaseRestart(repConn, omsPerlPath,
                             targetName, targetType,
                             dbUserName, dbUserPass,
                             dbUserRole,
                             osUserName, osUserPass,
                             instanceList,
                             isDB10i,
                             shutdownOption, preShutdownSQL,
                             startupOption, postStartupSQL,
                             sqlRunState, restoreDBState, bounceAfterPostSQL,
                             ignoreSQLShutdownError, locale, emUser, null);
  }
  /**
   * Method to restart the database, RepConn based.
   * @see doDatabaseRestart(String omsPerlPath, String targetName, String targetType, String emdURL, String oracleHome, String localSID, String dbName, String dbUserName, String dbUserPass, String dbUserRole, String tnsDescriptor, String osUserName, String osUserPass, String instanceList, boolean isDB10i, String shutdownOption, String[] preShutdownSQL, String startupOption, String[] postStartupSQL, String sqlRunState, boolean restoreDBState, boolean bounceAfterPostSQL, boolean ignoreSQLShutdownError, Locale locale, String emUser, PDPRuntime pdpRuntime)
   */
  public static DBStateResult doDatabaseRestart(Connection repConn, String omsPerlPath,
                                                String targetName,
                                                String targetType,
                                                String dbUserName,
                                                String dbUserPass,
                                                String dbUserRole,
                                                String osUserName,
                                                String osUserPass,
                                                String instanceList,
                                                boolean isDB10i,
                                                String shutdownOption,
                                                String[] preShutdownSQL,
                                                String startupOption,
                                                String[] postStartupSQL,
                                                String sqlRunState,
                                                boolean restoreDBState,
                                                boolean bounceAfterPostSQL,
                                                boolean ignoreSQLShutdownError,
                                                Locale locale,
                                                String emUser, PDPRuntime pdpRuntime)

  {
    String[] dbProps = DBVerifyRemoteOp.getDBProperties(repConn, null, targetName, targetType);
    return doDatabaseRestart(omsPerlPath, targetName, targetType, dbProps[3], dbProps[2],
        dbProps[0], dbProps[1], dbUserName, dbUserPass,
        dbUserRole, dbProps[4], osUserName,
        osUserPass, instanceList, isDB10i, shutdownOption,
        preShutdownSQL, startupOption, postStartupSQL, sqlRunState,
        restoreDBState, bounceAfterPostSQL,
        ignoreSQLShutdownError, locale, emUser, pdpRuntime);
  }
  /**
   * Add an overload for named credential method needs.
   */
  public static DBStateResult doDatabaseRestart(Connection repConn, String omsPerlPath,
                                               String targetName,
                                               String targetType,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               EMCredentialReference ecr,
                                               String instanceList,
                                               boolean isDB10i,
                                               String shutdownOption,
                                               String[] preShutdownSQL,
                                               String startupOption,
                                               String[] postStartupSQL,
                                               String sqlRunState,
                                               boolean restoreDBState,
                                               boolean bounceAfterPostSQL,
                                               boolean ignoreSQLShutdownError,
                                               Locale locale,
                                               String emUser)
  {
    return doDatabaseRestart(repConn, omsPerlPath, targetName, targetType,
                             dbUserName, dbUserPass, dbUserRole, ecr,
                             instanceList, isDB10i, shutdownOption,
                             preShutdownSQL, startupOption, postStartupSQL, sqlRunState,
                             restoreDBState, bounceAfterPostSQL, ignoreSQLShutdownError,
                             locale, emUser, true);
  }
  /**
   * Add an overload for named credential method needs.
   */
  public static DBStateResult doDatabaseRestart(Connection repConn, String omsPerlPath,
                                              String targetName,
                                              String targetType,
                                              String dbUserName,
                                              String dbUserPass,
                                              String dbUserRole,
                                              EMCredentialReference ecr,
                                              String instanceList,
                                              boolean isDB10i,
                                              String shutdownOption,
                                              String[] preShutdownSQL,
                                              String startupOption,
                                              String[] postStartupSQL,
                                              String sqlRunState,
                                              boolean restoreDBState,
                                              boolean bounceAfterPostSQL,
                                              boolean ignoreSQLShutdownError,
                                              Locale locale,
                                              String emUser, boolean useEmdUrl)
  {
    // emdURL is not directly passed in, so fetch from DB properties.
    String[] dbProps = DBVerifyRemoteOp.getDBProperties(repConn, null, targetName, targetType);
    return doDatabaseRestart(omsPerlPath, targetName, targetType, useEmdUrl?dbProps[3]:null, dbProps[2],
        dbProps[0], dbProps[1], dbUserName, dbUserPass,
        dbUserRole, dbProps[4], ecr, instanceList, isDB10i,
        shutdownOption, preShutdownSQL, startupOption, postStartupSQL, sqlRunState,
        restoreDBState, bounceAfterPostSQL,
        ignoreSQLShutdownError, locale, emUser);
  }
  /**
   * Method to restart the database, RepConn based.
   * @see doDatabaseRestart(String omsPerlPath, String targetName, String targetType, String emdURL, String oracleHome, String localSID, String dbName, String dbUserName, String dbUserPass, String dbUserRole, String tnsDescriptor, String osUserName, String osUserPass, String instanceList, boolean isDB10i, String shutdownOption, String[] preShutdownSQL, String startupOption, String[] postStartupSQL, String sqlRunState, boolean restoreDBState, boolean bounceAfterPostSQL, boolean ignoreSQLShutdownError, Locale locale, String emUser, PDPRuntime pdpRuntime)
   */
  public static DBStateResult doDatabaseRestart(Connection repConn, String omsPerlPath,
                                                String targetName,
                                                String targetType,
                                                String oracleHome,
                                                String oracleSid,
                                                String dbUserName,
                                                String dbUserPass,
                                                String dbUserRole,
                                                String tnsDescriptor,
                                                String osUserName,
                                                String osUserPass,
                                                String instanceList,
                                                boolean isDB10i,
                                                String shutdownOption,
                                                String[] preShutdownSQL,
                                                String startupOption,
                                                String[] postStartupSQL,
                                                String sqlRunState,
                                                boolean restoreDBState,
                                                boolean bounceAfterPostSQL,
                                                boolean ignoreSQLShutdownError,
                                                Locale locale,
                                                String emUser)
  {
    return doDatabaseRestart(repConn, omsPerlPath, targetName, targetType,
                             oracleHome, oracleSid,
                             dbUserName, dbUserPass, dbUserRole,
                             tnsDescriptor,
                             osUserName, osUserPass,
                             instanceList, isDB10i, shutdownOption,
                             preShutdownSQL, startupOption,
                             postStartupSQL, sqlRunState,
                             restoreDBState, bounceAfterPostSQL,
                             ignoreSQLShutdownError,
                             locale, emUser, null);
  }
  /**
   * Method to restart the database, RepConn based.
   * @see doDatabaseRestart(String omsPerlPath, String targetName, String targetType, String emdURL, String oracleHome, String localSID, String dbName, String dbUserName, String dbUserPass, String dbUserRole, String tnsDescriptor, String osUserName, String osUserPass, String instanceList, boolean isDB10i, String shutdownOption, String[] preShutdownSQL, String startupOption, String[] postStartupSQL, String sqlRunState, boolean restoreDBState, boolean bounceAfterPostSQL, boolean ignoreSQLShutdownError, Locale locale, String emUser, PDPRuntime pdpRuntime)
   */
  public static DBStateResult doDatabaseRestart(Connection repConn, String omsPerlPath,
                                                String targetName,
                                                String targetType,
                                                String oracleHome,
                                                String oracleSid,
                                                String dbUserName,
                                                String dbUserPass,
                                                String dbUserRole,
                                                String tnsDescriptor,
                                                String osUserName,
                                                String osUserPass,
                                                String instanceList,
                                                boolean isDB10i,
                                                String shutdownOption,
                                                String[] preShutdownSQL,
                                                String startupOption,
                                                String[] postStartupSQL,
                                                String sqlRunState,
                                                boolean restoreDBState,
                                                boolean bounceAfterPostSQL,
                                                boolean ignoreSQLShutdownError,
                                                Locale locale,
                                                String emUser, PDPRuntime pdpRuntime)
  {
    // emdURL is not directly passed in, so fetch from DB properties.
    String[] dbProps = DBVerifyRemoteOp.getDBProperties(repConn, null, targetName, targetType);
    return doDatabaseRestart(omsPerlPath, targetName, targetType, dbProps[3], oracleHome,
        oracleSid, dbProps[1], dbUserName, dbUserPass,
        dbUserRole, tnsDescriptor, osUserName, osUserPass, instanceList, isDB10i,
        shutdownOption, preShutdownSQL, startupOption,
        postStartupSQL, sqlRunState, restoreDBState, bounceAfterPostSQL,
        ignoreSQLShutdownError, locale, emUser, pdpRuntime);
  }
  /**
   * Add an overload for named credential method needs.
   */
  public static DBStateResult doDatabaseRestart(Connection repConn, String omsPerlPath,
                                              String targetName,
                                              String targetType,
                                              String oracleHome,
                                              String oracleSid,
                                              String dbUserName,
                                              String dbUserPass,
                                              String dbUserRole,
                                              String tnsDescriptor,
                                              EMCredentialReference ecr,
                                              String instanceList,
                                              boolean isDB10i,
                                              String shutdownOption,
                                              String[] preShutdownSQL,
                                              String startupOption,
                                              String[] postStartupSQL,
                                              String sqlRunState,
                                              boolean restoreDBState,
                                              boolean bounceAfterPostSQL,
                                              boolean ignoreSQLShutdownError,
                                              Locale locale,
                                              String emUser)
  {
    return doDatabaseRestart(repConn, omsPerlPath,
                             targetName, targetType,
                             oracleHome, oracleSid,
                             dbUserName, dbUserPass, dbUserRole,
                             tnsDescriptor, ecr,
                             instanceList, isDB10i, shutdownOption,
                             preShutdownSQL, startupOption,
                             postStartupSQL, sqlRunState,
                             restoreDBState, bounceAfterPostSQL,
                             ignoreSQLShutdownError,
                             locale, emUser, true);
  }
  /**
   * Add an overload for named credential method needs; a non-empty dbUniqueName
   * replaces the database name taken from the DB properties.
   */
  public static DBStateResult doDatabaseRestart(Connection repConn, String omsPerlPath,
                                              String targetName,
                                              String targetType,
                                              String oracleHome,
                                              String oracleSid,
                                              String dbUserName,
                                              String dbUserPass,
                                              String dbUserRole,
                                              String tnsDescriptor,
                                              EMCredentialReference ecr,
                                              String instanceList,
                                              boolean isDB10i,
                                              String shutdownOption,
                                              String[] preShutdownSQL,
                                              String startupOption,
                                              String[] postStartupSQL,
                                              String sqlRunState,
                                              boolean restoreDBState,
                                              boolean bounceAfterPostSQL,
                                              boolean ignoreSQLShutdownError,
                                              Locale locale,
                                              String emUser, String dbUniqueName)
  {
    return doDatabaseRestart(repConn, omsPerlPath,
                             targetName, targetType,
                             oracleHome, oracleSid,
                             dbUserName, dbUserPass, dbUserRole,
                             tnsDescriptor, ecr,
                             instanceList, isDB10i, shutdownOption,
                             preShutdownSQL, startupOption,
                             postStartupSQL, sqlRunState,
                             restoreDBState, bounceAfterPostSQL,
                             ignoreSQLShutdownError,
                             locale, emUser, true, dbUniqueName);
  }
  /**
   * Add an overload for named credential method needs; a non-empty dbUniqueName
   * replaces the database name taken from the DB properties.
   */
  public static DBStateResult doDatabaseRestart(Connection repConn, String omsPerlPath,
                                              String targetName,
                                              String targetType,
                                              String oracleHome,
                                              String oracleSid,
                                              String dbUserName,
                                              String dbUserPass,
                                              String dbUserRole,
                                              String tnsDescriptor,
                                              EMCredentialReference ecr,
                                              String instanceList,
                                              boolean isDB10i,
                                              String shutdownOption,
                                              String[] preShutdownSQL,
                                              String startupOption,
                                              String[] postStartupSQL,
                                              String sqlRunState,
                                              boolean restoreDBState,
                                              boolean bounceAfterPostSQL,
                                              boolean ignoreSQLShutdownError,
                                              Locale locale,
                                              String emUser, boolean useEmdUrl, String dbUniqueName)
  {
    // emdURL is not directly passed in, so fetch from DB properties.
    String[] dbProps = DBVerifyRemoteOp.getDBProperties(repConn, null, targetName, targetType);
    return doDatabaseRestart(omsPerlPath, targetName, targetType, useEmdUrl?dbProps[3]:null, oracleHome,
        oracleSid, (dbUniqueName != null && !dbUniqueName.isEmpty()) ? dbUniqueName : dbProps[1],
        dbUserName, dbUserPass,
        dbUserRole, tnsDescriptor, ecr, instanceList, isDB10i,
        shutdownOption, preShutdownSQL, startupOption,
        postStartupSQL, sqlRunState, restoreDBState, bounceAfterPostSQL,
        ignoreSQLShutdownError, locale, emUser);
  }
  /**
   * Add an overload for named credential method needs.
   */
  public static DBStateResult doDatabaseRestart(Connection repConn, String omsPerlPath,
                                              String targetName,
                                              String targetType,
                                              String oracleHome,
                                              String oracleSid,
                                              String dbUserName,
                                              String dbUserPass,
                                              String dbUserRole,
                                              String tnsDescriptor,
                                              EMCredentialReference ecr,
                                              String instanceList,
                                              boolean isDB10i,
                                              String shutdownOption,
                                              String[] preShutdownSQL,
                                              String startupOption,
                                              String[] postStartupSQL,
                                              String sqlRunState,
                                              boolean restoreDBState,
                                              boolean bounceAfterPostSQL,
                                              boolean ignoreSQLShutdownError,
                                              Locale locale,
                                              String emUser, boolean useEmdUrl)
  {
    // emdURL is not directly passed in, so fetch from DB properties.
    String[] dbProps = DBVerifyRemoteOp.getDBProperties(repConn, null, targetName, targetType);
    return doDatabaseRestart(omsPerlPath, targetName, targetType, useEmdUrl?dbProps[3]:null, oracleHome,
        oracleSid, dbProps[1], dbUserName, dbUserPass,
        dbUserRole, tnsDescriptor, ecr, instanceList, isDB10i,
        shutdownOption, preShutdownSQL, startupOption,
        postStartupSQL, sqlRunState, restoreDBState, bounceAfterPostSQL,
        ignoreSQLShutdownError, locale, emUser);
  }

  /**
   * Method for getting the current database status (up or down)
   * @param targetType        the database target type
   * @param emdURL            the (OMS) emd target label the dbstate script executes on
   * @param oracleHome        the ORACLE_HOME of this database
   * @param localSID          host SID
   * @param dbName            database name
   * @param dbUserName        database user used for db connection
   * @param dbUserPass        db connection password
   * @param dbUserRole        db connection role
   * @param tnsDescriptor     db connection descriptor
   * @param osUserName        OS user Name
   * @param osUserPass        OS user Pass
   * @param instanceList      list of instances
   * @param isDB10i           is the database version 10i or greater
   * @param locale            the expected locale
   * @return DBStateResult    the output of the scripts run
   */
  @Deprecated
  public static DBStateResult getDatabaseState(String omsPerlPath,
                                               String targetType,
                                               String emdURL,
                                               String oracleHome,
                                               String localSID,
                                               String dbName,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               String tnsDescriptor,
                                               String osUserName,
                                               String osUserPass,
                                               String instanceList,
                                               boolean isDB10i,
                                               String srvctlVers,
                                               Locale locale)
  {
    return getDatabaseState(omsPerlPath, targetType, emdURL, oracleHome,
                            localSID, dbName, dbUserName, dbUserPass, dbUserRole, tnsDescriptor,
                            osUserName, osUserPass, instanceList, isDB10i, srvctlVers, locale, null);
  }
  public static DBStateResult modifyDatabase(String omsPerlPath,
                                               String targetType,
                                               String emdURL,
                                               String oracleHome,
                                               String localSID,
                                               String dbName,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               String tnsDescriptor,
                                               String osUserName,
                                               String osUserPass,
                                               String instanceList,
                                               boolean isDB10i,
                                               String srvctlVers,
                                               Locale locale,
					                                     String rOneOptions)
  {
    return modifyDatabase(omsPerlPath, targetType, emdURL, oracleHome,
                            localSID, dbName, dbUserName, dbUserPass, dbUserRole, tnsDescriptor,
                            osUserName, osUserPass, instanceList, isDB10i, srvctlVers, locale, null,
			                      rOneOptions);
  }
  public static DBStateResult modifyDatabase(String omsPerlPath,
                                               String targetType,
                                               String emdURL,
                                               String oracleHome,
                                               String localSID,
                                               String dbName,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               String tnsDescriptor,
                                               String osUserName,
                                               String osUserPass,
                                               String instanceList,
                                               boolean isDB10i,
                                               String srvctlVers,
                                               Locale locale, PDPRuntime pdpRuntime,
					                                     String rOneOptions)
  {
    DBStateResult result = new DBStateResult();

    // verify the parameters
    if(targetType.equalsIgnoreCase("rac_database"))
      result = verifyDBProperties(targetType, emdURL, oracleHome,
                                  dbName, true, locale);
    if (result.hasErr())
      return result;


    // Generate the dbstate scripts
    String getStateScripts = generateModifyScripts(omsPerlPath, targetType, oracleHome,
                                                  localSID, dbName,
                                                  dbUserName, dbUserPass,
                                                  dbUserRole, tnsDescriptor,
                                                  instanceList, isDB10i, srvctlVers,rOneOptions);


    // run the state script
    result = runStateScripts(getStateScripts, emdURL, osUserName, osUserPass, locale, pdpRuntime);

    if(!result.hasErr())
      result.parseModify(); // parse the result to get the database modify attribute

    return result;
  }
  public static DBStateResult getDatabaseState(String omsPerlPath,
                                               String targetType,
                                               String emdURL,
                                               String oracleHome,
                                               String localSID,
                                               String dbName,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               String tnsDescriptor,
                                               String osUserName,
                                               String osUserPass,
                                               String instanceList,
                                               boolean isDB10i,
                                               String srvctlVers,
                                               Locale locale, PDPRuntime pdpRuntime)
  {
    DBStateResult result = new DBStateResult();


    // verify the parameters
    if(targetType.equalsIgnoreCase("rac_database"))
      result = verifyDBProperties(targetType, emdURL, oracleHome,
                                  dbName, true, locale);
    else
      result = verifyDBProperties(targetType, emdURL, oracleHome,
                                  localSID, null, false, locale);

    if (result.hasErr())
      return result;


    // Generate the dbstate scripts
    String getStateScripts = generateStateScripts(omsPerlPath, targetType, oracleHome,
                                                  localSID, dbName,
                                                  dbUserName, dbUserPass,
                                                  dbUserRole, tnsDescriptor,
                                                  instanceList, isDB10i, srvctlVers);


    // run the state script
    result = runStateScripts(getStateScripts, emdURL, osUserName, osUserPass, locale, pdpRuntime);

    if(!result.hasErr())
      result.parseDBStatus(targetType, srvctlVers); // parse the result to get the state

    return result;
  }
  /**
   * Method for getting the current database status (up or down)
   * @param targetType        the database target type
   * @param emdURL            the (OMS) emd target label the dbstate script executes on
   * @param oracleHome        the ORACLE_HOME of this database
   * @param localSID          host SID
   * @param dbName            database name
   * @param dbUserName        database user used for db connection
   * @param dbUserPass        db connection password
   * @param dbUserRole        db connection role
   * @param tnsDescriptor     db connection descriptor
   * @param osUserName        OS user Name
   * @param osUserPass        OS user Pass
   * @param instanceList      list of instances
   * @param isDB10i           is the database version 10i or greater
   * @param locale            the expected locale
   * @return DBStateResult    the output of the scripts run
   */
  public static DBStateResult getDatabaseState(String omsPerlPath,
                                               String targetType,
                                               String emdURL,
                                               String oracleHome,
                                               String localSID,
                                               String dbName,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               String tnsDescriptor,
                                               String osUserName,
                                               String osUserPass,
                                               String instanceList,
                                               boolean isDB10i,
                                               Locale locale)
  {
    return getDatabaseState(omsPerlPath, targetType, emdURL, oracleHome,
                            localSID, dbName, dbUserName, dbUserPass, dbUserRole, tnsDescriptor,
                            osUserName, osUserPass, instanceList, isDB10i, null, locale, null);
  }
  public static DBStateResult getDatabaseState(String omsPerlPath,
                                               String targetType,
                                               String emdURL,
                                               String oracleHome,
                                               String localSID,
                                               String dbName,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               String tnsDescriptor,
                                               String osUserName,
                                               String osUserPass,
                                               String instanceList,
                                               boolean isDB10i,
                                               Locale locale, PDPRuntime pdpRuntime)
  {
    return getDatabaseState(omsPerlPath, targetType, emdURL, oracleHome, localSID, dbName,
                            dbUserName, dbUserPass, dbUserRole, tnsDescriptor,
                            osUserName, osUserPass, instanceList, isDB10i, null, locale, pdpRuntime);
  }
  /**
   * Method for getting the current database status (up or down)
   * @param repConn           the repository connection
   * @param targetName        the database name
   * @param targetType        the database target type
   * @param dbUserName        database user used for db connection
   * @param dbUserPass        db connection password
   * @param dbUserRole        db connection role
   * @param osUserName        OS user Name
   * @param osUserPass        OS user Pass
   * @param instanceList      list of instances
   * @param isDB10i           is the database version 10i or greater
   * @param locale            the expected locale
   * @return DBStateResult    the output of the scripts run
   */
  public static DBStateResult getDatabaseState(Connection repConn, String omsPerlPath,
                                               String targetName,
                                               String targetType,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               String osUserName,
                                               String osUserPass,
                                               String instanceList,
                                               boolean isDB10i,
                                               Locale locale)
  {
    return getDatabaseState(repConn, omsPerlPath, targetName, targetType, dbUserName,
                            dbUserPass, dbUserRole, osUserName, osUserPass, instanceList,
                            isDB10i, locale, null);
  }
  public static DBStateResult getDatabaseState(Connection repConn, String omsPerlPath,
                                               String targetName,
                                               String targetType,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               String osUserName,
                                               String osUserPass,
                                               String instanceList,
                                               boolean isDB10i,Locale locale, PDPRuntime pdpRuntime)
  {
    String[] dbProps = DBVerifyRemoteOp.getDBProperties(repConn, null, targetName, targetType);
    return getDatabaseState(omsPerlPath, targetType, dbProps[3], dbProps[2], dbProps[0],
        dbProps[1], dbUserName, dbUserPass, dbUserRole,
        dbProps[4], osUserName, osUserPass, instanceList, isDB10i, locale, pdpRuntime);
  }

  /**
   * Method to get the current database status (up or down)
   * @param omsPerlPath        the path for finding local dbstate.pl on OMS
   * @param targetType         the database type
   * @param emdClient          the emd client for the node the dbstate script runs on
   * @param oracleHome         the ORACLE_HOME of this database
   * @param localSID           host SID
   * @param dbName             database name
   * @param dbUserName         database user used for db connection
   * @param dbUserPass         db connection password
   * @param dbUserRole         db connection role
   * @param tnsDescriptor      db connection descriptor
   * @param osUserName         OS user Name
   * @param osUserPass         OS user Pass
   * @param instanceList       list of instances
   * @param isDB10i            is the database version 10i or greater
   * @param locale             the expected locale
   * @return DBStateResult     the output of the scripts run
   */
  public static DBStateResult getDatabaseState(String omsPerlPath,
                                              String targetType,
                                              EMDClient emdClient,
                                              String oracleHome,
                                              String localSID,
                                              String dbName,
                                              String dbUserName,
                                              String dbUserPass,
                                              String dbUserRole,
                                              String tnsDescriptor,
                                              String osUserName,
                                              String osUserPass,
                                              String instanceList,
                                              boolean isDB10i,
                                              String srvctlVers,
                                              Locale locale)
  {
    return getDatabaseState(omsPerlPath, targetType, emdClient, oracleHome,
                            localSID, dbName, dbUserName, dbUserPass, dbUserRole, tnsDescriptor,
                            osUserName, osUserPass, instanceList, isDB10i, srvctlVers, locale, null);
  }
  public static DBStateResult getDatabaseState(String omsPerlPath,
                                               String targetType,
                                               EMDClient emdClient,
                                               String oracleHome,
                                               String localSID,
                                               String dbName,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               String tnsDescriptor,
                                               String osUserName,
                                               String osUserPass,
                                               String instanceList,
                                               boolean isDB10i,
                                               String srvctlVers,
                                               Locale locale, PDPRuntime pdpRuntime)
  {
    DBStateResult result = new DBStateResult();

    // verify the parameters
    result = verifyDBProperties(targetType, emdClient.getEMDUrl(), oracleHome,
                                localSID, null, false, locale);

    if (result.hasErr())
      return result;

    // Generate the dbstate scripts
    String getStateScripts = generateStateScripts(omsPerlPath, targetType, oracleHome,
                                                  localSID, dbName,
                                                  dbUserName, dbUserPass,
                                                  dbUserRole, tnsDescriptor,
                                                  instanceList, isDB10i, srvctlVers);

    // run the state script
    result = runStateScripts(getStateScripts, emdClient, osUserName, osUserPass, locale, pdpRuntime);

    return result;
  }
  /**
   * Method to get the current database status (up or down)
   * @param targetType        the database target type
   * @param emdClient         the emd client for the node the dbstate script executes on
   * @param oracleHome        the ORACLE_HOME of this database
   * @param localSID          host SID
   * @param dbName            database name
   * @param dbUserName        database user used for db connection
   * @param dbUserPass        db connection password
   * @param dbUserRole        db connection role
   * @param tnsDescriptor     db connection descriptor
   * @param osUserName        OS user Name
   * @param osUserPass        OS user Pass
   * @param instanceList      list of instances
   * @param isDB10i           is the database version 10i or greater
   * @param locale            the expected locale
   * @return DBStateResult    the output of the scripts run
   */
  public static DBStateResult getDatabaseState(String omsPerlPath,
                                               String targetType,
                                               EMDClient emdClient,
                                               String oracleHome,
                                               String localSID,
                                               String dbName,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               String tnsDescriptor,
                                               String osUserName,
                                               String osUserPass,
                                               String instanceList,
                                               boolean isDB10i,
                                               Locale locale)
  {
    return getDatabaseState(omsPerlPath, targetType, emdClient, oracleHome,
                            localSID, dbName, dbUserName, dbUserPass, dbUserRole, tnsDescriptor,
                            osUserName, osUserPass, instanceList, isDB10i, null, locale, null);
  }
  public static DBStateResult getDatabaseState(String omsPerlPath,
                                               String targetType,
                                               EMDClient emdClient,
                                               String oracleHome,
                                               String localSID,
                                               String dbName,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               String tnsDescriptor,
                                               String osUserName,
                                               String osUserPass,
                                               String instanceList,
                                               boolean isDB10i,
                                               Locale locale, PDPRuntime pdpRuntime)
  {
    return getDatabaseState(omsPerlPath, targetType, emdClient, oracleHome, localSID, dbName,
                            dbUserName, dbUserPass, dbUserRole, tnsDescriptor,
                            osUserName, osUserPass,
                            instanceList, isDB10i, null, locale, pdpRuntime);
  }
  /**
   * Method to run an array of sql statements against the database
   * @param targetType        the database target type
   * @param emdURL            the (OMS) emd target label the dbstate script executes on
   * @param oracleHome        the ORACLE_HOME of this database
   * @param localSID          host SID
   * @param dbUserName        database user used for db connection
   * @param dbUserPass        db connection password
   * @param dbUserRole        db connection role
   * @param tnsDescriptor     db connection descriptor
   * @param osUserName        OS user Name
   * @param osUserPass        OS user Pass
   * @param isDB10i           is the database version 10i or greater
   * @param mySQL             an array of sql statements to run
   * @param locale            the expected locale
   * @return DBStateResult    the output of the scripts run
   */
  public static DBStateResult executeDatabaseSQL(String omsPerlPath,
                                               String targetType,
                                               String emdURL,
                                               String oracleHome,
                                               String localSID,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               String tnsDescriptor,
                                               String osUserName,
                                               String osUserPass,
                                               boolean isDB10i,
                                               String[] mySQL,
                                               Locale locale)
  {
    return executeDatabaseSQL(omsPerlPath, targetType, emdURL, oracleHome, localSID, dbUserName,
                              dbUserPass, dbUserRole, tnsDescriptor, osUserName,
                              osUserPass, isDB10i, mySQL, locale, null);
  }
  public static DBStateResult executeDatabaseSQL(String omsPerlPath,
                                               String targetType,
                                               String emdURL,
                                               String oracleHome,
                                               String localSID,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               String tnsDescriptor,
                                               String osUserName,
                                               String osUserPass,
                                               boolean isDB10i,
                                               String[] mySQL,
                                               Locale locale, PDPRuntime pdpRuntime)
  {
    DBStateResult result = new DBStateResult();

    // verify the parameters
    result = verifyDBProperties(targetType, emdURL, oracleHome,
                                localSID, null, false, locale);

    if (result.hasErr())
      return result;


    // Generate the the scripts Common script
    String commonScripts = createCommonScripts(targetType, omsPerlPath);
    String sqlScripts = appendDatabaseSQLScripts(commonScripts, targetType, oracleHome,
                                                 localSID, dbUserName, dbUserPass,
                                                 dbUserRole, tnsDescriptor, isDB10i, mySQL);
    sqlScripts = appendGlobalFooterScripts(sqlScripts, targetType);

    // run the state script
    result = runStateScripts(sqlScripts, emdURL, osUserName, osUserPass, locale, pdpRuntime);

    return result;
  }
  public static DBStateResult executeDatabaseSQL(String omsPerlPath,
                                               String targetType,
                                               String emdURL,
                                               String oracleHome,
                                               String localSID,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               String tnsDescriptor,
                                               EMCredentialReference credRef,
                                               boolean isDB10i,
                                               String[] mySQL,
                                               Locale locale)
  {
    DBStateResult result = new DBStateResult();

    // verify the parameters
    result = verifyDBProperties(targetType, emdURL, oracleHome,
                                localSID, null, false, locale);

    if (result.hasErr())
      return result;


    // Generate the the scripts Common script
    String commonScripts = createCommonScripts(targetType, omsPerlPath);
    String sqlScripts = appendDatabaseSQLScripts(commonScripts, targetType, oracleHome,
                                                 localSID, dbUserName, dbUserPass,
                                                 dbUserRole, tnsDescriptor, isDB10i, mySQL);
    sqlScripts = appendGlobalFooterScripts(sqlScripts, targetType);

    // run the state script
    result = runStateScripts(sqlScripts, emdURL, credRef, locale);

    return result;
  }

  /**
   * @deprecated
   * try to use the overload method instead
   */
  @Deprecated
  public static DBStateResult runStateScripts(String scripts,
                                              String emdURL, EMCredentialReference ecr,
                                              Locale locale)
  {
    RemoteOperationResult result = DBVerifyRemoteOp.remoteOp(
        emdURL, ecr, "%perlbin%/perl", null, scripts, locale, true);

    return new DBStateResult(result.getOutput(), result.getExitVal());
  }

  /**
   * Method to run an array of sql statements against the database, RepConn based.
   * @see executeDatabaseSQL(String omsPerlPath, String targetType, String emdURL, String oracleHome, String localSID, String dbUserName, String dbUserPass, String dbUserRole, String tnsDescriptor, String osUserName, String osUserPass, boolean isDB10i, String[] mySQL, Locale locale, PDPRuntime pdpRuntime)
   */
  public static DBStateResult executeDatabaseSQL(Connection repConn,
                                                 String omsPerlPath,
                                                 String targetName,
                                                 String targetType,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 String osUserName,
                                                 String osUserPass,
                                                 boolean isDB10i,
                                                 String[] mySQL,
                                                 Locale locale)
  {
    return executeDatabaseSQL(repConn, omsPerlPath, targetName, targetType,
                              dbUserName, dbUserPass, dbUserRole, osUserName,
                              osUserPass, isDB10i, mySQL, locale, null);
  }

  /**
   * Method to run an array of sql statements against the database, RepConn based.
   * @see executeDatabaseSQL(String omsPerlPath, String targetType, String emdURL, String oracleHome, String localSID, String dbUserName, String dbUserPass, String dbUserRole, String tnsDescriptor, String osUserName, String osUserPass, boolean isDB10i, String[] mySQL, Locale locale, PDPRuntime pdpRuntime)
   */
  public static DBStateResult executeDatabaseSQL(Connection repConn,
                                                 String omsPerlPath,
                                                 String targetName,
                                                 String targetType,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 String osUserName,
                                                 String osUserPass,
                                                 boolean isDB10i,
                                                 String[] mySQL,
                                                 Locale locale, PDPRuntime pdpRuntime)
  {
    String[] dbProps = DBVerifyRemoteOp.getDBProperties(repConn, null, targetName, targetType);
    return executeDatabaseSQL(omsPerlPath, targetType, dbProps[3], dbProps[2], dbProps[0],
        dbUserName, dbUserPass, dbUserRole, dbProps[4],
        osUserName, osUserPass, isDB10i, mySQL, locale, pdpRuntime);
  }
  public static DBStateResult executeDatabaseSQL(Connection repConn,
                                                 String omsPerlPath,
                                                 String targetName,
                                                 String targetType,
                                                 String oracleHome,
                                                 String oracleSid,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 String tnsDescriptor,
                                                 String osUserName,
                                                 String osUserPass,
                                                 boolean isDB10i,
                                                 String[] mySQL,
                                                 Locale locale)
  {
    return executeDatabaseSQL(repConn, omsPerlPath, targetName, targetType,
                              oracleHome, oracleSid, dbUserName, dbUserPass,
                              dbUserRole, tnsDescriptor,
                              osUserName, osUserPass, isDB10i,
                              mySQL, locale, null);
  }
  /**
   * Method to run an array of sql statements against the database, RepConn based.
   * @see executeDatabaseSQL(String omsPerlPath, String targetType, String emdURL, String oracleHome, String localSID, String dbUserName, String dbUserPass, String dbUserRole, String tnsDescriptor, String osUserName, String osUserPass, boolean isDB10i, String[] mySQL, Locale locale, PDPRuntime pdpRuntime)
   */
  public static DBStateResult executeDatabaseSQL(Connection repConn,
                                                 String omsPerlPath,
                                                 String targetName,
                                                 String targetType,
                                                 String oracleHome,
                                                 String oracleSid,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 String tnsDescriptor,
                                                 String osUserName,
                                                 String osUserPass,
                                                 boolean isDB10i,
                                                 String[] mySQL,
                                                 Locale locale, PDPRuntime pdpRuntime)
  {
    // emdURL is not directly passed in, so fetch from DB properties.
    String[] dbProps = DBVerifyRemoteOp.getDBProperties(repConn, null, targetName, targetType);
    return executeDatabaseSQL(omsPerlPath, targetType, dbProps[3], oracleHome, oracleSid,
        dbUserName, dbUserPass, dbUserRole, tnsDescriptor,
        osUserName, osUserPass, isDB10i, mySQL, locale, pdpRuntime);
  }
  public static DBStateResult executeDatabaseSQL(Connection repConn,
                                                 String omsPerlPath,
                                                 String targetName,
                                                 String targetType,
                                                 String oracleHome,
                                                 String oracleSid,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 String tnsDescriptor,
                                                 EMCredentialReference ecr,
                                                 boolean isDB10i,
                                                 String[] mySQL,
                                                 Locale locale)
  {
    // emdURL is not directly passed in, so fetch from DB properties.
    String[] dbProps = DBVerifyRemoteOp.getDBProperties(repConn, null, targetName, targetType);
    return executeDatabaseSQL(omsPerlPath, targetType, dbProps[3], oracleHome, oracleSid,
        dbUserName, dbUserPass, dbUserRole, tnsDescriptor, ecr,
        isDB10i, mySQL, locale);
  }
  /**
   * Method for getting the CRS version if RAC targetType is used
   * @param omsPerlPath       the path for finding local dbstate.pl on OMS
   * @param targetType        the database type
   * @param emdURL            the emd target label the dbstate script executes on
   * @param oracleHome        the ORACLE_HOME of this database
   * @param ecr               the EMCredentialReference
   * @param locale            the locale used by messages
   */
  @Deprecated
  public static DBStateResult getSRVCTLVersion(String omsPerlPath,
                                               String targetType,
                                               String emdURL,
                                               String oracleHome,
                                               EMCredentialReference ecr,
                                               Locale locale)
  {
    DBStateResult result = new DBStateResult();

    // verify the parameters
    result = verifyDBProperties(targetType, emdURL, oracleHome, null, false, locale);
    if (result.hasErr())
    {
      return result;
    }

    //construct the command to run:
    //  1) generate the common script
    //  2) generate and append the footer script
    String commonScripts = createCommonScripts(targetType, omsPerlPath);

    // get OS user info.
    EMCredential ec = null;
    try
    {
      ec =  ecr.getCredential();
    }
    catch (EMCredentialException e)
    {
      m_log.error("DBStateUtil.getSRVCTLVersion(): Could not get credential");
    }

    String versionScripts = appendVersionScripts(commonScripts,
                                                oracleHome);

    versionScripts = appendGlobalFooterScripts(versionScripts, targetType);

    // run the state script
    result = runStateScripts(versionScripts, emdURL, ecr, locale);

    result.parseSRVCTLVersion();

    return result;
  }

  /**
   * Appends the startup database command to the empty inScriptStr
   * @param targetType           the database type
   * @param inScript             the existing state script
   * @param oracleHome           the ORACLE_HOME of this database
   * @param localSID             host SID
   * @param dbName               database name
   * @param dbUserName           database user used for db connection
   * @param dbUserPass           db connection password
   * @param dbUserRole           db connection role
   * @param tnsDescriptor        db connection descriptor
   * @param instanceList         list of all instances for Rac, null for non-Rac db
   * @param nodeList             nodelist of all nodes, for applying to RAC One instances
   * @param isDB10i              is the database version 10i or greater
   * @param startupOption        the STARTUP option
   * @param postStartupSQL       list of SQL statements to execute after startup
   * @param sqlRunState          NOMOUNT, MOUNT, OPEN - desired state after startup
   * @param restoreDBState       return the database to its original state, in the event of failure or
   *                             user cancelling, or leave database as is on failure or user cancelling
   * @param bounceAfterPostSQL   leave database in sqlRunState or bounce to startupOption after sql statements execution
   * @return String              the scripts to run the commands
   */
  public static String appendDatabaseStartupScripts(String inScript,
                                                 String targetType,
                                                 String oracleHome,
                                                 String localSID,
                                                 String dbName,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 String tnsDescriptor,
                                                 String instanceList,
                                                 String nodeList,
                                                 boolean isDB10i,
                                                 String startupOption,
                                                 String[] postStartupSQL,
                                                 String sqlRunState,
                                                 boolean restoreDBState,
                                                 boolean bounceAfterPostSQL)
  {
    StringBuffer outScript = new StringBuffer(inScript);

    outScript.append("my @postStartupSQL;" + "\n");
    if (postStartupSQL != null)
    {
      for (int i = 0; i < postStartupSQL.length; i++) {
        outScript.append("push(@postStartupSQL, " + dq(postStartupSQL[i]) + ");" + "\n");
      }
    }

    if(nodeList != null)
      outScript.append("my $errCode=&start_dbinst_by_nodelist(" + dq(targetType) + "," + sq(oracleHome) +
        "," + dq(dbName) + "," + dq(nodeList) + "," + dq(localSID) +
        "," + convBool(isDB10i) + "," + dq(startupOption) +  ");" + "\n");
    else
      outScript.append("my $errCode=&startup_db(" + dq(targetType) + "," + sq(oracleHome) + "," + dq(localSID) +
        "," + dq(dbName) + "," + dq(dbUserName) + "," + sq(DBVerifyRemoteOp.escapeSingleQuotes(dbUserPass)) +
        "," + dq(dbUserRole) +
        "," + dq(tnsDescriptor) + "," +
        dq(instanceList) + "," +
        convBool(isDB10i) + "," +
        dq(startupOption) +  "," +
        dq(sqlRunState) +
        "," + convBool(restoreDBState) +
        "," + dq("") +
        "," + convBool(bounceAfterPostSQL) +
        ",@postStartupSQL);"
        + "\n");

    return outScript.toString();
  }

  /*
   * Generates database startup command
   * @see appendDatabaseStartupScripts
   */
  public static String generateStartupScripts(String omsPerlPath,
                                              String targetType,
                                              String oracleHome,
                                              String localSID,
                                              String dbName,
                                              String dbUserName,
                                              String dbUserPass,
                                              String dbUserRole,
                                              String tnsDescriptor,
                                              String instanceList,
                                              boolean isDB10i,
                                              String startupOption,
                                              String[] postStartupSQL,
                                              String sqlRunState,
                                              boolean restoreDBState,
                                              boolean bounceAfterPostSQL)
  {
    return generateStartupScripts(omsPerlPath, targetType, oracleHome,
                           localSID, dbName, dbUserName, dbUserPass,
                           dbUserRole, tnsDescriptor, instanceList, null,
                           isDB10i, startupOption,
                           postStartupSQL, sqlRunState, restoreDBState,
                           bounceAfterPostSQL);
  }

  /*
   * Generates method to startup database using a specified nodeList
   * Overload using nodeList
   */
  public static String generateStartupScripts(String omsPerlPath,
                                              String targetType,
                                              String oracleHome,
                                              String localSID,
                                              String dbName,
                                              String dbUserName,
                                              String dbUserPass,
                                              String dbUserRole,
                                              String tnsDescriptor,
                                              String instanceList,
                                              String nodeList,
                                              boolean isDB10i,
                                              String startupOption,
                                              String[] postStartupSQL,
                                              String sqlRunState,
                                              boolean restoreDBState,
                                              boolean bounceAfterPostSQL)
  {
    // Common script
    String commonScripts = createCommonScripts(targetType, omsPerlPath);
    // Startup scripts
    String startupScripts = appendDatabaseStartupScripts(commonScripts, targetType, oracleHome, localSID,
                                                    dbName, dbUserName, dbUserPass,
                                                    dbUserRole, tnsDescriptor, instanceList,
                                                    nodeList,
                                                    isDB10i, startupOption, postStartupSQL, sqlRunState,
                                                    restoreDBState, bounceAfterPostSQL);
    // footer script
    startupScripts = appendGlobalFooterScripts(startupScripts, targetType);

    return startupScripts;
  }

  /**
   * Appends the shutdown database command to the empty inScriptStr
   * @param targetType           the database type
   * @param inScript             the existing state script
   * @param oracleHome           the ORACLE_HOME of this database
   * @param localSID             host SID
   * @param dbName               database name
   * @param dbUserName           database user used for db connection
   * @param dbUserPass           db connection password
   * @param dbUserRole           db connection role
   * @param tnsDescriptor        db connection descriptor
   * @param instanceList         list of all instances for Rac, null for non-Rac db
   * @param nodeList             list of all nodes, for taking down RAC One nodes
   * @param isDB10i              is the database version 10i or greater
   * @param shutdownOption       the SHUTDOWN option
   * @param preShutdownSQL       list of SQL statements to execute before shutdown
   * @param restoreDBState       return the database to its original state, in the event of failure or
   *                             user cancelling, or leave database as is on failure or user cancelling
   * @param ignoreSQLShutdownError ignore output SQL statement, if shutdown is issued
   * @param extraOptions         the extra shutdown options
   * @return String              the scripts to run the commands
   */
  public static String appendDatabaseShutdownScripts(String inScript,
                                                 String targetType,
                                                 String oracleHome,
                                                 String localSID,
                                                 String dbName,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 String tnsDescriptor,
                                                 String instanceList,
                                                 String nodeList,
                                                 boolean isDB10i,
                                                 String shutdownOption,
                                                 String[] preShutdownSQL,
                                                 boolean restoreDBState,
                                                 boolean ignoreSQLShutdownError,
                                                 String extraOptions)
  {
    StringBuffer outScript = new StringBuffer(inScript);

    if(nodeList != null)
      outScript.append("my $errCode=&stop_dbinst_by_nodelist(" + dq(targetType) + "," + sq(oracleHome) +
        "," + dq(dbName) + "," + dq(nodeList) + "," + dq(localSID) +
        "," + convBool(isDB10i) + "," + dq(shutdownOption) + "," + dq(extraOptions) +  ");" + "\n");
    else
    {
      outScript.append("my @preShutdownSQL;" + "\n");
      if (preShutdownSQL != null)
      {
        for (int i = 0; i < preShutdownSQL.length; i++) {
           outScript.append("push(@preShutdownSQL, " + dq(preShutdownSQL[i]) + ");" + "\n");
        }
      }
      if (!ignoreSQLShutdownError)
        outScript.append("$IGNORE_SQL_SHUTDOWN_ERROR = 0;" + "\n");

        outScript.append("my $errCode=&shutdown_db_mod(" +
            dq(targetType) + "," +
            sq(oracleHome) + "," +
            dq(localSID) + "," +
            dq(dbName) + "," +
            dq(dbUserName) + "," +
            sq(DBVerifyRemoteOp.escapeSingleQuotes(dbUserPass)) + "," +
            dq(dbUserRole) +
            "," + dq(tnsDescriptor) +
            "," + dq(instanceList) +
            "," + convBool(isDB10i) +
            "," + dq(shutdownOption) +
            "," + convBool(restoreDBState) +
            "," + dq("") +
            ",\\@preShutdownSQL" +
            "," + dq(extraOptions) +
            ");" + "\n");
    }

    return outScript.toString();
  }

  /**
   * Appends the restart database command to the empty inScriptStr
   * @param targetType           the database type
   * @param inScript             the existing state script
   * @param oracleHome           the ORACLE_HOME of this database
   * @param localSID             host SID
   * @param dbName               database name
   * @param dbUserName           database user used for db connection
   * @param dbUserPass           db connection password
   * @param dbUserRole           db connection role
   * @param tnsDescriptor        db connection descriptor
   * @param instanceList         list of all instances for Rac, null for non-Rac db
   * @param isDB10i              is the database version 10i or greater
   * @param shutdownOption       the SHUTDOWN option
   * @param preShutdownSQL       list of SQL statements to execute before shutdown
   * @param startupOption        the STARTUP option
   * @param postStartupSQL       list of SQL statements to execute after startup
   * @param sqlRunState          NOMOUNT, MOUNT, OPEN - desired state after startup
   * @param restoreDBState       return the database to its original state, in the event of failure or
   *                             user cancelling, or leave database as is on failure or user cancelling
   * @param bounceAfterPostSQL   leave database in sqlRunState or bounce to startupOption after sql statements execution
   * @param ignoreSQLShutdownError ignore output SQL statement, if shutdown is issued
   * @return String              the scripts to run the commands
   */
  public static String appendDatabaseRestartScripts(String inScript,
                                                 String targetType,
                                                 String oracleHome,
                                                 String localSID,
                                                 String dbName,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 String tnsDescriptor,
                                                 String instanceList,
                                                 boolean isDB10i,
                                                 String shutdownOption,
                                                 String[] preShutdownSQL,
                                                 String startupOption,
                                                 String[] postStartupSQL,
                                                 String sqlRunState,
                                                 boolean restoreDBState,
                                                 boolean bounceAfterPostSQL,
                                                 boolean ignoreSQLShutdownError)
  {
    StringBuffer outScript = new StringBuffer(inScript);

    outScript.append("my @preShutdownSQL;" + "\n");
    if (preShutdownSQL != null)
    {
      for (int i = 0; i < preShutdownSQL.length; i++) {
         outScript.append("push(@preShutdownSQL, " + dq(preShutdownSQL[i]) + ");" + "\n");
      }
    }

    outScript.append("my @postStartupSQL;" + "\n");
    if (postStartupSQL != null)
    {
      for (int i = 0; i < postStartupSQL.length; i++) {
        outScript.append("push(@postStartupSQL, " + dq(postStartupSQL[i]) + ");" + "\n");
      }
    }

    if (!ignoreSQLShutdownError)
      outScript.append("$IGNORE_SQL_SHUTDOWN_ERROR = 0;" + "\n");

    outScript.append("my $errCode=&restart_db(" +
            dq(targetType) + "," +
            sq(oracleHome) + "," +
            dq(localSID) + "," +
            dq(dbName) + "," +
            dq(dbUserName) + "," +
            sq(DBVerifyRemoteOp.escapeSingleQuotes(dbUserPass)) + "," +
            dq(dbUserRole) +
            "," + dq(tnsDescriptor) +
            "," + dq(instanceList) +
            "," + convBool(isDB10i) +
            "," + dq(shutdownOption) +
            ",\\@preShutdownSQL" +
            "," + dq(startupOption) +
            ",\\@postStartupSQL" +
            "," + dq(sqlRunState) +
            "," + convBool(restoreDBState) +
            "," + convBool(bounceAfterPostSQL)
            + ");" + "\n");

    return outScript.toString();
  }

  /**
   * Generates the restart database script
   * @param targetType           the database type
   * @param oracleHome           the ORACLE_HOME of this database
   * @param localSID             host SID
   * @param dbName               database name
   * @param dbUserName           database user used for db connection
   * @param dbUserPass           db connection password
   * @param dbUserRole           db connection role
   * @param tnsDescriptor        db connection descriptor
   * @param instanceList         list of all instances for Rac, null for non-Rac db
   * @param isDB10i              is the database version 10i or greater
   * @param shutdownOption       the SHUTDOWN option
   * @param preShutdownSQL       list of SQL statements to execute before shutdown
   * @param startupOption        the STARTUP option
   * @param postStartupSQL       list of SQL statements to execute after startup
   * @param sqlRunState          NOMOUNT, MOUNT, OPEN - desired state after startup
   * @param restoreDBState       return the database to its original state, in the event of failure or
   *                             user cancelling, or leave database as is on failure or user cancelling
   * @param bounceAfterPostSQL   leave database in sqlRunState or bounce to startupOption after sql statements execution
   * @param ignoreSQLShutdownError ignore output SQL statement, if shutdown is issued
   * @return String               the generated restart script
   */
  public static String generateRestartScripts(String omsPerlPath,
                                        String targetType,
                                        String oracleHome,
                                        String localSID,
                                        String dbName,
                                        String dbUserName,
                                        String dbUserPass,
                                        String dbUserRole,
                                        String tnsDescriptor,
                                        String instanceList,
                                        boolean isDB10i,
                                        String shutdownOption,
                                        String[] preShutdownSQL,
                                        String startupOption,
                                        String[] postStartupSQL,
                                        String sqlRunState,
                                        boolean restoreDBState,
                                        boolean bounceAfterPostSQL,
                                        boolean ignoreSQLShutdownError)
  {
       // Common script
    String commonScripts = createCommonScripts(targetType, omsPerlPath);

    // restart database scripts
    String restartScripts = appendDatabaseRestartScripts(commonScripts, targetType, oracleHome, localSID,
                                                    dbName, dbUserName, dbUserPass,
                                                    dbUserRole, tnsDescriptor,
                                                    instanceList,
                                                    isDB10i, shutdownOption,
                                                    preShutdownSQL,
                                                    startupOption,
                                                    postStartupSQL,
                                                    sqlRunState,
                                                    restoreDBState, bounceAfterPostSQL, ignoreSQLShutdownError);
    // footer script
    restartScripts = appendGlobalFooterScripts(restartScripts, targetType);

    return restartScripts;

  }

  /**
   * Appends the database state command
   * @param targetType           the database type
   * @param inScript             the state scripts
   * @param oracleHome           the ORACLE_HOME of this database
   * @param localSID             host SID
   * @param dbName               database name
   * @param dbUserName           database user used for db connection
   * @param dbUserPass           db connection password
   * @param dbUserRole           db connection role
   * @param tnsDescriptor        db connection descriptor
   * @param instanceList         list of all instances for Rac, null for non-Rac db
   * @param isDB10i              is the database version 10i or greater
   * @return String              the scripts to run the state command
   */
  public static String appendDatabaseStateScripts(String inScript,
                                          String targetType,
                                          String oracleHome,
                                          String localSID,
                                          String dbName,
                                          String dbUserName,
                                          String dbUserPass,
                                          String dbUserRole,
                                          String tnsDescriptor,
                                          String instanceList,
                                          boolean isDB10i)
  {
    StringBuffer outScript = new StringBuffer(inScript);

    outScript.append("my ($errCode, $dbState)=&get_db_state(" +
                     dq(targetType) + "," + sq(oracleHome) + "," + dq(localSID) +
                     "," + dq(dbName) + "," + dq(dbUserName) + "," + sq(DBVerifyRemoteOp.escapeSingleQuotes(dbUserPass)) +
                     "," + dq(dbUserRole) + "," + dq(tnsDescriptor) +
                     "," + dq(instanceList) + "," + convBool(isDB10i) +
                     ");"+ "\n" +
                      "if ($errCode == $DBSTATE_SUCCESS_CODE){print($dbState);}" + "\n");

    return outScript.toString();
  }

/**
   * Appends the database modify command
   * @param targetType           the database type
   * @param inScript             the state scripts
   * @param oracleHome           the ORACLE_HOME of this database
   * @param localSID             host SID
   * @param dbName               database name
   * @param dbUserName           database user used for db connection
   * @param dbUserPass           db connection password
   * @param dbUserRole           db connection role
   * @param tnsDescriptor        db connection descriptor
   * @param instanceList         list of all instances for Rac, null for non-Rac db
   * @param isDB10i              is the database version 10i or greater
   * @param rOneOptions          the srvctl modify options
   * @return String              the scripts to run the modify command
   */
  public static String appendModifyDatabaseScripts(String inScript,
                                          String targetType,
                                          String oracleHome,
                                          String localSID,
                                          String dbName,
                                          String dbUserName,
                                          String dbUserPass,
                                          String dbUserRole,
                                          String tnsDescriptor,
                                          String instanceList,
                                          boolean isDB10i,
				                                  String rOneOptions)
  {
    StringBuffer outScript = new StringBuffer(inScript);

    outScript.append("my ($errCode, $dbState)=&get_srvctl_modify(" +
                     dq(targetType) + "," + sq(oracleHome) + "," + dq(localSID) +
                     "," + dq(dbName) + "," + dq(dbUserName) + "," + sq(DBVerifyRemoteOp.escapeSingleQuotes(dbUserPass)) +
                     "," + dq(dbUserRole) + "," + dq(tnsDescriptor) +
                     "," + dq(instanceList) + "," + convBool(isDB10i)+
					 "," + dq(rOneOptions)+
                     ");"+ "\n" +
                      "if ($errCode == $DBSTATE_SUCCESS_CODE){print($dbState);}" + "\n");

    return outScript.toString();
  }

/**
   * Generates the database state command
   * @param targetType           the database type
   * @param oracleHome           the ORACLE_HOME of this database
   * @param localSID             host SID
   * @param dbName               database name
   * @param dbUserName           database user used for db connection
   * @param dbUserPass           db connection password
   * @param dbUserRole           db connection role
   * @param tnsDescriptor        db connection descriptor
   * @param instanceList         list of all instances for Rac, null for non-Rac db
   * @param isDB10i              is the database version 10i or greater
   * @param srvctlVers           the oracleHome SRVCTL version
   * @return String              the scripts to run the state command
   */
  public static String generateStateScripts(String omsPerlPath,
                                            String targetType,
                                            String oracleHome,
                                            String localSID,
                                            String dbName,
                                            String dbUserName,
                                            String dbUserPass,
                                            String dbUserRole,
                                            String tnsDescriptor,
                                            String instanceList,
                                            boolean isDB10i,
                                            String srvctlVers)
  {
    // Common script.
    String commonScripts = createCommonScripts(targetType, omsPerlPath, srvctlVers);

    // Final script.
    String getStateScripts = appendDatabaseStateScripts(commonScripts, targetType, oracleHome, localSID,
                                              dbName, dbUserName, dbUserPass,
                                              dbUserRole, tnsDescriptor, instanceList,
                                              isDB10i);
    // Add footer.
    getStateScripts = appendGlobalFooterScripts(getStateScripts, targetType);

    return getStateScripts;
  }

  public static String generateModifyScripts(String omsPerlPath,
                                            String targetType,
                                            String oracleHome,
                                            String localSID,
                                            String dbName,
                                            String dbUserName,
                                            String dbUserPass,
                                            String dbUserRole,
                                            String tnsDescriptor,
                                            String instanceList,
                                            boolean isDB10i,
                                            String srvctlVers,
                                            String rOneOptions)
  {
    // Common script.
    String commonScripts = createCommonScripts(targetType, omsPerlPath, srvctlVers);

    // Final script.
    String getStateScripts = appendModifyDatabaseScripts(commonScripts, targetType, oracleHome, localSID,
                                              dbName, dbUserName, dbUserPass,
                                              dbUserRole, tnsDescriptor, instanceList,
                                              isDB10i, rOneOptions);
    // Add footer.
    getStateScripts = appendGlobalFooterScripts(getStateScripts, targetType);

    return getStateScripts;
  }

   /**
   * Method to appends scripts to execute an array of sql statements
   * @param inScript          the existing state script
   * @param targetType        the database target type
   * @param oracleHome        the ORACLE_HOME of this database
   * @param localSID          host SID
   * @param dbUserName        database user used for db connection
   * @param dbUserPass        db connection password
   * @param dbUserRole        db connection role
   * @param tnsDescriptor     db connection descriptor
   * @param isDB10i           is the database version 10i or greater
   * @param mySQL             an array of sql statements to run
   * @return String           the scripts to run the commands
   */
  public static String appendDatabaseSQLScripts(String inScript,
                                          String targetType,
                                          String oracleHome,
                                          String localSID,
                                          String dbUserName,
                                          String dbUserPass,
                                          String dbUserRole,
                                          String tnsDescriptor,
                                          boolean isDB10i,
                                          String[] mySQL)
  {
   StringBuffer outScript = new StringBuffer(inScript);
   outScript.append("&set_db_var("+ sq(oracleHome) + "," + dq(localSID) + "," +
                     convBool(isDB10i) + ");"+ "\n");
   outScript.append("my $connStr = &constructConnectStr("+ dq(dbUserName) + "," + sq(DBVerifyRemoteOp.escapeSingleQuotes(dbUserPass)) +
                    "," + dq(tnsDescriptor) + "," + dq(dbUserRole) + ");" + "\n");

   //Put the sql array into an perl array
   if(mySQL != null)
    for (int i = 0; i < mySQL.length; i++)
      outScript.append("push(@SQLCMDS, " + sq(DBVerifyRemoteOp.escapeSingleQuotes(mySQL[i])) + ");" + "\n");

   outScript.append("my $errCode=&executeSQLPlus($connStr);"+ "\n");

   return outScript.toString();
  }

  public static String appendVersionScripts(String inScripts, String oracleHome)
  {
    StringBuffer outScript = new StringBuffer(inScripts);

    outScript.append("my $errCode=&get_srvctl_version(" + sq(oracleHome) + ");" + "\n");

    return outScript.toString();
  }


  /**
   * Creates the required common scripts to run DB operations
   * @param targetType           the database target type
   * @param omsPerlPath          the path for finding local dbstate.pl on OMS
   * @return String              the scripts to run the commands
   */
  public static String createCommonScripts(String targetType, String omsPerlPath)
  {
     // Read ha_dbstate.pl for use in this script.
     StringBuffer script = new StringBuffer();
     String dbstate_pl_path = getOMSDBStatePerlPath(omsPerlPath);

     try
     {
       script.append(DBVerifyRemoteOp.getFileContent(dbstate_pl_path));
     }
     catch (IOException e)
     {
       m_log.error("Could not locate dbstate perl file");
     }

     if(targetType.equalsIgnoreCase("rac_database"))
     {
        script.append("delete $ENV{JAVA_HOME};" + "\n");
        script.append("delete $ENV{LD_LIBRARY_PATH};"  + "\n");
     }

     return script.toString();
   }

  public static String createCommonScripts(String targetType, String omsPerlPath, String srvctlVers)
  {
    StringBuffer script = new StringBuffer(createCommonScripts(targetType, omsPerlPath));

    // Pass the SRVCTL version to the perl script when necessary.
    if ((srvctlVers != null) && (targetType.equalsIgnoreCase("rac_database")))
    {
      script.append("$srvctlVers = ").append(sq(srvctlVers)).append(";\n");
      script.append("$orgCWD = changeCWDForSrvctlIfNecessary($ENV{ORACLE_HOME}, $srvctlVers);\n");
    }
    return script.toString();
  }
  /**
   * Appends the required global footer scripts
   * @param inScript             the common script
   * @param targetType           the database target type
   * @return String              the  complete list of scripts to run the commands
   */
  public static String appendGlobalFooterScripts(String inScript, String targetType)
  {
     StringBuffer outScript = new StringBuffer(inScript);

     if(targetType.equalsIgnoreCase("rac_database"))
     {
       outScript.append("if ($orgCWD ne \"\")" + "\n" +
        "{" + "\n" +
        "    chdir($orgCWD);" + "\n" +
        "}" + "\n");
     }

     outScript.append("exit($errCode);");
     return outScript.toString();
  }

  /**
   * Run a set of database operation scripts
   * @param scripts              the state script
   * @param emdURL               the emd target label the scripts to run on
   * @param osUserName           OS user Name
   * @param osUserPass           OS user Pass
   * @param locale               the expected locale
   * @return DBStateResult       the output of the commands run
   */
  public static DBStateResult runStateScripts(String scripts,
                                              String emdURL,
                                              String osUserName,
                                              String osUserPass,
                                              Locale locale)
  {
    return runStateScripts(scripts, emdURL, osUserName, osUserPass, locale, null);
  }

  public static DBStateResult runStateScripts(String scripts,
                                              String emdURL,
                                              String osUserName,
                                              String osUserPass,
                                              Locale locale,PDPRuntime pdpRuntime)
  {
     RemoteOperationResult result =  DBVerify.remoteOp(emdURL,
                                                       osUserName,
                                                       osUserPass,
                                                       PERL_CMD,
                                                       null,
                                                       scripts, locale, true, pdpRuntime);
     return new DBStateResult(result.getOutput(), result.getExitVal());
  }

  /**
   * Run a set of database operation scripts
   * @param scripts              the state script
   * @param emdClient            the emd client for the node the dbstate script executes on
   * @param osUserName           OS user Name
   * @param osUserPass           OS user Pass
   * @param locale               the expected locale
   * @return DBStateResult       the output of the commands run
   */
  public static DBStateResult runStateScripts(String scripts,
                                              EMDClient emdClient,
                                              String osUserName,
                                              String osUserPass,
                                              Locale locale)
  {
    return runStateScripts(scripts, emdClient, osUserName, osUserPass, locale, null);
  }

  public static DBStateResult runStateScripts(String scripts,
                                              EMDClient emdClient,
                                              String osUserName,
                                              String osUserPass,
                                              Locale locale,
                                              PDPRuntime pdpRuntime)
  {
    RemoteOperationResult result =  DBVerify.remoteOp(emdClient,
                                                      osUserName,
                                                      osUserPass,
                                                      PERL_CMD,
                                                      null,
                                                      scripts, locale, true, pdpRuntime);
    return new DBStateResult(result.getOutput(), result.getExitVal());
  }

  /**
   * Verify the database properties supplied to the state script
   * @param targetType     the database target type
   * @param emdURL         the emd target label the scripts to run on
   * @param oracleHome     the ORACLE_HOME of this database
   * @param localSID       host SID
   * @param dbName         database name
   * @param locale         the expected locale
   * @return DBSatateResult error message and exitVal for verification.
   */
  public static DBStateResult verifyDBProperties( String targetType, String emdURL,
                                                  String oracleHome,
                                                  String localSID, String dbName,
                                                  boolean isAll,
                                                  Locale locale)
  {
    return verifyDBProperties(targetType, emdURL, true, oracleHome, localSID,
                              true, dbName, isAll, locale);
  }
  public static DBStateResult verifyDBProperties( String targetType, String emdURL,
                                                  String oracleHome, String dbName,
                                                  boolean isAll,
                                                  Locale locale)
  {
    return verifyDBProperties(targetType, emdURL, true, oracleHome, null,
                              false, dbName, isAll, locale);
  }

  private static DBStateResult verifyDBProperties(String targetName, String targetType, String emdURL,
                                                 String oracleHome, String localSID,
                                                 boolean checkLocal, String dbName, boolean checkDB,
                                                 Locale locale)
  {
    // Check the target name passed in. emdURL may be null or empty value which is valid here.
    // At least one of them should be valid.
    if (emdURL == null &&
        (targetName == null ||
        targetName.trim().equals("") ||
        targetType == null ||
        targetType.trim().equals("")))
    {
      m_log.error("DBStateUtil.verifyDBProperties: targetName or targetType was null or empty.");
      return new DBStateResult(DBVerifyRemoteOp.getMessage(locale, "ERR_NOTARGET"), -1, INVALID_PROP_ERROR);
    }
    // verify the rest of parameters; the EMD url is checked only when one was passed in
    return verifyDBProperties(targetType, emdURL, (emdURL != null),
                              oracleHome, localSID, checkLocal,
                              dbName, checkDB, locale);
  }

  /**
   * Verify the database properties supplied to the state script
   * @param targetType     the database target type
   * @param emdURL         the emd target label the scripts to run on
   * @param oracleHome     the ORACLE_HOME of this database
   * @param localSID       host SID
   * @param dbName         database name
   * @param locale         the expected locale
   * @return DBSatateResult error message and exitVal for verification.
   */
  private static DBStateResult verifyDBProperties( String targetType, String emdURL,
                                                   boolean checkEmdURL,
                                                   String oracleHome,
                                                   String localSID, boolean checkLocalSID,
                                                   String dbName, boolean isAll,
                                                   Locale locale)
  {
    // Check the localSID is passed in. Null or empty value is invalid here.
    if (checkLocalSID &&
          (localSID == null ||
          localSID.trim().equals("")))
    {
      m_log.error("DBStateUtil.verifyDBProperties: localSID was null or empty.");
      return new DBStateResult(DBVerifyRemoteOp.getMessage(locale, "ERR_NO_LOCALSID"), -1, INVALID_PROP_ERROR);
    }

    // Check the emdURL is passed in, Null and empty value is invlaid here.
    if (checkEmdURL && (emdURL == null || emdURL.trim().equals("")))
    {
      m_log.error("DBStateUtil.verifyDBProperties: EMD URL was null or empty.");
      return new DBStateResult(DBVerifyRemoteOp.getMessage(locale, "ERR_NOURL"), -1, INVALID_PROP_ERROR);
    }

    // Check the oracleHome.

    if  (oracleHome == null || oracleHome.trim().equals(""))
    {
       m_log.error("DBStateUtil.verifyDBProperties: ORACLE_HOME was null or empty.");
       return new DBStateResult(DBVerifyRemoteOp.getMessage(locale, "ERR_NO_OH"), -1, INVALID_PROP_ERROR);
    }

    if (targetType.equalsIgnoreCase("rac_database") && isAll)
    {
      // Check the dbName.
      if ((dbName == null || dbName.trim().equals("")))
      {
         m_log.error("DBStateUtil.verifyDBProperties: dbName was null or empty.");
         return new DBStateResult(DBVerifyRemoteOp.getMessage(locale, "ERR_NO_DBNAME"), -1, INVALID_PROP_ERROR);
      }
    }

    // everything looks fine. return empty message and exit value of 0 to indicate all OK
    return new DBStateResult("", DBSTATE_SUCCESS_CODE);

   }

  /**
   * Get the database state script path
   * @return statePath   the (OMS) db state perl script path
   */
  public static String getDBStatePerlPath(PageInfo pageInfo)
  {
    return DBVerifyRemoteOp.getOMSPerlPath(pageInfo, null);
  }

  /**
   * Get the database state script path
   * @return statePath   the (OMS) db state perl script path
   */
  public static String getOMSDBStatePerlPath(String omsPerlPath)
  {
    if (omsPerlPath == null)
      return "";
    String fileSeparator = EMServletUtil.isEmbeddedDBConsoleMode() ? File.separator: "/";
    String dbstate_pl_path = omsPerlPath + fileSeparator + DBSTATE_PL;
    if(m_log.isDebugEnabled())
      m_log.debug("DBStateUtil.getOMSPerlDBStatePath() dbstate_pl_path = " + dbstate_pl_path);
    return dbstate_pl_path;
  }

  /*
  ** Here is some utility methods to help with the perl commands
  ** Esc double quote: escdq - add escaped double quotes to a string
  **            turns: foo  into  \"foo\"  --> used if you will be running a shell command
   */
  public static String escdq(String iString)
  {
    String outString;
    if (iString == null) iString = "";
    outString = "\\\"" + iString + "\\\"";
    return outString;
  }

  /* Double quote: dq - add double quotes to a string */
  public static String dq(String iString)
  {
    String outString;
    if (iString == null) iString = "";
    outString = "\"" + iString + "\"";
    return outString;
  }

  /* Double quote Escaped double quote: dqescdq - add double quotes, then add escaped double quotes to the string */
  public static String dqescdq(String iString)
  {
    String outString;
    if (iString == null) iString = "";
    outString = dq(escdq(iString));
    return outString;
  }

  /* Single quote: sq - wrap the string in a perl q'' quote */
  public static String sq(String iString)
  {
    String outString;
    if (iString == null) iString = "";
    outString = "q'" + iString + "'";
    return outString;
  }
  /**
   * convert boolean to int.
   */
  public static int convBool(boolean myBool){
    return myBool ? 1:0;
  }

  /*
    Create a delimited list of double-quoted strings, e.g. "de","def","dgh"
   */
  public static String createFlatList(String[] input_a, String delimiter)
  {
    StringBuffer formatList = new StringBuffer();

    if (input_a != null && input_a.length > 0)
    {
      for (int i = 0; i < input_a.length-1; i++)
        formatList.append(dq(input_a[i]) + delimiter);

      formatList.append(dq(input_a[input_a.length - 1]));
    }

    return formatList.toString();
  }

  public static boolean isDGConfig(EMConnection conn) {
    return (isDGBrokerConfig(conn) || isDGNonBrokerConfig(conn));
  }

  /**
   * Determine whether the database is a member of a broker configuration
   * @param conn The database connection used to connect to the database
   * @return true it is a broker db, otherwise false
   */
  public static boolean isDGBrokerConfig(EMConnection conn)
  {
    try
    {
      List lval = conn.executeQuery(BROKER_SQL, 1);
      if (lval == null || lval.isEmpty())
        return false;

      String[] val = (String[]) lval.get(0);
      if (val == null || val.length != 1 || val[0] == null || val[0].equalsIgnoreCase("0"))
        return false;

      return true;
    }
    catch (SQLException e)
    {
      if (m_log.isDebugEnabled())
        m_log.debug("DBStateUtil.isDGBrokerConfig(): " + e.getMessage());
      return false;
    }
  }

  /**
   * Determine whether the database is a member of a non-broker dataguard configuration
   * @param conn The database connection used to connect to the database
   * @return true it is a non-broker dataguard db, otherwise false
   */
  public static boolean isDGNonBrokerConfig(EMConnection conn)
  {
    try
    {
      List lval = conn.executeQuery(NON_BROKER_SQL, 1);
      if (lval == null || lval.isEmpty())
        return false;

      String[] val = (String[]) lval.get(0);
      if (val == null || val.length != 1 || val[0] == null || !val[0].equalsIgnoreCase("1"))
        return false;

      return true;
    }
    catch (SQLException e)
    {
      if (m_log.isDebugEnabled())
        m_log.debug("DBStateUtil.isDGNonBrokerConfig(): " + e.getMessage());
      return false;
    }
  }

  /**
   * Determine whether the database is FSFO enabled
   * @param conn The database connection used to connect to the database
   * @return true it is FSFO enabled, otherwise false
   */
  public static boolean isFSFOEnabled(EMConnection conn)
  {
    try
    {
      List lval = conn.executeQuery(FSFO_SQL, 1);
      if (lval == null || lval.isEmpty())
        return false;

      String[] val = (String[]) lval.get(0);
      if (val == null || val.length != 1 || val[0] == null || val[0].equalsIgnoreCase("DISABLED"))
        return false;

      return true;
    }
    catch (SQLException e)
    {
      if (m_log.isDebugEnabled())
        m_log.debug("DBStateUtil.isFSFOEnabled(): " + e.getMessage());
      return false;
    }
  }

  /**
   * Return Stop-Start DG broker SQL sequence
   * @param conn The database connection used to connect to the database
   * @return the stop and start statements for JDBC, followed by the stop and start statements for Perl
   */
  public static String[] getBrokerRestartSQL (EMConnection conn)
  {
    String ret[] = {STOP_BROKER, START_BROKER, STOP_BROKER, START_BROKER};
    if (isFSFOEnabled(conn))
    {
      if (conn.isVersionEqualOrHigher("21.0.0.0"))
      {
        ret[0] = STOP_DBMS_DRS_DISABLE_FSFO_JDBC;
        ret[1] = START_DBMS_DRS_ENABLE_FSFO_JDBC;
        ret[2] = STOP_DBMS_DRS_DISABLE_FSFO_PERL;
        ret[3] = START_DBMS_DRS_ENABLE_FSFO_PERL;
      }
      else
      {
        ret[0] = STOP_BROKER_DISABLE_FSFO_JDBC;
        ret[1] = START_BROKER_ENABLE_FSFO_JDBC;
        ret[2] = STOP_BROKER_DISABLE_FSFO_PERL;
        ret[3] = START_BROKER_ENABLE_FSFO_PERL;
      }
    }
    return ret;
  }

  /*
   * Method to publish completed HA events (SHUTDOWN_COMPLETED|FAILED, STARTUP_COMPLETED|FAILED, RESTART_COMPLETED|FAILED)
   */
  private static void doPublishHAEvent(DBStateResult result,
                                       String audit_event,
                                       String targetName,
                                       String targetType,
                                       String emUser,
                                       String dbUserName,
                                       String osUserName,
                                       String instanceList,
                                       HAEventAttributeConstants.Operation operation)
   {
     boolean isNewSecCtx = populateSecContext(emUser);

     //Handling event - database operation failed or completed
     publishFailedOrCompletedHAEvent(emUser, targetName, targetType, operation, result);

     if(isNewSecCtx)
       EMSecurityContext.clearSecurityContext();
  }

  /*
   * Method to publish completed HA events (SHUTDOWN_COMPLETED|FAILED, STARTUP_COMPLETED|FAILED, RESTART_COMPLETED|FAILED)
   */
  private static void publishFailedOrCompletedHAEvent(String emUser,
                                                      String targetName, String targetType,
                                                      HAEventAttributeConstants.Operation operation,
                                                      DBStateResult result)
  {
    try
    {
      // Get the repConn, to be used for publishing HA events
      Connection repConn = EMSecurityContext.getConnection();

      if(repConn != null)
      {
        int exitVal = result.getExitVal();
        String nlsid = null;

        if(exitVal != 0)
        {
          if(operation.equals(HAEventAttributeConstants.Operation.DATABASE_STARTUP))
            nlsid = "DATABASE_START_FAILED";
          else if(operation.equals(HAEventAttributeConstants.Operation.DATABASE_SHUTDOWN))
            nlsid = "DATABASE_SHUTDOWN_FAILED";
          else if(operation.equals(HAEventAttributeConstants.Operation.DATABASE_RESTART))
            nlsid = "DATABASE_RESTART_FAILED";
        }
        else
        {
          if(operation.equals(HAEventAttributeConstants.Operation.DATABASE_STARTUP))
            nlsid = "DATABASE_START_COMPLETED";
          else if(operation.equals(HAEventAttributeConstants.Operation.DATABASE_SHUTDOWN))
            nlsid = "DATABASE_SHUTDOWN_COMPLETED";
          else if(operation.equals(HAEventAttributeConstants.Operation.DATABASE_RESTART))
            nlsid = "DATABASE_RESTART_COMPLETED";
        }

        HAEventAttributes haEventAttributes = new HAEventAttributes(
            targetType.equals("rac_database") ? HAEventAttributeConstants.Component.CLUSTER_DATABASE :
                HAEventAttributeConstants.Component.DATABASE,
                operation,(exitVal != 0) ? HAEventAttributeConstants.OperationStatus.FAILED : HAEventAttributeConstants.OperationStatus.COMPLETED);

         m_evtService.publishHAEvent(haEventAttributes,
                                     HAEvent.getHAEventResourceBundle().getString(nlsid),
                                     nlsid,
                            "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",
                            (exitVal != 0) ? HAEventAttributeConstants.CRITICAL : HAEventAttributeConstants.INFORMATIONAL,
                            null,targetName,targetType, repConn);
      }
    }
    catch (Exception e)
    {
      m_log.error("DBStateUtil.publishHAEvent(): " + e.getMessage());

      StringWriter stack = new StringWriter(1000);
      e.printStackTrace(new PrintWriter(stack));
      m_log.error(stack.toString());
    }
  }

  /*
   * Method to populate the EM security context
   */
  private static boolean populateSecContext(String emUser)
  {
    boolean isNewSecCtx = false;

    if(EMSecurityContext.getSecurityContext() == null)
    {
      EMUserInfo emUserInfo = new EMUserInfo();
      emUserInfo.setEMUser(emUser);
      EMSecurityContext.setSecurityContext(new EMSecurityContext(emUserInfo));
      isNewSecCtx = true;
    }

    return isNewSecCtx;
  }

  /**
   * Method for getting the CRS version if RAC targetType is used
   * overloaded for Named Credential, with param targetName.
   * @param omsPerlPath       the path for finding local dbstate.pl on OMS
   * @param emdURL            the emd target label the dbstate script executes on
   * @param targetName        the target to get cred on
   * @param targetType        the database type
   * @param oracleHome        the ORACLE_HOME of this database
   * @param hostCredRef       the named credential reference
   * @param locale            the locale used by messages
   */
  public static DBStateResult getSRVCTLVersion(String omsPerlPath,
                                              String emdURL,
                                              String targetName,
                                              String targetType,
                                              String oracleHome,
                                              EMCredentialReference hostCredRef,
                                              Locale locale)
 {
   DBStateResult result = new DBStateResult();

   // verify the parameters
   result = verifyDBProperties(targetName, targetType, emdURL, oracleHome, null, false, null, false,
       locale);
   if (result.hasErr())
     return result;

   // Common script
   String commonScripts = createCommonScripts(targetType, omsPerlPath);

   // SRVCTL version script
   String versionScripts = appendVersionScripts(commonScripts, oracleHome);
   versionScripts = appendGlobalFooterScripts(versionScripts, targetType);
   // run the script
   result = runStateScripts(versionScripts, targetName, targetType, hostCredRef, emdURL);
   result.parseSRVCTLVersion();
   return result;
 }
 /**
  *
  * Method to run a set of database operation scripts
  * overloaded for Named Credential, with param targetName.
  * @param scripts           - the state script
  * @param targetName        - the target to run on
  * @param targetType        - the target type to run on
  * @param hostCredRef       - the named credential reference used to connect to the node
  * @param emdURL            - the EMD url of the agent for executing the scripts
  * @return DBStateResult
  */
 public static DBStateResult runStateScripts(String scripts,
                                             String targetName,
                                             String targetType,
                                             EMCredentialReference hostCredRef,
                                             String emdURL)
 {
  RemoteOperationResult result =  DBVerify.remoteOp(targetName,
                                                    targetType,
                                                    hostCredRef,
                                                    PERL_CMD,
                                                    null,
                                                    scripts, true, emdURL);
  return new DBStateResult(result.getOutput(), result.getExitVal());
 }

 /**
  * Method to startup database using a specified nodeList,
  * overloaded for Named Credential.
  * @param omsPerlPath - the path for finding local dbstate.pl on OMS
  * @param targetName  - the target name
  * @param targetType  - the target type
  * @param emdURL      - the EMD url
  * @param oracleHome  - the ORACLE_HOME of this database
  * @param localSID    - host SID
  * @param dbName      - database name
  * @param credRef     - the named credential
  * @param nodeList    - the instance/node list, each separated by :
  * @param isDB10i
  * @param startupOption - the STARTUP option
  * @param locale      - the locale used by errors messages
  * @return DBStateResult   - the output of startup process command
  */
 public static DBStateResult doDatabaseStartupWithNodeList(String omsPerlPath,
                                         String targetName,
                                         String targetType,
                                         String emdURL,
                                         String oracleHome,
                                         String localSID,
                                         String dbName,
                                         EMCredentialReference credRef,
                                         String nodeList,
                                         boolean isDB10i,
                                         String startupOption,
                                         Locale locale)
 {
   DBStateResult result = new DBStateResult();
   // verify the parameters
   result = verifyDBProperties(targetType, emdURL, oracleHome,
                               localSID, dbName, true, locale);
   if (result.hasErr())
   {
     return result;
   }

   // construct the command to run
   String startupScripts = generateStartupScripts(omsPerlPath, targetType,
                                                  oracleHome, localSID, dbName,
                                                  "", "", "SYSDBA", "", null,
                                                  nodeList, isDB10i,
                                                  startupOption, null, "", false, false);


   // run the state script
   result = runStateScripts(startupScripts, targetName, targetType, credRef, emdURL);

   return result;
 }

 /**
  * Method to shutdown database using a specified nodeList,
  * overloaded for Named Credential.
  * @param omsPerlPath - the path for finding local dbstate.pl on OMS
  * @param targetName  - the target name
  * @param targetType  - the target type
  * @param emdURL      - the EMD url
  * @param oracleHome  - the ORACLE_HOME of this database
  * @param localSID    - host SID
  * @param dbName      - database name
  * @param credRef     - the named credential
  * @param nodeList    - the instance/node list, each separated by :
  * @param isDB10i
  * @param shutdownOption - the SHUTDOWN option
  * @param extraShutdownOption - the extra shutdown options
  * @param locale      - the locale used by errors messages
  * @return DBStateResult   - the output of shutdow process command
  */
 public static DBStateResult doDatabaseShutdownWithNodeList(String omsPerlPath,
                                                            String targetName,
                                                            String targetType,
                                                            String emdURL,
                                                            String oracleHome,
                                                            String localSID,
                                                            String dbName,
                                                            EMCredentialReference credRef,
                                                            String nodeList,
                                                            boolean isDB10i,
                                                            String shutdownOption,
                                                            String extraShutdownOption,
                                                            Locale locale)
 {
   DBStateResult result = new DBStateResult();
   // verify the parameters
   result = verifyDBProperties(targetType, emdURL, oracleHome,
                               localSID, dbName, true, locale);
   if (result.hasErr())
   {
     return result;
   }

   //construct the command to run:
   //      1) generate the common script
   //      2) generate dbstate script
   //      3) generate and append the footer script
   String commonScripts = createCommonScripts(targetType, omsPerlPath);
   // pass dummy values for dbUserName, dbUserPass, dbUserRole, tns, instanceList, preShutdownSQL, restoreDBState, ignoreSQLShutdownError. These value are not in use.
   String shutdownScripts = appendDatabaseShutdownScripts(commonScripts,
                                                          targetType,
                                                          oracleHome,
                                                          localSID,
                                                          dbName,
                                                          null,
                                                          null,
                                                          null,
                                                          null,
                                                          null,
                                                          nodeList,
                                                          isDB10i,
                                                          shutdownOption,
                                                          null, false, false, extraShutdownOption);

   shutdownScripts = appendGlobalFooterScripts(shutdownScripts, targetType);

   // run the state script
   result = runStateScripts(shutdownScripts, targetName, targetType, credRef, emdURL);

   return result;
 }

 /**
  * Method for getting the current database status (up or down)
  * overloaded for Named Credential.
  * @param omsPerlPath             the path for finding local dbstate.pl on OMS
  * @param targetName              the database name
  * @param targetType              the database type
  * @param emdURL                  the emd target label the dbstate script executes on
  * @param oracleHome              the ORACLE_HOME of this database
  * @param localSID                host SID
  * @param dbName                  database name
  * @param dbUserName              database user used for db connection
  * @param dbUserPass              db connection password
  * @param dbUserRole              db connection role
  * @param tnsDescriptor           db connection descriptor
  * @param credRef                 the named credential map to the host
  * @param instanceList            list of instances
  * @param isDB10i                 is the database version 10i or greater
  * @param srvctlVers              the OH srvctl version
  * @param locale                  the expected locale
  * @return DBStateResult          the output of the scripts run
  */
 public static DBStateResult getDatabaseState(String omsPerlPath,
                                              String targetName,
                                              String targetType,
                                              String emdURL,
                                              String oracleHome,
                                              String localSID,
                                              String dbName,
                                              String dbUserName,
                                              String dbUserPass,
                                              String dbUserRole,
                                              String tnsDescriptor,
                                              EMCredentialReference credRef,
                                              String instanceList,
                                              boolean isDB10i,
                                              String srvctlVers,
                                              Locale locale)
 {
   DBStateResult result = new DBStateResult();

   // verify the parameters - This will depend on the database type
   if(targetType.equalsIgnoreCase("rac_database"))
     result = verifyDBProperties(targetName, targetType, emdURL, oracleHome,
                                 null, false, dbName, true, locale);
   else
     result = verifyDBProperties(targetName, targetType, emdURL, oracleHome,
                                 localSID, true, null, false, locale);

   if (result.hasErr())
     return result;

   // Generate the dbstate script
   String getStateScripts = generateStateScripts(omsPerlPath, targetType, oracleHome,
                                                 localSID, dbName, dbUserName,
                                                 dbUserPass, dbUserRole, tnsDescriptor,
                                                 instanceList, isDB10i, srvctlVers);

   // run the state script
   result = runStateScripts(getStateScripts, targetName, targetType, credRef, emdURL);

   if(!result.hasErr())
     result.parseDBStatus(targetType, srvctlVers); // parse the result to get the state

   return result;
 }

 /**
  *
  * Method to startup database, overloaded for Named Credential
  * @param omsPerlPath        - the path for finding local dbstate.pl on OMS
  * @param targetName         - the database name
  * @param targetType         - the database type
  * @param emdURL             - the EMD URL
  * @param oracleHome         - the ORACLE_HOME of this database
  * @param localSID           - host SID
  * @param dbName             - database name
  * @param dbUserName         - database user used for db connection
  * @param dbUserPass         - db connection password
  * @param dbUserRole         - db connection role
  * @param tnsDescriptor      - db connection descriptor
  * @param credRef            - the named credential used to connect to the node
  * @param instanceList       - list of all the instances, separated by comma
  * @param isDB10i            - is database 10.2 or above
  * @param startupOption      - the STARTUP option
  * @param postStartupSQL     - list of SQL statements to execute after startup
  * @param sqlRunState          - NOMOUNT, MOUNT, OPEN - desired state after startup
  * @param restoreDBState     - return the database to its original state, in the event of failure or
  *                             user cancelling, or leave database as is on failure or user cancelling
  * @param bounceAfterPostSQL - leave database in sqlRunState or bounce to startupOption after sql statements execution
  * @param locale             - the locale used by errors messages
  * @param emUser
  * @return DBStateResult     - the output of startup process command
  */
 public static DBStateResult doDatabaseStartup(String omsPerlPath,
                                              String targetName,
                                              String targetType,
                                              String emdURL,
                                              String oracleHome,
                                              String localSID,
                                              String dbName,
                                              String dbUserName,
                                              String dbUserPass,
                                              String dbUserRole,
                                              String tnsDescriptor,
                                              EMCredentialReference credRef,
                                              String instanceList,
                                              boolean isDB10i,
                                              String startupOption,
                                              String[] postStartupSQL,
                                              String sqlRunState,
                                              boolean restoreDBState,
                                              boolean bounceAfterPostSQL,
                                              Locale locale,
                                              String emUser)
 {
   DBStateResult result = new DBStateResult();

    // verify the parameters
    result = verifyDBProperties(targetName, targetType, emdURL, oracleHome,
                                localSID, true, dbName, true, locale);
    if (result.hasErr())
      return result;

    // Generate the startup scripts
    String startupScripts = generateStartupScripts(omsPerlPath, targetType, oracleHome,
                                                   localSID, dbName,
                                                   dbUserName, dbUserPass,
                                                   dbUserRole, tnsDescriptor,
                                                   instanceList, isDB10i,
                                                   startupOption, postStartupSQL, sqlRunState,
                                                   restoreDBState, bounceAfterPostSQL);


    // run the perl
    result = runStateScripts(startupScripts, targetName, targetType, credRef, emdURL);

    // Handling audit and event
    doPublishHAEvent(result, START_DB, targetName, targetType,
                                         emUser, dbUserName, null, instanceList,
                                         HAEventAttributeConstants.Operation.DATABASE_STARTUP);

    return result;
 }

 /**
  * Method to shutdown database, overloaded for Named Credential
  * @param omsPerlPath        - the path for finding local dbstate.pl on OMS
  * @param targetName         - the target name
  * @param targetType         - the database type
  * @param emdURL             - the EMD URL
  * @param oracleHome         - the ORACLE_HOME of this database
  * @param localSID           - host SID
  * @param dbName             - database name
  * @param dbUserName         - database user used for db connection
  * @param dbUserPass         - db connection password
  * @param dbUserRole         - db connection role
  * @param tnsDescriptor      - db connection descriptor
  * @param hostCredRef        - the named credential used to connect to the node
  * @param instanceList       - list of all the instances, separated by comma
  * @param isDB10i            - is database 10.2 or above
  * @param shutdownOption     - the SHUTDOWN option
  * @param preShutdownSQL     - list of SQL statements to execute before shutdown
  * @param restoreDBState     - return the database to its original state, in the event of failure or
  *                             user cancelling, or leave database as is on failure or user cancelling
  * @param ignoreSQLShutdownError - ignore output SQL statement, if shutdown is issued
  * @param extraOptions         - the extra shutdown options(e.g. force, nomount, etc.)
  * @param locale             - the locale used by errors messages
  * @return DBStateResult     - the output of shutdown process command
  */
  public static DBStateResult doDatabaseShutdown(String omsPerlPath,
                                                 String targetName,
                                                 String targetType,
                                                 String emdURL,
                                                 String oracleHome,
                                                 String localSID,
                                                 String dbName,
                                                 String dbUserName,
                                                 String dbUserPass,
                                                 String dbUserRole,
                                                 String tnsDescriptor,
                                                 EMCredentialReference hostCredRef,
                                                 String instanceList,
                                                 boolean isDB10i,
                                                 String shutdownOption,
                                                 String[] preShutdownSQL,
                                                 boolean restoreDBState,
                                                 boolean ignoreSQLShutdownError,
                                                 String extraOptions,
                                                 Locale locale,
                                                 String emUser)
  {
    DBStateResult result = new DBStateResult();

    // verify the parameters
    result = verifyDBProperties(targetName, targetType, emdURL, oracleHome,
                                localSID, true, dbName, true, locale);
    if (result.hasErr())
      return result;

    //construct the command to run:
    //  1) generate the common script
    //  2) generate dbstate script
    //  3) generate and append the footer script
    String commonScripts = createCommonScripts(targetType, omsPerlPath);

    // Generate the shutdown scripts
    String shutdownScripts = appendDatabaseShutdownScripts(commonScripts,
                                               targetType,
                                               oracleHome,
                                               localSID,
                                               dbName,
                                               dbUserName,
                                               dbUserPass,
                                               dbUserRole,
                                               tnsDescriptor,
                                               instanceList,
                                               null,
                                               isDB10i,
                                               shutdownOption,
                                               preShutdownSQL,
                                               restoreDBState,
                                               ignoreSQLShutdownError,
                                               extraOptions);
    shutdownScripts = appendGlobalFooterScripts(shutdownScripts, targetType);

    // run the perl
    result = runStateScripts(shutdownScripts, targetName, targetType,
                             hostCredRef, emdURL);

    // Handling audit and event
    doPublishHAEvent(result, SHUTDOWN_DB, targetName, targetType,
                                          emUser, dbUserName, null, instanceList,
                                          HAEventAttributeConstants.Operation.DATABASE_SHUTDOWN);
    return result;
  }

  /**
   * Method to restart the database, overloaded for Named Credential
   * @param omsPerlPath        - the path for finding local dbstate.pl on OMS
   * @param targetName         - the target name
   * @param targetType         - the database type
   * @param emdURL             - the EMD URL
   * @param oracleHome         - the ORACLE_HOME of this database
   * @param localSID           - host SID
   * @param dbName             - database name
   * @param dbUserName         - database user used for db connection
   * @param dbUserPass         - db connection password
   * @param dbUserRole         - db connection role
   * @param tnsDescriptor      - db connection descriptor
   * @param hostCredRef        - the named credential used to connect to the node
   * @param instanceList       - list of all the instances, separated by comma
   * @param isDB10i            - is database 10.2 or above
   * @param shutdownOption     - the SHUTDOWN option
   * @param preShutdownSQL     - list of SQL statements to execute before shutdown
   * @param startupOption      - the STARTUP option
   * @param postStartupSQL     - list of SQL statements to execute after startup
   * @param sqlRunState          - NOMOUNT, MOUNT, OPEN - desired state after startup
   * @param restoreDBState     - return the database to its original state, in the event of failure or
   *                             user cancelling, or leave database as is on failure or user cancelling
   * @param bounceAfterPostSQL - leave database in sqlRunState or bounce to startupOption after sql statements execution
   * @param ignoreSQLShutdownError - ignore output SQL statement, if shutdown is issued
   * @param locale           - the locale used by errors messages
   * @return DBStateResult   - the output of restart process command
   */
  public static DBStateResult doDatabaseRestart(String omsPerlPath,
                                               String targetName,
                                               String targetType,
                                               String emdURL,
                                               String oracleHome,
                                               String localSID,
                                               String dbName,
                                               String dbUserName,
                                               String dbUserPass,
                                               String dbUserRole,
                                               String tnsDescriptor,
                                               EMCredentialReference hostCredRef,
                                               String instanceList,
                                               boolean isDB10i,
                                               String shutdownOption,
                                               String[] preShutdownSQL,
                                               String startupOption,
                                               String[] postStartupSQL,
                                               String sqlRunState,
                                               boolean restoreDBState,
                                               boolean bounceAfterPostSQL,
                                               boolean ignoreSQLShutdownError,
                                               Locale locale,
                                               String emUser)
  {
    DBStateResult result = new DBStateResult();

    // verify the parameters
    result = verifyDBProperties(targetName, targetType, emdURL, oracleHome,
                                localSID, true, dbName, true, locale);
    if (result.hasErr())
      return result;

    // Generate the restart scripts
    String restartScripts = generateRestartScripts(omsPerlPath, targetType, oracleHome,
                                                   localSID, dbName,
                                                   dbUserName, dbUserPass,
                                                   dbUserRole, tnsDescriptor,
                                                   instanceList,
                                                   isDB10i, shutdownOption, preShutdownSQL, startupOption,
                                                   postStartupSQL, sqlRunState, restoreDBState,
                                                   bounceAfterPostSQL, ignoreSQLShutdownError);

    // run the perl
    result = runStateScripts(restartScripts, targetName, targetType,
                             hostCredRef, emdURL);

    // Handling audit and event
    doPublishHAEvent(result, RESTART_DB, targetName, targetType,
                                         emUser, dbUserName, null, instanceList,
                                         HAEventAttributeConstants.Operation.DATABASE_RESTART);
    return result;
   }

 /**
  * Method to run an array of sql statements against the database
  * @param omsPerlPath       - the path for finding local dbstate.pl on OMS
  * @param targetName       - the database target name
  * @param targetType       - the database target type
  * @param emdURL           - EMD URL
  * @param oracleHome       - the ORACLE_HOME of this database
  * @param localSID         - host SID
  * @param dbUserName       - database user used for db connection
  * @param dbUserPass       - db connection password
  * @param dbUserRole       - db connection role
  * @param tnsDescriptor    - db connection descriptor
  * @param hostCredRef      - the named credential used to connect to the node
  * @param isDB10i          - is the database version 10i or greater
  * @param mySQL            - an array of sql statements to run
  * @param locale           - the expected locale
  * @return DBStateResult   - the output of the scripts run
  */
 public static DBStateResult executeDatabaseSQL(String omsPerlPath,
                                                String targetName,
                                                String targetType,
                                                String emdURL,
                                                String oracleHome,
                                                String localSID,
                                                String dbUserName,
                                                String dbUserPass,
                                                String dbUserRole,
                                                String tnsDescriptor,
                                                EMCredentialReference hostCredRef,
                                                boolean isDB10i,
                                                String[] mySQL,
                                                Locale locale,
                                                PDPRuntime pdpRuntime)
 {
   DBStateResult result = new DBStateResult();

   // verify the parameters
   result = verifyDBProperties(targetName, targetType, emdURL, oracleHome,
                               localSID, true, null, false, locale);

   if (result.hasErr())
     return result;

   // Generate the the scripts Common script
   String commonScripts = createCommonScripts(targetType, omsPerlPath);
   String sqlScripts = appendDatabaseSQLScripts(commonScripts, targetType, oracleHome,
                                                localSID, dbUserName, dbUserPass,
                                                dbUserRole, tnsDescriptor, isDB10i, mySQL);
   sqlScripts = appendGlobalFooterScripts(sqlScripts, targetType);

   // run the state script
   result = runStateScripts(sqlScripts, targetName, targetType, hostCredRef, emdURL);

   return result;
 }

 /**
  * Method to run an array of sql statements against the database, RepConn based.
  * @see executeDatabaseSQL(String omsPerlPath, String targetName, String targetType, String emdURL, String oracleHome, String localSID, String dbUserName, String dbUserPass, String dbUserRole, String tnsDescriptor, EMCredentialReference hostCredRef, boolean isDB10i, String[] mySQL, Locale locale, PDPRuntime pdpRuntime)
  */
 public static DBStateResult executeDatabaseSQL(Connection repConn,
                                                String omsPerlPath,
                                                String targetName,
                                                String targetType,
                                                String dbUserName,
                                                String dbUserPass,
                                                String dbUserRole,
                                                EMCredentialReference hostCredRef,
                                                boolean isDB10i,
                                                String[] mySQL,
                                                Locale locale,
                                                PDPRuntime pdpRuntime)
 {
   return executeDatabaseSQL(repConn, omsPerlPath, targetName, targetType,
                             dbUserName, dbUserPass, dbUserRole, hostCredRef,
                             isDB10i, mySQL, locale, pdpRuntime, true);
 }
 public static DBStateResult executeDatabaseSQL(Connection repConn,
                                                String omsPerlPath,
                                                String targetName,
                                                String targetType,
                                                String dbUserName,
                                                String dbUserPass,
                                                String dbUserRole,
                                                EMCredentialReference hostCredRef,
                                                boolean isDB10i,
                                                String[] mySQL,
                                                Locale locale,
                                                PDPRuntime pdpRuntime, boolean useEmdUrl)
 {
   String[] dbProps = DBVerifyRemoteOp.getDBProperties(repConn, null, targetName, targetType);
   return executeDatabaseSQL(omsPerlPath, targetName, targetType, useEmdUrl?dbProps[3]:null, dbProps[2], dbProps[0],
                                    dbUserName, dbUserPass, dbUserRole, dbProps[4],
                                    hostCredRef, isDB10i, mySQL, locale, pdpRuntime);
 }

 /**
  * Method for getting the modify info from database, overloaded for Named Credential
  * @param omsPerlPath             the path for finding local dbstate.pl on OMS
  * @param targetName              the database name
  * @param targetType              the database type
  * @param emdURL                  the emd target label the dbstate script executes on
  * @param oracleHome              the ORACLE_HOME of this database
  * @param localSID                host SID
  * @param dbName                  database name
  * @param dbUserName              database user used for db connection
  * @param dbUserPass              db connection password
  * @param dbUserRole              db connection role
  * @param tnsDescriptor           db connection descriptor
  * @param credRef                 the named credential map to the host
  * @param instanceList            list of instances
  * @param isDB10i                 is the database version 10i or greater
  * @param srvctlVers              the OH srvctl version
  * @param locale                  the expected locale
  * @param rOneOptions             Contains the space separated srvctl modify options used to modify the RacOne database.
  * @return DBStateResult          the output of the scripts run
  */
 public static DBStateResult modifyDatabase(String omsPerlPath,
                                              String targetName,
                                              String targetType,
                                              String emdURL,
                                              String oracleHome,
                                              String localSID,
                                              String dbName,
                                              String dbUserName,
                                              String dbUserPass,
                                              String dbUserRole,
                                              String tnsDescriptor,
                                              EMCredentialReference credRef,
                                              String instanceList,
                                              boolean isDB10i,
                                              String srvctlVers,
                                              Locale locale,
					                                    String rOneOptions)
 {
   DBStateResult result = new DBStateResult();

   // verify the parameters
   if(targetType.equalsIgnoreCase("rac_database"))
     result = verifyDBProperties(targetType, emdURL, oracleHome,
                                 dbName, true, locale);

   if (result.hasErr())
     return result;

   // Generate the modify scripts
   String getStateScripts = generateModifyScripts(omsPerlPath, targetType, oracleHome,
                                                 localSID, dbName,
                                                 dbUserName, dbUserPass,
                                                 dbUserRole, tnsDescriptor,
                                                 instanceList, isDB10i, srvctlVers, rOneOptions);
   // run the state script
   result = runStateScripts(getStateScripts, targetName, targetType, credRef, emdURL);

   if(!result.hasErr())
     result.parseModify(); // parse the result to get the database modify attribute

   return result;
 }
 public static String getOracleBase(String targetName,
                             String targetType,
                             EMConnection repositoryConn)
 {
   OraclePreparedStatement stmt = null;
   ResultSet rs = null;
   String oracleBase = null;
   String associatedOracleBaseQuery =
     "with ohtarget as" +
     " (select dest_me_guid oh_target_guid from gc_assoc_instances" +
     " where source_me_guid in(select target_guid from mgmt_targets where" +
     "      target_name=? and target_type=?)" +
     " and assoc_type='installed_at') select property_value" +
     " from mgmt_target_properties t, ohtarget oh" +
     " where t.property_name  ='ORACLE_BASE'" +
     " and t.target_guid = oh.oh_target_guid";

   try
   {
     stmt = (OraclePreparedStatement) repositoryConn.prepareStatement(associatedOracleBaseQuery);
     stmt.setString(1, targetName);
     stmt.setString(2, targetType);
     rs = stmt.executeQuery();
     if (rs.next())
       oracleBase = rs.getString(1);
   } catch (Exception e)
   {
     m_log.error("DBStateUtil.getOracleBase() for " + targetName+":"+ targetType + " Exception getting OracleBase" + e);
   }
   finally
   {
     JDBCUtil.close(stmt, rs);
   }
   return oracleBase;
 }
}
