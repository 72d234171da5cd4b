/*
 * Resolves connection descriptors for targets of type oracle_cloud_adw from target properties
 * stored in the repository, then opens JDBC connections to those targets. A lookup runs one query
 * through the caller's repository connection. A private helper parses the list-valued properties
 * and picks the entry for the requested service. Both getConnection overloads resolve the
 * descriptor first, check whether the EM user is restricted to read-only, and hand everything to
 * the credential-based createConnection. That method builds the connection properties, adds
 * keystore details and calls the shared connection factory. getInstance returns one instance,
 * created when the class is initialised.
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
import java.util.regex.Pattern;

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
 * The query constant binds the target name as its first parameter and the target type as its
 * second. It returns only the three descriptor properties, in no guaranteed order, since it has no
 * ORDER BY.
 */
class AdwCloudDbTargetConnectionFactory extends DbTargetConnectionFactory
{

  /**
   * static logger object for static and instance methods
   */
  private static final Logger s_log = Logger.getLogger(AdwCloudDbTargetConnectionFactory.class);
  
  /**
   * The singleton instance for class <code>AdwCloudDbTargetConnectionFactory</code>.
   */
  private static final AdwCloudDbTargetConnectionFactory instance = new AdwCloudDbTargetConnectionFactory();

  /**
   * TNS info from a target's properties.
   */
  public static final String TNS_TARGET_PROP_SQL = 
                             " SELECT prop.property_name, prop.property_value "
                             + " FROM mgmt_target_properties prop, mgmt_targets tgt "
                             + " WHERE tgt.target_name = ? AND tgt.target_type = ? "
                             + " AND tgt.target_guid = prop.target_guid AND  prop.property_name IN ('ConnectDescriptorListTCP','ConnectDescriptorListTCPS','ConnectDescriptor' )";

  /**
   * Constructor
   */
  protected AdwCloudDbTargetConnectionFactory()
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
    // Delegates with usePrefConnectStr set to true; both getConnection overloads reach the lookup
    // through this path.
    return getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection, true);
      }


  @Override
  public String getConnectDesccriptor(String targetName, String serviceName, String instanceName, Connection reposConnection, boolean usePrefConnectStr)
  throws SQLException, InvalidArgumentException
  {
    logMethodEntry("getConnectDesccriptor", targetName, serviceName, instanceName, reposConnection);

    // A blank target name or a missing repository connection is rejected before any SQL runs;
    // serviceName may be null, which selects the plain ConnectDescriptor property.
    if (!Utils.isValidStringValue(targetName) || (null == reposConnection))
      {
      throw new InvalidArgumentException();
      }

    String connectDescriptor = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
      {
      pstmt = reposConnection.prepareStatement(TNS_TARGET_PROP_SQL);
      pstmt.setString(1, targetName);
      pstmt.setString(2, getTargetType());
      rset = pstmt.executeQuery();

      // The loop stops at the first row that yields a descriptor. Because rows come in no set
      // order, when both the TCP and TCPS lists hold the requested service, whichever row the
      // database returns first decides the protocol.
      while (rset.next() && (connectDescriptor == null))
        {
        String propname = rset.getString(1);

        // The single ConnectDescriptor property is used only when no service is named; the break
        // ends the loop at once.
        if (propname.equals("ConnectDescriptor") && (serviceName == null)) {
          String propval = rset.getString(2);

          if (propval != null) {
            connectDescriptor = propval;
            break;
          }
        } else if (propname.equals("ConnectDescriptorListTCP")) {
          String propval = rset.getString(2);

          if (propval != null)
            connectDescriptor = getConnectDescriptor(propval, serviceName);
        } else if (propname.equals("ConnectDescriptorListTCPS")) {
          String propval = rset.getString(2);

          if (propval != null)
            connectDescriptor = getConnectDescriptor(propval, serviceName);
        }
        }

      }

    finally {
      // Closing runs even when the query throws; the repository connection belongs to the caller
      // and stays open.
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rset);
    }

    logMethodExit("getConnectDesccriptor", connectDescriptor);

    // Null when no row supplied a usable descriptor for the requested service.
    return connectDescriptor;
  }

  @Override
  public Connection getConnection(String targetName, String serviceName, String instanceName, EMCredential dbCreds, Connection reposConnection)
  throws SQLException, InvalidArgumentException
  {
    logMethodEntry("getConnection", targetName, serviceName, instanceName, reposConnection);

    // The descriptor is passed on without its own check; createConnection validates it together
    // with the credentials.
    String connectDescriptor = this.getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection);
    Connection targetConn = null;
    boolean isReadOnly = isEMUserRestrictedToReadOnly(targetName, getTargetType());

    targetConn = createConnection(targetName, getTargetType(), connectDescriptor, dbCreds, isReadOnly, reposConnection);

    logMethodExit("getConnection", targetConn);

    return targetConn;
  }

  @Override
  public Connection getConnection(String targetName, String serviceName, String instanceName, String userName, String password, String role,
                                  Connection reposConnection) throws SQLException, InvalidArgumentException
  {
    // The password is not among the logged arguments.
    logMethodEntry("getConnection", targetName, serviceName, instanceName, userName, reposConnection);

    String connectDescriptor = this.getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection);
    Connection targetConn = null;
    boolean isReadOnly = isEMUserRestrictedToReadOnly(targetName, getTargetType());

    targetConn = createConnection(targetName, getTargetType(), connectDescriptor, userName, password, role, isReadOnly, reposConnection);

    logMethodExit("getConnection", targetConn);

    return targetConn;
  }

  public Connection createConnection(String targetName, String targetType, String connectDescriptor, String userName, String password, String role,
                                     boolean readOnlyConnection, Connection reposConnection) throws SQLException, InvalidArgumentException
  {
    logMethodEntry("createConnection", connectDescriptor, userName);

    // Packs the plain values into an EMCredential with the attributes DBUserName, DBPassword and
    // DBRole, so both paths share one connection routine. Each value goes through toCharArray, so
    // a null userName, password or role throws NullPointerException; a caller without a role must
    // pass an empty string.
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

    // The secure test above matches tcps anywhere in the descriptor, for example PROTOCOL=TCPS;
    // Locale.US keeps the lower-casing independent of the default locale.
    ConnectionFactory factory = DBConnectionFactory.getSharedFactory();
    Connection targetConn = null;
    DBConnectionProperties propObj = DBConnectionProperties.getInstance(creds, true);
    Properties connProp = propObj.getProperties();

    // Keystore details are added for every descriptor, TCP and TCPS alike, before the properties
    // reach the factory.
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
    return "oracle_cloud_adw";
  }

  @Override
  protected Logger getLogger()
  {
    return s_log;
  }

  @Override
  protected void logMethodEntry(String methodName, Object... args)
  {
    // Entry and exit tracing is written only when FINE logging is on; the varargs array is still
    // built by each caller.
    if (s_log.isFineEnabled())
      {
      s_log.entering(AdwCloudDbTargetConnectionFactory.class.getName(), methodName, args);
      }
  }

  @Override
  protected void logMethodExit(String methodName, Object returnObj)
  {
    if (s_log.isFineEnabled())
      {
      s_log.exiting(AdwCloudDbTargetConnectionFactory.class.getName(), methodName, returnObj);
      }
  }

  @Override
  protected void logMethodExit(String methodName)
  {
    if (s_log.isFineEnabled())
      {
      s_log.exiting(AdwCloudDbTargetConnectionFactory.class.getName(), methodName);
      }
  }


  /**
   * Example: for propval low|descA||high|descB and serviceType high, splitting on || gives
   * low|descA and high|descB. The second piece splits on a single bar into high and descB, so
   * descB is returned. The last matching piece wins, and a piece without a bar is skipped. Text
   * after a second bar in a piece is dropped. Null when nothing matches.
   */
  private String getConnectDescriptor(String propval, String serviceType) {
    String connectDescriptor = null;
    // Pattern.quote is needed because split takes a regular expression, in which a bare bar means
    // alternation.
    String[] connectStrings = propval.split(Pattern.quote("||"));
    for (String conStr: connectStrings)
    {
      String[] connStrs = conStr.split(Pattern.quote("|"));
      if (connStrs != null && connStrs.length>1) {
        String serviceTypeName = connStrs[0];
        String connStr = connStrs[1];
        if (serviceTypeName != null ) {
          if (serviceTypeName.equals(serviceType)) {
            connectDescriptor = connStr;
          }
        }
      }
    }
    return connectDescriptor;
  }
}
