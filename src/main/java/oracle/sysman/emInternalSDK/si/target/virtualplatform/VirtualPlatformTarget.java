package oracle.sysman.emInternalSDK.si.target.virtualplatform;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.MetricCollection;
import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.Capabilities;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.PowerUsageSummary;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.CPUUsage;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.ConfiguredGuestsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.ConsoleServiceBindingsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.ConsoleServiceConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.CoreConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.CoreConstraintsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.CoreVcpuConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.DataLinkAssociationConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.DataLinkUsage;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.DiskServiceBindingsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.DiskServiceConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.HypervisorConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.IoDeviceConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.IoDeviceSpecificPropertiesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PcieSubdevicesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PhysicalFunctionConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PhysicalFunctionEthConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PlatformConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PlatformStatus;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PlatformSynchro;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpCoreBindConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpCoreConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpIOConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpMemoryConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.SavedSpConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.ServiceConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.SupportedGuestTypesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.SwitchServiceAltMacAddressBindingsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.SwitchServiceBindingsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.SwitchServiceConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.SwitchServiceVLANBindingsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.SwitchServiceVLANConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.VirtualFunctionConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.VirtualFunctionEthAltMacAddressConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.VirtualFunctionEthConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.VirtualFunctionEthVLANConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.VirtualFunctionFCConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Collection contract for the virtual platform target. The NAME_ constants are the metric table
 * names used in the collection XML, METRIC_NAMES lists every one of them in alphabetical order,
 * and each getter is bound to a metadata collection through its MetricCollection annotation.
 * Several getters share one collection name, so one collection run feeds several tables. For
 * example, the five RsrcGrp getters all map to the resource group collection, and the eleven io
 * devices getters all map to one io devices collection. A getter that returns a single object
 * yields one row, and a getter that returns a List yields zero or more rows. Adding a metric
 * therefore means adding its NAME_ constant, its entry in METRIC_NAMES and its annotated getter
 * together, or the name lookup and the collection binding will disagree.
 */
public interface VirtualPlatformTarget {
	/** Name inside the collection XML for the metric of type "PlatformConfig". */
	public static final String NAME_PlatformConfig = "PlatformConfig";
	/** Name inside the collection XML for the metric of type "SupportedGuestTypesConfig". */
	public static final String NAME_SupportedGuestTypesConfig = "SupportedGuestTypesConfig";
	/** Name inside the collection XML for the metric of type "PlatformStatus". */
	public static final String NAME_PlatformStatus = "PlatformStatus";
	/** Name inside the collection XML for the metric of type "CPUUsage". */
	public static final String NAME_CPUUsage = "CPUUsage";
	/** Name inside the collection XML for the metric of type "MemoryUsage". */
	public static final String NAME_MemoryUsage = "MemoryUsage";
	/** Name inside the collection XML for the metric of type "DataLinkAssociationConfig". */
	public static final String NAME_DataLinkAssociationConfig = "DataLinkAssociationConfig";
	/** Name inside the collection XML for the metric of type "DataLinkUsage". */
	public static final String NAME_DataLinkUsage = "DataLinkUsage";
	/** Name inside the collection XML for the metric of type "ConfiguredGuestsConfig". */
	public static final String NAME_ConfiguredGuestsConfig = "ConfiguredGuestsConfig";
	/** Name inside the collection XML for the metric of type "SavedSpConfig". */
	public static final String NAME_SavedSpConfig = "SavedSpConfig";
	/** Name inside the collection XML for the metric of type "HypervisorConfig". */
	public static final String NAME_HypervisorConfig = "HypervisorConfig";
	/** Name inside the collection XML for the metric of type "CoreConfig". */
	public static final String NAME_CoreConfig = "CoreConfig";
	/** Name inside the collection XML for the metric of type "CoreConstraintsConfig". */
	public static final String NAME_CoreConstraintsConfig = "CoreConstraintsConfig";
	/** Name inside the collection XML for the metric of type "CoreVcpuConfig". */
	public static final String NAME_CoreVcpuConfig = "CoreVcpuConfig";
	/** Name inside the collection XML for the metric of type "RsrcGrpConfig". */
	public static final String NAME_RsrcGrpConfig = "RsrcGrpConfig";
	/** Name inside the collection XML for the metric of type "RsrcGrpCoreConfig". */
	public static final String NAME_RsrcGrpCoreConfig = "RsrcGrpCoreConfig";
	/** Name inside the collection XML for the metric of type "RsrcGrpCoreBindConfig". */
	public static final String NAME_RsrcGrpCoreBindConfig = "RsrcGrpCoreBindConfig";
	/** Name inside the collection XML for the metric of type "RsrcGrpIOConfig". */
	public static final String NAME_RsrcGrpIOConfig = "RsrcGrpIOConfig";
	/** Name inside the collection XML for the metric of type "RsrcGrpMemoryConfig". */
	public static final String NAME_RsrcGrpMemoryConfig = "RsrcGrpMemoryConfig";
	/** Name inside the collection XML for the metric of type "PlatformSynchro". */
	public static final String NAME_PlatformSynchro = "PlatformSynchro";
	/** Name inside the collection XML for the metric of type "ServiceConfig". */
	public static final String NAME_ServiceConfig = "ServiceConfig";
	/** Name inside the collection XML for the metric of type "ConsoleServiceConfig". */
	public static final String NAME_ConsoleServiceConfig = "ConsoleServiceConfig";
	/** Name inside the collection XML for the metric of type "ConsoleServiceBindingsConfig". */
	public static final String NAME_ConsoleServiceBindingsConfig = "ConsoleServiceBindingsConfig";
	/** Name inside the collection XML for the metric of type "DiskServiceConfig". */
	public static final String NAME_DiskServiceConfig = "DiskServiceConfig";
	/** Name inside the collection XML for the metric of type "DiskServiceBindingsConfig". */
	public static final String NAME_DiskServiceBindingsConfig = "DiskServiceBindingsConfig";
	/** Name inside the collection XML for the metric of type "SwitchServiceConfig". */
	public static final String NAME_SwitchServiceConfig = "SwitchServiceConfig";
	/** Name inside the collection XML for the metric of type "SwitchServiceVLANConfig". */
	public static final String NAME_SwitchServiceVLANConfig = "SwitchServiceVLANConfig";
	/** Name inside the collection XML for the metric of type "SwitchServiceBindingsConfig". */
	public static final String NAME_SwitchServiceBindingsConfig = "SwitchServiceBindingsConfig";
	/** Name inside the collection XML for the metric of type "SwitchServiceVLANBindingsConfig". */
	public static final String NAME_SwitchServiceVLANBindingsConfig = "SwitchServiceVLANBindingsConfig";
	/** Name inside the collection XML for the metric of type "SwitchServiceAltMacAddressBindingsConfig". */
	public static final String NAME_SwitchServiceAltMacAddressBindingsConfig = "SwitchServiceAltMacAddressBindingsConfig";
	/** Name inside the collection XML for the metric of type "IoDeviceConfig". */
	public static final String NAME_IoDeviceConfig = "IoDeviceConfig";
	/** Name inside the collection XML for the metric of type "IoDeviceSpecificPropertiesConfig". */
	public static final String NAME_IoDeviceSpecificPropertiesConfig = "IoDeviceSpecificPropertiesConfig";
	/** Name inside the collection XML for the metric of type "PcieSubdevicesConfig". */
	public static final String NAME_PcieSubdevicesConfig = "PcieSubdevicesConfig";
	/** Name inside the collection XML for the metric of type "PhysicalFunctionConfig". */
	public static final String NAME_PhysicalFunctionConfig = "PhysicalFunctionConfig";
	/** Name inside the collection XML for the metric of type "PhysicalFunctionEthConfig". */
	public static final String NAME_PhysicalFunctionEthConfig = "PhysicalFunctionEthConfig";
	/** Name inside the collection XML for the metric of type "VirtualFunctionConfig". */
	public static final String NAME_VirtualFunctionConfig = "VirtualFunctionConfig";
	/** Name inside the collection XML for the metric of type "VirtualFunctionEthConfig". */
	public static final String NAME_VirtualFunctionEthConfig = "VirtualFunctionEthConfig";
	/** Name inside the collection XML for the metric of type "VirtualFunctionEthVLANConfig". */
	public static final String NAME_VirtualFunctionEthVLANConfig = "VirtualFunctionEthVLANConfig";
	/** Name inside the collection XML for the metric of type "VirtualFunctionEthAltMacAddressConfig". */
	public static final String NAME_VirtualFunctionEthAltMacAddressConfig = "VirtualFunctionEthAltMacAddressConfig";
	/** Name inside the collection XML for the metric of type "VirtualFunctionFCConfig". */
	public static final String NAME_VirtualFunctionFCConfig = "VirtualFunctionFCConfig";
	/** Name inside the collection XML for the metric of type "PowerUsageSummary". */
	public static final String NAME_PowerUsageSummary = "PowerUsageSummary";
	/** Name inside the collection XML for the metric of type "Response". */
	public static final String NAME_Response = "Response";
	/** Name inside the collection XML for the metric of type "Capabilities". */
	public static final String NAME_Capabilities = "Capabilities";
	/** Name inside the collection XML for the metric of type "CorrelationIdentifier". */
	public static final String NAME_CorrelationIdentifier = "CorrelationIdentifier";
	/** Name inside the collection XML for the metric of type "AccessPointResponse". */
	public static final String NAME_AccessPointResponse = "AccessPointResponse";

	/** Array of all the metric tables names. */
	public static final String[] METRIC_NAMES = {
        	NAME_AccessPointResponse,
        	NAME_CPUUsage,
        	NAME_Capabilities,
        	NAME_ConfiguredGuestsConfig,
        	NAME_ConsoleServiceBindingsConfig,
        	NAME_ConsoleServiceConfig,
        	NAME_CoreConfig,
        	NAME_CoreConstraintsConfig,
        	NAME_CoreVcpuConfig,
        	NAME_CorrelationIdentifier,
        	NAME_DataLinkAssociationConfig,
        	NAME_DataLinkUsage,
        	NAME_DiskServiceBindingsConfig,
        	NAME_DiskServiceConfig,
        	NAME_HypervisorConfig,
        	NAME_IoDeviceConfig,
        	NAME_IoDeviceSpecificPropertiesConfig,
        	NAME_MemoryUsage,
        	NAME_PcieSubdevicesConfig,
        	NAME_PhysicalFunctionConfig,
        	NAME_PhysicalFunctionEthConfig,
        	NAME_PlatformConfig,
        	NAME_PlatformStatus,
        	NAME_PlatformSynchro,
        	NAME_PowerUsageSummary,
        	NAME_Response,
        	NAME_RsrcGrpConfig,
        	NAME_RsrcGrpCoreBindConfig,
        	NAME_RsrcGrpCoreConfig,
        	NAME_RsrcGrpIOConfig,
        	NAME_RsrcGrpMemoryConfig,
        	NAME_SavedSpConfig,
        	NAME_ServiceConfig,
        	NAME_SupportedGuestTypesConfig,
        	NAME_SwitchServiceAltMacAddressBindingsConfig,
        	NAME_SwitchServiceBindingsConfig,
        	NAME_SwitchServiceConfig,
        	NAME_SwitchServiceVLANBindingsConfig,
        	NAME_SwitchServiceVLANConfig,
        	NAME_VirtualFunctionConfig,
        	NAME_VirtualFunctionEthAltMacAddressConfig,
        	NAME_VirtualFunctionEthConfig,
        	NAME_VirtualFunctionEthVLANConfig,
        	NAME_VirtualFunctionFCConfig,
	};
	
	/** Array of all the dynamic property names referenced in the metadata and used in the Collection SPI. */
	public static final String[] DYNAMIC_PROPERTY_NAMES = {
	};
	
	/** Implementation-internal target type code for matching against the metadata for collection and remote-operation SPI methods. */
	public static final String TARGET_TYPE = "oracle_si_virtual_platform_map";
	
	/** Routine implementing collection of the PlatformConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_config")
	PlatformConfig getPlatformConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the SupportedGuestTypesConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_guest_types_config")
	List<SupportedGuestTypesConfig> getSupportedGuestTypesConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the PlatformStatus table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_status")
	PlatformStatus getPlatformStatus(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the CPUUsage table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_cpu_usage")
	CPUUsage getCPUUsage(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the MemoryUsage table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_memory_usage")
	List<MemoryUsage> getMemoryUsage(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the DataLinkAssociationConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_dl_assoc_config")
	List<DataLinkAssociationConfig> getDataLinkAssociationConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the DataLinkUsage table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_dl_usage")
	List<DataLinkUsage> getDataLinkUsage(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the ConfiguredGuestsConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_guests_config")
	List<ConfiguredGuestsConfig> getConfiguredGuestsConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the SavedSpConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_saved_sp_config")
	List<SavedSpConfig> getSavedSpConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the HypervisorConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_hv_config")
	List<HypervisorConfig> getHypervisorConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the CoreConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_cores_config")
	List<CoreConfig> getCoreConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the CoreConstraintsConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_cores_config")
	List<CoreConstraintsConfig> getCoreConstraintsConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the CoreVcpuConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_cores_config")
	List<CoreVcpuConfig> getCoreVcpuConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the RsrcGrpConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_rsc_grp_config")
	List<RsrcGrpConfig> getRsrcGrpConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the RsrcGrpCoreConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_rsc_grp_config")
	List<RsrcGrpCoreConfig> getRsrcGrpCoreConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the RsrcGrpCoreBindConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_rsc_grp_config")
	List<RsrcGrpCoreBindConfig> getRsrcGrpCoreBindConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the RsrcGrpIOConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_rsc_grp_config")
	List<RsrcGrpIOConfig> getRsrcGrpIOConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the RsrcGrpMemoryConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_rsc_grp_config")
	List<RsrcGrpMemoryConfig> getRsrcGrpMemoryConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the PlatformSynchro table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_synchro")
	PlatformSynchro getPlatformSynchro(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the ServiceConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_services_config")
	List<ServiceConfig> getServiceConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the ConsoleServiceConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_services_config")
	List<ConsoleServiceConfig> getConsoleServiceConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the ConsoleServiceBindingsConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_services_config")
	List<ConsoleServiceBindingsConfig> getConsoleServiceBindingsConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the DiskServiceConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_services_config")
	List<DiskServiceConfig> getDiskServiceConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the DiskServiceBindingsConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_services_config")
	List<DiskServiceBindingsConfig> getDiskServiceBindingsConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the SwitchServiceConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_services_config")
	List<SwitchServiceConfig> getSwitchServiceConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the SwitchServiceVLANConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_services_config")
	List<SwitchServiceVLANConfig> getSwitchServiceVLANConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the SwitchServiceBindingsConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_services_config")
	List<SwitchServiceBindingsConfig> getSwitchServiceBindingsConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the SwitchServiceVLANBindingsConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_services_config")
	List<SwitchServiceVLANBindingsConfig> getSwitchServiceVLANBindingsConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the SwitchServiceAltMacAddressBindingsConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_services_config")
	List<SwitchServiceAltMacAddressBindingsConfig> getSwitchServiceAltMacAddressBindingsConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the IoDeviceConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_io_devices_config")
	List<IoDeviceConfig> getIoDeviceConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the IoDeviceSpecificPropertiesConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_io_devices_config")
	List<IoDeviceSpecificPropertiesConfig> getIoDeviceSpecificPropertiesConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the PcieSubdevicesConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_io_devices_config")
	List<PcieSubdevicesConfig> getPcieSubdevicesConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the PhysicalFunctionConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_io_devices_config")
	List<PhysicalFunctionConfig> getPhysicalFunctionConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the PhysicalFunctionEthConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_io_devices_config")
	List<PhysicalFunctionEthConfig> getPhysicalFunctionEthConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the VirtualFunctionConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_io_devices_config")
	List<VirtualFunctionConfig> getVirtualFunctionConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the VirtualFunctionEthConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_io_devices_config")
	List<VirtualFunctionEthConfig> getVirtualFunctionEthConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the VirtualFunctionEthVLANConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_io_devices_config")
	List<VirtualFunctionEthVLANConfig> getVirtualFunctionEthVLANConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the VirtualFunctionEthAltMacAddressConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_io_devices_config")
	List<VirtualFunctionEthAltMacAddressConfig> getVirtualFunctionEthAltMacAddressConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the VirtualFunctionFCConfig table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_io_devices_config")
	List<VirtualFunctionFCConfig> getVirtualFunctionFCConfig(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the PowerUsageSummary table metric. */
	@MetricCollection(name = "oracle_si_virtual_platform_power_usage")
	List<PowerUsageSummary> getPowerUsageSummary(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the Response table metric. */
	@MetricCollection(name = NAME_Response)
	Response getResponse(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the Capabilities table metric. */
	@MetricCollection(name = "_Capability_")
	List<Capabilities> getCapabilities(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the CorrelationIdentifier table metric. */
	@MetricCollection(name = "correlation_identifier")
	List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException;

	/** Routine implementing collection of the AccessPointResponse table metric. */
	@MetricCollection(name = NAME_AccessPointResponse)
	List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException;

}
