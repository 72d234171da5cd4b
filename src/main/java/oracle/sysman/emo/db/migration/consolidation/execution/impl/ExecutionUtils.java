/*
 * Static helpers that consolidation execution steps use to read repository data, connect to target
 * databases and ASM instances, run commands on remote hosts and fill in job procedure targets and
 * variables. Most database helpers take a repository connection and read mgmt_targets and
 * mgmt_target_properties. They turn those properties into a TNS descriptor or connect string for a
 * connection factory, while secured targets connect through DBConnectionUtil instead. Remote host
 * work goes through an agent: executePerlScript sends a Perl script on stdin, and runPerlScript
 * packs the exit value, severity, error text and delimiter-split output into one list. The SPA
 * helpers fill SQL script templates and store them, with credentials, on an inner procedure
 * target. Callers own the connections returned to them, except in dropStagingTable, which closes
 * the connection it is given.
 */
package oracle.sysman.emo.db.migration.consolidation.execution.impl;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.MapValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueType;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.agent.AgentProxy;
import oracle.sysman.emSDK.job.agent.RemoteOperation;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsValidationUtils;

import org.apache.log4j.Category;

/**
 * Every member is static and no per-call state is kept, so the helpers are used without an
 * instance; constants of ExecutionConstants are inherited through the interface.
 */
public class ExecutionUtils implements ExecutionConstants {

  /**
   * The query binds four parameters in the order type, name, type, name. The first half returns
   * the listed properties of the target, and the union adds one synthetic row named MachineName
   * that carries mgmt_targets.host_name, so the host comes back in the same result set as the
   * properties.
   */
  private static final String TARGET_INFO = 
            " select p.property_name propname, p.property_value propvalue from " +
                   "   mgmt_target_properties p, mgmt_targets t " + 
                 " where p.property_name IN "+
                 "('OracleHome','SID','Port'," + 
                 "'Version','PreferredConnectString','CDB','OSMInstance', 'OS') " + 
                   "   and t.target_guid=p.target_guid and t.target_type= ? and t.target_name = ?" +
                   "    union all " +
                   "   select 'MachineName', host_name from mgmt_targets where target_type = ? and target_name = ?";

  /**
   * Map key under which getTargetInfo stores the MachineName row; its lower-cased form "host" also
   * serves as the host target type in isWindows.
   */
  public final static String HOST = "HOST"; //$NON-NLS-1$
  /**
   * Row name produced by the union branch of TARGET_INFO; getTargetInfo translates it into the
   * HOST key.
   */
  private final static String HOST_KEY_SQL = "MachineName"; //$NON-NLS-1$
  public final static String PORT = "Port"; //$NON-NLS-1$
  public final static String VERSION = "Version"; //$NON-NLS-1$
  public final static String ORACLE_HOME = "OracleHome"; //$NON-NLS-1$
  public final static String SID = "SID"; //$NON-NLS-1$
  public final static String PREF_CONN_STR = "PreferredConnectString"; //$NON-NLS-1$
  public final static String IS_CDB = "CDB"; //$NON-NLS-1$
  /**
   * Key of the ASM flag; getTargetInfo stores YES or NO under it rather than the raw property
   * value.
   */
  public final static String IS_ASM = "OSMInstance"; //$NON-NLS-1$
  public final static String YES = "YES"; //$NON-NLS-1$
  public final static String NO = "NO"; //$NON-NLS-1$
  public final static String OS = "OS"; //$NON-NLS-1$
  /**
   * Splits the "host:port" part of an easy-connect string in formDescriptor.
   */
  private final static String CONNECTION_URL_SEPARATOR = ":"; //$NON-NLS-1$
  
  private static final String BLANK_STRING = ""; //$NON-NLS-1$
  
  /**
   * Because V$DATABASE is joined with V$TRANSPORTABLE_PLATFORM, no row comes back when the
   * database platform is not listed there, and getDBTargetPlatformId then returns 0.
   */
  private static final String PLATFORMID_SQL = "SELECT d.PLATFORM_ID AS PLATFORM_ID FROM V$TRANSPORTABLE_PLATFORM tp, V$DATABASE d WHERE tp.PLATFORM_ID = d.PLATFORM_ID"; //$NON-NLS-1$
  
  private static final String PLATFORM_ID_LABEL  = "PLATFORM_ID"; //$NON-NLS-1$
  
  /**
   * Commands for non-Windows hosts, run through an agent remote operation: mkdir for creation, and
   * rm with -fr placed before the directory names for forced recursive deletion.
   */
  private static final String DIR_CREATE_COMMAND = "mkdir"; 
  
  private static final String LINUX_DIR_DELETE_COMMAND = "rm";

  private static final String LINUX_DIR_DELETE_COMMAND_ARGUMENTS = "-fr";

  /**
   * hh is the 12-hour field and SSS the milliseconds; only underscores separate the parts, so the
   * result can sit inside file or object names.
   */
  private static final String UNIQUE_TIMESTAMP_FORMAT = "dd_MM_yyyy_hhmmss_SSS";

  /**
   * Matched exactly against lower-cased tablespace names, so "users" or "undotbs1" are not covered
   * by this list; undo tablespaces are already filtered out by the query in
   * getUserDefinedTableSpaces.
   */
  private static List<String> SYSTEM_DEFINED_TABLESPACES = Arrays.asList("system", "sysaux", "temp", "sysext", "undotbs");
  
  /**
   * The only STATUS value that getUserDefinedTableSpaces maps to true; any other status, such as
   * READ ONLY or OFFLINE, maps to false.
   */
  private static String TABLESPACE_READ_WRITE_VALUE = "ONLINE";
  
  private static String DEFAULT_LIST_SEPARATOR = ",";
  
  /**
   * Output of the Perl dirExists routine that dirExists treats as "present", compared ignoring
   * case.
   */
  private static String DIR_EXIST_OK = "OK";

  /**
   * Upper bound that isValidPDBName applies to the trimmed name length.
   */
  public static final int DB_UNIQUE_NAME_MAX_LENGTH = 30;
  
  /**
   * Results of isValidPDBName; PDB_GDB_NAME_MATCH means the name passed the character rules but
   * equals the container database name ignoring case.
   */
  public static enum PDBValidationStatus {
    PDB_NAME_EXISTS_ERROR,
    PDB_NAME_ERROR,
    PDB_GDB_NAME_MATCH,
    PDB_NAME_VALID
  }

  /**
   * Parse for error in the chained {@link Throwable} tree.
   * 
   * @param e
   * @return
   */
  public static String exctractError(Throwable e) {
    // Walks the cause chain and returns the first non-null message, so a wrapper with a null
    // message whose cause says "disk full" yields "disk full". Null comes back when e is null or
    // no link in the chain has a message.
    String error = null;
    while (error == null && e != null) {
      error = e.getMessage();
      e = e.getCause();
    }
    return error;
  }

  /**
   * Shared log4j category; most helpers log failures here and return a default value instead of
   * throwing.
   */
  private static final Category s_log = Category.getInstance(ExecutionUtils.class);

  // Perl prologue loading the common database helper routines
  protected static final String DB_COMMON_PL = "require \"db/db_common.pl\";\n"; //$NON-NLS-1$

  /**
   * Retrieve the named credentials owned by the given user.
   * 
   * @param credName
   * @param user
   * @return
   * @exception EMCredentialException
   */
  public static EMCredentialReference retrieveNamedCreds(String credName,String user) throws EMCredentialException {
    // Builds a reference to the credential named credName owned by the given EM user; the two
    // trailing nulls are handed to the factory unchanged.
    EMCredentialReference credRef = null;
    credRef =
        EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(user,
            credName, null, null);
    return credRef;
 }

  public static String getCreateDirectoryASMSQL(String dgName,
      String folderName) {
    // For dgName "DATA" and folderName "pdb1" the statement is ALTER DISKGROUP DATA ADD DIRECTORY
    // '+DATA/pdb1'. The disk group name must arrive without its leading plus sign, which
    // createDirectoryOnASM strips before calling here.
    StringBuffer sql = new StringBuffer("ALTER DISKGROUP "); //$NON-NLS-1$
    sql.append(dgName);
    sql.append(" ADD DIRECTORY "); //$NON-NLS-1$
    sql.append("'+"); //$NON-NLS-1$
    sql.append(dgName);
    sql.append("/"); //$NON-NLS-1$
    sql.append(folderName);
    sql.append("'"); //$NON-NLS-1$
    return sql.toString();
  }

  public static String getHostName(Connection conn, String targetName,
      String targetType) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String hostName = null;
    // Null is returned when there is no connection or no target matches; the finally block closes
    // the statement and result set even after the return inside try.
    if (conn != null) {
      try {
        stmt =
            conn
                .prepareStatement("\n" +
                		"SELECT    t.host_name \n" +
                		"FROM      mgmt_targets t \n" +
                		"WHERE     t.target_type   = ? AND \n" +
                		"          t.target_name   = ?"); //$NON-NLS-1$
        stmt.setString(1, targetType);
        stmt.setString(2, targetName);
        rs = stmt.executeQuery();
        if (rs.next()) {
          hostName = rs.getString(1);
        }
        return hostName;

      } finally {
        JDBCUtil.close(stmt, rs);
      }
    }    
    return null;
  }

  public static EMConnection getTargetConnection(Connection repoCon,
      String targetName, String targetType, String namedCreds, String emUser)
      throws EMCredentialException, Exception {
    // The named credential of emUser becomes a reference, then the target is logged into through
    // the security context. The login must come before getTargetConnection, which hands back the
    // connection the login service set up for this name and type.
    EMCredentialReference ec =
        EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
            emUser, namedCreds, null, null);

    EMTargetInfo targetInfo =
        EMTargetInfoHelper.getTargetInfo(targetName, targetType, repoCon);

    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();

    EMTargetLoginService tls = secContext.getTargetLoginService();
    tls.doTargetLogin(ec, targetInfo);

    return (EMConnection) secContext.getTargetConnection(targetName, targetType)
            .getConnection();
  }
  
  /**
   * Matching is on mgmt_targets.host_name. The joins on the OracleHome, SID and Port properties
   * and on current availability mean an ASM target lacking any of these rows is not returned.
   */
  private static String getAsmInstance(String hostName, Connection repoCon) throws SQLException {
    String asmName = null;
    PreparedStatement prepareStatement = null;
    ResultSet rs = null;
    try {
      prepareStatement = repoCon.prepareStatement("\n" +
                                            		"SELECT    db.target_name, \n" +
                                            		"          h.property_value, \n" +
                                            		"          s.property_value,  \n" +
                                            		"          p.property_value  \n" +
                                            		"FROM      mgmt_targets db, \n" +
                                            		"          mgmt_target_properties h, \n" +
                                            		"          mgmt_target_properties s,  \n" +
                                            		"          mgmt_target_properties p,   \n" +
                                            		"          mgmt_current_availability a \n" +
                                            		"WHERE     db.target_type   = 'osm_instance' AND \n" +
                                            		"          s.target_guid    =  db.target_guid AND \n" +
                                            		"          h.target_guid    =  db.target_guid AND \n" +
                                            		"          p.target_guid    =  db.target_guid AND \n" +
                                            		"          a.target_guid    =  db.target_guid AND \n" +
                                            		"          h.property_name  = 'OracleHome' AND \n" +
                                            		"          s.property_name  = 'SID' AND \n" +
                                            		"          p.property_name  = 'Port' AND db.host_name = ? \n" +
                                            		" ORDER BY  DECODE(a.current_status, 0, 9999, a.current_status) ");
      prepareStatement.setString(1, hostName);
  
      rs = prepareStatement.executeQuery();
      // The loop keeps the last row. Because the ORDER BY maps current_status 0 to 9999, rows with
      // status 0 sort after all others, so such a row is picked when one exists; otherwise the row
      // with the highest status wins. Null is returned when the host has no osm_instance target.
      while (rs.next()) {
        asmName = rs.getString("target_name"); //$NON-NLS-1$
      }
    } catch (SQLException e) {
      throw e;
    } finally {
      JDBCUtil.close(prepareStatement, rs);  
    }
    return asmName;
  }

  
  public static Connection getASMConnection(String targetName, EMCredentialReference credRef, Connection repoConnection, ServletContext servletContext) throws SQLException, EMCredentialException {
    // targetName is matched against the host_name column of ASM instance targets, so it must be
    // the host's name as recorded in the repository.
    String target = getAsmInstance(targetName, repoConnection);

    String type = "osm_instance";
    String protocol = "tcp"; //$NON-NLS-1$

    // Secured ASM targets connect through DBConnectionUtil with the resolved credential, and any
    // failure there is logged, leaving null. Unsecured targets get a descriptor from the
    // repository and connect through the ConnectionService registered in the servlet context.
    boolean isSecureTarget = MigrationSQLUtil.isTargetSecured(target, type, repoConnection);
    Connection connection = null;
    // creating the Database connection
    if (isSecureTarget) {
      try {
        connection = DBConnectionUtil.getConnection(target, type, credRef.getCredential(), repoConnection);
      } catch (Exception e) {
        s_log.error("Error while getting ASM Connection for " + target, e);
      }
    } else {
      String tnsAddr = getTNSAddr(repoConnection, target, type);
      // get the non secure credential
      EMCredential cred = credRef.getCredential();
      // formDescriptor leaves a full descriptor unchanged and rewrites only a "host:port/service"
      // string; the two false flags go straight to createConnection.
      connection = ((ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName())).createConnection(formDescriptor(tnsAddr, protocol), cred, false, false);
    }
    return connection;
  }

  /**
   * Null, whitespace-only strings, and empty collections, object arrays and maps count as empty.
   * Any other object, including the number 0 or an empty primitive array, does not. For example, "
   * " gives true and "a" gives false.
   */
  public static boolean isEmpty(Object object) {
    if (object == null) {
      return true;
    } else if (object instanceof String) {
      String string = (String) object;
      if (string.trim().length() < 1) {
        return true;
      }
    } else if (object instanceof Collection<?>) {
      Collection<?> c = (Collection<?>) object;
      return c.size() == 0;
    } else if (object instanceof Object[]) {
      Object[] array = (Object[]) object;
      return array.length == 0;
    } else if (object instanceof Map<?, ?>) {
      Map<?, ?> map = (Map<?, ?>) object;
      return map.size() == 0;
    }
    return false;
  }
  
  public static Map<String, Double> getDiscGroups(Connection asmConnection) throws SQLException {
    Map<String, Double> map = new LinkedHashMap<String, Double>();
    Statement statement = null;
    ResultSet rs = null;
    // Only mounted or connected disk groups are listed, ordered by name, and the LinkedHashMap
    // keeps that order. Each name maps to its raw FREE_MB column, so a group with 2000 MB free
    // maps to 2000.0.
    String sql = "SELECT NAME, STATE, TYPE, TOTAL_MB, FREE_MB, decode(TYPE, 'HIGH', FREE_MB/3, 'NORMAL', FREE_MB/2, 'EXTERN', FREE_MB) FROM V$ASM_DISKGROUP WHERE STATE='MOUNTED' OR STATE='CONNECTED' ORDER BY 1"; //$NON-NLS-1$
    try {
      statement = asmConnection.createStatement();

      rs = statement.executeQuery(sql);

      while (rs.next()) {
        map.put(rs.getString("NAME"), rs.getDouble("FREE_MB")); //$NON-NLS-1$ //$NON-NLS-2$
      }
    } catch (SQLException e) {
      throw e;
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(statement);
    }

    return map;
  }
  
  /**
   * Pluggable-database variant: it reads the same properties but builds a SERVICE_NAME descriptor
   * with pdbName as the service, using tcps when the target is secured. Null is returned if host
   * or port is missing; no SID or preferred connect string is needed.
   */
  public final static String getTNSAddr(Connection conn, String target, String type, String pdbName) throws SQLException {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String protocol = "tcp"; //$NON-NLS-1$
    try{
      boolean isSecureTarget = MigrationSQLUtil.isTargetSecured(target, type, conn);
      if (isSecureTarget){
        protocol = "tcps";
      }
      pstmt = conn.prepareStatement("select prop.property_name, " //$NON-NLS-1$
          + "prop.property_value from mgmt_target_properties prop, mgmt_targets tgt where " //$NON-NLS-1$
          + " tgt.target_name = ? and tgt.target_type = ? and " //$NON-NLS-1$
          + " tgt.target_guid = prop.target_guid and " //$NON-NLS-1$
          + " prop.property_name in ('MachineName','Port','SID', 'ServiceName','PreferredConnectString')"); //$NON-NLS-1$
      
      pstmt.setString(1, target);
      pstmt.setString(2, type);
      rset = pstmt.executeQuery();
      String sid = null;
      String host = null;
      String port = null;
      String prefConnStr = null;
      while(rset.next()){
        String propname = rset.getString(1);
        if (propname.equals("SID")){ //$NON-NLS-1$
          String propval = rset.getString(2);
          sid = propval;
        } else if (propname.equals("MachineName")){ //$NON-NLS-1$
          String propval = rset.getString(2);
          host = propval;
        } else if (propname.equals("Port")){ //$NON-NLS-1$
          String propval = rset.getString(2);
          port = propval;
        } else if (propname.equals("PreferredConnectString")){ //$NON-NLS-1$
          String propval = rset.getString(2);
          prefConnStr = propval;
        }
      }
      // we need a host and port
      if (host == null || port == null){
        return null;
      }
  
      // build the tns address
      String tnsaddr = null;
      tnsaddr = buildTNSAddressSvcName(protocol, host, port, pdbName);
      return tnsaddr;
    } finally {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rset);
    }
  }

  /**
   * Resolution order: a non-blank PreferredConnectString is returned as it is, without the
   * protocol applied. Otherwise host, port and either a SID or a ServiceName are required, or null
   * is returned. ServiceName wins when both are set. The protocol is tcps for secured targets and
   * tcp for the rest.
   */
  public final static String getTNSAddr(Connection conn, String target, String type) throws SQLException {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String protocol = "tcp"; //$NON-NLS-1$
    try{
      boolean isSecureTarget = MigrationSQLUtil.isTargetSecured(target, type, conn);
      if (isSecureTarget){
        protocol = "tcps";
      }
      pstmt = conn.prepareStatement("select prop.property_name, " //$NON-NLS-1$
          + "prop.property_value from mgmt_target_properties prop, mgmt_targets tgt where " //$NON-NLS-1$
          + " tgt.target_name = ? and tgt.target_type = ? and " //$NON-NLS-1$
          + " tgt.target_guid = prop.target_guid and " //$NON-NLS-1$
          + " prop.property_name in ('MachineName','Port','SID', 'ServiceName',"
          + "'PreferredConnectString')"); //$NON-NLS-1$
      
      pstmt.setString(1, target);
      pstmt.setString(2, type);
      rset = pstmt.executeQuery();
      String sid = null;
      String host = null;
      String port = null;
      String serviceName = null;
      String prefConnStr = null;
      while(rset.next()){
        String propname = rset.getString(1);
        if (propname.equals("SID")){ //$NON-NLS-1$
          String propval = rset.getString(2);
          sid = propval;
        } else if (propname.equals("MachineName")){ //$NON-NLS-1$
          String propval = rset.getString(2);
          host = propval;
        } else if (propname.equals("Port")){ //$NON-NLS-1$
          String propval = rset.getString(2);
          port = propval;
        } else if (propname.equals("ServiceName")){ //$NON-NLS-1$
          String propval = rset.getString(2);
          serviceName = propval;
        } else if (propname.equals("PreferredConnectString")){ //$NON-NLS-1$
          String propval = rset.getString(2);
          prefConnStr = propval;
        }
      }

      // if the PreferredConnectString is set, return it
      if (null != prefConnStr && prefConnStr.trim().length() > 0) {
        return prefConnStr;
      }
      
      // else we need a host port and (SID or SERVICENAME)
      if (host == null || port == null || (sid == null && serviceName == null)){
        return null;
      }
  
      // build the tns address
      String tnsaddr = null;
      if (serviceName == null) {
        // With host db1, port 1521, SID orcl and a database type, the result is
        // (DESCRIPTION=(ADDRESS_LIST =
        // (ADDRESS=(PROTOCOL=tcp)(HOST=db1)(PORT=1521)))(CONNECT_DATA=(SID=orcl)(SERVER=DEDICATED))).
        tnsaddr = buildTNSAddress(protocol,host,port,sid, type);
      } else {
        // use the ServiceName propValue if we have one instead of the SID property
        tnsaddr = buildTNSAddressSvcName(protocol,host,port,serviceName);
      }
      
      return tnsaddr;
    } finally {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rset);
    }
  }
  
  private static String buildTNSAddress(String protocol, String host, String port, String sid, String targetType) {
    // All four values are Strings, so MessageFormat inserts them as they are and a port such as
    // 1521 is not grouped into "1,521". For osm_instance the SID fills both SERVICE_NAME and
    // INSTANCE_NAME and UR=A is added; other types get a plain SID descriptor.
    Object[] args = {protocol,host,port,sid};
    //Generate a proper description in case of ASM instances
    if (targetType != null && targetType.equals("osm_instance")) { //$NON-NLS-1$
      return MessageFormat.format("(DESCRIPTION=" //$NON-NLS-1$
      + "(ADDRESS_LIST = (ADDRESS=(PROTOCOL={0})(HOST={1})(PORT={2})))" //$NON-NLS-1$
      + "(CONNECT_DATA=" //$NON-NLS-1$
      + "(SERVICE_NAME={3})" //$NON-NLS-1$
      + "(INSTANCE_NAME={3})" //$NON-NLS-1$
      + "(UR=A)" //$NON-NLS-1$
      + "(SERVER=DEDICATED)" //$NON-NLS-1$
      + ")" //$NON-NLS-1$
      + ")", //$NON-NLS-1$
      args);	
    }
    return MessageFormat.format("(DESCRIPTION=" //$NON-NLS-1$
        + "(ADDRESS_LIST = (ADDRESS=(PROTOCOL={0})(HOST={1})(PORT={2})))" //$NON-NLS-1$
        + "(CONNECT_DATA=" //$NON-NLS-1$
        + "(SID={3})" //$NON-NLS-1$
        + "(SERVER=DEDICATED)" //$NON-NLS-1$
        + ")" //$NON-NLS-1$
        + ")", //$NON-NLS-1$
        args);    
  }
  
  private static String buildTNSAddressSvcName(String protocol, String host, String port, String serviceName) {
    Object[] args = {protocol,host,port,serviceName};
    return MessageFormat.format("(DESCRIPTION=" //$NON-NLS-1$
        + "(ADDRESS_LIST = (ADDRESS=(PROTOCOL={0})(HOST={1})(PORT={2})))" //$NON-NLS-1$
        + "(CONNECT_DATA=" //$NON-NLS-1$
        + "(SERVICE_NAME={3})" //$NON-NLS-1$
        + "(SERVER=DEDICATED)" //$NON-NLS-1$
        + ")" //$NON-NLS-1$
        + ")", //$NON-NLS-1$
        args);
  }
  
  /**
   * Converts an easy-connect string into a descriptor: "db1:1521/orcl" with protocol tcp gives
   * (description=(address=(host=db1)(protocol=tcp)(port=1521))(connect_data=(service_name=orcl)(server=dedicated))).
   * Input without a slash, or whose part before the slash has fewer than two colon-separated
   * tokens, is returned unchanged.
   */
  private static String formDescriptor(String descriptor, String protocol) {
    int index = 0;
    if ((index = descriptor.indexOf("/")) == -1) { //$NON-NLS-1$
      return descriptor;
    }
    String service = descriptor.substring(index + 1);

    StringTokenizer destTokenizer = new StringTokenizer(descriptor.substring(0, index), CONNECTION_URL_SEPARATOR, false);
    if (destTokenizer.countTokens() < 2) {
      return descriptor;
    }

    String host = destTokenizer.nextToken();
    String port = destTokenizer.nextToken();

    String ret =
        "(description=(address=(host=" + host + ")(protocol=" + protocol + ")(port=" + port + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        "))(connect_data=(service_name=" + service + //$NON-NLS-1$ 
        ")(server=dedicated)))"; //$NON-NLS-1$
    return ret;
  }

  public static String getOracleBase(EMConnection repConn, String hostName,
      EMCredentialReference credsRef, String omsPerlPath, String oracleHome, Locale locale) throws Exception{
    String oracleBase = null;

    // The script sent on stdin is the text of config_common.pl followed by lines that call
    // getOracleBase on $ARGV[0]. An empty result is replaced by one space and "###" is appended,
    // so the split output always holds a token to return.
    StringBuffer stdin = new StringBuffer(getFileContent(getOmsPerlConfigCommonPath(omsPerlPath)));
    stdin.append("my $oracleHome = $ARGV[0];\n");  //$NON-NLS-1$
    stdin.append("my $retVal = getOracleBase($oracleHome);\n"); //$NON-NLS-1$
    stdin.append("if($retVal eq \"\"){\n"); //$NON-NLS-1$
    stdin.append("  $retVal = \" \";\n"); //$NON-NLS-1$
    stdin.append("}\n"); //$NON-NLS-1$
    stdin.append("$retVal .= \"###\";\n"); //$NON-NLS-1$
    stdin.append("print \"$retVal\";\n"); //$NON-NLS-1$
    stdin.append("exit 0;\n"); //$NON-NLS-1$
    // "-" makes perl read its program from stdin, so oracleHome arrives as $ARGV[0].
    String[] args = {"-", oracleHome};  //$NON-NLS-1$
    // runPerlScript puts the exit value, severity and error text in the first three entries, so
    // index 3 is the first output token. For output "/u01/app/oracle###" the list is ["0", "", "",
    // "/u01/app/oracle"].
    List<String> retVals = runPerlScript(
        repConn,
        hostName,
        credsRef,
        stdin.toString(),
        args, "###", locale); //$NON-NLS-1$

    // get the oracle base
    oracleBase = retVals.get(3);
    
    return oracleBase;
  }

  /**
   * Reads the file through a FileReader in blocks of 32768 characters and closes the reader in
   * finally. The text is returned with one extra newline so more script lines can follow. A
   * missing file raises FileNotFoundException.
   */
  public  static String getFileContent(String fileName)
  throws FileNotFoundException, IOException{
    
    StringBuffer buffer = new StringBuffer();
    FileReader fileReader = null;
    try {
      fileReader = new FileReader(fileName);
      char []   array = new char[32768] ;
      int       len = 0 ;
      int       total = 0 ;

      while ((len = fileReader.read(array,0,32768)) >= 0)
      {
        buffer.append(array);
        total += len;
      }
      buffer.setLength(total);
    }
    finally {
      if (fileReader != null){
        fileReader.close();
      }
    }
    return buffer.toString() + "\n"; //$NON-NLS-1$
  }

  /**
   * For omsPerlPath "/oms/scripts" on a JVM whose separator is "/" the result is
   * "/oms/scripts/config/config_common.pl". The separator comes from the JVM running this code,
   * not from any remote host.
   */
  public static String getOmsPerlConfigCommonPath(String omsPerlPath){
    return omsPerlPath + System.getProperty("file.separator") + //$NON-NLS-1$
    "config" + System.getProperty("file.separator") + "config_common.pl";//$NON-NLS-1$//$NON-NLS-2$
  }
  /**
   * Each file name and size is trimmed and followed by ":::", so names {"a","b"} become
   * "a:::b:::". Backslashes in the names are doubled because the joined string is pasted inside a
   * double-quoted Perl literal. The script runs on the host target named targetName, and its
   * printed result is split on "###".
   */
  public static List<String> filesSizeChecking(Connection repConn,
      String targetName, String targetType,
      EMCredentialReference credRef, String[] fileNames, String[] fileSizes, Locale locale) throws Exception{

    StringBuffer tmpBuffer = new StringBuffer();
    for(int i=0; i< fileNames.length; i++){
      tmpBuffer.append(fileNames[i].trim());
      tmpBuffer.append(":::");
    }

    String fileName = ExecutionUtils.convertBackslash(tmpBuffer.toString());    
    tmpBuffer = new StringBuffer();
    for(int i=0; i< fileSizes.length; i++){
      tmpBuffer.append(fileSizes[i].trim());
      tmpBuffer.append(":::");
    }

    String fileSize = tmpBuffer.toString();
    
    String script = new StringBuffer()
    .append("require \"db/dbclone/clone_util.pl\";\n")
    .append("my $fileName = \"").append(fileName).append("\";\n")
    .append("my $fileSize = \"").append(fileSize).append("\";\n")
    .append("my $retVal = filesSizeChecking($fileName, $fileSize);\n") 
    .append("print \"$retVal\";\n") 
    .append("exit 0;\n")  
    .toString();

    String[] arguments = null;
    String outputDelimeter = "###";

    return runPerlScript(repConn, targetName, credRef, script, arguments, outputDelimeter, locale);
 }

  /**
   * Doubles every backslash (character 92) and keeps the other characters, so C:\tmp\a becomes
   * C:\\tmp\\a. Null gives an empty string, and input without a backslash is returned unchanged.
   */
  public static String convertBackslash(String fileNames){
    if(fileNames == null)
      return "";
    
    if(fileNames.indexOf("\\") < 0)
      return fileNames;
     
      char[] charArray = fileNames.toCharArray();

    StringBuffer buffer = new StringBuffer();

    for(int i=0; i< charArray.length; i++){
      buffer.append(charArray[i]);
      if(charArray[i] == 92){
        buffer.append((char)92);
      }
    }

    return buffer.toString();
  }
  
  /**
   * The result list holds, in order: the exit value as text; a severity of "error", "warning" or
   * empty; the agent output when the exit value is non-zero, otherwise empty; and on success the
   * output tokens. With a delimiter the output is split by getTokens; without one the whole output
   * is a single token.
   */
  public static List<String> runPerlScript(Connection repConn,
      String targetName, EMCredentialReference ec, String script,
      String[] arguments, String outputDelimeter, Locale locale)
      throws Exception {
    RemoteOperationResult result = null;
    
    String command = null;
    String[] args = null;
    String errMsg = null;
    String severity = null;
    int exitVal = 0;
    List<String> retVals = null;
    result = executePerlScript(repConn, targetName, ec, arguments, script);
    // Severity is "error" when bit 0x1000 of the absolute exit value is set and "warning"
    // otherwise. Exit -4096 gives 4096, which has that bit, so "error"; exit 1 gives "warning".
    exitVal = result.getExitVal();

    // if an error occurs executing the remote command    
    if (exitVal != 0) {
          // This returns the error severity
          if ((Math.abs(exitVal) & 0x1000) > 0) {
            severity = "error"; //$NON-NLS-1$
          } else {
            severity = "warning"; //$NON-NLS-1$
          }
          errMsg = result.getOutput();
    } else { // SUCCESS
       // Populate retVals
       retVals = new ArrayList<String>();
       
       // getTokens returns null for empty output, and then the list keeps only its three leading
       // entries. The delimiter is used as a regular expression; "###" has no special characters.
       if (outputDelimeter != null) {
         if (s_log.isDebugEnabled())
           s_log.debug("ExecutionUtils.runPerlScript(): Output: " + result.getOutput());
         // Process the output to stdio
         retVals = ExecutionUtils.getTokens(result.getOutput(), outputDelimeter);
       } else {
         retVals.add(result.getOutput());
       }
     }
      
    List<String> params = new ArrayList<String>();
    params.add(new Integer(exitVal).toString());
    params.add((severity==null)?"":severity);//$NON-NLS-1$
    params.add((errMsg==null)?"":errMsg);//$NON-NLS-1$
    
          // Add the return values to the params    
    if(retVals!=null) {
      for(int i=0;i<retVals.size();i++) {
        params.add(retVals.get(i));
      }
    }

    return params;
 }

  /**
   * Opens an agent client for the host target named hostName and runs "%perlbin%/perl" with args,
   * the script as stdin and "oracle.sysman.db" as the context argument. The raw result is returned
   * without the error mapping done by remoteOp, and exceptions propagate.
   */
  public static RemoteOperationResult executePerlScript(Connection repConn, String hostName, 
                                                       EMCredentialReference credsRef,
                                                       String[] args, String stdin) throws Exception {

      RemoteCtrl remoteCtrl = createRemoteEMDClient(repConn, hostName, "host");
      String cmd = "%perlbin%/perl"; //$NON-NLS-1$ 
      
      RemoteOperationResult remoteOperation = remoteCtrl.remoteOperation(credsRef, "oracle.sysman.db", cmd, args, stdin, false); //$NON-NLS-1$
      
      
      return remoteOperation;
 }
 
  /**
   * A null URL is only logged and is still handed to RemoteCtrl.
   */
  public static RemoteCtrl createRemoteEMDClient(Connection repConn,
      String targetName, String targetType) throws SQLException {

    String url = null;
    url = getEmdURL(repConn, targetName, targetType);
    if (url == null) {
      s_log.error("ExecutionUtils.createRemoteEMDClient(): NULL URL! Remote EMD URL not loaded!"); //$NON-NLS-1$
    }
    return createRemoteEMDClient(url);
  }

  /**
   * Returns the agent URL recorded for the target, or null when no row matches.
   */
  public static String getEmdURL(Connection conn, String targetName,
      String targetType) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql =
        "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? "; //$NON-NLS-1$
    String emd_url = null;
    try {
      stmt = conn.prepareStatement(sql);

      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next()) {
        emd_url = rs.getString(1);
      }
    } catch (SQLException e) {
      throw e;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return emd_url;
  }
  public static RemoteCtrl createRemoteEMDClient(String emdURL) {
    RemoteCtrl remoteCtrl = new RemoteCtrl(emdURL);
    // call this method to insure that the EMDClient instance is initialized.
    remoteCtrl.getAgent();
    return remoteCtrl;
  }
  
  /**
   * Returns null when emdURL is null or no agent client is obtained; otherwise it delegates to the
   * RemoteCtrl overload.
   */
  public static RemoteOperationResult remoteOp(String emdURL, EMCredentialReference ec,
                                           String command, String[] args, String stdin,
                                           Locale locale, boolean useTrueExitVal) {
    RemoteOperationResult result = null;
    if (emdURL != null) {
      RemoteCtrl remoteCtrl = createRemoteEMDClient(emdURL);
      EMDClient client = remoteCtrl.getAgent();
      if (client != null)
        result = remoteOp(remoteCtrl, ec, command, args, stdin, locale, useTrueExitVal);
    }
    return result;
  }
  
  /**
   * Executes a remote command through the agent.
   * On failure the returned result carries the error message as its output
   * and a non-zero exit value.
   * 
   * @param remoteCtrl
   * @param ec
   * @param command
   * @param args
   * @param stdin
   * @param locale
   * @param useTrueExitVal
   * @return RemoteOperationResult
   */ 
  public static RemoteOperationResult remoteOp(RemoteCtrl remoteCtrl,
      EMCredentialReference ec, String command, String[] args, String stdin, 
      Locale locale, boolean useTrueExitVal) {
      // A non-zero exit and every exception are turned into a new result whose output is the error
      // text. Unless useTrueExitVal is set, a failed command reports -4096 instead of its own exit
      // value. Exceptions other than communication and remote-operation errors keep -4096 when
      // they carry a message; when they carry none, they report 2147 with the toString text.
      RemoteOperationResult result = null;
      String errMsg = null;
     // Exit Status must be less than 0x8000 to be interpretted correctly.
     // Otherwise say "Standard Error"
     int exitVal = -4096;

        // Execute remote operation
        try {
          result =
              remoteCtrl.remoteOperation(ec, "oracle.sysman.db", //$NON-NLS-1$
                  command, args, stdin , false);
          
          if(result.getExitVal()!=0) {
            errMsg = result.getOutput();
           
            if(useTrueExitVal) {
              exitVal = result.getExitVal();
            }
            result = new RemoteOperationResult(errMsg, exitVal);
          }
        }
        // CommException indicates problem of sending the request to the agent of a commSpecific protocol
        catch (CommException e) {
          errMsg = e.getTranslatedMessage(locale);
          if (errMsg == null || errMsg.equals(""))
            errMsg = e.getMessage();

          result = new RemoteOperationResult(errMsg, exitVal);
        }
        // RemoteOperationException indicates problem in executing the remote operation
        // - remote process no longer exists
        // - error with the remote operation specified
        catch(RemoteOperationException e) {
          errMsg = e.getTranslatedMessage(locale);      
          if (errMsg == null || errMsg.equals(""))
            errMsg = e.getMessage();
         else
           errMsg = errMsg.trim();
        
          result = new RemoteOperationResult(errMsg, exitVal);
        }
        // Other exceptions
        catch(Exception e) {
          errMsg = e.getMessage();
          if (errMsg == null) {
            errMsg = e.toString();
            exitVal = 2147;
          }

          result = new RemoteOperationResult(errMsg, exitVal);
        } 
        return result;
  }
  
  /**
   * Returns null for null or blank input, and a one-element list with the input when the delimiter
   * is blank. Otherwise String.split uses the delimiter as a regular expression and drops trailing
   * empty strings, so "a###b###" with "###" gives ["a", "b"].
   */
  public static List<String> getTokens(String inputString, String delimiter) {
    if (isEmpty(inputString)) {
      return null;
    }

    List<String> list = new ArrayList<String>();
    if (isEmpty(delimiter)) {
      list.add(inputString);
      return list;
    } else {
      String[] array = inputString.split(delimiter);
      if (!isEmpty(array)) {
        for (String string : array) {
          list.add(string);
        }
      }
    }
    return list;
  }

  /**
   * Builds a credential-set reference from the target type and the credential set name, then binds
   * it to the given target name.
   */
  private static EMCredentialReferenceForCredSet getPreferedCreds(
      String targetName, String targetType, String credsType) throws EMCredentialException {
    EMCredentialReferenceForCredSet hostCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, 
        credsType, null, null);

    hostCredsRef.setTargetName(targetName);

    return hostCredsRef;

  }

  /**
   * Returns a member instance of the named RAC database whose availability status code is 1, or
   * null if none. The query has no ORDER BY, so with several such members the choice follows the
   * row order the database returns.
   */
  public static String getRunningRacInstance(String racDBtargetName, Connection repConn) throws SQLException {
    PreparedStatement statement = null;
    ResultSet rs = null;
    String runningInstanceName = null;
    try {
      statement = repConn.prepareStatement("\n" +
      		"select  MEMBER_TARGET_NAME  from MGMT$RAC_MEMBERSHIPs where COMPOSITE_TARGET_TYPE= 'rac_database' and COMPOSITE_TARGET_NAME=? and MEMBER_TARGET_GUID in " +
                                  "(select TARGET_GUID from mgmt$availability_current where AVAILABILITY_STATUS_CODE = 1)\n");
 
       statement.setString(1,racDBtargetName);     
      
       rs = statement.executeQuery();
       if(rs.next()) {
         runningInstanceName = rs.getString("MEMBER_TARGET_NAME"); //$NON-NLS-1$
       }
     }finally {
         JDBCUtil.close(statement, rs);    
     }
     return runningInstanceName;
  }
  
  /**
   * Null values are ignored, a Boolean becomes "Y" or "N", and a number becomes its string form,
   * so 42 becomes "42". A String updates a scalar property. Any other value is cast to String[],
   * and each element is appended to the existing list property. If the target lacks the property,
   * nothing happens.
   */
  public static void setPropertyOnTarget(Target dbTarget, String sProp, ProcedureManager procMgr,Object value) throws LockedVariableException
  {
    if(value==null)
      return;
      
    if(value instanceof Boolean) {
      value = ((Boolean) value).booleanValue()?"Y":"N";
    } else if(value instanceof Number) {
      value = ""+value;
    }
    
    if(value instanceof String){
      ScalarValue property = ((ScalarValue)dbTarget.getProperty(sProp));
      // if the property is not defined for target avoid setting the value.
      if(property==null) {
        return;
      }
      property.setActualValue((String)value);
      dbTarget.setProperty(sProp, property);
    } else{
      ListValue property = ((ListValue)dbTarget.getProperty(sProp));
      // if the property is not defined for target avoid setting the value.
      if(property==null) {
        return;
      } 
      String[] array = (String[])value;
      for (String s : array) {
        ScalarValue sc = procMgr.createScalarValue();
        sc.setActualValue(s);  
        property.add(sc);
      }
        
      dbTarget.setProperty(sProp, property);
    }
  }
  
  /**
   * Instantiates and returns connection to target using the target name, type and credentials supplied.
   * The calling methods will be responsible to close the connections and statements returned by the method.
   * In case of exception NULL is returned for connection object.
   * @param repConn
   * @param tname
   * @param ttype
   * @param dbCredName
   * @param emUser
   * @param readOnlyOperation
   * @return
   */
  public static EMConnection getTargetDBConnection(Connection repConn, String tname, String ttype, 
                                                    String dbCredName, String emUser, boolean readOnlyOperation){
      // Returns null on any failure, after logging it. The descriptor is the non-blank
      // PreferredConnectString, else "host:port:sid" when all three are non-blank, else empty.
      // Secured targets ignore it and connect through DBConnectionUtil with the named credential;
      // others use a new ConnectionFactory, with readOnlyOperation as the last flag.
      EMConnection conn = null;
      try { 
           EMCredentialReference dbCredRef = 
              EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(emUser, dbCredName, null, null);
            //make a connection descriptor for the target & database
            String connDesc = BLANK_STRING;
      
            Map targetMap = ExecutionUtils.getTargetInfo(repConn, tname, ttype);
            
            if (targetMap != null) {
              String host = (String) targetMap.get(HOST);
              String port = (String) targetMap.get(PORT);
              String sid = (String) targetMap.get(SID);
              String prefConStr = (String) targetMap.get(PREF_CONN_STR);
              // if prefConStr exists, ignore all other target descriptor keys and use prefConStr
  
                 if (prefConStr != null && !prefConStr.trim().equals("")) { //$NON-NLS-1$
                   connDesc = prefConStr;
                 } else if (host != null && !host.equals(BLANK_STRING) && sid != null && !sid.equals(BLANK_STRING) && port != null && !port.equals(BLANK_STRING)) {
                   connDesc = host + ":" + port + ":" + sid; //$NON-NLS-1$ //$NON-NLS-2$
                 }
            }
            final ConnectionFactory connFactory = new ConnectionFactory();
            
            if(DBConnectionUtil.isSecureTarget(tname, ttype, repConn)){
              conn = (EMConnection)DBConnectionUtil.getConnection(tname,ttype,dbCredRef.getCredential(),repConn);
            }else{
              conn = (EMConnection)connFactory.createConnection(connDesc, dbCredRef.getCredential(),
                  false, readOnlyOperation);
            }    
          } catch (Exception e) {
                 s_log.error(ConsValidationUtils.getMessage("CONNECTION_ACQUIRE_ERROR"), e);
             } 
       return conn;         
    }
  
  /**
   * Returns the version of a given target from MGMT_TARGET_PROPERTIES
   */
  public static String getTargetVersion(Connection reposConn,
      String target, String type) throws SQLException {
    // Runs TARGET_INFO and keeps the value of the Version row; null when the target has no such
    // property.
    PreparedStatement stmt = null;
    String version = null;
    ResultSet rset = null;
    try {
      stmt = reposConn.prepareStatement(TARGET_INFO);
      stmt.setString(1, type);
      stmt.setString(2, target);
      stmt.setString(3, type);
      stmt.setString(4, target);
      rset = stmt.executeQuery();
      while (rset.next()) {
        String key = rset.getString(1);
        String value = rset.getString(2);
  
        if (VERSION.equals(key)) {
          version = value;
        }
      }
    } finally {
          //clean up
          JDBCUtil.close(stmt, rset);
    }
    return version;
  }
  /**
   * Returns the properties for a given target from MGMT_TARGET_PROPERTIES
   */
  public static Map getTargetInfo(Connection reposConn,
      String target, String type) throws SQLException {
    // A map is returned even when no rows match, and then it is empty. Only recognised keys are
    // copied, and MachineName is stored under HOST. The OSMInstance value becomes YES when it
    // contains "+ASM" and NO otherwise, so "+ASM1" gives YES and an empty value gives NO.
    PreparedStatement stmt = null;
    ResultSet rset = null;
    HashMap<String, String> tab = new HashMap<String, String>();
    try {
      stmt = reposConn.prepareStatement(TARGET_INFO);
      stmt.setString(1, type);
      stmt.setString(2, target);
      stmt.setString(3, type);
      stmt.setString(4, target);
      rset = stmt.executeQuery();
      while (rset.next()) {
        String key = rset.getString(1);
        String value = rset.getString(2);
        if (HOST_KEY_SQL.equals(key)) {
          tab.put(HOST, value);
        } else if (PORT.equals(key)) {
          tab.put(PORT, value);
        } else if (ORACLE_HOME.equals(key)) {
          tab.put(ORACLE_HOME, value);
        } else if (SID.equals(key)) {
          tab.put(SID, value);
        } else if (PREF_CONN_STR.equals(key)) {
          tab.put(PREF_CONN_STR, value);
        } else if(IS_CDB.equals(key)) {
          tab.put(IS_CDB, value);
        } else if (VERSION.equals(key)) {
          tab.put(VERSION, value);
        } else if (IS_ASM.equals(key)) {
          if (value != null && !"".equals(value) && value.indexOf("+ASM") != -1) { //$NON-NLS-1$
            tab.put(IS_ASM, YES);
          } else {
            tab.put(IS_ASM, NO);
          }
        } else if (OS.equals(key)) {
          tab.put(OS, value);
        }
      }
    } finally {
      JDBCUtil.close(stmt, rset);
    }
    return tab;
  }
  
  /**
   * @param   reposConn
   * @param   targetName
   * @param   targetType
   * @param   agent
   * @param   hostCredRef
   * @param   dirNames
   * @return  returns 0 on success or 1 on failure in deleting the directories.
   */
  public static int deleteDirOnTarget(Connection reposConn, String targetName, String targetType, 
      AgentProxy agent, EMCredentialReference hostCredRef, String[] dirNames) {
    // On Windows hosts every backslash and forward slash in each path becomes two backslashes,
    // turning "C:/a\b" into "C:\\a\\b", and ConfigUtil does the deletion. Other hosts run one
    // synchronous "rm -fr dir1 dir2 ..." through the agent. The result is 0 when no exception is
    // thrown, and 1 after a logged exception.
    RemoteOperation remoteOp = null;
    try {
      if (isWindows(reposConn, targetName, targetType)) {
        String[] directories = new String[dirNames.length];
        for (int i = 0; i < dirNames.length; i++) {
          String dirName = dirNames[i];
          dirName = dirName.replace("\\", "\\\\"); //$NON-NLS-1$ //$NON-NLS-2$
          dirName = dirName.replace("/", "\\\\"); //$NON-NLS-1$ //$NON-NLS-2$
          directories[i] = dirName;
        }
        ConfigUtil.deleteRemoteHostDirectory(targetName, targetType, hostCredRef, directories);
      } else {
        List<String> dirList = new ArrayList<String>();
        dirList.add(LINUX_DIR_DELETE_COMMAND_ARGUMENTS);
        dirList.addAll(Arrays.asList(dirNames));
        remoteOp = agent.createRemoteOperation();
        remoteOp.setCommand(LINUX_DIR_DELETE_COMMAND)
                .setArgs(dirList.toArray(new String[dirList.size()]))
                .setInput(null)
                .setCredential(hostCredRef)
                .setAllowCommandBlocks(false)
                .setKeepAlive(false)
                .setEncodeOutput(true)
                .setOutputSizeLimit(0L)
                .setEncodeInput(true);
        remoteOp.performSyncOperation();
      }
      return 0;
    } catch (Exception e) {
      s_log.error(e.getMessage(), e);
    }
    return 1;
  }
  /**
   * @param   reposConn
   * @param   targetName
   * @param   targetType
   * @param   agent
   * @param   hostCredRef
   * @param   dirNames
   * @param   forceOverwrite
   * @return  returns the  code for success or failure in creating the directories.
   */
  public static int createDirectoryOnTarget(Connection reposConn, String targetName, String targetType, 
      AgentProxy agent, EMCredentialReference hostCredRef, String[] dirNames, boolean forceOverwrite) {
    // With forceOverwrite the directories are removed first. On Windows each escaped path is
    // created through ConfigUtil on the target's host, one call per path. Elsewhere a single
    // "mkdir dir1 dir2 ..." operation runs, and the value of performSyncOperation is returned.
    // Exceptions are logged and give 1.
    RemoteOperation remoteOp = null;
    try {
      if (isWindows(reposConn, targetName, targetType)) {
        String[] directories = new String[dirNames.length];
        for (int i = 0; i < dirNames.length; i++) {
          String dirName = dirNames[i];
          dirName = dirName.replace("\\", "\\\\"); //$NON-NLS-1$ //$NON-NLS-2$
          dirName = dirName.replace("/", "\\\\"); //$NON-NLS-1$ //$NON-NLS-2$
          directories[i] = dirName;
        }
        if (forceOverwrite) {
          ConfigUtil.deleteRemoteHostDirectory(targetName, targetType, hostCredRef, directories);
        }
        String hostName = ExecutionUtils.getHostName(reposConn, targetName, targetType);
        for (int i = 0; i < directories.length; i++) {
          ConfigUtil.createDir(hostName, directories[i], hostCredRef);
        }
        return 1;
      } else {
        if (forceOverwrite) {
          List<String> dirList = new ArrayList<String>();
          dirList.add(LINUX_DIR_DELETE_COMMAND_ARGUMENTS);
          dirList.addAll(Arrays.asList(dirNames));
          remoteOp = agent.createRemoteOperation();
          remoteOp.setCommand(LINUX_DIR_DELETE_COMMAND)
                  .setArgs(dirList.toArray(new String[dirList.size()]))
                  .setInput(null)
                  .setCredential(hostCredRef)
                  .setAllowCommandBlocks(false)
                  .setKeepAlive(false)
                  .setEncodeOutput(true)
                  .setOutputSizeLimit(0L)
                  .setEncodeInput(true);
          remoteOp.performSyncOperation();
        }
        // A fresh remote operation is created for mkdir rather than reusing the one that ran rm.
        remoteOp = agent.createRemoteOperation();
        remoteOp.setCommand(DIR_CREATE_COMMAND)
        .setArgs(dirNames)
        .setInput(null)
        .setCredential(hostCredRef)
        .setAllowCommandBlocks(false)
        .setKeepAlive(false)
        .setEncodeOutput(true)
        .setOutputSizeLimit(0L)
        .setEncodeInput(true);
        return remoteOp.performSyncOperation();
      }
    } catch (Exception e) {
      s_log.error(e.getMessage(), e);
    }
    return 1;
  }
  
  /**
   * Finds the host of the target, then reads the OS property of that host's "host" target. A value
   * containing "win" or "Win" counts as Windows, so "Windows Server" matches. Repository errors
   * are logged and count as not Windows.
   */
  private static boolean isWindows(Connection reposConn, String targetName, String targetType) {
    String OSName = null;
    try {
      String hostName = ExecutionUtils.getHostName(reposConn, targetName, targetType);
      Map<String, String> targetInfo = ExecutionUtils.getTargetInfo(reposConn, hostName, HOST.toLowerCase());
      OSName = targetInfo.get("OS"); //$NON-NLS-1$
    } catch (Exception e) {
      s_log.error(e.getMessage(), e);
      return false;
    }
    return OSName.indexOf("win") >= 0 || OSName.indexOf("Win") >= 0; //$NON-NLS-1$ //$NON-NLS-2$
 }
  
  /**
   * Returns a map of all the pluggable databases under a root container and their open mode. 
   * 
   * @param   repConn  connection to Management repository
   * 
   * @param   tname    target for which we want the connections.
   * 
   * @param   ttype    target type
   * 
   * @param   dbCredName This is the target db credential
   * 
   * @param   emUser    This is the name of the EM user executing the feature
   * 
   * @return HashMap of pluggable database names to their open mode.
   */
  public static HashMap<String, String> getPDBNameAndStatus(Connection repConn, String tname, String ttype, 
      String dbCredName, String emUser){
    // Connects to the container with the named credential and reads V$PDBS through that
    // connection.
    Connection dbConn = getTargetDBConnection(repConn, tname, ttype,  dbCredName,  emUser, false);
    return getPDBNameAndStatus(dbConn);
  }
  
  public static void openPDB(Connection targetCon, String pdbName, String pdbMode){
    PreparedStatement stmt = null;
    ResultSet rs = null;
    HashMap<String, String> map = new HashMap<String, String>();
    // The open mode is concatenated into the PL/SQL text, so it must contain only letters and
    // whitespace: "read write" passes, while "read write;" is rejected and logged. The PDB name is
    // bound and passed through DBMS_ASSERT.SIMPLE_SQL_NAME inside the block.
    if (!isOpenModeClause(pdbMode)) {
      s_log.error("Invalid open mode for pluggable database: " + pdbMode);
      return;
    }
    String sql = "BEGIN EXECUTE IMMEDIATE 'alter pluggable database ' || SYS.DBMS_ASSERT.SIMPLE_SQL_NAME(?) || ' open " + pdbMode + "'; END;";
     try {
      stmt = targetCon.prepareCall(sql);
      stmt.setString(1, pdbName);
      stmt.executeUpdate();
    } catch (SQLException e) {
      s_log.error(e.getMessage(), e);
    } finally {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Null is rejected; an empty string has no character to fail the check and is accepted.
   */
  private static boolean isOpenModeClause(String mode) {
    if (mode == null) {
      return false;
    }
    for (int i = 0; i < mode.length(); i++) {
      char ch = mode.charAt(i);
      if (!Character.isLetter(ch) && !Character.isWhitespace(ch)) {
        return false;
      }
    }
    return true;
  }

  /**
   * A leading "+" on the disk group name is removed, so "+DATA" and "DATA" produce the same
   * statement. Failures are logged, not thrown.
   */
  public static void createDirectoryOnASM(Connection targetCon, String dgName, String directory){
    PreparedStatement stmt = null;
    String dgNameStripped = "";
    if(dgName.startsWith("+")){
       dgName = dgName.substring(1);
    }
     String sql = getCreateDirectoryASMSQL(dgName, directory);
    s_log.info("asmsql "+sql);
     try {
      stmt = targetCon.prepareStatement(sql);
      stmt.executeUpdate();
    } catch (SQLException e) {
      s_log.error(e.getMessage(), e);
    } finally {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Returns a map of all the pluggable databases under a root container and their open mode. 
   * Input to the method is connection to the container database.
   *
   * @param   targetCon connection to database.
   * 
   * @return  HashMap of pluggable database names to their open mode
   */  
  public static HashMap getPDBNameAndStatus(Connection targetCon){
    // Maps each PDB name in V$PDBS to its OPEN_MODE, leaving out PDB$SEED ignoring case. A SQL
    // error is logged, and the rows read before it are returned.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    HashMap map = new HashMap();
    try {
      stmt = targetCon.prepareStatement("SELECT NAME, OPEN_MODE FROM V$PDBS");
      rs = stmt.executeQuery();
      while(rs.next()) {
        String pdbName = rs.getString(1);
        String openMode = rs.getString(2);
        if (!("PDB$SEED".equalsIgnoreCase(pdbName))) {  
          map.put(pdbName, openMode);
        }
      }
    } catch (SQLException e) {
      s_log.error(e.getMessage(), e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return map;
  }
  
  /**
   * Validates the name of a new pluggable database.
   *
   * @param   pdbName The name of the new pluggable database
   * @param   cdbName The name of source container database
   * @return  the validation status of the name
   */  
  public static PDBValidationStatus isValidPDBName(String pdbName, String cdbName) {
    // Checks run in this order: blank, or longer than 30 characters after trimming; any character
    // that is not a letter, digit or underscore, so spaces inside or around the name fail; a first
    // character that is not a letter; and finally equality with cdbName ignoring case. "pdb_1"
    // with CDB "CDB1" is valid, "1pdb" is a name error, and "sales" with CDB "SALES" is a name
    // match.
    if (pdbName == null || pdbName.trim().length() == 0) {
      return PDBValidationStatus.PDB_NAME_ERROR;
    }
    if (pdbName.trim().length() > DB_UNIQUE_NAME_MAX_LENGTH) {
      return PDBValidationStatus.PDB_NAME_ERROR;
    }
    for (int i = 0; i < pdbName.length(); i++) {
      char ch = pdbName.charAt(i);
      // only letters, digits and underscores are allowed
      if (!(Character.isLetterOrDigit(ch)) && ch != '_') {
        return PDBValidationStatus.PDB_NAME_ERROR;
      }
    }
    // the first character must be a letter
    int ch = pdbName.charAt(0);
    if (!(Character.isLetter(ch))) {
      return PDBValidationStatus.PDB_NAME_ERROR;
    }
    
    if (pdbName.equalsIgnoreCase(cdbName)) {
      return PDBValidationStatus.PDB_GDB_NAME_MATCH;
    }     
    return  PDBValidationStatus.PDB_NAME_VALID;
  }
  
  /**
   * Returns the PLATFORM_ID of the database, or 0 when there is no row or the query fails.
   */
  public static int getDBTargetPlatformId(Connection targetCon) {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    int pid = 0;
     try {
      stmt = targetCon.prepareStatement(PLATFORMID_SQL);
      rs = stmt.executeQuery();
      if (rs.next()) {
        pid = rs.getInt(PLATFORM_ID_LABEL);
      }
    } catch (SQLException e) {
      s_log.error(e.getMessage(), e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return pid;
  }
  
  /**
   * Returns the value of a scalar target property
   *
   * @param   character string.
   * 
   * @return  String
   */  
  public static String getStringTargetProperty(Target tgt, String propertyName){
    // Null when the target is null, the property is absent, or it is not a scalar.
    String value = null;
    if (tgt == null) return value;
    ValueObject vo = tgt.getProperty(propertyName);
    if (vo != null && vo.getValueType().equals(ValueType.SCALAR)) {
      value = ((ScalarValue)vo).getActualValue();
    }
    return value;
  }
    
  /**
   * Returns the values of a list target property
   *
   * @param   character string.
   * 
   * @return  List
   */  
  public static List<String> getListTargetProperty(Target tgt, String propertyName){
    // The result is never null: a null target, an absent property or a non-list property gives an
    // empty list; otherwise the actual values come back in list order.
    List<String> value = new ArrayList<String>();
    if (tgt == null) return value;
    ValueObject vo = tgt.getProperty(propertyName);
    if (vo != null && vo.getValueType().equals(ValueType.LIST)) {
      List<ScalarValue> temp = ((ListValue)vo).getValues();
      for (ScalarValue v : temp) {
        value.add(v.getActualValue());
      } 
    }
    return value;
  }
  
  /**
   * Returns the value of a map target property
   *
   * @param   character string.
   * 
   * @return  MapValue
   */  
  public static MapValue getMapTargetProperty(Target tgt, String propertyName){
    // Expects a non-null target; the property, when present, must be a MapValue, since it is cast
    // without a type check.
    return (MapValue)tgt.getProperty(propertyName);
  }
  /**
   * Returns the value of a variable
   *
   * @param   ExecutionData object.
   * @param   character string.
   * @return  String object value.
   */  
  public static String getVariableValueAsString(ExecutionData execData, String varName) {
    // Null when execData is null or has no such variable; the variable's value must be a
    // ScalarValue, because it is cast directly.
    if (null != execData) {
      Variable v = execData.getVar(varName);
      if (null != v) {
        return ((ScalarValue)v.getValue()).getActualValue();
      }
    }
    return null;
  }

  /**
   *  Sets a target property on target based on the key and value passed
   * 
   * @param target
   * @param configManager
   * @param String of property key
   * @param String of property value
   */
  public static void setTargetProperty(Target target,
                                                  ProcedureConfigurationManager configManager,  
                                                  String propertyName,
                                                  Object propertyValue){
  
    // Updates only an existing property whose kind fits the value: a String for a scalar, a List
    // of strings appended to a list, or a HashMap whose String values are set one by one on a map.
    // Other pairs are ignored, and a LockedVariableException is logged. The list and map cases
    // create values through configManager, so they need it non-null.
    if(target!=null){
      ValueObject property = target.getProperty(propertyName);
      try {
        if(property!=null && property instanceof ScalarValue && propertyValue instanceof String){
          ((ScalarValue)property).setActualValue((String)propertyValue);
          target.setProperty(propertyName, property);
        }
        //Adding support for List property
        else if(property!=null&&property instanceof ListValue && propertyValue instanceof List) {
          ListValue listValue = (ListValue)property;
          for(String s:(List<String>)propertyValue) {
            ScalarValue scalarVal = configManager.createScalarValue();
            scalarVal.setActualValue(s);
            listValue.add(scalarVal);
          }
          target.setProperty(propertyName, listValue);
        }
        //Adding support for Map property
        else if(property!=null&&property instanceof MapValue && propertyValue instanceof Map) {
          MapValue mapValue = (MapValue)property;
          HashMap map = (HashMap)propertyValue;
          for (Object key : map.keySet()) {
            String val = (String) map.get(key);
            ScalarValue scalarVal = configManager.createScalarValue();
            scalarVal.setActualValue(val);
            mapValue.setProperty(key, scalarVal);
          }
          target.setProperty(propertyName, mapValue);
        }
      } catch (LockedVariableException e) {
        s_log.error("Error occured while setting target property.", e);
      }
    }
  }
  
  public static void setValueToDPVariable(ConfigData configData, String variableName,  
                                                    Object value, boolean lock) throws LockedVariableException {
      // Passes a null manager, so through this overload only scalar variables are set without the
      // manager being used.
      ExecutionUtils.setValueToDPVariable(configData, null, variableName, value, lock);
  }
  
  public static void setValueToDPVariable(ConfigData configData, ProcedureConfigurationManager configManager, 
                                                    String variableName, Object value, boolean lock) throws LockedVariableException {

    // A scalar variable is unlocked, set, and then locked or left unlocked according to lock; a
    // non-String value leaves it as it was. A list variable gets the String, or each element of a
    // List, appended through configManager, and lock is not applied. Missing data, name, variable
    // or value are skipped without notice.
    if(null!=configData && null!=variableName) {
      Variable dpVar = configData.getVar(variableName);
      if(null!=dpVar) {
        ValueObject dpVarVal = dpVar.getValue();
        if(null!=dpVarVal) {
          if(dpVarVal.getValueType().equals(ValueType.SCALAR)) {
            ScalarValue scalarVal = (ScalarValue)dpVar.getValue();
            if(null!=scalarVal && value instanceof String) {
              dpVar.unlock();             
              scalarVal.setActualValue((String)value);
              if(lock) {
                dpVar.lock();
              } else {
                dpVar.unlock();
              }
            } 
          } else if (dpVarVal.getValueType().equals(ValueType.LIST)) {
            ListValue listValue = (ListValue)dpVarVal;
            if(listValue!=null) { 
              if(value instanceof String) {
                ScalarValue scalarVal = configManager.createScalarValue();
                scalarVal.setActualValue((String)value);
                listValue.add(scalarVal);
              } else if (value instanceof List){
                 for(String tempValue:(List<String>)value) {
                   ScalarValue scalarVal = configManager.createScalarValue();
                   scalarVal.setActualValue(tempValue);
                   listValue.add(scalarVal);
                 }
              }
            }
          }
        }
      }
    }
  }

  
  public static void setPropertyOnTarget(Target dbTarget, String sProp, Object value, ProcedureManager procMgr) throws LockedVariableException {
    // Same behaviour as the overload that takes procMgr before value; only the parameter order
    // differs.
    ExecutionUtils.setPropertyOnTarget(dbTarget, sProp, procMgr, value);
  }
  
  public static void setTargetProperty(Target target, String propertyName,
                                              Object propertyValue){
    // Passes a null manager, so through this overload only scalar String values are set without
    // the manager being used.
    ExecutionUtils.setTargetProperty(target, null, propertyName, propertyValue);
  }

   public static String getUniqueTimeStamp() {
       // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
       // threads.
       Date dt = Calendar.getInstance().getTime();
       SimpleDateFormat formatter = new SimpleDateFormat(UNIQUE_TIMESTAMP_FORMAT);
       return formatter.format(dt);
   }

  /**
   * The separator goes only between items: ["a","b","c"] with "," gives "a,b,c", a single item
   * gives itself, and an empty list gives "".
   */
  public static String concatStringsInListWithSeparator(List<String> strings, String separator) {
    StringBuilder sb = new StringBuilder();
    String sep = "";
    for (String s : strings) {
      sb.append(sep).append(s);
      sep = separator;
    }
    return sb.toString();
  }

  public static String concatStringsInListWithSeparator(List<String> strings) {
    return concatStringsInListWithSeparator(strings, DEFAULT_LIST_SEPARATOR);
  }

  /**
   * Each tablespace that is not undo and not in SYSTEM_DEFINED_TABLESPACES maps to true when its
   * status is ONLINE and to false otherwise, so USERS when ONLINE maps to true, and SYSAUX is left
   * out. A SQL error is logged, and the entries read so far are returned.
   */
  public static Map<String, Boolean> getUserDefinedTableSpaces(Connection targetCon) {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Map<String, Boolean> tsList = new HashMap<String, Boolean>();
    String tempTs = "";
    try {
      stmt = targetCon.prepareStatement("SELECT TABLESPACE_NAME AS TABLESPACE_NAME, STATUS AS TABLESPACE_STATUS FROM DBA_TABLESPACES where upper(CONTENTS) != 'UNDO'");
      rs = stmt.executeQuery();
      while(rs.next()) {
        tempTs = rs.getString("TABLESPACE_NAME");
        // Dont move system defined and undo tablespaces
        if (!SYSTEM_DEFINED_TABLESPACES.contains(tempTs.toLowerCase())) {
          if (rs.getString("TABLESPACE_STATUS").equals(TABLESPACE_READ_WRITE_VALUE)) {
            tsList.put(tempTs, true);
          } else {
            tsList.put(tempTs, false);
          }
        }
      }
    } catch (SQLException e) {
      s_log.error(e.getMessage(), e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return tsList;
  }
  
  /**
   * Method to check if a directory exists.
   * Returns 0 if the directory exists, 1 if it does not
   * and -1 if the check could not be performed.
   * @param repConn
   * @param targetName
   * @param targetType
   * @param credName
   * @param user
   * @param dirName
   * @return int
   */
  public static int dirExists(Connection repConn,
      String targetName, String targetType,
      String credName, String user, String dirName) {

    // Resolves the named credential and the target's host, then runs the dirExists routine of
    // db_common.pl with dirName as $ARGV[0]. Output "ok" in any letter case gives 0, and any other
    // output gives 1. A non-zero exit value or any exception gives -1.
    RemoteOperationResult result = null;
    String[] args = null;
    int exitVal = 0;
    
    String retVal = null;
    EMCredentialReference ec = null;
    String hostName = null;
    try {
      ec = retrieveNamedCreds(credName, user);
      hostName = ExecutionUtils.getHostName(repConn, targetName, targetType);
      
      String stdin = 
                  "require \"db/db_common.pl\";\n"  //$NON-NLS-1$
                  +"$dirName    = $ARGV[0];\n" //$NON-NLS-1$
                  +"$retVal = dirExists($dirName);\n" //$NON-NLS-1$
                  +"print \"$retVal\";\n" //$NON-NLS-1$
                  +"`$exit`;\n"; //$NON-NLS-1$
           
      args = new String[]{"-", dirName}; //$NON-NLS-1$
      
      result = ExecutionUtils.executePerlScript(repConn, hostName, ec, args, stdin);
      
      exitVal = result.getExitVal();
      
      if(exitVal != 0) {
        exitVal  = -1;
      } else {
        retVal = result.getOutput();
        exitVal = retVal.equalsIgnoreCase(DIR_EXIST_OK)?0:1;
      }
      
    } catch(Exception e) {
      s_log.error(e.getMessage(), e);
      exitVal = -1; 
    }
    return exitVal;
  }
  
  public static void initSpaForSource(String sqlSetName, Target target, Target inner, 
      ProcedureManager procedureManager, String hostCredsUsage, String dbCredsUsage){
    
    // Source-side SPA setup on the inner target. It copies the host credential found under
    // hostCredsUsage and adds the database credential named by the dbCredsUsage property in
    // "name:owner" form. When a SQL tuning set is given, it prepends a script that creates
    // STS_STAGING_TABLE in the staging schema and packs the set into it. Errors are logged.
    try {
      if (inner != null){
        // HostCreds of source host
        inner.addCredential("source_host_cred", 
                            (EMCredentialReference)target.getCredentials().get(hostCredsUsage));
        // "cred1:admin" splits into name cred1 and owner admin; a value without a colon has no
        // second element, and the resulting exception is logged.
        String[] tempCredsString = getStringTargetProperty(target, dbCredsUsage).split(":");
        String targetCred = tempCredsString[0];
        String targetOwner = tempCredsString[1];

        // dbCreds of source database
        inner.addCredential("source_db_cred",
                            retrieveNamedCreds(targetCred, targetOwner));
        
        String spaStagingSchemaName = getStringTargetProperty(target, "spa_staging_schema_name");
        String preScript = getStringTargetProperty(inner, "pre_script");
        if (!isEmpty(sqlSetName)) {
          String beforMigration = "WHENEVER SQLERROR EXIT FAILURE;\n" + 
              "set serveroutput on;\n" + 
              "\n" + 
              "BEGIN\n" + 
              "  DBMS_SQLTUNE.CREATE_STGTAB_SQLSET( table_name => 'STS_STAGING_TABLE',\n" + 
              "  schema_name=>'[SPA_STAGING_SCHEMA]');\n" +
              "END;\n" + "/\n" +
              "BEGIN\n" +
              "  DBMS_SQLTUNE.PACK_STGTAB_SQLSET(\n" + 
              "      sqlset_name  => '[SQL_TUNING_SET_NAME]',\n" + 
              "      staging_table_name => 'STS_STAGING_TABLE',"+
              "STAGING_SCHEMA_OWNER=>'[SPA_STAGING_SCHEMA]');\n"
              + "END;\n" + 
              "/\n";
          
          beforMigration = beforMigration.replaceAll("\\[SQL_TUNING_SET_NAME\\]",sqlSetName);
          beforMigration = beforMigration.replaceAll("\\[SPA_STAGING_SCHEMA\\]",spaStagingSchemaName);
          // The generated block goes before any existing pre_script, separated by a blank line;
          // with no existing script only the generated block remains.
          preScript = beforMigration + "\n\n" + (preScript == null ? "" : preScript);
        }
        ExecutionUtils.setPropertyOnTarget(inner, "pre_script", procedureManager, preScript);
        ExecutionUtils.setPropertyOnTarget(inner, "execute_spa_steps", procedureManager, "Y");
      }
    } catch (Exception e) {
      s_log.error(e.getMessage(),e);
    }
 }
  
  /**
   * Destination-side SPA setup: adds the destination host and database credentials to the inner
   * target and stores the script as post_compare_trial_script, replacing any earlier value. The
   * script builds an analysis task from the tuning set, runs trial_1 (CONVERT SQLSET) and trial_2
   * (EXPLAIN PLAN), and compares them by optimizer cost before any further trials.
   */
  public static void initSpaForDestinationTrials(Target target, Target inner, 
      ProcedureManager procedureManager, String hostCredsUsage, String dbCredsUsage, String pdbName, String sqlSetName){
    try {
      if (inner != null) {

        
        // host creds of destination database
        inner.addCredential("dest_db_host_cred", 
                            (EMCredentialReference)target.getCredentials().get(hostCredsUsage));
        
        String[] tempCredsString = getStringTargetProperty(target, dbCredsUsage).split(":");
        String targetCred = tempCredsString[0];
        String targetOwner = tempCredsString[1];
        EMCredentialReference ec;
        ec = retrieveNamedCreds(targetCred, targetOwner);
        EMCredential referenceCred = ec.getCredential();
        // The credential's DBUserName attribute, upper-cased, becomes [SPA_TASK_OWNER] in the
        // dba_advisor_objects filters of the script.
        String dbUsername = new String(referenceCred.getAttributeValue("DBUserName"));
        
        //db creds of destination database
        inner.addCredential("dest_db_cred", ec);
        
        String spaTaskName = ExecutionUtils.getStringTargetProperty(target, "spa_task_name");
        String afterMigration = null;
        // When the comparison has SQL objects whose attr7 has the bit value 8 set, the script runs
        // trial_3 (CONVERT SQLSET) and trial_4 (TEST EXECUTE) restricted to those SQL_IDs and
        // compares them by buffer gets; otherwise it ends after the first comparison.
        afterMigration = "WHENEVER SQLERROR EXIT FAILURE;\n" + 
                   "                   set serveroutput on;\n" + 
                   "                   BEGIN\n" + 
                   "                   IF [run_pdb_script] THEN\n" + 
                   "                    EXECUTE IMMEDIATE 'alter session set container=[NEW_PDB]';\n" + 
                   "                    DBMS_OUTPUT.put_line('Session altered');\n" + 
                   "                   \n" + 
                   "                   END IF;\n" + 
                   "                   END;\n" + 
                   "                   /\n" + 
                   "                   exec DBMS_OUTPUT.put_line('Executing create analysis task');\n" + 
                   "                   \n" + 
                   "                   DECLARE \n" + 
                   "                     spa_task  VARCHAR2(64);\n" + 
                   "                   BEGIN \n" + 
                   "                   spa_task := DBMS_SQLPA.CREATE_ANALYSIS_TASK(\n" + 
                   "                   sqlset_name  => '[SQL_TUNING_SET_NAME]',\n" + 
                   "                   task_name  => '[SPA_TASK_NAME]');\n" + 
                   "                   END;\n" + 
                   "\t            /\n" + 
                   "\t            BEGIN\n" + 
                   "                   DBMS_OUTPUT.put_line('Executing trial1');\n" + 
                   "                   \n" + 
                   "                   DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(\n" + 
                   "                   task_name  => '[SPA_TASK_NAME]',\n" + 
                   "                   execution_type  => 'CONVERT SQLSET',\n" + 
                   "\t\t    execution_name  => 'trial_1');\n" + 
                   "                   END;\n" + 
                   "\t            /\n" + 
                   "\t\t    BEGIN\n" + 
                   "                   DBMS_OUTPUT.put_line('Executing trial2');\n" + 
                   "                   \n" + 
                   "                   DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(\n" + 
                   "                   task_name  => '[SPA_TASK_NAME]',\n" + 
                   "                   execution_type  => 'EXPLAIN PLAN',\n" + 
                   "\t\t    execution_name  => 'trial_2');\n" + 
                   "                   END;\n" + 
                   "\t\t    /\n" + 
                   "                   BEGIN\n" + 
                   "                   DBMS_OUTPUT.put_line('Executing compare performance');\n" + 
                   "                   \n" + 
                   "                   DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(\n" + 
                   "                   task_name  => '[SPA_TASK_NAME]',\n" + 
                   "                   execution_type  => 'compare performance',\n" + 
                   "                   execution_name => 'comparison_trial',\n" + 
                   "                   execution_params  => dbms_advisor.arglist('execution_name1',\n" + 
                   "                                       'trial_1', 'execution_name2','trial_2','comparison_metric','OPTIMIZER_COST'));" + 
                   "                    END;\n" + 
                   "                    /\n" + 
                   "                   DECLARE \n" + 
                   "                     plan_changed_count NUMBER;\n" + 
                   "                     sql_filter VARCHAR2(4000);\n" + 
                   "                   BEGIN \n" + 
                   "                   select count(*) into plan_changed_count from dba_advisor_objects o where o.owner='[SPA_TASK_OWNER]' and o.task_name = '[SPA_TASK_NAME]' and o.execution_name = 'comparison_trial' and o.type = 'SQL' and bitand(o.attr7, 8) = 8;\n" + 
                   "                   if plan_changed_count > 0 then \n" + 
                   "                      sql_filter := 'SQL_ID in ( select attr1 sql_id from dba_advisor_objects o where o.owner=''[SPA_TASK_OWNER]'' and o.task_name= ''[SPA_TASK_NAME]'' and o.execution_name = ''comparison_trial'' and o.type=''SQL'' and bitand(o.attr7, 8) = 8)';\n" + 
                   "                      DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(\n" + 
                   "                      task_name  => '[SPA_TASK_NAME]',\n" + 
                   "                      execution_type  => 'CONVERT SQLSET',\n" + 
                   "                      execution_name => 'trial_3',\n" + 
                   "                      execution_params  => dbms_advisor.arglist('BASIC_FILTER', sql_filter));\n" + 
                   "                      \n" + 
                   "                      DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(\n" + 
                   "                      task_name  => '[SPA_TASK_NAME]',\n" + 
                   "                      execution_type  => 'TEST EXECUTE',\n" + 
                   "                      execution_name => 'trial_4',\n" + 
                   "                      execution_params  => dbms_advisor.arglist('BASIC_FILTER', sql_filter));\n" + 
                   "                      \n" + 
                   "                      DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(\n" + 
                   "                      task_name  => '[SPA_TASK_NAME]',\n" + 
                   "                      execution_type  => 'compare performance',\n" + 
                   "                      execution_params  => dbms_advisor.arglist('execution_name1',\n" + 
                   "                                       'trial_3', 'execution_name2','trial_4','comparison_metric','BUFFER_GETS'));\n" + 
                   "                   end if;\n" + 
                   "                   END; \n" + 
                   "                    /\n";
        // [run_pdb_script] becomes the PL/SQL literal true or false, so the alter session block
        // runs only when a PDB is named. Without one, the [NEW_PDB] placeholder stays in the text,
        // inside the branch that is not taken.
        if(pdbName!=null) {
          afterMigration = afterMigration.replaceAll("\\[run_pdb_script\\]","true");
          afterMigration = afterMigration.replaceAll("\\[NEW_PDB\\]",pdbName);
        }else {
          afterMigration = afterMigration.replaceAll("\\[run_pdb_script\\]","false");
        }
        afterMigration = afterMigration.replaceAll("\\[SQL_TUNING_SET_NAME\\]",sqlSetName);
        // Task name and owner are substituted with String.replace, which inserts the value
        // literally, while the other placeholders go through replaceAll.
        afterMigration = afterMigration.replace("[SPA_TASK_NAME]",spaTaskName);
        afterMigration = afterMigration.replace("[SPA_TASK_OWNER]",dbUsername.toUpperCase());
        String postScript = afterMigration ;
        ExecutionUtils.setPropertyOnTarget(inner, "post_compare_trial_script",procedureManager, postScript);
        ExecutionUtils.setPropertyOnTarget(inner, "execute_post_downtime_steps", procedureManager, "Y");
      }
    } catch (Exception e) {
      s_log.error(e.getMessage(),e);
      e.printStackTrace();
    } 
  }
  
  /**
   * Unpack setup on the inner destination target: it copies the host credential and adds the named
   * database credential. When a staging schema name is set, it prepends to post_script a block
   * that unpacks every tuning set ('%') from STS_STAGING_TABLE and then drops that table.
   * post_script is written back either way, unchanged when no schema is set.
   */
  public static void initSpaForUnpack(Target target, Target inner,ProcedureManager procedureManager, String hostCredsUsage, String dbCredsUsage){
    try {
      if (inner != null){
        //Adding dest host credential
        inner.addCredential("dest_db_host_cred", (EMCredentialReference)target.getCredentials().get(hostCredsUsage));
        
        String[] tempCredsString = getStringTargetProperty(target, dbCredsUsage).split(":");
        String targetCred = tempCredsString[0];
        String targetOwner = tempCredsString[1];
        
        //Adding dest db credential
        inner.addCredential("dest_db_cred", ExecutionUtils.retrieveNamedCreds(targetCred, targetOwner));
        
        String spaStagingSchemaName = null;
        String pdbName = null;
        spaStagingSchemaName = ExecutionUtils.getStringTargetProperty(target, "spa_staging_schema_name");
        // NEW_PDB_NAME decides whether the script first switches the session to that container,
        // with the same placeholder handling as in initSpaForDestinationTrials.
        pdbName = ExecutionUtils.getStringTargetProperty(target, "NEW_PDB_NAME");
        String postScript = ExecutionUtils.getStringTargetProperty(inner, "post_script");
        
        if (spaStagingSchemaName!= null && !spaStagingSchemaName.trim().isEmpty()) {
          String afterMigration = "                     WHENEVER SQLERROR EXIT FAILURE;\n" + 
              "                   set serveroutput on;\n" + 
              "                   BEGIN\n" + 
              "                   IF [run_pdb_script] THEN\n" + 
              "                    EXECUTE IMMEDIATE 'alter session set container=[NEW_PDB]';\n" + 
              "                    DBMS_OUTPUT.put_line('Session altered');\n" + 
              "                   \n" + 
              "                   END IF;\n" + 
              "                   END;\n" + 
              "                   /\n" + 
              "                   BEGIN\n" + 
              "                   DBMS_OUTPUT.put_line('Executing after datapump step');\n" + 
              "                   \n" + 
              "                   DBMS_SQLTUNE.UNPACK_STGTAB_SQLSET(\n" + 
              "                   sqlset_name  => '%',\n" + 
              "                   replace  => TRUE,\n" + 
              "                   staging_table_name => 'STS_STAGING_TABLE',\n" + 
              "                   STAGING_SCHEMA_OWNER => '[SPA_STAGING_SCHEMA]');\n" +
              "                   END;\n" + 
              "                   /\n" + 
              "                   BEGIN\n" + 
              "                   EXECUTE IMMEDIATE 'drop table [SPA_STAGING_SCHEMA].STS_STAGING_TABLE';\n" + 
              "                    END;\n" + 
              "                   /\n"; 
          afterMigration = afterMigration.replaceAll("\\[SPA_STAGING_SCHEMA\\]", spaStagingSchemaName);
          if(pdbName!=null) {
            afterMigration = afterMigration.replaceAll("\\[run_pdb_script\\]","true");
            afterMigration = afterMigration.replaceAll("\\[NEW_PDB\\]",pdbName);
          }else {
            afterMigration = afterMigration.replaceAll("\\[run_pdb_script\\]","false");
          }
          
          postScript = afterMigration + "\n\n" + (postScript == null ? "" : postScript);
          ExecutionUtils.setPropertyOnTarget(inner, "execute_post_downtime_steps", procedureManager, "Y");
        }
        ExecutionUtils.setPropertyOnTarget(inner, "post_script", procedureManager, postScript);
          
      }
    } catch (Exception e) {
      s_log.error(e.getMessage(),e);
    }
  }
  
  /**
   * Drops schemaName.STS_STAGING_TABLE through a PL/SQL block that checks the schema with
   * DBMS_ASSERT.SIMPLE_SQL_NAME. The finally block closes the given connection as well as the
   * statement, so callers must not use conn afterwards. Errors are logged.
   */
  public static void dropStagingTable(Connection conn, String schemaName) {
    PreparedStatement stmt = null;
    try {
      s_log.debug("Dropping staging table  spa_staging_table");
      String dropTableStr = "BEGIN EXECUTE IMMEDIATE 'drop table ' || SYS.DBMS_ASSERT.SIMPLE_SQL_NAME(?) || '.STS_STAGING_TABLE'; END;";
      stmt = conn.prepareCall(dropTableStr);
      stmt.setString(1, schemaName);
      stmt.executeUpdate();
    } catch (SQLException e) {
      s_log.error(e, e);
    } finally {
      JDBCUtil.close(conn, stmt);
    }
  }
  
  
  /**
   * Builds the descriptor the same way as getTargetDBConnection but returns a plain Connection and
   * lets every exception reach the caller instead of returning null.
   */
  public static Connection getNewTargetDBConnection(Connection repConn, String tname, String ttype,
      String dbCredName, String emUser, boolean readOnlyOperation)
      throws Exception {
    Connection conn = null;
    EMCredentialReference dbCredRef = EMCredentialObjectFactory
        .createCredentialReferenceUsingNamedCred(emUser, dbCredName, null,
            null);
    // make a connection descriptor for the target & database
    String connDesc = BLANK_STRING;

    Map targetMap = ExecutionUtils.getTargetInfo(repConn, tname, ttype);

    if (targetMap != null) {
      String host = (String) targetMap.get(HOST);
      String port = (String) targetMap.get(PORT);
      String sid = (String) targetMap.get(SID);
      String prefConStr = (String) targetMap
          .get(PREF_CONN_STR);
      // if prefConStr exists, ignore all other
      // targetdescriptor keys and use prefConStr

      if (prefConStr != null && !prefConStr.trim().equals("")) { //$NON-NLS-1$
        connDesc = prefConStr;
      } else if (host != null && !host.equals(BLANK_STRING) && sid != null
          && !sid.equals(BLANK_STRING) && port != null
          && !port.equals(BLANK_STRING)) {
        connDesc = host + ":" + port + ":" + sid; //$NON-NLS-1$ //$NON-NLS-2$
      }
    }
    final ConnectionFactory connFactory = new ConnectionFactory();

    if (DBConnectionUtil.isSecureTarget(tname, ttype, repConn)) {
      conn = DBConnectionUtil.getConnection(tname, ttype,
          dbCredRef.getCredential(), repConn);
    } else {
      conn = connFactory.createConnection(connDesc, dbCredRef.getCredential(),
          false, readOnlyOperation);
    }
    
    return conn;
  }
  
  
  /**
   * returns whether the TDE is configured on the target database.
   * @param dbTgtConn is the connection to the database target.
   * @param targetName is the name of the database target.
   * @param targetType is the type of the database target.
   * @return true if the TDE is configured, false otherwise.
   * @exception WalletException if the wallet details cannot be fetched.
   */
  public static boolean isTDEConfigured(Connection dbTgtConn, String targetName, String targetType) throws WalletException {
    // A TargetException is logged and the instance stays null, so the overload below then throws
    // WalletException.
    TargetInstance dbTgtInst = null;

    try {
      dbTgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
    } catch (TargetException e) {
      s_log.error("Error getting database target instance: " + e.getLocalizedMessage());
    }
    return isTDEConfigured(dbTgtConn, dbTgtInst);
  }

  public static boolean isTDEConfigured(Connection dbTgtConn, TargetInstance dbTgtInst) throws WalletException {
    if (dbTgtConn == null) {
      throw new WalletException("Connection object passed to the method is null.");
    }
    if (dbTgtInst == null) {
      throw new WalletException("Database Target Instance object passed to the method is null.");
    }
    // post121v is true unless VersionUtil.compareVersions returns 1 for "12.1.0.0.0" against the
    // target's DBVersion. When it holds, the query reads only SINGLE or PRIMARY wallet rows along
    // with WALLET_TYPE. Otherwise every row is read, and a lower-case 'file' type is also mapped
    // to WALLET.
    String version = dbTgtInst.getProperty("DBVersion");
    boolean post121v= VersionUtil.compareVersions("12.1.0.0.0",version)!=1;
    String getWalletSql = (post121v)
        ? "select decode(wrl_type,'FILE','WALLET',wrl_type) as type,wrl_parameter, status,WALLET_TYPE from  v$encryption_wallet where WALLET_ORDER IN ('SINGLE','PRIMARY')"
        : "select decode(wrl_type,'FILE','WALLET','file','WALLET',wrl_type) as type,wrl_parameter, status from  v$encryption_wallet";
    boolean tdeConfigured = false;
    Statement stmt = null;
    ResultSet rs = null;
    try {
       stmt = dbTgtConn.createStatement();
       rs = stmt.executeQuery(getWalletSql);
       // Only the first row is examined, and a blank status leaves the result false. When post121v
       // holds, any status other than the NOT_AVAILABLE value means configured. Otherwise any
       // status other than CLOSED means configured; for CLOSED, an open attempt is made and its
       // error code decides, while other errors or a successful open leave false.
       if (rs.next()) {
              String status = rs.getString("status");
              if(!isEmpty(status))
              if(post121v){
                tdeConfigured = !WalletBean.WalletStatus.NOT_AVAILABLE.getValue().equals(status);
              }else{
                boolean walletClosed = WalletBean.WalletStatus.CLOSED.getValue().equals(status);
                if(walletClosed){
                  //for preConfigured auto login wallet to figure out state we will need to do this trick.
                  CallableStatement proc = null;
                  try{
                    proc = dbTgtConn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
                    // The attempted password is "walletpassword" followed by the current time in
                    // milliseconds; only the error code of the attempt is used below.
                    proc.setString(1, "walletpassword" + new Date().getTime());
                    proc.execute();
                  } catch (SQLException sqle) {
                    /**
                    * 28367 - wallet does not exist ----- corner case where wallet was previously present but has been dropped.
                    * 28353 - wallet already open ------ known use case....where wallet is already open using auto login methods.
                    */
                  if(sqle.getErrorCode()==28367){
                      tdeConfigured = false;
                    }else if(sqle.getErrorCode()==28353){
                      tdeConfigured = true;
                    }
                    s_log.info(sqle.getLocalizedMessage(),sqle);
                  }finally {
                    JDBCUtil.close(proc);
                  }
                }else
                  tdeConfigured = true;
              }
       }
    } catch (SQLException e) {
      String errMsg = "Error while fetching wallet details: " + e.getLocalizedMessage();
      s_log.error(errMsg, e);
      throw new WalletException(errMsg);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return tdeConfigured;
  }
  /**
   * "cred1:admin" gives ["cred1", "admin"], and "cred1" gives ["cred1", emUser]. A value with more
   * colons gives one element per colon-separated part.
   */
  public static String[] getCredsSeparated(String credsOwnerandName, String emUser){
    String[] creds = new String[2];
    if(credsOwnerandName.contains(":")){
      creds = credsOwnerandName.split(":");
    }else{
      creds[0] = credsOwnerandName;
      creds[1] = emUser;
    }
    return creds;
  }
  
  /**
   * Returns the FILE# of each datafile in the named PDB's container whose tablespace number
   * belongs to a tablespace not named SYSTEM, SYSAUX, TEMP, SYSEXT, UNDOTBS1 or USERS. Errors are
   * logged, and the numbers read so far are returned.
   */
  public static List<Integer> getDataFileNumbersForPDB(EMConnection targetCon, String pdbName){
    PreparedStatement preparedStatement = null;
    ResultSet rs = null;
    List<Integer> fileNumbers = new ArrayList<Integer>();
    try {
      preparedStatement = targetCon.prepareStatement("SELECT FILE# "+
                                                    "from v$datafile "+
                                                    "where CON_ID=("+
                                                      "SELECT PDB_ID "+
                                                      "FROM DBA_PDBS "+
                                                      "WHERE PDB_NAME = ? "+
                                                      ") "+
                                                    "AND TS# IN ("+
                                                      "SELECT DISTINCT TS# "+
                                                      "FROM V$TABLESPACE "+
                                                      "WHERE NAME NOT IN ('SYSTEM','SYSAUX','TEMP','SYSEXT','UNDOTBS1','USERS')"+ 
                                                    ")");
      preparedStatement.setString(1, pdbName);
      rs = preparedStatement.executeQuery();
      while (rs.next()) {
        fileNumbers.add(rs.getInt("FILE#"));
      }
    } catch (SQLException e) {
      s_log.error(e.getMessage(), e);
    } finally {
      JDBCUtil.close(preparedStatement, rs);
    }
    return fileNumbers;
  }
}
