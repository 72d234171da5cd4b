/*
 * Contract for the RAD variant of a zone virtual server target. It declares no getters of its own
 * and no dynamic properties, only a metric list and a target type string. Everything else comes
 * from VirtualServerTarget.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserverzonerad;

import oracle.sysman.emInternalSDK.si.target.virtualserver.VirtualServerTarget;

public interface VirtualServerZoneRadTarget extends VirtualServerTarget
{
    /**
     * Empty, so this target reports zero dynamic properties; code iterating it does nothing.
     */
    public static final String[] DYNAMIC_PROPERTY_NAMES = new String[] {
    };

    /**
     * Same forty-two names in the same order as VirtualServerZoneTarget.METRIC_NAMES, but a
     * separate array; editing one list leaves the other unchanged.
     */
    public final static String[] METRIC_NAMES = {
        "CPUUsage",
        "Capabilities",
        "CorrelationIdentifier",
        "GuestCoreConfig",
        "GuestCoreUsage",
        "GuestTypesConfig",
        "GuestVcpuConfig",
        "GuestVcpuUsage",
        "MemoryUsage",
        "NetworkPortExtendedConfig",
        "NetworkPortPerformance",
        "NetworkPortsTargetComponent",
        "PromVariablesConfig",
        "Response",
        "UpTime",
        "VirtConfig",
        "VirtDomainConfig",
        "VirtOSContainerAdminConfig",
        "VirtOSContainerAllowedAddressConfig",
        "VirtOSContainerAllowedDHCPClientIDConfig",
        "VirtOSContainerAlternateMacAddressConfig",
        "VirtOSContainerAttributeConfig",
        "VirtOSContainerAuthorizationConfig",
        "VirtOSContainerCappedMemoryUsage",
        "VirtOSContainerConfig",
        "VirtOSContainerDatasetsConfig",
        "VirtOSContainerDedicatedCPUIDsConfig",
        "VirtOSContainerDedicatedCoreIDsConfig",
        "VirtOSContainerDedicatedSocketIDsConfig",
        "VirtOSContainerDevicesConfig",
        "VirtOSContainerFSTypeAllowedConfig",
        "VirtOSContainerFilesystemsConfig",
        "VirtOSContainerLinkProtectionConfig",
        "VirtOSContainerNetworkPortsConfig",
        "VirtOSContainerPrivilegeConfig",
        "VirtOSContainerResourceControlsConfig",
        "VirtOSContainerRootStoragePoolConfig",
        "VirtOSContainerRootStoragePoolURIConfig",
        "VirtOSContainerStoragePoolConfig",
        "VirtOSContainerStoragePoolURIConfig",
        "VirtServerSynchro",
        "VirtState"};

    /**
     * Differs from the plain zone type string only by the "_rad" suffix.
     */
    public static final String TARGET_TYPE = "oracle_si_virtual_server_zone_rad";

}
