/*
 * Collects metrics from a storage appliance through its web-service interface and returns them as
 * the metric beans that the target interface declares. Each public method takes the request
 * properties, builds the helper objects it needs from them, runs one or more queries that return
 * Result rows, and maps those rows into new beans, often after filtering or unit conversion.
 * Storage metrics walk pools, then the projects in each pool, then the LUNs or filesystems in each
 * project, and skip exported pools. Network and SAN metrics combine several queries through
 * private fill methods that append to a list owned by the caller. Methods marked @NotSupported
 * return empty lists, and every @CapabilityDelta uses the same priority that getCapabilities
 * passes to the capability generator.
 */
package oracle.sysman.si.storage.pojo.zfssa;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.CapabilitiesHelper;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.CapabilityDelta;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck;
import oracle.sysman.emInternalSDK.si.target.metrics.Capabilities;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentFaults;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentPowerSupplyConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ConnectTest;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.CpuInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.DiskComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemTargetComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FirmwareInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.MemoryInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NASIOStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkArpCache;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBandwidthConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBondingConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceBandwidth;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceIPv6AddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceMPDataAddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfacePerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBErrorStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBTrafficStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortInfiniBandPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceDependenciesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceProcessesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServicePropertiesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceTargetComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.metrics.StorageSystemStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.StorageSystemSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.VolumeExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.VolumeStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.VolumeTargetComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolDeviceConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSnapshotConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevStatistics;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.AlertLogs;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.AnalyticsDatasets;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.AnalyticsDatasetsConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ChassisInfo;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ClusterResourceConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ControllerClusterRole;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ControllerConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.CpuUsage;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.DiskActivityIOinBytes;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.DiskActivityIOinOps;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.DiskShelfConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.DisksByType;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ExtendedFilesystemStatistics;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.FaultLogs;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.FilesystemStatisticsWithReserv;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.FilesystemUserStatistics;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.IOOpsByLatency;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.InitiatorListConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.InitiatorListMembershipConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.JobStatistics;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.L2ARCStatistics;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.MemoryUsageDetails;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ReplOpsByLatency;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ReplStatistics;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ReplStatisticsByDirection;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ReplicationEvents;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.SANIOStatistics;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ShareAllowedProtocolConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.StorageContainerConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.StorageContainerStatistics;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.StorageContainerStatisticsWithReserv;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.StorageServerIPAddress;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.StorageServerPeerConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.StorageStatistics;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.SwapUsage;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.SystemLogs;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.TargetListConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.TargetListMembershipConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ZfsArcCacheUsage;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserverwebsvc.ZfssaStorageServerWebsvcTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.StorageConversionUtils;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.agent.utils.pojo.result.ResultUtil;
import oracle.sysman.si.agent.utils.pojo.sessionmgmt.SessionManagement;
import oracle.sysman.si.core.utils.agent.pojo.network.CIDR;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.storage.pojo.zfssa.common.ComponentType;
import oracle.sysman.si.storage.pojo.zfssa.common.WebsvcTokenRequester;
import oracle.sysman.si.storage.pojo.zfssa.helpers.common.util.NetworkHelpers;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.AnalyticsBreakdownHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.ApplianceConfigurationHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.CPUUsageHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.ComponentFaultsHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.ComponentMetricsHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.LogsHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.MemoryUsageHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.NASStatsHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.NetworkDataLinkHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.NetworkDeviceHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.NetworkInterfaceInfoHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.SANConfigHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.ServicePropertiesHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.StorageChassisHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.StorageHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.SystemSummaryConfigurationHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.ZfssaDiskActivityHelper;
import oracle.sysman.si.storage.pojo.zfssa.utils.ZfssaUtils;
import oracle.sysman.si.storage.pojo.zfssa.utils.websvc.CorrelationUtil;
import oracle.sysman.si.storage.pojo.zfssa.utils.websvc.ZpoolZfssaWebsvcUtil;

/**
 * The metric methods share no mutable state. The only instance fields are final and set once, and
 * each call builds its own helpers from requestEnv, so metrics can be collected in any order and
 * independently of one another.
 */
public class ZfssaStorageServerWebsvcTargetImpl implements ZfssaStorageServerWebsvcTarget {

	/**
	 * Identifier of the controller's own chassis. It keys the system summary, chassis status and
	 * component queries, and getDiskShelfConfig drops the chassis with this name so that only disk
	 * shelves remain.
	 */
	public static final String CONTROLLER_CHASSIS_ID = "chassis-000";

	/**
	 * Media type strings compared with the value that
	 * NetworkHelpers.getMediaTypeFromNetworkConstatnts returns, so both sides come from the same
	 * NetworkConstants enum.
	 */
	public static final String ETHERNET = NetworkConstants.MediaType.ETHERNET.getValue();
	public static final String INFINIBAND = NetworkConstants.MediaType.INFINIBAND.getValue();

	/**
	 * Column read as used space for projects, filesystems and LUNs in the zero-reservation
	 * statistics and the pool sums. The reservation variants read space_data instead.
	 */
	private static final String PROP_USED_SPACE = "space_total";
	/**
	 * Serves as both identifier and name of the default group appended after each protocol's
	 * initiator groups and target groups.
	 */
	private static final String PROP_DEFAULT = "<default>";
	private static final String PROP_INITIATOR = "initiator";
	public static final int CAPABILITY_PRIORITY_WEBSVC = 10;
	/**
	 * Status text of an update row that raises the updatable flag in getControllerConfig to 1.
	 */
	private static final String DOWNLOADABLE = "downloadable";
	/**
	 * Kind labels for cluster resources: zfs when the first segment of the resource path is zfs,
	 * interface for every other path.
	 */
	private static final String ZFS = "zfs";
	private static final String INTERFACE = "interface";
	/**
	 * Separator for href segments and for identifiers built from pool, project and share names.
	 */
	private static final String SEPARATOR ="/";
	private static final String PROP_COMPRESSION = "compression";
	private static final String PROP_COPIES = "copies";
	private static final String PROP_SEC_CACHE = "secondarycache";
	private static final String PROP_LOGBIAS = "logbias";
	private static final String PROP_SNAPDIR = "snapdir";
	private static final String PROP_DEDUP = "dedup";
	private static final String PROP_NO_DESTROY = "nodestroy";
	private static final String PROP_RSTCHOWN = "rstchown";
	private static final String PROP_UTF8_ONLY = "utf8only";
	private static final String PROP_VSCAN = "vscan";
	private static final String PROP_ACL_INHERIT = "aclinherit";
	private static final String PROP_ACL_MODE = "aclmode";
	private static final String PROP_QUOTA = "quota";
	private static final String PROP_RESERVATION = "reservation";
	private static final String PROP_CASE_SENSITIVITY = "casesensitivity";
	private static final String PROP_NORMALIZATION = "normalization";
	private static final String PROP_CHECKSUM = "checksum";
	private static final String PROP_REFERENCED_SPACE = "space_data";
	private static final String PROP_COMPRESS_RATIO = "compressratio";
	private static final String PROP_RECORD_SIZE = "recordsize";
	private static final String PROP_MOUNT_POINT = "mountpoint";
	private static final String PROP_AVAILABLE = "space_available";
	private static final String PROP_CREATION_DATE = "creation";
	private static final String PROP_NAME = "name";
	/**
	 * Limit on alias length for SAN group members. An alias longer than this is cut to one
	 * character less than the limit.
	 */
	private static final int MAX_ALIAS_SIZE = 64;
	private static final String PROP_LUN_GUID = "lunguid";
	/**
	 * getZPoolExtendedSummaryStatistics reports only these two scrub states and chooses between
	 * them from the scrub text of the pool row.
	 */
	private static final String SCRUB_COMPLETED = "completed";
	private static final String SCRUB_PROGRESS = "progress";
	private static final String PROP_STATUS = "status";
	/**
	 * Pool status that marks an exported pool. It is compared, ignoring case, with the status
	 * column of each pool row.
	 */
	private static final String EXPORTED = "exported";
	/**
	 * Joins enabled protocols and cluster resource details, and splits comma lists of device names
	 * in getDeviceName.
	 */
	private static final String COMMA_SEPARATOR = ",";
	/**
	 * Passed to NetworkHelpers as the separator between the number and the unit in a device's
	 * speed column.
	 */
	private static final String SPACE_SEPARATOR = " ";
	private static final String DATASET_COLUMN = "dataset";
	private static final String DATASET_COLUMN_LATENCY = "latency";
	/**
	 * Column holding the average value in each analytics breakdown row read by the NAS and SAN
	 * statistics.
	 */
	private static final String DATASET_COLUMN_AVERAGE = "average";
	private static final String DATASET_COLUMN_PEAK = "peak";
	private static final String DATASET_COLUMN_TOTAL_MISSES = "totalmisses";
	private static final String DATASET_COLUMN_TOTAL_HITMISS = "totalhitmiss";

	/**
	 * Column names of the latency buckets in the ops-by-latency breakdowns, an average and a peak
	 * for each of six ranges. The getters pass them to the bean constructors in ascending range
	 * order, with average before peak.
	 */
	private static final String COLUMN_0_200_LATENCY_AVERAGE = "Average0To200";
	private static final String COLUMN_0_200_LATENCY_PEAK = "Peak0To200";
	private static final String COLUMN_200_400_LATENCY_AVERAGE = "Average200To400";
	private static final String COLUMN_200_400_LATENCY_PEAK = "Peak200To400";
	private static final String COLUMN_400_600_LATENCY_AVERAGE = "Average400To600";
	private static final String COLUMN_400_600_LATENCY_PEAK = "Peak400To600";
	private static final String COLUMN_600_800_LATENCY_AVERAGE = "Average600To800";
	private static final String COLUMN_600_800_LATENCY_PEAK = "Peak600To800";
	private static final String COLUMN_800_1000_LATENCY_AVERAGE = "Average800To1000";
	private static final String COLUMN_800_1000_LATENCY_PEAK = "Peak800To1000";
	private static final String COLUMN_1000_PLUS_LATENCY_AVERAGE = "Average1000Plus";
	private static final String COLUMN_1000_PLUS_LATENCY_PEAK = "Peak1000Plus";
	/**
	 * Columns of the per-direction replication breakdown: the direction label and the average and
	 * peak of both ops and bytes.
	 */
	private static final String DATASET_COLUMN_DIRECTION = "direction";
	private static final String DATASET_COLUMN_AVERAGE_OPS = "averageOps";
	private static final String DATASET_COLUMN_PEAK_OPS = "peakOps";
	private static final String DATASET_COLUMN_AVERAGE_BYTES = "averageBytes";
	private static final String DATASET_COLUMN_PEAK_BYTES = "peakBytes";

	/**
	 * 0x384 equals 900. It is passed as the interval to every analytics query in this class.
	 */
	private static final int DEFAULT_INTERVAL = 0x384;

	/**
	 * Collection name and timestamp given at construction. Both are final, so an instance stays
	 * tied to a single collection.
	 */
	private final String collectionName;
	private final String collectionTs;

	/**
	 * Logger shared by all instances. It records debug traces of analytics results and failures
	 * that are logged rather than thrown.
	 */
	private static final Logger logger = LoggerFactory.getLogger(ZfssaStorageServerWebsvcTargetImpl.class);

	static {
		// Session management is initialised once, when this class is first loaded, before any
		// instance collects.
		SessionManagement.init();
	}

	/**
	 * Constructor
	 *
	 * @param collectionName
	 *            : name of the metric collection
	 * @param collectionTs
	 *            : timestamp when metric collection actually was created.
	 */
	public ZfssaStorageServerWebsvcTargetImpl(String collectionName, String collectionTs) {
		// Both values are stored as given, with no checks, so null is accepted.
		this.collectionName = collectionName;
		this.collectionTs = collectionTs;
	}

	/**
	 * Token lookup delegates to WebsvcTokenRequester with the same properties, and any
	 * FetchletException it throws reaches the caller unchanged.
	 */
	@Override
	public String getTokenID(Properties requestEnv) throws FetchletException{
		return WebsvcTokenRequester.getTokenID(requestEnv);
	}

	/**
	 * The address comes from the request properties through ZfssaUtils, so no web-service query is
	 * made.
	 */
	@Override
	public String getStorageServerIpAddress(Properties requestEnv) throws FetchletException {
		return ZfssaUtils.getStorageServerIpAddress(requestEnv);
	}

	/**
	 * The SNMP port and the version flag below also come from ZfssaUtils and the request
	 * properties, not from the appliance.
	 */
	@Override
	public String getSnmpPort(Properties requestEnv) throws FetchletException {
		return ZfssaUtils.getSnmpPort(requestEnv);
	}

	@Override
	public String getIsSnmpV3(Properties requestEnv) throws FetchletException{
		return ZfssaUtils.getIsSnmpV3(requestEnv);
	}

	/**
	 * A new ResponseUtil is built on each call, so nothing from an earlier response check is
	 * reused.
	 */
	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public Response getResponse(Properties requestEnv) throws FetchletException {
		try {
			// Exception is caught rather than FetchletException alone, so runtime failures inside
			// ResponseUtil also end as Response(0).
			return new ResponseUtil(requestEnv).getResponse();
		} catch (Exception e) {
			logger.debug("Caught exception trying to get response", e);
			// Any failure is logged at debug level and reported as Response(0) instead of being
			// thrown.
			return new Response(0);
		}
	}

	/**
	 * Unlike getResponse, failures from CorrelationUtil are not caught here and reach the caller.
	 */
	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException {
		return new CorrelationUtil(requestEnv).getCorrelationIdentifier();
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public ControllerConfig getControllerConfig(Properties requestEnv) throws FetchletException {
		// Three queries feed one bean. Controller rows supply name and serial, the appliance
		// version row supplies version, up time and the OS fields, and update rows supply the
		// updatable flag.
		StorageChassisHelper helper = new StorageChassisHelper(requestEnv);
		Result result = helper.getControllers();
		Result appkitVersion = helper.getApplianceVersion();
		// All four stay null when the version query returns no rows, and the controller bean is
		// then built with those nulls.
		String version = null,upSince = null,osVersion=null,osPlatform=null;
		for ( Result.Row row : appkitVersion) {
			version = row.getColumnValue("version");
			upSince = row.getColumnValue("upSince");
			// osVersion must contain a comma, since its first field is the version and its second
			// is the platform. Without a comma, reading tokens[1] throws.
			String[] tokens = row.getColumnValue("osVersion").split(",");
			osVersion = tokens[0];
			osPlatform = tokens[1];
		}
		// Kept as 0 or 1 so it can be passed as a numeric flag. It starts at 0 and is only ever
		// raised to 1.
		int updatable = 0;
		Result updates = helper.getVersionUpdates();
		for (Result.Row update : updates) {
			// The flag is 1 if any update row is downloadable, whatever its position.
			if (DOWNLOADABLE.equals(update.getColumnValue("status"))) {
				updatable = 1;
			}
		}
		ControllerConfig controller = null;
		for (Result.Row row : result) {
			String name = row.getColumnValue("name");
			String serial = row.getColumnValue("serial");
			// With several controller rows, only the last one is returned. No rows gives null.
			controller = new ControllerConfig(name, serial , version, updatable, upSince, osVersion, osPlatform);
		}
		return controller;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public ControllerClusterRole getControllerClusterRole(Properties requestEnv) throws FetchletException {
		// The role stays null when the appliance is not clustered or when the cluster query
		// returns no rows.
		StorageChassisHelper helper = new StorageChassisHelper(requestEnv);
		ControllerClusterRole role = null;
		//check if appliance is clustered
		if (helper.isCluster()) {
			Result controllerResult = helper.getControllers();
			String controllerName = null;
			// The loop keeps only the last controller row's name. With no controller rows, the
			// role gets a null name.
			for (Result.Row r : controllerResult) {
				controllerName = r.getColumnValue("name");
			}
			Result result = helper.getCluster();
			for (Result.Row r : result) {
				role = new ControllerClusterRole(controllerName, r.getColumnValue("state"), r.getColumnValue("description"));
				// Only the first cluster row supplies the state, and the controller name is the
				// last one read above.
				break;
			}
		}
		return role;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<DiskShelfConfig> getDiskShelfConfig(Properties requestEnv) throws FetchletException {
		// One shelf entry per chassis row other than the controller chassis. An empty result gives
		// an empty list.
		List<DiskShelfConfig> diskShelfConfigList = new ArrayList<DiskShelfConfig>();
		Result result = new StorageChassisHelper(requestEnv).getDiskshelfs();
		for (Result.Row r : result) {
			String chassisHref = r.getColumnValue("href");
			// The chassis name is the last href segment, so an href ending in /chassis-001 gives
			// chassis-001. An href with no slash is used whole, because lastIndexOf returns -1 and
			// the substring then starts at 0.
			String chassisName = chassisHref.substring(chassisHref.lastIndexOf(SEPARATOR) + 1);
			//Filter the result to include only non-controller type components
			if (!chassisName.equals(CONTROLLER_CHASSIS_ID)) {
				DiskShelfConfig diskShelfConfig = new DiskShelfConfig(
						chassisName,
						r.getColumnValue("serial"),
						r.getColumnValueAsInt("path")
				);
				diskShelfConfigList.add(diskShelfConfig);
			}
		}
		return diskShelfConfigList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<ClusterResourceConfig> getClusterResourceConfig(Properties requestEnv) throws FetchletException {
		List<ClusterResourceConfig> clusterResourceConfigList = new ArrayList<ClusterResourceConfig>();
		// Each cluster row leads to its own details query by href, so the number of calls grows
		// with the number of resources.
		StorageChassisHelper helper = new StorageChassisHelper(requestEnv);
		//check if appliance is clustered
		if (helper.isCluster()) {
			Result result = helper.getCluster();
			for (Result.Row r : result) {
				String href = r.getColumnValue("href");
				Result detailsResult = helper.getClusterResourceDetails(href);
				// The details of one resource are joined with commas. Rows a and b build "a,b,"
				// here, and the trailing comma is removed below to give "a,b".
				StringBuilder details = new StringBuilder();
				for ( Result.Row dr : detailsResult) {
					details.append(dr.getColumnValue("details")).append(COMMA_SEPARATOR);
				}
				String detailsStr = details.toString();
				// Only a non-empty string is trimmed, so a resource without detail rows gets an
				// empty string, not null.
				if ( detailsStr.length() > 0)
					detailsStr = detailsStr.substring(0, detailsStr.length()-1);
				int index = -1;
				index = href.lastIndexOf("resources/");
				// The offset 10 is the length of "resources/". For example, ".../resources/zfs/p1"
				// gives "zfs/p1" and kind zfs, while "net/ixgbe0" gives kind interface. When
				// "resources/" is absent, resourceName is null and the indexOf call below throws.
				String  resourceName = index != -1 ?  href.substring(index + 10) : null;
				// The identifier is owner plus ":" plus the resource path, so the same resource on
				// two owners stays distinct.
				String identifier = r.getColumnValue("owner") + ":" + resourceName;
				index = resourceName.indexOf(SEPARATOR);
				// Only the first path segment decides the kind. zfs/p1 gives zfs, while a path
				// with no slash, or one whose first segment is anything else, gives interface.
				String kind =  (index != -1 && resourceName.substring(0, index).equals(ZFS)) ?  ZFS : INTERFACE;

				ClusterResourceConfig clusterResourceConfig = new ClusterResourceConfig(identifier, resourceName, r.getColumnValue("type"),
						kind, r.getColumnValue("owner"), r.getColumnValue("user_label"), detailsStr);
				clusterResourceConfigList.add( clusterResourceConfig);
			}
		}
		return clusterResourceConfigList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public StorageStatistics getStorageStatistics(Properties requestEnv) throws FetchletException {
		// The sums start at zero, so with no pools, or with only exported ones, the bean reports
		// zero for every size.
		double serverAvailableSize = 0.0d;
		double serverUsedSize = 0.0d;
		double serverAllocatedSize = 0.0d;
		double totalSize = 0.0d;
		double poolUsedSize = 0.0d;
		double poolAvailableSize = 0.0d;
		double poolAllocatedSize = 0.0d;
		boolean isQuotaSet = false;
		StorageHelper storageHelper = new StorageHelper(requestEnv);
		Result poolList = storageHelper.getPools();
		for ( Result.Row pool : poolList) {
			poolUsedSize = 0.0d;
			poolAvailableSize = 0.0d;
			poolAllocatedSize = 0.0d;
			String poolName = pool.getColumnValue("poolName");
			//check if pool is exported
			if (ZpoolZfssaWebsvcUtil.isPoolExported(requestEnv, poolName))
				continue;
			// Export is checked through ZpoolZfssaWebsvcUtil, one call per pool, not through the
			// status column that the zpool metrics use. Pool details are then fetched by name, and
			// availablesize, usedsize and size are read as doubles.
			Result poolDetail = storageHelper.getPool(poolName);
			for ( Result.Row singlePool : poolDetail) {
				// Sizes add up across every non-exported pool, giving an appliance-wide figure.
				serverAvailableSize += singlePool.getColumnValueAsDouble("availablesize");
				serverUsedSize += singlePool.getColumnValueAsDouble("usedsize");
				totalSize += singlePool.getColumnValueAsDouble("size");
			}
		}
		// Allocated size is always 0 here, and the status is fixed at "active".
		return new StorageStatistics(totalSize, serverUsedSize, serverAvailableSize, serverAllocatedSize, "active");
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<StorageContainerConfig> getStorageContainerConfig(Properties requestEnv) throws FetchletException {
		// One entry per project of every non-exported pool. ZfssaUtils builds its identifier from
		// the pool and project names.
		List<StorageContainerConfig> storageContainerConfigList = new ArrayList<StorageContainerConfig>();
		StorageHelper storageHelper = new StorageHelper(requestEnv);
		Result poolList = storageHelper.getPools();
		for ( Result.Row pool : poolList) {
			String poolName = pool.getColumnValue("poolName");
			if (ZpoolZfssaWebsvcUtil.isPoolExported(requestEnv, poolName))
				continue;
			Result projectList = storageHelper.getProjects(poolName);
			for ( Result.Row project : projectList) {
				String projectName = project.getColumnValue(PROP_NAME);
				String protocols = null;
				// Each Protocol constant's representation is both the project column that is read
				// and the name appended to the protocol list.
				for (Protocol protocol : Protocol.values()) {
					String protocolStr = protocol.getRepresentation();
					// Enabled protocols are joined in Protocol.values() order, for example
					// "nfs,smb". The value stays null when none is enabled.
					if (protocol.isSharingEnabled(project.getColumnValue(protocolStr))) {
						if (protocols == null) {
							protocols = protocol.getRepresentation();
						}else {
							protocols = protocols + COMMA_SEPARATOR + protocol.getRepresentation();
						}
					}
				}
				// The readonly text goes through stringToBoolean and then convertBooleanToNumber,
				// so the bean gets a numeric flag instead of text.
				StorageContainerConfig storageContainerInfo = new StorageContainerConfig(
						ZfssaUtils.getStorageContainerIdentifier(poolName, projectName), // storage container id
						projectName,  // storage container name
						poolName,
						StorageConversionUtils.convertBooleanToNumber(StorageConversionUtils.stringToBoolean(project.getColumnValue("readonly"))),
						protocols // enabled sharing protocols
				);
				storageContainerConfigList.add(storageContainerInfo);
			}
		}
		return storageContainerConfigList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<StorageContainerStatistics> getStorageContainerStatistics(Properties requestEnv) throws FetchletException {
		// For each project, the metric gives total, used, available and allocated sizes, plus a
		// flag set when allocated is larger than total.
		List<StorageContainerStatistics> storageContainerStatisticsList = new ArrayList<StorageContainerStatistics>();
		StorageHelper storageHelper = new StorageHelper(requestEnv);
		Result poolList = storageHelper.getPools();
		for ( Result.Row pool : poolList) {
			String poolName = pool.getColumnValue("poolName");
			if (ZpoolZfssaWebsvcUtil.isPoolExported(requestEnv, poolName))
				continue;
			// Projects come from getProjectswithoutReservation and are split by the reservation
			// column that is read next.
			Result projectList = storageHelper.getProjectswithoutReservation(poolName);
			for ( Result.Row project : projectList) {
				double reservation = project.getColumnValueAsDouble(PROP_RESERVATION);
				// This metric takes only projects with zero reservation. The WithReserv variant
				// takes those above zero, so each project with a non-negative reservation lands in
				// exactly one of the two.
				if (reservation == 0) {
					String projectName = project.getColumnValue(PROP_NAME);
					double spaceAvailable = project.getColumnValueAsDouble(PROP_AVAILABLE);
					String identifier = ZfssaUtils.getStorageContainerIdentifier(poolName, projectName);
					double totalSize = 0.0d;
					double usedSize = 0.0d;
					double availableSize = 0.0d;
					double allocatedSize = 0.0d;
					// Available size is the project's space_available as read, and quota and
					// allocations do not change it.
					availableSize = spaceAvailable;
					double quota = 0.0d;
					int readOnlyVal = 0;
					// The quota column must be numeric, since a null throws and stops the whole
					// collection.
					quota = Double.parseDouble(project.getColumnValue(PROP_QUOTA));
					// Allocated size starts as the sum of volsize over the project's LUNs. Each
					// value is read as a long and added to a double.
					Result lunList =  storageHelper.getLuns(poolName, projectName);
					for ( Result.Row lun : lunList) {
						long size = lun.getColumnValueAsLong("volsize");
						allocatedSize += size;
					}
					//get the fileSystemList
					Result filesystemList = storageHelper.getFilesystems(poolName, projectName);
					// Each named filesystem then adds its space_total, so allocated covers both
					// block and file shares. For example, LUNs of 60 and filesystems totalling 50
					// give 110.
					for(Result.Row file : filesystemList) {
						String fileStr = file.getColumnValue("filesystemName");
						if (fileStr != null && !fileStr.isEmpty()) {
							double size = file.getColumnValueAsDouble(PROP_USED_SPACE);
							allocatedSize += size;
						}
					}
					usedSize += project.getColumnValueAsDouble(PROP_USED_SPACE);
					// The total is the quota when one is set, otherwise available plus used. For
					// example, quota 0 with 70 available and 30 used gives 100.
					totalSize = (quota > 0.0d) ? quota : (availableSize + usedSize);
					readOnlyVal = StorageConversionUtils.convertBooleanToNumber(StorageConversionUtils.stringToBoolean(project.getColumnValue("readonly")));
					// With quota 100 and allocated 110, the last flag is 1. With no quota,
					// allocated is compared with available plus used.
					StorageContainerStatistics projectStats = new StorageContainerStatistics(identifier, totalSize, usedSize, availableSize,
							allocatedSize, allocatedSize > totalSize ? 1 : 0, readOnlyVal);
					storageContainerStatisticsList.add(projectStats);
				}
			}
		}
		return storageContainerStatisticsList;
	}

	/**
	 * Get the storage container stats for projects with reservations (This is like a follow on fetchlet to getStorageContainerStatistics)
	 */

	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<StorageContainerStatisticsWithReserv> getStorageContainerStatisticsWithReserv(Properties requestEnv)
			throws FetchletException {
		// Walks the same pools and projects as getStorageContainerStatistics, but for projects
		// whose reservation is above zero, and builds the WithReserv bean with the same field
		// order.
		List<StorageContainerStatisticsWithReserv> storageContainerStatisticsList = new ArrayList<StorageContainerStatisticsWithReserv>();
		StorageHelper storageHelper = new StorageHelper(requestEnv);
		Result poolList = storageHelper.getPools();
		for ( Result.Row pool : poolList) {
			String poolName = pool.getColumnValue("poolName");
			if (ZpoolZfssaWebsvcUtil.isPoolExported(requestEnv, poolName))
				continue;
			Result projectList = storageHelper.getProjectswithoutReservation(poolName);
			for ( Result.Row project : projectList) {
				double reservation = project.getColumnValueAsDouble(PROP_RESERVATION);
				// Keep this test complementary to the zero check in getStorageContainerStatistics
				// so that no project is reported twice or skipped.
				if (reservation > 0) {
					String projectName = project.getColumnValue(PROP_NAME);
					double spaceAvailable = project.getColumnValueAsDouble(PROP_AVAILABLE);
					String identifier = ZfssaUtils.getStorageContainerIdentifier(poolName, projectName);
					double totalSize = 0.0d;
					double usedSize = 0.0d;
					double availableSize = 0.0d;
					double allocatedSize = 0.0d;
					availableSize = spaceAvailable;
					double quota = 0.0d;
					// The quota column is parsed directly here as well, so it must hold a number
					// for every project with a reservation.
					quota = Double.parseDouble(project.getColumnValue(PROP_QUOTA));
					Result lunList =  storageHelper.getLuns(poolName, projectName);
					for ( Result.Row lun : lunList) {
						long size = lun.getColumnValueAsLong("volsize");
						allocatedSize += size;
					}
					//get the fileSystemList
					Result filesystemList = storageHelper.getFilesystems(poolName, projectName);
					for(Result.Row file : filesystemList) {
						String fileStr = file.getColumnValue("filesystemName");
						if (fileStr != null && !fileStr.isEmpty()) {
							// Projects with a reservation use space_data (referenced) instead of
							// space_total for both the filesystem sum and the project's used size.
							// This is the only difference from the zero-reservation metric.
							double size = file.getColumnValueAsDouble(PROP_REFERENCED_SPACE);
							allocatedSize += size;
						}
					}
					usedSize += project.getColumnValueAsDouble(PROP_REFERENCED_SPACE);
					// The same quota-or-sum rule applies, but with referenced used space. Quota 0,
					// available 40 and referenced 10 give a total of 50.
					totalSize = (quota > 0.0d) ? quota : (availableSize + usedSize);

					// Held as a Number here, while the zero-reservation method uses an int. Both
					// come from the same readonly conversion.
					Number readOnlyVal = StorageConversionUtils.convertBooleanToNumber(StorageConversionUtils.stringToBoolean(project.getColumnValue("readonly")));
					StorageContainerStatisticsWithReserv projectStats = new StorageContainerStatisticsWithReserv(identifier, totalSize, usedSize, availableSize,
							allocatedSize, allocatedSize > totalSize ? 1 : 0, readOnlyVal);
					storageContainerStatisticsList.add(projectStats);
				}
			}
		}
		return storageContainerStatisticsList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<ShareAllowedProtocolConfig> getShareAllowedProtocolConfig(Properties requestEnv) throws FetchletException {
		// The appliance's own addresses are collected first. They are then combined with every
		// shared filesystem to build one share URL per address and enabled protocol.
		List<ShareAllowedProtocolConfig> shareAllowedProtocolConfigList = new ArrayList<ShareAllowedProtocolConfig>();
		List<String> ipList = new ArrayList<String>();
		Result result = new StorageChassisHelper(requestEnv).getInterfaces();
		for (Result.Row r :  result) {
			String ip = r.getColumnValue("ip");
			if(ip != null && !ip.equals("0.0.0.0")) {
				String ipWoSubnet = ip.substring(0, ip.lastIndexOf("/"));
				ipList.add(ipWoSubnet);
			}
		}
		StorageHelper storageHelper = new StorageHelper(requestEnv);
		Result poolList = storageHelper.getPools();
		for ( Result.Row pool : poolList) {
			String poolName = pool.getColumnValue("poolName");
			if (ZpoolZfssaWebsvcUtil.isPoolExported(requestEnv, poolName))
				continue;
			// Projects, and then their filesystems, are walked in every non-exported pool, and
			// rows with a blank filesystem name are ignored.
			Result projectList = storageHelper.getProjects(poolName);
			for ( Result.Row project : projectList) {
				String projectName = project.getColumnValue(PROP_NAME);
				Result filesystemList = storageHelper.getFilesystems(poolName, projectName);
				for ( Result.Row filesystem : filesystemList) {
					String filesystemName = filesystem.getColumnValue("filesystemName");
					if(filesystemName !=null && !filesystemName.isEmpty()){
						// The mount point is the path that Protocol.constructShareURL receives
						// together with each address.
						String shareMountpoint = filesystem.getColumnValue(PROP_MOUNT_POINT);
						// One entry is built per address, per enabled protocol, per filesystem, so
						// the share URL varies by address.
						for ( String ip : ipList) {
							for(Protocol protocol : Protocol.values()) {
								String protocolStr = protocol.getRepresentation();
								if (protocol.isSharingEnabled(filesystem.getColumnValue(protocolStr))) {
									ShareAllowedProtocolConfig shareAllowedProtocolConfig = new ShareAllowedProtocolConfig(
											ZfssaUtils.getShareIdentifier(poolName, projectName, filesystemName), //identifier
											protocolStr,
											protocol.constructShareURL(ip, shareMountpoint) //share-url
									);
									// Duplicates are dropped with contains, which depends on
									// ShareAllowedProtocolConfig's equality. The scan is linear in
									// the list size.
									if (!shareAllowedProtocolConfigList.contains(shareAllowedProtocolConfig))
										shareAllowedProtocolConfigList.add(shareAllowedProtocolConfig);
								}
							}
						}
					}
				}
			}
		}
		return shareAllowedProtocolConfigList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<InitiatorListConfig> getInitiatorListConfig(Properties requestEnv) throws FetchletException {
		// Groups are listed per protocol in a fixed order: iSCSI, then FC, then SRP. With two
		// iSCSI groups, no FC groups and one SRP group, the list holds six entries: group-000,
		// group-001 and the iSCSI default, then the FC default, then group-000 and the SRP
		// default.
		List<InitiatorListConfig> initiatorsGroups = new ArrayList<InitiatorListConfig>();
		fillInitiatorGroups(requestEnv, initiatorsGroups, SANConfigHelper.SANProtocol.ISCSI);
		fillInitiatorGroups(requestEnv, initiatorsGroups, SANConfigHelper.SANProtocol.FC);
		fillInitiatorGroups(requestEnv, initiatorsGroups, SANConfigHelper.SANProtocol.SRP);
		return initiatorsGroups;
	}

	private void fillInitiatorGroups(Properties requestEnv,
			List<InitiatorListConfig> initiatorsGroupsList, SANConfigHelper.SANProtocol protocol)
					throws FetchletException {
		// A new SANConfigHelper is created for each protocol's call.
		SANConfigHelper configHelper = new SANConfigHelper(requestEnv);
		Result initiatorGroups = configHelper.getGroups(SANConfigHelper.Kind.INITIATOR, protocol);
		// The index counts rows within this call only and is not shared across protocols.
		int idx = 0;
		for (Result.Row initiatorGroup : initiatorGroups) {
			String id = initiatorGroup.getColumnValue(PROP_NAME);
			// The generated name depends only on the row's position within one protocol's result.
			// It restarts at 000 for each protocol, so names repeat across ISCSI, FC and SRP while
			// the id stays the group's real name.
			String name = getSANComponentId("group", idx++);
			// The protocol enum's toString is stored as the protocol name, and 0 marks a real
			// group, not a default.
			initiatorsGroupsList.add(new InitiatorListConfig(id, name, protocol.toString(), Integer.valueOf(0)));
		}
		// After each protocol's groups, a "<default>" entry with flag 1 is always appended, even
		// when the protocol has no groups. Real groups carry flag 0.
		initiatorsGroupsList.add(new InitiatorListConfig(PROP_DEFAULT, PROP_DEFAULT, protocol.toString(), Integer.valueOf(1)));

	}

	/**
	 * idx is boxed from the caller's int, so toString yields its plain decimal digits before the
	 * prefix and padding are added.
	 */
	private String getSANComponentId(String component, Integer idx) {
		StringBuilder sb = new StringBuilder();
		// Indices are padded to three digits: 5 gives "group-005", 42 gives "group-042", and 123
		// or more gives "group-123" with no padding.
		if (idx < 10)
			return sb.append(component).append("-00").append(idx.toString()).toString();
		else if (idx >= 10 && idx < 100)
			return sb.append(component).append("-0").append(idx.toString()).toString();
		return sb.append(component).append("-").append(idx.toString()).toString();
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<InitiatorListMembershipConfig> getInitiatorListMembershipConfig(Properties requestEnv) throws FetchletException {
		// Membership uses the same protocol order as getInitiatorListConfig but adds no default
		// entries, since only real groups are asked for members.
		List<InitiatorListMembershipConfig> groupList = new ArrayList<InitiatorListMembershipConfig>();
		fillInitiatorGroupMembers(requestEnv, groupList, SANConfigHelper.SANProtocol.ISCSI);
		fillInitiatorGroupMembers(requestEnv, groupList, SANConfigHelper.SANProtocol.FC);
		fillInitiatorGroupMembers(requestEnv, groupList, SANConfigHelper.SANProtocol.SRP);
		return groupList;
	}

	private void fillInitiatorGroupMembers(Properties requestEnv,
			List<InitiatorListMembershipConfig> groupList, SANConfigHelper.SANProtocol protocol) throws FetchletException {
		SANConfigHelper configHelper = new SANConfigHelper(requestEnv);
		Result initiatorGroups = configHelper.getGroups(SANConfigHelper.Kind.INITIATOR, protocol);
		// The initiator pool is fetched once per protocol and looked up by member id, instead of
		// one query per member.
		Result initiatorPool = configHelper.getSANComponenetsOf(SANConfigHelper.Kind.INITIATOR, PROP_INITIATOR, protocol);
		for (Result.Row initiatorGroup : initiatorGroups) {
			String groupId = initiatorGroup.getColumnValue(PROP_NAME);
			String href = initiatorGroup.getColumnValue("href");
			// Members are queried per group, using the href of the group row.
			Result groupsInitiators = configHelper.getGroupMembers(SANConfigHelper.Kind.INITIATOR, href);
			for (Result.Row grpInitiator : groupsInitiators) {
				String id = grpInitiator.getColumnValue("id");
				// Members whose id is not in the initiator pool are dropped without an entry.
				Result.Row initiator = initiatorPool.getByKey(id);
				if (initiator != null) {
					String alias = initiator.getColumnValue("alias");
					if (alias.length() > MAX_ALIAS_SIZE) {
						// The alias is cut to MAX_ALIAS_SIZE - 1 characters, so a 100-character
						// alias keeps 63. A null alias throws on the length call.
						alias = alias.substring(0, MAX_ALIAS_SIZE - 1);
					}
					// The two middle fields are always null. The group name comes from the group
					// row and the member id from the member row.
					groupList.add(new InitiatorListMembershipConfig(groupId, id, null, null, alias));
				}
			}
		}

	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<TargetListConfig> getTargetListConfig(Properties requestEnv) throws FetchletException {
		// Target groups follow the same pattern as initiator groups: iSCSI, FC and SRP in that
		// order, with each protocol's groups followed by its default entry.
		List<TargetListConfig> targetGroupList = new ArrayList<TargetListConfig>();
		fillTargetGroups(requestEnv, targetGroupList, SANConfigHelper.SANProtocol.ISCSI);
		fillTargetGroups(requestEnv, targetGroupList, SANConfigHelper.SANProtocol.FC);
		fillTargetGroups(requestEnv, targetGroupList, SANConfigHelper.SANProtocol.SRP);
		return targetGroupList;
	}

	private void fillTargetGroups(Properties requestEnv,
			List<TargetListConfig> targetGroupList, SANConfigHelper.SANProtocol protocol) throws FetchletException {
		SANConfigHelper configHelper = new SANConfigHelper(requestEnv);
		Result targetGroups = configHelper.getGroups(SANConfigHelper.Kind.TARGET, protocol);
		// As with initiator groups, the numbering restarts at group-000 for each protocol.
		int idx = 0;
		for (Result.Row targetGroup : targetGroups) {
			String id = targetGroup.getColumnValue(PROP_NAME);
			String name = getSANComponentId("group", idx++);
			targetGroupList.add(new TargetListConfig(id, name, protocol.toString(), Integer.valueOf(0)));
		}
		// Appended even when the protocol has no target groups, so each protocol always
		// contributes at least one entry.
		targetGroupList.add(new TargetListConfig(PROP_DEFAULT, PROP_DEFAULT, protocol.toString(), Integer.valueOf(1)));	
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<TargetListMembershipConfig> getTargetListMembershipConfig(Properties requestEnv) throws FetchletException {
		// Same protocol order as the target group list. A member id with no match in the target
		// pool produces no entry.
		List<TargetListMembershipConfig> targetMemberList = new ArrayList<TargetListMembershipConfig>();
		fillTargetGroupMembers(requestEnv, targetMemberList, SANConfigHelper.SANProtocol.ISCSI);
		fillTargetGroupMembers(requestEnv, targetMemberList, SANConfigHelper.SANProtocol.FC);
		fillTargetGroupMembers(requestEnv, targetMemberList, SANConfigHelper.SANProtocol.SRP);
		return targetMemberList;
	}

	private void fillTargetGroupMembers(Properties requestEnv,
			List<TargetListMembershipConfig> targetMemberList,
			SANConfigHelper.SANProtocol protocol) throws FetchletException {
		SANConfigHelper configHelper = new SANConfigHelper(requestEnv);
		Result targetGroups = configHelper.getGroups(SANConfigHelper.Kind.TARGET, protocol);
		Result targetPool = configHelper.getSANComponenetsOf(SANConfigHelper.Kind.TARGET, "iqn", protocol);
		for (Result.Row targetGroup : targetGroups) {
			String groupId = targetGroup.getColumnValue(PROP_NAME);
			String href = targetGroup.getColumnValue("href");
			Result groupsTargets = configHelper.getGroupMembers(SANConfigHelper.Kind.TARGET, href);
			for (Result.Row grpTarget : groupsTargets) {
				String id = grpTarget.getColumnValue("id");
				Result.Row target = targetPool.getByKey(id);
				// alias stays null unless a pool row matches, and only matched members are added,
				// so no null alias reaches the bean from this loop.
				String alias = null;
				if (target != null) {
					alias = target.getColumnValue("alias");
					if(alias.length() > MAX_ALIAS_SIZE) {
						// The same 63-character cut as for initiators applies here. The pool is
						// looked up by the "iqn" column for every protocol.
						alias = alias.substring(0, MAX_ALIAS_SIZE - 1);
					}
					targetMemberList.add(new TargetListMembershipConfig(groupId, id, null, null, alias));
				}
			}
		}

	}

	@Override
	public List<Capabilities> getCapabilities(Properties requestEnv) throws FetchletException {
		// CapabilitiesHelper receives the Capabilities class, this instance, the priority used in
		// the @CapabilityDelta annotations, and the request properties.
		return CapabilitiesHelper.generateMetricCapabilities(Capabilities.class, this, CAPABILITY_PRIORITY_WEBSVC, requestEnv);
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public StorageServerPeerConfig getStorageServerPeerConfig(Properties requestEnv) throws FetchletException {
		// The local ASN is fetched before the cluster check, so that query runs even on a
		// standalone appliance.
		String asn = new ApplianceConfigurationHelper(requestEnv).getAsn();
		StorageChassisHelper helper = new StorageChassisHelper(requestEnv);
		StorageServerPeerConfig peer = null;
		//check if appliance is clustered
		if (helper.isCluster()) {
			// Rows with no peer ASN are skipped, and the first row that has one ends the loop.
			Result result = helper.getCluster();
			for (Result.Row r : result) {
				String peerAsn = r.getColumnValue("peer_asn");
				// The first row with a peer ASN gives the pair. A null local ASN always yields
				// null.
				if (peerAsn != null && asn != null) {
					peer = new StorageServerPeerConfig(asn, peerAsn);
					break;
				}
			}

		}
		return peer;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<NASIOStatistics> getNASIOStatistics(Properties requestEnv) throws FetchletException {
		// The list is filled by the two-argument fill method, which reads the analytics breakdown
		// rather than per-protocol operation totals.
		List<NASIOStatistics> nasIOStatsList = new ArrayList<NASIOStatistics>();
		fillNASIOStatsList(requestEnv, nasIOStatsList);
		return nasIOStatsList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<SANIOStatistics> getSANIOStatistics(Properties requestEnv) throws FetchletException {
		// Produces exactly one ISCSI entry, built by fillSANIOStatsList from the iSCSI breakdown.
		List<SANIOStatistics> sanIOStatsList = new ArrayList<SANIOStatistics>();
		fillSANIOStatsList(requestEnv, sanIOStatsList);
		return sanIOStatsList;
	}

	private void fillNASIOStatsList(Properties requestEnv,
			List<NASIOStatistics> nasIOStatsList,NASStatsHelper.NASProtocol protocol, String command) throws FetchletException {
		// Takes a protocol and a command, asks NASStatsHelper for operations per second using that
		// command, and appends one bean for that protocol.
		NASStatsHelper nasStatsHelper = new NASStatsHelper(requestEnv);
		Result result = nasStatsHelper.getTotalOperationsPerSec(command);
		Number totalOpsPerSecond = 0;
		for (Result.Row row : result) {
			// The id column carries the numeric total in this result, and getValidLongValue turns
			// it into a Number.
			totalOpsPerSecond = ZfssaUtils.getValidLongValue(row.getColumnValue("id"));
		}
		// Only the ops-per-second slot is filled. With several rows, the last value wins, and with
		// none it stays 0.
		nasIOStatsList.add(new NASIOStatistics(protocol.toString(), null, null, totalOpsPerSecond, null, null, null));
	}

	private void fillNASIOStatsList(Properties requestEnv,
			List<NASIOStatistics> nasIOStatsList ) throws FetchletException {
		// One breakdown query covers seven datasets over DEFAULT_INTERVAL, and the result is then
		// read by dataset key.
		Result result = new AnalyticsBreakdownHelper(requestEnv).getLatencyBreakdown(new String[] {"nfs2.ops", "nfs2.bytes", "nfs3.ops", "nfs3.bytes", "nfs4.ops", "nfs4.bytes", "smb.ops"}, DEFAULT_INTERVAL, false);
		//check the result only if not empty
		if (!result.isEmpty() && result.size() > 0) {
			// Once the result is non-empty, all seven keys must be present, because every getByKey
			// result below is used without a null check. Each NFS entry carries average ops in its
			// fourth field and average bytes in its seventh, and the rest stay null.
			nasIOStatsList.add(new NASIOStatistics(NASStatsHelper.NASProtocol.NFSV2.toString(), null, null,
					result.getByKey("nfs2.ops").getColumnValueAsNumber(DATASET_COLUMN_AVERAGE), null,null,
					result.getByKey("nfs2.bytes").getColumnValueAsNumber(DATASET_COLUMN_AVERAGE))
					);
			nasIOStatsList.add(new NASIOStatistics(NASStatsHelper.NASProtocol.NFSV3.toString(), null, null,
					result.getByKey("nfs3.ops").getColumnValueAsNumber(DATASET_COLUMN_AVERAGE), null,null,
					result.getByKey("nfs3.bytes").getColumnValueAsNumber(DATASET_COLUMN_AVERAGE))
					);
			nasIOStatsList.add(new NASIOStatistics(NASStatsHelper.NASProtocol.NFSV4.toString(), null, null,
					result.getByKey("nfs4.ops").getColumnValueAsNumber(DATASET_COLUMN_AVERAGE), null,null,
					result.getByKey("nfs4.bytes").getColumnValueAsNumber(DATASET_COLUMN_AVERAGE))
					);
			// SMB carries only ops, since no SMB bytes dataset is queried.
			nasIOStatsList.add(new NASIOStatistics(NASStatsHelper.NASProtocol.SMB.toString(), null, null,
					result.getByKey("smb.ops").getColumnValueAsNumber(DATASET_COLUMN_AVERAGE), null,null, null)
					);
		}
	}

	private void fillSANIOStatsList(Properties requestEnv,
			List<SANIOStatistics> sanIOStatsList) throws FetchletException {
		// Unlike the NAS path, there is no empty-result check here, so both iSCSI keys must be
		// present in the result.
		Result result = new AnalyticsBreakdownHelper(requestEnv).getLatencyBreakdown(new String[] {"iscsi.ops", "iscsi.bytes"}, DEFAULT_INTERVAL, false);
		// Exactly one ISCSI entry is built, and it needs both iscsi keys in the result.
		sanIOStatsList.add(new SANIOStatistics("ISCSI", null, null, result.getByKey("iscsi.ops").getColumnValueAsNumber(DATASET_COLUMN_AVERAGE), null,null,
				result.getByKey("iscsi.bytes").getColumnValueAsNumber(DATASET_COLUMN_AVERAGE)));
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public StorageSystemSummaryConfig getStorageSystemSummaryConfig(Properties requestEnv) throws FetchletException {
		// Stays null unless the summary query returns at least one row.
		StorageSystemSummaryConfig summaryConfig = null;
		SystemSummaryConfigurationHelper systemSummaryConfigurationHelper = new SystemSummaryConfigurationHelper(requestEnv);
		Result result = systemSummaryConfigurationHelper.getSystemSummary(CONTROLLER_CHASSIS_ID);
		// Service-processor rows supply the mac and ip. A null result leaves both null without an
		// error.
		Result spResult  = systemSummaryConfigurationHelper.getChassisSP(CONTROLLER_CHASSIS_ID);
		String mac = null;
		String ip = null;
		if (spResult != null) {
			// The raw mac of each row is normalized through NetworkUtils before it is kept.
			for (Result.Row row : spResult) {
				// With several service-processor rows, the last one's mac and ip are used.
				mac = NetworkUtils.normalizePhysicalAddress(row.getColumnValue("mac"));
				ip = row.getColumnValue("ip");
			}
		}
		for (Result.Row row : result) {
			String name = row.getColumnValue("name");
			String identifier = row.getColumnValue("serial");
			String model = row.getColumnValue("model");
			String manufacturer = row.getColumnValue("manufacturer");
			// The last summary row wins, and no rows returns null.
			summaryConfig = new StorageSystemSummaryConfig(name, identifier, model, manufacturer, mac, ip);
		}
		return summaryConfig;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public StorageSystemStatus getStorageSystemStatus(Properties requestEnv) throws FetchletException {
		// Both reported values come from the controller chassis row, and with no rows both stay
		// null.
		SystemSummaryConfigurationHelper helper = new SystemSummaryConfigurationHelper(requestEnv);
		//True indicates that either this node or the chassis as a whole is marked for a locator request
		Result locatorLightResult = helper.getChassisStatus(CONTROLLER_CHASSIS_ID);
		String locatorLights = null;
		String isFaulted = null;
		for(Result.Row r : locatorLightResult){
			// The locate column is turned into ON or OFF text.
			locatorLights = StorageConversionUtils.stringToONOrOFF(r.getColumnValue("locate"));
			// The faulted flag is inverted, so a chassis that is not faulted reports ON.
			isFaulted = StorageConversionUtils.convertBooleanToOnorOff(!r.getColumnValueAsBoolean("faulted"));
		}
		// The last two states are always reported as ON.
		return new StorageSystemStatus(locatorLights, isFaulted, "ON", "ON");
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public StorageServerIPAddress getStorageServerIPAddress(Properties requestEnv) throws FetchletException {
		// The address is read from the request properties and is not queried from the appliance.
		String ipAddress = null;
		//since the storageServerIPaddress is already with us, lets use it directly
		ipAddress = ZfssaUtils.getStorageServerIpAddress(requestEnv);
		return new StorageServerIPAddress(ipAddress);
	}

	@Override
	public List<ReplicationEvents> getReplicationEvents(Properties requestEnv) throws FetchletException {
		// This method has no @CapabilityDelta. Matching log rows are collected first, and then the
		// whole list is either kept or dropped, depending on the age of the last matching row's
		// timestamp.
		List<ReplicationEvents> replications = new ArrayList<ReplicationEvents>();
		LogsHelper helper = new LogsHelper(requestEnv);
		Result result = helper.getReplicationEvents();
		String latestTimeStamp = null;
		for (Result.Row row: result){
			String description = row.getColumnValue("description");
			// Only log entries whose description contains "Replication of" become events. A null
			// description throws here.
			if(description.contains("Replication of")){
				String id = row.getColumnValue("uuid");
				String timestamp = row.getColumnValue("timestamp");
				ReplicationEvents event = new ReplicationEvents(id, description, timestamp);
				replications.add(event);
				// latestTimeStamp is the timestamp of the last matching row in result order, not
				// necessarily the greatest value.
				latestTimeStamp = timestamp;
			}
		}
		// Both timestamps are parsed with this pattern, for example "20240101T10:00:00". A latest
		// timestamp in any other layout throws ParseException, and the list is then cleared.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HH:mm:ss");
		// The current time is formatted and parsed back with the same pattern. This drops the
		// milliseconds, so both dates compare at whole-second precision in the default time zone.
		String currentTimeStamp = sdf.format(new Date());
		try {
			// With no matching rows, latestTimeStamp is null, the age check is skipped, and the
			// empty list is returned.
			if(currentTimeStamp != null && latestTimeStamp != null) {
				Date d1 = sdf.parse(currentTimeStamp);
				Date d2 = sdf.parse(latestTimeStamp);
				// diff is now minus latest, so it is positive when the newest matching event lies
				// in the past. The list is emptied when that age is at least 3 600 000 ms, which
				// is one hour.
				long diff = d1.getTime() - d2.getTime();
				// An event 59 minutes old keeps the list, and one 60 or more minutes old empties
				// it. A timestamp in the future gives a negative diff, and the list is kept.
				if(diff >= (60 * 60 * 1000)) {
					replications.clear();
				}
			}
		} catch (ParseException e) {
			// A timestamp that cannot be parsed produces the same empty result as a stale one.
			replications.clear();
		}
		return replications;
	}

	@Override
	public ConnectTest getConnectTest(Properties requestEnv) throws FetchletException {
		//not going over WebSvc
		return ZfssaUtils.getConnectTestForAliasCredential(requestEnv);
	}

	/**
	 * Returns the immutable empty list from Collections, so a caller cannot add to the result.
	 */
	@NotSupported
	@Override
	public List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<CpuUsage> getCpuUsage(Properties requestEnv) throws FetchletException {
		List<CpuUsage> cpuInfoList = new ArrayList<CpuUsage>();
		// One CPU entry per row of the usage query, so an empty result gives an empty list.
		Result cpuResult = new CPUUsageHelper(requestEnv).getCPUUsage();

		for (Result.Row cpuRow : cpuResult) {
			Number systemTimePct = ZfssaUtils.getValidDoubleValue(cpuRow.getColumnValue("utilized"));
			// Idle is 100 minus utilized, so 37.5 utilized gives 62.5 idle.
			Number idleTimePct = 100d - systemTimePct.doubleValue();
			// The first field is always 0, and system time is the whole utilized percentage.
			CpuUsage cpu = new CpuUsage(0L, idleTimePct, systemTimePct);
			cpuInfoList.add(cpu);
		}
		return cpuInfoList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public ZfsArcCacheUsage getZfsArcCacheUsage(Properties requestEnv) throws FetchletException {
		// The memory snapshot is built from the usage query, and only its cache part is reported,
		// in MB.
		Result memoryResult = new MemoryUsageHelper(requestEnv).getMemoryUsage();
		MemorySpaceInfo memoryHelper = new MemorySpaceInfo(memoryResult);
		try {
			return new ZfsArcCacheUsage(memoryHelper.getCacheMemoryInMB());
		} catch (ParseException ex) {
			// A ParseException from the MB conversion is rethrown as an internal
			// FetchletException, with the cause kept.
			throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Error while parsing data in getZfsArcCacheUsage ", ex);
		}
	}

	@Override
	@NotSupported
	public List<OSServiceDependenciesConfig> getOSServiceDependenciesConfig(
			Properties requestEnv) throws FetchletException {
		// Service dependencies, properties and processes are not collected by this access method,
		// and each of the three returns an immutable empty list.
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<OSServicePropertiesConfig> getOSServicePropertiesConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<OSServiceProcessesConfig> getOSServiceProcessesConfig(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<OSServiceTargetComponentConfig> getOSServiceTargetComponentConfig(
			Properties requestEnv) throws FetchletException {
		List<OSServiceTargetComponentConfig> serviceList = new ArrayList<OSServiceTargetComponentConfig>();
		// Every service row is listed, with its name used as both identifier and display name.
		Result result = new ServicePropertiesHelper(requestEnv).getServices();
		for (Result.Row r : result) {
			String serviceName = r.getColumnValue("serviceName");
			String status = r.getColumnValue("status");
			OSServiceTargetComponentConfig osServiceConfig = new OSServiceTargetComponentConfig(serviceName, serviceName, null, null, status);
			serviceList.add(osServiceConfig);
		}
		return serviceList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<OSServiceStatus> getOSServiceStatus(Properties requestEnv) throws FetchletException {
		List<OSServiceStatus> serviceList = new ArrayList<OSServiceStatus>();
		// Same service query as the component config above, filtered down to problem states.
		Result result = new ServicePropertiesHelper(requestEnv).getServices();
		for (Result.Row r : result) {
			String serviceName = r.getColumnValue("serviceName");
			String status = r.getColumnValue("status");
			// Only services in DISABLED or MAINTENANCE state, in any case, are reported as status
			// rows.
			if (status != null && (status.equalsIgnoreCase("DISABLED") || status.equalsIgnoreCase("MAINTENANCE"))) {
				// The bean gets only the name, the status and a 0 in its seventh field, and the
				// rest are null.
				OSServiceStatus osServiceStatus =  new OSServiceStatus(serviceName, status, null, null, null, null, 0, null);
				serviceList.add(osServiceStatus);
			}
		}
		return serviceList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public SwapUsage getSwapUsage(Properties requestEnv) throws FetchletException {
		MemoryUsageHelper helper = new MemoryUsageHelper(requestEnv);
		// Swap usage is read from the disk usage query, and with no rows the result is null.
		Result result = helper.getDiskUsage();
		SwapUsage swapUsage = null;
		for (Result.Row row : result) {
			// Swap usage is filled only from the "dump" column, and the last row wins.
			Long dump = row.getColumnValueAsLong("dump");
			swapUsage = new SwapUsage(dump, null, null, null, null);
		}
		return swapUsage;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public MemoryUsage getMemoryUsage(Properties requestEnv) throws FetchletException {
		// The Result constructor of MemorySpaceInfo reads the unused, cache, management, kernel
		// and other columns and derives total and used from them.
		Result memoryResult = new MemoryUsageHelper(requestEnv).getMemoryUsage();
		MemorySpaceInfo memoryHelper = new MemorySpaceInfo(memoryResult);

		// The argument order is total MB, unused MB, used MB, used percent, unused percent, cache
		// MB, cache percent, and getUsedMemory already returns MB. With unused 2, cache 4,
		// management 1, kernel 3 and other 0, the total is 10 and used is 8.
		try {
			// Both MB values and percentages come from the same single-row snapshot built above.
			return new MemoryUsage(memoryHelper.getTotalMemoryInMB(), memoryHelper.getUnusedMemoryInMB(), memoryHelper.getUsedMemory(), memoryHelper.getUsedMemoryPercentage(), memoryHelper.getUnusedMemoryPercentage(), memoryHelper.getCacheMemoryInMB(), memoryHelper.getCacheMemoryPercentage());
		} catch (ParseException ex) {
			throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Error while parsing data in getMemoryUsage ", ex);
		}
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<MemoryUsageDetails> getMemoryUsageDetails(Properties requestEnv) throws FetchletException {
		List<MemoryUsageDetails> memoryUsageConfigList = new ArrayList<MemoryUsageDetails>();
		// The four parts start at 0, and a part whose key is missing from the result stays at 0.
		double cache;
		double unused;
		double kernel;
		double mgmt;

		cache = 0.0d;
		unused = 0.0d;
		kernel = 0.0d;
		mgmt = 0.0d;

		// This query differs from the one in getMemoryUsage. Each row is keyed by part name and
		// carries its amount in a value column.
		Result memoryResult = new MemoryUsageHelper(requestEnv).getMemoryUsageDetails();

		// No rows gives an empty list, not four zero entries.
		if (memoryResult == null || memoryResult.isEmpty() || memoryResult.size() <= 0) {
			return Collections.EMPTY_LIST;
		} else {
			Result.Row row = memoryResult.getByKey("cache");
			if (row != null) {
				// The value column must be numeric, since a null or bad number throws
				// NumberFormatException, not ParseException.
				cache = Double.parseDouble(row.getColumnValue("value"));
			}

			row = memoryResult.getByKey("unused");
			if (row != null) {
				unused = Double.parseDouble(row.getColumnValue("value"));
			}

			row = memoryResult.getByKey("kernel");
			if (row != null) {
				kernel = Double.parseDouble(row.getColumnValue("value"));
			}

			row = memoryResult.getByKey("mgmt");
			if (row != null) {
				mgmt = Double.parseDouble(row.getColumnValue("value"));
			}

			// Built with the four-part constructor, so other memory is not part of the total that
			// the percentages divide by.
			MemorySpaceInfo memoryHelper = new MemorySpaceInfo(cache, unused, kernel, mgmt);
			try {
				// Entries are added in a fixed order: Cache, Management, Kernel, Unused. Each
				// carries its raw amount and its share of the four-part total. With cache 4,
				// management 1, kernel 3 and unused 2, cache is 4 of 10.
				memoryUsageConfigList.add(new MemoryUsageDetails("Cache", memoryHelper.getCacheMemory(), memoryHelper.getCacheMemoryPercentage(), null, null));
				memoryUsageConfigList.add(new MemoryUsageDetails("Management", memoryHelper.getManagementMemory(), memoryHelper.getManagementMemoryPercentage(), null, null));
				memoryUsageConfigList.add(new MemoryUsageDetails("Kernel", memoryHelper.getKernelMemory(), memoryHelper.getKernelMemoryPercentage(), null, null));
				memoryUsageConfigList.add(new MemoryUsageDetails("Unused", memoryHelper.getUnusedMemory(), memoryHelper.getUnusedMemoryPercentage(), null, null));
			} catch (ParseException ex) {
				throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Error while parsing data in getMemoryUsageDetails ", ex);
			}
			return memoryUsageConfigList;

		}

	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public DiskActivityIOinBytes getDiskActivityIOinBytes(Properties requestEnv) throws FetchletException {
		DiskActivityIOinBytes diskActivtyIO =  null;

		// One query, and the last row's iobytes value is wrapped in the bean. No rows returns
		// null.
		Result diskActivity = new ZfssaDiskActivityHelper(requestEnv).getDiskActivityBytesPerSec();
		for (Result.Row dskActivityRow : diskActivity) {
			Number ioBytes = ZfssaUtils.getValidLongValue(dskActivityRow.getColumnValue("iobytes"));
			diskActivtyIO = new DiskActivityIOinBytes(ioBytes);
		}
		return diskActivtyIO;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public DiskActivityIOinOps getDiskActivityIOinOps(Properties requestEnv) throws FetchletException {
		DiskActivityIOinOps diskActivtyIO =  null;

		// Reads the ioops column from the ops query, in the same way as the bytes metric above.
		Result diskActivity = new ZfssaDiskActivityHelper(requestEnv).getDiskActivityOpsPerSec();
		for (Result.Row dskActivityRow : diskActivity) {
			Number ioBytes = ZfssaUtils.getValidLongValue(dskActivityRow.getColumnValue("ioops"));
			diskActivtyIO = new DiskActivityIOinOps(ioBytes);
		}
		return diskActivtyIO;
	}

	/**
	 * VDev, VDev statistics and device details are not collected through the web service, and
	 * these three methods return empty lists.
	 */
	@NotSupported
	@Override
	public List<ZPoolVDevConfig> getZPoolVDevConfig(Properties properties) throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	@Override
	public List<ZPoolVDevStatistics> getZPoolVDevStatistics(Properties properties) throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	@Override
	public List<ZPoolDeviceConfig> getZPoolDeviceConfig(Properties properties) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<ZPoolSummaryConfig> getZPoolSummaryConfig(Properties requestEnv) throws FetchletException {
		// One summary per pool whose status is not exported, with the size taken from the pool
		// details query.
		List<ZPoolSummaryConfig> summaryConfigList = new ArrayList<ZPoolSummaryConfig>();
		StorageHelper storageHelper = new StorageHelper(requestEnv);
		Result poolList = storageHelper.getPools();
		for ( Result.Row pool : poolList) {
			String poolName = pool.getColumnValue("poolName");
			String poolStatus = pool.getColumnValue("status");
			// Exported pools are skipped here, but the statistics and extended metrics still list
			// them with null values.
			if (poolStatus != null && poolStatus.equalsIgnoreCase(EXPORTED))
				continue;
			// A new StorageHelper is built for this query although one already exists above. Both
			// use the same properties.
			Result poolProps = new StorageHelper(requestEnv).getPool(poolName);
			Number sizeInBytes = null;
			for ( Result.Row poolProp : poolProps) {
				// The pool size is taken from the last property row, or stays null when there is
				// none.
				sizeInBytes = poolProp.getColumnValueAsDouble("size");
			}
			//create bean object
			summaryConfigList.add(new ZPoolSummaryConfig(poolName, sizeInBytes));
		}
		return summaryConfigList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<ZPoolSummaryStatistics> getZPoolSummaryStatistics(Properties requestEnv) throws FetchletException {
		// Every pool is listed, exported or not, so consumers see exported pools with null sizes.
		List<ZPoolSummaryStatistics> summaryStatsList = new ArrayList<ZPoolSummaryStatistics>();
		StorageHelper storageHelper = new StorageHelper(requestEnv);
		Result poolList = storageHelper.getPools();
		for ( Result.Row pool : poolList) {
			String poolName = pool.getColumnValue("poolName");
			String poolStatus = pool.getColumnValue("status");
			if (poolStatus != null && poolStatus.equalsIgnoreCase(EXPORTED)){
				// Exported pools are kept with only name and status, so they remain visible as
				// exported.
				summaryStatsList.add(new ZPoolSummaryStatistics(poolName, poolStatus, null, null));
			}else {
				Result poolProps = new StorageHelper(requestEnv).getPool(poolName);
				Number availableSize = null;
				for ( Result.Row poolProp : poolProps) {
					// Available size is read as a double from the details rows, and the fourth
					// field is always null.
					availableSize = poolProp.getColumnValueAsDouble("availablesize");
				}
				summaryStatsList.add(new ZPoolSummaryStatistics(poolName, poolStatus, availableSize, null));
			}
		}
		return summaryStatsList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<ZPoolExtendedSummaryConfig> getZPoolExtendedSummaryConfig(Properties requestEnv) throws FetchletException {
		// Only the pool name and its profile are reported, and the other ten fields are null.
		List<ZPoolExtendedSummaryConfig> summaryConfigList = new ArrayList<ZPoolExtendedSummaryConfig>();
		StorageHelper storageHelper = new StorageHelper(requestEnv);
		Result poolList = storageHelper.getPools();
		for ( Result.Row pool : poolList) {
			String poolName = pool.getColumnValue("poolName");
			String poolStatus = pool.getColumnValue("status");
			if (poolStatus != null && poolStatus.equalsIgnoreCase(EXPORTED)){
				summaryConfigList.add(new ZPoolExtendedSummaryConfig(poolName, null, null, null, null, null, null, null,
						null, null, null));
			}else {
				Result poolProps = new StorageHelper(requestEnv).getPool(poolName);
				String profile = null;
				for ( Result.Row poolProp : poolProps) {
					profile = poolProp.getColumnValue("profile");
				}
				summaryConfigList.add(new ZPoolExtendedSummaryConfig(poolName, null, null, null,null, null, null, null,
						null, null, profile));
			}
		}
		return summaryConfigList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<ZPoolExtendedSummaryStatistics> getZPoolExtendedSummaryStatistics(Properties requestEnv) throws FetchletException {
		// For each non-exported pool, the details row gives scrub state, dedup ratio and sizes,
		// and getZPoolStorageStats adds the allocated sum across the pool's projects.
		List<ZPoolExtendedSummaryStatistics> summaryStatsList = new ArrayList<ZPoolExtendedSummaryStatistics>();
		StorageHelper storageHelper = new StorageHelper(requestEnv);
		Result poolList = storageHelper.getPools();
		for ( Result.Row pool : poolList) {
			String poolName = pool.getColumnValue("poolName");
			String poolStatus = pool.getColumnValue(PROP_STATUS);
			if (poolStatus != null && poolStatus.equalsIgnoreCase(EXPORTED)){
				summaryStatsList.add(new ZPoolExtendedSummaryStatistics(poolName, null, null, null, null, null, null, null,
						null, null, null));
			}else {
				Result poolProps = new StorageHelper(requestEnv).getPool(poolName);
				// With no detail rows, scrubStatus and dedupRatio stay null and the three sizes
				// stay 0.
				String scrubStatus = null;
				Number dedupRatio = null;
				double usedSize = 0.0d;
				double freeSize = 0.0d;
				double totalSize = 0.0d;
				for ( Result.Row poolProp : poolProps) {
					// The dedup ratio is read as a long, so any fractional part is not kept.
					dedupRatio = poolProp.getColumnValueAsLong("dedupratio");
					scrubStatus = poolProp.getColumnValue("scrub");
					freeSize = poolProp.getColumnValueAsDouble("availablesize");
					usedSize = poolProp.getColumnValueAsDouble("usedsize"); 
					totalSize = poolProp.getColumnValueAsDouble("size");
					// Any scrub text containing "true" counts as completed, and anything else as
					// in progress. Only the last row's values survive the loop.
					if (scrubStatus.contains("true"))
						scrubStatus = SCRUB_COMPLETED;
					else 
						scrubStatus = SCRUB_PROGRESS;
				}
				// getZPoolStorageStats repeats the export test through ZpoolZfssaWebsvcUtil, so it
				// can return null even though the status column did not say exported. That case
				// reports only scrub state and dedup ratio.
				ZpoolSpaceInfo values = getZPoolStorageStats(requestEnv, poolName);
				if (values == null) {
					summaryStatsList.add(new ZPoolExtendedSummaryStatistics(poolName, scrubStatus, null, null, null, null,
							null, null, null, dedupRatio, null));
				}else {
					// Utilization is used divided by used plus free, so used 30 and free 70 give
					// 30 of 100.
					double allocatedSize = values.getAllocatedSize();
					//calculate % likely to be Zpool space utilization
					Number spaceUtil = StorageConversionUtils.getPercentage(usedSize, usedSize + freeSize);
					// The last field is 1 when project allocations exceed the pool size, for
					// example 120 allocated in a pool of 100.
					summaryStatsList.add(new ZPoolExtendedSummaryStatistics(poolName, scrubStatus, allocatedSize, usedSize, spaceUtil,
							null, null, null, null, dedupRatio, allocatedSize > totalSize ? 1 : 0));
				}
			}
		}
		return summaryStatsList;
	}

	@Override
	@NotSupported
	public List<ZPoolSnapshotConfig> getZPoolSnapshotConfig(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<VolumeTargetComponentConfig> getVolumeTargetComponentConfig(Properties requestEnv) throws FetchletException {
		// Walks non-exported pools, their projects and each project's LUNs, producing one volume
		// entry per LUN.
		List<VolumeTargetComponentConfig> volList = new ArrayList<VolumeTargetComponentConfig>();
		StorageHelper storageHelper = new StorageHelper(requestEnv);
		//for each pool
		Result poolList = storageHelper.getPools();
		for ( Result.Row pool : poolList) {
			String poolName = pool.getColumnValue("poolName");
			String poolStatus = pool.getColumnValue(PROP_STATUS);
			if (poolStatus != null && poolStatus.equalsIgnoreCase(EXPORTED))
				continue;
			Result projects = new StorageHelper(requestEnv).getProjects(poolName);
			//for each project
			for ( Result.Row project : projects) {
				String projectName = project.getColumnValue(PROP_NAME);
				//for each LUN
				Result luns = new StorageHelper(requestEnv).getLuns(poolName, projectName);
				for ( Result.Row lun : luns) {
					String lunName = lun.getColumnValue(PROP_NAME);
					String identifier = ZfssaUtils.getLogicalIdentifier(poolName, projectName, lunName);
					Number volSize = lun.getColumnValueAsLong("volsize");
					String lunGuid = lun.getColumnValue(PROP_LUN_GUID);
					// One initiator-group query is made per LUN, by pool, project and LUN name.
					Result initiatorGroupResult = storageHelper.getInitiatorGroupFor(poolName, projectName, lunName);
					// The initiator groups of a LUN are joined into one value from the
					// "initiatorgroup" column.
					String initiatorGroups = ResultUtil.joinValuesOfColumn(initiatorGroupResult, "initiatorgroup");
					String targetGroupId = lun.getColumnValue("targetgroup");
					// Each volume is given type volume and kind ZVOL, with 1 in its eighth field,
					// and the targetgroup column is passed as read.
					VolumeTargetComponentConfig volConfig = new VolumeTargetComponentConfig(identifier, lunName, lunGuid,
							"volume", "ZVOL", poolName, volSize, 1, null, initiatorGroups, targetGroupId);
					volList.add(volConfig);
				}
			}
		}
		return volList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<VolumeStatistics> getVolumeStatistics(Properties requestEnv) throws FetchletException {
		// Space figures per LUN are read as longs from the LUN rows, and four of the bean's fields
		// are null.
		List<VolumeStatistics> volStatsList = new ArrayList<VolumeStatistics>();
		StorageHelper helper = new StorageHelper(requestEnv);
		Result poolList = helper.getPools();
		for ( Result.Row pool : poolList) {
			String poolName = pool.getColumnValue("poolName");
			String poolStatus = pool.getColumnValue(PROP_STATUS);
			if (poolStatus != null && poolStatus.equalsIgnoreCase(EXPORTED))
				continue;
			Result projects = new StorageHelper(requestEnv).getProjects(poolName);
			for ( Result.Row project : projects) {
				String projectName = project.getColumnValue(PROP_NAME);
				Result luns = new StorageHelper(requestEnv).getLuns(poolName, projectName);
				for ( Result.Row lun : luns) {
					String volName = lun.getColumnValue(PROP_NAME);
					String identifier = ZfssaUtils.getLogicalIdentifier(poolName, projectName, volName);
					String lunStatus = lun.getColumnValue(PROP_STATUS);
					// The bean receives these four values in the order available, used,
					// referenced, snapshot.
					Number referenced = lun.getColumnValueAsLong(PROP_REFERENCED_SPACE);
					Number snapSpace = lun.getColumnValueAsLong("space_snapshots");
					Number usedSpace = lun.getColumnValueAsLong(PROP_USED_SPACE);
					Number availableSpace = lun.getColumnValueAsLong(PROP_AVAILABLE);
					VolumeStatistics volStats = new VolumeStatistics(identifier, lunStatus, null, null, null, null,
							availableSpace, usedSpace, referenced, snapSpace);
					volStatsList.add(volStats);
				}
			}
		}
		return volStatsList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<VolumeExtendedConfig> getVolumeExtendedConfig(Properties requestEnv) throws FetchletException {
		// Extended LUN settings: flag strings become numbers through convertStringToBooleanNumber,
		// and most fields are passed as null.
		List<VolumeExtendedConfig> volExtList = new ArrayList<VolumeExtendedConfig>();
		StorageHelper helper = new StorageHelper(requestEnv);
		Result poolList = helper.getPools();
		for ( Result.Row pool : poolList) {
			String poolName = pool.getColumnValue("poolName");
			String poolStatus = pool.getColumnValue(PROP_STATUS);
			if (poolStatus != null && poolStatus.equalsIgnoreCase(EXPORTED))
				continue;
			Result projects = helper.getProjects(poolName);
			for ( Result.Row project : projects) {
				String projectName = project.getColumnValue(PROP_NAME);
				Result luns = helper.getLuns(poolName, projectName);
				for ( Result.Row lun : luns) {
					String volName = lun.getColumnValue(PROP_NAME);
					String identifier = ZfssaUtils.getLogicalIdentifier(poolName, projectName, volName);
					// The creation time goes through getFormattedCreationTime, which returns it as
					// read.
					String creationDate = getFormattedCreationTime(lun.getColumnValue(PROP_CREATION_DATE));
					Number blockSizeInBytes = lun.getColumnValueAsLong("volblocksize");
					Number copies = lun.getColumnValueAsLong(PROP_COPIES);
					String checksum = lun.getColumnValue(PROP_CHECKSUM);
					String compression = lun.getColumnValue(PROP_COMPRESSION);
					String secondaryCache = lun.getColumnValue(PROP_SEC_CACHE);
					String logbias = lun.getColumnValue(PROP_LOGBIAS);
					// Origin is always null for volumes, since only the filesystem metric resolves
					// a clone origin.
					String origin = null;
					Number dedup = StorageConversionUtils.convertStringToBooleanNumber(lun.getColumnValue(PROP_DEDUP));
					Number nodestroy = StorageConversionUtils.convertStringToBooleanNumber(lun.getColumnValue(PROP_NO_DESTROY));
					Number sparse = StorageConversionUtils.convertStringToBooleanNumber(lun.getColumnValue("sparse"));
					Number writeCache = StorageConversionUtils.convertStringToBooleanNumber(lun.getColumnValue("writecache"));
					String snapDir = lun.getColumnValue("snaplabel");
					// The compression ratio is read as a long, so a fractional ratio loses its
					// fraction.
					Number compressionRatio = lun.getColumnValueAsLong(PROP_COMPRESS_RATIO);
					//Not fetching few available values
					volExtList.add(new VolumeExtendedConfig(identifier, null, creationDate, blockSizeInBytes, sparse,
							writeCache, null, checksum, compression, compressionRatio, copies, null,
							null, null, secondaryCache, snapDir, null, null, null, dedup, null, logbias, nodestroy, origin, null, null,
							null, null, null, null, null, null, null, null, null));
				}
			}
		}
		return volExtList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<FilesystemTargetComponentConfig> getFilesystemTargetComponentConfig(Properties requestEnv)	throws FetchletException {
		// One entry per named filesystem in non-exported pools, with type ZFS and 1 in its seventh
		// field.
		List<FilesystemTargetComponentConfig> filesystemTargetComponentConfigList = new ArrayList<FilesystemTargetComponentConfig>();
		StorageHelper helper = new StorageHelper(requestEnv);
		Result poolList = helper.getPools();
		for ( Result.Row pool : poolList) {
			String poolName = pool.getColumnValue("poolName");
			String poolStatus = pool.getColumnValue(PROP_STATUS);
			if (poolStatus != null && poolStatus.equalsIgnoreCase(EXPORTED))
				continue;
			Result projectList = helper.getProjects(poolName);
			for ( Result.Row project : projectList) {
				String projectName = project.getColumnValue(PROP_NAME);
				Result filesystemList = helper.getFilesystems(poolName, projectName);
				for ( Result.Row filesystem : filesystemList) {
					String fsName = filesystem.getColumnValue("filesystemName");
					if (fsName !=null && !fsName.isEmpty()){
						// This reads the same column as fsName, so both values are equal.
						String filesystemName = filesystem.getColumnValue("filesystemName");
						String identifier = ZfssaUtils.getLogicalIdentifier(poolName, projectName, fsName);
						// Record size is read as a long from the recordsize column.
						Number recordSize = filesystem.getColumnValueAsLong(PROP_RECORD_SIZE);
						filesystemTargetComponentConfigList.add(
								new FilesystemTargetComponentConfig(
										identifier,
										filesystemName,
										"ZFS",
										recordSize,
										filesystem.getColumnValue(PROP_MOUNT_POINT),
										null, 1,
										getFormattedCreationTime(filesystem.getColumnValue(PROP_CREATION_DATE)),
										poolName, null, null, null));
					}
				}
			}
		}
		return filesystemTargetComponentConfigList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<FilesystemStatistics> getFilesystemStatistics(Properties requestEnv) throws FetchletException {
		// Filesystem statistics read rows from getFilesystemsWithReserv and keep only those whose
		// reservation is zero.
		List<FilesystemStatistics> fileSystemStatsList = new ArrayList<FilesystemStatistics>();
		StorageHelper helper = new StorageHelper(requestEnv);
		Result poolList = helper.getPools();
		for ( Result.Row pool : poolList) {
			String poolName = pool.getColumnValue("poolName");
			String poolStatus = pool.getColumnValue(PROP_STATUS);
			if (poolStatus != null && poolStatus.equalsIgnoreCase(EXPORTED))
				continue;
			Result projectList = helper.getProjects(poolName);
			for ( Result.Row project : projectList) {
				String projectName = project.getColumnValue(PROP_NAME);
				Result filesystemList = helper.getFilesystemsWithReserv(poolName, projectName);
				for ( Result.Row filesystem : filesystemList) {
					double reservation = filesystem.getColumnValueAsDouble(PROP_RESERVATION);
					// Only filesystems with zero reservation appear here. Those above zero are
					// reported by getFilesystemStatisticsWithReserv.
					if (reservation == 0.0) {
						String fsName = filesystem.getColumnValue("filesystemName");
						if (fsName !=null && !fsName.isEmpty()){
							String identifier = ZfssaUtils.getLogicalIdentifier(poolName, projectName, fsName);
							// Used space is read as a long and free space as a double. Their
							// truncated sum is passed in the available slot of the bean.
							Number usedSpace = filesystem.getColumnValueAsLong("space_total");
							Number freeSpace = filesystem.getColumnValueAsDouble(PROP_AVAILABLE);
							Number availableSpace = 0;
							// availableSpace is used plus free, each truncated to long before
							// adding. For example, 10.7 and 5.9 give 15.
							if(usedSpace != null && freeSpace != null) {
								availableSpace = usedSpace.longValue() + freeSpace.longValue();
							}
							// The quota column is parsed directly, so it must be numeric for every
							// zero-reservation filesystem.
							double quota = Double.parseDouble(filesystem.getColumnValue(PROP_QUOTA));
							Number allocated = 0;
							// Allocated falls back from quota, to reservation, to used space. In
							// this branch the reservation is zero, so a zero quota yields
							// usedSpace.
							if (quota > 0.0d) {
								allocated = quota;
							}else if (quota == 0.0d && reservation != 0.0d){
								allocated = reservation;
							}else if (quota == 0.0d && reservation == 0.0d){
								allocated = usedSpace;
							}
							//not fetching few except availableSpace
							fileSystemStatsList.add(
									new FilesystemStatistics(identifier, freeSpace, usedSpace, availableSpace,
											allocated, null, null, null, null ));
						}
					}
				}
			}
		}
		return fileSystemStatsList;
	}

	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<FilesystemStatisticsWithReserv> getFilesystemStatisticsWithReserv(Properties requestEnv)
			throws FetchletException {
		// Companion to getFilesystemStatistics for filesystems whose reservation is above zero.
		// Together, the two filters cover each filesystem with a non-negative reservation exactly
		// once.
		List<FilesystemStatisticsWithReserv> fileSystemStatsList = new ArrayList<FilesystemStatisticsWithReserv>();
		StorageHelper helper = new StorageHelper(requestEnv);
		Result poolList = helper.getPools();
		for ( Result.Row pool : poolList) {
			String poolName = pool.getColumnValue("poolName");
			String poolStatus = pool.getColumnValue(PROP_STATUS);
			if (poolStatus != null && poolStatus.equalsIgnoreCase(EXPORTED))
				continue;
			Result projectList = helper.getProjects(poolName);
			for ( Result.Row project : projectList) {
				String projectName = project.getColumnValue(PROP_NAME);
				Result filesystemList = helper.getFilesystemsWithReserv(poolName, projectName);
				for ( Result.Row filesystem : filesystemList) {
					double reservation = filesystem.getColumnValueAsDouble(PROP_RESERVATION);
					if (reservation > 0.0) {
						String fsName = filesystem.getColumnValue("filesystemName");
						if (fsName !=null && !fsName.isEmpty()){
							String identifier = ZfssaUtils.getLogicalIdentifier(poolName, projectName, fsName);
							// Used space here is space_data, unlike the space_total used by the
							// zero-reservation metric.
							Number usedSpace = filesystem.getColumnValueAsDouble(PROP_REFERENCED_SPACE);
							Number freeSpace = filesystem.getColumnValueAsDouble(PROP_AVAILABLE);
							Number availableSpace = 0;
							if(usedSpace != null && freeSpace != null) {
								availableSpace = usedSpace.longValue() + freeSpace.longValue();
							}
							// With a positive reservation, a zero quota makes the reservation the
							// allocated value. Quota 0 and reservation 50 give 50, while quota 80
							// gives 80.
							double quota = Double.parseDouble(filesystem.getColumnValue(PROP_QUOTA));
							Number allocated = 0;
							if (quota > 0.0d) {
								allocated = quota;
							}else if (quota == 0.0d && reservation != 0.0d){
								allocated = reservation;
							}else if (quota == 0.0d && reservation == 0.0d){
								allocated = usedSpace;
							}
							//not fetching few except availableSpace
							fileSystemStatsList.add(
									new FilesystemStatisticsWithReserv(identifier, freeSpace, usedSpace, availableSpace,
											allocated, null, null, null, null ));
						}
					}
				}
			}
		}
		return fileSystemStatsList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<FilesystemExtendedConfig> getFilesystemExtendedConfig(Properties requestEnv) throws FetchletException {
		// For each named filesystem, the extended config combines the filesystem row with its
		// clone origin, when there is one.
		List<FilesystemExtendedConfig> filesystemExtendedConfigList = new ArrayList<FilesystemExtendedConfig>();
		StorageHelper helper = new StorageHelper(requestEnv);
		Result poolList = helper.getPools();
		for ( Result.Row pool : poolList) {
			String poolName = pool.getColumnValue("poolName");
			String poolStatus = pool.getColumnValue(PROP_STATUS);
			if (poolStatus != null && poolStatus.equalsIgnoreCase(EXPORTED))
				continue;
			Result projectList = helper.getProjects(poolName);
			for ( Result.Row project : projectList) {
				String projectName = project.getColumnValue(PROP_NAME);
				Result filesystemList = helper.getFilesystems(poolName, projectName);
				// Origin rows are fetched once per project and matched to filesystems by name.
				Result filesystemOriginList = helper.getFilesystemsOrigin(poolName, projectName);
				for ( Result.Row filesystem : filesystemList) {
					String fsName = filesystem.getColumnValue("filesystemName");
					if (fsName !=null && !fsName.isEmpty()){
						//get the origin
						Result.Row filesystemOrigin = filesystemOriginList.getByKey(fsName);
						// Only cloned filesystems have an origin row; the others get a null origin.
						String snapshotProject = filesystemOrigin == null ? null : filesystemOrigin.getColumnValue("project");
						String snapshotShare = filesystemOrigin == null ? null : filesystemOrigin.getColumnValue("share");
						String snapshot = filesystemOrigin == null ? null : filesystemOrigin.getColumnValue("snapshot");
						String origin = null;
						// The origin is set as "project/share@snapshot" only when all three parts
						// are present.
						if (snapshotProject != null && snapshotShare != null && snapshot != null) {
							// For a clone of snapshot s1 of share fs1 in project p1, the origin is
							// p1/fs1@s1.
							origin = snapshotProject + "/" + snapshotShare + "@" + snapshot;
						}
						Number rstchown = StorageConversionUtils.convertStringToBooleanNumber(filesystem.getColumnValue(PROP_RSTCHOWN));
						String identifier = ZfssaUtils.getLogicalIdentifier(poolName, projectName, fsName);
						Number reservationInBytes = filesystem.getColumnValueAsLong(PROP_RESERVATION);
						// Copies is read as an int and boxed for the bean.
						int copies = filesystem.getColumnValueAsInt(PROP_COPIES);
						String quotaStr = filesystem.getColumnValue(PROP_QUOTA);
						double quota = 0.0d;
						// A blank or missing quota counts as 0.
						if (quotaStr != null && !quotaStr.isEmpty())
							quota = Double.parseDouble(quotaStr);
						Number dedup = StorageConversionUtils.convertStringToBooleanNumber(filesystem.getColumnValue(PROP_DEDUP));
						Number nodestroy = StorageConversionUtils.convertStringToBooleanNumber(filesystem.getColumnValue(PROP_NO_DESTROY));
						Number utf8Only = StorageConversionUtils.convertStringToBooleanNumber(filesystem.getColumnValue(PROP_UTF8_ONLY));
						Number vScan = StorageConversionUtils.convertStringToBooleanNumber(filesystem.getColumnValue(PROP_VSCAN));
						// Here the compression ratio is read with getColumnValueAsNumber, while
						// the volume metric reads it as a long.
						Number compressionRatio = filesystem.getColumnValueAsNumber(PROP_COMPRESS_RATIO);
						filesystemExtendedConfigList.add(new FilesystemExtendedConfig(
								identifier,
								quota,
								filesystem.getColumnValue(PROP_ACL_INHERIT),
								filesystem.getColumnValue(PROP_ACL_MODE),
								null,
								filesystem.getColumnValue("nfs"),
								filesystem.getColumnValue("smb"),
								filesystem.getColumnValue(PROP_CASE_SENSITIVITY),
								filesystem.getColumnValue(PROP_NORMALIZATION),
								rstchown,
								utf8Only,
								vScan,
								filesystem.getColumnValue("http"),
								filesystem.getColumnValue("ftp"),
								filesystem.getColumnValue("sftp"),
								filesystem.getColumnValue("tftp"),
								reservationInBytes,
								filesystem.getColumnValue(PROP_CHECKSUM),
								filesystem.getColumnValue(PROP_COMPRESSION),
								compressionRatio,
								Integer.valueOf(copies),
								null,
								null,
								null,
								filesystem.getColumnValue(PROP_SEC_CACHE),
								filesystem.getColumnValue(PROP_SNAPDIR),
								null,
								null,
								null,
								dedup,
								null,
								filesystem.getColumnValue(PROP_LOGBIAS),
								nodestroy,
								origin,
								null,
								null
								));
					}
				}
			}
		}
		return filesystemExtendedConfigList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(Properties requestEnv)
			throws FetchletException {
		List<ComponentInfoConfigTargetComponent> compInfoCfgList = new ArrayList<ComponentInfoConfigTargetComponent>();
		Result result = null;
		HashMap<String, String> compSerialMap = new HashMap<String, String>();
		// Serial and part numbers of all components are loaded into two maps keyed by component id
		// before the per-type loop starts.
		HashMap<String, String> compPartMap = new HashMap<String, String>();
		ComponentMetricsHelper helper = new ComponentMetricsHelper(requestEnv);
		helper.buildMapsForSerialAndPartNumbers(CONTROLLER_CHASSIS_ID, ComponentType.ALL_COMPONENTS, compSerialMap, compPartMap);
		// Components are queried once per ComponentType value, and each row becomes one entry
		// unless it is marked not present.
		for (ComponentType type : ComponentType.values()) {
			result = helper.getComponents(CONTROLLER_CHASSIS_ID, type);
			for (Result.Row r : result) {
				String present = r.getColumnValue("present");
				// Only an explicit "false" hides a component. A missing present column still lists
				// it.
				if ("false".equals(present)) {
					continue;
				}
				String href = r.getColumnValue("href");
				// The component id is the last href segment. It keys both maps, so a component
				// missing from them gets a null serial and a null part number.
				String compId = href.substring(href.lastIndexOf(SEPARATOR) + 1, href.length());
				String componentParentId = null;
				String compSerial = compSerialMap.get(compId);
				String compPartNumber = compPartMap.get(compId);
				String compManufacturer = r.getColumnValue("manufacturer");
				String compDescription = r.getColumnValue("label");
				String compVersion = r.getColumnValue("revision");
				String compModel = r.getColumnValue("model");
				// Every listed component is reported as field-replaceable, with the flag set to 1.
				boolean compIsFRU = Boolean.TRUE;
				// The physical class is the component type's text in upper case.
				String physicalClass = type.toString().toUpperCase();
				String physicalParentRelPosExt  = null;
				// The parent id and relative position are null, and ZfssaUtils derives the
				// internal location id from the component id.
				ComponentInfoConfigTargetComponent compInfoCfg = 
						new ComponentInfoConfigTargetComponent(compId, componentParentId, compSerial, compPartNumber,
								compManufacturer, compDescription, compVersion, compModel, 
								compIsFRU ? 1 : 0, physicalClass, null, ZfssaUtils.getInternalLocId(compId), physicalParentRelPosExt );
				compInfoCfgList.add(compInfoCfg);
			}
		}
		return compInfoCfgList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<ComponentState> getComponentState(Properties requestEnv) throws FetchletException {
		List<ComponentState> list = new ArrayList<ComponentState>();
		Result result = null;
		// Every component row is listed, whether present or not, with a new helper for each type.
		for (ComponentType type : ComponentType.values()) {
			result = new ComponentMetricsHelper(requestEnv).getComponents(CONTROLLER_CHASSIS_ID, type);
			for( Result.Row r : result) {
				// The equals checks are case-sensitive, so a value such as TRUE counts as neither
				// true nor false.
				String faultState = r.getColumnValue("faulted");
				String faultStateString = null;
				if ("false".equals(faultState)) {
					// A disk with a blank, "unavailable" or "unknown" serial is marked Unavailable
					// even when it is not faulted. A null serial counts as Healthy.
					if (type.equals(ComponentType.DISK) && (
							r.getColumnValue("serial") != null && (
									r.getColumnValue("serial").isEmpty() ||
									r.getColumnValue("serial").equalsIgnoreCase("unavailable") ||
									r.getColumnValue("serial").equalsIgnoreCase("unknown")))) {
						faultStateString = "Unavailable";
					}else {
						faultStateString = "Healthy";
					}
				}else if ("true".equals(faultState)) {
					// A faulted value other than "true" or "false" leaves the state null.
					faultStateString = "Faulted";
				}
				String href = r.getColumnValue("href");
				// The identifier is the last href segment, the same rule the component config
				// uses.
				String componentId = href.substring(href.lastIndexOf(SEPARATOR) + 1, href.length());
				list.add(new ComponentState(componentId, faultStateString,null));
			}
		}
		return list;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<ComponentSummaryConfig> getComponentSummaryConfig(Properties requestEnv) throws FetchletException {
		List<ComponentSummaryConfig> compSumCfgList = new ArrayList<ComponentSummaryConfig>();
		// Counts run across all component types of the controller chassis and produce a single
		// summary entry.
		int totalComponents = 0;
		int installedComponents = 0;
		Result result = null;
		for (ComponentType type : ComponentType.values()) {
			result = new ComponentMetricsHelper(requestEnv).getComponents(CONTROLLER_CHASSIS_ID, type);
			for( Result.Row r : result) {
				// The total counts every row, while installed counts only explicit "true" values.
				totalComponents++;
				String present = r.getColumnValue("present");
				if ("true".equals(present)) {
					installedComponents++;
				}
			}
		}
		compSumCfgList.add(new ComponentSummaryConfig("Controller-Chassis", Integer.valueOf(totalComponents), Integer.valueOf(installedComponents)));
		return compSumCfgList;
	}

	@Override
	@NotSupported
	public List<ComponentPowerSupplyConfig> getComponentPowerSupplyConfig(Properties requestEnv) {
		return Collections.emptyList();
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<DiskComponentConfig> getDiskComponentConfig(Properties requestEnv) throws FetchletException {
		List<DiskComponentConfig> diskCompCfgList = new ArrayList<DiskComponentConfig>();
		// Only present disks of the controller chassis become entries, and each size is converted
		// from bytes to GB.
		Result result = new ComponentMetricsHelper(requestEnv).getDiskComponents(CONTROLLER_CHASSIS_ID);
		for (Result.Row r : result) {
			String present = r.getColumnValue("present");
			if ("true".equals(present)) {
				Number size = r.getColumnValueAsNumber("size");
				// Absent disks are skipped, and a null size is passed through without conversion.
				if (size != null) {
					try {
						size = StorageConversionUtils.convertBytesToGB(size.doubleValue()) ;
					} catch (ParseException e) {
						// A failed size conversion stops the whole metric with an internal
						// FetchletException.
						throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,"Failed to obtain size in Bytes to GB. ", e);
					}
				}
				String href = r.getColumnValue("href");
				String id = href.substring(href.lastIndexOf(SEPARATOR) + 1, href.length());
				String use = r.getColumnValue("use");
				// The use column is passed as read.
				DiskComponentConfig diskCompCfg = new DiskComponentConfig(id, size, use);
				diskCompCfgList.add(diskCompCfg);
			}
		}
		return diskCompCfgList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<CpuInfoConfig> getCpuInfoConfig(Properties requestEnv) throws FetchletException {
		List<CpuInfoConfig> cpuInfoCfgList = new ArrayList<CpuInfoConfig>();
		Result result = new ComponentMetricsHelper(requestEnv).getCpus(CONTROLLER_CHASSIS_ID);
		for (Result.Row r : result) {
			// The CPU label serves as its identifier.
			String id = r.getColumnValue("label");
			String brand = r.getColumnValue("model");
			Double speed = r.getColumnValueAsDouble("speed");
			if (speed != null) {
				// English symbols fix the decimal point as a dot, so Double.valueOf can parse the
				// formatted text under any default locale. The pattern keeps at most three
				// decimals: 2133333333 Hz becomes 2.133, and 2100000000 Hz becomes 2.1.
				final NumberFormat df = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.ENGLISH));
				//converting Hz to GHz
				speed = speed/1000000000d;
				speed = Double.valueOf(df.format(speed));
			}
			Number cores = r.getColumnValueAsLong("cores");
			// Cores is passed for both core-count arguments, and the architecture is fixed at
			// "x64".
			CpuInfoConfig cpuInfo = new CpuInfoConfig(id, "x64", brand, speed, cores, cores);
			cpuInfoCfgList.add(cpuInfo);
		}
		return cpuInfoCfgList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<MemoryInfoConfig> getMemoryInfoConfig(Properties requestEnv) throws FetchletException {
		List<MemoryInfoConfig> memoryInfoCfgList = new ArrayList<MemoryInfoConfig>();
		String id = null;
		Number size = null;

		ComponentMetricsHelper componentHelper = new ComponentMetricsHelper(requestEnv);
		// Memory units with a size are read first. Each href is remembered, so the second query
		// adds only the remaining units.
		Result result = componentHelper.getMemoryComponentsWithSize(CONTROLLER_CHASSIS_ID);
		Set<String> memoryUnitsWithSize = new HashSet<String>();

		for (Result.Row r : result) {
			String href = r.getColumnValue("href");
			memoryUnitsWithSize.add(href);
			id = href.substring(href.lastIndexOf(SEPARATOR) + 1, href.length());
			// Size is read as a long in bytes, and a null size is passed to the bean as null.
			size = r.getColumnValueAsLong("size");
			if (size != null) {
				// Bytes are turned into whole GiB by integer division. For example, 17179869184
				// becomes 16, and anything under 1073741824 becomes 0.
				size = size.longValue() / (1024*1024*1024l);
			}

			MemoryInfoConfig memoryInfoCfg = new MemoryInfoConfig(id, size);
			memoryInfoCfgList.add(memoryInfoCfg);
		}

		// Memory units that did not appear with a size are still listed, with size 0. The href set
		// prevents listing a unit twice.
		Result memoryUnits = componentHelper.getMemoryComponents(CONTROLLER_CHASSIS_ID);
		for(Result.Row memoryUnit: memoryUnits){
			String href = memoryUnit.getColumnValue("href");
			if(!memoryUnitsWithSize.contains(href)){
				id = href.substring(href.lastIndexOf(SEPARATOR) + 1, href.length());
				MemoryInfoConfig memory = new MemoryInfoConfig(id, 0);
				memoryInfoCfgList.add(memory);
			}
		}
		return memoryInfoCfgList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<ComponentFaults> getComponentFaults(Properties requestEnv) throws FetchletException {
		// Faults of all component types on the controller chassis come straight from
		// ComponentFaultsHelper.
		return new ComponentFaultsHelper(requestEnv).getComponentFaults(CONTROLLER_CHASSIS_ID, ComponentType.ALL_COMPONENTS);
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public TemplateInfoConfig getTemplateInfoConfig(Properties requestEnv) throws FetchletException {
		// The URN comes from the appliance configuration, and a null or empty URN gives a null
		// template id.
		String urn = new ApplianceConfigurationHelper(requestEnv).getUrn();
		String templateId = null;
		if (urn != null && !urn.isEmpty()) {
			// The id is the text after the last colon, so "a:b:c" gives "c". With no colon, the
			// whole urn is returned.
			templateId = urn.substring(urn.lastIndexOf(':') + 1);
		}
		return new TemplateInfoConfig(templateId);
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv) throws FetchletException {
		List<NetworkPortsTargetComponent> list = new ArrayList<NetworkPortsTargetComponent>();
		// Devices supply the port list, and the interface map built below supplies the management
		// flag by port name.
		Result result = new NetworkDeviceHelper(requestEnv).getNetworkDevices();
		Map<String, Number> portManagementMap = fetchNetworkPortManagementMap(requestEnv);
		for (Result.Row r : result) {
			String portId = r.getColumnValue("name");
			// The raw media column is mapped to a NetworkConstants media type before it is
			// compared.
			String media = NetworkHelpers.getMediaTypeFromNetworkConstatnts(r.getColumnValue("media"));
			String physAddrs = null;
			// The physical address is the mac for Ethernet and the GUID for InfiniBand. Other
			// media pass null to the normalizer.
			if (ETHERNET.equals(media)) {
				physAddrs = r.getColumnValue("mac");
			}else if (INFINIBAND.equals(media)) {
				physAddrs = r.getColumnValue("guid");
			}
			physAddrs = NetworkUtils.normalizePhysicalAddress(physAddrs);
			// NetworkUtils parses the port number out of the device name.
			Number portNo = NetworkUtils.parsePortNumber(portId);
			// The normalized physical address fills both address fields and the type is Host. A
			// port with no interface of the same name gets a null management flag.
			NetworkPortsTargetComponent networkPortTgtComp = new NetworkPortsTargetComponent(
					portId,
					physAddrs,
					physAddrs,
					portNo,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					media,
					"Host",
					portManagementMap.get(portId), 
					null,
					null,
					null
					);
			list.add(networkPortTgtComp);
		}
		return list ;
	}

	private Map<String, Number> fetchNetworkPortManagementMap(Properties requestEnv) throws FetchletException {
		Result ifcs = new NetworkInterfaceInfoHelper(requestEnv).getInterfaces();
		Map<String, Number> map = new HashMap<String, Number>();
		for ( Result.Row ifc : ifcs) {
			String href = ifc.getColumnValue("href");
			// Keys are the last href segment of each interface. Two interfaces with the same name
			// keep the flag of the later one.
			String ifcName = href.substring(href.lastIndexOf(SEPARATOR) + 1);
			// An interface with admin true is a management port.
			map.put(ifcName, StorageConversionUtils.convertBooleanToNumber(ifc.getColumnValueAsBoolean("admin")));
		}
		return map;
	}

	@Override
	@NotSupported
	public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(Properties properties) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(Properties properties) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(Properties properties) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties requestEnv) throws FetchletException {
		List<NetworkPortExtendedConfig> list = new ArrayList<NetworkPortExtendedConfig>();
		// One extended entry per device, and the port column is converted to a long when present.
		Result result = new NetworkDeviceHelper(requestEnv).getNetworkDevices();
		for (Result.Row r : result) {
			String device = r.getColumnValue("name");
			Number portNumber = r.getColumnValueAsNumber("port");
			if (portNumber != null) {
				portNumber = portNumber.longValue();
			}
			// A new helper is created for every device, so each port triggers its own address
			// lookup.
			String ipAddr = new NetworkInterfaceInfoHelper(requestEnv).getDeviceIpAddress(device);
			// A device without an address leaves both address and mask null.
			String subNetMask = null;
			if(ipAddr != null) {
				// The device address is expected in CIDR form. Both the address and the mask come
				// from the CIDR object.
				CIDR cidr = new CIDR(ipAddr);
				ipAddr = cidr.getDeclaredFirstAddr();
				subNetMask = cidr.getNetworkMask();
			}
			NetworkPortExtendedConfig networkPortExtCfg = new NetworkPortExtendedConfig(
					device,
					portNumber,
					null,
					ipAddr,
					subNetMask,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null
					);
			list.add(networkPortExtCfg);
		}
		return list;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<NetworkPortPerformance> getNetworkPortPerformance(Properties requestEnv) throws FetchletException {
		List<NetworkPortPerformance> networkPorts = new ArrayList<NetworkPortPerformance>();
		// Devices and per-device bandwidth come from two separate queries and are matched by
		// device name.
		Result deviceResult = new NetworkDeviceHelper(requestEnv).getNetworkDevices();
		Result devicePerformanceResult = new NetworkDeviceHelper(requestEnv).getNicKBPerDevice();
		for (Result.Row r : deviceResult) {
			String media = r.getColumnValue("media");
			// Here the raw media column goes to getMTUForMedia, and intValue needs that call's
			// result to be non-null.
			Integer mtu = NetworkHelpers.getMTUForMedia(media).intValue();
			String name = r.getColumnValue("name");
			String duplex = r.getColumnValue("duplex");
			Number io = null;
			// Ports without a bandwidth row report null IO, not 0.
			Result.Row statsRow = devicePerformanceResult.getByKey(name);
			if (statsRow != null) {
				// The nicbytes value is reported with the unit label Kb/s, together with the MTU
				// derived from the media type.
				io = ZfssaUtils.getValidLongValue(statsRow.getColumnValue("nicbytes"));
			}
			String statusStr = r.getColumnValue("up");
			// Only the exact text "true" means up. Null or any other value reports down.
			statusStr = 
					(statusStr != null && statusStr.equals("true")) ? 
							NetworkConstants.OperationalState.UP.getValue() : NetworkConstants.OperationalState.DOWN.getValue();
			NetworkPortPerformance networkPort = new NetworkPortPerformance(
					name,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					statusStr,
					NetworkConstants.AdministrativeState.OPERATIONAL.getValue(),
					io,
					"Kb/s",
					mtu,
					duplex,
					null,
					null
					);
			networkPorts.add(networkPort);
		}
		return networkPorts;
	}

	@Override
	public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv) throws FetchletException {
		// This method has no @CapabilityDelta, and the appliance version query supplies the
		// firmware details.
		StorageChassisHelper helper = new StorageChassisHelper(requestEnv);
		Result appliance = helper.getApplianceVersion();
		List<FirmwareInfoConfig> firmwares = new ArrayList<FirmwareInfoConfig>();
		String version = null;
		String installatioTime = null;
		if (appliance != null) {
			String applianceSerial = null;
			String applianceName = null;
			// Only the first appliance row is reported, and no rows gives an empty list.
			if (appliance.iterator().hasNext()) {
				Result.Row row = appliance.iterator().next();
				version = row.getColumnValue("version");
				installatioTime = row.getColumnValue("install_time");
				applianceSerial = row.getColumnValue("csn");
				applianceName = row.getColumnValue("nodename");
				// The csn serial fills both the first and the eighth field, and fixed strings fill
				// the type, display name and vendor.
				firmwares.add(new FirmwareInfoConfig(
						applianceSerial,
						applianceName,
						"oracle_si_zfssa_storage_server",
						"Oracle ZFSSA Storage Server",
						version,
						installatioTime,
						"Oracle",
						applianceSerial,
						null));
			}
		}
		return firmwares;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties requestEnv) throws FetchletException {
		// dls collects entries in order, but the return value is built from dlMap, so the output
		// order follows the map.
		List<NetworkDataLinkTgtComp> dls = new ArrayList<NetworkDataLinkTgtComp>();
		// Datalink names go into this set first, and a device whose name is already in it is not
		// added again as a bare physical link.
		Set<String> processedDevices = new HashSet<String>();
		Map<String, NetworkDataLinkTgtComp> dlMap = new HashMap<String, NetworkDataLinkTgtComp>();
		NetworkDeviceHelper deviceHelper = new NetworkDeviceHelper(requestEnv);
		NetworkDataLinkHelper dataLinkHelper = new NetworkDataLinkHelper(requestEnv);
		Result devices = deviceHelper.getNetworkDevices();
		// Both results are read once and shared by the two fill passes. The datalink pass runs
		// first so processedDevices is complete before devices are checked.
		Result datalinks = dataLinkHelper.getNetworkDataLinks();
		// fill entries from datalinks
		fillEntriesFromDatalink(requestEnv, dls, devices, datalinks, processedDevices, dlMap);
		// fill entries from devices that are not processed
		fillEntriesFromDevices(dls, devices, processedDevices, dlMap);
		//re-verify the dataLink to process the isAggregateMaster
		Map<String, NetworkDataLinkTgtComp> processedMap = NetworkHelpers.processForAggregationMaster(dlMap, COMMA_SEPARATOR);
		// The returned list is a new copy of the processed map's values, after aggregation masters
		// have been settled across both passes.
		return new ArrayList<NetworkDataLinkTgtComp>(processedMap.values());
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(Properties requestEnv) throws FetchletException {
		List<NetworkDataLinkLAGConfig> dataLinks = new ArrayList<NetworkDataLinkLAGConfig>();
		// Only rows of class aggregation become LAG entries, with 1 in the second field and
		// policy, mode and timer as read.
		Result result = new NetworkDataLinkHelper(requestEnv).getNetworkDataLinkLAG();
		for (Result.Row r : result) {
			String clazz = r.getColumnValue("class");
			if ("aggregation".equals(clazz)) {
				String lagName = r.getColumnValue("name");
				String policy = r.getColumnValue("policy");
				String mode = r.getColumnValue("mode");
				String timerStr = r.getColumnValue("timer");
				NetworkDataLinkLAGConfig datalink = new NetworkDataLinkLAGConfig(
						lagName,
						1,
						null,
						policy,
						mode,
						timerStr);
				dataLinks.add(datalink);
			}
		}
		return dataLinks;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(Properties requestEnv) throws FetchletException {
		List<NetworkDataLinkLAGMembersConfig> dataLinks = new ArrayList<NetworkDataLinkLAGMembersConfig>();
		// Each aggregation row gives one members entry, and its links column is passed unchanged.
		Result result = new NetworkDataLinkHelper(requestEnv).getNetworkDataLinkLAGMembers();
		for (Result.Row r : result) {
			String clazz = r.getColumnValue("class");
			if ("aggregation".equals(clazz)) {
				String lagName = r.getColumnValue("name");
				String members = r.getColumnValue("links");
				NetworkDataLinkLAGMembersConfig datalink = new NetworkDataLinkLAGMembersConfig(
						lagName,
						members,
						null);
				dataLinks.add(datalink);
			}
		}
		return dataLinks;
	}

	@Override
	@NotSupported
	public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv) throws FetchletException {
		List<NetworkInterfaceTgtComp> networkInterfaceTgtCompList = new ArrayList<NetworkInterfaceTgtComp>();
		// One entry per interface. The interface name, which is the last href segment, fills both
		// the first and the twelfth fields.
		Result result = new NetworkInterfaceInfoHelper(requestEnv).getInterfaces();
		for (Result.Row intface : result) {
			String ipAddrWithSubnet = intface.getColumnValue("ipAddr");
			String ipAddress = null;
			String subnetmask = null;
			if (ipAddrWithSubnet != null && !ipAddrWithSubnet.isEmpty()) {
				// The address is the text before the last "/". A value without a slash gives index
				// -1, and substring then throws.
				ipAddress = ipAddrWithSubnet.substring(0, ipAddrWithSubnet.lastIndexOf("/"));
				// The mask comes from CIDR applied to the full text, while the address is the part
				// before the last slash.
				CIDR cidr = new CIDR(ipAddrWithSubnet);
				subnetmask = cidr.getNetworkMask();
			}
			// The IPv4 DHCP column takes precedence, and an empty or missing value falls back to
			// the IPv6 column.
			String dhcp = intface.getColumnValue("isdhcp");//ipv4
			Number dhcpValue = null;
			// The IPv4 DHCP flag is used when present, and otherwise the IPv6 flag.
			if (dhcp != null && !dhcp.isEmpty()){
				dhcpValue = StorageConversionUtils.convertStringToBooleanNumber(dhcp);
			}else{
				dhcpValue = StorageConversionUtils.convertStringToBooleanNumber(intface.getColumnValue("isv6dhcp"));//ipv6
			}
			// The class column must be present, because equals is called on it to test for ipmp.
			String href = intface.getColumnValue("href");
			//check if isIPMPLink
			Boolean isIPMPLink = intface.getColumnValue("class").equals("ipmp") ? Boolean.TRUE : Boolean.FALSE;
			NetworkInterfaceTgtComp netcomp = new NetworkInterfaceTgtComp(
					href.substring(href.lastIndexOf("/") + 1),
					intface.getColumnValue("flag"),
					ipAddress,
					subnetmask,
					dhcpValue,
					StorageConversionUtils.convertBooleanToNumber(isIPMPLink), null, intface.getColumnValue("state"), null, null, null,
					href.substring(href.lastIndexOf("/") + 1), null, null, null);
			networkInterfaceTgtCompList.add(netcomp);
		}
		return networkInterfaceTgtCompList;
	}

	@Override
	@NotSupported
	public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkInterfacePerformance> getNetworkInterfacePerformance(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkArpCache> getNetworkArpCache(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<ArpCheck> getArpCheck(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@NotSupported
	public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public IOOpsByLatency getIOOpsByLatency(Properties requestEnv) throws FetchletException {
		// All rows are turned into beans first, but only the first one is returned.
		List<IOOpsByLatency> list = new ArrayList<IOOpsByLatency>();
		IOOpsByLatency latency = new IOOpsByLatency(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		// A single dataset name is queried with the final flag true, while the NAS and SAN
		// breakdowns pass false.
		Result result = new AnalyticsBreakdownHelper(requestEnv).getLatencyBreakdown("io.ops[latency]", DEFAULT_INTERVAL, true);
		if (!result.isEmpty() && result.size() > 0) {
			logger.debug("IOOpsByLatency result -"+result.size());
			for (Result.Row row : result) {
				list.add(new IOOpsByLatency(
						row.getColumnValueAsNumber(COLUMN_0_200_LATENCY_AVERAGE), 
						row.getColumnValueAsNumber(COLUMN_0_200_LATENCY_PEAK), 
						row.getColumnValueAsNumber(COLUMN_200_400_LATENCY_AVERAGE),
						row.getColumnValueAsNumber(COLUMN_200_400_LATENCY_PEAK),
						row.getColumnValueAsNumber(COLUMN_400_600_LATENCY_AVERAGE),
						row.getColumnValueAsNumber(COLUMN_400_600_LATENCY_PEAK),
						row.getColumnValueAsNumber(COLUMN_600_800_LATENCY_AVERAGE), 
						row.getColumnValueAsNumber(COLUMN_600_800_LATENCY_PEAK), 
						row.getColumnValueAsNumber(COLUMN_800_1000_LATENCY_AVERAGE),
						row.getColumnValueAsNumber(COLUMN_800_1000_LATENCY_PEAK),
						row.getColumnValueAsNumber(COLUMN_1000_PLUS_LATENCY_AVERAGE),
						row.getColumnValueAsNumber(COLUMN_1000_PLUS_LATENCY_PEAK)
						));
			}
			// Only the first breakdown row is returned. With no rows, the all-zero default is
			// returned.
			latency = list.get(0);
		}
		return latency;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public ReplOpsByLatency getReplOpsByLatency(Properties requestEnv) throws FetchletException {
		List<ReplOpsByLatency> list = new ArrayList<ReplOpsByLatency>();
		// Defaults to all zeros when the replication latency breakdown has no rows.
		ReplOpsByLatency latency = new ReplOpsByLatency(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		Result result = new AnalyticsBreakdownHelper(requestEnv).getLatencyBreakdown("repl.ops[latency]", DEFAULT_INTERVAL, true);
		if (!result.isEmpty() && result.size() > 0) {
			logger.debug("ReplOpsByLatency result -"+result.size());
			for (Result.Row row : result) {
				list.add(new ReplOpsByLatency(
						row.getColumnValueAsNumber(COLUMN_0_200_LATENCY_AVERAGE), 
						row.getColumnValueAsNumber(COLUMN_0_200_LATENCY_PEAK), 
						row.getColumnValueAsNumber(COLUMN_200_400_LATENCY_AVERAGE),
						row.getColumnValueAsNumber(COLUMN_200_400_LATENCY_PEAK),
						row.getColumnValueAsNumber(COLUMN_400_600_LATENCY_AVERAGE),
						row.getColumnValueAsNumber(COLUMN_400_600_LATENCY_PEAK),
						row.getColumnValueAsNumber(COLUMN_600_800_LATENCY_AVERAGE), 
						row.getColumnValueAsNumber(COLUMN_600_800_LATENCY_PEAK), 
						row.getColumnValueAsNumber(COLUMN_800_1000_LATENCY_AVERAGE),
						row.getColumnValueAsNumber(COLUMN_800_1000_LATENCY_PEAK),
						row.getColumnValueAsNumber(COLUMN_1000_PLUS_LATENCY_AVERAGE),
						row.getColumnValueAsNumber(COLUMN_1000_PLUS_LATENCY_PEAK)
						));
			}
			// As with IO latency, only the first row counts, and the default is all zeros.
			latency = list.get(0);
		}
		return latency;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<ReplStatisticsByDirection> getReplStatisticsByDirection(Properties requestEnv) throws FetchletException {
		List<ReplStatisticsByDirection> list = new ArrayList<ReplStatisticsByDirection>();
		// One entry per direction row, carrying the average and peak of ops and bytes as read.
		Result result = new AnalyticsBreakdownHelper(requestEnv).getDirectionBreakdown(new String[] {"repl.ops[direction]", "repl.bytes[direction]"}, DEFAULT_INTERVAL, true);
		if (!result.isEmpty() && result.size() > 0) {
			for (Result.Row row : result) {
				list.add(new ReplStatisticsByDirection(
						row.getColumnValue(DATASET_COLUMN_DIRECTION),
						row.getColumnValueAsNumber(DATASET_COLUMN_AVERAGE_OPS), 
						row.getColumnValueAsNumber(DATASET_COLUMN_PEAK_OPS), 
						row.getColumnValueAsNumber(DATASET_COLUMN_AVERAGE_BYTES),
						row.getColumnValueAsNumber(DATASET_COLUMN_PEAK_BYTES)));
			}
		}
		return list;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<L2ARCStatistics> getL2ARCStatistics(Properties requestEnv) throws FetchletException {

		List<L2ARCStatistics> list = new ArrayList<L2ARCStatistics>();
		new LinkedHashMap<String,String>();
		// Only these keys are requested from the hit/miss and L2 bytes breakdowns.
		String[] hitMissKeys={"misses","hits"};
		String[] arcl2byteskeys={"read"};
		Number  totalmisses=0 ;
		Number totalhits = 0;
		Number averageopsread = 0;
		Number peakopsread = 0;
		Number averagesize = 0;
		Number peaksize = 0;
		// Up to three entries come out, in fixed order: hit/miss counts, read bytes, then L2 size.
		// Each is added only when its query returned rows.
		Result resultmisses = new AnalyticsBreakdownHelper(requestEnv).getHitMissData("arc.l2_accesses[hit/miss]", DEFAULT_INTERVAL,hitMissKeys);
		if (!resultmisses.isEmpty() && resultmisses.size() > 0) {
			for (Result.Row entry : resultmisses) {
				String key = entry.getColumnValue("key");
				// A row with a null key throws here. Keys other than misses or hits are ignored.
				if(key.equalsIgnoreCase("misses")){

					totalmisses = entry.getColumnValueAsNumber("total");
				}

				else if(key.equalsIgnoreCase("hits")){

					totalhits= entry.getColumnValueAsNumber("total");
				}
			}

			// Hits and misses are added as ints, so fractional or very large totals are truncated
			// or wrap. The row is added only when the hit/miss query returned rows.
			Number totalhitmiss = totalmisses.intValue() + totalhits.intValue();
			// With misses 30 and hits 70, the entry carries 30 misses and 100 accesses.
			list.add(new L2ARCStatistics(
					"arc.l2_accesses[hit/miss]",			       
					totalmisses,
					totalhitmiss, 
					0,
					0));

		}

		Result resultbytes = new AnalyticsBreakdownHelper(requestEnv).getL2BytesData("arc.l2_bytes[op]", DEFAULT_INTERVAL,arcl2byteskeys);

		if(!resultbytes.isEmpty() && resultbytes.size() > 0){
			for(Result.Row l2bytesentry : resultbytes){
				String key = l2bytesentry.getColumnValue("key");
				// Keys other than read are ignored, and with no read row the average and peak stay
				// 0.
				if(key.equalsIgnoreCase("read"))
				{
					averageopsread = l2bytesentry.getColumnValueAsNumber("average");
					peakopsread = l2bytesentry.getColumnValueAsNumber("peak");
				}

			}
			// Read average and peak are sent in the average and peak slots, with the hit/miss
			// slots set to 0.
			list.add(new L2ARCStatistics(
					"arc.l2_bytes[op]",
					0,
					0,
					averageopsread,
					peakopsread));

		}
		// Size average and peak come from the rows of the arc.l2_size query.
		Result resultsize = new AnalyticsBreakdownHelper(requestEnv).getL2ArcSize("arc.l2_size", DEFAULT_INTERVAL);
		if(!resultsize.isEmpty() && resultsize.size() > 0){
			for(Result.Row l2arcsize : resultsize){
				averagesize = l2arcsize.getColumnValueAsNumber("average");
				// With several rows, the last row's average and peak are reported.
				peaksize = l2arcsize.getColumnValueAsNumber("peak");
			}
			list.add(new L2ARCStatistics(
					"arc.l2_size",
					0,
					0,
					averagesize,
					peaksize));

		}

		return list;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<AnalyticsDatasetsConfig> getAnalyticsDatasetsConfig(Properties requestEnv) throws FetchletException {
		List<AnalyticsDatasetsConfig> analyticsDatasetsList = new ArrayList<AnalyticsDatasetsConfig>();
		// Dataset sizes are converted from bytes to MB only when both incore and size are present.
		// Otherwise both are passed as read.
		StorageHelper helper = new StorageHelper(requestEnv);
		Result datasets = helper.getStorageDatasets();
		for(Result.Row r : datasets){
			String datasetName = r.getColumnValue(PROP_NAME);
			// The status is active only for "false" in any case. A null suspended column throws.
			String status = r.getColumnValue("suspended").equalsIgnoreCase("false")? "active" : "inactive";
			Number incore = r.getColumnValueAsNumber("incore");
			Number ondisk = r.getColumnValueAsNumber("size");
			if (incore != null && ondisk != null) {
				try {
					incore = StorageConversionUtils.convertBytesToMB(incore.doubleValue());
					ondisk = StorageConversionUtils.convertBytesToMB(ondisk.doubleValue());
				} catch (ParseException e) {
					// On failure the values keep whatever state they reached, so incore may
					// already be in MB while ondisk is still in bytes.
					logger.warn("Failed to convert Bytes to MB for analytic dataset - "+datasetName, e);
				}
			}
			AnalyticsDatasetsConfig datasetConfig = new AnalyticsDatasetsConfig(datasetName, incore, ondisk, status);
			analyticsDatasetsList.add(datasetConfig);
		}
		return analyticsDatasetsList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<AnalyticsDatasets> getAnalyticsDatasets(Properties requestEnv) throws FetchletException {
		List<AnalyticsDatasets> analyticsDatasetsStatusList = new ArrayList<AnalyticsDatasets>();
		StorageHelper helper = new StorageHelper(requestEnv);
		// Same dataset query as the config metric, reduced to the name and an active or inactive
		// status.
		Result datasets = helper.getStorageDatasets();
		for(Result.Row r : datasets){
			String datasetName = r.getColumnValue(PROP_NAME);
			String status = r.getColumnValue("suspended").equalsIgnoreCase("false")? "active" : "inactive";
			AnalyticsDatasets datasetStatus = new AnalyticsDatasets(datasetName, status);
			analyticsDatasetsStatusList.add(datasetStatus);
		}
		return analyticsDatasetsStatusList;
	}

	@Override
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<ReplStatistics> getReplStatistics(Properties requestEnv) throws FetchletException {
		List<ReplStatistics> replicationStats = new ArrayList<ReplStatistics>();
		StorageHelper helper = new StorageHelper(requestEnv);
		// Starts at 0, so with no version rows the older-format branch below is taken.
		int os_version = 0;
		for(Result.Row version : helper.getStorageOSVersion()) {
			// The OS version string is split on dots and the fifth field (index 4) is parsed as an
			// int. A version with fewer than five dot-separated fields throws, and a non-numeric
			// field throws NumberFormatException. With several rows, the last row's value wins.
			os_version = Integer.parseInt(version.getColumnValue("os_version").split("\\.")[4]);
		}
		for (Result.Row href : helper.getReplicationActions()){
			// Action identifiers have the form pool/project/id, for example p1/proj1/a7.
			String actionID = href.getColumnValue("pool")+SEPARATOR+href.getColumnValue("project")+SEPARATOR+href.getColumnValue("id");
			// The href is split on "api/" and the part after the first occurrence is used as the
			// relative link for the statistics call. An href without "api/" makes the array one
			// element long, so reading index 1 throws.
			String[] linkvalue = href.getColumnValue("href").split("api\\/");
			// When the href contains api/ only once, link is everything after it.
			String link = linkvalue[1];
			String replTarget = href.getColumnValue("target");
			// The parsed version number is passed along to the statistics query.
			Result stats = helper.getReplicationStatistics(link, os_version);
			// These defaults are reported for every row when the version is below 7.
			String timestamp = "NA";
			double lastLogicalBytes=0.0;
			double lastPhysBytes=0.0;
			double totalLogicalBytes=0.0;
			double totalPhysBytes=0.0;
			double lastDuration=0.0;
			double lastafterdedup=0.0;
			double totalafterdedup=0.0;
			double lasttonetwork=0.0;
			double totaltonetwork=0.0;
			// Only when that fifth field is 7 or more are the detailed byte counters read. Below
			// 7, each row reports only last_result and last_sync, with the timestamp "NA" and
			// every counter 0.
			if(os_version >= 7) {
				for (Result.Row stat : stats) {
					// With several stats rows, each row gives its own entry, all sharing this
					// action's id and target.
					timestamp = stat.getColumnValue("replica_data_timestamp");
					// Every counter, including last_duration, goes through the same
					// readable-size-to-bytes parse and then the bytes-to-MB conversion below. A
					// later change to one field's unit has to be made in both places.
					lastLogicalBytes = StorageConversionUtils.readableSizeToBytes(stat.getColumnValue("last_logical_bytes"));
					lastPhysBytes = StorageConversionUtils.readableSizeToBytes(stat.getColumnValue("last_phys_bytes"));
					totalLogicalBytes = StorageConversionUtils.readableSizeToBytes(stat.getColumnValue("total_logical_bytes"));
					totalPhysBytes = StorageConversionUtils.readableSizeToBytes(stat.getColumnValue("total_phys_bytes"));
					lastDuration = StorageConversionUtils.readableSizeToBytes(stat.getColumnValue("last_duration"));
					lastafterdedup = StorageConversionUtils.readableSizeToBytes(stat.getColumnValue("last_after_dedup"));
					totalafterdedup = StorageConversionUtils.readableSizeToBytes(stat.getColumnValue("total_after_dedup"));
					lasttonetwork = StorageConversionUtils.readableSizeToBytes(stat.getColumnValue("last_to_network"));
					totaltonetwork = StorageConversionUtils.readableSizeToBytes(stat.getColumnValue("total_to_network"));
					// The MB conversion runs after all nine parses, so one conversion failure
					// aborts the whole collection with a FetchletException rather than skipping
					// the row.
					try {
						lastLogicalBytes = StorageConversionUtils.convertBytesToMB(lastLogicalBytes);
						lastPhysBytes = StorageConversionUtils.convertBytesToMB(lastPhysBytes);
						totalLogicalBytes = StorageConversionUtils.convertBytesToMB(totalLogicalBytes);
						totalPhysBytes = StorageConversionUtils.convertBytesToMB(totalPhysBytes);
						lastDuration = StorageConversionUtils.convertBytesToMB(lastDuration);
						lastafterdedup = StorageConversionUtils.convertBytesToMB(lastafterdedup);
						totalafterdedup = StorageConversionUtils.convertBytesToMB(totalafterdedup);
						lasttonetwork = StorageConversionUtils.convertBytesToMB(lasttonetwork);
						totaltonetwork = StorageConversionUtils.convertBytesToMB(totaltonetwork);
					}catch (ParseException ex) {
						throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Error while converting data from bytes to MB in getReplStatistics", ex);
					}
					// last_result must be present, since contains is called on it.
					String lastresult = stat.getColumnValue("last_result");
					// The text is replaced only when it contains both a failure word and a cancel
					// word, in any of the spellings checked. For example, "failed: cancelled by
					// user" becomes the fixed cancellation message, while "failed" alone is passed
					// through as it is.
					if ((lastresult.contains("failed")|| lastresult.contains("Failed")) && (lastresult.contains("cancelled") || lastresult.contains("canceled") || lastresult.contains("Cancelled"))) {
						lastresult= "The most recent replication was cancelled";
					}
					String lastsync = stat.getColumnValue("last_sync");
					ReplStatistics replStats = new ReplStatistics(
							actionID,//replAction -ID
							timestamp,//replica_data_timestamp
							lastLogicalBytes,//last_logical_bytes
							lastPhysBytes,//last_phys_bytes
							totalLogicalBytes,//total_logical_bytes
							totalPhysBytes,//total_phys_bytes
							lastDuration,//last_duration 
							lastafterdedup,//last_after_dedup
							totalafterdedup,//total_after_dedup
							lasttonetwork,//last_to_network
							totaltonetwork,//total_to_network
							lastresult,
							lastsync,
							replTarget);		            	 
					replicationStats.add(replStats);
				}
			}
			else {
				// Older versions report only the result text and the last sync time, with NA and
				// zeros elsewhere, and the cancellation rewrite is not applied.
				for (Result.Row stat : stats) {
					String lastresult = stat.getColumnValue("last_result");
					String lastsync = stat.getColumnValue("last_sync");
					ReplStatistics replStats = new ReplStatistics(
							actionID,
							timestamp,
							lastLogicalBytes,
							lastPhysBytes,
							totalLogicalBytes,
							totalPhysBytes,
							lastDuration,
							lastafterdedup,
							totalafterdedup,
							lasttonetwork,
							totaltonetwork,
							lastresult,
							lastsync, 
							replTarget);		            	 
					replicationStats.add(replStats);
				}
			}
		}	
		return replicationStats;
	}

	/**
	 * This holds one memory snapshot in bytes. The MB getters convert on each call, while the
	 * percentage getters divide by the total.
	 */
	private static final class MemorySpaceInfo {

		/**
		 * Byte amounts of one snapshot. Total and used are derived in the constructors, and the
		 * others are read from the input.
		 */
		private double totalMemoryInBytes;
		private double usedMemoryInBytes;
		private double unusedMemoryInBytes;
		private double cacheMemoryInBytes;
		private double mgmtMemoryInBytes;
		private double kernelMemoryInBytes;
		/**
		 * Only the Result constructor sets other memory, and the four-value constructor leaves it
		 * at 0.
		 */
		private double otherMemoryInBytes;

		/**
		 * Takes byte amounts in the order cache, unused, kernel, management, and is used by
		 * getMemoryUsageDetails.
		 */
		private MemorySpaceInfo(double cacheMemoryInBytes, double unusedMemoryInBytes, double kernelMemoryInBytes, double mgmtMemoryInBytes) {
			this.cacheMemoryInBytes = cacheMemoryInBytes;
			this.unusedMemoryInBytes = unusedMemoryInBytes;
			this.kernelMemoryInBytes = kernelMemoryInBytes;
			this.mgmtMemoryInBytes = mgmtMemoryInBytes;
			// The total is the sum of the four parts, and used is total minus unused. With cache
			// 4, unused 2, kernel 3 and mgmt 1, the total is 10 and used is 8.
			this.totalMemoryInBytes = this.unusedMemoryInBytes + this.cacheMemoryInBytes + this.mgmtMemoryInBytes + this.kernelMemoryInBytes;
			this.usedMemoryInBytes = this.totalMemoryInBytes - this.unusedMemoryInBytes;
		}

		/**
		 * An empty result leaves every field at 0, so the percentage getters divide 0 by 0.
		 */
		private MemorySpaceInfo(Result memoryResult) {
			// Each column is parsed with Double.parseDouble, so a non-numeric value throws
			// NumberFormatException.
			for (Result.Row memory : memoryResult) {
				if(memory.getColumnValue("unused") == null || memory.getColumnValue("unused").isEmpty()) {
					this.unusedMemoryInBytes = 0.0;
				}else {
					this.unusedMemoryInBytes = Double.parseDouble(memory.getColumnValue("unused"));
				}
				if(memory.getColumnValue("cache") == null || memory.getColumnValue("cache").isEmpty()) {
					this.cacheMemoryInBytes = 0.0;
				}else {
					this.cacheMemoryInBytes = Double.parseDouble(memory.getColumnValue("cache"));
				}
				if(memory.getColumnValue("management") == null || memory.getColumnValue("management").isEmpty()) {
					this.mgmtMemoryInBytes = 0.0;
				}else {
					this.mgmtMemoryInBytes = Double.parseDouble(memory.getColumnValue("management"));
				}
				if(memory.getColumnValue("kernel") == null || memory.getColumnValue("kernel").isEmpty()) {
					this.kernelMemoryInBytes = 0.0;
				}else {
					this.kernelMemoryInBytes = Double.parseDouble(memory.getColumnValue("kernel"));
				}
				if(memory.getColumnValue("other") == null || memory.getColumnValue("other").isEmpty()) {
					this.otherMemoryInBytes = 0.0;
				}else {
					this.otherMemoryInBytes = Double.parseDouble(memory.getColumnValue("other"));
				}
				// This form also counts "other" in the total, which the four-value constructor has
				// no field for. Blank or missing columns count as 0. With several rows, the last
				// one wins.
				this.totalMemoryInBytes = this.unusedMemoryInBytes + this.cacheMemoryInBytes + this.mgmtMemoryInBytes + this.otherMemoryInBytes + this.kernelMemoryInBytes;
				this.usedMemoryInBytes = this.totalMemoryInBytes - this.unusedMemoryInBytes;
			}
		}

		/**
		 * These four getters return the stored byte value with no conversion.
		 */
		public double getUnusedMemory() throws ParseException {
			return this.unusedMemoryInBytes;
		}

		public double getCacheMemory() throws ParseException {
			return this.cacheMemoryInBytes;
		}

		public double getManagementMemory() throws ParseException {
			return this.mgmtMemoryInBytes;
		}

		public double getKernelMemory() throws ParseException {
			return this.kernelMemoryInBytes;
		}

		/**
		 * The InMB getters convert through StorageConversionUtils on every call.
		 */
		public double getTotalMemoryInMB() throws ParseException {
			return StorageConversionUtils.convertBytesToMB(this.totalMemoryInBytes);
		}

		/**
		 * Returns used memory in MB, even though its name has no InMB suffix.
		 */
		public double getUsedMemory() throws ParseException {
			return StorageConversionUtils.convertBytesToMB(this.usedMemoryInBytes);
		}

		public double getUnusedMemoryInMB() throws ParseException {
			return StorageConversionUtils.convertBytesToMB(this.unusedMemoryInBytes);
		}

		public double getCacheMemoryInMB() throws ParseException {
			return StorageConversionUtils.convertBytesToMB(this.cacheMemoryInBytes);
		}

		public double getManagementMemoryInMB() throws ParseException {
			return StorageConversionUtils.convertBytesToMB(this.mgmtMemoryInBytes);
		}

		public double getKernelMemoryInMB() throws ParseException {
			return StorageConversionUtils.convertBytesToMB(this.kernelMemoryInBytes);
		}

		public double getOtherMemoryInMB() throws ParseException {
			return StorageConversionUtils.convertBytesToMB(this.otherMemoryInBytes);
		}

		/**
		 * Each percentage getter passes its part and the total to getPercentage.
		 */
		public double getCacheMemoryPercentage() {
			return StorageConversionUtils.getPercentage(this.cacheMemoryInBytes, this.totalMemoryInBytes);
		}

		public double getUnusedMemoryPercentage() {
			return StorageConversionUtils.getPercentage(this.unusedMemoryInBytes, this.totalMemoryInBytes);
		}

		public double getUsedMemoryPercentage() {
			return StorageConversionUtils.getPercentage(this.usedMemoryInBytes, this.totalMemoryInBytes);
		}

		public double getOtherMemoryPercentage() {
			return StorageConversionUtils.getPercentage(this.otherMemoryInBytes, this.totalMemoryInBytes);
		}

		public double getManagementMemoryPercentage() {
			return StorageConversionUtils.getPercentage(this.mgmtMemoryInBytes, this.totalMemoryInBytes);
		}

		public double getKernelMemoryPercentage() {
			return StorageConversionUtils.getPercentage(this.kernelMemoryInBytes, this.totalMemoryInBytes);
		}
	}

	/**
	 * Sums available, allocated and used space over all projects of one pool, for
	 * getZPoolExtendedSummaryStatistics.
	 */
	private ZpoolSpaceInfo getZPoolStorageStats(Properties requestEnv, String poolName) throws FetchletException {
		ZpoolSpaceInfo zpoolSpaceInfo = null;
		// An exported pool yields null, and the caller then reports only the scrub status and the
		// dedup ratio.
		if(ZpoolZfssaWebsvcUtil.isPoolExported(requestEnv, poolName))
			return zpoolSpaceInfo;
		// A new StorageHelper is built for each query, so projects, LUNs and filesystems are
		// fetched afresh for each project.
		Result projectResult = new StorageHelper(requestEnv).getProjects(poolName);
		double usedSize = 0.0d;
		double availableSize = 0.0d;
		double allocatedSize = 0.0d;
		boolean isQuotaSet = false;
		for ( Result.Row project : projectResult) {
			String projectName = project.getColumnValue("name");
			// A null or non-numeric quota column throws NumberFormatException and aborts the whole
			// pool's stats.
			double quota = Double.parseDouble(project.getColumnValue(PROP_QUOTA));
			// Projects with a quota add their available space only until the first project without
			// a quota is seen. From then on, available space is overwritten by each quota-less
			// project's value. For example, quota projects with 10 and 20 followed by a quota-less
			// project with 70 give 70, not 100.
			if (quota > 0.0d && isQuotaSet == false) {
				availableSize += project.getColumnValueAsDouble(PROP_AVAILABLE);
			}
			if (quota == 0.0d) {
				isQuotaSet = true;
				availableSize = project.getColumnValueAsDouble(PROP_AVAILABLE);
			}
			//get the lun list
			Result luns = new StorageHelper(requestEnv).getLuns(poolName, projectName);
			for ( Result.Row lun : luns) {
				// volsize is read as a double here, while the container metrics read it as a long.
				allocatedSize += lun.getColumnValueAsDouble("volsize");
			}
			//get the filesystem list
			Result filesystems = new StorageHelper(requestEnv).getFilesystems(poolName, projectName);
			for ( Result.Row fs : filesystems) {
				String fsName = fs.getColumnValue("filesystemName");
				if (fsName !=null && !fsName.isEmpty()) {
					// Allocated space is the sum of LUN volsize plus space_total of every named
					// filesystem. Rows with an empty filesystem name are skipped.
					allocatedSize += fs.getColumnValueAsDouble(PROP_USED_SPACE);
				}
			}
			// Used size is the sum of each project's space_total.
			usedSize += project.getColumnValueAsDouble(PROP_USED_SPACE);
		}
		// Built even when the pool has no projects, in which case every size is zero.
		zpoolSpaceInfo = new ZpoolSpaceInfo(availableSize, allocatedSize, usedSize);
		return zpoolSpaceInfo;
	}

	/**
	 * This holds the pool-wide sums built by getZPoolStorageStats. Its fields are fixed at
	 * construction.
	 */
	public static final class ZpoolSpaceInfo {
		/**
		 * The constructor is private, so only code in the enclosing class can create instances.
		 */
		private ZpoolSpaceInfo(double availableSize, double allocatedSize, double usedSize) {
			this.availableSize = availableSize;
			this.allocatedSize = allocatedSize;
			this.usedSize = usedSize;
		}
		public double getAvailableSize() {
			return availableSize;
		}
		public double getAllocatedSize() {
			return allocatedSize;
		}
		public double getUsedSize() {
			return usedSize;
		}
		/**
		 * The three sizes are final and set once in the constructor.
		 */
		private final double availableSize;
		private final double allocatedSize;
		private final double usedSize;
	}

	private ZPoolSnapshotConfig createSnapshotConfigObject(String poolName,
			String logicalName, String projectName, Result.Row snapshot) {
		// Name, id and creation time come from the snapshot row, and ZfssaUtils turns the id into
		// the snapshot identifier.
		String snapshotName = snapshot.getColumnValue(PROP_NAME);
		String snapshotIdentifier = ZfssaUtils.getSnapshotLogicalIdentifier(snapshot.getColumnValue("id"));
		String snapshotCreation = getFormattedCreationTime(snapshot.getColumnValue(PROP_CREATION_DATE));
		StringBuilder sb = new StringBuilder();
		// The source identifier is "/project", or "/project/name" when a logical name is given.
		sb = sb.append(SEPARATOR).append(projectName);
		if (logicalName != null) {
			sb.append(SEPARATOR).append(logicalName);
		}
		// For project proj1 and logical name fs1, the source is /proj1/fs1, and a null logical
		// name gives /proj1.
		String snapshotSourceIdentifier = sb.toString();
		// Unique and referenced space are passed as the Numbers read from the row.
		return new ZPoolSnapshotConfig(
				poolName, // pool name
				snapshotIdentifier,
				snapshotSourceIdentifier,
				snapshotName,
				snapshotCreation,
				snapshot.getColumnValueAsNumber("space_unique"),
				snapshot.getColumnValueAsNumber("space_data")
				);
	}

	private void fillEntriesFromDatalink(Properties requestEnv,
			List<NetworkDataLinkTgtComp> dls, Result devices,
			Result datalinks, Set<String> processedDevices,
			Map<String, NetworkDataLinkTgtComp> dlMap) throws FetchletException{
		// One helper is built here and reused for each datalink's device-name and VLAN lookups.
		NetworkDataLinkHelper dataLinkHelper = new NetworkDataLinkHelper(requestEnv);
		for (Result.Row datalink: datalinks) {
			// The name is added to processedDevices before the device is resolved. A datalink
			// skipped below therefore still keeps a device of the same name out of the device
			// pass.
			String dlName = datalink.getColumnValue("name");	
			//add to the set so that the devices that are processed here are not processed again.
			processedDevices.add(dlName);
			String dlClass = datalink.getColumnValue("class");
			String description = datalink.getColumnValue("label");
			String pkey = datalink.getColumnValue("pkey");
			String vlanId = null;
			// The device names for a link may form a comma list, and getDeviceName takes the last
			// one for the lookup.
			String deviceNames = dataLinkHelper.getDeviceNames(requestEnv, dlName);
			String phyAddr = datalink.getColumnValue("mac");
			Result.Row netwDevice = devices.getByKey(getDeviceName(deviceNames));
			//datalink over another datalink: resolve the device through that datalink
			if (netwDevice == null) {
				// Only one level of layering is followed. The underlying datalink's devices are
				// resolved, and a longer chain leaves netwDevice null.
				Result.Row dl = datalinks.getByKey(deviceNames);
				netwDevice = dl == null ? null : devices.getByKey(getDeviceName(dataLinkHelper.getDeviceNames(requestEnv, dl.getColumnValue("name"))));
			}
			// A datalink whose device cannot be found produces no entry.
			if (netwDevice == null)
				continue;
			String speedstr = netwDevice.getColumnValue("speed");
			// Speed and its unit come from the device's speed column, split on a space.
			Number speed = NetworkHelpers.getSpeed(speedstr, SPACE_SEPARATOR);
			String speedUnits = NetworkHelpers.getSpeedUnits(speedstr, SPACE_SEPARATOR);
			String duplex = netwDevice.getColumnValue("duplex");
			String media = NetworkHelpers.getMediaTypeFromNetworkConstatnts(netwDevice.getColumnValue("media"));
			String status = NetworkHelpers.getDeviceStatus(netwDevice.getColumnValue("up"));
			Number mtu = NetworkHelpers.getMTUForMedia(media);
			Number gldv3 = null;
			if (media != null && !media.isEmpty()) {
				if (media.equals(INFINIBAND)) {
					// InfiniBand links report the device GUID as physical address in place of the
					// datalink mac. Ethernet keeps the mac and sets gldv3 to 0.
					phyAddr = netwDevice.getColumnValue("guid");
				} else if (media.equals(ETHERNET)) {
					gldv3 = 0;
				}
			}
			// Each link starts as its own aggregation master, and processForAggregationMaster
			// revisits this after both passes.
			Number isAggrMaster = 1;
			String over = null;
			String aggrName = null;
			if (dlClass != null && !dlClass.isEmpty()) {
				// Only vlan and partition links record the underlying device as "over" and fetch a
				// VLAN id. Aggregations record their own name as aggrName.
				if (dlClass.equals("vlan") || dlClass.equals("partition")) {
					over = deviceNames;
					vlanId = dataLinkHelper.getVlanId(requestEnv, dlName);
				}
				if (dlClass.equals("aggregation") ) {
					aggrName = dlName;
				}
			}
			phyAddr = NetworkUtils.normalizePhysicalAddress(phyAddr);
			// The device names string serves as both the device and the device path.
			String devicePath = deviceNames;
			NetworkDataLinkTgtComp dataLink = new NetworkDataLinkTgtComp(
					dlName,
					description,
					phyAddr,
					deviceNames,
					devicePath,
					over,
					status,
					mtu,
					NetworkHelpers.getDataLinkClass(dlClass),
					media,
					vlanId,
					pkey,
					null,
					gldv3,
					isAggrMaster,
					aggrName,
					null,
					duplex,
					speed,
					speedUnits
					);
			dls.add(dataLink);
			dlMap.put(dlName, dataLink);
		}
	}

	private void fillEntriesFromDevices(List<NetworkDataLinkTgtComp> dls,
			Result devices, Set<String> processedDevices,
			Map<String, NetworkDataLinkTgtComp> dlMap)
					throws FetchletException {
		// Devices not already covered by a datalink become physical links named after themselves.
		for (Result.Row device: devices) {
			String dlName = device.getColumnValue("name");
			//process only the devices that are not processed above
			if(processedDevices.contains(dlName)) //already processed
				continue;

			String speedstr = device.getColumnValue("speed");
			Number speed = NetworkHelpers.getSpeed(speedstr, SPACE_SEPARATOR);
			String speedUnits = NetworkHelpers.getSpeedUnits(speedstr, SPACE_SEPARATOR);
			String duplex = device.getColumnValue("duplex");
			String media = NetworkHelpers.getMediaTypeFromNetworkConstatnts(device.getColumnValue("media"));
			String status = NetworkHelpers.getDeviceStatus(device.getColumnValue("up"));
			// Media other than InfiniBand or Ethernet leave MTU, gldv3 and the address null.
			Number mtu = null;
			Number gldv3 = null;
			String phyAddr = null;
			if (media != null && !media.isEmpty()) {
				if (media.equals(INFINIBAND)) {
					// Unlike datalinks, which take MTU from getMTUForMedia, bare devices get fixed
					// values: 2044 for InfiniBand and 1500 for Ethernet. Other media leave MTU and
					// address null.
					mtu = 2044;
					phyAddr = device.getColumnValue("guid");
				} else if (media.equals(ETHERNET)) {
					mtu = 1500;
					gldv3 = 0;
					phyAddr = device.getColumnValue("mac");
				}
			}
			phyAddr = NetworkUtils.normalizePhysicalAddress(phyAddr);
			Number isAggrMaster = 1;
			String over = null;
			// The device name fills the name, device and device path fields, and the class is
			// PHYS.
			NetworkDataLinkTgtComp dataLink = new NetworkDataLinkTgtComp(
					dlName,
					null,
					phyAddr,
					dlName,
					dlName,
					over,
					status,
					mtu,
					NetworkConstants.DataLinkClass.PHYS.getValue(),
					media,
					null,
					null,
					null,
					gldv3,
					isAggrMaster,
					null,
					null,
					duplex,
					speed,
					speedUnits
					);

			dls.add(dataLink);
			dlMap.put(dlName, dataLink);
		}
	}

	/**
	 * Picks the last name of a comma list: a,b,c gives c, and a single name is returned as it is.
	 */
	private String getDeviceName(String deviceNames) {
		//check for only one device
		int idx = deviceNames.indexOf(COMMA_SEPARATOR);
		if (idx != -1) {
			// split drops trailing empty strings, so a,b, gives b.
			String []devices = deviceNames.split(COMMA_SEPARATOR);
			return devices[devices.length-1];
		}
		return deviceNames;
	}

	/**
	 * The creation time is passed through as received, with no reformatting.
	 */
	private String getFormattedCreationTime(String s) {
		// the creation time is returned unchanged
		return s;
	}

	/**
	 * This access method does not collect the appliance alert log.
	 */
	@NotSupported
	@Override
	public List<AlertLogs> getAlertLogs(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	/**
	 * This access method does not collect the appliance fault log.
	 */
	@NotSupported
	@Override
	public List<FaultLogs> getFaultLogs(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	/**
	 * This access method does not collect the appliance system log.
	 */
	@NotSupported
	@Override
	public List<SystemLogs> getSystemLogs(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	/**
	 * This access method does not collect job statistics.
	 */
	@NotSupported
	@Override
	public List<JobStatistics> getJobStatistics(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	/**
	 * This access method does not collect chassis information.
	 */
	@NotSupported
	@Override
	public List<ChassisInfo> getChassisInfo(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	/**
	 * This access method does not collect disk counts by type.
	 */
	@NotSupported
	@Override
	public List<DisksByType> getDisksByType(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	/**
	 * This access method does not collect extended filesystem statistics.
	 */
	@NotSupported
	@Override
	public List<ExtendedFilesystemStatistics> getExtendedFilesystemStatistics(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	/**
	 * This access method does not collect filesystem user statistics.
	 */
	@NotSupported
	@Override
	public List<FilesystemUserStatistics> getFilesystemUserStatistics(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

}
