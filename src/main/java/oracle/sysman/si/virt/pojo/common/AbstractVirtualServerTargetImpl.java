/*
 * Supplies a default answer for every metric getter of VirtualServerTarget, so a concrete
 * virtual-server target extends this class and overrides only the metrics it can collect. Loading
 * the class runs SessionManagement.init once through a static block, before any instance exists.
 * The two-argument constructor checks the logger once and records the result in doDebug, which
 * subclasses share along with the static logger. getCapabilities is the one method that does real
 * work, handing this instance to CapabilitiesHelper. Every other getter ignores requestEnv and
 * returns an empty list, null, or a freshly built placeholder object, depending on the method.
 */
package oracle.sysman.si.virt.pojo.common;

import java.util.Collections;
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
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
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
import oracle.sysman.emInternalSDK.si.target.virtualserver.VirtualServerTarget;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.CPUUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestCoreConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestCoreUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestTypesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestVcpuConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestVcpuUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.PromVariablesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.UpTime;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtDomainConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAdminConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAllowedAddressConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAllowedDHCPClientIDConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAlternateMacAddressConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAttributeConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAuthorizationConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerCappedMemoryUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDatasetsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDedicatedCPUIDsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDedicatedCoreIDsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDedicatedSocketIDsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDevicesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerFSTypeAllowedConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerFilesystemsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerLinkProtectionConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerNetworkPortsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerPrivilegeConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerResourceControlsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerRootStoragePoolConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerRootStoragePoolURIConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerStoragePoolConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerStoragePoolURIConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtState;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.sessionmgmt.SessionManagement;

/**
 * Declared abstract although it declares no abstract method. It cannot be instantiated directly,
 * so a subclass must exist even if that subclass overrides nothing.
 */
public abstract class AbstractVirtualServerTargetImpl implements VirtualServerTarget {

    /**
     * Protected, static and not final. Every instance and subclass logs through this one logger,
     * which is named after this abstract class rather than the concrete subclass, and subclass or
     * same-package code could replace it.
     */
    protected static Logger logger = LoggerFactory.getLogger(AbstractVirtualServerTargetImpl.class);
    /**
     * Public, static and non-final, so any code can reassign them. Any comparison of a guest type
     * against these two values depends on them keeping 10 and 20.
     */
    public static Integer SYNC_DOMAIN_TYPE_GUEST = 10;
    /**
     * Both constants are boxed Integer objects. Code that compares them with an int unboxes them,
     * so reassigning either one to null would make that comparison throw NullPointerException.
     */
    public static Integer SYNC_CONTAINER_TYPE_GUEST = 20;
    /**
     * Set only by the two-argument constructor, and only when debug logging is enabled at that
     * moment. The no-argument constructor leaves it false even if debug is on.
     */
    protected boolean doDebug = false;
   
    static {
    	// Runs once, when the class is first loaded, so session management is set up before any
    	// subclass constructor or metric method can run.
    	SessionManagement.init();
    }
    
    /**
     * collectionName and collectionTs are used only to build the debug message and are never
     * stored, so nothing else in this class can read them later. For example, with debug on, the
     * arguments "daily" and "42" log JODOM_VIRTUAL_SERVER_DEBUG: [INIT: Collection Name: daily -
     * Collection  TS: 42], keeping the two spaces before TS from the literal.
     */
    public AbstractVirtualServerTargetImpl(String collectionName, String collectionTs) {
       // The debug check happens once, at construction. Enabling debug logging later does not set
       // doDebug for instances that already exist.
       if (logger.isDebugEnabled()) {
    	   // The flag is set before the message is logged. An overriding targetDebug that tests
    	   // doDebug therefore already sees true during the call on the next line.
    	   doDebug = true;
     	   // This concatenation runs only inside the debug check, so no string is built when debug
     	   // is off. A null argument appears as the text null.
     	   targetDebug("INIT: Collection Name: " + collectionName + " - Collection  TS: " + collectionTs);
       } 
    }
    
    /**
     * Every message goes out at debug level inside a fixed prefix and square brackets, e.g. "abc"
     * is logged as JODOM_VIRTUAL_SERVER_DEBUG: [abc]. It does not check the level itself, so
     * callers that build costly strings should test doDebug first.
     */
    protected void targetDebug(String what) {
       // The prefix and brackets are concatenated before logger.debug is called. The string is
       // built even if the logger then discards it, and a null argument is logged as [null].
       logger.debug("JODOM_VIRTUAL_SERVER_DEBUG: [" + what + "]");
    }
    
    
    /**
     * Does no work and leaves doDebug false. The throws clause is declared, but nothing in this
     * body throws.
     */
    public AbstractVirtualServerTargetImpl() throws FetchletException {
    }

    /**
     * Does no metric work itself. It passes the Capabilities class, this instance (the concrete
     * subclass at run time), the literal 8 and the caller's requestEnv to CapabilitiesHelper, and
     * returns that list unchanged. Any FetchletException from the helper propagates to the caller.
     */
    public List<Capabilities> getCapabilities(final Properties requestEnv) throws FetchletException {
        return CapabilitiesHelper.generateMetricCapabilities(Capabilities.class, this, 8,
                requestEnv);
    }

    /**
     * Single-object metrics such as this one return null when unsupported, while list metrics
     * return an empty list. Callers must handle both shapes.
     */
    @NotSupported
    public VirtOSContainerConfig getVirtOSContainerConfig(Properties requestEnv) {
        // requestEnv is ignored here, as in every stub below, so the answer is null whatever the
        // request holds, including a null requestEnv.
        return null;
    }

    /**
     * List stubs return the shared immutable empty list, so callers must not add to the result.
     */
    @NotSupported
    public List<VirtOSContainerDedicatedCPUIDsConfig> getVirtOSContainerDedicatedCPUIDsConfig(Properties requestEnv) throws FetchletException {
        // The element type is inferred from the declared return type, so the same emptyList call
        // fits every list stub. Calling add or remove on the result throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }
    /**
     * Like the CPU ID stub above, this declares FetchletException but never throws it. An override
     * can therefore throw it without changing what callers already have to catch.
     */
    @NotSupported
    public List<VirtOSContainerDedicatedCoreIDsConfig> getVirtOSContainerDedicatedCoreIDsConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * Dedicated CPU, core and socket IDs are three separate getters. All three stay empty until
     * each is overridden on its own, so a caller combining them sees no dedicated resources at any
     * level.
     */
    @NotSupported
    public List<VirtOSContainerDedicatedSocketIDsConfig> getVirtOSContainerDedicatedSocketIDsConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * Network port stubs start here. An empty result gives a port-based consumer zero rows rather
     * than null, so it can loop over the result without a null check.
     */
    @NotSupported
    public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv)
            throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * Extended port config does not depend on the port component list above. Overriding one of
     * them without the other leaves the other empty.
     */
    @NotSupported
    public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties requestEnv)
            throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * Generic port performance is its own getter. Overriding it does not fill the InfiniBand or IB
     * statistics getters that follow.
     */
    @NotSupported
    public List<NetworkPortPerformance> getNetworkPortPerformance(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * InfiniBand performance is kept apart from the generic port performance. A subclass for a
     * host without InfiniBand can override only getNetworkPortPerformance and leave this one
     * empty.
     */
    @NotSupported
    public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(Properties requestEnv)
            throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * IB traffic counters and the IB error counters below are separate getters. Each stays empty
     * until it has its own override.
     */
    @NotSupported
    public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * The data-link getters from here on are independent of each other. Nothing in this class ties
     * a members list to its parent list, so each one must be overridden on its own.
     */
    @NotSupported
    public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * The LAG members list stays empty even if getNetworkDataLinkLAGConfig above is overridden,
     * unless this method is overridden too.
     */
    @NotSupported
    public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(Properties requestEnv)
            throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * Bonding config is independent of the LAG and bridge getters around it. It returns zero rows
     * here.
     */
    @NotSupported
    public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(Properties requestEnv)
            throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(Properties requestEnv)
            throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * The bridge members stub returns no rows whether or not getNetworkDataLinkBridgeConfig is
     * overridden.
     */
    @NotSupported
    public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(Properties requestEnv)
            throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * Data-link performance and bandwidth config are two getters. Overriding one does not change
     * the other, which keeps returning the empty list.
     */
    @NotSupported
    public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(Properties requestEnv)
            throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(Properties requestEnv)
            throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * The network interface stubs begin here and follow the same empty-list rule as the port and
     * data-link getters above.
     */
    @NotSupported
    public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * MP data addresses and the IPv6 addresses further down come from separate getters. Supporting
     * one kind of address does not supply the other.
     */
    @NotSupported
    public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties requestEnv)
            throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<NetworkInterfacePerformance> getNetworkInterfacePerformance(Properties requestEnv)
            throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * The ARP cache and routing table are separate getters, and each returns zero rows until it is
     * overridden.
     */
    @NotSupported
    public List<NetworkArpCache> getNetworkArpCache(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<NetworkRoutes> getNetworkRoutes(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * The component stubs start here. The info, state, summary and disk lists are independent and
     * each returns an empty list.
     */
    @NotSupported
    public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(Properties requestEnv)
            throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<ComponentState> getComponentState(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<ComponentSummaryConfig> getComponentSummaryConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * Disk components have their own getter, separate from getComponentInfoConfigTargetComponent.
     * A subclass that reports components generally still returns no disks unless it overrides this
     * method too.
     */
    @NotSupported
    public List<DiskComponentConfig> getDiskComponentConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * Returns null, so virtualization config is absent until a subclass overrides it.
     */
    @NotSupported
    public VirtConfig getVirtConfig(Properties requestEnv) throws FetchletException {
        return null;
    }
    
    /**
     * Guest types are a list, unlike getVirtConfig and getVirtDomainConfig beside it, which are
     * single objects that return null. A caller must handle both shapes for related virtualization
     * data.
     */
    @NotSupported
    public List<GuestTypesConfig> getGuestTypesConfig(Properties requestEnv) throws FetchletException {
          return Collections.emptyList();
    }

    /**
     * Returns null, so domain config is absent until a subclass overrides it.
     */
    @NotSupported
    public VirtDomainConfig getVirtDomainConfig(Properties requestEnv) throws FetchletException {
          return null;
    }

    /**
     * The container config stubs start here. Every list getter through
     * getVirtOSContainerAlternateMacAddressConfig declares FetchletException but returns an empty
     * list without throwing.
     */
    @NotSupported
    public List<VirtOSContainerResourceControlsConfig> getVirtOSContainerResourceControlsConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }
    
    @NotSupported
    public List<VirtOSContainerDevicesConfig> getVirtOSContainerDevicesConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<VirtOSContainerDatasetsConfig> getVirtOSContainerDatasetsConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<VirtOSContainerFilesystemsConfig> getVirtOSContainerFilesystemsConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }
    
    /**
     * Container network ports, allowed addresses, DHCP client IDs, link protection and alternate
     * MAC addresses are five separate lists. Each stays empty until its own override exists.
     */
    @NotSupported
    public List<VirtOSContainerNetworkPortsConfig> getVirtOSContainerNetworkPortsConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<VirtOSContainerAllowedAddressConfig> getVirtOSContainerAllowedAddressConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<VirtOSContainerAllowedDHCPClientIDConfig> getVirtOSContainerAllowedDHCPClientIDConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<VirtOSContainerLinkProtectionConfig> getVirtOSContainerLinkProtectionConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<VirtOSContainerAlternateMacAddressConfig> getVirtOSContainerAlternateMacAddressConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * This method and several container and service-processor stubs below declare no
     * FetchletException. An override of them cannot throw that checked exception.
     */
    @NotSupported
    public List<VirtOSContainerAdminConfig> getVirtOSContainerAdminConfig(Properties requestEnv)
        {
        // The signature has no throws clause. An override of this method can therefore report a
        // failure only through an unchecked exception or by returning an empty list.
        return Collections.emptyList();
    }

    /**
     * Authorization, attribute, file-system type and privilege config also declare no checked
     * exception. The same limit on overrides applies to each of them.
     */
    @NotSupported
    public List<VirtOSContainerAuthorizationConfig> getVirtOSContainerAuthorizationConfig(Properties requestEnv) {
        return Collections.emptyList();
    }

    @NotSupported
    public List<VirtOSContainerAttributeConfig> getVirtOSContainerAttributeConfig(Properties requestEnv) {
        return Collections.emptyList();
    }

    @NotSupported
    public List<VirtOSContainerFSTypeAllowedConfig> getVirtOSContainerFSTypeAllowedConfig(Properties requestEnv) {
        return Collections.emptyList();
    }

    @NotSupported
    public List<VirtOSContainerPrivilegeConfig> getVirtOSContainerPrivilegeConfig(Properties requestEnv) {
        return Collections.emptyList();
    }

    /**
     * Storage pool config is a list, while the root storage pool getter below returns a single
     * object. The two differ in shape as well as in their unsupported default.
     */
    @NotSupported
    public List<VirtOSContainerStoragePoolConfig> getVirtOSContainerStoragePoolConfig(Properties requestEnv) {
        return Collections.emptyList();
    }

    /**
     * Unlike most single-object stubs here, this returns a non-null object built with a null
     * argument. Callers get an instance and must not expect null for "unsupported".
     */
    @NotSupported
    public VirtOSContainerRootStoragePoolConfig getVirtOSContainerRootStoragePoolConfig(Properties requestEnv) {
        // Each call allocates a new instance, so two calls never return the same object. Callers
        // see whatever state the constructor builds from the null argument.
        return new VirtOSContainerRootStoragePoolConfig(null);
    }

    @NotSupported
    public List<VirtOSContainerRootStoragePoolURIConfig> getVirtOSContainerRootStoragePoolURIConfig(Properties requestEnv) {
        // The root storage pool URIs and the general storage pool URIs below are separate lists,
        // and both are empty here.
        return Collections.emptyList();
    }

    @NotSupported
    public List<VirtOSContainerStoragePoolURIConfig> getVirtOSContainerStoragePoolURIConfig(Properties requestEnv) {
        return Collections.emptyList();
    }

    /**
     * Returns null, so virtualization state is absent until a subclass overrides it.
     */
    @NotSupported
    public VirtState getVirtState(Properties requestEnv) throws FetchletException {
          return null;
    }

    /**
     * Prom variables are returned as a list and stay empty. This is one of the list stubs that
     * declares FetchletException.
     */
    @NotSupported
    public List<PromVariablesConfig> getPromVariablesConfig(Properties requestEnv) throws FetchletException{
        return Collections.emptyList();
    }
    
    /**
     * Returns null, so there is no response object until a subclass overrides it.
     */
    @NotSupported
    public Response getResponse(Properties requestEnv) throws FetchletException{
        return null;
    }

    /**
     * Correlation identifiers return zero rows here, so any matching that depends on them finds
     * nothing unless a subclass supplies them.
     */
    @NotSupported
    public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException{
        return Collections.emptyList();
    }

    /**
     * Returns null, so there is no system summary until a subclass overrides it.
     */
    @NotSupported
    public SystemSummaryConfig getSystemSummaryConfig(Properties requestEnv) throws FetchletException {
        return null;
    }

    /**
     * Host policy and POST settings are separate lists, and both return the empty list.
     */
    @NotSupported
    public List<HostPolicyConfig> getHostPolicyConfig(Properties requestEnv)
        throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<POSTSettingsConfig> getPOSTSettingsConfig(Properties requestEnv)
        throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * Returns null, so there is no system status until a subclass overrides it.
     */
    @NotSupported
    public SystemStatus getSystemStatus(Properties requestEnv)
        throws FetchletException {
        return null;
    }

    /**
     * Returns null, so there is no SP config until a subclass overrides it.
     */
    @NotSupported
    public SPConfig getSPConfig(Properties requestEnv)
        throws FetchletException {
        return null;
    }

    /**
     * Returns null, so there is no SP status until a subclass overrides it.
     */
    @NotSupported
    public SPStatus getSPStatus(Properties requestEnv)
        throws FetchletException {
        return null;
    }

    /**
     * Returns null, so there is no DNS config until a subclass overrides it.
     */
    @NotSupported
    public DNSConfig getDNSConfig(Properties requestEnv)
    throws FetchletException {
        return null;
    }

    /**
     * The service-processor client, property, alert, service and service-property lists are
     * independent. Each returns an empty list until it is overridden.
     */
    @NotSupported
    public List<SPClientsConfig> getSPClientsConfig(Properties requestEnv)
        throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<SPClientPropertiesConfig> getSPClientPropertiesConfig(Properties requestEnv)
        throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<SPAlertConfig> getSPAlertConfig(Properties requestEnv)
        throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<SPServicesConfig> getSPServicesConfig(Properties requestEnv)
        throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<SPServicePropertiesConfig> getSPServicePropertiesConfig(Properties requestEnv)
        throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * CPU info and CPU extended config are separate getters. Overriding one leaves the other
     * returning an empty list.
     */
    @NotSupported
    public List<CpuInfoConfig> getCpuInfoConfig(Properties requestEnv)
        throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<CpuExtendedConfig> getCpuExtendedConfig(Properties requestEnv)
        throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * Firmware and memory info each return zero rows. A subclass that supports only one of them
     * overrides just that method.
     */
    @NotSupported
    public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv)
        throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<MemoryInfoConfig> getMemoryInfoConfig(Properties requestEnv)
        throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * Controllers, controller ports and attached devices are three separate lists, and none of
     * them is derived from the others here.
     */
    @NotSupported
    public List<ControllersConfig> getControllersConfig(Properties requestEnv)
        throws FetchletException {
        return Collections.emptyList();
    }
        
    @NotSupported
    public List<ControllerPortsConfig> getControllerPortsConfig(Properties requestEnv)
        throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<AttachedDevicesConfig> getAttachedDevicesConfig(Properties requestEnv)
        throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * Returns null, so there is no power info until a subclass overrides it.
     */
    @NotSupported
    public PowerInfoConfig getPowerInfoConfig(Properties requestEnv) 
        throws FetchletException {
        return null;
    }

    /**
     * Returns null, so there is no temperature info until a subclass overrides it.
     */
    @NotSupported
    public TemperatureInfo getTemperatureInfo(Properties requestEnv) 
        throws FetchletException {
        return null;
    }

    /**
     * Power usage and fan usage are lists, while getPowerInfoConfig and getTemperatureInfo above
     * are single objects returning null. Callers of these related getters meet both shapes.
     */
    @NotSupported
    public List<PowerUsageSummary> getPowerUsageSummary(Properties requestEnv) 
        throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<FanUsage> getFanUsage(Properties requestEnv) 
        throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * Sensor info, sensor thresholds and sensor status are three independent lists, and all of
     * them are empty.
     */
    @NotSupported
    public List<SensorInfoConfig> getSensorInfoConfig(Properties requestEnv) 
        throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<SensorThresholdInfoConfig> getSensorThresholdInfoConfig(Properties requestEnv) 
        throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<SensorStatus> getSensorStatus(Properties requestEnv) 
        throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * The SP client user domain and DNS location getters declare no checked exception. Their
     * overrides cannot throw FetchletException, unlike an override of getSPClientGroupsConfig
     * below.
     */
    @NotSupported
    public List<SPClientUserDomainConfig> getSPClientUserDomainConfig(Properties requestEnv) {
        return Collections.emptyList();
    }

    @NotSupported
    public List<SPClientDNSLocConfig> getSPClientDNSLocConfig(Properties requestEnv) {
        return Collections.emptyList();
    }

    /**
     * This SP client getter declares FetchletException, unlike the two stubs just above, even
     * though all three return the same empty list.
     */
    @NotSupported
    public List<SPClientGroupsConfig> getSPClientGroupsConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * Component faults and power supply config each return zero rows. A fault consumer reading
     * this default sees no faults rather than an error.
     */
    @NotSupported
    public List<ComponentFaults> getComponentFaults(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<ComponentPowerSupplyConfig> getComponentPowerSupplyConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * This interface getter has no throws clause, unlike most of the network interface stubs
     * above.
     */
    @NotSupported
    public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv) {
        return Collections.emptyList();
    }

    @NotSupported
    public List<SPSecurityCertConfig> getSPSecurityCertConfig(Properties requestEnv) throws FetchletException {
        // Fully qualified here, but this is the same Collections.emptyList as the imported calls
        // elsewhere.
        return java.util.Collections.emptyList();
    }

    /**
     * The qualified call gives the same kind of empty list as getSPSecurityCertConfig, so
     * certificates and keys both report zero rows.
     */
    @NotSupported
    public List<SPSecurityKeysConfig> getSPSecurityKeysConfig(Properties requestEnv) throws FetchletException{
         return java.util.Collections.emptyList();
    }

    /**
     * PCI device config is another fully qualified emptyList call and behaves like every other
     * list stub here.
     */
    @NotSupported
    public List<PCIDeviceConfig> getPCIDeviceConfig(Properties requestEnv) throws FetchletException {
        return java.util.Collections.emptyList();
    }

    /**
     * Returns a non-null SnmpConfig whose four fields are empty strings, not null. A subclass that
     * changes this to null alters what callers receive.
     */
    @NotSupported
    public SnmpConfig getSnmpConfig(Properties requestEnv) throws FetchletException {
        // Each call builds a fresh object, and the four empty strings go to the SnmpConfig
        // constructor in the order it declares its parameters.
        return new SnmpConfig("", "", "", "");
    }

    /**
     * The ARP check returns an empty list, separate from getNetworkArpCache, so overriding one
     * does not fill the other.
     */
    @NotSupported
    public List<ArpCheck> getArpCheck(Properties requestEnv) throws FetchletException {
        return java.util.Collections.emptyList();
    }

    /**
     * Returns null, so there is no CPU usage sample until a subclass overrides it.
     */
    @NotSupported
    public CPUUsage getCPUUsage(Properties requestEnv) throws FetchletException {
        return null;
    }

    /**
     * Returns null, so there is no memory usage sample until a subclass overrides it.
     */
    @NotSupported
    public MemoryUsage getMemoryUsage(Properties requestEnv) throws FetchletException {
        return null;
    }

    /**
     * Returns null, so there is no capped-memory usage until a subclass overrides it.
     */
    @NotSupported
    public VirtOSContainerCappedMemoryUsage getVirtOSContainerCappedMemoryUsage(Properties requestEnv) throws FetchletException {
        return null;
    }

    /**
     * Returns null, so there is no uptime until a subclass overrides it.
     */
    @NotSupported
    public UpTime getUpTime(Properties requestEnv) throws FetchletException {
        return null;
    }

    /**
     * Guest core and vCPU config, together with their usage counterparts below, are four
     * independent lists that all default to empty.
     */
    @NotSupported
    public List<GuestCoreConfig> getGuestCoreConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<GuestVcpuConfig> getGuestVcpuConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<GuestCoreUsage> getGuestCoreUsage(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<GuestVcpuUsage> getGuestVcpuUsage(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * Telemetry alerts and SNMP traps return empty lists, while getSnmpConfig above returns a
     * non-null object. SNMP-related defaults therefore differ in shape.
     */
    @NotSupported
    public List<TelemetryAlertConfig> getTelemetryAlertConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<SNMPTrapConfig> getSNMPTrapConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * Returns null, so there is no template info until a subclass overrides it.
     */
    @NotSupported
    public TemplateInfoConfig getTemplateInfoConfig(Properties requestEnv) throws FetchletException {
        return null;
    }

    /**
     * This list-typed stub returns null, not an empty list, so callers cannot iterate the result
     * without a null check.
     */
    @NotSupported
    public List<LEDStatusConfig> getLEDStatusConfig(Properties requestEnv) throws FetchletException {
        return null;
    }

    /**
     * Halert telemetry alerts and access point responses are two more independent lists, each
     * empty here.
     */
    @NotSupported
    public List<HalertTelemetryAlertConfig> getHalertTelemetryAlertConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    @NotSupported
    public List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * Fabric info declares no checked exception, while the fabric element and extended element
     * getters below do. Only overrides of those two can throw FetchletException.
     */
    @NotSupported
    public List<FabricInfoConfig> getFabricInfoConfig(Properties requestEnv) {
         return Collections.emptyList();
    }   

    @NotSupported
    public List<FabricElementConfig> getFabricElementConfig(Properties requestEnv) throws FetchletException {
         return Collections.emptyList();
    }   

    @NotSupported
    public List<FabricExtElementConfig> getFabricExtElementConfig(Properties requestEnv) throws FetchletException {
         return Collections.emptyList();
    }

    /**
     * Returns null, so there is no PDom summary until a subclass overrides it.
     */
    @NotSupported
    public PdomSummaryConfig getPdomSummaryConfig(Properties requestEnv) throws FetchletException {    
        return null;
    }

    /**
     * The PDom list returns zero rows, while getPdomSummaryConfig above returns null. A caller
     * reading both must handle an empty list and a null.
     */
    @NotSupported
    public List<PdomConfig> getPdomConfig(Properties requestEnv) throws FetchletException {    
        return Collections.emptyList();
    }

    /**
     * The fabric management gateway, DCU, fabric link and fabric port getters are four separate
     * lists, each returning the empty list.
     */
    @NotSupported
    public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfig(Properties requestEnv) throws FetchletException {    
        return Collections.emptyList();
    }

    @NotSupported
    public List<DcuConfig> getDcuConfig(Properties requestEnv) throws FetchletException {    
        return Collections.emptyList();
    }

    @NotSupported
    public List<FabricLinkConfig> getFabricLinkConfig(Properties requestEnv) throws FetchletException {    
        return Collections.emptyList();
    }

    @NotSupported
    public List<FabricPortConfig> getFabricPortConfig(Properties requestEnv) throws FetchletException {    
        return Collections.emptyList();
    }

    /**
     * Returns null, so there is no connect-test result until a subclass overrides it.
     */
    @NotSupported
    public ConnectTest getConnectTest(Properties requestEnv) throws FetchletException {    
        return null;
    }

    /**
     * This list is empty, but getLEDStatusConfig above returns null. The two LED getters therefore
     * differ in their unsupported result, and a caller must check each one in its own way.
     */
    @NotSupported
    public List<LEDStatus> getLEDStatus(Properties requestEnv) throws FetchletException{
        return Collections.emptyList();
    }

    /**
     * Hard disk faults report zero rows here, separate from getComponentFaults, which is also
     * empty.
     */
    @NotSupported
    public List<MSHardDiskFaults> getMSHardDiskFaults(Properties requestEnv) throws FetchletException {    
        return Collections.emptyList();
    }

    /**
     * This is the only method in the class marked with Override, so the compiler checks that its
     * signature matches a supertype method.
     */
    @Override
    @NotSupported
    public ExadataDbNodeProcess getExadataDbNodeProcess(Properties requestEnv) throws FetchletException
    {
        // A new object is built on every call with both constructor arguments null. Callers get a
        // non-null ExadataDbNodeProcess, not null, as the unsupported result.
        return new ExadataDbNodeProcess(null, null);
    }

}
