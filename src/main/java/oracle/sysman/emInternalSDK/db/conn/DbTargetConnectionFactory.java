package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.security.auth.Subject;

import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  This is an abstract class, generates an appropriate connection object for a valid input target parameters.
 *  <pre>
 *  Subclasses :
 *   - SiDbTargetConnectionFactory
 *   - CloudDbTargetConnectionFactory
 *   - AdwCloudDbTargetConnectionFactory
 *   - RacDbTargetConnectionFactory
 *   - PdbTargetConnectionFactory
 *   - ASMClusterConnectionFactory
 *   - ASMInstanceConnectionFactory
 *   - ASMIOServerConnectionFactory
 *   - ASMProxyConnectionFactory
 *   - FarSyncTargetConnectionFactory
 *  </pre>
 */
abstract class DbTargetConnectionFactory
{
  /**
   * Keys for target property names, kept in one place so every factory reads the same names.
   */
  public static final String PREF_CONN_STRING_PROP = "PreferredConnectString";
  public static final String MACHINE_NAME_PROP = "MachineName";
  public static final String PORT_PROP = "Port";
  public static final String SID_PROP = "SID";
  public static final String PROTOCOL_PROP = "Protocol";
  public static final String SERVICE_NAME_PROP = "ServiceName";
  public static final String CONNECT_DESCRIPTOR = "ConnectDescriptor";
  public static final String CONNECT_DESCRIPTORS_TCP = "ConnectDescriptorListTCP";
  public static final String CONNECT_DESCRIPTORS_TCPS = "ConnectDescriptorListTCPS";

  /**
   * This method returns a shared factory for the requested target type.
   * @param targetType One of the supported DB target types.
   * @return A shared DbTargetConnectionFactory objet.
   * @throws InvalidArgumentException for invalid target type.
   */
  public static DbTargetConnectionFactory getSharedFactory(String targetType)
      throws InvalidArgumentException
  {
    // Every branch below either assigns a shared instance or throws, so null is never returned.
    DbTargetConnectionFactory factory = null;

    // A null or blank type is rejected here, before the equals calls below could fail on null.
    if(!Utils.isValidStringValue(targetType))
      throw new InvalidArgumentException();

    // Type names must match exactly and are case-sensitive. Each getInstance returns one shared
    // singleton, so factories must not keep per-call state.
    if(targetType.equals("oracle_database"))
      factory = SiDbTargetConnectionFactory.getInstance();
    else if(targetType.equals("oracle_cloud_atp"))
      factory = CloudDbTargetConnectionFactory.getInstance();
    else if(targetType.equals("oracle_cloud_adw"))
      factory = AdwCloudDbTargetConnectionFactory.getInstance();
    else if(targetType.equals("rac_database"))
      factory = RacDbTargetConnectionFactory.getInstance();
    else if(targetType.equals("oracle_pdb"))
      factory = PdbTargetConnectionFactory.getInstance();
    else if(targetType.equals("osm_instance"))
      factory = ASMInstanceConnectionFactory.getInstance();
    else if(targetType.equals("osm_cluster"))
      factory = ASMClusterConnectionFactory.getInstance();
    else if(targetType.equals("osm_proxy"))
      factory = ASMProxyConnectionFactory.getInstance();
    else if(targetType.equals("osm_ioserver"))
      factory = ASMIOServerConnectionFactory.getInstance();
    else if(targetType.equals("oracle_farsync"))
      factory = FarSyncTargetConnectionFactory.getInstance();
    else
      throw new InvalidArgumentException(targetType + " is not supported.");
    return factory;
  }

  /**
   * This method gets a Connection object using details obtained from the EMCredential object
   * associated with the targetName.
   * @param targetName The unique target name
   * @return The Connection object.
   * @throws SQLException For any errors.
   * @throws EMCredentialException When an EMCredential object of given target cannot be obtained.
   * @throws InvalidArgumentException When invalid target name or target type is provided.
   */
  public Connection getMonitoringConnection(String targetName)
      throws SQLException, EMCredentialException, InvalidArgumentException
  {
    logMethodEntry("getMonitoringConnection", targetName);
    Connection conn = null;
    // The repository connection is obtained here and passed down. This method does not close it.
    Connection reposConn = DBConnectionUtil.getReposConnection();

    conn = getMonitoringConnection(targetName, reposConn);
    logMethodExit("getMonitoringConnection", conn);
    return conn;
  }

  /**
   * This method gets a Connection object using details obtained from the EMCredential object
   * associated with the targetName. This method uses the provided repository connection to get the connect descriptor
   * and monitoring credentials, hence in efficient than the getMonitoringConnection(String targetName) method.
   * @param targetName The unique target name
   * @param reposConnection A valid repository connection object.
   * @return The Connection object.
   * @throws SQLException For any errors.
   * @throws EMCredentialException When an EMCredential object of given target cannot be obtained.
   * @throws InvalidArgumentException When invalid target name or target type is provided.
   */
  public Connection getMonitoringConnection(String targetName, Connection reposConnection)
      throws SQLException, EMCredentialException, InvalidArgumentException
  {
    logMethodEntry("getMonitoringConnection", targetName, reposConnection);
    Connection conn = null;
    EMCredentialService credSvc = EMSecurityContext.getCredentialService();
    // The credential set is looked up under this factory's target type, so each subclass gets
    // credentials for its own type.
    EMCredential cred = credSvc.getMonitoringCredential(reposConnection, targetName, getTargetType(), "DBCredsMonitoring");
    // All three attributes are copied into Strings, including the role, and passed on unchanged.
    String userName = new String(cred.getAttributeValue("DBUserName"));
    String password = new String(cred.getAttributeValue("DBPassword"));
    String role = new String(cred.getAttributeValue("DBRole"));
    conn = getConnection(targetName, userName, password, role, reposConnection);
    logMethodExit("getMonitoringConnection", conn);
    return conn;
  }

  /**
   * This method returns a Connection object to the requested database service.
   * Uses the Connection details of supplied targetName.
   * @param targetName The input target name.
   * @param serviceName The service name to which a connection must be obtained.
   * @param user  DB user name
   * @param password  DB user's password
   * @param role  The DB role.
   * @return The Connection object.
   * @throws SQLException For any errors.
   * @throws InvalidArgumentException For invalid target name or target type is provided.
   */
  public Connection getConnectionForService(String targetName, String serviceName, String user, String password, String role)
      throws SQLException, InvalidArgumentException
  {
    logMethodEntry("getConnectionForService", targetName, serviceName, user);
    Connection conn = null;
    Connection sysmanConn = null;

    try
    {
      // The try/finally only makes sure the exit log runs. If the call fails, conn is still null
      // when it is logged.
      sysmanConn = DBConnectionUtil.getReposConnection();
      conn = getConnectionForService(targetName, serviceName, user, password, role, sysmanConn);
    }
    finally
    {
      logMethodExit("getMonitoringConnection", conn);
    }
    return conn;
  }

  /**
   * This method returns a Connection object to the requested database service.
   * Uses the Connection details of supplied targetName.
   * <b> This method is more efficient than the getConnectionForService since it accepts a repository database
   * connection to extract connect descriptor.</b>
   * @param targetName The input target name.
   * @param serviceName The service name to which a connection must be obtained.
   * @param user  DB user name
   * @param password  DB user's password
   * @param role  The DB role.
   * @param sysmanConn A valid repository SYSMAN connection.
   * @return The Connection object.
   * @throws SQLException For any errors.
   * @throws InvalidArgumentException For invalid target name or target type is provided.
   */
  public Connection getConnectionForService(String targetName, String serviceName, String user, String password, String role, Connection sysmanConn)
      throws SQLException, InvalidArgumentException
  {
    logMethodEntry("getConnectionForService", targetName, serviceName, user, sysmanConn);
    Connection conn = null;

    // Passing a service name with a null instance name asks the subclass for a service-specific
    // descriptor.
    conn = getConnection(targetName, serviceName, null, user, password, role, sysmanConn);
    logMethodExit("getMonitoringConnection", conn);
    return conn;
  }

  /**
   * This method returns a Connection object to the requested database instance.
   * Uses the Connection details of supplied targetName.
   * @param targetName The input target name.
   * @param instanceName The instance name to which a connection must be obtained.
   * @param user  DB user name
   * @param password  DB user's password
   * @param role  The DB role.
   * @return The Connection object.
   * @throws SQLException For any errors.
   * @throws InvalidArgumentException For invalid target name or target type is provided.
   */
  public Connection getConnectionForInstance(String targetName, String instanceName, String user, String password, String role)
      throws SQLException, InvalidArgumentException
  {
    logMethodEntry("getConnectionForInstance", targetName, instanceName, user);
    Connection conn = null;
    Connection sysmanConn = null;

    try
    {
      sysmanConn = DBConnectionUtil.getReposConnection();
      conn = getConnectionForInstance(targetName, instanceName, user, password, role, sysmanConn);
    }
    finally
    {
      logMethodExit("getConnectionForInstance", conn);
    }
    return conn;
  }

  /**
   * This method returns a Connection object to the requested database instance.
   * Uses the Connection details of supplied targetName.
   * <b>This method is more efficient than the getConnectionForInstance since it accepts a repository database
   * connection to extract connect descriptor.</b>
   * @param targetName The input target name.
   * @param instanceName The instance name to which a connection must be obtained.
   * @param user  DB user name
   * @param password  DB user's password
   * @param role  The DB role.
   * @param sysmanConn A valid repository SYSMAN connection.
   * @return The Connection object.
   * @throws SQLException For any errors.
   * @throws InvalidArgumentException For invalid target name or target type is provided.
   */
  public Connection getConnectionForInstance(String targetName, String instanceName, String user, String password, String role, Connection sysmanConn)
      throws SQLException, InvalidArgumentException
  {
    logMethodEntry("getConnectionForInstance", targetName, instanceName, user, sysmanConn);
    Connection conn = null;

    // Passing an instance name with a null service name asks the subclass for an instance-specific
    // descriptor.
    conn = getConnection(targetName, null, instanceName, user, password, role, sysmanConn);
    logMethodExit("getConnectionForInstance", conn);
    return conn;
  }

  /**
   * This method returns a connection to a database target.
   * @param targetName    database target name.
   * @param user          database user name.
   * @param password      database user's password.
   * @param role          role with which connection to be made.
   * @return the connection object for the target.
   * @throws SQLException  For any errors.
   * @throws InvalidArgumentException  For invalid input arguments.
   */
  public Connection getConnection(String targetName, String user, String password, String role)
      throws SQLException, InvalidArgumentException
  {
    logMethodEntry("getConnection", targetName, user);
    Connection conn = null;
    Connection sysmanConn = null;

    try
    {
      sysmanConn = DBConnectionUtil.getReposConnection();
      conn = getConnection(targetName, user, password, role, sysmanConn);
    }
    finally
    {
      logMethodExit("getConnection", conn);
    }
    return conn;
  }

  /**
   * This method returns a connection to a database target.
   * <b>This method is more efficient than the getConnection since it accepts a repository database
   * connection to extract connect descriptor.</b>
   * @param targetName    database target name.
   * @param user          database user name.
   * @param password      database user's password.
   * @param role          role with which connection to be made.
   * @param sysmanConn A valid repository SYSMAN connection.
   * @return the connection object for the target.
   * @throws SQLException  For any errors.
   * @throws InvalidArgumentException  For invalid input arguments.
   */
  public Connection getConnection(String targetName, String user, String password, String role, Connection sysmanConn)
      throws SQLException, InvalidArgumentException
  {
    logMethodEntry("getConnection", targetName, user, sysmanConn);
    Connection conn = null;

    // With both names null, the subclass returns the target's default descriptor.
    conn = getConnection(targetName, null, null, user, password, role, sysmanConn);
    logMethodExit("getConnection", conn);
    return conn;
  }

  /**
   * This method returns a speical-purpose connection to a database target.
   * Useful to make connection for different roles (SYSDBA/SYSOPER etc.) using specific service name/instance name.
   * <b>This method is more efficient than the getConnection since it accepts a repository database
   * connection to extract connect descriptor.</b>
   * @param targetName  database target name.
   * @param serviceName The service name of the database connection.
   * @param instanceName The instance name of the database connection.
   * @param user        database user name.
   * @param password    database user's password.
   * @param role        role with which connection to be made.
   * @param sysmanConn  A valid repository SYSMAN connection.
   * @return the connection object to the given target and service name.
   * @throws SQLException  For any errors.
   * @throws InvalidArgumentException  For invalid input arguments.
   */
  public Connection getConnection(String targetName, String serviceName, String instanceName, String user, String password, String role, Connection sysmanConn)
      throws SQLException, InvalidArgumentException
  {
    logMethodEntry("getConnection", targetName, serviceName, instanceName, user, sysmanConn);
    // The descriptor is resolved before the privilege check, so repository lookup errors are
    // raised first.
    String strDBConnectDescriptor = getConnectDesccriptor(targetName, serviceName, instanceName, sysmanConn);
    Connection conn = null;

    //access control based on priv
    boolean bIsReadOnly = isEMUserRestrictedToReadOnly(targetName, getTargetType());

    // check target is auth or non-auth, return the associated connection
    if(!TargetUtils.isPasswordLessDBTarget(targetName, getTargetType(), sysmanConn))
      conn = createConnection(strDBConnectDescriptor, user, password, role, bIsReadOnly);
    else
      conn = getPasswordLessConnection(strDBConnectDescriptor, bIsReadOnly);

    logMethodExit("getConnection", conn);
    return conn;
  }

  /**
   * This method returns a speical-purpose connection to a database target.
   * Useful to make connection for different roles (SYSDBA/SYSOPER etc.) using specific service name/instance name.
   * <b>This method is more efficient than the getConnection since it accepts a repository database
   * connection to extract connect descriptor.</b>
   * @param targetName  database target name.
   * @param serviceName The service name of the database connection.
   * @param instanceName The instance name of the database connection.
   * @param cred        An EMCredential object to be used to contact the target.
   * @param sysmanConn  A valid repository SYSMAN connection.
   * @return the connection object to the given target and service name.
   * @throws SQLException  For any errors.
   * @throws InvalidArgumentException  For invalid input arguments.
   */
  public Connection getConnection(String targetName, String serviceName, String instanceName, EMCredential cred, Connection sysmanConn)
      throws SQLException, InvalidArgumentException
  {
    logMethodEntry("getConnection", targetName, serviceName, instanceName, sysmanConn);
    // This does the same as the user and password overload, but the supplied credential is used as
    // is.
    String strDBConnectDescriptor = getConnectDesccriptor(targetName, serviceName, instanceName, sysmanConn);
    Connection conn = null;

    //access control based on priv
    boolean bIsReadOnly = isEMUserRestrictedToReadOnly(targetName, getTargetType());

    // check target is auth or non-auth, return the associated connection
    if(!TargetUtils.isPasswordLessDBTarget(targetName, getTargetType(), sysmanConn))
      conn = createConnection(strDBConnectDescriptor, cred, bIsReadOnly);
    else
      conn = getPasswordLessConnection(strDBConnectDescriptor, bIsReadOnly);

    logMethodExit("getConnection", conn);
    return conn;
  }

  /**
   * This method returns a connection to a database target authenticated with the given Subject.
   */
  public Connection getConnection(String targetName, String serviceName, String instanceName, Subject sub, Connection sysmanConn)
      throws SQLException, InvalidArgumentException {
    logMethodEntry("getConnection", targetName, serviceName, instanceName, sysmanConn);
    Connection conn = null;
    String strDBConnectDescriptor = getConnectDesccriptor(targetName, serviceName, instanceName, sysmanConn);
    if (null == strDBConnectDescriptor)
      throw new InvalidArgumentException();
    // TCPS is detected by a substring match on the lowercased descriptor. Locale.US keeps the
    // lowercasing independent of the default locale.
    boolean ssl = strDBConnectDescriptor.toLowerCase(Locale.US).contains("tcps");
    ConnectionFactory conFactory = DBConnectionFactory.getSharedFactory();
    // Unlike the other overloads, this one makes no EM privilege check and no password-less test.
    conn = conFactory.createConnection(strDBConnectDescriptor, sub, ConnectionFactory.tryThickJDBC(), ssl, false);
    logMethodExit("getConnection", conn);
    return conn;

  }
  /**
   * This method creates a Connection object using connection parameters.
   * @param connectDescriptor Connect descriptor string.
   * @param user The db user name
   * @param password The db user's password
   * @param role  The DB role.
   * @param readOnlyConnection Whether to create a read-only DB connection.
   * @return The Connection object.
   * @throws SQLException For any errors.
   */
  public Connection createConnection(String connectDescriptor, String user, String password, String role, boolean readOnlyConnection)
      throws SQLException, InvalidArgumentException
  {
    logMethodEntry("createConnection", connectDescriptor, user);
    EMCredential em_cred = null;
    List<EMCredentialAttribute> listCredAttr = new ArrayList<EMCredentialAttribute>();
    // user, password and role must all be non-null, or toCharArray throws NullPointerException.
    listCredAttr.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", user.toCharArray()));
    listCredAttr.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", password.toCharArray()));
    listCredAttr.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole", role.toCharArray()));
    try
    {
      em_cred = EMCredentialObjectFactory.createCredential(getTargetType(), "DBCreds", listCredAttr);
    }
    catch(EMCredentialException credEx)
    {
      Logger logger = getLogger();
      logger.severe("Caught EMCredentialException while creating EMCredential object.", credEx);
      // The checked exception is rethrown unchecked with only its message. The full cause is in
      // the log entry above.
      throw new RuntimeException(credEx.getMessage());
    }

    Connection conn = createConnection(connectDescriptor, em_cred, readOnlyConnection);
    logMethodExit("createConnection", conn);
    return conn;
  }

  /**
   * This method creates a Connection object using connection parameters.
   * @param connectDescriptor Connect descriptor string.
   * @param creds An EMCredential object to be used to contact the target.
   * @param readOnlyConnection Whether to create a read-only DB connection.
   * @return The Connection object.
   * @throws SQLException For any errors.
   */
  public Connection createConnection(String connectDescriptor, EMCredential creds, boolean readOnlyConnection)
      throws SQLException, InvalidArgumentException
  {
    logMethodEntry("createConnection", connectDescriptor);
    // A null credential is rejected here. This is how a password-less call without keystore
    // configuration ends.
    if(!Utils.isValidStringValue( connectDescriptor ) || null == creds)
      throw new InvalidArgumentException();

    boolean ssl = connectDescriptor.toLowerCase(Locale.US).contains("tcps");

    Connection conn = null;
    ConnectionFactory conFactory = DBConnectionFactory.getSharedFactory();

    // For SSL with a DBCreds type (case-insensitive) or ASMCreds type (exact match), the
    // credential is turned into driver Properties. Every other case hands the credential object
    // over directly.
    if(ssl && (creds.getCredTypeName().equalsIgnoreCase("DBCreds") || "ASMCreds".equals(creds.getCredTypeName())))
    {
      DBConnectionProperties prop = DBConnectionProperties.getInstance(creds,true);
      Properties connProp = prop.getProperties();
      conn = conFactory.createConnection(connectDescriptor, connProp, false, ssl, readOnlyConnection);
    }
    else
      conn = conFactory.createConnection(connectDescriptor, creds, ssl, readOnlyConnection);

    logMethodExit("createConnection", conn);
    return conn;
  }

  /**
   * This method returns a Password less Connection to a database target.
   * Without a configured key store and key store type no credential is built,
   * and createConnection rejects the call.
   * @param connectDescriptor target Connection description.
   * @param readOnlyConnection Whether to create a read-only DB connection.
   * @return the connection object for the target.
   * @throws SQLException  For any errors.
   */
  public Connection getPasswordLessConnection(String connectDescriptor, boolean readOnlyConnection)
      throws SQLException, InvalidArgumentException
  {
    logMethodEntry("getPasswordLessConnection", connectDescriptor);
    Connection conn = null;
    EMCredential em_cred = null;
    String strKeyStore = null;
    String strKeyStorePassword = null;
    String strKeyStoreType = null;
    List<EMCredentialAttribute> listCredAttr = new ArrayList<EMCredentialAttribute>();
    ConfigManager cm = ConfigManager.getInstance();

    // If any required setting is missing, em_cred stays null and the call below throws
    // InvalidArgumentException.
    if(cm != null)
    {
      strKeyStore = cm.getProperty("em.targetauth.db.pki.KeyStore");
      if((strKeyStore != null) && !(strKeyStore.trim().equals("")))
      {
        strKeyStoreType = cm.getProperty("em.targetauth.db.pki.KeyStoreType");
        if((strKeyStoreType != null) && !(strKeyStoreType.trim().equals("")))
        {
          listCredAttr.add(EMCredentialObjectFactory.createCredentialAttribute("DBPkiUserWallet", strKeyStore.toCharArray()));
          listCredAttr.add(EMCredentialObjectFactory.createCredentialAttribute("DBPkiUserWalletType", strKeyStoreType.toCharArray()));

          strKeyStorePassword = cm.getProperty("em.targetauth.db.pki.KeyStorePassword");
          // The keystore password is optional. Only the keystore and its type are required.
          if((strKeyStorePassword != null) && !(strKeyStorePassword.trim().equals("")))
            listCredAttr.add(EMCredentialObjectFactory.createCredentialAttribute("DBPkiUserWalletPassword",
                                                                                 strKeyStorePassword.toCharArray()));

          try
          {
            em_cred = EMCredentialObjectFactory.createCredential(getTargetType(), "DBPkiCreds", listCredAttr);
          }
          catch(EMCredentialException credEx)
          {
            Logger logger = getLogger();
            logger.severe("Caught EMCredentialException while creating EMCredential object.", credEx);
            throw new RuntimeException(credEx.getMessage());
          }
        }
      }
    }
    // em_cred may still be null at this point, which createConnection rejects.
    conn = createConnection(connectDescriptor, em_cred, readOnlyConnection);
    logMethodExit("getPasswordLessConnection", conn);
    return conn;
  }

  /**
   * Check if the EM user credential is restricted to READONLY_CONNECT on target.
   * @param target target name
   * @param type target type
   * @return true if the user only holds the read-only connect privilege
   * @throws SQLException if the user holds neither connect privilege
   */
  public boolean isEMUserRestrictedToReadOnly(String target, String type)
      throws SQLException
  {
    boolean bIsUserRestrictedToReadOnly = false;
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    TargetPermission CONNECT_TARGET_perm = new TargetPermission(type, target, "CONNECT_TARGET");
    TargetPermission READONLY_CONNECT_TARGET_perm = new TargetPermission(type, target, "CONNECT_READONLY_TARGET");
    EMAuthzService authzSvc = sc.getEMAuthzService();

    // if user doesn't have CONNECT_TARGET privilege on this target then find out if they have READONLY_CONNECT_TARGET
    if(!authzSvc.checkEMPermission(CONNECT_TARGET_perm))
    {
      bIsUserRestrictedToReadOnly = authzSvc.checkEMPermission(READONLY_CONNECT_TARGET_perm);
      Logger log = getLogger();
      if(log.isFineEnabled())
        log.fine(" Is user restricted to READONLY_CONNECT for target " + target + " type " + type
                 + " ? " + bIsUserRestrictedToReadOnly);

      if(!bIsUserRestrictedToReadOnly)
        throw new SQLException("EM User lacks CONNECT privilege on target");
    }
    // false means the user holds full CONNECT_TARGET.
    return bIsUserRestrictedToReadOnly;
  }

  /**
   * @param connectProp database connection properties
   * @param tgtName database target name
   * @param tgtType database target type
   */
  public void updateConnectionPropertiesWithKeystoreInfo(Properties connectProp, String tgtName, String tgtType)
  {
    DBConnectionUtil.updateConnectionPropertiesWithKeystoreInfo(connectProp, tgtName, tgtType);
  }

  /**
   * Returns the connect descriptor for the target; the default implementation returns null.
   * @param targetName target name
   * @param serviceName service name
   * @param instanceName instance name
   * @param sysmanConn A valid repository SYSMAN connection.
   * @param usePrefConnStr whether to use the preferred connect string
   * @return the connect descriptor
   * @throws SQLException For any errors.
   * @throws InvalidArgumentException For invalid input arguments.
   */
  public String getConnectDesccriptor(String targetName, String serviceName, String instanceName, Connection sysmanConn
      , boolean usePrefConnStr) throws SQLException, InvalidArgumentException
  {
    // PdbTargetConnectionFactory calls this overload on the container's factory. A factory reached
    // that way must override it, or the descriptor comes back null.
    return null;
  }

  /**
   * Returns the connect descriptor for the target.
   * @param targetName target name
   * @param serviceName service name
   * @param instanceName instance name
   * @param sysmanConn A valid repository SYSMAN connection.
   * @return the connect descriptor
   * @throws SQLException For any errors.
   * @throws InvalidArgumentException For invalid input arguments.
   */
  public abstract String getConnectDesccriptor(String targetName, String serviceName, String instanceName, Connection sysmanConn)
      throws SQLException, InvalidArgumentException;

  public abstract String getTargetType();

  /**
   * Obtains the logger object
   */
  protected abstract Logger getLogger();

  /**
   * Helper method to log entry of method.
   * @param methodName method name that is being entered
   * @param args  method argument details
   */
  protected abstract void logMethodEntry(String methodName, Object... args);

  /**
   * Helper method to log exit of method.
   * @param methodName method name that is being exited
   * @param returnObj  return value for the method that had invoked entry log method earlier
   */
  protected abstract void logMethodExit(String methodName, Object returnObj);

  /**
   * Helper method to log exit of method.
   * @param methodName method name that is being exited
   */
  protected abstract void logMethodExit(String methodName);
}
