/*
 * Resolves connection descriptors for targets of type oracle_cloud_atpd from repository properties
 * and opens JDBC connections to them. One query reads host, port, protocol, SID, service name and
 * any stored descriptor. The lookup then returns the stored descriptor or builds one from the
 * parts. Each getConnection overload resolves the descriptor, rejects a null one and checks the
 * read-only restriction. It then routes by protocol: descriptors containing tcps go through this
 * class's createConnection, which adds keystore details, and the rest use the inherited
 * createConnection. getInstance returns one instance, created when the class is initialised.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The query constant binds target name then target type and selects seven property names, returned
 * in no guaranteed order since it has no ORDER BY.
 */
class AtpdCloudDbTargetConnectionFactory extends DbTargetConnectionFactory
{

  /**
   * static logger object for static and instance methods
   */
  private static final Logger s_log = Logger.getLogger(AtpdCloudDbTargetConnectionFactory.class);
  
  /**
   * The singleton instance for class <code>AtpdCloudDbTargetConnectionFactory</code>.
   */
  private static final AtpdCloudDbTargetConnectionFactory instance = new AtpdCloudDbTargetConnectionFactory();

  /**
   * TNS info from a target's properties.
   */
  public static final String TNS_TARGET_PROP_SQL = 
                             " SELECT prop.property_name, prop.property_value "
                             + " FROM mgmt_target_properties prop, mgmt_targets tgt "
                             + " WHERE tgt.target_name = ? AND tgt.target_type = ? "
                             + " AND tgt.target_guid = prop.target_guid AND  prop.property_name IN ('MachineName','Port', 'SID','ServiceName', 'Protocol','PreferredConnectString', 'ConnectDescriptor')";

  /**
   * Constructor
   */
  protected AtpdCloudDbTargetConnectionFactory()
  {
  }

  /**
   * Get the singleton instance of <code>DbTargetConnectionFactory</code>.
   */
  public static DbTargetConnectionFactory getInstance()
  {
    return instance;
  }


  /**
   * @see oracle.sysman.emInternalSDK.db.conn.DbTargetConnectionFactory#getConnectDesccriptor(java.lang.String, java.lang.String, java.lang.String, java.sql.Connection)
   * @param targetName
   * @param serviceName
   * @param instanceName
   * @param reposConnection
   * @return String
   * @throws SQLException
   * @throws InvalidArgumentException
   */
  @Override
  public String getConnectDesccriptor(String targetName, String serviceName, String instanceName, Connection reposConnection) throws SQLException,
      InvalidArgumentException
      {
    // Delegates with usePrefConnectStr true, so a stored descriptor is preferred over one built
    // from the parts.
    return getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection, true);
      }


  @Override
  public String  getConnectDesccriptor(String targetName, String serviceName, String instanceName, Connection reposConnection, boolean usePrefConnectStr) throws SQLException, InvalidArgumentException {
    logMethodEntry("getConnectDesccriptor", targetName, serviceName, instanceName, reposConnection);
    // A blank target name or missing repository connection is rejected before any SQL runs.
    if (!Utils.isValidStringValue(targetName) || (null == reposConnection)) {
      throw new InvalidArgumentException();
    }

    String connectDescriptor = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    // These collect the parts of a descriptor; a later row for the same property overwrites an
    // earlier one.
    String sid = null;
    String host = null;
    String port = null;
    String protocol  = null;
    String serviceNameProp= null;

    try {
      pstmt = reposConnection.prepareStatement(TNS_TARGET_PROP_SQL);
      pstmt.setString(1, targetName);
      pstmt.setString(2, getTargetType());
      rset = pstmt.executeQuery();
      // Every row is read, not just the first useful one, because the parts needed to build a
      // descriptor can arrive in any order.
      while (rset.next()) {
        String propname = rset.getString(1);

        if (propname.equals("SID"))
        {
          String propval = rset.getString(2);
          sid = propval;
        }
        else if (propname.equals("MachineName"))
        {
          String propval = rset.getString(2);
          host = propval;
        }
        else if (propname.equals("Port"))
        {
          String propval = rset.getString(2);
          port = propval;
        }
        else if (propname.equals("Protocol"))
        {
          String propval = rset.getString(2);
          protocol = propval;
        }
        else if (propname.equals("ServiceName"))
        {
          String propval = rset.getString(2);
          serviceNameProp = propval;
        }
        else if (propname.equals("PreferredConnectString"))
        {
          // PreferredConnectString and ConnectDescriptor write the same variable, so the last
          // non-null one read is kept; with no ORDER BY, neither is guaranteed to win.
          String propval = rset.getString(2);

          if (propval != null)
            connectDescriptor = propval;
        }
        else if (propname.equals("ConnectDescriptor"))
        {
          String propval = rset.getString(2);

          if (propval != null)
            connectDescriptor = propval;
        }

      }
    } catch (SQLException e) {
      // SQL errors reach the caller unchanged instead of falling into the general catch below.
      throw e;
    } catch (Exception e) {
      // Any other exception is printed and not rethrown. The method goes on with the values read
      // so far and may still build or return a descriptor.
      e.printStackTrace();
    }finally {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rset);
    }

    // A descriptor is built when no stored one was found or when usePrefConnectStr is false.
    // Example: stored descriptor present, usePrefConnectStr false, MachineName and Port set, so
    // the built one replaces it. If host or port is missing, the stored value, possibly null, is
    // returned as is.
    if (!Utils.isValidStringValue(connectDescriptor) || !usePrefConnectStr) {
      if (Utils.isValidStringValue(host, port))
      {
        if (!Utils.isValidStringValue(protocol))
        {
          // A missing or blank Protocol becomes TCP, so such a built descriptor takes the
          // non-secure route in getConnection.
          protocol = "TCP";
        }
        DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
        builder.addListener(host, port, protocol);
        // The SID is passed even when null; a service name given by the caller overrides the
        // stored ServiceName property.
        builder.setSid(sid);
        if( Utils.isValidStringValue(serviceName))
          builder.setServiceName(serviceName);
        else {
          builder.setServiceName(serviceNameProp);
        }
        builder.useDedicatedServer();
        connectDescriptor = builder.getConnectDescriptor();
      }
    }

    logMethodExit("getConnectDesccriptor",connectDescriptor);
    return connectDescriptor;
  }

  @Override
  public Connection getConnection(String targetName, String serviceName, String instanceName, EMCredential dbCreds, Connection reposConnection)
  throws SQLException, InvalidArgumentException
  {
    logMethodEntry("getConnection", targetName, serviceName, instanceName, reposConnection);

    String connectDescriptor = this.getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection);
    // A descriptor that could not be resolved is rejected before its protocol is checked.
    if (null == connectDescriptor)
      throw new InvalidArgumentException();
    // The same case-insensitive tcps test as createConnection, made here to choose the route.
    boolean secureConnection = connectDescriptor.toLowerCase(Locale.US).contains("tcps");

    boolean isReadOnly = isEMUserRestrictedToReadOnly(targetName, getTargetType());

    Connection targetConn = null;

    // Secure descriptors get keystore details through this class's createConnection. Plain ones go
    // to the inherited createConnection, which receives neither the target name nor the repository
    // connection.
    if (secureConnection)
      targetConn = createConnection(targetName, getTargetType(), connectDescriptor, dbCreds, isReadOnly, reposConnection);
    else
      targetConn = super.createConnection(connectDescriptor, dbCreds, isReadOnly);

    logMethodExit("getConnection", targetConn);

    return targetConn;
  }

  @Override
  public Connection getConnection(String targetName, String serviceName, String instanceName, String userName, String password, String role,
                                  Connection reposConnection) throws SQLException, InvalidArgumentException
  {
    logMethodEntry("getConnection", targetName, serviceName, instanceName, userName, reposConnection);

    String connectDescriptor = this.getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection);
    // As in the credential overload, an unresolved descriptor ends the call here.
    if (null == connectDescriptor)
      throw new InvalidArgumentException();
    Connection targetConn = null;

    boolean isReadOnly = isEMUserRestrictedToReadOnly(targetName, getTargetType());

    boolean secureConnection = connectDescriptor.toLowerCase(Locale.US).contains("tcps");

    // Mirrors the EMCredential route: tcps uses the local overload, which wraps the strings into
    // an EMCredential, and anything else uses the inherited one.
    if (secureConnection)
      targetConn = createConnection(targetName, getTargetType(), connectDescriptor, userName, password, role, isReadOnly, reposConnection);
    else
      targetConn = super.createConnection(connectDescriptor, userName, password, role, isReadOnly);

    logMethodExit("getConnection", targetConn);

    return targetConn;
  }

  public Connection createConnection(String targetName, String targetType, String connectDescriptor, String userName, String password, String role,
                                     boolean readOnlyConnection, Connection reposConnection) throws SQLException, InvalidArgumentException
  {
    // The password is not among the logged arguments.
    logMethodEntry("createConnection", connectDescriptor, userName);

    // Each value goes through toCharArray, so a null userName, password or role throws
    // NullPointerException; a caller without a role must pass an empty string.
    List<EMCredentialAttribute> attList = new ArrayList<EMCredentialAttribute>();
    attList.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", userName.toCharArray()));
    attList.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", password.toCharArray()));
    attList.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole", role.toCharArray()));
    EMCredential creds = null;
    try {
      // The credential is typed with getTargetType(), not with the targetType argument, which only
      // reaches the keystore step.
      creds = EMCredentialObjectFactory.createCredential(getTargetType(), "DBCreds", attList);
    } catch (EMCredentialException e) {
      Logger log = getLogger();
      log.severe("Caught EMCredentialException while creating EMCredential object.", e);
      // Only the message survives in the RuntimeException; the cause and its stack are logged just
      // above.
      throw new RuntimeException(e.getMessage());
    }
    Connection targetConn = createConnection(targetName, targetType, connectDescriptor, creds, readOnlyConnection, reposConnection);
    logMethodExit("createConnection", targetConn);

    return targetConn;
  }

  public Connection createConnection(String targetName, String targetType, String connectDescriptor, EMCredential creds, boolean readOnlyConnection,
                                     Connection reposConnection) throws SQLException, InvalidArgumentException
  {
    logMethodEntry("createConnection", connectDescriptor);

    // A blank descriptor or missing credentials fail here, before any properties are built.
    if (!Utils.isValidStringValue(connectDescriptor) || (null == creds))
      {
      throw new InvalidArgumentException();
      }


    // Checks if its secure connection or not
    boolean secureConnection = connectDescriptor.toLowerCase(Locale.US).contains("tcps");

    // Locale.US keeps the lower-casing above independent of the default locale; tcps anywhere in
    // the descriptor marks it secure.
    ConnectionFactory factory = DBConnectionFactory.getSharedFactory();
    Connection targetConn = null;
    DBConnectionProperties propObj = DBConnectionProperties.getInstance(creds, true);
    Properties connProp = propObj.getProperties();

    // Keystore details are added only for tcps descriptors, so a direct call with a TCP descriptor
    // connects without them.
    if (secureConnection)
      updateConnectionPropertiesWithKeystoreInfo(connProp, targetName, targetType);

    targetConn = factory.createConnection(connectDescriptor, connProp, false, secureConnection, readOnlyConnection);

    logMethodExit("createConnection", targetConn);

    return targetConn;
  }

  @Override
  public String getTargetType()
  {
    // Bound as the second query parameter and used as the credential type, so it must equal the
    // target_type stored in mgmt_targets.
    return "oracle_cloud_atpd";
  }

  @Override
  protected Logger getLogger()
  {
    return s_log;
  }

  @Override
  protected void logMethodEntry(String methodName, Object... args)
  {
    // Tracing is written only when FINE logging is on; the varargs array is still built by each
    // caller.
    if (s_log.isFineEnabled())
      {
      s_log.entering(AtpdCloudDbTargetConnectionFactory.class.getName(), methodName, args);
      }
  }

  @Override
  protected void logMethodExit(String methodName, Object returnObj)
  {
    if (s_log.isFineEnabled())
      {
      s_log.exiting(AtpdCloudDbTargetConnectionFactory.class.getName(), methodName, returnObj);
      }
  }

  @Override
  protected void logMethodExit(String methodName)
  {
    if (s_log.isFineEnabled())
      {
      s_log.exiting(AtpdCloudDbTargetConnectionFactory.class.getName(), methodName);
      }
  }
}
