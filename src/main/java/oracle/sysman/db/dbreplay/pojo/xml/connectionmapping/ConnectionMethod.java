package oracle.sysman.db.dbreplay.pojo.xml.connectionmapping;

/**
 * How the replay clients of a workload connect to the replay database: all captured connections
 * through one descriptor, through one service name, or each captured connect string mapped to its
 * own replay descriptor.
 */
public enum ConnectionMethod
{
  SHARED_DESCRIPTOR,
  SERVICE_NAME,
  SEPARATE_DESCRIPTORS
}
