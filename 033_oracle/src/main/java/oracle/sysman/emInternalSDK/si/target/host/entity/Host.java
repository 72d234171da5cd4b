package oracle.sysman.emInternalSDK.si.target.host.entity;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.si.target.host.metrics.BootEnvironmentFilesystemsConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.BootEnvironmentSnapshotsConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.BootEnvironmentsConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CpuPerProcessorGroupConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CpuPowerPolicyConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHw;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwComponent;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwCpu;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwHosts;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwIocard;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwNic;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwNicBonds;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwVirtual;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmInstalledOsPatches;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOs;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsComponent;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsFilesystem;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsInitServices;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsModules;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsProperty;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsRegisteredSw;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsUlimits;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmSan;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmSanDevices;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmSanHbaPorts;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmSanIscsiInitiators;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmServicetagInstances;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmServicetagRegistry;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ExecuteStack;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HmpConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.InsecureServices;
import oracle.sysman.emInternalSDK.si.target.host.metrics.OpenPorts;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessorGroupConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.PsetConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.StorageReportingAlias;
import oracle.sysman.emInternalSDK.si.target.host.metrics.StorageReportingData;
import oracle.sysman.emInternalSDK.si.target.host.metrics.StorageReportingIssues;
import oracle.sysman.emInternalSDK.si.target.host.metrics.StorageReportingKeys;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ZfsArcCacheConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ZoneBootEnvironmentsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.DNSConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FCExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FCExtendedPropertyConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemTargetComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ISCSIExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ISCSIExtendedPropertyConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMExtendedSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMPhysicalVolumeConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMPhysicalVolumeExtentMappingConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMSnapshotConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMVolumeExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.MultipathInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.MultipathPropertyConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBandwidthConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBondingConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceIPv6AddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceMPDataAddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkRoutes;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceDependenciesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceProcessesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServicePropertiesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceTargetComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.PseudoDiskPathConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SNMPTrapConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TargetDiskPathConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TelemetryAlertConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.VolumeExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.VolumeTargetComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolDeviceConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSnapshotConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevConfig;

/*
 * Host entity: lazily loaded one-to-many and one-to-one mappings to the
 * host's related configuration and metric collections.
 */
@Entity
@XmlAccessorType(XmlAccessType.PROPERTY)
@NamedQueries(value = {
        @NamedQuery(name = Host.NAMED_QUERY_FINDALL, query = "select o from Target o where o.entityType='host'")
})
public class Host extends Target {

    // Serialization version is fixed, so changing the persistent field layout without bumping it
    // leaves older serialized Host objects readable under the same identifier.
    private static final long serialVersionUID = 0L;

    // Same literal the named query filters on; keeping the two in step matters, since changing one
    // without the other makes findAll miss every host.
    public static final String TARGET_TYPE = "host";
    // The query selects from Target filtered by entityType 'host', not from Host, so the result
    // list is typed as Target; callers casting to Host rely on every row with that entity type
    // mapping to this subclass.
    public static final String NAMED_QUERY_FINDALL = "Host.findAll";

    // Each mapping here uses mappedBy "target", so the owning side and its foreign key live on the
    // metric entity's target field; adding to these lists alone never writes a row, the child's
    // target must be set.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<ProcessorGroupConfig> processorGroupConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<CpuPerProcessorGroupConfig> cpuPerProcessorGroupConfigList;

    // CorrelationIdentifier comes from the shared metrics package, not the host one, so its target
    // field must be typed compatibly with Host or Target for the mappedBy to resolve.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<CorrelationIdentifier> correlationIdentifierList;

    // One-to-one and lazy on the inverse side: a provider may still load it eagerly, because it
    // has to query to learn whether a row exists before it can return null or a proxy.
    @OneToOne(mappedBy = "target", fetch = FetchType.LAZY)
    private CpuPowerPolicyConfig cpuPowerPolicyConfig;

    // All collections are lazy, so reading any of them after the persistence context closes fails
    // or yields an unloaded proxy; fetch what is needed inside the transaction.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<TelemetryAlertConfig> telemetryAlertConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<SNMPTrapConfig> sNMPTrapConfigList;

    // The network data link lists below are independent inverse collections; the member lists are
    // not nested under their LAG or bridge rows here, so grouping members by parent is done by the
    // caller.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkDataLinkTgtComp> networkDataLinkTgtCompList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkDataLinkLAGConfig> networkDataLinkLAGConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkDataLinkLAGMembersConfig> networkDataLinkLAGMembersConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkDataLinkBondingConfig> networkDataLinkBondingConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkDataLinkBridgeConfig> networkDataLinkBridgeConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkDataLinkBridgeMembersConfig> networkDataLinkBridgeMembersConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkDataLinkBandwidthConfig> networkDataLinkBandwidthConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkInterfaceTgtComp> networkInterfaceTgtCompList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkInterfaceIPv6AddrsConfig> networkInterfaceIPv6AddrsConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkInterfaceMPDataAddrsConfig> networkInterfaceMPDataAddrsConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkRoutes> networkRoutesList;

    // Fabric mappings resolve against the shared metrics package and must each declare a target
    // field for mappedBy to bind.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<FabricInfoConfig> fabricInfoConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<FabricElementConfig> fabricElementConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<FabricExtElementConfig> fabricExtElementConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<FabricMgmtGatewayConfig> fabricMgmtGatewayConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<FabricLinkConfig> fabricLinkConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<FabricPortConfig> fabricPortConfigList;

    // Boot environment mappings come from the host metrics package; a host with no collected data
    // yields an empty list, not null, once loaded by the provider.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<BootEnvironmentsConfig> bootEnvironmentsConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<BootEnvironmentSnapshotsConfig> bootEnvironmentSnapshotsConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<ZoneBootEnvironmentsConfig> zoneBootEnvironmentsConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<BootEnvironmentFilesystemsConfig> bootEnvironmentFilesystemsConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<OSServiceTargetComponentConfig> oSServiceTargetComponentConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<OSServiceDependenciesConfig> oSServiceDependenciesConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<OSServicePropertiesConfig> oSServicePropertiesConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<OSServiceProcessesConfig> oSServiceProcessesConfigList;

    // Single-row configuration per host, lazy like the rest; absence of a row gives null.
    @OneToOne(mappedBy = "target", fetch = FetchType.LAZY)
    private ZfsArcCacheConfig zfsArcCacheConfig;

    // Single DNS configuration per host; the field name keeps its leading lowercase letter
    // followed by capitals, which property-access binding uses as written.
    @OneToOne(mappedBy = "target", fetch = FetchType.LAZY)
    private DNSConfig dNSConfig;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<PsetConfig> psetConfigList;

    // Single row per host, loaded lazily; null when nothing was collected.
    @OneToOne(mappedBy = "target", fetch = FetchType.LAZY)
    private HmpConfig hmpConfig;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<FilesystemTargetComponentConfig> filesystemTargetComponentConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<FilesystemExtendedConfig> filesystemExtendedConfigList;

    // Logical volume mappings; the extent mapping list can be large, so touching it triggers a
    // full load of that collection.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<LVMSummaryConfig> lVMSummaryConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<LVMExtendedSummaryConfig> lVMExtendedSummaryConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<LVMVolumeExtendedConfig> lVMVolumeExtendedConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<LVMPhysicalVolumeConfig> lVMPhysicalVolumeConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<LVMPhysicalVolumeExtentMappingConfig> lVMPhysicalVolumeExtentMappingConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<LVMSnapshotConfig> lVMSnapshotConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<VolumeTargetComponentConfig> volumeTargetComponentConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<VolumeExtendedConfig> volumeExtendedConfigList;

    // ZFS pool mappings are separate flat lists; relating a device to its vdev or pool is left to
    // the entity fields, not expressed here.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<ZPoolSummaryConfig> zPoolSummaryConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<ZPoolExtendedSummaryConfig> zPoolExtendedSummaryConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<ZPoolSnapshotConfig> zPoolSnapshotConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<ZPoolVDevConfig> zPoolVDevConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<ZPoolDeviceConfig> zPoolDeviceConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<TargetDiskPathConfig> targetDiskPathConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<PseudoDiskPathConfig> pseudoDiskPathConfigList;

    // Field names beginning with a lowercase letter then capitals, such as this one, affect
    // derived property names under property-based XML binding.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<ISCSIExtendedConfig> iSCSIExtendedConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<ISCSIExtendedPropertyConfig> iSCSIExtendedPropertyConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<FCExtendedConfig> fCExtendedConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<FCExtendedPropertyConfig> fCExtendedPropertyConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<MultipathInfoConfig> multipathInfoConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<MultipathPropertyConfig> multipathPropertyConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmOsInitServices> ecmOsInitServicesList;

    // Hardware summary is one row per host, while the component, NIC and card details below are
    // lists.
    @OneToOne(mappedBy = "target", fetch = FetchType.LAZY)
    private EcmHw ecmHw;

    @OneToOne(mappedBy = "target", fetch = FetchType.LAZY)
    private EcmHwCpu ecmHwCpu;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmHwIocard> ecmHwIocardList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmHwNic> ecmHwNicList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmHwHosts> ecmHwHostsList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmHwNicBonds> ecmHwNicBondsList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmHwVirtual> ecmHwVirtualList;

    // Operating system summary is one row per host; its components, filesystems and properties are
    // held as lists.
    @OneToOne(mappedBy = "target", fetch = FetchType.LAZY)
    private EcmOs ecmOs;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmOsComponent> ecmOsComponentList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmOsFilesystem> ecmOsFilesystemList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmOsProperty> ecmOsPropertyList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmOsRegisteredSw> ecmOsRegisteredSwList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmOsModules> ecmOsModulesList;

    // Limits are held as a single row per host, unlike the other operating system details.
    @OneToOne(mappedBy = "target", fetch = FetchType.LAZY)
    private EcmOsUlimits ecmOsUlimits;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmServicetagRegistry> ecmServicetagRegistryList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmServicetagInstances> ecmServicetagInstancesList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmInstalledOsPatches> ecmInstalledOsPatchesList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmHwComponent> ecmHwComponentList;

    // Storage network summary is one row per host; ports, initiators and devices follow as lists.
    @OneToOne(mappedBy = "target", fetch = FetchType.LAZY)
    private EcmSan ecmSan;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmSanHbaPorts> ecmSanHbaPortsList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmSanIscsiInitiators> ecmSanIscsiInitiatorsList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmSanDevices> ecmSanDevicesList;

    // Security-related metric lists are loaded lazily like the others and are empty when no rows
    // reference this host.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<OpenPorts> openPortsList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<InsecureServices> insecureServicesList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<ExecuteStack> executeStackList;

    // Storage reporting data, keys, aliases and issues are separate inverse lists with no join
    // between them declared here.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<StorageReportingData> storageReportingDataList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<StorageReportingKeys> storageReportingKeysList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<StorageReportingAlias> storageReportingAliasList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<StorageReportingIssues> storageReportingIssuesList;

}
