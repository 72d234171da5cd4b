/*
 * Collects Solaris 11 zone virtual-platform metrics, with each public getter taking the request
 * environment and building its result fresh on every call. CPU, memory and datalink figures come
 * from a zonestat parse, the I/O-device and function lists from the Solaris 11 datalink map, and
 * the supported guest types from virtinfo. Datalinks are sorted into physical functions and
 * virtual functions by the static predicates near the end of the class. Association and usage
 * share one walker over the zonestat per-zone datalink map. The getters keep no cached data
 * between calls, so they can be called in any order.
 */
package oracle.sysman.si.virt.pojo.zones.virtualplatform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.CPUUsage;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.DataLinkAssociationConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.DataLinkUsage;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.IoDeviceConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PhysicalFunctionConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PhysicalFunctionEthConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PlatformConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.SupportedGuestTypesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.VirtualFunctionConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.VirtualFunctionEthConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.os.common.Solaris11CorrelationHelper;
import oracle.sysman.si.core.os.common.SolarisCorrelationHelper;
import oracle.sysman.si.core.os.common.zones.MemoryData;
import oracle.sysman.si.core.os.common.zones.MemoryUtilisation;
import oracle.sysman.si.core.os.common.zones.ZoneCPUUsage;
import oracle.sysman.si.core.os.common.zones.ZoneDatalinkNetworkUsage;
import oracle.sysman.si.core.os.common.zones.ZonestatData;
import oracle.sysman.si.core.os.common.zones.ZonestatParser;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.network.Solaris11DataLinkHelper;
import oracle.sysman.si.core.utils.agent.pojo.parsers.VirtInfoParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneParser;
import oracle.sysman.si.networking.impl.Solaris11PortDelegate;

/**
 * Overrides the generic zones target's metric getters with Solaris 11 sources, and relies on the
 * inherited logger for unexpected datalinks.
 */
public class Solaris11VirtualPlatformZonesTargetImpl extends VirtualPlatformZonesTargetImpl {
	/**
	 * Used in getIoDeviceConfig, where it turns an Ethernet physical function's device path into
	 * its device id.
	 */
	final Solaris11PortDelegate portDelegate = new Solaris11PortDelegate();
	
	/**
	 * Passes the collection name and timestamp straight to the base class.
	 */
	public Solaris11VirtualPlatformZonesTargetImpl(String collectionName, String collectionTs) {
		super(collectionName, collectionTs);
	}

	/*
	 * PlatformConfig
	 */
	@Override
	public PlatformConfig getPlatformConfig(Properties requestEnv) throws FetchletException {
		// A new config parser is built for each request, so platform details always reflect the
		// current environment.
		return new Solaris11VirtualPlatformZonesConfigParser(requestEnv).getPlatformConfigDetails();
	}

	/*
	 * SupportedGuestTypesConfig
	 */
	public List<SupportedGuestTypesConfig> getSupportedGuestTypesConfig(Properties requestEnv) {
		// Whole zones and branded Solaris 10 zones are always reported, so the list holds two
		// entries, or three when kernel zones are also supported.
		final List<SupportedGuestTypesConfig> guestTypes = new LinkedList<SupportedGuestTypesConfig>();
		guestTypes.add(new SupportedGuestTypesConfig(SupportedGuestTypesConfig.GuestType.ZONE_WHOLE));
		guestTypes.add(new SupportedGuestTypesConfig(SupportedGuestTypesConfig.GuestType.ZONE_BRANDED_S10));
		VirtInfoParser virtInfoParser = new VirtInfoParser(requestEnv);
		// Kernel zones are only listed when virtinfo reports kernel-zone support on this host.
		if (virtInfoParser.hasKernelZonesSupport()) {
			guestTypes.add(new SupportedGuestTypesConfig(SupportedGuestTypesConfig.GuestType.ZONE_KERNEL));
		}
		return guestTypes;
	}

	/*
	 * CPUUsage
	 */
	@Override
	public CPUUsage getCPUUsage(Properties requestEnv) throws FetchletException {		
		// The zonestat output is parsed once here, and every CPU figure below comes from its
		// incremental CPU usage section.
		final ZonestatData zonestatData = new ZonestatParser(requestEnv).parseZonestat();
				
		final Float totalCpuUsedPercentage = zonestatData.getCpuData().getIncrementalCpuUsage().getTotalcpu().getPercentTime();
		final Float kernelCpuUsedPercentage = zonestatData.getCpuData().getIncrementalCpuUsage().getKernelcpu().getPercentTime();
		// User time is not read directly but derived: for example, a total of 40 and a kernel
		// share of 15 give a user share of 25 and an idle share of 60.
		final Float userCpuUsedPercentage = totalCpuUsedPercentage - kernelCpuUsedPercentage;
		final Float idleCpuPercentage = 100F - totalCpuUsedPercentage;
		
		// The global zone's usage is looked up by the global zone name and compared against the
		// list of per-zone usages.
		final Number gzCpuPercentage = getCpuTimeSpentInGlobalVSNonGlobalZones(zonestatData.getCpuData().getIncrementalCpuUsage().getZoneCPUUsage(ZoneParser.getGlobalZoneName()), zonestatData.getCpuData().getIncrementalCpuUsage().getZonesCPUUsage());
		
		return new CPUUsage (
				gzCpuPercentage,
				totalCpuUsedPercentage,
				kernelCpuUsedPercentage,
				userCpuUsedPercentage,
				idleCpuPercentage
				);
	}
	
	/**
	 * Compute percentage of cpu used by global zone vs non global zones
	 * 
	 * @param globalZoneCPUUsage the CPU Usage of the global zone
	 * @param allZonesCPUUsage the CPU Usage of all zones
	 * @return the percentage of CPU used by Global Zone vs NonGlobal zones
	 */
	private static final Number getCpuTimeSpentInGlobalVSNonGlobalZones(ZoneCPUUsage globalZoneCPUUsage, List<ZoneCPUUsage> allZonesCPUUsage ) {
		final float gzCPUPercentage = globalZoneCPUUsage.getPercentTime();
		
		// Sum the cpu percentage of all zones
		float totalZonesCPUPercentage = 0;
		for (ZoneCPUUsage cpuUsage: allZonesCPUUsage) {
			totalZonesCPUPercentage += cpuUsage.getPercentTime();
		}
		
		//Calculate the cpu percentage value for Global Zone
		final Float result = totalZonesCPUPercentage == 0 ? 0F : (gzCPUPercentage/totalZonesCPUPercentage)*100;
		
		return result;
		
	}
	
	/*
	 * IoDeviceConfig
	 */
	@Override
	public List<IoDeviceConfig> getIoDeviceConfig(Properties requestEnv) throws FetchletException {
		// Builds physical-function entries first and then virtual-function entries for each
		// datalink. A datalink needs a PHYS link class to be a physical function and a VNIC class
		// to be a virtual one, so each datalink adds at most one entry.
		final List<IoDeviceConfig> ioDeviceConfigList = new ArrayList<IoDeviceConfig>();
		
		final Map<String, DataLink> dataLinkMap = Solaris11DataLinkHelper.getDataLinkMap(requestEnv);
		final Collection<DataLink> datalinks = dataLinkMap.values();		
		for (DataLink datalink : datalinks) {
			if (isPhysicalFunction(datalink)) {
				// Add PF to ioDevice
				final String parentName = null;
				// Only Ethernet physical functions are reported; other media are logged at debug
				// level and left out.
				if (NetworkConstants.MediaType.ETHERNET.getValue().equals(datalink.getMedia())) {
					final IoDeviceConfig.DeviceClass deviceClass = IoDeviceConfig.DeviceClass.NETWORK;
					final String domain = null;
					final IoDeviceConfig.Status deviceStatus = IoDeviceConfig.Status.OCCUPIED;
					ioDeviceConfigList.add(new IoDeviceConfig(
							datalink.getDevice(),
							parentName,
							IoDeviceConfig.DeviceType.PF,
							deviceClass,
							datalink.getDevicePath(),
							domain,
							deviceStatus,
							portDelegate.getEthernetNetworkPortDeviceId(datalink.getDevicePath()))
							);
				} else {
					logger.debug("Unexpected datalink with virtual functions : " + datalink.toString());
				}
			}
						
			// Applies the same test as isVirtualFunction, a VNIC link class with a non-null
			// device.
			if (NetworkConstants.DataLinkClass.VNIC.getValue().equals(datalink.getLinkClass()) && (datalink.getDevice() != null)) {
				String parentName = null;
				// retrieve the over attribute of VF
				if (datalink.getOver() != null) {
					// The parent is found by looking up the VNIC's over name in the same datalink
					// map. The parent name stays null when there is no over value or no datalink
					// matches it.
					DataLink parentDataLink = dataLinkMap.get(datalink.getOver());
					if (parentDataLink != null) {
						parentName = parentDataLink.getDevice();
					}
				}
				
				final IoDeviceConfig.Status deviceStatus = IoDeviceConfig.Status.OCCUPIED;
				
				// A virtual function uses its physical address as device id, unlike physical
				// functions, whose id comes from the port delegate.
				final String deviceID = datalink.getPhysAddr();
				
				ioDeviceConfigList.add(new IoDeviceConfig(
						datalink.getDevice(),
						parentName,
						IoDeviceConfig.DeviceType.VF,
						IoDeviceConfig.DeviceClass.NETWORK,
						datalink.getDevicePath(),
						datalink.getZone(),
						deviceStatus,
						deviceID)
						);
			}
		}
		
		return ioDeviceConfigList;
	}
	
	/*
	 * PhysicalFunctionConfig
	 */
	@Override
	public List<PhysicalFunctionConfig> getPhysicalFunctionConfig(Properties requestEnv) throws FetchletException {
		final List<PhysicalFunctionConfig> pfList = new ArrayList<PhysicalFunctionConfig>();
		
		final Map<String, DataLink> dataLinkMap = Solaris11DataLinkHelper.getDataLinkMap(requestEnv);
		final Collection<DataLink> datalinks = dataLinkMap.values();		
		for (DataLink datalink : datalinks) {
			if (isPhysicalFunction(datalink)) {
				// isPhysicalFunction has already ensured both counts are non-null, so the sum
				// cannot fail on unboxing; for example, 6 available and 2 in use give 8.
				final int totalNumberOfVFs = datalink.getNumberOfVirtualFunctionsAvailable().intValue()	+ datalink.getNumberOfVirtualFunctionsInUse().intValue();
				pfList.add(new PhysicalFunctionConfig(
						datalink.getDevice(),
						getNumberOfPorts(datalink),
						totalNumberOfVFs)
						);
			}
		}
		
		return pfList;
	}
	
	/*
	 * PhysicalFunctionEthConfig
	 */
	@Override
	public List<PhysicalFunctionEthConfig> getPhysicalFunctionEthConfig(Properties requestEnv) throws FetchletException {
		final List<PhysicalFunctionEthConfig> pfEthList = new ArrayList<PhysicalFunctionEthConfig>();
		
		final Map<String, DataLink> dataLinkMap = Solaris11DataLinkHelper.getDataLinkMap(requestEnv);
		final Collection<DataLink> datalinks = dataLinkMap.values();		
		for (DataLink datalink : datalinks) {
			if (isPhysicalFunction(datalink)) {
				// Only the device name and MTU are known here, and the remaining three fields are
				// left null.
				pfEthList.add(new PhysicalFunctionEthConfig(
						datalink.getDevice(),
						datalink.getMtu(),
						null,
						null,
						null));
			}
		}
		
		return pfEthList;
	}
	
	/*
	 * VirtualFunctionConfig
	 */
	@Override
	public List<VirtualFunctionConfig> getVirtualFunctionConfig(Properties requestEnv) throws FetchletException {
		final List<VirtualFunctionConfig> vfList = new ArrayList<VirtualFunctionConfig>();
		
		final Map<String, DataLink> dataLinkMap = Solaris11DataLinkHelper.getDataLinkMap(requestEnv);
		final Collection<DataLink> datalinks = dataLinkMap.values();		
		for (DataLink datalink : datalinks) {
			if (isVirtualFunction(datalink)) {
				vfList.add(new VirtualFunctionConfig(
						datalink.getDevice(),
						getNumberOfPorts(datalink))
						);
			}
		}
		
		return vfList;
	}
	
	/*
	 * VirtualFunctionEthConfig
	 */
	@Override
	public List<VirtualFunctionEthConfig> getVirtualFunctionEthConfig(Properties requestEnv) throws FetchletException {
		final List<VirtualFunctionEthConfig> vfEthList = new ArrayList<VirtualFunctionEthConfig>();
		
		final Map<String, DataLink> dataLinkMap = Solaris11DataLinkHelper.getDataLinkMap(requestEnv);
		final Collection<DataLink> datalinks = dataLinkMap.values();		
		for (DataLink datalink : datalinks) {
			if (isVirtualFunction(datalink)) {
				// The virtual function's physical address and MTU are filled in, and the last
				// field is left null.
				vfEthList.add(new VirtualFunctionEthConfig(
						datalink.getDevice(),
						datalink.getPhysAddr(),
						datalink.getMtu(),
						null));
			}
		}
		
		return vfEthList;
	}

	/*
	 * MemoryUsage
	 */
	@Override
	public List<MemoryUsage> getMemoryUsage(Properties requestEnv) throws FetchletException {
		// Returns three entries in a fixed order: physical, then virtual, then locked memory.
		final ZonestatData zonestatData = new ZonestatParser(requestEnv).parseZonestat();
		final MemoryData memoryData = zonestatData.getMemoryData();
		final List<MemoryUsage> memUsageList = new LinkedList<MemoryUsage>();
		
		MemoryUsage memUsage = computeMemoryUsage(MemoryUsage.MemoryType.PHYSICAL, memoryData.getPhysicalMemoryUtilisation());
		memUsageList.add(memUsage);
		
		memUsage = computeMemoryUsage(MemoryUsage.MemoryType.VIRTUAL, memoryData.getVirtualMemoryUtilisation());
		memUsageList.add(memUsage);
		
		memUsage = computeMemoryUsage(MemoryUsage.MemoryType.LOCKED, memoryData.getLockedMemoryUtilisation());
		memUsageList.add(memUsage);
		
		return memUsageList;
	}
	
	/**
	 * Total memory is passed in megabytes, while the used, kernel, zones and free figures are
	 * passed as percentages.
	 */
	private static MemoryUsage computeMemoryUsage(MemoryUsage.MemoryType memoryType, MemoryUtilisation memUtilization) {
		return new MemoryUsage(
				memoryType,
				memUtilization.getTotalMemory().getMBytes(),
				memUtilization.getUsedMemory().getPercentage(),
				memUtilization.getKernelMemory().getPercentage(),
				memUtilization.getZonesMemory().getPercentage(),
				memUtilization.getFreeMemory().getPercentage());
	}
	
	/*
	 * DataLinkAssociationConfig
	 */
	@Override
	public List<DataLinkAssociationConfig> getDataLinkAssociationConfig(Properties requestEnv) throws FetchletException {
		final List<DataLinkAssociationConfig> datalinkAssocList = new LinkedList<DataLinkAssociationConfig>();
		
		// Passing null for the usage list makes the shared walker build associations only.
		computeDatalinkAssociationAndUsage(requestEnv, datalinkAssocList, null);
		
		return datalinkAssocList;
	}
	
	/*
	 * DataLinkUsage
	 */
	@Override
	public List<DataLinkUsage> getDataLinkUsage(Properties requestEnv) throws FetchletException {
		final List<DataLinkUsage> datalinkUsageList = new LinkedList<DataLinkUsage>();
		
		// Passing null for the association list makes the shared walker build usage entries only.
		computeDatalinkAssociationAndUsage(requestEnv, null, datalinkUsageList);
		
		return datalinkUsageList;
	}
	
	/**
	 * Walks the zonestat map from zone name to datalink name to usage, and fills only the lists
	 * that are not null. One association is added for every zone and datalink pair, even when its
	 * usage is null. A usage entry is added only when a usage value exists.
	 */
	private void computeDatalinkAssociationAndUsage(Properties requestEnv, List<DataLinkAssociationConfig> datalinkAssocList, List<DataLinkUsage> datalinkUsageList) throws FetchletException {
		final ZonestatData zonestatData = new ZonestatParser(requestEnv).parseZonestat();
		final Map<String, Map<String, ZoneDatalinkNetworkUsage>> zoneToDataLinkToNetworkUsageMap = zonestatData.getNetworkData().getTotalNetworkUtilisation().getDatalinkUsageMapForZones();
		
		// For all zones
		for (Map.Entry<String, Map<String, ZoneDatalinkNetworkUsage>> zoneEntry : zoneToDataLinkToNetworkUsageMap.entrySet()) {
			Map<String, ZoneDatalinkNetworkUsage> datalinkToUsageMap = zoneEntry.getValue();
			// Zones without a datalink map are skipped.
			if (datalinkToUsageMap != null) {
				// For all datalink used by zone
				for (Map.Entry<String, ZoneDatalinkNetworkUsage> datalinkEntry : datalinkToUsageMap.entrySet()) {
					if (datalinkAssocList != null) {
						final DataLinkAssociationConfig datalinkAssoc = new DataLinkAssociationConfig(datalinkEntry.getKey(), zoneEntry.getKey());
						datalinkAssocList.add(datalinkAssoc);
					}
					
					if (datalinkUsageList != null) {
						ZoneDatalinkNetworkUsage usage = datalinkEntry.getValue();
						if (usage != null) {
							// The physical flag is stored as 1 for a physical datalink and 0
							// otherwise.
							DataLinkUsage datalinkUsage = new DataLinkUsage(datalinkEntry.getKey(), usage.getBytesIn(), usage.getBytesOut(), usage.getMaxBandwidth(), usage.getMaxBandwidthPercentage(), usage.isPhysical()? 1: 0);
							datalinkUsageList.add(datalinkUsage);
						}
					}
				}
			}
		}
	}

	
	/*
	 * Utilities
	 */
	@Override
	protected SolarisCorrelationHelper getCorrelationHelper(Properties requestEnv) {
		// Supplies the Solaris 11 correlation helper that the base class uses.
		return new Solaris11CorrelationHelper(requestEnv);
	}
	
	/**
	 * Check if datalink is a physical-Function 
	 * by analyzing datalink physical info
	 * @param datalink
	 * @return true is datalink is a physical function
	 */
	static boolean isPhysicalFunction(DataLink datalink) {
		// The link must be of PHYS class with both virtual-function counts present and at least
		// one of them positive. For example, 0 available and 0 in use give false, and so does a
		// missing count.
		return (NetworkConstants.DataLinkClass.PHYS.getValue().equals(datalink.getLinkClass()))	&& 
				datalink.getNumberOfVirtualFunctionsAvailable() != null && 
				datalink.getNumberOfVirtualFunctionsInUse() != null && 
				(datalink.getNumberOfVirtualFunctionsAvailable().intValue() > 0	|| datalink.getNumberOfVirtualFunctionsInUse().intValue() > 0);
	}
	
	/**
	 * Check if datalink is a virtual-Function 
	 * by analyzing datalink physical info
	 * @param datalink
	 * @return true is datalink is a virtual function
	 */
	static boolean isVirtualFunction(DataLink datalink) {
		// A VNIC counts as a virtual function only when it has a device name.
		return NetworkConstants.DataLinkClass.VNIC.getValue().equals(datalink.getLinkClass()) && datalink.getDevice() != null;
	}
	
	/**
	 * Get number of port of datalink
	 * @param datalink
	 * @return number of port of the datalink
	 */
	static int getNumberOfPorts(DataLink datalink) {
		int nbPorts;
		// InfiniBand datalinks are counted as two ports, and every other medium as one.
		if (oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants.MediaType.INFINIBAND.getValue().equals(datalink.getMedia())) {
			nbPorts = 2;
		} else {
			nbPorts = 1;
		}
		return nbPorts;
	}

}
