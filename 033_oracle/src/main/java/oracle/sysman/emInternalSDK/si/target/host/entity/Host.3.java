package oracle.sysman.emInternalSDK.si.target.host.entity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emInternalSDK.core.model.target.Target;

/**
 * The persistent class for host targets.
 */
@Entity
@NamedQueries({@NamedQuery(name="Host.findAll", query="select o from Target o where o.entityType='host'")})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Host extends Target {
	
	/**
	 * Getter for property 'ipcsMessageQueuesList'. Each row of this collection
	 * represents an instance of the target type.
	 * 
	 * @return Value for property 'ipcsMessageQueuesList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsMessageQueues> getIpcsMessageQueuesList() {
    // A new list is built on every call from targetMetricLatestList. Adding to or removing from
    // the returned list changes neither the entity nor the stored metrics, and two calls return
    // different list objects. Because the class binds through properties, each JAXB marshal calls
    // this getter and rebuilds the list.
    final List<oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsMessageQueues> retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsMessageQueues>();
    for (  final java.util.Map<String,oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest> colMap : getPerformanceMetricMap("IpcsMessageQueues",this.targetMetricLatestList) ) {
      // The empty check must come before the sample lookup. Calling iterator().next() on an empty
      // map throws NoSuchElementException and would abort the whole list.
      if( colMap.isEmpty() ) continue;
      // Any column of the row serves as the key source, because the code takes the row key from
      // whichever value the map iterates first. This relies on every column of one row carrying
      // the same key parts. If two columns of a row differed, the key used would depend on map
      // iteration order.
      final GcMetricLatest sampleCol = colMap.values( ).iterator( ).next( );
      // Key part 1 goes through Long.parseLong. A null or non-numeric key throws
      // NumberFormatException, which escapes this getter and loses every row, not just this one. A
      // value column that is missing becomes null through the guarded lookup instead of failing.
      // Numeric columns are then passed through parseNumber, and text columns are passed as they
      // are.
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
      // Rows appear in the order returned by the iteration over getPerformanceMetricMap; this
      // getter applies no sort of its own.
      retVal.add(entry);
    }
    // When there are no rows, this returns an empty list, never null.
    return retVal;
  }
	
	/**
	 * Getter for property 'processIpcsUsageList'. Each row of this collection
	 * represents an instance of the target type.
	 * 
	 * @return Value for property 'processIpcsUsageList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessIpcsUsage> getProcessIpcsUsageList() {
    // This rebuilds the list on each call, like the other computed getters. Changes made to the
    // returned list are not kept.
    final List<oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessIpcsUsage> retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessIpcsUsage>();
    for (  final java.util.Map<String,oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest> colMap : getPerformanceMetricMap("ProcessIpcsUsage",this.targetMetricLatestList) ) {
      if( colMap.isEmpty() ) continue;
      final GcMetricLatest sampleCol = colMap.values( ).iterator( ).next( );
      // Both key part 1 and key part 2 must parse as long, and either can throw
      // NumberFormatException. Key part 3 is passed as raw text. processStatus is the only value
      // column; if it is absent, the entry still gets built with null.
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
    // A list is gathered even though only one object is returned.
    final List<oracle.sysman.emInternalSDK.si.target.host.metrics.SystemLoad> retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.host.metrics.SystemLoad>();
    for (  final java.util.Map<String,oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest> colMap : getPerformanceMetricMap("SystemLoad",this.targetMetricLatestList) ) {
      // An empty row is skipped. This getter takes no key column from the row, so the check is not
      // there to protect an iterator call. It keeps a row with no collected columns from becoming
      // an all-null SystemLoad that would then be returned as the first row.
      if( colMap.isEmpty() ) continue;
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
    // Only the first non-empty row is returned. Every other row is still built and then thrown
    // away, so its columns are read for nothing. A row that has columns but none of the nine named
    // ones still yields a non-null SystemLoad whose arguments are all built from null lookups.
    // Null is returned only when no non-empty row exists.
    return retVal.isEmpty()?null:retVal.iterator( ).next( );
  }
	
	/**
	 * Getter for property 'systemTime'. Returns the first collected row, or
	 * null if there is none.
	 * 
	 * @return Value for property 'systemTime'.
	 */
  public oracle.sysman.emInternalSDK.si.target.host.metrics.SystemTime getSystemTime() {
    // A list is gathered even though only one object is returned.
    final List<oracle.sysman.emInternalSDK.si.target.host.metrics.SystemTime> retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.host.metrics.SystemTime>();
    for (  final java.util.Map<String,oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest> colMap : getPerformanceMetricMap("SystemTime",this.targetMetricLatestList) ) {
      // As with SystemLoad, an empty row is skipped so it never becomes the returned object.
      // SystemTime and SystemBootTime are passed as raw strings, and only the running time goes
      // through parseNumber.
      if( colMap.isEmpty() ) continue;
      final oracle.sysman.emInternalSDK.si.target.host.metrics.SystemTime entry = 
      new oracle.sysman.emInternalSDK.si.target.host.metrics.SystemTime(
        (null != colMap.get("SystemTime")?colMap.get("SystemTime").getValue():null)
        ,(null != colMap.get("SystemBootTime")?colMap.get("SystemBootTime").getValue():null)
        ,parseNumber((null != colMap.get("SystemRunningTimeInMins")?colMap.get("SystemRunningTimeInMins").getValue():null))
      );
      retVal.add(entry);
    }
    // Only the first non-empty row is returned, or null when there is none; later rows are
    // discarded.
    return retVal.isEmpty()?null:retVal.iterator( ).next( );
  }
	
	// mappedBy places the owning side of this association on the target field of the child entity.
	// Changes must be made there for the persistence provider to write them. With lazy fetch, the
	// list is loaded on first access, and reading it after the persistence context has closed can
	// fail.
	@OneToMany(fetch=FetchType.LAZY, mappedBy="target")
	private List<oracle.sysman.emInternalSDK.si.target.metrics.TelemetryAlertConfig> telemetryAlertConfigList;
	
	/**
	 * Getter for property 'telemetryAlertConfigList'. 
	 * 
	 * @return Value for property 'telemetryAlertConfigList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.TelemetryAlertConfig> getTelemetryAlertConfigList() {
    // The managed field is returned directly, not a copy. Changes made to this list act on the
    // association itself, and the owning side must still be set on each child.
    return telemetryAlertConfigList;
  }
	
	// This is lazy and inverse in the same way as the alert configs. The owning side is the target
	// field of each SNMPTrapConfig.
	@OneToMany(fetch=FetchType.LAZY, mappedBy="target")
	private List<oracle.sysman.emInternalSDK.si.target.metrics.SNMPTrapConfig> sNMPTrapConfigList;
	
	/**
	 * Getter for property 'sNMPTrapConfigList'. 
	 * 
	 * @return Value for property 'sNMPTrapConfigList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.SNMPTrapConfig> getSNMPTrapConfigList() {
    return sNMPTrapConfigList;
  }
	
	// All the network configuration collections below share this mapping. They are inverse through
	// target and lazily loaded, so they need an open persistence context on first access.
	@OneToMany(fetch=FetchType.LAZY, mappedBy="target")
	private List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp> networkDataLinkTgtCompList;
	
	/**
	 * Getter for property 'networkDataLinkTgtCompList'. 
	 * 
	 * @return Value for property 'networkDataLinkTgtCompList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp> getNetworkDataLinkTgtCompList() {
    return networkDataLinkTgtCompList;
  }
	
	@OneToMany(fetch=FetchType.LAZY, mappedBy="target")
	private List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGConfig> networkDataLinkLAGConfigList;
	
	/**
	 * Getter for property 'networkDataLinkLAGConfigList'. 
	 * 
	 * @return Value for property 'networkDataLinkLAGConfigList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfigList() {
    return networkDataLinkLAGConfigList;
  }
	
	@OneToMany(fetch=FetchType.LAZY, mappedBy="target")
	private List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGMembersConfig> networkDataLinkLAGMembersConfigList;
	
	/**
	 * Getter for property 'networkDataLinkLAGMembersConfigList'. 
	 * 
	 * @return Value for property 'networkDataLinkLAGMembersConfigList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfigList() {
    return networkDataLinkLAGMembersConfigList;
  }
	
	@OneToMany(fetch=FetchType.LAZY, mappedBy="target")
	private List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBondingConfig> networkDataLinkBondingConfigList;
	
	/**
	 * Getter for property 'networkDataLinkBondingConfigList'. 
	 * 
	 * @return Value for property 'networkDataLinkBondingConfigList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfigList() {
    return networkDataLinkBondingConfigList;
  }
	
	@OneToMany(fetch=FetchType.LAZY, mappedBy="target")
	private List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeConfig> networkDataLinkBridgeConfigList;
	
	/**
	 * Getter for property 'networkDataLinkBridgeConfigList'. 
	 * 
	 * @return Value for property 'networkDataLinkBridgeConfigList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfigList() {
    return networkDataLinkBridgeConfigList;
  }
	
	@OneToMany(fetch=FetchType.LAZY, mappedBy="target")
	private List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeMembersConfig> networkDataLinkBridgeMembersConfigList;
	
	/**
	 * Getter for property 'networkDataLinkBridgeMembersConfigList'. 
	 * 
	 * @return Value for property 'networkDataLinkBridgeMembersConfigList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfigList() {
    return networkDataLinkBridgeMembersConfigList;
  }
	
	/**
	 * Getter for property 'networkDataLinkPerformanceList'. Each row of this collection
	 * represents an instance of the target type.
	 * 
	 * @return Value for property 'networkDataLinkPerformanceList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkPerformance> getNetworkDataLinkPerformanceList() {
    // The rows come from the NetworkDataLinkPerformance metric name. Renaming that string yields
    // an empty list rather than an error, unless getPerformanceMetricMap itself rejects unknown
    // names.
    final List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkPerformance> retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkPerformance>();
    for (  final java.util.Map<String,oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest> colMap : getPerformanceMetricMap("NetworkDataLinkPerformance",this.targetMetricLatestList) ) {
      if( colMap.isEmpty() ) continue;
      final GcMetricLatest sampleCol = colMap.values( ).iterator( ).next( );
      // The row identity is the entity name of the sample column. The constructor takes its
      // arguments by position, so the order of the column lookups below must match the parameter
      // order exactly. Swapping two numeric columns compiles cleanly and silently mislabels the
      // data.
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
	
	// This is lazy and inverse through target, like the other configuration collections.
	@OneToMany(fetch=FetchType.LAZY, mappedBy="target")
	private List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBandwidthConfig> networkDataLinkBandwidthConfigList;
	
	/**
	 * Getter for property 'networkDataLinkBandwidthConfigList'. 
	 * 
	 * @return Value for property 'networkDataLinkBandwidthConfigList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfigList() {
    return networkDataLinkBandwidthConfigList;
  }
	
	// This is lazy and inverse through target. Reading it outside an open persistence context can
	// fail.
	@OneToMany(fetch=FetchType.LAZY, mappedBy="target")
	private List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp> networkInterfaceTgtCompList;
	
	/**
	 * Getter for property 'networkInterfaceTgtCompList'. 
	 * 
	 * @return Value for property 'networkInterfaceTgtCompList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp> getNetworkInterfaceTgtCompList() {
    return networkInterfaceTgtCompList;
  }
	
	@OneToMany(fetch=FetchType.LAZY, mappedBy="target")
	private List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceIPv6AddrsConfig> networkInterfaceIPv6AddrsConfigList;
	
	/**
	 * Getter for property 'networkInterfaceIPv6AddrsConfigList'. 
	 * 
	 * @return Value for property 'networkInterfaceIPv6AddrsConfigList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfigList() {
    return networkInterfaceIPv6AddrsConfigList;
  }
	
	@OneToMany(fetch=FetchType.LAZY, mappedBy="target")
	private List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceMPDataAddrsConfig> networkInterfaceMPDataAddrsConfigList;
	
	/**
	 * Getter for property 'networkInterfaceMPDataAddrsConfigList'. 
	 * 
	 * @return Value for property 'networkInterfaceMPDataAddrsConfigList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfigList() {
    return networkInterfaceMPDataAddrsConfigList;
  }
	
	/**
	 * Getter for property 'networkInterfaceBandwidthList'. Each row of this collection
	 * represents an instance of the target type.
	 * 
	 * @return Value for property 'networkInterfaceBandwidthList'.
	 */
  public List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceBandwidth> getNetworkInterfaceBandwidthList() {
    // The metric name string must match the collected metric exactly. A mismatch gives an empty
    // list.
    final List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceBandwidth> retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceBandwidth>();
    for (  final java.util.Map<String,oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest> colMap : getPerformanceMetricMap("NetworkInterfaceBandwidth",this.targetMetricLatestList) ) {
      if( colMap.isEmpty() ) continue;
      final GcMetricLatest sampleCol = colMap.values( ).iterator( ).next( );
      // The row identity is the entity name of the sample column. Each percentage and average
      // column is passed through parseNumber exactly as collected; this getter computes none of
      // them from other columns.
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
    // This builds a fresh list on each call. Any rows that are empty are skipped before their
    // entity name is read.
    final List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfacePerformance> retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfacePerformance>();
    for (  final java.util.Map<String,oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest> colMap : getPerformanceMetricMap("NetworkInterfacePerformance",this.targetMetricLatestList) ) {
      if( colMap.isEmpty() ) continue;
      final GcMetricLatest sampleCol = colMap.values( ).iterator( ).next( );
      // The entity name of the sample column, rather than a key part, is the row identity here.
      // The two literal nulls after Status are positional arguments that this getter always leaves
      // null whatever was collected. Inserting or removing a column above them shifts every later
      // argument, because the constructor is matched by position only.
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
    // Each call rebuilds the list from targetMetricLatestList.
    final List<oracle.sysman.emInternalSDK.si.target.metrics.NetworkArpCache> retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.metrics.NetworkArpCache>();
    for (  final java.util.Map<String,oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest> colMap : getPerformanceMetricMap("NetworkArpCache",this.targetMetricLatestList) ) {
      if( colMap.isEmpty() ) continue;
      final GcMetricLatest sampleCol = colMap.values( ).iterator( ).next( );
      // Key part 1 and key part 2 are passed as strings without parsing, so no key format can make
      // this getter throw. IPAddress and Flags are value columns and become null when absent.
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
    // Each call rebuilds the list from targetMetricLatestList. An empty result is an empty list,
    // never null.
    final List<oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck> retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck>();
    for (  final java.util.Map<String,oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest> colMap : getPerformanceMetricMap("ArpCheck",this.targetMetricLatestList) ) {
      if( colMap.isEmpty() ) continue;
      final GcMetricLatest sampleCol = colMap.values( ).iterator( ).next( );
      // Key part 1 is passed as a string without parsing. The four value columns each become null
      // when they are missing from the row.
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

}
