/*
 * Collects configuration, status and performance metrics from a ZFS storage appliance for the
 * ZFSSA akcli target. Each metric method builds one or more helpers (StorageHelper,
 * ApplianceConfigHelper, SANConfigHelper and others) from the request Properties, runs their
 * queries and walks the returned Result rows. It maps selected columns into metric objects,
 * turning size strings into byte counts with StorageConversionUtils. Most storage metrics walk
 * pools, then projects, then filesystems or LUNs, and skip pools reported as exported. Helpers are
 * created per call and no request data is kept between calls; the only shared setup is the static
 * SessionManagement.init run when the class loads. Metrics this access path does not collect are
 * marked @NotSupported and return empty lists.
 */
package oracle.sysman.si.storage.pojo.zfssa;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.CapabilitiesHelper;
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
import oracle.sysman.emInternalSDK.si.target.zfssastorageserverakcli.ZfssaStorageServerAkcliTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.StorageConversionUtils;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.agent.utils.pojo.sessionmgmt.SessionManagement;
import oracle.sysman.si.storage.pojo.zfssa.analytics.NFSv2TotalOpsStats;
import oracle.sysman.si.storage.pojo.zfssa.analytics.NFSv3TotalOpsStats;
import oracle.sysman.si.storage.pojo.zfssa.analytics.NFSv4TotalOpsStats;
import oracle.sysman.si.storage.pojo.zfssa.analytics.SMBTotalOpsStats;
import oracle.sysman.si.storage.pojo.zfssa.analytics.ZfssaCPUUsage;
import oracle.sysman.si.storage.pojo.zfssa.analytics.ZfssaDiskActivityBytesPerSec;
import oracle.sysman.si.storage.pojo.zfssa.analytics.ZfssaDiskActivityOpsPerSec;
import oracle.sysman.si.storage.pojo.zfssa.analytics.ZfssaIOOpsByLatency;
import oracle.sysman.si.storage.pojo.zfssa.analytics.ZfssaISCSIBytesPerSec;
import oracle.sysman.si.storage.pojo.zfssa.analytics.ZfssaISCSIOpsPerSec;
import oracle.sysman.si.storage.pojo.zfssa.analytics.ZfssaReplOpsByLatency;
import oracle.sysman.si.storage.pojo.zfssa.analytics.ZfssaReplStatisticsByDirection;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.ApplianceConfigHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.ComponentFaultHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.ComponentMetricsHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.ControllerHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.LogsHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.MemoryUsageHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.NetworkArpHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.NetworkDataLinkHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.NetworkDevicesHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.NetworkInterfaceHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.ResponseHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.SANConfigHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.ServicePropertiesHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.StorageHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.SystemDiskHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.SystemSummaryConfigurationHelper;
import oracle.sysman.si.storage.pojo.zfssa.utils.ZfssaUtils;
import oracle.sysman.si.storage.pojo.zfssa.utils.akcli.CorrelationUtil;
import oracle.sysman.si.storage.pojo.zfssa.utils.akcli.ZpoolZfssaAkcliUtil;

/**
 * Each public method takes the request environment as an argument and creates its own helpers, so
 * the methods can be called in any order and none needs another to have run first.
 */
public class ZfssaStorageServerAkcliTargetImpl implements ZfssaStorageServerAkcliTarget {

	/**
	 * Chassis identifier handed to the system summary, component, disk, CPU, memory and fault
	 * helpers, so those hardware queries all refer to this one chassis.
	 */
	public static final String CONTROLLER_CHASSIS_ID = "chassis-000";
	private static final String PROP_NAME = "name";
	private static final String PROP_POOL = "pool";
	private static final String PROP_INITIATOR_GROUP = "initiatorgroup";
	private static final String PROP_TARGET_GROUP = "targetgroup";
	private static final String PROP_READONLY = "readonly";
	private static final String PROP_STATE = "state";
	private static final String PROP_DESCRIPTION = "description";
	private static final String PROP_OWNER = "owner";
	private static final String PROP_TYPE = "type";
	/**
	 * Placeholder used as both id and name for the extra group entry that is appended with flag 1
	 * after each protocol's real initiator or target groups.
	 */
	private static final String PROP_DEFAULT = "<default>";
	private static final String PROP_ISCSI = "iscsi";
	private static final String PROP_FC = "fc";
	private static final String PROP_SRP = "srp";
	/**
	 * Update status that marks the controller as updatable; the match is exact and case-sensitive,
	 * and the first update row with this status sets the flag.
	 */
	private static final String DOWNLOADABLE = "downloadable";
	/**
	 * Kind given to a cluster resource whose name starts with this segment before the first '/';
	 * every other resource gets INTERFACE.
	 */
	private static final String ZFS = "zfs";
	private static final String INTERFACE = "interface";
	private final static String PROP_LABEL = "user_label";
	private final static String PROP_DETAILS = "details";
	private static final String PROP_STATUS = "status";
	private static final String PROP_LUNGUID = "lunguid";
	private static final String PROP_RECORD_SIZE = "recordsize";
	private static final String PROP_MOUNT_POINT = "mountpoint";
	private static final String PROP_CREATION_DATE = "creation";
	private static final String PROP_CHECKSUM = "checksum";
	private static final String PROP_COMPRESSION = "compression";
	private static final String PROP_COPIES = "copies";
	private static final String PROP_SEC_CACHE = "secondarycache";
	private static final String PROP_LOGBIAS = "logbias";
	private static final String PROP_DEDUP = "dedup";
	private static final String PROP_NO_DESTROY = "nodestroy";
	private static final String PROP_RSTCHOWN = "rstchown";
	private static final String PROP_UTF8_ONLY = "utf8only";
	private static final String PROP_VSCAN = "vscan";
	private static final String PROP_ACL_INHERIT = "aclinherit";
	private static final String PROP_ACL_MODE = "aclmode";
	private static final String PROP_CASE_SENSITIVITY = "casesensitivity";
	private static final String PROP_NORMALIZATION = "normalization";
	private static final String PROP_SNAPDIR = "snapdir";
	private static final String PROP_QUOTA = "quota";
	private static final String PROP_RESERVATION = "reservation";
	private static final String PROP_COMPRESS_RATIO = "compressratio";
	private static final String PROP_DATASET_INCORE = "incore";
	private static final String PROP_DATASET_ONDISK = "size";
	private static final String PROP_DATASET_NAME = "name";
	/**
	 * Separator passed to ZfssaUtils.getSubstringOnSeparator for properties such as copies,
	 * recordsize, dedup, rstchown and vscan, so that only one token of the value reaches the size
	 * or boolean converters.
	 */
	private static final String SPACE_SEPARATOR = " ";
	public static final String ETHERNET = "Ethernet";

	private static final String PROP_LUN_GUID = "lunguid";

	/**
	 * Substrings searched in a pool's free-text scrub status; a status containing either one is
	 * collapsed to that single word, with progress tested first.
	 */
	private static final String SCRUB_COMPLETED = "completed";
	private static final String SCRUB_PROGRESS = "progress";
	/**
	 * Longest alias kept in membership entries; a longer alias is cut with substring(0,
	 * MAX_ALIAS_SIZE - 1), so a 70-character alias becomes 63 characters, not 64.
	 */
	private static final int MAX_ALIAS_SIZE = 64;

	/**
	 * Set once by the constructor; with the static logger these are the only fields, so an
	 * instance holds no state that changes after construction.
	 */
	private final String collectionName;
	private final String collectionTs;

	private static final Logger logger = LoggerFactory.getLogger(ZfssaStorageServerAkcliTargetImpl.class);

	static {
		// Runs once when the class is initialised, before the constructor or any metric method can
		// run, so session handling is set up before the first helper is created.
		SessionManagement.init();
	}

	public ZfssaStorageServerAkcliTargetImpl(final String collectionName, final String collectionTs) {
		this.collectionName = collectionName;
		this.collectionTs = collectionTs;
	}

	/**
	 * Maps reachability to 1 or 0. Any exception, including a FetchletException from building or
	 * querying the helper, is logged at debug level and reported as 0, so this method returns a
	 * value instead of throwing.
	 */
	@Override
	public Response getResponse(Properties requestEnv) throws FetchletException {
		try {
			return new Response(new ResponseHelper(requestEnv).isResponding() ? 1 : 0);
		} catch (Exception e) {
			logger.debug("Caught exception trying to get response", e);
			return new Response(0);
		}
	}

	/**
	 * These three pass the request environment straight to ZfssaUtils and return its result
	 * without further processing.
	 */
	@Override
	public String getStorageServerIpAddress(Properties requestEnv) throws FetchletException {
		return ZfssaUtils.getStorageServerIpAddress(requestEnv);
	}

	@Override
	public String getSnmpPort(Properties requestEnv) throws FetchletException {
		return ZfssaUtils.getSnmpPort(requestEnv);
	}

	@Override
	public String getIsSnmpV3(Properties requestEnv) throws FetchletException {
		return ZfssaUtils.getIsSnmpV3(requestEnv);
	}

	/**
	 * Discovery Collection for share allowed protocol configuration
	 */
	@Override
	public List<ShareAllowedProtocolConfig> getShareAllowedProtocolConfig(Properties requestEnv)
			throws FetchletException {
		// Produces one entry per filesystem, local IP address and sharing protocol enabled on that
		// filesystem, each with a URL built from the address and the share mount point. Addresses
		// are gathered first, then pools are walked pool, project, filesystem, skipping pools that
		// isPoolExported reports as exported. With 2 addresses and a filesystem sharing over 2
		// protocols, 4 entries result for that filesystem.
		List<ShareAllowedProtocolConfig> shares = new ArrayList<ShareAllowedProtocolConfig>();

		NetworkInterfaceHelper interfaceHelper = new NetworkInterfaceHelper(requestEnv);
		Result netwInterfaces = interfaceHelper.getNetworkInterfaces();

		List<String> ipList = new ArrayList<String>();
		for (Result.Row netwInterface : netwInterfaces) {
			String ip = netwInterface.getColumnValue("curaddrs");
			if (ip != null && !ip.equals("0.0.0.0")) {
				String ipWoSubnet = ip.substring(0, ip.lastIndexOf("/"));
				ipList.add(ipWoSubnet);
			}
		}

		StorageHelper helper = new StorageHelper(requestEnv);
		Result pools = helper.getStoragePools();

		for (Result.Row pool : pools) {
			String poolName = pool.getColumnValue(PROP_POOL);
			if (ZpoolZfssaAkcliUtil.isPoolExported(requestEnv, poolName))
				continue;
			Result projectList = helper.getProjects(poolName);
			for (Result.Row project : projectList) {
				String projectName = project.getColumnValue(PROP_NAME);

				Result filesystemList = helper.getFilesystems(poolName, projectName);

				for (Result.Row filesystem : filesystemList) {
					String filesystemName = filesystem.getColumnValue(PROP_NAME);
					String shareMountpoint = filesystem.getColumnValue(PROP_MOUNT_POINT);
					for (String ip : ipList) {
						for (Protocol protocol : Protocol.values()) {
							String protocolStr = protocol.getKey();
							// isSharingEnabled decides from the filesystem's own column named by
							// the protocol key; a disabled protocol produces no entry for any
							// address.
							if (!protocol.isSharingEnabled(filesystem.getColumnValue(protocolStr))) {
								continue;
							}
							ShareAllowedProtocolConfig share = new ShareAllowedProtocolConfig(
									ZfssaUtils.getShareIdentifier(poolName, projectName, filesystemName),
									protocol.getRepresentation(), protocol.constructShareURL(ip, shareMountpoint));
							// contains is a linear scan using ShareAllowedProtocolConfig.equals,
							// so the cost grows with the list; of any entries that compare equal,
							// the first one added is kept.
							if (!shares.contains(share))
								shares.add(share);
						}
					}
				}
			}
		}
		return shares;
	}

	/**
	 * Discovery collection for obtaining correlation identifier for a storage
	 * system installed on managed Host.
	 */
	@Override
	public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException {
		return new CorrelationUtil(requestEnv).getCorrelationIdentifier();
	}

	/**
	 * Discovery collection to get the capabilities supported by a storage
	 * system
	 */
	@Override
	public List<Capabilities> getCapabilities(Properties requestEnv) throws FetchletException {
		// Hands this instance itself, together with the value 10 and the request environment, to
		// CapabilitiesHelper.generateMetricCapabilities, which builds the returned list.
		return CapabilitiesHelper.generateMetricCapabilities(Capabilities.class, this, 10, requestEnv);
	}

	/**
	 * The getControllerConfig monitors the controller configuration.
	 * 
	 */
	@Override
	public ControllerConfig getControllerConfig(Properties requestEnv) throws FetchletException {
		// Combines appliance configuration, available updates and controller identity into one
		// record. Where a query returns several rows, the last row's values win; if the controller
		// query returns no rows, the method returns null instead of a record.
		ControllerConfig info = null;
		int updatable = 0;

		ApplianceConfigHelper applianceHelper = new ApplianceConfigHelper(requestEnv);
		Result appliance = applianceHelper.getApplianceConfiguration();
		String version = null;
		String upSince = null;
		String osVersion = null;
		String osPlatform = null;
		for (Result.Row row : appliance) {
			version = row.getColumnValue("version");
			upSince = row.getColumnValue("boot_time");
			String osVersionString = row.getColumnValue("os_version");
			// os_version must hold at least one comma: "A,B" gives osVersion "A" and osPlatform
			// "B". Without a comma tokens[1] throws ArrayIndexOutOfBoundsException, a null value
			// throws NullPointerException, and text after a second comma is dropped.
			String[] tokens = osVersionString.split(",");
			osVersion = tokens[0];
			osPlatform = tokens[1];
		}
		Result updates = applianceHelper.getVersionUpdates();

		// updatable stays 0 unless some update row has status downloadable; the loop stops at the
		// first match because further rows cannot change the flag.
		for (Result.Row update : updates) {
			String status = update.getColumnValue(PROP_STATUS);

			if (DOWNLOADABLE.equals(status)) {
				updatable = 1;
				break;
			}
		}

		ControllerHelper helper = new ControllerHelper(requestEnv);
		Result controllers = helper.getController();

		// Version, boot time and OS fields come from the appliance loop above and are shared by
		// every controller record built here; only the record from the last controller row is
		// returned.
		for (Result.Row controller : controllers) {
			String name = controller.getColumnValue(PROP_NAME);
			String serial = controller.getColumnValue("serial");
			info = new ControllerConfig(name, serial, version, updatable, upSince, osVersion, osPlatform);
		}

		return info;
	}

	/**
	 * The getControllerClusterRole monitors the controller cluster
	 * configuration.
	 * 
	 */
	@Override
	public ControllerClusterRole getControllerClusterRole(Properties requestEnv) throws FetchletException {
		// Pairs the controller name with the cluster state and description. The name comes from
		// the last controller row and is null if there is none; the method returns null when the
		// cluster role query has no rows, and otherwise the record from its last row.
		ControllerClusterRole role = null;

		ControllerHelper helper = new ControllerHelper(requestEnv);
		Result controllers = helper.getController();

		String controllerName = null;

		for (Result.Row controller : controllers) {
			controllerName = controller.getColumnValue(PROP_NAME);
		}

		ApplianceConfigHelper applianceHelper = new ApplianceConfigHelper(requestEnv);
		Result appliance = applianceHelper.getClusterRole();
		for (Result.Row row : appliance) {
			String status = row.getColumnValue(PROP_STATE);
			String description = row.getColumnValue(PROP_DESCRIPTION);

			role = new ControllerClusterRole(controllerName, status, description);
		}

		return role;
	}

	/**
	 * The getDiskShelfConfig monitors the diskshelf configuration.
	 * 
	 */
	@Override
	public List<DiskShelfConfig> getDiskShelfConfig(Properties requestEnv) throws FetchletException {

		// One DiskShelfConfig per shelf row, in query order; an empty result gives an empty list.
		List<DiskShelfConfig> diskshelfInfos = new ArrayList<DiskShelfConfig>();

		ControllerHelper helper = new ControllerHelper(requestEnv);
		Result controllers = helper.getDiskshelves();

		for (Result.Row controller : controllers) {
			String name = controller.getColumnValue("diskshelf");
			String serial = controller.getColumnValue("serial");
			// path must be an integer string; anything else, including null or empty, makes
			// Integer.parseInt throw NumberFormatException, which propagates and ends the whole
			// collection.
			int path = Integer.parseInt(controller.getColumnValue("path"));
			DiskShelfConfig diskshelfInfo = new DiskShelfConfig(name, serial, path);
			diskshelfInfos.add(diskshelfInfo);
		}
		return diskshelfInfos;
	}

	/**
	 * The getClusterResourceConfig monitors the cluster resources
	 * configuration.
	 * 
	 */
	@Override
	public List<ClusterResourceConfig> getClusterResourceConfig(Properties requestEnv) throws FetchletException {

		// One entry per cluster resource, identified as "owner:name", so a resource "zfs/pool1"
		// owned by "node1" gets the identifier "node1:zfs/pool1".
		List<ClusterResourceConfig> clusterResourcesConfigInfo = new ArrayList<ClusterResourceConfig>();

		ApplianceConfigHelper applianceHelper = new ApplianceConfigHelper(requestEnv);
		Result resources = applianceHelper.getClusterResources();

		for (Result.Row resource : resources) {
			String resourceName = resource.getColumnValue(PROP_NAME);
			String owner = resource.getColumnValue(PROP_OWNER);
			String type = resource.getColumnValue(PROP_TYPE);
			String identifier = owner + ":" + resourceName;
			// Kind comes from the text before the first '/': "zfs/pool1" is classed zfs and
			// "net/link0" is classed interface. A name without '/' makes indexOf return -1 and
			// substring throw StringIndexOutOfBoundsException.
			String kind = resourceName.substring(0, resourceName.indexOf("/")).equals(ZFS) ? ZFS : INTERFACE;
			String label = resource.getColumnValue(PROP_LABEL);
			String details = resource.getColumnValue(PROP_DETAILS);

			ClusterResourceConfig resourcesConfig = new ClusterResourceConfig(identifier, resourceName, type, kind,
					owner, label, details);

			clusterResourcesConfigInfo.add(resourcesConfig);
		}
		return clusterResourcesConfigInfo;
	}

	/**
	 * The getStorageStatistics monitors the Storage System statistics.
	 * 
	 */
	@Override
	public StorageStatistics getStorageStatistics(Properties requestEnv) throws FetchletException {
		// Totals capacity across pools from the storage usage script: available and used are
		// summed over pools whose state is present and not exported, and total is their sum. Pools
		// with avail 1G/used 2G and avail 3G/used 1G give available 4G, used 3G and total 7G.
		// allocatedSize is not changed after its initial 0, and the status passed is always
		// "active".
		double totalSize = 0;
		double usedSize = 0;
		double availableSize = 0;
		double allocatedSize = 0;

		// execute zpool script to get storage statistics
		StorageHelper helper = new StorageHelper(requestEnv);
		Result storagepools = helper.executeStorageUsageScript();
		for (Result.Row pool : storagepools) {
			final String poolStatus = pool.getColumnValue(PROP_STATE);

			// A row with no state value is skipped just like an exported pool, so it adds nothing
			// to any total.
			if (poolStatus != null) {
				if (!poolStatus.equalsIgnoreCase("exported")) {
					availableSize += StorageConversionUtils
							.readableSizeToBytes(pool.getColumnValue("avail"));
					usedSize += StorageConversionUtils
							.readableSizeToBytes(pool.getColumnValue("used"));
				}
			}
		}

		// Total size = available size + used size by the entire storage
		totalSize = availableSize + usedSize;

		return new StorageStatistics(totalSize, usedSize, availableSize,
				allocatedSize, "active");

	}

	/**
	 * The getStorageContainerConfig monitors the projects/filesystems
	 * configuration.
	 * 
	 */
	@Override
	public List<StorageContainerConfig> getStorageContainerConfig(Properties requestEnv) throws FetchletException {

		// One record per project in each pool that isPoolExported does not report as exported. The
		// readonly text is converted to a boolean and then to a number before being stored.
		List<StorageContainerConfig> storageContainersInfo = new ArrayList<StorageContainerConfig>();

		StorageHelper helper = new StorageHelper(requestEnv);
		Result pools = helper.getStoragePools();

		for (Result.Row pool : pools) {
			String poolName = pool.getColumnValue(PROP_POOL);
			if (ZpoolZfssaAkcliUtil.isPoolExported(requestEnv, poolName))
				continue;
			Result projects = helper.getProjects(poolName);

			for (Result.Row project : projects) {
				String projectName = project.getColumnValue(PROP_NAME);

				// Enabled protocols are joined with commas in Protocol declaration order, for
				// example "NFS,SMB" style lists; if none is enabled the field stays null rather
				// than an empty string.
				String protocols = null;
				for (Protocol protocol : Protocol.values()) {
					String protocolStr = protocol.getKey();
					if (protocol.isSharingEnabled(project.getColumnValue(protocolStr))) {
						if (protocols == null)
							protocols = protocol.getRepresentation();
						else
							protocols = protocols + "," + protocol.getRepresentation();
					}
				}

				StorageContainerConfig storageContainerInfo = new StorageContainerConfig(
						ZfssaUtils.getStorageContainerIdentifier(poolName, projectName), projectName, poolName,
						StorageConversionUtils
								.convertBooleanToNumber(StorageConversionUtils
										.stringToBoolean(project.getColumnValue(PROP_READONLY))),
						protocols);

				storageContainersInfo.add(storageContainerInfo);
			}
		}

		return storageContainersInfo;
	}

	/**
	 * The getStorageContainerStatistics monitors the projects/filesystems
	 * statistics.
	 * 
	 */
	@Override
	public List<StorageContainerStatistics> getStorageContainerStatistics(Properties requestEnv)
			throws FetchletException {

		// Per-project space figures: available comes from space_available, used from space_total,
		// allocated is lun_size plus fs_size, and total is the quota when one is set, otherwise
		// available plus used. With no quota, available 40G and used 60G give total 100G; lun_size
		// 70G plus fs_size 50G gives allocated 120G, so the last argument, the overcommit flag, is
		// 1.
		List<StorageContainerStatistics> storagecontainerstatsInfo = new ArrayList<StorageContainerStatistics>();

		StorageHelper helper = new StorageHelper(requestEnv);
		Result pools = helper.getStoragePools();

		for (Result.Row pool : pools) {
			// Skip exported pools
			final String poolStatus = pool.getColumnValue(PROP_STATUS);
			// Exported pools are detected here from the pool row's status column, not through
			// isPoolExported as in the configuration methods; a row with no status is processed
			// normally.
			if ((poolStatus != null) && (poolStatus.equalsIgnoreCase("exported"))) {
				continue;
			}

			String poolName = pool.getColumnValue(PROP_POOL);
			Result projects = helper.getProjectswithoutReservation(poolName);

			for (Result.Row project : projects) {
				String projectName = project.getColumnValue(PROP_NAME);
				double spaceAvailable = StorageConversionUtils
						.readableSizeToBytes(project.getColumnValue("space_available"));
				String identifier = ZfssaUtils.getStorageContainerIdentifier(poolName, projectName);

				double totalSize = 0;
				double usedSize = 0;
				double availableSize = 0;
				double allocatedSize = 0;
				double quota = 0;

				quota = StorageConversionUtils.readableSizeToBytes(project.getColumnValue(PROP_QUOTA));

				availableSize = spaceAvailable;

				// An absent or empty lun_size leaves allocated at 0 and an absent fs_size adds
				// nothing, so a project with neither reports 0 allocated and can never raise the
				// overcommit flag.
				String lunSz = project.getColumnValue("lun_size");
				if (lunSz == null || lunSz.isEmpty()) {
				} else {
					allocatedSize = StorageConversionUtils.readableSizeToBytes(lunSz);
				}

				String fsSz = project.getColumnValue("fs_size");
				if (fsSz == null || fsSz.isEmpty()) {
				} else {
					allocatedSize += StorageConversionUtils.readableSizeToBytes(fsSz);
				}

				usedSize += StorageConversionUtils
						.readableSizeToBytes(project.getColumnValue("space_total"));

				// quota is tested before the sum, so a project quota of 50G reports total 50G even
				// when available plus used is larger.
				totalSize = ((quota > 0)) ? quota : availableSize + usedSize;

				final StorageContainerStatistics projectStats = new StorageContainerStatistics(identifier, totalSize,
						usedSize, availableSize, allocatedSize, (allocatedSize > totalSize) ? 1 : 0);
				storagecontainerstatsInfo.add(projectStats);
			}
		}

		return storagecontainerstatsInfo;
	}

	/**
	 * The getStorageContainerStatisticsWithReserv monitors the
	 * projects/filesystems statistics.
	 * 
	 */
	public List<StorageContainerStatisticsWithReserv> getStorageContainerStatisticsWithReserv(Properties requestEnv)
			throws FetchletException {

		// Same calculation as getStorageContainerStatistics, but projects come from
		// getProjectswithReservation and used space is read from space_data instead of
		// space_total. Each project also writes two info log lines with its raw space figures.
		List<StorageContainerStatisticsWithReserv> storagecontainerstatsInfo = new ArrayList<StorageContainerStatisticsWithReserv>();

		StorageHelper helper = new StorageHelper(requestEnv);
		Result pools = helper.getStoragePools();

		for (Result.Row pool : pools) {
			// Skip exported pools
			final String poolStatus = pool.getColumnValue(PROP_STATUS);
			if ((poolStatus != null) && (poolStatus.equalsIgnoreCase("exported"))) {
				continue;
			}

			String poolName = pool.getColumnValue(PROP_POOL);
			Result projects = helper.getProjectswithReservation(poolName);

			for (Result.Row project : projects) {
				String projectName = project.getColumnValue(PROP_NAME);
				double spaceAvailable = StorageConversionUtils
						.readableSizeToBytes(project.getColumnValue("space_available"));
				String identifier = ZfssaUtils.getStorageContainerIdentifier(poolName, projectName);
				logger.info("Project - " + identifier + " -  "
						+ project.getColumnValue("space_data"));
				logger.info("Project - " + project.getColumnValue("lun_size") + " -  "
						+ project.getColumnValue("fs_size"));

				double totalSize = 0;
				double usedSize = 0;
				double availableSize = 0;
				double allocatedSize = 0;
				double quota = 0;

				quota = StorageConversionUtils.readableSizeToBytes(project.getColumnValue(PROP_QUOTA));

				availableSize = spaceAvailable;

				String lunSz = project.getColumnValue("lun_size");
				if (lunSz == null || lunSz.isEmpty()) {
				} else {
					allocatedSize = StorageConversionUtils.readableSizeToBytes(lunSz);
				}

				String fsSz = project.getColumnValue("fs_size");
				if (fsSz == null || fsSz.isEmpty()) {
				} else {
					allocatedSize += StorageConversionUtils.readableSizeToBytes(fsSz);
				}

				usedSize += StorageConversionUtils
						.readableSizeToBytes(project.getColumnValue("space_data"));

				totalSize = ((quota > 0)) ? quota : availableSize + usedSize;

				final StorageContainerStatisticsWithReserv projectStats = new StorageContainerStatisticsWithReserv(
						identifier, totalSize, usedSize, availableSize, allocatedSize,
						(allocatedSize > totalSize) ? 1 : 0);
				storagecontainerstatsInfo.add(projectStats);
			}
		}

		return storagecontainerstatsInfo;
	}

	/**
	 * The getInitiatorListConfig monitors the initiator lists configuration.
	 * 
	 */
	@Override
	public List<InitiatorListConfig> getInitiatorListConfig(Properties requestEnv) throws FetchletException {

		// Protocols are handled in the order iSCSI, FC, SRP, each followed by its default entry,
		// so even with no groups configured the list holds three default entries.
		List<InitiatorListConfig> initiatorsGroupsList = new ArrayList<InitiatorListConfig>();
		// get the initiator group list from each services(iSCSI,FC,SRP
		// services) one at a time

		fillInitiatorGroups(requestEnv, initiatorsGroupsList, PROP_ISCSI);
		fillInitiatorGroups(requestEnv, initiatorsGroupsList, PROP_FC);
		fillInitiatorGroups(requestEnv, initiatorsGroupsList, PROP_SRP);
		return initiatorsGroupsList;
	}

	/**
	 * Builds a new SANConfigHelper for each protocol call. Each configured group yields one entry
	 * with flag 0; the protocol string is stored unchanged, since toString on a String returns the
	 * same text.
	 */
	private void fillInitiatorGroups(Properties requestEnv, List<InitiatorListConfig> initiatorsGroupsList,
			String protocol) throws FetchletException {
		SANConfigHelper configHelper = new SANConfigHelper(requestEnv);
		Result initiatorGroups = configHelper.getInitiatorGroups(protocol);

		for (Result.Row initiatorGroup : initiatorGroups) {

			// id and name are same
			String id = initiatorGroup.getColumnValue(PROP_NAME);
			// The variable named id holds the name column and the one named name holds the id
			// column; the constructor receives them in that order, which only matters when the two
			// columns differ.
			String name = initiatorGroup.getColumnValue("id");
			initiatorsGroupsList.add(new InitiatorListConfig(id, name, protocol.toString(), 0));
		}

		// Appended after the loop even when the protocol has no groups, so each protocol always
		// contributes at least one entry.
		initiatorsGroupsList.add(new InitiatorListConfig(PROP_DEFAULT, PROP_DEFAULT, protocol.toString(), 1));
	}

	/**
	 * The getInitiatorListMembershipConfig monitors for the initiator
	 * membership configuration.
	 * 
	 */
	@Override
	public List<InitiatorListMembershipConfig> getInitiatorListMembershipConfig(Properties requestEnv)
			throws FetchletException {

		// Memberships are gathered per protocol in the order iSCSI, FC, SRP; only initiators that
		// are listed in a group and also found in that protocol's initiator list produce entries.
		List<InitiatorListMembershipConfig> groupList = new ArrayList<InitiatorListMembershipConfig>();
		fillInitiatorGroupMembers(requestEnv, groupList, PROP_ISCSI);
		fillInitiatorGroupMembers(requestEnv, groupList, PROP_FC);
		fillInitiatorGroupMembers(requestEnv, groupList, PROP_SRP);
		return groupList;
	}

	/**
	 * Runs two queries per protocol, the groups and all initiators, so that each group member can
	 * be resolved against the initiator rows by key.
	 */
	private void fillInitiatorGroupMembers(Properties requestEnv, List<InitiatorListMembershipConfig> groupList,
			String protocol) throws FetchletException {
		SANConfigHelper configHelper = new SANConfigHelper(requestEnv);
		Result initiatorGroups = configHelper.getInitiatorGroups(protocol);
		final Result initiatorsResult = configHelper.getInitiators(protocol);

		for (Result.Row initiatorGroup : initiatorGroups) {
			// if no initiator group specified, move to the next group.
			if (!initiatorGroup.getColumnValue("initiators").isEmpty()) {
				// id and name are same
				String id = initiatorGroup.getColumnValue(PROP_NAME);
				// The initiators column is a comma-separated list and must be non-null, since
				// isEmpty is called on it above. Names are used exactly as split, so "a,b" yields
				// "a" and "b", and spaces around commas stay part of the name.
				String[] initiators = initiatorGroup.getColumnValue("initiators").split(",");

				for (String initiator : initiators) {
					// get the initiator row that matches the name defined in the
					// group
					Result.Row initiatorRow = initiatorsResult.getByKey(initiator);

					// A listed initiator with no matching row is skipped without an entry; a
					// matching row must carry a non-null alias, because its length is read.
					if (initiatorRow != null) {
						String alias = initiatorRow.getColumnValue("alias");

						if (alias.length() > MAX_ALIAS_SIZE) {
							alias = alias.substring(0, MAX_ALIAS_SIZE - 1);
						}
						// The two null arguments are left unset for every membership; only group,
						// initiator name and alias are filled.
						InitiatorListMembershipConfig group = new InitiatorListMembershipConfig(id, initiator, null,
								null, alias);
						groupList.add(group);
					}
				}
			}
		}

	}

	/**
	 * The getTargetListConfig monitors the target group/list configuration.
	 * 
	 */
	@Override
	public List<TargetListConfig> getTargetListConfig(Properties requestEnv) throws FetchletException {

		// Same shape as the initiator lists: iSCSI, then FC, then SRP, each protocol's configured
		// groups followed by its default entry.
		List<TargetListConfig> targetGroupList = new ArrayList<TargetListConfig>();

		// get the target list from each services(iSCSI,FC,SRP services) one at
		// a time till get information from all the services
		fillTargetGroups(requestEnv, targetGroupList, PROP_ISCSI);
		fillTargetGroups(requestEnv, targetGroupList, PROP_FC);
		fillTargetGroups(requestEnv, targetGroupList, PROP_SRP);
		return targetGroupList;
	}

	/**
	 * Like fillInitiatorGroups: configured groups get flag 0, one default entry with flag 1 is
	 * appended per protocol, and id holds the name column while name holds the id column.
	 */
	private void fillTargetGroups(Properties requestEnv, List<TargetListConfig> targetGroupList, String protocol)
			throws FetchletException {
		SANConfigHelper configHelper = new SANConfigHelper(requestEnv);
		Result targetGroups = configHelper.getTargetGroups(protocol);

		for (Result.Row targetGroup : targetGroups) {
			// name & id are same.
			String id = targetGroup.getColumnValue(PROP_NAME);
			String name = targetGroup.getColumnValue("id");
			targetGroupList.add(new TargetListConfig(id, name, protocol.toString(), 0));
		}

		targetGroupList.add(new TargetListConfig(PROP_DEFAULT, PROP_DEFAULT, protocol.toString(), 1));
	}

	/**
	 * The getTargetListMembershipConfig monitors the target membership
	 * configuration.
	 * 
	 */
	@Override
	public List<TargetListMembershipConfig> getTargetListMembershipConfig(Properties requestEnv)
			throws FetchletException {

		List<TargetListMembershipConfig> groupList = new ArrayList<TargetListMembershipConfig>();

		// Each protocol passes its own second argument to getTargets: iqn for iSCSI, wwn for FC
		// and target for SRP.
		fillTargetGroupMembers(requestEnv, groupList, PROP_ISCSI, "iqn");
		fillTargetGroupMembers(requestEnv, groupList, PROP_FC, "wwn");
		fillTargetGroupMembers(requestEnv, groupList, PROP_SRP, "target");

		return groupList;
	}

	private void fillTargetGroupMembers(Properties requestEnv, List<TargetListMembershipConfig> groupList,
			String protocol, String key) throws FetchletException {
		SANConfigHelper configHelper = new SANConfigHelper(requestEnv);
		Result targetGroups = configHelper.getTargetGroups(protocol);
		final Result tgtsResult = configHelper.getTargets(protocol, key);

		for (Result.Row targetGroup : targetGroups) {
			// name & id are same.
			String id = targetGroup.getColumnValue(PROP_NAME);
			// Unlike the initiator variant there is no empty check: an empty targets value splits
			// into one empty string, which is looked up like any other name, and a null value
			// throws NullPointerException.
			String[] targets = targetGroup.getColumnValue("targets").split(",");

			for (String target : targets) {
				// get the list of targets from which the group is constructed
				Result.Row targetRow = tgtsResult.getByKey(target);

				// Unmatched target names are skipped; a matched row must carry a non-null alias,
				// which is shortened the same way as initiator aliases.
				if (targetRow != null) {
					String alias = targetRow.getColumnValue("alias");

					if (alias.length() > MAX_ALIAS_SIZE) {
						alias = alias.substring(0, MAX_ALIAS_SIZE - 1);
					}
					TargetListMembershipConfig group = new TargetListMembershipConfig(id, target, null, null, alias);
					groupList.add(group);
				}

			}
		}

	}

	/**
	 * The getStorageServerPeerConfig monitors the Storage system peer
	 * configuration (local and peer AS numbers).
	 * 
	 */
	@Override
	public StorageServerPeerConfig getStorageServerPeerConfig(Properties requestEnv) throws FetchletException {
		// Returns the local and peer values as one record, or null when either is missing. The
		// local value comes from the last appliance row; among several cluster role rows, the last
		// one with a non-null peer value wins.
		StorageServerPeerConfig peerCfg = null;
		ApplianceConfigHelper helper = new ApplianceConfigHelper(requestEnv);
		Result results = helper.getApplianceConfiguration();
		Result clusterRoleResults = helper.getClusterRole();

		String asn = null;
		for (Result.Row r : results) {
			asn = r.getColumnValue("asn");
		}

		for (Result.Row r : clusterRoleResults) {
			String peerasn = r.getColumnValue("peer_asn");
			if ((asn != null) && (peerasn != null)) {
				peerCfg = new StorageServerPeerConfig(asn, peerasn);
			}
		}

		return peerCfg;
	}

	/**
	 * The getNASIOStatistics monitors total number of NAS I/O operations per
	 * second.
	 * 
	 */
	@Override
	public List<NASIOStatistics> getNASIOStatistics(Properties requestEnv) throws FetchletException {
		// Four entries in fixed order NFSv2, NFSv3, NFSv4, SMB; each reader is built from the
		// request environment and read once per call.
		List<NASIOStatistics> nasIOStatsList = new ArrayList<NASIOStatistics>();
		nasIOStatsList.add(new NFSv2TotalOpsStats(requestEnv).read());
		nasIOStatsList.add(new NFSv3TotalOpsStats(requestEnv).read());
		nasIOStatsList.add(new NFSv4TotalOpsStats(requestEnv).read());
		nasIOStatsList.add(new SMBTotalOpsStats(requestEnv).read());
		return nasIOStatsList;
	}

	/**
	 * The getSANIOStatistics monitors total number of SAN I/O operations by
	 * protocol.
	 * 
	 */
	@Override
	public List<SANIOStatistics> getSANIOStatistics(Properties requestEnv) throws FetchletException {
		List<SANIOStatistics> sanIOStatsList = new ArrayList<SANIOStatistics>();
		// Only iSCSI is collected; FC and SRP values are written as null
		sanIOStatsList
				.add(new SANIOStatistics("ISCSI", null, null, new ZfssaISCSIOpsPerSec(requestEnv).read()
						.getTotalOpsPerSec(), null, null, new ZfssaISCSIBytesPerSec(requestEnv).read()
						.getTotalBytesPerSec()));
		return sanIOStatsList;
	}

	@Override
	public StorageSystemSummaryConfig getStorageSystemSummaryConfig(Properties requestEnv) throws FetchletException {
		return new SystemSummaryConfigurationHelper(requestEnv).getSystemSummary(CONTROLLER_CHASSIS_ID);
	}

	@Override
	public StorageSystemStatus getStorageSystemStatus(final Properties requestEnv) throws FetchletException {
		// Uses the last summary row for the chassis: locate is rendered ON or OFF and health is ON
		// when the row is not faulted. With no rows the method returns null.
		StorageSystemStatus systemStatus = null;
		final SystemSummaryConfigurationHelper helper = new SystemSummaryConfigurationHelper(requestEnv);
		final Result result = helper.executeSystemSummaryConfigScript(CONTROLLER_CHASSIS_ID);

		for (Result.Row row : result) {
			String locatorLights = StorageConversionUtils.stringToONOrOFF(row.getColumnValue("locate"));
			final String healthStatus = StorageConversionUtils
					.convertBooleanToOnorOff(!row.getColumnValueAsBoolean("faulted"));
			// The third and fourth fields are the literal "ON" for every row; only locator and
			// health vary.
			systemStatus = new StorageSystemStatus(locatorLights, healthStatus, "ON", "ON");
		}
		return systemStatus;
	}

	@Override
	public StorageServerIPAddress getStorageServerIPAddress(Properties requestEnv) throws FetchletException {
		String ipAddress = null;
		ipAddress = ZfssaUtils.getStorageServerIpAddress(requestEnv);
		return new StorageServerIPAddress(ipAddress);
	}

	@Override
	public List<ReplicationEvents> getReplicationEvents(final Properties properties) throws FetchletException {

		// Returns replication events from about the most recent hour of activity. Each pass asks
		// the helper for 50 more events than the last, 50, then 100, then 150, rebuilds the list
		// from scratch, and keeps rows until one lies an hour or more before the newest row. At
		// most three passes run. Collection ends early once such a row is found or 100 events are
		// held, and the result is empty when the newest event is an hour or more older than now.
		List<ReplicationEvents> replications = new ArrayList<ReplicationEvents>();

		LogsHelper helper = new LogsHelper(properties);

		// The window grows by 50 at the start of every pass, so the first request is for 50
		// events.
		int numberOfEvents = 0;
		boolean keepCollectingEvents = true;
		boolean eventsForHourNotCollected = true;
		int attempt = 0;
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		while (keepCollectingEvents) {
			numberOfEvents = numberOfEvents + 50;
			Result result = helper.getReplicationEvents(numberOfEvents);

			// Rows are taken as newest first: the first row's timestamp becomes the reference, and
			// lastTime follows the row just read.
			boolean firstLoop = true;
			String lastTime = null;
			String latestTime = null;
			for (Result.Row row : result) {

				String id = row.getColumnValue("uuid");
				String timestamp = row.getColumnValue("timestamp");
				if (firstLoop) {
					firstLoop = false;
					latestTime = timestamp;
				}
				// last time stamp always stores the least time i.e the oldest
				// event time recorded
				lastTime = timestamp;
				// The first row that falls an hour or more behind the newest is not added, and
				// both flags are cleared so the outer loop ends after this pass. With the newest
				// at 12:00:00, a row at 11:00:00 differs by exactly 3,600,000 ms and stops
				// collection, while 11:00:01 is kept.
				if (isDifferenceOneHour(lastTime, latestTime, sdf)) {
					keepCollectingEvents = false;
					eventsForHourNotCollected = false;
					break;
				}

				String description = row.getColumnValue(PROP_DESCRIPTION);
				ReplicationEvents event = new ReplicationEvents(id, description, timestamp);
				replications.add(event);
			}
			// The current time is formatted with the same pattern and parsed back by the same
			// formatter, so this comparison works at one-second resolution in the default time
			// zone.
			String currentTimeStamp = sdf.format(new Date());

			// If the difference between current time and latest is greater than
			// 1 hour then it means no new events have occurred. Clear it.
			if (isDifferenceOneHour(latestTime, currentTimeStamp, sdf)) {
				// Also reached when no rows came back, because a null latestTime counts as an
				// hour's difference; any events already gathered are discarded.
				keepCollectingEvents = false;
				replications.clear();
				return replications;
			}

			// If to be collected events is with in the last hour and that's not
			// collected yet
			if (eventsForHourNotCollected) {
				// retry while under 3 attempts, fewer than 100 events and the
				// past hour is not covered yet
				if (((++attempt) < 3) && (replications.size() < 100)
						&& (!isDifferenceOneHour(lastTime, latestTime, sdf))) {
					// Trace: 50 rows all within 40 minutes of the newest leave attempt at 1 and 50
					// events, so a second pass asks for 100; if that pass reaches a row 61 minutes
					// older at position 80, the 79 newer rows are returned.
					keepCollectingEvents = true;
					// clear the collections in case if you need to fetch again
					replications.clear();
				} else {
					// Reached after the third pass, once 100 or more events are held, or when the
					// oldest timestamp cannot be parsed; the events of this pass are returned as
					// they stand.
					keepCollectingEvents = false;
				}
			}
		}
		return replications;
	}

	/**
	 * Returns true when the second time is at least one hour after the first, parsing both with
	 * the given format. A null argument or an unparsable string also yields true, which in
	 * getReplicationEvents ends collection. If the second time is earlier, the difference is
	 * negative and the result is false.
	 */
	private boolean isDifferenceOneHour(String lastTime, String latestTime, final SimpleDateFormat sdf) {
		if ((lastTime == null) || (latestTime == null)) {
			return true;
		}
		Date d1;
		Date d2;
		try {
			d1 = sdf.parse(lastTime);
			d2 = sdf.parse(latestTime);
			// 3600 * 1000 is one hour in milliseconds, 3,600,000, the same unit as Date.getTime.
			long diff = d2.getTime() - d1.getTime();
			return diff >= 3600 * 1000 ? true : false;
		} catch (ParseException e) {
			return true;
		}
	}

	@Override
	public ConnectTest getConnectTest(Properties requestEnv) throws FetchletException {
		return ZfssaUtils.getConnectTestForSshCredential(requestEnv);
	}

	@Override
	public List<CpuUsage> getCpuUsage(final Properties requestEnv) throws FetchletException {
		final ZfssaCPUUsage cpuUsage = new ZfssaCPUUsage(requestEnv);
		// The reader's result is returned through a raw List cast, so elements are not checked
		// here; an element of another type surfaces as ClassCastException only where a caller
		// reads it as CpuUsage.
		return (List) cpuUsage.read();
	}

	@Override
	public ZfsArcCacheUsage getZfsArcCacheUsage(final Properties requestEnv) throws FetchletException {
		return new MemoryUsageHelper(requestEnv).getZfsArcCacheUsageInfo();
	}

	@Override
	public List<OSServiceTargetComponentConfig> getOSServiceTargetComponentConfig(final Properties requestEnv)
			throws FetchletException {
		return new ServicePropertiesHelper(requestEnv).getOSServiceTgtCompInfo();
	}

	@Override
	public List<OSServiceStatus> getOSServiceStatus(final Properties requestEnv) throws FetchletException {
		return new ServicePropertiesHelper(requestEnv).getOSServiceStatusInfo();
	}

	@Override
	public List<OSServicePropertiesConfig> getOSServicePropertiesConfig(final Properties requestEnv)
			throws FetchletException {
		return new ServicePropertiesHelper(requestEnv).getOSServicePropertiesInfo();
	}

	@Override
	public SwapUsage getSwapUsage(final Properties requestEnv) throws FetchletException {
		return new SystemDiskHelper(requestEnv).getSystemDiskMemoryUsage();
	}

	@Override
	public MemoryUsage getMemoryUsage(final Properties requestEnv) throws FetchletException {
		return new MemoryUsageHelper(requestEnv).getMemoryUsageInfo();
	}

	@Override
	public List<MemoryUsageDetails> getMemoryUsageDetails(final Properties requestEnv) throws FetchletException {
		return new MemoryUsageHelper(requestEnv).getMemoryUsageDetailsInfo();
	}

	@Override
	public DiskActivityIOinBytes getDiskActivityIOinBytes(final Properties requestEnv) throws FetchletException {
		final ZfssaDiskActivityBytesPerSec diskActivity = new ZfssaDiskActivityBytesPerSec(requestEnv);
		return diskActivity.read();
	}

	@Override
	public DiskActivityIOinOps getDiskActivityIOinOps(final Properties requestEnv) throws FetchletException {
		final ZfssaDiskActivityOpsPerSec diskActivity = new ZfssaDiskActivityOpsPerSec(requestEnv);
		return diskActivity.read();
	}

	@Override
	public List<ZPoolSummaryConfig> getZPoolSummaryConfig(Properties requestEnv) throws FetchletException {
		// One entry per pool whose state is present and not exported, named from the usage
		// script's storage column, with total size equal to available plus used: avail 40G and
		// used 60G give 100G.
		List<ZPoolSummaryConfig> summaryConfigList = new ArrayList<ZPoolSummaryConfig>();
		double totalSize = 0;
		double usedSize = 0;
		double availableSize = 0;

		// execute zpool script to get storage statistics
		final StorageHelper helper = new StorageHelper(requestEnv);
		final Result storagepools = helper.executeStorageUsageScript();

		for (Result.Row pool : storagepools) {
			final String poolStatus = pool.getColumnValue(PROP_STATE);
			final String poolName = pool.getColumnValue("storage");

			if (poolStatus != null && !poolStatus.equalsIgnoreCase("exported")) {
				availableSize = StorageConversionUtils
						.readableSizeToBytes(pool.getColumnValue("avail"));
				usedSize = StorageConversionUtils.readableSizeToBytes(pool.getColumnValue("used"));
				totalSize = availableSize + usedSize;
				summaryConfigList.add(new ZPoolSummaryConfig(poolName, Double.valueOf(totalSize)));
			}
		}
		return summaryConfigList;
	}

	@Override
	public List<ZPoolSummaryStatistics> getZPoolSummaryStatistics(Properties requestEnv) throws FetchletException {
		// One status entry per pool from the usage script, split three ways: exported pools get
		// only their status, online pools also get available bytes, and any other state gets an
		// error text instead. Rows with no state produce no entry.
		final List<ZPoolSummaryStatistics> summaryStatsList = new ArrayList<ZPoolSummaryStatistics>();
		final StorageHelper helper = new StorageHelper(requestEnv);
		// execute zpool script to get storage statistics
		final Result storagepools = helper.executeStorageUsageScript();

		for (Result.Row pool : storagepools) {

			final String poolStatus = pool.getColumnValue(PROP_STATE);
			final String poolName = pool.getColumnValue("storage");
			if ((poolStatus != null) && (poolStatus.equalsIgnoreCase("exported"))) {
				summaryStatsList.add(new ZPoolSummaryStatistics(poolName, poolStatus, null, null));
			} else if (poolStatus != null) {
				// The comparison ignores case, so "ONLINE" and "online" both take this branch.
				if (poolStatus.toLowerCase().equalsIgnoreCase("online")) {
					final double availableSize = StorageConversionUtils
							.readableSizeToBytes(pool.getColumnValue("avail"));
					summaryStatsList
							.add(new ZPoolSummaryStatistics(poolName, poolStatus, Double.valueOf(availableSize), null));
				} else {
					// getPoolError takes no pool name and is queried again for each non-online
					// pool, so each such pool gets its own state, a colon, then every msg value
					// run together without separators, e.g. "DEGRADED:" followed by the messages.
					final Result poolError = helper.getPoolError();
					String errorMsg = poolStatus + ":";
					for (Result.Row error : poolError) {
						errorMsg = errorMsg.concat(error.getColumnValue("msg"));
					}
					summaryStatsList.add(new ZPoolSummaryStatistics(poolName, poolStatus, null, errorMsg));
				}
			}
		}
		return summaryStatsList;
	}

	@Override
	public List<ZPoolExtendedSummaryConfig> getZPoolExtendedSummaryConfig(Properties requestEnv)
			throws FetchletException {
		// Only the pool name and profile are filled; the nine fields between them are null.
		// Exported pools are included, since no status check is made.
		List<ZPoolExtendedSummaryConfig> list = new ArrayList<ZPoolExtendedSummaryConfig>();
		final StorageHelper helper = new StorageHelper(requestEnv);
		final Result result = helper.getStoragePools();
		String profile = null;
		for (Result.Row pool : result) {
			String poolName = pool.getColumnValue(PROP_POOL);
			profile = pool.getColumnValue("profile");
			list.add(new ZPoolExtendedSummaryConfig(poolName, null, null, null, null, null, null, null, null, null,
					profile));
		}
		return list;
	}

	@Override
	public List<ZPoolExtendedSummaryStatistics> getZPoolExtendedSummaryStatistics(Properties requestEnv)
			throws FetchletException {
		// One entry per pool from getStoragePools. Exported pools report only their scrub state;
		// for other pools allocated space comes from getZPoolStorageStats, while used and
		// available come from the usage script. Total is used plus available, and the last
		// argument is 1 when allocated exceeds that total.
		final List<ZPoolExtendedSummaryStatistics> summaryStatsList = new ArrayList<ZPoolExtendedSummaryStatistics>();
		final HashMap<String, Result.Row> zpoolList = new HashMap<String, Result.Row>();
		final StorageHelper helper = new StorageHelper(requestEnv);
		final Result scrubStatusResult = helper.getStoragePools();
		for (Result.Row zpool : scrubStatusResult) {
			final String poolName = zpool.getColumnValue(PROP_POOL);
			String scrubStatus = zpool.getColumnValue("scrub");
			// The scrub column must be non-null. Text containing "progress" becomes "progress";
			// otherwise text containing "completed" becomes "completed"; any other text is passed
			// on unchanged.
			if (scrubStatus.contains(SCRUB_PROGRESS)) {
				scrubStatus = SCRUB_PROGRESS;
			} else if (scrubStatus.contains(SCRUB_COMPLETED)) {
				scrubStatus = SCRUB_COMPLETED;
			}
			final String poolStatus = zpool.getColumnValue(PROP_STATUS);
			if ((poolStatus != null) && (poolStatus.equalsIgnoreCase("exported"))) {

				summaryStatsList.add(
						new ZPoolExtendedSummaryStatistics(poolName, scrubStatus, null, null, null, null, null, null,
								null, null, null));

			} else {
				// execute zpool script to get storage statistics
				final Result storagepools = helper.executeStorageUsageScript();
				// The usage script is re-run and the map refilled for every non-exported pool, so
				// with n such pools it runs n times; map keys are the script's storage names,
				// which must match the pool names from getStoragePools.
				for (Result.Row pool : storagepools) {
					final String state = pool.getColumnValue(PROP_STATE);
					final String pool_name = pool.getColumnValue("storage");
					if ((state != null) && (!state.equalsIgnoreCase("exported"))) {
						zpoolList.put(pool_name, pool);
					}
				}
				// The pool must be non-exported both for isPoolExported and in the usage script;
				// otherwise values or the map lookup is null and a NullPointerException ends the
				// call. Only the allocated figure of values is used.
				final ZpoolSpaceInfo values = getZPoolStorageStats(requestEnv, poolName);
				double usedSize = StorageConversionUtils
						.readableSizeToBytes(zpoolList.get(poolName).getColumnValue("used"));
				double allocatedSize = values.getAllocatedSize();
				double availableSize = StorageConversionUtils
						.readableSizeToBytes(zpoolList.get(poolName).getColumnValue("avail"));
				double totalSize = usedSize + availableSize;
				// Utilisation is used against used plus available: used 60G and available 40G pass
				// 60G and 100G to getPercentage, and with allocated 120G the overcommit flag is 1.
				Number spaceUtil = StorageConversionUtils.getPercentage(usedSize, usedSize + availableSize);

				final ZPoolExtendedSummaryStatistics zpoolStats = new ZPoolExtendedSummaryStatistics(poolName,
						scrubStatus, Double.valueOf(allocatedSize), Double.valueOf(usedSize), spaceUtil, null, null,
						null, null, null, Integer.valueOf((allocatedSize > totalSize) ? 1 : 0));
				summaryStatsList.add(zpoolStats);
			}
		}
		return summaryStatsList;
	}

	@NotSupported
	@Override
	public List<ZPoolSnapshotConfig> getZPoolSnapshotConfig(final Properties requestEnv) throws FetchletException {
		// Declared @NotSupported and returns the immutable empty list from Collections.emptyList,
		// so callers must not add to it; the same holds for the other @NotSupported methods in
		// this class.
		return Collections.emptyList();
	}

	/**
	 * Maps one snapshot row to ZPoolSnapshotConfig: the logical identifier comes from
	 * canonical_name, the source identifier is derived from it, and unique and total sizes come
	 * from space_unique and space_data in bytes.
	 */
	private ZPoolSnapshotConfig createSnapshotConfigObject(final String poolName, final Result.Row snapshot) {

		final String snapshotName = snapshot.getColumnValue(PROP_NAME);
		final String snapshotIdentifier = ZfssaUtils
				.getSnapshotLogicalIdentifier(snapshot.getColumnValue("canonical_name"));
		final String snapshotCreation = snapshot.getColumnValue(PROP_CREATION_DATE);
		final Number uniqueSize = StorageConversionUtils
				.readableSizeToBytes(snapshot.getColumnValue("space_unique"));
		final Number totalSize = StorageConversionUtils
				.readableSizeToBytes(snapshot.getColumnValue("space_data"));
		final String snapshotSourceIdentifier = getSnapshotSourceIdentifier(snapshotIdentifier);

		return new ZPoolSnapshotConfig(poolName, snapshotIdentifier,
				snapshotSourceIdentifier, snapshotName, snapshotCreation, uniqueSize, totalSize);
	}

	/**
	 * Drops the "/local/" segment from the snapshot identifier and keeps the
	 * part before the '@' separator.
	 * 
	 * @param id
	 *            snapshot identifier
	 * @return identifier of the snapshot source
	 */
	private String getSnapshotSourceIdentifier(String id) {
		// String.replace substitutes every occurrence, not just the first, so
		// "p/local/a/local/b@s" becomes "p/a/b@s"; "pool/local/proj/fs@snap" ends up as
		// "pool/proj/fs" after the split at '@'.
		id = id.replace("/local/", "/");
		return ZfssaUtils.getSubstringOnSeparator(id, "@");
	}

	@NotSupported
	@Override
	public List<ZPoolVDevConfig> getZPoolVDevConfig(final Properties properties) throws FetchletException {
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

	@NotSupported
	@Override
	public List<ComponentPowerSupplyConfig> getComponentPowerSupplyConfig(Properties requestEnv) {
		return Collections.emptyList();
	}

	@NotSupported
	@Override
	public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	@Override
	public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	@Override
	public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	@Override
	public List<NetworkInterfacePerformance> getNetworkInterfacePerformance(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	@Override
	public List<ArpCheck> getArpCheck(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	@Override
	public List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	@Override
	public List<OSServiceDependenciesConfig> getOSServiceDependenciesConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	@Override
	public List<OSServiceProcessesConfig> getOSServiceProcessesConfig(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	@Override
	public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	@Override
	public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	@Override
	public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	@Override
	public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	@Override
	public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(Properties requestEnv)
			throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	@Override
	public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(Properties properties)
			throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	@Override
	public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(Properties properties)
			throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	@Override
	public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(Properties properties) throws FetchletException {
		return Collections.emptyList();
	}

	@Override
	public List<VolumeTargetComponentConfig> getVolumeTargetComponentConfig(final Properties requestEnv)
			throws FetchletException {

		// One entry per LUN in every non-exported pool, identified by pool, project and LUN name.
		// Size comes from volsize in bytes, and the LUN's initiator and target group names are
		// passed as read.
		final List<VolumeTargetComponentConfig> volList = new ArrayList<VolumeTargetComponentConfig>();
		final StorageHelper helper = new StorageHelper(requestEnv);
		final Result result = helper.getStoragePools();
		for (final Result.Row zpool : result) {

			final String poolName = zpool.getColumnValue(PROP_POOL);
			final String poolStatus = zpool.getColumnValue(PROP_STATUS);

			// Discover Luns, only if pool is not exported
			if ((poolStatus != null) && (poolStatus.equalsIgnoreCase("exported"))) {
				continue;
			}

			final Result projectList = helper.getProjects(poolName);

			for (final Result.Row project : projectList) {
				final String projectName = project.getColumnValue(PROP_NAME);
				final Result luns = helper.getLogicalUnits(poolName, projectName);

				for (final Result.Row lun : luns) {
					final String lunName = lun.getColumnValue(PROP_NAME);
					final String lunGuid = lun.getColumnValue(PROP_LUNGUID);
					final String identifier = ZfssaUtils.getLogicalIdentifier(poolName, projectName, lunName);
					final Number volSize = StorageConversionUtils
							.readableSizeToBytes(lun.getColumnValue("volsize"));
					final String initiatorgroup = lun.getColumnValue(PROP_INITIATOR_GROUP);
					final String targetgroup = lun.getColumnValue(PROP_TARGET_GROUP);

					// The texts "volume" and "ZVOL", the value 1 and the null argument are the
					// same for every LUN; only name, GUID, pool, size and group names vary.
					final VolumeTargetComponentConfig volConfig = new VolumeTargetComponentConfig(identifier, lunName,
							lunGuid, "volume", "ZVOL", poolName, volSize, 1, null, initiatorgroup,
							targetgroup);

					volList.add(volConfig);

				}
			}
		}
		return volList;
	}

	@Override
	public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv)
			throws FetchletException {
		// The port, data link and interface metrics that follow build their helper from the
		// request environment and return its list unchanged.
		return new NetworkDevicesHelper(requestEnv).getNetworkPortTgtInfo();
	}

	@Override
	public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties requestEnv) throws FetchletException {
		return new NetworkDevicesHelper(requestEnv).getNetworkPortExtTgtInfo();
	}

	@Override
	public List<NetworkPortPerformance> getNetworkPortPerformance(Properties requestEnv) throws FetchletException {
		return new NetworkDevicesHelper(requestEnv).getNetworkPortPerformance();
	}

	@Override
	public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties requestEnv) throws FetchletException {
		return new NetworkDataLinkHelper(requestEnv).getNetworkDataLinkTgtInfo();
	}

	@Override
	public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(Properties requestEnv) throws FetchletException {
		return new NetworkDataLinkHelper(requestEnv).getDataLinkNetworkLAGInfo();
	}

	@Override
	public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(Properties requestEnv)
			throws FetchletException {
		return new NetworkDataLinkHelper(requestEnv).getNetworkDataLinkLAGMemberInfo();
	}

	@Override
	public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv) throws FetchletException {
		return new NetworkInterfaceHelper(requestEnv).getNetworkInterfaceInfo();
	}

	public List<NetworkArpCache> getNetworkArpCache(final Properties requestEnv) throws FetchletException {
		final NetworkArpHelper helper = new NetworkArpHelper(requestEnv);
		return helper.getNetworkArpCache();
	}

	@Override
	public List<VolumeStatistics> getVolumeStatistics(final Properties requestEnv) throws FetchletException {

		// Statistics per LUN in non-exported pools, each size converted to bytes; the four
		// arguments after the status are null.
		final List<VolumeStatistics> volStatsList = new ArrayList<VolumeStatistics>();
		final StorageHelper helper = new StorageHelper(requestEnv);
		final Result result = helper.getStoragePools();
		for (final Result.Row zpool : result) {

			final String poolName = zpool.getColumnValue(PROP_POOL);
			final String poolStatus = zpool.getColumnValue(PROP_STATUS);

			// Discover Luns, only if pool is not exported
			if ((poolStatus != null) && (poolStatus.equalsIgnoreCase("exported"))) {
				continue;
			}

			final Result projectList = helper.getProjects(poolName);
			for (final Result.Row project : projectList) {
				final String projectName = project.getColumnValue(PROP_NAME);
				final Result luns = helper.getLogicalUnits(poolName, projectName);

				for (final Result.Row lun : luns) {
					final String volName = lun.getColumnValue(PROP_NAME);
					final String identifier = ZfssaUtils.getLogicalIdentifier(poolName, projectName, volName);
					final String lunStatus = lun.getColumnValue(PROP_STATUS);

					// referenced is space_data, snapshot space is space_snapshots, used is
					// space_total and available is space_available, passed in that constructor
					// order after the nulls.
					final Number referenced = StorageConversionUtils
							.readableSizeToBytes(lun.getColumnValue("space_data"));
					final Number snapSpace = StorageConversionUtils
							.readableSizeToBytes(lun.getColumnValue("space_snapshots"));
					final Number usedSpace = StorageConversionUtils
							.readableSizeToBytes(lun.getColumnValue("space_total"));
					final Number availableSpace = StorageConversionUtils
							.readableSizeToBytes(lun.getColumnValue("space_available"));

					final VolumeStatistics volStats = new VolumeStatistics(identifier, lunStatus, null, null, null, null,
							availableSpace, usedSpace, referenced, snapSpace);

					volStatsList.add(volStats);
				}
			}
		}
		return volStatsList;
	}

	@Override
	public List<VolumeExtendedConfig> getVolumeExtendedConfig(final Properties requestEnv) throws FetchletException {

		// Extended properties per LUN in non-exported pools. Only the values read below are
		// filled; every other constructor argument, including snapDir, is null.
		final List<VolumeExtendedConfig> volExtList = new ArrayList<VolumeExtendedConfig>();
		final StorageHelper helper = new StorageHelper(requestEnv);
		final Result result = helper.getStoragePools();
		for (Result.Row zpool : result) {

			final String poolName = zpool.getColumnValue(PROP_POOL);
			final String poolStatus = zpool.getColumnValue(PROP_STATUS);

			// Discover Luns, only if pool is not exported
			if ((poolStatus != null) && (poolStatus.equalsIgnoreCase("exported"))) {
				continue;
			}

			final Result projectList = helper.getProjects(poolName);
			for (final Result.Row project : projectList) {
				final String projectName = project.getColumnValue(PROP_NAME);
				final Result luns = helper.getLogicalUnits(poolName, projectName);

				for (final Result.Row lun : luns) {
					final String lunName = lun.getColumnValue(PROP_NAME);
					final String identifier = ZfssaUtils.getLogicalIdentifier(poolName, projectName, lunName);
					final String creationDate = lun.getColumnValue(PROP_CREATION_DATE);

					// A missing volblocksize gives a null block size instead of being converted;
					// the other values in this loop get no such null check here.
					final Number blockSizeInBytes = (lun.getColumnValue("volblocksize") == null)
							? null
							: Long.valueOf(StorageConversionUtils
									.readableSizeToBytes(lun.getColumnValue("volblocksize")));

					// copies and the compression ratio also go through readableSizeToBytes, the
					// same parser used for sizes; copies uses only the token split off at the
					// space.
					final Number copies = StorageConversionUtils.readableSizeToBytes(ZfssaUtils
							.getSubstringOnSeparator(lun.getColumnValue(PROP_COPIES), SPACE_SEPARATOR));

					final String checksum = lun.getColumnValue(PROP_CHECKSUM);
					final String compression = lun.getColumnValue(PROP_COMPRESSION);
					final String secondaryCache = lun.getColumnValue(PROP_SEC_CACHE);
					final String logbias = lun.getColumnValue(PROP_LOGBIAS);
					final String origin = lun.getColumnValue("origin");

					final Number dedup = StorageConversionUtils.convertStringToBooleanNumber(ZfssaUtils
							.getSubstringOnSeparator(lun.getColumnValue(PROP_DEDUP), SPACE_SEPARATOR));
					final Number nodestroy = StorageConversionUtils
							.convertStringToBooleanNumber(lun.getColumnValue(PROP_NO_DESTROY));
					final Number sparse = StorageConversionUtils
							.convertStringToBooleanNumber(lun.getColumnValue("sparse"));
					final Number compressionRatio = StorageConversionUtils
							.readableSizeToBytes(lun.getColumnValue(PROP_COMPRESS_RATIO));
					final Number writeCache = StorageConversionUtils
							.convertStringToBooleanNumber(lun.getColumnValue("writecache"));

					final String snapDir = null;

					volExtList.add(new VolumeExtendedConfig(identifier, null, creationDate, blockSizeInBytes, sparse,
							writeCache, null, checksum, compression, compressionRatio, copies, null, null, null,
							secondaryCache, snapDir, null, null, null, dedup, null, logbias, nodestroy, origin, null,
							null, null, null, null, null, null, null, null, null, null));
				}

			}
		}
		return volExtList;
	}

	@Override
	public List<FilesystemTargetComponentConfig> getFilesystemTargetComponentConfig(final Properties requestEnv)
			throws FetchletException {

		// One component entry per named filesystem in non-exported pools, identified by pool,
		// project and filesystem name, with type "ZFS", the fixed value 1, the mount point, the
		// creation text and the record size in bytes.
		final List<FilesystemTargetComponentConfig> filesystemTargetComponentConfigList = new ArrayList<FilesystemTargetComponentConfig>();
		final StorageHelper helper = new StorageHelper(requestEnv);
		final Result result = helper.getStoragePools();
		for (final Result.Row zpool : result) {

			final String zpoolName = zpool.getColumnValue(PROP_POOL);
			final String poolStatus = zpool.getColumnValue(PROP_STATUS);

			// Discover filesystems, only if pool is not exported
			if ((poolStatus != null) && (poolStatus.equalsIgnoreCase("exported"))) {
				continue;
			}

			final Result projectList = helper.getProjects(zpoolName);

			for (final Result.Row project : projectList) {
				final String projectName = project.getColumnValue(PROP_NAME);

				final Result filesystemList = helper.getFilesystems(zpoolName, projectName);

				for (final Result.Row filesystem : filesystemList) {

					String fsName = filesystem.getColumnValue(PROP_NAME);

					// only consider discovery on a component with a name
					if ((fsName == null) || (fsName.isEmpty())) {
						continue;
					}

					final String filesystemName = filesystem.getColumnValue(PROP_NAME);
					final String identifier = ZfssaUtils.getLogicalIdentifier(zpoolName, projectName, fsName);
					final String recordSizeStr = filesystem.getColumnValue(PROP_RECORD_SIZE);
					// Only the first token of recordsize, split at the space, is converted to
					// bytes.
					final Number recordSize = StorageConversionUtils
							.readableSizeToBytes(ZfssaUtils.getSubstringOnSeparator(recordSizeStr, SPACE_SEPARATOR));

					filesystemTargetComponentConfigList
							.add(new FilesystemTargetComponentConfig(identifier, filesystemName, "ZFS", recordSize,
									filesystem.getColumnValue(PROP_MOUNT_POINT), null, 1,
									filesystem.getColumnValue(PROP_CREATION_DATE), zpoolName, null, null, null));

				}
			}
		}
		return filesystemTargetComponentConfigList;
	}

	@Override
	public List<FilesystemStatistics> getFilesystemStatistics(final Properties requestEnv) throws FetchletException {

		// Filesystem figures for non-exported pools, read from one pool-wide query rather than per
		// project. used is space_total, free is space_available, and the value passed as available
		// is their sum: used 30G and free 70G give 100G.
		final List<FilesystemStatistics> fileSystemStatsList = new ArrayList<FilesystemStatistics>();
		final StorageHelper helper = new StorageHelper(requestEnv);
		final Result result = helper.getStoragePools();
		for (final Result.Row zpool : result) {

			final String poolName = zpool.getColumnValue(PROP_POOL);
			logger.debug("POOL NAME " + poolName);
			final String poolStatus = zpool.getColumnValue(PROP_STATUS);

			// Discover Filesystems, only if pool is not exported
			if ((poolStatus != null) && (poolStatus.equalsIgnoreCase("exported"))) {
				continue;
			}

			final Result filesystemList = helper.getFilesystemsWithoutReservation(poolName);
			for (final Result.Row filesystem : filesystemList) {

				// Each name must have the form "project#filesystem": "proj1#fs1" gives project
				// proj1 and filesystem fs1. A name without '#' leaves one element and names[1]
				// throws ArrayIndexOutOfBoundsException; text after a second '#' is dropped.
				final String[] names = filesystem.getColumnValue(PROP_NAME).split("#");
				// String names[1] is a filesystem name
				// String names[0] is a project name
				final String projectName = names[0];
				final String fsName = names[1];
				final String identifier = ZfssaUtils.getLogicalIdentifier(poolName, projectName, fsName);
				final Number usedSpace = StorageConversionUtils
						.readableSizeToBytes(filesystem.getColumnValue("space_total"));

				final Number freeSpace = StorageConversionUtils
						.readableSizeToBytes(filesystem.getColumnValue("space_available"));

				// The sum is formed with longValue, so fractional bytes are dropped; if either
				// value is null the sum stays 0.
				Number availableSpace = 0;
				if ((usedSpace != null) && (freeSpace != null)) {
					availableSpace = usedSpace.longValue() + freeSpace.longValue();
				}

				final double quota = StorageConversionUtils
						.readableSizeToBytes(filesystem.getColumnValue(PROP_QUOTA));
				Number allocated = 0;
				double res = StorageConversionUtils
						.readableSizeToBytes(filesystem.getColumnValue(PROP_RESERVATION));
				// A positive quota wins; with no quota a non-zero reservation is used; with
				// neither, used space. Quota 0 and reservation 10G give 10G, quota 20G and
				// reservation 10G give 20G. A negative quota matches no branch and leaves 0.
				if (quota > 0) {
					allocated = quota;
				} else if ((quota == 0) && (res != 0)) {
					allocated = res;
				} else if ((quota == 0) && (res == 0)) {
					allocated = usedSpace;
				}

				fileSystemStatsList.add(new FilesystemStatistics(identifier, freeSpace, usedSpace, availableSpace,
						allocated, null, null, null, null));
			}
		}
		return fileSystemStatsList;
	}

	public List<FilesystemStatisticsWithReserv> getFilesystemStatisticsWithReserv(Properties requestEnv)
			throws FetchletException {

		// Same as getFilesystemStatistics, but filesystems come from getFilesystemsWithReservation
		// and used space is space_data instead of space_total; two info lines log the raw values
		// per filesystem.
		final List<FilesystemStatisticsWithReserv> fileSystemStatsList = new ArrayList<FilesystemStatisticsWithReserv>();
		final StorageHelper helper = new StorageHelper(requestEnv);
		final Result result = helper.getStoragePools();
		for (final Result.Row zpool : result) {

			final String poolName = zpool.getColumnValue(PROP_POOL);
			final String poolStatus = zpool.getColumnValue(PROP_STATUS);

			// Discover Filesystems, only if pool is not exported
			if ((poolStatus != null) && (poolStatus.equalsIgnoreCase("exported"))) {
				continue;
			}

			final Result filesystemList = helper.getFilesystemsWithReservation(poolName);
			for (final Result.Row filesystem : filesystemList) {
				final String[] names = filesystem.getColumnValue(PROP_NAME).split("#");
				final String projectName = names[0];
				final String fsName = names[1];
				final String identifier = ZfssaUtils.getLogicalIdentifier(poolName, projectName, fsName);
				logger.info(
						"FileSystem - " + identifier + " - " + filesystem.getColumnValue("space_data"));
				logger.info("FileSystem - " + identifier + " - "
						+ filesystem.getColumnValue("space_available"));

				final Number usedSpace = StorageConversionUtils
						.readableSizeToBytes(filesystem.getColumnValue("space_data"));
				final Number freeSpace = StorageConversionUtils
						.readableSizeToBytes(filesystem.getColumnValue("space_available"));

				Number availableSpace = 0;
				if ((usedSpace != null) && (freeSpace != null)) {
					availableSpace = usedSpace.longValue() + freeSpace.longValue();
				}

				double quota = StorageConversionUtils
						.readableSizeToBytes(filesystem.getColumnValue(PROP_QUOTA));
				Number allocated = 0;
				double res = StorageConversionUtils
						.readableSizeToBytes(filesystem.getColumnValue(PROP_RESERVATION));
				if (quota > 0) {
					allocated = quota;
				} else if ((quota == 0) && (res != 0)) {
					allocated = res;
				} else if ((quota == 0) && (res == 0)) {
					allocated = usedSpace;
				}

				fileSystemStatsList.add(new FilesystemStatisticsWithReserv(identifier, freeSpace, usedSpace,
						availableSpace, allocated, null, null, null, null));
			}
		}

		return fileSystemStatsList;
	}

	@Override
	public List<FilesystemExtendedConfig> getFilesystemExtendedConfig(final Properties requestEnv)
			throws FetchletException {

		// Extended properties per filesystem in non-exported pools, read from per-project
		// filesystem lists. Share settings and the ACL, case and normalization properties are
		// passed as raw strings, while flags and sizes are converted.
		final List<FilesystemExtendedConfig> fileSystemExtendedConfigList = new ArrayList<FilesystemExtendedConfig>();
		final StorageHelper helper = new StorageHelper(requestEnv);
		final Result result = helper.getStoragePools();
		for (final Result.Row zpool : result) {

			final String poolName = zpool.getColumnValue(PROP_POOL);
			final String poolStatus = zpool.getColumnValue(PROP_STATUS);

			// Discover Filesystems, only if pool is not exported
			if ((poolStatus != null) && (poolStatus.equalsIgnoreCase("exported"))) {
				continue;
			}

			final Result projectList = helper.getProjects(poolName);

			for (final Result.Row project : projectList) {
				final String projectName = project.getColumnValue(PROP_NAME);
				final Result filesystemList = helper.getFilesystems(poolName, projectName);

				for (final Result.Row filesystem : filesystemList) {

					final String fsName = filesystem.getColumnValue(PROP_NAME);
					final Number rstchown = StorageConversionUtils.convertStringToBooleanNumber(ZfssaUtils
							.getSubstringOnSeparator(filesystem.getColumnValue(PROP_RSTCHOWN), SPACE_SEPARATOR));
					final String identifier = ZfssaUtils.getLogicalIdentifier(poolName, projectName, fsName);

					final Number reservationInBytes = StorageConversionUtils
							.readableSizeToBytes(filesystem.getColumnValue(PROP_RESERVATION));

					// copies is parsed as an int from its first token; a non-numeric token makes
					// Integer.parseInt throw NumberFormatException, which ends the whole
					// collection. The volume variant above converts copies through
					// readableSizeToBytes instead.
					final int copies = Integer.parseInt(ZfssaUtils
							.getSubstringOnSeparator(filesystem.getColumnValue(PROP_COPIES), SPACE_SEPARATOR));

					// quota could be null, empty string, or a numeric value
					final String quotaStr = filesystem.getColumnValue(PROP_QUOTA);
					// A null or empty quota is reported as 0 rather than converted.
					double quota = 0;
					if (quotaStr != null && !quotaStr.isEmpty()) {
						quota = StorageConversionUtils.readableSizeToBytes(quotaStr);
					}

					final Number dedup = StorageConversionUtils.convertStringToBooleanNumber(
							ZfssaUtils.getSubstringOnSeparator(filesystem.getColumnValue(PROP_DEDUP), SPACE_SEPARATOR));
					final Number nodestroy = StorageConversionUtils
							.convertStringToBooleanNumber(filesystem.getColumnValue(PROP_NO_DESTROY));
					final Number utf8Only = StorageConversionUtils
							.convertStringToBooleanNumber(filesystem.getColumnValue(PROP_UTF8_ONLY));
					final Number vScan = StorageConversionUtils.convertStringToBooleanNumber(ZfssaUtils
							.getSubstringOnSeparator(filesystem.getColumnValue(PROP_VSCAN), SPACE_SEPARATOR));
					final Number compressionRatio = StorageConversionUtils
							.readableSizeToBytes(filesystem.getColumnValue(PROP_COMPRESS_RATIO));

					fileSystemExtendedConfigList
							.add(new FilesystemExtendedConfig(identifier, Double.valueOf(quota),
									filesystem.getColumnValue(PROP_ACL_INHERIT),
									filesystem.getColumnValue(PROP_ACL_MODE), null,
									filesystem.getColumnValue("sharenfs"),
									filesystem.getColumnValue("sharesmb"),
									filesystem.getColumnValue(PROP_CASE_SENSITIVITY),
									filesystem.getColumnValue(PROP_NORMALIZATION), rstchown, utf8Only, vScan,
									filesystem.getColumnValue("sharedav"),
									filesystem.getColumnValue("shareftp"),
									filesystem.getColumnValue("sharesftp"),
									filesystem.getColumnValue("sharetftp"), reservationInBytes,
									filesystem.getColumnValue(PROP_CHECKSUM),
									filesystem.getColumnValue(PROP_COMPRESSION), compressionRatio,
									Integer.valueOf(copies), null, null, null,
									filesystem.getColumnValue(PROP_SEC_CACHE), filesystem.getColumnValue(PROP_SNAPDIR),
									null, null, null, dedup, null, filesystem.getColumnValue(PROP_LOGBIAS), nodestroy,
									filesystem.getColumnValue("origin"), null, null));
				}
			}
		}
		return fileSystemExtendedConfigList;
	}

	/**
	 * Sums one pool's space across its projects: allocated adds every LUN volsize and every named
	 * filesystem's space_total, and used adds each project's space_total. Returns null for a pool
	 * that isPoolExported reports as exported. Each query builds a new StorageHelper.
	 */
	private ZpoolSpaceInfo getZPoolStorageStats(final Properties requestEnv, String poolName)
			throws FetchletException {
		ZpoolSpaceInfo zpoolSpaceInfo = null;
		if (ZpoolZfssaAkcliUtil.isPoolExported(requestEnv, poolName))
			return zpoolSpaceInfo;

		final Result projectResult = new StorageHelper(requestEnv).getProjects(poolName);

		double usedSize = 0;
		double availableSize = 0;
		double allocatedSize = 0;

		boolean isQuotaSet = false;

		for (final Result.Row project : projectResult) {
			final String projectName = project.getColumnValue(PROP_NAME);

			final double quota = StorageConversionUtils
					.readableSizeToBytes(project.getColumnValue(PROP_QUOTA));
			// available adds space_available only from projects with a quota, and only until a
			// project without a quota is seen; after that each project without quota overwrites
			// it. Projects A (quota, 10G free), B (no quota, 50G free), C (quota, 5G free) give
			// 10G, then 50G, and C is skipped, so 50G.
			if ((quota > 0) && (!isQuotaSet)) {
				availableSize += StorageConversionUtils
						.readableSizeToBytes(project.getColumnValue("space_available"));
			}
			if (quota == 0) {
				isQuotaSet = true;
				availableSize = StorageConversionUtils
						.readableSizeToBytes(project.getColumnValue("space_available"));
			}
			// fetch space that each lun consumes
			final Result luns = new StorageHelper(requestEnv).getLogicalUnits(poolName, projectName);

			for (final Result.Row lun : luns) {
				allocatedSize += StorageConversionUtils
						.readableSizeToBytes(lun.getColumnValue("volsize"));
			}

			// fetch space that each filesystem consumes
			final Result filesystems = new StorageHelper(requestEnv).getFilesystems(poolName, projectName);

			for (final Result.Row fs : filesystems) {
				final String fsName = fs.getColumnValue(PROP_NAME);
				if ((fsName == null) || (fsName.isEmpty())) {
					continue;
				}
				allocatedSize += StorageConversionUtils
						.readableSizeToBytes(fs.getColumnValue("space_total"));
			}

			usedSize += StorageConversionUtils
					.readableSizeToBytes(project.getColumnValue("space_total"));
		}

		// Within this class only getZPoolExtendedSummaryStatistics calls this method, and it reads
		// the allocated figure alone.
		zpoolSpaceInfo = new ZpoolSpaceInfo(availableSize, allocatedSize, usedSize);
		return zpoolSpaceInfo;
	}

	/**
	 * The getComponentInfoConfigTargetComponent monitors for the Storage System
	 * components configuration.
	 * 
	 */
	@Override
	public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(final Properties requestEnv)
			throws FetchletException {
		// The component metrics from here through getComponentFaults delegate to
		// ComponentMetricsHelper or ComponentFaultHelper with CONTROLLER_CHASSIS_ID and return the
		// helper's list as is.
		return (new ComponentMetricsHelper(requestEnv)).getComponentsTgtComps(CONTROLLER_CHASSIS_ID);
	}

	/**
	 * The getComponentState monitors for the Storage System components status
	 * 
	 */
	@Override
	public List<ComponentState> getComponentState(final Properties requestEnv) throws FetchletException {
		return (new ComponentMetricsHelper(requestEnv)).getComponentState(CONTROLLER_CHASSIS_ID);
	}

	/**
	 * The getComponentSummaryConfig is used to get the Storage system summary
	 * configuration
	 * 
	 */

	@Override
	public List<ComponentSummaryConfig> getComponentSummaryConfig(final Properties requestEnv)
			throws FetchletException {
		return (new ComponentMetricsHelper(requestEnv)).getComponentSummary(CONTROLLER_CHASSIS_ID);
	}

	/**
	 * The getDiskComponentConfig is used to get all the Storage system disk
	 * components
	 * 
	 */

	@Override
	public List<DiskComponentConfig> getDiskComponentConfig(final Properties requestEnv) throws FetchletException {
		return (new ComponentMetricsHelper(requestEnv)).getDiskComponents(CONTROLLER_CHASSIS_ID);
	}

	/**
	 * The getCpuInfoConfig monitors for the Storage System Cpu information
	 * configuration
	 * 
	 */

	@Override
	public List<CpuInfoConfig> getCpuInfoConfig(final Properties requestEnv) throws FetchletException {
		return (new ComponentMetricsHelper(requestEnv)).getCpuInfo(CONTROLLER_CHASSIS_ID);
	}

	@Override
	public List<MemoryInfoConfig> getMemoryInfoConfig(final Properties requestEnv) throws FetchletException {
		return (new ComponentMetricsHelper(requestEnv)).getMemoryComponents(CONTROLLER_CHASSIS_ID);
	}

	/**
	 * The getComponentFaults monitors for the Storage System Component Faults
	 * as well as the Controller Faults
	 * 
	 */

	@Override
	public List<ComponentFaults> getComponentFaults(final Properties requestEnv) throws FetchletException {
		return (new ComponentFaultHelper(requestEnv)).getComponentFaults(CONTROLLER_CHASSIS_ID);
	}

	@Override
	public TemplateInfoConfig getTemplateInfoConfig(Properties requestEnv) throws FetchletException {

		ApplianceConfigHelper helper = new ApplianceConfigHelper(requestEnv);

		Result result = helper.getApplianceConfiguration();

		String templateId = null;

		for (Result.Row row : result) {
			final String urn = row.getColumnValue("urn");

			if ((urn != null) && (!urn.isEmpty())) {
				// The template id is the text after the last ':' of the urn: "a:b:c" gives "c",
				// and a urn without ':' is kept whole because lastIndexOf gives -1 and the
				// substring starts at 0. The last row with a non-empty urn wins; with none, the
				// record holds null.
				templateId = urn.substring(urn.lastIndexOf(':') + 1);
			}

		}
		return new TemplateInfoConfig(templateId);
	}

	@Override
	public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv) throws FetchletException {

		// get the common parameters
		ApplianceConfigHelper applianceHelper = new ApplianceConfigHelper(requestEnv);
		Result appliance = applianceHelper.getApplianceConfiguration();

		List<FirmwareInfoConfig> firmwares = new ArrayList<FirmwareInfoConfig>();
		String version = null;
		String installatioTime = null;

		if (appliance != null) {
			String applianceSerial = null;
			String applianceName = null;
			// hasNext and next are called on two separate iterator() calls, so this reads the
			// first row only if each call on Result starts a new iteration.
			if (appliance.iterator().hasNext()) {
				Result.Row row = (Result.Row) appliance.iterator().next();

				version = row.getColumnValue("version");
				installatioTime = row.getColumnValue("install_time");
				applianceSerial = row.getColumnValue("csn");
				applianceName = row.getColumnValue("nodename");
				firmwares.add(new FirmwareInfoConfig(applianceSerial, applianceName,
						"oracle_si_zfssa_storage_server", "Oracle ZFSSA Storage Server", version, installatioTime,
						"Oracle", applianceSerial, null));
			}

		}

		return firmwares;

	}

	@Override
	public List<L2ARCStatistics> getL2ARCStatistics(Properties requestEnv) throws FetchletException {
		// One entry per L2ARC row, keyed by dataset; the four counters are parsed with
		// readableSizeToBytes, the same parser used for sizes, before being boxed as Long.
		Result result = new StorageHelper(requestEnv).getL2ARCStatistics();
		List<L2ARCStatistics> l2arcStats = new ArrayList<L2ARCStatistics>();
		for (Result.Row row : result) {
			l2arcStats.add(new L2ARCStatistics(row.getColumnValue("dataset"),
					Long.valueOf(StorageConversionUtils.readableSizeToBytes(row.getColumnValue("totalmisses"))),
					Long.valueOf(StorageConversionUtils.readableSizeToBytes(row.getColumnValue("totalhitmiss"))),
					Long.valueOf(StorageConversionUtils.readableSizeToBytes(row.getColumnValue("average"))),
					Long.valueOf(StorageConversionUtils.readableSizeToBytes(row.getColumnValue("peak")))));

		}
		return l2arcStats;
	}

	@Override
	public List<AnalyticsDatasetsConfig> getAnalyticsDatasetsConfig(Properties requestEnv) throws FetchletException {
		// One entry per analytics dataset with its in-core and on-disk sizes, parsed to bytes and
		// then converted to MB, plus an active or inactive status.
		List<AnalyticsDatasetsConfig> analyticsDatasetsList = new ArrayList<AnalyticsDatasetsConfig>();
		StorageHelper helper = new StorageHelper(requestEnv);
		Result datasets = helper.getStorageDatasets();
		for (Result.Row dataset : datasets) {
			String datasetName = dataset.getColumnValue(PROP_DATASET_NAME);
			Number incore = StorageConversionUtils.readableSizeToBytes(dataset.getColumnValue(PROP_DATASET_INCORE));
			Number ondisk = StorageConversionUtils.readableSizeToBytes(dataset.getColumnValue(PROP_DATASET_ONDISK));
			// Conversion happens only when both values parsed. If the second conversion fails
			// after the first succeeded, incore is already in MB while ondisk stays in bytes; the
			// failure is only logged.
			if (incore != null && ondisk != null) {
				try {
					incore = StorageConversionUtils.convertBytesToMB((incore.doubleValue()));
					ondisk = StorageConversionUtils.convertBytesToMB(ondisk.doubleValue());
				} catch (ParseException e) {
					logger.warn("Failed to convert Bytes to MB for analytic dataset - " + datasetName, e);
				}
			}
			// The suspended column must be non-null here, since equalsIgnoreCase is called on it;
			// getAnalyticsDatasets writes the comparison the other way round, so a null there
			// counts as inactive.
			String status = dataset.getColumnValue("suspended").equalsIgnoreCase("false") ? "active"
					: "inactive";
			analyticsDatasetsList.add(new AnalyticsDatasetsConfig(datasetName, incore, ondisk, status));

		}
		return analyticsDatasetsList;
	}

	@Override
	public IOOpsByLatency getIOOpsByLatency(final Properties requestEnv) throws FetchletException {
		final ZfssaIOOpsByLatency ioOpsBreakdown = new ZfssaIOOpsByLatency(requestEnv);
		// 15 * 60 = 900, the interval passed to the reader along with the statistic name; the two
		// replication breakdowns below use the same value.
		final int interval = 15 * 60;
		// Only the first element of the result is returned, cast to IOOpsByLatency; an empty
		// result makes get(0) throw IndexOutOfBoundsException.
		return (IOOpsByLatency) ioOpsBreakdown.read("io.ops[latency]", interval).get(0);
	}

	@Override
	public List<ReplStatisticsByDirection> getReplStatisticsByDirection(Properties requestEnv)
			throws FetchletException {
		final ZfssaReplStatisticsByDirection replStatsBreakdown = new ZfssaReplStatisticsByDirection(requestEnv);
		final int interval = 15 * 60;
		// Reads the operations and bytes breakdowns by direction in one call and returns the
		// reader's list unchanged.
		return replStatsBreakdown.read(new String[] { "repl.ops[direction]", "repl.bytes[direction]" }, interval);
	}

	@Override
	public ReplOpsByLatency getReplOpsByLatency(Properties requestEnv) throws FetchletException {
		final ZfssaReplOpsByLatency replOpsBreakdown = new ZfssaReplOpsByLatency(requestEnv);
		final int interval = 15 * 60;
		// As with the I/O latency breakdown, only the first element is used, and an empty result
		// makes get(0) throw.
		return (ReplOpsByLatency) replOpsBreakdown.read("repl.ops[latency]", interval).get(0);
	}

	@Override
	public List<ReplStatistics> getReplStatistics(Properties requestEnv) throws FetchletException {
		// Replication statistics per action in pools that are not exported and whose status is
		// online. Numeric columns are parsed to bytes and then converted to MB, and a result text
		// mentioning both failure and cancellation is replaced by a fixed message.
		List<ReplStatistics> replicationStats = new ArrayList<ReplStatistics>();
		StorageHelper helper = new StorageHelper(requestEnv);
		Result pools = helper.getStoragePools();
		for (Result.Row pool : pools) {

			String poolName = pool.getColumnValue(PROP_POOL);
			String poolstatus = null;
			if (ZpoolZfssaAkcliUtil.isPoolExported(requestEnv, poolName))
				continue;
			// The status is fetched separately for each pool and must be non-null; only online
			// pools are queried, so a degraded pool contributes no rows.
			poolstatus = ZpoolZfssaAkcliUtil.getPoolStatus(requestEnv, poolName);
			if (!poolstatus.equalsIgnoreCase("online"))
				continue;

			Result stats = helper.getReplicationStatistics(poolName);

			for (Result.Row stat : stats) {
				String actionID = stat.getColumnValue("actionID");
				String timestamp = stat.getColumnValue("replica_data_timestamp");
				double lastLogicalBytes = StorageConversionUtils
						.readableSizeToBytes(stat.getColumnValue("last_logical_bytes"));
				double lastPhysBytes = StorageConversionUtils.readableSizeToBytes(stat.getColumnValue("last_phys_bytes"));
				double totalLogicalBytes = StorageConversionUtils
						.readableSizeToBytes(stat.getColumnValue("total_logical_bytes"));
				double totalPhysBytes = StorageConversionUtils
						.readableSizeToBytes(stat.getColumnValue("total_phys_bytes"));
				double lastDuration = StorageConversionUtils.readableSizeToBytes(stat.getColumnValue("last_duration"));
				double lastafterdedup = StorageConversionUtils
						.readableSizeToBytes(stat.getColumnValue("last_after_dedup"));
				double totalafterdedup = StorageConversionUtils
						.readableSizeToBytes(stat.getColumnValue("total_after_dedup"));
				double lasttonetwork = StorageConversionUtils
						.readableSizeToBytes(stat.getColumnValue("last_to_network"));
				double totaltonetwork = StorageConversionUtils
						.readableSizeToBytes(stat.getColumnValue("total_to_network"));
				String lastresult = stat.getColumnValue("last_result");
				// The text must mention a failure (failed or Failed) and a cancellation
				// (cancelled, canceled or Cancelled) to be replaced: "Failed: cancelled by user"
				// becomes the fixed message, while "failed: timeout" is kept as read. last_result
				// must be non-null.
				if ((lastresult.contains("failed") || lastresult.contains("Failed"))
						&& (lastresult.contains("cancelled") || lastresult.contains("canceled")
								|| lastresult.contains("Cancelled"))) {
					lastresult = "The most recent replication was cancelled";
				}
				String lastsync = stat.getColumnValue("last_sync");
				// A ParseException from any of these conversions becomes an INTERNAL_EXCEPTION
				// FetchletException, so the whole call fails and no partial list is returned.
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

				} catch (ParseException ex) {
					throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
							"Error while converting data from bytes to MB in getReplStatistics", ex);
				}
				ReplStatistics replStats = new ReplStatistics(actionID, timestamp, lastLogicalBytes, lastPhysBytes,
						totalLogicalBytes, totalPhysBytes, lastDuration, lastafterdedup, totalafterdedup, lasttonetwork,
						totaltonetwork, lastresult, lastsync);

				replicationStats.add(replStats);
			}
		}
		return replicationStats;
	}

	/**
	 * Immutable holder for a pool's available, allocated and used bytes as computed by
	 * getZPoolStorageStats; its constructor is private, so only code inside this class can create
	 * one.
	 */
	public final static class ZpoolSpaceInfo {
		private final double availableSize;
		private final double allocatedSize;
		private final double usedSize;

		private ZpoolSpaceInfo(final double availableSize, final double allocatedSize, final double usedSize) {
			super();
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

	}

	/**
	 * Status of each analytics dataset: active unless it is suspended.
	 */
	@Override
	public List<AnalyticsDatasets> getAnalyticsDatasets(Properties requestEnv) throws FetchletException {
		List<AnalyticsDatasets> analyticsDatasetsStatusList = new ArrayList<AnalyticsDatasets>();
		StorageHelper helper = new StorageHelper(requestEnv);
		Result datasets = helper.getStorageDatasets();
		for (Result.Row dataset : datasets) {
			String datasetName = dataset.getColumnValue(PROP_DATASET_NAME);
			// The constant comes first in the comparison, so a null suspended value yields
			// "inactive" instead of throwing.
			String status = "false".equalsIgnoreCase(dataset.getColumnValue("suspended")) ? "active" : "inactive";
			analyticsDatasetsStatusList.add(new AnalyticsDatasets(datasetName, status));
		}
		return analyticsDatasetsStatusList;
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
