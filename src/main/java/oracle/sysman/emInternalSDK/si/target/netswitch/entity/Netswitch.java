/*
 * Maps a network switch monitoring target onto JPA and JAXB, and exposes its collected metrics
 * through getters of two kinds. Configuration metrics are lazy one-to-one or one-to-many JPA
 * relationships, each mapped by the metric entity's target field, and their getters return the
 * field as loaded. Performance metrics are not relations. For each one, the getter asks the
 * inherited getPerformanceMetricMap for the rows of one metric name in the inherited
 * targetMetricLatestList, skips empty rows, reads columns by name and passes them by position into
 * the metric type's constructor. Single-row getters build the whole list and return its first
 * element or null, and the last four getters fetch related target components by class through the
 * inherited getTCListByType.
 */
package oracle.sysman.emInternalSDK.si.target.netswitch.entity;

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
import oracle.sysman.emInternalSDK.si.target.component.HwComponent;
import oracle.sysman.emInternalSDK.si.target.component.NetworkDataLink;
import oracle.sysman.emInternalSDK.si.target.component.NetworkInterface;
import oracle.sysman.emInternalSDK.si.target.component.NetworkPort;
import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck;
import oracle.sysman.emInternalSDK.si.target.metrics.Capabilities;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ConnectTest;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FirmwareInfoConfig;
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
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorThresholdInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SnmpConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.EthernetSwitchPVIDBindingConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.EthernetSwitchPortFabricTagBindingConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.ExtendedIBSwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.IBSwitchFabricTagConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.IBSwitchFabricTagMembershipConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.NetworkPortETHEvent;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.NetworkPortIBEvent;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.PfcIfEntryMetric;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.PfcIfPriorityEntryMetric;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.PowerSupplyStatus;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchConsoleConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchCpuUtilization;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchETHPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchEthPortsMonitor;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchFlashUtilization;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchIBPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchLocationConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchMemoryUtilization;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchPortConfigMonitor;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchPortStats;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchSshSessions;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchStatus;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchSystemStatus;

/**
 * EM SI target 'oracle_si_netswitch' data model. Entity 'Netswitch' is 
 * derived from entity class {@link Target}.
 */
@Entity
@NamedQueries(
{
		// The query reads from the Target entity and filters on entityType, so the literal here
		// must stay equal to TARGET_TYPE. Callers who look the query up through
		// NAMED_QUERY_FINDALL depend on the name matching that constant exactly.
		@NamedQuery(
				name = "Netswitch.findAll", 
				query = "select o from Target o where o.entityType='oracle_si_netswitch'")
})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Netswitch extends Target {

	// Java serialization compares this value between the writer and the reader of a stream, and a
	// mismatch makes deserialization fail with InvalidClassException.
	private static final long serialVersionUID = 0;

	/**
	 * Target type name of this entity.
	 */
	public static final String TARGET_TYPE = "oracle_si_netswitch";

	/**
	 * Named query Id to fetch all entities of this type. Query is <i>"select o
	 * from Target o where o.entityType='oracle_si_netswitch'"</i>.
	 */
	public static final String NAMED_QUERY_FINDALL = "Netswitch.findAll";

	/**
	 * All repeated columns of metric 'Correlation Identifier'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<CorrelationIdentifier> correlationIdentifierList;

	/**
	 * All repeated columns of metric 'Component Info'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<ComponentInfoConfigTargetComponent> componentInfoConfigTargetComponentList;

	/**
	 * All repeated columns of metric 'Component Summary'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<ComponentSummaryConfig> componentSummaryConfigList;

	/**
	 * All repeated columns of metric 'Template Information'
	 */
	@OneToOne(fetch=FetchType.LAZY, mappedBy = "target")
    private  TemplateInfoConfig templateInfoConfig;

	/**
	 * All repeated columns of metric 'Sensor Information'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<SensorInfoConfig> sensorInfoConfigList;

	/**
	 * All repeated columns of metric 'Sensor Threshold Information'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<SensorThresholdInfoConfig> sensorThresholdInfoConfigList;

	/**
	 * All repeated columns of metric 'Firmware Information'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<FirmwareInfoConfig> firmwareInfoConfigList;

	/**
	 * All repeated columns of metric 'Network Data Link Details'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<NetworkDataLinkTgtComp> networkDataLinkTgtCompList;

	/**
	 * All repeated columns of metric 'DataLink Link Aggregation Config'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<NetworkDataLinkLAGConfig> networkDataLinkLAGConfigList;

	/**
	 * All repeated columns of metric 'DataLink LAG Members Config'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<NetworkDataLinkLAGMembersConfig> networkDataLinkLAGMembersConfigList;

	/**
	 * All repeated columns of metric 'DataLink Bonding Config'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<NetworkDataLinkBondingConfig> networkDataLinkBondingConfigList;

	/**
	 * All repeated columns of metric 'DataLink Bridge Config'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<NetworkDataLinkBridgeConfig> networkDataLinkBridgeConfigList;

	/**
	 * All repeated columns of metric 'DataLink Bridge Member Config'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<NetworkDataLinkBridgeMembersConfig> networkDataLinkBridgeMembersConfigList;

	/**
	 * All repeated columns of metric 'DataLink Bandwidth Config'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<NetworkDataLinkBandwidthConfig> networkDataLinkBandwidthConfigList;

	/**
	 * All repeated columns of metric 'Interface'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<NetworkInterfaceTgtComp> networkInterfaceTgtCompList;

	/**
	 * All repeated columns of metric 'Interface IPv6 Addresses Config'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<NetworkInterfaceIPv6AddrsConfig> networkInterfaceIPv6AddrsConfigList;

	/**
	 * All repeated columns of metric 'Interface Multi Path Data Addresses Config'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<NetworkInterfaceMPDataAddrsConfig> networkInterfaceMPDataAddrsConfigList;

	/**
	 * All repeated columns of metric 'Network Ports Target Component'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<NetworkPortsTargetComponent> networkPortsTargetComponentList;

	/**
	 * All repeated columns of metric 'Network Port Extended Config'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<NetworkPortExtendedConfig> networkPortExtendedConfigList;

	/**
	 * All repeated columns of metric 'Switch Config'
	 */
	@OneToOne(fetch=FetchType.LAZY, mappedBy = "target")
    private  SwitchConfig switchConfig;

	/**
	 * All repeated columns of metric 'Switch Console Config'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<SwitchConsoleConfig> switchConsoleConfigList;

	/**
	 * All repeated columns of metric 'Switch Location Information'
	 */
	@OneToOne(fetch=FetchType.LAZY, mappedBy = "target")
    private  SwitchLocationConfig switchLocationConfig;

	/**
	 * All repeated columns of metric 'Fabric Info'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<FabricInfoConfig> fabricInfoConfigList;

	/**
	 * All repeated columns of metric 'Fabric Element Information'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<FabricElementConfig> fabricElementConfigList;

	/**
	 * All repeated columns of metric 'Fabric External Element Config'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<FabricExtElementConfig> fabricExtElementConfigList;

	/**
	 * All repeated columns of metric 'Fabric Mgmt Gateway Information'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<FabricMgmtGatewayConfig> fabricMgmtGatewayConfigList;

	/**
	 * All repeated columns of metric 'Network Link Information'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<FabricLinkConfig> fabricLinkConfigList;

	/**
	 * All repeated columns of metric 'Fabric Port Information'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<FabricPortConfig> fabricPortConfigList;

	/**
	 * All repeated columns of metric 'Extended IB Switch Config'
	 */
	@OneToOne(fetch=FetchType.LAZY, mappedBy = "target")
    private  ExtendedIBSwitchConfig extendedIBSwitchConfig;

	/**
	 * All repeated columns of metric 'IB Switch Fabric Tag Configuration'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<IBSwitchFabricTagConfig> iBSwitchFabricTagConfigList;

	/**
	 * All repeated columns of metric 'IB Switch Fabric Tag Membership Configuration'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<IBSwitchFabricTagMembershipConfig> iBSwitchFabricTagMembershipConfigList;

	/**
	 * All repeated columns of metric 'EnetSwitch Port Fabric Tag Binding Config'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<EthernetSwitchPortFabricTagBindingConfig> ethernetSwitchPortFabricTagBindingConfigList;

	/**
	 * All repeated columns of metric 'Ethernet Switch PVID Binding Config'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<EthernetSwitchPVIDBindingConfig> ethernetSwitchPVIDBindingConfigList;

	/**
	 * All repeated columns of metric 'SNMP Configuration'
	 */
	@OneToOne(fetch=FetchType.LAZY, mappedBy = "target")
    private  SnmpConfig snmpConfig;

	/**
	 * All repeated columns of metric 'Switch IB Port MapConfig'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<SwitchIBPortMapConfig> switchIBPortMapConfigList;

	/**
	 * All repeated columns of metric 'Switch ETH Port Map Configuration'
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private  List<SwitchETHPortMapConfig> switchETHPortMapConfigList;

	/**
	 * Constructor
	 */
	protected Netswitch() {
		/* No implementation */
	}

	/**
	 * @return a single {@link Response}
	 */
	public Response getResponse() {
		// Every non-empty row becomes a Response, although only the first one is kept. With three
		// rows, three objects are built and two are discarded.
		List<Response> retVal = new ArrayList<Response>();
		// Each map is one row of the 'Response' metric, keyed by column name. If no rows are
		// stored under this metric name, the loop body never runs and the method returns null.
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("Response", targetMetricLatestList)) {
			// Skipping a column-less row stops it from producing an entry whose only field comes
			// from a null lookup.
			if (colMap.isEmpty()) { continue; }
			// When the Status column is absent, parseNumber receives null instead of a value, so a
			// row without Status still yields an entry.
			Response entry = new Response(
					parseNumber(null != colMap.get("Status") ? colMap.get("Status").getValue() : null)
			);
			retVal.add(entry);
		}
		// Null, rather than an empty object, means no row exists, so callers must check for it.
		// With rows A then B, in the order getPerformanceMetricMap yields them, A is returned.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	/**
	 * @return list of {@link Capabilities}
	 */
	public List<Capabilities> getCapabilitiesList() {
		// The list is created up front, so this getter returns an empty list, never null, when the
		// metric has no rows.
		List<Capabilities> retVal = new ArrayList<Capabilities>();
		// Each map holds the columns of one 'Capabilities' row, such as PRIORITY and DISABLE_FLAG,
		// keyed by column name.
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("Capabilities", targetMetricLatestList)) {
			// The empty check has to come before sampleCol is taken, because iterator().next() on
			// an empty map throws NoSuchElementException.
			if (colMap.isEmpty()) { continue; }
			// Any column of the row can be the source of the key parts, because the iteration
			// order of the map's values is not fixed. This works only if every column of one row
			// carries the same key parts.
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Key part 1 is parsed with Long.parseLong, so a key of "7" becomes 7L. A null or
			// non-numeric key such as "x" throws NumberFormatException and aborts the whole list.
			// Key part 2 is passed on unchanged as a string.
			Capabilities entry = new Capabilities(
					Long.parseLong(sampleCol.getKeyPart1()),
					sampleCol.getKeyPart2(),
					parseNumber(null != colMap.get("PRIORITY") ? colMap.get("PRIORITY").getValue() : null),
					parseNumber(null != colMap.get("DISABLE_FLAG") ? colMap.get("DISABLE_FLAG").getValue() : null)
			);
			// Entries keep the order in which getPerformanceMetricMap yields the rows.
			retVal.add(entry);
		}
		return retVal;
	}

	/**
	 * @return list of {@link CorrelationIdentifier}
	 */
	public List<CorrelationIdentifier> getCorrelationIdentifierList() {
		// Returns the lazily mapped relationship field itself, not a copy, so any change a caller
		// makes to this list acts on the entity's own collection.
		return correlationIdentifierList;
	}

	/**
	 * @return list of {@link AccessPointResponse}
	 */
	public List<AccessPointResponse> getAccessPointResponseList() {
		// Built fresh on every call, so two calls return two separate lists holding separately
		// constructed entries.
		List<AccessPointResponse> retVal = new ArrayList<AccessPointResponse>();
		// Reads rows of the 'AccessPointResponse' metric. The column keys here are lower-case
		// (ap_name, status, statusMsg), and each lookup uses exactly that spelling.
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("AccessPointResponse", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			// This sample column supplies only key part 1, which is passed on as a string without
			// any parsing.
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// The arguments are positional: key part, ap_name, parsed status and statusMsg. Only
			// status goes through parseNumber, and the two text columns stay raw, so a new column
			// must be placed to match the constructor's parameter order.
			AccessPointResponse entry = new AccessPointResponse(
					sampleCol.getKeyPart1(), //Key-Part
					null != colMap.get("ap_name") ? colMap.get("ap_name").getValue() : null,
					parseNumber(null != colMap.get("status") ? colMap.get("status").getValue() : null),
					null != colMap.get("statusMsg") ? colMap.get("statusMsg").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	/**
	 * @return list of {@link ComponentInfoConfigTargetComponent}
	 */
	public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponentList() {
		// Same lazy one-to-many relationship as the other configuration getters. The returned
		// collection is the mapped field and is loaded only when first accessed.
		return componentInfoConfigTargetComponentList;
	}

	/**
	 * @return list of {@link ComponentState}
	 */
	public List<ComponentState> getComponentStateList() {
		// One ComponentState is built for each non-empty row. The list is empty, not null, when
		// the metric has no rows.
		List<ComponentState> retVal = new ArrayList<ComponentState>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ComponentState", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			// Unlike the key-part getters, this one uses the sample column only for its entity
			// name.
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// The key is the entity name rather than a key part, so rows are told apart by the
			// entity each column belongs to. ComponentState and ErrorDetail are passed as raw
			// text.
			ComponentState entry = new ComponentState(
					sampleCol.getEntityName(),  //Key-Part
					null != colMap.get("ComponentState") ? colMap.get("ComponentState").getValue() : null,
					null != colMap.get("ErrorDetail") ? colMap.get("ErrorDetail").getValue() : null
			);
			retVal.add(entry);
		}
		// The caller receives every row's entry in the order the rows were yielded.
		return retVal;
	}

	/**
	 * @return list of {@link ComponentSummaryConfig}
	 */
	public List<ComponentSummaryConfig> getComponentSummaryConfigList() {
		// Returns the mapped one-to-many field as held, with no copy and no filtering.
		return componentSummaryConfigList;
	}

	/**
	 * @return single {@link SwitchSystemStatus}
	 */
	public SwitchSystemStatus getSwitchSystemStatus() {
		// Rows carry no key, so every entry built in this loop describes the same switch, and only
		// the first is returned.
		List<SwitchSystemStatus> retVal = new ArrayList<SwitchSystemStatus>();
		// Reads rows of the 'SwitchSystemStatus' metric. Since no key part is read, nothing here
		// depends on how the rows are keyed.
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("SwitchSystemStatus", targetMetricLatestList)) {
			// Without this check, a column-less row would become an entry whose eleven fields all
			// came from null lookups.
			if (colMap.isEmpty()) { continue; }
			// Eleven text columns, from LocatorLight to TemperatureState, are passed raw without
			// parseNumber and in the constructor's order. A missing column becomes null in its
			// slot.
			SwitchSystemStatus entry = new SwitchSystemStatus(
					null != colMap.get("LocatorLight") ? colMap.get("LocatorLight").getValue() : null,
					null != colMap.get("HealthStatus") ? colMap.get("HealthStatus").getValue() : null,
					null != colMap.get("CableState") ? colMap.get("CableState").getValue() : null,
					null != colMap.get("CableStateChange") ? colMap.get("CableStateChange").getValue() : null,
					null != colMap.get("InfiniBandState") ? colMap.get("InfiniBandState").getValue() : null,
					null != colMap.get("PowerState") ? colMap.get("PowerState").getValue() : null,
					null != colMap.get("PowerRedundancy") ? colMap.get("PowerRedundancy").getValue() : null,
					null != colMap.get("VoltageState") ? colMap.get("VoltageState").getValue() : null,
					null != colMap.get("CoolingState") ? colMap.get("CoolingState").getValue() : null,
					null != colMap.get("CoolingRedundancy") ? colMap.get("CoolingRedundancy").getValue() : null,
					null != colMap.get("TemperatureState") ? colMap.get("TemperatureState").getValue() : null
			);
			retVal.add(entry);
		}
		// Returns null when the metric has no non-empty row. Otherwise it returns the first entry,
		// and any later rows are built and then dropped.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	/**
	 * @return single {@link TemplateInfoConfig}
	 */
	public TemplateInfoConfig getTemplateInfoConfig() {
		// A lazy one-to-one relation, so the result is a single object, or null when no template
		// row is mapped to this target.
		return templateInfoConfig;
	}

	/**
	 * @return list of {@link SensorInfoConfig}
	 */
	public List<SensorInfoConfig> getSensorInfoConfigList() {
		// Returns the lazily mapped sensor information list held by the entity, not a copy.
		return sensorInfoConfigList;
	}

	/**
	 * @return list of {@link SensorThresholdInfoConfig}
	 */
	public List<SensorThresholdInfoConfig> getSensorThresholdInfoConfigList() {
		// Threshold rows are a separate relation from sensorInfoConfigList, and each is loaded
		// only when first accessed.
		return sensorThresholdInfoConfigList;
	}

	/**
	 * @return list of {@link SensorStatus}
	 */
	public List<SensorStatus> getSensorStatusList() {
		// One SensorStatus per non-empty row of the 'SensorStatus' metric. The result is an empty
		// list, not null, when there are none.
		List<SensorStatus> retVal = new ArrayList<SensorStatus>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("SensorStatus", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			// The sample column supplies key part 1, which tells the sensor rows apart.
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Only Value goes through parseNumber. ComponentId, Status, Unit and ReadValue stay as
			// raw values, so ReadValue is kept as text even when Value holds a parsed value.
			SensorStatus entry = new SensorStatus(
					sampleCol.getKeyPart1(), //Key-Part
					null != colMap.get("ComponentId") ? colMap.get("ComponentId").getValue() : null,
					null != colMap.get("Status") ? colMap.get("Status").getValue() : null,
					null != colMap.get("Unit") ? colMap.get("Unit").getValue() : null,
					parseNumber(null != colMap.get("Value") ? colMap.get("Value").getValue() : null),
					null != colMap.get("ReadValue") ? colMap.get("ReadValue").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	/**
	 * @return list of {@link FirmwareInfoConfig}
	 */
	public List<FirmwareInfoConfig> getFirmwareInfoConfigList() {
		// Returns the mapped firmware relation directly, with no copy.
		return firmwareInfoConfigList;
	}

	/**
	 * @return list of {@link NetworkDataLinkTgtComp}
	 */
	public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtCompList() {
		// Lazy one-to-many field, returned as the persistence layer populated it.
		return networkDataLinkTgtCompList;
	}

	/**
	 * @return list of {@link NetworkDataLinkLAGConfig}
	 */
	public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfigList() {
		// Link aggregation config and its member rows are two separate relations. This returns
		// only the aggregation rows.
		return networkDataLinkLAGConfigList;
	}

	/**
	 * @return list of {@link NetworkDataLinkLAGMembersConfig}
	 */
	public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfigList() {
		// Member rows for link aggregation, held apart from networkDataLinkLAGConfigList and
		// loaded independently of it.
		return networkDataLinkLAGMembersConfigList;
	}

	/**
	 * @return list of {@link NetworkDataLinkBondingConfig}
	 */
	public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfigList() {
		// Returns the mapped bonding relation field unchanged.
		return networkDataLinkBondingConfigList;
	}

	/**
	 * @return list of {@link NetworkDataLinkBridgeConfig}
	 */
	public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfigList() {
		// Bridge rows only. The members of each bridge come from
		// getNetworkDataLinkBridgeMembersConfigList.
		return networkDataLinkBridgeConfigList;
	}

	/**
	 * @return list of {@link NetworkDataLinkBridgeMembersConfig}
	 */
	public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfigList() {
		// Bridge member rows, a relation separate from networkDataLinkBridgeConfigList, returned
		// as held.
		return networkDataLinkBridgeMembersConfigList;
	}

	/**
	 * @return list of {@link NetworkDataLinkPerformance}
	 */
	public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformanceList() {
		// Reads the data link performance rows into a new list, one entry for each non-empty row.
		List<NetworkDataLinkPerformance> retVal = new ArrayList<NetworkDataLinkPerformance>();
		// Each map is one data link's row of the 'NetworkDataLinkPerformance' metric, with up to
		// twenty-three named columns.
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkDataLinkPerformance", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			// The sample column is used only for its entity name, which identifies the data link
			// the row belongs to.
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Twenty-one counters and rates go through parseNumber, while State and Status stay
			// raw. The arguments run inbound counters first, then outbound counters, then
			// Collisions, State, Status and the two octet rates, so their order must follow the
			// constructor exactly.
			NetworkDataLinkPerformance entry = new NetworkDataLinkPerformance(
					sampleCol.getEntityName(), //Key-Part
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
		// Entries keep row order. The list is empty, not null, when no data link rows exist.
		return retVal;
	}

	/**
	 * @return list of {@link NetworkDataLinkBandwidthConfig}
	 */
	public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfigList() {
		// Returns the mapped bandwidth configuration relation as held.
		return networkDataLinkBandwidthConfigList;
	}

	/**
	 * @return list of {@link NetworkInterfaceTgtComp}
	 */
	public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtCompList() {
		// Interface rows, returned as the lazily mapped field itself.
		return networkInterfaceTgtCompList;
	}

	/**
	 * @return list of {@link NetworkInterfaceIPv6AddrsConfig}
	 */
	public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfigList() {
		// IPv6 address rows for interfaces, kept as their own relation, separate from the
		// interface rows.
		return networkInterfaceIPv6AddrsConfigList;
	}

	/**
	 * @return list of {@link NetworkInterfaceMPDataAddrsConfig}
	 */
	public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfigList() {
		// Multi-path data address rows, returned directly from the mapped field.
		return networkInterfaceMPDataAddrsConfigList;
	}

	/**
	 * @return list of {@link NetworkInterfaceBandwidth}
	 */
	public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidthList() {
		// One bandwidth entry per non-empty row of the 'NetworkInterfaceBandwidth' metric.
		List<NetworkInterfaceBandwidth> retVal = new ArrayList<NetworkInterfaceBandwidth>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkInterfaceBandwidth", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			// Only the entity name is taken from the sample column, and it becomes the entry's
			// key.
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Nine numeric columns, from IfSpeed through CollisionsPercentage, all go through
			// parseNumber. The percentages are passed as stored and none is computed here, so 40
			// in IOAveragePercentage arrives as 40 whatever IOAverage and IfSpeed hold.
			NetworkInterfaceBandwidth entry = new NetworkInterfaceBandwidth(
					sampleCol.getEntityName(), //Key-Part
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

	/**
	 * @return list of {@link NetworkInterfacePerformance}
	 */
	public List<NetworkInterfacePerformance> getNetworkInterfacePerformanceList() {
		// Builds interface performance entries from the 'NetworkInterfacePerformance' rows. The
		// result is never null.
		List<NetworkInterfacePerformance> retVal = new ArrayList<NetworkInterfacePerformance>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkInterfacePerformance", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			// The entity name of an arbitrary column of the row serves as the interface key.
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// The two literal nulls after State and Status fill constructor slots whose columns
			// this getter does not read, so those fields stay null on every entry. Removing them
			// would shift StateIsUp and every later argument into the wrong parameter.
			NetworkInterfacePerformance entry = new NetworkInterfacePerformance(
					sampleCol.getEntityName(), //Key-Part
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

	/**
	 * @return list of {@link NetworkArpCache}
	 */
	public List<NetworkArpCache> getNetworkArpCacheList() {
		// One ARP cache entry per non-empty row. The list stays empty when the metric has none.
		List<NetworkArpCache> retVal = new ArrayList<NetworkArpCache>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkArpCache", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			// This column supplies both key parts, which the row's other columns are taken to
			// share.
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// The key parts are split around the IPAddress column: key part 1 goes first,
			// IPAddress second and key part 2 third, followed by Flags, matching the constructor's
			// positions.
			NetworkArpCache entry = new NetworkArpCache(
					sampleCol.getKeyPart1(), //Key-Part
					null != colMap.get("IPAddress") ? colMap.get("IPAddress").getValue() : null,
					sampleCol.getKeyPart2(),
					null != colMap.get("Flags") ? colMap.get("Flags").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	/**
	 * @return list of {@link ArpCheck}
	 */
	public List<ArpCheck> getArpCheckList() {
		// Collects ARP check rows. Each call builds new objects rather than caching them.
		List<ArpCheck> retVal = new ArrayList<ArpCheck>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ArpCheck", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Key part 1 plus four raw text columns. Nothing here is numeric, so parseNumber is
			// not used.
			ArpCheck entry = new ArpCheck(
					sampleCol.getKeyPart1(), //Key-Part
					null != colMap.get("PhysAddress") ? colMap.get("PhysAddress").getValue() : null,
					null != colMap.get("Interface") ? colMap.get("Interface").getValue() : null,
					null != colMap.get("MediaType") ? colMap.get("MediaType").getValue() : null,
					null != colMap.get("Flags") ? colMap.get("Flags").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	/**
	 * @return list of {@link NetworkPortsTargetComponent}
	 */
	public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponentList() {
		// Returns the lazily mapped port component relation as held.
		return networkPortsTargetComponentList;
	}

	/**
	 * @return list of {@link NetworkPortExtendedConfig}
	 */
	public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfigList() {
		// Extended port configuration is a relation separate from the port components, and it is
		// returned without a copy.
		return networkPortExtendedConfigList;
	}

	/**
	 * @return list of {@link NetworkPortPerformance}
	 */
	public List<NetworkPortPerformance> getNetworkPortPerformanceList() {
		// One port performance entry per non-empty row of the 'NetworkPortPerformance' metric.
		List<NetworkPortPerformance> retVal = new ArrayList<NetworkPortPerformance>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkPortPerformance", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			// Only the entity name is read from this column, and it identifies the port.
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// A literal null between OperStatus and OperStatusDown leaves that constructor slot
			// unset. Counters, rates, Speed and MTU are parsed, while SpeedUnits, Mode,
			// PartitionKeys and VlanIDs stay raw text.
			NetworkPortPerformance entry = new NetworkPortPerformance(
					sampleCol.getEntityName(), //Key-Part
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
		// Empty when the metric has no rows, otherwise one entry per port row in arrival order.
		return retVal;
	}

	/**
	 * @return a singleton {@link SwitchPortStats}
	 */
	public SwitchPortStats getSwitchPortStats() {
		// Switch-wide port totals with no key, so only the first built entry matters.
		List<SwitchPortStats> retVal = new ArrayList<SwitchPortStats>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("SwitchPortStats", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			// Eight receive and transmit columns, namely error rates, throughputs, total errors
			// and total octets, are all parsed in constructor order.
			SwitchPortStats entry = new SwitchPortStats(
					parseNumber(null != colMap.get("RcvErrorRate") ? colMap.get("RcvErrorRate").getValue() : null),
					parseNumber(null != colMap.get("RcvThroughput") ? colMap.get("RcvThroughput").getValue() : null),
					parseNumber(null != colMap.get("TotalRcvErrors") ? colMap.get("TotalRcvErrors").getValue() : null),
					parseNumber(null != colMap.get("TotalRcvOctets") ? colMap.get("TotalRcvOctets").getValue() : null),
					parseNumber(null != colMap.get("TotalXmitErrors") ? colMap.get("TotalXmitErrors").getValue() : null),
					parseNumber(null != colMap.get("TotalXmitOctets") ? colMap.get("TotalXmitOctets").getValue() : null),
					parseNumber(null != colMap.get("XmitErrorRate") ? colMap.get("XmitErrorRate").getValue() : null),
					parseNumber(null != colMap.get("XmitThroughput") ? colMap.get("XmitThroughput").getValue() : null)
			);
			retVal.add(entry);
		}
		// Returns null when no non-empty row exists. Otherwise it returns the first entry, and
		// later rows are discarded.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	/**
	 * @return list of {@link SwitchPortConfigMonitor}
	 */
	public List<SwitchPortConfigMonitor> getSwitchPortConfigMonitorList() {
		// Builds one peer-connection entry per non-empty 'SwitchPortConfigMonitor' row.
		List<SwitchPortConfigMonitor> retVal = new ArrayList<SwitchPortConfigMonitor>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("SwitchPortConfigMonitor", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			// The entity name from this column becomes the port key of the entry.
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Two literal nulls after PeerDNSName fill slots this getter does not read.
			// PeerPortNumber and PeerPortNumPrev are the only parsed columns, and the peer
			// addresses and names stay raw text.
			SwitchPortConfigMonitor entry = new SwitchPortConfigMonitor(
					sampleCol.getEntityName(), //Key-Part
					null != colMap.get("PeerPhysAddr") ? colMap.get("PeerPhysAddr").getValue() : null,
					null != colMap.get("PeerPortAddr") ? colMap.get("PeerPortAddr").getValue() : null,
					parseNumber(null != colMap.get("PeerPortNumber") ? colMap.get("PeerPortNumber").getValue() : null),
					null != colMap.get("PeerPortType") ? colMap.get("PeerPortType").getValue() : null,
					null != colMap.get("PeerIpAddr") ? colMap.get("PeerIpAddr").getValue() : null,
					null != colMap.get("PeerDNSName") ? colMap.get("PeerDNSName").getValue() : null,
					null,
					null,
					null != colMap.get("DisconnectedFrom") ? colMap.get("DisconnectedFrom").getValue() : null,
					null != colMap.get("PeerIpAddrPrev") ? colMap.get("PeerIpAddrPrev").getValue() : null,
					parseNumber(null != colMap.get("PeerPortNumPrev") ? colMap.get("PeerPortNumPrev").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	/**
	 * @return list of {@link SwitchEthPortsMonitor}
	 */
	public List<SwitchEthPortsMonitor> getSwitchEthPortsMonitorList() {
		// One Ethernet port monitor entry per non-empty row. The result is never null.
		List<SwitchEthPortsMonitor> retVal = new ArrayList<SwitchEthPortsMonitor>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("SwitchEthPortsMonitor", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			// The sample column supplies the entity name, which is the only key this entry gets.
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Most constructor slots get a literal null. Only Bandwidth, AdminStatus, OperStatus,
			// PortStatusError, the received and sent rates with their bandwidth percentages, and
			// the discard and error percentages are read. The number of nulls between them fixes
			// each value's position, so none can be dropped or reordered.
			SwitchEthPortsMonitor entry = new SwitchEthPortsMonitor(
					sampleCol.getEntityName(), //Key-Part
					parseNumber(null != colMap.get("Bandwidth") ? colMap.get("Bandwidth").getValue() : null),
					null,
					null,
					null,
					null != colMap.get("AdminStatus") ? colMap.get("AdminStatus").getValue() : null,
					null != colMap.get("OperStatus") ? colMap.get("OperStatus").getValue() : null,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null != colMap.get("PortStatusError") ? colMap.get("PortStatusError").getValue() : null,
					null,
					null,
					parseNumber(null != colMap.get("NetworkRecdRate") ? colMap.get("NetworkRecdRate").getValue() : null),
					parseNumber(null != colMap.get("PercentBandwidthUsedIncoming") ? colMap.get("PercentBandwidthUsedIncoming").getValue() : null),
					parseNumber(null != colMap.get("NetworkSentRate") ? colMap.get("NetworkSentRate").getValue() : null),
					parseNumber(null != colMap.get("PercentBandwidthUsedOutgoing") ? colMap.get("PercentBandwidthUsedOutgoing").getValue() : null),
					null,
					null,
					null,
					null,
					parseNumber(null != colMap.get("PercentDiscardsIn") ? colMap.get("PercentDiscardsIn").getValue() : null),
					parseNumber(null != colMap.get("PercentDiscardsOut") ? colMap.get("PercentDiscardsOut").getValue() : null),
					null,
					null,
					parseNumber(null != colMap.get("PercentErrorsIn") ? colMap.get("PercentErrorsIn").getValue() : null),
					parseNumber(null != colMap.get("PercentErrorsOut") ? colMap.get("PercentErrorsOut").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	/**
	 * @return single {@link SwitchConfig}
	 */
	public SwitchConfig getSwitchConfig() {
		// One-to-one lazy relation, so the result is a single switch configuration or null when
		// none is mapped.
		return switchConfig;
	}

	/**
	 * @return list of {@link SwitchConsoleConfig}
	 */
	public List<SwitchConsoleConfig> getSwitchConsoleConfigList() {
		// Console configuration rows, returned as the mapped list field.
		return switchConsoleConfigList;
	}

	/**
	 * @return single {@link SwitchLocationConfig}
	 */
	public SwitchLocationConfig getSwitchLocationConfig() {
		// Single lazily mapped location row, or null when no row refers to this target.
		return switchLocationConfig;
	}

	/**
	 * @return singleton {@link SwitchStatus}
	 */
	public SwitchStatus getSwitchStatus() {
		// No key is read, so all entries describe the switch as a whole, and the first is
		// returned.
		List<SwitchStatus> retVal = new ArrayList<SwitchStatus>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("SwitchStatus", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			// Status and BootedOn stay raw, while IsPoweredOn and IsLocatorLightOn go through
			// parseNumber, so the two flags arrive as parsed values rather than text.
			SwitchStatus entry = new SwitchStatus(
					null != colMap.get("Status") ? colMap.get("Status").getValue() : null,
					parseNumber(null != colMap.get("IsPoweredOn") ? colMap.get("IsPoweredOn").getValue() : null),
					null != colMap.get("BootedOn") ? colMap.get("BootedOn").getValue() : null,
					parseNumber(null != colMap.get("IsLocatorLightOn") ? colMap.get("IsLocatorLightOn").getValue() : null)
			);
			retVal.add(entry);
		}
		// Returns null when nothing was collected, otherwise the first row's entry.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	/**
	 * @return list of {@link PowerSupplyStatus}
	 */
	public List<PowerSupplyStatus> getPowerSupplyStatusList() {
		// One power supply entry per non-empty row, in arrival order.
		List<PowerSupplyStatus> retVal = new ArrayList<PowerSupplyStatus>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("PowerSupplyStatus", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Key part 1 identifies the row. Only Value is parsed, and Status and SensorUnit stay
			// as text.
			PowerSupplyStatus entry = new PowerSupplyStatus(
					sampleCol.getKeyPart1(), //Key-Part
					null != colMap.get("Status") ? colMap.get("Status").getValue() : null,
					parseNumber(null != colMap.get("Value") ? colMap.get("Value").getValue() : null),
					null != colMap.get("SensorUnit") ? colMap.get("SensorUnit").getValue() : null
			);
			retVal.add(entry);
		}
		return retVal;
	}

	/**
	 * @return list of {@link FabricInfoConfig}
	 */
	public List<FabricInfoConfig> getFabricInfoConfigList() {
		// Returns the mapped fabric information relation as held.
		return fabricInfoConfigList;
	}

	/**
	 * @return list of {@link FabricElementConfig}
	 */
	public List<FabricElementConfig> getFabricElementConfigList() {
		// Fabric element rows, lazily loaded on first access and returned without copying.
		return fabricElementConfigList;
	}

	/**
	 * @return list of {@link FabricExtElementConfig}
	 */
	public List<FabricExtElementConfig> getFabricExtElementConfigList() {
		// External fabric element rows, a relation separate from fabricElementConfigList.
		return fabricExtElementConfigList;
	}

	/**
	 * @return list of {@link FabricMgmtGatewayConfig}
	 */
	public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfigList() {
		// Returns the mapped management gateway rows as held.
		return fabricMgmtGatewayConfigList;
	}

	/**
	 * @return list of {@link FabricLinkConfig}
	 */
	public List<FabricLinkConfig> getFabricLinkConfigList() {
		// Link rows of the fabric, returned directly from the mapped field.
		return fabricLinkConfigList;
	}

	/**
	 * @return list of {@link FabricPortConfig}
	 */
	public List<FabricPortConfig> getFabricPortConfigList() {
		// Fabric port rows, lazily mapped and returned unchanged.
		return fabricPortConfigList;
	}

	/**
	 * @return single {@link ExtendedIBSwitchConfig}
	 */
	public ExtendedIBSwitchConfig getExtendedIBSwitchConfig() {
		// One-to-one lazy relation, returning the single extended configuration or null.
		return extendedIBSwitchConfig;
	}

	/**
	 * @return list of {@link NetworkPortInfiniBandPerformance}
	 */
	public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformanceList() {
		// One InfiniBand port entry per non-empty row of the 'NetworkPortInfiniBandPerformance'
		// metric.
		List<NetworkPortInfiniBandPerformance> retVal = new ArrayList<NetworkPortInfiniBandPerformance>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkPortInfiniBandPerformance", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			// The entity name of this column keys the entry to its port.
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// The supported, enabled and active speeds and widths are kept as raw text, and only
			// LinkDegraded, IsPolling and IsDisabled are parsed. The cable state is looked up
			// under the key spelled Cablestate.
			NetworkPortInfiniBandPerformance entry = new NetworkPortInfiniBandPerformance(
					sampleCol.getEntityName(), //Key-Part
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

	/**
	 * @return list of {@link NetworkPortIBTrafficStats}
	 */
	public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStatsList() {
		// Traffic counters per InfiniBand port. The result is empty, not null, when the metric has
		// no rows.
		List<NetworkPortIBTrafficStats> retVal = new ArrayList<NetworkPortIBTrafficStats>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkPortIBTrafficStats", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Eight counters, paired as transmit and receive for data, all packets, unicast
			// packets and multicast packets, are parsed in that order.
			NetworkPortIBTrafficStats entry = new NetworkPortIBTrafficStats(
					sampleCol.getEntityName(), //Key-Part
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

	/**
	 * @return list of {@link NetworkPortIBErrorStats}
	 */
	public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStatsList() {
		// Error statistics per port, one entry per non-empty row.
		List<NetworkPortIBErrorStats> retVal = new ArrayList<NetworkPortIBErrorStats>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkPortIBErrorStats", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			// Only the entity name comes from the sample column.
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// After the key, the constructor alternates slots. Each of the twelve literal nulls
			// comes before a parsed Delta column, so every null slot stays empty while the deltas
			// fill the slots after them. TotalErrors follows VL15DroppedDelta with no null in
			// between.
			NetworkPortIBErrorStats entry = new NetworkPortIBErrorStats(
					sampleCol.getEntityName(), //Key-Part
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

	/**
	 * @return list of {@link IBSwitchFabricTagConfig}
	 */
	public List<IBSwitchFabricTagConfig> getIBSwitchFabricTagConfigList() {
		// Returns the mapped fabric tag relation as held.
		return iBSwitchFabricTagConfigList;
	}

	/**
	 * @return list of {@link IBSwitchFabricTagMembershipConfig}
	 */
	public List<IBSwitchFabricTagMembershipConfig> getIBSwitchFabricTagMembershipConfigList() {
		// Tag membership rows, a relation separate from the tag definitions in
		// iBSwitchFabricTagConfigList.
		return iBSwitchFabricTagMembershipConfigList;
	}

	/**
	 * @return list of {@link EthernetSwitchPortFabricTagBindingConfig}
	 */
	public List<EthernetSwitchPortFabricTagBindingConfig> getEthernetSwitchPortFabricTagBindingConfigList() {
		// Returns the lazily mapped port-to-tag binding rows unchanged.
		return ethernetSwitchPortFabricTagBindingConfigList;
	}

	/**
	 * @return list of {@link EthernetSwitchPVIDBindingConfig}
	 */
	public List<EthernetSwitchPVIDBindingConfig> getEthernetSwitchPVIDBindingConfigList() {
		// PVID binding rows, returned directly from the mapped field.
		return ethernetSwitchPVIDBindingConfigList;
	}

	/**
	 * @return single {@link SnmpConfig}
	 */
	public SnmpConfig getSnmpConfig() {
		// Single lazily mapped SNMP row, or null when none refers to this target.
		return snmpConfig;
	}

	/**
	 * @return list of {@link SwitchIBPortMapConfig}
	 */
	public List<SwitchIBPortMapConfig> getSwitchIBPortMapConfigList() {
		// InfiniBand port map rows, returned as held.
		return switchIBPortMapConfigList;
	}

	/**
	 * @return list of {@link SwitchETHPortMapConfig}
	 */
	public List<SwitchETHPortMapConfig> getSwitchETHPortMapConfigList() {
		// Ethernet port map rows, a relation separate from the InfiniBand port map.
		return switchETHPortMapConfigList;
	}

	/**
	 * @return list of {@link NetworkPortIBEvent}
	 */
	public List<NetworkPortIBEvent> getNetworkPortIBEventList() {
		// One event entry per non-empty row of the 'NetworkPortIBEvent' metric.
		List<NetworkPortIBEvent> retVal = new ArrayList<NetworkPortIBEvent>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkPortIBEvent", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			// This column supplies key part 1, which is parsed as a number just below.
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Key part 1 must parse as a long, so a key of "12" becomes 12L, and a null or
			// non-numeric key throws NumberFormatException out of the getter. Link state, speed
			// and width are parsed here, unlike the text forms read in
			// getNetworkPortInfiniBandPerformanceList.
			NetworkPortIBEvent entry = new NetworkPortIBEvent(
					Long.parseLong(sampleCol.getKeyPart1()),
					parseNumber(null != colMap.get("NodeIndex") ? colMap.get("NodeIndex").getValue() : null),
					parseNumber(null != colMap.get("NodeLid") ? colMap.get("NodeLid").getValue() : null),
					parseNumber(null != colMap.get("LinkState") ? colMap.get("LinkState").getValue() : null),
					parseNumber(null != colMap.get("ActiveSpeed") ? colMap.get("ActiveSpeed").getValue() : null),
					parseNumber(null != colMap.get("ActiveWidth") ? colMap.get("ActiveWidth").getValue() : null),
					null != colMap.get("PhysicalAddress") ? colMap.get("PhysicalAddress").getValue() : null,
					null != colMap.get("PortConnector") ? colMap.get("PortConnector").getValue() : null,
					null != colMap.get("NodeDescription") ? colMap.get("NodeDescription").getValue() : null,
					parseNumber(null != colMap.get("SymErrIncrease") ? colMap.get("SymErrIncrease").getValue() : null),
					parseNumber(null != colMap.get("ErrRateInterval") ? colMap.get("ErrRateInterval").getValue() : null),
					parseNumber(null != colMap.get("PerfErrCounter") ? colMap.get("PerfErrCounter").getValue() : null),
					parseNumber(null != colMap.get("CounterValue") ? colMap.get("CounterValue").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	/**
	 * @return list of {@link NetworkPortETHEvent}
	 */
	public List<NetworkPortETHEvent> getNetworkPortETHEventList() {
		// One Ethernet port event per non-empty row, in arrival order.
		List<NetworkPortETHEvent> retVal = new ArrayList<NetworkPortETHEvent>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkPortETHEvent", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Key part 1 is parsed with Long.parseLong and fails with NumberFormatException when
			// it is not numeric. OperStatus and AdminState both go through parseNumber.
			NetworkPortETHEvent entry = new NetworkPortETHEvent(
					Long.parseLong(sampleCol.getKeyPart1()),
					parseNumber(null != colMap.get("OperStatus") ? colMap.get("OperStatus").getValue() : null),
					parseNumber(null != colMap.get("AdminState") ? colMap.get("AdminState").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	/**
	 * @return a singleton {@link ConnectTest}
	 */
	public ConnectTest getConnectTest() {
		// Rows carry no key, and only the first built entry is returned.
		List<ConnectTest> retVal = new ArrayList<ConnectTest>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ConnectTest", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			// A row without a Status column still produces an entry, because parseNumber is then
			// given null.
			ConnectTest entry = new ConnectTest(
					parseNumber(null != colMap.get("Status") ? colMap.get("Status").getValue() : null)
			);
			retVal.add(entry);
		}
		// Null means no non-empty row was collected.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	/**
	 * @return list of {@link PfcIfEntryMetric}
	 */
	public List<PfcIfEntryMetric> getPfcIfEntryMetricList() {
		// One priority flow control entry per interface row. The result is never null.
		List<PfcIfEntryMetric> retVal = new ArrayList<PfcIfEntryMetric>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("PfcIfEntryMetric", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Key part 1 stays a string. The two counts and their two Delta columns are all
			// parsed, in the order requests, request delta, indications, indication delta.
			PfcIfEntryMetric entry = new PfcIfEntryMetric(
					sampleCol.getKeyPart1(), //Key-Part
					parseNumber(null != colMap.get("NumRequests") ? colMap.get("NumRequests").getValue() : null),
					parseNumber(null != colMap.get("DeltaNumRequests") ? colMap.get("DeltaNumRequests").getValue() : null),
					parseNumber(null != colMap.get("NumIndications") ? colMap.get("NumIndications").getValue() : null),
					parseNumber(null != colMap.get("DeltaNumIndications") ? colMap.get("DeltaNumIndications").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	/**
	 * @return list of {@link PfcIfPriorityEntryMetric}
	 */
	public List<PfcIfPriorityEntryMetric> getPfcIfPriorityEntryMetricList() {
		 // One entry per interface and priority pair, with the priority taken from the second key
		 // part.
		 List<PfcIfPriorityEntryMetric> retVal = new ArrayList<PfcIfPriorityEntryMetric>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("PfcIfPriorityEntryMetric", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			// Both key parts are taken from this one column, so every column of the row must carry
			// the same pair.
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Key part 2 is parsed and then boxed with Long.valueOf, so "3" becomes Long 3, and a
			// null or non-numeric value throws NumberFormatException and aborts the whole list.
			PfcIfPriorityEntryMetric entry = new PfcIfPriorityEntryMetric(
					sampleCol.getKeyPart1(), //Key-Part
					Long.valueOf(Long.parseLong(sampleCol.getKeyPart2())),
					parseNumber(null != colMap.get("NumRequests") ? colMap.get("NumRequests").getValue() : null),
					parseNumber(null != colMap.get("DeltaNumRequests") ? colMap.get("DeltaNumRequests").getValue() : null),
					parseNumber(null != colMap.get("NumIndications") ? colMap.get("NumIndications").getValue() : null),
					parseNumber(null != colMap.get("DeltaNumIndications") ? colMap.get("DeltaNumIndications").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	/**
	 * @return a singleton {@link SwitchCpuUtilization}
	 */
	public SwitchCpuUtilization getSwitchCpuUtilization() {
		// Switch-wide CPU figures with no key. Only the first row's entry is returned.
		List<SwitchCpuUtilization> retVal = new ArrayList<SwitchCpuUtilization>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("SwitchCpuUtilization", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			// The first fifteen slots get a literal null, and only the last three, the user,
			// kernel and idle percentages, are read. They are passed as stored, with no check that
			// they add up to 100.
			SwitchCpuUtilization entry = new SwitchCpuUtilization(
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
					null,
					null,
					null,
					null,
					parseNumber(null != colMap.get("UserCPUUtilPercentage") ? colMap.get("UserCPUUtilPercentage").getValue() : null),
					parseNumber(null != colMap.get("KernelCPUUtilPercentage") ? colMap.get("KernelCPUUtilPercentage").getValue() : null),
					parseNumber(null != colMap.get("IdleCPUPercentage") ? colMap.get("IdleCPUPercentage").getValue() : null)
			);
			retVal.add(entry);
		}
		// Returns null when no non-empty row exists.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	/**
	 * @return singleton {@link SwitchMemoryUtilization}
	 */
	public SwitchMemoryUtilization getSwitchMemoryUtilization() {
		// Memory figures for the whole switch, and only the first row's entry is used.
		List<SwitchMemoryUtilization> retVal = new ArrayList<SwitchMemoryUtilization>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("SwitchMemoryUtilization", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			// FreeMemoryPercentage is read from its own column rather than derived, so 512 free of
			// 2048 total is not turned into 25 here.
			SwitchMemoryUtilization entry = new SwitchMemoryUtilization(
					parseNumber(null != colMap.get("TotalMemory") ? colMap.get("TotalMemory").getValue() : null),
					parseNumber(null != colMap.get("UsedMemory") ? colMap.get("UsedMemory").getValue() : null),
					parseNumber(null != colMap.get("FreeMemory") ? colMap.get("FreeMemory").getValue() : null),
					parseNumber(null != colMap.get("FreeMemoryPercentage") ? colMap.get("FreeMemoryPercentage").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	/**
	 * @return list of {@link SwitchFlashUtilization}
	 */
	public List<SwitchFlashUtilization> getSwitchFlashUtilizationList() {
		// One entry per flash row, in arrival order. The list is empty when there are none.
		List<SwitchFlashUtilization> retVal = new ArrayList<SwitchFlashUtilization>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("SwitchFlashUtilization", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Key part 1 identifies each flash row. TotalSize, FreeSize and Used are all parsed,
			// and none is computed from the others.
			SwitchFlashUtilization entry = new SwitchFlashUtilization(
					sampleCol.getKeyPart1(), //Key-Part
					parseNumber(null != colMap.get("TotalSize") ? colMap.get("TotalSize").getValue() : null),
					parseNumber(null != colMap.get("FreeSize") ? colMap.get("FreeSize").getValue() : null),
					parseNumber(null != colMap.get("Used") ? colMap.get("Used").getValue() : null)
			);
			retVal.add(entry);
		}
		return retVal;
	}

	/**
	 * @return single {@link SwitchSshSessions}
	 */
	public SwitchSshSessions getSwitchSshSessions() {
		// Single-value metric with no key, and the first row's entry is returned.
		List<SwitchSshSessions> retVal = new ArrayList<SwitchSshSessions>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("SwitchSshSessions", targetMetricLatestList)) {
			if (colMap.isEmpty()) { continue; }
			// SshSessions is the only column read. A missing column passes null to parseNumber.
			SwitchSshSessions entry = new SwitchSshSessions(
					parseNumber(null != colMap.get("SshSessions") ? colMap.get("SshSessions").getValue() : null)
			);
			retVal.add(entry);
		}
		// Returns null when no row was collected.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	/**
	 * Get list of related target component of type {@link HwComponent}
	 * @return list of target component of type {@link HwComponent}
	 */
	public List<HwComponent> getTChwComponentList() {
		// Delegates to the inherited getTCListByType, and the class token HwComponent.class sets
		// the element type of the returned list.
		return getTCListByType(HwComponent.class);
	}

	
	/**
	 * Get list of related target component of type {@link NetworkDataLink}
	 * @return list of target component of type {@link NetworkDataLink}
	 */
	public List<NetworkDataLink> getTCnetworkDataLinkList() {
		// Same delegation as getTChwComponentList, with NetworkDataLink.class as the type token.
		return getTCListByType(NetworkDataLink.class);
	}

	
	/**
	 * Get list of related target component of type {@link NetworkInterface}
	 * @return list of target component of type {@link NetworkInterface}
	 */
	public List<NetworkInterface> getTCnetworkInterfaceList() {
		// Uses the inherited lookup with NetworkInterface.class, so the list is typed to
		// NetworkInterface.
		return getTCListByType(NetworkInterface.class);
	}

	
	/**
	 * Get list of related target component of type {@link NetworkPort}
	 * @return list of target component of type {@link NetworkPort}
	 */
	public List<NetworkPort> getTCnetworkPortList() {
		// Passes NetworkPort.class to getTCListByType and returns its result unchanged.
		return getTCListByType(NetworkPort.class);
	}

}
