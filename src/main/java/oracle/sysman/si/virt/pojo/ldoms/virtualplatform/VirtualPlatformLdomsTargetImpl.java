/*
 * Gathers configuration, status and usage metrics for a Logical Domains virtual platform by
 * querying an LdmCmdsHelper and reshaping its info objects into the metric row types the platform
 * target returns. Each getter passes its request Properties to the helper, walks the returned list
 * or map and builds rows from it. Multi-valued fields such as VLAN IDs, alternate MAC addresses,
 * PCIe sub-devices and device properties are flattened into one row per value. The helper is
 * created on first use and shared by all getters of an instance. Usage getters derive percentages
 * from helper totals, while status and response come from SMF service state and the helper's
 * manager check.
 */
package oracle.sysman.si.virt.pojo.ldoms.virtualplatform;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.CapabilitiesHelper;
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
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtState;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.os.common.SolarisCorrelationHelper;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;
import oracle.sysman.si.virt.pojo.common.AbstractVirtualPlatformTargetImpl;
import oracle.sysman.si.virt.pojo.common.PowerUsage;
import oracle.sysman.si.virt.pojo.ldoms.common.LdmCmdsHelper;
import oracle.sysman.si.virt.pojo.ldoms.configuration.ConsoleServiceInfos;
import oracle.sysman.si.virt.pojo.ldoms.configuration.DevicesInfos;
import oracle.sysman.si.virt.pojo.ldoms.configuration.DiskServiceInfos;
import oracle.sysman.si.virt.pojo.ldoms.configuration.DomainInfo;
import oracle.sysman.si.virt.pojo.ldoms.configuration.IODeviceInfo;
import oracle.sysman.si.virt.pojo.ldoms.configuration.LdomManagerInfos;
import oracle.sysman.si.virt.pojo.ldoms.configuration.PFDeviceInfo;
import oracle.sysman.si.virt.pojo.ldoms.configuration.ServiceInfos;
import oracle.sysman.si.virt.pojo.ldoms.configuration.SpConfiguration;
import oracle.sysman.si.virt.pojo.ldoms.configuration.SwitchServiceInfos;
import oracle.sysman.si.virt.pojo.ldoms.configuration.VFDeviceInfo;
import oracle.sysman.si.virt.pojo.ldoms.configuration.VconsInfo;
import oracle.sysman.si.virt.pojo.ldoms.configuration.VdiskInfo;
import oracle.sysman.si.virt.pojo.ldoms.configuration.VnetInfo;

/**
 * Its overridden getters supply the LDoms-specific data for AbstractVirtualPlatformTargetImpl.
 * Several groups of getters read the same helper list and emit different projections of it, for
 * example switch services, their VLAN rows and their bindings.
 */
public class VirtualPlatformLdomsTargetImpl extends AbstractVirtualPlatformTargetImpl {

	/**
	 * Control domain UUID, written by getCorrelationIdentifier each time it runs; it stays null
	 * until that method has been called on this instance.
	 */
	private String ldomUUID = null;
	/**
	 * Helper shared by every metric getter of this instance; it is created lazily by
	 * getLdomConfigHelper rather than in the constructor.
	 */
	private LdmCmdsHelper ldomsConfigHelper = null;

	/**
	 * Passes the collection name and timestamp to the superclass; no helper is built here, so
	 * constructing a target does not query the LDoms manager.
	 */
	public VirtualPlatformLdomsTargetImpl(String collectionName,
			String collectionTs) {
		super(collectionName, collectionTs);
	}

	/**
	 * Returns the one helper for this instance, creating it on the first call and reusing it
	 * afterwards. requestEnv is not used here, so each request's environment reaches the helper
	 * only as an argument to its own methods.
	 */
	private LdmCmdsHelper getLdomConfigHelper(Properties requestEnv) {
		if (ldomsConfigHelper == null) {
			ldomsConfigHelper = new LdmCmdsHelper();
		}
		return ldomsConfigHelper;
	}

	@Override
	public PlatformConfig getPlatformConfig(Properties requestEnv)
			throws FetchletException {

		// Two helper queries feed this row: the manager infos give the version string, and the
		// device infos give the vCPU, core and memory counts.
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		LdomManagerInfos ldomManagerInfos = cfgHelper
				.getLdomManagerInfos(requestEnv);
		DevicesInfos ldomDevices = cfgHelper.getLdomDevicesInfos(requestEnv);

		// The type is fixed to LDOM. The version reported is the hypervisor version from the
		// manager infos, the same value getHypervisorConfig reports under HvManagerVersion.
		PlatformConfig.VirtualizationType virtualizationType = PlatformConfig.VirtualizationType.LDOM;
		String virtualizationVersion = ldomManagerInfos.getHvVersion();
		// Counts are passed through unchanged as boxed values, so a null from the helper reaches
		// PlatformConfig as null rather than zero. getMemoryUsage later divides these same memory
		// figures.
		Integer vcpuCount = ldomDevices.getVcpuCount();
		Integer vcpuAllocated = ldomDevices.getVcpuAllocated();
		Integer vcpuFree = ldomDevices.getVcpuFree();
		Integer cPUCoreCount = ldomDevices.getCPUCoreCount();
		Integer cPUCoreAllocated = ldomDevices.getCPUCoreAllocated();
		Integer cPUCoreFree = ldomDevices.getCPUCoreFree();
		Long memoryCount = ldomDevices.getMemoryCount();
		Long memoryAllocated = ldomDevices.getMemoryAllocated();
		Long memoryFree = ldomDevices.getMemoryFree();

		return new PlatformConfig(virtualizationType,
				virtualizationVersion, vcpuCount, vcpuAllocated, vcpuFree,
				cPUCoreCount, cPUCoreAllocated, cPUCoreFree, memoryCount,
				memoryAllocated, memoryFree);
	}

	/**
	 * Builds the list from a fixed set of five guest roles without calling the helper, so the
	 * result does not depend on the host or on requestEnv. The row order follows the array.
	 */
	public List<SupportedGuestTypesConfig> getSupportedGuestTypesConfig(
			Properties requestEnv) throws FetchletException {
		SupportedGuestTypesConfig.GuestType guestTypes[] = new SupportedGuestTypesConfig.GuestType[] {
				SupportedGuestTypesConfig.GuestType.LDOM_CONTROL,
				SupportedGuestTypesConfig.GuestType.LDOM_ROOT,
				SupportedGuestTypesConfig.GuestType.LDOM_IO,
				SupportedGuestTypesConfig.GuestType.LDOM_SERVICE,
				SupportedGuestTypesConfig.GuestType.LDOM_GUEST };
		List<SupportedGuestTypesConfig> cfgList = new LinkedList<SupportedGuestTypesConfig>();
		for (SupportedGuestTypesConfig.GuestType guestType : guestTypes) {
			SupportedGuestTypesConfig supportedGT = new SupportedGuestTypesConfig(
					guestType);
			cfgList.add(supportedGT);
		}
		return cfgList;
	}

	@Override
	public List<ConfiguredGuestsConfig> getConfiguredGuestsConfig(
			Properties requestEnv) throws FetchletException {
		// Produces one row per domain in the map returned by getDomainsList. Row order follows the
		// map's value iteration order, which depends on the map type the helper returns.
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		Map<String, DomainInfo> domainsList = cfgHelper
				.getDomainsList(requestEnv);
		List<ConfiguredGuestsConfig> cfgGuests = new ArrayList<ConfiguredGuestsConfig>();
		for (DomainInfo ldomGuest : domainsList.values()) {
			// The third constructor argument is null for every guest, so each row carries just the
			// UUID and the domain name.
			ConfiguredGuestsConfig guestConfig = new ConfiguredGuestsConfig(
					ldomGuest.getLdomUUID(), ldomGuest.getDomainName(), null);
			cfgGuests.add(guestConfig);
		}

		return cfgGuests;
	}

	@Override
	public List<SavedSpConfig> getSavedSpConfig(Properties requestEnv)
			throws FetchletException {
		// Copies each saved service processor configuration's name and status into a row, keeping
		// the helper's list order; an empty list gives an empty result.
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		List<SpConfiguration> spConfigList = cfgHelper
				.getSpConfigList(requestEnv);
		List<SavedSpConfig> savedSpConfigList = new LinkedList<SavedSpConfig>();

		SpConfiguration spConfig;
		ListIterator<SpConfiguration> iter = spConfigList.listIterator();
		while (iter.hasNext()) {
			spConfig = iter.next();
			savedSpConfigList.add(new SavedSpConfig(spConfig.getSpConfigName(),
					spConfig.getSpConfigStatus()));
		}

		return savedSpConfigList;
	}

	@Override
	public List<HypervisorConfig> getHypervisorConfig(Properties requestEnv)
			throws FetchletException {
		// Produces six fixed name/value rows from one manager-infos query. The name strings are
		// written into the rows as they stand, so renaming one changes the reported key. Values
		// are passed through even when null.
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		LdomManagerInfos ldomManagerInfos = cfgHelper
				.getLdomManagerInfos(requestEnv);
		List<HypervisorConfig> hvConfigList = new LinkedList<HypervisorConfig>();
		hvConfigList.add(new HypervisorConfig("HvManagerVersion",
				ldomManagerInfos.getHvVersion()));
		hvConfigList.add(new HypervisorConfig("HvMachineDescription",
				ldomManagerInfos.getHvMD()));
		hvConfigList.add(new HypervisorConfig("HvControlProtocol",
				ldomManagerInfos.getHvControlProtocol()));
		hvConfigList.add(new HypervisorConfig("PromHostconfig",
				ldomManagerInfos.getPromHostConfig()));
		hvConfigList.add(new HypervisorConfig("PromHypervisor",
				ldomManagerInfos.getPromHypervisor()));
		hvConfigList.add(new HypervisorConfig("PromOpenBoot",
				ldomManagerInfos.getPromOpenBoot()));
		return hvConfigList;
	}

	@Override
	public List<ServiceConfig> getServiceConfig(Properties requestEnv)
			throws FetchletException {
		// Produces one row per service from getLdomServicesInfos, carrying its type, the domain
		// providing it and its name.
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		List<ServiceInfos> svcList = cfgHelper
				.getLdomServicesInfos(requestEnv);
		List<ServiceConfig> svcConfigList = new LinkedList<ServiceConfig>();
		ServiceInfos svcInfo;
		ListIterator<ServiceInfos> iter = svcList.listIterator();
		while (iter.hasNext()) {
			svcInfo = iter.next();
			svcConfigList.add(new ServiceConfig(svcInfo.getServiceType(),
					svcInfo.getServiceDomainName(), svcInfo.getServiceName()));
		}
		return svcConfigList;
	}

	@Override
	public List<ConsoleServiceConfig> getConsoleServiceConfig(
			Properties requestEnv) throws FetchletException {
		// Each console service row carries the service name and the lower and upper port bounds,
		// as returned by the helper.
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		List<ConsoleServiceInfos> svcList = cfgHelper
				.getConsoleServicesInfos(requestEnv);
		List<ConsoleServiceConfig> svcConfigList = new LinkedList<ConsoleServiceConfig>();
		ConsoleServiceInfos svcInfo;
		ListIterator<ConsoleServiceInfos> iter = svcList.listIterator();
		while (iter.hasNext()) {
			svcInfo = iter.next();
			svcConfigList.add(new ConsoleServiceConfig(svcInfo.getServiceName(),
					svcInfo.getPortMin(), svcInfo.getPortMax()));
		}
		return svcConfigList;
	}

	@Override
	public List<ConsoleServiceBindingsConfig> getConsoleServiceBindingsConfig(
			Properties requestEnv) throws FetchletException {
		// Produces one binding row per virtual console from the helper, linking the service, the
		// consumer domain, the port number and the log mode.
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		List<VconsInfo> svcList = cfgHelper
				.getConsoleServiceBindings(requestEnv);
		List<ConsoleServiceBindingsConfig> svcBindings = new LinkedList<ConsoleServiceBindingsConfig>();
		VconsInfo svcInfo;
		ListIterator<VconsInfo> iter = svcList.listIterator();
		while (iter.hasNext()) {
			svcInfo = iter.next();
			svcBindings.add(new ConsoleServiceBindingsConfig(svcInfo
					.getServiceName(), svcInfo.getConsumerDomainName(), svcInfo
					.getPortNumber(), svcInfo.getLogMode()));
		}
		return svcBindings;
	}

	@Override
	public List<DiskServiceConfig> getDiskServiceConfig(Properties requestEnv)
			throws FetchletException {
		// Both queries run up front: the disk service list drives the rows, and the disk bindings
		// list is searched for port states. An exception from either call leaves no partial
		// result.
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		List<DiskServiceInfos> svcList = cfgHelper
				.getDiskServicesInfos(requestEnv);
		List<VdiskInfo> diskBindingsList = cfgHelper
				.getDiskServiceBindings(requestEnv);
		List<DiskServiceConfig> svcConfigList = new LinkedList<DiskServiceConfig>();
		DiskServiceInfos svcInfo;
		ListIterator<DiskServiceInfos> iter = svcList.listIterator();
		while (iter.hasNext()) {
			svcInfo = iter.next();
			// get the port state
			String mpGroup = svcInfo.getMpGroup();
			String portState = null;
			// A null mpgroup and an empty one are treated alike.
			if (!(mpGroup == null || mpGroup.isEmpty())) {
				// we have mpGroup, lets fetch a state of port
				String serviceName = svcInfo.getServiceName();
				String volumeName = svcInfo.getVolumeName();
				// Scans every binding's ports for the first one whose service and volume names
				// equal this volume's, ignoring case. For example, for service primary-vds0 and
				// volume vol1, a port reported as PRIMARY-VDS0 and VOL1 matches. The labeled break
				// ends both loops at the first match, so the earliest binding in the list supplies
				// the state. With no match, portState stays null.
				ListIterator<VdiskInfo> diskIter = diskBindingsList
						.listIterator();
				label_outer: while (diskIter.hasNext()) {
					VdiskInfo diskInfo = diskIter.next();
					List<VdiskInfo.VdiskPort> diskPorts = diskInfo
							.getDiskPorts();
					for (VdiskInfo.VdiskPort diskPort : diskPorts) {
						if (serviceName.equalsIgnoreCase(diskPort
								.getServiceName())
								&& volumeName.equalsIgnoreCase(diskPort
										.getVolumeName())) {
							// A matching port must have a non-null state, since toString is called
							// on it directly.
							portState = diskPort.getPortState().toString();
							break label_outer;
						}
					}
				}
			}
			// Each row carries the service's own mpgroup and options; portState is the one field
			// derived from the bindings lookup.
			svcConfigList.add(new DiskServiceConfig(svcInfo.getServiceName(),
					svcInfo.getVolumeName(), svcInfo.getDevicePath(), svcInfo
							.getMpGroup(), svcInfo.getOptions(), portState));
		}
		return svcConfigList;
	}

	@Override
	public List<DiskServiceBindingsConfig> getDiskServiceBindingsConfig(
			Properties requestEnv) throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		// Produces one row per virtual disk binding, carrying the backing service and volume, the
		// disk name and ID, the consumer domain and the disk timeout.
		List<VdiskInfo> svcList = cfgHelper.getDiskServiceBindings(requestEnv);
		List<DiskServiceBindingsConfig> svcBindings = new LinkedList<DiskServiceBindingsConfig>();
		VdiskInfo svcInfo;
		ListIterator<VdiskInfo> iter = svcList.listIterator();
		while (iter.hasNext()) {
			svcInfo = iter.next();
			svcBindings.add(new DiskServiceBindingsConfig(
					svcInfo.getServiceName(), svcInfo.getVolumeName(), svcInfo
							.getDiskName(), svcInfo.getDiskID(), svcInfo
							.getConsumerDomainName(), svcInfo.getDiskTimeout()));
		}
		return svcBindings;
	}

	@Override
	public List<SwitchServiceConfig> getSwitchServiceConfig(
			Properties requestEnv) throws FetchletException {
		// Produces one row per virtual switch, copying eleven attributes straight from the helper
		// with no filtering or conversion.
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		List<SwitchServiceInfos> svcList = cfgHelper
				.getSwitchServicesInfos(requestEnv);
		List<SwitchServiceConfig> svcConfigList = new LinkedList<SwitchServiceConfig>();
		SwitchServiceInfos svcInfo;
		ListIterator<SwitchServiceInfos> iter = svcList.listIterator();
		while (iter.hasNext()) {
			svcInfo = iter.next();
			svcConfigList.add(new SwitchServiceConfig(svcInfo.getServiceName(),
					svcInfo.getDefaultVLANID(), svcInfo.getPortVLANID(),
					svcInfo.getSwitchID(), svcInfo.getNetworkDeviceName(),
					svcInfo.getDeviceName(), svcInfo.getClusterMode(),
					svcInfo.getMtu(), svcInfo.getMacAddress(),
					svcInfo.getInterVNetLink(), svcInfo.getPhysicalLinkState()));
		}
		return svcConfigList;
	}

	@Override
	public List<SwitchServiceVLANConfig> getSwitchServiceVLANConfig(
			Properties requestEnv) throws FetchletException {
		// Re-reads the same switch services list as getSwitchServiceConfig and expands each
		// switch's comma-separated VLAN ID list into one row per ID.
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		List<SwitchServiceInfos> svcList = cfgHelper
				.getSwitchServicesInfos(requestEnv);
		List<SwitchServiceVLANConfig> svcVLANConfigList = new LinkedList<SwitchServiceVLANConfig>();
		SwitchServiceInfos svcInfo;
		ListIterator<SwitchServiceInfos> iter = svcList.listIterator();
		while (iter.hasNext()) {
			svcInfo = iter.next();
			String vLANlist = svcInfo.getVidList();
			// Switches with a null or empty VLAN list contribute no rows.
			if (!(vLANlist == null || vLANlist.isEmpty())) {
				String svcName = svcInfo.getServiceName();
				// For example, the list "10,20,30" on switch primary-vsw0 yields the rows
				// (primary-vsw0,10), (primary-vsw0,20) and (primary-vsw0,30). Items are parsed
				// without trimming, so a space after a comma or an empty item makes Long.parseLong
				// throw NumberFormatException, which propagates out of this method.
				String[] vlanItems = vLANlist.split(",");
				for (String vlanItem : vlanItems) {
					Long vlanID = Long.parseLong(vlanItem);
					svcVLANConfigList.add(new SwitchServiceVLANConfig(svcName,
							vlanID));
				}
			}
		}
		return svcVLANConfigList;
	}

	@Override
	public List<SwitchServiceBindingsConfig> getSwitchServiceBindingsConfig(
			Properties requestEnv) throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		// Produces one binding row per virtual network device from getSwitchServicesBindings. Each
		// row holds the device's service, consumer domain, name, MAC address, link property, MTU,
		// port VLAN ID, device ID and maximum bandwidth.
		List<VnetInfo> svcList = cfgHelper.getSwitchServicesBindings(requestEnv);
		List<SwitchServiceBindingsConfig> svcBindings = new LinkedList<SwitchServiceBindingsConfig>();
		VnetInfo svcInfo;
		ListIterator<VnetInfo> iter = svcList.listIterator();
		while (iter.hasNext()) {
			svcInfo = iter.next();
			svcBindings.add(new SwitchServiceBindingsConfig(svcInfo
					.getServiceName(), svcInfo.getConsumerDomainName(), svcInfo
					.getVnetName(), svcInfo.getMACAddress(), svcInfo
					.getLinkProperty(), svcInfo.getMTU(), svcInfo
					.getPortVLANID(), svcInfo.getVnetID(), svcInfo.getMaxBw()));
		}
		return svcBindings;
	}

	@Override
	public List<SwitchServiceVLANBindingsConfig> getSwitchServiceVLANBindingsConfig(
			Properties requestEnv) throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		// Uses the same bindings list as getSwitchServiceBindingsConfig but emits one row per VLAN
		// ID of each virtual network device. For example, a device with VLAN IDs 100 and 200 gives
		// two rows that share the service, domain and device name.
		List<VnetInfo> svcList = cfgHelper.getSwitchServicesBindings(requestEnv);
		List<SwitchServiceVLANBindingsConfig> svcBindings = new LinkedList<SwitchServiceVLANBindingsConfig>();
		VnetInfo svcInfo;
		ListIterator<VnetInfo> iter = svcList.listIterator();
		SwitchServiceVLANBindingsConfig vlanID = null;
		while (iter.hasNext()) {
			svcInfo = iter.next();
			Long[] vlanIDS = svcInfo.getVLANIDs();
			// A null or empty ID array skips the device. The boxed Long elements are passed
			// through as they are.
			if (!(vlanIDS == null || vlanIDS.length < 1)) {
				// fill up the entry
				for (int idx = 0; idx < vlanIDS.length; idx++) {
					vlanID = new SwitchServiceVLANBindingsConfig(
							svcInfo.getServiceName(),
							svcInfo.getConsumerDomainName(),
							svcInfo.getVnetName(), vlanIDS[idx]);
					svcBindings.add(vlanID);
				}
			}
		}
		return svcBindings;
	}

	@Override
	public List<SwitchServiceAltMacAddressBindingsConfig> getSwitchServiceAltMacAddressBindingsConfig(
			Properties requestEnv) throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		// Applies the same per-device flattening as the VLAN bindings to alternate MAC addresses:
		// each address becomes its own row, keyed by service, consumer domain and device name.
		List<VnetInfo> svcList = cfgHelper.getSwitchServicesBindings(requestEnv);
		List<SwitchServiceAltMacAddressBindingsConfig> svcBindings = new LinkedList<SwitchServiceAltMacAddressBindingsConfig>();
		VnetInfo svcInfo;
		ListIterator<VnetInfo> iter = svcList.listIterator();
		SwitchServiceAltMacAddressBindingsConfig altMACAddress = null;
		while (iter.hasNext()) {
			svcInfo = iter.next();
			String[] altMACAddresses = svcInfo.getAltMACAddresses();
			if (!(altMACAddresses == null || altMACAddresses.length < 1)) {
				// fill up the entry
				for (int idx = 0; idx < altMACAddresses.length; idx++) {
					altMACAddress = new SwitchServiceAltMacAddressBindingsConfig(
							svcInfo.getServiceName(),
							svcInfo.getConsumerDomainName(),
							svcInfo.getVnetName(), altMACAddresses[idx]);
					svcBindings.add(altMACAddress);
				}
			}
		}
		return svcBindings;
	}

	@Override
	public List<IoDeviceConfig> getIoDeviceConfig(Properties requestEnv)
			throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		// Produces one row per I/O device, copying its name, parent, type, class, path, owning
		// domain, status and ID as returned.
		List<IODeviceInfo> ioDevicesList = cfgHelper.getIODeviceInfos(requestEnv);
		List<IoDeviceConfig> ioDeviceConfigList = new LinkedList<IoDeviceConfig>();
		IODeviceInfo ioDevice;

		ListIterator<IODeviceInfo> iter = ioDevicesList.listIterator();
		while (iter.hasNext()) {
			ioDevice = iter.next();
			ioDeviceConfigList.add(new IoDeviceConfig(ioDevice.getDeviceName(),
					ioDevice.getParentDeviceName(), ioDevice.getDeviceType(),
					ioDevice.getDeviceClass(), ioDevice.getDevicePath(),
					ioDevice.getDomainName(), ioDevice.getDeviceStatus(),
					ioDevice.getDeviceId()));
		}
		return ioDeviceConfigList;
	}

	@Override
	public List<IoDeviceSpecificPropertiesConfig> getIoDeviceSpecificPropertiesConfig(
			Properties requestEnv) throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		// Flattens each I/O device's property list into name/value rows keyed by the device name.
		List<IODeviceInfo> ioDevicesList = cfgHelper.getIODeviceInfos(requestEnv);
		List<IoDeviceSpecificPropertiesConfig> ioDeviceConfigList = new LinkedList<IoDeviceSpecificPropertiesConfig>();
		IODeviceInfo ioDevice;

		ListIterator<IODeviceInfo> iter = ioDevicesList.listIterator();
		while (iter.hasNext()) {
			ioDevice = iter.next();
			List<IODeviceInfo.IODeviceProperty> devicesProps = ioDevice
					.getDeviceProperties();
			if (!(devicesProps == null || devicesProps.isEmpty())) {
				Iterator<IODeviceInfo.IODeviceProperty> propIter = devicesProps.iterator();
				while (propIter.hasNext()) {
					IODeviceInfo.IODeviceProperty deviceProp = propIter.next();
					// Properties with a null name are skipped; a property with a name but a null
					// value still yields a row.
					if (deviceProp.getPropertyName() == null) {
						continue;
					}
					ioDeviceConfigList.add(new IoDeviceSpecificPropertiesConfig(
							ioDevice.getDeviceName(), deviceProp
									.getPropertyName(), deviceProp
									.getPropertyValue()));
				}
			}
		}
		return ioDeviceConfigList;
	}

	@Override
	public List<PcieSubdevicesConfig> getPcieSubdevicesConfig(
			Properties requestEnv) throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		// Emits one (device, sub-device) pair per entry in each device's sub-device list; devices
		// with a null or empty list contribute nothing.
		List<IODeviceInfo> ioDevicesList = cfgHelper.getIODeviceInfos(requestEnv);
		List<PcieSubdevicesConfig> subDeviceConfigList = new LinkedList<PcieSubdevicesConfig>();
		IODeviceInfo ioDevice;

		ListIterator<IODeviceInfo> iter = ioDevicesList.listIterator();
		while (iter.hasNext()) {
			ioDevice = iter.next();
			List<String> subDevices = ioDevice.getSubDevicesList();
			if (!(subDevices == null || subDevices.isEmpty())) {
				Iterator<String> listIter = subDevices.iterator();
				String deviceName = ioDevice.getDeviceName();
				while (listIter.hasNext()) {
					String subDeviceName = listIter.next();
					subDeviceConfigList.add(new PcieSubdevicesConfig(
							deviceName, subDeviceName));
				}
			}
		}
		return subDeviceConfigList;
	}

	@Override
	public List<PhysicalFunctionConfig> getPhysicalFunctionConfig(
			Properties requestEnv) throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		// Produces one row per physical function, with its device name, port count and maximum
		// configurable virtual functions, for every device class.
		List<PFDeviceInfo> pfDevicesList = cfgHelper
				.getPFDeviceInfos(requestEnv);
		List<PhysicalFunctionConfig> pfDeviceConfigList = new LinkedList<PhysicalFunctionConfig>();
		PFDeviceInfo pfDevice;

		ListIterator<PFDeviceInfo> iter = pfDevicesList.listIterator();
		while (iter.hasNext()) {
			pfDevice = iter.next();
			pfDeviceConfigList.add(new PhysicalFunctionConfig(pfDevice
					.getDeviceName(), pfDevice.getNbPorts(), pfDevice
					.getMaxConfigVFs()));
		}
		return pfDeviceConfigList;
	}

	@Override
	public List<PhysicalFunctionEthConfig> getPhysicalFunctionEthConfig(
			Properties requestEnv) throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		List<PFDeviceInfo> pfDevicesList = cfgHelper
				.getPFDeviceInfos(requestEnv);
		List<PhysicalFunctionEthConfig> pfDeviceConfigList = new LinkedList<PhysicalFunctionEthConfig>();
		PFDeviceInfo pfDevice;

		ListIterator<PFDeviceInfo> iter = pfDevicesList.listIterator();
		while (iter.hasNext()) {
			pfDevice = iter.next();
			IoDeviceConfig.DeviceClass devClass = pfDevice.getDeviceClass();
			// The double negative reduces to devClass == NETWORK: a null class or any other class
			// is skipped. As a result, only network physical functions get Ethernet rows.
			if (!(devClass == null || devClass != IoDeviceConfig.DeviceClass.NETWORK)) {
				pfDeviceConfigList.add(new PhysicalFunctionEthConfig(pfDevice
						.getDeviceName(), pfDevice.getMaxVFMtu(), pfDevice
						.getMaxVLANs(), pfDevice.getPvidExclusive(), pfDevice
						.getUnicastSlots()));
			}
		}
		return pfDeviceConfigList;
	}

	@Override
	public List<VirtualFunctionConfig> getVirtualFunctionConfig(
			Properties requestEnv) throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		// Produces one row per virtual function, with its name and port count, regardless of
		// device class.
		List<VFDeviceInfo> vfDevicesList = cfgHelper
				.getVFDeviceInfos(requestEnv);
		List<VirtualFunctionConfig> vfDeviceConfigList = new LinkedList<VirtualFunctionConfig>();
		VFDeviceInfo vfDevice;

		ListIterator<VFDeviceInfo> iter = vfDevicesList.listIterator();
		while (iter.hasNext()) {
			vfDevice = iter.next();
			vfDeviceConfigList.add(new VirtualFunctionConfig(vfDevice
					.getDeviceName(), vfDevice.getNbPorts()));
		}
		return vfDeviceConfigList;
	}

	@Override
	public List<VirtualFunctionEthConfig> getVirtualFunctionEthConfig(
			Properties requestEnv) throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		List<VFDeviceInfo> vfDevicesList = cfgHelper
				.getVFDeviceInfos(requestEnv);
		List<VirtualFunctionEthConfig> vfDeviceConfigList = new LinkedList<VirtualFunctionEthConfig>();
		VFDeviceInfo vfDevice;

		ListIterator<VFDeviceInfo> iter = vfDevicesList.listIterator();
		while (iter.hasNext()) {
			vfDevice = iter.next();
			IoDeviceConfig.DeviceClass devClass = vfDevice.getDeviceClass();
			// Uses the same test as for physical functions: only virtual functions whose class is
			// NETWORK produce Ethernet rows, with their MAC address, MTU and port VLAN ID.
			if (!(devClass == null || devClass != IoDeviceConfig.DeviceClass.NETWORK)) {
				vfDeviceConfigList.add(new VirtualFunctionEthConfig(vfDevice
						.getDeviceName(), vfDevice.getMACAddress(), vfDevice
						.getMTU(), vfDevice.getPortVLANID()));
			}
		}
		return vfDeviceConfigList;
	}

	@Override
	public List<VirtualFunctionEthVLANConfig> getVirtualFunctionEthVLANConfig(
			Properties requestEnv) throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		List<VFDeviceInfo> vfDevicesList = cfgHelper
				.getVFDeviceInfos(requestEnv);
		List<VirtualFunctionEthVLANConfig> vfVlanConfigList = new LinkedList<VirtualFunctionEthVLANConfig>();
		VFDeviceInfo vfDevice;

		ListIterator<VFDeviceInfo> iter = vfDevicesList.listIterator();
		while (iter.hasNext()) {
			vfDevice = iter.next();
			// VLAN IDs are not filtered by device class here; any virtual function with a
			// non-empty ID array gets one row per ID.
			Long[] vlanIDs = vfDevice.getVLANIDs();
			if (!(vlanIDs == null || vlanIDs.length < 1)) {
				for (int idx = 0; idx < vlanIDs.length; idx++) {
					vfVlanConfigList.add(new VirtualFunctionEthVLANConfig(
							vfDevice.getDeviceName(), vlanIDs[idx]));
				}
			}
		}
		return vfVlanConfigList;
	}

	@Override
	public List<VirtualFunctionEthAltMacAddressConfig> getVirtualFunctionEthAltMacAddressConfig(
			Properties requestEnv) throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		List<VFDeviceInfo> vfDevicesList = cfgHelper
				.getVFDeviceInfos(requestEnv);
		List<VirtualFunctionEthAltMacAddressConfig> vfAltMacAddressConfigList = new LinkedList<VirtualFunctionEthAltMacAddressConfig>();
		VFDeviceInfo vfDevice;

		ListIterator<VFDeviceInfo> iter = vfDevicesList.listIterator();
		while (iter.hasNext()) {
			vfDevice = iter.next();
			// Alternate MAC addresses are flattened to one row per address, again without a
			// device-class check.
			String[] altMACAddresses = vfDevice.getAltMACAddresses();
			if (!(altMACAddresses == null || altMACAddresses.length < 1)) {
				for (int idx = 0; idx < altMACAddresses.length; idx++) {
					vfAltMacAddressConfigList
							.add(new VirtualFunctionEthAltMacAddressConfig(
									vfDevice.getDeviceName(),
									altMACAddresses[idx]));
				}
			}
		}
		return vfAltMacAddressConfigList;
	}

	@Override
	public List<VirtualFunctionFCConfig> getVirtualFunctionFCConfig(
			Properties requestEnv) throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		List<VFDeviceInfo> vfDevicesList = cfgHelper
				.getVFDeviceInfos(requestEnv);
		List<VirtualFunctionFCConfig> vfDeviceConfigList = new LinkedList<VirtualFunctionFCConfig>();
		VFDeviceInfo vfDevice;

		ListIterator<VFDeviceInfo> iter = vfDevicesList.listIterator();
		while (iter.hasNext()) {
			vfDevice = iter.next();
			IoDeviceConfig.DeviceClass devClass = vfDevice.getDeviceClass();
			// Passes only virtual functions whose class is FIBRE_CHANNEL, reporting their node and
			// port WWNs and their bandwidth percentage.
			if (!(devClass == null || devClass != IoDeviceConfig.DeviceClass.FIBRE_CHANNEL)) {
				vfDeviceConfigList.add(new VirtualFunctionFCConfig(vfDevice
						.getDeviceName(), vfDevice.getFcNodeWWN(), vfDevice
						.getFcPortWWN(), vfDevice.getFcBwPercent()));
			}
		}
		return vfDeviceConfigList;
	}

	@Override
	public Response getResponse(Properties requestEnv) throws FetchletException {
		// Reports 1 when the helper says the manager is up and 0 otherwise. Any Exception,
		// FetchletException included, is caught and logged at debug level, so this getter reports
		// 0 instead of failing.
		try {
			LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
			boolean response = cfgHelper.isLdomManagerUp(requestEnv);
			return new Response(response ? 1 : 0);
		} catch (Exception e) {
			logger.debug("Caught exception trying to get response", e);
		}

		return new Response(0);
	}

	@Override
	public List<Capabilities> getCapabilities(Properties requestEnv)
			throws FetchletException {
		// Delegates to CapabilitiesHelper, passing the Capabilities class, this target, the fixed
		// argument 10 and the request environment.
		return CapabilitiesHelper.generateMetricCapabilities(
				Capabilities.class, this, 10, requestEnv);
	}

	@Override
	public List<CorrelationIdentifier> getCorrelationIdentifier(
			Properties requestEnv) throws FetchletException {
		List<CorrelationIdentifier> cIdentMap = new ArrayList<CorrelationIdentifier>();
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		// Looks up the domain named "primary" and stores its UUID in the field before registering
		// it as the control-domain identifier in the returned list. The helper must return a
		// domain for that name, because getLdomUUID is called on the result without a null check.
		DomainInfo domainInfo = cfgHelper.getBasicDomainInfo(requestEnv,
				"primary");
		this.ldomUUID = domainInfo.getLdomUUID();
		SolarisCorrelationHelper
				.addLDomControlDomainIdentifier(ldomUUID, cIdentMap);
		return cIdentMap;
	}

	@Override
	public PlatformStatus getPlatformStatus(Properties requestEnv)
			throws FetchletException {
		// health is degraded when either the ldmd or the agents service is not online
		PlatformStatus.Health health = PlatformStatus.Health.HEALTHY;
		// The two SMF services are checked independently, and health is degraded if either is
		// offline. The state passed to PlatformStatus is RUNNING in every case.
		boolean isLdmMgrSvcUp = SolarisOperatingSystemUtils.isSMFServiceOnline(
				requestEnv, "svc:/ldoms/ldmd:default");
		boolean isLdmAgentsSvcUp = SolarisOperatingSystemUtils
				.isSMFServiceOnline(requestEnv, "svc:/ldoms/agents:default");
		if (!isLdmMgrSvcUp || !isLdmAgentsSvcUp) {
			health = PlatformStatus.Health.DEGRADED;
		}
		// fetch the boot time of the ldmd service
		Long bootTime = getSvcBootTime(requestEnv, "svc:/ldoms/ldmd:default");
		return new PlatformStatus(health, PlatformStatus.State.RUNNING, bootTime);
	}

	@Override
	public CPUUsage getCPUUsage(Properties requestEnv) throws FetchletException {
		// Reads per-domain usage and the platform vCPU total, then sums each domain's utilization
		// weighted by its share of the vCPUs.
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		Map<String, DomainInfo> domainsUsage = cfgHelper
				.getDomainUsage(requestEnv);
		DevicesInfos ldomDevices = cfgHelper.getLdomDevicesInfos(requestEnv);

		// This total is the denominator for every domain's share. It is unboxed in the division,
		// so a null total throws NullPointerException.
		Integer totalCpuCount = ldomDevices.getVcpuCount();

		Float controlDomainPercent = 0.0f;
		Float overallBusyPercent = 0.0f;
		for (Map.Entry<String, DomainInfo> entry : domainsUsage.entrySet()) {
			DomainInfo domInfo = entry.getValue();
			// Skip detached domains
			VirtState.VirtualServerState domainState = domInfo.getDomainState();
			// Detached domains are left out of both the overall figure and the control-domain
			// figure.
			if (domainState == VirtState.VirtualServerState.DETACHED) {
				continue;
			}
			Float domUtil = domInfo.getDomainUtilization();
			// A null or zero utilization is skipped, since it would add nothing to the sum.
			if (domUtil != null && domUtil != 0.0f) {
				// For example, on 64 vCPUs, a guest with 16 vCPUs at 50% adds 0.25*50 = 12.5, and
				// primary with 8 vCPUs at 40% adds 0.125*40 = 5.0. The overall busy figure is then
				// 17.5, idle is 82.5 and the control-domain figure is 5.0.
				float vcpuRatio = (float) domInfo.getVcpuCount()
						/ (float) totalCpuCount;
				// weight the domain's utilization by its share of the platform's vCPUs
				overallBusyPercent += domUtil * vcpuRatio;
				// The control domain is recognized by the exact, case-sensitive name "primary",
				// the same name used by getCorrelationIdentifier and getMemoryUsage.
				if ("primary".equals(domInfo
						.getDomainName())) {
					controlDomainPercent = (domUtil * vcpuRatio);
				}
			}
		}

		// Idle is 100 minus the weighted busy total. The kernel and user splits are not computed
		// here and are passed as null.
		Float idlePercent = 100.0f - overallBusyPercent;
		Float kernelPercent = null;
		Float userPercent = null;
		return new CPUUsage(controlDomainPercent, overallBusyPercent,
				kernelPercent, userPercent, idlePercent);
	}

	@Override
	public List<MemoryUsage> getMemoryUsage(Properties requestEnv)
			throws FetchletException {
		// Builds a single PHYSICAL row from the platform memory totals, removing the control
		// domain's share to give the guests' share.
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		Map<String, DomainInfo> domainsUsage = cfgHelper
				.getDomainUsage(requestEnv);
		DevicesInfos ldomDevices = cfgHelper.getLdomDevicesInfos(requestEnv);

		List<MemoryUsage> memUsageList = new LinkedList<MemoryUsage>();
		Long totalMB = ldomDevices.getMemoryCount();
		// Used percent is allocated over total times 100, computed in double arithmetic. For
		// example, 49152 allocated of 65536 gives 75.0 used and 25.0 free. Because the division is
		// floating-point, a zero total yields infinity or NaN instead of throwing.
		Double usedPercent = ldomDevices.getMemoryAllocated() * 100.0
				/ ldomDevices.getMemoryCount();
		Double freePercent = 100.0 - usedPercent;
		Double kernelPercent = null;
		Double guestsPercent = null;
		// The guests figure is set only when the usage map contains "primary"; without it,
		// guestsPercent stays null.
		DomainInfo ldomInfo = domainsUsage
				.get("primary");
		if (ldomInfo != null) {
			// The control domain's memory size is divided by 1024*1024 before being subtracted
			// from the allocated total. For example, with a total of 65536, an allocated 49152 and
			// a primary size of 17179869184, the size becomes 16384. Guests then hold 32768, and
			// guestsPercent is 32768/65536*100 = 50.0.
			long guestsAlloc = ldomDevices.getMemoryAllocated()
					- (ldomInfo.getMemorySize() / (1024 * 1024));
			guestsPercent = (double) guestsAlloc
					/ ldomDevices.getMemoryCount();
			guestsPercent = guestsPercent * 100.0;
		}
		MemoryUsage memUsage = new MemoryUsage(MemoryUsage.MemoryType.PHYSICAL,
				totalMB, usedPercent, kernelPercent, guestsPercent, freePercent);
		memUsageList.add(memUsage);
		return memUsageList;
	}

	@Override
	public List<PowerUsageSummary> getPowerUsageSummary(Properties requestEnv)
			throws FetchletException {

		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		// Fetches two arrays from the helper, one with the flag set to true and one with it set to
		// false; both are indexed by PowerUsage ordinal.
		Integer[] oneMinutePower = cfgHelper.getPlatformPowerUsage(requestEnv,
				true);
		Integer[] currentPower = cfgHelper.getPlatformPowerUsage(requestEnv,
				false);
		List<PowerUsageSummary> powerUsage = new LinkedList<PowerUsageSummary>();
		// A power type yields a row only when its entry in oneMinutePower is non-null; the
		// matching currentPower entry is passed as it is and may be null. Both arrays need at
		// least as many entries as PowerUsage has constants, or the indexing throws
		// ArrayIndexOutOfBoundsException.
		for (PowerUsage powerType : PowerUsage.values()) {
			if (oneMinutePower[powerType.ordinal()] != null) {
				powerUsage.add(new PowerUsageSummary(powerType.getValue(),
						oneMinutePower[powerType.ordinal()],
						currentPower[powerType.ordinal()]));
			}
		}
		return powerUsage;
	}

	@Override
	public List<CoreConfig> getCoreConfig(Properties requestEnv)
			throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		// This and the core and resource-group getters that follow return the helper's lists
		// directly, with no conversion. The rows and their order are exactly what the helper
		// builds.
		return cfgHelper.getCoreConfig(requestEnv);
	}

	@Override
	public List<CoreVcpuConfig> getCoreVcpuConfig(Properties requestEnv)
			throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		return cfgHelper.getCoreVcpuConfig(requestEnv);
	}

	@Override
	public List<CoreConstraintsConfig> getCoreConstraintsConfig(
			Properties requestEnv) throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		return cfgHelper.getCoreConstraintsConfig(requestEnv);
	}

	@Override
	public List<RsrcGrpConfig> getRsrcGrpConfig(Properties requestEnv)
			throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		// Resource group rows come straight from the helper, as do the group's core, core binding,
		// I/O and memory breakdowns in the getters below.
		return cfgHelper.getRsrcGrpConfig(requestEnv);
	}

	@Override
	public List<RsrcGrpCoreConfig> getRsrcGrpCoreConfig(Properties requestEnv)
			throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		return cfgHelper.getRsrcGrpCoreConfig(requestEnv);
	}

	@Override
	public List<RsrcGrpCoreBindConfig> getRsrcGrpCoreBindConfig(
			Properties requestEnv) throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		return cfgHelper.getRsrcGrpCoreBindConfig(requestEnv);
	}

	@Override
	public List<RsrcGrpIOConfig> getRsrcGrpIOConfig(Properties requestEnv)
			throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		return cfgHelper.getRsrcGrpIOConfig(requestEnv);
	}

	@Override
	public List<RsrcGrpMemoryConfig> getRsrcGrpMemoryConfig(Properties requestEnv)
			throws FetchletException {
		LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
		return cfgHelper.getRsrcGrpMemoryConfig(requestEnv);
	}

}
