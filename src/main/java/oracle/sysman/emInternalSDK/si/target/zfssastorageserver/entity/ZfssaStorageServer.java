/*
 * Maps one target type as a JPA entity built on Target, and exposes two kinds of data about it.
 * Configuration rows come from lazily loaded relations whose foreign key is held by each row's own
 * `target` field. Metric values come from getters that rebuild value objects on every call from
 * the inherited targetMetricLatestList. Each such getter asks getPerformanceMetricMap for rows
 * under one metric name, where a row maps column names to GcMetricLatest cells, and turns each
 * non-empty row into one value object. The getTC* methods return component lists through the
 * inherited getTCListByType, keyed by a class token.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.si.target.component.Filesystem;
import oracle.sysman.emInternalSDK.si.target.component.HwComponent;
import oracle.sysman.emInternalSDK.si.target.component.NetworkDataLink;
import oracle.sysman.emInternalSDK.si.target.component.NetworkInterface;
import oracle.sysman.emInternalSDK.si.target.component.NetworkPort;
import oracle.sysman.emInternalSDK.si.target.component.Osservice;
import oracle.sysman.emInternalSDK.si.target.component.Volume;
import oracle.sysman.emInternalSDK.si.target.component.Zpool;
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
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.StorageServerIPAddress;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.StorageServerPeerConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.StorageStatistics;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.SwapUsage;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.SystemLogs;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.TargetListConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.TargetListMembershipConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ZfsArcCacheUsage;

/**
 * The query text repeats the literal held in TARGET_TYPE, and its name repeats
 * NAMED_QUERY_FINDALL. All three must change together, or a lookup by the constant will miss the
 * query or return the wrong rows. It selects from Target and filters on entityType, so only
 * targets of this one type come back, typed as Target.
 */
@Entity
@NamedQueries({ @NamedQuery(name = "ZfssaStorageServer.findAll", query = "select o from Target o where o.entityType='oracle_si_zfssa_storage_server'") })
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ZfssaStorageServer extends Target
{
	// Declares the serialization id explicitly, so the JVM does not derive one from the class
	// shape. Serialized forms stay compatible across field changes unless this value is changed.
	private static final long serialVersionUID = 0L;

	// The target type string this entity stands for. The same literal also appears inside the
	// named query above, so both must stay equal.
	public static final String TARGET_TYPE = "oracle_si_zfssa_storage_server";
	// The name under which the named query above is registered. Callers pass it to the entity
	// manager to get every target of this type.
	public static final String NAMED_QUERY_FINDALL = "ZfssaStorageServer.findAll";

	// This is the inverse side of a one-to-one relation. The foreign key lives in
	// ControllerConfig's `target` field, so assigning this field here would not be persisted. LAZY
	// lets the provider defer the load until first access. The class has no setter, so only JPA
	// fills it.
	@OneToOne(fetch = FetchType.LAZY, mappedBy = "target")
	private ControllerConfig controllerConfig;

	// This one-to-many list is filled from DiskShelfConfig rows whose `target` points at this
	// server. This side is inverse, so adding to or removing from the list does not change the
	// database.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<DiskShelfConfig> diskShelfConfigList;

	// Holds cluster resource configuration rows owned through their `target` field. Loading is
	// deferred until the list is first touched, which with JPA lazy loading needs the owning
	// persistence context to still be open.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<ClusterResourceConfig> clusterResourceConfigList;

	// This one-to-one sits beside storageServerIPAddress and storageSystemSummaryConfig, and all
	// three are single-valued inverse relations on the same `target` key. A missing row leaves the
	// field null, so callers of the matching getters must check for null.
	@OneToOne(fetch = FetchType.LAZY, mappedBy = "target")
	private StorageServerPeerConfig storageServerPeerConfig;

	// Another single-valued inverse relation keyed on the config row's `target` field. It is read
	// only through getStorageServerIPAddress.
	@OneToOne(fetch = FetchType.LAZY, mappedBy = "target")
	private StorageServerIPAddress storageServerIPAddress;

	// Holds the summary configuration row. The live status values for the same system are not
	// stored here; getStorageSystemStatus builds them from metric data instead.
	@OneToOne(fetch = FetchType.LAZY, mappedBy = "target")
	private StorageSystemSummaryConfig storageSystemSummaryConfig;

	// Holds volume configuration rows loaded through JPA. The matching runtime figures are not
	// stored as a relation; getVolumeStatisticsList rebuilds them from the metric list each time
	// it is called.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<VolumeTargetComponentConfig> volumeTargetComponentConfigList;

	// Holds extended volume configuration, kept as a separate relation from
	// volumeTargetComponentConfigList though both are keyed by the same `target` column.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<VolumeExtendedConfig> volumeExtendedConfigList;

	// Filesystem configuration rows. The statistics counterparts come from
	// getFilesystemStatisticsList, getExtendedFilesystemStatisticsList and
	// getFilesystemUserStatisticsList, which are all built from metric data rather than stored
	// here.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<FilesystemTargetComponentConfig> filesystemTargetComponentConfigList;

	// Extended filesystem configuration, kept as its own relation on the shared `target` key. It
	// is read by getFilesystemExtendedConfigList.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<FilesystemExtendedConfig> filesystemExtendedConfigList;

	// Storage container configuration rows. The numbers for the same containers come from
	// getStorageContainerStatisticsList instead.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<StorageContainerConfig> storageContainerConfigList;

	// Holds initiator list definitions. The next field holds their membership rows, and the two
	// are separate relations with no link between them in this class.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<InitiatorListConfig> initiatorListConfigList;

	// Initiator list membership rows. Any pairing with initiatorListConfigList has to be done by
	// the caller, because this entity only exposes both lists.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<InitiatorListMembershipConfig> initiatorListMembershipConfigList;

	// Target list definitions. They mirror the initiator pair above, with membership kept in the
	// next field.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<TargetListConfig> targetListConfigList;

	// Target list membership rows, loaded lazily like every collection on this entity.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<TargetListMembershipConfig> targetListMembershipConfigList;

	// Holds the per-share allowed protocol rows tied to this server through their `target` field.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<ShareAllowedProtocolConfig> shareAllowedProtocolConfigList;

	// Correlation identifier rows for this target, exposed unchanged by
	// getCorrelationIdentifierList.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<CorrelationIdentifier> correlationIdentifierList;

	// The first of four OS service configuration relations: component, dependencies, properties
	// and processes. Runtime service state is not among them; getOSServiceStatusList builds it
	// from metrics.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<OSServiceTargetComponentConfig> oSServiceTargetComponentConfigList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<OSServiceDependenciesConfig> oSServiceDependenciesConfigList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<OSServicePropertiesConfig> oSServicePropertiesConfigList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<OSServiceProcessesConfig> oSServiceProcessesConfigList;

	// The first of the pool configuration relations, which cover summary, extended summary,
	// snapshot, vdev and device. Pool statistics come from the metric-backed getters
	// getZPoolSummaryStatisticsList, getZPoolExtendedSummaryStatisticsList and
	// getZPoolVDevStatisticsList.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<ZPoolSummaryConfig> zPoolSummaryConfigList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<ZPoolExtendedSummaryConfig> zPoolExtendedSummaryConfigList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<ZPoolSnapshotConfig> zPoolSnapshotConfigList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<ZPoolVDevConfig> zPoolVDevConfigList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<ZPoolDeviceConfig> zPoolDeviceConfigList;

	// This field starts the hardware component configuration relations, which cover component
	// info, summary, disk, CPU, memory and power supply. Fault and state data for the same
	// components comes from metric-backed getters.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<ComponentInfoConfigTargetComponent> componentInfoConfigTargetComponentList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<ComponentSummaryConfig> componentSummaryConfigList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<DiskComponentConfig> diskComponentConfigList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<CpuInfoConfig> cpuInfoConfigList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<MemoryInfoConfig> memoryInfoConfigList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<ComponentPowerSupplyConfig> componentPowerSupplyConfigList;

	// The network configuration relations start here: ports, then data links and their LAG,
	// bonding, bridge and bandwidth variants, then interfaces. The performance counters for each
	// layer are built from metrics by the *PerformanceList getters.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<NetworkPortsTargetComponent> networkPortsTargetComponentList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<NetworkPortExtendedConfig> networkPortExtendedConfigList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<NetworkDataLinkTgtComp> networkDataLinkTgtCompList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<NetworkDataLinkLAGConfig> networkDataLinkLAGConfigList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<NetworkDataLinkLAGMembersConfig> networkDataLinkLAGMembersConfigList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<NetworkDataLinkBondingConfig> networkDataLinkBondingConfigList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<NetworkDataLinkBridgeConfig> networkDataLinkBridgeConfigList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<NetworkDataLinkBridgeMembersConfig> networkDataLinkBridgeMembersConfigList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<NetworkDataLinkBandwidthConfig> networkDataLinkBandwidthConfigList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<NetworkInterfaceTgtComp> networkInterfaceTgtCompList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<NetworkInterfaceIPv6AddrsConfig> networkInterfaceIPv6AddrsConfigList;

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<NetworkInterfaceMPDataAddrsConfig> networkInterfaceMPDataAddrsConfigList;

	// A single-valued inverse relation. It stays null when no template row references this target.
	@OneToOne(fetch = FetchType.LAZY, mappedBy = "target")
	private TemplateInfoConfig templateInfoConfig;

	// Firmware rows for this server. A server can have more than one, so this is a list, unlike
	// templateInfoConfig.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<FirmwareInfoConfig> firmwareInfoConfigList;

	// Analytics dataset configuration. The status of each dataset comes separately from
	// getAnalyticsDatasetsList, which reads metric data.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<AnalyticsDatasetsConfig> analyticsDatasetsConfigList;

	// JPA needs a no-argument constructor to build entities while loading rows. Making it
	// protected keeps it out of general use while still letting the provider and subclasses reach
	// it.
	protected ZfssaStorageServer()
	{}

	// Returns the lazily mapped relation itself. The first access may trigger a database load, and
	// the result is null when no ControllerConfig row points at this target.
	public ControllerConfig getControllerConfig()
	{
		return this.controllerConfig;
	}

	// Builds one ControllerClusterRole per non-empty metric row, then keeps only the first. All
	// seven columns are passed as raw strings with no numeric parsing. The result is null when the
	// metric list has no non-empty row for this metric name.
	public ControllerClusterRole getControllerClusterRole()
	{
		List<ControllerClusterRole> retVal = new ArrayList<ControllerClusterRole>();
		// Each element is one row of the named metric, mapping column names to their latest cell.
		// This walk repeats on every call because nothing is cached on the entity.
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ControllerClusterRole", this.targetMetricLatestList)) {
			// Skipping empty rows means no object is built with every field null, and later
			// getters rely on the same check before taking a sample column.
			if (colMap.isEmpty()) {
				continue;
			}
			// Each column is looked up twice: once to guard against a missing key, then again to
			// read its value. A column absent from the row becomes a null argument instead of a
			// NullPointerException on getValue.
			ControllerClusterRole entry = new ControllerClusterRole(
				null != colMap.get("Identifier") ? colMap.get("Identifier").getValue() : null,
				null != colMap.get("State") ? colMap.get("State").getValue() : null,
				null != colMap.get("Description") ? colMap.get("Description").getValue() : null,
				null != colMap.get("ASN") ? colMap.get("ASN").getValue() : null,
				null != colMap.get("Hostname") ? colMap.get("Hostname").getValue() : null,
				null != colMap.get("PeerState") ? colMap.get("PeerState").getValue() : null,
				null != colMap.get("PeerDescription") ? colMap.get("PeerDescription").getValue() : null
			);
			retVal.add(entry);
		}
		// Only the first collected entry is returned; later rows are built and dropped. With rows
		// A and B the result is A, and with no usable rows it is null rather than an exception.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	// Returns the live mapped collection, not a copy, so changes made through it affect the
	// managed entity's in-memory state.
	public List<DiskShelfConfig> getDiskShelfConfigList()
	{
		return this.diskShelfConfigList;
	}

	// Gives direct access to the lazily loaded relation, with the same persistence-context caveat
	// as the other relation getters.
	public List<ClusterResourceConfig> getClusterResourceConfigList()
	{
		return this.clusterResourceConfigList;
	}

	public StorageServerPeerConfig getStorageServerPeerConfig()
	{
		return this.storageServerPeerConfig;
	}

	public StorageServerIPAddress getStorageServerIPAddress()
	{
		return this.storageServerIPAddress;
	}

	// Returns every non-empty ReplicationEvents row as an entry, in the order
	// getPerformanceMetricMap yields the rows. The key value comes from the row's key rather than
	// from a column, and Description and Timestamp stay strings. An absent metric gives an empty
	// list, never null.
	public List<ReplicationEvents> getReplicationEventsList()
	{
		List<ReplicationEvents> retVal = new ArrayList<ReplicationEvents>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ReplicationEvents", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			// Any one cell of the row serves as the source of its key parts. This only works if
			// every column in a row carries the same key, which the code relies on. The emptiness
			// check above guarantees next() has an element.
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			ReplicationEvents entry = new ReplicationEvents(
				sampleCol.getKeyPart1(),
				null != colMap.get("Description") ? colMap.get("Description").getValue() : null,
				null != colMap.get("Timestamp") ? colMap.get("Timestamp").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// Each CPU row's first key part must parse as a long. A null or non-numeric key throws
	// NumberFormatException out of Long.parseLong and aborts the whole list, not just that row.
	public List<CpuUsage> getCpuUsageList()
	{
		List<CpuUsage> retVal = new ArrayList<CpuUsage>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("CpuUsage", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// For example, a row with key part "3", idleTimePct "97.5" and cpuUtil "2.5" gives an
			// entry with id 3 whose fields are parseNumber of those strings. A missing
			// SystemTimePct reaches parseNumber as null. Column keys match exactly, so the
			// lowercase "idleTimePct" and "cpuUtil" must keep their case.
			CpuUsage entry = new CpuUsage(
				Long.parseLong(sampleCol.getKeyPart1()),
				parseNumber(null != colMap.get("idleTimePct") ? colMap.get("idleTimePct").getValue() : null),
				parseNumber(null != colMap.get("SystemTimePct") ? colMap.get("SystemTimePct").getValue() : null),
				parseNumber(null != colMap.get("cpuUtil") ? colMap.get("cpuUtil").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// A single-value metric with only one numeric column. Like the other single-value getters it
	// returns the first non-empty row's entry, or null.
	public ZfsArcCacheUsage getZfsArcCacheUsage()
	{
		List<ZfsArcCacheUsage> retVal = new ArrayList<ZfsArcCacheUsage>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ZfsArcCacheUsage", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			// No key part is read, because this metric is treated as one value for the whole
			// server rather than one value per item.
			ZfsArcCacheUsage entry = new ZfsArcCacheUsage(
				parseNumber(null != colMap.get("ZfsArcstatSizeInMB") ? colMap.get("ZfsArcstatSizeInMB").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	// Returns the stored summary row. The matching live status comes from getStorageSystemStatus,
	// which reads metrics instead.
	public StorageSystemSummaryConfig getStorageSystemSummaryConfig()
	{
		return this.storageSystemSummaryConfig;
	}

	// Collects status rows and keeps the first. All four columns (locator light, health, power and
	// OS) are passed as unparsed strings.
	public StorageSystemStatus getStorageSystemStatus()
	{
		List<StorageSystemStatus> retVal = new ArrayList<StorageSystemStatus>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("StorageSystemStatus", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			StorageSystemStatus entry = new StorageSystemStatus(
				null != colMap.get("LocatorLight") ? colMap.get("LocatorLight").getValue() : null,
				null != colMap.get("HealthStatus") ? colMap.get("HealthStatus").getValue() : null,
				null != colMap.get("PowerStatus") ? colMap.get("PowerStatus").getValue() : null,
				null != colMap.get("OSStatus") ? colMap.get("OSStatus").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	// Returns the mapped configuration list. Its statistics counterpart is getVolumeStatisticsList
	// below.
	public List<VolumeTargetComponentConfig> getVolumeTargetComponentConfigList()
	{
		return this.volumeTargetComponentConfigList;
	}

	// Builds one VolumeStatistics per row, named by the cell's entity name rather than a key part.
	// VolumeState stays a string, and the other nine columns go through parseNumber.
	public List<VolumeStatistics> getVolumeStatisticsList()
	{
		List<VolumeStatistics> retVal = new ArrayList<VolumeStatistics>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("VolumeStatistics", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// The argument order follows the constructor: name, state, four I/O rates, then five
			// space figures. Reordering these lines would silently swap values, because most of
			// the parameters share the same type.
			VolumeStatistics entry = new VolumeStatistics(
				sampleCol.getEntityName(),
				null != colMap.get("VolumeState") ? colMap.get("VolumeState").getValue() : null,
				parseNumber(null != colMap.get("ReadOpsPerSec") ? colMap.get("ReadOpsPerSec").getValue() : null),
				parseNumber(null != colMap.get("WriteOpsPerSec") ? colMap.get("WriteOpsPerSec").getValue() : null),
				parseNumber(null != colMap.get("ReadBytesPerSec") ? colMap.get("ReadBytesPerSec").getValue() : null),
				parseNumber(null != colMap.get("WriteBytesPerSec") ? colMap.get("WriteBytesPerSec").getValue() : null),
				parseNumber(null != colMap.get("AvailableSpaceInBytes") ? colMap.get("AvailableSpaceInBytes").getValue() : null),
				parseNumber(null != colMap.get("UsedSpaceInBytes") ? colMap.get("UsedSpaceInBytes").getValue() : null),
				parseNumber(null != colMap.get("SpaceUtilPct") ? colMap.get("SpaceUtilPct").getValue() : null),
				parseNumber(null != colMap.get("ReferencedDataInBytes") ? colMap.get("ReferencedDataInBytes").getValue() : null),
				parseNumber(null != colMap.get("SnapSpaceUsageInBytes") ? colMap.get("SnapSpaceUsageInBytes").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	public List<VolumeExtendedConfig> getVolumeExtendedConfigList()
	{
		return this.volumeExtendedConfigList;
	}

	public List<FilesystemTargetComponentConfig> getFilesystemTargetComponentConfigList()
	{
		return this.filesystemTargetComponentConfigList;
	}

	// Uses the row's entity name as its identifier, as getVolumeStatisticsList does. All nine
	// columns are numeric and parsed with parseNumber, space figures first and then I/O rates,
	// ending with SpaceUtilPct.
	public List<FilesystemStatistics> getFilesystemStatisticsList()
	{
		List<FilesystemStatistics> retVal = new ArrayList<FilesystemStatistics>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("FilesystemStatistics", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			FilesystemStatistics entry = new FilesystemStatistics(
				sampleCol.getEntityName(),
				parseNumber(null != colMap.get("FreeSpaceInBytes") ? colMap.get("FreeSpaceInBytes").getValue() : null),
				parseNumber(null != colMap.get("UsedSpaceInBytes") ? colMap.get("UsedSpaceInBytes").getValue() : null),
				parseNumber(null != colMap.get("AvailableSpaceInBytes") ? colMap.get("AvailableSpaceInBytes").getValue() : null),
				parseNumber(null != colMap.get("AllocatedSpaceInBytes") ? colMap.get("AllocatedSpaceInBytes").getValue() : null),
				parseNumber(null != colMap.get("ReadOpsPerSec") ? colMap.get("ReadOpsPerSec").getValue() : null),
				parseNumber(null != colMap.get("WriteOpsPerSec") ? colMap.get("WriteOpsPerSec").getValue() : null),
				parseNumber(null != colMap.get("ReadBytesPerSec") ? colMap.get("ReadBytesPerSec").getValue() : null),
				parseNumber(null != colMap.get("WriteBytesPerSec") ? colMap.get("WriteBytesPerSec").getValue() : null),
				parseNumber(null != colMap.get("SpaceUtilPct") ? colMap.get("SpaceUtilPct").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	public List<FilesystemExtendedConfig> getFilesystemExtendedConfigList()
	{
		return this.filesystemExtendedConfigList;
	}

	// Reads the reservation, quota, snapshot space and unused reservation figures per filesystem,
	// keyed by entity name. It shares the metric list with the other statistics getters but uses
	// its own metric name.
	public List<ExtendedFilesystemStatistics> getExtendedFilesystemStatisticsList()
	{
		List<ExtendedFilesystemStatistics> retVal = new ArrayList<ExtendedFilesystemStatistics>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ExtendedFilesystemStatistics", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			ExtendedFilesystemStatistics entry = new ExtendedFilesystemStatistics(
				sampleCol.getEntityName(),
				parseNumber(null != colMap.get("Reservation") ? colMap.get("Reservation").getValue() : null),
				parseNumber(null != colMap.get("Quota") ? colMap.get("Quota").getValue() : null),
				parseNumber(null != colMap.get("SnapshotSpace") ? colMap.get("SnapshotSpace").getValue() : null),
				parseNumber(null != colMap.get("UnusedReservation") ? colMap.get("UnusedReservation").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// Every column is returned as a string with no parsing. Three of the column keys (compression,
	// sharenfs and mountpoint) are lowercase, unlike the others, and must stay that way to match.
	public List<FilesystemUserStatistics> getFilesystemUserStatisticsList()
	{
		List<FilesystemUserStatistics> retVal = new ArrayList<FilesystemUserStatistics>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("FilesystemUserStatistics", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			FilesystemUserStatistics entry = new FilesystemUserStatistics(
				sampleCol.getEntityName(),
				null != colMap.get("RootUser") ? colMap.get("RootUser").getValue() : null,
				null != colMap.get("RootGroup") ? colMap.get("RootGroup").getValue() : null,
				null != colMap.get("RootPermissions") ? colMap.get("RootPermissions").getValue() : null,
				null != colMap.get("compression") ? colMap.get("compression").getValue() : null,
				null != colMap.get("sharenfs") ? colMap.get("sharenfs").getValue() : null,
				null != colMap.get("mountpoint") ? colMap.get("mountpoint").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// A single-value metric. Status is the only string here, with the seven size and count columns
	// parsed as numbers. The first non-empty row wins, or null is returned when there is none.
	public StorageStatistics getStorageStatistics()
	{
		List<StorageStatistics> retVal = new ArrayList<StorageStatistics>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("StorageStatistics", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			StorageStatistics entry = new StorageStatistics(
				parseNumber(null != colMap.get("TotalSizeInBytes") ? colMap.get("TotalSizeInBytes").getValue() : null),
				parseNumber(null != colMap.get("UsedSizeInBytes") ? colMap.get("UsedSizeInBytes").getValue() : null),
				parseNumber(null != colMap.get("UsedSizeInPct") ? colMap.get("UsedSizeInPct").getValue() : null),
				parseNumber(null != colMap.get("FreeSpaceInBytes") ? colMap.get("FreeSpaceInBytes").getValue() : null),
				parseNumber(null != colMap.get("AvailableSizeInBytes") ? colMap.get("AvailableSizeInBytes").getValue() : null),
				null != colMap.get("Status") ? colMap.get("Status").getValue() : null,
				parseNumber(null != colMap.get("TotalLUN") ? colMap.get("TotalLUN").getValue() : null),
				parseNumber(null != colMap.get("TotalFS") ? colMap.get("TotalFS").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	public List<StorageContainerConfig> getStorageContainerConfigList()
	{
		return this.storageContainerConfigList;
	}

	// Builds one entry per container keyed by the first key part. ProjectOverAllocated and
	// ReadOnly are read through parseNumber like the size columns, so they arrive as parsed values
	// rather than strings.
	public List<StorageContainerStatistics> getStorageContainerStatisticsList()
	{
		List<StorageContainerStatistics> retVal = new ArrayList<StorageContainerStatistics>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("StorageContainerStatistics", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			StorageContainerStatistics entry = new StorageContainerStatistics(
				sampleCol.getKeyPart1(),
				parseNumber(null != colMap.get("TotalSizeInBytes") ? colMap.get("TotalSizeInBytes").getValue() : null),
				parseNumber(null != colMap.get("UsedSizeInBytes") ? colMap.get("UsedSizeInBytes").getValue() : null),
				parseNumber(null != colMap.get("UsedSizeInPct") ? colMap.get("UsedSizeInPct").getValue() : null),
				parseNumber(null != colMap.get("AvailableSizeInBytes") ? colMap.get("AvailableSizeInBytes").getValue() : null),
				parseNumber(null != colMap.get("AllocatedSizeInBytes") ? colMap.get("AllocatedSizeInBytes").getValue() : null),
				parseNumber(null != colMap.get("ProjectOverAllocated") ? colMap.get("ProjectOverAllocated").getValue() : null),
				parseNumber(null != colMap.get("ReadOnly") ? colMap.get("ReadOnly").getValue() : null),
				parseNumber(null != colMap.get("Quota") ? colMap.get("Quota").getValue() : null),
				parseNumber(null != colMap.get("Reservation") ? colMap.get("Reservation").getValue() : null),
				parseNumber(null != colMap.get("SpaceSnapshot") ? colMap.get("SpaceSnapshot").getValue() : null),
				parseNumber(null != colMap.get("UnusedReservation") ? colMap.get("UnusedReservation").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	public List<InitiatorListConfig> getInitiatorListConfigList()
	{
		return this.initiatorListConfigList;
	}

	public List<InitiatorListMembershipConfig> getInitiatorListMembershipConfigList()
	{
		return this.initiatorListMembershipConfigList;
	}

	public List<TargetListConfig> getTargetListConfigList()
	{
		return this.targetListConfigList;
	}

	public List<TargetListMembershipConfig> getTargetListMembershipConfigList()
	{
		return this.targetListMembershipConfigList;
	}

	public List<ShareAllowedProtocolConfig> getShareAllowedProtocolConfigList()
	{
		return this.shareAllowedProtocolConfigList;
	}

	// Keyed by the first key part, with six rate columns in the order read, write, total for
	// operations and then for bytes. getSANIOStatisticsList has the same shape under a different
	// metric name.
	public List<NASIOStatistics> getNASIOStatisticsList()
	{
		List<NASIOStatistics> retVal = new ArrayList<NASIOStatistics>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NASIOStatistics", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			NASIOStatistics entry = new NASIOStatistics(
				sampleCol.getKeyPart1(),
				parseNumber(null != colMap.get("ReadOpsPerSec") ? colMap.get("ReadOpsPerSec").getValue() : null),
				parseNumber(null != colMap.get("WriteOpsPerSec") ? colMap.get("WriteOpsPerSec").getValue() : null),
				parseNumber(null != colMap.get("TotalOpsPerSec") ? colMap.get("TotalOpsPerSec").getValue() : null),
				parseNumber(null != colMap.get("ReadBytesPerSec") ? colMap.get("ReadBytesPerSec").getValue() : null),
				parseNumber(null != colMap.get("WriteBytesPerSec") ? colMap.get("WriteBytesPerSec").getValue() : null),
				parseNumber(null != colMap.get("TotalBytesPerSec") ? colMap.get("TotalBytesPerSec").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// The same construction as getNASIOStatisticsList; only the metric name and the result type
	// differ. A change to the column set has to be made in both.
	public List<SANIOStatistics> getSANIOStatisticsList()
	{
		List<SANIOStatistics> retVal = new ArrayList<SANIOStatistics>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("SANIOStatistics", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			SANIOStatistics entry = new SANIOStatistics(
				sampleCol.getKeyPart1(),
				parseNumber(null != colMap.get("ReadOpsPerSec") ? colMap.get("ReadOpsPerSec").getValue() : null),
				parseNumber(null != colMap.get("WriteOpsPerSec") ? colMap.get("WriteOpsPerSec").getValue() : null),
				parseNumber(null != colMap.get("TotalOpsPerSec") ? colMap.get("TotalOpsPerSec").getValue() : null),
				parseNumber(null != colMap.get("ReadBytesPerSec") ? colMap.get("ReadBytesPerSec").getValue() : null),
				parseNumber(null != colMap.get("WriteBytesPerSec") ? colMap.get("WriteBytesPerSec").getValue() : null),
				parseNumber(null != colMap.get("TotalBytesPerSec") ? colMap.get("TotalBytesPerSec").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// Mixes types: DataTimeStamp, LastResult, LastSync and ReplicationTarget stay strings, and the
	// nine byte and duration columns between them are parsed. The key part names the replication
	// entry.
	public List<ReplStatistics> getReplStatisticsList()
	{
		List<ReplStatistics> retVal = new ArrayList<ReplStatistics>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ReplStatistics", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			ReplStatistics entry = new ReplStatistics(
				sampleCol.getKeyPart1(),
				null != colMap.get("DataTimeStamp") ? colMap.get("DataTimeStamp").getValue() : null,
				parseNumber(null != colMap.get("LastLogicalBytes") ? colMap.get("LastLogicalBytes").getValue() : null),
				parseNumber(null != colMap.get("LastPhysBytes") ? colMap.get("LastPhysBytes").getValue() : null),
				parseNumber(null != colMap.get("TotalLogicalBytes") ? colMap.get("TotalLogicalBytes").getValue() : null),
				parseNumber(null != colMap.get("TotalPhysBytes") ? colMap.get("TotalPhysBytes").getValue() : null),
				parseNumber(null != colMap.get("LstDuration") ? colMap.get("LstDuration").getValue() : null),
				parseNumber(null != colMap.get("LastAftDedup") ? colMap.get("LastAftDedup").getValue() : null),
				parseNumber(null != colMap.get("TotalAftDedup") ? colMap.get("TotalAftDedup").getValue() : null),
				parseNumber(null != colMap.get("LastToNetwork") ? colMap.get("LastToNetwork").getValue() : null),
				parseNumber(null != colMap.get("TotalToNetwork") ? colMap.get("TotalToNetwork").getValue() : null),
				null != colMap.get("LastResult") ? colMap.get("LastResult").getValue() : null,
				null != colMap.get("LastSync") ? colMap.get("LastSync").getValue() : null,
				null != colMap.get("ReplicationTarget") ? colMap.get("ReplicationTarget").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// A single-value metric with one numeric Status column. It returns null when the metric has no
	// non-empty row.
	public Response getResponse()
	{
		List<Response> retVal = new ArrayList<Response>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("Response", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			Response entry = new Response(
				parseNumber(null != colMap.get("Status") ? colMap.get("Status").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	// Uses both key parts: the first is parsed as a long, the second is kept as text. A
	// non-numeric first key throws NumberFormatException and ends the call, as in getCpuUsageList.
	// PRIORITY and DISABLE_FLAG are uppercase keys.
	public List<Capabilities> getCapabilitiesList()
	{
		List<Capabilities> retVal = new ArrayList<Capabilities>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("Capabilities", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			Capabilities entry = new Capabilities(
				Long.parseLong(sampleCol.getKeyPart1()),
				sampleCol.getKeyPart2(),
				parseNumber(null != colMap.get("PRIORITY") ? colMap.get("PRIORITY").getValue() : null),
				parseNumber(null != colMap.get("DISABLE_FLAG") ? colMap.get("DISABLE_FLAG").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	public List<CorrelationIdentifier> getCorrelationIdentifierList()
	{
		return this.correlationIdentifierList;
	}

	public List<OSServiceTargetComponentConfig> getOSServiceTargetComponentConfigList()
	{
		return this.oSServiceTargetComponentConfigList;
	}

	public List<OSServiceDependenciesConfig> getOSServiceDependenciesConfigList()
	{
		return this.oSServiceDependenciesConfigList;
	}

	// Uses the entity name as the service identifier. ContractId is the only parsed column; the
	// state, time, enabled and insecure flags are returned as strings.
	public List<OSServiceStatus> getOSServiceStatusList()
	{
		List<OSServiceStatus> retVal = new ArrayList<OSServiceStatus>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("OSServiceStatus", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			OSServiceStatus entry = new OSServiceStatus(
				sampleCol.getEntityName(),
				null != colMap.get("ServiceState") ? colMap.get("ServiceState").getValue() : null,
				null != colMap.get("NextServiceState") ? colMap.get("NextServiceState").getValue() : null,
				null != colMap.get("ServiceTime") ? colMap.get("ServiceTime").getValue() : null,
				null != colMap.get("ServiceEnabled") ? colMap.get("ServiceEnabled").getValue() : null,
				null != colMap.get("IsInsecure") ? colMap.get("IsInsecure").getValue() : null,
				parseNumber(null != colMap.get("ContractId") ? colMap.get("ContractId").getValue() : null),
				null != colMap.get("ErrorDetails") ? colMap.get("ErrorDetails").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	public List<OSServicePropertiesConfig> getOSServicePropertiesConfigList()
	{
		return this.oSServicePropertiesConfigList;
	}

	public List<OSServiceProcessesConfig> getOSServiceProcessesConfigList()
	{
		return this.oSServiceProcessesConfigList;
	}

	// Collects swap figures and keeps the first row. All five columns are numeric, with the two
	// percentage columns read next to the totals rather than computed from them.
	public SwapUsage getSwapUsage()
	{
		List<SwapUsage> retVal = new ArrayList<SwapUsage>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("SwapUsage", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			SwapUsage entry = new SwapUsage(
				parseNumber(null != colMap.get("TotalSpace") ? colMap.get("TotalSpace").getValue() : null),
				parseNumber(null != colMap.get("FreeSpace") ? colMap.get("FreeSpace").getValue() : null),
				parseNumber(null != colMap.get("UsedSpace") ? colMap.get("UsedSpace").getValue() : null),
				parseNumber(null != colMap.get("UsedSpacePct") ? colMap.get("UsedSpacePct").getValue() : null),
				parseNumber(null != colMap.get("FreeSpacePct") ? colMap.get("FreeSpacePct").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	// A single-value memory snapshot. The used and free percentages are read from their own
	// columns, not derived from the totals, so they may not equal UsedMemoryInMB over
	// TotalMemoryInMB.
	public MemoryUsage getMemoryUsage()
	{
		List<MemoryUsage> retVal = new ArrayList<MemoryUsage>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("MemoryUsage", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			MemoryUsage entry = new MemoryUsage(
				parseNumber(null != colMap.get("TotalMemoryInMB") ? colMap.get("TotalMemoryInMB").getValue() : null),
				parseNumber(null != colMap.get("FreeMemoryInMB") ? colMap.get("FreeMemoryInMB").getValue() : null),
				parseNumber(null != colMap.get("UsedMemoryInMB") ? colMap.get("UsedMemoryInMB").getValue() : null),
				parseNumber(null != colMap.get("UsedMemoryPct") ? colMap.get("UsedMemoryPct").getValue() : null),
				parseNumber(null != colMap.get("FreeMemoryPct") ? colMap.get("FreeMemoryPct").getValue() : null),
				parseNumber(null != colMap.get("ZfsFileData") ? colMap.get("ZfsFileData").getValue() : null),
				parseNumber(null != colMap.get("ZfsFileDataPct") ? colMap.get("ZfsFileDataPct").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	// One entry per memory category, keyed by the first key part, with size and cap each given in
	// MB and as a percentage.
	public List<MemoryUsageDetails> getMemoryUsageDetailsList()
	{
		List<MemoryUsageDetails> retVal = new ArrayList<MemoryUsageDetails>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("MemoryUsageDetails", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			MemoryUsageDetails entry = new MemoryUsageDetails(
				sampleCol.getKeyPart1(),
				parseNumber(null != colMap.get("MemorySizeInMB") ? colMap.get("MemorySizeInMB").getValue() : null),
				parseNumber(null != colMap.get("MemorySizePct") ? colMap.get("MemorySizePct").getValue() : null),
				parseNumber(null != colMap.get("MemoryCapInMB") ? colMap.get("MemoryCapInMB").getValue() : null),
				parseNumber(null != colMap.get("MemoryCapPct") ? colMap.get("MemoryCapPct").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// A single-value metric with one parsed column. getDiskActivityIOinOps below has the same
	// shape for an operations count.
	public DiskActivityIOinBytes getDiskActivityIOinBytes()
	{
		List<DiskActivityIOinBytes> retVal = new ArrayList<DiskActivityIOinBytes>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DiskActivityIOinBytes", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			DiskActivityIOinBytes entry = new DiskActivityIOinBytes(
				parseNumber(null != colMap.get("DiskActivityTotIOS") ? colMap.get("DiskActivityTotIOS").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	// Same shape as getDiskActivityIOinBytes but under its own metric and column name. It returns
	// null when no non-empty row exists.
	public DiskActivityIOinOps getDiskActivityIOinOps()
	{
		List<DiskActivityIOinOps> retVal = new ArrayList<DiskActivityIOinOps>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DiskActivityIOinOps", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			DiskActivityIOinOps entry = new DiskActivityIOinOps(
				parseNumber(null != colMap.get("DiskActivityTotIOOps") ? colMap.get("DiskActivityTotIOOps").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	// One entry per key part. poolOwner is the only string; the counts, raw size and spareAlert
	// are parsed. Column keys here start in lowercase and must match exactly.
	public List<DisksByType> getDisksByTypeList()
	{
		List<DisksByType> retVal = new ArrayList<DisksByType>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DisksByType", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			DisksByType entry = new DisksByType(
				sampleCol.getKeyPart1(),
				parseNumber(null != colMap.get("cache") ? colMap.get("cache").getValue() : null),
				parseNumber(null != colMap.get("spare") ? colMap.get("spare").getValue() : null),
				parseNumber(null != colMap.get("totSpares") ? colMap.get("totSpares").getValue() : null),
				parseNumber(null != colMap.get("log") ? colMap.get("log").getValue() : null),
				parseNumber(null != colMap.get("dskNum") ? colMap.get("dskNum").getValue() : null),
				null != colMap.get("poolOwner") ? colMap.get("poolOwner").getValue() : null,
				parseNumber(null != colMap.get("rawDskSize") ? colMap.get("rawDskSize").getValue() : null),
				parseNumber(null != colMap.get("spareAlert") ? colMap.get("spareAlert").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	public List<ZPoolSummaryConfig> getZPoolSummaryConfigList()
	{
		return this.zPoolSummaryConfigList;
	}

	// Keyed by entity name. Status and Description stay strings around the single parsed
	// FreeSizeInBytes column.
	public List<ZPoolSummaryStatistics> getZPoolSummaryStatisticsList()
	{
		List<ZPoolSummaryStatistics> retVal = new ArrayList<ZPoolSummaryStatistics>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ZPoolSummaryStatistics", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			ZPoolSummaryStatistics entry = new ZPoolSummaryStatistics(
				sampleCol.getEntityName(),
				null != colMap.get("Status") ? colMap.get("Status").getValue() : null,
				parseNumber(null != colMap.get("FreeSizeInBytes") ? colMap.get("FreeSizeInBytes").getValue() : null),
				null != colMap.get("Description") ? colMap.get("Description").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	public List<ZPoolExtendedSummaryConfig> getZPoolExtendedSummaryConfigList()
	{
		return this.zPoolExtendedSummaryConfigList;
	}

	// Keyed by entity name. ScrubStatus is a string and the ten numeric columns cover space,
	// utilization, request and byte rates, dedup ratio and over-allocation.
	public List<ZPoolExtendedSummaryStatistics> getZPoolExtendedSummaryStatisticsList()
	{
		List<ZPoolExtendedSummaryStatistics> retVal = new ArrayList<ZPoolExtendedSummaryStatistics>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ZPoolExtendedSummaryStatistics", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			ZPoolExtendedSummaryStatistics entry = new ZPoolExtendedSummaryStatistics(
				sampleCol.getEntityName(),
				null != colMap.get("ScrubStatus") ? colMap.get("ScrubStatus").getValue() : null,
				parseNumber(null != colMap.get("AllocSpaceInBytes") ? colMap.get("AllocSpaceInBytes").getValue() : null),
				parseNumber(null != colMap.get("UsedSpaceInBytes") ? colMap.get("UsedSpaceInBytes").getValue() : null),
				parseNumber(null != colMap.get("StrgUtilization") ? colMap.get("StrgUtilization").getValue() : null),
				parseNumber(null != colMap.get("ReadReqsPerSec") ? colMap.get("ReadReqsPerSec").getValue() : null),
				parseNumber(null != colMap.get("WriteReqsPerSec") ? colMap.get("WriteReqsPerSec").getValue() : null),
				parseNumber(null != colMap.get("ReadBytesPerSec") ? colMap.get("ReadBytesPerSec").getValue() : null),
				parseNumber(null != colMap.get("WriteBytesPerSec") ? colMap.get("WriteBytesPerSec").getValue() : null),
				parseNumber(null != colMap.get("DedupRatio") ? colMap.get("DedupRatio").getValue() : null),
				parseNumber(null != colMap.get("PoolOverAllocated") ? colMap.get("PoolOverAllocated").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	public List<ZPoolSnapshotConfig> getZPoolSnapshotConfigList()
	{
		return this.zPoolSnapshotConfigList;
	}

	public List<ZPoolVDevConfig> getZPoolVDevConfigList()
	{
		return this.zPoolVDevConfigList;
	}

	// Takes the first key part as the vdev identifier and the owning pool from the ZPoolIdentifier
	// column. The rate column keys end in "PerSecs" here, unlike the "PerSec" keys used elsewhere,
	// and must keep that spelling to be found.
	public List<ZPoolVDevStatistics> getZPoolVDevStatisticsList()
	{
		List<ZPoolVDevStatistics> retVal = new ArrayList<ZPoolVDevStatistics>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ZPoolVDevStatistics", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			ZPoolVDevStatistics entry = new ZPoolVDevStatistics(
				sampleCol.getKeyPart1(),
				null != colMap.get("ZPoolIdentifier") ? colMap.get("ZPoolIdentifier").getValue() : null,
				null != colMap.get("State") ? colMap.get("State").getValue() : null,
				parseNumber(null != colMap.get("ReadReqPerSecs") ? colMap.get("ReadReqPerSecs").getValue() : null),
				parseNumber(null != colMap.get("WriteReqPerSecs") ? colMap.get("WriteReqPerSecs").getValue() : null),
				parseNumber(null != colMap.get("ReadBytesPerSecs") ? colMap.get("ReadBytesPerSecs").getValue() : null),
				parseNumber(null != colMap.get("WriteBytesPerSecs") ? colMap.get("WriteBytesPerSecs").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	public List<ZPoolDeviceConfig> getZPoolDeviceConfigList()
	{
		return this.zPoolDeviceConfigList;
	}

	public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponentList()
	{
		return this.componentInfoConfigTargetComponentList;
	}

	// One entry per component named by entity name. State and error detail are passed through as
	// strings.
	public List<ComponentState> getComponentStateList()
	{
		List<ComponentState> retVal = new ArrayList<ComponentState>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ComponentState", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			ComponentState entry = new ComponentState(
				sampleCol.getEntityName(),
				null != colMap.get("ComponentState") ? colMap.get("ComponentState").getValue() : null,
				null != colMap.get("ErrorDetail") ? colMap.get("ErrorDetail").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	public List<ComponentSummaryConfig> getComponentSummaryConfigList()
	{
		return this.componentSummaryConfigList;
	}

	public List<DiskComponentConfig> getDiskComponentConfigList()
	{
		return this.diskComponentConfigList;
	}

	public List<CpuInfoConfig> getCpuInfoConfigList()
	{
		return this.cpuInfoConfigList;
	}

	public List<MemoryInfoConfig> getMemoryInfoConfigList()
	{
		return this.memoryInfoConfigList;
	}

	// The argument order differs from most getters: the OpenProblemUUID column comes first and the
	// entity name second. Only the probability and status columns are parsed; the rest stay
	// strings.
	public List<ComponentFaults> getComponentFaultsList()
	{
		List<ComponentFaults> retVal = new ArrayList<ComponentFaults>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ComponentFaults", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			ComponentFaults entry = new ComponentFaults(
				null != colMap.get("OpenProblemUUID") ? colMap.get("OpenProblemUUID").getValue() : null,
				sampleCol.getEntityName(),
				null != colMap.get("ComponentName") ? colMap.get("ComponentName").getValue() : null,
				null != colMap.get("ProblemOccurrenceTime") ? colMap.get("ProblemOccurrenceTime").getValue() : null,
				null != colMap.get("ComponentSubsystem") ? colMap.get("ComponentSubsystem").getValue() : null,
				null != colMap.get("OpenProblemDescription") ? colMap.get("OpenProblemDescription").getValue() : null,
				parseNumber(null != colMap.get("OpenProblemProbability") ? colMap.get("OpenProblemProbability").getValue() : null),
				null != colMap.get("ComponentPartNumber") ? colMap.get("ComponentPartNumber").getValue() : null,
				null != colMap.get("ComponentSerialNumber") ? colMap.get("ComponentSerialNumber").getValue() : null,
				null != colMap.get("OpenProblemRefDoc") ? colMap.get("OpenProblemRefDoc").getValue() : null,
				parseNumber(null != colMap.get("OpenProblemStatus") ? colMap.get("OpenProblemStatus").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	public List<ComponentPowerSupplyConfig> getComponentPowerSupplyConfigList()
	{
		return this.componentPowerSupplyConfigList;
	}

	public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponentList()
	{
		return this.networkPortsTargetComponentList;
	}

	public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfigList()
	{
		return this.networkPortExtendedConfigList;
	}

	// Builds one entry per port keyed by entity name from counters, rates and link settings. The
	// constructor slot after OperStatus always receives null, because no column of this metric
	// feeds it.
	public List<NetworkPortPerformance> getNetworkPortPerformanceList()
	{
		List<NetworkPortPerformance> retVal = new ArrayList<NetworkPortPerformance>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkPortPerformance", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Numeric counters and rates go through parseNumber, while OperStatus,
			// AdministrationState, SpeedUnits, Mode, PartitionKeys and VlanIDs stay strings.
			// Swapping two adjacent lines would still compile whenever the neighbouring parameters
			// share a type.
			NetworkPortPerformance entry = new NetworkPortPerformance(
				sampleCol.getEntityName(),
				parseNumber(null != colMap.get("InDiscard") ? colMap.get("InDiscard").getValue() : null),
				parseNumber(null != colMap.get("InErrors") ? colMap.get("InErrors").getValue() : null),
				parseNumber(null != colMap.get("InOctets") ? colMap.get("InOctets").getValue() : null),
				parseNumber(null != colMap.get("InNUcastPackets") ? colMap.get("InNUcastPackets").getValue() : null),
				parseNumber(null != colMap.get("InUcastPackets") ? colMap.get("InUcastPackets").getValue() : null),
				parseNumber(null != colMap.get("InUnknownProto") ? colMap.get("InUnknownProto").getValue() : null),
				parseNumber(null != colMap.get("InOctetsRate") ? colMap.get("InOctetsRate").getValue() : null),
				parseNumber(null != colMap.get("OutDiscards") ? colMap.get("OutDiscards").getValue() : null),
				parseNumber(null != colMap.get("OutErrors") ? colMap.get("OutErrors").getValue() : null),
				parseNumber(null != colMap.get("OutOctets") ? colMap.get("OutOctets").getValue() : null),
				parseNumber(null != colMap.get("OutNUcastPackets") ? colMap.get("OutNUcastPackets").getValue() : null),
				parseNumber(null != colMap.get("OutUcastPackets") ? colMap.get("OutUcastPackets").getValue() : null),
				parseNumber(null != colMap.get("OutOctetsRate") ? colMap.get("OutOctetsRate").getValue() : null),
				parseNumber(null != colMap.get("TotalOctetsRate") ? colMap.get("TotalOctetsRate").getValue() : null),
				null != colMap.get("OperStatus") ? colMap.get("OperStatus").getValue() : null,
				null,
				parseNumber(null != colMap.get("OperStatusDown") ? colMap.get("OperStatusDown").getValue() : null),
				null != colMap.get("AdministrationState") ? colMap.get("AdministrationState").getValue() : null,
				parseNumber(null != colMap.get("Speed") ? colMap.get("Speed").getValue() : null),
				null != colMap.get("SpeedUnits") ? colMap.get("SpeedUnits").getValue() : null,
				parseNumber(null != colMap.get("MTU") ? colMap.get("MTU").getValue() : null),
				null != colMap.get("Mode") ? colMap.get("Mode").getValue() : null,
				null != colMap.get("PartitionKeys") ? colMap.get("PartitionKeys").getValue() : null,
				null != colMap.get("VlanIDs") ? colMap.get("VlanIDs").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// Mostly string columns describing speeds, widths and link states. Only LinkDegraded,
	// IsPolling and IsDisabled are parsed. The key "Cablestate" has a lowercase s and must match
	// exactly.
	public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformanceList()
	{
		List<NetworkPortInfiniBandPerformance> retVal = new ArrayList<NetworkPortInfiniBandPerformance>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkPortInfiniBandPerformance", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			NetworkPortInfiniBandPerformance entry = new NetworkPortInfiniBandPerformance(
				sampleCol.getEntityName(),
				null != colMap.get("LocalPortIdentifier") ? colMap.get("LocalPortIdentifier").getValue() : null,
				null != colMap.get("RemotePortIdentifier") ? colMap.get("RemotePortIdentifier").getValue() : null,
				null != colMap.get("SupportedSpeed") ? colMap.get("SupportedSpeed").getValue() : null,
				null != colMap.get("SupportedWidth") ? colMap.get("SupportedWidth").getValue() : null,
				null != colMap.get("EnabledSpeed") ? colMap.get("EnabledSpeed").getValue() : null,
				null != colMap.get("EnabledWidth") ? colMap.get("EnabledWidth").getValue() : null,
				null != colMap.get("ActiveSpeed") ? colMap.get("ActiveSpeed").getValue() : null,
				null != colMap.get("ActiveWidth") ? colMap.get("ActiveWidth").getValue() : null,
				parseNumber(null != colMap.get("LinkDegraded") ? colMap.get("LinkDegraded").getValue() : null),
				null != colMap.get("LinkState") ? colMap.get("LinkState").getValue() : null,
				null != colMap.get("PhysicalLinkState") ? colMap.get("PhysicalLinkState").getValue() : null,
				parseNumber(null != colMap.get("IsPolling") ? colMap.get("IsPolling").getValue() : null),
				parseNumber(null != colMap.get("IsDisabled") ? colMap.get("IsDisabled").getValue() : null),
				null != colMap.get("GatewayLinkMode") ? colMap.get("GatewayLinkMode").getValue() : null,
				null != colMap.get("PortState") ? colMap.get("PortState").getValue() : null,
				null != colMap.get("Cablestate") ? colMap.get("Cablestate").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// Eight parsed traffic counters per port: data and packets, then unicast and multicast
	// packets, each for transmit and receive.
	public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStatsList()
	{
		List<NetworkPortIBTrafficStats> retVal = new ArrayList<NetworkPortIBTrafficStats>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkPortIBTrafficStats", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			NetworkPortIBTrafficStats entry = new NetworkPortIBTrafficStats(
				sampleCol.getEntityName(),
				parseNumber(null != colMap.get("XmitData") ? colMap.get("XmitData").getValue() : null),
				parseNumber(null != colMap.get("RcvData") ? colMap.get("RcvData").getValue() : null),
				parseNumber(null != colMap.get("XmitPkts") ? colMap.get("XmitPkts").getValue() : null),
				parseNumber(null != colMap.get("RcvPkts") ? colMap.get("RcvPkts").getValue() : null),
				parseNumber(null != colMap.get("UnicastXmitPkts") ? colMap.get("UnicastXmitPkts").getValue() : null),
				parseNumber(null != colMap.get("UnicastRcvPkts") ? colMap.get("UnicastRcvPkts").getValue() : null),
				parseNumber(null != colMap.get("MulticastXmitPkts") ? colMap.get("MulticastXmitPkts").getValue() : null),
				parseNumber(null != colMap.get("MulticastRcvPkts") ? colMap.get("MulticastRcvPkts").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// Twelve constructor slots always get null, one before each of the twelve *Delta columns, so
	// only the deltas and TotalErrors carry values. When adding a column, keep this null and value
	// alternation lined up with the constructor.
	public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStatsList()
	{
		List<NetworkPortIBErrorStats> retVal = new ArrayList<NetworkPortIBErrorStats>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkPortIBErrorStats", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			NetworkPortIBErrorStats entry = new NetworkPortIBErrorStats(
				sampleCol.getEntityName(),
				null,
				parseNumber(null != colMap.get("SymbolErrorsDelta") ? colMap.get("SymbolErrorsDelta").getValue() : null),
				null,
				parseNumber(null != colMap.get("LinkRecoversDelta") ? colMap.get("LinkRecoversDelta").getValue() : null),
				null,
				parseNumber(null != colMap.get("LinkDownedDelta") ? colMap.get("LinkDownedDelta").getValue() : null),
				null,
				parseNumber(null != colMap.get("RcvErrorsDelta") ? colMap.get("RcvErrorsDelta").getValue() : null),
				null,
				parseNumber(null != colMap.get("RcvRemotePhysErrDelta") ? colMap.get("RcvRemotePhysErrDelta").getValue() : null),
				null,
				parseNumber(null != colMap.get("RcvSwRelayDelta") ? colMap.get("RcvSwRelayDelta").getValue() : null),
				null,
				parseNumber(null != colMap.get("XmtDiscardsDelta") ? colMap.get("XmtDiscardsDelta").getValue() : null),
				null,
				parseNumber(null != colMap.get("XmtConstraintErrDelta") ? colMap.get("XmtConstraintErrDelta").getValue() : null),
				null,
				parseNumber(null != colMap.get("RcvConstraintErrDelta") ? colMap.get("RcvConstraintErrDelta").getValue() : null),
				null,
				parseNumber(null != colMap.get("LinkIntegrityErrDelta") ? colMap.get("LinkIntegrityErrDelta").getValue() : null),
				null,
				parseNumber(null != colMap.get("ExcBufOverrunErrDelta") ? colMap.get("ExcBufOverrunErrDelta").getValue() : null),
				null,
				parseNumber(null != colMap.get("VL15DroppedDelta") ? colMap.get("VL15DroppedDelta").getValue() : null),
				parseNumber(null != colMap.get("TotalErrors") ? colMap.get("TotalErrors").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtCompList()
	{
		return this.networkDataLinkTgtCompList;
	}

	public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfigList()
	{
		return this.networkDataLinkLAGConfigList;
	}

	public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfigList()
	{
		return this.networkDataLinkLAGMembersConfigList;
	}

	public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfigList()
	{
		return this.networkDataLinkBondingConfigList;
	}

	public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfigList()
	{
		return this.networkDataLinkBridgeConfigList;
	}

	public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfigList()
	{
		return this.networkDataLinkBridgeMembersConfigList;
	}

	// Builds 24 arguments per data link: the entity name, eighteen parsed in and out counters plus
	// Collisions, the State and Status strings, then two parsed octet rates.
	public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformanceList()
	{
		List<NetworkDataLinkPerformance> retVal = new ArrayList<NetworkDataLinkPerformance>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkDataLinkPerformance", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			NetworkDataLinkPerformance entry = new NetworkDataLinkPerformance(
				sampleCol.getEntityName(),
				parseNumber(null != colMap.get("InOctets") ? colMap.get("InOctets").getValue() : null),
				parseNumber(null != colMap.get("InPackets") ? colMap.get("InPackets").getValue() : null),
				parseNumber(null != colMap.get("InDrops") ? colMap.get("InDrops").getValue() : null),
				parseNumber(null != colMap.get("InDropOctets") ? colMap.get("InDropOctets").getValue() : null),
				parseNumber(null != colMap.get("InBcasts") ? colMap.get("InBcasts").getValue() : null),
				parseNumber(null != colMap.get("InBcastOctets") ? colMap.get("InBcastOctets").getValue() : null),
				parseNumber(null != colMap.get("InMcasts") ? colMap.get("InMcasts").getValue() : null),
				parseNumber(null != colMap.get("InMcastOctets") ? colMap.get("InMcastOctets").getValue() : null),
				parseNumber(null != colMap.get("InErrors") ? colMap.get("InErrors").getValue() : null),
				parseNumber(null != colMap.get("OutOctets") ? colMap.get("OutOctets").getValue() : null),
				parseNumber(null != colMap.get("OutPackets") ? colMap.get("OutPackets").getValue() : null),
				parseNumber(null != colMap.get("OutDrops") ? colMap.get("OutDrops").getValue() : null),
				parseNumber(null != colMap.get("OutDropOctets") ? colMap.get("OutDropOctets").getValue() : null),
				parseNumber(null != colMap.get("OutBcasts") ? colMap.get("OutBcasts").getValue() : null),
				parseNumber(null != colMap.get("OutBcastOctets") ? colMap.get("OutBcastOctets").getValue() : null),
				parseNumber(null != colMap.get("OutMcasts") ? colMap.get("OutMcasts").getValue() : null),
				parseNumber(null != colMap.get("OutMcastOctets") ? colMap.get("OutMcastOctets").getValue() : null),
				parseNumber(null != colMap.get("OutErrors") ? colMap.get("OutErrors").getValue() : null),
				parseNumber(null != colMap.get("Collisions") ? colMap.get("Collisions").getValue() : null),
				null != colMap.get("State") ? colMap.get("State").getValue() : null,
				null != colMap.get("Status") ? colMap.get("Status").getValue() : null,
				parseNumber(null != colMap.get("InOctetsRate") ? colMap.get("InOctetsRate").getValue() : null),
				parseNumber(null != colMap.get("OutOctetsRate") ? colMap.get("OutOctetsRate").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfigList()
	{
		return this.networkDataLinkBandwidthConfigList;
	}

	public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtCompList()
	{
		return this.networkInterfaceTgtCompList;
	}

	public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfigList()
	{
		return this.networkInterfaceIPv6AddrsConfigList;
	}

	public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfigList()
	{
		return this.networkInterfaceMPDataAddrsConfigList;
	}

	// One entry per interface keyed by entity name, with nine parsed columns covering speed,
	// averages and error and collision percentages.
	public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidthList()
	{
		List<NetworkInterfaceBandwidth> retVal = new ArrayList<NetworkInterfaceBandwidth>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkInterfaceBandwidth", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			NetworkInterfaceBandwidth entry = new NetworkInterfaceBandwidth(
				sampleCol.getEntityName(),
				parseNumber(null != colMap.get("IfSpeed") ? colMap.get("IfSpeed").getValue() : null),
				parseNumber(null != colMap.get("InputAverage") ? colMap.get("InputAverage").getValue() : null),
				parseNumber(null != colMap.get("OutputAverage") ? colMap.get("OutputAverage").getValue() : null),
				parseNumber(null != colMap.get("IOAverage") ? colMap.get("IOAverage").getValue() : null),
				parseNumber(null != colMap.get("IOAveragePercentage") ? colMap.get("IOAveragePercentage").getValue() : null),
				parseNumber(null != colMap.get("IoErrorPercentage") ? colMap.get("IoErrorPercentage").getValue() : null),
				parseNumber(null != colMap.get("InputErrorPercentage") ? colMap.get("InputErrorPercentage").getValue() : null),
				parseNumber(null != colMap.get("OutputErrorPercentage") ? colMap.get("OutputErrorPercentage").getValue() : null),
				parseNumber(null != colMap.get("CollisionsPercentage") ? colMap.get("CollisionsPercentage").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// Between the Status string and StateIsUp, two constructor slots always receive null, because
	// no column here supplies them. Every other value after the entity name is parsed, apart from
	// State and Status.
	public List<NetworkInterfacePerformance> getNetworkInterfacePerformanceList()
	{
		List<NetworkInterfacePerformance> retVal = new ArrayList<NetworkInterfacePerformance>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkInterfacePerformance", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			NetworkInterfacePerformance entry = new NetworkInterfacePerformance(
				sampleCol.getEntityName(),
				parseNumber(null != colMap.get("InOctets") ? colMap.get("InOctets").getValue() : null),
				parseNumber(null != colMap.get("InPackets") ? colMap.get("InPackets").getValue() : null),
				parseNumber(null != colMap.get("InErrors") ? colMap.get("InErrors").getValue() : null),
				parseNumber(null != colMap.get("InDrops") ? colMap.get("InDrops").getValue() : null),
				parseNumber(null != colMap.get("InOverruns") ? colMap.get("InOverruns").getValue() : null),
				parseNumber(null != colMap.get("InFrame") ? colMap.get("InFrame").getValue() : null),
				parseNumber(null != colMap.get("OutOctets") ? colMap.get("OutOctets").getValue() : null),
				parseNumber(null != colMap.get("OutPackets") ? colMap.get("OutPackets").getValue() : null),
				parseNumber(null != colMap.get("OutErrors") ? colMap.get("OutErrors").getValue() : null),
				parseNumber(null != colMap.get("OutDrops") ? colMap.get("OutDrops").getValue() : null),
				parseNumber(null != colMap.get("OutOverruns") ? colMap.get("OutOverruns").getValue() : null),
				parseNumber(null != colMap.get("OutCarrier") ? colMap.get("OutCarrier").getValue() : null),
				parseNumber(null != colMap.get("Collisions") ? colMap.get("Collisions").getValue() : null),
				null != colMap.get("State") ? colMap.get("State").getValue() : null,
				null != colMap.get("Status") ? colMap.get("Status").getValue() : null,
				null,
				null,
				parseNumber(null != colMap.get("StateIsUp") ? colMap.get("StateIsUp").getValue() : null),
				parseNumber(null != colMap.get("StateWasUp") ? colMap.get("StateWasUp").getValue() : null),
				parseNumber(null != colMap.get("InOctetsRate") ? colMap.get("InOctetsRate").getValue() : null),
				parseNumber(null != colMap.get("OutOctetsRate") ? colMap.get("OutOctetsRate").getValue() : null),
				parseNumber(null != colMap.get("CollectionIntervalInPackets") ? colMap.get("CollectionIntervalInPackets").getValue() : null),
				parseNumber(null != colMap.get("CollectionIntervalOutPackets") ? colMap.get("CollectionIntervalOutPackets").getValue() : null),
				parseNumber(null != colMap.get("CollectionIntervalInPacketDrops") ? colMap.get("CollectionIntervalInPacketDrops").getValue() : null),
				parseNumber(null != colMap.get("CollectionIntervalOutPacketDrops") ? colMap.get("CollectionIntervalOutPacketDrops").getValue() : null),
				parseNumber(null != colMap.get("PercentageCollectionIntervalInPacketDrops") ? colMap.get("PercentageCollectionIntervalInPacketDrops").getValue() : null),
				parseNumber(null != colMap.get("PercentageCollectionIntervalOutPacketDrops") ? colMap.get("PercentageCollectionIntervalOutPacketDrops").getValue() : null),
				parseNumber(null != colMap.get("InPacketDropRate") ? colMap.get("InPacketDropRate").getValue() : null),
				parseNumber(null != colMap.get("OutPacketDropRate") ? colMap.get("OutPacketDropRate").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// Both key parts are used, split around a column value: the first key part, then the IPAddress
	// column, then the second key part, then Flags. All four stay strings.
	public List<NetworkArpCache> getNetworkArpCacheList()
	{
		List<NetworkArpCache> retVal = new ArrayList<NetworkArpCache>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkArpCache", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			NetworkArpCache entry = new NetworkArpCache(
				sampleCol.getKeyPart1(),
				null != colMap.get("IPAddress") ? colMap.get("IPAddress").getValue() : null,
				sampleCol.getKeyPart2(),
				null != colMap.get("Flags") ? colMap.get("Flags").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// Keyed by the first key part, with the physical address, interface, media type and flags
	// columns returned as strings.
	public List<ArpCheck> getArpCheckList()
	{
		List<ArpCheck> retVal = new ArrayList<ArpCheck>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ArpCheck", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			ArpCheck entry = new ArpCheck(
				sampleCol.getKeyPart1(),
				null != colMap.get("PhysAddress") ? colMap.get("PhysAddress").getValue() : null,
				null != colMap.get("Interface") ? colMap.get("Interface").getValue() : null,
				null != colMap.get("MediaType") ? colMap.get("MediaType").getValue() : null,
				null != colMap.get("Flags") ? colMap.get("Flags").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	public TemplateInfoConfig getTemplateInfoConfig()
	{
		return this.templateInfoConfig;
	}

	// Keyed by the first key part. Only the lowercase status column is parsed; ap_name and
	// statusMsg stay strings.
	public List<AccessPointResponse> getAccessPointResponseList()
	{
		List<AccessPointResponse> retVal = new ArrayList<AccessPointResponse>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("AccessPointResponse", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			AccessPointResponse entry = new AccessPointResponse(
				sampleCol.getKeyPart1(),
				null != colMap.get("ap_name") ? colMap.get("ap_name").getValue() : null,
				parseNumber(null != colMap.get("status") ? colMap.get("status").getValue() : null),
				null != colMap.get("statusMsg") ? colMap.get("statusMsg").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// A single-value metric holding one parsed Status, shaped like getResponse but under its own
	// metric name.
	public ConnectTest getConnectTest()
	{
		List<ConnectTest> retVal = new ArrayList<ConnectTest>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ConnectTest", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			ConnectTest entry = new ConnectTest(
				parseNumber(null != colMap.get("Status") ? colMap.get("Status").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	public List<FirmwareInfoConfig> getFirmwareInfoConfigList()
	{
		return this.firmwareInfoConfigList;
	}

	// A single-value metric with twelve parsed columns: an average and a peak for each of six
	// latency bands, ending with the open-ended 1000Plus band.
	public IOOpsByLatency getIOOpsByLatency()
	{
		List<IOOpsByLatency> retVal = new ArrayList<IOOpsByLatency>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("IOOpsByLatency", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			IOOpsByLatency entry = new IOOpsByLatency(
				parseNumber(null != colMap.get("Average0To200") ? colMap.get("Average0To200").getValue() : null),
				parseNumber(null != colMap.get("Peak0To200") ? colMap.get("Peak0To200").getValue() : null),
				parseNumber(null != colMap.get("Average200To400") ? colMap.get("Average200To400").getValue() : null),
				parseNumber(null != colMap.get("Peak200To400") ? colMap.get("Peak200To400").getValue() : null),
				parseNumber(null != colMap.get("Average400To600") ? colMap.get("Average400To600").getValue() : null),
				parseNumber(null != colMap.get("Peak400To600") ? colMap.get("Peak400To600").getValue() : null),
				parseNumber(null != colMap.get("Average600To800") ? colMap.get("Average600To800").getValue() : null),
				parseNumber(null != colMap.get("Peak600To800") ? colMap.get("Peak600To800").getValue() : null),
				parseNumber(null != colMap.get("Average800To1000") ? colMap.get("Average800To1000").getValue() : null),
				parseNumber(null != colMap.get("Peak800To1000") ? colMap.get("Peak800To1000").getValue() : null),
				parseNumber(null != colMap.get("Average1000Plus") ? colMap.get("Average1000Plus").getValue() : null),
				parseNumber(null != colMap.get("Peak1000Plus") ? colMap.get("Peak1000Plus").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	// Reads the same twelve column keys as getIOOpsByLatency, under the ReplOpsByLatency metric
	// name. Renaming a band means editing both methods.
	public ReplOpsByLatency getReplOpsByLatency()
	{
		List<ReplOpsByLatency> retVal = new ArrayList<ReplOpsByLatency>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ReplOpsByLatency", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			ReplOpsByLatency entry = new ReplOpsByLatency(
				parseNumber(null != colMap.get("Average0To200") ? colMap.get("Average0To200").getValue() : null),
				parseNumber(null != colMap.get("Peak0To200") ? colMap.get("Peak0To200").getValue() : null),
				parseNumber(null != colMap.get("Average200To400") ? colMap.get("Average200To400").getValue() : null),
				parseNumber(null != colMap.get("Peak200To400") ? colMap.get("Peak200To400").getValue() : null),
				parseNumber(null != colMap.get("Average400To600") ? colMap.get("Average400To600").getValue() : null),
				parseNumber(null != colMap.get("Peak400To600") ? colMap.get("Peak400To600").getValue() : null),
				parseNumber(null != colMap.get("Average600To800") ? colMap.get("Average600To800").getValue() : null),
				parseNumber(null != colMap.get("Peak600To800") ? colMap.get("Peak600To800").getValue() : null),
				parseNumber(null != colMap.get("Average800To1000") ? colMap.get("Average800To1000").getValue() : null),
				parseNumber(null != colMap.get("Peak800To1000") ? colMap.get("Peak800To1000").getValue() : null),
				parseNumber(null != colMap.get("Average1000Plus") ? colMap.get("Average1000Plus").getValue() : null),
				parseNumber(null != colMap.get("Peak1000Plus") ? colMap.get("Peak1000Plus").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	// One entry per direction, named by the first key part, with parsed average and peak values
	// for operations and for bytes.
	public List<ReplStatisticsByDirection> getReplStatisticsByDirectionList()
	{
		List<ReplStatisticsByDirection> retVal = new ArrayList<ReplStatisticsByDirection>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ReplStatisticsByDirection", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			ReplStatisticsByDirection entry = new ReplStatisticsByDirection(
				sampleCol.getKeyPart1(),
				parseNumber(null != colMap.get("AverageOps") ? colMap.get("AverageOps").getValue() : null),
				parseNumber(null != colMap.get("PeakOps") ? colMap.get("PeakOps").getValue() : null),
				parseNumber(null != colMap.get("AverageBytes") ? colMap.get("AverageBytes").getValue() : null),
				parseNumber(null != colMap.get("PeakBytes") ? colMap.get("PeakBytes").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// Two column keys here contain a space ("Average Bytes" and "Peak Bytes"). The lookup matches
	// the exact string, so removing the space would turn those values into null arguments.
	public List<L2ARCStatistics> getL2ARCStatisticsList()
	{
		List<L2ARCStatistics> retVal = new ArrayList<L2ARCStatistics>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("L2ARCStatistics", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			L2ARCStatistics entry = new L2ARCStatistics(
				sampleCol.getKeyPart1(),
				parseNumber(null != colMap.get("TotalMiss") ? colMap.get("TotalMiss").getValue() : null),
				parseNumber(null != colMap.get("TotalHitMiss") ? colMap.get("TotalHitMiss").getValue() : null),
				parseNumber(null != colMap.get("MissPct") ? colMap.get("MissPct").getValue() : null),
				parseNumber(null != colMap.get("Average Bytes") ? colMap.get("Average Bytes").getValue() : null),
				parseNumber(null != colMap.get("Peak Bytes") ? colMap.get("Peak Bytes").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	public List<AnalyticsDatasetsConfig> getAnalyticsDatasetsConfigList()
	{
		return this.analyticsDatasetsConfigList;
	}

	// Keyed by the first key part. All nine job columns, including the times and version, are
	// passed as unparsed strings.
	public List<JobStatistics> getJobStatisticsList()
	{
		List<JobStatistics> retVal = new ArrayList<JobStatistics>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("JobStatistics", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			JobStatistics entry = new JobStatistics(
				sampleCol.getKeyPart1(),
				null != colMap.get("Active") ? colMap.get("Active").getValue() : null,
				null != colMap.get("Destination") ? colMap.get("Destination").getValue() : null,
				null != colMap.get("Manifest") ? colMap.get("Manifest").getValue() : null,
				null != colMap.get("Status") ? colMap.get("Status").getValue() : null,
				null != colMap.get("StatusUpdate") ? colMap.get("StatusUpdate").getValue() : null,
				null != colMap.get("Type") ? colMap.get("Type").getValue() : null,
				null != colMap.get("User") ? colMap.get("User").getValue() : null,
				null != colMap.get("Version") ? colMap.get("Version").getValue() : null,
				null != colMap.get("CreateTime") ? colMap.get("CreateTime").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// Keyed by the first key part, with Type, Serial and Fault passed as strings.
	public List<ChassisInfo> getChassisInfoList()
	{
		List<ChassisInfo> retVal = new ArrayList<ChassisInfo>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ChassisInfo", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			ChassisInfo entry = new ChassisInfo(
				sampleCol.getKeyPart1(),
				null != colMap.get("Type") ? colMap.get("Type").getValue() : null,
				null != colMap.get("Serial") ? colMap.get("Serial").getValue() : null,
				null != colMap.get("Fault") ? colMap.get("Fault").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// The smallest per-row metric here: the first key part plus one Status string per dataset.
	public List<AnalyticsDatasets> getAnalyticsDatasetsList()
	{
		List<AnalyticsDatasets> retVal = new ArrayList<AnalyticsDatasets>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("AnalyticsDatasets", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			AnalyticsDatasets entry = new AnalyticsDatasets(
				sampleCol.getKeyPart1(),
				null != colMap.get("Status") ? colMap.get("Status").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// Reads lowercase timestamp, description, type and severity columns as strings.
	// getFaultLogsList has an identical body under another metric name.
	public List<AlertLogs> getAlertLogsList()
	{
		List<AlertLogs> retVal = new ArrayList<AlertLogs>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("AlertLogs", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			AlertLogs entry = new AlertLogs(
				sampleCol.getKeyPart1(),
				null != colMap.get("timestamp") ? colMap.get("timestamp").getValue() : null,
				null != colMap.get("description") ? colMap.get("description").getValue() : null,
				null != colMap.get("type") ? colMap.get("type").getValue() : null,
				null != colMap.get("severity") ? colMap.get("severity").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// Same construction as getAlertLogsList, so a column change in one usually belongs in the
	// other as well.
	public List<FaultLogs> getFaultLogsList()
	{
		List<FaultLogs> retVal = new ArrayList<FaultLogs>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("FaultLogs", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			FaultLogs entry = new FaultLogs(
				sampleCol.getKeyPart1(),
				null != colMap.get("timestamp") ? colMap.get("timestamp").getValue() : null,
				null != colMap.get("description") ? colMap.get("description").getValue() : null,
				null != colMap.get("type") ? colMap.get("type").getValue() : null,
				null != colMap.get("severity") ? colMap.get("severity").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// Differs from the alert and fault log getters only in reading a module column where they read
	// timestamp.
	public List<SystemLogs> getSystemLogsList()
	{
		List<SystemLogs> retVal = new ArrayList<SystemLogs>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("SystemLogs", this.targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			SystemLogs entry = new SystemLogs(
				sampleCol.getKeyPart1(),
				null != colMap.get("module") ? colMap.get("module").getValue() : null,
				null != colMap.get("description") ? colMap.get("description").getValue() : null,
				null != colMap.get("type") ? colMap.get("type").getValue() : null,
				null != colMap.get("severity") ? colMap.get("severity").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	// Delegates to the inherited getTCListByType with the Volume class token. The explicit type
	// argument ties the returned list's element type to that token.
	public List<Volume> getTCvolumeList()
	{
		return this.<Volume>getTCListByType(Volume.class);
	}

	public List<Filesystem> getTCfilesystemList()
	{
		return this.<Filesystem>getTCListByType(Filesystem.class);
	}

	public List<Osservice> getTCosserviceList()
	{
		return this.<Osservice>getTCListByType(Osservice.class);
	}

	// Same delegation, filtered by Zpool.class. The column and key data for these pools is read
	// separately by the ZPool statistics getters above.
	public List<Zpool> getTCzpoolList()
	{
		return this.<Zpool>getTCListByType(Zpool.class);
	}

	public List<HwComponent> getTChwComponentList()
	{
		return this.<HwComponent>getTCListByType(HwComponent.class);
	}

	public List<NetworkPort> getTCnetworkPortList()
	{
		return this.<NetworkPort>getTCListByType(NetworkPort.class);
	}

	public List<NetworkDataLink> getTCnetworkDataLinkList()
	{
		return this.<NetworkDataLink>getTCListByType(NetworkDataLink.class);
	}

	// The last of the eight component accessors. Each one passes a different class token to
	// getTCListByType and differs from the others only in that type.
	public List<NetworkInterface> getTCnetworkInterfaceList()
	{
		return this.<NetworkInterface>getTCListByType(NetworkInterface.class);
	}
}
