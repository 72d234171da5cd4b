/*
 * Represents a monitored host as a JPA entity that extends Target, and draws on two sources of
 * data. The first is stored configuration rows, reached through inverse, lazily fetched
 * associations whose owning side is each child entity's target attribute. The second is current
 * metric values, rebuilt on demand from the inherited targetMetricLatestList: each metric getter
 * passes a metric group name to the inherited getPerformanceMetricMap, treats each returned map as
 * one row keyed by column name, and feeds the column values positionally into a value object's
 * constructor. Single-row metric getters return the first row or null, while list getters return
 * every row or an empty list. The remaining methods delegate to inherited helpers for component
 * targets of a given class and for targets linked by the deployed_on association. The class
 * declares no setters and holds no metric state of its own, so every metric getter recomputes its
 * result from the shared inherited list on each call.
 */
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
import oracle.sysman.emInternalSDK.si.target.host.metrics.HcaConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HcaPortConfig;
import java.util.ArrayList;
import java.util.Map;
import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SSSActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SwapAreaStatus;
import oracle.sysman.emInternalSDK.si.target.host.metrics.TablesStatus;
import oracle.sysman.emInternalSDK.si.target.host.metrics.NewPagingActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessorGroupUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.NewCpuUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CPUUsageSummary;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CpuPowerState;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CpuFrequencyState;
import oracle.sysman.emInternalSDK.si.target.host.metrics.KernelMemoryUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsSharedMemory;
import oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsSemaphores;
import oracle.sysman.emInternalSDK.si.target.host.metrics.BootEnvironmentStatus;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessTable;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessTopConsumers;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessDetails;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessMemoryMap;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessThreadList;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessPortBindings;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessFileDescriptors;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceStatus;
import oracle.sysman.emInternalSDK.si.target.host.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.MemoryUsageDetails;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ZfsArcCacheUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SwapUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.PsetUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.PsetZoneUsage;
import oracle.sysman.emInternalSDK.si.target.metrics.FMASnmpTrap;
import oracle.sysman.emInternalSDK.si.target.host.metrics.FMAFaultActivity;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMExtendedSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.VolumeStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.NASIOStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.OsDynPropsMetric;
import oracle.sysman.emInternalSDK.si.target.host.metrics.OSConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HostStorageSupport;
import oracle.sysman.emInternalSDK.si.target.host.metrics.Load;
import oracle.sysman.emInternalSDK.si.target.host.metrics.Filesystems;
import oracle.sysman.emInternalSDK.si.target.host.metrics.TotalDiskUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.Network;
import oracle.sysman.emInternalSDK.si.target.host.metrics.NetworkSummary;
import oracle.sysman.emInternalSDK.si.target.host.metrics.Users;
import oracle.sysman.emInternalSDK.si.target.host.metrics.Processes;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessesDiagnostics;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CPUUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.BufferActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiskActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiskActivitySummary;
import oracle.sysman.emInternalSDK.si.target.host.metrics.PagingActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProcZombie;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProgramResourceUtilization;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SystemCalls;
import oracle.sysman.emInternalSDK.si.target.host.metrics.MessageActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.TtyActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.AllProcesses;
import oracle.sysman.emInternalSDK.si.target.host.metrics.KernelMemory;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiskErrors;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HcaPortState;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HcaPortStateAlerts;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HcaPortErrors;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HcaPortPerformance;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HcaPortConnections;
import oracle.sysman.emInternalSDK.si.target.host.metrics.RdsResponse;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HostStorageHistory;
import oracle.sysman.emInternalSDK.si.target.component.NetworkDataLink;
import oracle.sysman.emInternalSDK.si.target.component.NetworkInterface;
import oracle.sysman.emInternalSDK.si.target.component.Osservice;
import oracle.sysman.emInternalSDK.si.target.component.Filesystem;
import oracle.sysman.emInternalSDK.si.target.host.component.Lvm;
import oracle.sysman.emInternalSDK.si.target.component.Volume;
import oracle.sysman.emInternalSDK.si.target.component.Zpool;
import oracle.sysman.emInternalSDK.si.target.server.entity.Server;
import oracle.sysman.emInternalSDK.si.target.virtualserver.entity.VirtualServer;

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

    // Pinned to 0L so that Java serialization does not derive a version number from the class
    // shape. If Host instances are serialized, changing this value makes streams written under the
    // old value fail to deserialize with InvalidClassException.
    private static final long serialVersionUID = 0L;

    // Holds the same literal as the entityType filter hard-coded in the named query above the
    // class. The two are not tied together, so changing one leaves the other as it was.
    public static final String TARGET_TYPE = "host";
    // Registered by the class's @NamedQuery; callers pass it to createNamedQuery. The JPQL selects
    // from the Target entity and filters on entityType, so results are declared as Target and need
    // a cast to Host. The query takes no parameters and has no ORDER BY, so row order is whatever
    // the database returns.
    public static final String NAMED_QUERY_FINDALL = "Host.findAll";

    // Inverse side of a one-to-many: mappedBy names the target attribute in ProcessorGroupConfig,
    // which holds the foreign key, so adding to or removing from this list never changes the
    // database. LAZY is a hint to the provider; when it is honoured, the rows load on first
    // access, which needs the entity still attached to an open persistence context. Every
    // association field below uses the same mappedBy and fetch settings.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<ProcessorGroupConfig> processorGroupConfigList;

    // Exposed through getCpuPerProcessorGroupConfigList. This is stored configuration; the
    // per-group utilisation figures come instead from getProcessorGroupUsageList, which reads
    // metric rows rather than this mapping.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<CpuPerProcessorGroupConfig> cpuPerProcessorGroupConfigList;

    // None of these fields has an initializer, so on an instance the provider has not populated,
    // this list and every other association field is null rather than empty.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<CorrelationIdentifier> correlationIdentifierList;

    // A one-to-one mapped by the child's target attribute, so it expects at most one
    // CpuPowerPolicyConfig per host. For an inverse one-to-one, LAZY is only a hint that a
    // provider may ignore and load eagerly, because it must query to learn whether the value is
    // null at all.
    @OneToOne(mappedBy = "target", fetch = FetchType.LAZY)
    private CpuPowerPolicyConfig cpuPowerPolicyConfig;

    // getTelemetryAlertConfigList returns this field itself, so a caller holding the result sees
    // the same list object the entity holds.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<TelemetryAlertConfig> telemetryAlertConfigList;

    // The class uses property access for XML binding, so XML sees this data under the name that
    // getSNMPTrapConfigList implies, not under this field's lower-case-s spelling.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<SNMPTrapConfig> sNMPTrapConfigList;

    // First of seven data-link mappings: component, LAG, LAG members, bonding, bridge, bridge
    // members and bandwidth. Data-link performance is not among them;
    // getNetworkDataLinkPerformanceList rebuilds it from metric rows on each call.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkDataLinkTgtComp> networkDataLinkTgtCompList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkDataLinkLAGConfig> networkDataLinkLAGConfigList;

    // LAG member rows come from their own child table, separate from the LAG rows above. This
    // class does not link a member row to its LAG; any matching happens in the row objects or in
    // callers.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkDataLinkLAGMembersConfig> networkDataLinkLAGMembersConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkDataLinkBondingConfig> networkDataLinkBondingConfigList;

    // Bridge configuration rows. Their members are held in the next field, so, as with LAGs, a
    // bridge and its members are read through two separate getters.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkDataLinkBridgeConfig> networkDataLinkBridgeConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkDataLinkBridgeMembersConfig> networkDataLinkBridgeMembersConfigList;

    // Bandwidth configuration for data links, stored per host. It is unrelated to
    // getNetworkInterfaceBandwidthList, which reads interface bandwidth from metric rows.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkDataLinkBandwidthConfig> networkDataLinkBandwidthConfigList;

    // Component rows for network interfaces. Interface bandwidth and performance come from metric
    // rows through getNetworkInterfaceBandwidthList and getNetworkInterfacePerformanceList, not
    // from this mapping.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkInterfaceTgtComp> networkInterfaceTgtCompList;

    // IPv6 address configuration rows for the host's interfaces, exposed unchanged by
    // getNetworkInterfaceIPv6AddrsConfigList.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkInterfaceIPv6AddrsConfig> networkInterfaceIPv6AddrsConfigList;

    // Second per-interface address list, read by getNetworkInterfaceMPDataAddrsConfigList. It is
    // independent of the IPv6 list above; each comes from its own child table.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkInterfaceMPDataAddrsConfig> networkInterfaceMPDataAddrsConfigList;

    // Route rows are stored and mapped here. ARP cache and ARP check data are not;
    // getNetworkArpCacheList and getArpCheckList rebuild those from metric rows on each call.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<NetworkRoutes> networkRoutesList;

    // First of six fabric mappings: info, element, extended element, management gateway, link and
    // port. All six are exposed unchanged by getters of matching name, and this class has no
    // metric-based counterpart for any of them.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<FabricInfoConfig> fabricInfoConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<FabricElementConfig> fabricElementConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<FabricExtElementConfig> fabricExtElementConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<FabricMgmtGatewayConfig> fabricMgmtGatewayConfigList;

    // Fabric link rows; links and ports are held as two independent lists, with nothing in this
    // class joining a link to its ports.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<FabricLinkConfig> fabricLinkConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<FabricPortConfig> fabricPortConfigList;

    // First of four boot environment configuration lists: environments, snapshots, zone
    // environments and environment filesystems. The current state of each environment comes
    // instead from getBootEnvironmentStatusList.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<BootEnvironmentsConfig> bootEnvironmentsConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<BootEnvironmentSnapshotsConfig> bootEnvironmentSnapshotsConfigList;

    // Zone-level boot environments are held apart from the host-level list two fields above and
    // are reached through their own getter.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<ZoneBootEnvironmentsConfig> zoneBootEnvironmentsConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<BootEnvironmentFilesystemsConfig> bootEnvironmentFilesystemsConfigList;

    // First of four OS service configuration lists: component, dependencies, properties and
    // processes. Service state itself is not stored here; getOSServiceStatusList reads it from
    // metric rows.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<OSServiceTargetComponentConfig> oSServiceTargetComponentConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<OSServiceDependenciesConfig> oSServiceDependenciesConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<OSServicePropertiesConfig> oSServicePropertiesConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<OSServiceProcessesConfig> oSServiceProcessesConfigList;

    // One-to-one ARC cache configuration, so it holds a single object rather than a list. The
    // matching usage figures come from getZfsArcCacheUsage, which returns the first metric row or
    // null.
    @OneToOne(mappedBy = "target", fetch = FetchType.LAZY)
    private ZfsArcCacheConfig zfsArcCacheConfig;

    // Single DNS configuration object for the host, one-to-one and returned unchanged by
    // getDNSConfig.
    @OneToOne(mappedBy = "target", fetch = FetchType.LAZY)
    private DNSConfig dNSConfig;

    // Processor set configuration rows. Per-set usage comes from getPsetUsageList and per-zone
    // usage from getPsetZoneUsageList, both built from metric rows.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<PsetConfig> psetConfigList;

    // One-to-one configuration object returned by getHmpConfig. Like every inverse one-to-one
    // here, the provider may load it eagerly despite the LAZY hint.
    @OneToOne(mappedBy = "target", fetch = FetchType.LAZY)
    private HmpConfig hmpConfig;

    // First of two filesystem configuration lists. Per-filesystem space and I/O rates come from
    // getFilesystemStatisticsList, keyed by entity name.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<FilesystemTargetComponentConfig> filesystemTargetComponentConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<FilesystemExtendedConfig> filesystemExtendedConfigList;

    // First of six LVM configuration lists: summary, extended summary, volume extended, physical
    // volume, extent mapping and snapshot. Only the two summary lists have metric counterparts:
    // getLVMSummaryStatisticsList and getLVMExtendedSummaryStatisticsList.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<LVMSummaryConfig> lVMSummaryConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<LVMExtendedSummaryConfig> lVMExtendedSummaryConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<LVMVolumeExtendedConfig> lVMVolumeExtendedConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<LVMPhysicalVolumeConfig> lVMPhysicalVolumeConfigList;

    // Extent mapping rows, held separately from the physical volume rows in the field above.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<LVMPhysicalVolumeExtentMappingConfig> lVMPhysicalVolumeExtentMappingConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<LVMSnapshotConfig> lVMSnapshotConfigList;

    // First of two volume configuration lists; live volume figures come from
    // getVolumeStatisticsList.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<VolumeTargetComponentConfig> volumeTargetComponentConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<VolumeExtendedConfig> volumeExtendedConfigList;

    // First of five ZFS pool configuration lists: summary, extended summary, snapshot, virtual
    // device and device. Summary, extended summary and virtual device each have a statistics
    // getter that reads metric rows.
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

    // Disk path rows for target disks. Pseudo-disk paths follow in their own list, and the two are
    // exposed by separate getters.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<TargetDiskPathConfig> targetDiskPathConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<PseudoDiskPathConfig> pseudoDiskPathConfigList;

    // iSCSI extended configuration and its property rows are stored in two lists, as are the FC
    // and multipath data below, each pair from separate child tables.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<ISCSIExtendedConfig> iSCSIExtendedConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<ISCSIExtendedPropertyConfig> iSCSIExtendedPropertyConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<FCExtendedConfig> fCExtendedConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<FCExtendedPropertyConfig> fCExtendedPropertyConfigList;

    // Multipath information rows; their properties are kept in the next field.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<MultipathInfoConfig> multipathInfoConfigList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<MultipathPropertyConfig> multipathPropertyConfigList;

    // First of the fields with the Ecm prefix. Five of them are one-to-one (EcmHw, EcmHwCpu,
    // EcmOs, EcmOsUlimits, EcmSan), and the rest are one-to-many lists.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmOsInitServices> ecmOsInitServicesList;

    // One-to-one hardware object returned by getEcmHw. The CPU record in the next field is a
    // separate one-to-one, not nested inside it.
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

    // One-to-one OS object. Its components, filesystems, properties, registered software and
    // modules follow as separate lists rather than hanging off this object.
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

    // One-to-one ulimits object, the only single-valued Ecm field among the OS group.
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

    // One-to-one SAN object. HBA ports, iSCSI initiators and devices follow as three separate
    // lists.
    @OneToOne(mappedBy = "target", fetch = FetchType.LAZY)
    private EcmSan ecmSan;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmSanHbaPorts> ecmSanHbaPortsList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmSanIscsiInitiators> ecmSanIscsiInitiatorsList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<EcmSanDevices> ecmSanDevicesList;

    // Open port rows, stored per host and returned unchanged by getOpenPortsList.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<OpenPorts> openPortsList;

    // Insecure service rows. They are unrelated to the IsInsecure column that
    // getOSServiceStatusList reads from metric rows.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<InsecureServices> insecureServicesList;

    // Rows returned unchanged by getExecuteStackList.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<ExecuteStack> executeStackList;

    // First of four storage reporting lists: data, keys, alias and issues. Each is read only
    // through its own getter.
    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<StorageReportingData> storageReportingDataList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<StorageReportingKeys> storageReportingKeysList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<StorageReportingAlias> storageReportingAliasList;

    @OneToMany(mappedBy = "target", fetch = FetchType.LAZY)
    private List<StorageReportingIssues> storageReportingIssuesList;


    // HCA configuration rows. The annotation lists its attributes in a different order from the
    // fields above, which makes no difference to the mapping. Port state, errors, performance and
    // connections come from metric rows through the getHcaPort…List getters.
    @OneToMany (fetch = FetchType.LAZY, mappedBy = "target")
    private List<HcaConfig>     hcaConfigList;

    // Port-level HCA configuration. Live port figures are built from the HCA_Port… metric groups,
    // keyed by two or three key parts.
    @OneToMany (fetch = FetchType.LAZY, mappedBy = "target")
    private List<HcaPortConfig>     hcaPortConfigList;


    // JPA requires a no-argument constructor that is public or protected; the provider uses it and
    // then fills the fields. Being protected, it lets only subclasses and the same package create
    // a Host directly, and such an instance has every association field null.
    protected Host()
    {
    }

    // Single-row getter for the SSSActivity group. It builds an object for every non-empty row but
    // returns only the first, or null when there is none. Because every row is built, a failure
    // while building any row reaches the caller, even when that row would not have been returned.
    public SSSActivity getSSSActivity()
    {
        // The list collects every row, even though only the first is returned. If no non-empty row
        // exists, the list stays empty and the method returns null.
        List<SSSActivity> retVal = new ArrayList<SSSActivity>();
        // The inherited getPerformanceMetricMap receives the group name and the inherited
        // targetMetricLatestList. Each map it yields is handled as one row whose keys are column
        // names.
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("SSSActivity", targetMetricLatestList))
        {
            // An empty map has no columns to read. Skipping it keeps a row with no data from
            // becoming an object whose fields are all null.
            if (colMap.isEmpty())
                continue;
            // Each argument looks its column up once to test for null and once to read it. A
            // missing column becomes a null argument, which is still passed to parseNumber. The
            // six arguments are positional, so their order must match the constructor's
            // parameters.
            SSSActivity entry = new SSSActivity(parseNumber(null != colMap.get("SSSActivityswpin") ? colMap.get("SSSActivityswpin").getValue() : null), parseNumber(null != colMap.get("SSSActivityswpot") ? colMap.get("SSSActivityswpot").getValue() : null), parseNumber(null != colMap.get("SSSActivitybswin") ? colMap.get("SSSActivitybswin").getValue() : null), parseNumber(null != colMap.get("SSSActivitybswot") ? colMap.get("SSSActivitybswot").getValue() : null), parseNumber(null != colMap.get("SSSActivitybswch") ? colMap.get("SSSActivitybswch").getValue() : null), parseNumber(null != colMap.get("SSSActivityswpinout") ? colMap.get("SSSActivityswpinout").getValue() : null));
            retVal.add(entry);
        }
        // The first row is taken in the order getPerformanceMetricMap produced the rows: with rows
        // A and B, A is returned and B, though built, is discarded.
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    // List getter for the Swap_Area_Status group; each non-empty row becomes one SwapAreaStatus
    // identified by its first key part.
    public List<SwapAreaStatus> getSwapAreaStatusList()
    {
        // Unlike the single-row getters, this list is returned as built, with every row kept.
        List<SwapAreaStatus> retVal = new ArrayList<SwapAreaStatus>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("Swap_Area_Status", targetMetricLatestList))
        {
            if (colMap.isEmpty())
                continue;
            // The row's key parts are read from whichever column the map yields first. This gives
            // the same result only if every column of a row carries the same key parts.
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // Key part one identifies the swap area and is passed unparsed. swaplen and
            // swapfreesize go through parseNumber; a missing column becomes null before that call.
            SwapAreaStatus entry = new SwapAreaStatus(sampleCol.getKeyPart1(), parseNumber(null != colMap.get("swaplen") ? colMap.get("swaplen").getValue() : null), parseNumber(null != colMap.get("swapfreesize") ? colMap.get("swapfreesize").getValue() : null));
            retVal.add(entry);
        }
        // Returns an empty list, never null, when there are no non-empty rows, so callers can
        // iterate without a null check.
        return retVal;
    }

    // Single-row getter for the TablesStatus group: 11 columns, all passed through parseNumber,
    // and the result is the first row or null.
    public TablesStatus getTablesStatus()
    {
        List<TablesStatus> retVal = new ArrayList<TablesStatus>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("TablesStatus", targetMetricLatestList))
        {
            if (colMap.isEmpty())
                continue;
            // Argument order is process, inode and file figures, three each (size, maximum,
            // overflow), followed by Dentunusd and Ptynr. Swapping two entries compiles but puts
            // values in the wrong fields, since all 11 arguments come from parseNumber.
            TablesStatus entry = new TablesStatus(parseNumber(null != colMap.get("TablesStatusProcsz") ? colMap.get("TablesStatusProcsz").getValue() : null), parseNumber(null != colMap.get("TablesStatusProcszmax") ? colMap.get("TablesStatusProcszmax").getValue() : null), parseNumber(null != colMap.get("TablesStatusPov") ? colMap.get("TablesStatusPov").getValue() : null), parseNumber(null != colMap.get("TablesStatusInodsz") ? colMap.get("TablesStatusInodsz").getValue() : null), parseNumber(null != colMap.get("TablesStatusInodszmax") ? colMap.get("TablesStatusInodszmax").getValue() : null), parseNumber(null != colMap.get("TablesStatusIov") ? colMap.get("TablesStatusIov").getValue() : null), parseNumber(null != colMap.get("TablesStatusFilesz") ? colMap.get("TablesStatusFilesz").getValue() : null), parseNumber(null != colMap.get("TablesStatusFileszmax") ? colMap.get("TablesStatusFileszmax").getValue() : null), parseNumber(null != colMap.get("TablesStatusFov") ? colMap.get("TablesStatusFov").getValue() : null), parseNumber(null != colMap.get("TablesStatusDentunusd") ? colMap.get("TablesStatusDentunusd").getValue() : null), parseNumber(null != colMap.get("TablesStatusPtynr") ? colMap.get("TablesStatusPtynr").getValue() : null));
            retVal.add(entry);
        }
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    // Single-row getter for the NewPagingActivity group. Its nine columns carry the PagingActivity
    // prefix, not NewPagingActivity; getPagingActivity reads some of the same column names
    // (ppgout, ppgin, pgscan) from a different group.
    public NewPagingActivity getNewPagingActivity()
    {
        List<NewPagingActivity> retVal = new ArrayList<NewPagingActivity>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("NewPagingActivity", targetMetricLatestList))
        {
            if (colMap.isEmpty())
                continue;
            // The order is pgout, ppgout, pgfree, pgscan, ufsipf, pgin, ppgin, vflt, slock. It
            // differs from the order of the column names in getPagingActivity, so the two
            // constructors cannot be filled by copying one argument list to the other.
            NewPagingActivity entry = new NewPagingActivity(parseNumber(null != colMap.get("PagingActivitypgout") ? colMap.get("PagingActivitypgout").getValue() : null), parseNumber(null != colMap.get("PagingActivityppgout") ? colMap.get("PagingActivityppgout").getValue() : null), parseNumber(null != colMap.get("PagingActivitypgfree") ? colMap.get("PagingActivitypgfree").getValue() : null), parseNumber(null != colMap.get("PagingActivitypgscan") ? colMap.get("PagingActivitypgscan").getValue() : null), parseNumber(null != colMap.get("PagingActivityufsipf") ? colMap.get("PagingActivityufsipf").getValue() : null), parseNumber(null != colMap.get("PagingActivitypgin") ? colMap.get("PagingActivitypgin").getValue() : null), parseNumber(null != colMap.get("PagingActivityppgin") ? colMap.get("PagingActivityppgin").getValue() : null), parseNumber(null != colMap.get("PagingActivityvflt") ? colMap.get("PagingActivityvflt").getValue() : null), parseNumber(null != colMap.get("PagingActivityslock") ? colMap.get("PagingActivityslock").getValue() : null));
            retVal.add(entry);
        }
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    // Returns the mapped field itself, not a copy. Loading happens on first access to the list if
    // the provider honours the LAZY hint.
    public List<ProcessorGroupConfig> getProcessorGroupConfigList()
    {
        return processorGroupConfigList;
    }

    // Returns the mapped field unchanged; it is null on an instance the provider has not
    // populated.
    public List<CpuPerProcessorGroupConfig> getCpuPerProcessorGroupConfigList()
    {
        return cpuPerProcessorGroupConfigList;
    }

    // List getter for the ProcessorGroupUsage group. The processor group number comes from key
    // part one; the second constructor argument is always null, so that field is never filled from
    // metrics.
    public List<ProcessorGroupUsage> getProcessorGroupUsageList()
    {
        List<ProcessorGroupUsage> retVal = new ArrayList<ProcessorGroupUsage>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("ProcessorGroupUsage", targetMetricLatestList))
        {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // Long.parseLong throws NumberFormatException when key part one is null or not a
            // decimal long, and that exception ends the whole call. For example, key part "3"
            // becomes 3L, but "grp3" aborts the list. The five percentages follow in the order
            // hardware, software, user, system, idle.
            ProcessorGroupUsage entry = new ProcessorGroupUsage(Long.parseLong(sampleCol.getKeyPart1()), null, parseNumber(null != colMap.get("HardwareUtilizationPct") ? colMap.get("HardwareUtilizationPct").getValue() : null), parseNumber(null != colMap.get("SoftwareUtilizationPct") ? colMap.get("SoftwareUtilizationPct").getValue() : null), parseNumber(null != colMap.get("UserTimePct") ? colMap.get("UserTimePct").getValue() : null), parseNumber(null != colMap.get("SystemTimePct") ? colMap.get("SystemTimePct").getValue() : null), parseNumber(null != colMap.get("IdleTimePct") ? colMap.get("IdleTimePct").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    // List getter for the NewCpuUsage group, one entry per CPU keyed by its numeric first key
    // part. Each entry has 13 constructor arguments.
    public List<NewCpuUsage> getNewCpuUsageList()
    {
        List<NewCpuUsage> retVal = new ArrayList<NewCpuUsage>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("NewCpuUsage", targetMetricLatestList))
        {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // The idle column is looked up as idleTimePct with a lower-case first letter, unlike
            // IdleTimePct in getProcessorGroupUsageList; the lookup uses this exact spelling. The
            // order is idle, system, user, then the cap, interrupt and wait figures, and cpuUtil
            // last.
            NewCpuUsage entry = new NewCpuUsage(Long.valueOf(Long.parseLong(sampleCol.getKeyPart1())), parseNumber(null != colMap.get("idleTimePct") ? colMap.get("idleTimePct").getValue() : null), parseNumber(null != colMap.get("SystemTimePct") ? colMap.get("SystemTimePct").getValue() : null), parseNumber(null != colMap.get("UserTimePct") ? colMap.get("UserTimePct").getValue() : null), parseNumber(null != colMap.get("UsageCap") ? colMap.get("UsageCap").getValue() : null), parseNumber(null != colMap.get("UsageCapPct") ? colMap.get("UsageCapPct").getValue() : null), parseNumber(null != colMap.get("InterruptsPerSecond") ? colMap.get("InterruptsPerSecond").getValue() : null), parseNumber(null != colMap.get("ContextSwitchesPerSecond") ? colMap.get("ContextSwitchesPerSecond").getValue() : null), parseNumber(null != colMap.get("SoftInterruptsTimePct") ? colMap.get("SoftInterruptsTimePct").getValue() : null), parseNumber(null != colMap.get("HardInterruptsPct") ? colMap.get("HardInterruptsPct").getValue() : null), parseNumber(null != colMap.get("HypervisorWaitPct") ? colMap.get("HypervisorWaitPct").getValue() : null), parseNumber(null != colMap.get("IOWaitPct") ? colMap.get("IOWaitPct").getValue() : null), parseNumber(null != colMap.get("cpuUtil") ? colMap.get("cpuUtil").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    // Single-row getter for the CPUUsageSummary group, with one numeric column (OverAllUsagePct);
    // it returns the first row or null.
    public CPUUsageSummary getCPUUsageSummary()
    {
        List<CPUUsageSummary> retVal = new ArrayList<CPUUsageSummary>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("CPUUsageSummary", targetMetricLatestList))
        {
            if (colMap.isEmpty())
                continue;
            CPUUsageSummary entry = new CPUUsageSummary(parseNumber(null != colMap.get("OverAllUsagePct") ? colMap.get("OverAllUsagePct").getValue() : null));
            retVal.add(entry);
        }
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    // Single-row getter for the Response group. The Status column is passed through parseNumber,
    // so the result holds a number rather than the raw value.
    public Response getResponse()
    {
        List<Response> retVal = new ArrayList<Response>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("Response", targetMetricLatestList))
        {
            if (colMap.isEmpty())
                continue;
            Response entry = new Response(parseNumber(null != colMap.get("Status") ? colMap.get("Status").getValue() : null));
            retVal.add(entry);
        }
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    // Returns the mapped correlation identifier list unchanged.
    public List<CorrelationIdentifier> getCorrelationIdentifierList()
    {
        return correlationIdentifierList;
    }

    // List getter for the CpuPowerState group. Unlike most list getters, the state identifier
    // comes from the CState column's raw value rather than from a key part, so a row without that
    // column yields an entry with a null identifier.
    public List<CpuPowerState> getCpuPowerStateList()
    {
        List<CpuPowerState> retVal = new ArrayList<CpuPowerState>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("CpuPowerState", targetMetricLatestList))
        {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            CpuPowerState entry = new CpuPowerState(null != colMap.get("CState") ? colMap.get("CState").getValue() : null, parseNumber(null != colMap.get("StatePct") ? colMap.get("StatePct").getValue() : null), parseNumber(null != colMap.get("AvgTimeToWakeupInMs") ? colMap.get("AvgTimeToWakeupInMs").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    // List getter for the CpuFrequencyState group. Key part one is parsed with Long.parseLong, so
    // a row whose key part is null or not a decimal long aborts the call with
    // NumberFormatException.
    public List<CpuFrequencyState> getCpuFrequencyStateList()
    {
        List<CpuFrequencyState> retVal = new ArrayList<CpuFrequencyState>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("CpuFrequencyState", targetMetricLatestList))
        {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // Only PctTime is read from the columns; the frequency itself is the parsed key part.
            CpuFrequencyState entry = new CpuFrequencyState(Long.parseLong(sampleCol.getKeyPart1()), parseNumber(null != colMap.get("PctTime") ? colMap.get("PctTime").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    // Returns the one-to-one power policy object, or null when no child row points at this host.
    public CpuPowerPolicyConfig getCpuPowerPolicyConfig()
    {
        return cpuPowerPolicyConfig;
    }

    // Single-row getter for the KernelMemoryUsage group, built from 24 numeric columns.
    // ZfsArcstatSizeInMB is read here as well as in getZfsArcCacheUsage, but from a different
    // metric group, so the two values need not agree.
    public KernelMemoryUsage getKernelMemoryUsage()
    {
        List<KernelMemoryUsage> retVal = new ArrayList<KernelMemoryUsage>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("KernelMemoryUsage", targetMetricLatestList))
        {
            if (colMap.isEmpty())
                continue;
            // The 24 arguments are positional and all go through parseNumber, so a misordered pair
            // compiles without error. The sequence runs from PageSizeInBytes through SnapTime,
            // then ZfsArcstatSizeInMB and KernelMemoryInMB last.
            KernelMemoryUsage entry = new KernelMemoryUsage(parseNumber(null != colMap.get("PageSizeInBytes") ? colMap.get("PageSizeInBytes").getValue() : null), parseNumber(null != colMap.get("AvailRmemPages") ? colMap.get("AvailRmemPages").getValue() : null), parseNumber(null != colMap.get("DesFreePages") ? colMap.get("DesFreePages").getValue() : null), parseNumber(null != colMap.get("DesScanPages") ? colMap.get("DesScanPages").getValue() : null), parseNumber(null != colMap.get("EContigPages") ? colMap.get("EContigPages").getValue() : null), parseNumber(null != colMap.get("FastScanPages") ? colMap.get("FastScanPages").getValue() : null), parseNumber(null != colMap.get("FreeMemPages") ? colMap.get("FreeMemPages").getValue() : null), parseNumber(null != colMap.get("KernelBasePages") ? colMap.get("KernelBasePages").getValue() : null), parseNumber(null != colMap.get("LotsFreePages") ? colMap.get("LotsFreePages").getValue() : null), parseNumber(null != colMap.get("MinFreePages") ? colMap.get("MinFreePages").getValue() : null), parseNumber(null != colMap.get("NAllocPages") ? colMap.get("NAllocPages").getValue() : null), parseNumber(null != colMap.get("NAllocCallsPages") ? colMap.get("NAllocCallsPages").getValue() : null), parseNumber(null != colMap.get("NFreePages") ? colMap.get("NFreePages").getValue() : null), parseNumber(null != colMap.get("NFreeCallsPages") ? colMap.get("NFreeCallsPages").getValue() : null), parseNumber(null != colMap.get("NScanPages") ? colMap.get("NScanPages").getValue() : null), parseNumber(null != colMap.get("PagesFree") ? colMap.get("PagesFree").getValue() : null), parseNumber(null != colMap.get("PagesLocked") ? colMap.get("PagesLocked").getValue() : null), parseNumber(null != colMap.get("PagesTotal") ? colMap.get("PagesTotal").getValue() : null), parseNumber(null != colMap.get("PhysMemPages") ? colMap.get("PhysMemPages").getValue() : null), parseNumber(null != colMap.get("PPKernelPages") ? colMap.get("PPKernelPages").getValue() : null), parseNumber(null != colMap.get("SlowScanPages") ? colMap.get("SlowScanPages").getValue() : null), parseNumber(null != colMap.get("SnapTime") ? colMap.get("SnapTime").getValue() : null), parseNumber(null != colMap.get("ZfsArcstatSizeInMB") ? colMap.get("ZfsArcstatSizeInMB").getValue() : null), parseNumber(null != colMap.get("KernelMemoryInMB") ? colMap.get("KernelMemoryInMB").getValue() : null));
            retVal.add(entry);
        }
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    // List getter for the IpcsSharedMemory group, one entry per segment, with the numeric segment
    // id parsed from key part one.
    public List<IpcsSharedMemory> getIpcsSharedMemoryList()
    {
        List<IpcsSharedMemory> retVal = new ArrayList<IpcsSharedMemory>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("IpcsSharedMemory", targetMetricLatestList))
        {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // Only shmcpid, shmlpid, shmnattachprocess and shmsegsz go through parseNumber; the
            // key, owner, group, permission, time and zone columns are passed unparsed. A
            // non-numeric key part aborts the call with NumberFormatException.
            IpcsSharedMemory entry = new IpcsSharedMemory(Long.parseLong(sampleCol.getKeyPart1()), null != colMap.get("shmKey") ? colMap.get("shmKey").getValue() : null, null != colMap.get("shmgroup") ? colMap.get("shmgroup").getValue() : null, null != colMap.get("shmowner") ? colMap.get("shmowner").getValue() : null, null != colMap.get("shmperms") ? colMap.get("shmperms").getValue() : null, null != colMap.get("shmatime") ? colMap.get("shmatime").getValue() : null, null != colMap.get("shmcgroup") ? colMap.get("shmcgroup").getValue() : null, parseNumber(null != colMap.get("shmcpid") ? colMap.get("shmcpid").getValue() : null), null != colMap.get("shmcreator") ? colMap.get("shmcreator").getValue() : null, null != colMap.get("shmctime") ? colMap.get("shmctime").getValue() : null, null != colMap.get("shmdtime") ? colMap.get("shmdtime").getValue() : null, parseNumber(null != colMap.get("shmlpid") ? colMap.get("shmlpid").getValue() : null), parseNumber(null != colMap.get("shmnattachprocess") ? colMap.get("shmnattachprocess").getValue() : null), parseNumber(null != colMap.get("shmsegsz") ? colMap.get("shmsegsz").getValue() : null), null != colMap.get("shmzone") ? colMap.get("shmzone").getValue() : null);
            retVal.add(entry);
        }
        return retVal;
    }

    // List getter for the IpcsSemaphores group, one entry per semaphore set, with the numeric id
    // from key part one.
    public List<IpcsSemaphores> getIpcsSemaphoresList()
    {
        List<IpcsSemaphores> retVal = new ArrayList<IpcsSemaphores>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("IpcsSemaphores", targetMetricLatestList))
        {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // semnsems is the only column passed through parseNumber; the ten other column
            // arguments, times included, are passed unparsed.
            IpcsSemaphores entry = new IpcsSemaphores(Long.parseLong(sampleCol.getKeyPart1()), null != colMap.get("semKey") ? colMap.get("semKey").getValue() : null, null != colMap.get("semgroup") ? colMap.get("semgroup").getValue() : null, null != colMap.get("semowner") ? colMap.get("semowner").getValue() : null, null != colMap.get("semperms") ? colMap.get("semperms").getValue() : null, null != colMap.get("semcgroup") ? colMap.get("semcgroup").getValue() : null, null != colMap.get("semcreator") ? colMap.get("semcreator").getValue() : null, null != colMap.get("semctime") ? colMap.get("semctime").getValue() : null, parseNumber(null != colMap.get("semnsems") ? colMap.get("semnsems").getValue() : null), null != colMap.get("semotime") ? colMap.get("semotime").getValue() : null, null != colMap.get("semzone") ? colMap.get("semzone").getValue() : null);
            retVal.add(entry);
        }
        return retVal;
    }
	
	/**
	 * Getter for property 'ipcsMessageQueuesList'. Each row of this collection
	 * represents an instance of the target type.
	 * 
	 * @return Value for property 'ipcsMessageQueuesList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsMessageQueues> getIpcsMessageQueuesList() {
    // Builds one entry per message queue; key part one must parse as a long, or the whole call
    // fails with NumberFormatException.
    final List<oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsMessageQueues> retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsMessageQueues>();
    for (  final java.util.Map<String,oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest> colMap : getPerformanceMetricMap("IpcsMessageQueues",this.targetMetricLatestList) ) {
      if( colMap.isEmpty() ) continue;
      final GcMetricLatest sampleCol = colMap.values( ).iterator( ).next( );
      // Five columns are parsed as numbers (msgqcbytes, msgqlrpid, msgqlspid, msgqqbytes,
      // msgqqnum); the key, owner, group, mode, time and zone columns stay unparsed. The types are
      // written fully qualified because no import covers them.
      final oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsMessageQueues entry = 
      new oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsMessageQueues(
        Long.parseLong(sampleCol.getKeyPart1())
        ,(null != colMap.get("msgkey")?colMap.get("msgkey").getValue():null)
        ,parseNumber((null != colMap.get("msgqcbytes")?colMap.get("msgqcbytes").getValue():null))
        ,(null != colMap.get("msgqcgroup")?colMap.get("msgqcgroup").getValue():null)
        ,(null != colMap.get("msgqcreator")?colMap.get("msgqcreator").getValue():null)
        ,(null != colMap.get("msgqctime")?colMap.get("msgqctime").getValue():null)
        ,(null != colMap.get("msgqgroup")?colMap.get("msgqgroup").getValue():null)
        ,parseNumber((null != colMap.get("msgqlrpid")?colMap.get("msgqlrpid").getValue():null))
        ,parseNumber((null != colMap.get("msgqlspid")?colMap.get("msgqlspid").getValue():null))
        ,(null != colMap.get("msgqmode")?colMap.get("msgqmode").getValue():null)
        ,(null != colMap.get("msgqowner")?colMap.get("msgqowner").getValue():null)
        ,parseNumber((null != colMap.get("msgqqbytes")?colMap.get("msgqqbytes").getValue():null))
        ,parseNumber((null != colMap.get("msgqqnum")?colMap.get("msgqqnum").getValue():null))
        ,(null != colMap.get("msgqrtime")?colMap.get("msgqrtime").getValue():null)
        ,(null != colMap.get("msgqstime")?colMap.get("msgqstime").getValue():null)
        ,(null != colMap.get("msgqzone")?colMap.get("msgqzone").getValue():null)
      );
      retVal.add(entry);
    }
    return retVal;
  }
	
	/**
	 * Getter for property 'processIpcsUsageList'. Each row of this collection
	 * represents an instance of the target type.
	 * 
	 * @return Value for property 'processIpcsUsageList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessIpcsUsage> getProcessIpcsUsageList() {
    // Each row is keyed by three key parts; this is the only getter here that reads all three and
    // parses two of them.
    final List<oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessIpcsUsage> retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessIpcsUsage>();
    for (  final java.util.Map<String,oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest> colMap : getPerformanceMetricMap("ProcessIpcsUsage",this.targetMetricLatestList) ) {
      if( colMap.isEmpty() ) continue;
      final GcMetricLatest sampleCol = colMap.values( ).iterator( ).next( );
      // Key parts one and two are parsed with Long.parseLong, while key part three and
      // processStatus stay unparsed. A row keyed "12", "3400", "x" gives 12L, 3400L and "x"; a
      // non-numeric first or second part aborts the call.
      final oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessIpcsUsage entry = 
      new oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessIpcsUsage(
        Long.parseLong(sampleCol.getKeyPart1())
        ,Long.parseLong(sampleCol.getKeyPart2())
        ,sampleCol.getKeyPart3()
        ,(null != colMap.get("processStatus")?colMap.get("processStatus").getValue():null)
      );
      retVal.add(entry);
    }
    return retVal;
  }
	
	/**
	 * Getter for property 'systemLoad'. Returns the first collected row, or
	 * null if there is none.
	 * 
	 * @return Value for property 'systemLoad'.
	 */
  public oracle.sysman.emInternalSDK.si.target.host.metrics.SystemLoad getSystemLoad() {
    // Builds an entry for every non-empty SystemLoad row; only the first survives. getLoad reads
    // similar load figures from the Load group under different column names.
    final List<oracle.sysman.emInternalSDK.si.target.host.metrics.SystemLoad> retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.host.metrics.SystemLoad>();
    for (  final java.util.Map<String,oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest> colMap : getPerformanceMetricMap("SystemLoad",this.targetMetricLatestList) ) {
      if( colMap.isEmpty() ) continue;
      // The nine arguments run: the 1, 5 and 15 minute loads, the core count, the three per-core
      // loads, then users and processes, all through parseNumber.
      final oracle.sysman.emInternalSDK.si.target.host.metrics.SystemLoad entry = 
      new oracle.sysman.emInternalSDK.si.target.host.metrics.SystemLoad(
        parseNumber((null != colMap.get("SystemLoad1Min")?colMap.get("SystemLoad1Min").getValue():null))
        ,parseNumber((null != colMap.get("SystemLoad5Min")?colMap.get("SystemLoad5Min").getValue():null))
        ,parseNumber((null != colMap.get("SystemLoad15Min")?colMap.get("SystemLoad15Min").getValue():null))
        ,parseNumber((null != colMap.get("NoOfCores")?colMap.get("NoOfCores").getValue():null))
        ,parseNumber((null != colMap.get("SystemLoad1MinPerCore")?colMap.get("SystemLoad1MinPerCore").getValue():null))
        ,parseNumber((null != colMap.get("SystemLoad5MinPerCore")?colMap.get("SystemLoad5MinPerCore").getValue():null))
        ,parseNumber((null != colMap.get("SystemLoad15MinPerCore")?colMap.get("SystemLoad15MinPerCore").getValue():null))
        ,parseNumber((null != colMap.get("NoOfUsers")?colMap.get("NoOfUsers").getValue():null))
        ,parseNumber((null != colMap.get("NoOfProcs")?colMap.get("NoOfProcs").getValue():null))
      );
      retVal.add(entry);
    }
    return retVal.isEmpty()?null:retVal.iterator( ).next( );
  }
	
	/**
	 * Getter for property 'systemTime'. Returns the first collected row, or
	 * null if there is none.
	 * 
	 * @return Value for property 'systemTime'.
	 */
  public oracle.sysman.emInternalSDK.si.target.host.metrics.SystemTime getSystemTime() {
    // Single-row read of the SystemTime group. The current time and boot time are passed unparsed,
    // and only the running time in minutes goes through parseNumber.
    final List<oracle.sysman.emInternalSDK.si.target.host.metrics.SystemTime> retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.host.metrics.SystemTime>();
    for (  final java.util.Map<String,oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest> colMap : getPerformanceMetricMap("SystemTime",this.targetMetricLatestList) ) {
      if( colMap.isEmpty() ) continue;
      final oracle.sysman.emInternalSDK.si.target.host.metrics.SystemTime entry = 
      new oracle.sysman.emInternalSDK.si.target.host.metrics.SystemTime(
        (null != colMap.get("SystemTime")?colMap.get("SystemTime").getValue():null)
        ,(null != colMap.get("SystemBootTime")?colMap.get("SystemBootTime").getValue():null)
        ,parseNumber((null != colMap.get("SystemRunningTimeInMins")?colMap.get("SystemRunningTimeInMins").getValue():null))
      );
      retVal.add(entry);
    }
    return retVal.isEmpty()?null:retVal.iterator( ).next( );
  }
	
	/**
	 * Getter for property 'telemetryAlertConfigList'. 
	 * 
	 * @return Value for property 'telemetryAlertConfigList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.TelemetryAlertConfig> getTelemetryAlertConfigList() {
    // Returns the mapped telemetry alert list unchanged.
    return telemetryAlertConfigList;
  }
	
	/**
	 * Getter for property 'sNMPTrapConfigList'. 
	 * 
	 * @return Value for property 'sNMPTrapConfigList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.SNMPTrapConfig> getSNMPTrapConfigList() {
    // Returns the mapped SNMP trap configuration list unchanged. Fault-management trap data from
    // metrics comes through getFMASnmpTrapList.
    return sNMPTrapConfigList;
  }
	
	/**
	 * Getter for property 'networkDataLinkTgtCompList'. 
	 * 
	 * @return Value for property 'networkDataLinkTgtCompList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp> getNetworkDataLinkTgtCompList() {
    // Returns the mapped data-link component list unchanged. The components as targets come
    // through getTCnetworkDataLinkList, which uses the inherited getTCListByType instead.
    return networkDataLinkTgtCompList;
  }
	
	/**
	 * Getter for property 'networkDataLinkLAGConfigList'. 
	 * 
	 * @return Value for property 'networkDataLinkLAGConfigList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfigList() {
    // Returns the mapped LAG list unchanged.
    return networkDataLinkLAGConfigList;
  }
	
	/**
	 * Getter for property 'networkDataLinkLAGMembersConfigList'. 
	 * 
	 * @return Value for property 'networkDataLinkLAGMembersConfigList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfigList() {
    // Returns the mapped LAG member list unchanged.
    return networkDataLinkLAGMembersConfigList;
  }
	
	/**
	 * Getter for property 'networkDataLinkBondingConfigList'. 
	 * 
	 * @return Value for property 'networkDataLinkBondingConfigList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfigList() {
    // Returns the mapped bonding list unchanged.
    return networkDataLinkBondingConfigList;
  }
	
	/**
	 * Getter for property 'networkDataLinkBridgeConfigList'. 
	 * 
	 * @return Value for property 'networkDataLinkBridgeConfigList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfigList() {
    // Returns the mapped bridge list unchanged.
    return networkDataLinkBridgeConfigList;
  }
	
	/**
	 * Getter for property 'networkDataLinkBridgeMembersConfigList'. 
	 * 
	 * @return Value for property 'networkDataLinkBridgeMembersConfigList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfigList() {
    // Returns the mapped bridge member list unchanged.
    return networkDataLinkBridgeMembersConfigList;
  }
	
	/**
	 * Getter for property 'networkDataLinkPerformanceList'. Each row of this collection
	 * represents an instance of the target type.
	 * 
	 * @return Value for property 'networkDataLinkPerformanceList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkPerformance> getNetworkDataLinkPerformanceList() {
    // Rows are identified by the column's entity name rather than a key part, so no Long.parseLong
    // call can fail here.
    final List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkPerformance> retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkPerformance>();
    for (  final java.util.Map<String,oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest> colMap : getPerformanceMetricMap("NetworkDataLinkPerformance",this.targetMetricLatestList) ) {
      if( colMap.isEmpty() ) continue;
      final GcMetricLatest sampleCol = colMap.values( ).iterator( ).next( );
      // The 24 arguments are the entity name, nine inbound counters, nine outbound counters,
      // Collisions, State and Status (both unparsed), then the inbound and outbound octet rates.
      final oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkPerformance entry = 
      new oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkPerformance(
        sampleCol.getEntityName()
        ,parseNumber((null != colMap.get("InOctets")?colMap.get("InOctets").getValue():null))
        ,parseNumber((null != colMap.get("InPackets")?colMap.get("InPackets").getValue():null))
        ,parseNumber((null != colMap.get("InDrops")?colMap.get("InDrops").getValue():null))
        ,parseNumber((null != colMap.get("InDropOctets")?colMap.get("InDropOctets").getValue():null))
        ,parseNumber((null != colMap.get("InBcasts")?colMap.get("InBcasts").getValue():null))
        ,parseNumber((null != colMap.get("InBcastOctets")?colMap.get("InBcastOctets").getValue():null))
        ,parseNumber((null != colMap.get("InMcasts")?colMap.get("InMcasts").getValue():null))
        ,parseNumber((null != colMap.get("InMcastOctets")?colMap.get("InMcastOctets").getValue():null))
        ,parseNumber((null != colMap.get("InErrors")?colMap.get("InErrors").getValue():null))
        ,parseNumber((null != colMap.get("OutOctets")?colMap.get("OutOctets").getValue():null))
        ,parseNumber((null != colMap.get("OutPackets")?colMap.get("OutPackets").getValue():null))
        ,parseNumber((null != colMap.get("OutDrops")?colMap.get("OutDrops").getValue():null))
        ,parseNumber((null != colMap.get("OutDropOctets")?colMap.get("OutDropOctets").getValue():null))
        ,parseNumber((null != colMap.get("OutBcasts")?colMap.get("OutBcasts").getValue():null))
        ,parseNumber((null != colMap.get("OutBcastOctets")?colMap.get("OutBcastOctets").getValue():null))
        ,parseNumber((null != colMap.get("OutMcasts")?colMap.get("OutMcasts").getValue():null))
        ,parseNumber((null != colMap.get("OutMcastOctets")?colMap.get("OutMcastOctets").getValue():null))
        ,parseNumber((null != colMap.get("OutErrors")?colMap.get("OutErrors").getValue():null))
        ,parseNumber((null != colMap.get("Collisions")?colMap.get("Collisions").getValue():null))
        ,(null != colMap.get("State")?colMap.get("State").getValue():null)
        ,(null != colMap.get("Status")?colMap.get("Status").getValue():null)
        ,parseNumber((null != colMap.get("InOctetsRate")?colMap.get("InOctetsRate").getValue():null))
        ,parseNumber((null != colMap.get("OutOctetsRate")?colMap.get("OutOctetsRate").getValue():null))
      );
      retVal.add(entry);
    }
    return retVal;
  }
	
	/**
	 * Getter for property 'networkDataLinkBandwidthConfigList'. 
	 * 
	 * @return Value for property 'networkDataLinkBandwidthConfigList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfigList() {
    // Returns the mapped data-link bandwidth list unchanged.
    return networkDataLinkBandwidthConfigList;
  }
	
	/**
	 * Getter for property 'networkInterfaceTgtCompList'. 
	 * 
	 * @return Value for property 'networkInterfaceTgtCompList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp> getNetworkInterfaceTgtCompList() {
    // Returns the mapped network interface component list unchanged.
    return networkInterfaceTgtCompList;
  }
	
	/**
	 * Getter for property 'networkInterfaceIPv6AddrsConfigList'. 
	 * 
	 * @return Value for property 'networkInterfaceIPv6AddrsConfigList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfigList() {
    // Returns the mapped IPv6 address list unchanged.
    return networkInterfaceIPv6AddrsConfigList;
  }
	
	/**
	 * Getter for property 'networkInterfaceMPDataAddrsConfigList'. 
	 * 
	 * @return Value for property 'networkInterfaceMPDataAddrsConfigList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfigList() {
    // Returns the mapped address list unchanged.
    return networkInterfaceMPDataAddrsConfigList;
  }
	
	/**
	 * Getter for property 'networkInterfaceBandwidthList'. Each row of this collection
	 * represents an instance of the target type.
	 * 
	 * @return Value for property 'networkInterfaceBandwidthList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceBandwidth> getNetworkInterfaceBandwidthList() {
    // One entry per interface, identified by entity name; the nine numeric columns follow in the
    // order speed, input, output and combined averages, combined percentage, then four error and
    // collision percentages.
    final List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceBandwidth> retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceBandwidth>();
    for (  final java.util.Map<String,oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest> colMap : getPerformanceMetricMap("NetworkInterfaceBandwidth",this.targetMetricLatestList) ) {
      if( colMap.isEmpty() ) continue;
      final GcMetricLatest sampleCol = colMap.values( ).iterator( ).next( );
      final oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceBandwidth entry = 
      new oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceBandwidth(
        sampleCol.getEntityName()
        ,parseNumber((null != colMap.get("IfSpeed")?colMap.get("IfSpeed").getValue():null))
        ,parseNumber((null != colMap.get("InputAverage")?colMap.get("InputAverage").getValue():null))
        ,parseNumber((null != colMap.get("OutputAverage")?colMap.get("OutputAverage").getValue():null))
        ,parseNumber((null != colMap.get("IOAverage")?colMap.get("IOAverage").getValue():null))
        ,parseNumber((null != colMap.get("IOAveragePercentage")?colMap.get("IOAveragePercentage").getValue():null))
        ,parseNumber((null != colMap.get("IoErrorPercentage")?colMap.get("IoErrorPercentage").getValue():null))
        ,parseNumber((null != colMap.get("InputErrorPercentage")?colMap.get("InputErrorPercentage").getValue():null))
        ,parseNumber((null != colMap.get("OutputErrorPercentage")?colMap.get("OutputErrorPercentage").getValue():null))
        ,parseNumber((null != colMap.get("CollisionsPercentage")?colMap.get("CollisionsPercentage").getValue():null))
      );
      retVal.add(entry);
    }
    return retVal;
  }
	
	/**
	 * Getter for property 'networkInterfacePerformanceList'. Each row of this collection
	 * represents an instance of the target type.
	 * 
	 * @return Value for property 'networkInterfacePerformanceList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfacePerformance> getNetworkInterfacePerformanceList() {
    // One entry per interface, identified by entity name, with 30 constructor arguments.
    final List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfacePerformance> retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfacePerformance>();
    for (  final java.util.Map<String,oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest> colMap : getPerformanceMetricMap("NetworkInterfacePerformance",this.targetMetricLatestList) ) {
      if( colMap.isEmpty() ) continue;
      final GcMetricLatest sampleCol = colMap.values( ).iterator( ).next( );
      // Positions 17 and 18, right after Status, are always null, so those two fields are never
      // filled from metrics. Everything from StateIsUp onward shifts accordingly: StateIsUp is the
      // 19th argument and OutPacketDropRate the 30th.
      final oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfacePerformance entry = 
      new oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfacePerformance(
        sampleCol.getEntityName()
        ,parseNumber((null != colMap.get("InOctets")?colMap.get("InOctets").getValue():null))
        ,parseNumber((null != colMap.get("InPackets")?colMap.get("InPackets").getValue():null))
        ,parseNumber((null != colMap.get("InErrors")?colMap.get("InErrors").getValue():null))
        ,parseNumber((null != colMap.get("InDrops")?colMap.get("InDrops").getValue():null))
        ,parseNumber((null != colMap.get("InOverruns")?colMap.get("InOverruns").getValue():null))
        ,parseNumber((null != colMap.get("InFrame")?colMap.get("InFrame").getValue():null))
        ,parseNumber((null != colMap.get("OutOctets")?colMap.get("OutOctets").getValue():null))
        ,parseNumber((null != colMap.get("OutPackets")?colMap.get("OutPackets").getValue():null))
        ,parseNumber((null != colMap.get("OutErrors")?colMap.get("OutErrors").getValue():null))
        ,parseNumber((null != colMap.get("OutDrops")?colMap.get("OutDrops").getValue():null))
        ,parseNumber((null != colMap.get("OutOverruns")?colMap.get("OutOverruns").getValue():null))
        ,parseNumber((null != colMap.get("OutCarrier")?colMap.get("OutCarrier").getValue():null))
        ,parseNumber((null != colMap.get("Collisions")?colMap.get("Collisions").getValue():null))
        ,(null != colMap.get("State")?colMap.get("State").getValue():null)
        ,(null != colMap.get("Status")?colMap.get("Status").getValue():null)
        ,null
        ,null
        ,parseNumber((null != colMap.get("StateIsUp")?colMap.get("StateIsUp").getValue():null))
        ,parseNumber((null != colMap.get("StateWasUp")?colMap.get("StateWasUp").getValue():null))
        ,parseNumber((null != colMap.get("InOctetsRate")?colMap.get("InOctetsRate").getValue():null))
        ,parseNumber((null != colMap.get("OutOctetsRate")?colMap.get("OutOctetsRate").getValue():null))
        ,parseNumber((null != colMap.get("CollectionIntervalInPackets")?colMap.get("CollectionIntervalInPackets").getValue():null))
        ,parseNumber((null != colMap.get("CollectionIntervalOutPackets")?colMap.get("CollectionIntervalOutPackets").getValue():null))
        ,parseNumber((null != colMap.get("CollectionIntervalInPacketDrops")?colMap.get("CollectionIntervalInPacketDrops").getValue():null))
        ,parseNumber((null != colMap.get("CollectionIntervalOutPacketDrops")?colMap.get("CollectionIntervalOutPacketDrops").getValue():null))
        ,parseNumber((null != colMap.get("PercentageCollectionIntervalInPacketDrops")?colMap.get("PercentageCollectionIntervalInPacketDrops").getValue():null))
        ,parseNumber((null != colMap.get("PercentageCollectionIntervalOutPacketDrops")?colMap.get("PercentageCollectionIntervalOutPacketDrops").getValue():null))
        ,parseNumber((null != colMap.get("InPacketDropRate")?colMap.get("InPacketDropRate").getValue():null))
        ,parseNumber((null != colMap.get("OutPacketDropRate")?colMap.get("OutPacketDropRate").getValue():null))
      );
      retVal.add(entry);
    }
    return retVal;
  }
	
	/**
	 * Getter for property 'networkArpCacheList'. Each row of this collection
	 * represents an instance of the target type.
	 * 
	 * @return Value for property 'networkArpCacheList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkArpCache> getNetworkArpCacheList() {
    // One entry per ARP cache row. Both key parts are used and interleaved with column values
    // rather than passed together.
    final List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkArpCache> retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.metrics.NetworkArpCache>();
    for (  final java.util.Map<String,oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest> colMap : getPerformanceMetricMap("NetworkArpCache",this.targetMetricLatestList) ) {
      if( colMap.isEmpty() ) continue;
      final GcMetricLatest sampleCol = colMap.values( ).iterator( ).next( );
      // The argument order is key part one, the IPAddress column, key part two, then Flags. Both
      // key parts and both columns are passed unparsed.
      final oracle.sysman.emInternalSDK.si.target.metrics.NetworkArpCache entry = 
      new oracle.sysman.emInternalSDK.si.target.metrics.NetworkArpCache(
        sampleCol.getKeyPart1()
        ,(null != colMap.get("IPAddress")?colMap.get("IPAddress").getValue():null)
        ,sampleCol.getKeyPart2()
        ,(null != colMap.get("Flags")?colMap.get("Flags").getValue():null)
      );
      retVal.add(entry);
    }
    return retVal;
  }
	
	/**
	 * Getter for property 'arpCheckList'. Each row of this collection represents
	 * an instance of the target type.
	 * 
	 * @return Value for property 'arpCheckList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck> getArpCheckList() {
    // One entry per ARP check row. Key part one comes first, followed by four columns passed
    // unparsed; no value here goes through parseNumber.
    final List<oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck> retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck>();
    for (  final java.util.Map<String,oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest> colMap : getPerformanceMetricMap("ArpCheck",this.targetMetricLatestList) ) {
      if( colMap.isEmpty() ) continue;
      final GcMetricLatest sampleCol = colMap.values( ).iterator( ).next( );
      final oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck entry = 
      new oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck(
        sampleCol.getKeyPart1()
        ,(null != colMap.get("PhysAddress")?colMap.get("PhysAddress").getValue():null)
        ,(null != colMap.get("Interface")?colMap.get("Interface").getValue():null)
        ,(null != colMap.get("MediaType")?colMap.get("MediaType").getValue():null)
        ,(null != colMap.get("Flags")?colMap.get("Flags").getValue():null)
      );
      retVal.add(entry);
    }
    return retVal;
  }

    // Returns the mapped route list unchanged.
    public List<NetworkRoutes> getNetworkRoutesList() {
        return networkRoutesList;
    }

    // Returns the mapped fabric info list unchanged.
    public List<FabricInfoConfig> getFabricInfoConfigList() {
        return fabricInfoConfigList;
    }

    // Returns the mapped fabric element list unchanged.
    public List<FabricElementConfig> getFabricElementConfigList() {
        return fabricElementConfigList;
    }

    // Returns the mapped extended fabric element list unchanged.
    public List<FabricExtElementConfig> getFabricExtElementConfigList() {
        return fabricExtElementConfigList;
    }

    // Returns the mapped management gateway list unchanged.
    public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfigList() {
        return fabricMgmtGatewayConfigList;
    }

    // Returns the mapped fabric link list unchanged.
    public List<FabricLinkConfig> getFabricLinkConfigList() {
        return fabricLinkConfigList;
    }

    // Returns the mapped fabric port list unchanged.
    public List<FabricPortConfig> getFabricPortConfigList() {
        return fabricPortConfigList;
    }

    // Returns the mapped boot environment list unchanged.
    public List<BootEnvironmentsConfig> getBootEnvironmentsConfigList() {
        return bootEnvironmentsConfigList;
    }

    // Returns the mapped boot environment snapshot list unchanged.
    public List<BootEnvironmentSnapshotsConfig> getBootEnvironmentSnapshotsConfigList() {
        return bootEnvironmentSnapshotsConfigList;
    }

    // Returns the mapped zone boot environment list unchanged.
    public List<ZoneBootEnvironmentsConfig> getZoneBootEnvironmentsConfigList() {
        return zoneBootEnvironmentsConfigList;
    }

    // Returns the mapped boot environment filesystem list unchanged.
    public List<BootEnvironmentFilesystemsConfig> getBootEnvironmentFilesystemsConfigList() {
        return bootEnvironmentFilesystemsConfigList;
    }

    // One status entry per boot environment, keyed by the unparsed key part one. The four flags
    // and the size go through parseNumber, so IsActive arrives as a number rather than a boolean.
    public List<BootEnvironmentStatus> getBootEnvironmentStatusList() {
        List<BootEnvironmentStatus> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("BootEnvironmentStatus", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = (GcMetricLatest) colMap.values().iterator().next();
            BootEnvironmentStatus entry = new BootEnvironmentStatus(sampleCol.getKeyPart1(), parseNumber(null != colMap.get("IsActive") ? colMap.get("IsActive").getValue() : null), parseNumber(null != colMap.get("ActiveOnReboot") ? colMap.get("ActiveOnReboot").getValue() : null), parseNumber(null != colMap.get("IsBootable") ? colMap.get("IsBootable").getValue() : null), parseNumber(null != colMap.get("Size") ? colMap.get("Size").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    // One entry per process, with the process id parsed from key part one; a non-numeric id aborts
    // the call with NumberFormatException.
    public List<DiagnosticsProcessTable> getDiagnosticsProcessTableList() {
        List<DiagnosticsProcessTable> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DiagnosticsProcessTable", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = (GcMetricLatest) colMap.values().iterator().next();
            // PPID goes through parseNumber here, whereas getAllProcessesList passes its ppid
            // column unparsed. Name, User, Group, State and StartTime stay unparsed; the CPU,
            // memory and run-time figures are parsed.
            DiagnosticsProcessTable entry = new DiagnosticsProcessTable(Long.parseLong(sampleCol.getKeyPart1()), parseNumber(null != colMap.get("PPID") ? colMap.get("PPID").getValue() : null), null != colMap.get("Name") ? colMap.get("Name").getValue() : null, null != colMap.get("User") ? colMap.get("User").getValue() : null, null != colMap.get("Group") ? colMap.get("Group").getValue() : null, null != colMap.get("State") ? colMap.get("State").getValue() : null, parseNumber(null != colMap.get("CPUUsagePercent") ? colMap.get("CPUUsagePercent").getValue() : null), parseNumber(null != colMap.get("PhysMemoryUsagePercent") ? colMap.get("PhysMemoryUsagePercent").getValue() : null), parseNumber(null != colMap.get("PhysMemorySizeMB") ? colMap.get("PhysMemorySizeMB").getValue() : null), parseNumber(null != colMap.get("VirtMemorySizeMB") ? colMap.get("VirtMemorySizeMB").getValue() : null), null != colMap.get("StartTime") ? colMap.get("StartTime").getValue() : null, parseNumber(null != colMap.get("RunTime") ? colMap.get("RunTime").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    // One entry per top consumer: a numeric id from key part one, the Name column unparsed and
    // UsagePercent parsed.
    public List<DiagnosticsProcessTopConsumers> getDiagnosticsProcessTopConsumersList() {
        List<DiagnosticsProcessTopConsumers> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DiagnosticsProcessTopConsumers", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = (GcMetricLatest) colMap.values().iterator().next();
            DiagnosticsProcessTopConsumers entry = new DiagnosticsProcessTopConsumers(Long.parseLong(sampleCol.getKeyPart1()), null != colMap.get("Name") ? colMap.get("Name").getValue() : null, parseNumber(null != colMap.get("UsagePercent") ? colMap.get("UsagePercent").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    // Single-row getter; only the first non-empty DiagnosticsProcessDetails row is returned, or
    // null.
    public DiagnosticsProcessDetails getDiagnosticsProcessDetails() {
        List<DiagnosticsProcessDetails> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DiagnosticsProcessDetails", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            // Two lookups use column names containing a space, "Service ID" and "Project Name";
            // the exact strings must match the collected column names. FileDescriptorLimit and the
            // three memory sizes are parsed, and the rest are passed unparsed.
            DiagnosticsProcessDetails entry = new DiagnosticsProcessDetails(null != colMap.get("Arguments") ? colMap.get("Arguments").getValue() : null, null != colMap.get("Flags") ? colMap.get("Flags").getValue() : null, null != colMap.get("Architecture") ? colMap.get("Architecture").getValue() : null, parseNumber(null != colMap.get("FileDescriptorLimit") ? colMap.get("FileDescriptorLimit").getValue() : null), null != colMap.get("ContractID") ? colMap.get("ContractID").getValue() : null, null != colMap.get("Service ID") ? colMap.get("Service ID").getValue() : null, null != colMap.get("Project Name") ? colMap.get("Project Name").getValue() : null, parseNumber(null != colMap.get("PhysMemorySizeMB") ? colMap.get("PhysMemorySizeMB").getValue() : null), parseNumber(null != colMap.get("VirtMemorySizeMB") ? colMap.get("VirtMemorySizeMB").getValue() : null), parseNumber(null != colMap.get("AnonMemorySizeMB") ? colMap.get("AnonMemorySizeMB").getValue() : null));
            retVal.add(entry);
        }
        return (retVal.isEmpty() ? null : (DiagnosticsProcessDetails) retVal.iterator().next());
    }

    // One entry per memory mapping, keyed by the unparsed key part one. The four size and lock
    // figures are parsed, while Permissions and Name stay unparsed.
    public List<DiagnosticsProcessMemoryMap> getDiagnosticsProcessMemoryMapList() {
        List<DiagnosticsProcessMemoryMap> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DiagnosticsProcessMemoryMap", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = (GcMetricLatest) colMap.values().iterator().next();
            DiagnosticsProcessMemoryMap entry = new DiagnosticsProcessMemoryMap(sampleCol.getKeyPart1(), parseNumber(null != colMap.get("VirtualSizeKB") ? colMap.get("VirtualSizeKB").getValue() : null), parseNumber(null != colMap.get("ResSizeKB") ? colMap.get("ResSizeKB").getValue() : null), parseNumber(null != colMap.get("AnonSizeKB") ? colMap.get("AnonSizeKB").getValue() : null), parseNumber(null != colMap.get("Locked") ? colMap.get("Locked").getValue() : null), null != colMap.get("Permissions") ? colMap.get("Permissions").getValue() : null, null != colMap.get("Name") ? colMap.get("Name").getValue() : null);
            retVal.add(entry);
        }
        return retVal;
    }

    // One entry per thread. The thread id comes from key part one via Long.parseLong; Priority,
    // CPU usage and run time are parsed, and State stays unparsed.
    public List<DiagnosticsProcessThreadList> getDiagnosticsProcessThreadListList() {
        List<DiagnosticsProcessThreadList> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DiagnosticsProcessThreadList", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = (GcMetricLatest) colMap.values().iterator().next();
            DiagnosticsProcessThreadList entry = new DiagnosticsProcessThreadList(Long.parseLong(sampleCol.getKeyPart1()), parseNumber(null != colMap.get("Priority") ? colMap.get("Priority").getValue() : null), null != colMap.get("State") ? colMap.get("State").getValue() : null, parseNumber(null != colMap.get("CPUUsagePercent") ? colMap.get("CPUUsagePercent").getValue() : null), parseNumber(null != colMap.get("RunTime") ? colMap.get("RunTime").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    // One entry per port binding. The parsed key part one is the third constructor argument, after
    // Family and LocalAddr, not the first as in most getters here.
    public List<DiagnosticsProcessPortBindings> getDiagnosticsProcessPortBindingsList() {
        List<DiagnosticsProcessPortBindings> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DiagnosticsProcessPortBindings", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = (GcMetricLatest) colMap.values().iterator().next();
            DiagnosticsProcessPortBindings entry = new DiagnosticsProcessPortBindings(null != colMap.get("Family") ? colMap.get("Family").getValue() : null, null != colMap.get("LocalAddr") ? colMap.get("LocalAddr").getValue() : null, Long.parseLong(sampleCol.getKeyPart1()), parseNumber(null != colMap.get("Protocol") ? colMap.get("Protocol").getValue() : null), null != colMap.get("RemoteAddr") ? colMap.get("RemoteAddr").getValue() : null, parseNumber(null != colMap.get("RemotePort") ? colMap.get("RemotePort").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    // One entry per file descriptor, with the descriptor number parsed from key part one. Node,
    // SizeKB and RemotePort are parsed; Type, Filename and RemoteAddr stay unparsed.
    public List<DiagnosticsProcessFileDescriptors> getDiagnosticsProcessFileDescriptorsList() {
        List<DiagnosticsProcessFileDescriptors> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DiagnosticsProcessFileDescriptors", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = (GcMetricLatest) colMap.values().iterator().next();
            DiagnosticsProcessFileDescriptors entry = new DiagnosticsProcessFileDescriptors(Long.parseLong(sampleCol.getKeyPart1()), null != colMap.get("Type") ? colMap.get("Type").getValue() : null, parseNumber(null != colMap.get("Node") ? colMap.get("Node").getValue() : null), parseNumber(null != colMap.get("SizeKB") ? colMap.get("SizeKB").getValue() : null), null != colMap.get("Filename") ? colMap.get("Filename").getValue() : null, null != colMap.get("RemoteAddr") ? colMap.get("RemoteAddr").getValue() : null, parseNumber(null != colMap.get("RemotePort") ? colMap.get("RemotePort").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    // Returns the mapped OS service component list unchanged.
    public List<OSServiceTargetComponentConfig> getOSServiceTargetComponentConfigList() {
        return oSServiceTargetComponentConfigList;
    }

    // Returns the mapped OS service dependency list unchanged.
    public List<OSServiceDependenciesConfig> getOSServiceDependenciesConfigList() {
        return oSServiceDependenciesConfigList;
    }

    // One entry per OS service, identified by the column's entity name rather than a key part.
    public List<OSServiceStatus> getOSServiceStatusList() {
        List<OSServiceStatus> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("OSServiceStatus", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = (GcMetricLatest) colMap.values().iterator().next();
            // Only ContractId goes through parseNumber. ServiceEnabled and IsInsecure are passed
            // unparsed, so they reach the entry as the collected values, not as booleans.
            OSServiceStatus entry = new OSServiceStatus(sampleCol.getEntityName(), null != colMap.get("ServiceState") ? colMap.get("ServiceState").getValue() : null, null != colMap.get("NextServiceState") ? colMap.get("NextServiceState").getValue() : null, null != colMap.get("ServiceTime") ? colMap.get("ServiceTime").getValue() : null, null != colMap.get("ServiceEnabled") ? colMap.get("ServiceEnabled").getValue() : null, null != colMap.get("IsInsecure") ? colMap.get("IsInsecure").getValue() : null, parseNumber(null != colMap.get("ContractId") ? colMap.get("ContractId").getValue() : null), null != colMap.get("ErrorDetails") ? colMap.get("ErrorDetails").getValue() : null);
            retVal.add(entry);
        }
        return retVal;
    }

    // Returns the mapped OS service property list unchanged.
    public List<OSServicePropertiesConfig> getOSServicePropertiesConfigList() {
        return oSServicePropertiesConfigList;
    }

    // Returns the mapped OS service process list unchanged.
    public List<OSServiceProcessesConfig> getOSServiceProcessesConfigList() {
        return oSServiceProcessesConfigList;
    }

    // Single-row getter for the MemoryUsage group. Its seven numeric columns run total, free,
    // used, used percent, free percent, then the two ZfsFileData figures.
    public MemoryUsage getMemoryUsage() {
        List<MemoryUsage> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("MemoryUsage", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            MemoryUsage entry = new MemoryUsage(parseNumber(null != colMap.get("TotalMemoryInMB") ? colMap.get("TotalMemoryInMB").getValue() : null), parseNumber(null != colMap.get("FreeMemoryInMB") ? colMap.get("FreeMemoryInMB").getValue() : null), parseNumber(null != colMap.get("UsedMemoryInMB") ? colMap.get("UsedMemoryInMB").getValue() : null), parseNumber(null != colMap.get("UsedMemoryPct") ? colMap.get("UsedMemoryPct").getValue() : null), parseNumber(null != colMap.get("FreeMemoryPct") ? colMap.get("FreeMemoryPct").getValue() : null), parseNumber(null != colMap.get("ZfsFileData") ? colMap.get("ZfsFileData").getValue() : null), parseNumber(null != colMap.get("ZfsFileDataPct") ? colMap.get("ZfsFileDataPct").getValue() : null));
            retVal.add(entry);
        }
        return (retVal.isEmpty() ? null : (MemoryUsage) retVal.iterator().next());
    }

    // One entry per memory category, named by the unparsed key part one, with four numeric size
    // and cap columns.
    public List<MemoryUsageDetails> getMemoryUsageDetailsList() {
        List<MemoryUsageDetails> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("MemoryUsageDetails", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = (GcMetricLatest) colMap.values().iterator().next();
            MemoryUsageDetails entry = new MemoryUsageDetails(sampleCol.getKeyPart1(), parseNumber(null != colMap.get("MemorySizeInMB") ? colMap.get("MemorySizeInMB").getValue() : null), parseNumber(null != colMap.get("MemorySizePct") ? colMap.get("MemorySizePct").getValue() : null), parseNumber(null != colMap.get("MemoryCapInMB") ? colMap.get("MemoryCapInMB").getValue() : null), parseNumber(null != colMap.get("MemoryCapPct") ? colMap.get("MemoryCapPct").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    // Single-row getter for the ZfsArcCacheUsage group, built from 12 numeric columns and
    // returning the first row or null.
    public ZfsArcCacheUsage getZfsArcCacheUsage() {
    List<ZfsArcCacheUsage> retVal = new ArrayList<ZfsArcCacheUsage> ();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap ("ZfsArcCacheUsage", targetMetricLatestList))
        {
        if (colMap.isEmpty () )
            {
            continue;
            }
            // Miss figures come in KB and percent pairs for total, D, P and M misses, preceded by
            // the read figure and followed by the metadata pair and the size in MB. All 12 go
            // through parseNumber, so their order alone decides which field each value lands in.
            ZfsArcCacheUsage entry = new ZfsArcCacheUsage (parseNumber (null != colMap.get ("ZfsArcstatReadInMB") ? colMap.get ("ZfsArcstatReadInMB").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatMissInKB") ? colMap.get ("ZfsArcstatMissInKB").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatMissPct") ? colMap.get ("ZfsArcstatMissPct").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatDmissInKB") ? colMap.get ("ZfsArcstatDmissInKB").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatDmissPct") ? colMap.get ("ZfsArcstatDmissPct").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatPmissInKB") ? colMap.get ("ZfsArcstatPmissInKB").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatPmissPct") ? colMap.get ("ZfsArcstatPmissPct").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatMmissInKB") ? colMap.get ("ZfsArcstatMmissInKB").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatMmissPct") ? colMap.get ("ZfsArcstatMmissPct").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatMetadataInMB") ? colMap.get ("ZfsArcstatMetadataInMB").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatMetadataPct") ? colMap.get ("ZfsArcstatMetadataPct").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatSizeInMB") ? colMap.get ("ZfsArcstatSizeInMB").getValue () : null)
            );
            retVal.add (entry);

        }
        return (retVal.isEmpty () ? null : retVal.iterator ().next ());

    }

    // Returns the one-to-one ARC cache configuration object, or null if none is mapped.
    public ZfsArcCacheConfig getZfsArcCacheConfig() {
        return this.zfsArcCacheConfig;
    }

    // Single-row getter for the SwapUsage group. This is the total for the host; per-area figures
    // come from getSwapAreaStatusList.
    public SwapUsage getSwapUsage() {
    List<SwapUsage> retVal = new ArrayList<SwapUsage> ();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap ("SwapUsage", targetMetricLatestList))
        {
        if (colMap.isEmpty () )
            {
            continue;
            }
            // The five arguments are total, free and used space, then the used and free
            // percentages, each through parseNumber.
            SwapUsage entry = new SwapUsage (parseNumber (null != colMap.get ("TotalSpace") ? colMap.get ("TotalSpace").getValue () : null),
                parseNumber (null != colMap.get ("FreeSpace") ? colMap.get ("FreeSpace").getValue () : null),
                parseNumber (null != colMap.get ("UsedSpace") ? colMap.get ("UsedSpace").getValue () : null),
                parseNumber (null != colMap.get ("UsedSpacePct") ? colMap.get ("UsedSpacePct").getValue () : null),
                parseNumber (null != colMap.get ("FreeSpacePct") ? colMap.get ("FreeSpacePct").getValue () : null)
            );
            retVal.add (entry);

        }
        return (retVal.isEmpty () ? null : retVal.iterator ().next ());

    }

    // Returns the one-to-one DNS configuration object, or null if none is mapped.
    public DNSConfig getDNSConfig() {
        return this.dNSConfig;
    }

    // Returns the mapped processor set list unchanged.
    public List<PsetConfig> getPsetConfigList() {
        return this.psetConfigList;
    }

    // One entry per processor set row. The set name is read from the PSetName column rather than
    // from a key part, so a row without that column yields an unnamed entry.
    public List<PsetUsage> getPsetUsageList() {
    List<PsetUsage> retVal = new ArrayList<PsetUsage> ();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap ("PsetUsage", targetMetricLatestList))
        {
        if (colMap.isEmpty () )
            {
            continue;
            }
            GcMetricLatest sampleCol = colMap.values ().iterator ().next ();
            // Apart from PSetName, all five columns (idle, system, user and process time
            // percentages, and Ncpus) go through parseNumber.
            PsetUsage entry = new PsetUsage (null != colMap.get ("PSetName") ? colMap.get ("PSetName").getValue () : null,
                parseNumber (null != colMap.get ("IdleTimePct") ? colMap.get ("IdleTimePct").getValue () : null),
                parseNumber (null != colMap.get ("SystemTimePct") ? colMap.get ("SystemTimePct").getValue () : null),
                parseNumber (null != colMap.get ("UserTimePct") ? colMap.get ("UserTimePct").getValue () : null),
                parseNumber (null != colMap.get ("ProcessTimePct") ? colMap.get ("ProcessTimePct").getValue () : null),
                parseNumber (null != colMap.get ("Ncpus") ? colMap.get ("Ncpus").getValue () : null)
            );
            retVal.add (entry);

        }
        return retVal;

    }

    // One entry per processor set and zone pair. Both names come from columns, PSetName and
    // PSetZoneName, not from key parts.
    public List<PsetZoneUsage> getPsetZoneUsageList() {
    List<PsetZoneUsage> retVal = new ArrayList<PsetZoneUsage> ();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap ("PsetZoneUsage", targetMetricLatestList))
        {
        if (colMap.isEmpty () )
            {
            continue;
            }
            GcMetricLatest sampleCol = colMap.values ().iterator ().next ();
            // PSetSchedulers is passed unparsed along with the two names; the CPU time, cap and
            // share figures, seven in all, go through parseNumber.
            PsetZoneUsage entry = new PsetZoneUsage (null != colMap.get ("PSetName") ? colMap.get ("PSetName").getValue () : null,
                null != colMap.get ("PSetZoneName") ? colMap.get ("PSetZoneName").getValue () : null,
                parseNumber (null != colMap.get ("CpuTimeMillis") ? colMap.get ("CpuTimeMillis").getValue () : null),
                parseNumber (null != colMap.get ("CpuTimePct") ? colMap.get ("CpuTimePct").getValue () : null),
                parseNumber (null != colMap.get ("PSetZoneCap") ? colMap.get ("PSetZoneCap").getValue () : null),
                parseNumber (null != colMap.get ("PSetZoneCapPct") ? colMap.get ("PSetZoneCapPct").getValue () : null),
                null != colMap.get ("PSetSchedulers") ? colMap.get ("PSetSchedulers").getValue () : null,
                parseNumber (null != colMap.get ("PSetShares") ? colMap.get ("PSetShares").getValue () : null),
                parseNumber (null != colMap.get ("PSetSharesPct") ? colMap.get ("PSetSharesPct").getValue () : null),
                parseNumber (null != colMap.get ("PSetSharesUsagePct") ? colMap.get ("PSetSharesUsagePct").getValue () : null)
            );
            retVal.add (entry);

        }
        return retVal;

    }

    // Returns the one-to-one object mapped by the child's target attribute, or null if none is
    // mapped.
    public HmpConfig getHmpConfig() {
        return this.hmpConfig;
    }

    // One entry per fault-management trap row: key part one, then ProblemCode, ProblemURL and
    // FaultStatus, all unparsed.
    public List<FMASnmpTrap> getFMASnmpTrapList() {
    List<FMASnmpTrap> retVal = new ArrayList<FMASnmpTrap> ();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap ("FMASnmpTrap", targetMetricLatestList))
        {
        if (colMap.isEmpty () )
            {
            continue;
            }
            GcMetricLatest sampleCol = colMap.values ().iterator ().next ();
            FMASnmpTrap entry = new FMASnmpTrap (sampleCol.getKeyPart1 (),
                null != colMap.get ("ProblemCode") ? colMap.get ("ProblemCode").getValue () : null,
                null != colMap.get ("ProblemURL") ? colMap.get ("ProblemURL").getValue () : null,
                null != colMap.get ("FaultStatus") ? colMap.get ("FaultStatus").getValue () : null
            );
            retVal.add (entry);

        }
        return retVal;

    }

    // One entry per fault activity row, identified by two key parts. Nothing here goes through
    // parseNumber: all 19 columns, SuspectCertainty included, are passed unparsed, for 21
    // constructor arguments.
    public List<FMAFaultActivity> getFMAFaultActivityList() {
    List<FMAFaultActivity> retVal = new ArrayList<FMAFaultActivity> ();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap ("FMAFaultActivity", targetMetricLatestList))
        {
        if (colMap.isEmpty () )
            {
            continue;
            }
            GcMetricLatest sampleCol = colMap.values ().iterator ().next ();
            // The 19 column arguments run from the fault fields (time, message id, severity,
            // status, diagnosis engine), through the suspect and FRU fields, to description,
            // response, impact and action; all are positional.
            FMAFaultActivity entry = new FMAFaultActivity (sampleCol.getKeyPart1 (),
                sampleCol.getKeyPart2 (),
                null != colMap.get ("FaultTime") ? colMap.get ("FaultTime").getValue () : null,
                null != colMap.get ("FaultMessageID") ? colMap.get ("FaultMessageID").getValue () : null,
                null != colMap.get ("FaultSeverity") ? colMap.get ("FaultSeverity").getValue () : null,
                null != colMap.get ("FaultStatus") ? colMap.get ("FaultStatus").getValue () : null,
                null != colMap.get ("FaultDiagEngine") ? colMap.get ("FaultDiagEngine").getValue () : null,
                null != colMap.get ("SuspectFaultClass") ? colMap.get ("SuspectFaultClass").getValue () : null,
                null != colMap.get ("SuspectCertainty") ? colMap.get ("SuspectCertainty").getValue () : null,
                null != colMap.get ("SuspectStatus") ? colMap.get ("SuspectStatus").getValue () : null,
                null != colMap.get ("SuspectFRUName") ? colMap.get ("SuspectFRUName").getValue () : null,
                null != colMap.get ("SuspectFRUResource") ? colMap.get ("SuspectFRUResource").getValue () : null,
                null != colMap.get ("SuspectFRULocation") ? colMap.get ("SuspectFRULocation").getValue () : null,
                null != colMap.get ("SuspectFRUManufacturer") ? colMap.get ("SuspectFRUManufacturer").getValue () : null,
                null != colMap.get ("SuspectFRUPartNumber") ? colMap.get ("SuspectFRUPartNumber").getValue () : null,
                null != colMap.get ("SuspectFRURevision") ? colMap.get ("SuspectFRURevision").getValue () : null,
                null != colMap.get ("SuspectFRUSerialNumber") ? colMap.get ("SuspectFRUSerialNumber").getValue () : null,
                null != colMap.get ("FaultDescription") ? colMap.get ("FaultDescription").getValue () : null,
                null != colMap.get ("FaultResponse") ? colMap.get ("FaultResponse").getValue () : null,
                null != colMap.get ("FaultImpact") ? colMap.get ("FaultImpact").getValue () : null,
                null != colMap.get ("FaultAction") ? colMap.get ("FaultAction").getValue () : null
            );
            retVal.add (entry);

        }
        return retVal;

    }

    // Returns the mapped filesystem component list unchanged.
    public List<FilesystemTargetComponentConfig> getFilesystemTargetComponentConfigList() {
        return this.filesystemTargetComponentConfigList;
    }

    // One entry per filesystem, identified by the column's entity name, with nine numeric space
    // and I/O columns.
    public List<FilesystemStatistics> getFilesystemStatisticsList() {
    List<FilesystemStatistics> retVal = new ArrayList<FilesystemStatistics> ();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap ("FilesystemStatistics", targetMetricLatestList))
        {
        if (colMap.isEmpty () )
            {
            continue;
            }
            GcMetricLatest sampleCol = colMap.values ().iterator ().next ();
            // The order is free, used, available and allocated space, then read and write
            // operation rates, read and write byte rates, and SpaceUtilPct last.
            FilesystemStatistics entry = new FilesystemStatistics (sampleCol.getEntityName (),
                parseNumber (null != colMap.get ("FreeSpaceInBytes") ? colMap.get ("FreeSpaceInBytes").getValue () : null),
                parseNumber (null != colMap.get ("UsedSpaceInBytes") ? colMap.get ("UsedSpaceInBytes").getValue () : null),
                parseNumber (null != colMap.get ("AvailableSpaceInBytes") ? colMap.get ("AvailableSpaceInBytes").getValue () : null),
                parseNumber (null != colMap.get ("AllocatedSpaceInBytes") ? colMap.get ("AllocatedSpaceInBytes").getValue () : null),
                parseNumber (null != colMap.get ("ReadOpsPerSec") ? colMap.get ("ReadOpsPerSec").getValue () : null),
                parseNumber (null != colMap.get ("WriteOpsPerSec") ? colMap.get ("WriteOpsPerSec").getValue () : null),
                parseNumber (null != colMap.get ("ReadBytesPerSec") ? colMap.get ("ReadBytesPerSec").getValue () : null),
                parseNumber (null != colMap.get ("WriteBytesPerSec") ? colMap.get ("WriteBytesPerSec").getValue () : null),
                parseNumber (null != colMap.get ("SpaceUtilPct") ? colMap.get ("SpaceUtilPct").getValue () : null)
            );
            retVal.add (entry);

        }
        return retVal;

    }

    // Returns the mapped extended filesystem list unchanged.
    public List<FilesystemExtendedConfig> getFilesystemExtendedConfigList() {
        return this.filesystemExtendedConfigList;
    }

    // Returns the mapped LVM summary list unchanged.
    public List<LVMSummaryConfig> getLVMSummaryConfigList() {
        return this.lVMSummaryConfigList;
    }

    // One entry per volume group, identified by entity name. Only FreeSizeInBytes is parsed;
    // Status and Description stay unparsed.
    public List<LVMSummaryStatistics> getLVMSummaryStatisticsList() {
    List<LVMSummaryStatistics> retVal = new ArrayList<LVMSummaryStatistics> ();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap ("LVMSummaryStatistics", targetMetricLatestList))
        {
        if (colMap.isEmpty () )
            {
            continue;
            }
            GcMetricLatest sampleCol = colMap.values ().iterator ().next ();
            LVMSummaryStatistics entry = new LVMSummaryStatistics (sampleCol.getEntityName (),
                null != colMap.get ("Status") ? colMap.get ("Status").getValue () : null,
                parseNumber (null != colMap.get ("FreeSizeInBytes") ? colMap.get ("FreeSizeInBytes").getValue () : null),
                null != colMap.get ("Description") ? colMap.get ("Description").getValue () : null
            );
            retVal.add (entry);

        }
        return retVal;

    }

    // Returns the mapped extended LVM summary list unchanged.
    public List<LVMExtendedSummaryConfig> getLVMExtendedSummaryConfigList() {
        return this.lVMExtendedSummaryConfigList;
    }

    // One entry per volume group, identified by entity name, with the allocated extent count and
    // StrgUtilization both parsed.
    public List<LVMExtendedSummaryStatistics> getLVMExtendedSummaryStatisticsList() {
    List<LVMExtendedSummaryStatistics> retVal = new ArrayList<LVMExtendedSummaryStatistics> ();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap ("LVMExtendedSummaryStatistics", targetMetricLatestList))
        {
        if (colMap.isEmpty () )
            {
            continue;
            }
            GcMetricLatest sampleCol = colMap.values ().iterator ().next ();
            LVMExtendedSummaryStatistics entry = new LVMExtendedSummaryStatistics (sampleCol.getEntityName (),
                parseNumber (null != colMap.get ("NumAllocatedPhysicalExtents") ? colMap.get ("NumAllocatedPhysicalExtents").getValue () : null),
                parseNumber (null != colMap.get ("StrgUtilization") ? colMap.get ("StrgUtilization").getValue () : null)
            );
            retVal.add (entry);

        }
        return retVal;

    }

    // Returns the mapped LVM volume list unchanged.
    public List<LVMVolumeExtendedConfig> getLVMVolumeExtendedConfigList() {
        return this.lVMVolumeExtendedConfigList;
    }

    // Returns the mapped physical volume list unchanged.
    public List<LVMPhysicalVolumeConfig> getLVMPhysicalVolumeConfigList() {
        return this.lVMPhysicalVolumeConfigList;
    }

    // Returns the mapped extent mapping list unchanged.
    public List<LVMPhysicalVolumeExtentMappingConfig> getLVMPhysicalVolumeExtentMappingConfigList() {
        return this.lVMPhysicalVolumeExtentMappingConfigList;
    }

    // Returns the mapped LVM snapshot list unchanged.
    public List<LVMSnapshotConfig> getLVMSnapshotConfigList() {
        return this.lVMSnapshotConfigList;
    }

    // Returns the mapped volume component list unchanged.
    public List<VolumeTargetComponentConfig> getVolumeTargetComponentConfigList() {
        return this.volumeTargetComponentConfigList;
    }

    // One entry per volume, identified by entity name, with 11 constructor arguments.
    public List<VolumeStatistics> getVolumeStatisticsList() {
    List<VolumeStatistics> retVal = new ArrayList<VolumeStatistics> ();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap ("VolumeStatistics", targetMetricLatestList))
        {
        if (colMap.isEmpty () )
            {
            continue;
            }
            GcMetricLatest sampleCol = colMap.values ().iterator ().next ();
            // VolumeState is the only unparsed column; the four rate figures, the available and
            // used space, SpaceUtilPct, referenced data and snapshot usage follow in that order
            // through parseNumber.
            VolumeStatistics entry = new VolumeStatistics (sampleCol.getEntityName (),
                null != colMap.get ("VolumeState") ? colMap.get ("VolumeState").getValue () : null,
                parseNumber (null != colMap.get ("ReadOpsPerSec") ? colMap.get ("ReadOpsPerSec").getValue () : null),
                parseNumber (null != colMap.get ("WriteOpsPerSec") ? colMap.get ("WriteOpsPerSec").getValue () : null),
                parseNumber (null != colMap.get ("ReadBytesPerSec") ? colMap.get ("ReadBytesPerSec").getValue () : null),
                parseNumber (null != colMap.get ("WriteBytesPerSec") ? colMap.get ("WriteBytesPerSec").getValue () : null),
                parseNumber (null != colMap.get ("AvailableSpaceInBytes") ? colMap.get ("AvailableSpaceInBytes").getValue () : null),
                parseNumber (null != colMap.get ("UsedSpaceInBytes") ? colMap.get ("UsedSpaceInBytes").getValue () : null),
                parseNumber (null != colMap.get ("SpaceUtilPct") ? colMap.get ("SpaceUtilPct").getValue () : null),
                parseNumber (null != colMap.get ("ReferencedDataInBytes") ? colMap.get ("ReferencedDataInBytes").getValue () : null),
                parseNumber (null != colMap.get ("SnapSpaceUsageInBytes") ? colMap.get ("SnapSpaceUsageInBytes").getValue () : null)
            );
            retVal.add (entry);

        }
        return retVal;

    }

    // Returns the mapped extended volume list unchanged.
    public List<VolumeExtendedConfig> getVolumeExtendedConfigList() {
        return this.volumeExtendedConfigList;
    }
	
    // Returns the mapped pool summary list unchanged.
    public List<ZPoolSummaryConfig> getZPoolSummaryConfigList() {
	    return zPoolSummaryConfigList;
    }

    // One entry per pool, identified by entity name. It reads the same three column names as
    // getLVMSummaryStatisticsList (Status, FreeSizeInBytes, Description), but from the
    // ZPoolSummaryStatistics group.
    public List<ZPoolSummaryStatistics> getZPoolSummaryStatisticsList() {
        List<ZPoolSummaryStatistics> retVal = new ArrayList<ZPoolSummaryStatistics>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ZPoolSummaryStatistics",
                targetMetricLatestList)) {
            if (colMap.isEmpty()) {
                continue;
            }
            
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            ZPoolSummaryStatistics entry = new ZPoolSummaryStatistics(sampleCol.getEntityName(),(null != colMap.get("Status")?colMap.get("Status").getValue():null), parseNumber((null != colMap.get("FreeSizeInBytes")?colMap.get("FreeSizeInBytes").getValue():null)),(null != colMap.get("Description")?colMap.get("Description").getValue():null));
            retVal.add(entry);
        }
        return retVal;
    }
	
    // Returns the mapped extended pool summary list unchanged.
    public List<ZPoolExtendedSummaryConfig> getZPoolExtendedSummaryConfigList() {
	    return zPoolExtendedSummaryConfigList;
    }

    // One entry per pool, identified by entity name: 11 arguments, with ScrubStatus unparsed and
    // nine numeric columns.
    public List<ZPoolExtendedSummaryStatistics> getZPoolExtendedSummaryStatisticsList() {
        List<ZPoolExtendedSummaryStatistics> retVal = new ArrayList<ZPoolExtendedSummaryStatistics>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ZPoolExtendedSummaryStatistics",
                targetMetricLatestList)) {
            if (colMap.isEmpty()) {
                continue;
            }
            
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // After ScrubStatus come the allocated and used space, StrgUtilization, the four
            // request and byte rates, DedupRatio and PoolOverAllocated, all through parseNumber.
            ZPoolExtendedSummaryStatistics entry = new ZPoolExtendedSummaryStatistics(sampleCol.getEntityName(),(null != colMap.get("ScrubStatus")?colMap.get("ScrubStatus").getValue():null), parseNumber((null != colMap.get("AllocSpaceInBytes")?colMap.get("AllocSpaceInBytes").getValue():null)), parseNumber((null != colMap.get("UsedSpaceInBytes")?colMap.get("UsedSpaceInBytes").getValue():null)), parseNumber((null != colMap.get("StrgUtilization")?colMap.get("StrgUtilization").getValue():null)), parseNumber((null != colMap.get("ReadReqsPerSec")?colMap.get("ReadReqsPerSec").getValue():null)), parseNumber((null != colMap.get("WriteReqsPerSec")?colMap.get("WriteReqsPerSec").getValue():null)), parseNumber((null != colMap.get("ReadBytesPerSec")?colMap.get("ReadBytesPerSec").getValue():null)), parseNumber((null != colMap.get("WriteBytesPerSec")?colMap.get("WriteBytesPerSec").getValue():null)), parseNumber((null != colMap.get("DedupRatio")?colMap.get("DedupRatio").getValue():null)), parseNumber((null != colMap.get("PoolOverAllocated")?colMap.get("PoolOverAllocated").getValue():null)));
            retVal.add(entry);
        }
        return retVal;
    }
	
    // Returns the mapped pool snapshot list unchanged.
    public List<ZPoolSnapshotConfig> getZPoolSnapshotConfigList() {
	    return zPoolSnapshotConfigList;
    }

    // Returns the mapped virtual device list unchanged.
    public List<ZPoolVDevConfig> getZPoolVDevConfigList() {
	    return zPoolVDevConfigList;
    }
	
    // One entry per virtual device, keyed by the unparsed key part one; the owning pool arrives in
    // the ZPoolIdentifier column, not as a key part.
    public List<ZPoolVDevStatistics> getZPoolVDevStatisticsList() {
        List<ZPoolVDevStatistics> retVal = new ArrayList<ZPoolVDevStatistics>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ZPoolVDevStatistics",
                targetMetricLatestList)) {
            if (colMap.isEmpty()) {
                continue;
            }
            
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // The four rate columns are spelled with a trailing PerSecs (ReadReqPerSecs and so
            // on), unlike the PerSec spelling in getZPoolExtendedSummaryStatisticsList; each
            // lookup uses its exact string.
            ZPoolVDevStatistics entry = new ZPoolVDevStatistics(sampleCol.getKeyPart1(),(null != colMap.get("ZPoolIdentifier")?colMap.get("ZPoolIdentifier").getValue():null),(null != colMap.get("State")?colMap.get("State").getValue():null), parseNumber((null != colMap.get("ReadReqPerSecs")?colMap.get("ReadReqPerSecs").getValue():null)), parseNumber((null != colMap.get("WriteReqPerSecs")?colMap.get("WriteReqPerSecs").getValue():null)), parseNumber((null != colMap.get("ReadBytesPerSecs")?colMap.get("ReadBytesPerSecs").getValue():null)), parseNumber((null != colMap.get("WriteBytesPerSecs")?colMap.get("WriteBytesPerSecs").getValue():null)));
            retVal.add(entry);
        }
        return retVal;
    }
	
    // Returns the mapped pool device list unchanged.
    public List<ZPoolDeviceConfig> getZPoolDeviceConfigList() {
	    return zPoolDeviceConfigList;
    }

    // Returns the mapped target disk path list unchanged.
    public List<TargetDiskPathConfig> getTargetDiskPathConfigList() {
	    return targetDiskPathConfigList;
    }
    // Returns the mapped pseudo-disk path list unchanged.
    public List<PseudoDiskPathConfig> getPseudoDiskPathConfigList() {
	    return pseudoDiskPathConfigList;
    }
	
    // Returns the mapped iSCSI list unchanged.
    public List<ISCSIExtendedConfig> getISCSIExtendedConfigList() {
	    return iSCSIExtendedConfigList;
    }
    
    // Returns the mapped iSCSI property list unchanged.
    public List<ISCSIExtendedPropertyConfig> getISCSIExtendedPropertyConfigList() {
	    return iSCSIExtendedPropertyConfigList;
    }
	
    // Returns the mapped FC list unchanged.
    public List<FCExtendedConfig> getFCExtendedConfigList() {
	    return fCExtendedConfigList;
    }
    
    // Returns the mapped FC property list unchanged.
    public List<FCExtendedPropertyConfig> getFCExtendedPropertyConfigList() {
	    return fCExtendedPropertyConfigList;
    }
	
    // Returns the mapped multipath list unchanged.
    public List<MultipathInfoConfig> getMultipathInfoConfigList() {
	    return multipathInfoConfigList;
    }
    // Returns the mapped multipath property list unchanged.
    public List<MultipathPropertyConfig> getMultipathPropertyConfigList() {
	    return multipathPropertyConfigList;
    }
	
    // One entry per NAS row, keyed by the unparsed key part one. The six parsed figures run read,
    // write and total operation rates, then read, write and total byte rates.
    public List<NASIOStatistics> getNASIOStatisticsList() {
        List<NASIOStatistics> retVal = new ArrayList<NASIOStatistics>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NASIOStatistics",
                targetMetricLatestList)) {
            if (colMap.isEmpty()) {
                continue;
            }
            
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            NASIOStatistics entry = new NASIOStatistics(sampleCol.getKeyPart1(), parseNumber((null != colMap.get("ReadOpsPerSec")?colMap.get("ReadOpsPerSec").getValue():null)), parseNumber((null != colMap.get("WriteOpsPerSec")?colMap.get("WriteOpsPerSec").getValue():null)), parseNumber((null != colMap.get("TotalOpsPerSec")?colMap.get("TotalOpsPerSec").getValue():null)), parseNumber((null != colMap.get("ReadBytesPerSec")?colMap.get("ReadBytesPerSec").getValue():null)), parseNumber((null != colMap.get("WriteBytesPerSec")?colMap.get("WriteBytesPerSec").getValue():null)), parseNumber((null != colMap.get("TotalBytesPerSec")?colMap.get("TotalBytesPerSec").getValue():null)));
            retVal.add(entry);
        }
        return retVal;
    }
	
    // One entry per dynamic OS property: the property name from key part one and its value from
    // the s_value column, both unparsed. A row without s_value still yields an entry, with a null
    // value.
    public List<OsDynPropsMetric> getOsDynPropsMetricList() {
        List<OsDynPropsMetric> retVal = new ArrayList<OsDynPropsMetric>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("OsDynPropsMetric",
                targetMetricLatestList)) {
            if (colMap.isEmpty()) {
                continue;
            }
            
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            OsDynPropsMetric entry = new OsDynPropsMetric(sampleCol.getKeyPart1(),(null != colMap.get("s_value")?colMap.get("s_value").getValue():null));
            retVal.add(entry);
        }
        return retVal;
    }
	
    // Returns the mapped init service list unchanged.
    public List<EcmOsInitServices> getEcmOsInitServicesList() {
	    return ecmOsInitServicesList;
    }
		
    // Returns the one-to-one hardware object, or null if none is mapped.
    public EcmHw getEcmHw() {
	    return this.ecmHw;
    }
	
    // Returns the one-to-one CPU hardware object, or null if none is mapped.
    public EcmHwCpu getEcmHwCpu() {
	    return this.ecmHwCpu;
    }

    // Returns the mapped I/O card list unchanged.
    public List<EcmHwIocard> getEcmHwIocardList() {
	    return ecmHwIocardList;
    }
    
    
    // Returns the mapped NIC list unchanged.
    public List<EcmHwNic> getEcmHwNicList() {
	    return ecmHwNicList;
    }
    
    // Returns the mapped list unchanged.
    public List<EcmHwHosts> getEcmHwHostsList() {
	    return ecmHwHostsList;
    }
		
    // Returns the mapped NIC bond list unchanged.
    public List<EcmHwNicBonds> getEcmHwNicBondsList() {
	    return ecmHwNicBondsList;
    }
    
    // Returns the mapped list unchanged.
    public List<EcmHwVirtual> getEcmHwVirtualList() {
	    return ecmHwVirtualList;
    }
		
    // Returns the one-to-one OS object, or null if none is mapped.
    public EcmOs getEcmOs() {
	    return this.ecmOs;
    }
	
    // Returns the mapped OS component list unchanged.
    public List<EcmOsComponent> getEcmOsComponentList() {
	    return ecmOsComponentList;
    }
    
    // Returns the mapped OS filesystem list unchanged.
    public List<EcmOsFilesystem> getEcmOsFilesystemList() {
	    return ecmOsFilesystemList;
    }
		
    // Returns the mapped OS property list unchanged.
    public List<EcmOsProperty> getEcmOsPropertyList() {
	    return ecmOsPropertyList;
    }
	
    // Returns the mapped registered software list unchanged.
    public List<EcmOsRegisteredSw> getEcmOsRegisteredSwList() {
	    return ecmOsRegisteredSwList;
    }
		
    // Returns the mapped OS module list unchanged.
    public List<EcmOsModules> getEcmOsModulesList() {
	    return ecmOsModulesList;
    }
	
    // Returns the one-to-one ulimits object, or null if none is mapped.
    public EcmOsUlimits getEcmOsUlimits() {
	    return this.ecmOsUlimits;
    }
    
    // Returns the mapped registry list unchanged.
    public List<EcmServicetagRegistry> getEcmServicetagRegistryList() {
	    return ecmServicetagRegistryList;
    }
	    
    
    // Returns the mapped instance list unchanged.
    public List<EcmServicetagInstances> getEcmServicetagInstancesList() {
        return ecmServicetagInstancesList;
    }
	
    // Returns the mapped installed patch list unchanged.
    public List<EcmInstalledOsPatches> getEcmInstalledOsPatchesList() {
	    return ecmInstalledOsPatchesList;
    }

    // Returns the mapped hardware component list unchanged.
    public List<EcmHwComponent> getEcmHwComponentList() {
        return ecmHwComponentList;
    }
	
	
    // Returns the one-to-one SAN object, or null if none is mapped.
    public EcmSan getEcmSan() {
	    return ecmSan;
    }
    
    // Returns the mapped HBA port list unchanged.
    public List<EcmSanHbaPorts> getEcmSanHbaPortsList() {
	    return ecmSanHbaPortsList;
    }
		
    // Returns the mapped iSCSI initiator list unchanged.
    public List<EcmSanIscsiInitiators> getEcmSanIscsiInitiatorsList() {
	    return ecmSanIscsiInitiatorsList;
    }
		
    // Returns the mapped SAN device list unchanged.
    public List<EcmSanDevices> getEcmSanDevicesList() {
	    return ecmSanDevicesList;
    }

	
    // Single-row getter whose group name starts with an underscore, "_OSConfig"; dropping the
    // underscore would look up a different group. All eight columns, from osName to Distribution,
    // are passed unparsed.
    public OSConfig getOSConfig() {
        List<OSConfig> retVal = new ArrayList<OSConfig>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("_OSConfig",
                targetMetricLatestList)) {
            if (colMap.isEmpty()) {
                continue;
            }
            
            OSConfig entry = new OSConfig((null != colMap.get("osName")?colMap.get("osName").getValue():null),(null != colMap.get("osVersion")?colMap.get("osVersion").getValue():null),(null != colMap.get("osPatchLevel")?colMap.get("osPatchLevel").getValue():null),(null != colMap.get("Platform")?colMap.get("Platform").getValue():null),(null != colMap.get("Boottime")?colMap.get("Boottime").getValue():null),(null != colMap.get("IPAddress")?colMap.get("IPAddress").getValue():null),(null != colMap.get("targetVersion")?colMap.get("targetVersion").getValue():null),(null != colMap.get("Distribution")?colMap.get("Distribution").getValue():null));
            retVal.add(entry);
        }
        return (retVal.isEmpty() ? null : retVal.iterator().next());
    }
	
    // One entry per storage support row: key part one, plus the is_hs_supported column passed
    // unparsed rather than as a boolean.
    public List<HostStorageSupport> getHostStorageSupportList() {
        List<HostStorageSupport> retVal = new ArrayList<HostStorageSupport>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("HostStorageSupport",
                targetMetricLatestList)) {
            if (colMap.isEmpty()) {
                continue;
            }
            
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            HostStorageSupport entry = new HostStorageSupport(sampleCol.getKeyPart1(),(null != colMap.get("is_hs_supported")?colMap.get("is_hs_supported").getValue():null));
            retVal.add(entry);
        }
        return retVal;
    }
	
    // Returns the mapped open port list unchanged.
    public List<OpenPorts> getOpenPortsList() {
	    return openPortsList;
    }

    // Returns the mapped insecure service list unchanged.
    public List<InsecureServices> getInsecureServicesList() {
	    return insecureServicesList;
    }

    // Returns the mapped list unchanged.
    public List<ExecuteStack> getExecuteStackList() {
        return executeStackList;
    }

	// Single-row getter for the Load group. The constructor takes 57 positional arguments, and
	// most of them are filled with null because this group does not supply those fields.
	public Load getLoad() {
		List<Load> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("Load", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			// Counting from one: the 1-minute load, cpuLoad and the 15-minute load take slots 1 to
			// 3, and procs and users slots 4 and 5. activeMem is slot 17, pgScanRate 35, the swap
			// and memory percentages run 37 to 43 with a null at 38, and cpuUtil to cpuSteal
			// occupy 52 to 57. Adding or dropping a single null shifts every later value into the
			// wrong field.
			Load entry = new Load(parseNumber(null != colMap.get("cpuLoad_1min") ? colMap.get("cpuLoad_1min").getValue() : null),
				parseNumber(null != colMap.get("cpuLoad") ? colMap.get("cpuLoad").getValue() : null),
				parseNumber(null != colMap.get("cpuLoad_15min") ? colMap.get("cpuLoad_15min").getValue() : null),
				parseNumber(null != colMap.get("noOfProcs") ? colMap.get("noOfProcs").getValue() : null),
				parseNumber(null != colMap.get("noOfUsers") ? colMap.get("noOfUsers").getValue() : null),
				null, null, null, null, null, null, null, null, null, null, null,
				parseNumber(null != colMap.get("activeMem") ? colMap.get("activeMem").getValue() : null),
				null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null, null, null,
				parseNumber(null != colMap.get("pgScanRate") ? colMap.get("pgScanRate").getValue() : null),
				parseNumber(null != colMap.get("freeLogicMem") ? colMap.get("freeLogicMem").getValue() : null),
				parseNumber(null != colMap.get("usedSwap") ? colMap.get("usedSwap").getValue() : null),
				null,
				parseNumber(null != colMap.get("swapUtil") ? colMap.get("swapUtil").getValue() : null),
				parseNumber(null != colMap.get("memUsedPct") ? colMap.get("memUsedPct").getValue() : null),
				parseNumber(null != colMap.get("memfreePct") ? colMap.get("memfreePct").getValue() : null),
				parseNumber(null != colMap.get("logicMemfreePct") ? colMap.get("logicMemfreePct").getValue() : null),
				parseNumber(null != colMap.get("activeLogicalMem") ? colMap.get("activeLogicalMem").getValue() : null),
				null,null,null,null,null,null,null,null,
				parseNumber(null != colMap.get("cpuUtil") ? colMap.get("cpuUtil").getValue() : null),
				parseNumber(null != colMap.get("cpuUser") ? colMap.get("cpuUser").getValue() : null),
				parseNumber(null != colMap.get("cpuKernel") ? colMap.get("cpuKernel").getValue() : null),
				parseNumber(null != colMap.get("cpuIOWait") ? colMap.get("cpuIOWait").getValue() : null),
				parseNumber(null != colMap.get("usedLogicalMemoryPct") ? colMap.get("usedLogicalMemoryPct").getValue() : null),
				parseNumber(null != colMap.get("cpuSteal") ? colMap.get("cpuSteal").getValue() : null));
			retVal.add(entry);
		}
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	// One entry per filesystem, keyed by the unparsed key part one. The fourth argument, between
	// size and available, is always null, so that field is never filled from metrics.
	public List<Filesystems> getFilesystemsList() {
		List<Filesystems> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("Filesystems", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			Filesystems entry = new Filesystems(sampleCol.getKeyPart1(),
				(null != colMap.get("fileSystem") ? colMap.get("fileSystem").getValue() : null),
				parseNumber(null != colMap.get("size") ? colMap.get("size").getValue() : null),
				null,
				parseNumber(null != colMap.get("available") ? colMap.get("available").getValue() : null),
				parseNumber(null != colMap.get("pctAvailable") ? colMap.get("pctAvailable").getValue() : null));
			retVal.add(entry);
		}
		return retVal;
	}

	// Single-row getter for the TotalDiskUsage group. Its five parsed totals run size, used,
	// available, percent available and percent used.
	public TotalDiskUsage getTotalDiskUsage() {
		List<TotalDiskUsage> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("TotalDiskUsage", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			TotalDiskUsage entry = new TotalDiskUsage(
				parseNumber(null != colMap.get("totdisksize") ? colMap.get("totdisksize").getValue() : null),
				parseNumber(null != colMap.get("totused") ? colMap.get("totused").getValue() : null),
				parseNumber(null != colMap.get("totavailable") ? colMap.get("totavailable").getValue() : null),
				parseNumber(null != colMap.get("totpercntavailable") ? colMap.get("totpercntavailable").getValue() : null),
				parseNumber(null != colMap.get("totpercntused") ? colMap.get("totpercntused").getValue() : null));
			retVal.add(entry);
		}
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	// One entry per network row, keyed by key part one, with 27 constructor arguments.
	public List<Network> getNetworkList() {
		List<Network> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("Network", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Slots 2 to 17 are all null; the ten parsed columns fill slots 18 to 27, from
			// inpErrors through totalErrorRate. A miscount of the nulls moves every metric into a
			// neighbouring field.
			Network entry = new Network(sampleCol.getKeyPart1(),
				null, null, null, null, null, null,
				null, null, null,
				null, null, null, null,
				null, null, null,
				parseNumber(null != colMap.get("inpErrors") ? colMap.get("inpErrors").getValue() : null),
				parseNumber(null != colMap.get("outErrors") ? colMap.get("outErrors").getValue() : null),
				parseNumber(null != colMap.get("collisions") ? colMap.get("collisions").getValue() : null),
				parseNumber(null != colMap.get("readRate") ? colMap.get("readRate").getValue() : null),
				parseNumber(null != colMap.get("writeRate") ? colMap.get("writeRate").getValue() : null),
				parseNumber(null != colMap.get("readThroughput") ? colMap.get("readThroughput").getValue() : null),
				parseNumber(null != colMap.get("writeThroughput") ? colMap.get("writeThroughput").getValue() : null),
				parseNumber(null != colMap.get("totalThroughput") ? colMap.get("totalThroughput").getValue() : null),
				parseNumber(null != colMap.get("totalRate") ? colMap.get("totalRate").getValue() : null),
				parseNumber(null != colMap.get("totalErrorRate") ? colMap.get("totalErrorRate").getValue() : null));
			retVal.add(entry);
		}
		return retVal;
	}

	// Single-row getter. The third argument is always null, and the throughput column names use an
	// upper-case P (ThroughPut), which the lookups must match exactly.
	public NetworkSummary getNetworkSummary() {
		List<NetworkSummary> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkSummary", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			NetworkSummary entry = new NetworkSummary(
				parseNumber(null != colMap.get("totalNetworkReadRate") ? colMap.get("totalNetworkReadRate").getValue() : null),
				parseNumber(null != colMap.get("totalNetworkWriteRate") ? colMap.get("totalNetworkWriteRate").getValue() : null),
				null,
				parseNumber(null != colMap.get("totalNetworkReadThroughPut") ? colMap.get("totalNetworkReadThroughPut").getValue() : null),
				parseNumber(null != colMap.get("totalNetworkWriteThroughPut") ? colMap.get("totalNetworkWriteThroughPut").getValue() : null),
				parseNumber(null != colMap.get("totalNetworkThroughPut") ? colMap.get("totalNetworkThroughPut").getValue() : null),
				parseNumber(null != colMap.get("totalNetworkThroughPutRate") ? colMap.get("totalNetworkThroughPutRate").getValue() : null));
			retVal.add(entry);
		}
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	// One entry per user row: the unparsed key part one and the parsed numLogons count.
	public List<Users> getUsersList() {
		List<Users> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("Users", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			Users entry = new Users(sampleCol.getKeyPart1(),
				parseNumber(null != colMap.get("numLogons") ? colMap.get("numLogons").getValue() : null));
			retVal.add(entry);
		}
		return retVal;
	}

	// One entry per process row. Key part one goes in seventh position, after the user name; the
	// virtual and resident sizes (pvmsize, pressize) are passed unparsed, while pmem, pcpu and
	// tottime are parsed.
	public List<Processes> getProcessesList() {
		List<Processes> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("Processes", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			Processes entry = new Processes(
				parseNumber(null != colMap.get("pmem") ? colMap.get("pmem").getValue() : null),
				parseNumber(null != colMap.get("pcpu") ? colMap.get("pcpu").getValue() : null),
				parseNumber(null != colMap.get("tottime") ? colMap.get("tottime").getValue() : null),
				(null != colMap.get("pvmsize") ? colMap.get("pvmsize").getValue() : null),
				(null != colMap.get("pressize") ? colMap.get("pressize").getValue() : null),
				(null != colMap.get("userName") ? colMap.get("userName").getValue() : null),
				sampleCol.getKeyPart1(),
				(null != colMap.get("commandArgs") ? colMap.get("commandArgs").getValue() : null));
			retVal.add(entry);
		}
		return retVal;
	}

	// Reads the group "Processes_diagnostics" with the same columns as getProcessesList, and adds
	// key part two as a ninth, final argument.
	public List<ProcessesDiagnostics> getProcessesDiagnosticsList() {
		List<ProcessesDiagnostics> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("Processes_diagnostics", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			ProcessesDiagnostics entry = new ProcessesDiagnostics(
				parseNumber(null != colMap.get("pmem") ? colMap.get("pmem").getValue() : null),
				parseNumber(null != colMap.get("pcpu") ? colMap.get("pcpu").getValue() : null),
				parseNumber(null != colMap.get("tottime") ? colMap.get("tottime").getValue() : null),
				(null != colMap.get("pvmsize") ? colMap.get("pvmsize").getValue() : null),
				(null != colMap.get("pressize") ? colMap.get("pressize").getValue() : null),
				(null != colMap.get("userName") ? colMap.get("userName").getValue() : null),
				sampleCol.getKeyPart1(),
				(null != colMap.get("commandArgs") ? colMap.get("commandArgs").getValue() : null),
				sampleCol.getKeyPart2());
			retVal.add(entry);
		}
		return retVal;
	}

	// One entry per CPU, with the CPU number parsed from key part one, for 18 arguments in all.
	public List<CPUUsage> getCPUUsageList() {
		List<CPUUsage> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("CPUUsage", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Slots 2 to 14 are 13 nulls. The four parsed columns fill slots 15 to 18 in the order
			// user, system, idle, cpuUtil, which differs from the order getNewCpuUsageList uses.
			CPUUsage entry = new CPUUsage(Long.parseLong(sampleCol.getKeyPart1()),
				null, null, null, null, null, null,null, null, null,null, null, null, null,
				parseNumber(null != colMap.get("userTimePct") ? colMap.get("userTimePct").getValue() : null),
				parseNumber(null != colMap.get("systemTimePct") ? colMap.get("systemTimePct").getValue() : null),
				parseNumber(null != colMap.get("idleTimePct") ? colMap.get("idleTimePct").getValue() : null),
				parseNumber(null != colMap.get("cpuUtil") ? colMap.get("cpuUtil").getValue() : null));
			retVal.add(entry);
		}
		return retVal;
	}

	// Single-row getter for the BufferActivity group: eight parsed columns, in the order bread,
	// bwrit, lread, lwrit, rcache, wcache, pread, pwrit.
	public BufferActivity getBufferActivity() {
		List<BufferActivity> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("BufferActivity", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			BufferActivity entry = new BufferActivity(
				parseNumber(null != colMap.get("BufferActivitybread") ? colMap.get("BufferActivitybread").getValue() : null),
				parseNumber(null != colMap.get("BufferActivitybwrit") ? colMap.get("BufferActivitybwrit").getValue() : null),
				parseNumber(null != colMap.get("BufferActivitylread") ? colMap.get("BufferActivitylread").getValue() : null),
				parseNumber(null != colMap.get("BufferActivitylwrit") ? colMap.get("BufferActivitylwrit").getValue() : null),
				parseNumber(null != colMap.get("BufferActivityrcache") ? colMap.get("BufferActivityrcache").getValue() : null),
				parseNumber(null != colMap.get("BufferActivitywcache") ? colMap.get("BufferActivitywcache").getValue() : null),
				parseNumber(null != colMap.get("BufferActivitypread") ? colMap.get("BufferActivitypread").getValue() : null),
				parseNumber(null != colMap.get("BufferActivitypwrit") ? colMap.get("BufferActivitypwrit").getValue() : null));
			retVal.add(entry);
		}
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	// One entry per disk, keyed by the unparsed key part one, with 22 constructor arguments.
	public List<DiskActivity> getDiskActivityList() {
		List<DiskActivity> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DiskActivity", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Slots 2 to 14 are null. The reads and writes per second fill slots 15 and 16, slot
			// 17 is null, and busy, avserv, avque and the two block counts fill slots 18 to 22.
			// The column names mix the diskActiv and DiskActivity prefixes, and each lookup must
			// use the exact name.
			DiskActivity entry = new DiskActivity(sampleCol.getKeyPart1(),
				null, null, null, null, null, null, null, null,  null, null, null, null, null,
				parseNumber(null != colMap.get("diskActivReadsPerSec") ? colMap.get("diskActivReadsPerSec").getValue() : null),
				parseNumber(null != colMap.get("diskActivWritesPerSec") ? colMap.get("diskActivWritesPerSec").getValue() : null),null,
				parseNumber(null != colMap.get("DiskActivitybusy") ? colMap.get("DiskActivitybusy").getValue() : null),
				parseNumber(null != colMap.get("DiskActivityavserv") ? colMap.get("DiskActivityavserv").getValue() : null),
				parseNumber(null != colMap.get("DiskActivityavque") ? colMap.get("DiskActivityavque").getValue() : null),
				parseNumber(null != colMap.get("diskActivReadsBlks") ? colMap.get("diskActivReadsBlks").getValue() : null),
				parseNumber(null != colMap.get("diskActivWritesBlks") ? colMap.get("diskActivWritesBlks").getValue() : null));
			retVal.add(entry);
		}
		return retVal;
	}

	// Single-row getter for the DiskActivitySummary group, with three parsed columns: maxavserv,
	// maxiospersec and totiosmade.
	public DiskActivitySummary getDiskActivitySummary() {
		List<DiskActivitySummary> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DiskActivitySummary", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			DiskActivitySummary entry = new DiskActivitySummary(
				parseNumber(null != colMap.get("maxavserv") ? colMap.get("maxavserv").getValue() : null),
				parseNumber(null != colMap.get("maxiospersec") ? colMap.get("maxiospersec").getValue() : null),
				parseNumber(null != colMap.get("totiosmade") ? colMap.get("totiosmade").getValue() : null));
			retVal.add(entry);
		}
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	// Single-row getter for the PagingActivity group, with 26 constructor arguments, of which only
	// four are filled.
	public PagingActivity getPagingActivity() {
		List<PagingActivity> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("PagingActivity", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			// Pgactive fills slot 2, ppgout and ppgin fill slots 14 and 15, and pgscan fills slot
			// 24; slot 1 and every other slot are null. The richer paging figures come from
			// getNewPagingActivity.
			PagingActivity entry = new PagingActivity(
				null,
				parseNumber(null != colMap.get("Pgactive") ? colMap.get("Pgactive").getValue() : null),
				null, null, null, null,null, null, null, null, null, null, null,
				parseNumber(null != colMap.get("PagingActivityppgout") ? colMap.get("PagingActivityppgout").getValue() : null),
				parseNumber(null != colMap.get("PagingActivityppgin") ? colMap.get("PagingActivityppgin").getValue() : null),
				null, null, null, null, null, null, null, null,
				parseNumber(null != colMap.get("PagingActivitypgscan") ? colMap.get("PagingActivitypgscan").getValue() : null),
				null, null);
			retVal.add(entry);
		}
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	// Single-row getter for the lower-case group "proc_zombie", with one parsed column,
	// host_proc_zombie_percnt.
	public ProcZombie getProcZombie() {
		List<ProcZombie> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("proc_zombie", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			ProcZombie entry = new ProcZombie(
				parseNumber(null != colMap.get("host_proc_zombie_percnt") ? colMap.get("host_proc_zombie_percnt").getValue() : null));
			retVal.add(entry);
		}
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	// One entry per row, keyed by two unparsed key parts. Slots 4, 7 and 10 are always null; the
	// maximum and total CPU figures, maximum RSS and the maximum and minimum process counts fill
	// the rest.
	public List<ProgramResourceUtilization> getProgramResourceUtilizationList() {
		List<ProgramResourceUtilization> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ProgramResourceUtilization", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			ProgramResourceUtilization entry = new ProgramResourceUtilization(sampleCol.getKeyPart1(), sampleCol.getKeyPart2(),
				parseNumber(null != colMap.get("prog_max_cpu_util") ? colMap.get("prog_max_cpu_util").getValue() : null),
				null,
				parseNumber(null != colMap.get("prog_total_cpu_util") ? colMap.get("prog_total_cpu_util").getValue() : null),
				parseNumber(null != colMap.get("prog_max_cpu_time") ? colMap.get("prog_max_cpu_time").getValue() : null),
				null,
				parseNumber(null != colMap.get("prog_total_cpu_time") ? colMap.get("prog_total_cpu_time").getValue() : null),
				parseNumber(null != colMap.get("prog_max_rss") ? colMap.get("prog_max_rss").getValue() : null),
				null,
				parseNumber(null != colMap.get("prog_max_process_count") ? colMap.get("prog_max_process_count").getValue() : null),
				parseNumber(null != colMap.get("prog_min_process_count") ? colMap.get("prog_min_process_count").getValue() : null));
			retVal.add(entry);
		}
		return retVal;
	}


	// Returns the mapped storage reporting data list unchanged.
	public List<StorageReportingData> getStorageReportingDataList() {
		return storageReportingDataList;
	}

	// Returns the mapped key list unchanged.
	public List<StorageReportingKeys> getStorageReportingKeysList() {
		return storageReportingKeysList;
	}

	// Returns the mapped alias list unchanged.
	public List<StorageReportingAlias> getStorageReportingAliasList() {
		return storageReportingAliasList;
	}

    // Returns the mapped issue list unchanged.
    public List<StorageReportingIssues> getStorageReportingIssuesList() {
        return this.storageReportingIssuesList;
    }

    // Single-row getter for the SystemCalls group, with seven parsed columns: scall, sread,
    // swrite, fork, exec, rchar, wchar.
    public SystemCalls getSystemCalls() {
        List<SystemCalls> retVal = new ArrayList<SystemCalls>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("SystemCalls", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // create an entity
            SystemCalls entry = new SystemCalls(
                    this.parseNumber(null!=colMap.get("SystemCallsscall") ? colMap.get("SystemCallsscall").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("SystemCallssread") ? colMap.get("SystemCallssread").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("SystemCallsswrite") ? colMap.get("SystemCallsswrite").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("SystemCallsfork") ? colMap.get("SystemCallsfork").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("SystemCallsexec") ? colMap.get("SystemCallsexec").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("SystemCallsrchar") ? colMap.get("SystemCallsrchar").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("SystemCallswchar") ? colMap.get("SystemCallswchar").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    // Single-row getter for the MessageActivity group, with two parsed columns, msg and sema.
    public MessageActivity getMessageActivity() {
        List<MessageActivity> retVal = new ArrayList<MessageActivity>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("MessageActivity", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // create an entity
            MessageActivity entry = new MessageActivity(
                    this.parseNumber(null!=colMap.get("MessageActivitymsg") ? colMap.get("MessageActivitymsg").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("MessageActivitysema") ? colMap.get("MessageActivitysema").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    // Single-row getter for the TtyActivity group, with six parsed columns in the order rawch,
    // canch, outch, rcvin, xmtin, mdmin.
    public TtyActivity getTtyActivity() {
        List<TtyActivity> retVal = new ArrayList<TtyActivity>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("TtyActivity", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // create an entity
            TtyActivity entry = new TtyActivity(
                    this.parseNumber(null!=colMap.get("TtyActivityrawch") ? colMap.get("TtyActivityrawch").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("TtyActivitycanch") ? colMap.get("TtyActivitycanch").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("TtyActivityoutch") ? colMap.get("TtyActivityoutch").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("TtyActivityrcvin") ? colMap.get("TtyActivityrcvin").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("TtyActivityxmtin") ? colMap.get("TtyActivityxmtin").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("TtyActivitymdmin") ? colMap.get("TtyActivitymdmin").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    // The group name "All Processes" contains a space, which the lookup must match exactly. Key
    // part one must parse as a long, while ppid and uptime are passed unparsed and pcpu and the
    // two memory sizes are parsed.
    public List<AllProcesses> getAllProcessesList() {
        List<AllProcesses> retVal = new ArrayList<AllProcesses>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("All Processes", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // get a metric column
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // create an entity
            AllProcesses entry = new AllProcesses(
                    Long.parseLong(sampleCol.getKeyPart1()),
                    (null!=colMap.get("ppid") ? colMap.get("ppid").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("pcpu") ? colMap.get("pcpu").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("virtual_mem") ? colMap.get("virtual_mem").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("physical_mem") ? colMap.get("physical_mem").getValue() : null) ,
                    (null!=colMap.get("uptime") ? colMap.get("uptime").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal;
    }

    // Single-row getter for the KernelMemory group, with eight parsed allocator counters. It is
    // unrelated to getKernelMemoryUsage, which reads 24 page-based columns from KernelMemoryUsage.
    public KernelMemory getKernelMemory() {
        List<KernelMemory> retVal = new ArrayList<KernelMemory>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("KernelMemory", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // create an entity
            KernelMemory entry = new KernelMemory(
                    this.parseNumber(null!=colMap.get("KernelMemorysmlmem") ? colMap.get("KernelMemorysmlmem").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("KernelMemorysalloc") ? colMap.get("KernelMemorysalloc").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("KernelMemorysfail") ? colMap.get("KernelMemorysfail").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("KernelMemorylgmem") ? colMap.get("KernelMemorylgmem").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("KernelMemorygalloc") ? colMap.get("KernelMemorygalloc").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("KernelMemorygfail") ? colMap.get("KernelMemorygfail").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("KernelMemoryovszalloc") ? colMap.get("KernelMemoryovszalloc").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("KernelMemoryovszfail") ? colMap.get("KernelMemoryovszfail").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    // One entry per disk, keyed by the unparsed key part one, with soft, hard and transport error
    // counts and the Total column, all parsed.
    public List<DiskErrors> getDiskErrorsList() {
        List<DiskErrors> retVal = new ArrayList<DiskErrors>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("DiskErrors", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // get a metric column
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // create an entity
            DiskErrors entry = new DiskErrors(
                    sampleCol.getKeyPart1(),
                    this.parseNumber(null!=colMap.get("SoftErrors") ? colMap.get("SoftErrors").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("HardErrors") ? colMap.get("HardErrors").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("TransportErrors") ? colMap.get("TransportErrors").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("Total") ? colMap.get("Total").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal;
    }

    // Returns the mapped HCA list unchanged.
    public List<HcaConfig> getHcaConfigList() {
        return this.hcaConfigList;
    }

    // Returns the mapped HCA port list unchanged.
    public List<HcaPortConfig> getHcaPortConfigList() {
        return this.hcaPortConfigList;
    }

    // One entry per HCA port: key part one unparsed and key part two parsed as the port number,
    // where a non-numeric value aborts the call.
    public List<HcaPortState> getHcaPortStateList() {
        List<HcaPortState> retVal = new ArrayList<HcaPortState>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("HCA_PortState", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // get a metric column
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // create an entity
            HcaPortState entry = new HcaPortState(
                    sampleCol.getKeyPart1(),
                    Long.parseLong(sampleCol.getKeyPart2()),
                    null,
                    null,
                    null,
                    null,
                    this.parseNumber(null!=colMap.get("active_speed") ? colMap.get("active_speed").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("active_width") ? colMap.get("active_width").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("link_degraded") ? colMap.get("link_degraded").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("link_state") ? colMap.get("link_state").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("phy_link_state") ? colMap.get("phy_link_state").getValue() : null) ,
                    null,
                    null,
                    null,
                    null);
            retVal.add(entry);
        }
        // return value
        return retVal;
    }

    // One entry per port from the HCA_PortStateAlerts group: the port number is parsed from key
    // part two, port_disabled and port_polling are parsed, and the fifth argument is always null.
    public List<HcaPortStateAlerts> getHcaPortStateAlertsList() {
        List<HcaPortStateAlerts> retVal = new ArrayList<HcaPortStateAlerts>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("HCA_PortStateAlerts", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // get a metric column
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // create an entity
            HcaPortStateAlerts entry = new HcaPortStateAlerts(
                    sampleCol.getKeyPart1(),
                    Long.parseLong(sampleCol.getKeyPart2()),
                    this.parseNumber(null!=colMap.get("port_disabled") ? colMap.get("port_disabled").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("port_polling") ? colMap.get("port_polling").getValue() : null) ,
                    null);
            retVal.add(entry);
        }
        // return value
        return retVal;
    }

    // One entry per port, for 21 constructor arguments. From slot 3 onward each error counter is
    // preceded by a null slot, so the nine counters from SymbolErrors to VL15Dropped fill the even
    // slots 4 to 20, and TotalErrors fills slot 21.
    public List<HcaPortErrors> getHcaPortErrorsList() {
        List<HcaPortErrors> retVal = new ArrayList<HcaPortErrors>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("HCA_PortErrors", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // get a metric column
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // create an entity
            HcaPortErrors entry = new HcaPortErrors(
                    sampleCol.getKeyPart1(),
                    Long.valueOf(Long.parseLong(sampleCol.getKeyPart2())),
                    null,
                    this.parseNumber(null!=colMap.get("SymbolErrors") ? colMap.get("SymbolErrors").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("LinkRecovers") ? colMap.get("LinkRecovers").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("RcvErrors") ? colMap.get("RcvErrors").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("RcvRemotePhysErrors") ? colMap.get("RcvRemotePhysErrors").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("XmtConstraintErrors") ? colMap.get("XmtConstraintErrors").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("RcvConstraintErrors") ? colMap.get("RcvConstraintErrors").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("LinkIntegrityErrors") ? colMap.get("LinkIntegrityErrors").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("ExcBufOverrunErrors") ? colMap.get("ExcBufOverrunErrors").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("VL15Dropped") ? colMap.get("VL15Dropped").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("TotalErrors") ? colMap.get("TotalErrors").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal;
    }

    // One entry per port, for 11 arguments. Slots 3, 5, 8 and 10 are null; the transmit and
    // receive byte rates, Throughput and the two packet rates fill the others.
    public List<HcaPortPerformance> getHcaPortPerformanceList() {
        List<HcaPortPerformance> retVal = new ArrayList<HcaPortPerformance>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("HCA_PortPerformance", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // get a metric column
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // create an entity
            HcaPortPerformance entry = new HcaPortPerformance(
                    sampleCol.getKeyPart1(),
                    Long.valueOf(Long.parseLong(sampleCol.getKeyPart2())),
                    null,
                    this.parseNumber(null!=colMap.get("XmitBytesPerSec") ? colMap.get("XmitBytesPerSec").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("RecvBytesPerSec") ? colMap.get("RecvBytesPerSec").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("Throughput") ? colMap.get("Throughput").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("XmitPktsPerSec") ? colMap.get("XmitPktsPerSec").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("RcvPktsPerSec") ? colMap.get("RcvPktsPerSec").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal;
    }

    // One entry per port connection, identified by three key parts with only the second parsed as
    // a long. Port_GUID and ConnectedToSwitchGUID stay unparsed, and the switch port number goes
    // through parseNumber.
    public List<HcaPortConnections> getHcaPortConnectionsList() {
        List<HcaPortConnections> retVal = new ArrayList<HcaPortConnections>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("HCA_PortConnections", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // get a metric column
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // create an entity
            HcaPortConnections entry = new HcaPortConnections(
                    sampleCol.getKeyPart1(),
                    Long.parseLong(sampleCol.getKeyPart2()),
                    sampleCol.getKeyPart3(),
                    (null!=colMap.get("Port_GUID") ? colMap.get("Port_GUID").getValue() : null) ,
                    (null!=colMap.get("ConnectedToSwitchGUID") ? colMap.get("ConnectedToSwitchGUID").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("ConnectedToSwitchPortNumber") ? colMap.get("ConnectedToSwitchPortNumber").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal;
    }

    // Single-row getter for the "RDS_Response" group, with a parsed Status column, built the same
    // way as getResponse but from a different group.
    public RdsResponse getRdsResponse() {
        List<RdsResponse> retVal = new ArrayList<RdsResponse>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("RDS_Response", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // create an entity
            RdsResponse entry = new RdsResponse(
                    this.parseNumber(null!=colMap.get("Status") ? colMap.get("Status").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    // Single-row getter for the lower-case group "host_storage_history", built from 29 parsed
    // columns.
    public HostStorageHistory getHostStorageHistory() {
        List<HostStorageHistory> retVal = new ArrayList<HostStorageHistory>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("host_storage_history", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // create an entity
            HostStorageHistory entry = new HostStorageHistory(
                    this.parseNumber(null!=colMap.get("total_used") ? colMap.get("total_used").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("total_free") ? colMap.get("total_free").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("total_unallocated") ? colMap.get("total_unallocated").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("total_allocated") ? colMap.get("total_allocated").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("total_overhead") ? colMap.get("total_overhead").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("db_used") ? colMap.get("db_used").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("db_free") ? colMap.get("db_free").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("local_fs_used") ? colMap.get("local_fs_used").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("local_fs_free") ? colMap.get("local_fs_free").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("writeable_nfs_used") ? colMap.get("writeable_nfs_used").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("writeable_nfs_free") ? colMap.get("writeable_nfs_free").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("vol_unallocated") ? colMap.get("vol_unallocated").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("vol_allocated") ? colMap.get("vol_allocated").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("vol_overhead") ? colMap.get("vol_overhead").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("asm_allocated") ? colMap.get("asm_allocated").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("asm_unallocated") ? colMap.get("asm_unallocated").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("asm_overhead") ? colMap.get("asm_overhead").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("disks_allocated") ? colMap.get("disks_allocated").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("disks_unallocated") ? colMap.get("disks_unallocated").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("summarized_hosts") ? colMap.get("summarized_hosts").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("total_dbs") ? colMap.get("total_dbs").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("summarized_dbs") ? colMap.get("summarized_dbs").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("total_asm") ? colMap.get("total_asm").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("summarized_asm") ? colMap.get("summarized_asm").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("unmonitored_nfs") ? colMap.get("unmonitored_nfs").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("other_map_err") ? colMap.get("other_map_err").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("host_metric_err") ? colMap.get("host_metric_err").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("db_metric_err") ? colMap.get("db_metric_err").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("asm_metric_err") ? colMap.get("asm_metric_err").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    // Delegates to the inherited getTCListByType with the component class, so the element type of
    // the result follows the class literal passed.
    public List<NetworkDataLink> getTCnetworkDataLinkList() {
        return this.getTCListByType(NetworkDataLink.class);
    }

    // Same delegation as the data-link list, passing NetworkInterface.class.
    public List<NetworkInterface> getTCnetworkInterfaceList() {
        return this.getTCListByType(NetworkInterface.class);
    }

    // Same delegation, passing Osservice.class.
    public List<Osservice> getTCosserviceList() {
        return this.getTCListByType(Osservice.class);
    }

    // Same delegation, passing Filesystem.class.
    public List<Filesystem> getTCfilesystemList() {
        return this.getTCListByType(Filesystem.class);
    }

    // Same delegation, passing Lvm.class; unlike the others, that class comes from the host
    // component package.
    public List<Lvm> getTClvmList() {
        return this.getTCListByType(Lvm.class);
    }

    // Same delegation, passing Volume.class.
    public List<Volume> getTCvolumeList() {
        return this.getTCListByType(Volume.class);
    }

    // Same delegation, passing Zpool.class.
    public List<Zpool> getTCzpoolList() {
        return this.getTCListByType(Zpool.class);
    }

    // association methods for "deployed_on"
    public Server getServerDeployedOn() {
        // Asks the inherited queryAssociates for deployed_on associates of type Server and returns
        // the first, or null when the list is empty. When several servers are returned, only the
        // first in list order is kept.
        List<Server> associated = this.queryAssociates("deployed_on", Server.class, true, null);
        return (associated.size() > 0 ? associated.get(0) : null);
    }

    public VirtualServer getVirtualServerDeployedOn() {
        // Same as the Server lookup, but filtered to VirtualServer. A host may therefore get a
        // result from either method or from both, and neither method consults the other.
        List<VirtualServer> associated = this.queryAssociates("deployed_on", VirtualServer.class, true, null);
        return (associated.size() > 0 ? associated.get(0) : null);
    }
}
