package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Properties;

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
