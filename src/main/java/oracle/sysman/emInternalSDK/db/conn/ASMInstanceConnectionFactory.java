/*
 * Turns the repository properties of an osm_instance target into an Oracle connect descriptor.
 * Callers share the singleton from getInstance and call getConnectDesccriptor with an open
 * repository connection. That method returns a cached descriptor when the static LRU cache holds
 * one for the getCacheKey key. Otherwise it queries MachineName, Port, SID and Protocol and
 * assembles the descriptor through DBConnectionStringBuilder. The logging overrides emit entry and
 * exit records only at fine level.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ConnectionFactory for ASM instance targets
 * 
 */
class ASMInstanceConnectionFactory extends DbTargetConnectionFactory {

  private static final Logger s_log = Logger
      .getLogger(ASMInstanceConnectionFactory.class);

  /**
   * Static, so every user of the singleton sees the same entries; it is constructed with a
   * capacity argument of 50 and keyed by getCacheKey strings.
   */
  private static final LRUCache<String, String> s_connectStringCache = new LRUCache<String, String>(50);

  private static final ASMInstanceConnectionFactory instance = new ASMInstanceConnectionFactory();

  private static final String targetType="osm_instance";
  
	/**
	 * The first bind variable is the target name and the second the target type; four property
	 * names are selected.
	 */
	public static final String TNS_TARGET_PROP_SQL =
	    " SELECT prop.property_name, prop.property_value "
	  + " FROM mgmt_target_properties prop, mgmt_targets tgt "
	  + " WHERE tgt.target_name = ? AND tgt.target_type = ? "
	  + " AND tgt.target_guid = prop.target_guid AND " 
	  + " prop.property_name IN ('MachineName','Port', 'SID','Protocol')";

  private ASMInstanceConnectionFactory() {
    // NO OP
  }


  /**
   * Returns the DbTargetConnectionFactory singleton.
   * 
   * @return instance
   */
  public static DbTargetConnectionFactory getInstance() {
    return instance;
  }

  /**
   * Gets the Connect Descriptor for the provided targetName and serviceName by
   * interrogating the provided Repos Connection
   * 
   * @param targetName
   * @param serviceName
   * @param instanceName
   * @param reposConnection
   *          valid connection to the repository
   * @return Connect Descriptor for the DB
   */
  @Override
  public String getConnectDesccriptor(String targetName, String serviceName, String instanceName,
      Connection reposConnection) throws SQLException, InvalidArgumentException
  {
    logMethodEntry("getConnectDesccriptor", targetName, serviceName,instanceName,
        reposConnection);
    String connectDescriptor = null;
    // Throws InvalidArgumentException for a target name that Utils.isValidStringValue rejects or a
    // null connection, before any other work.
    if (!Utils.isValidStringValue(new String[]{targetName}) || null == reposConnection) {
      throw new InvalidArgumentException();
    }
    
    String key = getCacheKey(targetName, instanceName, serviceName);
    connectDescriptor = s_connectStringCache.get(key);
    // A cache hit needs a value that Utils.isValidStringValue accepts; a missing key yields null
    // and leads on to the query.
    if (Utils.isValidStringValue(new String[]{connectDescriptor})) {
      // connectDescriptor contains the cached Connect Descriptor
      return connectDescriptor;
    }
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String sid = null;
    String host = null;
    String port = null;
    String protocol = null;
      try {
        // find the ASM Target Properties from the repository
        pstmt = reposConnection.prepareStatement(TNS_TARGET_PROP_SQL);
        pstmt.setString(1, targetName);
        pstmt.setString(2, targetType);
        rset = pstmt.executeQuery();

        // Maps each row's property name to its local variable; for duplicate names the last row
        // read wins.
        while (rset.next()) {
          String propname = rset.getString(1);
          if (propname.equals("SID")) {
            String propval = rset.getString(2);
            sid = propval;
          }
          else if (propname.equals("MachineName")) {
            String propval = rset.getString(2);
            host = propval;
          }
          else if (propname.equals("Port")) {
            String propval = rset.getString(2);
            port = propval;
          }
          else if (propname.equals("Protocol")) {
            String propval = rset.getString(2);
            protocol = propval;
          }
        }
      }
      finally {
        // Releases JDBC resources whether or not the query succeeded; exceptions still propagate
        // to the caller.
        JDBCUtil.close(pstmt, rset);
      }

      // Both host and port must be valid to build a descriptor; otherwise null is returned.
      if (Utils.isValidStringValue(new String[]{host, port})) {

        if (!Utils.isValidStringValue(new String[]{protocol}))
          protocol = "TCP"; // set the default Protocol to TCP

        // Assign the Retrieved Target Property Values to the DB Connect String
        // Builder
        DBConnectionStringBuilder builder = DBConnectionStringBuilder
            .getInstance();
        builder.addListener(host, port, protocol);
        builder.setSid(sid);
        
		// The service name is set only from the argument; when it is absent the builder gets none.
		if (Utils.isValidStringValue(new String[]{serviceName})) {
          builder.setServiceName(serviceName);
        }	
		// Falls back to the SID as instance name when the caller gives none.
		if (Utils.isValidStringValue(new String[]{instanceName})) {
          builder.setInstanceName(instanceName);
        }	
        else {
          builder.setInstanceName(sid);
        }

        builder.useDedicatedServer();
        
        connectDescriptor = builder.getConnectDescriptor();

      }

    logMethodExit("getConnectDesccriptor", connectDescriptor);
    return connectDescriptor;
  }


  private String getCacheKey(String targetName, String instanceName, String serviceName) {
    String key = targetName + "@" + targetType;

    if (Utils.isValidStringValue(new String[]{instanceName})) {
      key += "@" + instanceName;
    }

    if (Utils.isValidStringValue(new String[]{serviceName})) {
      key += "@" + serviceName;
    }
    return key;
  }
  
  @Override
  public String getTargetType() {
    return targetType;
  }

  @Override
  protected Logger getLogger() {
    return s_log;
  }

  @Override
  protected void logMethodEntry(String methodName, Object... args) {

    // The isFineEnabled guard keeps entry logging off unless fine level is active.
    if (s_log.isFineEnabled()) {
      s_log.entering(ASMInstanceConnectionFactory.class.getName(), methodName,
          args);
    }

  }

  @Override
  protected void logMethodExit(String methodName, Object returnObj) {
    if (s_log.isFineEnabled()) {
      s_log.exiting(ASMInstanceConnectionFactory.class.getName(), methodName,
          returnObj);
    }
  }

  @Override
  protected void logMethodExit(String methodName) {
    if (s_log.isFineEnabled()) {
      s_log.exiting(ASMInstanceConnectionFactory.class.getName(), methodName);
    }

  }

}
