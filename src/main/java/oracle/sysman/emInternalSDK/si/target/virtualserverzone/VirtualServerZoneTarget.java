/*
 * Contract for a zone-type virtual server target: it names its dynamic properties, the metrics
 * collected for it, and its target type string. Each property has a short NAME constant and a KEY
 * built as "bean.dynamic.property." plus that name, which is the key implementations look up in
 * the request Properties. Each getter carries a DynamicPropertiesAttributes annotation that ties
 * it to its NAME constant.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserverzone;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes;
import oracle.sysman.emInternalSDK.si.target.virtualserver.VirtualServerTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public interface VirtualServerZoneTarget extends VirtualServerTarget
{
    public static final String NAME_OsRelease = "os.release";
    /**
     * Built by concatenating constants, so it evaluates to "bean.dynamic.property.os.release"; the
     * other KEY_ constants follow the same pattern.
     */
    public static final String KEY_OsRelease = "bean.dynamic.property." + NAME_OsRelease;

    public static final String NAME_OsVersion = "os.version";
    public static final String KEY_OsVersion = "bean.dynamic.property." + NAME_OsVersion;

    public static final String NAME_IsVirtualPlatformManager = "is.virtual.platform.manager";
    public static final String KEY_IsVirtualPlatformManager = "bean.dynamic.property." + NAME_IsVirtualPlatformManager;

    public static final String NAME_HasOsAccess = "has.os.access";
    public static final String KEY_HasOsAccess = "bean.dynamic.property." + NAME_HasOsAccess;

    /**
     * Holds the short NAME values, not the prefixed KEY values, in alphabetical order. Adding a
     * property means adding its NAME and KEY, an entry here and an annotated getter below.
     */
    public static final String[] DYNAMIC_PROPERTY_NAMES = new String[] {
        NAME_HasOsAccess,
        NAME_IsVirtualPlatformManager,
        NAME_OsRelease,
        NAME_OsVersion,
    };

    /**
     * Forty-two metric names in case-sensitive ASCII order; for example, "CPUUsage" sorts before
     * "Capabilities" because 'P' comes before 'a'.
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
     * Fixed type identifier for this zone target; the RAD variant uses a separate string.
     */
    public static final String TARGET_TYPE = "oracle_si_virtual_server_zone";

    //******************************************
    //************* Interfaces ****************
    //******************************************
    @DynamicPropertiesAttributes(propList = NAME_OsRelease, name = NAME_OsRelease,
                                 format = "ROW", isCritical = "TRUE")
    public String getOsRelease(Properties requestEnv) throws FetchletException;

    /**
     * Annotated in the same way as getOsRelease; only the property name differs.
     */
    @DynamicPropertiesAttributes(propList = NAME_OsVersion, name = NAME_OsVersion,
                                 format = "ROW", isCritical = "TRUE")
    public String getOsVersion(Properties requestEnv) throws FetchletException;

    /**
     * Declared to return a String rather than a boolean, so implementations may return any text
     * for this flag.
     */
    @DynamicPropertiesAttributes(propList = NAME_IsVirtualPlatformManager, name = NAME_IsVirtualPlatformManager,
                                 format = "ROW", isCritical = "TRUE")
    public String getIsVirtualPlatformManager(Properties requestEnv) throws FetchletException;

    /**
     * Like the other getters, the result is a String; the mock implementation returns request text
     * or a "mock:" placeholder.
     */
    @DynamicPropertiesAttributes(propList = NAME_HasOsAccess, name = NAME_HasOsAccess,
                                 format = "ROW", isCritical = "TRUE")
    public String getHasOsAccess(Properties requestEnv) throws FetchletException;
}
