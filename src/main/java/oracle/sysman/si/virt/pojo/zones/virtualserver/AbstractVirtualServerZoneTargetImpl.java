/*
 * Reports metrics for a single zone, the one named by the subclass through
 * getZoneNameFromRequestEnv. Configuration metrics ask getZoneManager for a new ZoneParser, load
 * that zone's ZoneInfo through getZone and map its fields and lists into metric rows. The CPU and
 * memory usage metrics parse zonestat output through an execution context whose validity is
 * extended, so these metrics can share one result. Hardware, network and service-processor metrics
 * are marked @NotSupported and return empty lists, null, or objects whose fields are all null or
 * empty. The static initializer must run before the logger is created.
 */
package oracle.sysman.si.virt.pojo.zones.virtualserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.CapabilitiesHelper;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
import oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck;
import oracle.sysman.emInternalSDK.si.target.metrics.Capabilities;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentFaults;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentPowerSupplyConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.CpuInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.DNSConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.DiskComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FirmwareInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.HalertTelemetryAlertConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.MemoryInfoConfig;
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
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkRoutes;
import oracle.sysman.emInternalSDK.si.target.metrics.PowerUsageSummary;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.metrics.SNMPTrapConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorThresholdInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SnmpConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TelemetryAlertConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.AttachedDevicesConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.ControllerPortsConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.ControllersConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.CpuExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.DcuConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.FanUsage;
import oracle.sysman.emInternalSDK.si.target.server.metrics.HostPolicyConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.LEDStatus;
import oracle.sysman.emInternalSDK.si.target.server.metrics.LEDStatusConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.ExadataDbNodeProcess;
import oracle.sysman.emInternalSDK.si.target.server.metrics.MSHardDiskFaults;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PCIDeviceConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.POSTSettingsConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PdomConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PdomSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PowerInfoConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPAlertConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientDNSLocConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientGroupsConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientPropertiesConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientUserDomainConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientsConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPSecurityCertConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPSecurityKeysConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPServicePropertiesConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPServicesConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPStatus;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SystemStatus;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SystemSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.TemperatureInfo;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.CPUUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestCoreConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestCoreUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestVcpuConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestVcpuUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.PromVariablesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.UpTime;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtDomainConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAdminConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAuthorizationConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerCappedMemoryUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDedicatedCPUIDsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDedicatedCoreIDsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDedicatedSocketIDsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerFSTypeAllowedConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerResourceControlsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtState;
import oracle.sysman.emInternalSDK.si.target.virtualserverzone.VirtualServerZoneTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.sessionmgmt.SessionManagement;
import oracle.sysman.si.core.os.common.SolarisCorrelationHelper;
import oracle.sysman.si.core.os.common.zones.ZoneCPUUsage;
import oracle.sysman.si.core.os.common.zones.ZonestatData;
import oracle.sysman.si.core.os.common.zones.ZonestatParser;
import oracle.sysman.si.core.utils.agent.pojo.executor.ExecUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.ZoneManagerInterface;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneParser;

/**
 * Abstract base for zone targets: a subclass must provide the zone name and the correlation
 * helper, and it can override getZoneManager, getCapabilitiesDefaultPriority or any metric method.
 */
public abstract class AbstractVirtualServerZoneTargetImpl implements VirtualServerZoneTarget
{
	/** The zonestat result cache will be valid for this many seconds */
	private static final int ZONESTAT_RESULT_VALIDITY_SECONDS = 300;

    /**
     * Set only by the constructor. It is package-private and not final, so classes in the same
     * package can read or reassign it.
     */
    String collectionName = null;
    /**
     * Set only by the constructor alongside collectionName, with the same package-private,
     * non-final access.
     */
    String collectionTs = null;

	// Session management must be initialised before the logger is created
	static {
		// Java runs static initializers in textual order, so this block always runs before the
		// logger field below is initialized; moving the logger above it would break the required
		// order.
		SessionManagement.init();
	}

	/**
	 * In this class the logger is used only by getResponse, to record a failed zone-name lookup at
	 * debug level.
	 */
	private static final Logger logger = LoggerFactory.getLogger(AbstractVirtualServerZoneTargetImpl.class) ;

    /**
     * Stores both values as given, with no null checks; neither value feeds any zone or zonestat
     * lookup in this class.
     */
    public AbstractVirtualServerZoneTargetImpl(String collectionName, String collectionTs) {
        this.collectionName = collectionName;
        this.collectionTs = collectionTs;
    }

    /**
     * This must return the name of the zone this target monitors. Every zone lookup and zonestat
     * lookup here keys on it.
     */
    protected abstract String getZoneNameFromRequestEnv(Properties requestEnv) throws FetchletException; 
    /**
     * Subclasses return the correlation helper for a request; this class declares it but never
     * calls it itself.
     */
    protected abstract SolarisCorrelationHelper getCorrelationHelper(Properties requestEnv);

    /**
     * These four identity properties come straight from VirtualServerZoneProperties using the
     * request environment, without building a ZoneParser or looking up the zone.
     */
    @Override
    public String getOsRelease(Properties requestEnv) throws FetchletException
    {
		return VirtualServerZoneProperties.getOsRelease(requestEnv);
    }
    
    @Override
    public String getOsVersion(Properties requestEnv) throws FetchletException
    {
		return VirtualServerZoneProperties.getOsVersion(requestEnv);
    }

    @Override
    public String getIsVirtualPlatformManager(Properties requestEnv)
    {
		return VirtualServerZoneProperties.getIsVirtualPlatformManager(requestEnv);
    }

    @Override
    public String getHasOsAccess(Properties requestEnv)
    {
        return VirtualServerZoneProperties.getHasOsAccess(requestEnv);
    }

    /**
     * Availability probe: the result is 1 when a zone name can be read and 0 otherwise, so a
     * failing lookup gives 0 rather than a FetchletException.
     */
    @Override
    public Response getResponse(Properties requestEnv) throws FetchletException
    {
    	// If we can get the zonename then zones are available, otherwise zones are not supported.
		boolean zoneFound = false;
		try {
            // This goes through getZoneManager, so an override of that method also changes how
            // availability is detected.
            String zonename = getZoneManager(requestEnv).getZoneName();
			// Null and the empty string both count as not found; for example a name "z1" gives 1,
			// while "" gives 0.
			zoneFound = zonename != null && !zonename.isEmpty();
		} catch (Exception ex) {
			// Any Exception, checked or runtime, is caught here and logged only at debug level, so
			// a missing zones facility does not fail the collection.
			logger.debug("Caught exception trying to get zone name", ex);
		}
		return new Response(zoneFound ? 1 : 0);
    }

	/**
     * @return VirtOSContainerConfig
     */
    @Override
    public VirtOSContainerConfig getVirtOSContainerConfig(Properties requestEnv) throws FetchletException
    {
        // getZone requests the zone with the extra true argument; every field below is read from
        // this one ZoneInfo, so the metric row reflects a single parse.
        ZoneInfo zoneInfo = getZone(requestEnv);

		// ZoneInfo enums are mapped to the metric enums by constant name. valueOf throws
		// IllegalArgumentException if the metric enum lacks a constant with the same name. A null
		// setting stays null.
		VirtOSContainerConfig.ReadOnlyPolicy readOnlyPolicy = null;
		if (zoneInfo.getReadOnlyPolicy() != null) {
			readOnlyPolicy = VirtOSContainerConfig.ReadOnlyPolicy.valueOf(zoneInfo.getReadOnlyPolicy().name());
		}

		// Mapped by the same name rule as the read-only policy: a ZoneInfo constant named X
		// becomes the metric constant X, and a null setting stays null.
		VirtOSContainerConfig.AutoShutdownAction autoShutdown = null;
		if (zoneInfo.getAutoShutdown() != null) {
			autoShutdown = VirtOSContainerConfig.AutoShutdownAction.valueOf(zoneInfo.getAutoShutdown().name());
		}
		
		// The IP type follows the same name-based mapping; any constant that ZoneInfo adds must
		// also exist in VirtOSContainerConfig.IPType, or valueOf throws.
		VirtOSContainerConfig.IPType ipType = null;
		if (zoneInfo.getIpType() != null) {
			ipType = VirtOSContainerConfig.IPType.valueOf(zoneInfo.getIpType().name());
		}
                        
        // The arguments are positional and must follow the constructor's parameter order;
        // neighbouring values of the same type, such as the min and max CPU counts, would still
        // compile if swapped but would land in the wrong columns.
        return new VirtOSContainerConfig(
				zoneInfo.getPath(),
				autoShutdown,
        		zoneInfo.getBootArgs(),
        		zoneInfo.getHostid(),
        		ipType,
        		readOnlyPolicy,
				zoneInfo.getCappedPhysicalMemoryMB(),
        		zoneInfo.getCappedSwapMemoryMB(),
        		zoneInfo.getCappedLockedMemoryMB(),
        		zoneInfo.getCappedCpuPercentage(),
        		zoneInfo.getSchedulingClass(),
        		zoneInfo.getCpuShares(),
        		zoneInfo.getMinDedicatedCPUs(),
				zoneInfo.getMaxDedicatedCPUs(),
				zoneInfo.getCpuImportance(),
				zoneInfo.getResourcePoolName(),
				zoneInfo.getSuspendPath(),
				zoneInfo.getSuspendStorageURI(),
				zoneInfo.getTenant(),
				zoneInfo.getMinVirtualCPUs(),
				zoneInfo.getMaxVirtualCPUs());
    }
    
    @Override
    public List<VirtOSContainerDedicatedCPUIDsConfig> getVirtOSContainerDedicatedCPUIDsConfig(Properties requestEnv) throws FetchletException
    {
		// The result is a new mutable ArrayList, so an empty result is still a list the caller can
		// modify.
		List<VirtOSContainerDedicatedCPUIDsConfig> dedicatedCPUIDs = new ArrayList<VirtOSContainerDedicatedCPUIDsConfig>();
		ZoneInfo zoneInfo = getZone(requestEnv);

        // IDs are copied in the order ZoneInfo returns them, with no sorting or de-duplication.
        List<Long> cpuIDs = zoneInfo.getDedicatedCPUIDList();
        // A zone with no dedicated CPUs may give a null list. This yields an empty metric list
        // rather than an exception.
        if (cpuIDs != null) {
			// This gives one row per ID: for example [0, 1, 2] yields three rows, and a repeated
			// ID yields a repeated row.
			for (Long cpuID : cpuIDs) {
				dedicatedCPUIDs.add(new VirtOSContainerDedicatedCPUIDsConfig(cpuID));
			}
        }
		return dedicatedCPUIDs;
    }
    
    @Override
    public List<VirtOSContainerDedicatedCoreIDsConfig> getVirtOSContainerDedicatedCoreIDsConfig(Properties requestEnv) throws FetchletException
    {
    	// Same pattern as the dedicated CPU IDs: a fresh list filled with one row per core ID.
    	List<VirtOSContainerDedicatedCoreIDsConfig> dedicatedCoreIDs = new ArrayList<VirtOSContainerDedicatedCoreIDsConfig>();
		ZoneInfo zoneInfo = getZone(requestEnv);

        List<Long> coreIDs = zoneInfo.getDedicatedCoreIDList();
        // A null list of core IDs gives an empty result.
        if (coreIDs != null) {
			// Rows keep ZoneInfo's order; two IDs give two rows.
			for (Long coreID : coreIDs) {
				dedicatedCoreIDs.add(new VirtOSContainerDedicatedCoreIDsConfig(coreID));
			}
        }
		return dedicatedCoreIDs;
    }
    
    @Override
    public List<VirtOSContainerDedicatedSocketIDsConfig> getVirtOSContainerDedicatedSocketIDsConfig(Properties requestEnv) throws FetchletException
    {
    	// Same pattern again, for socket IDs.
    	List<VirtOSContainerDedicatedSocketIDsConfig> dedicatedSocketIDs = new ArrayList<VirtOSContainerDedicatedSocketIDsConfig>();
		ZoneInfo zoneInfo = getZone(requestEnv);

        List<Long> socketIDs = zoneInfo.getDedicatedSocketIDList();
        // A null list of socket IDs gives an empty result.
        if (socketIDs != null) {
			// One row per socket ID, in list order.
			for (Long socketID : socketIDs) {
				dedicatedSocketIDs.add(new VirtOSContainerDedicatedSocketIDsConfig(socketID));
			}
        }
		return dedicatedSocketIDs;
    }
    
    @Override
    public List<VirtOSContainerResourceControlsConfig> getVirtOSContainerResourceControlsConfig(Properties requestEnv) throws FetchletException
    {
        // A LinkedList is used here instead of an ArrayList; rows are only appended, so the order
        // matches ZoneInfo's.
        List<VirtOSContainerResourceControlsConfig> result = new LinkedList<VirtOSContainerResourceControlsConfig>();

		ZoneInfo zoneInfo = getZone(requestEnv);

		// This list must be non-null, because the loop below iterates it directly.
		List<ZoneInfo.ResourceControl> rctlList = zoneInfo.getResourceControlList();
		// The resource control list is not null-checked, unlike the dedicated ID lists. Each
		// control's type is passed by enum name, and its action is mapped by name and left null
		// when not set.
		for (ZoneInfo.ResourceControl rctl : rctlList) {
			// The action starts as null and is set only when the control has one, so a control
			// without an action still produces a row.
			VirtOSContainerResourceControlsConfig.ResourceControlAction action = null;
			if (rctl.getAction() != null) {
				action = VirtOSContainerResourceControlsConfig.ResourceControlAction.valueOf(rctl.getAction().name());
			}
			// The resource-control type is passed as its enum constant name, a String, rather than
			// being mapped to a metric enum; getResourceControlType must therefore be non-null,
			// since name() is called on it directly.
			VirtOSContainerResourceControlsConfig rctlConfig = new VirtOSContainerResourceControlsConfig(
					rctl.getName(), rctl.getResourceControlType().name(), rctl.getLimitValue(), action);
			result.add(rctlConfig);
        }

        return result;
    }
    
    @Override
    public List<VirtOSContainerAdminConfig> getVirtOSContainerAdminConfig(Properties requestEnv) throws FetchletException
    {
		ZoneInfo zoneInfo = getZone(requestEnv);

		// The list must be non-null, because the loop iterates it without a check.
		List<ZoneInfo.AdminAuthorization> adminList = zoneInfo.getAdminAuthorizationList();
		// Same list as in getVirtOSContainerAuthorizationConfig; a user appears here once per
		// entry, so duplicate entries give duplicate rows.
		List<VirtOSContainerAdminConfig> adminConfigList = new ArrayList<VirtOSContainerAdminConfig>();
		// This produces one row per admin user. The user's authorizations are reported separately
		// by getVirtOSContainerAuthorizationConfig.
		for (ZoneInfo.AdminAuthorization adminAuth : adminList) {
			// Only the user name is copied into the row.
			VirtOSContainerAdminConfig adminConfig = new VirtOSContainerAdminConfig(adminAuth.getUserName());
			adminConfigList.add(adminConfig);
		}
    	return adminConfigList;
    }
    
    @Override
    public List<VirtOSContainerAuthorizationConfig> getVirtOSContainerAuthorizationConfig(Properties requestEnv) throws FetchletException
    {
		ZoneInfo zoneInfo = getZone(requestEnv);

		// As in getVirtOSContainerAdminConfig, this list must be non-null for the loop.
		List<ZoneInfo.AdminAuthorization> adminAuthList = zoneInfo.getAdminAuthorizationList();
		List<VirtOSContainerAuthorizationConfig> authConfigList = new ArrayList<VirtOSContainerAuthorizationConfig>();
		// This flattens the list into one row per user and authorization pair. Users whose
		// authorization list is null produce no rows.
		for (ZoneInfo.AdminAuthorization adminAuth : adminAuthList) {
			// The user name is repeated on every row produced for that user.
			String userName = adminAuth.getUserName();
			// A null authorization list is skipped, while an empty one also produces nothing.
			List<ZoneInfo.ZoneAuthorization> authList = adminAuth.getAuthorizationList();
			if (authList != null) {
				for (ZoneInfo.ZoneAuthorization auth : authList) {
					VirtOSContainerAuthorizationConfig.Authorization authorization = null;
					// The authorization is mapped by enum constant name, so the metric enum must
					// have a constant with the same name.
					if (auth.name() != null) {
						authorization = VirtOSContainerAuthorizationConfig.Authorization.valueOf(auth.name());
					}
					// One row per pair: a user with two authorizations yields two rows with the
					// same user name, and two users with one each yield two rows with different
					// names.
					VirtOSContainerAuthorizationConfig adminConfig = new VirtOSContainerAuthorizationConfig(userName, authorization);
					authConfigList.add(adminConfig);
				}
			}
		}
    	return authConfigList;
    }
    
    @Override
    public List<VirtOSContainerFSTypeAllowedConfig> getVirtOSContainerFSTypeAllowedConfig(Properties requestEnv) throws FetchletException
    {
		ZoneInfo zoneInfo = getZone(requestEnv);

		// The list must be non-null, because the loop below iterates it directly.
		List<String> fsTypeList = zoneInfo.getFilesystemTypeAllowedList();
		List<VirtOSContainerFSTypeAllowedConfig> fsTypeConfigList = new ArrayList<VirtOSContainerFSTypeAllowedConfig>();
		// This produces one row per allowed filesystem type, in the order ZoneInfo returns them.
		for (String fsType : fsTypeList) {
			// The string is passed through unchanged, so duplicates or empty entries from ZoneInfo
			// become rows as they are.
			VirtOSContainerFSTypeAllowedConfig fsTypeConfig = new VirtOSContainerFSTypeAllowedConfig(fsType);
			fsTypeConfigList.add(fsTypeConfig);
		}
    	return fsTypeConfigList;
    }
     
    @Override
    public List<Capabilities> getCapabilities(Properties requestEnv) throws FetchletException
    {
        // Capabilities are derived from this object's metric methods, so @NotSupported markers
        // affect the result. The default priority comes from the overridable method below.
        return CapabilitiesHelper.generateMetricCapabilities(Capabilities.class, this,
                getCapabilitiesDefaultPriority(), requestEnv);
    }

    /**
     * Returns 8 unless a subclass overrides it; getCapabilities reads it again on every call.
     */
    protected int getCapabilitiesDefaultPriority()
    {
        // Subclasses override this to change the priority given to generated capabilities.
        return 8;
    }

    /**
     * Maps the zone's flags to one VirtState value. This helper is protected so that subclasses
     * can report state from it.
     */
    protected VirtState.VirtualServerState getZoneState(Properties requestEnv) throws FetchletException
    {
        // This fetches the zone without the second argument that getZone passes, so the call goes
        // to a different overload of the zone manager's getZone.
        ZoneInfo zoneInfo = getZoneManager(requestEnv).getZone(getZoneNameFromRequestEnv(requestEnv));

        // Every branch below assigns the variable exactly once, so it is always set before the
        // return.
        VirtState.VirtualServerState zoneState;

        // The checks run in a fixed order and the first match wins: running, then configured, then
        // shutting down. A configured zone that is not running is reported as DETACHED. Only a
        // zone matching none of the three is STOPPED.
        if (zoneInfo.isRunning())
        {
            zoneState = VirtState.VirtualServerState.RUNNING;
        }
        else if (zoneInfo.isConfigured())
        {
            // Because isConfigured is tested before isShuttingDown, a zone that is both configured
            // and shutting down reports DETACHED, not STOPPING.
            zoneState = VirtState.VirtualServerState.DETACHED;
        }
        else if (zoneInfo.isShuttingDown())
        {
            // STOPPING is reached only when the zone is neither running nor configured but is
            // shutting down.
            zoneState = VirtState.VirtualServerState.STOPPING;
        }
        else
        {
            zoneState = VirtState.VirtualServerState.STOPPED;
        }
        return zoneState;
    }

    /**
     * This is the single factory for every zone lookup in this class: getResponse, getZone and
     * getZoneState all call it.
     */
    protected ZoneManagerInterface getZoneManager(Properties requestEnv)
    {
        // A new parser is created on each call, with no instance reused. Subclasses can override
        // this to supply a different ZoneManagerInterface.
        return new ZoneParser(requestEnv);
    }

    /**
     * The zone name comes from the subclass, and the FetchletException it may throw passes
     * straight to the calling metric.
     */
    protected ZoneInfo getZone(Properties requestEnv) throws FetchletException
    {
        // Every config metric calls this once, and getZoneManager builds a new ZoneParser each
        // time. Zone info is therefore not shared between metrics within this class.
        return getZoneManager(requestEnv).getZone(getZoneNameFromRequestEnv(requestEnv), true);
    }

    /**
     * Network port metrics do not apply to a zone target here; Collections.emptyList() returns an
     * immutable list, so callers must not add rows to it.
     */
    @Override
    @NotSupported
    public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<NetworkPortPerformance> getNetworkPortPerformance(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(Properties requestEnv)
            throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    /**
     * The data-link metrics from here to the bandwidth config are unsupported and each returns an
     * immutable empty list.
     */
    @Override
    @NotSupported
    public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(Properties requestEnv)
            throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(Properties requestEnv)
            throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(Properties requestEnv)
            throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(Properties requestEnv)
            throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(Properties requestEnv)
            throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(Properties requestEnv)
            throws FetchletException
    {
        return Collections.emptyList();
    }

    /**
     * Interface-level metrics are also unsupported; each returns an immutable empty list, not
     * null.
     */
    @Override
    @NotSupported
    public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<NetworkInterfacePerformance> getNetworkInterfacePerformance(Properties requestEnv)
            throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv)
            throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties requestEnv)
            throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    /**
     * ARP cache and route tables are not collected for the zone; both return immutable empty
     * lists.
     */
    @Override
    @NotSupported
    public List<NetworkArpCache> getNetworkArpCache(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<NetworkRoutes> getNetworkRoutes(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    /**
     * Hardware component metrics, from the target component through component state, return
     * immutable empty lists.
     */
    @Override
    @NotSupported
    public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(Properties requestEnv)
            throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<ComponentSummaryConfig> getComponentSummaryConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<DiskComponentConfig> getDiskComponentConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<ComponentState> getComponentState(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public SystemSummaryConfig getSystemSummaryConfig(Properties requestEnv) throws FetchletException
    {
        // This keeps the non-list metric shape with every field null, instead of returning null.
        return new SystemSummaryConfig(null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null);
    }

    /**
     * Host policy and POST settings are unsupported list metrics and return immutable empty lists.
     */
    @Override
    @NotSupported
    public List<HostPolicyConfig> getHostPolicyConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<POSTSettingsConfig> getPOSTSettingsConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    /**
     * Unlike getSystemSummaryConfig, this single-row metric returns null rather than an object
     * whose fields are all null, so callers must handle null.
     */
    @Override
    @NotSupported   
    public SPConfig getSPConfig(Properties requestEnv) throws FetchletException
    {
        return null;
    }

    /**
     * Unsupported, and returns null like getSPConfig.
     */
    @Override
    @NotSupported
    public DNSConfig getDNSConfig(Properties requestEnv) throws FetchletException
    {
        return null;
    }

    /**
     * Returns null, and unlike the two methods above it declares no FetchletException.
     */
    @Override
    @NotSupported
    public SPStatus getSPStatus(Properties requestEnv)
    {
        return null;
    }

    /**
     * The service-processor client and alert lists are unsupported and return immutable empty
     * lists.
     */
    @Override
    @NotSupported
    public List<SPClientsConfig> getSPClientsConfig(Properties requestEnv)
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<SPClientPropertiesConfig> getSPClientPropertiesConfig(Properties requestEnv)
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<SPAlertConfig> getSPAlertConfig(Properties requestEnv)
    {
        return Collections.emptyList();
    }

    /**
     * Unsupported single-row metric that returns null.
     */
    @Override
    @NotSupported
    public SystemStatus getSystemStatus(Properties requestEnv) throws FetchletException
    {
        return null;
    }

   /**
    * The CPU, firmware and memory inventory metrics return immutable empty lists.
    */
   @Override
    @NotSupported
    public List<CpuExtendedConfig> getCpuExtendedConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<CpuInfoConfig> getCpuInfoConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<MemoryInfoConfig> getMemoryInfoConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    /**
     * Controller, controller-port and attached-device metrics return immutable empty lists.
     */
    @Override
    @NotSupported
    public List<ControllersConfig> getControllersConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<ControllerPortsConfig> getControllerPortsConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<AttachedDevicesConfig> getAttachedDevicesConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    /**
     * Unsupported single-row metric that returns null, unlike the all-null objects returned by
     * getVirtDomainConfig and getTemperatureInfo.
     */
    @Override
    @NotSupported
    public PowerInfoConfig getPowerInfoConfig(Properties requestEnv) throws FetchletException
    {
        return null;
    }

    /**
     * Power usage, fan usage and LED status are unsupported and each returns an immutable empty
     * list.
     */
    @Override
    @NotSupported
    public List<PowerUsageSummary> getPowerUsageSummary(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<FanUsage> getFanUsage(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<LEDStatus> getLEDStatus(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    /**
     * The sensor metrics are unsupported and return immutable empty lists.
     */
    @Override
    @NotSupported
    public List<SensorInfoConfig> getSensorInfoConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<SensorThresholdInfoConfig> getSensorThresholdInfoConfig(Properties requestEnv)
            throws FetchletException
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<SensorStatus> getSensorStatus(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    /**
     * PROM variables are not reported for the zone; the result is an immutable empty list.
     */
    @Override
    @NotSupported
    public List<PromVariablesConfig> getPromVariablesConfig(Properties requestEnv)
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public VirtDomainConfig getVirtDomainConfig(Properties requestEnv) throws FetchletException
    {
        // This returns an object with every field null, instead of null.
        return new VirtDomainConfig(null, null, null, null, null, null, null, null, null, null);
    }

    @Override
    @NotSupported
    public TemperatureInfo getTemperatureInfo(Properties requestEnv)
    {
        // This returns an object with every field null, instead of null.
        return new TemperatureInfo(null, null, null);
    }

    /**
     * The service-processor service, security and client-directory metrics down to the client
     * groups return immutable empty lists.
     */
    @Override
    @NotSupported
    public List<SPServicesConfig> getSPServicesConfig(Properties requestEnv)
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<SPServicePropertiesConfig> getSPServicePropertiesConfig(Properties requestEnv)
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<SPSecurityCertConfig> getSPSecurityCertConfig(Properties requestEnv)
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<SPSecurityKeysConfig> getSPSecurityKeysConfig(Properties requestEnv)
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<SPClientUserDomainConfig> getSPClientUserDomainConfig(Properties requestEnv)
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<SPClientDNSLocConfig> getSPClientDNSLocConfig(Properties requestEnv)
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<SPClientGroupsConfig> getSPClientGroupsConfig(Properties requestEnv)
    {
        return Collections.emptyList();
    }

    /**
     * Component faults, power supply and PCI device metrics are unsupported and return immutable
     * empty lists.
     */
    @Override
    @NotSupported
    public List<ComponentFaults> getComponentFaults(Properties requestEnv)
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<ComponentPowerSupplyConfig> getComponentPowerSupplyConfig(Properties requestEnv)
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public List<PCIDeviceConfig> getPCIDeviceConfig(Properties requestEnv)
    {
        return Collections.emptyList();
    }

    @Override
    @NotSupported
    public SnmpConfig getSnmpConfig(Properties requestEnv)
    {
        // This returns empty strings rather than nulls, unlike the other unsupported single-row
        // metrics.
        return new SnmpConfig("", "", "", "");
    }

    /**
     * Unsupported, and returns an immutable empty list.
     */
    @Override
    @NotSupported
    public List<ArpCheck> getArpCheck(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

	/**
	 * CPU usage is the one CPU figure this class takes from zonestat rather than from ZoneInfo;
	 * the zone name is read first, so a failure to get it stops the metric before any parsing.
	 */
	@Override
	public CPUUsage getCPUUsage(Properties requestEnv) throws FetchletException
	{
		String zoneName = getZoneNameFromRequestEnv(requestEnv);
		
		// Let zonestat output be reused for up to ZONESTAT_RESULT_VALIDITY_SECONDS (300 s) rather
		// than the default validity of the request environment. The CPU and memory metrics each
		// parse zonestat separately, so a longer validity lets them reuse one result.
		Properties zonestatRequestEnv = ExecUtils.getExtendedValidityExecContext(requestEnv, ZONESTAT_RESULT_VALIDITY_SECONDS);
		// A new ZonestatParser is created on every call; any reuse of output comes from the
		// extended-validity context passed in, not from state held in this class.
		ZonestatData zonestatData = new ZonestatParser(zonestatRequestEnv).parseZonestat();
		
		// Zonestat reports usage for each zone, so the value is looked up by this target's zone
		// name. The incremental figure is the usage over the last interval, not an average since
		// boot.
		ZoneCPUUsage cpuUsage = zonestatData.getCpuData().getIncrementalCpuUsage().getZoneCPUUsage(zoneName);
		
		Float value;
		// A zone missing from the zonestat output has no CPU entry. The metric is then reported as
		// null rather than failing the whole collection.
		if (cpuUsage != null) {
			// This is the zone's percentage of CPU time from zonestat; for example, an entry of
			// 12.5 for this zone produces CPUUsage(12.5).
			value = cpuUsage.getPercentTime();
		} else {
			value = null;
		}
		return new CPUUsage(value);
	}

	@Override
	public MemoryUsage getMemoryUsage(Properties requestEnv) throws FetchletException
	{
		// The zone name keys all three memory lookups below.
		String zoneName = getZoneNameFromRequestEnv(requestEnv);
		
		// This builds the same extended-validity context as getCPUUsage, with the same 300-second
		// window.
		Properties zonestatRequestEnv = ExecUtils.getExtendedValidityExecContext(requestEnv, ZONESTAT_RESULT_VALIDITY_SECONDS);
		ZonestatData zonestatData = new ZonestatParser(zonestatRequestEnv).parseZonestat();
		
		// As with CPU usage, if zonestat has no memory entry for this zone, the value is reported
		// as null rather than failing the whole collection.
		Float physicalMemoryUsage = zonestatData.getMemoryData().getMemoryUtilisation("physical").getZoneMemoryUsage(zoneName) != null
				? zonestatData.getMemoryData().getMemoryUtilisation("physical").getZoneMemoryUsage(zoneName).getPercentage() : null;
		// Each type is independent: for example, physical and virtual entries of 40.0 and 55.0
		// with no locked entry give MemoryUsage(40.0, 55.0, null).
		Float virtualMemoryUsage = zonestatData.getMemoryData().getMemoryUtilisation("virtual").getZoneMemoryUsage(zoneName) != null
				? zonestatData.getMemoryData().getMemoryUtilisation("virtual").getZoneMemoryUsage(zoneName).getPercentage() : null;
		// Locked memory follows the same rule: a missing zone entry yields null for this field
		// alone.
		Float lockedMemoryUsage = zonestatData.getMemoryData().getMemoryUtilisation("locked").getZoneMemoryUsage(zoneName) != null
				? zonestatData.getMemoryData().getMemoryUtilisation("locked").getZoneMemoryUsage(zoneName).getPercentage() : null;
		
		// The constructor arguments run physical, virtual, locked; reordering them would silently
		// swap the reported columns.
		return new MemoryUsage(physicalMemoryUsage, virtualMemoryUsage, lockedMemoryUsage);
	}

	@Override
	public VirtOSContainerCappedMemoryUsage getVirtOSContainerCappedMemoryUsage(Properties requestEnv) throws FetchletException
	{
		// The zone name keys every lookup below, exactly as in getMemoryUsage.
		String zoneName = getZoneNameFromRequestEnv(requestEnv);
		
		Properties zonestatRequestEnv = ExecUtils.getExtendedValidityExecContext(requestEnv, ZONESTAT_RESULT_VALIDITY_SECONDS);
		// This uses the same extended-validity context as the other zonestat-based metrics, so all
		// three can share one cached zonestat result.
		ZonestatData zonestatData = new ZonestatParser(zonestatRequestEnv).parseZonestat();
		
		// This gives each usage as a percentage of the zone's configured cap, not of system
		// memory. The same three resource types are read in the same order as in getMemoryUsage.
		Float physicalMemoryCapUsage = zonestatData.getMemoryData().getMemoryUtilisation("physical").getZoneMemoryUsage(zoneName) != null
				? zonestatData.getMemoryData().getMemoryUtilisation("physical").getZoneMemoryUsage(zoneName).getPercentOfCap() : null;
		// The virtual figure is read from getPercentOfCap, with the same null handling as the
		// physical figure.
		Float virtualMemoryCapUsage = zonestatData.getMemoryData().getMemoryUtilisation("virtual").getZoneMemoryUsage(zoneName) != null
				? zonestatData.getMemoryData().getMemoryUtilisation("virtual").getZoneMemoryUsage(zoneName).getPercentOfCap() : null;
		// A zone with no locked entry in zonestat gets null here, while the other two fields can
		// still be set.
		Float lockedMemoryCapUsage = zonestatData.getMemoryData().getMemoryUtilisation("locked").getZoneMemoryUsage(zoneName) != null
				? zonestatData.getMemoryData().getMemoryUtilisation("locked").getZoneMemoryUsage(zoneName).getPercentOfCap() : null;
		
		// The arguments follow the same physical, virtual, locked order as MemoryUsage.
		return new VirtOSContainerCappedMemoryUsage(physicalMemoryCapUsage, virtualMemoryCapUsage, lockedMemoryCapUsage);
	}
	
	/**
	 * Uptime is not reported for the zone, and this single-row metric returns null.
	 */
	@Override
	@NotSupported
	public UpTime getUpTime(Properties requestEnv) throws FetchletException
	{
		return null;
	}
	
	/**
	 * The guest core and vCPU configuration metrics return immutable empty lists.
	 */
	@Override
	@NotSupported
	public List<GuestCoreConfig> getGuestCoreConfig(Properties requestEnv)
    {
        return Collections.emptyList();
    }
	
	@Override
	@NotSupported
	public List<GuestVcpuConfig> getGuestVcpuConfig(Properties requestEnv)
    {
        return Collections.emptyList();
    }
	
	/**
	 * The guest core and vCPU usage metrics are unsupported and return immutable empty lists.
	 */
	@Override
	@NotSupported
	public List<GuestCoreUsage> getGuestCoreUsage(Properties requestEnv) throws FetchletException
	{
        return Collections.emptyList();
    }
	
	@Override
	@NotSupported
	public List<GuestVcpuUsage> getGuestVcpuUsage(Properties requestEnv) throws FetchletException
	{
        return Collections.emptyList();
    }
	
	/**
	 * Telemetry alert configuration is unsupported and returns an immutable empty list.
	 */
	@Override
	@NotSupported
	public List<TelemetryAlertConfig> getTelemetryAlertConfig(Properties requestEnv)
    {
        return Collections.emptyList();
    }

	/**
	 * SNMP trap configuration returns an immutable empty list, while getSnmpConfig returns an
	 * object of empty strings.
	 */
	@Override
	@NotSupported
	public List<SNMPTrapConfig> getSNMPTrapConfig(Properties requestEnv)
    {
        return Collections.emptyList();
    }

	/**
	 * Unsupported single-row metric that returns null.
	 */
	@Override
	@NotSupported
	public TemplateInfoConfig getTemplateInfoConfig(Properties requestEnv)
    {
        return null;
    }
	
	@Override
	@NotSupported
	public List<LEDStatusConfig> getLEDStatusConfig(Properties requestEnv)
    {
        // This list metric returns null, not an empty list like the other unsupported list
        // metrics.
        return null;
    }

	/**
	 * All six fabric metrics that follow are unsupported and return immutable empty lists.
	 */
	@Override
	@NotSupported
	public List<FabricInfoConfig> getFabricInfoConfig(Properties requestEnv) throws FetchletException
	{
        return Collections.emptyList();
    }
	
	@Override
	@NotSupported
	public List<FabricElementConfig> getFabricElementConfig(Properties requestEnv) throws FetchletException
	{
        return Collections.emptyList();
    }
	
	@Override
	@NotSupported
	public List<FabricExtElementConfig> getFabricExtElementConfig(Properties requestEnv) throws FetchletException
	{
        return Collections.emptyList();
    }
	
	@Override
	@NotSupported
	public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfig(Properties requestEnv) throws FetchletException
	{
        return Collections.emptyList();
    }
	
	@Override
	@NotSupported
	public List<FabricLinkConfig> getFabricLinkConfig(Properties requestEnv) throws FetchletException
	{
        return Collections.emptyList();
    }
	
	@Override
	@NotSupported
	public List<FabricPortConfig> getFabricPortConfig(Properties requestEnv) throws FetchletException
	{
        return Collections.emptyList();
    }
	/**
	 * Unsupported, and returns an immutable empty list.
	 */
	@Override
	@NotSupported
	public List<HalertTelemetryAlertConfig> getHalertTelemetryAlertConfig(Properties requestEnv)
    {
        return Collections.emptyList();
    }
	
	/**
	 * Returns null, while getPdomConfig below returns an empty list for the list form of the same
	 * data.
	 */
	@Override
	@NotSupported
	public PdomSummaryConfig getPdomSummaryConfig(Properties requestEnv) throws FetchletException
	{
        return null;
    }
	
	/**
	 * Physical-domain and DCU configuration return immutable empty lists.
	 */
	@Override
	@NotSupported
	public List<PdomConfig> getPdomConfig(Properties requestEnv) throws FetchletException
	{
        return Collections.emptyList();
    }
	
	@Override
	@NotSupported
	public List<DcuConfig> getDcuConfig(Properties requestEnv) throws FetchletException
	{
        return Collections.emptyList();
    }
	
	/**
	 * Unsupported, and returns an immutable empty list.
	 */
	@Override
	@NotSupported	
	public List<MSHardDiskFaults> getMSHardDiskFaults(Properties requestEnv)
	{
        return Collections.emptyList();
    }

	/**
	 * Like getVirtDomainConfig, this returns an object rather than null, here with both of its
	 * fields null.
	 */
	@Override
	@NotSupported
	public ExadataDbNodeProcess getExadataDbNodeProcess(Properties requestEnv) throws FetchletException
	{
		return new ExadataDbNodeProcess(null, null);
	}

}
