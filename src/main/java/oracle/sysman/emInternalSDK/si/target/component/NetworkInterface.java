/*
 * Exposes a managed network interface's configuration rows and latest performance samples as typed
 * metric objects. The configuration getters call the inherited getTCconfigMetricByTypeAndInstance
 * with a metric class, a list-getter name, "getInterfaceName" and this entity's name. The two
 * performance getters take column maps from the inherited getPerformanceMetricMap over
 * entityMetricLatestList. They build one metric object per non-empty map and hand back only the
 * first. Nothing is cached, so each call rebuilds its result from the inherited state.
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
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceBandwidth;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceIPv6AddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceMPDataAddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfacePerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp;

/**
 * JAXB binds this class through its properties, and the find-all query is registered under
 * NAMED_QUERY_FINDALL. In the LIKE pattern every "_" matches any single character and "%" matches
 * any run of characters. The pattern therefore needs at least one character after "interface". For
 * example, "oracle_si_network_interface_eth" matches, but a type exactly equal to COMPONENT_TYPE
 * does not.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@NamedQueries({ @NamedQuery(name = NetworkInterface.NAMED_QUERY_FINDALL, query = "select o from ManageableEntity o where o.entityType like 'oracle_si_network_interface_%'") })
@Entity
/**
 * A NetworkInterface represents a network interface component together with its configuration and performance metrics.
 */
public class NetworkInterface extends ManageableEntity {

	private static final long serialVersionUID = 0L;

	// The find-all pattern is this value followed by "_%", so the two should be kept in step if
	// either changes.
	public static final String COMPONENT_TYPE = "oracle_si_network_interface";

	// The @NamedQuery annotation reads this constant, so changing the value renames the registered
	// query.
	public static final String NAMED_QUERY_FINDALL = "NetworkInterface.findAll";

	// JPA needs a no-argument constructor that is public or protected to create entities when
	// loading rows. Protected access keeps other code from building empty instances directly.
	protected NetworkInterface() {
		super();
	}

	/**
	 * Returns the singular st_target_component for the source of this target
	 * 
	 * @return - A NetworkInterfaceTgtComp object
	 */
	public NetworkInterfaceTgtComp getNetworkInterfaceTgtComp() {
		// Selects NetworkInterfaceTgtComp rows through the named list getter and uses
		// "getInterfaceName" with this entity's name as the instance selector.
		List<NetworkInterfaceTgtComp> l = getTCconfigMetricByTypeAndInstance(NetworkInterfaceTgtComp.class, "getNetworkInterfaceTgtCompList",
		        "getInterfaceName", this.getEntityName());
		// Only the first match is returned and any further rows are ignored. An empty list yields
		// null rather than an exception.
		return l.isEmpty() ? null : l.iterator().next();
	}

	/**
	 * getter for source. This returns the list of instances of NetworkInterfaceIPv6AddrsConfig
	 * 
	 * @return - A NetworkInterfaceIPv6AddrsConfig list
	 */
	public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfigList() {
		// Unlike the single-object getters, this returns the whole list, so every matching IPv6
		// address row reaches the caller.
		return getTCconfigMetricByTypeAndInstance(NetworkInterfaceIPv6AddrsConfig.class,
		        "getNetworkInterfaceIPv6AddrsConfigList", "getInterfaceName", this.getEntityName());
	}

	/**
	 * getter for source. This returns the list of instances of NetworkInterfaceMPDataAddrsConfig
	 * 
	 * @return - A NetworkInterfaceMPDataAddrsConfig list
	 */
	public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfigList() {
		// Same lookup pattern as the IPv6 getter. Changing the method-name strings changes what
		// the inherited lookup is asked for.
		return getTCconfigMetricByTypeAndInstance(NetworkInterfaceMPDataAddrsConfig.class,
		        "getNetworkInterfaceMPDataAddrsConfigList", "getInterfaceName", this.getEntityName());
	}

	/**
	 * Returns the first latest sample of the bandwidth metric for this interface
	 * 
	 * @return - A NetworkInterfaceBandwidth object, or null if there is none
	 */
	public NetworkInterfaceBandwidth getNetworkInterfaceBandwidth() {
		// Collects one entry per non-empty column map, although only the first is returned at the
		// end.
		List<NetworkInterfaceBandwidth> retVal = new ArrayList<NetworkInterfaceBandwidth>();
		// The lookup key is the metric class's simple name, here "NetworkInterfaceBandwidth", so
		// renaming that class changes which samples are found.
		List<Map<String, GcMetricLatest>> metric2List = getPerformanceMetricMap(NetworkInterfaceBandwidth.class.getSimpleName(),
		        entityMetricLatestList);
		for (Map<String, GcMetricLatest> colMap : metric2List) {
			// An empty map carries no columns, so it is skipped instead of producing an all-null
			// entry. For [{}, {IfSpeed=...}], the first map is passed over and the second becomes
			// the result.
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Arguments are positional and must follow the constructor's order, or a column
			// silently lands in the wrong field. A missing column gives null, which is handed to
			// parseNumber as is.
			NetworkInterfaceBandwidth entry = new NetworkInterfaceBandwidth(
			        this.getEntityName()
			        , parseNumber(null != colMap.get("IfSpeed") ? colMap.get("IfSpeed").getValue() : null )
			        , parseNumber(null != colMap.get("InputAverage") ? colMap.get("InputAverage").getValue() : null )
			        , parseNumber(null != colMap.get("OutputAverage") ? colMap.get("OutputAverage").getValue() : null )
			        , parseNumber(null != colMap.get("IOAverage") ? colMap.get("IOAverage").getValue() : null )
			        , parseNumber(null != colMap.get("IOAveragePercentage") ? colMap.get("IOAveragePercentage").getValue() : null )
			        , parseNumber(null != colMap.get("IoErrorPercentage") ? colMap.get("IoErrorPercentage").getValue() : null )
			        , parseNumber(null != colMap.get("InputErrorPercentage") ? colMap.get("InputErrorPercentage").getValue() : null )
			        , parseNumber(null != colMap.get("OutputErrorPercentage") ? colMap.get("OutputErrorPercentage").getValue() : null )
			        , parseNumber(null != colMap.get("CollisionsPercentage") ? colMap.get("CollisionsPercentage").getValue() : null )
			);
			retVal.add(entry);
		}
		// Returns null when metric2List is empty or every map in it was empty.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	/**
	 * Returns the first latest sample of the performance metric for this interface
	 * 
	 * @return - A NetworkInterfacePerformance object, or null if there is none
	 */
	public NetworkInterfacePerformance getNetworkInterfacePerformance() {
		// Holds one entry per non-empty map, and only the first survives to the return.
		List<NetworkInterfacePerformance> retVal = new ArrayList<NetworkInterfacePerformance>();
		// Looks up samples under the key "NetworkInterfacePerformance", taken from the class's
		// simple name.
		List<Map<String, GcMetricLatest>> metric2List = getPerformanceMetricMap(NetworkInterfacePerformance.class.getSimpleName(), entityMetricLatestList);
		for (Map<String, GcMetricLatest> colMap : metric2List) {
			// Skipping empty maps means an empty result stays null rather than an object with
			// every field unset.
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// The numeric columns go through parseNumber. "State" and "Status" are passed as raw
			// strings. The two literal nulls after Status fill constructor slots that no column
			// supplies here. Keep this order in step with the constructor's parameters.
			NetworkInterfacePerformance entry = new NetworkInterfacePerformance(
			        this.getEntityName()
			        , parseNumber(null != colMap.get("InOctets") ? colMap.get("InOctets").getValue() : null )
			        , parseNumber(null != colMap.get("InPackets") ? colMap.get("InPackets").getValue() : null )
			        , parseNumber(null != colMap.get("InErrors") ? colMap.get("InErrors").getValue() : null )
			        , parseNumber(null != colMap.get("InDrops") ? colMap.get("InDrops").getValue() : null )
			        , parseNumber(null != colMap.get("InOverruns") ? colMap.get("InOverruns").getValue() : null )
			        , parseNumber(null != colMap.get("InFrame") ? colMap.get("InFrame").getValue() : null )
			        , parseNumber(null != colMap.get("OutOctets") ? colMap.get("OutOctets").getValue() : null )
			        , parseNumber(null != colMap.get("OutPackets") ? colMap.get("OutPackets").getValue() : null )
			        , parseNumber(null != colMap.get("OutErrors") ? colMap.get("OutErrors").getValue() : null )
			        , parseNumber(null != colMap.get("OutDrops") ? colMap.get("OutDrops").getValue() : null )
			        , parseNumber(null != colMap.get("OutOverruns") ? colMap.get("OutOverruns").getValue() : null )
			        , parseNumber(null != colMap.get("OutCarrier") ? colMap.get("OutCarrier").getValue() : null )
			        , parseNumber(null != colMap.get("Collisions") ? colMap.get("Collisions").getValue() : null )
			        , null != colMap.get("State") ? colMap.get("State").getValue() : null
			        , null != colMap.get("Status") ? colMap.get("Status").getValue() : null
			        , null
			        , null
			        , parseNumber(null != colMap.get("StateIsUp") ? colMap.get("StateIsUp").getValue() : null )
			        , parseNumber(null != colMap.get("StateWasUp") ? colMap.get("StateWasUp").getValue() : null )
			        , parseNumber(null != colMap.get("InOctetsRate") ? colMap.get("InOctetsRate").getValue() : null )
			        , parseNumber(null != colMap.get("OutOctetsRate") ? colMap.get("OutOctetsRate").getValue() : null )
			        , parseNumber(null != colMap.get("CollectionIntervalInPackets") ? colMap.get("CollectionIntervalInPackets").getValue() : null )
			        , parseNumber(null != colMap.get("CollectionIntervalOutPackets") ? colMap.get("CollectionIntervalOutPackets").getValue() : null )
			        , parseNumber(null != colMap.get("CollectionIntervalInPacketDrops") ? colMap.get("CollectionIntervalInPacketDrops").getValue() : null )
			        , parseNumber(null != colMap.get("CollectionIntervalOutPacketDrops") ? colMap.get("CollectionIntervalOutPacketDrops").getValue() : null )
			        , parseNumber(null != colMap.get("PercentageCollectionIntervalInPacketDrops") ? colMap.get("PercentageCollectionIntervalInPacketDrops").getValue() : null )
			        , parseNumber(null != colMap.get("PercentageCollectionIntervalOutPacketDrops") ? colMap.get("PercentageCollectionIntervalOutPacketDrops").getValue() : null )
			        , parseNumber(null != colMap.get("InPacketDropRate") ? colMap.get("InPacketDropRate").getValue() : null )
			        , parseNumber(null != colMap.get("OutPacketDropRate") ? colMap.get("OutPacketDropRate").getValue() : null )
			);
			retVal.add(entry);
		}
		// The first entry built, or null when no map had any columns.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}
}
