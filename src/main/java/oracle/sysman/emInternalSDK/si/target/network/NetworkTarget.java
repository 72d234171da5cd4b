package oracle.sysman.emInternalSDK.si.target.network;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.network.metrics.AllocatedIPAddressAllocation;
import oracle.sysman.emInternalSDK.si.target.network.metrics.FreeIPAddressAllocation;
import oracle.sysman.emInternalSDK.si.target.network.metrics.NetworkConfig;
import oracle.sysman.emInternalSDK.si.target.network.metrics.NetworkPerformance;
import oracle.sysman.emInternalSDK.si.target.network.metrics.NetworkPhysAddrMembership;
import oracle.sysman.emInternalSDK.si.target.network.metrics.NetworkRolesMembership;
import oracle.sysman.emInternalSDK.si.target.network.metrics.ReservedIPAddressAllocation;
import oracle.sysman.emInternalSDK.si.target.network.metrics.UsedIPAddressAllocation;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Contract for collecting the metrics of the oracle_si_network target type. The NAME_ constants,
 * METRIC_NAMES and the getters must all name the same eight metrics.
 */
public interface NetworkTarget
{
  //Metric names

  String NAME_NetworkConfig = "NetworkConfig";
  String NAME_NetworkPerformance = "NetworkPerformance";
  String NAME_NetworkPhysAddrMembership = "NetworkPhysAddrMembership";
  String NAME_NetworkRolesMembership = "NetworkRolesMembership";
  String NAME_UsedIPAddressAllocation = "UsedIPAddressAllocation";
  String NAME_FreeIPAddressAllocation = "FreeIPAddressAllocation";
  String NAME_AllocatedIPAddressAllocation = "AllocatedIPAddressAllocation";
  String NAME_ReservedIPAddressAllocation = "ReservedIPAddressAllocation";

  //If there are any dynamic properties, define them here
  String[] DYNAMIC_PROPERTY_NAMES = new String[] {
    //NONE
  };

  //Define all the metric names
  String[] METRIC_NAMES = new String[] {
    "AllocatedIPAddressAllocation", 
    "FreeIPAddressAllocation", 
    "NetworkConfig", 
    "NetworkPerformance", 
    "NetworkPhysAddrMembership", 
    "NetworkRolesMembership", 
    "ReservedIPAddressAllocation", 
    "UsedIPAddressAllocation"
  };

  /**
   * This must equal Network.TARGET_TYPE and the entityType used in its findAll query.
   */
  String TARGET_TYPE = "oracle_si_network";

  /**
   * Retrieves the data for metric NetworkConfig.
   *
   * @return the metric data
   */
  NetworkConfig getNetworkConfig(Properties metricTypeProperties) throws FetchletException;


  /**
   * Retrieves the data for metric NetworkPerformance.
   *
   * @return the metric data
   */
  List<NetworkPerformance> getNetworkPerformance(Properties metricTypeProperties) throws FetchletException;


  /**
   * Retrieves the data for metric NetworkPhysAddrMembership.
   *
   * @return the metric data
   */
  List<NetworkPhysAddrMembership> getNetworkPhysAddrMembership(Properties metricTypeProperties) throws FetchletException;


  /**
   * Retrieves the data for metric NetworkRolesMembership.
   *
   * @return the metric data
   */
  List<NetworkRolesMembership> getNetworkRolesMembership(Properties metricTypeProperties) throws FetchletException;


  /**
   * Retrieves the data for metric UsedIPAddressAllocation.
   *
   * @return the metric data
   */
  List<UsedIPAddressAllocation> getUsedIPAddressAllocation(Properties metricTypeProperties) throws FetchletException;


  /**
   * Retrieves the data for metric FreeIPAddressAllocation.
   *
   * @return the metric data
   */
  List<FreeIPAddressAllocation> getFreeIPAddressAllocation(Properties metricTypeProperties) throws FetchletException;


  /**
   * Retrieves the data for metric AllocatedIPAddressAllocation.
   *
   * @return the metric data
   */
  List<AllocatedIPAddressAllocation> getAllocatedIPAddressAllocation(Properties metricTypeProperties) throws FetchletException;


  /**
   * Retrieves the data for metric ReservedIPAddressAllocation.
   *
   * @return the metric data
   */
  List<ReservedIPAddressAllocation> getReservedIPAddressAllocation(Properties metricTypeProperties) throws FetchletException;

}
