package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class generates an appropriate connection object for a valid PDB target parameters.
 *
 */
class PdbTargetConnectionFactory extends DbTargetConnectionFactory
{

  private static final Logger s_log = Logger.getLogger(PdbTargetConnectionFactory.class);
  private static final PdbTargetConnectionFactory instance = new PdbTargetConnectionFactory();
  private static final String targetType = "oracle_pdb";

  private PdbTargetConnectionFactory()
  {

  }

  /**
   * This method finds the connect descriptor of the PDB target, either its preferred connect string
   * or the one of its container database with the PDB's service name.
   *
   * @param targetName PDB target name
   * @param serviceName service name
   * @param instanceName instance name
   * @param sysmanConn A valid repository SYSMAN connection.
   * @return The connect descriptor string.
   * @throws SQLException For any errors.
   * @throws InvalidArgumentException For invalid input arguments or an unknown container.
   */
  @Override
  public String getConnectDesccriptor(String targetName, String serviceName, String instanceName, Connection sysmanConn)
      throws SQLException, InvalidArgumentException
  {
    logMethodEntry("getConnectDesccriptor", targetName, serviceName, instanceName, sysmanConn);
    if(!Utils.isValidStringValue(targetName) || null == sysmanConn )
      throw new InvalidArgumentException();

    // A preferred connect string set on the PDB wins, and the container lookup is skipped.
    String connectDescriptor = TargetUtils.getPreferredConnectString(targetName, getTargetType(), sysmanConn);
    if(Utils.isValidStringValue(connectDescriptor))
      return connectDescriptor;

    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    String parentTgtName = null;
    String parentTgtType = null;

    try
    {
      // The query finds the container through the app_composite_contains association. Only the
      // first row is used.
      String strQuery = "select ts.target_name , ts.target_type "
          + "  from "
          + "GC_ASSOC_INSTANCES a, MGMT_TARGETS ts, MGMT_TARGETS td"
          + "  where "
          + "  td.target_name = ? and td.target_type = ? and a.ASSOC_TYPE = ? and ts.target_guid = a.source_me_guid and td.target_guid = a.dest_me_guid  ";

      pstmt = sysmanConn.prepareStatement(strQuery);
      pstmt.setString(1, targetName);
      pstmt.setString(2, getTargetType());
      pstmt.setString(3, "app_composite_contains");

      resultSet = pstmt.executeQuery();
      if(resultSet.next())
      {
        parentTgtName = resultSet.getString(1);
        parentTgtType = resultSet.getString(2);
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, resultSet);
    }

    // The PDB's own service name is applied to the container's descriptor, so the connection
    // reaches the PDB and not the root container.
    String svName = TargetUtils.getServiceName(targetName, getTargetType(), sysmanConn);
    DbTargetConnectionFactory factory = null;
    // If no container is associated, the target cannot be resolved, and InvalidArgumentException
    // is thrown.
    if(parentTgtName == null || parentTgtType == null)
      throw new InvalidArgumentException("Invalid Target Name or Target Type.");

    // a container that is a RAC instance is reached through its RAC database
    if((parentTgtType.equals("oracle_database")) &&
       !( ClusterUtil.isRacInstanceOrHost(sysmanConn, parentTgtName, parentTgtType).equals("") ))
    {
      // A RAC instance is resolved to its cluster database, whose factory builds the descriptor.
      String pdbParentTgtName = ClusterUtil.getParent(sysmanConn, parentTgtName, parentTgtType);
      String pdbParentTgtType = ClusterUtil.getParentType(parentTgtType);
      factory = DbTargetConnectionFactory.getSharedFactory(pdbParentTgtType);
      // Passing false tells the container's factory not to use its preferred connect string, so
      // the PDB service name applied above is used.
      connectDescriptor = factory.getConnectDesccriptor(pdbParentTgtName, svName, instanceName, sysmanConn,false);
    }
    else
    {
      factory = DbTargetConnectionFactory.getSharedFactory(parentTgtType);
      connectDescriptor = factory.getConnectDesccriptor(parentTgtName, svName, instanceName, sysmanConn,false);
    }

    logMethodExit("getConnectDesccriptor", connectDescriptor);
    return connectDescriptor;
  }

  public static DbTargetConnectionFactory getInstance()
  {
    return instance;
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
  protected void logMethodEntry(String methodName, Object... args)
  {
    if(s_log.isFineEnabled())
      s_log.entering(PdbTargetConnectionFactory.class.getName(), methodName, args);
  }

  @Override
  protected void logMethodExit(String methodName, Object returnObj)
  {
    if(s_log.isFineEnabled())
      s_log.exiting(PdbTargetConnectionFactory.class.getName(), methodName, returnObj);
  }

  @Override
  protected void logMethodExit(String methodName)
  {
    if(s_log.isFineEnabled())
      s_log.exiting(PdbTargetConnectionFactory.class.getName(), methodName);
  }
}
