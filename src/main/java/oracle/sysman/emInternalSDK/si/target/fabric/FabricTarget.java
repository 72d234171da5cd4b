/*
 * Declares how metrics are collected from a fabric target. It defines a constant naming each
 * metric, an array of all the metric names, the target type string, and one getter per metric.
 * Every getter takes the request environment as Properties and may throw FetchletException. All
 * getters except getFabricConfig and getResponse return lists of rows. Among the getters, only
 * getResponse carries a MetricCollection annotation that ties it to its metric name.
 */
package oracle.sysman.emInternalSDK.si.target.fabric;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.MetricCollection;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.AllocatedFabricTagAllocation;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.DataLinkConfig;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.DataLinkPerformance;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.DataLinkPhysAddrMembership;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.FabricConfig;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.FabricPerformance;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.FabricPhysAddrMembership;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.FreeFabricTagAllocation;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.ReservedFabricTagAllocation;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.UsedFabricTagAllocation;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Interface which describes target Fabric
 */
public interface FabricTarget {
    // ----------------------------------------------------------------------------
    // Metric names
    // ----------------------------------------------------------------------------
    public static final String NAME_FabricConfig                         = "FabricConfig";
    /**
     * Each constant's value is the same text as its suffix after NAME_; for example,
     * NAME_FabricPerformance is "FabricPerformance".
     */
    public static final String NAME_FabricPerformance                    = "FabricPerformance";
    public static final String NAME_FabricPhysAddrMembership             = "FabricPhysAddrMembership";
    public static final String NAME_UsedFabricTagAllocation              = "UsedFabricTagAllocation";
    public static final String NAME_FreeFabricTagAllocation              = "FreeFabricTagAllocation";
    public static final String NAME_AllocatedFabricTagAllocation         = "AllocatedFabricTagAllocation";
    public static final String NAME_ReservedFabricTagAllocation          = "ReservedFabricTagAllocation";
    public static final String NAME_DataLinkConfig                       = "DataLinkConfig";
    public static final String NAME_DataLinkPerformance                  = "DataLinkPerformance";
    public static final String NAME_DataLinkPhysAddrMembership           = "DataLinkPhysAddrMembership";
    public static final String NAME_Response                             = "Response";

    /**
     * This array is empty, so the target declares no dynamic properties and iterating over it does
     * nothing.
     */
    public static final String[] DYNAMIC_PROPERTY_NAMES = {};
    /**
     * Holds all eleven metric-name constants, sorted alphabetically rather than in declaration
     * order; a new NAME_ constant is not part of this array unless it is added here too.
     */
    public static final String[] METRIC_NAMES = {NAME_AllocatedFabricTagAllocation,NAME_DataLinkConfig,
        NAME_DataLinkPerformance,NAME_DataLinkPhysAddrMembership,NAME_FabricConfig,NAME_FabricPerformance,
        NAME_FabricPhysAddrMembership,NAME_FreeFabricTagAllocation,NAME_ReservedFabricTagAllocation,
        NAME_Response,NAME_UsedFabricTagAllocation};

    /**
     * Type identifier for fabric targets. It is kept separate from the metric names and is not
     * listed in METRIC_NAMES.
     */
    public static final String TARGET_TYPE = "oracle_si_fabric";
    // ----------------------------------------------------------------------------
    // Public API methods
    // ----------------------------------------------------------------------------
    public FabricConfig getFabricConfig(Properties requestEnv) throws FetchletException;

    /**
     * Unlike getFabricConfig just above, which returns one object, this getter and the rest,
     * except getResponse, return a list of rows.
     */
    public List<FabricPerformance> getFabricPerformance(Properties requestEnv) throws FetchletException;

    public List<FabricPhysAddrMembership> getFabricPhysAddrMembership(Properties requestEnv) throws FetchletException;

    /**
     * The four tag-allocation getters share one shape: each returns a list of its own row type for
     * used, free, allocated or reserved tags.
     */
    public List<UsedFabricTagAllocation> getUsedFabricTagAllocation(Properties requestEnv) throws FetchletException;

    public List<FreeFabricTagAllocation> getFreeFabricTagAllocation(Properties requestEnv) throws FetchletException;

    public List<AllocatedFabricTagAllocation> getAllocatedFabricTagAllocation(Properties requestEnv) throws FetchletException;

    public List<ReservedFabricTagAllocation> getReservedFabricTagAllocation(Properties requestEnv) throws FetchletException;

    /**
     * The three data link getters mirror the fabric config, performance and physical address
     * membership getters, but all three return lists.
     */
    public List<DataLinkConfig> getDataLinkConfig(Properties requestEnv) throws FetchletException;

    public List<DataLinkPerformance> getDataLinkPerformance(Properties requestEnv) throws FetchletException;

    public List<DataLinkPhysAddrMembership> getDataLinkPhysAddrMembership(Properties requestEnv) throws FetchletException;

    /**
     * Uses the shared metrics Response type rather than one specific to fabrics, and is the only
     * getter that names its metric through the annotation.
     */
    @MetricCollection(name = NAME_Response)
    public Response getResponse(Properties requestEnv) throws FetchletException;
}
