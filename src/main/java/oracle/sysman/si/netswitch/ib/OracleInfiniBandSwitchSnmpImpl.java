/*
 * Answers monitoring requests for an InfiniBand switch reached over SNMP, one method per metric,
 * each taking the request Properties. Most methods hand off to static OracleInfiniBandSwitchHelper
 * calls or to AbstractSwitchSnmp's MIB-II readers, and several concatenate both sources. Metrics
 * the switch cannot supply return empty lists or blank objects. The component, sensor-state and
 * power-supply methods combine the entity MIB's physical entities, the numeric sensor table and
 * the IB port table into rows, and decide a severity from thresholds or alarm values.
 * getConnectTest runs two probes and reports a failure as an alertable FetchletException. Apart
 * from the static logger, the class keeps no state of its own; each call works only from the
 * Properties it is given.
 */
package oracle.sysman.si.netswitch.ib;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.concurrent.TimeoutException;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.CapabilityDelta;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ConnectTest;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FirmwareInfoConfig;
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
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBErrorStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBTrafficStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortInfiniBandPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorThresholdInfoConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.EthernetSwitchPVIDBindingConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.EthernetSwitchPortFabricTagBindingConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.ExtendedIBSwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.IBSwitchFabricTagConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.IBSwitchFabricTagMembershipConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.PowerSupplyStatus;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchETHPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchEthPortsMonitor;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchIBPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchLocationConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchPortConfigMonitor;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchPortStats;
import oracle.sysman.emInternalSDK.si.target.switchoracleibsnmp.SwitchOracleIbSnmpTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.common.SensorInfo.Units;
import oracle.sysman.si.agent.utils.pojo.snmp.DcsMibSupport.IbPortInfo;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.EntityClass;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.EntityMIB;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpMib2Support.EntityMIB.PhysicalEntity;
import oracle.sysman.si.agent.utils.pojo.snmp.SunMibSupport;
import oracle.sysman.si.agent.utils.pojo.snmp.SunMibSupport.AlarmStatus;
import oracle.sysman.si.agent.utils.pojo.snmp.SunMibSupport.EquipmentEntry;
import oracle.sysman.si.agent.utils.pojo.snmp.SunMibSupport.NumericSensor;
import oracle.sysman.si.agent.utils.pojo.snmp.SunMibSupport.Threshold;
import oracle.sysman.si.agent.utils.pojo.snmpmgmt.IlomSnmpManagement;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.AuthenticationException;
import oracle.sysman.si.netswitch.common.AbstractSwitchSnmp;

/**
 * An InfiniBand Switch SNMP Implmentation wrapper for SwitchOracleIbSnmpTarget.java interface.
 */
public class OracleInfiniBandSwitchSnmpImpl extends AbstractSwitchSnmp implements SwitchOracleIbSnmpTarget
{
	/**
	 * Shared by all instances; in this class it is used only by getConnectTest, to log a failed
	 * connection status before throwing.
	 */
	static Logger logger = LoggerFactory.getLogger(OracleInfiniBandSwitchSnmpImpl.class);
	/**
	 * Fixed value handed back by getCapabilityValue; nothing in this class changes it.
	 */
	static final Integer CAPABILITY_VALUE = 50;

	/**
	 * Both strings go unchanged to AbstractSwitchSnmp; this class adds no instance fields of its
	 * own.
	 */
	public OracleInfiniBandSwitchSnmpImpl(String collectionName,String collectionTs)
	{
		super(collectionName,collectionTs);
	}

	@Override
	protected Integer getCapabilityValue() throws FetchletException
	{
		return CAPABILITY_VALUE;
	}

	@Override
	protected String generateSwitchUniqueValue(Properties requestEnv) throws FetchletException
	{
		// getConnectTest also calls this as a reachability probe, so any SNMP failure while
		// building the value reaches that method as a FetchletException with a nested cause.
		return OracleInfiniBandSwitchHelper.generateSwitchUniqueValue(requestEnv);
	}

	@Override
	public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv) throws FetchletException
	{
		// The helper's DCS MIB entries are appended to the list the superclass returns, so that
		// list has to be mutable; base firmware rows come first.
		List<FirmwareInfoConfig> firmwareList = super.getFirmwareInfoConfig(requestEnv);
		firmwareList.addAll(OracleInfiniBandSwitchHelper.getFirmwareInfoConfigFromDcsMib(requestEnv));
		return firmwareList;
	}

	@CapabilityDelta(delta = 15)
	public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv) throws FetchletException
	{
		return getNetworkInterfaceTgtCompFroMibII(requestEnv);
	}

	@Override
	public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv) throws FetchletException
	{
		// The switch id is worked out first because the MIB-II port rows are built with it;
		// InfiniBand ports come first in the result and MIB-II ports follow.
		String switchId = this.generateSwitchUniqueValue(requestEnv);
		List<NetworkPortsTargetComponent> retList = new ArrayList<NetworkPortsTargetComponent>();
		retList.addAll(OracleInfiniBandSwitchHelper.getInfiniBandNetworkPorts(requestEnv));
		retList.addAll(getNetworkPortsTargetComponentFromMibII(requestEnv, switchId));
		return retList;
	}

	@CapabilityDelta(delta = 15)
	public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties requestEnv) throws FetchletException
	{
		return OracleInfiniBandSwitchHelper.getInfiniBandNetworkPortExtendedConfig(requestEnv);
	}

	@CapabilityDelta(delta = 15)
	public List<NetworkPortPerformance> getNetworkPortPerformance(Properties requestEnv) throws FetchletException
	{
		List<NetworkPortPerformance> retList = new ArrayList<NetworkPortPerformance>();
		// InfiniBand port performance rows come first, then the MIB-II rows, in one new list so
		// neither source list is changed.
		retList.addAll(OracleInfiniBandSwitchHelper.getInfiniBandNetworkPortPerformance(requestEnv));
		retList.addAll(getNetworkPortPerformanceFromMibII(requestEnv));
		return retList;
	}

	@Override
	public SwitchConfig getSwitchConfig(Properties requestEnv) throws FetchletException
	{
		return OracleInfiniBandSwitchHelper.getSwitchConfig(requestEnv);
	}

	@Override
	public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties requestEnv) throws FetchletException
	{
		List<NetworkDataLinkTgtComp> retList = new ArrayList<NetworkDataLinkTgtComp>();
		// MIB-II data links come first, then the helper's InfiniBand partitions.
		retList.addAll(this.getNetworkDataLinkTgtCompFromMibII(requestEnv));
		retList.addAll(OracleInfiniBandSwitchHelper.getInfiniBandPartitions(requestEnv));
		return retList;
	}

	@NotSupported
	public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(Properties requestEnv)
			throws FetchletException
	{
		// Collections.emptyList is immutable, so a caller that adds to this or any other empty
		// result returned here gets an UnsupportedOperationException.
		return Collections.emptyList();
	}

	@NotSupported
	public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(Properties requestEnv)
			throws FetchletException
	{
		return Collections.emptyList();
	}

	@NotSupported
	public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties requestEnv)
			throws FetchletException
	{
		return Collections.emptyList();
	}

	@CapabilityDelta(delta = 15)
	public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(Properties requestEnv)
			throws FetchletException
	{
		return OracleInfiniBandSwitchHelper.getNetworkPortInfiniBandPerformance(requestEnv);
	}

	@CapabilityDelta(delta = 15)
	public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(Properties requestEnv)
			throws FetchletException
	{
		return OracleInfiniBandSwitchHelper.getNetworkPortIBTrafficStats(requestEnv);
	}

	@CapabilityDelta(delta = 15)
	public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(Properties requestEnv)
			throws FetchletException
	{
		return OracleInfiniBandSwitchHelper.getNetworkPortIBErrorStats(requestEnv);
	}

	@NotSupported
	public SwitchLocationConfig getSwitchLocationConfig(Properties requestEnv) throws FetchletException
	{
		// Five empty strings rather than null, so callers always receive a location object.
		return new SwitchLocationConfig("", "", "", "", "");
	}

	@NotSupported
	public List<EthernetSwitchPortFabricTagBindingConfig> getEthernetSwitchPortFabricTagBindingConfig(
		Properties requestEnv) throws FetchletException
	{
		return Collections.emptyList();
	}

	@NotSupported
	public List<EthernetSwitchPVIDBindingConfig> getEthernetSwitchPVIDBindingConfig(Properties requestEnv)
			throws FetchletException
	{
		return Collections.emptyList();
	}

	public ExtendedIBSwitchConfig getExtendedIBSwitchConfig(Properties requestEnv) throws FetchletException
	{
		return OracleInfiniBandSwitchHelper.getExtendedIBSwitch(requestEnv);
	}

	@NotSupported
	public List<IBSwitchFabricTagConfig> getIBSwitchFabricTagConfig(Properties requestEnv)
			throws FetchletException
	{
		return Collections.emptyList();
	}

	@NotSupported
	public List<IBSwitchFabricTagMembershipConfig> getIBSwitchFabricTagMembershipConfig(Properties requestEnv)
			throws FetchletException
	{
		return Collections.emptyList();
	}

	public SwitchPortStats getSwitchPortStats(Properties requestEnv) throws FetchletException
	{
		return OracleInfiniBandSwitchHelper.getSwitchPortStats(requestEnv);
	}

	@Override
	public List<FabricInfoConfig> getFabricInfoConfig(Properties requestEnv) throws FetchletException
	{
		return OracleInfiniBandSwitchHelper.getFabricBasicInfo(requestEnv);
	}

    @Override
    public List<FabricElementConfig> getFabricElementConfig(Properties requestEnv) throws FetchletException
    {
        return OracleInfiniBandSwitchHelper.getFabricElements(requestEnv);
    }

    @Override
    public List<FabricExtElementConfig> getFabricExtElementConfig(Properties requestEnv) throws FetchletException
    {
        return OracleInfiniBandSwitchHelper.getFabricExtElements(requestEnv);
    }

    @Override
    public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfig(Properties requestEnv) throws FetchletException
    {
        return OracleInfiniBandSwitchHelper.getFabricGateways(requestEnv);
    }

    @Override
    public List<FabricLinkConfig> getFabricLinkConfig(Properties requestEnv) throws FetchletException
    {
        return OracleInfiniBandSwitchHelper.getFabricLinks(requestEnv);
    }
    
    @Override
    @NotSupported
    public List<FabricPortConfig> getFabricPortConfig(Properties requestEnv) throws FetchletException
    { // not needed for SNMP
        return Collections.emptyList();
    }

	@NotSupported
	public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(Properties requestEnv)
	{
		return Collections.emptyList();
	}

	@NotSupported
	public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(Properties requestEnv)
	{
		return Collections.emptyList();
	}

	@NotSupported
	public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(Properties requestEnv)
	{
		return Collections.emptyList();
	}

	@NotSupported
	public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(Properties requestEnv)
	{
		return Collections.emptyList();
	}

	@NotSupported
	public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(Properties requestEnv)
	{
		return Collections.emptyList();
	}

	@NotSupported
	public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv)
	{
		return Collections.emptyList();
	}

	@NotSupported
	public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties requestEnv)
	{
		return Collections.emptyList();
	}
	
	@Override
	@CapabilityDelta(delta=15)
	public List<SensorInfoConfig> getSensorInfoConfig(Properties requestEnv) throws FetchletException
	{
		// Overridden only to carry the annotation; the superclass result is returned unchanged.
		return super.getSensorInfoConfig(requestEnv);
	}
	
	@Override
	@CapabilityDelta(delta=15)
	public List<SensorStatus> getSensorStatus(Properties requestEnv) throws FetchletException
	{
		// Status comes from the helper, not the superclass; getPowerSupplyStatus builds its rows
		// from this same list.
		return OracleInfiniBandSwitchHelper.getSensorStatus(requestEnv);
	}
	
	@Override
	@CapabilityDelta(delta=15)
	public List<SensorThresholdInfoConfig> getSensorThresholdInfoConfig(Properties requestEnv) throws FetchletException
	{
	    // Overridden only to carry the annotation; the superclass thresholds are returned
	    // unchanged.
	    return super.getSensorThresholdInfoConfig(requestEnv);
	}
	
	@Override
	@CapabilityDelta(delta=15)
	public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(Properties requestEnv) throws FetchletException
	{
		// Get Base MibII's physical entities' root
		List<PhysicalEntity> ents = EntityMIB.getPhysicalEntities(requestEnv);
		// The root is the first entity that has no containing parent. With no root, each port row
		// falls back to the switch id as its parent name, "Oracle" as the maker and null serial
		// and model.
		PhysicalEntity root = null;
		for(PhysicalEntity ent : ents)
		{
			if(ent.containedIn == null)
			{
				root = ent;
				break;
			}
		}
		
		// IB port rows and then management-port rows are appended to this list from the
		// superclass, so it has to be mutable.
		List<ComponentInfoConfigTargetComponent> retList = super.getComponentInfoConfigTargetComponent(requestEnv);
		
		Collection<IbPortInfo> pList = IbPortInfo.getIbPortInfos(requestEnv);
		String swName = this.generateSwitchUniqueValue(requestEnv);
		for(IbPortInfo p : pList)
		{
			// Same "IBPort[n]" form as in getComponentState, so info rows and state rows share
			// names; port index 7 gives "IBPort[7]".
			String name = "IBPort[" + p.portIndex + "]";
			// The location text is built from the port's connector position by the SSH helper,
			// though the data itself came over SNMP.
			String location = OracleInfiniBandSwitchSshHelper.constructLocationFromConnector(p.connectorPosition);
			ComponentInfoConfigTargetComponent c = new ComponentInfoConfigTargetComponent(
					name, 
					(root == null ? swName : root.name), 
					(root == null ? null : root.serialNum), 
					(root == null ? null : root.modelName), 
					(root == null ? "Oracle" : root.mfgName), 
					name, 
					null, 
					(root == null ? null : root.modelName), 
					ZERO, 
					EntityClass.PORT.getValue(), 
					location, 
					Long.valueOf(p.portIndex),
					null);

			retList.add(c);
		}
		
		retList.addAll(OracleInfiniBandSwitchHelper.getMgmtPortComponentInfos(swName, requestEnv));
		
		return retList;
	}
	
	@Override
	@CapabilityDelta(delta=15)
	public List<ComponentSummaryConfig> getComponentSummaryConfig(Properties requestEnv) throws FetchletException
	{
		// The superclass summary is taken as the base, and its PORT entry is recounted to include
		// the InfiniBand ports.
		List<ComponentSummaryConfig> retList = super.getComponentSummaryConfig(requestEnv);
		
		Collection<IbPortInfo> pList = IbPortInfo.getIbPortInfos(requestEnv);
		if(null != pList)
		{
			if(!pList.isEmpty())
			{
				// Only the first entry whose physical class is PORT is found and replaced; any
				// later PORT entries stay as they are.
				ComponentSummaryConfig portConfig = null;
				for(ComponentSummaryConfig ent : retList)
				{
					if(EntityClass.PORT.getValue().equals(ent.getPhysicalClass()))
					{
						portConfig = ent;
						break;
					}
				}
				
				// If the superclass reported no PORT summary, the IB ports are not counted at all
				// and the list goes back unchanged.
				if(null != portConfig)
				{
					retList.remove(portConfig);
					// Number of ports
					int numComponents = portConfig.getMaxComponents().intValue() + pList.size();
					// A fresh entry is built instead of changing the old one, and it is added at
					// the end, so the PORT summary moves to the last place in the list.
					portConfig = new ComponentSummaryConfig(EntityClass.PORT.getValue(), ZERO, numComponents);
					retList.add(portConfig);
				}
			}
		}
		
		return retList;
	}
	
	@Override
	@CapabilityDelta(delta=15)
	public List<ComponentState> getComponentState(Properties requestEnv) throws FetchletException
	{
		// Base states are indexed by component id so that entries backed by a sensor can replace
		// them below.
		List<ComponentState> superList = super.getComponentState(requestEnv);
		Map<String, ComponentState> compMap = new HashMap<String,ComponentState>();
		for(ComponentState cs : superList)
		{
			compMap.put(cs.getComponentId(), cs);
		}
		
		// Get physical entities and their numeric sensors
		List<PhysicalEntity> ents = EntityMIB.getPhysicalEntities(requestEnv);
		Map<String,PhysicalEntity> entMap = EntityMIB.mapByOid(ents);
		Map<String,NumericSensor> sensMap = SunMibSupport.getNumericSensorMap(requestEnv);
		List<ComponentState> retList = new ArrayList<ComponentState>();
		// Each non-port entity that has a numeric sensor at the same instance OID yields one row,
		// whose state comes from the sensor's thresholds and whose value is the formatted reading.
		for(PhysicalEntity e : ents)
		{
			if(EntityClass.PORT.equals(e.entClass))
			{
				// Port's not reported by this...
				continue;
			}
			String oid = e.instanceOid;
			NumericSensor sens = sensMap.get(oid);
			if(null==sens)
			{
				// If there is no matching sensor info then skip...
				continue;
			}
			
			// The parent's name is looked up by the containing index as text; it stays null when
			// there is no container or the index is not in the map.
			String parentName = null;
			Integer contId = e.containedIn;
			if(null != contId)
			{
				PhysicalEntity pEnt = entMap.get(contId.toString());
				if(null != pEnt)
				{
					parentName = pEnt.name;
				}
			}
			
			String sensorState = generateSensorState(sens,parentName,e.name);
			String sensorVal = generateSensorVal(sens);
			ComponentState cs = new ComponentState(e.name,sensorState,sensorVal);
			retList.add(cs);
			// Take out the matching baseMibII value... if it exists
			ComponentState _cs = compMap.get(e.name);
			if(null != _cs)
			{
				compMap.remove(e.name);
				superList.remove(_cs);
			}
		}
		
		// Any that weren't matched to a sensor, from the base mib II, add back into list...
		if(!superList.isEmpty())
		{
			retList.addAll(superList);
		}
		
		// Get ports... each port's state is reported as its link state
		Collection<IbPortInfo> pList = IbPortInfo.getIbPortInfos(requestEnv);
		if(null != pList)
		{
			for(IbPortInfo p : pList)
			{
				String name = "IBPort[" + p.portIndex + "]";
				String state = null;
				if(null != p.physState)
				{
					state = "physState: " + p.physState.getValue();
				}
				if(null != p.linkState)
				{
					if(null != state)
					{
						state = state + " ";
					}
					state = state + ", linkState: " + p.linkState.getValue();
				}
				if(null != state)
				{
					ComponentState cs = new ComponentState(name,(null == p.linkState ? null : p.linkState.getValue()),null);
					retList.add(cs);
				}
			}
		}	
		// Management-port states go last, after the sensor, base and IB port rows.
		retList.addAll(OracleInfiniBandSwitchHelper.getMgmtPortComponentStates(requestEnv));
		return retList;
	}

	@Override
	@CapabilityDelta(delta=15)
	public List<SwitchETHPortMapConfig> getSwitchETHPortMapConfig(Properties requestEnv) throws FetchletException
	{
		return this.getSwitchETHPortMapConfigFromMibII(requestEnv);
	}

	@Override
	@CapabilityDelta(delta=15)
	public List<SwitchIBPortMapConfig> getSwitchIBPortMapConfig(Properties requestEnv) throws FetchletException
	{
		return OracleInfiniBandSwitchHelper.getSwitchIBPortMapConfig(requestEnv);
	}

	private String generateSensorState(NumericSensor s, String parentName, String sensorName)
	{
		List<Threshold> thrs = s.enabledThresholds;
		// Severity rank: 0 none, 1 non-critical, 2 critical, 3 fatal.
		int mostSevere = 0;
		String sensVal = generateSensorVal(s);
		String sever = null;
		String thrDesc = sensorName + " value " + sensVal;
		int currVal = s.currentValue;
		for(Threshold t : thrs)
		{
			// The fatal branches do not check mostSevere, so a crossed fatal threshold always sets
			// the severity and adds its clause, even after an earlier fatal one.
			if(Threshold.upperThresholdFatal.equals(t))
	        {
				if(s.currentValue >= s.upperThrFatal)
				{
					sever = "fatal ";
					mostSevere = 3;
					thrDesc += ((((" greater than thresholdValue ") + (generateSensorVal(s, s.upperThrFatal)))) + "");
				}
	        }
			else if(Threshold.lowerThresholdFatal.equals(t))
	        {
				if(s.currentValue <= s.lowerThrFatal)
	            {
	              sever = "fatal ";
	              mostSevere = 3;
	              thrDesc += ((((" less than thresholdValue ") + (generateSensorVal(s, s.lowerThrFatal)))) + "");
	            }
	        }
			else if(Threshold.upperThresholdCritical.equals(t))
	        {
				// Critical is recorded only while nothing critical or fatal has been seen. Because
				// clauses pile up in list order, thresholds [upperNonCritical 80, upperFatal 100]
				// with a reading of 105 give "fatal <name> value 105 <unit> greater than
				// thresholdValue 80 <unit> greater than thresholdValue 100 <unit>".
				if(s.currentValue >= s.upperThrCrit)
				{
					if(mostSevere < 2)
					{
						sever = "critical ";
						mostSevere = 2;
						thrDesc += ((((" greater than thresholdValue ") + (generateSensorVal(s, s.upperThrCrit)))) + "");
					}
				}
			}
			else if(Threshold.lowerThresholdCritical.equals(t))
	        {
				if(s.currentValue <= s.lowerThrCrit)
	            {
					if(mostSevere < 2)
					{
						sever = "critical ";
						mostSevere = 2;
						thrDesc += ((((" less than thresholdValue ") + (generateSensorVal(s, s.lowerThrCrit)))) + "");
					}
	            }
	        }
			else if(Threshold.upperThresholdNonCritical.equals(t))
	        {
				// Non-critical wins only while no threshold has yet been crossed.
				if(s.currentValue >= s.upperThrNonCrit)
				{
					if(mostSevere < 1)
					{
						sever = "non-critical ";
						mostSevere = 1;
						thrDesc += ((((" greater than thresholdValue ") + (generateSensorVal(s, s.upperThrNonCrit)))) + "");
					}
				}
			}
			else if(Threshold.lowerThresholdNonCritical.equals(t))
	        {
				if(s.currentValue <= s.lowerThrNonCrit)
	            {
					if(mostSevere < 1)
					{
						sever = "non-critical ";
						mostSevere = 1;
						thrDesc += ((((" less than thresholdValue ") + (generateSensorVal(s, s.lowerThrNonCrit)))) + "");
					}
	            }
	        }
		}
		// An empty threshold list, or one with no crossed threshold, gives "OK".
		if(sever != null)
		{
			return sever + thrDesc;
		}
		else
		{
			return "OK";
		}
	}
	
	private String generateSensorVal(NumericSensor s)
	{
		// Formats the current reading with the sensor's own exponent and units.
		return generateSensorVal(s,s.currentValue);
	}
	
	/**
	 * Formats a raw reading by its power-of-ten exponent. With exponent -2 and value 1234, pow10
	 * is 100, units 12 and fraction 34, giving "12.34" followed by the unit name. The fraction is
	 * zero-padded to the exponent's width, so 1205 gives "12.05", and a negative reading whose
	 * whole part is zero carries its sign in front. A zero or positive exponent prints the raw
	 * value unscaled.
	 */
	private String generateSensorVal(NumericSensor s, long value)
	{
		if(s.exponent < 0)
		{
			long fraction = 0;
			long units = 0;
			double pow10 = Math.pow(10, -1*s.exponent);
			// The division is done in double and the cast truncates toward zero: -1234 with
			// exponent -2 gives units -12 and fraction 34, so "-12.34".
			units = (long) (value / pow10);
			fraction = (long) Math.abs(value % pow10);
			// Pad the fractional digits to the exponent's width
			String fractionStr = String.format("%0" + (-1*s.exponent) + "d", fraction);
			// With -5 and exponent -2 the units come out as 0, which has no minus sign; the prefix
			// restores it to give "-0.05".
			String sign = (value < 0 && 0 == units) ? "-" : "";
			return sign + units + "." + fractionStr + " " + s.baseUnits.name();
		}
		// A zero or positive exponent prints the raw value with no scaling.
		return value + " " + s.baseUnits.name();

	}

	@Override
	protected Map<String, Units> getSensorUnitTypes(Properties requestEnv) throws FetchletException
	{
		// Units are keyed by sensor instance OID in table order; a repeated OID keeps its last
		// units.
		List<NumericSensor> sens = SunMibSupport.getNumericSensors(requestEnv);
		Map<String, Units> retMap = new LinkedHashMap<String,Units>();
		for(NumericSensor s : sens)
		{
			retMap.put(s.instanceOid, s.baseUnits.getUnits());
		}
		return retMap;
	}

	@Override
	protected Map<String, PlatformSensorStatus> getPlatformSensorStatus(Properties requestEnv)
			throws FetchletException
	{
		List<PhysicalEntity> ents = EntityMIB.getPhysicalEntities(requestEnv);
		Map<String,PhysicalEntity> entMap = EntityMIB.mapByOid(ents);
		List<EquipmentEntry> equip = SunMibSupport.getEquipmentEntries(requestEnv);
		Map<String, NumericSensor> sens = SunMibSupport.getNumericSensorMap(requestEnv);
		
		Map<String, PlatformSensorStatus> retMap = new LinkedHashMap<String,PlatformSensorStatus>();
		// The equipment table drives the loop, and only entries with a numeric sensor at the same
		// OID produce a row. The row's id is the physical entity's name when one maps to that OID
		// and the sensor OID otherwise, while the map key is always the OID.
		for(EquipmentEntry e : equip)
		{
			NumericSensor s = sens.get(e.instanceOid);
			if(null != s)
			{
				String sensId = s.instanceOid;
				PhysicalEntity physEnt = entMap.get(e.instanceOid);
				if(null != physEnt)
				{
				    sensId = physEnt.name;
				}
				PlatformSensorStatus pss = new PlatformSensorStatus(sensId,e.operState.name(),s.baseUnits.name(),s.getSensorValue());
				retMap.put(s.instanceOid, pss);
			}
		}
		return retMap;
	}

	@Override
	protected Map<String, PlatformSensorThreshold> getPlatformSensorThreshold(Properties requestEnv)
			throws FetchletException
	{
		// Thresholds are turned into raw integer strings in the order lower fatal, critical,
		// non-critical, then upper non-critical, critical, fatal, with no exponent scaling, unlike
		// generateSensorVal.
		List<NumericSensor> sens = SunMibSupport.getNumericSensors(requestEnv);
		Map<String, PlatformSensorThreshold> retMap = new LinkedHashMap<String,PlatformSensorThreshold>();
		for(NumericSensor s : sens)
		{
			PlatformSensorThreshold pst = new PlatformSensorThreshold(
					s.instanceOid, Integer.toString(s.lowerThrFatal),
					Integer.toString(s.lowerThrCrit), Integer.toString(s.lowerThrNonCrit),
					Integer.toString(s.upperThrNonCrit),Integer.toString(s.upperThrCrit),
					Integer.toString(s.upperThrFatal));
			retMap.put(s.instanceOid, pst);
		}
		return retMap;
	}

	@Override
	public String normalizePhysicalAddress(String physAdd) {

	        // Null or blank input is returned as is, so the shared utility only sees non-blank
	        // text.
	        if (physAdd == null || physAdd.trim().length() == 0)
		        return physAdd;

	        return NetworkUtils.normalizePhysicalAddress(physAdd);

	}

	public String getIBSwitchPortGuid(Properties requestEnv) throws FetchletException
	{
		// The port GUID comes straight from the helper.
		return OracleInfiniBandSwitchHelper.getIBSwitchPortGuid(requestEnv);
	}
	
	public String getHostName(Properties requestEnv)
	{
		// Returns fixed text; no host name is read from the switch.
		return "host name not set yet";
	}
	
	@Override
	public String getModel(Properties requestEnv) throws FetchletException
	{
		return OracleInfiniBandSwitchHelper.getModel(requestEnv);
	}
	
	public String getIlomRootTarget(Properties requestEnv)
	{
		// Fixed root path; getPowerSupplyStatus selects components whose ids start with "/SYS/PSU"
		// below this root.
		return "/SYS";
	}
	
	public ConnectTest getConnectTest(Properties requestEnv) throws FetchletException
	{
		// Runs two probes: a credential check and then a unique-value lookup. The exception type
		// of the second sets retVal: 1 for a timeout, 2 for I/O, interruption or any other cause,
		// and 3 for authentication.
		String status = null;
		String failCause = null;
		int retVal = 0;
		try
		{
			// Any failure here only records its message as status; the second probe still runs and
			// may overwrite it.
			IlomSnmpManagement snmpMgmt = new IlomSnmpManagement(requestEnv);
			snmpMgmt.validateSnmpCredentials();
		}
		catch(Exception e)
		{
			status = null == e.getMessage() ? e.toString() : e.getMessage();
		}
		
		try
		{
			// The value is discarded; only whether the lookup throws matters.
			this.generateSwitchUniqueValue(requestEnv);
		}
		catch(FetchletException e)
		{
			// The nested cause picks both the status label and the return code, and its message
			// becomes the fail cause.
			Throwable inner = e.getNestedException();
			if(null != inner)
			{
				failCause = null == inner.getMessage() ? inner.toString() : inner.getMessage();
				
				if(inner instanceof TimeoutException)
				{
					status = "TimeoutException";
					retVal = 1;
				}
				else if(inner instanceof IOException)
				{
					status = "IOException";
					retVal = 2;
				}
				else if(inner instanceof InterruptedException)
				{
					status = "InterruptedException";
					retVal = 2;
				}
				else if((Object) inner instanceof AuthenticationException)
				{
					status = "AuthenticationException";
					retVal = 3;
				}
				else
				{
					// An unclassified cause keeps the credential-check status if there was one and
					// otherwise falls back to the wrapper's own message.
					if(null == status)
					{
						status = e.getMessage();
					}
					
					// The unit-level message is kept only when it mentions an unreachable SNMP UDP
					// port; any other text is replaced by the nested exception's message, or its
					// description when it has none.
					if(null != status && !status.contains("SNMP UDP Port Unreachable"))
					{
						status = failCause;
					}
					retVal = 2;
				}
			}
			else
			{
				// With no nested cause, the wrapper's message becomes the status and retVal is 2.
				status = e.getMessage();
				retVal = 2;
			}
		}
		catch(Exception e)
		{
			status = e.getMessage();
			retVal = 2;
		}
		
		// A null status returns a ConnectTest carrying retVal instead of throwing; when both
		// probes pass, retVal is 0.
		if(null == status)
		{	
			return new ConnectTest(retVal);
		}
		else
		{
			// The fail cause is dropped when the status already contains it, so the same text does
			// not appear twice in the log and exception message.
			if(null != failCause && status.contains(failCause))
			{
				failCause = null;
			}
			logger.info("TestConnect failed: IB Switch SNMP connect status: " + status
					+ (null == failCause ? "" : " - " + failCause));
			
	        throw new FetchletException(FetchletExceptionType.ALERTABLE_EXCEPTION,
	        	"Could not validate IB Switch SNMP connection. Status: " + status
	            + (null == failCause ? "" : " - " + failCause));
		}
	}

	@NotSupported
	public List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException
	{
		return Collections.emptyList();
	}
	
	@CapabilityDelta(delta = 15)
	public List<PowerSupplyStatus> getPowerSupplyStatus(Properties requestEnv) throws FetchletException
	{

		// Builds one status row per power-supply component from the sensor status rows. Each
		// component's sensors are grouped by the last segment of their sensor id, and the worst
		// alarm decides the row.
		List<SensorStatus> sens = this.getSensorStatus(requestEnv);
		//<ComponentID, <SensorType, SensorStatus>>
		Map<String,Map<String,SensorStatus>> sensMap = new LinkedHashMap<String,Map<String,SensorStatus>>();
		for(SensorStatus s : sens)
		{
			String compId = s.getComponentId();
			// Only component ids under "/SYS/PSU" are grouped; rows are kept in first-seen order
			// because the maps are linked.
			if(compId.startsWith("/SYS/PSU"))
			{
				Map<String,SensorStatus> snStat = sensMap.get(compId);
				if(null == snStat)
				{
					snStat = new LinkedHashMap<String,SensorStatus>();
					sensMap.put(compId, snStat);
				}
				
				String sensId = s.getSensorId();
				//Is of the type Id/ALERT,Id/FAULT,or Id/PRSNT)
				int lastSlash = sensId.lastIndexOf("/");
				String sensType = sensId.substring(lastSlash+1);
				snStat.put(sensType, s);
			}
		}
		
		List<PowerSupplyStatus> pws = new ArrayList<PowerSupplyStatus>();
		for(Entry<String,Map<String,SensorStatus>> e : sensMap.entrySet())
		{
			String sensId = e.getKey();
			Map<String,SensorStatus> sMap = e.getValue();
			// Each component starts at OK with value 1. A type can only raise the value, so the
			// worst one wins whatever the map order: ABSENT 5, then FAULT 3, then ALERT 2.
			String status = "OK";
			int value = 1;
			for(Entry<String,SensorStatus> se : sMap.entrySet())
			{
				String sType = se.getKey();
				SensorStatus stat = se.getValue();
				String alarmStr = stat.getReadValue();
				AlarmStatus alm = AlarmStatus.getAlarmStatus(alarmStr);
				if("ALERT".equals(sType))
				{
					// An ALERT sensor at critical, major, minor or warning raises the row to
					// ALERT.
					if((alm == AlarmStatus.critical || alm == AlarmStatus.major ||
						alm == AlarmStatus.minor || alm == AlarmStatus.warning) && value < 2)
					{
						//alert
						status = "ALERT";
						value = 2;
					}
				}
				else if("FAULT".equals(sType))
				{
					// A FAULT sensor raises the row to FAULT only at critical or major; minor and
					// warning leave it unchanged.
					if((alm == AlarmStatus.critical || alm == AlarmStatus.major) && value < 3)
					{
						//fault
						status = "FAULT";
						value = 3;
					}
				}
				else if("PRSNT".equals(sType))
				{
					// For presence sensors, indeterminate also counts as absent, next to critical
					// and major.
					if((alm == AlarmStatus.critical || alm == AlarmStatus.major ||
						alm == AlarmStatus.indeterminate) && value < 5)
					{
						//absent
						status = "ABSENT";
						value = 5;
					}
				}
			}
			// A component with an ALERT at minor and a FAULT at critical gives status "FAULT" with
			// value 3; the last argument is always "Asserted".
			pws.add(new PowerSupplyStatus(sensId, status, Integer.valueOf(value), "Asserted"));
		}
		return pws;
	}

	public List<SwitchPortConfigMonitor> getSwitchPortConfigMonitor(Properties requestEnv) throws FetchletException
	{
		// Always an empty, immutable list; nothing is read from the request.
		return Collections.emptyList();
	}

	public List<SwitchEthPortsMonitor> getSwitchEthPortsMonitor(Properties requestEnv) throws FetchletException
	{
		// Always an empty, immutable list; nothing is read from the request.
		return Collections.emptyList();
	}
}
