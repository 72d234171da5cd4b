package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Properties;

import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Entry point for connections to database targets. A target's connect address comes from its
 * properties in the repository: its preferred connect string or connect descriptor when it has
 * one, else its host, port and service name or SID; the connection uses the thin driver with the
 * user, password and role of the database credential. It also gives the connection factories of
 * this package the repository connection of the current security context and the key store
 * settings of secure connections.
 */
public class DBConnectionUtil
{
  /** Configuration properties naming the key store used for PKI (TCPS) connections to targets. */
  private static final String PKI_KEY_STORE = "em.targetauth.db.pki.KeyStore";
  private static final String PKI_KEY_STORE_TYPE = "em.targetauth.db.pki.KeyStoreType";
  private static final String PKI_KEY_STORE_PASSWORD = "em.targetauth.db.pki.KeyStorePassword";
  private static final String PKI_TRUST_STORE = "em.targetauth.db.pki.TrustStore";
  private static final String PKI_TRUST_STORE_TYPE = "em.targetauth.db.pki.TrustStoreType";
  private static final String PKI_TRUST_STORE_PASSWORD = "em.targetauth.db.pki.TrustStorePassword";

  /** Credential attributes of a database credential. */
  private static final String CRED_USER = "DBUserName";
  private static final String CRED_PASSWORD = "DBPassword";
  private static final String CRED_ROLE = "DBRole";

  private static final String THIN_PREFIX = "jdbc:oracle:thin:@";

  /** Target properties holding the connect address (the names the connection factories read). */
  private static final String PREF_CONN_STRING_PROP = "PreferredConnectString";
  private static final String CONNECT_DESCRIPTOR_PROP = "ConnectDescriptor";
  private static final String MACHINE_NAME_PROP = "MachineName";
  private static final String PORT_PROP = "Port";
  private static final String SERVICE_NAME_PROP = "ServiceName";
  private static final String SID_PROP = "SID";

  /** The connect properties of a target, read from the repository. */
  private static final String TARGET_PROPS_SQL =
    "SELECT p.PROPERTY_NAME, p.PROPERTY_VALUE FROM MGMT_TARGETS t, MGMT_TARGET_PROPERTIES p " +
    "WHERE t.TARGET_GUID = p.TARGET_GUID AND t.TARGET_NAME = ? AND t.TARGET_TYPE = ? " +
    "AND p.PROPERTY_NAME IN (?, ?, ?, ?, ?, ?)";

  private DBConnectionUtil()
  {
  }

  /**
   * Connects to a database target with the given database credential (its DBUserName,
   * DBPassword and DBRole attributes). The connect address is read through the repository
   * connection.
   *
   * @param targetName the target name
   * @param targetType a database target type, e.g. oracle_database, rac_database, oracle_pdb
   * @param cred       the database credential
   * @param reposConn  a repository connection
   * @throws InvalidArgumentException when the credential or the repository connection is missing,
   *                                  or the repository knows no connect address for the target
   */
  public static Connection getConnection(String targetName, String targetType, EMCredential cred,
                                         Connection reposConn)
    throws SQLException, InvalidArgumentException
  {
    if (cred == null)
    {
      throw new InvalidArgumentException("No credential given for target " + targetName);
    }
    if (reposConn == null)
    {
      throw new InvalidArgumentException("No repository connection to look up target " + targetName);
    }
    String url = THIN_PREFIX + getConnectDescriptor(targetName, targetType, reposConn);
    Properties props = new Properties();
    String user = attribute(cred, CRED_USER);
    String password = attribute(cred, CRED_PASSWORD);
    String role = attribute(cred, CRED_ROLE);
    if (user != null)
    {
      props.setProperty("user", user);
    }
    if (password != null)
    {
      props.setProperty("password", password);
    }
    if (!isEmpty(role) && !"normal".equalsIgnoreCase(role))
    {
      props.setProperty("internal_logon", role);
    }
    return DriverManager.getConnection(url, props);
  }

  /**
   * The connect descriptor of a database target, from its properties in the repository: its
   * preferred connect string when one is set, else its connect descriptor, else one built from
   * MachineName and Port with ServiceName (or SID), e.g.
   * (DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=h)(PORT=1521))(CONNECT_DATA=(SERVICE_NAME=s))).
   *
   * @throws InvalidArgumentException when the repository connection is missing or the repository
   *                                  knows no connect address for the target
   */
  public static String getConnectDescriptor(String targetName, String targetType, Connection reposConn)
    throws SQLException, InvalidArgumentException
  {
    if (reposConn == null)
    {
      throw new InvalidArgumentException("No repository connection to look up target " + targetName);
    }
    HashMap<String, String> props = getTargetProperties(reposConn, targetName, targetType);
    String descriptor = props.get(PREF_CONN_STRING_PROP);
    if (isEmpty(descriptor))
    {
      descriptor = props.get(CONNECT_DESCRIPTOR_PROP);
    }
    if (!isEmpty(descriptor))
    {
      return descriptor.trim();
    }
    String host = props.get(MACHINE_NAME_PROP);
    String port = props.get(PORT_PROP);
    String service = props.get(SERVICE_NAME_PROP);
    String sid = props.get(SID_PROP);
    if (isEmpty(host) || isEmpty(port) || (isEmpty(service) && isEmpty(sid)))
    {
      throw new InvalidArgumentException("No connect address known for target " + targetName + " (" +
                                         targetType + ")");
    }
    String connectData = !isEmpty(service) ? "(SERVICE_NAME=" + service.trim() + ")" : "(SID=" + sid.trim() + ")";
    return "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=" + host.trim() + ")(PORT=" + port.trim() + "))" +
      "(CONNECT_DATA=" + connectData + "))";
  }

  /** Reads the connect properties of a target from the repository. */
  private static HashMap<String, String> getTargetProperties(Connection reposConn, String targetName,
                                                             String targetType) throws SQLException
  {
    HashMap<String, String> props = new HashMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = reposConn.prepareStatement(TARGET_PROPS_SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, PREF_CONN_STRING_PROP);
      stmt.setString(4, CONNECT_DESCRIPTOR_PROP);
      stmt.setString(5, MACHINE_NAME_PROP);
      stmt.setString(6, PORT_PROP);
      stmt.setString(7, SERVICE_NAME_PROP);
      stmt.setString(8, SID_PROP);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        props.put(rs.getString(1), rs.getString(2));
      }
    }
    finally
    {
      if (rs != null)
      {
        try { rs.close(); } catch (SQLException e) { /* closing only */ }
      }
      if (stmt != null)
      {
        try { stmt.close(); } catch (SQLException e) { /* closing only */ }
      }
    }
    return props;
  }

  /** A credential attribute as a string; null when the credential lacks it. */
  private static String attribute(EMCredential cred, String name) throws SQLException
  {
    Object value;
    try
    {
      value = cred.getAttributeValue(name);
    }
    catch (EMCredentialException e)
    {
      throw new SQLException("Can't read " + name + " of the credential", e);
    }
    if (value == null)
    {
      return null;
    }
    return (value instanceof char[]) ? new String((char[]) value) : value.toString();
  }

  /**
   * Connects to a database target with the given database credential, looking the connect
   * address up through the repository connection of the current security context.
   */
  public static Connection getConnection(String targetName, String targetType, EMCredential cred)
    throws SQLException, InvalidArgumentException
  {
    return getConnection(targetName, targetType, cred, getReposConnection());
  }

  /**
   * Connects to a database target as the given user, through the connection factory of its
   * target type.
   */
  public static Connection getConnection(String targetName, String targetType, String user, String password,
                                         String role)
    throws SQLException, InvalidArgumentException
  {
    return DbTargetConnectionFactory.getSharedFactory(targetType).getConnection(targetName, user, password, role);
  }

  /**
   * Connects to an instance or a service of a database target with the given database credential,
   * through the connection factory of its target type (for example to a pluggable database
   * through the service of the container).
   *
   * @param instanceName the instance to connect to, or null
   * @param serviceName  the service to connect to, or null for the target's own
   */
  public static Connection getConnection(String targetName, String targetType, String instanceName,
                                         String serviceName, EMCredential cred, Connection reposConn)
    throws SQLException, InvalidArgumentException
  {
    return DbTargetConnectionFactory.getSharedFactory(targetType).getConnection(targetName, serviceName,
                                                                               instanceName, cred, reposConn);
  }

  /**
   * Connects to an instance or a service of a database target as the user the Subject
   * authenticates (Kerberos), through the connection factory of its target type.
   */
  public static Connection getConnection(String targetName, String targetType, String instanceName,
                                         String serviceName, javax.security.auth.Subject subject,
                                         Connection reposConn)
    throws SQLException, InvalidArgumentException
  {
    return DbTargetConnectionFactory.getSharedFactory(targetType).getConnection(targetName, serviceName,
                                                                               instanceName, subject, reposConn);
  }

  /**
   * Connects to an instance or a service of a database target as the given user, through the
   * connection factory of its target type.
   */
  public static Connection getConnection(String targetName, String targetType, String instanceName,
                                         String serviceName, String user, String password, String role,
                                         Connection reposConn)
    throws SQLException, InvalidArgumentException
  {
    return DbTargetConnectionFactory.getSharedFactory(targetType).getConnection(targetName, serviceName,
                                                                               instanceName, user, password,
                                                                               role, reposConn);
  }

  /**
   * Connects to a database target as the given user, looking the target up through the given
   * repository connection.
   */
  public static Connection getConnection(String targetName, String targetType, String user, String password,
                                         String role, Connection reposConn)
    throws SQLException, InvalidArgumentException
  {
    return DbTargetConnectionFactory.getSharedFactory(targetType).getConnection(targetName, user, password, role,
                                                                               reposConn);
  }

  /**
   * The JDBC properties of a connection with the given database credential (its DBUserName,
   * DBPassword and DBRole attributes).
   *
   * @param secure    true for a secure (TCPS) connection; the key stores are added by
   *                  {@link #updateConnectionPropertiesWithKeystoreInfo}
   * @param useRadius true to authenticate through RADIUS
   */
  public static Properties getJDBCConnectionProperties(EMCredential cred, boolean secure, boolean useRadius)
    throws SQLException
  {
    if (cred == null)
    {
      return getJDBCConnectionProperties(null, null, null, secure, useRadius);
    }
    return getJDBCConnectionProperties(attribute(cred, CRED_USER), attribute(cred, CRED_PASSWORD),
                                       attribute(cred, CRED_ROLE), secure, useRadius);
  }

  /**
   * The JDBC properties of a connection as the given user: user, password, the role as
   * internal_logon (unless it is empty or NORMAL), and the RADIUS authentication service when
   * asked for.
   */
  public static Properties getJDBCConnectionProperties(String user, String password, String role, boolean secure,
                                                       boolean useRadius)
  {
    Properties props = new Properties();
    if (user != null)
    {
      props.setProperty("user", user);
    }
    if (password != null)
    {
      props.setProperty("password", password);
    }
    if (!isEmpty(role) && !"normal".equalsIgnoreCase(role))
    {
      props.setProperty("internal_logon", role);
    }
    if (useRadius)
    {
      props.setProperty("oracle.net.authentication_services", "(RADIUS)");
    }
    return props;
  }

  /**
   * The JDBC properties of a connection to a database target as the given user (see
   * {@link #getJDBCConnectionProperties(String, String, String, boolean, boolean)}); for a secure
   * target the configured key stores are added.
   *
   * @param reposConn a repository connection, to tell whether the target is reached over TCPS
   */
  public static Properties getJDBCConnectionProperties(String targetName, String targetType, String user,
                                                       String password, String role, Connection reposConn)
    throws SQLException, InvalidArgumentException
  {
    boolean secure = reposConn != null && isSecureTarget(targetName, targetType, reposConn);
    return getJDBCConnectionProperties(targetName, targetType, user, password, role, reposConn, secure);
  }

  /**
   * The JDBC properties of a connection to a database target as the given user; when secure is
   * true the configured key stores are added.
   */
  public static Properties getJDBCConnectionProperties(String targetName, String targetType, String user,
                                                       String password, String role, Connection reposConn,
                                                       boolean secure)
  {
    Properties props = getJDBCConnectionProperties(user, password, role, secure, false);
    if (secure)
    {
      updateConnectionPropertiesWithKeystoreInfo(props, targetName, targetType);
    }
    return props;
  }

  /**
   * Connects to a service of a database target with the given database credential.
   */
  public static Connection getConnectionForService(String targetName, String targetType, String serviceName,
                                                   EMCredential cred, Connection reposConn)
    throws SQLException, InvalidArgumentException
  {
    return getConnection(targetName, targetType, null, serviceName, cred, reposConn);
  }

  /**
   * Connects to an instance of a database target with the given database credential.
   */
  public static Connection getConnectionForInstance(String targetName, String targetType, String instanceName,
                                                    EMCredential cred, Connection reposConn)
    throws SQLException, InvalidArgumentException
  {
    return getConnection(targetName, targetType, instanceName, null, cred, reposConn);
  }

  /**
   * Connects to a database target with its monitoring credential, looking the target up through
   * the repository connection of the current security context.
   */
  public static Connection getMonitoringConnection(String targetName, String targetType)
    throws SQLException, EMCredentialException, InvalidArgumentException
  {
    return DbTargetConnectionFactory.getSharedFactory(targetType).getMonitoringConnection(targetName);
  }

  /**
   * Connects to a database target with its monitoring credential.
   */
  public static Connection getMonitoringConnection(String targetName, String targetType, Connection reposConn)
    throws SQLException, EMCredentialException, InvalidArgumentException
  {
    return DbTargetConnectionFactory.getSharedFactory(targetType).getMonitoringConnection(targetName, reposConn);
  }

  /**
   * True when the target is reached over a secure (TCPS) connection, as its connect descriptor
   * tells.
   */
  public static boolean isSecureTarget(String targetName, String targetType, Connection reposConn)
    throws SQLException
  {
    String descriptor;
    try
    {
      descriptor = getConnectDescriptor(targetName, targetType, null, null, reposConn);
    }
    catch (InvalidArgumentException e)
    {
      throw new SQLException("No connect address known for target " + targetName + " (" + targetType + ")", e);
    }
    return descriptor != null && descriptor.toLowerCase(java.util.Locale.US).contains("tcps");
  }

  /** True when the connect descriptor names a secure (TCPS) address. */
  public static boolean isSecureDBConnectDescriptor(String connectDescriptor)
  {
    return connectDescriptor != null && connectDescriptor.toLowerCase(java.util.Locale.US).contains("tcps");
  }

  /**
   * Connects to the database a connect descriptor names, with the given database credential.
   *
   * @param readOnlyConnection true for a read-only connection
   */
  public static Connection getConnection(String connectDescriptor, EMCredential cred, boolean readOnlyConnection)
    throws SQLException, InvalidArgumentException
  {
    return DbTargetConnectionFactory.getSharedFactory("oracle_database").createConnection(connectDescriptor, cred,
                                                                                         readOnlyConnection);
  }

  /**
   * Connects to the database the builder's connect descriptor names, with the given database
   * credential.
   *
   * @param readOnlyConnection true for a read-only connection
   */
  public static Connection getConnection(DBConnectionStringBuilder builder, EMCredential cred, boolean readOnlyConnection)
    throws SQLException, InvalidArgumentException
  {
    return getConnection(builder.getConnectDescriptor(), cred, readOnlyConnection);
  }

  /**
   * Connects to the database a connect descriptor names, as the given user.
   *
   * @param readOnlyConnection true for a read-only connection
   */
  public static Connection getConnection(String connectDescriptor, String user, String password, String role,
                                         boolean readOnlyConnection)
    throws SQLException, InvalidArgumentException
  {
    return DbTargetConnectionFactory.getSharedFactory("oracle_database").createConnection(connectDescriptor, user,
                                                                                         password, role == null ? "NORMAL" : role,
                                                                                         readOnlyConnection);
  }

  /**
   * Connects to the database the builder's connect descriptor names, as the given user.
   *
   * @param readOnlyConnection true for a read-only connection
   */
  public static Connection getConnection(DBConnectionStringBuilder builder, String user, String password, String role,
                                         boolean readOnlyConnection)
    throws SQLException, InvalidArgumentException
  {
    return getConnection(builder.getConnectDescriptor(), user, password, role, readOnlyConnection);
  }

  /**
   * The connect descriptor of a service or an instance of a database target, from the connection
   * factory of its target type.
   */
  public static String getConnectDescriptor(String targetName, String targetType, String serviceName,
                                            String instanceName, Connection reposConn)
    throws SQLException, InvalidArgumentException
  {
    return DbTargetConnectionFactory.getSharedFactory(targetType).getConnectDesccriptor(targetName, serviceName,
                                                                                       instanceName, reposConn);
  }

  /**
   * The connect descriptor of a cluster database (rac_database target), to a service of it or to
   * one of its instances (null for the database's own service, or any instance). The database
   * version is accepted for the callers' sake; the descriptor does not depend on it.
   */
  public static String getRacConnectDescriptor(String targetName, String serviceName, String instanceName,
                                               Connection reposConn, String version)
    throws SQLException, InvalidArgumentException
  {
    return getConnectDescriptor(targetName, "rac_database", serviceName, instanceName, reposConn);
  }

  /**
   * The connect descriptor of a pluggable database: its preferred connect string when one is set,
   * else the address of its container database with the service of the pluggable database.
   */
  public static String getConnectDescriptorForPDBTarget(String pdbTargetName, String cdbTargetName,
                                                        String cdbTargetType, Connection reposConn)
    throws SQLException, InvalidArgumentException
  {
    if (isEmpty(pdbTargetName) || reposConn == null)
    {
      throw new InvalidArgumentException("No pluggable database or repository connection given");
    }
    String descriptor = TargetUtils.getPreferredConnectString(pdbTargetName, "oracle_pdb", reposConn);
    if (!isEmpty(descriptor))
    {
      return descriptor;
    }
    String serviceName = TargetUtils.getServiceName(pdbTargetName, "oracle_pdb", reposConn);
    return DbTargetConnectionFactory.getSharedFactory(cdbTargetType).getConnectDesccriptor(cdbTargetName, serviceName,
                                                                                          null, reposConn, false);
  }

  /**
   * Connects to the database a connect descriptor names, as the given user (a null role is a
   * normal connection). With a remote agent URL the connection goes through an SSH tunnel that
   * the agent's host opens to the database listener; without one it is made directly.
   *
   * @param remoteAgentUrl     the URL of the agent whose host reaches the database, or null
   * @param readOnlyConnection true for a read-only connection
   */
  public static Connection getConnection(String connectDescriptor, String user, String password, String role,
                                         String remoteAgentUrl, boolean readOnlyConnection)
    throws SQLException, InvalidArgumentException
  {
    if (isEmpty(connectDescriptor))
    {
      throw new InvalidArgumentException("No connect descriptor given");
    }
    boolean secure = isSecureDBConnectDescriptor(connectDescriptor);
    Properties props = DBConnectionProperties.getInstance(user, password, role, secure).getProperties();
    if (isEmpty(remoteAgentUrl))
    {
      return oracle.sysman.db.conn.DBConnectionFactory.getSharedFactory().createConnection(connectDescriptor, props,
                                                                                           false, secure,
                                                                                           readOnlyConnection);
    }
    SSHDBConnectionFactory factory = new SSHDBConnectionFactory(SSHTunnelUtil.getSSHAuthScheme(remoteAgentUrl));
    return factory.createConnection(connectDescriptor, readOnlyConnection, props);
  }

  /**
   * Connects over TCPS to the database a secure connect descriptor names, as the given user (a
   * null role is a normal connection), with the given trust store and key store (wallets). A store
   * is used only when both its location and its type are given.
   *
   * @param readOnlyConnection true for a read-only connection
   */
  public static Connection getConnectionForSecuredTarget(String connectDescriptor, String user, String password,
                                                         String role, String trustStoreLocation,
                                                         String keyStoreLocation, String trustStorePassword,
                                                         String keyStorePassword, String trustStoreType,
                                                         String keyStoreType, boolean readOnlyConnection)
    throws SQLException, InvalidArgumentException
  {
    if (isEmpty(connectDescriptor))
    {
      throw new InvalidArgumentException("No connect descriptor given");
    }
    Properties props = DBConnectionProperties.getInstance(user, password, role, false).getProperties();
    setStore(props, "javax.net.ssl.trustStore", trustStoreLocation, trustStoreType, trustStorePassword);
    setStore(props, "javax.net.ssl.keyStore", keyStoreLocation, keyStoreType, keyStorePassword);
    return oracle.sysman.db.conn.DBConnectionFactory.getSharedFactory().createConnection(connectDescriptor, props,
                                                                                         false, true,
                                                                                         readOnlyConnection);
  }

  /** Sets prefix, prefixType and prefixPassword when the store's location and type are given. */
  private static void setStore(Properties props, String prefix, String location, String type, String password)
  {
    if (isEmpty(location) || isEmpty(type))
    {
      return;
    }
    props.setProperty(prefix, location);
    props.setProperty(prefix + "Type", type);
    if (!isEmpty(password))
    {
      props.setProperty(prefix + "Password", password);
    }
  }

  /**
   * The repository connection of the current security context; null when there is no security
   * context.
   */
  public static Connection getReposConnection() throws SQLException
  {
    if (EMSecurityContext.getSecurityContext() == null)
    {
      return null;
    }
    return EMSecurityContext.getConnection();
  }

  /**
   * Adds the configured PKI key store and trust store (em.targetauth.db.pki.*) to the properties
   * of a secure connection to the target. Values already in the properties are kept, and a store
   * is added only when both its location and its type are configured.
   */
  public static void updateConnectionPropertiesWithKeystoreInfo(Properties connectProp, String tgtName,
                                                                String tgtType)
  {
    if (connectProp == null)
    {
      return;
    }
    ConfigManager cm = ConfigManager.getInstance();
    if (cm == null)
    {
      return;
    }
    addStore(connectProp, "javax.net.ssl.keyStore", cm.getProperty(PKI_KEY_STORE),
             cm.getProperty(PKI_KEY_STORE_TYPE), cm.getProperty(PKI_KEY_STORE_PASSWORD));
    addStore(connectProp, "javax.net.ssl.trustStore", cm.getProperty(PKI_TRUST_STORE),
             cm.getProperty(PKI_TRUST_STORE_TYPE), cm.getProperty(PKI_TRUST_STORE_PASSWORD));
  }

  /** Sets prefix, prefixType and prefixPassword unless the store is not configured or already set. */
  private static void addStore(Properties props, String prefix, String location, String type, String password)
  {
    if (isEmpty(location) || isEmpty(type) || props.containsKey(prefix))
    {
      return;
    }
    props.setProperty(prefix, location);
    props.setProperty(prefix + "Type", type);
    if (!isEmpty(password))
    {
      props.setProperty(prefix + "Password", password);
    }
  }

  private static boolean isEmpty(String s)
  {
    return s == null || s.trim().length() == 0;
  }
}
