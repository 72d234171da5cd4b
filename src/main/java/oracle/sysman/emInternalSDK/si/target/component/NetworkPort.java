/*
 * Exposes a managed network port's configuration rows and latest Ethernet and InfiniBand samples
 * as typed metric objects. Both configuration getters call the inherited
 * getTCconfigMetricByTypeAndInstance with "getPortId" and this entity's name as the instance
 * selector, and each returns only its first match. The four performance getters share one pattern.
 * Each fetches column maps from the inherited getPerformanceMetricMap, keyed by its metric class's
 * simple name, over entityMetricLatestList. It skips empty maps, builds an object per remaining
 * map and returns the first or null. Each call recomputes its result, and the getters can be
 * called in any order.
 */
package oracle.sysman.emInternalSDK.si.target.component;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emInternalSDK.core.model.target.ManageableEntity;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBErrorStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBTrafficStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortInfiniBandPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;

/**
 * JAXB binds through properties, and the query is registered under NAMED_QUERY_FINDALL. In LIKE,
 * each "_" matches one arbitrary character and "%" matches any run of characters. So a type must
 * have at least one character after "port" to match. For example, "oracle_si_network_port_ib"
 * matches, but "oracle_si_network_port" alone does not.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@NamedQueries({ @NamedQuery(name = NetworkPort.NAMED_QUERY_FINDALL, query = "select o from ManageableEntity o where o.entityType like 'oracle_si_network_port_%'") })
@Entity
/**
 * This class represents a network port together with its configuration and performance metrics.
 */
public class NetworkPort extends ManageableEntity {

	private static final long serialVersionUID = 0L;

	// The find-all pattern is this value with "_%" appended, so the two belong together.
	public static final String COMPONENT_TYPE = "oracle_si_network_port";

	// The @NamedQuery annotation reads this constant, so the query's registered name follows its
	// value.
	public static final String NAMED_QUERY_FINDALL = "NetworkPort.findAll";

	// JPA requires an accessible no-argument constructor to build entities from rows. Protected
	// access keeps it out of general use.
	protected NetworkPort() {
		super();
	}

	/**
	 * Returns the singular st_target_component for the source of this target
	 * 
	 * @return - A NetworkPortsTargetComponent object
	 */
	public NetworkPortsTargetComponent getNetworkPortsTargetComponent() {
		// Selects target-component rows whose "getPortId" value is this entity's name, through the
		// named list getter.
		List<NetworkPortsTargetComponent> l = getTCconfigMetricByTypeAndInstance(NetworkPortsTargetComponent.class,
		        "getNetworkPortsTargetComponentList", "getPortId", this.getEntityName());
		// Returns null on no match rather than throwing. Any rows after the first are dropped.
		return l.isEmpty() ? null : l.iterator().next();
	}

	/**
	 * Returns the singular extended configuration for the source of this target
	 * 
	 * @return - A NetworkPortExtendedConfig object
	 */
	public NetworkPortExtendedConfig getNetworkPortExtendedConfig() {
		// Same selector as the target-component lookup, but against the extended-configuration
		// list getter.
		List<NetworkPortExtendedConfig> l = getTCconfigMetricByTypeAndInstance(NetworkPortExtendedConfig.class, "getNetworkPortExtendedConfigList",
		        "getPortId", this.getEntityName());
		// Only the first extended-configuration row is used, and null means none was found.
		return l.isEmpty() ? null : l.iterator().next();
	}

	/**
	 * Returns the first latest sample of the performance metric for this port
	 * 
	 * @return - A NetworkPortPerformance object, or null if there is none
	 */
	public NetworkPortPerformance getNetworkPortPerformance() {
		// Entries accumulate for every non-empty map, but the method returns just the first.
		List<NetworkPortPerformance> retVal = new ArrayList<NetworkPortPerformance>();
		// The key is "NetworkPortPerformance", the class's simple name, so renaming the class
		// changes the samples found.
		List<Map<String, GcMetricLatest>> metric2List = getPerformanceMetricMap(NetworkPortPerformance.class.getSimpleName(), entityMetricLatestList);
		for (Map<String, GcMetricLatest> colMap : metric2List) {
			// Skips maps with no columns, so an all-null object is never built. With a single
			// empty map the method returns null.
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Arguments are matched by position, so their order must follow the constructor
			// exactly. Counters, rates, OperStatusDown, Speed and MTU go through parseNumber.
			// OperStatus, AdministrationState, SpeedUnits, Mode, PartitionKeys and VlanIDs stay
			// raw strings. The literal null after OperStatus fills a slot no column supplies.
			NetworkPortPerformance entry = new NetworkPortPerformance(
			        this.getEntityName()
			        , parseNumber(null != colMap.get("InDiscard") ? colMap.get("InDiscard").getValue() : null )
			        , parseNumber(null != colMap.get("InErrors") ? colMap.get("InErrors").getValue() : null )
			        , parseNumber(null != colMap.get("InOctets") ? colMap.get("InOctets").getValue() : null )
			        , parseNumber(null != colMap.get("InNUcastPackets") ? colMap.get("InNUcastPackets").getValue() : null )
			        , parseNumber(null != colMap.get("InUcastPackets") ? colMap.get("InUcastPackets").getValue() : null )
			        , parseNumber(null != colMap.get("InUnknownProto") ? colMap.get("InUnknownProto").getValue() : null )
			        , parseNumber(null != colMap.get("InOctetsRate") ? colMap.get("InOctetsRate").getValue() : null )
			        , parseNumber(null != colMap.get("OutDiscards") ? colMap.get("OutDiscards").getValue() : null )
			        , parseNumber(null != colMap.get("OutErrors") ? colMap.get("OutErrors").getValue() : null )
			        , parseNumber(null != colMap.get("OutOctets") ? colMap.get("OutOctets").getValue() : null )
			        , parseNumber(null != colMap.get("OutNUcastPackets") ? colMap.get("OutNUcastPackets").getValue() : null )
			        , parseNumber(null != colMap.get("OutUcastPackets") ? colMap.get("OutUcastPackets").getValue() : null )
			        , parseNumber(null != colMap.get("OutOctetsRate") ? colMap.get("OutOctetsRate").getValue() : null )
			        , parseNumber(null != colMap.get("TotalOctetsRate") ? colMap.get("TotalOctetsRate").getValue() : null )
			        , null != colMap.get("OperStatus") ? colMap.get("OperStatus").getValue() : null
			        , null
			        , parseNumber(null != colMap.get("OperStatusDown") ? colMap.get("OperStatusDown").getValue() : null )
			        , null != colMap.get("AdministrationState") ? colMap.get("AdministrationState").getValue() : null
			        , parseNumber(null != colMap.get("Speed") ? colMap.get("Speed").getValue() : null )
			        , null != colMap.get("SpeedUnits") ? colMap.get("SpeedUnits").getValue() : null
			        , parseNumber(null != colMap.get("MTU") ? colMap.get("MTU").getValue() : null )
			        , null != colMap.get("Mode") ? colMap.get("Mode").getValue() : null
			        , null != colMap.get("PartitionKeys") ? colMap.get("PartitionKeys").getValue() : null
			        , null != colMap.get("VlanIDs") ? colMap.get("VlanIDs").getValue() : null
			);
			retVal.add(entry);
		}
		// Null when no non-empty map was found, otherwise the entry built from the first one.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	/**
	 * Returns the first latest sample of the InfiniBand performance metric for this port
	 * 
	 * @return - A NetworkPortInfiniBandPerformance object, or null if there is none
	 */
	public NetworkPortInfiniBandPerformance getNetworkPortInfiniBandPerformance() {
		// Only the first of these entries is returned.
		List<NetworkPortInfiniBandPerformance> retVal = new ArrayList<NetworkPortInfiniBandPerformance>();
		// Samples are looked up under "NetworkPortInfiniBandPerformance".
		List<Map<String, GcMetricLatest>> metric2List = getPerformanceMetricMap(NetworkPortInfiniBandPerformance.class.getSimpleName(),
		        entityMetricLatestList);
		for (Map<String, GcMetricLatest> colMap : metric2List) {
			if (colMap.isEmpty()) {
				// Empty maps are skipped so that they cannot yield an entry with every field null.
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Most columns here are passed through as raw strings. LinkDegraded, IsPolling and
			// IsDisabled go through parseNumber. Any absent key gives null in its position, so
			// reordering these lines changes which field receives which column.
			NetworkPortInfiniBandPerformance entry = new NetworkPortInfiniBandPerformance(
			        this.getEntityName()
			        , null != colMap.get("LocalPortIdentifier") ? colMap.get("LocalPortIdentifier").getValue() : null
			        , null != colMap.get("RemotePortIdentifier") ? colMap.get("RemotePortIdentifier").getValue() : null
			        , null != colMap.get("SupportedSpeed") ? colMap.get("SupportedSpeed").getValue() : null
			        , null != colMap.get("SupportedWidth") ? colMap.get("SupportedWidth").getValue() : null
			        , null != colMap.get("EnabledSpeed") ? colMap.get("EnabledSpeed").getValue() : null
			        , null != colMap.get("EnabledWidth") ? colMap.get("EnabledWidth").getValue() : null
			        , null != colMap.get("ActiveSpeed") ? colMap.get("ActiveSpeed").getValue() : null
			        , null != colMap.get("ActiveWidth") ? colMap.get("ActiveWidth").getValue() : null
			        , parseNumber(null != colMap.get("LinkDegraded") ? colMap.get("LinkDegraded").getValue() : null )
			        , null != colMap.get("LinkState") ? colMap.get("LinkState").getValue() : null
			        , null != colMap.get("PhysicalLinkState") ? colMap.get("PhysicalLinkState").getValue() : null
			        , parseNumber(null != colMap.get("IsPolling") ? colMap.get("IsPolling").getValue() : null )
			        , parseNumber(null != colMap.get("IsDisabled") ? colMap.get("IsDisabled").getValue() : null )
			        , null != colMap.get("GatewayLinkMode") ? colMap.get("GatewayLinkMode").getValue() : null
			        , null != colMap.get("PortState") ? colMap.get("PortState").getValue() : null
			        , null != colMap.get("Cablestate") ? colMap.get("Cablestate").getValue() : null
			);
			retVal.add(entry);
		}
		// Null when the list held no map with columns.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	/**
	 * Returns the first latest sample of the InfiniBand traffic statistics for this port
	 * 
	 * @return - A NetworkPortIBTrafficStats object, or null if there is none
	 */
	public NetworkPortIBTrafficStats getNetworkPortIBTrafficStats() {
		// Entries are built for every usable map, but the caller receives just the first.
		List<NetworkPortIBTrafficStats> retVal = new ArrayList<NetworkPortIBTrafficStats>();
		// The key "NetworkPortIBTrafficStats" comes from the class's simple name.
		List<Map<String, GcMetricLatest>> metric2List = getPerformanceMetricMap(NetworkPortIBTrafficStats.class.getSimpleName(), entityMetricLatestList);
		for (Map<String, GcMetricLatest> colMap : metric2List) {
			if (colMap.isEmpty()) {
				// Skipping empty maps keeps the null result for the case with no data.
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// All eight traffic counters go through parseNumber. A missing column passes null into
			// parseNumber in its slot.
			NetworkPortIBTrafficStats entry = new NetworkPortIBTrafficStats(
			        this.getEntityName()
			        , parseNumber(null != colMap.get("XmitData") ? colMap.get("XmitData").getValue() : null )
			        , parseNumber(null != colMap.get("RcvData") ? colMap.get("RcvData").getValue() : null )
			        , parseNumber(null != colMap.get("XmitPkts") ? colMap.get("XmitPkts").getValue() : null )
			        , parseNumber(null != colMap.get("RcvPkts") ? colMap.get("RcvPkts").getValue() : null )
			        , parseNumber(null != colMap.get("UnicastXmitPkts") ? colMap.get("UnicastXmitPkts").getValue() : null )
			        , parseNumber(null != colMap.get("UnicastRcvPkts") ? colMap.get("UnicastRcvPkts").getValue() : null )
			        , parseNumber(null != colMap.get("MulticastXmitPkts") ? colMap.get("MulticastXmitPkts").getValue() : null )
			        , parseNumber(null != colMap.get("MulticastRcvPkts") ? colMap.get("MulticastRcvPkts").getValue() : null )
			);
			// Collected in the order the maps came back, which decides which entry is returned
			// first.
			retVal.add(entry);
		}
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	/**
	 * Returns the first latest sample of the InfiniBand error statistics for this port
	 * 
	 * @return - A NetworkPortIBErrorStats object, or null if there is none
	 */
	public NetworkPortIBErrorStats getNetworkPortIBErrorStats() {
		// Only the first entry is returned, after the loop has built all of them.
		List<NetworkPortIBErrorStats> retVal = new ArrayList<NetworkPortIBErrorStats>();
		// Samples are looked up under "NetworkPortIBErrorStats".
		List<Map<String, GcMetricLatest>> metric2List = getPerformanceMetricMap(NetworkPortIBErrorStats.class.getSimpleName(), entityMetricLatestList);
		for (Map<String, GcMetricLatest> colMap : metric2List) {
			if (colMap.isEmpty()) {
				// Empty maps produce no entry, so a list of only empty maps ends in null.
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// The constructor takes 26 arguments, in this order: the entity name, then twelve
			// pairs, then TotalErrors. Each pair is a literal null followed by a parsed "...Delta"
			// column, starting with SymbolErrorsDelta and ending with VL15DroppedDelta. The nulls
			// fill the slots that precede each delta and come from no column. Dropping or moving
			// one null shifts every later value into the wrong field.
			NetworkPortIBErrorStats entry = new NetworkPortIBErrorStats(
			        this.getEntityName()
			        , null
			        , parseNumber(null != colMap.get("SymbolErrorsDelta") ? colMap.get("SymbolErrorsDelta").getValue() : null )
			        , null
			        , parseNumber(null != colMap.get("LinkRecoversDelta") ? colMap.get("LinkRecoversDelta").getValue() : null )
			        , null
			        , parseNumber(null != colMap.get("LinkDownedDelta") ? colMap.get("LinkDownedDelta").getValue() : null )
			        , null
			        , parseNumber(null != colMap.get("RcvErrorsDelta") ? colMap.get("RcvErrorsDelta").getValue() : null )
			        , null
			        , parseNumber(null != colMap.get("RcvRemotePhysErrDelta") ? colMap.get("RcvRemotePhysErrDelta").getValue() : null )
			        , null
			        , parseNumber(null != colMap.get("RcvSwRelayDelta") ? colMap.get("RcvSwRelayDelta").getValue() : null )
			        , null
			        , parseNumber(null != colMap.get("XmtDiscardsDelta") ? colMap.get("XmtDiscardsDelta").getValue() : null )
			        , null
			        , parseNumber(null != colMap.get("XmtConstraintErrDelta") ? colMap.get("XmtConstraintErrDelta").getValue() : null )
			        , null
			        , parseNumber(null != colMap.get("RcvConstraintErrDelta") ? colMap.get("RcvConstraintErrDelta").getValue() : null )
			        , null
			        , parseNumber(null != colMap.get("LinkIntegrityErrDelta") ? colMap.get("LinkIntegrityErrDelta").getValue() : null )
			        , null
			        , parseNumber(null != colMap.get("ExcBufOverrunErrDelta") ? colMap.get("ExcBufOverrunErrDelta").getValue() : null )
			        , null
			        , parseNumber(null != colMap.get("VL15DroppedDelta") ? colMap.get("VL15DroppedDelta").getValue() : null )
			        , parseNumber(null != colMap.get("TotalErrors") ? colMap.get("TotalErrors").getValue() : null )
			);
			retVal.add(entry);
		}
		// The first entry built, or null when no map had any columns.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}
}
