/*
 * Produces connect descriptors for cluster databases of target type "rac_database", through one
 * eagerly created instance returned by getInstance. Each lookup first tries a preferred connect
 * string stored in the repository: the named instance's own target's string when an instance name
 * is given, or the cluster target's string otherwise. It falls back to building a descriptor
 * through RACDBConnection when no usable preferred string is found or the caller turns preference
 * off. The forms without dbVersion pass a fixed version string, while the forms taking dbVersion
 * pass the caller's value and reject a missing one.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.rac.util.DBConnectDescriptorBuilder;
import oracle.sysman.db.rac.util.RACDBConnection;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * RacDbTargetConnectionFactory producer class for creating the connect
 * string for a RAC DB target.
 */
class RacDbTargetConnectionFactory extends DbTargetConnectionFactory
{

  private static final Logger s_log =
      Logger.getLogger(RacDbTargetConnectionFactory.class);
  /**
   * Single shared instance; the constructor is private, so getInstance is the only way to reach
   * it.
   */
  private static final RacDbTargetConnectionFactory instance =
      new RacDbTargetConnectionFactory();
  /**
   * Returned by getTargetType and used as the target type when looking up the cluster-level
   * preferred connect string.
   */
  private static final String targetType = "rac_database";

  private RacDbTargetConnectionFactory()
  {
  }


  public static DbTargetConnectionFactory getInstance()
  {
    return instance;
  }

  @Override
  public String getConnectDesccriptor(String targetName, String serviceName,
                                      String instanceName,
                                      Connection reposConnection)
      throws SQLException, InvalidArgumentException
  {
    // Prefers a stored connect string by default.
    return getConnectDesccriptor(targetName, serviceName, instanceName,
                                 reposConnection, true);
  }


  @Override
  public String getConnectDesccriptor(String targetName, String serviceName,
                                      String instanceName,
                                      Connection reposConnection,
                                      boolean usePrefConnectStr)
      throws SQLException, InvalidArgumentException
  {
    logMethodEntry("getConnectDesccriptor", targetName, serviceName,
                   instanceName, reposConnection);
    // targetName and reposConnection are required; serviceName and instanceName may be null or
    // empty, and each such value is then skipped.
    if (!Utils.isValidStringValue(targetName) || null == reposConnection)
    {
      throw new InvalidArgumentException();
    }
    String connectDescriptor = null;
    if (Utils.isValidStringValue(instanceName))
    {
      // An instance of the cluster is a target of its own, so its preferred string is looked up
      // under that instance's target name with the type "oracle_database".
      String instanceTargetName =
          TargetUtils.getRacInstanceTargetName(targetName, instanceName,
                                               reposConnection);
      connectDescriptor =
          TargetUtils.getPreferredConnectString(instanceTargetName,
                                                "oracle_database",
                                                reposConnection);
      // With preference on and a string found, this returns at once, without the exit log below.
      // With preference off, the looked-up value is kept but the build step below still runs and
      // replaces it.
      if (Utils.isValidStringValue(connectDescriptor) && usePrefConnectStr)
      {
        return connectDescriptor;
      }
    }
    // The cluster-level preferred string is tried only when no instance was named. For example,
    // instanceName "inst1" with no stored string for that instance goes straight to the build
    // step, not to the cluster's string.
    if (!Utils.isValidStringValue(instanceName) && usePrefConnectStr)
    {
      connectDescriptor =
          TargetUtils.getPreferredConnectString(targetName, getTargetType(),
                                                reposConnection);
    }
    // Builds a descriptor when nothing usable was found or when preference is off.
    if (!Utils.isValidStringValue(connectDescriptor) || !usePrefConnectStr)
    {
      // Fixed version string handed to RACDBConnection on this path; the dbVersion overloads pass
      // the caller's value instead.
      String version = "0.0";
      RACDBConnection connectDesc =
          RACDBConnection.getInstance(targetName, "rac_database",
                                      reposConnection, version);
      DBConnectDescriptorBuilder builder = connectDesc.getConnectStringBuilder();
      // The cluster's own service name is set first, so a caller's serviceName, when given,
      // replaces it on the next call.
      builder.useThisServiceName(connectDesc.getServiceName());
      if (Utils.isValidStringValue(serviceName))
      {
        builder.useThisServiceName(serviceName);
      }
      if (Utils.isValidStringValue(instanceName))
      {
        // Adds the caller's instance name to the built descriptor only when one was given.
        builder.useThisInstanceName(instanceName);
      }
      connectDescriptor = builder.getConnectDescriptor();
    }
    logMethodExit("getConnectDesccriptor", connectDescriptor);
    return connectDescriptor;
  }


  public String getConnectDesccriptor(String targetName, String serviceName,
                                      String instanceName,
                                      Connection reposConnection,
                                      String dbVersion)
      throws SQLException, InvalidArgumentException
  {
    return getConnectDesccriptor(targetName, serviceName, instanceName,
                                 reposConnection, dbVersion, true);
  }


  public String getConnectDesccriptor(String targetName, String serviceName,
                                      String instanceName,
                                      Connection reposConnection,
                                      String dbVersion,
                                      boolean usePrefConnectStr)
      throws SQLException, InvalidArgumentException
  {
    logMethodEntry("getConnectDesccriptor", targetName, serviceName,
                   instanceName, reposConnection, dbVersion);
    // Same flow as the five-argument form, except that dbVersion is also required and is passed to
    // RACDBConnection in place of the fixed string.
    if (!Utils.isValidStringValue(targetName) || null == reposConnection ||
        !Utils.isValidStringValue(dbVersion))
    {
      throw new InvalidArgumentException();
    }
    String connectDescriptor = null;
    if (Utils.isValidStringValue(instanceName))
    {
      String instanceTargetName =
          TargetUtils.getRacInstanceTargetName(targetName, instanceName,
                                               reposConnection);
      connectDescriptor =
          TargetUtils.getPreferredConnectString(instanceTargetName,
                                                "oracle_database",
                                                reposConnection);
      if (Utils.isValidStringValue(connectDescriptor) && usePrefConnectStr)
      {
        return connectDescriptor;
      }
    }
    if (!Utils.isValidStringValue(instanceName) && usePrefConnectStr)
    {
      connectDescriptor =
          TargetUtils.getPreferredConnectString(targetName, getTargetType(),
                                                reposConnection);
    }
    if (!Utils.isValidStringValue(connectDescriptor) || !usePrefConnectStr)
    {
      RACDBConnection
          connectDesc = RACDBConnection.getInstance(targetName,
                                                    "rac_database",
                                                    reposConnection, dbVersion);
      DBConnectDescriptorBuilder builder = connectDesc.getConnectStringBuilder();
      builder.useThisServiceName(connectDesc.getServiceName());
      if (Utils.isValidStringValue(serviceName))
      {
        builder.useThisServiceName(serviceName);
      }
      if (Utils.isValidStringValue(instanceName))
      {
        builder.useThisInstanceName(instanceName);
      }
      connectDescriptor = builder.getConnectDescriptor();
    }
    logMethodExit("getConnectDesccriptor", connectDescriptor);
    return connectDescriptor;
  }


  @Override
  public String getTargetType()
  {
    return targetType;
  }


  @Override
  protected Logger getLogger()
  {
    return s_log;
  }


  @Override
  protected void logMethodEntry(String methodName, Object ... args)
  {
    // Logs only when the fine level is enabled; entries and exits are reported under this class's
    // name.
    if (s_log.isFineEnabled())
    {
      s_log.entering(RacDbTargetConnectionFactory.class.getName(), methodName,
                     args);
    }
  }


  @Override
  protected void logMethodExit(String methodName, Object returnObj)
  {
    if (s_log.isFineEnabled())
    {
      s_log.exiting(RacDbTargetConnectionFactory.class.getName(), methodName,
                    returnObj);
    }
  }


  @Override
  protected void logMethodExit(String methodName)
  {
    if (s_log.isFineEnabled())
    {
      s_log.exiting(RacDbTargetConnectionFactory.class.getName(), methodName);
    }
  }
}
